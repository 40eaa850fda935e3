/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storageshelf;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code storage-shelf-error-show-info}.
 */
@Typedef("storage-shelf-error-show-info")
public class StorageShelfErrorShowInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String shelfUid;

    @Element("shelf-uid")
    @Type("string")
    @Optional
    public void setShelfUid(String shelfUid) {
        this.shelfUid = shelfUid;
    }

    public String getShelfUid() {
        return shelfUid;
    }

    public StorageShelfErrorShowInfo withShelfUid(String shelfUid) {
        this.shelfUid = shelfUid;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StorageShelfErrorShowInfo)) {
            return false;
        }
        StorageShelfErrorShowInfo that = (StorageShelfErrorShowInfo) obj;
        return new EqualsBuilder().
            append(this.shelfUid, that.shelfUid).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.shelfUid).
            toHashCode();
    }
}
