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
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code storage-shelf-info}.
 */
@Typedef("storage-shelf-info")
public class StorageShelfInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String connectionType;
    private String moduleType;
    private List<StorageShelfPathInfo> paths;
    private String shelf;
    private String shelfId;
    private String shelfModel;
    private String shelfUid;

    @Element("connection-type")
    @Type("string")
    @Optional
    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public StorageShelfInfo withConnectionType(String connectionType) {
        this.connectionType = connectionType;
        return this;
    }

    @Element("module-type")
    @Type("string")
    @Optional
    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getModuleType() {
        return moduleType;
    }

    public StorageShelfInfo withModuleType(String moduleType) {
        this.moduleType = moduleType;
        return this;
    }

    @Element("paths")
    @Type("storage-shelf-path-info[]")
    @Optional
    public void setPaths(List<StorageShelfPathInfo> paths) {
        this.paths = paths;
    }

    public List<StorageShelfPathInfo> getPaths() {
        return paths;
    }

    public StorageShelfInfo withPaths(List<StorageShelfPathInfo> paths) {
        this.paths = paths;
        return this;
    }

    @Element("shelf")
    @Type("string")
    @Optional
    public void setShelf(String shelf) {
        this.shelf = shelf;
    }

    public String getShelf() {
        return shelf;
    }

    public StorageShelfInfo withShelf(String shelf) {
        this.shelf = shelf;
        return this;
    }

    @Element("shelf-id")
    @Type("string")
    @Optional
    public void setShelfId(String shelfId) {
        this.shelfId = shelfId;
    }

    public String getShelfId() {
        return shelfId;
    }

    public StorageShelfInfo withShelfId(String shelfId) {
        this.shelfId = shelfId;
        return this;
    }

    @Element("shelf-model")
    @Type("string")
    @Optional
    public void setShelfModel(String shelfModel) {
        this.shelfModel = shelfModel;
    }

    public String getShelfModel() {
        return shelfModel;
    }

    public StorageShelfInfo withShelfModel(String shelfModel) {
        this.shelfModel = shelfModel;
        return this;
    }

    @Element("shelf-uid")
    @Type("string")
    @Optional
    public void setShelfUid(String shelfUid) {
        this.shelfUid = shelfUid;
    }

    public String getShelfUid() {
        return shelfUid;
    }

    public StorageShelfInfo withShelfUid(String shelfUid) {
        this.shelfUid = shelfUid;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StorageShelfInfo)) {
            return false;
        }
        StorageShelfInfo that = (StorageShelfInfo) obj;
        return new EqualsBuilder().
            append(this.connectionType, that.connectionType).
            append(this.moduleType, that.moduleType).
            append(this.paths, that.paths).
            append(this.shelf, that.shelf).
            append(this.shelfId, that.shelfId).
            append(this.shelfModel, that.shelfModel).
            append(this.shelfUid, that.shelfUid).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.connectionType).
            append(this.moduleType).
            append(this.paths).
            append(this.shelf).
            append(this.shelfId).
            append(this.shelfModel).
            append(this.shelfUid).
            toHashCode();
    }
}
