package com.soltevo.transition.apihandler.session;

import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionVolumePairInfoIterStartResponse;
import com.soltevo.transition.api.transition.VolumePairInfo;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.ValidationUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Transition Session TransitionSessionVolumePairInfoIterStartHandler - Handler
 * for iterating over the volume pair records of a given transition
 * session
 * 
 */
public class TransitionSessionVolumePairInfoIterStartHandler
        extends
        IterStartAPIHandler<TransitionSessionVolumePairInfoIterStartRequest, TransitionSessionVolumePairInfoIterStartResponse, VolumePairInfo> {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(TransitionSessionVolumePairInfoIterStartHandler.class);

    /**
     * Builds one record for every 7-Mode volume key in the session's volume map.
     */
    @Override
    /**
     * Returns the list of VolumePairInformation that is used to fill up response 
     * for this API call.
     * 
     * @param request TransitionSessionVolumePairInfoIterStartRequest object.
     * 
     * @return List of VolumePairInfo objects.
     * 
     */
    protected List<VolumePairInfo> getRecordList(
            TransitionSessionVolumePairInfoIterStartRequest request) {
        // This stays null if the shared handler returns after an exception, and the null is then
        // handed to the iterator base class.
        List<VolumePairInfo> volumePairList=null;
        try {
            // The session name is validated before the lookup, so a malformed name never reaches
            // getTransitionSession.
            validateRequest(request);
            TransitionSession sessionObj=TransitionSession.getTransitionSession(request.getSessionName());
            // Every key of the volume map is passed, so the record order follows the key set's
            // iteration order.
            volumePairList=SessionUtil.getVolumePairsInfo(sessionObj, sessionObj.getVolumeMap().keySet());
        } catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        
        // An empty volume map produces whatever getVolumePairsInfo returns for an empty key set.
        return(volumePairList);
    }

    /**
     * Validate the input request.
     * 
     * @param request TransitionSessionVolumePairInfoIterStartRequest object.
     * @throws TransitionSessionException
     * 
     */
    private static void validateRequest(TransitionSessionVolumePairInfoIterStartRequest request)
            throws TransitionSessionException {
        // Only the session name is checked here; whether the session exists is left to the lookup.
        ValidationUtil.sessionValidateSessionName(request.getSessionName());
    }

}
