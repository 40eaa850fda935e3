package com.soltevo.transition.operations.collect;

import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceSanUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.operations.util.san.SanCtaUtil;
import com.soltevo.transition.operations.util.san.SanVolumeCollectPojo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SanVolumeConfigCollectHandler extends AbstractOp {

	public static final Logger LOGGER = LoggerFactory.getLogger(SanVolumeConfigCollectHandler.class);

	private transient SanVolumeCollectPojo sanCollectVolInfo;

	private transient Map<String, List<String>> vol2LunPathsMap;

	private transient Map<String, LunInfo> lunPath2LunInfoMap;

	private transient Map<String, InitiatorGroupInfo> iGroup2IGroupInfoMap;

	private transient Map<String, List<InitiatorGroupInfo>> lunPath2IgroupsMap;

	private transient Map<String, LunInfo> lunSerial2LunInfoMap;

	private final transient SanResultContainer resultContainer;

	public SanVolumeConfigCollectHandler(TransitionOperationsInfoCache operationsInfoCache, SanResultContainer resultContainer)
			throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		super(operationsInfoCache);

		this.resultContainer = resultContainer;
	}

	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {

		// These maps are handed to the collected data object before they are filled, and later
		// steps add to the same instances, so they must not be reassigned after line 278.
		iGroup2IGroupInfoMap = new HashMap<>();
		lunPath2IgroupsMap = new HashMap<>();
		lunSerial2LunInfoMap = new HashMap<>();
		lunPath2LunInfoMap = new HashMap<>();

		sanCollectVolInfo = new SanVolumeCollectPojo(iGroup2IGroupInfoMap, lunPath2IgroupsMap, lunSerial2LunInfoMap);
		// LUN info is collected before igroup mapping because the mapping step reads
		// vol2LunPathsMap, which the first step fills.
		getJob().setCurrentStep(OperationStep.COLLECT_SAN_CONFIGURATION);

		// collect lun info
		boolean collectLunInfo = true;
		// The flag starts true and is cleared only on a fetch exception, so having no candidate
		// volumes or no LUNs counts as fetched.
		collectLunInfo = collectLunInfo(collectLunInfo);
		sanCollectVolInfo.setLunsFetched(collectLunInfo);

		// collect igroup basic info
		boolean collectIGroupMappingInfo = true;
		// This step runs even when the LUN info step failed; it then finds vol2LunPathsMap null or
		// empty and does nothing beyond reporting the igroups.
		collectIGroupMappingInfo = collectIGroupsAndLunMapping(collectIGroupMappingInfo);
		sanCollectVolInfo.setIgroupAndLunMappingConfigCollected(collectIGroupMappingInfo);

		// storing collecting data into session info cache
		SanCtaUtil.storeSanVolumeCollectConfig(getSessionInfoCache(), sanCollectVolInfo);
	}

	/**
	 * This method collects LUN info for each of the Transitioning Candidate Volumes in a VFiler from all the 7-mode controllers
	 *
	 * @param lunInfoFetched current status of lun info fetch is success or not
	 * @return aggregated status of lun info fetch across all 7-mode controllers.
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private boolean collectLunInfo(boolean lunInfoFetched) throws CredentialBankException, TransitionOperationException {

		List<AffectedCommonResource> successVolumes = new ArrayList<>();
		// With no candidate volumes, vol2LunPathsMap is never set, and the LUN-present flag is
		// left unset on the collected data object.
		if (MapUtils.isNotEmpty(getTransCandidate7ModeVolsInfoMap())) {

			try {
				// Getting Volume to LUN map for all transition candidate volumes
				vol2LunPathsMap = getOnTapSan7ModeOps().fetchLunPathForVolumes(new ArrayList<>(getTransCandidate7ModeVolsInfoMap().keySet()));

				// Getting LUN path to LUN info map
				lunPath2LunInfoMap = getOnTapSan7ModeOps().fetchLunInfoMap();
				// This replaces the map created in execute with the fetched one, so the collected
				// data object is given the new instance directly.
				sanCollectVolInfo.setLunInfMap(lunPath2LunInfoMap);

				boolean lunsPresent = false;
				if (MapUtils.isNotEmpty(vol2LunPathsMap)) {
					lunsPresent = areLunsPresent(vol2LunPathsMap);
				}

				if (lunsPresent) {
					sanCollectVolInfo.setLunsPresent(true);
					// The loop walks the candidate volumes rather than the fetched map, so volumes
					// the fetch returns that are not candidates are left out of the report.
					for (String vol : getTransCandidate7ModeVolsInfoMap().keySet()) {
						List<String> volLunPaths = vol2LunPathsMap.get(vol);
						if (CollectionUtils.isNotEmpty(volLunPaths)) {
							List<AffectedObject> lunInfoList = new ArrayList<>();
							for (String lunPath : volLunPaths) {
								LunInfo lunInfo = lunPath2LunInfoMap.get(lunPath);
								// A path with no entry in the LUN info map is skipped here and in
								// the serial index below, and a volume whose paths all miss gets
								// no success entry.
								if (lunInfo != null) {
									lunInfoList.add(AffectedResourceSanUtils.get7ModeLunAO(lunInfo));
								}
							}
							if (CollectionUtils.isNotEmpty(lunInfoList)) {
								successVolumes.add(get7ModeVfilerAR().withVolume(vol).withAffectedObjects(lunInfoList));
							}

							for (String path : volLunPaths) {
								LunInfo pathLunInfo = lunPath2LunInfoMap.get(path);
								if (pathLunInfo != null) {
									// This index is keyed by serial number, so if two paths share
									// a serial, the later path's info is the one kept.
									lunSerial2LunInfoMap.put(pathLunInfo.getSerialNumber(), pathLunInfo);
								}
							}
						}
					}
				} else {
					sanCollectVolInfo.setLunsPresent(false);
				}

				if (CollectionUtils.isNotEmpty(successVolumes)) {
					resultContainer.addResultEntry(SanResultContainer.ResultType.SAN_COLLECTDATA_LUNINFO_SUCCESS, successVolumes);
				}
			} catch (ZapiExecutionException e) {
				resultContainer.addResultEntry(SanResultContainer.ResultType.SAN_COLLECTDATA_LUNINFO_ZAPI_EXECUTION_EXCEPTION,
						get7ModeControllerAR().withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
				lunInfoFetched = false;
			}
		}
		return lunInfoFetched;
	}

	/**
	 * Fetches lun maps of igroups, populates the collected igroup data at human readable resultant message format,collects any failures while collecting igroup
	 * configuration and aggregated the igroup configuration collection status across all 7-mode controllers
	 *
	 * @param iGroupInfoFetched
	 * @throws CredentialBankException
	 */
	private boolean collectIGroupsAndLunMapping(boolean iGroupInfoFetched) throws CredentialBankException, TransitionOperationException, TransitionSessionException {

		Map<String, List<AffectedObject>> successLunsMap = new HashMap<>();
		Map<String, List<AffectedObject>> failedLunsMap = new HashMap<>();

		if (MapUtils.isNotEmpty(vol2LunPathsMap)) {
			// Fetching LUN maps for each LUN and adding relevant resultant failure exceptions/success values to global result container
			for (Map.Entry<String, List<String>> entry : vol2LunPathsMap.entrySet()) {
				if (CollectionUtils.isNotEmpty(entry.getValue())) {

					// one volume can have multiple lun paths, so for each volume and associate lun path, get igroup names (dont add same igoup if
					// encountered twice)
					for (String lunPath : entry.getValue()) {
						try {
							List<InitiatorGroupInfo> iGrps = getOnTapSan7ModeOps().fetchLunMap(lunPath);
							// Records every fetched path, even one with an empty igroup list, so
							// later lookups can tell unmapped LUNs from paths whose fetch failed.
							lunPath2IgroupsMap.put(lunPath, iGrps);
							for (InitiatorGroupInfo iGrp : iGrps) {
								iGroup2IGroupInfoMap.put(iGrp.getInitiatorGroupName(), iGrp);
							}

							// Only mapped LUNs produce a success row; unmapped ones appear only in
							// lunPath2IgroupsMap.
							if (CollectionUtils.isNotEmpty(iGrps)) {
								populateSuccessLunMapAO(entry.getKey(), lunPath, successLunsMap, iGrps);
							}
						} catch (ZapiExecutionException e) {
							populateFailedLunMapAO(entry.getKey(), lunPath, e, failedLunsMap);
						}
					}
				}
			}
		}

		// adding failure data into resultant report to reflect and log in transition reports
		if (MapUtils.isNotEmpty(failedLunsMap)) {
			resultContainer.addResultEntry(SanResultContainer.ResultType.SAN_COLLECTDATA_LUNMAP_ZAPI_EXECUTION_EXCEPTION,
					AffectedResourceUtils.getVolumeACRsFromMap(get7ModeVfilerAR(), failedLunsMap));
			// A single failed LUN path clears the flag for the whole run, but the success and
			// igroup entries are still reported.
			iGroupInfoFetched = false;
		}

		// adding success data into resultant report to reflect and log in transition reports
		if (MapUtils.isNotEmpty(successLunsMap)) {
			resultContainer.addResultEntry(SanResultContainer.ResultType.SAN_COLLECTDATA_LUNMAP_SUCCESS, AffectedResourceUtils.getVolumeACRsFromMap(get7ModeVfilerAR(), successLunsMap));
		}

		// adding igroup info into resultant report to reflect and log in transition reports
		if (MapUtils.isNotEmpty(iGroup2IGroupInfoMap)) {

			List<AffectedObject> collectedIGroups = new ArrayList<>();

			for (Map.Entry<String, InitiatorGroupInfo> iGrpEntry : iGroup2IGroupInfoMap.entrySet()) {
				// Null values are skipped so the report holds only real igroups; the entry is
				// added only if at least one remains.
				if (iGrpEntry.getValue() != null) {
					collectedIGroups.add(AffectedResourceSanUtils.get7ModeIgroupAO(iGrpEntry.getValue()));
				}
			}
            if (CollectionUtils.isNotEmpty(collectedIGroups)) {
                resultContainer.addResultEntry(SanResultContainer.ResultType.SAN_COLLECTDATA_LUNMAP_SUCCESS_IGROUPS, get7ModeVfilerAR().withAffectedObjects(collectedIGroups));
            }
		}
		return iGroupInfoFetched;
	}

	/**
	 * Populates Affected object for each of the luns which maps to an associated igroup and associated to a specific volume.
	 *
	 * @param volumeName
	 * @param lunPath
	 * @param successLunsMap
	 * @param iGroupsList
	 */
	private void populateSuccessLunMapAO(String volumeName, String lunPath, Map<String, List<AffectedObject>> successLunsMap, List<InitiatorGroupInfo> iGroupsList) {

		if (CollectionUtils.isNotEmpty(iGroupsList)) {
			List<AffectedObject> successLuns = successLunsMap.get(volumeName);
			if (successLuns == null) {
				successLuns = new ArrayList<>();
				successLunsMap.put(volumeName, successLuns);
			}

			for (InitiatorGroupInfo iGrp : iGroupsList) {
				// One row per LUN and igroup pair, so a LUN mapped to two igroups yields two rows;
				// a null LUN ID is shown as "-".
				LinkedHashMap<String, String> subAffectedObjMap = new LinkedHashMap<>();
				subAffectedObjMap.put("LUN Path", lunPath);
				subAffectedObjMap.put("Igroup Name", iGrp.getInitiatorGroupName());
				subAffectedObjMap.put("LUN ID", (iGrp.getLunId() == null) ? "-" : String.valueOf(iGrp.getLunId()));

				AffectedObject successLunPath = new AffectedObject(EObjectType.LUN_MAP, subAffectedObjMap);
				successLuns.add(successLunPath);
			}
		}
	}

	/**
	 * Records a failure while fetching the lun map of a lun path
	 *
	 * @param volumeName
	 * @param lunPath
	 * @param e
	 * @param failedLunsMap
	 */
	private void populateFailedLunMapAO(String volumeName, String lunPath, TransitionException e, Map<String, List<AffectedObject>> failedLunsMap) {
		// Failures are grouped by volume so the report can list each failing path under its
		// volume.
		AffectedObject failedLunPath = new AffectedObject(EObjectType.LUN_PATH, lunPath, e);
		List<AffectedObject> failedLuns = failedLunsMap.get(volumeName);
		if (failedLuns == null) {
			failedLuns = new ArrayList<>();
			failedLunsMap.put(volumeName, failedLuns);
		}
		failedLuns.add(failedLunPath);
	}

	/**
	 * This method is used to check whether any of the volumes have luns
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
