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
 * Response of the ZAPI {@code file-write-file}.
 */
@Api("file-write-file")
public class FileWriteFileResponse implements APIResponse<FileWriteFileRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Integer length;

    @Output("length")
    @Type("integer")
    @Optional
    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getLength() {
        return length;
    }

    public FileWriteFileResponse withLength(Integer length) {
        this.length = length;
        return this;
    }
}
