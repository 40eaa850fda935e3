/*
 * Serves the next request of every iterator API: it takes up to the requested maximum of remaining
 * records for the tag from the shared iterator cache and wraps them in the response type bound to
 * the request. Like the end handler, init scans the API package for concrete IterNextAPIRequest
 * classes to build the list of handled request types.
 */
package com.soltevo.transition.apihandler.util;

import com.google.common.collect.Lists;
import com.soltevo.autozapi.ApiException;
import com.soltevo.autozapi.server.MultiAPIHandler;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.IterNextAPIRequest;
import com.soltevo.common.zapi.annotation.IterNextAPIResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.common.reflect.ClassFinder;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.ManagedBean;
import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.springframework.core.GenericTypeResolver;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.core.type.filter.TypeFilter;

@ManagedBean
public class IterNextAPIHandler<T extends IterNextAPIRequest<S>, S extends IterNextAPIResponse<T, U>, U extends Serializable> implements MultiAPIHandler<T, S> {
    private IteratorAPIHandlerSupport iteratorAPIHandlerSupport = new IteratorAPIHandlerSupport();

    @Inject
    private ClassFinder classFinder;

    private Collection<Class<? extends APIRequest<?>>> handledAPIRequestTypes;

    @Override
    public S handleRequest(T request) {
        // Returned records are removed from the iteration. Example: with 7 remaining and a maximum
        // of 3, calls return 3, 3 and 1 records, then an empty list until the tag is ended or
        // expires; a null maximum returns everything left.
        List<U> records = iteratorAPIHandlerSupport.next(request.getTag(), request.getMaximum());
        // Element 0 of APIRequest's resolved type arguments is the response class instantiated
        // below.
        Class<S>[] resolvedArguments = (Class<S>[]) GenericTypeResolver.resolveTypeArguments(request.getClass(), APIRequest.class);

        try {
            S response = resolvedArguments[0].newInstance();
            // Both the list and its size are set; an exhausted iteration yields an empty list and
            // a record count of 0.
            response.setRecordList(records);
            response.setRecords(records.size());

            return response;
        } catch (InstantiationException e) {
            throw new ApiException(MsgKey.APIHANDLER_INTERNAL_ERROR.localize(), e);
        } catch (IllegalAccessException e) {
            throw new ApiException(MsgKey.APIHANDLER_INTERNAL_ERROR.localize(), e);
        }
    }

    @PostConstruct
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("UAA_USE_ADD_ALL")
    void init() {
        handledAPIRequestTypes = Lists.newArrayList();
        Collection<Class<?>> iterNextApiRequestClasses = classFinder.findConcreteClasses("com.soltevo.transition.api",
                Collections.<TypeFilter>singleton(new AssignableTypeFilter(IterNextAPIRequest.class)),
                Collections.<TypeFilter>emptySet());

        for (Class<?> iterNextApiRequestClass : iterNextApiRequestClasses) {
            handledAPIRequestTypes.add((Class<? extends APIRequest<?>>) iterNextApiRequestClass);
        }
    }

    @Override
    public Collection<Class<? extends APIRequest<?>>> getHandledAPIRequestTypes() {
        return handledAPIRequestTypes;
    }
}
