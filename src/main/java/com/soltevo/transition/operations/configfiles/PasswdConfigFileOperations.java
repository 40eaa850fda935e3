/*
 * Passwd handler whose preCheck accepts every file without adding result entries and whose
 * collectData does nothing. The parser passed to the constructor is stored, but neither method
 * reads it.
 */
package com.soltevo.transition.operations.configfiles;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains logic to support pre-check and collect operations against
 * the /etc/passwd configuration file
 */
public class PasswdConfigFileOperations implements IConfigFileOperations {

    @SuppressWarnings("unused")
    public static final Logger LOGGER = LoggerFactory.getLogger(PasswdConfigFileOperations.class);
    private final transient IConfigFileParser fileParser;


    public PasswdConfigFileOperations(IConfigFileParser fileParser) {
        this.fileParser = fileParser;
    }

    @Override
    public boolean preCheck(AbstractOp transOp, boolean runOnlySevenModeChecks)
            throws TransitionOperationException,
            CredentialBankException, TransitionSessionException {
        // Always true, regardless of the flag or the parser, so the passwd file never blocks a
        // precheck.
        return true;
    }

    /**
     * Nothing is collected from this file.
     */
    @Override
    public void collectData(AbstractOp transOp)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {

    }
}
