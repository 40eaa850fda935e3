/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.licensev2;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code license-v2-list-info}.
 */
@Api("license-v2-list-info")
public class LicenseV2ListInfoResponse implements APIResponse<LicenseV2ListInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<LicenseV2Info> licenses;

    @Output("licenses")
    @Type("license-v2-info[]")
    @Optional
    public void setLicenses(List<LicenseV2Info> licenses) {
        this.licenses = licenses;
    }

    public List<LicenseV2Info> getLicenses() {
        return licenses;
    }

    public LicenseV2ListInfoResponse withLicenses(List<LicenseV2Info> licenses) {
        this.licenses = licenses;
        return this;
    }
}
