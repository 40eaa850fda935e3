package com.soltevo.transition.common.json.parser;

/**
 * List of commonly used json file types.
 */
public enum JsonMessagesFileTypes {

    // common
    GENERIC_ZAPI_EXCEPTION,

    // discovery
    CIFS,
    /**
     * Discovery message file types, one for each subsystem whose details are collected.
     */
    DPG,
    NAMESERVICES,
    NFS,
    SAN,
    SCON,
    WAFL,

    // control
    ABORT,
    PAUSE,
    RESUME,

    // decision
    START,
    START_RESOURCES,

    // pre-apply
    COMPLETE,
    COMPLETE_RESOURCES,

    /**
     * Precheck and job message types that are used before apply.
     */
    GENERIC_PRECHECK,
    SESSION_PRECHECK,
    JOB,

    // apply
    SNMP,
    RBAC,
    PRECUTOVER,
    STREAM_MANAGEMENT,

    // metrocluster
    METROCLUSTER,

    // unix
    UNIX_USERS_GROUPS,

    //HA
    HA,
    //Snaplock
    SNAPLOCK,

    //Snaplock Chain of Custody
    SNAPLOCK_CHAIN_OF_CUSTODY,
    
    // cutover & start_following
    CFT_RAID_PRECHECKS,
    /**
     * Checks run during cutover and start_following; the 7MODE and CMODE variants split the
     * generic checks by system mode.
     */
    CFT_DISK_PRECHECKS,
    CFT_SHELF_PRECHECKS,
    CFT_GENERIC_PRECHECKS_7MODE,
    CFT_GENERIC_PRECHECKS_CMODE,
    CFT_SP_PRECHECKS_7MODE,
    CFT_WAFL,
    CFT_MAINTENANCE_MODE,

    // Storage Transistion
    STORAGE,
    /**
     * Storage transition steps, from import through verify to commit or revert.
     */
    CFT_IMPORT,
    CFT_VERIFY,
    CFT_COMMIT,
    CFT_REVERT,
    GENERIC_APPLY,
}
