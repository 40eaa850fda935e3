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

/** Utility class to hold common verification and validation methods used from different places. */
public final class CommonVerificationUtils {

    /**
     * Private constructor so the class is used only through its static methods and is never
     * instantiated.
     */
    private CommonVerificationUtils() {}

    /**
     * Verifies provided {@code multipathingIp} is valid and owned by the same vFiler as {@code dataCopyIpAddress},
     * or by vfiler0 when no data copy ip address is given
     *
     * @param sconOps to use to access ZAPIs
     * @param dataCopyIpAddress to use to verify {@code multipathingIp} owned vFiler, can be null
     * @param multipathingIp ip address of multipathing to be used
     * @throws TransitionException thrown if {@code multipathingIp} is invalid or not on the expected vFiler
     */
    public static void verifyMultiPathingIpAddress(final OnTapScon7ModeOps sconOps, final String dataCopyIpAddress,
            final String multipathingIp) throws TransitionException {

        // A blank or null multipathing address means multipathing is not configured, so every
        // check is skipped and the method returns without error.
        if (StringUtils.isNotBlank(multipathingIp)) {

            final ZapiRunner7Mode runner7Mode = sconOps.getZapiRunner();

            // Default expected owner when no data copy address is given; replaced below by the
            // data copy address's owner when one is supplied.
            String multipathMustBeOnVfiler = "vfiler0";

            // Format is checked before any ZAPI call, so a malformed address fails fast without a
            // round trip to the controller.
            if (!CommonSconUtil.isValidIPV4Address(multipathingIp)) {
                throw new TransitionException(ErrorEnum.E_INVALID_MULTIPATHING_IP_ADDRESS,
                        MsgKey.MULTIPATHING_INVALID_IP_PROVIDED.localize(multipathingIp));
            }

            if (!StringUtils.isBlank(dataCopyIpAddress)) {

                if (!CommonSconUtil.isValidIPV4Address(dataCopyIpAddress)) {
                    throw new TransitionException(ErrorEnum.E_INVALID_DATA_COPY_IP_ADDRESS,
                            MsgKey.DATA_COPY_INVALID_IP_PROVIDED.localize(dataCopyIpAddress));
                }

                // Same-string comparison only; two spellings of one address are not caught here
                // but would both resolve to the same vFiler later.
                if (StringUtils.equals(dataCopyIpAddress, multipathingIp)) {
                    throw new TransitionException(ErrorEnum.E_MULTIPATHING_IP_IS_SAME_AS_DATA_COPY_IP,
                            MsgKey.DATA_COPY_MULTIPATH_IP_SAME.localize());
                }

                // The data copy address must exist on the controller before its vFiler can serve
                // as the required owner of the multipathing address.
                final String owningVfilerOfDataCopyIp = sconOps.fetchIPaddressOwnedVFiler(dataCopyIpAddress);
                if (StringUtils.isBlank(owningVfilerOfDataCopyIp)) {
                    throw new TransitionException(ErrorEnum.E_DATA_COPY_IP_DOES_NOT_EXIST,
                            MsgKey.DATA_COPY_IP_DOES_NOT_EXIST
                                    .localize(dataCopyIpAddress, runner7Mode.getHostname()));
                }

                // From here on the multipathing address must sit on exactly this vFiler, which may
                // be vfiler0 or a non-default vFiler.
                multipathMustBeOnVfiler = owningVfilerOfDataCopyIp;
            }

            // get owning vfiler of multipathing ip address
            final String multipathIpVfiler = sconOps.fetchIPaddressOwnedVFiler(multipathingIp);
            // A blank owner is treated as "address not configured on the controller", not as an
            // empty vFiler name.
            if (StringUtils.isBlank(multipathIpVfiler)) {
                throw new TransitionException(ErrorEnum.E_MULTIPATHING_IP_DOES_NOT_EXIST,
                        MsgKey.MULTIPATHING_IP_DOES_NOT_EXIST
                                .localize(multipathingIp, runner7Mode.getHostname()));
            }

            // passed is kept so the last check below can clear it, but every failing path also
            // throws, so passed is always true when reaching the final step.
            boolean passed = StringUtils.equals(multipathMustBeOnVfiler, multipathIpVfiler);
            if (!passed) {
                throw new TransitionException(ErrorEnum.E_MULTIPATHING_IP_ADDRESS_ON_DIFFERENT_VFILER,
                        MsgKey.MULTIPATHING_IP_OWNED_BY_DIFFERENT_VFILER
                                .localize(multipathMustBeOnVfiler, multipathingIp, multipathIpVfiler));
            }

            // Only checked when no data copy address exists, because otherwise the multipathing
            // address was already required to differ from the data copy address.
            if (StringUtils.isBlank(dataCopyIpAddress)) {
                // Without a data copy ip address, the address of the controller itself
                // must not be used as multipath ip
                final String managementIp = CommonUtil.getAddressForHost(runner7Mode.getHostname());
                if (StringUtils.equals(managementIp, multipathingIp)) {
                    passed = false;

                    final String filerIp =
                            StringUtils.equals(managementIp, runner7Mode.getHostname()) ? managementIp
                                    : runner7Mode.getHostname() + "(" + managementIp + ")";

                    throw new TransitionException(ErrorEnum.E_MULTIPATHING_IP_IS_SAME_AS_FILER_IP,
                            MsgKey.MULTIPATHING_IP_SAME_AS_FILER_IP.localize(multipathingIp, filerIp));
                }
            }

            if (passed) {
                // Interface-level checks run last, after ownership is confirmed, so ownership
                // errors are reported first.
                verifyIfDataCopyAllowedWithHost(sconOps, multipathingIp, SevenModeHostType.MULTIPATH_IP);
            }
        }
    }

    /**
     * Verifies whether provided {@code dataCopyIpAddress} is valid and on provided {@code selectedVFiler} then returns
     * owning vFiler of this data copy ip
     *
     * @param sconOps to use to access ZAPIs
     * @param dataCopyIpAddress to use to verify, can be null
     * @param selectedVFiler vFiler name to be used to verify ownership of {@code dataCopyIpAddress}
     * @return owning vfiler of this data copy ip address
     * @throws TransitionException thrown if data copy ip address is provided and invalid or not on
     *         {@code selectedVFiler}
     */
    public static String verifyDataCopyIpAddress(final OnTapScon7ModeOps sconOps, final String dataCopyIpAddress,
            final String selectedVFiler) throws TransitionException {

        // An empty string, not null, is returned when no data copy address is given, so callers
        // can test with isBlank.
        String dataCopyIpOwningVfiler = "";
        if (!StringUtils.isBlank(dataCopyIpAddress)) {

            if (!CommonSconUtil.isValidIPV4Address(dataCopyIpAddress)) {
                throw new TransitionException(ErrorEnum.E_INVALID_DATA_COPY_IP_ADDRESS,
                        MsgKey.DATA_COPY_INVALID_IP_PROVIDED.localize(dataCopyIpAddress));
            }

            final ZapiRunner7Mode runner7Mode = sconOps.getZapiRunner();
            dataCopyIpOwningVfiler = sconOps.fetchIPaddressOwnedVFiler(dataCopyIpAddress);
            if (StringUtils.isBlank(dataCopyIpOwningVfiler)) {
                throw new TransitionException(ErrorEnum.E_DATA_COPY_IP_DOES_NOT_EXIST,
                        MsgKey.DATA_COPY_IP_DOES_NOT_EXIST.localize(dataCopyIpAddress, runner7Mode.getHostname()));
            }

            // vfiler0 is always accepted in addition to the selected vFiler; the ownership rule is
            // looser here than for multipathing.
            if (!StringUtils.equals(dataCopyIpOwningVfiler, "vfiler0")
                    && !StringUtils.equals(dataCopyIpOwningVfiler, selectedVFiler)) {

                String mustBeOn = selectedVFiler;
                // When the selected vFiler is itself vfiler0, the message names it once rather
                // than "vfiler0 or vfiler0".
                if (!StringUtils.equals(selectedVFiler, "vfiler0")) {
                    mustBeOn = "vfiler0 or " + selectedVFiler;
                }

                throw new TransitionException(ErrorEnum.E_DATA_COPY_IP_ADDRESS_ON_DIFFERENT_VFILER,
                        MsgKey.DATA_COPY_IP_ON_WRONG_VFILER.localize(mustBeOn, dataCopyIpAddress,
                                dataCopyIpOwningVfiler));
            }

            // Runs only after the address is known to exist and to sit on an allowed vFiler.
            verifyIfDataCopyAllowedWithHost(sconOps, dataCopyIpAddress, SevenModeHostType.DATA_COPY_IP);
        }

        return dataCopyIpOwningVfiler;
    }

    /**
     * Verifies provided {@code host} allowes data copy or not
     *
     * @param sconOps to use to access ZAPIs
     * @param host host name or host address
     * @param hostType the host type of configuration being verifed for valid host or address
     * @throws TransitionException thrown provided {@code host} is not allowed data copy
     */
    public static void verifyIfDataCopyAllowedWithHost(final OnTapScon7ModeOps sconOps, final String host,
            final SevenModeHostType hostType) throws TransitionException {

        // The host type only chooses the error message; any host type not listed passes this check
        // without error.
        if (sconOps.isManagementOnlyIpAddress(host)) {
            if (hostType == SevenModeHostType.MANAGEMENT_AND_DATA_COPY_HOST) {
                throw new TransitionException(ErrorEnum.E_MANAGEMENT_ONLY_HOST_OR_IP,
                        MsgKey.SEVEN_MODE_HOST_FOR_MANAGEMENT_OPERATIONS.localize(host));
            }
            else if (hostType == SevenModeHostType.DATA_COPY_IP) {
                throw new TransitionException(ErrorEnum.E_MANAGEMENT_ONLY_HOST_OR_IP,
                        MsgKey.DATA_COPY_FOR_MANAGEMENT_OPERATIONS.localize(host));
            }
            else if (hostType == SevenModeHostType.MULTIPATH_IP) {
                throw new TransitionException(ErrorEnum.E_MANAGEMENT_ONLY_HOST_OR_IP,
                        MsgKey.MULTIPATH_FOR_MANAGEMENT_OPERATIONS.localize(host));
            }
        }

        // Only DATA_COPY_IP and MULTIPATH_IP are rejected here; MANAGEMENT_AND_DATA_COPY_HOST
        // passes a SnapMirror-blocked interface.
        if (sconOps.isSnapMirrorBlockedIpAddress(host)) {
            // get home port to be used in error message
            final String homePort = sconOps.getInterfaceByIpAddress(host);

            if (hostType == SevenModeHostType.DATA_COPY_IP) {
                throw new TransitionException(ErrorEnum.E_DATA_COPY_IP_CONFIGURED_IN_SNAPMIRROR_BLOCKED_INTERFACE,
                        MsgKey.DATA_COPY_IP_CONFIGURED_IN_SNAPMIRROR_BLOCKED_INTERFACE
                                .localize(host, homePort, homePort));
            }
            else if (hostType == SevenModeHostType.MULTIPATH_IP) {
                throw new TransitionException(ErrorEnum.E_MULTIPATH_IP_CONFIGURED_IN_SNAPMIRROR_BLOCKED_INTERFACE,
                        MsgKey.MULTIPATHING_IP_CONFIGURED_IN_SNAPMIRROR_BLOCKED_INTERFACE
                                .localize(host, homePort, homePort));
            }
        }
    }

    /**
     * Verifies whether provided {@code vserver} is valid and is eligible for transition
     *
     * @param sconOps to use to access ZAPIs
     * @param vserver vserver to be used
     * @throws TransitionException thrown provided {@code vserver} is not eligible for transition
     */
    public static void verifyVserverEligibleForTransition(final OnTapGenericCModeOps sconOps, final String vserver)
            throws TransitionException {

        // The validator writes its reason into this buffer, and that text becomes the exception
        // message when validation fails.
        final StringBuffer messageBuffer = new StringBuffer(360);
        if (ValidationUtils.validateVserverName(vserver, messageBuffer)) {

            final VserverInfo selectedVserverInfo = sconOps.fetchVserverInfo(vserver);
            // A vserver that cannot be found is not reported here; the method returns normally and
            // leaves that case to the caller.
            if (selectedVserverInfo != null) {

                final String vserverType = selectedVserverInfo.getVserverType();
                // Admin and node vservers are rejected with the same message pair; the corrective
                // action in both cases points to a "data" vserver.
                if (StringUtils.equals(vserverType, "admin")) {
                    throw new TransitionException(ErrorEnum.E_VSERVER_IS_ADMIN_VSERVER.getCode(),
                            MsgKey.ERROR_TYPE_VSERVER.localize(vserver, vserverType),
                            MsgKey.CORRECTIVE_ACTION_TYPE_VSERVER.localize("data"));
                }

                if (StringUtils.equals(vserverType, "node")) {
                    throw new TransitionException(ErrorEnum.E_VSERVER_IS_NODE_VSERVER.getCode(),
                            MsgKey.ERROR_TYPE_VSERVER.localize(vserver, vserverType),
                            MsgKey.CORRECTIVE_ACTION_TYPE_VSERVER.localize("data"));
                }

                if (StringUtils.isBlank(selectedVserverInfo.getRootVolume())) {
                    throw new TransitionException(
                            ErrorEnum.E_VSERVER_DOES_NOT_HAS_ROOT_VOLUME.getCode(),
                            MsgKey.INFO_VSERVER_DOES_NOT_HAVE_ROOT_VOL.localize(vserver));
                }

                // The Boolean may be null; it is unboxed only after the null check, and null is
                // treated as not a repository vserver.
                if (selectedVserverInfo.isRepositoryVserver() != null && selectedVserverInfo.isRepositoryVserver()) {
                    throw new TransitionException(ErrorEnum.E_INVALID_VSERVER_NAME,
                            MsgKey.CR_VSERVER_ERROR.localize(vserver, sconOps.getZapiRunner().getHostName()));
                }
            }
        }
        else {
            throw new TransitionException(ErrorEnum.E_INVALID_VSERVER_NAME, messageBuffer.toString());
        }
    }

    /**
     * Verify that NFS is licensed on the 7-mode controller and the cluster and allowed on the 7-mode controller.
     * 
     * @param generic7ModeOps to use to access NFS APIs on the 7-mode controller.
     * @param vServer name of the cluster Vserver.
     * @param genericCModeOps to use to check the NFS license on the cluster
     * @return true if NFS configuration can be collected, false otherwise.
     */
    @SuppressWarnings("nls")
    public static boolean verifyCollectNfsConfiguration(final OnTapGeneric7ModeOps generic7ModeOps, String vServer,
            OnTapGenericCModeOps genericCModeOps) throws CredentialBankException, ZapiExecutionException {

        // All three conditions must hold, and evaluation stops at the first false one, so later
        // ZAPI calls are skipped.
        if (generic7ModeOps.is7ModeLicensePresent("nfs") && genericCModeOps.isCModeLicensePresent("nfs")
                && generic7ModeOps.isProtocolAllowed("nfs")) {
            return true;
        }
        return false;
    }

    /**
     * Verify if the cluster is SN0 and CIFS is configured on the 7-mode controller, which is a not supported combo.
     * 
     * @param generic7ModeOps instance of {@link OnTapGeneric7ModeOps}
     * @param genericCModeOps instance of {@link OnTapGenericCModeOps}
     * @return true if cluster is SN0 and cifs is configured on the 7-mode controller, else false
     * @throws CredentialBankException throws on issue during ZAPI execution
     * @throws ZapiExecutionException thrown when there is any issue during API call.
     */
    public static boolean isSN0ClusterAnd7ModeCifsConfigured(final OnTapGeneric7ModeOps generic7ModeOps,
            final OnTapGenericCModeOps genericCModeOps) throws CredentialBankException, ZapiExecutionException {

        boolean isNotSupported = false;
        // The 7-Mode CIFS lookup is made only for an SN0 cluster; otherwise no 7-Mode call is made
        // and false is returned.
        if (genericCModeOps.isSN0ClusteredDataOntap()) {
            isNotSupported = is7ModeCifsConfigured(generic7ModeOps);
        }
        return isNotSupported;
    }

    /**
     * This method is a helper method to check given controller has CIFS configured or not.
     * 
     * @param generic7ModeOps instance of {@link OnTapGeneric7ModeOps}
     * @return true when CIFS is configured, else false
     * @throws CredentialBankException throws on issue during ZAPI execution
     * @throws ZapiExecutionException thrown when there is any issue during API call.
     */
    public static boolean is7ModeCifsConfigured(final OnTapGeneric7ModeOps generic7ModeOps)
            throws CredentialBankException, ZapiExecutionException {

        boolean isCifsConfigured = false;
        // Both license and protocol permission are required before the CIFS configuration is
        // queried, so a controller without either reports not configured.
        if (generic7ModeOps.is7ModeLicensePresent("cifs")
                && generic7ModeOps.isProtocolAllowed("cifs")) {
            final CifsListConfigResponse cifsServerConfig7Mode = generic7ModeOps.cifsConfigInfo();
            // Any non-null response counts as configured; its contents are not inspected.
            if (cifsServerConfig7Mode != null) {
                isCifsConfigured = true;
            }
        }

        return isCifsConfigured;
    }
}
