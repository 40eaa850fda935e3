/*
 * Contract for the config-file handlers. preCheck records findings on the operation and returns
 * false when the handler rejects the file, and collectData moves the usable data into the
 * operation.
 */
package com.soltevo.transition.operations.configfiles;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

public interface IConfigFileOperations {

    /**
     * When the flag is true, implementations skip checks that need the cluster.
     */
    boolean preCheck(AbstractOp transOp, boolean runOnlySevenModeChecks)
            throws TransitionOperationException,
            CredentialBankException, TransitionSessionException, TransitionMessagesException;

    void collectData(AbstractOp transOp) throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException;

}
