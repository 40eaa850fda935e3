/*
 * Plain holder for the facts about one filer or vFiler: host name, vFiler name, data-copy and
 * alternate IP addresses, storage-system version and filer UUID. Each constructor fills a
 * different subset of these fields and leaves the rest null. Getters and setters read and replace
 * single fields with no checks, and the session interface hands this object out through
 * getFilerInfo.
 */
package com.soltevo.transition.session.dal;

import com.soltevo.transition.common.shared.utils.StorageSystemVersion;

public class FilerInfo {
    private String hostName;
    private String vFilerName;
    private String dataCopyIpAddress;
    private String altIpAddress;
    private StorageSystemVersion version;
    private String filerUuid;

    /**
     * Fills host, vFiler, version and UUID only, so dataCopyIpAddress and altIpAddress stay null.
     */
    public FilerInfo(final String hostName, final String vFilerName, final StorageSystemVersion versionResponse,
                     final String filerUuid) {
        super();
        this.hostName = hostName;
        this.vFilerName = vFilerName;
        this.filerUuid = filerUuid;
        this.version = versionResponse;
    }

    /**
     * Delegates to the five-argument constructor with a null version, so filerUuid stays null.
     */
    public FilerInfo(final String hostName, final String vFilerName, final String dataCopyIpAddress,
                     final String alternateIp) {
        this(hostName, vFilerName, dataCopyIpAddress, alternateIp, null);
    }

    /**
     * Sets every field except filerUuid, which stays null.
     */
    public FilerInfo(final String hostName, final String vFilerName, final String dataCopyIpAddress,
                     final String alternateIp, final StorageSystemVersion versionResponse) {
        super();
        this.hostName = hostName;
        this.vFilerName = vFilerName;
        this.dataCopyIpAddress = dataCopyIpAddress;
        this.altIpAddress = alternateIp;
        this.version = versionResponse;
    }

    /**
     * Only constructor that sets all six fields.
     */
    public FilerInfo(String hostName, String vFilerName,
                     String dataCopyIpAddress, String alternateIp,
                     StorageSystemVersion versionResponse, String filerUuid) {
        super();
        this.hostName = hostName;
        this.vFilerName = vFilerName;
        this.dataCopyIpAddress = dataCopyIpAddress;
        this.altIpAddress = alternateIp;
        this.version = versionResponse;
        this.filerUuid = filerUuid;
    }

    /**
     * Resolves to the five-argument constructor. Host, vFiler and alternate IP become empty
     * strings, while data-copy IP, version and UUID stay null, so a caller testing for null gets a
     * different answer depending on the field.
     */
    public FilerInfo() {
        this("", "", null, "", null);
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(final String hostName) {
        this.hostName = hostName;
    }

    public String getVFilerName() {
        return this.vFilerName;
    }

    public void setVFilerName(final String vFilerName) {
        this.vFilerName = vFilerName;
    }

    public String getDataCopyIpAddress() {
        return dataCopyIpAddress;
    }

    public void setDataCopyIpAddress(final String dataCopyIpAddress) {
        this.dataCopyIpAddress = dataCopyIpAddress;
    }

    public void setAltIpAddress(final String altIpAddress) {
        this.altIpAddress = altIpAddress;
    }

    public String getAltIpAddress() {
        return this.altIpAddress;
    }

    public void setVersion(StorageSystemVersion version) {
        this.version = version;
    }

    public StorageSystemVersion getVersion() {
        return version;
    }

    public void setFilerUuid(String filerUuid) {
        this.filerUuid = filerUuid;
    }

    public String getFilerUuid() {
        return filerUuid;
    }
}
