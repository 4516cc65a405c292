/*
 * Opens, closes and queries a PIN pad keyboard through static native calls, turning nonzero
 * open/close results into IndicationException(0, result).
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.PINPadGlobalNorKeyNative;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.PINPadGlobalNorKeyUtilInf;

class PINPadGlobalNorKeyUtil extends AbstractDev implements PINPadGlobalNorKeyUtilInf {

	public PINPadGlobalNorKeyUtil() throws Exception {
		super();
	}
	
	@Override
	public void openPinpadKeyboard() throws Exception {
		int result = PINPadGlobalNorKeyNative.pinpadKeybordOpen();
		if (result != 0) {
			throw new DraleroApiException.IndicationException(0, result);
		}
	}

	@Override
	public void closePinpadKeyboard() throws Exception {
		int result = PINPadGlobalNorKeyNative.pinpadKeybordClose();
		if (result != 0) {
			throw new DraleroApiException.IndicationException(0, result);
		}
	}

	@Override
	public int pinpadKeyboardState() throws Exception {
		int res = 0;
		// 返回数组组成：[0] 错误码，[1] 键盘状态
		byte[] result = PINPadGlobalNorKeyNative.pinpadKeybordState();
		// A response of one byte is treated as failure and its byte is used as the code.
		if (result == null) {
			throw new Exception("pinpadKeybordState returned no response");
		}
		if (result.length <= 1) {
			throw new DraleroApiException.IndicationException(0, result[0]);
		}
		if (result[0] != 0) {
			throw new DraleroApiException.IndicationException(0, result[0]);
		}
		// The state is byte 1, sign-extended; a nonzero byte 0 is thrown as the code.
		res = result[1];

		return res;
	}


}
