/*
 * Mounts each mapped cluster volume that has no junction path yet, as one apply step of the
 * transition. execute loads the WAFL message map, then applyJunctionPaths reads the cluster's
 * volume-to-junction-path map and does nothing more when every mapped volume is already mounted.
 * Under the retain-7-Mode policy it first makes sure "/vol" exists on the root volume. Each
 * unmounted volume is then mounted at a path made unique by generateJunctionPath, and the shared
 * map is updated so later volumes see that path. Outcomes are recorded as result entries, and the
 * job is terminated if it is no longer successful.
 */
package com.soltevo.transition.operations.apply;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.constants.VolumeMountPolicy;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonApplyHandler extends AbstractOp {

	public static final Logger LOGGER = LoggerFactory.getLogger(CommonApplyHandler.class);

	/**
	 * Set in execute and read by every helper, so the helpers must run only after execute has
	 * loaded it; before that it is null.
	 */
	private transient Map<String, OperationalMessageInfo> waflOperationalMessageMap;

	public CommonApplyHandler(TransitionOperationsInfoCache operationsInfoCache)
			throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		super(operationsInfoCache);
	}

	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, TransitionMessagesException,
			CredentialBankException, JobManagerException {

		// get the json messages for Wafl Check
		waflOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.WAFL)
				.getOperationalMessageObject();
		// If the job is not successful so far, it is terminated only after every volume has been
		// tried.
		applyJunctionPaths();
		if (!getJob().isJobSuccessSoFar()) {
			getJob().terminateJob();
		}
	}

	/**
	 * Wafl subcheck: Junction path subcheck
	 *
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void applyJunctionPaths() throws CredentialBankException, TransitionOperationException {

		// Volumes mounted at their expected path and volumes that needed a suffixed path are
		// collected apart, so each group gets its own result entry.
		List<AffectedObject> volumes = new ArrayList<>();
		List<AffectedObject> volumesWithDiffJunctionPath = new ArrayList<>();
		try {
			// The map goes from cluster volume name to junction path. If fetching it fails, the
			// whole step ends with a single zapi.execution.fail entry.
			Map<String, String> volumeJunctionPathMap = getOnTapWaflCModeOps().fetchVolJunctionPathMap();
			if (atleastOneVolumeNotmounted(volumeJunctionPathMap)) {
				String mountPolicy = ((TransitionSessionProperty) getPropertyMap()
						.get(SessionPropertyNameEnums.TARGET_VOLUME_MOUNT_POLICY.getPropertyName())).getPropertyValue();
				boolean mountVolumes = false;
				// Only the retain-7-Mode policy needs "/vol" on the root volume. If it cannot be
				// confirmed or created, no volume is mounted; any other policy mounts directly.
				if (StringUtils.equals(VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue(), mountPolicy)) {
					mountVolumes = createVolDirOnRootVolume();
				} else {
					mountVolumes = true;
				}
				if (mountVolumes) {
					for (Map.Entry<String, CmodeVolumeInfo> volumeEntry : this.getVolumeMap().entrySet()) {
						String volName7Mode = volumeEntry.getKey();
						String volNameCMode = volumeEntry.getValue().getVolumeName();
						String junctionPathCMode = CommonUtil.getVolumeJunctionPathCMode(volName7Mode, volNameCMode,
								mountPolicy);
						// A volume that already has a junction path keeps it and is never
						// remounted.
						if (volumeJunctionPathMap.containsKey(volNameCMode)) {
							LOGGER.debug("Ignoring junction path transition for the volume '" + volNameCMode
									+ "' as the volume is already mounted at '"
									+ volumeJunctionPathMap.get(volNameCMode));
							continue;
						}
						// Example: if "/vol/a" is taken by another volume, this volume gets
						// "/vol/a_0", or "/vol/a_1" if that is taken too.
						String clusterJunctionPath = generateJunctionPath(volumeJunctionPathMap, junctionPathCMode);
						/*
						 * mount the volume on the cluster junction path
						 */
						try {
							getOnTapWaflCModeOps().mountVolume(volNameCMode, clusterJunctionPath);
							// Recording the new path in the same map keeps a later volume in this
							// loop from being given the same path.
							getOnTapWaflCModeOps().addVolumeEntryToJunctionMap(volNameCMode, clusterJunctionPath);
							// A path that differs from the computed one means a suffix was added,
							// so the volume is reported as mounted to a different junction.
							if (StringUtils.equals(junctionPathCMode, clusterJunctionPath)) {
								volumes.add(new AffectedObject(EObjectType.VOLUME_JUNCTION_PATH_CMODE,
										volNameCMode + " => " + clusterJunctionPath));
							} else {
								volumesWithDiffJunctionPath.add(new AffectedObject(EObjectType.VOLUME_JUNCTION_PATH_CMODE,
										volNameCMode + " => " + clusterJunctionPath));
							}
						} catch (ZapiExecutionException e) {
							// A failed mount is reported for this volume only, and the loop goes
							// on to the next one.
							addResultEntry(waflOperationalMessageMap.get("wafl.apply.junction.path")
									.getResultEntry("path.create.fail")
									.withMessageOptions(new Object[] { clusterJunctionPath, volNameCMode,
											e.getErrorCode(), e.getMessage() })
									.withCorrectiveActionOptions(new Object[] { getVserverName(), volNameCMode }));
						}
					}
				}
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(waflOperationalMessageMap.get("wafl.apply.junction.path")
					.getResultEntry("zapi.execution.fail")
					.withMessageOptions(new Object[] { getVserverName(), e.getErrorCode(), e.getMessage() }));
		}
		/**
		 * Got atleast one volume
		 */
		if (!volumes.isEmpty()) {
			addResultEntry(waflOperationalMessageMap.get("wafl.apply.junction.path").getResultEntry("success")
					.withAffectedObjects(volumes));
		}
		if (!volumesWithDiffJunctionPath.isEmpty()) {
			addResultEntry(waflOperationalMessageMap.get("wafl.apply.junction.path")
					.getResultEntry("volumes.mounted.to.diff.junction")
					.withMessageOptions(new Object[] { getVserverName() })
					.withAffectedObjects(volumesWithDiffJunctionPath));
		}
	}

	/**
	 * Returns true at the first mapped volume missing from the junction map. Otherwise, including
	 * when the volume map is empty, it records all.volumes.mounted and returns false.
	 */
	private boolean atleastOneVolumeNotmounted(Map<String, String> volumeJunctionPathMap)
			throws TransitionOperationException {
		boolean atleastOneVolumeUnmounted = false;

		for (Map.Entry<String, CmodeVolumeInfo> volumeEntry : this.getVolumeMap().entrySet()) {
			String volNameCMode = volumeEntry.getValue().getVolumeName();
			if (!volumeJunctionPathMap.containsKey(volNameCMode)) {
				atleastOneVolumeUnmounted = true;
				break;
			}
		}
		if (!atleastOneVolumeUnmounted) {
			addResultEntry(
					waflOperationalMessageMap.get("wafl.apply.junction.path").getResultEntry("all.volumes.mounted"));
		}
		return atleastOneVolumeUnmounted;
	}

	/**
	 * On the cluster, make sure the "/vol" directory exists on the root volume,
	 * creating it if needed
	 *
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private boolean createVolDirOnRootVolume() throws CredentialBankException, TransitionOperationException {
		boolean volDirExists = false;
		try {
			// The path is checked before it is created, so an existing "/vol" needs no create
			// call.
			if (getOnTapNfsCModeOps().doesPathExists("/vol")) {
				volDirExists = true;
			} else {
				try {
					getOnTapNfsCModeOps().createPath("/vol");
					volDirExists = true;
				} catch (ZapiExecutionException e) {
					// An "already exists" error counts as success, for example when "/vol" appears
					// between the check and the create. Any other error is reported and leaves the
					// result false.
					if (e.getErrorCode() == ErrorEnum.EONTAPI_EEXIST.getCode()) {
						volDirExists = true;
					} else {
						addResultEntry(waflOperationalMessageMap.get("wafl.apply.create.vol.path.on.rootvolume")
								.getResultEntry("zapi.execution.fail")
								.withDescriptionOptions(new Object[] { "/vol", getVserverName() })
								.withMessageOptions(
										new Object[] { "/vol", getVserverName(), e.getErrorCode(), e.getMessage() })
								.withCorrectiveActionOptions(new Object[] { getVserverName() }));
					}
				}
			}
		} catch (ZapiExecutionException e) {
			// If the existence check itself fails, the result stays false, so applyJunctionPaths
			// mounts nothing.
			addResultEntry(waflOperationalMessageMap.get("wafl.apply.check.path.exists.on.rootvolume")
					.getResultEntry("zapi.execution.fail")
					.withDescriptionOptions(new Object[] { getVserverName(), "/vol" })
					.withMessageOptions(new Object[] { getVserverName(), "/vol", e.getErrorCode(), e.getMessage() })
					.withCorrectiveActionOptions(new Object[] { getVserverName() }));
		}
		return volDirExists;
	}

	/**
	 * Given a junction path, check if the existing volume is already mounted to the
	 * junction path or to a junction path whose name is sufix with "_index". Return
	 * the right junction path that can be mounted for this volume
	 *
	 * @param junctionPath
	 */
	private String generateJunctionPath(Map<String, String> volumeJunctionPathMap, String junctionPath) {
		// The candidate path is compared against every junction path currently in the map. The
		// first suffix tried is "_0", then "_1", "_2" and so on, until a path no volume uses is
		// found.
		String newJunctionPath = junctionPath;
		if (volumeJunctionPathMap.containsValue(junctionPath)) {
			newJunctionPath = junctionPath + "_0";
			int index = 1;
			while (volumeJunctionPathMap.containsValue(newJunctionPath)) {
				newJunctionPath = junctionPath + "_" + index;
				index++;
			}
		}
		return newJunctionPath;
	}
}
