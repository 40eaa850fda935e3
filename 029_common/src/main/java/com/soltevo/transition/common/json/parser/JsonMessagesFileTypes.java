package com.soltevo.transition.common.json.parser;

/**
 *
 * Enum to identify the different json message files used by various modules.
 * 
 */
public enum JsonMessagesFileTypes
{

    /*
     * Assessment Jsons
     */
    CIFS, DPG, NAMESERVICES, NFS, SAN, SCON, WAFL,

    /* 
     * Execution Jsons
     */
    ABORT, PAUSE, RESUME, START, START_RESOURCES, COMPLETE, COMPLETE_RESOURCES,

    /**
     * Generic precheck Json
     */
    GENERIC_PRECHECK,

    /**
     * Session precheck Json
     */
    SESSION_PRECHECK,
    
    /* 
     * Job Json
     */
    JOB, 
    
    /* 
     * SNMP Precheck Json
     */
    SNMP,

    /* 
     * RBAC Precheck Json
     */
    RBAC,
    
    /* 
     * PreCutOver Json
     */
    PRECUTOVER, 
    
    /* 
     * StreamManagement Json
     */
    STREAM_MANAGEMENT,
    
    /* 
     * MetroCluster Json
     */
    METROCLUSTER
}
