package com.soltevo.transition.operations.util.cft.sp;

import com.soltevo.transition.common.util.RemoteManagementDevice;

/**
 * Service processor (SP or RLM) details of one 7-Mode controller, saved during the CFT prechecks
 * and read back to reach the controller console in maintenance mode.
 */
public class ServiceProcessorCollectCftInfo {

    /**
     * Both fields are null until set.
     */
    private String ipv4Address;
    private RemoteManagementDevice remoteManagementDevice;

    /**
     * The no-argument constructor and setters let Jackson rebuild this class from the stored JSON.
     */
    public ServiceProcessorCollectCftInfo() {
    }

    public ServiceProcessorCollectCftInfo(String ipv4Address, RemoteManagementDevice remoteManagementDevice) {
        this.ipv4Address = ipv4Address;
        this.remoteManagementDevice = remoteManagementDevice;
    }

    public String getIpv4Address() {
        return ipv4Address;
    }

    public void setIpv4Address(String ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    public RemoteManagementDevice getRemoteManagementDevice() {
        return remoteManagementDevice;
    }

    public void setRemoteManagementDevice(RemoteManagementDevice remoteManagementDevice) {
        this.remoteManagementDevice = remoteManagementDevice;
    }
}
