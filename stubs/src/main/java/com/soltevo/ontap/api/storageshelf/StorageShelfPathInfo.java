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
 * The ZAPI typedef {@code storage-shelf-path-info}.
 */
@Typedef("storage-shelf-path-info")
public class StorageShelfPathInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String controller;
    private String initiator;

    @Element("controller")
    @Type("string")
    @Optional
    public void setController(String controller) {
        this.controller = controller;
    }

    public String getController() {
        return controller;
    }

    public StorageShelfPathInfo withController(String controller) {
        this.controller = controller;
        return this;
    }

    @Element("initiator")
    @Type("string")
    @Optional
    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public String getInitiator() {
        return initiator;
    }

    public StorageShelfPathInfo withInitiator(String initiator) {
        this.initiator = initiator;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StorageShelfPathInfo)) {
            return false;
        }
        StorageShelfPathInfo that = (StorageShelfPathInfo) obj;
        return new EqualsBuilder().
            append(this.controller, that.controller).
            append(this.initiator, that.initiator).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.controller).
            append(this.initiator).
            toHashCode();
    }
}
