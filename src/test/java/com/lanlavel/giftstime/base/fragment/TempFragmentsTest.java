/*
 * Tests the base fragments TempSupportFragment and TempTitlebarSupportFragment through two minimal
 * subclasses whose lifecycle hooks do nothing. One test checks that the empty-data view is
 * inserted ahead of the content, hiding it, and later removed again. The other checks that the
 * titlebar's back view finishes the hosting activity. host attaches a fragment to a fresh
 * FragmentActivity so its view exists before a test reads it.
 */
package com.lanlavel.giftstime.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlavel.giftstime.R;
import com.ixrorel.appframe.view.titlebar.Titlebar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TempFragmentsTest {

    /**
     * The content is a LinearLayout with a single TextView child, so the test can tell that
     * original child apart from the empty view the base class inserts.
     */
    public static class EmptyFragment extends TempSupportFragment {
        @Override
        protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
            LinearLayout body = new LinearLayout(getActivity());
            body.addView(new TextView(getActivity()));
            return body;
        }

        @Override protected void findExtras(Bundle savedInstanceState) {}
        @Override protected void findViews(View view) {}
        @Override protected void init() {}
        @Override protected void setListeners() {}
        @Override protected void operationUI() {}
        @Override protected void clearMemory() {}
    }

    /**
     * Inflates the maintest layout, and the test expects a Titlebar as the first child of its
     * R.id.container; findViews is not overridden here.
     */
    public static class TitleFragment extends TempTitlebarSupportFragment {
        @Override
        protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
            return inflater.inflate(R.layout.activity_maintest, container, false);
        }

        @Override protected void findExtras(Bundle savedInstanceState) {}
        @Override protected void init() {}
        @Override protected void setListeners() {}
        @Override protected void operationUI() {}
        @Override protected void clearMemory() {}
    }

    private FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so getView on the fragment is non-null as
        // soon as host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void emptyImageIsShownThenHidden() {
        EmptyFragment fragment = new EmptyFragment();
        host(fragment);
        ViewGroup body = (ViewGroup) fragment.getView();
        View content = body.getChildAt(0);

        // Expects the empty view to be added as a second child of the fragment's root, with the
        // original content set to GONE and the given text in its warning view.
        fragment.showEmptyImage(0, 1, -1, "暂无数据");
        assertTrue(fragment.isShowingEmpty());
        assertEquals(2, body.getChildCount());
        assertEquals(View.GONE, content.getVisibility());
        // After the insert, the empty view sits at index 0, ahead of the content that was first
        // before.
        TextView warning = body.getChildAt(0).findViewById(R.id.warnning_tv);
        assertEquals("暂无数据", warning.getText().toString());

        // Hiding has to remove the empty view and make the original content visible again, leaving
        // it as the single child.
        fragment.hideEmptyImage();
        assertFalse(fragment.isShowingEmpty());
        assertEquals(1, body.getChildCount());
        assertEquals(content, body.getChildAt(0));
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void titlebarBackPressesBack() {
        TitleFragment fragment = new TitleFragment();
        FragmentActivity activity = host(fragment);
        LinearLayout container = fragment.getView().findViewById(R.id.container);
        Titlebar titlebar = (Titlebar) container.getChildAt(0);
        // Clicking the back view is expected to end in the host activity finishing.
        titlebar.getBackView().performClick();
        assertTrue(activity.isFinishing());
    }
}
