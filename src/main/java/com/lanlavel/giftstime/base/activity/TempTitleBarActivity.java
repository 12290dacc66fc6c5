/*
 * Builds a Titlebar in code after super.onCreate, puts it first in the R.id.container view, styles
 * it and makes its back view finish the activity. The content view holding container must already
 * be set when super.onCreate returns, or findViewById gives null.
 */
package com.lanlavel.giftstime.base.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlavel.giftstime.R;
import com.ixrorel.appframe.utils.StatusBarUtil;
import com.ixrorel.appframe.view.titlebar.Titlebar;

/**
 * 类描述   :有titlebar的临时基类，标题栏放在布局的container顶部
 */
public abstract class TempTitleBarActivity extends TempFragmentActivity {

    private Titlebar mTitlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    protected void initTitleBar() {
        mTitlebar = new Titlebar(this);
        // The Flyme call clears the dark-icon bit and returns true only where the Flyme fields
        // exist; elsewhere the bar is padded by the status bar height.
        mTitlebar.setIsImmersion(!StatusBarUtil.FlymeSetStatusBarLightMode(getWindow(), false));
        mTitlebar.bindView();
        mTitlebar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ((ViewGroup) findViewById(R.id.container)).addView(mTitlebar, 0);
        // bindValue runs after bindView; with a null drawable the back view shows the text 返回.
        mTitlebar.bindValue(new Titlebar.TitleBuilder(this).title("").menuText(" ").backDrawable(null));
        mTitlebar.setBackgroundResource(R.drawable.titlebarbgcolor);
        mTitlebar.getBackView().setTextColor(getResources().getColor(R.color.white));
        // setTextSize with one argument reads the integer as sp.
        mTitlebar.getBackView().setTextSize(getResources().getInteger(R.integer.titlebar_menu_size));
        mTitlebar.getTitleView().setTextColor(getResources().getColor(R.color.white));
        mTitlebar.getTitleView().setTextSize(getResources().getInteger(R.integer.title_size));
        mTitlebar.getMenuView().setTextColor(getResources().getColor(R.color.black_333333));
        mTitlebar.getMenuView().setTextSize(getResources().getInteger(R.integer.titlebar_menu_size));
        mTitlebar.setOnTitleBarListener(new Titlebar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }

            @Override
            public void onSpareClick() {
            }
        });
    }

    /**
     * Null until onCreate has run.
     */
    protected Titlebar getTitlebar() {
        return mTitlebar;
    }
}
