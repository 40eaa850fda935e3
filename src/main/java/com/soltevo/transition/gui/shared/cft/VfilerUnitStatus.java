/*
 * Pairs one vFiler's status, from the VfilerStatus enum, with its error message and corrective
 * action text. The three fields are independent, start null and have plain accessors. The class is
 * Serializable so it can travel with the mapping data.
 */
package com.soltevo.transition.gui.shared.cft;

import java.io.Serializable;

/**
 * Data Container Class to store the Status of a Vfiler unit
 *
 *
 */
public class VfilerUnitStatus implements Serializable {

    /**
     * Fixed serialization version; once it changes, instances written with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 3634696468078619476L;

    private VfilerStatus vFilerStatus;
    private String vFilerErrorMessage;
    private String vFilerCorrectiveAction;

    public VfilerStatus getvFilerStatus() {
        return vFilerStatus;
    }

    public void setvFilerStatus(VfilerStatus vFilerStatus) {
        this.vFilerStatus = vFilerStatus;
    }

    public String getvFilerErrorMessage() {
        return vFilerErrorMessage;
    }

    public void setvFilerErrorMessage(String vFilerErrorMessage) {
        this.vFilerErrorMessage = vFilerErrorMessage;
    }

    public String getvFilerCorrectiveAction() {
        return vFilerCorrectiveAction;
    }

    public void setvFilerCorrectiveAction(String vFilerCorrectiveAction) {
        this.vFilerCorrectiveAction = vFilerCorrectiveAction;
    }

}
