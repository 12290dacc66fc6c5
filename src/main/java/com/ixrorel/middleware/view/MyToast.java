/*
 * Shows text in a short Toast; Toast needs a Looper thread, normally the main one.
 */
package com.ixrorel.middleware.view;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    public static void makeMyText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
