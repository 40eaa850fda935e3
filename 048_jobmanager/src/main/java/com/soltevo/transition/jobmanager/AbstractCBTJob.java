/*
 * Builds event requests that summarize a finished transition job, writes an audit record, and
 * posts the requests to both the cluster and the 7-Mode system. The three public logging overrides
 * pick which of audit, EMS and AutoSupport are wanted and pass those flags with the job's
 * operation to logJobResult. That method asks four builders for requests: an errors-and-warnings
 * summary, high-level session details, and comma-joined volume DSID lists split to fit a
 * description length. It then posts each non-null request, first through the cluster admin vserver
 * and then to the 7-Mode host and vFiler. Each builder and each post target has its own try block,
 * so a failure is logged and the remaining steps still run. The session field must be set through
 * setSession before any logging or stream-manager call, because the builders read it.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.ontap.api.ems.EmsAutosupportLogRequest;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.logging.AuditLabel;
import com.soltevo.transition.common.logging.AuditLogger;
import com.soltevo.transition.common.logging.AuditPriority;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.PrecutoverMode;
import com.soltevo.transition.common.util.SimpleDataConverter;
import com.soltevo.transition.common.util.TransitionWorkflow;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.streammanager.StreamManager;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for any CBT jobs.
 * 
 */
public abstract class AbstractCBTJob extends AbstractJob {
	/**
	 * Session whose name, UUID, volumes and host names feed every description and connection built
	 * here; it stays null until setSession is called.
	 */
	private TransitionSession session;
	/**
	 * Upper bound on an event description; the DSID builders subtract the header length from it to
	 * size each chunk of DSIDs.
	 */
	private int maxEMSdescriptionLength = 600;

	private static final AuditLogger AUDIT_LOGGER = AuditLogger
			.getAuditLogger();
	private static final Logger LOGGER = LoggerFactory
			.getLogger(AbstractCBTJob.class);

	/**
	 * Creates a new CBT job for the given session and operation.
	 * 
	 * @param tranSessionName
	 *            Name of the transition session this job belongs to.
	 * @param tranOperation
	 *            Transition operation
	 * @throws TransitionSessionException
	 * @throws TransitionMessagesException
	 */
	public AbstractCBTJob(String tranSessionName,
			TransitionOperation tranOperation)
			throws TransitionSessionException, TransitionMessagesException {
		// Every job created through this constructor is tagged as a CBT migration.
		super(tranSessionName, tranOperation, MigrationType.CBT);
	}

	/**
	 * Loads existing job based on job ID.
	 * 
	 * @param jobId
	 *            Job ID to load.
	 * @throws JobManagerException
	 * @throws TransitionMessagesException
	 */
	public AbstractCBTJob(String jobId) throws JobManagerException,
			TransitionMessagesException {
		super(jobId.toString());
	}

	/**
	 * Both getters pass straight through to the inherited jobInfo.
	 */
	public JobInfo.PrecheckFlags getPrecheckFlags() {
		return jobInfo.getPrecheckFlags();
	}

	public PrecutoverMode getPrecutoverMode() {
		return jobInfo.getPrecutoverMode();
	}

	@Override
	public void logJobResultToAuditLogAndEms() {
		// The three overrides differ only in flags: this one asks for audit and EMS, the next for
		// audit only, the third for audit, EMS and AutoSupport.
		logJobResult(true, true, false, getTransitionOperation());
	}

	@Override
	public void logJobResultToAuditLog() {
		logJobResult(true, false, false, getTransitionOperation());
	}

	@Override
	public void logJobResultToAuditEmsAndAsup() {
		logJobResult(true, true, true, getTransitionOperation());
	}

	/**
	 * All builders run, in a fixed order, before any posting, so a request that failed to build is
	 * simply null or empty and is skipped when posting.
	 */
	private void logJobResult(boolean audit, boolean ems, boolean asup,
			TransitionOperation transitionOperation) {

		// If all are false, do not generate ems/asup/audit messages for any
		// posting whatsoever
		if (audit || ems || asup) {
			EmsAutosupportLogRequest emsAsupErrorWarning = null;
			EmsAutosupportLogRequest emsAsupSessionDetails = null;
			LinkedHashSet<EmsAutosupportLogRequest> emsVolumeDSIDs = null;
			LinkedHashSet<EmsAutosupportLogRequest> emsSLCoCVolumeDSIDs = null;
			// Prepare event for posting to ONTAP 7mode Filer OR do logging
			// locally
			try {
				// The audit record is written inside this builder, which is why it runs even when
				// only audit is requested.
				emsAsupErrorWarning = getEmsRequestForErrorsWarning(transitionOperation, asup, audit);
			} catch (Exception e) {
				LOGGER.error("logJobResult: Failed to get ems request for errors and warnings. Reason: "
						+ e.getMessage());
			}

			/*
			 * Get high level session details including size, durations, and
			 * other metadata information
			 */
			try {
				emsAsupSessionDetails = getEmsSessionDetailsRequest(
						transitionOperation, asup, ems);
			} catch (Exception e) {
				LOGGER.error("logJobResult: Failed to get ems request for publishing hight level session details. Reason: "
						+ e.getMessage());
			}

			/*
			 * Generate ems for the volume DSIDs involved as part of
			 * start/precutover/cutover
			 */
			try {
				// Returns an empty set unless the operation is START, PRECUTOVER or CUTOVER, so
				// other operations post nothing from here.
				emsVolumeDSIDs = getEmsVolumeDSIDsRequest(transitionOperation, asup, ems);
			} catch (Exception e) {
				LOGGER.error("logJobResult: Failed to get ems request for volume DSIDs request. Reason: "
						+ e.getMessage());
			}

			/*
			 * Generate ems for the SnapLock Chain of Custody volume DSIDs as
			 * part of snaplock-chain-of-custody
			 */
			try {
				emsSLCoCVolumeDSIDs = getEmsSnapLockChainofCustodyVolumeDSIDsRequest(
						transitionOperation, asup, ems);
			} catch (Exception e) {
				LOGGER.error("logJobResult: Failed to get ems request for SLCoC volume DSIDs request. Reason: "
						+ e.getMessage());
			}

			// Audit-only logging posts nothing to the systems.
			if (!ems && !asup) {
				return;
			}

			// post EMS and update AUTOSUPPORT to AdminVserver level
			try {
				// Cluster posting needs both the project's cluster details and an admin vserver;
				// otherwise it logs at info and falls through to the 7-Mode posting.
				if (operation.isClusterInfoAdded()) {
					OnTapGenericCModeOps genericCmodeOps = new OnTapGenericCModeOps(
							new ZapiRunnerCMode(session.getHostNameCMode()));
					VserverInfo clusterAdminVserverInfo = genericCmodeOps
							.getClusterAdminVserverInfo();
					if (clusterAdminVserverInfo != null) {
						// A second runner is bound to the admin vserver, so each request is sent
						// in that vserver's context.
						ZapiRunnerCMode zapiRunner = new ZapiRunnerCMode(
								session.getHostNameCMode(),
								clusterAdminVserverInfo.getVserverName());
						if (emsAsupErrorWarning != null) {
							zapiRunner.executeVserverizedZapi(emsAsupErrorWarning);
						}
						if (emsAsupSessionDetails != null) {
							zapiRunner.executeVserverizedZapi(emsAsupSessionDetails);
						}
						if (CollectionUtils.isNotEmpty(emsVolumeDSIDs)) {
							for (EmsAutosupportLogRequest req : emsVolumeDSIDs) {
								zapiRunner.executeVserverizedZapi(req);

							}
						}
						if (CollectionUtils
								.isNotEmpty(emsSLCoCVolumeDSIDs)) {
							for (EmsAutosupportLogRequest slCocVolReq : emsSLCoCVolumeDSIDs) {
								zapiRunner.executeVserverizedZapi(slCocVolReq);

							}
						}
					} else {
						LOGGER.info("logJobResult: Cannot post ems to the cluster as cluster admin Vserver information is not available.");
					}
				} else {
					LOGGER.info("logJobResult: Cannot post ems to the cluster as cluster information is not yet added to the project.");
				}
			} catch (Exception e) {
				LOGGER.error("logJobResult: Failed to post ems event to cluster. Reason: "
						+ e.getMessage());
			}

			// post EMS and update AUTOSUPPORT to 7-Mode
			try {
				// This step is independent of the cluster step: a failure there was already
				// caught, so the 7-Mode system still receives the same requests.
				ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(
						session.getHostName7Mode(), session.getVfiler());
				if (emsAsupErrorWarning != null) {
					zapiRunner7Mode.executeZapi(emsAsupErrorWarning);
				}
				if (emsAsupSessionDetails != null) {
					zapiRunner7Mode.executeZapi(emsAsupSessionDetails);
				}
				if (CollectionUtils.isNotEmpty(emsVolumeDSIDs)) {
					for (EmsAutosupportLogRequest req : emsVolumeDSIDs) {
						zapiRunner7Mode.executeZapi(req);
					}
				}
				if (CollectionUtils.isNotEmpty(emsSLCoCVolumeDSIDs)) {
					for (EmsAutosupportLogRequest slCocVolReq : emsSLCoCVolumeDSIDs) {
						zapiRunner7Mode.executeZapi(slCocVolReq);
					}
				}

			} catch (Exception e) {
				LOGGER.error("logJobResult: Failed to post ems event to 7-Mode system. Reason: "
						+ e.getMessage());
			}
		}
	}

	/**
	 * This method splits the given string based on the specified chunk size,
	 * only at intervals of ',' (comma)
	 * 
	 * @param s
	 * @param chunkSize
	 * @return
	 */
	private static String[] splitByLength(String s, int chunkSize) {
		// Walks the string in windows of chunkSize, cuts each window back to its last comma
		// (keeping the comma), and restarts just after that comma; a final remainder shorter than
		// chunkSize is taken whole. For "11,22,33,44" with chunkSize 6, the first window "11,22,"
		// ends at its comma, the next start is 6, and the remainder "33,44" is shorter than 6,
		// giving ["11,22,", "33,44", null].
		int arraySize = (int) Math.ceil((double) s.length()
				/ (double) chunkSize);
		// The array has one slot more than ceil(length/chunkSize) because comma cuts can make
		// chunks shorter; unused slots stay null and callers skip them.
		String[] returnArray = new String[arraySize + 1];
		int length = s.length();
		int lastindex = 0;
		int index = 0;
		if (chunkSize < length) {
			for (int i = 0; i < length; i = ((i + lastindex) + 1)) {
				if ((length - i) < chunkSize) {
					returnArray[index++] = s.substring(i);
					break;
				} else {
					String s1 = s.substring(i, (i + chunkSize));
					lastindex = s1.lastIndexOf(',');
					returnArray[index++] = s1.substring(0, (lastindex + 1));
				}
			}
		} else
			returnArray[index++] = s;
		return returnArray;
	}

	/**
	 * This API generates EMS message for DSIDs for all target volumes.
	 * 
	 * @param transitionOperation
	 * @param asup
	 * @param ems
	 * @return
	 * @throws TransitionSessionException
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	private LinkedHashSet<EmsAutosupportLogRequest> getEmsVolumeDSIDsRequest(
			TransitionOperation transitionOperation, boolean asup, boolean ems)
			throws TransitionSessionException, ZapiExecutionException,
			CredentialBankException {
		LinkedHashSet<EmsAutosupportLogRequest> getEmsVolumeDSIDs = new LinkedHashSet<EmsAutosupportLogRequest>();
		if (transitionOperation == TransitionOperation.START
				|| transitionOperation == TransitionOperation.PRECUTOVER
				|| transitionOperation == TransitionOperation.CUTOVER) {
			String vserverName = operation.getVserverName();
			StringBuffer desBuffr = new StringBuffer();
			// Header shared by every chunk: Project:name:uuid;7M:systemId:vfiler; and, when the
			// cluster is added, CM:clusterUuid:SVM:vserver;.
			desBuffr.append("Project:").append(session.getSessionName())
					.append(":").append(session.getUuid()).append(";");
			desBuffr.append("7M:")
					.append(operation.getFilerInfo().getSystemId())
					.append(":").append(operation.getVfiler()).append(";");
			if (operation.isClusterInfoAdded()) {
				desBuffr.append("CM:")
						.append(operation.getClusterInfo().getClusterUuid())
						.append(":");
				desBuffr.append("SVM:").append(vserverName).append(";");
			}
			int sessionLength = desBuffr.toString().length();
			// Room left for DSIDs in each description; for example, a 140-character header leaves
			// 460 characters per chunk.
			int availableLength = maxEMSdescriptionLength - sessionLength;
			Set<String> targetCmodeVolumes = session.getCModeVolumes();
			List<String> dsid = new ArrayList<String>();
			Map<String, VolumeAttributes> vserverMap = operation
					.getSessionVserverVolsInfoMap();
			try {
				if (MapUtils.isNotEmpty(vserverMap)) {
					// Target volume names from the session are looked up in the operation's
					// vserver volume map; a blank DSID is logged at debug level and skipped.
					for (String targetCmodeVolume : targetCmodeVolumes) {
						VolumeAttributes volumeAttributes = vserverMap
								.get(targetCmodeVolume);
						String dsidToString = volumeAttributes
								.getVolumeIdAttributes().getDsid().toString();
						if (StringUtils.isNotBlank(dsidToString)) {
							dsid.add(dsidToString);
						} else {
							LOGGER.debug("Volume cannot be Created");
						}
					}
				}
				if (CollectionUtils.isNotEmpty(dsid)) {
					// DSIDs are joined with commas so that splitByLength cuts only between whole
					// DSIDs.
					String dsidString = StringUtils.join(dsid, ',');
					String[] splitedStrings = splitByLength(dsidString,
							availableLength);
					// Each non-null chunk becomes its own request carrying the same header, and
					// the LinkedHashSet keeps them in chunk order.
					for (String splitedString : splitedStrings) {
						if (splitedString != null) {
							getEmsVolumeDSIDs
									.add(getEmsVolumeRequest(
											transitionOperation, splitedString,
											desBuffr, asup, 8010L));
						}
					}
				}
			} catch (Exception e) {
				// Any failure is logged, and the set is returned with whatever requests were added
				// before it.
				LOGGER.error("logJobResult: Failure Reason: " + e.getMessage());
			}
		}
		return getEmsVolumeDSIDs;
	}

	/**
	 * This API generates EMS message for DSIDs for all SnapLock CoC volumes.
	 * 
	 * @param transitionOperation
	 * @param asup
	 * @param ems
	 * @return
	 * @throws TransitionSessionException
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	private LinkedHashSet<EmsAutosupportLogRequest> getEmsSnapLockChainofCustodyVolumeDSIDsRequest(
			TransitionOperation transitionOperation, boolean asup, boolean ems)
			throws TransitionSessionException, ZapiExecutionException,
			CredentialBankException {
		LinkedHashSet<EmsAutosupportLogRequest> getEmsSLCoCVolumeDSIDs = new LinkedHashSet<EmsAutosupportLogRequest>();
		// Only the SnapLock chain-of-custody operation yields requests here; any other operation
		// returns the empty set.
		if (transitionOperation == TransitionOperation.SNAPLOCK_CHAIN_OF_CUSTODY) {
			String vserverName = operation.getVserverName();
			StringBuffer desBuffr = new StringBuffer();
			desBuffr.append("Project:").append(session.getSessionName())
					.append(":").append(session.getUuid()).append(";");
			desBuffr.append("7M:")
					.append(operation.getFilerInfo().getSystemId())
					.append(":").append(operation.getVfiler()).append(";");
			if (operation.isClusterInfoAdded()) {
				desBuffr.append("CM:")
						.append(operation.getClusterInfo().getClusterUuid())
						.append(":");
				desBuffr.append("SVM:").append(vserverName).append(";");
			}
			int sessionLength = desBuffr.toString().length();
			int availableLength = maxEMSdescriptionLength - sessionLength;
			// Keys of the session's SnapLock CoC map are resolved through the session volume map
			// to a target volume name, which is then the key into the vserver volume map.
			Set<String> slCoCVolumes = session.getSnaplockCocVolumeInfoMap()
					.keySet();
			// This map contains the target volume info map with vol name and
			// CmodeVolume info objects
			Map<String, CmodeVolumeInfo> targetVolumeMap = session.getVolumeMap();
			List<String> dsid = new ArrayList<String>();
			// Map of volume name and VolumeAttributes
			Map<String, VolumeAttributes> vserverMap = operation
					.getOnTapWaflCModeOps().fetchVserverVolInfoMap();
			try {
				if (MapUtils.isNotEmpty(vserverMap)) {
					for (String slCoCVolume : slCoCVolumes) {
						// Retrieve the target volume name
						CmodeVolumeInfo targetVolInfo = targetVolumeMap
								.get(slCoCVolume);
						String volumeName = targetVolInfo.getVolumeName();
						// Get the VolumeAttributes using the target volume name
						VolumeAttributes volumeAttributes = vserverMap
								.get(volumeName);
						// A volume missing from the map or without ID attributes yields null,
						// which the blank check below turns into a debug log instead of a DSID.
						String dsidToString = null != volumeAttributes
								&& null != volumeAttributes
										.getVolumeIdAttributes() ? volumeAttributes
								.getVolumeIdAttributes().getDsid().toString()
								: null;
						if (StringUtils.isNotBlank(dsidToString)) {
							dsid.add(dsidToString);
						} else {
							LOGGER.debug(
									"Failed to fetch volume DSID information for the volume = '{}'",
									volumeName);
						}
					}
				}
				if (CollectionUtils.isNotEmpty(dsid)) {
					String dsidString = StringUtils.join(dsid, ',');
					String[] splitedStrings = splitByLength(dsidString,
							availableLength);
					for (String splitedString : splitedStrings) {
						if (splitedString != null) {
							getEmsSLCoCVolumeDSIDs
									.add(getEmsVolumeRequest(
											transitionOperation, splitedString,
											desBuffr, asup, 8011L));
						}
					}
				}
			} catch (Exception e) {
				LOGGER.error("logJobResult: Failure Reason: " + e.getMessage());
			}
		}
		return getEmsSLCoCVolumeDSIDs;
	}

	/**
	 * This API generates EMS message to log vol DSIDs and other details related
	 * to the volume
	 * 
	 * @param transitionOperation
	 * @param volDes
	 * @param desBuffer
	 * @param asup
	 * @param eventId
	 * @return
	 */
	private EmsAutosupportLogRequest getEmsVolumeRequest(
			TransitionOperation transitionOperation, String volDes,
			StringBuffer desBuffer, boolean asup, Long eventId) {
		// Builds one request per DSID chunk with the category suffix vols and the event ID the
		// caller passes; returns null if building fails.
		EmsAutosupportLogRequest getEmsVolumeDSIDs = null;
		// A fresh buffer keeps the caller's header buffer unchanged for the next chunk; the
		// description ends up as the header followed by Vols:<chunk>;.
		StringBuffer desBuffr = new StringBuffer();
		try {
			String newCategory = getCategory(session, transitionOperation,
					"vols");
			getEmsVolumeDSIDs = createEmsAutosupportLogRequest(asup,
					newCategory);
			getEmsVolumeDSIDs.withEventId(eventId);
			desBuffr.append(desBuffer.toString());
			desBuffr.append("Vols:").append(volDes).append(";");
			getEmsVolumeDSIDs.withEventDescription(desBuffr.toString());
		} catch (Exception e) {
			LOGGER.error("logJobResult: Failed to ems post event. Reason: "
					+ e.getMessage());
		}
		return getEmsVolumeDSIDs;
	}

	private EmsAutosupportLogRequest getEmsSessionDetailsRequest(
			TransitionOperation transitionOperation, boolean asup, boolean ems) {
		EmsAutosupportLogRequest emsAsupSessionDetailsRequest = null;
		try {
			// Built only when EMS or AutoSupport is wanted, and only for START, PRECUTOVER,
			// CUTOVER and SNAPLOCK_CHAIN_OF_CUSTODY; otherwise null is returned and no session
			// details are posted.
			if (ems || asup) {
				String category = getCategory(session, transitionOperation,
						transitionOperation.getOperationString());
				if (transitionOperation == TransitionOperation.START
						|| transitionOperation == TransitionOperation.PRECUTOVER
						|| transitionOperation == TransitionOperation.CUTOVER
						|| transitionOperation == TransitionOperation.SNAPLOCK_CHAIN_OF_CUSTODY) {
					emsAsupSessionDetailsRequest = createEmsAutosupportLogRequest(
							asup, category);
					emsAsupSessionDetailsRequest = emsSessionHighLevelDetails(
							asup, category, transitionOperation);
				}
			}
		} catch (Exception e) {
			LOGGER.error("logJobResult: Failed to ems post event. Reason: "
					+ e.getMessage());
		}
		return emsAsupSessionDetailsRequest;
	}

	private EmsAutosupportLogRequest createEmsAutosupportLogRequest(
			boolean asup, String category) {
		EmsAutosupportLogRequest emsAsupRequest = new EmsAutosupportLogRequest();
		// Falls back to "unknown" if the local host cannot be resolved, so a request is still
		// produced.
		String hostName = "unknown";
		try {
			hostName = InetAddress.getLocalHost().getCanonicalHostName();
		} catch (UnknownHostException e) {
			LOGGER.error("logJobResult: Failed to get the local host name. Reason: "
					+ e.getMessage());
		}
		// common information fields
		emsAsupRequest.withAutoSupport(asup);
		emsAsupRequest.withEventSource(VersionProperties.getProductName());
		emsAsupRequest.withAppVersion(VersionProperties.getVersionNumber());
		emsAsupRequest.withCategory(category);
		emsAsupRequest.withComputerName(hostName);
		// All ems events are posted at INFO severity
		emsAsupRequest.withLogLevel(AuditPriority.INFO.getEmsLogLevel());
		return emsAsupRequest;
	}

	private EmsAutosupportLogRequest getEmsRequestForErrorsWarning(
			TransitionOperation transitionOperation, boolean asup, boolean audit) {

		EmsAutosupportLogRequest emsAsupRequest = null;
		try {
			String category = getCategory(session, transitionOperation,
					transitionOperation.getOperationString());
			emsAsupRequest = createEmsAutosupportLogRequest(asup, category);
			AuditLabel auditLabel = AuditLabel.ACTION;
			Collection<String> errors = new HashSet<String>();
			Collection<String> warnings = new HashSet<String>();
			Integer errorsCount = 0;
			Integer warningsCount = 0;

			// Blocking errors and serious warnings are counted per entry, but their codes are kept
			// in sets: three errors with codes A, A and B give E:3, with EC listing A and B once
			// each. Other result types are ignored.
			for (ResultEntry entry : getJobResultList()) {
				if (entry.getResult().getType() == ResultEntry.Type.BLOCKING_ERROR) {
					errors.add(entry.getResult().getCode());
					errorsCount++;
				} else if (entry.getResult().getType() == ResultEntry.Type.SERIOUS_WARNING) {
					warnings.add(entry.getResult().getCode());
					warningsCount++;
				}
			}

			StringBuffer desBuffer = new StringBuffer();
			// Fields are appended in a fixed order: Project, then VC and SZ for cutover, T, M for
			// precutover, E, W, EC and WC, each ending with ';'.
			desBuffer.append("Project:" + session.getSessionName() + ":"
					+ session.getUuid() + ";");
			if (transitionOperation == TransitionOperation.CUTOVER) {
				desBuffer.append("VC:" + session.getNumberOfVolumes() + ";");
				desBuffer.append("SZ:" + getOverAllTransferedVolumeSize() + ";");
			}
			// A non-positive duration leaves out the T field.
			if (jobInfo.getDuration() > 0) {
				// Elapsed time is shown as minutes:seconds with no hours field; 125000 ms gives
				// "02:05" and 3700000 ms gives "61:40".
				String elapsedTime = String.format(
						"%02d:%02d",
						TimeUnit.MILLISECONDS.toMinutes(jobInfo.getDuration()),
						TimeUnit.MILLISECONDS.toSeconds(jobInfo.getDuration())
								% 60);
				desBuffer.append("T=" + elapsedTime + ";");
			}

			if (transitionOperation == TransitionOperation.PRECUTOVER) {
				desBuffer.append("M:");
				desBuffer.append(getPrecutoverMode().getModeId());
				desBuffer.append(";");
			}

			if (errorsCount > 0) {
				auditLabel = AuditLabel.ERR;
				emsAsupRequest.withEventId(1001L);
				auditLabel = AuditLabel.ERR;
				auditLabel = AuditLabel.ERR;
				desBuffer.append("E:" + errorsCount.toString() + ";");
			} else
				emsAsupRequest.withEventId(1000L);

			// Final event ID is the operation's base plus one when errors exist; for example,
			// PRECUTOVER with two errors gives 5001.
			Long eventId = determineEventId(errorsCount, transitionOperation);
			emsAsupRequest.withEventId(eventId);

			if (warningsCount > 0)
				desBuffer.append("W:" + warningsCount.toString() + ";");

			if (errorsCount > 0)
				desBuffer.append("EC:" + StringUtils.join(errors, ",") + ";");

			if (warningsCount > 0)
				desBuffer.append("WC:" + StringUtils.join(warnings, ",") + ";");

			emsAsupRequest.withEventDescription(desBuffer.toString());

			// The audit record reuses the same description prefixed with the category, labelled
			// ERR when errors were found and ACTION otherwise.
			if (audit) {
				AUDIT_LOGGER.log(auditLabel, AuditPriority.INFO,
						category + ":" + desBuffer.toString());
			}
		} catch (Exception e) {
			LOGGER.error("logJobResult: Failed to ems post event. Reason: "
					+ e.getMessage());
		}
		return emsAsupRequest;
	}

	private EmsAutosupportLogRequest emsSessionHighLevelDetails(boolean asup,
			String category, TransitionOperation transitionOperation)
			throws TransitionSessionException {
		// Description is sessionName:sessionUuid;7M:systemId:vfiler;, plus CM:clusterUuid:vserver;
		// when cluster info is added. The UUID here comes from the operation's session info cache
		// rather than from the session.
		StringBuffer desBuffer = new StringBuffer();
		desBuffer.append(session.getSessionName());
		desBuffer.append(":");
		desBuffer.append(operation.getSessionInfoCache().getSessionUuid());
		desBuffer.append(";7M:");
		desBuffer.append(operation.getFilerInfo().getSystemId());

		desBuffer.append(":");
		desBuffer.append(operation.getVfiler());
		desBuffer.append(";");
		if (operation.isClusterInfoAdded()) {
			desBuffer.append("CM:");
			desBuffer.append(operation.getClusterInfo().getClusterUuid());
			desBuffer.append(":");
			desBuffer.append(operation.getVserverName());
			desBuffer.append(";");
		}
		EmsAutosupportLogRequest emsAsupRequest = createEmsAutosupportLogRequest(
				asup, category);
		// Event ID is the operation's base plus two; for example, START gives 2002.
		emsAsupRequest
				.withEventId(determineEventBaseId(transitionOperation) + 2L);
		emsAsupRequest.withEventDescription(desBuffer.toString());
		return emsAsupRequest;
	}

	private String getOverAllTransferedVolumeSize() {
		// Sums the used size of every 7-Mode transition candidate volume and formats it for
		// display; with no operation the sum stays zero.
		BigInteger overAllVolumeSize = BigInteger.ZERO;
		if (getOperation() != null) {
			Map<String, VolumeInfo> transCandidate7ModeVolsInfoMap = getOperation()
					.getOperationsInfoCache().getSessionOnTapInfoCache()
					.getTransCandidate7ModeVolsInfoMap();
			for (VolumeInfo volumeInfo : transCandidate7ModeVolsInfoMap
					.values()) {
				overAllVolumeSize = overAllVolumeSize.add(volumeInfo
						.getSizeUsed());

			}
		}
		return new SimpleDataConverter(overAllVolumeSize)
				.convertToPrintableFormat();

	}

	private Long determineEventId(Integer errorsCount,
			TransitionOperation operation) {
		// The base is 0 for any operation not listed in determineEventBaseId, so errors there give
		// 1.
		Long eventId = determineEventBaseId(operation);
		if (errorsCount > 0) {
			eventId++;
		}
		return eventId;
	}

	private Long determineEventBaseId(TransitionOperation operation) {
		// Each listed operation maps to its own thousand-range base; operations not listed keep 0.
		Long eventId = 0L;
		if (operation == TransitionOperation.PRECHECK)
			eventId = 1000L;
		else if (operation == TransitionOperation.START)
			eventId = 2000L;
		else if (operation == TransitionOperation.CUTOVER)
			eventId = 3000L;
		else if (operation == TransitionOperation.ABORT)
			eventId = 4000L;
		else if (operation == TransitionOperation.PRECUTOVER)
			eventId = 5000L;
		else if (operation == TransitionOperation.SNAPLOCK_CHAIN_OF_CUSTODY)
			eventId = 6000L;

		return eventId;
	}

	private String getCategory(TransitionSession session,
			TransitionOperation transitionOperation, String categoryType)
			throws TransitionSessionException {
		// Category is workflow description, session type and categoryType joined by ':', where
		// categoryType is the operation string for summaries or vols for DSID requests.
		StringBuffer category = new StringBuffer(
				TransitionWorkflow.CBT.getWorflowDescription()).append(":")
				.append(operation.getType().getSessionTypeString())
				.append(":").append(categoryType);
		return category.toString();
	}

	public void enableStreamManager() {
		// Requires setSession to have been called, since it reads the session name.
		StreamManager.enableStreamManager(session.getSessionName());
	}

	public TransitionSession getSession() {
		return session;
	}

	/**
	 * Must be called before any logging method or enableStreamManager, all of which read this
	 * field.
	 */
	public void setSession(TransitionSession session) {
		this.session = session;
	}

	/**
	 * CBT jobs have no post-processing step, so this override does nothing.
	 */
	@Override
	public void doPostProcessing() {
		/*
		 * Do nothing
		 */
	}
}
