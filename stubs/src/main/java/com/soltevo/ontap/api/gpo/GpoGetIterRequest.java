/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.gpo;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code gpo-get-iter}.
 */
@Api("gpo-get-iter")
public class GpoGetIterRequest implements APIRequest<GpoGetIterResponse>, Serializable {

    private static final long serialVersionUID = 1L;
}
