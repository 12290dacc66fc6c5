/*
 * An ImageView that toggles its own checked state on click, shows the state as one of two
 * background colors and then passes the new state to the listener.
 */
package com.ixrorel.middleware.view.shinebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixrorel.middleware.R;

/**
 * 类描述   :可选中的点赞按钮，选中与未选中是两种颜色
 */
public class ShineButton extends ImageView {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean checked);
    }

    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets the unchecked color at creation, so the view never shows without a state color.
        setChecked(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the callback, so the listener receives the new
                // value.
                setChecked(!mChecked);
                if (mListener != null) {
                    mListener.onCheckedChanged(ShineButton.this, mChecked);
                }
            }
        });
    }

    /**
     * 只改变状态和外观，不回调监听
     */
    public void setChecked(boolean checked) {
        mChecked = checked;
        setBackgroundResource(checked ? R.color.love_checked : R.color.love_unchecked);
    }

    public void setOnCheckStateChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }
}
