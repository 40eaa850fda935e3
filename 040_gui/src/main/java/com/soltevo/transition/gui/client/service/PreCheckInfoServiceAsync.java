/*
 * Mirrors PreCheckInfoService for GWT's asynchronous calls. Each method takes the same arguments
 * plus an AsyncCallback typed to the synchronous return, boxed where primitive, so boolean becomes
 * Boolean and void becomes Void. Thrown exceptions arrive through onFailure instead.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;

import java.util.List;

public interface PreCheckInfoServiceAsync {

	void isPreCheckJobRunning(String projID, AsyncCallback<Boolean> callback);

	void startPreCheck(String projID, Boolean restart,
			AsyncCallback<String> callback);

	void getPreCheckStatus(String projID,
			AsyncCallback<PreCheckJobStatus> callback);

	void getPreCheckSummary(String projID,
			AsyncCallback<List<PreCheckInfo>> callback);

	void getPreCheckSummaryDetails(String projID,
			AsyncCallback<List<PreCheckDetailedInfo>> callback);

	/**
	 * With a Void callback, only completion or failure carries meaning.
	 */
	void skipPreCheck(String projID, String checkName,
			AsyncCallback<Void> callback);

	void isCIFSConfigured(String projectId, String volName,
			AsyncCallback<Boolean> callback);

}
