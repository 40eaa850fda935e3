/*
 * Applies a user's changes to an existing schedule of a transition session and returns
 * informational text about the stream limits and the throttle. Unlike the add handler, it passes
 * the request fields to modifyScheduleInfo unchanged, nulls included, so the session decides how a
 * null field is treated. populateResponse runs after the modification and reads the stored
 * schedule, so it reports the values in effect after the change.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionScheduleModifyRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleModifyResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * This handler handles the modify schedule request from user and calls
 * the corresponding function for modifying schedule of session
 *
 */
public class TransitionSessionScheduleModifyHandler implements APIHandler<TransitionSessionScheduleModifyRequest, TransitionSessionScheduleModifyResponse> {

    @Override
    public TransitionSessionScheduleModifyResponse handleRequest(TransitionSessionScheduleModifyRequest request) {
        // Stays empty when neither reply condition holds.
        String modifyResponse = "";
        try {
            TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
            session.modifyScheduleInfo(request.getScheduleName(), request.getDaysRange(),request.getStartTime(), request.getDuration(),
                    request.getUpdateFrequency(), request.getStreamsPercentage(), request.getStreamsMaxCap(), request.getSessionSnapmirrorThrottle());
            modifyResponse = populateResponse(request, session);
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        return new TransitionSessionScheduleModifyResponse().withResponse(modifyResponse);
    }
    
    /**
     * Assembles zero, one or two messages; the streams message is followed by a space so a
     * throttle warning can follow it.
     */
    private String populateResponse(TransitionSessionScheduleModifyRequest request, TransitionSession session) 
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        StringBuffer modifyResponse = new StringBuffer();
        // The streams message is added only when exactly one of cap and percentage was given; it
        // is skipped when both or neither were given. For example, a request with cap 10 and no
        // percentage reports the stored percentage together with the stored cap.
        if ((request.getStreamsMaxCap() != null && request.getStreamsPercentage() == null) ||
                (request.getStreamsMaxCap() == null && request.getStreamsPercentage() != null)) {
            TransitionSessionScheduleInfo schedule = session.getScheduleInfoMap().get(request.getScheduleName());
            long streamsPercentage = schedule.getStreamsPercentage();
            long streamsMaxCap = schedule.getStreamsMaxCap();
            // A stored cap of -1 is replaced by the replication maximum transfers fetched through
            // the session's 7-Mode runner, so the message shows a concrete number instead of -1.
            if (streamsMaxCap == -1L) {
                streamsMaxCap = (new OnTapDpg7ModeOps(session.getZapiRunners().getZapiRunner7Mode()))
                        .fetchAvailableVolumeSnapMirrorSourceTokens().getReplicationMaximumTransfers();
            }
            modifyResponse.append(MsgKey.INFO_SCHEDULE_STREAMS_TO_BE_USED.localize(streamsPercentage, streamsMaxCap));
            modifyResponse.append(" ");
        }
        // Any non-null throttle in the request, whatever its value, adds the throttle-modified
        // warning after the streams message.
        if (request.getSessionSnapmirrorThrottle() != null) {
            modifyResponse.append(MsgKey.WARNING_SCHEDULE_THROTTLE_MODIFIED.localize());
        }
        return modifyResponse.toString();
    }
}
