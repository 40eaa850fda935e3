package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedObjectResult;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedResourceObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable value object for the GUI.
 */
public class PreCheckDetailedInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String area;
	private String recommendedAction;
	private String type;
	private String message;
	private String csvTags;
	private String id;
	private String csvType;
	/**
	 * affectedObjects holds plain strings and affectedObjectList holds structured results. They
	 * are set independently and nothing keeps them in step.
	 */
	private List<String> affectedObjects;
	/**
	 * Supported and unsupported versions are separate lists. Nothing here checks that they don't
	 * overlap.
	 */
	private List<String> supportedVersions;
	private List<String> unsupportedVersions;
	private String resultEntryId;
	private String affectedObjectType;
	/**
	 * These counts are Long, so null means not set, which is different from zero.
	 */
	private Long resourcesCount;
	private Long objectsCount;
	private List<TransitionAffectedObjectResult> affectedObjectList;
	private List<TransitionAffectedResourceObject> affectedResourceObjectList;

	public PreCheckDetailedInfo() {
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getRecommendedAction() {
		return recommendedAction;
	}

	public void setRecommendedAction(String recommendedAction) {
		this.recommendedAction = recommendedAction;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCsvTags() {
		return csvTags;
	}

	public void setCsvTags(String csvTags) {
		this.csvTags = csvTags;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCsvType() {
		return csvType;
	}

	public void setCsvType(String csvType) {
		this.csvType = csvType;
	}

	public List<String> getAffectedObjects() {
		return affectedObjects;
	}

	public void setAffectedObjects(List<String> affectedObjects) {
		this.affectedObjects = affectedObjects;
	}

	public List<String> getSupportedVersions() {
		return supportedVersions;
	}

	public void setSupportedVersions(List<String> supportedVersions) {
		this.supportedVersions = supportedVersions;
	}

	public List<String> getUnsupportedVersions() {
		return unsupportedVersions;
	}

	public void setUnsupportedVersions(List<String> unsupportedVersions) {
		this.unsupportedVersions = unsupportedVersions;
	}

	public String getResultEntryId() {
		return resultEntryId;
	}

	public void setResultEntryId(String resultEntryId) {
		this.resultEntryId = resultEntryId;
	}

	public String getAffectedObjectType() {
		return affectedObjectType;
	}

	public void setAffectedObjectType(String affectedObjectType) {
		this.affectedObjectType = affectedObjectType;
	}

	public Long getResourcesCount() {
		return resourcesCount;
	}

	public void setResourcesCount(Long resourcesCount) {
		this.resourcesCount = resourcesCount;
	}

	public Long getObjectsCount() {
		return objectsCount;
	}

	public void setObjectsCount(Long objectsCount) {
		this.objectsCount = objectsCount;
	}

	public List<TransitionAffectedObjectResult> getAffectedObjectList() {
		return affectedObjectList;
	}

	public void setAffectedObjectList(List<TransitionAffectedObjectResult> affectedObjectList) {
		this.affectedObjectList = affectedObjectList;
	}

	public List<TransitionAffectedResourceObject> getAffectedResourceObjectList() {
		return affectedResourceObjectList;
	}

	/**
	 * Passing null resets the list, and the next addAffectedResourceObjectToList call starts a new
	 * one.
	 */
	public void setAffectedResourceObjectList(List<TransitionAffectedResourceObject> affectedResourceObjectList) {
		this.affectedResourceObjectList = affectedResourceObjectList;
	}

	/**
	 * Creates the list on the first add, so callers can add without calling the setter first. A
	 * list given to the setter is appended to in place. A null element is stored as is.
	 */
	public void addAffectedResourceObjectToList(TransitionAffectedResourceObject affectedResourceObject) {
		if (affectedResourceObjectList == null) {
			affectedResourceObjectList = new ArrayList<TransitionAffectedResourceObject>();
		}
		affectedResourceObjectList.add(affectedResourceObject);
	}
}
