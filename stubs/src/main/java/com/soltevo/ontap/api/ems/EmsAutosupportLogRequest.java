/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.ems;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code ems-autosupport-log}.
 */
@Api("ems-autosupport-log")
public class EmsAutosupportLogRequest implements APIRequest<EmsAutosupportLogResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String appVersion;
    private Boolean autoSupport;
    private String category;
    private String computerName;
    private String eventDescription;
    private Long eventId;
    private String eventSource;
    private Long logLevel;

    @Input("app-version")
    @Type("string")
    @Optional
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public EmsAutosupportLogRequest withAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    @Input("auto-support")
    @Type("boolean")
    @Optional
    public void setAutoSupport(Boolean autoSupport) {
        this.autoSupport = autoSupport;
    }

    public Boolean getAutoSupport() {
        return autoSupport;
    }

    public EmsAutosupportLogRequest withAutoSupport(Boolean autoSupport) {
        this.autoSupport = autoSupport;
        return this;
    }

    @Input("category")
    @Type("string")
    @Optional
    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public EmsAutosupportLogRequest withCategory(String category) {
        this.category = category;
        return this;
    }

    @Input("computer-name")
    @Type("string")
    @Optional
    public void setComputerName(String computerName) {
        this.computerName = computerName;
    }

    public String getComputerName() {
        return computerName;
    }

    public EmsAutosupportLogRequest withComputerName(String computerName) {
        this.computerName = computerName;
        return this;
    }

    @Input("event-description")
    @Type("string")
    @Optional
    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public EmsAutosupportLogRequest withEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
        return this;
    }

    @Input("event-id")
    @Type("integer")
    @Optional
    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Long getEventId() {
        return eventId;
    }

    public EmsAutosupportLogRequest withEventId(Long eventId) {
        this.eventId = eventId;
        return this;
    }

    @Input("event-source")
    @Type("string")
    @Optional
    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public String getEventSource() {
        return eventSource;
    }

    public EmsAutosupportLogRequest withEventSource(String eventSource) {
        this.eventSource = eventSource;
        return this;
    }

    @Input("log-level")
    @Type("integer")
    @Optional
    public void setLogLevel(Long logLevel) {
        this.logLevel = logLevel;
    }

    public Long getLogLevel() {
        return logLevel;
    }

    public EmsAutosupportLogRequest withLogLevel(Long logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}
