package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.IterNextAPIResponse;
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

/**
 * One batch from the 7-Mode primary iteration; "records" gives the count and
 * "seven-mode-primary-records" holds the entries.
 */
@Api("transition-session-7-mode-primary-storage-system-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSession7ModePrimaryStorageSystemInfoIterNextResponse implements IterNextAPIResponse<TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest,SevenModePrimaryInfo>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Count reported by the response; nothing here keeps it in step with the list size, so the two
     * can differ if set separately.
     */
    private Integer records;

    /**
     * Null until set; the list setter keeps the caller's list by reference.
     */
    private List<SevenModePrimaryInfo> sevenModePrimaryRecords;

    public TransitionSession7ModePrimaryStorageSystemInfoIterNextResponse() {
    }

    /**
     * Number of records returned.
     * @param records Number of records returned.
     */
    @Output("records")
    @Type("integer")
    public void setRecords(Integer records) {
        this.records = records;
    }

    /**
     * Number of records returned.
     * @return
     *     Number of records returned.
     */
    public Integer getRecords() {
        return this.records;
    }

    /**
     * Number of records returned.
     * @param records Number of records returned.
     */
    public TransitionSession7ModePrimaryStorageSystemInfoIterNextResponse withRecords(Integer records) {
        this.records = records;
        return this;
    }

    /**
     * Information on the 7-Mode Storage System
     * @param sevenModePrimaryRecords Information on the 7-Mode Storage System
     */
    @Output("seven-mode-primary-records")
    @Type("seven-mode-primary-info[]")
    public void setSevenModePrimaryRecords(List<SevenModePrimaryInfo> sevenModePrimaryRecords) {
        this.sevenModePrimaryRecords = sevenModePrimaryRecords;
    }

    /**
     * Information on the 7-Mode Storage System
     * @return
     *     Information on the 7-Mode Storage System
     */
    public List<SevenModePrimaryInfo> getSevenModePrimaryRecords() {
        return this.sevenModePrimaryRecords;
    }

    /**
     * Information on the 7-Mode Storage System
     * @param sevenModePrimaryRecords Information on the 7-Mode Storage System
     */
    public TransitionSession7ModePrimaryStorageSystemInfoIterNextResponse withSevenModePrimaryRecords(List<SevenModePrimaryInfo> sevenModePrimaryRecords) {
        this.sevenModePrimaryRecords = sevenModePrimaryRecords;
        return this;
    }

    /**
     * Information on the 7-Mode Storage System
     * @param sevenModePrimaryRecords Information on the 7-Mode Storage System
     */
    public TransitionSession7ModePrimaryStorageSystemInfoIterNextResponse withSevenModePrimaryRecords(SevenModePrimaryInfo... sevenModePrimaryRecords) {
        // The varargs form copies the values into a new ArrayList, so the stored list can be
        // resized, unlike the fixed-size view Arrays.asList returns. Passing no arguments gives an
        // empty list, not null.
        this.sevenModePrimaryRecords = new ArrayList<>(Arrays.asList(sevenModePrimaryRecords));
        return this;
    }

    /**
     * Equality covers both the count and the list; lists compare element by element in order, so
     * the same records in another order are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSession7ModePrimaryStorageSystemInfoIterNextResponse)) {
            return false;
        }
        TransitionSession7ModePrimaryStorageSystemInfoIterNextResponse that = ((TransitionSession7ModePrimaryStorageSystemInfoIterNextResponse) obj);
        return new EqualsBuilder().append(this.records, that.records).append(this.sevenModePrimaryRecords, that.sevenModePrimaryRecords).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.records).append(this.sevenModePrimaryRecords).toHashCode();
    }

    /**
     * Generic accessors for the iterator interface; they read and write the same field as the
     * seven-mode-primary-records accessors.
     */
    public List<SevenModePrimaryInfo> getRecordList() {
        return getSevenModePrimaryRecords();
    }

    public void setRecordList(List<SevenModePrimaryInfo> records) {
        setSevenModePrimaryRecords(records);
    }

}
