/*
 * Binds the password-change screen's views onto its activity's fields by resource id and connects
 * the back and save views to the activity's single click handler. inject must run after the layout
 * is set so that the finder can locate each view, and reset clears the same five fields
 * afterwards.
 */
package com.sellerio.buyuser.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.view.MyEditText;

public class EditPasswordActivity$$ViewInjector {
  /**
   * Looks up each view in turn from source and assigns it to target. The first id that the finder
   * cannot resolve aborts with an exception, and fields assigned before it stay assigned.
   */
  public static void inject(ButterKnife.Finder finder, final EditPasswordActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_back);
    // All five views are required, so none of the lookups accepts a null result.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558685' for field 'ivBack' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ivBack = (ImageView) view;
    // Both clickable views forward to the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findById(source, R.id.et_old_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559162' for field 'etOldPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.etOldPassword = (MyEditText) view;
    view = finder.findById(source, R.id.et_new_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559163' for field 'etNewPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.etNewPassword = (MyEditText) view;
    view = finder.findById(source, R.id.et_new_password_again);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559164' for field 'etNewPasswordAgain' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.etNewPasswordAgain = (MyEditText) view;
    view = finder.findById(source, R.id.btn_save);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558687' for field 'btnSave' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btnSave = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Drops the references set by inject, so the target's view fields stay null until inject runs
   * again.
   */
  public static void reset(EditPasswordActivity target) {
    target.ivBack = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etNewPasswordAgain = null;
    target.btnSave = null;
  }
}
