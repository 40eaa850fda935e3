/*
 * Builds cluster information for C-mode hosts by asking each one for its cluster name, identity
 * and version through a C-mode ZAPI runner. It can do this for one host name or for every C-mode
 * device the credential bank lists. Communication failures are recorded in the returned object's
 * credential details rather than thrown, so a host that fails still produces an entry.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.cft.utils.StorageSystemStatus;
import com.soltevo.transition.common.util.ontap.cft.CredBankDetails;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OntapClusterServiceImpl implements OntapClusterService {

	@Override
	public OnTapClusterInfo getClusterInfo(String clusterHostName) {
		return getOnTapClusterInfo(clusterHostName);
	}

	

	@Override
	public List<OnTapClusterInfo> getAllClustersInfoList() {
		List<OnTapClusterInfo> clusterInfoList = new ArrayList<>();
		// Produces one entry per device name, in the collection's iteration order. A failing host
		// does not stop the loop, because getOnTapClusterInfo catches those exceptions.
		Collection<String> cModeDevicList = CredentialBankFactory.getCredentialBank().getAllCModeDeviceList();
		for(String clusterHostName  : cModeDevicList) {
			clusterInfoList.add(getOnTapClusterInfo(clusterHostName));
		}
		return clusterInfoList;
	}
	
	private OnTapClusterInfo getOnTapClusterInfo(String clusterHostName) {
		OnTapClusterInfo clusterInfo = new OnTapClusterInfo();
		CredBankDetails credBankDetails = new CredBankDetails();
		credBankDetails.setSystemIP(clusterHostName);
		clusterInfo.setBankDetails(credBankDetails);
		try {
			// Status starts as ERROR so that the result keeps ERROR, with a message, if any of the
			// three calls below throws. UP is set only after all three succeed.
			credBankDetails.setStatus(StorageSystemStatus.ERROR);
			OnTapGenericCModeOps cModeOps = new OnTapGenericCModeOps(new ZapiRunnerCMode(clusterHostName));
			credBankDetails.setSystemName(cModeOps.getClusterName());
			clusterInfo.setClusterIdentityInfo(cModeOps.fetchClusterIdentityInfo());
			clusterInfo.setVersion(cModeOps.getStorageSystemVersion());
			credBankDetails.setStatus(StorageSystemStatus.UP);
		} catch (CredentialBankException e) {
			// Both exception kinds produce the same message, built from the host name and the
			// exception's message.
			credBankDetails.setErrorMessage("Failed to communicate with cluster " + clusterHostName + " . Reason: " + e.getMessage());
		} catch (ZapiExecutionException e) {
			credBankDetails.setErrorMessage("Failed to communicate with cluster " + clusterHostName + " . Reason: " + e.getMessage());
		}
		return clusterInfo;
	}
	
}
