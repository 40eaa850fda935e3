/*
 * Holds the description of one resource as a mutable bean: location strings (aggregate, volume,
 * qtree, lun, vfiler, container, node), controller name and address, resource names and type,
 * nested affected and sub-affected object lists, and an optional error code and message. Each
 * property has three accessors that share one field: an annotated setter, a plain getter, and a
 * with-method that assigns and returns this so calls chain on one instance. Equality and hashing
 * cover all sixteen instance fields, so an instance acts as a value in sets and maps as long as it
 * is not changed while stored there.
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

@Typedef("affected-resource")
public class AffectedResource implements Serializable {

    /**
     * Fixed stream identifier for Java serialization. A new field must also be added by hand to
     * both equals and hashCode, because each lists every field explicitly.
     */
    private static final long serialVersionUID = 1L;

    private String aggregate;
    private String controllerIpaddress;
    private String controllerName;
    private String lun;
    private String qtree;
    /**
     * The setter and the list with-method store the caller's list itself, not a copy, so later
     * changes to that list show up here and alter the results of equals and hashCode.
     */
    private List<String> resourceNames;
    private String resourceType;
    private String vfiler;
    private String volume;
    private List<AffectedObject> affectedObjects;
    private String container;
    /**
     * Boxed so that null can mean no error was reported; a primitive long would default to 0 and
     * could not be told apart from a real code of 0.
     */
    private Long errorCode;
    private String errorMessage;
    private String nodeName;
    private List<SubAffectedObject> subAffectedObjects;
    private String type;

    /**
     * The annotations sit only on the setter; the getter and with-method of each property carry
     * none and read or write the same field.
     */
    @Element("aggregate")
    @Type("string")
    public void setAggregate(final String aggregate) {
        this.aggregate = aggregate;
    }

    public String getAggregate() {
        return this.aggregate;
    }

    /**
     * Assigns and returns this rather than a new instance, so new
     * AffectedResource().withVolume("v1").withLun("l1") fills a single object in place.
     */
    public AffectedResource withAggregate(final String aggregate) {
        this.aggregate = aggregate;
        return this;
    }

    @Element("controller-ipaddress")
    @Type("string")
    public void setControllerIpaddress(final String controllerIpaddress) {
        this.controllerIpaddress = controllerIpaddress;
    }

    public String getControllerIpaddress() {
        return this.controllerIpaddress;
    }

    public AffectedResource withControllerIpaddress(final String controllerIpaddress) {
        this.controllerIpaddress = controllerIpaddress;
        return this;
    }

    @Element("controller-name")
    @Type("string")
    public void setControllerName(final String controllerName) {
        this.controllerName = controllerName;
    }

    public String getControllerName() {
        return this.controllerName;
    }

    public AffectedResource withControllerName(final String controllerName) {
        this.controllerName = controllerName;
        return this;
    }

    @Element("lun")
    @Type("string")
    public void setLun(final String lun) {
        this.lun = lun;
    }

    public String getLun() {
        return this.lun;
    }

    public AffectedResource withLun(final String lun) {
        this.lun = lun;
        return this;
    }

    @Element("qtree")
    @Type("string")
    public void setQtree(final String qtree) {
        this.qtree = qtree;
    }

    public String getQtree() {
        return this.qtree;
    }

    public AffectedResource withQtree(final String qtree) {
        this.qtree = qtree;
        return this;
    }

    @Element("resource-names")
    @Type("string[]")
    public void setResourceNames(final List<String> resourceNames) {
        this.resourceNames = resourceNames;
    }

    public List<String> getResourceNames() {
        return this.resourceNames;
    }

    /**
     * Unlike the varargs overload, keeps the given list object as is, so a null or unmodifiable
     * list is stored unchanged.
     */
    public AffectedResource withResourceNames(final List<String> resourceNames) {
        this.resourceNames = resourceNames;
        return this;
    }

    /**
     * Copies the varargs array into a new ArrayList, so the stored list is resizable and
     * independent of the array. With no arguments it stores an empty list; a null array makes
     * Arrays.asList throw NullPointerException.
     */
    public AffectedResource withResourceNames(final String... resourceNames) {
        this.resourceNames = new ArrayList<String>(Arrays.asList(resourceNames));
        return this;
    }

    @Element("resource-type")
    @Type("string")
    @Internable
    public void setResourceType(final String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    public AffectedResource withResourceType(final String resourceType) {
        this.resourceType = resourceType;
        return this;
    }

    @Element("vfiler")
    @Type("string")
    public void setVfiler(final String vfiler) {
        this.vfiler = vfiler;
    }

    public String getVfiler() {
        return this.vfiler;
    }

    public AffectedResource withVfiler(final String vfiler) {
        this.vfiler = vfiler;
        return this;
    }

    @Element("volume")
    @Type("string")
    public void setVolume(final String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return this.volume;
    }

    public AffectedResource withVolume(final String volume) {
        this.volume = volume;
        return this;
    }

    /**
     * Objects of the resource that are affected.
     */
    @Element("affected-objects")
    @Type("affected-object[]")
    @Optional
    public void setAffectedObjects(List<AffectedObject> affectedObjects) {
        this.affectedObjects = affectedObjects;
    }

    public List<AffectedObject> getAffectedObjects() {
        return this.affectedObjects;
    }

    public AffectedResource withAffectedObjects(List<AffectedObject> affectedObjects) {
        this.affectedObjects = affectedObjects;
        return this;
    }

    public AffectedResource withAffectedObjects(AffectedObject... affectedObjects) {
        // Same copying rule as the string varargs overload: the given elements land in a fresh
        // ArrayList in argument order.
        this.affectedObjects = new ArrayList<AffectedObject>(Arrays.asList(affectedObjects));
        return this;
    }

    /**
     * vFiler unit (7-Mode) or SVM (cluster) holding the resource.
     */
    @Element("container")
    @Type("string")
    @Optional
    public void setContainer(String container) {
        this.container = container;
    }

    public String getContainer() {
        return this.container;
    }

    public AffectedResource withContainer(String container) {
        this.container = container;
        return this;
    }

    /**
     * Code of the error reported for the resource, if any.
     */
    @Element("error-code")
    @Type("integer")
    @Optional
    public void setErrorCode(Long errorCode) {
        this.errorCode = errorCode;
    }

    public Long getErrorCode() {
        return this.errorCode;
    }

    public AffectedResource withErrorCode(Long errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    /**
     * Message of the error reported for the resource, if any.
     */
    @Element("error-message")
    @Type("string")
    @Optional
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public AffectedResource withErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    /**
     * Node the resource belongs to.
     */
    @Element("node-name")
    @Type("string")
    @Optional
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeName() {
        return this.nodeName;
    }

    public AffectedResource withNodeName(String nodeName) {
        this.nodeName = nodeName;
        return this;
    }

    /**
     * Name/value details of the resource.
     */
    @Element("sub-affected-objects")
    @Type("sub-affected-object[]")
    @Optional
    public void setSubAffectedObjects(List<SubAffectedObject> subAffectedObjects) {
        this.subAffectedObjects = subAffectedObjects;
    }

    public List<SubAffectedObject> getSubAffectedObjects() {
        return this.subAffectedObjects;
    }

    public AffectedResource withSubAffectedObjects(List<SubAffectedObject> subAffectedObjects) {
        this.subAffectedObjects = subAffectedObjects;
        return this;
    }

    public AffectedResource withSubAffectedObjects(SubAffectedObject... subAffectedObjects) {
        // Fresh ArrayList again, so adding to the stored list later does not touch the caller's
        // array.
        this.subAffectedObjects = new ArrayList<SubAffectedObject>(Arrays.asList(subAffectedObjects));
        return this;
    }

    /**
     * Kind of system holding the resource ("7-Mode" or "cluster").
     */
    @Element("type")
    @Type("string")
    @Optional
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public AffectedResource withType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public boolean equals(final Object obj) {
        // The identity check returns early and skips the field-by-field comparison.
        if (obj == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false; instances of subclasses
        // pass this check as well.
        if (!(obj instanceof AffectedResource)) {
            return false;
        }
        final AffectedResource that = (AffectedResource) obj;
        // EqualsBuilder treats two nulls as equal, one null as unequal, and otherwise calls
        // equals. Lists therefore compare element by element in order, so ["a","b"] and ["b","a"]
        // differ. The field order matches hashCode.
        return new EqualsBuilder().append(this.aggregate, that.aggregate)
                .append(this.controllerIpaddress, that.controllerIpaddress)
                .append(this.controllerName, that.controllerName).append(this.lun, that.lun)
                .append(this.qtree, that.qtree).append(this.resourceNames, that.resourceNames)
                .append(this.resourceType, that.resourceType).append(this.vfiler, that.vfiler)
                .append(this.volume, that.volume).append(this.affectedObjects, that.affectedObjects).append(this.container, that.container).append(this.errorCode, that.errorCode).append(this.errorMessage, that.errorMessage).append(this.nodeName, that.nodeName).append(this.subAffectedObjects, that.subAffectedObjects).append(this.type, that.type).isEquals();
    }

    @Override
    public int hashCode() {
        // Feeds the same sixteen fields as equals, in the same order, so equal objects get equal
        // hash codes. A null field adds a fixed contribution instead of throwing.
        return new HashCodeBuilder().append(this.aggregate).append(this.controllerIpaddress).append(this.controllerName)
                .append(this.lun).append(this.qtree).append(this.resourceNames).append(this.resourceType)
                .append(this.vfiler).append(this.volume).append(this.affectedObjects).append(this.container).append(this.errorCode).append(this.errorMessage).append(this.nodeName).append(this.subAffectedObjects).append(this.type).toHashCode();
    }

}
