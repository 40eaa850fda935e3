/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.fileserviceaudit;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code fileservice-audit-config-get}.
 */
@Api("fileservice-audit-config-get")
public class FileserviceAuditConfigGetRequest implements APIRequest<FileserviceAuditConfigGetResponse>, Serializable {

    private static final long serialVersionUID = 1L;
}
