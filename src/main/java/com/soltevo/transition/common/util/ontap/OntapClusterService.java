package com.soltevo.transition.common.util.ontap;

import java.util.List;

public interface OntapClusterService {

	/**
	 * Returns the details of one cluster, found by its host name.
	 */
	public OnTapClusterInfo getClusterInfo(String clusterHostName);
	
	/**
	 * @return A List of {@link OnTapClusterInfo}
	 */
	public List<OnTapClusterInfo> getAllClustersInfoList();
}
