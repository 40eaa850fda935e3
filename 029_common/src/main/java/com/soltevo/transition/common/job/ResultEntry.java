package com.soltevo.transition.common.job;

import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.ResultEntryOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.AffectedResource7Mode;
import com.soltevo.transition.common.util.Result;
import com.soltevo.transition.common.util.ontap.CDOTVersion;

import java.util.Collection;
import java.util.IllegalFormatException;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * POJO class to record Results from the different job steps.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class ResultEntry implements Comparable<ResultEntry>
{
    /**
     * Logger
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(ResultEntry.class);

    // Field order here is not significant; equality, hashing, ordering and toString each list the
    // fields they use explicitly.
    private String               description;
    private OperationArea        area;
    private ResultEntryOperation operation;

    private Result result;
    /*
     * Required for Auditing
     */
    private boolean      audit;
    // Not part of equals, hashCode, compareTo or toString, so two entries that differ only in time
    // stamp compare as equal.
    private long         timeStamp;
    // Also left out of equality and ordering, like the time stamp.
    private OperationStep currentStep;

    /**
     * Enum to define the Result Types supported by the product
     */
    public enum Type
    {
        /**
         * Several constants share a prefix: ERROR and BLOCKING_ERROR both map to "ER", INFO and OK
         * both to "IN". Code that reads the prefix cannot tell them apart.
         */
        DEBUG("DB"),
        INFO("IN"),
        SERIOUS_WARNING("WR"),
        WARNING("NT"),
        ERROR("ER"),
        BLOCKING_ERROR("ER"),
        OK("IN"),
        NEW_STEP("NS");

        private String prefix;

        // Type Constructors
        private Type(String prefix)
        {
            // Enum constants are singletons, so the public setPrefix below changes the prefix for
            // every user of that constant JVM-wide.
            this.setPrefix(prefix);
        }

        /**
         * @param prefix
         *            the prefix to set
         */
        public void setPrefix(String prefix)
        {
            this.prefix = prefix;
        }

        /**
         * @return the prefix
         */
        public String getPrefix()
        {
            return prefix;
        }
    }

    /**
     * Default constructor
     *
     */
    public ResultEntry()
    {
        super();
    }

    /**
     * ResultEntry constructor
     * 
     * @param description
     *            Message description. Usually in the form of a message.
     * @param resultDetails
     *            Result object corresponding to message
     * @param area
     *            <code>OperationArea</code> the area of the product that this <code>ResultEntry</code> pertains to
     * @param operation
     *            <code>ResultEntryOperation</code> object
     */
    public ResultEntry(String description, Result resultDetails, OperationArea area, ResultEntryOperation operation)
    {
        // Entries built through the public constructors start with audit off; use withAuditOption
        // to turn it on.
        this(description, resultDetails, false, area, operation);
    }

    /**
     * ResultEntry constructor
     * 
     * @param description
     *            Message description. Usually in the form of a message.
     * @param resultDetails
     *            Result object corresponding to message
     * @param area
     *            <code>OperationArea</code> the area of the product that this <code>ResultEntry</code> pertains to
     */
    public ResultEntry(String description, Result resultDetails, OperationArea area)
    {
        // A null operation is stored as is; only the area gets a default.
        this(description, resultDetails, false, area, null);
    }

    /**
     * ResultEntry constructor; a null area falls back to <code>OperationArea.GENERIC</code>
     * 
     * @param description
     * @param resultDetails
     * @param toBeAudited
     * @param area
     * @param operation
     */
    private ResultEntry(String description, Result resultDetails, boolean toBeAudited, OperationArea area, ResultEntryOperation operation)
    {
        this.description = description;
        this.result = resultDetails;
        this.audit = toBeAudited;
        this.operation = operation;
        // Only the constructor applies the GENERIC fallback; setArea(null) and the no-arg
        // constructor can still leave area null.
        if (null != area)
        {
            this.area = area;
        }
        else
        {
            this.area = OperationArea.GENERIC;
        }
    }

    @Override
    public int compareTo(ResultEntry resultEntry)
    {
        // Fields are compared in this order, and the first difference decides. getResult() is
        // dereferenced on both sides, so an entry with a null result throws NullPointerException
        // here. The version and affected-object collections are compared by their text form.
        return new CompareToBuilder().append(this.getDescription(), resultEntry.getDescription())
                .append(this.getResult().getCode(), resultEntry.getResult().getCode()).append(this.getResult().getType(), resultEntry.getResult().getType())
                .append(this.getResult().getMessage(), resultEntry.getResult().getMessage())
                .append(this.getResult().getCorrectiveAction(), resultEntry.getResult().getCorrectiveAction())
                .append(asText(this.getResult().getSupportedVersions()), asText(resultEntry.getResult().getSupportedVersions()))
                .append(asText(this.getResult().getUnSupportedVersions()), asText(resultEntry.getResult().getUnSupportedVersions()))
                .append(asText(this.getResult().getAffectedObjects()), asText(resultEntry.getResult().getAffectedObjects()))
                .append(this.isToBeAudited(), resultEntry.isToBeAudited()).append(this.getArea(), resultEntry.getArea()).append(this.getOperation(), resultEntry.getOperation())
                .toComparison();
    }

    private static String asText(Collection<?> values)
    {
        return null == values ? null : values.toString();
    }

    @Override
    public int hashCode()
    {
        // Must use the same fields as equals; timeStamp and currentStep are excluded from both.
        return new HashCodeBuilder().append(this.description).append(this.result).append(this.audit).append(this.area).append(this.operation).toHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean isEquals = false;

        if (this == obj)
        {
            isEquals = true;
        }
        else if (null == obj)
        {
            isEquals = false;
        }
        else if (this.getClass() == obj.getClass())
        {
            ResultEntry other = (ResultEntry) obj;
            // Result is compared with its own equals; compareTo instead compares selected Result
            // fields, so the two can disagree about whether entries are equal.
            isEquals = new EqualsBuilder().append(this.description, other.description).append(this.result, other.result).append(this.audit, other.audit).append(this.area, other.area).append(this.operation, other.operation)
                    .isEquals();
        }
        else
        {
            isEquals = false;
        }
        return isEquals;
    }

    @Override
    public String toString()
    {
        return new ToStringBuilder(this).append(this.description).append(this.result).append(this.audit).append(this.area).append(this.operation).toString();
    }

    /**
     * Builder method to set the description of the <code>ResultEntry</code> object
     * 
     * @param options
     *            options for formatting the description
     * @return this <code>ResultEntry</code> object
     */
    public ResultEntry withDescriptionOptions(Object... options)
    {
        // The description is overwritten with its formatted form. Calling this twice formats the
        // already substituted text again, so any literal '%' it now contains may throw.
        this.setDescription(localize(this.getDescription(), options));

        return this;
    }

    /**
     * Builder method to set the message of the <code>ResultEntry</code> object
     * 
     * @param messageOptions
     *            options for formatting the message
     * @return this <code>ResultEntry</code> object
     */
    public ResultEntry withMessageOptions(Object... messageOptions)
    {
        // Formats the message stored in the shared Result in place; getResult() must not be null.
        this.getResult().setMessage(localize(this.getResult().getMessage(), messageOptions));

        return this;
    }

    /**
     * Builder method to set the APT summary message of the <code>ResultEntry</code> object
     * 
     * @param summaryMessageOptions
     *            options for formatting the summary message
     * @return this <code>ResultEntry</code> object
     */
    public ResultEntry withAptSummaryMessageOptions(Object... summaryMessageOptions)
    {
        this.getResult().setAptSummaryMessage(localize(this.getResult().getAptSummaryMessage(), summaryMessageOptions));

        return this;
    }

    /**
     * Builder method to set the APT detail message of the <code>ResultEntry</code> object
     * 
     * @param detailMessageOptions
     *            options for formatting the detail message
     * @return this <code>ResultEntry</code> object
     */
    public ResultEntry withAptDetailMessageOptions(Object... detailMessageOptions)
    {
        // Unlike the sibling builders, this one has no blank line before return; the behaviour is
        // the same.
        this.getResult().setAptDetailMessage(localize(this.getResult().getAptDetailMessage(), detailMessageOptions));
        return this;
    }

    /**
     * 
     * Builder method to set the correctiveAction of the <code>ResultEntry</code> object
     *
     * @param correctiveActionOptions
     *            options for formatting the corrective action
     * @return this <code>ResultEntry</code> object
     */
    public ResultEntry withCorrectiveActionOptions(Object... correctiveActionOptions)
    {
        this.getResult().setCorrectiveAction(localize(this.getResult().getCorrectiveAction(), correctiveActionOptions));

        return this;
    }

    /**
     * Builder method to set the affected objects of the <code>ResultEntry</code> object
     * 
     * @param affectedObjects
     *            the affected objects to set
     * @return this <code>ResultEntry</code> object
     */
    public ResultEntry withAffectedObjects(Collection<AffectedObject> affectedObjects)
    {
        // The collection is handed to Result as is; any later change the caller makes may show
        // through.
        this.getResult().setAffectedObjects(affectedObjects);

        return this;
    }

    /**
     * Builder method to set the 7 Mode affected resources of the <code>ResultEntry</code> object
     * 
     * @param affectedResources
     *            the affected resources to set
     * @return this <code>ResultEntry</code> object
     */
    public ResultEntry with7ModeAffectedResources(Collection<AffectedResource7Mode> affectedResources)
    {
        this.getResult().set7ModeAffectedResources(affectedResources);

        return this;
    }

    /**
     * Builder method to set the supported versions of the <code>ResultEntry</code> object
     * 
     * @param supportedVersions
     *            the supported versions to set
     * @return this <code>ResultEntry</code> object
     */
    public ResultEntry withSupportedVersions(Collection<CDOTVersion> supportedVersions)
    {
        this.getResult().setSupportedVersions(supportedVersions);

        return this;
    }

    /**
     * Builder method to set the unsupported versions of the <code>ResultEntry</code> object
     * 
     * @param unSupportedVersions
     *            the unSupported versions to set
     * @return this <code>ResultEntry</code> object
     */
    public ResultEntry withUnsupportedVersions(Collection<CDOTVersion> unSupportedVersions)
    {
        this.getResult().setUnSupportedVersions(unSupportedVersions);

        return this;
    }

    /**
     * Builder method to set the audit flag of the result entry
     * 
     * @param toBeAudited
     *            the audit to set
     * @return this <code>ResultEntry</code> object
     */
    public ResultEntry withAuditOption(boolean toBeAudited)
    {
        this.setToBeAudited(toBeAudited);

        return this;
    }

    /**
     * Builder method to set the operation
     * 
     * @param operation
     * @return <code>ResultEntry</code> object
     */
    public ResultEntry withOperation(ResultEntryOperation operation)
    {
        this.setOperation(operation);

        return this;
    }

    /**
     * Method to format the message with the supplied options
     * 
     * @param message
     *            the format string
     * @param options
     *            arguments used in the formatting of the message
     * @return <code>String</code>
     * @throws RuntimeException
     *             when the message format is not supported by {@link String#format(String, Object...)} method.
     */
    private String localize(String message, Object... options)
    {
        String substitutedLocalizedMessage = null;
        try
        {
            // String.format throws NullPointerException when message is null; only
            // IllegalFormatException is caught below. With no options the text is still scanned,
            // so a stray '%' fails. Example: "Volume %s" with ("vol1") gives "Volume vol1".
            substitutedLocalizedMessage = String.format(message, options);

            return substitutedLocalizedMessage;
        }
        catch (IllegalFormatException e)
        {
            // Each '%' is doubled so the text stays literal if it is later used as a format. The
            // options array prints as an array reference, not its contents.
            LOGGER.debug("Exception while formatting " + message.replaceAll("%", "%%") + " " + options + " : " + e.getLocalizedMessage(), e);
            // Wraps the exception as an unchecked one so that chained builder calls need no throws
            // clause.
            throw new RuntimeException("Exception while formatting " + message.replaceAll("%", "%%") + " " + options + " : " + e.getLocalizedMessage(), e);
        }
    }

    /**
     * @param creationTime
     *            the time to set
     */
    public void setTimeStamp(long creationTime)
    {
        this.timeStamp = creationTime;
    }

    /**
     * @return the timeStamp
     */
    public long getTimeStamp()
    {
        return timeStamp;
    }

    /**
     * @return Returns the currentStep.
     */
    public OperationStep getCurrentStep()
    {
        return currentStep;
    }

    /**
     * @param currentStep
     *            The currentStep to set.
     */
    public void setCurrentStep(OperationStep currentStep)
    {
        this.currentStep = currentStep;
    }

    /**
     * @param auditSave
     *            the audit to set
     */
    public void setToBeAudited(boolean auditSave)
    {
        this.audit = auditSave;
    }

    /**
     * @return the audit
     */
    public boolean isToBeAudited()
    {
        return audit;
    }

    /**
     * @param resultDetails
     *            the resultDetails to set
     */
    public void setResult(Result resultDetails)
    {
        this.result = resultDetails;
    }

    /**
     * @return the resultDetails
     */
    public Result getResult()
    {
        return result;
    }

    /**
     * @param description
     *            the message to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return the message
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param area
     *            the area to set
     */
    public void setArea(OperationArea area)
    {
        this.area = area;
    }

    /**
     * @return the area
     */
    public OperationArea getArea()
    {
        return area;
    }

    /**
     * @param operation
     *            the operation to set
     */
    public void setOperation(ResultEntryOperation operation)
    {
        this.operation = operation;
    }

    /**
     * @return the operation
     */
    public ResultEntryOperation getOperation()
    {
        return operation;
    }

}
