package com.soltevo.transition.gui.bo.apt;

import com.google.inject.Singleton;
import com.soltevo.transition.common.shared.SystemType;

/**
 * Gives the system information provider of a system type: ONTAP systems are checked and kept by the
 * credential bank, hosts and switches are read over SSH.
 */
@Singleton
public class TransitionSystemFactory {

	public ITransitionSystemInfo getInstance(SystemType systemType) {
		// Every type other than ONTAP, null included, gets the SSH provider. A new provider is
		// made on each call.
		if (SystemType.ONTAP == systemType) {
			return new TransitionOntapSystemInfo();
		}
		return new TransitionSshSystemInfo(systemType);
	}
}
