/*
 * Holds a single ZapiRunnerTransitionServer given at construction and exposes it to the handler in
 * two ways: as the typed server, and as the plain ZapiRunner that the interface requires.
 */
package com.soltevo.transition.cli.zapi;

import com.soltevo.autocli.zapi.ZapiExecutingCliContext;
import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;

public class TransitionZapiExecutingCliContext implements ZapiExecutingCliContext {

    private final ZapiRunnerTransitionServer zapiRunnerTransitionServer;

    public TransitionZapiExecutingCliContext(ZapiRunnerTransitionServer zapiRunnerTransitionServer) {
        this.zapiRunnerTransitionServer = zapiRunnerTransitionServer;
    }

    /**
     * Obtains the runner from the wrapped server on every call instead of caching it.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    public ZapiRunner getZapiRunner() {
        // Delegates to the runner held by the transition server
        return zapiRunnerTransitionServer.getZapiRunnerTransitionServer();
    }

    /**
     * Used by the handler's constructor to get the typed server.
     */
    public ZapiRunnerTransitionServer getZapiRunnerTransitionServer() {
        return zapiRunnerTransitionServer;
    }
}
