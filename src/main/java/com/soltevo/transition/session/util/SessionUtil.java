/*
 * Static helpers for transition sessions. They convert session types, states, substates and
 * statuses between strings and enums, and they query cluster SnapMirror relationships to work out
 * a session's copy substate, per-volume pair details and per-state volume counts. They also
 * classify volumes, vservers and LIFs as existing, new or created, and they turn schedule strings
 * into TransitionSessionScheduleInfo objects. Calendar arithmetic then finds the schedule active
 * at a time, the next one to start, and whether the stream count must drop. Each SnapMirror method
 * takes an optional OnTapDpgCModeOps and builds one from the session's cluster host and vserver
 * when given null. Shared state is limited to the static lookup maps and TIME_FORMAT.
 */
package com.soltevo.transition.session.util;

import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.ontap.api.system.ReplicationTransferInfo;
import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.ClusterModeVolumeInformation;
import com.soltevo.transition.api.transition.SnapmirrorHistoryInfo;
import com.soltevo.transition.api.transition.SnapmirrorStatusInfo;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.api.transition.TransitionSnapmirrorInfo;
import com.soltevo.transition.api.transition.VolumePairInfo;
import com.soltevo.transition.api.transition.VolumesSnapmirrorInfo;
import com.soltevo.transition.common.constants.ResourceStatusContstants;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.constants.TransitionWeekDays;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.container.VserverInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionScheduleInfo;
import com.soltevo.transition.session.dal.TransitionSessionStatus;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.streammanager.JsonSnapmirrorHistory;
import com.soltevo.transition.session.streammanager.SnapmirrorHistoryEntry;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * The private constructor keeps this class from being instantiated outside itself, so its helpers
 * are reached statically.
 */
public final class SessionUtil {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(SessionUtil.class);
	
	/**
	 * Two-way map from lowercase type name to TransitionSessionType, filled by the static block
	 * below. get converts a name to a type and getKey converts back, so each name and each type
	 * may appear only once.
	 */
	public static final BidiMap SESSION_TYPE_MAP = new DualHashBidiMap();
	public static final BidiMap SESSION_STATE_MAP = new DualHashBidiMap();
	public static final BidiMap SESSION_SUBSTATE_MAP = new DualHashBidiMap();
	
	/**
	 * Pads a number to at least two digits, so 7 is formatted as "07". getPrintableScheduleTime
	 * uses it to build "HH:MM" text.
	 */
	public static final NumberFormat TIME_FORMAT=new DecimalFormat("00");
	
	static {
		// Keys are matched exactly, so "Primary" or " primary" finds no type.
		SESSION_TYPE_MAP.put("primary", TransitionSessionType.PRIMARY);
		SESSION_TYPE_MAP.put("secondary", TransitionSessionType.SECONDARY);
		SESSION_TYPE_MAP.put("standalone", TransitionSessionType.STANDALONE);
	}
	/**
	 * Returns null for a null name or any name not in SESSION_TYPE_MAP.
	 */
	public static TransitionSessionType getTransitionSessionType(String tranSessionType) {
		return (TransitionSessionType)SESSION_TYPE_MAP.get(tranSessionType);
	}

	/**
	 * Reverse lookup by value; a type missing from the map gives null.
	 */
	public static String getTransitionSessionTypeStr(TransitionSessionType tranSessionType) {
		return (String)SESSION_TYPE_MAP.getKey(tranSessionType);
	}
	
	public static TransitionSessionState getTransitionSessionState(String tranSessionState) {
		// A null, empty or whitespace-only value gives null without consulting the enum.
		return StringUtils.isBlank(tranSessionState)? null : TransitionSessionState.getStateFromValue(tranSessionState);
	}

	public static String getTransitionSessionStateStr(TransitionSessionState tranSessionState) {
		// A null state becomes "" so that callers can concatenate the result without checks.
		return null == tranSessionState? "" : tranSessionState.getValue();
	}

	public static TransitionSessionSubstate getTransitionSessionSubstate(String tranSessionSubstate) {
		// A blank value gives null before TransitionSessionSubstate is consulted.
		return StringUtils.isBlank(tranSessionSubstate)? null : TransitionSessionSubstate.getSubstateFromValue(tranSessionSubstate);
	}

	public static String getTransitionSessionSubstateStr(TransitionSessionSubstate tranSessionSubstate) {
		// A null substate becomes "", like the state variant above.
		return null == tranSessionSubstate? "" : tranSessionSubstate.getValue();
	}

	/**
	 * Maps a session state and substate to the coarser session status: a copy that is paused
	 * gives COPY_PAUSE, and a session in precutover, which keeps copying, gives COPY.
	 * 
	 * @return the status, or null when the state is null
	 */
	public static TransitionSessionStatus getTransitionSessionStatus(TransitionSessionState tranSessionState,
			TransitionSessionSubstate tranSessionSubstate) {
		if (tranSessionState == null) {
			return null;
		}
		switch (tranSessionState) {
		case COPY:
			// Only the two pause substates produce COPY_PAUSE; any other substate of COPY,
			// including null, gives COPY.
			return (TransitionSessionSubstate.COPY_PAUSE == tranSessionSubstate
					|| TransitionSessionSubstate.COPY_UPDATE_PAUSE == tranSessionSubstate)
							? TransitionSessionStatus.COPY_PAUSE : TransitionSessionStatus.COPY;
		case PRECUTOVER:
			return TransitionSessionStatus.COPY;
		default:
			// Every other state is matched by enum constant name, so TransitionSessionStatus must
			// declare a constant with the same name. Otherwise valueOf throws
			// IllegalArgumentException.
			return TransitionSessionStatus.valueOf(tranSessionState.name());
		}
	}

	/**
	 * @return the session state a status stands for (COPY_PAUSE is the COPY state), or null for a
	 *         null status
	 */
	public static TransitionSessionState getTransitionSessionState(TransitionSessionStatus tranSessionStatus) {
		if (tranSessionStatus == null) {
			return null;
		}
		// Status COPY maps back to state COPY. A PRECUTOVER state therefore goes to status COPY
		// and returns as COPY, not PRECUTOVER.
		return (TransitionSessionStatus.COPY_PAUSE == tranSessionStatus) ? TransitionSessionState.COPY
				: TransitionSessionState.valueOf(tranSessionStatus.name());
	}

	/**
	 * @return the display value of a status: the value of its state, or of the COPY_PAUSE substate
	 *         for COPY_PAUSE; "" for null
	 */
	public static String getTransitionSessionStatusStr(TransitionSessionStatus tranSessionStatus) {
		// A null status skips this branch and gets "" through the two null-tolerant helpers below.
		if (TransitionSessionStatus.COPY_PAUSE == tranSessionStatus) {
			return TransitionSessionSubstate.COPY_PAUSE.getValue();
		}
		return getTransitionSessionStateStr(getTransitionSessionState(tranSessionStatus));
	}
	
	public static TransitionOperation getTransitionOperation(String transitionOperation) {
		return TransitionOperation.getTransitionOperation(transitionOperation);
	}

	public static String getTransitionOperationStr(TransitionOperation transitionOperation) {
		// The operation must not be null, because its method is called directly.
		return transitionOperation.getOperationString();
	}
	
	private SessionUtil() {
	}
	
	public static String getVserverStatus(VserverInfo vserverInfo) {
		// A new vserver that is not yet created leaves status null; the volume and LIF variants
		// return NEW in that case. The vserverInfo argument must not be null.
		String status = null;
		
		if (vserverInfo.isNewVserver()) {
			if (vserverInfo.isCreated()) {
				status = ResourceStatusContstants.OK_CREATED.getStringValue();
			}
		} else {
			status = ResourceStatusContstants.EXISTING.getStringValue();
		}
		
		return status;
	}
	
	public static TransitionSessionSubstate getSessionSubstate(TransitionSession session) throws TransitionSessionException {
		// Passing null ops makes the two-argument overload build its own connection from the
		// session.
		return getSessionSubstate(session, null);
	}
	
	/**
	 * Returns null unless the session is in COPY or PRECUTOVER. A stored PREPARING or READ_WRITE
	 * substate is returned unchanged without contacting the cluster. Otherwise the relationships
	 * of all volume pairs are folded into flags and resolved with priority unknown, then pause,
	 * then broken, then baseline, then update.
	 */
	public static TransitionSessionSubstate getSessionSubstate(TransitionSession session, OnTapDpgCModeOps onTapDpgCModeOps) throws TransitionSessionException {
		TransitionSessionSubstate substate = null;
		
		/*
		 * get relationship state
		 */
		if (needToFetchSessionSubState(session)) {
			// The stored substate both gates the cluster query and decides whether COPY_RESYNC is
			// kept or cleared below.
			TransitionSessionSubstate sessionSubstate = session.getSubstate();
			if (!(TransitionSessionSubstate.PREPARING == sessionSubstate ||
				TransitionSessionSubstate.READ_WRITE == sessionSubstate)) {
				boolean isCopyUnknown = false;
				boolean isCopyBroken = false;
				boolean isCopyBaseLine = false;
				// isCopyPause starts true and is cleared by the first volume whose relationship
				// status is not "quiesced", so COPY_PAUSE needs every volume to be quiesced.
				boolean isCopyPause = true;
				try {
					// Reusing a caller's ops lets several lookups share one cluster connection.
					OnTapDpgCModeOps dpgCModeOps = onTapDpgCModeOps;
					if (dpgCModeOps == null) {
						String vserver = session.getClusterInfo().getVserverInfo().getVserverName();
						dpgCModeOps =
								new OnTapDpgCModeOps(new ZapiRunnerCMode(session.getHostNameCMode(), vserver));
					}
					
					// One fetch covers all of the session's cluster-mode volumes, and the result
					// is keyed by cluster-mode volume name.
					Map<String, SnapmirrorInfo> snapMirrorMap = 
							dpgCModeOps.fetchSnapmirrorInfo(session.getCModeVolumes());
					
					for (CmodeVolumeInfo cmodeVolumeInfo : session.getVolumeMap().values()) {
						SnapmirrorInfo snapMirrorInfo =
								snapMirrorMap.get(cmodeVolumeInfo.getVolumeName());
						TransitionSnapmirrorInfo volSnapMirrorInfo = new TransitionSnapmirrorInfo();
						// When the map has no entry, populateSnapmirrorInfo copies nothing. A
						// present source with a blank state or status arrives as "Unknown" rather
						// than null.
						populateSnapmirrorInfo(snapMirrorInfo, volSnapMirrorInfo);
						
						String volSnapMirrorState = volSnapMirrorInfo.getMirrorState();
						String volSnapMirrorStatus = volSnapMirrorInfo.getRelationshipStatus();
						// A missing state makes the whole session unknown. The loop stops here,
						// because no later volume can change a result that unknown already wins.
						if (volSnapMirrorState == null) {
							isCopyUnknown = true;
							isCopyPause = false;
							break;
						}
						// A null status counts as not quiesced.
						if (isCopyPause && 
								!(volSnapMirrorStatus != null && volSnapMirrorStatus.equalsIgnoreCase("quiesced"))) {
							isCopyPause = false;
						}
						// A relationship in neither broken-off nor uninitialized, such as
						// snapmirrored, sets no flag and so leads to COPY_UPDATE.
						if (volSnapMirrorState.equalsIgnoreCase("broken-off")) {
							isCopyBroken = true;
							continue;
						}
						if (volSnapMirrorState.equalsIgnoreCase("uninitialized")) {
							isCopyBaseLine = true;
							continue;
						}
					}
				} catch (CredentialBankException e) {
					LOGGER.error("Credentials error", e);
					isCopyUnknown = true;
					isCopyPause = false;
				} catch (ZapiExecutionException e) {
					LOGGER.error("Zapi Execution error", e);
					isCopyUnknown = true;
					isCopyPause = false;
				}
				
				// Example: with volumes in broken-off, uninitialized and snapmirrored states and
				// none quiesced, both the broken and baseline flags are set, and broken wins to
				// give COPY_BROKEN.
				if (isCopyUnknown) {
					substate = TransitionSessionSubstate.COPY_UNKNOWN;	
				} else if (isCopyPause) {
					substate = TransitionSessionSubstate.COPY_PAUSE;
				} else if (isCopyBroken) {
					// A resync in progress is still reported as COPY_RESYNC while any relationship
					// remains broken-off.
					if (TransitionSessionSubstate.COPY_RESYNC == sessionSubstate) {
						substate = TransitionSessionSubstate.COPY_RESYNC;
					} else {
						substate = TransitionSessionSubstate.COPY_BROKEN;
					}
				} else if (isCopyBaseLine) {
					if (TransitionSessionSubstate.COPY_RESYNC == sessionSubstate) {
						// With nothing broken, a stored COPY_RESYNC is cleared on the passed
						// session as a side effect, and the live state is reported instead.
						session.setSubstate(null);
					}
					substate = TransitionSessionSubstate.COPY_BASELINE;
				} else {
					if (TransitionSessionSubstate.COPY_RESYNC == sessionSubstate) {
						// The same clearing happens when every relationship is mirrored, so a
						// finished resync does not linger.
						session.setSubstate(null);
					}
					substate = TransitionSessionSubstate.COPY_UPDATE;
				}
			} else {
				// PREPARING and READ_WRITE are kept as stored, since the relationships are not
				// consulted in those substates.
				substate = sessionSubstate;
			}
		}
		
		return substate;
	}
	
	public static String buildStateWithStatusForMessage(TransitionSessionState sessionState, 
			TransitionSessionSubstate sessionSubstate) {
		
		// A null state yields "", even when a substate is given.
		if (sessionState == null) {
			return "";
		}
		
		StringBuffer stateWithStatus = new StringBuffer(
				SessionUtil.getTransitionSessionStateStr(sessionState));
		if (sessionSubstate != null) {
			// Builds "<state value> with status <substate value>"; with a null substate only the
			// state value is returned.
			stateWithStatus.append(" with status ")
				.append(SessionUtil.getTransitionSessionSubstateStr(sessionSubstate));
		}
		
		return stateWithStatus.toString();
	}
	
	public static void populateSnapmirrorInfo(
			SnapmirrorInfo source,
			TransitionSnapmirrorInfo destination) {
		
		// Either side being null makes this a no-op, leaving the destination's fields as they
		// were.
		if (source == null || destination == null) {
			return;
		}
		
		destination.setCurrentTransferError(source.getCurrentTransferError());
		destination.setCurrentTransferPriority(source.getCurrentTransferPriority());
		destination.setCurrentTransferType(source.getCurrentTransferType());
		destination.setDestinationCluster(source.getDestinationCluster());
		destination.setDestinationLocation(source.getDestinationLocation());
		destination.setDestinationVolume(source.getDestinationVolume());
		destination.setDestinationVserver(source.getDestinationVserver());
		destination.setExportedSnapshot(source.getExportedSnapshot());
		// Each timestamp is converted with toDate only when present, so absent timestamps stay
		// null instead of throwing.
		destination.setExportedSnapshotTimestamp(
				(source.getExportedSnapshotTimestamp() != null)? source.getExportedSnapshotTimestamp().toDate() : null);
		destination.setConstituent(source.isConstituent());
		destination.setHealthy(source.isHealthy());
		
		destination.setLagTime((source.getLagTime() != null)? source.getLagTime().toDate() : null);
		destination.setLastTransferDuration(source.getLastTransferDuration());
		destination.setLastTransferEndTimestamp(
				(source.getLastTransferEndTimestamp() != null)? source.getLastTransferEndTimestamp().toDate() : null);
		destination.setLastTransferError(source.getLastTransferError());
		destination.setLastTransferErrorCodes(source.getLastTransferErrorCodes());
		destination.setLastTransferFrom(source.getLastTransferFrom());
		destination.setLastTransferSize(source.getLastTransferSize());
		destination.setLastTransferType(source.getLastTransferType());
		destination.setMaxTransferRate(source.getMaxTransferRate());
		// A blank mirror state becomes "Unknown". A populated destination therefore never has a
		// blank state, which lets callers read a blank state as "nothing was copied".
		destination.setMirrorState(StringUtils.defaultIfBlank(source.getMirrorState(), "Unknown"));
		destination.setNewestSnapshot(source.getNewestSnapshot());
		destination.setNewestSnapshotTimestamp(
				(source.getNewestSnapshotTimestamp() != null)? source.getNewestSnapshotTimestamp().toDate() : null);
		destination.setPolicy(source.getPolicy());
		destination.setProgressLastUpdated(source.getProgressLastUpdated());
		destination.setRelationshipControlPlane(source.getRelationshipControlPlane());
		destination.setRelationshipId(source.getRelationshipId());
		destination.setRelationshipProgress(source.getRelationshipProgress());
		// The relationship status gets the same "Unknown" default.
		destination.setRelationshipStatus(StringUtils.defaultIfBlank(source.getRelationshipStatus(), "Unknown"));
		destination.setRelationshipType(source.getRelationshipType());
		destination.setSchedule(source.getSchedule());
		destination.setSnapshotCheckpoint(source.getSnapshotCheckpoint());
		destination.setSnapshotProgress(source.getSnapshotProgress());
		destination.setSourceCluster(source.getSourceCluster());
		destination.setSourceLocation(source.getSourceLocation());
		destination.setSourceVolume(source.getSourceVolume());
		destination.setSourceVserver(source.getSourceVserver());
		destination.setTransferSnapshot(source.getTransferSnapshot());
		destination.setTries(source.getTries());
		destination.setUnhealthyReason(source.getUnhealthyReason());
		destination.setVserver(source.getVserver());
	}
	
	public static String getCModeVolumeStatus(TransitionSession session, String sevenModeVol)
	throws TransitionSessionException {
		String status = null;
		// The 7-Mode volume must be in the session and paired with a non-null CmodeVolumeInfo,
		// because its flags are read directly.
		CmodeVolumeInfo cmodeVolumeInfo = session.getVolumeMap().get(sevenModeVol);
		// The result is three-way: a new volume is NEW until created and OK_CREATED after
		// creation, and a pre-existing volume is EXISTING.
		if (cmodeVolumeInfo.isNewVolume()) {
			if (cmodeVolumeInfo.isCreated()) {
				status = ResourceStatusContstants.OK_CREATED.getStringValue();
			} else {
				status = ResourceStatusContstants.NEW.getStringValue();
			}
		} else {
			status = ResourceStatusContstants.EXISTING.getStringValue();
		}
		return status;
	}

	public static VolumePairInfo getVolumePairInfo(TransitionSession session, 
			String vol7Mode) throws TransitionSessionException {
		// Wraps the single name in a set so the batch method can be reused. One name in gives at
		// most one pair out, which is taken as the result.
		Set<String> vols7Mode = new HashSet<String>();
		vols7Mode.add(vol7Mode);
		List<VolumePairInfo> volPairsInfo = getVolumePairsInfo(session, vols7Mode);
		VolumePairInfo volPairInfo = null;
		if (!CollectionUtils.isEmpty(volPairsInfo)) {
			volPairInfo = volPairsInfo.get(0);
		}
		return volPairInfo;
	}
	
	public static List<VolumePairInfo> getVolumePairsInfo(TransitionSession session, 
			Set<String> vols7Mode) throws TransitionSessionException {
		return getVolumePairsInfo(session, vols7Mode, null);
	}
	
	public static List<VolumePairInfo> getVolumePairsInfo(TransitionSession session, 
			Set<String> vols7Mode, OnTapDpgCModeOps onTapDpgCModeOps)
	throws TransitionSessionException {
		// Each requested name is checked against the session's volume map before any cluster call.
		Map<String, CmodeVolumeInfo> volPairInfo = session.getVolumeMap();
		for (String vol7Mode : vols7Mode) {
			VerificationUtil.verify7ModeVolAddedToSession(volPairInfo, vol7Mode);
		}
		
		// States PREPARATION, ABORTED, DELETED and COMPLETED skip the fetch and build no ops.
		// Pairs then carry only cluster-mode volume details and an empty SnapMirror info.
		boolean needToFetchVSM = needToFetchVolumeSnapMirrorStatus(session);
		OnTapDpgCModeOps dpgCModeOps = onTapDpgCModeOps;
		if (needToFetchVSM && dpgCModeOps == null) {
			String vserver = session.getClusterInfo().getVserverInfo().getVserverName();
			dpgCModeOps =
					new OnTapDpgCModeOps(new ZapiRunnerCMode(session.getHostNameCMode(), 
							vserver));
		}
		
		Map<String, SnapmirrorInfo> snapMirrorMap = null;
		String errorMessage = null;
		if (needToFetchVSM) {
			try {
				// Fetch failures are kept as a message rather than thrown, so each paired volume
				// reports the error while unpaired ones still come back.
				snapMirrorMap = dpgCModeOps.fetchSnapmirrorInfo(session.getCModeVolumes());
			} catch (ZapiExecutionException e) {
				errorMessage = e.getMessage();
			} catch (CredentialBankException e) {
				errorMessage = e.getMessage();
			}
		}
		
		ArrayList<VolumePairInfo> volumePairList = 
				new ArrayList<VolumePairInfo>();
		Map<String, CmodeVolumeInfo> volumePairMap = 
				session.getVolumeMap();
		for (String vol7Mode : vols7Mode) {
			VolumePairInfo pairInfo = new VolumePairInfo();
			pairInfo.setVolume7Mode(vol7Mode);
			// Every pair starts with an empty SnapMirror info, so callers get a non-null object
			// even when no fetch happens or the lookup finds nothing.
			pairInfo.setSnapmirrorInfo(new TransitionSnapmirrorInfo());
			
			CmodeVolumeInfo cmodeVolInfo = volumePairMap.get(vol7Mode);
			// A 7-Mode volume with no cluster-mode partner gets no SnapMirror lookup and no
			// cluster-mode details.
			if (cmodeVolInfo == null) {
				pairInfo.withVolumeCModeInfo(null);
			} else {			
				if (needToFetchVSM) {
					if (errorMessage != null) {
						pairInfo.setErrorMessage(errorMessage);
					} else if (snapMirrorMap != null) {		
						SnapmirrorInfo snapMirrorInfo = 
								snapMirrorMap.get(cmodeVolInfo.getVolumeName());
						TransitionSnapmirrorInfo transitionSnapmirrorInfo = 
								new TransitionSnapmirrorInfo();
						populateSnapmirrorInfo(snapMirrorInfo, transitionSnapmirrorInfo);
						
						// A blank state here means populateSnapmirrorInfo copied nothing, because
						// the volume had no entry. In COPY or PRECUTOVER, where a relationship
						// must exist, this becomes an error; in other states the empty info is
						// kept.
						if (transitionSnapmirrorInfo == null || 
								StringUtils.isBlank(
										transitionSnapmirrorInfo.getMirrorState())) {
							if (shouldCopyRelationshipExist(session)) {
								pairInfo.setErrorMessage(MsgKey.RELATIONSHIP_DOES_NOT_EXISTS.localize());
							}
						} else {	
							pairInfo.setSnapmirrorInfo(transitionSnapmirrorInfo);
						}
					}
				}
				
				// The status is looked up again by 7-Mode name, giving NEW, OK_CREATED or
				// EXISTING.
				String volPairState = 
						SessionUtil.getCModeVolumeStatus(session, vol7Mode);
				pairInfo.setVolumeCModeInfo(
						new ClusterModeVolumeInformation()
						.withName(cmodeVolInfo.getVolumeName())
						.withAggregate(cmodeVolInfo.getAggregate())
						.withCModeVolumeState(volPairState));
			}
			
			volumePairList.add(pairInfo);
		}
		
		return volumePairList;
	}
	
	public static SnapmirrorStatusInfo getSnapmirrorStatusInfo(
			TransitionSession session,
			Map<String, CmodeVolumeInfo> volumeMap, 
			OnTapDpgCModeOps onTapDpgCModeOps)
	throws TransitionSessionException {
		// Counting walks the caller's map, which may be a subset, but the fetch below always asks
		// for all of the session's cluster-mode volumes.
		Collection<CmodeVolumeInfo> cmodeVolumeInfos =
				volumeMap.values();
		
		SnapmirrorStatusInfo snapmirrorStatusInfo = null;
		// Returns null in states that need no fetch. Otherwise it returns a fully initialised
		// SnapmirrorStatusInfo even when the fetch fails.
		if (needToFetchVolumeSnapMirrorStatus(session)) {
			long copyBaseLineCount = 0;
			long copyUpdateCount = 0;
			long copyBrokenCount = 0;
			long copyUnknownCount = 0;
			long doesNotExistCount = 0;
			
			OnTapDpgCModeOps dpgCModeOps  = onTapDpgCModeOps;
			if (dpgCModeOps == null) {
				String vserver = session.getClusterInfo().getVserverInfo().getVserverName();
				dpgCModeOps = new OnTapDpgCModeOps(new ZapiRunnerCMode(session.getHostNameCMode(), vserver));
			}
			
			snapmirrorStatusInfo = createAndInitilizeSnapmirrorStatusInfo();
			Map<String, SnapmirrorInfo> snapMirrorMap = null;
			String errorMessage = null;
			try {
				snapMirrorMap =
						dpgCModeOps.fetchSnapmirrorInfo(session.getCModeVolumes());
			} catch (ZapiExecutionException e) {
				errorMessage = e.getMessage();
			} catch (CredentialBankException e) {
				errorMessage = e.getMessage();
			}
			
			for (CmodeVolumeInfo cmodeVolumeInfo : cmodeVolumeInfos) {
				// A failed fetch counts every volume as unknown.
				if (errorMessage == null) {
					SnapmirrorInfo snapMirrorInfo =
							snapMirrorMap.get(cmodeVolumeInfo.getVolumeName());
					TransitionSnapmirrorInfo transitionSnapmirrorInfo = 
							new TransitionSnapmirrorInfo();
					populateSnapmirrorInfo(snapMirrorInfo, transitionSnapmirrorInfo);
			
					String volSnapMirrorState = transitionSnapmirrorInfo.getMirrorState();
					// A null state, meaning no relationship data was copied, is counted as
					// does-not-exist.
					if (volSnapMirrorState == null) {
						doesNotExistCount++;
						continue;
					}
					if (volSnapMirrorState.equalsIgnoreCase("uninitialized")) {
						copyBaseLineCount++;
						continue;
					}
					if (volSnapMirrorState.equalsIgnoreCase("snapmirrored")) {
						copyUpdateCount++;
						continue;
					}
					if (volSnapMirrorState.equalsIgnoreCase("broken-off")) {
						copyBrokenCount++;
						continue;
					}
					// "Unknown" is the default populateSnapmirrorInfo writes for a blank state. A
					// state matching none of the four names is counted nowhere, so the counts can
					// total less than the number of volumes.
					if (volSnapMirrorState.equalsIgnoreCase("Unknown")) {
						copyUnknownCount++;
						continue;
					}
				} else {
					copyUnknownCount++;
				}
			}
			
			snapmirrorStatusInfo.getUninitializedVolumesInfo().setCount(copyBaseLineCount);
			snapmirrorStatusInfo.getSnapmirroredVolumesInfo().setCount(copyUpdateCount);
			snapmirrorStatusInfo.getBrokenOffVolumesInfo().setCount(copyBrokenCount);
			snapmirrorStatusInfo.getUnknownVolumesInfo().setCount(copyUnknownCount);
			snapmirrorStatusInfo.getDoesNotExistVolumesInfo().setCount(doesNotExistCount);
			// Each non-zero category adds one substate value, in the order baseline, update,
			// broken, unknown. Example: counts of 2 uninitialized, 1 broken-off and 1 missing give
			// [baseline, broken, unknown].
			if (copyBaseLineCount > 0) {
				snapmirrorStatusInfo.getSessionStatusList().add(TransitionSessionSubstate.COPY_BASELINE.getValue());
			}
			if (copyUpdateCount > 0) {
				snapmirrorStatusInfo.getSessionStatusList().add(TransitionSessionSubstate.COPY_UPDATE.getValue());
			}
			if (copyBrokenCount > 0) {
				snapmirrorStatusInfo.getSessionStatusList().add(TransitionSessionSubstate.COPY_BROKEN.getValue());
			}
			// Missing relationships and unknown states share the single COPY_UNKNOWN entry.
			if (copyUnknownCount > 0 || doesNotExistCount > 0) {
				snapmirrorStatusInfo.getSessionStatusList().add(TransitionSessionSubstate.COPY_UNKNOWN.getValue());
			}
		}
		
		return snapmirrorStatusInfo;
	}
	
	public static List<SnapmirrorHistoryInfo> getVolumeSnapMirrorHistoryRecords(JsonSnapmirrorHistory jsonSnapmirrorHistory, String volCmode) throws TransitionSessionException {
		// The key is the cluster-mode volume name. The result has one record when history exists
		// and is empty otherwise, never null.
		SnapmirrorHistoryEntry historyEntry = jsonSnapmirrorHistory.getVolumeSnapmirrorHistoryMap().get(volCmode);
		List<SnapmirrorHistoryInfo> snapmirrorHistoryInfoList = new ArrayList<SnapmirrorHistoryInfo>();
		if (historyEntry != null) {
			SnapmirrorHistoryInfo historyInfo = new SnapmirrorHistoryInfo();
			// Absent operation or status enums become "" so the record never holds null names.
			historyInfo.withVolumeNameCMode(historyEntry.getVolumeNameCMode())
			.withCurrentOperationName(historyEntry.getCurrentOperationName() == null ? "" : historyEntry.getCurrentOperationName().getOperationName())
			.withCurrentStatus(historyEntry.getCurrentStatus() == null ? "" : historyEntry.getCurrentStatus().getStatus())
			.withLastOperationName(historyEntry.getLastOperationName() == null ? "" : historyEntry.getLastOperationName().getOperationName())
			.withLastStatus(historyEntry.getLastStatus() == null ? "" : historyEntry.getLastStatus().getStatus())
			.withReasonCode(historyEntry.getReasonCode())
			.withReasonMessage(historyEntry.getReasonMessage())
			.withCorrectiveAction(historyEntry.getCorrectiveAction())
			.withTimeStampMillis(
				historyEntry.getTimeStampMillis());

			snapmirrorHistoryInfoList.add(historyInfo);
		}

		return snapmirrorHistoryInfoList;
	}

	private static boolean shouldCopyRelationshipExist(
			TransitionSession session) 
	throws TransitionSessionException {
		// A relationship is expected only while the session copies, that is in COPY or PRECUTOVER.
		// This decides whether a missing relationship is reported as an error.
		boolean shouldExist = false;
		
		TransitionSessionState sessionState = session.getState(); 
		if (sessionState == TransitionSessionState.COPY || 
				sessionState == TransitionSessionState.PRECUTOVER) {
			shouldExist = true;
		}
		
		return shouldExist;
	}
	
	private static boolean needToFetchSessionSubState(
			TransitionSession session) 
	throws TransitionSessionException {
		// Same two states as shouldCopyRelationshipExist; here they gate whether
		// getSessionSubstate computes a substate at all.
		boolean needToFetch = false;
		
		TransitionSessionState sessionState = session.getState(); 
		if (sessionState == TransitionSessionState.PRECUTOVER ||
				sessionState == TransitionSessionState.COPY) {
			needToFetch = true;
		}
		
		return needToFetch;
	}
	
	public static boolean needToFetchVolumeSnapMirrorStatus(TransitionSession session) throws TransitionSessionException {
		// Defaults to true, so every state not listed, including a null state, triggers a fetch.
		boolean needToFetchSmInfo = true;
		
		TransitionSessionState sessionState = session.getState(); 
		if (sessionState == TransitionSessionState.PREPARATION ||
				sessionState == TransitionSessionState.ABORTED ||
				sessionState == TransitionSessionState.DELETED ||
				sessionState == TransitionSessionState.COMPLETED) {
			needToFetchSmInfo = false;
		} 
		
		return needToFetchSmInfo;
	}
	
	public static List<ClusterModeLifInformation> getLifInfoList(TransitionSession session) throws TransitionSessionException {
		// Each LIF in the session's LIF map becomes one entry, in the map's iteration order.
		List<ClusterModeLifInformation> clusterModeLifInformations = new ArrayList<ClusterModeLifInformation>();
		
		for (Map.Entry<String, LifInfo> entry : session.getCModeLifList().entrySet()) {
			clusterModeLifInformations.add(getLifInfo(entry.getValue()));
		}
		return clusterModeLifInformations;
	}
	
	public static ClusterModeLifInformation getLifInfo(TransitionSession session, String ipAddr) 
	throws TransitionSessionException {
		Map<String, LifInfo> lifMap = session.getCModeLifList();
		
		// The address is checked against the session's LIFs before lookup.
		VerificationUtil.verifyLifAddedToSession(lifMap, ipAddr);
		
		LifInfo lifInfo = lifMap.get(ipAddr);
		return getLifInfo(lifInfo);
	}
	
	public static ClusterModeLifInformation getLifInfo(LifInfo lifInfo) throws TransitionSessionException {
		ClusterModeLifInformation clusterModeLifInformation = new ClusterModeLifInformation();
		
		// The state text comes from getLifStatus, so a LIF shows as NEW, OK_CREATED or EXISTING.
		return clusterModeLifInformation.withCModeLifState(getLifStatus(lifInfo))
				.withDefaultGateway(lifInfo.getDefaultGateway())
				.withHomeNode(lifInfo.getHomeNode())
				.withHomePort(lifInfo.getHomePort())
				.withIpAddress(lifInfo.getIpv4Address())
				.withNetmask(lifInfo.getNetmask());
	}
	
	public static String getLifStatus(LifInfo lifInfo) throws TransitionSessionException {
		String status = null;
		// Same three-way rule as getCModeVolumeStatus.
		if (lifInfo.isNewLif()) {
			if (lifInfo.isCreated()) {
				status = ResourceStatusContstants.OK_CREATED.getStringValue();
			} else {
				status = ResourceStatusContstants.NEW.getStringValue();
			}
		} else {
			status = ResourceStatusContstants.EXISTING.getStringValue();
		}
		return status;
	}
    
    public static String getSession7ModeVolumesLanguage(String sessionName) 
    		throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
    	// Loads the session by name. The language returned is that of one 7-Mode volume, the first
    	// the volume map yields, and is null when the session has no volume pairs.
    	TransitionSession session = TransitionSession.getTransitionSession(sessionName);
    	
    	String allowedLanguage = null;
    	if (session.getVolumeMap() != null && !session.getVolumeMap().isEmpty()) {
    		String sessionVol7Mode = null;
    		Iterator iterator = session.getVolumeMap().entrySet().iterator(); 
    		if (iterator.hasNext()) {
    			Map.Entry<String, CmodeVolumeInfo> volumePair = (Map.Entry<String, CmodeVolumeInfo>)iterator.next();
    			sessionVol7Mode = volumePair.getKey();
    		}
        	
        	String host7Mode = session.getFilerInfo().getHostName();
        	String vFiler = session.getFilerInfo().getVFilerName();
        	// The 7-Mode controller is reached through the session's filer host and vFiler.
        	allowedLanguage = new OnTapGeneric7ModeOps(host7Mode, vFiler).get7ModeVolumeLangage(sessionVol7Mode);
    	} else {
    		LOGGER.info("Session does not have any volume-pair information. Volume of any language is allowed.");
    	}
    	
    	return allowedLanguage;
    }
    
    public static String getSessionLanguage(String sessionName) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
    	// Falls back to the vserver's language only when no volume pair exists.
    	String langauge = getSession7ModeVolumesLanguage(sessionName);
    	if (langauge == null) {
    		TransitionSession session = TransitionSession.getTransitionSession(sessionName);
    		// Requires cluster info, a non-blank vserver name, and a vserver that already exists,
    		// either pre-existing or new and created. Otherwise null is returned.
    		if (session.getClusterInfo() != null && 
    				!StringUtils.isBlank(session.getVserverName()) && 
    				(!session.getClusterInfo().getVserverInfo().isNewVserver() ||
    				(session.getClusterInfo().getVserverInfo().isNewVserver() && 
    				session.getClusterInfo().getVserverInfo().isCreated()))) {
        		// Connects to the cluster host scoped to the session's vserver.
        		OnTapGenericCModeOps ops = new OnTapGenericCModeOps(new ZapiRunnerCMode(session.getClusterInfo().getHostName(), session.getVserverName()));
        		langauge = ops.fetchVserverInfo(session.getVserverName()).getLanguage();
    		}
    	}
    	
    	return langauge;
    }
    
    public static boolean isVolumePairInfoAdded(Map<String, CmodeVolumeInfo> volpairMap) { 
    	// True only for a non-null, non-empty map.
    	return volpairMap != null && !volpairMap.isEmpty();
    }

	/**
	 * True as soon as one 7-Mode volume has a non-null cluster-mode partner; a null or empty map
	 * gives false.
	 */
	public static boolean isAtLeastOneCModeVolumePaired(Map<String, CmodeVolumeInfo> volpairMap) 
	throws TransitionSessionException {
		boolean paired = false;
		
		if (isVolumePairInfoAdded(volpairMap)) {
			for (Iterator iterator = volpairMap.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<String, CmodeVolumeInfo> entry = (Map.Entry<String, CmodeVolumeInfo>)iterator.next();
				if (entry.getValue() != null) {
					paired = true;
					break;
				}
			}
		}
		
		return paired;
	}

	/**
	 * Requires every entry to have a partner and at least one entry. Example: {a→info, b→null}
	 * gives false here but true from isAtLeastOneCModeVolumePaired.
	 */
	public static boolean isVolumePairInfoComplete(Map<String, CmodeVolumeInfo> volpairMap) { 
		boolean passed = true;
		
		if (isVolumePairInfoAdded(volpairMap)) {
			for (Iterator iterator = volpairMap.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<String, CmodeVolumeInfo> entry = (Map.Entry<String, CmodeVolumeInfo>)iterator.next();
				if (entry.getValue() == null) {
					passed = false;
					break;
				}
			}
		} else {
			passed = false;
		}
		
		return passed;
	}
	
	public static boolean areThereNewCModeVolumes(Map<String, CmodeVolumeInfo> volpairMap) 
	throws TransitionSessionException {
		boolean newVolumes = false;
		
		if (isVolumePairInfoAdded(volpairMap)) {
			for (Iterator iterator = volpairMap.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<String, CmodeVolumeInfo> entry = (Map.Entry<String, CmodeVolumeInfo>)iterator.next();
				// Unpaired entries are skipped; only a paired volume marked new counts.
				if (entry != null && entry.getValue() != null && entry.getValue().isNewVolume()) {
					newVolumes = true;
					break;
				}
			}
		}
		
		return newVolumes;
	}
	
	public static boolean isLifInfoAdded(Map<String, LifInfo> lifMap) {
		// MapUtils treats a null map as empty.
		return !MapUtils.isEmpty(lifMap);
	}
	
	public static boolean isAny7ModeLifAdded(TransitionSession session) throws TransitionSessionException {
		return isAny7ModeLifAdded(session.getCModeLifList());
	}
	
	/**
	 * True once any LIF is flagged as existing on 7-Mode. Map values must not be null, because the
	 * flag is read directly.
	 */
	public static boolean isAny7ModeLifAdded(Map<String, LifInfo> sessionLifMap) throws TransitionSessionException {
		boolean result = false;
		
		if (MapUtils.isNotEmpty(sessionLifMap)) {
			for (Iterator iterator = sessionLifMap.values().iterator(); iterator.hasNext();) {
				LifInfo lifInfo = (LifInfo)iterator.next();
				if (lifInfo.isExistingOn7Mode()) {
					result = true;
					break;
				}
			}
		}
		
		return result;
	}

	/**
	 * True once any non-null LIF is marked new; a null or empty map gives false.
	 */
	public boolean areThereNewCModeLifs(Map<String, LifInfo> lifMap) 
	throws TransitionSessionException {
		boolean newLifs = false;
		
		if (isLifInfoAdded(lifMap)) {
			for (Iterator iterator = lifMap.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<String, LifInfo> entry = (Map.Entry<String, LifInfo>)iterator.next();
				if (entry != null && entry.getValue() != null && entry.getValue().isNewLif()) {
					newLifs = true;
					break;
				}
			}
		}
		
		return newLifs;
	}
	
	/**
	 * For a non-null volume, pre-existing, new-not-yet-created and new-created are mutually
	 * exclusive and cover every case. PreExisingOrCreated is the union of the first and last. Each
	 * of these predicates returns false for null.
	 */
	public static boolean isPreExisingCModeVolume(CmodeVolumeInfo infoCMode) {
		return infoCMode != null && !infoCMode.isNewVolume();
	}
	
	public static boolean isPreExisingOrCreatedCModeVolume(CmodeVolumeInfo infoCMode) {
		return infoCMode != null && (infoCMode.isCreated() || !infoCMode.isNewVolume());
	}
	
	public static boolean isNewNotYetCreatedCModeVolume(CmodeVolumeInfo infoCMode) {
		return infoCMode != null && infoCMode.isNewVolume() && !infoCMode.isCreated();
	}

	public static boolean isNewCreatedCModeVolume(CmodeVolumeInfo infoCMode) {
		return infoCMode != null && infoCMode.isNewVolume() && infoCMode.isCreated();
	}

	/**
	 * Cluster info counts as added as soon as the object exists.
	 */
	public static boolean isCModeInfoAdded(ClusterInfo clusterInfo) {
		return clusterInfo != null;
	}
	
	/**
	 * Same four-way classification as the volume predicates, applied to vservers; null gives
	 * false.
	 */
	public static boolean isPreExisingVserver(VserverInfo vserverInfo) {
		return vserverInfo != null && !vserverInfo.isNewVserver();
	}
	
	public static boolean isPreExisingOrCreatedVserver(VserverInfo vserverInfo) {
		return vserverInfo != null && (vserverInfo.isCreated() || !vserverInfo.isNewVserver());
	}
	
	public static boolean isNewNotYetCreatedVserver(VserverInfo vserverInfo) {
		return vserverInfo != null && vserverInfo.isNewVserver() && !vserverInfo.isCreated();
	}
	
	public static boolean isNewCreatedVserver(VserverInfo vserverInfo) {
		return vserverInfo != null && vserverInfo.isNewVserver() && vserverInfo.isCreated();
	}
	
	/**
	 * Same four-way classification applied to LIFs; null gives false.
	 */
	public static boolean isPreExisingCModeLif(LifInfo lifInfoCMode) {
		return lifInfoCMode != null && !lifInfoCMode.isNewLif();
	}
	
	public static boolean isPreExisingOrCreatedCModeLif(LifInfo lifInfoCMode) {
		return lifInfoCMode != null && (lifInfoCMode.isCreated() || !lifInfoCMode.isNewLif());
	}
	
	public static boolean isNewNotYetCreatedCModeLif(LifInfo lifInfoCMode) {
		return lifInfoCMode != null && lifInfoCMode.isNewLif() && !lifInfoCMode.isCreated();
	}

	public static boolean isNewCreatedCModeLif(LifInfo lifInfoCMode) {
		return lifInfoCMode != null && lifInfoCMode.isNewLif() && lifInfoCMode.isCreated();
	}

	public static boolean isSessionInTerminalState(TransitionSessionState sessionState) {
		// The state must not be null, since equals is called on it. These are the states
		// needToFetchVolumeSnapMirrorStatus skips, minus PREPARATION.
		return sessionState.equals(
				TransitionSessionState.COMPLETED) ||
				sessionState.equals(TransitionSessionState.ABORTED) ||
				sessionState.equals(TransitionSessionState.DELETED);
	}
	
	public static Boolean isStreamManagementAllowed(TransitionSessionState sessionState, TransitionSessionSubstate sessionSubstate) throws TransitionSessionException {
		
		Boolean streamManagementAllowed = false;
		
		// This matches the gate getSessionSubstate uses before querying the cluster: COPY or
		// PRECUTOVER, outside PREPARING and READ_WRITE. A null substate is allowed.
		if((sessionState == TransitionSessionState.COPY || sessionState == TransitionSessionState.PRECUTOVER) &&
				sessionSubstate != TransitionSessionSubstate.PREPARING && sessionSubstate != TransitionSessionSubstate.READ_WRITE){
			
			streamManagementAllowed = true;
		}
		
		return streamManagementAllowed;
	}
	
	/** This method creates default property map with name-value pair.
	 */
	public static Map<String, TransitionSessionProperty> getNamePopulatedPropertyMap(){
		// Keyed by property name; each entry carries the default value, the description, and the
		// display name as its summary.
		Map <String, TransitionSessionProperty> propertyMap = new HashMap<String, TransitionSessionProperty>();
		
		for (SessionPropertyNameEnums eachPropertyEnum : SessionPropertyNameEnums.getAllPropertyNameEnums()) {
			String propertyName = eachPropertyEnum.getPropertyName();
			String propertyValue = eachPropertyEnum.getPropertydefaultValue();
			
			// Hidden properties are left out, so the map may have fewer entries than the enum.
			if(!eachPropertyEnum.isHidden()) {
				propertyMap.put(
						propertyName,
						new TransitionSessionProperty().withPropertyName(propertyName)
						.withPropertyValue(propertyValue)
						.withDescription(eachPropertyEnum.getPropertyCbtDescription())
						.withSummary(eachPropertyEnum.getPropertyDisplayName()));
			}
		}
		
		return propertyMap;
	}
	
	public static List<TransitionSessionProperty> getPropertyInfoList(TransitionSession session) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
		
		List<TransitionSessionProperty> sessionPropertyInformation = new ArrayList<TransitionSessionProperty>();
		
		// Copies the session's property values into a new list in map order; a null or empty map
		// gives an empty list.
		if(MapUtils.isNotEmpty(session.getPropertyMap())) {
			
			for(TransitionSessionProperty entry : session.getPropertyMap().values()) {
				sessionPropertyInformation.add(entry);
			}
		}
		return sessionPropertyInformation;
	}
	
	public static List<Integer> getScheduleWeekDaysList(String weekDaysRange) {
		
		List<Integer> weekDaysList = new ArrayList<Integer>();
		
		// Input that fails validation yields an empty list rather than an error.
		if(ValidationUtils.validateScheduleDaysRange(weekDaysRange, new StringBuffer())) {
			// Entries are comma-separated and each is read independently. Overlaps are not
			// removed, so "1,1-2" gives [1,1,2].
			String[] weekDaysEntries = weekDaysRange.split("[,]");
			
				for (String weekDaysEntry : weekDaysEntries) {
					
					// "*" or "-1" adds every TransitionWeekDays ordinal.
					if ((!StringUtils.equals("*", weekDaysEntry)) && (!StringUtils.equals("-1", weekDaysEntry))) {
						
						if (weekDaysEntry.matches("[0-6]")) {
							weekDaysList.add(Integer.valueOf(weekDaysEntry));
							
						} else if (weekDaysEntry.matches("[0-6][-][0-6]")) {
							String weekDaysLimits[] = weekDaysEntry.split("[-]");
							int lowerLimit = Integer.valueOf(weekDaysLimits[0]);
							int upperLimit = Integer.valueOf(weekDaysLimits[1]);
							
							for (TransitionWeekDays weekDay : TransitionWeekDays.values()) {
								
								// An ascending range is inclusive: "1-3" gives 1, 2, 3.
								if (lowerLimit < upperLimit) {
									
									if (weekDay.ordinal() >= lowerLimit && weekDay.ordinal() <= upperLimit) {
										 weekDaysList.add(Integer.valueOf(weekDay.ordinal()));
									}
								
								} else if (lowerLimit > upperLimit) {
									
									if (weekDay.ordinal() >= lowerLimit || weekDay.ordinal() <= upperLimit) {
										 weekDaysList.add(Integer.valueOf(weekDay.ordinal()));
									}
								
								} else if (weekDay.ordinal() == lowerLimit) {
									weekDaysList.add(Integer.valueOf(weekDay.ordinal()));
								}
							}
						}
						
					} else {
						for (TransitionWeekDays weekDay : TransitionWeekDays.values()) {
							weekDaysList.add(Integer.valueOf(weekDay.ordinal()));
						}
					}
				}
		}
		
		// Sorting puts days in ascending order whatever the order of the entries.
		Collections.sort(weekDaysList);
		return weekDaysList;
	}
	
	public static TransitionSessionScheduleTime getScheduleStartTimeInformation(String startTime) {
		
		TransitionSessionScheduleTime timeInformation = null;
		
		// "HH:MM" is split on the colon, so "07:30" gives 7 hours and 30 minutes. Input that fails
		// validation gives null.
		if (ValidationUtils.validateScheduleStartTime(startTime, new StringBuffer())) {
			String[] startTimeEntries = startTime.split("[:]");
			int hours = Integer.valueOf(startTimeEntries[0]);
			int minutes = Integer.valueOf(startTimeEntries[1]);
			
			timeInformation = new TransitionSessionScheduleTime(hours, minutes);
		}
		
		return timeInformation;
	}
	
	public static TransitionSessionScheduleTime getScheduleDurationInformation(String duration) {
		
		TransitionSessionScheduleTime timeInformation = null;

		// Parsed like the start time: "02:15" gives a duration of 2 hours 15 minutes, and invalid
		// input gives null.
		if (ValidationUtils.validateScheduleDuration(duration, new StringBuffer())) {
			String[] durationEntries = duration.split("[:]");
			int hours = Integer.valueOf(durationEntries[0]);
			int minutes = Integer.valueOf(durationEntries[1]);
			
			timeInformation = new TransitionSessionScheduleTime(hours, minutes);
		}
		
		return timeInformation;
	}
	
	public static TransitionSessionScheduleTime getScheduleUpdateFrequency(String updateFrequency) {
		
		TransitionSessionScheduleTime timeInformation = null;
		
		if (ValidationUtils.validateScheduleUpdateFrequency(updateFrequency, new StringBuffer())) {
			// If the validator accepts a null value, 00:30 is used, which is 0 hours and 30
			// minutes.
			String[] intervalEntries = (updateFrequency == null)? "00:30".split("[:]") : updateFrequency.split("[:]");
			int hours = Integer.valueOf(intervalEntries[0]);
			int minutes = Integer.valueOf(intervalEntries[1]);
			
			timeInformation = new TransitionSessionScheduleTime(hours, minutes);
		}
		
		return timeInformation;
	}
	
	public static TransitionSessionScheduleInfo getScheduleInformation (String scheduleName, String weekDaysRange, String startTime, String duration, String updateFrequency,
																	   Long streamsPercentage, Long streamsMaxCap, Long throttle) {
		// Each parser returns an empty list or null for invalid input instead of failing, so the
		// info can hold gaps. The raw range text is stored beside the parsed days.
		TransitionSessionScheduleInfo scheduleInfo = new TransitionSessionScheduleInfo();
				
		scheduleInfo.setScheduleName(scheduleName);
		scheduleInfo.setDaysOfWeek(getScheduleWeekDaysList(weekDaysRange));
		scheduleInfo.setDaysRange(weekDaysRange);
		scheduleInfo.setStartTime(getScheduleStartTimeInformation(startTime));
		scheduleInfo.setDuration(getScheduleDurationInformation(duration));
		scheduleInfo.setUpdateFrequency(getScheduleUpdateFrequency(updateFrequency));
		scheduleInfo.setStreamsPercentage(streamsPercentage);
		scheduleInfo.setStreamsMaxCap(streamsMaxCap);
		// A missing throttle is stored as -1.
		scheduleInfo.setThrottle((throttle == null) ? -1l : (throttle));
		
		return scheduleInfo;
	}
	
	public static String getPrintableScheduleTime(TransitionSessionScheduleTime scheduleTime) {
		// For example, 7 hours 5 minutes prints as "07:05". The argument must not be null.
		return TIME_FORMAT.format(scheduleTime.getHours())+":"+TIME_FORMAT.format(scheduleTime.getMinutes());
		
	}

	/**
	 * @param startCal Should be current time of the day
	 */
	public static Calendar getScheduleDayStartTime(Calendar startCal, TransitionSessionScheduleTime startTime, Integer scheduleWeekDay) {
		// Works on a clone so the caller's calendar is unchanged. Schedule day 0 lines up with
		// Calendar.SUNDAY (1), so the offset moves within the Sunday-to-Saturday week of startCal,
		// possibly backwards. Example: a Wednesday (4) with day 1 gives 1+1-4 = -2, the Monday
		// before.
		Calendar scheduleStartTime = (Calendar) startCal.clone();
		
		int weekDayDate = scheduleWeekDay + 1 - startCal.get(Calendar.DAY_OF_WEEK);
		
		if (weekDayDate != 0) {
			scheduleStartTime.add(Calendar.DATE, weekDayDate);
		}

		scheduleStartTime.set(Calendar.HOUR_OF_DAY, startTime.getHours());
		scheduleStartTime.set(Calendar.MINUTE, startTime.getMinutes());
		// Seconds and milliseconds are zeroed so the start compares exactly with other
		// minute-aligned times.
		scheduleStartTime.set(Calendar.SECOND, 0);
		scheduleStartTime.set(Calendar.MILLISECOND, 0);
		
		return scheduleStartTime;
	}
	
	public static Calendar getScheduleDayEndTime(Calendar startTime, TransitionSessionScheduleTime duration) {
		Calendar scheduleEndTime = (Calendar) startTime.clone();
		
		// Adding past midnight rolls the date, so a 22:00 start with a 03:30 duration ends at
		// 01:30 the next day.
		scheduleEndTime.add(Calendar.HOUR_OF_DAY, duration.getHours());
		scheduleEndTime.add(Calendar.MINUTE, duration.getMinutes());
		
		return scheduleEndTime; 
	}
	
	/**
	 * Looks ahead abortIntervalMins to decide whether a schedule change will cut the allowed
	 * streams. Percentage 100 with cap -1 is treated as unrestricted, and the schedule getters are
	 * unboxed, so they must not be null.
	 */
	public static boolean isStreamCountReduced (long currentUsedStreams, Calendar time, int abortIntervalMins, Map<String, TransitionSessionScheduleInfo> schedulesMap, ReplicationTransferInfo replicationInfo) throws CredentialBankException, ZapiExecutionException {
		boolean toBeReduced = false;
		
		TransitionSessionScheduleInfo scheduleInfo = getApplicableSchedule(time, schedulesMap);
		
		// No active schedule, or a zero percentage or zero cap, means no reduction is reported.
		if (scheduleInfo == null || scheduleInfo.getStreamsPercentage() == 0 || scheduleInfo.getStreamsMaxCap() == 0) {
			return toBeReduced;
		}
		
		Calendar timeAfterAbortInterval = (Calendar)time.clone();
		timeAfterAbortInterval.add(Calendar.MINUTE, abortIntervalMins);
		
		TransitionSessionScheduleInfo nextSchedule = getApplicableSchedule(timeAfterAbortInterval, schedulesMap);
		// When no schedule covers the later time, a reduction is reported.
		if (nextSchedule == null) {
			toBeReduced = true;
			return toBeReduced;
		}
		
		// Staying in the same schedule, or moving to an unrestricted one, is never a reduction.
		if (!StringUtils.equals(scheduleInfo.getScheduleName(), nextSchedule.getScheduleName()) &&
				(nextSchedule.getStreamsPercentage() != 100 || 
				nextSchedule.getStreamsMaxCap() != -1)) {
			
			Long currentScheduleStreamCount = calculateApplicableStreamCount(currentUsedStreams, scheduleInfo.getStreamsPercentage(), scheduleInfo.getStreamsMaxCap(), replicationInfo);
			Long nextScheduleStreamCount = calculateApplicableStreamCount(currentUsedStreams, nextSchedule.getStreamsPercentage(), nextSchedule.getStreamsMaxCap(), replicationInfo);
			
			// Leaving an unrestricted schedule always counts as a reduction. Example: 4 used and 6
			// available; 50% with cap 8 gives 5, and 20% with cap 8 gives 2, so 5 > 2 is a
			// reduction.
			if ((scheduleInfo.getStreamsPercentage() == 100 && scheduleInfo.getStreamsMaxCap() == -1) || currentScheduleStreamCount > nextScheduleStreamCount) {
				toBeReduced = true;
			}
		}
		
		return toBeReduced;
	}
	
	public static Long calculateApplicableStreamCount(
			Long currentlyUsedStreams, 
			Long streamsPercentage, 
			Long streamsMaximumCap, 
			ReplicationTransferInfo replicationInfo) 
	throws CredentialBankException, ZapiExecutionException {
		Long available7ModeStreams = replicationInfo
				.getReplicationAvailableTransfers();
		// A cap of -1 is replaced by the controller's maximum transfers.
		Long streamsMaxCap = streamsMaximumCap;
		if (streamsMaxCap == -1) {
			streamsMaxCap = replicationInfo
					.getReplicationMaximumTransfers();
		}
		
		// The percentage applies to used plus available streams, the total the controller can run.
		double streamsCountFromPercentage = 
				(double)(currentlyUsedStreams + available7ModeStreams)/
				(100.0) * streamsPercentage;
		long streamsCountFromPercentageRounded = 0l;
		// A non-zero share below one stream rounds up to 1: 3 total streams at 25% gives 0.75,
		// which becomes 1. Other values are floored.
		if (streamsCountFromPercentage > 0.0 && streamsCountFromPercentage < 1.0) {
			streamsCountFromPercentageRounded = 1l;
		} else {
			streamsCountFromPercentageRounded =
			(long)Math.floor(streamsCountFromPercentage);
		}
		
		// Example: 10 total at 40% gives 4; with a cap of 3 the result is 3.
		return Math.min(streamsCountFromPercentageRounded, streamsMaxCap);
	}
	
	public static TransitionSessionScheduleInfo getApplicableSchedule(Calendar time, Map<String, TransitionSessionScheduleInfo> schedulesMap) {
		TransitionSessionScheduleInfo matchingSchedule = null;
		// Each window is built inside the week containing time, starting from an unchanged clone.
		Calendar baseCalendarTime = (Calendar)time.clone();
		
		for (Map.Entry<String, TransitionSessionScheduleInfo> scheduleEntry : schedulesMap.entrySet()) {
			TransitionSessionScheduleInfo scheduleInfo = scheduleEntry.getValue();
			
			for (Integer scheduleWeekDay : scheduleInfo.getDaysOfWeek()) {
				Calendar scheduleStartTime = getScheduleDayStartTime(baseCalendarTime, scheduleInfo.getStartTime(), scheduleWeekDay);
				Calendar scheduleEndTime = getScheduleDayEndTime(scheduleStartTime, scheduleInfo.getDuration());
				
				// A start equal to time counts as inside. The break only leaves the day loop, so
				// when several schedules cover the time, the last one the map iterates wins.
				if (scheduleStartTime.equals(time) || CommonUtil.isTimeInBetweenStartAndEndTime(time, scheduleStartTime, scheduleEndTime)) {
					matchingSchedule = scheduleInfo;
					break;
				}
			}
		}
		
		return matchingSchedule;
	}

	public static TransitionScheduleTimeInfo getNextApplicableScheduleTimeInfo(Calendar time, 
			Map<String, TransitionSessionScheduleInfo> schedulesMap) {
		
		List<TransitionScheduleTimeInfo> scheduleTimeInfos = new ArrayList<TransitionScheduleTimeInfo>();
		
		// One candidate start is produced for every schedule day.
		Calendar baseCalendarTime = (Calendar) time.clone();

		for (Map.Entry<String, TransitionSessionScheduleInfo> scheduleEntry : schedulesMap.entrySet()) {
			TransitionSessionScheduleInfo scheduleInfo = scheduleEntry.getValue();

			for (Integer scheduleWeekDay : scheduleInfo.getDaysOfWeek()) {
				Calendar scheduleStartTime = getScheduleDayStartTime(baseCalendarTime, 
						scheduleInfo.getStartTime(), scheduleWeekDay);

				TransitionScheduleTimeInfo scheduleTimeInfo = new TransitionScheduleTimeInfo();
				
				// A start strictly before time moves one week on, while a start equal to time is
				// kept. Every candidate is therefore at or after time.
				if (baseCalendarTime.after(scheduleStartTime)) {
					// Move to the same weekday of the next week.
					scheduleStartTime.add(Calendar.DATE, 7);
				}
				
				scheduleTimeInfo.setDateTime(scheduleStartTime);
				scheduleTimeInfo.setScheduleInfo(scheduleInfo);
				scheduleTimeInfos.add(scheduleTimeInfo);
			}
		}
		
		// Candidates are ordered by TransitionScheduleTimeInfo's own ordering and the first is
		// returned. It is null when no schedule has any day.
		Collections.sort(scheduleTimeInfos);
		
		return CollectionUtils.isEmpty(scheduleTimeInfos)? null : scheduleTimeInfos.get(0);
	}
	
	private static SnapmirrorStatusInfo createAndInitilizeSnapmirrorStatusInfo() {
		// Every bucket and the status list are created up front, so getSnapmirrorStatusInfo can
		// set counts and add entries without null checks.
		SnapmirrorStatusInfo snapmirrorStatusInfo = new SnapmirrorStatusInfo();
		snapmirrorStatusInfo.setUninitializedVolumesInfo(new VolumesSnapmirrorInfo());
		snapmirrorStatusInfo.setSnapmirroredVolumesInfo(new VolumesSnapmirrorInfo());
		snapmirrorStatusInfo.setBrokenOffVolumesInfo(new VolumesSnapmirrorInfo());
		snapmirrorStatusInfo.setUnknownVolumesInfo(new VolumesSnapmirrorInfo());
		snapmirrorStatusInfo.setDoesNotExistVolumesInfo(new VolumesSnapmirrorInfo());
		snapmirrorStatusInfo.setSessionStatusList(new ArrayList<String>());
		
		return snapmirrorStatusInfo;
	}
	
	public static File getSessionLugTempDirectoryPath(String sessionName) {
		File sessionLugPath = null;

		// ALLUSERSPROFILE is the Windows folder shared by all users; the path is built under it.
		String commonAppsPath = System.getenv("ALLUSERSPROFILE");
		LOGGER.debug("Common application data folder shared by all users : "
				+ commonAppsPath);

		if (StringUtils.isNotBlank(commonAppsPath)) {
			File commonAppsDirectory = new File(commonAppsPath);

			if (commonAppsDirectory.isDirectory()) {
				// Builds a fixed folder chain ending in the session name and LUG. Nothing is
				// created on disk; the result is null when the variable is blank or does not name
				// a directory.
				sessionLugPath = new File(new File(new File(new File(new File(
						commonAppsDirectory, "7-Mode Transition Tool"), "data"),
						"transition-sessions"), sessionName), "LUG");

			}
		}

		return sessionLugPath;
	}
	
	public static boolean isPrecutoverReadWriteAllowedForSession(final TransitionSession session)
			throws TransitionSessionException {
		boolean allowed = false;

		// A session without cluster info is never allowed.
		if (session.hasCmodeInfo()) {
			// Only for cluster versions that isClusterFS0Release accepts does the LUN property
			// decide; every other version is allowed.
			if (StorageSystemVersionUtils.isClusterFS0Release(session.getClusterInfo()
					.getVersion())) {
				TransitionSessionProperty propertyForSessionVolumesHavingLuns = session.getPropertyMap()
						.get(SessionPropertyNameEnums.DOES_SESSION_VOLUMES_CONTAIN_LUNS.getPropertyName());

				if (propertyForSessionVolumesHavingLuns == null) {
					allowed = false;
				} else {
					// Allowed only when the property reads "false" in any case. A missing property
					// means not allowed, and the property's value must not be null.
					allowed = propertyForSessionVolumesHavingLuns.getPropertyValue()
							.equalsIgnoreCase("false");
				}
			} else {
				allowed = true;
			}
		}
		return allowed;
	}

	public static boolean warnThrottleModification(String scheduleName,
			Long throttleValue, final TransitionSession session,
			TransitionSessionScheduleInfo preModifyScheduleInfo) throws TransitionSessionException {
		boolean warnThrottleChange = false;
		
		// A warning applies only when the edited schedule is the one stream management currently
		// uses.
		final boolean isApplicableScheduleModified = StringUtils.equals(scheduleName,
				session.getCurrentStreamManagementScheduleName());
		
		// Also needs the prior schedule info and a new throttle that differs from the old one or
		// replaces an unset one. Example: old 100 and new 100 gives no warning, while old unset
		// and new 50 gives one.
		if (isApplicableScheduleModified 
				&& preModifyScheduleInfo != null
				&& throttleValue != null
				&& (preModifyScheduleInfo.getThrottle() == null || 
					preModifyScheduleInfo.getThrottle().longValue() != throttleValue.longValue())) {
			warnThrottleChange = true;
		}
		
		return warnThrottleChange;
	}
}
