/*
 * Serializable pair of a configuration-complete flag and a status string, with no link between
 * them; the flag starts false and the string null.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class SubProjectStatus implements Serializable {

	private static final long serialVersionUID = -6758049663271033965L;

	private boolean configurationComplete;
	private String subProjectStatus;
	
	public boolean isConfigurationComplete() {
		return configurationComplete;
	}
	public void setConfigurationComplete(boolean configurationComplete) {
		this.configurationComplete = configurationComplete;
	}
	
	public String getSubProjectStatus() {
		return subProjectStatus;
	}
	public void setSubProjectStatus(String subProjectStatus) {
		this.subProjectStatus = subProjectStatus;
	}
	
}
