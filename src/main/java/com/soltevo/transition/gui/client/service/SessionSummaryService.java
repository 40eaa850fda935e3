/*
 * Declares the synchronous GWT RPC contract that sets a session-configuration flag for a cluster
 * and names the next sub-project to configure. It is served at SessionSummaryService.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.TransitionGUIException;

@RemoteServiceRelativePath("SessionSummaryService")
public interface SessionSummaryService extends RemoteService {
    /**
     * Both methods return nothing, so the client learns only success, or a TransitionGUIException
     * through onFailure.
     */
    void setSessionConfFlag(String cluster, boolean sessionFlag) throws TransitionGUIException;

    void setNextConfSubProjectName(String nextSubProjectName) throws TransitionGUIException;
}
