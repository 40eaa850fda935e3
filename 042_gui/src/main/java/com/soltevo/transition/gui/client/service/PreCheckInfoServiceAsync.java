/*
 * Callback form of PreCheckInfoService, paired by name. Each method adds an AsyncCallback whose
 * type boxes the service return type, so boolean becomes Boolean and void becomes Void. Parameter
 * names here need not match the service; GWT passes arguments by position.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;

import java.util.List;

/**
 * The async counterpart of <code>PreCheckInfoService</code>.
 */
public interface PreCheckInfoServiceAsync {
	
	/**
	 * The first argument is received by the service's startPreCheck as controllerName.
	 */
	void startPreCheck(String projectName, Boolean isFullPrecheck, AsyncCallback<String> callback);
	
	void getPreCheckStatus(String projectName, AsyncCallback<PreCheckJobStatus> callback);

	void getPreCheckSummary(String projectName, AsyncCallback<List<PreCheckInfo>> callback);

	void getPreCheckSummaryDetails(String projectName, AsyncCallback<List<PreCheckDetailedInfo>> callback);
	
	/**
	 * The Boolean delivered to onSuccess is the server's unboxed boolean result, wrapped for the
	 * callback.
	 */
	void isPreCheckJobRunning(String projectName, AsyncCallback<Boolean> callback);

	void skipPreCheck(String projectName, String controllerName, AsyncCallback<Void> callback);

}
