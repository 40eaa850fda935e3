package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocClusterInfo;
import com.soltevo.transition.gui.shared.ClusterDetails;
import com.soltevo.transition.gui.shared.SnapLockVolumeInformation;
import java.util.List;

/**
 * Asynchronous twin of SnapLockCocService.
 */
public interface SnapLockCocServiceAsync {

	/**
	 * Each method pairs with the one of the same name in SnapLockCocService, with the callback
	 * added last; GWT checks this pairing, so change both interfaces together.
	 */
	void getAllCluster(String projectName, AsyncCallback<List<ClusterDetails>> callback);

	void getAllSnapLockVolumesList(String projectName, AsyncCallback<List<SnapLockVolumeInformation>> callback);

	void getSnapLockCocVolumesList(String projectName, AsyncCallback<List<SnapLockVolumeInformation>> callback);

	void getSnapLockCocClusterInfo(String projectName, AsyncCallback<CbtSnapLockCocClusterInfo> callback);

	/**
	 * With a Void callback, onSuccess gets null and only signals that the check passed; a
	 * rejection arrives in onFailure.
	 */
	void validateClusterInfo(String clusterHostName, String svmName, String volumeName, AsyncCallback<Void> callback);

	void setSnapLockCocInfo(String projectName, List<SnapLockVolumeInformation> volumes,
			CbtSnapLockCocClusterInfo clusterInfo, AsyncCallback<Void> callback);

	void removeSnapLockCocVolumeInfo(String projectName, String volumeName7Mode, AsyncCallback<Void> callback);
}
