/*
 * Binds the five required views of CutPriceDetailActivity by resource id and clears them again.
 * inject looks up each id in source through the ButterKnife finder and casts it to the field's
 * type. If any id is missing it fails fast with an IllegalStateException naming the field. reset
 * nulls the same five fields.
 */
package com.sellerio.buyuser.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CutPriceDetailActivity$$ViewInjector {
    /**
     * Lookups run in field order, so an exception on a later id leaves the earlier fields already
     * assigned on target.
     */
    public static void inject(ButterKnife.Finder finder, final CutPriceDetailActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.plv_list_main);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.plv_list_main + "' for field 'plv_list_main' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.plv_list_main = (PullToRefreshListView) view;
        view = finder.findById(source, R.id.tm);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tm + "' for field 'tm' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tm = (LinearLayout) view;
        view = finder.findById(source, R.id.layout_root);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.layout_root + "' for field 'layout_root' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_root = (LinearLayout) view;
        // The id here is network but the field is lin_network, so the message names the field, not
        // the id.
        view = finder.findById(source, R.id.network);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.network + "' for field 'lin_network' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.lin_network = (LinearLayout) view;
        view = finder.findById(source, R.id.refresh);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.refresh + "' for field 'btn_refresh' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btn_refresh = (Button) view;
    }

    /**
     * After this every injected field reads null until inject runs again.
     */
    public static void reset(CutPriceDetailActivity target) {
        target.plv_list_main = null;
        target.tm = null;
        target.layout_root = null;
        target.lin_network = null;
        target.btn_refresh = null;
    }
}
