/*
 * Converts between strings and the session type, status and operation enums through three two-way
 * maps, and derives display states for a transition session's vserver, volume pairs and LIFs. Copy
 * status and volume-pair details open a cluster connection from the session's cluster host and
 * vserver name, fetch SnapMirror data per volume, and use populateSnapmirrorInfo to copy each
 * result into the API type. The language helpers read the 7-Mode language of one paired volume and
 * fall back to the vserver language. Predicates classify volume, vserver and LIF records as
 * pre-existing, new, or new and created, returning false for a null record. The session listing
 * helpers drop completed, aborted and deleted sessions.
 */
package com.soltevo.transition.session.util;

import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;
import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.ClusterModeVolumeInformation;
import com.soltevo.transition.api.transition.TransitionSnapmirrorInfo;
import com.soltevo.transition.api.transition.VolumePairInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapDpgCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.ClusterInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.LifInfo;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionStatus;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.dal.VserverInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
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
 * Utility class to get status information.
 * 
 */
public final class SessionUtil {

	/**
	 * Logger for this class
	 */
	private final static Logger LOGGER = LoggerFactory.getLogger(SessionUtil.class);

	/**
	 * Two-way map between lowercase type names and TransitionSessionType: get resolves a name and
	 * getKey resolves the enum back to its name. Lookups are case-sensitive, so "Primary" yields
	 * null.
	 */
	public static final BidiMap SESSION_TYPE_MAP = new DualHashBidiMap();
	static {
		SESSION_TYPE_MAP.put("primary", TransitionSessionType.PRIMARY);
		SESSION_TYPE_MAP.put("secondary", TransitionSessionType.SECONDARY);
		SESSION_TYPE_MAP.put("standalone", TransitionSessionType.STANDALONE);
	}

	/**
	 * Returns null for any string not registered in the static block above, including null input.
	 */
	public static TransitionSessionType getTransitionSessionType(String tranSessionType) {
		return (TransitionSessionType) SESSION_TYPE_MAP.get(tranSessionType);
	}

	/**
	 * Reverse lookup through the same map; an enum with no registered name yields null.
	 */
	public static String getTransitionSessionTypeStr(TransitionSessionType tranSessionType) {
		return (String) SESSION_TYPE_MAP.getKey(tranSessionType);
	}

	/**
	 * Two-way map between status labels and TransitionSessionStatus; getSessionCopyStatus uses it
	 * for every status other than COPY.
	 */
	public static final BidiMap SESSION_STATUS_MAP = new DualHashBidiMap();
	static {
		SESSION_STATUS_MAP.put("Preparation", TransitionSessionStatus.PREPARATION);
		SESSION_STATUS_MAP.put("Copy-baseline", TransitionSessionStatus.COPY);
		// A BidiMap holds each value under one key, so registering COPY a second time replaces the
		// "Copy-baseline" entry. Afterwards only "Copy-update" resolves to COPY, and the reverse
		// lookup of COPY gives "Copy-update".
		SESSION_STATUS_MAP.put("Copy-update", TransitionSessionStatus.COPY);
		SESSION_STATUS_MAP.put("Copy-pause", TransitionSessionStatus.COPY_PAUSE);
		SESSION_STATUS_MAP.put("Aborted", TransitionSessionStatus.ABORTED);
		SESSION_STATUS_MAP.put("Cutover", TransitionSessionStatus.CUTOVER);
		SESSION_STATUS_MAP.put("Delete", TransitionSessionStatus.DELETED);
		SESSION_STATUS_MAP.put("Complete", TransitionSessionStatus.COMPLETED);
	}

	public static TransitionSessionStatus getTransitionSessionStatus(String tranSessionStatus) {
		return (TransitionSessionStatus) SESSION_STATUS_MAP.get(tranSessionStatus);
	}

	public static String getTransitionSessionStatusStr(TransitionSessionStatus tranSessionStatus) {
		return (String) SESSION_STATUS_MAP.getKey(tranSessionStatus);
	}

	/**
	 * Filled by the static block that follows the accessors. Static initialisation completes
	 * before another class can call those accessors, so they always see the filled map.
	 */
	public static final BidiMap TRANSITION_OPERATION_MAP = new DualHashBidiMap();

	public static TransitionOperation getTransitionOperation(String transitionOperation) {
		return (TransitionOperation) TRANSITION_OPERATION_MAP.get(transitionOperation);
	}

	public static String getTransitionOperationStr(TransitionOperation transitionOperation) {
		return (String) TRANSITION_OPERATION_MAP.getKey(transitionOperation);
	}

	static {
		// Names are lowercase and matched exactly, so "Start" does not resolve.
		TRANSITION_OPERATION_MAP.put("precheck", TransitionOperation.PRECHECK);
		TRANSITION_OPERATION_MAP.put("start", TransitionOperation.START);
		TRANSITION_OPERATION_MAP.put("complete", TransitionOperation.COMPLETE);
		TRANSITION_OPERATION_MAP.put("pause", TransitionOperation.PAUSE);
		TRANSITION_OPERATION_MAP.put("resume", TransitionOperation.RESUME);
		TRANSITION_OPERATION_MAP.put("abort", TransitionOperation.ABORT);
	}

	/**
	 * Private constructor
	 */
	private SessionUtil() {
	}

	/**
	 * Get Vserver status
	 * 
	 * @param vserverInfo
	 * @return
	 */
	public static String getVserverStatus(VserverInfo vserverInfo) {

		// Yields "Pre-existing" for a vserver not flagged new and "Created" for a new one already
		// created. A new, not yet created vserver yields null, because this method has no "To be
		// created" label, unlike the volume and LIF variants.
		String status = null;
		if (vserverInfo.isNewVserver()) {
			if (vserverInfo.isCreated()) {
				status = "Created";
			}
		} else {
			status = "Pre-existing";
		}

		return status;
	}

	/**
	 * Get session's copy status
	 * 
	 * @param session
	 * @return
	 * @throws TransitionSessionException
	 */
	public static String getSessionCopyStatus(TransitionSession session) throws TransitionSessionException {

		// Labels are computed from live SnapMirror data only while the session is in COPY; every
		// other status is rendered through SESSION_STATUS_MAP.
		String sessionStatus = "Copy-update";
		// First get the logical status given the current state of the session
		if (session.getStatus() == TransitionSessionStatus.COPY) {

			// Get the status of all of the transition volumes to determine the settings used for the copy status on the
			// UI
			boolean isCopyUnknown = false;
			// The flags are ranked when the label is picked: unknown wins over broken, broken over
			// baseline, and with none set the copy is reported as an update.
			boolean isCopyBroken = false;
			boolean isCopyBaseLine = false;
			String volSnapMirrorState;
			TransitionSnapmirrorInfo transitionSnapmirrorInfo;
			try {
				// One cluster connection, scoped to the session's vserver, is reused for every
				// volume query in the loop. Building it may throw CredentialBankException.
				String vserver = session.getClusterInfo().getVserverInfo().getVserverName();
				ZapiRunnerCMode cModeZapiRunner = new ZapiRunnerCMode(session.getHostNameCMode(), vserver);
				OnTapDpgCModeOps dpgCModeOps = new OnTapDpgCModeOps(cModeZapiRunner);

				// Example: the states snapmirrored, uninitialized and broken-off give Copy-broken.
				// If any volume reports Unknown or no state, the loop stops and the result is
				// Copy-unknown, whatever the other volumes report.
				for (CmodeVolumeInfo cmodeVolumeInfo : session.getVolumeMap().values()) {
					transitionSnapmirrorInfo = getVolumeSnapMirrorStatus(session, cmodeVolumeInfo.getVolumeName(),
							dpgCModeOps);
					volSnapMirrorState = transitionSnapmirrorInfo.getMirrorState();
					// A null state counts as unknown. getVolumeSnapMirrorStatus copies no state in
					// when the volume is not a session cluster volume or when the remote call
					// failed.
					if (volSnapMirrorState == null) {
						isCopyUnknown = true;
						break;
					} else if (volSnapMirrorState.equalsIgnoreCase("Unknown")) {
						isCopyUnknown = true;
						break;
					} else if (volSnapMirrorState.equalsIgnoreCase("broken-off")) {
						// Broken and baseline do not end the loop, so a later volume in the
						// Unknown state can still override them.
						isCopyBroken = true;
					} else if (volSnapMirrorState.equalsIgnoreCase("uninitialized")) {
						isCopyBaseLine = true;
					}
				}
			} catch (CredentialBankException e) {
				// A credential failure while connecting or querying makes the whole session
				// Copy-unknown instead of propagating.
				LOGGER.error("Credentials error", e);
				isCopyUnknown = true;
			}

			if (isCopyUnknown) {
				sessionStatus = "Copy-unknown";
			} else if (isCopyBroken) {
				sessionStatus = "Copy-broken";
			} else if (isCopyBaseLine) {
				sessionStatus = "Copy-baseline";
			} else {
				sessionStatus = "Copy-update";
			}

		} else {
			// For example, COPY_PAUSE gives "Copy-pause" and COMPLETED gives "Complete"; a status
			// with no registered label gives null.
			sessionStatus = getTransitionSessionStatusStr(session.getStatus());
		}
		return sessionStatus;
	}

	/**
	 * Get Volume SnapMirror status
	 * 
	 * @param session
	 * @param cModeVol
	 * @return
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 */
	public static TransitionSnapmirrorInfo getVolumeSnapMirrorStatus(TransitionSession session, String cModeVol,
			OnTapDpgCModeOps dpgCModeOps) throws TransitionSessionException, CredentialBankException {
		// Always returns a non-null object. When the volume is not among the session's cluster
		// volumes, or the remote call throws ZapiExecutionException, nothing is copied in and the
		// fields keep their initial values.
		TransitionSnapmirrorInfo transitionSnapmirrorInfo = new TransitionSnapmirrorInfo();
		if (session.hasCModeVolume(cModeVol)) {
			try {
				// Passes the session's whole cluster-volume collection together with the one
				// volume name to look up. CredentialBankException is not caught here and reaches
				// the caller.
				SnapmirrorInfo snapmirrorInfo = dpgCModeOps.fetchSnapmirrorInfo(session.getCModeVolumes(), cModeVol);
				populateSnapmirrorInfo(snapmirrorInfo, transitionSnapmirrorInfo);
			} catch (ZapiExecutionException e) {
				// ignore it, the mirror state stays unset
			}
		}
		return transitionSnapmirrorInfo;
	}

	/**
	 * Populates SnapmirrorInfo -> TransitionSnapmirrorInfo
	 * 
	 * @param source
	 * @param destination
	 */
	public static void populateSnapmirrorInfo(SnapmirrorInfo source, TransitionSnapmirrorInfo destination) {
		// Does nothing when either side is null, so the destination keeps what it already held.
		if ((source != null) && (destination != null)) {
			destination.setCurrentTransferError(source.getCurrentTransferError());
			destination.setCurrentTransferType(source.getCurrentTransferType());
			destination.setDestinationCluster(source.getDestinationCluster());
			destination.setDestinationLocation(source.getDestinationLocation());
			destination.setDestinationVolume(source.getDestinationVolume());
			destination.setDestinationVserver(source.getDestinationVserver());
			destination.setExportedSnapshot(source.getExportedSnapshot());
			destination.setLagTime(source.getLagTime());
			destination.setLastTransferDuration(source.getLastTransferDuration());
			destination.setLastTransferError(source.getLastTransferError());
			destination.setLastTransferFrom(source.getLastTransferFrom());
			destination.setLastTransferType(source.getLastTransferType());
			// A blank mirror state or relationship status becomes "Unknown", so neither field is
			// blank after a copy. A blank mirror state further on therefore means no SnapMirror
			// data was copied at all.
			destination.setMirrorState(StringUtils.defaultIfBlank(source.getMirrorState(), "Unknown"));
			destination.setNewestSnapshot(source.getNewestSnapshot());
			destination.setPolicy(source.getPolicy());
			destination.setRelationshipId(source.getRelationshipId());
			destination.setRelationshipStatus(StringUtils.defaultIfBlank(source.getRelationshipStatus(), "Unknown"));
			destination.setRelationshipType(source.getRelationshipType());
			destination.setRelationshipProgress(source.getRelationshipProgress());
			destination.setSchedule(source.getSchedule());
			destination.setSourceCluster(source.getSourceCluster());
			destination.setSourceLocation(source.getSourceLocation());
			destination.setSourceVolume(source.getSourceVolume());
			destination.setSourceVserver(source.getSourceVserver());
			destination.setTransferSnapshot(source.getTransferSnapshot());
			destination.setTries(source.getTries());
			destination.setVserver(source.getVserver());

			destination.setLastTransferSize(source.getLastTransferSize());
			destination.setMaxTransferRate(source.getMaxTransferRate());
			destination.setProgressLastUpdated(source.getProgressLastUpdated());
			destination.setRelationshipProgress(source.getRelationshipProgress());
			destination.setSnapshotCheckpoint(source.getSnapshotCheckpoint());
		}
	}

	/**
	 * Get status of transitioned volume
	 * 
	 * @param session
	 * @param sevenModeVol
	 * @return
	 * @throws TransitionSessionException
	 */
	public static String getCModeVolumeStatus(TransitionSession session, String sevenModeVol)
			throws TransitionSessionException {

		// The 7-Mode volume name is the key of the session's volume map. The entry must exist and
		// hold a cluster volume record, because its flags are read without a null check.
		CmodeVolumeInfo cmodeVolumeInfo = session.getVolumeMap().get(sevenModeVol);
		String status = null;

		// New and created gives "Created", new but not created gives "To be created", and any
		// record not flagged new is "Pre-existing".
		if (cmodeVolumeInfo.isNewVolume()) {
			if (cmodeVolumeInfo.isCreated()) {
				status = "Created";
			} else {
				status = "To be created";
			}
		} else {
			status = "Pre-existing";
		}

		return status;
	}

	/**
	 * Get volume pair information
	 * 
	 * @param session
	 * @param vol7Mode
	 * @return
	 * @throws TransitionSessionException
	 */
	public static VolumePairInfo getVolumePairInfo(TransitionSession session, String vol7Mode)
			throws TransitionSessionException {
		// Delegates to the bulk variant with a one-element set, so the same verification and
		// SnapMirror lookup apply. The result is the list's only element, or null when the list is
		// empty.
		Set<String> vols7Mode = new HashSet<String>();
		vols7Mode.add(vol7Mode);
		List<VolumePairInfo> volPairsInfo = getVolumePairsInfo(session, vols7Mode);

		VolumePairInfo volPairInfo = null;
		if (!CollectionUtils.isEmpty(volPairsInfo)) {
			volPairInfo = volPairsInfo.get(0);
		}
		return volPairInfo;
	}

	/**
	 * @param session
	 * @param vols7Mode
	 * @return
	 * @throws TransitionSessionException
	 */
	public static List<VolumePairInfo> getVolumePairsInfo(TransitionSession session, Set<String> vols7Mode)
			throws TransitionSessionException {

		// Verify if the given volume pair name is configured in this session
		Map<String, CmodeVolumeInfo> volPairInfo = session.getVolumeMap();
		// VerificationUtil checks every requested name against the session's pairs before any
		// remote connection is opened.
		for (String vol7Mode : vols7Mode) {
			VerificationUtil.verify7ModeVolAddedToSession(volPairInfo, vol7Mode);
		}

		// SnapMirror data is fetched only for statuses other than PREPARATION, ABORTED, DELETED
		// and COMPLETED. For those four, each pair keeps an empty snapmirror info and gets no
		// error.
		boolean needToFetchVSM = needToFetchVolumeSnapMirrorStatus(session);
		OnTapDpgCModeOps dpgCModeOps = null;
		// A credential failure is recorded once and copied into the error message of each pair
		// that has a cluster volume, so it does not fail the whole call.
		String credError = null;
		if (needToFetchVSM) {
			try {
				String vserver = session.getClusterInfo().getVserverInfo().getVserverName();
				dpgCModeOps = new OnTapDpgCModeOps(new ZapiRunnerCMode(session.getHostNameCMode(), vserver));
			} catch (CredentialBankException e) {
				LOGGER.error(e.getMessage(), e);
				credError = e.getMessage();
			}
		}

		ArrayList<VolumePairInfo> volumePairList = new ArrayList<VolumePairInfo>();
		Map<String, CmodeVolumeInfo> volumePairMap = session.getVolumeMap();
		for (String vol7Mode : vols7Mode) {

			VolumePairInfo pairInfo = new VolumePairInfo();
			pairInfo.setVolume7Mode(vol7Mode);
			// Each pair starts with an empty snapmirror info, so that field is never null even
			// when nothing is fetched or the fetch fails.
			pairInfo.setSnapmirrorInfo(new TransitionSnapmirrorInfo());
			CmodeVolumeInfo cmodeVolInfo = volumePairMap.get(vol7Mode);
			// A name whose map entry holds no cluster volume gets no cluster details and no
			// SnapMirror query.
			if (cmodeVolInfo == null) {
				pairInfo.withVolumeCModeInfo(null);
			} else {
				if (needToFetchVSM) {
					if (dpgCModeOps == null) {
						pairInfo.setErrorMessage(credError);
					} else {
						try {
							TransitionSnapmirrorInfo snapMirrorInfo = getVolumeSnapMirrorStatus(session,
									cmodeVolInfo.getVolumeName(), dpgCModeOps);
							// A blank state means nothing was fetched (see
							// populateSnapmirrorInfo). It is reported as a missing relationship
							// only while the session is in COPY or COPY_PAUSE; otherwise the empty
							// info stays without an error.
							if ((snapMirrorInfo == null) || StringUtils.isBlank(snapMirrorInfo.getMirrorState())) {
								if (shouldCopyRelationshipExist(session)) {
									pairInfo.setErrorMessage(MsgKey.RELATIONSHIP_DOES_NOT_EXISTS.localize());
								}
							} else {
								// Only a populated result replaces the empty placeholder set
								// earlier.
								pairInfo.setSnapmirrorInfo(snapMirrorInfo);
							}
						} catch (CredentialBankException e) {
							LOGGER.error(e.getMessage(), e);
							pairInfo.setErrorMessage(e.getMessage());
						}
					}
				}
				// Get the cluster mode volume information
				String volPairState = SessionUtil.getCModeVolumeStatus(session, vol7Mode);
				// The cluster-side details are filled whether or not the SnapMirror lookup
				// succeeded. The state label comes from getCModeVolumeStatus, keyed by the 7-Mode
				// name.
				ClusterModeVolumeInformation volPairInfoCMode = new ClusterModeVolumeInformation()
						.withName(cmodeVolInfo.getVolumeName()).withAggregate(cmodeVolInfo.getAggregate())
						.withCModeVolumeState(volPairState);
				pairInfo.setVolumeCModeInfo(volPairInfoCMode);
			}
			// One entry is added per requested name, in the iteration order of vols7Mode.
			volumePairList.add(pairInfo);
		}
		return volumePairList;
	}

	/**
	 * @param session
	 */
	private static boolean shouldCopyRelationshipExist(TransitionSession session) throws TransitionSessionException {
		// True only for COPY and COPY_PAUSE, the statuses in which getVolumePairsInfo expects a
		// SnapMirror relationship to exist.
		boolean shouldExist = false;
		TransitionSessionStatus sessionStatus = session.getStatus();
		if ((sessionStatus == TransitionSessionStatus.COPY) || (sessionStatus == TransitionSessionStatus.COPY_PAUSE)) {
			shouldExist = true;
		}
		return shouldExist;
	}

	/**
	 * @param session
	 * @return
	 */
	private static boolean needToFetchVolumeSnapMirrorStatus(TransitionSession session)
			throws TransitionSessionException {
		// Starts as true, so COPY, COPY_PAUSE, CUTOVER and any other status not excluded below
		// trigger a remote SnapMirror query.
		boolean needToFetchSmInfo = true;
		TransitionSessionStatus sessionStatus = session.getStatus();
		if ((sessionStatus == TransitionSessionStatus.PREPARATION)
				|| (sessionStatus == TransitionSessionStatus.ABORTED)
				|| (sessionStatus == TransitionSessionStatus.DELETED)
				|| (sessionStatus == TransitionSessionStatus.COMPLETED)) {
			needToFetchSmInfo = false;
		}
		return needToFetchSmInfo;
	}

	/**
	 * Get LIF information
	 * 
	 * @param session
	 * @return
	 * @throws TransitionSessionException
	 */
	public static List<ClusterModeLifInformation> getLifInfoList(TransitionSession session)
			throws TransitionSessionException {
		// Holds one entry per LIF in the session map, in that map's iteration order; an empty map
		// gives an empty list.
		List<ClusterModeLifInformation> clusterModeLifInformations = new ArrayList<ClusterModeLifInformation>();

		Map<String, LifInfo> lifInfoMap = session.getCModeLifList();
		for (Map.Entry<String, LifInfo> entry : lifInfoMap.entrySet()) {
			ClusterModeLifInformation lifInfo = getLifInfo(entry.getValue());
			clusterModeLifInformations.add(lifInfo);
		}
		return clusterModeLifInformations;
	}

	/**
	 * Get LIF information
	 * 
	 * @param session
	 * @param ipAddr
	 * @return
	 * @throws TransitionSessionException
	 */
	public static ClusterModeLifInformation getLifInfo(TransitionSession session, String ipAddr)
			throws TransitionSessionException {

		Map<String, LifInfo> lifMap = session.getCModeLifList();
		// The LIF map is keyed by IP address, and VerificationUtil checks the address against the
		// session's LIFs before the lookup.
		VerificationUtil.verifyLifAddedToSession(lifMap, ipAddr);
		LifInfo lifInfo = lifMap.get(ipAddr);

		return getLifInfo(lifInfo);
	}

	/**
	 * @param lifInfo
	 * @return
	 * @throws TransitionSessionException
	 */
	public static ClusterModeLifInformation getLifInfo(LifInfo lifInfo) throws TransitionSessionException {
		ClusterModeLifInformation clusterModeLifInformation = new ClusterModeLifInformation();
		// Combines the state label derived by getLifStatus with the stored gateway, home node,
		// home port, IPv4 address and netmask.
		clusterModeLifInformation = clusterModeLifInformation.withCModeLifState(getLifStatus(lifInfo))
				.withDefaultGateway(lifInfo.getDefaultGateway()).withHomeNode(lifInfo.getHomeNode())
				.withHomePort(lifInfo.getHomePort()).withIpAddress(lifInfo.getIpv4Address())
				.withNetmask(lifInfo.getNetmask());
		return clusterModeLifInformation;
	}

	/**
	 * Get LIF status
	 * 
	 * @param lifInfo
	 * @return
	 * @throws TransitionSessionException
	 */
	public static String getLifStatus(LifInfo lifInfo) throws TransitionSessionException {

		String status = null;
		// Uses the same three labels as getCModeVolumeStatus: new and created, new but pending, or
		// pre-existing.
		if (lifInfo.isNewLif()) {
			if (lifInfo.isCreated()) {
				status = "Created";
			} else {
				status = "To be created";
			}
		} else {
			status = "Pre-existing";
		}

		return status;
	}

	/**
	 * @param sessionName
	 * @return
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public static String getSession7ModeVolumesLanguage(String sessionName) throws TransitionSessionException,
			CredentialBankException, ZapiExecutionException {

		String allowedLanguage = null;
		// Loads the session by name. A missing volume map and an empty one both give a null
		// result, which getSessionLanguage treats as no language found from the pairs.
		TransitionSession session = TransitionSession.getTransitionSession(sessionName);
		// Check if there are volumes to validate the first available volume from the pair map
		if ((session.getVolumeMap() == null) || session.getVolumeMap().isEmpty()) {
			LOGGER.info("Session does not have any volume-pair information. Volume of any language is allowed.");
		} else {
			String sessionVol7Mode = null;
			// Only the first key in the map's iteration order is used, so the language comes from
			// a single 7-Mode volume.
			for (Iterator<Map.Entry<String, CmodeVolumeInfo>> iterator = session.getVolumeMap().entrySet().iterator(); iterator
					.hasNext();) {
				Map.Entry<String, CmodeVolumeInfo> volumePair = iterator.next();
				sessionVol7Mode = volumePair.getKey();
				break;
			}
			// The language is read from the 7-Mode system, addressed by the session's filer host
			// name and vFiler name.
			String host7Mode = session.getFilerInfo().getHostName();
			String vFiler = session.getFilerInfo().getVFilerName();
			OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(host7Mode, vFiler);
			allowedLanguage = ops.get7ModeVolumeLangage(sessionVol7Mode);
		}
		return allowedLanguage;
	}

	/**
	 * Allowed session language is based on the first pair
	 * 
	 * @param sessionName
	 * @return
	 * @throws TransitionSessionException
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public static String getSessionLanguage(String sessionName) throws TransitionSessionException,
			CredentialBankException, ZapiExecutionException {
		String langauge = getSession7ModeVolumesLanguage(sessionName);
		// Falls back to the vserver language only when no volume pair supplied one.
		if (langauge == null) {
			TransitionSession session = TransitionSession.getTransitionSession(sessionName);
			// The vserver is queried only when cluster info is present, a vserver name is set, and
			// the vserver is either not flagged new or new and already created. A new, not yet
			// created vserver leaves the result null.
			if ((session.getClusterInfo() != null) && !StringUtils.isBlank(session.getVserverName())
					&& ((session.getClusterInfo().getVserverInfo().isNewVserver() == false)
					|| ((session.getClusterInfo().getVserverInfo().isNewVserver() == true) && (session.getClusterInfo()
							.getVserverInfo().isCreated() == true)))) {
				// Connects to the cluster host scoped to the vserver and reads that vserver's
				// language. ZAPI and credential failures propagate to the caller.
				OnTapGenericCModeOps ops = new OnTapGenericCModeOps(new ZapiRunnerCMode(session.getClusterInfo()
						.getHostName(), session.getVserverName()));
				langauge = ops.fetchVserverInfo(session.getVserverName()).getLanguage();
			}
		}
		return langauge;
	}

	/**
	 * @param volpairMap
	 * @return
	 */
	public static boolean isVolumePairInfoAdded(Map<String, CmodeVolumeInfo> volpairMap) {
		// False for a null or empty map; the pair predicates below use it as their guard.
		return ((volpairMap != null) && !volpairMap.isEmpty()) ? true : false;
	}

	/**
	 * @param volpairMap
	 * @return
	 * @throws TransitionSessionException
	 */
	public static boolean isAtLeastOneCModeVolumePaired(Map<String, CmodeVolumeInfo> volpairMap)
			throws TransitionSessionException {
		boolean paired = false;
		// An entry with a null value is a 7-Mode volume without a cluster volume; a single
		// non-null value is enough to return true.
		if (isVolumePairInfoAdded(volpairMap)) {
			for (Iterator<Map.Entry<String, CmodeVolumeInfo>> iterator = volpairMap.entrySet().iterator(); iterator
					.hasNext();) {
				Map.Entry<String, CmodeVolumeInfo> entry = iterator.next();
				if (entry.getValue() != null) {
					paired = true;
					break;
				}
			}
		}
		return paired;
	}

	/**
	 * @param volpairMap
	 * @return
	 */
	public static boolean isVolumePairInfoComplete(Map<String, CmodeVolumeInfo> volpairMap) {
		// Requires a non-empty map in which every 7-Mode volume has a cluster volume; for example,
		// {a: v1, b: null} fails at b.
		boolean passed = true;
		if (!isVolumePairInfoAdded(volpairMap)) {
			passed = false;
		} else {
			for (Iterator<Map.Entry<String, CmodeVolumeInfo>> iterator = volpairMap.entrySet().iterator(); iterator
					.hasNext();) {
				Map.Entry<String, CmodeVolumeInfo> entry = iterator.next();
				if (entry.getValue() == null) {
					passed = false;
					break;
				}
			}
		}
		return passed;
	}

	/**
	 * @param volpairMap
	 * @return
	 * @throws TransitionSessionException
	 */
	public static boolean areThereNewCModeVolumes(Map<String, CmodeVolumeInfo> volpairMap)
			throws TransitionSessionException {
		boolean newVolumes = false;
		if (isVolumePairInfoAdded(volpairMap)) {
			for (Iterator<Map.Entry<String, CmodeVolumeInfo>> iterator = volpairMap.entrySet().iterator(); iterator
					.hasNext();) {
				Map.Entry<String, CmodeVolumeInfo> entry = iterator.next();
				// True at the first cluster volume flagged new, whether or not it has been created
				// yet.
				if ((entry != null) && (entry.getValue() != null) && entry.getValue().isNewVolume()) {
					newVolumes = true;
					break;
				}
			}
		}
		return newVolumes;
	}

	/**
	 * @param lifMap
	 * @return
	 */
	public static boolean isLifInfoAdded(Map<String, LifInfo> lifMap) {
		// MapUtils.isEmpty treats null as empty, so a null map yields false.
		return (MapUtils.isEmpty(lifMap) == false) ? true : false;
	}

	/**
	 * @param lifMap
	 * @return
	 * @throws TransitionSessionException
	 */
	public boolean areThereNewCModeLifs(Map<String, LifInfo> lifMap) throws TransitionSessionException {
		// Runs the same scan as areThereNewCModeVolumes over LIF records: true at the first record
		// flagged new, false for a null or empty map.
		boolean newLifs = false;
		if (isLifInfoAdded(lifMap)) {
			for (Iterator<Map.Entry<String, LifInfo>> iterator = lifMap.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<String, LifInfo> entry = iterator.next();
				if ((entry != null) && (entry.getValue() != null) && entry.getValue().isNewLif()) {
					newLifs = true;
					break;
				}
			}
		}
		return newLifs;
	}

	/**
	 * @param infoCMode
	 * @return
	 */
	public static boolean isPreExisingCModeVolume(CmodeVolumeInfo infoCMode) {
		// Pre-existing means not flagged new, whatever the created flag says; null gives false.
		boolean preExisting = ((infoCMode != null) && !infoCMode.isNewVolume()) ? true : false;
		return preExisting;
	}

	/**
	 * @param infoCMode
	 * @return
	 */
	public static boolean isPreExisingOrCreatedCModeVolume(CmodeVolumeInfo infoCMode) {
		// True for a record that is created or not flagged new, so a record not flagged new passes
		// even when its created flag is false.
		boolean preExistingOrCreated = ((infoCMode != null) && (infoCMode.isCreated() || !infoCMode.isNewVolume())) ? true
				: false;
		return preExistingOrCreated;
	}

	/**
	 * @param infoCMode
	 * @return
	 */
	public static boolean isNewNotYetCreatedCModeVolume(CmodeVolumeInfo infoCMode) {
		// The pending case, flagged new but not yet created, which matches the "To be created"
		// label.
		boolean newNotYetCreated = ((infoCMode != null) && infoCMode.isNewVolume() && !infoCMode.isCreated()) ? true
				: false;
		return newNotYetCreated;
	}

	/**
	 * @param infoCMode
	 * @return
	 */
	public static boolean isNewCreatedCModeVolume(CmodeVolumeInfo infoCMode) {
		// Flagged new and created, which matches the "Created" label from getCModeVolumeStatus.
		boolean newCreated = ((infoCMode != null) && infoCMode.isNewVolume() && infoCMode.isCreated()) ? true : false;
		return newCreated;
	}

	/**
	 * @param clusterInfo
	 * @return
	 */
	public static boolean isCModeInfoAdded(ClusterInfo clusterInfo) {
		// Only checks that cluster information has been supplied at all.
		return (clusterInfo != null) ? true : false;
	}

	/**
	 * @param vserverInfo
	 * @return
	 */
	public static boolean isPreExisingVserver(VserverInfo vserverInfo) {
		// The vserver predicates follow the volume ones, using isNewVserver and isCreated, and
		// each returns false for null.
		boolean preExisting = ((vserverInfo != null) && !vserverInfo.isNewVserver()) ? true : false;
		return preExisting;
	}

	/**
	 * @param vserverInfo
	 * @return
	 */
	public static boolean isPreExisingOrCreatedVserver(VserverInfo vserverInfo) {
		// Equivalent to the condition getSessionLanguage writes out inline before it queries the
		// vserver: not new, or created.
		boolean preExistingOrCreated = ((vserverInfo != null) && (vserverInfo.isCreated() || !vserverInfo
				.isNewVserver())) ? true : false;
		return preExistingOrCreated;
	}

	/**
	 * @param vserverInfo
	 * @return
	 */
	public static boolean isNewNotYetCreatedVserver(VserverInfo vserverInfo) {
		// New and not yet created; getVserverStatus returns null for this case.
		boolean newNotYetCreated = ((vserverInfo != null) && vserverInfo.isNewVserver() && !vserverInfo.isCreated()) ? true
				: false;
		return newNotYetCreated;
	}

	/**
	 * @param vserverInfo
	 * @return
	 */
	public static boolean isNewCreatedVserver(VserverInfo vserverInfo) {
		// New and created; getVserverStatus returns "Created" for this case.
		boolean newCreated = ((vserverInfo != null) && vserverInfo.isNewVserver() && vserverInfo.isCreated()) ? true
				: false;
		return newCreated;
	}

	/**
	 * @param lifInfoCMode
	 * @return
	 */
	public static boolean isPreExisingCModeLif(LifInfo lifInfoCMode) {
		// The LIF predicates follow the same pattern with isNewLif and isCreated, and each returns
		// false for null.
		boolean preExisting = ((lifInfoCMode != null) && !lifInfoCMode.isNewLif()) ? true : false;
		return preExisting;
	}

	/**
	 * @param lifInfoCMode
	 * @return
	 */
	public static boolean isPreExisingOrCreatedCModeLif(LifInfo lifInfoCMode) {
		// A LIF not flagged new passes even when its created flag is false.
		boolean preExistingOrCreated = ((lifInfoCMode != null) && (lifInfoCMode.isCreated() || !lifInfoCMode
				.isNewLif())) ? true : false;
		return preExistingOrCreated;
	}

	/**
	 * @param lifInfoCMode
	 * @return
	 */
	public static boolean isNewNotYetCreatedCModeLif(LifInfo lifInfoCMode) {
		// Matches the "To be created" label from getLifStatus.
		boolean newNotYetCreated = ((lifInfoCMode != null) && lifInfoCMode.isNewLif() && !lifInfoCMode.isCreated()) ? true
				: false;
		return newNotYetCreated;
	}

	/**
	 * @param lifInfoCMode
	 * @return
	 */
	public static boolean isNewCreatedCModeLif(LifInfo lifInfoCMode) {
		// Matches the "Created" label from getLifStatus.
		boolean newCreated = ((lifInfoCMode != null) && lifInfoCMode.isNewLif() && lifInfoCMode.isCreated()) ? true
				: false;
		return newCreated;
	}

	/**
	 * Loads every stored session by name and keeps those that are not COMPLETED, ABORTED or
	 * DELETED. A session that fails to load is skipped silently, and a null or empty name list
	 * gives an empty list.
	 */
	public static List<TransitionSession> getActiveSessionsList() throws TransitionSessionException {

		List<TransitionSession> sessionObjList = new ArrayList<TransitionSession>();

		String[] sessionList = TransitionSession.getTransitionSessionNamesList();
		if ((sessionList != null) && (sessionList.length != 0)) {
			for (String sessionName : sessionList) {
				try {
					TransitionSession sessionObj = TransitionSession.getTransitionSession(sessionName);
					if ((sessionObj.getStatus() != TransitionSessionStatus.COMPLETED)
							&& (sessionObj.getStatus() != TransitionSessionStatus.ABORTED)
							&& (sessionObj.getStatus() != TransitionSessionStatus.DELETED)) {
						sessionObjList.add(sessionObj);
					}
				} catch (TransitionSessionException e) {
					// Ignore and continue with other sessions
					continue;
				}
			}
		}
		return sessionObjList;
	}

	/**
	 * Retrieve list of unique transition session types
	 * 
	 * @return
	 * @throws TransitionSessionException
	 */
	public static Map<TransitionSessionType, String> getUniqueSessionTypeToActiveSessionNameMap()
			throws TransitionSessionException {

		// Keeps the first active session found for each type, in the order returned by
		// getTransitionSessionNamesList. For example, A primary, B primary and C standalone map
		// PRIMARY to A and STANDALONE to C.
		List<TransitionSession> activeSessions = getActiveSessionsList();
		Map<TransitionSessionType, String> activeSessionTypes = new HashMap<TransitionSessionType, String>();
		for (TransitionSession sessionObj : activeSessions) {
			TransitionSessionType type = sessionObj.getType();
			if (activeSessionTypes.containsKey(type)) {
				continue;
			}
			activeSessionTypes.put(type, sessionObj.getSessionName());
			// Three is the number of types registered in SESSION_TYPE_MAP, so the scan stops once
			// each of them has an entry.
			if (activeSessionTypes.size() == 3) {
				// All session type collected
				break;
			}
		}
		return activeSessionTypes;
	}
}
