/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.aggr;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code aggr-check-spare-low}.
 */
@Api("aggr-check-spare-low")
public class AggrCheckSpareLowRequest implements APIRequest<AggrCheckSpareLowResponse>, Serializable {

    private static final long serialVersionUID = 1L;
}
