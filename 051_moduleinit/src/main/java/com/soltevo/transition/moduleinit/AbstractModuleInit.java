package com.soltevo.transition.moduleinit;

import com.soltevo.transition.common.exception.TransitionMessagesException;

/**
 * AbstractModuleInit.
 * 
 */
public abstract class AbstractModuleInit {

	/**
	 * Initialize module.
	 * 
	 * @param args
	 *            these are any command line args that may be passed
	 * @throws TransitionMessagesException
	 *             this is thrown if there is an error
	 */
	public abstract void init(String[] args) throws TransitionMessagesException;

}
