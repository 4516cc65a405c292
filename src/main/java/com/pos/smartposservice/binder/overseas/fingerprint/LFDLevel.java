/*
 * Six ordered levels, from OFF at 0 up to ULTRA_HIGH at 5.
 */
package com.pos.smartposservice.binder.overseas.fingerprint;

public interface LFDLevel {

    int OFF = 0;

    int EXTRA_LOW = 1;

    int LOW = 2;

    int MEDIUM = 3;

    int HIGH = 4;

    int ULTRA_HIGH = 5;
}
