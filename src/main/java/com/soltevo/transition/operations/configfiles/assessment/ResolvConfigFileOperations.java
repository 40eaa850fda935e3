/*
 * Checks /etc/resolv.conf data parsed from a 7-Mode vFiler against the DNS setup already on the
 * target vserver, and gathers that data for the name-services CTA JSON. Both preCheck and
 * collectData run the same two tests against the NetDnsGetRequest response. The first tests
 * whether the new domains keep the order of the existing ones. The second tests whether the merged
 * name-server list stays at three or fewer. preCheck turns the outcome into its return value and
 * result entries. collectData copies domains, name servers, attempts and timeout into a fresh data
 * object, empties whichever list fails its test, and stores the object.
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

/**
 * 
 * 
 *         <pre>
 * Perform pre checks and other necessary operations on data obtained from /etc/resolv.conf file
 * 
 * Known required files: /etc/resolv.conf
 * 
 *         </pre>
 */
public class ResolvConfigFileOperations implements IConfigFileOperations {

    public static final Logger LOGGER = LoggerFactory.getLogger(ResolvConfigFileOperations.class);
    // Member
    private final transient ResolvConfigFileParser fileParser;
    /**
     * Loaded once from the NAMESERVICES message file in the constructor, so construction fails
     * with TransitionMessagesException if that file cannot be parsed.
     */
    private transient Map<String, OperationalMessageInfo> parserMessageMap;

    /**
     * Constructor
     * 
     * @param fileParser parser holding the /etc/resolv.conf data
     */
    public ResolvConfigFileOperations(final ResolvConfigFileParser fileParser) throws TransitionMessagesException {
        this.fileParser = fileParser;
        parserMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NAMESERVICES).getOperationalMessageObject();
    }

    @Override
    public boolean preCheck(final AbstractOp transOp, final boolean isSevenModeOnlyPrecheck) throws TransitionOperationException, CredentialBankException,
            TransitionSessionException, TransitionMessagesException {

        boolean isValid = true;

        /*
         * Perform generic checks
         */
        if (!fileParser.isValid()) {
            // Only reports the unparsable file. The check after it sees the same invalid state and
            // sets isValid to false.
            transOp.addResultEntry(parserMessageMap.get("nameservices.precheck").getResultEntry("invalid.file")
                    .withDescriptionOptions(fileParser.getType().getFilePath(), transOp.getvFilerSystemName7Mode()).withMessageOptions(fileParser
                    .getType().getFilePath(), transOp.getvFilerSystemName7Mode(), fileParser.getErrorList()).withAffectedCommonResources(transOp
                    .get7ModeVfilerARs()));
        }

        /*
         * 7-mode checks
         */
        if ((transOp == null) || !(fileParser.isValid() && (fileParser.getConfigData() != null))) {
            // When the file is unusable, every later check is skipped, including the DNS
            // comparison.
            isValid = false;
        } else {

            // Any invalid entries are a generic failure for 7 mode pre-checks
            if (transOp.isMigrationFlow() && !fileParser.getInvalidEntries().isEmpty()) {
                final Collection<AffectedObject> affectedObjects = new HashSet<AffectedObject>();
                for (final String invalidEntry : fileParser.getInvalidEntries()) {
                    affectedObjects.add(new AffectedObject(EObjectType.RESOLV_CONFIG_INVALID_ENTRY, invalidEntry));
                }

                transOp.addResultEntry(parserMessageMap.get("nameservices.precheck").getResultEntry("invalid.entries")
                        .withDescriptionOptions(fileParser.getType().getFilePath(), transOp.getvFilerHostName7Mode())
                        .withMessageOptions(fileParser.getType().getFilePath()).withAffectedObjects(affectedObjects));
            }

            // unsupported options and removed options

            if (!fileParser.getUnsupportedResolveConfOptionEntries().isEmpty()) {
                // Copying into a set drops duplicate lines. The set's toString form becomes the
                // second message option, after the comma-joined option names.
                final Collection<String> databaseEntries = new HashSet<String>();
                for (final String invalidEntry : fileParser.getUnsupportedResolveConfOptionEntries()) {
                    databaseEntries.add(invalidEntry);
                }

                transOp.addResultEntry(parserMessageMap.get("nameservices.precheck").getResultEntry("unsupported.resolve.option.entries")
                        .withDescriptionOptions(fileParser.getType().getFilePath(), transOp.getvFilerSystemName7Mode())
                        .withMessageOptions(StringUtils.join(fileParser.getUnsupportedResolveConfOptions(), ","), databaseEntries.toString(), fileParser
                                .getType().getFilePath()).withAffectedCommonResources(transOp.get7ModeVfilerARs()));
            }

            // check #1 : Are domain names in the correct order?

            if (transOp.isMigrationFlow() && SessionUtil.isPreExisingOrCreatedVserver(transOp.getVserverInfo())) {

                // Presumed present until the ZAPI call reports EOBJECTNOTFOUND, meaning the
                // vserver has no DNS config to merge with.
                boolean isDNSEntryExisting = true;
                NetDnsGetResponse dnsGetResponse = null;
                try {
                    dnsGetResponse = transOp.getZapiRunners().executeCModeVserverizedZapi(new NetDnsGetRequest());
                } catch (ZapiExecutionException e) {

                    // A missing DNS object is not an error, so both tests below pass. Any other
                    // ZAPI error is reported and leaves dnsGetResponse null, which also makes both
                    // tests default to true.
                    if (ErrorEnum.EOBJECTNOTFOUND.getCode() == e.getErrorCode()) {
                        isDNSEntryExisting = false;
                    } else {
                        transOp.addResultEntry(parserMessageMap.get("parser.resolv.collect.dns.config").getResultEntry("zapi.execution.exception")
                                .withMessageOptions(transOp.getVserverName(), e.getErrorCode(), e.getMessage()));
                    }
                }

                // Both tests run even when the first fails, so both problems can be reported in
                // one pass.
                boolean domainOrderValid = true;
                if (isDNSEntryExisting && dnsGetResponse != null) {
                    domainOrderValid = isDomainOrderValid(dnsGetResponse);
                }

                if (!domainOrderValid) {
                    transOp.addResultEntry(parserMessageMap.get("parser.resolv.precheck.validation").getResultEntry("failure.incompatible.domains")
                            .withDescriptionOptions(ConfigFileType.ETC_RESOLV_CONF.getFilePath())
                            .withMessageOptions(
                                    ConfigFileType.ETC_RESOLV_CONF.getFilePath(),
                                    transOp.getSessionInfoCache().getVfiler7mHostNameWithString()));
                }

                // check #2 : Does the merged list have at most three name
                // servers?
                boolean nameServerDataValid = true;
                if (isDNSEntryExisting && dnsGetResponse != null) {
                    nameServerDataValid = isNameServerDataValid(dnsGetResponse);
                }
                if (!nameServerDataValid) {
                    transOp.addResultEntry(parserMessageMap
                            .get("parser.resolv.precheck.validation")
                            .getResultEntry("failure.incompatible.nameservices")
                            .withDescriptionOptions(ConfigFileType.ETC_RESOLV_CONF.getFilePath())
                            .withMessageOptions(ConfigFileType.ETC_RESOLV_CONF.getFilePath(),
                                    transOp.getSessionInfoCache().getVfiler7mHostNameWithString()));
                }

                // Only this branch can turn a parsable file into a failure. Outside the migration
                // flow, or for a vserver that is neither pre-existing nor created, isValid stays
                // true.
                isValid = domainOrderValid && nameServerDataValid;

            }

        }
        return isValid;
    }

    @Override
    public void collectData(final AbstractOp transOp) throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {

        // Only an NsCollectHandler carries the CTA JSON that receives the resolver data, so other
        // operations get nothing collected.
        if (!(transOp instanceof NsCollectHandler)) {
            return;
        }

        final NsCtaJson ctaJson = ((NsCollectHandler) transOp).getCtaJson();

        // An unusable file stores no resolver data at all, not even an empty object.
        if ((transOp == null) || !(fileParser.isValid() && (fileParser.getConfigData() != null))) {
            return;
        }

        final ResolverConfigurationFileData resolverData = fileParser.getConfigData();

        // A fresh object, so clearing its domain or name-server list below only replaces the
        // copy's lists. The parser's data object keeps its own lists.
        ResolverConfigurationFileData resolvData = new ResolverConfigurationFileData();
        // set domains, name servers and other information, as needed.
        resolvData.setDomains(resolverData.getDomains());
        resolvData.setNameServers(resolverData.getNameServers());
        resolvData.setAttempts(resolverData.getAttempts());
        resolvData.setTimeOut(resolverData.getTimeOut());

        // Success is logged for reading the file before the cluster comparison, so conflicts found
        // later appear as extra entries after it.
        transOp.addResultEntry(parserMessageMap.get("nameservices.collect.config").getResultEntry("success")
                .withDescriptionOptions(fileParser.getType().getFilePath(), transOp.getvFilerHostName7Mode())
                .withMessageOptions(fileParser.getType().getFilePath(), transOp.getvFilerHostName7Mode()));

        // Without cluster info the copy is stored with the file's values unchanged.
        if (transOp.getSession().getClusterInfo() == null) {
            // no cluster to compare against, skip the DNS checks

        } else {

            boolean isDNSEntryExisting = true;
            NetDnsGetResponse dnsGetResponse = null;
            try {
                dnsGetResponse = transOp.getZapiRunners().executeCModeVserverizedZapi(new NetDnsGetRequest());
            } catch (ZapiExecutionException e) {

                // Same handling as in preCheck. Object-not-found skips both tests, and any other
                // ZAPI error is reported and leaves both tests passing.
                if (ErrorEnum.EOBJECTNOTFOUND.getCode() == e.getErrorCode()) {
                    isDNSEntryExisting = false;
                } else {
                    transOp.addResultEntry(parserMessageMap.get("parser.resolv.collect.dns.config").getResultEntry("zapi.execution.exception")
                            .withMessageOptions(transOp.getVserverName(), e.getErrorCode(), e.getMessage()));
                }
            }

            boolean domainOrderValid = true;
            if (isDNSEntryExisting && dnsGetResponse != null) {
                domainOrderValid = isDomainOrderValid(dnsGetResponse);
            }

            if (!domainOrderValid) {
                transOp.addResultEntry(parserMessageMap.get("parser.resolv.collect.validation").getResultEntry("failure.incompatible.domains")
                        .withDescriptionOptions(ConfigFileType.ETC_RESOLV_CONF.getFilePath())
                        .withMessageOptions(
                                ConfigFileType.ETC_RESOLV_CONF.getFilePath(),
                                transOp.getSessionInfoCache().getVfiler7mHostNameWithString()));

                // Conflicting domains are dropped from the collected data instead of being carried
                // into the CTA JSON.
                resolvData.setDomains(new ArrayList<String>());
            }

            // check #2 : Does the merged list have at most three name servers?
            boolean nameServerDataValid = true;
            if (isDNSEntryExisting && dnsGetResponse != null) {
                nameServerDataValid = isNameServerDataValid(dnsGetResponse);
            }
            if (!nameServerDataValid) {
                transOp.addResultEntry(parserMessageMap.get("parser.resolv.collect.validation").getResultEntry("failure.incompatible.nameservices")
                        .withDescriptionOptions(ConfigFileType.ETC_RESOLV_CONF.getFilePath())
                        .withMessageOptions(
                                ConfigFileType.ETC_RESOLV_CONF.getFilePath(),
                                transOp.getSessionInfoCache().getVfiler7mHostNameWithString()));

                // Likewise, a name-server list that would exceed three is collected as empty.
                resolvData.setNameServers(new ArrayList<String>());
            }

        }

        // Stored on every path past the validity check, whether or not the DNS tests passed.
        ctaJson.setSevenModeResolverConfigData(resolvData);

    }

    // determine if new domains keep the order of the existing ones
    private boolean isDomainOrderValid(final NetDnsGetResponse dnsGetResponse) {
        // Compares position by position. For example, existing [a.com, b.com] and new [a.com,
        // c.com] fail at index 1. New [a.com, b.com, d.com] passes because index 2 has no existing
        // domain to compare against. An empty new list always passes.
        boolean domainOrderValid = true;
        final ResolverConfigurationFileData resolvConfigData = fileParser.getConfigData();
        final List<String> existingDomains = dnsGetResponse.getAttributes().getDomains();
        final List<String> newDomains = resolvConfigData.getDomains();
        for (int domainIndex = 0; domainIndex < newDomains.size(); ++domainIndex) {
            final String newDomain = newDomains.get(domainIndex);
            // Indexes past the end of the existing list are allowed, so new domains may only
            // extend the existing ones.
            if (domainIndex < existingDomains.size() && !newDomain.equals(existingDomains.get(domainIndex))) {
                domainOrderValid = false;
                break;
            }
        }
        return domainOrderValid;
    }

    // determine if existing and new nameservers together have at most three entries
    private boolean isNameServerDataValid(final NetDnsGetResponse dnsGetResponse) {
        final ResolverConfigurationFileData resolverData = fileParser.getConfigData();
        final List<String> existingNameServers = dnsGetResponse.getAttributes().getNameServers();
        final List<String> newNameServers = resolverData.getNameServers();
        boolean nameServerDataValid = true;
        for (final String nameServer : newNameServers) {
            // Uses contains, so a server written the same way in both lists counts once.
            if (!existingNameServers.contains(nameServer)) {
                existingNameServers.add(nameServer);
            }
        }
        // Three is the largest merged count that passes.
        if (existingNameServers.size() > 3) {
            nameServerDataValid = false;
        }
        return nameServerDataValid;
    }

}
