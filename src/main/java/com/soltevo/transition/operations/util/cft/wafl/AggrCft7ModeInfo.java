package com.soltevo.transition.operations.util.cft.wafl;

import com.soltevo.ontap.api.aggr.AggrInfo;

/**
 * One 7-Mode aggregate as saved by the CFT collect step, with the name of the aggregate snapshot
 * taken for revert and the snapshot autodelete option of the aggregate.
 */
public class AggrCft7ModeInfo {

    private AggrInfo aggrInfo;
    /**
     * Null until the snapshot taken for revert is recorded.
     */
    private String aggrSnapshotName;
    /**
     * A Boolean, so null (not recorded) stays distinct from false.
     */
    private Boolean snapshotAutoDeleteOptionEnabled;

    public AggrInfo getAggrInfo() {
        return aggrInfo;
    }

    public void setAggrInfo(AggrInfo aggrInfo) {
        this.aggrInfo = aggrInfo;
    }

    public String getAggrSnapshotName() {
        return aggrSnapshotName;
    }

    public void setAggrSnapshotName(String aggrSnapshotName) {
        this.aggrSnapshotName = aggrSnapshotName;
    }

    public Boolean isSnapshotAutoDeleteOptionEnabled() {
        return snapshotAutoDeleteOptionEnabled;
    }

    public void setSnapshotAutoDeleteOptionEnabled(Boolean snapshotAutoDeleteOptionEnabled) {
        this.snapshotAutoDeleteOptionEnabled = snapshotAutoDeleteOptionEnabled;
    }
}
