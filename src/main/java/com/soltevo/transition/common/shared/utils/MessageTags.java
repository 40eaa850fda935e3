package com.soltevo.transition.common.shared.utils;

/**
 * This class represents messages tags that are used in transition tool message
 * store. The tag enum is used to retrieve messages based on context instead of
 * number.
 * 
 * 
 */
public enum MessageTags {
    /**
     * The messages corresponding to these tags are added at various states of
     * CBT run to provide manual instructions.
     */
    CBT_MANUAL_STEPS_PRE_START("7-Mode Transition Tool Manual Steps Before Starting Baseline"),
    /**
     * Constants are declared in a different order from the CBT phases; the PRE_CUTOVER tag follows
     * POST_CUTOVER, so code relying on ordinal() or values() order will not see phase order.
     */
    CBT_MANUAL_STEPS_POST_START("7-Mode Transition Tool Manual Steps After Starting Baseline"),
    CBT_MANUAL_STEPS_PRE_PRECUTOVER("7-Mode Transition Tool Manual Steps Before Configuration Transition (Pre-Cutover)"),
    CBT_MANUAL_STEPS_POST_PRECUTOVER(
            "7-Mode Transition Tool Manual Steps After Configuration Transition (Pre-Cutover)"),
    CBT_MANUAL_STEPS_POST_CUTOVER("7-Mode Transition Tool Manual Steps After Transition Complete (Cutover)"),
    CBT_MANUAL_STEPS_PRE_CUTOVER("7-Mode Transition Tool Manual Steps Before Transition Complete (Cutover)"),
    /**
     * These tags identify the message as a gap, unsupported configuration or
     * limitation. These error messages are added to the actionable error
     * category.
     */
    CBT_CONFIG_TRANSITION_GAP("7-Mode Transition Tool Configuration Transition Gap"),
    /**
     * These constants and the one above carry only display text; the grouping into actionable
     * errors depends on callers choosing these tags.
     */
    CBT_LIMITATION("7-Mode Transition Tool Limitation"),
    CBT_SPECIFIC("7-Mode Transition Tool Specific"),
	/**
     * Message tags for security related messages.
     */
    SECURITY("Security"),
    /**
     * Message tags which are shown in assessment reports based on the report type
     */
	CDOT_FEATURE_GAP("Feature parity gap between 7-Mode and clustered Data ONTAP"),
	CDOT_TRANSITION_LIMITATION("Limitation with configuration for Transition"),
	METROCLUSTER_SOSB("7-Mode Transition Tool Manual Step after Pre-Cutover & Cutover for remote site of MetroCluster"),
	SAN_SERVICE("7-Mode Transition Tool SAN service creation for FC and iSCSI"),
	/**
     * This tag will be used for SnapDrive and SnapManager warning precheck messages
     */
    SNAPMGR_PRECHECK("SnapDrive and SnapManager warning precheck messages"),
    /**
     * This tag will be used for Copy-Free Transition rollback steps
     */
    CFT_REVERT_STEP("Copy-Free Transition Rollback Step"),
    /**
     * Tag for APT messages
     */
    APT_NOT_ASSESSED("Resource is not ready for assessment"),
    APT_RTM_SAN("Recommended Transition Methodology - SAN"),
    APT_RTM_OTHERS("Recommended Transition Methodology - Others");

    /**
     * The constant's text is held here; getName returns it, and setName replaces it for every user
     * of the constant, since each enum constant is a single shared instance.
     */
    private String name;

    private MessageTags(String name) {
        this.name = name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        // Changing this alters the text of the constant for the whole JVM, not just for the
        // caller.
        this.name = name;
    }

    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }
}
