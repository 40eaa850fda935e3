/*
 * Checks the CIFS share ACLs parsed from a 7-Mode configuration file, limited to shares on volumes
 * that are being transitioned, and resolves the SIDs those ACLs use. preCheck looks at every ACL
 * entry of such a share. It flags the share when the entry's access right is in
 * UNIX_STYLE_PERM_LIST, or when its UNIX group name or user name parses as an integer, and it
 * records one result entry for each of the two checks. collectData goes over the same shares,
 * looks up each SID-form user name on the 7-Mode system and stores the name it gets back in the
 * parser's sid2name map. The two version flags are set and read only inside preCheck.
 */
package com.soltevo.transition.operations.configfiles.assessment;

import com.soltevo.ontap.api.cifs.AccessRightsInfo;
import com.soltevo.ontap.api.cifs.CifsShareAclInfo;
import com.soltevo.ontap.api.cifs.CifsShareInfo;
import com.soltevo.transition.common.constants.CifsConstants;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceCifsUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.shareacls.CifsShareAcls7Mode;
import com.soltevo.transition.file.parsers.shareacls.CifsShareAclsParser;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.util.cifs.CifsUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The instance keeps state between calls. If a later preCheck call has no cluster info, the
 * version flags keep the values from an earlier call, or false if they were never set.
 */
public class CifsShareAclsOperations implements IConfigFileOperations {

    public static final Logger LOGGER = LoggerFactory.getLogger(CifsShareAclsOperations.class);

    /**
     * Shared by both methods. preCheck checks isValid and a non-null getConfigData first, but
     * collectData reads getConfigData and dereferences it without that check.
     */
    private final transient CifsShareAclsParser fileParser;
    /**
     * Loaded once, in the constructor. The keys used here are the two cifs.precheck keys and
     * cifs.collectdata.shareacls. A key missing from the map gives null, and the getResultEntry
     * call chained on it would then fail.
     */
    private transient Map<String, OperationalMessageInfo> cifsOperationalMessageMap;
    /**
     * True when the cluster version is at or past the FS release. It selects the failure.fs.x
     * message and is checked before isClusterSNRelease.
     */
    private boolean isClusterFSorLater;
    /**
     * Checked only when isClusterFSorLater is false. It selects the plain failure message, which
     * gives the management guide as its corrective action.
     */
    private boolean isClusterSNRelease;

    /**
     * parsePrecheckFile is the only call here that can throw the declared
     * TransitionMessagesException, so the object cannot be built without the CIFS message
     * catalogue.
     */
    public CifsShareAclsOperations(CifsShareAclsParser fileParser) throws TransitionMessagesException {
        this.fileParser = fileParser;

        cifsOperationalMessageMap =
                AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CIFS).getOperationalMessageObject();
    }

    /**
     * Returns false, with no result entries, only when transOp is null, the parser is invalid or
     * it holds no config data. In every other case it returns true, and the findings are reported
     * only as result entries.
     */
    @Override
    public boolean preCheck(AbstractOp transOp, boolean isSevenModeOnlyPrecheck) throws TransitionOperationException,
            CredentialBankException, TransitionSessionException {
        // check cache for cluster info
        if (transOp != null && transOp.isClusterInfoAdded()) {
            // Both flags come from the cached cluster version. When cluster info has not been
            // added they are left unchanged.
            isClusterFSorLater = StorageSystemVersionUtils.isClusterFSorLaterRelease(transOp.getSessionInfoCache().getClusterModeVersion());
            isClusterSNRelease = StorageSystemVersionUtils.isClusterSNRelease(transOp.getSessionInfoCache().getClusterModeVersion());
        }
        boolean isValid = true;
        // isValid stays true on this path even when one or both checks end in a failure entry.
        if (transOp != null && fileParser.isValid() && fileParser.getConfigData() != null) {
            CifsShareAcls7Mode shareAcls = fileParser.getConfigData();
            Map<String, CifsShareInfo> transitioningShareInfoMap;
            try {
                // The result is keyed by share name and decides which parsed ACL entries are
                // examined. A ZAPI failure here stops the whole check, unlike collectData, which
                // records a failure entry instead.
                transitioningShareInfoMap =
                        CifsUtil.getTransitioningCifsShareInfo(transOp.getOnTapCifs7ModeOps().fetchCifsShareInfoMap(), transOp
                                .getTransCandidate7ModeVolsInfoMap().keySet());
            } catch (ZapiExecutionException e) {
                // The interface allows only operation-level exceptions, so a failed share listing
                // is passed on wrapped.
                throw new TransitionOperationInternalException(e);
            }
            // Keyed by share name, so it can be matched directly against the transitioning share
            // map.
            Map<String, CifsShareAclInfo> shAclsMap = shareAcls.getCifsShareName2SharesDataMap();

            // Affected shares for the UNIX-style permission check. addAffectedObject may be called
            // more than once for the same share, once for each matching ACL entry.
            Collection<AffectedObject> sharesWithUnixStyleAcls = new ArrayList<>();
            Collection<AffectedObject> sharesWithUnixUserGroupAcls = new ArrayList<>();

            // Maps a volume name to its flagged share names. This feeds the affected common
            // resources in the failure entries.
            Map<String, Set<String>> volumeVsSharesWithUnixStyleAcls = new HashMap<>();
            Map<String, Set<String>> volumeVsSharesWithUnixUserGroupAcls = new HashMap<>();

            for (Map.Entry<String, CifsShareAclInfo> shareAclInfoEntry : shAclsMap.entrySet()) {
                String shareName = shareAclInfoEntry.getKey();
                // Shares that appear in the ACL file but are not on a transitioning volume are
                // skipped without any result.
                if (transitioningShareInfoMap.containsKey(shareAclInfoEntry.getKey())) {
                    // The volume is derived from the share's mount point, so every share on the
                    // same volume is grouped under one key.
                    String volName =
                            CommonUtil.getVolumeNameFromPath(transitioningShareInfoMap.get(shareAclInfoEntry.getKey()).getMountPoint());

                    for (AccessRightsInfo userAclInfo : shareAclInfoEntry.getValue().getUserAclInfo()) {
                        /*
                         *
                         * Share-ACLS with UNIX type permissions
                         */
                        if (CifsConstants.UNIX_STYLE_PERM_LIST.contains(userAclInfo.getAccessRights())) {
                            // Checked for each ACL entry, so a single entry with a UNIX-style
                            // right is enough to flag the share.
                            AffectedObjectUtils.addAffectedObject(sharesWithUnixStyleAcls, new AffectedObject(
                                    EObjectType.CIFS_SHARE, shareName));
                            AffectedResourceCifsUtils.populateVolumeVsSharesMapForAffectedResources(
                                    volumeVsSharesWithUnixStyleAcls, volName, shareName);
                        }

                        /*
                         *
                         * UNIX User/Group as CIFS ACLs
                         */
                        String name = userAclInfo.getUnixGroupName();
                        // A blank name never flags the share, whatever the entry's other fields
                        // hold.
                        if (StringUtils.isNotBlank(name)) {
                            try {
                                // The parse serves only as a test for a numeric ID. For example
                                // "500" parses, so the share is flagged, and "-1" and "+7" also
                                // parse. "staff" throws and is ignored, as does "4294967295",
                                // because it overflows int.
                                Integer.parseInt(name);

                                AffectedObjectUtils.addAffectedObject(sharesWithUnixUserGroupAcls, new AffectedObject(
                                        EObjectType.CIFS_SHARE, shareName));
                                AffectedResourceCifsUtils.populateVolumeVsSharesMapForAffectedResources(
                                        volumeVsSharesWithUnixUserGroupAcls, volName, shareName);
                            } catch (NumberFormatException ne) {
                                /*
                                 * Name of the user or group is configured by
                                 * admin and fetched by parser This will be a
                                 * valid case
                                 */
                            }
                        }

                        // The user name gets the same numeric test. An entry with both a numeric
                        // group and a numeric user calls the add helpers twice for the same share.
                        name = userAclInfo.getUserName();
                        if (StringUtils.isNotBlank(name)) {
                            try {
                                Integer.parseInt(name);

                                AffectedObjectUtils.addAffectedObject(sharesWithUnixUserGroupAcls, new AffectedObject(
                                        EObjectType.CIFS_SHARE, shareName));
                                AffectedResourceCifsUtils.populateVolumeVsSharesMapForAffectedResources(
                                        volumeVsSharesWithUnixUserGroupAcls, volName, shareName);
                            } catch (NumberFormatException ne) {
                                /*
                                 * Name of the user or group is configured by
                                 * admin and fetched by parser This will be a
                                 * valid case
                                 */
                            }
                        }
                    }
                }
            }

            // An empty collection means no transitioning share had a UNIX-style right, so only the
            // success entry is added.
            if (CollectionUtils.isEmpty(sharesWithUnixStyleAcls)) {
                transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.shareacl.unixstyle")
                        .getResultEntry("success"));
            }
            else {
                // The corrective action points to the CIFS management guide for the cluster
                // version. The affected resources are built from the vFiler resource, the
                // volume-to-shares map and the candidate volume-to-aggregate map.
                transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.shareacl.unixstyle")
                        .getResultEntry("failure").withCorrectiveActionOptions(new Object[]{
                                CifsUtil.getManagementGuideCIFS(transOp.getSessionInfoCache().getClusterModeVersion())})
                        .withAffectedObjects(sharesWithUnixStyleAcls).withAffectedCommonResources(
                                AffectedResourceCifsUtils.get7ModeCifsShareARs(transOp.get7ModeVfilerAR(),
                                        volumeVsSharesWithUnixStyleAcls, transOp.getTransCandidateVolumeVsAggregateMap())));
            }

            // Exactly one entry is added. It is the success entry, or one of three failure
            // variants picked by version, with FS-or-later taking precedence over SN.
            if (sharesWithUnixUserGroupAcls.isEmpty()) {
                transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.UnixUserGroupACLs")
                        .getResultEntry("success"));
            }
            else if (isClusterFSorLater) {
                // The message options are the vserver name twice, then the guide reference, in
                // that order, to fill the message's placeholders.
                transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.UnixUserGroupACLs")
                        .getResultEntry("failure.fs.x").withCorrectiveActionOptions(new Object[]{transOp.getVserverName(),
                                transOp.getVserverName(),
                                CifsUtil.getManagementGuideCIFS(transOp.getSessionInfoCache().getClusterModeVersion())})
                        .withAffectedObjects(sharesWithUnixUserGroupAcls)
                        .withAffectedCommonResources(AffectedResourceCifsUtils.get7ModeCifsShareARs(transOp.get7ModeVfilerAR(),
                                volumeVsSharesWithUnixUserGroupAcls, transOp.getTransCandidateVolumeVsAggregateMap())));
            }
            else if (isClusterSNRelease) {
                transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.UnixUserGroupACLs")
                        .getResultEntry("failure").withCorrectiveActionOptions(new Object[]{
                                CifsUtil.getManagementGuideCIFS(transOp.getSessionInfoCache().getClusterModeVersion())})
                        .withAffectedObjects(sharesWithUnixUserGroupAcls)
                        .withAffectedCommonResources(AffectedResourceCifsUtils.get7ModeCifsShareARs(transOp.get7ModeVfilerAR(),
                                volumeVsSharesWithUnixUserGroupAcls, transOp.getTransCandidateVolumeVsAggregateMap())));
            }
            else {
                // Used when neither version flag is set. This variant has no corrective action
                // options.
                transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.UnixUserGroupACLs")
                        .getResultEntry("failure.7mode").withAffectedObjects(sharesWithUnixUserGroupAcls)
                        .withAffectedCommonResources(
                        AffectedResourceCifsUtils.get7ModeCifsShareARs(transOp.get7ModeVfilerAR(),
                                volumeVsSharesWithUnixUserGroupAcls, transOp.getTransCandidateVolumeVsAggregateMap())));
            }
        }
        else {
            // Reached when transOp is null or the parser has no usable data. Nothing is added as a
            // result entry.
            isValid = false;
        }
        return isValid;
    }

    /**
     * Adds no result entry when no share is transitioning. A failure while listing shares adds a
     * single failure entry instead of throwing.
     */
    @Override
    public void collectData(AbstractOp transOp) throws TransitionSessionException, TransitionOperationException,
            CredentialBankException {

        CifsShareAcls7Mode shareAcls = fileParser.getConfigData();
        Map<String, String> sid2name = shareAcls.getSid2name();
        Map<String, CifsShareAclInfo> sharename2sharedataMap = shareAcls.getCifsShareName2SharesDataMap();
        Set<String> cifsSIDSet = new HashSet<>();

        try {
            Map<String, CifsShareInfo> transitioningSharesInfoMap =
                    CifsUtil.getTransitioningCifsShareInfo(transOp.getOnTapCifs7ModeOps().fetchCifsShareInfoMap(), transOp
                            .getTransCandidate7ModeVolsInfoMap().keySet());
            if (MapUtils.isNotEmpty(transitioningSharesInfoMap)) {
                for (Map.Entry<String, CifsShareAclInfo> shareEntry : sharename2sharedataMap.entrySet()) {
                    if (transitioningSharesInfoMap.containsKey(shareEntry.getKey())) {
                        for (AccessRightsInfo rights : shareEntry.getValue().getUserAclInfo()) {
                            if (StringUtils.isNotBlank(rights.getUserName())) {
                                // The name is trimmed before the prefix test. The test is
                                // case-sensitive, so "s-1-5-21" is not collected. The set removes
                                // SIDs that repeat across shares or entries.
                                String sid = rights.getUserName().trim();
                                if (sid.startsWith("S-")) {
                                    cifsSIDSet.add(sid);
                                }
                            }
                        }
                    }
                }

                // Each SID is looked up separately. A failed lookup adds a failure entry and the
                // loop goes on, so a run with some failures still ends with the success entry
                // below.
                for (String sid : cifsSIDSet) {
                    try {
                        String userName = transOp.getOnTapCifs7ModeOps().fetchNameForSid(sid);
                        if (StringUtils.isNotBlank(userName)) {
                            // Only non-blank names are stored, trimmed, in the map returned by
                            // getSid2name. A SID whose lookup returns blank keeps whatever value
                            // that map already held.
                            sid2name.put(sid, userName.trim());
                        }
                    } catch (ZapiExecutionException e) {
                        transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.collectdata.shareacls")
                                .getResultEntry("failure").withDescriptionOptions(new Object[]{
                                        transOp.getvFilerHostName7Mode()}).withMessageOptions(new Object[]{transOp.getvFilerHostName7Mode(),
                                e.getErrorCode(), e.getMessage()}));
                    }
                }
                // Added after the lookup loop whether or not any single lookup failed. The host
                // name fills both the description and the message.
                transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.collectdata.shareacls")
                        .getResultEntry("success").withDescriptionOptions(new Object[]{transOp.getvFilerHostName7Mode()})
                        .withMessageOptions(new Object[]{transOp.getvFilerHostName7Mode()}));

            }
        } catch (ZapiExecutionException e) {
            // Reached only when listing the shares fails. In that case no SIDs are looked up and
            // the success entry is not added.
            transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.collectdata.shareacls")
                    .getResultEntry("failure")
                    .withDescriptionOptions(new Object[]{transOp.getvFilerHostName7Mode()})
                    .withMessageOptions(new Object[]{transOp.getvFilerHostName7Mode(),
                            e.getErrorCode(), e.getMessage()}));
        }
    }
}
