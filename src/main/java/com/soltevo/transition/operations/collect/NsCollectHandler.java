/*
 * Collects name-service settings from a 7-Mode vFiler and stores them in one NsCtaJson. It reads a
 * list of options through options-get ZAPI calls, and reads LDAP options only when an AD domain or
 * LDAP servers are set. It then rewrites nis.servers as IP addresses and parses resolv.conf, hosts
 * and nsswitch.conf through the parser and file-operation factories. Failures are recorded as
 * result entries taken from the NAMESERVICES message map instead of being thrown. execute saves
 * the collected data once at the end.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.ontap.api.options.OptionsGetRequest;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.configfiles.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.NameservicesResultContainer;
import com.soltevo.transition.operations.util.NsCtaJson;
import com.soltevo.transition.operations.util.NsOperationsHelper;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * TRANSITION Collect Handler class that interacts with the SDK to get options
 * data from the 7-MODE storage system, relevant to transition of clustered
 * nameservice components. This class stores 7-MODE configuration objects that
 * need to be configured on the clustered storage system in "NsCtaJson" class.
 *
 */
public class NsCollectHandler extends AbstractOp {
	private static final Logger LOGGER = LoggerFactory.getLogger(NsCollectHandler.class);

	/**
	 * Parsed when each instance is created, before the constructor body runs. The code below
	 * assumes the keys "nameservices.collect.options" and "nameservices.collect.error" exist in
	 * this map, because getResultEntry is called straight on the lookup.
	 */
	private transient Map<String, OperationalMessageInfo> nameServicesOperationalMessageMap = JsonMessagesWrapper
			.parsePrecheckFile(JsonMessagesFileTypes.NAMESERVICES).getOperationalMessageObject();

	/**
	 * Holds every option value and file result collected for this session; getCtaJson returns this
	 * same instance.
	 */
	private final NsCtaJson ctaJson;
	private final transient NsOperationsHelper nsOperationsHelper;
	/**
	 * The container a CFT collect shares across its vFilers and prints after them; null when
	 * the handler is created for a single session. Entries of this handler go to the job.
	 */
	private transient NameservicesResultContainer resultContainer;

	public NsCollectHandler(TransitionOperationsInfoCache operationsInfoCache)
			throws TransitionSessionException, CredentialBankException, TransitionOperationException,
			ZapiExecutionException, TransitionMessagesException {
		super(operationsInfoCache);
		this.ctaJson = new NsCtaJson(this.getSessionInfoCache());
		// The helper is built with this handler and supplies both option name lists that
		// collectOptions iterates.
		this.nsOperationsHelper = new NsOperationsHelper(this);
	}

	public NsCollectHandler(TransitionOperationsInfoCache operationsInfoCache,
			NameservicesResultContainer resultContainer)
			throws TransitionSessionException, CredentialBankException, TransitionOperationException,
			ZapiExecutionException, TransitionMessagesException {
		// Delegates so that both constructors build ctaJson and the helper the same way before the
		// container is set.
		this(operationsInfoCache);
		this.resultContainer = resultContainer;
	}

	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException {
		// Options are read first and saveCollectPojo runs last, so the saved data includes
		// whatever was stored even when some steps only added failure entries.
		this.collectOptions();
		this.collectFileConfigData(ConfigFileType.ETC_RESOLV_CONF);
		this.collectFileConfigData(ConfigFileType.ETC_HOSTS);
		this.collectFileConfigData(ConfigFileType.ETC_NSSWITCH_CONF);

		this.ctaJson.saveCollectPojo();
	}

	/**
	 * 
	 * method to collect options-get data from 7-Mode storage system
	 * 
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 *
	 */
	private void collectOptions() throws CredentialBankException, TransitionOperationException,
			TransitionSessionException {
		// Cleared by any failed options-get call in either loop; it alone decides whether the
		// nis.servers rewrite and the success entry happen.
		boolean collectPassed = true;
		final List<AffectedObject> optionsCollected = new ArrayList<AffectedObject>();

		for (final String option : nsOperationsHelper.getListOptions()) {
			try {
				// The value is stored under the option name, and the option is listed as affected
				// only after the call returns without an exception.
				this.ctaJson.addSevenModeOptionValue(option, this.getZapiRunners().execute7ModeVfilerizedZapi(
						new OptionsGetRequest().withName(option)).getValue());
				optionsCollected.add(new AffectedObject().withObjectName(option).withObjectType(EObjectType.OPTION));
			} catch (final ZapiExecutionException e) {
				// A failure adds an entry with the option name and error text, then the loop moves
				// on to the next option.
				collectPassed = false;
				this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.collect.options")
						.getResultEntry("failure")
						.withMessageOptions(new Object[] { option, e.getMessage() }));
			}
		}

		/*
		 * Collect ldap options only when ldap.ADdomain or ldap.servers option
		 * is set.
		 */
		if (!StringUtils.isBlank(this.ctaJson.getSevenModeOptionValue("ldap.ADdomain"))
				|| !StringUtils.isBlank(this.ctaJson.getSevenModeOptionValue("ldap.servers"))) {
			// This check reads values stored by the first loop, so the LDAP options must be
			// collected after it.
			for (final String option : nsOperationsHelper.getListLDAPOptions()) {
				try {
					this.ctaJson.addSevenModeOptionValue(option, this.getZapiRunners().execute7ModeVfilerizedZapi(
							new OptionsGetRequest().withName(option)).getValue());
					optionsCollected.add(new AffectedObject().withObjectName(option).withObjectType(EObjectType.OPTION));
				} catch (final ZapiExecutionException e) {
					collectPassed = false;
					this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.collect.options")
							.getResultEntry("failure")
							.withMessageOptions(new Object[] { option, e.getMessage() }));
				}
			}
		}

		// If failed to retrieve any option fail COLLECT operation
		if (collectPassed) {

			final String nisServersVal = this.ctaJson.getSevenModeOptionValue("nis.servers");
			final Set<String> setOfNisServersIps = new HashSet<String>();

			boolean resolvePassed = true;

			// An empty value or "*" is left as collected and skips resolution.
			if (!StringUtils.isEmpty(nisServersVal) && !"*".equals(nisServersVal)) {
				final String[] nisServers = StringUtils.split(nisServersVal, ",");

				for (final String eachNisServer : nisServers) {
					if (CommonSconUtil.isValidIPV4Address(eachNisServer)) {
						setOfNisServersIps.add(eachNisServer);
					} else {
						try {
							setOfNisServersIps.addAll(this.getOnTapScon7ModeOps().resolveHostname(eachNisServer));
						} catch (final ZapiExecutionException e) {
							// The first hostname that fails to resolve stops the loop, so no later
							// servers are tried.
							resolvePassed = false;
							break;
						}
					}
				}

				if (resolvePassed) {
					this.ctaJson.addSevenModeOptionValue("nis.servers",
							StringUtils.join(setOfNisServersIps, ","));
				} else {
					// After a resolution failure the stored value becomes an empty string, not a
					// partial list.
					this.ctaJson.addSevenModeOptionValue("nis.servers", "");
				}
			}
			// Written whenever every options-get call succeeded, even if NIS hostname resolution
			// failed.
			this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.collect.options")
					.getResultEntry("success").withAffectedObjects(optionsCollected));
		}

	}

	/**
	 * 
	 * Method to collect data of configuration file resolv.conf, hosts and
	 * nsswitch.conf.
	 * 
	 * @param fileType
	 *            - File type
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 *
	 */
	private void collectFileConfigData(final ConfigFileType fileType) throws TransitionSessionException,
			CredentialBankException, TransitionOperationException {

		// The inner try handles ZAPI errors and a missing file. The outer try turns any other
		// exception from parsing or data collection into a generic error entry, so one bad file
		// does not stop the others.
		try {
			try {
				// Reads the file of the given type from the named vFiler and returns a parser
				// chosen for that file type.
				final IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(fileType,
						this.getOnTapGeneric7ModeOps(), this.getFilerInfo().getVFilerName());
				final IConfigFileOperations fileOperations = ConfigFileOperationsFactory
						.getFileOperationsInstance(fileParser);

				// The operations object receives this handler, which is how per-file data reaches
				// this collect.
				fileOperations.collectData(this);
			} catch (final ZapiExecutionException e) {
				// Uses the "zapi.execution.exception" entry, whose message includes the ZAPI error
				// code alongside the file path.
				this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.collect.error")
						.getResultEntry("zapi.execution.exception")
						.withDescriptionOptions(new Object[] { fileType.getFilePath(), this.getvFilerHostName7Mode() })
						.withMessageOptions(
								new Object[] { fileType.getFilePath(), e.getErrorCode(), e.getMessage() }));
			} catch (final FileNotFoundException e) {
				// A missing file is only logged and adds no result entry, so an absent file does
				// not count as a failure.
				LOGGER.info("File " + fileType.getFilePath()
						+ " does not exist on the 7-Mode storage system.");
			}
		} catch (final Exception e) {
			// Uses the generic "exception" entry, which carries only the file path and the
			// exception message.
			this.addResultEntry(this.nameServicesOperationalMessageMap.get("nameservices.collect.error")
					.getResultEntry("exception")
					.withDescriptionOptions(new Object[] { fileType.getFilePath(), this.getvFilerHostName7Mode() })
					.withMessageOptions(new Object[] { fileType.getFilePath(), e.getMessage() }));
		}

	}

	/**
	 * 
	 * @return CtaJson Json with Collect data for nameservices
	 */
	public NsCtaJson getCtaJson() {
		// Returns the live object, so changes made by callers affect what saveCollectPojo persists
		// if it runs later.
		return this.ctaJson;
	}

}
