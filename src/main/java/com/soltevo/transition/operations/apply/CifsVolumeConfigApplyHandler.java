/*
 * Applies an already translated CIFS configuration to the cluster SVM in a fixed order: export
 * rules that allow cifs, shares, share ACLs (after removing the default Everyone entry), home
 * directory search paths, and finally symlinks. Each step sends one ZAPI request per item, sorts
 * the outcome into success, duplicate or failure lists and reports each non-empty list as a result
 * entry on the shared result container. The share step fills three per-instance collections
 * (created names with paths, duplicate names, failed names). The ACL step and the symlink share
 * lookup read these collections, so the share step must run before both.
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
import com.soltevo.transition.operations.util.cifs.CifsCtaUtil;
import com.soltevo.transition.operations.util.cifs.CifsUtil;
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
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CIFS Volume configuration apply operation handler
 *
 */
public class CifsVolumeConfigApplyHandler extends AbstractOp
{
    /**
     * Receives every result entry this handler produces; set once in the constructor and shared by
     * all steps.
     */
    final CifsResultContainer resultContainer;

    /** The logger instance. */
    public static final Logger LOGGER = LoggerFactory.getLogger(CifsVolumeConfigApplyHandler.class);
    /**
     * Loaded in execute before any apply step runs; the private apply methods dereference it
     * directly, so they must not be called before execute has set it.
     */
    private transient CifsVolumeTranslatePojo cifsVolumeTranslateInfo;

    // success shares create cmode
    private final transient Map<String, String> successCreateSharesNameToPathMap = new HashMap<String, String>();

    // failed duplicate shares create cmode
    private final transient List<String> failedDuplicateShares = new ArrayList<String>();

    // failed create shares because of other reasons
    private final transient List<String> failedCreateShares = new ArrayList<String>();

    /**
     * Hands the operations cache to AbstractOp, which supplies the session, job, volume map and
     * ZAPI runners used below, and keeps the container that all result entries go to.
     */
    public CifsVolumeConfigApplyHandler(TransitionOperationsInfoCache operationsInfoCache, CifsResultContainer resultContainer) throws TransitionSessionException,
            CredentialBankException, TransitionOperationException
    {
        super(operationsInfoCache);
        this.resultContainer = resultContainer;
    }

    /**
     * Based on session flag decides to execute CIFS configuration transition or not
     * 
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException,
            TransitionMessagesException
    {
        // The session property named by IGNORE_CIFS_TRANSITION decides, through
        // skipConfigurationTransition, whether the whole CIFS apply is skipped; when it is
        // skipped, only a debug line is logged and no result entries are added.
        if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_CIFS_TRANSITION.getPropertyName()))
        {
            LOGGER.debug("Ignoring CIFS volume configurations apply");
        }
        else
        {
            // Reads the translated share, ACL, home directory and symlink requests from the
            // session cache; every later step works on these request objects and changes some of
            // them in place.
            cifsVolumeTranslateInfo = CifsCtaUtil.retrieveCifsVolumeTranslateConfig(getSessionInfoCache());

            // When nothing was translated, no step runs and the job step is left unchanged.
            if (cifsVolumeTranslateInfo.isConfigTranslated())
            {
                getJob().setCurrentStep(OperationStep.APPLY_CIFS_CONFIGURATION);

                createExportRules();

                // Must run before the ACL and symlink steps, because both of them read the share
                // bookkeeping collections that this call fills.
                applyShareConfig();

                // Uses the created, duplicate and failed share names that applyShareConfig
                // recorded to decide which ACLs to apply and how to report the rest.
                applyShareAclsConfig();

                applyHomeDirPaths();

                // Runs last, so that the map-entry translation can also match paths of shares
                // created earlier in this run.
                applySymlinkTranslations();
            }
        }
    }

    /**
     * Applies cifs share configuration on cmode
     * 
     * @throws CredentialBankException
     */
    private void applyShareConfig() throws CredentialBankException, TransitionOperationException
    {
        List<AffectedObject> successResultEntryList = new ArrayList<AffectedObject>();
        List<AffectedObject> failureResultEntryList = new ArrayList<AffectedObject>();
        List<AffectedObject> duplicateResultEntryList = new ArrayList<AffectedObject>();

        // Keeps only share requests whose volume, taken from the request path, is a key in the
        // session volume map; shares on volumes outside the transition are neither created nor
        // reported.
        List<CifsShareCreateRequest> toBeTransitionedShareRequests = new ArrayList<CifsShareCreateRequest>();
        // if volume whose related shares are being apply is available only get those shares
        for (CifsShareCreateRequest shareCreareReq : cifsVolumeTranslateInfo.getSharesCreateReqList())
        {
            if (getVolumeMap().containsKey(CommonUtil.getVolumeNameFromPath(shareCreareReq.getPath())))
            {
                toBeTransitionedShareRequests.add(shareCreareReq);
            }
        }

        // The first request is taken with get(0) below, so an empty filtered list must skip the
        // whole probe and loop.
        if(CollectionUtils.isNotEmpty(toBeTransitionedShareRequests))
        {
            // Defaults assume the cluster accepts the path validation flag; the loop then starts
            // at index 1 because the first share is sent separately as a probe.
            boolean isPathValidationApplicable = true;
            int listIteratorStartIndex = 1;

            // The first share is sent alone so that its error code tells whether the cluster
            // accepts the path validation field before the remaining shares are sent.
            CifsShareCreateRequest shareCreateReqForFirstShare = toBeTransitionedShareRequests.get(0);
            String firstShareName = shareCreateReqForFirstShare.getShareName();
            // The unconverted path is kept so the request can be restored for a retry, and it is
            // the value stored in the created-shares map for this share.
            String firstSharePath = shareCreateReqForFirstShare.getPath();

            try
            {
                // use cluster path instead of 7mode path
                shareCreateReqForFirstShare.setPath(getClusterPathFor7ModePath(firstSharePath));
                shareCreateReqForFirstShare.setPathValidationEnabled(false);
                // Sent directly rather than through applyShare so that an invalid-input error can
                // be told apart and handled as a retry instead of being counted as a share
                // failure.
                getZapiRunners().executeCModeVserverizedZapi(shareCreateReqForFirstShare);

                // store the create success cluster Mode shares
                successResultEntryList.add(createResultEntryForCifsApplyShare(shareCreateReqForFirstShare));
                // Recording the name here lets the ACL step apply this share's ACLs and the
                // symlink step match its path.
                successCreateSharesNameToPathMap.put(firstShareName, firstSharePath);
            }
            catch (ZapiExecutionException e)
            {
                // An invalid input error means the path validation field is not accepted, so the first share
                // is sent again without it, together with the remaining shares
                if (e.getErrorCode() == ErrorEnum.EINVALIDINPUTERROR.getCode())
                {
                    // Later requests will not get the validation flag set, because the cluster
                    // rejected it for the first share.
                    isPathValidationApplicable = false;
                    // Starting the loop at 0 resends the first share; the loop converts the
                    // path itself, so the original 7-Mode path is restored.
                    listIteratorStartIndex = 0;
                    // Clears the flag on the probe request, because the loop only sets it while
                    // isPathValidationApplicable is true.
                    shareCreateReqForFirstShare.setPathValidationEnabled(null);
                    shareCreateReqForFirstShare.setPath(firstSharePath);
                }
                else
                {
                    // check for duplicates
                    if (e.getMessage().contains("Duplicate entry."))
                    {
                        // The ACL step looks names up in this list and reports their ACLs as
                        // pre-existing instead of applying them.
                        failedDuplicateShares.add(firstShareName);
                        duplicateResultEntryList.add(createResultEntryForCifsApplyShare(shareCreateReqForFirstShare));
                    }
                    else
                    {
                        // The ACL step looks names up in this list and reports their ACLs as not
                        // applied because the share itself failed.
                        failedCreateShares.add(shareCreateReqForFirstShare.getShareName());
                        failureResultEntryList.add(createResultEntryForCifsApplyShare(shareCreateReqForFirstShare, e));
                    }
                }
            }

            int shareCreateListSize = toBeTransitionedShareRequests.size();
            // subList picks the requests still to send. Example: four requests and a start index
            // of 1 send indices 1 to 3; after an invalid-input probe the start index is 0, so all
            // four are sent and the first one is sent again.
            for (CifsShareCreateRequest shareCreateReq : toBeTransitionedShareRequests.subList(listIteratorStartIndex, shareCreateListSize))
            {
                // Read before conversion, so each iteration converts the path stored on the
                // request exactly once.
                String sharePath = shareCreateReq.getPath();
                try
                {
                    // use cluster path instead of 7mode path
                    shareCreateReq.setPath(getClusterPathFor7ModePath(sharePath));
                    // The flag is only set while the probe succeeded or failed for a reason other
                    // than invalid input; otherwise the field stays unset on every remaining
                    // request.
                    if (isPathValidationApplicable)
                    {
                        shareCreateReq.setPathValidationEnabled(false);
                    }
                    // applyShare records success, a duplicate or a failure itself and catches its
                    // own ZapiExecutionException.
                    applyShare(shareCreateReq, successResultEntryList, failureResultEntryList, duplicateResultEntryList);
                }
                catch (ZapiExecutionException e)
                {
                    // applyShare handles its own ZAPI errors, so this handler only sees exceptions
                    // raised before applyShare is called; these are always counted as failures,
                    // never as duplicates.
                    failedCreateShares.add(shareCreateReq.getShareName());
                    failureResultEntryList.add(createResultEntryForCifsApplyShare(shareCreateReq, e));
                }
            }
        }

        // Home share requests are sent as stored: they are not filtered by the volume map, their
        // paths are not converted and no validation flag is set on them, but they are recorded in
        // the same lists and bookkeeping collections.
        for (CifsShareCreateRequest homeShareCreateReq : cifsVolumeTranslateInfo.getHomeSharesTransCreateReqList())
        {
            applyShare(homeShareCreateReq, successResultEntryList, failureResultEntryList, duplicateResultEntryList);
        }

        // All regular and home share outcomes of this run are reported together.
        printResultEntryForCifsApplyShare(successResultEntryList, failureResultEntryList, duplicateResultEntryList);
    }

    /**
     * Applies cifs home directory search paths on cmode
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void applyHomeDirPaths() throws CredentialBankException, TransitionOperationException
    {
        List<AffectedObject> successResultEntryList = new ArrayList<AffectedObject>();
        List<AffectedObject> failureResultEntryList = new ArrayList<AffectedObject>();
        List<AffectedObject> duplicateResultEntryList = new ArrayList<AffectedObject>();
        // apply home dir paths
        for (CifsHomeDirectorySearchPathAddRequest homeDirReq : cifsVolumeTranslateInfo.getHomeDirAddReqs())
        {
            // The unconverted path is kept so that each result entry names the path as it was in
            // the translated configuration.
            String path = homeDirReq.getPath();
            // if volume whose related home dir paths are being apply is available only do the applies
            if (getVolumeMap().containsKey(CommonUtil.getVolumeNameFromPath(path)))
            {
                // Entries whose volume is not in the session volume map are skipped silently, in
                // the same way as shares.
                try
                {
                    // The request is converted in place, so it is changed after this step even if
                    // the ZAPI call fails.
                    homeDirReq.setPath(getClusterPathFor7ModePath(homeDirReq.getPath()));
                    getZapiRunners().executeCModeVserverizedZapi(homeDirReq);
                    successResultEntryList.add(new AffectedObject(EObjectType.CIFS_HOME_DIRS, path));
                }
                catch (ZapiExecutionException e)
                {
                    // The match is case sensitive and looks for lowercase "duplicate entry",
                    // unlike the share step, which looks for "Duplicate entry.".
                    if (e.getMessage().contains("duplicate entry"))
                    {
                        duplicateResultEntryList.add(new AffectedObject(EObjectType.CIFS_HOME_DIRS, path));
                    }
                    else
                    {
                        failureResultEntryList.add(new AffectedObject(EObjectType.CIFS_HOME_DIRS, path, e));
                    }
                }
            }
        }

        // Reported once after every search path has been tried; empty lists add no entries.
        printResultEntryForCifsApplyHomeDir(successResultEntryList, failureResultEntryList, duplicateResultEntryList);
    }

    /**
     * Applies cifs symlink configuration on cmode
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void applySymlinkTranslations() throws CredentialBankException, TransitionOperationException
    {
        // With no symlink requests, both the map-entry translation and the apply loop are skipped
        // and nothing is reported.
        if (CollectionUtils.isNotEmpty(cifsVolumeTranslateInfo.getSymlinkCreateReqList()))
        {
            // Has to run before the loop, because it rewrites resolvable "map" requests to
            // "local", which is one of the two localities the loop sends.
            translateMapEntries();

            List<AffectedObject> successResultEntryList = new ArrayList<>();
            List<AffectedObject> failureResultEntryList = new ArrayList<>();
            List<AffectedObject> duplicateResultEntryList = new ArrayList<>();
            for (CifsSymlinkCreateRequest symlinkCreateReq : cifsVolumeTranslateInfo.getSymlinkCreateReqList())
            {
                // Only widelink and local requests are sent; requests still marked "map" (no
                // containing share was found) or any other locality are skipped without a result
                // entry here. The constant-first equals also skips a null locality without
                // throwing.
                if ("widelink".equals(symlinkCreateReq.getLocality()) || "local".equals(symlinkCreateReq.getLocality()))
                {
                    try
                    {
                        getZapiRunners().executeCModeVserverizedZapi(symlinkCreateReq);
                        successResultEntryList.add(createResultEntryForCifsApplySymLink(symlinkCreateReq));
                    }
                    catch (ZapiExecutionException e)
                    {
                        // Case-sensitive match on lowercase "duplicate entry"; any other message
                        // counts as a failure and carries the error code and message.
                        if (e.getMessage().contains("duplicate entry"))
                        {
                            duplicateResultEntryList.add(createResultEntryForCifsApplySymLink(symlinkCreateReq));
                        }
                        else
                        {
                            failureResultEntryList.add(createResultEntryForCifsApplySymLink(symlinkCreateReq, e));
                        }
                    }
                }
            }

            // Failures and duplicates get the CIFS management guide as a corrective option;
            // successes do not.
            printResultEntryForCifsApplySymLink(successResultEntryList, failureResultEntryList, duplicateResultEntryList);
        }
    }

    /**
     * 
     * Translates "map" symlink entries to local symlinks on the cluster share containing the target
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void translateMapEntries() throws CredentialBankException, TransitionOperationException
    {
        try
        {
            // Builds the lookup from cluster share path to share name; if the share fetch fails,
            // the outer catch reports it and every map request stays untranslated, so the apply
            // loop skips all of them.
            Map<String, String> sharePathToNameMap = fetchClusterSharePathToNameMap();
            // An empty lookup leaves all map requests untouched and adds no result entry for them.
            if (MapUtils.isNotEmpty(sharePathToNameMap))
            {
                List<AffectedObject> affectedMapEntryList = new ArrayList<>();
                for (CifsSymlinkCreateRequest symlinkCreateReq : cifsVolumeTranslateInfo.getSymlinkCreateReqList())
                {
                    // Only "map" requests, compared ignoring case, whose path lies on a volume in
                    // the session volume map are translated.
                    if (symlinkCreateReq.getLocality().equalsIgnoreCase("map")
                            && getVolumeMap().containsKey(CommonUtil.getVolumeNameFromPath(symlinkCreateReq.getCifsPath())))
                    {
                        boolean relevantShareFound = false;

                        // path has volume so replace it 7mode with corresponding cluster volume path and find the share for it
                        String target = getClusterPathFor7ModePath(symlinkCreateReq.getCifsPath());
                        // The search starts at the parent directory of the converted target and
                        // walks up one directory per pass until a share path matches.
                        String subTarget = target.substring(0, target.lastIndexOf('/'));
                        // Runs one pass per directory level: continue moves up a level and break
                        // ends the search once a share is found, the walk runs out, or the root
                        // fallback is decided.
                        while (true)
                        {
                            if (sharePathToNameMap.containsKey(subTarget))
                            {
                                symlinkCreateReq.setLocality("local");
                                symlinkCreateReq.setShareName(sharePathToNameMap.get(subTarget));
                                // The new CIFS path is the part of the target between the share
                                // path and the last slash, inclusive. Example: target
                                // "/vol/v1/a/b/link" with a share on "/vol/v1/a" (length 9) gives
                                // substring(9, 12) = "/b/".
                                symlinkCreateReq.setCifsPath(target.substring(subTarget.length(), target.lastIndexOf('/') + 1));
                                relevantShareFound = true;
                            }
                            else
                            {
                                // Drops the last path component. "/vol/v1/a" becomes "/vol/v1",
                                // then "/vol", then "" because the only slash is at index 0; an
                                // empty string ends the walk, so "/" is never tested here.
                                subTarget = subTarget.substring(0, subTarget.lastIndexOf('/'));
                                if (StringUtils.isNotBlank(subTarget))
                                {
                                    continue;
                                }
                            }

                            // Reached either after a match or after the walk ran out; only the
                            // second case falls back to a share on "/".
                            if (!relevantShareFound)
                            {
                                if (sharePathToNameMap.containsKey("/"))
                                {
                                    symlinkCreateReq.setLocality("local");
                                    symlinkCreateReq.setShareName(sharePathToNameMap.get("/"));
                                    // For a share on "/", the CIFS path is the whole target up to
                                    // and including its last slash, for example "/vol/v1/a/b/" for
                                    // "/vol/v1/a/b/link".
                                    symlinkCreateReq.setCifsPath(target.substring(0, target.lastIndexOf('/') + 1));
                                }
                                else
                                {
                                    // With no share containing the target, the request stays "map"
                                    // and is later skipped by the apply loop; it is reported only
                                    // here.
                                    affectedMapEntryList.add(createResultEntryForCifsApplySymLink(symlinkCreateReq));
                                }
                            }
                            break;
                        }
                    }
                }

                // One entry lists every map request that no share could contain, with the
                // management guide for the cluster version as the corrective option.
                if (CollectionUtils.isNotEmpty(affectedMapEntryList))
                {
                    resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_SYMLINK_NO_CMODE_SHARE_CONTAINS_THE_TARGET,
                            this.getClusterSVMAR().withAffectedObjects(affectedMapEntryList)).withCorrectiveActionOptions(
                            new Object[] { CifsUtil.getManagementGuideCIFS(getSessionInfoCache().getClusterModeVersion()) });
                }
            }
        }
        catch (ZapiExecutionException e)
        {
            // A failed share fetch is reported once against the SVM, with the exception attached
            // to the affected object.
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_SYMLINK_ZAPI_EXECUTION_EXCEPTION_SHARE_FETCH,
                    this.getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, this.getVserverName(), e))).withCorrectiveActionOptions(
                    new Object[] { CifsUtil.getManagementGuideCIFS(getSessionInfoCache().getClusterModeVersion()) });
        }
    }

    /**
     * Fetch all cmode shares and collates share path to share name map
     * 
     * @return sharePathToNameMap
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private Map<String, String> fetchClusterSharePathToNameMap() throws CredentialBankException, ZapiExecutionException
    {
        // Shares created in this run are merged into the existing cluster shares, so a path can
        // resolve to a share that the share step just created.
        Map<String, String> clusterSharePathToNameMap = new HashMap<>();
        if (MapUtils.isNotEmpty(getOnTapCifsCModeOps().fetchCifsShareInfoMap()))
        {
            for (CifsShare shareInfo : getOnTapCifsCModeOps().fetchCifsShareInfoMap().values())
            {
                // The ipc$ and admin$ shares, matched ignoring case, are left out so they are
                // never chosen as the share that holds a symlink target.
                if (!shareInfo.getShareName().equalsIgnoreCase("ipc$") && !shareInfo.getShareName().equalsIgnoreCase("admin$"))
                {
                    // When several shares have the same path, the last one put into the map wins.
                    clusterSharePathToNameMap.put(shareInfo.getPath(), shareInfo.getShareName());
                }
            }
        }
        if (MapUtils.isNotEmpty(successCreateSharesNameToPathMap))
        {
            // Entries from this run are written after the fetched shares, so they replace a
            // fetched share with the same path. The order among these entries follows HashMap
            // iteration and is not defined.
            for (Map.Entry<String, String> successEntry : successCreateSharesNameToPathMap.entrySet())
            {
                if (!successEntry.getKey().equalsIgnoreCase("ipc$") && !successEntry.getKey().equalsIgnoreCase("admin$"))
                {
                    // The map is inverted here: the created-shares map is keyed by name, but this
                    // lookup is keyed by path.
                    clusterSharePathToNameMap.put(successEntry.getValue(), successEntry.getKey());
                }
            }
        }
        return clusterSharePathToNameMap;
    }

    /**
     * Creates the CIFS share and records it as created, duplicate or failed
     * 
     * @param shareCreateReq
     * @param successResultEntryList
     * @param failureResultEntryList
     * @param duplicateResultEntryList
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void applyShare(CifsShareCreateRequest shareCreateReq, List<AffectedObject> successResultEntryList, List<AffectedObject> failureResultEntryList,
            List<AffectedObject> duplicateResultEntryList) throws CredentialBankException, TransitionOperationException
    {
        // Name and path are read before the call, so the path recorded is whatever the caller left
        // on the request, already converted for regular shares and as stored for home shares.
        String shareName = shareCreateReq.getShareName();
        String sharePath = shareCreateReq.getPath();
        try
        {
            getZapiRunners().executeCModeVserverizedZapi(shareCreateReq);
            successResultEntryList.add(createResultEntryForCifsApplyShare(shareCreateReq));
            // Only a create that returned without an exception is recorded; the ACL step uses this
            // map to delete the default ACL and apply the translated ACLs.
            successCreateSharesNameToPathMap.put(shareName, sharePath);
        }
        catch (ZapiExecutionException e)
        {
            // check for duplicates
            if (e.getMessage().contains("Duplicate entry."))
            {
                // Case-sensitive match on "Duplicate entry."; the name goes to the list the ACL
                // step uses to mark its ACLs as pre-existing.
                failedDuplicateShares.add(shareCreateReq.getShareName());
                duplicateResultEntryList.add(createResultEntryForCifsApplyShare(shareCreateReq));
            }
            else
            {
                // Any other error marks the share as failed; its ACLs are then reported as not
                // applied instead of being sent.
                failedCreateShares.add(shareCreateReq.getShareName());
                failureResultEntryList.add(createResultEntryForCifsApplyShare(shareCreateReq, e));
            }
        }
    }

    /**
     * Applies cifs share ACLs configuration on cmode
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void applyShareAclsConfig() throws TransitionOperationException, CredentialBankException
    {
        // cmode zapi runners
        TransitionZapiRunners zapiRunners = getZapiRunners();

        // Removing the default acls which are getting created while creating the shares
        if (CollectionUtils.isNotEmpty(cifsVolumeTranslateInfo.getSharesCreateReqList()))
        {
            // List to maintain the delete failed acl objects
            List<AffectedObject> deleteFailureResultEntryList = new ArrayList<>();
            // Iterates over the full translated share list, not the volume-filtered one; the
            // membership check below limits deletion to shares created in this run.
            for (CifsShareCreateRequest shareCreateRequest : cifsVolumeTranslateInfo.getSharesCreateReqList())
            {
                // Deleting the default access controls only for share which are created successfully.
                if (successCreateSharesNameToPathMap.containsKey(shareCreateRequest.getShareName()))
                {
                    // Removes the "Everyone" entry from each newly created share, so that the
                    // translated ACLs applied next are the only entries that come from this step.
                    CifsShareAccessControlDeleteRequest defaultAclDeleteReq = new CifsShareAccessControlDeleteRequest().withShare(
                            shareCreateRequest.getShareName()).withUserOrGroup("Everyone");

                    try
                    {
                        zapiRunners.executeCModeVserverizedZapi(defaultAclDeleteReq);
                    }
                    catch (ZapiExecutionException e)
                    {
                        // A failed delete does not stop the loop, and the translated ACLs for that
                        // share are still applied below.
                        deleteFailureResultEntryList.add(createResultEntryForCifsApplyShare(shareCreateRequest, e));
                    }
                }
            }

            if (CollectionUtils.isNotEmpty(deleteFailureResultEntryList))
            {
                // Delete failures are reported without a corrective option.
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_DELETE_DEFAULT_ACLS_FAILED_DELETE_DEFAULT_ACL,
                        getClusterSVMAR().withAffectedObjects(deleteFailureResultEntryList));
            }
        }

        if (CollectionUtils.isNotEmpty(cifsVolumeTranslateInfo.getShareAcls()))
        {
            List<AffectedObject> successResultEntryList = new ArrayList<>();
            List<AffectedObject> failureResultEntryList = new ArrayList<>();
            List<AffectedObject> failureToolResultEntryList = new ArrayList<>();
            List<AffectedObject> preExisingResultEntryList = new ArrayList<>();

            for (CifsShareAccessControlCreateRequest aclsCreateReq : cifsVolumeTranslateInfo.getShareAcls())
            {
                String shareName = aclsCreateReq.getShare();
                // A share that already existed on the cluster gets none of its translated ACLs
                // applied; they are only reported as pre-existing.
                if (failedDuplicateShares.contains(shareName))
                {// failed duplicate share creation case. share is already present on cluster
                    preExisingResultEntryList.add(createResultEntryForCifsApplyShareAcls(aclsCreateReq));
                    continue;
                }
                else if (failedCreateShares.contains(shareName))
                {// failed create share creation case
                    failureToolResultEntryList.add(createResultEntryForCifsApplyShareAcls(aclsCreateReq));
                    continue;
                }

                // ACLs for shares in none of the three collections, such as shares on volumes
                // outside the volume map, are skipped with no result entry.
                if (successCreateSharesNameToPathMap.containsKey(shareName))
                {
                    try
                    {
                        zapiRunners.executeCModeVserverizedZapi(aclsCreateReq);
                        successResultEntryList.add(createResultEntryForCifsApplyShareAcls(aclsCreateReq));
                    }
                    catch (ZapiExecutionException e)
                    {
                        failureResultEntryList.add(createResultEntryForCifsApplyShareAcls(aclsCreateReq, e));
                    }
                }
            }

            // Reported in the order pre-existing, share-failure, ACL failure, success.
            printResultEntryForCifsApplyShareAcls(successResultEntryList, failureResultEntryList, failureToolResultEntryList, preExisingResultEntryList);
        }
    }

    /**
     * Creates export rules for the root volume and each volume used in Transition.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void createExportRules() throws CredentialBankException, TransitionOperationException
    {
        // Names of export policies already known to allow cifs in this run; a policy shared by
        // several volumes is checked or changed only once, and later volumes using it are counted
        // as already existing.
        Set<String> cifsAllowedRules = new HashSet<>();
        VserverInfo vserverInfo = this.getSessionVserverInfo();
        String rootVolCMode = vserverInfo.getRootVolume();
        List<AffectedObject> addExportRuleSuccessList = new ArrayList<AffectedObject>();
        List<AffectedObject> addExportRuleFailureList = new ArrayList<AffectedObject>();
        List<AffectedObject> addExportRuleAlreadyExistsList = new ArrayList<AffectedObject>();
        // Passed to addExportRuleForVolume and reported below when not empty.
        List<AffectedObject> readExportRuleFailureList = new ArrayList<AffectedObject>();
        List<AffectedObject> readExportRuleZapiExceptionVolInfoReadList = new ArrayList<AffectedObject>();
        try
        {
            // A blank root volume name, a missing attribute set or a blank policy is only logged;
            // no result entry is added, so the all-success count below cannot be reached.
            if (StringUtils.isBlank(rootVolCMode))
            {
                LOGGER.error("Root volume of the Vserver " + this.getVserverName() + " is empty");
            }
            else
            {
                // The root volume of the SVM is handled first, before the volumes in the session
                // volume map.
                VolumeAttributes attrs = getOnTapWaflCModeOps().directFetchVserverVolAttrs(rootVolCMode);
                if (attrs == null)
                {
                    LOGGER.error("Failed to fetch volume " + rootVolCMode + " information.");
                }
                else
                {
                    String policyName = attrs.getVolumeExportAttributes().getPolicy();
                    if (StringUtils.isBlank(policyName))
                    {
                        LOGGER.error("Volume " + rootVolCMode + " does not have export-policy");
                    }
                    else
                    {
                        addExportRuleForVolume(rootVolCMode, policyName, cifsAllowedRules, addExportRuleSuccessList, addExportRuleFailureList,
                                addExportRuleAlreadyExistsList, readExportRuleFailureList);
                    }
                }
            }
        }
        catch (ZapiExecutionException e)
        {
            // A ZAPI error while reading the root volume's attributes is reported separately from
            // the rule create failures.
            AffectedObject affectedObject = new AffectedObject(EObjectType.VOL_CMODE, rootVolCMode, e);
            readExportRuleZapiExceptionVolInfoReadList.add(affectedObject);
        }
        for (Map.Entry<String, CmodeVolumeInfo> volPair : getVolumeMap().entrySet())
        {
            // The cluster volume name from each map value is used for the attribute lookup and in
            // every result entry.
            String volCMode = volPair.getValue().getVolumeName();
            try
            {
                VolumeAttributes attrs = getOnTapWaflCModeOps().directFetchVserverVolAttrs(volCMode);
                if (attrs == null)
                {
                    LOGGER.error("Failed to fetch volume " + volCMode + " information.");
                    // Logging and moving on keeps one bad volume from stopping the rest, but that
                    // volume is missing from every result list.
                    continue;
                }
                String policyName = attrs.getVolumeExportAttributes().getPolicy();
                if (StringUtils.isBlank(policyName))
                {
                    LOGGER.error("Volume " + volCMode + " does not have export-policy");
                    continue;
                }
                addExportRuleForVolume(volCMode, policyName, cifsAllowedRules, addExportRuleSuccessList, addExportRuleFailureList, addExportRuleAlreadyExistsList,
                        readExportRuleFailureList);
            }
            catch (ZapiExecutionException e)
            {
                AffectedObject affectedObject = new AffectedObject(EObjectType.VOL_CMODE, volCMode, e);
                readExportRuleZapiExceptionVolInfoReadList.add(affectedObject);
            }
        }

        // The root volume plus each mapped volume must all be newly created. Example: three mapped
        // volumes need four successes; if two volumes share one policy, the second is counted as
        // already existing, so the per-list entries below are reported instead.
        if (CollectionUtils.size(addExportRuleSuccessList) == CollectionUtils.size(getVolumeMap()) + 1)
        {
            // In this branch only the all-success entry is added; none of the other lists is
            // reported.
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_EXPORT_RULE_SUCCESS_ALL,
                    getClusterSVMAR().withAffectedObjects(addExportRuleSuccessList));
        }
        else
        {
            if (CollectionUtils.isNotEmpty(addExportRuleSuccessList))
            {
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_EXPORT_RULE_SUCCESS,
                        getClusterSVMAR().withAffectedObjects(addExportRuleSuccessList));
            }
            if (CollectionUtils.isNotEmpty(addExportRuleFailureList))
            {
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_EXPORT_RULE_FAILURE,
                        getClusterSVMAR().withAffectedObjects(addExportRuleFailureList));
            }
            if (CollectionUtils.isNotEmpty(addExportRuleAlreadyExistsList))
            {
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_EXPORT_RULE_RULE_ALREADY_EXISTS,
                        getClusterSVMAR().withAffectedObjects(addExportRuleAlreadyExistsList));
            }

            if (CollectionUtils.isNotEmpty(readExportRuleFailureList))
            {
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_READ_EXPORT_RULE_FAILURE,
                        getClusterSVMAR().withAffectedObjects(readExportRuleFailureList));
            }
            if (CollectionUtils.isNotEmpty(readExportRuleZapiExceptionVolInfoReadList))
            {
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_READ_EXPORT_RULE_ZAPI_EXECUTION_EXCEPTION_VOLUME_INFO_READ,
                        getClusterSVMAR().withAffectedObjects(readExportRuleZapiExceptionVolInfoReadList));
            }
        }
    }

    /**
     * Helper method to add export rule for the volume.
     * 
     * @param volCMode
     * @param policyName
     * @param cifsAllowedRules
     * @param addExportRuleSuccessList
     * @param addExportRuleFailureList
     * @param addExportRuleAlreadyExistsList
     * @param readExportRuleFailureList
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void addExportRuleForVolume(String volCMode, String policyName, Set<String> cifsAllowedRules, List<AffectedObject> addExportRuleSuccessList,
            List<AffectedObject> addExportRuleFailureList, List<AffectedObject> addExportRuleAlreadyExistsList, List<AffectedObject> readExportRuleFailureList)
            throws CredentialBankException, TransitionOperationException
    {
        // A policy already marked in this run is reported as already existing without any ZAPI
        // call.
        if (cifsAllowedRules.contains(policyName))
        {
            addExportRuleAlreadyExistsList.add(AffectedObjectCifsUtils.getExportRuleAO(volCMode, policyName));
        }
        else
        {
            try
            {
                // A failure to read the policy's rules is caught by the outer handler and counted
                // as a create failure for this volume.
                List<ExportRuleInfo> exportRules = getOnTapGenericCModeOps().fetchExportRules(policyName);
                if (exportRulesAllowCifsProtocol(exportRules))
                {
                    // Marking the policy means later volumes using it skip both the fetch and the
                    // create.
                    cifsAllowedRules.add(policyName);
                    addExportRuleAlreadyExistsList.add(AffectedObjectCifsUtils.getExportRuleAO(volCMode, policyName));
                }
                else
                {
                    try
                    {
                        ExportRuleCreateRequest ruleCreateReq = new ExportRuleCreateRequest().withPolicyName(policyName).withClientMatch("0.0.0.0/0")
                                .withRoRule(Arrays.asList("any")).withRwRule(Arrays.asList("any")).withProtocol(Arrays.asList("cifs"));
                        // Sent through the cluster runner's vserverized call, unlike the other
                        // steps, which use executeCModeVserverizedZapi.
                        getZapiRunners().getZapiRunnerCMode().executeVserverizedZapi(ruleCreateReq);
                        cifsAllowedRules.add(policyName);
                        // A successful create marks the policy so that later volumes using it are
                        // counted as already existing.
                        addExportRuleSuccessList.add(AffectedObjectCifsUtils.getExportRuleAO(volCMode, policyName));
                    }
                    catch (ZapiExecutionException e)
                    {
                        addExportRuleFailureList.add(AffectedObjectCifsUtils.getExportRuleAO(volCMode, policyName, e));
                    }
                }
            }
            catch (ZapiExecutionException e)
            {
                addExportRuleFailureList.add(AffectedObjectCifsUtils.getExportRuleAO(volCMode, policyName, e));
            }
        }
    }

    /**
     * Checks if CIFS is allowed in the given export rules.
     * 
     * @param exportRules
     * @return true if any rule allows CIFS for all clients
     */
    private boolean exportRulesAllowCifsProtocol(List<ExportRuleInfo> exportRules)
    {
        // A null rule list counts as not allowing cifs, which leads the caller to create a rule.
        boolean passed = false;
        if (exportRules != null)
        {
            for (ExportRuleInfo exportRuleInfo : exportRules)
            {
                // Each list field is joined with commas and then tested by substring. Example: ro
                // ["sys","any"] becomes "sys,any", which contains "any".
                String roRule = com.soltevo.common.util.CollectionUtils.collectionToString(exportRuleInfo.getRoRule(), ",");
                String rwRule = com.soltevo.common.util.CollectionUtils.collectionToString(exportRuleInfo.getRwRule(), ",");
                String protocol = com.soltevo.common.util.CollectionUtils.collectionToString(exportRuleInfo.getProtocol(), ",");

                // A rule passes only if it covers all clients and allows any on both ro and rw;
                // protocol may be cifs or any. Client match is compared ignoring case, while the
                // other fields are matched by case-sensitive substring.
                if (exportRuleInfo.getClientMatch().equalsIgnoreCase("0.0.0.0/0") && roRule.contains("any") && rwRule.contains("any")
                        && (protocol.contains("cifs") || protocol.contains("any")))
                {
                    passed = true;
                    // The first passing rule is enough, so the rest are not examined.
                    break;
                }
            }
        }
        return (passed);
    }

    /**
     * Prints the success and failure result entries of CIFS apply share acls.
     * 
     * @param successResultEntryList
     * @param failureResultEntryList
     * @param failureToolResultEntryList
     * @param preExisingResultEntryList
     * @throws TransitionOperationException
     */
    private void printResultEntryForCifsApplyShareAcls(List<AffectedObject> successResultEntryList, List<AffectedObject> failureResultEntryList,
            List<AffectedObject> failureToolResultEntryList, List<AffectedObject> preExisingResultEntryList) throws TransitionOperationException
    {

        // Every list except successes carries the CIFS management guide for the cluster version as
        // a corrective option.
        if (CollectionUtils.isNotEmpty(preExisingResultEntryList))
        {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_SHAREACLS_DUPLICATE, this.getClusterSVMAR().withAffectedObjects(
                    preExisingResultEntryList)).withCorrectiveActionOptions(
                    new Object[] { CifsUtil.getManagementGuideCIFS(this.getSessionInfoCache().getClusterModeVersion()) });
        }
        if (CollectionUtils.isNotEmpty(failureToolResultEntryList))
        {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_SHAREACLS_FAILURE_TOOL,
                    this.getClusterSVMAR().withAffectedObjects(failureToolResultEntryList)).withCorrectiveActionOptions(
                    new Object[] { CifsUtil.getManagementGuideCIFS(this.getSessionInfoCache().getClusterModeVersion()) });
        }
        if (CollectionUtils.isNotEmpty(failureResultEntryList))
        {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_SHAREACLS_FAILURE,
                    this.getClusterSVMAR().withAffectedObjects(failureResultEntryList)).withCorrectiveActionOptions(
                    new Object[] { CifsUtil.getManagementGuideCIFS(this.getSessionInfoCache().getClusterModeVersion()) });
        }
        if (CollectionUtils.isNotEmpty(successResultEntryList))
        {
            resultContainer
                    .addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_SHAREACLS_SUCCESS, this.getClusterSVMAR().withAffectedObjects(successResultEntryList));
        }
    }

    /**
     * Prints the success and failure result entries of CIFS apply share symLink.
     * 
     * @param successResultEntryList
     * @param failureResultEntryList
     * @param duplicateResultEntryList
     * @throws TransitionOperationException
     */
    private void printResultEntryForCifsApplySymLink(List<AffectedObject> successResultEntryList, List<AffectedObject> failureResultEntryList,
            List<AffectedObject> duplicateResultEntryList) throws TransitionOperationException
    {

        // Failures and duplicates carry the management guide; successes are reported without a
        // corrective option.
        if (CollectionUtils.isNotEmpty(failureResultEntryList))
        {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_SYMLINK_FAILURE, this.getClusterSVMAR().withAffectedObjects(failureResultEntryList))
                    .withCorrectiveActionOptions(new Object[] { CifsUtil.getManagementGuideCIFS(this.getSessionInfoCache().getClusterModeVersion()) });
        }
        if (CollectionUtils.isNotEmpty(duplicateResultEntryList))
        {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_SYMLINK_DUPLICATE, this.getClusterSVMAR()
                    .withAffectedObjects(duplicateResultEntryList)).withCorrectiveActionOptions(
                    new Object[] { CifsUtil.getManagementGuideCIFS(this.getSessionInfoCache().getClusterModeVersion()) });
        }
        if (CollectionUtils.isNotEmpty(successResultEntryList))
        {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_SYMLINK_SUCCESS, this.getClusterSVMAR().withAffectedObjects(successResultEntryList));
        }
    }

    /**
     * Prints the success and failure result entries of CIFS apply homeDir paths.
     * 
     * @param successResultEntryList
     * @param failureResultEntryList
     * @param duplicateResultEntryList
     * @throws TransitionOperationException
     */
    private void printResultEntryForCifsApplyHomeDir(List<AffectedObject> successResultEntryList, List<AffectedObject> failureResultEntryList,
            List<AffectedObject> duplicateResultEntryList) throws TransitionOperationException
    {

        // Only failures carry the management guide here; duplicate home directory paths are
        // reported without one.
        if (CollectionUtils.isNotEmpty(failureResultEntryList))
        {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_HOMEDIR_FAILURE, this.getClusterSVMAR().withAffectedObjects(failureResultEntryList))
                    .withCorrectiveActionOptions(new Object[] { CifsUtil.getManagementGuideCIFS(this.getSessionInfoCache().getClusterModeVersion()) });
        }
        if (CollectionUtils.isNotEmpty(duplicateResultEntryList))
        {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_HOMEDIR_DUPLICATE, this.getClusterSVMAR().withAffectedObjects(duplicateResultEntryList));
        }
        if (CollectionUtils.isNotEmpty(successResultEntryList))
        {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_HOMEDIR_SUCCESS, this.getClusterSVMAR().withAffectedObjects(successResultEntryList));
        }
    }

    /**
     * Prints the success and failure result entries of CIFS apply share.
     * 
     * @param successResultEntryList
     * @param failureResultEntryList
     * @param duplicateResultEntryList
     * @throws TransitionOperationException
     */
    private void printResultEntryForCifsApplyShare(List<AffectedObject> successResultEntryList, List<AffectedObject> failureResultEntryList,
            List<AffectedObject> duplicateResultEntryList) throws TransitionOperationException
    {

        // Failures and duplicates carry the management guide; each non-empty list adds one result
        // entry for all its objects.
        if (CollectionUtils.isNotEmpty(failureResultEntryList))
        {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_SHARE_FAILURE, this.getClusterSVMAR().withAffectedObjects(failureResultEntryList))
                    .withCorrectiveActionOptions(new Object[] { CifsUtil.getManagementGuideCIFS(this.getSessionInfoCache().getClusterModeVersion()) });
        }
        if (CollectionUtils.isNotEmpty(duplicateResultEntryList))
        {
            resultContainer
                    .addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_SHARE_DUPLICATE, this.getClusterSVMAR().withAffectedObjects(duplicateResultEntryList))
                    .withCorrectiveActionOptions(new Object[] { CifsUtil.getManagementGuideCIFS(this.getSessionInfoCache().getClusterModeVersion()) });
        }
        if (CollectionUtils.isNotEmpty(successResultEntryList))
        {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_APPLY_SHARE_SUCCESS, this.getClusterSVMAR().withAffectedObjects(successResultEntryList));
        }
    }

    /**
     * Create the affectedObjectsList of CIFS ACLs by setting ZapiExecutionException
     * 
     * @param aclsCreateReq
     * @param e
     * @return affectedObject
     */
    private AffectedObject createResultEntryForCifsApplyShareAcls(CifsShareAccessControlCreateRequest aclsCreateReq, ZapiExecutionException e)
    {
        // With a null exception the result is the same as the one-argument overload; otherwise the
        // ZAPI error code and message are attached to it.
        AffectedObject affectedObject = createResultEntryForCifsApplyShareAcls(aclsCreateReq);

        if (e != null)
        {
            affectedObject.withErrorCode(e.getErrorCode());
            affectedObject.withErrorMessage(e.getMessage());
        }
        return affectedObject;
    }

    /**
     * Create the affectedObject of CIFS shareACLs
     * 
     * @param aclsCreateReq
     * @return affectedObject
     */
    private AffectedObject createResultEntryForCifsApplyShareAcls(CifsShareAccessControlCreateRequest aclsCreateReq)
    {
        String shareName = aclsCreateReq.getShare();
        String userName = aclsCreateReq.getUserOrGroup();
        String userType = aclsCreateReq.getUserGroupType();
        String permission = aclsCreateReq.getPermission();

        // LinkedHashMap keeps the fields in insertion order; the share name is stored as is, while
        // the other fields turn null or empty into "-".
        LinkedHashMap<String, String> affectedShareAclsObjectMap = new LinkedHashMap<String, String>();
        affectedShareAclsObjectMap.put("Share Name", shareName);
        affectedShareAclsObjectMap.put("User/Group Name", refineInputString(userName));
        affectedShareAclsObjectMap.put("User/Group Type", refineInputString(userType));
        affectedShareAclsObjectMap.put("Permission", refineInputString(permission));
        return new AffectedObject(EObjectType.CIFS_SHARE_ACL, affectedShareAclsObjectMap);
    }

    /**
     * Create the affectedObjectsList of CIFS SymLink by setting ZapiExecutionException
     * 
     * @param symlinkCreateReq
     * @param e
     * @return affectedObject
     */
    private AffectedObject createResultEntryForCifsApplySymLink(CifsSymlinkCreateRequest symlinkCreateReq, ZapiExecutionException e)
    {
        // Adds the ZAPI error code and message to the base symlink object only when an exception
        // is given.
        AffectedObject affectedObject = createResultEntryForCifsApplySymLink(symlinkCreateReq);

        if (e != null)
        {
            affectedObject.withErrorCode(e.getErrorCode());
            affectedObject.withErrorMessage(e.getMessage());
        }
        return affectedObject;
    }

    /**
     * Create the affectedObject of CIFS SymLink
     * 
     * @param symlinkCreateReq
     * @return affectedObject
     */
    private AffectedObject createResultEntryForCifsApplySymLink(CifsSymlinkCreateRequest symlinkCreateReq)
    {
        // The share name and CIFS path shown are the values on the request when it is reported, so
        // translated map entries show their new share and relative path.
        LinkedHashMap<String, String> affectedSymlinkObjectMap = new LinkedHashMap<String, String>();
        affectedSymlinkObjectMap.put("Share Name", symlinkCreateReq.getShareName());
        affectedSymlinkObjectMap.put("Unix Path", refineInputString(symlinkCreateReq.getUnixPath()));
        affectedSymlinkObjectMap.put("CIFS Path", refineInputString(symlinkCreateReq.getCifsPath()));
        affectedSymlinkObjectMap.put("CIFS Server", refineInputString(symlinkCreateReq.getCifsServer()));
        affectedSymlinkObjectMap.put("Locality", refineInputString(symlinkCreateReq.getLocality()));
        return new AffectedObject(EObjectType.CIFS_SYM_LINK, affectedSymlinkObjectMap);
    }

    /**
     * Create the affectedObjectsList of CIFS Shares by setting ZapiExecutionException
     * 
     * @param shareCreateReq
     * @param e
     * @return affectedObject
     */
    private AffectedObject createResultEntryForCifsApplyShare(CifsShareCreateRequest shareCreateReq, ZapiExecutionException e)
    {
        // Adds the ZAPI error code and message to the base share object only when an exception is
        // given.
        AffectedObject affectedObject = createResultEntryForCifsApplyShare(shareCreateReq);

        if (e != null)
        {
            affectedObject.withErrorCode(e.getErrorCode());
            affectedObject.withErrorMessage(e.getMessage());
        }
        return affectedObject;
    }

    /**
     * Create the affectedObject of CIFS Shares
     * 
     * @param shareCreateReq
     * @return affectedObject
     */
    private AffectedObject createResultEntryForCifsApplyShare(CifsShareCreateRequest shareCreateReq)
    {
        LinkedHashMap<String, String> affectedShareObjectMap = new LinkedHashMap<String, String>();
        affectedShareObjectMap.put("Name", shareCreateReq.getShareName());
        // Name and path are stored unrefined; the path is whatever the request holds at report
        // time, converted or not.
        affectedShareObjectMap.put("Path", shareCreateReq.getPath());
        // List fields go through CommonUtil.listToString, while single string fields go through
        // refineInputString.
        affectedShareObjectMap.put("Symlink Properties", CommonUtil.listToString(shareCreateReq.getSymlinkProperties()));
        affectedShareObjectMap.put("Offline File Mode", refineInputString(shareCreateReq.getOfflineFilesMode()));
        affectedShareObjectMap.put("Properties", CommonUtil.listToString(shareCreateReq.getShareProperties()));
        affectedShareObjectMap.put("Comment", refineInputString(shareCreateReq.getComment()));
        AffectedObject affectedObject = new AffectedObject(EObjectType.CIFS_SHARE, affectedShareObjectMap);
        return affectedObject;
    }

    /**
     * If the input string is null or empty then return "-" else return same
     * 
     * @param str
     * @return str
     */
    private static String refineInputString(String str)
    {
        // StringUtils.isEmpty treats only null and "" as empty, so a whitespace-only string such
        // as " " is returned unchanged rather than as "-".
        if (StringUtils.isEmpty(str))
            return "-";

        return str;
    }
}
