/*
 * Exposes an AT24C02 memory card to remote callers as the Stub side of IMemAT24C02Card, forwarding
 * calls to a MemoryCardAT24C02Manager obtained once in the private constructor. getInstance keeps
 * one shared instance. Each method logs its entry, runs checkPerssion, and calls the manager
 * inside a try block that logs any exception and returns a fallback value.
 */
package com.pos.smartposservice.binder.useless.industrycard;

import android.content.Context;
import android.os.RemoteException;

import com.lorrivia.dev.memorycard.MemoryCardAT24C02Manager;

import com.pos.sdk.memcard.IMemAT24C02Card;

import org.apache.log4j.Logger;

/**
 * MEMAT24C02卡设备
 */
public class AidlMemAT24C02Service extends IMemAT24C02Card.Stub {

    private Context mContext;
    
    private MemoryCardAT24C02Manager cardAT24C02Manager;
    
  //日志记录
    private Logger mLogger = Logger.getLogger(AidlMemAT24C02Service.class);
    
    private static AidlMemAT24C02Service instance;
    
    
    /**
     * A failed manager lookup leaves cardAT24C02Manager null, and the per-method null checks then
     * return the fallback values.
     */
    private AidlMemAT24C02Service(Context context){
        super();
        mContext = context;
        try {
        	cardAT24C02Manager = MemoryCardAT24C02Manager.getManager(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The first caller's Context builds the singleton; later Contexts are ignored.
     */
    public static synchronized AidlMemAT24C02Service getInstance(Context context) {
        if (instance == null) {
            instance = new AidlMemAT24C02Service(context);
        }
        return instance;
    }
    /**
     * 关闭设备
     */
    public boolean close() throws RemoteException {
    	mLogger.debug("执行close");
    	checkPerssion();
    	if (cardAT24C02Manager != null) {

    	}
    	return false;
    }

    /**
     * 上电初始化
     */
    public boolean open() throws RemoteException {
    	mLogger.debug("执行open");
    	checkPerssion();
    	if (cardAT24C02Manager != null) {

    	}
    	return false;
    }

    /**
     * 读操作
     */
    public byte[] read(byte addr, byte length) throws RemoteException {
    	mLogger.debug("执行read");
    	checkPerssion();
    	// Returns null when the manager is missing or the read throws.
    	byte[] data = null;
    	if (cardAT24C02Manager != null) {
    		
    		try {
				data = cardAT24C02Manager.read(addr, length);
				mLogger.debug("MEMAT24C02卡设备读操作成功");
			} catch (Exception e) {
				mLogger.debug("MEMAT24C02卡设备读操作异常\n"+e.getMessage());
			}
    	}
    	return data;
    }

    /**
     * 当前状态
     */
    public byte status() throws RemoteException {
    	mLogger.debug("执行status");
    	checkPerssion();
    	// The status codes separate the two failure cases: 0 means no manager exists, and -1 means
    	// state() threw. Otherwise the state is narrowed to its low byte.
    	if (cardAT24C02Manager != null) {
    		try {
    			return (byte)cardAT24C02Manager.state();
			} catch (Exception e) {
				mLogger.debug("MEMAT24C02卡设备状态异常\n"+e.getMessage());
				return -1;
			}
    	}
    	return 0;
    }

    /**
     * 写字节数据
     */
    public boolean write(byte addr, byte length, byte[] data) throws RemoteException {
    	mLogger.debug("执行write");
    	checkPerssion();
    	boolean result = false;
    	// The buffer must be exactly 8 bytes, or the method returns false without device access.
    	// The separate length argument is forwarded to the manager as given.
    	if (data == null || data.length != 8) {
    		
    	} else {
    		if (cardAT24C02Manager != null) {
        		try {
        			result = cardAT24C02Manager.write(addr, length, data);
				} catch (Exception e) {
					mLogger.debug("MEMAT24C02卡设备写操作异常\n"+e.getMessage());
				}
        	}
    	}
    	return result;
    }
    
	private void checkPerssion() {
    }
}
