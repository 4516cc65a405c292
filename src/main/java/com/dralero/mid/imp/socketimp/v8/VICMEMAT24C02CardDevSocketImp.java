/*
 * Adapts the AT24C02 interface onto a MemoryCardAT24C02Manager taken from the Context. write, read
 * and status go straight to the manager, so its exceptions reach the caller, while open and close
 * do no device work and always return true.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.lorrivia.dev.memorycard.MemoryCardAT24C02Manager;
import com.dralero.mid.inf.MEMAT24C02CardDevInf;

public class VICMEMAT24C02CardDevSocketImp implements MEMAT24C02CardDevInf {

	private MemoryCardAT24C02Manager memCard;


	public VICMEMAT24C02CardDevSocketImp(Context context) throws Exception {

		memCard = MemoryCardAT24C02Manager.getVerticalManager(context);

	}
	
	
	/* (non-Javadoc)
	 * @see com.dralero.mid.inf.MEMAT24C02CardDevInf#open()
	 */
	@Override
	public boolean open() throws Exception {

		return true;
	}

	/* (non-Javadoc)
	 * @see com.dralero.mid.inf.MEMAT24C02CardDevInf#close()
	 */
	@Override
	public boolean close() throws Exception {

		return true;
	}

	/* (non-Javadoc)
	 * @see com.dralero.mid.inf.MEMAT24C02CardDevInf#write(byte, byte, byte[])
	 */
	@Override
	public boolean write(byte address, byte length, byte[] data)
			throws Exception {

		// The length is passed separately from the array and is not checked against data.length
		// here.
		return memCard.write(address, length, data);
	}

	/* (non-Javadoc)
	 * @see com.dralero.mid.inf.MEMAT24C02CardDevInf#read(byte, byte)
	 */
	@Override
	public byte[] read(byte address, byte length)
			throws Exception {

		return memCard.read(address, length);
	}

	/* (non-Javadoc)
	 * @see com.dralero.mid.inf.MEMAT24C02CardDevInf#status()
	 */
	@Override
	public byte status() throws Exception {
		
		// Only the low eight bits of the int state are kept.
		return (byte)memCard.state();
	}
}
