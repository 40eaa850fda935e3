package com.soltevo.transition.gui.shared.affectedobjects;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable value object for the GUI.
 */
public class TransitionAffectedObjectResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Sub-results nest one level through TransitionSubAffectedObjectResult. The list is null until
	 * set and stored as passed.
	 */
	private List<TransitionSubAffectedObjectResult> subAffectedObjectsList;
	private String objectName;
	private String errorMessage;
	/**
	 * errorCode is text like errorMessage, so codes compare as strings. Both are null until set.
	 */
	private String errorCode;
	private String objectType;

	public TransitionAffectedObjectResult() {
	}

	public List<TransitionSubAffectedObjectResult> getSubAffectedObjectsList() {
		return subAffectedObjectsList;
	}

	public void setSubAffectedObjectsList(List<TransitionSubAffectedObjectResult> subAffectedObjectsList) {
		this.subAffectedObjectsList = subAffectedObjectsList;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}
}
