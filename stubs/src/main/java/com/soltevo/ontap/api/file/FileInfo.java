/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.file;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code file-info}.
 */
@Typedef("file-info")
public class FileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long fileSize;
    private String fileType;
    private String name;

    @Element("file-size")
    @Type("integer")
    @Optional
    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public FileInfo withFileSize(Long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    @Element("file-type")
    @Type("string")
    @Optional
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileType() {
        return fileType;
    }

    public FileInfo withFileType(String fileType) {
        this.fileType = fileType;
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

    public FileInfo withName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FileInfo)) {
            return false;
        }
        FileInfo that = (FileInfo) obj;
        return new EqualsBuilder().
            append(this.fileSize, that.fileSize).
            append(this.fileType, that.fileType).
            append(this.name, that.name).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.fileSize).
            append(this.fileType).
            append(this.name).
            toHashCode();
    }
}
