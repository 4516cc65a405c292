/*
 * Polls the contactless reader from a background thread, resetting it repeatedly until a card
 * answers. The first byte of the reply sets the card subtype, then the reader is halted and the
 * find is reported. start and stop use the holdOn and release handshake: start returns once the
 * thread runs, and stop sets a flag and waits until the thread exits or 100 ms pass. getType
 * always reports TYPE_RFCARD, and the subtype is exposed as an int through getExtras.
 */
package com.lorrivia.dev.discovery;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.rfcard.RFLegacyManager;

/**
 * 射频卡查找器
 */

public class RFCardDiscoverer extends CardDiscoverer {

    /**
     * Values that may appear under "type" in getExtras; start only ever assigns ISO14443_A,
     * ISO14443_B, FELICA and MIFARE_ONE.
     */
    public static final byte RFCARD_NO_TYPE = (byte) 0x00;
    public static final byte RFCARD_ISO14443_A = (byte) 0x01;
    public static final byte RFCARD_ISO14443_B = (byte) 0x02;
    public static final byte RFCARD_FELICA = (byte) 0x04;
    public static final byte RFCARD_MIFARE_ONE = (byte) 0x10;
    public static final byte RFCARD_MIFARE_S50 = (byte) 0x20;
    public static final byte RFCARD_MIFARE_S70 = (byte) 0x40;

    private OnCardStateChangeListener cardStateListener;

    private RFLegacyManager rfManager;

    private volatile boolean stopRequested;

    /**
     * -1 until a card is classified. start never resets it, so an unrecognised first byte leaves
     * the previous search's value.
     */
    private int cardType = -1;// 卡类型

    public RFCardDiscoverer(Context context) throws DeviceBaseException {
        rfManager = RFLegacyManager.getManager(context);
    }

    /*
     * 数据流
     */
    @Override
    public Bundle getExtras() {
        Bundle bundle = new Bundle();
        // For example, a reply starting with 0x3c gives type RFCARD_MIFARE_ONE, stored as 16.
        bundle.putInt("type", cardType);
        return bundle;
    }

    @Override
    public CardType getType() {
        return CardType.TYPE_RFCARD;
    }

    @Override
    public void start() {

        // 启动一个线程对射频设备轮询
        stopRequested = false;
        new Thread() {
            @Override
            public void run() {
                // Wakes the holdOn in start once the polling thread runs.
                RFCardDiscoverer.this.release();
                while (stopRequested == false) {
                    try {
                        // ret: ATR of the card or null if time out or error.
                        byte[] ret = rfManager.reset();
                        if (ret != null) {
                            // Masking with 0xFF makes the byte compare as 0 to 255 instead of a
                            // negative value.
                            switch (ret[0] & 0xFF) {
                                case 0x3b: {
                                    cardType = RFCARD_ISO14443_A;
                                    break;
                                }
                                case 0x3c: {
                                    cardType = RFCARD_MIFARE_ONE;
                                    break;
                                }
                                case 0x3d: {
                                    cardType = RFCARD_ISO14443_B;
                                    break;
                                }
                                case 0x3e: {
                                    cardType = RFCARD_FELICA;
                                    break;
                                }
                                default:
                                    break;
                            }
                            // Leaves the while loop: any non-null reply ends polling, even one
                            // whose first byte matched no case.
                            break;
                        } else {
                            // A null reply means no card yet, so the loop waits 10 ms; an
                            // exception instead loops again without sleeping.
                            SystemClock.sleep(10);
                        }
                    } catch (DeviceBaseException e) {
                        System.err.println("no rfcard found " + e.getMessage());
                    }
                }
                try {
                    // The reader is halted however the loop ended, both after a find and after a
                    // stop.
                    rfManager.halt();
                } catch (DeviceBaseException e) {
                    e.printStackTrace();
                }
                // If a stop was requested, it wins even when a card answered on the last pass, and
                // nothing is reported.
                if (stopRequested) {
                    release();
                    return;
                }
                // Runs on the polling thread; the listener must be set before start.
                cardStateListener.onCardFind(RFCardDiscoverer.this);
            }
        }.start();
        holdOn();
    }

    @Override
    public void stop() {
        // holdOn returns once the thread releases on exit, or after 100 ms if the loop is still
        // inside a reset call.
        stopRequested = true;
        holdOn();
    }

    @Override
    public void setOnCardStateChangeListener(OnCardStateChangeListener cardStateChangeListener) {
        cardStateListener = cardStateChangeListener;
    }
}
