/*
 * Replacement for cn.youngkaaa.yviewpager.YFragmentStatePagerAdapter (not served by any registry):
 * hands on to the support FragmentStatePagerAdapter.
 */
package cn.youngkaaa.yviewpager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class YFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public YFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
