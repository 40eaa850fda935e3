/*
 * Names each step of the transition operations and pairs it with the text shown for it, grouped by
 * operation: prechecks, start, pause, resume, abort, precutover, cutover, resync, update and
 * complete. Callers read that text through getOperationStepString. Ordinals follow declaration
 * order, so inserting a constant shifts the ordinal of every constant after it and changes how
 * steps compare.
 */
package com.soltevo.transition.common.constants;

/**
 * Steps of transition operations with their display strings.
 */
public enum OperationStep {

    /**
     * Its label names no specific precheck area, unlike the precheck steps that follow.
     */
    DUMMY_STEP("Generic precheck"),

    SESSION_STATUS_CHECKS("Session status checks"),

    // Precheck Step IDs
    PRECHECKS_RESOURCE_7MODE("Validating 7-Mode system information"),

    /**
     * The 7-Mode and clustered Data ONTAP checks each come as a system step plus a volumes step;
     * LIFs are checked only on the cluster side.
     */
    PRECHECKS_RESOURCE_7MODE_VOLUMES("Validating 7-Mode volumes information"),

    PRECHECKS_RESOURCE_CMODE("Validating clustered Data ONTAP storage system information"),

    PRECHECKS_RESOURCE_CMODE_VOLUMES("Validating clustered Data ONTAP volumes information"),

    PRECHECKS_RESOURCE_CMODE_LIFS("Validating LIF information"),

    PRECHECKS_WAFL("WAFL prechecks"),

    PRECHECKS_UNIX_USERS_GROUPS("UNIX users and groups prechecks"),

    PRECHECKS_DPG("SnapMirror prechecks"),

    PRECHCKS_NFS("NFS prechecks"),

    PRECHECKS_CIFS("CIFS prechecks"),

    PRECHECKS_SCON("Networking prechecks"),

    PRECHECKS_NS("Name services prechecks"),

    PRECHCKS_SAN("SAN prechecks"),

    PRECHECKS_SNMP("SNMP prechecks"),

    PRECHECKS_RBAC("RBAC prechecks"),

    PRECHECKS_METROCLUSTER("MCC prechecks"),
    // End prechecks

    // Start Step IDs

    START_PRECHCKS("Start prechecks"),

    /**
     * The start group covers creating the SVM and its volumes, then creating and initializing the
     * SnapMirror relationships.
     */
    START_VSERVER_CREATE("Creating SVM"),

    START_VOLUMES_CREATE("Creating clustered Data ONTAP volumes"),

    START_CREATE_SNAPMIRROR_RELATIONS("Establishing SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),

    START_SNAPMIRROR_INTITIALIZE("Initializing SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),

    // End Start Step IDs

    // Pause Step IDs

    PAUSE_PRECHECKS("Pause prechecks"),

    PAUSE_SNAPMIRROR_TRANSFERS("Pausing data transfers between the 7-Mode and clustered Data ONTAP volumes"),

    // End pause Step IDs

    // Resume Step IDs

    RESUME_PRECHECKS("Resume prechecks"),

    RESUME_SNAPMIRROR_TRANSFERS("Resuming data transfer between 7-Mode and clustered Data ONTAP volumes"),

    // End Resume Step IDs

    // Abort Step IDs

    ABORT_PRECHCKS("Abort prechecks"),

    /**
     * Shares its text with PAUSE_SNAPMIRROR_TRANSFERS, so any code that must know which operation
     * a step belongs to has to keep the constant, not the string.
     */
    ABORT_PAUSE_SNAPMIRROR_TRANSFERS("Pausing data transfers between the 7-Mode and clustered Data ONTAP volumes"),

    /**
     * Same text as PRECUTOVER_BREAK_SNAPMIRROR_RELATIONS; abort handles break and delete as two
     * separate steps.
     */
    ABORT_BREAK_SNAPMIRROR_RELATIONS("Breaking SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),

    ABORT_DELETE_SNAPMIRROR_RELATIONS("Deleting SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),

    // End Abort Step IDs

    // Precutover Step IDs

    PRECUTOVER_PRECHECKS("Precutover prechecks"),

    /**
     * Same text as CUTOVER_FINAL_UPDATE and COMPLETE_FINAL_UPDATE, so the displayed text repeats
     * across operations.
     */
    PRECUTOVER_FINAL_UPDATE("Performing a final copy update from the 7-Mode volumes to clustered Data ONTAP volumes"),

    PRECUTOVER_BREAK_SNAPMIRROR_RELATIONS("Breaking SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),

    PRECUTOVER_COLLECT_CONFIGURATION("Collecting configuration from the 7-Mode system"),

    PRECUTOVER_TRANSLATE_CONFIGURATION("Translating 7-Mode configurations for the clustered Data ONTAP environment"),

    PRECUTOVER_APPLY_CONFIGURATION("Applying configurations to the SVM and its volumes"),

    PRECUTOVER_CREATE_VSERVER_LIFS("Transitioning SVM data LIFs"),

    PRECUTOVER_APPLY_KERBEROS_CONFIGURATION("Applying Kerberos configuration to the SVM"),

    /**
     * Same text as RESYNC_SNAPMIRROR_RELATIONS in the resync group.
     */
    PRECUTOVER_RESYNC_SNAPMIRROR_RELATIONS("Resyncing SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),

    // End Precutover Step IDs

    // Cutover Step IDs

    CUTOVER_PRECHECKS("Cutover prechecks"),

    CUTOVER_FINAL_UPDATE("Performing a final copy update from the 7-Mode volumes to clustered Data ONTAP volumes"),

    /**
     * Break and delete form a single step here, with the same text as
     * COMPLETE_BREAK_DELETE_SNAPMIRROR_RELATIONS, whereas abort splits them.
     */
    CUTOVER_BREAK_DELETE_SNAPMIRROR_RELATIONS("Breaking and deleting SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),

    CUTOVER_WAFL_APPLY_CONFIGURATION("Applying WAFL configurations to the SVM volumes"),

    CUTOVER_CREATE_AND_RESYNC_DIAGONAL_RELATIONS("Establishing SnapMirror relationships between the primary 7-Mode and secondary clustered Data ONTAP volumes"),

    CUTOVER_CREATE_AND_RESYNC_CTOC_RELATIONS("Establishing SnapMirror relationships between the primary and secondary clustered Data ONTAP volumes"),

    CUTOVER_OFFLINE_7MODE_VOLUMES("Taking the 7-Mode volumes offline"),

    CUTOVER_UNCONFIGURE_7MODE_LIFS_AND_BRINGUP_AT_VSEVER("Unconfiguring the 7-Mode LIFs and bringing up in SVM"),

    // End Cutover Step IDs

    // Resync Step IDs

    RESYNC_PRECHECKS("Resync prechecks"),

    RESYNC_SNAPMIRROR_RELATIONS("Resyncing SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),

    // End Resync Step IDs

    // Update Step IDs
    UPDATE_PRECHECKS("Update prechecks"),
    /**
     * Its text describes a SnapMirror update, not a final copy update, which sets it apart from
     * the precutover, cutover and complete update steps.
     */
    UPDATE_FINAL_UPDATE("Performing a SnapMirror update from the 7-Mode volumes to clustered Data ONTAP volumes"),

    // End Update Step ID
    //Begin Complete Step IDs
    COMPLETE_PRECHECKS("Complete prechecks"),

    /**
     * Each complete step has its own constant but reuses the text of a matching precutover or
     * cutover step, covering the work of both groups in one list.
     */
    COMPLETE_FINAL_UPDATE("Performing a final copy update from the 7-Mode volumes to clustered Data ONTAP volumes"),

    COMPLETE_BREAK_DELETE_SNAPMIRROR_RELATIONS("Breaking and deleting SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),

    COMPLETE_COLLECT_CONFIGURATION("Collecting configuration from the 7-Mode system"),

    COMPLETE_TRANSLATE_CONFIGURATION("Translating 7-Mode configurations for the clustered Data ONTAP environment"),

    COMPLETE_CREATE_AND_RESYNC_DIAGONAL_RELATIONS("Establishing SnapMirror relationships between the primary 7-Mode and secondary clustered Data ONTAP volumes"),

    COMPLETE_CREATE_AND_RESYNC_CTOC_RELATIONS("Establishing SnapMirror relationships between the primary and secondary clustered Data ONTAP volumes"),

    COMPLETE_APPLY_CONFIGURATION("Applying configurations to the SVM and its volumes"),

    COMPLETE_OFFLINE_7MODE_VOLUMES("Taking the 7-Mode volumes offline"),

    COMPLETE_CREATE_VSERVER_LIFS("Transitioning SVM data LIFs"),

    /**
     * The semicolon ends the constant list; the constructor and accessor below serve every
     * constant.
     */
    COMPLETE_APPLY_KERBEROS_CONFIGURATION("Applying Kerberos configuration to the SVM");

    // End complete step IDs

    private String operationStepString;

    /**
     * An enum constructor is implicitly private, so only the declarations above call it, each with
     * a fixed literal.
     */
    OperationStep(String data) {
        this.operationStepString = data;
    }

    /**
     * Returns the text given at declaration, for example "Creating SVM" for START_VSERVER_CREATE;
     * none of the listed constants has a null text.
     */
    public String getOperationStepString() {
        return operationStepString;
    }

}
