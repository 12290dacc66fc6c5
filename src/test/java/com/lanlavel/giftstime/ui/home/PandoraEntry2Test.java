/*
 * Checks how PandoraEntry2 hands its launch on. Each test builds it with an "appid" extra, expects
 * it to finish during create, and inspects the intent it started. A stream-app flag routes to
 * WebAppActivity. Otherwise it goes to PandoraEntryActivity with its own class name as the
 * shortcut name. In debug mode with a default boot app, the orientation extra must follow the
 * "screenOrientation" list of a manifest.json written under the app's external storage. A shadow
 * lays that storage out as a device does.
 */
package com.lanlavel.giftstime.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.WebAppActivity;
import io.dcloud.common.util.BaseInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@RunWith(RobolectricTestRunner.class)
public class PandoraEntry2Test {

    /** A device keeps an app's external files under .../files/<type>; Robolectric leaves out "files". */
    @Implements(className = "android.app.ContextImpl")
    public static class DeviceExternalFiles extends ShadowContextImpl {
        @Implementation
        @Override
        protected File getExternalFilesDir(String type) {
            // For type "Pictures" this gives
            // <temp>/sdcard/Android/data/com.lanlavel.giftstime/files/Pictures. The "files"
            // segment is what orientationFor searches for when it rewrites the path.
            File dir = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("sdcard").toFile(),
                    "Android/data/com.lanlavel.giftstime/files/" + type);
            // Creating the directories means the returned directory exists, as it does on a
            // device.
            dir.mkdirs();
            return dir;
        }
    }

    @After
    public void tearDown() {
        // These are static fields, so values set by the debug test would otherwise carry over into
        // later tests run in the same class loader.
        BaseInfo.SyncDebug = false;
        BaseInfo.sDefaultBootApp = null;
    }

    private Intent forward(Intent intent) {
        // Only create() runs, so the forwarding must happen in onCreate. getNextStartedActivity
        // gives null if nothing was started, and the caller's next dereference then fails the
        // test.
        Activity activity = Robolectric.buildActivity(PandoraEntry2.class, intent).create().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent entryIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), PandoraEntry2.class).putExtra("appid", "H5A");
    }

    @Test
    public void streamAppGoesToWebAppActivityWithExtras() {
        Intent next = forward(entryIntent().putExtra("is_stream_app", true));
        assertEquals(WebAppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_stream_app", false));
        assertEquals("H5A", next.getStringExtra("appid"));
    }

    @Test
    public void otherwiseGoesToPandoraEntryActivityWithShortcutName() {
        Intent next = forward(entryIntent());
        assertEquals(PandoraEntryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PandoraEntry2.class.getName(), next.getStringExtra("short_cut_class_name"));
        assertEquals("H5A", next.getStringExtra("appid"));
        assertFalse(next.hasExtra("__intetn_orientation__"));
    }

    private int orientationFor(String manifest) throws Exception {
        String pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // Turns .../com.lanlavel.giftstime/files/Pictures into
        // .../com.lanlavel.giftstime/apps/H5A/www/manifest.json. This depends on the shadow's path
        // containing "files/Pictures".
        File file = new File(pictures.replace("files/Pictures", "apps/H5A/www/manifest.json"));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), manifest.getBytes(StandardCharsets.UTF_8));
        // The default -100 matches no ActivityInfo constant, so it shows that the extra was left
        // out, as the last two checks below expect.
        return forward(entryIntent()).getIntExtra("__intetn_orientation__", -100);
    }

    @Test
    @Config(shadows = DeviceExternalFiles.class)
    public void debugModeReadsOrientationFromManifest() throws Exception {
        BaseInfo.SyncDebug = true;
        BaseInfo.sDefaultBootApp = "H5A";
        // Expected mapping: a landscape and portrait mix gives USER; two landscapes give
        // SENSOR_LANDSCAPE; two portraits give SENSOR_PORTRAIT; landscape-secondary beside the
        // unknown "sideways" gives REVERSE_LANDSCAPE; portrait-primary alone gives PORTRAIT; only
        // "sideways" gives USER; an empty list or no key gives no extra.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER,
                orientationFor("{\"screenOrientation\":[\"landscape-primary\",\"portrait-secondary\"]}"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                orientationFor("{\"screenOrientation\":[\"landscape-secondary\",\"landscape-primary\"]}"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                orientationFor("{\"screenOrientation\":[\"portrait-primary\",\"portrait-secondary\"]}"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                orientationFor("{\"screenOrientation\":[\"landscape-secondary\",\"sideways\"]}"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                orientationFor("{\"screenOrientation\":[\"portrait-primary\"]}"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER,
                orientationFor("{\"screenOrientation\":[\"sideways\"]}"));
        assertEquals(-100, orientationFor("{\"screenOrientation\":[]}"));
        assertEquals(-100, orientationFor("{\"name\":\"H5A\"}"));
    }
}
