/*
 * Auto-confirms Bluetooth pairing for one dock device. When the broadcast's device has the same
 * address as the MAC held by the DockBluetoothCommunicate singleton, it confirms pairing, aborts
 * the broadcast and sets a fixed PIN, all through ClsUtils. Broadcasts about any other device do
 * nothing.
 */
package com.pos.sdk.device.dock.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pos.sdk.device.dock.DockBluetoothCommunicate;

public class BluetoothReceiver extends BroadcastReceiver {

    private static final String TAG = "BluetoothReceiver";
    /**
     * PIN passed to ClsUtils.setPin for the matching dock device.
     */
    String pin = "1234";

    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
        BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Compares against the singleton's current MAC, so pairing requests for any other address
        // are left to other receivers.
        if (btDevice.getAddress().equals(DockBluetoothCommunicate.getInstance().getBtMac())) {
            Log.e("here", "OKOKOK");
            Log.i(TAG, "onReceive getBtMac: " + DockBluetoothCommunicate.getInstance().getBtMac());
            Log.i(TAG, "onReceive btDevice mac: " + btDevice.getAddress());
            Log.i(TAG, "onReceive btDevice mac: " + btDevice.getName());
            try {
                // Any exception from these calls is printed and swallowed. If it happens before
                // abortBroadcast, the broadcast is not aborted.
                ClsUtils.setPairingConfirmation(btDevice.getClass(), btDevice, true);
                Log.i("order...", "isOrderedBroadcast:" + isOrderedBroadcast() + ",isInitialStickyBroadcast:" + isInitialStickyBroadcast());
                // abortBroadcast only has an effect on ordered broadcasts, which the log line
                // above reports.
                abortBroadcast();
                ClsUtils.setPin(btDevice.getClass(), btDevice, pin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
