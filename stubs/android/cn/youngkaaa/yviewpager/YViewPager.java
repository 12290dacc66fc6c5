/*
 * Replacement for cn.youngkaaa.yviewpager.YViewPager (not served by any registry): hands on to the
 * support ViewPager; its OnPageChangeListener is the ViewPager's.
 */
package cn.youngkaaa.yviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class YViewPager extends ViewPager {

    public YViewPager(Context context) {
        super(context);
    }

    public YViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
