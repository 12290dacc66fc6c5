package com.lanlavel.giftstime.global;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanlavel.giftstime.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsThroughTheApplication() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppFrameApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppFrameApplication.getInstance());
        assertTrue(x.app() instanceof AppFrameApplication);
        assertSame(AppFrameApplication.getInstance(), activity.getApplication());
        assertFalse(activity.isFinishing());
    }
}
