/*
 * Stand-in for the in-house ZAPI annotation library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.zapi.annotation;

/**
 * A ZAPI response; its outputs are setters marked {@link Output}.
 *
 * @param <Q> the request type
 */
public interface APIResponse<Q> {
}
