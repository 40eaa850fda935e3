package com.soltevo.transition.gui.client.models;

import com.extjs.gxt.ui.client.data.BaseModelData;

import java.io.Serializable;

/**
 * Getters read the private fields, but setters write only into the model's property map under
 * string keys. A value set through a setter is never returned by its getter.
 */
public class QtreeModel extends BaseModelData implements Serializable {

	private static final long serialVersionUID = 8572473107247874927L;

	public String getQtreeName() {
		return qtreeName;
	}

	/**
	 * The key "qtreeName" must match what grid columns or bindings read from the property map.
	 */
	public void setQtreeName(String qtreeName) {
		set("qtreeName", qtreeName);
	}

	public String getOwningVfiler() {
		return owningVfiler;
	}

	public void setOwningVfiler(String owningVfiler) {
		set("owningVfiler", owningVfiler);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		set("status", status);
	}

	public String getSecurity() {
		return security;
	}

	public void setSecurity(String security) {
		set("security", security);
	}

	public String getExportPath() {
		return exportPath;
	}

	public void setExportPath(String exportPath) {
		set("exportPath", exportPath);
	}
	
	public String getActualPath() {
		return actualPath;
	}

	public void setActualPath(String actualPath) {
		set("actualPath", actualPath);
	}


	private String qtreeName;
	private String owningVfiler;
	private String status;
	private String security;
	private String exportPath;
	private String actualPath;
	
	
}
