/*
 * Carries one source volume's state, taken from the VolumeStatus enum, with the error message and
 * corrective action text that go with it. The three fields are independent, start null and are set
 * and read through plain accessors. The class is Serializable so it can travel with the mapping
 * data.
 */
package com.soltevo.transition.gui.shared.cft;

import java.io.Serializable;

/**
 * Data Container Class to Store Relevant Error Message for volume
 * 
 *
 */
public class SourceVolumeUnitStatus implements Serializable {

    private static final long serialVersionUID = 6396077402529311050L;
    private VolumeStatus volStatus;
    private String statusErrorMessage;
    private String statusCorrectiveAction;

    public VolumeStatus getVolStatus() {
        return volStatus;
    }

    public void setVolStatus(VolumeStatus volStatus) {
        this.volStatus = volStatus;
    }

    public String getStatusErrorMessage() {
        return statusErrorMessage;
    }

    public void setStatusErrorMessage(String statusErrorMessage) {
        this.statusErrorMessage = statusErrorMessage;
    }

    public String getStatusCorrectiveAction() {
        return statusCorrectiveAction;
    }

    public void setStatusCorrectiveAction(String statusCorrectiveAction) {
        this.statusCorrectiveAction = statusCorrectiveAction;
    }

}
