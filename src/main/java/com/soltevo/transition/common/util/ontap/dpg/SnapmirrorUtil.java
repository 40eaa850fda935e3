package com.soltevo.transition.common.util.ontap.dpg;

import com.soltevo.ontap.api.snapmirror.SnapmirrorGetRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilty class for 7-mode/ONTAP SnapMirror relations.
 */
public final class SnapmirrorUtil {

	public static final Logger LOGGER = LoggerFactory.getLogger(SnapmirrorUtil.class);
	
	private SnapmirrorUtil() {
	}
	
	/**
	 * Matched as a prefix of the last transfer error; an idle relation with this message and an
	 * unchanged snapshot counts as success.
	 */
	private static final String NO_NEW_DATA = "No new data on source";

	/**
	 * @param snapmirrorInfo The SnapMirror information to be evaluated.
	 * @param lastSnapshotName The name of the snapshot before the update is started.
	 * @param isTransferringOccurred True if the operation started up to the transferring stage before the snapshot number is changed.
	 * @param spentMoreThanLimit True if the operation still in some of the relation states but the time-limit for the operation has been reached.
	 * @return the Status of the SnapMirror operation.
	 */
	public static SnapmirrorOperationStatus checkUpdateProgress(SnapmirrorInfo snapmirrorInfo,
			final String lastSnapshotName, final boolean isTransferringOccurred, final boolean spentMoreThanLimit) {
		// Exactly one status is set on every path; the error message is set only on some FAILED
		// paths.
		SnapmirrorOperationStatus updateStatus = new SnapmirrorOperationStatus();
		String volCmode = snapmirrorInfo.getDestinationVolume();
		String mirrorState = snapmirrorInfo.getMirrorState();
		String relationshipStatus = snapmirrorInfo.getRelationshipStatus();

		// Check broken mirror state first
		if (StringUtils.equals("broken-off", mirrorState)) {
			updateStatus.withStatus(SnapmirrorOperationStatus.Status.FAILED);

			// If transferring; quiescing; or queued, this means the update is
			// running.
		} else if (StringUtils.equals("transferring", relationshipStatus)
				|| StringUtils.equals("quiescing", relationshipStatus)
				|| StringUtils.equals("queued", relationshipStatus)) {
			updateStatus.withStatus(SnapmirrorOperationStatus.Status.IN_PROGRESS);

			// If idle, this can mean different things:
		} else if (StringUtils.equals("idle", relationshipStatus)
				|| StringUtils.equals("quiesced", relationshipStatus)) {
			// If those are not equal, this means update is successful
			if (!StringUtils.equals(lastSnapshotName, snapmirrorInfo.getNewestSnapshot())) {
				updateStatus.withStatus(SnapmirrorOperationStatus.Status.SUCCESS);

				// When snapshot names are equal:
			} else {
				// If we haven't touched "transferring" yet, check the time-limit.
				if (isTransferringOccurred || spentMoreThanLimit) {
					String lastTransferError = snapmirrorInfo.getLastTransferError();
					if (StringUtils.isNotBlank(lastTransferError) && lastTransferError.startsWith(NO_NEW_DATA)) {
						// If spent more than a limit, and on idle, and it says, there is "no new data", count is as a
						// success.
						updateStatus.withStatus(SnapmirrorOperationStatus.Status.SUCCESS);
					} else {
						// Both log branches end in FAILED; they differ only in which condition was
						// true.
						if (spentMoreThanLimit) {
							LOGGER.error("Update for the Vserver volume " + volCmode + ": "
									+ "Not transferring, and idle, but we are done with the time-limit for this volume. " + "Fail.");
						} else {
							LOGGER.error("Update for the Vserver volume " + volCmode + ": "
									+ "idle, and snapshot not changed. But we touched transferring before. Fail.");
						}
						updateStatus.withStatus(SnapmirrorOperationStatus.Status.FAILED);
						// Record the last error message if defined.
						if (StringUtils.isNotBlank(snapmirrorInfo.getLastTransferError())) {
							updateStatus.withErrorMessage(snapmirrorInfo.getLastTransferError());
						}
					}
				} else {
					// Update not started yet. Snapshot not changed. Just check again later.
					updateStatus.withStatus(SnapmirrorOperationStatus.Status.IN_PROGRESS);
				}
			}

		} else {
			// Any relationship status not listed above, including null, is treated as failure.
			updateStatus.withStatus(SnapmirrorOperationStatus.Status.FAILED);
		}
		return updateStatus;
	}

	/**
	 * @param snapmirrorInfo The SnapMirror information to be evaluated.
	 * @param lastSnapshotName The name of the snapshot before the resync is started.
	 * @param isTransferringOccurred True if the operation started up to the transferring stage before the snapshot number is changed.
	 * @param spentMoreThanLimit True if the operation still in some of the relation states but the time-limit for the operation has been reached.
	 * @return the Status of the SnapMirror operation.
	 */
	public static SnapmirrorOperationStatus checkResyncProgress(SnapmirrorInfo snapmirrorInfo, final String lastSnapshotName,
			final boolean isTransferringOccurred, final boolean spentMoreThanLimit) {
		// Same decision table as checkUpdateProgress except that a broken-off mirror state is not
		// checked first here.
		SnapmirrorOperationStatus resyncStatus = new SnapmirrorOperationStatus();
		String volCmode = snapmirrorInfo.getDestinationVolume();
		String relationshipStatus = snapmirrorInfo.getRelationshipStatus();
		// If transferring; quiescing; or queued, this means the resync is running.
		if (StringUtils.equals("transferring", relationshipStatus)
				|| StringUtils.equals("quiescing", relationshipStatus)
				|| StringUtils.equals("queued", relationshipStatus)) {
			resyncStatus.withStatus(SnapmirrorOperationStatus.Status.IN_PROGRESS);

			// If idle, this may mean the resync has been done, it may mean some check needed.
		} else if (StringUtils.equals("idle", relationshipStatus)
				|| StringUtils.equals("quiesced", relationshipStatus)) {
			// If those are not equal, this means resync is successful
			if (!StringUtils.equals(lastSnapshotName, snapmirrorInfo.getNewestSnapshot())) {
				resyncStatus.withStatus(SnapmirrorOperationStatus.Status.SUCCESS);

				// When snapshot names are equal:
			} else {
				// If we haven't touched "transferring" yet, check the time-limit.
				if (isTransferringOccurred || spentMoreThanLimit) {
					String lastTransferError = snapmirrorInfo.getLastTransferError();
					if (StringUtils.isNotBlank(lastTransferError) && lastTransferError.startsWith(NO_NEW_DATA)) {
						// If spent more than a limit, and on idle, and it says, there is "no new data", count is as a
						// success.
						resyncStatus.withStatus(SnapmirrorOperationStatus.Status.SUCCESS);
					} else {
						if (spentMoreThanLimit) {
							LOGGER.error("Resync for the Vserver volume " + volCmode + ": "
									+ "Not transferring, and idle, but we are done with the time-limit for this volume. " + "Fail.");
						} else {
							LOGGER.error("Resync for the Vserver volume " + volCmode + ": "
									+ "idle, and snapshot not changed. But we touched transferring before. Fail.");
						}
						resyncStatus.withStatus(SnapmirrorOperationStatus.Status.FAILED);
						// Record the last error message if defined.
						if (StringUtils.isNotBlank(snapmirrorInfo.getLastTransferError())) {
							resyncStatus.withErrorMessage(snapmirrorInfo.getLastTransferError());
						}
					}
				} else {
					// Update not started yet. Snapshot not changed. Just check again later.
					resyncStatus.withStatus(SnapmirrorOperationStatus.Status.IN_PROGRESS);
				}
			}

		} else {
			// Unlisted or null relationship statuses fail the resync.
			resyncStatus.withStatus(SnapmirrorOperationStatus.Status.FAILED);
		}
		return resyncStatus;
	}

	/**
	 * @param snapmirrorInfo The SnapMirror information to be evaluated.
	 * @param spentMoreThanLimit True if the operation still in some of the relation states but the time-limit for the operation has been reached.
	 * @return the Status of the SnapMirror operation.
	 */
	public static SnapmirrorOperationStatus checkBaselineProgress(SnapmirrorInfo snapmirrorInfo, final boolean spentMoreThanLimit) {
		// Baseline success depends on the mirror state reaching snapmirrored, not on snapshot
		// names.
		SnapmirrorOperationStatus snapmirrorStatus = new SnapmirrorOperationStatus();
		String volCmode = snapmirrorInfo.getDestinationVolume();
		String mirrorState = snapmirrorInfo.getMirrorState();
		String relationshipStatus = snapmirrorInfo.getRelationshipStatus();

		if (StringUtils.equals("broken-off", mirrorState)) {
			snapmirrorStatus.withStatus(SnapmirrorOperationStatus.Status.FAILED);

			// Success
		} else if (StringUtils.equals("snapmirrored", mirrorState)) {
			snapmirrorStatus.withStatus(SnapmirrorOperationStatus.Status.SUCCESS);

			// In progress or error
		} else if (StringUtils.equals("uninitialized", mirrorState)) {

			// If not started, but idle, check for errors.
			if (StringUtils.equals("idle", relationshipStatus)) {
				// Update the error message if there is any.
				if (StringUtils.isNotBlank(snapmirrorInfo.getLastTransferError())) {
					snapmirrorStatus.withStatus(SnapmirrorOperationStatus.Status.FAILED)
							.withErrorMessage(snapmirrorInfo.getLastTransferError());
				} else if (spentMoreThanLimit) {
					LOGGER.error("Baseline for the Vserver volume " + volCmode + ": "
							+ "Not started, and idle, but we are done with the time-limit for this volume. Fail.");
					snapmirrorStatus.withStatus(SnapmirrorOperationStatus.Status.FAILED);
				}

				// Baseline is running. Some mirror states can lead to the fail of the baseline. For that, update the
				// status and the error message if defined.
			} else if (StringUtils.equals("transferring", relationshipStatus)
					|| StringUtils.equals("queued", relationshipStatus)
					|| StringUtils.equals("quiescing", relationshipStatus)) {
				snapmirrorStatus.withStatus(SnapmirrorOperationStatus.Status.IN_PROGRESS);
			} else {
				snapmirrorStatus.withStatus(SnapmirrorOperationStatus.Status.FAILED);
			}
		} else {
			// Any mirror state other than broken-off, snapmirrored or uninitialized, including
			// null, fails.
			snapmirrorStatus.withStatus(SnapmirrorOperationStatus.Status.FAILED);
		}
		return snapmirrorStatus;
	}

	/**
	 * Waits for the given state to have one of the given mirror state and/or status.
	 * 
	 * @param state The state to check.
	 * @param status A status that needs to match to pass check. Can be empty, then no match needed.
	 * @param check If true, match the status. Otherwise match that there is not such status.
	 * @param clusterName This relationship's destination cluster name.
	 * @param vserver This relationship's destination vserver.
	 * @param volume This relationship's destination volume.
	 * @param zapiRunnerCMode
	 * @return
	 * @throws ZapiExecutionException
	 */
	public static boolean waitForCModeSnapmirrorState(String state, String status, boolean check, String clusterName,
		String vserver, String volume, ZapiRunnerCMode zapiRunnerCMode) throws ZapiExecutionException, CredentialBankException {
		// Wraps the single status in a list; a null status becomes a one-element list holding
		// null, so the list is not empty and a null relationship status matches it.
		List<String> statusList = new ArrayList<>();
		statusList.add(status);
		return waitForCModeSnapmirrorState(state, statusList, check, clusterName, vserver, volume, zapiRunnerCMode);
	}
	
	/**
	 * Waits for the given state to have one of the given mirror state and/or statuses.
	 * 
	 * @param state The state to check.
	 * @param statusList A list of statuses that needs to match to pass check. Can be empty, then no match needed.
	 * @param check If true, match one of the statuses in the list. Otherwise match that there is no such status.
	 * @param clusterName This relationship's destination cluster name.
	 * @param vserver This relationship's destination vserver.
	 * @param volume This relationship's destination volume.
	 * @param zapiRunnerCMode
	 * @param time, how long to wait
	 * @return
	 * @throws ZapiExecutionException
	 */
	public static boolean waitForCModeSnapmirrorState(String state, List<String> statusList, Boolean check, String clusterName,
			String vserver, String volume, ZapiRunnerCMode zapiRunnerCMode, long time)
					throws ZapiExecutionException, CredentialBankException {
		// Stays false unless a check passes before the time runs out.
		boolean successfull = false;
		// We don't need too much info here, only The Mirror State and Relationship status.
		SnapmirrorGetRequest vsmGetReq = new SnapmirrorGetRequest()
				.withDestinationCluster(clusterName)
				.withDestinationVserver(vserver)
				.withDestinationVolume(volume);

		// Poll period in milliseconds. With the default 240000 ms limit the loop runs at most 49
		// queries, about four minutes of sleeping.
		final long sleepInterval = 5000;
		long elapsedTime = 0L;

		do {
			// The cast assumes the runner returns a SnapmirrorGetResponse for this request; a null
			// getAttributes() would throw here.
			SnapmirrorGetResponse vsmRes = zapiRunnerCMode.executeZapi(vsmGetReq);
			String mirrorState = vsmRes.getAttributes().getMirrorState();
			String relationshipStatus = vsmRes.getAttributes().getRelationshipStatus();
			LOGGER.info("Mirror status for volume '" + volume + "' is " + mirrorState + " and relationship status is " + relationshipStatus);
			// An empty or null state skips the mirror-state match, so only the status list
			// decides.
			if (StringUtils.isEmpty(state) || StringUtils.equals(mirrorState, state)) {
				if (CollectionUtils.isEmpty(statusList)) {
					// If both state and status were empty, we are done.
					successfull = true;
					break;
				}
				// check true means any status in the list must equal the current relationship
				// status; false means none may.
				if (check) {
					boolean checkPassed = false;
					for (String status: statusList) {
						// check for the relationship status
						if (StringUtils.equals(relationshipStatus, status)) {
							checkPassed = true;
							break;
						}
					}
					if (checkPassed) {
						successfull = true;
						break;
					}
				} else {
					boolean checkPassed = true;
					for (String status: statusList) {
						// check for the relationship status
						if (StringUtils.equals(relationshipStatus, status)) {
							checkPassed = false;
							break;
						}
					}
					if (checkPassed) {
						successfull = true;
						break;
					}
				}
			}
			
			// The query runs before the first sleep, so a state already reached returns without
			// waiting.
			try {
				// every time, we wait for 5 seconds and check for statuses. 
				Thread.sleep(sleepInterval);
			} catch (InterruptedException e) {
				// An interrupt is logged and swallowed; the interrupt flag is not restored and the
				// loop continues with full elapsed credit.
				LOGGER.debug("Thread.sleep exception. Ignored.", e);
			}
			// Elapsed time counts only sleep intervals, not query time, so real wall time exceeds
			// the limit by the total ZAPI latency.
			elapsedTime += sleepInterval;
		} while (elapsedTime <= time);
		return successfull;
	}
	
	/**
	 * Waits for the given state to have one of the given mirror state and/or statuses.
	 * 
	 * @param state The state to check.
	 * @param statusList A list of statuses that needs to match to pass check. Can be empty, then no match needed.
	 * @param check If true, match one of the statuses in the list. Otherwise match that there is no such status.
	 * @param clusterName This relationship's destination cluster name.
	 * @param vserver This relationship's destination vserver.
	 * @param volume This relationship's destination volume.
	 * @param zapiRunnerCMode
	 * @return
	 * @throws ZapiExecutionException
	 */
	public static boolean waitForCModeSnapmirrorState(String state, List<String> statusList, boolean check, String clusterName,
			String vserver, String volume, ZapiRunnerCMode zapiRunnerCMode)
					throws ZapiExecutionException, CredentialBankException {
		// Fixed limit of 240000 ms, four minutes, for callers that give no timeout.
		return waitForCModeSnapmirrorState(state, statusList, Boolean.valueOf(check), clusterName, vserver, volume, zapiRunnerCMode, 240000L);
	}
}
