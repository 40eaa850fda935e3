/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapmirror;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code snapmirror-modify}.
 */
@Api("snapmirror-modify")
public class SnapmirrorModifyResponse implements APIResponse<SnapmirrorModifyRequest>, Serializable {

    private static final long serialVersionUID = 1L;
}
