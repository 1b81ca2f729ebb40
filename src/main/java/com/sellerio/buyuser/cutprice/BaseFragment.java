/*
 * Base for fragments that build their own content. onCreateView asks the subclass for its view
 * through createView, creates a loading dialog, then calls initView and returns the content view.
 * The FrameLayout container is kept across calls and detached from any parent when the view is
 * rebuilt.
 */
package com.sellerio.buyuser.cutprice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellerio.buyuser.utils.HkDialogLoading;
import com.sellerio.buyuser.utils.ViewUtils;

/**
 * fragment的基类
 */
public abstract class BaseFragment extends Fragment {
    private FrameLayout container;
    private View contentView;
    private HkDialogLoading loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.container == null) {
            this.container = new FrameLayout(getActivity());
        } else {
            // On a second onCreateView, such as after a back-stack return, the retained container
            // is removed from its old parent first.
            ViewUtils.removeFromParent(this.container);
        }
        this.contentView = createView();
        loadingDialog = new HkDialogLoading(getActivity());
        // initView runs after createView and after loadingDialog exists, so subclasses can rely on
        // both in it.
        initView();

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public abstract View createView();

    protected abstract void initView();
}
