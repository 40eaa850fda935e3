/*
 * Serializable data holder for one qtree row: its name, owning vfiler, status, security style,
 * export path and actual path, all stored as strings. The no-argument constructor leaves every
 * field null, and the six-argument constructor fills them all at once. CustomPagingLoadResult
 * carries lists of these as page data.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class Qtree implements Serializable{

	private static final long serialVersionUID = 4039608728385789482L;
	
	private String qtreeName;
	private String owningVfiler;
	private String status;
	private String security;
	private String exportPath;
	private String actualPath;
	
	public Qtree() {
	}
	
	/**
	 * All six arguments are positional strings in the order name, vfiler, status, security, export
	 * path, actual path. Swapping two of them, such as the two paths, still compiles but stores
	 * the values in the wrong fields.
	 */
	public Qtree(String qtreeName, String owningVfiler, String status, String security, String exportPath, String actualPath){
		this.qtreeName = qtreeName;
		this.owningVfiler = owningVfiler;
		this.status = status;
		this.security = security;
		this.exportPath = exportPath;
		this.actualPath = actualPath;
	}

	public String getQtreeName() {
		return qtreeName;
	}

	public void setQtreeName(String qtreeName) {
		this.qtreeName = qtreeName;
	}

	public String getOwningVfiler() {
		return owningVfiler;
	}

	public void setOwningVfiler(String owningVfiler) {
		this.owningVfiler = owningVfiler;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSecurity() {
		return security;
	}

	public void setSecurity(String security) {
		this.security = security;
	}

	public String getExportPath() {
		return exportPath;
	}

	public void setExportPath(String exportPath) {
		this.exportPath = exportPath;
	}

	public String getActualPath() {
		return actualPath;
	}

	public void setActualPath(String actualPath) {
		this.actualPath = actualPath;
	}

}
