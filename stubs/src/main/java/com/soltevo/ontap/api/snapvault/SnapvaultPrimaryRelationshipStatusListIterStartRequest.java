/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapvault;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code snapvault-primary-relationship-status-list-iter-start}.
 */
@Api("snapvault-primary-relationship-status-list-iter-start")
public class SnapvaultPrimaryRelationshipStatusListIterStartRequest implements APIRequest<SnapvaultPrimaryRelationshipStatusListIterStartResponse>, Serializable {

    private static final long serialVersionUID = 1L;
}
