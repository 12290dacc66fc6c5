/*
 * Adds nothing to EventObject beyond keeping the source it was created with.
 */
package com.lanlavel.giftstime.bridge;

import java.util.EventObject;

public class MyEvent extends EventObject {
    public MyEvent(Object source) {
        super(source);
    }
}
