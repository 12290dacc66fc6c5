/*
 * Bounce activity that sends its own launch intent on to the DCloud runtime and then closes.
 * onCreate first parses the runtime's control settings. In sync-debug mode it reads the boot app's
 * manifest.json and may add an orientation extra to the intent. It then retargets the same intent,
 * with all its extras, to WebAppActivity for stream apps or PandoraEntryActivity otherwise, starts
 * it, and finishes. parseOrientation turns the manifest's orientation list into one ActivityInfo
 * constant.
 */
package com.lanlavel.giftstime.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.WebAppActivity;
import io.dcloud.common.util.BaseInfo;
import io.dcloud.common.util.IOUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PandoraEntry2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // This runs before BaseInfo.SyncDebug is read, so that flag reflects the parsed control
        // settings.
        BaseInfo.parseControl();
        // 调试模式下从 manifest.json 读取屏幕方向并写入 intent
        if (BaseInfo.SyncDebug) {
            applyOrientation(intent);
        }

        boolean isStreamApp;

        try {
            // A failure to read the extra, such as an exception from malformed extras, closes the
            // activity without starting anything.
            isStreamApp = intent.getBooleanExtra("is_stream_app", false);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        if (isStreamApp) {
            intent.setClass(this, WebAppActivity.class);
            intent.putExtra("is_stream_app", true);
        } else {
            // The non-stream path tags the intent with this class's name before handing it to
            // PandoraEntryActivity.
            intent.putExtra("short_cut_class_name", PandoraEntry2.class.getName());
            intent.setClass(this, PandoraEntryActivity.class);
        }
        startActivity(intent);
        // A trampoline: it leaves no empty page behind in the back stack.
        finish();
    }
    /**
     * Any exception, including a null directory, an unreadable file or invalid JSON, is swallowed,
     * so the intent simply leaves without an orientation extra.
     */
    private void applyOrientation(Intent intent) {
        try {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            String absolutePath = dir.getAbsolutePath();
            // The Pictures path is rewritten into the app's www folder. For example,
            // ".../files/Pictures" becomes ".../apps/<sDefaultBootApp>/www/manifest.json".
            String manifestPath =
                    absolutePath.replace("files/Pictures", "apps/" + BaseInfo.sDefaultBootApp + "/www/manifest.json");
            String sManifestData = IOUtil.readStringFile(manifestPath);
            if (!TextUtils.isEmpty(sManifestData)) {
                JSONObject json = new JSONObject(sManifestData);
                if (json != null) {
                    if (json.has("screenOrientation")) {
                        JSONArray screenOrientation = json.optJSONArray("screenOrientation");
                        // An empty or non-array screenOrientation adds no extra.
                        if (screenOrientation != null && screenOrientation.length() > 0) {
                            int orientation = parseOrientation(screenOrientation);
                            intent.putExtra("__intetn_orientation__", orientation);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Marks which of the four known orientation strings appear; unknown strings map to -1 and are
     * ignored, and duplicates just set the same flag again.
     */
    private int parseOrientation(JSONArray orientation) throws JSONException {
        boolean isLandscapePrimary = false;
        boolean isLandscapeSecondary = false;
        boolean isPortraitPrimary = false;
        boolean isPortraitSecondary = false;
        for (int i = 0; i < orientation.length(); i++) {
            String str = orientation.getString(i);
            int strId = -1;
            switch (str) {
                case "portrait-primary":
                    strId = 2;
                    break;
                case "portrait-secondary":
                    strId = 3;
                    break;
                case "landscape-secondary":
                    strId = 1;
                    break;
                case "landscape-primary":
                    strId = 0;
                    break;
            }
            switch (strId) {
                case 0:
                    isLandscapePrimary = true;
                    break;
                case 1:
                    isLandscapeSecondary = true;
                    break;
                case 2:
                    isPortraitPrimary = true;
                    break;
                case 3:
                    isPortraitSecondary = true;
                    break;
            }
        }
        // Any landscape plus any portrait value means the user chooses, e.g.
        // ["landscape-primary","portrait-secondary"] gives SCREEN_ORIENTATION_USER.
        if (isLandscapePrimary || isLandscapeSecondary) {
            if (isPortraitPrimary || isPortraitSecondary) {
                return ActivityInfo.SCREEN_ORIENTATION_USER;
            }
        }
        // Both landscape values let the sensor choose between them; the portrait pair below works
        // the same way.
        if (isLandscapePrimary && isLandscapeSecondary) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        if (isPortraitPrimary && isPortraitSecondary) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        if (isLandscapePrimary) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        if (isLandscapeSecondary) {
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        if (isPortraitPrimary) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        if (isPortraitSecondary) {
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }
        // Reached when no known string was found.
        return ActivityInfo.SCREEN_ORIENTATION_USER;
    }
}
