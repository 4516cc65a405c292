/*
 * The other form of an ID card record that IDCardInfo.from copies field by field: the text fields,
 * the photo bytes and Bitmap, and the SAM bytes.
 */
package com.lorrivia.dev.idcard;

import android.graphics.Bitmap;

public interface IDCardInfo2 {
    String getName();

    String getSex();

    String getMinority();

    String getBirth();

    String getAddress();

    String getId();

    String getIssuer();

    String getValidatebegin();

    String getValidateend();

    String getNewAdd();

    byte[] getPictureBytes();

    Bitmap getPicture();

    byte[] getSAM();
}
