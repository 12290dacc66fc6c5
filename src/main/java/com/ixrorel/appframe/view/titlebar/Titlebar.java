/*
 * A horizontal bar of four TextViews built by bindView, filled from a TitleBuilder by bindValue
 * and routed to one OnTitleBarListener on click. bindView must run before bindValue or the
 * getters, because the view fields stay null until then.
 */
package com.ixrorel.appframe.view.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 类描述   :标题栏，从左到右为返回、标题、菜单和备用按钮
 */
public class Titlebar extends LinearLayout implements View.OnClickListener {

    public interface OnTitleBarListener {
        void onBackClick();

        void onMenuClick();

        void onSpareClick();
    }

    private TextView mBackView;
    private TextView mTitleView;
    private TextView mMenuView;
    private TextView mSpareView;
    private OnTitleBarListener mOnTitleBarListener;

    public Titlebar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 沉浸式时顶部留出状态栏的高度
     */
    public void setIsImmersion(boolean isImmersion) {
        // Looks up the platform's status_bar_height dimension; if it is not found the top padding
        // falls back to 0, and the other three paddings are kept.
        int top = 0;
        if (isImmersion) {
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        }
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    public void bindView() {
        // Removing the old children lets a repeated call rebuild exactly four views; views fetched
        // earlier are then detached.
        removeAllViews();
        mBackView = addText(0);
        mTitleView = addText(1);
        mTitleView.setGravity(Gravity.CENTER);
        mMenuView = addText(0);
        mSpareView = addText(0);
        mBackView.setOnClickListener(this);
        mMenuView.setOnClickListener(this);
        mSpareView.setOnClickListener(this);
    }

    private TextView addText(float weight) {
        TextView textView = new TextView(getContext());
        // 12 dp in pixels, such as 24 px at density 2.0; the cast drops any fraction.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        // A positive weight gets width 0 so the view takes the leftover space; weight 0 wraps its
        // content.
        addView(textView, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return textView;
    }

    /**
     * 没有返回图标时显示"返回"二字
     */
    public void bindValue(TitleBuilder builder) {
        // The spare view is not set here and keeps its old content; a null back drawable also
        // clears any icon already on the back view.
        mTitleView.setText(builder.title);
        mMenuView.setText(builder.menuText);
        mBackView.setCompoundDrawablesWithIntrinsicBounds(builder.backDrawable, null, null, null);
        mBackView.setText(builder.backDrawable == null ? "返回" : "");
    }

    public TextView getBackView() {
        return mBackView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getMenuView() {
        return mMenuView;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mOnTitleBarListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped; views are matched by identity.
        if (mOnTitleBarListener == null) {
            return;
        }
        if (v == mBackView) {
            mOnTitleBarListener.onBackClick();
        } else if (v == mMenuView) {
            mOnTitleBarListener.onMenuClick();
        } else if (v == mSpareView) {
            mOnTitleBarListener.onSpareClick();
        }
    }

    public static class TitleBuilder {
        private String title;
        private String menuText;
        private Drawable backDrawable;

        /**
         * The context is not used.
         */
        public TitleBuilder(Context context) {
        }

        public TitleBuilder title(String title) {
            this.title = title;
            return this;
        }

        public TitleBuilder menuText(String menuText) {
            this.menuText = menuText;
            return this;
        }

        public TitleBuilder backDrawable(Drawable backDrawable) {
            this.backDrawable = backDrawable;
            return this;
        }
    }
}
