/*
 * Asks the package manager for the PackageInfo of the package named by x.app().getPackageName(),
 * with flags 0 so no optional sections are filled; a NameNotFoundException is printed and yields
 * null.
 */
package com.ixrorel.appframe.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.xutils.x;

public class DeviceUtil {

    /**
     * 当前应用的包信息，查不到时为null
     */
    public static PackageInfo getPackageInfo() {
        try {
            return x.app().getPackageManager().getPackageInfo(x.app().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
