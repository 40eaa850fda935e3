/*
 * Lists volume types, each with a fixed lowercase label from getVolumeTypeToString; TEMP's label
 * is tmp.
 */
package com.soltevo.transition.gui.shared.cft;

/**
 * Enum for Volume Type
 * 
 *
 */
public enum VolumeType {

	DP("dp"), RW("rw"), TEMP("tmp"), FLEX("flex"), TRAD("trad");

    private VolumeType(String volumeType) {
        this.volumeType = volumeType;
    }

    private String volumeType;

    public String getVolumeTypeToString() {
        return volumeType;
    }

}
