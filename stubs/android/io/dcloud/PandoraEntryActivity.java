/*
 * Stand-in for DCloud's web-app runtime class io.dcloud.PandoraEntryActivity (not served by any registry): a plain
 * activity, so that the app's own pages can be started and run. No web app is loaded.
 */
package io.dcloud;

import android.app.Activity;

public class PandoraEntryActivity extends Activity {
}
