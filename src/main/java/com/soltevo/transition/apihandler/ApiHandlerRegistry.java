package com.soltevo.transition.apihandler;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.APIResponse;

import java.util.Set;

import javax.annotation.ManagedBean;
import javax.inject.Inject;

/**
 * Holds the set of handlers supplied by injection; until the setter runs the field is null and the
 * getter returns null.
 */
@ManagedBean
public class ApiHandlerRegistry {

    private Set<APIHandler<? extends APIRequest<?>, ? extends APIResponse<?>>> apiHandlers;

    /**
     * Injects the currently registered handlers.
     * 
     * @param apiHandlers Handlers currently registered that should be made available to clients.
     */
    @Inject
    public void setApiHandlers(
            Set<APIHandler<? extends APIRequest<?>, ? extends APIResponse<?>>> apiHandlers) {
        this.apiHandlers = apiHandlers;
    }

    /**
     * Returns the registered handlers.
     * 
     * @return Set of registered handlers.
     */
    public Set<? extends APIHandler<?, ?>> getApiHandlers() {
        // Returns the injected set itself, not a copy, so changes made through it by either side
        // are seen by the other.
        return apiHandlers;
    }

}
