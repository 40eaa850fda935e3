/*
 * Holds one aggregate's volume list and a minimum size figure; the list is created once and
 * callers fill it through its getter.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.transition.session.dal.CmodeVolumeInfo;

import java.util.ArrayList;
import java.util.List;

class AggrVolumeInfo {
    private final List<CmodeVolumeInfo> cmodeVolumeInfos = new ArrayList<>();
    private long minSizeNeeded;

    /**
     * Returns the field itself, so callers add volumes to this object's own list.
     */
    public List<CmodeVolumeInfo> getCmodeVolumeInfos() {
        return cmodeVolumeInfos;
    }

    public void setMinSizeNeeded(long minSizeNeeded) {
        this.minSizeNeeded = minSizeNeeded;
    }

    public long getMinSizeNeeded() {
        return minSizeNeeded;
    }

}
