/*
 * Verifies start-up through the launcher. Robolectric creates AppFrameApplication, which is also
 * expected to be the singleton, xUtils' app and the activity's application. The application's
 * config request to ApiServer is expected to end with the answer stored in ACache under
 * "onlineconfig". The server is started once for the class in @BeforeClass, ahead of the test
 * body.
 */
package com.lanlavel.giftstime.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.lanlavel.giftstime.ServerHelper;
import com.lanlavel.giftstime.ui.home.MainActivity;
import com.ixrorel.appframe.cache.ACache;

import apiserver.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @Test
    public void launcherStartsThroughTheApplicationWhichCachesTheOnlineConfig() throws Exception {
        // the application has sent its config request; its answer is still queued on the main looper
        ACache.get(x.app()).remove("onlineconfig");
        // Building the launcher must not finish it; the asserts below tie the runtime application,
        // the singleton and xUtils' app to one AppFrameApplication.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppFrameApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppFrameApplication.getInstance());
        assertTrue(x.app() instanceof AppFrameApplication);
        assertSame(AppFrameApplication.getInstance(), activity.getApplication());
        assertFalse(activity.isFinishing());

        // Idling the main looper delivers the queued answer; since the cached entry was removed
        // just before, a value found here comes from this run's request.
        ServerHelper.waitFor(() -> ACache.get(x.app()).getAsString("onlineconfig") != null);
        String config = ACache.get(x.app()).getAsString("onlineconfig");
        // The cached string is parsed as JSON and only its sharetitle field is checked.
        assertEquals("礼物时光", JsonParser.parseString(config).getAsJsonObject().get("sharetitle").getAsString());
    }
}
