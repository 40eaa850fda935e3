/*
 * Carries one vserver's name, status and protocols as plain strings, plus two independent flags,
 * selectable and selected, with no logic tying them together. toString reports only the three
 * strings.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class VServer implements Serializable{
	
	private static final long serialVersionUID = 5675690410002730394L;
	private String vServerName;
	private String status;
	private String protocols;
	private boolean isSelectable;
	/**
	 * Setting this does not check isSelectable; each flag changes only through its own setter.
	 */
	private boolean isSelected;
	
	/**
	 * @return the isSelected
	 */
	public final boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param isSelected the isSelected to set
	 */
	public final void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public final boolean isSelectable() {
		return isSelectable;
	}

	public final void setSelectable(boolean isSelectable) {
		this.isSelectable = isSelectable;
	}

	public String getvServerName() {
		return vServerName;
	}

	public void setvServerName(String vServerName) {
		this.vServerName = vServerName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProtocols() {
		return protocols;
	}

	public void setProtocols(String protocols) {
		this.protocols = protocols;
	}

	@Override
	public String toString() {
		return "VServer [vServerName=" + vServerName + ", status=" + status
				+ ", protocols=" + protocols + "]";
	}
	
}
