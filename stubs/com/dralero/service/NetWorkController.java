/*
 * Stand-in for the status bar controller of dralero_device_service: what the status bar shows, its
 * colours, position and clock formats, and the screen watermark, kept as set; restore goes back to
 * the factory values.
 */
package com.dralero.service;

import android.os.IInterface;

import com.dralero.frame.aidl.INetWorkController;

public class NetWorkController extends INetWorkController.Stub {
    public boolean networkView, signalView, clockView, date, ethView, wifiView, waterMark, wifiMobileCoexist;
    public int viewColor, digitalClockColor, waterMarkColor, waterMarkPosition, x, y;
    public String dateFormat, timeFormat, waterMarkLogo, waterMarkDescription;
    public float waterMarkAlpha;

    public NetWorkController() {
        restore();
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized void restore() {
        networkView = true;
        signalView = true;
        clockView = true;
        date = false;
        ethView = true;
        wifiView = true;
        waterMark = false;
        wifiMobileCoexist = false;
        viewColor = 0xFFFFFFFF;
        digitalClockColor = 0xFFFFFFFF;
        waterMarkColor = 0x80000000;
        dateFormat = "yyyy-MM-dd";
        timeFormat = "HH:mm";
        waterMarkLogo = "";
        waterMarkDescription = "";
        waterMarkPosition = x = y = 0;
        waterMarkAlpha = 0.5f;
    }

    @Override
    public synchronized boolean isNetworkViewEnable() {
        return networkView;
    }

    @Override
    public synchronized void setNetworkViewEnable(boolean value) {
        networkView = value;
    }

    @Override
    public synchronized boolean isSignalViewEnable() {
        return signalView;
    }

    @Override
    public synchronized void setSignalViewEnable(boolean value) {
        signalView = value;
    }

    @Override
    public synchronized boolean isClockViewEnbale() {
        return clockView;
    }

    @Override
    public synchronized void setClockViewEnable(boolean value) {
        clockView = value;
    }

    @Override
    public synchronized boolean isDateEnabel() {
        return date;
    }

    @Override
    public synchronized void setDateEnable(boolean value) {
        date = value;
    }

    @Override
    public synchronized boolean isEthViewEnable() {
        return ethView;
    }

    @Override
    public synchronized void setEthViewEnable(boolean value) {
        ethView = value;
    }

    @Override
    public synchronized boolean isWifiViewEnable() {
        return wifiView;
    }

    @Override
    public synchronized void setWifiViewEnable(boolean value) {
        wifiView = value;
    }

    @Override
    public synchronized boolean isWaterMarkOn() {
        return waterMark;
    }

    @Override
    public synchronized void setWaterMarkEnable(boolean value) {
        waterMark = value;
    }

    @Override
    public synchronized boolean canWifiMobileCoexsit() {
        return wifiMobileCoexist;
    }

    @Override
    public synchronized void setWifiMobileCoexsit(boolean value) {
        wifiMobileCoexist = value;
    }

    @Override
    public synchronized int getViewColor() {
        return viewColor;
    }

    @Override
    public synchronized void setViewColor(int value) {
        viewColor = value;
    }

    @Override
    public synchronized int getDigitalClockColor() {
        return digitalClockColor;
    }

    @Override
    public synchronized void setDigitalClockColor(int value) {
        digitalClockColor = value;
    }

    @Override
    public synchronized int getWaterMarkColor() {
        return waterMarkColor;
    }

    @Override
    public synchronized void setWaterMarkColor(int value) {
        waterMarkColor = value;
    }

    @Override
    public synchronized String getDateFormat() {
        return dateFormat;
    }

    @Override
    public synchronized void setDateFormat(String value) {
        dateFormat = value;
    }

    @Override
    public synchronized String getTimeFormat() {
        return timeFormat;
    }

    @Override
    public synchronized void setTimeFormat(String value) {
        timeFormat = value;
    }

    @Override
    public synchronized String getWaterMarkLogoContent() {
        return waterMarkLogo;
    }

    @Override
    public synchronized void setWaterMarkLogoContent(String value) {
        waterMarkLogo = value;
    }

    @Override
    public synchronized String getWaterMarDescriptionContent() {
        return waterMarkDescription;
    }

    @Override
    public synchronized void setWaterMarkDescriptionContent(String value) {
        waterMarkDescription = value;
    }

    @Override
    public synchronized float getWaterMarkAlpha() {
        return waterMarkAlpha;
    }

    @Override
    public synchronized void setWaterMarkAlpha(float value) {
        waterMarkAlpha = value;
    }

    @Override
    public synchronized void setWaterMarkPosition(int position) {
        waterMarkPosition = position;
    }

    @Override
    public synchronized void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public synchronized int getLocationX() {
        return x;
    }

    @Override
    public synchronized int getLocationY() {
        return y;
    }
}
