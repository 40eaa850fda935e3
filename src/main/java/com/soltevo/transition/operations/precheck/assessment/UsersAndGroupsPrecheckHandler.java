/*
 * Compares the UNIX users and groups read from the 7-Mode vFiler's parsed passwd and group
 * configuration files with those fetched from the Cluster-Mode vserver, and reports name or ID
 * clashes as precheck failures. execute first loads the CIFS precheck message map, which every
 * reporting step reads, then precheckCmode creates the Cluster-Mode fetch wrapper and runs the
 * group check before the user check. Each check reads the 7-Mode side, then fetches the
 * Cluster-Mode side, and compares only when both succeed. Read and fetch failures are recorded as
 * result entries or logged instead of being thrown, so one failing side only skips its own
 * comparison.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.ontap.api.namemapping.UnixGroupInfo;
import com.soltevo.ontap.api.namemapping.UnixUserInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.groups.GroupAttributes;
import com.soltevo.transition.file.parsers.groups.GroupConfigFileParser;
import com.soltevo.transition.file.parsers.groups.GroupFileData;
import com.soltevo.transition.file.parsers.passwds.PasswdConfigFileParser;
import com.soltevo.transition.file.parsers.passwds.UserAttributes;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.util.UserConfigCloudCMode;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class used to check for any UNIX users and groups that may conflict on the Cluster-Mode system with those that are
 * being transitioned from the 7-Mode system.
 */
public class UsersAndGroupsPrecheckHandler extends AbstractPrecheckOp {

    public final static Logger LOGGER = LoggerFactory.getLogger(UsersAndGroupsPrecheckHandler.class);

    /**
     * Set at the start of execute and read by every result-reporting step below, so those helpers
     * must run only after execute has filled it; each key looked up here must exist in the parsed
     * CIFS message file.
     */
    private transient Map<String, OperationalMessageInfo> cifsOperationalMessageMap;

    /**
     * Stays null until precheckCmode runs; while it is null, getCModeUnixUsers and
     * getCModeUnixGroups return false and the comparisons are skipped. After a successful fetch it
     * also holds the Cluster-Mode users and groups that the comparison loops read.
     */
    private transient UserConfigCloudCMode cgCmode;

    public UsersAndGroupsPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache,
            OptionsPrecheck optionsObject, PrecheckType precheckType, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, precheckType, operation);
    }

    @Override
    public void execute()
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {

        // parse the CIFS precheck messages to get the users and groups error message map
        cifsOperationalMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CIFS)
                .getOperationalMessageObject();

        // The job step is only moved forward for a PRECHECK operation; other operations that reuse
        // this handler run the same checks without touching the job's current step.
        if (getOperation() == TransitionOperation.PRECHECK) {
            getJob().setCurrentStep(OperationStep.PRECHECKS_UNIX_USERS_GROUPS);
        }

        // perform full prechecks only on vservers created during this CBT session or pre-existing in the
        // target.
        // We don't do users/groups prechecks if the target vserver does not exist yet
        if (isFullPrecheck() && SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
            // Both conditions must hold: a partial precheck, or a target vserver that neither
            // already exists nor was created in this session, produces no user or group results at
            // all.
            precheckCmode();
        }
    }

    /*
     * Performs the Cluster-Mode pre-checks for users and groups
     */
    private void precheckCmode()
            throws CredentialBankException, TransitionOperationException, TransitionSessionException {

        // initialize the wrapper used to fetch the Cluster-Mode users and groups
        cgCmode = new UserConfigCloudCMode(this);

        // Groups and users are checked independently, each with its own reads and fetches, so a
        // failure in the group check does not stop the user check.
        precheckUnixGroups();

        precheckUnixUsers();
    }

    /*
     * Checks that there are no duplicate GIDs or name conflicts between the UNIX groups on the 7-Mode and Cluster-Mode
     * systems.
     */
    private void precheckUnixGroups()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException {

        // Null comes back when the group file is missing or could not be read; the problem has
        // already been reported or logged by then.
        GroupFileData unix7ModeGroupsData = get7ModeUnixGroups();
        // An empty 7-Mode group map skips the check entirely, so the Cluster-Mode groups are never
        // fetched in that case.
        if ((unix7ModeGroupsData != null) && MapUtils.isNotEmpty(unix7ModeGroupsData.getGroupsData())) {
            if (getCModeUnixGroups()) {
                Map<Long, UnixGroupInfo> gid2AttribMapCMode = new HashMap<>();
                Map<String, UnixGroupInfo> grpName2AttribMapCMode = new HashMap<>();
                // Cluster-Mode groups are indexed by both GID and name so that each 7-Mode group
                // is matched with two map lookups; a later entry with the same key replaces an
                // earlier one, which does not matter for a presence check.
                for (UnixGroupInfo ugi : cgCmode.getUnixGroups()) {
                    gid2AttribMapCMode.put(ugi.getGroupId(), ugi);
                    grpName2AttribMapCMode.put(ugi.getGroupName(), ugi);
                }
                List<AffectedObject> unixGroupNameConflicts = new ArrayList<>();
                List<AffectedObject> unixGroupIdConflicts = new ArrayList<>();
                for (GroupAttributes uga : unix7ModeGroupsData.getGroupsData().values()) {
                    // Name clashes take priority over GID clashes: with Cluster-Mode group "eng"
                    // at GID 200, a 7-Mode "eng" at GID 100 counts as a name conflict, a 7-Mode
                    // "ops" at GID 200 counts as an ID conflict, and a 7-Mode "eng" at GID 200
                    // counts only as a name conflict.
                    if (grpName2AttribMapCMode.get(uga.getGroupName()) != null) {
                        addAffectedObject(unixGroupNameConflicts,
                                new AffectedObject(EObjectType.UNIX_GROUP, uga.getGroupName()));
                    } else if (gid2AttribMapCMode.get(uga.getGuid()) != null) {
                        addAffectedObject(unixGroupIdConflicts,
                                new AffectedObject(EObjectType.UNIX_GROUP, uga.getGroupName()));
                    }
                }
                // One failure entry per conflict kind, listing every clashing group, with the
                // vserver name filled into both the description and the message.
                if (CollectionUtils.isNotEmpty(unixGroupNameConflicts)) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.unix.group.name.precheck")
                            .getResultEntry("failure")
                            .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName())
                            .withAffectedObjects(unixGroupNameConflicts));
                }
                if (CollectionUtils.isNotEmpty(unixGroupIdConflicts)) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.unix.group.id.precheck")
                            .getResultEntry("failure")
                            .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName())
                            .withAffectedObjects(unixGroupIdConflicts));
                }
            }
        }

    }

    /*
     * Checks that there are no duplicate User IDs or name conflicts between the UNIX users on the 7-Mode and Cluster-
     * Mode systems.
     */
    private void precheckUnixUsers()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException {

        List<UserAttributes> unixUsers7ModeAttributes = get7ModeUnixUsers();
        // A null or empty 7-Mode user list skips the check, so the Cluster-Mode users are never
        // fetched in that case.
        if ((unixUsers7ModeAttributes != null) && !unixUsers7ModeAttributes.isEmpty()) {
            if (getCModeUnixUsers()) {
                Map<Long, UnixUserInfo> uid2AttribMapCMode = new HashMap<>();
                Map<String, UnixUserInfo> userName2AttribMapCMode = new HashMap<>();
                // Cluster-Mode users are indexed by UID and by name; a later user with the same
                // key replaces the earlier one, which is enough for a presence test.
                for (UnixUserInfo uui : cgCmode.getUnixUsers()) {
                    uid2AttribMapCMode.put(uui.getUserId(), uui);
                    userName2AttribMapCMode.put(uui.getUserName(), uui);
                }
                List<AffectedObject> unixUserNameConflicts = new ArrayList<>();
                List<AffectedObject> unixUserIdConflicts = new ArrayList<>();
                for (UserAttributes uUa : unixUsers7ModeAttributes) {
                    // The order here is the reverse of the group check: UID clashes win. With
                    // Cluster-Mode user "bob" at UID 500, a 7-Mode "alice" at UID 500 and a 7-Mode
                    // "bob" at UID 500 are both ID conflicts, while a 7-Mode "bob" at UID 600 is a
                    // name conflict.
                    if (uid2AttribMapCMode.get(uUa.getUserId()) != null) {
                        addAffectedObject(unixUserIdConflicts,
                                new AffectedObject(EObjectType.UNIX_USER, uUa.getUserName()));
                    } else if (userName2AttribMapCMode.get(uUa.getUserName()) != null) {
                        addAffectedObject(unixUserNameConflicts,
                                new AffectedObject(EObjectType.UNIX_USER, uUa.getUserName()));
                    }
                }
                // Name and ID conflicts are reported as separate failure entries, each keyed to
                // its own message in the CIFS message map.
                if (CollectionUtils.isNotEmpty(unixUserNameConflicts)) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.unix.user.name.precheck")
                            .getResultEntry("failure")
                            .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName())
                            .withAffectedObjects(unixUserNameConflicts));
                }
                if (CollectionUtils.isNotEmpty(unixUserIdConflicts)) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.unix.user.id.precheck")
                            .getResultEntry("failure")
                            .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName())
                            .withAffectedObjects(unixUserIdConflicts));
                }
            }
        }

    }

    // adds AffectedObject to the specified list of AffectedObjects without duplicates
    private void addAffectedObject(final List<AffectedObject> affectedObjects, final AffectedObject affectedObject) {

        boolean entryExists = false;

        // Linear scan, so building a list of n objects takes O(n²) comparisons; an empty list adds
        // the object straight away.
        if (CollectionUtils.isNotEmpty(affectedObjects)) {
            for (AffectedObject entry : affectedObjects) {
                // Two objects are treated as the same when their names match and their types have
                // the same enum constant name; StringUtils.equals accepts null names without
                // throwing.
                if (StringUtils.equals(entry.getObjectName(), affectedObject.getObjectName())
                        && StringUtils.equals(entry.getObjectType().name(), affectedObject.getObjectType().name())) {

                    entryExists = true;
                    break;
                }
            }
        }

        if (!entryExists) {
            affectedObjects.add(affectedObject);
        }
    }

    /*
     * Retrieves the UNIX users on the 7-Mode system.
     */
    private List<UserAttributes> get7ModeUnixUsers()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException {

        List<UserAttributes> unixUsersData = null;
        try {
            // The factory picks the parser from the file type, so this cast relies on ETC_PASSWD
            // always giving a PasswdConfigFileParser.
            final PasswdConfigFileParser fileParser = (PasswdConfigFileParser) ConfigFileParserFactory
                    .readAndParseFile(ConfigFileType.ETC_PASSWD, getOnTapGeneric7ModeOps(), getVfiler());
            unixUsersData = fileParser.getConfigData();
            // Lines the parser could not read are reported in a separate invalid-entries result,
            // but the valid users parsed from the same file are still returned and compared.
            if (!fileParser.getInvalidEntries().isEmpty()) {
                Set<AffectedObject> affectedObjects = new HashSet<>();
                for (String invalidEntry : fileParser.getInvalidEntries()) {
                    affectedObjects.add(new AffectedObject(EObjectType.UNIX_USER, invalidEntry));
                }
                addResultEntry(cifsOperationalMessageMap.get("users.groups.precheck.7mode")
                        .getResultEntry("invalid.entries")
                        .withDescriptionOptions("unix users", getvFilerHostName7Mode())
                        .withMessageOptions(ConfigFileType.ETC_PASSWD.getFilePath())
                        .withAffectedObjects(affectedObjects));
            }
        } catch (FileNotFoundException e) {
            // A missing passwd file is only logged at info level; no result entry is added, and
            // the null return makes the user check skip quietly.
            LOGGER.info(ConfigFileType.ETC_PASSWD.getFilePath() + " file not found on the 7-Mode system", e);
        } catch (ZapiExecutionException e) {
            // FileNotFoundException must stay caught before IOException, its superclass; otherwise
            // a missing file would be reported here as an I/O failure. A ZAPI failure is reported
            // with the ZAPI error code and message.
            addResultEntry(cifsOperationalMessageMap.get("users.groups.precheck.7mode")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions("unix users", getvFilerHostName7Mode())
                    .withMessageOptions("unix users", e.getErrorCode(), e.getMessage()));
            LOGGER.error("Exception while trying to retrieve the unix users data from 7-Mode", e);
        } catch (IOException e) {
            addResultEntry(cifsOperationalMessageMap.get("users.groups.precheck.7mode")
                    .getResultEntry("io.exception")
                    .withDescriptionOptions("unix users", getvFilerHostName7Mode())
                    .withMessageOptions("unix users", e.getMessage()));
            LOGGER.error("Exception while trying to retrieve the unix users data from 7-Mode", e);
        }

        // Null after any caught failure; otherwise the parsed users, which may be empty.
        return unixUsersData;
    }

    /*
     * Retrieves the UNIX groups on the 7-Mode system.
     */
    private GroupFileData get7ModeUnixGroups()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException {

        GroupFileData unixGroupsData = null;
        try {
            // Same flow as get7ModeUnixUsers, but for the group file; the cast relies on ETC_GROUP
            // giving a GroupConfigFileParser.
            final GroupConfigFileParser fileParser = (GroupConfigFileParser) ConfigFileParserFactory
                    .readAndParseFile(ConfigFileType.ETC_GROUP, getOnTapGeneric7ModeOps(), getVfiler());
            unixGroupsData = fileParser.getConfigData();
            // Invalid group lines are reported with the group file's path, while the valid groups
            // are still returned for comparison.
            if (!fileParser.getInvalidEntries().isEmpty()) {
                Set<AffectedObject> affectedObjects = new HashSet<>();
                for (String invalidEntry : fileParser.getInvalidEntries()) {
                    affectedObjects.add(new AffectedObject(EObjectType.UNIX_GROUP, invalidEntry));
                }

                addResultEntry(cifsOperationalMessageMap.get("users.groups.precheck.7mode")
                        .getResultEntry("invalid.entries")
                        .withDescriptionOptions("unix groups", getvFilerHostName7Mode())
                        .withMessageOptions(ConfigFileType.ETC_GROUP.getFilePath())
                        .withAffectedObjects(affectedObjects));
            }
        } catch (FileNotFoundException e) {
            // As with the passwd file, a missing group file adds no result entry, so the group
            // check is skipped quietly.
            LOGGER.info(ConfigFileType.ETC_GROUP.getFilePath() + " file not found on the 7-Mode system", e);
        } catch (ZapiExecutionException e) {
            addResultEntry(cifsOperationalMessageMap.get("users.groups.precheck.7mode")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions("unix groups", getvFilerHostName7Mode())
                    .withMessageOptions("unix groups", e.getErrorCode(), e.getMessage()));
            LOGGER.error("Exception while trying to retrieve the unix groups data from 7-Mode", e);
        } catch (IOException e) {
            addResultEntry(cifsOperationalMessageMap.get("users.groups.precheck.7mode")
                    .getResultEntry("io.exception")
                    .withDescriptionOptions("unix groups", getvFilerHostName7Mode())
                    .withMessageOptions("unix groups", e.getMessage()));
            LOGGER.error("Exception while trying to retrieve the unix groups data from 7-Mode", e);
        }

        // Null whenever an exception was caught, which precheckUnixGroups treats the same as
        // having no groups.
        return unixGroupsData;
    }

    /*
     * Retrieves all the Unix users from the Cluster-Mode system.
     */
    private boolean getCModeUnixUsers() throws CredentialBankException, TransitionOperationException {

        // The return value tells the caller whether cgCmode now holds fresh users; it is false
        // when the wrapper was never created or the fetch threw.
        boolean success = false;

        if (cgCmode != null) {
            try {
                cgCmode.fetchUnixUsers();
                success = true;
            } catch (ZapiExecutionException e) {
                // A ZAPI failure on the Cluster-Mode side is reported with the vserver name rather
                // than the 7-Mode host name, so the result shows which system failed.
                addResultEntry(cifsOperationalMessageMap.get("users.groups.precheck.cmode")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions("unix users", getVserverName())
                        .withMessageOptions("unix users", e.getErrorCode(), e.getMessage()));
                LOGGER.error("Error getting the Unix users from the Cluster-Mode", e);
            }
        }

        return success;
    }

    /*
     * Retrieves all the Unix groups from the Cluster-Mode system.
     */
    private boolean getCModeUnixGroups() throws CredentialBankException, TransitionOperationException {

        // Mirrors getCModeUnixUsers: it returns true only after fetchUnixGroups finishes without a
        // ZAPI error, and the fetched groups are then read back through cgCmode.getUnixGroups.
        boolean success = false;

        if (cgCmode != null) {
            try {
                cgCmode.fetchUnixGroups();
                success = true;
            } catch (ZapiExecutionException e) {
                addResultEntry(cifsOperationalMessageMap.get("users.groups.precheck.cmode")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions("unix groups", getVserverName())
                        .withMessageOptions("unix groups", e.getErrorCode(), e.getMessage()));
                LOGGER.error("Error getting the Unix groups from the Cluster-Mode", e);
            }
        }

        return success;
    }

}
