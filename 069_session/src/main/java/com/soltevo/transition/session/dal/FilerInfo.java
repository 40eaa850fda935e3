package com.soltevo.transition.session.dal;

import com.soltevo.transition.common.util.StorageSystemVersion;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class encapsulates information provided by the user during <tt>transition-start</tt> or <tt>transition modify</tt>
 * command.
 *
 */
public class FilerInfo implements Comparable<FilerInfo> {

    private String hostName;
    private String vFilerName;
    private String altIpAddress;
    private StorageSystemVersion version;

    /**
     * Constructor.
     *
     * @param hostName
     *            hostname of storage system.
     * @param vFilerName
     *            v-filer name.
     * @param alternateIp
     *            alternate ip address
     */
    public FilerInfo(String hostName, String vFilerName, String alternateIp) {
        // The version is left null. toString shows it as an empty string.
        this(hostName, vFilerName, alternateIp, null);
    }

    /**
     * Constructor.
     *
     * @param hostName
     *            hostname of storage system.
     * @param vFilerName
     *            v-filer name.
     * @param alternateIp
     *            alternate ip address.
     * @param versionResponse
     *            version of storage system.
     */
    public FilerInfo(String hostName, String vFilerName, String alternateIp, StorageSystemVersion versionResponse) {
        this.hostName = hostName;
        this.vFilerName = vFilerName;
        this.altIpAddress = alternateIp;
        this.version = versionResponse;
    }

    /**
     * Constructor.
     */
    public FilerInfo() {
        // All strings start empty, not null, and the version starts null.
        this("", "", "", null);
    }

    /**
     * Returns hostname of storage system.
     *
     * @return hostname of storage system.
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Sets hostName of storage system.
     *
     * @param hostName
     *            hostname of storage system.
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Returns v-filer name.
     *
     * @return v-filer name.
     */
    public String getVFilerName() {
        return vFilerName;
    }

    /**
     * Sets v-filer name.
     *
     * @param filerName
     *            v-filer name.
     */
    public void setVFilerName(String filerName) {
        this.vFilerName = filerName;
    }

    /**
     * Sets alternate ip address information.
     *
     * @param altIpAddress
     *            ip address to be set.
     */
    public void setAltIpAddress(String altIpAddress) {
        this.altIpAddress = altIpAddress;
    }

    /**
     * Returns alternate ip address information.
     *
     * @return alternate ip address information.
     */
    public String getAltIpAddress() {
        return altIpAddress;
    }

    /**
     * Sets version of storage system.
     *
     * @param version
     *            version information.
     */
    public void setVersion(StorageSystemVersion version) {
        this.version = version;
    }

    /**
     * Returns version of storage system.
     *
     * @return version of storage system.
     */
    public StorageSystemVersion getVersion() {
        return version;
    }

    @Override
    public String toString() {

        String versionStr = "";
        // A null version is printed as an empty string.
        if (version != null) {
            versionStr = version.getVersion();
        }

        return new ToStringBuilder(this).append("hostName", hostName).append("vFilerName", vFilerName)
                .append("altIpAddress", altIpAddress).append("version", versionStr).toString();
    }

    @Override
    public int compareTo(FilerInfo filerInfo) {
        // Ordering is by hostname, vFiler name, alternate IP, then version. A null field sorts
        // before a non-null one.
        return new CompareToBuilder().append(this.hostName, filerInfo.hostName)
                .append(this.vFilerName, filerInfo.vFilerName).append(this.altIpAddress, filerInfo.altIpAddress)
                .append(this.version, filerInfo.version).toComparison();
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEquals;

        // The null check comes first, so the identity test never sees null. instanceof below lets
        // subclasses compare equal.
        if (obj == null) {
            isEquals = false;
        } else if (obj == this) {
            isEquals = true;
        } else if (obj instanceof FilerInfo) {
            final FilerInfo rhs = (FilerInfo) obj;
            // All four fields must match, including the alternate IP and the version.
            isEquals = new EqualsBuilder().append(hostName, rhs.hostName).append(vFilerName, rhs.vFilerName)
                    .append(altIpAddress, rhs.altIpAddress).append(version, rhs.version).isEquals();
        } else {
            isEquals = false;
        }

        return isEquals;
    }

    @Override
    public int hashCode() {
        // This hashes the same four fields that equals compares.
        return new HashCodeBuilder().append(hostName).append(vFilerName).append(altIpAddress).append(version)
                .toHashCode();
    }
}
