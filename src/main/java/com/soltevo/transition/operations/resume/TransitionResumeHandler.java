/*
 * Resumes the SnapMirror relationship of each volume in the session's volume map, one volume at a
 * time. execute loads the RESUME message catalogue into a field and builds get, resume and
 * initialize requests scoped to the session's cluster and vserver. For each volume it then reads
 * the mirror state and relationship status and hands the volume to a handler chosen by the mirror
 * state. The handlers read the message field, so execute must fill it before any handler runs.
 * ZAPI failures are recorded against the volume instead of ending the loop.
 */
package com.soltevo.transition.operations.resume;

import com.soltevo.ontap.api.snapmirror.SnapmirrorGetRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorInitializeRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorResumeRequest;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.complete.SnapmirrorHelper;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resumes the SnapMirror relationships of a transition session, restarting
 * the delta transfers of paused volumes and initializing idle,
 * uninitialized ones.
 */
public class TransitionResumeHandler extends AbstractOp {

	/** Logger. */
	public static final Logger LOGGER;

	static {
		LOGGER = LoggerFactory.getLogger(TransitionResumeHandler.class);
	}

	/** Operational messages of the resume operation, keyed by operation. */
	private transient Map<String, OperationalMessageInfo> operationalMessageMap;

	/**
	 * Parameterized Constructor to get the operationsInfoCache obj.
	 * 
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 * 
	 * */
	public TransitionResumeHandler(
			final TransitionOperationsInfoCache operationsInfoCache)
			throws TransitionSessionException,
			TransitionOperationException, CredentialBankException,
			ZapiExecutionException {
		super(operationsInfoCache);

	}

	/**
	 * 
	 * Resumes the SnapMirror relationship of every volume in the session and
	 * records a result entry per volume.
	 * 
	 * @throws TransitionSessionException
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws TransitionMessagesException
	 */
	@Override
	public void execute() throws TransitionSessionException,
			TransitionOperationException, CredentialBankException,
			TransitionMessagesException {

		// This must run before the loop because every handler looks up "resume.volume.transition"
		// in this map. Each result key used in this class, such as success, failure,
		// success.snapmirror.not.paused and failure.mirror.state.null, has to exist in the RESUME
		// messages file.
		this.operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(
				JsonMessagesFileTypes.RESUME)
				.getOperationalMessageObject();

		// Create common Zapis
		final SnapmirrorGetRequest vsmGetReq = new SnapmirrorGetRequest()
				.withDestinationCluster(getClusterName()).withDestinationVserver(
						getVserverName());
		// The requests are built once per run. For each volume, only the destination volume and
		// source location are then set through the with methods before each call.
		final SnapmirrorResumeRequest resumeReq = new SnapmirrorResumeRequest()
				.withDestinationCluster(getClusterName()).withDestinationVserver(
						getVserverName());
		final SnapmirrorInitializeRequest initializeRequest = new SnapmirrorInitializeRequest()
				.withDestinationCluster(getClusterName()).withDestinationVserver(
						getVserverName());

		// These statuses are handed to the wait helper together with the target state
		// "snapmirrored" after a resume; the helper decides how it uses them.
		final List<String> quisedStatusList = new ArrayList<>();
		quisedStatusList.add("quiesced");
		quisedStatusList.add("quiescing");

		final List<String> transferringStatusList = new ArrayList<>();
		transferringStatusList.add("transferring");

		// Keys are 7-Mode source volume names, and values describe the matching destination
		// volume.
		for (final Map.Entry<String, CmodeVolumeInfo> vol7ModeEntry : getVolumeMap()
				.entrySet()) {

			// Destination and source volume names
			final String volCMode = vol7ModeEntry.getValue().getVolumeName();
			// With host filer1 and key vol1, the source location built below is "filer1:vol1", the
			// form passed to the resume and initialize requests.
			final String vol7Mode = vol7ModeEntry.getKey();
			// Source location of the volume
			final String sourceLocation = getFilerInfo().getHostName() + ":"
					+ vol7Mode;

			// Only ZapiExecutionException is caught per volume. A CredentialBankException or
			// TransitionOperationException from a handler leaves execute and stops the remaining
			// volumes.
			try {
				// Check the state of the volume
				final SnapmirrorGetResponse vsmRes = getZapiRunners()
						.executeCModeZapi(vsmGetReq.withDestinationVolume(volCMode));

				final String mirrorState = vsmRes.getAttributes().getMirrorState();

				final String relationshipStatus = vsmRes.getAttributes()
						.getRelationshipStatus();

				// A missing mirror state or relationship status is recorded as its own failure and
				// the volume is skipped, because the dispatch below needs both values.
				if (null == mirrorState) {

					addResultEntry(this.operationalMessageMap
							.get("resume.volume.transition")
							.getResultEntry("failure.mirror.state.null")
							.withDescriptionOptions(vol7Mode, volCMode)
							.withMessageOptions(vol7Mode, volCMode));
					continue;

				}

				if (relationshipStatus == null) {

					addResultEntry(this.operationalMessageMap
							.get("resume.volume.transition")
							.getResultEntry("failure.relationship.status.null")
							.withDescriptionOptions(vol7Mode, volCMode)
							.withMessageOptions(vol7Mode, volCMode));
					continue;
				}

				// "snapmirrored" is matched exactly, while the other two states are matched
				// ignoring case. A state outside these three records no result entry for the
				// volume.
				if ("snapmirrored".equals(mirrorState)) {
					handleSnapMirroredState(volCMode, vol7Mode, sourceLocation,
							relationshipStatus, quisedStatusList, resumeReq);
				} else if ("uninitialized".equalsIgnoreCase(mirrorState)) {
					handleUninitializedState(volCMode, vol7Mode,
							sourceLocation, relationshipStatus,
							transferringStatusList, initializeRequest);
				} else if ("broken-off".equalsIgnoreCase(mirrorState)) {
					handleBrokenOffState(volCMode, vol7Mode);
				}

			} catch (final ZapiExecutionException e) {

				// Records the ZAPI error code and message for this volume, then the loop continues
				// with the next volume.
				addResultEntry(this.operationalMessageMap
						.get("resume.volume.transition")
						.getResultEntry("failure.zapi.exception")
						.withDescriptionOptions(vol7Mode, volCMode)
						.withMessageOptions(vol7Mode, volCMode,
								e.getErrorCode(), e.getMessage())
						.withCorrectiveActionOptions(vol7Mode, volCMode));
			}
		}
	}

	/**
	 * Resumes the relationship only when its status is quiesced or quiescing, then waits through
	 * SnapmirrorHelper for the snapmirrored state and records success or failure from the returned
	 * boolean. Any other status means the relationship is not paused, so it is reported with the
	 * not-paused success key and no call is made.
	 */
	private void handleSnapMirroredState(String volCMode, String vol7Mode,
			String sourceLocation, String relationshipStatus,
			List<String> quisedStatusList,
			SnapmirrorResumeRequest resumeReq) throws CredentialBankException, ZapiExecutionException, TransitionOperationException {

		// If volume is paused and not resumed
		if ("quiescing".equals(relationshipStatus)
				|| "quiesced".equals(relationshipStatus)) {

			// Resume the volume
			getZapiRunners().executeCModeZapi(resumeReq
					.withDestinationVolume(volCMode).withSourceLocation(sourceLocation));

			// check if volume is resumed
			final boolean result = SnapmirrorHelper
					.waitForCModeSnapmirrorState("snapmirrored", quisedStatusList,
							false, getClusterName(), getVserverName(), volCMode,
							getZapiRunners().getZapiRunnerCMode());

			// A false result means the wait helper did not observe snapmirrored, so the volume is
			// reported as a failure rather than thrown.
			if (result) {

				addResultEntry(this.operationalMessageMap
						.get("resume.volume.transition")
						.getResultEntry("success")
						.withDescriptionOptions(vol7Mode, volCMode)
						.withMessageOptions(vol7Mode, volCMode));
			} else {
				addResultEntry(this.operationalMessageMap
						.get("resume.volume.transition")
						.getResultEntry("failure")
						.withDescriptionOptions(vol7Mode, volCMode)
						.withMessageOptions(vol7Mode, volCMode));
			}
		} else {

			addResultEntry(this.operationalMessageMap
					.get("resume.volume.transition")
					.getResultEntry("success.snapmirror.not.paused")
					.withDescriptionOptions(vol7Mode, volCMode)
					.withMessageOptions(vol7Mode, volCMode));
		}

	}

	/**
	 * An idle, uninitialized relationship gets an initialize call and is reported as a success at
	 * once, without waiting for the transfer. Any other status is reported with the not-paused
	 * success key and no call is made.
	 */
	private void handleUninitializedState(String volCMode, String vol7Mode,
			String sourceLocation, String relationshipStatus,
			List<String> transferringStatusList,
			SnapmirrorInitializeRequest initializeRequest)
			throws CredentialBankException, ZapiExecutionException, TransitionOperationException {
		
		// volume is idle
		if ("idle".equals(relationshipStatus)) {
			
			// If this call throws, no entry is recorded here, and the catch in execute records the
			// ZAPI failure instead.
			getZapiRunners().executeCModeZapi(initializeRequest.
					withDestinationVolume(volCMode).withSourceLocation(sourceLocation));

			addResultEntry(this.operationalMessageMap
					.get("resume.volume.transition")
					.getResultEntry("success")
					.withDescriptionOptions(vol7Mode, volCMode)
					.withMessageOptions(vol7Mode, volCMode));
			
			
		} else {
			addResultEntry(this.operationalMessageMap
					.get("resume.volume.transition")
					.getResultEntry("success.snapmirror.not.paused")
					.withDescriptionOptions(vol7Mode, volCMode)
					.withMessageOptions(vol7Mode, volCMode));
		}
	}

	/**
	 * A broken-off relationship is not resumed; the volume is only reported with the broken-state
	 * failure key.
	 */
	private void handleBrokenOffState(String volCMode, String vol7Mode)
			throws TransitionOperationException {
		
		addResultEntry(this.operationalMessageMap
				.get("resume.volume.transition")
				.getResultEntry("failure.snapmirror.state.broken")
				.withDescriptionOptions(vol7Mode, volCMode)
				.withMessageOptions(vol7Mode, volCMode));
		
	}
}
