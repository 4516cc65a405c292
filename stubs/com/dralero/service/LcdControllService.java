/*
 * Stand-in for the LCD service of dralero_device_service: the screen light is on or off.
 */
package com.dralero.service;

import android.os.IInterface;

import com.dralero.frame.aidl.ILcdControllService;

public class LcdControllService extends ILcdControllService.Stub {
    public volatile boolean lit = true;

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public void light() {
        lit = true;
    }

    @Override
    public void dark() {
        lit = false;
    }
}
