/*
 * Contactless card reader built mostly on static RFCardNative calls. Opening turns the device's
 * NFC adapter off and closing turns it back on; errors from the adapter are printed and ignored.
 * Most responses start with a status byte, where 0 means success, and that byte is removed before
 * data is returned. sendAsync instead reads its status at byte 1 and its data from byte 2.
 */
package com.dralero.mid.imp.socketimp;

import android.nfc.NfcAdapter;

import com.dralero.dev_manager.RFCardNative;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.RFIDDevInf;
import com.dralero.mid.util.M3HexUtil;

import java.io.ByteArrayOutputStream;

class RFIDDevSocketImp extends AbstractDev implements RFIDDevInf  {
	/**
	 * Only sendAsync uses this instance; the other operations call RFCardNative statically.
	 */
	private RFCardNative rnative ;
	public RFIDDevSocketImp() throws Exception{
		super() ;
		rnative = new RFCardNative() ;
	}
	@Override
	public void open() throws Exception {
		//打开设备前关闭NFC
		try {
			NfcAdapter m_nfcAdapater = NfcAdapter.getDefaultAdapter();
			if(m_nfcAdapater != null){
                m_nfcAdapater.disable();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any nonzero open result is reported as an IndicationException without a code.
		if (RFCardNative.devOpen() != 0) {
			throw new DraleroApiException.IndicationException() ;
		}
	}

	@Override
	public byte[] reset() throws Exception {
		byte[] retByte = RFCardNative.resetCard() ;
		checkResponse(retByte);
		// On status 0 the remaining bytes are returned; any other status, or a null response,
		// yields null.
		if(retByte != null && retByte[0] == 0x0) {
			byte[] data = new byte[retByte.length -1] ;
			System.arraycopy(retByte, 1, data, 0, data.length);
			return data ;
		}else {
			return null ;
		}
	}

	@Override
	public byte[] send(byte[] apdu) throws Exception {
		byte[] retByte = RFCardNative.operateCard(apdu) ;
		checkResponse(retByte);
		if(retByte != null && retByte[0] == 0x0) {
			byte[] data = new byte[retByte.length -1] ;
			System.arraycopy(retByte, 1, data, 0, data.length);
			return data ;
		}else {
			// Unlike reset, a nonzero status returns the whole response, status byte included.
			return retByte ;
		}
	}

	@Override
	public void close() throws Exception {
		// The close result is held until NFC has been re-enabled, so NFC comes back even when
		// closing fails.
		int ret = RFCardNative.devClose();
		//关闭设备后重新打开NFC
		try {
			NfcAdapter m_nfcAdapater = NfcAdapter.getDefaultAdapter();
			if(m_nfcAdapater!=null){
                m_nfcAdapater.enable();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ret != 0){
			throw new DraleroApiException.IndicationException() ;
		}
	}

	@Override
	public byte[] halt() throws Exception {
		int ret = RFCardNative.disconnectCard() ;
		if(ret != 0){
			throw new DraleroApiException.IndicationException() ;
		}
		// Returns null once the disconnect succeeds.
		return null ;
	}

	@Override
	public byte status() throws Exception {
		int status = RFCardNative.checkCard() ;
		// Native status narrowed to its low 8 bits.
		return (byte)status ;
	}

	@Override
	public void setLed(byte led, short onTime, short offTime) throws Exception {
		ByteArrayOutputStream bao = new ByteArrayOutputStream() ;
		// Buffer is the LED byte followed by the two times as converted by M3HexUtil.shortToBytes.
		bao.write(led);
		bao.write(M3HexUtil.shortToBytes(onTime));
		bao.write(M3HexUtil.shortToBytes(offTime));
		RFCardNative.setLed(bao.toByteArray()) ;
		bao.close();
	}

	@Override
	public void setLedNew(int led, int onTime, int offTime, int flag) throws Exception {
		RFCardNative.setLedNew(led,onTime,offTime,flag);
	}

	@Override
	public void pwmbeep(byte[] beepTime) throws Exception {
		// Command 10; a null or empty response counts as success, and a nonzero first byte is
		// thrown with 8.
		byte[] result = RFCardNative.doCmdSync(10, beepTime);
		if (result != null && result.length > 0 && result[0] != 0)
			throw new DraleroApiException.IndicationException(8,result[0]);
	}

    @Override
    public int readCardType() throws Exception {

        byte[] res = RFCardNative.doCmdSync(11, null);
		if (res != null && res[0] != 0)
			throw new DraleroApiException.IndicationException(8,res[0]);
		// Card type is the byte after the status byte, sign-extended, so values above 0x7F come
		// back negative.
		return res[1];
    }

	@Override
	public byte[] getATQA() throws Exception {
		// Command 12; on status 0 the bytes after it are returned, and a null response returns
		// null.
		byte[] res = RFCardNative.doCmdSync(12, null);
		if (res != null && res[0] != 0)
			throw new DraleroApiException.IndicationException(8,res[0]);
		if (res != null) {
			byte[] data = new byte[res.length - 1];
			System.arraycopy(res, 1, data, 0, data.length);
			return data;
		}
		return null ;
	}

	@Override
	public byte[] operaIDCard(byte[] apdu) throws Exception {
		throw new Exception("The interface is nonsupport") ;
	}

	@Override
	public void forceM1Style() throws Exception {
		// 强制按M1卡处理
		int ret = RFCardNative.forceM1Style();
		if (ret != 0)
			throw new DraleroApiException.IndicationException(8,ret);

	}

	@Override
	public int presentCheck() throws Exception {
		byte[] result = RFCardNative.presentCheck();
		// Byte 1 is returned only when byte 0 is 0; otherwise the result is 0.
		if (result[0] == 0)
			return result[1];
		else
			return 0;
	}

	@Override
	public byte[] sendAsync(byte[] apdu) throws Exception {
		byte[] retByte = rnative.operateCardExtend(apdu) ;
		checkResponse(retByte) ;
		// Byte 1 holds the status here. Any nonzero value throws, so the branch below runs only on
		// status 0 and strips two bytes.
		if(retByte[1] != 0) {
			throw new DraleroApiException.IndicationException() ;
		}
		if(retByte != null && retByte[1] == 0x0) {
			byte[] data = new byte[retByte.length -2] ;
			System.arraycopy(retByte, 2, data, 0, data.length);
			return data ;
		}else {
			return null ;
		}
	}

}
