/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.fileserviceaudit;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code fileservice-audit-config-get}.
 */
@Api("fileservice-audit-config-get")
public class FileserviceAuditConfigGetResponse implements APIResponse<FileserviceAuditConfigGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private FileserviceAuditConfig attributes;

    @Output("attributes")
    @Type("fileservice-audit-config")
    @Optional
    public void setAttributes(FileserviceAuditConfig attributes) {
        this.attributes = attributes;
    }

    public FileserviceAuditConfig getAttributes() {
        return attributes;
    }

    public FileserviceAuditConfigGetResponse withAttributes(FileserviceAuditConfig attributes) {
        this.attributes = attributes;
        return this;
    }
}
