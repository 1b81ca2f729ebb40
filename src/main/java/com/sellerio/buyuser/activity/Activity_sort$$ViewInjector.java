/*
 * Binds each view field of Activity_sort by looking up its resource id through the ButterKnife
 * finder, casting the result to the field's type and storing it on the target. The views that have
 * handler methods then get click listeners. Every lookup is required, so inject must run after the
 * layout is set. A missing id raises IllegalStateException and stops binding there, leaving later
 * fields unset. reset nulls every field that inject assigned, so the activity stops holding those
 * views.
 */
package com.sellerio.buyuser.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;

@SuppressWarnings("unused")
public class Activity_sort$$ViewInjector {
    /**
     * source is the object the finder searches; Activity_sort passes itself through
     * ButterKnife.inject. target is final because the anonymous listeners below capture it and
     * call its handlers after this method returns.
     */
    public static void inject(ButterKnife.Finder finder, final com.sellerio.buyuser.activity.Activity_sort target, Object source) {
        // One local is reused for every lookup, so each null check and cast applies to the view
        // found just before it; fields are filled in the same order Activity_sort declares them.
        View view;
        // findById returns null when the searched hierarchy has no view with this id, which the
        // check below turns into an exception.
        view = finder.findById(source, R.id.dl_drawer);
        if (view == null) {
            // Failing here names the field, so a layout without this id is reported while binding
            // rather than as a NullPointerException the first time the activity uses the field.
            throw new IllegalStateException("Required view with id '2131559153' for field 'dl_drawer' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast is not checked against the layout: a view of another class under this id throws
        // ClassCastException here instead of the state exception above.
        target.dl_drawer = (android.support.v4.widget.DrawerLayout) view;
        view = finder.findById(source, R.id.el_category);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559154' for field 'el_category' was not found. If this view is optional add '@Optional' annotation.");
        }
        // If this lookup fails, dl_drawer is already assigned and every later field is still null.
        target.el_category = (android.widget.ExpandableListView) view;
        view = finder.findById(source, R.id.tab_sign);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559070' for field 'tab_sign' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tab_sign = (android.support.design.widget.TabLayout) view;
        view = finder.findById(source, R.id.tv_sort);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559155' for field 'tv_sort' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tv_sort = (android.widget.TextView) view;
        view = finder.findById(source, R.id.tv_brand);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559063' for field 'tv_brand' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tv_brand = (android.widget.TextView) view;
        view = finder.findById(source, R.id.tv_salenum);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559065' for field 'tv_salenum' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tv_salenum = (android.widget.TextView) view;
        view = finder.findById(source, R.id.iv_salenumm);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559066' for field 'iv_salenumm' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.iv_salenumm = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.tv_price);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559068' for field 'tv_price' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tv_price = (android.widget.TextView) view;
        view = finder.findById(source, R.id.iv_price);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559069' for field 'iv_price' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.iv_price = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.et_search);
        if (view == null) {
            // The message names the handler too, because this one view both fills et_search and
            // routes its clicks to selectTab.
            throw new IllegalStateException("Required view with id '2131558650' for field 'et_search' and method 'selectTab' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.et_search = (android.widget.TextView) view;
        // The clicked view is passed on so selectTab can branch on its id; et_search, iv_showTab,
        // rl_sort, rl_brand, rl_sellnum and rl_price all send their clicks to that one method.
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View v
                ) {
                    target.selectTab(v);
                }
            });
        view = finder.findById(source, R.id.iv_showTab);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559071' for field 'iv_showTab' and method 'selectTab' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.iv_showTab = (android.widget.ImageView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View v
                ) {
                    target.selectTab(v);
                }
            });
        // Id and field names differ here: the view with id network is stored in lin_network, and
        // the error message names the field.
        view = finder.findById(source, R.id.network);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559216' for field 'lin_network' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.lin_network = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.ll_top);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558670' for field 'll_top' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.ll_top = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.ll_tab);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558663' for field 'll_tab' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.ll_tab = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.fl_resou);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559059' for field 'fl_resou' was not found. If this view is optional add '@Optional' annotation.");
        }
        // fl_resou is cast to the app's own flow-layout class, so the layout must declare that
        // class for this id.
        target.fl_resou = (com.sellerio.buyuser.view.CustFlowLayout) view;
        view = finder.findById(source, R.id.ll_searchGoods);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559152' for field 'll_searchGoods' and method 'selectGoods' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.ll_searchGoods = (android.widget.LinearLayout) view;
        // ll_searchGoods is the only view whose clicks go to selectGoods instead of selectTab.
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View v
                ) {
                    target.selectGoods(v);
                }
            });
        view = finder.findById(source, R.id.rl_sort);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558799' for field 'rl_sort' and method 'selectTab' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.rl_sort = (android.widget.RelativeLayout) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View v
                ) {
                    target.selectTab(v);
                }
            });
        view = finder.findById(source, R.id.rl_brand);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559062' for field 'rl_brand' and method 'selectTab' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.rl_brand = (android.widget.RelativeLayout) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View v
                ) {
                    target.selectTab(v);
                }
            });
        view = finder.findById(source, R.id.rl_sellnum);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559064' for field 'rl_sellnum' and method 'selectTab' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.rl_sellnum = (android.widget.RelativeLayout) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View v
                ) {
                    target.selectTab(v);
                }
            });
        view = finder.findById(source, R.id.rl_price);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559067' for field 'rl_price' and method 'selectTab' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.rl_price = (android.widget.RelativeLayout) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View v
                ) {
                    target.selectTab(v);
                }
            });
        // rcv_sort and swipe_sort are stored in fields named recyclerView and refreshLayout, which
        // is the name the message reports.
        view = finder.findById(source, R.id.rcv_sort);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559157' for field 'recyclerView' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The RecyclerView, SwipeRefreshLayout, DrawerLayout and TabLayout casts use the
        // support-library classes, so the layout must use those same classes.
        target.recyclerView = (android.support.v7.widget.RecyclerView) view;
        view = finder.findById(source, R.id.swipe_sort);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559156' for field 'refreshLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
        // btn_refresh gets no listener here; Activity_sort attaches its own in initView to rerun
        // initExpandList.
        view = finder.findById(source, R.id.refresh);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559217' for field 'btn_refresh' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btn_refresh = (android.widget.Button) view;
    }

    /**
     * Nulls each field inject assigned, in the same order; the click listeners set on the views
     * are left in place, and the activity must not use these fields again until inject runs.
     */
    public static void reset(com.sellerio.buyuser.activity.Activity_sort target) {
        target.dl_drawer = null;
        target.el_category = null;
        target.tab_sign = null;
        target.tv_sort = null;
        target.tv_brand = null;
        target.tv_salenum = null;
        target.iv_salenumm = null;
        target.tv_price = null;
        target.iv_price = null;
        target.et_search = null;
        target.iv_showTab = null;
        target.lin_network = null;
        target.ll_top = null;
        target.ll_tab = null;
        target.fl_resou = null;
        target.ll_searchGoods = null;
        target.rl_sort = null;
        target.rl_brand = null;
        target.rl_sellnum = null;
        target.rl_price = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.btn_refresh = null;
    }
}
