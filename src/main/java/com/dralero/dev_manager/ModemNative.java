/*
 * Drives a native modem client through blocking dial, AT-command and send/receive calls. Each call
 * starts a native operation with a weak reference to the instance, then waits on a per-instance
 * semaphore until postEventFromNative, keyed by eventID, stores the reply in the matching field
 * and releases that semaphore. The connected field carries state across calls: pshutdown sets it
 * to 4 and wakes queued waiters, so they throw instead of returning data.
 */
package com.dralero.dev_manager;

import android.util.Log;

import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.util.M3Utility;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class ModemNative extends Utils {

	private static final String TAG = "ModemNative";
	private byte[] dialRecvData;
	private byte[] atrecvData;
	private byte[] sendRecvData;
	private byte[] readRecvData;
	/**
	 * These permits are drained before each call starts its native operation, so a callback that
	 * arrived with no waiter does not let the next wait pass at once.
	 */
	private Semaphore dialsem = new Semaphore(0);
	private Semaphore atsem = new Semaphore(0);
	private Semaphore sendatasem = new Semaphore(0);
	private Semaphore recvdatasem = new Semaphore(0);
	/**
	 * 1 while a dial waits, 2 after a dial whose result byte is 0, 0 after any other result or a
	 * timeout, 4 after pshutdown.
	 */
	private int connected = 0;
	private Object mThis;

	static {
		loadJniLib("libdm_modem_client.so");
	}

	public ModemNative() {

		mThis = new WeakReference(this);
	}

	private static synchronized void postEventFromNative(Object mag_ref,
			int method, int msg, int eventID, int arg2, Object obj) {
		Log.d(TAG, "postEventFromNative," + "method:" + method + "," + "msg:"
				+ msg + "," + "eventID:" + eventID + "," + "indicate:" + arg2);
		if (obj != null)
			Log.d(TAG, "DATA:" + M3Utility.byteToString((byte[]) obj));
		ModemNative c = (ModemNative) ((WeakReference) mag_ref).get();
		if (c == null)
			return;

		if (eventID == 0xC1) {
			c.dialRecvData = (byte[]) obj;
			c.dialsem.release();
		} else if (eventID == 0xB4) {
			c.atrecvData = (byte[]) obj;
			c.atsem.release();
		} else if (eventID == 0xB6) {
			c.sendRecvData = (byte[]) obj;
			c.sendatasem.release();
		} else if (eventID == 0xB3) {
			c.readRecvData = (byte[]) obj;
			c.recvdatasem.release();
			// After the receive event the native message chain is cleared with argument 0, the
			// same call pshutdown makes.
			ModemNative.deleteMsgChainAllDevClient(0);
		}
	}

	/**
	 * 
	 * @param cmd
	 * @return 0: success else: errno
	 * @throws Exception
	 */
	public int dial(byte[] cmd, int timeout) throws Exception {
		// A nonzero native result returns -1 without waiting or changing connected.
		dialsem.drainPermits();
		int ret = ndial(mThis, cmd);
		if (ret == 0) {
			connected = 1;
			Log.d(TAG, "connected = 1");
			boolean acquired = dialsem.tryAcquire(timeout, TimeUnit.MILLISECONDS);
			Log.d(TAG, "sem return.");
			if (acquired) {
				Log.d(TAG, "sem return1.");
				if(connected==4){
					throw new InterruptedException("dial interrpted,try dial again.");						
				}
				// The second reply byte is the dial result: 0 sets connected to 2, any other value
				// sets it to 0, and that byte is returned.
				if (dialRecvData[1] == 0) {
					connected = 2;
				} else
					connected = 0;
				return dialRecvData[1];
			} else {
				Log.d(TAG, "sem return2.");
				connected = 0;
				throw new DraleroApiException.SocketReadTimeoutException();
			}
		}
		return -1;
	}

	/**
	 * Releases only semaphores that have threads queued, so a woken waiter sees connected at 4 and
	 * no stray permit is left for later calls. Returns the native shutdown result.
	 */
	public int pshutdown() {
		ModemNative.deleteMsgChainAllDevClient(0);
		connected = 4;
		Log.d(TAG, "dialsem.getQueueLength() == " + dialsem.getQueueLength());
		if (dialsem.getQueueLength() > 0)
			dialsem.release();
		if (sendatasem.getQueueLength() > 0)
			sendatasem.release();
		if (recvdatasem.getQueueLength() > 0)
			recvdatasem.release();
		return ModemNative.shutdown();
	}
	
	public byte[] atcmd(byte[] atcmd, int timeout) throws Exception {

		atsem.drainPermits();
		int ret = natcmd(mThis, atcmd);
		if (ret == 0) {

			// Times out with SocketReadTimeoutException; a nonzero native start gives
			// DevOperateException instead.
			boolean acquired = atsem.tryAcquire(timeout, TimeUnit.MILLISECONDS);
			if (acquired) {
				return atrecvData;
			}else{
				throw new DraleroApiException.SocketReadTimeoutException();
			}
		}
		throw new DraleroApiException.DevOperateException();
	}

	public byte[] senddata(byte[] cmd, int timeout,int recvTimeout) throws Exception {

		sendatasem.drainPermits();
		recvdatasem.drainPermits();
		int ret = nsendata(mThis, cmd);
		if (ret == 0) {

			// Two waits in turn: up to timeout ms for the send event, then up to recvTimeout ms
			// for received data; after each wake a pshutdown is checked for first.
			boolean acquired = sendatasem.tryAcquire(timeout, TimeUnit.MILLISECONDS);
			if (acquired) {
				if(connected==4){
					throw new InterruptedException("dial interrpted,try dial again.");						
				}
				acquired = recvdatasem.tryAcquire(recvTimeout, TimeUnit.MILLISECONDS);
				if(acquired){
					if(connected==4){
						throw new InterruptedException("dial interrpted,try dial again.");
					}

				}else{
					throw new DraleroApiException.SocketReadTimeoutException();
				}
				return readRecvData;
			}else{
				throw new DraleroApiException.SocketReadTimeoutException();
			}
		}
		throw new DraleroApiException.DevOperateException();
	}

	public static native int deleteMsgChainAllDevClient(int param);
	
	public static native byte[] commtest(byte[] param);

	public native static byte[] doCmdSync(int cmd_msg, byte[] cmdData);

	// open & close
	public native static int devOpen();

	public native static int devClose();

	public native static byte[] getVersion();

	public native static byte[] readStorage(byte[] param);
	
	public native static byte[] getLinkState();
	
	public native static byte[] getConnMode();
	
	public native static byte[] setParam(byte[] param);

	public native static int shutdown();

	// function
	public native int ndial(Object obj, byte[] dial);

	public native int natcmd(Object obj, byte[] atcmd);

	public native int nsendata(Object obj, byte[] param);

	public native int nrecvData(Object obj);

	public native static int doCmdAsync(Object weak_this, byte[] cmdData,
			int send_length, byte[] response_data, int buffer_size,
			int timeout_ms, int chann_no, int send_only);

}
