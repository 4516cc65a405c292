/*
 * Binder service implementing IMethodAuth. auth accepts a signed config from a remote caller and,
 * when InterfaceAuthUtils.checkConfigAuth approves it, stores it in shared preferences under
 * SH_KEY. query later reads that stored string, re-verifies its signature and returns the granted
 * method names. That preference is the only state shared between these calls and
 * InterfaceAuthUtils.checkMethodAuth. A validly signed config granting nothing is stored as an
 * empty string, which every reader treats as no grant.
 */
package com.pos.commonclassmodule.authority;

import android.content.Context;
import android.os.RemoteException;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pos.commonclassmodule.util.SharePreferenceUtils;
import com.pos.sdk.authority.IMethodAuth;

import java.util.Objects;

public class MethodAuthBinder extends IMethodAuth.Stub {
    /**
     * Preference key holding the accepted config string; InterfaceAuthUtils reads the same key.
     */
    public static final String SH_KEY = "D259AAA4";

    private Context mContext = null;
    private static MethodAuthBinder sInstance;

    private MethodAuthBinder(Context context) {
        mContext = Objects.requireNonNull(context);
    }

    /**
     * Double-checked lazy singleton. The context from the first call is kept for the life of the
     * instance, and later arguments are ignored.
     */
    public static MethodAuthBinder getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MethodAuthBinder.class) {
                if (sInstance == null) {
                    sInstance = new MethodAuthBinder(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public String[] query() throws RemoteException {
        // The stored value is re-verified on every query, so a string that fails the check yields
        // the same empty array as an absent one.
        String infAuthConfig = SharePreferenceUtils.getPrefString(mContext, SH_KEY, "");
        if (infAuthConfig == null || infAuthConfig.isEmpty()) {
            return new String[0];
        }

        try {
            JSONObject authJsonObj = JSON.parseObject(new String(Base64.decode(infAuthConfig, Base64.NO_WRAP)));
            String sign = authJsonObj.getString("sign");
            if (sign == null || sign.isEmpty()) {
                return new String[0];
            } else {
                authJsonObj.remove("sign");
                if (RSASignature.doCheck(authJsonObj.toJSONString(), sign, InterfaceAuthUtils.pubKey)) {
                    JSONArray methodsArr = authJsonObj.getJSONArray("methods");
                    // For example, a config with "methods":["a","b"] returns {"a","b"}. Every
                    // other path, including exceptions, returns a zero-length array, never null.
                    if (methodsArr.size() > 0) {
                        String[] exportMethods = new String[methodsArr.size()];
                        for (int i = 0; i < methodsArr.size(); i++) {
                            exportMethods[i] = methodsArr.getString(i);
                        }
                        return exportMethods;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[0];
    }

    @Override
    public boolean auth(String authConfig) throws RemoteException {
        if (authConfig == null || authConfig.isEmpty()) {
            return false;
        }

        try {
            // Null means the config is validly signed but grants nothing, so the stored grant is
            // cleared and the call still reports success. False leaves any previously stored
            // config untouched.
            Boolean result = InterfaceAuthUtils.checkConfigAuth(authConfig);
            if (result != null && result) {
                SharePreferenceUtils.setPrefString(mContext, SH_KEY, authConfig);
                return true;
            } else if (result == null) {
                SharePreferenceUtils.setPrefString(mContext, SH_KEY, "");
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
