/*
 * Central place for the server endpoints, update download locations, network timeouts and text
 * encoding used by the client.
 */
package cn.cyravik.milavex;

public class HttpConstants {



	public static String IP = "203.0.113.10";
	public static int PORT = 9001;
	/**
	 * Built once at class initialization, so a later change to the non-final IP does not reach
	 * this string or the URLs derived from it.
	 */
	public static String HOST_NAME = "http://" + IP + ":8080/eid-ccs/active";

	public static final String REGISTURE_URL = HOST_NAME + "/uRegister";
	public static final String REGISAUT_URL = HOST_NAME + "/uRegister";
	public static final String HOST_Update = "http://203.0.113.10:8080/eid-ccs/downloads/apps/";
	public static final String UPDATE_URL = HOST_Update + "readpos.apk";
	public static final String verjson = HOST_Update + "verjson.json";
	public static final String UPDATE_SAVENAME = "readpos.apk";



	public final static int WIFI_SO_TIME_OUT = 10000;
	public final static int MOBILE_TIME_OUT = 30000;
	public final static int WIFI_TIME_OUT = 10000;
	public final static int MOBILE_SO_TIME_OUT = 30000;
	public final static String ENCODE = "UTF-8";

}
