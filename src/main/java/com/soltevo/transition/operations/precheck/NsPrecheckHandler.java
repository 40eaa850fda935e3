package com.soltevo.transition.operations.precheck;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.resolvconf.ResolverConfigurationFileData;
import com.soltevo.transition.file.parsers.util.CommonUtils;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.configfiles.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.NameservicesResultContainer;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler class for 'ns' operation.
 */
public class NsPrecheckHandler extends AbstractPrecheckOp {

    /**
     * The Constant LOGGER.
     */
    private static final Logger LOGGER =
	    LoggerFactory.getLogger(NsPrecheckHandler.class);

    /**
     * Reference to the name services JSON file entries.
     */
    private transient Map<String, OperationalMessageInfo> nameServicesOperationalMessageMap;

    /**
     * Constructor.
     * 
     * @param operationsInfoCache
     *            The operations info cache.
     * @param optionsObject
     *            The input options object.
     * @param isSevenModeOnlyPrecheck
     *            If the precheck is for 7-Mode operations only.
     * @param operation
     *            The {@link TransitionOperation} object.
     * @throws TransitionSessionException
     *             The Transition session exception.
     * @throws TransitionOperationException
     *             The Transition operation exception.
     * @throws CredentialBankException
     *             Exception when trying to retrieve the information from the
     *             credential bank.
     * @throws ZapiExecutionException
     *             the zapi execution exception
     * @throws TransitionMessagesException
     *             The transition messages exception.
     */
    public NsPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache,
	    OptionsPrecheck optionsObject, boolean isSevenModeOnlyPrecheck,
	    TransitionOperation operation) throws TransitionSessionException,
	    TransitionOperationException, CredentialBankException,
	    ZapiExecutionException, TransitionMessagesException {
	// The base constructor runs first, so the message map is not yet set while the base class
	// initialises.
	super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck,
		operation);
	// The map is loaded once per handler. Every addResultEntry below looks up a key in it and
	// calls getResultEntry on the result directly, so each key used here must be present in the
	// name services file.
	this.nameServicesOperationalMessageMap =
		JsonMessagesWrapper
			.parsePrecheckFile(JsonMessagesFileTypes.NAMESERVICES)
			.getOperationalMessageObject();
    }

    /**
     * Creates the handler for callers that collect the results in a {@link NameservicesResultContainer}. This handler
     * adds its result entries to the job itself (through addResultEntry), so the container is left as it is.
     */
    public NsPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean sevenModeOnlyPrecheck, NameservicesResultContainer resultContainer, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {
        super(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);
        this.nameServicesOperationalMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.NAMESERVICES).getOperationalMessageObject();
    }

    /**
     * The steps run in a fixed order: option prechecks, then resolv.conf, hosts and nsswitch.conf,
     * then the netgroup check. Each step records its own results, and ZAPI failures in a step do
     * not stop the later steps.
     */
    @Override
    public void execute() throws TransitionSessionException,
	    TransitionOperationException, CredentialBankException,
	    JobManagerException, TransitionMessagesException {
	// At precutover no options object is given: the option, file and netgroup checks run at
	// precheck only.
	if (isPrecutoverOp()) {
	    return;
	}
	// Setting the current step of the job.
	getJob().setCurrentStep(OperationStep.PRECHECKS_NS);
	/** Precheck all the ns options. */
	getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NAMESERVICES);
	// validation of other options that are required.
	preCheckOptions();
	// validate /etc/resolv.conf file.
	preCheckFileEntries(ConfigFileType.ETC_RESOLV_CONF);
	// The same routine handles each file, and a missing file on the vFiler is only logged, not
	// reported.
	preCheckFileEntries(ConfigFileType.ETC_HOSTS);
	preCheckFileEntries(ConfigFileType.ETC_NSSWITCH_CONF);
	genericNetGroupWarning();
    }

    /**
     * PreCheck the options.
     * 
     * @throws TransitionSessionException
     *             The Transition session exception.
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws TransitionMessagesException
     *             the transition messages exception
     * @throws JobManagerException
     *             the job manager exception
     */
    private void preCheckOptions() throws TransitionSessionException,
	    CredentialBankException, TransitionOperationException,
	    TransitionMessagesException, JobManagerException {
	// validating the NIS options.
	validateNisOptions();
	// validation for search domains.
	validate7ModeSearchDomains();
	// validate all the ldap conditional options
	validateLdapConditionalOptions();

    }

    /**
     * Each option is read in its own try block, so a failed read is logged and skips only the
     * checks that depend on that value. A failed read of nis.enable skips the domain name and
     * server checks as well.
     */
    private void validateNisOptions() throws CredentialBankException,
	    TransitionOperationException {
	try {
	    StringBuffer groupUpdateEnable = new StringBuffer();
	    getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue(
		    "nis.group_update.enable", groupUpdateEnable);
	    // The schedule is read only when group update is on. Otherwise its value has no effect
	    // here.
	    if ("on".equals(groupUpdateEnable
		    .toString())) {
		addResultEntry(this.nameServicesOperationalMessageMap.get(
			"nameservices.precheck.option.groupupdate")
			.getResultEntry("failure"));

		try {
		    StringBuffer groupUpdateSchedule = new StringBuffer();
		    getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue(
			    "nis.group_update_schedule",
			    groupUpdateSchedule);

		    // An empty schedule and "off" both count as no schedule; any other value is reported.
		    if (!"".equals(groupUpdateSchedule.toString())
			    && !"off"
				    .equals(groupUpdateSchedule.toString())) {
			addResultEntry(this.nameServicesOperationalMessageMap
				.get("nameservices.precheck.option.groupupdateschedule")
				.getResultEntry("failure"));
		    }
		} catch (ZapiExecutionException e) {
		    LOGGER.error(
			    "Exception while trying to retrieve the option 'nis.group_update_schedule'",
			    e);
		}
	    }
	} catch (ZapiExecutionException e) {
	    LOGGER.error("Exception while trying to retrieve the option 'nis.group_update.enable'", e);
	}

	try {
	    StringBuffer nisEnable = new StringBuffer();
	    getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue(
		    "nis.enable", nisEnable);
	    // Any value other than exactly "on" leaves NIS treated as disabled.
	    boolean nisEnabled = false;
	    if ("on".equals(nisEnable.toString())) {
		nisEnabled = true;
	    }

	    try {
		StringBuffer nisDomainName = new StringBuffer();
		getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue(
			"nis.domainname", nisDomainName);

		// A blank domain name is reported only while NIS is enabled.
		if ("".equals(nisDomainName.toString().trim()) && nisEnabled) {
		    addResultEntry(this.nameServicesOperationalMessageMap.get(
			    "nameservices.precheck.option.nisdomainname")
			    .getResultEntry("failure"));
		}

	    } catch (ZapiExecutionException e) {
		LOGGER.error(
			"Exception while trying to retrieve the option 'nis.domainname'", e);
	    }

	    try {
		StringBuffer nisServers = new StringBuffer();
		getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue(
			"nis.servers", nisServers);

		// A broadcast server list ("*") is reported whether or not NIS is enabled. An empty list
		// is reported only when NIS is enabled.
		if ("*".equals(nisServers.toString())) {
		    addResultEntry(this.nameServicesOperationalMessageMap
			    .get("nameservices.precheck.option.nisservers")
			    .getResultEntry(
				    "failure.nisservers.broadcast"));
		} else if ("".equals(nisServers.toString().trim())) {
		    if (nisEnabled) {
			addResultEntry(this.nameServicesOperationalMessageMap
				.get("nameservices.precheck.option.nisservers")
				.getResultEntry(
					"failure.nisservers.empty"));
		    }
		} else {
		    List<AffectedObject> affectedObjects = new ArrayList<>();
		    // Entries are split on commas without trimming. For example, "a, b" gives "a" and "
		    // b", and the second entry is resolved with its leading space.
		    String[] nisServersArray = nisServers.toString().split(",");

		    // Every server is tried, and all failures are collected into one result entry instead
		    // of stopping at the first.
		    for (String eachNisServer : nisServersArray) {
			try {
			    getOnTapScon7ModeOps()
				    .resolveHostname(eachNisServer);

			} catch (ZapiExecutionException e) {
			    // The dns resolution has failed. Need to populate
			    // the affected
			    // objects with the nis server.
			    affectedObjects.add(new AffectedObject(EObjectType.NAME_SERVER,
				    eachNisServer));
			}
		    }

		    if (!affectedObjects.isEmpty()) {
			LOGGER.debug(
				"NIS server name does not resolve to a valid ip address.");
			addResultEntry(this.nameServicesOperationalMessageMap
				.get("nameservices.precheck.option.nisservers")
				.getResultEntry(
					"failure.nisserver.invalid")
				.withAffectedObjects(affectedObjects));
		    }

		}
	    } catch (ZapiExecutionException e) {
		LOGGER.error("Exception while trying to retrieve the option 'nis.servers'", e);
	    }
	} catch (ZapiExecutionException e) {
	    LOGGER.error(
		    "Exception while trying to retrieve the option 'nis.enable'", e);
	}
    }

    /**
     * These options are validated only when LDAP is configured. At least one of ldap.ADdomain or
     * ldap.servers must be non-blank.
     */
    private void validateLdapConditionalOptions()
	    throws CredentialBankException, TransitionMessagesException,
	    TransitionOperationException, TransitionSessionException, JobManagerException {

	List<String> ldapOptions = new ArrayList<>();

	// Adding the list of options that should be validated only if their
	// conditions are met.
	ldapOptions.add("ldap.ssl.enable");
	ldapOptions.add("ldap.usermap.enable");
	ldapOptions.add("ldap.base.passwd");
	ldapOptions.add("ldap.passwd");

	/*
	 * Checking if the ldap.servers and ldap.ADdomain is set and are not
	 * blank, 
	 * all the options needs to be validated
	 * otherwise don't need to check that.
	 */
	String aDdomain = getOptionsPrecheck()
		.getOption("ldap.ADdomain").getValue();

	String servers = getOptionsPrecheck()
		.getOption("ldap.servers").getValue();
	if (!StringUtils.isBlank(aDdomain) || !StringUtils.isBlank(servers)) {
	    getOptionsPrecheck().validateOptions(
		    JsonMessagesFileTypes.NAMESERVICES, ldapOptions);
	}
    }

    /**
     * Validate 7 mode search domains.
     * 
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionMessagesException
     *             the transition messages exception
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws JobManagerException
     *             the job manager exception
     */
    private void validate7ModeSearchDomains() throws TransitionOperationException, CredentialBankException, TransitionMessagesException, TransitionSessionException, JobManagerException {
	// A ZAPI failure on either option read, or while reading resolv.conf, skips the whole check
	// and is reported as zapi.failure.
	try {
	    StringBuffer dnsEnable = new StringBuffer();
	    getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("dns.enable", dnsEnable);

	    StringBuffer dnsDomainName = new StringBuffer();
	    getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("dns.domainname", dnsDomainName);

	    List<String> searchDomains = new ArrayList<>();
	    try {
		IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_RESOLV_CONF,
					getOnTapGeneric7ModeOps(), getVfiler());
		// A null parser leaves the search domain list empty, the same as a missing file.
		if (fileParser != null) {
		    ResolverConfigurationFileData fileData = (ResolverConfigurationFileData)fileParser.getConfigData();
		    searchDomains.addAll(fileData.getDomains()) ;
		}
	    } catch (FileNotFoundException e) {
		LOGGER.debug("Could not find file " + ConfigFileType.ETC_RESOLV_CONF.getFilePath());
	    }
	    // The domains precheck fails only when there is no dns.domainname, no resolv.conf domains,
	    // and dns.enable is exactly "on". When any domain exists, the DNS conditional options are
	    // checked instead.
	    if(StringUtils.isEmpty(dnsDomainName.toString()) && CollectionUtils.isEmpty(searchDomains)) {
		// With no domains and DNS off, nothing is reported and the conditional options are not
		// validated.
		if(StringUtils.equals("on", dnsEnable.toString())) {
		    addResultEntry(this.nameServicesOperationalMessageMap.get("precheck.dns.domains")
			    .getResultEntry("failure")
			    .withDescriptionOptions(getvFilerHostName7Mode()));
		}
	    }else {
		validateDNSConditionalOptions();
	    }
	} catch (IOException e) {
	    addResultEntry(this.nameServicesOperationalMessageMap.get("precheck.dns.domains").
			getResultEntry("io.failure")
			.withDescriptionOptions(getvFilerHostName7Mode())
			.withMessageOptions(e.getMessage()));
	} catch (ZapiExecutionException e) {
	    addResultEntry(this.nameServicesOperationalMessageMap.get("precheck.dns.domains").
			getResultEntry("zapi.failure")
			.withDescriptionOptions(getvFilerHostName7Mode())
			.withMessageOptions(e.getErrorCode(), e.getMessage()));
	}
    }

    /**
     * Validate DNS conditional options.
     *
     * @throws CredentialBankException the credential bank exception
     * @throws TransitionMessagesException the transition messages exception
     * @throws TransitionOperationException the transition operation exception
     * @throws TransitionSessionException the transition session exception
     * @throws JobManagerException the job manager exception
     */
    private void validateDNSConditionalOptions() throws CredentialBankException, TransitionMessagesException, TransitionOperationException, TransitionSessionException, JobManagerException {
	// This runs only when a DNS domain or a search domain is present; see
	// validate7ModeSearchDomains.
	List<String> dnsOptions = new ArrayList<>();

	// Adding the list of options that should be validated only if their
	// conditions are met.
	dnsOptions.add("dns.cache.enable");
	dnsOptions.add("dns.update.enable");
	getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NAMESERVICES, dnsOptions);
    }

    /**
     * Precheck the entries of the given config file.
     * 
     * @param fileType
     *            The file type.
     * @throws TransitionSessionException
     *             The Transition session exception.
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionOperationException
     *             the transition operation exception
     */
    private void preCheckFileEntries(ConfigFileType fileType)
	    throws TransitionSessionException, CredentialBankException,
	    TransitionOperationException {
	// The outer catch turns any other exception, including a parser or operations lookup failure,
	// into a failure.exception entry. This way one bad file does not abort the remaining files.
	try {
	    try {
		IConfigFileParser fileParser = ConfigFileParserFactory
			.readAndParseFile(fileType, getOnTapGeneric7ModeOps(),
				this.getFilerInfo().getVFilerName());
		IConfigFileOperations fileOperations = ConfigFileOperationsFactory
			.getFileOperationsInstance(fileParser);
		// The handler passes itself in, so the file operations can add result entries to this
		// precheck.
		fileOperations.preCheck(this, this.isSevenModeOnlyPrecheck());
	    } catch (ZapiExecutionException e) {
		addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.precheck.error")
			.getResultEntry("failure.api.error")
			.withDescriptionOptions(fileType.getFilePath(), getvFilerHostName7Mode())
			.withMessageOptions(fileType.getFilePath(), e.getMessage()));

		LOGGER.error("Exception while doing precheck for file '"
			+ fileType.getFilePath() + "'. Reson : "
			+ e.getMessage(), e);
	    } catch (FileNotFoundException e) {
		
		// A missing file is not an error. Only an info log is written, and no result entry is
		// added.
		LOGGER.info("File " + fileType.getFilePath() + " does not exist on the 7-Mode storage system.");
	    }
	} catch (Exception e) {
	    addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.precheck.error").
		    getResultEntry("failure.exception").
		    withDescriptionOptions(fileType.getFilePath(), getvFilerHostName7Mode())
		    .withMessageOptions(fileType.getFilePath()));

	    LOGGER.error(
		    "Exception while doing precheck for file '"
			    + fileType.getFilePath() + "'. Reson : "
			    + e.getMessage(), e);
	}
    }

    
    
    /**
     * generic net group warning.
     * 
     * @throws CredentialBankException the credential bank exception
     * @throws TransitionOperationException the transition operation exception
     */
    private void genericNetGroupWarning() throws CredentialBankException, TransitionOperationException {
	// This check always adds exactly one netgroups entry: failure, success, or an error.
	try {
	    String fileOutput =	getOnTapGeneric7ModeOps().readFileContents(ConfigFileType.ETC_NETGROUP.getFilePath(), this.getVfiler());
	    
	    // A warning is raised only if the file has content and CommonUtils reports entries in it.
	    // A blank or entry-free file counts as success.
	    if(!StringUtils.isBlank(fileOutput) && CommonUtils.areEntriesAvailable(fileOutput)) {
		addResultEntry(
			nameServicesOperationalMessageMap.get("precheck.netgroups")
				.getResultEntry("failure")
				.withDescriptionOptions(getvFilerHostName7Mode())
				.withMessageOptions(getvFilerHostName7Mode())
				.withCorrectiveActionOptions());
	    }else {
		addResultEntry(
			nameServicesOperationalMessageMap.get("precheck.netgroups")
				.getResultEntry("success")
				.withDescriptionOptions(getvFilerHostName7Mode())
				.withMessageOptions(getvFilerHostName7Mode()));
	    }
	}catch(ZapiExecutionException e) {
	    addResultEntry(
			nameServicesOperationalMessageMap.get("precheck.netgroups")
				.getResultEntry("zapi.failure")
				.withDescriptionOptions(getvFilerHostName7Mode())
				.withMessageOptions(getvFilerHostName7Mode(), ConfigFileType.ETC_NETGROUP.getFilePath(), e.getErrorCode(), e.getMessage()));
	}
	
    }
}
