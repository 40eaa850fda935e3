package com.soltevo.transition.common.util;

import com.soltevo.ontap.api.cifs.CifsListConfigResponse;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;

import org.apache.commons.lang.StringUtils;

/*
 * SCON (Seven Mode Transition)'s CommonVerificationUtils class.
 *
 * This class does the following:
 *
 * 1- SCON CommonVerificationUtils class contains all the common verification utility methods which perform the validations on source and destination filer.
 */
public final class CommonVerificationUtils {

    /**
     * Verifies if the multipathing IP address (if provided is).
     *
     * 1. is a valid IP address
     * 2. data copy IP address provided is different from multipathing IP address provided
     * 3. data copy IP address exists in the filer.
     * 4. if data copy IP address provided is blank then the multipathing IP address provided must
     * exist in vFiler0 else it should exist in the vFiler owning the data copy IP address.
     *
     * @param onTapScon7ModeOps SCON InBound operations
     * @param dataCopyIpAddress IP address that would be used for transferring data.
     * @param multipathingIp Multipathing IP address
     *
     * @throws TransitionException
     *           if input IP address has invalid format, it does not exist on filer or it exists on different vFiler.
     *           if multipathing IP address or data Copy IP address is configured on management only interface.
     *           if multipathing IP address or data Copy IP address is configured on snapmirror blocked interface.
     */
    public static void verifyMultiPathingIpAddress (OnTapScon7ModeOps onTapScon7ModeOps, String dataCopyIpAddress, String multipathingIp)
            throws TransitionException {

        // A null or blank multipathing IP skips every check below, so the method returns without
        // error.
        if (StringUtils.isNotBlank(multipathingIp)) {

            ZapiRunner7Mode runner7Mode = onTapScon7ModeOps.getZapiRunner();

            // This is the default owner used when no data copy IP is given. It is replaced at the
            // end of the block below by the vFiler that owns the data copy IP.
            String multipathMustBeOnVfiler = "vfiler0"; // multipathing IP address must exist in this vFiler.

            /**
             * multipathing IP address must be a valid IP address and should exists on Filer. This IP address must also exists in vFiler0 or
             * in the vFiler owning the data copy IP address.
             */

            // Verify if multipathingIp is a valid IP address?
            if (!CommonSconUtil.isValidIPV4Address(multipathingIp)) {
                throw new TransitionException(ErrorEnum.E_INVALID_MULTIPATHING_IP_ADDRESS,
                        MsgKey.MULTIPATHING_INVALID_IP_PROVIDED.localize(multipathingIp));
            }

            if (!StringUtils.isBlank(dataCopyIpAddress)) {

                /**
                 * Data copy IP if provided then,
                 *     - It should be a valid IP.
                 *     - It should exist on the filer.
                 *
                 *  And also it should not be same as multipathing IP provided.
                 */

                // Verify if dataCopyIpAddress is a valid IP address?
                if (!CommonSconUtil.isValidIPV4Address(dataCopyIpAddress)) {
                    throw new TransitionException(ErrorEnum.E_INVALID_DATA_COPY_IP_ADDRESS,
                            MsgKey.DATA_COPY_INVALID_IP_PROVIDED.localize(dataCopyIpAddress));
                }

                // This is a plain string comparison with no address normalisation, so only
                // identical spellings count as the same IP.
                if (StringUtils.equals(dataCopyIpAddress, multipathingIp)) {
                    throw new TransitionException(ErrorEnum.E_MULTIPATHING_IP_IS_SAME_AS_DATA_COPY_IP,
                            MsgKey.DATA_COPY_MULTIPATH_IP_SAME.localize());
                }

                // Find the vFiler owning the data copy IP address?
                String owningVfilerOfDataCopyIp = onTapScon7ModeOps.fetchIPaddressOwnedVFiler(dataCopyIpAddress);

                //  Verify if the vFiler owning the data copy IP address exists?
                if (StringUtils.isBlank(owningVfilerOfDataCopyIp)) {
                    throw new TransitionException(ErrorEnum.E_DATA_COPY_IP_DOES_NOT_EXIST,
                            MsgKey.DATA_COPY_IP_DOES_NOT_EXIST.localize(dataCopyIpAddress, runner7Mode.getHostname()));
                }
                // From here on, the multipathing IP must sit on the same vFiler as the data copy
                // IP rather than on vfiler0.
                multipathMustBeOnVfiler = owningVfilerOfDataCopyIp;
            }

            // Verify if the vFiler owning the multipathing IP address exists?
            String multipathIpVfiler = onTapScon7ModeOps.fetchIPaddressOwnedVFiler(multipathingIp);
            // A blank owner means no vFiler on this filer has the multipathing IP configured.
            if (StringUtils.isBlank(multipathIpVfiler)) {
                throw new TransitionException(ErrorEnum.E_MULTIPATHING_IP_DOES_NOT_EXIST,
                        MsgKey.MULTIPATHING_IP_DOES_NOT_EXIST.localize(multipathingIp, runner7Mode.getHostname()));
            }
            // Verify if the multipathing IP address exists on the vFiler it must be on?
            boolean passed = StringUtils.equals(multipathMustBeOnVfiler, multipathIpVfiler);

            // The vFiler names must match exactly, including case.
            if (!passed) {
                throw new TransitionException(ErrorEnum.E_MULTIPATHING_IP_ADDRESS_ON_DIFFERENT_VFILER,
                        MsgKey.MULTIPATHING_IP_OWNED_BY_DIFFERENT_VFILER.localize(multipathMustBeOnVfiler, multipathingIp, multipathIpVfiler));
            }

            // Verify that multipathing IP address is same as filer IP address?
            if (StringUtils.isBlank(dataCopyIpAddress)) {
                String managementIp = CommonUtil.getAddressForHost(runner7Mode.getHostname());
                if (StringUtils.equals(managementIp, multipathingIp)) {
                    passed = false;
                    String filerIp = StringUtils.equals(managementIp, runner7Mode.getHostname()) ? managementIp
                            : (runner7Mode.getHostname() + "(" + managementIp + ")");
                    throw new TransitionException(ErrorEnum.E_MULTIPATHING_IP_IS_SAME_AS_FILER_IP,
                            MsgKey.MULTIPATHING_IP_SAME_AS_FILER_IP.localize(multipathingIp, filerIp));
                }
            }

            // This is reached only after every earlier check has passed, because each failing
            // check throws. The interface-level checks are therefore the last ones applied.
            if (passed) {
                // Verify that multipathing IP address should not be interface which is configured for management operations or snapmirror blacklisted interface.
                verifyIfDataCopyAllowedWithHost(onTapScon7ModeOps, multipathingIp, SevenModeHostType.MULTIPATH_IP);
            }

        }
    }

    /**
     * Verifies if the data copy IP address if provided
     *  - is a valid IP address
     *  - the vFiler owning the data copy IP address exists
     *  - vFiler owning the data copy IP address is vFiler0 or the provided vFiler.
     *
     * @param onTapScon7ModeOps    SCON SOut operations
     * @param dataCopyIpAddress    IP address that would be used for transferring data.
     * @param vFiler             Owning vFiler of Transitioning CIFS or NFS Server
     * @return the vFiler owning the data copy IP address, or an empty string if no data copy IP address is provided.
     * @throws TransitionException if input IP address has invalid format, it does not exists on filer or it exists on different vFiler.
     */
    public static String verifyDataCopyIpAddress(OnTapScon7ModeOps onTapScon7ModeOps, String dataCopyIpAddress, String vFiler)
            throws TransitionException {

        // This stays empty when no data copy IP is given, so callers receive an empty string,
        // never null.
        String dataCopyIpOwningVfiler = "";
        // Verify if dataCopyIpAddress is provider or not?
        if (!StringUtils.isBlank(dataCopyIpAddress)) {

            // Verify if dataCopyIpAddress is a valid IP address?
            if (!CommonSconUtil.isValidIPV4Address(dataCopyIpAddress)) {
                throw new TransitionException(ErrorEnum.E_INVALID_DATA_COPY_IP_ADDRESS,
                        MsgKey.DATA_COPY_INVALID_IP_PROVIDED.localize(dataCopyIpAddress));
            }

            ZapiRunner7Mode runner7Mode = onTapScon7ModeOps.getZapiRunner();
            // Find the vFiler owning the data copy IP address?
            dataCopyIpOwningVfiler = onTapScon7ModeOps.fetchIPaddressOwnedVFiler(dataCopyIpAddress);

            // Verify if the vFiler owning the data copy IP address exists?
            if (StringUtils.isBlank(dataCopyIpOwningVfiler)) {
                throw new TransitionException(ErrorEnum.E_DATA_COPY_IP_DOES_NOT_EXIST,
                        MsgKey.DATA_COPY_IP_DOES_NOT_EXIST.localize(dataCopyIpAddress, runner7Mode.getHostname()));
            }

            /** Verify if the vFiler owning the data copy address is vFiler0 or the owning vFiler of CIFS or NFS Server?
             */
            if (!StringUtils.equals(dataCopyIpOwningVfiler, "vfiler0")
                    && !StringUtils.equals(dataCopyIpOwningVfiler, vFiler)) {
                // Worked example of the allowed-vFiler text: vFiler "vf1" gives "vfiler0 or vf1",
                // and vFiler "vfiler0" gives just "vfiler0".
                String mustBeOn = vFiler;
                if (!StringUtils.equals(vFiler, "vfiler0")) {
                    mustBeOn = "vfiler0 or " + vFiler;
                }
                throw new TransitionException(ErrorEnum.E_DATA_COPY_IP_ADDRESS_ON_DIFFERENT_VFILER,
                        MsgKey.DATA_COPY_IP_ON_WRONG_VFILER.localize(mustBeOn, dataCopyIpAddress, dataCopyIpOwningVfiler));
            }

            // Verify that data copy IP address should not be interface which is configured for management operations or snapmirror blacklisted interface.
            verifyIfDataCopyAllowedWithHost(onTapScon7ModeOps, dataCopyIpAddress, SevenModeHostType.DATA_COPY_IP);
        }

        // The owner returned may be vfiler0 even when a different vFiler was passed in, because
        // both are accepted.
        return dataCopyIpOwningVfiler;

    }

    /**
     * Verifies if host(filer name/IP address/registered hosts/multipathing IP address/data copy IP address) being used for transfer configured
     * for management only interface / is snapmirror blocked interface.
     *
     * @param onTapScon7ModeOps SCON 7-Mode operations
     * @param host  filer name/IP address/registered hosts/multipath host/dataCopy host
     * @param hostType   name of the host (filerName, registered host, multipath host, etc).
     *
     *  @throws  TransitionException if host is configured for management only interface.
     *                               if host being used is configured for snapmirror blocked interface.
     */
    public static void verifyIfDataCopyAllowedWithHost(OnTapScon7ModeOps onTapScon7ModeOps, String host,
            SevenModeHostType hostType) throws TransitionException {

        // The management-only test runs before the SnapMirror-blocked test, so an address that
        // fails both reports only the management error.
        if (onTapScon7ModeOps.isManagementOnlyIpAddress(host)) {

            // Only these three host types are rejected here. Any other type falls through to the
            // SnapMirror check below without an exception.
            if (hostType == SevenModeHostType.MANAGEMENT_AND_DATA_COPY_HOST) {
                throw new TransitionException(ErrorEnum.E_MANAGEMENT_ONLY_HOST_OR_IP,
                        MsgKey.SEVEN_MODE_HOST_FOR_MANAGEMENT_OPERATIONS.localize(host));
            } else if (hostType == SevenModeHostType.DATA_COPY_IP) {
                throw new TransitionException(ErrorEnum.E_MANAGEMENT_ONLY_HOST_OR_IP,
                        MsgKey.DATA_COPY_FOR_MANAGEMENT_OPERATIONS.localize(host));
            } else if (hostType == SevenModeHostType.MULTIPATH_IP) {
                throw new TransitionException(ErrorEnum.E_MANAGEMENT_ONLY_HOST_OR_IP,
                        MsgKey.MULTIPATH_FOR_MANAGEMENT_OPERATIONS.localize(host));
            }
        }

        if (onTapScon7ModeOps.isSnapMirrorBlockedIpAddress(host)) {
            // The home port is looked up only for blocked addresses. It fills two placeholders in
            // the message.
            String homePort = onTapScon7ModeOps.getInterfaceByIpAddress(host);

            // Only data copy and multipath IPs are rejected for a SnapMirror-blocked interface.
            // Other host types, including MANAGEMENT_AND_DATA_COPY_HOST, return normally.
            if (hostType == SevenModeHostType.DATA_COPY_IP) {
                throw new TransitionException(ErrorEnum.E_DATA_COPY_IP_CONFIGURED_IN_SNAPMIRROR_BLOCKED_INTERFACE,
                        MsgKey.DATA_COPY_IP_CONFIGURED_IN_SNAPMIRROR_BLOCKED_INTERFACE.localize(host, homePort, homePort));
            } else if (hostType == SevenModeHostType.MULTIPATH_IP) {
                throw new TransitionException(ErrorEnum.E_MULTIPATH_IP_CONFIGURED_IN_SNAPMIRROR_BLOCKED_INTERFACE,
                        MsgKey.MULTIPATHING_IP_CONFIGURED_IN_SNAPMIRROR_BLOCKED_INTERFACE.localize(host, homePort, homePort));
            }
        }
    }

    /**
     * Verifies if the input Vserver is eligible for Transition.
     * This method does basic SVM validations like name validation, Vserver with no root volume validation,
     * CR Vserver validation, etc.
     *
     * @param onTapCModeOutBoundOps
     *            SCON CMode outbound operations
     * @param vserver
     *            Vserver for which transition has to be done.
     * @throws TransitionException
     *             if the SVM is not eligible for transition.
     */
    public static void verifyVserverEligibleForTransition(OnTapGenericCModeOps onTapCModeOutBoundOps,
            String vserver) throws TransitionException {

        // This buffer collects the naming failure text written by validateVserverName. The 360 is
        // only the initial capacity.
        StringBuffer messageBuffer = new StringBuffer(360);

        // Validate the naming standards of the input Vserver.
        if (ValidationUtils.validateVserverName(vserver, messageBuffer)) {

            // A null result ends validation without any exception, so a Vserver that cannot be
            // fetched passes this method.
            VserverInfo selectedVserverInfo = onTapCModeOutBoundOps.fetchVserverInfo(vserver);

            // Vserver validations starts here
            if (selectedVserverInfo != null) {

                // Fetch vserver type : Admin/Node
                String vserverType = selectedVserverInfo.getVserverType();

                // Verify if the user input Vserver is admin Vserver
                if (StringUtils.equals(vserverType, "admin")) {
                    // Admin and node Vservers are rejected, and the corrective action asks for a
                    // Vserver of type "data".
                    throw new TransitionException(ErrorEnum.E_VSERVER_IS_ADMIN_VSERVER.getCode(),
                            MsgKey.ERROR_TYPE_VSERVER.localize(vserver, vserverType),
                            MsgKey.CORRECTIVE_ACTION_TYPE_VSERVER.localize("data"));
                }
                // Verify if the user input Vserver is node Vserver
                else if (StringUtils.equals(vserverType, "node")) {
                    throw new TransitionException(ErrorEnum.E_VSERVER_IS_NODE_VSERVER.getCode(),
                            MsgKey.ERROR_TYPE_VSERVER.localize(vserver, vserverType),
                            MsgKey.CORRECTIVE_ACTION_TYPE_VSERVER.localize("data"));
                }

                // Provided Vserver does not have root volume
                if (StringUtils.isBlank(selectedVserverInfo.getRootVolume())) {
                    // A Vserver without a root volume is rejected even when its type is
                    // acceptable.
                    throw new TransitionException(ErrorEnum.E_VSERVER_DOES_NOT_HAS_ROOT_VOLUME.getCode(),
                            MsgKey.INFO_VSERVER_DOES_NOT_HAVE_ROOT_VOL.localize(vserver));
                }
                // Verify if this is CR vserver
                if ((selectedVserverInfo.isRepositoryVserver() != null)
                        && (selectedVserverInfo.isRepositoryVserver())) {
                    // isRepositoryVserver() returns a Boolean. The null test avoids an unboxing
                    // NullPointerException and treats null as not a repository Vserver.
                    throw new TransitionException(ErrorEnum.E_INVALID_VSERVER_NAME,
                            MsgKey.CR_VSERVER_ERROR.localize(vserver, onTapCModeOutBoundOps.getZapiRunner().getHostName()));
                }
            }
        } else {
            // The message is whatever validateVserverName wrote into the buffer when it rejected
            // the name.
            throw new TransitionException(ErrorEnum.E_INVALID_VSERVER_NAME, messageBuffer.toString());
        }
    }

    /**
     * Determines whether NFS server configuration required to be collected?
     * NFS server configuration must be collected if 7-Mode and clustered Data ONTAP system both supports NFS protocol?
     *
     * @param generic7ModeOps 7-Mode operations
     * @param vServer clustered Data ONTAP Vserver to be used for transition
     * @param genericCModeOps clustered Data ONTAP operations
     * @return whether NFS server configuration required to be collected from 7-Mode filer?
     * @throws CredentialBankException if credentials required for connecting to 7-Mode or clustered Data ONTAP Vserver is not found.
     * @throws ZapiExecutionException if an erroneous response is obtained for the ZAPI request issued to the 7-Mode or clustered Data ONTAP Vserver system.
     */
    public static boolean verifyCollectNfsConfiguration (OnTapGeneric7ModeOps generic7ModeOps, String vServer,
            OnTapGenericCModeOps genericCModeOps) throws  CredentialBankException, ZapiExecutionException {

        // Check if the 7-Mode and clustered Data Ontap system, both, support NFS protocol.
        return  generic7ModeOps.is7ModeLicensePresent("nfs")
                && genericCModeOps.isCModeLicensePresent("nfs")
                && generic7ModeOps.isProtocolAllowed("nfs")
                && genericCModeOps.isProtocolAllowedOnVserver(vServer, "nfs");
    }

    /**
     * Checks if source clustered Data ONTAP supports SN0 and 7-Mode filer is running CIFS server?
     * In that case return true, no transition of CIFS configuration is supported.
     *
     * @param generic7ModeOps 7-Mode operations
     * @param genericCModeOps clustered Data ONTAP operations
     * @return SN0 clustered Data ONTAP and 7-Mode filer is running CIFS server.
     * @throws CredentialBankException if credentials required for connecting to 7-Mode or clustered Data ONTAP Vserver is not found.
     * @throws ZapiExecutionException if an erroneous response is obtained for the ZAPI request issued to the 7-Mode or clustered Data ONTAP Vserver system.
     */
    public static boolean isSN0ClusterAnd7ModeCifsConfigured (OnTapGeneric7ModeOps generic7ModeOps,
            OnTapGenericCModeOps genericCModeOps) throws  CredentialBankException, ZapiExecutionException  {

        // This stays false for a non-SN0 cluster, and in that case the 7-Mode system is never
        // queried.
        boolean isNotSupported = false;

        // Verify if the clustered Data ONTAP is SN0 system?
        if (genericCModeOps.isSN0ClusteredDataOntap()) {
            // On an SN0 cluster the result depends only on whether the 7-Mode filer runs a CIFS
            // server.
            isNotSupported = is7ModeCifsConfigured(generic7ModeOps);
        }
        return isNotSupported;
    }

    /**
     * Determines whether the 7-Mode system is running CIFS server.
     *
     * @param generic7ModeOps 7-Mode operations
     * @return Whether the 7-Mode system is running CIFS server?
     * @throws CredentialBankException if credentials required for connecting to 7-Mode or clustered Data ONTAP Vserver is not found.
     * @throws ZapiExecutionException if an erroneous response is obtained for the ZAPI request issued to the 7-Mode or clustered Data ONTAP Vserver system.
     */
    public static boolean is7ModeCifsConfigured (OnTapGeneric7ModeOps generic7ModeOps) throws CredentialBankException, ZapiExecutionException  {

        // Both the licence check and the protocol check must pass before the CIFS configuration is
        // fetched. Short-circuiting skips the fetch when either one fails.
        boolean isCifsConfigured = false;
        // Check if 7-Mode filer supports CIFS protocol.
        if (generic7ModeOps.is7ModeLicensePresent("cifs") && generic7ModeOps.isProtocolAllowed("cifs")) {
            // Check if the 7-Mode filer is running CIFS server or not?
            CifsListConfigResponse cifsServerConfig7Mode = generic7ModeOps.cifsConfigInfo();
            // Any non-null configuration response counts as a configured CIFS server; its contents
            // are not inspected.
            if (cifsServerConfig7Mode != null ) {
                isCifsConfigured = true;
            }
        }
        return isCifsConfigured;
    }

    /**
     * Private constructor. Make this class non instantiable.
     */
    private CommonVerificationUtils() {
    }
}
