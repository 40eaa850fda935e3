package com.soltevo.transition.gui.bo.apt;

import com.soltevo.transition.common.shared.SystemDetails;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.List;

/**
 * Adds, lists and removes the systems of one system type for the inventory collect report.
 */
public interface ITransitionSystemInfo {

	List<SystemDetails> readSystemInfo() throws TransitionGUIException;

	/**
	 * The system address is the key for the stored credentials, and removeSystemInfo later takes
	 * that same key.
	 */
	void addSystemInfo(String systemAddress, String userName, String password) throws TransitionGUIException;

	void removeSystemInfo(String systemAddress) throws TransitionGUIException;
}
