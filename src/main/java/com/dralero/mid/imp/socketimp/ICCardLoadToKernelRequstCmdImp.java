/*
 * Sends user and application responses to the financial kernel through static methods of
 * ImportKernelRequestNative. These responses include the amount, PIN, account type, cardholder
 * check result, AID choice, voice referral result, prompt result, application configuration,
 * electronic-cash tip, PAN confirmation and e-wallet MAC2 data. Every method forwards its bytes
 * and raises DraleroApiException.PBOCException when the native call returns nonzero. No instance
 * state is held between calls.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.ImportKernelRequestNative;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.ICCardLoadToKernelRequstCmdInf;

/**
 * 功    能：IC卡数据请求 接口实现
 */

class ICCardLoadToKernelRequstCmdImp extends AbstractDev implements ICCardLoadToKernelRequstCmdInf {


	/**
	 * 构造函数
	 * @throws Exception 
	 */
	public ICCardLoadToKernelRequstCmdImp() throws Exception {
		// The object is created and not kept; every call below is static, so this line serves only
		// to run ImportKernelRequestNative's constructor.
		new ImportKernelRequestNative();
	}
	@Override
	public void amountByUser(byte[] abyte1) throws Exception {
			int result = ImportKernelRequestNative.enterUserMoneySum(abyte1);
			if (result != 0) {
				throw new DraleroApiException.PBOCException();
			}

	} 


	@Override
	public void pinByUser(byte[] abyte1) throws Exception {
		int result = ImportKernelRequestNative.enterUserPINData(abyte1);
		if (result != 0) {
			throw new DraleroApiException.PBOCException();
		}
		
	}

	@Override
	public void accTypeSelectByUser(byte[] abyte1) throws Exception {
		int result = ImportKernelRequestNative.selectUserAccountType(abyte1);
		if (result != 0) {
			throw new DraleroApiException.PBOCException();
		}
		
	}

	@Override
	public void resultOfUserAuthentication(byte[] abyte1) throws Exception {
		int result = ImportKernelRequestNative.authCardHolderIdentityResult(abyte1);
		if (result != 0) {
			throw new DraleroApiException.PBOCException();
		}
		
	}

	@Override
	public void resultOfAIDSelect(byte[] abyte1) throws Exception {
			
		int result = ImportKernelRequestNative.selectMultiAIDResult(abyte1);
		if (result != 0) {
			throw new DraleroApiException.PBOCException();
		}
		
	}

	@Override
	public void resultOfIssuerVoiceReference(byte... abyte1) throws Exception {

		// Varargs lets callers pass single bytes or an array, and a call with no arguments
		// forwards an empty array.
		int result = ImportKernelRequestNative.issuingBankVoiceRefResult(abyte1);
		if (result != 0) {
			throw new DraleroApiException.PBOCException();
		}
		
	}

	@Override
	public void resultOfMessageExcute(byte abyte1) throws Exception {

		// The single result byte is wrapped in a one-element array because the native call takes a
		// byte[].
		byte[] inparam = {abyte1};
		int result = ImportKernelRequestNative.hintExecutionResult(inparam);
		if (result != 0) {
			throw new DraleroApiException.PBOCException();
		}
		
	}

	@Override
	public void appConfigData(byte[] abyte1) throws Exception {

		int result = ImportKernelRequestNative.configureAppData(abyte1);
		if (result != 0) {
			throw new DraleroApiException.PBOCException();
		}
		
	}

	@Override
	public void resultOfElectricCashTip(byte... abyte1) throws Exception {

		int result = ImportKernelRequestNative.resultOfElectricCashTip(abyte1);
		if (result != 0) {
			throw new DraleroApiException.PBOCException();
		}
		
	}

	@Override
	public void panInfoConfirm(byte abyte1) throws Exception {

		// Uses the same one-byte wrapping as resultOfMessageExcute.
		byte[] inparam = {abyte1};
		int result = ImportKernelRequestNative.panInfoConfirm(inparam);
		if (result != 0) {
			throw new DraleroApiException.PBOCException();
		}
		
	}

	@Override
	public void resultOfEWalletMac2Data(byte[] abyte1) throws Exception {

		int result = ImportKernelRequestNative.loadMac2DataForEWallet(abyte1);
		if (result != 0) {
			throw new DraleroApiException.PBOCException();
		}
		
	}

	/**
	 * No resources are held, so there is nothing to release.
	 */
	@Override
	public void release() throws Exception {
		
	}
}
