/*
 * Reads CIFS server settings, shares, options, security settings, local users and groups, SIDs and
 * audit configuration for one vserver, and starts a load of local users and groups from a URI. It
 * does this with vserver-scoped ZAPI calls and diagnostic-privilege CLI commands, all sent through
 * a single ZapiRunnerCMode. Most results are kept in instance fields after the first fetch, and
 * later calls return those fields rather than fresh data; the refreshAndFetch methods clear a map
 * and then fetch again. Paged reads repeat the request with the returned next tag, 100 records per
 * page, until the tag comes back empty. Building local group or user entries first fills the
 * builtin name-to-SID maps, which resolve SIDs to names through CLI calls.
 */
package com.soltevo.transition.common.util.ontap;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.cifs.CifsLocalGroup;
import com.soltevo.ontap.api.cifs.CifsLocalGroupGetIterRequest;
import com.soltevo.ontap.api.cifs.CifsLocalGroupGetIterResponse;
import com.soltevo.ontap.api.cifs.CifsLocalUser;
import com.soltevo.ontap.api.cifs.CifsLocalUserGetIterRequest;
import com.soltevo.ontap.api.cifs.CifsLocalUserGetIterResponse;
import com.soltevo.ontap.api.cifs.CifsOptions;
import com.soltevo.ontap.api.cifs.CifsOptionsGetIterRequest;
import com.soltevo.ontap.api.cifs.CifsOptionsGetIterResponse;
import com.soltevo.ontap.api.cifs.CifsSecurity;
import com.soltevo.ontap.api.cifs.CifsSecurityGetIterRequest;
import com.soltevo.ontap.api.cifs.CifsSecurityGetIterResponse;
import com.soltevo.ontap.api.cifs.CifsServerConfig;
import com.soltevo.ontap.api.cifs.CifsServerGetIterRequest;
import com.soltevo.ontap.api.cifs.CifsServerGetIterResponse;
import com.soltevo.ontap.api.cifs.CifsShare;
import com.soltevo.ontap.api.cifs.CifsShareGetIterRequest;
import com.soltevo.ontap.api.cifs.CifsShareGetIterResponse;
import com.soltevo.ontap.api.cifs.CifsUsersAndGroupsLoadFromUriRequest;
import com.soltevo.ontap.api.cifs.CifsUsersAndGroupsLoadFromUriResponse;
import com.soltevo.ontap.api.fileserviceaudit.FileserviceAuditConfig;
import com.soltevo.ontap.api.fileserviceaudit.FileserviceAuditConfigGetRequest;
import com.soltevo.ontap.api.fileserviceaudit.FileserviceAuditConfigGetResponse;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ClusterLocalGroup;
import com.soltevo.transition.common.util.ClusterLocalUser;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The methods in this class execute a ZAPI or CLI command on the vserver. Most of them cache the
 * data fetched for subsequent retrievals.
 * As such, these methods are NOT DESIGNED for operations where the data of interest is expected
 * to change after each execution.
 */

public class OnTapCifsCModeOps {

    /**
     * Sends every ZAPI and CLI call; its vserver name is also put into each CLI command built
     * here.
     */
    private final transient ZapiRunnerCMode zapiRunner;

    /**
     * Share cache keyed by share name. It is never cleared in this class, and an empty map is the
     * signal that shares have not been fetched yet.
     */
    private transient Map<String, CifsShare> cifsShareNameToInfoNameMap = new HashMap<String, CifsShare>();

    /**
     * First record of the CIFS server query. It stays null if the query returned nothing, so the
     * next call queries again.
     */
    private transient CifsServerConfig cifsServerConfigCMode;

    /**
     * Domain SID parsed from CLI output. While empty or null, each call re-runs the CLI command.
     */
    private transient String vserverDomainSid;

    /**
     * Built from the domain SID, so it stays unset until the domain SID has been resolved.
     */
    private transient String vserverAdministratorSid;

    /**
     * Builtin group name to SID. Emptiness is the cache test, so it is resolved again only after
     * it has been cleared.
     */
    private final transient Map<String, String> builtinGroupsNameToSIDMap = new HashMap<String, String>();

    /**
     * Holds at most one entry, the name the administrator SID resolves to.
     */
    private final transient Map<String, String> builtinUsersNameToSIDMap =
        new HashMap<String, String>();
    
    /**
     * Local groups keyed by group name; a later record with the same name replaces the earlier
     * one.
     */
    private final transient Map<String, ClusterLocalGroup> localGroupsInfo =
        new HashMap<String, ClusterLocalGroup>();
    
    private final transient Map<String, ClusterLocalUser> localUsersInfo =
        new HashMap<String, ClusterLocalUser>();

    /**
     * Paired with cifsSecurityListFetched, because an empty list alone cannot tell "not fetched"
     * from "fetched, no records".
     */
    private final transient List<CifsSecurity> cifsSecurityList =
        new ArrayList<CifsSecurity>();

    /**
     * Set only after every page has been read, so a failed fetch is retried on the next call.
     */
    private transient boolean cifsSecurityListFetched;

    /**
     * Null means the config was never fetched or the last fetch reported the object as not found.
     */
    private transient FileserviceAuditConfig fileserviceAuditConfigCache;

    private transient List<CifsOptions> cifsOptionsInfo = new ArrayList<CifsOptions>();

    /**
     * Same role as cifsSecurityListFetched, for the options list.
     */
    private transient boolean cifsOptionsInfoFetched;

    public OnTapCifsCModeOps(ZapiRunnerCMode zapiRunner) {

        this.zapiRunner = zapiRunner;
    }

    public ZapiRunnerCMode getZapiRunner() {

        return zapiRunner;
    }

    public CifsServerConfig fetchCifsConfigInfo() throws CredentialBankException,
            ZapiExecutionException {

        // Cached only when a record came back; a null field means fetch again.
        if (cifsServerConfigCMode == null) {
            CifsServerGetIterRequest cifsServerReq = new CifsServerGetIterRequest();
            // An empty query object places no filter on the request, and only the first returned
            // record is kept.
            cifsServerReq.setQuery(new CifsServerConfig());

            CifsServerGetIterResponse cifsServerRes =
                zapiRunner.executeVserverizedZapi(cifsServerReq);
            if ((cifsServerRes != null) && (cifsServerRes.getAttributesList() != null) &&
                    !cifsServerRes.getAttributesList().isEmpty()) {

                cifsServerConfigCMode = cifsServerRes.getAttributesList().get(0);
            }
        }

        return cifsServerConfigCMode;
    }

    public String fetchVserverDomainSid() throws CredentialBankException, ZapiExecutionException,
            IOException {

        // The SID is taken from the first line containing "Windows SID:" that splits on ":" into
        // exactly two parts. For example, "Windows SID: S-1-5-21-1-2-3" gives "S-1-5-21-1-2-3"
        // after trimming. A line with a second colon is skipped, and null is returned if no line
        // matches.
        if (StringUtils.isEmpty(vserverDomainSid)) {
            StringBuffer cmd = new StringBuffer();
            cmd.append("cifs users-and-groups show-domain-sid -vserver ");
            cmd.append(zapiRunner.getVserverName());

            SystemCliResponse response =
                zapiRunner.executeSystemCli(cmd.toString(), "diagnostic");

            if (!StringUtils.isEmpty(response.getCliOutput())) {
                BufferedReader outputReader =
                    new BufferedReader(new StringReader(response.getCliOutput()));
                String responseData = null;

                while ((responseData = outputReader.readLine()) != null) {
                    if (responseData.contains("Windows SID:")) {
                        String[] sidData = responseData.split("[:]");

                        if (sidData != null && sidData.length == 2) {
                            vserverDomainSid = sidData[1].trim();
                            break;
                        }
                    }
                }
            }
        }

        return vserverDomainSid;
    }

    public String fetchVserverAdministratorSid() throws CredentialBankException,
            ZapiExecutionException, IOException {

        if (StringUtils.isEmpty(vserverAdministratorSid)) {
            // Reuses the cached domain SID if one is already held; otherwise this runs the CLI
            // command.
            String domainSid = fetchVserverDomainSid();

            if (!StringUtils.isEmpty(domainSid)) {
                // For a domain SID of S-1-5-21-1-2-3 this gives S-1-5-21-1-2-3-500.
                vserverAdministratorSid = domainSid + "-500";
            }
        }

        return vserverAdministratorSid;
    }

    public Map<String, String> fetchBuiltinGroupsSidMap() throws CredentialBankException,
            ZapiExecutionException {

        // Runs one CLI translation per SID in the well-known group map and keys each result by the
        // resolved name. Because emptiness is the cache test, these commands run only when the map
        // is empty.
        if (builtinGroupsNameToSIDMap.isEmpty()) {
            for (Map.Entry<String, String> sidEntry : WellKnownUsersAndGroups.VSERVER_BUILTIN_GROUPSID_TO_GROUP_MAP
                    .entrySet()) {
                String sid = sidEntry.getKey();
                String groupName = fetchNameFromSid(sid);

                builtinGroupsNameToSIDMap.put(groupName, sid);
            }
        }

        return builtinGroupsNameToSIDMap;
    }

    public Map<String, String> refreshAndFetchBuiltinGroupsSidMap() throws CredentialBankException,
            ZapiExecutionException {

        // Clearing is enough to force a refetch, since the fetch method tests only for an empty
        // map.
        builtinGroupsNameToSIDMap.clear();

        return fetchBuiltinGroupsSidMap();
    }

    public Map<String, String> fetchBuiltinUsersSidMap() throws CredentialBankException,
            ZapiExecutionException, IOException {

        // Only the administrator is looked up. If its SID cannot be found, the map stays empty and
        // every later call tries again.
        if (builtinUsersNameToSIDMap.isEmpty()) {
            String adminUserSid = fetchVserverAdministratorSid();

            if (!StringUtils.isEmpty(adminUserSid)) {
                String userName = fetchNameFromSid(adminUserSid);
                builtinUsersNameToSIDMap.put(userName, adminUserSid);
            }
        }

        return builtinUsersNameToSIDMap;
    }

    public Map<String, String> refreshAndFetchBuiltinUsersSidMap()
            throws CredentialBankException, ZapiExecutionException, IOException {

        builtinUsersNameToSIDMap.clear();

        return fetchBuiltinUsersSidMap();
    }

    public Map<String, ClusterLocalGroup> fetchCifsLocalGroupsInfoMap()
            throws CredentialBankException, ZapiExecutionException {
        // The do-while runs until the next tag is empty. When a response is null, the tag is set
        // to "" and continue jumps to the loop test, which ends the loop instead of spinning.
        if (MapUtils.isEmpty(localGroupsInfo)) {
            CifsLocalGroupGetIterRequest groupsReq = new CifsLocalGroupGetIterRequest();

            String tag = null;
            do {
                CifsLocalGroupGetIterResponse groupsResp =
                    zapiRunner.executeVserverizedZapi(
                        groupsReq.withTag(tag).withMaxRecords(100));

                if (groupsResp == null) {
                    tag = "";
                    continue;
                }

                tag = groupsResp.getNextTag();

                List<CifsLocalGroup> groupsList = groupsResp.getAttributesList();

                if (!CollectionUtils.isEmpty(groupsList)) {
                    for (CifsLocalGroup group : groupsList) {
                        // Each entry is built by initializeLocalGroup, which fills the builtin
                        // group map on first use.
                        localGroupsInfo.put(group.getGroupName(), initializeLocalGroup(group));
                    }
                }
            } while (!StringUtils.isEmpty(tag));
        }

        return localGroupsInfo;
    }

    public Map<String, ClusterLocalGroup> refreshAndFetchCifsLocalGroupsInfoMap()
            throws CredentialBankException, ZapiExecutionException {
        localGroupsInfo.clear();

        return fetchCifsLocalGroupsInfoMap();
    }

    public Map<String, ClusterLocalUser> fetchCifsLocalUsersInfoMap()
            throws CredentialBankException, ZapiExecutionException, IOException {
        // Same paging scheme as the group fetch: 100 records per page, and a null response ends
        // the loop.
        if (MapUtils.isEmpty(localUsersInfo)) {
            CifsLocalUserGetIterRequest usersReq = new CifsLocalUserGetIterRequest();
            CifsLocalUserGetIterResponse usersResp = null;

            String tag = null;
            do {
                usersResp =
                    zapiRunner.executeVserverizedZapi(usersReq.withTag(tag).withMaxRecords(100));

                if (usersResp == null) {
                    tag = "";
                    continue;
                }

                tag = usersResp.getNextTag();

                List<CifsLocalUser> usersList = usersResp.getAttributesList();

                if (!CollectionUtils.isEmpty(usersList)) {
                    for (CifsLocalUser user : usersList) {
                        // initializeLocalUser may trigger the CLI calls that resolve the
                        // administrator SID and name.
                        localUsersInfo.put(user.getUserName(), initializeLocalUser(user));
                    }
                }
            } while (!StringUtils.isEmpty(tag));
        }

        return localUsersInfo;
    }

    public Map<String, ClusterLocalUser> refreshAndFetchCifsLocalUsersInfoMap()
            throws CredentialBankException, ZapiExecutionException, IOException {
        localUsersInfo.clear();

        return fetchCifsLocalUsersInfoMap();
    }

    public List<CifsSecurity> fetchCifsSecurity() throws CredentialBankException,
            ZapiExecutionException {
        if (!cifsSecurityListFetched) {
            // Drops entries left behind by an earlier fetch that threw before it finished, so
            // pages are never added twice.
            cifsSecurityList.clear();

            CifsSecurityGetIterRequest securityReq = new CifsSecurityGetIterRequest();
            CifsSecurityGetIterResponse securityResp = null;

            String tag = null;
            do {
                securityResp =
                    zapiRunner.executeVserverizedZapi(
                        securityReq.withTag(tag).withMaxRecords(100));

                if (securityResp == null) {
                    tag = "";
                    continue;
                }

                tag = securityResp.getNextTag();

                List<CifsSecurity> securityList = securityResp.getAttributesList();

                if (!CollectionUtils.isEmpty(securityList)) {
                    for (CifsSecurity security : securityList) {
                        cifsSecurityList.add(security);
                    }
                }
            } while (!StringUtils.isEmpty(tag));
            // Reached only when no page threw, so an empty result still counts as fetched.
            cifsSecurityListFetched = true;
        }

        return cifsSecurityList;
    }

    public String fetchSidFromGroupName(String groupName) throws CredentialBankException,
            ZapiExecutionException, IOException {

        String sid = null;
        // The group name is wrapped in double quotes so that a name with spaces is passed as one
        // CLI argument.
        StringBuffer cmd = new StringBuffer(80);
        cmd.append("cifs users-and-groups local-group show-sid -vserver ");
        cmd.append(zapiRunner.getVserverName());
        cmd.append(" -group-name \"").append(groupName).append("\"");

        SystemCliResponse output =
            zapiRunner.executeSystemCli(
                new ArrayList<String>(Arrays.asList(cmd.toString())),
                "diagnostic");
        // The SID is taken from the first "Group SID:" line that splits on ":" into exactly two
        // parts. The method returns null if no line matches, and it caches nothing, so each call
        // runs the command again.
        if (!StringUtils.isEmpty(output.getCliOutput())) {
            BufferedReader outputReader =
                new BufferedReader(new StringReader(output.getCliOutput()));
            String responseData = null;

            while ((responseData = outputReader.readLine()) != null) {
                if (responseData.contains("Group SID:")) {
                    String[] sidData = responseData.split("[:]");

                    if (sidData != null && sidData.length == 2) {
                        sid = sidData[1].trim();
                        break;
                    }
                }
            }
        }

        return sid;
    }

    public String fetchSidFromUserName(String userName) throws CredentialBankException,
            ZapiExecutionException, IOException {

        String sid = null;
        StringBuffer cmd = new StringBuffer(80);
        cmd.append("cifs users-and-groups local-user show-sid -vserver ");
        cmd.append(zapiRunner.getVserverName());
        cmd.append(" -user-name ").append(userName);

        SystemCliResponse output =
            zapiRunner.executeSystemCli(
                new ArrayList<String>(Arrays.asList(cmd.toString())),
                "diagnostic");
        // Parsed the same way as the group lookup, but keyed on "User SID:". The result is not
        // cached.
        if (!StringUtils.isEmpty(output.getCliOutput())) {
            BufferedReader outputReader =
                new BufferedReader(new StringReader(output.getCliOutput()));
            String responseData = null;

            while ((responseData = outputReader.readLine()) != null) {
                if (responseData.contains("User SID:")) {
                    String[] sidData = responseData.split("[:]");

                    if (sidData != null && sidData.length == 2) {
                        sid = sidData[1].trim();
                        break;
                    }
                }
            }
        }

        return sid;
    }

    public String fetchNameFromSid(String sid) throws CredentialBankException,
            ZapiExecutionException {

        String name = null;
        StringBuffer cmd = new StringBuffer(80);
        cmd.append("secd authentication translate -node local -vserver ");
        cmd.append(zapiRunner.getVserverName());
        cmd.append(" -sid ").append(sid);

        SystemCliResponse response =
            zapiRunner.executeSystemCli(cmd.toString(), "diagnostic");

        // Returns null for a null response, empty output, or output that contains "Error: command
        // failed".
        if ((response != null) && !StringUtils.isEmpty(response.getCliOutput()) &&
                !response.getCliOutput().contains("Error: command failed")) {
            name = response.getCliOutput();

            // Keeps the text before the first "(", trimmed; for example "NAME (TYPE)" becomes
            // "NAME". A "(" at index 0, or none at all, leaves the whole output unchanged and
            // untrimmed.
            if (name.indexOf("(") > 0) {
                name = name.substring(0, name.indexOf("(")).trim();
            }
        }

        return name;
    }

    private ClusterLocalGroup initializeLocalGroup(CifsLocalGroup group)
            throws CredentialBankException, ZapiExecutionException {

        boolean isBuiltinGroup = false;
        String groupSid = null;
        String groupName = group.getGroupName();

        // Called for its side effect of filling the builtin map; the return value is not needed
        // because the field is read directly.
        fetchBuiltinGroupsSidMap();

        // A group counts as builtin only if its name exactly matches a name resolved from a
        // well-known SID. All other groups get a null SID.
        if (builtinGroupsNameToSIDMap.containsKey(groupName)) {
            isBuiltinGroup = true;
            
            groupSid = builtinGroupsNameToSIDMap.get(groupName);
        }

        return new ClusterLocalGroup(group, groupSid, null, isBuiltinGroup);
    }

    private ClusterLocalUser initializeLocalUser(CifsLocalUser user)
            throws CredentialBankException, ZapiExecutionException, IOException {

        boolean isBuiltinUser = false;
        String userSid = null;
        String userName = user.getUserName();

        // Ensures the builtin user map is filled before the name match below.
        fetchBuiltinUsersSidMap();

        if (builtinUsersNameToSIDMap.containsKey(userName)) {
            isBuiltinUser = true;
            userSid = builtinUsersNameToSIDMap.get(userName);
        }

        return new ClusterLocalUser(user, userSid, null, isBuiltinUser);
    }

    /**
     * Fetch map of all cifs shares in the vserver keyed by shareName.
     * 
     * @return the cached map of share name to share info
     */
    public Map<String, CifsShare> fetchCifsShareInfoMap() throws CredentialBankException,
            ZapiExecutionException {

        // Here the tag is set on the same request object after each page, instead of through
        // withTag.
        if (MapUtils.isEmpty(cifsShareNameToInfoNameMap)) {
            CifsShareGetIterRequest cifsShareReq =
                new CifsShareGetIterRequest().withMaxRecords(100);
            String tag = null;

            do {
                CifsShareGetIterResponse cifsShareRes =
                    zapiRunner.executeVserverizedZapi(cifsShareReq);

                tag = cifsShareRes.getNextTag();
                cifsShareReq.setTag(tag);

                if (!CollectionUtils.isEmpty(cifsShareRes.getAttributesList())) {

                    for (CifsShare cifsShareInfo : cifsShareRes.getAttributesList()) {
                        cifsShareNameToInfoNameMap.put(cifsShareInfo.getShareName(),
                            cifsShareInfo);
                    }
                }
            } while (!StringUtils.isEmpty(tag));
        }

        return cifsShareNameToInfoNameMap;
    }

    public void fetchAuditConfigOnVserver() throws CredentialBankException, ZapiExecutionException {
        // Overwrites the cache on each call. A ZapiExecutionException leaves the previous value in
        // place and is passed to the caller.
        fileserviceAuditConfigCache =
            getZapiRunner().executeVserverizedZapi(
                new FileserviceAuditConfigGetRequest()).getAttributes();
    }

    public boolean isAuditEnabledOnVserver() throws CredentialBankException, ZapiExecutionException {
        // Reads the enabled flag only when the config is known to exist, so a not-found vserver
        // returns false.
        return isAuditConfiguredOnVserver() ? fileserviceAuditConfigCache.isEnabled() : false;
    }

    public boolean isAuditConfiguredOnVserver() throws CredentialBankException, ZapiExecutionException {
        // Returns true without a ZAPI call if the config is already cached. A not-found error code
        // gives false and leaves the cache null, so later calls query again. Any other error code
        // is rethrown.
        boolean configured = true;
        if (fileserviceAuditConfigCache == null) {
            try {
                fetchAuditConfigOnVserver();
            } catch (ZapiExecutionException e) {
                configured = false;
                if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                    throw e;
                }
            }
        }

        return configured;
    }
    
    public Long loadCifsLocalUsersAndGroups(String url)
        throws CredentialBankException, ZapiExecutionException {
        
        // Not cached, since each call starts a new load. The returned value is the job identifier
        // from the response.
        CifsUsersAndGroupsLoadFromUriRequest loadRequest = new CifsUsersAndGroupsLoadFromUriRequest();
        loadRequest.setFilePassword("<FILE_PASSWORD>");
        loadRequest.setUri(url);
        
        CifsUsersAndGroupsLoadFromUriResponse loadResponse = zapiRunner.executeVserverizedZapi(loadRequest);
        
        return loadResponse.getJobIdentifier();
    }
    
    /**
     * Fetch list of all cifs options in the vserver.
     * @return the cached list of cifs options
     */
    public List<CifsOptions> fetchCifsOptionsInfo() throws CredentialBankException,
        ZapiExecutionException {

        // The list is cleared before fetching, for the same reason as in fetchCifsSecurity.
        if (!cifsOptionsInfoFetched) {
            cifsOptionsInfo.clear();

            CifsOptionsGetIterRequest cifsOptionsReq = new CifsOptionsGetIterRequest().withMaxRecords(100);
            String tag = null;

            do {
                CifsOptionsGetIterResponse cifsOptionsRes =
                    zapiRunner.executeVserverizedZapi(cifsOptionsReq.withTag(tag));
                if (cifsOptionsRes == null) {
                    tag = StringUtils.EMPTY;
                    continue;
                }

                // The loop ends on a blank tag (isNotBlank), so a tag made only of whitespace also
                // stops paging; the other loops in this class stop only on an empty tag.
                tag = cifsOptionsRes.getNextTag();

                if (CollectionUtils.isNotEmpty(cifsOptionsRes.getAttributesList())) {
                    for (CifsOptions cifsOptionInfo : cifsOptionsRes.getAttributesList()) {
                        cifsOptionsInfo.add(cifsOptionInfo);
                    }
                }
            } while (StringUtils.isNotBlank(tag));
            cifsOptionsInfoFetched = true;
        }
        
        return cifsOptionsInfo;
    }
}
