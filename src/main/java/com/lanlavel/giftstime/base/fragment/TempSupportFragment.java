/*
 * Overlays an empty-state view on the fragment's root layout and later takes it away again.
 * showEmptyImage inserts an inflated view at a given child index and can hide another child. Both
 * indexes are kept in fields so that hideEmptyImage can restore the hidden child, remove the
 * inserted view and reset both fields to -1. The root view must be a ViewGroup, because both
 * methods cast it.
 */
package com.lanlavel.giftstime.base.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlavel.giftstime.R;
import com.ixrorel.middleware.base.fragment.BaseMiddleSupportFragment;

/**
 * 类描述   :临时基类的Fragment
 */
public abstract class TempSupportFragment extends BaseMiddleSupportFragment{

    /**
     * Child index where showEmptyImage inserted the empty view, or -1 when none is shown.
     */
    private int mEmptyPos = -1;
    /**
     * Child index that showEmptyImage set to GONE, or -1 when no child was hidden.
     */
    private int mHideViewPos = -1;

    public void showEmptyImage(final int pos,int hidePos,int resid,String warntext){
        if(mRootView != null){
            mEmptyPos = pos;

            mHideViewPos = hidePos;

            final ViewGroup bodyView = (ViewGroup) mRootView;
            View warningview = LayoutInflater.from(getActivity()).inflate(R.layout.loading_and_empty_activity, null);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            warningview.setLayoutParams(lp);
            // Inserting at pos shifts later children up by one, so hidePos counts positions after
            // this insert. For example, with pos 0 the former first child is now at index 1.
            bodyView.addView(warningview, pos);
            // The listener is set on the whole root, not only on the inserted view, and
            // hideEmptyImage does not remove it. Subclasses react to clicks through onClickEmpty.
            bodyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickEmpty();
                }
            });
            TextView warnning_tv = warningview.findViewById(R.id.warnning_tv);
            warnning_tv.setVisibility(View.VISIBLE);
            warnning_tv.setText(warntext);
            if(hidePos != -1){
                bodyView.getChildAt(hidePos).setVisibility(View.GONE);
            }
            ImageView loading_iv = warningview.findViewById(R.id.loading_iv);
            try {
                // A resid of -1 selects the bundled default empty image, loaded through Glide. Any
                // exception thrown while setting the image is swallowed.
                if (resid != -1) {
                    loading_iv.setImageResource(resid);
                } else {
                    Glide.with(this).load(R.mipmap.middle_empty).into(loading_iv);
                }
            } catch (Exception e) {

            }

        }
    }

    public void hideEmptyImage(){
        if(mRootView != null) {
            ViewGroup bodyView = (ViewGroup) mRootView;
            if(mHideViewPos != -1){
                bodyView.getChildAt(mHideViewPos).setVisibility(View.VISIBLE);
            }
            // Removal uses the stored index, so children before it must not be added or removed
            // between show and hide, or a different child is removed.
            if(mEmptyPos != -1){
                bodyView.removeViewAt(mEmptyPos);
            }
            mHideViewPos = -1;
            mEmptyPos = -1;
        }
    }


    /**
     * True from a showEmptyImage call on a non-null root until hideEmptyImage resets the index.
     */
    public boolean isShowingEmpty(){
        return mEmptyPos != -1;
    }

    protected void onClickEmpty(){

    }
}
