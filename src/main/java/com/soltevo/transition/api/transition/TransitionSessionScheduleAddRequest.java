/*
 * Carries the inputs of a 'transition-session-schedule-add' call. The required inputs are a
 * session name, the new schedule's name, and its days range, start time and duration as strings.
 * Four more inputs, whose setters are marked @Optional, are sessionSnapmirrorThrottle,
 * streamsMaxCap, streamsPercentage and updateFrequency. The class is typed as the request for
 * TransitionSessionScheduleAddResponse. Each field has an annotated setter, a getter and a
 * chaining with- method that writes the same field, and equals and hashCode both walk all nine
 * fields in the same order.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>Usage: &lt;transition-session-schedule-add&gt;
 *           &lt;days-range&gt;[string]&lt;/days-range&gt;
 *           &lt;duration&gt;[string]&lt;/duration&gt;
 *           &lt;schedule-name&gt;[string]&lt;/schedule-name&gt;
 *           &lt;session-name&gt;[string]&lt;/session-name&gt;
 *           &lt;session-snapmirror-throttle&gt;[integer]&lt;/session-snapmirror-throttle&gt;
 *           (optional)
 *           &lt;start-time&gt;[string]&lt;/start-time&gt;
 *           &lt;streams-max-cap&gt;[integer]&lt;/streams-max-cap&gt; (optional)
 *           &lt;streams-percentage&gt;[integer]&lt;/streams-percentage&gt; (optional)
 *           &lt;update-frequency&gt;[string]&lt;/update-frequency&gt; (optional)
 *           &lt;/transition-session-schedule-add&gt;
 *           <br/>Description: Add a schedule for transition session.</p>
 */
@Api("transition-session-schedule-add")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_DUPLICATE_ENTRY", "E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME",
        "E_MAXUMUM_SCHEDULE_LIMIT_REACHED", "E_NO_ENTRY", "E_OPERATION_NOT_ALLOWED_IN_CURRENT_SESSION_STATE"})
public class TransitionSessionScheduleAddRequest implements APIRequest<TransitionSessionScheduleAddResponse>, Serializable {

    /**
     * <p>Input parameter 'days-range'.</p>
     *
     * <p>Day range of the transition schedule.</p>
     */
    private String daysRange;

    // Bound to the required 'days-range' string element; it is kept as free text with no format
    // check here.
    @Input("days-range")
    @Type("string")
    public void setDaysRange(String daysRange) {
        this.daysRange = daysRange;
    }

    public String getDaysRange() {
        return this.daysRange;
    }

    // Returns this so inputs chain, e.g. new
    // TransitionSessionScheduleAddRequest().withSessionName(s).withScheduleName(n).withDaysRange(d).
    public TransitionSessionScheduleAddRequest withDaysRange(String daysRange) {
        this.daysRange = daysRange;
        return this;
    }

    /**
     * <p>Input parameter 'duration'.</p>
     *
     * <p>Duration of the transition schedule.</p>
     */
    private String duration;

    // 'duration' is a string too, stored as given; no unit or range is enforced in this class.
    @Input("duration")
    @Type("string")
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return this.duration;
    }

    public TransitionSessionScheduleAddRequest withDuration(String duration) {
        this.duration = duration;
        return this;
    }

    /**
     * <p>Input parameter 'schedule-name'.</p>
     *
     * <p>Schedule name which is to be created.</p>
     */
    private String scheduleName;

    // Names the schedule to be created; it is stored without any check, and this class does not
    // look for duplicates even though E_DUPLICATE_ENTRY is among the codes listed on the class.
    @Input("schedule-name")
    @Type("string")
    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getScheduleName() {
        return this.scheduleName;
    }

    public TransitionSessionScheduleAddRequest withScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
        return this;
    }

    /**
     * <p>Input parameter 'session-name'.</p>
     *
     * <p>Session name for which the schedule is applicable.</p>
     */
    private String sessionName;

    // Names the session the schedule belongs to, as a required string element.
    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    public TransitionSessionScheduleAddRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    /**
     * <p>Input parameter 'session-snapmirror-throttle'. (optional)</p>
     *
     * <p>SnapMirror throttle for the session.</p>
     */
    private Long sessionSnapmirrorThrottle;

    // Marked @Optional; the boxed Long field starts null and stays null unless this setter or
    // withSessionSnapmirrorThrottle is called, while the element itself is typed 'integer'.
    @Input("session-snapmirror-throttle")
    @Type("integer")
    @Optional
    public void setSessionSnapmirrorThrottle(Long sessionSnapmirrorThrottle) {
        this.sessionSnapmirrorThrottle = sessionSnapmirrorThrottle;
    }

    public Long getSessionSnapmirrorThrottle() {
        return this.sessionSnapmirrorThrottle;
    }

    // Accepts null as well, which puts the field back in its initial unset state.
    public TransitionSessionScheduleAddRequest withSessionSnapmirrorThrottle(Long sessionSnapmirrorThrottle) {
        this.sessionSnapmirrorThrottle = sessionSnapmirrorThrottle;
        return this;
    }

    /**
     * <p>Input parameter 'start-time'.</p>
     *
     * <p>Start time of the transition schedule.</p>
     */
    private String startTime;

    // 'start-time' is a required string; no time format is parsed or checked here.
    @Input("start-time")
    @Type("string")
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public TransitionSessionScheduleAddRequest withStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    /**
     * <p>Input parameter 'streams-max-cap'. (optional)</p>
     *
     * <p>Maximum number of streams to be allotted for the transition schedule.</p>
     */
    private Long streamsMaxCap;

    // Optional 'integer' element held as a Long; no bound is applied, so zero or negative values
    // are stored as given.
    @Input("streams-max-cap")
    @Type("integer")
    @Optional
    public void setStreamsMaxCap(Long streamsMaxCap) {
        this.streamsMaxCap = streamsMaxCap;
    }

    public Long getStreamsMaxCap() {
        return this.streamsMaxCap;
    }

    public TransitionSessionScheduleAddRequest withStreamsMaxCap(Long streamsMaxCap) {
        this.streamsMaxCap = streamsMaxCap;
        return this;
    }

    /**
     * <p>Input parameter 'streams-percentage'. (optional)</p>
     *
     * <p>Percentage of streams to be allocated to the schedule.</p>
     */
    private Long streamsPercentage;

    // Optional 'integer' element held as a Long; this class applies no bound, so a value such as
    // 150 is stored unchanged.
    @Input("streams-percentage")
    @Type("integer")
    @Optional
    public void setStreamsPercentage(Long streamsPercentage) {
        this.streamsPercentage = streamsPercentage;
    }

    public Long getStreamsPercentage() {
        return this.streamsPercentage;
    }

    public TransitionSessionScheduleAddRequest withStreamsPercentage(Long streamsPercentage) {
        this.streamsPercentage = streamsPercentage;
        return this;
    }

    /**
     * <p>Input parameter 'update-frequency'. (optional)</p>
     *
     * <p>Update frequency of the transition schedule.</p>
     */
    private String updateFrequency;

    // The only optional string input; it is null until set.
    @Input("update-frequency")
    @Type("string")
    @Optional
    public void setUpdateFrequency(String updateFrequency) {
        this.updateFrequency = updateFrequency;
    }

    public String getUpdateFrequency() {
        return this.updateFrequency;
    }

    public TransitionSessionScheduleAddRequest withUpdateFrequency(String updateFrequency) {
        this.updateFrequency = updateFrequency;
        return this;
    }

    // Fixed at 1 for Java serialization; if a field is added while this stays the same, older
    // streams load with the new field left null.
    private static final long serialVersionUID = 1L;

    // Compares all nine fields in declaration order through EqualsBuilder, which skips the
    // remaining comparisons once one fails. Long fields compare by value through Long.equals, so
    // two separately boxed 5L values are equal, and an unset optional matches only another unset
    // one.
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TransitionSessionScheduleAddRequest)) return false;
        TransitionSessionScheduleAddRequest rhs = (TransitionSessionScheduleAddRequest)obj;
        return new EqualsBuilder()
            .append(daysRange, rhs.daysRange)
            .append(duration, rhs.duration)
            .append(scheduleName, rhs.scheduleName)
            .append(sessionName, rhs.sessionName)
            .append(sessionSnapmirrorThrottle, rhs.sessionSnapmirrorThrottle)
            .append(startTime, rhs.startTime)
            .append(streamsMaxCap, rhs.streamsMaxCap)
            .append(streamsPercentage, rhs.streamsPercentage)
            .append(updateFrequency, rhs.updateFrequency)
            .isEquals();
    }

    // Folds the nine fields into the seed 17, multiplying by 37 before adding each field's hash (0
    // for null). With all fields null the result is 17*37^9, which overflows int and wraps
    // silently; the result is still stable for equal objects.
    public int hashCode() {
        return new HashCodeBuilder()
            .append(daysRange)
            .append(duration)
            .append(scheduleName)
            .append(sessionName)
            .append(sessionSnapmirrorThrottle)
            .append(startTime)
            .append(streamsMaxCap)
            .append(streamsPercentage)
            .append(updateFrequency)
            .toHashCode();
    }
}
