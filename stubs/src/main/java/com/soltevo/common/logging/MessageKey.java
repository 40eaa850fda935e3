/*
 * Stand-in for the in-house logging library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.logging;

/** A key of a localized message; implemented by enums annotated with {@link Bundle}. */
public interface MessageKey {

    /** @return the property name of this message in its bundle. */
    String getPropertyName();

    /** @return the message text with its placeholders filled from {@code args}. */
    String localize(Object... args);
}
