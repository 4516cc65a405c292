/*
 * Adapts the byte-addressed MEMCardDevInf onto a MemoryCard4442Manager fetched from the Context.
 * The reads (data, protect, security, ATR) and status pass exceptions through. The writes, reset,
 * verify and changePassword turn a manager exception into false. verify and changePassword require
 * exactly three password bytes and otherwise throw IllegalArgumentException before the manager is
 * reached.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.lorrivia.dev.memorycard.MemoryCard4442Manager;
import com.dralero.mid.inf.MEMCardDevInf;

public class VICMEM4442CardDevSocketImp implements MEMCardDevInf {

	/**
	 * Set once in the constructor and shared by every method.
	 */
	private MemoryCard4442Manager memCardManager;
	
	public VICMEM4442CardDevSocketImp(Context context) throws Exception {
		
		memCardManager = MemoryCard4442Manager.getVerticalManager(context);
	}

	@Override
	public void open() throws Exception {
		
	}

	@Override
	public void close() throws Exception {
		
	}

	/** 
	 * @functoin : read
	 * @throws
	 * @see com.dralero.mid.inf.MEMCardDevInf#read(byte, byte)
	 */
	@Override
	public byte[] read(byte address, byte length) throws Exception {
		
		
		return memCardManager.read(address, length);
	}

	/** 
	 * @functoin : write
	 * @throws
	 * @see com.dralero.mid.inf.MEMCardDevInf#write(byte, byte)
	 */
	@Override
	public boolean write(byte address, byte data) throws Exception {
		
		try {
			// Writes a single byte. writeData instead sends a whole array through the manager's
			// array overload.
			return memCardManager.write(address, data);
		} catch (Exception e) {
			return false;
		}
	}

	/** 
	 * @functoin : status
	 * @throws
	 * @see com.dralero.mid.inf.MEMCardDevInf#status()
	 */
	@Override
	public byte status() throws Exception {
		
		// Narrowed to a byte, so only the low eight bits of the state remain.
		return (byte)memCardManager.state();
	}

	/** 
	 * @functoin : reset
	 * @throws
	 * @see com.dralero.mid.inf.MEMCardDevInf#reset()
	 */
	@Override
	public boolean reset() throws Exception {
		
		try {
			return memCardManager.reset();
		} catch (Exception e) {
			return false;
		}
		
	}

	/** 
	 * @functoin : readProtectData
	 * @throws
	 * @see com.dralero.mid.inf.MEMCardDevInf#readProtectData()
	 */
	@Override
	public byte[] readProtectData() throws Exception {
		
		return memCardManager.readProtectData();
	}
  
	/** 
	 * @functoin : writeProtectData
	 * @throws
	 * @see com.dralero.mid.inf.MEMCardDevInf#writeProtectData(byte, byte)
	 */
	@Override
	public boolean writeProtectData(byte address, byte data) throws Exception {
		
		try {
			// The manager takes an array, so the single data byte is wrapped in a one-element
			// array.
			return memCardManager.writeProtectData(address, new byte[]{data});
		} catch (Exception e) {
			return false;
		}
		
	}

	/** 
	 * @functoin : readSecurityData
	 * @throws
	 * @see com.dralero.mid.inf.MEMCardDevInf#readSecurityData()
	 */
	@Override
	public byte[] readSecurityData() throws Exception {
		
		return memCardManager.readSecureData();
	}

	/** 
	 * @functoin : verify()
	 * @throws
	 * @see com.dralero.mid.inf.MEMCardDevInf#verify(byte, byte[])
	 */
	@Override
	public boolean verify(byte group, byte[] keys) throws Exception {

		// Exactly three bytes are required; null, or a 2- or 4-byte array, throws instead of
		// returning false.
		if (keys == null || keys.length != 3) {
			throw new IllegalArgumentException("password data is invalid");

		}
		boolean result = false;
		try {
			result = memCardManager.verify(group,keys);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/** 
	 * @functoin : readAtrData
	 * @throws
	 * @see com.dralero.mid.inf.MEMCardDevInf#readAtrData()
	 */
	@Override
	public byte[] readAtrData() throws Exception {
		
		return memCardManager.readAtrData();
	}

	/** 
	 * @functoin : changePassword
	 * @throws
	 * @see com.dralero.mid.inf.MEMCardDevInf#changePassword(byte[])
	 */
	@Override
	public boolean changePassword(byte[] data) throws Exception {
		
		if (data == null || data.length != 3) {
			throw new IllegalArgumentException("password data invalid");
		}
		
		boolean result = true;
		try {
			// The manager's answer is discarded: true means only that no exception was thrown, and
			// on failure the stack trace is printed.
			memCardManager.changePassword(data);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
	/** 
	 * @functoin : writeData
	 * @throws
	 * @see com.dralero.mid.inf.MEMCardDevInf#writeData(byte, byte[])
	 */
	@Override
	public boolean writeData(byte address, byte[] data) throws Exception {
		
		try {
			// Shares the manager's write with write(), but calls its array overload; any exception
			// becomes false.
			return memCardManager.write(address, data);
		} catch (Exception e) {
			return false;
		}
	}

	/** 
	 * @functoin : readData
	 * @throws
	 * @see com.dralero.mid.inf.MEMCardDevInf#readData(byte, int)
	 */
	@Override
	public byte[] readData(byte address, int data) throws Exception {
		
		// Calls the same manager read as read(), but with an int length, so lengths above 127 can
		// be requested.
		return memCardManager.read(address, data);
	}

	

}
