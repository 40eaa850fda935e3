/*
 * Lists the named steps a transition operation can report, each paired with a fixed label that
 * getOperationStepString returns. Name prefixes group the constants by operation: PRECHECKS,
 * START, PAUSE, RESUME, ABORT, PRECUTOVER, CUTOVER, RESYNC, UPDATE, COMPLETE, CFT, PREPARE,
 * VERIFY, IMPORT, REVERT and COMMIT. A run of unprefixed collect/apply steps sits among them. The
 * constructor sets each label once. Labels repeat across constants, so only the constant itself
 * identifies a step.
 */
package com.soltevo.transition.common.constants;

/**
 * Declaration order fixes ordinal() and the order of values(), so inserting or moving a constant
 * shifts the ordinal of every constant after it.
 */
public enum OperationStep {

    /**
     * Its label is a generic precheck description rather than one specific check, unlike the
     * PRECHECKS_ constants that follow.
     */
    DUMMY_STEP("Generic precheck"),

    SESSION_STATUS_CHECKS("Session status checks"),

    /**
     * Resource prechecks check system information first and volumes second for each side, and the
     * CMODE side adds a LIF check.
     */
    PRECHECKS_RESOURCE_7MODE("Validating 7-Mode system information"),

    PRECHECKS_RESOURCE_7MODE_VOLUMES("Validating 7-Mode volumes information"),

    PRECHECKS_RESOURCE_CMODE("Validating clustered Data ONTAP storage system information"),

    PRECHECKS_RESOURCE_CMODE_VOLUMES("Validating clustered Data ONTAP volumes information"),

    PRECHECKS_RESOURCE_CMODE_LIFS("Validating LIF information"),

    PRECHECKS_WAFL("WAFL prechecks"),

    PRECHECKS_UNIX_USERS_GROUPS("UNIX users and groups prechecks"),

    /**
     * The DPG suffix has no matching word in its label, so trace this step by constant name, not
     * by label text.
     */
    PRECHECKS_DPG("SnapMirror prechecks"),

    /**
     * Code must use the declared spelling PRECHCKS_NFS, because Enum.valueOf matches the name
     * character for character and throws IllegalArgumentException for any other form.
     */
    PRECHCKS_NFS("NFS prechecks"),

    PRECHECKS_CIFS("CIFS prechecks"),

    PRECHECKS_SCON("Networking prechecks"),

    PRECHECKS_NS("Name services prechecks"),

    PRECHCKS_SAN("SAN prechecks"),

    PRECHECKS_SNMP("SNMP prechecks"),

    PRECHECKS_RBAC("RBAC prechecks"),

    PRECHECKS_METROCLUSTER("MetroCluster prechecks"),

    PRECHECKS_CONFIGURATION_LIMITS("Configuration Limits prechecks"),

    // START

    START_PRECHCKS("Start prechecks"),

    /**
     * The labels of the four START steps after START_PRECHCKS describe a creation sequence: the
     * SVM, its volumes, the relationships between volumes, then their initialization.
     */
    START_VSERVER_CREATE("Creating SVM"),

    START_VOLUMES_CREATE("Creating clustered Data ONTAP volumes"),

    START_CREATE_SNAPMIRROR_RELATIONS("Establishing SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),

    START_SNAPMIRROR_INTITIALIZE("Initializing SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),

    // PAUSE

    PAUSE_PRECHECKS("Pause prechecks"),

    PAUSE_SNAPMIRROR_TRANSFERS("Pausing data transfers between the 7-Mode and clustered Data ONTAP volumes"),

    // RESUME

    RESUME_PRECHECKS("Resume prechecks"),

    RESUME_SNAPMIRROR_TRANSFERS("Resuming data transfer between 7-Mode and clustered Data ONTAP volumes"),


    // ABORT

    ABORT_PRECHCKS("Abort prechecks"),

    /**
     * It has the same label as PAUSE_SNAPMIRROR_TRANSFERS, so the returned string alone cannot
     * tell an abort step from a pause step.
     */
    ABORT_PAUSE_SNAPMIRROR_TRANSFERS("Pausing data transfers between the 7-Mode and clustered Data ONTAP volumes"),

    ABORT_BREAK_SNAPMIRROR_RELATIONS("Breaking SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),

    ABORT_DELETE_SNAPMIRROR_RELATIONS("Deleting SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),


    // PRECUTOVER

    PRECUTOVER_PRECHECKS("Precutover prechecks"),

    /**
     * It has the same label as CUTOVER_FINAL_UPDATE and COMPLETE_FINAL_UPDATE, and the three
     * differ only in their operation prefix.
     */
    PRECUTOVER_FINAL_UPDATE("Performing a final copy update from the 7-Mode volumes to clustered Data ONTAP volumes"),

    PRECUTOVER_BREAK_SNAPMIRROR_RELATIONS("Breaking SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),

    /**
     * The label talks about enabling administrative access, while the name says protection off.
     * The label is the string getOperationStepString returns.
     */
    PRECUTOVER_TURN_PROTECTION_OFF("Enabling administrative access on the clustered Data ONTAP volumes"),

    PRECUTOVER_COLLECT_CONFIGURATION("Collecting configuration from the 7-Mode system"),

    PRECUTOVER_TRANSLATE_CONFIGURATION("Translating 7-Mode configurations for the clustered Data ONTAP environment"),

    PRECUTOVER_APPLY_CONFIGURATION("Applying configurations to the SVM and its volumes"),

    PRECUTOVER_CREATE_VSERVER_LIFS("Transitioning SVM data LIFs"),

    PRECUTOVER_APPLY_KERBEROS_CONFIGURATION("Applying Kerberos configuration to the SVM"),

    PRECUTOVER_RESYNC_SNAPMIRROR_RELATIONS("Resyncing SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),


    // CUTOVER

    CUTOVER_PRECHECKS("Cutover prechecks"),

    CUTOVER_FINAL_UPDATE("Performing a final copy update from the 7-Mode volumes to clustered Data ONTAP volumes"),

    CUTOVER_BREAK_DELETE_SNAPMIRROR_RELATIONS("Breaking and deleting SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),

    CUTOVER_WAFL_APPLY_CONFIGURATION("Applying WAFL configurations to the SVM volumes"),

    CUTOVER_SAN_APPLY_CONFIGURATION("Applying SAN configurations to the SVM volumes"),

    CUTOVER_CREATE_AND_RESYNC_DIAGONAL_RELATIONS("Establishing SnapMirror relationships between the primary 7-Mode and secondary clustered Data ONTAP volumes"),

    CUTOVER_CREATE_AND_RESYNC_CTOC_RELATIONS("Establishing SnapMirror relationships between the primary and secondary clustered Data ONTAP volumes"),

    CUTOVER_OFFLINE_7MODE_VOLUMES("Taking the 7-Mode volumes offline"),

    /**
     * This label covers both unconfiguring the 7MODE LIFs and bringing them up, whereas the next
     * constant's label covers only bringing up the addresses.
     */
    CUTOVER_UNCONFIGURE_7MODE_LIFS_AND_BRINGUP_AT_VSEVER("Unconfiguring the 7-Mode LIFs and bringing up in the target cluster"),

    CUTOVER_BRINGUP_7MODE_LIFS_AT_VSEVER("Bringing up the transitioned 7-Mode IP addresses in the target cluster"),


    // RESYNC

    RESYNC_PRECHECKS("Resync prechecks"),

    RESYNC_SNAPMIRROR_RELATIONS("Resyncing SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),


    // UPDATE

    UPDATE_PRECHECKS("Update prechecks"),

    UPDATE_FINAL_UPDATE("Performing a SnapMirror update from the 7-Mode volumes to clustered Data ONTAP volumes"),


    // COMPLETE

    COMPLETE_PRECHECKS("Complete prechecks"),

    /**
     * COMPLETE repeats several PRECUTOVER and CUTOVER labels word for word (final update, collect,
     * translate, apply, LIFs, Kerberos), so the prefix is the only part that tells them apart.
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

    COMPLETE_APPLY_KERBEROS_CONFIGURATION("Applying Kerberos configuration to the SVM"),

    // CFT steps

    CFT_PRECHECKS_GENERIC_7MODE("Verifying the 7-Mode controllers"),

    /**
     * CFT_PRECHECKS labels begin with "Verifying", whereas earlier precheck labels end in
     * "prechecks".
     */
    CFT_PRECHECKS_HA_7MODE("Verifying HA configuration of the 7-Mode controllers"),

    CFT_PRECHECKS_SP_7MODE("Verifying Service Processor (SP) or Remote LAN Module (RLM) configuration of the 7-Mode controllers"),

    CFT_PRECHECKS_VFILER("Verifying the 7-Mode vFiler units"),

    CFT_PRECHECKS_GENERIC_CLUSTER("Verifying the target cluster"),

    CFT_PRECHECKS_CLUSTER_NODES("Verifying the target cluster nodes"),

    CFT_PRECHECKS_DISKS("Verifying the 7-Mode disks"),

    CFT_PRECHECKS_SHELF("Verifying the 7-Mode disk shelves"),

    CFT_PRECHECKS_AGGREGATES("Verifying the 7-Mode aggregates"),

    CFT_PRECHECKS_SVM("Verifying the target SVMs"),

    CFT_PRECHECKS_VOLUMES_7MODE("Verifying the 7-Mode volumes"),

    CFT_PRECHECKS_VOLUMES_CLUSTER("Verifying the clustered Data ONTAP volumes"),

    /**
     * It is named PREPARE but labelled "Export prechecks", and the label is what
     * getOperationStepString returns.
     */
    PREPARE_PRECHECKS("Export prechecks"),

    PREPARE_DISABLE_HA_7MODE("Disabling HA on the 7-Mode storage systems"),

    PREPARE_COLLECT_WAFL_CONFIGURATIONS("Collecting WAFL configurations"),

    PREPARE_COLLECT_7MODE_STORAGE_CONFIGURATIONS("Collecting the 7-Mode storage configurations"),

    PREPARE_COLLECT_CMODE_STORAGE_CONFIGURATIONS("Collecting the cluster storage configurations"),

    PREPARE_DISABLE_DISK_AUTOASSIGNMENT("Disabling disk autoassignment on the target cluster nodes"),

    PREPARE_TAKE_7MODE_AGGR_SNAPSHOT("Creating a Snapshot copy for each 7-Mode aggregate"),

    /**
     * This is the only label that carries a note in parentheses, and that note is part of the
     * returned string.
     */
    PREPARE_BOOT_7MODE_CONTROLLERS_TO_MAINTENANCE_MODE("Booting the 7-Mode storage systems into maintenance mode (This operation will take few minutes)"),

    PREPARE_RELEASE_7MODE_DISK_RESERAVATIONS("Releasing the 7-Mode disk reservations"),

    PREPARE_DESTROY_7MODE_MAILBOXES("Destroying mailboxes on the 7-Mode storage systems"),

    PREPARE_REMOVE_7MODE_DISK_OWNERSHIPS("Removing the 7-Mode disk ownerships"),

    PREPARE_HALT_7MODE_CONTROLLERS("Halting the 7-Mode storage systems"),

    /**
     * From here to APPLY_UUG_CONFIGURATION the constants have no operation prefix. Protocol
     * enabling and volume mounting come first, then collect/apply pairs for SAN, name services,
     * WAFL, CIFS, NFS and UNIX users and groups.
     */
    ENABLE_SVM_PROTOCOLS("Enabling required protocols on the target SVMs"),

    MOUNT_TARGET_VOLUMES("Mounting clustered Data ONTAP volumes"),

    COLLECT_SAN_CONFIGURATION("Collecting SAN configurations"),

    APPLY_SAN_CONFIGURATION("Applying SAN configurations"),

    COLLECT_NS_CONFIGURATION("Collecting NameServices configurations"),

    APPLY_NS_CONFIGURATION("Applying NameServices configurations"),

    COLLECT_WAFL_CONFIGURATION("Collecting WAFL configurations"),

    APPLY_WAFL_CONFIGURATION("Applying WAFL configurations"),

    COLLECT_CIFS_CONFIGURATION("Collecting CIFS configurations"),

    APPLY_CIFS_CONFIGURATION("Applying CIFS configurations"),

    COLLECT_NFS_CONFIGURATION("Collecting NFS configurations"),

    APPLY_NFS_CONFIGURATION("Applying NFS configurations"),

    COLLECT_UUG_CONFIGURATION("Collecting UNIX Users and Groups configuration"),

    APPLY_UUG_CONFIGURATION("Applying UNIX Users and Groups configuration"),

    // Cabling verification steps

    VERIFY_COLLECTING_STORAGE_CONFIGURATION_FROM_CLUSTER("Collecting storage configuration from the target cluster nodes"),

    /**
     * After the collection step, each VERIFY_ constant is a single shelf, cable, fault or disk
     * check against the target cluster nodes.
     */
    VERIFY_SHELF_VISIBILITY("Verifying shelves are visible to the target cluster nodes"),

    VERIFY_SHELF_ID_VALID("Verifying shelf ids are valid"),

    VERIFY_SHELF_ID_UNIQUE("Verifying shelf ids are unique"),

    VERIFY_SHELF_COUNT("Verifying shelf count for each channel"),

    VERIFY_SHELF_MULTIPATH("Verifying shelves have multipath to the target cluster nodes"),

    VERIFY_STORAGE_FAULT("Identifying storage faults"),

    VERIFY_SHELF_COMPATIBILITY("Verifying compatibility of the shelves in each channel"),

    VERIFY_SHELF_MODULES_CONNECTIVITY_TO_UNIQUE_PORT("Verifying shelf connectivity to the target cluster nodes via proper modules"),

    VERIFY_SHELF_PORTS_CONNECTIVITY_SQUARE_TO_CIRCLE("Verifying shelf connectivity to the target cluster nodes via proper ports"),

    VERIFY_SHELF_CONNECTING_MEDIA("Verifying shelf connecting cables"),

    VERIFY_DISK_VISIBILITY("Verifying the disks connected to the target cluster nodes"),

    // import operations
    IMPORT_VERIFY_CABLING("Verifying disk shelves and disks connected to the target nodes"),

    IMPORT_ENABLE_SICK_DISK_COPY("Enabling sick disk copy on the target cluster nodes"),

    /**
     * It pairs with COMMIT_END_PRECOMMIT at the end of the enum, whose label removes the
     * restrictions this step's label enables.
     */
    IMPORT_BEGIN_PRECOMMIT("Enabling Copy-Free Transition restrictions on the target cluster nodes"),

    IMPORT_ASSIGN_DISK_OWNERSHIP("Assigning ownership to the transitioning 7-Mode disks"),

    IMPORT_TRANSITION_AGGREGATES("Transitioning 7-Mode aggregates to the target cluster nodes"),

    IMPORT_TRANSITION_VOLUMES("Transitioning 7-Mode volumes to the target cluster nodes"),

    IMPORT_APPLY_WAFL_CONFIGURATION("Apply 7-Mode WAFL configurations to the target clusterd data ONTAP volumes"),

    IMPORT_REVERT_DISK_AUTO_ASSIGN("Setting the disk auto assignment option in the target cluster nodes"),

    // Revert workflow
    REVERT_GENERATING_REVERT_STEPS("Generating the rollback steps"),

    /**
     * REVERT prechecks are one project-state check plus three core checks, and verification is one
     * state check plus two checks. These groups match REVERT_PRECHECK_PROJECT_STATE,
     * REVERT_CORE_PRECHECKS, REVERT_VERIFY_STATE_CHECK and REVERT_VERIFY_CORE_STEPS in
     * OperationTotalSteps (1, 3, 1, 2).
     */
    REVERT_PRECHECKS_PROJECT_STATE("Checking the Project state eligibilty for the rollback operation"),

    REVERT_PRECHECKS_TRANSITIONED_AGGREGATES_CHECK("Running rollback prechecks on the transitioned aggregates"),

    REVERT_PRECHECKS_TRANSITIONED_VOLUMES_CHECK("Running rollback prechecks on the transitioned volumes"),

    REVERT_PRECHECKS_STORAGE_DISK_SHELF_CHECKS("Running rollback prechecks on the storage disk shelves"),

    REVERT_VERIFY_PROJECT_STATE("Checking the project state"),

    REVERT_VERFIFY_AGGREGATES("Running rollback 7-Mode sanity checks on the 7-Mode aggregates"),

    REVERT_VERFIFY_DISKS("Running rollback 7-Mode sanity checks on the connected Disks"),

    /**
     * There are three COMMIT constants, matching OperationTotalSteps.COMMIT = 3.
     */
    COMMIT_PRECHECKS("Commit prechecks"),

    COMMIT_COMMIT_AGGREGATES("Committing the transitioned 7-Mode aggregates"),

    /**
     * This is the last constant, and its semicolon ends the constant list, so a step appended
     * after it needs the semicolon moved.
     */
    COMMIT_END_PRECOMMIT("Removing Copy-Free Transition restrictions on the target cluster nodes");


    /**
     * Only the constructor assigns this field, and nothing else in the enum writes it.
     */
    private String operationStepString;

    /**
     * It runs once per constant during class initialization and stores the argument as given, with
     * no null or empty check.
     */
    private OperationStep(String data) {
        this.operationStepString = data;
    }

    /**
     * It returns the label exactly as declared, with no trimming or formatting.
     */
    public String getOperationStepString() {
        return operationStepString;
    }
}
