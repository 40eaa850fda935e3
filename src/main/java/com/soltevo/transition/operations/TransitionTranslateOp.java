/*
 * Runs the translate operation by executing translate handlers in a fixed order: UsersAndGroups
 * and Ns, then WAFL, NFS, DPG, CIFS, and finally the two SAN handlers. The users-and-groups, Ns,
 * NFS, CIFS and SAN handlers run only when isApplyConfig() is true, while WAFL and DPG always run.
 * Every handler gets the same operations info cache, so later handlers can read what earlier ones
 * stored there. There is no job-status check between handlers; only an exception stops the rest.
 */
package com.soltevo.transition.operations;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.translate.CifsTranslateHandler;
import com.soltevo.transition.operations.translate.DpgTranslateHandler;
import com.soltevo.transition.operations.translate.NfsTranslateHandler;
import com.soltevo.transition.operations.translate.NsTranslateHandler;
import com.soltevo.transition.operations.translate.SanSvmConfigTranslateHandler;
import com.soltevo.transition.operations.translate.SanVolumeConfigTranslateHandler;
import com.soltevo.transition.operations.translate.UsersAndGroupsTranslateHandler;
import com.soltevo.transition.operations.translate.WaflTranslateHandler;
import com.soltevo.transition.session.exception.TransitionSessionException;

public final class TransitionTranslateOp extends AbstractOp {

    public TransitionTranslateOp(TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException {
        super(operationsInfoCache);
    }

    /**
     * Unlike the other ops' execute methods, this one does not declare JobManagerException.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, ZapiExecutionException, TransitionMessagesException {
        // When apply-config is set, users-and-groups translation runs before Ns translation, and
        // both run before WAFL.
        if (this.isApplyConfig()) {
            final UsersAndGroupsTranslateHandler usrGrpTranslateHdlr = new UsersAndGroupsTranslateHandler(
                    this.getOperationsInfoCache());
            usrGrpTranslateHdlr.execute();

            final NsTranslateHandler nsTranslateHandler = new NsTranslateHandler(
                    this.getOperationsInfoCache());
            nsTranslateHandler.execute();
        }

        final WaflTranslateHandler waflTranslateHdlr = new WaflTranslateHandler(
                this.getOperationsInfoCache());
        waflTranslateHdlr.execute();

        // NFS translation sits between the WAFL and DPG handlers, which always run.
        if (this.isApplyConfig()) {
            final NfsTranslateHandler nfsTranslateHdlr = new NfsTranslateHandler(
                    this.getOperationsInfoCache());
            nfsTranslateHdlr.execute();
        }

        final DpgTranslateHandler dpgTranslateHandler = new DpgTranslateHandler(
                this.getOperationsInfoCache());
        dpgTranslateHandler.execute();

        if (this.isApplyConfig()) {
            final CifsTranslateHandler cifsTranslateHandler = new CifsTranslateHandler(
                    this.getOperationsInfoCache());
            cifsTranslateHandler.execute();

            // SAN is translated (SVM level, then volume level) for the clusters the SAN apply runs on.
            if (StorageSystemVersionUtils.isClusterFSorLaterRelease(this.getSessionInfoCache().getClusterModeVersion())) {
                new SanSvmConfigTranslateHandler(this.getOperationsInfoCache()).execute();
                new SanVolumeConfigTranslateHandler(this.getOperationsInfoCache()).execute();
            }
        }
    }

}
