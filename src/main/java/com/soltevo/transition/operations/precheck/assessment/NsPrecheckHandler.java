/*
 * Runs the name-service prechecks for one 7-Mode vFiler and records each finding as a result
 * entry. execute drives a fixed sequence of checks: NIS options, DNS search domains, the
 * resolv.conf, hosts and nsswitch.conf files, LDAP options, and the netgroup file. Each check
 * reads options or files through the 7-Mode operations inherited from AbstractPrecheckOp and,
 * where cluster information is present, compares them with the vserver's state. Each finding is a
 * ResultEntry looked up by key in the message map loaded by the constructor and filled with
 * message arguments. NIS findings pass through addNisResultEntry, and ZapiExecutionException
 * failures are caught inside the check that raised them, so later checks still run.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.ontap.api.file.FileInfo;
import com.soltevo.ontap.api.nis.NisDomainConfigInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.SimpleDataConverter;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.resolvconf.ResolverConfigurationFileData;
import com.soltevo.transition.file.parsers.util.CommonUtils;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.configfiles.assessment.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.util.nameservices.LdapDomainInfo;
import com.soltevo.transition.operations.util.nameservices.NameServicesUtils;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles name services specific precheck operations. This includes DNS,
 * NIS, LDAP and netgroup checks.
 */
public class NsPrecheckHandler extends AbstractPrecheckOp {

	private final static Logger LOGGER     = LoggerFactory.getLogger(NsPrecheckHandler.class);

	/**
	 * Message definitions from the name-services precheck message file, keyed by check name such
	 * as "ldap.sealing.signing". Each check fetches a ResultEntry from the map by an outcome key
	 * such as "failure". It is filled only in the constructor and read by every check afterwards.
	 * The transient modifier keeps it out of default Java serialization.
	 */
	private transient Map<String, OperationalMessageInfo> nameServicesOperationalMessageMap =  null;

	/**
	 * Builds the shared precheck state in the superclass, then loads the name-services messages
	 * once for this handler.
	 */
	public NsPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
			PrecheckType precheckType, TransitionOperation operation)
			throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException {
		super(operationsInfoCache, optionsObject, precheckType, operation);

		// Must run before execute, because every check dereferences this map to build its entries.
		nameServicesOperationalMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NAMESERVICES).getOperationalMessageObject();
	}

	@Override
	public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
			JobManagerException, TransitionMessagesException {

		// The step is set before any check runs, so every entry added below is produced while the
		// job is on the name-services step.
		getJob().setCurrentStep(OperationStep.PRECHECKS_NS);

		// Generic validation of the name-services options runs before the targeted checks; the
		// LDAP and DNS methods later call the same validator again on narrower option lists.
		getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NAMESERVICES);

		// NIS runs first and reports through addNisResultEntry, so its non-blocking findings
		// depend on whether this is a precheck operation.
		validateNisConfiguration();

		preCheckOptions();

		preCheckFileEntries(ConfigFileType.ETC_RESOLV_CONF);

		// The hosts file is checked only in the migration flow; resolv.conf and nsswitch.conf are
		// checked in every flow.
		if (isMigrationFlow()) {
			preCheckFileEntries(ConfigFileType.ETC_HOSTS);
		}

		// Both LDAP checks rely on ldap.ADdomain, ldap.servers and ldap.enable, so an LDAP setup
		// that is not configured gets no entry from either check. A setup that is configured but
		// disabled gets one inactive entry and no sealing or signing entry.
		validateLdapConfiguration();

		validateLdapSealingAndSigning();

		preCheckFileEntries(ConfigFileType.ETC_NSSWITCH_CONF);

		// Netgroups are checked last; their failures are reported inside precheckNetGroups and
		// never propagate out of execute as ZAPI or IO errors.
		precheckNetGroups();

	}

	/*
	 * Validate specific name services options
	 */
	private void preCheckOptions()
			throws TransitionSessionException, CredentialBankException, TransitionOperationException, TransitionMessagesException, JobManagerException {

		// The DNS search-domain check is the only option-specific check at present; it also
		// decides whether the DNS cache and update options are validated.
		validate7ModeSearchDomains();

	}

	// LDAP

	private boolean isLdapConfiguredOn7Mode() {
		// LDAP counts as configured when either ldap.ADdomain or ldap.servers is non-blank;
		// whitespace-only values count as blank.
		boolean result = false;
		String aDdomain = getOptionsPrecheck().getOption("ldap.ADdomain").getValue();
		String servers = getOptionsPrecheck().getOption("ldap.servers").getValue();

		if (StringUtils.isNotBlank(aDdomain) || StringUtils.isNotBlank(servers)) {
			result = true;
		}

		return result;
	}

	private boolean isLdapEnabledOn7Mode() {
		boolean result = false;
		// The comparison ignores case, so "ON" and "On" also count as enabled; null or any other
		// value gives false.
		String ldapEnable = getOptionsPrecheck().getOption("ldap.enable")
				.getValue();
		if (StringUtils.equalsIgnoreCase("on", ldapEnable)) {
			result = true;
		}

		return result;
	}

	/**
	 * A result is added only when LDAP is configured and enabled, ldap.minimum_bind_level is
	 * exactly "sasl", and the ldap.security.level read from the system is not "0".
	 */
	private void validateLdapSealingAndSigning() throws CredentialBankException, TransitionOperationException {

		try {

			if (isLdapConfiguredOn7Mode() && isLdapEnabledOn7Mode()) {

				StringBuffer ldapSecurityLevel = new StringBuffer();

				// The security level is read from the storage system into the buffer, while the
				// bind level and SSL options come from getOptionsPrecheck.
				getOnTapGeneric7ModeOps().getOptionValue("ldap.security.level",
						ldapSecurityLevel, true, false);

				String ldapMinimumBindLevel = getOptionsPrecheck()
						.getOption("ldap.minimum_bind_level").getValue();

				// For example, bind level "sasl" with security level "2" adds an entry, while
				// "sasl" with "0", or any other bind level, adds nothing. An empty security-level
				// buffer is not "0", so with "sasl" it also adds an entry.
				if (StringUtils.equals(ldapMinimumBindLevel, "sasl")
						&& !StringUtils.equals(ldapSecurityLevel.toString(), "0")) {

					String ldapSslEnable = getOptionsPrecheck()
							.getOption("ldap.ssl.enable").getValue();

					// ldap.ssl.enable only picks which failure message is used. Here "on" must
					// match exactly, so any other value, including null, selects the SSL-disabled
					// variant.
					if (StringUtils.equals("on", ldapSslEnable)) {
						addResultEntry(
								nameServicesOperationalMessageMap.get("ldap.sealing.signing")
										.getResultEntry("failure.ssl.enabled")
										.withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
										.withMessageOptions(new Object[] { getvFilerHostName7Mode() }));
					} else {
						addResultEntry(
								nameServicesOperationalMessageMap.get("ldap.sealing.signing")
										.getResultEntry("failure.ssl.disabled")
										.withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
										.withMessageOptions(new Object[] { getvFilerHostName7Mode() }));
					}
				}
			}
		} catch (ZapiExecutionException e) {
			// A failed read of the security level is reported with the host name, error code and
			// message instead of propagating out of execute.
			addResultEntry(nameServicesOperationalMessageMap.get("ldap.sealing.signing")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(new Object[] { getvFilerHostName7Mode() }).withMessageOptions(new Object[] {
							getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage() }));
		}

	}

	/**
	 * Returns the key of the first configuration whose isActive is true, in the map's iteration
	 * order. It returns null when no configuration is active; its caller treats a blank result as
	 * no active domain.
	 */
	private String getActiveCmodeNisConfig(Map<String, NisDomainConfigInfo> cmodeNisInfo) {
		String result = null;
		for (String nisDomainConfig : cmodeNisInfo.keySet()) {
			NisDomainConfigInfo nisDomainConfigInfo = cmodeNisInfo.get(nisDomainConfig);
			if (nisDomainConfigInfo.isActive()) {
				result = nisDomainConfig;
				break;
			}
		}
		return result;
	}

	/*
	 * Validate NIS configuration
	 */
	private void validateNisConfiguration() throws CredentialBankException, TransitionOperationException,
			TransitionSessionException {

		// The three NIS options are read up front. A ZapiExecutionException from any of these
		// reads jumps to the outer catch and skips every later NIS check. The cluster fetch and
		// the group-update read have their own handlers.
		try {

			StringBuffer nis7modeEnable = new StringBuffer();

			getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nis.enable",
					nis7modeEnable);

			StringBuffer nisDomainName = new StringBuffer();

			getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nis.domainname",
					nisDomainName);
			String nisDmName = nisDomainName.toString();

			StringBuffer nisServers = new StringBuffer();

			getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nis.servers",
					nisServers);
			String nisSrvr = nisServers.toString();

			// Every NIS check below needs nis.enable to be exactly "on". Otherwise only the final
			// else-if can report, and only in the migration flow when a domain name is still set.
			if ("on".equals(nis7modeEnable.toString())) {

				// The group-update check runs only for precheck operations. A failure to read that
				// option is logged and does not stop the remaining NIS checks.
				if (isPrecheckOp()) {
					try {
						// ZAPI to verify the nis group update option value
						StringBuffer groupUpdateEnable = new StringBuffer();

						getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue(
								"nis.group_update.enable", groupUpdateEnable);

						// Add result entry if 'nis.group_update.enable' option is 'on' on 7-Mode storage
						// system
						if ("on".equals(groupUpdateEnable.toString())) {
							addNisResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.option.groupupdate")
									.getResultEntry("failure").withMessageOptions(
											new Object[] { getvFilerSystemName7Mode() }).withAffectedCommonResources(get7ModeVfilerARs()));
						}
					} catch (ZapiExecutionException e) {
						LOGGER.error("Exception while trying to retrieve the option 'nis.group_update.enable'", e);
					}
				}

				// Either the FQDN check or the broadcast check below can clear this flag. While it
				// is false, the cluster-side comparison later in this method is skipped.
				boolean hasValid7mNisConfiguration = true;

				// StringUtils.split drops empty tokens and does not trim, and the buffer's string
				// is never null. An empty nis.servers therefore yields an empty array and no loop
				// iterations.
				String[] nisServersNameList = StringUtils.split(nisSrvr, ",");
				List<String> fqdnServers = new ArrayList<>();

				for (String nisServer : nisServersNameList) {
					// An entry is collected only if it is not a valid IP address yet passes
					// validateHostname. IP addresses, and entries that fail both tests, are left
					// out.
					if (!CommonSconUtil.isValidIpAddress(nisServer) && ValidationUtils.validateHostname(nisServer)) {
						fqdnServers.add(nisServer);
					}
				}

				// Computed once and reused for two decisions: the FQDN gate below, and the choice
				// between getNisFqdn and getNisServers in the cluster comparison.
				boolean hnOrLaterClusteredDataOntap = isHNOrLaterClusteredDataOntap();

				// Host names in nis.servers are flagged only when cluster information is present
				// and the cluster is not HN or later. On HN or later they are instead compared
				// against the domain's FQDN list further down.
				if (CollectionUtils.isNotEmpty(fqdnServers) && isClusterInfoAdded() && (!hnOrLaterClusteredDataOntap)) {
					ArrayList<AffectedObject> affectedObjects = new ArrayList<>();
					// All collected names go into one affected object as a single comma-joined
					// string, for example "a.example.com,b.example.com".
					affectedObjects.add(new AffectedObject(EObjectType.FQDN, StringUtils.join(fqdnServers, ",")));
					hasValid7mNisConfiguration = false;
					addNisResultEntry(
							nameServicesOperationalMessageMap.get("nameservices.precheck.nis.generic")
							.getResultEntry("nis.server.contains.fqdn")
							.withAffectedCommonResources(Arrays.asList(get7ModeVfilerAR()
									.withAffectedObjects(affectedObjects))));
				}

				if ("*".equals(nisSrvr)) {
					hasValid7mNisConfiguration = false;
					addNisResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.option.nisservers")
							.getResultEntry(
									"failure.nisservers.broadcast")
							.withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
							.withMessageOptions(new Object[] { getvFilerSystemName7Mode() }).withAffectedCommonResources(get7ModeVfilerARs()));
				} else if (nisSrvr.contains("*")) {
					addNisResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.option.nisservers")
							.getResultEntry(
									"warning.nisservers.contain.asterisk")
							.withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
							.withMessageOptions(new Object[] { getvFilerSystemName7Mode() }).withAffectedCommonResources(get7ModeVfilerARs()));
				}

				// The cluster-side comparison needs all five conditions: the migration flow, a
				// 7-Mode setup that passed the checks above, a full precheck, cluster information,
				// and a vserver that is pre-existing or created.
				if (isMigrationFlow() && hasValid7mNisConfiguration && isFullPrecheck() && isClusterInfoAdded()
						&& SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
					// Failures fetching the vserver's NIS domain configurations are reported under
					// the cluster-side message key and never reach the outer 7-Mode handler.
					try {

						Map<String, NisDomainConfigInfo> nisDomainConfigMap = getOnTapNsCModeOps()
								.fetchNisDomainConfigMap();

						// Set when any 7-Mode server is absent from the matching cluster domain;
						// it decides both the mismatch entry and whether the success entry is
						// possible.
						boolean nis7mserverNotInCmode = false;

						// * Case 1 : If vserver was already configured with NIS*

						if (!(MapUtils.isEmpty(nisDomainConfigMap))) {

							// Get matching 7Mode NIS domain's configuration in Cmode
							NisDomainConfigInfo matchingNisDomainConfigInfo = nisDomainConfigMap.get(nisDmName);
							// Computed even when a matching domain exists, though only the branch
							// without a match uses it.
							String activeCmodeNisDomainName = getActiveCmodeNisConfig(nisDomainConfigMap);

							if (matchingNisDomainConfigInfo != null) {
								// case 1.1 -> * NIS Domain Config is already there for NIS Domain name and
								// NIS Servers are matching *
								// case 1.2 -> * NIS Domain Config is already there for NIS Domain name and
								// NIS Servers are mismatching *
								// case 1.3 -> * NIS Domain Config is already there for NIS Domain name and
								// active state is false *

								// case 1.1 & 1.2
								String[] nisServersList = StringUtils.split(nisSrvr,
										",");
								// A set collapses duplicate 7-Mode entries, so a list such as
								// "a,a,b" is compared as {a, b}.
								Set<String> nisServersSet7mode = new HashSet<>();

								for (String nisServer : nisServersList) {
									nisServersSet7mode.add(nisServer);
								}

								// Removing "*" keeps the wildcard out of both the comparison and
								// the suggested server list.
								nisServersSet7mode.remove("*");
								// Each 7-Mode server must appear in the cluster list for this
								// domain: the FQDN list on HN or later, the server list otherwise.
								// A server that is present continues the loop, while the first
								// missing one sets the flag and reaches the break. For example,
								// 7-Mode {a, b} against cluster [a] stops at b.
								for (String nis7mServer : nisServersSet7mode) {
									if (hnOrLaterClusteredDataOntap) {
										if (matchingNisDomainConfigInfo.getNisFqdn().contains(nis7mServer)) {
											continue;
										}
										nis7mserverNotInCmode = true;
									} else {
										if (matchingNisDomainConfigInfo.getNisServers().contains(nis7mServer)) {
											continue;
										}
										nis7mserverNotInCmode = true;
									}
									break; // Not more loop iteration required
								}

								// The suggested list is the union of the 7-Mode servers and the
								// cluster's current ones. For example, 7-Mode {a, b} with cluster
								// [a, c] gives a, b and c joined by commas in HashSet order, which
								// is not sorted.
								if (nis7mserverNotInCmode) {
									if (hnOrLaterClusteredDataOntap) {
										nisServersSet7mode.addAll(matchingNisDomainConfigInfo.getNisFqdn());
									} else {
										nisServersSet7mode.addAll(matchingNisDomainConfigInfo.getNisServers());
									}
									String newCmodeNisServerList = StringUtils
											.join(nisServersSet7mode, ",");
									addNisResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.nis.cmode.checks")
											.getResultEntry(
													"failure.nisserver.mismatch")
											.withDescriptionOptions(new Object[] { getVserverName() })
											.withMessageOptions(new Object[] { getVserverName(), nisDmName })
											.withCorrectiveActionOptions(new Object[] { nisDmName, getVserverName(),
													getVserverName(), nisDmName, newCmodeNisServerList }));
								}

								// case 1.3
								if (!matchingNisDomainConfigInfo.isActive()) {
									// This check is independent of the server comparison, so a
									// domain that is both mismatched and inactive gets both
									// entries.
									addNisResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.nis.cmode.checks")
											.getResultEntry("failure.nis.inactive")
											.withDescriptionOptions(new Object[] { getVserverName() })
											.withMessageOptions(new Object[] { getVserverName(),
													getStorageSystemName7Mode(), getVserverName() })
											.withCorrectiveActionOptions(new Object[] { nisDmName, getVserverName(),
													getVserverName(), nisDmName, getVserverName() }));
								}

								// case 1.4 -> * NIS Domain Config is already there for NIS Domain name and
								// active state is true also NIS Servers are maching *

								if (!nis7mserverNotInCmode && (matchingNisDomainConfigInfo.isActive())) {

									// Success needs no missing server and an active domain. Like
									// every NIS entry it goes through addNisResultEntry, so unless
									// its type is blocking it appears only for precheck
									// operations.
									addNisResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.nis.cmode.checks")
											.getResultEntry(
													"success.nis.already.configured")
											.withDescriptionOptions(new Object[] { getVserverName() })
											.withMessageOptions(new Object[] { getVserverName(), nisDmName,
													getHostName7Mode() }));

								}

							} else {
								// case 1.5 -> * NIS Domain Config is not there for NIS Domain name and active
								// state of some other NIS Domain Config is true *
								// case 1.6 -> * NIS Domain Config is not there for NIS Domain name and active
								// state of all NIS Domain Configs is false *

								if (StringUtils.isNotBlank(activeCmodeNisDomainName)) {
									// case 1.5
									addNisResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.nis.cmode.checks")
											.getResultEntry(
													"failure.nis.nonmatching.active")
											.withDescriptionOptions(new Object[] { getVserverName() })
											.withMessageOptions(new Object[] { getVserverName(),
													activeCmodeNisDomainName, getvFilerSystemName7Mode() })
											.withCorrectiveActionOptions(new Object[] { activeCmodeNisDomainName,
													getVserverName(), activeCmodeNisDomainName, getVserverName(),
													getVserverName(), nisDmName }));

								}
								// Case 1.6 -> NO Impact
							}
						}

						// * Case 2 : If vserver has not been configured with NIS*
						// Case 2 -> No Expected Impact
					} catch (ZapiExecutionException e2) {
						addNisResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.nis.generic")
								.getResultEntry(
										"zapi.execution.exception.cmode")
								.withMessageOptions(
										new Object[] { getVserverName(), e2.getErrorCode(), e2.getMessage() }));
					}

				}
			} else if (isMigrationFlow() && StringUtils.isNotBlank(nisDmName)) {

				// Reached in the migration flow when nis.enable is not "on" but nis.domainname is
				// non-blank.
				addNisResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.nis.generic")
						.getResultEntry(
								"inactive.nis.configuration")
						.withMessageOptions(new Object[] { getvFilerSystemName7Mode() }));

			}

		} catch (ZapiExecutionException e1) {

			// Covers failures reading the three NIS options or the FQDN, broadcast and
			// cluster-side checks that follow them. None of the other NIS checks run after such a
			// failure.
			addNisResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.nis.generic")
					.getResultEntry(
							"zapi.execution.exception.7mode")
					.withMessageOptions(new Object[] { getvFilerSystemName7Mode(), e1.getErrorCode(), e1.getMessage() })
							.withAffectedCommonResources(get7ModeVfilerARs()));

		}
	}

	/**
	 * Add the passed NIS result entry based on the type
	 *
	 * Blocking errors are always added, other entries only for precheck operations
	 */
	private void addNisResultEntry(ResultEntry resultEntry) throws TransitionOperationException {

		// Entries rejected by this filter are not added anywhere, so a non-blocking NIS finding
		// during a non-precheck operation leaves no trace.
		if(resultEntry.getResult().getType().equals(ResultEntry.Type.BLOCKING_ERROR)) {
			addResultEntry(resultEntry);
		} else if(isPrecheckOp()) {
			addResultEntry(resultEntry);
		}
	}
	
	/**
	 * Nothing is reported when LDAP is not configured. If it is configured but not enabled, one
	 * inactive-configuration entry is added and every other LDAP option check is skipped.
	 */
	private void validateLdapConfiguration()
			throws CredentialBankException, TransitionMessagesException, TransitionOperationException, TransitionSessionException, JobManagerException {

		if (isLdapConfiguredOn7Mode()) {
			if (isLdapEnabledOn7Mode()) {

				validateLdapConditionalOptions();

			} else {
				addResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.ldap.configuration")
						.getResultEntry("inactive.ldap.configuration")
						.withMessageOptions(new Object[] { getStorageSystemName7Mode() }));
			}
		}

	}

	/**
	 * The guard is the isLdapConfiguredOn7Mode test written as a negated both-blank check. When it
	 * passes, ldap.ssl.enable and ldap.passwd go through the generic validator before the
	 * name-mapping and multi-DN checks.
	 */
	private void validateLdapConditionalOptions()
			throws CredentialBankException, TransitionMessagesException, TransitionOperationException, TransitionSessionException, JobManagerException {

		List<String> ldapOptions = new ArrayList<>();
		ldapOptions.add("ldap.ssl.enable");
		ldapOptions.add("ldap.passwd");

		String aDdomain = getOptionsPrecheck().getOption("ldap.ADdomain").getValue();
		String servers = getOptionsPrecheck().getOption("ldap.servers").getValue();

		if (!(StringUtils.isBlank(aDdomain) && StringUtils.isBlank(servers))) {
			getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NAMESERVICES,
					ldapOptions);
			validateNameMappingOptions();
			validateLdapMultiDNoptions();
		}

	}

	/**
	 * Any non-blank ldap.usermap.base produces the name-mapping failure; the value itself is not
	 * inspected.
	 */
	private void validateNameMappingOptions() throws TransitionOperationException {

		String usermapBase = getOptionsPrecheck().getOption("ldap.usermap.base").getValue();

		if (StringUtils.isNotBlank(usermapBase)) {
			addResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.name.mapping")
					.getResultEntry("failure.namemapping.enabled")
					.withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
					.withAffectedCommonResources(get7ModeVfilerARs()));
		}
	}

	/**
	 * Checks ldap.base first, then each per-type base option. State from the first pass carries
	 * into the second: isBaseDnBlank and baseDomain decide which message the per-type check uses
	 * on clusters that are not SN2 or later. option and searchDomain are reassigned before each
	 * read, so the catch blocks name the option that failed.
	 */
	private void validateLdapMultiDNoptions() throws CredentialBankException, TransitionOperationException {
		// Validate LDAP base option
		boolean isBaseDnBlank = false;
		String baseDomain = null;
		String option = null;
		String searchDomain = null;
		try {
			// These are set before the read so that the catch block below reports ldap.base and
			// "base".
			option = "ldap.base";
			searchDomain = "base";

			StringBuffer optionValue = new StringBuffer();

			getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("ldap.base", optionValue);

			List<LdapDomainInfo> multiDnInfo = NameServicesUtils.getLdapDomainInfo(optionValue.toString());

			// A blank ldap.base affects only the per-type checks on clusters that are not SN2 or
			// later. There it selects the message that names the per-type option's own first DN.
			if (CollectionUtils.isEmpty(multiDnInfo)) {
				isBaseDnBlank = true;
			} else {

				String firstDomain = multiDnInfo.get(0).getDomainName();
				// If cluster information is available, then check the content of LDAP base
				// option
				if (isFullPrecheck() && isClusterInfoAdded()) {

					// On an SN2-or-later cluster, several DNs are accepted only if they all share
					// one search scope. Otherwise the cluster takes one base DN, and extra DNs are
					// flagged.
					boolean isClusterSN2orLaterRelease = StorageSystemVersionUtils
							.isClusterSN2orLaterRelease(getClusterInfo().getVersion());

					if (isClusterSN2orLaterRelease) {
						if (!NameServicesUtils.isSameScopeApplicableForAllDNs(multiDnInfo)) {
							addResultEntry(
									nameServicesOperationalMessageMap.get("nameservices.ldap.multidn.search")
											.getResultEntry(
													"failure.sn_2.different.scope")
											.withDescriptionOptions(
													new Object[] { searchDomain, option, getvFilerSystemName7Mode() })
											.withMessageOptions(new Object[] { option, searchDomain, searchDomain,
													searchDomain, getVserverName() })
											.withCorrectiveActionOptions(new Object[] { searchDomain, searchDomain,
													searchDomain, NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()) })
											.withAptSummaryMessageOptions(
													new Object[] { option, searchDomain, searchDomain })
											.withAffectedCommonResources(get7ModeVfilerARs()));

						}
					} else {
						// Kept so that the per-type messages can name the base that applies. It
						// stays null on SN2 or later, where those messages do not use it.
						baseDomain = firstDomain;
						// For example, ldap.base holding two DNs reports a failure whose message
						// names the first DN, firstDomain, together with the vserver.
						if (multiDnInfo.size() > 1) {
							addResultEntry(nameServicesOperationalMessageMap
									.get("nameservices.ldap.multidn.search")
									.getResultEntry(
											"failure.single.base.dn.apply")
									.withDescriptionOptions(
											new Object[] { searchDomain, option, getvFilerSystemName7Mode() })
									.withMessageOptions(new Object[] {firstDomain, getVserverName() })
									.withCorrectiveActionOptions(new Object[] {NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()) })
									.withAffectedCommonResources(get7ModeVfilerARs()));

						}
					}
				} else {
					// Without a full precheck and cluster information, the only check is whether
					// more than one DN is set.
					if (multiDnInfo.size() > 1) {
						addResultEntry(nameServicesOperationalMessageMap
								.get("nameservices.ldap.multidn.search")
								.getResultEntry(
										"failure.7mode")
								.withDescriptionOptions(
										new Object[] { searchDomain, option, getvFilerHostName7Mode() })
								.withMessageOptions(new Object[] { option, searchDomain, searchDomain }));
					}
				}
			}
		} catch (ZapiExecutionException e) {
			// A failed read of ldap.base leaves isBaseDnBlank false and baseDomain null, and the
			// per-type loop below still runs.
			addResultEntry(nameServicesOperationalMessageMap.get("nameservices.ldap.multidn.search")
					.getResultEntry(
							"zapi.execution.exception")
					.withDescriptionOptions(new Object[] { searchDomain, option, getvFilerSystemName7Mode() })
					.withMessageOptions(new Object[] { searchDomain, option, getvFilerSystemName7Mode(),
							e.getErrorCode(), e.getMessage() })
					.withAffectedCommonResources(get7ModeVfilerARs()));
		}

		// Maps each per-type base option to the search-domain word used in its messages. HashMap
		// iteration order is unspecified, so the order of the resulting entries may vary.
		Map<String, String> multiDnOptions = new HashMap<String, String>();
		multiDnOptions.put("ldap.base.passwd", "user");
		multiDnOptions.put("ldap.base.group", "group");
		multiDnOptions.put("ldap.base.netgroup", "netgroup");

		for (Map.Entry<String, String> ldapOptionEntry : multiDnOptions.entrySet()) {
			option = ldapOptionEntry.getKey();
			searchDomain = ldapOptionEntry.getValue();

			StringBuffer optionValue = new StringBuffer();

			// Each option has its own try, so a failed read reports one error entry and the loop
			// moves on to the next option.
			try {
				getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue(option, optionValue);

				List<LdapDomainInfo> multiDnInfo = NameServicesUtils.getLdapDomainInfo(optionValue.toString());

				// An empty per-type option raises nothing. The rest follows the ldap.base logic,
				// except that the pre-SN2 branch below also depends on ldap.base.
				if (CollectionUtils.isNotEmpty(multiDnInfo)) {
					// If cluster information is available, then check the content of LDAP passwd,
					// group and netgroup base options
					if (isFullPrecheck() && isClusterInfoAdded()) {

						boolean isClusterSN2orLaterRelease = StorageSystemVersionUtils
								.isClusterSN2orLaterRelease(getClusterInfo().getVersion());

						if (isClusterSN2orLaterRelease) {

							if (!NameServicesUtils.isSameScopeApplicableForAllDNs(multiDnInfo)) {
								addResultEntry(nameServicesOperationalMessageMap
										.get("nameservices.ldap.multidn.search")
										.getResultEntry(
												"failure.sn_2.different.scope")
										.withDescriptionOptions(
												new Object[] { searchDomain, option, getvFilerSystemName7Mode() })
										.withMessageOptions(new Object[] { option, searchDomain, searchDomain,
												searchDomain, getVserverName() })
										.withCorrectiveActionOptions(new Object[] { searchDomain, searchDomain,
												searchDomain, NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()) })
										.withAptSummaryMessageOptions(
												new Object[] { option, searchDomain, searchDomain })
										.withAffectedCommonResources(get7ModeVfilerARs()));

							}

						} else {
							// On a cluster that is not SN2 or later, several DNs are flagged
							// according to ldap.base. If ldap.base has a DN, the message names
							// baseDomain; if it is blank, the message names this option's first
							// DN. A single DN raises nothing.
							if (!isBaseDnBlank && multiDnInfo.size() > 1) {
								addResultEntry(nameServicesOperationalMessageMap
										.get("nameservices.ldap.multidn.search")
										.getResultEntry(
												"failure.default.ldap.base.apply")
										.withDescriptionOptions(
												new Object[] { searchDomain, option, getvFilerSystemName7Mode() })
										.withMessageOptions(new Object[] { option, searchDomain, searchDomain,
												baseDomain, searchDomain, getVserverName() })
										.withCorrectiveActionOptions(new Object[] { searchDomain, searchDomain,
												searchDomain, NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()) })
										.withAptSummaryMessageOptions(
												new Object[] { option, searchDomain, searchDomain })
										.withAffectedCommonResources(get7ModeVfilerARs()));
							} else if (isBaseDnBlank && multiDnInfo.size() > 1) {
								addResultEntry(nameServicesOperationalMessageMap
										.get("nameservices.ldap.multidn.search")
										.getResultEntry(
												"failure.single.dn.apply")
										.withDescriptionOptions(
												new Object[] { searchDomain, option, getvFilerSystemName7Mode() })
										.withMessageOptions(new Object[] { option, searchDomain, searchDomain,
												multiDnInfo.get(0).getDomainName(), searchDomain, getVserverName() })
										.withCorrectiveActionOptions(new Object[] { searchDomain, searchDomain,
												searchDomain, NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()) })
										.withAptSummaryMessageOptions(
												new Object[] { option, searchDomain, searchDomain })
										.withAffectedCommonResources(get7ModeVfilerARs()));
							}
						}
					} else {
						// Without a full precheck and cluster information, more than one DN gets
						// the 7-Mode-only failure, as for ldap.base.
						if (multiDnInfo.size() > 1) {
							addResultEntry(nameServicesOperationalMessageMap
									.get("nameservices.ldap.multidn.search")
									.getResultEntry(
											"failure.7mode")
									.withDescriptionOptions(
											new Object[] { searchDomain, option, getvFilerSystemName7Mode() })
									.withMessageOptions(new Object[] { option, searchDomain, searchDomain }));
						}
					}

				}
			} catch (ZapiExecutionException e) {
				addResultEntry(nameServicesOperationalMessageMap.get("nameservices.ldap.multidn.search")
						.getResultEntry(
								"zapi.execution.exception")
						.withDescriptionOptions(new Object[] { searchDomain, option, getvFilerSystemName7Mode() })
						.withMessageOptions(new Object[] { searchDomain, option, getvFilerSystemName7Mode(),
								e.getErrorCode(), e.getMessage() })
						.withAffectedCommonResources(get7ModeVfilerARs()));
			}

		}
	}

	/**
	 * Search domains come from two sources: dns.domainname and the domain entries parsed from
	 * resolv.conf. If either has a value, the DNS cache and update options are validated. If both
	 * are empty, an entry is added only in the migration flow with dns.enable exactly "on".
	 */
	private void validate7ModeSearchDomains()
			throws TransitionOperationException, CredentialBankException, TransitionMessagesException, TransitionSessionException, JobManagerException {
		try {

			StringBuffer dnsEnable = new StringBuffer();

			getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("dns.enable",
					dnsEnable);

			StringBuffer dnsDomainName = new StringBuffer();

			getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("dns.domainname",
					dnsDomainName);

			List<String> searchDomains = new ArrayList<>();
			try {
				IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_RESOLV_CONF,
						getOnTapGeneric7ModeOps(), getVfiler());
				// A null parser leaves the list empty, which is treated the same as a file with no
				// domain entries.
				if (fileParser != null) {
					ResolverConfigurationFileData fileData = (ResolverConfigurationFileData) fileParser.getConfigData();
					searchDomains.addAll(fileData.getDomains());
				}
			} catch (FileNotFoundException e) {
				// A missing resolv.conf is logged at debug level and counts as having no search
				// domains; it is not reported.
				LOGGER.debug("Could not find file " + ConfigFileType.ETC_RESOLV_CONF.getFilePath());
			}

			// StringUtils.isEmpty is used here, so a domain name made only of spaces counts as set
			// and leads to option validation.
			if (StringUtils.isEmpty(dnsDomainName.toString()) && CollectionUtils.isEmpty(searchDomains)) {
				if (isMigrationFlow() && StringUtils.equals("on", dnsEnable.toString())) {
					addResultEntry(nameServicesOperationalMessageMap.get("precheck.dns.domains")
							.getResultEntry("dns.domains.not.set")
							.withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
							.withMessageOptions(new Object[] { getvFilerHostName7Mode() }));
				}
			} else {
				validateDNSConditionalOptions();
			}

		} catch (IOException e) {
			// Covers read or parse failures of resolv.conf other than a missing file, because
			// FileNotFoundException is caught inside first.
			addResultEntry(nameServicesOperationalMessageMap.get("precheck.dns.domains")
					.getResultEntry("io.exception")
					.withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
					.withMessageOptions(new Object[] { getvFilerSystemName7Mode(), e.getMessage() })
					.withAffectedCommonResources(get7ModeVfilerARs()));
		} catch (ZapiExecutionException e) {
			addResultEntry(nameServicesOperationalMessageMap.get("precheck.dns.domains")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
					.withMessageOptions(new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
					.withAffectedCommonResources(get7ModeVfilerARs()));
		}

	}

	/**
	 * Restricts the generic name-services validator to the DNS cache and update options.
	 */
	private void validateDNSConditionalOptions()
			throws CredentialBankException, TransitionMessagesException, TransitionOperationException, TransitionSessionException, JobManagerException {

		List<String> dnsOptions = new ArrayList<>();
		dnsOptions.add("dns.cache.enable");
		dnsOptions.add("dns.update.enable");

		getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NAMESERVICES, dnsOptions);

	}

	/**
	 * Parses the given file from the vFiler and passes the parser to a file-operations object from
	 * the factory. That object's preCheck receives this handler and the 7-Mode-only flag.
	 */
	private void preCheckFileEntries(ConfigFileType fileType)
			throws TransitionSessionException, CredentialBankException, TransitionOperationException {
		try {
			try {
				IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(fileType,
						getOnTapGeneric7ModeOps(), getFilerInfo().getVFilerName());

				IConfigFileOperations fileOperations = ConfigFileOperationsFactory.getFileOperationsInstance(fileParser);
				fileOperations.preCheck(this, isSevenModeOnlyPrecheck());
			} catch (ZapiExecutionException e) {
				addResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.error")
						.getResultEntry("zapi.execution.exception")
						.withDescriptionOptions(new Object[] { fileType.getFilePath(), getvFilerSystemName7Mode() })
						.withMessageOptions(
								new Object[] { fileType.getFilePath(), e.getErrorCode(), e.getMessage() })
						.withAffectedCommonResources(get7ModeVfilerARs()));
			} catch (FileNotFoundException e) {
				// A file missing from the vFiler is logged at info level only; no result entry is
				// added.
				LOGGER.info("File " + fileType.getFilePath() + " does not exist on the 7-Mode storage system "
						+ getvFilerSystemName7Mode());
			}
		} catch (Exception e) {
			// Catches any other exception, including runtime ones from the factories or preCheck.
			// The failure is reported for this file alone, and execute goes on to the next check.
			addResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.error")
					.getResultEntry("exception")
					.withDescriptionOptions(new Object[] { fileType.getFilePath(), getvFilerSystemName7Mode() })
					.withMessageOptions(new Object[] { fileType.getFilePath(), e.getMessage() })
					.withAffectedCommonResources(get7ModeVfilerARs()));
		}
	}

	/**
	 * Only FS-or-later clusters get the size check. A file above 5242880 bytes (5 × 1024 × 1024)
	 * is reported as too large, and the content check is skipped. A size at or below the limit, or
	 * a missing size, runs the content check. Older releases go straight to the content check.
	 */
	private void precheckNetGroups() throws CredentialBankException, TransitionOperationException {
		try {
			if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {

				FileInfo fileInfo = getOnTapGeneric7ModeOps()
						.getFileInfo(ConfigFileType.ETC_NETGROUP.getFilePath(), getVfiler());
				if (fileInfo != null) {
					Long fileSizeinByte = fileInfo.getFileSize();
					// 5 MB limit for the netgroup file
					if (fileSizeinByte != null
							&& fileSizeinByte > 5242880L) {
						// The byte count is turned into a readable size string for the message;
						// for example, 6000000 bytes is above the limit and gets reported.
						String fileSize = new SimpleDataConverter(new BigInteger(fileSizeinByte.toString()))
								.convertToPrintableFormat();

						addResultEntry(nameServicesOperationalMessageMap.get("precheck.netgroups")
								.getResultEntry("more.than.five.mb")
								.withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
								.withMessageOptions(new Object[] { getvFilerSystemName7Mode(), fileSize })
								.withAffectedCommonResources(get7ModeVfilerARs()));

					} else {
						genericNetGroupWarning();
					}
				} else {
					// A null FileInfo counts as no netgroup file. It is logged at debug level, and
					// nothing is reported or read.
					LOGGER.debug(
							String.format("The netgroup file is not there for vFiler %s in controller %s", getVfiler(),
									getHostName7Mode()));
				}

			} else {
				genericNetGroupWarning();
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(nameServicesOperationalMessageMap.get("precheck.netgroups")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
					.withMessageOptions(new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
					.withAffectedCommonResources(get7ModeVfilerARs()));
		} catch (IOException e) {
			// An IOException reuses the ZAPI message key with 0 in the error-code slot, since
			// IOException has no error code.
			addResultEntry(nameServicesOperationalMessageMap.get("precheck.netgroups")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
					.withMessageOptions(new Object[] { getvFilerSystemName7Mode(), 0, e.getMessage() })
					.withAffectedCommonResources(get7ModeVfilerARs()));
		}
	}

	/**
	 * Reads the whole netgroup file, and its exceptions are handled by precheckNetGroups. Blank
	 * content, or content without entries, is only logged. Otherwise the failure is added in the
	 * assessment flow, or in other flows when the vserver is pre-existing or created; in every
	 * other case nothing is added.
	 */
	private void genericNetGroupWarning()
			throws CredentialBankException, ZapiExecutionException, TransitionOperationException, IOException {
		String fileOutput = getOnTapGeneric7ModeOps()
				.readFileContents(ConfigFileType.ETC_NETGROUP.getFilePath(), getVfiler());
		if (StringUtils.isBlank(fileOutput) || !CommonUtils.areEntriesAvailable(fileOutput)) {
			LOGGER.info("Netgroups are not configured on the 7-Mode storage system '" + getvFilerSystemName7Mode()
					+ "'");
		} else if (isAssessmentFlow() || SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
			addResultEntry(nameServicesOperationalMessageMap.get("precheck.netgroups")
					.getResultEntry("failure")
					.withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
					.withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
					.withAffectedCommonResources(get7ModeVfilerARs()));
		}
	}

}
