package com.soltevo.transition.setup.wizard.util;

/**
 * This class is used to represent 7-Mode filer information.
 */

public final class Info7Mode {

    private String hostName;

    private String vfilerName;

    /**
     * Public as well as exposed through getters, so it can be changed without going through the
     * setter.
     */
    public String adminName;

    public String systemName;

    private String vfilerAndSystemName;

    private String alternateIp;
    
    private String dataCopyIp;

    /**
     * Get the name of the host
     *
     * @return String the name of the host
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Set the name of the host in this object
     *
     * @param hostName name of the host
     */
    public void setHostName(final String hostName) {
        this.hostName = hostName;
    }

    /**
     * Get the name of the vfiler
     *
     * @return String the vfiler name
     */
    public String getVfilerName() {
        return vfilerName;
    }

    /**
     * Set the name of the vfiler
     *
     * @param vfilerName the vfiler name
     */
    public void setVfilerName(final String vfilerName) {
        this.vfilerName = vfilerName;
    }

    /**
     * Get the admin user name
     *
     * @return String admin name of the host
     */
    public String getAdminName() {
        return adminName;
    }

    /**
     * Set the admin user name
     *
     * @param adminName admin user name of the host
     */
    public void setAdminName(final String adminName) {
        this.adminName = adminName;
    }

    /**
     * Get the system name of the host
     *
     * @return String the name of the system
     */
    public String getSystemName() {
        return systemName;
    }

    /**
     * Set the system name of the host
     *
     * @param systemName the name of the system
     */
    public void setSystemName(final String systemName) {
        this.systemName = systemName;
    }

    /**
     * Set the combined vfiler and system name
     *
     * @param vfilerSystemName the combined vfiler and system name
     */
    public void setVfilerAndSystemName(final String vfilerSystemName) {
        vfilerAndSystemName = vfilerSystemName;
    }

    /**
     * Get the combined vfiler and system name
     *
     * @return String the combined vfiler and system name
     */
    public String getVfilerAndSystemName() {
        return vfilerAndSystemName;
    }

    public void setAlternateIp(final String alternateIp) {
        this.alternateIp = alternateIp;
    }

    public String getAlternateIp() {
        return alternateIp;
    }

	/**
	 * @param dataCopyIp
	 *            the dataCopyIp to set
	 */
	public void setDataCopyIp(String dataCopyIp) {
		this.dataCopyIp = dataCopyIp;
	}

	/**
	 * @return the dataCopyIp
	 */
	public String getDataCopyIp() {
		return dataCopyIp;
	}
	
    /**
     * Does not clear vfilerAndSystemName or dataCopyIp, so both survive a reset.
     */
    public void reset() {
        hostName = null;
        vfilerName = null;
        adminName = null;
        systemName = null;
        alternateIp = null;
    }

}
