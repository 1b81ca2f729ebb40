/*
 * Binds the deliverer list, three header text views, the back image and the apply button of the
 * deliverer screen onto GoldenDistributionActivity's fields by resource id. Clicks on the back
 * image and on the apply button both go to the activity's single onClick, which switches on the
 * view id. reset nulls all six fields.
 */
package com.sellerio.buyuser.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;

public class GoldenDistributionActivity$$ViewInjector {
  /**
   * Every view is required: a missing id throws IllegalStateException naming the field, so the
   * layout must contain all six ids.
   */
  public static void inject(ButterKnife.Finder finder, final GoldenDistributionActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.lv_near_deliver);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.lv_near_deliver
        + "' for field 'lvNearDeliver' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lvNearDeliver = (android.widget.ListView) view;

    view = finder.findById(source, R.id.imageView_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.imageView_back
        + "' for field 'imageViewBack' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageViewBack = (android.widget.ImageView) view;
    // The back image is bound to onClick rather than to a method of its own; onClick must tell it
    // apart by imageView_back.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });

    view = finder.findById(source, R.id.tv_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.tv_name
        + "' for field 'tvName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvName = (android.widget.TextView) view;

    view = finder.findById(source, R.id.tv_sex);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.tv_sex
        + "' for field 'tvSex' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvSex = (android.widget.TextView) view;

    view = finder.findById(source, R.id.tv_telephone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.tv_telephone
        + "' for field 'tvTelephone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvTelephone = (android.widget.TextView) view;

    view = finder.findById(source, R.id.btn_apply);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.btn_apply
        + "' for field 'btnApply' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btnApply = (android.widget.Button) view;
    // The apply button shares the same onClick, which handles btn_apply by opening the join
    // screen.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Clears the six fields set by inject so the activity no longer holds its views.
   */
  public static void reset(GoldenDistributionActivity target) {
    target.lvNearDeliver = null;
    target.imageViewBack = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvTelephone = null;
    target.btnApply = null;
  }
}
