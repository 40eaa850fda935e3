/*
 * A plain holder for one candidate sub-project: a project name, its volumes, a language type, a
 * filer name and a vFiler name. It has no constructor logic, so volumeList stays null until it is
 * set. The getter returns the stored list itself, so changes made through it affect this holder.
 */
package com.soltevo.transition.gui.server.project;

import com.soltevo.transition.gui.shared.Volume;

import java.util.List;

public class SubProjectCreator {

	private String rojectName;
	
	private List<Volume> volumeList;
	
	private String languageType;
	
	private String filerName;
	
	private String vFilerName;

	public String getRojectName() {
		return rojectName;
	}

	public void setRojectName(String rojectName) {
		this.rojectName = rojectName;
	}

	public List<Volume> getVolumeList() {
		return volumeList;
	}

	public void setVolumeList(List<Volume> volumeList) {
		this.volumeList = volumeList;
	}

	public String getLanguageType() {
		return languageType;
	}

	public void setLanguageType(String languageType) {
		this.languageType = languageType;
	}

	public String getFilerName() {
		return filerName;
	}

	public void setFilerName(String filerName) {
		this.filerName = filerName;
	}

	public String getvFilerName() {
		return vFilerName;
	}

	public void setvFilerName(String vFilerName) {
		this.vFilerName = vFilerName;
	}
	
	
}
