/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.disk;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code disk-sanown-assign}.
 */
@Api("disk-sanown-assign")
public class DiskSanownAssignResponse implements APIResponse<DiskSanownAssignRequest>, Serializable {

    private static final long serialVersionUID = 1L;
}
