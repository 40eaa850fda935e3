/*
 * Collects summary information for every stored transition session so the inherited iteration base
 * class can return it. getRecordList reads the list of session names, loads each session, and
 * converts it with TransitionApihandlerSessionUtil into a TransitionSessionInfo, passing false as
 * the second argument. A TransitionSessionException while loading or converting one session is
 * logged and that session is skipped, so one bad session does not fail the whole listing. A
 * TransitionException from reading the names goes to the shared API exception handler.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.api.transition.TransitionSessionInfoIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionInfoIterStartResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This API handler class is to get a list of transition sessions and their
 * details. All sessions returned by the transitionSession class will be
 * returned.
 *
 */
public class TransitionSessionInfoIterStartHandler extends
        IterStartAPIHandler<TransitionSessionInfoIterStartRequest, TransitionSessionInfoIterStartResponse, TransitionSessionInfo> {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(TransitionSessionInfoIterStartHandler.class);

    @Override
    protected List<TransitionSessionInfo> getRecordList(
            TransitionSessionInfoIterStartRequest request) {

        String[] sessionList = null;
        TransitionSession sessionObj = null;
        List<TransitionSessionInfo> sessionObjList = new ArrayList<TransitionSessionInfo>();
        try {
            sessionList = TransitionSession.getTransitionSessionNamesList();
            // Both a null and a zero-length name array lead to an empty result list with an info
            // log rather than an error.
            if (sessionList != null && sessionList.length != 0) {
                for (String sessionName : sessionList) {
                    // The per-session try block lets the loop continue with the remaining names
                    // after one session fails.
                    try {
                        sessionObj = TransitionSession
                                .getTransitionSession(sessionName);
                        TransitionSessionInfo sessionInfo = TransitionApihandlerSessionUtil
                                .getSessionInfoObj(sessionObj, false);
                        sessionObjList.add(sessionInfo);
                    }
                    catch (TransitionSessionException e) {
                        LOGGER.error(
                                "Internal error occurred while retrieving project information",
                                e);
                    }
                }
            }
            else {
                LOGGER.info("TransitionSessionInfoIterStartHandler:  No input or empty string");
            }
        }
        catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        // The list holds one entry per session that loaded successfully, in the order the names
        // were returned.
        return sessionObjList;
    }
}
