/*
 * Handles the end request of every iterator API: it discards the stored iteration for the
 * request's tag and returns an empty response of the type bound to the request. init runs after
 * injection and scans the API package for concrete IterEndAPIRequest classes.
 * getHandledAPIRequestTypes reports that list so the framework routes each of those requests here.
 */
package com.soltevo.transition.apihandler.util;

import com.google.common.collect.Lists;
import com.soltevo.autozapi.ApiException;
import com.soltevo.autozapi.server.MultiAPIHandler;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.IterEndAPIRequest;
import com.soltevo.common.zapi.annotation.IterEndAPIResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.common.reflect.ClassFinder;

import java.util.Collection;
import java.util.Collections;

import javax.annotation.ManagedBean;
import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.springframework.core.GenericTypeResolver;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.core.type.filter.TypeFilter;

@ManagedBean
public class IterEndAPIHandler<T extends IterEndAPIRequest<S>, S extends IterEndAPIResponse<T>> implements MultiAPIHandler<T, S> {
    private IteratorAPIHandlerSupport iteratorAPIHandlerSupport = new IteratorAPIHandlerSupport();

    @Inject
    private ClassFinder classFinder;

    private Collection<Class<? extends APIRequest<?>>> handledAPIRequestTypes;

    @Override
    public S handleRequest(T request) {
        // Runs first, so an invalid or unknown tag throws before any response is built.
        iteratorAPIHandlerSupport.end(request.getTag());

        // Resolves the type argument that the concrete request class gives APIRequest; element 0
        // is the response class, which needs an accessible no-argument constructor or the request
        // fails with a localized internal error.
        Class<S>[] resolvedArguments = (Class<S>[]) GenericTypeResolver.resolveTypeArguments(request.getClass(), APIRequest.class);

        try {
            return resolvedArguments[0].newInstance();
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
        Collection<Class<?>> iterEndApiRequestClasses = classFinder.findConcreteClasses("com.soltevo.transition.api",
                Collections.<TypeFilter>singleton(new AssignableTypeFilter(IterEndAPIRequest.class)),
                Collections.<TypeFilter>emptySet());

        for (Class<?> iterEndApiRequestClass : iterEndApiRequestClasses) {
            // Unchecked cast; the assignable-type filter ensures each found class implements
            // IterEndAPIRequest.
            handledAPIRequestTypes.add((Class<? extends APIRequest<?>>) iterEndApiRequestClass);
        }
    }

    @Override
    public Collection<Class<? extends APIRequest<?>>> getHandledAPIRequestTypes() {
        return handledAPIRequestTypes;
    }
}
