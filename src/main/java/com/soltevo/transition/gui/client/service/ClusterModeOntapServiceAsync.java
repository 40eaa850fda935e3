/*
 * Callback form of ClusterModeOntapService; callers must cast each delivered Object element.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface ClusterModeOntapServiceAsync {
	void getClusterModeListStore(AsyncCallback<List<Object>> callback);
}
