/*
 * Runs CIFS share ACL checks and data collection on share ACLs parsed from a 7-Mode configuration
 * file, limited to shares that sit on volumes chosen for transition. preCheck walks each
 * transitioning share's ACL entries and flags a share if an entry has an access right in the
 * Unix-style permission list, or if its user or group name parses as an integer. It adds one
 * success or failure result per check, and failures list the affected shares grouped by volume.
 * collectData gathers SID-shaped user names from the same shares, asks the 7-Mode system for each
 * SID's name and puts the names found into the parsed data's SID-to-name map. Both methods take
 * their result messages from a map loaded once in the constructor.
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
 * Implements and provides necessary operations that can be run on the CIFS share ACLs configuration file.
 * 
 *
 */

public class CifsShareAclsOperations implements IConfigFileOperations
{

    public static final Logger LOGGER = LoggerFactory.getLogger(CifsShareAclsOperations.class);
    /**
     * Supplies the parsed ACL data through getConfigData; preCheck only uses it when isValid()
     * returns true.
     */
    private final transient CifsShareAclsParser fileParser;
    /* Operational messages of the CIFS messages file */
    private transient Map<String, OperationalMessageInfo> cifsOperationalMessageMap;

    public CifsShareAclsOperations(CifsShareAclsParser fileParser) throws TransitionMessagesException
    {
        this.fileParser = fileParser;
        // Loaded at construction, so a TransitionMessagesException means no instance is created;
        // the later lookups assume the keys "cifs.precheck.shareacl.unixstyle",
        // "cifs.precheck.UnixUserGroupACLs" and "cifs.collectdata.shareacls" exist in this map.
        this.cifsOperationalMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CIFS)
                .getOperationalMessageObject();
    }

    /**
     * Checks for Unix-Style ACLs and Unix user/group ACLs in CIFS Share ACLs.
     * 
     * @param transOp
     * @param isSevenModeOnlyPrecheck
     * @return false if the operation or the parsed configuration data is not available
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws ZapiExecutionException 
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean preCheck(AbstractOp transOp, boolean isSevenModeOnlyPrecheck) throws TransitionOperationException, CredentialBankException, TransitionSessionException, ZapiExecutionException
    {
        // Stays true whenever the checks run; their outcome is reported through result entries on
        // transOp, not through this return value.
        boolean isValid = true;
        if (transOp != null && fileParser.isValid() && fileParser.getConfigData() != null)
        {
            CifsShareAcls7Mode shareAcls = fileParser.getConfigData();
            // Share info fetched from the 7-Mode system, filtered to shares on
            // transition-candidate volumes and keyed by share name, so it can be matched against
            // the ACL map's keys.
            Map<String, CifsShareInfo> transitioningShareInfoMap = CifsUtil.getTransitioningCifsShareInfo(
                    transOp.getOnTapCifs7ModeOps().fetchCifsShareInfoMap(), transOp.getTransCandidate7ModeVolsInfoMap()
                            .keySet());
            Map<String, CifsShareAclInfo> shAclsMap = shareAcls.getCifsShareName2SharesDataMap();            
            
         // Check for Unix style ACLs in Share ACLs
            Collection<AffectedObject> sharesWithUnixStyleAcls = new ArrayList<>();;
            Collection<AffectedObject> sharesWithUnixUserGroupAcls = new ArrayList<>();;
            // Volume name to share names; these maps feed the 7-Mode affected resources of the
            // matching failure entry.
            Map<String, Set<String>> volumeVsSharesWithUnixStyleAcls = new HashMap<>();
            Map<String, Set<String>> volumeVsSharesWithUnixUserGroupAcls = new HashMap<>();
            String volName;
            for (Map.Entry<String, CifsShareAclInfo> shareAclInfoEntry : shAclsMap.entrySet())
            {
                String shareName = shareAclInfoEntry.getKey();                
                // Shares present in the ACL file but not transitioning are skipped and never
                // appear in either result.
                if (transitioningShareInfoMap.containsKey(shareAclInfoEntry.getKey()))
                {
                 // The volume is derived once per share from its mount point and is reused for
                 // every ACL entry of that share.
                 volName = CommonUtil.getVolumeNameFromPath(transitioningShareInfoMap.get(shareAclInfoEntry.getKey()).getMountPoint());
                    for (AccessRightsInfo userAclInfo : shareAclInfoEntry.getValue().getUserAclInfo())                        
                    {
                        // One entry with a right in the Unix-style list is enough to flag the
                        // share; the share and its volume mapping are recorded together.
                        if (CifsConstants.UNIX_STYLE_PERM_LIST.contains(userAclInfo.getAccessRights()))
                        {
                            AffectedObjectUtils.addAffectedObject(sharesWithUnixStyleAcls, new AffectedObject(EObjectType.CIFS_SHARE, shareName));
                            AffectedResourceCifsUtils.populateVolumeVsSharesMapForAffectedResources(volumeVsSharesWithUnixStyleAcls, volName, shareName);
                        }
                        // A purely numeric group name such as "1001" is taken as a Unix id and
                        // flags the share; a name like "staff" throws NumberFormatException and is
                        // ignored. Integer.parseInt also accepts "-5", but rejects "4294967295"
                        // because it is above 2147483647.
                        String name = userAclInfo.getUnixGroupName();
                        if(StringUtils.isNotBlank(name))
                        {                        
                            try
                            {                            
                                Integer.parseInt(name);
                                AffectedObjectUtils.addAffectedObject(sharesWithUnixUserGroupAcls,new AffectedObject(EObjectType.CIFS_SHARE, shareName));
                                AffectedResourceCifsUtils.populateVolumeVsSharesMapForAffectedResources(volumeVsSharesWithUnixUserGroupAcls, volName, shareName);
                            }
                            catch (NumberFormatException ne)
                            {
                                // not a numeric Unix group id
                            }
                        }
                            // The user name gets the same numeric test, independently of the group
                            // name, so either one alone flags the share.
                            name = userAclInfo.getUserName();
                        if(StringUtils.isNotBlank(name))
                        {
                        try
                        {
                            Integer.parseInt(name);
                            AffectedObjectUtils.addAffectedObject(sharesWithUnixUserGroupAcls,new AffectedObject(EObjectType.CIFS_SHARE, shareName));
                            AffectedResourceCifsUtils.populateVolumeVsSharesMapForAffectedResources(volumeVsSharesWithUnixUserGroupAcls, volName, shareName);
                        }
                        catch (NumberFormatException ne)
                        {
                            // not a numeric Unix user id
                        }
                        }          
                    }
                }                
            }
            
            //UnixStyleACLs
            if (CollectionUtils.isEmpty(sharesWithUnixStyleAcls))
            {
                // No share matched, so a single success entry is added.
                transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.shareacl.unixstyle").getResultEntry("success"));
            }
            else
            {
                // The failure entry carries the CIFS management guide reference for the cluster
                // version as a corrective action. It also holds the flagged shares and the 7-Mode
                // affected resources, built from the volume-to-shares map and the
                // volume-to-aggregate map.
                transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.shareacl.unixstyle")
                        .getResultEntry("failure")
                        .withCorrectiveActionOptions(new Object[] {CifsUtil.getManagementGuideCIFS(transOp.getSessionInfoCache().getClusterModeVersion())})
                        .withAffectedObjects(sharesWithUnixStyleAcls)
                        .with7ModeAffectedResources(AffectedResourceCifsUtils.get7ModeCifsShareARs(transOp.get7ModeBaseAffectedResource(),
                                volumeVsSharesWithUnixStyleAcls, transOp.getTransCandidateVolumeVsAggregateMap())));
            }
            
            // Share ACL with Unix style user/group
            if (sharesWithUnixUserGroupAcls.isEmpty())
            {
                // This check is reported separately from the Unix-style check, so whenever
                // preCheck runs, both a Unix-style entry and a user/group entry are added.
                transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.UnixUserGroupACLs")
                        .getResultEntry("success"));
            }
            else
            {
                transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.precheck.UnixUserGroupACLs")
                        .getResultEntry("failure")
                        .withCorrectiveActionOptions(new Object[] {CifsUtil.getManagementGuideCIFS(transOp.getSessionInfoCache().getClusterModeVersion())})
                        .withAffectedObjects(sharesWithUnixUserGroupAcls)
                        .with7ModeAffectedResources(AffectedResourceCifsUtils.get7ModeCifsShareARs(transOp.get7ModeBaseAffectedResource(),
                                volumeVsSharesWithUnixUserGroupAcls, transOp.getTransCandidateVolumeVsAggregateMap())));

            }
           
        }
        else
        {
            // No result entries are added on this path.
            isValid = false;
        }
        return isValid;
    }

    /**
     * Collects distinct SIDs from ACL user names on transitioning shares, looks up each one on the
     * 7-Mode system and stores the names found. It adds result entries under
     * "cifs.collectdata.shareacls".
     */
    @Override
    public void collectData(AbstractOp transOp) throws TransitionSessionException, TransitionOperationException,
            CredentialBankException
    {
        // Find names for the SIDs of domain users in the CIFS share ACLs
        // and store them in the SID-to-name map.
        
        CifsShareAcls7Mode shareAcls = fileParser.getConfigData();
        // Names found are put into the map returned here, which the parsed ACL data exposes.
        Map<String, String> sid2name = shareAcls.getSid2name();
        Map<String, CifsShareAclInfo> sharename2sharedataMap = shareAcls.getCifsShareName2SharesDataMap();
        // A set, so a SID used in several entries or shares is looked up only once.
        Set<String> cifsSIDSet = new HashSet<>();
        String userName;
        String sid;
        try
        {
            Map<String, CifsShareInfo> transitioningSharesInfoMap = CifsUtil.getTransitioningCifsShareInfo(
                    transOp.getOnTapCifs7ModeOps().fetchCifsShareInfoMap(), transOp.getTransCandidate7ModeVolsInfoMap()
                            .keySet());
            
            // With no transitioning shares, no lookups happen and no result entry is added.
            if (MapUtils.isNotEmpty(transitioningSharesInfoMap))
            {
                for (Map.Entry<String, CifsShareAclInfo> shareEntry : sharename2sharedataMap.entrySet())
                {
                    if (transitioningSharesInfoMap.containsKey(shareEntry.getKey()))
                    {
                        for (AccessRightsInfo rights : shareEntry.getValue().getUserAclInfo())
                        {
                            if (StringUtils.isNotBlank(rights.getUserName()))
                            {
                                sid = rights.getUserName().trim();
                                // Only trimmed user names starting with "S-" count as SIDs; plain
                                // account names are skipped.
                                if (sid.startsWith("S-"))
                                {
                                    cifsSIDSet.add(sid);
                                }
                            }
                        }
                    }
                }
                // populate SID-Name map.
                for (String s : cifsSIDSet)
                {
                    try
                    {
                        // A failed lookup adds a failure entry for that SID and the loop goes on
                        // with the remaining SIDs.
                        userName = transOp.getOnTapCifs7ModeOps().fetchNameForSid(s);
                        if (StringUtils.isNotBlank(userName))
                        {
                            // Blank names are not stored; stored names are trimmed.
                            sid2name.put(s, userName.trim());
                        }
                    }
                    catch (ZapiExecutionException e)
                    {
                        transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.collectdata.shareacls")
                                .getResultEntry("failure")
                                .withDescriptionOptions(new Object[] {transOp.getvFilerHostName7Mode()})
                                .withMessageOptions(new Object[] {transOp.getvFilerHostName7Mode(), e.getErrorCode(),
                                        e.getMessage()}));                   
                    }
                }
                 
                // Added once after the loop, so a success entry follows even when some SID lookups
                // added failure entries.
                transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.collectdata.shareacls")
                        .getResultEntry("success")
                        .withDescriptionOptions(new Object[] {transOp.getvFilerHostName7Mode()})
                        .withMessageOptions(new Object[] {transOp.getvFilerHostName7Mode()}));
            }
        }
        catch (ZapiExecutionException e)
        {
            // Reached when fetching the share info fails; then no SIDs are looked up and no
            // success entry is added.
            transOp.addResultEntry(cifsOperationalMessageMap.get("cifs.collectdata.shareacls")
                    .getResultEntry("failure")
                    .withDescriptionOptions(new Object[] {transOp.getvFilerHostName7Mode()})
                    .withMessageOptions(new Object[] {transOp.getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()}));
        }
    }
}
