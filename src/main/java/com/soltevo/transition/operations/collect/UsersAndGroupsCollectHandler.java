package com.soltevo.transition.operations.collect;

import com.soltevo.ontap.api.cifs.CifsLocalGroup;
import com.soltevo.ontap.api.cifs.CifsLocalUser;
import com.soltevo.ontap.api.namemapping.UnixGroupInfo;
import com.soltevo.ontap.api.namemapping.UnixUserInfo;
import com.soltevo.ontap.api.useradmin.UseradminGroupInfo;
import com.soltevo.ontap.api.useradmin.UseradminUserInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.groups.GroupAttributes;
import com.soltevo.transition.file.parsers.passwds.UserAttributes;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.result.container.generated.UnixUsersGroupsResultContainer;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.util.UserConfigCloud7Mode;
import com.soltevo.transition.operations.util.UserConfigCloudCMode;
import com.soltevo.transition.operations.util.UsersAndGroupsCollectPojo;
import com.soltevo.transition.operations.util.cifs.CifsCtaUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fetches the user and group related information from the 7-Mode system and the 
 * C-Mode system and writes the pojo to hold that information.
 * Specifically, fetched for the
 *  1. CIFS local groups and local users
 *  2. Unix groups and unix users
 * This information from both source and target is compared and only the source
 * entries that are not on C-Mode are written into the pojo.
 * <p>
 * The collected information is stored in the json file UsersAndGroups-collect-config.json.
 */
public class UsersAndGroupsCollectHandler extends AbstractOp {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(UsersAndGroupsCollectHandler.class);

    /**
     * ALLOW_COMMENTS affects only parsing, and this class only serialises with the mapper;
     * INDENT_OUTPUT makes the written JSON readable.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
    .configure(SerializationConfig.Feature.INDENT_OUTPUT, true).configure(JsonParser.Feature.ALLOW_COMMENTS, true);

    private transient Map<String, OperationalMessageInfo> cifsOperationalMessageMap;
    private transient UserConfigCloud7Mode cg7mode;
    private transient UserConfigCloudCMode cgCmode;
    
    private final transient UsersAndGroupsCollectPojo usrGrpPojo;
    
    /** CIFS collect pojo name. */
    public static final String COLLECT_POJO_NAME = "UsersAndGroups-collect-config.json";
    
    /** the unix groups to be collected. */
    private final transient Map<Integer, GroupAttributes> transitioningUnixGroupsIdMap = new HashMap<Integer, GroupAttributes>();
    
    /**
     * The basic constructor for the UsersAndGroupsCollectHandler class.
     * 
     * @param operationsInfoCache the operations cache
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionOperationException
     */
    public UsersAndGroupsCollectHandler(
            final TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, CredentialBankException,
            ZapiExecutionException, TransitionOperationException {
        super(operationsInfoCache);
        usrGrpPojo = new UsersAndGroupsCollectPojo();
    }

    /**
     * Creates the handler for callers that collect the results in a {@link UnixUsersGroupsResultContainer}. This handler
     * adds its result entries to the job itself (through addResultEntry), so the container is left as it is.
     */
    public UsersAndGroupsCollectHandler(final TransitionOperationsInfoCache operationsInfoCache,
            final UnixUsersGroupsResultContainer resultContainer)
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        super(operationsInfoCache);
        usrGrpPojo = new UsersAndGroupsCollectPojo();
    }

    /**
     * Does the main work of filtering out the collect data and saving the pojo
     * as a file.
     * 
     * @see com.soltevo.transition.operations.AbstractOp#execute()
     */
    @Override
    public void execute() throws TransitionSessionException,
            TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        
        // The message map must be loaded before any collect step runs, because every result entry
        // below, including the failure entries, is looked up in it.
        cifsOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(
                JsonMessagesFileTypes.CIFS).getOperationalMessageObject();
        
        // The config helpers are rebuilt on every execute, so each run fetches fresh data from
        // both systems.
        cg7mode = new UserConfigCloud7Mode(this);
        cgCmode = new UserConfigCloudCMode(this);
        
        // Unix groups and users are always collected, while useradmin (CIFS local) groups and
        // users are collected only when the CIFS collect config permits it. Otherwise those pojo
        // fields are left as they were.
        usrGrpPojo.setTransitioningUnixGroups(collectUnixGroups());
        // A success entry is added only when something is left to transition; an empty result
        // produces no entry, and neither does a fetch failure, which has already added its own
        // error entry.
        if (!CommonUtil.isEmtyList(usrGrpPojo.getTransitioningUnixGroups())) {
            addResultEntry(cifsOperationalMessageMap.get("users.groups.collect.7mode")
                    .getResultEntry("success")
                    .withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
                    .withMessageOptions(new Object[] { "unix groups"}));
        }
        
        usrGrpPojo.setTransitioningUnixUsers(collectUnixUsers());
        if (!CommonUtil.isEmtyList(usrGrpPojo.getTransitioningUnixUsers())) {
            addResultEntry(cifsOperationalMessageMap.get("users.groups.collect.7mode")
                    .getResultEntry("success")
                    .withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
                    .withMessageOptions(new Object[] { "unix users"}));
        }

        // A copy-free transition has no session, and so no CIFS collect configuration of one.
        if (getSession() != null && CifsCtaUtil.retriveCifsCollectConfig(getSession()).canCollectConfig()) {
            usrGrpPojo.setTransitioningUserAdminGroups(collectCifsGroups());
            if (!CommonUtil.isEmtyList(usrGrpPojo.getTransitioningUserAdminGroups())) {
                addResultEntry(cifsOperationalMessageMap.get("users.groups.collect.7mode")
                        .getResultEntry("success")
                        .withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
                        .withMessageOptions(new Object[] { "useradmin groups"}));
            }
            
            usrGrpPojo.setTransitioningUserAdminUsers(collectCifsUsers());
            if (!CommonUtil.isEmtyList(usrGrpPojo.getTransitioningUserAdminUsers())) {
                addResultEntry(cifsOperationalMessageMap.get("users.groups.collect.7mode")
                        .getResultEntry("success")
                        .withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
                        .withMessageOptions(new Object[] { "useradmin users"}));
            }
        }

        // The pojo is written to the session's CTA directory under a fixed name, so each run
        // overwrites the previous one.
        final File pojoFile = new File(
                CommonProjectPathUtils.getCtaDir(getSessionInfoCache()), COLLECT_POJO_NAME);
        try {
            // MAPPER is a static instance shared by all handler instances, so writes to it are
            // serialised by locking on it.
            synchronized (MAPPER) {
                MAPPER.writeValue(pojoFile, usrGrpPojo);
            }
        } catch (IOException e) {
            LOGGER.error("Error while saving pojo", e);
            // A write failure becomes an internal operation error, so the run fails rather than
            // leaving a missing or partial pojo file unreported.
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Prepare the collect data from 7-Mode which is not present on C-Mode.
     * 
     * @return the collection of transitioning cifs users
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private Collection<UseradminUserInfo> collectCifsUsers()
            throws CredentialBankException, TransitionOperationException {
        
        final Collection<UseradminUserInfo> transitioningUserAdminUsers = new ArrayList<UseradminUserInfo>();
        // Both fetches must succeed before any comparison is made. If either side fails, the
        // result is an empty list rather than every 7-Mode user, so a failed C-Mode fetch never
        // makes users that already exist look as though they need transitioning. The 7-Mode fetch
        // runs first, and the C-Mode fetch is skipped entirely when it fails.
        if (get7ModeCifsUsers() && getCModeCifsUsers()) {
            Map<String, CifsLocalUser> cifsUserName2AttribMapCMode = new HashMap<String, CifsLocalUser>();
            for (CifsLocalUser clu : cgCmode.getCifsUsers()) {
                // C-Mode CIFS user names may carry a domain prefix such as "SVM1\bob"; only the
                // part after the first backslash is kept, so "SVM1\bob" and a 7-Mode "bob" match.
                // A name with no backslash gives a single token and is used whole. The regex
                // "\\\\" matches one literal backslash.
                String[] tok = clu.getUserName().split("\\\\");
                String name = tok.length > 1 ? tok[1] : tok[0];
                // Keys are lower-cased on both sides, so "Bob" on 7-Mode and "bob" on C-Mode count
                // as the same user and that user is not transitioned. When two C-Mode entries
                // reduce to the same name, the later one replaces the earlier, which does not
                // change the result because only the presence of a key is tested.
                cifsUserName2AttribMapCMode.put(name.toLowerCase(), clu);
            }                      
            for (UseradminUserInfo uui : cg7mode.getCifsUsers()) {
                // A 7-Mode user is collected only when no C-Mode user of the same name exists
                // after case folding; the comparison is by name alone.
                if (cifsUserName2AttribMapCMode.get(uui.getName().toLowerCase()) == null) {
                    transitioningUserAdminUsers.add(uui);
                }
            }
        }
        return transitioningUserAdminUsers;
    }
    
    /**
     * Prepare the collect data of useradmin groups from 7-Mode which is not present 
     * on C-Mode.
     * 
     * @return the collection of transitioning cifs groups
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private Collection<UseradminGroupInfo> collectCifsGroups()
            throws CredentialBankException, TransitionOperationException {
        
        final Collection<UseradminGroupInfo> transitioningUserAdminGroups = new ArrayList<UseradminGroupInfo>();
        if (get7ModeCifsGroups() && getCModeCifsGroups()) {
            Map<String, CifsLocalGroup> cifsGrpName2AttribMapCMode = new HashMap<String, CifsLocalGroup>();
            for (CifsLocalGroup clg : cgCmode.getCifsGroups()) {
                // Same domain stripping as for users: "SVM1\Admins" is compared as "admins".
                String[] tok = clg.getGroupName().split("\\\\");
                String name = tok.length > 1 ? tok[1] : tok[0];
                cifsGrpName2AttribMapCMode.put(name.toLowerCase(), clg);
            }            
            for (UseradminGroupInfo ugi : cg7mode.getCifsGroups()) {
                // A 7-Mode group is collected only when no C-Mode group of the same case-folded
                // name exists.
                if (cifsGrpName2AttribMapCMode.get(ugi.getName().toLowerCase()) == null) {
                    transitioningUserAdminGroups.add(ugi);
                }
            }
        }
        return transitioningUserAdminGroups;
    }

    /**
     * Prepare the collect data from 7-Mode which is not present on C-Mode.
     * 
     * @return the collection of transitioning unix groups
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private Collection<GroupAttributes> collectUnixGroups()
            throws TransitionOperationException, CredentialBankException,
            TransitionSessionException {

        transitioningUnixGroupsIdMap.clear();
        if (get7ModeUnixGroups() && getCModeUnixGroups()) {
            Map<Integer, UnixGroupInfo> gid2AttribMapCMode = new HashMap<Integer, UnixGroupInfo>();
            Map<String, UnixGroupInfo> grpName2AttribMapCMode = new HashMap<String, UnixGroupInfo>();
            for (UnixGroupInfo ugi : cgCmode.getUnixGroups()) {
                // C-Mode IDs are unboxed to int, so they autobox to Integer keys that equal the
                // 7-Mode getGuid() values on lookup.
                gid2AttribMapCMode.put(ugi.getGroupId().intValue(), ugi);
                grpName2AttribMapCMode.put(ugi.getGroupName(), ugi);
            }
            
            // A 7-Mode fetch that succeeded can still leave no parsed group data; in that case no
            // groups are transitioned.
            if (cg7mode.getUnixGroupsData() != null
                    && cg7mode.getUnixGroupsData().getGroupsData() != null) {
                for (GroupAttributes uga : 
                    cg7mode.getUnixGroupsData().getGroupsData().values()) {
                    // A 7-Mode group is left out when either its GID or its name already exists on
                    // C-Mode. For example, GID 500 "eng" is skipped if C-Mode already has GID 500
                    // under any name, or a group "eng" under any GID. Unlike the CIFS comparison,
                    // the name match here is case sensitive.
                    if (gid2AttribMapCMode.get(uga.getGuid()) == null
                            && grpName2AttribMapCMode.get(uga.getGroupName()) == null) {
                        // Entries are keyed by GID, so when two 7-Mode groups share a GID only the
                        // last one iterated is kept.
                        transitioningUnixGroupsIdMap.put(uga.getGuid(), uga);
                    }
                }
            }
        }
        // The values view is backed by the field map, which is cleared at the start of each call.
        // The collection stored in the pojo therefore reflects only the current run, and is empty
        // when either fetch fails.
        return transitioningUnixGroupsIdMap.values();
    }
    
    /**
     * Prepare the collect data from 7-Mode which is not present on C-Mode.
     * 
     * @return the collection of transitioning unix users
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private Collection<UserAttributes> collectUnixUsers()
            throws TransitionOperationException, CredentialBankException,
            TransitionSessionException {

        final Collection<UserAttributes> transitioningUnixUsers = new ArrayList<UserAttributes>();
        
        if (get7ModeUnixUsers() && getCModeUnixUsers()) {
            Map<Integer, UnixUserInfo> uid2AttribMapCMode = new HashMap<Integer, UnixUserInfo>();
            Map<String, UnixUserInfo> userName2AttribMapCMode = new HashMap<String, UnixUserInfo>();
            for (UnixUserInfo uui : cgCmode.getUnixUsers()) {
                uid2AttribMapCMode.put(uui.getUserId().intValue(), uui);
                userName2AttribMapCMode.put(uui.getUserName(), uui);
            }
            
            // A null user list from 7-Mode yields an empty result instead of an exception.
            if (cg7mode.getUnixUsersData() != null) {
                for (UserAttributes uUa : cg7mode.getUnixUsersData()) {
                    // A 7-Mode user is left out when either its UID or its name already exists on
                    // C-Mode. Unlike CIFS users, names are compared with their case as given.
                    if (uid2AttribMapCMode.get(uUa.getUserId()) == null
                            && userName2AttribMapCMode.get(uUa.getUserName()) == null) {
                        transitioningUnixUsers.add(uUa);
                    }
                }
            }
        }
        return transitioningUnixUsers;
    }


    /**
     * Fetch the unix users from the 7-Mode system.
     * 
     * @return <code>true</code> if successful; otherwise <code>false</code>
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private boolean get7ModeUnixUsers() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
        // Returns false without adding any entry when cg7mode is null, which happens only if
        // execute has not yet built it.
        boolean success = false;
        if (cg7mode != null) {
            try {
                cg7mode.fetchUnixUsers();
                success = true;
            } catch (ZapiExecutionException e) {
                // A failure is recorded as a result entry and logged, not rethrown, so the
                // remaining collect steps still run.
                addResultEntry(cifsOperationalMessageMap
                        .get("users.groups.collect.7mode")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
                        .withMessageOptions(
                                new Object[] { "unix users", e.getErrorCode(), e.getMessage() }));
                LOGGER.error("Exception while trying to retrieve the unix users data from 7-Mode", e);
            } catch (IOException e) {
                addResultEntry(cifsOperationalMessageMap
                        .get("users.groups.collect.7mode")
                        .getResultEntry("io.exception")
                        .withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
                        .withMessageOptions(
                                new Object[] { "unix users", e.getMessage() }));
                LOGGER.error("Exception while trying to retrieve the unix users data from 7-Mode", e);
            }
        }
        return success;
    }

    /**
     * Fetch the unix groups from the 7-Mode system.
     * 
     * @return <code>true</code> if successful; otherwise <code>false</code>
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private boolean get7ModeUnixGroups() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
        boolean success = false; 
        if (cg7mode != null) {
            try {
                cg7mode.fetchUnixGroups();
                success = true;
            } catch (ZapiExecutionException e) {
                addResultEntry(cifsOperationalMessageMap
                        .get("users.groups.collect.7mode")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
                        .withMessageOptions(
                                new Object[] { "unix groups", e.getErrorCode(), e.getMessage() }));
                LOGGER.error("Exception while trying to retrieve the unix groups data from 7-Mode", e);
            } catch (IOException e) {
                addResultEntry(cifsOperationalMessageMap
                        .get("users.groups.collect.7mode")
                        .getResultEntry("io.exception")
                        .withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
                        .withMessageOptions(
                                new Object[] { "unix groups", e.getMessage() }));
                LOGGER.error("Exception while trying to retrieve the unix groups data from 7-Mode", e);
            }
        }
        
        return success;
    }
    
    /**
     * Fetch the useradmin groups from the 7-Mode system.
     * 
     * @return <code>true</code> if successful; otherwise <code>false</code>
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean get7ModeCifsGroups() throws CredentialBankException, TransitionOperationException {
        boolean success = false; 
        if (cg7mode != null) {
            try {
                cg7mode.fetchCifsLocalGroups();
                success = true;
            } catch (ZapiExecutionException e) {
                addResultEntry(cifsOperationalMessageMap
                        .get("users.groups.collect.7mode")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
                        .withMessageOptions(
                                new Object[] { "useradmin groups", e.getErrorCode(), e.getMessage() }));
                LOGGER.error("Exception while trying to retrieve the useradmin groups data from 7-Mode", e);
            }
        }
        return success;
    }

    /**
     * Fetch the useradmin users from the 7-Mode system.
     * 
     * @return <code>true</code> if successful; otherwise <code>false</code>
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean get7ModeCifsUsers() throws CredentialBankException, TransitionOperationException {
        boolean success = false; 
        if (cg7mode != null) {
            try {
                cg7mode.fetchCifsLocalUsers();
                success = true;
            } catch (ZapiExecutionException e) {
                addResultEntry(cifsOperationalMessageMap
                        .get("users.groups.collect.7mode")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
                        .withMessageOptions(
                                new Object[] { "useradmin users", e.getErrorCode(), e.getMessage() }));
                LOGGER.error("Exception while trying to retrieve the useradmin users data from 7-Mode", e);
            }
        }
        return success;
    }


    /**
     * Get the Unix users from the CModeSession.
     * 
     * @return <code>true</code> if successful; otherwise <code>false</code>
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean getCModeUnixUsers() throws CredentialBankException, TransitionOperationException {
        boolean success = false;
        
        if (cgCmode != null) {
            try {
                cgCmode.fetchUnixUsers();
                success = true;
            } catch (ZapiExecutionException e) {
                addResultEntry(cifsOperationalMessageMap
                        .get("users.groups.collect.cmode")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(new Object[] { getVserverName() })
                        .withMessageOptions( 
                                new Object[] { "unix users", e.getErrorCode(), e.getMessage() }));
                LOGGER.error("Error getting the Unix users from the Cluster-Mode", e);
            }
        }

        return success;
    }
    
    /**
     * Get the Unix groups from the CModeSession.
     * 
     * @return <code>true</code> if successful; otherwise <code>false</code>
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean getCModeUnixGroups() throws CredentialBankException, TransitionOperationException {
        boolean success = false;
        
        if (cgCmode != null) {
            try {
                cgCmode.fetchUnixGroups();
                success = true;
            } catch (ZapiExecutionException e) {
                addResultEntry(cifsOperationalMessageMap
                        .get("users.groups.collect.cmode")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(new Object[] { getVserverName() })
                        .withMessageOptions( 
                                new Object[] { "unix groups", e.getErrorCode(), e.getMessage() }));
                LOGGER.error("Error getting the Unix groups from the Cluster-Mode", e);
            }
        }

        return success;
    }

    /**
     * Get the Local Groups from the CModeSession.
     * 
     * @return <code>true</code> if successful; otherwise <code>false</code>
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean getCModeCifsGroups() throws CredentialBankException, TransitionOperationException {
        boolean success = false;
        
        if (cgCmode != null) {
            try {
                cgCmode.fetchCifsUserGroups();
                success = true;
            } catch (ZapiExecutionException e) {
                addResultEntry(cifsOperationalMessageMap
                        .get("users.groups.collect.cmode")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(new Object[] { getVserverName() })
                        .withMessageOptions( 
                                new Object[] { "cifs user groups", e.getErrorCode(), e.getMessage() }));
                LOGGER.error("Error getting the Local groups from the Cluster-Mode", e);
            }
        }

        return success;
    }
    
    /**
     * Get the Local users from the CModeSession.
     * 
     * @return <code>true</code> if successful; otherwise <code>false</code>
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private boolean getCModeCifsUsers() throws CredentialBankException, TransitionOperationException {
        boolean success = false;
        
        if (cgCmode != null) {
            try {
                cgCmode.fetchCifsUsers();
                success = true;
            } catch (ZapiExecutionException e) {
                addResultEntry(cifsOperationalMessageMap
                        .get("users.groups.collect.cmode")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(new Object[] { getVserverName() })
                        .withMessageOptions( 
                                new Object[] { "useradmin users", e.getErrorCode(), e.getMessage() }));
                LOGGER.error("Error getting the Local users from the Cluster-Mode", e);
            }
        }

        return success;
    }
}
