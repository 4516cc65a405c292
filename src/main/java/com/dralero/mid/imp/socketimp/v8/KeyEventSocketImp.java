/*
 * Forwards key-event reads to the system utility manager taken from DeviceManager until
 * closeKeyEvent() clears readflag. After that, readKeyEvent() returns 0 without calling the
 * device. readflag is volatile, so a close made on another thread is seen by the next read.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.dralero.frame.core.DeviceManager;
import com.dralero.frame.inf.ISystemUtil;
import com.dralero.mid.inf.KeyEventInf;

class KeyEventSocketImp implements KeyEventInf
{

	private ISystemUtil mSystemUtil;
	private volatile boolean readflag = true;

	public KeyEventSocketImp(Context context) throws Exception
	{
		// 1028: system util manager
		mSystemUtil = (ISystemUtil) DeviceManager.getInstance(context)
				.getManager(1028);
	}

	@Override
	public int readKeyEvent() throws Exception
	{

		if (readflag)
		{
			return mSystemUtil.readKeyEvent();
		}
		else
		{
			return 0;
		}
	}

	@Override
	public void closeKeyEvent() throws Exception
	{
		readflag = false;
	}

}
