/*
 * Routes PSAM card calls to one of three native classes chosen by the slot id given to the
 * constructor (1, 2 or 3). Any other id makes every method throw IndicationException(0, 6). open,
 * close and setETU ignore native results. cardReset and send require byte 0 of the reply to be
 * zero and return the bytes after it.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.PSAM1CardNative;
import com.dralero.dev_manager.PSAM2CardNative;
import com.dralero.dev_manager.PSAM3CardNative;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.PSAMDevinf;

class PSAMDevSocketImp extends AbstractDev implements PSAMDevinf {

	/**
	 * Set once by the constructor and read by every switch.
	 */
	private byte PSAMCardDevid = 0x00;

	public PSAMDevSocketImp(byte PSAMid) throws Exception {
		super();
		this.PSAMCardDevid = PSAMid;
	}

	@Override
	public void open() throws Exception {
		switch (PSAMCardDevid) {
		case (byte) 0x01:
			PSAM1CardNative.devOpen();
			break;
		case (byte) 0x02:
			PSAM2CardNative.devOpen();
			break;
		case (byte) 0x03:
			PSAM3CardNative.devOpen();
			break;
		default:
			throw new DraleroApiException.IndicationException(0, 6);
		}

	}

	@Override
	public byte[] cardReset() throws Exception {
		byte[] retDatas = null;
		switch (PSAMCardDevid) {
		case (byte) 0x01:
			retDatas = PSAM1CardNative.resetCard();
			break;
		case (byte) 0x02:
			retDatas = PSAM2CardNative.resetCard();
			break;
		case (byte) 0x03:
			retDatas = PSAM3CardNative.resetCard();
			break;
		default:
			throw new DraleroApiException.IndicationException(0, 6);
		}
		// The native status itself is not passed on: the exception carries slot id plus 3 and 16,
		// e.g. slot 2 gives IndicationException(5, 16).
		if (retDatas[0] != 0) {
			throw new DraleroApiException.IndicationException(PSAMCardDevid + 3,
					16);
		}

		byte[] cardReset = new byte[retDatas.length - 1];
		System.arraycopy(retDatas, 1, cardReset, 0, cardReset.length);
		return cardReset;
	}

	@Override
	public byte[] send(byte[] datas) throws Exception {
		byte[] retDatas = null;
		switch (PSAMCardDevid) {
		case (byte) 0x01:
			retDatas = PSAM1CardNative.operateCard(datas);
			break;
		case (byte) 0x02:
			retDatas = PSAM2CardNative.operateCard(datas);
			break;
		case (byte) 0x03:
			retDatas = PSAM3CardNative.operateCard(datas);
			break;
		default:
			throw new DraleroApiException.IndicationException(0, 6);
		}
		if (retDatas[0] != 0) {
			throw new DraleroApiException.IndicationException(PSAMCardDevid + 3,
					16);
		}
		// Despite the name, this holds the card's reply to the command with the status byte
		// removed.
		byte[] cardReset = new byte[retDatas.length - 1];
		System.arraycopy(retDatas, 1, cardReset, 0, cardReset.length);
		return cardReset;
	}

	@Override
	public void close() throws Exception {
		switch (PSAMCardDevid) {
		case (byte) 0x01:
			PSAM1CardNative.devClose();
			break;
		case (byte) 0x02:
			PSAM2CardNative.devClose();
			break;
		case (byte) 0x03:
			PSAM3CardNative.devClose();
			break;
		default:
			throw new DraleroApiException.IndicationException(0, 6);
		}

	}

	@Override
	public void setETU(byte etu) throws Exception {
		switch (PSAMCardDevid) {
		case (byte) 0x01:
			PSAM1CardNative.devSetETU(etu);
			break;
		case (byte) 0x02:
			PSAM2CardNative.devSetETU(etu);
			break;
		case (byte) 0x03:
			PSAM3CardNative.devSetETU(etu);
			break;
		default:
			throw new DraleroApiException.IndicationException(0, 6);
		}
	}
}
