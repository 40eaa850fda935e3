/*
 * Checks and collects nsswitch data parsed from a 7-Mode file. preCheck reports an unparseable
 * file, a repeated hosts database line, invalid lines, and unsupported databases, sources and
 * source-for-database pairs. Its return value is then decided by the service-order check across
 * passwd, group and netgroup. collectData runs the same order check and, when it passes, stores
 * the group service list in the collect handler's JSON. The message catalogue is loaded once in
 * the constructor and shared by both paths.
 */
package com.soltevo.transition.operations.configfiles;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.nsswitchconf.NsswitchConfigFileParser;
import com.soltevo.transition.file.parsers.nsswitchconf.NsswitchConfigurationData;
import com.soltevo.transition.file.parsers.nsswitchconf.NsswitchConfigurationFileData;
import com.soltevo.transition.file.parsers.util.CommonUtils;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.collect.NsCollectHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.NsCtaJson;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains logic to support pre-check and collect operations
 * against /etc/nsswitch.conf
 */
public class NsswitchConfigFileOperations implements IConfigFileOperations {

    public static final Logger LOGGER = LoggerFactory.getLogger(NsswitchConfigFileOperations.class);
    /**
     * Result-message catalogue from the name-services precheck file; the "nsswitch.*" and
     * "nameservices.*" sections used here are all read from it.
     */
    private transient Map<String, OperationalMessageInfo> parserMessageMap;
    /**
     * Source of validity, error list, the categorised problem entries and the parsed per-database
     * service lists.
     */
    private final transient NsswitchConfigFileParser fileParser;


    /**
     * Loading the catalogue here makes a broken message file fail construction rather than a later
     * check.
     */
    public NsswitchConfigFileOperations(NsswitchConfigFileParser fileParser)
            throws TransitionMessagesException {
        this.fileParser = fileParser;
        this.parserMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NAMESERVICES).getOperationalMessageObject();
    }

    /**
     * Returns false when the operation is null, the file did not parse, there is no data, or
     * service order fails. The invalid and unsupported entry reports never change the result.
     */
    @Override
    public boolean preCheck(AbstractOp transOp, boolean isSevenModeOnlyPrecheck)
            throws TransitionOperationException,
            CredentialBankException, TransitionSessionException, TransitionMessagesException {

        boolean isValid = true;

        // if file is invalid, let's add a result entry for it
        if (!fileParser.isValid()) {
            // The message carries the parser's error list along with the file path and vFiler
            // host.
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

        if (transOp != null && fileParser.isValid() && fileParser.getConfigData() != null) {
            NsswitchConfigurationFileData switchConfigData = fileParser.getConfigData();
            // ignore hosts details if found
            if (switchConfigData.isDuplicate(NsswitchConfigurationData.Database.HOSTS.getDatabaseName())) {
                transOp.addResultEntry(
                        parserMessageMap.get("nameservices.precheck").
                                getResultEntry("ignore.hosts.db").
                                withDescriptionOptions(
                                        new Object[]
                                                {
                                                        fileParser.getType().getFilePath(),
                                                        transOp.getvFilerHostName7Mode()
                                                }));
            }

            // This block and the three below share one pattern: each category collects its raw
            // lines into a set and adds one result entry carrying them as affected objects.
            if (!fileParser.getInvalidEntries().isEmpty()) {
                Collection<AffectedObject> affectedObjects = new HashSet<AffectedObject>();
                for (String invalidEntry : fileParser.getInvalidEntries()) {
                    affectedObjects.add(new AffectedObject(EObjectType.NS_SWITCH_INVALID_ENTRY, invalidEntry));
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

            // The message names the unsupported databases joined by commas, so ["x","y"] becomes
            // "x,y", while the affected objects hold the full offending lines.
            if (!fileParser.getUnsupportedDataBaseEntries().isEmpty()) {
                Collection<AffectedObject> affectedObjects = new HashSet<AffectedObject>();
                for (String invalidEntry : fileParser.getUnsupportedDataBaseEntries()) {
                    affectedObjects.add(new AffectedObject(EObjectType.NS_SWITCH_UNSUPPORTED_DB, invalidEntry));
                }
                transOp.addResultEntry(
                        parserMessageMap.get("nameservices.precheck").
                                getResultEntry("unsupported.nsswitch.database.entries").
                                withDescriptionOptions(new Object[]
                                        {
                                                fileParser.getType().getFilePath(),
                                                transOp.getvFilerHostName7Mode()
                                        }).
                                withMessageOptions(new Object[]{StringUtils.join(fileParser.getUnsupportedDataBases(), ",")}).
                                withAffectedObjects(affectedObjects));
            }

            // Uses the same comma-joined message form, here listing the unsupported sources.
            if (!fileParser.getUnsupportedSourceEntries().isEmpty()) {
                Collection<AffectedObject> affectedObjects = new HashSet<AffectedObject>();
                for (String invalidEntry : fileParser.getUnsupportedSourceEntries()) {
                    affectedObjects.add(new AffectedObject(EObjectType.NS_SWITCH_UNSUPPORTED_SOURCE, invalidEntry));
                }
                transOp.addResultEntry(
                        parserMessageMap.get("nameservices.precheck").
                                getResultEntry("unsupported.nsswitch.source.entries").
                                withDescriptionOptions(new Object[]
                                        {
                                                fileParser.getType().getFilePath(),
                                                transOp.getvFilerHostName7Mode()
                                        }).
                                withMessageOptions(new Object[]{StringUtils.join(fileParser.getUnsupportedSources(), ",")}).
                                withAffectedObjects(affectedObjects));
            }

            // This category uses the same affected-object type as unsupported sources but adds no
            // message options, only the description and the lines.
            if (!fileParser.getUnsupportedSourceForDbEntries().isEmpty()) {
                Collection<AffectedObject> affectedObjects = new HashSet<AffectedObject>();
                for (String invalidEntry : fileParser.getUnsupportedSourceForDbEntries()) {
                    affectedObjects.add(new AffectedObject(EObjectType.NS_SWITCH_UNSUPPORTED_SOURCE, invalidEntry));
                }
                transOp.addResultEntry(
                        parserMessageMap.get("nameservices.precheck").
                                getResultEntry("unsupported.nsswitch.source.fordb.entries").
                                withDescriptionOptions(new Object[]
                                        {
                                                fileParser.getType().getFilePath(),
                                                transOp.getvFilerHostName7Mode()
                                        }).
                                withAffectedObjects(affectedObjects));
            }

            // The only assignment to isValid in this branch, so the order check alone decides the
            // result once the file parsed.
            isValid = precheckValidateServicesOrder(transOp);
        } else {
            // Reached on a null operation, an unparseable file or missing data; an unparseable
            // file was already reported above.
            isValid = false;
        }
        return isValid;
    }


    /**
     * Acts only for an NsCollectHandler. Nothing is stored unless the service order passes and
     * group has at least one service.
     */
    @Override
    public void collectData(AbstractOp transOp)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException {

        if (!(transOp instanceof NsCollectHandler)) {
            return;
        }
        NsCtaJson ctaJson = ((NsCollectHandler) transOp).getCtaJson();

        if (transOp != null && fileParser.isValid() && fileParser.getConfigData() != null) {
            NsswitchConfigurationFileData switchConfigData = fileParser.getConfigData();
            // Runs the order check again without adding the precheck's corrective-action entry; a
            // failure here is reported through a collect-specific entry instead.
            boolean isOrderValid = validateServicesOrder(transOp);
            if (isOrderValid) {
                List<String> groupServicesOrder = switchConfigData.
                        getServicesList(NsswitchConfigurationData.Database.GROUP.getDatabaseName());
                // A null or empty group list stores nothing and adds neither a success nor a
                // failure entry.
                if (groupServicesOrder != null && groupServicesOrder.size() > 0) {
                    ctaJson.setSevenModeSwitchConfigData(groupServicesOrder);
                    transOp.addResultEntry(parserMessageMap.get("nameservices.collect.config").getResultEntry("success").
                            withDescriptionOptions(
                                    new Object[]
                                            {
                                                    fileParser.getType().getFilePath(),
                                                    transOp.getvFilerHostName7Mode()
                                            }).
                            withMessageOptions(new Object[]{fileParser.getType().getFilePath()}));
                }
            } else {
                transOp.addResultEntry(parserMessageMap.get("nsswitch.collect.configuration").getResultEntry("failure"));
            }
        }
    }

    /**
     * This would validate services order and adds a result entry when
     * in incorrect order
     */
    private boolean precheckValidateServicesOrder(AbstractOp transOp)
            throws TransitionOperationException, TransitionSessionException, TransitionMessagesException {

        // Wraps the order check and, on failure, adds one entry whose corrective action names the
        // nsswitch file path and the vFiler host.
        boolean isValid = validateServicesOrder(transOp);
        if (!isValid) {
            transOp.addResultEntry(parserMessageMap.get("nsswitch.precheck.configuration").
                    getResultEntry("invalid.services.order").withCorrectiveActionOptions(
                    new Object[]
                            {
                                    ConfigFileType.ETC_NSSWITCH_CONF.getFilePath(),
                                    transOp.getvFilerHostName7Mode()
                            }));
        }
        return isValid;
    }

    /**
     * Does the actual validation of services order: passwd against group,
     * then group against netgroup
     */
    private boolean validateServicesOrder(AbstractOp transOp)
            throws TransitionOperationException, TransitionSessionException, TransitionMessagesException {

        // Compares passwd with group, and only if that passes compares group with netgroup. Either
        // mismatch gives the same single false, so callers cannot tell which pair failed.
        boolean isValid = true;

        // Reads config data without a null check; both callers reach this only after confirming
        // the parser is valid and its config data is non-null.
        NsswitchConfigurationFileData switchConfigData = fileParser.getConfigData();
        List<String> passwdServicesOrder = switchConfigData.getServicesList(NsswitchConfigurationData.Database.PASSWD.getDatabaseName());
        List<String> groupServicesOrder = switchConfigData.getServicesList(NsswitchConfigurationData.Database.GROUP.getDatabaseName());
        boolean validOrder = CommonUtils.compareOrder(passwdServicesOrder, groupServicesOrder);
        if (!validOrder) {
            isValid = false;
        } else {
            List<String> netGroupServicesOrder = switchConfigData.getServicesList(NsswitchConfigurationData.Database.NETGROUP.getDatabaseName());
            validOrder =
                    CommonUtils.compareOrder(groupServicesOrder, netGroupServicesOrder);
            if (!validOrder) {
                isValid = false;
            }
        }
        return isValid;
    }
}
