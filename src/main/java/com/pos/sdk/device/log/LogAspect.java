/*
 * Logs calls made on Binder-derived classes in the device packages. For each intercepted execution
 * it logs the class's simple name and the method name, then each argument, with byte arrays
 * rendered by HexUtils.bcd2str. It then proceeds and logs the returned value. Arguments and
 * results of classes whose full name contains DUKPT or PINPAD are replaced by asterisks. One
 * shared instance is created in the static block, and method() and log() each build a join point
 * from a static part and send it through onMethodAround.
 */
package com.pos.sdk.device.log;

import android.os.Binder;

import com.pos.util.HexUtils;

import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.reflect.Factory;

@Aspect
public class LogAspect {
    private static final String TAG = "LogAspect";
    /**
     * Hands out the instance built in the static block; if building it failed, this throws
     * NoAspectBoundException with the recorded cause rather than returning null.
     */
    public static LogAspect aspectOf() {
        LogAspect logAspect = ajc$perSingletonInstance;
        if (logAspect != null) {
            return logAspect;
        }
        throw new NoAspectBoundException("com.pos.sdk.device.log.LogAspect", initFailureCause);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static LogAspect ajc$perSingletonInstance = null;
    private static Throwable initFailureCause;
    static {
        initJoinPoints();
        try {
            initSingleton();
        } catch (Throwable th) {
            initFailureCause = th;
        }
    }

    private static void initSingleton() {
        ajc$perSingletonInstance = new LogAspect();
    }

    public static Logger ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(LogAspect aspect) {
        return aspect.mLogger;
    }

    private Logger mLogger = Logger.getLogger(LogAspect.class);

    private String version = "";

    private static void initJoinPoints() {
        Factory factory = new Factory("LogAspect.java", LogAspect.class);
        // Each static part is built once and reused by every makeJP call in method() or log().
        methodJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "method", "com.pos.sdk.device.log.LogAspect", "", "", "", "void"), 28);
        logJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "log", "com.pos.sdk.device.log.LogAspect", "java.lang.String:java.lang.String:[Ljava.lang.Object;", "module:method:args", "", "void"), 71);
    }
    private static JoinPoint.StaticPart methodJoinPoint;

    static final void methodBody(LogAspect logAspect, JoinPoint joinPoint) {
    }

    @Pointcut("execution(* com.pos.sdk.device.*.*.*(..))|| execution(* com.pos.sdk.*.*(..)) ")
    public void method() {
        try {
            JoinPoint  makeJP = Factory.makeJP(methodJoinPoint, this, this);
            LogAspect aspectOf = aspectOf();
            // The instance and join point travel to onMethodAround inside a closure; any throwable
            // is passed through rethrow unchanged.
            aspectOf.onMethodAround(new LogAspectMethodClosure(new Object[]{this, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Around("execution(* com.pos.sdk.device.*.*.*(..))")
    public Object onMethodAround(ProceedingJoinPoint joinPoint) throws Throwable {
        Class<?> cls = joinPoint.getSignature().getDeclaringType();
        // Only Binder subclasses are logged; any other class goes straight to proceed and its
        // result returns untouched.
        if (Binder.class.isAssignableFrom(cls)) {
            String methodName =  joinPoint.getSignature().getName();

            Object[] objArr = joinPoint.getArgs();
            this.mLogger.info(String.format("CpaySdk------>Module:%s, Method:%s------", new Object[]{cls.getSimpleName(), methodName}));
            StringBuffer paramInfo = new StringBuffer();
            // Arguments are numbered from 1, so two arguments give "index param 1 is ... ||||index
            // param 2 is ... ||||"; a null argument skips conversion and masking and formats as
            // "null".
            for (int i = 0; i < objArr.length; i++) {
                String param = null;
                if (objArr[i] != null) {
                    param = objArr[i].toString();
                    if (objArr[i] instanceof byte[]) {
                        param = HexUtils.bcd2str((byte[]) objArr[i]);
                    }
                    // Key and PIN data must not reach the log
                    if (isKeyOrPinModule(cls)) {
                        param = "*****************";
                    }
                }
                paramInfo.append(String.format("index param %d is %s ||||", new Object[]{Integer.valueOf(i + 1), param}));
            }
            this.mLogger.debug(String.format("-------Module params---------%s", new Object[]{paramInfo.toString()}));
        }
        // Exceptions from the intercepted method propagate here, so no return lines are logged for
        // a failed call.
        Object obj = joinPoint.proceed();
        if (!Binder.class.isAssignableFrom(cls)) {
            return obj;
        }
        Logger logger = this.mLogger;
        StringBuilder sb = new StringBuilder();
        sb.append("Returned (");
        sb.append(joinPoint.getSignature().getName());
        sb.append("): ");
        // A null result, including any void method's, prints "void"; for DUKPT or PINPAD classes a
        // non-null result prints asterisks.
        sb.append(obj == null ? "void" : (isKeyOrPinModule(cls) ? "*****************" : obj));
        logger.info(sb.toString());
        if (obj instanceof byte[]) {
            Logger logger2 = this.mLogger;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Returned byte[]:");
            // Repeats the isKeyOrPinModule test inline, so the extra byte[] line is masked for the
            // same classes as the line above.
            if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD")) {
                sb2.append("*****************");
            } else {
                sb2.append(HexUtils.bcd2str((byte[]) obj));
            }
            logger2.info(sb2.toString());
        }
        this.mLogger.info("-----------------------------\n\n");
        return obj;
    }

    private void log(String tag, String msg, Object[] exp) {
        try {
            // The join point carries tag, msg and exp as its arguments, in the order declared for
            // logJoinPoint.
            JoinPoint  makeJP = Factory.makeJP(logJoinPoint, this, this, new Object[]{tag, msg, exp});
            LogAspect aspectOf = aspectOf();
            aspectOf.onMethodAround(new LogAspectLogClosure(new Object[]{this, tag, msg, exp, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
    private static JoinPoint.StaticPart logJoinPoint;

    static final void logBody(LogAspect logAspect, String str, String str2, Object[] objArr, JoinPoint joinPoint) {
    }

    /**
     * Uppercasing makes the match case-insensitive, so a class named com.a.DukptService matches
     * "DUKPT" and is masked.
     */
    private static boolean isKeyOrPinModule(Class<?> cls) {
        String name = cls.getName().toUpperCase();
        return name.contains("DUKPT") || name.contains("PINPAD");
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets checked throwables escape; the declared return type lets
        // callers write throw rethrow(th).
        throw (T) thrown;
    }

}
