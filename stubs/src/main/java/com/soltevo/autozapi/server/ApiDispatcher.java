/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.server;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.marshal.ZapiXml;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.ManagedBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.core.GenericTypeResolver;

/**
 * Maps each API name (the {@link Api} value of a request class) to the request class and to the
 * handler that serves it, and calls that handler.
 */
@ManagedBean
public class ApiDispatcher {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApiDispatcher.class);

    private volatile Map<String, Class<?>> requestTypes = Collections.emptyMap();
    private volatile Map<String, APIHandler<?, ?>> handlers = Collections.emptyMap();

    /**
     * Registers the handlers: a {@link MultiAPIHandler} under each of its request types, any other
     * handler under the request type given as its first type argument. Replaces earlier registrations.
     */
    public void setAPIHandlers(final Set<? extends APIHandler<?, ?>> apiHandlers) {
        final Map<String, Class<?>> types = new HashMap<String, Class<?>>();
        final Map<String, APIHandler<?, ?>> byName = new HashMap<String, APIHandler<?, ?>>();
        if (apiHandlers != null) {
            for (final APIHandler<?, ?> handler : apiHandlers) {
                if (handler instanceof MultiAPIHandler) {
                    final Collection<Class<? extends APIRequest<?>>> handled =
                            ((MultiAPIHandler<?, ?>) handler).getHandledAPIRequestTypes();
                    if (handled != null) {
                        for (final Class<?> requestType : handled) {
                            register(types, byName, requestType, handler);
                        }
                    }
                } else {
                    final Class<?>[] typeArguments = GenericTypeResolver.resolveTypeArguments(AopUtils.getTargetClass(handler),
                            APIHandler.class);
                    if (typeArguments == null || typeArguments[0] == null || typeArguments[0] == Object.class) {
                        LOGGER.warn("Cannot tell the request type of API handler {}; not registered", handler);
                    } else {
                        register(types, byName, typeArguments[0], handler);
                    }
                }
            }
        }
        requestTypes = types;
        handlers = byName;
    }

    private static void register(final Map<String, Class<?>> types, final Map<String, APIHandler<?, ?>> byName,
            final Class<?> requestType, final APIHandler<?, ?> handler) {
        final Api api = requestType.getAnnotation(Api.class);
        if (api == null) {
            LOGGER.warn("Request type {} of handler {} has no @Api name; not registered", requestType.getName(), handler);
            return;
        }
        if (byName.containsKey(api.value())) {
            LOGGER.warn("API {} is served by both {} and {}; the latter is used", api.value(), byName.get(api.value()), handler);
        }
        types.put(api.value(), requestType);
        byName.put(api.value(), handler);
    }

    /** @return the request class of the API with this name, or null if no handler serves it. */
    public Class<?> getRequestType(final String apiName) {
        return requestTypes.get(apiName);
    }

    /** @return true if a handler serves the API with this name. */
    public boolean isKnownApi(final String apiName) {
        return handlers.containsKey(apiName);
    }

    /**
     * Calls the handler of the named API with the request.
     *
     * @return the handler's response (may be null)
     * @throws ApiExecutionException with errno 13005 if no handler serves the API
     */
    @SuppressWarnings("unchecked")
    public Object dispatch(final String apiName, final Object request) {
        final APIHandler<Object, Object> handler = (APIHandler<Object, Object>) handlers.get(apiName);
        if (handler == null) {
            throw new ApiExecutionException(ZapiXml.EAPINOTFOUND, "EAPINOTFOUND", "Unable to find API: " + apiName, null);
        }
        return handler.handleRequest(request);
    }
}
