/*
 * Stores the application Context derived from the one DeviceBinderManager passes in.
 */
package com.pos.sdk.device;

import android.content.Context;

public class DeviceFactory {

  private static Context ctx;

  public static void setCtx(Context context) {
    ctx = context.getApplicationContext();
  }
}
