package com.soltevo.transition.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * This will hold the information for all the Filer local users and it's
 * properties, keyed by user name.
 */
public class FilerLocalUsersInfo
{
    /**
     * Keyed by user name, case-sensitive; putting the same name again replaces the earlier entry.
     */
    private final transient Map<String, FilerLocalUser> lclUserMap;

    public FilerLocalUsersInfo()
    {
        lclUserMap = new HashMap<String, FilerLocalUser>();
    }

    /**
     * @return the lclUserMap
     */
    public Map<String, FilerLocalUser> getLclUserMap()
    {
        // Returns the live map; callers populate it directly.
        return lclUserMap;
    }

    /**
     * @param userName name of the local user
     * @return FilerLocalUser will return the user info corresponding to the user name and it's associated
     *         properties, or null if it is not present.
     */
    public FilerLocalUser getUserInfo(final String userName)
    {
        // Returns null for unknown or null names.
        return lclUserMap.get(userName);
    }
}
