/*
 * Holds one result entry as a mutable bean that is filled field by field. Each field has a setter
 * that carries the element name and wire type, a plain getter, and a fluent with-method that sets
 * the same field and returns this, so calls can be chained. List fields also get a varargs
 * with-method that copies the given values into a fresh ArrayList. No setter validates, trims or
 * defaults anything, and every field starts as null until it is set. equals and hashCode cover the
 * same fields, so instances can be set members or map keys.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Internable;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * This maps to the "result" element. The list fields hold nested typed elements: affected-object
 * and message-tag arrays, plus the affected-resource array defined alongside this class.
 */
@Typedef("result")
public class Result implements Serializable {

    /**
     * A fixed value lets Java serialization read streams written before compatible field changes;
     * changing it makes older streams fail with InvalidClassException. Serializing a Result also
     * needs every held list and its elements to be serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a reference type, so null means unset. A list field may hold the caller's own
     * list or a private copy, depending on which method stored it.
     */
    private List<AffectedObject> affectedObjects;
    private List<AffectedResource> affectedResources;
    private String correctiveAction;
    private String currentStep;
    private String description;
    private String message;
    private String messageCode;
    private List<MessageTag> messageTags;
    private String messageType;
    private List<String> miscTags;
    private String operation;
    private String sessionName;
    private List<String> supportedVersions;
    private Long timeStampMillis;
    private List<String> unsupportedVersions;
    /**
     * The four flags are boxed Boolean, so each has three states: true, false and unset (null).
     */
    private Boolean acknowledgable;
    private Boolean acknowledged;
    private Boolean ignorable;
    private Boolean ignored;
    private String messageOnAcknowledge;
    private String messageOnIgnore;
    private String objectType;
    /**
     * The counts are boxed Long, so null, not zero, marks a count that was never set.
     */
    private Long objectsCount;
    private Long resourcesCount;
    private String resultentryId;

    /**
     * The element and type annotations for each field sit only on its setter; the getter and
     * with-methods carry none.
     */
    @Element("affected-objects")
    @Type("affected-object[]")
    public void setAffectedObjects(final List<AffectedObject> affectedObjects) {
        // The reference is stored as given. Null clears the field, and an empty list still differs
        // from null in equals: an empty list against null compares unequal.
        this.affectedObjects = affectedObjects;
    }

    public List<AffectedObject> getAffectedObjects() {
        // Returns the stored list itself, so edits made through it change this Result and its hash
        // code.
        return this.affectedObjects;
    }

    /**
     * Same effect as the setter but returns this, e.g. new
     * Result().withMessage(m).withAffectedObjects(list) sets both fields on one object.
     */
    public Result withAffectedObjects(final List<AffectedObject> affectedObjects) {
        this.affectedObjects = affectedObjects;
        return this;
    }

    /**
     * With no arguments this stores a new empty list rather than null. The List overload below
     * stores the reference it is given instead of copying it.
     */
    public Result withAffectedObjects(final AffectedObject... affectedObjects) {
        // Arrays.asList wraps the varargs array and the ArrayList constructor copies it, so the
        // stored list can grow and is detached from the array. For example, withAffectedObjects(a,
        // b) stores [a, b], and later writes to the caller's array do not show up in it. An
        // explicit null array throws NullPointerException.
        this.affectedObjects = new ArrayList<AffectedObject>(Arrays.asList(affectedObjects));
        return this;
    }

    @Element("affected-resources")
    @Type("affected-resource[]")
    public void setAffectedResources(final List<AffectedResource> affectedResources) {
        this.affectedResources = affectedResources;
    }

    public List<AffectedResource> getAffectedResources() {
        return this.affectedResources;
    }

    /**
     * This keeps the caller's list, so the caller and this Result share one mutable list.
     */
    public Result withAffectedResources(final List<AffectedResource> affectedResources) {
        this.affectedResources = affectedResources;
        return this;
    }

    public Result withAffectedResources(final AffectedResource... affectedResources) {
        // Unlike the List overload, this copies, so changes to the caller's array after the call
        // do not reach the stored list.
        this.affectedResources = new ArrayList<AffectedResource>(Arrays.asList(affectedResources));
        return this;
    }

    /**
     * String fields are stored unchanged, with no trimming or length check, and an empty string
     * stays distinct from null in equals.
     */
    @Element("corrective-action")
    @Type("string")
    public void setCorrectiveAction(final String correctiveAction) {
        this.correctiveAction = correctiveAction;
    }

    public String getCorrectiveAction() {
        return this.correctiveAction;
    }

    public Result withCorrectiveAction(final String correctiveAction) {
        this.correctiveAction = correctiveAction;
        return this;
    }

    @Element("current-step")
    @Type("string")
    public void setCurrentStep(final String currentStep) {
        this.currentStep = currentStep;
    }

    public String getCurrentStep() {
        return this.currentStep;
    }

    public Result withCurrentStep(final String currentStep) {
        this.currentStep = currentStep;
        return this;
    }

    @Element("description")
    @Type("string")
    public void setDescription(final String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public Result withDescription(final String description) {
        this.description = description;
        return this;
    }

    @Element("message")
    @Type("string")
    public void setMessage(final String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public Result withMessage(final String message) {
        this.message = message;
        return this;
    }

    @Element("message-code")
    @Type("string")
    public void setMessageCode(final String messageCode) {
        this.messageCode = messageCode;
    }

    public String getMessageCode() {
        return this.messageCode;
    }

    public Result withMessageCode(final String messageCode) {
        this.messageCode = messageCode;
        return this;
    }

    /**
     * Elements keep their list order, and that order matters to equals and hashCode.
     */
    @Element("message-tags")
    @Type("message-tag[]")
    public void setMessageTags(final List<MessageTag> messageTags) {
        this.messageTags = messageTags;
    }

    public List<MessageTag> getMessageTags() {
        return this.messageTags;
    }

    public Result withMessageTags(final List<MessageTag> messageTags) {
        this.messageTags = messageTags;
        return this;
    }

    /**
     * Copies like the other varargs overloads; withMessageTags() with no arguments leaves an empty
     * list, not null.
     */
    public Result withMessageTags(final MessageTag... messageTags) {
        this.messageTags = new ArrayList<MessageTag>(Arrays.asList(messageTags));
        return this;
    }

    /**
     * Only message-type is Internable in Result. Treat its value as a shared string and compare it
     * by value.
     */
    @Element("message-type")
    @Type("string")
    @Internable
    public void setMessageType(final String messageType) {
        this.messageType = messageType;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public Result withMessageType(final String messageType) {
        this.messageType = messageType;
        return this;
    }

    /**
     * A string[] element maps to List<String>; duplicates are kept, and order counts in equals, so
     * [a, b] and [b, a] differ.
     */
    @Element("misc-tags")
    @Type("string[]")
    public void setMiscTags(final List<String> miscTags) {
        this.miscTags = miscTags;
    }

    public List<String> getMiscTags() {
        return this.miscTags;
    }

    public Result withMiscTags(final List<String> miscTags) {
        this.miscTags = miscTags;
        return this;
    }

    public Result withMiscTags(final String... miscTags) {
        this.miscTags = new ArrayList<String>(Arrays.asList(miscTags));
        return this;
    }

    @Element("operation")
    @Type("string")
    public void setOperation(final String operation) {
        this.operation = operation;
    }

    public String getOperation() {
        return this.operation;
    }

    public Result withOperation(final String operation) {
        this.operation = operation;
        return this;
    }

    @Element("session-name")
    @Type("string")
    public void setSessionName(final String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    public Result withSessionName(final String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    /**
     * Nothing keeps the supported and unsupported version lists apart, so the same version string
     * may appear in both.
     */
    @Element("supported-versions")
    @Type("string[]")
    public void setSupportedVersions(final List<String> supportedVersions) {
        this.supportedVersions = supportedVersions;
    }

    public List<String> getSupportedVersions() {
        return this.supportedVersions;
    }

    public Result withSupportedVersions(final List<String> supportedVersions) {
        this.supportedVersions = supportedVersions;
        return this;
    }

    public Result withSupportedVersions(final String... supportedVersions) {
        this.supportedVersions = new ArrayList<String>(Arrays.asList(supportedVersions));
        return this;
    }

    /**
     * The wire type is "integer" but the field is a Long, so values above the int range still fit.
     * Null means the element was absent, which is distinct from zero.
     */
    @Element("time-stamp-millis")
    @Type("integer")
    public void setTimeStampMillis(final Long timeStampMillis) {
        this.timeStampMillis = timeStampMillis;
    }

    /**
     * Returns the boxed value; assigning it to a long when it is unset throws
     * NullPointerException.
     */
    public Long getTimeStampMillis() {
        return this.timeStampMillis;
    }

    public Result withTimeStampMillis(final Long timeStampMillis) {
        this.timeStampMillis = timeStampMillis;
        return this;
    }

    @Element("unsupported-versions")
    @Type("string[]")
    public void setUnsupportedVersions(final List<String> unsupportedVersions) {
        this.unsupportedVersions = unsupportedVersions;
    }

    public List<String> getUnsupportedVersions() {
        return this.unsupportedVersions;
    }

    public Result withUnsupportedVersions(final List<String> unsupportedVersions) {
        this.unsupportedVersions = unsupportedVersions;
        return this;
    }

    public Result withUnsupportedVersions(final String... unsupportedVersions) {
        this.unsupportedVersions = new ArrayList<String>(Arrays.asList(unsupportedVersions));
        return this;
    }

    /**
     * Whether the user can acknowledge this result.
     */
    @Element("acknowledgable")
    @Type("bool")
    @Optional
    public void setAcknowledgable(Boolean acknowledgable) {
        this.acknowledgable = acknowledgable;
    }

    /**
     * Returns Boolean, not boolean, so an unset flag comes back as null, and a test such as if
     * (r.isAcknowledgable()) then throws NullPointerException.
     */
    public Boolean isAcknowledgable() {
        return this.acknowledgable;
    }

    public Result withAcknowledgable(Boolean acknowledgable) {
        this.acknowledgable = acknowledgable;
        return this;
    }

    /**
     * Whether the user has acknowledged this result.
     */
    @Element("acknowledged")
    @Type("bool")
    @Optional
    public void setAcknowledged(Boolean acknowledged) {
        // Nothing ties this flag to acknowledgable: acknowledged can be true while acknowledgable
        // is false or null. The same holds for ignored and ignorable.
        this.acknowledged = acknowledged;
    }

    public Boolean isAcknowledged() {
        return this.acknowledged;
    }

    public Result withAcknowledged(Boolean acknowledged) {
        this.acknowledged = acknowledged;
        return this;
    }

    /**
     * Whether the user can choose to ignore this result.
     */
    @Element("ignorable")
    @Type("bool")
    @Optional
    public void setIgnorable(Boolean ignorable) {
        this.ignorable = ignorable;
    }

    public Boolean isIgnorable() {
        return this.ignorable;
    }

    public Result withIgnorable(Boolean ignorable) {
        this.ignorable = ignorable;
        return this;
    }

    /**
     * Whether the user has chosen to ignore this result.
     */
    @Element("ignored")
    @Type("bool")
    @Optional
    public void setIgnored(Boolean ignored) {
        this.ignored = ignored;
    }

    public Boolean isIgnored() {
        return this.ignored;
    }

    public Result withIgnored(Boolean ignored) {
        this.ignored = ignored;
        return this;
    }

    /**
     * Message shown once the result is acknowledged.
     */
    @Element("message-on-acknowledge")
    @Type("string")
    @Optional
    public void setMessageOnAcknowledge(String messageOnAcknowledge) {
        this.messageOnAcknowledge = messageOnAcknowledge;
    }

    public String getMessageOnAcknowledge() {
        return this.messageOnAcknowledge;
    }

    public Result withMessageOnAcknowledge(String messageOnAcknowledge) {
        this.messageOnAcknowledge = messageOnAcknowledge;
        return this;
    }

    /**
     * Message shown once the result is ignored.
     */
    @Element("message-on-ignore")
    @Type("string")
    @Optional
    public void setMessageOnIgnore(String messageOnIgnore) {
        this.messageOnIgnore = messageOnIgnore;
    }

    public String getMessageOnIgnore() {
        return this.messageOnIgnore;
    }

    public Result withMessageOnIgnore(String messageOnIgnore) {
        this.messageOnIgnore = messageOnIgnore;
        return this;
    }

    /**
     * Readable type of the affected objects or resources.
     */
    @Element("object-type")
    @Type("string")
    @Optional
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectType() {
        return this.objectType;
    }

    public Result withObjectType(String objectType) {
        this.objectType = objectType;
        return this;
    }

    /**
     * Number of affected objects, read with transition-session-resultentry-objects-iter-*.
     */
    @Element("objects-count")
    @Type("integer")
    @Optional
    public void setObjectsCount(Long objectsCount) {
        // Nothing ties this count to the size of affectedObjects. The two are set separately and
        // may differ, e.g. a count of 5 with a null list.
        this.objectsCount = objectsCount;
    }

    public Long getObjectsCount() {
        return this.objectsCount;
    }

    public Result withObjectsCount(Long objectsCount) {
        this.objectsCount = objectsCount;
        return this;
    }

    /**
     * Number of affected resources, read with transition-session-resultentry-resources-iter-*.
     */
    @Element("resources-count")
    @Type("integer")
    @Optional
    public void setResourcesCount(Long resourcesCount) {
        // Set independently of affectedResources, just like objectsCount and affectedObjects.
        this.resourcesCount = resourcesCount;
    }

    public Long getResourcesCount() {
        return this.resourcesCount;
    }

    public Result withResourcesCount(Long resourcesCount) {
        this.resourcesCount = resourcesCount;
        return this;
    }

    /**
     * Id of this result entry inside its job.
     */
    @Element("resultentry-id")
    @Type("string")
    @Optional
    public void setResultentryId(String resultentryId) {
        // Stored as given, with no check of its format or uniqueness.
        this.resultentryId = resultentryId;
    }

    public String getResultentryId() {
        return this.resultentryId;
    }

    public Result withResultentryId(String resultentryId) {
        this.resultentryId = resultentryId;
        return this;
    }

    /**
     * Every field is compared, including timeStampMillis. Two results that differ only in their
     * timestamps are therefore not equal, so deduplicating by equals keeps both.
     */
    @Override
    public boolean equals(final Object obj) {
        // Identity shortcut: a Result equals itself without any field comparison.
        if (obj == this) {
            return true;
        }
        // instanceof also rejects null, and it lets a subclass instance compare equal to a Result
        // with the same field values.
        if (!(obj instanceof Result)) {
            return false;
        }
        // Each append compares one pair with equals. Two nulls count as equal and one null as
        // unequal. After the first mismatch, the remaining appends skip their comparisons.
        final Result that = (Result) obj;
        // Nested lists are compared element by element and in order, through each element's own
        // equals. AffectedResource defines one, and AffectedObject and MessageTag need matching
        // equals and hashCode for this to compare by value.
        return new EqualsBuilder().append(this.affectedObjects, that.affectedObjects)
                .append(this.affectedResources, that.affectedResources)
                .append(this.correctiveAction, that.correctiveAction).append(this.currentStep, that.currentStep)
                .append(this.description, that.description).append(this.message, that.message)
                .append(this.messageCode, that.messageCode).append(this.messageTags, that.messageTags)
                .append(this.messageType, that.messageType).append(this.miscTags, that.miscTags)
                .append(this.operation, that.operation).append(this.sessionName, that.sessionName)
                .append(this.supportedVersions, that.supportedVersions)
                .append(this.timeStampMillis, that.timeStampMillis)
                .append(this.unsupportedVersions, that.unsupportedVersions).append(this.acknowledgable, that.acknowledgable).append(this.acknowledged, that.acknowledged).append(this.ignorable, that.ignorable).append(this.ignored, that.ignored).append(this.messageOnAcknowledge, that.messageOnAcknowledge).append(this.messageOnIgnore, that.messageOnIgnore).append(this.objectType, that.objectType).append(this.objectsCount, that.objectsCount).append(this.resourcesCount, that.resourcesCount).append(this.resultentryId, that.resultentryId).isEquals();
    }

    /**
     * This must append the same fields as equals so that equal results hash alike. Editing any
     * held list after insertion into a HashSet or HashMap makes the entry unreachable.
     */
    @Override
    public int hashCode() {
        // HashCodeBuilder starts at 17 and, for each field in turn, multiplies by 37 and adds that
        // field's hashCode, with 0 for null. So a Result with every field unset hashes to 17 times
        // 37 once per field, wrapping in int arithmetic. Lists contribute List.hashCode, which
        // depends on element order.
        return new HashCodeBuilder().append(this.affectedObjects).append(this.affectedResources)
                .append(this.correctiveAction).append(this.currentStep).append(this.description).append(this.message)
                .append(this.messageCode).append(this.messageTags).append(this.messageType).append(this.miscTags)
                .append(this.operation).append(this.sessionName).append(this.supportedVersions)
                .append(this.timeStampMillis).append(this.unsupportedVersions).append(this.acknowledgable).append(this.acknowledged).append(this.ignorable).append(this.ignored).append(this.messageOnAcknowledge).append(this.messageOnIgnore).append(this.objectType).append(this.objectsCount).append(this.resourcesCount).append(this.resultentryId).toHashCode();
    }

}
