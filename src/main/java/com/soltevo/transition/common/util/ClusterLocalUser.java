package com.soltevo.transition.common.util;

import com.soltevo.ontap.api.cifs.CifsLocalUser;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Caches a CIFS local user of an SVM, together with its sid (known for built-in users only) and
 * the sids of the groups it belongs to.
 */
public class ClusterLocalUser
{
    /**
     * The transient fields are left out when the object is serialized; only builtIn is kept.
     */
    private final transient CifsLocalUser userInfo;
    private final transient String sid;
    private final transient Collection<String> groupSids;
    private final boolean builtIn;

    /**
     * @param userInfo the user as reported by the cluster
     * @param sid its sid, or null when not known
     * @param groupSids the sids of the groups it belongs to; null gives an empty collection
     * @param builtIn true if it is a built-in local user
     */
    public ClusterLocalUser(CifsLocalUser userInfo, String sid, Collection<String> groupSids, boolean builtIn)
    {
        this.userInfo = userInfo;
        this.sid = sid;
        // A null collection becomes an empty list so readers never see null. A non-null collection
        // is stored as given, not copied.
        this.groupSids = groupSids == null ? new ArrayList<String>() : groupSids;
        this.builtIn = builtIn;
    }
}
