package com.soltevo.transition.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * This will hold the information for all the Filer local groups and it's
 * properties, keyed by group name, along with the vfiler sid.
 */
public class FilerLocalGroupsInfo
{
    /**
     * A HashMap keyed by group name, so lookups are case-sensitive and a repeated put replaces the
     * earlier group.
     */
    private final transient Map<String, FilerLocalGroup> lclGroupsMap;

    /**
     * Null until setVfilerSid is called.
     */
    private String vfilerSid;

    public FilerLocalGroupsInfo()
    {
        lclGroupsMap = new HashMap<String, FilerLocalGroup>();
    }

    /**
     * @param groupName name of the local group
     * @return FilerLocalGroup will return the cached local group for the
     *         given name, or null if it is not present.
     */
    public FilerLocalGroup getGroupInfo(final String groupName)
    {
        // Returns null when the name is unknown or when the name is null.
        return lclGroupsMap.get(groupName);
    }

    /**
     * @return the lclGroupsMap
     */
    public final Map<String, FilerLocalGroup> getLclGroupsMap()
    {
        // Returns the live map; groups are added through it.
        return lclGroupsMap;
    }

    /**
     * @return the vfilerSid
     */
    public final String getVfilerSid()
    {
        return vfilerSid;
    }

    /**
     * @param vfilerSid the vfilerSid to set
     */
    public final void setVfilerSid(String vfilerSid)
    {
        this.vfilerSid = vfilerSid;
    }
}
