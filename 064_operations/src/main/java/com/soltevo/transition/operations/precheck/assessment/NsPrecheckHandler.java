/*
 * Runs the name-service part of a transition precheck against a 7-Mode vFiler and, when cluster
 * details are available, against the target vserver. execute picks between a pre-cutover path that
 * only re-checks NIS and a full path that sets the job step and validates NAMESERVICES options.
 * The full path then checks, in order: NIS, DNS search domains, LDAP options, the resolv.conf,
 * hosts and nsswitch.conf files, and netgroups. Each check reads 7-Mode options or files through
 * getOnTapGeneric7ModeOps, fills a message template looked up by key in the NAMESERVICES message
 * map, and records it as a result entry. Most ZAPI read errors become result entries instead of
 * being thrown. NIS results pass through addNisResultEntry, which drops non-blocking entries
 * outside a precheck operation.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.ontap.api.nis.NisDomainConfigInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.StorageSystemVersionUtils;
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
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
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
 * Class to handle the precheck for Name services related configuration, e.g. LDAP, NIS, DNS, etc.
 * 
 */
public class NsPrecheckHandler extends AbstractPrecheckOp {

    private static final Logger LOGGER = LoggerFactory.getLogger(NsPrecheckHandler.class);
    /**
     * Message templates parsed from the NAMESERVICES precheck JSON, keyed by strings such as
     * "precheck.netgroups". Each OperationalMessageInfo yields a ResultEntry variant through
     * getResultEntry("..."). A get on a key the file lacks returns null, and the chained
     * getResultEntry call would then throw NullPointerException. So every key used below must
     * exist in that file.
     */
    private transient Map<String, OperationalMessageInfo> nameServicesOperationalMessageMap = AssessmentJsonMessagesWrapper
            .parsePrecheckFile(JsonMessagesFileTypes.NAMESERVICES).getOperationalMessageObject();

    /**
     * Instantiates a new ns pre check handler.
     * 
     * @param operationsInfoCache
     *            the operations info cache
     * @param optionsObject
     *            the options object
     * @param precheckType
     *            the precheck type
     * @param operation
     *            the operation
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     */
    public NsPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            PrecheckType precheckType, TransitionOperation operation) throws TransitionSessionException,
                    TransitionOperationException, CredentialBankException, TransitionMessagesException {
        // All session, job, vFiler and cluster accessors used later come from state the superclass
        // sets up here. The message map field initialiser runs only after this super call returns,
        // so the superclass constructor cannot see that map.
        super(operationsInfoCache, optionsObject, precheckType, operation);
    }

    /**
     * Perform precheck for Name services related configuration.
     * 
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws CredentialBankException
     * @throws JobManagerException
     * @throws TransitionMessagesException
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        // The pre-cutover path skips the job step, option validation and every file, DNS, LDAP and
        // netgroup check, and only re-runs NIS validation. Whenever isPrecheckOp() is false,
        // addNisResultEntry keeps only blocking errors from that run.
        if (isPrecutoverOp()) {
            validateNisConfiguration();
        } else {
            // The step is set before any check runs, so the entries produced below are attributed
            // to the name-service phase of the job.
            getJob().setCurrentStep(OperationStep.PRECHECKS_NS);
            // This validates the whole NAMESERVICES option set first. The LDAP and DNS helpers
            // later re-validate only their conditional options, passing an explicit list.
            getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NAMESERVICES);
            // Verify that there is no inconsistency in the Nis configuration before migration starts
            validateNisConfiguration();
            // This runs DNS search-domain checks and then LDAP checks. Each catches its own read
            // errors, so a failure in DNS does not stop the LDAP checks.
            preCheckOptions();

            // resolv.conf is checked in every full precheck. The hosts file below is checked only
            // in the migration flow. nsswitch.conf is checked in every full precheck.
            preCheckFileEntries(ConfigFileType.ETC_RESOLV_CONF);

            if (isMigrationFlow()) {
                // The hosts file is parsed and checked only when isMigrationFlow() is true.
                preCheckFileEntries(ConfigFileType.ETC_HOSTS);
            }

            // nsswitch.conf is checked last of the three files, whatever the flow.
            preCheckFileEntries(ConfigFileType.ETC_NSSWITCH_CONF);

            // The session property named by IGNORE_NETGROUPS_TRANSITION decides whether netgroup
            // checks run at all. When it is set, only an info line is logged and no netgroup entry
            // is produced.
            if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NETGROUPS_TRANSITION.getPropertyName())) {
                LOGGER.info("Netgroups configuration prechecks are ignored as the session property is set to ignore");
            } else {
                // Netgroup checks read /etc/netgroup from the vFiler and may add a failure or
                // error entry.
                genericNetGroupWarning();
            }
        }
    }

    /**
     * Pre check options.
     * 
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws CredentialBankException
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws TransitionMessagesException
     *             the transition messages exception
     */
    private void preCheckOptions() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException, TransitionMessagesException {
        // DNS is validated before LDAP, so DNS entries come first in the result list. Neither
        // result affects whether the other check runs.
        validate7ModeSearchDomains();
        validateLdapConditionalOptions();
    }

    /**
     * The method iterates through all the Domain configurations on the cluster and returns the domain name of the config
     * that is enabled.
     * 
     * @param cmodeNisInfo
     * @return
     */
    private String getActiveCmodeNisConfig(Map<String, NisDomainConfigInfo> cmodeNisInfo) {
        // The result starts as null, so an empty map or one with no active configuration yields
        // null. Callers treat that as "nothing active" through StringUtils.isNotBlank.
        String result = null;
        // The loop stops at the first active configuration in the supplied map's iteration order.
        // If several are active, which one is returned depends on that order, not on this code.
        for (String nisDomainConfig : cmodeNisInfo.keySet()) {
            if (cmodeNisInfo.get(nisDomainConfig).isActive()) {
                // The key, not a field of the value, is returned. In the caller the key is the NIS
                // domain name, since the map is also looked up by the 7-Mode domain name.
                result = nisDomainConfig;
                break;
            }
        }
        // For example, {"a.dom": inactive, "b.dom": active} returns "b.dom".
        return result;
    }

    /**
     * The method validates all the NIS configurations that have to be in place for a successful transisiton of the NIS
     * service.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     */

    private void validateNisConfiguration() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException {
        // The outer try covers the three option reads below. If any of them throws
        // ZapiExecutionException, the method records a "zapi.execution.exception.7mode" entry and
        // skips every later NIS check.
        try {
            // getVFilerOnlyOptionValue writes the option value into the buffer it is given. The
            // value is then compared as a string.
            StringBuffer nis7modeEnable = new StringBuffer();
            // nis.enable decides the main branch below. Domain and servers are read first so both
            // branches can use them.
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nis.enable", nis7modeEnable);

            StringBuffer nisDomainName = new StringBuffer();
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nis.domainname", nisDomainName);
            // nisDmName is the key used to find the matching cluster NIS domain configuration. In
            // the disabled branch, a non-blank value means NIS is configured but inactive.
            String nisDmName = nisDomainName.toString();

            StringBuffer nisServers = new StringBuffer();
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nis.servers", nisServers);
            // nisSrvr is the raw comma-separated server list. It is tested for "*" before being
            // split for comparison with the cluster.
            String nisSrvr = nisServers.toString();

            // Only the exact value "on" enables the checks below. Any other value, including an
            // empty one, falls through to the inactive-configuration check.
            if ("on".equals(nis7modeEnable.toString())) {
                // Group-update checks run only in a precheck operation. The server checks after
                // them run in every operation.
                if (isPrecheckOp()) {
                    // This inner try isolates the group-update reads. If they fail, only a log
                    // line is written, and the server checks and cluster comparison still run.
                    try {
                        StringBuffer groupUpdateEnable = new StringBuffer();
                        // This option is read only when NIS is enabled, so disabled NIS never
                        // costs this extra ZAPI call.
                        getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nis.group_update.enable", groupUpdateEnable);

                        // Group update being on is reported as a failure. The schedule is then
                        // inspected only in that case.
                        if ("on".equals(groupUpdateEnable.toString())) {
                            // Precheck - fail if group_update_enable = on
                            addNisResultEntry(nameServicesOperationalMessageMap
                                    .get("nameservices.precheck.option.groupupdate")
                                    .getResultEntry("failure")
                                    .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));

                            // A separate try lets a failed schedule read leave the group-update
                            // failure entry in place and continue.
                            try {
                                StringBuffer groupUpdateSchedule = new StringBuffer();
                                getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nis.group_update_schedule",
                                        groupUpdateSchedule);

                                // An empty value and "off" both count as no schedule. Any other
                                // value adds a second failure entry on top of the group-update
                                // one.
                                if (!"".equals(groupUpdateSchedule.toString())
                                        && !"off".equals(groupUpdateSchedule.toString())) {
                                    // Precheck - fail if group_update_schedule is activated in the 7mode
                                    addNisResultEntry(nameServicesOperationalMessageMap
                                            .get("nameservices.precheck.option.groupupdateschedule")
                                            .getResultEntry("failure")
                                            .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                                            .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
                                }
                            } catch (ZapiExecutionException e) {
                                // the schedule option could not be read from the 7-Mode system
                                LOGGER.error("Exception while trying to retrieve the option 'nis.group_update_schedule'",
                                        e);
                            }
                        }
                    } catch (ZapiExecutionException e) {
                        // the nis.group_update.enable option could not be read from the 7-Mode system
                        LOGGER.error("Exception while trying to retrieve the option 'nis.group_update.enable'", e);
                    }
                }

                // This flag is cleared only when nis.servers is exactly "*". That clearing is the
                // only thing that suppresses the cluster comparison below.
                boolean hasValid7mNisConfiguration = true;
                // precheck for multiple nis servers and * in nis.servers.
                if ("*".equals(nisSrvr)) {
                    // A list that is just "*" means broadcast. It is reported as a failure whose
                    // corrective action points to the NFS management guide for the cluster version
                    // held in the session cache.
                    hasValid7mNisConfiguration = false;
                    addNisResultEntry(nameServicesOperationalMessageMap
                            .get("nameservices.precheck.option.nisservers")
                            .getResultEntry("failure.nisservers.broadcast")
                            .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                            .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                            .withCorrectiveActionOptions(
                                    new Object[] { NfsUtils.getManagementGuideNFS(getSessionInfoCache()
                                            .getClusterModeVersion()) })
                            .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
                } else if (nisSrvr.contains("*")) {
                    // A "*" mixed with named servers, such as "s1,*", is only a warning.
                    // hasValid7mNisConfiguration stays true, and the "*" is later dropped before
                    // servers are compared with the cluster.
                    addNisResultEntry(nameServicesOperationalMessageMap
                            .get("nameservices.precheck.option.nisservers")
                            .getResultEntry("warning.nisservers.contain.asterisk")
                            .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                            .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                            .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
                }

                // The cluster comparison needs all five conditions: migration flow, a
                // non-broadcast server list, a full precheck, cluster info, and a pre-existing or
                // created vserver. If any fails, only the 7-Mode-side entries above are produced.
                if (isMigrationFlow() && hasValid7mNisConfiguration && isFullPrecheck() && isClusterInfoAdded()
                        && SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
                    // If the vserver is pre-created, check to see if the vserver has a domain configuration matching
                    // the 7-mode configuration.

                    try {
                        // The cluster configurations come keyed by NIS domain name. A read failure
                        // here is caught below and reported as "zapi.execution.exception.cmode",
                        // naming the vserver.
                        Map<String, NisDomainConfigInfo> nisDomainConfigMap = getOnTapNsCModeOps()
                                .fetchNisDomainConfigMap();
                        // This flag records whether at least one 7-Mode server is absent from the
                        // matching cluster configuration. It later decides between the mismatch
                        // entry and the success entry.
                        boolean nis7mserverNotInCmode = false;
                        // MapUtils.isEmpty is true for null as well as an empty map. In either
                        // case the cluster has no NIS domains, and no cluster entry is added at
                        // all, not even success.
                        if (!MapUtils.isEmpty(nisDomainConfigMap)) {
                            // If the cluster has pre-configured domain configurations, see if there is any
                            // configuration that matches the 7-mode configuration.
                            NisDomainConfigInfo matchingNisDomainConfigInfo = nisDomainConfigMap.get(nisDmName);
                            // The active domain is computed up front but used only when no
                            // configuration matches the 7-Mode domain name.
                            String activeCmodeNisDomainName = getActiveCmodeNisConfig(nisDomainConfigMap);

                            // Three outcomes follow. A match by exact domain name gets the server
                            // and activity checks. With no match but another domain active, a
                            // "failure.nis.nonmatching.active" entry names that domain. With no
                            // match and nothing active, no entry is added.
                            if (matchingNisDomainConfigInfo != null) {
                                // if the domain configuration that matches the 7-mode domain is found, then
                                // verify if all of the 7-mode settings are present in this configuration. If not,
                                // display all the necessary config commands for manual setup.

                                // split the server names from the 7mode configuration and add it to a Set.
                                String[] nisServersList = StringUtils.split(nisSrvr, ",");
                                // StringUtils.split drops empty tokens but does not trim spaces.
                                // "s1,,s2,s1" yields the set {s1, s2}, while "s1, s2" yields {s1,
                                // " s2"}, and " s2" would not match a cluster server "s2".
                                Set<String> nisServersSet7mode = new HashSet<String>();
                                for (String nisServer : nisServersList) {
                                    // The set removes duplicate 7-Mode entries, so each server is
                                    // tested against the cluster only once.
                                    nisServersSet7mode.add(nisServer);
                                }
                                // Remove asterisk from the server set.
                                nisServersSet7mode.remove("*");
                                // Verify if all servers exist in cMode nis server configuration
                                for (String nis7mServer : nisServersSet7mode) {
                                    // The membership test uses the collection returned by
                                    // getNisServers, so names must match exactly.
                                    if (!matchingNisDomainConfigInfo.getNisServers().contains(nis7mServer)) {
                                        // 7mserver not there in cmode config. Break.
                                        nis7mserverNotInCmode = true;
                                        // One missing server is enough to produce the mismatch
                                        // entry, so the loop stops early.
                                        break;
                                    }
                                }
                                // The same set is reused for the union. Every 7-Mode server and
                                // every cluster server appears once in the suggested list.
                                if (nis7mserverNotInCmode) {
                                    // Treat all the 7m servers and all the cm servers as one set.
                                    nisServersSet7mode.addAll(matchingNisDomainConfigInfo.getNisServers());
                                    // For example, 7-Mode {a, b} and cluster [b, c] give "a,b,c",
                                    // in whatever order the HashSet yields. That list fills the
                                    // corrective-action placeholders.
                                    String newCmodeNisServerList = StringUtils.join(nisServersSet7mode, ",");
                                    // the NIS domain config is present on the cluster and the domains match.
                                    // But the 7mode servers are not part of the cluster config.
                                    addNisResultEntry(nameServicesOperationalMessageMap
                                            .get("nameservices.precheck.nis.cmode.checks")
                                            .getResultEntry("failure.nisserver.mismatch")
                                            .withDescriptionOptions(new Object[] { getVserverName() })
                                            .withMessageOptions(new Object[] { getVserverName(), nisDmName })
                                            .withCorrectiveActionOptions(
                                                    new Object[] { nisDmName, getVserverName(), getVserverName(),
                                                            nisDmName, newCmodeNisServerList }));
                                }
                                // Being inactive is checked independently of the server mismatch,
                                // so both failures can appear for the same domain.
                                if (!matchingNisDomainConfigInfo.isActive()) {
                                    // the NIS configuration present on the cluster is not active. Provide
                                    // the set of steps to migrate and activate the config.
                                    addNisResultEntry(nameServicesOperationalMessageMap
                                            .get("nameservices.precheck.nis.cmode.checks")
                                            .getResultEntry("failure.nis.inactive")
                                            .withDescriptionOptions(new Object[] { getVserverName() })
                                            .withMessageOptions(
                                                    new Object[] { getVserverName(), getStorageSystemName7Mode(),
                                                            getVserverName() })
                                            .withCorrectiveActionOptions(
                                                    new Object[] { nisDmName, getVserverName(), getVserverName(),
                                                            nisDmName, getVserverName() }));
                                }
                                // Success is reported only when no server is missing and the
                                // matching configuration is active. Either failure above excludes
                                // it.
                                if (!nis7mserverNotInCmode && matchingNisDomainConfigInfo.isActive()) {
                                    // Everything is aligned. Positive message.
                                    addNisResultEntry(nameServicesOperationalMessageMap
                                            .get("nameservices.precheck.nis.cmode.checks")
                                            .getResultEntry("success.nis.already.configured")
                                            .withDescriptionOptions(new Object[] { getVserverName() })
                                            .withMessageOptions(
                                                    new Object[] { getVserverName(), nisDmName, getHostName7Mode() }));
                                }
                            } else if (StringUtils.isNotBlank(activeCmodeNisDomainName)) {
                                // There is some other NIS domain which is active on the cluster.
                                addNisResultEntry(nameServicesOperationalMessageMap
                                        .get("nameservices.precheck.nis.cmode.checks")
                                        .getResultEntry("failure.nis.nonmatching.active")
                                        .withDescriptionOptions(new Object[] { getVserverName() })
                                        .withMessageOptions(
                                                new Object[] { getVserverName(), activeCmodeNisDomainName,
                                                        getvFilerSystemName7Mode() })
                                        .withCorrectiveActionOptions(
                                                new Object[] { activeCmodeNisDomainName, getVserverName(),
                                                        activeCmodeNisDomainName, getVserverName(), getVserverName(),
                                                        nisDmName }));
                            }
                        }
                    } catch (ZapiExecutionException e) {
                        // Fetching error details for NIS domain configuration based on Vserver.
                        addNisResultEntry(nameServicesOperationalMessageMap
                                .get("nameservices.precheck.nis.generic")
                                .getResultEntry("zapi.execution.exception.cmode")
                                .withMessageOptions(
                                        new Object[] { getVserverName(), e.getErrorCode(), e.getMessage() }));
                    }
                }
            } else if (isMigrationFlow() && StringUtils.isNotBlank(nisDmName)) {
                // Configuration exists but the service is not active.
                addNisResultEntry(nameServicesOperationalMessageMap
                        .get("nameservices.precheck.nis.generic")
                        .getResultEntry("inactive.nis.configuration")
                        .withMessageOptions(new Object[] { getvFilerSystemName7Mode() }));
            }
        } catch (ZapiExecutionException e) {
            // Fetching error details for 7mode NIS services.
            addNisResultEntry(nameServicesOperationalMessageMap
                    .get("nameservices.precheck.nis.generic")
                    .getResultEntry("zapi.execution.exception.7mode")
                    .withMessageOptions(
                            new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    /**
     * Addition of Result Entry based on the type of the message.
     * 
     * @param resultEntry
     * @throws TransitionOperationException
     */
    private void addNisResultEntry(ResultEntry resultEntry) throws TransitionOperationException {
        // Blocking errors are always recorded, whatever the operation type. Warnings, failures of
        // other types and success entries are kept only during a precheck operation.
        if (resultEntry.getResult().getType().equals(ResultEntry.Type.BLOCKING_ERROR)) {
            addResultEntry(resultEntry);
        } else {
            // Outside a precheck, such as during pre-cutover, non-blocking NIS entries are
            // silently discarded.
            if (isPrecheckOp()) {
                addResultEntry(resultEntry);
            }
        }
    }

    /**
     * Validate LDAP conditional options.
     * 
     * @throws CredentialBankException
     * 
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * 
     * @throws TransitionMessagesException
     *             the transition messages exception
     */
    private void validateLdapConditionalOptions() throws CredentialBankException, TransitionMessagesException,
            TransitionOperationException, TransitionSessionException {
        // These two options are validated only once LDAP is known to be configured. This avoids
        // reporting LDAP-specific issues for systems that do not use LDAP.
        List<String> ldapOptions = new ArrayList<String>();
        ldapOptions.add("ldap.ssl.enable");
        ldapOptions.add("ldap.passwd");

        // Both values come from the options precheck object, not from a direct read from the
        // 7-Mode system.
        String aDdomain = getOptionsPrecheck().getOption("ldap.ADdomain").getValue();
        String servers = getOptionsPrecheck().getOption("ldap.servers").getValue();

        // A non-blank AD domain or a non-blank server list is each enough to treat LDAP as
        // configured. If both are blank, no LDAP entry is produced.
        if ((!StringUtils.isBlank(aDdomain)) || (!StringUtils.isBlank(servers))) {
            getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NAMESERVICES, ldapOptions);
            // The usermap check runs before the multi-DN checks, so its entry comes first.
            validateNameMappingOptions();
            validateLdapMultiDNoptions();
        }
    }

    /**
     * Validate the name mapping options.
     * 
     * @throws TransitionOperationException
     *             the transition operation exception
     */
    private void validateNameMappingOptions() throws TransitionOperationException {
        // The value is compared to "on" with StringUtils.equals, which is null-tolerant, so a null
        // value simply skips the entry.
        String isUsermapEnabled = getOptionsPrecheck().getOption("ldap.usermap.enable").getValue();
        if (StringUtils.equals("on", isUsermapEnabled)) {
            // This uses addResultEntry directly, so the failure is recorded in any operation type,
            // unlike the NIS entries.
            addResultEntry(nameServicesOperationalMessageMap
                    .get("nameservices.precheck.namemaping")
                    .getResultEntry("failure.namemapping.enabled")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    /**
     * Validate LDAP multi-DN options.
     * 
     * @throws CredentialBankException
     * 
     * @throws TransitionOperationException
     *             the transition operation exception
     */
    private void validateLdapMultiDNoptions() throws CredentialBankException, TransitionOperationException {
        // These two locals carry the ldap.base result into the per-search-domain loop below.
        // isBaseDnBlank becomes true only when ldap.base parses to no DNs. baseDomain is set only
        // on the pre-SN2 cluster path.
        boolean isBaseDnBlank = false;
        String baseDomain = null;
        try {
            // option and searchDomain are only labels placed into message placeholders for the
            // base DN case.
            String option = "ldap.base";
            String searchDomain = "base";
            StringBuffer optionValue = new StringBuffer();
            // ldap.base is read straight from the vFiler. If the read fails, the catch below
            // records an entry, isBaseDnBlank stays false and baseDomain stays null for the loop.
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("ldap.base", optionValue);
            // The value is parsed into a list of DN entries, each with a domain name and a scope,
            // as used by isSameScopeApplicableForAllDNs.
            List<LdapDomainInfo> multiDnInfo = NameServicesUtils.getLdapDomainInfo(optionValue.toString());

            // An empty list means no base DN. That changes which message the per-option loop picks
            // on pre-SN2 clusters.
            if (CollectionUtils.isEmpty(multiDnInfo)) {
                // There may be a case when the base is not set but the passwd is set.
                isBaseDnBlank = true;
            } else {
                // The first DN is the one named as applied when several are configured.
                String firstDomain = multiDnInfo.get(0).getDomainName();
                // Version-specific checks need both a full precheck and cluster info. Otherwise
                // only the generic 7-Mode multi-DN entry applies.
                if (isFullPrecheck() && isClusterInfoAdded()) {
                    // The cluster version decides between a scope-consistency check and a
                    // single-DN check.
                    boolean isClusterSN2orLaterRelease = StorageSystemVersionUtils.isClusterSN2orLaterRelease(
                            getClusterInfo().getVersion());
                    if (isClusterSN2orLaterRelease) {
                        // On SN2 or later clusters several DNs are allowed, but a failure is added
                        // when their scopes differ.
                        if (!NameServicesUtils.isSameScopeApplicableForAllDNs(multiDnInfo)) {
                            addResultEntry(nameServicesOperationalMessageMap
                                    .get("nameservices.ldap.multidn.search")
                                    .getResultEntry("failure.sn_2.different.scope")
                                    .withDescriptionOptions(
                                            new Object[] { searchDomain, option, getvFilerSystemName7Mode() })
                                    .withMessageOptions(
                                            new Object[] { option, searchDomain, searchDomain, searchDomain,
                                                    getVserverName() })
                                    .withCorrectiveActionOptions(
                                            new Object[] {
                                                    searchDomain,
                                                    searchDomain,
                                                    searchDomain,
                                                    NfsUtils.getManagementGuideNFS(getClusterInfo()
                                                            .getVersion()) })
                                    .withAptSummaryMessageOptions(
                                            new Object[] { option, searchDomain, searchDomain, searchDomain })
                                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
                        }
                    } else {
                        // cluster prior to SN2
                        baseDomain = firstDomain;
                        // On older clusters, with ldap.base set to two DNs, only the first is
                        // applied. The entry names firstDomain and the vserver, and baseDomain
                        // holds that first DN for later messages.
                        if (multiDnInfo.size() > 1) { // only a single base DN is applied
                            addResultEntry(nameServicesOperationalMessageMap
                                    .get("nameservices.ldap.multidn.search")
                                    .getResultEntry("failure.single.base.dn.apply")
                                    .withDescriptionOptions(
                                            new Object[] { searchDomain, option, getvFilerSystemName7Mode() })
                                    .withMessageOptions(new Object[] { firstDomain, getVserverName() })
                                    .withCorrectiveActionOptions(
                                            new Object[] { NfsUtils.getManagementGuideNFS(getClusterInfo()
                                                    .getVersion()) })
                                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
                        }
                    }
                } else { // full precheck false or cluster info not added
                    // Without cluster details, any value holding more than one DN is reported with
                    // the generic 7-Mode failure.
                    if (multiDnInfo.size() > 1) {
                        addResultEntry(nameServicesOperationalMessageMap
                                .get("nameservices.ldap.multidn.search")
                                .getResultEntry("failure.7mode")
                                .withDescriptionOptions(
                                        new Object[] { searchDomain, option, getvFilerHostName7Mode() })
                                .withMessageOptions(new Object[] { option, searchDomain, searchDomain }));
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            // A failed ldap.base read is recorded, and the per-option loop still runs.
            addResultEntry(nameServicesOperationalMessageMap
                    .get("nameservices.ldap.multidn.search")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(
                            new Object[] { "base", "ldap.base",
                                    getvFilerSystemName7Mode() })
                    .withMessageOptions(
                            new Object[] { "base", "ldap.base",
                                    getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }

        // Each option name maps to the search-domain label used in messages. The HashMap does not
        // fix the order in which the three options are checked or reported.
        Map<String, String> multiDnOptions = new HashMap<String, String>();
        multiDnOptions.put("ldap.base.passwd", "user");
        multiDnOptions.put("ldap.base.group", "group");
        multiDnOptions.put("ldap.base.netgroup", "netgroup");

        // Each of the three options goes through the same version-dependent checks as ldap.base.
        // On pre-SN2 clusters the message also depends on isBaseDnBlank.
        for (Map.Entry<String, String> ldapOptionEntry : multiDnOptions.entrySet()) {
            String option = ldapOptionEntry.getKey();
            String searchDomain = ldapOptionEntry.getValue();
            // A fresh buffer per option keeps one option's value from being appended to the
            // previous one.
            StringBuffer optionValue = new StringBuffer();
            // The try is per option, so a read failure on one option still lets the other two be
            // checked.
            try {
                getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue(option, optionValue);
                List<LdapDomainInfo> multiDnInfo = NameServicesUtils.getLdapDomainInfo(optionValue.toString());
                // An unset option, which parses to an empty list, adds no entry.
                if (CollectionUtils.isNotEmpty(multiDnInfo)) {
                    // The same gate as for ldap.base decides whether version-specific checks can
                    // run.
                    if (isFullPrecheck() && isClusterInfoAdded()) {
                        boolean isClusterSN2orLaterRelease = StorageSystemVersionUtils
                                .isClusterSN2orLaterRelease(getClusterInfo().getVersion());
                        // The scope check for SN2 or later clusters uses the same message key as
                        // the ldap.base check, with this option's label.
                        if (isClusterSN2orLaterRelease) {
                            if (!NameServicesUtils.isSameScopeApplicableForAllDNs(multiDnInfo)) {
                                addResultEntry(nameServicesOperationalMessageMap
                                        .get("nameservices.ldap.multidn.search")
                                        .getResultEntry("failure.sn_2.different.scope")
                                        .withDescriptionOptions(
                                                new Object[] { searchDomain, option, getvFilerSystemName7Mode() })
                                        .withMessageOptions(
                                                new Object[] { option, searchDomain, searchDomain, searchDomain,
                                                        getVserverName() })
                                        .withCorrectiveActionOptions(
                                                new Object[] {
                                                        searchDomain,
                                                        searchDomain,
                                                        searchDomain,
                                                        NfsUtils.getManagementGuideNFS(getClusterInfo()
                                                                .getVersion()) })
                                        .withAptSummaryMessageOptions(
                                                new Object[] { option, searchDomain, searchDomain, searchDomain })
                                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
                            }
                        } else {
                            // cluster prior to SN2
                            if (!isBaseDnBlank && multiDnInfo.size() > 1) {
                                // case 3: if domain is specified and more than 1 and base dn is specified
                                addResultEntry(nameServicesOperationalMessageMap
                                        .get("nameservices.ldap.multidn.search")
                                        .getResultEntry("failure.default.ldap.base.apply")
                                        .withDescriptionOptions(
                                                new Object[] { searchDomain, option, getvFilerSystemName7Mode() })
                                        .withMessageOptions(
                                                new Object[] { option, searchDomain, searchDomain, baseDomain,
                                                        searchDomain, getVserverName() })
                                        .withCorrectiveActionOptions(
                                                new Object[] {
                                                        searchDomain,
                                                        searchDomain,
                                                        searchDomain,
                                                        NfsUtils.getManagementGuideNFS(getClusterInfo()
                                                                .getVersion()) })
                                        .withAptSummaryMessageOptions(
                                                new Object[] { option, searchDomain, searchDomain })
                                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
                            } else if (isBaseDnBlank && multiDnInfo.size() > 1) {
                                // case 2: if domain is specified and more than 1 and base dn is not specified
                                addResultEntry(nameServicesOperationalMessageMap
                                        .get("nameservices.ldap.multidn.search")
                                        .getResultEntry("failure.single.dn.apply")
                                        .withDescriptionOptions(
                                                new Object[] { searchDomain, option, getvFilerSystemName7Mode() })
                                        .withMessageOptions(
                                                new Object[] { option, searchDomain, searchDomain,
                                                        multiDnInfo.get(0).getDomainName(), searchDomain,
                                                        getVserverName() })
                                        .withCorrectiveActionOptions(
                                                new Object[] {
                                                        searchDomain,
                                                        searchDomain,
                                                        searchDomain,
                                                        NfsUtils.getManagementGuideNFS(getClusterInfo()
                                                                .getVersion()) })
                                        .withAptSummaryMessageOptions(
                                                new Object[] { option, searchDomain, searchDomain })
                                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
                            }
                        }
                    } else { // full precheck false or cluster info not added
                        // Without cluster details, only the case of several DNs is reported,
                        // regardless of isBaseDnBlank.
                        if (multiDnInfo.size() > 1) {
                            addResultEntry(nameServicesOperationalMessageMap
                                    .get("nameservices.ldap.multidn.search")
                                    .getResultEntry("failure.7mode")
                                    .withDescriptionOptions(
                                            new Object[] { searchDomain, option, getvFilerSystemName7Mode() })
                                    .withMessageOptions(new Object[] { option, searchDomain, searchDomain }));
                        }
                    }
                }
            } catch (ZapiExecutionException e) {
                // The read failure names both the option and its search-domain label. The loop
                // then moves on to the next option.
                addResultEntry(nameServicesOperationalMessageMap
                        .get("nameservices.ldap.multidn.search")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(new Object[] { searchDomain, option, getvFilerSystemName7Mode() })
                        .withMessageOptions(
                                new Object[] { searchDomain, option, getvFilerSystemName7Mode(), e.getErrorCode(),
                                        e.getMessage() })
                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
            }

        }

    }

    /**
     * Validate 7 mode search domains.
     * 
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     * @throws TransitionSessionException
     */
    private void validate7ModeSearchDomains() throws TransitionOperationException, CredentialBankException,
            TransitionMessagesException, TransitionSessionException {

        // IOException and ZapiExecutionException from the reads and the file parse end up in the
        // two catches below. Either one stops the DNS checks for this run.
        try {
            StringBuffer dnsEnable = new StringBuffer();
            // dns.enable matters only when no domain is configured, where it decides whether a
            // warning is needed.
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("dns.enable", dnsEnable);

            StringBuffer dnsDomainName = new StringBuffer();
            // The domain-name option and the resolv.conf domains are combined: either one counts
            // as DNS domains being set.
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("dns.domainname", dnsDomainName);

            List<String> searchDomains = new ArrayList<String>();
            try {
                // The parse reads resolv.conf from the vFiler. The result is cast to
                // ResolverConfigurationFileData, which assumes the factory returns that data type
                // for ETC_RESOLV_CONF.
                IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(
                        ConfigFileType.ETC_RESOLV_CONF, getOnTapGeneric7ModeOps(), getVfiler());
                // A null parser adds no domains and is treated the same as an empty file.
                if (null != fileParser) {
                    ResolverConfigurationFileData fileData = (ResolverConfigurationFileData) fileParser
                            .getConfigData();
                    // All domains parsed from resolv.conf are added, so a single entry is enough
                    // to count as set.
                    searchDomains.addAll(fileData.getDomains());
                }
            } catch (FileNotFoundException e) {
                // File doesnt exist on 7-Mode
                LOGGER.debug("Could not find file " + ConfigFileType.ETC_RESOLV_CONF.getFilePath());
            }

            // The DNS options are validated only when some domain is known, from the option or the
            // file. With neither, a "dns.domains.not.set" entry is added only in the migration
            // flow with dns.enable exactly "on".
            if (StringUtils.isEmpty(dnsDomainName.toString()) && CollectionUtils.isEmpty(searchDomains)) {
                if (isMigrationFlow() && StringUtils.equals("on", dnsEnable.toString())) {
                    addResultEntry(nameServicesOperationalMessageMap
                            .get("precheck.dns.domains")
                            .getResultEntry("dns.domains.not.set")
                            .withDescriptionOptions(new Object[] { getvFilerHostName7Mode() })
                            .withMessageOptions(new Object[] { getvFilerHostName7Mode() }));
                }
            } else {
                // This validates the cache and update options, which matter only once DNS domains
                // exist.
                validateDNSConditionalOptions();
            }

        } catch (IOException e) {
            // FileNotFoundException is already handled inside, so this catch sees only other I/O
            // failures from reading or parsing.
            addResultEntry(nameServicesOperationalMessageMap.get("precheck.dns.domains")
                    .getResultEntry("io.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(new Object[] { getvFilerSystemName7Mode(), e.getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        } catch (ZapiExecutionException e) {
            // An option read failure is reported with the ZAPI error code and message.
            addResultEntry(nameServicesOperationalMessageMap.get("precheck.dns.domains")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(
                            new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

    /**
     * Validate DNS conditional options.
     * 
     * @throws CredentialBankException
     * 
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws TransitionMessagesException
     *             the transition messages exception
     */
    private void validateDNSConditionalOptions() throws CredentialBankException, TransitionMessagesException,
            TransitionOperationException, TransitionSessionException {
        // Only these two DNS options are validated here. The full NAMESERVICES validation in
        // execute covers the rest.
        List<String> dnsOptions = new ArrayList<String>();
        dnsOptions.add("dns.cache.enable");
        dnsOptions.add("dns.update.enable");
        // The list restricts validation to the named options within the NAMESERVICES message file.
        getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NAMESERVICES, dnsOptions);
    }

    /**
     * Parses the file if it exists and verifies if the file entries are valid.
     * 
     * @param fileType
     *            the file whose entries need to be verified
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws CredentialBankException
     * @throws TransitionOperationException
     *             the transition operation exception
     */
    private void preCheckFileEntries(ConfigFileType fileType) throws TransitionSessionException,
            CredentialBankException, TransitionOperationException {

        // The outer catch of Exception also receives runtime failures from parsing or preCheck. It
        // also receives any exception thrown while an inner catch records its entry. Each such
        // failure becomes one generic "exception" entry for the file.
        try {
            try {
                // The file is read using the vFiler name from getFilerInfo(). A missing file
                // raises FileNotFoundException, which is handled below as a non-event.
                IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(fileType,
                        getOnTapGeneric7ModeOps(), getFilerInfo().getVFilerName());

                // The factory chooses the operations object that matches the parser, so each file
                // type gets its own entry rules.
                IConfigFileOperations fileOperations = ConfigFileOperationsFactory
                        .getFileOperationsInstance(fileParser);

                // Passing this lets the file operations add result entries to this handler. The
                // flag tells them whether only the 7-Mode side is being checked.
                fileOperations.preCheck(this, isSevenModeOnlyPrecheck());
            } catch (ZapiExecutionException e) {
                // A ZAPI failure is reported with the file path, error code and message, and the
                // remaining files are still checked by execute.
                addResultEntry(nameServicesOperationalMessageMap
                        .get("nameservices.precheck.error")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(new Object[] { fileType.getFilePath(), getvFilerSystemName7Mode() })
                        .withMessageOptions(
                                new Object[] { fileType.getFilePath(), e.getErrorCode(), e.getMessage() })
                        .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
            } catch (FileNotFoundException e) {
                // A missing file adds no result entry, only an info log.
                LOGGER.info("File " + fileType.getFilePath() + " does not exist on the 7-Mode storage system "
                        + getvFilerSystemName7Mode());
            }
        } catch (Exception e) {
            // This is the fallback for any other failure. It uses the same file path and system
            // name, plus the exception message.
            addResultEntry(nameServicesOperationalMessageMap
                    .get("nameservices.precheck.error")
                    .getResultEntry("exception")
                    .withDescriptionOptions(new Object[] { fileType.getFilePath(), getvFilerSystemName7Mode() })
                    .withMessageOptions(new Object[] { fileType.getFilePath(), e.getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }

    }

    /**
     * Generic NetGroup information and warning
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     */
    private void genericNetGroupWarning() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException {
        // The netgroup file is read as raw text, not parsed, since only whether it holds entries
        // matters here.
        try {
            String fileOutput = getOnTapGeneric7ModeOps().readFileContents(
                    ConfigFileType.ETC_NETGROUP.getFilePath(), getVfiler());

            // Blank content, or content in which CommonUtils.areEntriesAvailable finds no entries,
            // counts as no local netgroups and only logs.
            if (!StringUtils.isBlank(fileOutput) && CommonUtils.areEntriesAvailable(fileOutput)) {
                // Netgroups are configured locally on the 7-Mode system
                if (isAssessmentFlow() || SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
                    // The failure is added only in the assessment flow or when the vserver is
                    // pre-existing or created. In other cases local netgroups produce no entry.
                    addResultEntry(nameServicesOperationalMessageMap
                            .get("precheck.netgroups")
                            .getResultEntry("failure")
                            .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                            .withMessageOptions(new Object[] { getvFilerSystemName7Mode() })
                            .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
                }
            } else {
                // The no-netgroups case produces only this log line and no result entry.
                LOGGER.info("Netgroups are not configured on the 7-Mode storage system '"
                        + getvFilerSystemName7Mode() + "'");
            }

        } catch (ZapiExecutionException e) {
            // A ZAPI read failure is reported with the error code from the exception.
            addResultEntry(nameServicesOperationalMessageMap
                    .get("precheck.netgroups")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(
                            new Object[] { getvFilerSystemName7Mode(), e.getErrorCode(), e.getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        } catch (IOException e) {
            // An I/O failure reuses the ZAPI template and puts 0 in the error-code slot, since
            // IOException carries no error code.
            addResultEntry(nameServicesOperationalMessageMap
                    .get("precheck.netgroups")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(new Object[] { getvFilerSystemName7Mode() })
                    .withMessageOptions(new Object[] { getvFilerSystemName7Mode(), 0, e.getMessage() })
                    .with7ModeAffectedResources(get7ModeBaseAffectedResources()));
        }
    }

}
