/*
 * Closure whose state holds a LogAspect then a join point; run ignores its arguments, calls
 * LogAspect.methodBody with both and returns null.
 */
package com.pos.sdk.device.log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LogAspectMethodClosure extends AroundClosure {

    public Object run(Object[] args) {
        LogAspect linkThisObject = (LogAspect) this.state[0];
        LogAspect.methodBody(linkThisObject, (JoinPoint) this.state[1]);
        return null;
    }

    public LogAspectMethodClosure(Object[] state) {
        super(state);
    }
}
