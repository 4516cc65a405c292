/*
 * Builds printer-ready images and byte buffers: it renders barcodes and QR codes with ZXing, turns
 * bit matrices into Android bitmaps, rescales images, pads them to a 384-dot width and computes
 * alignment offsets within that width. Every public method wraps its arguments in an AspectJ
 * JoinPoint and passes them to a matching private advice method. The advice may log entry and exit
 * through LogAspect, and it runs the matching private body method, which does the real work. The
 * join point static parts are static fields that initJoinPoints fills once from the static
 * initializer. Bodies that need other helpers call the public methods, so nested steps such as
 * barcode, then bitmap, then zoom each pass through their own advice.
 */
package com.pos.sdk.device.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Binder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.pos.sdk.device.log.LogAspect;
import com.pos.sdk.printer.param.PrintItemAlign;
import com.pos.util.HexUtils;

import java.util.Hashtable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PrinterUtils {

    static {
        // This must run before any use of the join point fields, because each public method hands
        // its static part to Factory.makeJP and would otherwise pass null.
        initJoinPoints();
    }


    /**
     * Pads the bitmap to the 384-dot print width, drawing it at the given left offset.
     */
    public static Bitmap align(Bitmap bitmap, int left) {
        // makeJP records the static part with null this and target, since the method is static,
        // plus the arguments. The int is boxed through Conversions so the advice can treat every
        // argument as an Object.
        JoinPoint jp = Factory.makeJP(alignJp, (Object) null, (Object) null, bitmap, Conversions.intObject(left));
        // The same join point object is passed twice, once typed as JoinPoint and once cast to
        // ProceedingJoinPoint. The advice reads the signature and argument array only from the
        // second.
        return (Bitmap) alignAdvice(bitmap, left, jp, LogAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Scales bgimage so the result is newWidth by newHeight pixels, going through zoomImageAdvice.
     * The doubles are boxed with Conversions for the join point's argument array.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        JoinPoint jp = Factory.makeJP(zoomImageJp, (Object) null, (Object) null, new Object[]{bgimage, Conversions.doubleObject(newWidth), Conversions.doubleObject(newHeight)});
        return (Bitmap) zoomImageAdvice(bgimage, newWidth, newHeight, jp, LogAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Encodes str as a barcode of the given format, scaled to width x height.
     */
    public static Bitmap createCurrentBarcode(String str, int width, int height, BarcodeFormat barcodeType) throws Exception {
        // With three or more arguments, makeJP takes them as one Object array instead of the
        // fixed-arity overloads used for one or two arguments.
        JoinPoint jp = Factory.makeJP(createCurrentBarcodeJp, (Object) null, (Object) null, new Object[]{str, Conversions.intObject(width), Conversions.intObject(height), barcodeType});
        return (Bitmap) createCurrentBarcodeAdvice(str, width, height, barcodeType, jp, LogAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Turns a ZXing BitMatrix into an ARGB bitmap with one pixel per cell: set cells become black
     * and clear cells become white.
     */
    public static Bitmap BitMatrixToBitmap(BitMatrix matrix) {
        JoinPoint jp = Factory.makeJP(bitMatrixToBitmapJp, (Object) null, (Object) null, matrix);
        return (Bitmap) bitMatrixToBitmapAdvice(matrix, jp, LogAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Wraps a row-major ARGB pixel array of width times height entries in a new bitmap.
     */
    public static Bitmap createBitmap(int width, int height, int[] pixels) {
        JoinPoint jp = Factory.makeJP(createBitmapJp, (Object) null, (Object) null, new Object[]{Conversions.intObject(width), Conversions.intObject(height), pixels});
        return (Bitmap) createBitmapAdvice(width, height, pixels, jp, LogAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Renders str as a QR code of about widthAndHeight pixels square, with no quiet zone, at the
     * given error correction level. A WriterException from ZXing passes through unchanged.
     */
    public static Bitmap createQRCode(String str, int widthAndHeight, ErrorCorrectionLevel mLevel) throws WriterException {
        JoinPoint jp = Factory.makeJP(createQRCodeJp, (Object) null, (Object) null, new Object[]{str, Conversions.intObject(widthAndHeight), mLevel});
        return (Bitmap) createQRCodeAdvice(str, widthAndHeight, mLevel, jp, LogAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Returns a new array holding data followed by copydate. Neither input array is changed.
     */
    public static byte[] concat(byte[] data, byte[] copydate) {
        JoinPoint jp = Factory.makeJP(concatJp, (Object) null, (Object) null, data, copydate);
        return (byte[]) concatAdvice(data, copydate, jp, LogAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Gives the left offset that places an item of the given width inside the 384-dot line for the
     * requested alignment. This is the kind of value align takes as its left parameter.
     */
    public static int getOffset(PrintItemAlign position, int width) {
        JoinPoint jp = Factory.makeJP(getOffsetJp, (Object) null, (Object) null, position, Conversions.intObject(width));
        // The advice returns the offset boxed as an Object, so Conversions.intValue unboxes it
        // back to the declared int.
        return Conversions.intValue(getOffsetAdvice(position, width, jp, LogAspect.aspectOf(), (ProceedingJoinPoint) jp));
    }

    /**
     * Logs a header and the argument list only when the signature's declaring type is a Binder
     * subclass. It then always runs alignBody exactly once and logs the result under the same
     * condition. Every advice method in this class follows the same steps. If the body throws, the
     * exit log is skipped and the throwable propagates to the caller.
     */
    private static final Object alignAdvice(Bitmap bitmap, int left, JoinPoint joinPoint, LogAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (Binder.class.isAssignableFrom(proceedingJoinPoint.getSignature().getDeclaringType())) {
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] methodArgs = proceedingJoinPoint.getArgs();
            Class declaringType = proceedingJoinPoint.getSignature().getDeclaringType();
            // The header names the declaring class by its simple name and the method by its
            // signature name. It goes out at info level.
            String txtHeader = String.format("CpaySdk------>Module:%s, Method:%s------", new Object[]{declaringType.getSimpleName(), methodName});
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(txtHeader);
            StringBuffer argsList = new StringBuffer();

            // Arguments are numbered from 1 in the log. A null argument leaves arg null, which %s
            // prints as "null".
            for (int argLable = 0; argLable < methodArgs.length; ++argLable) {
                Object arg = null;
                if (methodArgs[argLable] != null) {
                    arg = methodArgs[argLable].toString();
                    // Byte arrays have no useful toString, so they are rendered with
                    // HexUtils.bcd2str instead.
                    if (methodArgs[argLable] instanceof byte[]) {
                        arg = HexUtils.bcd2str((byte[]) methodArgs[argLable]);
                        // The class name is upper-cased before matching, so the check ignores
                        // case. If the name contains DUKPT or PINPAD, the rendered bytes are
                        // replaced by asterisks. Only byte array arguments are masked; other types
                        // are always logged through toString.
                        if (declaringType.getName().toUpperCase().contains("DUKPT")) {
                            arg = "*****************";
                        }

                        if (declaringType.getName().toUpperCase().contains("PINPAD")) {
                            arg = "*****************";
                        }
                    }
                }

                Object[] formatArgs = new Object[]{Integer.valueOf(argLable + 1), arg};
                argsList.append(String.format("index param %d is %s ||||", formatArgs));
            }

            String methodParamsInfo = String.format("-------Module params---------%s", new Object[]{argsList.toString()});
            // The argument list goes out at debug level while the header and result use info. A
            // logger set to info therefore shows the calls without their arguments.
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).debug(methodParamsInfo);
        }

        // The body is called directly with the original typed arguments rather than through
        // proceed. The join point's argument array is only read for logging.
        Object bmpReturn = alignBody(bitmap, left, proceedingJoinPoint);
        if (Binder.class.isAssignableFrom(proceedingJoinPoint.getSignature().getDeclaringType())) {
            // A null result prints as "void"; any other result is shown through its toString.
            String methodReturnInfo = "Returned (" + proceedingJoinPoint.getSignature().getName() + "): " + (bmpReturn == null ? "void" : bmpReturn);
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(methodReturnInfo);
            if (bmpReturn instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) bmpReturn));
            }

            // The trailing blank lines after the separator keep successive logged calls apart.
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("-----------------------------\n\n");
        }

        return bmpReturn;
    }

    /**
     * Wraps zoomImageBody in the same conditional entry and exit logging as alignAdvice. The
     * double arguments appear through their boxed toString.
     */
    private static final Object zoomImageAdvice(Bitmap bgimage, double newWidth, double newHeight, JoinPoint joinPoint, LogAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (Binder.class.isAssignableFrom(proceedingJoinPoint.getSignature().getDeclaringType())) {
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] methodArgs = proceedingJoinPoint.getArgs();
            Class declaringType = proceedingJoinPoint.getSignature().getDeclaringType();
            String txtHeader = String.format("CpaySdk------>Module:%s, Method:%s------", new Object[]{declaringType.getSimpleName(), methodName});
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(txtHeader);
            StringBuffer argsList = new StringBuffer();

            for (int argLable = 0; argLable < methodArgs.length; ++argLable) {
                Object arg = null;
                if (methodArgs[argLable] != null) {
                    // Non-array arguments such as the Bitmap are logged through their own
                    // toString.
                    arg = methodArgs[argLable].toString();
                    if (methodArgs[argLable] instanceof byte[]) {
                        arg = HexUtils.bcd2str((byte[]) methodArgs[argLable]);
                        if (declaringType.getName().toUpperCase().contains("DUKPT")) {
                            arg = "*****************";
                        }

                        if (declaringType.getName().toUpperCase().contains("PINPAD")) {
                            arg = "*****************";
                        }
                    }
                }

                Object[] formatArgs = new Object[]{Integer.valueOf(argLable + 1), arg};
                argsList.append(String.format("index param %d is %s ||||", formatArgs));
            }

            String methodParamsInfo = String.format("-------Module params---------%s", new Object[]{argsList.toString()});
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).debug(methodParamsInfo);
        }

        // The scaled bitmap comes back as an Object and is cast to Bitmap by the public zoomImage.
        Object bmpReturn = zoomImageBody(bgimage, newWidth, newHeight, proceedingJoinPoint);
        if (Binder.class.isAssignableFrom(proceedingJoinPoint.getSignature().getDeclaringType())) {
            String methodReturnInfo = "Returned (" + proceedingJoinPoint.getSignature().getName() + "): " + (bmpReturn == null ? "void" : bmpReturn);
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(methodReturnInfo);
            if (bmpReturn instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) bmpReturn));
            }

            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("-----------------------------\n\n");
        }

        return bmpReturn;
    }

    /**
     * Wraps createCurrentBarcodeBody in the shared logging. The String and BarcodeFormat arguments
     * are logged through toString, so the full barcode content appears when logging is active.
     */
    private static final Object createCurrentBarcodeAdvice(String str, int width, int height, BarcodeFormat barcodeType, JoinPoint joinPoint, LogAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (Binder.class.isAssignableFrom(proceedingJoinPoint.getSignature().getDeclaringType())) {
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] methodArgs = proceedingJoinPoint.getArgs();
            Class declaringType = proceedingJoinPoint.getSignature().getDeclaringType();
            String txtHeader = String.format("CpaySdk------>Module:%s, Method:%s------", new Object[]{declaringType.getSimpleName(), methodName});
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(txtHeader);
            StringBuffer argsList = new StringBuffer();

            for (int argLable = 0; argLable < methodArgs.length; ++argLable) {
                Object arg = null;
                if (methodArgs[argLable] != null) {
                    arg = methodArgs[argLable].toString();
                    if (methodArgs[argLable] instanceof byte[]) {
                        arg = HexUtils.bcd2str((byte[]) methodArgs[argLable]);
                        if (declaringType.getName().toUpperCase().contains("DUKPT")) {
                            arg = "*****************";
                        }

                        if (declaringType.getName().toUpperCase().contains("PINPAD")) {
                            arg = "*****************";
                        }
                    }
                }

                Object[] formatArgs = new Object[]{Integer.valueOf(argLable + 1), arg};
                argsList.append(String.format("index param %d is %s ||||", formatArgs));
            }

            String methodParamsInfo = String.format("-------Module params---------%s", new Object[]{argsList.toString()});
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).debug(methodParamsInfo);
        }

        // The body can throw a checked exception, which is rethrown unchanged; in that case
        // nothing after this line runs and no result is logged.
        Object bmpReturn = createCurrentBarcodeBody(str, width, height, barcodeType, proceedingJoinPoint);
        if (Binder.class.isAssignableFrom(proceedingJoinPoint.getSignature().getDeclaringType())) {
            String methodReturnInfo = "Returned (" + proceedingJoinPoint.getSignature().getName() + "): " + (bmpReturn == null ? "void" : bmpReturn);
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(methodReturnInfo);
            if (bmpReturn instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) bmpReturn));
            }

            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("-----------------------------\n\n");
        }
        return bmpReturn;
    }

    /**
     * Wraps bitMatrixToBitmapBody in the shared logging. The matrix argument is logged through the
     * BitMatrix toString.
     */
    private static final Object bitMatrixToBitmapAdvice(BitMatrix matrix, JoinPoint joinPoint, LogAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (Binder.class.isAssignableFrom(proceedingJoinPoint.getSignature().getDeclaringType())) {
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] methodArgs = proceedingJoinPoint.getArgs();
            Class declaringType = proceedingJoinPoint.getSignature().getDeclaringType();
            String txtHeader = String.format("CpaySdk------>Module:%s, Method:%s------", new Object[]{declaringType.getSimpleName(), methodName});
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(txtHeader);
            StringBuffer argsList = new StringBuffer();

            for (int argLable = 0; argLable < methodArgs.length; ++argLable) {
                Object arg = null;
                if (methodArgs[argLable] != null) {
                    arg = methodArgs[argLable].toString();
                    if (methodArgs[argLable] instanceof byte[]) {
                        arg = HexUtils.bcd2str((byte[]) methodArgs[argLable]);
                        if (declaringType.getName().toUpperCase().contains("DUKPT")) {
                            arg = "*****************";
                        }

                        if (declaringType.getName().toUpperCase().contains("PINPAD")) {
                            arg = "*****************";
                        }
                    }
                }

                Object[] formatArgs = new Object[]{Integer.valueOf(argLable + 1), arg};
                argsList.append(String.format("index param %d is %s ||||", formatArgs));
            }

            String methodParamsInfo = String.format("-------Module params---------%s", new Object[]{argsList.toString()});
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).debug(methodParamsInfo);
        }

        // This body itself calls the public createBitmap, so one call here can produce a nested
        // pair of log blocks inside this one.
        Object bmpReturn = bitMatrixToBitmapBody(matrix, proceedingJoinPoint);
        if (Binder.class.isAssignableFrom(proceedingJoinPoint.getSignature().getDeclaringType())) {
            String methodReturnInfo = "Returned (" + proceedingJoinPoint.getSignature().getName() + "): " + (bmpReturn == null ? "void" : bmpReturn);
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(methodReturnInfo);
            if (bmpReturn instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) bmpReturn));
            }

            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("-----------------------------\n\n");
        }

        return bmpReturn;
    }

    /**
     * Wraps createBitmapBody in the shared logging. The int[] argument is not a byte[], so it is
     * logged through the array's default toString rather than its contents.
     */
    private static final Object createBitmapAdvice(int width, int height, int[] pixels, JoinPoint joinPoint, LogAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (Binder.class.isAssignableFrom(proceedingJoinPoint.getSignature().getDeclaringType())) {
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] methodArgs = proceedingJoinPoint.getArgs();
            Class declaringType = proceedingJoinPoint.getSignature().getDeclaringType();
            String txtHeader = String.format("CpaySdk------>Module:%s, Method:%s------", new Object[]{declaringType.getSimpleName(), methodName});
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(txtHeader);
            StringBuffer argsList = new StringBuffer();

            for (int argLable = 0; argLable < methodArgs.length; ++argLable) {
                Object arg = null;
                if (methodArgs[argLable] != null) {
                    arg = methodArgs[argLable].toString();
                    if (methodArgs[argLable] instanceof byte[]) {
                        arg = HexUtils.bcd2str((byte[]) methodArgs[argLable]);
                        if (declaringType.getName().toUpperCase().contains("DUKPT")) {
                            arg = "*****************";
                        }

                        if (declaringType.getName().toUpperCase().contains("PINPAD")) {
                            arg = "*****************";
                        }
                    }
                }

                Object[] formatArgs = new Object[]{Integer.valueOf(argLable + 1), arg};
                argsList.append(String.format("index param %d is %s ||||", formatArgs));
            }

            String methodParamsInfo = String.format("-------Module params---------%s", new Object[]{argsList.toString()});
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).debug(methodParamsInfo);
        }

        // The new bitmap is returned as an Object and cast back by the public createBitmap.
        Object bmpReturn = createBitmapBody(width, height, pixels, proceedingJoinPoint);
        if (Binder.class.isAssignableFrom(proceedingJoinPoint.getSignature().getDeclaringType())) {
            String methodReturnInfo = "Returned (" + proceedingJoinPoint.getSignature().getName() + "): " + (bmpReturn == null ? "void" : bmpReturn);
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(methodReturnInfo);
            if (bmpReturn instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) bmpReturn));
            }

            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("-----------------------------\n\n");
        }

        return bmpReturn;
    }

    /**
     * Wraps createQRCodeBody in the shared logging. The ErrorCorrectionLevel is logged through its
     * toString.
     */
    private static final Object createQRCodeAdvice(String str, int widthAndHeight, ErrorCorrectionLevel mLevel, JoinPoint joinPoint, LogAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (Binder.class.isAssignableFrom(proceedingJoinPoint.getSignature().getDeclaringType())) {
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] methodArgs = proceedingJoinPoint.getArgs();
            Class declaringType = proceedingJoinPoint.getSignature().getDeclaringType();
            String txtHeader = String.format("CpaySdk------>Module:%s, Method:%s------", new Object[]{declaringType.getSimpleName(), methodName});
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(txtHeader);
            StringBuffer argsList = new StringBuffer();

            for (int argLable = 0; argLable < methodArgs.length; ++argLable) {
                Object arg = null;
                if (methodArgs[argLable] != null) {
                    arg = methodArgs[argLable].toString();
                    if (methodArgs[argLable] instanceof byte[]) {
                        arg = HexUtils.bcd2str((byte[]) methodArgs[argLable]);
                        if (declaringType.getName().toUpperCase().contains("DUKPT")) {
                            arg = "*****************";
                        }

                        if (declaringType.getName().toUpperCase().contains("PINPAD")) {
                            arg = "*****************";
                        }
                    }
                }

                Object[] formatArgs = new Object[]{Integer.valueOf(argLable + 1), arg};
                argsList.append(String.format("index param %d is %s ||||", formatArgs));
            }

            String methodParamsInfo = String.format("-------Module params---------%s", new Object[]{argsList.toString()});
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).debug(methodParamsInfo);
        }

        // A WriterException from ZXing leaves through here untouched, skipping the result log.
        Object bmpReturn = createQRCodeBody(str, widthAndHeight, mLevel, proceedingJoinPoint);
        if (Binder.class.isAssignableFrom(proceedingJoinPoint.getSignature().getDeclaringType())) {
            String methodReturnInfo = "Returned (" + proceedingJoinPoint.getSignature().getName() + "): " + (bmpReturn == null ? "void" : bmpReturn);
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(methodReturnInfo);
            if (bmpReturn instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) bmpReturn));
            }

            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("-----------------------------\n\n");
        }

        return bmpReturn;
    }

    /**
     * This is the one advice method whose arguments are both byte arrays, so both take the hex or
     * masked path in the argument loop.
     */
    private static final Object concatAdvice(byte[] data, byte[] copydate, JoinPoint joinPoint, LogAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (Binder.class.isAssignableFrom(proceedingJoinPoint.getSignature().getDeclaringType())) {
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] methodArgs = proceedingJoinPoint.getArgs();
            Class declaringType = proceedingJoinPoint.getSignature().getDeclaringType();
            String txtHeader = String.format("CpaySdk------>Module:%s, Method:%s------", new Object[]{declaringType.getSimpleName(), methodName});
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(txtHeader);
            StringBuffer argsList = new StringBuffer();

            for (int argLable = 0; argLable < methodArgs.length; ++argLable) {
                Object arg = null;
                if (methodArgs[argLable] != null) {
                    arg = methodArgs[argLable].toString();
                    if (methodArgs[argLable] instanceof byte[]) {
                        arg = HexUtils.bcd2str((byte[]) methodArgs[argLable]);
                        if (declaringType.getName().toUpperCase().contains("DUKPT")) {
                            arg = "*****************";
                        }

                        if (declaringType.getName().toUpperCase().contains("PINPAD")) {
                            arg = "*****************";
                        }
                    }
                }

                Object[] formatArgs = new Object[]{Integer.valueOf(argLable + 1), arg};
                argsList.append(String.format("index param %d is %s ||||", formatArgs));
            }

            String methodParamsInfo = String.format("-------Module params---------%s", new Object[]{argsList.toString()});
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).debug(methodParamsInfo);
        }

        // The result is held as byte[] and returned widened to Object. The public concat casts it
        // back.
        byte[] bmpReturn = concatBody(data, copydate, proceedingJoinPoint);
        if (Binder.class.isAssignableFrom(proceedingJoinPoint.getSignature().getDeclaringType())) {
            String methodReturnInfo = "Returned (" + proceedingJoinPoint.getSignature().getName() + "): " + (bmpReturn == null ? "void" : bmpReturn);
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(methodReturnInfo);
            // Only concat returns a byte[], so only this advice can emit the hex dump of its
            // result.
            if (bmpReturn instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) bmpReturn));
            }

            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("-----------------------------\n\n");
        }

        return bmpReturn;
    }

    /**
     * Wraps getOffsetBody in the shared logging. The PrintItemAlign is logged through toString and
     * the width through its boxed value.
     */
    private static final Object getOffsetAdvice(PrintItemAlign position, int width, JoinPoint joinPoint, LogAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (Binder.class.isAssignableFrom(proceedingJoinPoint.getSignature().getDeclaringType())) {
            String methodName = proceedingJoinPoint.getSignature().getName();
            Object[] methodArgs = proceedingJoinPoint.getArgs();
            Class declaringType = proceedingJoinPoint.getSignature().getDeclaringType();
            String txtHeader = String.format("CpaySdk------>Module:%s, Method:%s------", new Object[]{declaringType.getSimpleName(), methodName});
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(txtHeader);
            StringBuffer argsList = new StringBuffer();

            for (int argLable = 0; argLable < methodArgs.length; ++argLable) {
                Object arg = null;
                if (methodArgs[argLable] != null) {
                    arg = methodArgs[argLable].toString();
                    if (methodArgs[argLable] instanceof byte[]) {
                        arg = HexUtils.bcd2str((byte[]) methodArgs[argLable]);
                        if (declaringType.getName().toUpperCase().contains("DUKPT")) {
                            arg = "*****************";
                        }

                        if (declaringType.getName().toUpperCase().contains("PINPAD")) {
                            arg = "*****************";
                        }
                    }
                }

                Object[] formatArgs = new Object[]{Integer.valueOf(argLable + 1), arg};
                argsList.append(String.format("index param %d is %s ||||", formatArgs));
            }

            String methodParamsInfo = String.format("-------Module params---------%s", new Object[]{argsList.toString()});
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).debug(methodParamsInfo);
        }

        // The int result is boxed so it can be returned as an Object and logged. It is never null,
        // so "void" never appears for this method.
        Object bmpReturn = Conversions.intObject(getOffsetBody(position, width, proceedingJoinPoint));
        if (Binder.class.isAssignableFrom(proceedingJoinPoint.getSignature().getDeclaringType())) {
            String methodReturnInfo = "Returned (" + proceedingJoinPoint.getSignature().getName() + "): " + (bmpReturn == null ? "void" : bmpReturn);
            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info(methodReturnInfo);
            if (bmpReturn instanceof byte[]) {
                LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("Returned byte[]:" + HexUtils.bcd2str((byte[]) bmpReturn));
            }

            LogAspect.ajc$inlineAccessFieldGet$com_pos_sdk_device_log_LogAspect$com_pos_sdk_device_log_LogAspect$mLogger(aspect).info("-----------------------------\n\n");
        }

        return bmpReturn;
    }

    /**
     * Returns the input itself when it is already 384 or more pixels wide. Otherwise it returns a
     * new 384-wide bitmap of the same height.
     */
    private static final Bitmap alignBody(Bitmap bitmap, int left, JoinPoint joinPoint) {
        // Bitmaps at or above 384 are neither cropped nor copied, so callers can get back the very
        // object they passed in.
        if (bitmap.getWidth() >= 384) {
            return bitmap;
        } else {
            // RGB_565 has no alpha channel, so the padded result is opaque. Transparent source
            // pixels blend over the background painted next.
            Bitmap newBitmap = Bitmap.createBitmap(384, bitmap.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(newBitmap);
            // Paints the whole canvas with colour -1 first; without this step the padding would
            // keep the new bitmap's initial pixels.
            canvas.drawColor(-1);
            // left moves the source right by that many pixels at y 0. For example, a 200-wide
            // bitmap with left 92 covers columns 92 to 291. Columns past 384 are clipped, and a
            // negative left clips pixels off the left edge.
            canvas.drawBitmap(bitmap, (float) left, 0.0F, null);
            return newBitmap;
        }
    }

    /**
     * Computes one scale factor per axis and lets Bitmap.createBitmap apply them over the whole
     * source.
     */
    private static final Bitmap zoomImageBody(Bitmap bgimage, double newWidth, double newHeight, JoinPoint joinPoint) {
        float width = (float) bgimage.getWidth();
        float height = (float) bgimage.getHeight();
        Matrix matrix = new Matrix();
        // For example, a 100 by 40 source zoomed to 300 by 40 gives scaleWidth 3.0 and scaleHeight
        // 1.0, so the output is 300 by 40.
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);
        // Passing true turns on bilinear filtering while scaling. The output size is the source
        // size times the matrix scale.
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }

    private static final Bitmap createCurrentBarcodeBody(String str, int width, int height, BarcodeFormat barcodeType, JoinPoint joinPoint) {
        try {
            Hashtable e = new Hashtable();
            // Content is encoded as UTF-8 for formats that honour the character set hint.
            e.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            // Width 2 acts only as a minimum. ZXing widens the matrix to the symbol's own width,
            // so the matrix comes back at its natural width and the requested height.
            BitMatrix bitMatrix = multiFormatWriter.encode(str, barcodeType, 2, height, e);
            // Goes through the public BitMatrixToBitmap, so the conversion runs its own advice.
            Bitmap bitmap = BitMatrixToBitmap(bitMatrix);
            // Stretching the narrow matrix to the requested width keeps the bars in proportion.
            // For example, a 100-column matrix zoomed to 300 pixels makes every column 3 pixels
            // wide.
            return zoomImage(bitmap, (double) width, (double) height);
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only lets the method compile without a
            // return after the catch block.
            throw rethrow(thrown);
        }
    }

    private static final Bitmap bitMatrixToBitmapBody(BitMatrix matrix, JoinPoint joinPoint) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // One int per cell in row-major order, so cell (x, y) sits at y*w + x. For example, with w
        // = 3 the cell (1, 2) is index 7.
        int[] data = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Every pixel is written, so the background is opaque white rather than left at 0
                // as in createQRCodeBody.
                data[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        // Goes through the public createBitmap, which runs its own advice.
        return createBitmap(w, h, data);
    }

    private static final Bitmap createBitmapBody(int width, int height, int[] pixels, JoinPoint joinPoint) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Offset 0 and stride width mean pixels is read row by row with no gaps. It must hold at
        // least width*height entries, otherwise setPixels throws.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

    private static final Bitmap createQRCodeBody(String str, int widthAndHeight, ErrorCorrectionLevel mLevel, JoinPoint joinPoint) {
        try {
            Hashtable e = new Hashtable();
            // Like the barcode helper, this asks for UTF-8 content; Java matches charset names
            // regardless of case.
            e.put(EncodeHintType.CHARACTER_SET, "utf-8");
            e.put(EncodeHintType.ERROR_CORRECTION, mLevel);
            // Margin 0 removes the quiet zone, so the matrix edges are the code's own modules.
            // Callers that need a blank border must add it themselves.
            e.put(EncodeHintType.MARGIN, Integer.valueOf(0));
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            // widthAndHeight is a requested size. ZXing may return a larger matrix when the symbol
            // cannot fit, which is why w and h are read back below rather than assumed.
            BitMatrix bitMatrix = multiFormatWriter.encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, e);
            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            // A new int array starts at zero, so clear modules stay 0, which is fully transparent
            // in ARGB_8888.
            int[] data = new int[w * h];

            for (int y = 0; y < h; ++y) {
                for (int x = 0; x < w; ++x) {
                    if (bitMatrix.get(x, y)) {
                        // Only set modules receive this colour value; all other pixels keep 0.
                        data[y * w + x] = -16777216;
                    }
                }
            }

            // Builds the bitmap directly rather than through createBitmap, so no nested advice
            // runs here.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(data, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static final byte[] concatBody(byte[] data, byte[] copydate, JoinPoint joinPoint) {
        // The new length is the sum of both lengths. For example, 3 and 2 bytes give a 5-byte
        // array with copydate starting at index 3. A null input fails with NullPointerException on
        // length, and an empty input just yields a copy of the other.
        byte[] newData = new byte[data.length + copydate.length];
        System.arraycopy(data, 0, newData, 0, data.length);
        System.arraycopy(copydate, 0, newData, data.length, copydate.length);
        return newData;
    }

    private static final int getOffsetBody(PrintItemAlign position, int width, JoinPoint joinPoint) {
        int offset = 0;
        // CENTER splits the leftover space, and integer division drops the odd pixel. For example,
        // width 100 gives 142 and width 101 gives 141.
        if (position == PrintItemAlign.CENTER) {
            offset = (384 - width) / 2;
        } else if (position == PrintItemAlign.RIGHT) {
            offset = 384 - width;
        }

        // Any other alignment, including LEFT or null, keeps offset 0. A width above 384 gives a
        // negative offset, for example CENTER with 400 gives -8.
        return offset;
    }

    // Rethrows any throwable unchanged, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never fails at runtime and the original
        // throwable leaves unchanged.
        throw (T) thrown;
    }

    // Jointcut section
    private static JoinPoint.StaticPart alignJp;
    /**
     * These fields have no initializers, so they keep the values initJoinPoints assigns from the
     * static block above. Adding "= null" here would reset them afterwards, because static
     * initializers run in textual order.
     */
    private static JoinPoint.StaticPart zoomImageJp;
    private static JoinPoint.StaticPart createCurrentBarcodeJp;
    private static JoinPoint.StaticPart bitMatrixToBitmapJp;
    private static JoinPoint.StaticPart createBitmapJp;
    private static JoinPoint.StaticPart createQRCodeJp;
    private static JoinPoint.StaticPart concatJp;
    private static JoinPoint.StaticPart getOffsetJp;

    /**
     * Builds one method-execution static part per public method. Each one names the method, its
     * parameter types, parameter names, declared exceptions and return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PrinterUtils.java", PrinterUtils.class);
        // "9" is the modifiers string for public plus static (1 and 8). Parameter types and names
        // are colon-separated lists that must stay in step with the method they describe.
        alignJp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "align",
                "com.pos.sdk.device.util.PrinterUtils", "android.graphics.Bitmap:int", "bmp:left", "",
                "android.graphics.Bitmap"), 33);
        zoomImageJp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "zoomImage",
                "com.pos.sdk.device.util.PrinterUtils", "android.graphics.Bitmap:double:double", "bgimage:newWidth:newHeight",
                "", "android.graphics.Bitmap"), 56);
        // This signature declares java.lang.Exception, and createQRCode's below names
        // WriterException; each matches the throws clause of its public method.
        createCurrentBarcodeJp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createCurrentBarcode",
                "com.pos.sdk.device.util.PrinterUtils",
                "java.lang.String:int:int:com.google.zxing.BarcodeFormat", "str:width:height:barcodeType", "java.lang.Exception",
                "android.graphics.Bitmap"), 83);
        bitMatrixToBitmapJp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "BitMatrixToBitmap",
                "com.pos.sdk.device.util.PrinterUtils",
                "com.google.zxing.common.BitMatrix", "matrix", "",
                "android.graphics.Bitmap"), 98);
        // Array types are written as JVM descriptors: "[I" is int[] here, and "[B" is byte[] in
        // concat's signature.
        createBitmapJp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createBitmap",
                "com.pos.sdk.device.util.PrinterUtils",
                "int:int:[I", "width:height:pixels", "",
                "android.graphics.Bitmap"), 122);
        createQRCodeJp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createQRCode",
                "com.pos.sdk.device.util.PrinterUtils",
                "java.lang.String:int:com.google.zxing.qrcode.decoder.ErrorCorrectionLevel", "str:widthAndHeight:mLevel",
                "com.google.zxing.WriterException",
                "android.graphics.Bitmap"), 137);
        concatJp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "concat", "com.pos.sdk.device.util.PrinterUtils",
                "[B:[B", "data:copydate", "",
                "[B"), 162);
        // The return type "int" is the primitive one, even though the advice hands back a boxed
        // Integer.
        getOffsetJp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getOffset",
                "com.pos.sdk.device.util.PrinterUtils",
                "com.pos.sdk.printer.param.PrintItemAlign:int", "position:width", "",
                "int"), 170);
    }
}
