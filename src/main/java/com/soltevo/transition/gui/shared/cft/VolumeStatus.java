/*
 * Lists the states a volume can be in, each with a fixed lowercase label that
 * getVolumeStatusToString returns. SELECTABLE and DELETED sit in the same enum as the online and
 * offline states.
 */
package com.soltevo.transition.gui.shared.cft;

/**
 * Enum Status for the Volume
 * 
 *
 */
public enum VolumeStatus {

    SELECTABLE("selectable"), ONLINE("online"), OFFLINE("offline"), RESTRICTED("restricted"), UNKNOWN("unknown"), 
    DELETED("deleted"), TRAD("trad"), FLEXCACHE("flexcache"), SNAPLOCK("snaplock");

    private VolumeStatus(String volumeStatus) {
        this.volumeStatus = volumeStatus;
    }

    private String volumeStatus;

    public String getVolumeStatusToString() {
        return volumeStatus;
    }

}
