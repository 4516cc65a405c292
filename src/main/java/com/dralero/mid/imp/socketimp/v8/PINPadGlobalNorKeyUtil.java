/*
 * Turns the PIN pad keyboard on or off by writing the system property persist.pinpad.key.enable,
 * and reads the same property back as a state.
 */
package com.dralero.mid.imp.socketimp.v8;

import com.dralero.mid.inf.PINPadGlobalNorKeyUtilInf;
import com.dralero.mid.util.PropertiesUtil;

class PINPadGlobalNorKeyUtil implements PINPadGlobalNorKeyUtilInf {

    public PINPadGlobalNorKeyUtil() throws Exception {
    }

    @Override
    public void openPinpadKeyboard() throws Exception {
        PropertiesUtil.setSystemProperties("persist.pinpad.key.enable", "true");
    }

    @Override
    public void closePinpadKeyboard() throws Exception {
        PropertiesUtil.setSystemProperties("persist.pinpad.key.enable", "false");
    }

    @Override
    public int pinpadKeyboardState() throws Exception {
        String keyState = PropertiesUtil.getSystemProperties("persist.pinpad.key.enable");
        // Returns 1 only when the property is exactly "true"; any other text gives 0.
        if (keyState.equals("true"))
            return 1;
        else
            return 0;
    }
}
