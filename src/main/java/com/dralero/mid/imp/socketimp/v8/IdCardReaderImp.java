/*
 * Adapts an IDCardManager to the IdCardReader interface by polling it until a card is read, the
 * deadline passes or the shared searching flag is cleared. searchIdCard holds mLock for the whole
 * search. It checks the manager's status and reset result first, then loops on searchIDCard and
 * copies the fields of the result into a new IdCardInfo. close() locks the instance rather than
 * mLock, so it can be called while a search is running and clears searching to cancel it.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;
import android.os.SystemClock;

import com.lorrivia.dev.idcard.IDCardInfo;
import com.lorrivia.dev.idcard.IDCardManager;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.IdCardReader;

public class IdCardReaderImp implements IdCardReader
{
	private IDCardManager idCardManager;
	private Object mLock = new Object();
	private boolean searching = false;

	public IdCardReaderImp(Context context) throws Exception
	{
		idCardManager = IDCardManager.getManager(context);
	}

	@Override
	public synchronized void open() throws Exception
	{
			
	}

	@Override
	public synchronized void close() throws Exception
	{
		searching = false;
	}

	private final int TIMEOUT = 30000;

	@Override
	public IdCardInfo searchIdCard(int timeout) throws DraleroApiException.SocketReadCancelException, Exception
	{
		synchronized (mLock)
		{

			searching = true;

			// A timeout of -1 selects the 30000 ms default. Any other value, including 0, is used
			// as given, in milliseconds.
			if (timeout == -1)
			{
				timeout = TIMEOUT;
			}

			long start = SystemClock.uptimeMillis();

			// A nonzero status or reset result aborts with DevOperateException before any polling
			// starts.
			if (idCardManager.getStatus() != 0)
			{
				throw new DraleroApiException.DevOperateException();
			}
			if (idCardManager.reset() != 0)
			{
				throw new DraleroApiException.DevOperateException();
			}

			IdCardReader.IdCardInfo idCardInfo = new IdCardInfo();

			IDCardInfo info = null;
		
			while (searching)
			{
				
				// An exception from a single poll is swallowed, so the loop keeps retrying until
				// it times out or is cancelled.
				try
				{
					info = idCardManager.searchIDCard();
				}
				catch (Exception e)
				{
			
				}

				if (info != null)
				{
					break;
				}

				// Example: with timeout 30000 and start 1000, this fires on the first check after
				// uptime passes 31000. If close() has already cleared searching, a cancel is
				// reported instead of a timeout.
				if ((SystemClock.uptimeMillis() - start) > timeout)
				{
					if (!searching) throw new DraleroApiException.SocketReadCancelException();
					searching = false;					
					throw new DraleroApiException.SocketReadTimeoutException();
				}

				if (!searching) throw new DraleroApiException.SocketReadCancelException();

			}

			// The loop ends either by breaking on a card or because searching went false; the
			// second case is reported as a cancel.
			if (!searching) throw new DraleroApiException.SocketReadCancelException();
			
			if (info != null)
			{
				idCardInfo.setName(info.getName());
				idCardInfo.setSex(info.getSex());
				idCardInfo.setMz(info.getMinority());
				idCardInfo.setBirth(info.getBirth());
				idCardInfo.setAddress(info.getAddress());
				idCardInfo.setId(info.getId());
				idCardInfo.setCreateOrg(info.getIssuer());
				idCardInfo.setValidatebegin(info.getValidatebegin());
				idCardInfo.setValidateend(info.getValidateend());
				idCardInfo.setNewAdd(info.getNewAdd());
				idCardInfo.setPictureBytes(info.getPictureBytes());
				idCardInfo.setPicture(info.getPicture());
			}

			return idCardInfo;
		}
	}
	
	   
}
