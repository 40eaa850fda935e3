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

/**
 * Response of the ZAPI {@code file-get-file-info}.
 */
@Api("file-get-file-info")
public class FileGetFileInfoResponse implements APIResponse<FileGetFileInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private FileInfo fileInfo;

    @Output("file-info")
    @Type("file-info")
    @Optional
    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public FileGetFileInfoResponse withFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
        return this;
    }
}
