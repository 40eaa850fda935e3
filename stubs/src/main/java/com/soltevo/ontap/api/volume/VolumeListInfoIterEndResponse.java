/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.volume;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code volume-list-info-iter-end}.
 */
@Api("volume-list-info-iter-end")
public class VolumeListInfoIterEndResponse implements APIResponse<VolumeListInfoIterEndRequest>, Serializable {

    private static final long serialVersionUID = 1L;
}
