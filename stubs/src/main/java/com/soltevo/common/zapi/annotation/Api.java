/*
 * Stand-in for the in-house ZAPI annotation library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.zapi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The ZAPI name of a request or response class. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Api {
    String value();
}
