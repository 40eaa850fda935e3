/*
 * Runs the CFT prechecks of a sub-project in a fixed order, each as a freshly built domain op
 * sharing this handler's project cache, 7-Mode cache, cluster-mode cache and job. For EXPORT only
 * the WAFL, NFS, CIFS, SAN and DPG checks run. Every other operation also runs the LIF, name
 * services, unix users and groups, scon, SNMP and RBAC checks. The configuration-limits check
 * comes last and runs only if the job still reports success. An exception from any op ends
 * execute, so the checks after it don't run.
 */
package com.soltevo.transition.operations.cft.precheck.level.subproject;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.cft.precheck.domain.cifs.TransitionCftCifsPrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.dpg.TransitionCftDPGPrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.generic.TransitionCftConfigurationLimitsPrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.nameservices.TransitionCftNameServicesPrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.nfs.TransitionCftNfsPrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.rbac.TransitionCftRbacPrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.san.TransitionCftSanPrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.scon.TransitionCftLifResourcePrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.scon.TransitionCftSconPrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.snmp.TransitionCftSnmpPrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.uug.TransitionCftUnixUsersAndGroupsPrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.wafl.TransitionCftWaflPrecheckOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * 
 * This is the class which handles all the prechecks of a sub-project and serves as helper class
 * 
 */
public class TransitionCftPrecheckSubProjectLevelHandler extends TransitionCftPrecheckAbstractOp {

    /**
     * Selects which check groups execute runs, and is passed on to every domain op except the LIF
     * one.
     */
    private final TransitionOperation operation;

    /**
     * The caches and job go to the base class; each helper reads them back through
     * getProjectCache, get7ModeInfoCache, getcDotInfoCache and getJob, so all domain ops report
     * into the same job.
     */
    public TransitionCftPrecheckSubProjectLevelHandler(
            final TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            final TransitionCft7ModeInfoCache sevenModeInfoCache, final TransitionCftCModeInfoCache cModeInfoCache,
            final TransitionOperation operation, final TransitionJobHandle job) {
        super(transitionCFTOperationsInfoCache, sevenModeInfoCache, cModeInfoCache, job);
        this.operation = operation;
    }

    /**
     * This will execute all the prechecks
     */
    @Override
    public void execute() throws TransitionException {

        // LIF resource checks run first, and only when the operation is not EXPORT.
        if (operation != TransitionOperation.EXPORT) {
            this.lifPrechecks();
        }
        // These five checks run for every operation, EXPORT included, in this order.
        this.waflPrechecks();
        this.nfsPrechecks();
        this.cifsPrechecks();
        this.sanPrechecks();
        this.dpgPrechecks();
        // The second group skipped for EXPORT; it runs after the shared checks, so for other
        // operations eleven domain ops run in all.
        if (operation != TransitionOperation.EXPORT) {
            this.nsPrechecks();
            this.unixUsersAndGroupsPrechecks();
            this.sconPrechecks();
            this.snmpPrechecks();
            this.rbacPrechecks();
        }

        // The limits check depends on the success state the earlier ops left in the shared job, so
        // it must stay last; moved earlier, it would run despite failures found later. For EXPORT:
        // the five shared checks run, then limits only if none of them failed the job.
        if (this.getJob().isJobSuccessSoFar()) {
            this.limitsPrechecks();
        }
    }

    private void waflPrechecks() throws TransitionMessagesException, JobManagerException, TransitionSessionException,
            CredentialBankException, TransitionOperationException {
        // Each helper builds a new op and discards it after execute; nothing is kept between
        // calls.
        new TransitionCftWaflPrecheckOp(this.getProjectCache(), get7ModeInfoCache(), getcDotInfoCache(), operation,
                getJob()).execute();
    }

    /**
     * It will collect information about scon and do the prechecks on it
     * 
     * @throws TransitionMessagesException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws JobManagerException
     * @throws ZapiExecutionException
     */
    private void sconPrechecks() throws TransitionMessagesException, TransitionSessionException,
            CredentialBankException, TransitionOperationException, JobManagerException, ZapiExecutionException {
        new TransitionCftSconPrecheckOp(this.getProjectCache(), get7ModeInfoCache(), this.getcDotInfoCache(),
                this.operation, this.getJob()).execute();
    }

    /**
     * perform Lif resource checks
     * 
     * @throws TransitionMessagesException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws JobManagerException
     */
    private void lifPrechecks() throws TransitionMessagesException, TransitionSessionException,
            CredentialBankException, TransitionOperationException, JobManagerException {
        // The only domain op built without the operation argument.
        new TransitionCftLifResourcePrecheckOp(this.getProjectCache(), get7ModeInfoCache(), this.getcDotInfoCache(),
                this.getJob()).execute();

    }

    /**
     * Perform NFS Prechecks
     * 
     * @throws TransitionMessagesException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws JobManagerException
     * @throws ZapiExecutionException
     */
    private void nfsPrechecks() throws TransitionMessagesException, TransitionOperationException,
            TransitionSessionException, CredentialBankException, JobManagerException, ZapiExecutionException {
        new TransitionCftNfsPrecheckOp(this.getProjectCache(), get7ModeInfoCache(), this.getcDotInfoCache(),
                this.operation, this.getJob()).execute();
    }

    private void nsPrechecks() throws TransitionMessagesException, CredentialBankException, ZapiExecutionException,
            TransitionSessionException, TransitionOperationException, JobManagerException {
        new TransitionCftNameServicesPrecheckOp(this.getProjectCache(), get7ModeInfoCache(), this.getcDotInfoCache(),
                this.operation, this.getJob()).execute();
    }

    private void snmpPrechecks() throws TransitionMessagesException, CredentialBankException,
            TransitionSessionException, TransitionOperationException, JobManagerException {
        // The SNMP op itself limits the check to vfiler0 entries and prints its own result
        // container to the job.
        new TransitionCftSnmpPrecheckOp(this.getProjectCache(), get7ModeInfoCache(), this.getcDotInfoCache(),
                this.operation, this.getJob()).execute();
    }

    private void rbacPrechecks() throws TransitionMessagesException, CredentialBankException,
            TransitionSessionException, TransitionOperationException, JobManagerException {
        new TransitionCftRbacPrecheckOp(this.getProjectCache(), get7ModeInfoCache(), this.getcDotInfoCache(),
                this.operation, this.getJob()).execute();
    }

    private void cifsPrechecks() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException, ZapiExecutionException {
        new TransitionCftCifsPrecheckOp(this.getProjectCache(), get7ModeInfoCache(), this.getcDotInfoCache(),
                this.operation, this.getJob()).execute();
    }

    private void dpgPrechecks() throws TransitionMessagesException, CredentialBankException, ZapiExecutionException,
            TransitionSessionException, TransitionOperationException, JobManagerException {
        new TransitionCftDPGPrecheckOp(this.getProjectCache(), get7ModeInfoCache(), this.getcDotInfoCache(),
                this.operation, this.getJob()).execute();
    }

    private void sanPrechecks() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException, ZapiExecutionException {
        new TransitionCftSanPrecheckOp(this.getProjectCache(), get7ModeInfoCache(), this.getcDotInfoCache(),
                this.operation, this.getJob()).execute();
    }

    private void unixUsersAndGroupsPrechecks() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException, ZapiExecutionException {
        new TransitionCftUnixUsersAndGroupsPrecheckOp(this.getProjectCache(), get7ModeInfoCache(), this.getcDotInfoCache(),
                this.operation, this.getJob()).execute();
    }

    private void limitsPrechecks() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException {
        // Reached only from the success-gated branch of execute.
        new TransitionCftConfigurationLimitsPrecheckOp(this.getProjectCache(), get7ModeInfoCache(), this.getcDotInfoCache(),
                this.operation, this.getJob()).execute();
    }
}
