/*
 * Maps the negative status codes used by the device services to their constant names, for use in
 * logs and messages. The public errorCode entry builds a join point from the static part prepared
 * in the class initializer and hands it to the logging advice method. That method calls the plain
 * switch body and returns its string. The static part must be set before the first call, and the
 * static block does this when the class loads.
 */
package com.pos.sdk.device.ntag;

import android.os.Binder;

import com.pos.sdk.device.log.LogAspect;
import com.pos.util.HexUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ErrorUtils {

    /**
     * The codes run without gaps from -1 down to -8. Any code outside that range comes back from
     * errorCode as ERROR_UNKOWN.
     */
    public static final int ERROR_UNKOWN = -1;
    public static final int ERROR_TIMEOUT = -2;
    public static final int ERROR_DEVICE_BUSY = -3;
    public static final int ERROR_SERVICE_NOT_INIT = -4;
    public static final int ERROR_SERVICE_NOT_FOUND = -5;
    public static final int ERROR_ARGS = -6;
    public static final int ERROR_PERMISSION_DENY = -7;
    public static final int ERROR_DEVICE_NOT_SUPPORT = -8;

    /**
     * The join point carries the boxed code as its only argument, so the advice can read the value
     * back when it builds its params line.
     */
    public static String errorCode(int code) {
        JoinPoint point = Factory.makeJP(errorCodeStaticPart, null, null, Conversions.intObject(code));
        return ErrorUtils.errorCode_aroundBody1$advice(code, point, LogAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final String  errorCode_aroundBody0(int code, JoinPoint jp) {
        // Example: errorCode(-3) hits the first case and returns "ERROR_DEVICE_BUSY".
        // errorCode(-1), errorCode(0) and errorCode(-9) match no case and fall through to the
        // return below.
        switch (code) {
            case ERROR_DEVICE_BUSY:
                return "ERROR_DEVICE_BUSY";
            case ERROR_TIMEOUT:
                return "ERROR_TIMEOUT";
            case ERROR_SERVICE_NOT_INIT:
                return "ERROR_SERVICE_NOT_INIT";
            case ERROR_SERVICE_NOT_FOUND:
                return "ERROR_SERVICE_NOT_FOUND";
            case ERROR_ARGS:
                return "ERROR_ARGS";
            case ERROR_PERMISSION_DENY:
                return "ERROR_PERMISSION_DENY";
            case ERROR_DEVICE_NOT_SUPPORT:
                return "ERROR_DEVICE_NOT_SUPPORT";
        }
        return "ERROR_UNKOWN";
    }

    /**
     * Logging around the body happens only when the signature's declaring type is a Binder
     * subclass. ErrorUtils declares no superclass, so both logging blocks are passed over and the
     * method returns the switch result cast back to String.
     */
    private static final /* synthetic */ String  errorCode_aroundBody1$advice(int code, JoinPoint thisJoinPoint,  LogAspect aspect, ProceedingJoinPoint joinPoint) {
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
        // The body receives the same join point but never reads it.
        result = ErrorUtils.errorCode_aroundBody0(code, joinPoint);
        if (Binder.class.isAssignableFrom(joinPoint.getSignature().getDeclaringType())) {
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("Returned (" + joinPoint.getSignature().getName() + "): " + (result == null ? "void" : result));
            if ((result instanceof byte[])) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("Returned byte[]:" + HexUtils.bcd2str( (byte[]) result));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("-----------------------------\n\n");
        }
        return (String) result;
    }

    static {
        // This must run during class initialization so that errorCodeStaticPart is in place before
        // any errorCode call. The field has no initializer of its own, so its position below this
        // block does not reset it.
        ajc$preClinit();
    }

    /**
     *添加一个static类的初始化方法，在该初始化方法中定义相关属性
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ErrorUtils.java", ErrorUtils.class);
        /**
         * method-execution : 用于拦截操作方法的切入点
         */
        errorCodeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "errorCode", "com.pos.sdk.device.ntag.ErrorUtils", "int",
                "code", "", "java.lang.String"), 18);
    }

    /**
     * Written only by ajc$preClinit and read on every errorCode call.
     */
    private static /* synthetic */ JoinPoint.StaticPart errorCodeStaticPart;


}
