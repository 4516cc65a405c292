/*
 * Holds the registration strings OS_DESC, IMSI, IMEI, PK1 and PK1_S, each readable and writable
 * both as a public field and through a matching getter and setter.
 */
package cn.cyravik.bean;

public class RegReq
{
	public String OS_DESC;
	public String IMSI;
	public String IMEI;
	public String PK1;
	public String PK1_S;

	public String getIMEI() {
		return IMEI;
	}
	public String getIMSI() {
		return IMSI;
	}
	public String getOS_DESC() {
		return OS_DESC;
	}
	public String getPK1() {
		return PK1;
	}
	public String getPK1_S() {
		return PK1_S;
	}
	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}
	public void setIMSI(String iMSI) {
		IMSI = iMSI;
	}
	public void setOS_DESC(String oS_DESC) {
		OS_DESC = oS_DESC;
	}
	public void setPK1(String pK1) {
		PK1 = pK1;
	}
	public void setPK1_S(String pK1_S) {
		PK1_S = pK1_S;
	}
}
