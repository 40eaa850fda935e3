/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code cifs-homedir-paths-get}.
 */
@Api("cifs-homedir-paths-get")
public class CifsHomedirPathsGetResponse implements APIResponse<CifsHomedirPathsGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> homedirPaths;

    @Output("homedir-paths")
    @Type("string[]")
    @Optional
    public void setHomedirPaths(List<String> homedirPaths) {
        this.homedirPaths = homedirPaths;
    }

    public List<String> getHomedirPaths() {
        return homedirPaths;
    }

    public CifsHomedirPathsGetResponse withHomedirPaths(List<String> homedirPaths) {
        this.homedirPaths = homedirPaths;
        return this;
    }
}
