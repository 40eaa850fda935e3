/*
 * Turns the parsed nsswitch.conf data held by the injected NsswitchConfigFileParser into
 * assessment result entries and collected configuration. preCheck reports an unreadable file,
 * ignored duplicate hosts entries, invalid entries in migration flows and three kinds of
 * unsupported entries. Its return value then comes from the services-order check. collectData runs
 * the same order check and, when it passes, stores the group database's services list in the
 * handler's CTA JSON. validateServicesOrder is the shared check, and precheckValidateServicesOrder
 * wraps it to add the precheck failure entry.
 */
package com.soltevo.transition.operations.configfiles.assessment;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.file.parsers.nsswitchconf.NsswitchConfigFileParser;
import com.soltevo.transition.file.parsers.nsswitchconf.NsswitchConfigurationData;
import com.soltevo.transition.file.parsers.nsswitchconf.NsswitchConfigurationFileData;
import com.soltevo.transition.file.parsers.util.CommonUtils;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.collect.NsCollectHandler;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.NsCtaJson;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * 
 * Class NsswitchConfigFileOperations encapsulates the operations required to be performed after validating, parsing and collecting configuration data from /etc/nsswitch.conf file.
 * 
 */
public class NsswitchConfigFileOperations implements IConfigFileOperations
{

public static final Logger LOGGER = LoggerFactory.getLogger(NsswitchConfigFileOperations.class);
/**
 * Message catalogue from the name-services JSON file, keyed by message group such as
 * "nameservices.precheck" and "nsswitch.precheck.configuration".
 */
private transient Map<String, OperationalMessageInfo> parserMessageMap;
/**
 * Source of validity, the error list, the invalid and unsupported entry lists and the parsed
 * NsswitchConfigurationFileData used by every method here.
 */
private final transient NsswitchConfigFileParser fileParser;

public NsswitchConfigFileOperations(final NsswitchConfigFileParser fileParser) throws TransitionMessagesException
{
	this.fileParser = fileParser;
	this.parserMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NAMESERVICES).getOperationalMessageObject();

}

/*
 * preCheck() method is responsible for the operations to be performed during precheck operation
 */
@Override
public boolean preCheck(final AbstractOp transOp, boolean isSevenModeOnlyPrecheck) throws TransitionOperationException, CredentialBankException, TransitionSessionException, TransitionMessagesException
{
	
	// Only the file's usability and the services-order check decide the result; the entries
	// reported below are informational and never change it.
	boolean isValid = true;
	
	if (!this.fileParser.isValid())
	{
        // Reported with the parser's error list; the following condition then fails as well, and
        // the method returns false.
        transOp.addResultEntry(this.parserMessageMap.get("nameservices.precheck").getResultEntry("invalid.file").withDescriptionOptions(this.fileParser.getType().getFilePath(), transOp.getvFilerSystemName7Mode()).withMessageOptions(this.fileParser.getType().getFilePath(), transOp.getvFilerSystemName7Mode(), this.fileParser.getErrorList()).with7ModeAffectedResources(transOp.get7ModeBaseAffectedResources()));
	}
	
	if ((transOp != null) && this.fileParser.isValid() && (this.fileParser.getConfigData() != null))
	{
		final NsswitchConfigurationFileData switchConfigData = this.fileParser.getConfigData();
        //Report the duplicated 'hosts' entries of name-service as ignored.
		if (switchConfigData.isDuplicate(NsswitchConfigurationData.Database.HOSTS.getDatabaseName())) {
			// A HashSet removes repeated service names, and the report is skipped if the hosts
			// list yields nothing.
			Collection<String> nameServiceEntries = new HashSet<String>();
			for (final String hostsService : this.fileParser.getConfigData().getServicesList(
                    NsswitchConfigurationData.Database.HOSTS.getDatabaseName())) {
				
				nameServiceEntries.add(hostsService);
				
			}

			if (CollectionUtils.isNotEmpty(nameServiceEntries)) {
		        transOp.addResultEntry(this.parserMessageMap.get("nameservices.precheck").getResultEntry("ignore.hosts.db").withDescriptionOptions(this.fileParser.getType().getFilePath(), transOp.getvFilerSystemName7Mode()).withMessageOptions(nameServiceEntries.toString()).withAptSummaryMessageOptions(nameServiceEntries.toString()).with7ModeAffectedResources(transOp.get7ModeBaseAffectedResources()));
			}
		}
        //Collect invalid entries during migration for /etc/nsswitch.conf file.
		if (transOp.isMigrationFlow()) {
			if (!this.fileParser.getInvalidEntries().isEmpty()) {
	            // Each distinct invalid line becomes one affected object, and this report is made
	            // only in migration flows.
	            Collection<AffectedObject> affectedObjects = new HashSet<AffectedObject>();
		        for (String invalidEntry : this.fileParser.getInvalidEntries()) {
		            affectedObjects.add(new AffectedObject(EObjectType.NS_SWITCH_INVALID_ENTRY, invalidEntry));
		        }
		        transOp.addResultEntry(this.parserMessageMap.get("nameservices.precheck").getResultEntry("invalid.entries").withDescriptionOptions(this.fileParser.getType().getFilePath(), transOp.getvFilerSystemName7Mode()).withMessageOptions(this.fileParser.getType().getFilePath()).withAffectedObjects(affectedObjects));
			}
		}
		
        //Collect unsupported database entries for /etc/nsswitch.conf file.
		if (!this.fileParser.getUnsupportedDataBaseEntries().isEmpty()) {
            Collection<String> databaseEntries = new HashSet<String>();
            for (String invalidEntry : this.fileParser.getUnsupportedDataBaseEntries()) {
                databaseEntries.add(invalidEntry);
            }
	        // The message joins the unsupported database names with commas and lists the offending
	        // entries in set form, without a guaranteed order.
	        transOp.addResultEntry(this.parserMessageMap.get("nameservices.precheck").getResultEntry("unsupported.nsswitch.database.entries").withDescriptionOptions(this.fileParser.getType().getFilePath(), transOp.getvFilerSystemName7Mode()).withMessageOptions(StringUtils.join(this.fileParser.getUnsupportedDataBases(), ","), databaseEntries.toString(), this.fileParser.getType().getFilePath()).with7ModeAffectedResources(transOp.get7ModeBaseAffectedResources()));
		}
        //Collect unsupported sources for /etc/nsswitch.conf file.
		if (!this.fileParser.getUnsupportedSourceEntries().isEmpty()) {
            Collection<String> databaseEntries = new HashSet<String>();
            for (String invalidEntry : this.fileParser.getUnsupportedSourceEntries()) {
                databaseEntries.add(invalidEntry);
            }
	        // Unlike the database report, this one also fills the summary text and a corrective
	        // action pointing to the NFS management guide chosen for the cluster's version.
	        transOp.addResultEntry(this.parserMessageMap.get("nameservices.precheck").getResultEntry("unsupported.nsswitch.source.entries").withDescriptionOptions(this.fileParser.getType().getFilePath(), transOp.getvFilerSystemName7Mode()).withMessageOptions(StringUtils.join(this.fileParser.getUnsupportedSources(), ","), databaseEntries.toString(), this.fileParser.getType().getFilePath()).withAptSummaryMessageOptions(StringUtils.join(this.fileParser.getUnsupportedSources(), ","), databaseEntries.toString(), this.fileParser.getType().getFilePath()).withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(transOp.getSessionInfoCache().getClusterModeVersion())).with7ModeAffectedResources(transOp.get7ModeBaseAffectedResources()));
		}
        //Collect sources unsupported for their database for /etc/nsswitch.conf file.
		if (!this.fileParser.getUnsupportedSourceForDbEntries().isEmpty()) {
            Collection<String> databaseEntries = new HashSet<String>();
            for (String invalidEntry : this.fileParser.getUnsupportedSourceForDbEntries()) {
                databaseEntries.add(invalidEntry);
            }
	        // The set of entries is passed as is to both the message and the summary options, with
	        // the same NFS guide as corrective action.
	        transOp.addResultEntry(this.parserMessageMap.get("nameservices.precheck").getResultEntry("unsupported.nsswitch.source.fordb.entries").withDescriptionOptions(this.fileParser.getType().getFilePath(), transOp.getvFilerSystemName7Mode()).withMessageOptions(databaseEntries).withAptSummaryMessageOptions(databaseEntries).withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(transOp.getSessionInfoCache().getClusterModeVersion())).with7ModeAffectedResources(transOp.get7ModeBaseAffectedResources()));
		}

		// Overwrites the initial value, so none of the reports above affect the returned result.
		isValid = precheckValidateServicesOrder(transOp);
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

	// Only an NsCollectHandler provides the CTA JSON to write to; other operation types are
	// ignored without a result entry.
	if (!(transOp instanceof NsCollectHandler))
	{
		// we can't do anything if the instance is the wrong type.
		return;
	}
	final NsCtaJson ctaJson = ((NsCollectHandler)transOp).getCtaJson();
	//save collection data to the CTA JSON
	if ((transOp != null) && this.fileParser.isValid() && (this.fileParser.getConfigData() != null))
	{
		final NsswitchConfigurationFileData switchConfigData = this.fileParser.getConfigData();
        
        // Compare all the services entries in passwd, group & netgroup
        final boolean isOrderValid = validateServicesOrder(transOp);
        // The group database's services are the only list saved, and only when the order check
        // passed; a failed check instead adds a failure entry whose corrective action names the
        // vserver.
        if (isOrderValid) {

            //Collect group entry in JSON file for 7-Mode
		    final List<String> groupServicesOrder = switchConfigData
					.getServicesList(NsswitchConfigurationData.Database.GROUP.getDatabaseName());
		    // A missing or empty group list stores nothing and adds no result entry, not even a
		    // failure.
		    if ((groupServicesOrder != null) && (groupServicesOrder.size() > 0)) {
			    ctaJson.setSevenModeSwitchConfigData(groupServicesOrder);
			    transOp.addResultEntry(this.parserMessageMap.get("nameservices.collect.config")
						.getResultEntry("success")
						.withDescriptionOptions(this.fileParser.getType().getFilePath(),
								transOp.getvFilerSystemName7Mode())
						.withMessageOptions(this.fileParser.getType().getFilePath(),
								transOp.getvFilerSystemName7Mode()));

            }
        }
		else {
		
		    //Report the collect failure.
            transOp.addResultEntry(this.parserMessageMap.get("nsswitch.collect.configuration").getResultEntry("failure").withMessageOptions(transOp.getvFilerSystemName7Mode()).withCorrectiveActionOptions(transOp.getVserverName(), transOp.getVserverName()));
		}
	}

}

/**
 * Runs the shared order check and, on failure, adds the precheck message naming the 7-Mode system;
 * collectData calls validateServicesOrder directly and reports its own failure message instead.
 */
private boolean precheckValidateServicesOrder(final AbstractOp transOp) throws TransitionOperationException, TransitionSessionException, TransitionMessagesException
{
	boolean isValid = validateServicesOrder(transOp);

	if(!isValid)
	{
		transOp.addResultEntry(this.parserMessageMap.get("nsswitch.precheck.configuration").getResultEntry("invalid.services.order")
				.withMessageOptions(transOp.getvFilerSystemName7Mode()).withAptSummaryMessageOptions(transOp.getvFilerSystemName7Mode()).with7ModeAffectedResources(transOp.get7ModeBaseAffectedResources()));
	}

	return isValid;
}

/**
 * Checks passwd against group and, only if that passes, group against netgroup, each through
 * CommonUtils.compareOrder; the netgroup list is not read when the first comparison fails. Nothing
 * is reported here, so each caller chooses its own message.
 */
private boolean validateServicesOrder(final AbstractOp transOp) throws TransitionOperationException, TransitionSessionException, TransitionMessagesException
{
	boolean isValid = true;
	
	final NsswitchConfigurationFileData switchConfigData = this.fileParser.getConfigData();

    final List<String> passwdServicesOrder = switchConfigData.getServicesList(NsswitchConfigurationData.Database.PASSWD.getDatabaseName());

    final List<String> groupServicesOrder = switchConfigData.getServicesList(NsswitchConfigurationData.Database.GROUP.getDatabaseName());

	// Compare all the services entries in passwd & group.
	boolean validOrder = CommonUtils.compareOrder(passwdServicesOrder, groupServicesOrder);
	
	if (!validOrder)
		isValid = false;
	else
	{
		final List<String> netGroupServicesOrder = switchConfigData.getServicesList(NsswitchConfigurationData.Database.NETGROUP.getDatabaseName());
		// Compare all the services entries in group & netgroup.
		validOrder = CommonUtils.compareOrder(groupServicesOrder, netGroupServicesOrder);
		if (!validOrder)
			isValid = false;
	}
	
	return isValid;
}

}
