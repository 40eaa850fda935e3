package com.soltevo.transition.common.util;

import com.soltevo.ontap.api.cifs.CifsLocalGroup;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Caches a CIFS local group of an SVM, together with its sid (known for built-in groups only) and
 * the sids of its members.
 */
public class ClusterLocalGroup
{
    /**
     * The transient fields are left out when the object is serialized; only builtIn is kept.
     */
    private final transient CifsLocalGroup groupInfo;
    private final transient String sid;
    private final transient Collection<String> membersSids;
    private final boolean builtIn;

    /**
     * @param groupInfo the group as reported by the cluster
     * @param sid its sid, or null when not known
     * @param membersSids the sids of its members; null gives an empty collection
     * @param builtIn true if it is a built-in local group
     */
    public ClusterLocalGroup(CifsLocalGroup groupInfo, String sid, Collection<String> membersSids, boolean builtIn)
    {
        this.groupInfo = groupInfo;
        this.sid = sid;
        // A null collection becomes an empty list so readers never see null. A non-null collection
        // is stored as given, not copied.
        this.membersSids = membersSids == null ? new ArrayList<String>() : membersSids;
        this.builtIn = builtIn;
    }
}
