package com.soltevo.transition.session.dal;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class encapsulates the information specified by the user for the C-mode volume during a <tt>transition
 * start/modify</tt> command.
 *
 */
public class CmodeVolumeInfo implements Comparable<CmodeVolumeInfo> {

    // C-mode volume name.
    private String volumeName;

    // C-mode volume will be created on this aggregate.
    private String aggregate;

    // Determines whether this is a newly created volume or pre-created volume.
    private boolean newVolume;

    /**
     * This is not set by any constructor, so it starts false. It is included in equals, hashCode
     * and compareTo.
     */
    private boolean created;

    /**
     * No argument constructor.
     */
    public CmodeVolumeInfo() {
        // Both names are empty, so newVolume is false.
        this("", "");
    }

    /**
     * Constructor.
     *
     * @param volumeName
     *            volume name
     */
    public CmodeVolumeInfo(String volumeName) {
        this(volumeName, "");
    }

    /**
     * Constructor.
     *
     * @param volumeName
     *            volume name
     * @param aggregate
     *            aggregate name
     */
    public CmodeVolumeInfo(String volumeName, String aggregate) {
        this.volumeName = volumeName;
        this.aggregate = aggregate;
        // newVolume is derived from the aggregate only when the object is built. For example,
        // "aggr1" gives true, and "" or "  " gives false. setAggregate does not recompute it, so
        // call setNewVolume alongside it.
        this.newVolume = !StringUtils.isBlank(aggregate);
    }

    /**
     * Sets volume name.
     *
     * @param volumeName
     *            volume name
     */
    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    /**
     * Returns volume name.
     *
     * @return volume name
     */
    public String getVolumeName() {
        return volumeName;
    }

    /**
     * Sets aggregate name.
     *
     * @param aggregate
     *            aggregate name
     */
    public void setAggregate(String aggregate) {
        this.aggregate = aggregate;
    }

    /**
     * Returns aggregate name.
     *
     * @return aggregate name
     */
    public String getAggregate() {
        return aggregate;
    }

    /**
     * Returns <tt>true</tt> if this volume is newly created; <tt>false</tt> if it is pre-created.
     *
     * @return <tt>true</tt> if this volume is newly created; <tt>false</tt> if it is pre-created.
     */
    public boolean isNewVolume() {
        return newVolume;
    }

    /**
     * Sets whether the volume is newly created or pre-created.
     *
     * @param newVolume
     *            <tt>true</tt> if this volume is newly created; <tt>false</tt> if it is pre-created.
     */
    public void setNewVolume(boolean newVolume) {
        this.newVolume = newVolume;
    }

    /**
     * Sets whether this <tt>create</tt> flag indicates that real volume on 7-mode / C-mode is created or not.
     *
     * @param created if volume is already created or not
     */
    public void setCreated(boolean created) {
        this.created = created;
    }

    /**
     * Returns whether this <tt>create</tt> flag indicates that real volume on 7-mode / C-mode is created or not.
     *
     * @return the created flag. If create is already or not
     */
    public boolean isCreated() {
        return created;
    }

    @Override
    public int compareTo(CmodeVolumeInfo cmodeVolumeInfo) {
        // Ordering is by volume name, then the newVolume flag, the created flag and the aggregate.
        // equals uses the same fields, so compareTo returns 0 exactly when equals is true.
        return new CompareToBuilder().append(this.volumeName, cmodeVolumeInfo.volumeName)
                .append(this.newVolume, cmodeVolumeInfo.newVolume).append(this.created, cmodeVolumeInfo.created)
                .append(this.aggregate, cmodeVolumeInfo.aggregate).toComparison();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("volumeName", volumeName).append("aggregate", aggregate)
                .append("newVolume", newVolume).append("created", created).toString();
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEquals;

        if (obj == null) {
            isEquals = false;
        } else if (obj == this) {
            isEquals = true;
        } else if (obj instanceof CmodeVolumeInfo) {
            final CmodeVolumeInfo rhs = (CmodeVolumeInfo) obj;
            // The created flag takes part in equality. Flipping it on an instance stored in a
            // hashed collection moves it to a different bucket.
            isEquals = new EqualsBuilder().append(volumeName, rhs.volumeName).append(aggregate, rhs.aggregate)
                    .append(newVolume, rhs.newVolume).append(created, rhs.created).isEquals();
        } else {
            isEquals = false;
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        // This hashes the same fields as equals, keeping the two consistent.
        return new HashCodeBuilder().append(volumeName).append(aggregate).append(newVolume).append(created)
                .toHashCode();
    }

}
