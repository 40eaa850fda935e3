/*
 * Startup module that logs at info level and then delegates entirely to a static, argument-free
 * call on TransitionSessionInMememoryInformation, ignoring its startup options and letting that
 * call's checked exceptions propagate to whatever invokes init.
 */
package com.soltevo.transition.moduleinit.sessionRestriction;

import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.moduleinit.AbstractModuleInit;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.information.TransitionSessionInMememoryInformation;

import javax.annotation.ManagedBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * This Module will be called when the application gets initialized.
 * 
 * It builds the in-memory transition session information map.
 * 
 */
@ManagedBean
public class TransitionSessionInfoModuleInit extends AbstractModuleInit {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionSessionInfoModuleInit.class);

	@Override
	public void init(String[] startupOptions) throws TransitionMessagesException, TransitionSessionException {
		LOGGER.info("Triggering Session Restriction initialization module.");
		// The call takes no arguments and this bean keeps no fields, so any state it builds lives
		// in that class rather than here.
		TransitionSessionInMememoryInformation.constructTransitionSessionInMemoryMap();
	}
}
