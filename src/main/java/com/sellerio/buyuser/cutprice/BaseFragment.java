package com.sellerio.buyuser.cutprice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellerio.buyuser.dialog.LoadingDialog;
import com.sellerio.buyuser.utils.ViewUtils;

/**
 * fragment的基类
 */
public abstract class BaseFragment extends Fragment {
    private FrameLayout container;
    private View contentView;
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is created once and kept; on later calls it is only detached from its old
        // parent. The returned view is always the one from createView.
        if (this.container == null) {
            this.container = new FrameLayout(getActivity());
        } else {
            ViewUtils.removeFromParent(this.container);
        }
        // createView runs before initView, so subclasses can use their views in initView. A new
        // loading dialog is made on every call.
        this.contentView = createView();
        loadingDialog = new LoadingDialog(getActivity());
        initView();

        return contentView;
    }

    @Override
    public void k() {
        super.k();
    }

    @Override
    public void o() {
        super.o();
    }

    public abstract View createView();

    protected abstract void initView();
}
