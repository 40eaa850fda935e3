/*
 * Turns the parsed resolv.conf data held by the injected ResolvConfigFileParser into assessment
 * result entries and collected configuration. preCheck reports an unreadable file, invalid entries
 * in migration flows and unsupported options. For a migration onto an existing or created vserver,
 * it then fetches the cluster's DNS configuration and checks it against the file through
 * isDomainOrderValid and isNameServerDataValid. collectData copies the file's domains, name
 * servers, attempts and timeout into a fresh data object, runs the same two checks when cluster
 * info is present, empties whichever list conflicts, and stores the result in the handler's CTA
 * JSON. Both methods take the file's contents only from the parser passed to the constructor.
 */
package com.soltevo.transition.operations.configfiles.assessment;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.net.NetDnsGetRequest;
import com.soltevo.ontap.api.net.NetDnsGetResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.resolvconf.ResolvConfigFileParser;
import com.soltevo.transition.file.parsers.resolvconf.ResolverConfigurationFileData;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.collect.NsCollectHandler;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.NsCtaJson;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * 
 * Class ResolvConfigFileOperations encapsulates the operations required to be performed after validating, parsing and collecting configuration data from /etc/resolv.conf file.
 * 
 */
public class ResolvConfigFileOperations implements IConfigFileOperations
{

public static final Logger LOGGER = LoggerFactory.getLogger(ResolvConfigFileOperations.class);
/**
 * Message catalogue from the name-services JSON file; each message group used below, such as
 * "nameservices.precheck" or "parser.resolv.collect.validation", is looked up here to build result
 * entries.
 */
private transient Map<String, OperationalMessageInfo> parserMessageMap;
/**
 * Supplies validity, the error list, invalid and unsupported entries and the parsed
 * ResolverConfigurationFileData; every method of this class reads the file only through it.
 */
private final transient ResolvConfigFileParser fileParser;	

public ResolvConfigFileOperations(final ResolvConfigFileParser fileParser) throws TransitionMessagesException
{
	this.fileParser = fileParser;
	// Loaded once per instance, so all result entries created by this object draw on the same
	// catalogue.
	this.parserMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NAMESERVICES).getOperationalMessageObject();
}


/*
 * preCheck() method is responsible for the operations to be performed during precheck operation
 */
@Override
public boolean preCheck(final AbstractOp transOp, boolean isSevenModeOnlyPrecheck) throws TransitionOperationException, CredentialBankException, TransitionSessionException, TransitionMessagesException
{
	// Starts true and turns false only when the file is unusable, transOp is null, or a DNS
	// comparison fails; invalid entries, unsupported options and ZAPI errors reported in between
	// add result entries but leave it true.
	boolean isValid = true;
	
	if (!this.fileParser.isValid())
	{
        // An invalid file is reported here with the parser's error list; the next condition then
        // fails as well, so the else branch sets the result to false.
        transOp.addResultEntry(this.parserMessageMap.get("nameservices.precheck").getResultEntry("invalid.file").withDescriptionOptions(this.fileParser.getType().getFilePath(), transOp.getvFilerSystemName7Mode()).withMessageOptions(this.fileParser.getType().getFilePath(), transOp.getvFilerSystemName7Mode(), this.fileParser.getErrorList()).with7ModeAffectedResources(transOp.get7ModeBaseAffectedResources()));
	}
	
	if ((transOp != null) && this.fileParser.isValid() && (this.fileParser.getConfigData() != null))
	{
		//Collect invalid entries during migration for /etc/resolv.conf file.
		if (transOp.isMigrationFlow()) {
			if (!this.fileParser.getInvalidEntries().isEmpty()) {
	            // A HashSet drops repeated invalid entries, so each distinct line appears once
	            // among the affected objects.
	            Collection<AffectedObject> affectedObjects = new HashSet<AffectedObject>();
		        for (String invalidEntry : this.fileParser.getInvalidEntries()) {
		            affectedObjects.add(new AffectedObject(EObjectType.RESOLV_CONFIG_INVALID_ENTRY, invalidEntry));
		        }
		        transOp.addResultEntry(this.parserMessageMap.get("nameservices.precheck").getResultEntry("invalid.entries").withDescriptionOptions(this.fileParser.getType().getFilePath(), transOp.getvFilerHostName7Mode()).withMessageOptions(this.fileParser.getType().getFilePath()).withAffectedObjects(affectedObjects));
			}
		}
		
        //Collect unsupported config options for /etc/resolv.conf file.
		if (!this.fileParser.getUnsupportedResolveConfOptionEntries().isEmpty()) {
            // Copied into a HashSet to drop duplicates; its toString form, for example "[a, b]",
            // is what goes into the message, with no guaranteed order.
            Collection<String> databaseEntries = new HashSet<String>();
            for (String invalidEntry : this.fileParser.getUnsupportedResolveConfOptionEntries()) {
                databaseEntries.add(invalidEntry);
            }
	        transOp.addResultEntry(this.parserMessageMap.get("nameservices.precheck").getResultEntry("unsupported.resolve.option.entries").withDescriptionOptions(this.fileParser.getType().getFilePath(), transOp.getvFilerSystemName7Mode()).withMessageOptions(StringUtils.join(this.fileParser.getUnsupportedResolveConfOptions(), ","), databaseEntries.toString(), this.fileParser.getType().getFilePath()).with7ModeAffectedResources(transOp.get7ModeBaseAffectedResources()));
		}
		
		//Check for existing DNS entries for selected vserver when starting migration flow.
		if (transOp.isMigrationFlow() && SessionUtil.isPreExisingOrCreatedVserver(transOp.getVserverInfo())) {
		
		    // Assumes a DNS configuration exists; only an EOBJECTNOTFOUND error from the query
		    // below turns this off, meaning the vserver has no DNS setup to conflict with.
		    boolean isDNSEntryExisting = true;
			NetDnsGetResponse dnsGetResponse = null;
	        try {
	        	// Runs the DNS get against the vserver of this operation; the cast expects the
	        	// runner to hand back the matching response type.
	        	dnsGetResponse = (NetDnsGetResponse)transOp.getZapiRunners().executeCModeVserverizedZapi((APIRequest)new NetDnsGetRequest());
	        }
			catch (ZapiExecutionException e)
			{
			    // Any other ZAPI error is reported but leaves dnsGetResponse null, so both checks
			    // below are skipped and count as passing.
			    if (ErrorEnum.EOBJECTNOTFOUND.getCode() == e.getErrorCode()) {
				    isDNSEntryExisting = false;
	            }
	            else {
					transOp.addResultEntry(this.parserMessageMap.get("parser.resolv.collect.dns.config").getResultEntry("zapi.execution.exception").withMessageOptions(transOp.getVserverName(), e.getErrorCode(), e.getMessage()));
			    }
			}
			
			boolean domainOrderValid = true;
			// Both guards matter: a missing DNS object and a failed query each leave the response
			// null.
			if (isDNSEntryExisting && dnsGetResponse != null) {
			    domainOrderValid = isDomainOrderValid(dnsGetResponse);
			}
			if (!domainOrderValid) {
				transOp.addResultEntry(this.parserMessageMap.get("parser.resolv.precheck.validation").getResultEntry("failure.incompatible.domains")
						.withDescriptionOptions(ConfigFileType.ETC_RESOLV_CONF.getFilePath())
						.withMessageOptions(ConfigFileType.ETC_RESOLV_CONF.getFilePath(), transOp.getSessionInfoCache().getVfiler7mHostNameWithString()));
			}
			
			boolean nameServerDataValid = true;
			if (isDNSEntryExisting && dnsGetResponse != null) {
			    nameServerDataValid = isNameServerDataValid(dnsGetResponse);
			}
			if (!nameServerDataValid) {
				transOp.addResultEntry(this.parserMessageMap.get("parser.resolv.precheck.validation").getResultEntry("failure.incompatible.nameservices")
						.withDescriptionOptions(ConfigFileType.ETC_RESOLV_CONF.getFilePath())
						.withMessageOptions(ConfigFileType.ETC_RESOLV_CONF.getFilePath(), transOp.getSessionInfoCache().getVfiler7mHostNameWithString()));
            }
			// Set only in this branch; outside migration flows onto an existing or created
			// vserver, a usable file keeps the result true.
			isValid = domainOrderValid && nameServerDataValid;
		}
	}
	else
	{
		isValid = false;
	}

	return isValid;
}

/*
 * collectData() method is responsible for the operations to be performed during collector operation
 */
@Override
public void collectData(final AbstractOp transOp) throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException
{

	// Only an NsCollectHandler carries the CTA JSON that receives the data, so any other operation
	// type is ignored without a result entry.
	if (!(transOp instanceof NsCollectHandler))
	{
		// we can't do anything if the instance is the wrong type.
		return;
	}
	final NsCtaJson ctaJson = ((NsCollectHandler)transOp).getCtaJson();
	//save collection data to the CTA JSON
	if ((transOp != null) && this.fileParser.isValid() && (this.fileParser.getConfigData() != null))
	{
        // A fresh copy is built so that clearing conflicting lists below changes only what is
        // saved, not the parser's own data object.
        final ResolverConfigurationFileData resolverData = this.fileParser.getConfigData();
		final ResolverConfigurationFileData resolvData = new ResolverConfigurationFileData();
        resolvData.setDomains(resolverData.getDomains());
        resolvData.setNameServers(resolverData.getNameServers());
        resolvData.setAttempts(resolverData.getAttempts());
        resolvData.setTimeOut(resolverData.getTimeOut());
            
        // The success entry is added before the DNS comparison, so it appears even if a list is
        // later dropped as incompatible.
        transOp.addResultEntry(this.parserMessageMap.get("nameservices.collect.config").getResultEntry("success").withDescriptionOptions(this.fileParser.getType().getFilePath(), transOp.getvFilerHostName7Mode()).withMessageOptions(this.fileParser.getType().getFilePath(), transOp.getvFilerHostName7Mode()));
            
		// Without cluster info no DNS query is made, and the file's lists are saved unchanged.
		if (transOp.getSession().getClusterInfo() != null) {
		
		    boolean isDNSEntryExisting = true;
			NetDnsGetResponse dnsGetResponse = null;
	        try {
        		dnsGetResponse = (NetDnsGetResponse)transOp.getZapiRunners().executeCModeVserverizedZapi((APIRequest)new NetDnsGetRequest());
	        }
			catch (ZapiExecutionException e)
			{
			    if (ErrorEnum.EOBJECTNOTFOUND.getCode() == e.getErrorCode()) {
				    isDNSEntryExisting = false;
                }
			    else {
					transOp.addResultEntry(this.parserMessageMap.get("parser.resolv.collect.dns.config").getResultEntry("zapi.execution.exception").withMessageOptions(transOp.getVserverName(), e.getErrorCode(), e.getMessage()));
				}
			}
			
			boolean domainOrderValid = true;
			if (isDNSEntryExisting && dnsGetResponse != null) {
			    domainOrderValid = isDomainOrderValid(dnsGetResponse);
			}
			if (!domainOrderValid) {
				transOp.addResultEntry(this.parserMessageMap.get("parser.resolv.collect.validation").getResultEntry("failure.incompatible.domains")
						.withDescriptionOptions(ConfigFileType.ETC_RESOLV_CONF.getFilePath())
						.withMessageOptions(ConfigFileType.ETC_RESOLV_CONF.getFilePath(), transOp.getSessionInfoCache().getVfiler7mHostNameWithString()));
                // Domains that clash with the cluster's order are left out of the collected data
                // instead of failing the collection.
                resolvData.setDomains(new ArrayList<String>());
			}
				
			boolean nameServerDataValid = true;
			if (isDNSEntryExisting && dnsGetResponse != null) {
			    nameServerDataValid = isNameServerDataValid(dnsGetResponse);
			}
			if (!nameServerDataValid) {
				transOp.addResultEntry(this.parserMessageMap.get("parser.resolv.collect.validation").getResultEntry("failure.incompatible.nameservices")
						.withDescriptionOptions(ConfigFileType.ETC_RESOLV_CONF.getFilePath())
						.withMessageOptions(ConfigFileType.ETC_RESOLV_CONF.getFilePath(), transOp.getSessionInfoCache().getVfiler7mHostNameWithString()));
                // Likewise, the name servers are omitted when merging them with the cluster's
                // would exceed three entries.
                resolvData.setNameServers(new ArrayList<String>());
			}
		}
        // Saved whenever the file parsed, including with emptied lists.
        ctaJson.setSevenModeResolverConfigData(resolvData);
	}
}

/**
 * Compares position by position over the file's domains, and only where the cluster list also has
 * an entry, so extra entries on either side are ignored. Example: file [a, b, c] against cluster
 * [a, b] passes; against [b, a] it fails at index 0.
 */
private boolean isDomainOrderValid(NetDnsGetResponse dnsGetResponse)
{
	boolean domainOrderValid = true;
	
	final ResolverConfigurationFileData resolvConfigData = this.fileParser.getConfigData();
	final List<String> existingDomains = dnsGetResponse.getAttributes().getDomains();
	final List<String> newDomains = resolvConfigData.getDomains();

	// Domains present on both sides must appear at the same positions.
	for (int domainIndex = 0; domainIndex < newDomains.size(); domainIndex++)
	{
		final String newDomain = newDomains.get(domainIndex);
		
		if (domainIndex < existingDomains.size())
		{
			if (!newDomain.equals(existingDomains.get(domainIndex)))
			{
				domainOrderValid = false;
				break;
			}
		}
	}
	
	return domainOrderValid;
} 

/**
 * Merges the file's name servers into the cluster's list without duplicates and passes only if the
 * merge holds at most three. Example: cluster [x, y] and file [y, z] give [x, y, z], valid; a
 * further w in the file gives four, invalid.
 */
private boolean isNameServerDataValid(NetDnsGetResponse dnsGetResponse)
{
	final ResolverConfigurationFileData resolverData = this.fileParser.getConfigData();
	final List<String> existingNameServers = dnsGetResponse.getAttributes().getNameServers();
	final List<String> newNameServers = resolverData.getNameServers();
	boolean nameServerDataValid = true;
	
	for (String nameServer : newNameServers)
	{
		if (!existingNameServers.contains(nameServer))
		{
			// Adds to the list obtained from the response, so the size check below counts servers
			// from both sources.
			existingNameServers.add(nameServer);
		}
	}

	// The merged list of name servers may hold at most three entries.
	if (existingNameServers.size() > 3)
	{
		nameServerDataValid = false;
	}
	
	return nameServerDataValid;
} 

}
