/*
 * Wraps a log4j Logger. Error output always reaches it, while debug output passes only when
 * isDebug is true, and isDebug starts false.
 */
package com.pos.smartposservice.bean;

import org.apache.log4j.Logger;

public class Loger {
    /**
     * Per instance, so each Loger keeps the logger for the class given to its getLogger call.
     */
    private Logger logger;
    /**
     * Stays false unless changed, so both debug overloads write nothing.
     */
    private boolean isDebug = false;

    public static Loger getLogger(Class classes) {
        Loger loger = null == log ? new Loger() : log;
        loger.logger = Logger.getLogger(classes);
        return loger;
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
        logger.info(msg);
    }

    public void info(String msg, Throwable e) {
        logger.info(msg, e);
    }

    public void warn(String msg) {
        logger.warn(msg);
    }

    public void warn(String msg, Throwable e) {
        logger.warn(msg, e);
    }
}
