/*
 * Builds a titlebar in code and places it at the top of the layout's container view; this happens
 * from findViews. initTitleBar sets immersion mode from the platform level and a status-bar
 * helper's result. It then styles the back, title and menu views from resources and routes the
 * three titlebar clicks to overridable hooks. Any exception during setup is caught and ignored, so
 * getTitlebar can return null or a bar that is only partly set up.
 */
package com.lanlavel.giftstime.base.fragment;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlavel.giftstime.R;
import com.ixrorel.appframe.utils.StatusBarUtil;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.base.fragment.BaseMiddleSupportFragment;

/**
 * 类描述   :有titlebar的Fragment
 */
public abstract class TempTitlebarSupportFragment extends BaseMiddleSupportFragment {

    private Titlebar mTitlebar;

    @Override
    protected void findViews(View view) {
        initTitleBar(view);
    }

    protected void initTitleBar(View view) {
        try {
            mTitlebar = new Titlebar(getActivity());
            mTitlebar.setIsImmersion(true);
            // Immersion stays on only on KitKat or later when FlymeSetStatusBarLightMode returns
            // false. A true result, or an older platform, turns it off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (StatusBarUtil.FlymeSetStatusBarLightMode(getActivity().getWindow(), false)) {
                    mTitlebar.setIsImmersion(false);
                }
            } else {
                mTitlebar.setIsImmersion(false);
            }
            mTitlebar.bindView();
            LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mTitlebar.setLayoutParams(linparams);
            // The layout must contain a ViewGroup with id container. Index 0 puts the bar above
            // its existing children; if the view is missing, the failure lands in the empty catch.
            final ViewGroup bodyView = view.findViewById(R.id.container);
            bodyView.addView(mTitlebar, 0);
            // Starts with an empty title, a single-space menu text and no back drawable.
            // Subclasses set real values through getTitlebar.
            mTitlebar.bindValue(new Titlebar.TitleBuilder(getActivity())
                    .title("")
                    .menuText(" ")
                    .backDrawable(null));
            mTitlebar.setBackgroundResource(R.drawable.titlebarbgcolor);
            mTitlebar.getBackView().setTextColor(getResources().getColor(R.color.white));
            mTitlebar.getBackView().setTextSize(getResources().getInteger(R.integer.titlebar_menu_size));
            mTitlebar.getTitleView().setTextColor(getResources().getColor(R.color.white));
            mTitlebar.getTitleView().setTextSize(getResources().getInteger(R.integer.title_size));
            mTitlebar.getMenuView().setTextColor(getResources().getColor(R.color.black_333333));
            mTitlebar.getMenuView().setTextSize(getResources().getInteger(R.integer.titlebar_menu_size));
            // Each titlebar click is forwarded to a protected hook, so subclasses override the
            // hook instead of replacing the listener.
            mTitlebar.setOnTitleBarListener(new Titlebar.OnTitleBarListener() {
                @Override
                public void onBackClick() {
                    onBackTitleBarClick();
                }

                @Override
                public void onMenuClick() {
                    onMenuBackTitleBarClick();
                }

                @Override
                public void onSpareClick() {
                    onSpareBackTitleBarClick();
                }

            });
        } catch (Exception e) {

        }
    }


    protected Titlebar getTitlebar(){
        return mTitlebar;
    }

    /**
     * The default back action performs the activity's back press, and is skipped when the fragment
     * has no activity.
     */
    protected void onBackTitleBarClick(){
        if(getActivity() != null){
            getActivity().onBackPressed();
        }
    }

    /**
     * Both remaining hooks do nothing by default.
     */
    protected void onSpareBackTitleBarClick(){

    }

    protected void onMenuBackTitleBarClick(){

    }
}
