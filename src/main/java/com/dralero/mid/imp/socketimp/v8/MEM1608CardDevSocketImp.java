/*
 * Thin adapter from MEM1608CardDevInf to a MemoryCard1608Manager obtained once in the constructor.
 * open and close do nothing and report true. The other calls forward directly, with the state
 * narrowed to a byte and the byte keyWordA flag turned into a boolean.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.lorrivia.dev.memorycard.MemoryCard1608Manager;
import com.dralero.mid.inf.MEM1608CardDevInf;

class MEM1608CardDevSocketImp implements MEM1608CardDevInf {
	private MemoryCard1608Manager memCard;

	public MEM1608CardDevSocketImp(Context context) throws Exception {

		memCard = MemoryCard1608Manager.getManager(context);

	}

	@Override
	public boolean open() throws Exception {

		return true;
	}

	@Override
	public boolean close() throws Exception {

		return true;

	}

	@Override
	public boolean reset() throws Exception {

		return memCard.reset();
	}

	@Override
	public boolean write(byte sectorAddress, byte blockAddress, byte[] data)
			throws Exception {

		return memCard.write(sectorAddress, blockAddress, data);

	}

	@Override
	public byte[] read(byte sectorAddress, byte blockAddress, short length)
			throws Exception {
		return memCard.read(sectorAddress, blockAddress, length);

	}

	@Override
	public byte status() throws Exception {
		// The cast keeps only the low 8 bits of the manager's int state.
		return (byte) memCard.state();
	}

	@Override
	public boolean verifyPsw(byte keyType, byte keyWordA, byte[] data)
			throws Exception {

		// Only a keyWordA of exactly 1 means true; 0, 2 or any other value passes false.
		return memCard.verify(keyType, keyWordA == 1 ? true : false, data);

	}

	@Override
	public byte[] readAccessAuthority() throws Exception {
		return memCard.readArData();

	}

	@Override
	public byte[] readPswErrorCounter(byte keyType, byte keyWordA)
			throws Exception {

		// Uses the same 1-means-true mapping of keyWordA as verifyPsw.
		return memCard.readPac(keyType, keyWordA == 1 ? true : false);

	}

}
