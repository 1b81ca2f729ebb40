package com.sellerio.buyuser.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * Provides a wrapper and interface for an activity with a SlidingMenu
 */
public interface SlidingActivityBase {
    /**
     * Three overloads set the behind view: from a layout id, from a view, or from a view with
     * layout params.
     */
    void setBehindContentView(int id);

    void setBehindContentView(View v);

    void setBehindContentView(View v, ViewGroup.LayoutParams params);

    SlidingMenu getSlidingMenu();

    void toggle();

    void showContent();

    void showMenu();

    void showSecondaryMenu();

    void setSlidingActionBarEnabled(boolean b);
}
