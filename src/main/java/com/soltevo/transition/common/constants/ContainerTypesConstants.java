package com.soltevo.transition.common.constants;

/**
 * Container types of a disk as reported in its RAID info.
 */
public enum ContainerTypesConstants {

    /**
     * The disk belongs to an aggregate.
     */
    Aggregate("aggregate"),
    /**
     * The disk is a spare.
     */
    Spare("spare");

    private final String stringValue;

    private ContainerTypesConstants(String stringValue) {
        this.stringValue = stringValue;
    }

    /**
     * @return the container type as the storage system reports it
     */
    public String getStringValue() {
        // name() returns "Aggregate" with a capital, so only this value matches the reported
        // lower-case type.
        return stringValue;
    }
}
