/*
 * Serializable carrier of four Boolean flags about a subproject's SAN state, read and written
 * through plain accessors. The fields are wrapper Booleans, so each one stays null until it is
 * set.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class SubprojectSANInfo implements Serializable {

    private static final long serialVersionUID = 3069770656885229495L;
    private Boolean subprojectHasSANVol;
    private Boolean isSubprojectSecondary;
    private Boolean isTestModeDisable;
    private Boolean isTargetClusterSelected;

    /**
     * Bean introspection reads these getters as properties named with the is prefix, such as
     * isTargetClusterSelected; unboxing a getter's null result in a condition throws
     * NullPointerException.
     */
    public Boolean getIsTargetClusterSelected() {
        return isTargetClusterSelected;
    }

    public void setIsTargetClusterSelected(Boolean isTargetClusterSelected) {
        this.isTargetClusterSelected = isTargetClusterSelected;
    }

    public Boolean getSubprojectHasSANVol() {
        return subprojectHasSANVol;
    }

    public void setSubprojectHasSANVol(Boolean subprojectHasSANVol) {
        this.subprojectHasSANVol = subprojectHasSANVol;
    }

    public Boolean getIsTestModeDisable() {
        return isTestModeDisable;
    }

    public void setIsTestModeDisable(Boolean isTestModeDisable) {
        this.isTestModeDisable = isTestModeDisable;
    }

    public Boolean getIsSubprojectSecondary() {
        return isSubprojectSecondary;
    }

    public void setIsSubprojectSecondary(Boolean isSubprojectSecondary) {
        this.isSubprojectSecondary = isSubprojectSecondary;
    }
}
