/*
 * Reports an IC card's reset answer, exchanges APDUs with it, reads its state and halts it through
 * ICCard2DevInf, forwarding each call to the manager from ICCardManager.getVerticalManager. That
 * manager is fetched once in the constructor and shared by every call, so open and close do
 * nothing.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.iccard.ICCardManager;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.ICCard2DevInf;

class ICCard2DevSocketImp implements ICCard2DevInf{
	private ICCardManager icCardManager = null;

	public ICCard2DevSocketImp(Context context) throws Exception{
		icCardManager = ICCardManager.getVerticalManager(context);
	}

	@Override
	public void open() throws Exception {
	}

	@Override
	public void close() throws Exception {
	}

	@Override
	public byte[] cardReset() throws Exception {
		// The reset answer passes through unchanged, and a null from the manager also reaches the
		// caller as null.
		byte[] data = icCardManager.reset();
		if(data != null){
			return data;
		}
		return null;
	}

	@Override
	public byte[] send(byte[] cmd) throws Exception {
		byte[] data = icCardManager.apdu(cmd);
		if(data != null){
			return data;
		}
		return null;
	}

	@Override
	public byte status() throws Exception {
        // Narrowing the int state to a byte keeps only its low eight bits, so 200 arrives as -56.
        return (byte) icCardManager.state();
    }

	@Override
	public void halt() throws Exception {
		try {
			icCardManager.halt();
		} catch (DeviceBaseException e) {
			e.printStackTrace();
			// Only DeviceBaseException is converted, into IndicationException with code 3 and the
			// device error id.
			throw new DraleroApiException.IndicationException(3, e.getErrorId());
		}
	}

	@Override
	public byte[] senAsync(byte[] cmd) throws Exception {
		return this.send(cmd);
	}

}
