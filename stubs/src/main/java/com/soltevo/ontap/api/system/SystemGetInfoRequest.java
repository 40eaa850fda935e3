/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.system;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code system-get-info}.
 */
@Api("system-get-info")
public class SystemGetInfoRequest implements APIRequest<SystemGetInfoResponse>, Serializable {

    private static final long serialVersionUID = 1L;
}
