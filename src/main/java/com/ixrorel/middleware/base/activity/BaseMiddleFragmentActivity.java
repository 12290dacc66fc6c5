/*
 * Runs the subclass steps in a fixed order right after super.onCreate and x.view().inject(this).
 * In onDestroy it calls clearMemory before the platform teardown; checkNetwork reports whether an
 * active network is connected.
 */
package com.ixrorel.middleware.base.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.xutils.x;

/**
 * 类描述   :Activity基类，注入视图后依次调用各个步骤
 */
public abstract class BaseMiddleFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before all the steps, so anything it sets up on this activity is in place for them.
        x.view().inject(this);
        findExtras();
        init();
        setLayoutView();
        findViews();
        setListeners();
        operationUI();
    }

    @Override
    protected void onDestroy() {
        clearMemory();
        super.onDestroy();
    }

    /**
     * 当前网络是否已连接
     */
    protected boolean checkNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a null manager and having no active network give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    protected abstract void findExtras();

    protected abstract void init();

    protected abstract void setLayoutView();

    protected abstract void findViews();

    protected abstract void setListeners();

    protected abstract void operationUI();

    protected abstract void clearMemory();
}
