/*
 * Async pair of the cluster contract; each callback receives what the synchronous method returns,
 * and server errors land in onFailure.
 */
package com.soltevo.transition.gui.client.service.cft;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.shared.ClusterInfo;
import com.soltevo.transition.gui.shared.cft.ClusterNodeInfo;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;

import java.util.List;

public interface ClusterServiceAsync {
	void getClusterList(AsyncCallback<List<ClusterInfo>> callback);
	
	/**
	 * clsuterName is spelled as it stands; parameter names have no effect on how the RPC call is
	 * matched.
	 */
	void getClusterNodeList(String clsuterName, AsyncCallback<List<ClusterNodeInfo>> callback);

	void updateClusterNodeDataInProject(
			TransitionCftProject transitionCftProject,
			AsyncCallback<Void> callback);

	void getClusterInfo(String projectName,
			AsyncCallback<List<ClusterInfo>> getClusterInfoCallBack);

}
