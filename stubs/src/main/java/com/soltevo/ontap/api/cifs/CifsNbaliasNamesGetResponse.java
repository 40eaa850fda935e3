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
 * Response of the ZAPI {@code cifs-nbalias-names-get}.
 */
@Api("cifs-nbalias-names-get")
public class CifsNbaliasNamesGetResponse implements APIResponse<CifsNbaliasNamesGetRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> nbaliasNames;

    @Output("nbalias-names")
    @Type("string[]")
    @Optional
    public void setNbaliasNames(List<String> nbaliasNames) {
        this.nbaliasNames = nbaliasNames;
    }

    public List<String> getNbaliasNames() {
        return nbaliasNames;
    }

    public CifsNbaliasNamesGetResponse withNbaliasNames(List<String> nbaliasNames) {
        this.nbaliasNames = nbaliasNames;
        return this;
    }
}
