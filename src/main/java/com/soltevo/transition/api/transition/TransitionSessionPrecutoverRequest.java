/*
 * Carries the inputs of the transition-session-precutover call: a session name and a mode,
 * optional ad-server and krb-server addresses with their usernames and passwords, and three
 * optional numeric limits. Callers fill it either through the plain setters, which carry the input
 * annotations, or through the chained with- methods, which assign the same fields and return this
 * instance so several can be set in one expression. The paired response type is named in the
 * APIRequest type argument. equals and hashCode both walk all twelve fields in the same order, so
 * two requests built with the same values compare equal and hash alike.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Sensitive;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Declared under the API name transition-session-precutover with five error codes; the response
 * class repeats exactly the same name and codes, so a change to either list here needs the
 * matching change there.
 */
@Api("transition-session-precutover")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_7_MODE_HOST_BUSY", "E_CLUSTER_BUSY", "E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME", "E_NO_ENTRY"})
public class TransitionSessionPrecutoverRequest
        implements APIRequest<TransitionSessionPrecutoverResponse>, Serializable {
    // Fixed at 1 so Java serialization does not compute its own version id from the class shape;
    // an incompatible change to the field set calls for a new value.
    private static final long serialVersionUID = 1L;
    // Every field starts null and stays null until set; EqualsBuilder treats two nulls as equal,
    // so unset fields never make two requests differ.
    private String adServerHostname;
    private String adServerIpAddress;
    private String adServerPassword;
    private String adServerUsername;
    private String krbServerIpAddress;
    private String krbServerPassword;
    private String krbServerUsername;
    // mode and sessionName are the only inputs whose setters lack @Optional, and mode alone
    // carries @Internable.
    private String mode;
    private String sessionName;
    // The three limits are boxed Long so an omitted value stays null rather than defaulting to 0;
    // they are declared with input type integer but held as 64-bit values.
    private Long snapmirrorThrottle;
    private Long streamsMaxCap;
    private Long streamsPercentage;

    // The void setters are the annotated entry points; each matching with- method assigns the same
    // field but carries no annotations.
    @Input("ad-server-hostname")
    @Type("string")
    @Optional
    public void setAdServerHostname(String adServerHostname) {
        this.adServerHostname = adServerHostname;
    }

    public String getAdServerHostname() {
        return adServerHostname;
    }

    // Returns this so calls chain, e.g. new
    // TransitionSessionPrecutoverRequest().withSessionName(s).withMode(m) yields one object with
    // both fields set and the other ten still null.
    public TransitionSessionPrecutoverRequest withAdServerHostname(String adServerHostname) {
        this.adServerHostname = adServerHostname;
        return this;
    }

    @Input("ad-server-ip-address")
    @Type("string")
    @Optional
    public void setAdServerIpAddress(String adServerIpAddress) {
        this.adServerIpAddress = adServerIpAddress;
    }

    public String getAdServerIpAddress() {
        return adServerIpAddress;
    }

    public TransitionSessionPrecutoverRequest withAdServerIpAddress(String adServerIpAddress) {
        this.adServerIpAddress = adServerIpAddress;
        return this;
    }

    // One of the two setters marked @Sensitive, the other being setKrbServerPassword; the value is
    // stored as given, with no change here.
    @Input("ad-server-password")
    @Type("string")
    @Optional
    @Sensitive
    public void setAdServerPassword(String adServerPassword) {
        this.adServerPassword = adServerPassword;
    }

    public String getAdServerPassword() {
        return adServerPassword;
    }

    public TransitionSessionPrecutoverRequest withAdServerPassword(String adServerPassword) {
        this.adServerPassword = adServerPassword;
        return this;
    }

    @Input("ad-server-username")
    @Type("string")
    @Optional
    public void setAdServerUsername(String adServerUsername) {
        this.adServerUsername = adServerUsername;
    }

    public String getAdServerUsername() {
        return adServerUsername;
    }

    public TransitionSessionPrecutoverRequest withAdServerUsername(String adServerUsername) {
        this.adServerUsername = adServerUsername;
        return this;
    }

    @Input("krb-server-ip-address")
    @Type("string")
    @Optional
    public void setKrbServerIpAddress(String krbServerIpAddress) {
        this.krbServerIpAddress = krbServerIpAddress;
    }

    public String getKrbServerIpAddress() {
        return krbServerIpAddress;
    }

    public TransitionSessionPrecutoverRequest withKrbServerIpAddress(String krbServerIpAddress) {
        this.krbServerIpAddress = krbServerIpAddress;
        return this;
    }

    @Input("krb-server-password")
    @Type("string")
    @Optional
    @Sensitive
    public void setKrbServerPassword(String krbServerPassword) {
        this.krbServerPassword = krbServerPassword;
    }

    public String getKrbServerPassword() {
        return krbServerPassword;
    }

    public TransitionSessionPrecutoverRequest withKrbServerPassword(String krbServerPassword) {
        this.krbServerPassword = krbServerPassword;
        return this;
    }

    @Input("krb-server-username")
    @Type("string")
    @Optional
    public void setKrbServerUsername(String krbServerUsername) {
        this.krbServerUsername = krbServerUsername;
    }

    public String getKrbServerUsername() {
        return krbServerUsername;
    }

    public TransitionSessionPrecutoverRequest withKrbServerUsername(String krbServerUsername) {
        this.krbServerUsername = krbServerUsername;
        return this;
    }

    @Input("mode")
    @Type("string")
    @Internable
    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public TransitionSessionPrecutoverRequest withMode(String mode) {
        this.mode = mode;
        return this;
    }

    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return sessionName;
    }

    public TransitionSessionPrecutoverRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    // No range check is made; any Long, including null, 0 or a negative number, is stored as
    // passed.
    @Input("snapmirror-throttle")
    @Type("integer")
    @Optional
    public void setSnapmirrorThrottle(Long snapmirrorThrottle) {
        this.snapmirrorThrottle = snapmirrorThrottle;
    }

    public Long getSnapmirrorThrottle() {
        return snapmirrorThrottle;
    }

    public TransitionSessionPrecutoverRequest withSnapmirrorThrottle(Long snapmirrorThrottle) {
        this.snapmirrorThrottle = snapmirrorThrottle;
        return this;
    }

    @Input("streams-max-cap")
    @Type("integer")
    @Optional
    public void setStreamsMaxCap(Long streamsMaxCap) {
        this.streamsMaxCap = streamsMaxCap;
    }

    public Long getStreamsMaxCap() {
        return streamsMaxCap;
    }

    public TransitionSessionPrecutoverRequest withStreamsMaxCap(Long streamsMaxCap) {
        this.streamsMaxCap = streamsMaxCap;
        return this;
    }

    @Input("streams-percentage")
    @Type("integer")
    @Optional
    public void setStreamsPercentage(Long streamsPercentage) {
        this.streamsPercentage = streamsPercentage;
    }

    public Long getStreamsPercentage() {
        return streamsPercentage;
    }

    public TransitionSessionPrecutoverRequest withStreamsPercentage(Long streamsPercentage) {
        this.streamsPercentage = streamsPercentage;
        return this;
    }

    // Identity short-circuits first; null or any object that is not this type fails the instanceof
    // test and yields false. Otherwise EqualsBuilder compares each pair with equals and stops
    // reporting equal at the first pair that differs.
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionPrecutoverRequest)) {
            return false;
        }
        final TransitionSessionPrecutoverRequest that = (TransitionSessionPrecutoverRequest) obj;
        return new EqualsBuilder().append(this.adServerHostname, that.adServerHostname)
            .append(this.adServerIpAddress, that.adServerIpAddress)
            .append(this.adServerPassword, that.adServerPassword)
            .append(this.adServerUsername, that.adServerUsername)
            .append(this.krbServerIpAddress, that.krbServerIpAddress)
            .append(this.krbServerPassword, that.krbServerPassword)
            .append(this.krbServerUsername, that.krbServerUsername)
            .append(this.mode, that.mode)
            .append(this.sessionName, that.sessionName)
            .append(this.snapmirrorThrottle, that.snapmirrorThrottle)
            .append(this.streamsMaxCap, that.streamsMaxCap)
            .append(this.streamsPercentage, that.streamsPercentage).isEquals();
    }

    // Appends the same twelve fields as equals, so equal requests always hash the same;
    // HashCodeBuilder starts at 17 and multiplies by 37 before adding each field, so the result
    // depends on field order.
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.adServerHostname)
            .append(this.adServerIpAddress)
            .append(this.adServerPassword)
            .append(this.adServerUsername)
            .append(this.krbServerIpAddress)
            .append(this.krbServerPassword)
            .append(this.krbServerUsername)
            .append(this.mode)
            .append(this.sessionName)
            .append(this.snapmirrorThrottle)
            .append(this.streamsMaxCap)
            .append(this.streamsPercentage).toHashCode();
    }
}
