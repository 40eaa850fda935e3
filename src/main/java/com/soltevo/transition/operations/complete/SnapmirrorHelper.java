package com.soltevo.transition.operations.complete;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.job.JobGetIterRequest;
import com.soltevo.ontap.api.job.JobGetIterResponse;
import com.soltevo.ontap.api.job.JobInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorAbortRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorBreakRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorResyncRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.InMemoryJob;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shares SnapMirror lookups, state polling, break and abort between transition operations. The two
 * maps of source-to-destination lists are filled only by refreshSourceSideSourceDestMap.
 */
public class SnapmirrorHelper {

	private static final Logger LOGGER = LoggerFactory.getLogger(SnapmirrorHelper.class);

	private final transient Map<String, OperationalMessageInfo> operationalMessageMap;

	private final transient Map<String, CmodeVolumeInfo> volumeMap;

	/**
	 * Holds execution session cache.
	 */
	private final transient SessionInfoCache session;

	/**
	 * Holds ZapiRunners for all the information that can be gathered from cMode.
	 */
	private final transient TransitionZapiRunners transitionZapiRunners;

	/**
	 * Holds the job handle that receives result entries.
	 */
	private final transient TransitionJobHandle job;
	
	private final transient AbstractOp abstractOp;
	
	/**
	 * Keyed by "<7-Mode system name>:<volume>"; each value lists destinations that sit on the
	 * session's SVM or one of its secondary SVMs.
	 */
	private final transient Map<String, List<String>> sourceSideSourceDestMap = new HashMap<String, List<String>>();
	
	/**
	 * Same keys as sourceSideSourceDestMap, but holds destinations on any other SVM.
	 */
	private final transient Map<String, List<String>> otherFanOutDestMap = new HashMap<String, List<String>>();
	

	/**
	 * @param abstractOp
	 * @throws TransitionMessagesException
	 */
	public SnapmirrorHelper(AbstractOp abstractOp) throws TransitionMessagesException {
		operationalMessageMap = JsonMessagesWrapper
				.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();
		this.session = abstractOp.getSessionInfoCache();
		this.transitionZapiRunners = abstractOp.getZapiRunners();
		this.job = abstractOp.getJob();
		this.volumeMap = abstractOp.getVolumeMap();
		this.abstractOp = abstractOp;
	}

	/**
	 * @param opCache
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException 
	 * @throws TransitionOperationException
	 */
	public SnapmirrorHelper(final TransitionOperationsInfoCache opCache) throws TransitionSessionException, CredentialBankException, ZapiExecutionException, TransitionOperationException, TransitionMessagesException {
		// Result entries from this constructor go to an InMemoryJob, and the AbstractOp is built
		// with an empty execute(). It only supplies the session-derived getters used here.
		operationalMessageMap = JsonMessagesWrapper
				.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE).getOperationalMessageObject();
		this.session = opCache.getSessionInfoCache();
		this.transitionZapiRunners = opCache.getSession().getZapiRunners();
		this.volumeMap = session.getVolumeMap();
		job = new InMemoryJob();

		// The empty execute() is never meant to run. The instance exists so the getters on
		// abstractOp work from the operations cache.
		abstractOp = new AbstractOp(opCache) {

			@Override
			public void execute() throws TransitionSessionException,
					TransitionOperationException, CredentialBankException,
					ZapiExecutionException {
			}
		};
	}	

	/**
	 * @param forVol
	 * @return
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 * @throws JobManagerException
	 */
	public List<SnapmirrorStatusInfo> getSnapmirrorInformation(final String forVol)
			throws CredentialBankException, TransitionSessionException, JobManagerException {
		// Starts as an empty list, so a ZAPI failure returns empty rather than null. The failure
		// is then reported only as a job result entry.
		List<SnapmirrorStatusInfo> snapmirrorStatusInfos = new ArrayList<SnapmirrorStatusInfo>();
		
		try {
			snapmirrorStatusInfos = abstractOp.getOnTapDpg7ModeOps().fetchVolumeSnapmirrorInformation(forVol);
		} catch (ZapiExecutionException e) {
			LOGGER.error(e.getMessage(), e);
			job.addResultEntry(operationalMessageMap.get(
					"complete.secondary.snapmirror.status").getResultEntry("failure")
					.withDescriptionOptions(forVol, session.getFilerInfo().getHostName())
					.withMessageOptions(forVol, session.getFilerInfo().getHostName(), e.getMessage()));
		}

		return snapmirrorStatusInfos;
	}

	/**
	 * Method to refresh the map between the source side volume and associated destinations for this operation.
	 */
	public void refreshSourceSideSourceDestMap() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
		List<SnapmirrorStatusInfo> snapmirrorList;
		String vol7Mode = null;
		// The maps are emptied before the fetch, so a ZAPI failure below leaves them empty or holding
		// only the volumes handled so far.
		sourceSideSourceDestMap.clear();
		otherFanOutDestMap.clear();
		try {
			// Fetch all relations once and update the maps for each volume.
			snapmirrorList = abstractOp.getOnTapDpg7ModeOps().refreshAndFetchSnapMirrorRelations();
			for (Entry<String, CmodeVolumeInfo>volMapEntry : volumeMap.entrySet()) {
				vol7Mode = volMapEntry.getKey();
				updateSourceSideSourceDestMap(vol7Mode, snapmirrorList);
			}
		} catch (ZapiExecutionException exp) {

			abstractOp.addResultEntry(operationalMessageMap.get(
					"complete.snapmirror.get.info.7mode")
					.getResultEntry("failure").withDescriptionOptions(abstractOp.getHostName7Mode())
					.withMessageOptions(abstractOp.getHostName7Mode(), exp.getMessage()));
			// Failure is reported as a result entry rather than thrown, so callers carry on with
			// whatever the maps hold.
			return;

		}

	}
		/**
		 * Method to update the source side source and corresponding destination volumes map.
		 * @param vol7Mode
		 * @param snapmirrorList
		 * @throws TransitionSessionException 
		 */
		private void updateSourceSideSourceDestMap(String vol7Mode, List<SnapmirrorStatusInfo> snapmirrorList) throws TransitionSessionException{
			// Matching uses the storage system name, not the filer host name from
			// getSnapmirror7ModeSourceString. Relations listed under the other name are not picked
			// up.
			String sourceLocation = getSnapmirror7ModeSourceStringWithSystemName(vol7Mode);
			for (SnapmirrorStatusInfo snapmirrorStatusInfo : snapmirrorList) {
				if (StringUtils.equals(snapmirrorStatusInfo.getSourceLocation(), sourceLocation) ) {
					/* Relations to the session's SVMs go into sourceSideSourceDestMap,
					 * all others into otherFanOutDestMap. */
					if (isThisSnapMirrorAssociatedWithSessionsVserver(snapmirrorStatusInfo.getDestinationLocation())) {
						// Duplicate relations in the fetched list add duplicate destinations;
						// lists are not de-duplicated.
						if (sourceSideSourceDestMap.containsKey(sourceLocation)) {
							sourceSideSourceDestMap.get(sourceLocation).add(snapmirrorStatusInfo.getDestinationLocation());
						} else {
							List<String> destLocations = new ArrayList<>();
							destLocations.add(snapmirrorStatusInfo.getDestinationLocation());
							sourceSideSourceDestMap.put(sourceLocation, destLocations);
						}
					} else {
						if (getOtherFanOutDestMap().containsKey(sourceLocation)) {
							getOtherFanOutDestMap().get(sourceLocation).add(snapmirrorStatusInfo.getDestinationLocation());
						} else {
							List<String> destLocations = new ArrayList<>();
							destLocations.add(snapmirrorStatusInfo.getDestinationLocation());
							getOtherFanOutDestMap().put(sourceLocation, destLocations);
						}						
					}
				}
			}
		}
		
		/**
		 * Private helper method to check if the destination passed here belongs
		 * to the session's vserver or to one of its secondary vservers.
		 * 
		 * @param destLocation
		 * @return
		 */
		private boolean isThisSnapMirrorAssociatedWithSessionsVserver(String destLocation) {
			boolean associated = false;
			// The trailing ':' keeps an SVM name from matching a longer SVM name that starts with
			// it, e.g. "vs1" against "vs10:vol".
			if (destLocation.contains(abstractOp.getSessionInfoCache().getVserverName() + ":")) {
				associated = true;
			} else {
				Map<String, ClusterInfo> secondaryClusterInfoMap = abstractOp.getSessionInfoCache()
						.getCModeSecondaryStorageInfoMap();
				// With no secondary storage configured, only the session's own SVM counts.
				if (!MapUtils.isEmpty(secondaryClusterInfoMap)) {
					for (Entry<String, ClusterInfo> secondaryCmodeInfo : secondaryClusterInfoMap.entrySet()) {
						String vserver = secondaryCmodeInfo.getKey();
						if (destLocation.contains(vserver + ":")) {
							associated = true;
							break;
						}
					}
				}
			}
			return associated;
		}

	/**
	 * Returns false when the source still lists a destination matching destLoc. In that case the
	 * destination string as the source records it, including any "(...)" suffix, is appended to
	 * actualDestBuffer when one is given. An unknown source counts as released.
	 */
	public boolean isThisSnapmirrorEntryReleasedFromSource(String sourceLoc, String destLoc, StringBuffer actualDestBuffer) {
		boolean released = true;
		String actualDest = null;
		if (sourceSideSourceDestMap.containsKey(sourceLoc)) {
			List<String> destLocations =  sourceSideSourceDestMap.get(sourceLoc);
			for (String sourceListDestLoc : destLocations) {
				if (isDbladeVolEqualsVldbVol(sourceListDestLoc, destLoc)) {
					released = false;
					actualDest = sourceListDestLoc;
					break;
				}
			}
		}
		if (!released && (actualDestBuffer != null)) {
			actualDestBuffer.append(actualDest);
		}
		return released;
	}	

	/**
	 * Compares a D-blade location, ignoring its first "(...)" part,
	 * with a VLDB location.
	 * @param dbladeVol
	 * @param vldbVol
	 * @return
	 */
	public boolean isDbladeVolEqualsVldbVol(String dbladeVol, String vldbVol) {
		boolean equal = false;
		// "vs1:vol1(x)" is compared as "vs1:vol1", and "vs1(x):vol1" also as "vs1:vol1".
		if (dbladeVol.contains("(")) {
			equal = StringUtils.equals(dbladeVol.replaceFirst("\\([^)]*\\)", ""), vldbVol);
		} else {
			equal = StringUtils.equals(dbladeVol, vldbVol);
		}
		return equal;
	}

	/**
	 * Checks the states of destination volumes in the session.
	 *
	 * @param mirrorState
	 *            mirror-state expected states
	 * @param relationshipStatus
	 *            relationship-status expected status
	 * @param errorMsgBuffer
	 *            Strings contains the error messages to append
	 * @return true if all the snapmirrors are successful
	 * @throws TransitionSessionException 
	 * @throws CredentialBankException 
	 */
	public boolean checkSessionCopyState(List<String> mirrorState, String relationshipStatus, StringBuffer errorMsgBuffer) throws TransitionSessionException, CredentialBankException {
		boolean isSameState = true;
		// Every session volume is checked; failures do not stop the loop, so errorMsgBuffer
		// collects a message per bad volume.
		for (Entry<String, CmodeVolumeInfo> entry : session.getVolumeMap().entrySet()) {
			String destVolCMode = entry.getValue().getVolumeName();
			String destPath = getSnapmirrorCModeDestString(destVolCMode);
			try {

				if (!checkState(mirrorState, relationshipStatus, session.getClusterInfo().getHostName(), abstractOp.getClusterName(), session.getVserverName(), destVolCMode,
						true, entry.getKey(), null)) {
					isSameState = false;
					if (relationshipStatus == null) {
						errorMsgBuffer.append(MsgKey.DESTINATION_MIRROR_STATE_IS_NOT_IN_STATE.localize(destPath,
								mirrorState));
					} else {
						errorMsgBuffer.append(MsgKey.DESTINATION_IS_NOT_IN_STATE.localize(destPath, mirrorState,
								relationshipStatus));
					}
				}

			} catch (ZapiExecutionException zec) {
				// A missing relation means the volume was already transitioned. A message is still
				// appended, but isSameState is left unchanged.
				if (zec.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
					errorMsgBuffer.append(MsgKey.DESTINATION_TRANSITIONED.localize(destPath));
					// this is acceptable, this object has been transitioned.
				} else {
					errorMsgBuffer.append(MsgKey.SNAPMIRROR_GET_FAILED
							.localize(destPath, zec.getMessage()));
					isSameState = false;
				}
			}
		}

		return isSameState;
	}

	/**
	 * Waits for the job, then checks the snapmirror state of the volume,
	 * retrying up to five times.
	 *
	 * @param mirrorState
	 *            String contains the mirror-state
	 * @param relationshipStatus
	 *            String contains the relationship status
	 * @param errorMsgBuffer
	 *            Strings contains the error messages to append
	 * @param jobid
	 *            id of the job to wait for
	 * @param isSecondary
	 *            selects the zapi runner used for the checks
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 */
	public boolean waitForVolumeSnapmirrorState(String mirrorState, String relationshipStatus, String targetHost,
			String cluster, String vserverName, String volume, StringBuffer errorMsgBuffer, BigInteger jobid, boolean isSecondary)
			throws CredentialBankException, TransitionSessionException {

		// The result of waitForJob is ignored. A failed or paused job still leads to the state
		// checks, with its completion text in errorMsgBuffer.
		waitForJob(targetHost, vserverName, jobid, errorMsgBuffer, isSecondary);

		boolean isSucceed = false;
		int zapiErrorRetryCount = 0;
		// At most 5 attempts with a 10 s pause before each retry, so at least 40 s of sleeping
		// when all fail. Each attempt can add its own empty-attribute retries.
		do {
			if (zapiErrorRetryCount != 0) {
				retryTimeout();
			}

			try {
				isSucceed = checkVolumeSnapmirrorState(mirrorState, relationshipStatus, targetHost, cluster,
						vserverName, volume, isSecondary, null, errorMsgBuffer);
			} catch (ZapiExecutionException e) {
				LOGGER.error("Checking for mirror-state '" + mirrorState + "' relationship-status '"
						+ relationshipStatus + "'", e);
				errorMsgBuffer.append("trial#" + zapiErrorRetryCount + ": " + e.getMessage() + "\n");
			}

			// A state mismatch is retried like a ZAPI error; only a match ends the loop early.
			if (!isSucceed) {
				zapiErrorRetryCount++;
			}
		} while (!isSucceed && zapiErrorRetryCount < 5);
		return isSucceed;
	}

	/**
	 * Sleeps between retries.
	 */
	private void retryTimeout() {
		try {
            // An interrupt is swallowed and the interrupted flag is not restored, so the retry
            // simply runs sooner.
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            // Ignored.
        }
	}

	/**
	 * @param jobid
	 * @param errorMsgBuffer
	 * @throws CredentialBankException
	 */
	public boolean waitForJob(String hostname, String vserver, BigInteger jobid, StringBuffer errorMsgBuffer,
			boolean isSecondary) throws CredentialBankException {
		// The desired-attributes values are placeholders that ask ZAPI to return those fields. The
		// query selects only the given job id.
		JobGetIterRequest jobGetIterRequest = new JobGetIterRequest()
				.withDesiredAttributes(
						new JobInfo().withJobState("").withJobStatusCode(BigInteger.ZERO).withJobCompletion(""))
				.withQuery(new JobInfo().withJobId(jobid));
		try {
			List<JobInfo> jobInfos = null;
			// Polls once per second with no time limit. Only a terminal or paused state, a missing
			// record or a ZAPI error ends it.
			while (true) {
				if (isSecondary) {
					jobInfos = transitionZapiRunners.executeCModeZapi(jobGetIterRequest)
							.getAttributesList();
				} else {
					jobInfos = transitionZapiRunners.executeTargetSecondaryZapi(vserver,
							jobGetIterRequest).getAttributesList();
				}
				// A vanished job record is treated as done (true), with a note added to
				// errorMsgBuffer.
				if (CollectionUtils.isEmpty(jobInfos)) {
					errorMsgBuffer.append("Job record not found");
					return true;
				} else if ("success".equals(jobInfos.get(0).getJobState())) {
					return true;
				} else if ("dead".equals(jobInfos.get(0).getJobState())
						|| "failure".equals(jobInfos.get(0).getJobState()) || "error".equals(jobInfos.get(0).getJobState())
						|| "unknown".equals(jobInfos.get(0).getJobState())) {

					break;
				} else if ("paused".equals(jobInfos.get(0).getJobState())) {
					break;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// ignore the interruption, which leads to faster polling
				}
			}
			// Reached only for dead, failure, error, unknown or paused. The job's completion text
			// is recorded and false is returned.
			errorMsgBuffer.append(jobInfos.get(0).getJobCompletion());
			if ("paused".equals(jobInfos.get(0).getJobState())) {
				errorMsgBuffer.append('\n');
				errorMsgBuffer.append("Job has been paused");
			}
			return false;
		} catch (ZapiExecutionException e) {
			LOGGER.error(e.getMessage(), e);
			errorMsgBuffer.append('\n');
			errorMsgBuffer.append(e.getMessage());
			// A ZAPI error while polling also returns true, so callers cannot tell it from success
			// by the return value alone.
			return true;
		}

	}

	/**
	 * @param mirrorState
	 * @param relationshipStatus
	 * @param targetHost
	 * @param cluster
	 * @param vserverName
	 * @param volume
	 * @param isSessionCheck
	 * @param sevenModeVol
	 * @param errorMsgBuffer
	 * @return
	 * @throws ZapiExecutionException
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 */
	public boolean checkVolumeSnapmirrorState(String mirrorState, String relationshipStatus, String targetHost,
			String cluster, String vserverName, String volume, boolean isSessionCheck, String sevenModeVol,
			StringBuffer errorMsgBuffer) throws CredentialBankException, TransitionSessionException, ZapiExecutionException {

		boolean isSuccess = false;
		SnapmirrorGetRequest snapmirrorGetRequest = new SnapmirrorGetRequest().withDestinationCluster(cluster)
				.withDestinationVserver(vserverName).withDestinationVolume(volume);
		int mirrorStateRetryCount = 0;
		int relationshipStatusRetryCount = 0;
		// The loop only serves the null-attribute retries; every other path returns on the first
		// pass.
		while (true) {
			final SnapmirrorGetResponse snapmirrorGetResponse;

			if (isSessionCheck) {
				snapmirrorGetResponse = transitionZapiRunners.executeCModeZapi(snapmirrorGetRequest);
			} else {
				snapmirrorGetResponse = transitionZapiRunners.executeTargetSecondaryZapi(vserverName, snapmirrorGetRequest);
			}
			
			String zapiMirrorState = snapmirrorGetResponse.getAttributes().getMirrorState();
			String zapiRelationshipStatus = snapmirrorGetResponse.getAttributes().getRelationshipStatus();
			
			// A null mirror state is re-queried up to 5 times, 10 s apart (50 s). After that,
			// false is returned with a note when a buffer is given.
			if (zapiMirrorState == null) {
				if (mirrorStateRetryCount < 5) {
					mirrorStateRetryCount++;
					retryTimeout();
					continue;
				} else if (errorMsgBuffer != null) {
						errorMsgBuffer.append("Mirror state is empty.\n");
				}
			} else if (zapiRelationshipStatus == null) {
				if (relationshipStatusRetryCount < 5) {
					relationshipStatusRetryCount++;
					retryTimeout();
					continue;
				} else if (errorMsgBuffer != null) {
					errorMsgBuffer.append("Relationship status is empty.\n");
				}
			} else {
				// A null relationshipStatus argument means any status is accepted; only the mirror
				// state must match.
				isSuccess = StringUtils.equals(zapiMirrorState, mirrorState) && (relationshipStatus == null
						|| StringUtils.equals(relationshipStatus, zapiRelationshipStatus));
			}
			
			return isSuccess;
		}
	}

	/**
	 * @param mirrorStateList
	 * @param relationshipStatus
	 * @param targetHost
	 * @param cluster
	 * @param vserverName
	 * @param volume
	 * @param isSessionCheck
	 * @param sevenModeVol
	 * @param errorMsgBuffer
	 * @return
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 * @throws ZapiExecutionException
	 */
	public boolean checkState(List<String> mirrorStateList, String relationshipStatus, String targetHost, String cluster,
			String vserverName, String volume, boolean isSessionCheck, String sevenModeVol, StringBuffer errorMsgBuffer)
			throws CredentialBankException, TransitionSessionException, ZapiExecutionException {
		boolean isSuccess = false;
		for (String mirrorState : mirrorStateList) {
			// The || short-circuits, so once one state matches no further queries are made. An
			// empty list returns false without any query.
			isSuccess = isSuccess || checkVolumeSnapmirrorState(mirrorState, relationshipStatus, targetHost, cluster,
					vserverName, volume, isSessionCheck, sevenModeVol, errorMsgBuffer);
		}
		return isSuccess;
	}

	/**
	 * Blocking call which waits until the snapmirror relation reaches
	 * one of the final states.
	 *
	 * @param state
	 *            desired state, <code>null</code> or empty accepts any state
	 * @param statusList
	 *            list of status - or' ed
	 * @param check
	 *            true requires matching one of the status, false requires
	 *            matching none
	 * @param clusterName
	 * @param vserver
	 * @param volume
	 * @param zapiRunnerCMode
	 * @return whether or not the desired final state was reached
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public static boolean waitForCModeSnapmirrorState(final String state, final List<String> statusList,
			final boolean check, final String clusterName, final String vserver, final String volume,
			final ZapiRunnerCMode zapiRunnerCMode)
			throws ZapiExecutionException, CredentialBankException {
		// 240 * 1000 = 240000 ms. With 5000 ms steps and the <= test, this means up to 49 queries.
		return waitForCModeSnapmirrorState(state, statusList, check, clusterName, vserver, volume, zapiRunnerCMode, 240 * 1000);
	}

	/**
	 * Blocking call which waits until the snapmirror relation reaches
	 * one of the final states.
	 *
	 * @param state
	 *            desired state, <code>null</code> or empty accepts any state
	 * @param status
	 *            expected status
	 * @param check
	 *            true requires equaling the status, false requires not
	 *            equaling it
	 * @param clusterName
	 * @param vserver
	 * @param volume
	 * @param zapiRunnerCMode
	 * @return whether or not the desired final state was reached
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public static boolean waitForCModeSnapmirrorState(final String state, final String status, final boolean check,
			final String clusterName, final String vserver, final String volume, final ZapiRunnerCMode zapiRunnerCMode)
					throws ZapiExecutionException, CredentialBankException {
		// The single status is wrapped in a list. A null status becomes a one-element list holding
		// null, which only matches a null relationship status.
		final List<String> statusList = new ArrayList<String>();
		statusList.add(status);
		return waitForCModeSnapmirrorState(state, statusList, check, clusterName, vserver, volume, zapiRunnerCMode);
	}

	/**
	 * Blocking call which waits until the snapmirror relation reaches
	 * one of the final states.
	 *
	 * @param state
	 *            desired mirror state, <code>null</code> or empty accepts any state
	 * @param statusList
	 *            list of relationship statuses to check against
	 * @param check
	 *            whether to verify grouping by <i>or</i> (true) or <i>nor</i>
	 *            (false)
	 * @param clusterName
	 * @param vserver
	 * @param volume
	 * @param zapiRunnerCMode
	 * @param time
	 *            timeout in milliseconds
	 * @return whether or not the desired final state could be reached within a
	 *         certain time frame
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public static boolean waitForCModeSnapmirrorState(final String state, final List<String> statusList,
			final Boolean check, final String clusterName, final String vserver, final String volume,
			final ZapiRunnerCMode zapiRunnerCMode, long time) throws ZapiExecutionException, CredentialBankException {
		boolean successfull = false;
		final SnapmirrorGetRequest vsmGetReq = new SnapmirrorGetRequest().withDestinationCluster(clusterName)
				.withDestinationVserver(vserver).withDestinationVolume(volume);

		// Elapsed time counts sleep intervals only, not ZAPI call time, so the real wait is longer
		// than the timeout. An interrupted sleep still counts a full 5000 ms.
		long sleepInterval = 5000L;
		long elapsedTime = 0L;
		do {
			final SnapmirrorGetResponse vsmRes = zapiRunnerCMode
					.executeZapi(vsmGetReq);
			final String mirrorState = vsmRes.getAttributes().getMirrorState();
			final String relationshipStatus = vsmRes
					.getAttributes().getRelationshipStatus();
			LOGGER.info("Mirror status for volume '" + volume + "' is " + mirrorState
					+ " and relationship status is " + relationshipStatus);
			// An empty or null state skips the mirror-state test, so only the status list decides.
			if (StringUtils.isEmpty(state) || StringUtils.equals(mirrorState, state)) {
				// With no statuses, any relationship status is accepted once the mirror state
				// matches.
				if (CollectionUtils.isEmpty(statusList)) {
					successfull = true;
					break;
				} else {
					// check is a Boolean and is unboxed here, so a null check throws
					// NullPointerException. This is reached only when the state matches and the
					// list is non-empty.
					if (check.booleanValue()) {
						boolean checkPassed = false;
						for (final String status : statusList) {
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
						// In nor mode, success means the status equals none of the list entries.
						boolean checkPassed = true;
						for (final String status : statusList) {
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
			}
			try {
				Thread.sleep(sleepInterval);
			} catch (InterruptedException e) {
				// ignore the interruption - this leads to faster polling
				LOGGER.debug("Thread.sleep exception. Ignored.", e);
			}
			elapsedTime += sleepInterval;
		} while (elapsedTime <= time);
		return successfull;
	}

	/**
	 * Method to break the Snapmirror of volume in cMode.
	 *
	 * @param zapiRunner
	 * @param cluster
	 * @param vserver
	 * @param volCMode
	 * @param sourceLocation
	 *            - Used in case of FanOut where multiple snapmirror
	 *            relationships exists
	 * @return
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public static boolean breakSnapMirrorOfVserverVolume(final ZapiRunnerCMode zapiRunner, final String cluster,
			final String vserver, final String volCMode, final String sourceLocation)
					throws ZapiExecutionException, CredentialBankException {
		final SnapmirrorBreakRequest breakRequest = new SnapmirrorBreakRequest();
		breakRequest.withDestinationCluster(cluster).withDestinationVserver(vserver).withDestinationVolume(volCMode);
		// Without a source location the break applies to the destination volume alone. A source is
		// needed to pick one relation when the volume has several.
		if (!StringUtils.isEmpty(sourceLocation)) {
			breakRequest.withSourceLocation(sourceLocation);
		}

		zapiRunner.executeZapi(breakRequest);

		// An empty status list means any relationship status is accepted once the mirror state is
		// broken-off. The wait uses the 240 s default.
		return waitForCModeSnapmirrorState("broken-off", new ArrayList<String>(), true, cluster, vserver, volCMode, zapiRunner);
	}

	/**
	 * Method to abort the Snapmirror of volume in cMode.
	 *
	 * @param zapiRunner
	 * @param cluster
	 * @param vserver
	 * @param volCMode
	 * @param sourceLocation
	 *            - Used in case of FanOut where multiple snapmirror
	 *            relationships exists
	 * @return
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public static boolean abortSnapMirrorOfVserverVolume(final ZapiRunnerCMode zapiRunner, final String cluster,
			final String vserver, final String volCMode, final String sourceLocation)
					throws ZapiExecutionException, CredentialBankException {
		final SnapmirrorAbortRequest abortRequest = new SnapmirrorAbortRequest();
		abortRequest.withDestinationCluster(cluster).withDestinationVserver(vserver).withDestinationVolume(volCMode);
		if (!StringUtils.isEmpty(sourceLocation)) {
			abortRequest.withSourceLocation(sourceLocation);
		}

		zapiRunner.executeZapi(abortRequest);

		// A null state accepts any mirror state; the abort counts as done once the relationship
		// status is idle.
		return waitForCModeSnapmirrorState(null, "idle", true, cluster, vserver, volCMode, zapiRunner);

	}

	/**
	 * Maps each session C-Mode volume name to its relation info, keyed by C-Mode name rather than
	 * 7-Mode name. An entry is put before the lookup, so after a ZAPI failure the failing volume
	 * is present with no state set, and the loop stops, leaving later volumes absent.
	 *
	 * @param dpgCmodeOps
	 * @return the relation info of each session C-Mode volume
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 * @throws JobManagerException
	 */
	public Map<String, SnapmirrorRelationInfo> getSessionSnapMirrorRelationInfo(final OnTapDpgCModeOps dpgCmodeOps)
			throws CredentialBankException, TransitionSessionException, JobManagerException {
		final Map<String, SnapmirrorRelationInfo> volumeRelationshipStatus = new HashMap<String, SnapmirrorRelationInfo>();
		for (Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
			final String vol7Mode = entry.getKey();
			final String volCMode = entry.getValue().getVolumeName();
			final SnapmirrorRelationInfo relationInfo = new SnapmirrorRelationInfo(vol7Mode, null);
			volumeRelationshipStatus.put(volCMode, relationInfo);
			try {
				final String sourceLocation = abstractOp.getSnapMirrorPathForDataCopyIPAnd7ModeVolume(vol7Mode);
				final SnapmirrorInfo snapmirrorInfo = dpgCmodeOps.fetchSnapmirrorInfo(abstractOp.getSession().getCModeVolumes(), volCMode);
				relationInfo.setSnapmirrorInfo(snapmirrorInfo);
				// A null info or a mirror state of "Unknown" counts as no relationship.
				if (snapmirrorInfo != null && !StringUtils.equals(snapmirrorInfo.getMirrorState(), "Unknown")) {
					// A relationship is only treated as belonging to this session when its source
					// equals the data-copy path of the 7-Mode volume.
					if (StringUtils.equals(snapmirrorInfo.getSourceLocation(), sourceLocation)) {
						if (StringUtils.equals(snapmirrorInfo.getMirrorState(), "broken-off")) {
							relationInfo.setSnapmirrorRelationState(SnapmirrorRelationState.BROKEN_OFF);
						} else {
							relationInfo.setSnapmirrorRelationState(SnapmirrorRelationState.EXISTS);
						}
					} else {
						LOGGER.info("Relationship for the Vserver volume " + volCMode
								+ " does not exist with 7-Mode volume " + vol7Mode
								+ " but exists with a different source " + snapmirrorInfo.getSourceLocation());
						relationInfo.setSnapmirrorRelationState(SnapmirrorRelationState.EXISTS_WITH_DIFFERENT_SOURCE);
					}
				} else {
					LOGGER.info("Relationship for the Vserver volume " + volCMode + " does not exist with 7-Mode "
							+ "volume " + vol7Mode);
					relationInfo.setSnapmirrorRelationState(SnapmirrorRelationState.DOES_NOT_EXIST);
				}
			} catch (ZapiExecutionException e) {
				job.addResultEntry(operationalMessageMap.get("complete.get.snapmirror.info.for.cdot.volume")
						.getResultEntry("zapi.execution.exception")
						.withMessageOptions(volCMode, e.getErrorCode(), e.getMessage()));
				break;
			}
		}
		return volumeRelationshipStatus;
	}

	/**
	 * Resyncs the SnapMirror relationship of a volume in cMode.
	 *
	 * @param zapiRunner
	 * @param cluster
	 * @param vserver
	 * @param volCMode
	 * @param sourceLocation
	 *            - Used in case of FanOut where multiple snapmirror
	 *            relationships exists
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public static void resyncSnapMirrorOfVserverVolume(final ZapiRunnerCMode zapiRunner, final String cluster,
			final String vserver, final String volCMode, final String sourceLocation)
					throws ZapiExecutionException, CredentialBankException {
		final SnapmirrorResyncRequest resyncRequest = new SnapmirrorResyncRequest();
		resyncRequest.withDestinationCluster(cluster).withDestinationVserver(vserver).withDestinationVolume(volCMode);
		if (!StringUtils.isEmpty(sourceLocation)) {
			resyncRequest.withSourceLocation(sourceLocation);
		}

		zapiRunner.executeZapi(resyncRequest);
	}

	/**
	 * @param volCMode
	 * @return
	 * @throws TransitionSessionException
	 */
	public String getSnapmirrorCModeDestString(String volCMode) throws TransitionSessionException {
		// Builds "<session SVM>:<volume>", e.g. "vs1:vol1". This is the destination form used in
		// messages and compared against SnapMirror locations.
		return this.session.getVserverName() + ':' + volCMode;
	}

	/**
	 * Creates a snapmirror source location determined by the 7-Mode host name
	 * and the 7-Mode volume.
	 *
	 * @return snapmirror source location
	 * @throws TransitionSessionException
	 */
	public String getSnapmirror7ModeSourceString(String vol7Mode) throws TransitionSessionException {
		return session.getFilerInfo().getHostName() + ':' + vol7Mode;
	}
	
	/**
	 * Uses the 7-Mode storage system name rather than the filer host name. This is the form
	 * matched against fetched source locations.
	 */
	public String getSnapmirror7ModeSourceStringWithSystemName(String vol7Mode) {
		return abstractOp.getStorageSystemName7Mode() + ':' + vol7Mode;
	}

	/**
	 * @param vserver
	 * @param volCMode
	 * @return
	 * @throws TransitionSessionException
	 */
	public String getSnapmirrorTargetSecondaryCModeDestinationString(String vserver, String volCMode)
			throws TransitionSessionException {
		return vserver + ':' + volCMode;
	}

	
	/**
	 * @param hostname
	 * @return
	 */
	public String getTargetSecondaryClusterName(String hostname) {
		// Looked up by host name; returns null when the host is not in the session's cluster map.
		return abstractOp.getSessionClusterNamesMap().get(hostname);
	}

	/**
	 * @return the sourceSideSourceDestMap
	 */
	public Map<String, List<String>> getSourceSideSourceDestMap() {
		// Returns the live map, not a copy, so callers see later refreshes and can change it.
		return sourceSideSourceDestMap;
	}

	/**
	 * @return the otherFanOutDestMap
	 */
	public Map<String, List<String>> getOtherFanOutDestMap() {
		return otherFanOutDestMap;
	}

}
