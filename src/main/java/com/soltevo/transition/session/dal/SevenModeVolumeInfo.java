package com.soltevo.transition.session.dal;

import com.soltevo.transition.common.shared.VolumeTransitionType;
import com.soltevo.transition.common.shared.utils.SnapLockType;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class holds what the session knows of a 7-Mode volume added to it: how the volume is
 * transitioned and its SnapLock type.
 *
 */
public class SevenModeVolumeInfo {

    // Standalone, primary or secondary transition of the volume.
    private VolumeTransitionType volumeSMType;

    // SnapLock type of the 7-Mode volume.
    private SnapLockType snapLockType;

    /**
     * No argument constructor: a standalone volume without SnapLock.
     */
    public SevenModeVolumeInfo() {
        // Defaults used when nothing is known about the volume's role or SnapLock setting.
        this(VolumeTransitionType.STANDALONE, SnapLockType.NON_SNAPLOCK);
    }

    /**
     * Constructor.
     *
     * @param volumeSMType
     *            how the volume is transitioned
     * @param snapLockType
     *            SnapLock type of the volume
     */
    public SevenModeVolumeInfo(VolumeTransitionType volumeSMType, SnapLockType snapLockType) {
        // Values are stored as given; null is not rejected, so getters may return null.
        this.volumeSMType = volumeSMType;
        this.snapLockType = snapLockType;
    }

    /**
     * Returns how the volume is transitioned.
     *
     * @return the volume transition type
     */
    public VolumeTransitionType getVolumeSMType() {
        return volumeSMType;
    }

    /**
     * Sets how the volume is transitioned.
     *
     * @param volumeSMType
     *            the volume transition type
     */
    public void setVolumeSMType(VolumeTransitionType volumeSMType) {
        this.volumeSMType = volumeSMType;
    }

    /**
     * Returns the SnapLock type of the volume.
     *
     * @return the SnapLock type
     */
    public SnapLockType getSnapLockType() {
        return snapLockType;
    }

    /**
     * Sets the SnapLock type of the volume.
     *
     * @param snapLockType
     *            the SnapLock type
     */
    public void setSnapLockType(SnapLockType snapLockType) {
        this.snapLockType = snapLockType;
    }

    @Override
    public String toString() {
        // Prints both fields by name, e.g. for logging what the session holds for a volume.
        return new ToStringBuilder(this).append("volumeSMType", this.volumeSMType)
                .append("snapLockType", this.snapLockType).toString();
    }
}
