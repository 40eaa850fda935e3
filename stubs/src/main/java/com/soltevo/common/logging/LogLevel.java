/*
 * Stand-in for the in-house logging library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.logging;

/** Severity of a system event. */
public enum LogLevel {
    ERROR,
    WARN,
    INFO
}
