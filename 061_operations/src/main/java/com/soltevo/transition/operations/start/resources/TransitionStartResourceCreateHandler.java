/*
 * Creates the target vserver and its destination volumes at transition start, and records each
 * outcome in a result container that is shared with the caller. execute runs createVserver first
 * and prints the container to the job whether or not it throws. It runs createVolumes, and prints
 * again, only when createVserver returned true. A successful creation is flagged both in the
 * session and in the cached info, so a later run reports the vserver or volume as already created
 * instead of creating it again. Volume results are collected per category and added as grouped
 * entries after the loop.
 */
package com.soltevo.transition.operations.start.resources;

import com.soltevo.ontap.api.volume.VolumeCreateRequest;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.vserver.VserverCreateRequest;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.container.VserverInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.StartResourcesResultContainer;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Transition Start Resource creation handler.
 * 
 */
public class TransitionStartResourceCreateHandler extends AbstractOp {

	/**
	 * Supplied by the caller. Entries are appended by both creation phases and printed to the job
	 * after each phase.
	 */
	final StartResourcesResultContainer resultContainer;

	private static final Logger LOGGER = LoggerFactory
			.getLogger(TransitionStartResourceCreateHandler.class);

	public TransitionStartResourceCreateHandler(
			TransitionOperationsInfoCache operationsInfoCache,
			StartResourcesResultContainer startResourcesResultContainer)
			throws TransitionSessionException,
			TransitionOperationException, CredentialBankException {
		super(operationsInfoCache);
		this.resultContainer = startResourcesResultContainer;
	}

	@Override
	public void execute() throws TransitionSessionException,
			TransitionOperationException, CredentialBankException,
			JobManagerException, TransitionMessagesException {
		boolean vserverCreated = false;

		// The finally block prints the results gathered so far even when a non-ZAPI exception
		// escapes createVserver.
		try {
			vserverCreated = createVserver();
		} finally {
			this.resultContainer.print(getJob());
		}

		// createVserver returns true for an existing vserver, an already-created one or a
		// successful creation. Only a ZAPI failure returns false, and in that case no volume is
		// attempted.
		if (vserverCreated) {

			try {
				createVolumes();
			} finally {
				this.resultContainer.print(getJob());
			}

		}
	}

	/**
	 * Create Vserver.
	 * 
	 * @return boolean true/false
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws JobManagerException
	 * 
	 */
	private boolean createVserver() throws TransitionSessionException,
			CredentialBankException, TransitionOperationException,
			JobManagerException {
		// Stays true unless the ZAPI call fails, so the existing and already-created cases both
		// count as passing.
		boolean passed = true;
		VserverInfo vserverInfo = getVserverInfo();
		if (vserverInfo.isNewVserver()) {
			getJob().setCurrentStep(OperationStep.START_VSERVER_CREATE);
			// isCreated is set only after a successful create call, which makes a rerun take this
			// branch and report instead of calling the API again.
			if (vserverInfo.isCreated()) {
				this.resultContainer
						.addResultEntry(
								StartResourcesResultContainer.ResultType.START_RESOURCES_CREATE_VSERVER_ALREADY_CREATED,
								getClusterAR().withAffectedObject(
										new AffectedObject(EObjectType.SVM,
												getVserverName())));
			} else {
				try {

					VserverCreateRequest req = new VserverCreateRequest()
							.withRootVolume("rootVolume")
							.withRootVolumeAggregate(
									vserverInfo.getRootVolAggrName())
							.withVserverName(vserverInfo.getVserverName())
							.withNameServerSwitch(new String[] { "file" })
							.withNameMappingSwitch(new String[] { "file" })
							.withComment(
									MsgKey.VSERVER_CREATE_COMMENT.localize(
											getvFilerHostName7Mode(),
											getSessionName()))
							.withRootVolumeSecurityStyle("mixed");

					// A blank or null ipspace is left out of the request entirely.
					if (StringUtils.isNotBlank(vserverInfo.getIpspace())) {
						req.withIpspace(vserverInfo.getIpspace());
					}
					getOnTapWaflCModeOps().createVserver(req);

					// These flags are set only after createVserver returns, so a ZAPI failure
					// leaves both of them unset.
					getSession().setVserverCreated(true);
					getVserverInfo().setCreated(true);

					this.resultContainer
							.addResultEntry(
									StartResourcesResultContainer.ResultType.START_RESOURCES_CREATE_VSERVER_SUCCESS,
									getClusterAR()
											.withAffectedObject(
													new AffectedObject(
															EObjectType.SVM,
															getVserverName())));
				} catch (ZapiExecutionException e) {
					// The ZAPI error code and message go onto the affected object of the failure
					// entry. Other exception types propagate to execute instead.
					passed = false;
					AffectedObject ao = new AffectedObject(EObjectType.SVM,
							getVserverName());
					ao.setErrorCode(e.getErrorCode());
					ao.setErrorMessage(e.getMessage());
					this.resultContainer
							.addResultEntry(
									StartResourcesResultContainer.ResultType.START_RESOURCES_CREATE_VSERVER_FAILURE,
									getClusterAR().withAffectedObject(ao));
				}
			}
		} else {
			LOGGER.info("An existing Vserver is added to the project.");
		}
		return passed;
	}

	/**
	 * Creates a list of volumes.
	 * 
	 * @return true if no volume creation failed, false otherwise
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws JobManagerException
	 */
	private boolean createVolumes() throws TransitionSessionException,
			CredentialBankException, TransitionOperationException,
			JobManagerException {
		boolean passed = true;
		VolumeCreateRequest request;
		String spaceReserve;
		Map<String, CmodeVolumeInfo> volMap = getVolumeMap();
		List<AffectedObject> successResultEntryList = new ArrayList<AffectedObject>();
		List<AffectedObject> failureResultEntryList = new ArrayList<AffectedObject>();
		List<AffectedObject> alreadyCreatedResultEntryList = new ArrayList<AffectedObject>();
		// Sets the job step once, as soon as any new volume is found. If no volume is new, the
		// step is left unchanged.
		for (Map.Entry<String, CmodeVolumeInfo> entry : volMap.entrySet()) {
			if (entry.getValue().isNewVolume()) {
				getJob().setCurrentStep(OperationStep.START_VOLUMES_CREATE);
				break;
			}
		}
		// Fetched once before the loop; the space-reserve rule for the "file" value needs it.
		StorageSystemVersion clusterModeVersion = getSessionInfoCache()
				.getClusterModeVersion();
		for (Map.Entry<String, CmodeVolumeInfo> entry : volMap.entrySet()) {
			request = new VolumeCreateRequest();
			CmodeVolumeInfo cModeVolInfo = entry.getValue();
			String volCMode = cModeVolInfo.getVolumeName();
			// Volumes that are not new produce no result entry at all.
			if (cModeVolInfo.isNewVolume()) {
				if (cModeVolInfo.isCreated()) {
					alreadyCreatedResultEntryList.add(new AffectedObject(
							EObjectType.VOL_CMODE, volCMode));
				} else {
					// The comment joins session name, 7-Mode host, vfiler and map key with " : ",
					// for example "s1 : h1 : vf1 : vol1". The same key looks up the 7-Mode volume
					// info below.
					String volumeComment = String.format("%s : %s : %s : %s",
							this.getSessionName(), this.getHostName7Mode(),
							this.getVfiler(), entry.getKey());

					try {
						VolumeInfo volumeInfo = (VolumeInfo) getTransCandidate7ModeVolsInfoMap()
								.get(entry.getKey());
						// When the 7-Mode info map has no entry for the key, the volume is skipped
						// with no request and no result entry.
						if (volumeInfo != null) {
							// The new volume is a "dp" volume, sized from the 7-Mode source volume
							// and placed on the aggregate chosen in the volume info.
							request.withVolume(volCMode)
									.withSize(
											getOnTapGeneric7ModeOps()
													.get7ModeVolSize(volumeInfo)
													.toString())
									.withContainingAggrName(
											cModeVolInfo.getAggregate())
									.withVolumeType("dp")
									.withVolumeComment(volumeComment);

							// "none" and "volume" are passed through. "file" is passed only when
							// the cluster is below the release that isClusterFSorLaterRelease
							// checks for. Any other value, including null, leaves space reserve
							// out of the request.
							spaceReserve = volumeInfo.getSpaceReserve();
							if (StringUtils.equalsIgnoreCase("none", spaceReserve)) {
								request.withSpaceReserve(spaceReserve);
							} else if (StringUtils.equalsIgnoreCase("volume", spaceReserve)) {
								request.withSpaceReserve(spaceReserve);
							} else if (StringUtils.equalsIgnoreCase("file", spaceReserve)
									&& !StorageSystemVersionUtils
											.isClusterFSorLaterRelease(clusterModeVersion)) {
								request.withSpaceReserve(spaceReserve);
							}
							// Once the volume is created, it is flagged in the session and in the
							// volume map. Its attributes are then fetched and cached under the
							// cluster volume name.
							getOnTapWaflCModeOps().createVserverVolume(request);
							getSession().setVolumeCreated(entry.getKey(), true);
							((CmodeVolumeInfo) getVolumeMap().get(entry.getKey())).setCreated(true);
							getSessionVserverVolsInfoMap().put(
									volCMode,
									getOnTapWaflCModeOps()
											.directFetchVserverVolAttrs(
													volCMode));
							successResultEntryList.add(new AffectedObject(
									EObjectType.VOL_CMODE, volCMode));
						}
					} catch (ZapiExecutionException e) {
						// One failed volume does not stop the loop; the remaining volumes are
						// still attempted.
						passed = false;
						AffectedObject ao = new AffectedObject(
								EObjectType.VOL_CMODE, volCMode);
						ao.setErrorCode(e.getErrorCode());
						ao.setErrorMessage(e.getMessage());
						failureResultEntryList.add(ao);
					}
				}
			}
		}

		// Update the ResultContainer

		if (!alreadyCreatedResultEntryList.isEmpty()) {
			// Each non-empty list becomes a single grouped entry, added in this order: already
			// created, failure, success.
			this.resultContainer.addResultEntry(
					StartResourcesResultContainer.ResultType.START_RESOURCES_CREATE_VOLUME_ALREADY_CREATED,
					getClusterSVMAR().withAffectedObjects(
							alreadyCreatedResultEntryList));
		}
		if (!failureResultEntryList.isEmpty()) {
			this.resultContainer.addResultEntry(
					StartResourcesResultContainer.ResultType.START_RESOURCES_CREATE_VOLUME_FAILURE,
					getClusterSVMAR().withAffectedObjects(
							failureResultEntryList));
		}
		if (!successResultEntryList.isEmpty()) {
			this.resultContainer.addResultEntry(
					StartResourcesResultContainer.ResultType.START_RESOURCES_CREATE_VOLUME_SUCCESS,
					getClusterSVMAR().withAffectedObjects(
							successResultEntryList));
		}

		// False if at least one volume's create, size or attribute call threw a ZAPI exception.
		return passed;
	}
}
