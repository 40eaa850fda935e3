/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nfs;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code nfs-exportfs-append-rules-2}.
 */
@Api("nfs-exportfs-append-rules-2")
public class NfsExportfsAppendRules2Response implements APIResponse<NfsExportfsAppendRules2Request>, Serializable {

    private static final long serialVersionUID = 1L;
}
