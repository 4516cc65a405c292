/*
 * Drives an M3 upgrade through M3UpgradeNative by opening and closing it through static calls and
 * running the upgrade through an instance built in the constructor. start notifies the listener
 * with onStart before the upgrade begins. If startM3Upgrade throws, start passes the exception to
 * onError instead of rethrowing it, and close likewise only prints its failures.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.M3UpgradeNative;
import com.dralero.mid.inf.UpdateM3Inf;

class UpdateM3Imp extends AbstractDev implements UpdateM3Inf {

    private M3UpgradeNative m3UpgradeNative ;
    public UpdateM3Imp() throws Exception {
        m3UpgradeNative = new M3UpgradeNative();
    }


    @Override
    public void open() throws Exception{
        M3UpgradeNative.M3UpgradeOpen();
    }

    @Override
    public void close(){
        try {
            M3UpgradeNative.M3UpgradeClose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start(OnUpdateM3Listener listener){
        if(listener != null){
            listener.onStart();
        }
        try {
            m3UpgradeNative.startM3Upgrade(listener);
        } catch (Exception e) {
            e.printStackTrace();
            if(listener != null){
                listener.onError(e);
            }
        }
    }
}
