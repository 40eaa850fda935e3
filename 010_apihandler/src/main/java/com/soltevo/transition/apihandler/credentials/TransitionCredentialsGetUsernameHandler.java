/*
 * Looks up the credentials stored for a host in the injected CredentialBank and puts only their
 * user name into the response.
 */
package com.soltevo.transition.apihandler.credentials;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionCredentialsGetUsernameRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsGetUsernameResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionCredentialsGetUsernameHandler implements
    APIHandler<TransitionCredentialsGetUsernameRequest, TransitionCredentialsGetUsernameResponse> {
  @SuppressWarnings("unused")
  private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCredentialsGetUsernameHandler.class);

  @Inject
  private transient CredentialBank credBank;

  @Override
  public TransitionCredentialsGetUsernameResponse handleRequest(TransitionCredentialsGetUsernameRequest request) {
    // Declared outside the try so that the response line can use it. It is still null when the
    // lookup throws.
    String userName = null;
    try {
      // Any CredentialBankException from getCredentials is caught below and passed to
      // ApiTransitionExceptionHandler.
      userName = credBank.getCredentials(request.getHostName()).getUserName();
    } catch (CredentialBankException e) {
      ApiTransitionExceptionHandler.handleTransitionException(e);
    }
    return new TransitionCredentialsGetUsernameResponse().withUsername(userName);
  }
}
