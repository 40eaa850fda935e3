/*
 * Holds what is known about one object touched by a transition operation: its type, display name,
 * an error code and message, an ordered map of sub-objects and a list of ErrorInformation. Each
 * constructor sets a different subset of these fields, and whatever it skips keeps the Java
 * default: 0 for the code and null for the message, map and list. The with* methods change this
 * instance and return it, so calls can be chained. The setters allow the same changes afterwards.
 * The class is Serializable, so every field type must also be serializable for an instance to be
 * written out.
 */
package com.soltevo.transition.common.util;

import com.soltevo.transition.common.exception.TransitionException;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class AffectedObject implements Serializable {
    private static final long serialVersionUID = -3117262954153592817L;
    private EObjectType objectType;
    private String objectName;
    private int errorCode;
    private String errorMessage;
    private List<ErrorInformation> errorInformationList;

    /**
     * LinkedHashMap keeps sub-objects in insertion order. The constructors and the setter store
     * the caller's map reference as given.
     */
    private LinkedHashMap<String, String> subAffectedObjectsMap;

    /**
     * With no arguments the type is DUMMY and the name is empty, not null.
     */
    public AffectedObject() {
        this.objectType = EObjectType.DUMMY;
        this.objectName = "";
    }
    
    public AffectedObject(EObjectType objectType) {
        this.objectType = objectType;
        this.objectName = "";
    }

    public AffectedObject(EObjectType objectType, String objectName) {
        this.objectType = objectType;
        this.objectName = objectName;
    }

    public AffectedObject(EObjectType objectType, LinkedHashMap<String, String> subAffectedObjectsMap) {
        this.objectType = objectType;
        this.objectName = "";
        this.subAffectedObjectsMap = subAffectedObjectsMap;
    }

    /**
     * The error code and message are read from the exception once, here; later changes to the
     * exception are not reflected.
     */
    public AffectedObject(EObjectType objectType, LinkedHashMap<String, String> subAffectedObjectsMap,
            TransitionException e) {
        this.objectType = objectType;
        this.objectName = "";
        this.subAffectedObjectsMap = subAffectedObjectsMap;
        this.errorCode = e.getErrorCode();
        this.errorMessage = e.getMessage();
    }

    public AffectedObject(EObjectType objectType, String objectName,
            LinkedHashMap<String, String> subAffectedObjectsMap) {
        this.objectType = objectType;
        this.objectName = objectName;
        this.subAffectedObjectsMap = subAffectedObjectsMap;
    }

    /**
     * Delegates to the four-argument constructor, so the sub-object map stays null.
     */
    public AffectedObject(EObjectType objectType, String objectName, TransitionException e) {
        this(objectType, objectName, e.getErrorCode(), e.getMessage());
    }

    public AffectedObject(EObjectType objectType, String objectName, int errorCode, String errorMessage) {
        this.objectType = objectType;
        this.objectName = objectName;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * If FailureDetails reports its code in a type wider than int, this cast keeps only the low 32
     * bits.
     */
    public AffectedObject(EObjectType type, String displayName, FailureDetails fd) {
        this.objectType = type;
        this.objectName = displayName;
        this.errorCode = (int) fd.getErrorCode();
        this.errorMessage = fd.getErrorMessage();
    }

    /**
     * Mutates and returns this same instance rather than a copy.
     */
    public AffectedObject withObjectType(EObjectType objectType) {
        this.objectType = objectType;
        return this;
    }

    public void setObjectType(EObjectType objectType) {
        this.objectType = objectType;
    }

    public EObjectType getObjectType() {
        return objectType;
    }

    public AffectedObject withObjectName(String objectName) {
        this.objectName = objectName;
        return this;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectName() {
        return objectName;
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

    public void setSubAffectedObjectsMap(LinkedHashMap<String, String> subAffectedObjectsMap) {
        this.subAffectedObjectsMap = subAffectedObjectsMap;
    }

    public AffectedObject withErrorCode(int errorCode) {
        setErrorCode(errorCode);
        return this;
    }

    public AffectedObject withErrorMessage(String errorMessage) {
        setErrorMessage(errorMessage);
        return this;
    }

    public LinkedHashMap<String, String> getSubAffectedObjectsMap() {
        return subAffectedObjectsMap;
    }

    public List<ErrorInformation> getErrorInformationList() {
        return errorInformationList;
    }

    public void setErrorInformationList(List<ErrorInformation> errorInformationList) {
        this.errorInformationList = errorInformationList;
    }

    /**
     * Replaces both the error code and the message together. Any values set earlier are
     * overwritten, while the name, type, map and errorInformationList stay as they are.
     */
    public AffectedObject withException(TransitionException e) {
        withErrorCode(e.getErrorCode());
        withErrorMessage(e.getMessage());
        return this;
    }
}
