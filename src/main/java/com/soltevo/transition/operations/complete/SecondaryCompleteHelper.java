/*
 * Sets up, on the cluster, snapmirror relationships from the 7-Mode primaries of a secondary
 * session's volumes, then starts and waits for their resyncs.
 * establishDiagonalSnapmirrorForSession drives the flow in a fixed order. It first makes sure a
 * transition peer exists for every primary in the session. Then, for each volume in the volume
 * map, it either creates a relationship or reuses a broken-off one and starts a resync, and it
 * records each started resync. Finally it waits for every recorded resync to reach snapmirrored.
 * ZAPI errors are caught and turned into result entries on the handler; validate separately checks
 * that the session lists each 7-to-7 source host as a primary.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.snapmirror.SnapmirrorBreakRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorCreateRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorResyncRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorResyncResponse;
import com.soltevo.ontap.api.vserverpeertransition.VserverPeerTransitionCreateRequest;
import com.soltevo.ontap.api.vserverpeertransition.VserverPeerTransitionGetRequest;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.DpgCtaJson;
import com.soltevo.transition.operations.util.SevenModeScheduleThrottleInfo;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Takes its session, volume map, ZAPI runners and snapmirror helper from the
 * TransitionCompleteHandler it is built with, so the handler must already hold those when this
 * object is constructed.
 */
public class SecondaryCompleteHelper {
	public static final Logger LOGGER = LoggerFactory.getLogger(SecondaryCompleteHelper.class);
	/**
	 * Message templates from the complete-step messages file, keyed by operation name; each use
	 * then picks a result entry such as "success" or "failure" and fills in its placeholders.
	 */
	private transient Map<String, OperationalMessageInfo> operationalMessageMap;
	/**
	 * Keyed by 7-Mode volume name; the value supplies the cluster volume name used as the
	 * snapmirror destination.
	 */
	private final transient Map<String, CmodeVolumeInfo> volumeMap;
	private final transient TransitionCompleteHandler completetOp;
	private final transient TransitionZapiRunners zapiRunners;
	private final transient SessionInfoCache session;
	/**
	 * Filled by resyncDiagonalRelation only when the resync call returns, and drained by
	 * waitForResyncOfSession; a volume whose resync call throws is never waited on.
	 */
	private final transient List<VolumeHostVserver> resyncStartedVolumes;
	private final transient DpgCtaJson dpgCtaJson;
	private final transient SnapmirrorHelper snapmirrorHelper;
	/**
	 * 7-Mode volumes whose relationship checkDiagonalRelationship found broken-off; these get a
	 * resync instead of a create. The list is never cleared, so entries last for the life of this
	 * object.
	 */
	private final transient List<String> diagonalBrokenList = new ArrayList<String>();
	private final transient SecondaryRequiredOriginPrimaryInfo secondaryRequiredOriginPrimaryInfo;
	/**
	 * Reusable requests, prebuilt with the session vserver (and, for the snapmirror ones, the
	 * destination cluster); the per-volume or per-filer fields are set just before each execution.
	 */
	private final transient VserverPeerTransitionCreateRequest peerCreateRequest;
	private final transient SnapmirrorResyncRequest resyncRequest;
	private final transient SnapmirrorCreateRequest vsmCreateRequest;
	private final transient SnapmirrorGetRequest vsmGetRequest;

	/**
	 * Loads the messages file, copies the handler's collaborators, builds the reusable requests
	 * and finally calls init on the origin-primary info, which the per-volume lookups below depend
	 * on.
	 */
	public SecondaryCompleteHelper(final TransitionCompleteHandler abstractOp) throws TransitionSessionException, TransitionOperationException,
	ZapiExecutionException, CredentialBankException, JobManagerException, TransitionMessagesException {
		this.operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();
		this.completetOp = abstractOp;
		this.session = this.completetOp.getSessionInfoCache();
		this.volumeMap = this.completetOp.getVolumeMap();
		this.zapiRunners = this.completetOp.getZapiRunners();
		this.resyncStartedVolumes = new ArrayList<VolumeHostVserver>();
		this.dpgCtaJson = new DpgCtaJson(this.session);
		this.snapmirrorHelper = this.completetOp.getSnapmirrorHelper();
		this.secondaryRequiredOriginPrimaryInfo = new SecondaryRequiredOriginPrimaryInfo(abstractOp, TransitionOperation.COMPLETE);
		this.peerCreateRequest = new VserverPeerTransitionCreateRequest().withLocalVserver(this.session.getVserverName()).withReturnRecord(true);
		this.resyncRequest = new SnapmirrorResyncRequest().withDestinationVserver(this.session.getVserverName())
				.withDestinationCluster(this.completetOp.getClusterName());
		this.vsmCreateRequest = new SnapmirrorCreateRequest().withDestinationVserver(this.session.getVserverName())
				.withDestinationCluster(this.completetOp.getClusterName());
		this.vsmGetRequest = new SnapmirrorGetRequest().withDestinationVserver(this.session.getVserverName())
				.withDestinationCluster(this.completetOp.getClusterName());
		this.secondaryRequiredOriginPrimaryInfo.init();
	}

	public void establishDiagonalSnapmirrorForSession() throws TransitionSessionException, CredentialBankException, TransitionOperationException,
	ZapiExecutionException, JobManagerException {
		// Only secondary sessions do any work; other session types return without adding result
		// entries.
		final TransitionSessionType sessionType = this.session.getType();
		if (sessionType == TransitionSessionType.SECONDARY) {
			// Snapmirror setup runs only when peering succeeded for every primary; a single
			// peering failure skips all volumes and the resync wait.
			if (this.establishDiagonalPeering()) {
				for (final Map.Entry<String, CmodeVolumeInfo> entry : this.volumeMap.entrySet()) {
					this.establishDiagonalSnapmirrorForVol(entry.getKey());
				}
				// Waiting starts only after every volume has been processed, so all resyncs are
				// issued before the first wait begins.
				this.waitForResyncOfSession();
			}
		}

	}

	private boolean establishDiagonalPeering() throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		boolean isSucceeded = true;
		for (final Map.Entry<String, SevenModePrimaryInfo> sevenModePrimaryEntry : this.session.getSevenModePrimaryStorageInfoMap().entrySet()) {
			// The && short-circuits: after the first failing primary,
			// establishDiagonalPeeringForVol is not called for the rest, so they get no result
			// entry. Example: primaries A then B, A's create fails, so B is never tried and false
			// is returned. An empty map returns true.
			isSucceeded = isSucceeded && this.establishDiagonalPeeringForVol(sevenModePrimaryEntry);
		}
		return isSucceeded;
	}

	private boolean establishDiagonalPeeringForVol(final Map.Entry<String, SevenModePrimaryInfo> sevenModePrimaryEntry) throws CredentialBankException, TransitionSessionException, TransitionOperationException {
		boolean isSucceeded = true;
		final String dataCopyIpAddress = sevenModePrimaryEntry.getValue().getDataCopyIpaddress();
		try {
			// The get serves as an existence check: if it returns, the peer already exists and is
			// reported as available. EOBJECTNOTFOUND leads to a create, and any other error code
			// counts as failure.
			this.zapiRunners.executeCModeZapi(new VserverPeerTransitionGetRequest().withLocalVserver(this.session.getVserverName())
					.withSrcFilerName(dataCopyIpAddress));
			this.completetOp.addResultEntry(
					this.operationalMessageMap.get("complete.secondary.transition.peer.create").getResultEntry("already.availbale").withDescriptionOptions(
							new Object[] { dataCopyIpAddress, this.session.getVserverName() }).withMessageOptions(
							new Object[] { dataCopyIpAddress, this.session.getVserverName() }));
		} catch (final ZapiExecutionException ze) {
			if (ze.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
				try {
					// An empty multipathing address is passed as null rather than as an empty
					// string.
					final String multiPathingIP = StringUtils.isEmpty(sevenModePrimaryEntry.getValue().getMultipathingIpaddress()) ? null
							: sevenModePrimaryEntry.getValue().getMultipathingIpaddress();
					this.zapiRunners.executeCModeZapi(this.peerCreateRequest.withSrcFilerName(dataCopyIpAddress).withMultiPathAddress(multiPathingIP));
					this.completetOp.addResultEntry(
							this.operationalMessageMap.get("complete.secondary.transition.peer.create").getResultEntry("success").withDescriptionOptions(
									new Object[] { dataCopyIpAddress, this.session.getVserverName() }).withMessageOptions(
											new Object[] { dataCopyIpAddress, this.session.getVserverName() }));
				} catch (final ZapiExecutionException e) {
					isSucceeded = false;
					this.completetOp.addResultEntry(
							this.operationalMessageMap.get("complete.secondary.transition.peer.create").getResultEntry("failure").withDescriptionOptions(
									new Object[] { dataCopyIpAddress, this.session.getVserverName() }).withMessageOptions(
											new Object[] { dataCopyIpAddress, this.session.getVserverName(), e.getMessage() }));
				}
			} else {
				// Any get error other than not-found is a failure, and no create is attempted.
				isSucceeded = false;
				this.completetOp.addResultEntry(this.operationalMessageMap.get("complete.secondary.transition.peer.get").getResultEntry("failure")
						.withDescriptionOptions(new Object[] { dataCopyIpAddress, this.session.getVserverName() }).withMessageOptions(
								new Object[] { ze.getMessage() }));
			}
		}
		return isSucceeded;
	}

	private void establishDiagonalSnapmirrorForVol(final String destVol7Mode) throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		// There are three outcomes. A volume that is not a 7-to-7 destination is reported and
		// skipped. A destination with no 7-Mode source provided is skipped without any entry.
		// Otherwise the relationship is set up.
		if (this.secondaryRequiredOriginPrimaryInfo.getSevenToSevenRelationsOfSession().isDestinationExists(destVol7Mode) == false) {
			this.completetOp.addResultEntry(
					this.operationalMessageMap.get("complete.secondary.snapmirror.destination.check").getResultEntry("not.a.destination")
							.withDescriptionOptions(new Object[] { destVol7Mode }).withMessageOptions(new Object[] { destVol7Mode }));
		} else if (this.secondaryRequiredOriginPrimaryInfo.isSevenModeSourceProvided(destVol7Mode) == false) {
			return;
		} else {
			this.establishDiagonalVsmRelationshipForVolume(destVol7Mode);
		}
	}

	private void establishDiagonalVsmRelationshipForVolume(final String destVol7Mode) throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		// False means a relationship already exists in a state other than broken-off, or the
		// lookup failed; in both cases nothing is created or resynced.
		if (this.checkDiagonalRelationship(destVol7Mode) == false) {
			return;
		} 
			String schedule = null;
			Long throttle = null;
			// A broken-off relationship already exists, so only a resync is issued and no create
			// is sent.
			if (this.diagonalBrokenList.contains(destVol7Mode)) {
				this.resyncDiagonalRelation(destVol7Mode);
				return;
			} else if (this.isScheduleThrottleCollected(destVol7Mode)) {
				if (this.isScheduleCreated(destVol7Mode)) {
					schedule = this.getScheduleFromJson(destVol7Mode);
				}
				throttle =  this.getThrottleFromJson(destVol7Mode);
			}
			
			try {
				// Creates a transition_data_protection relationship from the 7-Mode primary source
				// to this volume's cluster destination.
				this.zapiRunners.executeCModeZapi(this.vsmCreateRequest.withDestinationVolume(this.volumeMap.get(destVol7Mode).getVolumeName())
						.withSchedule(schedule)
						.withMaxTransferRate(throttle)
						.withSourceLocation(this.secondaryRequiredOriginPrimaryInfo.getSnapmirror7ModePrimarySourceString(destVol7Mode))
						.withRelationshipType("transition_data_protection"));
				this.completetOp.addResultEntry(
						this.operationalMessageMap.get("complete.secondary.transition.snapmirror.create").getResultEntry("success")
								.withDescriptionOptions(
										new Object[] { this.secondaryRequiredOriginPrimaryInfo.getSnapmirror7ModePrimarySourceString(destVol7Mode),
												this.snapmirrorHelper.getSnapmirrorCModeDestString(this.volumeMap.get(destVol7Mode).getVolumeName()) })
								.withMessageOptions(
										new Object[] { this.secondaryRequiredOriginPrimaryInfo.getSnapmirror7ModePrimarySourceString(destVol7Mode),
												this.snapmirrorHelper.getSnapmirrorCModeDestString(this.volumeMap.get(destVol7Mode).getVolumeName()) }));

				// A resync follows the create so the new relationship gets a transfer started and
				// is added to the wait list.
				this.resyncDiagonalRelation(destVol7Mode);

			} catch (final ZapiExecutionException e) {
				// On a create failure the failure is reported and no resync runs, so this volume
				// is never waited on.
				this.completetOp.addResultEntry(
						this.operationalMessageMap.get("complete.secondary.transition.snapmirror.create").getResultEntry("failure")
								.withDescriptionOptions(
										new Object[] { this.secondaryRequiredOriginPrimaryInfo.getSnapmirror7ModePrimarySourceString(destVol7Mode), this.snapmirrorHelper.getSnapmirrorCModeDestString(this.volumeMap.get(destVol7Mode).getVolumeName()) })
								.withMessageOptions(
										new Object[] { this.secondaryRequiredOriginPrimaryInfo.getSnapmirror7ModePrimarySourceString(destVol7Mode), this.snapmirrorHelper.getSnapmirrorCModeDestString(this.volumeMap.get(destVol7Mode).getVolumeName()), e.getMessage() }));
			}

		 
	}

	private boolean isScheduleThrottleCollected(final String destVol7Mode) {
		return this.getDpgCtaJson().getTranslatePojo().getSevenToCModeScheduleThrottleInfoMap().containsKey(destVol7Mode);
	}

	private boolean isScheduleCreated(final String destVol7Mode) {
		// Called only after isScheduleThrottleCollected has confirmed the key is present.
		return this.getDpgCtaJson().getTranslatePojo().getSevenToCModeScheduleThrottleInfoMap().get(destVol7Mode).isScheduleCreated();
	}

	private String getScheduleFromJson(final String destVol7Mode) {
		return this.getDpgCtaJson().getTranslatePojo().getSevenToCModeScheduleThrottleInfoMap().get(destVol7Mode).getJobScheduleCronCreateRequest().getJobScheduleName();
	}

	private Long getThrottleFromJson(final String destVol7Mode) {
		return this.getDpgCtaJson().getTranslatePojo().getSevenToCModeScheduleThrottleInfoMap().get(destVol7Mode).getThrottle();
	}

	/**
	 * Returns true when no relationship exists (EOBJECTNOTFOUND) or when it is broken-off, in
	 * which case the volume is also added to the broken list. Returns false without a message when
	 * the relationship is in any other state, and false with a failure entry for any other lookup
	 * error.
	 */
	private boolean checkDiagonalRelationship(final String vol7Mode) throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		boolean checkPassed = true;
		try {
			final SnapmirrorGetResponse snapmirrorGetResponse = this.zapiRunners.executeCModeZapi(this.vsmGetRequest.withDestinationVolume(this.volumeMap.get(vol7Mode).getVolumeName())
					.withSourceLocation(this.secondaryRequiredOriginPrimaryInfo.getSnapmirror7ModePrimarySourceString(vol7Mode)));
			if ("broken-off".equalsIgnoreCase(snapmirrorGetResponse.getAttributes().getMirrorState())) {
				this.diagonalBrokenList.add(vol7Mode);
			} else {
				checkPassed = false;
			}
		} catch (final ZapiExecutionException e) {
			if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()) {
				checkPassed = false;
				this.completetOp.addResultEntry(this.operationalMessageMap.get("complete.secondary.vsm.get").getResultEntry("failure")
						.withDescriptionOptions(new Object[] { this.snapmirrorHelper.getSnapmirrorCModeDestString(this.volumeMap.get(vol7Mode).getVolumeName()) })
						.withMessageOptions(new Object[] { e.getMessage() }));
			}
		}

		return checkPassed;
	}

	private void resyncDiagonalRelation(final String destVol7Mode) throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		// The shared request keeps the vserver and cluster; only the destination volume is
		// replaced on each call.
		this.resyncRequest.setDestinationVolume(this.volumeMap.get(destVol7Mode).getVolumeName());
		final String vol7ModePrimary = this.secondaryRequiredOriginPrimaryInfo.getSevenModePromarySourceVolume(destVol7Mode);
		final String volCMode = this.volumeMap.get(destVol7Mode).getVolumeName();
		try {
			final SnapmirrorResyncResponse snapmirrorResyncResponse = this.zapiRunners.executeCModeZapi(this.resyncRequest);
			// Keeps the cluster host name and the resync response so the later wait can track the
			// job id this resync returned.
			this.resyncStartedVolumes
			.add(new VolumeHostVserver(this.volumeMap.get(destVol7Mode), this.session.getClusterInfo().getHostName(), snapmirrorResyncResponse));

			this.completetOp.addResultEntry(
					this.operationalMessageMap.get("complete.secondary.snapmirror.resync").getResultEntry("success")
							.withDescriptionOptions(new Object[] { vol7ModePrimary, volCMode })
							.withMessageOptions(new Object[] { vol7ModePrimary, volCMode, volCMode }));
		} catch (final ZapiExecutionException e) {
			this.completetOp.addResultEntry(
					this.operationalMessageMap.get("complete.secondary.snapmirror.resync").getResultEntry("zapi.execution.exception")
							.withDescriptionOptions(new Object[] { vol7ModePrimary, volCMode })
							.withMessageOptions(new Object[] { vol7ModePrimary, volCMode, e.getErrorCode(), e.getMessage() }));

		}

	}

	private void waitForResyncOfSession() throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		// Walks every resync that was started, in the order the volumes were processed; each
		// volume gets its own success or failure entry.
		for (final VolumeHostVserver volumeHostPair : this.resyncStartedVolumes) {
			this.waitForResyncOfVol(volumeHostPair);
		}
	}

	private void waitForResyncOfVol(final VolumeHostVserver volumeHostPair) throws CredentialBankException, TransitionSessionException, TransitionOperationException {
		final StringBuffer errBuffer = new StringBuffer();
		// Waits for the relationship to reach the snapmirrored state while tracking the resync job
		// id; on failure errBuffer holds the reason, which goes into the failure message.
		if (this.completetOp.getSnapmirrorHelper().waitForVolumeSnapmirrorState("snapmirrored", null, volumeHostPair.hostname, this.completetOp.getClusterName(),
				this.session.getVserverName(), volumeHostPair.volume.getVolumeName(), errBuffer, volumeHostPair.snapmirrorResyncResponse.getResultJobid(), true)) {
			this.completetOp.addResultEntry(
					this.operationalMessageMap.get("complete.secondary.snapmirror.wait.resync").getResultEntry("success")
							.withDescriptionOptions(new Object[] { this.snapmirrorHelper.getSnapmirrorCModeDestString(volumeHostPair.volume.getVolumeName()) })
							.withMessageOptions(new Object[] { this.snapmirrorHelper.getSnapmirrorCModeDestString(volumeHostPair.volume.getVolumeName()) }));
		} else {
			this.completetOp.addResultEntry(
					this.operationalMessageMap.get("complete.secondary.snapmirror.wait.resync").getResultEntry("failure")
							.withDescriptionOptions(new Object[] { this.snapmirrorHelper.getSnapmirrorCModeDestString(volumeHostPair.volume.getVolumeName()) })
							.withMessageOptions(
									new Object[] { this.snapmirrorHelper.getSnapmirrorCModeDestString(volumeHostPair.volume.getVolumeName()), errBuffer.toString() }));
		}

	}

	private void breakSevnToSevenSM(final String sevenModeVol) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
		final SnapmirrorBreakRequest breakRequest = new SnapmirrorBreakRequest()
				.withDestinationLocation(this.session.getFilerInfo().getHostName() + ":" + sevenModeVol);
		this.zapiRunners.execute7ModeZapi(breakRequest);
	}

	public boolean validate() throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		boolean success = true;
		// Every relation is checked even after a failure, so each missing primary host gets its
		// own failure entry with a corrective action. The result is true only when all source
		// hosts are listed, including when there are no relations.
		for (final SevenToSevenRelationInfo relationEntry : this.secondaryRequiredOriginPrimaryInfo.getSevenToSevenRelationsOfSession().values()) {
			if (this.session.getSevenModePrimaryStorageInfoMap().containsKey(relationEntry.getSrc7ModeHost())) {
				this.completetOp.addResultEntry(this.operationalMessageMap.get("complete.secondary.verify.primary").getResultEntry("success").withMessageOptions(
						new Object[] { relationEntry.getSrc7ModeHost() }));
			} else {
				this.completetOp.addResultEntry(this.operationalMessageMap.get("complete.secondary.verify.primary").getResultEntry("failure").withMessageOptions(
						new Object[] { relationEntry.getSrc7ModeHost() }).withCorrectiveActionOptions(
								new Object[] { relationEntry.getSrc7ModeHost() }));
				success = false;
			}
		}
		return success;
	}

	/**
	 * Built from the session in the constructor; the schedule and throttle helpers read the
	 * translation data through this getter.
	 */
	public DpgCtaJson getDpgCtaJson() {
		return this.dpgCtaJson;
	}
}
