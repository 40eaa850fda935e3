/*
 * Holds the decoded result of a quota-get-entry call: hard and soft disk and file limits, a
 * threshold, an optional quota error and an optional user-mapping flag. Each setter is bound by
 * its @Output and @Type annotations to one named element of the response, so the API layer can
 * fill the object one field at a time. The with-methods set the same fields and return this, so
 * values can be chained. Equality and hashing cover all seven fields in one fixed order.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Family;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.ontap.api.quota.QuotaError;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * These annotations name the API this response belongs to, the families it is declared for, its
 * public status and the error codes it can report.
 */
@Api("quota-get-entry")
@Family({
         "ontap-c", "ontap-vserver", "vfiler"
})
@Status(StatusEnum.PUBLIC)
@Errno({
         "EINTERNALERROR", "EQUOTADIRECTIVE", "EQUOTADOESNOTEXIST", "EQUOTAINVALID",
         "EQUOTAPARSEERROR"
})
public class QuotaGetEntryIcBrResponse implements APIResponse<QuotaGetEntryIcBrRequest>, Serializable
{
    // Fixed version id, so Java serialization still accepts older serialized forms when fields are
    // added or removed without changing it.
    private static final long serialVersionUID = 1L;
    private String diskLimit;
    private String fileLimit;
    // Kept as an Integer although the element is typed boolean; the getter turns it into a
    // boolean, while equals and hashCode compare the raw number.
    private Integer performUserMapping;
    private QuotaError quotaError;
    private String softDiskLimit;
    private String softFileLimit;
    private String threshold;

    @Output("disk-limit")
    @Type("string")
    public void setDiskLimit(String diskLimit)
    {
        this.diskLimit = diskLimit;
    }

    public String getDiskLimit()
    {
        return diskLimit;
    }

    public QuotaGetEntryIcBrResponse withDiskLimit(String diskLimit)
    {
        this.diskLimit = diskLimit;
        return this;
    }

    @Output("file-limit")
    @Type("string")
    public void setFileLimit(String fileLimit)
    {
        this.fileLimit = fileLimit;
    }

    public String getFileLimit()
    {
        return fileLimit;
    }

    public QuotaGetEntryIcBrResponse withFileLimit(String fileLimit)
    {
        this.fileLimit = fileLimit;
        return this;
    }

    @Output("perform-user-mapping")
    @Type("boolean")
    @Optional
    public void setPerformUserMapping(Integer performUserMapping)
    {
        this.performUserMapping = performUserMapping;
    }

    // Requires the field to have been set: 0 gives false and any other value, for example 1 or -1,
    // gives true.
    public boolean getPerformUserMapping()
    {
        boolean result;
        if (this.performUserMapping.equals(0)) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public QuotaGetEntryIcBrResponse withPerformUserMapping(Integer performUserMapping)
    {
        this.performUserMapping = performUserMapping;
        return this;
    }

    // Optional element, so the field stays null when the response carries no quota error.
    @Output("quota-error")
    @Type("quota-error")
    @Optional
    public void setQuotaError(QuotaError quotaError)
    {
        this.quotaError = quotaError;
    }

    public QuotaError getQuotaError()
    {
        return quotaError;
    }

    public QuotaGetEntryIcBrResponse withQuotaError(QuotaError quotaError)
    {
        this.quotaError = quotaError;
        return this;
    }

    @Output("soft-disk-limit")
    @Type("string")
    public void setSoftDiskLimit(String softDiskLimit)
    {
        this.softDiskLimit = softDiskLimit;
    }

    public String getSoftDiskLimit()
    {
        return softDiskLimit;
    }

    public QuotaGetEntryIcBrResponse withSoftDiskLimit(String softDiskLimit)
    {
        this.softDiskLimit = softDiskLimit;
        return this;
    }

    @Output("soft-file-limit")
    @Type("string")
    public void setSoftFileLimit(String softFileLimit)
    {
        this.softFileLimit = softFileLimit;
    }

    public String getSoftFileLimit()
    {
        return softFileLimit;
    }

    public QuotaGetEntryIcBrResponse withSoftFileLimit(String softFileLimit)
    {
        this.softFileLimit = softFileLimit;
        return this;
    }

    @Output("threshold")
    @Type("string")
    public void setThreshold(String threshold)
    {
        this.threshold = threshold;
    }

    public String getThreshold()
    {
        return threshold;
    }

    public QuotaGetEntryIcBrResponse withThreshold(String threshold)
    {
        this.threshold = threshold;
        return this;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }

        // instanceof rejects null and unrelated types but lets an instance of a subclass with
        // equal fields compare equal.
        if (!(obj instanceof QuotaGetEntryIcBrResponse)) {
            return false;
        }

        QuotaGetEntryIcBrResponse that = (QuotaGetEntryIcBrResponse) obj;
        // EqualsBuilder compares each pair with equals, treats two nulls as equal and skips the
        // remaining fields after the first difference.
        return new EqualsBuilder().append(this.diskLimit, that.diskLimit)
            .append(this.fileLimit, that.fileLimit)
            .append(this.performUserMapping, that.performUserMapping)
            .append(this.quotaError, that.quotaError)
            .append(this.softDiskLimit, that.softDiskLimit)
            .append(this.softFileLimit, that.softFileLimit)
            .append(this.threshold, that.threshold)
            .isEquals();
    }

    @Override
    public int hashCode()
    {
        // Appends the same fields in the same order as equals, so equal objects always give equal
        // hash codes.
        return new HashCodeBuilder().append(this.diskLimit)
            .append(this.fileLimit)
            .append(this.performUserMapping)
            .append(this.quotaError)
            .append(this.softDiskLimit)
            .append(this.softFileLimit)
            .append(this.threshold)
            .toHashCode();
    }
}
