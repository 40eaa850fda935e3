/*
 * Stand-in for the in-house ZAPI annotation library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.zapi.annotation;

/** An error code an API answers with: its number and its name. */
public interface ErrorCode {
    int getCode();

    String getName();

    boolean isCode(int code);
}
