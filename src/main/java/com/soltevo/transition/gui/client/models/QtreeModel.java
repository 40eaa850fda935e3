/*
 * Model for one qtree row with six string properties. Because every setter writes both its field
 * and the map entry, code that reads properties by key sees the same value as the getters. The
 * link runs one way only: a value put straight into the map under one of these keys does not reach
 * the field or its getter.
 */
package com.soltevo.transition.gui.client.models;

import com.extjs.gxt.ui.client.data.BaseModelData;

import java.io.Serializable;

/**
 * Getters read the private fields; each setter assigns its field and also writes the value into
 * the model's property map under a string key.
 */
public class QtreeModel extends BaseModelData implements Serializable {

	private static final long serialVersionUID = 8572473107247874927L;

	public String getQtreeName() {
		return qtreeName;
	}

	public void setQtreeName(String qtreeName) {
		this.qtreeName = qtreeName;
		set("qtreeName", qtreeName);
	}

	public String getOwningVfiler() {
		return owningVfiler;
	}

	public void setOwningVfiler(String owningVfiler) {
		this.owningVfiler = owningVfiler;
		set("owningVfiler", owningVfiler);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
		set("status", status);
	}

	public String getSecurity() {
		return security;
	}

	public void setSecurity(String security) {
		this.security = security;
		set("security", security);
	}

	public String getExportPath() {
		return exportPath;
	}

	public void setExportPath(String exportPath) {
		this.exportPath = exportPath;
		set("exportPath", exportPath);
	}
	
	public String getActualPath() {
		return actualPath;
	}

	public void setActualPath(String actualPath) {
		this.actualPath = actualPath;
		set("actualPath", actualPath);
	}


	/**
	 * Each field starts null and its key is absent from the property map until its setter runs, so
	 * reading by key and calling the getter both give null beforehand.
	 */
	private String qtreeName;
	private String owningVfiler;
	private String status;
	private String security;
	private String exportPath;
	private String actualPath;
	
	
}
