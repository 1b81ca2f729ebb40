/*
 * Binds the views of AboutYigouActivity. It stores the version TextView in the target's field and
 * routes taps on the back image and on the protocol text to the target's onClick. Each lookup
 * throws IllegalStateException if its id is absent from the layout, so the layout must contain all
 * three ids.
 */
package com.sellerio.buyuser.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;

public class AboutYigouActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final AboutYigouActivity target, Object source)
    {
        // finder.findById resolves the id against source, which is the activity itself when
        // ButterKnife.inject(this) is called.
        View localView = finder.findById(source, R.id.tv_version);

        if (localView == null)
        {
            throw new IllegalStateException("Required view with id '2131559232' for field 'tv_version' was not found. If this view is optional add '@Optional' annotation.");
        }

        target.tv_version = ((TextView) localView);

        localView = finder.findById(source, R.id.imageView_back);

        if (localView == null)
        {
            throw new IllegalStateException("Required view with id '2131558544' for method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }

        // Both click views share one handler, and the target's onClick tells them apart by view
        // id.
        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
        localView = finder.findById(source, R.id.tv_protocol);

        if (localView == null)
        {
            throw new IllegalStateException("Required view with id '2131559234' for method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        }

        localView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field is cleared; the click listeners set in inject stay attached to their views.
     */
    public static void reset(AboutYigouActivity target)
    {
        target.tv_version = null;
    }
}
