/*
 * Runs the name-services prechecks for moving a 7-Mode vFiler to a cluster Vserver, and records
 * each finding as a result entry built from the NAMESERVICES message file. In the pre-cutover
 * path, execute only re-checks the NIS setup. Otherwise it first checks the options, then NIS,
 * then DNS search domains and LDAP options, then the resolver, hosts and nsswitch files, and last
 * the netgroups. Most checks read 7-Mode options one at a time into a StringBuffer, and some also
 * compare them with the cluster side. A failed remote call is recorded as an entry or logged, so
 * one failure does not stop the checks that follow.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.ontap.api.nis.NisDomainConfigInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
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
import com.soltevo.transition.operations.configfiles.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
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

public class NsPrecheckHandler extends AbstractPrecheckOp
{
    private static final Logger LOGGER = LoggerFactory.getLogger(NsPrecheckHandler.class);

    /**
     * Message definitions keyed by check name. Every check looks up its key here, then picks a
     * result entry by its outcome key and fills the placeholders. A key missing from the file
     * fails when the lookup's result is used.
     */
    private transient Map<String, OperationalMessageInfo> nameServicesOperationalMessageMap;

    /**
     * Calls the base constructor first, so session, job and option state are ready before the
     * message map is loaded.
     */
    public NsPrecheckHandler(final TransitionOperationsInfoCache operationsInfoCache, final OptionsPrecheck optionsObject,
            final boolean isSevenModeOnlyPrecheck, TransitionOperation operation)
                    throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException
    {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
        // The message map is parsed once per handler from the name-services precheck file, and
        // every check method then reads from it.
        nameServicesOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NAMESERVICES)
                .getOperationalMessageObject();
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException,
            TransitionMessagesException
    {
        // The pre-cutover run does only the NIS validation, and addNisResultEntry then keeps only
        // its blocking errors.
        if (isPrecutoverOp())
        {
            validateNisConfiguration();
        }
        else
        {
            // Marks the job's current step so the name-services progress shows up under the right
            // stage before any check adds entries.
            getJob().setCurrentStep(OperationStep.PRECHECKS_NS);

            // First validates every option the NAMESERVICES message file defines; the conditional
            // DNS and LDAP subsets are validated later, only when their services appear to be
            // configured.
            getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NAMESERVICES);

            // NIS runs before the option checks, so its entries come first in the result list.
            validateNisConfiguration();
            preCheckOptions();

            // The three files are checked one by one in a fixed order, and each call handles its
            // own failures, so a missing or unreadable file does not stop the next.
            preCheckFileEntries(ConfigFileType.ETC_RESOLV_CONF);
            preCheckFileEntries(ConfigFileType.ETC_HOSTS);
            preCheckFileEntries(ConfigFileType.ETC_NSSWITCH_CONF);

            // The netgroup check can be turned off by a session property; when it is, the skip is
            // only logged and no entry is added.
            if(skipConfigurationTransition(SessionPropertyNameEnums.IGNORE_NETGROUPS_TRANSITION.getPropertyName()))
            {
                LOGGER.info("Netgroups configuration prechecks are ignored as the session property is set to ignore");
            }
            else
            {
                genericNetGroupWarning();
            }
        }
    }

    /**
     * Groups the checks that depend on option values: DNS search domains first, then the LDAP
     * options that apply only when LDAP looks configured.
     */
    private void preCheckOptions() throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            TransitionMessagesException
    {
        validate7ModeSearchDomains();

        validateLdapConditionalOptions();
    }

    /**
     * Returns the first NIS domain name, in the map's key iteration order, whose config is active,
     * or null when none is active or the map is empty. With domains {a: inactive, b: active}, the
     * result is b.
     */
    private String getActiveCmodeNisConfig(Map<String, NisDomainConfigInfo> cmodeNisInfo)
    {
        String result = null;
        for (String nisDomainConfig : cmodeNisInfo.keySet())
        {
            if (cmodeNisInfo.get(nisDomainConfig).isActive())
            {
                result = nisDomainConfig;
                // Stops at the first active domain, so if more than one is active, only one of
                // them is reported.
                break;
            }
        }
        return result;
    }

    /**
     * Checks the 7-Mode NIS settings and, when it can, compares them with the NIS domains already
     * on the target Vserver. Findings go through addNisResultEntry, so the same code serves both
     * the precheck and pre-cutover paths.
     */
    private void validateNisConfiguration() throws CredentialBankException, TransitionOperationException
    {
        // A failure reading any of the three base NIS options stops this check and becomes a
        // single 7-Mode remote-call entry, recorded by the outer catch.
        try
        {

            // The option value is read back from the buffer passed in, so each option needs its
            // own fresh buffer.
            StringBuffer nis7modeEnable = new StringBuffer();
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nis.enable", nis7modeEnable);
            StringBuffer nisDomainName = new StringBuffer();
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nis.domainname", nisDomainName);
            String nisDmName = nisDomainName.toString();
            StringBuffer nisServers = new StringBuffer();
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nis.servers", nisServers);
            String nisSrvr = nisServers.toString();

            // Only the exact value "on" counts as enabled; any other value goes to the else
            // branch, which reports a domain name that is set while NIS is off.
            if ("on".equals(nis7modeEnable.toString()))
            {

                // The group-update checks run only in precheck mode, since addNisResultEntry would
                // drop their non-blocking entries during pre-cutover anyway.
                if (isPrecheckOp())
                {
                    // Errors reading the group-update options are only logged, so the server and
                    // cluster checks below still run.
                    try
                    {
                        StringBuffer groupUpdateEnable = new StringBuffer();
                        getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nis.group_update.enable", groupUpdateEnable);
                        // When group update is on, the handler adds one entry, and may add a
                        // second for the schedule, because the schedule is read and checked only
                        // in that case.
                        if ("on".equals(groupUpdateEnable.toString()))
                        {
                            addNisResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.option.groupupdate")
                                    .getResultEntry("failure").withMessageOptions(getvFilerHostName7Mode()));
                            try
                            {
                                StringBuffer groupUpdateSchedule = new StringBuffer();
                                getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("nis.group_update_schedule", groupUpdateSchedule);

                                // An empty schedule or "off" means no schedule is in use; any
                                // other value, such as a time list, adds the schedule entry.
                                if (!("".equals(groupUpdateSchedule.toString())) && !("off".equals(groupUpdateSchedule.toString())))
                                {
                                    addNisResultEntry(
                                            nameServicesOperationalMessageMap.get("nameservices.precheck.option.groupupdateschedule")
                                                    .getResultEntry("failure")
                                                    .withMessageOptions(getvFilerHostName7Mode()));
                                }
                            }
                            catch (ZapiExecutionException e)
                            {
                                LOGGER.error("Exception while trying to retrieve the option 'nis.group_update_schedule'", e);
                            }
                        }
                    }
                    catch (ZapiExecutionException e)
                    {
                        LOGGER.error("Exception while trying to retrieve the option 'nis.group_update.enable'", e);
                    }
                }

                // Stays true unless the server list is only the broadcast wildcard; only a true
                // value allows the cluster comparison below.
                boolean hasValid7mNisConfiguration = true;

                if ("*".equals(nisSrvr))
                {
                    hasValid7mNisConfiguration = false;
                    addNisResultEntry(
                            nameServicesOperationalMessageMap.get("nameservices.precheck.option.nisservers")
                                    .getResultEntry("failure.nisservers.broadcast").withDescriptionOptions(getvFilerHostName7Mode())
                                    .withMessageOptions(getvFilerHostName7Mode()).withCorrectiveActionOptions(
                                            NfsUtils.getManagementGuideNFS(getSessionInfoCache().getClusterModeVersion())));
                }
                else if (nisSrvr.contains("*"))
                {
                    // A list that mixes real servers with "*" gets only a warning; the named
                    // servers can still be compared with the cluster.
                    addNisResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.option.nisservers")
                            .getResultEntry("warning.nisservers.contain.asterisk").withDescriptionOptions(getvFilerHostName7Mode())
                            .withMessageOptions(getvFilerHostName7Mode()));
                }

                // The cluster comparison needs a full precheck, cluster info already added to the
                // session, and a target Vserver that already exists or was created; if any of
                // these is missing, only the 7-Mode checks above apply.
                if (hasValid7mNisConfiguration && isFullPrecheck() && this.isClusterInfoAdded()
                        && SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo()))
                {
                    try
                    {
                        // A failed fetch of the cluster NIS domains becomes one cluster-side
                        // remote-call entry, recorded in the catch below.
                        Map<String, NisDomainConfigInfo> nisDomainConfigMap = getOnTapNsCModeOps().fetchNisDomainConfigMap();
                        boolean nis7mserverNotInCmode = false;
                        // With no NIS domains on the Vserver, no cluster entry is added, and NIS
                        // is left to be set up.
                        if (!MapUtils.isEmpty(nisDomainConfigMap))
                        {

                            // Looks for a Vserver domain with exactly the 7-Mode domain name; the
                            // active domain is worked out beforehand for the no-match branch.
                            NisDomainConfigInfo matchingNisDomainConfigInfo = nisDomainConfigMap.get(nisDmName);
                            String activeCmodeNisDomainName = getActiveCmodeNisConfig(nisDomainConfigMap);
                            if (matchingNisDomainConfigInfo != null)
                            {
                                // Splits the comma-separated 7-Mode list; a blank list yields no
                                // servers, and then no mismatch can be found.
                                String[] nisServersList = StringUtils.split(nisSrvr, ",");

                                // A set drops repeated servers, so each 7-Mode server is checked
                                // only once.
                                Set<String> nisServersSet7mode = new HashSet<String>();
                                for (String nisServer : nisServersList)
                                {
                                    nisServersSet7mode.add(nisServer);
                                }

                                // The wildcard is not a server, so it is removed before comparing;
                                // otherwise "*" would always look missing on the cluster.
                                nisServersSet7mode.remove("*");

                                // One 7-Mode server missing from the cluster domain's list is
                                // enough to report a mismatch.
                                for (final String nis7mServer : nisServersSet7mode)
                                {
                                    if (!matchingNisDomainConfigInfo.getNisServers().contains(nis7mServer))
                                    {
                                        nis7mserverNotInCmode = true;
                                        break;
                                    }
                                }

                                if (nis7mserverNotInCmode)
                                {
                                    // The suggested fix is the union of both lists. For 7-Mode
                                    // "a,b" and cluster [b,c], a is missing, and the proposed list
                                    // holds a, b and c, in the set's iteration order.
                                    nisServersSet7mode.addAll(matchingNisDomainConfigInfo.getNisServers());
                                    String newCmodeNisServerList = StringUtils.join(nisServersSet7mode, ",");
                                    addNisResultEntry(nameServicesOperationalMessageMap.get(
                                            "nameservices.precheck.nis.cmode.checks")
                                            .getResultEntry("failure.nisserver.mismatch")
                                            .withDescriptionOptions(getVserverName()).withMessageOptions(getVserverName(), nisDmName)
                                            .withCorrectiveActionOptions(nisDmName, getVserverName(), getVserverName(), nisDmName,
                                                    newCmodeNisServerList));
                                }

                                // An inactive matching domain is reported whether or not its
                                // servers match, so one domain can yield both a mismatch and an
                                // inactive entry.
                                if (!matchingNisDomainConfigInfo.isActive())
                                {
                                    addNisResultEntry(nameServicesOperationalMessageMap
                                            .get("nameservices.precheck.nis.cmode.checks").getResultEntry("failure.nis.inactive")
                                            .withDescriptionOptions(getVserverName())
                                            .withMessageOptions(getVserverName(), getStorageSystemName7Mode(), getVserverName())
                                            .withCorrectiveActionOptions(nisDmName, getVserverName(), getVserverName(), nisDmName,
                                                    getVserverName()));
                                }

                                // Success is reported only when every 7-Mode server is present and
                                // the matching domain is active, which is exactly when neither
                                // failure above was added.
                                if (!nis7mserverNotInCmode && matchingNisDomainConfigInfo.isActive())
                                {
                                    addNisResultEntry(nameServicesOperationalMessageMap
                                            .get("nameservices.precheck.nis.cmode.checks")
                                            .getResultEntry("success.nis.already.configured").withDescriptionOptions(getVserverName())
                                            .withMessageOptions(getVserverName(), nisDmName, getHostName7Mode()));
                                }
                            }
                            else if (StringUtils.isNotBlank(activeCmodeNisDomainName))
                            {
                                // No domain matches, but another domain is active on the Vserver:
                                // that active domain is named. If none is active, no entry is
                                // added.
                                addNisResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.nis.cmode.checks")
                                        .getResultEntry("failure.nis.nonmatching.active").withDescriptionOptions(getVserverName())
                                        .withMessageOptions(getVserverName(), activeCmodeNisDomainName, getvFilerHostName7Mode())
                                        .withCorrectiveActionOptions(activeCmodeNisDomainName, getVserverName(),
                                                activeCmodeNisDomainName, getVserverName(), getVserverName(), nisDmName));
                            }
                        }
                    }
                    catch (ZapiExecutionException e2)
                    {
                        addNisResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.nis.generic")
                                .getResultEntry("zapi.execution.exception.cmode").withMessageOptions(getVserverName(), e2.getErrorCode(),
                                        e2.getMessage()));
                    }
                }
            }
            else
            {
                // NIS is off but a domain name is still set, so a note is raised about the
                // leftover, unused configuration; a blank name adds nothing.
                if (StringUtils.isNotBlank(nisDmName))
                {
                    addNisResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.nis.generic")
                            .getResultEntry("inactive.nis.configuration").withMessageOptions(getvFilerHostName7Mode()));
                }
            }

        }
        catch (ZapiExecutionException e1)
        {
            // Covers only the three base option reads; the nested catches deal with the
            // group-update and cluster calls themselves.
            addNisResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.nis.generic")
                    .getResultEntry("zapi.execution.exception.7mode")
                    .withMessageOptions(getvFilerHostName7Mode(), e1.getErrorCode(), e1.getMessage()));
        }
    }

    /**
     * Filters NIS findings by run mode: a blocking error is always recorded, while warnings,
     * successes and other types are recorded only in a precheck operation. So pre-cutover surfaces
     * only blocking NIS problems.
     */
    private void addNisResultEntry(ResultEntry resultEntry) throws TransitionOperationException
    {
        if (resultEntry.getResult().getType().equals(ResultEntry.Type.BLOCKING_ERROR))
        {
            addResultEntry(resultEntry);
        }
        else if (isPrecheckOp())
        {
            // In any run that is not a precheck operation, a non-blocking entry is dropped here
            // without any log.
            addResultEntry(resultEntry);
        }
    }

    /**
     * This method will check all the conditional options related to ldap
     *
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     *
     */
    private void validateLdapConditionalOptions() throws CredentialBankException, TransitionMessagesException,
            TransitionOperationException, TransitionSessionException
    {
        // These two options are validated only after the LDAP gate below passes, because they
        // matter only when LDAP is in use.
        List<String> ldapOptions = new ArrayList<String>();

        ldapOptions.add("ldap.ssl.enable");
        ldapOptions.add("ldap.passwd");

        // LDAP counts as configured when either the AD domain option or the servers option is
        // non-blank. When both are blank, the LDAP option, name-mapping and multi-DN checks are
        // all skipped.
        String aDdomain = getOptionsPrecheck().getOption("ldap.ADdomain").getValue();
        String servers = getOptionsPrecheck().getOption("ldap.servers").getValue();
        if (!StringUtils.isBlank(aDdomain) || !StringUtils.isBlank(servers))
        {
            // Validates just the listed options, unlike the full NAMESERVICES validation that
            // execute runs first.
            getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NAMESERVICES, ldapOptions);

            // The name-mapping check runs before the multi-DN checks, so its entry comes first.
            validateNameMappingOptions();
            validateLdapMultiDNoptions();
        }
    }

    /**
     * Validates the options with respect to usermap enable
     *
     * @throws TransitionOperationException
     *
     */
    private void validateNameMappingOptions() throws TransitionOperationException
    {
        // Reads the value from the precheck options object instead of querying the system again;
        // only the exact value "on" counts.
        String isUsermapEnabled = getOptionsPrecheck().getOption("ldap.usermap.enable").getValue();
        // This entry goes straight to addResultEntry, bypassing the NIS mode filter, so it is
        // recorded in every mode where this method runs.
        if (StringUtils.equals("on", isUsermapEnabled))
        {
            addResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.namemaping")
                    .getResultEntry("failure.namemapping.enabled").withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode()));
        }
    }

    /**
     * This method will check if 'ldap.base.passwd', 'ldap.base.group', 'ldap.base.netgroup' & 'ldap.base' have more than single domain
     *
     * @throws CredentialBankException
     * @throws TransitionOperationException
     *
     */
    private void validateLdapMultiDNoptions() throws CredentialBankException, TransitionOperationException
    {
        // The result for ldap.base is carried into the loop below. isBaseDnBlank is true only when
        // ldap.base parsed to no DNs, and baseDomain is its first DN, set only on the
        // earlier-release cluster path that later uses it.
        boolean isBaseDnBlank = false;
        String baseDomain = null;

        try
        {
            String option = "ldap.base";
            String searchDomain = "base";
            StringBuffer optionValue = new StringBuffer();

            // ldap.base is read and checked on its own first, because its outcome decides which
            // message the per-type options get below.
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("ldap.base", optionValue);
            // Parses the option value into a list of domain entries; an empty list means no base
            // DN is set.
            List<LdapDomainInfo> multiDnInfo = NameServicesUtils.getLdapDomainInfo(optionValue.toString());

            if (CollectionUtils.isEmpty(multiDnInfo))
            {
                isBaseDnBlank = true;
            }
            else
            {
                // The first DN is the one that would apply when only a single base DN is
                // supported.
                String firstDomain = multiDnInfo.get(0).getDomainName();
                // Three cases: a full precheck with cluster info on a cluster at SN2 or later, the
                // same on an earlier cluster, or a 7-Mode-only view without cluster info.
                if (isFullPrecheck() && this.isClusterInfoAdded())
                {
                    boolean isClusterSN2orLaterRelease = StorageSystemVersionUtils
                            .isClusterSN2orLaterRelease(getClusterInfo().getVersion());
                    if (isClusterSN2orLaterRelease)
                    {
                        // On SN2 or later clusters, several DNs are accepted, but only if they all
                        // share one scope; differing scopes are a failure.
                        if (!NameServicesUtils.isSameScopeApplicableForAllDNs(multiDnInfo))
                        {
                            addResultEntry(nameServicesOperationalMessageMap.get("nameservices.ldap.multidn.search")
                                    .getResultEntry("failure.sn_2.different.scope")
                                    .withDescriptionOptions(searchDomain, "ldap.base", getvFilerHostName7Mode())
                                    .withMessageOptions("ldap.base", searchDomain, searchDomain, searchDomain,
                                            getVserverName())
                                    .withCorrectiveActionOptions(searchDomain, searchDomain, searchDomain,
                                            NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion())));
                        }
                    }
                    else
                    {
                        // On earlier clusters only the first DN carries over, so it is saved for
                        // the message the per-type options use.
                        baseDomain = firstDomain;
                        // A single DN is fine; two or more means all but the first would be
                        // dropped, for example "dc=a;dc=b" keeps only the first.
                        if (multiDnInfo.size() > 1)
                        {
                            addResultEntry(nameServicesOperationalMessageMap.get("nameservices.ldap.multidn.search")
                                    .getResultEntry("failure.single.base.dn.apply")
                                    .withDescriptionOptions(searchDomain, "ldap.base", getvFilerHostName7Mode())
                                    .withMessageOptions(firstDomain, getVserverName()).withCorrectiveActionOptions(
                                            NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion())));
                        }
                    }
                }
                else
                {
                    // Without cluster data, the only check possible is whether more than one DN is
                    // set.
                    if (multiDnInfo.size() > 1)
                    {
                        addResultEntry(nameServicesOperationalMessageMap.get("nameservices.ldap.multidn.search")
                                .getResultEntry("failure.7mode")
                                .withDescriptionOptions(searchDomain, "ldap.base", getvFilerHostName7Mode())
                                .withMessageOptions("ldap.base", searchDomain, searchDomain));
                    }
                }
            }
        }
        catch (ZapiExecutionException e)
        {
            // A failed ldap.base read is recorded, and the per-type options are still checked.
            addResultEntry(nameServicesOperationalMessageMap.get("nameservices.ldap.multidn.search")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions("base", "ldap.base", getvFilerHostName7Mode())
                    .withMessageOptions("base", "ldap.base", getvFilerHostName7Mode(), e.getErrorCode(),
                            e.getMessage()));
        }

        // Maps each per-type LDAP base option to the search domain word used in its messages.
        // HashMap order is not fixed, so these entries may be added in any order.
        Map<String, String> multiDnOptions = new HashMap<String, String>();
        multiDnOptions.put("ldap.base.passwd", "user");
        multiDnOptions.put("ldap.base.group", "group");
        multiDnOptions.put("ldap.base.netgroup", "netgroup");

        for (Map.Entry<String, String> ldapOptionEntry : multiDnOptions.entrySet())
        {
            String option = ldapOptionEntry.getKey();
            String searchDomain = ldapOptionEntry.getValue();
            StringBuffer optionValue = new StringBuffer();
            // Each option has its own try, so one failed read is recorded and the loop moves on to
            // the next option.
            try
            {
                getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue(option, optionValue);

                List<LdapDomainInfo> multiDnInfo = NameServicesUtils.getLdapDomainInfo(optionValue.toString());

                // An option with no DNs is skipped, since it falls back to other settings and adds
                // no entry.
                if (CollectionUtils.isNotEmpty(multiDnInfo))
                {
                    // The same three-way split as for ldap.base, but on earlier clusters the
                    // message depends on whether ldap.base had a DN.
                    if (isFullPrecheck() && this.isClusterInfoAdded())
                    {
                        boolean isClusterSN2orLaterRelease = StorageSystemVersionUtils
                                .isClusterSN2orLaterRelease(getClusterInfo().getVersion());
                        if (isClusterSN2orLaterRelease)
                        {
                            // For SN2 or later, the only failure is DNs with differing scopes,
                            // checked the same way as for ldap.base.
                            if (!NameServicesUtils.isSameScopeApplicableForAllDNs(multiDnInfo))
                            {
                                addResultEntry(nameServicesOperationalMessageMap.get("nameservices.ldap.multidn.search")
                                        .getResultEntry("failure.sn_2.different.scope")
                                        .withDescriptionOptions(searchDomain, option, getvFilerHostName7Mode())
                                        .withMessageOptions(option, searchDomain, searchDomain, searchDomain, getVserverName())
                                        .withCorrectiveActionOptions(searchDomain, searchDomain, searchDomain,
                                                NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion())));
                            }
                        }
                        else
                        {
                            // On earlier clusters, an option with several DNs when ldap.base is
                            // set is reported with the base DN from above, which is the one
                            // expected to apply.
                            if (!isBaseDnBlank && multiDnInfo.size() > 1)
                            {
                                addResultEntry(nameServicesOperationalMessageMap.get("nameservices.ldap.multidn.search")
                                        .getResultEntry("failure.default.ldap.base.apply")
                                        .withDescriptionOptions(searchDomain, option, getvFilerHostName7Mode())
                                        .withMessageOptions(option, searchDomain, searchDomain, baseDomain, searchDomain,
                                                getVserverName())
                                        .withCorrectiveActionOptions(searchDomain, searchDomain, searchDomain,
                                                NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion())));
                            }
                            else if (isBaseDnBlank && multiDnInfo.size() > 1)
                            {
                                // When ldap.base is blank, the message names this option's own
                                // first DN instead as the one that would apply.
                                addResultEntry(nameServicesOperationalMessageMap.get("nameservices.ldap.multidn.search")
                                        .getResultEntry("failure.single.dn.apply")
                                        .withDescriptionOptions(searchDomain, option, getvFilerHostName7Mode())
                                        .withMessageOptions(option, searchDomain, searchDomain, multiDnInfo.get(0).getDomainName(),
                                                searchDomain, getVserverName())
                                        .withCorrectiveActionOptions(searchDomain, searchDomain, searchDomain,
                                                NfsUtils.getManagementGuideNFS(getClusterInfo().getVersion())));

                            }
                        }
                    }
                    else
                    {
                        // Without cluster data, only the count of DNs is checked, as for
                        // ldap.base.
                        if (multiDnInfo.size() > 1)
                        {
                            addResultEntry(nameServicesOperationalMessageMap.get("nameservices.ldap.multidn.search")
                                    .getResultEntry("failure.7mode")
                                    .withDescriptionOptions(searchDomain, option, getvFilerHostName7Mode())
                                    .withMessageOptions(option, searchDomain, searchDomain));
                        }
                    }
                }
            }
            catch (ZapiExecutionException e)
            {
                // Records which option failed to read, using the same message key as the ldap.base
                // failure.
                addResultEntry(nameServicesOperationalMessageMap.get("nameservices.ldap.multidn.search")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(searchDomain, option, getvFilerHostName7Mode()).withMessageOptions(searchDomain,
                                option, getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
            }
        }
    }

    /**
     * This method will check all DNS search domain related warnings and validations
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws TransitionMessagesException
     *
     */
    private void validate7ModeSearchDomains() throws TransitionOperationException, CredentialBankException, TransitionMessagesException,
            TransitionSessionException
    {
        // Decides whether DNS is really in use before running the conditional DNS option checks; a
        // failed read or parse is recorded and ends this check.
        try
        {
            // Both DNS options are read before the resolver file, so a read failure here skips the
            // file parse as well.
            StringBuffer dnsEnable = new StringBuffer();
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("dns.enable", dnsEnable);

            StringBuffer dnsDomainName = new StringBuffer();
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("dns.domainname", dnsDomainName);

            // Search domains come from the parsed resolver file; a missing file leaves this list
            // empty.
            List<String> searchDomains = new ArrayList<String>();
            try
            {
                // Reads the file from the vFiler given by getVfiler(). A null parser leaves the
                // list empty, and the code then goes on as if no search domains were set.
                IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(ConfigFileType.ETC_RESOLV_CONF,
                        getOnTapGeneric7ModeOps(), getVfiler());
                if (fileParser != null)
                {
                    ResolverConfigurationFileData fileData = (ResolverConfigurationFileData) fileParser.getConfigData();
                    searchDomains.addAll(fileData.getDomains());
                }
            }
            catch (FileNotFoundException e)
            {
                // A missing resolver file only gets a debug log, since it is valid for DNS to rely
                // on the domain-name option alone.
                LOGGER.debug("Could not find file " + ConfigFileType.ETC_RESOLV_CONF.getFilePath());
            }

            // With no domain name and no search domains, the DNS conditional options are skipped,
            // because they would not apply.
            if (StringUtils.isEmpty(dnsDomainName.toString()) && CollectionUtils.isEmpty(searchDomains))
            {
                // Nothing configured but DNS switched on is a mismatch that gets reported; with
                // DNS off and nothing configured, no entry is added.
                if (StringUtils.equals("on", dnsEnable.toString()))
                {
                    addResultEntry(nameServicesOperationalMessageMap.get("precheck.dns.domains")
                            .getResultEntry("dns.domains.not.set").withDescriptionOptions(getvFilerHostName7Mode())
                            .withMessageOptions(getvFilerHostName7Mode()));
                }
            }
            else
            {
                // Any domain name or search domain means DNS is in use, so the cache and update
                // options are validated.
                validateDNSConditionalOptions();
            }
        }
        catch (IOException e)
        {
            // A missing file is handled by the inner catch; only other I/O failures while reading
            // or parsing reach here.
            addResultEntry(nameServicesOperationalMessageMap.get("precheck.dns.domains").getResultEntry("io.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode()).withMessageOptions(getvFilerHostName7Mode(), e.getMessage()));
        }
        catch (ZapiExecutionException e)
        {
            addResultEntry(nameServicesOperationalMessageMap.get("precheck.dns.domains")
                    .getResultEntry("zapi.execution.exception").withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * This method will check all the conditional options related to dns
     *
     * @throws CredentialBankException
     * @throws TransitionMessagesException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     *
     */
    private void validateDNSConditionalOptions() throws CredentialBankException, TransitionMessagesException,
            TransitionOperationException, TransitionSessionException
    {
        // Only these two options depend on DNS being configured; the rest were covered by the full
        // validation in execute.
        List<String> dnsOptions = new ArrayList<String>();

        dnsOptions.add("dns.cache.enable");
        dnsOptions.add("dns.update.enable");

        // Validates the listed options against the same name-services message file used for the
        // full option validation.
        getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.NAMESERVICES, dnsOptions);
    }

    /**
     * A method handling generic file errors and exceptions in the prechecks related to file entries.
     *
     * It creates an instance of config file operations and performs the necessary prechecks for the fileType. If the file does not exist, it
     * logs a message into the log file.
     *
     * @param fileType
     *            - Type of file
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private void preCheckFileEntries(ConfigFileType fileType)
            throws TransitionSessionException, CredentialBankException, TransitionOperationException
    {
        // The nested tries give three outcomes: a remote-call failure gets its own entry, a
        // missing file is only logged, and anything else, including exceptions thrown inside the
        // inner catch blocks, ends in the generic exception entry.
        try
        {
            try
            {
                // Here the vFiler name comes from the filer info, while the resolver search-domain
                // read uses getVfiler().
                IConfigFileParser fileParser = ConfigFileParserFactory.readAndParseFile(fileType, getOnTapGeneric7ModeOps(),
                        getFilerInfo().getVFilerName());

                // The file operations are picked to match the parsed file type, so each of the
                // three files gets its own entry checks.
                IConfigFileOperations fileOperations = ConfigFileOperationsFactory.getFileOperationsInstance(fileParser);

                // Passes this handler so the file checks can record entries through it, along with
                // the 7-Mode-only flag so they can skip cluster-side checks.
                fileOperations.preCheck(this, isSevenModeOnlyPrecheck());
            }
            catch (ZapiExecutionException e)
            {
                // Records both the file path and the remote error code, so a failed read can be
                // told apart from a failed check.
                addResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.error")
                        .getResultEntry("zapi.execution.exception").withDescriptionOptions(fileType.getFilePath(), getvFilerHostName7Mode())
                        .withMessageOptions(fileType.getFilePath(), e.getErrorCode(), e.getMessage()));
            }
            catch (FileNotFoundException e)
            {
                // A missing file is not an error here; it is only logged, and no entry is added.
                LOGGER.info("File " + fileType.getFilePath() + " does not exist on the 7-Mode storage system " +
                        getvFilerHostName7Mode());
            }
        }
        catch (Exception e)
        {
            // Also catches runtime failures from parsing or from the file checks, so one bad file
            // is recorded instead of stopping the name-services prechecks.
            addResultEntry(nameServicesOperationalMessageMap.get("nameservices.precheck.error").getResultEntry("exception")
                    .withDescriptionOptions(fileType.getFilePath(), getvFilerHostName7Mode())
                    .withMessageOptions(fileType.getFilePath(), e.getMessage()));
        }
    }

    /**
     * Generic netgroup entries warning
     *
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void genericNetGroupWarning() throws CredentialBankException, TransitionOperationException
    {
        // Warns about netgroups only when the 7-Mode file has real entries and a target Vserver
        // exists or was created; both failure paths use the remote-call message.
        try
        {
            // Reads the raw file text, with no parsing, because only the presence of entries
            // matters here.
            String fileOutput = getOnTapGeneric7ModeOps().readFileContents(ConfigFileType.ETC_NETGROUP.getFilePath(), getVfiler());

            // A blank file, or one that holds no entries by the CommonUtils check, means netgroups
            // are not in use, so only a log line is written.
            if (StringUtils.isBlank(fileOutput) || !CommonUtils.areEntriesAvailable(fileOutput))
            {
                LOGGER.info("Netgroups are not configured on the 7-Mode storage system '" + getvFilerHostName7Mode() + "'");
            }
            else if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo()))
            {
                // Without an existing or created Vserver, no entry is added, since the warning
                // names the Vserver.
                addResultEntry(nameServicesOperationalMessageMap.get("precheck.netgroups").getResultEntry("failure")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode(), getVserverName()));
            }
        }
        catch (ZapiExecutionException e)
        {
            addResultEntry(nameServicesOperationalMessageMap.get("precheck.netgroups").getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
        catch (IOException e)
        {
            // An I/O failure reuses the remote-call message with error code 0, so it still fills
            // the same placeholders.
            addResultEntry(nameServicesOperationalMessageMap.get("precheck.netgroups").getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(getvFilerHostName7Mode())
                    .withMessageOptions(getvFilerHostName7Mode(), 0, e.getMessage()));
        }
    }
}
