/*
 * Starts the API server from the command line: registers the BouncyCastle security provider,
 * builds an embedded server rooted at "/" with HTTP persistent connections turned off and the
 * command-line arguments attached, starts it, then blocks the main thread until the server stops.
 */
package com.soltevo.transition.server;

import com.soltevo.transition.common.security.SecurityUtils;

public final class ApiServerMain {

    private ApiServerMain() {
    }

    public static void main(String[] args) throws InterruptedException {
        startZapiServer(args);
    }

    private static void startZapiServer(String[] args) throws InterruptedException {
        SecurityUtils.registerBouncyCastleProviderIfNecessary();
        EmbeddedZapiServer embeddedZapiServer =
                new EmbeddedZapiServer().withPath("/").withHttpPersistentConnections(false).withArgs(args);
        embeddedZapiServer.start();
        embeddedZapiServer.join();
    }
}
