/*
 * Holds translated volume-level settings: quota configurations, snapshot schedules grouped by a
 * string key, volume attributes to modify, and per-key volume option lists. Two flags record
 * whether snapshot-schedule and quota translation have run. There is no logic here. The getters
 * return the stored references, so callers fill the data either through setters or by changing the
 * returned lists and maps. Three collections start as empty ArrayList or HashMap instances, while
 * the volume options map starts null.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeOptionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WaflTranslatePojo {

    /** Translated quota configurations. */
    private transient List<WaflQuotaConfigInfoCMode> quotaListCMode = new ArrayList<WaflQuotaConfigInfoCMode>();

    /** Translated snapshot.schedule config. */
    private transient Map<String, List<WaflSnapShotConfigInfoCMode>> snapShotSchListCMode = new HashMap<String, List<WaflSnapShotConfigInfoCMode>>();

    /** Volume attributes to modify. */
    private Map<String, VolumeAttributes> volModifyListCMode = new HashMap<String, VolumeAttributes>();

    /**
     * Unlike the other collections, this map has no initial value. getVolumeOptionsInfo returns
     * null until setVolumeOptionsInfo is called, so callers must check for null before iterating.
     */
    private Map<String, List<VolumeOptionInfo>> volumeOptionsInfo;

    /** Flag for snapshot schedule translation. **/
    private transient boolean isSnashotScheduleTranslated;

    /** Flag for quota translation. **/
    private transient boolean isQuotaTranslated;

    /**
     * @return the volModifyListCMode
     */
    public Map<String, VolumeAttributes> getVolModifyListCMode() {
        return volModifyListCMode;
    }

    /**
     * @param volModifyListCMode
     *            the volModifyListCMode to set
     */
    public void setVolModifyListCMode(final Map<String, VolumeAttributes> volModifyListCMode) {
        // Replaces the whole map reference. A null argument is stored as given, after which the
        // getter returns null. The other collection setters here do the same.
        this.volModifyListCMode = volModifyListCMode;
    }

    /**
     * @return the snapShotSchListCMode
     */
    public Map<String, List<WaflSnapShotConfigInfoCMode>> getSnapShotSchListCMode() {
        return snapShotSchListCMode;
    }

    /**
     * @param snapShotSchListCMode
     *            the snapShotSchListCMode to set
     */
    public void setSnapShotSchListCMode(final Map<String, List<WaflSnapShotConfigInfoCMode>> snapShotSchListCMode) {
        this.snapShotSchListCMode = snapShotSchListCMode;
    }

    /**
     * @return the quotaListCMode
     */
    public List<WaflQuotaConfigInfoCMode> getQuotaListCMode() {
        return quotaListCMode;
    }

    /**
     * @param quotaListCMode
     *            the quotaListCMode to set
     */
    public void setQuotaListCMode(final List<WaflQuotaConfigInfoCMode> quotaListCMode) {
        this.quotaListCMode = quotaListCMode;
    }

    public void setVolumeOptionsInfo(final Map<String, List<VolumeOptionInfo>> volumeOptionsInfo) {
        this.volumeOptionsInfo = volumeOptionsInfo;
    }

    public Map<String, List<VolumeOptionInfo>> getVolumeOptionsInfo() {
        return volumeOptionsInfo;
    }

    /**
     * Both flags start false and change only through their setters. Nothing in this class ties
     * them to whether the quota list or schedule map holds any entries.
     */
    public boolean isSnashotScheduleTranslated() {
        return isSnashotScheduleTranslated;
    }

    public void setSnashotScheduleTranslated(final boolean isSnashotScheduleTranslated) {
        this.isSnashotScheduleTranslated = isSnashotScheduleTranslated;
    }

    public boolean isQuotaTranslated() {
        return isQuotaTranslated;
    }

    public void setQuotaTranslated(final boolean isQuotaTranslated) {
        this.isQuotaTranslated = isQuotaTranslated;
    }
}
