/*
 * Binds the activity's four view fields by looking up each id through the finder against the given
 * source, and hooks the back image's click to the activity's onClick method; reset clears the same
 * four fields again.
 */
package com.sellerio.buyuser.activity;

import android.view.View;

import butterknife.ButterKnife;

public class MyCouponActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyCouponActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131558544);
    // A missing required view throws at once, so binding stops there and any fields bound earlier
    // in this method keep their new values.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558544' for field 'imageViewBack' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageViewBack = (android.widget.ImageView) view;
    // The listener captures target and ignores the clicked view, so each click on the back image
    // simply calls target.onClick().
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick();
        }
      });
    view = finder.findById(source, 2131558868);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558868' for field 'lvCoupon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lvCoupon = (com.sellerio.buyuser.view.MySwipeMenuListView) view;
    view = finder.findById(source, 2131558870);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558870' for field 'tv_footText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_footText = (android.widget.TextView) view;
    view = finder.findById(source, 2131558869);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558869' for field 'tv_noCoupon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_noCoupon = (android.widget.TextView) view;
  }

  /**
   * Nulls only the four bound fields; the click listener set on the back view stays attached to
   * that view.
   */
  public static void reset(MyCouponActivity target) {
    target.imageViewBack = null;
    target.lvCoupon = null;
    target.tv_footText = null;
    target.tv_noCoupon = null;
  }
}
