package com.soltevo.transition.gui.bo.apt;

import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.SystemDetails;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.List;

/**
 * ONTAP systems: added to the credential bank once their credentials log in, removed from it.
 */
public class TransitionOntapSystemInfo implements ITransitionSystemInfo {

	@Override
	public List<SystemDetails> readSystemInfo() throws TransitionGUIException {
		return TransitionCache.getAllSystems(false);
	}

	@Override
	public void addSystemInfo(String systemAddress, String userName, String password) throws TransitionGUIException {
		try {
			CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation(systemAddress, userName, password);
		} catch (CredentialBankException exception) {
			TransitionGUIExceptionHandler.handleException(exception);
		}
	}

	@Override
	public void removeSystemInfo(String systemAddress) throws TransitionGUIException {
		try {
			CredentialBankFactory.getCredentialBank().removeCredentials(systemAddress);
		} catch (CredentialBankException exception) {
			TransitionGUIExceptionHandler.handleException(exception);
		}
		TransitionCache.removeSystemDetails(systemAddress);
	}
}
