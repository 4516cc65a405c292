/*
 * Exposes a fingerprint reader to Binder clients by forwarding each IFingerprint call to the
 * FingerPrintBinder singleton in com.pos.smartposservice.binder.overseas, translating between the
 * two packages' listener and ResultVerify types. Every public method takes the same path: a static
 * xxxAspect method builds an AspectJ JoinPoint, and an xxxAdvice method logs the method name and
 * arguments, runs the matching xxxImpl, then logs and returns the result. The Impl methods reach
 * the device only through mFingerPrintService. Result callbacks travel back the other way: each
 * listener-taking Impl wraps the client listener in a lambda whose calls pass through their own
 * aspect, advice and LambdaImpl before reaching the client's onResult. The JoinPoint.StaticPart
 * fields are filled by the static initializer, and class initialization guarantees this happens
 * before any Aspect method runs.
 */
package com.pos.sdk.device.fingerprint;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

import com.pos.sdk.device.DeviceFactory;
import com.pos.sdk.device.log.LogAspect;
import com.pos.sdk.fingerprint.IFingerPrintResultListener;
import com.pos.sdk.fingerprint.IFingerprint;
import com.pos.sdk.fingerprint.ResultVerify;
import com.pos.util.HexUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Extends the AIDL Stub, so instances are android.os.Binder subclasses. Every advice method relies
 * on that: it gates all of its logging on Binder being assignable from the declaring type recorded
 * in the join point signature, and for this class that check always passes.
 */
public class FingerPrintBinder extends IFingerprint.Stub {
    /**
     * The single delegate for every operation. It is final and assigned once in the constructor,
     * so each instance keeps the service object it was built with for its whole life.
     */
    private final com.pos.smartposservice.binder.overseas.FingerPrintBinder mFingerPrintService;
    /**
     * Filled lazily by getInstanceImpl. Nothing in this class clears it, so once set every
     * getInstance call returns this same object.
     */
    private static FingerPrintBinder sInstance;

    /**
     * Public entry for the shared instance. It goes through getInstanceAspect, so each call is
     * logged, including calls that only return the existing instance.
     */
    public static FingerPrintBinder getInstance(final Context context) {
        return FingerPrintBinder.getInstanceAspect(context);
    }

    /**
     * Only the first call uses its context. For example, a first call with context A builds the
     * instance from A, and a later call with context B returns that A-built instance and ignores
     * B.
     */
    private static final FingerPrintBinder getInstanceImpl(final Context context) {
        if (sInstance == null) {
            sInstance = new FingerPrintBinder(context);
        }
        return sInstance;
    }

    /**
     * Public, so callers can also build instances that bypass sInstance. Each such instance still
     * fetches the service through its own getInstance call.
     */
    public FingerPrintBinder(final Context context) {
        // The context is handed to DeviceFactory first, and only then is the service instance
        // obtained with the same context; keep this order if the steps are rearranged.
        DeviceFactory.setCtx(context);
        mFingerPrintService = com.pos.smartposservice.binder.overseas.FingerPrintBinder.getInstance(context);
    }

    /**
     * AIDL entry for register. It only routes to registerAspect so that the call is logged before
     * and after registerImpl runs.
     */
    @Override
    public void register(IFingerPrintResultListener listener) throws RemoteException {
        FingerPrintBinder.registerAspect(this, listener);
    }

    /**
     * Static, with the binder passed in explicitly, so the advice can call it directly with the
     * instance captured in the join point.
     */
    private static final void registerImpl(FingerPrintBinder finger, IFingerPrintResultListener listener) {
        try {
            // A new adapter object is created on every call, so registering the same client
            // listener twice hands the service two distinct listeners. Each adapter routes results
            // through registerLambdaAspect, which logs them and then calls the client.
            com.pos.smartposservice.binder.overseas.fingerprint.IFingerPrintResultListener listener_ = (_stat, _data) -> FingerPrintBinder.registerLambdaAspect(listener, _stat, _data);
            finger.mFingerPrintService.register(listener_);
        } catch (Throwable thrown) {
            // Catching Throwable and rethrowing through sneakyThrow lets anything the service
            // throws, checked or not, leave this method unchanged even though it declares no
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes no listener, so the service is not told which adapter to drop. That choice is left
     * entirely to mFingerPrintService.unregister.
     */
    @Override
    public void unregister() throws RemoteException {
        FingerPrintBinder.unregisterAspect(this);
    }

    /**
     * Same rethrow pattern as registerImpl. An exception here propagates out through
     * unregisterAdvice, so the closing "Returned" log lines for that call are skipped.
     */
    private static final void unregisterImpl(FingerPrintBinder finger) {
        try {
            finger.mFingerPrintService.unregister();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * AIDL entry for open. The listener given here receives results through the open-specific
     * lambda chain rather than the register one.
     */
    @Override
    public void open(IFingerPrintResultListener listener) throws RemoteException {
        FingerPrintBinder.openAspect(this, listener);
    }

    /**
     * Mirrors registerImpl, but results are logged under the open lambda's join point, so log
     * lines show which call a callback came from.
     */
    private static final void openImpl(FingerPrintBinder finger, IFingerPrintResultListener listener) {
        try {
            // The adapter captures only the client listener. Status string and bundle are passed
            // to the client exactly as received, with no copying or filtering.
            com.pos.smartposservice.binder.overseas.fingerprint.IFingerPrintResultListener listener_ = (_stat, _data) -> FingerPrintBinder.openLambdaAspect(listener, _stat, _data);
            finger.mFingerPrintService.open(listener_);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * AIDL entry for close. It passes no arguments, so its logged parameter list is empty.
     */
    @Override
    public void close() throws RemoteException {
        FingerPrintBinder.closeAspect(this);
    }

    /**
     * Uses the same throw-through wrapper as the other lifecycle calls, so any failure from the
     * service surfaces to the Binder caller.
     */
    private static final void closeImpl(FingerPrintBinder finger) {
        try {
            finger.mFingerPrintService.close();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * AIDL entry for capture. The bundle is forwarded to the service untouched, and the listener
     * receives results via captureLambdaAspect.
     */
    @Override
    public void capture(Bundle bundle, IFingerPrintResultListener listener) throws RemoteException {
        FingerPrintBinder.captureAspect(this, bundle, listener);
    }

    /**
     * Has no try/catch, so by Java's rules the service's capture declares no checked exceptions.
     * Any runtime exception still propagates through captureAdvice and skips its return logging.
     */
    private static final void captureImpl(FingerPrintBinder finger, Bundle bundle, IFingerPrintResultListener listener) {
        // Wraps the client listener per call, exactly as open and register do, but tags callback
        // logs with the capture lambda's join point.
        com.pos.smartposservice.binder.overseas.fingerprint.IFingerPrintResultListener listener_ = (_stat, _data) -> FingerPrintBinder.captureLambdaAspect(listener, _stat, _data);
        finger.mFingerPrintService.capture(bundle, listener_);
    }

    /**
     * Runs on whatever thread the service uses to deliver the result. A RemoteException from the
     * client, such as one whose process has gone away, is printed and swallowed, so the service's
     * callback call returns normally.
     */
    private static final void captureLambdaImpl(IFingerPrintResultListener listener, String _stat, Bundle _data) {
        try {
            listener.onResult(_stat, _data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same delivery rule as captureLambdaImpl: a failed call into the client never propagates back
     * into the service.
     */
    private static final void openLambdaImpl(IFingerPrintResultListener listener, String _stat, Bundle _data) {
        try {
            listener.onResult(_stat, _data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the other lambda bodies. Register, open and capture each have their own copy only so
     * that each can carry its own join point in the logs.
     */
    private static final void registerLambdaImpl(IFingerPrintResultListener listener, String _stat, Bundle _data) {
        try {
            listener.onResult(_stat, _data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * AIDL entry for verify. The result must be the sdk.fingerprint ResultVerify type declared by
     * IFingerprint, so verifyImpl converts it.
     */
    @Override
    public ResultVerify verify(int level, byte[] feature1, byte[] feature2) throws RemoteException {
        return FingerPrintBinder.verifyAspect(this, level, feature1, feature2);
    }

    /**
     * Converts the service's ResultVerify into the com.pos.sdk.fingerprint ResultVerify that the
     * Binder interface returns. The two classes share a name but sit in different packages.
     */
    private static final ResultVerify verifyImpl(FingerPrintBinder finger, int level, byte[] feature1, byte[] feature2) {
        // Requires a non-null result from the service; a null here would throw on the first getter
        // below.
        final com.pos.smartposservice.binder.overseas.fingerprint.ResultVerify fingerVerify = finger.mFingerPrintService.verify(level, feature1, feature2);
        // Copies field by field: result code, compare flag, match flag, similarity and message. A
        // field added to the service's result type is lost unless it is also copied here.
        final ResultVerify tmp = new ResultVerify();
        tmp.setResultCode(fingerVerify.getResultCode());
        tmp.setCompareSuccess(fingerVerify.isCompareSuccess());
        tmp.setMatched(fingerVerify.isMatched());
        tmp.setSimilarity(fingerVerify.getSimilarity());
        tmp.setMsg(fingerVerify.getMsg());
        return tmp;
    }

    /**
     * AIDL entry for feature extraction. The returned array is logged only as a masked marker plus
     * its identity string, never its contents.
     */
    @Override
    public byte[] extractFeature(int extractType, byte[] rawData, int fingerPosition) throws RemoteException {
        return FingerPrintBinder.extractFeatureAspect(this, extractType, rawData, fingerPosition);
    }

    /**
     * Returns the service's array directly; no copy is made in this class.
     */
    private static final byte[] extractFeatureImpl(FingerPrintBinder finger, int extractType, byte[] rawData, int fingerPosition) {
        return finger.mFingerPrintService.extractFeature(extractType, rawData, fingerPosition);
    }

    /**
     * AIDL entry converting raw image data. All seven arguments go straight through to the service
     * in this same order.
     */
    @Override
    public byte[] rawToSpecifiedData(int desType, byte[] rawData, int imageWidth, int imageHeight,
                                     int imageResolution, int fingerPosition, int imgCompressAlg) throws RemoteException {
        return FingerPrintBinder.rawToSpecifiedDataAspect(this, desType, rawData, imageWidth, imageHeight, imageResolution, fingerPosition, imgCompressAlg);
    }

    /**
     * Argument order must match the service's rawToSpecifiedData exactly; every parameter except
     * rawData is an int, so a swapped pair would still compile.
     */
    private static final byte[] rawToSpecifiedDataImpl(FingerPrintBinder finger, int desType, byte[] rawData, int imageWidth, int imageHeight,
                                                       int imageResolution, int fingerPosition, int imgCompressAlg) {
        return finger.mFingerPrintService.rawToSpecifiedData(desType, rawData, imageWidth, imageHeight, imageResolution, fingerPosition, imgCompressAlg);
    }

    /**
     * AIDL entry converting a bitmap byte array. Its single argument is a byte[], so the advice
     * masks it in the logs.
     */
    @Override
    public byte[] bmpToRaw(byte[] data) throws RemoteException {
        return FingerPrintBinder.bmpToRawAspect(this, data);
    }

    /**
     * Passes the data and the result through unchanged; any conversion rules belong to the
     * service.
     */
    private static final byte[] bmpToRawImpl(FingerPrintBinder finger, byte[] data) {
        return finger.mFingerPrintService.bmpToRaw(data);
    }

    /**
     * AIDL entry that combines three feature arrays into one result. All three are masked in the
     * logs.
     */
    @Override
    public byte[] generalizeTemplate(byte[] fingerprintFeature1, byte[] fingerprintFeature2, byte[] fingerprintFeature3) throws RemoteException {
        return FingerPrintBinder.generalizeTemplateAspect(this, fingerprintFeature1, fingerprintFeature2, fingerprintFeature3);
    }

    /**
     * Forwards the three features in the order received; swapping them changes what the service is
     * given.
     */
    private static final byte[] generalizeTemplateImpl(FingerPrintBinder finger, byte[] fingerprintFeature1, byte[] fingerprintFeature2, byte[] fingerprintFeature3) {
        return finger.mFingerPrintService.generalizeTemplate(fingerprintFeature1, fingerprintFeature2, fingerprintFeature3);
    }

    /**
     * AIDL entry for reading an LED's state. The boxed int result is logged in plain decimal.
     */
    @Override
    public int getLedStatus(int color) throws RemoteException {
        return FingerPrintBinder.getLedStatusAspect(this, color);
    }

    /**
     * Returns the service's value as is; this class assigns no meaning to color or to the returned
     * status.
     */
    private static final int getLedStatusImpl(FingerPrintBinder finger, int color) {
        return finger.mFingerPrintService.getLedStatus(color);
    }

    /**
     * AIDL entry for setting an LED. Both ints and the boolean outcome appear in the logs.
     */
    @Override
    public boolean setLed(int color, int status) throws RemoteException {
        return FingerPrintBinder.setLedAspect(this, color, status);
    }

    /**
     * Forwards color and status unchanged and returns the service's boolean.
     */
    private static final boolean setLedImpl(FingerPrintBinder finger, int color, int status) {
        return finger.mFingerPrintService.setLed(color, status);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns the cast into a no-op at runtime, so the original exception is thrown
        // as is. At call sites T resolves to RuntimeException, and the RuntimeException return
        // type, never actually returned, lets callers write "throw sneakyThrow(...)" so the
        // compiler treats the path as ending there.
        throw (T) thrown;
    }

    /**
     * One static part per intercepted method, each holding that method's signature for logging.
     * All remain null until initJoinPoints runs from the static initializer.
     */
    private static JoinPoint.StaticPart getInstancePoint = null;
    private static JoinPoint.StaticPart registerPoint = null;
    private static JoinPoint.StaticPart generalizeTemplatePoint = null;
    private static JoinPoint.StaticPart getLedStatusPoint = null;
    private static JoinPoint.StaticPart setLedPoint = null;
    private static JoinPoint.StaticPart captureLambdaPoint = null;
    private static JoinPoint.StaticPart openLambdaPoint = null;
    private static JoinPoint.StaticPart registerLambdaPoint = null;
    private static JoinPoint.StaticPart unregisterPoint = null;
    private static JoinPoint.StaticPart openPoint = null;
    private static JoinPoint.StaticPart closePoint = null;
    private static JoinPoint.StaticPart capturePoint = null;
    private static JoinPoint.StaticPart verifyPoint = null;
    private static JoinPoint.StaticPart extractFeaturePoint = null;
    private static JoinPoint.StaticPart rawToSpecifiedDataPoint = null;
    private static JoinPoint.StaticPart bmpToRawPoint = null;

    /**
     * Builds every static part once. Each signature records modifiers, name, declaring class,
     * parameter types, parameter names, thrown types and return type; advice reads the declaring
     * class and name from it.
     */
    private static void initJoinPoints() {
        // The file name and class given here become the source context stored in every static part
        // this factory makes.
        Factory factory = new Factory("FingerPrintBinder.java", FingerPrintBinder.class);
        // The declaring type string names this class, so the advice's Binder check passes for
        // getInstance even though it is static.
        getInstancePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getInstance", "com.pos.sdk.device.fingerprint.FingerPrintBinder", "android.content.Context", "context", "", "com.pos.sdk.device.fingerprint.FingerPrintBinder"), 19);
        registerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "register", "com.pos.sdk.device.fingerprint.FingerPrintBinder", "com.pos.sdk.fingerprint.IFingerPrintResultListener", "listener", "android.os.RemoteException", "void"), 32);
        // "[B" is the JVM descriptor for byte[]. Parameter types and names are colon-separated
        // lists in matching order.
        generalizeTemplatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "generalizeTemplate", "com.pos.sdk.device.fingerprint.FingerPrintBinder", "[B:[B:[B", "fingerprintFeature1:fingerprintFeature2:fingerprintFeature3", "android.os.RemoteException", "[B"), 105);
        getLedStatusPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getLedStatus", "com.pos.sdk.device.fingerprint.FingerPrintBinder", "int", "color", "android.os.RemoteException", "int"), 110);
        setLedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setLed", "com.pos.sdk.device.fingerprint.FingerPrintBinder", "int:int", "color:status", "android.os.RemoteException", "boolean"), 115);
        // The lambda signatures carry the names lambda$capture$2, lambda$open$1 and
        // lambda$register$0 with parameter names listener, s and b, so callback log lines show
        // those names rather than the Impl method names.
        captureLambdaPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$capture$2", "com.pos.sdk.device.fingerprint.FingerPrintBinder", "com.pos.sdk.fingerprint.IFingerPrintResultListener:java.lang.String:android.os.Bundle", "listener:s:b", "", "void"), 68);
        openLambdaPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$open$1", "com.pos.sdk.device.fingerprint.FingerPrintBinder", "com.pos.sdk.fingerprint.IFingerPrintResultListener:java.lang.String:android.os.Bundle", "listener:s:b", "", "void"), 51);
        registerLambdaPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$register$0", "com.pos.sdk.device.fingerprint.FingerPrintBinder", "com.pos.sdk.fingerprint.IFingerPrintResultListener:java.lang.String:android.os.Bundle", "listener:s:b", "", "void"), 34);
        // Empty strings mark a method with no parameters and, for lambdas, no declared exceptions.
        unregisterPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unregister", "com.pos.sdk.device.fingerprint.FingerPrintBinder", "", "", "android.os.RemoteException", "void"), 44);
        openPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "open", "com.pos.sdk.device.fingerprint.FingerPrintBinder", "com.pos.sdk.fingerprint.IFingerPrintResultListener", "listener", "android.os.RemoteException", "void"), 49);
        closePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "close", "com.pos.sdk.device.fingerprint.FingerPrintBinder", "", "", "android.os.RemoteException", "void"), 61);
        capturePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "capture", "com.pos.sdk.device.fingerprint.FingerPrintBinder", "android.os.Bundle:com.pos.sdk.fingerprint.IFingerPrintResultListener", "bundle:listener", "android.os.RemoteException", "void"), 66);
        verifyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "verify", "com.pos.sdk.device.fingerprint.FingerPrintBinder", "int:[B:[B", "level:feature1:feature2", "android.os.RemoteException", "com.pos.sdk.fingerprint.ResultVerify"), 78);
        extractFeaturePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "extractFeature", "com.pos.sdk.device.fingerprint.FingerPrintBinder", "int:[B:int", "extractType:rawData:fingerPosition", "android.os.RemoteException", "[B"), 90);
        rawToSpecifiedDataPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "rawToSpecifiedData", "com.pos.sdk.device.fingerprint.FingerPrintBinder", "int:[B:int:int:int:int:int", "desType:rawData:imageWidth:imageHeight:imageResolution:fingerPosition:imgCompressAlg", "android.os.RemoteException", "[B"), 95);
        // The trailing integer on each makeSJP call only feeds the static part's source-location
        // data and has no effect on which Impl runs.
        bmpToRawPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "bmpToRaw", "com.pos.sdk.device.fingerprint.FingerPrintBinder", "[B", "data", "android.os.RemoteException", "[B"), 100);
    }

    static {
        // Runs during class initialization, before any static method or constructor can execute,
        // so no Aspect method ever sees a null static part.
        initJoinPoints();
    }

    /**
     * getInstance is static, so the join point gets null for both this and target; its args array
     * holds just the context.
     */
    private static FingerPrintBinder getInstanceAspect(Context context) {
        JoinPoint makeJP = Factory.makeJP(getInstancePoint, (Object) null, (Object) null, context);
        // The advice returns Object, so the result is cast back; it is always the
        // FingerPrintBinder produced by getInstanceImpl.
        return (FingerPrintBinder) getInstanceAdvice(context, makeJP, LogAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Passing the binder as both this and target matches an instance-method execution join point;
     * the single listener becomes args[0].
     */
    private static void registerAspect(FingerPrintBinder finger, IFingerPrintResultListener listener) {
        JoinPoint makeJP = Factory.makeJP(registerPoint, (Object) finger, (Object) finger, listener);
        registerAdvice(finger, listener, makeJP, LogAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Three or more arguments go through the Object[] overload of makeJP, so getArgs later yields
     * the three arrays in declared order.
     */
    private static byte[] generalizeTemplateAspect(FingerPrintBinder finger, byte[] fingerprintFeature1, byte[] fingerprintFeature2, byte[] fingerprintFeature3) {
        JoinPoint makeJP = Factory.makeJP(generalizeTemplatePoint, (Object) finger, (Object) finger, new Object[]{fingerprintFeature1, fingerprintFeature2, fingerprintFeature3});
        return (byte[]) generalizeTemplateAdvice(finger, fingerprintFeature1, fingerprintFeature2, fingerprintFeature3, makeJP, LogAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Conversions.intObject boxes color for the args array, and intValue unboxes the Integer that
     * getLedStatusAdvice returns.
     */
    private static int getLedStatusAspect(FingerPrintBinder finger, int color) {
        JoinPoint makeJP = Factory.makeJP(getLedStatusPoint, (Object) finger, (Object) finger, Conversions.intObject(color));
        return Conversions.intValue(getLedStatusAdvice(finger, color, makeJP, LogAspect.aspectOf(), (ProceedingJoinPoint) makeJP));
    }

    /**
     * Two ints use the two-argument makeJP overload, each boxed first; booleanValue unboxes the
     * Boolean from setLedAdvice.
     */
    private static boolean setLedAspect(FingerPrintBinder finger, int color, int status) {
        JoinPoint makeJP = Factory.makeJP(setLedPoint, (Object) finger, (Object) finger, Conversions.intObject(color), Conversions.intObject(status));
        return Conversions.booleanValue(setLedAdvice(finger, color, status, makeJP, LogAspect.aspectOf(), (ProceedingJoinPoint) makeJP));
    }

    /**
     * The lambda join points are treated as static, so this and target are null. The status string
     * and bundle arrive here from the service callback.
     */
    private static void captureLambdaAspect(IFingerPrintResultListener listener, String str, Bundle bundle) {
        JoinPoint makeJP = Factory.makeJP(captureLambdaPoint, (Object) null, (Object) null, new Object[]{listener, str, bundle});
        captureLambdaAdvice(listener, str, bundle, makeJP, LogAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Same shape as captureLambdaAspect, but tied to openLambdaPoint, so open callbacks log under
     * lambda$open$1.
     */
    private static void openLambdaAspect(IFingerPrintResultListener listener, String str, Bundle bundle) {
        JoinPoint makeJP = Factory.makeJP(openLambdaPoint, (Object) null, (Object) null, new Object[]{listener, str, bundle});
        openLambdaAdvice(listener, str, bundle, makeJP, LogAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Logs register callbacks under lambda$register$0 before they reach the client listener.
     */
    private static void registerLambdaAspect(IFingerPrintResultListener listener, String str, Bundle bundle) {
        JoinPoint makeJP = Factory.makeJP(registerLambdaPoint, (Object) null, (Object) null, new Object[]{listener, str, bundle});
        registerLambdaAdvice(listener, str, bundle, makeJP, LogAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * The zero-argument makeJP overload gives an empty args array, so the advice's parameter loop
     * appends nothing.
     */
    private static void unregisterAspect(FingerPrintBinder finger) {
        JoinPoint makeJP = Factory.makeJP(unregisterPoint, (Object) finger, (Object) finger);
        unregisterAdvice(finger, makeJP, LogAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * The listener is the only logged argument; it is rendered through its own toString.
     */
    private static void openAspect(FingerPrintBinder finger, IFingerPrintResultListener listener) {
        JoinPoint makeJP = Factory.makeJP(openPoint, (Object) finger, (Object) finger, listener);
        openAdvice(finger, listener, makeJP, LogAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Like unregisterAspect, this logs a header line with an empty parameter section.
     */
    private static void closeAspect(FingerPrintBinder finger) {
        JoinPoint makeJP = Factory.makeJP(closePoint, (Object) finger, (Object) finger);
        closeAdvice(finger, makeJP, LogAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Two arguments use the two-argument overload, so args come out as bundle first, then
     * listener.
     */
    private static void captureAspect(FingerPrintBinder finger, Bundle bundle, IFingerPrintResultListener listener) {
        JoinPoint makeJP = Factory.makeJP(capturePoint, (Object) finger, (Object) finger, bundle, listener);
        captureAdvice(finger, bundle, listener, makeJP, LogAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * The int level is boxed so that args holds only objects; the advice returns the converted
     * ResultVerify, which is cast back here.
     */
    private static ResultVerify verifyAspect(FingerPrintBinder finger, int level, byte[] feature1, byte[] feature2) {
        JoinPoint makeJP = Factory.makeJP(verifyPoint, (Object) finger, (Object) finger, new Object[]{Conversions.intObject(level), feature1, feature2});
        return (ResultVerify) verifyAdvice(finger, level, feature1, feature2, makeJP, LogAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Arguments go in as type, data, position, so the masked rawData is logged as param 2.
     */
    private static byte[] extractFeatureAspect(FingerPrintBinder finger, int extractType, byte[] rawData, int fingerPosition) {
        JoinPoint makeJP = Factory.makeJP(extractFeaturePoint, (Object) finger, (Object) finger, new Object[]{Conversions.intObject(extractType), rawData, Conversions.intObject(fingerPosition)});
        return (byte[]) extractFeatureAdvice(finger, extractType, rawData, fingerPosition, makeJP, LogAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Seven arguments, six of them boxed ints; in the logs only param 2, rawData, is masked.
     */
    private static byte[] rawToSpecifiedDataAspect(FingerPrintBinder finger, int desType, byte[] rawData, int imageWidth, int imageHeight, int imageResolution, int fingerPosition, int imgCompressAlg) {
        JoinPoint makeJP = Factory.makeJP(rawToSpecifiedDataPoint, (Object) finger, (Object) finger, new Object[]{Conversions.intObject(desType), rawData, Conversions.intObject(imageWidth), Conversions.intObject(imageHeight), Conversions.intObject(imageResolution), Conversions.intObject(fingerPosition), Conversions.intObject(imgCompressAlg)});
        return (byte[]) rawToSpecifiedDataAdvice(finger, desType, rawData, imageWidth, imageHeight, imageResolution, fingerPosition, imgCompressAlg, makeJP, LogAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * A lone byte[] is an Object but not an Object[], so the single-argument makeJP overload takes
     * it and args holds the whole array as one element.
     */
    private static byte[] bmpToRawAspect(FingerPrintBinder finger, byte[] data) {
        JoinPoint makeJP = Factory.makeJP(bmpToRawPoint, (Object) finger, (Object) finger, data);
        return (byte[]) bmpToRawAdvice(finger, data, makeJP, LogAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Logs and runs bmpToRaw. Steps: read the declaring class from the join point, log module and
     * method at info, log each argument at debug, call bmpToRawImpl directly rather than
     * proceed(), then log the result and return it boxed as Object.
     */
    private static final Object bmpToRawAdvice(FingerPrintBinder finger, byte[] data, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<Binder> superCls = Binder.class;
        // This is the class named in bmpToRawPoint's signature, FingerPrintBinder, not the runtime
        // class of any object.
        Class cls = proceedingJoinPoint.getSignature().getDeclaringType();
        if (superCls.isAssignableFrom(cls)) {
            String msg;
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] parameters = proceedingJoinPoint.getArgs();
            // With this class the info line reads "CpaySdk------>Module:FingerPrintBinder,
            // Method:bmpToRaw------". mLogger is read through LogAspect's generated accessor
            // because the field is not visible here.
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", cls.getSimpleName(), methodName));
            StringBuffer par = new StringBuffer();
            // Builds one fragment per argument, numbered from 1. For bmpToRaw the whole text is
            // "index param 1 is ***************** ||||".
            for (int i = 0; i < parameters.length; i++) {
                msg = null;
                if (parameters[i] != null) {
                    // Non-array arguments are rendered with their own toString; only byte arrays
                    // get the hex and masking treatment below.
                    msg = parameters[i].toString();
                    if (parameters[i] instanceof byte[]) {
                        msg = HexUtils.bcd2str((byte[]) parameters[i]);
                        // The uppercased class name contains FINGERPRINT, so every byte[] argument
                        // here ends up masked; the hex string computed just above is discarded.
                        if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD") || cls.getName().toUpperCase().contains("FINGERPRINT")) {
                            msg = "*****************";
                        }
                    }
                }
                // A null argument leaves msg null, and %s prints it as "null".
                par.append(String.format("index param %d is %s ||||", i + 1, msg));
            }
            // Parameters go to debug while the call and return lines go to info, so argument
            // detail only appears when the logger emits debug output.
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).debug(String.format("-------Module params---------%s", par.toString()));
        }
        // Runs outside any try block, so an exception from the service skips the return logging
        // below and propagates to the Binder caller.
        byte[] output = FingerPrintBinder.bmpToRawImpl(finger, data);
        // The same Binder test again guards the after-call lines, so logging either happens on
        // both sides of the call or on neither.
        if (Binder.class.isAssignableFrom(cls)) {
            // A null array logs as "void"; a non-null one is concatenated through Object.toString,
            // giving a type-and-hash string, not the bytes.
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned (" + proceedingJoinPoint.getSignature().getName() + "): "
                    + (output == null ? "void" : output));
            if (output instanceof byte[]) {
                // The contents of a returned array are never written out, only this fixed marker.
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned byte[]:*****************");
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("-----------------------------\n\n");
        }
        // Returns the array itself; bmpToRawAspect casts it back to byte[].
        return output;
    }

    /**
     * Logs and runs capture. Arguments are a Bundle and a listener, both rendered by toString, and
     * no value is returned.
     */
    private static final Object captureAdvice(FingerPrintBinder finger, Bundle bundle, IFingerPrintResultListener listener, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<Binder> superCls = Binder.class;
        Class cls = proceedingJoinPoint.getSignature().getDeclaringType();
        if (superCls.isAssignableFrom(cls)) {
            String msg;
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] parameters = proceedingJoinPoint.getArgs();
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", cls.getSimpleName(), methodName));
            StringBuffer par = new StringBuffer();
            for (int i = 0; i < parameters.length; i++) {
                msg = null;
                if (parameters[i] != null) {
                    msg = parameters[i].toString();
                    if (parameters[i] instanceof byte[]) {
                        msg = HexUtils.bcd2str((byte[]) parameters[i]);
                        // This masking test omits FINGERPRINT, but capture has no byte[]
                        // arguments, so the branch is never reached for it.
                        if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD")) {
                            msg = "*****************";
                        }
                    }
                }
                par.append(String.format("index param %d is %s ||||", i + 1, msg));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).debug(String.format("-------Module params---------%s", par.toString()));
        }
        // Only starts the capture; results come later through captureLambdaAdvice, which logs
        // separately.
        FingerPrintBinder.captureImpl(finger, bundle, listener);
        if (Binder.class.isAssignableFrom(cls)) {
            // Void methods always log "void" as their result.
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned (" + proceedingJoinPoint.getSignature().getName() + "): void");
            if (null instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) null));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("-----------------------------\n\n");
        }
        // Matches the Object return shape of all advice methods; captureAspect ignores it.
        return null;
    }

    /**
     * Logs and runs close. There are no arguments, so the debug line is just "-------Module
     * params---------" with nothing after it.
     */
    private static final Object closeAdvice(FingerPrintBinder finger, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<Binder> superCls = Binder.class;
        Class cls = proceedingJoinPoint.getSignature().getDeclaringType();
        if (superCls.isAssignableFrom(cls)) {
            String msg;
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] parameters = proceedingJoinPoint.getArgs();
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", cls.getSimpleName(), methodName));
            StringBuffer par = new StringBuffer();
            for (int i = 0; i < parameters.length; i++) {
                msg = null;
                if (parameters[i] != null) {
                    msg = parameters[i].toString();
                    if (parameters[i] instanceof byte[]) {
                        msg = HexUtils.bcd2str((byte[]) parameters[i]);
                        if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD")) {
                            msg = "*****************";
                        }
                    }
                }
                par.append(String.format("index param %d is %s ||||", i + 1, msg));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).debug(String.format("-------Module params---------%s", par.toString()));
        }
        // Any exception from closeImpl, including checked ones passed through sneakyThrow,
        // propagates past the return logging.
        FingerPrintBinder.closeImpl(finger);
        if (Binder.class.isAssignableFrom(cls)) {
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned (" + proceedingJoinPoint.getSignature().getName() + "): void");
            if (null instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) null));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("-----------------------------\n\n");
        }
        return null;
    }

    /**
     * Logs and runs extractFeature. For example, extractType 1, some raw data and fingerPosition 2
     * log as "index param 1 is 1 ||||index param 2 is ***************** ||||index param 3 is 2
     * ||||".
     */
    private static final Object extractFeatureAdvice(FingerPrintBinder finger, int extractType, byte[] rawData, int fingerPosition, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<Binder> superCls = Binder.class;
        Class cls = proceedingJoinPoint.getSignature().getDeclaringType();
        if (superCls.isAssignableFrom(cls)) {
            String msg;
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] parameters = proceedingJoinPoint.getArgs();
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", cls.getSimpleName(), methodName));
            StringBuffer par = new StringBuffer();
            for (int i = 0; i < parameters.length; i++) {
                msg = null;
                if (parameters[i] != null) {
                    msg = parameters[i].toString();
                    if (parameters[i] instanceof byte[]) {
                        msg = HexUtils.bcd2str((byte[]) parameters[i]);
                        // The FINGERPRINT term in this test is what masks rawData; without it the
                        // raw bytes would be logged as hex.
                        if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD") || cls.getName().toUpperCase().contains("FINGERPRINT")) {
                            msg = "*****************";
                        }
                    }
                }
                par.append(String.format("index param %d is %s ||||", i + 1, msg));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).debug(String.format("-------Module params---------%s", par.toString()));
        }
        // The feature array comes straight from the service through extractFeatureImpl.
        byte[] output = FingerPrintBinder.extractFeatureImpl(finger, extractType, rawData, fingerPosition);
        if (Binder.class.isAssignableFrom(cls)) {
            // The returned array is logged only by identity, followed by the masked marker line.
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned (" + proceedingJoinPoint.getSignature().getName() + "): "
                    + (output == null ? "void" : output));
            if (output instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned byte[]:*****************");
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("-----------------------------\n\n");
        }
        return output;
    }

    /**
     * Logs and runs generalizeTemplate; all three feature arrays are masked, and a null one logs
     * as "null".
     */
    private static final Object generalizeTemplateAdvice(FingerPrintBinder finger, byte[] fingerprintFeature1, byte[] fingerprintFeature2, byte[] fingerprintFeature3, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<Binder> superCls = Binder.class;
        Class cls = proceedingJoinPoint.getSignature().getDeclaringType();
        if (superCls.isAssignableFrom(cls)) {
            String msg;
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] parameters = proceedingJoinPoint.getArgs();
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", cls.getSimpleName(), methodName));
            StringBuffer par = new StringBuffer();
            for (int i = 0; i < parameters.length; i++) {
                msg = null;
                if (parameters[i] != null) {
                    msg = parameters[i].toString();
                    if (parameters[i] instanceof byte[]) {
                        msg = HexUtils.bcd2str((byte[]) parameters[i]);
                        if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD") || cls.getName().toUpperCase().contains("FINGERPRINT")) {
                            msg = "*****************";
                        }
                    }
                }
                par.append(String.format("index param %d is %s ||||", i + 1, msg));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).debug(String.format("-------Module params---------%s", par.toString()));
        }
        // Passes the features in the order they were logged: param 1, 2, 3.
        byte[] output = FingerPrintBinder.generalizeTemplateImpl(finger, fingerprintFeature1, fingerprintFeature2, fingerprintFeature3);
        if (Binder.class.isAssignableFrom(cls)) {
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned (" + proceedingJoinPoint.getSignature().getName() + "): "
                    + (output == null ? "void" : output));
            if (output instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned byte[]:*****************");
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("-----------------------------\n\n");
        }
        return output;
    }

    /**
     * Logs and runs getInstance. The context is logged through its toString, and the returned
     * binder through its default identity string.
     */
    private static final Object getInstanceAdvice(Context context, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<Binder> superCls = Binder.class;
        Class cls = proceedingJoinPoint.getSignature().getDeclaringType();
        if (superCls.isAssignableFrom(cls)) {
            String msg;
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] parameters = proceedingJoinPoint.getArgs();
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", cls.getSimpleName(), methodName));
            StringBuffer par = new StringBuffer();
            for (int i = 0; i < parameters.length; i++) {
                msg = null;
                if (parameters[i] != null) {
                    msg = parameters[i].toString();
                    if (parameters[i] instanceof byte[]) {
                        msg = HexUtils.bcd2str((byte[]) parameters[i]);
                        // getInstance has only a Context argument, so this byte[] masking branch
                        // is never reached here.
                        if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD")) {
                            msg = "*****************";
                        }
                    }
                }
                par.append(String.format("index param %d is %s ||||", i + 1, msg));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).debug(String.format("-------Module params---------%s", par.toString()));
        }
        // May return an instance built on an earlier call; this method's context is logged either
        // way.
        Object output = FingerPrintBinder.getInstanceImpl(context);
        if (Binder.class.isAssignableFrom(cls)) {
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned (" + proceedingJoinPoint.getSignature().getName() + "): "
                    + (output == null ? "void" : output));
            if (output instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) output));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("-----------------------------\n\n");
        }
        return output;
    }

    /**
     * Logs and runs getLedStatus. The color is already boxed in the join point args, so it logs as
     * a decimal, e.g. "index param 1 is 2 ||||".
     */
    private static final Object getLedStatusAdvice(FingerPrintBinder finger, int color, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<Binder> superCls = Binder.class;
        Class cls = proceedingJoinPoint.getSignature().getDeclaringType();
        if (superCls.isAssignableFrom(cls)) {
            String msg;
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] parameters = proceedingJoinPoint.getArgs();
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", cls.getSimpleName(), methodName));
            StringBuffer par = new StringBuffer();
            for (int i = 0; i < parameters.length; i++) {
                msg = null;
                if (parameters[i] != null) {
                    msg = parameters[i].toString();
                    if (parameters[i] instanceof byte[]) {
                        msg = HexUtils.bcd2str((byte[]) parameters[i]);
                        if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD")) {
                            msg = "*****************";
                        }
                    }
                }
                par.append(String.format("index param %d is %s ||||", i + 1, msg));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).debug(String.format("-------Module params---------%s", par.toString()));
        }
        // The primitive result is boxed separately for the log line and for the return value.
        int output = FingerPrintBinder.getLedStatusImpl(finger, color);
        if (Binder.class.isAssignableFrom(cls)) {
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned (" + proceedingJoinPoint.getSignature().getName() + "): "
                    + Conversions.intObject(output));
            if (Conversions.intObject(output) instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) Conversions.intObject(output)));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("-----------------------------\n\n");
        }
        // The boxed Integer is unboxed again in getLedStatusAspect with Conversions.intValue.
        return Conversions.intObject(output);
    }

    /**
     * Logs and delivers a capture result. It runs once per service callback, with the listener,
     * status string and bundle logged as params 1 to 3 under the name lambda$capture$2.
     */
    private static final Object captureLambdaAdvice(IFingerPrintResultListener listener, String _stat, Bundle _data, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<Binder> superCls = Binder.class;
        Class cls = proceedingJoinPoint.getSignature().getDeclaringType();
        if (superCls.isAssignableFrom(cls)) {
            String msg;
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] parameters = proceedingJoinPoint.getArgs();
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", cls.getSimpleName(), methodName));
            StringBuffer par = new StringBuffer();
            for (int i = 0; i < parameters.length; i++) {
                msg = null;
                if (parameters[i] != null) {
                    msg = parameters[i].toString();
                    if (parameters[i] instanceof byte[]) {
                        msg = HexUtils.bcd2str((byte[]) parameters[i]);
                        if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD")) {
                            msg = "*****************";
                        }
                    }
                }
                par.append(String.format("index param %d is %s ||||", i + 1, msg));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).debug(String.format("-------Module params---------%s", par.toString()));
        }
        // The client call happens here; a RemoteException from it is handled inside
        // captureLambdaImpl, so the return logging still runs.
        FingerPrintBinder.captureLambdaImpl(listener, _stat, _data);
        if (Binder.class.isAssignableFrom(cls)) {
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned (" + proceedingJoinPoint.getSignature().getName() + "): void");
            if (null instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) null));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("-----------------------------\n\n");
        }
        return null;
    }

    /**
     * Logs and delivers an open result, identical to the capture path except for the join point
     * name lambda$open$1.
     */
    private static final Object openLambdaAdvice(IFingerPrintResultListener listener, String _stat, Bundle _data, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<Binder> superCls = Binder.class;
        Class cls = proceedingJoinPoint.getSignature().getDeclaringType();
        if (superCls.isAssignableFrom(cls)) {
            String msg;
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] parameters = proceedingJoinPoint.getArgs();
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", cls.getSimpleName(), methodName));
            StringBuffer par = new StringBuffer();
            for (int i = 0; i < parameters.length; i++) {
                msg = null;
                if (parameters[i] != null) {
                    msg = parameters[i].toString();
                    if (parameters[i] instanceof byte[]) {
                        msg = HexUtils.bcd2str((byte[]) parameters[i]);
                        if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD")) {
                            msg = "*****************";
                        }
                    }
                }
                par.append(String.format("index param %d is %s ||||", i + 1, msg));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).debug(String.format("-------Module params---------%s", par.toString()));
        }
        // Client delivery happens after the parameters are logged, so the log shows each result
        // before the client receives it.
        FingerPrintBinder.openLambdaImpl(listener, _stat, _data);
        if (Binder.class.isAssignableFrom(cls)) {
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned (" + proceedingJoinPoint.getSignature().getName() + "): void");
            if (null instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) null));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("-----------------------------\n\n");
        }
        return null;
    }

    /**
     * Logs and delivers a register result under lambda$register$0, following the same order as the
     * other callback advice.
     */
    private static final Object registerLambdaAdvice(IFingerPrintResultListener listener, String _stat, Bundle _data, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<Binder> superCls = Binder.class;
        Class cls = proceedingJoinPoint.getSignature().getDeclaringType();
        if (superCls.isAssignableFrom(cls)) {
            String msg;
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] parameters = proceedingJoinPoint.getArgs();
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", cls.getSimpleName(), methodName));
            StringBuffer par = new StringBuffer();
            for (int i = 0; i < parameters.length; i++) {
                msg = null;
                if (parameters[i] != null) {
                    msg = parameters[i].toString();
                    if (parameters[i] instanceof byte[]) {
                        msg = HexUtils.bcd2str((byte[]) parameters[i]);
                        if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD")) {
                            msg = "*****************";
                        }
                    }
                }
                par.append(String.format("index param %d is %s ||||", i + 1, msg));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).debug(String.format("-------Module params---------%s", par.toString()));
        }
        // Swallowed client errors leave this call returning normally, so every register callback
        // produces both its entry and its return log lines.
        FingerPrintBinder.registerLambdaImpl(listener, _stat, _data);
        if (Binder.class.isAssignableFrom(cls)) {
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned (" + proceedingJoinPoint.getSignature().getName() + "): void");
            if (null instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) null));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("-----------------------------\n\n");
        }
        return null;
    }

    /**
     * Logs and runs open. Only the client listener is logged; the adapter built in openImpl never
     * appears in these lines.
     */
    private static final Object openAdvice(FingerPrintBinder finger, IFingerPrintResultListener listener, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<Binder> superCls = Binder.class;
        Class cls = proceedingJoinPoint.getSignature().getDeclaringType();
        if (superCls.isAssignableFrom(cls)) {
            String msg;
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] parameters = proceedingJoinPoint.getArgs();
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", cls.getSimpleName(), methodName));
            StringBuffer par = new StringBuffer();
            for (int i = 0; i < parameters.length; i++) {
                msg = null;
                if (parameters[i] != null) {
                    msg = parameters[i].toString();
                    if (parameters[i] instanceof byte[]) {
                        msg = HexUtils.bcd2str((byte[]) parameters[i]);
                        if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD")) {
                            msg = "*****************";
                        }
                    }
                }
                par.append(String.format("index param %d is %s ||||", i + 1, msg));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).debug(String.format("-------Module params---------%s", par.toString()));
        }
        // An exception from the service passes out through openImpl's rethrow and skips the return
        // logging.
        FingerPrintBinder.openImpl(finger, listener);
        if (Binder.class.isAssignableFrom(cls)) {
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned (" + proceedingJoinPoint.getSignature().getName() + "): void");
            if (null instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) null));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("-----------------------------\n\n");
        }
        return null;
    }

    /**
     * Logs and runs rawToSpecifiedData. Its six ints log as decimals and rawData is masked, e.g.
     * "index param 3 is 256 ||||" for an image width of 256.
     */
    private static final Object rawToSpecifiedDataAdvice(FingerPrintBinder finger, int desType, byte[] rawData, int imageWidth, int imageHeight, int imageResolution, int fingerPosition, int imgCompressAlg, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<Binder> superCls = Binder.class;
        Class cls = proceedingJoinPoint.getSignature().getDeclaringType();
        if (superCls.isAssignableFrom(cls)) {
            String msg;
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] parameters = proceedingJoinPoint.getArgs();
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", cls.getSimpleName(), methodName));
            StringBuffer par = new StringBuffer();
            for (int i = 0; i < parameters.length; i++) {
                msg = null;
                if (parameters[i] != null) {
                    msg = parameters[i].toString();
                    if (parameters[i] instanceof byte[]) {
                        msg = HexUtils.bcd2str((byte[]) parameters[i]);
                        if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD") || cls.getName().toUpperCase().contains("FINGERPRINT")) {
                            msg = "*****************";
                        }
                    }
                }
                par.append(String.format("index param %d is %s ||||", i + 1, msg));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).debug(String.format("-------Module params---------%s", par.toString()));
        }
        // The arguments are forwarded exactly as logged, in declared order.
        byte[] output = FingerPrintBinder.rawToSpecifiedDataImpl(finger, desType, rawData, imageWidth, imageHeight, imageResolution, fingerPosition, imgCompressAlg);
        if (Binder.class.isAssignableFrom(cls)) {
            // As with the other array results, only the array's identity is logged, and the masked
            // marker follows.
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned (" + proceedingJoinPoint.getSignature().getName() + "): "
                    + (output == null ? "void" : output));
            if (output instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned byte[]:*****************");
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("-----------------------------\n\n");
        }
        return output;
    }

    /**
     * Logs and runs register, in the same way as openAdvice; the adapter created inside
     * registerImpl is not logged.
     */
    private static final Object registerAdvice(FingerPrintBinder finger, IFingerPrintResultListener listener, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<Binder> superCls = Binder.class;
        Class cls = proceedingJoinPoint.getSignature().getDeclaringType();
        if (superCls.isAssignableFrom(cls)) {
            String msg;
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] parameters = proceedingJoinPoint.getArgs();
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", cls.getSimpleName(), methodName));
            StringBuffer par = new StringBuffer();
            for (int i = 0; i < parameters.length; i++) {
                msg = null;
                if (parameters[i] != null) {
                    msg = parameters[i].toString();
                    if (parameters[i] instanceof byte[]) {
                        msg = HexUtils.bcd2str((byte[]) parameters[i]);
                        if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD")) {
                            msg = "*****************";
                        }
                    }
                }
                par.append(String.format("index param %d is %s ||||", i + 1, msg));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).debug(String.format("-------Module params---------%s", par.toString()));
        }
        // Each call creates and registers a fresh adapter via registerImpl.
        FingerPrintBinder.registerImpl(finger, listener);
        if (Binder.class.isAssignableFrom(cls)) {
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned (" + proceedingJoinPoint.getSignature().getName() + "): void");
            if (null instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) null));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("-----------------------------\n\n");
        }
        return null;
    }

    /**
     * Logs and runs setLed. For example, setLed(1, 0) logs "index param 1 is 1 ||||index param 2
     * is 0 ||||" and then "Returned (setLed): true" if the service reports true.
     */
    private static final Object setLedAdvice(FingerPrintBinder finger, int color, int status, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<Binder> superCls = Binder.class;
        Class cls = proceedingJoinPoint.getSignature().getDeclaringType();
        if (superCls.isAssignableFrom(cls)) {
            String msg;
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] parameters = proceedingJoinPoint.getArgs();
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", cls.getSimpleName(), methodName));
            StringBuffer par = new StringBuffer();
            for (int i = 0; i < parameters.length; i++) {
                msg = null;
                if (parameters[i] != null) {
                    msg = parameters[i].toString();
                    if (parameters[i] instanceof byte[]) {
                        msg = HexUtils.bcd2str((byte[]) parameters[i]);
                        if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD")) {
                            msg = "*****************";
                        }
                    }
                }
                par.append(String.format("index param %d is %s ||||", i + 1, msg));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).debug(String.format("-------Module params---------%s", par.toString()));
        }
        // The boolean is boxed with Conversions.booleanObject, both for logging and for the Object
        // return value.
        boolean output = FingerPrintBinder.setLedImpl(finger, color, status);
        if (Binder.class.isAssignableFrom(cls)) {
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned (" + proceedingJoinPoint.getSignature().getName() + "): "
                    + Conversions.booleanObject(output));
            if (Conversions.booleanObject(output) instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) Conversions.booleanObject(output)));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("-----------------------------\n\n");
        }
        // setLedAspect unboxes this with Conversions.booleanValue, so the value returned here is
        // never null.
        return Conversions.booleanObject(output);
    }

    /**
     * Logs and runs unregister, which has no arguments and no result, so only the header, an empty
     * params line, "void" and the separator are written.
     */
    private static final Object unregisterAdvice(FingerPrintBinder finger, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<Binder> superCls = Binder.class;
        Class cls = proceedingJoinPoint.getSignature().getDeclaringType();
        if (superCls.isAssignableFrom(cls)) {
            String msg;
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] parameters = proceedingJoinPoint.getArgs();
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", cls.getSimpleName(), methodName));
            StringBuffer par = new StringBuffer();
            for (int i = 0; i < parameters.length; i++) {
                msg = null;
                if (parameters[i] != null) {
                    msg = parameters[i].toString();
                    if (parameters[i] instanceof byte[]) {
                        msg = HexUtils.bcd2str((byte[]) parameters[i]);
                        if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD")) {
                            msg = "*****************";
                        }
                    }
                }
                par.append(String.format("index param %d is %s ||||", i + 1, msg));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).debug(String.format("-------Module params---------%s", par.toString()));
        }
        // Exceptions from the service pass through unregisterImpl unchanged and skip the remaining
        // log lines.
        FingerPrintBinder.unregisterImpl(finger);
        if (Binder.class.isAssignableFrom(cls)) {
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned (" + proceedingJoinPoint.getSignature().getName() + "): void");
            if (null instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) null));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("-----------------------------\n\n");
        }
        return null;
    }

    /**
     * Logs and runs verify. The level is logged as a decimal and both feature arrays are masked.
     */
    private static final Object verifyAdvice(FingerPrintBinder finger, int level, byte[] feature1, byte[] feature2, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<Binder> superCls = Binder.class;
        Class cls = proceedingJoinPoint.getSignature().getDeclaringType();
        if (superCls.isAssignableFrom(cls)) {
            String msg;
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] parameters = proceedingJoinPoint.getArgs();
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info(String.format("CpaySdk------>Module:%s, Method:%s------", cls.getSimpleName(), methodName));
            StringBuffer par = new StringBuffer();
            for (int i = 0; i < parameters.length; i++) {
                msg = null;
                if (parameters[i] != null) {
                    msg = parameters[i].toString();
                    if (parameters[i] instanceof byte[]) {
                        msg = HexUtils.bcd2str((byte[]) parameters[i]);
                        if (cls.getName().toUpperCase().contains("DUKPT") || cls.getName().toUpperCase().contains("PINPAD") || cls.getName().toUpperCase().contains("FINGERPRINT")) {
                            msg = "*****************";
                        }
                    }
                }
                par.append(String.format("index param %d is %s ||||", i + 1, msg));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).debug(String.format("-------Module params---------%s", par.toString()));
        }
        // Holds the converted sdk.fingerprint ResultVerify, not the service's own object.
        Object output = FingerPrintBinder.verifyImpl(finger, level, feature1, feature2);
        if (Binder.class.isAssignableFrom(cls)) {
            // The result is logged through ResultVerify's toString, so what appears depends on
            // that class.
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned (" + proceedingJoinPoint.getSignature().getName() + "): "
                    + (output == null ? "void" : output));
            if (output instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) output));
            }
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(logAspect).info("-----------------------------\n\n");
        }
        // verifyAspect casts this back to ResultVerify for the Binder caller.
        return output;
    }
}
