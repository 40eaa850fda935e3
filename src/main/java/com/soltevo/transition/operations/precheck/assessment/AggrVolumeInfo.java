package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.transition.session.dal.CmodeVolumeInfo;

import java.util.ArrayList;
import java.util.List;

// Holds the C-mode volume infos of an aggregate and the minimum size needed on it.
class AggrVolumeInfo {
    /**
     * Starts empty and is handed out by reference, so callers fill it through the getter.
     */
    private final List<CmodeVolumeInfo> cmodeVolumeInfos = new ArrayList<CmodeVolumeInfo>();

    /**
     * Zero until set; nothing here checks that it is non-negative.
     */
    private long minSizeNeeded = 0;

    public List<CmodeVolumeInfo> getCmodeVolumeInfos() {
        return this.cmodeVolumeInfos;
    }

    public void setMinSizeNeeded(final long minSizeNeeded) {
        this.minSizeNeeded = minSizeNeeded;
    }

    public long getMinSizeNeeded() {
        return this.minSizeNeeded;
    }
}
