package com.soltevo.transition.common.job;

import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.util.AffectedObject;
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
 * This class is a container to hold the results of each of the operation steps
 * that are performed on the Workflow configuration.
 */

/**
 * This class is a container for Results. JsonProperty does not deserialize some
 * of the objects field and so the field "JsonIgnoreProperties" should be used
 * to include in ignore list those fields for which json values are not in
 * strict order. Another use is for deleting the fieds i.e you need not have getters/setters 
 * for each of the fields in the json file so while deserializing to deleted object you can utilize 
 * "JsonIgnoreProperties" to ignore deleting of those fields for which you dont have setters/getters in object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultEntry implements Comparable<ResultEntry> {

    /**
     * Public, so code outside this class can log through the same logger.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(ResultEntry.class);
    /**
     * Description is not the same as error message or corrective action which
     * contains additional details of the problem or solution
     */
    private String description;
    /**
     * Describes about the operational areas like(cifs,nfs etc)
     */
    private OperationArea area;
    /**
     * Holds the result details
     */
    private Result result;
    /** Describes whether the ResultEntry has to be included in Audit info */
    private boolean audit;

    /**
     * Not part of equals, hashCode, compareTo or toString, so two entries that differ only here
     * count as equal.
     */
    private long timeStamp;

    /**
     * Like timeStamp, left out of equality and ordering.
     */
    private OperationStep currentStep;

    /**
     * Severity of a result. Prefixes are not unique: ERROR and BLOCKING_ERROR share "ER", and INFO
     * and OK share "IN", so a prefix alone cannot tell these apart.
     */
    public enum Type {
        DEBUG("DB"), INFO("IN"), SERIOUS_WARNING("WR"), WARNING("NT"), ERROR("ER"), BLOCKING_ERROR("ER"), OK("IN"), NEW_STEP(
                "NS");

        private String prefix;

        private Type(String prefix) {
            this.setPrefix(prefix);
        }

        /**
         * Enum constants are shared across the JVM, so a change made here applies to every use of
         * that constant.
         */
        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getPrefix() {
            return prefix;
        }
    }

    /**
     * Default constructor
     */
    public ResultEntry() {

    }

    /**
     * Stores the result entry by setting all the fields to their respective
     * values
     * 
     * @param description
     * @param resultDetails
     * @param area
     */
    public ResultEntry(final String description, final Result resultDetails, final OperationArea area) {
        // Entries built through this public constructor are never audited until withAuditOption or
        // setToBeAudited turns auditing on.
        this(description, resultDetails, false, area);
    }

    private ResultEntry(final String description, final Result resultDetails, final boolean audit,
            final OperationArea area) {
        this.description = description;
        this.result = resultDetails;
        this.audit = audit;

        // A null area becomes GENERIC, so getArea never returns null right after construction.
        // setArea can still set it to null later.
        if (area != null) {
            this.area = area;
        } else {
            this.area = OperationArea.GENERIC;
        }
    }

    @Override
    public int compareTo(final ResultEntry resultEntry) {
        // Orders entries by description, then by each Result field, then by the audit flag and
        // area. It reads fields inside both Results, so a null result on either side throws a
        // NullPointerException. Because it looks at fields one by one, it may disagree with
        // equals, which compares whole Result objects.
        return new CompareToBuilder().append(getDescription(), resultEntry.getDescription()).append(
                getResult().getCode(), resultEntry.getResult().getCode()).append(getResult().getType(),
                resultEntry.getResult().getType()).append(getResult().getMessage(),
                resultEntry.getResult().getMessage()).append(getResult().getCorrectiveAction(),
                resultEntry.getResult().getCorrectiveAction()).append(describe(getResult().getSupportedVersions()),
                describe(resultEntry.getResult().getSupportedVersions())).append(
                describe(getResult().getUnSupportedVersions()),
                describe(resultEntry.getResult().getUnSupportedVersions())).append(
                describe(getResult().getAffectedObjects()),
                describe(resultEntry.getResult().getAffectedObjects())).append(isToBeAudited(),
                resultEntry.isToBeAudited()).append(getArea(), resultEntry.getArea()).toComparison();
    }

    private static String describe(final Collection<?> values) {
        return values == null ? null : values.toString();
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal entries always give the same hash.
        return new HashCodeBuilder().append(description).append(result).append(audit).append(area).toHashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        boolean isEquals;
        if (this == obj) {
            isEquals = true;
        } else if (obj == null) {
            isEquals = false;
        } else if (getClass() == obj.getClass()) {
            final ResultEntry other = (ResultEntry) obj;
            isEquals = new EqualsBuilder().append(description, other.description).append(result, other.result).append(
                    audit, other.audit).append(area, other.area).isEquals();
        } else {
            isEquals = false;
        }
        return isEquals;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append(description).append(result).append(audit).append(area).toString();
    }

    /*
     * Following are the list of helper methods to chain the fields of
     * ResultEntry or of fields of fields
     *
     */
    public ResultEntry withDescriptionOptions(final Object... params) {
        // The description must already hold String.format placeholders. Calling this a second time
        // formats the text that was formatted the first time.
        setDescription(localize(getDescription(), params));
        return this;
    }

    public ResultEntry withMessageOptions(final Object... params) {
        // Formats the message held by the Result in place. A null result throws before any
        // formatting is done.
        getResult().setMessage(localize(getResult().getMessage(), params));
        return this;
    }

    public ResultEntry withCorrectiveActionOptions(final Object... params) {
        getResult().setCorrectiveAction(localize(getResult().getCorrectiveAction(), params));
        return this;
    }

    public ResultEntry withAffectedObjects(final Collection<AffectedObject> affectedObjects) {
        getResult().setAffectedObjects(affectedObjects);
        return this;
    }

    public ResultEntry withSupportedVersions(final Collection<CDOTVersion> supportedVersions) {
        getResult().setSupportedVersions(supportedVersions);
        return this;
    }

    public ResultEntry withUnsupportedVersions(final Collection<CDOTVersion> unSupportedVersions) {
        getResult().setUnSupportedVersions(unSupportedVersions);
        return this;
    }

    public ResultEntry withAuditOption(final boolean audit) {
        setToBeAudited(audit);
        return this;
    }

    /**
     * Localize the message by substituting the parameters
     * 
     * @param message
     * @param params
     * @return the localized message
     */
    private String localize(final String message, final Object... params) {
        // The format uses the default locale. A null message with params also leads to a
        // NullPointerException in the error path below.
        String substitutedLocalizedMessage = null;
        try {
            substitutedLocalizedMessage = String.format(message, params);
        } catch (IllegalFormatException e) {
            // Doubles each "%" so the pattern appears as literal text in the log. The params array
            // is printed by its identity string, not by its contents.
            LOGGER.debug("Exception while formatting " + message.replaceAll("%", "%%") + " " + params + " : "
                    + e.getLocalizedMessage(), e);
            // A bad pattern or mismatched arguments become an unchecked exception that keeps the
            // cause, so the calling chain stops.
            throw new RuntimeException("Exception while formatting " + message.replaceAll("%", "%%") + " " + params
                    + " : " + e.getLocalizedMessage(), e);
        }
        return substitutedLocalizedMessage;
    }

    /**
     * @param timeStamp
     */
    public void setTimeStamp(final long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * @return long timeStamp
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * @return OperationStep currentStep
     */
    public OperationStep getCurrentStep() {
        return currentStep;
    }

    /**
     * @param currentStep
     */
    public void setCurrentStep(final OperationStep currentStep) {
        this.currentStep = currentStep;
    }

    /**
     * @param audit
     */
    public void setToBeAudited(final boolean audit) {
        this.audit = audit;
    }

    /**
     * @return true if the result should be audited
     */
    public boolean isToBeAudited() {
        return audit;
    }

    /**
     * @param result
     */
    public void setResult(final Result result) {
        this.result = result;
    }

    /**
     * @return Result
     */
    public Result getResult() {
        return result;
    }

    /**
     * @param description
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * @return String description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param area
     */
    public void setArea(final OperationArea area) {
        this.area = area;
    }

    /**
     * @return OperationArea
     */
    public OperationArea getArea() {
        return area;
    }

}
