package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef("storage-system-info-7-mode")
public class StorageSystemInfo7Mode implements Serializable {
	private static final long serialVersionUID = 1L;

	private String alternateIp;

	private String storageSystemName;

	private String version;

	private String vfilerName;

	/**
	 * *description* Specifies alternate IP address of the storage system configured
	 * for management operations.
	 *
	 * @param alternateIp
	 */
	@Element("alternate-ip")
	@Type("string")
    @Optional
    public void setAlternateIp(String alternateIp) {
        // Stored as given with no format check.
        this.alternateIp = alternateIp;
    }

	/**
	 * *description* Specifies alternate IP address of the storage system configured
	 * for management operations.
	 *
	 */
    public String getAlternateIp() {
        return this.alternateIp;
    }

	/**
	 * *description* Specifies alternate IP address of the storage system configured
	 * for management operations.
	 *
	 * @param alternateIp
	 */
    public StorageSystemInfo7Mode withAlternateIp(String alternateIp) {
        this.alternateIp = alternateIp;
        return this;
    }

	/**
	 * *description* Specifies the name of the storage system that is a source,
	 * destination or tool host
	 *
	 * @param storageSystemName
	 */
	@Element("storage-system-name")
	@Type("string")
    public void setStorageSystemName(String storageSystemName) {
        this.storageSystemName = storageSystemName;
    }

	/**
	 * *description* Specifies the name of the storage system that is a source,
	 * destination or tool host
	 *
	 */
    public String getStorageSystemName() {
        return this.storageSystemName;
    }

	/**
	 * *description* Specifies the name of the storage system that is a source,
	 * destination or tool host
	 *
	 * @param storageSystemName
	 */
    public StorageSystemInfo7Mode withStorageSystemName(String storageSystemName) {
        this.storageSystemName = storageSystemName;
        return this;
    }

	/**
	 * *description* Specifies the version of the specified storage system
	 *
	 * @param version
	 */
	@Element("version")
	@Type("string")
    @Optional
    public void setVersion(String version) {
        // Kept as free text; nothing here parses or compares versions.
        this.version = version;
    }

	/**
	 * *description* Specifies the version of the specified storage system
	 *
	 */
    public String getVersion() {
        return this.version;
    }

	/**
	 * *description* Specifies the version of the specified storage system
	 *
	 * @param version
	 */
    public StorageSystemInfo7Mode withVersion(String version) {
        this.version = version;
        return this;
    }

	/**
	 * *description* Specifies name of the vfiler that exists or will be created on
	 * the ontap destination storage system
	 *
	 * @param vfilerName
	 */
	@Element("vfiler-name")
	@Type("string")
    @Optional
    public void setVfilerName(String vfilerName) {
        this.vfilerName = vfilerName;
    }

	/**
	 * *description* Specifies name of the vfiler that exists or will be created on
	 * the ontap destination storage system
	 *
	 */
    public String getVfilerName() {
        return this.vfilerName;
    }

	/**
	 * *description* Specifies name of the vfiler that exists or will be created on
	 * the ontap destination storage system
	 *
	 * @param vfilerName
	 */
    public StorageSystemInfo7Mode withVfilerName(String vfilerName) {
        this.vfilerName = vfilerName;
        return this;
    }

	/**
	 * Checks for equality; two objects are considered equal iff they have identical attribute values.
	 *
	 */
    @Override
	public boolean equals(Object obj) {
	    if (obj == this) {
	        return true;
	    }

	    // instanceof rejects null and accepts subclasses.
	    if (!(obj instanceof StorageSystemInfo7Mode)) {
	        return false;
	    }

	    StorageSystemInfo7Mode that = (StorageSystemInfo7Mode) obj;

	    // All four fields take part, so two entries for the same system name but a different
	    // vfiler are not equal.
	    return new EqualsBuilder()
	        .append(this.alternateIp, that.alternateIp)
	        .append(this.storageSystemName, that.storageSystemName)
	        .append(this.version, that.version)
	        .append(this.vfilerName, that.vfilerName)
	        .isEquals();
	}

	/**
	 * Generates a hash-code for the occurrence, based on attribute values.
	 *
	 */
    @Override
	public int hashCode() {
		// Uses the same fields as equals so equal objects give equal hashes.
		return new HashCodeBuilder()
			.append(this.alternateIp)
			.append(this.storageSystemName)
			.append(this.version)
			.append(this.vfilerName)
			.toHashCode();
	}

}
