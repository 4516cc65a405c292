/*
 * Names the platform service of a device manager: bName is the binder's name in ServiceManager,
 * sName the platform Service that hosts it.
 */
package com.lorrivia.dev.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DeviceName {
    String bName();

    String sName();
}
