/*
 * Wraps a native serial-port client for an external PIN pad. Static native methods send device
 * commands, and received data comes back asynchronously through postEventFromNative. Each MSG0
 * frame is stored in a static ring buffer and signalled on receiveDataSem; receiveData(int) either
 * drains that buffer or waits for the signal. handWriting builds on receiveData by starting
 * ReceiveThread workers, which join length-prefixed chunks into bufData and release
 * handWritingSem, and it runs a request/reply sequence through ExternalPINpadUtil. open and close
 * clear recvFlag, so the next receiveData call registers again and starts a fresh buffer.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dralero.mid.bean.ExternalPINpadUtil;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.util.M3HexUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * All receive state is static, so every instance shares one ring buffer, one set of semaphores and
 * recvFlag; only the event handler, the weak self-reference and the handwriting fields belong to
 * each instance.
 */
public class SerialPort7Native extends Utils {
    private static final String TAG = "SerialPort7Native";
    /**
     * Released once per event delivered to a live instance that has a handler, after any MSG0 data
     * has been buffered.
     */
    private static Semaphore postEventSem;
    private static Semaphore doExtendFuncSem;

    /**
     * Created by receiveData whenever recvFlag is false, so it stays null until the first
     * receiveData call; postEventFromNative stores every MSG0 payload here.
     */
    private static Utils.RingBuffer ringBuffer;
    /**
     * Signals that postEventFromNative has stored a frame; receiveData drains its permits before
     * it checks the ring buffer.
     */
    private static Semaphore receiveDataSem;
    /**
     * Released by each ReceiveThread when it finishes, whether or not data was assembled;
     * handWriting waits on it after every command it sends.
     */
    private static Semaphore handWritingSem;
    private static byte[] response;
    private static byte[] receiveDataResponse;
    private static byte[] bmpData;
    private Object mThis;

    private EventHandler mEventHandler;

    /**
     * False means receiveData must register with the native receiveData and create a new ring
     * buffer; receiveData sets it true when it starts waiting, and open and close set it back to
     * false.
     */
    private static boolean recvFlag = false;
    private static int detectCardFlag;
    private static int eventID;
    /**
     * Default wait for receiveData when it is given zero; tryAcquire reads it as milliseconds.
     */
    private static final int OPERATE_TIME_OUT = 60;
    private static final int RING_BUFFER_LEN = 4096;
    private static final int MSG0 = 0;
    private static final int MSG1 = 1;

    private static final int WRITE_CMD = 1;
    private static final int OTHER_CMD = 2;
    private static final int HAND_CMD = 3;

    static {
        // The client library is loaded before any native method is used. Every semaphore starts
        // with no permits, so the first tryAcquire blocks until a release, except doExtendFuncSem,
        // which starts with one.
        loadJniLib("libdm_serial_port7_client.so");
        recvFlag = false;
        postEventSem = new Semaphore(0);
        doExtendFuncSem = new Semaphore(1);
        receiveDataSem = new Semaphore(0);
        handWritingSem = new Semaphore(0);
    }

    /**
     * Events go to the creating thread's looper if it has one, otherwise to the main looper. mThis
     * holds only a WeakReference, so passing it to native calls does not keep the instance
     * reachable, and events for a collected instance are dropped.
     */
    public SerialPort7Native() {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(looper);
        } else {
            mEventHandler = null;
        }
        mThis = new WeakReference<SerialPort7Native>(this);
    }


    public static native int devOpen();

    private static native int openDev(byte ComID, int baudrate, byte DataBits,
            byte Parity, byte StopBits);

    private static native int devClose();

    public static native int receiveData(Object ref);

    public static native int sendData(byte[] data);

    public static native byte[] updateWKey(byte byMKeyID, byte byWKeyType,
            byte byWKeyIdx, byte[] pbyKeyData, byte[] pbyCheckValue);

    public static native byte[] downloadMkey(byte byMKeyType, byte byMKeyID,
            byte[] pbyKeyData);

    public static native byte[] downloadParallelMKey(byte byMKeyID,
            byte[] pbyKeyData, byte[] pbyAESMKeyData, byte[] pbyCSN);

    public static native byte[] pinPadCalculateMac(byte byMacKeyID,
            byte byCalcType, byte byMacAlgorithm, byte[] pbyMacData,
            byte[] pbyMacIV);

    public static native byte[] pinPadEncryptData(byte byMKeyType,
            byte byMKeyID, byte[] pbyKeyData, byte[] pbyCardNoASC);

    public static native byte[] pinPadDownloadMultipleMasterKey(
            byte masterKeyType, byte[] masterKeyData, byte[] checkValue);

    public static native int pinPadSetUID(byte[] taUID);

    public static native int pinPadReset();

    public static native byte[] getMac(byte byMKeyID, byte[] byData,
            byte padmode, byte macmode, byte[] macpad, boolean bRet);

    public static native byte[] encryptData(byte byMKeyID, byte method,
            byte[] encryData);

    public static native byte[] encryptDataWithDisper(byte byMKeyID,
            byte method, byte[] sEncData, byte[] sKeyDisperData);

    public static native byte[] display(int line, byte[] data, byte bType);

    public static native byte[] getPinModeTwo(byte byMKeyID, int nCmdType,
            int pinbufLen, byte[] pinBuf, byte[] cardPrompt, int timeout);

    public static native byte[] getPinModeOne(byte byMKeyID, int nCmdType,
            int pinbufLen, byte[] pinBuf, byte[] cardPrompt, int timeout);

    public static native byte[] getPinModeOneWithDisperse(byte byMKeyID, byte method,
            int nCmdType, int pinbufLen, byte[] pinBuf, byte[] cardPrompt,
            byte[] sSendData, int timeout);

    public static native byte[] getPinModeTwoWithDisperse(byte byMKeyID, byte method,
            int nCmdType, int pinbufLen, byte[] pinBuf, byte[] cardPrompt,
            byte[] sSendData, int timeout);

    public static native byte[] getPinBlockOne(byte byMKeyID,
            byte encryptMethod, int nCmdType, int pinbufLen, byte[] pinBuf,
            int backData, byte[] cardPrompt, byte[] sSendData, int timeout);

    public static native byte[] getPinBlockTwo(byte byMKeyID,
            byte encryptMethod, int nCmdType, int pinbufLen, byte[] pinBuf,
            int backData, byte[] cardPrompt, byte[] sSendData, int timeout);

    public static native int pinPadCancelGetPIN();

    public static native byte[] clearWKey(byte byMKeyID, byte byWKeyType);

    public static native byte[] pinPadDisplay(byte bType, byte[] byLineMessage,
            byte[] byShowDelay);

    public static native int pinPadClearWorkKey(byte byPinInputDev,
            byte byKeyType, byte[] byWorkKeyIndex);

    public static native byte[] pinPadDisperseWorkKey(byte byMainKeyType,
            byte byWorkKeyType, byte byWorkKeyIndex, byte[] byEncKeyData,
            byte[] byInitKSN, byte[] byCheckValue, byte[] byPinInputDev);

    public static native byte[] pinPadSelectPINKey(byte byUpdateKeyID,
            byte byWorkKeyType, byte[] byInitKSN, byte[] byPinInputDev);

    public static native byte[] pinPadAccessMemory(byte wifi_auth_data,
            byte getRemoteTime, byte byKeyType, byte[] wifiAuthDataLength,
            byte[] wifi_auth_data1);

    public static native byte[] pinPadDownloadMasterAuthKey(byte byAuthID,
            byte byMainKeyType, byte byMainKeyID, byte[] byKeyData,
            byte[] byVerifier, byte[] byAesMKey);

    public static native byte[] pinPadSetBaudRate(byte baud_rate,
            byte restart_dev, byte[] reserve);

    public static native byte[] pinPadGetTime();

    public static native byte[] pinPadUpdateMasterKey1(byte byMKeyID,
            byte byMKeyType, byte[] byRNCipherData, byte[] byRNMACData,
            byte[] byTmpKeyData);

    public static native byte[] pinPadUpdateMasterKey2(byte byMKeyID,
            byte byMKeyType, byte[] byRNCipherData, byte[] byRNMACData,
            byte wl_key_auth, byte[] byRemoteFileData,
            byte[] byRemoteFileLength, byte checkType, byte[] byCurrentTime, byte[] keyParam,
            byte[] appdata);

    public static native int pinPadSelectDir(byte map_id);

    public static native byte[] pinPadAuthenticateDir(byte timeout,
            byte can_operate_cnt, byte invterval, byte setup_id,
            byte echo_data, byte access_token, byte check_inttlv,
            byte reserve, byte[] epb_sn);

    public static native int pinPadPublish(byte[] bitmap_flag,
            byte[] bitmap_chessman, byte bitmap_chessboard, byte[] range,
            byte[] initValue);

    public static native byte[] pinPadGetHWSWVersion();

    public static native byte[] pinPadParallelDownloadMasterKey(
            byte byHARDM_KEYID, byte[] byMKeyData, byte[] byCheckValue,
            byte[] byEPB_SN);

    public static native int pinPadSetPSW(byte key_type, byte[] key);

    public static native byte[] pinPadRFCardOperate(byte[] data);

    public static native byte[] pinPadGetTypeVersion();

    public static native byte[] pinPadRestore(byte[] bitmap_flag,
            byte[] bitmap_chessman);

    public static native byte[] pinPadSetTime(byte yer, byte mon, byte day,
            byte hour, byte min, byte sec, byte week, byte addSub,
            byte[] secValue);

    public static native byte[] pinPadGetPIN2(byte start, byte pinlen,
            byte timeout, byte screentype, byte[] keys, byte[] succ_key,
            byte[] jk_keyparam);

    public static native byte[] pinPadGetPIN1(byte start, byte pinlen,
            byte timeout, byte screentype, byte[] keys, byte[] succ_key,
            byte[] jk_keyparam);

    public static native byte[] pinPadGetPIN(byte start, byte pinlen,
            byte timeout, byte screentype, byte mac_type, byte[] keys, byte[] succ_key,
            byte[] jk_keyparam);

    public static native byte[] pinPadGetRandomNum();

    public static native  int pinPadSendEncryptionData(byte key_type, byte param, byte[] max_length);

    /**
     * Runs on the chosen looper and only logs what, arg1 and arg2, reporting unknown types as
     * errors; waiting callers get their data from postEventFromNative, not from here.
     */
    private class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            Log.w("handleMessage", "msg: " + msg.what + " , arg1: " + msg.arg1
                    + " ,arg2: " + msg.arg2);
            switch (msg.what) {
                case MSG0:
                    if (msg.arg2 != 0) {
                        int ret = msg.arg2;
                    }
                    break;

                default:
                    Log.e("handleMessage", "Unknown message type " + msg.what);
                    break;
            }
        }
    }

    /**
     * Expects the WeakReference stored in mThis. Because it is static synchronized, events for all
     * instances are handled one at a time. Nothing is buffered or signalled if the referent is
     * gone or the instance has no handler.
     */
    private static synchronized void postEventFromNative(Object mSerialPort7_ref,
            int Device_Port, int msg, int EventID, int detectCardFlag,
            Object mObjData) {
        SerialPort7Native mSerialPort7 = (SerialPort7Native) ((WeakReference) mSerialPort7_ref)
                .get();
        if (mSerialPort7 == null) {
            return;
        }
        if (mSerialPort7.mEventHandler != null) {
            // The message carries the type in what, EventID in arg1, detectCardFlag in arg2 and
            // the payload in obj, and it is posted before the payload is buffered.
            Message m = mSerialPort7.mEventHandler.obtainMessage(msg, EventID,
                    detectCardFlag, mObjData);
            mSerialPort7.mEventHandler.sendMessage(m);

            switch (msg) {
                case MSG0:
                    byte[] data = (byte[]) mObjData;
                    Log.w("postEventFromNative","Response Data:\n"+ formatHex(data,data.length));
                    // The frame is stored before the release, so a caller woken by receiveDataSem
                    // always finds it in the ring buffer.
                    ringBuffer.store(data);
                    receiveDataSem.release();
                    break;
                default:
                    Log.e("postEventFromNative", "Unknown message type " + msg);
                    break;
            }

            postEventSem.release();

        }
    }

    /**
     * Returns the oldest buffered frame at once if one is waiting; otherwise waits up to timeout
     * milliseconds for the next MSG0 frame and returns it, or returns null on timeout. The lock is
     * per instance, while the buffer and semaphore are static.
     */
    public synchronized byte[] receiveData(int timeout) throws Exception {
        Log.w(TAG, "receiveData");

        // Runs on the first call after construction, open or close: registers this instance with
        // the native receiver and replaces the ring buffer, discarding any frames still held in
        // the old one.
        if (!recvFlag) {
            int ret = 0;
            ret = receiveData(mThis);
            Log.w(TAG, "receiveData, ret: " + ret);
            ringBuffer = new Utils.RingBuffer(RING_BUFFER_LEN);
        }

        // Releases from frames that arrived earlier are discarded before the buffer is checked;
        // those frames are still returned by the bufferEmpty check.
        receiveDataSem.drainPermits();
        if (!ringBuffer.bufferEmpty()) {
            byte[] rece = ringBuffer.read();
            Log.w(TAG,"receiveData0 len: " + rece.length);
            return rece;
        }
        // Zero selects the default wait, so timeout becomes OPERATE_TIME_OUT, 60 s.
        if(timeout == 0) {
            timeout = OPERATE_TIME_OUT * 1000;
        }
        recvFlag = true;
        if (receiveDataSem.tryAcquire(timeout, TimeUnit.MILLISECONDS)) {
            byte[] rece = ringBuffer.read();
            Log.w(TAG,"receiveData1 len: " + rece.length);
            return rece;
        } else {
            return null;
        }
    }

    /**
     * Clearing recvFlag makes the next receiveData register again and start with an empty ring
     * buffer.
     */
    public static int open(byte ComID, int baudrate, byte DataBits, byte Parity, byte StopBits) {
        recvFlag = false;
        return openDev(ComID, baudrate, DataBits, Parity, StopBits);
    }

    public static int close() {
        recvFlag = false;
        return devClose();
    }



    /**
     * Passes this instance's weak reference, so events can be routed back to it, together with a
     * null response array.
     */
    public int doCmdAsync(int cmdId, byte[] data, int datalen, int offset, int length, int flag) {
        return doCmdAsync(mThis, null, cmdId, data, datalen, offset, length, flag);
    }


    public static native int doCmdAsync(Object mSerialPort7_ref, byte[] response, int cmdId, byte[] data,
                                        int datalen, int offset, int length, int flag);
    public  static native byte[] doCmdSync(int cmdId, byte[] data);

	/**
	 * Shared between handWriting and its ReceiveThread workers: a worker fills bufLst, length and
	 * bufData, and handWriting reads bufData only after handWritingSem has been released.
	 */
	private List<byte[]> bufLst;
	private byte[] buf;
    private byte[] bufData;
	private boolean isHandWrite = false;
	private  int length;

	/**
	 * Collects one framed reply through repeated receiveData calls. timeout is the wait for the
	 * first chunk; socket_timeout is compared with the current wait on exit to decide whether the
	 * chunks are kept, and a cmd of 1 keeps them whenever the last read returned data.
	 */
	private class ReceiveThread implements Runnable {
		private int timeout;
		private int socket_timeout;
		private int cmd;

		public ReceiveThread(int timeout, int socket_timeout, int cmd) {
			this.timeout = timeout;
			this.socket_timeout = socket_timeout;
			this.cmd = cmd;
		}
		@Override
        public void run() {
            // Every exit from the loop goes through the catch block: a complete frame throws a
            // plain Exception and a null read throws SocketReadTimeoutException. Either path
            // clears isHandWrite, sets bufData and releases handWritingSem.
            isHandWrite = true;
            length = 0;
            int packetlength = 4071;
            buf = null;
            bufLst = new ArrayList<byte[]>();
            while(isHandWrite) {
                try {
                	buf = receiveData(timeout);
                    if (buf == null) {
						throw new DraleroApiException.SocketReadTimeoutException();
                    }
                	// The first chunk longer than three bytes sets the expected size from bytes 1
                	// and 2, read as a big-endian hex number, plus 4. For bytes 0x01 0x20 the
                	// string is 0120, so the size is 288 + 4 = 292. A shorter first chunk leaves
                	// packetlength at its initial value.
                	if(length == 0 && buf.length > 3) {
                		byte[] lenbuf = new byte[2];
                		System.arraycopy(buf, 1, lenbuf, 0, lenbuf.length);
                    	packetlength = Integer.parseInt(M3HexUtil.formatHex(lenbuf, lenbuf.length).replaceAll(" ", ""), 16) + 4;
                    } else {
                		// Any chunk that does not set the size shortens every later wait to 1500
                		// ms.
                		timeout = 1500;
                    }
                    length = length + buf.length;
                    bufLst.add(buf);
                    // Only an exact match ends the read early; if the total passes packetlength,
                    // reading continues until a receiveData wait times out.
                    if(length != 0 && length == packetlength) {
                        throw new Exception("exit"); //跳出while
                    }
                } catch (Exception e) {
                    isHandWrite = false;
                    // Chunks are joined into bufData when the current wait differs from
                    // socket_timeout, or when cmd is 1 and the last read returned data, provided
                    // at least one chunk was read; otherwise bufData is null. With no reply,
                    // bufData is null whatever the two values are.
                    if (!bufLst.isEmpty() && (timeout != socket_timeout || (buf != null && cmd == 1))) {
                    	bufData = new byte[length];
                        int index = 0;
                        for (int i = 0; i < bufLst.size(); i++) {
                        	System.arraycopy(bufLst.get(i), 0, bufData, index, bufLst.get(i).length);
                            index = index + bufLst.get(i).length;
                        }

                    } else {
                    	bufData = null;
                    }
					handWritingSem.release();
                }
            }
        }
	}

	/**
	 * Runs the handwriting exchange with the external PIN pad.
	 * @return the bitmap data on success
	 */
	public byte[] handWriting(byte[] data, int timeout) throws Exception{
		// Each step starts a ReceiveThread, sends a fixed or computed hex command, then waits up
		// to timeout ms on handWritingSem. It returns {-1, -1} on timeout, on missing data or
		// after a Success reply in the early recovery paths, an empty array after a Cancle reply
		// acknowledged with Success, and bmpData when the final reply is Success.
		// The new zero-permit semaphore drops any permits left over from earlier calls.
		handWritingSem = new Semaphore(0);
		new Thread(new ReceiveThread(2000, timeout, 3)).start();
		String cmd = "020002A003A1";
		sendData(M3HexUtil.strToHex(cmd));

		String result = "";

		if (handWritingSem.tryAcquire(timeout, TimeUnit.MILLISECONDS)) {
			// No frame came back for the first command: 020002A303A2 is sent with a cmd 2 worker,
			// and the call ends with {-1, -1} if that reply handles as Success; otherwise
			// execution falls through with whatever bufData now holds.
			if (bufData == null) {
				new Thread(new ReceiveThread(2000, timeout, 2)).start();
				cmd = "020002A303A2";
				sendData(M3HexUtil.strToHex(cmd));
				if (handWritingSem.tryAcquire(timeout, TimeUnit.MILLISECONDS)) {
					result = ExternalPINpadUtil.handleReceiveData(data, bufData);
					if(result.equals("Success")) {
						return new byte[]{-1, -1};
					}
				}
			}
			// The string returned by handleReceiveData is itself the next command, sent as hex.
			// Its worker uses the caller's timeout for both values, so cmd 1 decides whether
			// partial data is kept.
			result = ExternalPINpadUtil.handleReceiveData(data, bufData);

			new Thread(new ReceiveThread(timeout, timeout, 1)).start();
			cmd = result;
			sendData(M3HexUtil.strToHex(cmd));

			if (handWritingSem.tryAcquire(timeout, TimeUnit.MILLISECONDS)) {
				if(bufData == null) {
					new Thread(new ReceiveThread(2000, timeout, 2)).start();
					cmd = "020002A303A2";
					sendData(M3HexUtil.strToHex(cmd));
					if (handWritingSem.tryAcquire(timeout, TimeUnit.MILLISECONDS)) {
						result = ExternalPINpadUtil.handleReceiveData(data, bufData);
						if(result.equals("Success")) {
							return new byte[]{-1, -1};
						}
					}
				}
				result = ExternalPINpadUtil.handleReceiveData(data, bufData);
				// On a Cancle reply the fixed command is sent, and a Success reply to it ends the
				// call with an empty array instead of bitmap data.
				if(result.equals("Cancle")) {
					new Thread(new ReceiveThread(2000, timeout, 2)).start();
					cmd = "020002A303A2";
					sendData(M3HexUtil.strToHex(cmd));
					if (handWritingSem.tryAcquire(timeout, TimeUnit.MILLISECONDS)) {
						result = ExternalPINpadUtil.handleReceiveData(data, bufData);
						if(result.equals("Success")) {
							return "".getBytes();
						}
					}

				}

				// Fewer than nine bytes cannot hold the header and trailer stripped below, so the
				// call fails with {-1, -1}; with 109 bytes, bmpData gets 100 bytes starting at
				// offset 7.
				if (bufData == null || bufData.length < 9) {
					return new byte[]{-1, -1};
				}
				bmpData = new byte[bufData.length - 9]; // payload without the 7-byte header and 2-byte trailer
				System.arraycopy(bufData, 7, bmpData, 0, bmpData.length);

				// Closing exchange: bmpData is returned only when this reply handles as Success.
				// If no frame arrives, the command is repeated once, and a Success reply then
				// returns null.
				new Thread(new ReceiveThread(2000, timeout, 2)).start();
				cmd = "020002A303A2";
				sendData(M3HexUtil.strToHex(cmd));
				if (handWritingSem.tryAcquire(timeout, TimeUnit.MILLISECONDS)) {
					if(bufData == null) {
						new Thread(new ReceiveThread(2000, timeout, 2)).start();
						cmd = "020002A303A2";
						sendData(M3HexUtil.strToHex(cmd));
						if (handWritingSem.tryAcquire(timeout, TimeUnit.MILLISECONDS)) {
							result = ExternalPINpadUtil.handleReceiveData(data, bufData);
							if(result.equals("Success")) {
								return null;
							}
						}
					}
					result = ExternalPINpadUtil.handleReceiveData(data, bufData);
					if(result == "Success") {
						return bmpData;
					}
				}
			}
		}
		// Reached on any handWritingSem timeout, or when the closing reply is not Success.
		return new byte[]{-1, -1};
	}
}
