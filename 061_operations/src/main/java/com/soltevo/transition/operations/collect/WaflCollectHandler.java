/*
 * Gathers 7-Mode WAFL configuration (quota rules, snapshot schedules, space reservations and
 * volume options) for the volumes being transitioned. For each of these it records success and
 * failure entries in a shared result container, then stores the gathered data in the session.
 * execute drives the order: quota and snapshot collection each run unless a session property marks
 * them as ignored. Then either space-reservation and volume-option collection run (when
 * isCbtMigration is true), or the candidate volume info is copied over directly. One
 * WaflCollectPojo is threaded through every step and stored last, so the store sees everything
 * gathered. User quota targets are resolved against a per-volume quota report that is cached in an
 * instance map.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.quota.QuotaEntry;
import com.soltevo.ontap.api.quota.QuotaGetEntryRequest;
import com.soltevo.ontap.api.quota.QuotaGetEntryResponse;
import com.soltevo.ontap.api.quota.QuotaInfo;
import com.soltevo.ontap.api.quota.QuotaReportIterEndRequest;
import com.soltevo.ontap.api.quota.QuotaReportIterNextRequest;
import com.soltevo.ontap.api.quota.QuotaReportIterNextResponse;
import com.soltevo.ontap.api.quota.QuotaReportIterStartRequest;
import com.soltevo.ontap.api.quota.QuotaReportIterStartResponse;
import com.soltevo.ontap.api.snapshot.SnapshotGetScheduleRequest;
import com.soltevo.ontap.api.snapshot.SnapshotGetScheduleResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeOptionInfo;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.shared.utils.OntapVersion;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.wafl.WaflUtil;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer;
import com.soltevo.transition.operations.util.QuotaGetEntryIcBrRequest;
import com.soltevo.transition.operations.util.QuotaGetEntryIcBrResponse;
import com.soltevo.transition.operations.util.WaflCTAUtils;
import com.soltevo.transition.operations.util.WaflCollectPojo;
import com.soltevo.transition.operations.util.WaflQuotaConfigInfo7Mode;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WaflCollectHandler extends AbstractOp {
	/**
	 * Quota report entries keyed by 7-Mode volume name. fetchQuotaTargetInfoFromFiler fills a
	 * volume's entry once and reuses it for later rules on that volume. Nothing shown here clears
	 * it, so entries live as long as this handler.
	 */
	private Map<String, Set<QuotaInfo>> fetchedQuotaReportEntries = new HashMap<String, Set<QuotaInfo>>();
	public static final Logger LOGGER = LoggerFactory.getLogger(WaflCollectHandler.class);
	
	/**
	 * Final result container object that basically holds all the results that
	 * are computed during Collect operation.
	 */
	final WaflResultContainer resultContainer;
	/**
	 * True means execute skips snapshot schedule collection. The value is read once, in the
	 * constructor.
	 */
	private boolean skipSnapShotScheduleTransition;
	/**
	 * True means execute skips quota collection. The value is read once, in the constructor.
	 */
	private boolean skipQuotaExportTransition;

	public WaflCollectHandler(TransitionOperationsInfoCache operationsInfoCache, WaflResultContainer resultContainer)
			throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		super(operationsInfoCache);
		this.resultContainer = resultContainer;
		// Both skip flags are fixed at construction, so a session property changed after the
		// handler is built does not affect execute.
		skipSnapShotScheduleTransition = skipConfigurationTransition(
				SessionPropertyNameEnums.IGNORE_SNAPSHOT_SCHEDULE_TRANSITION.getPropertyName());
		skipQuotaExportTransition = skipConfigurationTransition(
				SessionPropertyNameEnums.IGNORE_QUOTA_TRANSITION.getPropertyName());
	}

	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
			TransitionMessagesException {
		// Single accumulator shared by every collect step below and handed to
		// storeWaflCollectConfig at the end.
		WaflCollectPojo waflCtaConfigInfo = new WaflCollectPojo();
		if (skipQuotaExportTransition) {
			// On this branch setQuotaCollected(true) is never called, so the stored config does
			// not mark quotas as collected.
			LOGGER.error("Quota Configuration transition is configured to be ignored");
		} else {

			// Collect the quota configuration
			collectQuotaConfig(waflCtaConfigInfo);
			// collectQuotaConfig catches TransitionException and records it as a failure entry
			// instead of rethrowing, so this flag is also set after such a failure.
			waflCtaConfigInfo.setQuotaCollected(true);
		}

		if (skipSnapShotScheduleTransition) {
			LOGGER.error("SnapShot Schedule Configuration transition is configured to be ignored");
		} else {
			collectSnapshotSchedules(waflCtaConfigInfo);
			waflCtaConfigInfo.setSnapshotScheduleCollected(true);
		}

		// In this branch, collectSpaceResInfo builds the pojo's volume list one volume-map key at
		// a time. In the other branch, the whole candidate map is copied and no space-reserve or
		// volume-option entries are recorded.
		if (isCbtMigration()) {
			// Collect the space reservations
			collectSpaceResInfo(waflCtaConfigInfo);

			// Collect 7-Mode volume options information for
			// the transition candidate volumes
			collectVolumeOptionsInfo(waflCtaConfigInfo);
		} else {
			// Copies the candidate map's values into a new list, so the pojo gets its own list.
			waflCtaConfigInfo.setVolListInfo7Mode(new ArrayList<VolumeInfo>(getTransCandidate7ModeVolsInfoMap().values()));
		}

		// Store the collected information in the session.
		WaflCTAUtils.storeWaflCollectConfig(getSessionInfoCache(), waflCtaConfigInfo);

	}

	/**
	 * Walks every quota rule fetched from the 7-Mode system. It keeps only rules on volumes in the
	 * volume map that are known flex volumes, are not read-only and carry no quota error, and it
	 * drops tree rules whose target contains a comma. Each kept rule is fetched in detail.
	 * Per-rule ZAPI failures are grouped by volume, and success and failure are reported together
	 * after the loop. Any TransitionException escaping the whole block turns into one failure
	 * entry per mapped volume.
	 */
	private void collectQuotaConfig(WaflCollectPojo waflCtaConfigInfo)
			throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		try { 
			// Keys are 7-Mode volume names; rules on any other volume are dropped without a log
			// line.
			Set<String> volList7Mode = getVolumeMap().keySet();
			List<QuotaEntry> quotaEntryList = getOnTapWafl7ModeOps().fetchQuotaRules();
			// A null or empty rule list records no result entry at all, neither success nor
			// failure.
			if(!CollectionUtils.isEmpty(quotaEntryList)) {
				Map<String, List<AffectedObject>> volQuotaSuccessMap = new HashMap<String, List<AffectedObject>>();
				Map<String, List<AffectedObject>> volQuotaFailureMap = new HashMap<String, List<AffectedObject>>();
				// Fetched once before the loop and reused for every rule.
				final Map<String, VolumeInfo> flexVol7ModeInfoMap = get7ModeFlexVolInfoMap();
				for(QuotaEntry quotaEntry : quotaEntryList) {
					String volName = quotaEntry.getVolume();
					String qtree = quotaEntry.getQtree();
					String quotaType = quotaEntry.getQuotaType();
					String quotaTarget = quotaEntry.getQuotaTarget();
					// True for a null or empty qtree. Failure entries then show "-" and success
					// entries show "".
					boolean qtreeEmpty = qtree == null || qtree.isEmpty();
					
					VolumeInfo volumeInfo = flexVol7ModeInfoMap.get(volName);
					// Membership is tested before the null check, so only volumes that are mapped
					// but missing from the flex-volume map get the error log.
					if (volList7Mode.contains(volName)) {
						if (volumeInfo == null) {
							LOGGER.error("Volume info for volume : " + volName + " came as null. Ignoring it");
							continue;
						}
						
						// Read-only volumes, judged by their raid status, are skipped with no
						// result entry.
						if (WaflUtil.isReadOnly7ModeVolume(volumeInfo.getRaidStatus())) {
						    continue;
						}
						
						// Rules that carry a quota error are only logged at info level. They never
						// reach the failure map.
						if (quotaEntry.getQuotaError() == null) {
							try {
								// Example: a tree rule with target "/vol/v1/q1,/vol/v1/q2" is
								// skipped here. A user rule with a comma in its target is still
								// fetched.
								if ("tree".equals(quotaType) && quotaTarget.contains(",")) {
									LOGGER.info("Quota target \"" + quotaTarget + "\" contains comma. Ignoring it for transition") ;
									continue;
								}
								
								fetchQuotaInformation(quotaType, quotaTarget, quotaEntry, volName, qtree, qtreeEmpty, waflCtaConfigInfo, volQuotaSuccessMap);
								
							} catch (ZapiExecutionException e) {
								// A ZapiExecutionException from the entry fetch or from target
								// resolution lands here. The rule is recorded under its volume and
								// the loop moves on to the next rule.
								populateQuotaAOForCollectFailure(volQuotaFailureMap, volName, qtree, quotaType, quotaTarget, qtreeEmpty, e);
								continue;
							}
						} else {
							LOGGER.info("Quota rule is corrupted for the volume \""+ volName + "\" + and Quota target \"" + quotaTarget + "\". Ignoring it for transition");
						}
					}
				}

				// Reached only when the rule list was non-empty. It adds at most one success entry
				// and one failure entry.
				printCollectQuotaConfigResultEntry(volQuotaSuccessMap, volQuotaFailureMap);
				
				}
		} catch(TransitionException e) {
			// Quota configs already added to the pojo before the exception stay there, while the
			// per-volume success and failure maps are discarded unreported.
			LinkedHashMap<String, String> svmDetails = new LinkedHashMap<String, String>();
			svmDetails.put("Target SVM", getVserverName());
			Collection<AffectedObject> quotaCollectedFailedVols = new ArrayList<AffectedObject>();
			// Every mapped volume gets a failure object carrying the same exception, whichever
			// volume the failure came from.
			for(Entry<String, CmodeVolumeInfo> entry: getVolumeMap().entrySet()) {
				String volName7Mode = entry.getKey();
				String volNameCMode = entry.getValue().getVolumeName();
				LinkedHashMap<String, String> affectedQuotaObjectMap = new LinkedHashMap<String, String>();
				affectedQuotaObjectMap.put("Source Volume Name", volName7Mode);
				affectedQuotaObjectMap.put("Target Volume Name", volNameCMode);
				quotaCollectedFailedVols.add(new AffectedObject(EObjectType.VOL_7MODE, affectedQuotaObjectMap, e));
			}
			// The target SVM name goes on the vfiler resource only for this failure entry.
			resultContainer.addResultEntry(WaflResultContainer.ResultType.WAFL_COLLECT_QUOTA_FAILURE, get7ModeVfilerAR(svmDetails).withAffectedObjects(quotaCollectedFailedVols));
		}
		
	}

	/**
	 * Fetches one rule's limits and appends a WaflQuotaConfigInfo7Mode to the pojo, plus a success
	 * object under the volume. IRONCITY and BOILERMAKER systems use the IcBr request; every other
	 * version uses the standard one. A null response drops the rule silently, as neither success
	 * nor failure.
	 */
	private void fetchQuotaInformation(String quotaType, String quotaTarget, QuotaEntry quotaEntry, String volName,
			String qtree, boolean qtreeEmpty, WaflCollectPojo waflCtaConfigInfo,
			Map<String, List<AffectedObject>> volQuotaSuccessMap)
			throws CredentialBankException, ZapiExecutionException, TransitionOperationException {
		// The system version is queried again for every rule this method handles.
		OntapVersion onTapVersion = getOnTapGeneric7ModeOps().fetchStorageSystemVersion().getOntapVersion();
    	QuotaGetEntryResponse quotaEntryRes = null;
    	if (onTapVersion.equals(OntapVersion.IRONCITY) || onTapVersion.equals(OntapVersion.BOILERMAKER)) {
    		quotaEntryRes = fetchIcBrQuotaEntry(quotaType, quotaTarget, volName, qtree);
    	} else {
		/** Fetch quota entry for the specific volume and quota target **/
		QuotaGetEntryRequest quotaEntryReq = new QuotaGetEntryRequest().withQuotaType(quotaType)
				.withQuotaTarget(quotaTarget).withVolume(volName).withQtree(qtree);
		quotaEntryRes = getZapiRunners().execute7ModeVfilerizedZapi(quotaEntryReq);
    	}
		// A null response adds nothing to the pojo or to the success map.
		if (quotaEntryRes != null) {
			WaflQuotaConfigInfo7Mode quotaConfig = new WaflQuotaConfigInfo7Mode();
			quotaConfig.setVolume(volName);
			quotaConfig.setQtree(qtree);
			quotaConfig.setQuotaType(quotaType);
			// For user rules with user mapping on, the target may be replaced by the full
			// comma-joined target from the quota report.
			quotaConfig.setQuotaTarget(fetchProperQuotaTargetForQuotaTypeUser(quotaEntry, quotaEntryRes.isPerformUserMapping()));
			quotaConfig.setQuota7Mode(quotaEntryRes);
			quotaConfig.setQuotaFileLineEntry(quotaEntry.getLine());
			// Issues one more 7-Mode call per rule to record whether quotas are on for the volume.
			quotaConfig.setQuotaEnabled(getOnTapWafl7ModeOps().isQuotaEnabled(volName));
			waflCtaConfigInfo.getQuotaList7Mode().add(quotaConfig);
			// The success entry shows the resolved target, not the rule's raw target.
			populateQuotaAOForCollectSuccess(volQuotaSuccessMap, volName, qtree, quotaType, quotaConfig.getQuotaTarget(), qtreeEmpty, quotaEntryRes.isPerformUserMapping(), quotaEntry.getLine());
		}
		
	}
	
	/**
	 * Converts the IcBr reply into a standard QuotaGetEntryResponse. It copies the disk, file,
	 * soft-disk and soft-file limits, the threshold and the quota error. A null reply returns
	 * null, which makes fetchQuotaInformation drop the rule.
	 */
	private QuotaGetEntryResponse fetchIcBrQuotaEntry(String quotaType, String quotaTarget, String volName,
			String qtree) throws CredentialBankException, ZapiExecutionException {
		QuotaGetEntryResponse quotaEntryRes = null;
		QuotaGetEntryIcBrRequest icBrReq = new QuotaGetEntryIcBrRequest().withQuotaType(quotaType)
				.withQuotaTarget(quotaTarget).withVolume(volName)
				.withQtree(qtree);
		QuotaGetEntryIcBrResponse icbrRes = (QuotaGetEntryIcBrResponse) getZapiRunners()
				.execute7ModeVfilerizedZapi(icBrReq);
		if (icbrRes != null) {
			quotaEntryRes = new QuotaGetEntryResponse().withDiskLimit(icbrRes.getDiskLimit())
					.withFileLimit(icbrRes.getFileLimit()).withQuotaError(icbrRes.getQuotaError())
					.withSoftDiskLimit(icbrRes.getSoftDiskLimit()).withSoftFileLimit(icbrRes.getSoftFileLimit())
					.withThreshold(icbrRes.getThreshold());
			// performUserMapping is copied only for user quotas. For other types it stays as the
			// new response holds it, which has no effect because target resolution also requires
			// type "user".
			if (quotaType.equals("user")) {
				quotaEntryRes.setPerformUserMapping(icbrRes.getPerformUserMapping());
			}
		}
		return quotaEntryRes;
	}

	/**
	 * Only a user rule whose mapping flag is exactly TRUE is resolved against the report; null or
	 * false keeps the rule's own target. Example: type "user", target "u1", mapping true, report
	 * target "u1,u2" returns "u1,u2".
	 */
	private String fetchProperQuotaTargetForQuotaTypeUser(QuotaEntry quotaEntry, Boolean performUserMapping) throws CredentialBankException, ZapiExecutionException {
		String properQuotaTargets = quotaEntry.getQuotaTarget();
		if(StringUtils.equals(quotaEntry.getQuotaType(), "user") && Boolean.TRUE.equals(performUserMapping)) {
			properQuotaTargets = fetchQuotaTargetInfoFromFiler(quotaEntry);
		}
		return properQuotaTargets;
	}
	
	/**
	 * On the first call for a volume, walks its quota report: the start call yields a record count
	 * and tag, next calls use that tag, and the end call releases it. The result set is cached. It
	 * then returns the full target of the first report entry with the same qtree and type whose
	 * comma-split targets include the rule's target. Without a match, it returns the rule's own
	 * target.
	 */
	private  String fetchQuotaTargetInfoFromFiler(QuotaEntry quotaEntry) throws CredentialBankException, ZapiExecutionException {
		String quotaTargets = quotaEntry.getQuotaTarget();
		if(!fetchedQuotaReportEntries.containsKey(quotaEntry.getVolume())) {
		QuotaReportIterStartResponse reportStartRes = getZapiRunners().execute7ModeVfilerizedZapi(
				new QuotaReportIterStartRequest().withVolume(quotaEntry.getVolume()));
		// The maximum is the record count from the start call, so one next call usually returns
		// everything. The loop covers any remainder.
		QuotaReportIterNextRequest reportNextReq =  new QuotaReportIterNextRequest().withMaximum(reportStartRes.getRecords()).withTag(reportStartRes.getTag());
		QuotaReportIterNextResponse reportNextRes = null;
		Set<QuotaInfo> quotaInfoSet = new HashSet<>();
		// Stops when a reply is null or reports zero records. Example: a count of 40 gives one
		// call returning 40, then a second returning 0.
		do {
   		 reportNextRes = getZapiRunners().execute7ModeVfilerizedZapi(reportNextReq);
			if (reportNextRes != null && !CollectionUtils.isEmpty(reportNextRes.getQuotas())) {
				quotaInfoSet.addAll(reportNextRes.getQuotas());
	        }
		}while(reportNextRes != null && reportNextRes.getRecords().intValue() != 0);     
		// Not reached if a next call throws. In that case nothing is cached either, so the next
		// rule on this volume starts a fresh iteration.
		getZapiRunners().execute7ModeVfilerizedZapi(new QuotaReportIterEndRequest().withTag(reportStartRes.getTag()));

		// Cached even when empty, so a volume with no report entries is not queried again.
		fetchedQuotaReportEntries.put(quotaEntry.getVolume(), quotaInfoSet);
		}	
		
		// The set is a HashSet, so with several matching entries, which one is picked is not
		// defined. StringUtils.equals treats two nulls as equal, but null never equals "".
		for(QuotaInfo quotaInfo: fetchedQuotaReportEntries.get(quotaEntry.getVolume())) {
			if(StringUtils.equals(quotaInfo.getQtree(), quotaEntry.getQtree())
					&& StringUtils.equals(quotaInfo.getQuotaType(), quotaEntry.getQuotaType())) {
				// Split elements are compared exactly, without trimming. Example: "u1, u2" yields
				// " u2", which does not match "u2".
				List<String> listOfUsers = Arrays.asList(quotaInfo.getQuotaTarget().split(","));
				if(listOfUsers.contains(quotaEntry.getQuotaTarget())) {
					quotaTargets = quotaInfo.getQuotaTarget();
					break;
				}
			}
		}
		return quotaTargets;
	}

	/**
	 * Reads each mapped volume's snapshot schedule, reusing one request object with the volume
	 * reset on each pass. Per-volume exceptions become failure objects without stopping the loop.
	 * Kept schedules go into the pojo's map keyed by 7-Mode volume name.
	 */
	private void collectSnapshotSchedules(WaflCollectPojo waflCtaConfigInfo) throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		SnapshotGetScheduleRequest scheduleRequest = new SnapshotGetScheduleRequest();
		SnapshotGetScheduleResponse scheduleResponse;
		Collection<AffectedObject> snapshotCollectedFailedVols = new ArrayList<AffectedObject>();
		Collection<AffectedObject> snapshotCollectedAOs = new ArrayList<AffectedObject>();
		LinkedHashMap<String, String> svmDetails = new LinkedHashMap<String, String>();
		svmDetails.put("Target SVM", getVserverName());
		for (Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
			String volName7Mode = entry.getKey();
			String volNameCMode = entry.getValue().getVolumeName();
			scheduleRequest.setVolume(volName7Mode);
			try {
				// Uses the plain 7-Mode runner, unlike the vfilerized calls used for quota data.
				scheduleResponse = getZapiRunners().execute7ModeZapi(scheduleRequest);

				// A schedule is kept only if at least one of weeks, days, hours or minutes is
				// non-zero and not null.
				if ((scheduleResponse.getWeeks() != null && scheduleResponse.getWeeks() != 0)
						|| (scheduleResponse.getDays() != null && scheduleResponse.getDays() != 0)
						|| (scheduleResponse.getHours() != null && scheduleResponse.getHours() != 0)
						|| (scheduleResponse.getMinutes() != null && scheduleResponse.getMinutes() != 0)) {
					// Minutes count toward keeping a schedule, but only the weekly, daily and
					// hourly values appear in the result object.
					waflCtaConfigInfo.getSnapShotSchList7Mode().put(volName7Mode, scheduleResponse);

					LinkedHashMap<String, String> affectedScheduleObjectMap = new LinkedHashMap<String, String>();

					affectedScheduleObjectMap.put("7-Mode Volume", volName7Mode);
					affectedScheduleObjectMap.put("Weekly", (scheduleResponse.getWeeks() == null ? "" : String.valueOf(scheduleResponse.getWeeks())));
					affectedScheduleObjectMap.put("Daily", (scheduleResponse.getDays() == null ? "" : String.valueOf(scheduleResponse.getDays())));
					// Example: 6 hours at "8,12,16,20" shows "6@8,12,16,20".
					affectedScheduleObjectMap.put("Hourly", (getHourlyString(scheduleResponse.getHours(), scheduleResponse.getWhichHours())));
					snapshotCollectedAOs.add(new AffectedObject(EObjectType.VOL_7MODE, affectedScheduleObjectMap));

				} else {
					LOGGER.info("No snapshot schedule for 7-Mode volume " + volName7Mode);
				}
			} catch (TransitionException e) {
				LinkedHashMap<String, String> affectedScheduleObjectMap = new LinkedHashMap<String, String>();
				affectedScheduleObjectMap.put("Source Volume Name", volName7Mode);
				affectedScheduleObjectMap.put("Target Volume Name", volNameCMode);
				snapshotCollectedFailedVols.add(new AffectedObject(EObjectType.VOL_7MODE, affectedScheduleObjectMap, e));
			}
		}
		if (CollectionUtils.isNotEmpty(snapshotCollectedAOs)) {
			// The success resource carries no SVM details; the failure resource below does.
			resultContainer.addResultEntry(WaflResultContainer.ResultType.WAFL_COLLECT_SNAPSHOT_SCHEDULE_SUCCESS,
					get7ModeVfilerAR().withAffectedObjects(snapshotCollectedAOs));
		}
		if (!snapshotCollectedFailedVols.isEmpty()) {
			resultContainer.addResultEntry(WaflResultContainer.ResultType.WAFL_COLLECT_SNAPSHOT_SCHEDULE_FAILURE,
					get7ModeVfilerAR(svmDetails).withAffectedObjects(snapshotCollectedFailedVols));
		}
	}

	/**
	 * Formats the hourly count, appending "@" and the hour list when one is given. Null hours
	 * yield "" even if whichHours is set. Example: hours 4 with an empty list gives "4".
	 */
	private String getHourlyString(Long hours, String whichHours) {
		String hourValue = "";
		
		if(hours != null) {
			if(StringUtils.isNotEmpty(whichHours)) {
				hourValue = String.valueOf(hours) + "@" + whichHours;
			} else {
				hourValue = String.valueOf(hours);
			}
		}
		return hourValue;
	}
	
	/**
	 * In the CBT branch this is the only step that fills the pojo's 7-Mode volume list. It looks
	 * up each mapped volume in the candidate map. It records one success object per volume showing
	 * its space reserve settings, with "-" for blank or null values. No failure entry is produced
	 * here.
	 */
	private void collectSpaceResInfo(WaflCollectPojo waflCtaConfigInfo) throws TransitionSessionException,
			TransitionOperationException, CredentialBankException {
		VolumeInfo volumeInfo;
		Collection<AffectedObject> spaceResCollectedVols = new ArrayList<AffectedObject>();
		for (Entry<String, CmodeVolumeInfo> entry : getVolumeMap().entrySet()) {
			String volName7Mode = entry.getKey();
			// Collect 7-Mode volume information
			volumeInfo = getTransCandidate7ModeVolsInfoMap().get(volName7Mode);
			waflCtaConfigInfo.getVolListInfo7Mode().add(volumeInfo);
			
			LinkedHashMap<String, String>  affectedSpaceResObjectMap = new LinkedHashMap<String, String>();
			affectedSpaceResObjectMap.put("Source Volume Name", volName7Mode);
			affectedSpaceResObjectMap.put("Space Reserve",StringUtils.defaultIfBlank(volumeInfo.getSpaceReserve(), "-"));
			affectedSpaceResObjectMap.put("Space Reserve Enabled", (volumeInfo.isSpaceReserveEnabled() == null ? "-" : String.valueOf(volumeInfo.isSpaceReserveEnabled())));
			spaceResCollectedVols.add(new AffectedObject(EObjectType.VOL_7MODE, affectedSpaceResObjectMap));
		}
		// Logging success for Space Reserve Information Collection
		if (!CollectionUtils.isEmpty(spaceResCollectedVols)) {
			resultContainer.addResultEntry(
					WaflResultContainer.ResultType.WAFL_COLLECT_SPACE_RES_SUCCESS,
					get7ModeVfilerAR()
							.withAffectedObjects(spaceResCollectedVols));
		}
	}
	
	/**
	 * Appends a failure object to the volume's list, creating the list on the first failure for
	 * that volume. Putting the list back is needed only for a new list but harmless otherwise. The
	 * single caller always passes a non-null exception.
	 */
	private void populateQuotaAOForCollectFailure(Map<String, List<AffectedObject>> volQuotaErrorMap, String volName, String qtree, 
			String quotaType, String quotaTarget, boolean qtreeEmpty, ZapiExecutionException e) {
		List<AffectedObject> affectObjectList = volQuotaErrorMap.containsKey(volName) ? volQuotaErrorMap.get(volName) :
			new ArrayList<AffectedObject>();
		LinkedHashMap<String, String> affectedQuotaObjectMap = new LinkedHashMap<String, String>();
		affectedQuotaObjectMap.put("Qtree", qtreeEmpty ? "-" : qtree);
		affectedQuotaObjectMap.put("Quota Type", StringUtils.defaultIfBlank(quotaType, "-"));
		affectedQuotaObjectMap.put("Quota Target", StringUtils.defaultIfBlank(quotaTarget, "-"));
		
		if(e != null) {
			affectObjectList.add(new AffectedObject(EObjectType.QUOTA_INFO,
					affectedQuotaObjectMap, e));
		} else {
			affectObjectList.add(new AffectedObject(EObjectType.QUOTA_INFO,
					affectedQuotaObjectMap));
		}
		volQuotaErrorMap.put(volName, affectObjectList);
	}
	
	/**
	 * Appends a success object to the volume's list, creating the list on the volume's first rule.
	 * The user-mapping flag shows "on", "off", or "-" when null.
	 */
	private void populateQuotaAOForCollectSuccess(Map<String, List<AffectedObject>> volQuotaSuccessMap, String volName, String qtree, 
			String quotaType, String quotaTarget, boolean qtreeEmpty,Boolean performUserMapping, String quotaLine) {
		List<AffectedObject> affectObjectList =  volQuotaSuccessMap.containsKey(volName) ? volQuotaSuccessMap.get(volName) :
			new ArrayList<AffectedObject>();
		LinkedHashMap<String, String> affectedQuotaObjectMap = new LinkedHashMap<String, String>();
		affectedQuotaObjectMap.put("Qtree", qtreeEmpty ? "" : qtree);
		affectedQuotaObjectMap.put("Quota Type", StringUtils.defaultIfBlank(quotaType, "-"));
		affectedQuotaObjectMap.put("Quota Target", StringUtils.defaultIfBlank(quotaTarget, "-"));
		affectedQuotaObjectMap.put("Perform User Mapping", performUserMapping == null ? "-" :
			performUserMapping ? "on" : "off");
		affectedQuotaObjectMap.put("7-Mode Quota Entry", StringUtils.defaultIfBlank(quotaLine, "-"));
		affectObjectList.add(new AffectedObject(EObjectType.QUOTA_INFO,
				affectedQuotaObjectMap));
		
		volQuotaSuccessMap.put(volName, affectObjectList);
	}
	
	/**
	 * Records at most two entries, each holding one resource per volume.
	 */
	private void printCollectQuotaConfigResultEntry(Map<String, List<AffectedObject>> volQuotaSuccessMap,
			Map<String, List<AffectedObject>> volQuotaFailureMap) throws TransitionOperationException {
		if (MapUtils.isNotEmpty(volQuotaSuccessMap)) {
			resultContainer.addResultEntry(WaflResultContainer.ResultType.WAFL_COLLECT_QUOTA_VOLUME_SUCCESS, 
					getAcrsObj(volQuotaSuccessMap));
		}

		if (MapUtils.isNotEmpty(volQuotaFailureMap)) {
			resultContainer.addResultEntry(WaflResultContainer.ResultType.WAFL_COLLECT_QUOTA_VOLUME_FAILURE,
					getAcrsObj(volQuotaFailureMap));
		}
	}

	/**
	 * Builds one volume resource under the vfiler resource per map key. The maps are HashMaps, so
	 * the volume order is not defined.
	 */
	private List<AffectedCommonResource> getAcrsObj(Map<String, List<AffectedObject>> volQuotaAOMap) {
		List<AffectedCommonResource> acrs = new ArrayList<AffectedCommonResource>();
		
		for(Entry<String, List<AffectedObject>> mapEntry: volQuotaAOMap.entrySet()) {
			acrs.add(AffectedResourceUtils.getVolumeAR(get7ModeVfilerAR(), mapEntry.getKey()).withAffectedObjects(
					mapEntry.getValue()));
		}

		return acrs;
	}
	
	/**
	 * Fetches options for every candidate volume, which is the candidate map rather than the
	 * volume map. Each volume becomes a resource listing its option name/value pairs. A ZAPI
	 * failure becomes a failure object naming the source volume and its target volume, if one is
	 * mapped.
	 */
	private void collectVolumeOptionsInfo(WaflCollectPojo waflCtaConfigInfo) throws CredentialBankException, TransitionOperationException {
		Map<String, List<VolumeOptionInfo>> volumeOptionsInfo = new HashMap<String, List<VolumeOptionInfo>>();
		List<AffectedCommonResource> successVolumes = new ArrayList<AffectedCommonResource>();
		List<AffectedObject> failedVolumes = new ArrayList<AffectedObject>();
		// Guards the loop against a null or empty candidate map, which leaves the options map
		// empty.
		if(MapUtils.isNotEmpty(getTransCandidate7ModeVolsInfoMap())) {
		for(Entry<String, VolumeInfo> volumeEntry: getTransCandidate7ModeVolsInfoMap().entrySet()) {
			String volumeName = volumeEntry.getKey();
			try {
				List<VolumeOptionInfo> volumeOptions = getOnTapWafl7ModeOps().fetchVolumeOptionsInfo(volumeName);
				// The options map keeps only volumes whose fetch succeeded.
				volumeOptionsInfo.put(volumeName, volumeOptions);
				List<AffectedObject> affectedOptions = new ArrayList<AffectedObject>();

				for (VolumeOptionInfo volumeOptionInfo : volumeOptions) {
					LinkedHashMap<String, String> affectedVolumeOptionMap = new LinkedHashMap<String, String>();
					affectedVolumeOptionMap.put("Volume Option Name", volumeOptionInfo.getName());
					affectedVolumeOptionMap.put("Volume Option Value", volumeOptionInfo.getValue());
					AffectedObject affectedOption = new AffectedObject(EObjectType.OPTION_7MODE,
							affectedVolumeOptionMap);
					affectedOptions.add(affectedOption);
				}

				successVolumes.add(
						AffectedResourceUtils.getVolumeAR(get7ModeVfilerAR(), volumeName).withAffectedObjects(affectedOptions));
			} catch (ZapiExecutionException e) {
				LinkedHashMap<String, String> affectedVolumeMap = new LinkedHashMap<String, String>();
				affectedVolumeMap.put("Source Volume Name", volumeName);
				// "" when the candidate volume has no entry in the volume map.
				String cmodeVolumeName = (getVolumeMap().get(volumeName)==null) ?
						"" : getVolumeMap().get(volumeName).getVolumeName();
				affectedVolumeMap.put("Target Volume Name", cmodeVolumeName);
				AffectedObject affectedOption = new AffectedObject(EObjectType.VOL_7MODE, affectedVolumeMap, e);
				failedVolumes.add(affectedOption);
			}
		}
		}
		// Set on every call, so the pojo gets an empty map when no volume succeeded.
		waflCtaConfigInfo.setVolumeOptionsInfo7Mode(volumeOptionsInfo);
		if (CollectionUtils.isNotEmpty(successVolumes)) {
			resultContainer.addResultEntry(WaflResultContainer.ResultType.WAFL_COLLECT_VOLUME_OPTIONS_SUCCESS,
					successVolumes);
		}
		if (CollectionUtils.isNotEmpty(failedVolumes)) {
			resultContainer.addResultEntry(WaflResultContainer.ResultType.WAFL_COLLECT_VOLUME_OPTIONS_FAILURE,
					get7ModeVfilerAR().withAffectedObjects(failedVolumes));
		}
	}
}
