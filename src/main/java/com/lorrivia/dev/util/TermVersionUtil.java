/*
 * Works out a numeric hardware version for the device, first from a system property and then from
 * the build brand, and keeps it in a static cache. The boolean checks and the directory choice
 * compare that version against the threshold constants. Each of them calls getVetsion, so the
 * first cached result holds for the rest of the process.
 */
package com.lorrivia.dev.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class TermVersionUtil {
	public static final int K9_MTK_VERSION = 190;
	public static final int K6_MIN_VERSION = 180;
	public static final int K23_MIN_VERSION = 170;
	public static final int P30_MIN_VERSION = 160;
	public static final int K9_NATIVE_MIN_VERSION = 130;
	public static final int K10_MIN_VERSION = 140;
	public static final int K5_MIN_VERSION = 150;
	public static final int P10PRO_MIN_VERSION = 120;
	public static final int P10_MIN_VERSION = 110;
	public static final int P20_MIN_VERSION = 100;
	public static final int Q60_MIN_VERSION = 90;
	public static final int C960F_MIN_VERSION = 80;
	public static final int K9_MIN_VERSION = 70;
	public static final int V8_MIN_VERSION = 50;

	/**
	 * -1 means not yet resolved. The brand fallback does not store a result of 1, or of -1 from a
	 * non-digit brand, so those devices repeat the whole lookup on every call.
	 */
	private static int cachedVersion = -1;

	public static int getVetsion() {
		if (cachedVersion != -1) return cachedVersion;
		// A non-numeric property value makes parseInt throw NumberFormatException out of this
		// method. The default -1 falls through to the brand checks.
		cachedVersion = Integer.parseInt(SystemPropertyUtils.get("ro.ct.hw.version.int", "-1"));
		if (cachedVersion != -1) return cachedVersion;
        String brand = android.os.Build.BRAND;
        if(brand.equals("softwinners")){
            return 1;
        }
        if(brand.length()<1){
           throw new IllegalAccessError("unkown device");
        }
		if((brand.startsWith("C950E")) || brand.startsWith("V8")){
			cachedVersion = V8_MIN_VERSION;
			return cachedVersion;
		}
		// Otherwise the first character of the brand is the version number
		String pre1Ch = brand.substring(0, 1);
		try {
			// A brand such as "7abc" caches 7. A first character that is not a digit returns -1
			// without caching.
			return cachedVersion = Integer.parseInt(pre1Ch);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public static int getAndroidVersion() {
		return Build.VERSION.SDK_INT;
	}


	public static boolean isV8Higher() {
		return getVetsion() >= V8_MIN_VERSION;
	}

	public static int getProjectId() {
		return SystemPropertyUtils.getInt("sys.config.project", 0);
	}

	public static boolean isDebug() {
		return SystemPropertyUtils.get("sys.config.secure", "").equals("1");
	}

	public static boolean isThisDevice(int version) {
		// Compares the tens digits: 135 and 130 both give 13 and match, while 140 gives 14 and
		// does not.
		return (getVetsion() / 10) == (version / 10);
	}


	@SuppressWarnings("resource")
	public static boolean isPQCMode() {
		int flag = -1;
		if (getVetsion() >= P10_MIN_VERSION) {
			String mode = SystemPropertyUtils.get("sys.config.factory");
			// An unset or empty property also counts as factory mode, not only "1".
			return TextUtils.isEmpty(mode) || mode.equals("1") ;
		} else {
			File file = new File("/data/pqc/default.txt");
			if (!file.exists())
				return false;
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				// read returns one raw byte (0–255) or -1 at end of file, so only a first byte of
				// value 1 passes, not the character '1'.
				flag = in.read();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null)
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

			}
			return flag == 1;
		}
	}


	public static String getProductDir() {
		// With P10_MIN_VERSION at 110, a version of 120 gives /oem, 100 gives /data, and exactly
		// 110 gives /product.
		if (getVetsion() > P10_MIN_VERSION)
			return "/oem";
		else if (getVetsion() < P10_MIN_VERSION) {
			return "/data";
		} else {
			return "/product";
		}
	}


	
}
