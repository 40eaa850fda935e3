package com.soltevo.transition.moduleinit;

import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.session.exception.TransitionSessionException;

/***
 * Abstract class that must be extended to create an initializer module for
 * loading on server start.
 *
 */
public abstract class AbstractModuleInit {

	/***
	 * Initializes the module. This method runs at startup.
	 * 
	 * @param startupOptions options passed on startup
	 * @throws TransitionMessagesException Any exception
	 * @throws TransitionSessionException Any exception
	 */
	abstract public void init(String[] startupOptions)
			throws TransitionMessagesException,
			TransitionSessionException;

}
