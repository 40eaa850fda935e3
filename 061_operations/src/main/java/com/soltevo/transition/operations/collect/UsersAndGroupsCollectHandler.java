/*
 * Collects the Unix users and groups of a 7-Mode vfiler that can be moved to a Cluster-Mode SVM,
 * and saves them as indented JSON in the session's project directory. The execute method first
 * creates the 7-Mode and Cluster-Mode configuration helpers, because every fetch method returns
 * false while its helper is null. Groups are collected first, then users. In each pass both sides
 * are fetched, then the 7-Mode entries are kept only when neither their ID nor their name exists
 * on the Cluster-Mode side. Fetches record success or failure entries in the shared result
 * container; caught fetch errors are logged and turned into a false return instead of being
 * thrown.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.ontap.api.namemapping.UnixGroupInfo;
import com.soltevo.ontap.api.namemapping.UnixUserInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.groups.GroupAttributes;
import com.soltevo.transition.file.parsers.passwds.UserAttributes;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.result.container.generated.UnixUsersGroupsResultContainer;
import com.soltevo.transition.operations.result.container.generated.UnixUsersGroupsResultContainer.ResultType;
import com.soltevo.transition.operations.util.UserConfigCloud7Mode;
import com.soltevo.transition.operations.util.UserConfigCloudCMode;
import com.soltevo.transition.operations.util.UsersAndGroupsCollectPojo;
import com.soltevo.transition.operations.util.unixusergroups.UnixUsersAndGroupsUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The unqualified calls such as getJob, getSessionInfoCache, getVfiler, getVserverName and the
 * result-record builders are inherited, since this class declares none of them.
 */
public class UsersAndGroupsCollectHandler extends AbstractOp {

    private final static Logger LOGGER = LoggerFactory.getLogger(UsersAndGroupsCollectHandler.class);
    /**
     * One mapper is built at class load and shared by every instance. INDENT_OUTPUT makes the
     * saved file pretty-printed, while ALLOW_COMMENTS only matters when the mapper parses JSON.
     */
    private final static ObjectMapper MAPPER = new ObjectMapper()
        .configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
        .configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    /**
     * Holds the two filtered collections that execute serializes; it is created per handler, so
     * separate handlers never share collected data.
     */
    private final transient UsersAndGroupsCollectPojo usrGrpPojo = new UsersAndGroupsCollectPojo();

    /**
     * file name pattern for caching of data
     */
    public static final String COLLECT_POJO_NAME = "UsersAndGroups-collect-config.json";

    /*
     * user and group configuration of 7 mode
     */
    private transient UserConfigCloud7Mode cg7mode;
    /*
     * user and group configuration of cluster mode
     */
    private transient UserConfigCloudCMode cgCmode;

    /*
     * result container instance
     */
    private final transient UnixUsersGroupsResultContainer resultContainer;

    /**
     * The result container comes from the caller, so every success and failure entry added here
     * ends up in the caller's container.
     */
    public UsersAndGroupsCollectHandler(final TransitionOperationsInfoCache operationsInfoCache,
                                        final UnixUsersGroupsResultContainer resultContainer)
        throws TransitionSessionException,
        CredentialBankException,
        TransitionOperationException {
        super(operationsInfoCache);
        this.resultContainer=resultContainer;
    }

    @Override
    public void execute() throws TransitionSessionException,
        TransitionOperationException,
        CredentialBankException,
        JobManagerException,
        TransitionMessagesException {

        // Set before any remote fetch, so the job reports the collect step for as long as the
        // fetches run.
        getJob().setCurrentStep(OperationStep.COLLECT_UUG_CONFIGURATION);
        // The helpers are rebuilt on every execute call, so each run fetches fresh data instead of
        // reusing an earlier fetch.
        cg7mode=new UserConfigCloud7Mode(this);
        cgCmode=new UserConfigCloudCMode(this);
        // Groups are collected before users, so group result entries are added to the container
        // ahead of user entries.
        usrGrpPojo.setTransitioningUnixGroups(collectUnixGroups());
        usrGrpPojo.setTransitioningUnixUsers(collectUnixUsers());

        // The name is fixed, so each run overwrites the file left by the previous run in the same
        // session directory.
        final File pojoFile =
            new File(CommonProjectPathUtils.getCtaDir(getSessionInfoCache()), COLLECT_POJO_NAME);
        try {
            // Locking on the static mapper serializes writes from all handler instances that share
            // it.
            synchronized (MAPPER) {
                MAPPER.writeValue(pojoFile, usrGrpPojo);
            }
        }
        catch (final IOException e) {
            LOGGER.error("Error while saving pojo", e);
            // Result entries added during collection stay in the container even when the save
            // fails and this exception propagates.
            throw new TransitionOperationInternalException(e);
        }

    }

    /**
     * collect the unix groups of 7-Mode which are not present in Cluster Mode.
     *
     * @return collection of the unix groups
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private Collection<GroupAttributes> collectUnixGroups()
        throws TransitionOperationException,
        CredentialBankException,
        TransitionSessionException {
        // Stays empty when either fetch fails. Because && short-circuits, the Cluster-Mode groups
        // are fetched only after the 7-Mode fetch succeeded, so a 7-Mode failure adds no
        // Cluster-Mode entry at all.
        final List<GroupAttributes> transitioningUnixGroups=new ArrayList<GroupAttributes>();
        // Check if successful retrieval of group data from both
        // 7-Mode and Cluster-Mode
        if ((get7ModeUnixGroups() && getCModeUnixGroups())) {
            // Index the Cluster-Mode groups by ID and by name
            final Map<Long, UnixGroupInfo> gid2AttribMapCMode=new HashMap<Long, UnixGroupInfo>();
            // Only presence is tested later, so when two Cluster-Mode groups share an ID or a
            // name, the later one simply replaces the earlier in the map and nothing changes.
            final Map<String, UnixGroupInfo> grpName2AttribMapCMode=new HashMap<String, UnixGroupInfo>();
            for (final UnixGroupInfo ugi : cgCmode.getUnixGroups()) {
                gid2AttribMapCMode.put(ugi.getGroupId(), ugi);
                grpName2AttribMapCMode.put(ugi.getGroupName(), ugi);
            }
            // Every 7-Mode group with no matching ID or name in the
            // Cluster-Mode data can be transitioned.
            if (cg7mode.getUnixGroupsData() != null &&
                CollectionUtils.isNotEmpty(cg7mode.getUnixGroupsData().getGroupsData())) {
                // The 7-Mode groups come wrapped in a data object, so both the wrapper and its
                // list are checked above before this loop.
                for (final GroupAttributes uga : cg7mode.getUnixGroupsData().getGroupsData()) {
                    // A match on either key excludes the group. Example: 7-Mode group "eng" with
                    // ID 500, when Cluster-Mode has "staff" with ID 500, is skipped because of the
                    // ID alone.
                    if ((gid2AttribMapCMode.get(uga.getGuid()) == null) &&
                        (grpName2AttribMapCMode.get(uga.getGroupName()) == null)) {
                        // skip groups without a name or with a name longer than 64 characters
                        if (uga.getGroupName() != null && uga.getGroupName().length() <= 64) {
                            // A name of 3 characters such as "eng" is kept. A 65-character name or
                            // a null name is dropped silently, with no result entry.
                            transitioningUnixGroups.add(uga);
                        }
                    }
                }
            }
        }
        // Never null; an empty list means nothing to transition or a failed fetch on either side.
        return transitioningUnixGroups;
    }

    /**
     * collect the unix users of 7-Mode which are not present in Cluster Mode.
     *
     * @return collection of the unix users
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private Collection<UserAttributes> collectUnixUsers()
        throws TransitionOperationException,
        CredentialBankException,
        TransitionSessionException {
        // Same filtering as for groups, but applied to users. The Cluster-Mode user fetch runs
        // only when the 7-Mode user fetch succeeded.
        final Collection<UserAttributes> transitioningUnixUsers=new ArrayList<UserAttributes>();

        // Check if successful retrieval of user data from both
        // 7-Mode and Cluster-Mode
        if ((get7ModeUnixUsers() && getCModeUnixUsers())) {
            // Index the Cluster-Mode users by ID and by name
            final Map<Long, UnixUserInfo> uid2AttribMapCMode=new HashMap<Long, UnixUserInfo>();
            // Duplicate Cluster-Mode IDs or names overwrite each other here, which is harmless
            // because only key presence is checked.
            final Map<String, UnixUserInfo> userName2AttribMapCMode=new HashMap<String, UnixUserInfo>();
            for (final UnixUserInfo uui : cgCmode.getUnixUsers()) {
                uid2AttribMapCMode.put(uui.getUserId(), uui);
                userName2AttribMapCMode.put(uui.getUserName(), uui);
            }
            // Every 7-Mode user with no matching ID or name in the
            // Cluster-Mode data can be transitioned.
            if (CollectionUtils.isNotEmpty(cg7mode.getUnixUsersData())) {
                // The 7-Mode user data is a plain collection, so the single isNotEmpty check above
                // covers both null and empty.
                for (final UserAttributes uUa : cg7mode.getUnixUsersData()) {
                    // Example: 7-Mode user "alice" with ID 1001 is kept only if no Cluster-Mode
                    // user has ID 1001 and none is named "alice".
                    if ((uid2AttribMapCMode.get(uUa.getUserId()) == null) &&
                        (userName2AttribMapCMode.get(uUa.getUserName()) == null)) {
                        // skip users without a name or with a name longer than 64 characters
                        if (uUa.getUserName() != null && uUa.getUserName().length() <= 64) {
                            // Users with a null name or a name over 64 characters are skipped
                            // without a result entry.
                            transitioningUnixUsers.add(uUa);
                        }
                    }
                }
            }
        }
        // Never null; an empty collection means nothing qualified or a fetch failed.
        return transitioningUnixUsers;
    }

    /**
     * collect the unix users from 7-Mode
     *
     * @return true if successful false if any failure
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private boolean get7ModeUnixUsers() throws TransitionOperationException,
        CredentialBankException,
        TransitionSessionException {
        // Remains false when the helper is null; in that case no result entry is added either.
        boolean res=false;
        if (cg7mode != null) {
            try {
                // fetch the unix user data from 7-mode
                cg7mode.fetchUnixUsers();
                // Set right after the fetch returns, so a successful fetch with no users still
                // returns true but records no success entry.
                res=true;
                // add the success entry to result container
                if (CollectionUtils.isNotEmpty(cg7mode.getUnixUsersData())) {
                    // The success entry is recorded against the 7-Mode vfiler, with affected
                    // objects built from the fetched users.
                    resultContainer.addResultEntry(ResultType.UNIX_USERS_GROUPS_COLLECT_7MODE_USERS_SUCCESS,
                        get7ModeVfilerAR().withAffectedObjects(
                            UnixUsersAndGroupsUtils.getUnixUserAOs(cg7mode.getUnixUsersData())));
                }
            } catch (ZapiExecutionException zEx) {
                // A ZAPI failure is recorded against the 7-Mode controller, and the affected
                // vfiler object carries the exception.
                resultContainer
                    .addResultEntry(ResultType.UNIX_USERS_GROUPS_COLLECT_7MODE_USERS_ZAPI_EXECUTION_EXCEPTION,
                        get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), zEx)));
                LOGGER.error("Exception while trying to retrieve the unix users data from 7-Mode", zEx);
            } catch (IOException ioEx) {
                // An I/O failure is reported under the same ZAPI result type, with its message
                // wrapped in a TransitionException.
                resultContainer
                    .addResultEntry(ResultType.UNIX_USERS_GROUPS_COLLECT_7MODE_USERS_ZAPI_EXECUTION_EXCEPTION,
                        get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), new TransitionException(0, ioEx
                                .getMessage()))));
                LOGGER.error("Exception while trying to retrieve the unix users data from 7-Mode", ioEx);

            }
        }

        // False tells collectUnixUsers to skip the Cluster-Mode fetch and return no users.
        return res;
    }

    /**
     * collect the unix groups from 7-Mode
     *
     * @return true if successful false if any failure
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private boolean get7ModeUnixGroups() throws TransitionOperationException,
        CredentialBankException,
        TransitionSessionException {
        // Mirrors get7ModeUnixUsers, but for groups.
        boolean res=false;
        if (cg7mode != null) {
            try {
                cg7mode.fetchUnixGroups();
                res=true;
                // The groups data is a wrapper object, so it is null-checked before its list is
                // read. The success entry is added only for a non-empty list.
                if (cg7mode.getUnixGroupsData() != null &&
                    CollectionUtils.isNotEmpty(cg7mode.getUnixGroupsData().getGroupsData())) {
                    resultContainer.addResultEntry(ResultType.UNIX_USERS_GROUPS_COLLECT_7MODE_GROUPS_SUCCESS,
                        get7ModeVfilerAR().withAffectedObjects(
                            UnixUsersAndGroupsUtils.getUnixGroupAOs(cg7mode.getUnixGroupsData().getGroupsData())));
                }
            } catch (ZapiExecutionException zEx) {
                // Recorded against the 7-Mode controller with the vfiler as the affected object,
                // like the user failure case.
                resultContainer.addResultEntry(ResultType.UNIX_USERS_GROUPS_COLLECT_7MODE_GROUPS_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                        new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), zEx)));
                LOGGER.error("Exception while trying to retrieve the unix groups data from 7-Mode", zEx);

            } catch (IOException ioEx) {
                // I/O failures share the ZAPI result type; the message travels inside a
                // TransitionException.
                resultContainer
                    .addResultEntry(ResultType.UNIX_USERS_GROUPS_COLLECT_7MODE_GROUPS_ZAPI_EXECUTION_EXCEPTION,
                        get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), new TransitionException(0, ioEx
                                .getMessage()))));
                LOGGER.error("Exception while trying to retrieve the unix groups data from 7-Mode", ioEx);
            }
        }

        // False makes collectUnixGroups return an empty list without querying Cluster-Mode.
        return res;

    }

    /**
     * collect the unix users from C-Mode
     *
     * @return true if successful false if any failure
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean getCModeUnixUsers() throws CredentialBankException,
        TransitionOperationException {
        // Only ZapiExecutionException is caught here; other failures propagate. No success entry
        // is recorded for Cluster-Mode data.
        boolean res=false;
        if (cgCmode != null) {
            try {
                cgCmode.fetchUnixUsers();
                res=true;
            } catch (ZapiExecutionException zaExec) {
                // The failure is recorded against the cluster, with the target SVM name as the
                // affected object.
                resultContainer
                    .addResultEntry(ResultType.UNIX_USERS_GROUPS_COLLECT_CMODE_USERS_ZAPI_EXECUTION_EXCEPTION,
                        getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), zaExec)));
                LOGGER.error("Error getting the Unix users from the Cluster-Mode", zaExec);
            }
        }
        return res;
    }

    /**
     * collect the unix groups from C-Mode
     *
     * @return true if successful false if any failure
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean getCModeUnixGroups() throws CredentialBankException,
        TransitionOperationException {
        // Same contract as getCModeUnixUsers, but for groups: it returns true only when the fetch
        // completes.
        boolean res=false;
        if (cgCmode != null) {
            try {
                cgCmode.fetchUnixGroups();
                res=true;
            } catch (ZapiExecutionException zaExec) {
                // Recorded against the cluster with the SVM as the affected object;
                // collectUnixGroups then returns an empty list.
                resultContainer
                    .addResultEntry(ResultType.UNIX_USERS_GROUPS_COLLECT_CMODE_GROUPS_ZAPI_EXECUTION_EXCEPTION,
                        getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), zaExec)));
                LOGGER.error("Error getting the Unix groups from the Cluster-Mode", zaExec);
            }
        }
        return res;
    }
}
