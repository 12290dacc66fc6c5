/*
 * Stand-in for DCloud's web-app runtime application class (not served by any registry): a plain
 * Application with the overridable isMainProcess() that the app's subclass overrides.
 */
package io.dcloud.application;

import android.app.Application;

public class DCloudApplication extends Application {

    public boolean isMainProcess() {
        return true;
    }
}
