package com.soltevo.transition.common.util;

/**
 * Remote management device of a 7-Mode controller: Service Processor, Remote LAN Module, or
 * none found.
 */
public enum RemoteManagementDevice {
    /**
     * UNKNOWN is the case where no device was found.
     */
    SP, RLM, UNKNOWN
}
