package com.soltevo.transition.setup.wizard.util;

import com.soltevo.transition.api.transition.ClusterModeVolumeInformation;

import java.math.BigInteger;

/**
 * Holds one cluster volume row for the wizard; the status strings below must match the exact
 * values tested here.
 */
public class CmodeVolumeStore {

    private String volumeName;

    private String aggregate;

    private String errorMessage;

    private BigInteger size;

    private String volumeStatus;

    private OPERATION operation;

    /**
     * Builds a fresh API object each call and does not carry over size, error message or
     * operation.
     */
    public ClusterModeVolumeInformation getVolInfoCMode() {
        return new ClusterModeVolumeInformation().withName(volumeName).withAggregate(aggregate).withCModeVolumeState(
            volumeStatus);
    }

    public CmodeVolumeStore(final String volumeName, final String containingAggr, final BigInteger size,
        final String volumeStatus, final OPERATION tag) {
        this.volumeName = volumeName;
        aggregate = containingAggr;
        this.size = size;
        this.volumeStatus = volumeStatus;
        operation = tag;
    }

    /**
     * The copy leaves out errorMessage; size is shared, which is harmless because BigInteger is
     * immutable.
     */
    public static CmodeVolumeStore getNewInstance(final CmodeVolumeStore cmodeVolStore) {
        return new CmodeVolumeStore(cmodeVolStore.getVolumeName(), cmodeVolStore.getAggregate(),
            cmodeVolStore.getSize(), cmodeVolStore.getVolumeStatus(), cmodeVolStore
            .getOperation());
    }

    /**
     * Get the name of the volume.
     *
     * @return String Name of the volume.
     */
    public String getVolumeName() {
        return volumeName;
    }

    /**
     * Set the name of the volume.
     *
     * @param volumeName Name of the volume.
     */
    public void setVolumeName(final String volumeName) {
        this.volumeName = volumeName;
    }

    /**
     * Get the name of the aggriggate to which this volume belongs.
     *
     * @return String Containing aggriggate name.
     */
    public String getAggregate() {
        return aggregate;
    }

    /**
     * Set the name of the aggriggate.
     *
     * @param aggregate Aggriggate Name.
     */
    public void setAggregate(final String aggregate) {
        this.aggregate = aggregate;
    }

    /**
     * Get error message.
     *
     * @return String Error message.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Set the error message.
     *
     * @param errorMessage Error message.
     */
    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Set the volume status
     *
     * @param status Status of the volume.
     */
    public void setVolumeStatus(final String status) {
        volumeStatus = status;
    }

    /**
     * Get the volume status
     *
     * @return String the status of the volume
     */
    public String getVolumeStatus() {
        return volumeStatus;
    }

    /**
     * Tells if the volume is a new volume by seeing its current status.
     *
     * @return boolean True if volume is new one.
     */
    public boolean isNewVolume() {
        // Status tests compare exact, case-sensitive strings, so a null or differently spelled
        // status gives false everywhere.
        return "To be created".equals(volumeStatus);
    }

    /**
     * Tells if the volume is an existing volume by seeing its current status.
     *
     * @return boolean True if the volume is an existing volume.
     */
    public boolean isExistingVolume() {
        return "Pre-existing".equals(volumeStatus);
    }

    /**
     * Tells if the volume has been created or not based on its status.
     *
     * @return boolean True if the volume has been created by the tool.
     * False otherwise.
     */
    public boolean isVolumeCreated() {
        return "Created".equals(volumeStatus);
    }

    public void setOperation(final OPERATION operation) {
        this.operation = operation;
    }

    public OPERATION getOperation() {
        return operation;
    }

    /**
     * @return the size
     */
    public BigInteger getSize() {
        return size;
    }

    /**
     * @param size the size to set
     */
    public void setSize(final BigInteger size) {
        this.size = size;
    }



    /**
     * NOP marks an entry with no pending change and is the default for new LIFs.
     */
    public enum OPERATION {
        ADD, MODIFY, REMOVE, NOP, AUTO_PLACEMENT_FAILED;
    }
}
