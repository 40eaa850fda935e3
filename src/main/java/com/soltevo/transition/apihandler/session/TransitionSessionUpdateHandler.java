/*
 * Starts an update job for a transition session with stream and throttle limits taken from the
 * request, and returns the job id. handleRequest first validates the name and the numeric fields,
 * then verifies the requested streams cap against the session's 7-Mode runner. Only after both
 * checks does it build the limits and run the job. A missing cap or throttle becomes -1, the same
 * marker the schedule add handler uses for an unset value.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionUpdateRequest;
import com.soltevo.transition.api.transition.TransitionSessionUpdateResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.UpdateJob;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

/**
 * This is the handler for transition session update API call.
 * It will validate session and then call update operation on the session.
 *
 */
public class TransitionSessionUpdateHandler implements APIHandler<TransitionSessionUpdateRequest, TransitionSessionUpdateResponse> {

    @Override
    public TransitionSessionUpdateResponse handleRequest(TransitionSessionUpdateRequest request) {
        UpdateJob updateJob = null;
        try {
            validateRequest(request);
            verifyInfo(request);
            // The percentage is computed from both the requested percentage and the cap, through
            // the same utility the schedule add handler uses.
            long streamsPercentage = TransitionApihandlerSessionUtil.getScheduleStreamsPercentage(request.getStreamsPercentage(), request.getStreamsMaxCap());
            // -1 marks a missing value; for example, cap 8 with no throttle gives cap 8 and
            // throttle -1.
            long streamsMaxCap = (request.getStreamsMaxCap() == null ? -1L : request.getStreamsMaxCap().longValue());
            long throttle = (request.getSnapmirrorThrottle() == null ? -1L : request.getSnapmirrorThrottle().longValue()); 
            updateJob = new UpdateJob(request.getSessionName(), new OperationStreamManagementInfo(streamsPercentage, streamsMaxCap, throttle));
            JobUtil.executeJob(updateJob);
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        return new TransitionSessionUpdateResponse().withJobId(updateJob.getUniqueId().toString());
    }

    /**
     * Checks form and ranges only, with no controller access, using the same validators applied to
     * cutover streams and schedule throttles.
     */
    private static void validateRequest(TransitionSessionUpdateRequest request)
            throws TransitionSessionException {
        ValidationUtil.sessionValidateSessionName(request.getSessionName());
        ValidationUtil.cutoverValidateStreamsPercentage(request.getStreamsPercentage());
        ValidationUtil.cutoverValidateStreamsMaximumCap(request.getStreamsMaxCap());
        ValidationUtil.sessionValidateScheduleThrottle(request.getSnapmirrorThrottle());
    }
    
    /**
     * Needs controller access: it loads the session, builds 7-Mode operations from the session's
     * runner, and checks the requested cap through them. Credential and ZAPI failures can
     * therefore arise here, unlike in validateRequest.
     */
    private static void verifyInfo(TransitionSessionUpdateRequest request) 
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
        OnTapDpg7ModeOps dpg7ModeOps = new OnTapDpg7ModeOps(session.getZapiRunners().getZapiRunner7Mode());
        VerificationUtil.verifyScheduleStreamMaxCap(dpg7ModeOps, request.getStreamsMaxCap());
    }
}
