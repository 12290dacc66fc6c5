/*
 * Exposes a static update-check method whose body performs no work.
 */
package com.lanlavel.giftstime.utils.verutil;

public class VerUtil {

    public VerUtil() {
    }

    public static void checkUpdate(){
    }
}
