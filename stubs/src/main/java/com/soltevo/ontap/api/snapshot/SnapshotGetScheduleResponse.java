/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapshot;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code snapshot-get-schedule}.
 */
@Api("snapshot-get-schedule")
public class SnapshotGetScheduleResponse implements APIResponse<SnapshotGetScheduleRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private Long days;
    private Long hours;
    private Long minutes;
    private Long weeks;
    private String whichHours;
    private String whichMinutes;

    @Output("days")
    @Type("integer")
    @Optional
    public void setDays(Long days) {
        this.days = days;
    }

    public Long getDays() {
        return days;
    }

    public SnapshotGetScheduleResponse withDays(Long days) {
        this.days = days;
        return this;
    }

    @Output("hours")
    @Type("integer")
    @Optional
    public void setHours(Long hours) {
        this.hours = hours;
    }

    public Long getHours() {
        return hours;
    }

    public SnapshotGetScheduleResponse withHours(Long hours) {
        this.hours = hours;
        return this;
    }

    @Output("minutes")
    @Type("integer")
    @Optional
    public void setMinutes(Long minutes) {
        this.minutes = minutes;
    }

    public Long getMinutes() {
        return minutes;
    }

    public SnapshotGetScheduleResponse withMinutes(Long minutes) {
        this.minutes = minutes;
        return this;
    }

    @Output("weeks")
    @Type("integer")
    @Optional
    public void setWeeks(Long weeks) {
        this.weeks = weeks;
    }

    public Long getWeeks() {
        return weeks;
    }

    public SnapshotGetScheduleResponse withWeeks(Long weeks) {
        this.weeks = weeks;
        return this;
    }

    @Output("which-hours")
    @Type("string")
    @Optional
    public void setWhichHours(String whichHours) {
        this.whichHours = whichHours;
    }

    public String getWhichHours() {
        return whichHours;
    }

    public SnapshotGetScheduleResponse withWhichHours(String whichHours) {
        this.whichHours = whichHours;
        return this;
    }

    @Output("which-minutes")
    @Type("string")
    @Optional
    public void setWhichMinutes(String whichMinutes) {
        this.whichMinutes = whichMinutes;
    }

    public String getWhichMinutes() {
        return whichMinutes;
    }

    public SnapshotGetScheduleResponse withWhichMinutes(String whichMinutes) {
        this.whichMinutes = whichMinutes;
        return this;
    }
}
