/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.file;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code file-write-file}.
 */
@Api("file-write-file")
public class FileWriteFileRequest implements APIRequest<FileWriteFileResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String data;
    private Long offset;
    private Boolean overwrite;
    private String path;

    @Input("data")
    @Type("string")
    @Optional
    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public FileWriteFileRequest withData(String data) {
        this.data = data;
        return this;
    }

    @Input("offset")
    @Type("integer")
    @Optional
    public void setOffset(Long offset) {
        this.offset = offset;
    }

    public Long getOffset() {
        return offset;
    }

    public FileWriteFileRequest withOffset(Long offset) {
        this.offset = offset;
        return this;
    }

    @Input("overwrite")
    @Type("boolean")
    @Optional
    public void setOverwrite(Boolean overwrite) {
        this.overwrite = overwrite;
    }

    public Boolean getOverwrite() {
        return overwrite;
    }

    public FileWriteFileRequest withOverwrite(Boolean overwrite) {
        this.overwrite = overwrite;
        return this;
    }

    @Input("path")
    @Type("string")
    @Optional
    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public FileWriteFileRequest withPath(String path) {
        this.path = path;
        return this;
    }
}
