/*
 * Adapts the 1608 memory-card interface onto a MemoryCard1608Manager and returns the manager's
 * answer unchanged, including any exception it throws. open and close do no device work and always
 * report true, so the manager can be used as soon as the constructor returns. The only translation
 * happens in verifyPsw and readPswErrorCounter, which turn their second byte argument into a
 * boolean before calling the manager.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.lorrivia.dev.memorycard.MemoryCard1608Manager;
import com.dralero.mid.inf.MEM1608CardDevInf;

public class VICMEM1608CardDevSocketImp implements MEM1608CardDevInf {

	private MemoryCard1608Manager memCard;
	
	public VICMEM1608CardDevSocketImp(Context context) throws Exception {
		
		// Obtained from the Context once; every method below uses this same instance.
		memCard = MemoryCard1608Manager.getUprightManager(context);
		
	}

	/* (non-Javadoc)
	 * @see com.dralero.mid.inf.MEM1608CardDevInf#open()
	 */
	@Override
	public boolean open() throws Exception {
		
		return true;
	}

	/* (non-Javadoc)
	 * @see com.dralero.mid.inf.MEM1608CardDevInf#close()
	 */
	@Override
	public boolean close() throws Exception {
		
		return true;
	}

	/* (non-Javadoc)
	 * @see com.dralero.mid.inf.MEM1608CardDevInf#write(byte, byte, byte[])
	 */
	@Override
	public boolean write(byte sectorNo, byte blockNo, byte[] dataToSend)
			throws Exception {
		
		return memCard.write(sectorNo, blockNo, dataToSend);
	}

	/*
	 * 	
	 * (非 Javadoc)

	  	
	 * @throws Exception
	 * <p>Title: read</p>  
	 * <p>Description: </p>  
	 * @param sectorNo
	 * @param blockNo
	 * @param length
	 * @return  
	 * @see com.dralero.mid.inf.MEM1608CardDevInf#read(byte, byte, short)  
	 */ 
	 
	@Override
	public byte[] read(byte sectorNo, byte blockNo, short length)
			throws Exception {
		
		// The length is a short, so a caller can ask for more than 127 bytes; the value reaches
		// the manager unchanged.
		return memCard.read(sectorNo,blockNo,length);
	}

	/*
	 * 	
	 * (非 Javadoc)

	  	
	 * @throws Exception
	 * <p>Title: reset</p>  
	 * <p>Description: </p>  
	 * @return  
	 * @see com.dralero.mid.inf.MEM1608CardDevInf#reset()  
	 */ 
	@Override
	public boolean reset() throws Exception {
		
		return memCard.reset();

	}

	/*
	 * 	
	 * (非 Javadoc)

	  	
	 * @throws Exception
	 * <p>Title: status</p>  
	 * <p>Description: </p>  
	 * @return  
	 * @see com.dralero.mid.inf.MEM1608CardDevInf#status()  
	 */ 
	@Override
	public byte status() throws Exception {
		
		// Only the low eight bits of the manager's int state survive the cast.
		return (byte) memCard.state();

	}

	/*
	 * 	
	 * (非 Javadoc)

	  	
	 * @throws Exception
	 * <p>Title: verifyPsw</p>  
	 * <p>Description: </p>  
	 * @param keyType
	 * @param sectorNo
	 * @param pswA
	 * @return  
	 * @see com.dralero.mid.inf.MEM1608CardDevInf#verifyPsw(byte, byte, byte[])  
	 */ 
	@Override
	public boolean verifyPsw(byte keyType, byte sectorNo, byte[] pswA)
			throws Exception {
		// Only 0x01 becomes true; 0x00, 0x02 and every other value become false. keyType and the
		// password bytes are passed through unchanged.
		return memCard.verify(keyType,sectorNo == 0x01,pswA);

	}

	/*
	 * 	
	 * (非 Javadoc)

	  	
	 * @throws Exception
	 * <p>Title: readAccessAuthority</p>  
	 * <p>Description: </p>  
	 * @return  
	 * @see com.dralero.mid.inf.MEM1608CardDevInf#readAccessAuthority()  
	 */ 
	@Override
	public byte[] readAccessAuthority() throws Exception {
		
		return memCard.readArData();

	}

	/*
	 * 	
	 * (非 Javadoc)

	  	
	 * @throws Exception
	 * <p>Title: readPswErrorCounter</p>  
	 * <p>Description: </p>  
	 * @param keyType
	 * @param sectorNo
	 * @return  
	 * @see com.dralero.mid.inf.MEM1608CardDevInf#readPswErrorCounter(byte, byte)  
	 */ 
	@Override
	public byte[] readPswErrorCounter(byte keyType,byte sectorNo) throws Exception {
		// Uses the same mapping as verifyPsw: a sectorNo of 0x01 gives true and anything else
		// gives false.
		boolean blockType = false;
		if(sectorNo == 0x01) blockType = true;
		else blockType = false;
		return memCard.readPac(keyType,blockType);
	}





}
