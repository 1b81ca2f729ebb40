/*
 * Binds AdviceReturnActivity's back image, feedback text box and submit button from source by id,
 * and sends clicks on the back image and the submit button to the activity's onClick. inject must
 * run after the layout is set, because each lookup that returns null throws IllegalStateException
 * naming the id and field. reset clears the three fields again.
 */
package com.sellerio.buyuser.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;

public class AdviceReturnActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdviceReturnActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.imageView_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.imageView_back + "' for field 'imageViewBack' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageViewBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findById(source, R.id.et_advice_return);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.et_advice_return + "' for field 'etAdviceReturn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.etAdviceReturn = (EditText) view;
    view = finder.findById(source, R.id.btn_submit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.btn_submit + "' for field 'btnSubmit' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btnSubmit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only nulls the fields; the click listeners already set on the views stay attached.
   */
  public static void reset(AdviceReturnActivity target) {
    target.imageViewBack = null;
    target.etAdviceReturn = null;
    target.btnSubmit = null;
  }
}
