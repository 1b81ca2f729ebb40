/*
 * Binds the three views of ModifyNicknameActivity and wires their clicks. inject finds each id in
 * the source, throws if a view is missing, stores the cast view in its field and sets a listener
 * that forwards to the activity's onClick. reset nulls the same fields. Binding relies on the
 * layout having been set already.
 */
package com.sellerio.buyuser.activity;

import android.view.View;

import butterknife.ButterKnife;

public class ModifyNicknameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ModifyNicknameActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131558544);
    // Failing here stops binding straight away instead of leaving imageViewBack null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558544' for field 'imageViewBack' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageViewBack = (android.widget.ImageView) view;
    // Each of the three listeners calls the single target.onClick, which branches on the clicked
    // view's id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findById(source, 2131558688);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558688' for field 'etNickname' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.etNickname = (android.widget.EditText) view;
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
   * Clears the field references only; the click listeners set in inject stay on the views.
   */
  public static void reset(ModifyNicknameActivity target) {
    target.imageViewBack = null;
    target.etNickname = null;
    target.btnSave = null;
  }
}
