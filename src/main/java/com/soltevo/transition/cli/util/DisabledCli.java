/*
 * Marker annotation for handler classes; when Check finds it on the handler matched from the
 * command words, it returns status 100 and prints the disabled-command error.
 */
package com.soltevo.transition.cli.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention is required because Check detects the marker through getAnnotations() on the
 * loaded class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DisabledCli {

}
