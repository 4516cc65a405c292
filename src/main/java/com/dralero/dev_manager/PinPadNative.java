/*
 * Bridges a native PIN pad client library into Java, mostly as direct static native calls plus
 * three blocking flows: setParam, getPin and manufactureTest. Each flow stores a callback or mode
 * in static fields, starts the native request with a WeakReference to this instance, and waits up
 * to 60 seconds on a static semaphore. The native library reports progress through
 * postEventFromNative, which routes by event id: parameter and authentication events and their
 * timeout forms to doSetParam, PIN events to doGetPIN, and test results straight into
 * manufactureTestResponse. Since this state is static, only one operation of each kind can be in
 * flight at a time.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dralero.mid.bean.PINPadUtil;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.util.KeyEventCallBack;
import com.dralero.mid.util.ProduceTestCallBack;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class PinPadNative extends Utils {
    private static final String TAG = "PinPadNative";
    private static final byte IPinPadDevId = 1;
    /**
     * Receives the text of a successful production test; set by manufactureTest before the native
     * request starts.
     */
    static ProduceTestCallBack produceTestCallBack;
    private static byte[] pinblock = null;
    /**
     * Result code read by getPin after its semaphore is released: 1 exit or timeout, 2 encoding
     * failure, 3 PIN block ready, 4 cancelled through canCelGetPIN, 5 indication from the pad; 0
     * means none of these was set.
     */
    private static int getpinflag = 0; //getPin停止标志位
    /**
     * Holds the paramlen of the previous PIN event, so doGetPIN can tell whether the echoed length
     * grew or not.
     */
    private static int getpinlen = 0;//每次回显的PIN长度
    /**
     * Seconds, shared by the setParam and getPin waits.
     */
    private static int SET_PARAM_TIME_OUT = 60;             //输入密码超时时间
    /**
     * Counts success events since the last setParam call; doSetParam releases the waiter once the
     * count reaches the number of steps the mode needs.
     */
    private static int setParamCount = 0;                //设置参数次数记录
    private static byte setParamMode;                  //设置参数的模式
    /**
     * Shared by setParam and getPin, so whichever was called last receives all later key events.
     */
    private static KeyEventCallBack keyEventCallback;  //密码键盘按键回调
    private static Semaphore setParamSem                 // 设置参数信号
            = new Semaphore(0);
    private static Semaphore getPinSem
            = new Semaphore(0);
    private static Semaphore manufactureTestSem
            = new Semaphore(0);
    private static byte manufactureMode;                //生产测试模式
    /**
     * Raw payload of the latest test event; its result byte is copied into manufactureTestRet.
     */
    private static byte[] manufactureTestResponse;    //模块回应
    private static int manufactureTestRet;            //获取结果

    static{
        loadJniLib("libdm_pin_pad_client.so");
    }

    private Object mThis;
    private EventHandler mEventHandler;
    public static native int devOpen();

    public static native int devClose();

    public static native byte[] sendCmd(byte[] input);

    public static native int doCmdAsync(Object obj,byte[] bcmd,int nlen, byte[] pOutTag,int incmdlen,int nIsSafeCmd,int n,int byElpt);     //对应C_DoCmdAsync

    public static native byte[] doCmdSync(int uioutlen,byte[] outbuff);   //对于C_DoCmdSync

    public static native byte[] RSADeEncrypt(byte[] input);     //通信密钥解密

    public static native byte[] getPinPadState();               //获取密码状态

    public static native byte[] getKeyInfo();                      //获取密钥信息

    public static native byte[] calcAuthCode(byte[] input);     //认证码计算

    public static native int downloadTmk(byte[] input);         //下载主密钥

    public static native int downloadTek(byte[] input);           //下载工作密钥

    public static native int downloadKey(byte[] input);

    public static native int downloadKEKEncryptKEK(byte[] input);

    public static native byte[] transportEncrypt(byte[] input);

    public static native byte[] calcMAC(byte[] input);          //计算MAC

    public static native byte[] checkSafeContact();            //检测安全触点状态

    public static native byte[] checkShort();

    public static native  int boardTest();

    public static native byte[] getCheckValue(byte[] input);

    public static native byte[] getRandomNum();

    public static native  byte[] commStoreDeEncrypt(byte[] inputData);  //通信密钥密文存储

    public static native byte [] downloadExternalPinpadKey(byte[] useKeyIndex);               //导入外部pinpad密钥

    public static native byte[] commTest();                  //通信密钥一致性测试

    public static native int certPublicKeyStore(byte[] publicKey);           //公钥密文存储

    public static native byte[] TDKDataEncrypt(byte [] data);              //工作密钥密文存储

    public static native int getPIN(Object objInstance, byte[] bData);          //引导读取密码

    public static native int firmwareSignAuth(byte[] input);

    public static native  int cancelGetPIN(byte op);

    public static native int PSWAuthenticate(Object objInstance, byte auth_type);         //密码认证

    public static int doAuthPSW(){
        return 0;
    }

    public static native  int cancelPSWAuthenticate(byte op);           //取消认证

    public static native  byte [] getSetRTC(byte [] input);

    public static native int setKeyVoice(byte op);

    public static native int setParam(Object objInstance, byte op, byte nu);

    public static native int cancelSetParam(byte op);

    public static native int deleteMsgChainDevClient(int uiMsgTyp,int uiMsgID);   //对应C_DeleteMsg

    /**
     * Every event payload is cast to a byte array. The Message is posted to the instance's handler
     * first, and then the payload is handled synchronously on the native callback thread; nothing
     * is dispatched when the instance is gone or has no handler.
     */
    private static synchronized void postEventFromNative(Object ref, int tag, int msg, int eventid, int len, Object obj) {
        Log.w("postEventFromNative", "enter");
        Log.w("postEventFromNative","method:"+tag+",msg:"+msg+",eventid:"+eventid);
        PinPadNative pinnative = (PinPadNative) ((WeakReference) ref).get();
        if (pinnative == null) {
            return;
        }
        if (pinnative.mEventHandler != null) {
            Message m = pinnative.mEventHandler.obtainMessage(msg, eventid, len, obj);
            pinnative.mEventHandler.sendMessage(m);

            byte[] datas = (byte[]) obj;
            Log.w("postEventFromNative", "Data length: " + datas.length);

            switch (eventid) {
				case 0x01:
                case 0x02:
				case 0x03:
				case 0x07:
				case 0x08:
				    Log.w("postEventFromNative","doSetParam");
                    doSetParam(datas);
                    break;
				case 0x04:
				case 0x05:
                case 0x06:
                    Log.w("postEventFromNative","doAuthPSW");
                    doSetParam(datas);
                    break;
                case 0x09:
                    doGetPIN(datas);
                    break;
				case 0x89:
                    // Input timed out: getPin is woken with flag 1 and throws a timeout.
                    getpinflag = 1;
                    getPinSem.release();
                    break;
                case 0x10:
                    manufactureTestResponse = datas;
                    // 结果字节位置取决于测试模式
                    byte ret = manufactureTestResponse[manufactureMode == 3?27:2];
                    Log.w("postEventFromNative", "EVENT_ID_PQC, ret: " + ret);
                    if (ret == 0){
                        byte[] projContent = new byte[manufactureTestResponse.length-3];
                        System.arraycopy(manufactureTestResponse, 3, projContent, 0, projContent.length);
                        produceTestCallBack.excute(new String(projContent));    //通知上层应用获得返回
                    }
                    manufactureTestRet = ret;
                    manufactureTestSem.release();
                    break;
                // Timeout forms of the parameter and authentication events are handled exactly
                // like the events themselves.
                case 0x81:
                case 0x82:
                case 0x83:
                case 0x87:
                case 0x88:
                    Log.w("postEventFromNative","doSetParam");
                    doSetParam(datas);
                    break;
				case 0x84:
                case 0x85:
                case 0x86:
                    Log.w("postEventFromNative","doAuthPSW");
                    doSetParam(datas);
                    break;
				default:
					Log.e("postEventFromNative", "Unknown message type " + msg);
                    break;
            }
        }
    }

    public PinPadNative() {
        Looper looper;
        // Handler messages run on the creating thread's looper when it has one, otherwise on the
        // main looper.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(looper);
        } else {
            mEventHandler = null;
        }
        // A WeakReference rather than the instance itself, so the reference held by native code
        // does not keep this object alive.
        mThis = new WeakReference<PinPadNative>(this);
    }

    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.w("handleMessage", "msg: " + msg.what + " , arg1: " + msg.arg1 + " ,arg2: " + msg.arg2);

            switch (msg.what) {
                case 0x00:
                    if (msg.arg2 != 0) {
                        if (msg.arg2 == -3) {
                        }
                    }
                    break;
                case 0x01:
                    break;
                default:
                    Log.e("handleMessage", "Unknown message type " + msg.what);
                    break;
            }

        }
    }

    private static final int MSG0 = 0;
    private static final int MSG1 = 1;
    private static final int MSG2 = 2;

    /**
     * A start code of -3 is accepted by getPin and manufactureTest as well as 0, and they go on to
     * wait for the event.
     */
    private static final int MSG_IS_REGISTERED = -3;
    private static final int MSG_TYPE_GET_PIN = 0;

    private static final int DETECT_TIME_OUT = 60;


    //判断是否需要重新设置参数
    private static final char SET_PARAM_FAIL = 0x1;
    private static final char SET_PARAM_SUCESS = 0x0;
    private static final char SET_PARAM_PENDING = 0x2;

    // 事件ID
    private static final char EVENT_ID_REQUEST_SIGN = 0x0;

    private static final char EVENT_ID_SET_PSW = 0x1;            //设置密码
    private static final char EVENT_ID_SET_PSW1 = 0x2;            //设置密码
    private static final char EVENT_ID_SET_PSW2 = 0x3;            //设置密码
    private static final char EVENT_ID_AUTH_PSW = 0x4;            //请求认证密码
    private static final char EVENT_ID_AUTH_PSW1 = 0x5;            //请求认证密码
    private static final char EVENT_ID_AUTH_PSW2 = 0x6;            //请求认证密码
    private static final char EVENT_ID_SET_RAK = 0x7;            //设置RAK
    private static final char EVENT_ID_SET_CHKVAL = 0x8;            //设置CHKVAL
    private static final char EVENT_ID_GET_PIN = 0x9;            //请求输入PIN
    private static final char EVENT_ID_READ_FLASH = 0xa;            //呼叫中心读取flash
    private static final char EVENT_ID_WRITE_FLASH = 0xb;            //呼叫中心写flash
    private static final char EVENT_ID_BUZZ = 0xc;            //驱动蜂鸣器
    private static final char EVENT_ID_DISPLAY = 0xd;            //led&lcd Display driver
    private static final char EVENT_ID_TEST_RTC = 0xe;            //测试RTC
    private static final char EVENT_ID_TEST_KEY = 0xf;            //测试按键
    private static final char EVENT_ID_PQC = 0x10;            //测试结果
    private static final char EVENT_ID_SHORTCUT_KEY = 0x11;   //快捷键

    private static final char EVENT_ID_OPEN_MACHINE = 0xaa;

    /**
     * Each timeout id is its base event id with the 0x80 bit set, for example 0x81 for 0x01.
     */
    private static final char EVENT_ID_TIME_OUT_SIGN = 0x80;
    private static final char EVENT_ID_TIME_OUT_SET_PSW = 0x81;            //设置密码
    private static final char EVENT_ID_TIME_OUT_SET_PSW1 = 0x82;            //设置密码
    private static final char EVENT_ID_TIME_OUT_SET_PSW2 = 0x83;            //设置密码
    private static final char EVENT_ID_TIME_OUT_AUTH_PSW = 0x84;            //请求认证超时
    private static final char EVENT_ID_TIME_OUT_AUTH_PSW1 = 0x85;            //请求认证超时
    private static final char EVENT_ID_TIME_OUT_AUTH_PSW2 = 0x86;            //请求认证超时
    private static final char EVENT_ID_TIME_OUT_SET_RAK = 0x87;            //设置RAK超时
    private static final char EVENT_ID_TIME_OUT_SET_CHKVAL = 0x88;            //设置CHKVAL超时
    private static final char EVENT_ID_TIME_OUT_GET_PIN = 0x89;            //请求输PIN超时
    private static final char EVENT_ID_TIME_OUT_READ_FLASH = 0x8a;            //呼叫中心读取flash超时
    private static final char EVENT_ID_TIME_OUT_WRITE_FLASH = 0x8b;            //呼叫中心写flash超时

    private static final char MODE_SET_PSW = 0x1;
    private static final char MODE_SET_PSW1 = 0x2;
    private static final char MODE_SET_PSW2 = 0x3;
    private static final char MODE_SET_RAK = 0x4;
    private static final char MODE_SET_CHKVAL = 0x5;

    private static final int UART_TEST = 2;
    private static final int KEY_TEST = 3;


    /**
     * Mode bytes 0x80 to 0x82 return as soon as the native request starts; every other mode blocks
     * until doSetParam or setParamCancel releases setParamSem. A nonzero start code throws
     * PINPadException and a timeout throws SocketReadTimeoutException. The returned value is
     * always 0, so a failure reported by an event reaches the caller only through the key
     * callback.
     */
    public int setParam(byte bType, byte isCancel, KeyEventCallBack callBack) throws Exception {
        // The count, mode and callback must be reset before the native request, because events can
        // arrive as soon as it starts.
        setParamCount = 0;
        setParamMode = bType;
        keyEventCallback = callBack;

        int ret = setParam(mThis, bType, isCancel);

        if (ret != 0) {
            throw new DraleroApiException.PINPadException();
        }
        switch (setParamMode){
            case (byte) 0x80:
            case (byte) 0x81:
            case (byte) 0x82:
                return ret;
            default:
                boolean acquire = setParamSem.tryAcquire(SET_PARAM_TIME_OUT, TimeUnit.SECONDS);
                if (!acquire) {
                    Log.e("doSetParam", "参数设置超时" );
                    throw new DraleroApiException.SocketReadTimeoutException();
                }
                return ret;
        }

    }


    /**
     * Sets flag 4 and releases the semaphore before the native cancel, so a waiting getPin returns
     * the two 0xff bytes. This static method locks the class, not the instance lock held by
     * getPin, so it can run while getPin waits.
     */
    public synchronized static int canCelGetPIN(byte timeout)
    {
        getpinflag = 4;
        getPinSem.release();
        return cancelGetPIN(timeout);
    }


    /**
     * Payload layout is event id, status byte, then a length byte. On status 0 the step count
     * rises; PSW modes 1 to 3 show prompts at counts 1 and 2 and release the waiter at 3, RAK mode
     * 4 shows five prompts and releases at 6, and any other mode releases on the first success.
     * Status 1 releases at once. keyEventCallback is always invoked at the end, with buf left null
     * when no text applies, so it must already be set.
     */
    public static int doSetParam(byte[] bData) {
        String buf = null;
        byte eventID = bData[0];
        byte param = bData[1];
        byte paramlen = bData[2];


        Log.d("doSetParam", "参数设置" + " eventID" + eventID);

        if (param == SET_PARAM_SUCESS) {        //设置参数成功
            setParamCount++;                        //设置参数次数+1
            switch (setParamMode) {
                case MODE_SET_PSW:
                case MODE_SET_PSW1:
                case MODE_SET_PSW2:
                    switch (setParamCount) {
                        case 1:
                            buf = "请输入新的PSW密码";
                            break;
                        case 2:
                            buf = "请再次输入新的PSW密码";
                            break;
                        default:
                            break;
                    }
                    if (setParamCount == 3) {
                        setParamSem.release();
                    }
                    break;
                case MODE_SET_RAK:
                    switch (setParamCount) {
                        case 1:
                            buf = "PSW1验证成功\n请输入RAK分量一";
                            break;
                        case 2:
                            buf = "RAK分量一验证成功\n请输入CheckValue分量一";
                            break;
                        case 3:
                            buf = "CheckValue分量一验证成功\n请输入PSW2";
                            break;
                        case 4:
                            buf = "PSW2验证成功\n请输入RAK分量二";
                            break;
                        case 5:
                            buf = "RAK分量二验证成功\n请输入CheckValue分量二";
                            break;
                        default:
                            break;
                    }
                    if (setParamCount == 6) {
                        setParamSem.release();
                    }
                    break;
                default:
                    setParamSem.release();
                    break;

            }
        } else if (param == SET_PARAM_FAIL) {
            setParamSem.release();
            Log.e("doSetParam", "参数设置失败" );
        } else if (param == SET_PARAM_PENDING) {   //密码数据
            // Example: {0x01, 0x02, 2, a, b, '1', '2'} has length 7, greater than 2 + 3, so the 2
            // bytes from index 5 give the text "12".
            if (paramlen >= 0 && bData.length > paramlen + 3) {
                byte[] ret = new byte[bData.length - paramlen - 3];
                System.arraycopy(bData, paramlen + 3, ret, 0, ret.length);
                buf = new String(ret);
            }
        }
        keyEventCallback.excute(paramlen, buf);

        return 0;
    }

    /**
     * Releasing the permit wakes a waiting setParam, which then returns 0 as if the sequence had
     * completed.
     */
    public int setParamCancel(byte bType) {
        int ret=cancelSetParam(bType);
        setParamSem.release();
        return ret;
    }


    /**
     * Synchronized on the instance, so two getPin calls cannot overlap. The flag, PIN block and
     * echo length are reset, and a new semaphore replaces any permits left from earlier calls.
     * After the wait, the flag picks the outcome: 1 throws a timeout, 2 throws
     * UnsupportedEncodingException, 3 returns the PIN block, 4 returns {0xff, 0xff}, 5 throws
     * IndicationException, and 0 returns whatever pinblock holds.
     */
    public synchronized byte[] getPin(PINPadUtil.GetPINCmd getPINCmd, KeyEventCallBack callBack) throws Exception {
        pinblock = null;
        getpinflag = 0;
        getpinlen = 0;
        keyEventCallback = callBack;
        getPinSem = new Semaphore(0);
        int ret = getPIN(mThis, getPINCmd.getCmd());
        if (ret != 0 && ret != MSG_IS_REGISTERED) {
            throw new DraleroApiException.PINPadException();
        }
        boolean acquire = getPinSem.tryAcquire(SET_PARAM_TIME_OUT , TimeUnit.SECONDS);
        if (!acquire) {
            Log.d("PinPadNative", "getPin 3");
            Log.e("doGetPIN", "参数设置超时" );
            throw new DraleroApiException.SocketReadTimeoutException();
        }

        if(getpinflag == 0x1)
            throw new DraleroApiException.SocketReadTimeoutException();
        if(getpinflag==0x02)
            throw new UnsupportedEncodingException();
        if(getpinflag==0x03)
            return pinblock;
        if(getpinflag==0x04)
            return new byte[]{(byte)0xff, (byte)0xff};
        if(getpinflag==0x05)
            throw new DraleroApiException.IndicationException(1, 14);

        return pinblock;
    }

    /**
     * Payload layout is event id, status, length, then data. Status 0 carries the PIN block,
     * status 2 carries echo or prompt updates and does not wake getPin, and status 1 ends input.
     * Every status except 2 releases getPinSem.
     */
    public static int doGetPIN(byte[] bData) {
            Log.d("PinPadNative", "enter");
            int eventID = 0;
            eventID = bData[0] & 0xFF;

            Log.d("PinPadNative", "eventID: " + eventID );

            // Can be overridden later in this method, for example by flag 3 when the same payload
            // also carries a PIN block.
            if (eventID == 0x89) {//退出输入PIN
                Log.d("PinPadNative", "0x89");
                getpinflag = 1;
            }

            byte param = bData[1];
            byte paramlen = bData[2];
            String buf = null;

            if (param == 0x0) {//PIN密文
                Log.d("PinPadNative", "PINLen:" + paramlen );
                // Example: {0x09, 0x00, 8, eight block bytes} has length 11, which is at least 8 +
                // 3, so an 8-byte pinblock is copied from index 3 and the flag becomes 3.
                if (paramlen >= 0 && bData.length >= paramlen + 3) {
                    pinblock = new byte[paramlen];
                    System.arraycopy(bData, 3, pinblock, 0, pinblock.length);
                    getpinflag = 3;
                }

            } else if (param == 0x2) {//密码数据
                Log.d("PinPadNative", "2" );
                Log.d("PinPadNative", "PINLen:" + paramlen + " getpinlen:"+getpinlen );
                // Requires at least two bytes after the header and length-sized data, because the
                // prompt code is the second of them: 0x30 gives the "too short" prompt, 0x31
                // "enter again", 0x32 "cancel", and any other code leaves buf null.
                if (paramlen >= 0 && bData.length > paramlen + 4) {
                    byte[] buftemp = new byte[bData.length - paramlen - 3];
                    System.arraycopy(bData, paramlen + 3, buftemp, 0, buftemp.length);
                    try {
                        switch (buftemp[1]) {
                            case 0x30:
                                buf = new String(("输入长度不够").getBytes("gb2312"), "gb2312");
                                break;
                            case 0x31:
                                buf = new String(("请再次输入......").getBytes("gb2312"), "gb2312");
                                break;
                            case 0x32:
                                buf = new String("cancel");
                                break;
                        }

                    } catch (UnsupportedEncodingException e) {
                        getpinflag = 2;
                    }
                } else if (bData.length == (paramlen + 3) && paramlen <= getpinlen) {
                    buf = new String("clear");
                }

                keyEventCallback.excute(paramlen, buf);

            } else if (param == 0x1) {//其他信息
                Log.d("PinPadNative", "other");
                if (bData.length >= 4) {
                    // Code 4 sets flag 5. Any other code leaves the flag unchanged, so with flag 0
                    // getPin falls through and returns the {0xff, 0xff} block set here.
                    switch (bData[3]) {
                        case 0x4:
                            getpinflag = 5;
                            break;
                        default:
                            pinblock = new byte[]{(byte) 0xff, (byte) 0xff};
                            keyEventCallback.excute(paramlen, new String("cancel"));
                            break;
                    }
                } else {
                    pinblock = new byte[]{(byte) 0xff, (byte) 0xff};
                }
            }
            getpinlen = paramlen;
            if (param != 2) {
                Log.d("PinPadNative", "release");
                getPinSem.release();
            }
            return 0;

    }


    /**
     * Synchronized on the instance. It sets the static callback and mode, replaces
     * manufactureTestSem to drop stale permits, starts the test, and returns the result byte that
     * postEventFromNative stored for the test event. A nonzero start code other than -3 throws
     * PINPadException, and no event within 60 seconds throws SocketReadTimeoutException.
     */
    public synchronized int manufactureTest(byte test_mode, ProduceTestCallBack produceTestCallBack) throws Exception {

        Log.w("manufactureTest", "manufactureTest enter");
        // Set before the native request, because the result event reads both values and can arrive
        // before the wait begins.
        PinPadNative.produceTestCallBack = produceTestCallBack;
        PinPadNative.manufactureMode = test_mode;
        manufactureTestSem = new Semaphore(0);
        int ret = manufactureTest(mThis, test_mode);
        if (ret != 0 && ret != MSG_IS_REGISTERED) {
            throw new DraleroApiException.PINPadException();
        }
        boolean acquire = manufactureTestSem.tryAcquire(MANUFACTURE_TEST_TIMEOUT , TimeUnit.SECONDS);
        Log.d("manufactureTest", "TEST");
        if (!acquire) {
            throw new DraleroApiException.SocketReadTimeoutException();
        }
        Log.w("manufactureTest", "manufactureTestRet: " + manufactureTestRet );
        return manufactureTestRet;
    }

    public static native int manufactureTest(Object objInstance, byte test_mode);

    private static final int MANUFACTURE_TEST_TIMEOUT = 60;

    public static native int pinPadSleep();

    public static native int resetA10M3(byte[] op);

    public static native int recvEventAcknowledge(byte[] o);


}
