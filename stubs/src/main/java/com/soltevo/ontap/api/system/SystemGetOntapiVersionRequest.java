/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.system;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code system-get-ontapi-version}.
 */
@Api("system-get-ontapi-version")
public class SystemGetOntapiVersionRequest implements APIRequest<SystemGetOntapiVersionResponse>, Serializable {

    private static final long serialVersionUID = 1L;
}
