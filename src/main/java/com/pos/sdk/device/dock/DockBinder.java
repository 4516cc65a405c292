/*
 * Exposes dock communication as an IDock binder service: connect picks a Bluetooth or serial-port
 * channel singleton by connect type and stores it in mCommunicateChannel, and write, read,
 * clearCache and disconnect forward to that stored channel. Each public method builds an AspectJ
 * join point from a static part prepared in the static initializer and hands it to a matching
 * WithLogging helper. The helper logs the method name and arguments, runs the matching Body
 * method, logs the result and returns it boxed as an Object. Because every channel call goes
 * through the shared field, connect has to select a channel before the other calls are made.
 */
package com.pos.sdk.device.dock;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

import com.pos.sdk.device.log.LogAspect;
import com.pos.sdk.dock.DockConnectType;
import com.pos.sdk.dock.IDock;
import com.pos.util.HexUtils;

import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DockBinder extends IDock.Stub {
    /**
     * The holder class is loaded only when getInstance first reads Inner.instance, so the single
     * DockBinder is created lazily, and JVM class initialization makes that creation thread-safe.
     */
    private static class Inner{
        public static DockBinder instance = new DockBinder();
    }

    // Every public call is routed through the LogAspect logging advice below.
    public static DockBinder getInstance() {
        // This method is static, so null is passed as both this and target, and the join point
        // carries no arguments; its logging therefore shows only the header, an empty params line
        // and the returned instance.
        JoinPoint joinPoint = Factory.makeJP(getInstancePoint, null, null);
        // The same join point is passed twice, once as JoinPoint and once cast to
        // ProceedingJoinPoint, and the helper's Object result is cast back to DockBinder.
        return (DockBinder) getInstanceWithLogging(joinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private Logger mLogger = Logger.getLogger(DockBinder.class);

    /**
     * Starts null and is set only by connect with BLUETOOTH or SERIALPORT; a later connect with
     * either type replaces it, and nothing in this class clears it, not even disconnect.
     */
    private IDockCommunicateChannel mCommunicateChannel;

    @Override
    public boolean connect(DockConnectType type, int baudRate, Bundle mBundle) throws RemoteException {
        // baudRate is boxed because the join point keeps its arguments in an Object array; these
        // three values are what the helper prints as params 1 to 3.
        JoinPoint joinPoint = Factory.makeJP(connectPoint, this, this, new Object[]{type, Conversions.intObject(baudRate), mBundle});
        // connectWithLogging returns a Boolean as Object, which booleanValue unboxes back to the
        // primitive result.
        return Conversions.booleanValue(connectWithLogging(this, type, baudRate, mBundle, joinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    @Override
    public int read(byte[] buffer, int timeout) throws RemoteException {
        // The buffer is captured by reference, so the helper logs its contents as they are before
        // the channel fills it.
        JoinPoint joinPoint = Factory.makeJP(readPoint, this, this, buffer, Conversions.intObject(timeout));
        // The Integer from readWithLogging is unboxed; its meaning is whatever the channel's read
        // returns.
        return Conversions.intValue(readWithLogging(this, buffer, timeout, joinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    @Override
    public boolean write(byte[] data) throws RemoteException {
        // The data array is logged as param 1 before it is sent.
        JoinPoint joinPoint = Factory.makeJP(writePoint, this, this, data);
        return Conversions.booleanValue(writeWithLogging(this, data, joinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    @Override
    public void clearCache() throws RemoteException {
        // clearCacheWithLogging always returns null, so nothing is unboxed and the result is
        // ignored.
        JoinPoint joinPoint = Factory.makeJP(clearCachePoint, this, this);
        clearCacheWithLogging(this, joinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public boolean disconnect() throws RemoteException {
        // Forwards to the stored channel's disconnect; the Boolean result is unboxed.
        JoinPoint joinPoint = Factory.makeJP(disconnectPoint, this, this);
        return Conversions.booleanValue(disconnectWithLogging(this, joinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }


    /**
     * One static part per public method describes its signature; all start null and are filled by
     * initJoinPoints before any instance can be created.
     */
    private static JoinPoint.StaticPart getInstancePoint = null;
    private static JoinPoint.StaticPart connectPoint = null;
    private static JoinPoint.StaticPart writePoint = null;
    private static JoinPoint.StaticPart readPoint = null;
    private static JoinPoint.StaticPart clearCachePoint = null;
    private static JoinPoint.StaticPart disconnectPoint = null;

    static {
        // The static block must come after the field declarations: static initializers run in
        // source order, so the explicit null initializers would otherwise overwrite the values set
        // here.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each signature below names DockBinder as its declaring type, an IDock.Stub and thus a
        // Binder subclass, which is why the Binder check in every logging helper passes.
        Factory factory = new Factory("DockBinder.java", DockBinder.class);

        // Modifier strings follow java.lang.reflect.Modifier: "9" is public plus static, and "1"
        // below is public; parameter types and names are colon-separated.
        getInstancePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getInstance", "com.pos.sdk.device.dock.DockBinder", "", "", "", "com.pos.sdk.device.dock.DockBinder"), 26);

        connectPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "connect", "com.pos.sdk.device.dock.DockBinder", "com.pos.sdk.dock.DockConnectType:int:android.os.Bundle", "type:baudRate:bundle", "android.os.RemoteException", "boolean"), 31);

        // "[B" is the JVM type descriptor for byte[].
        writePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "write", "com.pos.sdk.device.dock.DockBinder", "[B", "data", "android.os.RemoteException", "boolean"), 41);

        readPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "read", "com.pos.sdk.device.dock.DockBinder", "[B:int", "buffer:timeout", "android.os.RemoteException", "int"), 46);

        clearCachePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clearCache", "com.pos.sdk.device.dock.DockBinder", "", "", "android.os.RemoteException", "void"), 51);

        disconnectPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "disconnect", "com.pos.sdk.device.dock.DockBinder", "", "", "android.os.RemoteException", "boolean"), 56);
    }

    // LogAspect keeps its logger private; the weaver generates this accessor for it.
    private static Logger loggerOf(LogAspect aspect) {
        return LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect);
    }

    /**
     * The join point is unused; the result is always the holder's single instance.
     */
    private static final DockBinder getInstanceBody(JoinPoint joinPoint) {
        return Inner.instance;
    }

    /**
     * BLUETOOTH and SERIALPORT select the matching channel singleton; any other type, null
     * included since == is then false for both, keeps whatever channel an earlier connect stored.
     */
    private static final boolean connectBody(DockBinder statement, DockConnectType type, int baudRate, Bundle mBundle, JoinPoint joinPoint) {
        if (type == DockConnectType.BLUETOOTH) {
            statement.mCommunicateChannel = DockBluetoothCommunicate.getInstance();
        }else if (type == DockConnectType.SERIALPORT) {
            statement.mCommunicateChannel = DockSerialPortCommunicate.getInstance();
        }
        
        // baudRate and the bundle go to the channel unchanged, and the channel's boolean becomes
        // connect's result.
        return statement.mCommunicateChannel.connect(baudRate, mBundle);
    }

    /**
     * Logging wrapper for clearCache: log the call, run clearCacheBody, log a void return. The
     * other WithLogging helpers repeat this pattern with their own body and return type.
     */
    private static final Object clearCacheWithLogging(DockBinder binder, JoinPoint joinPoint, LogAspect aspect, ProceedingJoinPoint joinPoint2) {
        // Logging happens only when the declaring type is a Binder; every static part here names
        // DockBinder, so both log blocks always run.
        if (Binder.class.isAssignableFrom(joinPoint2.getSignature().getDeclaringType())) {
            Class<?> targetClass = joinPoint2.getSignature().getDeclaringType();
            String methodName = joinPoint2.getSignature().getName();
            Object[] methodArgs = joinPoint2.getArgs();
            StringBuffer buffer;
            // The header line uses the declaring class's simple name and the method name, at info
            // level.
            loggerOf(aspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", targetClass.getSimpleName(), methodName));
            buffer = new StringBuffer();
            // Builds one "index param N is X ||||" segment per argument with N counted from 1;
            // null stays "null" through %s, byte arrays go through HexUtils.bcd2str, other values
            // through toString. clearCache has no arguments, so the buffer stays empty.
            for (int i = 0; i < methodArgs.length; i++) {
                String args = null;
                if (null != methodArgs[i]) {
                    args = methodArgs[i].toString();
                    if (methodArgs[i] instanceof byte[]) {
                        args = HexUtils.bcd2str((byte[]) methodArgs[i]);
                        // Masking applies only when the upper-cased class name contains DUKPT or
                        // PINPAD; DockBinder matches neither, so byte arrays from this class are
                        // always logged in converted form.
                        if (targetClass.getName().toUpperCase().contains("DUKPT")
                            || targetClass.getName().toUpperCase().contains("PINPAD")) {
                            args = "*****************";
                        }
                    }
                }
                buffer.append(String.format("index param %d is %s ||||", i + 1, args));
            }
            // The parameter line is logged at debug level, so it appears only when the log4j level
            // for that logger allows debug.
            loggerOf(aspect).debug(String.format("-------Module params---------%s", new Object[]{buffer.toString()}));
        }
        // The real work runs between the two log blocks; an exception from it propagates straight
        // out, skipping the closing log lines.
        clearCacheBody(binder, joinPoint2);
        if (Binder.class.isAssignableFrom(joinPoint2.getSignature().getDeclaringType())) {
            loggerOf(aspect).info("Returned (" + joinPoint2.getSignature().getName() + "): void");
            if (null instanceof byte[]) {
                loggerOf(aspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) null));
            }
            // A separator line closes the log entry for this call.
            loggerOf(aspect).info("-----------------------------\n\n");
        }
        // clearCache is void, so the helper always returns null.
        return null;
    }

    /**
     * Arguments logged here are the connect type, the boxed baud rate and the bundle, in that
     * order, taken from the join point rather than the separate parameters.
     */
    private static final Object connectWithLogging(DockBinder binder, DockConnectType type, int baudRate, Bundle mBundle, JoinPoint joinPoint, LogAspect aspect, ProceedingJoinPoint joinPoint2) {
        if (Binder.class.isAssignableFrom(joinPoint2.getSignature().getDeclaringType())) {
            Class<?> targetClass = joinPoint2.getSignature().getDeclaringType();
            String methodName = joinPoint2.getSignature().getName();
            Object[] methodArgs = joinPoint2.getArgs();
            StringBuffer buffer;
            loggerOf(aspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", new Object[]{targetClass.getSimpleName(), methodName}));
            buffer = new StringBuffer();
            for (int i = 0; i < methodArgs.length; i++) {
                String args = null;
                if (null != methodArgs[i]) {
                    args = methodArgs[i].toString();
                    if (methodArgs[i] instanceof byte[]) {
                        args = HexUtils.bcd2str((byte[]) methodArgs[i]);
                        if (targetClass.getName().toUpperCase().contains("DUKPT")
                            || targetClass.getName().toUpperCase().contains("PINPAD")) {
                            args = "*****************";
                        }
                    }
                }
                buffer.append(String.format("index param %d is %s ||||", new Object[]{Integer.valueOf(i + 1), args}));
            }
            loggerOf(aspect).debug(String.format("-------Module params---------%s", new Object[]{buffer.toString()}));
        }
        // The boolean from connectBody is boxed so the helper can return Object; if the channel
        // returns true, the log shows "Returned (connect): true".
        Object result = Boolean.valueOf(connectBody(binder, type, baudRate, mBundle, joinPoint2));
        if (Binder.class.isAssignableFrom(joinPoint2.getSignature().getDeclaringType())) {
            loggerOf(aspect).info("Returned (" + joinPoint2.getSignature().getName() + "): " + (result == null ? "void" : result));
            if (result instanceof byte[]) {
                loggerOf(aspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) result));
            }
            loggerOf(aspect).info("-----------------------------\n\n");
        }
        return result;
    }

    /**
     * disconnect takes no arguments, so before the channel call only the header and an empty
     * params line are logged.
     */
    private static final Object disconnectWithLogging(DockBinder binder, JoinPoint joinPoint, LogAspect aspect, ProceedingJoinPoint joinPoint2) {
        if (Binder.class.isAssignableFrom(joinPoint2.getSignature().getDeclaringType())) {
            Class<?> targetClass = joinPoint2.getSignature().getDeclaringType();
            String methodName = joinPoint2.getSignature().getName();
            Object[] methodArgs = joinPoint2.getArgs();
            StringBuffer buffer;
            loggerOf(aspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", targetClass.getSimpleName(), methodName));
            buffer = new StringBuffer();
            for (int i = 0; i < methodArgs.length; i++) {
                String args = null;
                if (null != methodArgs[i]) {
                    args = methodArgs[i].toString();
                    if (methodArgs[i] instanceof byte[]) {
                        args = HexUtils.bcd2str((byte[]) methodArgs[i]);
                        if (targetClass.getName().toUpperCase().contains("DUKPT")
                            || targetClass.getName().toUpperCase().contains("PINPAD")) {
                            args = "*****************";
                        }
                    }
                }
                buffer.append(String.format("index param %d is %s ||||", new Object[]{Integer.valueOf(i + 1), args}));
            }
            loggerOf(aspect).debug(String.format("-------Module params---------%s", new Object[]{buffer.toString()}));
        }
        // The channel's disconnect result is boxed to Boolean for the Object return.
        Object result = Boolean.valueOf(disconnectBody(binder, joinPoint2));
        if (Binder.class.isAssignableFrom(joinPoint2.getSignature().getDeclaringType())) {
            loggerOf(aspect).info("Returned (" + joinPoint2.getSignature().getName() + "): " + (result == null ? "void" : result));
            if (result instanceof byte[]) {
                loggerOf(aspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) result));
            }
            loggerOf(aspect).info("-----------------------------\n\n");
        }
        return result;
    }

    /**
     * Unlike the instance helpers, there is no binder parameter, because getInstance is static.
     */
    private static final Object getInstanceWithLogging(JoinPoint joinPoint, LogAspect aspect, ProceedingJoinPoint joinPoint2) {
        if (Binder.class.isAssignableFrom(joinPoint2.getSignature().getDeclaringType())) {
            Class<?> targetClass = joinPoint2.getSignature().getDeclaringType();
            String methodName = joinPoint2.getSignature().getName();
            Object[] methodArgs = joinPoint2.getArgs();
            StringBuffer buffer;
            loggerOf(aspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", new Object[]{targetClass.getSimpleName(), methodName}));
            buffer = new StringBuffer();
            for (int i = 0; i < methodArgs.length; i++) {
                String args = null;
                if (null != methodArgs[i]) {
                    args = methodArgs[i].toString();
                    if (methodArgs[i] instanceof byte[]) {
                        args = HexUtils.bcd2str((byte[]) methodArgs[i]);
                        if (targetClass.getName().toUpperCase().contains("DUKPT")
                            || targetClass.getName().toUpperCase().contains("PINPAD")) {
                            args = "*****************";
                        }
                    }
                }
                buffer.append(String.format("index param %d is %s ||||", new Object[]{Integer.valueOf(i + 1), args}));
            }
            loggerOf(aspect).debug(String.format("-------Module params---------%s", new Object[]{buffer.toString()}));
        }
        // The returned singleton is printed with its toString in the return line.
        Object result = getInstanceBody(joinPoint2);
        if (Binder.class.isAssignableFrom(joinPoint2.getSignature().getDeclaringType())) {
            loggerOf(aspect).info("Returned (" + joinPoint2.getSignature().getName() + "): " + (result == null ? "void" : result));
            if (result instanceof byte[]) {
                loggerOf(aspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) result));
            }
            loggerOf(aspect).info("-----------------------------\n\n");
        }
        return result;
    }

    /**
     * The local is named buffer2 because buffer is already the read parameter.
     */
    private static final Object readWithLogging(DockBinder binder, byte[] buffer, int timeout, JoinPoint joinPoint, LogAspect aspect, ProceedingJoinPoint joinPoint2) {
        if (Binder.class.isAssignableFrom(joinPoint2.getSignature().getDeclaringType())) {
            Class<?> targetClass = joinPoint2.getSignature().getDeclaringType();
            String methodName = joinPoint2.getSignature().getName();
            Object[] methodArgs = joinPoint2.getArgs();
            StringBuffer buffer2;
            loggerOf(aspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", new Object[]{targetClass.getSimpleName(), methodName}));
            buffer2 = new StringBuffer();
            // For read(buf, 3000) the line holds param 1 as bcd2str of buf before the read and
            // param 2 as "3000".
            for (int i = 0; i < methodArgs.length; i++) {
                String args = null;
                if (null != methodArgs[i]) {
                    args = methodArgs[i].toString();
                    if (methodArgs[i] instanceof byte[]) {
                        args = HexUtils.bcd2str((byte[]) methodArgs[i]);
                        if (targetClass.getName().toUpperCase().contains("DUKPT")
                            || targetClass.getName().toUpperCase().contains("PINPAD")) {
                            args = "*****************";
                        }
                    }
                }
                buffer2.append(String.format("index param %d is %s ||||", new Object[]{Integer.valueOf(i + 1), args}));
            }
            loggerOf(aspect).debug(String.format("-------Module params---------%s", new Object[]{buffer2.toString()}));
        }
        // readBody's int is boxed to Integer and printed in the return line, for example "Returned
        // (read): 5" when the channel returns 5.
        Object result = Integer.valueOf(readBody(binder, buffer, timeout, joinPoint2));
        if (Binder.class.isAssignableFrom(joinPoint2.getSignature().getDeclaringType())) {
            loggerOf(aspect).info("Returned (" + joinPoint2.getSignature().getName() + "): " + (result == null ? "void" : result));
            if (result instanceof byte[]) {
                loggerOf(aspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) result));
            }
            loggerOf(aspect).info("-----------------------------\n\n");
        }
        return result;
    }

    /**
     * The data array is logged in converted form as param 1 before any byte reaches the channel.
     */
    private static final Object writeWithLogging(DockBinder binder, byte[] data, JoinPoint joinPoint, LogAspect aspect, ProceedingJoinPoint joinPoint2) {
        if (Binder.class.isAssignableFrom(joinPoint2.getSignature().getDeclaringType())) {
            Class<?> targetClass = joinPoint2.getSignature().getDeclaringType();
            String methodName = joinPoint2.getSignature().getName();
            Object[] methodArgs = joinPoint2.getArgs();
            StringBuffer buffer;
            loggerOf(aspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", targetClass.getSimpleName(), methodName));
            buffer = new StringBuffer();
            for (int i = 0; i < methodArgs.length; i++) {
                String args = null;
                if (null != methodArgs[i]) {
                    args = methodArgs[i].toString();
                    if (methodArgs[i] instanceof byte[]) {
                        args = HexUtils.bcd2str((byte[]) methodArgs[i]);
                        if (targetClass.getName().toUpperCase().contains("DUKPT")
                            || targetClass.getName().toUpperCase().contains("PINPAD")) {
                            args = "*****************";
                        }
                    }
                }
                buffer.append(String.format("index param %d is %s ||||", new Object[]{Integer.valueOf(i + 1), args}));
            }
            loggerOf(aspect).debug(String.format("-------Module params---------%s", new Object[]{buffer.toString()}));
        }
        // The channel's send result is boxed to Boolean for the Object return.
        Object result = Boolean.valueOf(writeBody(binder, data, joinPoint2));
        if (Binder.class.isAssignableFrom(joinPoint2.getSignature().getDeclaringType())) {
            loggerOf(aspect).info("Returned (" + joinPoint2.getSignature().getName() + "): " + (result == null ? "void" : result));
            if (result instanceof byte[]) {
                loggerOf(aspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) result));
            }
            loggerOf(aspect).info("-----------------------------\n\n");
        }
        return result;
    }

    /**
     * Uses the channel stored by connect; in every Body method the join point parameter goes
     * unused.
     */
    private static final boolean writeBody(DockBinder binder, byte[] data, JoinPoint joinPoint) {
        return binder.mCommunicateChannel.send(data);
    }

    /**
     * buffer and timeout go to the channel unchanged; the channel decides how the buffer is filled
     * and what the returned int means.
     */
    private static final int readBody(DockBinder binder, byte[] buffer, int timeout, JoinPoint joinPoint) {
        return binder.mCommunicateChannel.read(buffer, timeout);
    }

    /**
     * Delegates straight to the stored channel; there is no result to return.
     */
    private static final void clearCacheBody(DockBinder binder, JoinPoint joinPoint) {
        binder.mCommunicateChannel.clearCache();
    }

    /**
     * The field keeps its channel after disconnect, so later calls still reach the same channel
     * until connect replaces it.
     */
    private static final boolean disconnectBody(DockBinder binder, JoinPoint joinPoint) {
        return binder.mCommunicateChannel.disconnect();
    }
}
