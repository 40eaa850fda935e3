/*
 * Adds a named schedule to a transition session from an API request, filling in defaults for the
 * fields the caller left out. When the caller did not give both stream values, it returns an
 * informational message about stream limits. handleRequest looks up the session by name and passes
 * the request fields to addScheduleInfo. It then calls populateResponseWhenDefaultStreams, which
 * reads the stored schedule back, so that helper must run only after the add has succeeded.
 * Transition exceptions from either step go to the shared exception handler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionScheduleAddRequest;
import com.soltevo.transition.api.transition.TransitionSessionScheduleAddResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * This handler handles the add schedule request from user and calls
 * the corresponding function for adding schedule to session
 *
 */
public class TransitionSessionScheduleAddHandler implements APIHandler<TransitionSessionScheduleAddRequest, TransitionSessionScheduleAddResponse> {

    @Override
    public TransitionSessionScheduleAddResponse handleRequest(TransitionSessionScheduleAddRequest request) {
        // Stays empty when the request gave both the streams cap and the streams percentage.
        String addResponse = "";
        try {
            TransitionSession session = TransitionSession.getTransitionSession(request.getSessionName());
            // Null optional fields are replaced before the call: the update frequency becomes
            // "00:30", and the streams cap and snapmirror throttle become -1. The percentage comes
            // from the session utility, which looks at both the percentage and the cap.
            session.addScheduleInfo(request.getScheduleName(), request.getDaysRange(),request.getStartTime(), request.getDuration(),
                    (request.getUpdateFrequency() == null ? "00:30" : request.getUpdateFrequency()),
                    TransitionApihandlerSessionUtil.getScheduleStreamsPercentage(request.getStreamsPercentage(), request.getStreamsMaxCap()),
                    (request.getStreamsMaxCap() == null ? -1L : request.getStreamsMaxCap().longValue()),
                    (request.getSessionSnapmirrorThrottle() == null ? Long.valueOf(-1L) : request.getSessionSnapmirrorThrottle()));
            addResponse = populateResponseWhenDefaultStreams(request, session);
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        return new TransitionSessionScheduleAddResponse().withResponse(addResponse);
    }
    
    /**
     * Builds reply text only when the streams cap or percentage was missing from the request. It
     * reports the values actually stored for the schedule just added, looked up under the
     * requested schedule name.
     */
    private String populateResponseWhenDefaultStreams(TransitionSessionScheduleAddRequest request, TransitionSession session) 
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
        String addResponse = "";
        if (request.getStreamsMaxCap() == null || request.getStreamsPercentage() == null) {
            TransitionSessionScheduleInfo schedule = session.getScheduleInfoMap().get(request.getScheduleName());
            long streamsPercentage = schedule.getStreamsPercentage();
            long streamsMaxCap = schedule.getStreamsMaxCap();
            // A stored cap of -1 means no cap was given, so the cap in effect is fetched through
            // the session's 7-Mode runner as the replication maximum transfers. For example, a
            // stored -1 with the runner reporting 25 gives a message with 25.
            if (streamsMaxCap == -1L) {
                streamsMaxCap = (new OnTapDpg7ModeOps(session.getZapiRunners().getZapiRunner7Mode()))
                        .fetchAvailableVolumeSnapMirrorSourceTokens().getReplicationMaximumTransfers();
            }
            addResponse = MsgKey.INFO_SCHEDULE_STREAMS_TO_BE_USED.localize(streamsPercentage, streamsMaxCap);
        }
        return addResponse;
    }

}
