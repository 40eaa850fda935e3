/*
 * Lists the tags that label messages. They fall into manual steps before and after each transition
 * stage, and into headings for configuration gaps, limitations, tool-specific notes and security.
 * Each tag carries the heading text that getName returns.
 */
package com.soltevo.transition.common.constants;

/**
 *Enum of tags available in messages
 *
 */
public enum MessageTags {

    // Manual steps
    CBT_MANUAL_STEPS_PRE_START("7-Mode Transition Tool Manual Steps Before Starting Baseline"), CBT_MANUAL_STEPS_POST_START(
            "7-Mode Transition Tool Manual Steps After Starting Baseline"), CBT_MANUAL_STEPS_PRE_PRECUTOVER(
            "7-Mode Transition Tool Manual Steps Before Configuration Transition (Pre-Cutover)"), CBT_MANUAL_STEPS_POST_PRECUTOVER(
            "7-Mode Transition Tool Manual Steps After Configuration Transition (Pre-Cutover)"), CBT_MANUAL_STEPS_POST_CUTOVER(
            "7-Mode Transition Tool Manual Steps After Transition Complete (Cutover)"), CBT_MANUAL_STEPS_PRE_CUTOVER(
            "7-Mode Transition Tool Manual Steps Before Transition Complete (Cutover)"),
    // Headings, including limitations and tool-specific ones
    CBT_CONFIG_TRANSITION_GAP("7-Mode Transition Tool Configuration Transition Gap"), CBT_LIMITATION(
            "7-Mode Transition Tool Limitation"), CBT_SPECIFIC("7-Mode Transition Tool Specific"), SECURITY(
            "Security"), CDOT_FEATURE_GAP("Feature parity gap between 7-Mode and clustered Data ONTAP"), CDOT_TRANSITION_LIMITATION(
            "Limitation with configuration for Transition");
    /**
     * Starts as the text passed at declaration and can be replaced only through setName.
     */
    private String name;

    private MessageTags (String name) {
        this.name = name;
    }

    /**
     * Each enum constant is a single instance, so a replaced name is what every later getName call
     * on that tag returns for the rest of the run.
     */
    public void setName (String name) {
        this.name = name;
    }

    public String getName () {
        return name;
    }
}
