/*
 * Forwards page/index reads and writes and the state query to a MemoryCardAT24C02Manager obtained
 * once in the constructor. open and close are no-ops that always return true.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.lorrivia.dev.memorycard.MemoryCardAT24C02Manager;
import com.dralero.mid.inf.MEMAT24C02CardDevInf;

class MEMAT24C02CardDevSocketImp implements MEMAT24C02CardDevInf
{

	private MemoryCardAT24C02Manager memCard;

	public MEMAT24C02CardDevSocketImp(Context context) throws Exception
	{
		memCard = MemoryCardAT24C02Manager.getManager(context);
	}

	@Override
	public boolean open() throws Exception
	{

		return true;
	}

	@Override
	public boolean close() throws Exception
	{

		return true;

	}

	@Override
	public boolean write(byte page, byte index, byte[] data) throws Exception
	{

		return memCard.write(page, index, data);
	}

	@Override
	public byte[] read(byte page, byte index) throws Exception
	{

		return memCard.read(page, index);
	}

	@Override
	public byte status() throws Exception
	{

		// Casting the int state to byte keeps only its low 8 bits.
		return (byte) memCard.state();
	}

}
