/*
 * Makes a tap on the back icon of HelppingActivity call its no-argument onClick, which ends the
 * activity. Reset has nothing to clear because no view fields are stored.
 */
package com.sellerio.buyuser.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;

public class HelppingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HelppingActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.icon_back);
    // A layout without the back icon fails here, while inject runs, rather than on a later tap.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558770' for method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(HelppingActivity target) {
  }
}
