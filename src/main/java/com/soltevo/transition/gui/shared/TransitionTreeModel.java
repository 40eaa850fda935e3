/*
 * Extends the GXT BaseModel with a name and a metro-cluster flag, kept in plain fields rather than
 * set through BaseModel's property methods. The constructors fill them through the setters, and
 * the no-argument form leaves the name null and the flag false.
 */
package com.soltevo.transition.gui.shared;

import com.extjs.gxt.ui.client.data.BaseModel;

import java.io.Serializable;

public  class TransitionTreeModel extends BaseModel  implements Serializable {
	private static final long serialVersionUID = -1838064230994369080L;	
	private String name;
	private boolean metroCluster;


	public TransitionTreeModel() {
	}
		  
	public TransitionTreeModel(String name) {
		this.setName(name);
	}
	
	public TransitionTreeModel(String name, boolean isMetroCluster) {
		this.setName(name);
		this.setMetroCluster(isMetroCluster);
	}

	public String getName() {
		return name;
	}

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
