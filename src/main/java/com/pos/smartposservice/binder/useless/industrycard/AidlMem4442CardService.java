/*
 * Exposes a 4442 memory card to remote callers as the Stub side of IMem4442Card, forwarding each
 * call to a MemoryCard4442Manager obtained once in the private constructor. getInstance creates a
 * single shared instance, so all binder calls go through the same manager. Each device method logs
 * its entry and runs checkPerssion, then calls the manager inside a try block. Any exception is
 * logged at debug level and swallowed, so a failure reaches the caller only as the method's
 * default result: null, false or 0. If the manager could not be obtained, the value-returning
 * methods return that default without touching the device.
 */
package com.pos.smartposservice.binder.useless.industrycard;

import android.content.Context;
import android.os.RemoteException;

import com.lorrivia.dev.memorycard.MemoryCard4442Manager;

import com.pos.sdk.memcard.IMem4442Card;

import org.apache.log4j.Logger;

/**
 * MEM4442卡设备
 */
public class AidlMem4442CardService extends IMem4442Card.Stub {
	
    private Context mContext = null;
    private MemoryCard4442Manager mMemoryCard4442Manager;
    /**
     * Lazily created singleton, guarded by the synchronized getInstance.
     */
    private static AidlMem4442CardService instance;
    
    //日志记录
    private final Logger mLogger = Logger.getLogger(AidlMem4442CardService.class);
    
    
    /**
     * If getManager throws, the stack trace is printed and mMemoryCard4442Manager stays null. The
     * null checks in each method then turn every call into its default result instead of a
     * NullPointerException.
     */
    private AidlMem4442CardService(Context context){
        super();
        mContext = context;
        try {
            mMemoryCard4442Manager = MemoryCard4442Manager.getManager(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Only the Context from the first call is used to build the instance; Contexts passed on later
     * calls are ignored.
     */
    public static synchronized AidlMem4442CardService getInstance(Context context) {
        if (instance == null) {
            instance = new AidlMem4442CardService(context);
        }
        return instance;
    }

    /**
     * 修改密码
     */
    public boolean changePassword(byte[] password) {
        // Reports true as soon as the manager call returns without throwing; the password array is
        // passed on without any length check.
        mLogger.debug("执行changePassword");
        checkPerssion();
        if(mMemoryCard4442Manager != null){
            try{
                mMemoryCard4442Manager.changePassword(password);
                mLogger.debug("MEM4442卡设备修改密码");
                return true;
            }catch(Exception e){
            	mLogger.debug("MEM4442卡设备修改密码异常\n"+e.getMessage());
            }
        }
        return false;
    }

    /**
     * 关闭设备
     */
    public void close() {
        mLogger.debug("执行close");
        checkPerssion();
        if(mMemoryCard4442Manager != null){

        }
    }

    /**
     * 上电初始化
     */
    public void open() {
        mLogger.debug("执行open");
        checkPerssion();
        if(mMemoryCard4442Manager != null){

        }
    }

    /**
     * 读操作
     */
    public byte[] read(byte addr, byte length) {
        mLogger.debug("执行read");
        checkPerssion();
        // Stays null when the manager is missing or the read throws, so callers must treat null as
        // failure.
        byte[] data = null;
        if(mMemoryCard4442Manager != null){
            try {
                data = mMemoryCard4442Manager.read(addr, length);
                mLogger.debug("MEM4442卡设备读操作成功");
            } catch (Exception e) {
            	mLogger.debug("MEM4442卡设备读操作异常\n"+e.getMessage());
            }
        }
        return data;
    }

    /**
     * 读取ATR数据
     */
    public byte[] readAtrData() {
        // Like read, this returns null both when no manager exists and when the manager throws.
        mLogger.debug("执行readAtrData");
        checkPerssion();
        byte[] data = null;
        if(mMemoryCard4442Manager != null){
        	try{
        		data = mMemoryCard4442Manager.readAtrData();
        		mLogger.debug("MEM4442卡设备读取ATR成功");
        	}catch(Exception e){
        		mLogger.debug("MEM4442卡设备读取ATR异常\n"+e.getMessage());
        	}
        }
        return data;
    }

    /**
     * 读取保护信息
     */
    public byte[] readProtectData() {
        mLogger.debug("执行readProtectData");
        checkPerssion();
        byte[] data = null;
        if(mMemoryCard4442Manager != null){
        	try{
        		data = mMemoryCard4442Manager.readProtectData();
        		mLogger.debug("MEM4442卡设备读取保护信息成功");
        	}catch(Exception e){
        		mLogger.debug("MEM4442卡设备读取保护信息异常\n"+e.getMessage());
        	}
        }
        return data;
    }

    /**
     * 读取安全信息
     */
    public byte[] readSecurityData() {
        mLogger.debug("执行readSecurityData");
        checkPerssion();
        byte[] data = null;
        if(mMemoryCard4442Manager != null){
        	try{
        		// The manager method is readSecureData; its result is returned unchanged, and null
        		// means failure.
        		data = mMemoryCard4442Manager.readSecureData();
        		mLogger.debug("MEM4442卡设备读取安全信息成功");
        	}catch(Exception e){
        		mLogger.debug("MEM4442卡设备读取安全信息异常\n"+e.getMessage());
        	}
        }
        return data;
    }

    /**
     * 复位
     */
    public boolean reset() {
        mLogger.debug("执行reset");
        checkPerssion();
        // Stays false on exception, so the caller sees a thrown error the same way as a reset the
        // manager reported as failed.
        boolean result = false;
        if(mMemoryCard4442Manager != null){
        	try{
        		result = mMemoryCard4442Manager.reset();
        		if(result){
        			mLogger.debug("MEM4442卡设备复位成功");
        		}else{
        			mLogger.debug("MEM4442卡设备复位失败");
        		}
        	}catch(Exception e){
        		mLogger.debug("MEM4442卡设备复位异常\n"+e.getMessage());
        	}
        }
        return result;
    }

    /**
     * 当前状态
     */
    public byte status() {
        // The manager's state is narrowed to a byte, keeping only its low 8 bits. The method
        // returns 0 both when the manager is missing and when state() throws.
        mLogger.debug("执行status");
        checkPerssion();
        if(mMemoryCard4442Manager != null){
        	try{
            	return (byte)mMemoryCard4442Manager.state();
            }catch(Exception e){
            	mLogger.debug("MEM4442卡设备状态异常\n"+e.getMessage());
            }
        }
        return 0;
    }

    /**
     * 验证操作
     */
    public boolean verify(byte mode, byte[] passwordOr) {
        mLogger.debug("执行verify");
        checkPerssion();
        boolean result = false;
        // The verification data must be exactly 3 bytes. A null or wrong-length array returns
        // false before the manager is consulted, for example a 4-byte array never reaches the
        // card.
        if (passwordOr == null || passwordOr.length != 3) {
            result = false;
        }else{
            if(mMemoryCard4442Manager != null){
            	try{
            		result = mMemoryCard4442Manager.verify(mode, passwordOr);
            		if(result){
            			mLogger.debug("MEM4442卡设备校验成功");
            		}else{
            			mLogger.debug("MEM4442卡设备校验失败");
            		}
                }catch(Exception e){
                	mLogger.debug("MEM4442卡设备校验异常\n"+e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * 写操作
     */
    public boolean write(byte addr, byte data) {
        mLogger.debug("执行write");
        checkPerssion();
        // Writes one byte at addr and returns the manager's success flag. The result stays false
        // if the manager is missing or throws.
        boolean result = false;
        if(mMemoryCard4442Manager != null){
        	try{
        		result = mMemoryCard4442Manager.write(addr, data);
        		if(result){
        			mLogger.debug("MEM4442卡设备写操作成功");
        		}else{
        			mLogger.debug("MEM4442卡设备写操作失败");
        		}
        	}catch(Exception e){
        		mLogger.debug("MEM4442卡设备写操作异常\n"+e.getMessage());
        	}
        }
        return result;
    }

    /**
     * 写保护信息
     */
    public boolean writeProtectData(byte addr, byte date) throws RemoteException {
        mLogger.debug("执行writeProtectData");
        checkPerssion();
        boolean result = false;
        if(mMemoryCard4442Manager != null){
        	try{
        		// The single protect byte is wrapped in a one-element array, because the manager
        		// takes the protect data as an array.
        		byte[] temp = new byte[]{date};
            	result = mMemoryCard4442Manager.writeProtectData(addr, temp);
            	if(result){
            		mLogger.debug("MEM4442卡设备写保护信息成功");
            	}else{
            		mLogger.debug("MEM4442卡设备写保护信息失败");
            	}
        	}catch(Exception e){
        		mLogger.debug("MEM4442卡设备写保护信息异常\n"+e.getMessage());
        	}
        }
        return result;
    }

    /**
     * 读数据
     * @param addr
     * 		      内存地址
     * @param length
     * 		      长度
     * @return
     * 		返回读取的数据
     */
    public byte[] readData(byte addr, int length)  {
        mLogger.debug("执行readData");
        checkPerssion();
        // Unlike read, the length here is an int. A byte parameter only covers -128 to 127, so a
        // request such as 200 bytes fits only through this method.
        byte[] data = null;
        if(mMemoryCard4442Manager != null){
            try {
                data = mMemoryCard4442Manager.read(addr, length);
                mLogger.debug("MEM4442卡设备读操作成功");
            } catch (Exception e) {
            	mLogger.debug("MEM4442卡设备读操作异常\n"+e.getMessage());
            }
        }
        return data;
    }

    /**
     * 写数据
     * @param addr 地址
     * @param data 数据
     * @return 状态
     */
    public boolean writeData(byte addr, byte[] data)  {
        mLogger.debug("执行writeData");
        checkPerssion();
        boolean result = false;
        // A null array or one longer than 256 bytes returns false without any device access. An
        // empty array is still passed to the manager.
        if (data == null || data.length > 256) {
            result = false;
        }else{
            if (mMemoryCard4442Manager != null) {
            	try{
            		// Writes the whole array starting at addr; success depends only on the boolean
            		// the manager returns.
            		result = mMemoryCard4442Manager.write(addr, data);
            		if(result){
            			mLogger.debug("MEM4442卡设备写操作成功");
            		}else{
            			mLogger.debug("MEM4442卡设备写操作失败");
            		}
            	}catch(Exception e){
            		mLogger.debug("MEM4442卡设备写操作异常\n"+e.getMessage());
            	}
            }
        }
        return result;
    }
    
	private void checkPerssion() {
    }
}
