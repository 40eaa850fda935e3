package com.soltevo.transition.common.container;

/**
 * The Class HostVfilerSVMSessionInfo.
 * Holds the host, vfiler, SVM and session names that identify a session.
 */
public class HostVfilerSVMSessionInfo {

    /** The host name. */
    private String hostName;

    /** The vfiler name. */
    private String vfilerName;

    /** The svm name. */
    private String svmName;

    /** The session name. */
    private String sessionName;

    /**
     * Instantiates a new host vfiler svm session info.
     */
    public HostVfilerSVMSessionInfo() {
        // Every field stays null until its setter is called.
        super();
    }

    /**
     * Instantiates a new host vfiler svm session info.
     * @param hostName the host name
     * @param vfilerName the vfiler name
     * @param svmName the svm name
     * @param sessionName the session name
     */
    public HostVfilerSVMSessionInfo(String hostName, String vfilerName,
            String svmName, String sessionName) {
        // The arguments are stored as given; none are checked, and null is allowed.
        super();
        this.hostName = hostName;
        this.vfilerName = vfilerName;
        this.svmName = svmName;
        this.sessionName = sessionName;
    }

    /**
     * Gets the host name.
     * @return the host name
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Sets the host name.
     * @param hostName the host name
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Gets the vfiler name.
     * @return the vfiler name
     */
    public String getVfilerName() {
        return vfilerName;
    }

    /**
     * Sets the vfiler name.
     * @param vfilerName the vfiler name
     */
    public void setVfilerName(String vfilerName) {
        this.vfilerName = vfilerName;
    }

    /**
     * Gets the svm name.
     * @return the svm name
     */
    public String getSvmName() {
        return svmName;
    }

    /**
     * Sets the svm name.
     * @param svmName the svm name
     */
    public void setSvmName(String svmName) {
        this.svmName = svmName;
    }

    /**
     * Gets the session name.
     * @return the session name
     */
    public String getSessionName() {
        return sessionName;
    }

    /**
     * Sets the session name.
     * @param sessionName the session name
     */
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }
}
