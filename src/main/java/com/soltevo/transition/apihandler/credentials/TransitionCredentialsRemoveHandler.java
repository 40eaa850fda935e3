/*
 * Takes the host name from the remove request, asks the injected credential bank to drop that
 * host's entry, and logs the host and its former user name on success. A bank exception is logged
 * with its stack trace and then passed to the shared API exception handler. A new response object
 * is returned if control reaches the end.
 */
package com.soltevo.transition.apihandler.credentials;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionCredentialsRemoveRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsRemoveResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.Credentials;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Removes the stored credentials for one host and logs which user they belonged to.
 */
public class TransitionCredentialsRemoveHandler
        implements APIHandler<TransitionCredentialsRemoveRequest, TransitionCredentialsRemoveResponse> {

        private static final Logger LOGGER = LoggerFactory
                        .getLogger(TransitionCredentialsRemoveHandler.class);

        /**
         * Set by the dependency injector; the field stays null until injection has run.
         */
        @Inject
        private transient CredentialBank credBank;

        @Override
        public TransitionCredentialsRemoveResponse handleRequest(
                        TransitionCredentialsRemoveRequest request) {

                try {
                        Credentials oldCredentials = credBank.removeCredentials(request
                                        .getHostName());
                        // Reads the user name from the removed entry, so it relies on the bank
                        // returning it rather than null.
                        LOGGER.info("removeCredentials succeeded with host '"
                                        + request.getHostName() + "and with user name '"
                                        + oldCredentials.getUserName() + "'.");
                } catch (CredentialBankException e) {
                        // Logged before delegating, so the failure is recorded even if the shared
                        // handler rethrows it.
                        LOGGER.error("removeCredentials failed: ", e);
                        ApiTransitionExceptionHandler.handleTransitionException(e);
                }
                // Built without any values from the request or the removed entry.
                return new TransitionCredentialsRemoveResponse();
        }
}
