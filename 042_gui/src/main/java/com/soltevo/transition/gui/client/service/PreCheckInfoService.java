/*
 * Declares the synchronous GWT RPC contract for pre-check jobs served at PreCheckInfoService.
 * Through it the client starts or skips a pre-check, asks whether a job is running, reads its
 * status, and fetches summary and detailed results. Apart from startPreCheck, each call is keyed
 * by a project name string.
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
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("PreCheckInfoService")
public interface PreCheckInfoService extends RemoteService {
	
	/**
	 * isFullPrecheck is a boxed Boolean, so the client may send null; what the server does with
	 * null is left to its implementation.
	 */
	String startPreCheck(String controllerName, Boolean isFullPrecheck) throws TransitionGUIException;
	
	/**
	 * Every method here declares TransitionGUIException, which reaches the client's onFailure as
	 * that type and can be recognised with instanceof.
	 */
	boolean isPreCheckJobRunning(String projectName) throws TransitionGUIException;
	
	PreCheckJobStatus getPreCheckStatus(String projectName) throws TransitionGUIException;
	
	List<PreCheckInfo> getPreCheckSummary(String projectName) throws TransitionGUIException;
	
	List<PreCheckDetailedInfo> getPreCheckSummaryDetails(String projectName) throws TransitionGUIException;
	
	void skipPreCheck(String projectName, String controllerName) throws TransitionGUIException;
}
