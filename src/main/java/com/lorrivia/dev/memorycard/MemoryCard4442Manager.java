/*
 * Drives a memory card 4442 Binder service through cached normal and vertical managers that differ
 * only in their @DeviceName. Once onServiceStart has set service, each method calls
 * IMemoryCard4442 and feeds the status code to DeviceErrorHandler.throwException. The methods
 * cover reads of data, ATR, protect and secure areas, plus writes, verification, password change
 * and reset. The deprecated single-byte read and write coexist with length-based read2 and write2
 * calls.
 */
package com.lorrivia.dev.memorycard;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.error.DeviceArgsException;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;

/**
 * Memory Card 4442
 * 
 */
public class MemoryCard4442Manager extends AbstractDeviceManager {
	
	private static MemoryCard4442Manager instance;
	
	private static MemoryCard4442Manager verticalInstance;

	private IMemoryCard4442 service;
	
	/**
	 * The vertical variant has its own cache; the first call builds it, and later calls ignore
	 * their context.
	 */
	public static MemoryCard4442Manager getVerticalManager(Context context) throws DeviceBaseException{
		if(verticalInstance==null){
			verticalInstance = new Vertical4442Manager(context);
		}
		return verticalInstance;
	}
	
	public static MemoryCard4442Manager getManager(Context context) throws DeviceBaseException{
		if(instance==null){
			instance = new Normal4442Manager(context);
		}
		return instance;
	}
	
	@DeviceName(bName = "xzf_device_memorycard_4442_service", sName = "DeviceMemoryCardService")
	static private class Normal4442Manager extends MemoryCard4442Manager{
		private Normal4442Manager(Context context) throws DeviceBaseException {
			super(context);
		}
		
	}
	
	@DeviceName(bName = "xzf_device_memorycard_4442_service_vertical", sName = "DeviceMemoryCardService")
	static private class Vertical4442Manager extends MemoryCard4442Manager{
		private Vertical4442Manager(Context context) throws DeviceBaseException {
			super(context);
		}
	}
	
	private MemoryCard4442Manager(Context context) throws DeviceBaseException {
		super(context);
	}

	/**
	 * The operations below dereference service, so this must have run before any of them is
	 * called.
	 */
	@Override
	protected void onServiceStart(IBinder service) {
		this.service = IMemoryCard4442.Stub.asInterface(service);
	}
	
	public int state() throws DeviceBaseException{
		try {
			int state = service.state();
			DeviceErrorHandler.throwException(state);
			return state;
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
	}
	
	/**
	 * Kept alongside read(byte,int); overload resolution picks this one only when a byte, not an
	 * int, is passed as the second argument.
	 */
	@Deprecated
	public byte[] read(byte x,byte y) throws DeviceBaseException{
		try {
			BinderRet ret = service.read(x,y);
			DeviceErrorHandler.throwException(ret.getRet());
			return ret.getData();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Only the low 16 bits of y reach read2; for example, y = 70000 becomes 4464, and y = -1
	 * becomes 65535.
	 */
	public byte[] read(byte x,int y) throws DeviceBaseException{
		try {
			BinderRet ret = service.read2(x, y&0xffff);
			DeviceErrorHandler.throwException(ret.getRet());
			return ret.getData();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public byte[] readAtrData() throws DeviceBaseException{
		try {
			BinderRet ret = service.readAtrData();
			DeviceErrorHandler.throwException(ret.getRet());
			return ret.getData();
		} catch (RemoteException e) {
			return null;
		}
	}
	
	public byte[] readProtectData() throws DeviceBaseException{
		try {
			BinderRet ret = service.readProtectData();
			DeviceErrorHandler.throwException(ret.getRet());
			return ret.getData();
		} catch (RemoteException e) {
			return null;
		}
	}
	
	public byte[] readSecureData() throws DeviceBaseException{
		try {
			BinderRet ret = service.readSecureData();
			DeviceErrorHandler.throwException(ret.getRet());
			return ret.getData();
		} catch (RemoteException e) {
			return null;
		}
	}
	
	/**
	 * True means the status check passed; an IPC failure returns false instead of throwing.
	 */
	public boolean verify(byte x,byte[] data) throws DeviceBaseException{
		try {
			DeviceErrorHandler.throwException(service.verify(x, data));
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Wraps the single byte y in a one-element array for service.write.
	 */
	@Deprecated
	public boolean write(byte x,byte y) throws DeviceBaseException{
		try {
			DeviceErrorHandler.throwException(service.write(x, new byte[]{y}));
			return true;
		} catch (RemoteException e) {
			return false;
		}
	}
	
	/**
	 * data must be non-null because its length is read first; the length sent is masked to 16
	 * bits, so a 70000-byte array is announced as 4464 while the whole array is still passed.
	 */
	public boolean write(byte x,byte[] data) throws DeviceBaseException{
		try {
			DeviceErrorHandler.throwException(service.write2(x, data.length&0xffff, data));
			return true;
		} catch (RemoteException e) {
			return false;
		}
	}
	
	public boolean writeProtectData(byte x,byte[] data) throws DeviceBaseException{
		try {
			DeviceErrorHandler.throwException(service.writeProtectData(x, data));
			return true;
		} catch (RemoteException e) {
			return false;
		}
	}
	
	/**
	 * A password that is null or not exactly 3 bytes throws DeviceArgsException before any IPC;
	 * after that, a RemoteException becomes DeviceUnkownException.
	 */
	public void changePassword(byte[] password) throws DeviceBaseException{
		if(password== null || password.length!=3){
			System.err.println("Password length should specific be 3");
			throw new DeviceArgsException();
		}
		try {
			DeviceErrorHandler.throwException(service.changePassword(password));
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
	}
	
	/**
	 * Returns true only when DeviceErrorHandler.throwException accepts the reset status; an IPC
	 * failure gives false.
	 */
	public boolean reset() throws DeviceBaseException{
		try {
			DeviceErrorHandler.throwException(service.reset());
			return true;
		} catch (RemoteException e) {
			return false;
		}
	}
	
}
