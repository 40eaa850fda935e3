package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 Disassociates the specified 7-mode primary storage system from the specified
 *   transition session.
 ERRNO:
 *   E_NO_ENTRY
 *         7-mode snapmirror source host information does not exist
 *   E_SESSION_NAME_DOES_NOT_EXIST
 *         session-name does not exist in the local filer
 */
@Api("transition-session-remove-7-mode-primary-storage-system-info")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_NO_ENTRY", "E_SESSION_NAME_DOES_NOT_EXIST"})
public class TransitionSessionRemove7ModePrimaryStorageSystemInfoRequest
        implements APIRequest<TransitionSessionRemove7ModePrimaryStorageSystemInfoResponse>, Serializable {

    // Fixed serial version; changing it breaks deserialization of stored requests.
    private static final long serialVersionUID = 1L;

    private String sessionName;

    // Second key with sessionName; both inputs are marked non-optional, yet neither setter checks
    // for null.
    private String sevenModeSnapmirrorSourceHost;

    /**
     * params:
     * name: session-name
     * optional: false, enum: false, repeatable: false
     * description: The name of the session.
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
     * description: The name of the session.
     * type: string
     */
    public String getSessionName() {
        return sessionName;
    }

    /**
     * <p>The name of the session.</p>
     */
    public TransitionSessionRemove7ModePrimaryStorageSystemInfoRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    /**
     * params:
     * name: seven-mode-snapmirror-source-host
     * optional: false, enum: false, repeatable: false
     * description: Remote host of the 7-mode primary host system.
     * type: string
     */
    @Input("seven-mode-snapmirror-source-host")
    @Type("string")
    public void setSevenModeSnapmirrorSourceHost(String sevenModeSnapmirrorSourceHost) {
        // Stored as given; the value is neither trimmed nor validated here.
        this.sevenModeSnapmirrorSourceHost = sevenModeSnapmirrorSourceHost;
    }

    /**
     * params:
     * name: seven-mode-snapmirror-source-host
     * optional: false, enum: false, repeatable: false
     * description: Remote host of the 7-mode primary host system.
     * type: string
     */
    public String getSevenModeSnapmirrorSourceHost() {
        return sevenModeSnapmirrorSourceHost;
    }

    /**
     * <p>The remote host of the 7-mode primary host system.</p>
     */
    public TransitionSessionRemove7ModePrimaryStorageSystemInfoRequest withSevenModeSnapmirrorSourceHost(String sevenModeSnapmirrorSourceHost) {
        // Chainable form of the setter; it returns this.
        this.sevenModeSnapmirrorSourceHost = sevenModeSnapmirrorSourceHost;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        // instanceof also rejects null.
        if (!(obj instanceof TransitionSessionRemove7ModePrimaryStorageSystemInfoRequest))
            return false;

        TransitionSessionRemove7ModePrimaryStorageSystemInfoRequest that = (TransitionSessionRemove7ModePrimaryStorageSystemInfoRequest) obj;

        // Both fields must match; swapping the two names gives a different request, because each
        // field is compared to its own counterpart.
        return new EqualsBuilder()
                .append(this.sessionName, that.sessionName)
                .append(this.sevenModeSnapmirrorSourceHost, that.sevenModeSnapmirrorSourceHost)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the fields in the same order as equals; keep the two lists in step if a field is
        // added.
        return new HashCodeBuilder()
                .append(sessionName)
                .append(sevenModeSnapmirrorSourceHost)
                .toHashCode();
    }

}
