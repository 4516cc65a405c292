/*
 * Wraps a log4j Logger. Error output always reaches it, while debug output passes only when
 * isDebug is true, and isDebug starts false.
 */
package com.pos.smartposservice.bean;

import org.apache.log4j.Logger;

public class Loger {
    /**
     * Static, so one logger is shared by every Loger; each getLogger call sets it to the logger
     * for the given class.
     */
    private static Logger logger;
    /**
     * Stays false unless changed, so both debug overloads write nothing.
     */
    private boolean isDebug = false;

    public static Loger getLogger(Class classes) {
        logger = Logger.getLogger(classes);
        return null == log ? new Loger() : log;
    }

    private static Loger log;

    public void debug(String msg) {
        if (isDebug) {
            logger.debug(msg);
        }
    }

    public void debug(String msg, Throwable t) {
        if (isDebug) {
            logger.debug(msg, t);
        }
    }

    public void error(String msg) {
        logger.error(msg);
    }

    public void error(String msg, Throwable e) {
        logger.error(msg, e);
    }

    public void info(String msg) {
        logger.error(msg);
    }

    public void info(String msg, Throwable e) {
        logger.error(msg, e);
    }

    public void warn(String msg) {
        logger.error(msg);
    }

    public void warn(String msg, Throwable e) {
        logger.error(msg, e);
    }
}
