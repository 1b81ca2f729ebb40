/*
 * Binds the three views of ModifyEmailActivity and routes their clicks. inject looks up each id in
 * the source, stops with an exception if a view is absent, casts the view into the matching field
 * and attaches a listener that forwards to the activity's onClick. reset clears the same three
 * fields. inject has to run after the layout is set, because the lookups read the inflated views.
 */
package com.sellerio.buyuser.activity;

import android.view.View;

import butterknife.ButterKnife;

public class ModifyEmailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ModifyEmailActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131558685);
    // A missing view throws at once, so a layout without this id makes binding fail rather than
    // leave ivBack null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558685' for field 'ivBack' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ivBack = (android.widget.ImageView) view;
    // All three listeners call the same target.onClick, which tells the views apart by their id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findById(source, 2131558686);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558686' for field 'etEmail' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.etEmail = (android.widget.EditText) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findById(source, 2131558687);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558687' for field 'btnSave' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btnSave = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * This only drops the field references; the listeners attached in inject stay on the views.
   */
  public static void reset(ModifyEmailActivity target) {
    target.ivBack = null;
    target.etEmail = null;
    target.btnSave = null;
  }
}
