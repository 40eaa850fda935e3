package com.soltevo.transition.setup.wizard.util;

/**
 * This class is used to represent cluster information.
 */
public final class InfoCMode {

    private String hostName;

    private String vserver;

    private String vserverStatus;

    private String adminName;

    private String clusterName;

    private String vserverAndClusterName;

    private boolean infoSavedInSession;

    /**
     * Get the host name saved in the object
     *
     * @return String host name of the cluster
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Set the host name of the cluster
     *
     * @param hostName cluster's host name e.g. 203.0.113.21, cluster1
     */
    public void setHostName(final String hostName) {
        this.hostName = hostName;
    }

    /**
     * Get the vserver name saved in the object
     *
     * @return String vserver name of the cluster
     */
    public String getVserver() {
        return vserver;
    }

    /**
     * Set the cluster vserver's name
     *
     * @param vserverName Name of the vserver
     */
    public void setVserver(final String vserverName) {
        vserver = vserverName;
    }

    /**
     * Get the admin name of the cluster stored in the object
     *
     * @return String admin name of the cluster.
     */
    public String getAdminName() {
        return adminName;
    }

    /**
     * Set the admin name
     *
     * @param adminName admin name of the cluster
     */
    public void setAdminName(final String adminName) {
        this.adminName = adminName;
    }

    /**
     * Set the cluster name
     *
     * @param clusterName the name of the cluster
     */
    public void setClusterName(final String clusterName) {
        this.clusterName = clusterName;
    }

    /**
     * Get the cluster name
     *
     * @return String cluster name
     */
    public String getClusterName() {
        return clusterName;
    }

    /**
     * Set the combined vserver and cluster name
     *
     * @param vserverClusterName the combined vserver and cluster name
     */
    public void setVserverAndClusterName(final String vserverClusterName) {
        vserverAndClusterName = vserverClusterName;
    }

    /**
     * Get the combined vserver and cluster name
     *
     * @return String the combined vserver and cluster name
     */
    public String getVserverAndClusterName() {
        return vserverAndClusterName;
    }

    /**
     * Tells whether the object holds the cluster info saved in the session
     * or not. This boolean is false at the beginning and after reset.
     *
     * @return boolean True if the object has cluster info saved in session
     * false - otherwise
     */
    public boolean isInfoSavedInSession() {
        return infoSavedInSession;
    }

    /**
     * Set this to true so as to indicate that the cluster data has been read
     * from the session.
     *
     * @param infoSavedInSession true if the cluster data has been read from the
     * session
     */
    public void setInfoSavedInSession(final boolean infoSavedInSession) {
        this.infoSavedInSession = infoSavedInSession;
    }

    /**
     * vserverStatus is not cleared, so isVserverExists can still return true after a reset.
     */
    public void reset() {
        hostName = null;
        adminName = null;
        vserver = null;
        clusterName = null;
        vserverAndClusterName = null;
        infoSavedInSession = false;
    }

	public void setVserverStatus(String vserverStatus) {
		this.vserverStatus = vserverStatus;
	}

	public String getVserverStatus() {
		return vserverStatus;
	}

	/**
	 * True only for the exact strings "Pre-existing" or "Created"; null, "To be created" and any
	 * other value give false.
	 */
	public boolean isVserverExists() {
		return "Pre-existing".equals(this.vserverStatus)
				|| "Created".equals(this.vserverStatus);
	}

}
