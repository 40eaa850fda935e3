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

/**
 * Response of the ZAPI {@code cifs-users-and-groups-get-import-status}.
 */
@Api("cifs-users-and-groups-get-import-status")
public class CifsUsersAndGroupsGetImportStatusResponse implements APIResponse<CifsUsersAndGroupsGetImportStatusRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String detailedOperationStatus;
    private Integer errorCode;
    private String operationStatus;

    @Output("detailed-operation-status")
    @Type("string")
    @Optional
    public void setDetailedOperationStatus(String detailedOperationStatus) {
        this.detailedOperationStatus = detailedOperationStatus;
    }

    public String getDetailedOperationStatus() {
        return detailedOperationStatus;
    }

    public CifsUsersAndGroupsGetImportStatusResponse withDetailedOperationStatus(String detailedOperationStatus) {
        this.detailedOperationStatus = detailedOperationStatus;
        return this;
    }

    @Output("error-code")
    @Type("integer")
    @Optional
    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public CifsUsersAndGroupsGetImportStatusResponse withErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    @Output("operation-status")
    @Type("string")
    @Optional
    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    public CifsUsersAndGroupsGetImportStatusResponse withOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
        return this;
    }
}
