/*
 * Handles the add-credentials API call by checking a host's user name and password with the
 * injected CredentialBank and then storing them in it. The method returns an empty response. A
 * CredentialBankException from either step is logged and passed to ApiTransitionExceptionHandler
 * rather than leaving the method as a checked exception.
 */
package com.soltevo.transition.apihandler.credentials;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionCredentialsAddRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsAddResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionCredentialsAddHandler implements
    APIHandler<TransitionCredentialsAddRequest, TransitionCredentialsAddResponse> {
  private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCredentialsAddHandler.class);

  @Inject
  private transient CredentialBank credBank;

  @Override
  public TransitionCredentialsAddResponse handleRequest(TransitionCredentialsAddRequest request) {
    try {
      // Validation runs first, so addCredentials is reached only when validateHost throws nothing.
      // A failing check skips both the store and the success log.
      credBank.validateHost(request.getHostName(), request.getUsername(), request.getPassword());
      credBank.addCredentials(request.getHostName(), request.getUsername(), request.getPassword());
      // Only the host and user name are written to the log. The password is left out.
      LOGGER.info("addCredentials succeeded with hostname='" + request.getHostName() + "' and user='"
          + request.getUsername() + "'");
    } catch (CredentialBankException e) {
      LOGGER.error("addCredentials failed: ", e);
      ApiTransitionExceptionHandler.handleTransitionException(e);
    }
    return new TransitionCredentialsAddResponse();
  }
}
