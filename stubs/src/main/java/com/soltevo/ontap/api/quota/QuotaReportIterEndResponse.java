/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.quota;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code quota-report-iter-end}.
 */
@Api("quota-report-iter-end")
public class QuotaReportIterEndResponse implements APIResponse<QuotaReportIterEndRequest>, Serializable {

    private static final long serialVersionUID = 1L;
}
