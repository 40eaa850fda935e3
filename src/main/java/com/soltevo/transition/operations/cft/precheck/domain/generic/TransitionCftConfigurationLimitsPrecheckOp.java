package com.soltevo.transition.operations.cft.precheck.domain.generic;

import com.soltevo.transition.cft.project.util.platformlimits.PlatformLimitsUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.ignorableerrors.ProjectIgnorableErrorsUtil;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.cft.precheck.TransitionCftPrecheckAbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CftDiskPrechecksResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.LinkedHashMap;

import org.apache.commons.lang.StringUtils;

/**
 * Checks the configuration limits of the target cluster nodes: each mapped node's platform must
 * have a disk limit in the platform limits file (etc/cft-platform-limits.json).
 */
public class TransitionCftConfigurationLimitsPrecheckOp extends TransitionCftPrecheckAbstractOp {

    private final TransitionOperation operation;

    public TransitionCftConfigurationLimitsPrecheckOp(final TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            final TransitionCft7ModeInfoCache sevenModeCache, final TransitionCftCModeInfoCache cModeInfoCache,
            final TransitionOperation operation, final TransitionJobHandle job) {
        super(transitionCFTOperationsInfoCache, sevenModeCache, cModeInfoCache, job);
        this.operation = operation;
    }

    @Override
    public void execute() throws TransitionMessagesException, CredentialBankException, TransitionSessionException,
            TransitionOperationException, JobManagerException {
        final CftDiskPrechecksResultContainer rc = new CftDiskPrechecksResultContainer(MigrationType.CFT);
        try {
            // Node names are used only when the node mapping is set. Otherwise nothing is checked
            // and an empty container is printed.
            if (isNodeMappingSet()) {
                // A ZAPI failure on the first node is recorded inside checkPlatformLimit, so the
                // second node is still checked.
                checkPlatformLimit(getProjectCache().getNodeName1(), rc);
                checkPlatformLimit(getProjectCache().getNodeName2(), rc);
            }
        } finally {
            rc.print(getJob());
        }
    }

    /**
     * Adds at most one entry per node: a missing disk limit, or the ZAPI failure that prevented
     * the lookup.
     */
    private void checkPlatformLimit(String nodeName, CftDiskPrechecksResultContainer rc)
            throws CredentialBankException, TransitionSessionException {
        AffectedCommonResource acr = getACRForClusterNode(nodeName);
        try {
            String nodePlatform = getOnTapCModeOps().getOnTapGenericCModeOps().fetchNodeInfo(nodeName).getNodeModel();
            // A blank model adds no entry, neither pass nor failure. Only a non-blank model whose
            // disk limit lookup returns null is flagged.
            if (StringUtils.isNotBlank(nodePlatform) && PlatformLimitsUtil.getTargetPlatformDiskLimit(nodePlatform) == null) {
                LinkedHashMap<String, String> keyValuePair = new LinkedHashMap<String, String>();
                keyValuePair.put(EObjectType.CLUSTER_NODE_PLATFORM.getSingular(), nodePlatform);
                acr.setKeyValuePair(keyValuePair);
                // The entry carries whether the project ignores IGNORE_TARGET_MAX_DISK_CHECK, so
                // the failure can be reported as ignored.
                rc.addResultEntry(rc.getResultTypes().DISK_LIMITS_CHECK_MAX_DISKS_LIMIT, acr, ProjectIgnorableErrorsUtil
                        .isIgnored(getProjectCache().getProjectName(), MigrationType.CFT,
                                EIgnorableCategory.IGNORE_TARGET_MAX_DISK_CHECK));
            }
        } catch (ZapiExecutionException e) {
            // CredentialBankException and TransitionSessionException are not caught here. They
            // propagate, and execute still prints through its finally.
            acr.setException(e);
            rc.addResultEntry(rc.getResultTypes().DISK_LIMITS_CHECK_ZAPI_EXECUTION_EXCEPTION, acr);
        }
    }
}
