/*
 * Reflection on BluetoothDevice's pairing calls that the public API hides or restricts:
 * setPairingConfirmation and setPin (the PIN as its UTF-8 bytes). Each throws what the call
 * throws.
 */
package com.pos.sdk.device.dock.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

public class ClsUtils {

    public static boolean setPairingConfirmation(Class<?> btClass, BluetoothDevice device, boolean confirm) throws Exception {
        Method method = btClass.getMethod("setPairingConfirmation", boolean.class);
        return (Boolean) method.invoke(device, confirm);
    }

    public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
        Method method = btClass.getMethod("setPin", byte[].class);
        return (Boolean) method.invoke(device, (Object) pin.getBytes("UTF-8"));
    }
}
