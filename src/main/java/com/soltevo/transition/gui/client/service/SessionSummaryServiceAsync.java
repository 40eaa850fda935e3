/*
 * Callback form of SessionSummaryService, paired by name. Its Void callbacks signal completion
 * with a null value.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface SessionSummaryServiceAsync {
    void setSessionConfFlag(String cluster, boolean sessionFlag,
    		AsyncCallback<Void> callback);

	void setNextConfSubProjectName(String nextSubProjectName,
			AsyncCallback<Void> callback);
}
