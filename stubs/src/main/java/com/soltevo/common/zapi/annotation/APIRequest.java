/*
 * Stand-in for the in-house ZAPI annotation library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.zapi.annotation;

/**
 * A ZAPI request; its class carries {@link Api} and its inputs are setters marked {@link Input}.
 *
 * @param <R> the response type
 */
public interface APIRequest<R> {
}
