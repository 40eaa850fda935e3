/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapmirror;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code snapmirror-list-schedule}.
 */
@Api("snapmirror-list-schedule")
public class SnapmirrorListScheduleResponse implements APIResponse<SnapmirrorListScheduleRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<SnapmirrorScheduleInfo> snapmirrorSchedules;

    @Output("snapmirror-schedules")
    @Type("snapmirror-schedule-info[]")
    @Optional
    public void setSnapmirrorSchedules(List<SnapmirrorScheduleInfo> snapmirrorSchedules) {
        this.snapmirrorSchedules = snapmirrorSchedules;
    }

    public List<SnapmirrorScheduleInfo> getSnapmirrorSchedules() {
        return snapmirrorSchedules;
    }

    public SnapmirrorListScheduleResponse withSnapmirrorSchedules(List<SnapmirrorScheduleInfo> snapmirrorSchedules) {
        this.snapmirrorSchedules = snapmirrorSchedules;
        return this;
    }
}
