/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.file;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code file-list-directory-iter-end}.
 */
@Api("file-list-directory-iter-end")
public class FileListDirectoryIterEndResponse implements APIResponse<FileListDirectoryIterEndRequest>, Serializable {

    private static final long serialVersionUID = 1L;
}
