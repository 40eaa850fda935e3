/*
 * Prechecks parsed krb5 auto-configuration data, requiring a realm name that is not blank;
 * collecting does nothing. The message catalogue comes from the NFS precheck file and is loaded on
 * each preCheck call.
 */
package com.soltevo.transition.operations.configfiles;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.file.parsers.krb5autoconf.Krb5AutoConfigFileParser;
import com.soltevo.transition.file.parsers.krb5autoconf.Krb5AutoFileData;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * This class contains logic to support the pre-check and collect operations against
 * the krb5 auto configuration file
 *
 */
public class Krb5AutoConfigFileOperations implements IConfigFileOperations {

    public static final Logger LOGGER = LoggerFactory.getLogger(Krb5AutoConfigFileOperations.class);

    /**
     * Remains null until preCheck first runs; collectData never reads it.
     */
    private transient Map<String, OperationalMessageInfo> parserMessageMap;

    private final transient Krb5AutoConfigFileParser fileParser;


    public Krb5AutoConfigFileOperations(Krb5AutoConfigFileParser fileParser) {

        this.fileParser = fileParser;
    }

    @Override
    public boolean preCheck(AbstractOp transOp, boolean isSevenModeOnlyPrecheck)
            throws TransitionOperationException, CredentialBankException, TransitionSessionException, TransitionMessagesException {

        // Reloaded on every call, so a broken NFS message file surfaces as
        // TransitionMessagesException from preCheck, not from construction.
        parserMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.NFS).getOperationalMessageObject();

        boolean isValid = true;

        if (transOp != null && fileParser.isValid() && fileParser.getConfigData() != null) {

            Krb5AutoFileData krb5Data = fileParser.getConfigData();
            // Whitespace-only names such as "  " count as blank; a blank name adds a failure entry
            // and fails the check.
            if (StringUtils.isBlank(krb5Data.getRealmName())) {
                transOp.addResultEntry(parserMessageMap.get("parser.precheck.krb5.realm.name").
                        getResultEntry("failure"));
                isValid = false;
            }
        } else {
            // A null operation, an unparseable file or missing data fails the check without adding
            // any result entry.
            isValid = false;
        }
        return isValid;
    }

    /**
     * Nothing is collected from this file.
     */
    @Override
    public void collectData(AbstractOp transOp) throws TransitionSessionException, TransitionOperationException, CredentialBankException {

    }

}
