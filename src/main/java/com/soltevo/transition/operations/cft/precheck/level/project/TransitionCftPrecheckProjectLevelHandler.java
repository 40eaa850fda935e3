/*
 * Runs the project-level prechecks for a CFT project in a fixed sequence. The 7-Mode generic, HA,
 * SP and vFiler checks run first, then the cluster generic, node, shelf, disk, RAID and SVM
 * checks. Every step is built from the same project cache, 7-Mode cache, cluster cache and job
 * handle inherited from the parent, so all steps read the same cached state and report to the same
 * job. The steps run one after another, and an exception from any step propagates out of execute,
 * so the later steps do not run.
 */
package com.soltevo.transition.operations.cft.precheck.level.project;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.cft.precheck.domain.generic.cmode.TransitionCftClusterNodePrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.generic.cmode.TransitionCftClusterSVMPrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.generic.cmode.TransitionCftGenericClusterPrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.generic.sevenmode.TransitionCft7ModeHAPrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.generic.sevenmode.TransitionCft7ModeVfilerPrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.generic.sevenmode.TransitionCftGeneric7ModePrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.raid.TransitionCftDiskPrecheckHandler;
import com.soltevo.transition.operations.cft.precheck.domain.raid.TransitionCftRaidPrecheckOp;
import com.soltevo.transition.operations.cft.precheck.domain.raid.TransitionCftShelfPrecheckHandler;
import com.soltevo.transition.operations.domains.sp.TransitionCft7ModeSPPrecheckOp;

/**
 * Responsible for running prechecks for a CFT project, for different levels like
 * cluster/node/svm levels.
 *
 */
public class TransitionCftPrecheckProjectLevelHandler extends TransitionCftPrecheckAbstractOp {

    /**
     * Forwarded only to the SP and RAID prechecks; no other step is given the operation.
     */
    private final TransitionOperation operation;

    public TransitionCftPrecheckProjectLevelHandler(TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            TransitionCft7ModeInfoCache sevenModeInfoCache, TransitionCftCModeInfoCache cModeInfoCache,
            TransitionJobHandle job, TransitionOperation operation) {
        super(transitionCFTOperationsInfoCache, sevenModeInfoCache, cModeInfoCache, job);
        this.operation = operation;
    }

    /**
     * The order of the calls below is the order in which results reach the job. Because each step
     * is called directly with no catch, a failing step stops the whole sequence.
     */
    @Override
    public void execute() throws TransitionException {

        /*
         * Perform onTap 7-Mode prechecks
         */
        TransitionCftGeneric7ModePrecheckOp generic7ModePrechecks = new TransitionCftGeneric7ModePrecheckOp(getProjectCache(),
                get7ModeInfoCache(), getcDotInfoCache(), getJob());
        generic7ModePrechecks.execute();

        TransitionCft7ModeHAPrecheckOp ha7ModePrechecks = new TransitionCft7ModeHAPrecheckOp(getProjectCache(),
                get7ModeInfoCache(), getcDotInfoCache(), getJob());
        ha7ModePrechecks.execute();

        // This is the only 7-Mode step that also takes the operation. It is built and run inline
        // without being kept in a variable.
        new TransitionCft7ModeSPPrecheckOp(getProjectCache(), get7ModeInfoCache(), getcDotInfoCache(), getJob(), operation).execute();

        TransitionCft7ModeVfilerPrecheckOp vfiler7ModePrechecks = new TransitionCft7ModeVfilerPrecheckOp(getProjectCache(),
                get7ModeInfoCache(), getcDotInfoCache(), getJob());
        vfiler7ModePrechecks.execute();

        /*
         * Perform onTap cluster prechecks
         */
        TransitionCftGenericClusterPrecheckOp genericClusterPrechecks = new TransitionCftGenericClusterPrecheckOp(getProjectCache(),
                get7ModeInfoCache(), getcDotInfoCache(), getJob());
        genericClusterPrechecks.execute();

        TransitionCftClusterNodePrecheckOp clusterNodePrechecks = new TransitionCftClusterNodePrecheckOp(getProjectCache(),
                get7ModeInfoCache(), getcDotInfoCache(), getJob());
        clusterNodePrechecks.execute();

        // The shelf and disk checks run before the RAID check in this sequence.
        TransitionCftShelfPrecheckHandler shelfPrecheckHandler = new TransitionCftShelfPrecheckHandler(getProjectCache(),
                get7ModeInfoCache(), getcDotInfoCache(), getJob());
        shelfPrecheckHandler.execute();

        TransitionCftDiskPrecheckHandler diskPrecheckHandler = new TransitionCftDiskPrecheckHandler(getProjectCache(),
                get7ModeInfoCache(), getcDotInfoCache(), getJob());
        diskPrecheckHandler.execute();

        // Runs after the disk check and before the SVM check, through a helper that supplies the
        // operation.
        raidPrechecks();

        // The SVM checks run last, so they run only when every earlier precheck completed without
        // throwing.
        TransitionCftClusterSVMPrecheckOp clusterSVMPrechecks = new TransitionCftClusterSVMPrecheckOp(getProjectCache(),
                get7ModeInfoCache(), getcDotInfoCache(), getJob());
        clusterSVMPrechecks.execute();
    }

    /**
     * Builds the RAID precheck with the shared caches and job plus the operation, then runs it at
     * once. Any TransitionException it throws passes straight up to execute.
     */
    private void raidPrechecks() throws TransitionException {
        new TransitionCftRaidPrecheckOp(getProjectCache(), get7ModeInfoCache(), getcDotInfoCache(), getJob(), operation).execute();
    }

}
