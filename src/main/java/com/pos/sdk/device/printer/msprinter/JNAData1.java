/*
 * Binds through JNA to the native library msprintdata1, whose functions of the same names are
 * called directly by this interface's methods.
 */
package com.pos.sdk.device.printer.msprinter;

import com.sun.jna.Library;
import com.sun.jna.Native;

public interface JNAData1 extends Library {
    /**
     * Loaded once when the interface is first used; if the native library cannot be found, that
     * first use fails.
     */
    JNAData1 INSTANCE = Native.load("msprintdata1", JNAData1.class);

    int Data1SetNvbmp(int index, String bmpPath);

    int Data1PrintDiskbmpfile(String bmpPath);

    String Data1GetPrintDataA();

    int Data1PrintDataMatrix(String data, int size);

    int Data1PrintQrcode(String data, int left, int size, int level);

    int Data1Release();
}
