/*
 * Reads the UID of an M1/Type A tag. On ordinary devices it is Tag.getId(). On devices whose
 * manufacturer matches checkIfCtDevice, it is cut from the m1_reset bytes returned by the tag's
 * non-public getTechExtras method, which is reached by reflection.
 */
package com.lorrivia.dev.util;

import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.Method;

public class CtNFCCompactUtil {
	
	public static boolean checkIfCtDevice(){
		String manuFac=Build.MANUFACTURER;
		if(manuFac.startsWith("Dralero")){
			return true;
		}
		return false;
		
	}
	
	public static byte[] getM1AndTypeAUid(Tag tag){
		if(!checkIfCtDevice()){
			return tag.getId();
		}
		try {
			Bundle ctRes=getTechExtras(tag, 8);
			byte[] m1_reset=ctRes.getByteArray("m1_reset");
			if(m1_reset==null){
				return null;
			}
			
			int uidsize;
			// The top two bits of byte 1 pick the UID length, and the UID is copied from offset 3.
			// For example, 0x44 gives 1, so 7 bytes are copied, while 3 returns null. Any
			// reflection or copy failure also yields null.
			int SAK=(m1_reset[1]>>6)&0x03;
            switch (SAK) {
            case 0:
                uidsize = 4;
                break;

            case 1:
                uidsize = 7;
                break;

            case 2:
                uidsize = 10;
                break;

            default:
                return null;
            }
            
            byte[] uid=new byte[uidsize];
            System.arraycopy(m1_reset, 3, uid, 0, uidsize);
   
            return uid;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
		
	}
	
	public static Bundle getTechExtras(Tag tag, int tech) throws Exception{
		Class<? extends Tag> tagClass=tag.getClass();
		Method getTechExtrasMethod=tagClass.getMethod("getTechExtras", int.class);
		return (Bundle) getTechExtrasMethod.invoke(tag, tech);
	}

}
