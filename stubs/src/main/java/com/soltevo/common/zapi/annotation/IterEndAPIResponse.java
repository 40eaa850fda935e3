/*
 * Stand-in for the in-house ZAPI annotation library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.zapi.annotation;

/**
 * The answer to an iter-end request.
 */
public interface IterEndAPIResponse<T> extends APIResponse<T> {
}
