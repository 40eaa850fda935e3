package com.soltevo.transition.common.util;

import com.soltevo.ontap.api.useradmin.UseradminGroupInfo;
import com.soltevo.ontap.api.useradmin.UseradminGroupListRequest;
import com.soltevo.ontap.api.useradmin.UseradminGroupListResponse;
import com.soltevo.ontap.api.useradmin.UseradminUserInfo;
import com.soltevo.ontap.api.useradmin.UseradminUserListRequest;
import com.soltevo.ontap.api.useradmin.UseradminUserListResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionInternalException;
import com.soltevo.transition.common.util.ontap.OnTapCifs7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.WellKnownUsersAndGroups;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Contains utility functions for fetching Local User and Groups information for 7Mode filers. Abstracts these
 * out into a reusable component for storing.
 */
public class LocalUsersAndGroups7ModeUtils
{

    private transient final OnTapGeneric7ModeOps generic7ModeOps;

    private transient final OnTapCifs7ModeOps cifs7ModeOps;

    private transient FilerLocalGroupsInfo lclGroupsConfig;

    private transient FilerLocalUsersInfo lclUsersConfig;

    private transient Map<String, String> builtInGroupsToSidMap;

    private transient Map<String, String> builtInUsersToSidMap;

    private transient String vfilerSid;

    public LocalUsersAndGroups7ModeUtils(final OnTapGeneric7ModeOps genOps7Mode,
            final OnTapCifs7ModeOps cifsOps7Mode)
    {
        this.generic7ModeOps = genOps7Mode;
        this.cifs7ModeOps = cifsOps7Mode;
    }

    public final OnTapGeneric7ModeOps getGeneric7ModeOps()
    {
        return this.generic7ModeOps;
    }

    /**
     * Builds the local group view once and caches it; later calls return the same object even if
     * the filer changes, and a failed fetch leaves the cache empty so the next call retries.
     */
    public final FilerLocalGroupsInfo fetchLclGroupsConfig()
            throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException
    {

        if (this.lclGroupsConfig == null)
        {
            // Must run before the loop, because it also sets the vfiler SID used to build
            // non-builtin group SIDs below.
            this.fetchBuiltinGroupsToSidMap();

            final FilerLocalGroupsInfo groupsConfig = new FilerLocalGroupsInfo();
            final UseradminGroupListRequest grpLstReq = new UseradminGroupListRequest();
            final UseradminGroupListResponse grpLstResponse =
                    this.generic7ModeOps.getZapiRunner()
                            .executeVfilerizedZapi(grpLstReq.withVerbose(false));

            final List<UseradminGroupInfo> cifsGroups = grpLstResponse.getUseradminGroups();
            if (!CollectionUtils.isEmpty(cifsGroups))
            {
                for (UseradminGroupInfo groupInfo : cifsGroups)
                {
                    final FilerLocalGroup groupConfig = new FilerLocalGroup(groupInfo);
                    final String groupName = groupInfo.getName();
                    groupsConfig.getLclGroupsMap().put(groupName, groupConfig);

                    // Builtin groups keep their well-known SID; every other group gets the vfiler
                    // SID plus its RID, for example vfiler SID "S-1-5-21-1-2-3" and RID 1001 give
                    // "S-1-5-21-1-2-3-1001".
                    if (this.builtInGroupsToSidMap.containsKey(groupName))
                    {
                        groupsConfig.getLclGroupsMap().get(groupName)
                                .setSid(this.builtInGroupsToSidMap.get(groupName));
                        groupsConfig.getLclGroupsMap().get(groupName).setBuiltIn(true);
                    }
                    else
                    {
                        groupsConfig.getLclGroupsMap().get(groupName)
                                .setSid(this.getvFilerSid() + "-" + groupInfo.getRid());
                    }
                }
            }

            // Member SIDs come from the config file, not from the group list call, so they are
            // added to groups already collected above.
            final String fileConfigData = this.generic7ModeOps.readFileContents(
                    "/etc/lclgroups.cfg",
                    this.generic7ModeOps.getZapiRunner().getVfiler());
            final BufferedReader br = new BufferedReader(new StringReader(fileConfigData));
            String usersGroupsConfig = null;

            // Holds the most recent group header across lines; SID lines before any header look up
            // a null name and are dropped if no group matches.
            String groupName = null;
            while ((usersGroupsConfig = br.readLine()) != null)
            {
                // Collapsing runs of whitespace to single spaces lets the header pattern in
                // isGroupEntry assume exactly one space between tokens.
                final String formattedUsersGroupsConfig = usersGroupsConfig.trim().replaceAll("\\s+", " ");
                if (StringUtils.isEmpty(formattedUsersGroupsConfig.trim())
                        || formattedUsersGroupsConfig.startsWith("#"))
                {
                    continue;
                }
                if (isGroupEntry(formattedUsersGroupsConfig))
                {
                    groupName = this.getGroupName(formattedUsersGroupsConfig);
                    continue;
                }

                if (this.isSIDEntry(formattedUsersGroupsConfig))
                {
                    final FilerLocalGroup groupConfig = groupsConfig.getGroupInfo(groupName);
                    // Groups listed in the file but not returned by the group list call are
                    // skipped along with their member SIDs.
                    if (groupConfig != null)
                    {
                        groupConfig.getMembersSids().add(formattedUsersGroupsConfig.trim());
                    }
                }

            }
            this.lclGroupsConfig = groupsConfig;
        }

        return this.lclGroupsConfig;
    }

    /**
     * Builds the local user view once and caches it in the same way as the groups.
     */
    public final FilerLocalUsersInfo fetchLclUsersConfig()
            throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException
    {
        if (this.lclUsersConfig == null)
        {
            // Sets the vfiler SID before the loop builds user SIDs from it.
            this.fetchBuiltinUsersToSidMap();

            final FilerLocalUsersInfo usersConfig = new FilerLocalUsersInfo();

            final UseradminUserListRequest usrLstReq = new UseradminUserListRequest();
            final UseradminUserListResponse usrLstResponse =
                    this.generic7ModeOps.getZapiRunner()
                            .executeVfilerizedZapi(usrLstReq.withVerbose(true));

            final List<UseradminUserInfo> cifsUsers = usrLstResponse.getUseradminUsers();
            if (!CollectionUtils.isEmpty(cifsUsers))
            {
                for (UseradminUserInfo userInfo : cifsUsers)
                {
                    final FilerLocalUser userConfig = new FilerLocalUser(userInfo);
                    usersConfig.getLclUserMap().put(userInfo.getName(), userConfig);
                    // A user counts as builtin when its vfiler SID plus RID equals a SID in the
                    // builtin user map, which holds only the administrator entry.
                    if (this.builtInUsersToSidMap.containsValue(this.getvFilerSid() + "-" + userInfo.getRid()))
                    {
                        usersConfig.getLclUserMap().get(userInfo.getName())
                                .setSid(this.getvFilerSid() + "-" + userInfo.getRid());
                        userConfig.setBuiltIn(true);
                    }
                    else
                    {
                        usersConfig.getLclUserMap().get(userInfo.getName())
                                .setSid(this.getvFilerSid() + "-" + userInfo.getRid());
                    }
                }
            }

            // set password
            final Map<String, String> registryPairMap =
                    this.getGeneric7ModeOps().fetchRegistryValues("options.useradmin");
            for (final Map.Entry<String, FilerLocalUser> userConfigEntry : usersConfig.getLclUserMap().entrySet())
            {
                // Registry keys are "options.useradmin." followed by the user name, for example
                // "options.useradmin.alice".
                final String regKeyForUser = "options.useradmin" + "."
                        + userConfigEntry.getKey();
                if (registryPairMap.containsKey(regKeyForUser))
                {
                    final String value = registryPairMap.get(regKeyForUser);
                    final String[] tokens = value.split(":");
                    // The value is colon separated; the password hash is the sixth field, and
                    // shorter values leave the hash unset.
                    if (tokens.length >= 6)
                    {
                        userConfigEntry.getValue().setPasswordHash(tokens[5].trim());
                    }
                }
            }
            this.lclUsersConfig = usersConfig;
        }
        return this.lclUsersConfig;
    }

    /**
     * Refetched whenever the cached map is empty, so a filer that resolves no builtin names is
     * queried on every call.
     */
    public final Map<String, String> fetchBuiltinGroupsToSidMap()
            throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException
    {

        if (MapUtils.isEmpty(this.builtInGroupsToSidMap))
        {
            final Map<String, String> builtinGroupsMap = new HashMap<>();
            this.setvFilerSid(this.cifs7ModeOps.fetchCIFSServerSid());
            for (final Map.Entry<String, String> mapEntry : WellKnownUsersAndGroups.VFILER_BUILTIN_GROUPSID_TO_GROUP_MAP
                    .entrySet())
            {
                final String sid = mapEntry.getKey();
                final String name = this.cifs7ModeOps.fetchNameForSid(sid);
                if (!StringUtils.isEmpty(name))
                {
                    // Strips any "DOMAIN\" prefix; when there is no backslash, indexOf gives -1
                    // and the whole name is kept.
                    final String groupName7Mode = name.substring(name.indexOf("\\") + 1);
                    builtinGroupsMap.put(groupName7Mode, sid);
                }
            }
            this.builtInGroupsToSidMap = builtinGroupsMap;
        }
        return this.builtInGroupsToSidMap;
    }

    /**
     * Holds at most one entry, the administrator, keyed by its name without the domain prefix.
     */
    public final Map<String, String> fetchBuiltinUsersToSidMap()
            throws CredentialBankException, ZapiExecutionException, TransitionInternalException, IOException
    {
        if (MapUtils.isEmpty(this.builtInUsersToSidMap))
        {
            final Map<String, String> builtinUsersMap = new HashMap<>();
            this.setvFilerSid(this.cifs7ModeOps.fetchCIFSServerSid());
            final String vfilerAdministratorSid = this.cifs7ModeOps.fetchCIFSServerAdministratorSid();
            final String builtinAdministratorUserName = this.cifs7ModeOps.fetchNameForSid(vfilerAdministratorSid);
            if (!StringUtils.isEmpty(builtinAdministratorUserName))
            {
                final String userName7Mode =
                        builtinAdministratorUserName.substring(builtinAdministratorUserName.indexOf("\\") + 1);
                builtinUsersMap.put(userName7Mode, vfilerAdministratorSid);
            }
            this.builtInUsersToSidMap = builtinUsersMap;
        }
        return this.builtInUsersToSidMap;
    }

    private boolean isGroupEntry(final String entry)
    {
        // Matches headers shaped like [ "name" 123 ( "text" ) ] after whitespace has been
        // collapsed.
        return !StringUtils.isEmpty(entry) && entry.matches("(\\[ \").+(\" )[0-9]+( \\( \").*(\" \\) \\])$");
    }

    private boolean isSIDEntry(final String entry)
    {
        return !StringUtils.isEmpty(entry) && entry.startsWith("S-");
    }

    /**
     * Returns the text between the first two double quotes; the caller only passes lines that
     * already matched the header pattern, so both quotes exist.
     */
    private String getGroupName(final String entry)
    {
        String groupName = null;
        if (!StringUtils.isEmpty(entry))
        {
            final int startIndex = entry.indexOf("\"");
            final int endIndex = entry.indexOf("\"", startIndex + 1);
            groupName = entry.substring(startIndex + 1, endIndex);
        }
        return groupName;
    }

    private void setvFilerSid(final String sid)
    {
        this.vfilerSid = sid;
    }

    public String getvFilerSid()
    {
        return this.vfilerSid;
    }
}
