/*
 * Names one tree node and carries its metroCluster flag, on top of the GXT BaseModel. The three
 * constructors set nothing, the name only (the flag stays false), or both, and each goes through
 * the setters.
 */
package com.soltevo.transition.gui.shared;

import com.extjs.gxt.ui.client.data.BaseModel;

import java.io.Serializable;

public class TreeContentModel extends BaseModel implements Serializable {

	private static final long serialVersionUID = -1838064230994369080L;

	private String name;
	
	private boolean metroCluster;
	
	public TreeContentModel(){
		
	}
	
	public TreeContentModel(String name){
		setName(name);
	}
	
	public TreeContentModel(String name, boolean isMetroCluster){
		setName(name);
		setMetroCluster(isMetroCluster);
	}
	
	public String getName() {
		return name;
	}

	/**
	 * The value lives in a plain field and is not passed to the inherited property setter.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public boolean isMetroCluster() {
		return metroCluster;
	}

	public void setMetroCluster(boolean metroCluster) {
		this.metroCluster = metroCluster;
	}
	
	
	
}
