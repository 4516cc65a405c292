/*
 * Wraps android.util.Log and prefixes each message with the calling thread and source location.
 * That location is found by scanning the current stack trace past native frames, Thread frames and
 * this class's own frames. One static enabled flag gates every instance: it starts true, and
 * setEnabled sets it to the given value. The tag is fixed per
 * instance, taken from the constructor argument or from a stack frame.
 */
package com.pelnofen.trustfinger.common;

import android.util.Log;

public final class Logger2 {
    /**
     * Because the flag is static, disabling it silences every Logger2 instance at once.
     */
    private static boolean enabled = true;

    private String tag = "Logger";

    public Logger2() {
        // Uses the class at index 3 of the current thread's stack trace as the tag. Which frame
        // sits at that depth depends on the runtime and on how the constructor is reached.
        tag = Thread.currentThread().getStackTrace()[3]
                .getClassName();
    }

    public Logger2(String tag) {
        this.tag = tag;
    }

    // enables or disables logging for all instances
    public static void setEnabled(boolean e) {
        enabled = e;
    }

    private void info(String msg) {
        if (!enabled) {
            return;
        }
        msg = decorate(msg);
        Log.i(tag, msg);
    }

    private void debug(String msg) {
        if (!enabled) {
            return;
        }
        msg = decorate(msg);
        Log.d(tag, msg);
    }

    private void verbose(String msg) {
        if (!enabled) {
            return;
        }
        msg = decorate(msg);
        Log.v(tag, msg);
    }

    private void warn(String msg) {
        if (!enabled) {
            return;
        }
        msg = decorate(msg);
        Log.w(tag, msg);
    }

    /**
     * Same as info, but logs under the given tag instead of the instance tag.
     */
    private void logInfo(String tag, String msg) {
        if (!enabled) {
            return;
        }
        msg = decorate(msg);
        Log.i(tag, msg);
    }

    private void logDebug(String tag, String msg) {
        if (!enabled) {
            return;
        }

        msg = decorate(msg);

        Log.d(tag, msg);
    }

    private void logError(String tag, String msg) {
        if (!enabled) {
            return;
        }
        msg = decorate(msg);

        Log.e(tag, msg);
    }

    private void logVerbose(String tag, String msg) {
        if (!enabled) {
            return;
        }
        msg = decorate(msg);
        Log.v(tag, msg);
    }

    public final void error(String msg) {
        if (!enabled) {
            return;
        }
        msg = decorate(msg);
        Log.e(tag, msg);
    }

    /**
     * Without caller info, the message is logged unchanged.
     */
    private String decorate(String msg) {
        String info = callerInfo();

        if (info != null) {
            msg = info + " - " + msg;
        }

        return msg;
    }

    private void logException(Exception tr) {
        if (!enabled) {
            return;
        }

        // After the exception line, each frame shows only its file and line, e.g. "[ Foo.java:42
        // ]", and all of it goes out as one error entry under the instance tag.
        StringBuffer sb = new StringBuffer();
        String info = callerInfo();
        StackTraceElement[] traceElementArray = tr.getStackTrace();

        if (info != null) {
            sb.append(info + " - " + tr + "\r\n");
        } else {
            sb.append(tr + "\r\n");
        }

        if (traceElementArray != null && traceElementArray.length > 0) {
            for (StackTraceElement traceElement : traceElementArray) {
                if (traceElement != null)
                    sb.append("[ " + traceElement.getFileName() + ":"
                            + traceElement.getLineNumber() + " ]\r\n");
            }
        }

        Log.e(tag, sb.toString());
    }

    private void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the first frame that qualifies, formatted like "[main(1): Foo.java:run:42]" for
     * thread main with id 1, or null when no frame qualifies.
     */
    private String callerInfo() {
        StackTraceElement[] infoArray = Thread.currentThread().getStackTrace();

        if (infoArray == null) {
            return null;
        }

        StackTraceElement callerInfo = null;

        for (StackTraceElement info : infoArray) {
            if (info.isNativeMethod()) {
                continue;
            }

            if (info.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            // Logger2 is final, so getClass() is always Logger2 and all of the logger's own frames
            // are skipped.
            if (info.getClassName().equals(getClass().getName())) {
                continue;
            }

            callerInfo = info;
            break;
        }

        if (callerInfo == null) {
            return null;
        }

        return "[" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId()
                + "): " + callerInfo.getFileName() + ":" + callerInfo.getMethodName() + ":"
                + callerInfo.getLineNumber() + "]";
    }

}
