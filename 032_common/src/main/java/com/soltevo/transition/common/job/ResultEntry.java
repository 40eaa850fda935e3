package com.soltevo.transition.common.job;

import com.soltevo.transition.common.OperationArea;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.ResultEntryOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.Result;
import com.soltevo.transition.common.util.ontap.CDOTVersion;

import java.util.Arrays;
import java.util.Collection;
import java.util.IllegalFormatException;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry of the job result consisting of description, area, operation, time stamp of the
 * entry and result details.(e.g. what objects are or will be affected by the operation)
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultEntry {
    public static final Logger LOGGER = LoggerFactory.getLogger(ResultEntry.class);

    /**
     * All possible types of job result entry
     */
    public static enum Type {
        /**
         * ERROR and BLOCKING_ERROR share the prefix "ER", and OK shares "IN" with INFO, so the
         * prefix alone cannot tell these types apart.
         */
        DEBUG("DB"), INFO("IN"), SERIOUS_WARNING("WR"), WARNING("NT"), ERROR("ER"), BLOCKING_ERROR(
                "ER"), OK("IN"), NEW_STEP("NS");

        /**
         * The prefix is mutable through setPrefix, and because enum constants are shared, a change
         * is seen by every user of that constant.
         */
        private String prefix;

        private Type(String prefix) {
            setPrefix(prefix);
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getPrefix() {
            return prefix;
        }
    }

    private String description;
    private OperationArea area;
    private ResultEntryOperation operation;
    // Result object containing status code, outcome, possible error message and affected objects
    private Result result;
    private boolean audit;
    private long timeStamp;
    // indicates the step that is associated with the current job result being updated
    private OperationStep currentStep;

    // this is unique id to map result entry to uom result
    private UUID resultId;

    // taken from the result unless set explicitly
    private Integer resourcesCount;
    private Integer objectsCount;

    public ResultEntry() {

    }

    public ResultEntry(String description, Result resultDetails, OperationArea area,
            ResultEntryOperation operation) {
        this(description, resultDetails, false, area, operation);
    }

    public ResultEntry(String description, Result resultDetails, OperationArea area) {
        this(description, resultDetails, false, area, null);
    }

    /**
     * A null area is replaced by OperationArea.GENERIC here, so entries built through the
     * constructors always have an area, but setArea(null) can still clear it later.
     */
    private ResultEntry(String description, Result resultDetails, boolean audit, OperationArea area,
            ResultEntryOperation operation) {

        this.description = description;
        result = resultDetails;
        this.audit = audit;
        this.operation = operation;

        if (area != null) {
            this.area = area;
        } else {
            this.area = OperationArea.GENERIC;
        }
    }

    /**
     * The description is used as a format string and the params fill its specifiers, so it must
     * already be set. A null description makes localize throw a NullPointerException and not a
     * RuntimeException.
     */
    public ResultEntry withDescriptionOptions(Object... params) {

        setDescription(localize(getDescription(), params));
        return this;
    }

    /**
     * These with...Options methods format fields of the Result in place, so a Result must be
     * present first. Calling one twice formats the text a second time.
     */
    public ResultEntry withMessageOptions(Object... params) {
        getResult().setMessage(localize(getResult().getMessage(), params));
        return this;
    }

    public ResultEntry withAptSummaryMessageOptions(Object... params) {
        getResult().setAptSummaryMessage(localize(getResult().getAptSummaryMessage(), params));
        return this;
    }

    public ResultEntry withAptDetailMessageOptions(Object... params) {
        getResult().setAptDetailMessage(localize(getResult().getAptDetailMessage(), params));
        return this;
    }

    public ResultEntry withCorrectiveActionOptions(Object... params) {
        getResult().setCorrectiveAction(localize(getResult().getCorrectiveAction(), params));
        return this;
    }

    public ResultEntry withAffectedObjects(Collection<AffectedObject> affectedObjects) {
        getResult().setAffectedObjects(affectedObjects);
        return this;
    }

    public ResultEntry withAffectedCommonResources(Collection<AffectedCommonResource> affectedResources) {
        getResult().setAffectedCommonResources(affectedResources);
        return this;
    }

    /**
     * This wraps the single resource in a one-element fixed-size list, which replaces any
     * resources set before.
     */
    public ResultEntry withAffectedCommonResources(AffectedCommonResource affectedResource) {
        getResult().setAffectedCommonResources(Arrays.asList(new AffectedCommonResource[] { affectedResource }));
        return this;
    }

    public ResultEntry withSupportedVersions(Collection<CDOTVersion> supportedVersions) {
        getResult().setSupportedVersions(supportedVersions);
        return this;
    }

    public ResultEntry withUnsupportedVersions(Collection<CDOTVersion> unSupportedVersions) {
        getResult().setUnSupportedVersions(unSupportedVersions);
        return this;
    }

    public ResultEntry withAuditOption(boolean audit) {
        setToBeAudited(audit);
        return this;
    }

    public ResultEntry withOperation(ResultEntryOperation operation) {
        setOperation(operation);
        return this;
    }

    /**
     * The message is run through String.format with the params. For example, "%d volumes" with 3
     * gives "3 volumes". A bad specifier or a wrong argument type is logged and rethrown as a
     * RuntimeException. In the log text each "%" in the message is doubled to "%%".
     */
    private String localize(String message, Object... params) {

        String substitutedLocalizedMessage = null;
        try {

            substitutedLocalizedMessage = String.format(message, params);
        } catch (IllegalFormatException e) {
            LOGGER.debug(
                    "Exception while formatting " + message.replaceAll("%", "%%") + " " + params
                            + " : "
                            + e.getLocalizedMessage(), e);
            throw new RuntimeException(
                    "Exception while formatting " + message.replaceAll("%", "%%") + " " + params
                            + " : "
                            + e.getLocalizedMessage(), e);
        }

        return substitutedLocalizedMessage;
    }

    /**
     * Sets time stamp of this entry
     * 
     * @param timeStamp time stamp in milliseconds since epoch
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * returns time stamp of this entry
     * 
     * @return timeStamp time stamp in milliseconds of last update since epoch
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Gets current step of the operation flow
     * 
     * @return current step of operation
     */
    public OperationStep getCurrentStep() {
        return currentStep;
    }

    /**
     * Sets current step of the operation flow
     * 
     * @param currentStep current step
     */
    public void setCurrentStep(OperationStep currentStep) {
        this.currentStep = currentStep;
    }

    /**
     * Tags this result entry as to be audited
     * 
     * @param audit boolean to denote whether to audit this result or not
     */
    public void setToBeAudited(boolean audit) {
        this.audit = audit;
    }

    /**
     * Returns true if this job result entry has to be audited
     * 
     * @return true if this job result entry has to be audited
     */
    public boolean isToBeAudited() {
        return audit;
    }

    /**
     * Update result.
     *
     * @param result the new result
     */
    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Returns object containing status code, outcome, possible error message and affected objects.
     * 
     * @return result details.
     */
    public Result getResult() {
        return result;
    }

    /**
     * set description. Assumes localized input
     *
     * @param description description of this result.
     */

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns description of this result entry.
     * 
     * @return description of the entry.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets area of operation
     *
     * @param area area of operation
     */
    public void setArea(OperationArea area) {
        this.area = area;
    }

    /**
     * Gets area of operation
     *
     * @return area of operation
     */
    public OperationArea getArea() {
        return area;
    }

    /**
     * Sets operation type
     * 
     * @param operation supported operation type
     */
    public void setOperation(ResultEntryOperation operation) {
        this.operation = operation;
    }

    /**
     * Returns operation type
     * 
     * @return ResultEntryOperation supported operation type.
     */

    public ResultEntryOperation getOperation() {
        return operation;
    }

    /**
     * Gets the unique id of this result entry.
     *
     * @return result id
     */
    public UUID getResultId() {
        return resultId;
    }

    /**
     * Sets the unique id of this result entry.
     *
     * @param resultId the result id to set
     */
    public void setResultId(UUID resultId) {
        this.resultId = resultId;
    }

    /**
     * Gets the resources count from AffectedCommonResources.
     *
     * @return the resourcesCount
     */
    public Integer getResourcesCount() {
        // An explicitly set count takes precedence. Otherwise the count is the size of the
        // result's affected common resources, with null or empty giving 0. With no explicit count,
        // a null result throws a NullPointerException.
        Integer count = resourcesCount;
        if (count == null) {
            if (CollectionUtils.isEmpty(result.getAffectedCommonResources()))
                count = 0;
            else
                count = result.getAffectedCommonResources().size();
        }
        return count;
    }

    /**
     * Sets the resourcesCount.
     *
     * @param resourcesCount the resourcesCount to set
     */
    public void setResourcesCount(Integer resourcesCount) {
        this.resourcesCount = resourcesCount;
    }

    /**
     * Gets business entities count from result
     *
     * @return business entities count.
     */
    public Integer getObjectsCount() {
        // This follows the same rule as getResourcesCount, using the affected objects instead. An
        // explicit count of 0 is returned as 0 and is not recomputed.
        Integer count = objectsCount;
        if (count == null) {
            if (CollectionUtils.isEmpty(result.getAffectedObjects()))
                count = 0;
            else
                count = result.getAffectedObjects().size();
        }
        return count;
    }

    /**
     * Sets affected objects count.
     *
     * @param objectsCount the objectsCount to set
     */
    public void setObjectsCount(Integer objectsCount) {
        this.objectsCount = objectsCount;
    }
}
