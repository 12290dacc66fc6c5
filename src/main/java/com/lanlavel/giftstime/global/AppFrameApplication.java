/*
 * Application subclass that stores itself in a static field when created. It then sets up xUtils,
 * with debug logging following the build flag, and initialises online configuration. It also
 * decides whether the current process is the main one by matching the process id and name.
 */
package com.lanlavel.giftstime.global;

import android.app.ActivityManager;
import android.content.Context;

import com.lanlavel.giftstime.BuildConfig;
import com.ixrorel.middleware.utils.onlineconfig.OnlineConfigUtil;

import io.dcloud.application.DCloudApplication;

import org.xutils.x;

public class AppFrameApplication extends DCloudApplication {
    private static AppFrameApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until onCreate runs, so getInstance returns null before then.
        instance = this;

        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG); // 是否输出debug日志
        OnlineConfigUtil.initOnlineConfig();
    }

    public static AppFrameApplication getInstance() {
        return instance;
    }

    /**
     * 是否是主进程
     */
    @Override
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Finds the running process whose pid matches this one. It counts as main only when its
        // name equals the package name, so a process whose name adds a suffix is not main. If no
        // process matches, the method returns false.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

}
