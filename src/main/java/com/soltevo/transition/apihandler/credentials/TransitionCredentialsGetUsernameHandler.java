/*
 * Looks up the stored credentials for the requested host in the injected CredentialBank and
 * returns the user name together with the system type's string form. A CredentialBankException
 * from the lookup is handed to the shared API exception handler.
 */
package com.soltevo.transition.apihandler.credentials;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionCredentialsGetUsernameRequest;
import com.soltevo.transition.api.transition.TransitionCredentialsGetUsernameResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.credbank.Credentials;

import javax.inject.Inject;

public class TransitionCredentialsGetUsernameHandler
    implements
    APIHandler<TransitionCredentialsGetUsernameRequest, TransitionCredentialsGetUsernameResponse> {

  @Inject
  private transient CredentialBank credBank;

  @Override
  public TransitionCredentialsGetUsernameResponse handleRequest(
      TransitionCredentialsGetUsernameRequest request) {
    TransitionCredentialsGetUsernameResponse res =
        new TransitionCredentialsGetUsernameResponse();
    try {
      Credentials creds = credBank.getCredentials(request.getHostName());
      // The response is filled only after the lookup succeeds; if the exception handler returns
      // normally, an empty response is returned instead.
      res.withUsername(creds.getUserName()).withType(
          creds.getSystemType().getSystemTypeString());
    } catch (CredentialBankException e) {
      ApiTransitionExceptionHandler.handleTransitionException(e);
    }


    return res;
  }


}
