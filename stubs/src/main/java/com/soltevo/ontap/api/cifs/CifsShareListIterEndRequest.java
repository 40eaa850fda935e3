/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cifs;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code cifs-share-list-iter-end}.
 */
@Api("cifs-share-list-iter-end")
public class CifsShareListIterEndRequest implements APIRequest<CifsShareListIterEndResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String tag;

    @Input("tag")
    @Type("string")
    @Optional
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public CifsShareListIterEndRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }
}
