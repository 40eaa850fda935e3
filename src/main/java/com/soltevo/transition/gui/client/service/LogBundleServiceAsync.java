package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The async counterpart of <code>LogBundleService</code>.
 */
public interface LogBundleServiceAsync {
	
	/**
	 * Sync and async must stay paired, or GWT refuses to compile the client.
	 */
	void collectLogs(AsyncCallback<String> callback);
	
}
