/*
 * Starts an abort of a named transition session. The name format is checked first, then the
 * session's existence is verified, and then an AbortJob for that session is submitted through
 * JobUtil. The response carries the job's unique id as a string.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionAbortRequest;
import com.soltevo.transition.api.transition.TransitionSessionAbortResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.jobmanager.AbortJob;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the request handler responsible for processing the incoming AbortTransitionSession requests.
 */
public class TransitionSessionAbortHandler
    implements APIHandler<TransitionSessionAbortRequest, TransitionSessionAbortResponse> {

  private static final Logger LOGGER =
      LoggerFactory.getLogger(TransitionSessionAbortHandler.class);

  @Override
  public TransitionSessionAbortResponse handleRequest(TransitionSessionAbortRequest request) {
    AbortJob abortJob = null;
    try {
      // The order matters: the format check runs before the existence lookup, and no job is
      // created unless both pass.
      validateRequest(request);
      verifyInfo(request);
      abortJob = new AbortJob(request.getSessionName());
      JobUtil.executeJob(abortJob);
    } catch (TransitionException e) {
      ApiTransitionExceptionHandler.handleTransitionException(e);
    }
    return new TransitionSessionAbortResponse().withJobId(abortJob.getUniqueId().toString());

  }

  /**
   * This checks only the form of the session name and does not consult stored sessions.
   */
  private static void validateRequest(TransitionSessionAbortRequest request)
      throws TransitionSessionException {
    ValidationUtil.sessionValidateSessionName(request.getSessionName());
  }

  /**
   * The existence check is delegated to VerificationUtil. In handleRequest it runs only after
   * validateRequest has passed.
   */
  private static void verifyInfo(TransitionSessionAbortRequest request)
      throws TransitionSessionException {
    VerificationUtil.verifySessionExists(request.getSessionName());
  }

}
