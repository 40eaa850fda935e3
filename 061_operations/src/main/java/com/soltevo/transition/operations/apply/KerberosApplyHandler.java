/*
 * Applies a Kerberos realm and per-LIF Kerberos settings to a clustered storage system, using a
 * realm create request read from the SVM translate data and server details supplied by the caller.
 * execute picks the UNIX KDC or Microsoft AD path from the request's KDC vendor, checks that the
 * matching server details are present, and creates the realm unless a matching one already exists.
 * Only when that step succeeds does modifyKerberosConfig walk the cluster LIF list, resolve each
 * LIF address to a host name, build an nfs service principal and send a Kerberos config modify
 * request per LIF. Every outcome is reported as a result entry built from the NFS operational
 * message map loaded in the constructor. execute relies on the ctaJson data, the helper and the
 * version flag that the constructor sets up.
 */
package com.soltevo.transition.operations.apply;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.kerberos.KerberosConfigModifyRequest;
import com.soltevo.ontap.api.kerberos.KerberosRealm;
import com.soltevo.ontap.api.kerberos.KerberosRealmCreateRequest;
import com.soltevo.ontap.api.net.NetInterfaceInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.NfsKerberosServerDetails;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.util.CommonUtils;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.NfsResultContainer;
import com.soltevo.transition.operations.util.NfsOperationsHelper;
import com.soltevo.transition.operations.util.NfsSvmTranslateCtaJsonUtils;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class handles the Kerberos configuration and applies it to the cluster
 * target storage system
 */
public final class KerberosApplyHandler extends AbstractOp {

    /**
     * Holds the translated SVM data that supplies the realm create request and the
     * kerberos-enabled flag; it is loaded once in the constructor.
     */
    private final transient NfsSvmTranslateCtaJsonUtils ctaJson;

    private static final Logger LOGGER = LoggerFactory.getLogger(KerberosApplyHandler.class);

    /**
     * NFS operational messages keyed by operation name ("krb5.apply.realm", "krb5.lif.configure",
     * "krb.cmode.dns.check"); every result entry in this class is looked up here and then by a
     * message key.
     */
    private transient Map<String, OperationalMessageInfo> nfsOperationalMessageMap;

    /**
     * Used only by isDNSConfigured to check the cluster DNS entry for the AD realm.
     */
    private final transient NfsOperationsHelper nfsOperationsHelper;

    /**
     * Fixed at construction from the cluster version; both realm methods use it to choose
     * vserver-scoped lookup and ZAPI execution over the cluster-level calls.
     */
    private transient boolean release83xOrLater;

    /**
     * Caller-supplied KDC IP, AD host name and IP, and admin login; values are copied from it into
     * the create and modify requests.
     */
    private final transient NfsKerberosServerDetails kerberosDetails;

    /**
     * Constructor
     *
     * @param operationsInfoCache
     * @param kerberosDetails
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     */
    public KerberosApplyHandler(final TransitionOperationsInfoCache operationsInfoCache,
                                final NfsKerberosServerDetails kerberosDetails)
            throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, TransitionMessagesException {
        super(operationsInfoCache);
        // The NFS precheck message file is parsed once here, so later result entries need no
        // further file access.
        this.nfsOperationalMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.NFS).getOperationalMessageObject();
        this.ctaJson = new NfsSvmTranslateCtaJsonUtils(getSessionInfoCache());
        // Loaded here, before execute reads the realm create request and the kerberos-enabled flag
        // from this object.
        this.ctaJson.loadSvmTranslatePojo();
        this.nfsOperationsHelper =
                new NfsOperationsHelper(this, new NfsResultContainer(
                        MigrationType.CBT), false);
        this.kerberosDetails = kerberosDetails;
        // The cluster version is read once, so the flag stays the same for every call made by this
        // handler.
        this.release83xOrLater =
                StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache()
                        .getClusterModeVersion());
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException {

        // The three server details decide both whether anything runs and which vendor path can
        // succeed.
        final String krbServerIpAddress = this.kerberosDetails.getkrbServerIpAddress();
        final String adServerHostName = this.kerberosDetails.getAdServerHostName();
        final String adServerIPAddress = this.kerberosDetails.getAdServerIpAddress();

        /* If none of the Kerberos server details have been provided, skip apply */
        if (StringUtils.isBlank(krbServerIpAddress) && StringUtils.isBlank(adServerHostName)
                && StringUtils.isBlank(adServerIPAddress)) {
            // No result entry is added here: with no server details the operation is silently
            // skipped.
            return;
        }

        // A null request means the translate data has no realm; then nothing is applied, no step
        // is set and no entry is added.
        final KerberosRealmCreateRequest createRequest =
                this.ctaJson.getKerberosRealmCreateRequest();
        // Becomes true only after a realm was created or found and the vendor-specific checks
        // passed; it gates the LIF configuration.
        boolean success = false;

        /* Configuring the Realm on the cluster */
        if (createRequest != null) {
            // The job step is recorded only when a realm request exists.
            getJob().setCurrentStep(OperationStep.PRECUTOVER_APPLY_KERBEROS_CONFIGURATION);
            try {
                // Vendor "other" is handled as a UNIX KDC and needs the KDC IP. For example, with
                // a blank KDC IP and AD host "ad1", two entries are added (krb.empty.cred.error
                // and ignore.ad.error) and success stays false.
                if ("other".equals(createRequest.getKdcVendor())) {
                    if (StringUtils.isBlank(krbServerIpAddress)) {
                        addResultEntry(this.nfsOperationalMessageMap.get(
                                "krb5.apply.realm").getResultEntry(
                                "krb.empty.cred.error").withDescriptionOptions(
                                createRequest.getRealm()).withMessageOptions(
                                createRequest.getRealm())
                                .withCorrectiveActionOptions(
                                        NfsUtils.getManagementGuideNFS(getSessionInfoCache()
                                                .getClusterModeVersion())));

                        // Reports that the supplied AD host name is ignored, since this realm is
                        // not an AD realm.
                        if (StringUtils.isNotBlank(adServerHostName)) {
                            addResultEntry(this.nfsOperationalMessageMap.get(
                                    "krb5.apply.realm").getResultEntry(
                                    "ignore.ad.error").withDescriptionOptions(
                                    createRequest.getRealm()).withMessageOptions(
                                    getFilerInfo().getHostName(), adServerHostName));
                        }
                    } else {
                        /* UNIX Kerberos configuration */
                        createUNIXKDCRealm(createRequest);
                        // Set whether the realm was newly created or already present;
                        // createUNIXKDCRealm only throws on ZAPI or other failures.
                        success = true;
                    }
                } else if ("microsoft".equals(createRequest.getKdcVendor())) {
                    // An AD realm needs both the AD host name and its IP; if either is blank, no
                    // realm is created.
                    if (StringUtils.isBlank(adServerHostName)
                            || StringUtils.isBlank(adServerIPAddress)) {

                        addResultEntry(this.nfsOperationalMessageMap.get(
                                "krb5.apply.realm").getResultEntry(
                                "ad.empty.cred.error")
                                .withDescriptionOptions(createRequest.getRealm())
                                .withMessageOptions(createRequest.getRealm())
                                .withCorrectiveActionOptions(
                                        NfsUtils.getManagementGuideNFS(getSessionInfoCache()
                                                .getClusterModeVersion())));

                        // Reports that a supplied UNIX KDC IP is ignored for an AD realm.
                        if (StringUtils.isNotBlank(krbServerIpAddress)) {
                            addResultEntry(this.nfsOperationalMessageMap.get(
                                    "krb5.apply.realm").getResultEntry(
                                    "ignore.krb.error")
                                    .withDescriptionOptions(
                                            createRequest.getRealm())
                                    .withMessageOptions(
                                            getFilerInfo().getHostName(),
                                            krbServerIpAddress));
                        }
                    } else {
                        /* Microsoft AD KDC configuration */
                        createMSADKDCRealm(createRequest);
                        // LIFs are configured only when the realm resolves to the
                        // AD server IP address in the cluster DNS
                        if (isDNSConfigured(createRequest.getRealm(), adServerIPAddress)) {
                            // createMSADKDCRealm has already run at this point, so the realm
                            // exists on the cluster even when the DNS check fails and LIFs are
                            // left unconfigured.
                            success = true;
                        }
                    }
                }
            } catch (final ZapiExecutionException e) {
                // A ZAPI failure during realm lookup or creation is reported here and leaves
                // success false, so no LIF is touched. Exceptions of other types propagate to the
                // caller.
                addResultEntry(this.nfsOperationalMessageMap.get(
                        "krb5.apply.realm").getResultEntry(
                        "zapi.execution.exception").withDescriptionOptions(
                        createRequest.getRealm()).withMessageOptions(
                        getKDCNameFromRequest(createRequest), e.getErrorCode(),
                        e.getMessage())
                        .withCorrectiveActionOptions(getKDCNameFromRequest(createRequest),
                        NfsUtils.getManagementGuideNFS(getSessionInfoCache()
                                .getClusterModeVersion())));
            }
        }

        // createRequest is non-null here, because success is set only inside the block that
        // checked it.
        if (success) {
            this.modifyKerberosConfig(createRequest);
        }
    }

    /**
     * Method modifies the kerberos configuration on the SVM LIFs
     *
     * @param createRequest
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void modifyKerberosConfig(final KerberosRealmCreateRequest createRequest)
            throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        // A set, so each LIF appears once in the single success entry added after the loop.
        final Collection<AffectedObject> affectedLifs = new HashSet<>();

        /* Adding Kerberos configuration to the SVM LIF's */
        if (getCModeLifList() != null && (getCModeLifList().size() > 0)) {
            // Each cluster LIF name is fetched directly from the cluster, so the modify request
            // uses current interface data rather than the cached LifInfo.
            for (final Map.Entry<String, LifInfo> entry : this.getCModeLifList().entrySet()) {
                NetInterfaceInfo lifInfo = null;
                try {
                    lifInfo =
                            this.getSessionInfoCache().getOnTapSconCModeOps()
                                    .directFetchLifInfo(entry.getKey());
                    // A null fetch result is only logged; no result entry is added for that LIF.
                    if (lifInfo != null) {
                        applyKerberosConfig(entry, lifInfo, createRequest, affectedLifs);

                    } else {
                        LOGGER.error("Empty LIF information from the 7-Mode storage system for LIF - "
                                + entry.getKey());
                    }
                } catch (final ZapiExecutionException e) {
                    // A fetch failure produces a per-LIF entry and the loop continues with the
                    // next LIF.
                    addResultEntry(this.nfsOperationalMessageMap.get(
                            "krb5.lif.configure").getResultEntry(
                            "zapi.execution.exception").withDescriptionOptions(
                            this.getKDCNameFromRequest(createRequest)).withMessageOptions(
                            this.getKDCNameFromRequest(createRequest), entry.getKey(),
                            e.getErrorCode(), e.getMessage()).withCorrectiveActionOptions(
                            this.getKDCNameFromRequest(createRequest), entry.getKey(),
                            NfsUtils.getManagementGuideNFS(this.getSessionInfoCache()
                                    .getClusterModeVersion())));
                }
            }
            // One success entry lists all LIFs that were configured; if every LIF failed, only
            // failure entries remain.
            if (!affectedLifs.isEmpty()) {
                addResultEntry(this.nfsOperationalMessageMap.get(
                        "krb5.lif.configure").getResultEntry("apply.success")
                        .withDescriptionOptions(this.getKDCNameFromRequest(createRequest))
                        .withMessageOptions(this.getKDCNameFromRequest(createRequest))
                        .withAffectedObjects(affectedLifs));
            }
        } else {
            // Covers both a null and an empty LIF list; the realm stays configured but no LIF is
            // changed.
            addResultEntry(this.nfsOperationalMessageMap.get(
                    "krb5.lif.configure").getResultEntry("apply.no.lifs")
                    .withDescriptionOptions(this.getKDCNameFromRequest(createRequest)));
        }
    }

    /**
     * Configure the KDC as UNIX Kerberos Server
     *
     * @param createRequest
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void createUNIXKDCRealm(final KerberosRealmCreateRequest createRequest)
            throws ZapiExecutionException, CredentialBankException,
            TransitionOperationException {
        // The caller's KDC IP replaces whatever the translated request held; the same mutated
        // request is used for the lookup, the creation and later messages.
        createRequest.setKdcIp(this.kerberosDetails.getkrbServerIpAddress());

        // An existing realm matches only if its KDC IP, vendor and realm name all equal the
        // request's values.
        final KerberosRealm query =
                new KerberosRealm().withKdcIp(createRequest.getKdcIp()).withKdcVendor(
                        createRequest.getKdcVendor()).withRealm(createRequest.getRealm());

        KerberosRealm realm = null;

        // The lookup scope follows the same version flag as the create call below, so lookup and
        // creation use the same scope.
        if (this.release83xOrLater) {
            realm = getOnTapGenericCModeOps().getVserverRealm(query);
        } else {
            realm = getOnTapGenericCModeOps().getRealm(query);
        }

        // The realm is created only when no match exists; a match gives an ignore entry, which
        // execute still treats as success.
        if (realm == null) {
            if (this.release83xOrLater) {
                getZapiRunners().executeCModeVserverizedZapi((APIRequest) createRequest);
            } else {
                getZapiRunners().executeCModeZapi((APIRequest) createRequest);
            }

            addResultEntry(this.nfsOperationalMessageMap.get("krb5.apply.realm")
                    .getResultEntry("success.realm.create").withDescriptionOptions(
                            createRequest.getRealm()).withMessageOptions(
                            createRequest.getRealm(),
                            "UNIX Key Distribution Center (KDC) server"));
        } else {
            addResultEntry(this.nfsOperationalMessageMap.get("krb5.apply.realm")
                    .getResultEntry("ignore.realm.create").withDescriptionOptions(
                            createRequest.getRealm()).withMessageOptions(
                            "UNIX Key Distribution Center (KDC) server",
                            createRequest.getRealm()));
        }
    }

    /**
     * Configuring the Microsoft AD KDC instance
     *
     * @param createRequest
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void createMSADKDCRealm(final KerberosRealmCreateRequest createRequest)
            throws ZapiExecutionException, CredentialBankException,
            TransitionOperationException {
        // The AD server IP is used both as the AD server address and as the KDC IP.
        createRequest.setAdServerName(this.kerberosDetails.getAdServerHostName());
        createRequest.setAdServerIp(this.kerberosDetails.getAdServerIpAddress());
        createRequest.setKdcIp(this.kerberosDetails.getAdServerIpAddress());

        // Unlike the UNIX query, this one also matches the admin server IP and the AD server name.
        final KerberosRealm query =
                new KerberosRealm().withAdminServerIp(createRequest.getAdServerIp())
                        .withAdServerName(createRequest.getAdServerName()).withKdcIp(
                                createRequest.getKdcIp()).withKdcVendor(
                                createRequest.getKdcVendor()).withRealm(
                                createRequest.getRealm());

        KerberosRealm realm = null;

        if (this.release83xOrLater) {
            realm = getOnTapGenericCModeOps().getVserverRealm(query);
        } else {
            realm = getOnTapGenericCModeOps().getRealm(query);
        }

        // Same create-or-ignore rule as createUNIXKDCRealm, with the AD wording in the message.
        if (realm == null) {
            if (this.release83xOrLater) {
                getZapiRunners().executeCModeVserverizedZapi((APIRequest) createRequest);
            } else {
                getZapiRunners().executeCModeZapi((APIRequest) createRequest);
            }

            addResultEntry(this.nfsOperationalMessageMap.get("krb5.apply.realm")
                    .getResultEntry("success.realm.create").withDescriptionOptions(
                            createRequest.getRealm()).withMessageOptions(
                            createRequest.getRealm(),
                            "Microsoft Active Directory (AD) server"));
        } else {
            addResultEntry(this.nfsOperationalMessageMap.get("krb5.apply.realm")
                    .getResultEntry("ignore.realm.create").withDescriptionOptions(
                            createRequest.getRealm()).withMessageOptions(
                            "Microsoft Active Directory (AD) server",
                            createRequest.getRealm()));
        }
    }

    /**
     * Applying Kerberos configuraiton on the SVM LIFs
     *
     * @param entry
     * @param lifInfo
     * @param createRequest
     * @param affectedLifs
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void applyKerberosConfig(final Map.Entry<String, LifInfo> entry,
                                     final NetInterfaceInfo lifInfo,
                                     final KerberosRealmCreateRequest createRequest,
                                     final Collection<AffectedObject> affectedLifs)
            throws CredentialBankException, TransitionOperationException {
        try {
            // Name resolution may throw UnknownHostException; it is caught below and reported for
            // this LIF only.
            final String lifDomainName = this.getLifHostNameFromIPAddress(lifInfo.getAddress());
            if (StringUtils.isNotBlank(lifDomainName)
                    && CommonUtils.isValidHostName(lifDomainName)) {
                final String servicePrincipalName =
                        "nfs/" + lifDomainName + "@"
                                + createRequest.getRealm();

                final KerberosConfigModifyRequest modifyRequest =
                        new KerberosConfigModifyRequest();
                // The interface name comes from the freshly fetched LIF info, not from the map
                // key.
                modifyRequest.setInterfaceName(lifInfo.getInterfaceName());
                modifyRequest.setServicePrincipalName(servicePrincipalName);
                modifyRequest.setAdminUserName(this.kerberosDetails.getServerLoginUserName());
                modifyRequest.setAdminPassword(this.kerberosDetails.getServerLoginUserPasswd());
                // The same enabled flag is shown as "enabled" or "disabled" in the failure
                // corrective action text.
                modifyRequest.setKerberosEnabled(this.ctaJson.getKerberosEnabled());

                // Always sent vserver-scoped, regardless of release83xOrLater.
                getZapiRunners().executeCModeVserverizedZapi((APIRequest) modifyRequest);

                // A LIF is recorded only after its modify ZAPI returns without an exception.
                affectedLifs.add(new AffectedObject(EObjectType.LIF, lifInfo
                        .getInterfaceName()));

            } else {
                // A blank or invalid host name is reported as a failure with a fixed message, and
                // no modify request is sent.
                addLifApplyErrorEntry(createRequest, "Could not get LIF domain name",
                        lifInfo.getInterfaceName(), this.kerberosDetails.getServerLoginUserName());
            }
        } catch (final ZapiExecutionException e) {
            // ZAPI and name resolution failures are both reported per LIF and do not stop the loop
            // in modifyKerberosConfig.
            this.addLifApplyErrorEntry(createRequest, e.getMessage(), lifInfo
                    .getInterfaceName(), this.kerberosDetails.getServerLoginUserName());
        } catch (final UnknownHostException e) {
            this.addLifApplyErrorEntry(createRequest, e.getMessage(), lifInfo
                    .getInterfaceName(), this.kerberosDetails.getServerLoginUserName());
        }
    }

    /**
     * Getting the LIF domain name from the IP address
     *
     * @param ipAddress
     * @return LIF host name
     * @throws UnknownHostException
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    private String getLifHostNameFromIPAddress(final String ipAddress)
            throws UnknownHostException, CredentialBankException, ZapiExecutionException {
        // Local DNS is tried first; the storage-side resolution is used only when the local result
        // is blank or not a valid host name.
        String hostName = "";
        // trying to resolve LIF using DNS from the local host first
        final String lifDomainName = CommonUtil.getHostNameFromIPAddress(ipAddress);
        if (StringUtils.isNotBlank(lifDomainName) && CommonUtils.isValidHostName(lifDomainName)) {
            hostName = lifDomainName;
        } else {
            // This result is returned without validation; applyKerberosConfig checks it before
            // use.
            hostName =
                    this.getOnTapScon7ModeOps().resolveIpAddress(ipAddress);
        }
        return hostName;
    }

    /**
     * Delegates to the helper's cluster DNS check for the realm and AD IP; when it fails, a
     * not.available entry naming the domain, IP and cluster host is added and false is returned.
     */
    private boolean isDNSConfigured(final String domainName, final String ipAddress)
            throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException {
        boolean isConfigured = false;

        isConfigured = this.nfsOperationsHelper.checkCModeDNSEntry(domainName, ipAddress);
        if (!isConfigured) {
            addResultEntry(this.nfsOperationalMessageMap.get("krb.cmode.dns.check")
                    .getResultEntry("not.available").withDescriptionOptions(
                            domainName, ipAddress).withMessageOptions(domainName, ipAddress,
                            this.getClusterInfo().getHostName()).withCorrectiveActionOptions(
                            NfsUtils.getManagementGuideNFS(getSessionInfoCache()
                                    .getClusterModeVersion())));
        }
        return isConfigured;
    }

    /**
     * adds the error message information to the result container in case lif
     * apply kerberos fails
     *
     * @param createRequest
     * @param errorMessage
     * @param lifName
     * @param userName
     * @throws TransitionOperationException
     */
    private void addLifApplyErrorEntry(final KerberosRealmCreateRequest createRequest,
                                       final String errorMessage, final String lifName, final String userName)
            throws TransitionOperationException {

        // A placeholder principal is shown because the real LIF domain name may be unknown when
        // the failure is reported.
        final String servicePrincipalName =
                "nfs/<lif-domain-name>@"
                        + createRequest.getRealm();

        // Corrective action options are, in order: KDC name, LIF, vserver, LIF again, Kerberos
        // status, principal, user name and NFS guide.
        addResultEntry(this.nfsOperationalMessageMap.get("krb5.lif.configure")
                .getResultEntry("apply.failure").withDescriptionOptions(
                        getKDCNameFromRequest(createRequest)).withMessageOptions(
                        getKDCNameFromRequest(createRequest), lifName, getHostNameCMode(),
                        errorMessage).withCorrectiveActionOptions(
                        getKDCNameFromRequest(createRequest), lifName, getVserverName(),
                        lifName, getKerberosStatusString(this.ctaJson.getKerberosEnabled()),
                        servicePrincipalName, userName, NfsUtils
                                .getManagementGuideNFS(this.getSessionInfoCache()
                                        .getClusterModeVersion())));
    }

    /**
     * Method gets type of KDC server used as string based on the KDC vendor
     *
     * @param createRequest
     * @return kdc server name
     */
    private String getKDCNameFromRequest(final KerberosRealmCreateRequest createRequest) {
        // Returns null for any vendor other than "other" or "microsoft"; execute never reaches
        // realm or LIF configuration for such vendors.
        String kdcName = null;

        if ("other".equals(createRequest.getKdcVendor())) {
            kdcName = "Unix Kerberos";
        } else if ("microsoft".equals(createRequest.getKdcVendor())) {
            kdcName = "Microsoft AD Kerberos";
        }

        return kdcName;
    }

    /**
     * Converts boolean kerberos status flag to string
     *
     * @param kerberosEnabled
     * @return kerberos status String
     */
    private String getKerberosStatusString(final boolean kerberosEnabled) {
        // Gives the wording used for the Kerberos status in the LIF failure corrective action.
        return kerberosEnabled ? "enabled" : "disabled";
    }

}
