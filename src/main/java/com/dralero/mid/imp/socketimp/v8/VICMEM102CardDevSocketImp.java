/*
 * Adapts the 102 memory-card interface onto a MemoryCard102Manager that the Context constructor
 * fetches, and passes every call straight to that manager. Boolean operations (password checks,
 * write, reset, erase) turn a manager exception into false. Read and status let exceptions reach
 * the caller. Password calls check their input before the manager is touched, and checkResponse
 * separately turns a raw response array into either a normal return or a DraleroApiException.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.lorrivia.dev.memorycard.MemoryCard102Manager;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.MEMCard2DevInf;

public class VICMEM102CardDevSocketImp implements MEMCard2DevInf {
	
	/**
	 * Package-private and assigned only by the Context constructor; the no-argument constructor
	 * leaves it null.
	 */
	MemoryCard102Manager memCardManager;
	
	
	public VICMEM102CardDevSocketImp() throws Exception {
		
	}
	
	public VICMEM102CardDevSocketImp(Context context) throws Exception{
		
		// The manager is fetched from the Context once, at construction, so every later call
		// shares this one instance.
		memCardManager = MemoryCard102Manager.getVertialManager(context);
	}
	
	
	@Override
	public void open() throws Exception{
		
	}

	@Override
	public void close() throws Exception {
		
	}

	@Override
	public boolean fuseEC2EN() throws Exception {
		return false;
	}

	/** 
	 * @functoin : verifyPassword
	 * @throws
	 * @see com.dralero.mid.inf.MEMCard2DevInf#verifyPassword(byte[])
	 */
	@Override
	public boolean verifyPassword(byte[] password) throws Exception{
		
		// Exactly two bytes are accepted. Null or any other length throws here, before the manager
		// is called, so a bad argument is not folded into a false result.
		if (password == null || password.length != 2) {
			throw new IllegalArgumentException("illegal password");
		}
		
		// A manager exception is read as a failed verification, so the caller gets false rather
		// than the exception.
		try {
			return memCardManager.verifyPassword(password);
		} catch (Exception e) {
			return false;
		}
		
	}

	/** 
	 * @functoin : changePassword
	 * @throws
	 * @see com.dralero.mid.inf.MEMCard2DevInf#changePassword(byte[])
	 */
	@Override
	public boolean changePassword(byte[] password) throws Exception{
		
		
		if (password == null || password.length != 2) {
			throw new IllegalArgumentException("illegal password");
		}
		
		// The manager's own result is not used: true means only that changePassword returned
		// without throwing, and on failure the stack trace is printed.
		boolean result = true;
		
		try {
			memCardManager.changePassword(password);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}

	@Override
	public byte[] readAZE1Password() throws Exception {
		return null;
	}

	@Override
	public boolean verifyAZE1Password(byte[] password) throws Exception{
		return false;
	}

	@Override
	public byte[] readAZE2Password() throws Exception {
		return null;
	}

	@Override
	public boolean verifyAZE2Password(byte[] password, boolean isUpdateAuthority)
			throws Exception{
		return false;
	}

	@Override
	public boolean personalization() throws Exception{
		return false;
	}

	/** 
	 * @functoin : read
	 * @throws
	 * @see com.dralero.mid.inf.MEMCard2DevInf#read(short, short)
	 */
	@Override
	public byte[] read(short offset, short len) throws Exception {
		
		
		return memCardManager.read(offset, len);
	}
	

	/** 
	 * @functoin : write
	 * @throws
	 * @see com.dralero.mid.inf.MEMCard2DevInf#write(short, byte[])
	 */
	@Override
	public boolean write(short offset, byte[] data) throws Exception {
		
		try {
			// The manager gets eight times the byte count as its length, so a 4-byte array is
			// passed as 32. A null array throws inside the try and so also yields false.
			return memCardManager.write(offset, data.length * 8, data);
		} catch (Exception e) {
			return false;
		}
	}

	/** 
	 * @functoin : status
	 * @throws
	 * @see com.dralero.mid.inf.MEMCard2DevInf#status()
	 */
	@Override
	public byte status()  throws Exception {
		
		
		// The int state is narrowed to a byte, which keeps only its low eight bits.
		return (byte)memCardManager.state();
	}

	/** 
	 * @functoin : reset
	 * @throws
	 * @see com.dralero.mid.inf.MEMCard2DevInf#reset()
	 */
	@Override
	public boolean reset()  throws Exception {
		
		try {
			return memCardManager.reset();
		} catch (Exception e) {
			return false;
		}
	}

	/** 
	 * @functoin : eraseData
	 * @throws
	 * @see com.dralero.mid.inf.MEMCard2DevInf#eraseData(short, short)
	 */
	@Override
	public boolean eraseData(short address, short len)  throws Exception {
		
		
		try {
			// Erasing maps to the manager's swipeData with the same address and length.
			return memCardManager.swipeData(address, len);
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Returns normally when the first byte is 0. Otherwise bytes 1 and 2 hold a high and a low
	 * error code. For example, {1, 0x12, (byte)130} throws SocketReadTimeoutException, and {1,
	 * 0x12, 0x34} throws IndicationException(0x12, 0x34).
	 */
	public void checkResponse(byte[] responseArray) throws Exception{
		if (responseArray != null) {

			if (responseArray.length != 0) {
				if (responseArray[0] == 0) {

					return;
				}
			}
		}
		// Reached by null, empty and nonzero-status arrays. An array shorter than three bytes has
		// no error code to report, so it gets the bare IndicationException.
		if (responseArray == null || responseArray.length < 3) {
			throw new DraleroApiException.IndicationException();
		} 

		byte errorHigher = responseArray[1];
		byte errorLower = responseArray[2];

		//上层回复超时错误码
		if((errorLower & 0xff) == 130){  
			throw new DraleroApiException.SocketReadTimeoutException();  
		}

		throw new DraleroApiException.IndicationException(errorHigher,
				errorLower);
	}


	




}
