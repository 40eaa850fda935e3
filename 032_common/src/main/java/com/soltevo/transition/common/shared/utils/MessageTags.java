package com.soltevo.transition.common.shared.utils;

/**
 * List of Categories of messages sent by 7-Mode API and Clustered ONTAP API.
 */
public enum MessageTags {
    // For messages generated from 7-Mode Transition Tool
    CBT_MANUAL_STEPS_PRE_START("7-Mode Transition Tool Manual Steps Before Starting Baseline"),
    /**
     * Tags starting with CBT_ hold messages from the transition tool; those from SECURITY onward
     * hold messages from clustered ONTAP, as the comments above them say.
     */
    CBT_MANUAL_STEPS_POST_START("7-Mode Transition Tool Manual Steps After Starting Baseline"),

    CBT_MANUAL_STEPS_PRE_PRECUTOVER("7-Mode Transition Tool Manual Steps Before Configuration Transition (Pre-Cutover)"),

    CBT_MANUAL_STEPS_POST_PRECUTOVER("7-Mode Transition Tool Manual Steps After Configuration Transition (Pre-Cutover)"),

    CBT_MANUAL_STEPS_POST_CUTOVER("7-Mode Transition Tool Manual Steps After Transition Complete (Cutover)"),

    CBT_MANUAL_STEPS_PRE_CUTOVER("7-Mode Transition Tool Manual Steps Before Transition Complete (Cutover)"),

    CBT_CONFIG_TRANSITION_GAP("7-Mode Transition Tool Configuration Transition Gap"),

    CBT_LIMITATION("7-Mode Transition Tool Limitation"),

    CBT_SPECIFIC("7-Mode Transition Tool Specific"),

    // For messages generated from Clustered ONTAP
    SECURITY("Security"), CDOT_FEATURE_GAP("Feature parity gap between 7-Mode and clustered Data ONTAP"),

    CDOT_TRANSITION_LIMITATION("Limitation with configuration for Transition"),
	
  //some message which is required to display after pre-cutover and cutover till manage the remote site of source metroCluster.
    METROCLUSTER_SOSB("7-Mode Transition Tool Manual Step after Pre-Cutover & Cutover for remote site of MetroCluster"),

    SAN_SERVICE("7-Mode Transition Tool SAN service creation for FC and iSCSI"),

    CFT_REVERT_STEP("Copy-Free Transition Rollback Step");

    /**
     * Display label of the tag; it is not Enum.name(), which stays the constant identifier.
     */
    private String name;

    /**
     * MessageTags constructor.
     *
     * @param name name of the tag
     */
    private MessageTags(final String name) {
        this.name = name;
    }

    /**
     * The name of the tag.
     *
     * @param name name of the tag
     */
    public void setName(final String name) {
        // Changes the label of the shared constant for every user in the JVM.
        this.name = name;
    }

    /**
     * Get the name of the tag.
     *
     * @return name of the tag
     */
    public String getName() {
        return this.name;
    }
}
