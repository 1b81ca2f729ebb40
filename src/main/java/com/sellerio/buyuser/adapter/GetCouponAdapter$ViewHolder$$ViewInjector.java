/*
 * Binds the six widgets of a coupon list row to a GetCouponAdapter.ViewHolder and clears them
 * again. inject looks up each required id in the source through the ButterKnife finder and stops
 * with an exception if one is absent. reset nulls the same fields so the holder no longer
 * references the row's views.
 */
package com.sellerio.buyuser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;

public class GetCouponAdapter$ViewHolder$$ViewInjector {
  /**
   * Runs once per inflated row, from the adapter's ButterKnife.inject call, with the row view as
   * source. The one local view is reused for each lookup. Each cast assumes the layout gives that
   * id the matching widget type.
   */
  public static void inject(ButterKnife.Finder finder, final GetCouponAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_coupon);
    // Every field is required, so a layout missing any of these ids throws here instead of leaving
    // a null field for getView to dereference.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559421' for field 'iv_coupon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_coupon = (ImageView) view;
    view = finder.findById(source, R.id.tv_couponmoney);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559423' for field 'tv_couponmoney' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_couponmoney = (TextView) view;
    view = finder.findById(source, R.id.tv_minmoney);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559424' for field 'tv_minmoney' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_minmoney = (TextView) view;
    view = finder.findById(source, R.id.tv_coupontype);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559425' for field 'tv_coupontype' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_coupontype = (TextView) view;
    view = finder.findById(source, R.id.tv_shopname);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559426' for field 'tv_shopname' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_shopname = (TextView) view;
    view = finder.findById(source, R.id.tv_validity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131559427' for field 'tv_validity' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_validity = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject fills.
   */
  public static void reset(GetCouponAdapter.ViewHolder target) {
    target.iv_coupon = null;
    target.tv_couponmoney = null;
    target.tv_minmoney = null;
    target.tv_coupontype = null;
    target.tv_shopname = null;
    target.tv_validity = null;
  }
}
