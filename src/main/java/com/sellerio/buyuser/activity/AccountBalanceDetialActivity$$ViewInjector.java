/*
 * Binds the back area and the balance-detail RecyclerView of AccountBalanceDetialActivity and
 * forwards taps on the back area to the activity's onClick. A missing id throws
 * IllegalStateException, and reset nulls both fields.
 */
package com.sellerio.buyuser.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;

public class AccountBalanceDetialActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final AccountBalanceDetialActivity target, Object source) {
        View view = finder.findById(source, R.id.ll_goback);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558533' for field 'll_goback' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.ll_goback = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The list view is only stored as a field; no click listener is attached to it here.
        view = finder.findById(source, R.id.rv_balance_detail);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131558542' for field 'rv_balance_detail' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.rv_balance_detail = (RecyclerView) view;
    }

    public static void reset(AccountBalanceDetialActivity target) {
        target.ll_goback = null;
        target.rv_balance_detail = null;
    }
}
