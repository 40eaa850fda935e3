package com.soltevo.transition.gui.shared.affectedobjects;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable value object for the GUI.
 */
public class TransitionAffectedResourceObject implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Wraps one TransitionAffectedObjectResult but also carries its own sub-object list, error
	 * message and error code. Nothing here keeps these equal to the values inside affectedObject.
	 */
	private TransitionAffectedObjectResult affectedObject;
	/**
	 * The location fields, container through lun, are independent strings and any of them can be
	 * null. A path built from them must skip levels that are not set.
	 */
	private String container;
	private String controllerIpaddress;
	private List<TransitionSubAffectedObjectResult> subAffectedObjects;
	private String controllerName;
	private String nodeName;
	private String aggregate;
	private String volume;
	private String qtree;
	private String lun;
	private String errorMessage;
	private String errorCode;
	/**
	 * type is free text, not an enum, so no set of values is enforced.
	 */
	private String type;

	public TransitionAffectedResourceObject() {
	}

	public TransitionAffectedObjectResult getAffectedObject() {
		return affectedObject;
	}

	public void setAffectedObject(TransitionAffectedObjectResult affectedObject) {
		this.affectedObject = affectedObject;
	}

	public String getContainer() {
		return container;
	}

	public void setContainer(String container) {
		this.container = container;
	}

	public String getControllerIpaddress() {
		return controllerIpaddress;
	}

	public void setControllerIpaddress(String controllerIpaddress) {
		this.controllerIpaddress = controllerIpaddress;
	}

	public List<TransitionSubAffectedObjectResult> getSubAffectedObjects() {
		return subAffectedObjects;
	}

	public void setSubAffectedObjects(List<TransitionSubAffectedObjectResult> subAffectedObjects) {
		this.subAffectedObjects = subAffectedObjects;
	}

	public String getControllerName() {
		return controllerName;
	}

	public void setControllerName(String controllerName) {
		this.controllerName = controllerName;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
