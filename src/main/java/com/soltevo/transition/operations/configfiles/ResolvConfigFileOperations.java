/*
 * Runs the DNS resolver configuration file checks and collects its data for a transition. The
 * parser is given at construction, and the name-services message catalogue is loaded at the same
 * time; both are then shared by preCheck and collectData. Each method first checks that the parsed
 * file is valid. preCheck reports bad lines and unsupported options from the parsed file. Then
 * both methods read the vserver's current DNS configuration through a ZAPI call and compare it
 * with the file's domains and name servers. collectData stores a copy of the resolver data in the
 * collect handler's JSON, and leaves out any part that clashes with the DNS configuration.
 */
package com.soltevo.transition.operations.configfiles;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.net.NetDnsGetRequest;
import com.soltevo.ontap.api.net.NetDnsGetResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.resolvconf.ResolvConfigFileParser;
import com.soltevo.transition.file.parsers.resolvconf.ResolverConfigurationFileData;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.collect.NsCollectHandler;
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
 * Supports configFile specific operations.
 */
public class ResolvConfigFileOperations implements IConfigFileOperations {
    /**
     * Logger instance for the class
     */
    public static final Logger LOGGER =
            LoggerFactory.getLogger(ResolvConfigFileOperations.class);

    /**
     * Parsed WrapperClass
     */
    private transient Map<String, OperationalMessageInfo> parserMessageMap;
    /**
     * Source of all file facts used here: validity, errors, parsed data, invalid entries and
     * unsupported options. Both public methods and both comparison helpers read it, and none of
     * them changes it.
     */
    private final transient ResolvConfigFileParser fileParser;

    /**
     * The catalogue is parsed here, once per instance, so a failure to load it surfaces as
     * TransitionMessagesException from the constructor rather than in the later calls.
     */
    public ResolvConfigFileOperations(final ResolvConfigFileParser fileParser)
            throws TransitionMessagesException {
        this.fileParser = fileParser;
        // Keys read from this map below are "nameservices.precheck",
        // "nameservices.collect.config", "parser.resolv.collect.dns.config",
        // "parser.resolv.precheck.validation" and "parser.resolv.collect.validation".
        parserMessageMap =
                JsonMessagesWrapper.parsePrecheckFile(
                        JsonMessagesFileTypes.NAMESERVICES)
                        .getOperationalMessageObject();
    }

    /**
     * The result is true only when the file parsed with data and neither DNS comparison failed.
     * Invalid entries and unsupported options add result entries but do not make it false. When
     * isSevenModeOnlyPrecheck is set, or the vserver is neither pre-existing nor created, the DNS
     * comparisons are skipped and the result is true for any valid file.
     */
    @Override
    public boolean preCheck(final AbstractOp transOp, final boolean isSevenModeOnlyPrecheck)
            throws TransitionOperationException,
            CredentialBankException, TransitionSessionException,
            TransitionMessagesException {
        boolean isValid = true;

        // An unparseable file is reported with the parser's error list as a message option.
        // Control then reaches the else branch further down, so the method returns false.
        if (!fileParser.isValid()) {
            transOp.addResultEntry(parserMessageMap.get("nameservices.precheck")
                    .getResultEntry("invalid.file")
                    .withDescriptionOptions(
                            fileParser.getType().getFilePath(),
                            transOp.getvFilerHostName7Mode())
                    .withMessageOptions(fileParser.getType().getFilePath(),
                            transOp.getvFilerHostName7Mode(),
                            fileParser.getErrorList()));
        }

        if (transOp != null && fileParser.isValid() &&
                fileParser.getConfigData() != null) {
            // Each line the parser rejected becomes an affected object, so all of them appear
            // under one "invalid.entries" result entry rather than one entry per line.
            if (!fileParser.getInvalidEntries().isEmpty()) {
                final Collection<AffectedObject> affectedObjects =
                        new HashSet<>();
                for (final String invalidEntry : fileParser
                        .getInvalidEntries()) {
                    affectedObjects.add(new AffectedObject(
                            EObjectType.RESOLV_CONFIG_INVALID_ENTRY,
                            invalidEntry));
                }
                transOp.addResultEntry(
                        parserMessageMap.get("nameservices.precheck")
                                .getResultEntry("invalid.entries")
                                .withDescriptionOptions(
                                        fileParser.getType().getFilePath(),
                                        transOp.getvFilerHostName7Mode())
                                .withAffectedObjects(affectedObjects));
            }

            // The affected objects come from the full unsupported entries, while the message lists
            // only the unsupported option names. For example, options ["rotate", "debug"] join to
            // "rotate,debug".
            if (!fileParser.getUnsupportedResolveConfOptionEntries()
                    .isEmpty()) {
                final Collection<AffectedObject> affectedObjects =
                        new HashSet<>();
                for (final String invalidEntry : fileParser
                        .getUnsupportedResolveConfOptionEntries()) {
                    affectedObjects.add(new AffectedObject(
                            EObjectType.RESOLV_CONFIG_UNSUPPORTED_OPTION,
                            invalidEntry));
                }
                transOp.addResultEntry(
                        parserMessageMap.get("nameservices.precheck")
                                .getResultEntry(
                                        "unsupported.resolve.option.entries")
										.withDescriptionOptions(fileParser.getType().getFilePath(),transOp.getvFilerHostName7Mode())
                                        .withMessageOptions(
                                                StringUtils.join(fileParser
                                                                .getUnsupportedResolveConfOptions(),
                                                        ","))
                                .withAffectedObjects(affectedObjects));
            }
            // The comparisons need a vserver whose DNS settings can be queried, so they run only
            // for a full precheck against a vserver that already exists or was created.
            if (!isSevenModeOnlyPrecheck && SessionUtil.isPreExisingOrCreatedVserver(transOp.getVserverInfo())) {
                boolean isDNSEntryExisting = true;
                NetDnsGetResponse dnsGetResponse = null;
                // An object-not-found error means the vserver has no DNS configuration, so there
                // is nothing to clash with and both comparisons are skipped. Any other ZAPI error
                // is reported, and the comparisons are skipped as well.
                try {
                    dnsGetResponse = (NetDnsGetResponse)
                            transOp.getZapiRunners().executeCModeVserverizedZapi(
                                    (APIRequest) new NetDnsGetRequest());
                } catch (final ZapiExecutionException e) {
                    // If no DNS configuration exists then error occurs with error code
                    if (ErrorEnum.EOBJECTNOTFOUND.getCode() == e.getErrorCode()) {
                        isDNSEntryExisting = false;
                    } else {
                        // Unlike the object-not-found case, this error is reported with both its
                        // error code and its message before the comparisons are skipped.
                        transOp.addResultEntry(
                                parserMessageMap.get("parser.resolv.collect.dns.config")
                                        .getResultEntry("zapi.execution.exception")
                                        .withMessageOptions(
                                                e.getErrorCode(),
                                                e.getMessage()));
                        isDNSEntryExisting = false;
                    }
                }
                boolean domainOrderValid = true;
                if (isDNSEntryExisting) {
                    // isDomainOrderValid and isNameServerDataValid are only reached with a
                    // non-null response, because isDNSEntryExisting is cleared on every exception
                    // path.
                    domainOrderValid = isDomainOrderValid(dnsGetResponse);
                }
                if (!domainOrderValid) {
                    transOp.addResultEntry(
                            parserMessageMap.get("parser.resolv.precheck.validation")
                                    .getResultEntry(
                                            "failure.incompatible.domains")
                                    .withDescriptionOptions(
                                            ConfigFileType.ETC_RESOLV_CONF
                                                    .getFilePath())
                                    .withMessageOptions(
                                            ConfigFileType.ETC_RESOLV_CONF
                                                    .getFilePath(),
                                            transOp.getSessionInfoCache()
                                                    .getVfiler7mHostNameWithString()));

                }
                boolean nameServerDataValid = true;
                if (isDNSEntryExisting) {
                    nameServerDataValid = isNameServerDataValid(dnsGetResponse);
                }
                if (!nameServerDataValid) {
                    transOp.addResultEntry(
                            parserMessageMap.get("parser.resolv.precheck.validation")
                                    .getResultEntry(
                                            "failure.incompatible.nameservices")
                                    .withDescriptionOptions(
                                            ConfigFileType.ETC_RESOLV_CONF
                                                    .getFilePath())
                                    .withMessageOptions(
                                            ConfigFileType.ETC_RESOLV_CONF
                                                    .getFilePath(),
                                            transOp.getSessionInfoCache()
                                                    .getVfiler7mHostNameWithString()));
                }
                // Only the two DNS comparisons decide the return value inside this branch; entries
                // added above for bad lines or options leave it true.
                isValid = domainOrderValid && nameServerDataValid;
            }
        } else {
            // Reached when the parser is invalid, has no data, or transOp is null.
            isValid = false;
        }
        return isValid;
    }

    /**
     * Only NsCollectHandler operations are handled; any other operation returns at once without
     * recording anything. The copy placed in the handler's JSON holds domains, name servers,
     * attempts and timeout only.
     */
    @Override
    public void collectData(final AbstractOp transOp)
            throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, TransitionMessagesException {

        if (!(transOp instanceof NsCollectHandler)) {
            return;
        }
        // The JSON holder is taken before the validity check, but it is written only at the end of
        // the valid branch. An invalid file therefore leaves the JSON without resolver data.
        final NsCtaJson ctaJson = ((NsCollectHandler) transOp).getCtaJson();
        if (transOp != null && fileParser.isValid() &&
                fileParser.getConfigData() != null) {
            final ResolverConfigurationFileData resolverData =
                    fileParser.getConfigData();
            // A separate object is built so that dropping domains or name servers below replaces
            // fields on the copy only, and leaves the parser's configuration data unchanged.
            final ResolverConfigurationFileData resolvData =
                    new ResolverConfigurationFileData();
            resolvData.setDomains(resolverData.getDomains());
            resolvData.setNameServers(resolverData.getNameServers());
            resolvData.setAttempts(resolverData.getAttempts());
            resolvData.setTimeOut(resolverData.getTimeOut());
            // The success entry is recorded as soon as the file data is copied, even if the DNS
            // comparisons below later discard part of it.
            transOp.addResultEntry(parserMessageMap.get("nameservices.collect.config")
                    .getResultEntry("success")
                    .withDescriptionOptions(fileParser.getType().getFilePath(),transOp.getvFilerHostName7Mode())
                            .withMessageOptions(
                                    fileParser.getType().getFilePath()));

            // Here the DNS comparison depends on cluster information being cached in the session,
            // not on the vserver state used by preCheck. Without cluster info, the file data is
            // stored as parsed.
            if (transOp.getSessionInfoCache().getClusterInfo() != null) {
                boolean isDNSEntryExisting = true;
                NetDnsGetResponse dnsGetResponse = null;
                try {
                    dnsGetResponse = (NetDnsGetResponse)
                            transOp.getZapiRunners().executeCModeVserverizedZapi(
                                    (APIRequest) new NetDnsGetRequest());
                } catch (final ZapiExecutionException e) {
                    // If no DNS configuration exists then error occurs with error code
                    if (ErrorEnum.EOBJECTNOTFOUND.getCode() == e.getErrorCode()) {
                        isDNSEntryExisting = false;
                    } else {
                        // This error entry carries only the exception message, whereas preCheck
                        // passes both the error code and the message for the same key.
                        transOp.addResultEntry(
                                parserMessageMap.get("parser.resolv.collect.dns.config")
                                        .getResultEntry("zapi.execution.exception")
                                        .withMessageOptions(e.getMessage()));
                        isDNSEntryExisting = false;
                    }
                }
                boolean domainOrderValid = true;
                if (isDNSEntryExisting) {
                    domainOrderValid = isDomainOrderValid(dnsGetResponse);
                }
                if (!domainOrderValid) {
                    transOp.addResultEntry(
                            parserMessageMap.get("parser.resolv.collect.validation")
                                    .getResultEntry(
                                            "failure.incompatible.domains")
                                    .withDescriptionOptions(
                                            ConfigFileType.ETC_RESOLV_CONF
                                                    .getFilePath())
                                    .withMessageOptions(
                                            ConfigFileType.ETC_RESOLV_CONF
                                                    .getFilePath(),
                                            transOp.getSessionInfoCache()
                                                    .getVfiler7mHostNameWithString()));
                    // A domain order clash empties the collected domain list, so the domains from
                    // the file are not carried forward. The name servers are judged on their own
                    // below.
                    resolvData.setDomains(new ArrayList<String>());
                }
                boolean nameServerDataValid = true;
                if (isDNSEntryExisting) {
                    nameServerDataValid = isNameServerDataValid(dnsGetResponse);
                }
                if (!nameServerDataValid) {
                    transOp.addResultEntry(
                            parserMessageMap.get("parser.resolv.collect.validation")
                                    .getResultEntry(
                                            "failure.incompatible.nameservices")
                                    .withDescriptionOptions(
                                            ConfigFileType.ETC_RESOLV_CONF
                                                    .getFilePath())
                                    .withMessageOptions(
                                            ConfigFileType.ETC_RESOLV_CONF
                                                    .getFilePath(),
                                            transOp.getSessionInfoCache()
                                                    .getVfiler7mHostNameWithString()));
                    // Likewise, an excess of name servers empties only the name server list.
                    // Attempts and timeout are always kept.
                    resolvData.setNameServers(new ArrayList<String>());
                }
            }
            // Stored whenever the file was valid, whether or not the DNS query ran or succeeded.
            ctaJson.setSevenModeResolverConfigData(resolvData);
        }
    }

    /**
     * Compares positions only where both lists have an entry, so either list may be longer.
     * Example: existing [a.com, b.com] and file [a.com, b.com, c.com] pass; file [b.com, a.com]
     * fails at index 0; file [a.com] passes.
     */
    private boolean isDomainOrderValid(final NetDnsGetResponse dnsGetResponse) {
        boolean domainOrderValid = true;
        final ResolverConfigurationFileData resolvConfigData =
                fileParser.getConfigData();
        final List<String> existingDomains =
                dnsGetResponse.getAttributes().getDomains();
        final List<String> newDomains = resolvConfigData.getDomains();
        for (int domainIndex = 0;
             domainIndex < newDomains.size(); domainIndex++) {
            final String newDomain = newDomains.get(domainIndex);
            // Positions past the end of the existing list are not checked, so the file may add
            // domains after the existing ones.
            if (domainIndex < existingDomains.size()) {
                // The test is exact string equality, so domains that differ only in letter case
                // count as a mismatch.
                if (!newDomain.equals(existingDomains.get(domainIndex))) {
                    domainOrderValid = false;
                    break;
                }
            }
        }
        return domainOrderValid;
    }

    private boolean isNameServerDataValid(
            final NetDnsGetResponse dnsGetResponse) {
        final ResolverConfigurationFileData resolverData =
                fileParser.getConfigData();
        final List<String> existingNameServers =
                dnsGetResponse.getAttributes().getNameServers();
        final List<String> newNameServers = resolverData.getNameServers();
        boolean nameServerDataValid = true;
        for (final String nameServer : newNameServers) {
            if (!existingNameServers.contains(nameServer)) {
                // The merge appends into the list obtained from the DNS response, so its size
                // after the loop is the count of distinct servers from both sources, judged by
                // equals.
                existingNameServers.add(nameServer);
            }
        }
        // The limit of three is applied to the merged set, not to the file's list alone, so a file
        // with two servers still fails if the vserver already has two different ones.
        if (existingNameServers.size() > 3) {
            nameServerDataValid = false;
        }
        return nameServerDataValid;
    }
}
