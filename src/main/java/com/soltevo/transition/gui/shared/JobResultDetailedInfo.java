package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable value object for the GUI.
 */
public class JobResultDetailedInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until set, not an empty list.
	 */
	private List<String> affectedObjects;
	private String message;
	private String type;
	private String id;
	private String recommendedAction;
	/**
	 * csvType and csvTags are plain strings that are not parsed in this class.
	 */
	private String csvType;
	private String csvTags;

	public JobResultDetailedInfo() {
	}

	public List<String> getAffectedObjects() {
		return affectedObjects;
	}

	public void setAffectedObjects(List<String> affectedObjects) {
		this.affectedObjects = affectedObjects;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRecommendedAction() {
		return recommendedAction;
	}

	public void setRecommendedAction(String recommendedAction) {
		this.recommendedAction = recommendedAction;
	}

	public String getCsvType() {
		return csvType;
	}

	public void setCsvType(String csvType) {
		this.csvType = csvType;
	}

	public String getCsvTags() {
		return csvTags;
	}

	public void setCsvTags(String csvTags) {
		this.csvTags = csvTags;
	}
}
