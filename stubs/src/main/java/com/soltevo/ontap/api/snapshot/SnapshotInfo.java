/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapshot;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.joda.time.DateTime;

/**
 * The ZAPI typedef {@code snapshot-info}.
 */
@Typedef("snapshot-info")
public class SnapshotInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private DateTime accessTime;
    private String fsBlockFormat;
    private String name;
    private Long total;

    @Element("access-time")
    @Type("integer")
    @Optional
    public void setAccessTime(DateTime accessTime) {
        this.accessTime = accessTime;
    }

    public DateTime getAccessTime() {
        return accessTime;
    }

    public SnapshotInfo withAccessTime(DateTime accessTime) {
        this.accessTime = accessTime;
        return this;
    }

    @Element("fs-block-format")
    @Type("string")
    @Optional
    public void setFsBlockFormat(String fsBlockFormat) {
        this.fsBlockFormat = fsBlockFormat;
    }

    public String getFsBlockFormat() {
        return fsBlockFormat;
    }

    public SnapshotInfo withFsBlockFormat(String fsBlockFormat) {
        this.fsBlockFormat = fsBlockFormat;
        return this;
    }

    @Element("name")
    @Type("string")
    @Optional
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public SnapshotInfo withName(String name) {
        this.name = name;
        return this;
    }

    @Element("total")
    @Type("integer")
    @Optional
    public void setTotal(Long total) {
        this.total = total;
    }

    public Long getTotal() {
        return total;
    }

    public SnapshotInfo withTotal(Long total) {
        this.total = total;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SnapshotInfo)) {
            return false;
        }
        SnapshotInfo that = (SnapshotInfo) obj;
        return new EqualsBuilder().
            append(this.accessTime, that.accessTime).
            append(this.fsBlockFormat, that.fsBlockFormat).
            append(this.name, that.name).
            append(this.total, that.total).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.accessTime).
            append(this.fsBlockFormat).
            append(this.name).
            append(this.total).
            toHashCode();
    }
}
