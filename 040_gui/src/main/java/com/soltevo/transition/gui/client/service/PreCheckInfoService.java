/*
 * Declares the synchronous side of a GWT remote service, reached at the module-relative path
 * PreCheckInfoService, through which the client starts, polls, summarizes and skips pre checks for
 * a project named by a string ID. Every method may fail with TransitionGUIException, which GWT
 * serializes back to the caller.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.List;

/**
 * Call to fetch information about a pre check for a Project
 * 
 */
@RemoteServiceRelativePath("PreCheckInfoService")
public interface PreCheckInfoService extends RemoteService {

	/**
	 * The restart flag is a boxed Boolean, so a null value can reach the server.
	 */
	String startPreCheck(String projID, Boolean restartState)
			throws TransitionGUIException;

	boolean isPreCheckJobRunning(String projectID)
			throws TransitionGUIException;

	PreCheckJobStatus getPreCheckStatus(String projID)
			throws TransitionGUIException;

	List<PreCheckInfo> getPreCheckSummary(String projID)
			throws TransitionGUIException;

	List<PreCheckDetailedInfo> getPreCheckSummaryDetails(String projID)
			throws TransitionGUIException;

	void skipPreCheck(String projID, String checkName)
			throws TransitionGUIException;

	/**
	 * Unlike the other calls, this one takes a volume name as well as the project ID.
	 */
	boolean isCIFSConfigured(String projectId, String volName)
			throws TransitionGUIException;

}
