/*
 * Drives an IC card through ICCardDevInf by forwarding every call to the manager from
 * ICCardManager.getNormalManager. The manager is acquired once in the constructor and never
 * released here, so open and close are empty. Beyond reset, APDU exchange, state and halt, this
 * class also offers a direct APDU path.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.iccard.ICCardManager;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.ICCardDevInf;

class ICCardDevSocketImp implements ICCardDevInf{
	private ICCardManager icCardManager = null;

	public ICCardDevSocketImp(Context context) throws Exception{
		icCardManager = ICCardManager.getNormalManager(context);
	}

	@Override
	public void open() throws Exception {

	}

	@Override
	public void close() throws Exception {

	}

	@Override
	public byte[] cardReset() throws Exception {
		byte[] data = icCardManager.reset();
		if(data != null){
			return data;
		}
		return null;
	}

	@Override
	public byte[] send(byte[] cmd) throws Exception {
		// Whatever apdu returns, null included, goes back to the caller unchanged.
		byte[] data = icCardManager.apdu(cmd);
		if(data != null){
			return data;
		}
		return null;
	}

	@Override
	public byte status() throws Exception {
		// The cast keeps the low eight bits of the state, so 300 becomes 44.
		return (byte)icCardManager.state();
	}

	@Override
	public void halt() throws Exception {
		try {
			icCardManager.halt();
		} catch (DeviceBaseException e) {
			e.printStackTrace();
			// Other exception types propagate as thrown.
			throw new DraleroApiException.IndicationException(3, e.getErrorId());
		}
	}

	@Override
	public byte[] senAsync(byte[] cmd) throws Exception {
		// This call blocks exactly like send, because it just calls it.
		return this.send(cmd);
	}

	@Override
	public byte[] sendApduDirectly(byte[] apduCommand) throws Exception {
		// This calls the manager's separate sendApduDirectly entry point instead of apdu.
		return icCardManager.sendApduDirectly(apduCommand);
	}


}
