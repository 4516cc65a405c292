package com.dralero.mid.imp.socketimp;

import com.dralero.mid.exception.DraleroApiException;

/**
 * Base of the v1 adapters: checkResponse reads a native reply {status, errorHigh, errorLow}.
 */
abstract class AbstractDev {

	AbstractDev() {
	}

	protected void checkResponse(byte[] responseArray) throws Exception {
		if (responseArray != null && responseArray.length != 0 && responseArray[0] == 0) {
			return;
		}
		if (responseArray == null || responseArray.length < 3) {
			throw new DraleroApiException.IndicationException();
		}
		if ((responseArray[2] & 0xff) == 0x82) {
			throw new DraleroApiException.SocketReadTimeoutException();
		}
		throw new DraleroApiException.IndicationException(responseArray[1], responseArray[2]);
	}
}
