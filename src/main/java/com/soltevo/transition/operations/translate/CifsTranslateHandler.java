/*
 * Converts a collected CIFS configuration into clustered-mode request objects and saves them back
 * to the session for later stages to run. execute loads the CIFS operational messages, reads the
 * collected configuration, then runs seven translate steps that each read from cifsCollectInfo and
 * append requests to cifsTranslateInfo. Each successful step also records a result entry taken
 * from the message map. The three transient fields are set only by execute, so every private
 * method assumes execute has already filled them. Whether or not collection was possible, the
 * translate object is always stored, with a flag that says whether translation ran.
 */
package com.soltevo.transition.operations.translate;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.ontap.api.cifs.AccessRightsInfo;
import com.soltevo.ontap.api.cifs.CifsDomainPreferredDcAddRequest;
import com.soltevo.ontap.api.cifs.CifsHomeDirectorySearchPathAddRequest;
import com.soltevo.ontap.api.cifs.CifsOptionsModifyRequest;
import com.soltevo.ontap.api.cifs.CifsSecurityModifyRequest;
import com.soltevo.ontap.api.cifs.CifsShareAccessControlCreateRequest;
import com.soltevo.ontap.api.cifs.CifsShareAclInfo;
import com.soltevo.ontap.api.cifs.CifsShareCreateRequest;
import com.soltevo.ontap.api.cifs.CifsShareInfo;
import com.soltevo.ontap.api.cifs.CifsSymlinkCreateRequest;
import com.soltevo.ontap.api.gpo.GpoModifyRequest;
import com.soltevo.ontap.api.namemapping.NameMappingCreateRequest;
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
import com.soltevo.transition.operations.util.cifs.CifsCollectPojo;
import com.soltevo.transition.operations.util.cifs.CifsCollectPredcEntryConfig;
import com.soltevo.transition.operations.util.cifs.CifsCtaUtil;
import com.soltevo.transition.operations.util.cifs.CifsSymlinkEntry;
import com.soltevo.transition.operations.util.cifs.CifsTranslatePojo;
import com.soltevo.transition.operations.util.cifs.CifsUsermapEntry;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs as an operation step. addResultEntry, getSession, getVfiler and getVolumeMap are inherited,
 * not defined here.
 */
public class CifsTranslateHandler extends AbstractOp {

    public static final Logger LOGGER = LoggerFactory.getLogger(CifsTranslateHandler.class);

    /**
     * These four names are the share property strings used in share create requests. The
     * home-directory shares repeat the same strings as literals.
     */
    private static final String OPLOCKS = "oplocks";
    private static final String SHOWSNAPSHOT = "showsnapshot";
    private static final String BROWSABLE = "browsable";
    private static final String CHANGENOTIFY = "changenotify";
    /**
     * Keys looked up in this map are "cifs.translate.config", "cifs.translate.shareacls" and
     * "cifs.translate.option". Each must exist in the parsed CIFS messages file, because the
     * result is dereferenced directly.
     */
    private transient Map<String, OperationalMessageInfo> cifsOperationalMessageMap;
    private transient CifsTranslatePojo cifsTranslateInfo;
    private transient CifsCollectPojo cifsCollectInfo;
    /**
     * Share names whose ACLs are never translated. List.contains is an exact, case-sensitive
     * match, so "home" in lowercase would not be skipped.
     */
    private final transient List<String> shareExcludeList = Arrays.asList("HOME", "ETC$", "C$");

    public CifsTranslateHandler(TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException {
        super(operationsInfoCache);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {

        // The map is parsed before any translate step runs, because every step builds its result
        // entries from it.
        cifsOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CIFS)
                .getOperationalMessageObject();

        cifsCollectInfo = CifsCtaUtil.retriveCifsCollectConfig(getSession());
        // A fresh translate object is created on each run, so requests never build up across
        // repeated executions.
        cifsTranslateInfo = new CifsTranslatePojo();

        // Each step reads only cifsCollectInfo and appends through its own getters on
        // cifsTranslateInfo. The call order therefore mostly decides the order in which result
        // entries are recorded.
        if (cifsCollectInfo.canCollectConfig()) {

            // PrefDc data translate
            translatePrefdcConfig();

            // usermap.cfg data translate
            translateCifsUsermapConfig();

            // symlink translate
            translateSymlinkTranslations();

            // cifs options data translate
            translateCifsOptions();

            // share data translate
            translateShareConfig();

            //share acls data translate
            translateShareAclsConfig();

            // home dir data translate
            translateHomeDirPaths();

            // The flag is set only after every step returns. If a step throws, the store below is
            // skipped entirely.
            cifsTranslateInfo.setConfigTranslated(true);
        } else {
            cifsTranslateInfo.setConfigTranslated(false);
        }
        // This store runs on both branches, so later stages can tell "not collected" apart from
        // "not translated".
        CifsCtaUtil.storeCifsTranslateConfig(getSession(), cifsTranslateInfo);

    }

    /**
     * This method is used create CIFS pref domain list request from the collected info.
     *
     * @throws TransitionOperationException
     */
    private void translatePrefdcConfig() throws TransitionOperationException {

        // getCifsPrefDcConfig must not be null, and this applies even when the list inside it is
        // empty.
        List<CifsCollectPredcEntryConfig> prefDcList = cifsCollectInfo.getCifsPrefDcConfig().getPrefDcs();

        if (CollectionUtils.isEmpty(prefDcList)) {
            LOGGER.info("No prefdc configured collected");

        } else {

            for (CifsCollectPredcEntryConfig prefDcConfig : prefDcList) {

                // One request is created per collected domain, carrying that domain's list of
                // preferred controllers unchanged.
                cifsTranslateInfo.getPerfDcAddReqs().add(
                        new CifsDomainPreferredDcAddRequest().withDomain(prefDcConfig.getDomain())
                                .withPreferredDc(prefDcConfig.getPrefDcs()));
            }

            // A single success entry is recorded no matter how many domains were translated.
            addResultEntry(cifsOperationalMessageMap.get("cifs.translate.config").getResultEntry("success")
                    .withDescriptionOptions(new Object[]{"preferred Domain-Controller"})
                    .withMessageOptions(new Object[]{"preferred Domain-Controller"}));
        }
    }

    /**
     * This method is used create CIFS shares request from the collected info.
     *
     * @throws TransitionOperationException
     */
    private void translateShareConfig() throws TransitionOperationException {

        // Requests are appended directly to the translate object's list, so the later emptiness
        // check below reads the same list.
        List<CifsShareInfo> shareInfoList = cifsCollectInfo.getCifsSharesConfig().getCifsShareInfo();
        List<CifsShareCreateRequest> createShareReqList = cifsTranslateInfo.getSharesCreateReqList();

        if (CollectionUtils.isEmpty(shareInfoList)) {
            LOGGER.debug("No CIFS share information collected to translated it.");
        } else {

            for (CifsShareInfo shareInfo : shareInfoList) {

                CifsShareCreateRequest shareCreateReq = new CifsShareCreateRequest();

                shareCreateReq.setShareName(shareInfo.getShareName());
                shareCreateReq.setPath(shareInfo.getMountPoint());
                // An empty or null description leaves the comment unset rather than setting it to
                // an empty string.
                if ((shareInfo.getDescription() != null) && !shareInfo.getDescription().isEmpty()) {
                    shareCreateReq.setComment(shareInfo.getDescription());
                }

                // Symlinks are enabled when this share is a widelink or when symlinks are enabled
                // globally. A null widelink value counts as false.
                if (((shareInfo.isWidelink() != null) && shareInfo.isWidelink())
                        || cifsCollectInfo.getCifsSharesConfig().isCifsSimlinksEnabled()) {
                    List<String> symlinkProp = new ArrayList<>();
                    symlinkProp.add("enable");
                    shareCreateReq.setSymlinkProperties(symlinkProp);
                }

                // set dir umask
                if (shareInfo.getDirUmask() != null) {
                    // The umask is narrowed to int via intValue. A null umask leaves the request
                    // field unset.
                    shareCreateReq.setDirUmask(shareInfo.getDirUmask().intValue());
                }

                // set file umask
                if (shareInfo.getFileUmask() != null) {
                    shareCreateReq.setFileUmask(shareInfo.getFileUmask().intValue());
                }

                List<String> sharePropertis = new ArrayList<>();

                // Only an explicit false removes browsable. Both null and true keep it.
                if ((shareInfo.isBrowse() == null) || shareInfo.isBrowse()) {
                    sharePropertis.add(BROWSABLE);
                }

                // Oplocks are added only if the option was collected and was also enabled. A value
                // that was never collected is not treated as enabled.
                if (cifsCollectInfo.getOptionsConfig().isCifsOplokcsEnableCollected()
                        && cifsCollectInfo.getOptionsConfig().isCifsOplocksEnable()) {
                    sharePropertis.add(OPLOCKS);
                }

                if (cifsCollectInfo.getOptionsConfig().isCifsShowSnapshotCollected()
                        && cifsCollectInfo.getOptionsConfig().isCifsShowSnapshot()) {
                    sharePropertis.add(SHOWSNAPSHOT);
                }

                // changenotify is added to every share. For example, browse null with oplocks
                // collected and enabled, and showsnapshot not collected, gives [browsable,
                // oplocks, changenotify].
                sharePropertis.add(CHANGENOTIFY);
                shareCreateReq.setShareProperties(sharePropertis);

                createShareReqList.add(shareCreateReq);

            }
            // The list was created fresh in execute and only this loop fills it. So this check is
            // true whenever at least one share was collected.
            if (!cifsTranslateInfo.getSharesCreateReqList().isEmpty()) {

                addResultEntry(cifsOperationalMessageMap.get("cifs.translate.config").getResultEntry("success")
                        .withDescriptionOptions(new Object[]{"CIFS shares"})
                        .withMessageOptions(new Object[]{"CIFS shares"}));
            }
        }
    }

    /**
     * This method translates the collected share acls configuration and adds the resulting requests to
     * cifsTranslateInfo.
     *
     * @throws TransitionOperationException
     */

    private void translateShareAclsConfig() throws TransitionOperationException {

        // The map is keyed by share name, and each value holds that share's per-user access
        // entries.
        Map<String, CifsShareAclInfo> shareAclsData = cifsCollectInfo.getCifsShareName2SharesDataMap();
        if (!MapUtils.isEmpty(shareAclsData)) {

            // Maps collected access-right labels to request permission values. A label that is not
            // listed, such as "nosd", yields a null permission unless it is overridden later.
            Map<String, String> permissionMap = new HashMap<>();
            permissionMap.put("No Access", "no_access");
            permissionMap.put("Read", "read");
            permissionMap.put("Change", "change");
            permissionMap.put("Full Control", "full_control");

            List<CifsShareAccessControlCreateRequest> shareAcls = new ArrayList<>();
            Map<String, String> sid2name = cifsCollectInfo.getSid2name();
            // The trimmed NetBIOS name is used below to strip a local-server prefix from resolved
            // account names. The getter chain must not return null.
            String cifsServer = cifsCollectInfo.getCifsConfig7Mode().getNetbiosServername().trim();
            // SIDs that could not be resolved are gathered here and reported together in a single
            // failure entry after the loop.
            Set<AffectedObject> unresolvedSIDs = new HashSet<>();
            for (Map.Entry<String, CifsShareAclInfo> entry : shareAclsData.entrySet()) {
                String shareName = entry.getKey();
                if (shareExcludeList.contains(shareName)) {
                    // no acls for home and etc$ dirs
                    continue;
                }

                // Shares with a null value or no user entries produce no requests.
                if ((entry.getValue() != null) && !CollectionUtils.isEmpty(entry.getValue().getUserAclInfo())) {

                    for (AccessRightsInfo acl : entry.getValue().getUserAclInfo()) {
                        CifsShareAccessControlCreateRequest aclCreateReq = new CifsShareAccessControlCreateRequest();

                        aclCreateReq.setShare(shareName);
                        aclCreateReq.setPermission(permissionMap.get(acl.getAccessRights()));
                        String cifsUserName = acl.getUserName();
                        if (cifsUserName != null) {
                            // Names starting with "S-" are treated as SIDs and need resolving. Any
                            // other name is checked for being numeric below.
                            if (cifsUserName.startsWith("S-")) {
                                if(cifsUserName.equals("S-NONE")) {
                                    // Only "nosd" on S-NONE produces a request, for everyone with
                                    // full control. This overrides the null permission the map
                                    // gave "nosd". Any other rights on S-NONE are only logged.
                                    if(acl.getAccessRights().equals("nosd")) {
                                        //cifs.everyone transition
                                        aclCreateReq.setUserOrGroup("everyone");
                                        aclCreateReq.setPermission("full_control");
                                        shareAcls.add(aclCreateReq);
                                    } else {
                                        LOGGER.debug(String.format("ACL for user \"S-NONE\" for share \"%s\" on 7-Mode will not be translated to cluster mode as its value is \"%s\".", shareName, acl.getAccessRights()));
                                    }
                                } else {
                                    String domainUser = sid2name.get(cifsUserName);
                                    if (domainUser == null) {
                                        // The ACL for an unresolved SID is dropped, and the SID is
                                        // recorded for the failure entry.
                                        unresolvedSIDs.add(new AffectedObject(EObjectType.CIFS_SID, cifsUserName));
                                    } else {
                                        cifsUserName = domainUser;

                                        // Splits on a single backslash, since the regex "\\\\"
                                        // matches one. For example, "FILER1\alice" with cifsServer
                                        // "filer1" becomes "alice", while "CORP\bob" stays
                                        // "CORP\bob".
                                        String[] tok = domainUser.split("\\\\");
                                        // A resolved name with no backslash has only one token. It
                                        // is not added, so its ACL is dropped without a result
                                        // entry.
                                        if (tok.length > 1) {
                                            if (tok[0].trim().equalsIgnoreCase(cifsServer)) {
                                                cifsUserName = tok[1];
                                            }

                                            aclCreateReq.setUserOrGroup(cifsUserName);
                                            shareAcls.add(aclCreateReq);
                                        }
                                    }
                                }
                            } else {
                                try {
                                    // Numeric names such as "1001" parse successfully and are
                                    // skipped. Only a name that throws NumberFormatException, such
                                    // as "alice", reaches the add below.
                                    Integer.parseInt(cifsUserName);
                                } catch (NumberFormatException ne) {
                                    // Numeric user names are skipped; named users are added
                                    aclCreateReq.setUserOrGroup(cifsUserName);
                                    shareAcls.add(aclCreateReq);
                                }
                            }
                        }
                    }
                }
            }
            // The failure entry is recorded before the success entry, so both can appear in the
            // same run.
            if (!unresolvedSIDs.isEmpty()) {
                List<AffectedObject> sids = new ArrayList<>();
                sids.addAll(unresolvedSIDs);
                addResultEntry(cifsOperationalMessageMap.get("cifs.translate.shareacls")
                        .getResultEntry("failure.sid2name").withAffectedObjects(sids));
            }
            cifsTranslateInfo.getShareAcls().addAll(shareAcls);
            // Success is recorded whenever the ACL map was non-empty, even if no request was
            // produced.
            addResultEntry(cifsOperationalMessageMap.get("cifs.translate.shareacls").getResultEntry("success"));
        }
    }

    /**
     * This method is used create CIFS user-map configuration request which is present in usermap.cfg file.
     *
     * @throws TransitionOperationException
     */
    private void translateCifsUsermapConfig() throws TransitionOperationException {
        // Set by any supported entry, even one whose mapper matches none of the three forms, and
        // also by the administrator mapping.
        boolean translated = false;

        List<CifsUsermapEntry> usermapEntryList = cifsCollectInfo.getUserMapConfig().getUsermapEntryList();

        if (CollectionUtils.isEmpty(usermapEntryList)) {
            LOGGER.debug("nothing to translate as we don't have any usermap entries collected.");

        } else {
            // Iterates the same list again through the getter. Entries not marked supported are
            // skipped without a result entry.
            for (CifsUsermapEntry usermapEntry : cifsCollectInfo.getUserMapConfig().getUsermapEntryList()) {
                if (usermapEntry.supported) {
                    translated = true;
                    // "==" gives one win_unix and one unix_win request from the same pair. "=>"
                    // gives only win_unix, "<=" gives only unix_win, and any other mapper adds
                    // nothing.
                    if ("==".equals(usermapEntry.mapper)) {
                        // Here we are not considering priority, We are considering
                        // same priorty for both windows-to-unix&
                        // unix-to-windows entries.
                        cifsTranslateInfo.getUsermapTransConfig().getNamemapCreateListReq()
                                .add(createWinToUnixMapReq(usermapEntry));
                        cifsTranslateInfo.getUsermapTransConfig().getNamemapCreateListReq()
                                .add(createUnixToWinMapReq(usermapEntry));

                    } else if ("=>".equals(usermapEntry.mapper)) {
                        cifsTranslateInfo.getUsermapTransConfig().getNamemapCreateListReq()
                                .add(createWinToUnixMapReq(usermapEntry));
                    } else if ("<=".equals(usermapEntry.mapper)) {
                        cifsTranslateInfo.getUsermapTransConfig().getNamemapCreateListReq()
                                .add(createUnixToWinMapReq(usermapEntry));
                    }
                }
            }
        }

        // This runs even when the usermap list is empty. For domain "CORP", the pattern becomes
        // "CORP\\administrator" after escaping, and the replacement is "root".
        if (cifsCollectInfo.getUserMapConfig().isWaflNtAdminPrivMapToRoot()) {
            translated = true;
            cifsTranslateInfo.getUsermapTransConfig().getNamemapCreateListReq()
                    .add(createWinToUnixMapReq(cifsCollectInfo.getCifsDomainName() + "\\administrator", "root"));

        }

        if (translated) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.translate.config").getResultEntry("success")
                    .withDescriptionOptions(new Object[]{"user-map"}).withMessageOptions(new Object[]{"user-map"}));
        }
    }

    /**
     * This method creates CIFS home directory paths to request by taking collected home dir paths info.
     *
     * @throws TransitionOperationException
     */
    private void translateHomeDirPaths() throws TransitionOperationException {

        // getHomeDirCondig must not be null even when there are no paths.
        List<String> homeDirPathList = cifsCollectInfo.getHomeDirCondig().getHomeDirPaths();

        if (CollectionUtils.isEmpty(homeDirPathList)) {
            LOGGER.debug("No home-directory paths collected to translate.");
        } else {

            List<CifsHomeDirectorySearchPathAddRequest> req = cifsTranslateInfo.getHomeDirAddReqs();
            for (String path : homeDirPathList) {

                // Here, we are not validating weather CVol or path is exist or not.
                // Path should be "/CVolName" or "/CVolName/qtreeName"

                // Cvol traslate, 7Vol name will be replaced with CVol name.
                String newPath = replace7VolWithCVolNameInPath(path);

                req.add(new CifsHomeDirectorySearchPathAddRequest().withPath(newPath));
            }

            // Success is recorded before the home shares are built, and it is recorded even if the
            // name style matches no branch below.
            addResultEntry(cifsOperationalMessageMap.get("cifs.translate.config").getResultEntry("success")
                    .withDescriptionOptions(new Object[]{"home directory"}).withMessageOptions(new Object[]{"home directory"}));

            // Every home share gets the same fixed list, including oplocks, no matter what the
            // collected oplocks option says, unlike regular shares.
            List<String> shareProperties = new ArrayList<>();

            shareProperties.add("oplocks");
            shareProperties.add("browsable");
            shareProperties.add("changenotify");
            shareProperties.add("homedirectory");

            String homeDirNameStyle = cifsCollectInfo.getHomeDirCondig().getCifsHomeDirNameStyle();
            List<CifsShareCreateRequest> createHomeShareReqList = cifsTranslateInfo.getHomeSharesTransCreateReqList();

            // A blank style is handled like "ntname" and produces five shares. "hidden", "domain"
            // and "mapped" each produce four. Any other style produces no home shares, but the
            // search paths above are still kept.
            if (StringUtils.isBlank(homeDirNameStyle) || homeDirNameStyle.equals("ntname")) {

                createHomeShareReqList.add(
                        new CifsShareCreateRequest().withShareName("%w").withPath("%w").withShareProperties(shareProperties));
                createHomeShareReqList.add(
                        new CifsShareCreateRequest().withShareName("~%w").withPath("%w").withShareProperties(shareProperties));
                createHomeShareReqList.add(
                        new CifsShareCreateRequest().withShareName("~").withPath("%w").withShareProperties(shareProperties));
                createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("CIFS.HOMEDIR").withPath("%w")
                        .withShareProperties(shareProperties));
                createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("~CIFS.HOMEDIR").withPath("%w")
                        .withShareProperties(shareProperties));

            } else if ("hidden".equals(homeDirNameStyle)) {
                createHomeShareReqList.add(
                        new CifsShareCreateRequest().withShareName("%w$").withPath("%w").withShareProperties(shareProperties));
                createHomeShareReqList.add(
                        new CifsShareCreateRequest().withShareName("~").withPath("%w").withShareProperties(shareProperties));
                createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("CIFS.HOMEDIR").withPath("%w")
                        .withShareProperties(shareProperties));
                createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("~CIFS.HOMEDIR").withPath("%w")
                        .withShareProperties(shareProperties));

            } else if ("domain".equals(homeDirNameStyle)) {

                // In the domain style, %d is placed ahead of %w both in the share name and in the
                // path.
                createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("~%d~%w").withPath("%d/%w")
                        .withShareProperties(shareProperties));
                createHomeShareReqList.add(
                        new CifsShareCreateRequest().withShareName("~").withPath("%d/%w").withShareProperties(shareProperties));
                createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("CIFS.HOMEDIR").withPath("%d/%w")
                        .withShareProperties(shareProperties));
                createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("~CIFS.HOMEDIR").withPath("%d/%w")
                        .withShareProperties(shareProperties));

            } else if ("mapped".equals(homeDirNameStyle)) {

                createHomeShareReqList.add(
                        new CifsShareCreateRequest().withShareName("%w").withPath("%u").withShareProperties(shareProperties));
                createHomeShareReqList
                        .add(new CifsShareCreateRequest().withShareName("~").withPath("%u").withShareProperties(shareProperties));
                createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("CIFS.HOMEDIR").withPath("%u")
                        .withShareProperties(shareProperties));
                createHomeShareReqList.add(new CifsShareCreateRequest().withShareName("~CIFS.HOMEDIR").withPath("%u")
                        .withShareProperties(shareProperties));

            }
        }
    }

    /**
     * This method creates CIFS symlink request by invoking converted collected symlink info into request and adds into cifsTranslateInfo
     * object.
     *
     * @throws TransitionOperationException
     */
    private void translateSymlinkTranslations() throws TransitionOperationException {

        // The list may be null or empty. In either case no requests are built, and the final check
        // below finds nothing to report.
        List<CifsSymlinkEntry> symlinkEntryList = cifsCollectInfo.getSymlinkListConfig();
        if (CollectionUtils.isEmpty(symlinkEntryList)) {
            LOGGER.debug("No symlink entries collected to translate.");
        } else {
            for (CifsSymlinkEntry symlinkEntry : cifsCollectInfo.getSymlinkListConfig()) {
                // Entries not marked supported are skipped without a result entry.
                if (symlinkEntry.supported) {
                    boolean symlinkValid = true;
                    CifsSymlinkCreateRequest symlinkCreateReq = new CifsSymlinkCreateRequest();

                    String[] tokens = symlinkEntry.template.split("[*]");
                    if (tokens.length >= 1) {
                        symlinkCreateReq.withUnixPath(tokens[0]);
                    } else {
                        symlinkValid = false;
                    }

                    // Splits on single backslashes. "\\srv\share\dir\*" gives ["", "", "srv",
                    // "share", "dir", "*"], so the server is tokens[2] and the share is tokens[3].
                    tokens = symlinkEntry.result.split("\\\\");
                    if (tokens.length >= 5) {
                        symlinkCreateReq.withCifsServer(tokens[2]);
                        symlinkCreateReq.withShareName(tokens[3]);

                        StringBuffer cifsPath = new StringBuffer();
                        cifsPath.append('/');
                        // The last token is excluded and the middle tokens are joined with
                        // slashes. The example above gives "/dir/", and "\\srv\share\*" gives just
                        // "/".
                        for (int i = 4; i < tokens.length - 1; i++) {
                            cifsPath.append(tokens[i]);
                            cifsPath.append('/');
                        }

                        symlinkCreateReq.withCifsPath(cifsPath.toString());
                    } else {
                        symlinkValid = false;
                    }

                    // An entry whose template or result fails either length check is dropped
                    // without any result entry.
                    if (symlinkValid) {
                        symlinkCreateReq.withLocality("widelink");
                        cifsTranslateInfo.getSymlinkCreateReqList().add(symlinkCreateReq);
                    }
                }
            }
        }

        // This check sits outside the else, but it can only be true when the loop added requests
        // during this run.
        if (!cifsTranslateInfo.getSymlinkCreateReqList().isEmpty()) {

            addResultEntry(cifsOperationalMessageMap.get("cifs.translate.config").getResultEntry("success")
                    .withDescriptionOptions(new Object[]{"symlink translations"})
                    .withMessageOptions(new Object[]{"symlink translations"}));
        }
    }

    /**
     * This method creates CIFS options configuration requests from the collected cifs and wafl options.
     *
     * @throws TransitionOperationException
     */

    private void translateCifsOptions() throws TransitionOperationException {

        // GPO goes into its own request on the options config, separate from the options request
        // built below.
        if (cifsCollectInfo.getOptionsConfig().isCifsGpoEnable()) {
            cifsTranslateInfo.getOptionsTransConfig().setGpoModifyReq(new GpoModifyRequest().withGpoEnabled(true));

            addResultEntry(cifsOperationalMessageMap.get("cifs.translate.option").getResultEntry("success")
                    .withDescriptionOptions(new Object[]{"cifs.gpo.enable", getVfiler()})
                    .withMessageOptions(new Object[]{"cifs.gpo.enable", getVfiler()}));

        }

        CifsOptionsModifyRequest cifsOptions = new CifsOptionsModifyRequest();
        // Records the name of each option that was set on the request. Stored alongside it so
        // later stages know which fields were filled.
        List<AffectedObject> cifsOptionParams = new ArrayList<>();
        String defaultUnixUser = cifsCollectInfo.getUserMapConfig().getWalfDefaultUnixUser();

        // The default UNIX user is set and listed as an affected option, but unlike the other
        // options it records no result entry.
        if (StringUtils.isNotBlank(defaultUnixUser)) {

            cifsOptions.setDefaultUnixUser(defaultUnixUser);
            cifsOptionParams.add(new AffectedObject(EObjectType.CIFS_OPTION, "wafl.default_unix_user"));

        }

        if (cifsCollectInfo.getOptionsConfig().isCifsSmb2Enable()) {
            cifsOptions.setSmb2Enabled(Boolean.TRUE);
            cifsOptionParams.add(new AffectedObject(EObjectType.CIFS_OPTION, "cifs.smb2.enable"));

            addResultEntry(cifsOperationalMessageMap.get("cifs.translate.option").getResultEntry("success")
                    .withDescriptionOptions(new Object[]{"cifs.smb2.enable", getVfiler()})
                    .withMessageOptions(new Object[]{"cifs.smb2.enable", getVfiler()}));

            // Signing is checked only inside the SMB2 branch. If SMB2 is disabled, a collected
            // signing requirement is not translated.
            if (cifsCollectInfo.getOptionsConfig().isCifsSmb2SigningRequired()) {

                CifsSecurityModifyRequest cifsSecurity = new CifsSecurityModifyRequest().withSigningRequired(Boolean.TRUE);

                cifsTranslateInfo.setCifsSecurity(cifsSecurity);

                addResultEntry(cifsOperationalMessageMap.get("cifs.translate.option").getResultEntry("success")
                        .withDescriptionOptions(new Object[]{"cifs.smb2.signing.enable", getVfiler()})
                        .withMessageOptions(new Object[]{"cifs.smb2.signing.enable", getVfiler()}));
            }

        }
        String cifsWinServers = cifsCollectInfo.getOptionsConfig().getCifsWinsServers();
        if ((cifsWinServers != null) && !cifsWinServers.isEmpty()) {

            String ipsString = cifsCollectInfo.getOptionsConfig().getCifsWinsServers();
            String[] ips = ipsString.split(",");
            List<String> ipsList = new ArrayList<>();

            for (int i = 0; i < ips.length; i++) {
                ipsList.add(ips[i].trim());
            }

            // Empty only when the split returned no elements. In that case the option is neither
            // set nor reported.
            if (!ipsList.isEmpty()) {
                cifsOptions.setWinsServers(ipsList);
                cifsOptionParams.add(new AffectedObject(EObjectType.CIFS_OPTION, "cifs.wins_servers"));

                addResultEntry(cifsOperationalMessageMap.get("cifs.translate.option").getResultEntry("success")
                        .withDescriptionOptions(new Object[]{"cifs.wins_servers", getVfiler()})
                        .withMessageOptions(new Object[]{"cifs.wins_servers", getVfiler()}));

            }
        } else {
            LOGGER.debug("No CIFS winservers are collected to translate.");
        }

        if (cifsCollectInfo.getOptionsConfig().isCifsGrantImplicitExePerms()) {
            // The grant option is set to the string "enabled", not a Boolean.
            cifsOptions.setReadGrantsExecute("enabled");
            cifsOptionParams.add(new AffectedObject(EObjectType.CIFS_OPTION, "cifs.grant_implicit_exe_perms"));

            addResultEntry(cifsOperationalMessageMap.get("cifs.translate.option").getResultEntry("success").withDescriptionOptions(
                    new Object[]{"cifs.grant_implicit_exe_perms", getVfiler()}).withMessageOptions(new Object[]{"cifs.grant_implicit_exe_perms", getVfiler()}));
        }

        // The options request is always stored, even when none of its fields were set.
        cifsTranslateInfo.getOptionsTransConfig().setCifsOptions(cifsOptions);
        cifsTranslateInfo.getOptionsTransConfig().setCifsOptionList(cifsOptionParams);

    }

    /**
     * This method converts CifsUsermapEntry to NameMappingCreateRequest win-to-unix type
     *
     * @param usermapEntry
     * @return
     */
    private NameMappingCreateRequest createWinToUnixMapReq(CifsUsermapEntry usermapEntry) {

        // Delegates to the string overload, using the entry's Windows name and UNIX name.
        return createWinToUnixMapReq(usermapEntry.winEntry, usermapEntry.unixEntry);
    }

    /**
     * This method converts win name to unix name of type NameMapingCreateRequest win-to-unix type.
     *
     * @param winEntry
     * @param unixEntry
     * @return
     */
    private NameMappingCreateRequest createWinToUnixMapReq(String winEntry, String unixEntry) {

        // Doubles every backslash, so "CORP\alice" becomes "CORP\\alice". winEntry must not be
        // null.
        String escapedWinEntry = winEntry.replace("\\", "\\\\");

        NameMappingCreateRequest nameMapCreateReq = new NameMappingCreateRequest();

        nameMapCreateReq.withDirection("win_unix");

        // The escaped Windows name is the pattern, and the UNIX name is the replacement.
        nameMapCreateReq.withPattern(escapedWinEntry).withReplacement(unixEntry);

        return nameMapCreateReq;
    }

    /**
     * This method converts CifsUsermapEntry to NameMappingCreateRequest unix-to-win type.
     *
     * @param usermapEntry
     * @return
     */
    private NameMappingCreateRequest createUnixToWinMapReq(CifsUsermapEntry usermapEntry) {

        // Delegates to the string overload with the same argument order as the win-to-unix case.
        return createUnixToWinMapReq(usermapEntry.winEntry, usermapEntry.unixEntry);
    }

    /**
     * This method converts unix name to win name of type NameMapingCreateRequest unix-to-win type.
     *
     * @param winEntry
     * @param unixEntry
     * @return
     */
    private NameMappingCreateRequest createUnixToWinMapReq(String winEntry, String unixEntry) {

        // The Windows name is escaped the same way as in the win-to-unix case, but here it is used
        // as the replacement.
        String escapedWinEntry = winEntry.replace("\\", "\\\\");

        NameMappingCreateRequest nameMapCreateReq = new NameMappingCreateRequest();

        nameMapCreateReq.withDirection("unix_win");

        // The roles are swapped compared with win-to-unix: the UNIX name matches, and the escaped
        // Windows name replaces it.
        nameMapCreateReq.withPattern(unixEntry).withReplacement(escapedWinEntry);

        return nameMapCreateReq;
    }

    /**
     * Replaces the 7-Mode volume name in a path of the form /vol/<7mode_vol_name>/... with the
     * mapped clustered volume name. Paths that are shorter or whose volume has no mapping are
     * returned unchanged.
     *
     * @param path
     * @return
     */
    private String replace7VolWithCVolNameInPath(String path) {
        // "/vol/vol1/qt1" splits into ["", "vol", "vol1", "qt1"], so tokens[2] is the volume name.
        // Trailing empty segments are removed by split.
        String[] tokens = path.split("/");
        String retPath = path;
        if (tokens.length >= 3) {
            // The volume map is keyed by the collected volume name. A miss returns the path
            // unchanged.
            CmodeVolumeInfo newVolInfo = getVolumeMap().get(tokens[2]);
            if (newVolInfo != null) {
                tokens[2] = newVolInfo.getVolumeName();

                StringBuilder sbuf = new StringBuilder();
                // Starts at index 1 to skip the empty token before the leading slash.
                // "/vol/vol1/qt1" mapped to "cvol1" becomes "/vol/cvol1/qt1", and any trailing
                // slash is lost.
                for (int i = 1; i < tokens.length; i++) {
                    sbuf.append("/").append(tokens[i]);
                }
                retPath = sbuf.toString();
            }
        }
        return retPath;
    }
}
