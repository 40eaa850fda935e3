/*
 * Carries the "primary-filer-info-list" output of the 7-Mode primary storage system list call. It
 * is paired with the matching request through its generic type. The list can be set directly, or
 * built from individual elements through a varargs with-method that copies them into a new list.
 * equals and hashCode delegate to the list, so element order matters.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api(value = "transition-session-get-required-7-mode-primary-storage-system-info-list")
@Status(value = StatusEnum.UNSUPPORTED)
@Errno(value = { "E_INTERNAL_ERROR" })
public class TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse implements
                                                                                 APIResponse<TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListRequest>,
                                                                                 Serializable {

    private static final long serialVersionUID = 1L;

    // Stays null until one of the assigning methods runs; the getter does not turn null into an
    // empty list.
    private List<SevenModePrimaryInfo> primaryFilerInfoList;

    @Output(value = "primary-filer-info-list")
    @Type(value = "seven-mode-primary-info[]")
    public void setPrimaryFilerInfoList(final List<SevenModePrimaryInfo> primaryFilerInfoList) {
        // Stores the caller's list reference as is, so later changes the caller makes to that list
        // show through this response.
        this.primaryFilerInfoList = primaryFilerInfoList;
    }

    public List<SevenModePrimaryInfo> getPrimaryFilerInfoList() {
        return primaryFilerInfoList;
    }

    // Shares the list reference like the setter, and returns this for chaining.
    public TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse withPrimaryFilerInfoList(final List<SevenModePrimaryInfo> primaryFilerInfoList) {
        this.primaryFilerInfoList = primaryFilerInfoList;
        return this;
    }

    // Copies the elements into a fresh ArrayList. The result is resizable and is not affected by
    // later writes to the argument array. Calling it with no arguments yields an empty list rather
    // than null, while passing a null array throws NullPointerException.
    public TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse withPrimaryFilerInfoList(final SevenModePrimaryInfo ... primaryFilerInfoList) {
        this.primaryFilerInfoList = new ArrayList<SevenModePrimaryInfo>(Arrays.asList(primaryFilerInfoList));
        return this;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse)) {
            return false;
        }

        TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse that = (TransitionSessionGetRequired7ModePrimaryStorageSystemInfoListResponse) obj;

        // EqualsBuilder defers to List.equals, which compares elements pairwise in order. For
        // example, [a, b] and [b, a] are not equal.
        return new EqualsBuilder().append(primaryFilerInfoList, that.primaryFilerInfoList).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the list through its own hashCode, so a null list gives 629.
        return new HashCodeBuilder().append(primaryFilerInfoList).toHashCode();
    }
}
