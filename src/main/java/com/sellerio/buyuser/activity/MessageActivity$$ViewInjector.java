/*
 * Binds MessageActivity's back image and swipe-menu list. inject finds each required id in source
 * and throws an IllegalStateException naming the field if it is absent; otherwise it casts the
 * view and stores it in the activity. reset sets both fields back to null.
 */
package com.sellerio.buyuser.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;

import swipemenulistview.SwipeMenuListView;

public class MessageActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, MessageActivity target, Object source)
    {
        View view = finder.findById(source, R.id.imageView_back);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558544' for field 'imageView_back' was not found. If this view is optional add '@Optional' annotation.");
        // The back image is kept in a field so that the activity can attach its own click listener
        // to it.
        target.imageView_back = (ImageView)view;
        view = finder.findById(source, R.id.messageListView);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558865' for field 'messageListView' was not found. If this view is optional add '@Optional' annotation.");
        target.messageListView = (SwipeMenuListView)view;
    }

    public static void reset(MessageActivity target)
    {
        target.imageView_back = null;
        target.messageListView = null;
    }
}
