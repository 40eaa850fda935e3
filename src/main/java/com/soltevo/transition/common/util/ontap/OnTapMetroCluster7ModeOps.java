/*
 * Runs two raw CLI commands on a 7-Mode system and decides whether that system is a MetroCluster,
 * all through one 7-Mode ZAPI runner. isMetroCluster builds generic and WAFL helpers on that same
 * runner. It chooses its test by ONTAP version: for SIERRANEVADA it reads a filer option, and for
 * any other version it needs three licenses plus at least one mirrored aggregate.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.aggr.AggrInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.utils.OntapVersion;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnTapMetroCluster7ModeOps {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(OnTapMetroCluster7ModeOps.class);
	
	private ZapiRunner7Mode zapiRunner;
	
	public OnTapMetroCluster7ModeOps(ZapiRunner7Mode zapiRunner) {
		this.zapiRunner = zapiRunner;
	}
	
	public SystemCliResponse icPrimaryShow() throws CredentialBankException, ZapiExecutionException {
		// Runs at the "diag" privilege level and returns the raw response without parsing it.
		SystemCliResponse output = zapiRunner.executeSystemCli("ic primary show", "diag");
		return output;
	}
	
	public SystemCliResponse mcrcFileRead() throws CredentialBankException, ZapiExecutionException {
		// Uses the overload that takes no privilege argument, reads the file with rdfile and
		// returns the output unparsed.
		SystemCliResponse output = zapiRunner.executeSystemCli("rdfile /etc/mcrc");
		return output;
	}
	
	public boolean isMetroCluster() throws CredentialBankException, ZapiExecutionException{
		boolean is7ModeMetroCluster = false;
		OnTapGeneric7ModeOps ontapGeneric7ModeOps = new OnTapGeneric7ModeOps(this.zapiRunner);
		OnTapWafl7ModeOps ontapWafl7ModeOps = new OnTapWafl7ModeOps(this.zapiRunner);
		// Only this one version uses the option check; no license or aggregate data is read on
		// this path.
		if(OntapVersion.SIERRANEVADA == ontapGeneric7ModeOps.fetchStorageSystemVersion().getOntapVersion()) {
			StringBuffer cfRemoteMirrorEnabled = new StringBuffer();
			// The option value is written into the buffer passed in, not returned.
			ontapGeneric7ModeOps.getPFilerOptionValue("cf.remote_syncmirror.enable", cfRemoteMirrorEnabled);
			// The match is exact and case-sensitive, so a value such as "On", or an empty buffer,
			// leaves the result false.
			if(StringUtils.equals("on", cfRemoteMirrorEnabled.toString())) {
				is7ModeMetroCluster = true;
			}
		}else {
			// Rule-1 Check --> Check all the 3 metro cluster license is present.
			boolean isSyncMirrorLicensePresent = ontapGeneric7ModeOps.getLicenseInfoWrapper().isSyncMirrorLocalLicensePresent();
			boolean isClusterLicensePresent = ontapGeneric7ModeOps.getLicenseInfoWrapper().isClusterLicensePresent();
			boolean isClusterRemoteLicensePresent = ontapGeneric7ModeOps.getLicenseInfoWrapper().isClusterRemoteLicensePresent();
			// If any of the three licenses is missing, the method returns false without fetching
			// aggregates and without logging.
			if(isSyncMirrorLicensePresent && isClusterLicensePresent && isClusterRemoteLicensePresent) {
				// Rule-2 Check --> At least one aggregate should be in mirrored state to return isMetroCluster as true.
				Map<String, AggrInfo> aggrMap = ontapWafl7ModeOps.fetchAggregatesInfoMap();
				boolean isAggrMirrored = false;
				for (Map.Entry<String, AggrInfo> aggrEntry : aggrMap.entrySet()) {
					AggrInfo aggrInfo = aggrEntry.getValue();
					// Null entries are skipped, and the status must equal "mirrored" exactly. An
					// empty aggregate map leads to false plus the log line below.
					if(aggrInfo != null && "mirrored".equals(aggrInfo.getMirrorStatus())){
						isAggrMirrored = true;
						break;
					}
				}
			    if(isAggrMirrored){
			    	is7ModeMetroCluster = true;
				}else {
					LOGGER.info("Metro Cluster Check : None of the aggregates are in mirrored state.");
				}
			}
		}
		return is7ModeMetroCluster;
	}
}
