/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.server;

import com.soltevo.common.zapi.annotation.APIRequest;

import java.util.Collection;

/**
 * A handler that serves several APIs: the request classes it takes are named by
 * {@link #getHandledAPIRequestTypes()} instead of its type argument.
 */
public interface MultiAPIHandler<T, S> extends APIHandler<T, S> {
    Collection<Class<? extends APIRequest<?>>> getHandledAPIRequestTypes();
}
