/*
 * Applies name-service configuration translated from a source vFiler onto the target SVM, and
 * records the outcome of each step in a shared result container. The steps run in a fixed order:
 * DNS resolver, hosts, NIS, LDAP, nsswitch and name mapping, then netgroups. The NIS and LDAP
 * steps set two instance flags, and the switch step reads them to decide whether "nis" and "ldap"
 * may be added to a lookup order, so the switch step has to run after both. Each step reads its
 * translated requests from an NsCtaJson that is loaded once in the constructor. Most call failures
 * are caught and turned into result entries instead of being thrown, so a later step still runs
 * after an earlier one fails.
 */
package com.soltevo.transition.operations.apply;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.ldap.LdapClientCreateRequest;
import com.soltevo.ontap.api.ldap.LdapClientModifyRequest;
import com.soltevo.ontap.api.ldap.LdapClientSchemaCopyRequest;
import com.soltevo.ontap.api.ldap.LdapClientSchemaCopyResponse;
import com.soltevo.ontap.api.ldap.LdapClientSchemaModifyRequest;
import com.soltevo.ontap.api.ldap.LdapClientSchemaModifyResponse;
import com.soltevo.ontap.api.ldap.LdapConfig;
import com.soltevo.ontap.api.ldap.LdapConfigCreateRequest;
import com.soltevo.ontap.api.ldap.LdapConfigModifyRequest;
import com.soltevo.ontap.api.nameservice.NameserviceNsswitchModifyRequest;
import com.soltevo.ontap.api.nameservice.NamserviceNsswitchConfigInfo;
import com.soltevo.ontap.api.net.HostsInfo;
import com.soltevo.ontap.api.net.NetDnsCreateRequest;
import com.soltevo.ontap.api.net.NetDnsInfo;
import com.soltevo.ontap.api.net.NetDnsModifyRequest;
import com.soltevo.ontap.api.net.NetHostsCreateRequest;
import com.soltevo.ontap.api.nis.NisCreateRequest;
import com.soltevo.ontap.api.nis.NisDomainConfigInfo;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.ontap.api.vserver.VserverModifyRequest;
import com.soltevo.transition.common.constants.NsConstants;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectNsUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.NameservicesResultContainer;
import com.soltevo.transition.operations.util.NsCtaJson;
import com.soltevo.transition.operations.util.NsOperationsHelper;
import com.soltevo.transition.operations.util.nameservices.NameServicesUtils;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs as one operation step; the helpers it calls without a receiver (getZapiRunners,
 * getVserverName, getClusterAR, getVfiler and the like) are inherited, and supply the target
 * connection and the context used in result entries.
 */
public final class NsApplyHandler extends AbstractOp {

    /** The Constant LOGGER. */
    private static final Logger LOGGER = LoggerFactory.getLogger(NsApplyHandler.class);

    /** The translated CTA name services data. */
    private final transient NsCtaJson ctaJson;

    /** The name services operations helper. */
    private final transient NsOperationsHelper nsOperationsHelper;

    /** The LDAP schema copied as base for the new schema. */
    private final transient String schema = "RFC-2307";

    /** The isNisCmodeCreateSuccesful flag. */
    private transient boolean isNisCmodeCreateSuccesful;
    /**
     * Set to true only by applyLDAPClientConfigData after the LDAP configuration was created or
     * enabled. It stays false when the target already had an enabled LDAP configuration, so in
     * that case "ldap" is added only if the target already lists it.
     */
    private transient boolean isLdapCmodeCreateSuccesful;
    
    /**
     * Supplied by the caller and shared by all steps; each step only appends entries to it, so the
     * caller reads the combined outcome after execute returns.
     */
    final NameservicesResultContainer resultContainer;


    /**
     * Instantiates a new ns apply handler.
     * @throws CredentialBankException 
     */
    public NsApplyHandler(final TransitionOperationsInfoCache operationsInfoCache, final NameservicesResultContainer resultContainer) throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException  {
        // The parent constructor has to run first, because getSessionInfoCache on the next line
        // depends on the state it sets up.
        super(operationsInfoCache);
        this.ctaJson = new NsCtaJson(getSessionInfoCache());
        // Loads the translated data. Every getTranslated... call made later by the apply steps
        // depends on this having run.
        this.ctaJson.loadTranslatePojo();
        // Passes this handler to the helper, so the helper can use the session of this operation
        // when it generates names.
        this.nsOperationsHelper = new NsOperationsHelper(this);
        this.resultContainer = resultContainer;
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException {

        // Marks the job step before any change is sent, so progress reporting shows the apply step
        // while the steps below run.
        getJob().setCurrentStep(OperationStep.APPLY_NS_CONFIGURATION);
        
        applyResolverConfigData();
        applyHostsData();
        // NIS runs before the switch step, because it sets the flag that allows "nis" into the
        // switch lists.
        applyNISConfigData();
        // LDAP runs before the switch step for the same reason: its flag lets "ldap" into the
        // nsswitch and name-mapping orders.
        applyLDAPData();
        // Runs after both flags are final. Moving it earlier would leave both flags false, so nis
        // and ldap would be added only where the target already lists them.
        applySwitchConfigData(); 
        applyNetGroupsConfig();
    }
    
    /**
     * Returns without doing anything when no DNS was translated. Otherwise it reads the target DNS
     * first: an existing configuration is merged through a modify request, a missing one is
     * created from the translated request, and a failed read stops the DNS step after recording
     * why.
     */
    private void applyResolverConfigData() throws TransitionOperationException, CredentialBankException {
        NetDnsCreateRequest newCreateRequest = this.ctaJson.getTranslatedCmodeDnsCreateRequest();
        if (newCreateRequest != null) {
            // Stays true unless the read fails for a reason other than "object not found". Only
            // that case skips both the modify and the create path.
            boolean cDotDNSCollected = true;
            boolean cDotHasDNS = false;
            NetDnsInfo dnsInfo = null;
            try {
                dnsInfo = getOnTapGenericCModeOps().getVserverDNSInfo();
                if (dnsInfo != null) {
                    cDotHasDNS = true;
                }
            } catch (final ZapiExecutionException e) {
                // A not-found error code means the SVM simply has no DNS yet, which leads to the
                // create path. Any other code means the state of the target is unknown, so nothing
                // is changed.
                if (ErrorEnum.EOBJECTNOTFOUND.getCode() == e.getErrorCode()) {
                    cDotHasDNS = false;
                } else {
                    cDotDNSCollected = false;
                    this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_DNS_FAILURE_GET, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e)));
                }

            }
            if (cDotDNSCollected) {
                if (cDotHasDNS) {
                    final NetDnsModifyRequest dnsModifyRequest = new NetDnsModifyRequest();
                    boolean executeModify = false;

                    // The source value wins, then the target value, and -1 means neither side has
                    // a timeout. For example, a source without a timeout and a target with 5 sends
                    // 5. Any timeout found turns on the modify, even one that equals the current
                    // target value.
                    int timeOut = newCreateRequest.getTimeout() != null ? newCreateRequest.getTimeout().intValue()
                            : (dnsInfo.getTimeout() != null ? dnsInfo.getTimeout().intValue() : -1);
                    if (timeOut > -1) {
                        executeModify = true;
                        dnsModifyRequest.setTimeout(timeOut);
                    }

                    // Resolved the same way as the timeout: source first, then target, else -1.
                    // Any value found, including one that equals the target value, makes the
                    // modify run.
                    int attempts = newCreateRequest.getAttempts() != null ? newCreateRequest.getAttempts().intValue()
                            : (dnsInfo.getAttempts() != null ? dnsInfo.getAttempts().intValue() : -1);
                    if (attempts > -1) {
                        executeModify = true;
                        dnsModifyRequest.setAttempts(attempts);
                    }

                    final String sevenModeDnsState = newCreateRequest.getDnsState();
                    final String cModeDnsState = dnsInfo.getDnsState();
                    // Only an "enabled" source state can change the target. A source that is
                    // disabled or null never disables the target DNS; the request then carries the
                    // target state unchanged.
                    if (StringUtils.equals("enabled", sevenModeDnsState)) {
                        if (!StringUtils.equals(sevenModeDnsState, cModeDnsState)) {
                            executeModify = true;
                            dnsModifyRequest.setDnsState(sevenModeDnsState);
                        } else {
                            dnsModifyRequest.setDnsState(cModeDnsState);
                        }
                    } else {
                        dnsModifyRequest.setDnsState(cModeDnsState);
                    }


                    final List<String> sourceDomains = newCreateRequest.getDomains();
                    final List<String> sourceNameServers = newCreateRequest.getNameServers();
                    // Merges only when the source has domains or name servers. The target lists,
                    // or empty lists when the target has none, receive the result in place, and
                    // the merged lists replace the target lists completely in the request.
                    if (CollectionUtils.isNotEmpty(sourceDomains) || CollectionUtils.isNotEmpty(sourceNameServers)) {
                        final List<String> targetDomains = dnsInfo.getDomains() != null ? dnsInfo.getDomains() : new ArrayList<>();
                        final List<String> targetNameServers = dnsInfo.getNameServers() != null ? dnsInfo.getNameServers() : new ArrayList<>();
                        populateDomainsAndNameServers(targetDomains, sourceDomains, targetNameServers, sourceNameServers);
                        dnsModifyRequest.setDomains(targetDomains);
                        dnsModifyRequest.setNameServers(targetNameServers);
                        executeModify = true;
                    }

                    // The modify is sent only when at least one field was found above. Success is
                    // recorded as a warning type because an existing target configuration was
                    // changed.
                    try {
                        if (executeModify) {
                            getZapiRunners().executeCModeVserverizedZapi(dnsModifyRequest);
                            final AffectedObject dnsConfigApplied = AffectedObjectUtils.getDNSConfigurationAO(getVserverName(),
                                    dnsModifyRequest.getDomains(), dnsModifyRequest.getNameServers(),
                                    dnsModifyRequest.getDnsState(), dnsModifyRequest.getTimeout(), dnsModifyRequest.getAttempts());
                            this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_DNS_SUCCESS_CONFIG_CHANGE_WARNING, getClusterAR().withAffectedObject(dnsConfigApplied));
                        }
                    } catch (final ZapiExecutionException e) {
                        // A failed modify leaves the target DNS as it was and records an update
                        // failure for the SVM.
                        this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_DNS_FAILURE_UPDATE, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e)));
                    }

                } else {
                    // Create path: the source lists are merged into fresh empty lists, so entries
                    // that the merge leaves out are dropped from the request that gets created.
                    final List<String> sourceDomains = newCreateRequest.getDomains();
                    final List<String> sourceNameServers = newCreateRequest.getNameServers();
                    if (CollectionUtils.isNotEmpty(sourceDomains) || CollectionUtils.isNotEmpty(sourceNameServers)) {
                        final List<String> targetDomains = new ArrayList<>();
                        final List<String> targetNameServers = new ArrayList<>();
                        populateDomainsAndNameServers(targetDomains, sourceDomains, targetNameServers, sourceNameServers);
                        newCreateRequest.setDomains(targetDomains);
                        newCreateRequest.setNameServers(targetNameServers);
                    }
                    try {
                        // The translated request itself is sent, carrying the merged lists set
                        // just above, or its own lists when the source had none.
                        getZapiRunners().executeCModeVserverizedZapi(newCreateRequest);
                        final AffectedObject dnsConfigApplied = AffectedObjectUtils.getDNSConfigurationAO(getVserverName(),
                                newCreateRequest.getDomains(), newCreateRequest.getNameServers(),
                                newCreateRequest.getDnsState(), newCreateRequest.getTimeout(), newCreateRequest.getAttempts());
                        this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_DNS_SUCCESS, getClusterAR().withAffectedObject(dnsConfigApplied));
                    } catch (final ZapiExecutionException e) {
                        this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_DNS_FAILURE_CREATE, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e)));
                    }
                }
            }
        }
    }

    /**
     * Merges the source domains into targetDomains and the source name servers into
     * targetNameServers; NameServicesUtils changes both lists in place. Entries that the utility
     * does not carry over are gathered in the extra lists and reported, but only for a CBT
     * migration; otherwise they are dropped without a result entry.
     */
    private void populateDomainsAndNameServers(List<String> targetDomains, List<String> sourceDomains,
            List<String> targetNameServers, List<String> sourceNameServers) throws TransitionOperationException {
        final List<String> extraDomains = new ArrayList<>();
        // Fills targetDomains and collects the domains that were left out in extraDomains; the
        // report below is based only on extraDomains being non-empty.
        NameServicesUtils.updateDNSDomains(targetDomains, sourceDomains, extraDomains);
        if (CollectionUtils.isNotEmpty(extraDomains)) {
            final LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
            subAffectedObjects.put("Source vFiler", getVfiler());
            subAffectedObjects.put("Search Domains(Configured On Source)", CommonUtil.listToString(sourceDomains));
            subAffectedObjects.put("Target SVM", getVserverName());
            // Read after the update, so this field shows the merged list that will be sent, not
            // what the SVM had before.
            subAffectedObjects.put("Search Domains(Configured on SVM)", CommonUtil.listToString(targetDomains));
            subAffectedObjects.put("Search Domains(Ignored for transition)", CommonUtil.listToString(extraDomains));

            final List<AffectedObject> affectedDomains = new ArrayList<>();
            affectedDomains.add(new AffectedObject(EObjectType.DOMAIN, subAffectedObjects));
            // The report goes to the source controller as a precheck type, next to the other
            // notices about the source configuration.
            if (isCbtMigration()) {
                this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.PRECHECK_DNS_DOMAINS_NAMESERVERS_IGNORE_EXTRA_DOMAINS, get7ModeControllerAR().withAffectedObjects(affectedDomains));
            }
        }

        final List<String> extraNameservers = new ArrayList<>();
        // Same pattern for the name servers: the target list is filled in place and the left-out
        // servers are collected.
        NameServicesUtils.updateDNSNameServers(targetNameServers, sourceNameServers, extraNameservers);
        if (CollectionUtils.isNotEmpty(extraNameservers)) {
            final LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
            subAffectedObjects.put("Source vFiler", getVfiler());
            subAffectedObjects.put("DNS Servers(Configured On Source)", CommonUtil.listToString(sourceNameServers));
            subAffectedObjects.put("Target SVM", getVserverName());
            subAffectedObjects.put("DNS Servers(Configured on SVM)", CommonUtil.listToString(targetNameServers));
            subAffectedObjects.put("DNS Servers(Ignored for transition)", CommonUtil.listToString(extraNameservers));

            final List<AffectedObject> affectedNameservers = new ArrayList<>();
            affectedNameservers.add(new AffectedObject(EObjectType.DNS_NAME_SERVERS, subAffectedObjects));
            if (isCbtMigration()) {
                this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.PRECHECK_DNS_DOMAINS_NAMESERVERS_IGNORE_EXTRA_NAMESERVERS, get7ModeControllerAR().withAffectedObjects(affectedNameservers));
            }
        }
    }
    
	/**
	 * Sends one create request per host that is not yet on the SVM. A failure only affects that
	 * host, and the results are rolled up into at most one success entry and one failure entry.
	 */
	private void applyHostsData() throws TransitionOperationException, CredentialBankException {
		final List<NetHostsCreateRequest> hostsCreateRequests = this.ctaJson.getTranslatedCmodeHostsCreateRequest();
		// Runs before the emptiness check and shrinks the same list in place. If reading the
		// existing hosts fails, the list stays whole and every host is sent.
		filterOutDuplicateEntries(hostsCreateRequests);

		if (!CollectionUtils.isEmpty(hostsCreateRequests)) {
			final List<AffectedObject> successAffectedObjects = new ArrayList<>();
			final List<AffectedObject> failedAffectedObjects = new ArrayList<>();
			// Each host has its own try block, so a duplicate or invalid entry rejected by the
			// target does not stop the hosts after it.
			for (NetHostsCreateRequest createRequest : hostsCreateRequests) {
				try {
					getZapiRunners().executeCModeVserverizedZapi(createRequest);
					successAffectedObjects.add(printableHostInfo(createRequest, null));
				} catch (final ZapiExecutionException e) {
					failedAffectedObjects.add(printableHostInfo(createRequest, e));
				}
			}

			// adding overall results
			if (CollectionUtils.isNotEmpty(successAffectedObjects)) {
				this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_HOSTS_SUCCESS, getClusterSVMAR().withAffectedObjects(successAffectedObjects));
			}

			if (CollectionUtils.isNotEmpty(failedAffectedObjects)) {
				this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_HOSTS_ZAPI_EXECUTION_EXCEPTION, getClusterSVMAR().withAffectedObjects(failedAffectedObjects));
			}
		}
	}
	
	/**
	 * Builds the HOST affected object from hostname, IP address and aliases. A null exception
	 * marks a success entry; a non-null one is attached to mark a failure.
	 */
	private AffectedObject printableHostInfo(final NetHostsCreateRequest createRequest, ZapiExecutionException e) {
		AffectedObject result = null;
		final LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
		subAffectedObjects.put("Host Name", createRequest.getHostname());
		subAffectedObjects.put("IP Address", createRequest.getHostIpAddress());
		subAffectedObjects.put("Aliases", CommonUtil.listToString(createRequest.getAliases()));
		if (e == null) {
			result = new AffectedObject(EObjectType.HOST, subAffectedObjects);
		} else {
			result = new AffectedObject(EObjectType.HOST, subAffectedObjects, e);
		}
		return result;
	}
	
	/**
	 * Chooses how the switch is written from the cluster version: FS or later uses one nsswitch
	 * request per database, and earlier releases use one vserver modify request that carries both
	 * lists.
	 */
	private void applySwitchConfigData() throws TransitionOperationException, CredentialBankException {
		// From FS on, each NSswitch database is modified with its own request
		// instead of a single vserver modify request.
		if(StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {
			applySwitchConfigDataPostFS();
		} else {
			applySwitchConfigDataPreFS();
			
		}
	}

    /**
     * Builds the nsswitch order in the fixed sequence file, nis, ldap and the name-mapping order
     * in the sequence file, ldap, then sends both in one request. For example, a target with
     * [file] and a source with [file, nis, ldap] where only NIS was set up gives [file, nis].
     */
    private void applySwitchConfigDataPreFS() throws TransitionOperationException, CredentialBankException {
        final VserverModifyRequest modifyRequest = this.ctaJson.getTranslatedCmodeVserverModifyRequest();
        // Preparing modify request to add "file"/ "ldap"/ "nis" protocols to
        // name service sources and name mapping.
        final List<String> nsSwitchToBeApplied = new ArrayList<>();
        final List<String> nmSwitchToBeApplied = new ArrayList<>();

        // Without a translated vserver modify request nothing is sent or recorded. The same holds
        // when no session vserver info is returned.
        if (modifyRequest != null) {
            final List<String> collectedSwitchOrder = modifyRequest.getNameServerSwitch();
            try {
                final VserverInfo vsInfo = getSessionVserverInfo();
                if (vsInfo != null) {
                    // "file" is kept when either the target or the source lists it; the source
                    // side is read from the translated request, which is the same list as
                    // collectedSwitchOrder.
                    if (vsInfo.getNameServerSwitch().contains("file")
                            || modifyRequest.getNameServerSwitch().contains("file")) {
                        nsSwitchToBeApplied.add("file");
                    }
                    setVariablesInArray("nis", this.isNisCmodeCreateSuccesful, collectedSwitchOrder,
                    		vsInfo.getNameServerSwitch(), nsSwitchToBeApplied);
                    setVariablesInArray("ldap", this.isLdapCmodeCreateSuccesful, collectedSwitchOrder,
							vsInfo.getNameServerSwitch(), nsSwitchToBeApplied);

                    // Replaces the translated order with the computed one, so only sources that
                    // are present on the target or that were set up by this run are sent.
                    modifyRequest.setNameServerSwitch(nsSwitchToBeApplied);

                    // Pre-FS releases name the files source "file"; the post-FS path passes
                    // "files" to the same helper.
                    getNmSwitchSourceLookupOrder(vsInfo.getNameMappingSwitch(), nmSwitchToBeApplied, "file");
                    modifyRequest.setNameMappingSwitch(nmSwitchToBeApplied);

                    // Both lists go out in a single call, so they succeed or fail together; the
                    // failure entry below reports both.
                    getZapiRunners().executeCModeZapi(modifyRequest);

                    final AffectedObject nsSwitchAffectedObject = AffectedObjectNsUtils.getSwitchconfigAOPreFS(getVfiler(),
                    		getVserverName(), collectedSwitchOrder, vsInfo.getNameServerSwitch(),
                            nsSwitchToBeApplied);
					this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NSSWITCH_SUCCESS_NSSWITCH,
							getClusterAR().withAffectedObject(nsSwitchAffectedObject));

                    // The source side of the name-mapping report is rebuilt from the options,
                    // because no collected name-mapping order exists to show.
                    final AffectedObject nmSwitchAffectedObject = AffectedObjectNsUtils.getSwitchconfigAOPreFS(getVfiler(),
							getVserverName(), getNamemapSwitchListForSevenMode(), vsInfo.getNameMappingSwitch(),
                            modifyRequest.getNameMappingSwitch());
					this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NSSWITCH_SUCCESS_NMSWITCH,
							getClusterAR().withAffectedObject(nmSwitchAffectedObject));
                }
            } catch (final ZapiExecutionException e) {
                // Reports the lists that were computed for the request; when the failure happens
                // before they are built, they can be empty.
                this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NSSWITCH_FAILURE_MODIFY,
						getClusterAR().withAffectedObject(AffectedObjectNsUtils
                        .getSwitchconfigAOPreFS(getVserverName(), nsSwitchToBeApplied, nmSwitchToBeApplied, e)));
            }

        }
    }

	/*
	 * 1. Get the vserver nsswitch configuration.
	 * 
	 * 2. Store the sources of each database supported by CTA into a map.
	 * 
	 * 3. Apply the namemap lookup order, then the translated configuration of
	 * each collected database.
	 */
    private void applySwitchConfigDataPostFS() throws TransitionOperationException, CredentialBankException {
    	
    	// Outcomes of the databases are gathered here and reported once at the end, so a failure
    	// on one database does not stop the others.
    	final List<AffectedObject> nsswitchApplyFailedList = new ArrayList<>();
        final List<AffectedObject> nsswitchApplySuccesList = new ArrayList<>();
        
        try {
        	// If this read fails, the outer catch records one overall failure and no database is
        	// changed, the namemap included.
        	final List<NamserviceNsswitchConfigInfo> nsSwitchSVMConfigInfoList = getOnTapNameServicesCModeOps().getNsswitchConfigInfoList();
        	final Map<String, List<String>> nssSwitchConfigInfoMap = new HashMap<>();
            // Keeps only the databases listed in CTA_SUPPORTED_DB_LIST. A database with null or
            // empty sources is stored as an empty list, so the contains checks below never meet
            // null.
            for (NamserviceNsswitchConfigInfo nsSwitchConfigInfo : nsSwitchSVMConfigInfoList) {
            	if(NsConstants.CTA_SUPPORTED_DB_LIST.contains(nsSwitchConfigInfo.getNameserviceDatabase())) {
                	List<String> nameServiceSource = new ArrayList<>();
					if (CollectionUtils.isNotEmpty(nsSwitchConfigInfo.getNameserviceSources())) {
						nameServiceSource = nsSwitchConfigInfo.getNameserviceSources();
					}
                	nssSwitchConfigInfoMap.put(nsSwitchConfigInfo.getNameserviceDatabase(), nameServiceSource);
            	}
            }

        	final List<String> nmSwitchToBeApplied = new ArrayList<>();
            // An SVM that reports no namemap database is treated as having no sources.
            final List<String> vserverNmswitchOrder = nssSwitchConfigInfoMap.get("namemap") == null ? new ArrayList<>() : nssSwitchConfigInfoMap.get("namemap");
        	// Namemap is handled first and separately; the order starts with "files" and gets
        	// "ldap" only under the rules in getNmSwitchSourceLookupOrder.
        	getNmSwitchSourceLookupOrder(vserverNmswitchOrder, nmSwitchToBeApplied, "files");
        	try {
        		final NameserviceNsswitchModifyRequest nmModifyRequest = new NameserviceNsswitchModifyRequest();
        		nmModifyRequest.setNameserviceDatabase("namemap");
        		nmModifyRequest.setNameserviceSources(nmSwitchToBeApplied);
        		// A namemap failure is added to the shared failure list instead of being thrown,
        		// so the translated databases below are still applied.
        		getZapiRunners().executeCModeVserverizedZapi(nmModifyRequest);
				final AffectedObject nmAffectedObject = AffectedObjectNsUtils.getSwitchConfigAOFS(
						"namemap", getNamemapSwitchListForSevenMode(), vserverNmswitchOrder,
						nmSwitchToBeApplied);
                final LinkedHashMap<String, String> subACRFields = new LinkedHashMap<>();
                subACRFields.put("Source vFiler", getVfiler());
				// The namemap success gets its own result entry right away, with the source vFiler
				// named, separate from the rolled-up database successes.
				this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NSSWITCH_SUCCESS_NMSWITCH,
						getClusterSVMAR(subACRFields).withAffectedObject(nmAffectedObject));
			} catch (final ZapiExecutionException e) {
				nsswitchApplyFailedList
						.add(AffectedObjectUtils.getNsswitchDatabaseAO("namemap", vserverNmswitchOrder, e));
			}
        	// Every translated database gets its own modify request; when the map is null or
        	// empty, only namemap is written.
        	final Map<String, NameserviceNsswitchModifyRequest> translatedNssSwitchConfigInfo = this.ctaJson.getTranslatedCmodeNsswitchModifyRequest();
        	if (MapUtils.isNotEmpty(translatedNssSwitchConfigInfo)) {
				for (Map.Entry<String, NameserviceNsswitchModifyRequest> entry : translatedNssSwitchConfigInfo.entrySet()) {
					final String databaseName = entry.getKey();
					final NameserviceNsswitchModifyRequest translatedModifyRequest = entry.getValue();
					// The translated sources must not be null, because contains is called on them
					// directly.
					final List<String> collectedSources = translatedModifyRequest.getNameserviceSources();
					// A database the SVM did not report, or reported without sources, is treated
					// as an empty list.
					final List<String> vserverSources = CollectionUtils.isEmpty(nssSwitchConfigInfoMap.get(databaseName)) ? new ArrayList<>() : nssSwitchConfigInfoMap.get(databaseName);
					final List<String> nsSwitchToBeApplied = new ArrayList<>();
					// The source spells the token "file" and the target spells it "files"; either
					// one yields "files". Example: source [file, nis], target [files, ldap], NIS
					// flag true, LDAP flag false gives [files, nis, ldap].
					if (collectedSources.contains("file") || vserverSources.contains("files")) {
						nsSwitchToBeApplied.add("files");
					}
					setVariablesInArray("nis", this.isNisCmodeCreateSuccesful, collectedSources,
							vserverSources, nsSwitchToBeApplied);
					setVariablesInArray("ldap", this.isLdapCmodeCreateSuccesful, collectedSources,
							vserverSources, nsSwitchToBeApplied);
					try {
						// Looks up the same object as translatedModifyRequest and overwrites its
						// sources with the computed order before sending.
						final NameserviceNsswitchModifyRequest nssModifyRequest = translatedNssSwitchConfigInfo.get(databaseName);
						nssModifyRequest.setNameserviceSources(nsSwitchToBeApplied);
						getZapiRunners().executeCModeVserverizedZapi(nssModifyRequest);
						nsswitchApplySuccesList.add(AffectedObjectNsUtils.getSwitchConfigAOFS(databaseName,
								collectedSources, vserverSources, nsSwitchToBeApplied));
					} catch (final ZapiExecutionException e) {
						// The failure entry shows the collected sources, because the computed list
						// was not applied.
						nsswitchApplyFailedList
								.add(AffectedObjectUtils.getNsswitchDatabaseAO(databaseName, collectedSources, e));
					}
				}
			}
		} catch (final ZapiExecutionException e) {
			// add overall zapi failure exception result
			this.resultContainer.addResultEntry(
					NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NSSWITCH_ZAPI_EXECUTION_EXCEPTION, getClusterAR()
							.withAffectedObject(new AffectedObject(EObjectType.SVM, this.getVserverName(), e)));
        }

		// adding overall results
		if (CollectionUtils.isNotEmpty(nsswitchApplyFailedList)) {
			// At most one failure entry and one success entry are added after all databases were
			// tried; an overall read failure leaves both lists empty.
			this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NSSWITCH_FAILURE_MODIFY_FS,
					getClusterSVMAR().withAffectedObjects(nsswitchApplyFailedList));
		}
		if (CollectionUtils.isNotEmpty(nsswitchApplySuccesList)) {
            final LinkedHashMap<String, String> subACRFields = new LinkedHashMap<>();
            subACRFields.put("Source vFiler", getVfiler());
			this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NSSWITCH_SUCCESS_NSSWITCH_FS,
					getClusterSVMAR(subACRFields).withAffectedObjects(nsswitchApplySuccesList));
		}
    }

    /**
     * Appends the files token first, whatever the SVM had, and then "ldap" when the SVM already
     * lists it, or when LDAP was set up in this run and the source has usermap turned on. Example:
     * vserverOrder [files], LDAP flag true, usermap "on" gives [files, ldap].
     */
    private void getNmSwitchSourceLookupOrder(final List<String> vserverOrder, final List<String> nmSwitchToBeApplied, final String file) {
        // Files protocol should always present in lookup order for namemap
        nmSwitchToBeApplied.add(file);

        // Passing a fixed list that holds "ldap" as the source side reduces the source condition
        // to the flag and the usermap option.
        setVariablesInArray("ldap", this.isLdapCmodeCreateSuccesful && isLdapUserMapEnabledon7Mode(), Arrays.asList("ldap"), vserverOrder,
                nmSwitchToBeApplied);

    }

	/*
	 * Adds the protocol if the target already lists it, or if the source lists
	 * it and its configuration was created on the target.
	 */
    private void setVariablesInArray(final String protocolName, final Boolean isCmodeConfigCreated, final List<String> nsSwitch7mList, final List<String> nsSwitchCmList,
            final List<String> nsSwitchToBeApplied) {
        // The protocol is added when the target list already has it, or when the source has it and
        // its configuration exists on the target. Output order follows the order of the calls, so
        // callers fix the sequence by calling in order.
        if (nsSwitchCmList.contains(protocolName) || (nsSwitch7mList.contains(protocolName) && isCmodeConfigCreated)) {
            nsSwitchToBeApplied.add(protocolName);
        }
    }



    /**
     * Apply NIS configuration data.
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void applyNISConfigData() throws CredentialBankException, TransitionOperationException {
        // A null result means no NIS domain was translated, and the flag stays false.
        final NisDomainConfigInfo nisDomainConfigInfo = this.ctaJson.getTranslatedCmodeNisDomainConfigRequest();
        if (nisDomainConfigInfo != null) {
            try {
                final Map<String, NisDomainConfigInfo> nisDomainConfigmap = getOnTapNsCModeOps().fetchNisDomainConfigMap();
                // Matches on the domain name alone. The servers and the active state of the
                // existing target entry are not compared, and no entry is recorded when a match is
                // found.
                if (nisDomainConfigmap.containsKey(nisDomainConfigInfo.getNisDomain())) {
                    this.isNisCmodeCreateSuccesful = true;
                    LOGGER.debug("INFO: Found a matching and active nis configuration on the cmode.");
                } else {
                    // The new domain takes its active state, name and servers straight from the
                    // translated source configuration.
                    final NisCreateRequest createRequest = new NisCreateRequest().withActive(nisDomainConfigInfo.isActive()).withNisDomain(nisDomainConfigInfo.getNisDomain()).withNisServers(nisDomainConfigInfo.getNisServers());
                    getZapiRunners().executeCModeVserverizedZapi(createRequest);
                    final AffectedObject affectedNisConfig = AffectedObjectUtils.getNisConfigurationAO(getVserverName(), nisDomainConfigInfo);
                    this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NIS_SUCCESS, getClusterAR().withAffectedObject(affectedNisConfig));
                    // Set only after the create call and its result entry succeed, so a failed
                    // create never lets "nis" in through the source side of a switch list.
                    this.isNisCmodeCreateSuccesful = true;
                }
            } catch (final ZapiExecutionException e) {
                // On failure the flag stays false, and the entry points to the management guide
                // for the cluster version.
                this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NIS_ZAPI_EXECUTION_EXCEPTION, getClusterAR()
                        .withAffectedObject(AffectedObjectUtils.getNisConfigurationAO(getVserverName(), nisDomainConfigInfo, e))).withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
            }
        }
    }

    /**
     * Apply LDAP client configuration create data.
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void applyLDAPData() throws TransitionOperationException,  CredentialBankException {
        try {
            // All of the LDAP work depends on a translated LDAP configuration. Without one nothing
            // is read from or sent to the target, and the flag stays false.
            if (this.ctaJson.getTranslatedCmodeLdapConfigCreateRequest() != null) {
                // If the target SVM already has an enabled LDAP client configuration,
                // report its name and skip the LDAP configuration.
                boolean ldapConfigEnabled = false;
                List<LdapConfig> ldapConfigList;
                LdapConfig existingLdapConfig = null;
				// Only the first configuration returned is examined, and it is passed on later to
				// decide between create and enable.
				ldapConfigList = getOnTapNameServicesCModeOps().fetchLdapConfigInfoList();
                if (CollectionUtils.isNotEmpty(ldapConfigList)) {
                	existingLdapConfig = ldapConfigList.get(0);
                    // An enabled state of null counts as disabled, so such a target goes through
                    // the apply path instead of being skipped.
                    if (existingLdapConfig.isClientEnabled() != null && existingLdapConfig.isClientEnabled().booleanValue()) {
                        ldapConfigEnabled = true;
                        final LinkedHashMap<String, String> affectedLdapConfig = new LinkedHashMap<>();
                        affectedLdapConfig.put("Target SVM", getVserverName());
                        // A blank client configuration name is shown as "-", so the entry never
                        // has an empty field.
                        affectedLdapConfig.put("LDAP Client Configuration Name", StringUtils.defaultIfBlank(existingLdapConfig.getClientConfig(), "-"));
                        this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_LDAP_CONFIGURATION_CMODE_LDAP_CONFIGURED_ENABLED, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, affectedLdapConfig)));
                    }
                }

                if (!ldapConfigEnabled) {
                    // A blank schema name means the schema change failed or was never requested,
                    // and then no client configuration is created.
                    final String schemaName = applyLDAPClientSchemaModifyData();
                    if (StringUtils.isNotBlank(schemaName)) {
                        final String clientConfigName = this.nsOperationsHelper.generateLDAPClientConfigName();
                        // The client is created first and the LDAP configuration that refers to it
                        // second. If the create fails, the second step is skipped and the flag
                        // stays false.
                        if (applyLDAPClientCreateData(schemaName, clientConfigName)) {
                            applyLDAPClientConfigData(clientConfigName, existingLdapConfig);
                        }
                    }
                }
            }
        } catch (final ZapiExecutionException e) {
            // Catches call failures that are not handled inside the sub-steps, such as a failure
            // to read the existing configurations.
            this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_FAILURE, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e)))
                    .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
        }
    }

    /**
     * Apply LDAP client schema modify data.
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws ZapiExecutionException
     */
    @SuppressWarnings("unchecked")
    private String applyLDAPClientSchemaModifyData() throws CredentialBankException, TransitionOperationException, ZapiExecutionException {
        // Returns the name of the new schema, or null when no schema change was translated, the
        // modify failed or it returned no response. The copy comes first so the modify has a
        // schema to work on; a failed copy is recorded, but the modify is still tried against the
        // generated name.
        String newSchemaName = null;
        if (this.ctaJson.getTranslatedCmodeLdapClientSchemaModifyRequest() != null) {
            final String localSchemaName = this.nsOperationsHelper.generateSchemaName();
            // Copy LDAP schema
            copyLdapSchema(localSchemaName);

            // Perform a schema modification
            final LdapClientSchemaModifyRequest modifyReq = this.ctaJson.getTranslatedCmodeLdapClientSchemaModifyRequest();
            try {
                // Points the translated modify request at the copy, so the base schema is not
                // changed.
                modifyReq.setSchema(localSchemaName);
                final LdapClientSchemaModifyResponse resp = (LdapClientSchemaModifyResponse) getZapiRunners().executeCModeVserverizedZapi(modifyReq);
                if (resp != null) {
                    final LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
                    subAffectedObjects.put("Target SVM", getVserverName());
                    subAffectedObjects.put("LDAP Schema Name", localSchemaName);

                    this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_MODIFY_SUCCESS, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, subAffectedObjects)));
                    // Only a non-null response sets the name; any other outcome returns null,
                    // which stops the LDAP client create.
                    newSchemaName = localSchemaName;
                }
            } catch (final ZapiExecutionException e) {
                final LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
                subAffectedObjects.put("Target SVM", getVserverName());
                subAffectedObjects.put("LDAP Schema Name", localSchemaName);
                this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_MODIFY_FAILURE, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, subAffectedObjects, e))).withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
                LOGGER.error("ERROR: Failed to Execute LdapConfigCreateRequest. Reason: " + e.getMessage(), e);
            }
        }
        return newSchemaName;
    }

    /**
     * Copy ldap schema.
     *
     * @param newSchemaName the new schema name
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void copyLdapSchema(final String newSchemaName) throws CredentialBankException, TransitionOperationException {

        // The copy uses the base schema name held in the schema field and the newly generated
        // name; its result is only recorded and is not returned to the caller.
        final LdapClientSchemaCopyRequest copyReq = new LdapClientSchemaCopyRequest().withSchema(this.schema).withNewSchemaName(newSchemaName);
        try {
            final LdapClientSchemaCopyResponse resp = (LdapClientSchemaCopyResponse) getZapiRunners().executeCModeVserverizedZapi(copyReq);
            // A null response records nothing, neither success nor failure.
            if (resp != null) {
                final LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
                subAffectedObjects.put("Target SVM", getVserverName());
                subAffectedObjects.put("Source LDAP Schema Name", this.schema);
                subAffectedObjects.put("New LDAP Schema Name", newSchemaName);
                this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_COPY_SUCCESS, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.LDAP_SCHEMA, subAffectedObjects)));
            }
        } catch (final ZapiExecutionException e) {
            final LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
            subAffectedObjects.put("Target SVM", getVserverName());
            subAffectedObjects.put("Source LDAP Schema Name", this.schema);
            subAffectedObjects.put("New LDAP Schema Name", newSchemaName);
            this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_COPY_FAILURE, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.LDAP_SCHEMA, subAffectedObjects, e))).withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
        }
    }

    /**
     * Apply LDAP client create data.
     *
     * @param schemaName the schema name
     * @param clientConfigName the client config name
     * @return true, if successful
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    @SuppressWarnings("unchecked")
    private boolean applyLDAPClientCreateData(final String schemaName, final String clientConfigName) throws CredentialBankException, TransitionOperationException {
        // Returns true as soon as the client create succeeded, even when the later modify fails,
        // so the caller still creates or enables the LDAP configuration. It returns false when no
        // create request was translated or the create failed.
        boolean clientCreatePassed = false;

        if (this.ctaJson.getTranslatedCmodeLdapClienCreateRequest() != null) {
            final LdapClientCreateRequest createReq = this.ctaJson.getTranslatedCmodeLdapClienCreateRequest();

            // The schema from applyLDAPClientSchemaModifyData has to be set before the create is
            // sent.
            createReq.setSchema(schemaName);
            try {
                String result = (String) this.ctaJson.getTranslatedLdapOptionsValueMap().get("ldap.ADdomain");

                // A non-empty AD domain option on the source makes the client bind as the CIFS
                // server.
                if (result != null && !result.isEmpty()) {
                    createReq.setBindAsCifsServer(true);
                }

                final String ldapBindPasswd = (String) this.ctaJson.getTranslatedLdapOptionsValueMap().get("ldap.passwd");
                // A bind password on the source is reported as a failure against the source
                // controller. The create request is still sent, and this method sets no password
                // on it.
                if (!StringUtils.isBlank(ldapBindPasswd)) {
                    final LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
                    subAffectedObjects.put("Source vFiler", getVfiler());
                    subAffectedObjects.put("Target SVM", getVserverName());
                    subAffectedObjects.put("LDAP Client Configuration Name", clientConfigName);
                    this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_BIND_PASSWORD_FAILURE, get7ModeControllerAR()
                            .withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, subAffectedObjects))).withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
                }

                createReq.setLdapClientConfig(clientConfigName);
                getZapiRunners().executeCModeVserverizedZapi(createReq);
                // Set right after the create and before the optional modify, so a modify failure
                // does not undo the result.
                clientCreatePassed = true;

                // Apply the translated client modify request to the new client configuration
                if (this.ctaJson.getTranslatedCmodeLdapClientModifyRequest() != null) {
                    final LdapClientModifyRequest modifyRequest = this.ctaJson.getTranslatedCmodeLdapClientModifyRequest();
                    try {
                        // Applies the translated modify request, which holds the servers reported
                        // below, to the client configuration that was just created.
                        getZapiRunners().executeCModeVserverizedZapi(modifyRequest.withLdapClientConfig(clientConfigName));
                        final List<String> ldapADdomainServers = this.ctaJson.getTranslatedCmodeLdapClientModifyRequest().getServers();
                        this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_CLIENT_CREATE_SUCCESS, getClusterSVMAR()
                                .withAffectedObjects(AffectedObjectUtils.getLdapClientConfigAOs(createReq.withServers(ldapADdomainServers))));
                    } catch (final ZapiExecutionException e) {
                        // The create itself succeeded, so its success is still recorded, followed
                        // by a separate entry for the modify failure that lists the servers that
                        // were not applied.
                        this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_CLIENT_CREATE_SUCCESS, getClusterSVMAR()
                                .withAffectedObjects(AffectedObjectUtils.getLdapClientConfigAOs(createReq)));
                        final LinkedHashMap<String, String> clientModifyAO = new LinkedHashMap<>();
                        clientModifyAO.put("Target SVM", getVserverName());
                        clientModifyAO.put("LDAP Client Configuration Name", clientConfigName);
                        clientModifyAO.put("LDAP Servers", CommonUtil.listToString(modifyRequest.getServers()));
                        this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_CLIENT_CREATE_FAILURE_CLIENT_MODIFY, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.LDAP_CLIENT_CONFIG, clientModifyAO, e)));
                    }
                } else {
                    this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_CLIENT_CREATE_SUCCESS, getClusterSVMAR().withAffectedObjects(AffectedObjectUtils.getLdapClientConfigAOs(createReq)));
                }
            } catch (final ZapiExecutionException e) {
                // The create failed: the method returns false, so applyLDAPData does not create or
                // enable the LDAP configuration.
                this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_CLIENT_CREATE_FAILURE, getClusterSVMAR().withAffectedObjects(AffectedObjectUtils.getLdapClientConfigAOs(createReq)).withException(e));
            }
        }

        return clientCreatePassed;
    }

    /**
     * Apply LDAP client config data.
     *
     * @param clientConfigName the client config name
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
	private void applyLDAPClientConfigData(final String clientConfigName, final LdapConfig existingLdapConfig)
			throws CredentialBankException, TransitionOperationException {
        try {
			// No configuration existed on the target, so the translated configuration is created
			// and bound to the new client. Otherwise the existing disabled configuration is
			// switched to the new client and enabled.
			if (existingLdapConfig == null) {
				// No existing LDAP client configuration, create new.
				final LdapConfigCreateRequest createReq = this.ctaJson.getTranslatedCmodeLdapConfigCreateRequest()
						.withClientConfig(clientConfigName);
				getZapiRunners().executeCModeVserverizedZapi(createReq);
			} else {
				// LDAP is not enabled on target, enable it with the new LDAP client configuration.
				final LdapConfigModifyRequest modifyRequest = new LdapConfigModifyRequest()
						.withClientConfig(clientConfigName).withClientEnabled(true);
				getZapiRunners().executeCModeVserverizedZapi(modifyRequest);
			}
			// Set only after success; from here on, the switch step may add "ldap" from the source
			// side.
			this.isLdapCmodeCreateSuccesful = true;
            final LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
            subAffectedObjects.put("Target SVM", getVserverName());
            subAffectedObjects.put("LDAP Client Configuration Name", clientConfigName);
            this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_CLIENT_CONFIG_SUCCESS, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.LDAP_CLIENT_CONFIG, subAffectedObjects)));
        } catch (final ZapiExecutionException e) {
            final LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
            subAffectedObjects.put("Target SVM", getVserverName());
            subAffectedObjects.put("LDAP Client Configuration Name", clientConfigName);
            this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_CLIENT_CONFIG_FAILURE, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.LDAP_CLIENT_CONFIG, subAffectedObjects, e))).withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
            LOGGER.error("ERROR: Failed to Execute LdapConfigModifyRequest. Reason: " + e.getMessage(), e);
        }
    }
    
    /**
     * Loads netgroups only when a collected netgroups file is in the session directory. The
     * presence of that file decides whether to load, while the load command points the cluster at
     * the URL built for "netgroups.txt".
     */
    private void applyNetGroupsConfig() throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        final File sessionCtaPath = CommonProjectPathUtils.getCtaDir(getSessionInfoCache());
        final File netGroupsFile = new File(sessionCtaPath, "ns-collect-netgroups.txt");
        if (netGroupsFile.exists()) {
            try {
                final StringBuffer cliToExecute = new StringBuffer();
                cliToExecute.append("vserver services netgroup load -vserver ");
                cliToExecute.append(getVserverName()).append(" -source ").append(CommonProjectPathUtils.getFileUrl(getSessionInfoCache(), "netgroups.txt"));
                // The load goes through the cluster CLI; blank output is read as success, and any
                // other output as the error text.
                final SystemCliResponse response = getZapiRunners().executeCModeSystemCli(cliToExecute.toString());
                final String responseOutput = response.getCliOutput();
                if (StringUtils.isBlank(responseOutput)) {
                    // added success result
                    this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NETGROUPS_SUCCESS, getClusterSVMAR());
                } else {
                    // Line breaks become ". " so the message stays on one line; for example
                    // "a\r\nb" becomes "a. . b".
                    final String outputMsg = responseOutput.replaceAll("(\\n|\\r)", ". ");
                    this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NETGROUPS_ZAPI_EXECUTION_EXCEPTION, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), new TransitionException(0, outputMsg)))).withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
                }
            } catch (final NoSuchElementException e) {
                // This exception is mapped to a fixed message about the upload, since it carries
                // no useful text of its own.
                this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NETGROUPS_ZAPI_EXECUTION_EXCEPTION, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), new TransitionException(0, "Failed to upload the Netgroups configuration data.")))).withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));

            } catch (final ZapiExecutionException e) {
                this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NETGROUPS_ZAPI_EXECUTION_EXCEPTION, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e))).withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
            } catch (final IOException e) {
                // The message of the I/O failure becomes the error text of the entry.
                this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NETGROUPS_ZAPI_EXECUTION_EXCEPTION, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), new TransitionException(0, e.getMessage())))).withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
            }
        }
    }
	/*
	 * Get the hosts configured on the SVM and remove every request whose IP
	 * address is already present there.
	 */
	private void filterOutDuplicateEntries(final List<NetHostsCreateRequest> hostsCreateRequests)
			throws CredentialBankException {
		// Compares by IP address only, so a request whose hostname differs but whose IP is already
		// on the SVM is dropped. The caller's list is changed in place, so it has to be mutable.
		try {
			if (CollectionUtils.isNotEmpty(hostsCreateRequests)) {
				// fetch cdot collected host config
				final Map<String, HostsInfo> svmHostIPtoInfoMap = getSessionInfoCache().getOnTapNameServicesCModeOps()
						.fetchExistingCmodeHosts();

				// Removing through the iterator avoids the ConcurrentModificationException that
				// removing inside a for-each loop would throw.
				final Iterator<NetHostsCreateRequest> hostsIter = hostsCreateRequests.iterator();
				while (hostsIter.hasNext()) {
					final NetHostsCreateRequest hostRequest = hostsIter.next();
					if (svmHostIPtoInfoMap.containsKey(hostRequest.getHostIpAddress())) {
						hostsIter.remove();
					}
				}
			}
		} catch (final ZapiExecutionException e) {
			// If the existing hosts cannot be read, a precheck failure is recorded and the list is
			// left unfiltered.
			this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.PARSER_PRECHECK_HOST_CONFIG_FAILURE_ZAPI_EXCEPTION, getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e)));
		}
	}
    
    private boolean isLdapUserMapEnabledon7Mode() {
        // A missing option comes back as null; only "on", in any letter case, counts as enabled.
        String ldapUsermapOption7Mode = (String) this.ctaJson.getTranslatedLdapOptionsValueMap().get("ldap.usermap.enable");
        return StringUtils.equalsIgnoreCase("on", ldapUsermapOption7Mode);
    }

    /*
     * Namemap lookup order of the source: the files source ("files" from FS on,
     * "file" before), plus ldap when LDAP is configured and ldap usermap is on.
     */
    private List<String> getNamemapSwitchListForSevenMode() {
    	// Builds the source name-mapping order shown in the switch reports. Example: on FS or
    	// later, with a translated LDAP configuration and usermap "ON", it gives [files, ldap].
    	List<String> switchList = new ArrayList<String>();
    	
    	if(StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {
    		switchList.add("files");
    	} else {
    		switchList.add("file");
    	}
    	
    	// Checks that an LDAP configuration was translated, not that it was applied, so the source
    	// order can list "ldap" even when the target did not get it.
    	if(this.ctaJson.getTranslatedCmodeLdapConfigCreateRequest() != null && 
    			isLdapUserMapEnabledon7Mode()) {
    		switchList.add("ldap");
    	} 
    	return switchList;
    }

}
