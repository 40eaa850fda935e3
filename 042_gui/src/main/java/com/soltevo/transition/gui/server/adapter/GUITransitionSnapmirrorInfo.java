package com.soltevo.transition.gui.server.adapter;

import com.soltevo.transition.api.transition.TransitionSnapmirrorInfo;

/**
 * An abstraction for storing information about a snapmirror relation.
 */
public class GUITransitionSnapmirrorInfo extends TransitionSnapmirrorInfo {
	/**
	 * default serial id.
	 */
	private static final long serialVersionUID = -8211289566426157902L;
	/**
	 * Kept as a string. No date parsing or format is applied here.
	 */
	private String lastTransferEndTimestamp;
	public String getLastTransferEndTimestamp() {
		return lastTransferEndTimestamp;
	}
	public void setLastTransferEndTimestamp(String date) {
		lastTransferEndTimestamp= date;
	}
	
	
}
