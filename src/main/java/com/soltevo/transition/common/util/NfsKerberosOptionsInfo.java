/*
 * Holds two raw option strings and reads them as switches. Kerberos counts as enabled only for the
 * exact, case-sensitive value "on". The keytab option selects a Unix KDC when it is "on" and an
 * MSAD KDC when it is "off".
 */
package com.soltevo.transition.common.util;

import org.apache.commons.lang.StringUtils;

public class NfsKerberosOptionsInfo {
    private String kerberosEnabled;
    private String fileKeyTabEnabled;

    public void setKerberosEnabled(final String kerberosEnabled) {
        this.kerberosEnabled = kerberosEnabled;
    }

    public String getKerberosEnabled() {
        return kerberosEnabled;
    }

    public void setFileKeyTabEnabled(final String fileKeyTabEnabled) {
        this.fileKeyTabEnabled = fileKeyTabEnabled;
    }

    public String getFileKeyTabEnabled() {
        return fileKeyTabEnabled;
    }

    public boolean isKerberosEnabled() {
        return !StringUtils.isBlank(this.kerberosEnabled) && "on".equals(this.kerberosEnabled);
    }

    public boolean isUnixKDCConfigured() {
        return !StringUtils.isBlank(this.fileKeyTabEnabled) && "on".equals(this.fileKeyTabEnabled);
    }

    /**
     * Any other keytab value, including null or "ON", makes both KDC checks false.
     */
    public boolean isMSADKDCConfigured() {
        return !StringUtils.isBlank(this.fileKeyTabEnabled) && "off".equals(this.fileKeyTabEnabled);
    }
}
