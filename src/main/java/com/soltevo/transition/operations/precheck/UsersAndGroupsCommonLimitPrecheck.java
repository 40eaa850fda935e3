/*
 * Checks whether the UNIX users and groups on the 7-Mode vfilers of a session would fit within the
 * target cluster's name-service limits. For each precheck it reads and parses the 7-Mode passwd
 * and group files and stores per-vfiler counts in a map keyed by session cache. It then sums those
 * counts, fetches the cluster's current counts and limits, and reports a failure when the current
 * count plus the 7-Mode total would exceed a limit. Read and ZAPI errors become result entries
 * instead of exceptions, except on the cluster calls, where a missing API is only logged.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.namemapping.NameServiceUnixGroupLimitsInfo;
import com.soltevo.ontap.api.namemapping.NameServiceUnixUserLimitsInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedCDotResourceUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OnTapNameServicesCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.groups.GroupAttributes;
import com.soltevo.transition.file.parsers.groups.GroupConfigFileParser;
import com.soltevo.transition.file.parsers.groups.GroupFileData;
import com.soltevo.transition.file.parsers.passwds.PasswdConfigFileParser;
import com.soltevo.transition.file.parsers.passwds.UserAttributes;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.UnixUsersGroupsResultContainer;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UsersAndGroupsCommonLimitPrecheck {

    public static final Logger LOGGER = LoggerFactory.getLogger(UsersAndGroupsCommonLimitPrecheck.class);

    /**
     * Each precheck contributes one SessionInfoCache, which names the 7-Mode controller, vfiler
     * and 7-Mode operations used to read that vfiler's config files.
     */
    private final List<AbstractPrecheckOp> sessionPrechecks;

    private final transient UnixUsersGroupsResultContainer resultContainer;
    private final transient String sessionName;
    private final transient String clusterName;
    private final transient String clusterHostName;
    private final transient OnTapNameServicesCModeOps onTapNameServicesCModeOps;
    /**
     * State shared by the fetch, sum and affected-object methods; it is filled per session cache
     * by the two fetch methods and read afterwards. As a HashMap, its iteration order, and so the
     * order of per-vfiler affected objects in a report, is not defined, and two prechecks whose
     * caches are equal share one entry.
     */
    private final transient Map<SessionInfoCache, CountInfo> countInfoMap = new HashMap<>();

    public UsersAndGroupsCommonLimitPrecheck(List<AbstractPrecheckOp> abstractPrecheckOps,
            UnixUsersGroupsResultContainer resultContainer, String sessionName, String clusterName,
            String clusterHostName, OnTapNameServicesCModeOps onTapNameServicesCModeOps) {
        super();
        this.sessionPrechecks = abstractPrecheckOps;
        this.resultContainer = resultContainer;
        this.sessionName = sessionName;
        this.clusterName = clusterName;
        this.clusterHostName = clusterHostName;
        this.onTapNameServicesCModeOps = onTapNameServicesCModeOps;
    }

    /**
     * Runs the whole check: per-vfiler counts must be collected before the totals are summed, and
     * both totals before the cluster comparison, because the sums and affected objects only read
     * countInfoMap.
     */
    public void checkClusterUnixUsersGroupsLimits()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException {
        // With no cluster host name there is no cluster to compare against, so nothing is counted
        // or reported.
        if (clusterHostName == null) {
            return;
        }

        // calculate the number of users and groups
        fetch7ModeUsersCount();
        // Users are fetched first, but either fetch creates the map entry if missing, so each
        // session ends with one CountInfo holding both counts.
        fetch7ModeGroupsAndMembershipCount();
        long usersCount7Mode = countAllVfilerUsers();
        long groupsAndMembershipCount7Mode = countAllVfilerGroups();

        boolean unixGroupsLimitsExceeded = false;
        boolean unixUserLimitsExceeded = false;

        NameServiceUnixGroupLimitsInfo clusterUnixGroupLimit;
        NameServiceUnixUserLimitsInfo clusterUnixUserLimits;
        try {
            // get the group and user limits of the cluster
            clusterUnixGroupLimit = onTapNameServicesCModeOps.fetchUnixGroupLimits();
            // Both limits are fetched before any comparison, so a ZAPI failure on either call
            // skips both checks and lands in the catch below.
            clusterUnixUserLimits = onTapNameServicesCModeOps.fetchUnixUserLimits();

            // A limit is exceeded only when strictly below the sum; for example a limit of 64000
            // with 60000 current and 5000 from 7-Mode gives 65000, which fails, while a sum of
            // exactly 64000 passes. A null limits object skips that check.
            if (clusterUnixGroupLimit != null && (clusterUnixGroupLimit.getLimit() < clusterUnixGroupLimit
                    .getCurrentCount() + groupsAndMembershipCount7Mode)) {
                unixGroupsLimitsExceeded = true;
            }
            if (clusterUnixUserLimits != null
                    && (clusterUnixUserLimits.getLimit() < (clusterUnixUserLimits.getCurrentCount() + usersCount7Mode))) {

                unixUserLimitsExceeded = true;
            }

            if (unixUserLimitsExceeded) {

                // Insertion order of this LinkedHashMap fixes the order of the key/value pairs
                // shown in the report: 7-Mode count, cluster current count, cluster limit, then
                // hard limit.
                LinkedHashMap<String, String> subAcrMap = new LinkedHashMap<>();
                subAcrMap.put(EObjectType.UNIX_USERS_COUNT_7MODE.getSingular(), String.valueOf(usersCount7Mode));
                subAcrMap.put(EObjectType.UNIX_USERS_COUNT_CMODE_CURRENT.getSingular(),
                        String.valueOf(clusterUnixUserLimits.getCurrentCount()));
                subAcrMap.put(EObjectType.UNIX_USERS_LIMIT_CMODE.getSingular(),
                        String.valueOf(clusterUnixUserLimits.getLimit()));
                // The hard limit is reported as the fixed value 65536, not read from the cluster.
                subAcrMap.put(EObjectType.UNIX_USERS_HARD_LIMIT_CMODE.getSingular(),
                        String.valueOf(65536));

                // The failure entry is attached to the cluster resource, lists each vfiler's user
                // count as affected objects, and passes the session name as the corrective-action
                // argument.
                resultContainer
                        .addResultEntry(UnixUsersGroupsResultContainer.ResultType.UNIX_USERS_GROUPS_LIMIT_PRECHECK_FAILURE_USERS,
                                getClusterAR().withKeyValuePair(subAcrMap).withAffectedObjects(getVfilerLevelUserCountAOs()))
                        .withCorrectiveActionOptions(new Object[] { sessionName });
            }
            if (unixGroupsLimitsExceeded) {

                LinkedHashMap<String, String> subAcrMap = new LinkedHashMap<>();
                // The 7-Mode figure here counts groups plus their memberships, as computed in
                // fetch7ModeGroupsAndMembershipCount, which is what is compared against the
                // cluster group limit.
                subAcrMap.put(EObjectType.UNIX_GROUPS_AND_MEMBERS_COUNT_7MODE.getSingular(),
                        String.valueOf(groupsAndMembershipCount7Mode));
                subAcrMap.put(EObjectType.UNIX_GROUPS_AND_MEMBERS_COUNT_CMODE_CURRENT.getSingular(),
                        String.valueOf(clusterUnixGroupLimit.getCurrentCount()));
                subAcrMap.put(EObjectType.UNIX_GROUPS_AND_MEMBERS_LIMIT_CMODE.getSingular(),
                        String.valueOf(clusterUnixGroupLimit.getLimit()));
                subAcrMap.put(EObjectType.UNIX_GROUPS_AND_MEMBERS_HARD_LIMIT_CMODE.getSingular(),
                        String.valueOf(65536));

                resultContainer
                        .addResultEntry(UnixUsersGroupsResultContainer.ResultType.UNIX_USERS_GROUPS_LIMIT_PRECHECK_FAILURE_GROUPS,
                                getClusterAR().withKeyValuePair(subAcrMap)
                                        .withAffectedObjects(getVfilerLevelGroupCountAOs()))
                        .withCorrectiveActionOptions(new Object[] { sessionName });
            }
        } catch (ZapiExecutionException e) {
            // A cluster that does not offer the limits API is treated as a skip: the error is
            // logged and no result entry is added; any other ZAPI error code becomes a
            // cluster-level result entry.
            if (e.getErrorCode() == ErrorEnum.EAPINOTFOUND.getCode()) {
                LOGGER.error(
                        "Failed to retrieve the UNIX users and groups limits from the cluster. Ignoring limits checks.",
                        e);
            } else {
                addClusterResultEntry(
                        UnixUsersGroupsResultContainer.ResultType.UNIX_USERS_GROUPS_LIMIT_PRECHECK_ZAPI_EXECUTION_EXCEPTION,
                        e);
            }
        }
    }

    // returns a collection of AffectedObject comprising of 7 mode Users count
    // and Groups &
    // members count
    // along with the controller and vfiler names which contribute these counts

    private Collection<AffectedObject> getVfilerLevelUserAndGroupCountAOs() {

        // Builds one affected object per map entry carrying controller name, controller FQDN,
        // vfiler, and both the user count and the group-and-membership count as strings.
        List<AffectedObject> userAndGroupCountAOs = new ArrayList<>();

        for (Map.Entry<SessionInfoCache, CountInfo> entry : countInfoMap.entrySet()) {

            SessionInfoCache sessionInfoCache = entry.getKey();

            CountInfo countInfo = entry.getValue();

            LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();

            subAoMap.put(EObjectType.CONTROLLER_NAME_7MODE.getSingular(), sessionInfoCache.getStorageSystemName7Mode());
            subAoMap.put(EObjectType.CONTROLLER_FQDN_7MODE.getSingular(), sessionInfoCache.getRealHostName7Mode());
            subAoMap.put(EObjectType.VFILER_UNIT.getSingular(), sessionInfoCache.getVfiler());
            subAoMap.put(EObjectType.UNIX_USERS_COUNT.getSingular(), countInfo.getUsersCountStr());
            subAoMap.put(EObjectType.UNIX_GROUPS_AND_MEMBERS_COUNT.getSingular(), countInfo.getGroupsCountStr());

            userAndGroupCountAOs
                    .add(new AffectedObject(EObjectType.UNIX_USERS_AND_GROUPS_COUNT, subAoMap));

        }

        return userAndGroupCountAOs;

    }

    /**
     * Same per-vfiler shape as the combined builder but with only the user count, used as the
     * affected objects of the user-limit failure.
     */
    private Collection<AffectedObject> getVfilerLevelUserCountAOs() {

        List<AffectedObject> userCountAOs = new ArrayList<>();

        for (Map.Entry<SessionInfoCache, CountInfo> entry : countInfoMap.entrySet()) {

            SessionInfoCache sessionInfoCache = entry.getKey();

            CountInfo countInfo = entry.getValue();

            LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();

            subAoMap.put(EObjectType.CONTROLLER_NAME_7MODE.getSingular(), sessionInfoCache.getStorageSystemName7Mode());
            subAoMap.put(EObjectType.CONTROLLER_FQDN_7MODE.getSingular(), sessionInfoCache.getRealHostName7Mode());
            subAoMap.put(EObjectType.VFILER_UNIT.getSingular(), sessionInfoCache.getVfiler());
            subAoMap.put(EObjectType.UNIX_USERS_COUNT.getSingular(), countInfo.getUsersCountStr());

            userCountAOs.add(new AffectedObject(EObjectType.UNIX_USERS_COUNT, subAoMap));

        }

        return userCountAOs;

    }

    /**
     * Per-vfiler affected objects with only the group-and-membership count, used for the
     * group-limit failure entry.
     */
    private Collection<AffectedObject> getVfilerLevelGroupCountAOs() {

        List<AffectedObject> groupCountAOs = new ArrayList<>();

        for (Map.Entry<SessionInfoCache, CountInfo> entry : countInfoMap.entrySet()) {

            SessionInfoCache sessionInfoCache = entry.getKey();

            CountInfo countInfo = entry.getValue();

            LinkedHashMap<String, String> subAoMap = new LinkedHashMap<>();

            subAoMap.put(EObjectType.CONTROLLER_NAME_7MODE.getSingular(), sessionInfoCache.getStorageSystemName7Mode());
            subAoMap.put(EObjectType.CONTROLLER_FQDN_7MODE.getSingular(), sessionInfoCache.getRealHostName7Mode());
            subAoMap.put(EObjectType.VFILER_UNIT.getSingular(), sessionInfoCache.getVfiler());
            subAoMap.put(EObjectType.UNIX_GROUPS_AND_MEMBERS_COUNT.getSingular(), countInfo.getGroupsCountStr());

            groupCountAOs.add(new AffectedObject(EObjectType.UNIX_GROUPS_AND_MEMBERS_COUNT, subAoMap));

        }

        return groupCountAOs;

    }

    // countAllVfilerUsers and countAllVfilerGroups gives the sum of 7 mode user and
    // group counts from all the vfiler files
    private long countAllVfilerUsers() {

        // Sums over every map entry, so a vfiler whose files could not be read adds whatever its
        // CountInfo holds for that count.
        long total = 0;

        for (CountInfo vfilerLevelCount : countInfoMap.values()) {
            total += vfilerLevelCount.getUsersCount();
        }

        return total;
    }

    private long countAllVfilerGroups() {

        // Accumulated in a long, so the total over many vfilers is not limited to int range.
        long total = 0;

        for (CountInfo vfilerLevelCount : countInfoMap.values()) {
            total += vfilerLevelCount.getGroupsCount();
        }

        return total;
    }

    // counts the number of users in all the vfilers/vservers for 7mode system
    private void fetch7ModeUsersCount()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException {
        // Reads and parses the passwd file of each precheck's vfiler; read errors were already
        // reported by get7ModeUnixUsers, which then returns null.
        for (AbstractPrecheckOp sessionPrecheck : sessionPrechecks) {

            List<UserAttributes> unixUsers7ModeAttributes = get7ModeUnixUsers(sessionPrecheck.getSessionInfoCache());

            // The entry is created before the null check, so a vfiler whose passwd file is missing
            // or unreadable still appears in the map and in the affected objects.
            if (!countInfoMap.containsKey(sessionPrecheck.getSessionInfoCache())) {
                countInfoMap.put(sessionPrecheck.getSessionInfoCache(), new CountInfo());
            }

            // The user count is the number of parsed passwd entries, and is left untouched when
            // parsing produced no list.
            if (unixUsers7ModeAttributes != null) {
                countInfoMap.get(sessionPrecheck.getSessionInfoCache()).setUsersCount(unixUsers7ModeAttributes.size());
            }
        }

    }

    private void fetch7ModeGroupsAndMembershipCount()
            throws TransitionOperationException, CredentialBankException, TransitionSessionException {

        // For each vfiler the stored figure is the number of groups plus the total of their member
        // lists; for example 3 groups with 2, 0 and 4 members give 3 + 6 = 9.
        for (AbstractPrecheckOp sessionPrecheck : sessionPrechecks) {

            // Reset per precheck so each vfiler's count is independent; it stays 0 when the group
            // file is missing, unreadable or empty.
            int groupsAndMembershipCount7Mode = 0;

            // retrieving 7 mode groups file data
            GroupFileData unix7ModeGroupsFileData = get7ModeUnixGroups(sessionPrecheck.getSessionInfoCache());

            if (unix7ModeGroupsFileData != null) {
                Collection<GroupAttributes> unix7ModeGroupsData = unix7ModeGroupsFileData.getGroupsData().values();

                // An empty group map adds nothing, and groups with empty or absent member lists
                // contribute only themselves.
                if (CollectionUtils.isNotEmpty(unix7ModeGroupsData)) {

                    groupsAndMembershipCount7Mode += unix7ModeGroupsData.size();

                    for (GroupAttributes ga : unix7ModeGroupsData) {

                        if (CollectionUtils.isNotEmpty(ga.getMembers())) {
                            groupsAndMembershipCount7Mode += ga.getMembers().size();
                        }
                    }
                }
            }
            if (!countInfoMap.containsKey(sessionPrecheck.getSessionInfoCache())) {
                countInfoMap.put(sessionPrecheck.getSessionInfoCache(), new CountInfo());
            }

            // Unlike the user count, the group count is always set, so it is 0 for a vfiler whose
            // group file yielded no data.
            countInfoMap.get(sessionPrecheck.getSessionInfoCache()).setGroupsCount(groupsAndMembershipCount7Mode);
        }
    }

    /**
     * Returns the parsed passwd entries of the session's vfiler, or null when the file is missing
     * or cannot be read; none of the caught failures propagate.
     */
    private List<UserAttributes> get7ModeUnixUsers(SessionInfoCache sessionInfoCache)
            throws TransitionOperationException, CredentialBankException, TransitionSessionException {
        List<UserAttributes> unixUsersData = null;

        try {
            // The factory reads the file through the session's 7-Mode operations for the given
            // vfiler and returns a parser chosen by the file type, hence the cast.
            PasswdConfigFileParser fileParser = (PasswdConfigFileParser) ConfigFileParserFactory.readAndParseFile(
                    ConfigFileType.ETC_PASSWD, sessionInfoCache.getOnTapGeneric7ModeOps(),
                    sessionInfoCache.getVfiler());
            unixUsersData = fileParser.getConfigData();
        } catch (FileNotFoundException e) {
            LOGGER.info(ConfigFileType.ETC_PASSWD.getFilePath() + " file not found on the 7-Mode system", e);
        } catch (ZapiExecutionException e) {
            // ZAPI failures are recorded against the 7-Mode controller with the vfiler as the
            // affected object holding the exception.
            addControllerAcrVfilerAoResultEntry(UnixUsersGroupsResultContainer.ResultType.USERS_GROUPS_PRECHECK_7MODE_USERS_ZAPI_EXECUTION_EXCEPTION,
                    e, sessionInfoCache);
            LOGGER.error("Exception while trying to retrieve the unix users data from 7-Mode", e);
        } catch (IOException e) {
            // Other I/O failures use the same result type but record only the exception message on
            // the vfiler affected object.
            addControllerAcrVfilerAoResultEntry(UnixUsersGroupsResultContainer.ResultType.USERS_GROUPS_PRECHECK_7MODE_USERS_ZAPI_EXECUTION_EXCEPTION,
                    e.getMessage(), sessionInfoCache);
            LOGGER.error("Exception while trying to retrieve the unix users data from 7-Mode", e);
        }
        return unixUsersData;
    }

    /**
     * Group-file counterpart of get7ModeUnixUsers: returns the parsed group data, or null with the
     * same logging and reporting on each kind of failure.
     */
    private GroupFileData get7ModeUnixGroups(SessionInfoCache sessionInfoCache)
            throws TransitionOperationException, CredentialBankException, TransitionSessionException {
        GroupFileData unixGroupsData = null;

        try {
            // The factory returns the parser for the group file type, which is cast to reach its
            // group-specific data.
            GroupConfigFileParser fileParser = (GroupConfigFileParser) ConfigFileParserFactory.readAndParseFile(
                    ConfigFileType.ETC_GROUP, sessionInfoCache.getOnTapGeneric7ModeOps(), sessionInfoCache.getVfiler());
            unixGroupsData = fileParser.getConfigData();
        } catch (FileNotFoundException e) {
            LOGGER.info(ConfigFileType.ETC_GROUP.getFilePath() + " file not found on the 7-Mode system", e);
        } catch (ZapiExecutionException e) {
            // Same handling as for passwd, but with the group-specific ZAPI result type, used for
            // both ZAPI and I/O failures.
            addControllerAcrVfilerAoResultEntry(UnixUsersGroupsResultContainer.ResultType.USERS_GROUPS_PRECHECK_7MODE_GROUPS_ZAPI_EXECUTION_EXCEPTION,
                    e, sessionInfoCache);
            LOGGER.error("Exception while trying to retrieve the unix groups data from 7-Mode", e);
        } catch (IOException e) {
            addControllerAcrVfilerAoResultEntry(UnixUsersGroupsResultContainer.ResultType.USERS_GROUPS_PRECHECK_7MODE_GROUPS_ZAPI_EXECUTION_EXCEPTION,
                    e.getMessage(), sessionInfoCache);
            LOGGER.error("Exception while trying to retrieve the unix groups data from 7-Mode", e);
        }
        return unixGroupsData;
    }

    /**
     * Builds the 7-Mode controller resource from the session's storage system name and real host
     * name.
     */
    public AffectedCommonResource get7ModeControllerAR(SessionInfoCache sessionInfoCache) {
        return AffectedResourceUtils.getControllerAR(sessionInfoCache.getStorageSystemName7Mode(),
                sessionInfoCache.getRealHostName7Mode(), OnTapSystemType.SEVEN_MODE);
    }

    /**
     * Cluster-level error entry carrying the exception, used when the limits could not be fetched
     * for reasons other than a missing API.
     */
    private void addClusterResultEntry(UnixUsersGroupsResultContainer.ResultType resultType, ZapiExecutionException e) {
        resultContainer.addResultEntry(resultType, getClusterAR().withException(e));
    }

    /**
     * A new cluster resource is built on each call, so key/value pairs and affected objects added
     * to one result do not appear on another.
     */
    private AffectedCommonResource getClusterAR() {
        return AffectedCDotResourceUtils.getClusterAR(clusterName, clusterHostName);
    }

    /**
     * Overload for ZAPI failures: the exception itself goes on the vfiler affected object under
     * the 7-Mode controller resource.
     */
    private void addControllerAcrVfilerAoResultEntry(UnixUsersGroupsResultContainer.ResultType resultType,
            ZapiExecutionException e, SessionInfoCache sessionInfoCache) {
        resultContainer.addResultEntry(resultType, get7ModeControllerAR(sessionInfoCache)
                .withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, sessionInfoCache.getVfiler(), e)));
    }

    /**
     * Overload for other failures: only the message text is attached, via withErrorMessage, to the
     * vfiler affected object.
     */
    private void addControllerAcrVfilerAoResultEntry(UnixUsersGroupsResultContainer.ResultType resultType,
            String errorMessage, SessionInfoCache sessionInfoCache) {
        resultContainer.addResultEntry(resultType,
                get7ModeControllerAR(sessionInfoCache).withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT,
                        sessionInfoCache.getVfiler()).withErrorMessage(errorMessage)));
    }
}
