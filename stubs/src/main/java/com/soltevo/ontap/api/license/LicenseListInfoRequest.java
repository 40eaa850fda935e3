/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.license;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code license-list-info}.
 */
@Api("license-list-info")
public class LicenseListInfoRequest implements APIRequest<LicenseListInfoResponse>, Serializable {

    private static final long serialVersionUID = 1L;
}
