/*
 * Loads a keyboard client library and declares native calls to open, query and close it.
 */
package com.dralero.dev_manager;

public class PINPadGlobalNorKeyNative extends Utils {

    static {
        loadJniLib("libdm_norkey_dev_client.so");
    }

    public native static int pinpadKeybordOpen();

    public native static byte[] pinpadKeybordState();

    public native static int pinpadKeybordClose();

}
