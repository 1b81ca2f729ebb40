/*
 * Binds SettingActivity's views to its fields and its click handler. inject looks up each view id
 * through the supplied finder on source, stops with an exception if any id is absent, casts each
 * found view into the matching field, and adds a listener that forwards to target.onClick on every
 * id except tv_clear_cache and tv_ni. target.onClick then tells the sources apart by view id.
 * reset nulls the ten stored fields but does not remove the listeners that inject installed.
 */
package com.sellerio.buyuser.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;

public class SettingActivity$$ViewInjector {
  /**
   * Each assignment is made before the next lookup. So if an id is missing part-way through, the
   * IllegalStateException leaves the earlier fields set and the later ones null.
   */
  public static void inject(ButterKnife.Finder finder, final com.sellerio.buyuser.activity.SettingActivity target, Object source) {
    // One reused slot: each block overwrites it with its own lookup, so each listener is attached
    // to the view that block just found.
    View view;
    view = finder.findById(source, R.id.iv_back);
    // Every view here is required: a null lookup aborts injection with an IllegalStateException
    // naming the numeric id and the field or method that needed it.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.iv_back + "' for field 'ivBack' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ivBack = (ImageView) view;
    // Every listener funnels into the single target.onClick(View). That method receives the
    // clicked view, not this block's id, and switches on getId().
    view.setOnClickListener(new android.view.View.OnClickListener() { @Override public void onClick(android.view.View clickedView) { target.onClick(clickedView); } });
    view = finder.findById(source, R.id.rl_modify_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.rl_modify_password + "' for field 'rl_modify_password' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rl_modify_password = (RelativeLayout) view;
    view.setOnClickListener(new android.view.View.OnClickListener() { @Override public void onClick(android.view.View clickedView) { target.onClick(clickedView); } });
    view = finder.findById(source, R.id.tv_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_password + "' for field 'tvPassword' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvPassword = (TextView) view;
    view.setOnClickListener(new android.view.View.OnClickListener() { @Override public void onClick(android.view.View clickedView) { target.onClick(clickedView); } });
    view = finder.findById(source, R.id.tv_modify_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_modify_password + "' for field 'tvModifyPassword' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvModifyPassword = (TextView) view;
    view.setOnClickListener(new android.view.View.OnClickListener() { @Override public void onClick(android.view.View clickedView) { target.onClick(clickedView); } });
    view = finder.findById(source, R.id.iv_entry_modify_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.iv_entry_modify_password + "' for field 'ivEntryModifyPassword' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ivEntryModifyPassword = (ImageView) view;
    view.setOnClickListener(new android.view.View.OnClickListener() { @Override public void onClick(android.view.View clickedView) { target.onClick(clickedView); } });
    // tv_clear_cache is stored in a field but gets no click listener; clearing is started from
    // rl_clear_cache instead.
    view = finder.findById(source, R.id.tv_clear_cache);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_clear_cache + "' for field 'tvClearCache' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvClearCache = (TextView) view;
    view = finder.findById(source, R.id.rl_clear_cache);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.rl_clear_cache + "' for field 'rl_clear_cache' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rl_clear_cache = (RelativeLayout) view;
    view.setOnClickListener(new android.view.View.OnClickListener() { @Override public void onClick(android.view.View clickedView) { target.onClick(clickedView); } });
    view = finder.findById(source, R.id.rl_aboutYiGou);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.rl_aboutYiGou + "' for field 'rl_aboutYiGou' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rl_aboutYiGou = (RelativeLayout) view;
    view.setOnClickListener(new android.view.View.OnClickListener() { @Override public void onClick(android.view.View clickedView) { target.onClick(clickedView); } });
    // tv_ni also gets no listener; SettingActivity only ever sets its text to the cache size.
    view = finder.findById(source, R.id.tv_ni);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_ni + "' for field 'tvNi' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvNi = (TextView) view;
    view = finder.findById(source, R.id.btn_logout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.btn_logout + "' for field 'btnLogout' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btnLogout = (Button) view;
    view.setOnClickListener(new android.view.View.OnClickListener() { @Override public void onClick(android.view.View clickedView) { target.onClick(clickedView); } });
    // tv_about_yigou is wired for clicks but is not kept in any field, so reset has nothing to
    // clear for it.
    view = finder.findById(source, R.id.tv_about_yigou);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_about_yigou + "' for method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new android.view.View.OnClickListener() { @Override public void onClick(android.view.View clickedView) { target.onClick(clickedView); } });
  }

  /**
   * Nulls the ten fields inject assigned; the listeners set by inject stay attached to their
   * views.
   */
  public static void reset(com.sellerio.buyuser.activity.SettingActivity target) {
    target.ivBack = null;
    target.rl_modify_password = null;
    target.tvPassword = null;
    target.tvModifyPassword = null;
    target.ivEntryModifyPassword = null;
    target.tvClearCache = null;
    target.rl_clear_cache = null;
    target.rl_aboutYiGou = null;
    target.tvNi = null;
    target.btnLogout = null;
  }
}
