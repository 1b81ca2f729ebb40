/*
 * Binds the seven views of AccountBalanceActivity to its fields and attaches click listeners to
 * six of them. Every listener forwards to the activity's single onClick. Views are looked up in a
 * fixed order, and a missing id throws IllegalStateException at once. Fields bound before the
 * failing lookup stay set, while later ones stay null. reset undoes the field binding by nulling
 * all seven fields.
 */
package com.sellerio.buyuser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;

public class AccountBalanceActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final AccountBalanceActivity target, Object source)
    {
        // The back area is both kept as a field and made clickable. The cast to LinearLayout fails
        // with ClassCastException if the layout declares another view type under this id.
        View localView = finder.findById(source, R.id.ll_goback);

        if (localView == null)
        {
            throw new IllegalStateException("Required view with id '2131558533' for field 'll_goback' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.ll_goback = ((LinearLayout) localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The introduction image is bound as a field so the activity can resize it, and it also
        // gets a click listener.
        localView = finder.findById(source, R.id.iv_balance_introduce);

        if (localView == null)
        {
            throw new IllegalStateException("Required view with id '2131558541' for field 'iv_balance_introduce' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.iv_balance_introduce = ((ImageView) localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The balance value text receives a listener as well, so a tap on it reaches the
        // activity's onClick.
        localView = finder.findById(source, R.id.tv_balance_value);

        if (localView == null)
        {
            throw new IllegalStateException("Required view with id '2131558539' for field 'tv_balance_value' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.tv_balance_value = ((TextView) localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The two search links and the withdraw button follow the same pattern: first the field
        // assignment, then a listener that forwards the tapped view.
        localView = finder.findById(source, R.id.tv_search_balance_detail);

        if (localView == null)
        {
            throw new IllegalStateException("Required view with id '2131558536' for field 'tv_search_balance_detail' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.tv_search_balance_detail = ((TextView) localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        localView = finder.findById(source, R.id.tv_search_invite_list);

        if (localView == null)
        {
            throw new IllegalStateException("Required view with id '2131558537' for field 'tv_search_invite_list' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.tv_search_invite_list = ((TextView) localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        localView = finder.findById(source, R.id.tv_apply_withdraw);

        if (localView == null)
        {
            throw new IllegalStateException("Required view with id '2131558540' for field 'tv_apply_withdraw' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.tv_apply_withdraw = ((TextView) localView);
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // tv_balance_tag is the only view here bound as a field without a click listener.
        localView = finder.findById(source, R.id.tv_balance_tag);

        if (localView == null)
        {
            throw new IllegalStateException("Required view with id '2131558538' for field 'tv_balance_tag' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.tv_balance_tag = ((TextView) localView);
    }

    /**
     * Nulls every field set in inject so the activity holds no view references. The click
     * listeners remain on the views themselves.
     */
    public static void reset(AccountBalanceActivity target)
    {
        target.ll_goback = null;
        target.iv_balance_introduce = null;
        target.tv_balance_value = null;
        target.tv_search_balance_detail = null;
        target.tv_search_invite_list = null;
        target.tv_apply_withdraw = null;
        target.tv_balance_tag = null;
    }
}
