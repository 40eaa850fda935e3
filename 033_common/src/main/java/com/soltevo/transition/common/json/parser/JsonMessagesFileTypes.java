package com.soltevo.transition.common.json.parser;

/**
 * This class will be used from the json file to deserialize the values
 */
public enum JsonMessagesFileTypes {
    // Precheck and Configuration related info
    CIFS, DPG, NAMESERVICES, NFS, SAN, SCON, WAFL,
    // Cutover related info
    ABORT, PAUSE, RESUME, START, START_RESOURCES, COMPLETE, COMPLETE_RESOURCES,
    // Other related info
    GENERIC_PRECHECK, SESSION_PRECHECK, JOB, SNMP, RBAC, PRECUTOVER, STREAM_MANAGEMENT;
}
