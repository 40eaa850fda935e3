package com.soltevo.transition.setup.wizard.util;

import com.soltevo.common.util.StringUtils;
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
 * The class <code>TransitionSetupWizardUtil</code>.
 * 
 */
public final class TransitionSetupWizardUtil {

    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionSetupWizardUtil.class);

    /**
     * Instantiates a new Transition setup wizard util. Since all the methods in
     * this class are static this constructor is made private to give an impression that
     * they cannot be created.
     */
    private TransitionSetupWizardUtil() {
        // Making it private since it is a static class
    }

    /**
     * Checks if is7 mode license present.
     * 
     * @param hostName7Mode
     *            the host name7 mode
     * @param licenseName
     *            the license name
     * @return true, if is7 mode license present
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zAPI execution exception
     */
    public static boolean is7ModeLicensePresent(String hostName7Mode, String licenseName)
            throws CredentialBankException, ZapiExecutionException {
        // Builds a new 7-Mode runner for the host on every call. Callers that already hold a
        // runner should use the overload that takes it.
        return is7ModeLicensePresent(new ZapiRunner7Mode(hostName7Mode), licenseName);
    }
    
    /**
     * Checks if is7 mode license present.
     * 
     * @param zapiRunner7Mode
     *            the zapi runner7 mode
     * @param licenseName
     *            the license name
     * @return true, if is7 mode license present
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zAPI execution exception
     */
    public static boolean is7ModeLicensePresent(ZapiRunner7Mode zapiRunner7Mode, String licenseName)
            throws CredentialBankException, ZapiExecutionException {
        // Stays false when no license entry has a service equal to licenseName. A missing license
        // counts the same as an unlicensed one.
        boolean licenseEnabled = false;

        LicenseListInfoRequest licenseRequest = new LicenseListInfoRequest();
        LicenseListInfoResponse licenseResponse = zapiRunner7Mode.executeZapi(licenseRequest);
        List<LicenseInfo> licenseList = licenseResponse.getLicenses();
        // Only the first entry whose service matches decides the result, then the loop stops. The
        // match is case-sensitive, and a null licenseName throws NullPointerException.
        for (Iterator<LicenseInfo> licenseIterator = licenseList.iterator(); licenseIterator.hasNext();) {
            LicenseInfo licenseInfo = (LicenseInfo) licenseIterator.next();
            if (licenseName.equals(licenseInfo.getService())) {
                if (licenseInfo.isLicensed()) {
                    licenseEnabled = true;
                } else {
                    licenseEnabled = false;
                }
                break;
            }
        }
        return licenseEnabled;
    }

    /**
     * Gets the v filers on host.
     * 
     * @param hostName7Mode
     *            the host name
     * @return the v filers on host
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zAPI execution exception
     */
    public static List<VfilerInfo> getvFilersOnHost(String hostName7Mode)
            throws CredentialBankException, ZapiExecutionException {
        return getvFilersOnHost(new ZapiRunner7Mode(hostName7Mode));
    }

    /**
     * Gets the v filers on host.
     * 
     * @param zapiRunner7Mode
     *            the zapi runner7 mode
     * @return the v filers on host
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zAPI execution exception
     */
    public static List<VfilerInfo> getvFilersOnHost(ZapiRunner7Mode zapiRunner7Mode)
            throws CredentialBankException, ZapiExecutionException {

        // One list call returns every vFiler on the controller, with no filtering, in whatever
        // order the system reports them.
        VfilerListInfoResponse response = zapiRunner7Mode.executeZapi(new VfilerListInfoRequest());
        return response.getVfilers();
    }

    /**
     * Gets the session info.
     * 
     * @param tsZapiRunner
     *            the ts zapi runner
     * @param sessionName
     *            the session name
     * @return the session info
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zAPI execution exception
     */
    public static TransitionSessionInfo getSessionInfo(ZapiRunnerTransitionServer tsZapiRunner, String sessionName)
            throws CredentialBankException, ZapiExecutionException {

        // The session is looked up by name only. The returned info is whatever the transition
        // server sends back for that name.
        TransitionSessionInfoGetRequest request =
                new TransitionSessionInfoGetRequest().withSessionName(sessionName);
        TransitionSessionInfoGetResponse response = tsZapiRunner.executeZapi(request);

        return response.getSessionInfo();
    }

    /**
     * Handle cluster mode exception.
     * 
     * @param hostName
     *            the host name
     * @param te
     *            the transition exception
     * @throws WizardException
     *             the wizard exception
     */
    public static void handleClusterModeException(String hostName, TransitionException te) throws WizardException {
        // Builds the localized cluster error text from the host name, then hands it to the
        // overload that logs, prints and navigates.
        String message = MsgKey.ERROR_WITH_CLUSTER_MODE_SYSTEM.localize(hostName);
        handleClusterModeException(hostName, message, te);
        handleException(te);
    }

    /**
     * Handle cluster mode exception.
     * 
     * @param hostName
     *            the host name
     * @param message
     *            the message
     * @param te
     *            the transition exception
     * @throws WizardException
     *             the wizard exception
     */
    public static void handleClusterModeException(String hostName, String message, TransitionException te)
            throws WizardException {
        // Logs only the message text, while the console line also carries the exception's own
        // message as the reason.
        LOGGER.error(message);
        ConsoleUtil.printMessage(MessageType.ERROR, message + " Reason: " + te.getMessage());
        handleException(te);
    }

    /**
     * Handle cluster mode credential exception.
     * 
     * @param hostName
     *            the host name
     * @param ce
     *            the credential bank exception
     * @throws WizardException
     *             the wizard exception
     */
    public static void handleClusterModeCredException(String hostName, CredentialBankException ce)
            throws WizardException {
        // Shows the credential bank's own message without the host name. Navigation afterwards
        // follows the same rules as every other handler.
        ConsoleUtil.printMessage(MessageType.ERROR, ce.getMessage());
        handleException(ce);
    }

    /**
     * Handle seven mode credential exception.
     * 
     * @param hostName
     *            the host name
     * @param ce
     *            the credential bank exception
     * @throws WizardException
     *             the wizard exception
     */
    public static void handle7ModeCredException(String hostName, CredentialBankException ce) throws WizardException {
        ConsoleUtil.printMessage(MessageType.ERROR, ce.getMessage());
        handleException(ce);
    }

    /**
     * Handle seven mode exception.
     * 
     * @param hostName
     *            the host name
     * @param te
     *            the transition exception
     * @throws WizardException
     *             the wizard exception
     */
    public static void handle7ModeException(String hostName, TransitionException te) throws WizardException {
        // The localized text carries both the host name and the exception message, so no separate
        // error type is passed.
        ConsoleUtil.printMessage(MsgKey.ERROR_WITH_SEVEN_MODE_SYSTEM.localize(hostName, te.getMessage()));
        handleException(te);
    }

    /**
     * Handle transition console exception.
     * 
     * @param te
     *            the TransitionConsole exception
     * @throws WizardException
     *             the wizard exception
     */
    public static void handleTCException(TransitionException te) throws WizardException {
        ConsoleUtil.printMessage(MessageType.ERROR, te.getMessage());
        handleException(te);
    }

    /**
     * Handle exception.
     * 
     * @param te
     *            the te
     * @throws WizardException
     *             the wizard exception
     */
    private static void handleException(TransitionException te) throws WizardException {
        // Logs with the stack trace before navigating, so the cause is kept even when the wizard
        // exits.
        LOGGER.error(te.getMessage(), te);

        // Recovery order matters. A setup menu with a non-blank session name goes back to the
        // setup main menu. Failing that, an active wizard menu goes to the wizard main menu. Only
        // when neither applies does the wizard exit with WizardExitException.
        if (WizardContext.getContext().isSetupMenuActivated()
                && !StringUtils.isBlank(WizardContext.getContext().getSessionName())) {
            AbstractDisplayItem.jumpToDisplayItem(DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode());
        } else {
            if (WizardContext.getContext().isWizardMenuActivated()) {
                AbstractDisplayItem.jumpToDisplayItem(DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode());
            } else {
                throw new WizardExitException();
            }
        }
    }

    /**
     * Prints the volume table.
     * 
     * @param volList
     *            the vol list
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zAPI execution exception
     */
    public static void printVolumeTable(List<VolumeInfo> volList) throws CredentialBankException,
            ZapiExecutionException {

        // The volume store and both maps are read before the empty check, so the context must hold
        // a volume store even when volList is empty.
        VolumeInfoStore volStore = WizardContext.getContext().getVolStore();
        Map<String, String> volLangMap = volStore.getVolLangMap();
        Map<String, String> volSnapMap = volStore.getVolSnapMap();

        // A null or empty list prints nothing at all, not even the header.
        if ((volList != null) && !volList.isEmpty()) {
            List<ColumnFormat> cfList = new ArrayList<ColumnFormat>();
            cfList.add(new ColumnFormat(25, EJustification.LEFT, "VolumeName"));
            cfList.add(new ColumnFormat(12, EJustification.CENTER, "Size"));
            cfList.add(new ColumnFormat(12, EJustification.CENTER, "Used(%)"));
            cfList.add(new ColumnFormat(20, EJustification.CENTER, "Language"));
            cfList.add(new ColumnFormat(25, EJustification.LEFT, "Snapmirror"));
            Table volTable = new Table(cfList);
            List<String> tableData;
            SimpleDataConverter sdc = new SimpleDataConverter();

            for (VolumeInfo volInfo : volList) {
                tableData = new ArrayList<String>();
                // The printed size is the total size plus the snapshot reserve in blocks times
                // 1024. For example, sizeTotal 10240 with 2 reserved blocks gives 10240 + 2048 =
                // 12288 before formatting.
                sdc.setSize(volInfo.getSizeTotal()
                        .add(volInfo.getSnapshotBlocksReserved().multiply(new BigInteger("1024"))));
                tableData.add(volInfo.getName());
                tableData.add(sdc.convertToPrintableFormat());
                tableData.add(volInfo.getPercentageUsed() + "%");
                // Volumes missing from the language or SnapMirror maps get a null cell value.
                tableData.add(volLangMap.get(volInfo.getName()));
                tableData.add(volSnapMap.get(volInfo.getName()));
                volTable.addRow(tableData);
            }
            // The table is printed only after every row is built, so a failure partway through
            // prints nothing.
            ConsoleUtil.printMessage(volTable.getTable());
        }
    }

    /**
     * Prints the vserver table.
     * 
     * @param vserverListItem
     *            the vserver list
     */
    public static void printVserverTable(Collection<VserverInfo> vserverListItem) {

        // A null or empty collection prints nothing. Rows follow the collection's iteration order.
        if (CollectionUtils.isNotEmpty(vserverListItem)) {
            List<ColumnFormat> cfList = new ArrayList<ColumnFormat>();
            cfList.add(new ColumnFormat(20, EJustification.LEFT, "Vserver"));
            cfList.add(new ColumnFormat(10, EJustification.CENTER, "Language"));
            cfList.add(new ColumnFormat(20, EJustification.LEFT, "Root volume"));
            cfList.add(new ColumnFormat(12, EJustification.LEFT, "State"));
            Table vserverTable = new Table(cfList);
            List<String> tableData;

            for (VserverInfo vsInfo : vserverListItem) {
                tableData = new ArrayList<String>();
                tableData.add(vsInfo.getVserverName());
                tableData.add(vsInfo.getLanguage());
                tableData.add(vsInfo.getRootVolume());
                tableData.add(vsInfo.getState());
                vserverTable.addRow(tableData);
            }
            ConsoleUtil.printMessage(vserverTable.getTable());
        }
    }

    /**
     * Prints the vfiler table.
     * 
     * @param onTap7ModeOps
     *            the 7-Mode operations used to look up each vfiler status
     * @param vfilerListItem
     *            the vfiler list
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zAPI execution exception
     */
    public static void printVfilerTable(OnTapGeneric7ModeOps onTap7ModeOps, List<VfilerInfo> vfilerListItem)
            throws CredentialBankException, ZapiExecutionException {

        // A null or empty list prints nothing and makes no calls to the storage system.
        if (!CollectionUtils.isEmpty(vfilerListItem)) {
            List<ColumnFormat> cfList = new ArrayList<ColumnFormat>();
            cfList.add(new ColumnFormat(30, EJustification.LEFT, "vFiler Name"));
            cfList.add(new ColumnFormat(20, EJustification.CENTER, "vFiler Status"));
            Table vfilerTable = new Table(cfList);
            List<String> tableData;

            for (VfilerInfo vsInfo : vfilerListItem) {
                tableData = new ArrayList<String>();
                tableData.add(vsInfo.getName());
                // Makes one status call per vFiler. Any credential or ZAPI failure ends the method
                // before the table is printed.
                tableData.add(onTap7ModeOps.getVfilerStatus(vsInfo.getName()));
                vfilerTable.addRow(tableData);
            }
            ConsoleUtil.printMessage(vfilerTable.getTable());
        }
    }

    /**
     * Is valid vserver in C mode to transition.
     * 
     * @param vsInfo
     *            the vs info
     * @return true, if transition valid vserver in C mode
     */
    public static boolean isTransitionValidVserver(VserverInfo vsInfo) {
        boolean result = false;

        // Only a vserver of type "cluster" qualifies, and the match is exact and case-sensitive. A
        // null type throws NullPointerException.
        if (vsInfo.getVserverType().equals("cluster")) {
            result = true;
        }
        return result;
    }

    /**
     * Gets the printable7m storage name.
     * 
     * @return the printable7m storage name
     * @throws WizardException
     *             the wizard exception
     */
    public static String getPrintable7mStorageName() throws WizardException {
        String result = null;
        WizardContext context = WizardContext.getContext();
        // Takes effect only when assertions are enabled. Otherwise a missing context fails later
        // on first use.
        assert context != null;
        try {
            OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(context.get7ModeZapiRunner());
            // With MultiStore licensed the name is shown as vfiler@host, for example "vf1@filer1".
            // Otherwise only the host name is shown.
            if (ops.isMultistoreLicensed()) {
                result = context.getInfo7Mode().getVfilerName() + "@" + context.getInfo7Mode().getHostName();
            } else {
                result = context.getInfo7Mode().getHostName();
            }
        } catch (CredentialBankException e1) {
            // Logged here in addition to the logging done inside the handler.
            LOGGER.error("Credential Bank exception.", e1);
            // The handlers either navigate or throw. If control comes back here, result is still
            // null and null is returned.
            TransitionSetupWizardUtil.handle7ModeCredException(context.getInfo7Mode().getHostName(), e1);
        } catch (ZapiExecutionException e) {
            TransitionSetupWizardUtil.handle7ModeException(context.getInfo7Mode().getHostName(), e);
        }
        return result;
    }
}
