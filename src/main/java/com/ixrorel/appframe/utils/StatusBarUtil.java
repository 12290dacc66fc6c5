/*
 * Tints the status bar and switches it to dark icons. StatusBarLightMode first tries the Flyme
 * route, which sets or clears a vendor bit in the window attributes through reflection. If that
 * fails it uses the light-status-bar system UI flag on API 23 and up, and it returns which route
 * worked so the two-argument overload can apply the same route again later. setColor darkens a
 * color by an alpha amount and applies it on API 21 and up.
 */
package com.ixrorel.appframe.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * 类描述   :状态栏颜色与图标深浅
 */
public class StatusBarUtil {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FLYME = 2;
    public static final int TYPE_ANDROID_M = 3;

    /**
     * 魅族Flyme的状态栏图标深浅，只有存在Flyme的标志位时才返回true
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        // A missing field or a failed access lands in the catch and returns false, which is how
        // devices without these Flyme fields are told apart.
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * alpha为0时就是color本身，越大越接近黑色
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Scale factor for each channel: alpha 51 gives 0.8, so a red of 200 becomes 160; the
            // color's own alpha is kept.
            float a = 1 - alpha / 255f;
            int statusColor = Color.argb(Color.alpha(color), (int) (Color.red(color) * a),
                    (int) (Color.green(color) * a), (int) (Color.blue(color) * a));
            // Without this flag the window does not draw the status bar background, so
            // setStatusBarColor would have no visible effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }

    /**
     * 设置深色状态栏图标，返回生效的方式
     */
    public static int StatusBarLightMode(Activity activity) {
        if (FlymeSetStatusBarLightMode(activity.getWindow(), true)) {
            return TYPE_FLYME;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarLightMode(activity, TYPE_ANDROID_M);
            return TYPE_ANDROID_M;
        }
        return TYPE_NONE;
    }

    public static void StatusBarLightMode(Activity activity, int type) {
        if (type == TYPE_FLYME) {
            FlymeSetStatusBarLightMode(activity.getWindow(), true);
        } else if (type == TYPE_ANDROID_M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
