package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.cluster.ClusterIdentityInfo;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.util.ontap.cft.CredBankDetails;

/**
 * Details of one cluster: its credential bank details, identity and ONTAP version. Identity
 * and version stay null when the cluster could not be reached.
 */
public class OnTapClusterInfo {

	/**
	 * All fields are transient, so serializers that honour the modifier leave them out.
	 */
	private transient CredBankDetails bankDetails;

	private transient ClusterIdentityInfo clusterIdentityInfo;

	private transient StorageSystemVersion version;

	public CredBankDetails getBankDetails() {
		return bankDetails;
	}

	public void setBankDetails(CredBankDetails bankDetails) {
		this.bankDetails = bankDetails;
	}

	/**
	 * Null, like the version, when the cluster could not be reached; check before use.
	 */
	public ClusterIdentityInfo getClusterIdentityInfo() {
		return clusterIdentityInfo;
	}

	public void setClusterIdentityInfo(ClusterIdentityInfo clusterIdentityInfo) {
		this.clusterIdentityInfo = clusterIdentityInfo;
	}

	public StorageSystemVersion getVersion() {
		return version;
	}

	public void setVersion(StorageSystemVersion version) {
		this.version = version;
	}
}
