/*
 * Robolectric test that builds MultiViewHolder with a two-layout array and checks which layout was
 * inflated. It also checks that chained setters change the views and that view type 2 gives a null
 * view.
 */
package com.ixrorel.appframe.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlavel.giftstime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiViewHolderTest {
    private static final int[] LAYOUTS = {R.layout.activity_maintest, R.layout.loading_and_empty_activity};

    @Test
    public void inflatesByViewTypeAndSetsViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // View type 1 must give a layout that has warnning_tv and loading_iv but no jump view.
        MultiViewHolder holder = new MultiViewHolder(activity, parent, LAYOUTS, 1);
        // The holder is expected to store itself as its root view's tag.
        assertSame(holder, holder.getView().getTag());
        assertNull(holder.getView().findViewById(R.id.jump));

        holder.setText(R.id.warnning_tv, "空").setVisible(R.id.warnning_tv, true)
                .setImageUrl(R.id.loading_iv, "http://cdn.example/none.png", R.mipmap.middle_empty, R.mipmap.middle_default_head_image);
        TextView warning = holder.getView(R.id.warnning_tv);
        assertEquals("空", warning.getText().toString());
        assertEquals(View.VISIBLE, warning.getVisibility());
        // The URL is not loaded in the test, so this passes only if some image is set, such as one
        // of the two mipmaps.
        assertNotNull(((ImageView) holder.getView(R.id.loading_iv)).getDrawable());

        // 不认识的view type不填充布局
        assertNull(new MultiViewHolder(activity, parent, LAYOUTS, 2).getView());
    }
}
