/*
 * Checks and collects the hosts entries parsed from a 7-Mode hosts file before they move to a
 * cluster vserver. preCheck reports an unparseable file and its bad lines, plus any parsed entry
 * that clashes with hosts already on the vserver. collectData drops the clashing entries from the
 * parsed map and stores what is left in the collect handler's JSON. Both methods compare against
 * the list that getExistingCmodeHosts builds by paging through the net hosts iterator call. Both
 * also use the message catalogue that the constructor loads once.
 */
package com.soltevo.transition.operations.configfiles;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.net.HostsInfo;
import com.soltevo.ontap.api.net.NetHostsGetIterRequest;
import com.soltevo.ontap.api.net.NetHostsGetIterResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.hosts.HostAttributes;
import com.soltevo.transition.file.parsers.hosts.HostsConfigFileParser;
import com.soltevo.transition.file.parsers.hosts.HostsFileData;
import com.soltevo.transition.file.parsers.util.CommonUtils;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.collect.NsCollectHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.NsCtaJson;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains logic to support the pre-check and collect operations against
 * the /etc/hosts configuration file
 */
public class HostsConfigFileOperations implements IConfigFileOperations {

    /**
     * Used only when the vserver query fails during preCheck; collectData reports that failure
     * without logging it.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(HostsConfigFileOperations.class);

    /**
     * Result-message catalogue from the name-services precheck file, keyed by section
     * ("nameservices.precheck", "parser.precheck.host.config", ...); each section hands out result
     * entries by key.
     */
    private transient Map<String, OperationalMessageInfo> parserMessageMap;

    /**
     * Source of validity, error list, invalid lines and the parsed hosts map; both public methods
     * read it, and collectData also removes entries from its hosts map.
     */
    private final transient HostsConfigFileParser fileParser;


    /**
     * Loading the catalogue here means a broken message file fails construction with
     * TransitionMessagesException rather than failing later in the middle of a check.
     */
    public HostsConfigFileOperations(HostsConfigFileParser fileParser) throws TransitionMessagesException {
        this.fileParser = fileParser;
        this.parserMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NAMESERVICES).
                getOperationalMessageObject();
    }

    /**
     * Returns false only when transOp is null, the file did not parse, or there is no config data.
     * Invalid lines, clashing entries and vserver query failures are recorded as result entries
     * but still return true. With isSevenModeOnlyPrecheck set, the cluster is never queried.
     */
    @Override
    public boolean preCheck(AbstractOp transOp, boolean isSevenModeOnlyPrecheck)
            throws TransitionOperationException,
            CredentialBankException, TransitionSessionException, TransitionMessagesException {

        boolean isValid = true;

        // if file is invalid, let's add a result entry for it
        if (!fileParser.isValid()) {
            // The description names the file path and the 7-Mode vFiler host; the message also
            // carries the parser's error list so the user sees why parsing failed.
            transOp.addResultEntry(
                    parserMessageMap.get("nameservices.precheck").
                            getResultEntry("invalid.file").
                            withDescriptionOptions(
                                    new Object[]
                                            {
                                                    fileParser.getType().getFilePath(),
                                                    transOp.getvFilerHostName7Mode()
                                            }).
                            withMessageOptions(
                                    new Object[]
                                            {
                                                    fileParser.getType().getFilePath(),
                                                    transOp.getvFilerHostName7Mode(),
                                                    fileParser.getErrorList()
                                            }));
        }

        // An unparseable file has already been reported above and falls to the else branch, so it
        // yields false.
        if (transOp != null && fileParser.isValid() && fileParser.getConfigData() != null) {
            if (!fileParser.getInvalidEntries().isEmpty()) {
                // All bad lines go into one set that is attached to a single result entry, so five
                // bad lines give one entry with five affected objects, not five entries.
                Collection<AffectedObject> affectedObjects = new HashSet<AffectedObject>();
                for (String invalidEntry : fileParser.getInvalidEntries()) {
                    affectedObjects.add(new AffectedObject(EObjectType.ETC_HOST_INVALID_ENTRY, invalidEntry));
                }
                transOp.addResultEntry(
                        parserMessageMap.get("nameservices.precheck").
                                getResultEntry("invalid.entries").
                                withDescriptionOptions(
                                        new Object[]
                                                {
                                                        fileParser.getType().getFilePath(),
                                                        transOp.getvFilerHostName7Mode()
                                                }).
                                withAffectedObjects(affectedObjects));
            }

            // Seven-Mode-only prechecks skip the comparison with existing cluster hosts entirely.
            if (!isSevenModeOnlyPrecheck) {
                HostsFileData hostsData = fileParser.getConfigData();
                // query the cluster only when the vserver already exists or was created
                if (SessionUtil.isPreExisingOrCreatedVserver(transOp.getVserverInfo())) {
                    try {
                        // The vserver's hosts are fetched once, before the loop, and every parsed
                        // entry is checked against that same list.
                        List<HostsInfo> existingHosts = getExistingCmodeHosts(transOp);
                        if (hostsData.getHostsData() != null) {
                            for (Map.Entry<String, HostAttributes> entry : hostsData.getHostsData().entrySet()) {
                                HostAttributes hostInfo = entry.getValue();
                                if (!CommonUtils.validateHostData(existingHosts, hostInfo)) {
                                    transOp.addResultEntry(parserMessageMap.get("parser.precheck.host.config")
                                            .getResultEntry("duplicate.entry").withMessageOptions(new Object[]
                                                {
                                                        ConfigFileType.ETC_HOSTS.getFilePath(),
                                                        transOp.getSessionInfoCache().getVfiler7mHostNameWithString(),
                                                        (hostInfo.getIpAddress() + " " + hostInfo.getHostName())
                                                }));
                                }
                            }
                        }
                    } catch (ZapiExecutionException e) {
                        // The query failed, so no parsed entry is checked for clashes. The failure
                        // is reported and logged, but preCheck still returns true.
                        transOp.addResultEntry(parserMessageMap.get("parser.precheck.host.config").
                                getResultEntry("failure.zapi.exception").withMessageOptions(new Object[]{e.getMessage()}));
                        LOGGER.error("Problem getting the hosts configuration data for transition. Error Code : "
                                + e.getErrorCode(), e);
                    }
                }
            }
        } else {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Acts only when transOp is an NsCollectHandler, since that is where the JSON to fill comes
     * from. It removes clashing entries first, then stores the remainder.
     */
    @Override
    public void collectData(AbstractOp transOp)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException {
        if (!(transOp instanceof NsCollectHandler)) {
            return;
        }
        NsCtaJson ctaJson = ((NsCollectHandler) transOp).getCtaJson();

        if (transOp != null && fileParser.isValid() && fileParser.getConfigData() != null) {
            HostsFileData hostsData = fileParser.getConfigData();
            // Unlike preCheck, this gates the cluster query on cluster info being present in the
            // session; without it every parsed entry is kept unfiltered.
            if (transOp.getSessionInfoCache().getClusterInfo() != null) {
                try {
                    List<HostsInfo> existingHosts = getExistingCmodeHosts(transOp);
                    if (hostsData.getHostsData() != null) {
                        Set<Map.Entry<String, HostAttributes>> hostsSet = hostsData.getHostsData().entrySet();
                        // An explicit iterator is used so clashing entries can be removed during
                        // traversal; removing through the map itself while looping would fail with
                        // ConcurrentModificationException.
                        Iterator<Map.Entry<String, HostAttributes>> hostsIter = hostsSet.iterator();
                        while (hostsIter.hasNext()) {
                            Map.Entry<String, HostAttributes> entry = hostsIter.next();
                            HostAttributes hostInfo = entry.getValue();
                            if (!CommonUtils.validateHostData(existingHosts, hostInfo)) {
                                // Each clash is reported with the same "ip hostname" text as in
                                // preCheck, and the entry is then removed so it is never stored.
                                transOp.addResultEntry(parserMessageMap.get("parser.collect.host.config")
                                        .getResultEntry("duplicate.entry").withMessageOptions(new Object[]
                                            {
                                                    ConfigFileType.ETC_HOSTS.getFilePath(),
                                                    transOp.getSessionInfoCache().getVfiler7mHostNameWithString(),
                                                    (hostInfo.getIpAddress() + " " + hostInfo.getHostName())
                                            }));
                                // remove it from entry list
                                hostsIter.remove();
                            }
                        }
                    }
                } catch (ZapiExecutionException e) {
                    // When the query fails, no entries are removed and all parsed entries go on to
                    // be stored; unlike preCheck, nothing is logged here.
                    transOp.addResultEntry(parserMessageMap.get("parser.collect.host.config").
                            getResultEntry("failure.zapi.exception").withMessageOptions(new Object[]{e.getMessage()}));
                }
            }
            // continue to use hosts config data
            if (hostsData.getHostsData() != null && hostsData.getHostsData().size() > 0) {
                // Success is reported and data stored only if at least one entry survives; with
                // three parsed entries that all clash, nothing is stored and no success entry is
                // added.
                transOp.addResultEntry(parserMessageMap.get("nameservices.collect.config").getResultEntry("success")
                        .withDescriptionOptions(
                                new Object[]
                                        {
                                                fileParser.getType().getFilePath(),
                                                transOp.getvFilerHostName7Mode()
                                        }).
                        withMessageOptions(new Object[]{fileParser.getType().getFilePath()}));
                // The whole HostsFileData object is stored, and its hosts map no longer holds the
                // removed clashing entries.
                ctaJson.setSevenModeHostsData(hostsData);
            }
        }
    }

    /**
     * Pages through the hosts entries of the vserver and returns all of them.
     */
    private List<HostsInfo> getExistingCmodeHosts(AbstractOp transOp)
            throws ZapiExecutionException, CredentialBankException {
        // Gathers every page of the vserver's hosts entries into one list, which is empty when the
        // vserver has none.
        List<HostsInfo> existingHosts = new ArrayList<>();
        NetHostsGetIterResponse getIterResponse = null;
        NetHostsGetIterRequest getIterRequest = new NetHostsGetIterRequest();
        do {
            // The same request object is reused for each call, carrying the tag from the previous
            // page.
            getIterResponse = transOp.getZapiRunners().executeCModeVserverizedZapi(getIterRequest);
            if (getIterResponse != null && getIterResponse.getAttributesList() != null) {
                // The next tag is copied into the request before this page's entries are added.
                // The loop ends once a response is null or returns no next tag, so pages tagged A,
                // B, then none take three calls.
                getIterRequest.setTag(getIterResponse.getNextTag());
                existingHosts.addAll(getIterResponse.getAttributesList());
            }
        } while (getIterResponse != null && getIterResponse.getNextTag() != null);

        return existingHosts;
    }
}
