/*
 * Applies translated name-service settings to a target vserver through ZAPI calls: the DNS
 * resolver, host entries, the name-service switch order, the NIS domain, and the LDAP schema,
 * client and config. The constructor loads a map of result messages and the translated request
 * objects (NsCtaJson). execute then runs five apply steps in a fixed order. Each step reads its
 * request from ctaJson, sends it through getZapiRunners, and records outcomes with addResultEntry
 * using entries from the message map. The LDAP steps form a chain: the schema step yields a schema
 * name, that name gates client creation, and a created client gates config creation.
 */
package com.soltevo.transition.operations.apply;

import com.soltevo.common.util.StringUtils;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.ldap.LdapClient;
import com.soltevo.ontap.api.ldap.LdapClientCreateRequest;
import com.soltevo.ontap.api.ldap.LdapClientCreateResponse;
import com.soltevo.ontap.api.ldap.LdapClientGetIterRequest;
import com.soltevo.ontap.api.ldap.LdapClientGetIterResponse;
import com.soltevo.ontap.api.ldap.LdapClientSchemaCopyRequest;
import com.soltevo.ontap.api.ldap.LdapClientSchemaCopyResponse;
import com.soltevo.ontap.api.ldap.LdapClientSchemaModifyRequest;
import com.soltevo.ontap.api.ldap.LdapClientSchemaModifyResponse;
import com.soltevo.ontap.api.ldap.LdapConfigCreateRequest;
import com.soltevo.ontap.api.ldap.LdapConfigCreateResponse;
import com.soltevo.ontap.api.net.NetDnsCreateRequest;
import com.soltevo.ontap.api.net.NetDnsInfo;
import com.soltevo.ontap.api.net.NetDnsModifyRequest;
import com.soltevo.ontap.api.net.NetHostsCreateRequest;
import com.soltevo.ontap.api.nis.NisCreateRequest;
import com.soltevo.ontap.api.nis.NisDomainConfigInfo;
import com.soltevo.ontap.api.nis.NisGetRequest;
import com.soltevo.ontap.api.nis.NisGetResponse;
import com.soltevo.ontap.api.nis.NisModifyRequest;
import com.soltevo.ontap.api.vserver.VserverModifyRequest;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.NsCtaJson;
import com.soltevo.transition.operations.util.NsOperationsHelper;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class NsApplyHandler.
 */
public final class NsApplyHandler extends AbstractOp {
	private static final Logger LOGGER = LoggerFactory.getLogger(NsApplyHandler.class);
	
	/** The name services operational message map. */
	private transient Map<String, OperationalMessageInfo> nameServicesOperationalMessageMap;
		
	/** The Translated Cmode Code Objects. */
	private final transient NsCtaJson ctaJson;
	
	/** The ns operations helper. */
	private final transient NsOperationsHelper nsOperationsHelper;
	
	/** The schema copied as the base of the new LDAP client schema. */
	private final transient String schema = "RFC-2307";
	
	
	/**
	 * Constructor.
	 *
	 * @param operationsInfoCache the operations info cache
	 * @throws TransitionSessionException the transition session exception
	 * @throws TransitionOperationException the transition operation exception
	 * @throws CredentialBankException the credential bank exception
	 * @throws ZapiExecutionException the zapi execution exception
	 * @throws TransitionMessagesException the transition messages exception
	 */
	public NsApplyHandler(final TransitionOperationsInfoCache operationsInfoCache) throws TransitionSessionException,
			TransitionOperationException, CredentialBankException, ZapiExecutionException, TransitionMessagesException {
		// The superclass is set up first because getSessionInfoCache, used just below, comes from
		// it.
		super(operationsInfoCache);
	
		// Every addResultEntry call in this class looks up its message group here by a key such as
		// "nameservices.apply.dns", then picks a result entry by name such as "success" or
		// "failure.create".
		this.nameServicesOperationalMessageMap = JsonMessagesWrapper
				.parsePrecheckFile(JsonMessagesFileTypes.NAMESERVICES).getOperationalMessageObject();
		// loadTranslatePojo is called once here, before execute reads any translated request
		// through the getTranslatedCmode getters.
		this.ctaJson = new NsCtaJson(this.getSessionInfoCache());
		this.ctaJson.loadTranslatePojo();
		
		// The helper is given this handler and later supplies the generated LDAP client config and
		// schema names used in applyLDAPData.
		this.nsOperationsHelper = new NsOperationsHelper(this);
	}
	
	//Applying the Name Services Configurations of 7 in to C Mode.
	@Override
	public void execute()
			throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		// The steps run in this order: DNS, hosts, switch order, NIS, LDAP. Each step catches its
		// own ZapiExecutionException, so a failed step does not stop the later ones. A
		// TransitionOperationException or CredentialBankException does propagate and ends the
		// sequence.
		applyResolverConfigData();
		applyHostsData();
		applySwitchConfigData();
		applyNISConfigData();
		applyLDAPData();
	}
	
	/**
	 * Apply resolver config data.
	 *
	 * @throws TransitionOperationException the transition operation exception
	 * @throws CredentialBankException the credential bank exception
	 */
	//C mode DNS Get
	private void applyResolverConfigData() throws TransitionOperationException, CredentialBankException {

		// Starts true so that a vserver with no DNS config (a null result or EOBJECTNOTFOUND)
		// falls through to the create branch.
		boolean createNewEntry = true;
		NetDnsInfo dnsInfo = null;
		// May be null when there is no translated DNS data. In that case neither the create branch
		// nor the merge branch runs.
		NetDnsCreateRequest newCreateRequest = this.ctaJson.getTranslatedCmodeDnsCreateRequest();
		List<AffectedObject> successfulObjects = new ArrayList<AffectedObject>();
		
		try {
			// check if the dns configuration is present in the vserver
			dnsInfo = getOnTapGenericCModeOps().getVserverDNSInfo();
			// A non-null result means a config already exists, so the merge/modify branch is taken
			// instead of create.
			if (dnsInfo != null) {
				createNewEntry = false;
			}
		} catch (ZapiExecutionException e) {
			// Object-not-found is the expected "no config yet" case and leaves createNewEntry true
			// without a message. Any other error clears createNewEntry while dnsInfo stays null,
			// so neither create nor modify runs and only failure.get is recorded.
			if (ErrorEnum.EOBJECTNOTFOUND.getCode() != e.getErrorCode()) {
				createNewEntry = false;
				this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.apply.dns")
						.getResultEntry("failure.get").withDescriptionOptions(new Object[] { getVserverName() })
						.withMessageOptions(new Object[] { getVserverName(), e.getMessage() }));
				LOGGER.error("Problem applying the resolver configuration data for transition. Error Code : "
						+ e.getErrorCode(), e);
			}
		}
		/*
		 * If the new entry for create is specified and there is no existing dns
		 * configurations for the vserver then new dns configurations are created.
		 */
		if (createNewEntry && newCreateRequest != null) {
			try {
				// On success, the values sent in the create are summarised into one affected
				// object for the final success entry.
				this.getZapiRunners().executeCModeVserverizedZapi((APIRequest) newCreateRequest);
				// dns create was successful
				successfulObjects.add(printableDnsEntries(newCreateRequest.getDomains(),
						newCreateRequest.getNameServers(), newCreateRequest.getDnsState(), newCreateRequest.getTimeout(),
						newCreateRequest.getAttempts()));
			} catch (ZapiExecutionException e) {
				// A failed create is recorded as failure.create. successfulObjects stays empty, so
				// no success entry follows.
				this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.apply.dns")
						.getResultEntry("failure.create").withDescriptionOptions(new Object[] { getVserverName() })
						.withMessageOptions(new Object[] { getVserverName(), e.getMessage() }));
				LOGGER.error("Problem applying the resolver configuration data for transition. Error Code : "
						+ e.getErrorCode(), e);
			}
		} else if (newCreateRequest != null && dnsInfo != null) { 
			/*
			 * Existing dns configuration is present for the vserver if there any new values
			 * specified then update the existing values for timeout, attempts and dnsstate.
			 */
			boolean executeModify = false;
			// Only the fields explicitly set below are carried by the modify. executeModify tracks
			// whether at least one was set.
			NetDnsModifyRequest dnsModifyRequest = new NetDnsModifyRequest();
			// Precedence is: translated timeout, then the vserver's existing timeout, then -1
			// meaning "leave unset". For example, translated null and existing 2 gives timeOut 2,
			// which is re-sent. If both are null, the value is -1 and no timeout is set.
			// Re-sending an unchanged existing value still sets executeModify.
			int timeOut = newCreateRequest.getTimeout() != null ? newCreateRequest.getTimeout() : (dnsInfo.getTimeout() != null ? dnsInfo.getTimeout():-1);
			if (timeOut > -1) {
				executeModify = true;
				dnsModifyRequest.setTimeout(timeOut);
			}

			// Attempts use the same precedence as timeout: translated value, then existing value,
			// then -1 to skip.
			int attempts = newCreateRequest.getAttempts() != null ? newCreateRequest.getAttempts() : (dnsInfo.getAttempts() != null ? dnsInfo.getAttempts() : -1);
			if (attempts > -1) {
				executeModify = true;
				dnsModifyRequest.setAttempts(attempts);
			}

			// dnsState is set on the request even when null. Only a non-null state counts toward
			// sending the modify.
			String dnsState = newCreateRequest.getDnsState();
			if (dnsState != null) {
				executeModify = true;
			}
			dnsModifyRequest.setDnsState(dnsState);

			// merge any new domains into the existing domains for the modify request
			List<String> existingDomains = dnsInfo.getDomains();
			// New domains are added directly into the list returned by dnsInfo.getDomains(). That
			// merged list is what gets sent.
			List<String> newDomains = newCreateRequest.getDomains();
			if (!CollectionUtils.isEmpty(newDomains)) {
				
				List<AffectedObject> duplicateDomains = new ArrayList<AffectedObject>();
				List<AffectedObject> extraDomains = new ArrayList<AffectedObject>();
				// verify domain limit and duplication
				for (String newDomain : newDomains) {
					// A domain already present is skipped. Otherwise it is added only while the
					// list holds fewer than six entries, and any later domains go to extraDomains.
					// For example, with 5 existing and new [a, b, c] none present: a is added
					// (size 6), and b and c become extra.
					if (existingDomains.contains(newDomain)) {
						duplicateDomains.add(new AffectedObject(EObjectType.DOMAIN, newDomain));
					} else if (existingDomains.size() >= 6) {
						extraDomains.add(new AffectedObject(EObjectType.DOMAIN, newDomain));
					} else {
						// do the actual work of populating the correct lists to be set on the request
						existingDomains.add(newDomain);
					}
				}

				// Reports the domains dropped because of the six-domain limit. The limit is passed
				// as the message option.
				if (!CollectionUtils.isEmpty(extraDomains)) {
					this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.apply.dns")
							.getResultEntry("ignore.extra.domains")
							.withMessageOptions(new Object[] { String.valueOf(6) })
							.withDescriptionOptions(new Object[] { getVserverName() }).withAffectedObjects(extraDomains));
				}
				
				// The whole merged list (existing plus accepted new domains) is sent, not only the
				// additions.
				if (!CollectionUtils.isEmpty(existingDomains)) {
					executeModify = true;
					dnsModifyRequest.setDomains(existingDomains);
				}
			}

			// merge any new name servers into the existing name servers for the modify request
			List<String> existingNameServers = dnsInfo.getNameServers();
			List<String> newNameServers = newCreateRequest.getNameServers();
			// Name servers merge the same way as domains, but with a limit of three. For example,
			// existing [x, y] and new [y, z, w]: y is a duplicate, z is added (size 3), and w is
			// extra.
			if (!CollectionUtils.isEmpty(newNameServers)) {
				List<AffectedObject> duplicateNameServers = new ArrayList<AffectedObject>();
				List<AffectedObject> extraNameServers = new ArrayList<AffectedObject>();
				// verify name servers limit and duplication
				for (String nameServer : newNameServers) {
					if (existingNameServers.contains(nameServer)) {
						duplicateNameServers.add(new AffectedObject(EObjectType.NAME_SERVER, nameServer));
					} else if (existingNameServers.size() >= 3) {
						extraNameServers.add(new AffectedObject(EObjectType.NAME_SERVER, nameServer));
					} else {
						// do the actual work of populating the correct lists to be set on the request
						existingNameServers.add(nameServer);
					}
				}

				// Reports the name servers dropped because of the three-server limit.
				if (!CollectionUtils.isEmpty(extraNameServers)) {
					this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.apply.dns")
							.getResultEntry("ignore.extra.nameservers")
							.withMessageOptions(new Object[] { String.valueOf(3) })
							.withDescriptionOptions(new Object[] { getVserverName() }).withAffectedObjects(extraNameServers));
				}
				
				// The full merged name-server list is sent, not only the new entries.
				if (!CollectionUtils.isEmpty(existingNameServers)) {
					executeModify = true;
					dnsModifyRequest.setNameServers(existingNameServers);
				}
			}

			try {
				// The modify is sent only if some field was set. The success summary is built from
				// the request, so it can include existing values that were re-sent unchanged.
				if (executeModify) {
					this.getZapiRunners().executeCModeVserverizedZapi((APIRequest) dnsModifyRequest);
					// dns modify was successful
					successfulObjects.add(printableDnsEntries(dnsModifyRequest.getDomains(), dnsModifyRequest.getNameServers(),
							dnsModifyRequest.getDnsState(), dnsModifyRequest.getTimeout(), dnsModifyRequest.getAttempts()));
				}
			} catch (ZapiExecutionException e) {
				// A failed modify is recorded as failure.update, and no success summary is added.
				this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.apply.dns")
						.getResultEntry("failure.update").withDescriptionOptions(new Object[] { getVserverName() })
						.withMessageOptions(new Object[] { getVserverName(), e.getMessage() }));
				LOGGER.error("Problem updating the resolver configuration data for transition. Error Code : "
						+ e.getErrorCode(), e);
			}
		}

		// A single success entry covers whichever of create or modify succeeded. If neither ran or
		// succeeded, nothing is recorded.
		if (!CollectionUtils.isEmpty(successfulObjects)) {
			this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.apply.dns")
					.getResultEntry("success").withDescriptionOptions(new Object[] { getVserverName() })
					.withMessageOptions(new Object[] { getVserverName() }).withAffectedObjects(successfulObjects));
		}
	}

	/**
	 * Printable dns entries.
	 *
	 * @param domains the domains
	 * @param servers the servers
	 * @param state the state
	 * @param timeOut the time out
	 * @param attempts the attempts
	 * @return the affected object
	 */
	private AffectedObject printableDnsEntries(List<String> domains, List<String> servers, String state, Integer timeOut, Integer attempts) {
		// Builds one line from only the parts that have values. For example, domains [a, b], state
		// "enable" and timeout 2 give "DNS domain names: a, b ;DNS state: enable ;Timeout value: 2
		// ;". A null or negative timeout or attempts count is omitted, matching the -1 "unset"
		// value used in applyResolverConfigData.
		StringBuffer dataToprint = new StringBuffer();
		
		if(!CollectionUtils.isEmpty(domains)) {
			dataToprint.append(String.format("DNS domain names: %s ;", StringUtils.collectionToString(domains, ", ")));
		}
		if(!CollectionUtils.isEmpty(servers)) {
			dataToprint.append(String.format("Name Servers: %s ;", StringUtils.collectionToString(servers, ", ")));
		}
		if(!StringUtils.isEmpty(state)) {
			dataToprint.append(String.format("DNS state: %s ;", state));
		}
		if(timeOut != null && timeOut > -1) {
			dataToprint.append(String.format("Timeout value: %d ;", timeOut));
		}
		if(attempts != null && attempts > -1) {
			dataToprint.append(String.format("Attempts: %d ", attempts));
		}
		
		return new AffectedObject(EObjectType.DNS_CONFIG, dataToprint.toString());
	}
	
	/**
	 * Apply hosts data.
	 *
	 * @throws TransitionOperationException the transition operation exception
	 * @throws CredentialBankException the credential bank exception
	 */
	//C mode host entries Create
	private void applyHostsData() throws TransitionOperationException, CredentialBankException {
		// A null or empty list skips the step entirely, with no result entry.
		List<NetHostsCreateRequest> hostsCreateRequests = this.ctaJson.getTranslatedCmodeHostsCreateRequest();
		List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
		if (hostsCreateRequests != null && !hostsCreateRequests.isEmpty()) {
			for (NetHostsCreateRequest createRequest : hostsCreateRequests) {
				try {
					// Each host entry is created separately. A failure records that host's "ip
					// hostname" with the error, and the loop continues with the next entry.
					this.getZapiRunners().executeCModeVserverizedZapi((APIRequest) createRequest);
					affectedObjects.add(printableHostInfo(createRequest));
				} catch (ZapiExecutionException e) {
					this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.apply.hosts")
							.getResultEntry("failure.create").withDescriptionOptions(new Object[] { getVserverName() })
							.withMessageOptions(new Object[] { createRequest.getHostIpAddress() + " " + createRequest.getHostname(), e.getMessage() }));
					LOGGER.error("Problem updating the hosts configuration data for transition. Error Code : "
							+ e.getErrorCode(), e);
				}
			}
			// One success entry lists only the hosts whose create call succeeded.
			if (!CollectionUtils.isEmpty(affectedObjects)) {
				this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.apply.hosts")
						.getResultEntry("success").withDescriptionOptions(new Object[] { getVserverName() })
						.withMessageOptions(new Object[] { getVserverName() }).withAffectedObjects(affectedObjects));
			}
		}
	}
	
	/**
	 * Printable host info.
	 *
	 * @param createRequest the create request
	 * @return the affected object
	 */
	private AffectedObject printableHostInfo(NetHostsCreateRequest createRequest) {
		AffectedObject result = null;
		// Formats an entry as "ip hostname", or as "ip hostname alias1 alias2" when aliases exist.
		if(CollectionUtils.isEmpty(createRequest.getAliases())) {
			result = new AffectedObject(EObjectType.DNS_CONFIG,
					String.format("%s %s", createRequest.getHostIpAddress(), createRequest.getHostname()));
		} else {
			result = new AffectedObject(EObjectType.DNS_CONFIG,
					String.format("%s %s %s", createRequest.getHostIpAddress(), createRequest.getHostname(),StringUtils.collectionToString(createRequest.getAliases(), " ")));
		}
		return result;
	}
	
	/**
	 * Apply switch config data.
	 *
	 * @throws TransitionOperationException the transition operation exception
	 * @throws CredentialBankException the credential bank exception
	 */
	//C mode Switch Config Modify
	private void applySwitchConfigData() throws TransitionOperationException, CredentialBankException {
		// A null request (no translated switch order) skips the step.
		VserverModifyRequest modifyRequest =  this.ctaJson.getTranslatedCmodeVserverModifyRequest();
		List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
		if (modifyRequest != null) {
			try {
				// Sent with executeCModeZapi rather than the vserverized call used by every other
				// step in this class.
				this.getZapiRunners().executeCModeZapi((APIRequest) modifyRequest);
				// The list always holds this one entry here, so the success entry below is always
				// added after a successful modify.
				affectedObjects.add(printableSwitchConfigData(modifyRequest.getNameServerSwitch()));
				if (!CollectionUtils.isEmpty(affectedObjects)) {
					this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.apply.nsswitch")
							.getResultEntry("success").withDescriptionOptions(new Object[] { getVserverName() })
							.withMessageOptions(new Object[] { getVserverName() }).withAffectedObjects(affectedObjects));
				}
			} catch (ZapiExecutionException e) {
				this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.apply.nsswitch")
						.getResultEntry("failure.modify").withDescriptionOptions(new Object[] { getVserverName() })
						.withMessageOptions(new Object[] { getVserverName(), e.getMessage() }));
				LOGGER.error("Problem modifying nsswitch services order for transition. Error Code : "
						+ e.getErrorCode(), e);
			}
		}
	}
	
	/**
	 * Printable switch config data.
	 *
	 * @param list the name server switch entries
	 * @return the affected object
	 */
	private AffectedObject printableSwitchConfigData(List<String> list) {
		// Joins the switch entries with single spaces, for example [files, nis, ldap] becomes
		// "files nis ldap".
		return new AffectedObject(EObjectType.DNS_CONFIG,
				String.format("%s", StringUtils.collectionToString(list, " ")));
	}
	
	/**
	 * Apply NIS config data.
	 *
	 * @throws CredentialBankException the credential bank exception
	 * @throws TransitionOperationException the transition operation exception
	 */
	private void applyNISConfigData() throws CredentialBankException, TransitionOperationException {
		// A null translated NIS config skips the step.
		NisDomainConfigInfo info = this.ctaJson.getTranslatedCmodeNisDomainConfigRequest();
		if(info != null) {
			// Assumed to exist until the get shows otherwise. A get error other than
			// object-not-found leaves this true, so a modify is still attempted after the
			// failure.execute entry.
			boolean nisInfoExists = true;
			
			// Queries the vserver for the translated NIS domain, using the translated info as the
			// desired-attribute template.
			NisGetRequest getRequest = new NisGetRequest()
					.withDesiredAttributes(info)
					.withNisDomain(info.getNisDomain());					
			try {
				
				NisGetResponse getResponse = (NisGetResponse) this.getZapiRunners()
						.executeCModeVserverizedZapi((APIRequest) getRequest);
				
				// A null response or null attributes counts as "no NIS config", which leads to a
				// create.
				if(getResponse == null || getResponse.getAttributes() == null) {
					nisInfoExists = false;
				}				
			} catch (ZapiExecutionException e) {
				if (ErrorEnum.EOBJECTNOTFOUND.getCode() == e.getErrorCode()) {
					nisInfoExists = false;
				} else {
					this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.apply.nis")
							.getResultEntry("failure.execute").withMessageOptions(new Object[] { e.getMessage() }));
					LOGGER.error("ERROR: Failed to Execute NisGetRequest. Reason: " + e.getMessage(), e);
				}
			}
			
			if (nisInfoExists) {
				// Existing config: the active flag, domain and servers are sent as a modify.
				NisModifyRequest modifyRequest = new NisModifyRequest()
						.withActive(info.isActive())
						.withNisDomain(info.getNisDomain())
						.withNisServers(info.getNisServers());
				try {
					this.getZapiRunners().executeCModeVserverizedZapi((APIRequest) modifyRequest);
				} catch (ZapiExecutionException e) {
					this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.apply.nis")
							.getResultEntry("failure.modify").withMessageOptions(new Object[] { e.getMessage() }));
					LOGGER.error("ERROR: Failed to Execute NisModifyRequest. Reason: " + e.getMessage(), e);
				}
			} else {//Perform NIS Create
				
				// No existing config: the same three values are sent as a create. Neither branch
				// records a success entry.
				NisCreateRequest createRequest = new NisCreateRequest()
						.withActive(info.isActive())
						.withNisDomain(info.getNisDomain())
						.withNisServers(info.getNisServers());				
				try {
					this.getZapiRunners().executeCModeVserverizedZapi((APIRequest) createRequest);
				} catch (ZapiExecutionException e) {
					nisInfoExists = false;
					this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.apply.nis")
							.getResultEntry("failure.create").withMessageOptions(new Object[] { e.getMessage() }));
					LOGGER.error("ERROR: Failed to Execute NisCreateRequest. Reason: " + e.getMessage(), e);
				}				
			}
		}
	}
	
	/**
	 * Apply LDAP data...
	 *
	 * @throws TransitionOperationException the transition operation exception
	 * @throws CredentialBankException the credential bank exception
	 */
	private void applyLDAPData() throws TransitionOperationException, CredentialBankException {
		
		try {
			// The generated client config name is produced once and passed to all three LDAP
			// steps, so the client and the config refer to the same name.
			String clientConfigName = nsOperationsHelper.generateLDAPClientConfigName();
			
			// Modifying LDAP Client Schema
			String schemaName = applyLDAPClientSchemaModifyData(clientConfigName);
			
			//Perform LDAPClientCreate if a new schema name was generated
			if (!StringUtils.isBlank(schemaName)) {
				// A blank schema name means there was no translated schema modify, so client and
				// config creation are skipped. The config is created only when this run actually
				// created the client.
				boolean clientConfigMatched = applyLDAPClientCreateData(schemaName, clientConfigName);			
				if (clientConfigMatched) {
					//Create LDAP Config
					applyLDAPClientConfigData(clientConfigName);
				}
			}
			
			
		} catch(ZapiExecutionException e) {
			// Catches a ZapiExecutionException that escapes the helper or the schema step.
			// Failures inside the individual steps are handled there. This one is logged only at
			// debug level.
			this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.apply.ldap")
					.getResultEntry("failure").withMessageOptions(new Object[] { e.getMessage() }));
			LOGGER.debug("Applying LDAP configurations failed.", e);
		}
	}


	/**
	 * Returns the generated schema name when a translated schema modify exists, and null
	 * otherwise. The name is returned even if the copy or the modify failed, so later steps still
	 * run against it.
	 */
	private String applyLDAPClientSchemaModifyData(String clientConfigName) throws CredentialBankException, TransitionOperationException, ZapiExecutionException {
		String newSchemaName = null;
		if (this.ctaJson.getTranslatedCmodeLdapClientSchemaModifyRequest() != null) {
			// A fresh name is generated for the copy, so the base schema itself is never the one
			// modified.
			newSchemaName = nsOperationsHelper.generateSchemaName();
			// Client Schema Copy
			copyLdapSchema(newSchemaName);
			// The translated request's schema is overwritten with the copy's name, directing the
			// modify at the copy.
			LdapClientSchemaModifyRequest modifyReq = this.ctaJson.getTranslatedCmodeLdapClientSchemaModifyRequest();
			
			try {
				
				//Perform LdapClientSchemaModify
				modifyReq.setSchema(newSchemaName);
				LdapClientSchemaModifyResponse resp = (LdapClientSchemaModifyResponse) this.getZapiRunners()
						.executeCModeVserverizedZapi((APIRequest) modifyReq);
				// Success is recorded only on a non-null response.
				if (resp != null) {
					this.addResultEntry(
							this.nameServicesOperationalMessageMap.get("nameservices.apply.ldap.modify")
									.getResultEntry("success").withMessageOptions(
											new Object[] { clientConfigName, getVserverName() }));
				}
			} catch (ZapiExecutionException e) {
				// Reports the schema name and vserver, with corrective-action options naming the
				// same two values.
				this.addResultEntry(
						this.nameServicesOperationalMessageMap.get("nameservices.apply.ldap.modify")
								.getResultEntry("failure").withMessageOptions(new Object[] { newSchemaName, getVserverName() })
								.withCorrectiveActionOptions(new Object[] { newSchemaName, getVserverName() }));
				LOGGER.error("ERROR: Failed to Execute LdapConfigCreateRequest. Reason: " + e.getMessage(), e);
			}
		}
		return newSchemaName;
	}

	/**
	 * Copies the base schema held in the schema field to newSchemaName. A failure is recorded and
	 * logged but not thrown, so the caller goes on to the modify regardless.
	 */
	private void copyLdapSchema(String newSchemaName) throws CredentialBankException, TransitionOperationException {
		// Perform Schema copy
		LdapClientSchemaCopyRequest copyReq = new LdapClientSchemaCopyRequest().withSchema(schema)
				.withNewSchemaName(newSchemaName);
		try {
			LdapClientSchemaCopyResponse resp = (LdapClientSchemaCopyResponse) this.getZapiRunners()
					.executeCModeVserverizedZapi((APIRequest) copyReq);
			if (resp != null) {
				this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.apply.ldap.copy").getResultEntry("success")
						.withMessageOptions(new Object[] { schema, newSchemaName, getVserverName() }));
			}
		} catch (ZapiExecutionException e) {
			this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.apply.ldap.copy").getResultEntry("failure")
					.withMessageOptions(new Object[] { e.getMessage() })
					.withCorrectiveActionOptions(new Object[] { schema, newSchemaName, getVserverName() }));
			LOGGER.error("ERROR: Failed to Execute LdapClientSchemaCopyRequest. Reason: " + e.getMessage(), e);
		}
	}

	/**
	 * Returns true only when the client create call returns a non-null response. A null translated
	 * request, an existing client, or a failure all return false.
	 */
	private boolean applyLDAPClientCreateData(String newSchemaName, String clientConfigName) throws CredentialBankException, TransitionOperationException {
		boolean clientCreatePassed = false;
		// Perform Ldap Client create
		LdapClientCreateRequest clientCreateRequest = this.ctaJson.getTranslatedCmodeLdapClienCreateRequest();
		// With no translated client create request, the method returns false and the config step
		// is skipped.
		if (clientCreateRequest != null) {
			// Perform Ldap Client Get
			LdapClient desiredAttributes = new LdapClient().withLdapClientConfig(clientConfigName)
					.withSchema(newSchemaName);

			// The query uses the same config name and schema as the desired attributes, so a match
			// means a client with exactly this pairing exists.
			LdapClient queryAttributes = new LdapClient().withLdapClientConfig(clientConfigName)
					.withSchema(newSchemaName);

			LdapClientGetIterRequest getReq = new LdapClientGetIterRequest()
					.withDesiredAttributes(desiredAttributes).withQuery(queryAttributes);
			boolean clientExists = false;
			// A get failure is only logged. clientExists stays false, so a create is still
			// attempted.
			try {
				LdapClientGetIterResponse getRes = (LdapClientGetIterResponse) this.getZapiRunners()
						.executeCModeVserverizedZapi((APIRequest) getReq);
				// The client counts as present only when the response reports a non-zero record
				// count and carries an attribute list.
				if (getRes != null && getRes.getNumRecords() != 0 && getRes.getAttributesList() != null) {
					clientExists = true;
				}
			} catch (ZapiExecutionException e) {
				LOGGER.error("ERROR: Failed to Execute LdapConfigCreateRequest. Reason: " + e.getMessage(), e);
			}
			// An existing client yields failure.client.exists and returns false, which also skips
			// LDAP config creation.
			if (clientExists) {
				this.addResultEntry(
						this.nameServicesOperationalMessageMap.get("nameservices.apply.ldap.client.create")
								.getResultEntry("failure.client.exists"));
			} else {
				// execute the LdapClientCreateRequest
				clientCreateRequest = this.ctaJson.getTranslatedCmodeLdapClienCreateRequest();
				clientCreateRequest.setLdapClientConfig(ctaJson.getTranslatedCmodeLdapConfigCreateRequest().getClientConfig());
				// The client is bound to the newly copied and modified schema rather than the
				// translated one.
				clientCreateRequest.setSchema(newSchemaName);
				
				try {
					String ldapBindPasswd;
					// A non-empty collected "ldap.ADdomain" option makes the client bind as the
					// CIFS server.
					String result = ctaJson.getCollectedSevenModeOptionsMap().get("ldap.ADdomain");
					if (result != null && !result.isEmpty()) {
						clientCreateRequest.setBindAsCifsServer(true);
					}
					// The collected "ldap.passwd" value is not put on the request here. When it is
					// non-blank, a bind-password failure entry with corrective action is recorded
					// instead.
					ldapBindPasswd = ctaJson.getCollectedSevenModeOptionsMap().get("ldap.passwd");
					if(!StringUtils.isBlank(ldapBindPasswd)) {
						this.addResultEntry(
								this.nameServicesOperationalMessageMap.get("nameservices.apply.ldap.bind.password")
										.getResultEntry("failure")
										.withCorrectiveActionOptions(new Object[] { clientConfigName, getVserverName() }));
					}
					// The generated clientConfigName is what gets sent. It is the same name the
					// get queried and that applyLDAPClientConfigData will use.
					clientCreateRequest.setLdapClientConfig(clientConfigName);
					
					LdapClientCreateResponse resp = (LdapClientCreateResponse) this.getZapiRunners()
							.executeCModeVserverizedZapi((APIRequest) clientCreateRequest);
					// Only a non-null response marks the create as passed and enables the config
					// step.
					if (resp != null) {
						clientCreatePassed = true;
						this.addResultEntry(
								this.nameServicesOperationalMessageMap.get("nameservices.apply.ldap.client.create")
										.getResultEntry("success").withMessageOptions(
												new Object[] { clientConfigName, getVserverName() }));
					}
				} catch (ZapiExecutionException e) {
					this.addResultEntry(
							this.nameServicesOperationalMessageMap.get("nameservices.apply.ldap.client.create")
									.getResultEntry("failure")
									.withMessageOptions(new Object[] { clientConfigName, getVserverName(), e.getMessage() })
									.withCorrectiveActionOptions(new Object[] { getVserverName() }));
					LOGGER.error("ERROR: Failed to Execute LdapConfigCreateRequest. Reason: " + e.getMessage(), e);
				}
			}
		}
		return clientCreatePassed;
	}

	/**
	 * Takes the translated LDAP config create request, points it at the generated client config
	 * name, and sends it. Success is recorded only on a non-null response, and a failure is
	 * recorded with corrective-action options.
	 */
	private void applyLDAPClientConfigData(String clientConfigName) throws CredentialBankException, TransitionOperationException {
		LdapConfigCreateRequest createReq = this.ctaJson.getTranslatedCmodeLdapConfigCreateRequest()
				.withClientConfig(clientConfigName);
		try {
			LdapConfigCreateResponse resp = (LdapConfigCreateResponse) this.getZapiRunners()
					.executeCModeVserverizedZapi((APIRequest) createReq);
			if (resp != null) {
				this.addResultEntry(
						this.nameServicesOperationalMessageMap.get("nameservices.apply.ldap.client.config")
								.getResultEntry("success").withMessageOptions(
										new Object[] { clientConfigName, getVserverName() }));
			}
		} catch (ZapiExecutionException e) {
			this.addResultEntry(
					this.nameServicesOperationalMessageMap.get("nameservices.apply.ldap.client.config")
							.getResultEntry("failure")
							.withMessageOptions(new Object[] { clientConfigName, getVserverName(), e.getMessage() })
							.withCorrectiveActionOptions(new Object[] { clientConfigName, getVserverName() }));
			LOGGER.error("ERROR: Failed to Execute LdapConfigModifyRequest. Reason: " + e.getMessage(), e);
		}
	}

}
