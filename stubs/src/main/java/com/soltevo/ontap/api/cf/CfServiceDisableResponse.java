/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cf;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code cf-service-disable}.
 */
@Api("cf-service-disable")
public class CfServiceDisableResponse implements APIResponse<CfServiceDisableRequest>, Serializable {

    private static final long serialVersionUID = 1L;
}
