/*
 * Fills the screen object's view fields and wires its click handling from the views found in a
 * layout source. inject looks up each id in turn through the finder and casts it to the field's
 * type. It stores the result in a package-private field of the target, and for clickable ids it
 * adds a listener that forwards to target.onClick. reset later clears the stored fields.
 * ButterKnife.inject(this) in the activity's onCreate is what drives inject, so the activity's
 * content view must already be set by then.
 */
package com.sellerio.buyuser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds no state: both methods are static and act only on the target passed in.
 */
public class Activity_mine$$ViewInjector {
  /**
   * Lookups run in a fixed order and stop at the first missing id by throwing, so fields assigned
   * before the failure stay set and later ones stay null. Each view is stored in its field before
   * its listener is attached, so a click handler can rely on the field being filled.
   */
  public static void inject(ButterKnife.Finder finder, final com.sellerio.buyuser.activity.Activity_mine target, Object source) {
    View view;
    // The first six lookups only fill display fields; none of them receives a click listener here.
    view = finder.findById(source, R.id.tv_telephone);
    if (view == null) {
      // The message names the field and says that the view would need an @Optional annotation to
      // be allowed to be absent.
      throw new IllegalStateException("Required view with id '2131558576' for field 'tvTelephone' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout declares a different widget type under this
    // id.
    target.tvTelephone = (TextView) view;
    view = finder.findById(source, R.id.tv_nickname);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558552' for field 'tvNickname' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvNickname = (TextView) view;
    view = finder.findById(source, R.id.riv_head);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558613' for field 'rivHead' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rivHead = (RoundedImageView) view;
    view = finder.findById(source, R.id.tv_group_up_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558852' for field 'tvGroupUpValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvGroupUpValue = (TextView) view;
    view = finder.findById(source, R.id.tv_yi_gou_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558854' for field 'tvYiGouValue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvYiGouValue = (TextView) view;
    view = finder.findById(source, R.id.tv_balance_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558539' for field 'tv_balance_value' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_balance_value = (TextView) view;
    // From here on, each looked-up view is both stored and made clickable, which matches the ids
    // listed in the activity's @OnClick annotation.
    view = finder.findById(source, R.id.rl_manage_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558889' for field 'rlManageAddress' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rlManageAddress = (RelativeLayout) view;
    // Every listener in this method calls the same target.onClick, so the activity tells the views
    // apart only through v.getId().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // Contact row: same store-then-listen pattern as above.
    view = finder.findById(source, R.id.rl_contact_client_service);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558891' for field 'rlContactClientService' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rlContactClientService = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findById(source, R.id.rl_add_yigou);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558894' for field 'rlAddYigou' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rlAddYigou = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findById(source, R.id.rl_help_center);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558897' for field 'rlHelpCenter' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rlHelpCenter = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findById(source, R.id.rl_advice_return);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558812' for field 'rlAdviceReturn' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rlAdviceReturn = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findById(source, R.id.rl_yigou_member);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558901' for field 'rlYigouMember' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rlYigouMember = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findById(source, R.id.rl_share_friends);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558904' for field 'rlShareFriends' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rlShareFriends = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // login_suc is a RelativeLayout here, and the activity shows or hides it depending on whether
    // a user id is stored.
    view = finder.findById(source, R.id.login_suc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558767' for field 'login_suc' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.login_suc = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findById(source, R.id.rl_balance_value);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558883' for field 'rl_balance_value' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rl_balance_value = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findById(source, R.id.rl_yigou_gold);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558882' for field 'rl_yigou_gold' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rl_yigou_gold = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // iv_singn is stored and made clickable; the activity later looks the same id up again in
    // initView.
    view = finder.findById(source, R.id.iv_singn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558877' for field 'iv_singn' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_singn = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The last four ids are bound only for clicks and are not kept in any field, so reset has
    // nothing to clear for them.
    view = finder.findById(source, R.id.iv_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558878' for method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // login_success is only made clickable here; the activity keeps its own LinearLayout reference
    // to it, filled in initView.
    view = finder.findById(source, R.id.login_success);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558848' for method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findById(source, R.id.login);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558879' for method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The growth-value row gets only a click listener; onClick opens the member-grade screen with
    // position 1 for it.
    view = finder.findById(source, R.id.rl_yigou_growup);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558881' for method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulls all 17 stored fields, the six display views and the eleven clickable ones. It does not
   * remove listeners, so the views keep forwarding clicks to the target for as long as they exist.
   */
  public static void reset(com.sellerio.buyuser.activity.Activity_mine target) {
    target.tvTelephone = null;
    target.tvNickname = null;
    target.rivHead = null;
    target.tvGroupUpValue = null;
    target.tvYiGouValue = null;
    target.tv_balance_value = null;
    target.rlManageAddress = null;
    target.rlContactClientService = null;
    target.rlAddYigou = null;
    target.rlHelpCenter = null;
    target.rlAdviceReturn = null;
    target.rlYigouMember = null;
    target.rlShareFriends = null;
    target.login_suc = null;
    target.rl_balance_value = null;
    target.rl_yigou_gold = null;
    target.iv_singn = null;
  }
}
