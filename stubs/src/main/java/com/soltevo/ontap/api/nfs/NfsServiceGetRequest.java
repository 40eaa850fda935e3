/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nfs;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code nfs-service-get}.
 */
@Api("nfs-service-get")
public class NfsServiceGetRequest implements APIRequest<NfsServiceGetResponse>, Serializable {

    private static final long serialVersionUID = 1L;
}
