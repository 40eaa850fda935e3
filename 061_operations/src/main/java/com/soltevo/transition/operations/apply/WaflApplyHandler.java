/*
 * Applies translated configuration to the cluster volumes of a transition session and records
 * every outcome in a WaflResultContainer. The translated items are quota entries, snapshot
 * schedules and policies, space settings and per-volume options. execute loads the translated
 * configuration once and, by migration kind (CBT or CFT) and session state (precutover or
 * cutover), calls the apply methods in a fixed order. Most methods loop over volumes, send one
 * request per item through getZapiRunners, and collect successes and failures in separate lists,
 * so a ZAPI error on one volume doesn't stop the others. Result entries are added only for
 * non-empty lists. The MetroClusterHelper built in execute gathers cron job records while
 * schedules are created and is flushed when execute ends.
 */
package com.soltevo.transition.operations.apply;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.job.JobScheduleCronCreateRequest;
import com.soltevo.ontap.api.job.JobScheduleCronGetRequest;
import com.soltevo.ontap.api.quota.QuotaOnRequest;
import com.soltevo.ontap.api.quota.QuotaResizeRequest;
import com.soltevo.ontap.api.quota.QuotaSetEntryRequest;
import com.soltevo.ontap.api.snapshot.SnapshotPolicyCreateRequest;
import com.soltevo.ontap.api.snapshot.SnapshotPolicyGetRequest;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeIdAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeModifyIterInfo;
import com.soltevo.ontap.api.volume.VolumeModifyIterRequest;
import com.soltevo.ontap.api.volume.VolumeModifyIterResponse;
import com.soltevo.ontap.api.volume.VolumeOptionInfo;
import com.soltevo.ontap.api.volume.VolumeSetOptionRequest;
import com.soltevo.ontap.api.volume.VolumeSnapshotAttributes;
import com.soltevo.ontap.api.volume.VolumeSpaceAttributes;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FailureDetails;
import com.soltevo.transition.common.util.PrecutoverMode;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.WaflResultContainer;
import com.soltevo.transition.operations.util.MetroClusterHelper;
import com.soltevo.transition.operations.util.WaflCTAUtils;
import com.soltevo.transition.operations.util.WaflQuotaConfigInfoCMode;
import com.soltevo.transition.operations.util.WaflSnapShotConfigInfoCMode;
import com.soltevo.transition.operations.util.WaflTranslatePojo;
import com.soltevo.transition.operations.util.cifs.CifsCtaUtil;
import com.soltevo.transition.operations.util.cifs.CifsSvmCollectPojo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Operation step that pushes translated settings to the cluster. Each instance carries the flags
 * set in its constructor, and those flags choose which parts execute runs.
 */
@SuppressWarnings("rawtypes")
public final class WaflApplyHandler extends AbstractOp {

    public static final Logger                                        LOGGER =
            LoggerFactory.getLogger(WaflApplyHandler.class);

    /**
     * True only when the handler is built with a precutover mode that PrecutoverMode reports as
     * read-write test mode. In that mode precutover also applies quotas and the volume-level
     * options that otherwise wait for cutover. The first constructor fixes it at false.
     */
    private final transient boolean isPrecutoverRwMode;
    /**
     * Created anew at the start of each execute from the session's CTA directory.
     * applySnapScheduleConfigForVolume records cron jobs through it, so schedule work depends on
     * execute having set it first.
     */
    private transient MetroClusterHelper mccHelper;
    /**
     * Sink for every success and failure entry this handler produces. It is passed in by the
     * caller, which reads the outcomes after execute returns.
     */
    final WaflResultContainer         resultContainer;

    /** Skip applying snapshot configuration */
    private boolean skipSnapShotScheduleTransition;

    /** Skip applying quota configuration */
    private boolean skipQuotaExportTransition;

	/**
	 * Constructor for runs outside read-write precutover. Both skip flags are read from session
	 * properties here, and execute consults them only in its CFT branch.
	 */
	public WaflApplyHandler(final TransitionOperationsInfoCache operationsInfoCache,
			final WaflResultContainer resultContainer) throws TransitionSessionException,
			TransitionOperationException, CredentialBankException {
		super(operationsInfoCache);
		this.isPrecutoverRwMode = false;
		this.resultContainer = resultContainer;
		// When the ignore-snapshot-schedule property is set, the CFT branch logs the skip instead
		// of creating schedules.
		this.skipSnapShotScheduleTransition = skipConfigurationTransition(
				SessionPropertyNameEnums.IGNORE_SNAPSHOT_SCHEDULE_TRANSITION.getPropertyName());
		// When the ignore-quota property is set, the CFT branch logs the skip instead of applying
		// quota entries.
		this.skipQuotaExportTransition = skipConfigurationTransition(
				SessionPropertyNameEnums.IGNORE_QUOTA_TRANSITION.getPropertyName());
	}

	/**
	 * Constructor for precutover runs. Whether the extra read-write precutover steps run is
	 * derived from the given mode.
	 */
	public WaflApplyHandler(final TransitionOperationsInfoCache operationsInfoCache,
			PrecutoverMode precutoverMode, final WaflResultContainer resultContainer)
			throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		super(operationsInfoCache);
		this.isPrecutoverRwMode = PrecutoverMode.isRWTestPrecutoverMode(precutoverMode);
		this.resultContainer = resultContainer;
	}

    /**
     * Worked case: a CBT session in CUTOVER whose session allows read-write precutover applies
     * quotas if translated and skips schedules, because precutover already applied them. It then
     * unsets filesys-size-fixed, turns minra off on SN0 releases, and enables nvfail where the
     * source had it.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException, JobManagerException {

        // Loaded once and handed to every apply method, so all steps in one run work from the same
        // translated data.
        WaflTranslatePojo configInfoCMode = WaflCTAUtils.retriveWaflTranslateConfig(getSessionInfoCache());
        // Has to exist before any schedule is created, because cron jobs are recorded through it.
        // It is flushed after all branches.
        mccHelper = new MetroClusterHelper(CommonProjectPathUtils.getCtaDir(getSessionInfoCache()));

        if (isCbtMigration()) {
            // The step marker is set only inside a branch that will apply something. A run that
            // matches no branch leaves the current step unchanged.
            getJob().setCurrentStep(OperationStep.APPLY_WAFL_CONFIGURATION);
            // A session that allows read-write precutover is handled as NAS-only. Its snapshot
            // schedules go in at precutover instead of cutover.
            boolean isNasOnlySession = SessionUtil.isPrecutoverReadWriteAllowedForSession(getSession());

            if (TransitionSessionState.CUTOVER.equals(getState())) {
                if (configInfoCMode.isQuotaTranslated()) {
                    applyQuotaConfig(configInfoCMode);
                }
                // NAS only sessions get their snapshot schedules applied at precutover
                if (!isNasOnlySession && configInfoCMode.isSnashotScheduleTranslated()) {
                    applySnapScheduleConfig(configInfoCMode);
                }

                // Runs for every mapped volume, whether or not anything was translated.
                unSetFilesysSizeFixed();
                StorageSystemVersion storageSystemVersion = this.getSessionInfoCache().getClusterModeVersion();
                // The minra option is changed only when the cluster version is an SN0 release.
                if(StorageSystemVersionUtils.isClusterSN0Release(storageSystemVersion)) {
                    turnOffMinraOption();
                }
                                
                setVolumeNvFailOption(configInfoCMode);

            } else if (TransitionSessionState.PRECUTOVER.equals(getState())) {

                // In read-write test precutover the same volume-level steps as cutover are applied
                // here, except snapshot schedules.
                if (isPrecutoverRwMode) {
                    if (configInfoCMode.isQuotaTranslated()) {
                        applyQuotaConfig(configInfoCMode);
                    }

                    unSetFilesysSizeFixed();
                    StorageSystemVersion storageSystemVersion = this.getSessionInfoCache().getClusterModeVersion();                    
                    if(StorageSystemVersionUtils.isClusterSN0Release(storageSystemVersion)) {
                        turnOffMinraOption();
                    }
                                
                    setVolumeNvFailOption(configInfoCMode);
                }
                
                // Counterpart of the cutover check, so a NAS-only session gets its schedules
                // applied exactly once, here.
                if (isNasOnlySession && configInfoCMode.isSnashotScheduleTranslated()) {
                    applySnapScheduleConfig(configInfoCMode);
                }
                // Space settings are applied on every CBT precutover run, with or without
                // read-write mode.
                applySpaceResConfig(configInfoCMode);
            }
        } else if (isCftMigration() && !(skipQuotaExportTransition && skipSnapShotScheduleTransition)) {
            getJob().setCurrentStep(OperationStep.APPLY_WAFL_CONFIGURATION);
            if (skipQuotaExportTransition) {
                LOGGER.error("Quota Configuration transition is configured to be ignored");
            } else if (configInfoCMode.isQuotaTranslated()) {
                applyQuotaConfig(configInfoCMode);
            }
            if (skipSnapShotScheduleTransition) {
                LOGGER.error("SnapShot Schedule Configuration transition is configured to be ignored");
            } else if (configInfoCMode.isSnashotScheduleTranslated()) {
                applySnapScheduleConfig(configInfoCMode);
            }
        }
        
        // Reached on every path, including when no branch matched.
        mccHelper.flush();
    }

    /**
     * Sends each translated quota entry whose volume is in the C-Mode volume map, rewriting CIFS
     * local-user targets first. It then reports results per volume and finally turns quotas on, or
     * resizes them, for volumes with at least one applied entry.
     */
    @SuppressWarnings("unchecked")
    private void applyQuotaConfig(WaflTranslatePojo configInfoCMode)
            throws TransitionOperationException, CredentialBankException, TransitionSessionException {

        List<WaflQuotaConfigInfoCMode> quotaList = configInfoCMode.getQuotaListCMode();
       
        // Decides whether user targets are rewritten from the 7-Mode NetBIOS name to the Vserver
        // CIFS server name.
        CifsSvmCollectPojo cifsSvmCollectInfo = CifsCtaUtil.retriveCifsSvmCollectConfig(getSessionInfoCache());

        // Keyed by C-Mode volume name. The value is the quota-enabled flag of the first entry
        // applied successfully on that volume. Later entries don't change it, and volumes whose
        // entries all fail never appear.
        Map<String, Boolean> enableQuotaVolumesMap = new HashMap<>();
        Map<String, List<AffectedObject>> volQuotaSuccessMap = new HashMap<>();
        Map<String, List<AffectedObject>> volQuotaFailureMap = new HashMap<>();

        for (WaflQuotaConfigInfoCMode quotaConfigInfo : quotaList) {
            QuotaSetEntryRequest request = quotaConfigInfo.getQuotaListCMode();
            String volumeNameCMode = request.getVolume();
            String quota7mFileEntry = quotaConfigInfo.getQuotaFileLineEntry();
            // Entries for volumes outside the C-Mode volume map are skipped and leave no result
            // entry.
            if (getcModeVolumeMap().containsKey(volumeNameCMode)) {
                String qtree = request.getQtree();
                String quotaType = request.getQuotaType();
                // Captured before any rewrite, so the log and the result records show the target
                // as translated rather than as sent.
                String quotaTarget = request.getQuotaTarget();
                boolean qtreeEmpty = qtree == null || qtree.isEmpty();

                // Only "user" quotas are rewritten, and only when the CIFS configuration could be
                // collected.
                if ("user".equalsIgnoreCase(quotaType) && cifsSvmCollectInfo.canCollectConfig()) {
                    List<String> newQuotaTargets = new ArrayList<>();
                    // A target may list several users separated by commas. Each part is checked on
                    // its own.
                    List<String> splitQuotaTargets = CommonUtil.split(quotaTarget, ',');
                    if (CollectionUtils.isNotEmpty(splitQuotaTargets)) {
                        for (String splitQuotaTarget : splitQuotaTargets) {
                            String tokens[] = splitQuotaTarget.split("\\\\");
                            if (2 == tokens.length) { // domain\\username
                                // A leading double quote is stripped before the domain is compared
                                // and added back ahead of the new server name. Any closing quote
                                // stays on userName.
                                String domainName = splitQuotaTarget.startsWith("\"") ? tokens[0].substring(1) : tokens[0];
                                String userName = tokens[1];
                                
                                // The comparison ignores case and trims the collected NetBIOS
                                // name, but not the domain taken from the target.
                                if (StringUtils.equalsIgnoreCase(cifsSvmCollectInfo
                                        .getCifsConfig7Mode().getNetbiosServername().trim(), domainName)) {
                                    String newTarget = String.format("%s\\%s", (splitQuotaTarget.startsWith("\"") ? "\"" : "")
                                            + cifsSvmCollectInfo.getCifsServerConfigCMode().getCifsServer().trim(),
                                            userName);
                                    newQuotaTargets.add(newTarget);
                                    LOGGER.info("Replaced 7-Mode CIFS server "
                                            + cifsSvmCollectInfo.getCifsConfig7Mode().getNetbiosServername().trim()
                                            + " with Vserver CIFS server name "
                                            + cifsSvmCollectInfo.getCifsServerConfigCMode().getCifsServer().trim()
                                            + " for the 7-Mode local user " + quotaTarget + ". New target is "
                                            + newTarget);
                                } else {
                                    newQuotaTargets.add(splitQuotaTarget);
                                }
                            } else {
                                newQuotaTargets.add(splitQuotaTarget);
                            }
                        }
                    }
                    // The parts are rejoined and replace the request's target even when none of
                    // them changed.
                    request.setQuotaTarget(CommonUtil.listToString(newQuotaTargets));
                }

                try {
					// Sent in the Vserver's context. A failure is caught below, so one bad entry
					// doesn't stop the others.
					getZapiRunners().executeCModeVserverizedZapi(request);
                    updateVolumeQuotaApplySuccess(volQuotaSuccessMap, volumeNameCMode, qtree, quotaType, quotaTarget,
                            qtreeEmpty, quota7mFileEntry, request.isPerformUserMapping());

                    // Records the volume for the later quota on or resize step, keeping the first
                    // entry's flag.
                    if (!enableQuotaVolumesMap.containsKey(volumeNameCMode)) {
                        enableQuotaVolumesMap.put(volumeNameCMode, quotaConfigInfo.isQuotaEnabled());
                    }
                } catch (ZapiExecutionException e) {
                    // The failure record carries the exception, and the loop moves on to the next
                    // entry.
                    updateVolumeQuotaApplyFailure(volQuotaFailureMap, volumeNameCMode, qtree, quotaType, quotaTarget,
                            qtreeEmpty, quota7mFileEntry, request.isPerformUserMapping(), e);
                }
            }
        }
        // Per-volume results are added before quotas are enabled or resized, so failures of that
        // later step appear as their own result entry.
        printApplyQuotaConfigResultEntry(volQuotaSuccessMap, volQuotaFailureMap);
        updateQuotaConfigOnCluster(enableQuotaVolumesMap);
    }

    /**
     * CBT cutover turns quotas on. CBT precutover and CFT resize them instead. Any other CBT state
     * does nothing.
     */
    private void updateQuotaConfigOnCluster(Map<String, Boolean> volumesQuotaStatusMap)
            throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        if (isCbtMigration()) {
            if (TransitionSessionState.CUTOVER.equals(getState())) {
                enableQuotaConfigOnCluster(volumesQuotaStatusMap);
            } else if (TransitionSessionState.PRECUTOVER.equals(getState())) {
                resizeQuotaConfigOnCluster(volumesQuotaStatusMap);
            }
        } else if (isCftMigration()) {
            resizeQuotaConfigOnCluster(volumesQuotaStatusMap);
        }
    }

    /**
     * Appends one QUOTA_INFO object to the volume's list, creating the list on the volume's first
     * entry. Blank type, target and 7-Mode entry show as "-", an empty qtree as an empty string,
     * and performMapping as "-", "on" or "off".
     */
    private void updateVolumeQuotaApplySuccess(Map<String, List<AffectedObject>> volQuotaSuccessMap, String volName,
            String qtree, String quotaType, String quotaTarget, boolean qtreeEmpty, String quota7mFileEntry,
            Boolean performMapping) {
        List<AffectedObject> affectObjectList = volQuotaSuccessMap.containsKey(volName) ? volQuotaSuccessMap.get(volName)
                : new ArrayList<AffectedObject>();

        LinkedHashMap<String, String> affectedQuotaObjectMap = new LinkedHashMap<>();
        affectedQuotaObjectMap.put("Qtree", qtreeEmpty ? "" : qtree);
        affectedQuotaObjectMap.put("Quota Type", StringUtils.defaultIfBlank(quotaType, "-"));
        affectedQuotaObjectMap.put("Quota Target", StringUtils.defaultIfBlank(quotaTarget, "-"));
        affectedQuotaObjectMap.put("7-Mode Quota Entry", StringUtils.defaultIfBlank(quota7mFileEntry, "-"));
        affectedQuotaObjectMap.put("Perform User Mapping",
                performMapping == null ? "-" : performMapping.booleanValue() ? "on" : "off");

        affectObjectList.add(new AffectedObject(EObjectType.QUOTA_INFO, affectedQuotaObjectMap));
        volQuotaSuccessMap.put(volName, affectObjectList);
    }

    /**
     * Sends quota on for each volume whose flag is true. One request object is reused, with its
     * volume replaced on each pass. Failures are gathered into a single entry under the cluster
     * SVM resource, and successes add no entry.
     */
    private void enableQuotaConfigOnCluster(Map<String, Boolean> volumesQuotaStatusMap)
            throws CredentialBankException, TransitionOperationException {
        QuotaOnRequest onRequest = new QuotaOnRequest();
        Collection<AffectedObject> quotaEnableFailedVols = new ArrayList<>();
        for (Map.Entry<String, Boolean> volEntry : volumesQuotaStatusMap.entrySet()) {
            final String volName = volEntry.getKey();
            Boolean quotaEnabled = volEntry.getValue();
            if (quotaEnabled) {
                try {
					getZapiRunners().executeCModeVserverizedZapi(onRequest.withVolume(volName));
                } catch (ZapiExecutionException e) {
                    quotaEnableFailedVols.add(new AffectedObject(EObjectType.VOL_CMODE, volName, e));
                }
            }
        }

        if (CollectionUtils.isNotEmpty(quotaEnableFailedVols)) {
            resultContainer.addResultEntry(
                    WaflResultContainer.ResultType.WAFL_APPLY_UPDATE_QUOTA_RULES_FAILURE_ON,
                    getClusterSVMAR().withAffectedObjects(quotaEnableFailedVols));
        }
    }

    /**
     * Same loop as enableQuotaConfigOnCluster, but it sends quota resize. Only failures are
     * reported, under their own result type.
     */
    private void resizeQuotaConfigOnCluster(Map<String, Boolean> volumesQuotaStatusMap)
            throws CredentialBankException, TransitionOperationException {
        Collection<AffectedObject> quotaEnableFailedVols = new ArrayList<>();
        QuotaResizeRequest resizeReq = new QuotaResizeRequest();
        for (Map.Entry<String, Boolean> volEntry : volumesQuotaStatusMap.entrySet()) {
            final String volName = volEntry.getKey();
            Boolean quotaEnabled = volEntry.getValue();
            if (quotaEnabled) {
                try {
					getZapiRunners().executeCModeVserverizedZapi(resizeReq.withVolume(volName));
                } catch (ZapiExecutionException e) {
                    quotaEnableFailedVols.add(new AffectedObject(EObjectType.VOL_CMODE, volName, e));
                }
            }
        }
        
        if (CollectionUtils.isNotEmpty(quotaEnableFailedVols)) {
            resultContainer.addResultEntry(
                    WaflResultContainer.ResultType.WAFL_APPLY_UPDATE_QUOTA_RULES_FAILURE_RESIZE,
                    getClusterSVMAR().withAffectedObjects(quotaEnableFailedVols));
        }
    }

    /**
     * Handles each volume key that is both in the C-Mode volume map and has at least one
     * translated schedule. Volumes outside the map, or with a null or empty list, are skipped
     * without a result.
     */
    private void applySnapScheduleConfig(WaflTranslatePojo configInfoCMode)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        List<AffectedCommonResource> appliedSuccessVols = new ArrayList<>();
        List<AffectedCommonResource> appliedFailedVols = new ArrayList<>();
        Map<String, List<WaflSnapShotConfigInfoCMode>> cronJobList = configInfoCMode.getSnapShotSchListCMode();
        // A null or empty schedule map adds no result entries at all.
        if (!MapUtils.isEmpty(cronJobList)) {
            for (Map.Entry<String, List<WaflSnapShotConfigInfoCMode>> entry : cronJobList.entrySet()) {

                if (getcModeVolumeMap().containsKey(entry.getKey()) && !CollectionUtils.isEmpty(entry.getValue())) {
                    applySnapScheduleConfigForVolume(entry.getKey(), entry.getValue(), appliedSuccessVols,
                            appliedFailedVols);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(appliedSuccessVols)) {
            resultContainer.addResultEntry(
                    WaflResultContainer.ResultType.WAFL_APPLY_SNAPSHOT_SCHEDULE_SUCCESS, appliedSuccessVols);
        }

        if (CollectionUtils.isNotEmpty(appliedFailedVols)) {
            resultContainer.addResultEntry(
                    WaflResultContainer.ResultType.WAFL_APPLY_SNAPSHOT_SCHEDULE_FAILURE, appliedFailedVols);
        }
    }

    /**
     * Creates one cron job per translated schedule under a free name and fills the count and
     * schedule slots of one snapshot policy. It then creates the policy under a free name and
     * modifies the volume to use it. This order is required: the policy names the schedules, and
     * the volume names the policy.
     */
    private void applySnapScheduleConfigForVolume(String volCMode, List<WaflSnapShotConfigInfoCMode> cronRequestList,
            Collection<AffectedCommonResource> appliedSuccessVols, Collection<AffectedCommonResource> appliedFailedVols)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        SnapshotPolicyCreateRequest snapShotPolicy = new SnapshotPolicyCreateRequest();
        VolumeModifyIterRequest volModifyReq = new VolumeModifyIterRequest();
        VolumeAttributes volModifyAttr = new VolumeAttributes();
        VolumeSnapshotAttributes snapShotAttr = new VolumeSnapshotAttributes();
        VolumeAttributes volQueryAttr = new VolumeAttributes();
        VolumeIdAttributes volIdAttr = new VolumeIdAttributes();

        List<AffectedObject> scheduleAOs = new ArrayList<>();
        boolean cronJobCreateFailed = false;
        int cronJobCount = 0;
        // Where the next free-name search starts. It moves past each name just taken, so names
        // already chosen in this call aren't probed again.
        int availableCronJobIndex = 0;
        // Names take the form base_counter. For Vserver vs1 and volume vol1 the first candidate is
        // CronJob_vs1_vol1_0.
        String baseCronName = "CronJob_" + getVserverName() + "_" + volCMode;
        for (WaflSnapShotConfigInfoCMode snapShotCModeInfo : cronRequestList) {
            JobScheduleCronCreateRequest cronJob = snapShotCModeInfo.getSnapShotCronJob();
            int snapShots = snapShotCModeInfo.getNumberOfSnapShots();
            try {
                StringBuffer scheduleName = new StringBuffer();
                // Trace: with _0 and _1 already on the cluster, probing _0 and _1 succeeds and _2
                // is not found. It returns 2, the name is CronJob_vs1_vol1_2, and the next
                // schedule starts probing at _3.
                int nextCounter = nextAvailableCronJobIndex(baseCronName, availableCronJobIndex, scheduleName);
                availableCronJobIndex = nextCounter + 1;

                cronJob.setJobScheduleName(scheduleName.toString());
                // The cron job is recorded through mccHelper before the create request is sent.
                mccHelper.saveCronJobCli(cronJob);
                getZapiRunners().executeCModeZapi(cronJob);
                scheduleAOs.add(populateSnapSchduleInfo(cronJob, snapShots));

                // The count rises only after a successful create, so the nth created schedule
                // fills policy slot n, from 1 to 4.
                switch (++cronJobCount) {
                case 1:
                    snapShotPolicy.setCount1(snapShots);
                    snapShotPolicy.setSchedule1(scheduleName.toString());
                    break;

                case 2:
                    snapShotPolicy.setCount2(snapShots);
                    snapShotPolicy.setSchedule2(scheduleName.toString());
                    break;

                case 3:
                    snapShotPolicy.setCount3(snapShots);
                    snapShotPolicy.setSchedule3(scheduleName.toString());
                    break;

                case 4:
                    snapShotPolicy.setCount4(snapShots);
                    snapShotPolicy.setSchedule4(scheduleName.toString());
                    break;

                default:
                    LOGGER.debug("Should never come to this default");
                }
            } catch (ZapiExecutionException e) {
                cronJobCreateFailed = true;
                appliedFailedVols.add(getClusterSVMAR().withVolume(volCMode).withException(e));
                break;
            }
        }
        boolean snapShotPolicyCreated = false;
        String basePolicyName = "SnapShot_" + getVserverName() + "_" + volCMode;
        String policyName = null;
        try {
            // The free policy name is looked up before the create check. A lookup error other than
            // not-found lands in the catch below and is recorded as a failure for this volume.
            policyName = nextAvailableSnapShotScheduleName(basePolicyName);
            // A policy is created only when at least one schedule was created and none failed.
            if (cronJobCount > 0 && !cronJobCreateFailed) {
                snapShotPolicy.setPolicy(policyName);
                snapShotPolicy.setEnabled(true);
				getZapiRunners().executeCModeVserverizedZapi(snapShotPolicy);
                snapShotPolicyCreated = true;
            }
        } catch (ZapiExecutionException e) {
            appliedFailedVols.add(getClusterSVMAR().withVolume(volCMode).withException(e));
            snapShotPolicyCreated = false;
        }
        // The volume is modified only after its policy exists. The query matches on owning Vserver
        // and volume name.
        if (snapShotPolicyCreated) {
            snapShotAttr.withSnapshotPolicy(policyName);
            volModifyAttr.withVolumeSnapshotAttributes(snapShotAttr);
            volModifyReq.setAttributes(volModifyAttr);

            volIdAttr.setOwningVserverName(getVserverName());
            volIdAttr.setName(volCMode);
            volQueryAttr.setVolumeIdAttributes(volIdAttr);
            volModifyReq.setQuery(volQueryAttr);
            try {
                getZapiRunners().executeCModeZapi(volModifyReq);
                // The success entry carries the volume name, the policy name and the per-schedule
                // objects built for each created cron job.
                AffectedCommonResource appliedSuccessVolsACR = getClusterSVMAR();

                LinkedHashMap<String, String> affectedSnapShotObjectMap = new LinkedHashMap<>();
                affectedSnapShotObjectMap.put(EObjectType.VOL_CMODE.getSingular(), volCMode);
                affectedSnapShotObjectMap.put("Snapshot Policy", policyName);

                appliedSuccessVolsACR.setKeyValuePair(affectedSnapShotObjectMap);
                appliedSuccessVolsACR.setAffectedObjects(scheduleAOs);
                appliedSuccessVols.add(appliedSuccessVolsACR);
            } catch (ZapiExecutionException e) {
                appliedFailedVols.add(getClusterSVMAR().withVolume(volCMode).withException(e));
            }
        }
    }

    /**
     * Builds the display fields of one created schedule. LinkedHashMap keeps the insertion order
     * for reporting.
     */
    private AffectedObject populateSnapSchduleInfo(JobScheduleCronCreateRequest cronJob, int snapShots) {
        LinkedHashMap<String, String> affectedScheduleObjectMap = new LinkedHashMap<>();
        affectedScheduleObjectMap.put("Snapshot Schedule", cronJob.getJobScheduleName());
        affectedScheduleObjectMap.put("Maximum Snapshot Copies for Scheudle", String.valueOf(snapShots));
        affectedScheduleObjectMap.put("Months", getValueFromScheduleField(cronJob.getJobScheduleCronMonth()));
        affectedScheduleObjectMap.put("Days of the Week", getDayOfTheWeek(cronJob.getJobScheduleCronDayOfWeek()));
        affectedScheduleObjectMap.put("Days", getValueFromScheduleField(cronJob.getJobScheduleCronDay()));
        affectedScheduleObjectMap.put("Hours", getValueFromScheduleField(cronJob.getJobScheduleCronHour()));
        affectedScheduleObjectMap.put("Minutes", getValueFromScheduleField(cronJob.getJobScheduleCronMinute()));

        return new AffectedObject(EObjectType.SNAPSHOT_SCHEDULE_CMODE, affectedScheduleObjectMap);
    }

    /**
     * Turns cron field values into display text joined by CommonUtil.listToString. Example: [0,
     * 30] gives 0 and 30, and [-1] gives "-". A null or empty list gives "-", and null elements
     * are dropped.
     */
    private String getValueFromScheduleField(List<Long> inputList) {
        List<String> values = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(inputList)) {
            for (Long val : inputList) {
                if (val != null) {
                    if (val == -1) {
                        values.add("-");
                    } else {
                        values.add(String.valueOf(val));
                    }
                }
            }
        } else {
            values.add("-");
        }
        return CommonUtil.listToString(values);
    }

    /**
     * Converts each non-null day number through WaflCTAUtils.getDayOfWeek. A null or empty list
     * gives "-". Unlike getValueFromScheduleField, -1 gets no special text here.
     */
    private String getDayOfTheWeek(List<Long> inputList) {
        List<String> stringInput = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(inputList)) {
            for (Long val : inputList) {
                if (val != null) {
                    stringInput.add(WaflCTAUtils.getDayOfWeek(val.intValue()));
                }
            }
        } else {
            stringInput.add("-");
        }
        return CommonUtil.listToString(stringInput);

    }

    /**
     * Probes base_counter names upward from counterNum with one reused get request until the
     * cluster reports not-found. The free index is both returned and appended to cronJobName,
     * which the caller passes in empty.
     */
    private int nextAvailableCronJobIndex(String baseName, int counterNum, StringBuffer cronJobName)
            throws TransitionOperationException, CredentialBankException, ZapiExecutionException {
        boolean notFound = true;
        int counter = counterNum;
        final JobScheduleCronGetRequest cronInfo = new JobScheduleCronGetRequest();
        do {
            try {
                cronInfo.withJobScheduleName(baseName + "_" + counter);
                getZapiRunners().executeCModeZapi(cronInfo);
                counter++;
            } catch (ZapiExecutionException e) {
                // Only a not-found error ends the search. Any other error is rethrown, and the
                // caller treats it as a schedule failure.
                if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                    LOGGER.debug("CronJob policy does not exists with name " + baseName + "_" + counter);
                    notFound = false;
                } else {
                    throw e;
                }
            }
        } while (notFound);
        cronJobName.append(baseName + "_" + counter);
        return counter;
    }

    /**
     * Same probing as nextAvailableCronJobIndex, but always from 0, and it returns the full name.
     * Example: if SnapShot_vs1_vol1_0 exists and _1 does not, the result is SnapShot_vs1_vol1_1.
     */
    private String nextAvailableSnapShotScheduleName(String baseName) throws TransitionOperationException,
            CredentialBankException, ZapiExecutionException {
        boolean notFound = true;
        int counter = 0;
        SnapshotPolicyGetRequest snapShotPolicyInfo = new SnapshotPolicyGetRequest();
        do {
            try {
                snapShotPolicyInfo.withPolicy(baseName + "_" + counter);
                getZapiRunners().executeCModeZapi(snapShotPolicyInfo);
                counter++;
            } catch (ZapiExecutionException e) {
                if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                    LOGGER.debug("SnapShot policy does not exists with name " + baseName + "_" + counter);
                    notFound = false;
                } else {
                    throw e;
                }
            }
        } while (notFound);
        return baseName + "_" + counter;
    }

    /**
     * Sends each volume's translated attribute set as a volume modify. Map keys are used directly
     * as C-Mode volume names and are not filtered through the C-Mode volume map.
     */
    private void applySpaceResConfig(WaflTranslatePojo configInfoCMode)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        Map<String, VolumeAttributes> volModifyList = configInfoCMode.getVolModifyListCMode();
        VolumeModifyIterRequest volModifyReq = new VolumeModifyIterRequest();
        // The owning Vserver is set once. The shared request, query and id objects then have only
        // name and attributes replaced on each pass.
        VolumeIdAttributes volIdAttr = new VolumeIdAttributes().withOwningVserverName(getVserverName());
        VolumeAttributes volQueryAttr = new VolumeAttributes();

        Collection<AffectedObject> appliedCModeVols = new ArrayList<>();
        Collection<AffectedObject> appliedSpaceResFailedVols = new ArrayList<>();
        for (String volCMode : volModifyList.keySet()) {
            VolumeAttributes volAttrs = volModifyList.get(volCMode);
            volIdAttr.setName(volCMode);
            volQueryAttr.setVolumeIdAttributes(volIdAttr);
            volModifyReq.setAttributes(volAttrs);
            volModifyReq.setQuery(volQueryAttr);
            try {
                getZapiRunners().executeCModeZapi(volModifyReq);
                appliedCModeVols.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
            } catch (ZapiExecutionException e) {
                appliedSpaceResFailedVols.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode, e));
            }
        }

        if (CollectionUtils.isNotEmpty(appliedCModeVols)) {
            resultContainer.addResultEntry(
                    WaflResultContainer.ResultType.WAFL_APPLY_SPACE_RES_SUCCESS,
                    getClusterSVMAR().withAffectedObjects(appliedCModeVols));
        }

        if (CollectionUtils.isNotEmpty(appliedSpaceResFailedVols)) {
            resultContainer.addResultEntry(
                    WaflResultContainer.ResultType.WAFL_APPLY_SPACE_RES_FAILURE,
                    getClusterSVMAR().withAffectedObjects(appliedSpaceResFailedVols));
        }
    }

    /**
     * Sets filesys-size-fixed to false on every volume in the volume map. The attributes are built
     * once and only the query's volume name changes per request.
     */
    private void unSetFilesysSizeFixed()
            throws CredentialBankException, TransitionSessionException, TransitionOperationException {
        final VolumeIdAttributes volIdAttr = new VolumeIdAttributes().withOwningVserverName(getVserverName());
        final VolumeAttributes volQueryAttr = new VolumeAttributes();
        final VolumeModifyIterRequest volModifyReq = new VolumeModifyIterRequest();

        final Collection<AffectedObject> appliedCModeVols = new ArrayList<>();
        final Collection<AffectedObject> failedCModeVols = new ArrayList<>();

        final Map<String, CmodeVolumeInfo> volMap = getVolumeMap();

        final VolumeSpaceAttributes volSpaceAttr = new VolumeSpaceAttributes().withFilesysSizeFixed(false);
        final VolumeAttributes volAttr = new VolumeAttributes().withVolumeSpaceAttributes(volSpaceAttr);

        volModifyReq.setAttributes(volAttr);
        for (CmodeVolumeInfo volCModeInfo : volMap.values()) {
            String volCMode = volCModeInfo.getVolumeName();
            volIdAttr.setName(volCMode);
            volQueryAttr.setVolumeIdAttributes(volIdAttr);
            volModifyReq.setQuery(volQueryAttr);
            try {
                final VolumeModifyIterResponse volModifyRes = (VolumeModifyIterResponse) getZapiRunners().executeCModeZapi(volModifyReq);
                // A modify can return without throwing and still report failures, so success is
                // counted only when numFailed is 0.
                if (volModifyRes.getNumFailed() == 0) {
                    appliedCModeVols.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
                } else {
                    // Only the first failure record's error code and message are reported for the
                    // volume.
                    final VolumeModifyIterInfo volFailed = (VolumeModifyIterInfo) volModifyRes.getFailureList().get(0);
                    failedCModeVols.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode, new FailureDetails(
                            volFailed.getErrorCode(), volFailed.getErrorMessage())));
                }
            } catch (ZapiExecutionException e) {
                failedCModeVols.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode, e));
            }
        }

        if (CollectionUtils.isNotEmpty(failedCModeVols)) {
            resultContainer.addResultEntry(
                    WaflResultContainer.ResultType.WAFL_APPLY_UNSET_FILESYS_SIZE_FIXED_FAILURE,
                    getClusterSVMAR()).withAffectedObjects(failedCModeVols);
        }

        // Each volume lands in exactly one of the two lists, so one run can produce both a success
        // and a failure entry.
        if (CollectionUtils.isNotEmpty(appliedCModeVols)) {
            resultContainer.addResultEntry(
                    WaflResultContainer.ResultType.WAFL_APPLY_UNSET_FILESYS_SIZE_FIXED_SUCCESS,
                    getClusterSVMAR().withAffectedObjects(appliedCModeVols));
        }
    }
    
    /**
     * Sets the volume option minra to off on every volume in the volume map with one reused
     * Vserver-context request. Each volume's outcome is collected in a success or failure list.
     */
    private void turnOffMinraOption() throws CredentialBankException, TransitionOperationException {
    	
        final Map<String, CmodeVolumeInfo> volMap = getVolumeMap();

        final Collection<AffectedObject> appliedCModeVols = new ArrayList<>();
        final Collection<AffectedObject> failedCModeVols = new ArrayList<>();
        
        final VolumeSetOptionRequest volumeSetOptionRequest = new VolumeSetOptionRequest();
        volumeSetOptionRequest.withOptionName("minra").withOptionValue("off");
        
        for (CmodeVolumeInfo volCModeInfo : volMap.values()) {
            String volCMode = volCModeInfo.getVolumeName();
            volumeSetOptionRequest.setVolume(volCMode);
            try {
            	getZapiRunners().executeCModeVserverizedZapi(volumeSetOptionRequest);
                appliedCModeVols.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
            } catch (ZapiExecutionException e) {
                failedCModeVols.add(AffectedObjectUtils.getCDOTVolumeAO(volCMode, e));
            }
        }

        if (CollectionUtils.isNotEmpty(failedCModeVols)) {
            resultContainer.addResultEntry(
                    WaflResultContainer.ResultType.WAFL_APPLY_MINRA_TURNOFF_FAILURE,
                    getClusterSVMAR()).withAffectedObjects(failedCModeVols);
        }

        if (CollectionUtils.isNotEmpty(appliedCModeVols)) {
            resultContainer.addResultEntry(
                    WaflResultContainer.ResultType.WAFL_APPLY_MINRA_TURNOFF_SUCCESS,
                    getClusterSVMAR().withAffectedObjects(appliedCModeVols));
        }
    }

    /**
     * Mirrors updateVolumeQuotaApplySuccess field for field, with the exception attached. Changes
     * to the display fields need to be made in both.
     */
    private void updateVolumeQuotaApplyFailure(Map<String, List<AffectedObject>> volQuotaErrorMap, String volName,
            String qtree, String quotaType, String quotaTarget, boolean qtreeEmpty, String quota7mFileEntry,
            Boolean performMapping, ZapiExecutionException e) {
        List<AffectedObject> affectObjectList = volQuotaErrorMap.containsKey(volName) ? volQuotaErrorMap.get(volName)
                : new ArrayList<AffectedObject>();

        LinkedHashMap<String, String> affectedQuotaObjectMap = new LinkedHashMap<>();
        affectedQuotaObjectMap.put("Qtree", qtreeEmpty ? "" : qtree);
        affectedQuotaObjectMap.put("Quota Type", StringUtils.defaultIfBlank(quotaType, "-"));
        affectedQuotaObjectMap.put("Quota Target", StringUtils.defaultIfBlank(quotaTarget, "-"));
        affectedQuotaObjectMap.put("7-Mode Quota Entry", StringUtils.defaultIfBlank(quota7mFileEntry, "-"));
        affectedQuotaObjectMap.put("Perform User Mapping",
                performMapping == null ? "-" : performMapping.booleanValue() ? "on" : "off");

        affectObjectList.add(new AffectedObject(EObjectType.QUOTA_INFO, affectedQuotaObjectMap, e));
        volQuotaErrorMap.put(volName, affectObjectList);
    }

    /**
     * Builds one volume resource per map key under the cluster SVM resource, carrying that
     * volume's quota objects. Successes and failures go into separate entries, and an empty map
     * adds none. The order follows HashMap iteration, not the order of the input entries.
     */
    private void printApplyQuotaConfigResultEntry(Map<String, List<AffectedObject>> volQuotaSuccessMap,
            Map<String, List<AffectedObject>> volQuotaFailureMap) throws TransitionOperationException {

        if (MapUtils.isNotEmpty(volQuotaSuccessMap)) {
            List<AffectedCommonResource> successAcrs = new ArrayList<>();
            for (Map.Entry<String, List<AffectedObject>> mapEntry : volQuotaSuccessMap.entrySet()) {
                successAcrs.add(AffectedResourceUtils.getVolumeAR(getClusterSVMAR(),
                        mapEntry.getKey()).withAffectedObjects(mapEntry.getValue()));
            }

            resultContainer.addResultEntry(WaflResultContainer.ResultType.WAFL_APPLY_QUOTA_VOLUME_SUCCESS,
                    successAcrs);
        }

        if (!volQuotaFailureMap.isEmpty()) {
            List<AffectedCommonResource> failedAcrs = new ArrayList<>();
            for (Map.Entry<String, List<AffectedObject>> mapEntry : volQuotaFailureMap.entrySet()) {
                failedAcrs.add(AffectedResourceUtils.getVolumeAR(getClusterSVMAR(),
                        mapEntry.getKey()).withAffectedObjects(mapEntry.getValue()));
            }
            resultContainer.addResultEntry(WaflResultContainer.ResultType.WAFL_APPLY_QUOTA_VOLUME_FAILURE,
                    failedAcrs);
        }

    }

    /**
     * For each transition-candidate 7-Mode volume, looks up nvfail among that volume's collected
     * options. Only the value "on" triggers setting nvfail on in the matching C-Mode volume. Any
     * other or missing value adds nothing.
     */
    private void setVolumeNvFailOption(final WaflTranslatePojo configInfoCMode)
            throws CredentialBankException, TransitionOperationException {

        final Collection<AffectedObject> successVolumes = new ArrayList<>();
        final Collection<AffectedObject> failedVolumes = new ArrayList<>();

        final Map<String, List<VolumeOptionInfo>> volumeOptionsInfo = configInfoCMode.getVolumeOptionsInfo();

        if (MapUtils.isNotEmpty(getTransCandidate7ModeVolsInfoMap())) {
            for (final Map.Entry<String, VolumeInfo> volumeEntry : getTransCandidate7ModeVolsInfoMap()
                    .entrySet()) {
                final String volumeName7Mode = volumeEntry.getKey();
                // The C-Mode name comes from the volume map, which is keyed by the 7-Mode volume
                // name.
                final String volumeNameCMode = getVolumeMap().get(volumeName7Mode).getVolumeName();

                // The collected options are keyed by the 7-Mode name too, matching
                // volumeName7Mode.
                final List<VolumeOptionInfo> volumeOptions = volumeOptionsInfo.get(volumeName7Mode);

                String optionValue = getOptionValue(volumeOptions, "nvfail");

                if (StringUtils.equals(optionValue, "on")) {
                    final VolumeSetOptionRequest optionSetReq =
                            new VolumeSetOptionRequest().withOptionName("nvfail").withOptionValue("on")
                            .withVolume(volumeNameCMode);
                    try {
						getZapiRunners().executeCModeVserverizedZapi(optionSetReq);
                        successVolumes.add(AffectedObjectUtils.getCDOTVolumeAO(volumeNameCMode));
                    } catch (final ZapiExecutionException e) {
                        failedVolumes.add(AffectedObjectUtils.getCDOTVolumeAO(volumeNameCMode, e));
                    }
                }
            }
        }

        if (CollectionUtils.isNotEmpty(successVolumes)) {
            resultContainer.addResultEntry(
                    WaflResultContainer.ResultType.WAFL_APPLY_NVFAIL_ENABLE_SUCCESS,
                    getClusterSVMAR().withAffectedObjects(successVolumes));
        }

        if (CollectionUtils.isNotEmpty(failedVolumes)) {
            resultContainer.addResultEntry(
                    WaflResultContainer.ResultType.WAFL_APPLY_NVFAIL_ENABLE_FAILURE,
                    getClusterSVMAR().withAffectedObjects(failedVolumes));
        }

    }

    /**
     * Scans the list in order, so when the name repeats, the last match wins. A null or empty list
     * or no match returns an empty string.
     */
    private String getOptionValue(List<VolumeOptionInfo> volumeOptions, String optionName){
        String optionValue = "";
        
        if (CollectionUtils.isNotEmpty(volumeOptions)) {
            for (final VolumeOptionInfo volumeOption : volumeOptions) {
                if (StringUtils.equals(volumeOption.getName(), optionName)) {
                    optionValue = volumeOption.getValue();
                }
            }
        }
        
        return optionValue;
    }
}
