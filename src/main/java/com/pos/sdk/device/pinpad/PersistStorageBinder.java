/*
 * Serves a remote storage interface that writes and reads small byte records in a fixed block of
 * slots on the system device. Each entry point (getInstance, write, read) builds a join point from
 * a static part set in the class initializer. It then passes that join point to a matching advice
 * method, which logs the method name, the arguments and the result around a call to the plain
 * body. The bodies check index and length limits, then map index 0 to 26 onto device slot
 * BASE_INDEX + index through SystemDevManager. One instance, created by the first getInstance
 * call, holds the Context used for every device access.
 */
package com.pos.sdk.device.pinpad;

import android.content.Context;
import android.os.Binder;
import android.os.RemoteException;

import com.pos.sdk.device.log.LogAspect;
import com.pos.sdk.pinpad.IPersistStorage;
import com.pos.util.HexUtils;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.system.SystemDevManager;

import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PersistStorageBinder extends IPersistStorage.Stub {

    /**
     * These three start as null here and are filled by ajc$preClinit. The static block sits below
     * these declarations, so its assignments run after the null initializers and are the values
     * that stay.
     */
    private static /* synthetic */ JoinPoint.StaticPart getInstanceStaticPart = null;

    private static /* synthetic */ JoinPoint.StaticPart  writeStaticPart = null;

    private static /* synthetic */ JoinPoint.StaticPart  readStaticPart = null;

    /**
     * The bodies log through this instance logger. The advice methods log through the aspect's own
     * logger instead.
     */
    private Logger mLogger = Logger.getLogger(PersistStorageBinder.class);

    private Context mContext;

    /**
     * The shared instance is set by the first getInstance call and never cleared afterwards.
     */
    private static PersistStorageBinder mInstance = null;

    /**
     * This offset is added to every caller index to get the device slot, so index 0 reaches slot
     * 101 and index 26 reaches slot 127. Both ends fit the short that the device calls take.
     */
    private final int BASE_INDEX = 101;

    /**
     * This is the highest accepted index, inclusive, which gives 27 usable slots (0 to 26).
     */
    private final int MAX_INDEX = 26;

    /**
     * This is the largest record in bytes for both write and read. read also rejects a length of 0
     * or less.
     */
    private final int MAX_LENGTH = 128;


    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private PersistStorageBinder(Context context) {
        mContext = context;
    }

    /**
     * getInstance is static, so the join point has no this or target, only the context as its
     * argument.
     */
    public static PersistStorageBinder getInstance(Context ctx) {
        JoinPoint point = Factory.makeJP(getInstanceStaticPart, null, null, ctx);
        return PersistStorageBinder.getInstance_aroundBody1$advice(ctx, point, LogAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * The context passed on the first call is the one kept. Later calls return the same object and
     * their context is ignored.
     */
    private static final PersistStorageBinder getInstance_aroundBody0(Context ctx,JoinPoint jp) {
        if (mInstance == null) {
            mInstance = new PersistStorageBinder(ctx);
        }
        return mInstance;
    }

    private static final /* synthetic */ PersistStorageBinder getInstance_aroundBody1$advice(Context ctx, JoinPoint thisJoinPoint,
                                                                                    LogAspect aspect, ProceedingJoinPoint joinPoint) {
        Object result;
        // Logging runs only when the declaring type is a Binder subclass. The AIDL Stub this class
        // extends is a Binder, so every entry point here is logged.
        if (Binder.class.isAssignableFrom(joinPoint.getSignature().getDeclaringType())) {

            String methodName =  joinPoint.getSignature().getName();
            Class<?> targetClass = joinPoint.getSignature().getDeclaringType();

            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", targetClass.getSimpleName(), methodName));

            Object[] joinPointArgs = joinPoint.getArgs();
            StringBuffer stringBuffer = new StringBuffer();
            // Each argument is rendered as "index param N is V ||||", with N counted from 1. A
            // null argument stays null and prints as "null". A byte array is first turned to text
            // with HexUtils.bcd2str, then replaced by asterisks when the declaring class name
            // contains DUKPT or PINPAD (the name is upper-cased and includes the package).
            for (int i = 0; i < joinPointArgs.length; i++) {
                Object[] objArr = new Object[2];
                String val = null;
                if (joinPointArgs[i] != null) {
                    val = joinPointArgs[i].toString();
                    if ((joinPointArgs[i] instanceof byte[])) {
                        val = HexUtils.bcd2str( (byte[]) joinPointArgs[i]);
                        if (targetClass.getName().toUpperCase().contains("DUKPT")) {
                            val = "*****************";
                        } else {
                            if (targetClass.getName().toUpperCase().contains("PINPAD")) {
                                val = "*****************";
                            }
                        }
                    }
                }
                objArr[0] = Integer.valueOf(i + 1);
                objArr[1] = val;
                stringBuffer.append(String.format("index param %d is %s ||||", objArr));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).debug(String.format("-------Module params---------%s", stringBuffer.toString()));
        }

        result = PersistStorageBinder.getInstance_aroundBody0(ctx,joinPoint);
        if (Binder.class.isAssignableFrom(joinPoint.getSignature().getDeclaringType())) {
            // The result is logged through its toString, or as "void" when it is null. Only a
            // byte[] result gets an extra hex line.
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("Returned (" + joinPoint.getSignature().getName() + "): " + (result == null ? "void" : result));
            if ((result instanceof byte[])) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("Returned byte[]:" + HexUtils.bcd2str( (byte[]) result));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("-----------------------------\n\n");
        }
        return (PersistStorageBinder) result;
    }

    @Override
    public int write(int index, byte[] data) throws RemoteException {
        // write is an instance method, so the join point carries this as both this and target. The
        // int index is boxed so it can sit beside the data array in the argument list.
        JoinPoint point = Factory.makeJP(writeStaticPart, this, this, Conversions.intObject(index), data);
        // The advice returns the body's int boxed as an Object, and Conversions.intValue unboxes
        // it for the remote caller.
        return Conversions.intValue(PersistStorageBinder.write_aroundBody3$advice(this, index, data, point,
                LogAspect.aspectOf(), (ProceedingJoinPoint) point));
    }

    /**
     * Result codes: 0 stored, -1 index outside 0 to 26, -2 data null or empty, -3 data over 128
     * bytes, -4 DeviceBaseException from the device layer, -5 any other exception. The checks run
     * in that order, so write(30, null) returns -1, not -2.
     */
    private static final int write_aroundBody2(PersistStorageBinder persistStorageBinder, int index, byte[] data, JoinPoint jp) {

        persistStorageBinder.mLogger.info("write:" + index + " data" + data);
        try {
            if (index < 0 || index > persistStorageBinder.MAX_INDEX) {
                persistStorageBinder.mLogger.warn("index is illegal :" + index);
                return -1;
            } else if (data == null || data.length == 0) {
                persistStorageBinder.mLogger.warn("data is null");
                return -2;
            } else if (data.length > persistStorageBinder.MAX_LENGTH) {
                persistStorageBinder.mLogger.warn("length > 128");
                return -3;
            } else {
                // Example: index 5 with 16 bytes of data passes every check and is written to slot
                // 106.
                SystemDevManager sysDevManager = SystemDevManager.getManager(persistStorageBinder.mContext);
                sysDevManager.writeStorage((short) (persistStorageBinder.BASE_INDEX + index), data);
                return 0;
            }
        } catch (Exception e) {
            persistStorageBinder.mLogger.warn("write error", e);

            // Only a DeviceBaseException or one of its subclasses yields -4. Any other exception,
            // checked or runtime, yields -5.
            if(e instanceof DeviceBaseException){
                return -4;
            }else {
                return -5;
            }

        }
    }

    private static final /* synthetic */ Object write_aroundBody3$advice(PersistStorageBinder persistStorageBinder, int index,
                                                                byte[] data, JoinPoint thisJoinPoint,
                                                                LogAspect aspect, ProceedingJoinPoint joinPoint) {
        Object result;

        if (Binder.class.isAssignableFrom(joinPoint.getSignature().getDeclaringType())) {

            String methodName =  joinPoint.getSignature().getName();
            Class<?> targetClass = joinPoint.getSignature().getDeclaringType();

            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", targetClass.getSimpleName(), methodName));

            Object[] joinPointArgs = joinPoint.getArgs();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < joinPointArgs.length; i++) {
                Object[] objArr = new Object[2];
                String val = null;
                if (joinPointArgs[i] != null) {
                    val = joinPointArgs[i].toString();
                    // For write(3, data), the class name
                    // com.pos.sdk.device.pinpad.PersistStorageBinder contains PINPAD once
                    // upper-cased. The params line therefore reads "index param 1 is 3 ||||index
                    // param 2 is ***************** ||||", and the record bytes do not reach this
                    // line as hex.
                    if ((joinPointArgs[i] instanceof byte[])) {
                        val = HexUtils.bcd2str( (byte[]) joinPointArgs[i]);
                        if (targetClass.getName().toUpperCase().contains("DUKPT")) {
                            val = "*****************";
                        } else {
                            if (targetClass.getName().toUpperCase().contains("PINPAD")) {
                                val = "*****************";
                            }
                        }
                    }
                }
                objArr[0] = Integer.valueOf(i + 1);
                objArr[1] = val;
                stringBuffer.append(String.format("index param %d is %s ||||", objArr));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).debug(String.format("-------Module params---------%s", stringBuffer.toString()));
        }
        // The body's int is boxed here so the shared logging code can treat every result as an
        // Object. A successful write therefore logs as "Returned (write): 0".
        result = Conversions.intObject(PersistStorageBinder.write_aroundBody2(persistStorageBinder, index, data, joinPoint));
        if (Binder.class.isAssignableFrom(joinPoint.getSignature().getDeclaringType())) {
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("Returned (" + joinPoint.getSignature().getName() + "): " + (result == null ? "void" : result));
            if ((result instanceof byte[])) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("Returned byte[]:" + HexUtils.bcd2str( (byte[]) result));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("-----------------------------\n\n");
        }
        return result;
    }

    @Override
    public byte[] read(int index, int len) throws RemoteException {
        // Both ints are boxed into the join point's arguments. read takes no byte[] argument, so
        // nothing in its params line is masked.
        JoinPoint point = Factory.makeJP(readStaticPart, this, this, Conversions.intObject(index), Conversions.intObject(len));
        return (byte[]) PersistStorageBinder.read_aroundBody5$advice(this, index, len, point, LogAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }


    /**
     * This returns null for an index outside 0 to 26, for a length outside 1 to 128, and for any
     * exception from the device read. All three failure kinds give the same null. On success the
     * device's bytes are returned as they come.
     */
    private static final byte[] read_aroundBody4(PersistStorageBinder persistStorageBinder, int index, int len, JoinPoint jp) {
        if (index < 0 || index > persistStorageBinder.MAX_INDEX) {
            persistStorageBinder.mLogger.warn("index is illegal :" + index);
            return null;
        } else if (len <= 0 || len > persistStorageBinder.MAX_LENGTH) {
            persistStorageBinder.mLogger.warn("length is illegal,length support 1~128");
            return null;
        } else {
            try {
                SystemDevManager sysDevManager = SystemDevManager.getManager(persistStorageBinder.mContext);
                // Both values fit a short, since the slot is at most 127 and len at most 128.
                // Example: read(2, 8) asks slot 103 for 8 bytes.
                byte[] vale = sysDevManager.readStorage((short) (persistStorageBinder.BASE_INDEX + index), (short) len);
                return vale;
            } catch (Exception e) {
                // The exception is printed only to standard error, not to mLogger, and the method
                // then falls through to return null.
                e.printStackTrace();
            }
            return null;

        }
    }

    private static final /* synthetic */ Object read_aroundBody5$advice(PersistStorageBinder persistStorageBinder, int index,
                                                               int len, JoinPoint thisJoinPoint, LogAspect aspect,
                                                               ProceedingJoinPoint joinPoint) {
        Object result;

        Object[] joinPointArgs;

        StringBuffer stringBuffer;

        if (Binder.class.isAssignableFrom(joinPoint.getSignature().getDeclaringType())) {

            String methodName =  joinPoint.getSignature().getName();
            Class<?> targetClass = joinPoint.getSignature().getDeclaringType();

            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", targetClass.getSimpleName(), methodName));

            joinPointArgs = joinPoint.getArgs();
            stringBuffer = new StringBuffer();
            for (int i = 0; i < joinPointArgs.length; i++) {
                Object[] objArr = new Object[2];
                String val = null;
                if (joinPointArgs[i] != null) {
                    val = joinPointArgs[i].toString();
                    if ((joinPointArgs[i] instanceof byte[])) {
                        val = HexUtils.bcd2str( (byte[]) joinPointArgs[i]);
                        if (targetClass.getName().toUpperCase().contains("DUKPT")) {
                            val = "*****************";
                        } else {
                            if (targetClass.getName().toUpperCase().contains("PINPAD")) {
                                val = "*****************";
                            }
                        }
                    }
                }
                objArr[0] = Integer.valueOf(i + 1);
                objArr[1] = val;
                stringBuffer.append(String.format("index param %d is %s ||||", objArr));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).debug(String.format("-------Module params---------%s", stringBuffer.toString()));
        }
        result = PersistStorageBinder.read_aroundBody4(persistStorageBinder, index, len, joinPoint);
        if (Binder.class.isAssignableFrom(joinPoint.getSignature().getDeclaringType())) {
            // A byte[] result is logged twice: once through its toString in this Returned line,
            // and once as hex via bcd2str in the next. A null result, such as a rejected index,
            // logs as "void".
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("Returned (" + joinPoint.getSignature().getName() + "): " + (result == null ? "void" : result));
            if ((result instanceof byte[])) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("Returned byte[]:" + HexUtils.bcd2str( (byte[]) result));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("-----------------------------\n\n");
        }
        return (byte[]) result;
    }

    static {
        // This runs at class load, after the null field initializers above, so the three static
        // parts are set before any entry point can run.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PersistStorageBinder.java", PersistStorageBinder.class);
        // Modifier "9" is public static for getInstance, and "1" is public for write and read.
        // Parameter types are joined with colons, "[B" is the JVM name for byte[], and the
        // exception field lists RemoteException for the two remote methods.
        getInstanceStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "getInstance", "com.pos.sdk.device.pinpad.PersistStorageBinder", "android.content.Context",
                "context", "", "com.pos.sdk.device.pinpad.PersistStorageBinder"), 26);
        writeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "write", "com.pos.sdk.device.pinpad.PersistStorageBinder",
                "int:[B", "index:data", "android.os.RemoteException", "int"), 44);
        readStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "read", "com.pos.sdk.device.pinpad.PersistStorageBinder",
                "int:int", "index:length", "android.os.RemoteException", "[B"), 78);
    }

}
