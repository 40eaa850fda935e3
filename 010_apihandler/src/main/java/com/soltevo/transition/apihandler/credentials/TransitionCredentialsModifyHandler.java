/*
 * Replaces the user name and password stored for a host in the injected CredentialBank. When the
 * bank's map already has the host name as a key, the new pair is first checked with validateHost.
 * For a host not yet in the map, that check is skipped and modifyCredentials alone decides the
 * outcome. The replaced Credentials are read back so that both the old and the new user names can
 * be logged.
 */
package com.soltevo.transition.apihandler.credentials;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionCredentialsModifyRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsModifyResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionCredentialsModifyHandler implements
    APIHandler<TransitionCredentialsModifyRequest, TransitionCredentialsModifyResponse> {
  private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCredentialsModifyHandler.class);

  @Inject
  private transient CredentialBank credBank;

  @Override
  public TransitionCredentialsModifyResponse handleRequest(TransitionCredentialsModifyRequest request) {
    // getBank() is used as a map keyed by host name, and containsKey alone decides whether
    // validation runs.
    if (credBank.getBank().containsKey(request.getHostName())) {
      try {
        // A validation failure is handed to the exception handler here, separately from errors
        // raised by the modify step below.
        credBank.validateHost(request.getHostName(), request.getUsername(), request.getPassword());
      } catch (CredentialBankException e) {
        ApiTransitionExceptionHandler.handleTransitionException(e);
      }
    }
    try {
      // modifyCredentials returns the previous Credentials, and only their user name is used, in
      // the log line.
      Credentials oldCredentials = credBank.modifyCredentials(request.getHostName(), request.getUsername(),
          request.getPassword());
      LOGGER.info("modifyCredentials succeded. hostname: '" + request.getHostName() + "' old username: '"
          + oldCredentials.getUserName() + "' new username: '" + request.getUsername() + "'");
    } catch (CredentialBankException e) {
      ApiTransitionExceptionHandler.handleTransitionException(e);
    }
    return new TransitionCredentialsModifyResponse();
  }
}
