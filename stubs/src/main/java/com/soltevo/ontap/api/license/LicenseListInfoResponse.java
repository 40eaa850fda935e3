/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.license;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code license-list-info}.
 */
@Api("license-list-info")
public class LicenseListInfoResponse implements APIResponse<LicenseListInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<LicenseInfo> licenses;

    @Output("licenses")
    @Type("license-info[]")
    @Optional
    public void setLicenses(List<LicenseInfo> licenses) {
        this.licenses = licenses;
    }

    public List<LicenseInfo> getLicenses() {
        return licenses;
    }

    public LicenseListInfoResponse withLicenses(List<LicenseInfo> licenses) {
        this.licenses = licenses;
        return this;
    }
}
