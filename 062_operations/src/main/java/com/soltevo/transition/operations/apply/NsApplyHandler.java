/*
 * Applies translated name service settings from a source vFiler to a target SVM, one service at a
 * time: DNS, hosts, NIS, LDAP, the name service switch, the name mapping switch and netgroups.
 * Each setting comes from an NsCtaJson loaded in the constructor. Where needed it is compared with
 * what the SVM already has, then sent as a cluster request through the inherited runners. Every
 * outcome, success or failure, is recorded in the shared NameservicesResultContainer rather than
 * thrown. The NIS and LDAP steps set two flags that the switch steps read later, so execute must
 * run NIS and LDAP before both switch steps. Cluster version checks choose between the
 * vserver-level switch list and the per-database requests of FS-or-later clusters, and between the
 * source names "file" and "files".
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
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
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
 * The Class NsApplyHandler for applying all the collected data on Cmode.
 *
 */
public final class NsApplyHandler extends AbstractOp {

	/**
	 * Translated requests and option values read by every apply step; its data is available only
	 * after the constructor has called loadTranslatePojo.
	 */
	private final transient NsCtaJson ctaJson;

	private static final Logger LOGGER = LoggerFactory.getLogger(NsApplyHandler.class);

	/**
	 * Supplies the generated names for the LDAP schema copy and the LDAP client configuration.
	 */
	private final transient NsOperationsHelper nsOperationsHelper;

	/**
	 * Existing schema that is copied on the cluster before it is modified
	 */
	private final transient String schema = "RFC-2307";

	/**
	 * Set true by applyNISConfigData when the NIS domain already exists on the SVM or was just
	 * created, and read by setVariablesInArray so that nis enters a switch order only when the SVM
	 * can serve it; starts false for each new handler.
	 */
	private transient boolean isNisCmodeCreateSuccesful;

	/**
	 * Set true only by applyLDAPClientConfigData after an LDAP configuration was created or
	 * enabled; both switch steps and the name mapping order read it, so an LDAP configuration
	 * already enabled on the SVM leaves it false.
	 */
	private transient boolean isLdapCmodeCreateSuccesful;

	/**
	 * Receives every result entry; it is supplied by the caller, so entries added here are visible
	 * to whoever built the handler.
	 */
	final NameservicesResultContainer resultContainer;

	/**
	 * Instantiates a new ns Apply handler.
	 *
	 * @param operationsInfoCache     the operations info cache
	 * @param resultContainer the nameservices result container
	 * @throws TransitionSessionException the transition session exception
	 * @throws TransitionOperationException the transition operation exception
	 * @throws CredentialBankException the credential bank exception
	 * @throws TransitionMessagesException the transition messages exception
	 */
	public NsApplyHandler(final TransitionOperationsInfoCache operationsInfoCache,
			NameservicesResultContainer resultContainer)
					throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException {
		super(operationsInfoCache);
		this.ctaJson = new NsCtaJson(getSessionInfoCache());
		// Loads the translated data into ctaJson; every getter used by the apply steps depends on
		// it, so it must run before any of them.
		this.ctaJson.loadTranslatePojo();
		this.nsOperationsHelper = new NsOperationsHelper(this);
		this.resultContainer = resultContainer;
	}

	/**
	 * Apply each translated name service configuration unless the project property says to ignore it.
	 *
	 */
	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
	JobManagerException {

		// The services below run in a fixed order, and NIS and LDAP must stay ahead of the
		// NSSWITCH and NMSWITCH steps, because those steps read the flags that NIS and LDAP set.
		getJob().setCurrentStep(OperationStep.APPLY_NS_CONFIGURATION);

		// DNS TRANSLATION
		if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_DNS_TRANSITION.getPropertyName())) {
			// A service is skipped when its ignore property is set; otherwise it runs only if the
			// translated data marks that service as translated.
			LOGGER.info("DNS configuration CTA is ignored as the project property is set to ignore");
		} else if (ctaJson.isDnsConfigTranslated()) {
			applyDNSConfigData();
		}

		// HOSTS TRANSLATION
		if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_ETC_HOST_TRANSITION.getPropertyName())) {
			LOGGER.info("HOSTS configuration CTA is ignored as the project property is set to ignore");
		} else if (ctaJson.isEtcHostConfigTranslated()) {
			applyETCHostsData();
		}
		// NIS TRANSLATION
		if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_NIS_TRANSITION.getPropertyName())) {
			LOGGER.info("NIS configuration CTA is ignored as the project property is set to ignore");
		} else if (ctaJson.isNisConfigTranslated()) {
			applyNISConfigData();
		}

		// LDAP TRANSLATION
		if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_LDAP_TRANSITION.getPropertyName())) {
			LOGGER.info("LDAP configuration CTA is ignored as the project property is set to ignore");
		} else if (ctaJson.isLdapConfigTranslated()) {
			applyLDAPData();
		}

		// NSSWITCH TRANSLATION
		if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_NSSWITCH_TRANSITION.getPropertyName())) {
			LOGGER.info("NSSWITCH configuration CTA is ignored as the project property is set to ignore");
		} else if (ctaJson.isNsSwitchConfigTranslated()) {
			applyNSSwitchConfigData();
		}

		// NMSWITCH TRANSLATION
		if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_NMSWITCH_TRANSITION.getPropertyName())) {
			LOGGER.info("NMSWITCH configuration CTA is ignored as the project property is set to ignore");
		} else {
			// Unlike the other services, the name mapping switch runs whenever it is not ignored,
			// with no translated-data check; its order is built from the SVM's current order and
			// the LDAP state.
			applyNMSwitchConfigData();
		}

		// Netgroups follow the same rule: skipped when ignored, otherwise applied only when
		// netgroups were translated.
		if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NETGROUPS_TRANSITION.getPropertyName())) {
			LOGGER.info("Netgroups configuration CTA is ignored as the project property is set to ignore");
		} else if (ctaJson.isNetGroupConfigTranslated()) {
			applyNetGroupsConfig();
		}
	}

	/**
	 * To apply dns configuration to Target UsingZapi.
	 */
	private void applyDNSConfigData() throws TransitionOperationException, CredentialBankException {

		NetDnsInfo dnsInfo = null;
		// Null when no DNS create request was translated; in that case nothing is applied and
		// nothing is reported.
		NetDnsCreateRequest newCreateRequest = ctaJson.getTranslatedCmodeDnsCreateRequest();

		if (newCreateRequest != null) {
			// cDotDNSCollected becomes false only for an error other than object-not-found;
			// cDotHasDNS then decides between modifying the existing configuration and creating a
			// new one.
			boolean cDotDNSCollected = true;
			boolean cDotHasDNS = false;

			try {

				// fetch existing DNS configuration from the c-mode vserver
				dnsInfo = getOnTapGenericCModeOps().getVserverDNSInfo();
				if (dnsInfo != null) {
					cDotHasDNS = true;
				}
			} catch (ZapiExecutionException e) {
				// Object-not-found means the SVM has no DNS yet, so the create path is taken; any
				// other error is reported and DNS on the SVM is left untouched.
				if (ErrorEnum.EOBJECTNOTFOUND.getCode() == e.getErrorCode()) {
					cDotHasDNS = false;
				} else {
					cDotDNSCollected = false;
					this.resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_DNS_FAILURE_GET,
							getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM,
									getVserverName(), e)));
				}
			}

			/**
			 * If a DNS configuration was collected from the 7mode vfiler but
			 * existing DNS configuration on the c-mode vserver could not be
			 * collected then don't attempt to create the new DNS configuration
			 * on the c-mode vserver
			 */

			if (cDotDNSCollected) {
				// With existing DNS, the modify request keeps SVM values where the source has
				// none, and executeModify becomes true whenever there is a value to send.
				if (cDotHasDNS) {
					NetDnsModifyRequest dnsModifyRequest = new NetDnsModifyRequest();
					boolean executeModify = false;
					int timeOut;
					//use the source timeout, else keep the vserver value
					if (newCreateRequest.getTimeout() != null) {
						timeOut = newCreateRequest.getTimeout();
					} else if (dnsInfo.getTimeout() != null) {
						timeOut = dnsInfo.getTimeout();
					} else {
						timeOut = -1;
					}

					if (timeOut > -1) {
						executeModify = true;
						dnsModifyRequest.setTimeout(timeOut);
					}

					//use the source attempts, else keep the vserver value
					int attempts;
					// Attempts use the same rule as the timeout. Example: source 3 with SVM 1
					// gives 3; source null with SVM 1 gives 1 and still forces a modify.
					if (newCreateRequest.getAttempts() != null) {
						attempts = newCreateRequest.getAttempts();
					} else if (dnsInfo.getAttempts() != null) {
						attempts = dnsInfo.getAttempts();
					} else {
						attempts = -1;
					}

					if (attempts > -1) {
						executeModify = true;
						dnsModifyRequest.setAttempts(attempts);
					}

					//get the dns state
					String sevenModeDnsState = newCreateRequest.getDnsState();
					String cModeDnsState = dnsInfo.getDnsState();
					// The state only ever changes towards enabled. Source enabled with SVM
					// disabled sets enabled and forces a modify; any other pair copies the SVM
					// state without forcing one.
					if (StringUtils.equals("enabled", sevenModeDnsState)) {
						// if cModeDnsState is disabled then Modify it as Enable is good criteria.
						if (!StringUtils.equals(sevenModeDnsState, cModeDnsState)) {
							executeModify = true;
							dnsModifyRequest.setDnsState(sevenModeDnsState);
						} else {
							dnsModifyRequest.setDnsState(cModeDnsState);
						}
					} else {
						dnsModifyRequest.setDnsState(cModeDnsState);
					}

					//get the domains and nameservers
					List<String> sourceDomains = newCreateRequest.getDomains();
					List<String> sourceNameServers = newCreateRequest.getNameServers();
					// Domains and servers are merged only when the source has at least one of
					// them. A null SVM list becomes an empty list so the merge has a target to
					// fill, and the merged lists replace the SVM lists in the request.
					if (CollectionUtils.isNotEmpty(sourceDomains) || CollectionUtils.isNotEmpty(sourceNameServers)) {
						List<String> targetDomains = dnsInfo.getDomains() != null ? dnsInfo.getDomains() : new ArrayList<String>();
						List<String> targetNameServers = dnsInfo.getNameServers() != null ? dnsInfo.getNameServers() : new ArrayList<String>();
						populateDomainsAndNameServers(targetDomains, sourceDomains, targetNameServers, sourceNameServers);
						dnsModifyRequest.setDomains(targetDomains);
						dnsModifyRequest.setNameServers(targetNameServers);
						executeModify = true;
					}

					// Call Netapp Zapi to modify the DNS configuration on the c-mode vserver
					try {
						// Nothing is sent when executeModify stayed false; a sent modify is
						// recorded under the config-change warning result type.
						if (executeModify) {
							getZapiRunners().executeCModeVserverizedZapi(dnsModifyRequest);
							AffectedObject dnsConfigApplied = AffectedObjectUtils.getDNSConfigurationAO(getVserverName(),
									dnsModifyRequest.getDomains(),
									dnsModifyRequest.getNameServers(), dnsModifyRequest.getDnsState(),
									dnsModifyRequest.getTimeout(), dnsModifyRequest.getAttempts());
							resultContainer.addResultEntry(
									NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_DNS_SUCCESS_CONFIG_CHANGE_WARNING,
									getClusterAR().withAffectedObject(dnsConfigApplied));
						}
					} catch (ZapiExecutionException e) {
						// A failed modify is reported under its own result type, separate from the
						// earlier read failure.
						resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_DNS_FAILURE_UPDATE,
								getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM,
										getVserverName(), e)));
					}
				} else {
					// create dns entries on cluster mode vserver
					List<String> sourceDomains = newCreateRequest.getDomains();
					List<String> sourceNameServers = newCreateRequest.getNameServers();
					// With no SVM DNS, non-empty source lists go through the same merge against
					// empty targets, and the results replace the lists in the translated create
					// request itself.
					if (CollectionUtils.isNotEmpty(sourceDomains) || CollectionUtils.isNotEmpty(sourceNameServers)) {
						List<String> targetDomains = new ArrayList<>();
						List<String> targetNameServers = new ArrayList<>();
						populateDomainsAndNameServers(targetDomains, sourceDomains, targetNameServers, sourceNameServers);
						newCreateRequest.setDomains(targetDomains);
						newCreateRequest.setNameServers(targetNameServers);
					}
					try {
						// The create is sent even when both source lists are empty, carrying the
						// request's other values.
						getZapiRunners().executeCModeVserverizedZapi(newCreateRequest);
						AffectedObject dnsConfigApplied = AffectedObjectUtils.getDNSConfigurationAO(getVserverName(),
								newCreateRequest.getDomains(),
								newCreateRequest.getNameServers(), newCreateRequest.getDnsState(),
								newCreateRequest.getTimeout(), newCreateRequest.getAttempts());
						resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_DNS_SUCCESS,
								getClusterAR().withAffectedObject(dnsConfigApplied));
					} catch (ZapiExecutionException e) {
						resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_DNS_FAILURE_CREATE,
								getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM,
										getVserverName(), e)));
					}
				}
			}
		}
	}

	/**
	 * Populate domains and name servers.
	 *
	 * @param targetDomains the target domains
	 * @param sourceDomains the source domains
	 * @param targetNameServers the target name servers
	 * @param sourceNameServers the source name servers
	 * @throws TransitionOperationException
	 */
	private void populateDomainsAndNameServers(List<String> targetDomains, List<String> sourceDomains,
			List<String> targetNameServers, List<String> sourceNameServers) throws TransitionOperationException {

		// updateDNSDomains receives the target list and an empty extras list; whatever it leaves
		// in extras is reported, and the caller then uses the target list as the value to apply.
		List<String> extraDomains = new ArrayList<>();
		NameServicesUtils.updateDNSDomains(targetDomains, sourceDomains, extraDomains);
		if (CollectionUtils.isNotEmpty(extraDomains)) {
			LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
			subAffectedObjects.put("Source vFiler", getVfiler());
			subAffectedObjects.put("Search Domains(Configured On Source)", CommonUtil.listToString(sourceDomains));
			subAffectedObjects.put("Target SVM", getVserverName());
			subAffectedObjects.put("Search Domains(Configured on SVM)", CommonUtil.listToString(targetDomains));
			subAffectedObjects.put("Search Domains(Ignored for transition)", CommonUtil.listToString(extraDomains));
			List<AffectedObject> affectedDomains = new ArrayList<>();
			affectedDomains.add(new AffectedObject(EObjectType.DOMAIN, subAffectedObjects));
			// The ignored-extras entry is recorded only when isCbtMigration is true; otherwise the
			// extras are dropped without a result entry.
			if (isCbtMigration()) {
				resultContainer.addResultEntry(
						NameservicesResultContainer.ResultType.PRECHECK_DNS_DOMAINS_NAMESERVERS_IGNORE_EXTRA_DOMAINS,
						get7ModeControllerAR().withAffectedObjects(affectedDomains));
			}
		}
		// The same steps run for name servers, with their own extras list and their own result
		// type.
		List<String> extraNameservers = new ArrayList<>();
		NameServicesUtils.updateDNSNameServers(targetNameServers, sourceNameServers, extraNameservers);
		if (CollectionUtils.isNotEmpty(extraNameservers)) {
			LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
			subAffectedObjects.put("Source vFiler", getVfiler());
			subAffectedObjects.put("DNS Servers(Configured On Source)", CommonUtil.listToString(sourceNameServers));
			subAffectedObjects.put("Target SVM", getVserverName());
			subAffectedObjects.put("DNS Servers(Configured on SVM)", CommonUtil.listToString(targetNameServers));
			subAffectedObjects.put("DNS Servers(Ignored for transition)", CommonUtil.listToString(extraNameservers));
			List<AffectedObject> affectedNameservers = new ArrayList<>();
			affectedNameservers.add(new AffectedObject(EObjectType.DNS_NAME_SERVERS, subAffectedObjects));
			if (isCbtMigration()) {
				resultContainer.addResultEntry(
						NameservicesResultContainer.ResultType.PRECHECK_DNS_DOMAINS_NAMESERVERS_IGNORE_EXTRA_NAMESERVERS,
						get7ModeControllerAR().withAffectedObjects(affectedNameservers));
			}
		}
	}

	/**
	 * Apply etc hosts data.
	 * <p>
	 * After collecting data from 7Mode, transform and write it to C-Mode using &lt;net-hosts-create&gt; zapi.
	 *
	 */
	private void applyETCHostsData() throws TransitionOperationException, CredentialBankException {
		// Host requests whose IP address already exists on the SVM are removed from this list in
		// place before anything is created.
		List<NetHostsCreateRequest> hostsCreateRequests = ctaJson.getTranslatedCmodeHostsCreateRequest();
		filterOutDuplicateEntries(hostsCreateRequests);
		// A null or empty list after filtering means no host is created or reported.
		if (!CollectionUtils.isEmpty(hostsCreateRequests)) {
			List<AffectedObject> successAffectedObjects = new ArrayList<>();
			List<AffectedObject> failedAffectedObjects = new ArrayList<>();
			// Each host is created separately, so one failure does not stop the rest; successes
			// and failures are gathered and reported as at most two grouped entries.
			for (NetHostsCreateRequest createRequest : hostsCreateRequests) {
				try {
					getZapiRunners().executeCModeVserverizedZapi(createRequest);
					successAffectedObjects.add(printableHostInfo(createRequest, null));
				} catch (ZapiExecutionException e) {
					failedAffectedObjects.add(printableHostInfo(createRequest, e));
				}
			}
			if (CollectionUtils.isNotEmpty(successAffectedObjects)) {
				resultContainer.addResultEntry(
						NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_HOSTS_SUCCESS, getClusterSVMAR().withAffectedObjects(successAffectedObjects));
			}
			if (CollectionUtils.isNotEmpty(failedAffectedObjects)) {
				resultContainer.addResultEntry(
						NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_HOSTS_ZAPI_EXECUTION_EXCEPTION, getClusterSVMAR().withAffectedObjects(failedAffectedObjects));
			}
		}
	}

	/**
	 * Printable host info.
	 *
	 * @param createRequest the create request
	 * @param e the failure, or null on success
	 * @return the affected object
	 */
	private AffectedObject printableHostInfo(NetHostsCreateRequest createRequest, ZapiExecutionException e) {
		AffectedObject result = null;
		// The insertion order of the LinkedHashMap fixes the field order in the affected object:
		// host name, IP address, aliases.
		LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
		subAffectedObjects.put("Host Name", createRequest.getHostname());
		subAffectedObjects.put("IP Address", createRequest.getHostIpAddress());
		subAffectedObjects.put("Aliases", CommonUtil.listToString(createRequest.getAliases()));
		// A null exception yields a success object; otherwise the exception is attached to it.
		if (e == null) {
			result = new AffectedObject(EObjectType.HOST, subAffectedObjects);
		} else {
			result = new AffectedObject(EObjectType.HOST, subAffectedObjects, e);
		}
		return result;
	}

	/**
	 * Apply nsswitch data.
	 * <p>
	 * After collecting data from 7Mode, transform and write it to C-Mode, depending on the cluster version.
	 *
	 */

	private void applyNSSwitchConfigData() throws TransitionOperationException, CredentialBankException {
		// FS-or-later clusters get per-database switch requests; older clusters get a single
		// vserver-level switch list.
		if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {
			applyNSSwitchConfigDataPostFS();
		} else {
			applyNSSwitchConfigDataPreFS();
		}
	}

	/**
	 * Apply nmswitch data.
	 * <p>
	 * After collecting data from 7Mode, transform and write it to C-Mode, depending on the cluster version.
	 * @throws TransitionSessionException 
	 *
	 */
	private void applyNMSwitchConfigData() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
		// The name mapping switch is split by the same version check, using "files" or "file" as
		// the file source name.
		if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {
			applyNMSwitchConfigDataPostFS();
		} else {
			applyNMSwitchConfigDataPreFS();
		}
	}
	/**
	 * Apply NSSwitch config data pre FS
	 * 
	 *
	 */
	private void applyNSSwitchConfigDataPreFS() throws TransitionOperationException, CredentialBankException {
		// A null translated vserver modify request means there is nothing to apply, and nothing is
		// reported.
		VserverModifyRequest modifyRequest = ctaJson.getTranslatedCmodeVserverModifyRequest();
		// Created outside the try so that the failure report can show the list as far as it was
		// built.
		List<String> nsSwitchToBeApplied = new ArrayList<>();
		if (modifyRequest != null) {
			List<String> collectedSwitchOrder = modifyRequest.getNameServerSwitch();
			try {
				// Uses the SVM info held by the session; when it is null nothing is sent or
				// reported.
				VserverInfo vsInfo = getSessionVserverInfo();
				if (vsInfo != null) {
					// creating a copy of name_service switch which will be applied on cmode
					if (vsInfo.getNameServerSwitch().contains("file") || modifyRequest.getNameServerSwitch().contains("file")) {
						nsSwitchToBeApplied.add("file");
					}

					setVariablesInArray("nis", isNisCmodeCreateSuccesful, collectedSwitchOrder,
							vsInfo.getNameServerSwitch(), nsSwitchToBeApplied);

					setVariablesInArray("ldap", isLdapCmodeCreateSuccesful, collectedSwitchOrder,
							vsInfo.getNameServerSwitch(), nsSwitchToBeApplied);

					// The translated request is sent with its switch list replaced by the computed
					// one.
					modifyRequest.setNameServerSwitch(nsSwitchToBeApplied);
					getZapiRunners().executeCModeZapi(modifyRequest);
					AffectedObject nsSwitchAffectedObject = AffectedObjectNsUtils
							.getNSSwitchconfigSuccessApplyAOPreFS(collectedSwitchOrder, vsInfo.getNameServerSwitch(),
									nsSwitchToBeApplied);
					// The success report carries the source controller and vFiler alongside the
					// SVM.
					LinkedHashMap<String, String> subACRFields = new LinkedHashMap<>();
					subACRFields.put(EObjectType.CONTROLLER_NAME_7MODE.getObjectNameSingular(),
							getStorageSystemName7Mode());
					subACRFields.put(EObjectType.VFILER_UNIT.getObjectNameSingular(), getVfiler());
					resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NSSWITCH_SUCCESS_NSSWITCH,
							getClusterSVMAR(subACRFields).withAffectedObject(nsSwitchAffectedObject));

				}
			} catch (ZapiExecutionException e) {
				resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NSSWITCH_FAILURE_MODIFY,
						getClusterAR().withAffectedObject(AffectedObjectNsUtils.getNSSwitchconfigFailureApplyAOPreFS(
								getVserverName(), nsSwitchToBeApplied, e)));
			}
		}

	}

	/**
	 * Apply NMSwitch config data pre FS
	 * 
	 *
	 */
	private void applyNMSwitchConfigDataPreFS() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
		// A fresh modify request with only the SVM name and, below, the name mapping switch set.
		VserverModifyRequest modifyRequest = new VserverModifyRequest();
		modifyRequest.setVserverName(getVserverName());
		List<String> nmSwitchToBeApplied = new ArrayList<>();
		try {
			VserverInfo vsInfo = getSessionVserverInfo();
			if (vsInfo != null) {
				// creating a copy of name_mapping switch which will be applied on cmode

				getNmSwitchSourceLookupOrder(vsInfo.getNameMappingSwitch(), nmSwitchToBeApplied,"file");
				
				// Holds file first, then ldap when getNmSwitchSourceLookupOrder allowed it; before
				// FS the file source is named "file".
				modifyRequest.setNameMappingSwitch(nmSwitchToBeApplied);
				getZapiRunners().executeCModeZapi(modifyRequest);
				// The report compares the source order rebuilt by getNamemapSwitchListForSevenMode
				// with the SVM's previous order and the applied order.
				AffectedObject nmSwitchAffectedObject = AffectedObjectNsUtils.getNSSwitchconfigSuccessApplyAOPreFS(
						getNamemapSwitchListForSevenMode(), vsInfo.getNameMappingSwitch(),modifyRequest.getNameMappingSwitch());
				LinkedHashMap<String, String> subACRFields = new LinkedHashMap<>();
				subACRFields.put(EObjectType.CONTROLLER_NAME_7MODE.getObjectNameSingular(),
						getStorageSystemName7Mode());
				subACRFields.put(EObjectType.VFILER_UNIT.getObjectNameSingular(), getVfiler());
				resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NSSWITCH_SUCCESS_NMSWITCH,
						getClusterSVMAR(subACRFields).withAffectedObject(nmSwitchAffectedObject));

			}
		} catch (ZapiExecutionException e) {
			resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NSSWITCH_FAILURE_MODIFY_NM,
					getClusterAR().withAffectedObject(AffectedObjectNsUtils.getNMSwitchconfigFailureApplyAOPreFS(
							getVserverName(), nmSwitchToBeApplied, e)));
		}

	}

	/**
	 * Apply NS Switch Config data in FS or later
	 * @throws CredentialBankException 
	 * @throws TransitionOperationException 
	 *
	 */
	private void applyNSSwitchConfigDataPostFS() throws TransitionOperationException, CredentialBankException {
		// Per-database outcomes are gathered here and reported as at most two grouped entries
		// after every database has been tried.
		List<AffectedObject> nsswitchApplyFailedList = new ArrayList<>();
		List<AffectedObject> nsswitchApplySuccesList = new ArrayList<>();

		try {
			// Getting current config from cluster for comparison
			List<NamserviceNsswitchConfigInfo> nsSwitchSVMConfigInfoList = getOnTapNameServicesCModeOps()
					.getNsswitchConfigInfoList();
			Map<String, List<String>> nssSwitchConfigInfoMap = new HashMap<>();
			// Only databases in CTA_SUPPORTED_DB_LIST are kept, and a database with no sources
			// maps to an empty list, never null.
			for (NamserviceNsswitchConfigInfo nsSwitchConfigInfo : nsSwitchSVMConfigInfoList) {
				if (NsConstants.CTA_SUPPORTED_DB_LIST.contains(nsSwitchConfigInfo.getNameserviceDatabase())) {
					List<String> nameServiceSource = new ArrayList<>();
					if (CollectionUtils.isNotEmpty(nsSwitchConfigInfo.getNameserviceSources())) {
						nameServiceSource = nsSwitchConfigInfo.getNameserviceSources();
					}
					nssSwitchConfigInfoMap.put(nsSwitchConfigInfo.getNameserviceDatabase(), nameServiceSource);
				}
			}
			// Getting translated CTA json
			Map<String, NameserviceNsswitchModifyRequest> translatedNssSwitchConfigInfo = ctaJson
					.getTranslatedCmodeNsswitchModifyRequest();

			// To calculate minimum service list to apply at Cm
			if (MapUtils.isNotEmpty(translatedNssSwitchConfigInfo)) {
				// Each translated database is merged with the SVM's sources for that database; a
				// database missing from the SVM map counts as having no sources.
				for (Map.Entry<String, NameserviceNsswitchModifyRequest> entry : translatedNssSwitchConfigInfo
						.entrySet()) {
					String databaseName = entry.getKey();
					NameserviceNsswitchModifyRequest translatedModifyRequest = entry.getValue();
					List<String> collectedSources = translatedModifyRequest.getNameserviceSources();
					List<String> vserverSources = CollectionUtils.isEmpty(nssSwitchConfigInfoMap.get(databaseName))
							? new ArrayList<>() : nssSwitchConfigInfoMap.get(databaseName);
							List<String> nsSwitchToBeApplied = new ArrayList<>();

							// The file source is added under the name "files" when the translated
							// sources list "file" or the SVM sources list "files". Example:
							// translated [file, ldap], SVM [files], LDAP not created, gives
							// [files].
							if (collectedSources.contains("file")
									|| vserverSources.contains("files")) {
								nsSwitchToBeApplied.add("files");
							}

							setVariablesInArray("nis", isNisCmodeCreateSuccesful, collectedSources, vserverSources,
									nsSwitchToBeApplied);

							setVariablesInArray("ldap", isLdapCmodeCreateSuccesful, collectedSources, vserverSources,
									nsSwitchToBeApplied);
							// A failure for one database goes into the failure list, and the loop
							// moves on to the next database.
							try {
								NameserviceNsswitchModifyRequest nssModifyRequest = translatedNssSwitchConfigInfo
										.get(databaseName);
								nssModifyRequest.setNameserviceSources(nsSwitchToBeApplied);
								getZapiRunners().executeCModeVserverizedZapi(nssModifyRequest);
								nsswitchApplySuccesList.add(
										AffectedObjectNsUtils.getSwitchConfigSuccessApplyAOFSOrLater(databaseName,
												collectedSources, vserverSources, nsSwitchToBeApplied));
							} catch (ZapiExecutionException e) {
								// if command failed even for group then added in failure list
								nsswitchApplyFailedList
								.add(AffectedObjectNsUtils.getNsswitchDatabaseAO(databaseName, collectedSources, e));
							}

				}
			}
		} catch (ZapiExecutionException e) {
			// Covers failures outside the per-database try, such as reading the SVM switch
			// configuration; databases not yet reached are not applied.
			resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NSSWITCH_ZAPI_EXECUTION_EXCEPTION,
					getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e)));
		}

		// Failures and successes are reported separately, so a partial run yields both entries.
		if (CollectionUtils.isNotEmpty(nsswitchApplyFailedList)) {
			// Attempt to apply failed for few Databases of NSSwitch, So creating ACR
			LinkedHashMap<String, String> subACRFields = new LinkedHashMap<>();
			subACRFields.put(EObjectType.CONTROLLER_NAME_7MODE.getObjectNameSingular(), getStorageSystemName7Mode());
			subACRFields.put(EObjectType.VFILER_UNIT.getObjectNameSingular(), getVfiler());
			resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NSSWITCH_FAILURE_MODIFY_FS, getClusterSVMAR(subACRFields)
					.withAffectedObjects(nsswitchApplyFailedList));
		}

		if (CollectionUtils.isNotEmpty(nsswitchApplySuccesList)) {
			// NSSwitch applied for some Databases, So creating ACR
			LinkedHashMap<String, String> subACRFields = new LinkedHashMap<>();
			subACRFields.put(EObjectType.CONTROLLER_NAME_7MODE.getObjectNameSingular(), getStorageSystemName7Mode());
			subACRFields.put(EObjectType.VFILER_UNIT.getObjectNameSingular(), getVfiler());
			resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NSSWITCH_SUCCESS_NSSWITCH_FS,
					getClusterSVMAR(subACRFields).withAffectedObjects(nsswitchApplySuccesList));
		}
	}

	/**
	 * Apply NMSwitch config data in FS
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws TransitionSessionException 
	 */
	private void applyNMSwitchConfigDataPostFS() throws TransitionOperationException, CredentialBankException, TransitionSessionException {
		try {
			// Getting current config from cluster for comparison
			List<NamserviceNsswitchConfigInfo> nsSwitchSVMConfigInfoList = getOnTapNameServicesCModeOps()
					.getNsswitchConfigInfoList();

			// Stays empty when the SVM has no namemap database or that database lists no sources;
			// the scan stops at the first namemap entry.
			List<String> vserverNmswitchOrder = new ArrayList<>();
			for (NamserviceNsswitchConfigInfo nsSwitchConfigInfo : nsSwitchSVMConfigInfoList) {
				String nameServiceDatabase = nsSwitchConfigInfo.getNameserviceDatabase();
				if (StringUtils.equals(nameServiceDatabase, "namemap")) {
					if (CollectionUtils.isNotEmpty(nsSwitchConfigInfo.getNameserviceSources())) {
						vserverNmswitchOrder = nsSwitchConfigInfo.getNameserviceSources();
					}
					break;
				}
			}

			List<String> nmSwitchToBeApplied = new ArrayList<>();
			// On FS-or-later clusters the file source is named "files".
			getNmSwitchSourceLookupOrder(vserverNmswitchOrder, nmSwitchToBeApplied, "files");
			
			// Only the namemap database is sent, and its request is built here rather than taken
			// from the translated data.
			NameserviceNsswitchModifyRequest nmModifyRequest = new NameserviceNsswitchModifyRequest();
			nmModifyRequest.setNameserviceDatabase("namemap");
			nmModifyRequest.setNameserviceSources(nmSwitchToBeApplied);
			getZapiRunners().executeCModeVserverizedZapi(nmModifyRequest);

			AffectedObject nmAffectedObject = AffectedObjectNsUtils.getSwitchConfigSuccessApplyAOFSOrLater(
					"namemap", getNamemapSwitchListForSevenMode(), vserverNmswitchOrder, nmSwitchToBeApplied);
			LinkedHashMap<String, String> subACRFields = new LinkedHashMap<>();
			subACRFields.put(EObjectType.CONTROLLER_NAME_7MODE.getObjectNameSingular(), getStorageSystemName7Mode());
			subACRFields.put(EObjectType.VFILER_UNIT.getObjectNameSingular(), getVfiler());
			resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NSSWITCH_SUCCESS_NMSWITCH,
					getClusterSVMAR(subACRFields).withAffectedObject(nmAffectedObject));
		} catch (ZapiExecutionException e) {
			// Any failure, whether reading or modifying, is reported as one SVM-level entry, and
			// no success entry is recorded.
			resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NSSWITCH_FAILURE_MODIFY_NM_FS,
					getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e)));
		}
	}

	/**
	 * Builds the name mapping lookup order: the file source first, then ldap when applicable.
	 *
	 * @param vserverOrder the current lookup order on the vserver
	 * @param nmSwitchToBeApplied the list that receives the order to apply
	 * @param file the name of the file source for the cluster version
	 * @throws TransitionSessionException
	 */
	private void getNmSwitchSourceLookupOrder(List<String> vserverOrder,
			List<String> nmSwitchToBeApplied, String file) throws TransitionSessionException {
		// The file source always comes first, under the name the caller passes for its cluster
		// version.
		nmSwitchToBeApplied.add(file);
		boolean ldapUsermapEnabled7mode = false;
		// The usermap option counts only when LDAP is not ignored and was translated; otherwise
		// ldapUsermapEnabled7mode stays false.
		if (!skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_LDAP_TRANSITION.getPropertyName()) && ctaJson.isLdapConfigTranslated()) {
			String ldapUsermapOption7Mode = ctaJson.getTranslatedLdapOptionsValueMap().get("ldap.usermap.enable");
			ldapUsermapEnabled7mode = StringUtils.equalsIgnoreCase("on", ldapUsermapOption7Mode);
		}
		// The one-element source list always holds ldap, so the choice rests on the SVM order and
		// the combined flag. Example: SVM order [files], LDAP created and usermap on, gives
		// [files, ldap]; with usermap off it gives [files], unless the SVM already listed ldap.
		setVariablesInArray("ldap",
				isLdapCmodeCreateSuccesful && ldapUsermapEnabled7mode,
				Arrays.asList("ldap"),
				vserverOrder, nmSwitchToBeApplied);
	}

	/**
	 * Adds the protocol when the vserver already uses it, or when the source uses it
	 * and its configuration was created on the cluster.
	 *
	 */
	private void setVariablesInArray(String protocolName, Boolean isCmodeConfigCreated, List<String> nsSwitch7mList,
			List<String> nsSwitchCmList, List<String> nsSwitchToBeApplied) {
		// An SVM that already lists the protocol keeps it whatever the flag says; a source-only
		// protocol is added only when its cluster configuration was created. Entries are appended,
		// so the final order follows the caller's call order, not the source order.
		if (nsSwitchCmList.contains(protocolName)) {
			nsSwitchToBeApplied.add(protocolName);
		} else if (nsSwitch7mList.contains(protocolName) && isCmodeConfigCreated) {
			nsSwitchToBeApplied.add(protocolName);
		}
	}

	/**
	 * Create &lt;nis-create&gt; on the cluster mode vserver.
	 *
	 */
	private void applyNISConfigData() throws CredentialBankException, TransitionOperationException {
		// A null translated NIS request means nothing is applied, and the NIS flag stays false.
		NisDomainConfigInfo nisDomainConfigInfo = ctaJson.getTranslatedCmodeNisDomainConfigRequest();
		if (nisDomainConfigInfo != null) {
			try {
				Map<String, NisDomainConfigInfo> nisDomainConfigmap = getOnTapNsCModeOps().fetchNisDomainConfigMap();
				// A domain already on the SVM counts as success: no create and no result entry,
				// but the flag is set so nis may join the switch order.
				if (nisDomainConfigmap.containsKey(nisDomainConfigInfo.getNisDomain())) {
					this.isNisCmodeCreateSuccesful = true;
					LOGGER.debug("INFO: Found a matching and active nis configuration on the cmode.");
				} else {
					/**
					 * Create nis configuration based on Ontap version. 
					 * 1) If filer is in HN mode and later then set 'nis_fqdn' param only
					 * 2) If filer is in pre-HN mode then set 'nis_servers' param only
					 */
					NisCreateRequest createRequest ;
					// HN-or-later clusters receive the FQDN field and older clusters receive the
					// server list, never both.
					if(isHNOrLaterClusteredDataOntap()) {
						createRequest = new NisCreateRequest().withActive(nisDomainConfigInfo.isActive())
								.withNisDomain(nisDomainConfigInfo.getNisDomain())
								.withNisFqdn(nisDomainConfigInfo.getNisFqdn()) ; 
					} else {
						createRequest = new NisCreateRequest().withActive(nisDomainConfigInfo.isActive())
								.withNisDomain(nisDomainConfigInfo.getNisDomain())
								.withNisServers(nisDomainConfigInfo.getNisServers());
					}

					getZapiRunners().executeCModeVserverizedZapi(createRequest);
					AffectedObject affectedNisConfig = AffectedObjectUtils.getNisConfigurationAO(getVserverName(),
							nisDomainConfigInfo);
					resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NIS_SUCCESS,
							getClusterAR().withAffectedObject(affectedNisConfig));

					// The flag is set only after the create call returns, so a failed create
					// leaves nis out of the switch order unless the SVM already lists it.
					this.isNisCmodeCreateSuccesful = true;
				}
			} catch (ZapiExecutionException e) {
				// Failures, including the domain lookup, are reported with the NFS management
				// guide as the corrective action.
				resultContainer
				.addResultEntry(
						NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NIS_ZAPI_EXECUTION_EXCEPTION,
						getClusterAR().withAffectedObject(AffectedObjectUtils
								.getNisConfigurationAO(getVserverName(), nisDomainConfigInfo, e)))
				.withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
			}
		}
	}

	/**
	 * applyLDAPData for applying the translated Ldap Configuration data on the cluster
	 *
	 */
	private void applyLDAPData() throws TransitionOperationException, CredentialBankException {
		try {

			// Without a translated LDAP config create request nothing is done, even if schema or
			// client requests were translated.
			if (ctaJson.getTranslatedCmodeLdapConfigCreateRequest() != null) {
				// check existing ldap configuration on the cluster
				boolean ldapConfigEnabled=false;
				LdapConfig existingLdapConfig = null;
				List<LdapConfig> ldapConfigList = getOnTapNameServicesCModeOps()
						.fetchLdapConfigInfoList();
				if (CollectionUtils.isNotEmpty(ldapConfigList)) {
					// Only the first LDAP configuration in the list is examined.
					existingLdapConfig = ldapConfigList.get(0);
					// An enabled client on the SVM is reported and left as it is. No schema,
					// client or config is created, and the LDAP flag stays false.
					if (existingLdapConfig.isClientEnabled() != null && existingLdapConfig.isClientEnabled()) {
						ldapConfigEnabled = true;
						LinkedHashMap<String,String> affectedLdapConfig = new LinkedHashMap<String,String>();
						affectedLdapConfig.put("Target SVM", getVserverName());
						affectedLdapConfig.put("LDAP Client Configuration Name",StringUtils.defaultIfBlank(existingLdapConfig.getClientConfig(),"-"));
						resultContainer.addResultEntry(
								NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_LDAP_CONFIGURATION_CMODE_LDAP_CONFIGURED_ENABLED,
								getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, affectedLdapConfig)));
					}
				}

				// The steps run in order: copy and modify the schema, create a client on it, then
				// create or enable the config. Each runs only if the previous step produced a
				// result.
				if (!ldapConfigEnabled) {
					// creating ldap client schema
					String schemaName = applyLDAPClientSchemaModifyData();
					// creating ldap client
					if (StringUtils.isNotBlank(schemaName)) {
						String clientConfigName =nsOperationsHelper.generateLDAPClientConfigName();
						// existingLdapConfig is either null or a disabled configuration here, and
						// that decides create versus modify in applyLDAPClientConfigData.
						if (applyLDAPClientCreateData(schemaName,clientConfigName)) {
							applyLDAPClientConfigData(clientConfigName,existingLdapConfig);
						}
					}
				}
			}		
		} catch (ZapiExecutionException e) {
			// Covers failures outside the inner handlers, such as reading the SVM's LDAP
			// configurations.
			resultContainer
			.addResultEntry(
					NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_FAILURE,
					getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM,
							getVserverName(), e)))
					.withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
		}
	}

	/**
	 * Copies the base schema and applies the translated schema modification to the copy.
	 *
	 * @return the new schema name, or null if it was not modified
	 * @throws ZapiExecutionException
	 */
	private String applyLDAPClientSchemaModifyData() throws CredentialBankException, TransitionOperationException,
	ZapiExecutionException {
		// Stays null, which stops the LDAP chain, when no schema modify request was translated or
		// when the modify failed or returned no response.
		String newSchemaName=null;
		if (ctaJson.getTranslatedCmodeLdapClientSchemaModifyRequest() != null) {
			// The base schema is copied under a new name and the translated changes are applied to
			// the copy. A failed copy is reported inside copyLdapSchema, and the modify is still
			// tried.
			String localSchemaName= nsOperationsHelper.generateSchemaName();

			// copy already existing schema RFC-2307
			copyLdapSchema(localSchemaName);

			// modify schema
			LdapClientSchemaModifyRequest modifyReq = ctaJson.getTranslatedCmodeLdapClientSchemaModifyRequest();
			try {
				// The translated request is pointed at the copy, not at the base schema.
				modifyReq.setSchema(localSchemaName);
				LdapClientSchemaModifyResponse resp = (LdapClientSchemaModifyResponse) getZapiRunners()
						.executeCModeVserverizedZapi(modifyReq);
				// Success needs a non-null response; a null response returns null with no entry.
				if (resp != null) {
					LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
					subAffectedObjects.put("Target SVM", getVserverName());					
					subAffectedObjects.put("LDAP Schema Name", localSchemaName);					
					resultContainer
					.addResultEntry(
							NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_MODIFY_SUCCESS,
							getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, subAffectedObjects)));
					newSchemaName = localSchemaName;
				}


			} catch (ZapiExecutionException e) {
				LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
				subAffectedObjects.put("Target SVM", getVserverName());					
				subAffectedObjects.put("LDAP Schema Name", localSchemaName);					

				resultContainer
				.addResultEntry(
						NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_MODIFY_FAILURE,
						getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM,
								subAffectedObjects, e)))
				.withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
				LOGGER.error("ERROR: Failed to Execute LdapConfigCreateRequest. Reason: " + e.getMessage(), e);
			}
		}
		return newSchemaName;
	}

	/**
	 * Copies the base schema to a new schema with the given name.
	 *
	 * @param newSchemaName the name of the copy
	 */
	private void copyLdapSchema(String newSchemaName) throws CredentialBankException, TransitionOperationException {
		// The base schema name comes from the schema field; the new name comes from the caller.
		LdapClientSchemaCopyRequest copyReq = new LdapClientSchemaCopyRequest()
				.withSchema(schema)
				.withNewSchemaName(newSchemaName);
		try {

			LdapClientSchemaCopyResponse resp = (LdapClientSchemaCopyResponse) getZapiRunners().executeCModeVserverizedZapi(copyReq);
			// Neither outcome is returned to the caller, and a null response records no entry.
			if(resp != null) {
				LinkedHashMap<String,String> subAffectedObjects = new LinkedHashMap<>();
				subAffectedObjects.put("Target SVM", getVserverName());
				subAffectedObjects.put("Source LDAP Schema Name", schema);
				subAffectedObjects.put("New LDAP Schema Name", newSchemaName);
				resultContainer.addResultEntry(
						NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_COPY_SUCCESS,
						getClusterAR().withAffectedObject(new AffectedObject(EObjectType.LDAP_SCHEMA, subAffectedObjects)));
			}

		} catch (ZapiExecutionException e) {
			LinkedHashMap<String,String> subAffectedObjects = new LinkedHashMap<>();
			subAffectedObjects.put("Target SVM", getVserverName());
			subAffectedObjects.put("Source LDAP Schema Name", schema);
			subAffectedObjects.put("New LDAP Schema Name", newSchemaName);
			resultContainer.addResultEntry(
					NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_COPY_FAILURE,
					getClusterAR().withAffectedObject(new AffectedObject(EObjectType.LDAP_SCHEMA, subAffectedObjects,e)))
			.withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));

		}
	}

	/**
	 * @param newSchemaName the schema for the new ldap client
	 * @param clientConfigName the name of the new ldap client configuration
	 * @return true if the ldap client was created
	 * @throws CredentialBankException 
	 */
	private boolean applyLDAPClientCreateData(String newSchemaName,String clientConfigName) throws CredentialBankException, TransitionOperationException {
		// True once the create call returns, even if the later client modify fails.
		boolean clientCreatePassed = false;
		if (ctaJson.getTranslatedCmodeLdapClienCreateRequest() != null) {
			LdapClientCreateRequest createReq = ctaJson.getTranslatedCmodeLdapClienCreateRequest();
			// The client is bound to the schema copy made by applyLDAPClientSchemaModifyData.
			createReq.setSchema(newSchemaName);
			try {
				String result= ctaJson.getTranslatedLdapOptionsValueMap().get("ldap.ADdomain");
				// A non-empty ldap.ADdomain option makes the client bind as the CIFS server.
				if(result != null && !result.isEmpty()){
					createReq.setBindAsCifsServer(true);
				}
				String ldapBindPasswd = ctaJson.getTranslatedLdapOptionsValueMap().get("ldap.passwd");
				// A non-blank source bind password records a bind-password failure entry against
				// the source vFiler; the create request is still sent afterwards.
				if(!StringUtils.isBlank(ldapBindPasswd)) {
					LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
					subAffectedObjects.put("Source vFiler", getVfiler());
					subAffectedObjects.put("Target SVM", getVserverName());
					subAffectedObjects.put("LDAP Client Configuration Name", clientConfigName);
					resultContainer.addResultEntry(
							NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_BIND_PASSWORD_FAILURE,
							get7ModeControllerAR()
							.withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, subAffectedObjects)))
					.withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
				}  
				createReq.setLdapClientConfig(clientConfigName);
				getZapiRunners().executeCModeVserverizedZapi(createReq);
				// Set before the modify step, so the create result alone decides whether the
				// config step runs.
				clientCreatePassed = true;
				// modify the ldapClientConfig
				if(ctaJson.getTranslatedCmodeLdapClientModifyRequest() != null) {
					LdapClientModifyRequest modifyRequest = ctaJson.getTranslatedCmodeLdapClientModifyRequest();
					try {
						// The translated modify request is pointed at the new client config name
						// before it is sent.
						getZapiRunners().executeCModeVserverizedZapi(modifyRequest.withLdapClientConfig(clientConfigName));

						/**
						 * filer is in HN mode and later 
						 */
						if (isHNOrLaterClusteredDataOntap()) {
							// On HN-or-later clusters the reported servers come from
							// getLdapServers; they are set on createReq after it was sent, so only
							// the report sees them.
							List<String> ldapADdomainServers = ctaJson.getTranslatedCmodeLdapClientModifyRequest().getLdapServers();
							resultContainer.addResultEntry(
									NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_CLIENT_CREATE_SUCCESS,
									getClusterSVMAR().withAffectedObjects(
											AffectedObjectUtils.getLdapClientConfigAOs(createReq.withLdapServers(ldapADdomainServers))));
							/**
							 * filer is in pre-HN mode 
							 */
						} else {
							// On older clusters the reported servers come from getServers instead.
							List<String> ldapADdomainServers = ctaJson.getTranslatedCmodeLdapClientModifyRequest().getServers();
							resultContainer.addResultEntry(
									NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_CLIENT_CREATE_SUCCESS,
									getClusterSVMAR().withAffectedObjects(
											AffectedObjectUtils.getLdapClientConfigAOs(createReq.withServers(ldapADdomainServers))));
						}
					} catch (ZapiExecutionException e) {
						// A failed modify still records the create success, then a second entry
						// for the modify failure listing the servers the modify would have set.
						resultContainer.addResultEntry(
								NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_CLIENT_CREATE_SUCCESS,
								getClusterSVMAR().withAffectedObjects(AffectedObjectUtils.getLdapClientConfigAOs(createReq)));
						LinkedHashMap<String, String> clientModifyAO = new LinkedHashMap<>();
						clientModifyAO.put("Target SVM", getVserverName());
						clientModifyAO.put(
								"LDAP Client Configuration Name",clientConfigName);
						if(isHNOrLaterClusteredDataOntap()) {
							clientModifyAO.put(
									"LDAP Servers", CommonUtil.listToString(modifyRequest.getLdapServers()));
						} else {
							clientModifyAO.put(
									"LDAP Servers", CommonUtil.listToString(modifyRequest.getServers()));
						}
						resultContainer.addResultEntry(
								NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_CLIENT_CREATE_FAILURE_CLIENT_MODIFY,
								getClusterAR().withAffectedObject(new AffectedObject(EObjectType.LDAP_CLIENT_CONFIG,
										clientModifyAO, e)));
					}
				} else {
					// With no translated modify request, the create alone is reported as success.
					resultContainer.addResultEntry(
							NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_CLIENT_CREATE_SUCCESS, getClusterSVMAR()
							.withAffectedObjects(AffectedObjectUtils.getLdapClientConfigAOs(createReq)));
				}

			} catch (ZapiExecutionException e) {
				// A failed create returns false, so no LDAP config is created or enabled.
				resultContainer.addResultEntry(
						NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_CLIENT_CREATE_FAILURE, getClusterSVMAR()
						.withAffectedObjects(AffectedObjectUtils.getLdapClientConfigAOs(createReq)).withException(e));
			}
		}
		return clientCreatePassed;

	}

	/**
	 * @param clientConfigName the ldap client configuration to use
	 * @param existingLdapConfig the existing ldap configuration on the vserver, or null
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void applyLDAPClientConfigData(String clientConfigName, LdapConfig existingLdapConfig) throws CredentialBankException, TransitionOperationException {
		try {
			// With no existing config, one is created from the translated request bound to the new
			// client; a disabled existing config is modified to use the new client and enabled.
			if (existingLdapConfig == null) {
				LdapConfigCreateRequest createReq = ctaJson.getTranslatedCmodeLdapConfigCreateRequest()
						.withClientConfig(clientConfigName);
				getZapiRunners().executeCModeVserverizedZapi(createReq);
			} else {
				LdapConfigModifyRequest modifyRequest = new LdapConfigModifyRequest()
						.withClientConfig(clientConfigName)
						.withClientEnabled(true);
				getZapiRunners().executeCModeVserverizedZapi(modifyRequest);
			}
			// Set only after the create or modify returns, which lets ldap into the switch orders
			// built later.
			this.isLdapCmodeCreateSuccesful = true;
			LinkedHashMap<String,String> subAffectedObjects = new LinkedHashMap<>();
			subAffectedObjects.put("Target SVM", getVserverName());
			subAffectedObjects.put("LDAP Client Configuration Name", clientConfigName);
			resultContainer
			.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_CLIENT_CONFIG_SUCCESS, getClusterAR()
					.withAffectedObject(new AffectedObject(EObjectType.LDAP_CLIENT_CONFIG, subAffectedObjects)));
		} catch (ZapiExecutionException e) {
			LinkedHashMap<String,String> subAffectedObjects = new LinkedHashMap<>();
			subAffectedObjects.put("Target SVM", getVserverName());					
			subAffectedObjects.put("LDAP Client Configuration Name", clientConfigName);
			resultContainer
			.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_LDAP_CLIENT_CONFIG_FAILURE,
					getClusterAR().withAffectedObject(
							new AffectedObject(EObjectType.LDAP_CLIENT_CONFIG, subAffectedObjects, e)))
			.withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
			LOGGER.error("ERROR: Failed to Execute LdapConfigModifyRequest. Reason: " + e.getMessage(), e);
		}
	}

	/**
	 * Apply Netgroups Configuration to cluster
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	private void applyNetGroupsConfig() throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		// The presence of ns-collect-netgroups.txt in the session CTA directory gates the load;
		// when it is absent nothing is attempted or reported.
		File sessionCtaPath = CommonProjectPathUtils.getCtaDir(getSessionInfoCache());
		File netGroupsFile = new File(sessionCtaPath, "ns-collect-netgroups.txt");
		if (netGroupsFile.exists()) {
			try {
				// Builds one CLI command that loads netgroups into the SVM from the URL the
				// session gives for netgroups.txt.
				StringBuffer cliToExecute = new StringBuffer();
				cliToExecute.append("vserver services netgroup load -vserver ");
				cliToExecute.append(getVserverName()).append(" -source ")
				.append(CommonProjectPathUtils.getFileUrl(getSessionInfoCache(), "netgroups.txt"));

				SystemCliResponse response = getZapiRunners().executeCModeSystemCli(cliToExecute.toString());
				String responseOutput = response.getCliOutput();
				// Blank CLI output counts as success; any text is treated as an error message.
				if (StringUtils.isBlank(responseOutput)) {
					resultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NETGROUPS_SUCCESS,
							getClusterSVMAR());
				} else {
					// Line breaks become ". " so the message fits on one line; each break
					// character is replaced on its own, so "a\r\nb" becomes "a. . b".
					String outputMsg = responseOutput.replaceAll("(\\n|\\r)", ". ");
					resultContainer
					.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NETGROUPS_ZAPI_EXECUTION_EXCEPTION,
							getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(),
									new TransitionException(0, outputMsg))))
					.withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
				}
			} catch (NoSuchElementException e) {
				// A NoSuchElementException is reported as a failed upload of the netgroups data.
				resultContainer
				.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NETGROUPS_ZAPI_EXECUTION_EXCEPTION,
						getClusterAR()
						.withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(),
								new TransitionException(0, "Failed to upload the Netgroups configuration data."))))
				.withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
			} catch (ZapiExecutionException e) {
				resultContainer
				.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NETGROUPS_ZAPI_EXECUTION_EXCEPTION,
						getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e)))
				.withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
			} catch (IOException e) {
				// An IOException is reported with its message as the error text.
				resultContainer
				.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_APPLY_NETGROUPS_ZAPI_EXECUTION_EXCEPTION,
						getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(),
								new TransitionException(0, e.getMessage()))))
				.withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
			}
		}
	}

	/**
	 * Removes host entries whose IP address already exists on the SVM.
	 *
	 * @param hostsCreateRequests - {@link java.util.List} of {@link NetHostsCreateRequest}, filtered in place
	 * @throws CredentialBankException
	 */
	private void filterOutDuplicateEntries(List<NetHostsCreateRequest> hostsCreateRequests) throws CredentialBankException {
		// check for duplicates, get existing host entries from CDOT and compare with hostsCreateRequests
		try {
			// A null or empty list skips the SVM lookup.
			if (CollectionUtils.isNotEmpty(hostsCreateRequests)) {
				// Existing SVM hosts are keyed by IP address, and only the IP is compared, so a
				// request with a new name on an existing IP is dropped. Example: the SVM holds
				// address A; requests for A and B leave only B.
				Map<String, HostsInfo> svmHostIPtoInfoMap = getSessionInfoCache().getOnTapNameServicesCModeOps()
						.fetchExistingCmodeHosts();
				Iterator<NetHostsCreateRequest> hostsIter = hostsCreateRequests.iterator();
				while (hostsIter.hasNext()) {
					NetHostsCreateRequest hostRequest = hostsIter.next();
					if (svmHostIPtoInfoMap.containsKey(hostRequest.getHostIpAddress())) {
						// Removing through the iterator avoids a ConcurrentModificationException
						// and changes the caller's list directly.
						hostsIter.remove();
					}
				}
			}
		} catch (ZapiExecutionException e) {
			// If the SVM hosts cannot be read, the failure is recorded and the list is left
			// unfiltered, so every entry is still attempted.
			resultContainer.addResultEntry(NameservicesResultContainer.ResultType.PARSER_PRECHECK_HOST_CONFIG_FAILURE_ZAPI_EXCEPTION,
					getClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e)));
		}
	}
	/**
	 * @return true if the 7-Mode ldap usermap option is on
	 */
	private boolean isLdapUserMapEnabledon7Mode() {
		String ldapUsermapOption7Mode = ctaJson.getTranslatedLdapOptionsValueMap()
				.get("ldap.usermap.enable");
		// Matches "on" ignoring case; a missing option gives null and so false.
		return StringUtils.equalsIgnoreCase("on", ldapUsermapOption7Mode);
	}


	/**
	 * Name mapping lookup order as configured on the 7-Mode source, named for the cluster version.
	 */
	private List<String> getNamemapSwitchListForSevenMode() {
		// Rebuilds the source name mapping order for reports only; nothing built here is sent to
		// the cluster.
		List<String> switchList = new ArrayList<>();
		if (StorageSystemVersionUtils.isClusterFSorLaterRelease(
				getSessionInfoCache().getClusterModeVersion())) {
			// "files" for FS-or-later clusters and "file" before them, matching the names the two
			// apply paths use.
			switchList.add("files");
		} else {
			switchList.add("file");
		}
		// ldap is listed when a translated LDAP config create request exists and usermap is on;
		// the LDAP ignore property is not checked here.
		if (ctaJson.getTranslatedCmodeLdapConfigCreateRequest() != null && isLdapUserMapEnabledon7Mode()) {
			switchList.add("ldap");
		}
		return switchList;
	}

}
