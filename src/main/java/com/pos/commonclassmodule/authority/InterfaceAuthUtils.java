/*
 * Verifies Base64-wrapped JSON authorization configs whose "sign" field must be an RSA signature
 * over the rest of the object, checked against the embedded hex public key. checkConfigAuth vets a
 * config offered by a caller. checkMethodAuth re-verifies the config stored in shared preferences
 * under MethodAuthBinder.SH_KEY and looks up one method name in its "methods" array.
 */
package com.pos.commonclassmodule.authority;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pos.commonclassmodule.util.SharePreferenceUtils;

public class InterfaceAuthUtils {
    public static final String pubKey = "305c300d06092a864886f70d0101010500034b003048024100d03c4dff70999a84ac3e03a3b3934f3c55699e0bcbcd8aeaf4921517a531bf27bb3a11895d417326a825dd92729897a8ae244376e1af14196bdc620caa478f8d0203010001";

    /**
     * Returns one of three results. True means the config is validly signed and lists methods.
     * Null means it is validly signed but its "methods" array is missing or empty. False means the
     * signature is missing, the check fails or parsing throws.
     */
    public static Boolean checkConfigAuth(String authConfig) {
        try {
            JSONObject authJsonObj = JSON.parseObject(new String(Base64.decode(authConfig, Base64.NO_WRAP)));
            String sign = authJsonObj.getString("sign");
            if (sign == null || sign.isEmpty()) {
                return false;
            } else {
                // The signature is checked against the object re-serialized without its "sign"
                // entry, so the entry has to be removed before verifying.
                authJsonObj.remove("sign");
                if (RSASignature.doCheck(authJsonObj.toJSONString(), sign, pubKey)) {
                    JSONArray methodsArr = authJsonObj.getJSONArray("methods");
                    if (methodsArr != null && methodsArr.size() > 0) {
                        return true;
                    } else {
                        return null;
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean checkMethodAuth(Context context, String method) {
        try {
            // An empty stored value means no method has been granted.
            String infAuthConfig = SharePreferenceUtils.getPrefString(context, MethodAuthBinder.SH_KEY, "");
            if (infAuthConfig.isEmpty()) {
                return false;
            }
            // 验签
            JSONObject authJsonObj = JSON.parseObject(new String(Base64.decode(infAuthConfig, Base64.NO_WRAP)));
            String sign = authJsonObj.getString("sign");
            if (sign == null || sign.isEmpty()) {
                return false;
            }
            authJsonObj.remove("sign");
            if (RSASignature.doCheck(authJsonObj.toJSONString(), sign, pubKey)) {
                JSONArray methodsArr = authJsonObj.getJSONArray("methods");
                // Matching uses element equality, so the method name must match the stored entry
                // exactly, including case.
                if (methodsArr.contains(method)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
