/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.licensev2;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code license-v2-list-info}.
 */
@Api("license-v2-list-info")
public class LicenseV2ListInfoRequest implements APIRequest<LicenseV2ListInfoResponse>, Serializable {

    private static final long serialVersionUID = 1L;
}
