/*
 * Entry activity that hands all start-up work to the PandoraEntry base class.
 */
package com.lanlavel.giftstime.ui.home;

import android.os.Bundle;

import io.dcloud.PandoraEntry;

public class MainActivity extends PandoraEntry {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
