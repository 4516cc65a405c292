/*
 * Drives a device LED through an RF legacy manager and logs every call to the LED service. turnOn
 * and turnOff turn a LedColor into a setLed call with fixed timings. setLed packs color, time and
 * interval into one byte command for the manager. Every public method builds an AspectJ join point
 * and sends it through an around-advice method that logs the method name and arguments, runs the
 * real body, then logs the result. getInstance keeps a single shared instance, and that instance
 * owns the manager used by all commands.
 */
package com.pos.sdk.device.led;

import android.content.Context;
import android.os.Binder;
import android.os.RemoteException;

import com.pos.commonclassmodule.util.HexUtil;
import com.pos.sdk.device.DeviceFactory;
import com.pos.sdk.device.log.LogAspect;
import com.pos.sdk.led.ILed;
import com.pos.sdk.led.LedColor;
import com.pos.util.HexUtils;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.rfcard.RFLegacyManager;

import java.io.ByteArrayOutputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Extends the ILed stub, so this object is a Binder. Because of that, the Binder checks in every
 * advice method below always pass and every call is logged.
 */
public class LedBinder extends ILed.Stub {

    /**
     * Set once in the constructor. Every LED command goes through this manager.
     */
    private RFLegacyManager rfLegacyManager;
    /**
     * The shared instance. It is created on the first getInstance call and returned unchanged
     * after that, whatever context a later call passes.
     */
    private static LedBinder sInstance;

    /**
     * If the manager lookup fails, the checked DeviceBaseException is wrapped in a
     * RuntimeException. Construction then fails and no instance is stored.
     */
    public LedBinder(Context context) {
        // Hands the context to DeviceFactory before the manager is fetched below.
        DeviceFactory.setCtx(context);
        try {
            rfLegacyManager = RFLegacyManager.getManager(context);
        } catch (DeviceBaseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Static join-point descriptions for the four logged methods. The advice methods read each
     * one's declaring type and name to build their log lines.
     */
    private static final JoinPoint.StaticPart getInstanceJp;
    private static final JoinPoint.StaticPart setLedJp;
    private static final JoinPoint.StaticPart turnOnJp;
    private static final JoinPoint.StaticPart turnOffJp;
    static {
        // Builds each join point from the method's modifiers, name, declaring class, parameter
        // types and names, declared exceptions and return type, so the advice can report the
        // method signature.
        Factory factory = new Factory("LedBinder.java", LedBinder.class);
        getInstanceJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("9", "getInstance", "com.pos.sdk.device.led.LedBinder", "android.content.Context", "context", "", "com.pos.sdk.device.led.LedBinder"), 28);
        setLedJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "setLed", "com.pos.sdk.device.led.LedBinder", "byte:short:short", "color:time:interval", "java.lang.Exception", "void"), 44);
        turnOnJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "turnOn", "com.pos.sdk.device.led.LedBinder", "com.pos.sdk.led.LedColor", "ledColor", "android.os.RemoteException", "void"), 56);
        turnOffJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "turnOff", "com.pos.sdk.device.led.LedBinder", "com.pos.sdk.led.LedColor", "ledColor", "android.os.RemoteException", "void"), 67);
    }

    /**
     * getInstance is static, so its join point has no this or target and carries only the context
     * argument. The advice logs the call, then runs the lazy-creation body and returns the
     * instance.
     */
    public static LedBinder getInstance(Context context) {
        JoinPoint thisJoinPoint = Factory.makeJP(getInstanceJp, null, null, context);
        LedBinder ledBinder = (LedBinder) getInstance_aroundBody0$advice(context, thisJoinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
        return ledBinder;
    }

    /**
     * Lazy singleton body. On the first call it builds the binder and its manager; later calls
     * return the stored instance and ignore their context.
     */
    private static final LedBinder getInstance_aroundBody0(Context context, JoinPoint thisJoinPoint) {
        if (sInstance == null){
            sInstance = new LedBinder(context);
        }
        return sInstance;
    }
/**
 * Interface that responds to led event logic interface
 * */
    public void setLed(byte color, short time, short interval) throws Exception {
        // Boxes the three primitive arguments with Conversions so the join point can expose them
        // to the advice as objects for logging.
        LedBinder ledBinder = this;
        JoinPoint thisJoinPoint = Factory.makeJP(setLedJp, ledBinder, ledBinder, new Object[]{Conversions.byteObject(color), Conversions.shortObject(time), Conversions.shortObject(interval)});
        setLed_aroundBody2$advice(ledBinder, color, time, interval, thisJoinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    /**
     * Command layout: one color byte, then the bytes HexUtil gives for time, then those for
     * interval, sent to the manager as one array. For example, turnOn passes time 100 and interval
     * 0, so both shorts are encoded in that order after the color.
     */
    private static final void setLed_aroundBody0(LedBinder ledBinder, byte color, short time, short interval, JoinPoint thisJoinPoint) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // write(int) keeps only the low eight bits, so the byte color passes through
            // unchanged.
            baos.write(color);
            // The encoding of each short comes from HexUtil.shortToBytes, and time always comes
            // before interval.
            baos.write(HexUtil.shortToBytes(time));
            baos.write(HexUtil.shortToBytes(interval));
            byte[] cmd = baos.toByteArray();
            ledBinder.rfLegacyManager.setLed(cmd);
            // Closing a ByteArrayOutputStream has no effect, so skipping this step when setLed
            // throws leaves nothing open.
            baos.close();
        } catch (Throwable e) {
            // Any failure, including the IOException that write(byte[]) declares, reaches setLed's
            // caller unchanged and is not wrapped.
            throw sneakyThrow(e);
        }
    }
/**
 * Interface that responds to led event logic interface
 * */
    @Override
    public void turnOff(LedColor ledColor) throws RemoteException {
        LedBinder ledBinder = this;
        // Passes the LedColor as the only join-point argument. The advice logs it through its
        // toString.
        JoinPoint thisJoinPoint = Factory.makeJP(turnOffJp, ledBinder, ledBinder, ledColor);
        turnOff_aroundBody6$advice(ledBinder, ledColor, thisJoinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    /**
     * Turning off is a setLed call with time 0 and interval 500 for the color's inner type. A null
     * ledColor fails on getInnerType.
     */
    private static final void turnOff_aroundBody4(LedBinder ledBinder, LedColor ledColor, JoinPoint thisJoinPoint)  {
        try {
            // getInnerType is narrowed to a byte, so only its low eight bits reach the command.
            ledBinder.setLed((byte) ledColor.getInnerType(),(short)0,(short)500);
        } catch (Exception e) {
            // Any exception from setLed is wrapped here in an unchecked RuntimeException, not
            // reported as the declared RemoteException.
            throw new RuntimeException(e);
        }
    }

    /**
     * The logging path is the same as turnOff, but it runs the turnOn body through its own advice
     * method.
     */
    @Override
    public void turnOn(LedColor ledColor) throws RemoteException {
        LedBinder ledBinder = this;
        JoinPoint thisJoinPoint = Factory.makeJP(turnOnJp, ledBinder, ledBinder, ledColor);
        turnOn_aroundBody8$advice(ledBinder, ledColor, thisJoinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    /**
     * Turning on is a setLed call with time 100 and interval 0 for the color's inner type, the
     * opposite pairing from turnOff.
     */
    private static final void turnOn_aroundBody2(LedBinder ledBinder, LedColor ledColor, JoinPoint thisJoinPoint)  {
        try {
            // As in turnOff, the inner type is cut to one byte before it reaches the command.
            ledBinder.setLed((byte) ledColor.getInnerType(),(short)100,(short)0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
            /**
             * Around advice for getInstance. It logs the class and method name at info and the
             * arguments at debug, runs the body, then logs the returned value and a separator
             * line.
             */
            private static final Object getInstance_aroundBody0$advice(Context context, JoinPoint thisJoinPoint, LogAspect aspect, ProceedingJoinPoint pjp) {
        Class declaringType = pjp.getSignature().getDeclaringType();
        // The declaring type comes from the join-point signature. For this class it is always a
        // Binder subclass, so both logging blocks run.
        boolean isBinder = Binder.class.isAssignableFrom(declaringType);
        if (isBinder) {
            String  name = pjp.getSignature().getName();
            Object[] objArr = pjp.getArgs();
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                    .info(String.format("CpaySdk------>Module:%s, Method:%s------", declaringType.getSimpleName(),name));
            // Builds one line with an entry for each argument, numbered from 1. For one argument
            // it reads "index param 1 is <value> ||||".
            StringBuffer paramDig = new StringBuffer();
            int i = 0;
            while (i < objArr.length) {
                    String onlyHexStr = null;
                    if (objArr[i] != null) {
                            // A null argument keeps onlyHexStr null, and String.format prints it
                            // as "null".
                            onlyHexStr = objArr[i].toString();
                            if (objArr[i] instanceof byte[]) {
                            // Byte arrays are logged through HexUtils.bcd2str, not their identity
                            // toString.
                            onlyHexStr = HexUtils.bcd2str((byte[]) objArr[i]);
                            // Byte-array arguments are replaced by asterisks when the declaring
                            // class name, in upper case, contains either marker. LedBinder's name
                            // contains neither, so its arrays would be logged in full.
                            if (declaringType.getName().toUpperCase().contains("DUKPT")|| declaringType.getName().toUpperCase().contains("PINPAD")) {
                                onlyHexStr = "*****************";
                            }
                        }
                    }
                    paramDig.append(String.format("index param %d is %s ||||", i + 1, onlyHexStr));
                    i++;
                }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                    .debug(String.format("-------Module params---------%s", paramDig.toString()));
        }
        // The body runs between the two logging blocks. An exception it throws skips the return
        // logging and leaves the advice uncaught.
        Object proceed = getInstance_aroundBody0(context, pjp);
        boolean result = Binder.class.isAssignableFrom(declaringType);
        if (result) {
            String  name = pjp.getSignature().getName();
            // A null result would be logged as "void". Here the body always returns the instance,
            // so its toString is logged.
            Object value = "void";
            if (proceed != null) {
                value = proceed;
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                    .info("Returned (" + name + "): " + value);
            // A byte-array result gets an extra hex line. A LedBinder result never matches this
            // check.
            if (proceed instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                        .info("Returned byte[]:" + HexUtils.bcd2str((byte[]) proceed));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                    .info("-----------------------------\n\n");
        }
        return proceed;
    }

    /**
     * Around advice for setLed. The argument logging is the same as for getInstance, and byte,
     * short and short are logged as their boxed toString values. Because setLed is void, the
     * return log always says "void" and the method returns null.
     */
    private static final Object setLed_aroundBody2$advice(LedBinder ledBinder, byte color, short time, short interval, JoinPoint thisJoinPoint,LogAspect aspect,ProceedingJoinPoint pjp){
            Class declaringType = pjp.getSignature().getDeclaringType();
            boolean isBinder = Binder.class.isAssignableFrom(declaringType);
            if (isBinder) {
                String name  = pjp.getSignature().getName();
                Object[] objArr = pjp.getArgs();
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                        .info(String.format("CpaySdk------>Module:%s, Method:%s------", declaringType.getSimpleName(),name));
                StringBuffer paramDig = new StringBuffer();
                int i = 0;
                while (i < objArr.length) {
                    String onlyHexStr = null;
                    if (objArr[i] != null) {
                        onlyHexStr = objArr[i].toString();
                        if (objArr[i] instanceof byte[]) {
                            onlyHexStr = HexUtils.bcd2str((byte[]) objArr[i]);
                            if (declaringType.getName().toUpperCase().contains("DUKPT")|| declaringType.getName().toUpperCase().contains("PINPAD")) {
                                onlyHexStr = "*****************";
                            }
                        }
                    }
                    paramDig.append(String.format("index param %d is %s ||||", i + 1, onlyHexStr));
                    i++;
                }
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                        .debug(String.format("-------Module params---------%s", paramDig.toString()));
            }
            // The join point is passed on as the body's thisJoinPoint. An exception here reaches
            // setLed's caller before any return logging.
            setLed_aroundBody0(ledBinder, color, time, interval, pjp);
            boolean result = Binder.class.isAssignableFrom(declaringType);
            if (result) {
                String name  = pjp.getSignature().getName();
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                        .info("Returned ("+name+"): void");
                if (null instanceof byte[]) {
                    LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                            .info("Returned byte[]:"+ HexUtils.bcd2str((byte[]) null));
                }
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                        .info("-----------------------------\n\n");
            }
        // setLed ignores this null, because the caller discards the advice result.
        return null;
    }


    /**
     * Around advice for turnOff. It logs the LedColor argument, runs the off command, then logs a
     * void return.
     */
    private static final Object turnOff_aroundBody6$advice(LedBinder ledBinder, LedColor ledColor, JoinPoint thisJoinPoint, LogAspect aspect, ProceedingJoinPoint pjp){
            Class declaringType = pjp.getSignature().getDeclaringType();
            boolean isBinder = Binder.class.isAssignableFrom(declaringType);
            if (isBinder) {
                String name  = pjp.getSignature().getName();
                Object[] objArr = pjp.getArgs();
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                        .info(String.format("CpaySdk------>Module:%s, Method:%s------", declaringType.getSimpleName(),name));
                StringBuffer paramDig = new StringBuffer();
                int i = 0;
                while (i < objArr.length) {
                    String onlyHexStr = null;
                    if (objArr[i] != null) {
                        onlyHexStr = objArr[i].toString();
                        if (objArr[i] instanceof byte[]) {
                            onlyHexStr = HexUtils.bcd2str((byte[]) objArr[i]);
                            if (declaringType.getName().toUpperCase().contains("DUKPT")|| declaringType.getName().toUpperCase().contains("PINPAD")) {
                                onlyHexStr = "*****************";
                            }
                        }

                    }
                    paramDig.append(String.format("index param %d is %s ||||", i + 1, onlyHexStr));
                    i++;
                }
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                        .debug(String.format("-------Module params---------%s", paramDig.toString()));
            }
        // A RuntimeException from the body skips the return logging below.
        turnOff_aroundBody4(ledBinder, ledColor, pjp);
            boolean result = Binder.class.isAssignableFrom(declaringType);
            if (result) {
                String name = pjp.getSignature().getName();
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                        .info("Returned ("+name+"): void");
                if (null instanceof byte[]) {
                    LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                            .info("Returned byte[]:"+ HexUtils.bcd2str((byte[]) null));
                }
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                        .info("-----------------------------\n\n");
            }
        // turnOff discards this null result.
        return null;

    }


    /**
     * Around advice for turnOn. It has the same shape as the turnOff advice but runs the
     * on-command body.
     */
    private static final Object turnOn_aroundBody8$advice(LedBinder ledBinder, LedColor ledColor, JoinPoint thisJoinPoint, LogAspect aspect, ProceedingJoinPoint pjp){
            Class declaringType = pjp.getSignature().getDeclaringType();
            boolean isBinder = Binder.class.isAssignableFrom(declaringType);
            if (isBinder) {
                String name = pjp.getSignature().getName();
                Object[] objArr = pjp.getArgs();
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                        .info(String.format("CpaySdk------>Module:%s, Method:%s------", declaringType.getSimpleName(),name));
                StringBuffer paramDig = new StringBuffer();
                int i = 0;
                while (i < objArr.length) {
                    String onlyHexStr = null;
                    if (objArr[i] != null) {
                        onlyHexStr = objArr[i].toString();
                        if (objArr[i] instanceof byte[]) {
                            onlyHexStr = HexUtils.bcd2str((byte[]) objArr[i]);
                            if (declaringType.getName().toUpperCase().contains("DUKPT")|| declaringType.getName().toUpperCase().contains("PINPAD")) {
                                onlyHexStr = "*****************";
                            }
                        }
                    }
                    paramDig.append(String.format("index param %d is %s ||||", i + 1, onlyHexStr));
                    i++;
                }
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                        .debug(String.format("-------Module params---------%s", paramDig.toString()));
            }
            // Runs the on command. Failures arrive here already wrapped in RuntimeException.
            turnOn_aroundBody2(ledBinder, ledColor, pjp);
            boolean result = Binder.class.isAssignableFrom(declaringType);
            if (result) {
                String name = pjp.getSignature().getName();
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                        .info("Returned ("+name+"): void");
                if (null instanceof byte[]) {
                    LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                            .info("Returned byte[]:"+ HexUtils.bcd2str((byte[]) null));
                }
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect)
                        .info("-----------------------------\n\n");
            }
            // turnOn discards this null result.
            return null;

    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is rethrown as is.
        // The declared RuntimeException return type only lets callers write "throw
        // sneakyThrow(e)".
        throw (T) thrown;
    }
}
