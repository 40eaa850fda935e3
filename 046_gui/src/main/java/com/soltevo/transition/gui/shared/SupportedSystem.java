/*
 * Lists the six system kinds the GUI knows, each with a version name and a system type; in every
 * constant the two strings are the same lowercase word. The three lookups are instance methods, so
 * they are called on any constant, and each one scans all values for a match.
 */
package com.soltevo.transition.gui.shared;

public enum SupportedSystem {

    ONTAP("ontap", "ontap"), WINDOWS("windows", "windows"), LINUX("linux", "linux"), VMWARE("vmware", "vmware"),
    BROCADE("brocade", "brocade"), CISCO("cisco", "cisco");

    private String supportedsystemvesionname;
    private String systemtype;

    private SupportedSystem(String supportedsystemvesionname, String systemtype) {
        this.supportedsystemvesionname = supportedsystemvesionname;
        this.systemtype = systemtype;
    }

    public String getSupportedsystemvesionname() {
        return supportedsystemvesionname;
    }

    public String getSystemtype() {
        return systemtype;
    }

    /**
     * Lowercases the argument before comparing, so "Linux" yields LINUX; no match gives null, and
     * a null argument throws NullPointerException.
     */
    public SupportedSystem existAsSupportedSystemVersion(String value) {
        for (SupportedSystem ass : SupportedSystem.values()) {
            if (ass.getSupportedsystemvesionname().equals(value.toLowerCase())) {
                return ass;
            }
        }
        return null;
    }

    public SupportedSystem existAsSystemType(String value) {
        for (SupportedSystem ass : SupportedSystem.values()) {
            if (ass.getSystemtype().equals(value.toLowerCase())) {
                return ass;
            }
        }
        return null;
    }

    /**
     * Compares against the version name, not the type, so for any input it returns what
     * existAsSupportedSystemVersion returns.
     */
    public SupportedSystem getSystemTypeFromSupportVersion(String systemSupportedVersion) {
        for (SupportedSystem ass : SupportedSystem.values()) {
            if (ass.getSupportedsystemvesionname().equals(systemSupportedVersion.toLowerCase())) {
                return ass;
            }
        }
        return null;
    }
}
