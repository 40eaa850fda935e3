/*
 * Holds the settings of one named schedule as a mutable bean: days range, duration, start time and
 * update frequency as strings, plus optional throttle and stream limits held as boxed Longs. Each
 * property has an annotated setter, a getter and a chaining with-method that all write one shared
 * field. equals and hashCode both cover all eight fields.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef("schedule-info")
public class ScheduleInfo implements Serializable {

    /**
     * Fixed serialization identifier. Any field added later must also be appended to both equals
     * and hashCode, which name every field explicitly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The time-related values are kept as plain strings; nothing in this class parses them or
     * checks their format.
     */
    private String daysRange;
    private String duration;
    private String scheduleName;
    /**
     * Boxed so that null marks the optional value as unset; a primitive long would default to 0
     * and make an unset throttle look like a throttle of zero.
     */
    private Long sessionSnapmirrorThrottle;
    private String startTime;
    private Long streamsMaxCap;
    /**
     * No setter validates its input. For example, withStreamsPercentage(150L) or a negative value
     * is stored unchanged, so any range check falls to callers.
     */
    private Long streamsPercentage;
    private String updateFrequency;

    @Element("days-range")
    @Type("string")
    public void setDaysRange(final String daysRange) {
        this.daysRange = daysRange;
    }

    public String getDaysRange() {
        return this.daysRange;
    }

    /**
     * Assigns and returns this, so settings chain onto one instance, as in new
     * ScheduleInfo().withScheduleName("s").withStartTime("t").
     */
    public ScheduleInfo withDaysRange(final String daysRange) {
        this.daysRange = daysRange;
        return this;
    }

    @Element("duration")
    @Type("string")
    public void setDuration(final String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return this.duration;
    }

    public ScheduleInfo withDuration(final String duration) {
        this.duration = duration;
        return this;
    }

    @Element("schedule-name")
    @Type("string")
    public void setScheduleName(final String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getScheduleName() {
        return this.scheduleName;
    }

    public ScheduleInfo withScheduleName(final String scheduleName) {
        this.scheduleName = scheduleName;
        return this;
    }

    @Element("session-snapmirror-throttle")
    @Type("integer")
    @Optional
    public void setSessionSnapmirrorThrottle(final Long sessionSnapmirrorThrottle) {
        this.sessionSnapmirrorThrottle = sessionSnapmirrorThrottle;
    }

    public Long getSessionSnapmirrorThrottle() {
        return this.sessionSnapmirrorThrottle;
    }

    public ScheduleInfo withSessionSnapmirrorThrottle(final Long sessionSnapmirrorThrottle) {
        this.sessionSnapmirrorThrottle = sessionSnapmirrorThrottle;
        return this;
    }

    @Element("start-time")
    @Type("string")
    public void setStartTime(final String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public ScheduleInfo withStartTime(final String startTime) {
        this.startTime = startTime;
        return this;
    }

    @Element("streams-max-cap")
    @Type("integer")
    @Optional
    public void setStreamsMaxCap(final Long streamsMaxCap) {
        this.streamsMaxCap = streamsMaxCap;
    }

    public Long getStreamsMaxCap() {
        return this.streamsMaxCap;
    }

    public ScheduleInfo withStreamsMaxCap(final Long streamsMaxCap) {
        this.streamsMaxCap = streamsMaxCap;
        return this;
    }

    @Element("streams-percentage")
    @Type("integer")
    @Optional
    public void setStreamsPercentage(final Long streamsPercentage) {
        this.streamsPercentage = streamsPercentage;
    }

    public Long getStreamsPercentage() {
        return this.streamsPercentage;
    }

    public ScheduleInfo withStreamsPercentage(final Long streamsPercentage) {
        this.streamsPercentage = streamsPercentage;
        return this;
    }

    @Element("update-frequency")
    @Type("string")
    public void setUpdateFrequency(final String updateFrequency) {
        this.updateFrequency = updateFrequency;
    }

    public String getUpdateFrequency() {
        return this.updateFrequency;
    }

    public ScheduleInfo withUpdateFrequency(final String updateFrequency) {
        this.updateFrequency = updateFrequency;
        return this;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Returns false for null and for other types; subclass instances still pass.
        if (!(obj instanceof ScheduleInfo)) {
            return false;
        }
        final ScheduleInfo that = (ScheduleInfo) obj;
        // Long fields compare by value through Long.equals, so two separately boxed 5L values
        // count as equal, and two nulls match.
        return new EqualsBuilder().append(this.daysRange, that.daysRange).append(this.duration, that.duration)
                .append(this.scheduleName, that.scheduleName)
                .append(this.sessionSnapmirrorThrottle, that.sessionSnapmirrorThrottle)
                .append(this.startTime, that.startTime).append(this.streamsMaxCap, that.streamsMaxCap)
                .append(this.streamsPercentage, that.streamsPercentage)
                .append(this.updateFrequency, that.updateFrequency).isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields in the same order as equals, so equal instances share a hash
        // code. Changing a field after the object is put in a HashSet leaves it filed under its
        // old hash.
        return new HashCodeBuilder().append(this.daysRange).append(this.duration).append(this.scheduleName)
                .append(this.sessionSnapmirrorThrottle).append(this.startTime).append(this.streamsMaxCap)
                .append(this.streamsPercentage).append(this.updateFrequency).toHashCode();
    }

}
