/*
 * Holds one integer operation type, which stays 0 until setOpertype is called.
 */
package com.ixrorel.middleware.eventbus;

public class BaseEvent {
    private int opertype;

    public int getOpertype() {
        return opertype;
    }

    public void setOpertype(int opertype) {
        this.opertype = opertype;
    }
}
