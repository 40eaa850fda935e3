/*
 * Checks and collects CIFS share ACL data that a parser read from a 7-Mode configuration file,
 * limited to shares that sit on transitioning volumes. preCheck walks every ACL entry of those
 * shares. It flags entries whose access right is in the Unix-style permission list, or whose user
 * or group name parses as an integer. It counts the remaining entries into the CIFS configuration
 * info and, for a CifsPrecheckHandler caller, records failure entries. collectData gathers the
 * SIDs used by the same shares, resolves each to a name into the parser's sid2name map, and
 * reports SIDs that fail or resolve to an empty name. The two version flags set in preCheck choose
 * the result type in printResultEntries.
 */
package com.soltevo.transition.operations.configfiles;

import com.soltevo.ontap.api.cifs.AccessRightsInfo;
import com.soltevo.ontap.api.cifs.CifsShareAclInfo;
import com.soltevo.ontap.api.cifs.CifsShareInfo;
import com.soltevo.transition.common.constants.CifsConstants;
import com.soltevo.transition.common.constants.OntapConfigurationType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceCifsUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.shareacls.CifsShareAcls7Mode;
import com.soltevo.transition.file.parsers.shareacls.CifsShareAclsParser;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.collect.CifsVolumeConfigCollectHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.CifsPrecheckHandler;
import com.soltevo.transition.operations.result.container.generated.CifsResultContainer;
import com.soltevo.transition.operations.util.cifs.CifsUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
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
 * Cifs share ACLs operations class.<br/>
 */
public class CifsShareAclsOperations implements IConfigFileOperations {

    /** Standard logger for this class */
    public static final Logger    LOGGER         = LoggerFactory.getLogger(CifsShareAclsOperations.class);

    /**
     * Source of the parsed ACL data. preCheck checks isValid and getConfigData before use, but
     * collectData calls getConfigData with no such check, so it expects parsed data to be present.
     */
    private final transient CifsShareAclsParser fileParser;

    /**
     * Set in preCheck only when the operation has cluster info. Otherwise it keeps its earlier
     * value, false on a new instance, so printResultEntries falls back to the 7-Mode result type.
     */
    private boolean               isClusterFSorLater;

    /**
     * Set in the same way as isClusterFSorLater and consulted only when that flag is false.
     */
    private boolean               isClusterSNRelease;

    /**
     * Constructor.
     * 
     * @param fileParser
     */
    public CifsShareAclsOperations(CifsShareAclsParser fileParser) throws TransitionMessagesException {
        // The version flags stay false until preCheck runs with cluster info added.
        this.fileParser = fileParser;
    }

    /**
     * Returns false only when the parser is invalid or holds no config data. Unix-style or
     * numeric-name ACLs do not change the return value; they are reported through result entries
     * instead.
     */
    @Override
    public boolean preCheck(AbstractOp transOp, boolean isSevenModeOnlyPrecheck) throws TransitionOperationException,
            CredentialBankException, TransitionSessionException, ZapiExecutionException {
        // Both flags are derived from the cluster-mode version cached in the session.
        if (transOp.isClusterInfoAdded()) {
            this.isClusterFSorLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(transOp.getSessionInfoCache().getClusterModeVersion());
            this.isClusterSNRelease = StorageSystemVersionUtils.isClusterSNRelease(transOp.getSessionInfoCache().getClusterModeVersion());
        }
        boolean isValid = true;
        if (transOp != null && fileParser.isValid() && fileParser.getConfigData() != null) {

            CifsShareAcls7Mode shareAcls = this.fileParser.getConfigData();

            // get transitioning share info
            Map<String, CifsShareInfo> transitioningShareInfoMap = CifsUtil.getTransitioningCifsShareInfo(transOp.getOnTapCifs7ModeOps().fetchCifsShareInfoMap(),
                    transOp.getTransCandidate7ModeVolsInfoMap().keySet());

            // Keyed by share name. These keys are matched against the transitioning share map's
            // keys, so an ACL is checked only if its share is on a transitioning volume.
            Map<String, CifsShareAclInfo> shAclsMap = shareAcls.getCifsShareName2SharesDataMap();

            // populate variables for validation
            Set<AffectedObject> volSetContainingSharesWithUnixStyleAcls = new HashSet<>();
            // Holds findings for ACL entries whose user or group name is purely numeric. Each
            // finding is one AffectedObject row with the share, path, user and group columns.
            Set<AffectedObject> volSetContainingSharesWithUnixUserGroupAcls = new HashSet<>();
            // Counts entries that pass all three checks. For example, a share with three entries,
            // one holding a Unix-style right and one with user name "500", adds 1.
            int shareAclsCount = 0;
            // traverse shareacls one by one and take action
            for (Map.Entry<String, CifsShareAclInfo> shareAclInfoEntry : shAclsMap.entrySet()) {
                // ACLs of non-transitioning shares are neither flagged nor counted.
                if (transitioningShareInfoMap.containsKey(shareAclInfoEntry.getKey())) {
                    String shareName = shareAclInfoEntry.getValue().getShareName();
                    // The share name comes from the ACL record and the path from the ONTAP share
                    // info's mount point.
                    String sharePath = transitioningShareInfoMap.get(shareAclInfoEntry.getKey()).getMountPoint();
                    // there should not be any unix style ACLs
                    for (AccessRightsInfo userAclInfo : shareAclInfoEntry.getValue().getUserAclInfo()) {
                        // The flags are reset for each entry. One entry can be flagged twice, for
                        // example a Unix-style right plus a numeric group, and then appears in
                        // both sets but still counts only once as excluded.
                        boolean unixPermissionsAcl = false;
                        boolean unixGroupAcl = false;
                        boolean unixUserAcl = false;

                        if (CifsConstants.UNIX_STYLE_PERM_LIST.contains(userAclInfo.getAccessRights())) {
                            // LinkedHashMap keeps the column order share, path, then permission in
                            // the reported object.
                            LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
                            subAoMap.put(EObjectType.CIFS_SHARE.getSingular(), shareName);
                            subAoMap.put(EObjectType.CIFS_SHARE_PATH.getSingular(), sharePath);
                            subAoMap.put(EObjectType.CIFS_SHARE_UNIX_STYLE_PERMISSION.getSingular(),
                                    userAclInfo.getAccessRights());
                            volSetContainingSharesWithUnixStyleAcls.add(
                                    new AffectedObject(EObjectType.CIFS_SHARE, subAoMap));
                            unixPermissionsAcl = true;
                        }

                        // Integer.parseInt accepts names such as "100" or "-5", which are
                        // reported. It throws on "staff" or on "2147483648" (overflow), and the
                        // empty catch treats such names as ordinary ones.
                        String name = userAclInfo.getUnixGroupName();
                        if (StringUtils.isNotBlank(name)) {
                            try {
                                Integer.parseInt(name);
                                LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
                                subAoMap.put(EObjectType.CIFS_SHARE.getSingular(), shareName);
                                subAoMap.put(EObjectType.CIFS_SHARE_PATH.getSingular(), sharePath);
                                // "-" fills the unused user column so numeric-group rows and
                                // numeric-user rows share the same four keys in the same order.
                                subAoMap.put(EObjectType.UNIX_USER.getSingular(), "-");
                                subAoMap.put(EObjectType.UNIX_GROUP.getSingular(), name);
                                volSetContainingSharesWithUnixUserGroupAcls.add(
                                        new AffectedObject(EObjectType.CIFS_SHARE, subAoMap));
                                unixGroupAcl = true;
                            } catch (NumberFormatException ne) {

                            }
                        }

                        // Reuses name for the user name. The test and row shape mirror the group
                        // check, with the placeholder moved to the group column.
                        name = userAclInfo.getUserName();
                        if (StringUtils.isNotBlank(name)) {
                            try {
                                Integer.parseInt(name);
                                LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();
                                subAoMap.put(EObjectType.CIFS_SHARE.getSingular(), shareName);
                                subAoMap.put(EObjectType.CIFS_SHARE_PATH.getSingular(), sharePath);
                                subAoMap.put(EObjectType.UNIX_USER.getSingular(), name);
                                subAoMap.put(EObjectType.UNIX_GROUP.getSingular(), "-");
                                volSetContainingSharesWithUnixUserGroupAcls.add(
                                        new AffectedObject(EObjectType.CIFS_SHARE, subAoMap));
                                unixUserAcl = true;
                            } catch (NumberFormatException ne) {

                            }
                        }
                        // Only entries that raised none of the three flags count as share ACLs to
                        // transition.
                        if (!unixPermissionsAcl && !unixGroupAcl && !unixUserAcl) {
                            shareAclsCount += 1;
                        }
                    }
                }
            }

            // The count is written even when it is zero, for example when every ACL is flagged or
            // no share is transitioning.
            transOp.getOperationsInfoCache().getConfigurationObjectsInfo().getCifsConfigInfo()
                    .updateCount(OntapConfigurationType.SHARE_ACLS, shareAclsCount);

            // Called for every caller; printResultEntries itself returns early for operations that
            // are not precheck handlers.
            printResultEntries(transOp, volSetContainingSharesWithUnixStyleAcls,
                    volSetContainingSharesWithUnixUserGroupAcls);

        } else {
            isValid = false;
        }

        return isValid;
    }

    /**
     * @param transOp
     * @param volSetContainingSharesWithUnixStyleAcls
     * @param volSetContainingSharesWithUnixUserGroupAcls
     * @throws TransitionOperationException
     */
    private void printResultEntries(AbstractOp transOp,
            Set<AffectedObject> volSetContainingSharesWithUnixStyleAcls,
            Set<AffectedObject> volSetContainingSharesWithUnixUserGroupAcls) throws TransitionOperationException {
        // Only a CifsPrecheckHandler exposes a result container. For other callers the collected
        // sets are dropped and nothing is reported.
        if (!(transOp instanceof CifsPrecheckHandler)) {
            return;
        }
        CifsResultContainer resultContainer = ((CifsPrecheckHandler) transOp).getResultContainer();
        // The Unix-style failure carries the CIFS management guide for the cluster's version as
        // its corrective-action option.
        if (CollectionUtils.isNotEmpty(volSetContainingSharesWithUnixStyleAcls)) {
            resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_SHAREACL_UNIXSTYLE_FAILURE,
                    transOp.get7ModeVfilerAR().withAffectedObjects(volSetContainingSharesWithUnixStyleAcls))
                    .withCorrectiveActionOptions(new Object[] {
                            CifsUtil.getManagementGuideCIFS(transOp.getSessionInfoCache().getClusterModeVersion()) });
        }
        if (CollectionUtils.isNotEmpty(volSetContainingSharesWithUnixUserGroupAcls)) {
            // The FS-or-later check wins over the SN check. If both flags are false, for example
            // when cluster info was never added, the 7-Mode variant is used. Only the SN variant
            // attaches the management guide.
            if (this.isClusterFSorLater) {
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_UNIXUSERGROUPACLS_FAILURE_FS_X,
                        transOp.get7ModeVfilerAR().withAffectedObjects(volSetContainingSharesWithUnixUserGroupAcls));
            } else if (this.isClusterSNRelease) {
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_UNIXUSERGROUPACLS_FAILURE,
                        transOp.get7ModeVfilerAR().withAffectedObjects(volSetContainingSharesWithUnixUserGroupAcls))
                        .withCorrectiveActionOptions(new Object[] {
                                CifsUtil.getManagementGuideCIFS(
                                        transOp.getSessionInfoCache().getClusterModeVersion())
                        });
            } else {
                resultContainer.addResultEntry(CifsResultContainer.ResultType.CIFS_PRECHECK_UNIXUSERGROUPACLS_FAILURE_7MODE,
                        transOp.get7ModeVfilerAR().withAffectedObjects(volSetContainingSharesWithUnixUserGroupAcls));
            }
        }
    }

    /**
     * Any recorded failure casts transOp to CifsVolumeConfigCollectHandler, so a caller of another
     * type would hit a ClassCastException at that point. Names are resolved only for SIDs used on
     * transitioning shares.
     */
    @Override
    public void collectData(AbstractOp transOp)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {

        // Resolved names are put into the sid2name map returned by this object, so results are
        // read from the parser's data afterwards.
        CifsShareAcls7Mode shareAcls = this.fileParser.getConfigData();

        // In shareAclData only sids are present
        // To get names associated with sid, sids need to be resolved to names
        Map<String, String> sid2name = shareAcls.getSid2name();

        // map of share name to share data
        Map<String, CifsShareAclInfo> sharename2sharedataMap = shareAcls.getCifsShareName2SharesDataMap();
        // iterating over share data and populate
        // 1. set of cifs sids
        Set<String> cifsSIDSet = new HashSet<>();
        // One affected resource per SID whose lookup failed or returned a blank name. All of them
        // go into a single result entry after the loop.
        List<AffectedCommonResource> failedSIDList = new ArrayList<>();
        // Maps SID to share name to the ACL entries that use that SID on that share. It serves
        // only to describe failed SIDs in the result.
        Map<String, Map<String, List<AccessRightsInfo>>> sidToShareAccessRightMap = new HashMap<>();
        // A ZapiExecutionException while fetching share info ends collection with one vfiler-level
        // failure entry. Lookup errors for single SIDs are caught inside the loop instead.
        try {

            Map<String, CifsShareInfo> transitioningSharesInfoMap = CifsUtil.getTransitioningCifsShareInfo(transOp.getOnTapCifs7ModeOps().fetchCifsShareInfoMap(),
                    transOp.getTransCandidate7ModeVolsInfoMap().keySet());

            // With no transitioning shares, no SID is resolved and no result entry is added.
            if (MapUtils.isNotEmpty(transitioningSharesInfoMap)) {
                for (Map.Entry<String, CifsShareAclInfo> shareEntry : sharename2sharedataMap.entrySet()) {
                    if (transitioningSharesInfoMap.containsKey(shareEntry.getKey())) {
                        for (AccessRightsInfo rights : shareEntry.getValue().getUserAclInfo()) {
                            if (StringUtils.isNotBlank(rights.getUserName())) {
                                // The name is trimmed before the "S-" test, so padding does not
                                // hide a SID. Names without that prefix are skipped and never
                                // looked up.
                                String sid = rights.getUserName().trim();
                                if (sid.startsWith("S-")) {
                                    // The set holds each SID once, so it is looked up once even if
                                    // used on many shares. populateSIDShareDetails still records
                                    // every use.
                                    cifsSIDSet.add(sid);
                                    // Called with the trimmed SID, so the failure map's keys match
                                    // the set's entries.
                                    this.populateSIDShareDetails(sidToShareAccessRightMap, shareEntry.getKey(), rights,
                                            sid);
                                }
                            }
                        }
                    }
                }

                // iterating over set of sids and resolving them to names
                for (String sid : cifsSIDSet) {
                    // Errors are caught per SID, so one failed lookup does not stop the rest.
                    try {
                        // processing is not needed for this builtin sid
                        if (sid.equals("S-NONE")) {
                            // S-NONE gets no lookup and no failure entry, and no name is put into
                            // sid2name for it.
                            continue;
                        }
                        // run command
                        String userName = transOp.getOnTapCifs7ModeOps().fetchNameForSid(sid);
                        if (StringUtils.isNotBlank(userName)) {
                            // The name is stored trimmed and replaces any name already mapped for
                            // this SID.
                            sid2name.put(sid, userName.trim());
                        } else // empty name
                        {
                            // A blank name is reported with error code 0 and a fixed message. The
                            // per-share access rights are attached so the report shows where the
                            // SID is used.
                            Map<String, List<AccessRightsInfo>> shareAccessRightMap = sidToShareAccessRightMap.get(sid);
                            if (MapUtils.isNotEmpty(shareAccessRightMap)) {
                                failedSIDList.add(AffectedResourceCifsUtils.get7ModeCifsSidShareAclACRs(transOp.get7ModeVfilerAR(), sid, shareAccessRightMap).withErrorCode(0).withErrorMessage("SID resolved to empty name"));
                            }
                        }
                    } catch (ZapiExecutionException e) {
                        // Keeps the ZAPI error code and message in the failure entry. The shape is
                        // the same as the blank-name case.
                        Map<String, List<AccessRightsInfo>> shareAccessRightMap = sidToShareAccessRightMap.get(sid);
                        if (MapUtils.isNotEmpty(shareAccessRightMap)) {
                            failedSIDList.add(AffectedResourceCifsUtils.get7ModeCifsSidShareAclACRs(transOp.get7ModeVfilerAR(), sid, shareAccessRightMap).withErrorCode(e.getErrorCode()).withErrorMessage(e.getMessage()));
                        }
                    }
                }

                // add it to result.
                if (CollectionUtils.isNotEmpty(failedSIDList)) {
                    ((CifsVolumeConfigCollectHandler) transOp).getResultContainer().addResultEntry(
                            CifsResultContainer.ResultType.CIFS_COLLECTDATA_SHAREACLS_FAILURE_SID2NAME, failedSIDList).withCorrectiveActionOptions(new Object[] { CifsUtil.getManagementGuideCIFS(transOp.getSessionInfoCache().getClusterModeVersion()) });
                }
            }

        } catch (ZapiExecutionException e) {
            ((CifsVolumeConfigCollectHandler) transOp).getResultContainer()
                    .addResultEntry(CifsResultContainer.ResultType.CIFS_COLLECTDATA_SHAREACLS_FAILURE,
                            transOp.get7ModeControllerAR().withAffectedObject(
                                    new AffectedObject(EObjectType.VFILER_UNIT, transOp.getVfiler(), e)));
        }
    }

    /**
     * Get-or-create on two levels. For example, SID A used twice on share1 and once on share2
     * yields {A: {share1: [r1, r2], share2: [r3]}}. Repeated entries are kept in the list, not
     * merged.
     */
    private void populateSIDShareDetails(Map<String, Map<String, List<AccessRightsInfo>>> sidToShareAccessRightMap,
            String shareName, AccessRightsInfo rights, String sid) {
        if (sidToShareAccessRightMap.get(sid) != null) {
            Map<String, List<AccessRightsInfo>> shareAccessRightMap = sidToShareAccessRightMap.get(sid);
            if (shareAccessRightMap.get(shareName) != null) {
                shareAccessRightMap.get(shareName).add(rights);
            } else {
                List<AccessRightsInfo> accessRightsInfos = new ArrayList<>();
                accessRightsInfos.add(rights);
                shareAccessRightMap.put(shareName, accessRightsInfos);
            }
        } else {
            Map<String, List<AccessRightsInfo>> shareAccessRightMap = new HashMap<>();
            List<AccessRightsInfo> accessRightsInfos = new ArrayList<>();
            accessRightsInfos.add(rights);
            shareAccessRightMap.put(shareName, accessRightsInfos);
            sidToShareAccessRightMap.put(sid, shareAccessRightMap);
        }
    }

}
