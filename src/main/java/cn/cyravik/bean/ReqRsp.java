/*
 * Carries two strings, CLIENT_NO and RESULT_CODE, each available as a public field and through a
 * getter and setter.
 */
package cn.cyravik.bean;

public class ReqRsp
{
	public String CLIENT_NO;
	public String RESULT_CODE;
	public String getCLIENT_NO() {
		return CLIENT_NO;
	}
	public String getRESULT_CODE() {
		return RESULT_CODE;
	}
	public void setCLIENT_NO(String cLIENT_NO) {
		CLIENT_NO = cLIENT_NO;
	}
	public void setRESULT_CODE(String rESULT_CODE) {
		RESULT_CODE = rESULT_CODE;
	}
}
