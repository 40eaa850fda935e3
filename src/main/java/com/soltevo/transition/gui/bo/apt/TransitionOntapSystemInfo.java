package com.soltevo.transition.gui.bo.apt;

import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.shared.SystemDetails;
import com.soltevo.transition.common.shared.SystemStatus;
import com.soltevo.transition.common.shared.SystemType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.server.cache.TransitionCache;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.List;

/**
 * ONTAP systems: added to the credential bank once their credentials log in (their name, version and model kept
 * in the GUI cache), removed from it.
 */
public class TransitionOntapSystemInfo implements ITransitionSystemInfo {

	@Override
	public List<SystemDetails> readSystemInfo() throws TransitionGUIException {
		// Lists the systems already in the GUI cache; no system is contacted here.
		return TransitionCache.getAllSystems(false);
	}

	@Override
	public void addSystemInfo(String systemAddress, String userName, String password) throws TransitionGUIException {
		try {
			// The credential bank checks that the login works before it stores anything. A failure
			// goes to the exception handler, and the cache step below runs only if that handler
			// returns.
			CredentialBankFactory.getCredentialBank().addOntapSystemWithValidation(systemAddress, userName, password);
		} catch (CredentialBankException exception) {
			TransitionGUIExceptionHandler.handleException(exception);
		}
		// Logs in to the system again through the ZAPI adapter to read the name, version and model
		// that go into the cache.
		TransitionCache.putSystemDetails(readSystemDetails(systemAddress, userName, password));
	}

	/**
	 * The system as the systems grid shows it: the name, version and model the 7-Mode controller or the cluster
	 * reports.
	 */
	public static SystemDetails readSystemDetails(String systemAddress, String userName, String password)
			throws TransitionGUIException {
		TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();
		SystemDetails systemDetails = new SystemDetails();
		systemDetails.setSystemAddress(systemAddress);
		systemDetails.setSystemType(SystemType.ONTAP);
		// Any answer other than exactly "7Mode", null included, is read as a cluster.
		if ("7Mode".equals(transitionZapiAdapter.getStorageSystemType(systemAddress))) {
			Controller controller = transitionZapiAdapter.getControllerObject(systemAddress, userName, password);
			systemDetails.setOnTapSystemType(OnTapSystemType.SEVEN_MODE);
			systemDetails.setSystemName(controller.getHostName());
			systemDetails.setSystemModel(controller.getModel());
			systemDetails.setSystemVersion(controller.getOs());
		} else {
			Cluster cluster = transitionZapiAdapter.getClusterObject(systemAddress, userName, password);
			systemDetails.setOnTapSystemType(OnTapSystemType.C_MODE);
			systemDetails.setSystemName(cluster.getClusterName());
			// A cluster gives no model here, so an empty string is stored rather than null.
			systemDetails.setSystemModel("");
			systemDetails.setSystemVersion(cluster.getOs());
		}
		// READY is set only after every read above has returned; an adapter call that throws means
		// no details are returned.
		systemDetails.setSystemStatus(SystemStatus.READY);
		return systemDetails;
	}

	@Override
	public void removeSystemInfo(String systemAddress) throws TransitionGUIException {
		try {
			// The credentials are removed first, then the cache entry with the same address.
			CredentialBankFactory.getCredentialBank().removeCredentials(systemAddress);
		} catch (CredentialBankException exception) {
			TransitionGUIExceptionHandler.handleException(exception);
		}
		TransitionCache.removeSystemDetails(systemAddress);
	}
}
