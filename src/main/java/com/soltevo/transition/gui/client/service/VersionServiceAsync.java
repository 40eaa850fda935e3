package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.VersionInfo;

/**
 * GWT RPC to get Version Information
 * 
 */
public interface VersionServiceAsync {
	/**
	 * VersionInfo must stay serializable by GWT RPC for this call to work.
	 */
	public void getVersion(AsyncCallback<VersionInfo> callback);
}
