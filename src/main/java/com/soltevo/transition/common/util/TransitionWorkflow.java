package com.soltevo.transition.common.util;

/**
 *
 * This enumerator is used to identify the type of transition workflows that can supported
 * in the tools.
 *
 */
public enum TransitionWorkflow {
    /**
     * The description passed here equals the constant's name.
     */
    CBT ("CBT");

    private String worflowDescription;

    private TransitionWorkflow(String worflowString) {
        this.setWorflowDescription(worflowString);
    }

    /**
     * This setter is public on an enum constant, so a change is seen by every user of
     * TransitionWorkflow.CBT for the life of the JVM.
     */
    public void setWorflowDescription(String worflowDescription) {
        this.worflowDescription = worflowDescription;
    }

    public String getWorflowDescription() {
        return worflowDescription;
    }
}
