/*
 * Plain data holder for an audit response: a boolean result plus authorization code, message and
 * type strings, each read and written through a getter and setter pair.
 */
package cn.cyravik.milavex;

public class queryRps {
	/**
	 * Stays false until setResult is called, just as the string fields stay null until set.
	 */
	private boolean result;//审核结果

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	private String authorityCode;//授权码编号
	private String authorityMsg;
	private String authorityType;//卡功能类型

	public String getAuthorityCode() {
		return authorityCode;
	}

	public String getAuthorityMsg() {
		return authorityMsg;
	}

	public String getAuthorityType() {
		return authorityType;
	}

	public void setAuthorityCode(String authorityCode) {
		this.authorityCode = authorityCode;
	}

	public void setAuthorityMsg(String authorityMsg) {
		this.authorityMsg = authorityMsg;
	}

	public void setAuthorityType(String authorityType) {
		this.authorityType = authorityType;
	}
}
