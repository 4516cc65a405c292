/*
 * Exposes memory card 102 operations through a Binder service, with one cached manager per
 * @DeviceName variant: normal and vertical. onServiceStart wraps the binder in IMemoryCard102, and
 * each operation passes the service's status code to DeviceErrorHandler.throwException before
 * returning. A RemoteException becomes null or false, or DeviceUnkownException in state and
 * changePassword.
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
 * Manages all actions for memory card 102.
 */
public class MemoryCard102Manager extends AbstractDeviceManager {
	
	/**
	 * Lazily created cache for getManager; it is separate from verticalInstance, so the two
	 * variants never share an object.
	 */
	private static MemoryCard102Manager instance;
	
	private static MemoryCard102Manager verticalInstance;

	private IMemoryCard102 service;
	
	/**
	 * Only the first call constructs the manager; later calls return the cached object whatever
	 * context they pass.
	 */
	public static MemoryCard102Manager getManager(Context context) throws DeviceBaseException{
		if(instance==null){
			instance = new Normal102Manager(context);
		}
		return instance;
	}
	
	@DeviceName(bName = "xzf_device_memorycard_102_service", sName = "DeviceMemoryCardService")
	static private class Normal102Manager extends MemoryCard102Manager{
		private Normal102Manager(Context context) throws DeviceBaseException {
			super(context);
		}
	}
	
	public static MemoryCard102Manager getVertialManager(Context context) throws DeviceBaseException{
		if(verticalInstance==null){
			verticalInstance = new Vertical102Manager(context);
		}
		return verticalInstance;
	}
	
	@DeviceName(bName = "xzf_device_memorycard_102_service_vertical", sName = "DeviceMemoryCardService")
	static private class Vertical102Manager extends MemoryCard102Manager{
		private Vertical102Manager(Context context) throws DeviceBaseException {
			super(context);
		}
	}
	
	private MemoryCard102Manager(Context context) throws DeviceBaseException {
		super(context);
	}

	/**
	 * Every operation below dereferences service, so this must have run before any of them is
	 * called.
	 */
	@Override
	protected void onServiceStart(IBinder service) {
		this.service = IMemoryCard102.Stub.asInterface(service);
	}
	
	/**
	 * The status value is returned only after DeviceErrorHandler.throwException has been given it;
	 * a RemoteException becomes DeviceUnkownException.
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
	 * The BinderRet carries both a status code and a payload; the status is checked first and the
	 * payload is returned only if no exception was thrown.
	 */
	public byte[] read(int address,int length) throws DeviceBaseException{
		try {
			BinderRet ret = service.read(address,length);
			DeviceErrorHandler.throwException(ret.getRet());
			return ret.getData();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public boolean verifyPassword(byte[] password) throws DeviceBaseException{
		try {
			DeviceErrorHandler.throwException(service.verifyPassword(password));
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean write(int address,int length,byte[] data) throws DeviceBaseException{
		try {
			DeviceErrorHandler.throwException(service.write(address, length, data));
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
	
	public boolean swipeData(int x,int y) throws DeviceBaseException{
		try {
			DeviceErrorHandler.throwException(service.swipeData(x,y));
			return true;
		} catch (RemoteException e) {
			return false;
		}
	}
	
	/**
	 * A password that is null or not exactly 2 bytes is rejected with DeviceArgsException before
	 * any IPC takes place.
	 */
	public void changePassword(byte[] password) throws DeviceBaseException{
		if(password == null || password.length!=2){
			System.err.println("Password length should specific be 2");
			throw new DeviceArgsException();
		}
		// A RemoteException becomes DeviceUnkownException, since the change may not
		// have reached the service.
		try {
			DeviceErrorHandler.throwException(service.changePassword(password));
		} catch (RemoteException e) {
			throw new DeviceUnkownException();
		}
	}
	
}
