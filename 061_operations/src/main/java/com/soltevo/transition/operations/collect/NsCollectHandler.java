/*
 * Collects the name-service configuration of a 7-Mode vFiler: NIS, DNS, LDAP options and the
 * hosts, nsswitch and netgroup files. Option values and parsed file data go into one shared
 * NsCtaJson. Success and failure entries go into the caller's result container. execute runs the
 * collectors in a fixed order and saves the JSON once at the end. Each collector catches its own
 * ZAPI and file errors and reports them, so one failing source does not stop the others. The
 * config-file collectors pass this handler to the file operations and then read the parsed data
 * back from ctaJson.
 */
package com.soltevo.transition.operations.collect;

import com.soltevo.ontap.api.options.OptionsGetRequest;
import com.soltevo.ontap.api.options.OptionsGetResponse;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.hosts.HostAttributes;
import com.soltevo.transition.file.parsers.hosts.HostsFileData;
import com.soltevo.transition.file.parsers.resolvconf.ResolverConfigurationFileData;
import com.soltevo.transition.file.parsers.util.CommonUtils;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.configfiles.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.NameservicesResultContainer;
import com.soltevo.transition.operations.util.NsCtaJson;
import com.soltevo.transition.operations.util.NsOperationsHelper;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NsCollectHandler extends AbstractOp {
    private static final Logger LOGGER = LoggerFactory.getLogger(NsCollectHandler.class);
    /**
     * Shared store that every collector writes into; it is persisted only by saveCollectPojo at
     * the end of execute. Field initializers run after the super constructor returns, so
     * getSessionInfoCache() already has the cache passed to AbstractOp.
     */
    private final NsCtaJson ctaJson = new NsCtaJson(getSessionInfoCache());

    /**
     * Supplies the lists of option names queried for NIS, DNS and LDAP; it is given this handler
     * at construction.
     */
    private final transient NsOperationsHelper nsOperationsHelper = new NsOperationsHelper(this);
    /**
     * Supplied by the caller and appended to by every collector; the handler never creates or
     * resets it.
     */
    final NameservicesResultContainer resultContainer;

    /**
     * Only stores the container; all collection happens later in execute.
     */
    public NsCollectHandler(final TransitionOperationsInfoCache operationsInfoCache,
            final NameservicesResultContainer resultContainer) throws TransitionSessionException,
            CredentialBankException, TransitionOperationException, TransitionMessagesException {
        super(operationsInfoCache);
        this.resultContainer = resultContainer;
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException {
        // The step is set before any ZAPI call, so failures reported below belong to the
        // name-service collect step.
        getJob().setCurrentStep(OperationStep.COLLECT_NS_CONFIGURATION);
        // NIS, DNS, LDAP, hosts and nsswitch are always attempted; netgroups is the only source
        // that a session property can switch off.
        collectNisConfiguration();
        collectDnsConfiguration();
        collectLdapConfiguration();
        collectHostsConfiguration();
        collectSwitchConfiguration();
        if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NETGROUPS_TRANSITION.getPropertyName())) {
            LOGGER.info("Netgroups configuration CTA is ignored as the session property is set to ignore");
        } else {
            collectNetgroupsConfiguration();
        }

        // Save the updated CTA JSON
        ctaJson.saveCollectPojo();

    }

    /**
     * Always fetches the LDAP check options and ldap.usermap.enable. The full LDAP option list is
     * fetched only when LDAP is on and a server or AD domain is set. The enable test reads its
     * values back from ctaJson, so those option names must be among the check options; if not, the
     * lookups find nothing and LDAP counts as disabled.
     */
    private void collectLdapConfiguration() throws CredentialBankException, TransitionOperationException {
        // Accumulates one OPTION_7MODE row per fetched option, for the success entry only.
        List<AffectedObject> optionsCollected = new ArrayList<>();

        try {
            for (String option : nsOperationsHelper.getListLDAPcheckOptions()) {
                String optionValue = ((OptionsGetResponse) getZapiRunners().execute7ModeVfilerizedZapi(
                        new OptionsGetRequest().withName(option))).getValue();
                ctaJson.addSevenModeLdapOptionValue(option, optionValue);
                LinkedHashMap<String, String> optionValuesMap = new LinkedHashMap<>();
                optionValuesMap.put("Option Name", option);
                optionValuesMap.put("Option Value", optionValue);
                optionsCollected.add(new AffectedObject(EObjectType.OPTION_7MODE, optionValuesMap));
            }

            String ldapUsermap = "ldap.usermap.enable";
            // Fetched apart from both helper lists, so it is stored whether or not LDAP turns out
            // to be enabled.
            String ldapUsermapOptionValue = ((OptionsGetResponse) getZapiRunners().execute7ModeVfilerizedZapi(
                    new OptionsGetRequest().withName("ldap.usermap.enable"))).getValue();
            ctaJson.addSevenModeLdapOptionValue("ldap.usermap.enable", ldapUsermapOptionValue);
            LinkedHashMap<String, String> ldapUsermapOptionValuesMap = new LinkedHashMap<String, String>();
            ldapUsermapOptionValuesMap.put("Option Name", "ldap.usermap.enable");
            ldapUsermapOptionValuesMap.put("Option Value", ldapUsermapOptionValue);
            optionsCollected.add(new AffectedObject(EObjectType.OPTION_7MODE, ldapUsermapOptionValuesMap));

            // Read back from ctaJson rather than from the ZAPI responses, so they reflect what the
            // loop above stored.
            String ldapADDomain = ctaJson.getSevenModeLdapOptionValue("ldap.ADdomain");
            String ldapServers = ctaJson.getSevenModeLdapOptionValue("ldap.servers");
            // Case-insensitive: "on" and "ON" both enable. Any other value, or a missing one,
            // disables.
            boolean ldapEnable = StringUtils.equalsIgnoreCase("on", ctaJson.getSevenModeLdapOptionValue("ldap.enable"));

            // Example: ldap.enable "on" with ldap.servers blank and ldap.ADdomain "corp" passes.
            // With both blank there is no second fetch and no success entry, although the check
            // options stay in ctaJson.
            if (ldapEnable && (StringUtils.isNotBlank(ldapServers) || StringUtils.isNotBlank(ldapADDomain))) {
                for (String ldapOption : nsOperationsHelper.getListLDAPOptions()) {
                    String optionValue = ((OptionsGetResponse) getZapiRunners().execute7ModeVfilerizedZapi(
                            new OptionsGetRequest().withName(ldapOption))).getValue();
                    ctaJson.addSevenModeLdapOptionValue(ldapOption, optionValue);
                    LinkedHashMap<String, String> optionValuesMap = new LinkedHashMap<>();
                    optionValuesMap.put("Option Name", ldapOption);
                    optionValuesMap.put("Option Value", optionValue);
                    optionsCollected.add(new AffectedObject(EObjectType.OPTION_7MODE, optionValuesMap));
                }

                // If control reaches here, then atleast LDAP is enabled and protocol options in the ns ldap
                // status section are populated
                resultContainer.addResultEntry(
                        NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_LDAP_CONFIGURATION_SUCCESS,
                        get7ModeVfilerAR().withAffectedObjects(optionsCollected));
            }
        } catch (ZapiExecutionException e) {
            // Drops every LDAP value gathered before the failure, so the saved JSON never holds a
            // partial LDAP option set. The error is reported against the controller with the
            // vFiler as the affected object.
            ctaJson.getSevenModeLdapOptionMap().clear();
            resultContainer.addResultEntry(
                    NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_LDAP_CONFIGURATION_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
        }
    }

    /**
     * Fetches the DNS options. When dns.enable is on, it parses /etc/resolv.conf and reports
     * success only if name servers and a domain are both known. Unlike LDAP and NIS, the success
     * entry lists a single DNS configuration object instead of one row per option.
     */
    private void collectDnsConfiguration() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException {
        try {
            // read DNS options from 7-mode
            for (String option : nsOperationsHelper.getListDNSOptions()) {
                // Values are stored straight into ctaJson; no per-option rows are built for DNS.
                ctaJson.addSevenModeDnsOptionValue(
                        option,
                        ((OptionsGetResponse) getZapiRunners().execute7ModeVfilerizedZapi(
                                new OptionsGetRequest().withName(option))).getValue());
            }

            // If DNS is not enabled, there is no need to collect the file /etc/resolv.conf
            boolean dnsEnable = StringUtils.equalsIgnoreCase("on", ctaJson.getSevenModeDnsOptionValue("dns.enable"));
            if (dnsEnable) {
                try {
                    // Reads the file from the vFiler and parses it; collectData(this) then makes
                    // the parsed resolver data available through ctaJson.
                    IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(
                            ConfigFileType.ETC_RESOLV_CONF, getOnTapGeneric7ModeOps(), getFilerInfo().getVFilerName());
                    IConfigFileOperations fileOperations = ConfigFileOperationsFactory
                            .getFileOperationsInstance(fileParser);
                    fileOperations.collectData(this);
                } catch (FileNotFoundException e) {
                    LOGGER.info("File " + ConfigFileType.ETC_RESOLV_CONF.getFilePath()
                            + " does not exist on the 7-Mode storage system.");
                }

                ResolverConfigurationFileData resolverConfigData = ctaJson.getSevenModeResolverConfigData();
                // Null when no resolver data was collected, for example when the file was missing;
                // no DNS success entry is added then.
                if (resolverConfigData != null) {
                    List<String> dnsNameServers = resolverConfigData.getNameServers();
                    List<String> dnsSearchDomains = resolverConfigData.getDomains();
                    String dnsDomainNameValue = ctaJson.getSevenModeDnsOptionValue("dns.domainname");

                    if (CollectionUtils.isNotEmpty(dnsNameServers)
                            && (StringUtils.isNotEmpty(dnsDomainNameValue) || CollectionUtils
                                    .isNotEmpty(dnsSearchDomains))) {
                        AffectedObject dnsConfigCollected = AffectedObjectUtils.getDNSConfigurationAO(getVfiler(),
                                dnsNameServers, dnsSearchDomains, dnsDomainNameValue);
                        resultContainer.addResultEntry(
                                NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_DNS_CONFIGURATION_SUCCESS,
                                get7ModeControllerAR().withAffectedObject(dnsConfigCollected));
                    }
                }

            }
        } catch (ZapiExecutionException e) {
            // Clears only the DNS option map; resolver data already stored by collectData is not
            // removed here.
            ctaJson.getSevenModeDnsOptionMap().clear();
            resultContainer.addResultEntry(
                    NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_DNS_CONFIGURATION_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
        } catch (Exception e) {
            ctaJson.getSevenModeDnsOptionMap().clear();
            resultContainer.addResultEntry(
                    NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_DNS_CONFIGURATION_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(),
                                    new TransitionException(0, e.getMessage()))));
        }
    }

    /**
     * Fetches every NIS option and then normalizes nis.servers. Success needs: NIS on, a non-empty
     * domain name of at most 64 characters, and a server list that is not exactly "*". A
     * 65-character domain name skips success silently, with no log.
     */
    private void collectNisConfiguration() throws CredentialBankException, TransitionOperationException,
            TransitionSessionException {

        List<AffectedObject> optionsCollected = new ArrayList<>();
        try {
            for (String option : nsOperationsHelper.getListNISOptions()) {
                String optionValue = ((OptionsGetResponse) getZapiRunners().execute7ModeVfilerizedZapi(
                        new OptionsGetRequest().withName(option))).getValue();
                ctaJson.addSevenModeNisOptionValue(option, optionValue);

                LinkedHashMap<String, String> optionValuesMap = new LinkedHashMap<>();
                optionValuesMap.put("Option Name", option);
                optionValuesMap.put("Option Value", optionValue);
                // Rows hold the values as fetched, so the success entry shows the original
                // nis.servers, not the normalized one written below.
                optionsCollected.add(new AffectedObject(EObjectType.OPTION_7MODE, optionValuesMap));
            }

            // If NIS is enabled, check the options nis.servers and nis.domainname
            boolean nisEnable = StringUtils.equalsIgnoreCase("on", ctaJson.getSevenModeNisOptionValue("nis.enable"));
            String nisDomainNameVal = ctaJson.getSevenModeNisOptionValue("nis.domainname");
            String nisServersVal = ctaJson.getSevenModeNisOptionValue("nis.servers");

            if (nisEnable && StringUtils.isNotEmpty(nisDomainNameVal) && StringUtils.isNotEmpty(nisServersVal)
                    && nisDomainNameVal.length() <= 64) {

                // A list that is exactly "*" is logged at debug level. It gets no success entry,
                // and ctaJson keeps the raw "*".
                if (StringUtils.equals("*", nisServersVal)) {
                    LOGGER.debug("Ignoring the transition of NIS as nis.servers is set to '*'");
                } else {

                    // StringUtils.split drops empty tokens, so "a,,b" gives [a, b]; spaces around
                    // entries are not trimmed.
                    String[] nisServers = StringUtils.split(nisServersVal, ",");
                    // A HashSet removes duplicate servers but does not keep their order, so the
                    // rewritten list may be ordered differently from the original.
                    Set<String> setOfNisServersIps = new HashSet<String>();

                    for (String eachNisServerHost : nisServers) {
                        // Dont add a NIS server entry that is set to "*"
                        if (!StringUtils.equals("*", eachNisServerHost)) {
                            setOfNisServersIps.add(eachNisServerHost);
                        }
                    }

                    if (CollectionUtils.isNotEmpty(setOfNisServersIps)) {
                        // set of NIS servers is populated, so add it to the server map
                        ctaJson.addSevenModeNisOptionValue("nis.servers",
                                StringUtils.join(setOfNisServersIps, ","));
                    } else {
                        // No NIS servers is populated, so add empty servers in the nis options map
                        ctaJson.addSevenModeNisOptionValue("nis.servers", StringUtils.EMPTY);
                    }

                    // If control reaches here, then atleast NIS is enabled and all NIS options are populated
                    resultContainer.addResultEntry(
                            NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_NIS_CONFIGURATION_SUCCESS,
                            get7ModeVfilerAR().withAffectedObjects(optionsCollected));
                }

            }
        } catch (ZapiExecutionException e) {
            // As with LDAP, clears all NIS values on failure. The entry also carries an NFS
            // management guide chosen by the session's cluster-mode version as corrective action.
            ctaJson.getSevenModeNisOptionMap().clear();
            resultContainer.addResultEntry(
                    NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_NIS_CONFIGURATION_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)))
                    .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getSessionInfoCache()
                            .getClusterModeVersion()));
        }
    }

    /**
     * Parses /etc/hosts and reports one HOST row per parsed entry. The inner try handles ZAPI
     * failures and a missing file; the outer catch turns any other failure into a ZAPI-exception
     * entry with code 0.
     */
    private void collectHostsConfiguration() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        try {
            try {
                IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_HOSTS,
                        getOnTapGeneric7ModeOps(), getFilerInfo().getVFilerName());
                IConfigFileOperations fileOperations = ConfigFileOperationsFactory
                        .getFileOperationsInstance(fileParser);
                fileOperations.collectData(this);

                // Parsed host data is read from ctaJson after collectData, not from the parser.
                HostsFileData hostsData = ctaJson.getSevenModeHostsData();
                List<AffectedObject> collectedHosts = new ArrayList<AffectedObject>();
                if (hostsData != null) {
                    Map<String, HostAttributes> hostToInfoMap = hostsData.getHostsData();
                    if (MapUtils.isNotEmpty(hostToInfoMap)) {
                        for (final Map.Entry<String, HostAttributes> hostsEntry : hostToInfoMap.entrySet()) {
                            HostAttributes hostInfo = hostsEntry.getValue();
                            // Null attribute values are skipped rather than reported as empty
                            // rows.
                            if (hostInfo != null) {
                                LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();
                                subAffectedObjects.put("IP Address", hostInfo.getIpAddress());
                                subAffectedObjects.put("Host Name", hostInfo.getHostName());
                                // Aliases are joined into one display string by
                                // CommonUtil.listToString.
                                subAffectedObjects.put("Aliases", CommonUtil.listToString(hostInfo.getAliases()));
                                collectedHosts.add(new AffectedObject(EObjectType.HOST, subAffectedObjects));
                            }
                        }
                    }
                }

                // An empty or missing hosts file adds no entry at all, neither success nor
                // failure.
                if (CollectionUtils.isNotEmpty(collectedHosts)) {
                    resultContainer.addResultEntry(
                            NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_HOSTS_CONFIGURATION_SUCCESS,
                            get7ModeVfilerAR().withAffectedObjects(collectedHosts));
                }

            } catch (ZapiExecutionException e) {
                // Unlike the option collectors, nothing is cleared from ctaJson on failure, so any
                // hosts data already stored stays and is saved.
                resultContainer.addResultEntry(
                        NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_HOSTS_CONFIGURATION_ZAPI_EXECUTION_EXCEPTION,
                        get7ModeControllerAR().withAffectedObject(
                                new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));

            } catch (FileNotFoundException e) {
                LOGGER.info("File " + ConfigFileType.ETC_HOSTS.getFilePath()
                        + " does not exist on the 7-Mode storage system.");
            }
        } catch (Exception e) {
            resultContainer.addResultEntry(
                    NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_HOSTS_CONFIGURATION_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(),
                                    new TransitionException(0, e.getMessage()))));
        }
    }

    /**
     * Parses /etc/nsswitch.conf into ctaJson. This collector never adds a success entry; it
     * reports only failures, and a missing file is just logged.
     */
    private void collectSwitchConfiguration() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        try {
            try {
                IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(
                        ConfigFileType.ETC_NSSWITCH_CONF, getOnTapGeneric7ModeOps(), getFilerInfo().getVFilerName());
                IConfigFileOperations fileOperations = ConfigFileOperationsFactory
                        .getFileOperationsInstance(fileParser);
                fileOperations.collectData(this);
            } catch (ZapiExecutionException e) {
                resultContainer.addResultEntry(
                        NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_SWITCH_CONFIGURATION_ZAPI_EXECUTION_EXCEPTION,
                        get7ModeControllerAR().withAffectedObject(
                                new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
            } catch (FileNotFoundException e) {
                LOGGER.info("File " + ConfigFileType.ETC_NSSWITCH_CONF.getFilePath()
                        + " does not exist on the 7-Mode storage system.");
            }
        } catch (Exception e) {
            resultContainer.addResultEntry(
                    NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_SWITCH_CONFIGURATION_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(),
                                    new TransitionException(0, e.getMessage()))));
        }

    }

    /**
     * Copies the vFiler's /etc/netgroup into ns-collect-netgroups.txt in the session CTA
     * directory. If that file already exists, it is reused without contacting the storage system.
     * Success is reported against the vFiler unit.
     */
    private void collectNetgroupsConfiguration() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {

        File sessionCtaDir = CommonProjectPathUtils.getCtaDir(getSessionInfoCache());
        File netGroupCollectFile = new File(sessionCtaDir, "ns-collect-netgroups.txt");

        boolean collectSuccess = false;
        // Existence alone counts as success, so a stale copy from an earlier run is not refreshed.
        if (netGroupCollectFile.exists()) {
            collectSuccess = true;
        } else {
            try {
                String fileOutput = getOnTapGeneric7ModeOps().readFileContents(ConfigFileType.ETC_NETGROUP.getFilePath(),
                        getVfiler());
                // Content must be non-blank and contain entries according to
                // CommonUtils.areEntriesAvailable; a file holding no entries is logged the same
                // way as a missing one.
                if (!StringUtils.isBlank(fileOutput) && CommonUtils.areEntriesAvailable(fileOutput)) {
                    // Once the contents of file are available, write the contents to a file
                    try (BufferedWriter fileWriter = new BufferedWriter(new FileWriter(netGroupCollectFile))) {
                        fileWriter.write(fileOutput);
                    }
                    // Set only after the write and close succeed, so an IOException leaves it
                    // false.
                    collectSuccess = true;
                } else {
                    LOGGER.info("File " + ConfigFileType.ETC_NETGROUP.getFilePath()
                            + " does not exist on the 7-Mode storage system " + getvFilerHostName7Mode());
                }
            } catch (ZapiExecutionException e) {
                resultContainer.addResultEntry(
                        NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_NETGROUPS_CONFIGURATION_ZAPI_EXECUTION_EXCEPTION,
                        get7ModeControllerAR().withAffectedObject(
                                new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)))
                        .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getSessionInfoCache()
                                .getClusterModeVersion()));
            } catch (IOException e) {
                // handle the output file write exception
                resultContainer
                        .addResultEntry(
                                NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_NETGROUPS_CONFIGURATION_ZAPI_EXECUTION_EXCEPTION,
                                get7ModeControllerAR().withAffectedObject(
                                        new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(),
                                                new TransitionException(0, e.getMessage()))))
                        .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getSessionInfoCache()
                                .getClusterModeVersion()));
            }
        }

        if (collectSuccess) {
            resultContainer.addResultEntry(
                    NameservicesResultContainer.ResultType.NAMESERVICES_COLLECT_NETGROUPS_CONFIGURATION_SUCCESS,
                    get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, getVfiler())));
        } else {
            // Removes any partly written copy, so the existence check above cannot mistake it for
            // a completed collect on a later run. Deleting a file that was never created is
            // harmless.
            netGroupCollectFile.delete();
        }
    }

    /**
     * Hands out the live shared instance, not a copy, so callers given this handler see and change
     * the values collected so far.
     */
    public NsCtaJson getCtaJson() {
        return ctaJson;
    }

    /**
     * Returns the caller-supplied container that all collectors append to.
     */
    public NameservicesResultContainer getResultContainer() {
        return resultContainer;
    }

}
