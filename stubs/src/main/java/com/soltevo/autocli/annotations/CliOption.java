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
 * An option of a handler's {@code execute(...)} method, given as {@code --longName} or {@code -s}.
 * Options of type boolean/Boolean are flags unless {@link #hasValue()} is set; all others take a
 * value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface CliOption {

    String longName();

    /** {@code '\0'} for none. */
    char shortName() default '\0';

    boolean required() default false;

    /** A Boolean option given with an explicit true/false value instead of as a flag. */
    boolean hasValue() default false;

    /** An absent Boolean option is passed as false instead of null. */
    boolean includeWhenAbsent() default false;

    /** Left out of the command's help. */
    boolean hidden() default false;
}
