/*
 * Result of an asynchronous call of the SDK: onFinish with the result, or onError with a code and
 * a message (DevicesFactory.create delivers the DeviceManager this way).
 */
package com.pos.sdk.callback;

public interface ResultCallback<T> {
    void onFinish(T result);

    void onError(int code, String message);
}
