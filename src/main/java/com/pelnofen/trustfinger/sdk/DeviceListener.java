/*
 * Notices of readers attached or detached, with the names of the readers now known.
 */
package com.pelnofen.trustfinger.sdk;

import java.util.List;

public interface DeviceListener {
    void deviceAttached(List<String> deviceNames);

    void deviceDetached(List<String> deviceNames);
}
