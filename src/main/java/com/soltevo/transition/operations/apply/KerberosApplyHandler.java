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
import com.soltevo.transition.operations.util.NfsCtaJson;
import com.soltevo.transition.operations.util.NfsOperationsHelper;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class containing methods which execute the Kerberos configuration portion of
 * a transition operation. This class will create a Cluster-Mode Kerberos realm
 * and configure the Cluster-Mode LIFs with that configuration.
 *
 */
public final class KerberosApplyHandler extends AbstractOp {
	
	/**
	 * Logger for the class.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(KerberosApplyHandler.class);

	/**
	 * Map of important operation messages for this operation.
	 */
	private transient Map<String, OperationalMessageInfo> nfsOperationalMessageMap;

	/**
	 * NFS CTA json class object.
	 */
	private final transient NfsCtaJson ctaJson;

	/**
     * Helper class object for frequently used methods.
     */
	private final transient NfsOperationsHelper nfsOperationsHelper;

	/**
	 * NFS Kerberos Server Details
	 */
	private final transient NfsKerberosServerDetails krbServerDetails;

    /**
     * Constructor for the operation.
     *
     * @param operationsInfoCache Information cache.
     * @param krbServerDetails Kerberos server details.
     * @throws TransitionSessionException Thrown if there are issues with information in the
     * Transition session.
     * @throws TransitionOperationException Thrown if there are issues with the operation's
     * specific operations.
     * @throws CredentialBankException Thrown if there are issues with credentials for the
     * Transition session.
     * @throws TransitionMessagesException Thrown if there are issues reading Transition
     * messages.
     */
	public KerberosApplyHandler(final TransitionOperationsInfoCache operationsInfoCache,
								final NfsKerberosServerDetails krbServerDetails)
			throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException {
		super(operationsInfoCache);
		// Messages, CTA data and the helper are loaded once at construction. Every later result
		// entry depends on this NFS message map.
		this.nfsOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NFS)
				.getOperationalMessageObject();
		this.ctaJson = new NfsCtaJson(getSession());
		this.ctaJson.loadTranslatePojo();
		this.nfsOperationsHelper = new NfsOperationsHelper(this, this.nfsOperationalMessageMap,
				TransitionOperation.PRECUTOVER);
		this.krbServerDetails = krbServerDetails;
	}

	/**
	 * Executes the operation. Retrieves the NFS Corrective Actions as set by the
	 * user from the session. Then, creates a Kerberos Realm in Cluster-Mode with
	 * the supplied settings and enables the LIF configuration for Kerberos as
	 * well.
	 *
	 * @throws TransitionSessionException   Thrown if there are issues with
	 *                                      information in the Transition session.
	 * @throws TransitionOperationException Thrown if there are issues with the
	 *                                      operation's specific operations.
	 * @throws CredentialBankException      Thrown if there are issues with
	 *                                      credentials for the Transition session.
	 * @throws JobManagerException          Thrown if there are issues with the job
	 *                                      information for the Transition session.
	 */
	@Override
	public void execute()
			throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException {
		
		final String krbServerIpAddress = this.krbServerDetails.getkrbServerIpAddress();
		final String adServerHostName = this.krbServerDetails.getAdServerHostName();
		final String adServerIPAddress = this.krbServerDetails.getAdServerIpAddress();
		
		// When none of the three server inputs is supplied, Kerberos is skipped without adding any
		// result entry.
		if(StringUtils.isBlank(krbServerIpAddress) && StringUtils.isBlank(adServerHostName) && StringUtils.isBlank(adServerIPAddress)) {
			return;
		}
		
		final KerberosRealmCreateRequest createRequest = this.ctaJson.getKerberosRealmCreateRequest();
		boolean success = false;
		
        // A null create request means no realm is configured. success then stays false and the LIF
        // modification is skipped.
        if (createRequest != null) {
            getJob().setCurrentStep(OperationStep.PRECUTOVER_APPLY_KERBEROS_CONFIGURATION);

			try {
				
				// The vendor string picks which inputs are required: "other" needs the KDC IP, and
				// "microsoft" needs both the AD host name and the AD IP. Any other vendor creates
				// nothing and leaves success false.
				if ("other".equals(createRequest.getKdcVendor())) {
					if (StringUtils.isBlank(krbServerIpAddress)) {

						// Empty credentials in import file
			            this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.apply.realm")
			                    .getResultEntry("krb.empty.cred.error")
			                    .withDescriptionOptions(createRequest.getRealm())
			                    .withMessageOptions(createRequest.getRealm())
			                    .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion())));

			            // The AD host name is reported as ignored only when the UNIX KDC IP is
			            // missing, alongside the empty-credential error.
			            if (StringUtils.isNotBlank(adServerHostName)) {

			                // Ignore AD credentials if passed in import file
			                this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.apply.realm")
			                        .getResultEntry("ignore.ad.error")
			                        .withDescriptionOptions(createRequest.getRealm())
			                        .withMessageOptions(getFilerInfo().getHostName(), adServerHostName));
			            }
					}
					else {
						// Create UNIX Realm
						createUNIXKDCRealm(createRequest);
						// For "other", success follows realm creation or an existing realm. No DNS
						// check is made.
						success = true;
					}
				} // end of "other"
				else if ("microsoft".equals(createRequest.getKdcVendor())) {
					if (StringUtils.isBlank(adServerHostName) || StringUtils.isBlank(adServerIPAddress)) {

			            // empty Active directory credentials
			            this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.apply.realm")
			                    .getResultEntry("ad.empty.cred.error")
			                    .withDescriptionOptions(createRequest.getRealm())
			                    .withMessageOptions(createRequest.getRealm())
			                    .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion())));

			            // The KDC IP is reported as ignored only when the AD inputs are
			            // incomplete.
			            if (StringUtils.isNotBlank(krbServerIpAddress)) {
			                // Ignore UNIX KDC credentials if passed in import file
			                this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.apply.realm")
			                        .getResultEntry("ignore.krb.error")
			                        .withDescriptionOptions(createRequest.getRealm())
			                        .withMessageOptions(getFilerInfo().getHostName(), krbServerIpAddress));
			            }
						
					}
					else {
						// Create MSAD Realm
						createMSADKDCRealm(createRequest);
						// check if DNS is correctly configured for provided inputs
						final boolean isDNSConfigured = this.isDNSConfigured(createRequest.getRealm(), adServerIPAddress);
						// For "microsoft", the LIFs are configured only if the Cluster-Mode DNS
						// check passes, even when the realm was created.
						success=isDNSConfigured;
					}
				} // end of "microsoft"
			} catch (final ZapiExecutionException e) {
				// A ZAPI failure during realm creation is reported here and not rethrown. success
				// stays false, so no LIF is modified.
				this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.apply.realm")
						.getResultEntry("zapi.execution.exception")
						.withDescriptionOptions(createRequest.getRealm())
						.withMessageOptions(getKDCNameFromRequest(createRequest), e.getErrorCode(),
								e.getMessage())
						.withCorrectiveActionOptions(getKDCNameFromRequest(createRequest),
								NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion())));
			}
        }
        
        if (success) {
        	modifyKerberosConfig(createRequest);
        }

	}

	/**
	 * Applies the service principal to every Cluster-Mode LIF. Each LIF fails on its own, so one
	 * bad LIF does not stop the others or the operation.
	 */
	private void modifyKerberosConfig(KerberosRealmCreateRequest createRequest)
			throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		final Collection<AffectedObject> affectedLifs = new HashSet<>();
		// Even if the translation fails here - it should not fail the whole operation.
		if (null != this.getCModeLifList() && this.getCModeLifList().size() > 0) {

			// LIFs should be modified inside the for loop so that if it fails with an
			// exception, rest of the
			// LIFs can still be processed and updated.
			for (final Map.Entry<String, LifInfo> entry : this.getCModeLifList().entrySet()) {

				// The lookup key is the map key, which is the LIF name in the cached list.
				NetInterfaceInfo lifInfo = null;
				try {
					lifInfo = this.getSessionInfoCache().getOnTapSconCModeOps()
							.directFetchLifInfo(entry.getKey());

					if (lifInfo != null) {
						applyKerberosConfig(entry, lifInfo, createRequest, affectedLifs);
					} else {
						LOGGER.error("Empty LIF information from the 7-Mode storage system for LIF - "
								+ entry.getKey());
					}

				} catch (ZapiExecutionException e) {
					this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.lif.configure")
							.getResultEntry("zapi.execution.exception")
							.withDescriptionOptions(getKDCNameFromRequest(createRequest))
							.withMessageOptions(getKDCNameFromRequest(createRequest), entry.getKey(),
									e.getErrorCode(), e.getMessage())
							.withCorrectiveActionOptions(getKDCNameFromRequest(createRequest), entry.getKey(),
									NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion())));
				}

			}

			// A single success entry lists all LIFs that were updated. It is omitted when none
			// succeeded.
			if (!affectedLifs.isEmpty()) {
				this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.lif.configure")
						.getResultEntry("apply.success")
						.withDescriptionOptions(getKDCNameFromRequest(createRequest))
						.withMessageOptions(getKDCNameFromRequest(createRequest))
						.withAffectedObjects(affectedLifs));
			}
		} else {
			// A null or empty LIF list yields an "apply.no.lifs" entry instead of an error.
			this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.lif.configure")
					.getResultEntry("apply.no.lifs")
					.withDescriptionOptions(getKDCNameFromRequest(createRequest)));
		}
	}

    private void createUNIXKDCRealm(KerberosRealmCreateRequest createRequest) throws ZapiExecutionException, CredentialBankException, TransitionOperationException {

    	// The request is changed in place, so the KDC IP from the import details replaces any
    	// value read from the CTA data.
    	createRequest.setKdcIp(this.krbServerDetails.getkrbServerIpAddress());

        // Get the realm config
        final KerberosRealm query = new KerberosRealm().
                withKdcIp(createRequest.getKdcIp()).
                withKdcVendor(createRequest.getKdcVendor()).
                withRealm(createRequest.getRealm());
        // An existing realm matching the IP, vendor and realm is reported as ignored. It still
        // counts as success, so the LIFs are configured.
        final KerberosRealm realm = this.getOnTapGenericCModeOps().getRealm(query);

        if (realm == null) {
            // Apply the configuration
            this.getZapiRunners().executeCModeZapi((APIRequest) createRequest);

            this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.apply.realm")
                    .getResultEntry("success.realm.create")
                    .withDescriptionOptions(createRequest.getRealm())
                    .withMessageOptions(createRequest.getRealm(), "UNIX Key Distribution Center (KDC) server"));
        } else {
            // Already exist, ignore the configuration
            this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.apply.realm")
                    .getResultEntry("ignore.realm.create")
                    .withDescriptionOptions(createRequest.getRealm())
                    .withMessageOptions("UNIX Key Distribution Center (KDC) server", createRequest.getRealm()));
        }
    } // end of method createUNIXKDCRealm

	private void createMSADKDCRealm(KerberosRealmCreateRequest createRequest) throws ZapiExecutionException, CredentialBankException, TransitionOperationException {

		// For AD, the AD IP serves as both the admin server IP and the KDC IP.
		createRequest.setAdServerName(this.krbServerDetails.getAdServerHostName());
		createRequest.setAdServerIp(this.krbServerDetails.getAdServerIpAddress());
		createRequest.setKdcIp(this.krbServerDetails.getAdServerIpAddress());
        // Get the realm config
        final KerberosRealm query = new KerberosRealm().
                withAdminServerIp(createRequest.getAdServerIp()).
                withAdServerName(createRequest.getAdServerName()).
                withKdcIp(createRequest.getKdcIp()).
                withKdcVendor(createRequest.getKdcVendor()).
                withRealm(createRequest.getRealm());
        // The matching query includes the AD fields, so a realm that differs only in those fields
        // is not treated as existing.
        final KerberosRealm realm = this.getOnTapGenericCModeOps().getRealm(query);

        if (realm == null) {
            // Apply the configuration
            this.getZapiRunners().executeCModeZapi((APIRequest) createRequest);

            this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.apply.realm")
                    .getResultEntry("success.realm.create")
                    .withDescriptionOptions(createRequest.getRealm())
                    .withMessageOptions(createRequest.getRealm(), "Microsoft Active Directory (AD) server"));
        } else {
            // Already exist, ignore the configuration
            this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.apply.realm")
                    .getResultEntry("ignore.realm.create")
                    .withDescriptionOptions(createRequest.getRealm())
                    .withMessageOptions("Microsoft Active Directory (AD) server", createRequest.getRealm()));
        }
    }

    /**
     * Helper method to handle applying configuration to a LIF and report any
     * result errors.
     *
     * @param entry Map entry for the LIF.
     * @param lifInfo LIF's counterpart on Cluster-Mode.
     * @param createRequest Current request for creating a realm.
     * @param affectedLifs List of affected LIFs on Cluster-Mode.
     * @throws CredentialBankException Thrown if there are problems with the
     * Transition session credentials.
     * @throws TransitionOperationException Thrown if there are problems adding
     * result entries.
     */
    private void applyKerberosConfig(final Map.Entry<String, LifInfo> entry, final NetInterfaceInfo lifInfo,
            final KerberosRealmCreateRequest createRequest, final Collection<AffectedObject> affectedLifs)
            throws CredentialBankException, TransitionOperationException {
		try {
			// Resolve the LIF's host name from its address; falls back to the
			// 7-Mode storage system when the local lookup gives no valid name
			final String lifDomainName = getLifHostNameFromIPAddress(lifInfo.getAddress());

			// Both a blank name and an invalid host name lead to an error entry instead of a ZAPI
			// call.
			if(StringUtils.isNotBlank(lifDomainName) && CommonUtils.isValidHostName(lifDomainName))
			{
			String servicePrincipalName = "nfs/"+lifDomainName+"@"+createRequest.getRealm();

            KerberosConfigModifyRequest modifyRequest = new KerberosConfigModifyRequest();
            modifyRequest.setInterfaceName(lifInfo.getInterfaceName());
            modifyRequest.setServicePrincipalName(servicePrincipalName);
            modifyRequest.setAdminUserName(this.krbServerDetails.getServerLoginUserName());
            modifyRequest.setAdminPassword(this.krbServerDetails.getServerLoginUserPasswd()); 
            modifyRequest.setKerberosEnabled(ctaJson.getKerberosEnabled());
            this.getZapiRunners().executeCModeVserverizedZapi((APIRequest) modifyRequest);

            // The LIF is added only after the modify call returns without an exception.
            affectedLifs.add(new AffectedObject(EObjectType.LIF, lifInfo.getInterfaceName()));
			}
			else
				{
					// Lif name could not be resolved. Report failure
					this.addLifApplyErrorEntry(createRequest, "Could not get LIF domain name", lifInfo.getInterfaceName(), krbServerDetails.getServerLoginUserName());
				}
        } catch (final ZapiExecutionException e) {
            // ZAPI and name-resolution failures are turned into per-LIF error entries and do not
            // propagate.
            this.addLifApplyErrorEntry(createRequest, e.getMessage(), lifInfo.getInterfaceName(), krbServerDetails.getServerLoginUserName());
        } catch (UnknownHostException e) {
        	this.addLifApplyErrorEntry(createRequest, e.getMessage(), lifInfo.getInterfaceName(), krbServerDetails.getServerLoginUserName());
		}
    }

    /**
     * Local reverse lookup comes first. The 7-Mode system is asked only when that result is blank
     * or not a valid host name, and its answer is returned unchecked.
     */
    private String getLifHostNameFromIPAddress(final String ipAddress)
    		throws UnknownHostException , CredentialBankException, ZapiExecutionException {

    	String hostName = "";

        final String lifDomainName = CommonUtil.getHostNameFromIPAddress(ipAddress);

        if(StringUtils.isNotBlank(lifDomainName) && CommonUtils.isValidHostName(lifDomainName))
		{
        	hostName = lifDomainName;
		}
        else {
        	hostName = this.getOnTapScon7ModeOps().resolveIpAddress(ipAddress);
        }
        
    	return hostName;
    }

    /**
     * Helper method to check that the Cluster-Mode DNS has an entry for the given
     * domain and address, reporting a result entry if it does not.
     *
     * @param domainName Domain name to check.
     * @param ipAddress IP address the domain is expected to resolve to.
     * @return True if the DNS entry is configured, false otherwise.
     * @throws TransitionSessionException Thrown if there is a problem with the session
     * state.
     * @throws TransitionOperationException Thrown if there is a problem adding a new
     * result entry to the Transition session.
     * @throws CredentialBankException Thrown if there are issues with credentials for the
     * Transition session.
     * @throws JobManagerException Thrown if there are issues with the job information for the
     * Transition session.
     */
    private boolean isDNSConfigured(String domainName, String ipAddress)
    		throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException {

        boolean isConfigured = false;

        isConfigured = this.nfsOperationsHelper.checkCModeDNSEntry(domainName, ipAddress);

        if (!isConfigured) {

            this.addResultEntry(this.nfsOperationalMessageMap.get("krb.cmode.dns.check")
                    .getResultEntry("not.available")
                    .withDescriptionOptions(domainName, ipAddress)
                    .withMessageOptions(domainName, ipAddress, this.getClusterInfo().getHostName())
                    .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion())));
        }

        return isConfigured;
    }

    /**
     * Helper method to make adding error results easier.
     *
     * @param createRequest Current request for creating a realm.
     * @param errorMessage Reason for the LIF configuration error.
     * @param lifName Name of the LIF.
     * @param userName Kerberos server login user name.
     * @throws TransitionOperationException Thrown when there are issues creating a result
     * entry for the LIF.
     */
    private void addLifApplyErrorEntry(final KerberosRealmCreateRequest createRequest, final String errorMessage,
            final String lifName, final String userName)
            throws TransitionOperationException {

        // The error entry uses a placeholder host in the principal, because the real LIF domain
        // name may be unknown when this is called.
        String servicePrincipalName = "nfs/"+"<lif-domain-name>@"+createRequest.getRealm();
    	this.addResultEntry(this.nfsOperationalMessageMap.get("krb5.lif.configure")
                .getResultEntry("apply.failure")
                .withDescriptionOptions(getKDCNameFromRequest(createRequest))
                .withMessageOptions(getKDCNameFromRequest(createRequest), lifName,
                        getHostNameCMode(), errorMessage)
                .withCorrectiveActionOptions(getKDCNameFromRequest(createRequest), lifName, getVserverName(), lifName,
        				getKerberosStatusString(ctaJson.getKerberosEnabled()), servicePrincipalName,
        				userName,
        				NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion())));
    }

    /**
     * Returns null for any vendor other than "other" or "microsoft". Callers pass that null into
     * message options.
     */
    private String getKDCNameFromRequest(KerberosRealmCreateRequest createRequest) {

    	String kdcName = null;

    	if ("other".equals(createRequest.getKdcVendor())) {
    		kdcName = "Unix Kerberos";
		} else if ("microsoft".equals(createRequest.getKdcVendor())) {
			kdcName = "Microsoft AD Kerberos";
		}
    	return kdcName;
    } // end of method getKDCNameFromRequest

    private String getKerberosStatusString(boolean kerberosEnabled) {
    	return kerberosEnabled ? "enabled" : "disabled";
    }


} // end of class
