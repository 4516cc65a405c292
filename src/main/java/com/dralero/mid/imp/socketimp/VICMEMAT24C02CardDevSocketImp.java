/*
 * Drives an AT24C02 memory card through static VICMEMAT24C02CardNative calls, turning a native
 * result of 0 into true. Read and write both send opt and lenth as the first two request bytes.
 * Read returns the reply after checkResponse with its first byte removed.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.VICMEMAT24C02CardNative;
import com.dralero.mid.inf.MEMAT24C02CardDevInf;

import java.io.ByteArrayOutputStream;

public class VICMEMAT24C02CardDevSocketImp extends AbstractDev implements MEMAT24C02CardDevInf {

	public VICMEMAT24C02CardDevSocketImp() throws Exception {
		super();
	}

	@Override
	public boolean open() throws Exception {		
		int result = 0xff;
		
		result=VICMEMAT24C02CardNative.devOpen();
		if(result==0){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public boolean close() throws Exception {
		int result = 0xff;
		
		result=VICMEMAT24C02CardNative.devClose();
		if(result==0){
			return true;
		}else{
			return false;
		}
	
	}

	@Override
	public byte status() throws Exception {
		return VICMEMAT24C02CardNative.checkCard();
	}

	@Override
	public byte[] read(byte opt, byte lenth) throws Exception {
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		bais.write(opt);
		bais.write(lenth);
		byte[] result = VICMEMAT24C02CardNative.readCard(bais.toByteArray());
		checkResponse(result);
		byte[] ret = new byte[result.length - 1];
		System.arraycopy(result, 1, ret, 0, ret.length);
		return ret;
	}

	@Override
	public boolean write(byte opt, byte lenth, byte[] dat) throws Exception {
		// dat must be exactly 8 bytes, which gives a 10-byte request of opt, lenth and dat. lenth
		// is sent as given and is never compared with dat.
		if (dat == null || dat.length != 8) {
			throw new IllegalArgumentException("illegal data");
		}
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		bais.write(opt);
		bais.write(lenth);
		bais.write(dat);
		return VICMEMAT24C02CardNative.writeCard(bais.toByteArray())==0;
	}
}
