package com.soltevo.transition.gui.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocClusterInfo;
import com.soltevo.transition.gui.shared.ClusterDetails;
import com.soltevo.transition.gui.shared.SnapLockVolumeInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import java.util.List;

/**
 * SnapLock chain-of-custody settings of a copy-based project: the SnapLock volumes to verify and
 * the cluster volume that keeps the verification records.
 */
@RemoteServiceRelativePath("SnapLockCocService")
public interface SnapLockCocService extends RemoteService {

	List<ClusterDetails> getAllCluster(String projectName) throws TransitionGUIException;

	/**
	 * Every SnapLock volume of the project, from which the user picks the ones to verify.
	 */
	List<SnapLockVolumeInformation> getAllSnapLockVolumesList(String projectName) throws TransitionGUIException;

	/**
	 * Only the volumes already chosen for chain of custody in the project.
	 */
	List<SnapLockVolumeInformation> getSnapLockCocVolumesList(String projectName) throws TransitionGUIException;

	CbtSnapLockCocClusterInfo getSnapLockCocClusterInfo(String projectName) throws TransitionGUIException;

	/**
	 * Returns nothing on success; a cluster, SVM or volume that is not accepted comes back as
	 * TransitionGUIException.
	 */
	void validateClusterInfo(String clusterHostName, String svmName, String volumeName) throws TransitionGUIException;

	/**
	 * Stores the chosen volumes and the cluster info together in one call for the named project.
	 */
	void setSnapLockCocInfo(String projectName, List<SnapLockVolumeInformation> volumes,
			CbtSnapLockCocClusterInfo clusterInfo) throws TransitionGUIException;

	/**
	 * The volume is named by its 7-Mode name, matching the volumeName7Mode that the dashboard
	 * removal takes.
	 */
	void removeSnapLockCocVolumeInfo(String projectName, String volumeName7Mode) throws TransitionGUIException;
}
