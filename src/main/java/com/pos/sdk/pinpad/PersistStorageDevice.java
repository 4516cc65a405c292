/*
 * Guards reads and writes to a persistent storage service that has slots 0-26 holding up to 128
 * bytes each. Both methods check the slot index and the data length before calling the service.
 * write reports bad input and service failures as negative codes. read throws RuntimeException for
 * bad input and returns null when the service call fails.
 */
package com.pos.sdk.pinpad;

import android.os.RemoteException;
import android.util.Log;

import java.util.Objects;

public class PersistStorageDevice {
    private IPersistStorage mAidlPersistStorage;

    public PersistStorageDevice(IPersistStorage aidlPersistStorage) {
        mAidlPersistStorage = aidlPersistStorage;
    }

    /**
     * @param index Index of storage,range is 0-26.
     * @param data  length range is 1-128 byte.
     * @return -1 for an invalid index, -3 for an invalid data length, -9999 if the service call
     *         fails, otherwise the result of the service.
     */
    public int write(int index, byte[] data) {
        // Null data throws before anything is logged or checked.
        Objects.requireNonNull(data, "'data' should not be null");
        Log.d("sdkdebug", "PersistStorageDevice write " + index);
        // The index is checked before the length, so index 30 with empty data returns -1, not -3.
        if (index < 0 || index > 26) {
            return -1;
        }

        if (data.length == 0 || data.length > 128) {
            return -3;
        }

        try {
            return mAidlPersistStorage.write(index, data);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            // This is the same value that ExternalPinpadDevice uses for a failed service call.
            return -9999;
        }
    }

    /**
     * @param index Index of storage,range is 0-26.
     * @param len   length range is 0-128 bytes.
     */
    public byte[] read(int index, int len) {
        if (index < 0 || index > 26) {
            throw new RuntimeException("'index' should be in the the range[0-26]");
        }
        // Unlike write, a length of 0 is accepted here.
        if (len < 0 || len > 128) {
            throw new RuntimeException("'length' should be in the the range[0-128]");
        }

        try {
            return mAidlPersistStorage.read(index, len);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
