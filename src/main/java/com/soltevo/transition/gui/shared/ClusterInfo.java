/*
 * Serializable data holder for one storage system: its name, IP address and UUID, its version with
 * a flag for whether that version is supported and a text of the supported versions, and the
 * status and message of the CredBank on it. Every field has a plain getter and setter pair with no
 * checks. Unset references therefore stay null, and the supported flag stays false until a caller
 * sets it.
 */
package com.soltevo.transition.gui.shared;

import com.soltevo.transition.common.shared.cft.utils.StorageSystemStatus;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;

import java.io.Serializable;

/**
 * This class will contain information that identifies a storage system in a
 * cluster, and the status of the CreDBank on the storage system.
 */
public class ClusterInfo implements Serializable {

    /**
     * Fixed stream identifier; serialized instances only deserialize against a class carrying this
     * same value, so keep it unless older serialized forms should be rejected.
     */
    private static final long serialVersionUID = -826353107941835608L;

    /**
     * Cluster name.
     */
    private String clusterName;

    /**
     * Cluster IP address.
     */
    private String clusterIPAddress;

    /**
     * Cluster version.
     */
    private StorageSystemVersion clusterVersion;
    
    /**
     * Flag indicating whether cluster version is supported
     */
    private boolean clusterVersionSupported;
    
    /**
     * Supported versions.
     */
    private String supportedClusterVersions;

    /**
     * CredBank status.
     */
    private StorageSystemStatus credBankStatus;

    /**
     * Cluster UUID
     */
    private String clusterUUID;

    /**
     * CredBank status message
     */
    private String credBankStatusMessage;

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterIPAddress() {
        return clusterIPAddress;
    }

    public void setClusterIPAddress(String clusterIPAddress) {
        this.clusterIPAddress = clusterIPAddress;
    }

    public StorageSystemVersion getClusterVersion() {
        return clusterVersion;
    }

    public void setClusterVersion(StorageSystemVersion clusterVersion) {
        this.clusterVersion = clusterVersion;
    }

    public StorageSystemStatus getCredBankStatus() {
        return credBankStatus;
    }

    public void setCredBankStatus(StorageSystemStatus credBankStatus) {
        this.credBankStatus = credBankStatus;
    }

    public String getClusterUUID() {
        return clusterUUID;
    }

    public void setClusterUUID(String clusterUUID) {
        this.clusterUUID = clusterUUID;
    }

    public String getCredBankStatusMessage() {
        return credBankStatusMessage;
    }

    public void setCredBankStatusMessage(String credBankStatusMessage) {
        this.credBankStatusMessage = credBankStatusMessage;
    }

    /**
     * Reports false on a new instance because nothing but the setter assigns the field, so a
     * caller must set it after checking the version.
     */
    public boolean isClusterVersionSupported() {
        return clusterVersionSupported;
    }

    public void setClusterVersionSupported(boolean clusterVersionSupported) {
        this.clusterVersionSupported = clusterVersionSupported;
    }

    /**
     * The supported versions are held as one string rather than a list, in whatever format the
     * setter was given.
     */
    public String getSupportedClusterVersions() {
        return supportedClusterVersions;
    }

    public void setSupportedClusterVersions(String supportedClusterVersions) {
        this.supportedClusterVersions = supportedClusterVersions;
    }
}
