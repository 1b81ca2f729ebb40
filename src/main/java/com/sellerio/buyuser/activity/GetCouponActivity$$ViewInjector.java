/*
 * Binds the four views of the coupon screen onto GetCouponActivity's fields by resource id and
 * routes clicks on the back image to the activity's back method. inject fails fast on the first
 * missing view, and reset sets the same four fields back to null.
 */
package com.sellerio.buyuser.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;

public class GetCouponActivity$$ViewInjector {
  /**
   * Each lookup is checked before the cast, so a layout without the id ends in
   * IllegalStateException naming the field, rather than a later NullPointerException.
   */
  public static void inject(ButterKnife.Finder finder, final GetCouponActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.couponListView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.couponListView
        + "' for field 'couponListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.couponListView = (com.sellerio.buyuser.view.MyListView) view;

    view = finder.findById(source, R.id.iv_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.iv_back
        + "' for field 'iv_back' and method 'back' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_back = (android.widget.ImageView) view;
    // The listener captures target, so each click on the back image calls target.back with the
    // clicked view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clickedView
        ) {
          target.back(clickedView);
        }
      });

    view = finder.findById(source, R.id.scrollView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.scrollView
        + "' for field 'scrollView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.scrollView = (com.sellerio.buyuser.utils.ReboundScrollView) view;

    view = finder.findById(source, R.id.ll_coupon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.ll_coupon
        + "' for field 'll_coupon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_coupon = (android.widget.LinearLayout) view;
  }

  /**
   * Clears exactly the fields that inject filled, so the activity no longer holds its views.
   */
  public static void reset(GetCouponActivity target) {
    target.couponListView = null;
    target.iv_back = null;
    target.scrollView = null;
    target.ll_coupon = null;
  }
}
