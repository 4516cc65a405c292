/*
 * Wraps the memory card 1608 Binder service behind cached normal and upright managers, each picked
 * through its own @DeviceName. After onServiceStart sets service, each method forwards to
 * IMemoryCard1608 and sends the returned status, or BinderRet.getRet(), to
 * DeviceErrorHandler.throwException. A RemoteException is handled in two ways: reads, writes,
 * verify and reset return null or false, while the authentication and fuse calls throw
 * DeviceUnkownException.
 */
package com.lorrivia.dev.memorycard;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;

/**
 * manage service of memory card 1608.
 */
public class MemoryCard1608Manager extends AbstractDeviceManager {
	
	/**
	 * The fuse constants are single-bit masks: FAB is 1, CMA is 2 and PER is 4, so they occupy
	 * distinct bits and can be OR-ed together.
	 */
	public static final int FUSE_CMA_STATE = 1 << 1;
	
	public static final int FUSE_FAB_STATE = 1 << 0;
	
	public static final int FUSE_PER_STATE = 1 << 2;
	
	private static MemoryCard1608Manager instance;
	
	private static MemoryCard1608Manager uprightInstance;

	private IMemoryCard1608 service;
	
	/**
	 * Caches its own instance, separate from getManager's, and ignores the context on later calls.
	 */
	public static MemoryCard1608Manager getUprightManager(Context context) throws DeviceBaseException{
		if(uprightInstance == null){
			uprightInstance = new Upright1608Manager(context);
		}
		return uprightInstance;
	}
	
	public static MemoryCard1608Manager getManager(Context context) throws DeviceBaseException{
		if(instance == null){
			instance = new Normal1608Manager(context);
		}
		return instance;
	}

	@DeviceName(bName = "xzf_device_memorycard_1608_service", sName = "DeviceMemoryCardService")
	private static class Normal1608Manager extends MemoryCard1608Manager{

		private Normal1608Manager(Context context)
				throws DeviceBaseException {
			super(context);
		}
	}
	
	@DeviceName(bName = "xzf_device_memorycard_1608_service_vertical", sName = "DeviceMemoryCardService")
	private static class Upright1608Manager extends MemoryCard1608Manager{

		private Upright1608Manager(Context context)
				throws DeviceBaseException {
			super(context);
		}
		
	}
	
	private MemoryCard1608Manager(Context context)
			throws DeviceBaseException {
		super(context);
	}

	/**
	 * Sets the service field that every method below dereferences, so it must run before any of
	 * them.
	 */
	@Override
	protected void onServiceStart(IBinder service) {
		this.service = IMemoryCard1608.Stub.asInterface(service);
	}
	
	/**
	 * Returns the status code after DeviceErrorHandler.throwException has been given it, or throws
	 * DeviceUnkownException if the IPC fails.
	 */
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
	 * zone and address are sent as bytes and length as an int, in that order, to service.read;
	 * the payload is returned only after the status check passes.
	 */
	public byte[] read(byte zone,byte address,int length) throws DeviceBaseException{
		try {
			BinderRet ret = service.read(zone,address,length);
			DeviceErrorHandler.throwException(ret.getRet());
			return ret.getData();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public byte[] readArData() throws DeviceBaseException{
		try {
			BinderRet ret = service.readArData();
			DeviceErrorHandler.throwException(ret.getRet());
			return ret.getData();
		} catch (RemoteException e) {
			return null;
		}
	}
	
	/**
	 * Passes block and key unchanged to readPac; on success, the BinderRet payload is returned.
	 */
	public byte[] readPac(byte block,boolean key) throws DeviceBaseException{
		try {
			BinderRet ret = service.readPac(block,key);
			DeviceErrorHandler.throwException(ret.getRet());
			return ret.getData();
		} catch (RemoteException e) {
			return null;
		}
	}
	
	/**
	 * Returns true once the status check passes; false means only that the IPC failed, never a
	 * rejected verification.
	 */
	public boolean verify(byte index,boolean readKey,byte[] data) throws DeviceBaseException{
		try {
			DeviceErrorHandler.throwException(service.verify(index, readKey, data));
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean write(byte zone,byte address,byte[] data) throws DeviceBaseException{
		try {
			DeviceErrorHandler.throwException(service.write(zone, address, data));
			return true;
		} catch (RemoteException e) {
			return false;
		}
	}
	
	public boolean reset() throws DeviceBaseException{
		try {
			DeviceErrorHandler.throwException(service.reset());
			return true;
		} catch (RemoteException e) {
			return false;
		}
	}

	/**
	 * Unlike the boolean methods, an IPC failure is turned into DeviceUnkownException here, so
	 * callers always get an exception instead of a silent return.
	 */
	public void initAuthentication(byte[] data) throws DeviceBaseException{
		try {
			DeviceErrorHandler.throwException(service.initAuthentication(data));
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
	}
	
	public void verifyAuthentication(byte[] data) throws DeviceBaseException{
		try {
			DeviceErrorHandler.throwException(service.verifyAuthentication(data));
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
	}
	
	/**
	 * The byte is passed through unchanged; the shown code does not check it against the FUSE
	 * masks.
	 */
	public void writeFuse(byte data) throws DeviceBaseException{
		try {
			DeviceErrorHandler.throwException(service.writeFuse(data));
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
	}
	
	/**
	 * The fuse value itself serves as the status code, so it is passed through
	 * DeviceErrorHandler.throwException before being returned.
	 */
	public int readFuse() throws DeviceBaseException{
		try {
			int ret = service.readFuse();
			DeviceErrorHandler.throwException(ret);
			return ret;
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
	}
	
}
