/*
 * Collects SnapMirror, SnapVault, SIS (deduplication) and snapshot-space data from a 7-Mode
 * storage system through a ZAPI runner and caches the results in the object's own maps and lists.
 * Each fetch method queries only when its cache is missing or empty, and its refreshAndFetch
 * partner clears that cache first, so callers choose between cached and fresh data. Most queries
 * run in the vfiler context through executeVfilerizedZapi and, when the runner's vfiler is not
 * vfiler0, also in the physical-filer context through executeZapi, with the two result sets
 * merged. The lookup methods filter the cached relation lists by "system:path" strings or by
 * system and path fields.
 */
package com.soltevo.transition.collect.config.sevenmode;

import com.soltevo.ontap.api.sis.DenseStatus;
import com.soltevo.ontap.api.sis.SisStatusRequest;
import com.soltevo.ontap.api.sis.SisStatusResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetStatusRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorGetStatusResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListScheduleRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListScheduleResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListSyncScheduleRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorListSyncScheduleResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorScheduleInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorSyncScheduleInfo;
import com.soltevo.ontap.api.snapshot.SnapshotVolumeInfoRequest;
import com.soltevo.ontap.api.snapshot.SnapshotVolumeInfoResponse;
import com.soltevo.ontap.api.snapvault.SnapvaultPrimaryRelationshipStatusListIterEndRequest;
import com.soltevo.ontap.api.snapvault.SnapvaultPrimaryRelationshipStatusListIterNextRequest;
import com.soltevo.ontap.api.snapvault.SnapvaultPrimaryRelationshipStatusListIterNextResponse;
import com.soltevo.ontap.api.snapvault.SnapvaultPrimaryRelationshipStatusListIterStartRequest;
import com.soltevo.ontap.api.snapvault.SnapvaultPrimaryRelationshipStatusListIterStartResponse;
import com.soltevo.ontap.api.snapvault.SnapvaultSecondaryRelationshipStatusListIterEndRequest;
import com.soltevo.ontap.api.snapvault.SnapvaultSecondaryRelationshipStatusListIterNextRequest;
import com.soltevo.ontap.api.snapvault.SnapvaultSecondaryRelationshipStatusListIterNextResponse;
import com.soltevo.ontap.api.snapvault.SnapvaultSecondaryRelationshipStatusListIterStartRequest;
import com.soltevo.ontap.api.snapvault.SnapvaultSecondaryRelationshipStatusListIterStartResponse;
import com.soltevo.ontap.api.snapvault.SnapvaultStatusInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.SevenModeFilerContext;
import com.soltevo.transition.common.util.ontap.OnTapDpg7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All cached state belongs to this one instance and lives as long as it does; the caches are
 * filled lazily and are never shared with other instances.
 */
public class OnTapDpg7ModeOpsFixed {
	
	public static final Logger LOGGER = LoggerFactory.getLogger(OnTapDpg7ModeOps.class);
	private final transient ZapiRunner7Mode zapiRunner;
	private final transient OnTapGeneric7ModeOps outBound7ModeOps;
	/**
	 * Returned directly by fetchSnapMirrorRelations, so a refresh clears and refills the same list
	 * object that earlier callers may still hold.
	 */
	private transient List<SnapmirrorStatusInfo> snapMirrorRelations = new ArrayList<>();
	/**
	 * A separate flag is needed because an empty relation list is a valid result; once set, even
	 * an empty result counts as cached.
	 */
	private transient boolean fetchedRelations;
	/**
	 * Keyed by destination location; holds the last non-null schedule seen for that destination.
	 */
	private transient Map<String, SnapmirrorScheduleInfo> snapmirrorSchedules = new HashMap<>();
	private final transient Map<String, SnapmirrorSyncScheduleInfo> snapmirrorSyncSchedules = new HashMap<>();
	/**
	 * Keyed by 7-Mode volume name. An empty list for a volume counts as not fetched, so volumes
	 * with no relations are queried again on every call.
	 */
	private transient Map<String, List<SnapmirrorStatusInfo>> volumeSnapmirrorRelations = new HashMap<>();
	/**
	 * Keyed by the path each SIS entry reports; an empty map counts as not fetched.
	 */
	private final transient Map<String, DenseStatus> volumesSisStatus = new HashMap<>();
	private final transient List<SnapvaultStatusInfo> snapvaultStatusInfos = new ArrayList<>();
	/**
	 * Keyed by volume name; only successful responses are stored.
	 */
	private final transient Map<String, BigInteger> volumeSnapshotSpaceInfos = new HashMap<>();

	public OnTapDpg7ModeOpsFixed(final ZapiRunner7Mode zapiRunner) throws CredentialBankException, ZapiExecutionException {
		this(zapiRunner, null);
	}

	/**
	 * When no helper is passed, a new OnTapGeneric7ModeOps is built on the same runner, so licence
	 * checks and the system name come from the same system.
	 */
	public OnTapDpg7ModeOpsFixed(final ZapiRunner7Mode zapiRunner, final OnTapGeneric7ModeOps outBound7ModeOps)
		throws CredentialBankException, ZapiExecutionException {
		this.zapiRunner = zapiRunner;
		if (outBound7ModeOps == null) {
			this.outBound7ModeOps = new OnTapGeneric7ModeOps(zapiRunner);
		} else {
			this.outBound7ModeOps = outBound7ModeOps;
		}
	}

	/**
	 * Resetting the flag makes the next fetch clear the shared list and query both contexts again.
	 */
	public List<SnapmirrorStatusInfo> refreshAndFetchSnapMirrorRelations()
		throws CredentialBankException, ZapiExecutionException {
		fetchedRelations = false;
		return fetchSnapMirrorRelations();
	}

	/**
	 * Physical-filer relations are added first and vfiler relations after them, so the list may
	 * hold the same relation twice if both contexts report it.
	 */
	public List<SnapmirrorStatusInfo> fetchSnapMirrorRelations() throws CredentialBankException, ZapiExecutionException {
		if (!fetchedRelations) {
			this.snapMirrorRelations.clear();
			final SnapmirrorGetStatusRequest request = new SnapmirrorGetStatusRequest();
			SnapmirrorGetStatusResponse response = zapiRunner.executeZapi(request);
			// The flag is set before the vfiler query, so if that query throws, later calls return
			// the physical-filer results alone until a refresh.
			fetchedRelations = true;
			if(null != response && !CollectionUtils.isEmpty(response.getSnapmirrorStatus())) {
				this.snapMirrorRelations.addAll(response.getSnapmirrorStatus());
			}
			// If not vfiler0, then check in vfiler context as well
			if(!"vfiler0".equalsIgnoreCase(this.zapiRunner.getVfiler())) {
				response = null;
				response = this.zapiRunner.executeVfilerizedZapi(request);
				if(null != response && !CollectionUtils.isEmpty(response.getSnapmirrorStatus())) {
					this.snapMirrorRelations.addAll(response.getSnapmirrorStatus());
				}
			}
		}
		return this.snapMirrorRelations;
	}

	/**
	 * Tries the vfiler context first; the physical filer is asked only when the vfiler call
	 * returned at least one schedule and the vfiler is not vfiler0. An empty vfiler response
	 * caches nothing and returns null, so the next call queries again.
	 */
	public SnapmirrorScheduleInfo fetchSnapmirrorSchedule(final String destLocation)
		throws CredentialBankException, ZapiExecutionException {
		SnapmirrorScheduleInfo schedule = snapmirrorSchedules.get(destLocation);
		if (schedule == null) {
			final SnapmirrorListScheduleRequest request = new SnapmirrorListScheduleRequest();
			final SnapmirrorListScheduleResponse response = zapiRunner.executeVfilerizedZapi(
					request.withDestinationLocation(destLocation));
			if (null != response && !CollectionUtils.isEmpty(response.getSnapmirrorSchedules())) {
				schedule = populateSnapmirrorSchedules(response, destLocation);
				// The cached entry is read back because populateSnapmirrorSchedules stores it only
				// for non-null list items.
				if (!"vfiler0".equals(this.zapiRunner.getVfiler())) {
					SnapmirrorScheduleInfo smSchedInfo = this.snapmirrorSchedules.get(destLocation);
					if (null != response) {
						// Falls back to the physical filer when every returned item was null or
						// the stored schedule carries an error. If the physical filer also returns
						// nothing, the errored vfiler schedule stays cached and is returned.
						if (smSchedInfo == null || smSchedInfo.getSnapmirrorError() != null) {
							// Snapmirror schedule list should be fetched from pFiler
							SnapmirrorListScheduleRequest pFilerReq = new SnapmirrorListScheduleRequest();
							SnapmirrorListScheduleResponse pFilerResp = this.zapiRunner
									.executeZapi(pFilerReq.withDestinationLocation(destLocation));
							if (pFilerResp != null && !CollectionUtils.isEmpty(pFilerResp.getSnapmirrorSchedules())) {
								schedule = populateSnapmirrorSchedules(pFilerResp, destLocation);
							}
						}
					}
				}
			}
		}
		return schedule;
	}

	/**
	 * Walks every item and overwrites the map entry each time, so the last non-null item wins; for
	 * items [a, null, b] the map holds b and b is returned. All-null lists return null and store
	 * nothing.
	 */
	private SnapmirrorScheduleInfo populateSnapmirrorSchedules(final SnapmirrorListScheduleResponse response,
			final String destLocation) {
		SnapmirrorScheduleInfo schedule = null;
		for (final SnapmirrorScheduleInfo scheduleInfo : response.getSnapmirrorSchedules()) {
			if (scheduleInfo != null) {
				schedule = scheduleInfo;
				this.snapmirrorSchedules.put(destLocation, schedule);
			}
		}
		return schedule;
	}

	/**
	 * Removing only this destination's entry leaves the other cached schedules in place.
	 */
	public SnapmirrorScheduleInfo refreshAndFetchSnapmirrorSchedule(final String destLocation)
		throws CredentialBankException, ZapiExecutionException {
		snapmirrorSchedules.remove(destLocation);
		return fetchSnapmirrorSchedule(destLocation);
	}
	
	/**
	 * Queries by the location "systemName:volume" in the physical-filer context, then by
	 * "vfilerName:volume" in the vfiler context. For system "sys1" and volume "vol1" the first
	 * location is "sys1:vol1". Entries from both contexts are merged into one list and cached for
	 * the volume.
	 */
	public List<SnapmirrorStatusInfo> fetchVolumeSnapmirrorInformation(final String forVol7Mode)
			throws CredentialBankException, JobManagerException, ZapiExecutionException {
		if (CollectionUtils.isEmpty(this.volumeSnapmirrorRelations.get(forVol7Mode))) {
			final List<SnapmirrorStatusInfo> snapmirrorStatusInfos = new ArrayList<>();
			SnapmirrorGetStatusResponse getStatusResponse = null;
			// Query the volume location on the system
			final String systemName = this.outBound7ModeOps.get7ModeSystemName();
			// An empty system name from the helper skips the physical-filer query, leaving only
			// the vfiler results, if any.
			if (!StringUtils.isEmpty(systemName)) {
				final SnapmirrorGetStatusRequest getStatusRequest = new SnapmirrorGetStatusRequest();
				getStatusResponse = this.zapiRunner.executeZapi(getStatusRequest.
						withLocation(systemName + ":" + forVol7Mode));
				addSnapmirrrorStatusInfos(getStatusResponse, snapmirrorStatusInfos);
			}
			
			// Check in the vfiler context as well
			if (!"vfiler0".equalsIgnoreCase(this.zapiRunner.getVfiler())) {
				String vfilerizedSystemName = this.zapiRunner.getVfiler();
				// Also guards against a null vfiler name, since a null name passes the vfiler0
				// check above.
				if (!StringUtils.isEmpty(vfilerizedSystemName)) {
					final SnapmirrorGetStatusRequest getStatusRequest = new SnapmirrorGetStatusRequest();
					getStatusResponse = this.zapiRunner.executeVfilerizedZapi(getStatusRequest
							.withLocation(vfilerizedSystemName + ":" + forVol7Mode));
					addSnapmirrrorStatusInfos(getStatusResponse, snapmirrorStatusInfos);
				}
			}
			// An empty result is stored too, but the isEmpty check above treats it as missing, so
			// that volume is queried again next time.
			this.volumeSnapmirrorRelations.put(forVol7Mode, snapmirrorStatusInfos);
		}
		return this.volumeSnapmirrorRelations.get(forVol7Mode);
	}

	
	
	public List<SnapmirrorStatusInfo> refreshAndFetchVolumeSnapmirrorRelations(final String volName)
			throws CredentialBankException, JobManagerException, ZapiExecutionException {
		this.volumeSnapmirrorRelations.remove(volName);
		return fetchVolumeSnapmirrorInformation(volName);
	}
	
	/**
	 * Keeps only entries whose source and destination locations are both set; an entry with "-" on
	 * either side is dropped. A null or empty response adds nothing.
	 */
	private void addSnapmirrrorStatusInfos(final SnapmirrorGetStatusResponse getStatusResponse,
			final List<SnapmirrorStatusInfo> snapmirrorStatusInfos) {
		if(getStatusResponse != null && !CollectionUtils.isEmpty(getStatusResponse.getSnapmirrorStatus())) {
			for (final SnapmirrorStatusInfo snapmirrorStatus : getStatusResponse.getSnapmirrorStatus()) {
				if (!"-".equals(snapmirrorStatus.getSourceLocation()) &&
						!"-".equals(snapmirrorStatus.getDestinationLocation())) {
					snapmirrorStatusInfos.add(snapmirrorStatus);
				}
			}
		}
	}

	/**
	 * Follows the same vfiler-first steps, physical-filer fallback and caching rules as
	 * fetchSnapmirrorSchedule, but for synchronous schedules kept in their own map.
	 */
	public SnapmirrorSyncScheduleInfo fetchSnapmirrorSyncSchedule(final String destLocation)
		throws CredentialBankException, ZapiExecutionException {
		SnapmirrorSyncScheduleInfo schedule = snapmirrorSyncSchedules.get(destLocation);
		if (schedule == null) {
			final SnapmirrorListSyncScheduleRequest request = new SnapmirrorListSyncScheduleRequest();
			final SnapmirrorListSyncScheduleResponse response = zapiRunner.executeVfilerizedZapi(
					request.withDestinationLocation(destLocation));
			if (null != response && !CollectionUtils.isEmpty(response.getSnapmirrorSyncSchedules())) {
				schedule = populateSnapmirrorSyncSchedules(response, destLocation);
				if (!"vfiler0".equals(this.zapiRunner.getVfiler())) {
					SnapmirrorSyncScheduleInfo smSchedInfo = this.snapmirrorSyncSchedules.get(destLocation);
					if (null != response) {
						if (smSchedInfo == null || smSchedInfo.getSnapmirrorError() != null) {
							// Snapmirror schedule list should be fetched from pFiler
							SnapmirrorListSyncScheduleRequest pFilerReq = new SnapmirrorListSyncScheduleRequest();
							SnapmirrorListSyncScheduleResponse pFilerResp = this.zapiRunner
									.executeZapi(pFilerReq.withDestinationLocation(destLocation));
							if (pFilerResp != null && !CollectionUtils.isEmpty(pFilerResp.getSnapmirrorSyncSchedules())) {
								schedule = populateSnapmirrorSyncSchedules(pFilerResp, destLocation);
							}
						}
					}
				}
			}
		}
		return schedule;
	}

	/**
	 * As with the asynchronous schedules, the last non-null item in the list is cached and
	 * returned.
	 */
	private SnapmirrorSyncScheduleInfo populateSnapmirrorSyncSchedules(final SnapmirrorListSyncScheduleResponse response,
			final String destLocation) {
		SnapmirrorSyncScheduleInfo schedule = null;
		for (final SnapmirrorSyncScheduleInfo scheduleInfo : response.getSnapmirrorSyncSchedules()) {
			if (scheduleInfo != null) {
				schedule = scheduleInfo;
				this.snapmirrorSyncSchedules.put(destLocation, schedule);
			}
		}
		return schedule;
	}

	public SnapmirrorSyncScheduleInfo refreshAndFetchSnapmirrorSyncSchedule(final String destLocation)
		throws CredentialBankException, ZapiExecutionException {
		this.snapmirrorSyncSchedules.remove(destLocation);
		return fetchSnapmirrorSyncSchedule(destLocation);
	}

	/**
	 * The query runs only when nothing is cached yet and the helper reports a SIS licence; without
	 * the licence an empty map is returned and nothing is queried.
	 */
	public Map<String, DenseStatus> fetchVolumesSisStatus() throws CredentialBankException, ZapiExecutionException {
		if (this.volumesSisStatus.isEmpty() && outBound7ModeOps.isSisLicensePresent()) {
			final SisStatusRequest request = new SisStatusRequest();
			try {
				final SisStatusResponse response = zapiRunner.executeVfilerizedZapi(request);
				if (null != response && !CollectionUtils.isEmpty(response.getSisObject())) {
					for (final DenseStatus sisInfo : response.getSisObject()) {
						// When two entries report the same path, the later one replaces the
						// earlier.
						this.volumesSisStatus.put(sisInfo.getPath(), sisInfo);
					}
				}
			} catch (ZapiExecutionException e) {
				// A missing status entry leaves the map empty instead of failing
				if (!e.getMessage().equals("No Status entry found.")) {
					throw e;
				}
			}
		}
		return this.volumesSisStatus;
	}

	public Map<String, DenseStatus> refreshAndFetchVolumesSisStatus() throws CredentialBankException, ZapiExecutionException {
		// Clears the shared map in place, so earlier references see the new contents.
		this.volumesSisStatus.clear();
		return fetchVolumesSisStatus();
	}

	/**
	 * Fetch All {@link SnapmirrorStatusInfo} instances from snapmirror relations where the provided volume or
	 * qtree path is the source.
	 */
	public List<SnapmirrorStatusInfo> fetchSnapmirrorSourceRelations(final String volNameOrQtreePath)
		throws CredentialBankException, ZapiExecutionException {
		final List<SnapmirrorStatusInfo> sourceRelations = new ArrayList<>();
		// Uses the cached relation list, so results reflect the last fetch or refresh rather than
		// the system's current state.
		List<SnapmirrorStatusInfo> allRelations = fetchSnapMirrorRelations();
		for (final SnapmirrorStatusInfo statusInfo : allRelations) {
			// Only relations whose state is "source" are considered; entries in any other state
			// are ignored here.
			if ("source".equals(statusInfo.getState())) {
				// Match against the storage system name first
				if (statusInfo.getSourceLocation().equals(this.zapiRunner.getStorageSystemName()
				  + ":" + volNameOrQtreePath)) {
				  // A "-" destination marks a relation with no real partner, so it is not
				  // returned.
				  if(!"-".equals(statusInfo.getDestinationLocation())) {
				    sourceRelations.add(statusInfo);
				  }
				} else if (statusInfo.getSourceLocation().equals(this.zapiRunner.getVfiler()
				    + ":" + volNameOrQtreePath)) {
				  if(!"-".equals(statusInfo.getDestinationLocation())) {
				    sourceRelations.add(statusInfo);
				  }
				}
			}
		}
		return sourceRelations;
	}

	/**
	 * Fetch {@link SnapmirrorStatusInfo} instance from snapmirror relations where the provided volume or
	 * qtree path is the destination.
	 */
	public SnapmirrorStatusInfo fetchSnapmirrorDestinationRelation(final String volNameOrQtreePath)
		throws CredentialBankException, ZapiExecutionException {
		SnapmirrorStatusInfo destRelation = null;
		// Returns the first match in list order, which puts physical-filer relations ahead of
		// vfiler ones; returns null when nothing matches.
		List<SnapmirrorStatusInfo> allRelations = fetchSnapMirrorRelations();
		for (final SnapmirrorStatusInfo statusInfo : allRelations) {
			// Entries in the "source" state describe outgoing relations and cannot name this path
			// as a destination.
			if ("source".equals(statusInfo.getState())) {
				continue;
			} else {
				if (statusInfo.getDestinationLocation().equals(this.zapiRunner.getStorageSystemName()
					+ ":" + volNameOrQtreePath)) {
					// A match with a "-" source is skipped and the search goes on to the next
					// entry.
					if("-".equals(statusInfo.getSourceLocation())) {
						continue;
					}
					destRelation = statusInfo;
					break;
				} else if (statusInfo.getDestinationLocation().equals(this.zapiRunner.getVfiler()
						+ ":" + volNameOrQtreePath)) {
					if("-".equals(statusInfo.getSourceLocation())) {
						continue;
					}
					destRelation = statusInfo;
					break;
				}
			}
		}
		return destRelation;
	}

	/**
	 * Fetch all {@link SnapvaultStatusInfo} instances, cached until refreshed.
	 */
	public List<SnapvaultStatusInfo> fetchSnapvaultStatusInfos() throws CredentialBankException, ZapiExecutionException {
		// An empty list counts as not fetched, so systems with no SnapVault relations are queried
		// on every call.
		if (CollectionUtils.isEmpty(this.snapvaultStatusInfos)) {
			// The secondary licence is checked first; the primary-licence query runs only when the
			// secondary licence is absent, and neither runs when both are absent.
			if (this.outBound7ModeOps.isSnapVaultLicensePresent("sv_ontap_sec")) {
				List<SnapvaultStatusInfo> snapvaultRelations = fetchSnapvaultInformationUsingSecondary(SevenModeFilerContext.VFILER);
				if (!CollectionUtils.isEmpty(snapvaultRelations)) {
					this.snapvaultStatusInfos.addAll(snapvaultRelations);
				}
				// vfiler results are added first, then physical-filer results when the vfiler is
				// not vfiler0.
				if (!"vfiler0".equals(this.zapiRunner.getVfiler())) {
					List<SnapvaultStatusInfo> snapvaultPfilerRelations = fetchSnapvaultInformationUsingSecondary(
							SevenModeFilerContext.PFILER);
					if (!CollectionUtils.isEmpty(snapvaultPfilerRelations)) {
						this.snapvaultStatusInfos.addAll(snapvaultPfilerRelations);
					}
				}
			} else if (this.outBound7ModeOps.isSnapVaultLicensePresent("sv_ontap_pri")) {
				List<SnapvaultStatusInfo> snapvaultRelations = fetchSnapvaultInformationUsingPrimary(SevenModeFilerContext.VFILER);
				if (!CollectionUtils.isEmpty(snapvaultRelations)) {
					this.snapvaultStatusInfos.addAll(snapvaultRelations);
				}
				if (!"vfiler0".equals(this.zapiRunner.getVfiler())) {
					List<SnapvaultStatusInfo> snapvaultPfilerRelations = fetchSnapvaultInformationUsingPrimary(
							SevenModeFilerContext.PFILER);
					if (!CollectionUtils.isEmpty(snapvaultPfilerRelations)) {
						this.snapvaultStatusInfos.addAll(snapvaultPfilerRelations);
					}
				}
			}
		}
		return this.snapvaultStatusInfos;
	}

	/**
	 * Used when the system holds the snapvault secondary license.
	 */
	private List<SnapvaultStatusInfo> fetchSnapvaultInformationUsingSecondary(SevenModeFilerContext context)
		throws CredentialBankException, ZapiExecutionException {
		final List<SnapvaultStatusInfo> snapvaultRelations = new ArrayList<>();
		final SnapvaultSecondaryRelationshipStatusListIterStartRequest startRequest =
				new SnapvaultSecondaryRelationshipStatusListIterStartRequest();
		SnapvaultSecondaryRelationshipStatusListIterStartResponse startResponse = null;
		// The context picks the runner call: VFILER uses executeVfilerizedZapi and any other value
		// uses executeZapi, and the same choice applies to every step of the iteration.
		if(context == SevenModeFilerContext.VFILER) {
			startResponse = this.zapiRunner.executeVfilerizedZapi(startRequest);
		} else {
			startResponse = this.zapiRunner.executeZapi(startRequest);
		}
		// The record count from the start call decides whether any next calls are made; a count of
		// 0 skips the loop but still sends the end request.
		int nextRecords = startResponse.getRecords();
		final SnapvaultSecondaryRelationshipStatusListIterNextRequest nextRequest =
				new SnapvaultSecondaryRelationshipStatusListIterNextRequest();
		// Each next call asks for at most 100 records under the tag from the start call, reusing
		// the same request object.
		nextRequest.withMaximum(100);
		nextRequest.withTag(startResponse.getTag());
		// Loops until a next call reports 0 records; for batches of 100, 100 and 50 records the
		// loop makes four calls and collects 250 entries.
		while (nextRecords > 0) {
			SnapvaultSecondaryRelationshipStatusListIterNextResponse nextResponse = null;
			if(context == SevenModeFilerContext.VFILER) {
				nextResponse = this.zapiRunner.executeVfilerizedZapi(nextRequest);
			} else {
				nextResponse = this.zapiRunner.executeZapi(nextRequest);
			}
			nextRecords = nextResponse.getRecords();
			if (nextRecords > 0) {
				snapvaultRelations.addAll(nextResponse.getRecordList());
			}
		}
		final SnapvaultSecondaryRelationshipStatusListIterEndRequest endRequest =
				new SnapvaultSecondaryRelationshipStatusListIterEndRequest();
		// Ends the iteration for the start tag in the same context that opened it.
		if(context == SevenModeFilerContext.VFILER) {
			this.zapiRunner.executeVfilerizedZapi(endRequest.withTag(startResponse.getTag()));
		} else {
			this.zapiRunner.executeZapi(endRequest.withTag(startResponse.getTag()));
		}
		return snapvaultRelations;
	}

	/**
	 * Used when the system holds the snapvault primary license.
	 */
	private List<SnapvaultStatusInfo> fetchSnapvaultInformationUsingPrimary(SevenModeFilerContext context)
		throws CredentialBankException, ZapiExecutionException {
		final List<SnapvaultStatusInfo> snapvaultRelations = new ArrayList<>();
		final SnapvaultPrimaryRelationshipStatusListIterStartRequest startRequest =
				new SnapvaultPrimaryRelationshipStatusListIterStartRequest();
		SnapvaultPrimaryRelationshipStatusListIterStartResponse startResponse = null;
		if(context == SevenModeFilerContext.VFILER) {
			startResponse = this.zapiRunner.executeVfilerizedZapi(startRequest);
		} else {
			startResponse = this.zapiRunner.executeZapi(startRequest);
		}
		// Paging follows the same start, next and end steps as the secondary-licence query:
		// batches of up to 100 until a call reports 0 records, then an end request with the same
		// tag.
		int nextRecords = startResponse.getRecords();
		final SnapvaultPrimaryRelationshipStatusListIterNextRequest nextRequest =
				new SnapvaultPrimaryRelationshipStatusListIterNextRequest();
		nextRequest.withMaximum(100);
		nextRequest.withTag(startResponse.getTag());
		while (nextRecords > 0) {
			SnapvaultPrimaryRelationshipStatusListIterNextResponse nextResponse	= null;
			if(context == SevenModeFilerContext.VFILER) {
				nextResponse = this.zapiRunner.executeVfilerizedZapi(nextRequest);
			} else {
				nextResponse = this.zapiRunner.executeZapi(nextRequest);
			}
			nextRecords = nextResponse.getRecords();
			if (nextRecords > 0) {
				snapvaultRelations.addAll(nextResponse.getRecordList());
			}
		}
		final SnapvaultPrimaryRelationshipStatusListIterEndRequest endRequest =
				new SnapvaultPrimaryRelationshipStatusListIterEndRequest();
		if(context == SevenModeFilerContext.VFILER) {
			this.zapiRunner.executeVfilerizedZapi(endRequest.withTag(startResponse.getTag()));
		} else {
			this.zapiRunner.executeZapi(endRequest.withTag(startResponse.getTag()));
		}
		return snapvaultRelations;
	}

	public List<SnapvaultStatusInfo> refreshAndFetchSnapvaultStatusInfos() throws CredentialBankException, ZapiExecutionException {
		this.snapvaultStatusInfos.clear();
		return fetchSnapvaultStatusInfos();
	}

	/**
	 * Fetch all {@link SnapvaultStatusInfo} instances where the provided qtree path or volume path is the source.
	 */
	public List<SnapvaultStatusInfo> fetchSnapvaultSourceRelations(final String volPathOrQtreePath)
		throws CredentialBankException, ZapiExecutionException {
		final List<SnapvaultStatusInfo> sourceRelations = new ArrayList<>();
		final List<SnapvaultStatusInfo> allRelations = fetchSnapvaultStatusInfos();
		for (final SnapvaultStatusInfo statusInfo : allRelations) {
			if ("source".equals(statusInfo.getState())) {
				// On vfiler0 the source system must equal the storage system name; on any other
				// vfiler it must equal the vfiler name. The path must match exactly in both cases.
				if ("vfiler0".equals(this.zapiRunner.getVfiler())) {
					// vfiler0 matches against the storage system name
					if (statusInfo.getSourceSystem().equals(this.zapiRunner.getStorageSystemName())
							&& statusInfo.getSourcePath().equals(volPathOrQtreePath)) {
						sourceRelations.add(statusInfo);
					}
				} else {
					// Other vfilers match against the vfiler name
					if (statusInfo.getSourceSystem().equals(this.zapiRunner.getVfiler())
							&& statusInfo.getSourcePath().equals(volPathOrQtreePath)) {
						sourceRelations.add(statusInfo);
					}
				}
			}
		}
		return sourceRelations;
	}

	/**
	 * Fetch the {@link SnapvaultStatusInfo} instance where the provided qtree path or volume path is the destination
	 * of a snapvault relation.
	 */
	public SnapvaultStatusInfo fetchSnapvaultDestinationRelation(final String volPathOrQtreePath)
		throws CredentialBankException, ZapiExecutionException {
		SnapvaultStatusInfo destinationRelation = null;
		final List<SnapvaultStatusInfo> allRelations = fetchSnapvaultStatusInfos();
		for (final SnapvaultStatusInfo statusInfo : allRelations) {
			if ("source".equals(statusInfo.getState())) {
				continue;
			} else {
				// Uses the same system-name choice as the source lookup, and returns the first
				// matching non-source relation or null.
				if ("vfiler0".equals(this.zapiRunner.getVfiler())) {
					// vfiler0 matches against the storage system name
					if (statusInfo.getDestinationSystem().equals(this.zapiRunner.getStorageSystemName())
							&& statusInfo.getDestinationPath().equals(volPathOrQtreePath)) {
						destinationRelation = statusInfo;
						break;
					}
				} else {
					// Other vfilers match against the vfiler name
					if (statusInfo.getDestinationSystem().equals(this.zapiRunner.getVfiler())
							&& statusInfo.getDestinationPath().equals(volPathOrQtreePath)) {
						destinationRelation = statusInfo;
						break;
					}
				}
			}
		}
		return destinationRelation;
	}


	public BigInteger fetchVolumeSnapshotSpaceAvailable(final String volumeName)
			throws CredentialBankException, ZapiExecutionException {
		// -1 is returned when the query yields no response; in that case nothing is cached, so the
		// next call queries again.
		BigInteger spaceAvailable = new BigInteger("-1");
		// A stored null also counts as missing, so a response without a size is queried again on
		// the next call.
		if (this.volumeSnapshotSpaceInfos.get(volumeName) == null) {
			SnapshotVolumeInfoRequest request = new SnapshotVolumeInfoRequest();
			final SnapshotVolumeInfoResponse response = this.zapiRunner.executeVfilerizedZapi(request.withVolume(volumeName));
			if (null != response) {
				spaceAvailable = response.getSizeAvailable();
				volumeSnapshotSpaceInfos.put(volumeName, spaceAvailable);
			}
		} else {
			spaceAvailable = this.volumeSnapshotSpaceInfos.get(volumeName);
		}
		return spaceAvailable;
	}
}
