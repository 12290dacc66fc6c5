/*
 * Event listener contract with a single callback, onChange, which receives a MyEvent.
 */
package com.lanlavel.giftstime.bridge;

import java.util.EventListener;

public interface MyListener extends EventListener {
    public void onChange(MyEvent event);
}
