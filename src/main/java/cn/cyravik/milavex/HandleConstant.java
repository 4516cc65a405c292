/*
 * Integer result codes: failures are negative, -1 through -12, while registration outcomes are
 * positive, 11 through 13.
 */
package cn.cyravik.milavex;

/**
 * 错误号
 *
 */
public class HandleConstant {

	public final static int nfcerror = -1;
	public final static int socketerror = -2;
	public final static int readerror = -3;
	public final static int deviceerror = -4;
	public final static int apperror = -5;
	public final static int carderror = -6;
	public final static int clineterror = -7;
	public final static int stateserror = -8;
	public final static int outmoneyerror = -9;
	public final static int verfiyerror = -10;//证书验证不通过
	public final static int resourceerror = -11;//读卡器无法使用
	public final static int noSIMerror = -12;//sim卡读取失败

	
	/**
	 * Magnitudes 11 to 13 also occur among the errors, so callers must compare the signed value;
	 * 11 and -11 are different codes.
	 */
	public final static int AlreadyRegister = 11;
	public final static int RegisterOk = 12;
	public final static int RegisterFail = 13;
}
