/*
 * Holds the translate-phase schedule and throttle maps that DpgCtaJson saves to and loads from its
 * translate JSON file with Jackson. Both maps start empty, so a new instance is written out as two
 * empty objects.
 */
package com.soltevo.transition.operations.util;

import java.util.Hashtable;
import java.util.Map;

/**
 * This is the POJO representation for the schedule and throttle information of cluster mode relations and seven mode
 * relations during the translate phase, saved to json file. 
 *
 */
public class DpgTranslatePojo {
    /**
     * Two-level map where each outer key holds its own inner map of CModeScheduleThrottleInfo
     * entries. While the default Hashtable is in place, null keys or values are rejected.
     */
    private Map<String, Map<String, CModeScheduleThrottleInfo>> cmodeToCmodeScheduleThrottleInfoMap = new Hashtable<String, Map<String, CModeScheduleThrottleInfo>>();
    private Map<String, SevenModeScheduleThrottleInfo> sevenToCModeScheduleThrottleInfoMap = new Hashtable<String, SevenModeScheduleThrottleInfo>();
    
    /**
     * Jackson calls this no-argument constructor when loading the file.
     */
    public DpgTranslatePojo() {
    }
    
    /**
     * Stores the given map itself, so later changes by the caller show up here.
     */
    public void setSevenToCmodeModeScheduleThrottleInfoMap(
            Map<String, SevenModeScheduleThrottleInfo> sevenToCModeScheduleThrottleInfoMap) {
        this.sevenToCModeScheduleThrottleInfoMap = sevenToCModeScheduleThrottleInfoMap;
    }
    
    public Map<String, SevenModeScheduleThrottleInfo> getSevenToCModeScheduleThrottleInfoMap() {
        return sevenToCModeScheduleThrottleInfoMap;
    }
    
    public void setCmodeToCmodeScheduleThrottleInfoMap(
            Map<String, Map<String, CModeScheduleThrottleInfo>> cmodeToCmodeScheduleThrottleInfoMap) {
        this.cmodeToCmodeScheduleThrottleInfoMap = cmodeToCmodeScheduleThrottleInfoMap;
    }
    
    public Map<String, Map<String, CModeScheduleThrottleInfo>> getCmodeToCmodeScheduleThrottleInfoMap() {
        return cmodeToCmodeScheduleThrottleInfoMap;
    }
}
