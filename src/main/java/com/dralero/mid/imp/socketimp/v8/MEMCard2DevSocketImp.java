/*
 * Adapts a MemoryCard102Manager to MEMCard2DevInf. reset, write, eraseData, verifyPassword and
 * changePassword catch the manager's exceptions and report false. read, the AZE checks and the
 * fixed-address helpers let exceptions propagate. Password methods check the array length before
 * calling the manager: 2 bytes for the main password, 6 for AZE1, and 4 for AZE2 before a flag
 * byte is appended.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.lorrivia.dev.memorycard.MemoryCard102Manager;
import com.dralero.mid.inf.MEMCard2DevInf;

import java.io.ByteArrayOutputStream;

class MEMCard2DevSocketImp implements MEMCard2DevInf
{

	MemoryCard102Manager memCardManager ;
	
	public MEMCard2DevSocketImp(Context context) throws Exception
	{
		memCardManager =  MemoryCard102Manager.getManager(context);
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
	public byte[] read(short addr, short len) throws Exception
	{
		return memCardManager.read(addr, len);
	}

	@Override
	public boolean write(short addr, byte[] data) throws Exception
	{
		boolean isTrue = false;
		try
		{
			// The manager's write takes its length in bits, so 2 bytes of data give 16.
			int bitLens = data.length * 8;
			isTrue = memCardManager.write(addr, bitLens, data);
		}
		catch (Exception e)
		{
		}

		return isTrue;
	}

	@Override
	public byte status() throws Exception
	{
		int state = memCardManager.state();
		return (byte) state;
	}

	@Override
	public boolean eraseData(short startAddr, short len) throws Exception
	{
		
		boolean isTrue = false;
		try
		{
			isTrue = memCardManager.swipeData(startAddr, len);
		}
		catch (Exception e)
		{
		}
		
		return isTrue;
	}

	@Override
	public boolean verifyPassword(byte[] psw) throws Exception
	{
		boolean isTrue = false;
		// A null array or one not exactly 2 bytes long is rejected before the manager is called.
		// This exception is thrown outside the try, so it reaches the caller.
		if (psw == null || psw.length != 2)
		{
			throw new IllegalArgumentException("illegal password");
		}
		try {
			
			isTrue = memCardManager.verifyPassword(psw);
		} catch (Exception e) {
		}
		return isTrue;
	}

	@Override
	public boolean changePassword(byte[] newPsw) throws Exception
	{
		if (newPsw == null || newPsw.length != 2)
		{
			throw new IllegalArgumentException("illegal password");
		}
		try
		{
			// Success is inferred only from the call returning without an exception; a failure
			// prints a stack trace and returns false.
			memCardManager.changePassword(newPsw);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean verifyAZE1Password(byte[] psw) throws Exception
	{
		if (psw == null || psw.length != 6)
		{
			throw new IllegalArgumentException("illegal password");
		}
		// Uses the same manager verifyPassword call as the 2-byte check, but passes the 6 bytes
		// unchanged and lets any exception propagate.
		return memCardManager.verifyPassword(psw);
	}

	@Override
	public boolean verifyAZE2Password(byte[] psw, boolean isPbocAPP)
			throws Exception
	{

		if (psw == null || psw.length != 4)
		{
			throw new IllegalArgumentException("illegal password");
		}

		// 先将备密码复制到一个新的字节数组
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		// The array sent to the manager is 5 bytes: the 4 password bytes, then 0 for a PBOC
		// application or 1 otherwise.
		byteOutputStream.write(psw);
		if (isPbocAPP)
		{
			byteOutputStream.write(0);
		}
		else
		{
			byteOutputStream.write(1);
		}

		return memCardManager.verifyPassword(byteOutputStream
				.toByteArray());
	}

	@Override
	public boolean personalization() throws Exception
	{
		// 写空数据到散区失效物理区块的其中一个即可达到锁散区效果
		return memCardManager.write(0x0610, 16, new byte[0]);
	}
	@Override
	public byte[] readAZE1Password() throws Exception
	{
		return memCardManager.read(0x02B0, 48);
	}
	@Override
	public byte[] readAZE2Password() throws Exception
	{
		return memCardManager.read(0x04E0, 32);
	}

	@Override
	public boolean fuseEC2EN() throws Exception
	{
		// 写空数据到EC/EN域的失效物理区块的其中一个即可达到锁EC/EN域效果
		return memCardManager.write(0x05F9,16, new byte[0]);
	}
	
}
