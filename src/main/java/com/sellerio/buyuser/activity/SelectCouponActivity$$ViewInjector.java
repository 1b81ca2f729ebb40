/*
 * Binds SelectCouponActivity's back image and coupon list from the given source and routes clicks
 * on the back image to back(View); reset drops both references.
 */
package com.sellerio.buyuser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;

public class SelectCouponActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.sellerio.buyuser.activity.SelectCouponActivity target, Object source) {
        View view;
    view = finder.findById(source, R.id.imageView_back);
    // Both views are required, so a missing one stops injection with an IllegalStateException
    // instead of leaving a null field.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558544' for field 'imageView_back' and method 'back' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageView_back = (android.widget.ImageView) view;
    // The listener captures target, so each click reaches that activity's back method.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(android.view.View p0) {
        target.back(p0);
      }
    });
    view = finder.findById(source, R.id.lv_coupon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558868' for field 'lv_coupon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_coupon = (android.widget.ListView) view;
  }

  public static void reset(com.sellerio.buyuser.activity.SelectCouponActivity target) {
    target.imageView_back = null;
    target.lv_coupon = null;
  }
}
