/*
 * Stand-in for the in-house ZAPI annotation library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.zapi.annotation;

import java.io.Serializable;

/**
 * The request that starts an iteration over records of type U.
 */
public interface IterStartAPIRequest<S, U extends Serializable> extends APIRequest<S> {
}
