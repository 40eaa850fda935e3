/*
 * Lists vFiler states, each with a display label; OTHER_STATUS starts with the label Other.
 */
package com.soltevo.transition.gui.shared.cft;

/**
 * Enum class to get Status Information for vFiler
 *
 *
 */
public enum VfilerStatus {

    RUNNING("running"), STOPPED("stopped"), DR_BACKUP("DR backup"), INCONSISTENT("inconsistent"), DELETED("deleted"),
    OTHER_STATUS("Other");

    private String vFilerStatus;

    VfilerStatus(String vFilerStatus) {
        this.vFilerStatus = vFilerStatus;
    }

    public String getvFilerStatusToString() {
        return vFilerStatus;
    }

    /**
     * Replaces this constant's label. Each enum constant is a single shared instance, so every
     * later getvFilerStatusToString call on it returns the new text.
     */
    public void setvFilerStatusString(String otherStatus) {
        this.vFilerStatus = otherStatus;

    }

}
