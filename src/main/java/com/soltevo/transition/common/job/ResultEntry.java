/*
 * Records the outcome of one operation step: a description, a Result holding messages and affected
 * items, an operation area, an audit flag and optional counts. An entry is built through a
 * constructor and then refined with the chainable with... methods, each of which returns this.
 * Some of them fill format placeholders in the description or in one of the Result's message
 * fields through String.format; others attach affected items or version lists. The message methods
 * read and replace text on the held Result in place, so they need a non-null Result. Call each of
 * them once per template, because a second call formats text that has already been substituted.
 * Resource and object counts are either set explicitly or derived from the Result's collections
 * when read.
 */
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

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.collections.CollectionUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ResultEntry represents the result of an operation step.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@XmlRootElement
public class ResultEntry {

    /**
     * Shared by all entries; localize writes its formatting failures here at debug level.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(ResultEntry.class);

    private String description;
    private OperationArea area;
    private ResultEntryOperation operation;
    private Result result;
    private boolean audit;
    private long timeStamp;
    private OperationStep currentStep;
    /**
     * Stays null until setResultId is called; no identifier is generated here.
     */
    private UUID resultId;
    /**
     * A null count means "not set", and the matching getter then derives it from the Result.
     */
    private Integer resourcesCount;
    private Integer objectsCount;

    /**
     * Severity levels with a short prefix code. The prefixes are not unique: ERROR and
     * BLOCKING_ERROR both use "ER", and INFO and OK both use "IN", so a prefix alone cannot tell
     * them apart.
     */
    public enum Type {
        DEBUG("DB"), INFO("IN"), SERIOUS_WARNING("WR"), WARNING("NT"), ERROR("ER"), BLOCKING_ERROR("ER"), OK("IN"), NEW_STEP("NS");
        private String prefix;

        private Type(String prefix) {
            this.setPrefix(prefix);
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getPrefix() {
            return this.prefix;
        }
    }

    /**
     * Creates an empty result entry.
     */
    public ResultEntry() {
    }

    /**
     * 
     * @param description
     *            description format string, options can be set later with
     *            withDescriptionOptions(...)
     * @param resultDetails
     *            result details
     * @param area
     *            operation area, GENERIC when null
     * @param operation
     *            result entry operation
     */
    public ResultEntry(final String description, final Result resultDetails, final OperationArea area, final ResultEntryOperation operation) {
        // Audit starts off; the flag can be enabled later with withAuditOption.
        this(description, resultDetails, false, area, operation);
    }

    public ResultEntry(final String description, final Result resultDetails, final OperationArea area) {
        // No operation is recorded and audit is off.
        this(description, resultDetails, false, area, null);
    }

    public ResultEntry(final String description, final Result resultDetails) {
        // Generic area, no operation.
        this(description, resultDetails, false, null, null);
    }

    // Shared by the public constructors
    private ResultEntry(final String description, final Result resultDetails, boolean audit, final OperationArea area,
            final ResultEntryOperation operation) {
        // The description is kept as a format template, and its placeholders remain until
        // withDescriptionOptions substitutes them.
        this.description = description;
        this.result = resultDetails;
        this.audit = audit;
        this.operation = operation;
        // falls back to the generic area when none is given
        if (area != null) {
            this.area = area;
        } else {
            this.area = OperationArea.GENERIC;
        }
    }

    /**
     * Formats the current description with params. For example, "Volume %s has %d LUNs" with
     * ("vol1", 3) becomes "Volume vol1 has 3 LUNs". Extra params are ignored by String.format,
     * while missing or mistyped ones make localize throw.
     */
    public ResultEntry withDescriptionOptions(Object... params) {
        setDescription(localize(getDescription(), params));
        return this;
    }

    /**
     * Rewrites the message stored on the held Result, so any other holder of the same Result sees
     * the substituted text.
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

    /**
     * Replaces the affected-object collection rather than adding to it, and getObjectsCount then
     * reports its size unless objectsCount was set explicitly.
     */
    public ResultEntry withAffectedObjects(Collection<AffectedObject> affectedObjects) {
        getResult().setAffectedObjects(affectedObjects);
        return this;
    }

    public ResultEntry withAffectedCommonResources(Collection<AffectedCommonResource> affectedResources) {
        getResult().setAffectedCommonResources(affectedResources);
        return this;
    }
    
    /**
     * Delegates to withAffectedCommonResources, so both names set the same collection on the
     * Result.
     */
    public ResultEntry with7ModeAffectedResources(Collection<AffectedCommonResource> affectedResources) {
        return withAffectedCommonResources(affectedResources);
    }

    /**
     * Wraps the single resource in a fixed-size list from Arrays.asList. A null argument therefore
     * gives a one-element list holding null, which getResourcesCount counts as 1.
     */
    public ResultEntry withAffectedCommonResources(AffectedCommonResource affectedResource) {
        getResult().setAffectedCommonResources(Arrays.asList(affectedResource));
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
     * Does only String.format substitution of params into message. An IllegalFormatException is
     * logged at debug level and rethrown as an unchecked RuntimeException that keeps the cause, so
     * a bad template stops the builder chain. A null message makes String.format throw
     * NullPointerException, which is not caught here.
     */
    private String localize(String message, Object... params) {
        String substitutedLocalizedMessage = null;
        try {
            substitutedLocalizedMessage = String.format(message, params);
        } catch (IllegalFormatException e) {
            LOGGER.debug("Exception while formatting " + message.replaceAll("%", "%%") + " " + params + " : "
                    + e.getLocalizedMessage(), e);
            throw new RuntimeException("Exception while formatting " + message.replaceAll("%", "%%") + " " + params + " : "
                    + e.getLocalizedMessage(), e);
        }
        return substitutedLocalizedMessage;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public OperationStep getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(OperationStep currentStep) {
        this.currentStep = currentStep;
    }

    /**
     * 
     * @param audit
     *            true if audit is required
     */
    public void setToBeAudited(boolean audit) {
        this.audit = audit;
    }

    /**
     * 
     * @return true if audit is required
     */
    public boolean isToBeAudited() {
        return this.audit;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return this.result;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setArea(OperationArea area) {
        this.area = area;
    }

    /**
     * @return operation area
     */
    public OperationArea getArea() {
        return this.area;
    }

    /**
     * Reads from the current area, so that area must be non-null. The constructors ensure this by
     * falling back to GENERIC, but setArea accepts null.
     */
    public String getAreaDescriptiveString() {
        return area.getOperationArea();
    }

    public void setAreaDescriptiveString(final String desc) {
        // derived from the area; the given value is ignored
    }

    public void setOperation(ResultEntryOperation operation) {
        this.operation = operation;
    }

    public ResultEntryOperation getOperation() {
        return this.operation;
    }

    public UUID getResultId() {
        return this.resultId;
    }

    public void setResultId(UUID resultId) {
        this.resultId = resultId;

    }

    /**
     * @return the resourcesCount, or the number of affected common resources
     *         when it is not set
     */
    public Integer getResourcesCount() {
        // An explicit count wins: after setResourcesCount(10), the result is 10 whatever the
        // Result holds. When the count is unset and three resources are attached, the result is 3,
        // and a null or empty collection gives 0. The held Result must be non-null on this path.
        Integer count = this.resourcesCount;
        if (count == null) {
            if (CollectionUtils.isEmpty(result.getAffectedCommonResources())) {
                count = 0;
            }
            else {
                count = result.getAffectedCommonResources().size();
            }
        }
        return count;
    }

    /**
     * @param resourcesCount
     *            the resourcesCount to set
     */
    public void setResourcesCount(Integer resourcesCount) {
        // Passing null switches back to deriving the count from the Result's affected common
        // resources.
        this.resourcesCount = resourcesCount;
    }

    /**
     * @return the objectsCount, or the number of affected objects when it is
     *         not set
     */
    public Integer getObjectsCount() {
        // Follows the same rule as getResourcesCount, but over affected objects. For example, with
        // no count set and two objects attached, the result is 2.
        Integer count = this.objectsCount;
        if (count == null) {
            if (CollectionUtils.isEmpty(result.getAffectedObjects())) {
                count = 0;
            }
            else {
                count = result.getAffectedObjects().size();
            }
        }
        return count;
    }

    /**
     * @param objectsCount
     *            the objectsCount to set
     */
    public void setObjectsCount(Integer objectsCount) {
        // Passing null switches back to deriving the count from the Result's affected objects.
        this.objectsCount = objectsCount;
    }
}
