/*
 * Gathers the CIFS settings of a 7-Mode system in its vFiler context and stores them in the
 * session for later transition steps. execute loads the CIFS message catalogue and reads the
 * session's collect config. When that config allows collection, it runs collectors in a fixed
 * order: preferred domain controllers, user mapping, symlinks, options, shares, share ACLs and
 * home directories. Each collector writes into the shared cifsCollectInfo object and adds its own
 * result entries. Every option read goes through collectOptionConfig, which records the option
 * name so that execute can report all collected options in one entry before it stores the config
 * back. Most remote-call failures become warning or failure entries rather than exceptions, so one
 * failing collector does not stop the ones after it.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.ontap.api.cifs.CifsHomedirPathsGetRequest;
import com.soltevo.ontap.api.cifs.CifsHomedirPathsGetResponse;
import com.soltevo.ontap.api.cifs.CifsShareAclInfo;
import com.soltevo.ontap.api.cifs.CifsShareInfo;
import com.soltevo.ontap.api.cifs.CifsShareListIterEndRequest;
import com.soltevo.ontap.api.cifs.CifsShareListIterNextRequest;
import com.soltevo.ontap.api.cifs.CifsShareListIterNextResponse;
import com.soltevo.ontap.api.cifs.CifsShareListIterStartRequest;
import com.soltevo.ontap.api.cifs.CifsShareListIterStartResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.shareacls.CifsShareAcls7Mode;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.configfiles.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.cifs.CifsCollectPojo;
import com.soltevo.transition.operations.util.cifs.CifsCollectPredcEntryConfig;
import com.soltevo.transition.operations.util.cifs.CifsCtaUtil;
import com.soltevo.transition.operations.util.cifs.CifsSymlinkEntry;
import com.soltevo.transition.operations.util.cifs.CifsUsermapEntry;
import com.soltevo.transition.operations.util.cifs.CifsUtil;
import com.soltevo.transition.operations.util.cifs.VscanDetails;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class to start the operation of collecting details about the Cifs configuration.
 *
 */
public final class CifsCollectHandler extends AbstractOp {
    /** Logger instance */
    public static final Logger LOGGER = LoggerFactory.getLogger(CifsCollectHandler.class);

    /** Data structure to hold all operational messages that will be used by CIFS collect phase */
    private transient Map<String, OperationalMessageInfo> cifsOperationalMessageMap;
    /** Data structure to hold all configuration related to CIFS */
    private transient CifsCollectPojo cifsCollectInfo;
    /** Hold ontap options which have been collected */
    private transient Collection<AffectedObject> cifsCollectedOptions = new ArrayList<AffectedObject>();

    /**
     * Create an instance of CifsCollectHandler object
     *
     * @param operationsInfoCache
     *            an instance of operationsInfoCache object
     * @throws com.soltevo.transition.session.exception.TransitionSessionExcep
     *             tion
     * @throws com.soltevo.transition.operations.exception.TransitionOperation
     *             Exception
     * @throws com.soltevo.transition.common.credbank.exception.CredentialBankE
     *             xception
     * @throws ZapiExecutionException
     */
    public CifsCollectHandler(final TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException {
        // All setup is left to AbstractOp; the message map and the collect config stay null until
        // execute runs, so no collector may be called before execute.
        super(operationsInfoCache);
    }

    /**
     * The message map must be loaded first, because every collector looks up its result entries in
     * it under keys such as "cifs.collect.config". When canCollectConfig returns false, nothing is
     * collected, reported or stored.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {
        // Parse and read cifs messages file and populate cifs message map
        cifsOperationalMessageMap =
                JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CIFS).getOperationalMessageObject();

        // marker to continue
        boolean canCollect = false;

        // This first read of the session config is used only to ask whether collection may
        // proceed.
        cifsCollectInfo = CifsCtaUtil.retriveCifsCollectConfig(getSession());

        canCollect = cifsCollectInfo.canCollectConfig();

        if (canCollect) {
            // The config is fetched again here; this instance is the one the collectors fill and
            // the one stored back into the session at the end.
            cifsCollectInfo = CifsCtaUtil.retriveCifsCollectConfig(getSession());

            // Collect CIFS related configuration here

            collectPrefdcConfig();
            collectCifsUserMappingConfig();
            collectSymlinkConfig();

            collectCifsOptionsConfig();

            collectShareConfig();

            // This call must follow collectShareConfig, because isThisShareTransitioned keeps only
            // the ACLs of shares that are already in cifsCollectInfo; if it ran earlier, every ACL
            // would be dropped.
            collectCifsAclConfig();
            collectCifsHomeDirConfig();

            // Report the collected options
            if (!cifsCollectedOptions.isEmpty()) {
                // One summary entry lists every option recorded by collectOptionConfig across all
                // collectors. cifsCollectedOptions is never cleared, so a second execute on the
                // same instance would report the earlier options again.
                addResultEntry(cifsOperationalMessageMap.get("cifs.collect.option")
                        .getResultEntry("success").withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode()).withAffectedObjects(cifsCollectedOptions));
            }

            // Store the collected CIFS info
            CifsCtaUtil.storeCifsCollectConfig(getSession(), cifsCollectInfo);
        }
    }

    /**
     * Collect CIFS Prefdc configuration
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void collectPrefdcConfig() throws CredentialBankException, TransitionOperationException {
        // domainInfo holds the domain entry being built; it is saved to the config only when the
        // next domain header appears or the loop ends.
        CifsCollectPredcEntryConfig domainInfo = null;
        String prefDcString;

        try {
            // The command runs in the vFiler context and returns plain table text, which is parsed
            // line by line below.
            prefDcString = getZapiRunners().execute7ModeVfilerizedSystemCli("cifs prefdc print").getCliOutput();

            // StringTokenizer treats a run of newlines as one delimiter, so blank lines never
            // become tokens.
            StringTokenizer tokenizer = new StringTokenizer(prefDcString, "\n");
            // More than two lines are needed, that is a header, a domain line and a controller
            // line. With two or fewer lines nothing is parsed, and the not-configured entry below
            // follows.
            if (tokenizer.countTokens() > 2) {
                // First line of data is column names for the table
                tokenizer.nextToken();
                while (tokenizer.hasMoreTokens()) {
                    String token = tokenizer.nextToken();
                    // A line ending in a colon opens a new domain, so "CORP:" gives the domain
                    // "CORP". The previous domain is saved first, even if it gathered no
                    // controllers.
                    if (token.endsWith(":")) {
                        if (domainInfo != null) {
                            cifsCollectInfo.getCifsPrefDcConfig().getPrefDcs().add(domainInfo);
                        }

                        domainInfo = new CifsCollectPredcEntryConfig();
                        domainInfo.setDomain(token.substring(0, token.length() - 1));
                    } else {
                        // Controller lines that appear before any domain header are ignored.
                        if (domainInfo != null) {
                            // Controller lines are split on single spaces, and only lines with
                            // exactly two fields count, the second field being the controller. "1
                            // dc1" adds "dc1", while " 1 dc1" splits into three fields because of
                            // the leading space and is ignored.
                            String[] tokens = token.split(" ");
                            if (tokens.length == 2) {
                                domainInfo.getPrefDcs().add(tokens[1]);
                            }
                        }
                    }

                }

                // This flushes the last domain, which has no following header to trigger its save.
                if (domainInfo != null) {
                    cifsCollectInfo.getCifsPrefDcConfig().getPrefDcs().add(domainInfo);
                }

            }

            // A domain counts as configured even with an empty controller list. Only a config with
            // no domains at all gets the plain info entry.
            if (cifsCollectInfo.getCifsPrefDcConfig().getPrefDcs().isEmpty()) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
                        .getResultEntry("not.configured.info")
                        .withDescriptionOptions("preferred Domain-Controller", getvFilerHostName7Mode())
                        .withMessageOptions("preferred Domain-Controller", getvFilerHostName7Mode()));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
                        .getResultEntry("success")
                        .withDescriptionOptions("preferred Domain-Controller", getvFilerHostName7Mode())
                        .withMessageOptions("preferred Domain-Controller", getvFilerHostName7Mode()));
            }

        } catch (ZapiExecutionException e) {
            // The CLI failure happens before any parsing, so no domains are added and only a
            // warning carrying the exception text is reported.
            addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
                    .getResultEntry("zapi.execution.fail.warning")
                    .withDescriptionOptions("preferred Domain-Controller", getvFilerHostName7Mode())
                    .withMessageOptions("preferred Domain-Controller", getvFilerHostName7Mode(), e.getMessage()));
        }

    }

    /**
     * Collect CIFS shares configuration
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void collectShareConfig() throws CredentialBankException, TransitionOperationException {
        // Initialize cifs.shares API to get the 7-Mode list of shares and its
        // attributes
        CifsShareListIterStartRequest shareListStartReq = new CifsShareListIterStartRequest();
        try {
            // Starting the iterator returns a tag and a record count. The next request asks for up
            // to that many records under the same tag.
            CifsShareListIterStartResponse sharesListStartRes =
                    getZapiRunners()
                            .execute7ModeVfilerizedZapi(shareListStartReq);

            // Call the cifs.shares.list.iter.next API to get the 7-Mode CIFS
            // shares
            CifsShareListIterNextRequest shareListNextReq = new CifsShareListIterNextRequest()
                    .withTag(sharesListStartRes.getTag()).withMaximum(sharesListStartRes.getRecords());
            CifsShareListIterNextResponse sharesListNextRes;

            // The keys of the volume map are the 7-Mode volume names that the share paths are
            // matched against.
            Set<String> volList7Mode = getVolumeMap().keySet();

            String mountPath;
            String[] tokens;

            // Pages are fetched until a call returns zero records. Only non-empty pages are
            // filtered into the config.
            do {
                sharesListNextRes = getZapiRunners()
                        .execute7ModeVfilerizedZapi(shareListNextReq);
                if (sharesListNextRes.getRecords().intValue() > 0) {
                    for (CifsShareInfo shareInfo : sharesListNextRes.getCifsShares()) {
                        // Only include shares which belong to matched 7-Mode
                        // volumes
                        // Share string is in format "/vol/<vol name>/..."
                        mountPath = shareInfo.getMountPoint();
                        // "/vol/vol1/dir" splits into "", "vol", "vol1", "dir", so tokens[2] is
                        // the volume name "vol1". The second segment is not checked, and a path
                        // such as "/vol" has only two parts and is skipped.
                        tokens = mountPath.split("/");

                        if (tokens.length >= 3) {
                            if (volList7Mode.contains(tokens[2])) {
                                cifsCollectInfo.getCifsSharesConfig().getCifsShareInfo().add(shareInfo);
                            }
                        }
                    }
                }
                // Iterate until all shares are over
            } while (sharesListNextRes.getRecords().intValue() != 0);

            // Call cifs.shares.list.iter.end API to close the iterator
            CifsShareListIterEndRequest shareListEndReq =
                    new CifsShareListIterEndRequest().withTag(sharesListStartRes.getTag());
            // The iterator is closed with the same tag; this point is reached only when the paging
            // loop finished without an exception.
            getZapiRunners().execute7ModeVfilerizedZapi(shareListEndReq);

            // Finding no shares on matched volumes is reported as a serious warning, stronger than
            // the info entry the other collectors use when something is not configured.
            if (cifsCollectInfo.getCifsSharesConfig().getCifsShareInfo().isEmpty()) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
                        .getResultEntry("not.configured.serious.warning")
                        .withDescriptionOptions("CIFS shares", getvFilerHostName7Mode())
                        .withMessageOptions("CIFS shares", getvFilerHostName7Mode()));
            } else {
                addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
                        .getResultEntry("success")
                        .withDescriptionOptions("CIFS shares", getvFilerHostName7Mode())
                        .withMessageOptions("CIFS shares", getvFilerHostName7Mode()));
            }

        } catch (ZapiExecutionException e) {
            // A failed listing is reported as a serious warning; any shares added before the
            // failure stay in the config.
            addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
                    .getResultEntry("zapi.execution.fail.serious.warning")
                    .withDescriptionOptions("CIFS shares", getvFilerHostName7Mode())
                    .withMessageOptions("CIFS shares", getvFilerHostName7Mode(), e.getMessage()));
        }

        // The three options below are read whether or not the share listing succeeded. Each "on"
        // check ignores case, so "ON" gives true and any other value, including empty, gives
        // false.
        StringBuffer optValue = new StringBuffer();
        // Read cifs.symlinks.enable option value
        if (collectOptionConfig("cifs.symlinks.enable", optValue, true, false)) {
            cifsCollectInfo.getCifsSharesConfig().setCifsSimlinksEnabled(
                    ("on").equalsIgnoreCase(optValue.toString()));
        }

        // Read cifs.oplocks.enable option value
        StringBuffer oplocksEnable = new StringBuffer();
        // Oplocks and show_snapshot also set a collected flag, so a false value can be told apart
        // from an option that was never read. The symlinks option above has no such flag.
        if (collectOptionConfig("cifs.oplocks.enable", oplocksEnable, true, false)) {
            cifsCollectInfo.getOptionsConfig().setCifsOplocksEnable(
                    ("on").equalsIgnoreCase(oplocksEnable.toString()));
            cifsCollectInfo.getOptionsConfig().setCifsOplokcsEnableCollected(true);
        }

        // Read cifs.show_snapshot option value
        StringBuffer showSnapshot = new StringBuffer();
        if (collectOptionConfig("cifs.show_snapshot", showSnapshot, true, false)) {
            cifsCollectInfo.getOptionsConfig().setCifsShowSnapshot(
                    ("on").equalsIgnoreCase(showSnapshot.toString()));
            cifsCollectInfo.getOptionsConfig().setCifsShowSnapshotCollected(true);
        }

    }

    /**
     * Collect CIFS share acls and their associated sid-to-name mapping info.
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws TransitionMessagesException
     */
    private void collectCifsAclConfig() throws CredentialBankException, TransitionOperationException,
            TransitionMessagesException, TransitionSessionException {
        IConfigFileParser fileParser;

        try {
            // The share config file of type ETC_CIFSCONFIG_SHARE_CFG is read for this vFiler
            // through the generic 7-Mode operations and then parsed.
            fileParser =
                    ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_CIFSCONFIG_SHARE_CFG,
                            getOnTapGeneric7ModeOps(), getFilerInfo().getVFilerName());
            // An invalid parse collects nothing and adds no result entry.
            if (fileParser.isValid()) {
                boolean precheckValid = false;
                IConfigFileOperations fileOperations = ConfigFileOperationsFactory.getFileOperationsInstance(fileParser);
                // collectData runs only when preCheck passes with false as its second argument.
                // Both calls receive this handler.
                precheckValid = fileOperations.preCheck(this, false);
                if (precheckValid) {
                    fileOperations.collectData(this);

                    // The cast relies on the parser for this file type returning
                    // CifsShareAcls7Mode; a null value means there is no ACL data to copy.
                    CifsShareAcls7Mode shareAcls = (CifsShareAcls7Mode) fileParser.getConfigData();
                    if (shareAcls != null) {
                        if (!MapUtils.isEmpty(shareAcls.getCifsShareName2SharesDataMap())) {
                            // Each share ACL is kept only if its share name is among the shares
                            // collectShareConfig stored, so ACLs for shares on unmatched volumes
                            // are dropped.
                            for (Map.Entry<String, CifsShareAclInfo> entry : shareAcls
                                    .getCifsShareName2SharesDataMap().entrySet()) {

                                // Add only those share acls whose
                                // corresponding shares are transitioned.
                                if (isThisShareTransitioned(entry.getKey())) {
                                    cifsCollectInfo.getCifsShareName2SharesDataMap().put(entry.getKey(),
                                            entry.getValue());
                                }
                            }
                        }

                        // The SID-to-name map is copied whole rather than filtered by share.
                        // putAll overwrites any SID key that is already present.
                        if (!MapUtils.isEmpty(shareAcls.getSid2name())) {
                            cifsCollectInfo.getSid2name().putAll(shareAcls.getSid2name());
                        }
                    }

                }
            }
        } catch (ZapiExecutionException e) {
            // ZAPI and I/O failures are only logged at debug level, so a failed ACL collection
            // leaves no trace in the result entries.
            LOGGER.debug(e.getMessage(), e);
        } catch (IOException e) {
            LOGGER.debug(e.getMessage(), e);
        }
    }

    /**
     * Method to test whether given share is transitioned or not
     *
     * @param shareName
     *            name of share
     * @return true if transitioned, false otherwise.
     */
    private boolean isThisShareTransitioned(final String shareName) {

        // This is a linear scan with a case-sensitive, null-safe name match, so the ACL filter
        // costs shares times ACL entries comparisons. A null share list yields false.
        boolean transitioned = false;

        // Find whether this share is transitioned or not
        if ((cifsCollectInfo.getCifsSharesConfig() != null)
                && (cifsCollectInfo.getCifsSharesConfig().getCifsShareInfo() != null)) {

            for (CifsShareInfo eachShare : cifsCollectInfo.getCifsSharesConfig().getCifsShareInfo()) {
                if (StringUtils.equals(eachShare.getShareName(), shareName)) {
                    transitioned = true;
                    break;
                }

            }

        }

        return transitioned;
    }

    /**
     * Collect CIFS user mapping configuration
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void collectCifsUserMappingConfig() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        try {
            // The usermap file is read and parsed for this vFiler through the 7-Mode ZAPI runner.
            List<CifsUsermapEntry> usermapList =
                    CifsUtil.readAndParseCifsUsermap(getZapiRunners().getZapiRunner7Mode(),
                            getFilerInfo().getVFilerName());

            if (!usermapList.isEmpty()) {
                // Unsupported entries are dropped without any result entry or log line.
                for (CifsUsermapEntry usermapEntry : usermapList) {
                    // Entries which are not supported are skipped silently

                    if (usermapEntry.supported) {
                        cifsCollectInfo.getUserMapConfig().getUsermapEntryList().add(usermapEntry);
                    }
                }
            }

            // Success is reported only when at least one supported entry is present. An empty
            // usermap adds no entry at all.
            if (!cifsCollectInfo.getUserMapConfig().getUsermapEntryList().isEmpty()) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
                        .getResultEntry("success")
                        .withDescriptionOptions("user-map", getvFilerHostName7Mode())
                        .withMessageOptions("user-map", getvFilerHostName7Mode()));
            }

        } catch (ZapiExecutionException e) {
            // The failure is both reported and logged, and the wafl options below are still read
            // afterwards.
            addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
                    .getResultEntry("failure").withDescriptionOptions("user-map", getvFilerHostName7Mode())
                    .withMessageOptions("user-map", getvFilerHostName7Mode(), e.getMessage()));
            LOGGER.debug(e.getMessage(), e);
        }

        StringBuffer waflNtAdmin = new StringBuffer();
        // wafl.nt_admin_priv_map_to_root is stored as a boolean using the same case-insensitive
        // "on" rule. wafl.default_unix_user below is stored as a raw string.
        if (collectOptionConfig("wafl.nt_admin_priv_map_to_root", waflNtAdmin, true, false)) {
            cifsCollectInfo.getUserMapConfig().setWaflNtAdminPrivMapToRoot(
                    ("on").equalsIgnoreCase(waflNtAdmin.toString()));
        }

        StringBuffer waflUnixUser = new StringBuffer();
        if (collectOptionConfig("wafl.default_unix_user", waflUnixUser, true, false)) {
            cifsCollectInfo.getUserMapConfig().setWalfDefaultUnixUser(waflUnixUser.toString());
        }
    }

    /**
     * Collect CIFS home directory configuration
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void collectCifsHomeDirConfig() throws CredentialBankException, TransitionOperationException {
        // Get the 7-Mode list of home directory paths
        CifsHomedirPathsGetRequest homeDirReq = new CifsHomedirPathsGetRequest();

        try {
            // A single call returns every home-directory path; unlike the share listing, no
            // iterator is used.
            CifsHomedirPathsGetResponse homeDirResponse =
                    getZapiRunners().execute7ModeVfilerizedZapi(
                            homeDirReq);

            List<String> homeDirRes = homeDirResponse.getHomedirPaths();

            // With no paths, only an info log is written and no result entry is added.
            if (CollectionUtils.isEmpty(homeDirRes)) {
                LOGGER.info("No Home-Dir paths found on 7-Mode system");
            } else {
                Set<String> volList7Mode = getVolumeMap().keySet();
                List<String> pathsFor7Vols = new ArrayList<String>();
                for (String homeDirPath : homeDirRes) {
                    // Add home dir path only if it maps onto
                    // migrated volume
                    // homeDir path e.g. /vol/vol1/home

                    String[] tokens = homeDirPath.split("/");

                    // The same volume filter as for shares applies: "/vol/vol1/home" yields
                    // "vol1", and the path is kept only if that volume is in the volume map.
                    if (tokens.length >= 3) {
                        if (volList7Mode.contains(tokens[2])) {
                            pathsFor7Vols.add(homeDirPath);
                        }
                    }
                }

                if (!CollectionUtils.isEmpty(pathsFor7Vols)) {
                    // The path list is replaced rather than appended, and only when at least one
                    // path matched. Otherwise the config is left untouched and no entry is added.
                    cifsCollectInfo.getHomeDirCondig().setHomeDirPaths(pathsFor7Vols);
                    addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
                            .getResultEntry("success")
                            .withDescriptionOptions("home directory", getvFilerHostName7Mode())
                            .withMessageOptions("home directory", getvFilerHostName7Mode()));
                }
            }

        } catch (ZapiExecutionException e) {
            // The failure is both reported and debug-logged, and the name-style option below is
            // still read.
            addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
                    .getResultEntry("failure").withDescriptionOptions("home directory", getvFilerHostName7Mode())
                    .withMessageOptions("home directory", getvFilerHostName7Mode(), e.getMessage()));
            LOGGER.debug(e.getMessage(), e);
        }

        StringBuffer homeDir = new StringBuffer();
        // The name style is stored as the raw option string, with no "on" conversion.
        if (collectOptionConfig("cifs.home_dir_namestyle", homeDir, true, false)) {
            cifsCollectInfo.getHomeDirCondig().setCifsHomeDirNameStyle(homeDir.toString());
        }
    }

    /**
     * Collects symlink configuration
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void collectSymlinkConfig() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        try {
            // Symlink translations are read and parsed for this vFiler through the 7-Mode ZAPI
            // runner.
            List<CifsSymlinkEntry> symlinkList =
                    CifsUtil.readAndParseSymlinkTranslations(getZapiRunners().getZapiRunner7Mode(),
                            getFilerInfo().getVFilerName());

            if (symlinkList.isEmpty()) {
                LOGGER.info("No symlink configured found on 7-Mode storage system");
            } else {
                // Unsupported translations are dropped without any result entry.
                for (CifsSymlinkEntry symlink : symlinkList) {
                    // Symlinks which are not supported are skipped silently

                    if (symlink.supported) {
                        cifsCollectInfo.getSymlinkListConfig().add(symlink);
                    }
                }
            }

            // Success is reported only when the stored list is non-empty after filtering. An empty
            // result adds only an info log.
            if (!cifsCollectInfo.getSymlinkListConfig().isEmpty()) {
                addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
                        .getResultEntry("success")
                        .withDescriptionOptions("symlink translations", getvFilerHostName7Mode())
                        .withMessageOptions("symlink translations", getvFilerHostName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            // The failure is reported but not logged.
            addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
                    .getResultEntry("failure").withDescriptionOptions("symlink translations", getvFilerHostName7Mode())
                    .withMessageOptions("symlink translations", getvFilerHostName7Mode(), e.getMessage()));
        }

    }

    /**
     * Collect virus scan configuration
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void collectVScanConfig() throws CredentialBankException, TransitionOperationException {
        try {
            // Unlike the other file readers in this class, this call is given no vFiler name, only
            // the runner and true.
            VscanDetails vscanDetails = CifsUtil.readAndParseVscan(getZapiRunners().getZapiRunner7Mode(), true);

            // The details are stored and reported only when scanning is enabled; a disabled
            // scanner leaves the config unchanged and adds no entry.
            if (vscanDetails.isVscanEnanled()) {
                cifsCollectInfo.setVscanConfig(vscanDetails);
                addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
                        .getResultEntry("success")
                        .withDescriptionOptions("virus scan", getvFilerHostName7Mode())
                        .withMessageOptions("virus scan", getvFilerHostName7Mode()));
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap.get("cifs.collect.config")
                    .getResultEntry("failure")
                    .withDescriptionOptions("virus scan", getvFilerHostName7Mode())
                    .withMessageOptions("virus scan", getvFilerHostName7Mode(), e.getMessage()));
        }
    }

    /**
     * Collects various cifs options configuration
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void collectCifsOptionsConfig() throws CredentialBankException, TransitionOperationException {

        // Read cifs.gpo.enable option value
        StringBuffer gpoEnable = new StringBuffer();
        // Each option is read independently, so a failed read leaves only its own field unset and
        // does not stop the reads after it.
        if (collectOptionConfig("cifs.gpo.enable", gpoEnable, true, false)) {
            cifsCollectInfo.getOptionsConfig().setCifsGpoEnable(
                    ("on").equalsIgnoreCase(gpoEnable.toString()));
        }

        // Read cifs.smb2.enable option value
        StringBuffer smb2Enable = new StringBuffer();
        if (collectOptionConfig("cifs.smb2.enable", smb2Enable, true, false)) {
            cifsCollectInfo.getOptionsConfig().setCifsSmb2Enable(
                    ("on").equalsIgnoreCase(smb2Enable.toString()));
        }

        // Read cifs.smb2.signing.required option value
        StringBuffer smb2SigningReq = new StringBuffer();
        if (collectOptionConfig("cifs.smb2.signing.required", smb2SigningReq, true, false)) {
            cifsCollectInfo.getOptionsConfig().setCifsSmb2SigningRequired(
                    ("on").equalsIgnoreCase(smb2SigningReq.toString()));
        }

        // Read cifs.wins_servers option value
        StringBuffer winsServers = new StringBuffer();
        // The WINS server list is kept as the raw option string.
        if (collectOptionConfig("cifs.wins_servers", winsServers, true, false)) {
            cifsCollectInfo.getOptionsConfig().setCifsWinsServers(winsServers.toString());
        }

        // Read cifs.grant_implicit_exe_perms option value
        StringBuffer exePerms = new StringBuffer();
        if (collectOptionConfig("cifs.grant_implicit_exe_perms", exePerms, true, false)) {
            cifsCollectInfo.getOptionsConfig().setCifsGrantImplicitExePerms(
                    ("on").equalsIgnoreCase(exePerms.toString()));
        }
    }

    /**
     * Method to collect value of the option
     *
     * @param optionName
     *            name of the option
     * @param optionValue
     *            value of the option
     * @param vfiler
     *            whether option value needs to be read from vfiler context or not
     * @param fallback
     *            whether or not to fall back if option cannot be read via ZAPI
     * @return true if option value has been collected, false otherwise.
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    public boolean collectOptionConfig(final String optionName, final StringBuffer optionValue, final boolean vfiler,
            final boolean fallback) throws TransitionOperationException, CredentialBankException {
        // Every call in this class passes true for vfiler and false for fallback. The caller must
        // pass an empty buffer and read it only when the method returns true.
        boolean collected = false;

        try {
            // getOptionValue fills the caller's buffer and reports whether a value was obtained.
            collected = getOnTapGeneric7ModeOps().getOptionValue(optionName, optionValue, vfiler, fallback);

            // if option value is collected then remember this option
            if (collected) {
                // A successful read is remembered for the summary entry in execute. The list
                // allows duplicates, so reading the same option twice lists it twice.
                cifsCollectedOptions.add(new AffectedObject(EObjectType.CIFS_OPTION, optionName));
            }
        } catch (ZapiExecutionException e) {
            // A ZAPI failure is logged at error level and turned into a false return; the other
            // declared exceptions propagate to the caller.
            LOGGER.error("Could not read the option value for option '" + optionName + "'. Reason : " + e.getMessage(),
                    e);
        }

        return collected;
    }

}
