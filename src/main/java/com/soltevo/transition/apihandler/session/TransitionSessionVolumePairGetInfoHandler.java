/*
 * Returns the stored information for one volume pair of a transition session, looked up by its
 * 7-Mode volume name. handleRequest runs verify, loads the session and fills the response through
 * SessionUtil.getVolumePairInfo; a TransitionException is passed to ApiTransitionExceptionHandler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairGetInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairGetInfoResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.util.SessionUtil;

/**
 * Transition Session Volume Pair GetInfo Handler
 */
public class TransitionSessionVolumePairGetInfoHandler
        implements
        APIHandler<TransitionSessionVolumePairGetInfoRequest, TransitionSessionVolumePairGetInfoResponse> {

    @Override
    public TransitionSessionVolumePairGetInfoResponse handleRequest(TransitionSessionVolumePairGetInfoRequest request) {
        TransitionSessionVolumePairGetInfoResponse response = new TransitionSessionVolumePairGetInfoResponse();
        try{
            verify(request);
            // The session is fetched inline and passed, with the 7-Mode volume name, to
            // SessionUtil; the record it returns becomes the response's volume pair record.
            response.setVolumePairRecord(SessionUtil.getVolumePairInfo(TransitionSession.getTransitionSession(request.getSessionName()), request.getVolumeName7Mode()));
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        return(response);
    }

    
    /**
     * verify covers only the 7-Mode volume name, through ValidationUtils.validate7ModeVolumeName.
     */
    private void verify(TransitionSessionVolumePairGetInfoRequest request) throws TransitionException {
        ValidationUtils.validate7ModeVolumeName(request.getVolumeName7Mode());
    }

}
