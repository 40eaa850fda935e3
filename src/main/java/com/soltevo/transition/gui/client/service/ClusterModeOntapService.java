/*
 * Declares a GWT RPC method that returns a cluster-mode list typed only as Object.
 */
package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;

import java.util.List;

public interface ClusterModeOntapService extends RemoteService {
	public List<Object> getClusterModeListStore();
}
