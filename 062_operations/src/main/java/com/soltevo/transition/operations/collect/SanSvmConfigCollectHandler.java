package com.soltevo.transition.operations.collect;

import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.operations.util.san.SanCtaUtil;
import com.soltevo.transition.operations.util.san.SanSvmCollectPojo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Task to collect SAN LUN Svm level info
 */
public class SanSvmConfigCollectHandler extends AbstractOp {

	public static final Logger LOGGER = LoggerFactory.getLogger(SanSvmConfigCollectHandler.class);

	private transient SanSvmCollectPojo sanCollectSvmInfo;

	private transient SanResultContainer resultContainer;

	/**
	 * Only the result container is captured here; the collected data object is created fresh in
	 * each call to execute, so a reused handler never carries state from an earlier run.
	 */
	public SanSvmConfigCollectHandler(TransitionOperationsInfoCache operationsInfoCache, SanResultContainer resultContainer)
			throws TransitionSessionException, CredentialBankException, TransitionOperationException {

		super(operationsInfoCache);
		this.resultContainer = resultContainer;
	}

	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {

		// Created before the skip check so that a store always happens, even when igroup
		// transition is ignored; in that case the object keeps its defaults and is stored without
		// a config-collected flag being set.
		sanCollectSvmInfo = new SanSvmCollectPojo();

		if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_SAN_IGROUP_AND_LUNMAPPING_TRANSITION.getPropertyName())) {
			LOGGER.info("SAN igroup configuration CTA is ignored as the session property is set to ignore");
		} else {
			getJob().setCurrentStep(OperationStep.COLLECT_SAN_CONFIGURATION);
			boolean configCollected = true;
			// collect igroup basic info
			configCollected = fetchIGroupsConfigurationAndCollectSanProtocols(configCollected);
			sanCollectSvmInfo.setConfigCollected(configCollected);
		}
		// storing collecting data into session info cache
		SanCtaUtil.storeSanSvmCollectConfig(getSessionInfoCache(), sanCollectSvmInfo);
	}

	/**
	 * Fetches lun maps of igroups, and collects if the volumes have any LUNs map to any of the igroups belonging to those volumes
	 *
	 * @param configCollected
	 * @return if igroup configuration is collected successfully or not (any failure exception while collecting will skip further configuration collection
	 *         from this net app appliance).
	 * @throws CredentialBankException
	 */
	private boolean fetchIGroupsConfigurationAndCollectSanProtocols(boolean configCollected) throws CredentialBankException {

		// Keyed by igroup name, so an igroup mapped to several LUNs is kept once; a later fetch of
		// the same name replaces the earlier entry.
		Map<String, InitiatorGroupInfo> iGroups = new HashMap<>();

		Map<String, List<AffectedObject>> failedLunsMap = new HashMap<>();

		try {
			// Getting Volume to LUN map for all transition candidate volumes
			Map<String, List<String>> vol2LunPath = getOnTapSan7ModeOps().fetchLunPathForVolumes(new ArrayList<>(getTransCandidate7ModeVolsInfoMap().keySet()));

			// Stays false when the map is null or empty, so no LUN map is fetched and the no-LUNs
			// result is reported instead.
			boolean lunsPresent = false;
			if (MapUtils.isNotEmpty(vol2LunPath)) {
				lunsPresent = areLunsPresent(vol2LunPath);
			}

			if (lunsPresent) {
				// Fetching LUN maps for each LUN and adding relevant resultant failure exceptions/success values to global result container
				for (Map.Entry<String, List<String>> entry : vol2LunPath.entrySet()) {
					if (CollectionUtils.isNotEmpty(entry.getValue())) {

						// one volume can have multiple lun paths, so for each volume and associate lun path, get igroup names (dont add same igoup if
						// encountered twice)
						for (String lunPath : entry.getValue()) {
							try {
								List<InitiatorGroupInfo> iGrps = getOnTapSan7ModeOps().fetchLunMap(lunPath);

								for (InitiatorGroupInfo iGrp : iGrps) {
									iGroups.put(iGrp.getInitiatorGroupName(), iGrp);
								}
							} catch (ZapiExecutionException e) {
								// A failure on one LUN path is recorded against its volume and the
								// loop goes on, so every failing path is reported, not only the
								// first.
								AffectedObject failedLunPath = new AffectedObject(EObjectType.LUN_PATH, lunPath, e);

								List<AffectedObject> failedLuns = failedLunsMap.get(entry.getKey());
								if (failedLuns == null) {
									failedLuns = new ArrayList<>();
									failedLunsMap.put(entry.getKey(), failedLuns);
								}
								failedLuns.add(failedLunPath);
							}
						}
					}
				}

				// Any single LUN map failure marks the whole collection as failed and skips
				// protocol detection, since the igroup set would be incomplete.
				if (MapUtils.isNotEmpty(failedLunsMap)) {
					resultContainer.addResultEntry(SanResultContainer.ResultType.SAN_COLLECTDATA_LUNMAP_ZAPI_EXECUTION_EXCEPTION,
							AffectedResourceUtils.getVolumeACRsFromMap(get7ModeVfilerAR(), failedLunsMap));
					configCollected = false;
				} else {
					collectSanProtocolsConfiguration(iGroups);
				}
			} else {
				resultContainer.addResultEntry(SanResultContainer.ResultType.SAN_COLLECTDATA_LUNINFO_SUCCESS_NO_LUNS,
						get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler())));
			}
		} catch (ZapiExecutionException e) {
			resultContainer.addResultEntry(SanResultContainer.ResultType.SAN_COLLECTDATA_LUNINFO_ZAPI_EXECUTION_EXCEPTION,
					get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
			configCollected = false;
		}
		return configCollected;
	}

	/**
	 * Determines FCP and iSCSI protocol presence
	 *
	 * @param iGroups
	 */
	private void collectSanProtocolsConfiguration(Map<String, InitiatorGroupInfo> iGroups) {
		// LUNs exist but none are mapped to an igroup; this is a success with no protocols to
		// report.
		if (MapUtils.isEmpty(iGroups)) {
			resultContainer.addResultEntry(SanResultContainer.ResultType.SAN_COLLECTDATA_LUNMAP_SUCCESS_NO_IGROUPS,
					get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler())));
		} else {

			boolean iSCSILunsPresent = false;
			boolean fcpLunsPresent = false;

			// check for iscsi and fcp luns
			Set<String> initiatorTypes = new HashSet<>();
			for (InitiatorGroupInfo igrp : iGroups.values()) {
				initiatorTypes.add(igrp.getInitiatorGroupType());
			}

			// create a final list of presence of fcp and iscsi
			if (initiatorTypes.contains("mixed")) {
				fcpLunsPresent = true;
				iSCSILunsPresent = true;
			}
			if (initiatorTypes.contains("fcp")) {
				fcpLunsPresent = true;
			}
			if (initiatorTypes.contains("iscsi")) {
				iSCSILunsPresent = true;
			}

			sanCollectSvmInfo.setFCPpresent(fcpLunsPresent);
			sanCollectSvmInfo.setiSCSIpresent(iSCSILunsPresent);

			// Both protocols are always reported, each with a Yes or No, in iSCSI then FCP order;
			// the linked map keeps the column order of each entry.
			List<AffectedObject> protocols = new ArrayList<>();
			LinkedHashMap<String, String> iscsiStatusMap = new LinkedHashMap<>();
			iscsiStatusMap.put("Protocol", "iSCSI");
			iscsiStatusMap.put("LUNs Present?", iSCSILunsPresent ? "Yes" : "No");
			protocols.add(new AffectedObject(EObjectType.SAN_PROTOCOL, iscsiStatusMap));

			LinkedHashMap<String, String> fcpStatusMap = new LinkedHashMap<>();
			fcpStatusMap.put("Protocol", "FCP");
			fcpStatusMap.put("LUNs Present?", fcpLunsPresent ? "Yes" : "No");
			protocols.add(new AffectedObject(EObjectType.SAN_PROTOCOL, fcpStatusMap));

			resultContainer.addResultEntry(SanResultContainer.ResultType.SAN_COLLECTDATA_PROTOCOL_INFO_SUCCESS, get7ModeVfilerAR().withAffectedObjects(protocols));
		}
	}

	/**
	 * This method is used to check whether any of the volumes have luns.
	 *
	 * @param volToLunPathsMap
	 */
	private boolean areLunsPresent(Map<String, List<String>> volToLunPathsMap) {
		// Returns false for a null or empty map and true as soon as one volume has at least one
		// LUN path.
		boolean lunsPresent = false;

		if (MapUtils.isNotEmpty(volToLunPathsMap)) {
			for (Map.Entry<String, List<String>> volEntry : volToLunPathsMap.entrySet()) {
				if (CollectionUtils.isNotEmpty(volEntry.getValue())) {
					lunsPresent = true;
					break;
				}
			}
		}
		return lunsPresent;
	}
}
