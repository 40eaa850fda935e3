/*
 * Stand-in for the in-house logging library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.logging;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the resource base path (without ".properties") of the message bundle of a {@link MessageKey} enum. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Bundle {
    String value();
}
