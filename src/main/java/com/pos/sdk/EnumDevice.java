/*
 * Lists the device kinds that IDeviceManager.getDevice accepts, and makes each one Parcelable so
 * it can cross the binder.
 */
package com.pos.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumDevice implements Parcelable {
    EMV,//0
    MAG_CARD,
    PRINTER,
    IC_CARD,
    PINPAD,
    EXTERNAL_PINPAD,
    RF_CARD,
    SERIAL_PORT,
    SYSTEM,
    CASH_BOX,//9
    MIFARE,
    PSAM1,
    PSAM2,
    PSAM3,
    K9DOCK,
    DUKPT,
    PERSIST_STORAGE,
    SCANNER,
    SCANPRO,
    METHOD_AUTH,//19
    BEEP,
    LED,
    EX_SERIAL_PORT_1,
    EX_SERIAL_PORT_2,
    EX_SERIAL_PORT_3,
    PSAM4,
    PSAM5,
    PSAM6,
    FACE,
    MS_EXPRINTER,//29
    EXTERNAL_RF_CARD,
    NTAG,
    FINGER_PRINT,
    MEM4442CARD,//33
    MEM4428CARD,
    MEMATMEL,
    VirtualLED,
    MIPHA_SCAN,//37
    DESFIRE,
    ;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sends the constant's name, not its ordinal, so reordering the constants keeps parcels
        // compatible, but renaming one breaks readers that use the old name.
        dest.writeString(name());
    }

    public static final Creator<EnumDevice> CREATOR = new Creator<EnumDevice>() {
        @Override
        public EnumDevice createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for a name this enum lacks and
            // NullPointerException if the string read is null.
            return valueOf(in.readString());
        }

        @Override
        public EnumDevice[] newArray(int size) {
            return new EnumDevice[size];
        }
    };
}
