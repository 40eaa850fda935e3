/*
 * Applies translated WAFL configuration to a Vserver through ZAPI calls, recording a result entry
 * for each outcome. execute parses the WAFL message file into a map, reads the translated config
 * from the session, then applies quota rules, snapshot schedules and volume attribute changes, in
 * that order. Every apply step reads its message templates from that shared map, so it must be
 * filled before any step runs. ZAPI errors on single rules, schedules or volumes are mostly caught
 * and reported, so one failure does not stop the remaining items.
 */
package com.soltevo.transition.operations.apply;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.job.JobScheduleCronCreateRequest;
import com.soltevo.ontap.api.job.JobScheduleCronGetRequest;
import com.soltevo.ontap.api.quota.QuotaResizeRequest;
import com.soltevo.ontap.api.quota.QuotaSetEntryRequest;
import com.soltevo.ontap.api.snapshot.SnapshotPolicyCreateRequest;
import com.soltevo.ontap.api.snapshot.SnapshotPolicyGetRequest;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeIdAttributes;
import com.soltevo.ontap.api.volume.VolumeModifyIterRequest;
import com.soltevo.ontap.api.volume.VolumeSnapshotAttributes;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.WaflCTAUtils;
import com.soltevo.transition.operations.util.WaflQuotaConfigInfoCMode;
import com.soltevo.transition.operations.util.WaflSnapShotConfigInfoCMode;
import com.soltevo.transition.operations.util.WaflTranslatePojo;
import com.soltevo.transition.operations.util.cifs.CifsCollectPojo;
import com.soltevo.transition.operations.util.cifs.CifsCtaUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Apply wafl configuration onto C-Mode Vserver
 */
public final class WaflApplyHandler extends AbstractOp {
	public static final Logger LOGGER = LoggerFactory.getLogger(WaflApplyHandler.class);

    /**
     * Wafl operational message map.
     */
    private transient Map<String, OperationalMessageInfo> waflOperationalMessageMap;

    /**
     * Constructor.
     *
     * @param operationsInfoCache A plain old wrapper containing all the
     *            required runtime information.
     * @throws CredentialBankException thrown if Credential Bank has issues.
     * @throws ZapiExecutionException thrown if ZapiRunnerUtil has issues.
     * @throws TransitionOperationException thrown if Constructor has issues.
     * @throws TransitionSessionException
     */
    public WaflApplyHandler(final TransitionOperationsInfoCache operationsInfoCache)
    		throws
    		TransitionSessionException,
            TransitionOperationException,
            CredentialBankException,
            ZapiExecutionException {
        super(operationsInfoCache);
    }

	/**
	 * The order matters. The message map is filled first because every apply method looks up its
	 * keys there. A non-ZAPI exception thrown in an earlier step skips the later steps.
	 */
	@Override
    public void execute()
            throws
            TransitionSessionException,
            TransitionOperationException,
            CredentialBankException,
            ZapiExecutionException,
            TransitionMessagesException {

    	// parse the WAFL JSON file.
    	waflOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.WAFL).getOperationalMessageObject();

    	// The translated C-Mode quota, snapshot schedule and volume attribute data is read back
    	// from the session rather than collected again here.
    	WaflTranslatePojo configInfoCMode = WaflCTAUtils.retriveWaflTranslateConfig(getSession());
    	
    	// apply quota configuration
    	applyQuotaConfig(configInfoCMode);
    	// apply snapshot schedules
    	applySnapScheduleConfig(configInfoCMode);
    	// apply space reservation settings
    	applySpaceResConfig(configInfoCMode);
    }

    /**
     * Sends one quota-set request per translated rule and rewrites user targets from the 7-Mode
     * NetBIOS domain to the Vserver CIFS server name. It records a success or failure entry for
     * each rule, then resizes quotas on the volumes gathered along the way.
     */
    private void applyQuotaConfig(WaflTranslatePojo configInfoCMode) throws TransitionOperationException,
            CredentialBankException, ZapiExecutionException, TransitionSessionException {
    	List<WaflQuotaConfigInfoCMode> quotaList = configInfoCMode.getQuotaListCMode();
    	// The CIFS config is read once, before the loop, and is only needed for the NetBIOS
    	// rewrite of user-quota targets.
    	CifsCollectPojo cifsCollectInfo = CifsCtaUtil.retriveCifsCollectConfig(getSession());
    	
    	// Maps each volume to the quota-enabled flag from its first rule that was set
    	// successfully. Volumes whose rules all failed never enter this map, so they are not
    	// resized.
    	Map<String, Boolean> volumes = new HashMap<>();
    	for (WaflQuotaConfigInfoCMode quotaConfigInfo : quotaList ) {
    		QuotaSetEntryRequest request = quotaConfigInfo.getQuotaListCMode();
    		String volumeName = request.getVolume();
    		String qtree = request.getQtree();
    		String quotaType = request.getQuotaType();
    		String quotaTarget = request.getQuotaTarget();
    		// A null or empty qtree picks the volume-level message key, and any other value picks
    		// the qtree-level key.
    		boolean qtreeEmpty = qtree == null || qtree.isEmpty();
    		// handle NETBIOS Name
    		if ("user".equalsIgnoreCase(quotaType) && cifsCollectInfo.canCollectConfig()) {
				// The regex is one literal backslash. For example, "FILER7\alice", with 7-Mode
				// NetBIOS name "filer7" and Vserver CIFS server "VS1", becomes "VS1\alice". A
				// target without exactly one backslash, such as "alice" or "a\b\c", is left
				// unchanged.
				String[] tokens = quotaTarget.split("\\\\");
				if (tokens.length == 2 ) {
					String domainName = tokens[0];
					String userName = tokens[1];
					// The match ignores case and trims the 7-Mode NetBIOS name, but the domain
					// token from the target is compared as it is.
					if (StringUtils.equalsIgnoreCase(cifsCollectInfo.getCifsConfig7Mode().getNetbiosServername().trim(), domainName)) {
						String newTarget = String.format("%s\\%s", cifsCollectInfo.getCifsServerConfigCMode().getCifsServer().trim(), userName);
						// The rewritten target is set on the request before it is sent. The log
						// line and the result messages still show the original target.
						request.setQuotaTarget(newTarget);
						LOGGER.info("Replaced 7-Mode CIFS server " +  
								cifsCollectInfo.getCifsConfig7Mode().getNetbiosServername().trim() + 
								" with Vserver CIFS server name " +
								cifsCollectInfo.getCifsServerConfigCMode().getCifsServer().trim() +
								" for the 7-Mode local user " +
								quotaTarget +
								". New target is " + newTarget);
					}
				}
			}
    		try {
    			// Runs in the Vserver's context. The volume is recorded for resizing only after
    			// this call succeeds.
    			getZapiRunners().executeCModeVserverizedZapi(request);
    			// collect volumes to set quota status to on
    			if (!volumes.containsKey(volumeName)) {
    				volumes.put(volumeName, quotaConfigInfo.isQuotaEnabled());
    			}
    			if (qtreeEmpty) {
    				addResultEntry(waflOperationalMessageMap.get("wafl.apply.quota.volume")
    						.getResultEntry("success")
    						.withDescriptionOptions(volumeName, quotaType, quotaTarget)
    						.withMessageOptions(volumeName, quotaType, quotaTarget)
    						);
    			}
    			else {
    				addResultEntry(waflOperationalMessageMap.get("wafl.apply.quota.qtree")
    						.getResultEntry("success")
    						.withDescriptionOptions(qtree, volumeName, quotaType, quotaTarget)
    						.withMessageOptions(qtree, volumeName, quotaType, quotaTarget)
    						);
    			}
    		} 
    		catch (ZapiExecutionException e) {
    			// On failure the ZAPI error code and message are added to the message options
    			// only; the description keeps the same arguments as on success.
    			if (qtreeEmpty) {
    				addResultEntry(waflOperationalMessageMap.get("wafl.apply.quota.volume")
    						.getResultEntry("failure")
    						.withDescriptionOptions(volumeName, quotaType, quotaTarget)
    						.withMessageOptions(volumeName, quotaType, quotaTarget, e.getErrorCode(), e.getMessage())
    						);
    			}
    			else {
    				addResultEntry(waflOperationalMessageMap.get("wafl.apply.quota.qtree")
    						.getResultEntry("failure")
    						.withDescriptionOptions(qtree, volumeName, quotaType, quotaTarget)
    						.withMessageOptions(qtree, volumeName, quotaType, quotaTarget, e.getErrorCode(), e.getMessage())
    						);
    			}
    		}
		}
    	// Update quota rules on the Cluster
    	this.updateQuotaConfigOnCluster(volumes);
    }
    /**
     * Update quota rules on Cluster for the volumes that have quota status set to on
     * @param volumesQuotaStatusMap A map of volume and quota status
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
	private void updateQuotaConfigOnCluster(Map<String, Boolean> volumesQuotaStatusMap) throws CredentialBankException, TransitionOperationException {
    	// create resize object which will be re-used for all the volumes
		QuotaResizeRequest resizeReq = new QuotaResizeRequest();
    	
		// Only volumes flagged as quota-enabled are resized. One request object is reused, and
		// withVolume replaces its volume on each pass. Successful resizes add no entry; only
		// failures are reported, with a corrective action naming the Vserver and volume.
		for(Map.Entry<String, Boolean> volEntry: volumesQuotaStatusMap.entrySet()) {
			String volName = volEntry.getKey();
			Boolean quotaEnabled = volEntry.getValue();
			if (quotaEnabled) {
				try {
					getZapiRunners().executeCModeVserverizedZapi(resizeReq.withVolume(volName));
				} catch (ZapiExecutionException e) {
					addResultEntry(waflOperationalMessageMap.get("wafl.apply.update.quota.rules.on")
							.getResultEntry("failure")
							.withDescriptionOptions(volName, getVserverName())
							.withMessageOptions(volName, e.getErrorCode(), e.getMessage())
							.withCorrectiveActionOptions(getVserverName(), volName));
				}
			}
		}
    }

	/**
	 * Runs the per-volume schedule apply for each volume with a non-empty schedule list, then adds
	 * one combined success entry listing every volume whose snapshot policy was assigned. Failures
	 * are reported inside the per-volume method.
	 */
	private void applySnapScheduleConfig(WaflTranslatePojo configInfoCMode) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, ZapiExecutionException {
    	Collection<AffectedObject> appliedVols = new ArrayList<>();
    	Map<String, List<WaflSnapShotConfigInfoCMode>> cronJobList = configInfoCMode.getSnapShotSchListCMode();
    	// A null or empty map skips straight to the empty check, so no entry is added.
    	if(!MapUtils.isEmpty(cronJobList)){
    		for (Map.Entry<String, List<WaflSnapShotConfigInfoCMode>> entry : cronJobList.entrySet()) {
    			if (!CollectionUtils.isEmpty(entry.getValue())) {
    				applySnapScheduleConfigForVolume(entry.getKey(), entry.getValue(), appliedVols);
    			}
    		}
    	}
    	if (!appliedVols.isEmpty()) {
    		addResultEntry(waflOperationalMessageMap.get("wafl.apply.snapshot.schedule")
    				.getResultEntry("success")
    				.withAffectedObjects(appliedVols)
    				);
    	}
    }
    
    /**
     * Do snaphot schedule on one volume
     * 
     * @param volCMode The CMode volume
     * @param cronRequestList List of cron jobs needs to be scheduled on the Cluster for this CMode volume
     * @param appliedVols A collection of volumes that successfully applied volume snapshot policy on the cluster.
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private void applySnapScheduleConfigForVolume(String volCMode, List<WaflSnapShotConfigInfoCMode> cronRequestList, Collection<AffectedObject> appliedVols) 
    		throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException {
    	// Works in three stages, and each runs only if the one before it succeeded. First it
    	// creates one cron schedule per list entry, then it builds a snapshot policy from up to
    	// four schedule/count slots, then it assigns that policy to the volume.
    	SnapshotPolicyCreateRequest snapShotPolicy = new SnapshotPolicyCreateRequest();
    	VolumeModifyIterRequest volModifyReq = new VolumeModifyIterRequest();
    	VolumeAttributes volModifyAttr = new VolumeAttributes();
    	VolumeSnapshotAttributes snapShotAttr = new VolumeSnapshotAttributes();
    	VolumeAttributes volQueryAttr = new VolumeAttributes();
    	VolumeIdAttributes volIdAttr = new VolumeIdAttributes();
    	// cronJobCount counts schedules created so far. availableCronJobIndex is where the next
    	// name search starts, so two schedules for the same volume never get the same suffix.
    	boolean cronJobCreateFailed = false;
    	int cronJobCount = 0;
    	int availableCronJobIndex = 0;
    	// For example, Vserver "vs1" and volume "vol1" give "CronJob_vs1_vol1", and schedules are
    	// then named CronJob_vs1_vol1_0, CronJob_vs1_vol1_1 and so on.
    	String baseCronName = "CronJob_" + getVserverName() + "_" + volCMode;
    	for(WaflSnapShotConfigInfoCMode snapShotCModeInfo: cronRequestList) {
    		JobScheduleCronCreateRequest cronJob = snapShotCModeInfo.getSnapShotCronJob();
    		int snapShots = snapShotCModeInfo.getNumberOfSnapShots().intValue();
    		try {
    			StringBuffer scheduleName = new StringBuffer();
    			// Trace: the first entry finds _0 free, so the index becomes 1. If the second
    			// entry finds _1 already on the cluster, it takes _2 and the next search starts at
    			// 3.
    			int nextCounter = nextAvailableCronJobIndex(baseCronName, availableCronJobIndex, scheduleName);
    			availableCronJobIndex = ++nextCounter;
    			cronJob.setJobScheduleName(scheduleName.toString());
        		// The cron schedule is created at cluster level, unlike the snapshot policy, which
        		// is created in the Vserver's context.
        		getZapiRunners().executeCModeZapi(cronJob);
        		// The pre-increment maps the first to fourth created schedules onto policy slots 1
        		// to 4, and continue moves on to the next list entry. A fifth or later entry still
        		// has its cron schedule created but gets no slot in the policy.
        		switch(++cronJobCount) {
        			case 1: snapShotPolicy.setCount1(snapShots); snapShotPolicy.setSchedule1(scheduleName.toString()); continue;
        			case 2: snapShotPolicy.setCount2(snapShots); snapShotPolicy.setSchedule2(scheduleName.toString()); continue;
        			case 3: snapShotPolicy.setCount3(snapShots); snapShotPolicy.setSchedule3(scheduleName.toString()); continue;
        			case 4: snapShotPolicy.setCount4(snapShots); snapShotPolicy.setSchedule4(scheduleName.toString()); continue;
        			default: LOGGER.debug("Should never come to this default");
        		}
    		} catch (ZapiExecutionException e) {
    			// A failure while finding a name or creating a schedule stops the loop. Schedules
    			// already created are not removed here, and no policy is created, because of the
    			// check below.
    			cronJobCreateFailed = true;
    			addResultEntry(waflOperationalMessageMap.get("wafl.apply.snapshot.schedule")
						.getResultEntry("failure")
						.withMessageOptions(volCMode, e.getErrorCode(), e.getMessage())
						.withCorrectiveActionOptions(volCMode)
						);
    			break;
    		}
    	}
    	boolean snapShotPolicyCreated = false;
    	String basePolicyName = "SnapShot_" + getVserverName() + "_" + volCMode;
    	// The policy name is looked up even when no policy will be created. This lookup is outside
    	// any try, so a lookup error other than not-found propagates out of execute.
    	String policyName = nextAvailableSnapShotScheduleName(basePolicyName);
    	// A policy is created only if at least one schedule was made and none failed.
    	if (cronJobCount > 0 && !cronJobCreateFailed) {
    		snapShotPolicy.setPolicy(policyName);
    		snapShotPolicy.setEnabled(true);
    		try {
    			getZapiRunners().executeCModeVserverizedZapi(snapShotPolicy);
    			snapShotPolicyCreated = true;
    		} catch (ZapiExecutionException e) {
    			addResultEntry(waflOperationalMessageMap.get("wafl.apply.snapshot.schedule")
						.getResultEntry("failure")
						.withMessageOptions(volCMode, e.getErrorCode(), e.getMessage())
						.withCorrectiveActionOptions(volCMode)
						);
    			snapShotPolicyCreated = false;
    		}
    	}
    	// now do the volume modify operation...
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
    			appliedVols.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
    		} catch (ZapiExecutionException e) {
    			addResultEntry(waflOperationalMessageMap.get("wafl.apply.snapshot.schedule")
						.getResultEntry("failure")
						.withMessageOptions(volCMode, e.getErrorCode(), e.getMessage())
						.withCorrectiveActionOptions(volCMode)
						);
    			
    		}
    	}
    }
    /**
     * Get the next available cron job index for the baseName 
     * @param baseName Base name of the cron job. Each volume has its own base name
     * @param counterNum The starting counter number
     * @param cronJobName A mutable parameter to fill up in with the next available cron job name
     * @return Next available counter number
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private int nextAvailableCronJobIndex(String baseName, int counterNum, StringBuffer cronJobName) throws TransitionOperationException, CredentialBankException, ZapiExecutionException {
		// Probes baseName_counter starting at counterNum. A successful get means the name is
		// taken, so the counter moves on. EOBJECTNOTFOUND ends the loop with that counter free.
		// The free name is appended to cronJobName, so the caller passes an empty buffer, and the
		// counter is returned. The loop has no upper bound and ends only on not-found or another
		// error.
		boolean notFound = true;
		int counter = counterNum;
		JobScheduleCronGetRequest cronInfo = new JobScheduleCronGetRequest();
		do {
			try {
				// query if this cron job exists
				cronInfo.withJobScheduleName(baseName + "_" + counter);
				getZapiRunners().executeCModeZapi(cronInfo);
				// cron job exists, so increment the counter
				++counter;
			} catch (ZapiExecutionException e) {
				// Any other ZAPI error is rethrown, since it does not show that the name is free.
				if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()) {
					throw e;
				}
				LOGGER.debug("CronJob policy does not exists with name " + baseName + "_" + counter);
				notFound = false;
			}
		} while (notFound);
		cronJobName.append(baseName + "_" + counter);
		return counter;
	}
    /**
     * Find out the next available snapshot schedule name
     * @param baseName of the snapshot schedule name
     * @return available snapshot schedule name
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private String nextAvailableSnapShotScheduleName(String baseName) throws TransitionOperationException, CredentialBankException, ZapiExecutionException {
		// Uses the same probing scheme as the cron name search, but always starts at 0. Example:
		// if SnapShot_vs1_vol1_0 exists and _1 does not, it returns "SnapShot_vs1_vol1_1".
		boolean notFound = true;
		int counter = 0;
		SnapshotPolicyGetRequest snapShotPolicyInfo = new SnapshotPolicyGetRequest();
		do {
			try {
				// query if this snapshot policy exists
				snapShotPolicyInfo.withPolicy(baseName + "_" + counter);
				getZapiRunners().executeCModeZapi(snapShotPolicyInfo);
				// snapshot policy exists, so increment the counter
				++counter;
			} catch (ZapiExecutionException e) {
				if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()) {
					throw e;
				}
				LOGGER.debug("SnapShot policy does not exists with name " + baseName + "_" + counter);
				notFound = false;
			}
		} while (notFound);
		return baseName + "_" + counter;
	}
	/**
     * Apply space reservation config.
     * @param configInfoCMode All C-Mode config collected from 7-Mode controller.
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
	private void applySpaceResConfig(WaflTranslatePojo configInfoCMode)
			throws TransitionSessionException,
            TransitionOperationException, CredentialBankException {
		// Applies each volume's translated attributes with a modify request selected by Vserver
		// and volume name. It adds a failure entry per failed volume and one success entry listing
		// all volumes that succeeded.
		Map<String, VolumeAttributes> volModifyList = configInfoCMode.getVolModifyListCMode();
		VolumeModifyIterRequest volModifyReq = new VolumeModifyIterRequest();
		// The owning Vserver name is set once. The id attributes, query and request objects are
		// shared by every pass, which replaces the name and attributes each time.
		VolumeIdAttributes volIdAttr = new VolumeIdAttributes().withOwningVserverName(getVserverName());
		VolumeAttributes volQueryAttr = new VolumeAttributes();
		Collection<AffectedObject> appliedCModeVols = new ArrayList<>();
		for (String volCMode: volModifyList.keySet()) {
			VolumeAttributes volAttrs = volModifyList.get(volCMode);
			volIdAttr.setName(volCMode);
			volQueryAttr.setVolumeIdAttributes(volIdAttr);
			volModifyReq.setAttributes(volAttrs);
			volModifyReq.setQuery(volQueryAttr);
			try {
				getZapiRunners().executeCModeZapi(volModifyReq);
				appliedCModeVols.add(new AffectedObject(EObjectType.VOL_CMODE, volCMode));
			} catch (ZapiExecutionException e) {
				addResultEntry(waflOperationalMessageMap.get("wafl.apply.space.res")
						.getResultEntry("failure")
						.withDescriptionOptions()
						.withMessageOptions(volCMode, e.getErrorCode(), e.getMessage())
						.withCorrectiveActionOptions()
						);
			}
		}
		// The success entry is added only when at least one volume was modified, so an empty map
		// or all-failed input adds no success entry.
		if (!CollectionUtils.isEmpty(appliedCModeVols)) {
			addResultEntry(waflOperationalMessageMap.get("wafl.apply.space.res")
					.getResultEntry("success")
					.withDescriptionOptions()
					.withMessageOptions()
					.withAffectedObjects(appliedCModeVols)
					);
		}
	}
}
