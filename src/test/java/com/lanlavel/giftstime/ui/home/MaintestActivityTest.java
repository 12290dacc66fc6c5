/*
 * Runs MaintestActivity under Robolectric from end to end. MainActivity starts it with a "test"
 * extra. Its layout must have a Titlebar as the container's first child. Clicking the jump view
 * must finish it with RESULT_OK and a result intent that carries fixed "data" and "goodid" extras.
 */
package com.lanlavel.giftstime.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.lanlavel.giftstime.R;
import com.ixrorel.appframe.view.titlebar.Titlebar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaintestActivityTest {

    @Test
    public void jumpFinishesWithTheResult() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaintestActivity.startActivity(launcher, "hello");
        // Robolectric only records the intent here and launches nothing. Passing that same intent
        // to buildActivity below gives MaintestActivity exactly the extras that startActivity put
        // in.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("hello", started.getStringExtra("test"));

        MaintestActivity activity = Robolectric.buildActivity(MaintestActivity.class, started).setup().get();
        LinearLayout container = activity.findViewById(R.id.container);
        assertTrue(container.getChildAt(0) instanceof Titlebar);

        activity.findViewById(R.id.jump).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("888", result.getStringExtra("data"));
        assertEquals("116", result.getStringExtra("goodid"));
    }
}
