package com.soltevo.transition.common.util;

import com.soltevo.ontap.api.useradmin.UseradminUserInfo;

/**
 * Caches a local user on the Filer for its vfiler, together with its
 * sid and password hash.
 */
public class FilerLocalUser
{
    /**
     * Fixed at construction; sid and passwordHash start out null until they are set.
     */
    private final transient UseradminUserInfo userInfo;
    private transient String sid;
    private transient String passwordHash;
    /**
     * Defaults to false, the only non-transient field.
     */
    private boolean builtIn;

    public FilerLocalUser(UseradminUserInfo userInfo)
    {
        this.userInfo = userInfo;
    }

    /**
     * @return the userInfo as reported by the filer. This will have complete details about the user
     *         on the filer.
     */
    public UseradminUserInfo getUserInfo()
    {
        return userInfo;
    }

    /**
     * @param sid the sid to set
     */
    public void setSid(String sid)
    {
        this.sid = sid;
    }

    /**
     * @return the sid of the given local user
     */
    public String getSid()
    {
        return sid;
    }

    /**
     * @param passwordHash the passwordHash to set
     */
    public void setPasswordHash(String passwordHash)
    {
        this.passwordHash = passwordHash;
    }

    /**
     * @return the passwordHash of the given local user
     */
    public String getPasswordHash()
    {
        return passwordHash;
    }

    /**
     * @param isBuiltIn set this to true if it is builtIn local user.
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
