/*
 * Handles magnetic-stripe card reading through MagCardNative; open, close and cancel wrap status
 * calls that throw IndicationException on a non-zero result. The swipeCard variants wait for a
 * swipe through the instance's detectCard, using the timeout held in swipe_timeout, and classify
 * the outcome as an int code. The getData variants fetch a separate read reply and slice it into
 * per-track arrays of a TrackData. Replies are walked by length bytes, and each track's data
 * starts right after its own length byte.
 */
package com.dralero.mid.imp.socketimp;

import android.util.Log;

import com.dralero.dev_manager.MagCardNative;
import com.dralero.mid.bean.MagCardCmd;
import com.dralero.mid.bean.TrackData;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.MagCardDevInf;

class MagCardDevSocketImp extends AbstractDev implements MagCardDevInf {

    private static final int swipecard_timeout = 60000;
    /**
     * Holds the swipe wait in milliseconds, 60000 until setTimeout replaces it. Each later
     * detectCard call uses the current value.
     */
    private int swipe_timeout = swipecard_timeout;

    private MagCardNative mcnative = new MagCardNative();

    public MagCardDevSocketImp() throws Exception {
        super();
    }

    @Override
    public void setTimeout(int milliseconds) {
        swipe_timeout = milliseconds;
    }

    @Override
    public void open() throws Exception {
        int ret = MagCardNative.devOpen();
        if (ret != 0) {
            throw new DraleroApiException.IndicationException();
        }
    }

    @Override
    public void cancel() throws Exception {
        int ret = MagCardNative.cancelDetectCardJar();
        if (ret != 0) {
            throw new DraleroApiException.IndicationException();
        }
    }

    @Override
    public void close() throws Exception {
        int ret = MagCardNative.devClose();
        if (ret != 0) {
            throw new DraleroApiException.IndicationException();
        }
    }

    @Override
    public int swipeCard() throws Exception {
        // A one-byte reply of 0xFE means the wait timed out, and any first byte other than 0x00 or
        // 0x02 raises MagCardException. 0x02 returns 2. On 0x00 the byte at index 2 decides: 0x92
        // returns 1, and any other value is returned as is, so 0x05 gives 5.
        byte[] ret = mcnative.detectCard(swipe_timeout);
        Log.d("eckf", "swipeCard errorId " + ret[0]);
        if (ret.length == 1 && ret[0] == (byte) 0xFE) {
            throw new DraleroApiException.SocketReadTimeoutException();
        }

        if (ret[0] != 0x00 && ret[0] != 0x02) {
            throw new DraleroApiException.MagCardException();

        }

        if (ret[0] == 0x02) {
            return 2;
        } else {
            int errorId = ret[2] & 0xFF;
            if (errorId == 0x92) {
                return 1;
            } else {
                Log.d("eckf", "swipeCard errorId " + ret[2]);
                return errorId;
            }
        }
    }

    @Override
    public int swipeCard2() throws Exception {
        byte[] ret = mcnative.detectCard(swipe_timeout);
        Log.d("eckf", "swipeCard errorId " + ret[0]);
        if (ret.length == 1 && ret[0] == (byte) 0xFE) {
            throw new DraleroApiException.SocketReadTimeoutException();
        }

        if (ret[0] != 0x00 && ret[0] != 0x02) {
            throw new DraleroApiException.MagCardException();
        }

        if (ret[0] == 0x02) {
            return 2;
        } else {
            // After a 0x00 detection, a second native call reports two track flags. Both zero
            // gives 0, both non-zero gives 1, only the first non-zero gives 3, and only the second
            // non-zero gives 4.
            byte[] rp = MagCardNative.readCardError();
            if (rp[0] != 0x00) {
                throw new DraleroApiException.MagCardException();
            } else {
                Log.d("eckf", "rp " + rp);
                int errorId = rp[1] & 0xFF;
                int errorId2 = rp[2] & 0xFF;
                if (errorId == 0 && errorId2 == 0) {
                    return 0;
                } else if (errorId != 0 && errorId2 != 0) {
                    return 1;
                } else {
                    if (errorId != 0) {
                        return 3;
                    } else {
                        return 4;
                    }
                }
            }
        }

    }

    @Override
    public TrackData getData(MagCardCmd cmdInfo) throws Exception {
        TrackData trackData = new TrackData();
        // The reply layout depends on the mode. A mode not matched below leaves the returned
        // TrackData empty.
        byte[] rp = this.mcnative.read(new byte[]{1});
        if (cmdInfo.getMode() == MagCardCmd.MODE_ENCRYPT_SECOND_AND_THIRD) {
            byte[] encryData = new byte[rp.length - 2];
            System.arraycopy(rp, 2, encryData, 0, encryData.length);
            trackData.setTrackDataEncrypeData(encryData);
        } else if (cmdInfo.getMode() == MagCardCmd.MODE_NONE_ENCRYPT) {
            // In the unencrypted layout, rp[2] is the track-2 length, its data follows from index
            // 3, and the next byte is the track-3 length. With a track-2 length of 37, track 3's
            // length sits at index 40 and its data starts at 41. If both tracks are under 15
            // bytes, this counts as no card data.
            int track2DataLen = (rp[2] & 0xFF);
            int track3DataLen = (rp[track2DataLen + 3] & 0xFF);
            if (track2DataLen < 15 && track3DataLen < 15) {
                throw new DraleroApiException.NullCardDataException();
            }
            byte[] data2 = new byte[track2DataLen];
            System.arraycopy(rp, 3, data2, 0, data2.length);
            trackData.setSecondTrackData(data2);
            byte[] data3 = new byte[track3DataLen];
            System.arraycopy(rp, track2DataLen + 3 + 1, data3, 0, data3.length);
            trackData.setThirdTrackData(data3);
        } else if (cmdInfo.getMode() == MagCardCmd.MODE_SENCOND_AND_ENCRYPT_ALL) {
            // Here the track-2 length is taken from rp[2], its data is copied from index 3,
            // and every byte after it is kept as encrypted data.
            int track2DataLen = (rp[2] & 0xFF);
            byte[] data2 = new byte[track2DataLen];
            System.arraycopy(rp, 3, data2, 0, data2.length);
            trackData.setSecondTrackData(data2);

            int trackEncrypeData = rp.length - 3 - track2DataLen;
            byte[] encryData = new byte[trackEncrypeData];
            System.arraycopy(rp, track2DataLen + 3, encryData, 0, encryData.length);
            trackData.setTrackDataEncrypeData(encryData);
        }
        return trackData;
    }

    @Override
    public TrackData getData2() throws Exception {
        // Uses the same track-2/track-3 layout as the MODE_NONE_ENCRYPT branch of getData, but
        // without the minimum-length check.
        byte[] rp = this.mcnative.read(new byte[]{1});
        TrackData trackData = new TrackData();
        int track2DataLen = (rp[2] & 0xFF);
        int track3DataLen = (rp[track2DataLen + 3] & 0xFF);

        byte[] data2 = new byte[track2DataLen];
        System.arraycopy(rp, 3, data2, 0, data2.length);
        trackData.setSecondTrackData(data2);

        byte[] data3 = new byte[track3DataLen];
        System.arraycopy(rp, track2DataLen + 3 + 1, data3, 0, data3.length);
        trackData.setThirdTrackData(data3);
        return trackData;
    }

    @Override
    public int swipeCard3() throws Exception {
        byte[] ret = mcnative.detectCard(swipe_timeout);
        Log.d("eckf", "swipeCard errorId " + ret[0]);
        if (ret.length == 1 && ret[0] == (byte) 0xFE) {
            throw new DraleroApiException.SocketReadTimeoutException();
        }

        if (ret[0] != 0x00 && ret[0] != 0x02) {
            throw new DraleroApiException.MagCardException();

        }

        if (ret[0] == 0x02) {
            return 2;
        } else {
            // Three flags are read here. Any one of them being zero yields 0; only when all three
            // are non-zero is the result 1.
            byte[] rp = MagCardNative.readCardError();
            if (rp[0] != 0x00) {
                throw new DraleroApiException.MagCardException();
            } else {
                Log.d("eckf", "rp " + rp);
                int errorId = rp[1] & 0xFF;
                int errorId2 = rp[2] & 0xFF;
                int errorId3 = rp[3] & 0xFF;
                if ((errorId == 0) || (errorId2 == 0) || (errorId3 == 0)) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }
    }

    @Override
    public TrackData getData3() throws Exception {
        TrackData cdata = new TrackData();
        // Read argument 5 returns three tracks, each preceded by its length byte. With a track-1
        // length of 10 and a track-2 length of 20, track 2's length sits at index 13 and its data
        // at 14 to 33, while track 3's length is at 34 and its data starts at 35.
        byte[] rp = this.mcnative.read(new byte[]{5});
        int track1DataLen = (rp[2] & 0xFF);
        int track2DataLen = (rp[track1DataLen + 3] & 0xFF);
        int track3DataLen = (rp[track1DataLen + track2DataLen + 4] & 0xFF);

        byte[] data1 = new byte[track1DataLen];
        System.arraycopy(rp, 3, data1, 0, data1.length);
        cdata.setFirstTrackData(data1);

        byte[] data2 = new byte[track2DataLen];
        System.arraycopy(rp, track1DataLen + 4, data2, 0, data2.length);
        cdata.setSecondTrackData(data2);

        byte[] data3 = new byte[track3DataLen];
        System.arraycopy(rp, track1DataLen + track2DataLen + 5, data3, 0, data3.length);
        cdata.setThirdTrackData(data3);
        return cdata;
    }

    @Override
    public int setPromptTone(int type) {
        return MagCardNative.setPromptTone(type);
    }

    @Override
    public int getSwipeCardSpeed() throws Exception {
        // A five-byte reply holds the speed in bytes 1 to 4, least significant first, so 10 27 00
        // 00 gives 0x2710, which is 10000. Any other length throws MagCardException.
        byte[] speed = MagCardNative.getSwipeCardSpeed();
        if (speed.length == 5) {
            return (speed[1] & 0xFF) + ((speed[2] & 0xFF) << 8) + ((speed[3] & 0xFF) << 16) + ((speed[4] & 0xFF) << 24);
        } else {
            throw new DraleroApiException.MagCardException();
        }

    }

    @Override
    public void setLRC(boolean enable) throws Exception {
        // LRC control is not offered here, and every call throws.
        throw new Exception("The interface is nonsupport");
    }
}
