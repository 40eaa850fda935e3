/*
 * Holds a map from target cluster platform name to its integer disk limit. PlatformLimitsUtil
 * fills it from the platform limits JSON file through the getter and setter.
 */
package com.soltevo.transition.cft.project.util.platformlimits;

import java.util.Map;

public class PlatformLimits
{
    /**
     * This stays null until the setter runs, and the getter returns whatever map was set.
     */
    private transient Map<String, Integer> cftTargetClusterPlatformDiskLimit;

    /**
     * @return the cftTargetClusterPlatformDiskLimit
     */
    public Map<String, Integer> getCftTargetClusterPlatformDiskLimit()
    {
        return cftTargetClusterPlatformDiskLimit;
    }

    /**
     * @param cftTargetClusterPlatformDiskLimit the cftTargetClusterPlatformDiskLimit to set
     */
    public void setCftTargetClusterPlatformDiskLimit(Map<String, Integer> cftTargetClusterPlatformDiskLimit)
    {
        this.cftTargetClusterPlatformDiskLimit = cftTargetClusterPlatformDiskLimit;
    }



}
