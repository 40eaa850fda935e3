/*
 * Stand-in for the in-house CLI framework (com.soltevo.autocli) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autocli.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a command handler class. The command words come from the package below the executor's root
 * package and the class name (see {@link com.soltevo.autocli.CliUtil#getCommandArrayForHandler}); the
 * handler's public {@code execute(...)} method runs the command.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Cli {

    /** Left out of the help listings; the command still runs. */
    boolean hidden() default false;

    /** Command words of the command that replaces this one; empty if it is not deprecated. */
    String deprecatedBy() default "";

    /** The command's arguments are masked when the command line is logged. */
    boolean sensitive() default false;
}
