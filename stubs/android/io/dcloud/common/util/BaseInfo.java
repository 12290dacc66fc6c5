/*
 * Stand-in for DCloud's runtime settings (not served by any registry). parseControl() reads no
 * control file here: SyncDebug stays false and sDefaultBootApp null unless a caller sets them.
 */
package io.dcloud.common.util;

public class BaseInfo {
    public static boolean SyncDebug = false;
    public static String sDefaultBootApp = null;

    public static void parseControl() {
    }
}
