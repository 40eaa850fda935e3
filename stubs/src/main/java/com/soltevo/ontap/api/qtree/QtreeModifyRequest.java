/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.qtree;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code qtree-modify}.
 */
@Api("qtree-modify")
public class QtreeModifyRequest implements APIRequest<QtreeModifyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String exportPolicy;
    private String qtree;
    private String volume;

    @Input("export-policy")
    @Type("string")
    @Optional
    public void setExportPolicy(String exportPolicy) {
        this.exportPolicy = exportPolicy;
    }

    public String getExportPolicy() {
        return exportPolicy;
    }

    public QtreeModifyRequest withExportPolicy(String exportPolicy) {
        this.exportPolicy = exportPolicy;
        return this;
    }

    @Input("qtree")
    @Type("string")
    @Optional
    public void setQtree(String qtree) {
        this.qtree = qtree;
    }

    public String getQtree() {
        return qtree;
    }

    public QtreeModifyRequest withQtree(String qtree) {
        this.qtree = qtree;
        return this;
    }

    @Input("volume")
    @Type("string")
    @Optional
    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public QtreeModifyRequest withVolume(String volume) {
        this.volume = volume;
        return this;
    }
}
