/*
 * Keeps a project's named boolean progress flags in one map. ProgressCftUtils writes and reads it
 * as the project's JSON progress file.
 */
package com.soltevo.transition.cft.project.util;

import java.util.HashMap;
import java.util.Map;

public class ProgressCftInfo
{
    private Map<String, Boolean> progressInfoMap;

    public ProgressCftInfo()
    {
        progressInfoMap = new HashMap<>();
    }

    /**
     * Returns null for a key that was never set, so callers can tell "unset" apart from an
     * explicit false.
     */
    public Boolean getProgressInfo(String keyName)
    {
        return progressInfoMap.get(keyName);
    }

    public Map<String, Boolean> getProgressInfoMap()
    {
        return progressInfoMap;
    }

    public void setProgressInfoMap(Map<String, Boolean> progressInfoMap)
    {
        this.progressInfoMap = progressInfoMap;
    }

    public void setProgressInfo(String keyName, boolean value)
    {
        progressInfoMap.put(keyName, value);
    }
}
