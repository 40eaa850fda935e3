/*
 * Applies already translated CIFS configuration to the cluster SVM for the volumes being
 * transitioned, and records every outcome in a CifsResultContainer. execute loads the translated
 * configuration from the session cache and then runs the steps in order: CIFS-allowing export
 * rules on the policies of the SVM root volume and of each transitioned volume, shares, share
 * ACLs, home directory shares and search paths, and finally symlinks. The steps share state
 * through instance fields: share creation records which shares succeeded, were duplicates or
 * failed, and the ACL and symlink steps read those records, so the order matters. Each step sorts
 * its items into success, duplicate and failure lists, and each non-empty list becomes one result
 * entry.
 */
package com.soltevo.transition.operations.apply;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.cifs.CifsHomeDirectorySearchPathAddRequest;
import com.soltevo.ontap.api.cifs.CifsShare;
import com.soltevo.ontap.api.cifs.CifsShareAccessControlCreateRequest;
import com.soltevo.ontap.api.cifs.CifsShareAccessControlDeleteRequest;
import com.soltevo.ontap.api.cifs.CifsShareCreateRequest;
import com.soltevo.ontap.api.cifs.CifsSymlinkCreateRequest;
import com.soltevo.ontap.api.exports.ExportRuleCreateRequest;
import com.soltevo.ontap.api.exports.ExportRuleInfo;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectCifsUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CifsResultContainer;
import com.soltevo.transition.operations.result.container.generated.CifsResultContainer.ResultType;
import com.soltevo.transition.operations.util.cifs.CifsCtaUtil;
import com.soltevo.transition.operations.util.cifs.CifsVolumeTranslatePojo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * Runs as an AbstractOp, whose inherited helpers provide the ZAPI runners, the transition volume
 * map, the SVM details and the 7-Mode to cluster path conversion used throughout.
 */
public class CifsVolumeConfigApplyHandler extends AbstractOp {

	/**
	 * Receives every result entry produced here; the caller supplies it and each step writes to
	 * it.
	 */
	final CifsResultContainer resultContainer;
	public static final Logger LOGGER = LoggerFactory
			.getLogger(CifsVolumeConfigApplyHandler.class);

	/**
	 * Set at the start of execute; every apply method reads its request lists from it, so none of
	 * them may run before execute has loaded it.
	 */
	private transient CifsVolumeTranslatePojo cifsVolumeTranslateInfo;
	/**
	 * Maps share name to path for each share created by this instance, filled by applyShare and by
	 * the first-share probe in applyShareConfig. The ACL step uses it to pick which shares lose
	 * their default ACL and get the translated ones, and symlink translation adds its paths to the
	 * cluster share map. Nothing clears it.
	 */
	private final transient Map<String, String> successCreateSharesNameToPathMap = new HashMap<String, String>();
	/**
	 * Names of shares whose creation failed with a Duplicate entry message; their translated ACLs
	 * are reported as pre-existing instead of being applied.
	 */
	private final transient List<String> failedDuplicateShares = new ArrayList<String>();

	/**
	 * Names of shares whose creation failed for any other reason; their ACLs are reported as tool
	 * failures and are not sent.
	 */
	private final transient List<String> failedCreateShares = new ArrayList<String>();

	public CifsVolumeConfigApplyHandler(
			TransitionOperationsInfoCache operationsInfoCache,
			CifsResultContainer resultContainer)
			throws TransitionSessionException, CredentialBankException,
			TransitionOperationException {
		super(operationsInfoCache);
		this.resultContainer = resultContainer;
	}

	@Override
	public void execute() throws TransitionSessionException,
			TransitionOperationException, CredentialBankException,
			JobManagerException, TransitionMessagesException {
		// Checked before the translated configuration is loaded, so ignoring all CIFS
		// configuration needs no session lookup and leaves the job step unchanged.
		if (skipCifsConfigurationTransition()) {
			LOGGER.debug("Ignoring CIFS volume configurations apply");
			return;
		}
		cifsVolumeTranslateInfo = CifsCtaUtil
				.retrieveCifsVolumeTranslateConfig(getSessionInfoCache());
		// Nothing was translated, so no step runs and no result entry is added.
		if (!cifsVolumeTranslateInfo.isConfigTranslated()) {
			return;
		}
		getJob().setCurrentStep(OperationStep.APPLY_CIFS_CONFIGURATION);
		if (skipCifsConfigurationTransition()) {
			LOGGER.debug("Skipping the creation of export rules for CIFS access as all the CIFS configurations are configured to be ignored.");
		} else {
			// Export rule results are reported even when every later step is skipped by its own
			// session property.
			createExportRules();
		}
		// One session property covers both shares and ACLs; home directory paths and symlinks each
		// have their own.
		if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_SHARES_AND_ACLS_TRANSITION
				.getPropertyName())) {
			LOGGER.error("Skipping transition of shares and ACLs configuration as they are configured to be ignored");
		} else {
			// Shares must be applied before ACLs, because applyShareAclsConfig acts only on names
			// recorded in the success, duplicate and failure fields that applyShareConfig fills.
			// If shares are not translated, those fields stay empty at this point and every
			// translated ACL is skipped with no result entry.
			if (cifsVolumeTranslateInfo.isSharesTranslated()) {
				applyShareConfig();
			}
			if (cifsVolumeTranslateInfo.isShareAclsTranslated()) {
				applyShareAclsConfig();
			}
		}
		if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_HOME_DIRECTORY_PATHS_TRANSITION
				.getPropertyName())) {
			LOGGER.error("Skipping transition of home directory paths configuration as it is configured to be ignored");
		} else {
			if (cifsVolumeTranslateInfo.isHomeDirectoryPathsTranslated()) {
				applyHomeDirPaths();
			}
		}
		if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_SYMLINKS_TRANSITION
				.getPropertyName())) {
			LOGGER.error("Skipping transition of symlinks configuration as it is configured to be ignored");
		} else {
			if (cifsVolumeTranslateInfo.isSymlinksTranslated()) {
				// Symlinks run last because translateMapEntries resolves target paths against
				// every share created earlier, home directory shares included.
				applySymlinks();
			}
		}
	}

	/**
	 * Applies the translated CIFS shares On success adds the share to
	 * successCreateSharesNameToPathMap , else adds it to failedCreateShares
	 * or failedDuplicateShares
	 */
	private void applyShareConfig() throws CredentialBankException,
			TransitionOperationException {
		// Only requests whose path lies on a volume in the transition volume map are applied; the
		// others are dropped without a result entry.
		List<AffectedObject> successResultEntryList = new ArrayList<AffectedObject>();
		List<AffectedObject> failureResultEntryList = new ArrayList<AffectedObject>();
		List<AffectedObject> duplicateResultEntryList = new ArrayList<AffectedObject>();
		List<CifsShareCreateRequest> toBeTransitionedShareRequests = new ArrayList<CifsShareCreateRequest>();
		for (CifsShareCreateRequest shareCreareReq : cifsVolumeTranslateInfo
				.getSharesCreateReqList()) {
			if (getVolumeMap().containsKey(
					CommonUtil.getVolumeNameFromPath(shareCreareReq.getPath()))) {
				toBeTransitionedShareRequests.add(shareCreareReq);
			}
		}
		// With no qualifying request the probe and loop are skipped, and the report call at the
		// end adds nothing.
		if (CollectionUtils.isNotEmpty(toBeTransitionedShareRequests)) {
			// The first share is a probe that decides how the rest are sent. It is created with
			// path validation explicitly disabled; if that works, later shares are sent the same
			// way and the loop starts at index 1. If the cluster rejects it with an invalid-input
			// error, the option is treated as unusable, the first request is reset and the loop
			// starts at index 0, so every share is resent with the option left unset.
			boolean isPathValidationApplicable = true;
			int listIteratorStartIndex = 1;
			CifsShareCreateRequest shareCreateReqForFirstShare = toBeTransitionedShareRequests
					.get(0);
			String firstShareName = shareCreateReqForFirstShare.getShareName();
			String firstSharePath = shareCreateReqForFirstShare.getPath();

			/*
			 * try and validate for first applicable share First convert the
			 * path, since path validation grants execution based on actual
			 * path, then the path is valid and share is fairly applicable,
			 * therefore a convertedPath and pathValidation is added to
			 * reqArguments.
			 */
			try {
				// Converted in place, so both the request sent and its result entry carry the
				// cluster path.
				shareCreateReqForFirstShare
						.setPath(getClusterPathFor7ModePath(firstSharePath));
				shareCreateReqForFirstShare.setPathValidationEnabled(false);
				getZapiRunners().executeCModeVserverizedZapi(
						shareCreateReqForFirstShare);
				successResultEntryList
						.add(createResultEntryForCifsApplyShare(shareCreateReqForFirstShare));
				// Records the path as it was before conversion, while the result entry above shows
				// the converted cluster path.
				successCreateSharesNameToPathMap.put(firstShareName,
						firstSharePath);
			} catch (ZapiExecutionException e) {
				if (e.getErrorCode() == ErrorEnum.EINVALIDINPUTERROR.getCode()) {
					// In case of failed share creation because of invalid option we cannot
					// differentiate between error because of path validation or any other reason
					// so one more attempt to create share without path validation to confirm
					isPathValidationApplicable = false;
					listIteratorStartIndex = 0;
					// null leaves the option unset, so the retry in the loop sends this request
					// without it.
					shareCreateReqForFirstShare.setPathValidationEnabled(null);
					// The loop converts the path itself, so the original 7-Mode path is restored.
					shareCreateReqForFirstShare.setPath(firstSharePath);
				} else {
					// Any other error settles the first share as a duplicate or a failure, the
					// same way applyShare does, and it is not retried because the loop starts at
					// 1.
					if (StringUtils.containsIgnoreCase(e.getMessage(),
							"Duplicate entry")) {
						failedDuplicateShares.add(firstShareName);
						duplicateResultEntryList
								.add(createResultEntryForCifsApplyShare(shareCreateReqForFirstShare));
					} else {
						failedCreateShares.add(shareCreateReqForFirstShare
								.getShareName());
						failureResultEntryList
								.add(createResultEntryForCifsApplyShare(
										shareCreateReqForFirstShare, e));
					}
				}
			}
			/**
			 * Try to execute other zapi Details: This apply is executed if
			 * first Share execution was successful. If it was not, and no
			 * invalidInput error was observed then, then also this loop is
			 * executed, and the successCreateSharesNameToPathMap can have share
			 * names as required in the next steps.
			 */
			int shareCreateListSize = toBeTransitionedShareRequests.size();
			// Example with requests A, B and C: if A succeeds, or fails with anything but invalid
			// input, the loop covers B and C with validation disabled; if A fails with invalid
			// input, it covers A, B and C with the option unset.
			for (CifsShareCreateRequest shareCreateReq : toBeTransitionedShareRequests
					.subList(listIteratorStartIndex, shareCreateListSize)) {
				// The path is converted in place before applyShare reads it, so for these shares
				// the success map records the cluster path.
				String sharePath = shareCreateReq.getPath();
				try {
					// see comment in above Zapi execution block
					shareCreateReq
							.setPath(getClusterPathFor7ModePath(sharePath));
					if (isPathValidationApplicable) {
						shareCreateReq.setPathValidationEnabled(false);
					}
					applyShare(shareCreateReq, successResultEntryList,
							failureResultEntryList, duplicateResultEntryList);
				} catch (ZapiExecutionException e) {
					// applyShare sorts its own ZAPI errors, so this catch records failures raised
					// while converting the path; the share then also counts as a failed create for
					// the ACL step.
					failedCreateShares.add(shareCreateReq.getShareName());
					failureResultEntryList
							.add(createResultEntryForCifsApplyShare(
									shareCreateReq, e));
				}
			}
		}
		printResultEntryForCifsApplyShare(successResultEntryList,
				failureResultEntryList, duplicateResultEntryList);
	}

	/**
	 * Creates home directory shares, then adds home directory search paths, and reports each batch
	 * under its own result types. The shares are sent as translated, with no volume filter or path
	 * conversion here, and pass through applyShare, so their names also enter the shared success,
	 * duplicate and failure records. Search paths on volumes outside the transition map are
	 * skipped silently, and the others are converted to cluster paths before the call.
	 */
	private void applyHomeDirPaths() throws CredentialBankException,
			TransitionOperationException {
		List<AffectedObject> successSharesList = new ArrayList<AffectedObject>();
		List<AffectedObject> failureSharesList = new ArrayList<AffectedObject>();
		List<AffectedObject> duplicateSharesList = new ArrayList<AffectedObject>();
		for (CifsShareCreateRequest homeShareCreateReq : cifsVolumeTranslateInfo
				.getHomeSharesTransCreateReqList()) {
			applyShare(homeShareCreateReq, successSharesList,
					failureSharesList, duplicateSharesList);
		}
		printResultEntryForCifsApplyHomeDirShare(successSharesList,
				failureSharesList, duplicateSharesList);
		List<AffectedObject> successResultEntryList = new ArrayList<AffectedObject>();
		List<AffectedObject> failureResultEntryList = new ArrayList<AffectedObject>();
		List<AffectedObject> duplicateResultEntryList = new ArrayList<AffectedObject>();
		for (CifsHomeDirectorySearchPathAddRequest homeDirReq : cifsVolumeTranslateInfo
				.getHomeDirAddReqs()) {
			String path = homeDirReq.getPath();
			if (getVolumeMap().containsKey(
					CommonUtil.getVolumeNameFromPath(path))) {
				try {
					homeDirReq.setPath(getClusterPathFor7ModePath(homeDirReq
							.getPath()));
					getZapiRunners().executeCModeVserverizedZapi(homeDirReq);
					// The affected object carries the original path captured before conversion,
					// not the cluster path that was sent.
					successResultEntryList.add(new AffectedObject(
							EObjectType.CIFS_HOME_DIRS, path));
				} catch (ZapiExecutionException e) {
					// A Duplicate entry message, matched ignoring case, means the search path
					// already exists, and it is reported apart from real failures.
					if (StringUtils.containsIgnoreCase(e.getMessage(),
							"Duplicate entry")) {
						duplicateResultEntryList.add(new AffectedObject(
								EObjectType.CIFS_HOME_DIRS, path));
					} else {
						failureResultEntryList.add(new AffectedObject(
								EObjectType.CIFS_HOME_DIRS, path, e));
					}
				}
			}
		}
		printResultEntryForCifsApplyHomeDir(successResultEntryList,
				failureResultEntryList, duplicateResultEntryList);
	}

	/**
	 * Applies createSymlink CIFS configuration
	 * 
	 * @throws CredentialBankException
	 */
	private void applySymlinks() throws CredentialBankException,
			TransitionOperationException {
		// An empty request list skips both the map translation and the share fetch it depends on.
		if (CollectionUtils.isNotEmpty(cifsVolumeTranslateInfo
				.getSymlinkCreateReqList())) {
			// Must run before the create loop because it rewrites map requests in place as local
			// ones. The loop then sends all requests whatever their volume, and a map request that
			// could not be rewritten is still sent as map.
			translateMapEntries();
			List<AffectedObject> successResultEntryList = new ArrayList<AffectedObject>();
			List<AffectedObject> failureResultEntryList = new ArrayList<AffectedObject>();
			List<AffectedObject> duplicateResultEntryList = new ArrayList<AffectedObject>();
			for (CifsSymlinkCreateRequest symlinkCreateReq : cifsVolumeTranslateInfo
					.getSymlinkCreateReqList()) {
				try {
					getZapiRunners().executeCModeVserverizedZapi(
							symlinkCreateReq);
					successResultEntryList
							.add(AffectedObjectCifsUtils
									.createResultEntryForCifsApplySymLink(symlinkCreateReq));
				} catch (ZapiExecutionException e) {
					if (StringUtils.containsIgnoreCase(e.getMessage(),
							"Duplicate entry")) {
						duplicateResultEntryList
								.add(AffectedObjectCifsUtils
										.createResultEntryForCifsApplySymLink(symlinkCreateReq));
					} else {
						failureResultEntryList
								.add(AffectedObjectCifsUtils
										.createResultEntryForCifsApplySymLink(
												symlinkCreateReq, e));
					}
				}
			}
			printResultEntryForCifsApplySymLink(successResultEntryList,
					failureResultEntryList, duplicateResultEntryList);
		}
	}

	/**
	 * Rewrites "map" symlinks on transitioned volumes as "local" symlinks
	 * relative to the cluster share containing their target.
	 */
	private void translateMapEntries() throws CredentialBankException,
			TransitionOperationException {
		try {
			Map<String, String> sharePathToNameMap = fetchClusterSharePathToNameMap();
			if (MapUtils.isNotEmpty(sharePathToNameMap)) {
				List<AffectedObject> affectedMapEntryList = new ArrayList<AffectedObject>();
				for (CifsSymlinkCreateRequest symlinkCreateReq : cifsVolumeTranslateInfo
						.getSymlinkCreateReqList()) {
					// Only map entries whose target lies on a transitioned volume are rewritten;
					// local and other entries pass through unchanged.
					if (symlinkCreateReq.getLocality().equalsIgnoreCase("map")) {
						if (getVolumeMap()
								.containsKey(
										CommonUtil
												.getVolumeNameFromPath(symlinkCreateReq
														.getCifsPath()))) {
							boolean relevantShareFound = false;
							String target = getClusterPathFor7ModePath(symlinkCreateReq
									.getCifsPath());

							// The search starts at the parent directory of the target and climbs
							// one level per pass, so it takes the deepest directory that is the
							// path of a known share.
							String subTarget = target.substring(0,
									target.lastIndexOf('/'));
							do // search for LOCAL
							{

								// search for relevant share
								if (sharePathToNameMap.containsKey(subTarget)) {

									// The rewritten request names the share that holds the target
									// and keeps only the directory part inside that share.
									symlinkCreateReq.setLocality("local");
									symlinkCreateReq
											.setShareName(sharePathToNameMap
													.get(subTarget));
									// The new cifsPath is the part of the target between the share
									// path and the last slash, including that slash. Example: for
									// target /a/b/c and a share at /a, /a/b misses and /a matches,
									// so the path becomes target.substring(2, 5), which is /b/.
									symlinkCreateReq.setCifsPath(target
											.substring(
													subTarget.length(),
													target.lastIndexOf('/') + 1));

									relevantShareFound = true;
								} else {
									// Cutting at the last slash turns /a into the empty string,
									// which ends the loop, so the root path / is never tested
									// inside it.
									subTarget = subTarget.substring(0,
											subTarget.lastIndexOf('/'));

								}

							} while (StringUtils.isNotBlank(subTarget)
									&& !relevantShareFound);
							// A share at / serves as the fallback; the whole directory part of the
							// target is kept, for example /a/b/ for target /a/b/c.
							if (!relevantShareFound) // search for GENERIC
							{
								if (sharePathToNameMap.containsKey("/")) {
									symlinkCreateReq.setLocality("local");
									symlinkCreateReq.setShareName(sharePathToNameMap
											.get("/"));
									symlinkCreateReq.setCifsPath(target
											.substring(
													0,
													target.lastIndexOf('/') + 1));
								} else {
									// No share covers the target, so the request stays a map entry
									// and is listed in a single report entry.
									affectedMapEntryList
											.add(AffectedObjectCifsUtils
													.createResultEntryForCifsApplySymLink(symlinkCreateReq));
								}
							}
						}
					}
				} // map entries end
				if (CollectionUtils.isNotEmpty(affectedMapEntryList)) {
					resultContainer
							.addResultEntry(
									ResultType.CIFS_APPLY_SYMLINK_NO_CMODE_SHARE_CONTAINS_THE_TARGET,
									getClusterSVMAR().withAffectedObjects(
											affectedMapEntryList));
				}
			}
		} catch (ZapiExecutionException e) {
			// A failed share fetch leaves every request unchanged and is reported once against the
			// SVM; applySymlinks still sends all of them.
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_SYMLINK_ZAPI_EXECUTION_EXCEPTION_SHARE_FETCH,
							getClusterAR().withAffectedObject(
									new AffectedObject(EObjectType.SVM,
											getVserverName(), e)));
		}
	}

	private Map<String, String> fetchClusterSharePathToNameMap()
			throws CredentialBankException, ZapiExecutionException {
		// Maps share path to share name, built from shares already on the cluster plus those
		// created in this run, leaving out ipc$ and admin$ by name, ignoring case.
		Map<String, String> clusterSharePathToNameMap = new HashMap<String, String>();
		if (MapUtils.isNotEmpty(getOnTapCifsCModeOps()
				.fetchCifsShareInfoMap())) {
			for (CifsShare shareInfo : getOnTapCifsCModeOps()
					.fetchCifsShareInfoMap().values()) {
				if (!shareInfo.getShareName().equalsIgnoreCase("ipc$")
						&& !shareInfo.getShareName().equalsIgnoreCase("admin$")) {
					clusterSharePathToNameMap.put(shareInfo.getPath(),
							shareInfo.getShareName());
				}
			}
		}

		// Created shares are put after the fetched ones, so for a path both hold, the name from
		// this run wins; two shares on one path keep only the last one put.
		if (MapUtils.isNotEmpty(successCreateSharesNameToPathMap)) {
			for (Entry<String, String> successEntry : successCreateSharesNameToPathMap
					.entrySet()) {
				if (!successEntry.getKey().equalsIgnoreCase("ipc$")
						&& !successEntry.getKey().equalsIgnoreCase("admin$")) {
					clusterSharePathToNameMap.put(successEntry.getValue(),
							successEntry.getKey());
				}
			}
		}
		return clusterSharePathToNameMap;
	}

	/**
	 * Creates the share and records the outcome in the given result lists.
	 * 
	 * @param shareCreateReq
	 * @param successResultEntryList
	 * @param failureResultEntryList
	 * @param duplicateResultEntryList
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void applyShare(CifsShareCreateRequest shareCreateReq,
			List<AffectedObject> successResultEntryList,
			List<AffectedObject> failureResultEntryList,
			List<AffectedObject> duplicateResultEntryList)
			throws CredentialBankException, TransitionOperationException {
		// Name and path are read before the call, so the success map records whatever path the
		// request carries on entry.
		String shareName = shareCreateReq.getShareName();
		String sharePath = shareCreateReq.getPath();
		try {

			getZapiRunners().executeCModeVserverizedZapi(shareCreateReq);
			successResultEntryList
					.add(createResultEntryForCifsApplyShare(shareCreateReq));

			successCreateSharesNameToPathMap.put(shareName, sharePath);

		} catch (ZapiExecutionException e) {
			// A Duplicate entry message, ignoring case, marks a share that already exists; the ACL
			// step later treats its ACLs as pre-existing rather than applying them.
			if (StringUtils.containsIgnoreCase(e.getMessage(),
					"Duplicate entry")) {
				failedDuplicateShares.add(shareCreateReq.getShareName());
				duplicateResultEntryList
						.add(createResultEntryForCifsApplyShare(shareCreateReq));
			} else {
				failedCreateShares.add(shareCreateReq.getShareName());
				failureResultEntryList
						.add(createResultEntryForCifsApplyShare(shareCreateReq,
								e));
			}
		}
	}

	/**
	 * Applies the translated ACLs for successfully created shares First deletes
	 * the default ACL for the Everyone group only in case of successfully
	 * created share and then applies the ACLs captured from source to target
	 */
	private void applyShareAclsConfig() throws TransitionOperationException,
			CredentialBankException {
		TransitionZapiRunners zapiRunners = getZapiRunners();

		/**
		 * After applying shares configuration, default ACLs is added to these
		 * shares which need to be removed Only for successfully applied Shares
		 */
		if (CollectionUtils.isNotEmpty(cifsVolumeTranslateInfo
				.getSharesCreateReqList())) {
			// Every translated share request is checked, including those dropped for their volume,
			// but only names created in this run have their Everyone ACL deleted; duplicate shares
			// keep theirs.
			List<AffectedObject> deleteFailureResultEntryList = new ArrayList<AffectedObject>();
			for (CifsShareCreateRequest shareCreateRequest : cifsVolumeTranslateInfo
					.getSharesCreateReqList()) {
				if (successCreateSharesNameToPathMap
						.containsKey(shareCreateRequest.getShareName())) {

					CifsShareAccessControlDeleteRequest defaultAclDeleteReq = new CifsShareAccessControlDeleteRequest()
							.withShare(shareCreateRequest.getShareName())
							.withUserOrGroup("Everyone");
					// Execute the request
					try {
						zapiRunners
								.executeCModeVserverizedZapi(defaultAclDeleteReq);
					} catch (ZapiExecutionException e) {
						// A failed delete does not stop the translated ACLs from being applied to
						// that share afterwards.
						deleteFailureResultEntryList
								.add(createResultEntryForCifsApplyShare(
										shareCreateRequest, e));

					}

				}
			}
			if (CollectionUtils.isNotEmpty(deleteFailureResultEntryList)) {
				resultContainer
						.addResultEntry(
								ResultType.CIFS_DELETE_DEFAULT_ACLS_FAILED_DELETE_DEFAULT_ACL,
								getClusterSVMAR().withAffectedObjects(
										deleteFailureResultEntryList));
			}
		}
		/**
		 * Apply the Permission ACLs
		 */

		if (CollectionUtils.isNotEmpty(cifsVolumeTranslateInfo.getShareAcls())) {
			List<AffectedObject> successResultEntryList = new ArrayList<AffectedObject>();
			List<AffectedObject> failureResultEntryList = new ArrayList<AffectedObject>();
			List<AffectedObject> failureToolResultEntryList = new ArrayList<AffectedObject>();
			List<AffectedObject> preExisingResultEntryList = new ArrayList<AffectedObject>();
			for (CifsShareAccessControlCreateRequest aclsCreateReq : cifsVolumeTranslateInfo
					.getShareAcls()) {
				// Each ACL is classed by its share name: pre-existing if the share was a
				// duplicate, tool failure if the share failed to create, applied if the share was
				// created, and otherwise skipped with no result entry, as happens for shares on
				// volumes outside the transition map.
				String shareName = aclsCreateReq.getShare();
				/*
				 * This is the case in which share creation was failed because
				 * of "Duplicate" entry i.e. Share physically present on cluster
				 * let it assume that the Acl is also preexisting if the share
				 * existed.so no further execution for this share.
				 */
				if (failedDuplicateShares.contains(shareName)) {
					preExisingResultEntryList
							.add(createResultEntryForCifsApplyShareAcls(aclsCreateReq));
					continue;
				}
				/*
				 * This is the case in which share creation was failed because
				 * of some tool/API error i.e. not physically present, and it is
				 * not even created, except by tool then configuration was not
				 * applied.
				 * 
				 * Similar is the case of duplicate entry. If this is the case
				 * than finding the 'share path' relation from share config will
				 * again differ to different or same path settings in acls
				 * config. Reliable source is considered i.e. failedshares and
				 * shares are under apply, i.e. in created shares list. if they
				 * are failed, config not applied on target.
				 */
				else if (failedCreateShares.contains(shareName)) {
					failureToolResultEntryList
							.add(createResultEntryForCifsApplyShareAcls(aclsCreateReq));
					continue;
				}
				if (successCreateSharesNameToPathMap.containsKey(shareName)) {
					try {
						zapiRunners.executeCModeVserverizedZapi(aclsCreateReq);
						successResultEntryList
								.add(createResultEntryForCifsApplyShareAcls(aclsCreateReq));

					} catch (ZapiExecutionException e) {
						failureResultEntryList
								.add(createResultEntryForCifsApplyShareAcls(
										aclsCreateReq, e));
					}
				}
			}
			printResultEntryForCifsApplyShareAcls(successResultEntryList,
					failureResultEntryList, failureToolResultEntryList,
					preExisingResultEntryList);
		}
	}

	/**
	 * Creates Export rule with cifs rule.
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void createExportRules() throws CredentialBankException,
			TransitionOperationException {
		// Policy names known to allow CIFS, shared between the root volume and all transitioned
		// volumes; once a policy is in it, later volumes using that policy are reported as already
		// having the rule, with no further fetch.
		Set<String> cifsAllowedRules = new HashSet<String>();
		VserverInfo vserverInfo = getSessionVserverInfo();
		String rootVolCMode = vserverInfo.getRootVolume();
		List<AffectedObject> addExportRuleSuccessList = new ArrayList<AffectedObject>();
		List<AffectedObject> addExportRuleFailureList = new ArrayList<AffectedObject>();
		List<AffectedObject> addExportRuleAlreadyExistsList = new ArrayList<AffectedObject>();
		List<AffectedObject> readExportRuleFailureList = new ArrayList<AffectedObject>();
		List<AffectedObject> readExportRuleZapiExceptionVolInfoReadList = new ArrayList<AffectedObject>();
		try {
			// The SVM root volume is handled first and counts as one extra volume in the
			// all-success check; a blank root volume name, missing attributes or missing policy is
			// only logged, with no result entry.
			if (StringUtils.isBlank(rootVolCMode)) {
				LOGGER.error("Root volume of the Vserver " + getVserverName()
						+ " is empty");
			} else {
				final VolumeAttributes attrs = getOnTapWaflCModeOps()
						.directFetchVserverVolAttrs(rootVolCMode);

				if (attrs == null) {
					LOGGER.error("Failed to fetch volume " + rootVolCMode
							+ " information.");
				} else {
					final String policyName = attrs.getVolumeExportAttributes()
							.getPolicy();

					if (StringUtils.isBlank(policyName)) {
						LOGGER.error("Volume " + rootVolCMode
								+ " does not have export-policy");
					} else {
						addExportRuleForVolume(rootVolCMode, policyName,
								cifsAllowedRules, addExportRuleSuccessList,
								addExportRuleFailureList,
								addExportRuleAlreadyExistsList,
								readExportRuleFailureList);
					}
				}
			}
		} catch (ZapiExecutionException e) {
			// A read error on the root volume goes to the same list as one on a transitioned
			// volume.
			AffectedObject affectedObject = new AffectedObject(
					EObjectType.VOL_CMODE, rootVolCMode, e);
			readExportRuleZapiExceptionVolInfoReadList.add(affectedObject);
		}
		for (final Map.Entry<String, CmodeVolumeInfo> volPair : getVolumeMap()
				.entrySet()) {
			// Each transitioned volume is looked up by its cluster volume name; missing attributes
			// or a blank policy are logged and the volume is skipped without a result entry.
			final String volCMode = volPair.getValue().getVolumeName();
			try {
				final VolumeAttributes attrs = getOnTapWaflCModeOps()
						.directFetchVserverVolAttrs(volCMode);

				if (attrs == null) {
					LOGGER.error("Failed to fetch volume " + volCMode
							+ " information.");
					continue;
				}

				final String policyName = attrs.getVolumeExportAttributes()
						.getPolicy();

				if (StringUtils.isBlank(policyName)) {
					LOGGER.error("Volume " + volCMode
							+ " does not have export-policy");
					continue;
				}
				addExportRuleForVolume(volCMode, policyName, cifsAllowedRules,
						addExportRuleSuccessList, addExportRuleFailureList,
						addExportRuleAlreadyExistsList,
						readExportRuleFailureList);
			} catch (ZapiExecutionException e) {
				AffectedObject affectedObject = new AffectedObject(
						EObjectType.VOL_CMODE, volCMode, e);
				readExportRuleZapiExceptionVolInfoReadList.add(affectedObject);
			}
		}
		// report export rule results
		if (CollectionUtils.size(addExportRuleSuccessList) == CollectionUtils
				.size(getVolumeMap()) + 1) {
			// Each volume lands in at most one list, so a success count of volume count plus one
			// means the root and every transitioned volume got a newly created rule and all other
			// lists are empty. Example: two transitioned volumes need three successes; if both use
			// one policy, the second lands in the already-exists list and the separate entries are
			// reported instead.
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_EXPORT_RULE_SUCCESS_ALL,
							getClusterSVMAR().withAffectedObjects(
									addExportRuleSuccessList));
		} else {
			if (CollectionUtils.isNotEmpty(addExportRuleSuccessList)) {
				resultContainer
						.addResultEntry(
								ResultType.CIFS_APPLY_EXPORT_RULE_SUCCESS,
								getClusterSVMAR().withAffectedObjects(
										addExportRuleSuccessList));
			}
			if (CollectionUtils.isNotEmpty(addExportRuleFailureList)) {
				resultContainer
						.addResultEntry(
								ResultType.CIFS_APPLY_EXPORT_RULE_FAILURE,
								getClusterSVMAR().withAffectedObjects(
										addExportRuleFailureList));
			}
			if (CollectionUtils.isNotEmpty(addExportRuleAlreadyExistsList)) {
				resultContainer
						.addResultEntry(
								ResultType.CIFS_APPLY_EXPORT_RULE_RULE_ALREADY_EXISTS,
								getClusterSVMAR().withAffectedObjects(
										addExportRuleAlreadyExistsList));
			}
			if (CollectionUtils.isNotEmpty(readExportRuleFailureList)) {
				resultContainer.addResultEntry(
						ResultType.CIFS_READ_EXPORT_RULE_FAILURE,
						getClusterSVMAR().withAffectedObjects(
								readExportRuleFailureList));
			}
			if (CollectionUtils
					.isNotEmpty(readExportRuleZapiExceptionVolInfoReadList)) {
				resultContainer
						.addResultEntry(
								ResultType.CIFS_READ_EXPORT_RULE_ZAPI_EXECUTION_EXCEPTION_VOLUME_INFO_READ,
								getClusterSVMAR().withAffectedObjects(
										readExportRuleZapiExceptionVolInfoReadList));
			}
		}
	}

	private void addExportRuleForVolume(String volCMode, String policyName,
			Set<String> cifsAllowedRules,
			List<AffectedObject> addExportRuleSuccessList,
			List<AffectedObject> addExportRuleFailureList,
			List<AffectedObject> addExportRuleAlreadyExistsList,
			List<AffectedObject> readExportRuleFailureList)
			throws CredentialBankException, TransitionOperationException {
		// A policy already known to allow CIFS is reported as already having the rule, with no
		// fetch.
		if (cifsAllowedRules.contains(policyName)) {
			addExportRuleAlreadyExistsList.add(AffectedObjectCifsUtils
					.getExportRuleAO(volCMode, policyName));
		} else {
			try {
				// The rules of the policy are read first; if any of them already allows CIFS, the
				// policy is cached and nothing is created.
				final List<ExportRuleInfo> exportRules = getOnTapGenericCModeOps()
						.fetchExportRules(policyName);
				if (exportRulesAllowCifsProtocol(exportRules)) {
					cifsAllowedRules.add(policyName);
					addExportRuleAlreadyExistsList
							.add(AffectedObjectCifsUtils.getExportRuleAO(
									volCMode, policyName));
				} else {
					try {
						final ExportRuleCreateRequest ruleCreateReq = new ExportRuleCreateRequest()
								.withPolicyName(policyName)
								.withClientMatch("0.0.0.0/0")
								.withRoRule(Arrays.asList("any"))
								.withRwRule(Arrays.asList("any"))
								.withProtocol(Arrays.asList("cifs"));

						getZapiRunners().getZapiRunnerCMode()
								.executeVserverizedZapi(ruleCreateReq);
						// Cached only after a successful create, so a policy whose create failed
						// is tried again for the next volume that uses it.
						cifsAllowedRules.add(policyName);
						addExportRuleSuccessList
								.add(AffectedObjectCifsUtils.getExportRuleAO(
										volCMode, policyName));
					} catch (ZapiExecutionException e) {
						addExportRuleFailureList.add(AffectedObjectCifsUtils
								.getExportRuleAO(volCMode, policyName, e));
					}
				}
			} catch (ZapiExecutionException e) {
				// A failure to read the rules is reported in the same failure list as a failure to
				// create one.
				addExportRuleFailureList.add(AffectedObjectCifsUtils
						.getExportRuleAO(volCMode, policyName, e));
			}
		}
	}

	private boolean exportRulesAllowCifsProtocol(
			List<ExportRuleInfo> exportRules) {
		boolean passed = false;
		if (exportRules != null) {
			for (final ExportRuleInfo exportRuleInfo : exportRules) {
				final String roRule = com.soltevo.common.util.CollectionUtils
						.collectionToString(exportRuleInfo.getRoRule(), ",");
				final String rwRule = com.soltevo.common.util.CollectionUtils
						.collectionToString(exportRuleInfo.getRwRule(), ",");
				final String protocol = com.soltevo.common.util.CollectionUtils
						.collectionToString(exportRuleInfo.getProtocol(), ",");
				if (exportRuleInfo.getClientMatch().equalsIgnoreCase(
						"0.0.0.0/0")
						&& roRule.contains("any")
						&& rwRule.contains("any")
						&& (protocol.contains("cifs") || protocol
								.contains("any"))) {
					passed = true;
					break;
				}
			}
		}
		return passed;
	}

	/**
	 * prints Result Entry For CIFS applied shareAcls
	 * 
	 * @param successResultEntryList
	 * @param failureResultEntryList
	 * @param preExisingResultEntryList
	 */
	private void printResultEntryForCifsApplyShareAcls(
			List<AffectedObject> successResultEntryList,
			List<AffectedObject> failureResultEntryList,
			List<AffectedObject> failureToolResultEntryList,
			List<AffectedObject> preExisingResultEntryList)
			throws TransitionOperationException {
		// Each non-empty list becomes one entry, in the order pre-existing, tool failure, failure,
		// success; empty lists add nothing.
		if (CollectionUtils.isNotEmpty(preExisingResultEntryList)) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_SHAREACLS_DUPLICATE,
							getClusterSVMAR().withAffectedObjects(
									preExisingResultEntryList));
		}
		if (CollectionUtils.isNotEmpty(failureToolResultEntryList)) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_SHAREACLS_FAILURE_TOOL,
							getClusterSVMAR().withAffectedObjects(
									failureToolResultEntryList));
		}

		if (CollectionUtils.isNotEmpty(failureResultEntryList)) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_SHAREACLS_FAILURE,
							getClusterSVMAR().withAffectedObjects(
									failureResultEntryList));
		}
		if (CollectionUtils.isNotEmpty(successResultEntryList)) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_SHAREACLS_SUCCESS,
							getClusterSVMAR().withAffectedObjects(
									successResultEntryList));
		}
	}

	/**
	 * prints Result Entry For CIFS applied symlink
	 * 
	 * @param successResultEntryList
	 * @param failureResultEntryList
	 * @param duplicateResultEntryList
	 */
	private void printResultEntryForCifsApplySymLink(
			List<AffectedObject> successResultEntryList,
			List<AffectedObject> failureResultEntryList,
			List<AffectedObject> duplicateResultEntryList)
			throws TransitionOperationException {
		// Failures, then duplicates, then successes, one entry per non-empty list.
		if (CollectionUtils.isNotEmpty(failureResultEntryList)) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_SYMLINK_FAILURE,
							getClusterSVMAR().withAffectedObjects(
									failureResultEntryList));
		}
		if (CollectionUtils.isNotEmpty(duplicateResultEntryList)) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_SYMLINK_DUPLICATE,
							getClusterSVMAR().withAffectedObjects(
									duplicateResultEntryList));
		}
		if (CollectionUtils.isNotEmpty(successResultEntryList)) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_SYMLINK_SUCCESS,
							getClusterSVMAR().withAffectedObjects(
									successResultEntryList));
		}
	}

	/**
	 * prints Result Entry For CIFS applied HOME_DIR_SHARE
	 * 
	 * @param successResultEntryList
	 * @param failureResultEntryList
	 * @param duplicateResultEntryList
	 */
	private void printResultEntryForCifsApplyHomeDirShare(
			List<AffectedObject> successResultEntryList,
			List<AffectedObject> failureResultEntryList,
			List<AffectedObject> duplicateResultEntryList)
			throws TransitionOperationException {
		// Same order as the other reports: failures, duplicates, successes; an empty list adds no
		// entry.
		if (CollectionUtils.isNotEmpty(failureResultEntryList)) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_HOMEDIR_SHARE_FAILURE,
							getClusterSVMAR().withAffectedObjects(
									failureResultEntryList));
		}
		if (CollectionUtils.isNotEmpty(duplicateResultEntryList)) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_HOMEDIR_SHARE_DUPLICATE,
							getClusterSVMAR().withAffectedObjects(
									duplicateResultEntryList));
		}
		if (CollectionUtils.isNotEmpty(successResultEntryList)) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_HOMEDIR_SHARE_SUCCESS,
							getClusterSVMAR().withAffectedObjects(
									successResultEntryList));
		}
	}

	/**
	 * prints Result Entry For CIFS applied HOME_DIR
	 * 
	 * @param successResultEntryList
	 * @param failureResultEntryList
	 * @param duplicateResultEntryList
	 */
	private void printResultEntryForCifsApplyHomeDir(
			List<AffectedObject> successResultEntryList,
			List<AffectedObject> failureResultEntryList,
			List<AffectedObject> duplicateResultEntryList)
			throws TransitionOperationException {
		// Search path outcomes, reported separately from the home directory share outcomes, in the
		// order failure, duplicate, success.
		if (CollectionUtils.isNotEmpty(failureResultEntryList)) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_HOMEDIR_FAILURE,
							getClusterSVMAR().withAffectedObjects(
									failureResultEntryList));
		}
		if (CollectionUtils.isNotEmpty(duplicateResultEntryList)) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_HOMEDIR_DUPLICATE,
							getClusterSVMAR().withAffectedObjects(
									duplicateResultEntryList));
		}
		if (CollectionUtils.isNotEmpty(successResultEntryList)) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_HOMEDIR_SUCCESS,
							getClusterSVMAR().withAffectedObjects(
									successResultEntryList));
		}
	}

	/**
	 * prints Result Entry For CIFS applied shares
	 * 
	 * @param successResultEntryList
	 * @param failureResultEntryList
	 * @param duplicateResultEntryList
	 */
	private void printResultEntryForCifsApplyShare(
			List<AffectedObject> successResultEntryList,
			List<AffectedObject> failureResultEntryList,
			List<AffectedObject> duplicateResultEntryList)
			throws TransitionOperationException {
		// Empty lists add nothing, so a run where no share qualified leaves no share entry at all.
		if (CollectionUtils.isNotEmpty(failureResultEntryList)) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_SHARE_FAILURE,
							getClusterSVMAR().withAffectedObjects(
									failureResultEntryList));
		}
		if (CollectionUtils.isNotEmpty(duplicateResultEntryList)) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_SHARE_DUPLICATE,
							getClusterSVMAR().withAffectedObjects(
									duplicateResultEntryList));
		}
		if (CollectionUtils.isNotEmpty(successResultEntryList)) {
			resultContainer
					.addResultEntry(
							ResultType.CIFS_APPLY_SHARE_SUCCESS,
							getClusterSVMAR().withAffectedObjects(
									successResultEntryList));
		}
	}

	/**
	 * Creates the ShareAcl result Entries
	 * 
	 * @param aclsCreateReq
	 * @param e
	 * @return AffectedObject
	 */

	private AffectedObject createResultEntryForCifsApplyShareAcls(
			CifsShareAccessControlCreateRequest aclsCreateReq,
			ZapiExecutionException e) {
		AffectedObject affectedObject = createResultEntryForCifsApplyShareAcls(aclsCreateReq);
		// A null exception gives the same entry as the one-argument overload, with no error code
		// or message.
		if (e != null) {
			affectedObject.withErrorCode(e.getErrorCode());
			affectedObject.withErrorMessage(e.getMessage());
		}
		return affectedObject;
	}

	/**
	 * Creates the ShareAcl result Entries
	 * 
	 * @param aclsCreateReq
	 * @return AffectedObject
	 */

	private AffectedObject createResultEntryForCifsApplyShareAcls(
			CifsShareAccessControlCreateRequest aclsCreateReq) {
		String shareName = aclsCreateReq.getShare();
		String userName = aclsCreateReq.getUserOrGroup();
		String userType = aclsCreateReq.getUserGroupType();
		String permission = aclsCreateReq.getPermission();
		// LinkedHashMap keeps the display order share, user or group, type, permission; empty
		// values are shown as a dash.
		LinkedHashMap<String, String> affectedShareAclsObjectMap = new LinkedHashMap<String, String>();
		affectedShareAclsObjectMap.put("Share Name", shareName);
		affectedShareAclsObjectMap.put("User/Group Name",
				refineInputString(userName));
		affectedShareAclsObjectMap.put("User/Group Type",
				refineInputString(userType));
		affectedShareAclsObjectMap.put("Permission",
				refineInputString(permission));
		return new AffectedObject(EObjectType.CIFS_SHARE_ACL,
				affectedShareAclsObjectMap);
	}

	/**
	 * Creates the share result Entries
	 * 
	 * @param shareCreateReq
	 * @param e
	 * @return AffectedObject
	 */
	private AffectedObject createResultEntryForCifsApplyShare(
			CifsShareCreateRequest shareCreateReq, ZapiExecutionException e) {
		AffectedObject affectedObject = createResultEntryForCifsApplyShare(shareCreateReq);
		if (e != null) {

			affectedObject.withErrorCode(e.getErrorCode());
			affectedObject.withErrorMessage(e.getMessage());
		}
		return affectedObject;
	}

	/**
	 * Creates the share result Entries
	 * 
	 * @param shareCreateReq
	 * @return AffectedObject
	 */
	private AffectedObject createResultEntryForCifsApplyShare(
			CifsShareCreateRequest shareCreateReq) {

		AffectedObject affectedObject;
		// The path shown is whatever the request holds at this moment, which is the cluster path
		// for shares converted before the call.
		LinkedHashMap<String, String> affectedShareObjectMap = new LinkedHashMap<String, String>();
		affectedShareObjectMap.put("Name", shareCreateReq.getShareName());
		affectedShareObjectMap.put("Path", shareCreateReq.getPath());
		affectedShareObjectMap.put("Symlink Properties",
				CommonUtil.listToString(shareCreateReq.getSymlinkProperties()));
		affectedShareObjectMap.put("Offline File Mode",
				refineInputString(shareCreateReq.getOfflineFilesMode()));
		affectedShareObjectMap.put("Properties",
				CommonUtil.listToString(shareCreateReq.getShareProperties()));
		affectedShareObjectMap.put("Comment",
				refineInputString(shareCreateReq.getComment()));
		affectedObject = new AffectedObject(EObjectType.CIFS_SHARE,
				affectedShareObjectMap);
		return affectedObject;
	}

	/**
	 * Null or empty input becomes a dash, so report cells are never blank.
	 */
	private static String refineInputString(String str) {
		if (StringUtils.isEmpty(str)) {
			return "-";
		}
		return str;
	}
}
