/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storagetransition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code storage-transition-volumes-start}.
 */
@Api("storage-transition-volumes-start")
public class StorageTransitionVolumesStartRequest implements APIRequest<StorageTransitionVolumesStartResponse>, Serializable {

    private static final long serialVersionUID = 1L;
}
