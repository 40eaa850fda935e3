package com.soltevo.transition.operations.complete;

import com.soltevo.ontap.api.snapmirror.SnapmirrorInfo;

/**
 * Holds the snapmirror relationship details of a session cluster mode volume: its 7-Mode source
 * volume, the state of the relationship and the snapmirror information read from the cluster.
 */
public class SnapmirrorRelationInfo {
    /**
     * Fixed at construction; the state and the snapmirror information can change afterwards
     * through their setters.
     */
    private final String session7ModeVolume;
    private SnapmirrorRelationState snapmirrorRelationState;
    /**
     * Null until setSnapmirrorInfo is called, because the constructor does not set it.
     */
    private SnapmirrorInfo snapmirrorInfo;

    /**
     * @param session7ModeVolume 7-Mode volume of the session that is the source of the relation
     * @param snapmirrorRelationState state of the relation, null when not known yet
     */
    public SnapmirrorRelationInfo(final String session7ModeVolume,
            final SnapmirrorRelationState snapmirrorRelationState) {
        this.session7ModeVolume = session7ModeVolume;
        this.snapmirrorRelationState = snapmirrorRelationState;
    }

    public String getSession7ModeVolume() {
        return session7ModeVolume;
    }

    public SnapmirrorRelationState getSnapmirrorRelationState() {
        return snapmirrorRelationState;
    }

    public void setSnapmirrorRelationState(final SnapmirrorRelationState snapmirrorRelationState) {
        this.snapmirrorRelationState = snapmirrorRelationState;
    }

    public SnapmirrorInfo getSnapmirrorInfo() {
        return snapmirrorInfo;
    }

    public void setSnapmirrorInfo(final SnapmirrorInfo snapmirrorInfo) {
        this.snapmirrorInfo = snapmirrorInfo;
    }
}
