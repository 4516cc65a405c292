/*
 * Closure whose state holds a LogAspect, tag, message, argument array and join point in that
 * order; run ignores its arguments, calls LogAspect.logBody with them and returns null.
 */
package com.pos.sdk.device.log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LogAspectLogClosure extends AroundClosure {

    public Object run(Object[] args) {
        LogAspect linkThisObject = (LogAspect) this.state[0];
        LogAspect.logBody(linkThisObject, (String) this.state[1], (String)this.state[2], (Object[]) this.state[3], (JoinPoint) this.state[4]);
        return null;
    }

    public LogAspectLogClosure(Object[] state) {
        super(state);
    }
}
