package com.soltevo.transition.gui.bo.apt;

import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.SystemDetails;
import com.soltevo.transition.common.shared.SystemType;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

/**
 * Hosts and switches: their name, model and version are read over SSH by the commands of their type;
 * the credentials go to the credential bank and the details to the system cache.
 */
public class TransitionSshSystemInfo extends TransitionAbstractSshServiceProvider {

	private final SystemType systemType;

	public TransitionSshSystemInfo(SystemType systemType) {
		this.systemType = systemType;
	}

	@Override
	public String[] getHostSpecificCommandList() {
		// The command list depends on the type string. The first entry must be the command whose
		// output is the system name.
		return TransitionAdapterUtil.getHostOrSwitchCommands(systemType.getSystemTypeString());
	}

	/**
	 * The first command gives the system name; "Release:" and "Description:" lines give the version
	 * and the model, other output the model, then the version.
	 */
	@Override
	public void fillHostSpecificSystemDetails(SystemDetails systemDetails, String request, String outputString) {
		// Compares against entry 0 by value; an empty command list would throw here.
		if (request.equals(getHostSpecificCommandList()[0])) {
			systemDetails.setSystemName(trim(outputString));
			return;
		}
		// Every other command's output is read line by line. A labelled line sets its field even
		// if that field already holds a value.
		for (String line : outputString.split("\\n")) {
			if (line.contains(RELEASE) && line.contains(FIELD_SEPARATOR)) {
				// Only the text between the first and second separator is kept.
				systemDetails.setSystemVersion(trim(line.split(FIELD_SEPARATOR)[1]));
			} else if (line.contains(DESCRIPTION) && line.contains(FIELD_SEPARATOR)) {
				systemDetails.setSystemModel(trim(line.split(FIELD_SEPARATOR)[1]));
			} else if (!trim(line).isEmpty() && systemDetails.getSystemModel() == null) {
				systemDetails.setSystemModel(trim(line));
			} else if (!trim(line).isEmpty() && systemDetails.getSystemVersion() == null) {
				systemDetails.setSystemVersion(trim(line));
			}
		}
	}

	@Override
	public void addSystemInfo(String systemAddress, String userName, String password) throws TransitionGUIException {
		// Details are read over SSH before anything is stored, so a read that throws leaves the
		// bank and the cache untouched.
		SystemDetails systemDetails = fetchHostSpecificSystemDetails(systemAddress, systemType, userName, password);
		systemDetails.setSystemType(systemType);
		try {
			// The credential bank has its own SystemType, looked up here by the same type string.
			CredentialBankFactory.getCredentialBank().addCredentials(systemAddress, new Credentials(userName, password)
					.withSystemType(com.soltevo.transition.common.credbank.SystemType.getSystemType(systemType.getSystemTypeString())), false);
		} catch (CredentialBankException exception) {
			TransitionGUIExceptionHandler.handleException(exception);
		}
		TransitionCache.putSystemDetails(systemDetails);
	}

	/**
	 * Removed as an ONTAP system is: from the credential bank and the system cache.
	 */
	@Override
	public void removeSystemInfo(String systemAddress) throws TransitionGUIException {
		// Delegates to the ONTAP provider, which removes the credentials and the cache entry by
		// address.
		new TransitionOntapSystemInfo().removeSystemInfo(systemAddress);
	}
}
