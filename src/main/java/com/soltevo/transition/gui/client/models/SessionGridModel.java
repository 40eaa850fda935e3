/*
 * Holds one session grid row: project name, storage system, volume name, volume size and used
 * space, status, and an optional SnapLock type. The SnapLock constructor delegates to the status
 * constructor, so both share the same setup, including using the name as the row id.
 */
package com.soltevo.transition.gui.client.models;

import java.io.Serializable;
import com.soltevo.transition.common.shared.utils.SnapLockType;

import java.math.BigDecimal;

/**
 * Model class of a Session entry
 */
public class SessionGridModel implements Serializable {

    private static final long serialVersionUID = -8993285603792711668L;
    /**
     * id of the model
     */
    private String id;
    /**
     * name of the project/session
     */
    private String name;
    /**
     * storage system for migration
     */
    private String storageSystem;
    /**
     * Name of the volume to migrate
     */
    private String volumeName;
    /**
     * size the volume
     */
    private BigDecimal volumeSize;
    /**
     * size of consumed space
     */
    private BigDecimal volumeUse;
    /**
     * Status of the session
     */
    private String status;

    /**
     * The id is only ever set from the name in the full constructor, and there is no setter, so a
     * later setName leaves the id unchanged.
     */
    public final String getId() {
        return id;
    }

    /**
     * Leaves every field null, including both sizes, unlike the full constructors, which default
     * those to zero.
     */
    public SessionGridModel() {
        super();
    }

    public SessionGridModel(final String name, final String storageSystem, final String volumeName, final BigDecimal volumeSize,
            final BigDecimal volumeUse, final String status) {
        super();
        this.id = name;
        this.name = name;
        this.storageSystem = storageSystem;
        this.volumeName = volumeName;
        // A null size or use becomes zero, so rows built here never return null from those
        // getters; for example, a null volumeUse reads back as 0.
        if (volumeSize == null) {
            this.volumeSize = new BigDecimal(0);
        }
        else {
            this.volumeSize = volumeSize;
        }
        if (volumeUse == null) {
            this.volumeUse = new BigDecimal(0);
        }
        else {
            this.volumeUse = volumeUse;
        }
        this.status = status;
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getStorageSystem() {
        return storageSystem;
    }

    public final void setStorageSystem(final String storageSystem) {
        this.storageSystem = storageSystem;
    }

    public final String getVolumeName() {
        return volumeName;
    }

    public final void setVolumeName(final String volumeName) {
        this.volumeName = volumeName;
    }

    public final BigDecimal getVolumeSize() {
        return volumeSize;
    }

    /**
     * The setters store the value as given, so a null passed here is not turned into zero.
     */
    public final void setVolumeSize(final BigDecimal volumeSize) {
        this.volumeSize = volumeSize;
    }

    public final BigDecimal getVolumeUse() {
        return volumeUse;
    }

    public final void setVolumeUse(final BigDecimal volumeUse) {
        this.volumeUse = volumeUse;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    /**
     * Set only by the SnapLock constructor and has no setter; it stays null for rows built any
     * other way.
     */
    private SnapLockType snaplockType;

    /**
     * A row of a volume with its SnapLock type (null for a plain volume).
     */
    public SessionGridModel(final String name, final String storageSystem, final String volumeName, final BigDecimal volumeSize,
            final BigDecimal volumeUse, final SnapLockType snaplockType) {
        // The cast to String makes this call the status constructor rather than this one, since a
        // bare null would be ambiguous; the status is left null.
        this(name, storageSystem, volumeName, volumeSize, volumeUse, (String) null);
        this.snaplockType = snaplockType;
    }

    public SnapLockType getSnaplockType() {
        return snaplockType;
    }

}
