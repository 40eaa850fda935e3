package com.soltevo.transition.operations;

import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.vserver.VserverInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * SessionOnTapInfoCache contains volume information and other relevant
 * information from the transition which may be useful to other operations on
 * the session.
 *
 */
public class SessionOnTapInfoCache {

    // Session Trigger validation results
    /**
     * Map of transition candidate 7Mode volumes. The map contains information
     * for all the transition candidate volumes.
     */
    private final transient Map<String, VolumeInfo> transCandidate7ModeVolsInfoMap =
            new HashMap<String, VolumeInfo>();

    /**
     * Session Vserver on cMode volume list. The map contains information about
     * all the volumes located on the Session Vserver on cMode which may or may
     * not be transitioned.
     */
    private final transient Map<String, VolumeAttributes> sessionVserverVolsInfoMap =
            new HashMap<String, VolumeAttributes>();

    /**
     * Session Vserver on cMode
     */
    private transient VserverInfo sessionVserverInfo;

    /**
     * True if all 7Mode volumes can be transitioned
     */
    private transient boolean all7ModeVolumesTransCandidates;

    /**
     * Return map of transition candidate 7Mode volume info
     *
     * @return 7Mode volume info map
     */
    public Map<String, VolumeInfo> getTransCandidate7ModeVolsInfoMap() {
        // Returns the live map rather than a copy, so callers add and remove entries directly; it
        // is never null.
        return transCandidate7ModeVolsInfoMap;
    }

    /**
     * All transition candidate 7Mode volumes are transitioned, the Session
     * transition is valid.
     *
     * @param all7ModeVolumesTransitionValid
     *            volume transition results
     */
    public void setAll7ModeVolumesTransitionValid(final boolean all7ModeVolumesTransitionValid) {
        // A plain flag that nothing here computes; callers decide when it becomes true. It starts
        // false until set.
        this.all7ModeVolumesTransCandidates = all7ModeVolumesTransitionValid;
    }

    /**
     * @return true if Session transition is valid (all 7Mode volumes are
     *         transition candidates)
     */
    public boolean areAll7ModeVolumesTransCandidates() {
        // Returns false until the setter has been called with true.
        return all7ModeVolumesTransCandidates;
    }

    /**
     * @return Session Vserver info
     */
    public VserverInfo getSessionVserverInfo() {
        // Null until setSessionVserverInfo is called.
        return sessionVserverInfo;
    }

    /**
     * @param sessionVserverInfo
     *            Session Vserver info
     */
    public void setSessionVserverInfo(final VserverInfo sessionVserverInfo) {
        this.sessionVserverInfo = sessionVserverInfo;
    }

    /**
     * Returns the Session Vserver volume info map (includes all volumes, even
     * non-transition candidates).
     * The returned map is always non-null.
     *
     * @return the Session Vserver volume list.
     */
    public Map<String, VolumeAttributes> getSessionVserverVolsInfoMap() {
        // Live, mutable map shared with every caller; changes are seen by all users of this cache.
        return sessionVserverVolsInfoMap;
    }
}
