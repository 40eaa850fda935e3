/*
 * Gives each step of the transition operations a fixed constant and one display sentence, which
 * the constructor stores and getOperationStepString() returns. The constants hold no other state
 * and do no work. The only ways to get from outside data to a constant are valueOf on the exact
 * name or a scan of values(). There are 140 constants, so ordinals run from 0 to 139, and the
 * ordinals quoted in the comments below follow from this declared order.
 */
package com.soltevo.transition.common.constants;

/**
 * Each constant pairs a step identifier with the text shown for it. The constants run from the
 * copy-based flow (prechecks, start, pause, resume, abort, precutover, cutover, resync, update,
 * complete) to the Copy-Free Transition flow (CFT prechecks, prepare, import, revert, commit).
 * Reordering constants changes ordinal() and compareTo(), so keep the order if anything relies on
 * either.
 */
public enum OperationStep {

        /**
         * The display text is not unique across constants. Several steps in different phases share
         * the same sentence, so the text cannot be used to look a constant back up. Use name() or
         * the constant itself for that.
         */
        DUMMY_STEP("Generic precheck"),
        /**
         * Session status checks is listed ahead of the per-resource prechecks, which begin with
         * the 7-Mode system and then the clustered Data ONTAP system.
         */
        SESSION_STATUS_CHECKS("Session status checks"), PRECHECKS_RESOURCE_7MODE(
                                                                                                                                        "Validating 7-Mode system information"), PRECHECKS_RESOURCE_7MODE_VOLUMES(
                                                                                                                                                                                                                                                                                                    "Validating 7-Mode volumes information"),
        /**
         * PRECHECKS_RESOURCE_CMODE takes ordinal 4 and PRECHECKS_RESOURCE_CMODE_VOLUMES takes 5.
         * DUMMY_STEP is 0, SESSION_STATUS_CHECKS is 1, and the two 7-Mode resource checks are 2
         * and 3. Adding a constant anywhere above shifts these numbers, which matters only to code
         * that stores or compares ordinal().
         */
        PRECHECKS_RESOURCE_CMODE(
                                                "Validating clustered Data ONTAP storage system information"), PRECHECKS_RESOURCE_CMODE_VOLUMES(
                                                                                                                                                                                                                                                                                                                "Validating clustered Data ONTAP volumes information"),
        /**
         * PRECHECKS_RESOURCE_CMODE_LIFS closes the resource checks at ordinal 6, and the area
         * prechecks begin with PRECHECKS_WAFL at 7. Unlike the resource texts, these texts name no
         * system, only the area being checked.
         */
        PRECHECKS_RESOURCE_CMODE_LIFS(
                                                "Validating LIF information"), PRECHECKS_WAFL(
                                                                                                                "WAFL prechecks"), PRECHECKS_UNIX_USERS_GROUPS(
                                                                                                                                                                                                                                                                                                                                                        "UNIX users and groups prechecks"),
        /**
         * The name says DPG but the display text says SnapMirror. Only the string passed to the
         * constructor reaches getOperationStepString().
         */
        PRECHECKS_DPG(
                                "SnapMirror prechecks"), PRECHCKS_NFS("NFS prechecks"), PRECHECKS_CIFS(
                                                                                                                                                                                                                                                                                                        "CIFS prechecks"),
        /**
         * valueOf needs the exact identifier, so valueOf("PRECHCKS_SAN") returns this line's last
         * constant, while any other spelling throws IllegalArgumentException. The same holds for
         * PRECHCKS_NFS above and for START_PRECHCKS and ABORT_PRECHCKS below.
         */
        PRECHECKS_SCON(
                                "Networking prechecks"), PRECHECKS_NS(
                                                                                                                        "Name services prechecks"), PRECHCKS_SAN(
                                                                                                                                                                                                                                                                                                                                        "SAN prechecks"),
        /**
         * PRECHECKS_METROCLUSTER at ordinal 17 is the last area check before
         * PRECHECKS_CONFIGURATION_LIMITS at 18, so this opening run of prechecks spans ordinals 1
         * to 18. PRECHECKS_SNAPLOCK is declared far below, at 136, and is not part of the run.
         */
        PRECHECKS_SNMP(
                                "SNMP prechecks"), PRECHECKS_RBAC("RBAC prechecks"), PRECHECKS_METROCLUSTER(
                                                                                                                                                                                                                                                                                                                                "MetroCluster prechecks"),
        /**
         * START_PRECHCKS opens the start phase. The creation steps follow it in the order SVM,
         * then volumes, then relationships, then initialization.
         */
        PRECHECKS_CONFIGURATION_LIMITS(
                                                  "Configuration Limits prechecks"), START_PRECHCKS(
                                                                                                                                                                                                                                                                                                            "Start prechecks"), START_VSERVER_CREATE(
                                                                                                                                                                                                                                                                                                                                                                                                       "Creating SVM"),
        /**
         * START_VOLUMES_CREATE (21) is declared before START_CREATE_SNAPMIRROR_RELATIONS (22),
         * matching the texts: volumes are created, then relationships are set up between them. The
         * start group runs from 19 to 23.
         */
        START_VOLUMES_CREATE(
                                       "Creating clustered Data ONTAP volumes"), START_CREATE_SNAPMIRROR_RELATIONS(
                                                                                                                                                                                                                                                                                                                                                                                        "Establishing SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),
        /**
         * START_SNAPMIRROR_INTITIALIZE ends the start group at ordinal 23. PAUSE_PRECHECKS at 24
         * opens the pause group, so this one declaration line holds the boundary between two
         * operations.
         */
        START_SNAPMIRROR_INTITIALIZE(
                                               "Initializing SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"), PAUSE_PRECHECKS(
                                                                                                                                                                                                                                                                                                           "Pause prechecks"),
        /**
         * The pause step here and ABORT_PAUSE_SNAPMIRROR_TRANSFERS below carry identical text.
         * Only the constant tells apart which operation the pause belongs to.
         */
        PAUSE_SNAPMIRROR_TRANSFERS(
                                          "Pausing data transfers between the 7-Mode and clustered Data ONTAP volumes"), RESUME_PRECHECKS(
                                                                                                                                                                                                                                                                                          "Resume prechecks"),
        /**
         * Resume has a single working step after its prechecks, so RESUME_SNAPMIRROR_TRANSFERS at
         * 27 is followed directly by ABORT_PRECHCKS at 28. Its text uses "data transfer" in the
         * singular, so a text search built from the pause wording will not match it.
         */
        RESUME_SNAPMIRROR_TRANSFERS(
                                           "Resuming data transfer between 7-Mode and clustered Data ONTAP volumes"), ABORT_PRECHCKS(
                                                                                                                                                                                                                                                                                          "Abort prechecks"),
        /**
         * Abort steps pause, then break, then delete the relationships, the same order the
         * constants appear in.
         */
        ABORT_PAUSE_SNAPMIRROR_TRANSFERS(
                                                "Pausing data transfers between the 7-Mode and clustered Data ONTAP volumes"), ABORT_BREAK_SNAPMIRROR_RELATIONS(
                                                                                                                                                                                                                                                                                                                                                                                "Breaking SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),
        /**
         * ABORT_DELETE_SNAPMIRROR_RELATIONS at 31 is the last abort step. PRECUTOVER_PRECHECKS at
         * 32 starts the precutover group, which runs for ten constants to
         * PRECUTOVER_RESYNC_SNAPMIRROR_RELATIONS at 41.
         */
        ABORT_DELETE_SNAPMIRROR_RELATIONS(
                                                 "Deleting SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"), PRECUTOVER_PRECHECKS(
                                                                                                                                                                                                                                                                                                                                       "Precutover prechecks"),
        /**
         * PRECUTOVER_FINAL_UPDATE, CUTOVER_FINAL_UPDATE and COMPLETE_FINAL_UPDATE all display the
         * same sentence. Callers that need the phase must keep the constant rather than the text.
         */
        PRECUTOVER_FINAL_UPDATE(
                                       "Performing a final copy update from the 7-Mode volumes to clustered Data ONTAP volumes"), PRECUTOVER_BREAK_SNAPMIRROR_RELATIONS(
                                                                                                                                                                                                                                                                                                                                                                            "Breaking SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),
        /**
         * The name mentions turning protection off, but the shown text describes enabling
         * administrative access. The text is what users see.
         */
        PRECUTOVER_TURN_PROTECTION_OFF(
                                              "Enabling administrative access on the clustered Data ONTAP volumes"), PRECUTOVER_COLLECT_CONFIGURATION(
                                                                                                                                                                                                                                                                                                                                       "Collecting configuration from the 7-Mode system"),
        /**
         * Collect, translate and apply follow each other at ordinals 36, 37 and 38. Going by the
         * texts, the configuration is read from the 7-Mode system, converted, and then applied to
         * the SVM.
         */
        PRECUTOVER_TRANSLATE_CONFIGURATION(
                                                  "Translating 7-Mode configurations for the clustered Data ONTAP environment"), PRECUTOVER_APPLY_CONFIGURATION(
                                                                                                                                                                                                                                                                                                                                                                                              "Applying configurations to the SVM and its volumes"),
        /**
         * The LIF step (39) and the Kerberos step (40) come after the general configuration is
         * applied at 38. Their COMPLETE_ counterparts sit at 65 and 66.
         */
        PRECUTOVER_CREATE_VSERVER_LIFS(
                                              "Transitioning SVM data LIFs"), PRECUTOVER_APPLY_KERBEROS_CONFIGURATION(
                                                                                                                                                                                                                                                                                                                                                                                            "Applying Kerberos configuration to the SVM"),
        /**
         * Precutover ends by resyncing the relationships broken earlier in the same phase, so the
         * break step is listed before the resync step.
         */
        PRECUTOVER_RESYNC_SNAPMIRROR_RELATIONS(
                                                      "Resyncing SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"), CUTOVER_PRECHECKS(
                                                                                                                                                                                                                                                                                                                                     "Cutover prechecks"),
        /**
         * Cutover breaks and deletes the relationships in a single step, unlike abort and
         * precutover, which use separate break and delete steps.
         */
        CUTOVER_FINAL_UPDATE(
                                    "Performing a final copy update from the 7-Mode volumes to clustered Data ONTAP volumes"), CUTOVER_BREAK_DELETE_SNAPMIRROR_RELATIONS(
                                                                                                                                                                                                                                                                                                                                                                                 "Breaking and deleting SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),
        /**
         * The cutover WAFL and SAN apply steps, 45 and 46, follow the break-and-delete step at 44.
         * The copy-free group later has separate APPLY_WAFL_CONFIGURATION and
         * APPLY_SAN_CONFIGURATION constants, whose texts do not mention the SVM volumes.
         */
        CUTOVER_WAFL_APPLY_CONFIGURATION(
                                                "Applying WAFL configurations to the SVM volumes"), CUTOVER_SAN_APPLY_CONFIGURATION(
                                                                                                                                                                                                                                                                                                                                      "Applying SAN configurations to the SVM volumes"),
        /**
         * DIAGONAL steps pair a primary 7-Mode volume with a secondary clustered volume. CTOC
         * steps pair primary and secondary clustered volumes, as their texts state.
         */
        CUTOVER_CREATE_AND_RESYNC_DIAGONAL_RELATIONS(
                                                            "Establishing SnapMirror relationships between the primary 7-Mode and secondary clustered Data ONTAP volumes"), CUTOVER_CREATE_AND_RESYNC_CTOC_RELATIONS(
                                                                                                                                                                                                                                                                                                                                                                                                                    "Establishing SnapMirror relationships between the primary and secondary clustered Data ONTAP volumes"),
        /**
         * The name spells VSEVER. Keep that spelling when referring to this constant or
         * CUTOVER_BRINGUP_7MODE_LIFS_AT_VSEVER.
         */
        CUTOVER_OFFLINE_7MODE_VOLUMES(
                                             "Taking the 7-Mode volumes offline"), CUTOVER_UNCONFIGURE_7MODE_LIFS_AND_BRINGUP_AT_VSEVER(
                                                                                                                                                                                                                                                                                                                                                                                                              "Unconfiguring the 7-Mode LIFs and bringing up in the target cluster"),
        /**
         * CUTOVER_BRINGUP_7MODE_LIFS_AT_VSEVER at 51 is the last cutover step, so the cutover
         * group spans 42 to 51. RESYNC_PRECHECKS at 52 starts a two-constant resync group.
         */
        CUTOVER_BRINGUP_7MODE_LIFS_AT_VSEVER(
                                                    "Bringing up the transitioned 7-Mode IP addresses in the target cluster"), RESYNC_PRECHECKS(
                                                                                                                                                                                                                                                                                                                       "Resync prechecks"),
        /**
         * RESYNC_SNAPMIRROR_RELATIONS at 53 shows the same text as
         * PRECUTOVER_RESYNC_SNAPMIRROR_RELATIONS at 41, although it belongs to the resync
         * operation. UPDATE_PRECHECKS at 54 then starts the update group, which also has two
         * constants.
         */
        RESYNC_SNAPMIRROR_RELATIONS(
                                           "Resyncing SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"), UPDATE_PRECHECKS(
                                                                                                                                                                                                                                                                                                                         "Update prechecks"),
        /**
         * UPDATE_FINAL_UPDATE reads "SnapMirror update", not "final copy update". Only the name
         * suggests a final update.
         */
        UPDATE_FINAL_UPDATE(
                                   "Performing a SnapMirror update from the 7-Mode volumes to clustered Data ONTAP volumes"), COMPLETE_PRECHECKS(
                                                                                                                                                                                                                                                                                                                           "Complete prechecks"),
        /**
         * The complete group runs from COMPLETE_PRECHECKS at 56 to 66. COMPLETE_FINAL_UPDATE (57)
         * and COMPLETE_BREAK_DELETE_SNAPMIRROR_RELATIONS (58) show exactly the texts of
         * CUTOVER_FINAL_UPDATE (43) and CUTOVER_BREAK_DELETE_SNAPMIRROR_RELATIONS (44).
         */
        COMPLETE_FINAL_UPDATE(
                                     "Performing a final copy update from the 7-Mode volumes to clustered Data ONTAP volumes"), COMPLETE_BREAK_DELETE_SNAPMIRROR_RELATIONS(
                                                                                                                                                                                                                                                                                                                                                                               "Breaking and deleting SnapMirror relationships between the 7-Mode and clustered Data ONTAP volumes"),
        /**
         * The COMPLETE_* steps reuse the display texts of the matching PRECUTOVER_* and CUTOVER_*
         * steps. Only the prefix shows the phase.
         */
        COMPLETE_COLLECT_CONFIGURATION(
                                              "Collecting configuration from the 7-Mode system"), COMPLETE_TRANSLATE_CONFIGURATION(
                                                                                                                                                                                                                                                                                                                                  "Translating 7-Mode configurations for the clustered Data ONTAP environment"),
        /**
         * In the complete group, the two relationship steps (61, 62) come before
         * COMPLETE_APPLY_CONFIGURATION at 63. In cutover, the matching steps (47, 48) follow the
         * WAFL and SAN apply steps. The two groups order these steps differently, so one cannot be
         * obtained from the other by swapping the prefix.
         */
        COMPLETE_CREATE_AND_RESYNC_DIAGONAL_RELATIONS(
                                                             "Establishing SnapMirror relationships between the primary 7-Mode and secondary clustered Data ONTAP volumes"), COMPLETE_CREATE_AND_RESYNC_CTOC_RELATIONS(
                                                                                                                                                                                                                                                                                                                                                                                                                         "Establishing SnapMirror relationships between the primary and secondary clustered Data ONTAP volumes"),
        /**
         * COMPLETE_OFFLINE_7MODE_VOLUMES at 64 is followed by the LIF and Kerberos steps. In
         * cutover, the offline step at 49 is followed by the 7-Mode LIF unconfigure and bring-up
         * steps instead.
         */
        COMPLETE_APPLY_CONFIGURATION(
                                            "Applying configurations to the SVM and its volumes"), COMPLETE_OFFLINE_7MODE_VOLUMES(
                                                                                                                                                                                                                                                                                                                            "Taking the 7-Mode volumes offline"),
        /**
         * COMPLETE_CREATE_VSERVER_LIFS and COMPLETE_APPLY_KERBEROS_CONFIGURATION share their text
         * with the PRECUTOVER_ counterparts.
         */
        COMPLETE_CREATE_VSERVER_LIFS("Transitioning SVM data LIFs"),
        /**
         * COMPLETE_APPLY_KERBEROS_CONFIGURATION at 66 is the last constant of the copy-based flow.
         * Every constant from 67 to 135 belongs to the copy-free steps that follow.
         */
        COMPLETE_APPLY_KERBEROS_CONFIGURATION("Applying Kerberos configuration to the SVM"),
        /* CFT Steps */
        CFT_PRECHECKS_GENERIC_7MODE("Verifying the 7-Mode controllers"), CFT_PRECHECKS_HA_7MODE(
                                                                                                                                                                                                                                                                                                        "Verifying HA configuration of the 7-Mode controllers"),
        /**
         * This is one of the longer display texts. Any fixed-width display of step text needs to
         * allow for lengths like this.
         */
        CFT_PRECHECKS_SP_7MODE(
                                       "Verifying Service Processor (SP) or Remote LAN Module (RLM) configuration of the 7-Mode controllers"), CFT_PRECHECKS_VFILER(
                                                                                                                                                                                                                                                                                                                                                                   "Verifying the 7-Mode vFiler units"),
        /**
         * The target cluster checks (71, 72) follow the four 7-Mode checks (67 to 70). This is the
         * same 7-Mode-first order the copy-based resource prechecks use.
         */
        CFT_PRECHECKS_GENERIC_CLUSTER(
                                             "Verifying the target cluster"), CFT_PRECHECKS_CLUSTER_NODES(
                                                                                                                                                                                                                                                                                          "Verifying the target cluster nodes"),
        /**
         * Disk and shelf checks come before the aggregate check, and the aggregate check comes
         * before the SVM and volume checks.
         */
        CFT_PRECHECKS_DISKS("Verifying the disks"), CFT_PRECHECKS_SHELF("Verifying the disk shelves"),
        /**
         * CFT_PRECHECKS_AGGREGATES (75) checks the 7-Mode aggregates, while CFT_PRECHECKS_SVM (76)
         * checks the target SVMs. The CFT_PRECHECKS_ prefix alone does not show which side a step
         * covers; the text does.
         */
        CFT_PRECHECKS_AGGREGATES(
                                        "Verifying the 7-Mode aggregates"), CFT_PRECHECKS_SVM("Verifying the target SVMs"),
        /**
         * The volume checks are split by side, and this one, at 77, covers the 7-Mode volumes.
         */
        CFT_PRECHECKS_VOLUMES_7MODE("Verifying the 7-Mode volumes"),
        /**
         * CFT_PRECHECKS_VOLUMES_CLUSTER at 78 is the last CFT precheck, so the twelve CFT
         * prechecks span ordinals 67 to 78.
         */
        CFT_PRECHECKS_VOLUMES_CLUSTER("Verifying the clustered Data ONTAP volumes"),
        /**
         * The display text says "Export prechecks" although the constant is PREPARE_PRECHECKS.
         * Name and text are not derived from each other.
         */
        PREPARE_PRECHECKS(
                                "Export prechecks"), PREPARE_DISABLE_HA_7MODE("Disabling HA on the 7-Mode storage systems"),
        /**
         * The prepare steps collect configuration (81 to 83) only after HA is disabled at 80.
         * PREPARE_PRECHECKS at 79 is the group's own precheck step.
         */
        PREPARE_COLLECT_WAFL_CONFIGURATIONS("Collecting WAFL configurations"),
        /**
         * The 7-Mode storage configuration (82) is collected before the cluster storage
         * configuration (83).
         */
        PREPARE_COLLECT_7MODE_STORAGE_CONFIGURATIONS("Collecting the 7-Mode storage configurations"),
        /**
         * PREPARE_COLLECT_CMODE_STORAGE_CONFIGURATIONS at 83 is the last collect step of the
         * prepare group. After it, the steps change the systems instead of reading them.
         */
        PREPARE_COLLECT_CMODE_STORAGE_CONFIGURATIONS("Collecting the cluster storage configurations"),
        /**
         * Disk autoassignment is disabled at 84, after the storage configurations are collected
         * and before PREPARE_TAKE_7MODE_AGGR_SNAPSHOT at 85.
         */
        PREPARE_DISABLE_DISK_AUTOASSIGNMENT("Disabling disk autoassignment on the target cluster nodes"),
        /**
         * PREPARE_TAKE_7MODE_AGGR_SNAPSHOT at 85 is declared just before the maintenance-mode boot
         * at 86.
         */
        PREPARE_TAKE_7MODE_AGGR_SNAPSHOT("Creating a Snapshot copy for each 7-Mode aggregate"),
        /**
         * The display text itself tells the user this step takes a few minutes. The enum only
         * stores the text and applies no timeout.
         */
        PREPARE_BOOT_7MODE_CONTROLLERS_TO_MAINTENANCE_MODE(
                                                                  "Booting the 7-Mode storage systems into maintenance mode (This operation will take few minutes)"), PREPARE_RELEASE_7MODE_DISK_RESERAVATIONS(
                                                                                                                                                                                                                                                                                                                                                                      "Releasing the 7-Mode disk reservations"),
        /**
         * Mailboxes are destroyed at 88, after disk reservations are released at 87 and before
         * disk ownerships are removed at 89.
         */
        PREPARE_DESTROY_7MODE_MAILBOXES("Destroying mailboxes on the 7-Mode storage systems"),
        /**
         * Removing disk ownerships at 89 comes before IMPORT_ASSIGN_DISK_OWNERSHIP at 120, which
         * assigns ownership on the target side.
         */
        PREPARE_REMOVE_7MODE_DISK_OWNERSHIPS("Removing the 7-Mode disk ownerships"),
        /**
         * PREPARE_HALT_7MODE_CONTROLLERS at 90 is the last prepare step, so the prepare group
         * spans 79 to 90, twelve constants.
         */
        PREPARE_HALT_7MODE_CONTROLLERS("Halting the 7-Mode storage systems"),
        /**
         * The protocol-specific constants that follow come in COLLECT_/APPLY_ pairs per area: SAN,
         * NS, WAFL, CIFS, NFS and UUG.
         */
        ENABLE_SVM_PROTOCOLS("Enabling required protocols on the target SVMs"),
        /**
         * MOUNT_TARGET_VOLUMES at 92 follows ENABLE_SVM_PROTOCOLS at 91 and precedes the
         * collect/apply pairs.
         */
        MOUNT_TARGET_VOLUMES("Mounting clustered Data ONTAP volumes"),
        /**
         * SAN is the first pair, with COLLECT_SAN_CONFIGURATION at 93 and APPLY_SAN_CONFIGURATION
         * at 94. In every pair the collect constant is declared just before its apply constant, so
         * the apply ordinal is always the collect ordinal plus one, from SAN (93, 94) through UUG
         * (103, 104).
         */
        COLLECT_SAN_CONFIGURATION("Collecting SAN configurations"), APPLY_SAN_CONFIGURATION(
                                                                                                                                                                                                                                                                                                "Applying SAN configurations"),
        /**
         * The NS texts write NameServices as one word, while PRECHECKS_NS shows "Name services
         * prechecks".
         */
        COLLECT_NS_CONFIGURATION("Collecting NameServices configurations"),
        /**
         * COLLECT_WAFL_CONFIGURATION at 97 shows exactly the text of
         * PREPARE_COLLECT_WAFL_CONFIGURATIONS at 81, so only the constant tells which phase
         * produced it.
         */
        APPLY_NS_CONFIGURATION("Applying NameServices configurations"), COLLECT_WAFL_CONFIGURATION(
                                                                                                                                                                                                                                                                                                           "Collecting WAFL configurations"),
        /**
         * CIFS takes ordinals 99 and 100, after WAFL at 97 and 98 and before NFS at 101 and 102.
         */
        APPLY_WAFL_CONFIGURATION("Applying WAFL configurations"), COLLECT_CIFS_CONFIGURATION(
                                                                                                                                                                                                                                                                        "Collecting CIFS configurations"), APPLY_CIFS_CONFIGURATION(
                                                                                                                                                                                                                                                                                                                                                                "Applying CIFS configurations"),
        /**
         * The UUG texts use the singular "configuration", while the other pairs use the plural.
         * COLLECT_UUG_CONFIGURATION at 103 is completed by APPLY_UUG_CONFIGURATION on the next
         * line.
         */
        COLLECT_NFS_CONFIGURATION("Collecting NFS configurations"), APPLY_NFS_CONFIGURATION(
                                                                                                                                                                                                                                                                  "Applying NFS configurations"), COLLECT_UUG_CONFIGURATION(
                                                                                                                                                                                                                                                                                                                                                                                            "Collecting UNIX Users and Groups configuration"),
        /**
         * APPLY_UUG_CONFIGURATION at 104 closes the collect/apply pairs, and the VERIFY_ group
         * starts at 105.
         */
        APPLY_UUG_CONFIGURATION("Applying UNIX Users and Groups configuration"),
        /**
         * VERIFY_ constants check shelf and disk cabling as seen from the target cluster nodes.
         * Their names and texts differ, for example SQUARE_TO_CIRCLE versus "via proper ports".
         */
        VERIFY_COLLECTING_STORAGE_CONFIGURATION_FROM_CLUSTER("Collecting storage configuration from the target cluster nodes"),
        /**
         * The shelf checks, 106 to 115, all follow
         * VERIFY_COLLECTING_STORAGE_CONFIGURATION_FROM_CLUSTER at 105.
         */
        VERIFY_SHELF_VISIBILITY("Verifying shelves are visible to the target cluster nodes"), VERIFY_SHELF_ID_VALID(
                                                                                                                                                                                                                                                                                   "Verifying shelf ids are valid"),
        /**
         * VERIFY_SHELF_ID_UNIQUE at 108 follows VERIFY_SHELF_ID_VALID at 107. VERIFY_SHELF_COUNT
         * at 109 checks per channel rather than per shelf.
         */
        VERIFY_SHELF_ID_UNIQUE(
                                      "Verifying shelf ids are unique"), VERIFY_SHELF_COUNT("Verifying shelf count for each channel"),
        /**
         * VERIFY_STORAGE_FAULT at 111 sits between the multipath and compatibility checks. Its
         * text mentions storage faults but not shelves.
         */
        VERIFY_SHELF_MULTIPATH(
                                      "Verifying shelves have multipath to the target cluster nodes"), VERIFY_STORAGE_FAULT(
                                                                                                                                                                                                                                                                            "Identifying storage faults"),
        /**
         * The module check (113) is declared before the port check (114). Their texts differ only
         * in "modules" versus "ports".
         */
        VERIFY_SHELF_COMPATIBILITY(
                                          "Verifying compatibility of the shelves in each channel"), VERIFY_SHELF_MODULES_CONNECTIVITY_TO_UNIQUE_PORT(
                                                                                                                                                                                                                                                                                                                                                           "Verifying shelf connectivity to the target cluster nodes via proper modules"),
        /**
         * VERIFY_SHELF_CONNECTING_MEDIA at 115 is the last shelf check in the VERIFY_ group.
         */
        VERIFY_SHELF_PORTS_CONNECTIVITY_SQUARE_TO_CIRCLE(
                                                                "Verifying shelf connectivity to the target cluster nodes via proper ports"), VERIFY_SHELF_CONNECTING_MEDIA(
                                                                                                                                                                                                                                                                                                                                                        "Verifying shelf connecting cables"),
        /**
         * VERIFY_DISK_VISIBILITY at 116 is the only disk check in the VERIFY_ group and comes
         * after every shelf check.
         */
        VERIFY_DISK_VISIBILITY(
                                      "Verifying the disks connected to the target cluster nodes"),
        /**
         * IMPORT_VERIFY_CABLING at 117 names shelves and disks in a single text, while the VERIFY_
         * constants above cover them one check at a time. The import group runs from here to 124.
         */
        IMPORT_VERIFY_CABLING("Verifying disk shelves and disks connected to the target nodes"),
        /**
         * IMPORT_BEGIN_PRECOMMIT enables the Copy-Free Transition restrictions.
         * COMMIT_END_PRECOMMIT, the last constant, removes them.
         */
        IMPORT_ENABLE_SICK_DISK_COPY(
                                            "Enabling sick disk copy on the target cluster nodes"), IMPORT_BEGIN_PRECOMMIT(
                                                                                                                                                                                                                                                                                                         "Enabling Copy-Free Transition restrictions on the target cluster nodes"),
        /**
         * Disk ownership assignment is listed before aggregate transition, and aggregate
         * transition before volume transition.
         */
        IMPORT_ASSIGN_DISK_OWNERSHIP(
                                            "Assigning ownership to the transitioning 7-Mode disks"), IMPORT_TRANSITION_AGGREGATES(
                                                                                                                                                                                                                                                                                             "Transitioning 7-Mode aggregates to the target cluster nodes"),
        /**
         * IMPORT_TRANSITION_VOLUMES at 122 is followed by IMPORT_APPLY_WAFL_CONFIGURATION at 123,
         * whose text targets the volumes.
         */
        IMPORT_TRANSITION_VOLUMES("Transitioning 7-Mode volumes to the target cluster nodes"),
        /**
         * The text here reads "clusterd". It is display text only and has no effect on lookups by
         * name.
         */
        IMPORT_APPLY_WAFL_CONFIGURATION("Apply 7-Mode WAFL configurations to the target clusterd data ONTAP volumes"),
        /**
         * IMPORT_REVERT_DISK_AUTO_ASSIGN at 124 is the last IMPORT_ constant. Its text speaks of
         * setting the auto-assignment option that PREPARE_DISABLE_DISK_AUTOASSIGNMENT at 84 turns
         * off.
         */
        IMPORT_REVERT_DISK_AUTO_ASSIGN("Setting the disk auto assignment option in the target cluster nodes"),
        /**
         * Revert steps generate the rollback steps first, then run prechecks on project state,
         * aggregates, volumes and shelves, then the verify steps.
         */
        REVERT_GENERATING_REVERT_STEPS("Generating the rollback steps"), REVERT_PRECHECKS_PROJECT_STATE(
                                                                                                                                                                                                                                                                                              "Checking the Project state eligibilty for the rollback operation"),
        /**
         * The aggregate rollback precheck (127) comes before the volume rollback precheck (128).
         */
        REVERT_PRECHECKS_TRANSITIONED_AGGREGATES_CHECK(
                                                              "Running rollback prechecks on the transitioned aggregates"), REVERT_PRECHECKS_TRANSITIONED_VOLUMES_CHECK(
                                                                                                                                                                                                                                                                                                                                  "Running rollback prechecks on the transitioned volumes"),
        /**
         * REVERT_PRECHECKS_STORAGE_DISK_SHELF_CHECKS at 129 ends the rollback prechecks.
         * REVERT_VERIFY_PROJECT_STATE at 130 begins the verify steps, and its text is shorter than
         * that of REVERT_PRECHECKS_PROJECT_STATE at 126, so the two never compare equal.
         */
        REVERT_PRECHECKS_STORAGE_DISK_SHELF_CHECKS(
                                                          "Running rollback prechecks on the storage disk shelves"), REVERT_VERIFY_PROJECT_STATE(
                                                                                                                                                                                                                                                                                         "Checking the project state"),
        /**
         * Both REVERT_VERFIFY_ constants use that spelling in their names.
         */
        REVERT_VERFIFY_AGGREGATES(
                                         "Running rollback 7-Mode sanity checks on the 7-Mode aggregates"), REVERT_VERFIFY_DISKS(
                                                                                                                                                                                                                                                                           "Running rollback 7-Mode sanity checks on the connected Disks"),
        /**
         * Commit is the final group. It commits aggregates, then ends precommit.
         */
        COMMIT_PRECHECKS(
                                "Commit prechecks"), COMMIT_COMMIT_AGGREGATES(
                                                                                                                                                 "Committing the transitioned 7-Mode aggregates"),
        /**
         * COMMIT_END_PRECOMMIT has ordinal 135. Four SnapLock-named constants follow it, so
         * values() ends with CUTOVER_SNAPLOCK_VOLUMES_SNAPSHOT_CREATE rather than with this one.
         */
        COMMIT_END_PRECOMMIT(
                                    "Removing Copy-Free Transition restrictions on the target cluster nodes"),
        /**
         * SnapLock steps: the SnapLock prechecks, the Chain of Custody prechecks and verification,
         * and the Snapshot copies taken of SnapLock volumes during cutover.
         */
        PRECHECKS_SNAPLOCK("SnapLock prechecks"),
        /**
         * SNAPLOCK_COC_PRECHECKS at 137 carries no phase prefix such as CUTOVER_, so its name
         * alone does not place it in an operation.
         */
        SNAPLOCK_COC_PRECHECKS("SnapLock Chain of Custody prechecks"),
        /**
         * The text of SNAPLOCK_PERFORMING_COC_PROCESS at 138 starts with "Performing", as do the
         * texts at 33, 43, 55 and 57.
         */
        SNAPLOCK_PERFORMING_COC_PROCESS("Performing SnapLock Chain of Custody verification"),
        /**
         * This is the last constant, ordinal 139, so values().length is 140. It shares the
         * CUTOVER_ prefix with the group at 42 to 51 but is declared after the commit steps. A
         * test such as name().startsWith("CUTOVER_") finds it, while an ordinal range of 42 to 51
         * does not.
         */
        CUTOVER_SNAPLOCK_VOLUMES_SNAPSHOT_CREATE("Creating Snapshot copies of the SnapLock volumes for Chain of Custody verification");

        /**
         * This is set once per constant in the constructor and never reassigned in this class.
         */
        private String operationStepString;

        /**
         * Enum constructors are implicitly private, so display texts can only come from the
         * constant declarations above.
         */
        OperationStep(String data) {
                // The string is stored as given, with no trimming or checks. Any spaces at either
                // end of a literal above would therefore reach users unchanged.
                this.operationStepString = data;
        }

        /**
         * Returns the user-facing text, which can be the same for different constants. It is never
         * null for the shown constants, since each passes a string literal.
         */
        public String getOperationStepString() {
                // Returns the stored reference, and since String is immutable no caller can change
                // the text others see. Together with name() it gives a unique key and a display
                // text. For example, for PREPARE_PRECHECKS, name() is "PREPARE_PRECHECKS" while
                // this returns "Export prechecks".
                return operationStepString;
        }
}
