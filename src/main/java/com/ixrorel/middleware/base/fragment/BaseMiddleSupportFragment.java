/*
 * Builds the root view through onGetLayoutView and then runs the subclass steps in order, handing
 * the root to findViews before init. onCreateView can run again for the same fragment when its
 * view is recreated, so all these steps can repeat, while clearMemory runs only in onDestroy.
 */
package com.ixrorel.middleware.base.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 类描述   :Fragment基类，创建视图时依次调用各个步骤
 */
public abstract class BaseMiddleSupportFragment extends Fragment {
    protected View mRootView;
    /**
     * Never assigned here; subclasses set it, and dismissWaitDialog does nothing while it is null
     * or hidden.
     */
    protected Dialog mWaitDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = onGetLayoutView(inflater, container);
        findExtras(savedInstanceState);
        findViews(mRootView);
        init();
        setListeners();
        operationUI();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        clearMemory();
        super.onDestroy();
    }

    public void dismissWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    protected abstract View onGetLayoutView(LayoutInflater inflater, ViewGroup container);

    protected abstract void findExtras(Bundle savedInstanceState);

    protected abstract void findViews(View view);

    protected abstract void init();

    protected abstract void setListeners();

    protected abstract void operationUI();

    protected abstract void clearMemory();
}
