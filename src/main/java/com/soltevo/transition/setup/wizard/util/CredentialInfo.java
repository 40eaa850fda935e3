package com.soltevo.transition.setup.wizard.util;

/**
 * Credentials of one host as the credential questions collect them: host name, administrator user
 * name, password and, where asked, the host's IP address. One instance is shared by the questions
 * of a credential block.
 */
public class CredentialInfo {

    /**
     * All fields stay null until the matching question is answered.
     */
    private String hostName;
    private String adminName;
    /**
     * Set from the answer to the password question.
     */
    private String password;
    /**
     * Stays null when the block does not ask for an IP address.
     */
    private String ipAddress;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

}
