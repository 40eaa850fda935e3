/*
 * Fills a SystemDetails record for a Windows host through WMI over the JACOB COM bridge. It
 * connects an SWbemLocator to root\cimv2 with the stored credentials. Win32_OperatingSystem is
 * queried for Caption and Version. Win32_ComputerSystem is queried for Name only when no name was
 * given. COM failure texts are mapped to statuses and any other exception gives NOTREADY.
 */
package com.soltevo.transition.gui.server.adapter;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComFailException;
import com.jacob.com.Dispatch;
import com.jacob.com.EnumVariant;
import com.jacob.com.Variant;
import com.soltevo.transition.common.credbank.Credentials;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.SystemDetails;
import com.soltevo.transition.gui.shared.SystemDetails.Status;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionWMIAdapter {

	private static final String THE_RPC_SERVER_IS_UNAVAILABLE = "The RPC server is unavailable";

	private static final String ACCESS_IS_DENIED = "Access is denied";

	private static final String SYSTEM_VERSION = "Version";

	private static final String SYSTEM_MODEL = "Caption";

	private static final String SELECT_FROM_WIN32_OPERATING_SYSTEM = "SELECT * FROM Win32_OperatingSystem";

	private static final String CONNECT_SERVER = "ConnectServer";

	private static final String ROOT_CIMV2_NAMESPACE = "root\\cimv2";

	private static final String WBEM_SCRIPTING_S_WBEM_LOCATOR = "WbemScripting.SWbemLocator";

	private static final Logger logger = LoggerFactory.getLogger(TransitionWMIAdapter.class);

	/**
	 * Prefers the address over the name. Model and version start as "" so a failed call leaves no
	 * earlier values behind.
	 */
	public SystemDetails getWindowsSystemDetails(SystemDetails systemDetails) {

		try {
			String hostName = "";

			if (systemDetails.getSystemName() != null) {
				hostName = systemDetails.getSystemName();
			}
			if (systemDetails.getSystemAddress() != null) {
				hostName = systemDetails.getSystemAddress();
			}
			
			systemDetails.setSystemModel("");
			systemDetails.setSystemVersion("");
			
			logger.info("getWindowsSystemDetails(): Fetching windows system details for host '{}'", hostName);
			Credentials credentials = TransitionAdapterUtil.getCredentials(hostName);

			final ActiveXComponent wmi = new ActiveXComponent(
					WBEM_SCRIPTING_S_WBEM_LOCATOR);

			// The ConnectServer arguments are, in order: server, namespace, user, password, two
			// empty strings and the flags value 128.
			Variant[] variantParameters = new Variant[7];
			variantParameters[0] = new Variant(hostName);
			variantParameters[1] = new Variant(ROOT_CIMV2_NAMESPACE);
			variantParameters[2] = new Variant(credentials.getUserName());
			variantParameters[3] = new Variant(credentials.getPasswd());
			variantParameters[4] = new Variant("");
			variantParameters[5] = new Variant("");
			variantParameters[6] = new Variant(128);

			// Connect to the server
			final Variant conRet = wmi.invoke(CONNECT_SERVER, variantParameters);
			// The returned dispatch is the services object that both ExecQuery calls below run
			// against.
			final ActiveXComponent wmiconnect = new ActiveXComponent(conRet.toDispatch());

			getSystemModelAndVersion(wmiconnect, systemDetails);

			if (systemDetails.getSystemName() == null) {
				getSystemHostName(wmiconnect, systemDetails);
			}
			// READY is set even if the query returned no rows and the model and version stay "".
			systemDetails.setStatus(Status.READY);

			logger.info("getWindowsSystemDetails(): Fetched windows system details for host '{}'", hostName);
		} catch (ComFailException e) {
			systemDetails.setStatus(getErrorState(e.getMessage()));
			TransitionGUIExceptionHandler.logStackTrace(e);
		} catch (Exception e) {
			systemDetails.setStatus(Status.NOTREADY);
			TransitionGUIExceptionHandler.logStackTrace(e);
		}
		return systemDetails;
	}

	/**
	 * Access denied means bad credentials and an unavailable RPC server means the protocol is not
	 * reachable. Any other text, or null, gives NOTREADY.
	 */
	private Status getErrorState(String errorMessage) {
		if(errorMessage != null && errorMessage.contains(
				ACCESS_IS_DENIED)){
			return Status.INVALID_CREDEBTIALS;
		} else if (errorMessage != null && errorMessage.contains(
				THE_RPC_SERVER_IS_UNAVAILABLE)){
			return Status.INVALID_PROTOCOL;
		} else {
			return Status.NOTREADY;
		}
	}

	/**
	 * Walks every row returned. If there are several rows, the last one's Caption and Version
	 * remain.
	 */
	private void getSystemModelAndVersion(final ActiveXComponent wmiconnect,
			SystemDetails systemDetails) {
		// Query WMI
		final Variant vCollection = wmiconnect.invoke("ExecQuery", new Variant[] { new Variant(
				SELECT_FROM_WIN32_OPERATING_SYSTEM) });

		final EnumVariant enumVariant = new EnumVariant(
				vCollection.toDispatch());
		Dispatch item = null;

		while (enumVariant.hasMoreElements()) {
			item = enumVariant.Next().toDispatch();

			final String osName = Dispatch.call(item, SYSTEM_MODEL).toString();
			final String version = Dispatch.call(item, SYSTEM_VERSION)
					.toString();

			systemDetails.setSystemModel(osName);
			systemDetails.setSystemVersion(version);
		}
	}

	/**
	 * Walks every row returned, and the last row's Name is the one kept.
	 */
	private void getSystemHostName(ActiveXComponent wmiconnect,
			SystemDetails systemDetails) {
		// Query WMI
		final Variant vCollection = wmiconnect.invoke("ExecQuery", new Variant[] { new Variant(
				"Select * from Win32_ComputerSystem") });

		final EnumVariant enumVariant = new EnumVariant(
				vCollection.toDispatch());
		Dispatch item = null;

		while (enumVariant.hasMoreElements()) {
			item = enumVariant.Next().toDispatch();

			final String hostName = Dispatch.call(item, "Name").toString();

			systemDetails.setSystemName(hostName);

		}
	}

}
