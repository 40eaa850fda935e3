/*
 * Creates the storage virtual machine (vserver) and its destination volumes on the cluster, and
 * records one result entry per outcome. execute loads the result messages for this step, then
 * calls createVserver and calls createVolumes only if the vserver step did not fail. Both methods
 * read and update shared session state through the base class: the vserver and volume info,
 * created flags and the session volume map. The flags let a repeated run report objects as already
 * created instead of creating them again.
 */
package com.soltevo.transition.operations.start.resources;

import com.soltevo.ontap.api.volume.VolumeCreateRequest;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.vserver.VserverCreateRequest;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.container.VserverInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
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

/**
 * Class that creates the vserver and the volumes on the cluster in Transition Tool operation.
 */
public class TransitionStartResourceCreateHandler extends AbstractOp {
	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionStartResourceCreateHandler.class);

	/**
	 * Result messages keyed by group, such as "start.resources.create.vserver"; execute fills it
	 * before either create method runs, and both methods call get on it without a null check.
	 */
	private transient Map<String, OperationalMessageInfo> operationalMessageMap;

	/**
	 * Instantiates a new transition start resource create handler.
	 *
	 * @param operationsInfoCache
	 *            the operations info cache
	 * @throws TransitionSessionException
	 *             the transition session exception
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 * @throws CredentialBankException
	 *             the credential bank exception
	 */
	public TransitionStartResourceCreateHandler(final TransitionOperationsInfoCache operationsInfoCache)
			throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		super(operationsInfoCache);
	}

	@Override
	public void execute()
			throws TransitionSessionException, TransitionOperationException, CredentialBankException,
					JobManagerException, TransitionMessagesException {

		// Parsed again on each execute call so that both create methods see a filled map.
		operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.START_RESOURCES)
				.getOperationalMessageObject();

		// createVserver returns false only when the create call throws, so an existing or already
		// created vserver still lets volumes be created.
		if (createVserver()) {
			createVolumes();
		}
	}

	/**
	 * Method for vserver create.
	 *
	 * @return true, if successful
	 * @throws TransitionSessionException
	 *             the transition session exception
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 * @throws JobManagerException
	 *             the job manager exception
	 */
	private boolean createVserver()
			throws TransitionSessionException, CredentialBankException, TransitionOperationException,
					JobManagerException {
		// Stays true unless the create call fails; the non-new and already created branches leave
		// it true.
		boolean passed = true;
		ClusterInfo clusterInfo = getClusterInfo();

		VserverInfo vserverInfo = getVserverInfo();
		// For a vserver that already existed, only a log line is written: no step, no result entry
		// and no create call.
		if (vserverInfo.isNewVserver()) {
			// Set before the created check, so a rerun also reports this step.
			getJob().setCurrentStep(OperationStep.START_VSERVER_CREATE);
			// The created flag was set by an earlier successful run; the vserver is reported as
			// already created, with no call to the cluster.
			if (vserverInfo.isCreated()) {
				this.addResultEntry(operationalMessageMap.get("start.resources.create.vserver")
						.getResultEntry("already.created")
						.withDescriptionOptions(vserverInfo.getVserverName(), clusterInfo.getHostName())
						.withMessageOptions(vserverInfo.getVserverName(), clusterInfo.getHostName()));
			} else {
				try {
					// The root volume is named "rootVolume" on the chosen aggregate, with "file"
					// for both name service switches and mixed security style. The comment is
					// localized from the 7-Mode vFiler host and the session name.
					VserverCreateRequest req = new VserverCreateRequest()
							.withRootVolume("rootVolume")
							.withRootVolumeAggregate(vserverInfo.getRootVolAggrName())
							.withVserverName(vserverInfo.getVserverName())
							.withNameServerSwitch(new String[] { "file" })
							.withNameMappingSwitch(new String[] { "file" })
							.withComment(MsgKey.VSERVER_CREATE_COMMENT.localize(getvFilerHostName7Mode(),
									getSessionName()))
							.withRootVolumeSecurityStyle("mixed");
					// If this call throws, neither created flag below is set, so a later run tries
					// the create again.
					getOnTapWaflCModeOps().createVserver(req);
					getSession().setVserverCreated(true);
					getVserverInfo().setCreated(true);

					this.addResultEntry(operationalMessageMap.get("start.resources.create.vserver")
							.getResultEntry("success")
							.withDescriptionOptions(getVserverName(), clusterInfo.getHostName())
							.withMessageOptions(getVserverName(), clusterInfo.getHostName()));
				} catch (ZapiExecutionException e) {
					// The failure entry also carries the error code and message from the cluster
					// call.
					passed = false;
					this.addResultEntry(operationalMessageMap.get("start.resources.create.vserver")
							.getResultEntry("failure")
							.withDescriptionOptions(getVserverName(), clusterInfo.getHostName())
							.withMessageOptions(getVserverName(), clusterInfo.getHostName(), e.getErrorCode(),
									e.getMessage()));
				}
			}
		} else {
			LOGGER.info("An existing Vserver is added to the session");
		}
		return passed;
	}

	/**
	 * Method for volume create.
	 *
	 * @return true, if successful
	 * @throws TransitionSessionException
	 *             the transition session exception
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws TransitionOperationException
	 *             the transition operation exception
	 * @throws JobManagerException
	 *             the job manager exception
	 */
	private boolean createVolumes()
			throws TransitionSessionException, CredentialBankException, TransitionOperationException,
					JobManagerException {
		boolean passed = true;

		// Retrieve the volume map stored in session
		Map<String, CmodeVolumeInfo> volMap = getVolumeMap();

		// Volumes are grouped by outcome so that each outcome yields at most one result entry,
		// listing all its volumes.
		List<AffectedObject> successResultEntryList = new ArrayList<>();
		List<AffectedObject> failureResultEntryList = new ArrayList<>();
		List<AffectedObject> alreadyCreatedResultEntryList = new ArrayList<>();

		// Sets the step once if at least one volume is new; if none is new, the step is never set.
		for (Map.Entry<String, CmodeVolumeInfo> entry : volMap.entrySet()) {
			if (entry.getValue().isNewVolume()) {
				getJob().setCurrentStep(OperationStep.START_VOLUMES_CREATE);
				break;
			}
		}

		// Vserver name shown in the result entries below.
		String vserverName = getVserverName();
		// A fresh request object is made for each volume, so a field set for one volume (such as
		// space reserve) does not carry over to the volumes that follow.
		VolumeCreateRequest request = new VolumeCreateRequest();
		for (Map.Entry<String, CmodeVolumeInfo> entry : volMap.entrySet()) {
			CmodeVolumeInfo cModeVolInfo = entry.getValue();
			String volCMode = cModeVolInfo.getVolumeName();
			// Volumes that are not new are skipped, with no result entry.
			if (cModeVolInfo.isNewVolume()) {
				// The volume was created in an earlier run; it is listed as already created
				// without a cluster call.
				if (cModeVolInfo.isCreated()) {
					alreadyCreatedResultEntryList.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
				} else {
					// For session "s1", 7-Mode host "h1", vFiler "vf0" and map key "vol1", the
					// comment is "s1 : h1 : vf0 : vol1".
					String volumeComment = String.format("%s : %s : %s : %s", getSessionName(), getHostName7Mode(),
							getVfiler(), entry.getKey());
					try {
						VolumeInfo volumeInfo = getTransCandidate7ModeVolsInfoMap().get(entry.getKey());
						// With no 7-Mode info for the key, nothing is created or listed, and
						// passed is unchanged.
						if (volumeInfo != null) {
							request = new VolumeCreateRequest();
							// Size comes from the 7-Mode volume's size, the aggregate from the
							// volume info, and the type is "dp".
							request.withVolume(volCMode)
									.withSize(getOnTapGeneric7ModeOps().get7ModeVolSize(volumeInfo).toString())
									.withContainingAggrName(cModeVolInfo.getAggregate()).withVolumeType("dp")
									.withVolumeComment(volumeComment);
							// Space reserve is copied only when it is "none"; any other value, or
							// null, leaves it unset on the request.
							if (StringUtils.equals(volumeInfo.getSpaceReserve(), "none")) {
								request.withSpaceReserve(volumeInfo.getSpaceReserve());
							}
							getOnTapWaflCModeOps().createVserverVolume(request);
							// The volume is marked created both in the session and in the cached
							// volume map, so a rerun takes the already created branch.
							getSession().setVolumeCreated(entry.getKey(), true);
							getVolumeMap().get(entry.getKey()).setCreated(true);

							// Stores the new volume's attributes, fetched from the cluster, under
							// its cluster volume name.
							getSessionVserverVolsInfoMap().put(volCMode,
									getOnTapWaflCModeOps().directFetchVserverVolAttrs(volCMode));
							successResultEntryList.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
						}
					} catch (ZapiExecutionException e) {
						// A failure is recorded, and the loop goes on with the remaining volumes.
						passed = false;
						failureResultEntryList
								.add(AffectedObjectUtils.getCDOTVolumeAO(cModeVolInfo.getVolumeName(), e));
					}
				}
			}
		}

		// Entries are added in the order already created, failure, success; an empty group adds
		// none.
		if (!alreadyCreatedResultEntryList.isEmpty()) {
			this.addResultEntry(
					operationalMessageMap.get("start.resources.create.volume").getResultEntry("already.created")
							.withDescriptionOptions(vserverName).withMessageOptions(vserverName)
							.withAffectedObjects(alreadyCreatedResultEntryList));
		}

		if (!failureResultEntryList.isEmpty()) {
			this.addResultEntry(
					operationalMessageMap.get("start.resources.create.volume").getResultEntry("failure")
							.withDescriptionOptions(vserverName).withMessageOptions(vserverName)
							.withAffectedObjects(failureResultEntryList));
		}

		if (!successResultEntryList.isEmpty()) {
			this.addResultEntry(
					operationalMessageMap.get("start.resources.create.volume").getResultEntry("success")
							.withDescriptionOptions(vserverName).withMessageOptions(vserverName)
							.withAffectedObjects(successResultEntryList));
		}
		// False if at least one volume create call threw.
		return passed;
	}
}
