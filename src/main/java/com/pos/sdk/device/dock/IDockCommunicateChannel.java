/*
 * Transport contract DockBinder forwards to: connect, send, read, cache clearing and disconnect.
 */
package com.pos.sdk.device.dock;

import android.os.Bundle;

public interface IDockCommunicateChannel {
    boolean connect(int baudRate, Bundle mBundle);
    boolean send(byte[] data);

    int read(byte[] buffer, int timeout);

    void clearCache();

    boolean disconnect();

}
