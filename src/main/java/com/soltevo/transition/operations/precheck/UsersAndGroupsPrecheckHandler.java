/*
 * Checks whether the Unix groups and users parsed from the 7-Mode group and passwd configuration
 * files can move onto the target cluster vserver without colliding with the ones already there,
 * and records each problem as a precheck result entry. execute loads the CIFS message definitions.
 * Then, for a full precheck against an existing or created vserver, it runs the group check before
 * the user check. The group check compares each 7-Mode group by name and gid against the cluster's
 * groups and keeps the clean ones in a gid-keyed map. The user check reads that map, so a user
 * whose 7-Mode group was rejected is rejected too. Failures to read either side are recorded as
 * result entries or logged rather than thrown, and the affected comparison is skipped.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.ontap.api.namemapping.UnixGroupInfo;
import com.soltevo.ontap.api.namemapping.UnixUserInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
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
import com.soltevo.transition.operations.result.container.generated.UnixUsersGroupsResultContainer;
import com.soltevo.transition.operations.util.UserConfigCloudCMode;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides the CIFS transitoin precheck utlities for the users and
 * groups transition.
 *
 */
public class UsersAndGroupsPrecheckHandler extends AbstractPrecheckOp {

    public static final Logger LOGGER = LoggerFactory.getLogger(UsersAndGroupsPrecheckHandler.class);
    /**
     * Message definitions from the CIFS precheck file, keyed by message id such as
     * cifs.unix.group.name.precheck. It is set at the start of execute, and every helper
     * dereferences it when adding a result entry, so no helper may run before execute has loaded
     * it.
     */
    private transient Map<String, OperationalMessageInfo> cifsOperationalMessageMap;
    /**
     * Cluster-side source of Unix users and groups, created in precheckCmode. Its getUnixUsers and
     * getUnixGroups lists are read only after the matching fetch call returned without a ZAPI
     * error.
     */
    private transient UserConfigCloudCMode cgCmode;
    /**
     * 7-Mode groups that collide with no cluster group by name or gid, keyed by gid. It is filled
     * by precheckUnixGroups and read by precheckUnixUsers. If two 7-Mode groups share a gid, the
     * one seen later in iteration replaces the earlier.
     */
    private final transient Map<Integer, GroupAttributes> transitioningUnixGroupsIdMap = new HashMap<Integer, GroupAttributes>();
    /**
     * All 7-Mode groups as parsed, kept so the user check can tell a group that does not exist
     * from one that was rejected. It stays null when the group file could not be read or held no
     * groups, and then no user is flagged for its group.
     */
    private transient Map<String, GroupAttributes> unixGroupsInfoMap;

    /**
     * Passes everything to the base precheck operation; none of this class's own fields is set
     * until execute runs.
     */
    public UsersAndGroupsPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache,
            OptionsPrecheck optionsObject, boolean isSevenModeOnlyPrecheck, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
    }

    /**
     * Creates the handler for callers that collect the results in a {@link UnixUsersGroupsResultContainer}. This handler
     * adds its result entries to the job itself (through addResultEntry), so the container is left as it is.
     */
    public UsersAndGroupsPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean sevenModeOnlyPrecheck, UnixUsersGroupsResultContainer resultContainer, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException, JobManagerException, TransitionMessagesException {
        // Loaded first because both 7-Mode readers and both cluster fetchers report their failures
        // through entries from this map.
        cifsOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(
                JsonMessagesFileTypes.CIFS).getOperationalMessageObject();

        // The job's current step is moved only for a standalone precheck; for any other operation
        // it is left unchanged here.
        if (getOperation() == TransitionOperation.PRECHECK) {
            getJob().setCurrentStep(OperationStep.PRECHECKS_UNIX_USERS_GROUPS);
        }

        // Cluster conflicts are checked only on a full precheck whose target vserver already
        // exists or was created. Otherwise execute does nothing beyond loading messages and
        // setting the step, and no 7-Mode file is read.
        if (isFullPrecheck() && SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
            precheckCmode();
        }
    }

    private void precheckCmode() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException {
        // A fresh fetcher is built for each run from this handler. Groups must be checked before
        // users because the user check reads transitioningUnixGroupsIdMap and unixGroupsInfoMap,
        // which only the group check fills.
        cgCmode = new UserConfigCloudCMode(this);
        precheckUnixGroups();
        precheckUnixUsers();
    }

    private void precheckUnixGroups() throws TransitionOperationException, CredentialBankException,
            TransitionSessionException {
        // good to go if there are no Unix groups in 7-Mode
        GroupFileData unix7ModeGroupsData = get7ModeUnixGroups();
        // A null result means the group file was missing or unreadable, which has already been
        // reported or logged; an empty result means there is nothing to move. In either case no
        // cluster call is made and unixGroupsInfoMap stays unset.
        if ((unix7ModeGroupsData != null) && !unix7ModeGroupsData.getGroupsData().isEmpty()) {
            unixGroupsInfoMap = unix7ModeGroupsData.getGroupsData();
            // If the cluster groups cannot be fetched, the failure is already recorded and the
            // comparison is skipped, leaving transitioningUnixGroupsIdMap empty.
            if (getCModeUnixGroups()) {

                // Two indexes over the cluster groups, by gid and by name, so each 7-Mode group
                // costs two map lookups. The gid is unboxed with intValue and boxed again as an
                // Integer key, so lookups with the 7-Mode int gid match by value.
                Map<Integer, UnixGroupInfo> gid2AttribMapCMode = new HashMap<Integer, UnixGroupInfo>();
                Map<String, UnixGroupInfo> grpName2AttribMapCMode = new HashMap<String, UnixGroupInfo>();
                for (UnixGroupInfo ugi : this.cgCmode.getUnixGroups()) {
                    gid2AttribMapCMode.put(ugi.getGroupId().intValue(), ugi);
                    grpName2AttribMapCMode.put(ugi.getGroupName(), ugi);
                }

                List<AffectedObject> unixGroupNameConflicts = new ArrayList<AffectedObject>();
                List<AffectedObject> unixGroupIdConflicts = new ArrayList<AffectedObject>();

                /*
                 * go thru each of the Unix group and see if there is a conflict
                 * in name or gid
                 */
                for (Map.Entry<String, GroupAttributes> entry : unix7ModeGroupsData.getGroupsData().entrySet()) {
                    // Branch order decides the report. A group that clashes on both name and gid
                    // is listed only as a name conflict, and the gid branch is reached only when
                    // the gid alone clashes. Example: against cluster group staff with gid 60,
                    // 7-Mode staff with gid 50 is a name conflict, eng with gid 60 is a gid
                    // conflict, and ops with gid 70 is kept for transition.
                    GroupAttributes uga = entry.getValue();
                    // no conflicts
                    if ((gid2AttribMapCMode.get(uga.getGuid()) == null)
                            && (grpName2AttribMapCMode.get(uga.getGroupName()) == null)) {
                        transitioningUnixGroupsIdMap.put(uga.getGuid(), uga);
                    } else if (grpName2AttribMapCMode.get(uga.getGroupName()) != null) {
                        // conflict with a group name in cluster mode
                        unixGroupNameConflicts.add(new AffectedObject(EObjectType.UNIX_GROUP, uga.getGroupName()));
                    } else if (gid2AttribMapCMode.get(uga.getGuid()) != null) {
                        // conflict with a group gid in cluster mode
                        unixGroupIdConflicts.add(new AffectedObject(EObjectType.UNIX_GROUP, uga.getGroupName()));
                    }
                }

                // At most one failure entry per conflict kind, listing every group in that kind;
                // both the description and the message are filled with the vserver name.
                if (!unixGroupNameConflicts.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.unix.group.name.precheck")
                            .getResultEntry("failure").withDescriptionOptions(getVserverName())
                            .withMessageOptions(getVserverName()).withAffectedObjects(unixGroupNameConflicts));
                }

                if (!unixGroupIdConflicts.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.unix.group.id.precheck").getResultEntry("failure")
                            .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName())
                            .withAffectedObjects(unixGroupIdConflicts));
                }
            }
        }
    }

    private void precheckUnixUsers() throws TransitionOperationException, CredentialBankException,
            TransitionSessionException {

        // Null when the passwd file was missing or unreadable. As in the group check, a null or
        // empty list skips the cluster fetch entirely.
        List<UserAttributes> unixUsers7ModeAttributes = get7ModeUnixUsers();
        // good to go if there are no Unix users in 7-Mode
        if ((unixUsers7ModeAttributes != null) && !unixUsers7ModeAttributes.isEmpty()) {
            // A failed cluster user fetch has already been recorded by getCModeUnixUsers, so no
            // user conflicts are reported in that case.
            if (getCModeUnixUsers()) {

                // The same double index as for groups, built over the cluster users by uid and by
                // name.
                Map<Integer, UnixUserInfo> uid2AttribMapCMode = new HashMap<Integer, UnixUserInfo>();
                Map<String, UnixUserInfo> userName2AttribMapCMode = new HashMap<String, UnixUserInfo>();

                for (UnixUserInfo uui : this.cgCmode.getUnixUsers()) {
                    uid2AttribMapCMode.put(uui.getUserId().intValue(), uui);
                    userName2AttribMapCMode.put(uui.getUserName(), uui);
                }

                List<AffectedObject> unixUserNameConflicts = new ArrayList<AffectedObject>();
                List<AffectedObject> unixUserIdConflicts = new ArrayList<AffectedObject>();
                List<AffectedObject> unixUserGroupIdConflicts = new ArrayList<AffectedObject>();

                // Each user lands in at most one list, checked in this order. A user whose 7-Mode
                // group is not transitioning is reported only for that, even if its uid or name also
                // collides. This map is filled only by precheckUnixGroups, so that must run first.
                // If the cluster groups could not be fetched, the map stays empty and every user
                // whose group exists in 7-Mode is reported here.
                for (UserAttributes uUa : unixUsers7ModeAttributes) {
                    // The group test needs both halves. A gid that is absent from
                    // transitioningUnixGroupsIdMap and also absent from the 7-Mode group data is
                    // not a rejected group, so that user falls through to the uid and name checks.
                    // Example: user alice with gid 50, where 7-Mode group 50 clashed, is a gid
                    // conflict; user bob with gid 900 and no 7-Mode group 900 is checked only for
                    // uid and name.
                    if (transitioningUnixGroupsIdMap.get(uUa.getGroupId()) == null
                            && doesUnixGroupExistsIn7Mode(unixGroupsInfoMap, uUa.getGroupId())) {
                        // the user's group is not being transitioned, so the
                        // user cannot be transitioned either
                        unixUserGroupIdConflicts.add(new AffectedObject(EObjectType.UNIX_USER, uUa.getUserName()));
                    } else if (uid2AttribMapCMode.get(uUa.getUserId()) != null) {
                        // collison in user id
                        unixUserIdConflicts.add(new AffectedObject(EObjectType.UNIX_USER, uUa.getUserName()));
                    } else if (userName2AttribMapCMode.get(uUa.getUserName()) != null) {
                        // collision in user name
                        unixUserNameConflicts.add(new AffectedObject(EObjectType.UNIX_USER, uUa.getUserName()));
                    }
                }

                // Entries are added in the order name, uid, gid, each only when its list is
                // non-empty, and each lists every user in it.
                if (!unixUserNameConflicts.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.unix.user.name.precheck")
                            .getResultEntry("failure").withDescriptionOptions(getVserverName())
                            .withMessageOptions(getVserverName()).withAffectedObjects(unixUserNameConflicts));
                }

                if (!unixUserIdConflicts.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.unix.user.id.precheck").getResultEntry("failure")
                            .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName())
                            .withAffectedObjects(unixUserIdConflicts));
                }

                if (!unixUserGroupIdConflicts.isEmpty()) {
                    addResultEntry(cifsOperationalMessageMap.get("cifs.unix.user.gid.precheck")
                            .getResultEntry("failure").withDescriptionOptions(getVserverName())
                            .withMessageOptions(getVserverName()).withAffectedObjects(unixUserGroupIdConflicts));
                }
            }

        }
    }

    /**
     * Scans the 7-Mode group values for a matching gid and stops at the first hit. A null map
     * yields false, so with no 7-Mode group data no user is treated as having a rejected group.
     */
    private boolean doesUnixGroupExistsIn7Mode(Map<String, GroupAttributes> unixGroupsInfoMap, int groupId) {

        boolean exists = false;
        if (unixGroupsInfoMap != null) {
            for (Map.Entry<String, GroupAttributes> entry : unixGroupsInfoMap.entrySet()) {
                if (entry.getValue().getGuid() == groupId) {
                    exists = true;
                    break;
                }
            }
        }
        return exists;
    }

    private List<UserAttributes> get7ModeUnixUsers() throws TransitionOperationException, CredentialBankException,
            TransitionSessionException {
        List<UserAttributes> unixUsersData = null;
        try {
            // The factory reads the passwd file through the 7-Mode operations for this vFiler; the
            // cast assumes it returns a passwd parser for ETC_PASSWD.
            PasswdConfigFileParser fileParser = (PasswdConfigFileParser) ConfigFileParserFactory.readAndParseFile(
                    ConfigFileType.ETC_PASSWD, getOnTapGeneric7ModeOps(), getVfiler());
            unixUsersData = fileParser.getConfigData();
            // Unparseable lines do not stop the check. The valid users are still returned, and the
            // bad lines are reported together in one entry, with the set dropping exact duplicate
            // strings.
            if (!fileParser.getInvalidEntries().isEmpty()) {
                Set<AffectedObject> affectedObjects = new HashSet<>();
                for (String invalidEntry : fileParser.getInvalidEntries()) {
                    affectedObjects.add(new AffectedObject(EObjectType.UNIX_USER, invalidEntry));
                }
                // Add entry for invalid entries
                addResultEntry(cifsOperationalMessageMap.get("users.groups.precheck.7mode")
                        .getResultEntry("invalid.entries")
                        .withDescriptionOptions("unix users", getvFilerHostName7Mode())
                        .withMessageOptions(ConfigFileType.ETC_PASSWD.getFilePath())
                        .withAffectedObjects(affectedObjects));
            }
        } catch (FileNotFoundException e) {
            // A missing file is treated as having no users: it is logged at info level only, adds
            // no result entry, and null is returned. This catch must come before the IOException
            // one, because FileNotFoundException is a subclass and would otherwise be handled
            // there as a failure.
            LOGGER.info(ConfigFileType.ETC_PASSWD.getFilePath() + " file not found on the 7-Mode system", e);
        } catch (ZapiExecutionException e) {
            // ZAPI and other I/O failures are recorded as result entries that carry the error code
            // or message. Null is then returned, so the user check is skipped.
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
        return unixUsersData;
    }

    private GroupFileData get7ModeUnixGroups() throws TransitionOperationException, CredentialBankException,
            TransitionSessionException {
        GroupFileData unixGroupsData = null;
        try {
            // Same flow as get7ModeUnixUsers but for the group file. It returns the parsed
            // GroupFileData, or null on any caught failure.
            GroupConfigFileParser fileParser = (GroupConfigFileParser) ConfigFileParserFactory.readAndParseFile(
                    ConfigFileType.ETC_GROUP, getOnTapGeneric7ModeOps(), getVfiler());
            unixGroupsData = fileParser.getConfigData();
            if (!fileParser.getInvalidEntries().isEmpty()) {
                Set<AffectedObject> affectedObjects = new HashSet<>();
                for (String invalidEntry : fileParser.getInvalidEntries()) {
                    affectedObjects.add(new AffectedObject(EObjectType.UNIX_GROUP, invalidEntry));
                }
                // Add entry for invalid entries
                addResultEntry(cifsOperationalMessageMap.get("users.groups.precheck.7mode")
                        .getResultEntry("invalid.entries")
                        .withDescriptionOptions("unix groups", getvFilerHostName7Mode())
                        .withMessageOptions(ConfigFileType.ETC_GROUP.getFilePath())
                        .withAffectedObjects(affectedObjects));
            }
        } catch (FileNotFoundException e) {
            // As for users, a missing group file is only logged and null is returned. That makes
            // precheckUnixGroups skip and leaves unixGroupsInfoMap null.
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
        return unixGroupsData;
    }

    /**
     * Returns true only when cgCmode exists and fetchUnixUsers completed. A ZAPI failure becomes a
     * cluster-side result entry naming the vserver and yields false rather than being thrown.
     * CredentialBankException and TransitionOperationException are not caught here.
     */
    private boolean getCModeUnixUsers() throws CredentialBankException, TransitionOperationException {
        boolean success = false;
        if (this.cgCmode != null) {
            try {
                this.cgCmode.fetchUnixUsers();
                success = true;
            } catch (ZapiExecutionException e) {
                addResultEntry(cifsOperationalMessageMap.get("users.groups.precheck.cmode")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions("unix users", getVserverName())
                        .withMessageOptions("unix users", e.getErrorCode(), e.getMessage()));
                LOGGER.error("Error getting the Unix users from the Cluster-Mode", e);
            }
        }
        return success;
    }

    /**
     * Group counterpart of getCModeUnixUsers with the same contract. A false return makes
     * precheckUnixGroups skip the comparison.
     */
    private boolean getCModeUnixGroups() throws CredentialBankException, TransitionOperationException {
        boolean success = false;
        if (this.cgCmode != null) {
            try {
                this.cgCmode.fetchUnixGroups();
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
