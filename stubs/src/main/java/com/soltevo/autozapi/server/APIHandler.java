/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.server;

/**
 * Serves one API: the {@link ApiDispatcher} hands it the requests of the class given as T.
 *
 * @param <T> the request type
 * @param <S> the response type
 */
public interface APIHandler<T, S> {
    S handleRequest(T request);
}
