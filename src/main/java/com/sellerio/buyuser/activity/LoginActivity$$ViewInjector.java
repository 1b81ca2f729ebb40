/*
 * Binds the back-arrow ImageView of a LoginActivity to its field and sends taps on it to the
 * activity's no-argument onClick, while reset clears the field again. inject must run after the
 * layout is set, because a missing view makes it throw instead of leaving the field null.
 */
package com.sellerio.buyuser.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sellerio.buyuser.activity.LoginActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558685' for field 'ivBack' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(com.sellerio.buyuser.activity.LoginActivity target) {
    target.ivBack = null;
  }
}
