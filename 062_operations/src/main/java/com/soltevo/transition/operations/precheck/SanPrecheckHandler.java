package com.soltevo.transition.operations.precheck;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.igroup.InitiatorGroupInfo;
import com.soltevo.ontap.api.igroup.InitiatorInfo;
import com.soltevo.ontap.api.lun.CloneStatusInfo;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.ontap.api.lun.LunListInfoRequest;
import com.soltevo.ontap.api.lun.LunListInfoResponse;
import com.soltevo.ontap.api.snapshot.SnapshotInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.common.constants.OntapConfigurationType;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.VolumeTransitionType;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.LunOsType;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSan7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapSconCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.SevenModeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements SAN Pre check logic. The following table describes
 * pre-checks executed:-
 * 
 * <table>
 * <tr><th>SAN Specific Pre-checks</th></tr>
 * <tr><td>LUN Check</td></tr>
 * <tr><td>Is Volume full</td></tr>
 * <tr><td>LUN Share</td></tr>
 * <tr><td>LUN attributes</td></tr>
 * <tr><td>Is LUN a clone</td></tr>
 * <tr><td>LUN clone split active</td></tr>
 * <tr><td>Igroup bound to a port set</td></tr>
 * <tr><th>SAN specific CDOT pre-checks</th></tr>
 * <tr><td>Check iSCSI & FCP licenses</td></tr>
 * <tr><td>Check presence of iSCSI & FCP LIF's</td></tr>
 * </table>
 */
public class SanPrecheckHandler extends AbstractPrecheckOp {

	/**
	 * Logger.
	 */
	private static final Logger LOGGER = LoggerFactory
			.getLogger(SanPrecheckHandler.class);

	/**
	 * 7MODE san ops object
	 */
	private final transient OnTapSan7ModeOps san7ModeOps;

	/**
	 * Flag to check if there are iSCSI LUNs in the session volumes
	 */
	private transient boolean iSCSILunsPresent;

	/**
	 * Flag to check if there are FCP LUNs in the session volumes
	 */
	private transient boolean fcpLunsPresent;

	/**
	 * CDOT generic ops
	 */
	private final transient OnTapGenericCModeOps cModeGenericOps;

	/**
	 * CDOT SVM specific ops
	 */
	private final transient OnTapSconCModeOps sconCModeOps;

	/**
	 * Session info cache
	 */
	private final transient SessionInfoCache sessionInfoCache;

	/**
	 * Volume to lun path map
	 */
	private transient Map<String, List<String>> vol2LunPathMap;

	/**
	 * Lun path to lun info map
	 */
	private transient Map<String, LunInfo> lunPath2LunInfo;

	/**
	 * Lun path to initiator group info map
	 */
	private transient Map<String, List<InitiatorGroupInfo>> lunPath2IgroupInfo;

	/**
	 * Object to hold results
	 */
	private final SanResultContainer resultContainer;

	/**
	 * Set when a CBT target earlier than FS1 has igroups named with the
	 * "viaRPC." prefix
	 */
	private boolean isFS0OrEarlierIGroupsWithViaRPC;

	/*
	 * Name prefix of initiator groups that indicates SnapManager usage
	 */
	private static final String SDW_IGROUP_PREFIX = "viaRPC.";

	/*
	 * SnapManager Snapshot name prefixes checked for targets earlier than FS1
	 */
	private List<String> snapMgrSnapShotNamesFS0 = Arrays.asList("smo_",
			"smsap_", "sqlsnap_", "sqlinfo_", "SMSP_FB", "sqlsnap_",
			"sqlinfo_");
	
	private List<String> snapMgrSnapShotNamesFS1orLater = Arrays.asList("exchsnap_","eloginfo_");


	/**
	 * Class Constructor.
	 * 
	 * @param operationsInfoCache
	 *            operations info cache
	 * @param optionsObject
	 *            Options Object that defines Options for the Operation.
	 * @param sevenModeOnlyPrecheck
	 *            Flag that indicates whether to Perform Precheck of only
	 *            7-Mode.
	 * @param resultContainer
	 *            The Result Container holding results of this Precheck.
	 * @param operation
	 *            operation category
	 * @throws TransitionSessionException
	 *             If a session Error is encountered.
	 * @throws TransitionOperationException
	 *             If an Operation Error is encountered.
	 * @throws CredentialBankException
	 *             If any credential access problem occurs
	 */
	public SanPrecheckHandler(
			TransitionOperationsInfoCache operationsInfoCache,
			OptionsPrecheck optionsObject, boolean sevenModeOnlyPrecheck,
			SanResultContainer resultContainer, TransitionOperation operation)
			throws TransitionSessionException, TransitionOperationException,
			CredentialBankException {
		super(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck,
				operation);

		sessionInfoCache = operationsInfoCache.getSessionInfoCache();
		san7ModeOps = sessionInfoCache.getOnTapSan7ModeOps();
		this.lunPath2IgroupInfo = new HashMap<String, List<InitiatorGroupInfo>>();

		// Without cluster info the cluster ops stay null. Every path that uses them is guarded by
		// isClusterInfoAdded.
		if (isClusterInfoAdded()) {
			cModeGenericOps = sessionInfoCache.getOnTapGenericCModeOps();
			sconCModeOps = sessionInfoCache.getOnTapSconCModeOps();
		} else {
			cModeGenericOps = null;
			sconCModeOps = null;
		}

		this.resultContainer = resultContainer;
	}

	@Override
	public void execute() throws TransitionSessionException,
			TransitionOperationException, CredentialBankException,
			JobManagerException, TransitionMessagesException {
		setOperationStep();
		if (isCbtMigration()) {
			handleCbtPrechecks();
		} else if (isCftMigration()) {
			handleCftPrechecks();
		}
		// Counts are taken from whatever maps the chosen branch filled. When no LUNs were fetched,
		// nothing is updated.
		updateConfigurationCount();
	}

	private void handleCftPrechecks() throws CredentialBankException,
			TransitionOperationException, TransitionSessionException {
		this.fetchLuns();
		// With no LUNs, all 7-Mode, consolidation and cluster checks are skipped, but the
		// SnapManager warning below still runs.
		if (MapUtils.isNotEmpty(lunPath2LunInfo)) {
			prechecks7Mode();
			// This must come after prechecks7Mode, which fills lunPath2IgroupInfo through the
			// portset bind check.
			precheckSSIconsolidation();
			precheckIsVolFull();
			if (isClusterInfoAdded()) {
				clusterPrechecks();
			}
		}

		/*
		 * Warn SnapManager product users
		 */
		this.warnSnapManagerProductUsers();
	}

	private void precheckSSIconsolidation() throws CredentialBankException {
		
		Set<String> fcpMappedVolSet = new HashSet<String>();
		Set<String> iSCSIMappedVolSet= new HashSet<String>();
		Set<String> mixedMappedVolSet = new HashSet<String>();
		Set<String> unMappedVolSet = new HashSet<String>();
		
		// This precheck is only performed for vfiler0
		if(!sessionInfoCache.getVfiler().equals("vfiler0")){
			return;
		}
		
		// Get the volume to igroup mapping
		for (Map.Entry<String, List<String>> entry : vol2LunPathMap
				.entrySet()) {
			String volumeName = entry.getKey();
			List<String> lunPathList = entry.getValue();
			if(CollectionUtils.isNotEmpty(lunPathList)){
				for(String lunPath : lunPathList){
					// This map is only filled by fetchIgroupPortsetBind. In the CFT flow that runs
					// through prechecks7Mode first, so this method must stay after it or every
					// volume with LUNs will look unmapped.
					List<InitiatorGroupInfo> iGroupList = lunPath2IgroupInfo.get(lunPath);
					if(CollectionUtils.isNotEmpty(iGroupList)){
						for(InitiatorGroupInfo iGrp: iGroupList){
							// Each igroup adds the volume to exactly one set: "fcp" wins over
							// "iscsi", and any other type counts as mixed. One volume can still
							// land in several sets through different LUNs or igroups, which the
							// set algebra below relies on.
							if(iGrp.getInitiatorGroupType().contains("fcp")){
								fcpMappedVolSet.add(volumeName);
							} else if(iGrp.getInitiatorGroupType().contains("iscsi")){
								iSCSIMappedVolSet.add(volumeName);
							} else {
								mixedMappedVolSet.add(volumeName);
							}				
						}
					} else {
						// A LUN with no igroups marks its whole volume unmapped, even if other
						// LUNs in that volume are mapped. So a volume can be both unmapped and
						// FCP-only.
						unMappedVolSet.add(volumeName);
					}
				}
			}
		}
		
		// Get volumes mapped only to FCP type of initiator groups
		Set<String> rehostVolSet = new HashSet<String> (fcpMappedVolSet);
		// Rehost candidates are volumes seen only with FCP igroups. For example, a volume with one
		// FCP-mapped LUN and one iSCSI-mapped LUN is removed here and reported as mixed instead.
		rehostVolSet.removeAll(iSCSIMappedVolSet);
		rehostVolSet.removeAll(mixedMappedVolSet);
		
		// Get volumes mapped to mixed type of initiator group and both FCP and iSCSI type of initiator groups
		Set<String>  semanticBreakVolSet = new HashSet<String> (fcpMappedVolSet);
		// This keeps volumes that have both FCP and iSCSI igroups, then adds every volume that
		// touched a mixed-type igroup.
		semanticBreakVolSet.retainAll(iSCSIMappedVolSet);
		semanticBreakVolSet.addAll(mixedMappedVolSet);
		
		if(!rehostVolSet.isEmpty()){
			List<AffectedObject> rehostVolListAO = new ArrayList<AffectedObject>();
			for(String vol : rehostVolSet){
				rehostVolListAO.add(new AffectedObject(EObjectType.VOL_7MODE,vol));
			}
			addVfilerResultEntry(
					SanResultContainer.ResultType.SAN_PRECHECK_WARNSSI_CONSOLIDATION_WARN_FCPONLY,
					rehostVolListAO);
			
		}
		
		if(!semanticBreakVolSet.isEmpty()){
			List<AffectedObject> brokenSemanticsVolListAO = new ArrayList<AffectedObject>();
			for(String vol : semanticBreakVolSet){
				brokenSemanticsVolListAO.add(new AffectedObject(EObjectType.VOL_7MODE,vol));
			}
			addVfilerResultEntry(
					SanResultContainer.ResultType.SAN_PRECHECK_WARNSSI_CONSOLIDATION_WARN_MIXED,
					brokenSemanticsVolListAO);
		}
		
		if(!unMappedVolSet.isEmpty()){
			List<AffectedObject> unMappedVolListAO = new ArrayList<AffectedObject>();
			for(String vol : unMappedVolSet){
				unMappedVolListAO.add(new AffectedObject(EObjectType.VOL_7MODE,vol));
			}
			addVfilerResultEntry(
					SanResultContainer.ResultType.SAN_PRECHECK_WARNSSI_CONSOLIDATION_WARN_UNMAPPED,
					unMappedVolListAO);
		}
		
	}

	private void handleCbtPrechecks() throws CredentialBankException,
			TransitionOperationException, TransitionSessionException {
		if (isClusterInfoAdded()) {
			// Targets earlier than FS only get the LUN-existence check, not the per-LUN prechecks.
			if (isFSorLater()) {
				this.fetchLuns();
				if (MapUtils.isNotEmpty(lunPath2LunInfo)) {
					// This runs first so the session property about LUN presence is recorded for
					// every CBT operation before the per-operation checks.
					checkRWPrecutoverEligibility();
					if (isPrecheckOp()) {
						prechecks7Mode();
					}

					// Pre-cutover Op
					else if (isPrecutoverOp()) {
						handleCbtPreCutoverOperation();
					}
					// Cutover Op
					else if (isCutoverOp()) {
						handleCbtCutoverOperation();
					}

					// Cluster-side checks run only on a full precheck, and only after the 7-Mode
					// checks have filled the protocol flags.
					if (isFullPrecheck()) {
						clusterPrechecks();
					}
				}

			} else {
				// Minimal Checks for targets earlier than FS
				checkForLun(this.isClusterInfoAdded());
			}
		} else {
			// Minimal Checks during 7 Mode only precheck
			checkForLun(this.isClusterInfoAdded());
		}

		/*
		 * Warn SnapManager product users
		 */
		this.warnSnapManagerProductUsers();
	}

	/**
	 * Fetches LUN info
	 * 
	 * @return true if the LUN info was fetched, else false and the result
	 *         container is updated
	 * @throws CredentialBankException
	 */
	private boolean fetchLuns() throws CredentialBankException {
		boolean fetchedLuns = false;
		try {
			// If this call throws, vol2LunPathMap stays null. The null-tolerant MapUtils checks
			// later handle that, but code that iterates it directly does not.
			vol2LunPathMap = san7ModeOps
					.fetchLunPathForVolumes(new ArrayList<String>(
							getTransCandidate7ModeVolsInfoMap()
									.keySet()));

			// lun Paths
			Set<String> allLuns = this.populateLuns();

			// lunPath2LunInfo is only assigned when at least one LUN exists. Callers gate on
			// MapUtils.isNotEmpty, so a null map skips every per-LUN check.
			if (CollectionUtils.isNotEmpty(allLuns)) {
				// Populate lunInfo for all the lun paths
				lunPath2LunInfo = san7ModeOps
						.fetchLunInfoForLunPaths(new ArrayList<String>(
								allLuns));
			}
			fetchedLuns = true;
		} catch (ZapiExecutionException e) {
			addVfilerResultEntry(
					SanResultContainer.ResultType.SAN_PRECHECK_LUNINFO_ZAPI_EXECUTION_EXCEPTION,
					e);
		}

		return fetchedLuns;
	}

	private void clusterPrechecks() throws CredentialBankException,
			TransitionOperationException, TransitionSessionException {

		if (skipSanConfigurationTransition()) {
			LOGGER.debug("Skipping Igroups and LUN Mapping SAN pre-checks as these are configured to be ignored");
		} else {
			// precheck FCP and iSCSI licenses
			precheckCModeLicences();

			// Perform LIF check
			precheckCModeLIFs();
			
			if(isCbtMigration()){
				precheckLunAvailability();
			}
		}
	}

	/**
	 * Cluster cutover operation pre-checks
	 * 
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void handleCbtCutoverOperation()
			throws TransitionOperationException, CredentialBankException,
			TransitionSessionException {
		// Cutover Pre checks
		this.precheck7ModeIgroupPortsetBind();
		this.precheck7ModeLunCloneSplit();
		this.precheckIsVolFull();
	}

	/**
	 * Cluster pre-cutover operation pre-checks
	 * 
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void handleCbtPreCutoverOperation()
			throws TransitionOperationException, CredentialBankException,
			TransitionSessionException {
		// Pre Cutover only Pre checks
		this.precheck7ModeIgroupPortsetBind();
		this.precheck7ModeLunCloneSplit();
		
		/**
		 * The volume space check runs during pre-cutover only for FS2 or
		 * later targets
		 */
		if(StorageSystemVersionUtils.isClusterFS2orLaterRelease(this.getSessionInfoCache().getClusterModeVersion())){
			this.precheckIsVolFull();
		}	}

	private void prechecks7Mode() throws TransitionOperationException,
			CredentialBankException, TransitionSessionException {
		// LUN share check
		this.precheck7ModeLunShare();

		// check if lun os type attribute is supported on cDot
		this.precheck7ModeLunAttributes();

		// Verify if LUN is clone
		this.precheck7ModeLunClone();

		// check if igroup is bound to a port set
		this.precheck7ModeIgroupPortsetBind();

		// check if clone split is active
		this.precheck7ModeLunCloneSplit();
	}

	/**
	 * populates the set of luns contained in the transition candidate volumes.
	 * 
	 * @return set of lun paths
	 */
	private Set<String> populateLuns() {
		Set<String> allLuns = new HashSet<String>();
		for (String volName : getTransCandidate7ModeVolsInfoMap().keySet()) {

			List<String> lunList = vol2LunPathMap.get(volName);

			if (CollectionUtils.isNotEmpty(lunList)) {
				allLuns.addAll(lunList);
			}

		}
		return allLuns;
	}

	/**
	 * Checks if any lun has a share state other than none
	 * 
	 * @throws TransitionOperationException
	 */
	private void precheck7ModeLunShare() throws TransitionOperationException {
		List<AffectedObject> lunsWithSharesAOs = new ArrayList<AffectedObject>();
		for (Map.Entry<String, LunInfo> entry : lunPath2LunInfo.entrySet()) {
			String lunPath = entry.getKey();
			LunInfo lunInfo = entry.getValue();
			// A null share state is not equal to "none", so it is also reported as a share
			// failure.
			if (lunInfo != null
					&& !StringUtils.equalsIgnoreCase(lunInfo.getShareState(),
							"none")) {
				LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
				subAoMap.put(EObjectType.VOL_7MODE.getSingular(),
						CommonUtil.getVolumeNameFromPath(lunPath));
				subAoMap.put(EObjectType.LUN_PATH.getSingular(), lunPath);
				lunsWithSharesAOs
						.add(new AffectedObject(EObjectType.LUN_INFO, subAoMap));
			}
		}

		if (CollectionUtils.isNotEmpty(lunsWithSharesAOs)) {
			addVfilerResultEntry(
					SanResultContainer.ResultType.SAN_PRECHECK_LUNSHARE_FAILURE,
					lunsWithSharesAOs);
		}
	}

	/**
	 * Checks if lun attributes provided are supported on clustered data ONTAP
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void precheck7ModeLunAttributes()
			throws TransitionOperationException, CredentialBankException {

		Set<AffectedObject> lunsWithUnsupportedOsAOs = new HashSet<AffectedObject>();
		Set<AffectedObject> failedlunsWithUnsupportedOsAOs = new HashSet<AffectedObject>();

		Set<AffectedObject> lunsWithUnsupportedAttributeAOs = new HashSet<AffectedObject>();
		Set<AffectedObject> failedlunsWithUnsupportedAttributeAOs = new HashSet<AffectedObject>();

		Set<String> lunOsTypes = LunOsType.getClusterSupprtedLUNOsTypes();

		for (Map.Entry<String, LunInfo> entry : lunPath2LunInfo.entrySet()) {
			String lunPath = entry.getKey();
			LunInfo lunInfo = entry.getValue();
			if (lunInfo != null) {
				String osType = lunInfo.getMultiprotocolType();
				// LUN OS type check
				lunOSTypeCheck(lunPath, osType, lunOsTypes,
						lunsWithUnsupportedOsAOs,
						failedlunsWithUnsupportedOsAOs);

				// LUN Cylinder size check
				lunCylinderValueCheck(lunPath, lunsWithUnsupportedAttributeAOs,
						failedlunsWithUnsupportedAttributeAOs);

				// LUN extent size check
				lunExtentValueCheck(lunPath, lunsWithUnsupportedAttributeAOs,
						failedlunsWithUnsupportedAttributeAOs);
			}
		}

		if (CollectionUtils.isNotEmpty(lunsWithUnsupportedOsAOs)) {
			addVfilerResultEntry(
					SanResultContainer.ResultType.SAN_PRECHECK_LUNOSTYPE_FAILURE,
					lunsWithUnsupportedOsAOs);
		}
		if (CollectionUtils.isNotEmpty(failedlunsWithUnsupportedOsAOs)) {

			addVfilerResultEntry(
					SanResultContainer.ResultType.SAN_PRECHECK_LUNOSTYPE_ZAPI_EXECUTION_EXCEPTION,
					failedlunsWithUnsupportedOsAOs);
		}

		if (CollectionUtils.isNotEmpty(lunsWithUnsupportedAttributeAOs)) {
			addVfilerResultEntry(
					SanResultContainer.ResultType.SAN_PRECHECK_LUNATTRIBUTE_FAILURE,
					lunsWithUnsupportedAttributeAOs);
		}
		if (CollectionUtils.isNotEmpty(failedlunsWithUnsupportedAttributeAOs)) {

			addVfilerResultEntry(
					SanResultContainer.ResultType.SAN_PRECHECK_LUNATTRIBUTE_ZAPI_EXECUTION_EXCEPTION,
					failedlunsWithUnsupportedAttributeAOs);

		}
	}

	/**
	 * Checks if the lun os type is supported on clustered data ONTAP
	 * 
	 * @param lunPath
	 * @param osType
	 * @param lunOsTypes
	 * @param lunsWithUnsupportedOsAOs
	 * @param failedlunsWithUnsupportedOsAOs
	 * @throws CredentialBankException
	 */
	private void lunOSTypeCheck(String lunPath, String osType,
			Set<String> lunOsTypes,
			Set<AffectedObject> lunsWithUnsupportedOsAOs,
			Set<AffectedObject> failedlunsWithUnsupportedOsAOs)
			throws CredentialBankException {
		try {
			String effectedOstype = "";
			if (StringUtils.equalsIgnoreCase(osType, "solaris")) {
				// For "solaris", the effective type comes from the LUN's "type" attribute instead
				// of the multiprotocol type, and that fetched value is what gets tested against
				// the cluster-supported set.
				effectedOstype = san7ModeOps.fetchLunAttribute("type", lunPath);
			} else {
				effectedOstype = osType;
			}
			// The lookup in the supported set is case-sensitive.
			if (!lunOsTypes.contains(effectedOstype)) {
				// Both attribute checks add to one shared set per LUN, so a LUN failing both
				// cylinder and extent gives two entries that differ only in attribute name and
				// value.
				lunsWithUnsupportedOsAOs.add(this.getUnsupportedLunsAttributeAo(lunPath,EObjectType.OS_TYPE.getSingular(),effectedOstype, null));
			}
		} catch (ZapiExecutionException e) {
			failedlunsWithUnsupportedOsAOs.add(this.getUnsupportedLunsAttributeAo(lunPath,EObjectType.OS_TYPE.getSingular(),"", e));
		}
	}

	/**
	 * check if lun cylinder attribute is a non-zero integer value
	 * @param lunPath
	 * @param lunsWithUnsupportedAttributeAOs
	 * @param failedlunsWithUnsupportedAttributeAOs 
	 * @throws CredentialBankException 
	 */
	private void lunCylinderValueCheck(String lunPath, Set<AffectedObject> lunsWithUnsupportedAttributeAOs, Set<AffectedObject> failedlunsWithUnsupportedAttributeAOs) throws CredentialBankException {
		try {
			
			String lunAttributeValue = san7ModeOps.fetchLunAttribute("cylinder_size", lunPath);
			
			// A missing cylinder_size is reported as unsupported with an empty value.
			if(lunAttributeValue == null) {
				lunsWithUnsupportedAttributeAOs
				.add(this.getUnsupportedLunsAttributeAo(lunPath,EObjectType.LUN_CYLINDER_SIZE.getSingular(),"", null));
			} else {			
				try {
					Integer attributeValue = Integer.parseInt(lunAttributeValue);
					// Only zero is rejected. Negative values pass this check, while non-numeric
					// text and values outside the int range fail through NumberFormatException.
					if(attributeValue == 0) {
						lunsWithUnsupportedAttributeAOs
						.add(this.getUnsupportedLunsAttributeAo(lunPath,EObjectType.LUN_CYLINDER_SIZE.getSingular(),lunAttributeValue, null));
					}
				} catch (NumberFormatException e) {
					lunsWithUnsupportedAttributeAOs
					.add(this.getUnsupportedLunsAttributeAo(lunPath,EObjectType.LUN_CYLINDER_SIZE.getSingular(),lunAttributeValue, null));
				}
			}
		} catch (ZapiExecutionException e) {
			failedlunsWithUnsupportedAttributeAOs.add(this.getUnsupportedLunsAttributeAo(lunPath,EObjectType.LUN_CYLINDER_SIZE.getSingular(),"", e));
		}
		
	}
	
	/**
	 * check if lun extent attribute is an integer value of zero or greater
	 * @param lunPath
	 * @param lunsWithUnsupportedAttributeAOs
	 * @param failedlunsWithUnsupportedAttributeAOs 
	 * @throws CredentialBankException 
	 */
	private void lunExtentValueCheck(String lunPath, Set<AffectedObject> lunsWithUnsupportedAttributeAOs, Set<AffectedObject> failedlunsWithUnsupportedAttributeAOs) throws CredentialBankException {
		try {
			
			String lunAttributeValue = san7ModeOps.fetchLunAttribute("extent_size", lunPath);
			
			if(lunAttributeValue == null) {
				lunsWithUnsupportedAttributeAOs
				.add(this.getUnsupportedLunsAttributeAo(lunPath,EObjectType.LUN_EXTENT_SIZE.getSingular(),"", null));
			} else {
				try {
					Integer attributeValue = Integer.parseInt(lunAttributeValue);
					// Zero and positive extents pass. A null, non-numeric or out-of-range value is
					// reported.
					if(attributeValue < 0) { // extent attribute is not mandatory either it is 0/positive integer
						lunsWithUnsupportedAttributeAOs
						.add(this.getUnsupportedLunsAttributeAo(lunPath,EObjectType.LUN_EXTENT_SIZE.getSingular(),lunAttributeValue, null));
					}
				} catch (NumberFormatException e) {
					lunsWithUnsupportedAttributeAOs
					.add(this.getUnsupportedLunsAttributeAo(lunPath,EObjectType.LUN_EXTENT_SIZE.getSingular(),lunAttributeValue, null));
				}
			}
		} catch (ZapiExecutionException e) {
			failedlunsWithUnsupportedAttributeAOs.add(this.getUnsupportedLunsAttributeAo(lunPath,EObjectType.LUN_EXTENT_SIZE.getSingular(),"", e));
		}
		
	}
	
	private AffectedObject getUnsupportedLunsAttributeAo(String lunPath, String attributeName,
			String attributeValue, ZapiExecutionException e) {
		LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
		subAoMap.put(EObjectType.VOL_7MODE.getSingular(),
				CommonUtil.getVolumeNameFromPath(lunPath));
		subAoMap.put(EObjectType.LUN_PATH.getSingular(), lunPath);
		subAoMap.put(EObjectType.LUN_ATTRIBUTE_NAME.getObjectNameSingular(), attributeName);
		subAoMap.put(EObjectType.LUN_ATTRIBUTE_VALUE.getObjectNameSingular(), attributeValue);

		AffectedObject ao = new AffectedObject(
				EObjectType.LUN_INFO, subAoMap);

		if (e != null) {
			ao.setErrorMessage(e.getMessage());
			ao.setErrorCode(e.getErrorCode());
		}
		return ao;
	}


	/**
	 * This checks if a lun clone split is active
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void precheck7ModeLunCloneSplit()
			throws TransitionOperationException, CredentialBankException {

		try {
			List<AffectedObject> lunsWithCloneSplitAOs = new ArrayList<AffectedObject>();
			Map<String, List<CloneStatusInfo>> lunSplitStatus = san7ModeOps
					.fetchlunCloneSplitStatus(lunPath2LunInfo.keySet());

			for (Map.Entry<String, List<CloneStatusInfo>> entry : lunSplitStatus
					.entrySet()) {
				String lunPath = entry.getKey();
				String volName = CommonUtil.getVolumeNameFromPath(lunPath);
				List<CloneStatusInfo> cloneStatusInfoList = entry.getValue();
				if (CollectionUtils.isNotEmpty(cloneStatusInfoList)) {
					for (CloneStatusInfo cloneStatusInfo : cloneStatusInfoList) {
						// A LUN is reported once for each status entry with a non-blank path, so
						// one LUN can appear more than once in this list.
						if (StringUtils.isNotBlank(cloneStatusInfo.getPath())) {
							LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
							subAoMap.put(EObjectType.VOL_7MODE.getSingular(),
									volName);
							subAoMap.put(EObjectType.LUN_PATH.getSingular(),
									lunPath);
							lunsWithCloneSplitAOs
									.add(new AffectedObject(
											EObjectType.LUN_INFO, subAoMap));
						}
					}
				}
			}
			if (CollectionUtils.isNotEmpty(lunsWithCloneSplitAOs)) {
				addVfilerResultEntry(
						SanResultContainer.ResultType.SAN_PRECHECK_LUNCLONE_SPLIT_ACTIVE_FAILURE,
						lunsWithCloneSplitAOs);
			}

		} catch (ZapiExecutionException e) {
			addVfilerResultEntry(
					SanResultContainer.ResultType.SAN_PRECHECK_LUNCLONE_SPLIT_ACTIVE_ZAPI_EXECUTION_EXCEPTION,
					e);
		}
	}

	/**
	 * This checks if lun is clone
	 * 
	 * @throws TransitionOperationException
	 */
	private void precheck7ModeLunClone() throws TransitionOperationException {

		List<AffectedObject> lunSnapshotClonesAOs = new ArrayList<AffectedObject>();
		for (Map.Entry<String, LunInfo> entry : lunPath2LunInfo.entrySet()) {
			String lunPath = entry.getKey();
			LunInfo lunInfo = entry.getValue();

			// A LUN counts as a clone if either the backing snapshot or the clone backing snapshot
			// is non-blank.
			if (lunInfo != null
					&& (StringUtils.isNotBlank(lunInfo.getBackingSnapshot())
							|| StringUtils.isNotBlank(lunInfo
									.getCloneBackingSnapshot()))) {

				LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
				subAoMap.put(EObjectType.VOL_7MODE.getSingular(),
						CommonUtil.getVolumeNameFromPath(lunPath));
				subAoMap.put(EObjectType.LUN_PATH.getSingular(), lunPath);
				lunSnapshotClonesAOs.add(new AffectedObject(
						EObjectType.LUN_INFO, subAoMap));
			}
		}

		if (CollectionUtils.isNotEmpty(lunSnapshotClonesAOs)) {
			addVfilerResultEntry(
					SanResultContainer.ResultType.SAN_PRECHECK_LUNCLONE_FAILURE,
					lunSnapshotClonesAOs);
		}

	}

	/**
	 * Precheck method for igroups bound to a port set
	 * 
	 * @throws TransitionOperationException
	 * @throws CredentialBankException 
	 * @throws TransitionSessionException 
	 */
	private void precheck7ModeIgroupPortsetBind()
			throws TransitionOperationException, CredentialBankException, TransitionSessionException {
		List<AffectedObject> failedIgrpAOs = new ArrayList<AffectedObject>();

		Set<String> initiatorTypes = new HashSet<String>();
		Map<String, String> iGroupVsPortsetMap = new HashMap<String, String>();

		for (String lunPath : lunPath2LunInfo.keySet()) {
			try {

				fetchIgroupPortsetBind(iGroupVsPortsetMap, initiatorTypes,
						lunPath);
			} catch (ZapiExecutionException e) {
				failedIgrpAOs.add(new AffectedObject(EObjectType.LUN_PATH,
						lunPath, e));
			}
		}

		if (MapUtils.isNotEmpty(iGroupVsPortsetMap)) {
			List<AffectedObject> iGroupAOs = new ArrayList<AffectedObject>();
			for (Map.Entry<String, String> entry : iGroupVsPortsetMap.entrySet()) {
				LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
				subAoMap.put(EObjectType.IGROUP.getSingular(), entry.getKey());
				subAoMap.put(EObjectType.PORTSET.getSingular(),
						entry.getValue());
				iGroupAOs.add(new AffectedObject(EObjectType.IGROUP, subAoMap));
			}
			
			// Portset bindings are still collected so the protocol flags get set, but the failure
			// is only reported when SAN igroup and LUN-mapping transition is not set to be
			// ignored.
			if(!skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_SAN_IGROUP_AND_LUNMAPPING_TRANSITION.getPropertyName())){
				addVfilerResultEntry(
						SanResultContainer.ResultType.SAN_PRECHECK_PORTSET_BIND_FAILURE,
						iGroupAOs);
			}
		}

		if (CollectionUtils.isNotEmpty(failedIgrpAOs)) {
			addVfilerResultEntry(
					SanResultContainer.ResultType.SAN_PRECHECK_PORTSET_BIND_ZAPI_EXECUTION_EXCEPTION,
					failedIgrpAOs);
		}

		// populate luns based on the type of initiator groups
		if (initiatorTypes.contains("mixed")) {
			fcpLunsPresent = true;
			iSCSILunsPresent = true;
		}
		if (initiatorTypes.contains("fcp")) {
			fcpLunsPresent = true;
		}
		if (initiatorTypes.contains("iscsi")) {
			iSCSILunsPresent = true;
		}
	}

	/**
	 * Fetches the igroups mapped to the lun, recording port set bindings and
	 * initiator group types
	 * 
	 * @param iGroupVsPortsetMap
	 * @param initiatorTypes
	 * @param lunPath
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	private void fetchIgroupPortsetBind(Map<String, String> iGroupVsPortsetMap,
			Set<String> initiatorTypes, String lunPath)
			throws CredentialBankException, ZapiExecutionException {
		List<InitiatorGroupInfo> iGroupList = san7ModeOps.fetchLunMap(lunPath);
		// Every LUN path is recorded, even when the igroup list is null or empty, so later steps
		// can tell unmapped LUNs from LUNs that were never fetched. A path whose fetch throws is
		// never recorded.
		lunPath2IgroupInfo.put(lunPath, iGroupList);
		// verify each iGroup
		if (CollectionUtils.isNotEmpty(iGroupList)) {
			for (InitiatorGroupInfo iGrp : iGroupList) {
				String portsetName = iGrp.getInitiatorGroupPortsetName();
				if (StringUtils.isNotBlank(portsetName)) {
					iGroupVsPortsetMap
							.put(iGrp.getInitiatorGroupName(), portsetName);
				}
				initiatorTypes.add(iGrp
						.getInitiatorGroupType());
				
				// The viaRPC flag is only tracked for CBT targets earlier than FS1. Once set it
				// stays true, and it makes warnSnapManagerProductUsers skip the snapshot scan.
				if(isCbtMigration() && !StorageSystemVersionUtils.isClusterFS1orLaterRelease(this
						.getSessionInfoCache().getClusterModeVersion())){
					isFS0OrEarlierIGroupsWithViaRPC = isFS0OrEarlierIGroupsWithViaRPC
	                         || iGrp.getInitiatorGroupName().startsWith(SDW_IGROUP_PREFIX);
				}
			}
		}
	}

	private void precheckCModeLicences() throws CredentialBankException,
			TransitionOperationException {
		if (iSCSILunsPresent) {
			try {
				if (!getOnTapGenericCModeOps().isCModeLicensePresent(
						"iSCSI")) {
					resultContainer
							.addResultEntry(SanResultContainer.ResultType.SAN_PRECHECK_LICENSE_FAILURE_ISCSI);
				}
			} catch (ZapiExecutionException e) {
				addClusterResultEntry(
						SanResultContainer.ResultType.SAN_PRECHECK_LICENSE_ZAPI_EXECUTION_EXCEPTION_ISCSI,
						e);
			}
		}
		if (fcpLunsPresent) {
			try {
				if (!getOnTapGenericCModeOps().isCModeLicensePresent(
						"FCP")) {
					resultContainer
							.addResultEntry(SanResultContainer.ResultType.SAN_PRECHECK_LICENSE_FAILURE_FCP);
				}
			} catch (ZapiExecutionException e) {
				addClusterResultEntry(
						SanResultContainer.ResultType.SAN_PRECHECK_LICENSE_ZAPI_EXECUTION_EXCEPTION_FCP,
						e);
			}
		}
	}

	private void precheckCModeLIFs() throws CredentialBankException,
			TransitionOperationException {
		// SVM transition case - no checks needed
		if (!SessionUtil.isPreExisingOrCreatedVserver(this.getVserverInfo())) {
			return;
		}

		if (iSCSILunsPresent || fcpLunsPresent) {
			// node name to its ha partner nodeName map
			Map<String, String> nodePartnerMap = new HashMap<String, String>();

			if (isCbtMigration()) {

				Set<String> volumesInSession = this
						.getTransCandidate7ModeVolsInfoMap().keySet();

				// Using a set to determine the aggregate(s) list that back the
				// volumes that together hold all the Volume's LUN(s). The
				// Aggregate(s) list is used to fetch the destination node(s).
				Set<String> aggrContainingLuns = new HashSet<String>();
				for (String volume : volumesInSession) {
					if (CollectionUtils.isNotEmpty(this.vol2LunPathMap
							.get(volume))) {
						// The cast assumes getVolumeMap holds CmodeVolumeInfo for every session
						// volume that has LUNs. A missing entry throws NullPointerException.
						aggrContainingLuns
								.add(((CmodeVolumeInfo) this.getVolumeMap()
										.get(volume)).getAggregate());
					}
				}

				Set<String> nodesHavingLuns = new HashSet<String>();

				try {
					// get all the nodes that own the aggregates
					nodesHavingLuns.addAll(cModeGenericOps
							.getNodesForAggrs(aggrContainingLuns));

					// populate the map with data node's ha partner names
					nodePartnerMap.putAll(cModeGenericOps
							.fetchHaPartnerInfo(nodesHavingLuns));
				} catch (ZapiExecutionException e) {
					// If node lookup fails, the LIF check is abandoned after one error result, so
					// no per-node failures are reported.
					addClusterResultEntry(
							SanResultContainer.ResultType.SAN_PRECHECK_LIF_ABSENT_NODES_ZAPI_EXECUTION_EXCEPTION,
							e);
					return;
				}
			} else if (MapUtils.isNotEmpty(sessionInfoCache
					.getCftNodeMappingInfoMap())) {
				List<String> nodeNames = new ArrayList<String>();

				for (NodeMappingInfo nodeMappingInfo : sessionInfoCache
						.getCftNodeMappingInfoMap().values()) {
					nodeNames.add(nodeMappingInfo.getNodeName());
				}

				// In the CFT flow an HA pair is only assumed when there are exactly two mapped
				// nodes. Any other count leaves the map empty and skips the LIF check.
				if (CollectionUtils.size(nodeNames) == 2) {
					nodePartnerMap.put(nodeNames.get(0), nodeNames.get(1));
				}
			}

			if (MapUtils.isNotEmpty(nodePartnerMap)) {
				try {

					Set<String> nodesWithNoIscsi = new HashSet<String>();
					Set<String> nodesWithNoFcp = new HashSet<String>();

					// Partners are checked as well, so a node can be reported both as a key and as
					// another node's partner. The sets remove the duplicates.
					for (String nodeName : nodePartnerMap.keySet()) {
						String partnerNodeName = nodePartnerMap.get(nodeName);
						// The partner is fetched even when its name is blank. The blank check only
						// guards how the result is used.
						Set<String> dataProtocolsOnNodes = sconCModeOps
								.fetchDataProtocolsOnLifsOfVserverOnNode(nodeName);
						Set<String> dataProtocolsOnPartner = sconCModeOps
								.fetchDataProtocolsOnLifsOfVserverOnNode(partnerNodeName);

						if (iSCSILunsPresent
								&& !dataProtocolsOnNodes
										.contains("iscsi")) {
							nodesWithNoIscsi.add(nodeName);
						}
						if (fcpLunsPresent
								&& !dataProtocolsOnNodes
										.contains("fcp")) {
							nodesWithNoFcp.add(nodeName);
						}

						// verify lif exists on the HA partner.
						if (iSCSILunsPresent
								&& StringUtils.isNotBlank(partnerNodeName)
								&& !dataProtocolsOnPartner
										.contains("iscsi")) {
							nodesWithNoIscsi.add(partnerNodeName);
						}
						if (fcpLunsPresent
								&& StringUtils.isNotBlank(partnerNodeName)
								&& !dataProtocolsOnPartner
										.contains("fcp")) {
							nodesWithNoFcp.add(partnerNodeName);
						}
					}

					if (CollectionUtils.isNotEmpty(nodesWithNoIscsi)) {
						for (String nodeName : nodesWithNoIscsi) {
							addClusterNodeResultEntry(
									SanResultContainer.ResultType.SAN_PRECHECK_LIF_ABSENT_FAILURE_ISCSI,
									nodeName, new AffectedObject(
											EObjectType.SVM, getVserverName()));
						}
					}

					if (CollectionUtils.isNotEmpty(nodesWithNoFcp)) {
						for (String nodeName : nodesWithNoFcp) {
							addClusterNodeResultEntry(
									SanResultContainer.ResultType.SAN_PRECHECK_LIF_ABSENT_FAILURE_FCP,
									nodeName, new AffectedObject(
											EObjectType.SVM, getVserverName()));
						}
					}

				} catch (ZapiExecutionException e) {
					addClusterResultEntry(
							SanResultContainer.ResultType.SAN_PRECHECK_LIF_ABSENT_LIFS_ZAPI_EXECUTION_EXCEPTION,
							e);
				}
			}
		}
	}
	
	/**
	 * Reports the volumes containing LUNs by project type, for FS0 and FS1
	 * targets.
	 * 
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 */
	private void precheckLunAvailability() throws TransitionSessionException,
			TransitionOperationException {
		// This repeats the caller's CBT test, so it is harmless if called from elsewhere.
		if (this.isCbtMigration()) {
			StorageSystemVersion clusterVersion = this.getSessionInfoCache()
					.getClusterModeVersion();
			if (StorageSystemVersionUtils.isClusterFS0Release(clusterVersion)
					|| StorageSystemVersionUtils
							.isClusterFS1Release(clusterVersion)) {

				List<AffectedObject> secondaryProjectSecondaryVolList = new ArrayList<AffectedObject>();
				List<AffectedObject> primaryProjectVolList = new ArrayList<AffectedObject>();
				List<AffectedObject> standaloneProjectVolList = new ArrayList<AffectedObject>();
				List<AffectedObject> secondaryProjectStandaloneVolList = new ArrayList<AffectedObject>();

				TransitionSessionType projectType = this.sessionInfoCache
						.getType();
				Map<String, SevenModeVolumeInfo> sevenModeVolumeInfoMap = this
						.getSevenModeVolumeInfoMap();

				for (Map.Entry<String, List<String>> entry : this.vol2LunPathMap
						.entrySet()) {
					if (CollectionUtils.isNotEmpty(entry.getValue())) {

						String volName = entry.getKey();
						if (projectType == TransitionSessionType.SECONDARY) {
							// This throws NullPointerException if a volume with LUNs has no 7-Mode
							// info entry or no SM type.
							if (sevenModeVolumeInfoMap.get(volName)
									.getVolumeSMType()
									.equals(VolumeTransitionType.SECONDARY)) {
								secondaryProjectSecondaryVolList
										.add(new AffectedObject(
												EObjectType.VOL_7MODE, volName));
							} else {
								secondaryProjectStandaloneVolList
										.add(new AffectedObject(
												EObjectType.VOL_7MODE, volName));
							}

						} else if (projectType == TransitionSessionType.PRIMARY) {
							primaryProjectVolList.add(new AffectedObject(
									EObjectType.VOL_7MODE, volName));
						} else if (projectType == TransitionSessionType.STANDALONE) {
							standaloneProjectVolList.add(new AffectedObject(
									EObjectType.VOL_7MODE, volName));
						}
					}
				}

				if (CollectionUtils
						.isNotEmpty(secondaryProjectStandaloneVolList)) {
					this.addVfilerResultEntry(
							SanResultContainer.ResultType.SAN_PRECHECK_SECONDARY_STANDALONE_SESSION_SUCCESS,
							secondaryProjectStandaloneVolList);
				}
				if (CollectionUtils.isNotEmpty(secondaryProjectSecondaryVolList)) {
					this.addVfilerResultEntry(
							SanResultContainer.ResultType.SAN_PRECHECK_SECONDARY_SESSION_SUCCESS,
							secondaryProjectSecondaryVolList);
				}
				if (CollectionUtils.isNotEmpty(primaryProjectVolList)) {
					this.addVfilerResultEntry(
							SanResultContainer.ResultType.SAN_PRECHECK_PRIMARY_STANDALONE_SESSION_SUCCESS,
							primaryProjectVolList);
				}
				// Standalone sessions share the result type used for primary sessions.
				if (CollectionUtils.isNotEmpty(standaloneProjectVolList)) {
					this.addVfilerResultEntry(
							SanResultContainer.ResultType.SAN_PRECHECK_PRIMARY_STANDALONE_SESSION_SUCCESS,
							standaloneProjectVolList);
				}

			}
		}
	}

	/**
	 * Method to check for RW eligibility for volumes having LUN's
	 * @throws TransitionOperationException 
	 * @throws TransitionSessionException 
	 */
	private void checkRWPrecutoverEligibility() throws TransitionOperationException, TransitionSessionException {
		final StorageSystemVersion clusterVersion = this.getSessionInfoCache().getClusterModeVersion();
		/*
		 * Records whether the session volumes contain LUNs, and warns for
		 * volumes having LUNs when a precheck targets FS0 or FS1.
		 */
		if (this.getOperation() == TransitionOperation.PRECHECK || this.getOperation() == TransitionOperation.PRECUTOVER) {
			List<AffectedObject> volList = new ArrayList<AffectedObject>();
			//Iterate through all vols in the volume list
			for (Map.Entry<String, List<String>> entry : this.vol2LunPathMap.entrySet()) {
				//Only add volume to list if it has at least 1 lun
				if (CollectionUtils.isNotEmpty(entry.getValue())) {
					volList.add(new AffectedObject(EObjectType.VOL_7MODE,entry.getKey()));
				}
			}
			if(CollectionUtils.isNotEmpty(volList)){
				/*
				 * Target is FS0 or FS1 & Operation is Precheck
				 */
				if(StorageSystemVersionUtils.isClusterFS0Release(clusterVersion) || StorageSystemVersionUtils.isClusterFS1Release(clusterVersion)){
					// The FS0/FS1 warning is limited to precheck, while the property is recorded
					// for pre-cutover as well.
					if(this.getOperation() == TransitionOperation.PRECHECK){
						addVfilerResultEntry(SanResultContainer.ResultType.SAN_PRECHECK_GENERIC_WARNING_FOR_FS0_TARGET_SOME_ARE_HAVING_LUNS,volList);
					}
				}
				this.getSession().updateSessionProperty(SessionPropertyNameEnums.DOES_SESSION_VOLUMES_CONTAIN_LUNS.getPropertyName(), "true");
			} else{
				this.getSession().updateSessionProperty(SessionPropertyNameEnums.DOES_SESSION_VOLUMES_CONTAIN_LUNS.getPropertyName(), "false");
			}
			
		}
	}

	/**
	 * Method that checks if the volume has at least 1 MB of available space
	 * per LUN it contains
	 * @throws TransitionSessionException 
	 * @throws TransitionOperationException 
	 */
	private void precheckIsVolFull() throws TransitionOperationException, TransitionSessionException {
		List<AffectedObject> volList = new ArrayList<AffectedObject>();
		if (MapUtils.isNotEmpty(vol2LunPathMap)) {
			//Iterate through all vols in the volume list
			for (Map.Entry<String, List<String>> entry : this.vol2LunPathMap
					.entrySet()) {
				// Only check available size if the volume contains LUNs
				if (CollectionUtils.isNotEmpty(entry.getValue())) {
					// No of Luns in volumes
					int lunCountinVol = entry.getValue().size();
					// Get size available from TransitionOperationInfoCache's Volume Map using volName (key in this for loop)
					BigInteger aggrSizeAvailableInBigInteger = ((VolumeInfo) this.getTransCandidate7ModeVolsInfoMap().get(entry.getKey())).getSizeAvailable();
					// if size available returned via zapi is not null
					if (aggrSizeAvailableInBigInteger != null) {
						// Get size available in Mb
						BigInteger aggrSizeAvailableMBsInBigInteger = aggrSizeAvailableInBigInteger.divide(BigInteger.valueOf(1024 * 1024));
						// Bytes are floored to whole MB before the compare, so 1.5 MB free with 2
						// LUNs counts as 1 MB and the volume is flagged. The rule needs at least 1
						// MB free per LUN; for example, 3 LUNs with 2 MB free report 1 MB of
						// additional space needed.
						long sizeAvailable = aggrSizeAvailableMBsInBigInteger.longValue();
						// Compare size available with no of Luns
						if (sizeAvailable < lunCountinVol) {
							LinkedHashMap<String, String> affectedVolObjectMap = new LinkedHashMap<String, String>();
							affectedVolObjectMap.put("No of LUNs", String.valueOf(lunCountinVol));
							affectedVolObjectMap.put("Available Space", String.valueOf(sizeAvailable) + " MB");
							affectedVolObjectMap.put(
									"Additional Required Space", String
											.valueOf(lunCountinVol - sizeAvailable) + " MB");
							// Add volume to the list of overfilled volumes
							volList.add(new AffectedObject(EObjectType.VOL_7MODE,entry.getKey(), affectedVolObjectMap));
						}
					}
				}
			}
		}
		// check for empty list and add result
		if (CollectionUtils.isNotEmpty(volList)) {
			this.addVfilerResultEntry(SanResultContainer.ResultType.SAN_PRECHECK_VOL_SIZE_FAILURE, volList);
		}    
	}
	
	/**
	 * Performs check for LUN presence in session volumes with existing LUNs
	 * 
	 * @param isCmodeInfoAdded
	 *            Boolean denoting whether cluster mode information has been
	 *            added
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException 
	 */
	private void checkForLun(boolean isCmodeInfoAdded)
			throws CredentialBankException, TransitionOperationException, TransitionSessionException {
		try {

			List<AffectedObject> volAOs = new ArrayList<AffectedObject>();
			List<LunInfo> luns = ((LunListInfoResponse) getZapiRunners()
					.execute7ModeVfilerizedZapi((APIRequest) new LunListInfoRequest()))
					.getLuns();

			if (CollectionUtils.isNotEmpty(luns)) {
				// Compute affected volumes from luns
				populateAffectedVolumes(volAOs, luns);

				if (CollectionUtils.isNotEmpty(volAOs)) {
					if (isCmodeInfoAdded) {
						// We know cluster mode target is being selected
						addVfilerResultEntry(
								SanResultContainer.ResultType.SAN_LUN_CHECK_FAILURE,
								volAOs);
					} else {
						// Over loaded scenario due to unavailability of cluster
						// mode target
						addVfilerResultEntry(
								SanResultContainer.ResultType.SAN_LUN_CHECK_WARNING,
								volAOs);
					}
				}
			}
		} catch (ZapiExecutionException e) {
			addVfilerResultEntry(
					SanResultContainer.ResultType.SAN_LUN_CHECK_UNEXPECTED_ERROR,
					e);
		}
	}

	/**
	 * This iterates over the luns & populateAffectedVolumes
	 * 
	 * @param volAOs
	 * @param luns
	 * @throws TransitionSessionException 
	 */
	private void populateAffectedVolumes(List<AffectedObject> volAOs,
			List<LunInfo> luns) throws TransitionSessionException {
		HashSet<String> volumes = new HashSet<String>();
		for (LunInfo lunInfo : luns) {
			if (lunInfo == null) {
				continue;
			}
			String volume = CommonUtil
					.getVolumeNameFromPath(lunInfo.getPath());

			if (this.getTransCandidate7ModeVolsInfoMap().containsKey(volume)) {
				// Prevent duplicates
				if (!volumes.contains(volume)) {
					volumes.add(volume);
					volAOs.add(new AffectedObject(EObjectType.VOL_7MODE,volume));
				}
			}
		}
	}

	/**
	 * perform checks provided CFS/CBT flag for existence of SnapManager
	 * snapshots on volumes. Warns user about requirement to backup identified
	 * volume data.
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException 
	 */
	private void warnSnapManagerProductUsers()
			throws CredentialBankException, TransitionOperationException {

		boolean zapiErr = false;

		// Snap Manager usage is treated as applicable if an FS0 or earlier
		// target has an iGroup name with the prefix "viaRPC."
		boolean clusterInfoAdded = this.isClusterInfoAdded();
		boolean warnSnapManagerUsers = false;

		// An FS0-or-earlier target with viaRPC igroups already proves SnapManager use, so the
		// per-volume snapshot scan is skipped.
		if (!isFS0OrEarlierIGroupsWithViaRPC) {
			//aggregated list used for FS0 target
			List<String> snapMgrSnapShotNamesCombined = new ArrayList<String>(
					snapMgrSnapShotNamesFS0);
			// The combined list keeps duplicate prefixes from the FS0 list. That only repeats a
			// comparison.
			snapMgrSnapShotNamesCombined.addAll(snapMgrSnapShotNamesFS1orLater);
			
			List<String> snapMgrSnapShotNamesList = new ArrayList<String>();

			if (this.isCftMigration()) {
				// CFT always uses only the FS1-or-later prefixes, whatever the cluster version.
				snapMgrSnapShotNamesList = snapMgrSnapShotNamesFS1orLater;
			} else if (clusterInfoAdded) {
				final StorageSystemVersion clusterVersion = this
						.getSessionInfoCache().getClusterModeVersion();
				
				boolean clusterFS1orLaterRelease = StorageSystemVersionUtils.isClusterFS1orLaterRelease(clusterVersion);
				
				// check only the FS1 or later prefixes for FS1 or later targets,
				// else check all prefixes
				if (clusterFS1orLaterRelease) {
					snapMgrSnapShotNamesList = snapMgrSnapShotNamesFS1orLater;
				} else {
					snapMgrSnapShotNamesList = snapMgrSnapShotNamesCombined;
				}
	        } else {
	        	/*
	        	 * Cluster Info is not added. Check all prefixes.
	        	 */
				snapMgrSnapShotNamesList = snapMgrSnapShotNamesCombined;
	        }

			OnTapWafl7ModeOps wafl7mOps = this.getOnTapWafl7ModeOps();
			for (String volname : this.getTransCandidate7ModeVolsInfoMap()
					.keySet()) {
				try {
					List<SnapshotInfo> snapshotList = wafl7mOps
							.fetchSnapShotInfo(volname);

					// A null snapshot list or snapshot name throws NullPointerException here. Only
					// ZapiExecutionException is caught.
					for (SnapshotInfo snapshot : snapshotList) {
						String snapshotName = snapshot.getName();

						for (String snapName : snapMgrSnapShotNamesList) {
							// The match is a case-sensitive prefix test. The first hit ends both
							// loops, since one warning covers the whole session.
							if (snapshotName.startsWith(snapName)) {
								warnSnapManagerUsers = true;
								break;
							}
						}
						if (warnSnapManagerUsers) {
							break;
						}

					}
				} catch (ZapiExecutionException ze) {
					this.addVfilerResultEntry(
							SanResultContainer.ResultType.SAN_PRECHECK_WARNSNAPMANAGERUSERS_ZAPI_EXECUTION_EXCEPTION,
							ze);
					// After a snapshot fetch error the scan stops and no SnapManager warning is
					// issued, even if earlier volumes matched.
					zapiErr = true;
					break;
				}

				if (warnSnapManagerUsers) {
					break;
				}

			}
		} else {
			// viaRPC. igroups on an FS0 or earlier target indicate that
			// Snap Manager is present
			warnSnapManagerUsers = true;
		}

		// The FS_1 result goes to CFT and to FS1-or-later CBT targets. Older or unknown targets
		// get the general warning.
		if (!zapiErr && warnSnapManagerUsers) {
			if (this.isCftMigration()) {
        		this.addVfilerResultEntry(SanResultContainer.ResultType.SAN_PRECHECK_WARNSNAPMANAGERUSERS_FAILURE_FS_1);
			} else if (clusterInfoAdded) {
				final StorageSystemVersion clusterVersion = this
						.getSessionInfoCache().getClusterModeVersion();
				
				boolean clusterFS1orLaterRelease = StorageSystemVersionUtils.isClusterFS1orLaterRelease(clusterVersion);
				if(clusterFS1orLaterRelease){ 
					this.addVfilerResultEntry(SanResultContainer.ResultType.SAN_PRECHECK_WARNSNAPMANAGERUSERS_FAILURE_FS_1);
				} else {
					this.addVfilerResultEntry(SanResultContainer.ResultType.SAN_PRECHECK_WARNSNAPMANAGERUSERS_FAILURE);
				}
	        } else {
			this.addVfilerResultEntry(SanResultContainer.ResultType.SAN_PRECHECK_WARNSNAPMANAGERUSERS_FAILURE);
			}
		}
	}
	
	/**
	 * Updates the SAN configuration counts of LUNs, LUN mappings, igroups and
	 * initiators
	 */
	private void updateConfigurationCount() {

		if (MapUtils.isNotEmpty(this.vol2LunPathMap)) {
			// Configuration information update for count of Luns
			int lunsCount = 0;
			for (Map.Entry<String, List<String>> lunPathsEntry : this.vol2LunPathMap.entrySet()) {
				List<String> lunList = lunPathsEntry.getValue();
				if (CollectionUtils.isNotEmpty(lunList)) {
					// The LUN count covers every volume in the map, which may include volumes
					// outside the transition candidates.
					lunsCount += lunList.size();
				}
			}
			this.getOperationsInfoCache().getConfigurationObjectsInfo()
					.getSanConfigInfo()
					.updateCount(OntapConfigurationType.LUNS, lunsCount);

			// Configuration information update for count of Lun Mappings
			int lunMappingCount = 0;
			// Map used to save IGroups and get IGroups count and initiators
			// count in one shot.
			Map<String, InitiatorGroupInfo> igroupsMap = new HashMap<String, InitiatorGroupInfo>();
			if (MapUtils.isNotEmpty(this.lunPath2IgroupInfo)) {
				for (Map.Entry<String, List<InitiatorGroupInfo>> lunMappingEntry : this.lunPath2IgroupInfo.entrySet()) {
					List<InitiatorGroupInfo> mappedIGroups = lunMappingEntry.getValue();
					if (CollectionUtils.isNotEmpty(mappedIGroups)) {
						lunMappingCount += mappedIGroups.size();
						
						// Get IGroups
						for (InitiatorGroupInfo igroupInfo : mappedIGroups) {
							// Keying by name counts an igroup mapped to several LUNs only once for
							// the igroup and initiator counts. LUN mappings, however, count every
							// pair.
							igroupsMap.put(igroupInfo.getInitiatorGroupName(), igroupInfo);
						}
					}
				}
			}
			this.getOperationsInfoCache().getConfigurationObjectsInfo()
					.getSanConfigInfo()
					.updateCount(OntapConfigurationType.LUN_MAPPINGS, lunMappingCount);

			// Configuration information update for count of IGroups
			int igroupsCount = MapUtils.isEmpty(igroupsMap) ? 0 : igroupsMap.size();
			this.getOperationsInfoCache().getConfigurationObjectsInfo()
					.getSanConfigInfo()
					.updateCount(OntapConfigurationType.IGROUPS, igroupsCount);

			// Configuration information update for count of Igroup Initiators
			int igroupInitiatorsCount = 0;
			if (MapUtils.isNotEmpty(igroupsMap)) {
				for (Map.Entry<String, InitiatorGroupInfo> igroupEntry : igroupsMap.entrySet()) {
					InitiatorGroupInfo igroupInfo = igroupEntry.getValue();
					if (igroupInfo != null) {
						List<InitiatorInfo> initiators = igroupInfo.getInitiators();
						if (CollectionUtils.isNotEmpty(initiators)) {
							igroupInitiatorsCount += initiators.size();
						}
					}
				}
			}
			this.getOperationsInfoCache().getConfigurationObjectsInfo()
					.getSanConfigInfo()
					.updateCount(OntapConfigurationType.INITIATORS,
							igroupInitiatorsCount);
		}
	}

	/**
	 * Checks if Target is FS OR Later
	 * 
	 * @return True if Target is FS Or Later
	 */
	private boolean isFSorLater() {
		return StorageSystemVersionUtils
				.isClusterFSorLaterRelease(this.getSessionInfoCache()
						.getClusterModeVersion());
	}

	/**
	 * Sets Operation Step as PrecheckSan
	 * 
	 * @throws JobManagerException
	 *             If any Job Management Framework Exception occurs.
	 */
	private void setOperationStep() throws JobManagerException {

		this.getJob().setCurrentStep(OperationStep.PRECHCKS_SAN);
	}

	/**
	 * This insert the check into the resultContainer.
	 * 
	 * @param resultType
	 *            Result Type / Entry
	 */
	private void addVfilerResultEntry(SanResultContainer.ResultType resultType) {
		// Vfiler results attach the 7-Mode vfiler as the affected resource.
		resultContainer.addResultEntry(resultType, this.get7ModeVfilerAR());
	}

	/**
	 * This adds the results into the resultcontainer.
	 * 
	 * @param affectedObjects
	 *            - the volumes associated with the check type.
	 * @param resultType
	 *            - the check type
	 */
	private void addVfilerResultEntry(SanResultContainer.ResultType resultType,
			Collection<AffectedObject> affectedObjects) {
		resultContainer.addResultEntry(resultType, this.get7ModeVfilerAR()
				.withAffectedObjects(affectedObjects));
	}

	/**
	 * This inserts the results into the result container.
	 * 
	 * @param resultType
	 *            - the resultEntry type.
	 * @param nodeName
	 *            - the node associated with the resultEntry type
	 * @param affectedObject
	 *            - the object associated with the resultEntry type
	 */
	private void addClusterNodeResultEntry(
			SanResultContainer.ResultType resultType, String nodeName,
			AffectedObject affectedObject) {
		resultContainer.addResultEntry(
				resultType,
				this.getClusterAR().withNodeName(nodeName)
						.withAffectedObject(affectedObject));
	}

	/**
	 * This inserts the results into the result container.
	 * 
	 * @param resultType
	 *            - the type of the result entry
	 * @param e
	 *            - The zapi exception associated with this issue.
	 */
	private void addClusterResultEntry(
			SanResultContainer.ResultType resultType, ZapiExecutionException e) {
		resultContainer.addResultEntry(resultType,
				this.getClusterAR().withException(e));
	}

	/**
	 * This inserts the results into the result Container
	 * 
	 * @param resultType
	 *            - the type of thee check.
	 * @param e
	 *            - the zapi exception associated with this issue.
	 */
	private void addVfilerResultEntry(
			SanResultContainer.ResultType resultType, ZapiExecutionException e) {
		resultContainer.addResultEntry(resultType,
				this.get7ModeVfilerAR().withException(e));
	}

	/**
	 * Provides a Map of volumes to lun Paths
	 * 
	 * @return vol2LunPathMap
	 */
	public Map<String, List<String>> getVol2LunPathMap() {
		return this.vol2LunPathMap;
	}

}
