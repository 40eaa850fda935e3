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
 * Request of the ZAPI {@code file-list-directory-iter-start}.
 */
@Api("file-list-directory-iter-start")
public class FileListDirectoryIterStartRequest implements APIRequest<FileListDirectoryIterStartResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String path;

    @Input("path")
    @Type("string")
    @Optional
    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public FileListDirectoryIterStartRequest withPath(String path) {
        this.path = path;
        return this;
    }
}
