/*
 * Lists the kinds of system the program recognizes, each with a version name and a system type.
 * The lookup methods match a string against these names case-insensitively.
 */
package com.soltevo.transition.gui.shared;

public enum SupportedSystem {
    /**
     * Every constant carries the same lowercase string in both fields, so looking one up by
     * version name or by system type gives the same result.
     */
    ONTAP("ontap", "ontap"), WINDOWS("windows", "windows"), LINUX("linux", "linux"), VMWARE
    ("vmware", "vmware"), AIX("aix", "aix"), POWERVM("powervm", "powervm"), BROCADE("brocade", "brocade"), CISCO("cisco", "cisco");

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
     * Scans all constants, so the result does not depend on which constant this is called on; the
     * input is lowercased first, so "Linux" finds LINUX. It returns null when nothing matches, and
     * a null argument throws a NullPointerException.
     */
    public SupportedSystem existAsSupportedSystemVersion(final String value) {
        for (final SupportedSystem ass : SupportedSystem.values()) {
            if (ass.getSupportedsystemvesionname().equals(value.toLowerCase())) {
                return ass;
            }
        }
        return null;
    }

    public SupportedSystem existAsSystemType(final String value) {
        for (final SupportedSystem ass : SupportedSystem.values()) {
            if (ass.getSystemtype().equals(value.toLowerCase())) {
                return ass;
            }
        }
        return null;
    }

    /**
     * Compares against the version name, exactly as existAsSupportedSystemVersion does.
     */
    public SupportedSystem getSystemTypeFromSupportVersion(final String systemSupportedVersion) {
        for (final SupportedSystem ass : SupportedSystem.values()) {
            if (ass.getSupportedsystemvesionname().equals(systemSupportedVersion.toLowerCase())) {
                return ass;
            }
        }
        return null;
    }
}
