package com.soltevo.transition.setup.wizard.util;

import com.soltevo.common.util.StringUtils;
import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.license.LicenseInfo;
import com.soltevo.ontap.api.license.LicenseListInfoRequest;
import com.soltevo.ontap.api.license.LicenseListInfoResponse;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.ontap.api.vfiler.VfilerListInfoResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.api.transition.TransitionSessionInfoGetRequest;
import com.soltevo.transition.api.transition.TransitionSessionInfoGetResponse;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.util.SimpleDataConverter;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.table.ColumnFormat;
import com.soltevo.transition.common.util.table.EJustification;
import com.soltevo.transition.common.util.table.Table;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.wizard.framework.AbstractDisplayItem;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;
import com.soltevo.transition.wizard.setuputil.MsgKey;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class TransitionSetupWizardUtil. Helper methods required for the Transition Setup Wizard.
 */
public final class TransitionSetupWizardUtil {

	/** The Constant LOGGER. */
	public static final Logger LOGGER = LoggerFactory
			.getLogger(TransitionSetupWizardUtil.class);

	/**
	 * Private constructor, because the class holds only static helpers.
	 */
	private TransitionSetupWizardUtil() { } // Not able to Construct this class

	/**
	 * Checks if is license present.
	 *
	 * @param hostName7Mode
	 *            the host name 7 mode
	 * @param licenseString
	 *            the license string
	 * @return true, if is license present
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws ZapiExecutionException
	 *             the zapi execution exception
	 */
	public static boolean is7ModeLicensePresent(String hostName7Mode,
			String licenseString) throws CredentialBankException,
			ZapiExecutionException {
		// Builds a new 7-Mode runner for the host on each call, then delegates to the runner-based
		// overload.
		return is7ModeLicensePresent(new ZapiRunner7Mode(hostName7Mode),
				licenseString);
	}

	/**
	 * Checks if is license present.
	 *
	 * @param zapiRunner7Mode
	 *            the zapi runner 7 mode
	 * @param licenseString
	 *            the license string
	 * @return true, if is license present
	 * @throws CredentialBankException
	 *             the credential bank exception
	 * @throws ZapiExecutionException
	 *             the zapi execution exception
	 */
	public static boolean is7ModeLicensePresent(
			ZapiRunner7Mode zapiRunner7Mode, String licenseString)
			throws CredentialBankException, ZapiExecutionException {
		// Stays false when no license entry matches licenseString, so an absent service reads as
		// not licensed.
		boolean lisenseEnabled = false;
		LicenseListInfoRequest licenseRequest = new LicenseListInfoRequest();
		LicenseListInfoResponse licenseResponse = zapiRunner7Mode
				.executeZapi(licenseRequest);
		List<LicenseInfo> licenseList = licenseResponse.getLicenses();
		final Iterator<LicenseInfo> licenseIterator = licenseList.iterator();

		while (licenseIterator.hasNext()) {
			LicenseInfo licenseInfo = licenseIterator.next();
			// The match is exact and case-sensitive on the service name. A null licenseString
			// throws NullPointerException here, but only when the license list is non-empty.
			if (!licenseString.equals(licenseInfo.getService())) {
				continue;
			}
			if (licenseInfo.isLicensed()) {
				lisenseEnabled = true;
			} else {
				lisenseEnabled = false;
			}
			// Stops at the first matching service entry, so its isLicensed value decides the
			// result even if a later entry repeats the service.
			break;
		}
		return lisenseEnabled;
	}

    /***
     * Get a list of the vFilers on this host
     * 
     * @param hostName7Mode
     *            the 7 mode host name
     * @return list if available
     */
    public static List<VfilerInfo> getvFilersOnHost(String hostName7Mode)
	    throws CredentialBankException, ZapiExecutionException {
	// Builds a fresh 7-Mode runner for the host each time it is called.
	return getvFilersOnHost(new ZapiRunner7Mode(hostName7Mode));
    }
 
    
  /**
   * Gets the vfilers on host.
   *
   * @param zapiRunner7Mode the zapi runner 7 mode
   * @return the vfilers on host
   * @throws CredentialBankException the credential bank exception
   * @throws ZapiExecutionException the zapi execution exception
   */
    public static List<VfilerInfo> getvFilersOnHost(
	    ZapiRunner7Mode zapiRunner7Mode) throws CredentialBankException,
	    ZapiExecutionException {
	return zapiRunner7Mode.executeZapi(
	        new VfilerListInfoRequest()).getVfilers();
    }

	/**
	 * Fetches the Transition session info for sessionName from the Transition server. ZAPI and
	 * credential failures are passed to the caller.
	 */
	public static TransitionSessionInfo getSessionInfo(
			ZapiRunnerTransitionServer tsZapiRunner, String sessionName)
			throws CredentialBankException, ZapiExecutionException {
		TransitionSessionInfoGetRequest request = new TransitionSessionInfoGetRequest().withSessionName(sessionName);
		TransitionSessionInfoGetResponse sessionInfoGetResponse = tsZapiRunner
				.executeZapi(request);
		return sessionInfoGetResponse.getSessionInfo();
	}

	/**
	 * Handle cluster mode exception. This handler provice ERROR_WITH_CLUSTER_MODE_SYSTEM as message.
	 *
	 * @param hostName
	 *            the host name
	 * @param exception
	 *            the exception
	 * @throws WizardException
	 *             the wizard exception
	 */
	public static void handleClusterModeException(String hostName,
			TransitionException exception) throws WizardException {
		// Prints the localized cluster mode error, then navigates through handleException. Because
		// the delegate already calls handleException, a second call is reached only if the first
		// returned normally, for example after a menu jump.
		TransitionSetupWizardUtil
				.handleClusterModeException(hostName, MsgKey.ERROR_WITH_CLUSTER_MODE_SYSTEM.localize(hostName),
						exception);
		handleException(exception);
	}

	/**
	 * Handle cluster mode exception.That takes message for exception
	 *
	 * @param hostName
	 *            the host name
	 * @param message
	 *            the message
	 * @param exception
	 *            the exception
	 * @throws WizardException
	 *             the wizard exception
	 */
	public static void handleClusterModeException(String hostName,
			String message, TransitionException exception)
			throws WizardException {
		LOGGER.error(message);
		// Shows the caller's message with the exception text appended after " Reason: ". Only the
		// caller's message goes to the log here, and handleException logs the full exception.
		ConsoleUtil.printMessage(MessageType.ERROR, message
				+ " Reason: " + exception.getMessage());
		handleException(exception);
	}

	/**
	 * Handle cluster mode Credential exception.
	 *
	 * @param hostName
	 *            the host name
	 * @param exception
	 *            the exception
	 * @throws WizardException
	 *             the wizard exception
	 */
	public static void handleClusterModeCredException(String hostName,
			CredentialBankException exception) throws WizardException {
		ConsoleUtil.printMessage(MessageType.ERROR, exception.getMessage());
		handleException(exception);
	}

	/**
	 * Handle Seven mode Credential exception.
	 *
	 * @param hostName
	 *            the host name
	 * @param exception
	 *            the exception
	 * @throws WizardException
	 *             the wizard exception
	 */
	public static void handle7ModeCredException(String hostName,
			CredentialBankException exception) throws WizardException {
		ConsoleUtil.printMessage(MessageType.ERROR, exception.getMessage());
		handleException(exception);
	}

	/**
	 * Handle seven mode exception. This helps in display message in the correct format.
	 *
	 * @param hostName
	 *            the host name
	 * @param exception
	 *            the exception
	 * @throws WizardException
	 *             the wizard exception
	 */
	public static void handle7ModeException(String hostName,
			TransitionException exception) throws WizardException {
		// The host name and the exception text both go into the localized message, and no separate
		// message type is passed.
		ConsoleUtil.printMessage(MsgKey.ERROR_WITH_SEVEN_MODE_SYSTEM
				.localize(hostName, exception.getMessage()));
		handleException(exception);
	}

	/**
	 * Handle TC exception. This helps in display message in the correct format.
	 *
	 * @param exception
	 *            the exception
	 * @throws WizardException
	 *             the wizard exception
	 */
	public static void handleTCException(TransitionException exception)
			throws WizardException {
		ConsoleUtil.printMessage(MessageType.ERROR, exception.getMessage());
		handleException(exception);
	}

    /**
     * Logs the exception, then picks where the wizard resumes. The setup main menu is chosen only
     * when setup is active and a session name is set. Otherwise the wizard main menu is used if it
     * is active. When neither holds, the wizard exits.
     */
    private static void handleException(TransitionException exception)
                    throws WizardException {
          LOGGER.error(exception.getMessage(), exception);
          
          // A blank session name means no setup session is active, so a setup-only context falls
          // through to the wizard menu or to exit.
          if (WizardContext.getContext().isSetupMenuActivated() && !(StringUtils.isBlank(WizardContext.getContext().getSessionName()))) {
              // An active setup session is present.
              AbstractDisplayItem.jumpToDisplayItem(DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode());
            } else if (WizardContext.getContext().isWizardMenuActivated()) {
              AbstractDisplayItem.jumpToDisplayItem(DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode());
            } else {
              // Thrown when no menu is active to return to, which ends the wizard.
              throw new WizardExitException();
            }
    }
	/**
	 * Prints the volume table.
     * @param volList the volumes to print
     * @throws CredentialBankException the credential bank exception
     * @throws ZapiExecutionException the zapi execution exception
	 */
	public static void printVolumeTable(List<VolumeInfo> volList) throws CredentialBankException, ZapiExecutionException {
		VolumeInfoStore volStore = WizardContext.getContext().getVolStore();
        Map<String, String> volSnapMap = volStore.getVolSnapMap();
        // A null or empty list prints nothing at all, not even a header.
        if (volList != null && !volList.isEmpty()) {
            List<ColumnFormat> formats = new ArrayList<ColumnFormat>();
            formats.add(new ColumnFormat(25, EJustification.LEFT, "VolumeName"));
            formats.add(new ColumnFormat(12, EJustification.CENTER, "Size"));
            formats.add(new ColumnFormat(12, EJustification.CENTER, "Used(%)"));
            formats.add(new ColumnFormat(25, EJustification.LEFT, "Snapmirror"));

            Table volTable = new Table(formats);
            SimpleDataConverter size = new SimpleDataConverter();
    		for (VolumeInfo volInfo : volList) {
                List<String> tableData = new ArrayList<String>();
                // The displayed size is sizeTotal plus the snapshot reserve multiplied by 1024.
                // For example, sizeTotal 1048576 with 10 reserved blocks gives 1048576 + 10240 =
                // 1058816.
                size.setSize(volInfo.getSizeTotal()
                        .add(volInfo.getSnapshotBlocksReserved().multiply(new BigInteger("1024"))));
                tableData.add(volInfo.getName());
                tableData.add(size.convertToPrintableFormat());
                tableData.add(volInfo.getPercentageUsed() + "%");
                // Volumes missing from volSnapMap get a null Snapmirror cell.
                tableData.add(volSnapMap.get(volInfo.getName()));
                volTable.addRow(tableData);
            }
            ConsoleUtil.printMessage(volTable.getTable());
        }
    }

    /**
     * Prints the vserver table.
     * @param vserverList the vservers to print
     */
    public static void printVserverTable(Collection<VserverInfo> vserverList) {
        // A null or empty collection prints nothing. Rows follow the collection's iteration order.
        if (vserverList != null && !vserverList.isEmpty()) {
            List<ColumnFormat> formats = new ArrayList<ColumnFormat>();
            formats.add(new ColumnFormat(20, EJustification.LEFT, "Vserver"));
            formats.add(new ColumnFormat(20, EJustification.LEFT, "Root volume"));
            formats.add(new ColumnFormat(12, EJustification.LEFT, "State"));

            Table vserverTable = new Table(formats);
    		for (VserverInfo vsInfo : vserverList) {
                List<String> tableData = new ArrayList<String>();
                tableData.add(vsInfo.getVserverName());
                tableData.add(vsInfo.getRootVolume());
                tableData.add(vsInfo.getState());
                vserverTable.addRow(tableData);
            }
            ConsoleUtil.printMessage(vserverTable.getTable());
        }
    }

    /**
     * Prints the vFiler table.
     * 
     * @param vfilerList the vFilers to print
     */
    public static void printVfilerTable(OnTapGeneric7ModeOps onTap7ModeOps, List<VfilerInfo> vfilerList)
	    throws CredentialBankException, ZapiExecutionException {
	// CollectionUtils.isEmpty treats both null and empty lists as empty, so nothing is printed in
	// either case.
	if (!CollectionUtils.isEmpty(vfilerList)) {
	    List<ColumnFormat> formats = new ArrayList<ColumnFormat>();
	    formats.add(new ColumnFormat(30, EJustification.LEFT, "vFiler Name"));
	    formats.add(new ColumnFormat(20, EJustification.CENTER, "vFiler Status"));

	    Table vfilerTable = new Table(formats);
	    for (VfilerInfo vsInfo : vfilerList) {
		List<String> tableData = new ArrayList<String>();
		tableData.add(vsInfo.getName());
		// Makes one status lookup per vFiler through onTap7ModeOps, so the cost of printing grows
		// with the length of the list.
		tableData.add(onTap7ModeOps.getVfilerStatus(vsInfo.getName()));
		vfilerTable.addRow(tableData);
	    }
	    ConsoleUtil.printMessage(vfilerTable.getTable());
	}
    }
	
       /**
        * Checks whether the vserver is of type cluster.
        * 
        * @param vsInfo
        *            the vs info
        * @return true, if is transition valid vserver
          */ 
public static boolean isTransitionValidVserver(VserverInfo vsInfo) {
  boolean result = false;
  // True only for vservers of type "cluster". A null type throws NullPointerException.
  if (vsInfo.getVserverType().equals("cluster")) {
    result = true;
  }
  return result;
}

	/**
	 * Returns "vfiler@host" when MultiStore is licensed and the bare host name otherwise. Example:
	 * vFiler "vf1" on host "filer1" gives "vf1@filer1".
	 */
	public static String getPrintable7mStorageName() throws WizardException {

		String result = null;

		WizardContext context = WizardContext.getContext();
		// This assert only runs when assertions are enabled. Without it, a null context fails at
		// the next call.
		assert context != null;

		try {
			OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(
					context.get7ModeZapiRunner());

			if (ops.isMultistoreLicensed()) {
				result = context.getInfo7Mode().getVfilerName() + "@"
						+ context.getInfo7Mode().getHostName();
			} else {
				result = context.getInfo7Mode().getHostName();
			}

		} catch (CredentialBankException e1) {
			LOGGER.error("Credential Bank exception.", e1);
			// After the handler returns, for example after a menu jump, the method returns null.
			handle7ModeCredException(context.getInfo7Mode().getHostName(), e1);
		} catch (ZapiExecutionException e) {
			handle7ModeException(context.getInfo7Mode().getHostName(), e);
		}

		return result;
	}

   /**
    * Checks if is the cifs is configured in a Storage system.
    *
    * @param hostName7Mode the host name 7 mode
    * @param vFiler the v filer
    * @return the boolean
    * @throws CredentialBankException the credential bank exception
    * @throws ZapiExecutionException the zapi execution exception
    */   public static Boolean isCifsConfiguredOnHost(String hostName7Mode,
			String vFiler) throws CredentialBankException,
			ZapiExecutionException {
		// Starts as false, so the method never returns null.
		Boolean isCifsConfigured = false;
		OnTapGeneric7ModeOps onTapGeneric7ModeOps = new OnTapGeneric7ModeOps(
				hostName7Mode, vFiler);
		// The CIFS configuration is queried only when CIFS is both licensed and allowed.
		// Short-circuit evaluation skips the protocol check when the license is absent.
		if (onTapGeneric7ModeOps.is7ModeLicensePresent("cifs")
				&& onTapGeneric7ModeOps.isProtocolAllowed("cifs")) {
			CifsListConfigResponse cifsServerConfig7Mode = onTapGeneric7ModeOps
					.cifsConfigInfo();
			// A non-null CIFS configuration response is enough to count CIFS as configured. Its
			// contents are not examined.
			if (cifsServerConfig7Mode != null) {
				isCifsConfigured = true;
			}
		}
		return isCifsConfigured;
	}
}
