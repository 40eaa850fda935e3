/*
 * Runs the name-service prechecks that compare a source vFiler's settings with a target SVM. It
 * covers NIS, DNS, LDAP, the hosts and nsswitch files, and netgroups. execute() chooses which
 * checks run from the operation kind and from one ignore property per area. Each check reads
 * 7-Mode options or files through the generic 7-Mode ops and, where cluster info is present,
 * compares them with SVM settings fetched through the cluster-mode ops. Every finding becomes a
 * result entry in the single NameservicesResultContainer handed to the constructor. Most
 * ZapiExecutionException, I/O and parse failures are caught inside each check and recorded as
 * entries, so the checks after them still run.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.file.FileInfo;
import com.soltevo.ontap.api.ldap.LdapConfig;
import com.soltevo.ontap.api.net.NetDnsInfo;
import com.soltevo.ontap.api.nis.NisDomainConfigInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.container.resultcontainer.ResultContainer;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.common.util.CommonUtil;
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
import com.soltevo.transition.operations.configfiles.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.GenericZapiExceptionResultContainer;
import com.soltevo.transition.operations.result.container.generated.NameservicesResultContainer;
import com.soltevo.transition.operations.util.nameservices.LdapDomainInfo;
import com.soltevo.transition.operations.util.nameservices.NameServicesUtils;
import com.soltevo.transition.operations.util.nfs.NfsUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Precheck operation for name services. Shared state comes from AbstractPrecheckOp (vFiler,
 * vserver, cluster info, options), and all output goes to nsResultContainer.
 */
public class NsPrecheckHandler extends AbstractPrecheckOp {

    private final static Logger LOGGER = LoggerFactory.getLogger(NsPrecheckHandler.class);
    /**
     * Sink for every entry this handler adds. getResultContainer() returns this same object, so
     * entries added through either path land in one container.
     */
    private final NameservicesResultContainer nsResultContainer;
    /**
     * The field initializer runs after the super constructor returns, so getMigrationType()
     * already sees the base-class state. The constructor then merges this container into
     * nsResultContainer.
     */
    private final transient GenericZapiExceptionResultContainer genericZapiExceptionResultContainer =
            new GenericZapiExceptionResultContainer(getMigrationType());

    /**
     * The super call must come first because it sets up the session, options and operation kind
     * that the field initializer and every check rely on.
     */
    public NsPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean isSevenModeOnlyPrecheck, NameservicesResultContainer nsResultContainer,
            TransitionOperation operation) throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, TransitionMessagesException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
        // The merge happens before the field is assigned. This container later receives entries
        // typed by GenericZapiExceptionResultContainer.ResultType, such as
        // FILE_PARSING_NO_SUCH_ELEMENT_EXCEPTION in the DNS, file and netgroup checks.
        ResultContainer.mergeResultContainer(genericZapiExceptionResultContainer, nsResultContainer);
        this.nsResultContainer = nsResultContainer;
    }

    /**
     * A pre-cutover run executes only the NIS check. Every other run marks the job step, validates
     * the general name-service options, then checks NIS, DNS, LDAP, hosts, nsswitch and netgroups
     * in that order. Each area is skipped, with an info log, when its own ignore property is set.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        if (isPrecutoverOp()) {
            if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_NIS_TRANSITION.getPropertyName())) {
                LOGGER.info("NIS configuration prechecks are ignored as the project property is set to ignore");
            } else {
                // NIS is the only area re-checked before cutover. Inside it, addNisResultEntry
                // keeps only blocking errors when the operation is not a precheck.
                validateNisConfiguration();
            }
        } else {
            // The step is set before any validation, so job progress shows the name-service
            // prechecks while they run.
            getJob().setCurrentStep(OperationStep.PRECHECKS_NS);
            // Validates the whole NAMESERVICES option set against the container. The NIS, LDAP and
            // DNS checks later validate narrower, conditional option lists only when their service
            // is active.
            getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NAMESERVICES, getResultContainer());
            if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_NIS_TRANSITION.getPropertyName())) {
                LOGGER.info("NIS configuration prechecks are ignored as the project property is set to ignore");
            } else {
                validateNisConfiguration();
            }
            if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_DNS_TRANSITION.getPropertyName())) {
                LOGGER.info("DNS configuration prechecks are ignored as the project property is set to ignore");
            } else {
                validateDnsConfiguration();
            }
            if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_LDAP_TRANSITION.getPropertyName())) {
                LOGGER.info("LDAP configuration prechecks are ignored as the project property is set to ignore");
            } else {
                validateLdapConfiguration();
            }
            if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_ETC_HOST_TRANSITION.getPropertyName())) {
                LOGGER.info("HOSTS configuration prechecks are ignored as the project property is set to ignore");
            } else {
                // The hosts and nsswitch files take the same path: read, parse, then precheck
                // through the file-operations object chosen for the parser.
                preCheckFileEntries(ConfigFileType.ETC_HOSTS);
            }

            if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NS_NSSWITCH_TRANSITION.getPropertyName())) {
                LOGGER.info("NSSWITCH configuration prechecks are ignored as the project property is set to ignore");
            } else {
                preCheckFileEntries(ConfigFileType.ETC_NSSWITCH_CONF);
            }
            if (skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NETGROUPS_TRANSITION.getPropertyName())) {
                LOGGER.info("Netgroups configuration prechecks are ignored as the project property is set to ignore");
            } else {
                precheckNetGroups();
            }
        }

    }

    /**
     * Execute LDAP/NSS prechecks and LDAP cutover prechecks
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws JobManagerException
     */
    private void validateLdapConfiguration() throws CredentialBankException, TransitionMessagesException,
    TransitionOperationException, TransitionSessionException, JobManagerException {
        // A precheck runs the LDAP configuration comparison and then the sealing/signing check.
        // Applying SVM configuration runs only the sealing/signing check. Any other operation kind
        // does nothing here.
        if (isPrecheckOp()) {
            precheckLdapConfiguration();
            validateLdapSealingAndSigning();
        } else if (isApplySvmConfigOp()) {
            validateLdapSealingAndSigning();
        }

    }

    /**
     * Returns the first domain name whose config reports active, in the map's key iteration order.
     * Returns null for an empty map or when no domain is active. The caller tests the result with
     * isNotBlank.
     */
    private String getActiveCmodeNisConfig(Map<String, NisDomainConfigInfo> cmodeNisInfo) {
        String result = null;
        for (String nisDomainConfig : cmodeNisInfo.keySet()) {
            if (cmodeNisInfo.get(nisDomainConfig).isActive()) {
                result = nisDomainConfig;
                break;
            }
        }
        return result;
    }

    private void validateNisConfiguration() throws CredentialBankException, TransitionSessionException,
            TransitionOperationException, TransitionMessagesException, JobManagerException {
        // One outer catch covers the three option reads and every 7-Mode failure not caught by an
        // inner catch. Such a failure becomes the 7-Mode ZAPI exception entry at the end.
        try {
            // Each option value is written into its own StringBuffer by getVFilerOnlyOptionValue.
            // The buffer's contents are then compared as strings.
            StringBuffer nis7modeEnable = new StringBuffer();
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nis.enable", nis7modeEnable);
            StringBuffer nisDomainName = new StringBuffer();
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nis.domainname", nisDomainName);
            String nisDmName = nisDomainName.toString();
            StringBuffer nisServers = new StringBuffer();
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nis.servers", nisServers);
            String nisSrvr = nisServers.toString();
            // NIS counts as enabled only when nis.enable equals "on", compared without case. Any
            // other value goes to the inactive-configuration branch below.
            if (StringUtils.equalsIgnoreCase("on", nis7modeEnable.toString())) {
                // The checks need both a domain name and a server list. If either is blank while
                // NIS is on, nothing at all is reported.
                if (StringUtils.isNotBlank(nisDmName) && StringUtils.isNotBlank(nisSrvr)) {
                    // Domain names longer than 64 characters skip every server check and produce
                    // the domain length conflict entry in the else branch.
                    if (nisDmName.length() <= 64) {
                        // The conditional option validation and the group update warning apply
                        // only to a precheck run, not to pre-cutover runs.
                        if (isPrecheckOp()) {
                            validateNisConditionalOptions();
                            try {
                                StringBuffer groupUpdateEnable = new StringBuffer();
                                getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue(
                                        "nis.group_update.enable", groupUpdateEnable);

                                // The match here is exact, so "on" in any other case does not
                                // trigger the group update warning.
                                if (StringUtils.equals("on", groupUpdateEnable.toString())) {
                                    // add warning check message
                                    addNisResultEntry(
                                            NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_OPTION_GROUPUPDATE_FAILURE,
                                            get7ModeControllerAR().withAffectedObject(getvFilerAO()));
                                }

                            } catch (ZapiExecutionException e) {
                                // A failure to read this one option is only logged, so the server
                                // checks below still run.
                                LOGGER.error("Exception while trying to retrieve the option 'nis.group_update.enable'", e);
                            }
                        }

                        // Cleared by the FQDN and broadcast failures below. The SVM comparison at
                        // the end runs only while this flag is still true.
                        boolean hasValid7mNisConfiguration = true;
                        // Splits the comma-separated option. For example, "s1,s2" gives
                        // ["s1","s2"].
                        String[] nisServersNameList = StringUtils.split(nisSrvr, ",");
                        List<String> fqdnServers = new ArrayList<String>();

                        for (String nisServer : nisServersNameList) {
                            // Keeps entries that are not IP addresses but do pass hostname
                            // validation, i.e. server names rather than addresses.
                            if (!CommonSconUtil.isValidIpAddress(nisServer)
                                    && ValidationUtils.validateHostname(nisServer)) {
                                fqdnServers.add(nisServer);
                            }
                        }

                        // precheck : generic check against source and target (fetches current version in target)
                        boolean hnOrLaterClusteredDataOntap = isHNOrLaterClusteredDataOntap();
                        // Names are reported only when cluster info exists and the target is older
                        // than HN. On HN or later, the names are instead matched against the SVM's
                        // FQDN list further down. The failure also clears the validity flag, which
                        // suppresses the SVM comparison.
                        if (CollectionUtils.isNotEmpty(fqdnServers) && isClusterInfoAdded() && !hnOrLaterClusteredDataOntap) {
                            hasValid7mNisConfiguration = false;
                            LinkedHashMap<String, String> subAffectedServerAO = new LinkedHashMap<String, String>();
                            subAffectedServerAO.put("vFiler Name", getVfiler());
                            subAffectedServerAO.put("7-Mode NIS Servers with FQDN",
                                    StringUtils.join(fqdnServers, ","));
                            addNisResultEntry(
                                    NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_NIS_GENERIC_NIS_SERVER_CONTAINS_FQDN,
                                    get7ModeControllerAR().withAffectedObject(
                                            new AffectedObject(EObjectType.VFILER_UNIT, subAffectedServerAO)));
                        }

                        // A server list of exactly "*" is a broadcast failure and invalidates the
                        // configuration. A list such as "s1,*" only contains an asterisk, so it
                        // gets the warning in the next branch and keeps the flag set.
                        if ("*".equals(nisSrvr)) {
                            hasValid7mNisConfiguration = false;
                            LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<String, String>();
                            subAffectedAO.put("vFiler Name", getVfiler());
                            // The target SVM is added only when cluster info is present, so a
                            // 7-Mode-only precheck reports just the vFiler name.
                            if (isClusterInfoAdded()) {
                                subAffectedAO.put("Target SVM", isClusterInfoAdded() ? getVserverName()
                                        : "-");
                            }
                            addNisResultEntry(
                                    NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_OPTION_NISSERVERS_FAILURE_NISSERVERS_BROADCAST,
                                    get7ModeControllerAR().withAffectedObject(
                                            new AffectedObject(EObjectType.VFILER_UNIT, subAffectedAO)));

                        } else if (nisSrvr.contains("*")) {
                            // Warning only. The asterisk entry is dropped later before the
                            // comparison with the SVM.
                            addNisResultEntry(
                                    NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_OPTION_NISSERVERS_WARNING_NISSERVERS_CONTAIN_ASTERISK,
                                    get7ModeControllerAR().withAffectedObject(getvFilerAO()));
                        }

                        // Comparing with the SVM needs a still-valid 7-Mode configuration, a full
                        // precheck, cluster info, and a vserver that already exists or was created
                        // in this session.
                        if (hasValid7mNisConfiguration && isFullPrecheck() && isClusterInfoAdded()
                                && SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {

                            try {
                                // The map is keyed by NIS domain name, and each value holds the
                                // SVM's servers, FQDNs and active state.
                                Map<String, NisDomainConfigInfo> nisDomainConfigMap = getOnTapNsCModeOps()
                                        .fetchNisDomainConfigMap();

                                // An empty map means the SVM has no NIS domains, so no
                                // cluster-side finding is recorded.
                                if (!MapUtils.isEmpty(nisDomainConfigMap)) {
                                    // The lookup uses the 7-Mode domain name as the key. The
                                    // active domain is computed too, for the case where this
                                    // lookup finds nothing.
                                    NisDomainConfigInfo matchingNisDomainConfigInfo = nisDomainConfigMap.get(nisDmName);
                                    String activeCmodeNisDomainName = getActiveCmodeNisConfig(nisDomainConfigMap);

                                    if (matchingNisDomainConfigInfo != null) {

                                        // Builds a set so duplicate 7-Mode entries collapse. Then
                                        // "*" is removed so a wildcard is never reported as
                                        // missing. For example, "s1,s2,s1,*" becomes {s1,s2}.
                                        String[] nisServersList = StringUtils.split(nisSrvr, ",");
                                        Set<String> nisServersSet7mode = new HashSet<String>();
                                        for (String nisServer : nisServersList) {
                                            nisServersSet7mode.add(nisServer);
                                        }
                                        // remove '*' from 7-mode Nis servers set.
                                        nisServersSet7mode.remove("*");

                                        Set<String> missingNisServers = new HashSet<String>();
                                        // precheck : cluster specific checks

                                        for (String nis7mServer : nisServersSet7mode) {

                                            // On HN or later, 7-Mode entries are compared with the
                                            // SVM's FQDN list; otherwise with its server list. For
                                            // example, SVM servers [s1] against {s1,s2} leaves
                                            // {s2} missing and yields the mismatch entry.
                                            if (hnOrLaterClusteredDataOntap) {
                                                if (!matchingNisDomainConfigInfo.getNisFqdn().contains(nis7mServer)) {
                                                    missingNisServers.add(nis7mServer);
                                                }

                                            }else{
                                                if (!matchingNisDomainConfigInfo.getNisServers().contains(nis7mServer)) {
                                                    missingNisServers.add(nis7mServer);
                                                }
                                            }


                                        }

                                        if (CollectionUtils.isNotEmpty(missingNisServers)) {

                                            // The report shows the FQDN list when it is non-empty
                                            // and otherwise the plain server list, next to the
                                            // 7-Mode and missing servers.
                                            List<String> targetNisServers = new ArrayList<>();
                                            targetNisServers = CollectionUtils.isNotEmpty(matchingNisDomainConfigInfo.getNisFqdn())
                                                    ? matchingNisDomainConfigInfo.getNisFqdn() : matchingNisDomainConfigInfo.getNisServers();

                                            LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<String, String>();
                                            subAffectedAO.put("Target SVM", getVserverName());
                                            subAffectedAO.put("NIS Domain Name", nisDmName);
                                            subAffectedAO.put("Target NIS Servers",
                                                    StringUtils.join(targetNisServers, ","));
                                            subAffectedAO.put("7-Mode Controller",
                                                    getStorageSystemName7Mode());
                                            subAffectedAO.put("Source vFiler Name", getVfiler());
                                            subAffectedAO.put("7-Mode NIS Servers",
                                                    StringUtils.join(nisServersSet7mode, ","));
                                            subAffectedAO.put("Missing NIS Servers",
                                                    StringUtils.join(missingNisServers, ","));
                                            AffectedObject svmAO = new AffectedObject(EObjectType.SVM, subAffectedAO);
                                            addNisResultEntry(
                                                    NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_NIS_CMODE_CHECKS_FAILURE_NISSERVER_MISMATCH,
                                                    getClusterAR().withAffectedObject(svmAO));

                                        }

                                        // Independent of the mismatch check. An inactive matching
                                        // domain is reported even when servers are also missing,
                                        // so both failures can appear together.
                                        if (!matchingNisDomainConfigInfo.isActive()) {
                                            LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<String, String>();
                                            subAffectedAO.put("Target SVM", getVserverName());
                                            subAffectedAO.put("7-Mode Controller",
                                                    getStorageSystemName7Mode());
                                            subAffectedAO.put("Source vFiler", getVfiler());
                                            subAffectedAO.put("NIS Domain Name", nisDmName);
                                            AffectedObject svmAO = new AffectedObject(EObjectType.SVM, subAffectedAO);
                                            addNisResultEntry(
                                                    NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_NIS_CMODE_CHECKS_FAILURE_NIS_INACTIVE,
                                                    getClusterAR().withAffectedObject(svmAO));

                                        }
                                        // Success is reported only when no server is missing and
                                        // the matching domain is active. It therefore never
                                        // appears alongside either failure above.
                                        if (CollectionUtils.isEmpty(missingNisServers)
                                                && matchingNisDomainConfigInfo.isActive()) {
                                            LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<String, String>();
                                            subAffectedAO.put("Target SVM", getVserverName());
                                            subAffectedAO.put("7-Mode Controller",
                                                    getStorageSystemName7Mode());
                                            subAffectedAO.put("Source vFiler", getVfiler());
                                            subAffectedAO.put("NIS Domain Name", nisDmName);
                                            AffectedObject svmAO = new AffectedObject(EObjectType.SVM, subAffectedAO);
                                            addNisResultEntry(
                                                    NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_NIS_CMODE_CHECKS_SUCCESS_NIS_ALREADY_CONFIGURED,
                                                    getClusterAR().withAffectedObject(svmAO));

                                        }

                                    } else if (StringUtils.isNotBlank(activeCmodeNisDomainName)) {
                                        // The SVM has no domain with the 7-Mode name but another
                                        // domain is active, so the two domain names are reported
                                        // side by side. If no domain is active, nothing is
                                        // reported.
                                        LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<String, String>();
                                        subAffectedAO.put("Target SVM", getVserverName());
                                        subAffectedAO.put("Target NIS Domain Name", activeCmodeNisDomainName);
                                        subAffectedAO.put("7-Mode Controller",
                                                getStorageSystemName7Mode());
                                        subAffectedAO.put("Source vFiler", getVfiler());
                                        subAffectedAO.put("7-Mode NIS Domain Name", nisDmName);
                                        AffectedObject svmAO = new AffectedObject(EObjectType.SVM, subAffectedAO);
                                        addNisResultEntry(
                                                NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_NIS_CMODE_CHECKS_FAILURE_NIS_NONMATCHING_ACTIVE,
                                                getClusterAR().withAffectedObject(svmAO));
                                    }
                                }

                            } catch (ZapiExecutionException e2) {
                                // Failures fetching the SVM's NIS map are recorded against the SVM
                                // through the cluster resource, separately from 7-Mode read
                                // failures.
                                addNisResultEntry(
                                        NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_NIS_GENERIC_ZAPI_EXECUTION_EXCEPTION_CMODE,
                                        getClusterAR().withAffectedObject(
                                                new AffectedObject(EObjectType.SVM, getVserverName(), e2)));
                            }

                            // generic check against source and target - end

                        }
                    } else {
                        LinkedHashMap<String, String> subAffectedObjMap = new LinkedHashMap<String, String>();
                        subAffectedObjMap.put("Source vFiler", getVfiler());
                        subAffectedObjMap.put("NIS Domain Name", nisDmName);
                        if (StringUtils.isNotEmpty(getVserverName())) {
                            subAffectedObjMap.put("Target SVM", getVserverName());
                        } else {
                            subAffectedObjMap.put("Target SVM", "-");
                        }

                        addNisResultEntry(
                                NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_NIS_GENERIC_NIS_DOMAIN_LENGTH_CONFLICT,
                                get7ModeControllerAR().withAffectedObject(
                                        new AffectedObject(EObjectType.VFILER_UNIT, subAffectedObjMap)));
                    }
                }
            }else if (StringUtils.isNotBlank(nisDmName)) {
                // NIS is not on, but a domain name is still set, so the leftover configuration is
                // reported as inactive. NIS off with no domain name reports nothing.
                addNisResultEntry(
                        NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_NIS_GENERIC_INACTIVE_NIS_CONFIGURATION,
                        get7ModeControllerAR().withAffectedObject(getvFilerAO()));
            }

        } catch (ZapiExecutionException e1) {
            // Reached by failures reading nis.enable, nis.domainname or nis.servers. All NIS
            // checks stop at that point.
            addNisResultEntry(
                    NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_NIS_GENERIC_ZAPI_EXECUTION_EXCEPTION_7MODE,
                    get7ModeControllerAR().withAffectedObject(getvFilerAOWithZapiException(e1)));
        }

    }

    /**
     * Passes the three NIS netgroup and slave options to the shared option validator, which
     * records any findings in the same container.
     */
    private void validateNisConditionalOptions() throws CredentialBankException, TransitionSessionException,
            TransitionMessagesException, TransitionOperationException, JobManagerException {
        List<String> nisOptions = new ArrayList<String>();
        nisOptions.add("nis.netgroup.domain_search.enable");
        nisOptions.add("nis.netgroup.legacy_nisdomain_search.enable");
        nisOptions.add("nis.slave.enable");
        getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NAMESERVICES, nisOptions, getResultContainer());
    }

    /**
     * Looks up the entry definition for the result type. Blocking errors are always added. Other
     * severities are added only during a precheck run, so pre-cutover and apply runs keep just
     * blocking NIS errors. The looked-up entry is returned whether or not it was added.
     */
    private ResultEntry addNisResultEntry(NameservicesResultContainer.ResultType resultType,
            AffectedCommonResource affectedCommonResource) throws TransitionOperationException {
        ResultEntry resultEntry = nsResultContainer.getResultEntry(resultType);
        if (resultEntry.getResult().getType().equals(ResultEntry.Type.BLOCKING_ERROR)) {
            nsResultContainer.addResultEntry(resultType, affectedCommonResource);
        } else if (isPrecheckOp()) {
            nsResultContainer.addResultEntry(resultType, affectedCommonResource);
        }
        return resultEntry;
    }

    private void precheckLdapConfiguration() throws CredentialBankException, TransitionMessagesException,
    TransitionOperationException, TransitionSessionException, JobManagerException {

        // LDAP that is configured but not enabled produces the inactive entry. LDAP with no AD
        // domain and no servers produces nothing.
        if (isLdapConfiguredOn7Mode()) {
            if (isLdapEnabledOn7Mode()) {
                // The conditional option, name-mapping and multi-DN checks run before any cluster
                // lookup, so they apply even when no cluster info is present.
                validateLdapConditionalOptions();
                // The SVM comparison needs cluster info and a vserver that already exists or was
                // created in this session.
                if (isClusterInfoAdded() && SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
                    try {
                        List<LdapConfig> ldapConfigList = getOnTapNameServicesCModeOps().fetchLdapConfigInfoList();
                        // An empty list means the SVM has no LDAP client configuration, and
                        // nothing is reported. Only the first element of a non-empty list is
                        // examined.
                        if (CollectionUtils.isNotEmpty(ldapConfigList)) {
                            // only the first LDAP client configuration is checked
                            LdapConfig ldapConfig = ldapConfigList.get(0);
                            LinkedHashMap<String, String> affectedLdapConfig = new LinkedHashMap<>();
                            affectedLdapConfig.put("Target SVM", getVserverName());
                            // A blank client configuration name is shown as "-".
                            affectedLdapConfig.put("LDAP Client Configuration Name",
                                    StringUtils.defaultIfBlank(ldapConfig.getClientConfig(), "-"));

                            // A null enabled flag is treated as disabled. The null test also
                            // prevents unboxing a null Boolean.
                            if (ldapConfig.isClientEnabled() != null && ldapConfig.isClientEnabled()) {
                                getResultContainer().addResultEntry(
                                        NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_LDAP_CONFIGURATION_CMODE_LDAP_CONFIGURED_ENABLED,
                                        getClusterAR().withAffectedObject(
                                                new AffectedObject(EObjectType.SVM, affectedLdapConfig)));
                            } else {
                                getResultContainer().addResultEntry(
                                        NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_LDAP_CONFIGURATION_CMODE_LDAP_CONFIGURED_DISABLED,
                                        getClusterAR().withAffectedObject(
                                                new AffectedObject(EObjectType.SVM, affectedLdapConfig)));
                            }
                        }

                    } catch (ZapiExecutionException e) {
                        // A failure to fetch the SVM's LDAP configuration is recorded against the
                        // SVM. The 7-Mode conditional checks already ran before this point.
                        getResultContainer().addResultEntry(
                                NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_LDAP_CONFIGURATION_ZAPI_EXECUTION_EXCEPTION,
                                getClusterAR().withAffectedObject(
                                        new AffectedObject(EObjectType.SVM, getVserverName(), e)));
                    }
                }
            } else {
                getResultContainer().addResultEntry(
                        NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_LDAP_CONFIGURATION_INACTIVE_LDAP_CONFIGURATION,
                        get7ModeControllerAR().withAffectedObject(getvFilerAO()));
            }
        }
    }

    /**
     * Applies only when LDAP is both configured and enabled on 7-Mode. A minimum bind level of
     * "sasl" combined with a security level other than "0" produces a failure. The SSL setting
     * decides which of two failure types is used. Entries go straight to the container, so they
     * are recorded in both precheck and apply runs.
     */
    private void validateLdapSealingAndSigning() throws CredentialBankException, TransitionOperationException {
        try {
            if (isLdapConfiguredOn7Mode() && isLdapEnabledOn7Mode()) {
                LinkedHashMap<String, String> subAffectedObj = new LinkedHashMap<>();
                // A missing target SVM name is shown as "-", so the entry can still be built for a
                // 7-Mode-only precheck.
                String vserverName = StringUtils.defaultIfBlank(getVserverName(), "-");
                subAffectedObj.put(EObjectType.VFILER_UNIT.getSingular(), getVfiler());
                subAffectedObj.put(EObjectType.SVM.getSingular(), vserverName);
                StringBuffer ldapSecurityLevel = new StringBuffer();
                // ldap.security.level is read live through getOptionValue, while the bind level
                // and SSL settings come from the options cached by the options precheck.
                getOnTapGeneric7ModeOps().getOptionValue("ldap.security.level",
                        ldapSecurityLevel, true, false);
                String ldapMinimumBindLevel = getOptionsPrecheck().getOption(
                        "ldap.minimum_bind_level").getValue();
                if (StringUtils.equals(ldapMinimumBindLevel, "sasl")
                        && !StringUtils.equals(ldapSecurityLevel.toString(), "0")) {
                    String ldapSslEnable = getOptionsPrecheck().getOption("ldap.ssl.enable")
                            .getValue();
                    if (StringUtils.equals("on", ldapSslEnable)) {
                        // Both failure types share the same vFiler and SVM affected object. Only
                        // the result type records whether ldap.ssl.enable was on.
                        nsResultContainer
                        .addResultEntry(
                                NameservicesResultContainer.ResultType.LDAP_SEALING_SIGNING_FAILURE_SSL_ENABLED,
                                get7ModeControllerAR().withAffectedObject(
                                        new AffectedObject(EObjectType.VFILER_UNIT, subAffectedObj)));
                    } else {
                        nsResultContainer.addResultEntry(NameservicesResultContainer.ResultType.LDAP_SEALING_SIGNING_FAILURE_SSL_DISABLED,
                                get7ModeControllerAR().withAffectedObject(
                                        new AffectedObject(EObjectType.VFILER_UNIT, subAffectedObj)));
                    }

                }
            }
        } catch (ZapiExecutionException e) {
            // Only the live read of ldap.security.level can throw here. The failure is recorded
            // against the vFiler.
            nsResultContainer.addResultEntry(NameservicesResultContainer.ResultType.LDAP_SEALING_SIGNING_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(getvFilerAOWithZapiException(e)));
        }

    }

    /**
     * Validates the SSL and password options first, then name mapping, then the multi-DN search
     * domains. All of them report into the same container.
     */
    private void validateLdapConditionalOptions() throws CredentialBankException, TransitionMessagesException,
    TransitionOperationException, TransitionSessionException, JobManagerException {
        List<String> ldapOptions = new ArrayList<String>();
        ldapOptions.add("ldap.ssl.enable");
        ldapOptions.add("ldap.passwd");
        getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NAMESERVICES, ldapOptions, getResultContainer());
        validateNameMappingOptions();
        validateLdapMultiDNoptions();
    }

    private void validateNameMappingOptions() throws TransitionOperationException {
        // Any non-blank ldap.usermap.base means name mapping through LDAP is configured on 7-Mode,
        // which is reported as a failure.
        String usermapBase = getOptionsPrecheck().getOption("ldap.usermap.base").getValue();
        if (StringUtils.isNotBlank(usermapBase)) {
            nsResultContainer.addResultEntry(
                    NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_NAME_MAPPING_FAILURE_NAME_MAPPING_ENABLED,
                    get7ModeControllerAR().withAffectedObject(getvFilerAO()));
        }
    }

    @SuppressWarnings("unchecked")
    private void validateLdapMultiDNoptions() throws CredentialBankException, TransitionOperationException {
        // Affected objects are collected per category across the base option and the three
        // database options. Each non-empty list is then reported as one result entry at the end.
        List<AffectedObject> failure7ModeOptions = new ArrayList<>();
        List<AffectedObject> failureZapiOptions = new ArrayList<>();
        List<AffectedObject> differentScopeOptions = new ArrayList<>();
        List<AffectedObject> sn1OrEarlierMultiDnBaseOption = new ArrayList<>();
        List<AffectedObject> sn1OrEarlierMultiDnWithBase = new ArrayList<>();
        List<AffectedObject> sn1OrEarlierMultiDnWithoutBase = new ArrayList<>();

        boolean isBaseDnBlank = false;
        String baseDomain = null;
        LinkedHashMap<String, String> vserverDetails = new LinkedHashMap<>();
        vserverDetails.put("Target SVM", getVserverName());
        // Base DN check has to be performed upfront to determine the scope for all search domains
        try {
            String option = "ldap.base";
            String searchDomain = "base";
            StringBuffer optionValue = new StringBuffer();
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue(option, optionValue);
            List<LdapDomainInfo> multiDnInfo =
                NameServicesUtils.getLdapDomainInfo(optionValue.toString());
            // A base option that parses to no domains marks the base DN as blank. That choice
            // decides which SN1-or-earlier category the other options fall into.
            if (CollectionUtils.isEmpty(multiDnInfo)) {
                isBaseDnBlank = true;
            } else {
                String firstDomain = multiDnInfo.get(0).getDomainName();
                // For a full precheck with cluster info, SN2 or later checks only that every DN
                // shares one scope. Earlier releases record the first base domain and flag a base
                // option that holds more than one DN.
                if (isFullPrecheck() && isClusterInfoAdded()) {
                    boolean isClusterSN2orLaterRelease =
                        StorageSystemVersionUtils.isClusterSN2orLaterRelease(getClusterInfo().getVersion());
                    if (isClusterSN2orLaterRelease) {
                        if (!NameServicesUtils.isSameScopeApplicableForAllDNs(multiDnInfo)) {
                            LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
                            subAffectedObjects.put("7-Mode Option", option);
                            subAffectedObjects.put("LDAP Database", searchDomain);
                            subAffectedObjects.put("Search Domains",
                                    optionValue.toString());
                            differentScopeOptions.add(
                                    new AffectedObject(EObjectType.LDAP_SEARCH_DOMAIN, subAffectedObjects));
                        }
                    } else {
                        // Prechecks for SN1 or earlier
                        baseDomain = firstDomain;
                        if (multiDnInfo.size() > 1) {
                            LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
                            subAffectedObjects.put("7-Mode vFiler", getVfiler());
                            subAffectedObjects.put("7-Mode Option", option);
                            subAffectedObjects.put("LDAP Database", searchDomain);
                            subAffectedObjects.put("Search Domains",
                                    optionValue.toString());
                            subAffectedObjects.put("First Search Domain(Used On SVM)", firstDomain);
                            subAffectedObjects.put("Target SVM", getVserverName());
                            sn1OrEarlierMultiDnBaseOption.add(
                                    new AffectedObject(EObjectType.OPTION_7MODE, subAffectedObjects));
                        }
                    }
                } else if (multiDnInfo.size() > 1) {
                    // Without a full precheck or cluster info, any option holding more than one DN
                    // is a 7-Mode failure, whatever the target release.
                    LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
                    subAffectedObjects.put("7-Mode Option", option);
                    subAffectedObjects.put("LDAP Database", searchDomain);
                    subAffectedObjects.put("Search Domains",
                            optionValue.toString());
                    failure7ModeOptions.add(new AffectedObject(EObjectType.OPTION_7MODE, subAffectedObjects));
                }
            }
        } catch (ZapiExecutionException e) {
            // A failure reading ldap.base is collected rather than thrown, so the three
            // per-database options are still checked.
            LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
            subAffectedObjects.put("7-Mode Option", "ldap.base");
            subAffectedObjects.put("LDAP Database", "base");
            failureZapiOptions.add(new AffectedObject(EObjectType.OPTION_7MODE, subAffectedObjects, e));
        }

        // Check for other search domains
        Map<String, String> multiDnOptions = new HashMap<>();
        // Maps each option to the LDAP database it searches. This is a HashMap, so the order of
        // the affected objects within each list is not fixed.
        multiDnOptions.put("ldap.base.passwd", "user");
        multiDnOptions.put("ldap.base.group", "group");
        multiDnOptions.put("ldap.base.netgroup", "netgroup");
        for (Map.Entry<String, String> ldapOptionEntry : multiDnOptions.entrySet()) {
            String option = ldapOptionEntry.getKey();
            String searchDomain = ldapOptionEntry.getValue();
            StringBuffer optionValue = new StringBuffer();
            try {
                getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue(option, optionValue);
                List<LdapDomainInfo> multiDnInfo =
                NameServicesUtils.getLdapDomainInfo(optionValue.toString());
                if (CollectionUtils.isNotEmpty(multiDnInfo)) {
                    if (isFullPrecheck() && isClusterInfoAdded()) {
                        boolean isClusterSN2orLaterRelease =
                            StorageSystemVersionUtils.isClusterSN2orLaterRelease(getClusterInfo().getVersion());
                        if (isClusterSN2orLaterRelease) {
                            if (!NameServicesUtils.isSameScopeApplicableForAllDNs(multiDnInfo)) {
                                LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
                                subAffectedObjects.put("7-Mode Option", option);
                                subAffectedObjects.put("LDAP Database", searchDomain);
                                subAffectedObjects.put("Search Domains",
                                        optionValue.toString());
                                differentScopeOptions.add(
                                        new AffectedObject(EObjectType.LDAP_SEARCH_DOMAIN, subAffectedObjects));
                            }
                        } else {
                            // Prechecks for SN1 or earlier
                            if (!isBaseDnBlank && multiDnInfo.size() > 1) {
                                // On SN1 or earlier with a non-blank base, a multi-DN option is
                                // reported with the base domain that the SVM will use. With a
                                // blank base, it is reported with the option's own first domain as
                                // the one used.
                                LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
                                subAffectedObjects.put("7-Mode Option", option);
                                subAffectedObjects.put("LDAP Database", searchDomain);
                                subAffectedObjects.put("Search Domains",
                                        optionValue.toString());
                                subAffectedObjects.put(
                                        "LDAP Base Search Domain(Used on SVM)", baseDomain);
                                sn1OrEarlierMultiDnWithBase.add(
                                        new AffectedObject(EObjectType.OPTION_7MODE, subAffectedObjects));
                            } else if (isBaseDnBlank && multiDnInfo.size() > 1) {
                                LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
                                subAffectedObjects.put("7-Mode Option", option);
                                subAffectedObjects.put("LDAP Database", searchDomain);
                                subAffectedObjects.put("Search Domains", optionValue.toString());
                                subAffectedObjects.put("First Search Domain(Used on SVM)", multiDnInfo.get(0).
                                        getDomainName());
                                sn1OrEarlierMultiDnWithoutBase.add(new AffectedObject(EObjectType.OPTION_7MODE,
                                                subAffectedObjects));
                            }
                        }
                    } else if (multiDnInfo.size() > 1) {
                        // Same rule as for ldap.base: without a full precheck and cluster info,
                        // more than one DN is a 7-Mode failure.
                        LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
                        subAffectedObjects.put("7-Mode Option", option);
                        subAffectedObjects.put("LDAP Database", searchDomain);
                        subAffectedObjects.put("Search Domains", optionValue.toString());
                        failure7ModeOptions.add(new AffectedObject(EObjectType.OPTION_7MODE,
                                        subAffectedObjects));
                    }
                }
            } catch (ZapiExecutionException e) {
                // Read failures are collected per option, and the loop continues with the
                // remaining options.
                LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
                subAffectedObjects.put("7-Mode Option", option);
                subAffectedObjects.put("LDAP Database", searchDomain);
                failureZapiOptions.add(new AffectedObject(EObjectType.OPTION_7MODE, subAffectedObjects, e));
            }
        }

        if (CollectionUtils.isNotEmpty(failure7ModeOptions)) {
            // The report resources differ by category: vFiler-level with or without SVM details,
            // and controller-level for the SN1 base option.
            nsResultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_LDAP_MULTIDN_SEARCH_FAILURE_7MODE,
                    get7ModeVfilerAR().withAffectedObjects(failure7ModeOptions));
        }
        if (CollectionUtils.isNotEmpty(sn1OrEarlierMultiDnWithBase)) {
            // The SN1 and SN2 lists fill only inside the full-precheck-with-cluster branch. Only
            // then is getClusterInfo() read, to attach the version-specific NFS management guide
            // as a corrective action.
            nsResultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_LDAP_MULTIDN_SEARCH_FAILURE_DEFAULT_LDAP_BASE_APPLY,
                    get7ModeVfilerAR(vserverDetails).withAffectedObjects(sn1OrEarlierMultiDnWithBase))
            .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(
                    getClusterInfo().getVersion()));
        }
        if (CollectionUtils.isNotEmpty(sn1OrEarlierMultiDnWithoutBase)) {
            nsResultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_LDAP_MULTIDN_SEARCH_FAILURE_SINGLE_DN_APPLY,
                    get7ModeVfilerAR(vserverDetails).withAffectedObjects(sn1OrEarlierMultiDnWithoutBase))
            .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(
                    getClusterInfo().getVersion()));
        }
        if (CollectionUtils.isNotEmpty(sn1OrEarlierMultiDnBaseOption)) {
            nsResultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_LDAP_MULTIDN_SEARCH_FAILURE_SINGLE_BASE_DN_APPLY,
                    get7ModeControllerAR().withAffectedObjects(sn1OrEarlierMultiDnBaseOption))
                    .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
        }
        if (CollectionUtils.isNotEmpty(differentScopeOptions)) {
            nsResultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_LDAP_MULTIDN_SEARCH_FAILURE_SN2_DIFFERENT_SCOPE,
                    get7ModeVfilerAR(vserverDetails).withAffectedObjects(differentScopeOptions))
                    .withCorrectiveActionOptions(NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion()));
        }
        if (CollectionUtils.isNotEmpty(failureZapiOptions)) {
            // All collected read failures, for any of the four options, go into one entry with one
            // affected object per option.
            nsResultContainer.addResultEntry(NameservicesResultContainer.ResultType.NAMESERVICES_LDAP_MULTIDN_SEARCH_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeVfilerAR().withAffectedObjects(failureZapiOptions));
        }
    }

    /**
     * Validate if the DNS Search-Domains and Name-Servers are applicable on the target
     * cluster
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     * @throws TransitionSessionException
     * @throws JobManagerException
     */
    private void validateDnsConfiguration() throws TransitionOperationException, CredentialBankException,
    TransitionMessagesException, TransitionSessionException, JobManagerException {

        // Both option reads and the file read share these catches. A failure in either option read
        // stops the DNS check before the resolver file is read.
        try {
            StringBuffer dnsEnable = new StringBuffer();
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("dns.enable", dnsEnable);
            StringBuffer dnsDomainName = new StringBuffer();
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("dns.domainname", dnsDomainName);

            // The match is exact and case-sensitive. DNS that is not on is only logged at debug
            // level.
            if (StringUtils.equals("on", dnsEnable.toString())) {
                List<String> searchDomains = new ArrayList<String>();
                List<String> nameServers = new ArrayList<String>();

                try {
                    // Name servers and search domains come only from the resolver file. The
                    // dns.domainname option supplies just the domain.
                    IConfigFileParser fileParser =
                            ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_RESOLV_CONF,
                                    getOnTapGeneric7ModeOps(), getVfiler());
                    // If there is no file, it is fine. proceed to next steps
                    if (fileParser != null) {
                        ResolverConfigurationFileData fileData =
                                (ResolverConfigurationFileData) fileParser.getConfigData();
                        searchDomains.addAll(fileData.getDomains());
                        nameServers.addAll(fileData.getNameServers());
                        IConfigFileOperations fileOperations =
                                ConfigFileOperationsFactory.getFileOperationsInstance(fileParser);
                        fileOperations.preCheck(this, isSevenModeOnlyPrecheck());
                    }
                } catch (FileNotFoundException e) {
                    // A missing resolver file is only logged. The lists then stay empty, so DNS
                    // being on leads to the not-set entry below.
                    LOGGER.debug("File " + ConfigFileType.ETC_RESOLV_CONF.getFilePath()
                            + " does not exist on the 7-Mode storage system " + getvFilerHostName7Mode());
                }

                // Continues only with at least one name server plus either a domain option or a
                // search domain. For example, a domain name with no resolver file fails this test.
                if (CollectionUtils.isNotEmpty(nameServers)
                        && (StringUtils.isNotEmpty(dnsDomainName.toString()) || CollectionUtils
                                .isNotEmpty(searchDomains))) {
                    validateDNSDomainAndNameServers(dnsDomainName.toString(), searchDomains, nameServers);
                    validateDNSConditionalOptions();

                } else {
                    // Also covers the case where name servers exist but neither a domain option
                    // nor any search domain does.
                    nsResultContainer
                    .addResultEntry(NameservicesResultContainer.ResultType.PRECHECK_DNS_DOMAINS_DNS_DOMAINS_NOT_SET, get7ModeControllerAR()
                            .withAffectedObject(getvFilerAO()));
                }
            } else {
                LOGGER.debug("Ignoring prechecks of DNS options as dns.enable is set to 'off'.");
            }

        } catch (IOException e) {
            // Non-ZAPI I/O failures are recorded under the same entry type, with error code 0 and
            // the exception message.
            nsResultContainer.addResultEntry(NameservicesResultContainer.ResultType.PRECHECK_DNS_DOMAINS_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            getvFilerAO().withErrorCode(0L).withErrorMessage(e.getMessage())));
        } catch (ZapiExecutionException e) {
            nsResultContainer.addResultEntry(NameservicesResultContainer.ResultType.PRECHECK_DNS_DOMAINS_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(getvFilerAOWithZapiException(e)));
        } catch (NoSuchElementException e) {
            // A NoSuchElementException raised while parsing is recorded as a file parsing error
            // against the resolver file path.
            nsResultContainer.addResultEntry(GenericZapiExceptionResultContainer.ResultType.FILE_PARSING_NO_SUCH_ELEMENT_EXCEPTION, 
                    get7ModeVfilerAR().withAffectedObject(
                            new AffectedObject(EObjectType.AFFECTED_FILES, ConfigFileType.ETC_RESOLV_CONF.getFilePath())
                    ));
        }

    }

    /**
     * Skipped for a 7-Mode-only precheck, since there is no SVM to compare with. Domains and name
     * servers are handled separately, and each reports whatever NameServicesUtils puts in its
     * extra list.
     */
    private void validateDNSDomainAndNameServers(String domainNameOptionValue, List<String> searchDomains,
            List<String> newNameServers) throws CredentialBankException, TransitionOperationException {
        if (!isSevenModeOnlyPrecheck()) {
            try {
                List<String> existingDomains = new ArrayList<String>();
                List<String> existingNameServers = new ArrayList<String>();
                // Fills both lists from the SVM's DNS settings. They stay empty when the vserver
                // does not exist or has no DNS configuration.
                populateCModeDomainsAndNameServers(existingDomains, existingNameServers);

                List<String> newDomains = new ArrayList<String>();
                // The domain option goes first. Each non-blank search domain not already listed
                // follows in file order. For example, option "d1" with search domains ["d1","d2","
                // "] gives ["d1","d2"].
                if (StringUtils.isNotBlank(domainNameOptionValue) && !newDomains.contains(domainNameOptionValue)) {
                    newDomains.add(domainNameOptionValue);
                }
                if (CollectionUtils.isNotEmpty(searchDomains)) {
                    for (String domain : searchDomains) {
                        if (StringUtils.isNotBlank(domain) && !newDomains.contains(domain)) {
                            newDomains.add(domain);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(newDomains)) {
                    List<String> extraDomains = new ArrayList<String>();
                    // Works on a copy, so existingDomains still holds the SVM's original list for
                    // the report.
                    List<String> toBeTransitionedDomains = new ArrayList<String>(existingDomains);
                    NameServicesUtils.updateDNSDomains(toBeTransitionedDomains, newDomains, extraDomains);

                    // Add resultFE corresponding to ignoring extra domains
                    if (CollectionUtils.isNotEmpty(extraDomains)) {
                        // The report lists the source domains, the SVM's current domains and the
                        // ignored extras side by side.
                        LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();
                        subAffectedObjects.put("Source vFiler Unit", getVfiler());
                        subAffectedObjects.put("Search Domains(Configured On Source)",
                                CommonUtil.listToString(newDomains));
                        subAffectedObjects.put("Target SVM", getVserverName());
                        subAffectedObjects.put("Search Domains(Configured on SVM)",
                                CommonUtil.listToString(existingDomains));
                        subAffectedObjects.put(
                                "Search Domains(Ignored for transition)",
                                CommonUtil.listToString(extraDomains));
                        List<AffectedObject> affectedDomains = new ArrayList<AffectedObject>();
                        affectedDomains.add(new AffectedObject(EObjectType.DNS_SEARCH_DOMAINS, subAffectedObjects));
                        nsResultContainer.addResultEntry(
                                NameservicesResultContainer.ResultType.PRECHECK_DNS_DOMAINS_NAMESERVERS_IGNORE_EXTRA_DOMAINS,
                                get7ModeControllerAR().withAffectedObjects(affectedDomains));
                    }

                }

                if (CollectionUtils.isNotEmpty(newNameServers)) {
                    List<String> extraNameServers = new ArrayList<String>();
                    // Same pattern as for domains: a copy of the SVM list is passed in, and
                    // whatever ends up in extraNameServers is reported as ignored.
                    List<String> toBeTransitionedNameServers = new ArrayList<String>(existingNameServers);
                    NameServicesUtils.updateDNSNameServers(toBeTransitionedNameServers, newNameServers,
                            extraNameServers);

                    // Add resultFE corresponding to ignoring extra name servers
                    if (CollectionUtils.isNotEmpty(extraNameServers)) {
                        LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<String, String>();
                        subAffectedObjects.put("Source vFiler Unit", getVfiler());
                        subAffectedObjects.put("DNS Servers(Configured On Source)",
                                CommonUtil.listToString(newNameServers));
                        subAffectedObjects.put("Target SVM", getVserverName());
                        subAffectedObjects.put("DNS Servers(Configured on SVM)",
                                CommonUtil.listToString(existingNameServers));
                        subAffectedObjects.put(
                                "DNS Servers(Ignored for transition)",
                                CommonUtil.listToString(extraNameServers));
                        List<AffectedObject> affectedNameservers = new ArrayList<AffectedObject>();
                        affectedNameservers.add(new AffectedObject(EObjectType.DNS_NAME_SERVERS, subAffectedObjects));
                        nsResultContainer.addResultEntry(NameservicesResultContainer.ResultType.PRECHECK_DNS_DOMAINS_NAMESERVERS_IGNORE_EXTRA_NAMESERVERS,
                                get7ModeControllerAR().withAffectedObjects(affectedNameservers));
                    }
                }

            } catch (ZapiExecutionException e) {
                // Failures reading the SVM's DNS settings are recorded against the SVM through the
                // cluster resource.
                nsResultContainer.addResultEntry(
                        NameservicesResultContainer.ResultType.PRECHECK_DNS_DOMAINS_NAMESERVERS_ZAPI_EXECUTION_EXCEPTION_CLUSTER, getClusterAR()
                        .withAffectedObject(new AffectedObject(EObjectType.SVM, getVserverName(), e)));
            }
        }
    }

    /**
     * Appends the SVM's DNS domains and name servers to the caller's lists. It acts only for a
     * vserver that exists or was created in this session. Empty or null parts are skipped.
     */
    private void populateCModeDomainsAndNameServers(List<String> existingDomains, List<String> existingNameServers)
            throws CredentialBankException, ZapiExecutionException {
        try {
            NetDnsInfo dnsInfo = null;
            if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
                dnsInfo = getOnTapGenericCModeOps().getVserverDNSInfo();
                if (dnsInfo != null) {
                    if (CollectionUtils.isNotEmpty(dnsInfo.getDomains())) {
                        existingDomains.addAll(dnsInfo.getDomains());
                    }
                    if (CollectionUtils.isNotEmpty(dnsInfo.getNameServers())) {
                        existingNameServers.addAll(dnsInfo.getNameServers());
                    }
                }

            }
        } catch (ZapiExecutionException e) {
            // An object-not-found error means the SVM has no DNS configuration and leaves the
            // lists empty. Any other error code is rethrown to the caller's catch.
            if (ErrorEnum.EOBJECTNOTFOUND.getCode() != e.getErrorCode()) {
                throw e;
            }
        }

    }

    /**
     * Validates the DNS cache and dynamic update options. This runs only after the domain and
     * name-server check has been reached.
     */
    private void validateDNSConditionalOptions() throws CredentialBankException, TransitionMessagesException,
    TransitionOperationException, TransitionSessionException, JobManagerException {
        List<String> dnsOptions = new ArrayList<String>();
        dnsOptions.add("dns.cache.enable");
        dnsOptions.add("dns.update.enable");
        getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NAMESERVICES, dnsOptions, getResultContainer());
    }

    /**
     * Reads the given file from the vFiler, parses it, and runs the matching file-operations
     * precheck with this handler as context. The catch order matters: FileNotFoundException and
     * NoSuchElementException must come before the final catch of Exception.
     */
    private void preCheckFileEntries(ConfigFileType fileType) throws TransitionSessionException,
    CredentialBankException, TransitionOperationException {
        try {
            IConfigFileParser fileParser =
                    ConfigFileParserFactory.readAndParseFile(fileType, getOnTapGeneric7ModeOps(), getFilerInfo()
                            .getVFilerName());
            IConfigFileOperations fileOperations = ConfigFileOperationsFactory.getFileOperationsInstance(fileParser);
            fileOperations.preCheck(this, isSevenModeOnlyPrecheck());
        } catch (ZapiExecutionException e) {
            // Failures from the storage-system calls are recorded against the file path.
            nsResultContainer.addResultEntry(
                    NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_ERROR_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeVfilerAR().withAffectedObject(
                            new AffectedObject(EObjectType.FILE_PATH, fileType.getFilePath(), e)));
        } catch (FileNotFoundException e) {
            // A missing file is not a finding, only an info log.
            LOGGER.info("File " + fileType.getFilePath() + " does not exist on the 7-Mode storage system "
                    + getvFilerHostName7Mode());
        } catch (NoSuchElementException e) {
            // A NoSuchElementException raised while parsing is recorded as a file parsing error
            // for this path.
            nsResultContainer.addResultEntry(GenericZapiExceptionResultContainer.ResultType.FILE_PARSING_NO_SUCH_ELEMENT_EXCEPTION,
                    get7ModeVfilerAR().withAffectedObject(
                            new AffectedObject(EObjectType.AFFECTED_FILES,fileType.getFilePath())
                    ));
        } catch (Exception e) {
            // Any other exception is wrapped in a TransitionException with code 0 and its message,
            // then recorded under the same error entry type as ZAPI failures.
            AffectedObject fileAO =
                    new AffectedObject(EObjectType.FILE_PATH, fileType.getFilePath(), new TransitionException(0,
                            e.getMessage()));
            nsResultContainer.addResultEntry(
                    NameservicesResultContainer.ResultType.NAMESERVICES_PRECHECK_ERROR_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeVfilerAR().withAffectedObject(fileAO));
        }
    }

    private void precheckNetGroups() throws CredentialBankException, TransitionOperationException,
    TransitionSessionException {

        // The whole check runs only for a vserver that exists or was created in this session. On
        // FS-or-later clusters, the file size check runs before the entry check.
        try {
            /*
             * Only if the destination SVM is selected, validate the netgroup file,
             * i.e, file size should be less than 5 mb
             */
            if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
                /*
                 * The file size check is needed only for cluster releases where the netgroup
                 * file should be less than 5mb
                 */
                if (StorageSystemVersionUtils.isClusterFSorLaterRelease(getSessionInfoCache().getClusterModeVersion())) {

                    // FileInfo is fetched for the vFiler's netgroup file path. A null result is
                    // only logged and skips every netgroup finding.
                    FileInfo fileInfo = getOnTapGeneric7ModeOps().getFileInfo(ConfigFileType.ETC_NETGROUP.getFilePath(),getVfiler());
                    if (fileInfo != null) {
                        Long fileSizeinByte = fileInfo.getFileSize();
                        // The limit is 5242880 bytes, i.e. 5 × 1024 × 1024. For example, a
                        // 6,000,000-byte file is flagged, and the entry check is then skipped. A
                        // null size falls through to the entry check.
                        if(fileSizeinByte != null && fileSizeinByte > 5242880L) {
                            LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<String, String>();
                            // The byte count is converted to a printable size for the report.
                            String fileSize = new SimpleDataConverter(new BigInteger(fileSizeinByte.toString())).convertToPrintableFormat();
                            subAffectedAO.put("Source vFiler Unit", getVfiler());
                            subAffectedAO.put("Netgroup File (/etc/netgroup) size", fileSize);
                            subAffectedAO.put("SVM", getVserverName());
                            AffectedObject vfilerAO = new AffectedObject(EObjectType.VFILER_UNIT, subAffectedAO);
                            nsResultContainer.addResultEntry(NameservicesResultContainer.ResultType.PRECHECK_NETGROUPS_MORETHAN_FIVE_MB, get7ModeControllerAR().withAffectedObject(vfilerAO));
                        }
                        else {
                            precheckNetgroupsDefined();
                        }
                    } else {
                        LOGGER.debug(String.format("The netgroup file is not there for vFiler %s in controller %s",
                                getVfiler(), getHostName7Mode()));
                    }
                } else {
                    // Clusters before FS have no size limit here, so only the entry check runs.
                    precheckNetgroupsDefined();
                }
            }

        } catch (ZapiExecutionException e) {
            // A failure from the storage-system calls is recorded against the vFiler unit.
            nsResultContainer.addResultEntry(NameservicesResultContainer.ResultType.PRECHECK_NETGROUPS_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
        } catch (IOException e) {
            // I/O failures from reading the file are wrapped with code 0 and the message, then
            // reported under the same netgroup error type.
            AffectedObject vfilerAO =
                    new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), new TransitionException(0,
                            e.getMessage()));
            nsResultContainer.addResultEntry(NameservicesResultContainer.ResultType.PRECHECK_NETGROUPS_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(vfilerAO));
        } catch (NoSuchElementException e) {
            // A NoSuchElementException is recorded as a file parsing error for the netgroup file.
            nsResultContainer.addResultEntry(GenericZapiExceptionResultContainer.ResultType.FILE_PARSING_NO_SUCH_ELEMENT_EXCEPTION,
                    get7ModeVfilerAR().withAffectedObject(
                            new AffectedObject(EObjectType.AFFECTED_FILES,ConfigFileType.ETC_NETGROUP.getFilePath())
                    ));
        }
    }

    private void precheckNetgroupsDefined() throws CredentialBankException, ZapiExecutionException, IOException {
        // Only a precheck run reads and inspects the file. Other runs do nothing here.
        if (isPrecheckOp()) {
            String fileOutput = getOnTapGeneric7ModeOps().readFileContents(ConfigFileType.ETC_NETGROUP.getFilePath(), getVfiler());
            // A file with content whose entries CommonUtils reports as available is flagged. Blank
            // content or no entries is only logged.
            if (!StringUtils.isBlank(fileOutput) && CommonUtils.areEntriesAvailable(fileOutput)) {
                LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<String, String>();
                subAffectedAO.put("Source vFiler Unit", getVfiler());
                subAffectedAO.put("SVM", getVserverName());
                AffectedObject vfilerAO = new AffectedObject(EObjectType.VFILER_UNIT, subAffectedAO);
                nsResultContainer.addResultEntry(NameservicesResultContainer.ResultType.PRECHECK_NETGROUPS_FAILURE, get7ModeControllerAR().withAffectedObject(vfilerAO));
            } else {
                LOGGER.info("Netgroups are not configured on the 7-Mode storage system '" + getvFilerHostName7Mode()
                + "'");
            }
        }
    }

    /**
     * Builds the plain vFiler affected object used by many 7-Mode entries. It holds a single
     * "vFiler Name" field.
     */
    private AffectedObject getvFilerAO() {
        LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<String, String>();
        subAffectedAO.put("vFiler Name",
                getVfiler());
        return new AffectedObject(EObjectType.VFILER_UNIT, subAffectedAO);
    }

    /**
     * Same vFiler object as above, but it also carries the exception so that its error details are
     * reported.
     */
    private AffectedObject getvFilerAOWithZapiException(ZapiExecutionException e) {
        LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<String, String>();
        subAffectedAO.put("vFiler Name",
                getVfiler());
        return new AffectedObject(EObjectType.VFILER_UNIT, subAffectedAO, e);
    }

    /**
     * Returns the same container as nsResultContainer. The option validators and the LDAP checks
     * pass or use it, so all findings end up together.
     */
    public NameservicesResultContainer getResultContainer() {
        return nsResultContainer;
    }

    /**
     * LDAP counts as configured when either the AD domain or the server list is non-blank. Both
     * values come from the options cached by the options precheck, not from a fresh read.
     */
    private boolean isLdapConfiguredOn7Mode() {
        boolean result = false;
        String aDdomain = getOptionsPrecheck().getOption("ldap.ADdomain").getValue();
        String servers = getOptionsPrecheck().getOption("ldap.servers").getValue();

        if (StringUtils.isNotBlank(aDdomain) || StringUtils.isNotBlank(servers)) {
            result = true;
        }

        return result;
    }

    /**
     * Enabled means ldap.enable equals "on", compared without case. Any other value, including
     * null, counts as disabled.
     */
    private boolean isLdapEnabledOn7Mode() {
        boolean result = false;
        String ldapEnable = getOptionsPrecheck().getOption("ldap.enable").getValue();
        if (StringUtils.equalsIgnoreCase("on", ldapEnable)) {
            result = true;
        }
        return result;

    }

}
