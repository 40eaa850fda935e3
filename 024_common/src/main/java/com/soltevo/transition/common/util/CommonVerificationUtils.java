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

/**
 * Contains the utility methods for verifications
 */
public final class CommonVerificationUtils
{
    /**
     * Utility class, not meant to be instantiated
     */
    private CommonVerificationUtils()
    {
    }

    /**
     * Commons Verification operation - to verify if the entered multipathing IP
     * address does exists and is owned by a proper non-vfiler0 or vfiler0
     * 
     * @param onTapScon7ModeOps pass handler to SCON 7-Mode instance
     * @param dataCopyIpAddress Data Copy IP address if entered by user
     * @param multipathingIp Address provided by the user
     * @throws TransitionException Thrown with proper message and error codes
     */
    public static void verifyMultiPathingIpAddress(OnTapScon7ModeOps onTapScon7ModeOps, String dataCopyIpAddress,
            String multipathingIp) throws TransitionException
    {
        // If multipath IP is not provided then no point in doing any verification
        if (StringUtils.isNotBlank(multipathingIp))
        {
            // Fetched up front so every "does not exist" message below can name the filer it was
            // checked against.
            ZapiRunner7Mode runner7Mode = onTapScon7ModeOps.getZapiRunner();
            // Default owner when no data copy IP is given; a multipath IP then has to be owned by
            // vfiler0.
            String multipathMustBeOnVfiler = "vfiler0";

            // Format is checked before any filer lookup, so a malformed address costs no round
            // trip.
            if (!CommonSconUtil.isValidIPV4Address(multipathingIp))
            {
                throw new TransitionException(ErrorEnum.E_INVALID_MULTIPATHING_IP_ADDRESS,
                        MsgKey.MULTIPATHING_INVALID_IP_PROVIDED.localize(multipathingIp));
            }

            // If data copy address is provided then multipath must belong to the vfiler where data copy exists
            if (!StringUtils.isBlank(dataCopyIpAddress))
            {
                // The data copy IP is validated here as well because the multipath rule depends on
                // the vfiler that owns it.
                if (!CommonSconUtil.isValidIPV4Address(dataCopyIpAddress))
                {
                    throw new TransitionException(ErrorEnum.E_INVALID_DATA_COPY_IP_ADDRESS,
                            MsgKey.DATA_COPY_INVALID_IP_PROVIDED.localize(dataCopyIpAddress));
                }
                // data copy IP and multipathing IP must not be same
                if (StringUtils.equals(dataCopyIpAddress, multipathingIp))
                {
                    throw new TransitionException(ErrorEnum.E_MULTIPATHING_IP_IS_SAME_AS_DATA_COPY_IP,
                            MsgKey.DATA_COPY_MULTIPATH_IP_SAME.localize());
                }
                // A blank owner means no vfiler on this filer holds the address.
                String owningVfilerOfDataCopyIp = onTapScon7ModeOps.fetchIPaddressOwnedVFiler(dataCopyIpAddress);
                if (StringUtils.isBlank(owningVfilerOfDataCopyIp))
                {
                    throw new TransitionException(ErrorEnum.E_DATA_COPY_IP_DOES_NOT_EXIST,
                            MsgKey.DATA_COPY_IP_DOES_NOT_EXIST.localize(dataCopyIpAddress, runner7Mode.getHostname()));
                }
                // From here on the multipath IP must sit on the same vfiler as the data copy IP,
                // for example "vf1" rather than "vfiler0".
                multipathMustBeOnVfiler = owningVfilerOfDataCopyIp;
            }

            // Find the vfiler owning the multipathing IP address
            String multipathIpVfiler = onTapScon7ModeOps.fetchIPaddressOwnedVFiler(multipathingIp);

            // A blank result means the multipath IP is not configured on any vfiler of this filer.
            if (StringUtils.isBlank(multipathIpVfiler))
            {
                throw new TransitionException(ErrorEnum.E_MULTIPATHING_IP_DOES_NOT_EXIST,
                        MsgKey.MULTIPATHING_IP_DOES_NOT_EXIST.localize(multipathingIp, runner7Mode.getHostname()));
            }
            // Exact string match of vfiler names, so case or spacing differences count as a
            // mismatch.
            boolean passed = StringUtils.equals(multipathMustBeOnVfiler, multipathIpVfiler);
            if (!passed)
            {
                throw new TransitionException(ErrorEnum.E_MULTIPATHING_IP_ADDRESS_ON_DIFFERENT_VFILER,
                        MsgKey.MULTIPATHING_IP_OWNED_BY_DIFFERENT_VFILER.localize(multipathMustBeOnVfiler, multipathingIp, multipathIpVfiler));
            }

            // multipathingIp address must not be the filer management IP address (or its alias)
            // comparison cannot be done with address on hostname alone because hostname could be set with an FQDN, so resolve
            // the address from the hostname if possible and compare with that
            if (StringUtils.isBlank(dataCopyIpAddress))
            {
                // Only done when no data copy IP was given; otherwise the two IPs were already
                // compared directly. If the hostname is already an IP, the resolved value equals
                // it.
                String managementIp = CommonUtil.getAddressForHost(runner7Mode.getHostname());
                if (StringUtils.equals(managementIp, multipathingIp))
                {
                    // Has no effect because the next line throws; it leaves passed reading false
                    // on this path.
                    passed = false;
                    String filerIp = StringUtils.equals(managementIp, runner7Mode.getHostname()) ? managementIp
                            : runner7Mode.getHostname() + "(" + managementIp + ")";
                    throw new TransitionException(ErrorEnum.E_MULTIPATHING_IP_IS_SAME_AS_FILER_IP,
                            MsgKey.MULTIPATHING_IP_SAME_AS_FILER_IP.localize(multipathingIp, filerIp));
                }
            }

            // multipath IP cannot be on a SnapMirror blocked interface
            if (passed)
            {
                // Reached only when every earlier check passed, so the interface checks run only
                // for a multipath IP owned by the expected vfiler.
                verifyIfDataCopyAllowedWithHost(onTapScon7ModeOps, multipathingIp, SevenModeHostType.MULTIPATH_IP);
            }
        }
    }

    /**
     * Commons verification operation - to verify if the entered data copy IP
     * address does exists on the proper vfiler
     * 
     * @param onTapScon7ModeOps pass handler to SCON 7-Mode instance
     * @param dataCopyIpAddress IP to be used to copy the data if entered by
     *            user
     * @param vFiler vFiler Name
     * @throws TransitionException Thrown with proper message and error codes
     */
    public static void verifyDataCopyIpAddress(OnTapScon7ModeOps onTapScon7ModeOps, String dataCopyIpAddress,
            String vFiler) throws TransitionException
    {
        // A blank data copy IP means nothing was requested, and the method returns without any
        // checks or filer calls.
        if (!StringUtils.isBlank(dataCopyIpAddress))
        {
            if (!CommonSconUtil.isValidIPV4Address(dataCopyIpAddress))
            {
                throw new TransitionException(ErrorEnum.E_INVALID_DATA_COPY_IP_ADDRESS,
                        MsgKey.DATA_COPY_INVALID_IP_PROVIDED.localize(dataCopyIpAddress));
            }
            ZapiRunner7Mode runner7Mode = onTapScon7ModeOps.getZapiRunner();
            // Ownership is looked up on the filer; a blank result means the address does not exist
            // there.
            String dataCopyIpOwningVfiler = onTapScon7ModeOps.fetchIPaddressOwnedVFiler(dataCopyIpAddress);

            if (StringUtils.isBlank(dataCopyIpOwningVfiler))
            {
                throw new TransitionException(ErrorEnum.E_DATA_COPY_IP_DOES_NOT_EXIST,
                        MsgKey.DATA_COPY_IP_DOES_NOT_EXIST.localize(dataCopyIpAddress, runner7Mode.getHostname()));
            }

            // vfiler0 is always accepted alongside the requested vfiler.
            if (!StringUtils.equals(dataCopyIpOwningVfiler, "vfiler0")
                    && !StringUtils.equals(dataCopyIpOwningVfiler, vFiler))
            {
                // The message lists every acceptable owner, e.g. "vfiler0 or vf1", or just
                // "vfiler0" when that was the requested vfiler.
                String mustBeOn = vFiler;
                if (!StringUtils.equals(vFiler, "vfiler0"))
                {
                    mustBeOn = "vfiler0 or " + vFiler;
                }
                throw new TransitionException(ErrorEnum.E_DATA_COPY_IP_ADDRESS_ON_DIFFERENT_VFILER,
                        MsgKey.DATA_COPY_IP_ON_WRONG_VFILER.localize(mustBeOn, dataCopyIpAddress, dataCopyIpOwningVfiler));
            }
            // data copy IP cannot be on a SnapMirror blocked interface
            verifyIfDataCopyAllowedWithHost(onTapScon7ModeOps, dataCopyIpAddress, SevenModeHostType.DATA_COPY_IP);
        }
    }

    /**
     * Verify if the host (Management/Datacopy/Multipath/Custom/User provided) is allowed with logic verifications
     * 
     * @param onTapScon7ModeOps instance of SCON 7-Mode operations with the handler
     * @param host host (Management/Datacopy/Multipath/Custom/User provided) to be verified
     * @param hostType Denotes the type of the host
     * @throws TransitionException Thrown with proper message and error codes
     */
    public static void verifyIfDataCopyAllowedWithHost(OnTapScon7ModeOps onTapScon7ModeOps, String host,
            SevenModeHostType hostType) throws TransitionException
    {
        // A management-only address is rejected for the host types named below; any other type
        // falls through to the SnapMirror check.
        if (onTapScon7ModeOps.isManagementOnlyIpAddress(host))
        {
            if (hostType == SevenModeHostType.MANAGEMENT_AND_DATA_COPY_HOST)
            {
                throw new TransitionException(ErrorEnum.E_MANAGEMENT_ONLY_HOST_OR_IP,
                        MsgKey.SEVEN_MODE_HOST_FOR_MANAGEMENT_OPERATIONS.localize(host));
            }
            else if (hostType == SevenModeHostType.DATA_COPY_IP)
            {
                throw new TransitionException(ErrorEnum.E_MANAGEMENT_ONLY_HOST_OR_IP,
                        MsgKey.DATA_COPY_FOR_MANAGEMENT_OPERATIONS.localize(host));
            }
            else if (hostType == SevenModeHostType.MULTIPATH_IP)
            {
                throw new TransitionException(ErrorEnum.E_MANAGEMENT_ONLY_HOST_OR_IP,
                        MsgKey.MULTIPATH_FOR_MANAGEMENT_OPERATIONS.localize(host));
            }
        }
        // Runs even for management-only hosts whose type was not rejected above. Only DATA_COPY_IP
        // and MULTIPATH_IP raise an error here.
        if (onTapScon7ModeOps.isSnapMirrorBlockedIpAddress(host))
        {
            // Get the Home port to be displayed in the error message
            String homePort = onTapScon7ModeOps.getInterfaceByIpAddress(host);
            // The home port is passed twice because the message uses it in two places.
            if (hostType == SevenModeHostType.DATA_COPY_IP)
            {
                throw new TransitionException(ErrorEnum.E_DATA_COPY_IP_CONFIGURED_IN_SNAPMIRROR_BLOCKED_INTERFACE,
                        MsgKey.DATA_COPY_IP_CONFIGURED_IN_SNAPMIRROR_BLOCKED_INTERFACE.localize(host, homePort, homePort));
            }
            else if (hostType == SevenModeHostType.MULTIPATH_IP)
            {
                throw new TransitionException(ErrorEnum.E_MULTIPATH_IP_CONFIGURED_IN_SNAPMIRROR_BLOCKED_INTERFACE,
                        MsgKey.MULTIPATHING_IP_CONFIGURED_IN_SNAPMIRROR_BLOCKED_INTERFACE.localize(host, homePort, homePort));
            }
        }
    }

    /**
     * Verify if the Vserver is eligible for transition or not. If it is not as
     * per the required criteria raise error
     * 
     * @param onTapCModeOutBoundOps pass handler to Clustered Data ONTAP operations
     * @param vserver name of the vserver retrieved by user
     * @throws TransitionException Thrown with proper message and error codes
     */
    public static void verifyVserverEligibleForTransition(OnTapGenericCModeOps onTapCModeOutBoundOps, String vserver)
            throws TransitionException
    {
        // Receives the validator's explanation, which becomes the error text when the name is
        // rejected.
        StringBuffer messageBuffer = new StringBuffer(360);
        // Validate vserver format
        if (ValidationUtils.validateVserverName(vserver, messageBuffer))
        {
            // validate vserver local existance
            VserverInfo selectedVserverInfo = onTapCModeOutBoundOps.fetchVserverInfo(vserver);
            // A vserver that is not found raises no error here; the eligibility checks are
            // skipped.
            if (selectedVserverInfo != null)
            {
                // Admin and node vservers are rejected, and the corrective action suggests a
                // "data" vserver.
                String vserverType = selectedVserverInfo.getVserverType();
                if (StringUtils.equals(vserverType, "admin"))
                {
                    throw new TransitionException(ErrorEnum.E_VSERVER_IS_ADMIN_VSERVER.getCode(),
                            MsgKey.ERROR_TYPE_VSERVER.localize(vserver, vserverType),
                            MsgKey.CORRECTIVE_ACTION_TYPE_VSERVER.localize("data"));
                }
                else if (StringUtils.equals(vserverType, "node"))
                {
                    throw new TransitionException(ErrorEnum.E_VSERVER_IS_NODE_VSERVER.getCode(),
                            MsgKey.ERROR_TYPE_VSERVER.localize(vserver, vserverType),
                            MsgKey.CORRECTIVE_ACTION_TYPE_VSERVER.localize("data"));
                }
                // A vserver without a root volume cannot be a transition target.
                String rootVolumeName = selectedVserverInfo.getRootVolume();
                if (StringUtils.isBlank(rootVolumeName))
                {
                    throw new TransitionException(ErrorEnum.E_VSERVER_DOES_NOT_HAS_ROOT_VOLUME.getCode(),
                            MsgKey.INFO_VSERVER_DOES_NOT_HAVE_ROOT_VOL.localize(vserver));
                }
                // performing CR vserver verification here
                if (selectedVserverInfo.isRepositoryVserver() != null && selectedVserverInfo.isRepositoryVserver())
                {
                    // Null from isRepositoryVserver is treated as not a repository vserver; the
                    // null test prevents unboxing a null.
                    throw new TransitionException(
                            ErrorEnum.E_INVALID_VSERVER_NAME,
                            MsgKey.CR_VSERVER_ERROR.localize(vserver, onTapCModeOutBoundOps.getZapiRunner().getHostName()));
                }
            }
        }
        else
        {
            // The message comes from validateVserverName through messageBuffer.
            throw new TransitionException(ErrorEnum.E_INVALID_VSERVER_NAME, messageBuffer.toString());
        }
    }

    /**
     * Verifies whether NFS is licensed and allowed on both the 7-Mode system and the Vserver
     * 
     * @param generic7ModeOps pass handler to 7-Mode operations
     * @param vServer name of the vserver
     * @param genericCModeOps pass handler to Clustered Data ONTAP operations
     * @return true if the NFS configuration can be collected
     * @throws ZapiExecutionException For Zapi Failures
     * @throws CredentialBankException For Credential Bank failures
     */
    public static boolean verifyCollectNfsConfiguration(OnTapGeneric7ModeOps generic7ModeOps, String vServer,
            OnTapGenericCModeOps genericCModeOps) throws CredentialBankException, ZapiExecutionException
    {
        // Short-circuit order keeps the checks cheap: licenses on both sides first, then protocol
        // permissions, and the vserver check last.
        return generic7ModeOps.is7ModeLicensePresent("nfs") && genericCModeOps.isCModeLicensePresent("nfs") &&
                generic7ModeOps.isProtocolAllowed("nfs") &&
                genericCModeOps.isProtocolAllowedOnVserver(vServer, "nfs");
    }

    /**
     * True only when the cluster reports SN0 and 7-Mode CIFS is configured. Any other cluster
     * returns false without querying the 7-Mode side.
     */
    public static boolean isSN0ClusterAnd7ModeCifsConfigured(OnTapGeneric7ModeOps generic7ModeOps,
            OnTapGenericCModeOps genericCModeOps) throws CredentialBankException, ZapiExecutionException
    {

        boolean isNotSupported = false;
        if (genericCModeOps.isSN0ClusteredDataOntap())
        {
            isNotSupported = is7ModeCifsConfigured(generic7ModeOps);
        }

        return isNotSupported;
    }

    /**
     * CIFS counts as configured when it is licensed, allowed, and returns a non-null config; the
     * config contents are not inspected.
     */
    public static boolean is7ModeCifsConfigured(OnTapGeneric7ModeOps generic7ModeOps)
            throws CredentialBankException, ZapiExecutionException
    {
        boolean isCifsConfigured = false;
        // The config is fetched only when both the license and protocol checks pass.
        if (generic7ModeOps.is7ModeLicensePresent("cifs") && generic7ModeOps.isProtocolAllowed("cifs"))
        {
            CifsListConfigResponse cifsServerConfig7Mode = generic7ModeOps.cifsConfigInfo();
            if (cifsServerConfig7Mode != null)
            {
                isCifsConfigured = true;
            }
        }
        return isCifsConfigured;
    }
}
