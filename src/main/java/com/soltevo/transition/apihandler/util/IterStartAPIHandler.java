/*
 * Base for handlers that begin an iteration: subclasses supply the full record list, which is
 * stored in the iterator cache under a new tag. The response reports that tag and the total count,
 * so clients can fetch records with the next request and release them with the end request.
 */
package com.soltevo.transition.apihandler.util;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.IterStartAPIRequest;
import com.soltevo.common.zapi.annotation.IterStartAPIResponse;

import java.io.Serializable;
import java.util.List;

import javax.annotation.ManagedBean;

import org.springframework.core.GenericTypeResolver;
import org.springframework.transaction.annotation.Transactional;

/**
 * Base class for API handlers that return iterated results.
 *
 * @param <T> custom api request type
 * @param <S> custom api response type
 * @param <U> custom api response record type
 */
@ManagedBean
public abstract class IterStartAPIHandler<T extends IterStartAPIRequest<S, U>, S extends IterStartAPIResponse<T>, U extends Serializable> implements APIHandler<T, S> {
    /**
     * Static, so every subclass shares one support instance; the iteration state itself lives in
     * its cache.
     */
    private static final IteratorAPIHandlerSupport API_SUPPORT = new IteratorAPIHandlerSupport();

    @Override
    @Transactional(readOnly = true)
    public S handleRequest(T request) {
        // Runs inside the read-only transaction declared on this method.
        List<U> recordList = getRecordList(request);
        String tag = API_SUPPORT.start(recordList);

        Class<S>[] resolvedArguments = (Class<S>[]) GenericTypeResolver.resolveTypeArguments(request.getClass(), APIRequest.class);

        S response = null;
        try {
            response = resolvedArguments[0].newInstance();
            response.setTag(tag);
            // This is the full count, not a page size; clients page through the records with the
            // tag.
            response.setRecords(recordList.size());
            return response;
        } catch (InstantiationException e) {
            throw new ApiExecutionException(e);
        } catch (IllegalAccessException e) {
            throw new ApiExecutionException(e);
        }
    }

    protected abstract List<U> getRecordList(T request);
}
