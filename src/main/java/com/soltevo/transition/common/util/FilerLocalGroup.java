package com.soltevo.transition.common.util;

import com.soltevo.ontap.api.useradmin.UseradminGroupInfo;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Caches a local group on the Filer for its vfiler, together with its
 * sid and the sids of its members.
 */
public class FilerLocalGroup
{
    /**
     * The live list is returned by getMembersSids, so callers add member SIDs through it. It
     * starts empty and allows duplicates.
     */
    private final transient Collection<String> membersSids;
    private final transient UseradminGroupInfo groupInfo;
    /**
     * Null until setSid is called.
     */
    private transient String sid;
    /**
     * Not transient, unlike the other fields; it defaults to false until setBuiltIn is called.
     */
    private boolean builtIn;

    public FilerLocalGroup(UseradminGroupInfo groupInfo)
    {
        membersSids = new ArrayList<String>();
        this.groupInfo = groupInfo;
    }

    /**
     * Returns the internal collection itself, so changes made by callers are kept.
     */
    public Collection<String> getMembersSids()
    {
        return membersSids;
    }

    /**
     * @return the groupInfo as reported by the filer.
     *         This will have complete details about the group on the
     *         filer.
     */
    public UseradminGroupInfo getGroupInfo()
    {
        return groupInfo;
    }

    /**
     * @param sid the sid to set
     */
    public void setSid(String sid)
    {
        this.sid = sid;
    }

    /**
     * @return the sid of the given local group
     */
    public String getSid()
    {
        return sid;
    }

    /**
     * @param isBuiltIn set this to true if it is builtIn local group.
     */
    public void setBuiltIn(boolean isBuiltIn)
    {
        builtIn = isBuiltIn;
    }

    /**
     * @return the builtIn
     */
    public boolean isBuiltIn()
    {
        return builtIn;
    }
}
