/*
 * Removes a host's entry from the injected CredentialBank and logs the host together with the user
 * name of the removed credentials. It returns an empty response. A CredentialBankException is
 * logged and then passed to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.credentials;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionCredentialsRemoveRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsRemoveResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionCredentialsRemoveHandler implements
    APIHandler<TransitionCredentialsRemoveRequest, TransitionCredentialsRemoveResponse> {
  private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCredentialsRemoveHandler.class);

  @Inject
  private transient CredentialBank credBank;

  @Override
  public TransitionCredentialsRemoveResponse handleRequest(TransitionCredentialsRemoveRequest request) {
    try {
      // removeCredentials returns the entry it removed, so its user name can still be read after
      // removal for the log. The password is not logged.
      Credentials oldCredentials = credBank.removeCredentials(request.getHostName());
      LOGGER.info("removeCredentials succeeded with host '" + request.getHostName() + "and with user name '"
          + oldCredentials.getUserName() + "'.");
    } catch (CredentialBankException e) {
      LOGGER.error("addCredentials failed: ", e);
      // The exception is logged before the hand-off, so its stack trace is recorded whatever the
      // handler then does.
      ApiTransitionExceptionHandler.handleTransitionException(e);
    }
    return new TransitionCredentialsRemoveResponse();
  }
}
