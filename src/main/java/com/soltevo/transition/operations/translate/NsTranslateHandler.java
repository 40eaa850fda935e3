/*
 * Turns the collected source settings (options, resolver configuration, hosts entries and name
 * service switch order) into request objects for DNS, NIS, LDAP, local hosts and the vserver name
 * service switch. The constructor loads the collected data into the shared NsCtaJson; execute then
 * reads from it, runs one builder per service, and writes each result back through a setter.
 * Saving happens only as the last step of execute, so an exception from any builder stops the run
 * before anything is saved.
 */
package com.soltevo.transition.operations.translate;

import com.soltevo.ontap.api.ldap.LdapClientCreateRequest;
import com.soltevo.ontap.api.ldap.LdapClientSchemaModifyRequest;
import com.soltevo.ontap.api.ldap.LdapConfigCreateRequest;
import com.soltevo.ontap.api.net.NetDnsCreateRequest;
import com.soltevo.ontap.api.net.NetHostsCreateRequest;
import com.soltevo.ontap.api.nis.NisDomainConfigInfo;
import com.soltevo.ontap.api.vserver.VserverModifyRequest;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.hosts.HostAttributes;
import com.soltevo.transition.file.parsers.hosts.HostsFileData;
import com.soltevo.transition.file.parsers.resolvconf.ResolverConfigurationFileData;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.NsCtaJson;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Naming Services Handler - DNS/NIS/LDAP/hosts/name service switch<br>
 * Contains functionality for Naming Services Translate<br>
 * Reads the collected data from and saves the translated data to the {@link NsCtaJson} file.<br>
 */
public final class NsTranslateHandler extends AbstractOp {

    private static final Logger LOGGER = LoggerFactory.getLogger(NsTranslateHandler.class);

    /**
     * Field initializers run after the super constructor call returns and before the constructor
     * body, so this object exists before loadCollectPojo is called on it.
     */
    private final transient NsCtaJson ctaJson = new NsCtaJson(getSessionInfoCache());

    /**
     * Splits on a single space, so "ldap1  ldap2" yields an empty piece between the two spaces,
     * which getListFromString then drops.
     */
    private static final String LDAP_SERVERS_DELIM_REGEX = "[ ]";
    private static final String NIS_SERVERS_DELIM_REGEX = "[,]";

	public NsTranslateHandler(TransitionOperationsInfoCache operationsInfoCache)
			throws TransitionSessionException,
			TransitionOperationException, CredentialBankException, ZapiExecutionException {
		super(operationsInfoCache);
		
		// Must run before execute, because every getter used there reads from the collected data
		// loaded here.
		ctaJson.loadCollectPojo();
	}

	@Override
	public void execute() throws TransitionMessagesException, TransitionSessionException, TransitionOperationException,
			CredentialBankException
	{
		// One options map is shared by all builders below, which read their keys from it directly.
		final Map<String, String> optionsMap = this.ctaJson.getCollectedSevenModeOptionsMap();

        ResolverConfigurationFileData resolvConfigData = this.ctaJson.getSevenModeResolverConfigData();
        if(resolvConfigData != null)
        {
            //Create NET DNS only if the config file shows some data for it.
            ctaJson.setTranslatedCmodeDnsCreateRequest(createDNSRequest(optionsMap, resolvConfigData));
        }
	
        // The NIS builder may return null, and that null is stored as the translated NIS request.
        ctaJson.setTranslatedCmodeNisDomainConfigRequest(createNISRequest(optionsMap));
        
        // The three LDAP requests are built together only when an AD domain or a server list is
        // set; otherwise their setters are not called at all.
        if(!StringUtils.isBlank(this.ctaJson.getSevenModeOptionValue("ldap.ADdomain")) || !StringUtils.isBlank(this.ctaJson.getSevenModeOptionValue("ldap.servers")))
        {
        	ctaJson.setTranslatedCmodeLdapConfigCreateRequest(createLdapConfigCreateRequest(optionsMap));
        	ctaJson.setTranslatedCmodeLdapClienCreateRequest(createLdapClientCreateRequest(optionsMap));
        	ctaJson.setTranslatedCmodeLdapClientSchemaModifyRequest(createLdapClientSchemaModifyRequest(optionsMap));
        }
        
        translateHostsFileData();
        translateSwitchConfigData();
        
		// Persists all the translated requests set above in one step.
		ctaJson.saveTranslatePojo();
	}
	
	/**
	 * Copies each schema mapping option unchanged; a key missing from the map leaves the matching
	 * field null.
	 */
	private LdapClientSchemaModifyRequest createLdapClientSchemaModifyRequest(Map<String, String> optionsMap) {
		final LdapClientSchemaModifyRequest createReq = new LdapClientSchemaModifyRequest();
		createReq.setGecosAttribute(optionsMap.get("ldap.nssmap.attribute.gecos"));
		createReq.setGidNumberAttribute(optionsMap.get("ldap.nssmap.attribute.gidNumber"));
		createReq.setCnGroupAttribute(optionsMap.get("ldap.nssmap.attribute.groupname"));
		createReq.setHomeDirectoryAttribute(optionsMap.get("ldap.nssmap.attribute.homeDirectory"));
		createReq.setLoginShellAttribute(optionsMap.get("ldap.nssmap.attribute.loginShell"));
		createReq.setMemberNisNetgroupAttribute(optionsMap.get("ldap.nssmap.attribute.memberNisNetgroup"));
		createReq.setMemberUidAttribute(optionsMap.get("ldap.nssmap.attribute.memberUid"));
		createReq.setCnNetgroupAttribute(optionsMap.get("ldap.nssmap.attribute.netgroupname"));
		createReq.setNisNetgroupTripleAttribute(optionsMap.get("ldap.nssmap.attribute.nisNetgroupTriple"));
		createReq.setUidAttribute(optionsMap.get("ldap.nssmap.attribute.uid"));
		createReq.setUidNumberAttribute(optionsMap.get("ldap.nssmap.attribute.uidNumber"));
		createReq.setUserPasswordAttribute(optionsMap.get("ldap.nssmap.attribute.userPassword"));
		// This key sets the netgroup object class.
		createReq.setNisNetgroupObjectClass(optionsMap.get("ldap.nssmap.objectClass.nisNetgroup"));
		createReq.setPosixAccountObjectClass(optionsMap.get("ldap.nssmap.objectClass.posixAccount"));
		createReq.setPosixGroupObjectClass(optionsMap.get("ldap.nssmap.objectClass.posixGroup"));
		createReq.setWindowsAccountAttribute(optionsMap.get("ldap.usermap.attribute.windowsaccount"));

		// The comment text names the source host this schema was carried over from.
		createReq.setComment("Transition from ".concat(this.getvFilerHostName7Mode()));
		createReq.setSchema("<Transition: Auto Generate>");

		return createReq;
	}

	private LdapClientCreateRequest createLdapClientCreateRequest(Map<String, String> optionsMap) {
		final LdapClientCreateRequest createReq = new LdapClientCreateRequest();

		String ADdomain = optionsMap.get("ldap.ADdomain");
		// An AD domain takes priority: with "ldap.ADdomain" set, the server list is ignored and
		// the client binds as the CIFS server instead.
		if (StringUtils.isBlank(ADdomain))
		{
			final String value = optionsMap.get("ldap.servers");
			final List<String> ldapServers = getListFromString(value, LDAP_SERVERS_DELIM_REGEX);
			createReq.setServers(ldapServers);
		}
		else
		{
			createReq.setAdDomain(ADdomain);
			createReq.setBindAsCifsServer(Boolean.TRUE);
		}
		
		
		createReq.setBaseDn(optionsMap.get("ldap.base"));
		createReq.setGroupDn(optionsMap.get("ldap.base.group"));
		createReq.setNetgroupDn(optionsMap.get("ldap.base.netgroup"));
		createReq.setMinBindLevel(optionsMap.get("ldap.minimum_bind_level"));
		createReq.setBindDn(optionsMap.get("ldap.name"));
		
		String value = optionsMap.get("ldap.port");
		// "ldap.port" must hold a decimal integer; Integer.parseInt throws NumberFormatException
		// for null or non-numeric text.
		createReq.setTcpPort(Integer.parseInt(value));
		
		value = optionsMap.get("ldap.servers.preferred");
		final List<String> prefAdServers = getListFromString(value, LDAP_SERVERS_DELIM_REGEX);
		createReq.setPreferredAdServers(prefAdServers);
		
		value = optionsMap.get("ldap.timeout");
		int timeOut = Integer.parseInt(value);
		// Caps the query timeout at 10: an option value of 30 becomes 10, while 5 stays 5; smaller
		// values, including negative ones, pass through.
		if(timeOut > 10){
			timeOut = 10;
		}
		createReq.setQueryTimeout(timeOut);
		
		value = optionsMap.get("ldap.usermap.base");
		// The value is a DN optionally followed by ":" and a scope, for example
		// "ou=People,dc=x:subtree" gives DN "ou=People,dc=x" and scope "subtree"; with no colon
		// only the DN is set, and any third segment is ignored.
		String[] usermap = value.split(":");
		createReq.setUserDn(usermap[0]);
		if (usermap.length > 1) {
			createReq.setUserScope(usermap[1]);
		}
		
		createReq.setSchema("<Transition: Auto Generate>");
		
		return createReq;
	}

	private String createldapUserMapAttribute(Map<String, String> optionsMap) {

		String value = optionsMap.get("ldap.usermap.attribute.unixaccount");
		
		String command = "ldap client schema modify -schema %s ";
		String result = String.format("-windows-to-unix-attribute %s", value);
		
		return command.concat(result);
	}

	private LdapConfigCreateRequest createLdapConfigCreateRequest(Map<String, String> optionsMap) {
		final LdapConfigCreateRequest createReq = new LdapConfigCreateRequest();
		final String value = optionsMap.get("ldap.enable");

		// Only the exact string "on" enables the client; "ON", "off" or a missing key all give
		// false.
		createReq.setClientEnabled("on".equals(value));

		return createReq;
	}
	
	private NisDomainConfigInfo createNISRequest(Map<String, String> optionsMap)
	{
		final String nisDomainNameVal = optionsMap.get("nis.domainname"); 
		final String nisServersVal = optionsMap.get("nis.servers");
		
		NisDomainConfigInfo createRequest = null;
		
		//NIS is translated only when a domain and an explicit (non-wildcard) server list are set.
		if(!com.soltevo.common.util.StringUtils.isEmpty(nisDomainNameVal) && !com.soltevo.common.util.StringUtils.isEmpty(nisServersVal) && !"*".equals(nisServersVal)) 
		{
			createRequest = new NisDomainConfigInfo();
			
			// As with LDAP, only the exact value "on" makes the NIS domain active.
			createRequest.setActive("on".equals(optionsMap.get("nis.enable")));
			createRequest.setNisDomain(nisDomainNameVal);

			String value = nisServersVal;
			// Splits on commas only, so "a,,b" gives [a, b], while "a, b" keeps the leading space
			// in " b".
			final List<String> nisServers = getListFromString(value, NIS_SERVERS_DELIM_REGEX);

			createRequest.setNisServers(nisServers);
		}
		
		return createRequest;
	}
	
	private NetDnsCreateRequest createDNSRequest(Map<String, String> optionsMap, ResolverConfigurationFileData resolvConfigData)
	throws TransitionOperationException, CredentialBankException
	{		
		NetDnsCreateRequest createRequest = new NetDnsCreateRequest();
		
		final List<String> domainsList = new ArrayList<>();
		
		String dnsDomainNameValue = optionsMap.get("dns.domainname");
		
		// A DNS request is dropped only when both the option and the resolver file give no domain;
		// if either one has a domain, a request is built.
		if(StringUtils.isEmpty(dnsDomainNameValue) && CollectionUtils.isEmpty(resolvConfigData.getDomains()))
		{
			//If for some reason there is no domain configured.
			createRequest = null;
		}
		else
		{
			String dnsEnableValue = optionsMap.get("dns.enable");
			// A missing "dns.enable" option is treated as "off", so the state becomes "disabled".
			dnsEnableValue = StringUtils.isEmpty(dnsEnableValue) ? "off" : dnsEnableValue;
			
			createRequest.setDnsState("on".equals(dnsEnableValue) ? "enabled" : "disabled");
			
			// The option domain goes first, then the resolver domains in their order, skipping
			// duplicates: option "a.com" with resolver ["b.com", "a.com"] gives ["a.com",
			// "b.com"].
			if(!StringUtils.isEmpty(dnsDomainNameValue) && !domainsList.contains(dnsDomainNameValue))
			{
				domainsList.add(dnsDomainNameValue);
			}
			
			for(String domain : resolvConfigData.getDomains())
			{
				if(!domainsList.contains(domain))
				{
					domainsList.add(domain);
				}
			}
			
			if(domainsList!=null && domainsList.size()>0)
	        {
				createRequest.withDomains(domainsList);
	        }
	        
			// Name servers come only from the resolver file; an empty list leaves the request's
			// name servers unset.
			List<String> nameServers = resolvConfigData.getNameServers();
	        
	        if(nameServers!=null && nameServers.size()>0)
	        {
	        	createRequest.withNameServers(nameServers);
	        }        
			
	        // Values of -1 or below are skipped, leaving the timeout unset; larger values are
	        // narrowed to int before being set.
	        if(resolvConfigData.getTimeOut() > -1)
	        {
	        	createRequest.setTimeout(Long.valueOf(resolvConfigData.getTimeOut()).intValue());
	        }
	        
	        // Attempts follow the same rule: values of -1 or below leave the field unset.
	        if(resolvConfigData.getAttempts() > -1)
	        {
	        	createRequest.setAttempts(resolvConfigData.getAttempts());
	        }
		}
		return createRequest;
	}
	
	private void translateHostsFileData() throws TransitionSessionException, TransitionOperationException
	{	
		HostsFileData hostsData = this.ctaJson.getSevenModeHostsData();
		
		// An empty list, never null, is stored when no hosts data was collected.
		List<NetHostsCreateRequest> hostsCreateRequests = new ArrayList<>();
		
		if(hostsData!=null && hostsData.getHostsData()!=null)
		{
			// One request is built per map entry from the entry's value; the map key itself is not
			// used.
			for (Map.Entry<String, HostAttributes> entry : hostsData.getHostsData().entrySet())
			{
				HostAttributes hostInfo = entry.getValue();
				
				NetHostsCreateRequest hostsCreateRequest = new NetHostsCreateRequest();
				
				hostsCreateRequest.setHostname(hostInfo.getHostName());
				hostsCreateRequest.setHostIpAddress(hostInfo.getIpAddress());
				
				// Aliases are set only when the list is non-empty, so a host with none keeps the
				// request's default.
				if(hostInfo.getAliases()!=null && hostInfo.getAliases().size()>0)
				{
					hostsCreateRequest.setAliases(hostInfo.getAliases());
				}
				
				hostsCreateRequests.add(hostsCreateRequest);
			}
		}
		
		this.ctaJson.setTranslatedCmodeHostsCreateRequest(hostsCreateRequests);
	}
	
	/*
	 * Builds the vserver name service switch and name mapping switch (without nis)
	 * from the collected 7-Mode switch configuration.
	 */
	private void translateSwitchConfigData() throws TransitionSessionException, TransitionOperationException
	{	
		// The list order is the lookup order and is copied unchanged into both switches.
		List<String> servicesList = this.ctaJson.getSevenModeSwitchConfigData();
		
		VserverModifyRequest modifyRequest = null;
		
		if(servicesList != null && servicesList.size() > 0)
		{
			modifyRequest = new VserverModifyRequest();
			
			modifyRequest.setNameServerSwitch(servicesList);

			// Works on a copy so that removing "nis" leaves the name service switch list intact:
			// ["files", "nis", "dns"] stays whole there and becomes ["files", "dns"] for name
			// mapping.
			final List<String> nmSwitchServices = new ArrayList<>(servicesList);
			// List.remove(Object) removes only the first "nis" entry if the list holds more than
			// one.
			nmSwitchServices.remove("nis");
			
			modifyRequest.setNameMappingSwitch(nmSwitchServices);
			modifyRequest.setVserverName(this.getVserverName());
		}
		
		// Stores null when no switch configuration was collected.
		this.ctaJson.setTranslatedCmodeVserverModifyRequest(modifyRequest);
	}
	
	/**
	 * Splits the string on the given regex and drops empty pieces; a null or empty input returns
	 * an empty list, never null, so callers can set the result directly.
	 */
	private List<String> getListFromString(String sourceString, String delimRegex) {
		final List<String> data = new ArrayList<>();
		if (!StringUtils.isEmpty(sourceString)) {
			final String[] dataArray = sourceString.split(delimRegex);
			if ((dataArray != null) && (dataArray.length > 0)) {
				for (String entry : dataArray) {
					if (!StringUtils.isEmpty(entry)) {
						data.add(entry);
					}
				}
			}
		}

		return data;
	}
}
