/*
 * Client-side callback receiving a decoded signature name and image, or an error code.
 */
package com.lorrivia.dev.signpad;

import android.graphics.Bitmap;

public interface OnSignListener {
    void onSignSucceed(String name, Bitmap bitmap);

    void onSignFailed(int errorCode);
}
