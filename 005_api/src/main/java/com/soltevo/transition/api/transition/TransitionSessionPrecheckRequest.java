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
 Checks if a transition session can be created using given parameters, and
 *   provides configuration information related to its actual creation.
 ERRNO:
 *   E_INTERNAL_ERROR
 *         An internal error occurred.
 *   E_INVALID_SESSION_NAME
 *         session name does not comply with rules.
 *   E_NO_ENTRY
 *         The source volume specified in this command becomes unavailable
 *         for some reason.
 */
@Api("transition-session-precheck")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME", "E_NO_ENTRY"})
public class TransitionSessionPrecheckRequest implements APIRequest<TransitionSessionPrecheckResponse>, Serializable {

    // Fixed serial version; changing it breaks deserialization of stored requests.
    private static final long serialVersionUID = 1L;

    private String sessionName;

    // Boxed Boolean so an unset optional input stays null, distinct from an explicit false.
    private Boolean sevenModeOnly;

    /**
     * params:
     * name: session-name
     * optional: false, enum: false, repeatable: false
     * description: The name of the session
     * type: string
     */
    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    /**
     * params:
     * name: session-name
     * optional: false, enum: false, repeatable: false
     * description: The name of the session
     * type: string
     */
    public String getSessionName() {
        return sessionName;
    }

    /**
     * <p>The name of the session</p>
     */
    public TransitionSessionPrecheckRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    /**
     * params:
     * name: seven-mode-only
     * optional: true, enum: false, repeatable: false
     * description: If set to "true" then this API evaluates only 7-mode
     *              specific checks. Otherwise, true production cluster
     *              admission controls are performed.
     * type: boolean
     */
    @Input("seven-mode-only")
    @Type("boolean")
    @Optional
    public void setSevenModeOnly(Boolean sevenModeOnly) {
        // The flag is optional; leaving it unset keeps null rather than defaulting to false.
        this.sevenModeOnly = sevenModeOnly;
    }

    /**
     * params:
     * name: seven-mode-only
     * optional: true, enum: false, repeatable: false
     * description: If set to "true" then this API evaluates only 7-mode
     *              specific checks. Otherwise, true production cluster
     *              admission controls are performed.
     * type: boolean
     */
    public Boolean isSevenModeOnly() {
        // Returns the boxed value as is; unboxing a null result into a boolean throws
        // NullPointerException.
        return sevenModeOnly;
    }

    /**
     * <p>If set to "true" then this API evaluates only 7-mode specific checks.
     *  Otherwise, true production cluster admission controls are performed.</p>
     */
    public TransitionSessionPrecheckRequest withSevenModeOnly(Boolean sevenModeOnly) {
        // Chainable form of setSevenModeOnly; it stores the value unchanged, null included.
        this.sevenModeOnly = sevenModeOnly;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        if (!(obj instanceof TransitionSessionPrecheckRequest))
            return false;

        TransitionSessionPrecheckRequest that = (TransitionSessionPrecheckRequest) obj;

        // Null, true and false are three distinct values here, so an unset flag never equals an
        // explicit false.
        return new EqualsBuilder()
                .append(this.sessionName, that.sessionName)
                .append(this.sevenModeOnly, that.sevenModeOnly)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes both fields in the same order as equals, keeping the equals and hashCode
        // contract.
        return new HashCodeBuilder()
                .append(sessionName)
                .append(sevenModeOnly)
                .toHashCode();
    }

}
