/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.qtree;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code qtree-list-iter-start}.
 */
@Api("qtree-list-iter-start")
public class QtreeListIterStartRequest implements APIRequest<QtreeListIterStartResponse>, Serializable {

    private static final long serialVersionUID = 1L;
}
