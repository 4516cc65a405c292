/*
 * Adapts a MemoryCard4442Manager, obtained once in the constructor, to MEMCardDevInf. The writes,
 * reset, verify and protect-data writes swallow manager exceptions and return false. The reads,
 * status and readAtrData let exceptions through. Passwords must be exactly 3 bytes, which is
 * checked before the manager is called.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.lorrivia.dev.memorycard.MemoryCard4442Manager;
import com.dralero.mid.inf.MEMCardDevInf;

class MEMCardDevSocketImp implements MEMCardDevInf
{
	private MemoryCard4442Manager memCardManager;

	public MEMCardDevSocketImp(Context context) throws Exception
	{
		memCardManager = MemoryCard4442Manager.getManager(context);
	}

	@Override
	public void open() throws Exception
	{

	}

	@Override
	public void close() throws Exception
	{

	}

	@Override
	public boolean reset() throws Exception
	{

		boolean isTrue = false;
		try
		{
			isTrue = memCardManager.reset();
		}
		catch (Exception e)
		{
		}

		return isTrue;
	}

	@Override
	public byte[] read(byte addr, byte len) throws Exception
	{
		// The length here is a byte; readData makes the same manager call with an int length.
		return memCardManager.read(addr,len);

	}

	@Override
	public boolean write(byte addr, byte data) throws Exception
	{
		boolean isTrue = false;
		try
		{
			// Uses the single-byte form of the manager's write; writeData passes a byte array
			// instead.
			isTrue = memCardManager.write(addr, data);
		}
		catch (Exception e)
		{
		}

		return isTrue;
	}

	@Override
	public byte status() throws Exception
	{
		return (byte) memCardManager.state();
	}

	@Override
	public byte[] readProtectData() throws Exception
	{

		return memCardManager.readProtectData();
	}

	@Override
	public boolean writeProtectData(byte addr, byte data) throws Exception
	{
		boolean isTrue = false;
		try
		{
			// The single data byte is wrapped in a one-element array for the manager.
			isTrue = memCardManager.writeProtectData(addr, new byte[] {data });
		}
		catch (Exception e)
		{
		}

		return isTrue;
	}

	@Override
	public byte[] readSecurityData() throws Exception
	{

		return memCardManager.readSecureData();
	}

	@Override
	public boolean verify(byte swa, byte[] password) throws Exception
	{
		// A null or non-3-byte password raises IllegalArgumentException outside the try, so it
		// reaches the caller.
		if (password == null || password.length != 3)
		{
			throw new IllegalArgumentException("password data is invalid");
		}
		boolean isTrue = false;
		try
		{
			isTrue = memCardManager.verify(swa, password);
		}
		catch (Exception e)
		{
		}
		return isTrue;
	}

	@Override
	public byte[] readAtrData() throws Exception
	{

		return memCardManager.readAtrData();
	}

	@Override
	public boolean changePassword(byte[] newPassword) throws Exception
	{
		if (newPassword == null || newPassword.length != 3)
		{
			throw new IllegalArgumentException("password data invalid");
		}

		try
		{
			// changePassword reports true whenever this call returns without throwing; any
			// exception is printed and gives false.
			memCardManager.changePassword(newPassword);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public byte[] readData(byte addr, int length) throws Exception
	{

		// Same manager read as read(), but the int length allows values above 127, which a byte
		// cannot hold.
		return memCardManager.read(addr, length);

	}

	@Override
	public boolean writeData(byte addr, byte[] data) throws Exception
	{

		boolean isTrue = false;
		try
		{
			// Same swallow-and-return-false handling as write(byte, byte).
			isTrue = memCardManager.write(addr, data);
		}
		catch (Exception e)
		{
		}

		return isTrue;
	}

}
