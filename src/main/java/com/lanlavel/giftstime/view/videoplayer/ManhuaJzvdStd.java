/*
 * A JzvdStd player with two helpers: one sets the visibility of the top and bottom control bars,
 * the other loads an image URL into the thumbnail view through the generated GlideApp.
 */
package com.lanlavel.giftstime.view.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrorel.appframe.GlideApp;

import cn.jzvd.JzvdStd;

/**
 * 类描述   :礼物视频的播放器
 */
public class ManhuaJzvdStd extends JzvdStd {

    public ManhuaJzvdStd(Context context) {
        super(context);
    }

    public ManhuaJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置顶部和底部控制栏的可见性
     */
    public void setAllControlsVisiblity(int topCon, int bottomCon) {
        // Takes View visibility constants such as VISIBLE or GONE for each bar.
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
    }

    /**
     * 把图片加载为播放器的背景图
     */
    public void setBgUrl(String url) {
        GlideApp.with(getContext()).load(url).into(thumbImageView);
    }
}
