/*
 * GWT client pair of VolumeDetailsService. A page comes back through the callback rather than a
 * return value, and server errors arrive in onFailure.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.CustomPagingLoadConfig;
import com.soltevo.transition.gui.shared.CustomPagingLoadResult;

/**
 * Asynchronous Interface to Fetch & Manage QTree & LUNs on source and target volume
 *
 */
public interface VolumeDetailsServiceAsync{

	/**
	 * Takes the parameters of getAllQtrees on the service in the same order, with the callback
	 * added last.
	 */
	public void getAllQtrees(CustomPagingLoadConfig loadConfig, String sourceNodeID, String volumeID, String mountPath, boolean isSource, AsyncCallback<CustomPagingLoadResult> callback);
	
	public void getAllLunDetails(CustomPagingLoadConfig loadConfig, String sourceNodeID, String volumeID, String mountPath, boolean isSource, AsyncCallback<CustomPagingLoadResult> callback);
}
