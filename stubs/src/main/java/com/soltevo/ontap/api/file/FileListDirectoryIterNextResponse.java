/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.file;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code file-list-directory-iter-next}.
 */
@Api("file-list-directory-iter-next")
public class FileListDirectoryIterNextResponse implements APIResponse<FileListDirectoryIterNextRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<FileInfo> files;
    private Integer records;

    @Output("files")
    @Type("file-info[]")
    @Optional
    public void setFiles(List<FileInfo> files) {
        this.files = files;
    }

    public List<FileInfo> getFiles() {
        return files;
    }

    public FileListDirectoryIterNextResponse withFiles(List<FileInfo> files) {
        this.files = files;
        return this;
    }

    @Output("records")
    @Type("integer")
    @Optional
    public void setRecords(Integer records) {
        this.records = records;
    }

    public Integer getRecords() {
        return records;
    }

    public FileListDirectoryIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }
}
