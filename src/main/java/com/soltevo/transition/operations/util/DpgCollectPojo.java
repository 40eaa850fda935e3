package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.snapmirror.SnapmirrorScheduleInfo;

import java.util.Hashtable;
import java.util.Map;

/**
 * Holds the schedule data gathered in the collect phase; DpgCtaJson writes it to and reads it from
 * dpg-collect.json.
 */
public class DpgCollectPojo {
    /**
     * Hashtable rejects null keys and values, so a put with a null host path or schedule throws
     * instead of storing it.
     */
    private Map<String, SnapmirrorScheduleInfo> sevenToSevenModeScheduleMap = new Hashtable<String, SnapmirrorScheduleInfo>();
    /**
     * Outer key is the destination host:path; each inner map holds a CModeScheduleThrottleInfo per
     * destination volume.
     */
    private Map<String, Map<String, CModeScheduleThrottleInfo>> sevenToCmodeScheduleThrottleInfoMap = new Hashtable<String, Map<String, CModeScheduleThrottleInfo>>();
    
    public DpgCollectPojo() {
    }
    
    /**
     * Sets the Seven to Seven mode schedule map.
     * It is a map of destination host:fs path -> SnapmirrorScheduleInfo object
     * @param sevenToSevenModeScheduleMap
     */
    public void setSevenToSevenModeScheduleMap (
            Map<String, SnapmirrorScheduleInfo> sevenToSevenModeScheduleMap) {
        // The given map is stored as is, so later changes by the caller show up here and in the
        // saved json.
        this.sevenToSevenModeScheduleMap = sevenToSevenModeScheduleMap;
    }
    
    public Map<String, SnapmirrorScheduleInfo> getSevenToSevenModeScheduleMap() {
        return sevenToSevenModeScheduleMap;
    }
    
    /**
     * Sets the Seven to Cluster mode schedule map.
     * It is a map of destination host:fs path -> map of destination fs (of type CModeScheduleThrottleInfo object) -> schedule information
     * @param cmodeToCmodeScheduleThrottleInfoMap
     */
    public void setSevenToCmodeScheduleThrottleInfoMap(
            Map<String, Map<String, CModeScheduleThrottleInfo>> cmodeToCmodeScheduleThrottleInfoMap) {
        // The parameter name says cmode but it sets the seven to cmode map; Jackson binds the json
        // field through this setter name.
        this.sevenToCmodeScheduleThrottleInfoMap = cmodeToCmodeScheduleThrottleInfoMap;
    }
    
    public Map<String, Map<String, CModeScheduleThrottleInfo>> getSevenToCmodeScheduleThrottleInfoMap() {
        return sevenToCmodeScheduleThrottleInfoMap;
    }
}
