/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapvault;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code snapvault-secondary-relationship-status-list-iter-start}.
 */
@Api("snapvault-secondary-relationship-status-list-iter-start")
public class SnapvaultSecondaryRelationshipStatusListIterStartRequest implements APIRequest<SnapvaultSecondaryRelationshipStatusListIterStartResponse>, Serializable {

    private static final long serialVersionUID = 1L;
}
