/*
 * Opens and closes a PIN pad keyboard by binding to a remote IPinpadSecurityService and calling
 * register or unregister on it. Binding is asynchronous. openPinpadKeyboard starts the bind and
 * stores the package name, and the name is registered when onServiceConnected fires (or at once if
 * already connected), where callback failures are printed, not thrown to the caller. The service reference and package name are
 * static, so all instances share one connection.
 */
package com.dralero.mid.imp.socketimp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.util.Log;

import com.dralero.mid.inf.PINPadNorKeyDevInf;
import com.henision.pinpadsecurity.IPinpadSecurityService;

class PINPadNorKeyDevSocketImp extends AbstractDev implements PINPadNorKeyDevInf {

	public PINPadNorKeyDevSocketImp() throws Exception {
		super();
	}

	@Override
	public void openPinpadKeyboard(Context context,String packName) throws Exception {
		PinpadSecurityCtrl.register(context,packName);
	}

	@Override
	public void closePinpadKeyboard() throws Exception {
		PinpadSecurityCtrl.unregister();
	}


	/**
     * 和服务端通信
     *
     */
    static class PinpadSecurityCtrl
    {
        protected static final String TAG = "PinpadSecurityCtrl";

        private static volatile IPinpadSecurityService pinpadSecurityService;
        private static volatile String mPname;
        private static Context mContext;

        /**
         * 和服务端建立连接
         */
        private static void establish(Context context)throws Exception
        {

            // The action is the interface's class name, and BIND_AUTO_CREATE creates the service
            // if it is not running.
            Intent i = new Intent(IPinpadSecurityService.class.getName());
            mContext = context.getApplicationContext();
            ResolveInfo ri = mContext.getPackageManager().resolveService(i, 0);
            if (ri != null) {
                i.setClassName(ri.serviceInfo.packageName, ri.serviceInfo.name);
            }
            mContext.bindService(i, serConn, Context.BIND_AUTO_CREATE);
        }


        public static void register(Context context,String packName) throws Exception
        {
        	mPname = packName;
        	establish(context);
        	if (pinpadSecurityService != null) {
        		register(packName);
        	}
        	
        }
        
        /**
         *  注册PinpadSecurity服务
         * @throws Exception 
         */
        private static void register(String pname) throws Exception
        {
        	// This overload runs from the connection callback with the stored package name.
        	if (pinpadSecurityService != null) 
        	{
        		pinpadSecurityService.register(pname);
        	}else{
        		throw new Exception("pinpadSecurityService is NULL");
        	}
        }
        
        public static void unregister() throws Exception
        {
        	// Throws if the bind has not completed yet or the service has since disconnected.
        	if (pinpadSecurityService != null) 
        	{
        		pinpadSecurityService.unregister();
        		mContext.unbindService(serConn);
        		pinpadSecurityService = null;
        	}else{
        		throw new Exception("pinpadSecurityService is NULL");
        	}
        }
        

        private static ServiceConnection serConn = new ServiceConnection()
        {

            public void onServiceConnected(ComponentName className,
                                           IBinder service)
            {
                Log.v(TAG, "onServiceConnected() called");
                pinpadSecurityService = IPinpadSecurityService.Stub.asInterface(service);
				try {
					register(mPname);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }

            public void onServiceDisconnected(ComponentName className)
            {
                Log.v(TAG, "onServiceDisconnected()");
                // Clearing the reference makes a later unregister throw rather than call a dead
                // binder.
                pinpadSecurityService = null;
            }
        };

    };

}
