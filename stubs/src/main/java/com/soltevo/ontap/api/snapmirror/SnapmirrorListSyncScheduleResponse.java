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
 * Response of the ZAPI {@code snapmirror-list-sync-schedule}.
 */
@Api("snapmirror-list-sync-schedule")
public class SnapmirrorListSyncScheduleResponse implements APIResponse<SnapmirrorListSyncScheduleRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<SnapmirrorSyncScheduleInfo> snapmirrorSyncSchedules;

    @Output("snapmirror-sync-schedules")
    @Type("snapmirror-sync-schedule-info[]")
    @Optional
    public void setSnapmirrorSyncSchedules(List<SnapmirrorSyncScheduleInfo> snapmirrorSyncSchedules) {
        this.snapmirrorSyncSchedules = snapmirrorSyncSchedules;
    }

    public List<SnapmirrorSyncScheduleInfo> getSnapmirrorSyncSchedules() {
        return snapmirrorSyncSchedules;
    }

    public SnapmirrorListSyncScheduleResponse withSnapmirrorSyncSchedules(List<SnapmirrorSyncScheduleInfo> snapmirrorSyncSchedules) {
        this.snapmirrorSyncSchedules = snapmirrorSyncSchedules;
        return this;
    }
}
