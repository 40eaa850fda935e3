package com.soltevo.transition.common.util;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Affected resource on a 7-Mode controller or a cluster: the controller (or cluster) it lives on,
 * the optional vFiler/SVM container, node, aggregate, volume, qtree and LUN, the objects affected
 * on it and optional error details. It is a plain bean so job results can be stored as JSON.
 */
public class AffectedCommonResource implements Serializable {

    /**
     * Keep at 1L only while the serialized form stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String controllerName;
    private String controllerIpAddress;
    private String container;
    private OnTapSystemType type;
    private String nodeName;
    private String aggregate;
    private String volume;
    private String qtree;
    private String lun;
    /**
     * 0 while no error has been set.
     */
    private int errorCode;
    private String errorMessage;
    /**
     * Keeps the pairs in insertion order, though equals compares them as a map and ignores that
     * order.
     */
    private LinkedHashMap<String, String> keyValuePair;
    /**
     * Starts as an empty list so addAffectedObject works without a setter call first.
     */
    private List<AffectedObject> affectedObjects = new ArrayList<>();

    public AffectedCommonResource() {
        super();
    }

    public AffectedCommonResource(String controllerName, String controllerIpAddress, OnTapSystemType type) {
        // A null container means the resource sits directly on the controller or cluster.
        this(controllerName, controllerIpAddress, null, type);
    }

    /**
     * A resource inside a vFiler of a 7-Mode controller.
     */
    public AffectedCommonResource(String controllerName, String controllerIpAddress, String vFiler) {
        // Always sets type SEVEN_MODE; use the four-argument constructor for an SVM on a cluster.
        this(controllerName, controllerIpAddress, vFiler, OnTapSystemType.SEVEN_MODE);
    }

    public AffectedCommonResource(String controllerName, String controllerIpAddress, String container,
            OnTapSystemType type) {
        this.controllerName = controllerName;
        this.controllerIpAddress = controllerIpAddress;
        this.container = container;
        this.type = type;
    }

    public String getControllerName() {
        return controllerName;
    }

    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }

    public String getControllerIpAddress() {
        return controllerIpAddress;
    }

    public void setControllerIpAddress(String controllerIpAddress) {
        this.controllerIpAddress = controllerIpAddress;
    }

    /**
     * @return the vFiler (7-Mode) or SVM (cluster) holding the resource, or null
     */
    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public OnTapSystemType getType() {
        return type;
    }

    public void setType(OnTapSystemType type) {
        this.type = type;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getAggregate() {
        return aggregate;
    }

    public void setAggregate(String aggregate) {
        this.aggregate = aggregate;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getQtree() {
        return qtree;
    }

    public void setQtree(String qtree) {
        this.qtree = qtree;
    }

    public String getLun() {
        return lun;
    }

    public void setLun(String lun) {
        this.lun = lun;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public LinkedHashMap<String, String> getKeyValuePair() {
        // Returned and stored as the same map, not copied: changes through either side show in
        // this resource and in its hash code.
        return keyValuePair;
    }

    public void setKeyValuePair(LinkedHashMap<String, String> keyValuePair) {
        this.keyValuePair = keyValuePair;
    }

    public List<AffectedObject> getAffectedObjects() {
        // The live list; adding to it has the same effect as addAffectedObject.
        return affectedObjects;
    }

    /**
     * Copies the given objects into a new list; null gives an empty list.
     */
    public void setAffectedObjects(Collection<AffectedObject> affectedObjects) {
        this.affectedObjects = affectedObjects == null ? new ArrayList<AffectedObject>()
                : new ArrayList<AffectedObject>(affectedObjects);
    }

    public void addAffectedObject(AffectedObject affectedObject) {
        this.affectedObjects.add(affectedObject);
    }

    /**
     * Copies the code and the message of the exception; the exception itself is not kept.
     */
    public void setException(TransitionException e) {
        // A null e throws NullPointerException; a null message clears any earlier message.
        setErrorCode(e.getErrorCode());
        setErrorMessage(e.getMessage());
    }

    /**
     * The with* methods change this instance and return it for chaining; they do not make a copy.
     */
    public AffectedCommonResource withNodeName(String nodeName) {
        setNodeName(nodeName);
        return this;
    }

    public AffectedCommonResource withAggregate(String aggregate) {
        setAggregate(aggregate);
        return this;
    }

    public AffectedCommonResource withVolume(String volume) {
        setVolume(volume);
        return this;
    }

    public AffectedCommonResource withQtree(String qtree) {
        setQtree(qtree);
        return this;
    }

    public AffectedCommonResource withLun(String lun) {
        setLun(lun);
        return this;
    }

    public AffectedCommonResource withErrorCode(int errorCode) {
        setErrorCode(errorCode);
        return this;
    }

    public AffectedCommonResource withErrorMessage(String errorMessage) {
        setErrorMessage(errorMessage);
        return this;
    }

    public AffectedCommonResource withException(TransitionException e) {
        setException(e);
        return this;
    }

    public AffectedCommonResource withKeyValuePair(LinkedHashMap<String, String> keyValuePair) {
        setKeyValuePair(keyValuePair);
        return this;
    }

    public AffectedCommonResource withAffectedObject(AffectedObject affectedObject) {
        addAffectedObject(affectedObject);
        return this;
    }

    public AffectedCommonResource withAffectedObjects(Collection<AffectedObject> affectedObjects) {
        setAffectedObjects(affectedObjects);
        return this;
    }

    @Override
    public int hashCode() {
        // Every field, including the error details and the affected objects, takes part in
        // hashCode and equals, so a resource changed while in a HashSet or used as a HashMap key
        // is no longer found there.
        return new HashCodeBuilder().append(controllerName).append(controllerIpAddress).append(container)
                .append(type).append(nodeName).append(aggregate).append(volume).append(qtree).append(lun)
                .append(errorCode).append(errorMessage).append(keyValuePair).append(affectedObjects)
                .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass rather than instanceof: a subclass instance never equals a base instance, which
        // keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AffectedCommonResource other = (AffectedCommonResource) obj;
        // affectedObjects compare in list order, so the same objects in another order make two
        // resources unequal.
        return new EqualsBuilder().append(controllerName, other.controllerName)
                .append(controllerIpAddress, other.controllerIpAddress).append(container, other.container)
                .append(type, other.type).append(nodeName, other.nodeName).append(aggregate, other.aggregate)
                .append(volume, other.volume).append(qtree, other.qtree).append(lun, other.lun)
                .append(errorCode, other.errorCode).append(errorMessage, other.errorMessage)
                .append(keyValuePair, other.keyValuePair).append(affectedObjects, other.affectedObjects)
                .isEquals();
    }
}
