/*
 * Checks ChannelUtil's two channel lookups. getChannel must take the name after
 * "META-INF/channel_" from an entry of the zip at the application's sourceDir and keep it in a
 * static "channel" field. getChannelNew must give "vivo" in the test build.
 */
package com.lanlavel.giftstime.utils.channel;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void forgetCachedChannel() throws Exception {
        // Clears the private static cache by reflection before each test. Otherwise a channel
        // cached by an earlier test would be returned.
        Field channel = ChannelUtil.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
    }

    private void installApk(String... entries) throws Exception {
        File apk = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.closeEntry();
            }
        }
        // Entries are written empty, since only their names matter. Setting sourceDir makes this
        // zip the file ChannelUtil reads as the installed APK.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void channelComesFromApkEntryAndIsCached() throws Exception {
        installApk("AndroidManifest.xml", "META-INF/channel_xiaomi");
        assertEquals("xiaomi", ChannelUtil.getChannel());
        installApk("META-INF/channel_huawei");
        // A new APK is installed, but the cached "xiaomi" must still come back, which shows the
        // field is read before any APK.
        assertEquals("xiaomi", ChannelUtil.getChannel());
    }

    @Test
    public void apkWithoutChannelEntryGivesMaster() throws Exception {
        installApk("AndroidManifest.xml", "META-INF/channel_");
        assertEquals("master", ChannelUtil.getChannel());
    }

    @Test
    public void channelNewReadsManifestMetaData() {
        assertEquals("vivo", ChannelUtil.getChannelNew());
    }
}
