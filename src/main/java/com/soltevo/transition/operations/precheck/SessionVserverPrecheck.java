/*
 * Runs the session prechecks for the cluster-side vserver during a full precheck, recording each
 * failure as a result entry whose texts come from the session precheck message file. The execute
 * method loads those messages, fetches the vserver from the cluster and stores it in shared
 * fields, then branches on the session's own vserver record. A new vserver that is not yet created
 * must not exist, and its root volume aggregate must exist, be online and have enough free space.
 * An existing or already created vserver must exist and be running, with its root volume aggregate
 * and root volume online. Several failures also terminate the job.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrGetIterRequest;
import com.soltevo.ontap.api.aggr.AggrGetIterResponse;
import com.soltevo.ontap.api.aggr.AggrRaidAttributes;
import com.soltevo.ontap.api.aggr.AggrSpaceAttributes;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.start.resources.MsgKey;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.math.BigInteger;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SessionVserverPrecheck extends AbstractPrecheckOp {

    /**
     * Starts true and is cleared only when the cluster fetch returns null, so the vserver counts
     * as present unless the cluster reports otherwise.
     */
    private boolean vserverPresentOnOntap = true;

    /**
     * The vserver as reported by the cluster, which is a different type from the session's own
     * container VserverInfo used in vserverPrechecks.
     */
    private VserverInfo vserveInfo;

    // minimum free space the root volume aggregate must have
    private final static long VSERVER_ROOT_VOL_SIZE = 20 * 1024 * 1024;

    /**
     * Filled at the start of execute and read by every check, so no check may run before execute
     * has loaded it.
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;

    public SessionVserverPrecheck(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean isSevenModeOnlyPrecheck, TransitionOperation operation) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, ZapiExecutionException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            ZapiExecutionException, JobManagerException, TransitionMessagesException {
        // The messages are parsed before the precheck-mode test, so a parse failure surfaces even
        // when no vserver check will run.
        this.operationalMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.SESSION_PRECHECK).getOperationalMessageObject();
        // Vserver checks need cluster information, so a seven-mode-only precheck, or a session
        // without cluster details, records nothing here.
        if (isFullPrecheck() && SessionUtil.isCModeInfoAdded(this.getClusterInfo())) {
            // Returns false only when the cluster call threw; a vserver that is simply missing
            // still goes on to the checks, which report it.
            if(collectVserverDetails())
                vserverPrechecks();
        }
    }

    private boolean collectVserverDetails() throws CredentialBankException, TransitionOperationException, 
        TransitionSessionException {
        boolean passed = true;
        try {
            // A null result means the cluster knows no vserver by this name; that outcome drives
            // the existence checks that follow.
            this.vserveInfo = getOnTapGenericCModeOps().fetchVserverInfo(getVserverName());
            if (this.vserveInfo == null) {
                this.vserverPresentOnOntap = false;
            } else if (SessionUtil.isPreExisingOrCreatedVserver(this.getVserverInfo())) {
                setSessionVserverInfo(this.vserveInfo); // set additional attributes as applicable
            } else {
                String vserverComment = this.vserveInfo.getComment();
                // A vserver that is neither pre-existing nor created counts as created by this
                // tool only if its comment matches the localized create comment built from this
                // seven-mode vFiler host and session name. Any other comment, including a null
                // one, leaves the session record unchanged.
                String commentFromTool = MsgKey.VSERVER_CREATE_COMMENT.localize(this.getvFilerHostName7Mode(),
                        this.getSessionName());
                if (StringUtils.equals(vserverComment, commentFromTool)) {
                    // Both the session and its vserver record are marked created, so
                    // vserverPrechecks will take the created-vserver branch.
                    this.getSession().setVserverCreated(true);
                    this.getVserverInfo().setCreated(true);
                    setSessionVserverInfo(this.vserveInfo);
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(operationalMessageMap.get("session.precheck.new.vserver.existence")
                    .getResultEntry("failure.zapi.exception")
                    .withDescriptionOptions(this.getVserverName())
                    .withMessageOptions(this.getVserverName(), e.getMessage()));
            passed = false;
            // Without the fetched vserver the later checks have nothing to test, so the job is
            // terminated and false is returned to skip them.
            this.getJob().terminateJob();
        }
        return passed;
    }

    private void vserverPrechecks() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        // The session's vserver record, not the cluster one, picks the branch. New and created
        // goes to the created checks, new and not created to the not-created checks, and any
        // vserver that is not new goes to the created checks.
        com.soltevo.transition.common.container.VserverInfo vserverInfo = this.getClusterInfo().getVserverInfo();
        if (vserverInfo.isNewVserver()) {
            if (vserverInfo.isCreated()) {
                createdVserverChecks();
            } else {
                newVserverNotCreatedChecks();
            }
        } else {
            createdVserverChecks();
        }
    }

    // New vserver not yet created: it must not exist yet, and its root volume aggregate must exist,
    // be online and have enough free space.

    private void newVserverNotCreatedChecks() throws TransitionOperationException, TransitionSessionException,
            CredentialBankException {
        // A new vserver that the tool has not created yet must not already exist on the cluster;
        // finding one is fatal.
        if (this.vserverPresentOnOntap) {
            this.addResultEntry(this.operationalMessageMap
                    .get("session.precheck.new.vserver.existence")
                    .getResultEntry("failure")
                    .withDescriptionOptions(getVserverName())
                    .withMessageOptions(getVserverName())
                    .withCorrectiveActionOptions(getVserverName())
                    );
            this.getJob().terminateJob();
        } else {
            // The aggregate name comes from the session's planned vserver, because the cluster has
            // no vserver to report it yet.
            String rootVolAggr = this.getClusterInfo().getVserverInfo().getRootVolAggrName();
            try {
                AggrGetIterResponse aggrGetIterResponse = getAggrIterResponse(rootVolAggr);
                // The && chain short-circuits. When the existence check fails, get(0) is never
                // reached, so an empty attributes list is never indexed. The size check runs only
                // on an aggregate that exists and is online.
                if (checkAggregateExistence(aggrGetIterResponse, rootVolAggr)
                    && checkAggregateStatus(aggrGetIterResponse.getAttributesList().get(0), rootVolAggr))
                    checkAggregateSize(aggrGetIterResponse.getAttributesList().get(0), rootVolAggr);
            } catch (ZapiExecutionException e) {
                // A cluster call failure here is recorded, but the job is not terminated.
                this.addResultEntry(this.operationalMessageMap
                        .get("session.precheck.aggr.existence")
                        .getResultEntry("failure.zapi.exception")
                        .withDescriptionOptions(rootVolAggr)
                        .withMessageOptions(rootVolAggr, e.getMessage())
                        );
            }
        }
    }

    private AggrGetIterResponse getAggrIterResponse(String aggrName) throws CredentialBankException,
            ZapiExecutionException, TransitionSessionException {
        // The query matches the aggregate by name, and only the space and RAID attribute groups
        // are requested. These supply the free space and state that the checks read.
        AggrGetIterResponse aggrGetIterResponse = this.getZapiRunners()
 .executeCModeZapi(new AggrGetIterRequest()
                .withDesiredAttributes(new AggrAttributes()
                        .withAggregateName(aggrName)
                        .withAggrSpaceAttributes(new AggrSpaceAttributes())
                        .withAggrRaidAttributes(new AggrRaidAttributes()))
                .withQuery(new AggrAttributes().withAggregateName(aggrName)));
        return aggrGetIterResponse;
    }

    private boolean checkAggregateExistence(AggrGetIterResponse aggrGetIterResponse, String aggrName)
            throws TransitionOperationException {
        boolean exists = true;
        // Exactly one record must come back, and it must carry space attributes. With zero
        // records, || stops at the first condition, so get(0) is not evaluated on an empty list.
        if (aggrGetIterResponse.getNumRecords() != 1
                || aggrGetIterResponse.getAttributesList().get(0).getAggrSpaceAttributes() == null) {
            this.addResultEntry(this.operationalMessageMap
                    .get("session.precheck.aggr.existence")
                    .getResultEntry("failure")
                    .withDescriptionOptions(aggrName)
                    .withMessageOptions(aggrName)
                    .withCorrectiveActionOptions(this.getSessionName())
                    );
            exists = false;
        }
        return exists;
    }

    private boolean checkAggregateStatus(AggrAttributes aggrAttributes, String aggrName)
            throws TransitionOperationException {
        boolean isOnline = true;
        // The RAID state must equal "online" exactly, with case counted, unlike the
        // case-insensitive state tests for the vserver and root volume. Missing RAID attributes
        // count as not online.
        if (aggrAttributes.getAggrRaidAttributes() == null
                || !"online".equals(aggrAttributes.getAggrRaidAttributes().getState())) {
            this.addResultEntry(this.operationalMessageMap
                    .get("session.precheck.vserver.rootvol.aggr.status")
                    .getResultEntry("failure")
                    .withDescriptionOptions(this.getVserverName())
                    .withMessageOptions(aggrName, this.getVserverName())
                    .withCorrectiveActionOptions(aggrName)
                    );
            isOnline = false;
        }
        return isOnline;
    }

    private boolean checkAggregateSize(AggrAttributes aggrAttributes, String aggrName)
            throws TransitionOperationException {
        boolean hasRequiredSize = true;
        // Space attributes are known to be non-null here, because the existence check before it
        // passed. For example, 10,485,760 available is below 20,971,520 and fails, while exactly
        // 20,971,520 passes.
        if (aggrAttributes.getAggrSpaceAttributes().getSizeAvailable().compareTo(BigInteger.valueOf(VSERVER_ROOT_VOL_SIZE)) < 0) {
            this.addResultEntry(this.operationalMessageMap
                    .get("session.precheck.aggr.space")
                    .getResultEntry("failure")
                    .withDescriptionOptions(aggrName, this.getVserverName())
                    .withMessageOptions(aggrName, this.getVserverName())
                    .withCorrectiveActionOptions(this.getSessionName(), aggrName)
                    );
            hasRequiredSize = false;
        }
        return hasRequiredSize;
    }

    // Existing or already created vserver: it must exist and be running, and its root volume
    // aggregate and root volume must be online.

    private void createdVserverChecks() throws TransitionOperationException, TransitionSessionException,
            CredentialBankException {
        // All four checks run in sequence whatever the earlier ones found. The last three return
        // early when the vserver is absent, so a missing vserver yields only the existence
        // failure.
        checkExistenseOfVserver();
        checkVserverState();
        checkVserverRootVolAggrState();
        checkVserverRootVolStatus();
    }

    private void checkExistenseOfVserver() throws TransitionOperationException, TransitionSessionException {
        if (!this.vserverPresentOnOntap) {
            this.addResultEntry(this.operationalMessageMap.get("session.precheck.vserver.existence")
                    .getResultEntry("failure")
                    .withDescriptionOptions(getVserverName())
                    .withMessageOptions(getVserverName())
                    .withCorrectiveActionOptions(getSessionName())
                    );
            this.getJob().terminateJob();
        }
    }

    private void checkVserverState() throws TransitionOperationException, TransitionSessionException {
        if (this.vserverPresentOnOntap) {
            // The state comparison ignores case, and the reported state is passed into the message
            // so the user sees the actual value.
            if (!"running".equalsIgnoreCase(this.vserveInfo.getState())) {
                this.addResultEntry(this.operationalMessageMap.get("session.precheck.vserver.status")
                        .getResultEntry("failure")
                        .withDescriptionOptions(this.getVserverName())
                        .withMessageOptions(this.getVserverName(), this.vserveInfo.getState())
                        .withCorrectiveActionOptions(this.getVserverName())
                        );
                this.getJob().terminateJob();
            }
        }
    }

    private void checkVserverRootVolAggrState()
            throws CredentialBankException, TransitionSessionException, TransitionOperationException {
        if (this.vserverPresentOnOntap) {
            String rootVolAggr = this.vserveInfo.getRootVolumeAggregate();
            try {
                AggrGetIterResponse aggrResponse = getAggrIterResponse(rootVolAggr);
                // The first record is read directly, without the record-count check used for new
                // vservers. An aggregate that is not online ends the job.
                if (!checkAggregateStatus(aggrResponse.getAttributesList().get(0), rootVolAggr)) {
                    this.getJob().terminateJob();
                }
            } catch (ZapiExecutionException e) {
                this.addResultEntry(this.operationalMessageMap
                        .get("session.precheck.vserver.rootvol.aggr.status")
                        .getResultEntry("failure.zapi.exception")
                        .withDescriptionOptions(rootVolAggr)
                        .withMessageOptions(rootVolAggr, e.getErrorCode(), e.getMessage())
                        );
                this.getJob().terminateJob();
            }
        }
    }

    private void checkVserverRootVolStatus()
            throws CredentialBankException, TransitionSessionException, TransitionOperationException {
        if (this.vserverPresentOnOntap) {
            String rootVolName = this.vserveInfo.getRootVolume();
            try {
                // Defaults to "unknown", so a missing volume or missing state attributes still
                // fail the online test and report "unknown" as the state.
                String volState = "unknown";
                VolumeAttributes volAttr = getOnTapWaflCModeOps().fetchVserverVolAttrs(rootVolName);
                if (volAttr != null) {
                    if (volAttr.getVolumeStateAttributes() != null) {
                        volState = volAttr.getVolumeStateAttributes().getState();
                    }
                }
                // Any state other than online, compared ignoring case, fails and ends the job.
                if (!"online".equalsIgnoreCase(volState)) {
                    this.addResultEntry(this.operationalMessageMap.get("session.precheck.vserver.rootvol.state")
                            .getResultEntry("failure")
                            .withDescriptionOptions(rootVolName, this.getVserverName())
                            .withMessageOptions(rootVolName, this.getVserverName(), volState)
                            .withCorrectiveActionOptions(this.getVserverName(), rootVolName)
                            );
                    this.getJob().terminateJob();
                }
            } catch (ZapiExecutionException e) {
                this.addResultEntry(this.operationalMessageMap.get("session.precheck.vserver.rootvol.state")
                        .getResultEntry("failure.zapi.exception")
                        .withDescriptionOptions(rootVolName, this.getVserverName())
                        .withMessageOptions(rootVolName, this.getVserverName(), e.getErrorCode(), e.getMessage())
                        );
                // A cluster error while reading the root volume is treated as fatal, just like an
                // offline volume.
                this.getJob().terminateJob();
            }
        }
    }

}
