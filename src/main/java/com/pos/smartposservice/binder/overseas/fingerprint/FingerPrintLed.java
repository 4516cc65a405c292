/*
 * Codes for LED colour (red, green) and LED operation (open, close).
 */
package com.pos.smartposservice.binder.overseas.fingerprint;

public interface FingerPrintLed {

    int LED_COLOR_RED = 0;

    int LED_COLOR_GREEN = 1;

    int LED_OPERATE_OPEN = 0;

    int LED_OPERATE_CLOSE = 1;
}
