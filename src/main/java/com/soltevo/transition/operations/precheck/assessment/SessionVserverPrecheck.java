/*
 * Runs the cluster-mode vserver part of a full session precheck. execute loads the session
 * precheck messages, and collectVserverDetails looks up the named vserver on the cluster and
 * records whether it is there. vserverPrechecks then picks a path from the session's vserver info.
 * A new vserver not yet created must be absent, and its planned root volume aggregate must exist,
 * be online and have enough space. Otherwise the vserver must exist and be running, with an online
 * root aggregate and root volume. Aggregate failures on the new-vserver path only add result
 * entries; every other failure also terminates the job.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrGetIterRequest;
import com.soltevo.ontap.api.aggr.AggrGetIterResponse;
import com.soltevo.ontap.api.aggr.AggrRaidAttributes;
import com.soltevo.ontap.api.aggr.AggrSpaceAttributes;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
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

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SessionVserverPrecheck extends AbstractPrecheckOp {

    /**
     * Flag indicating whether vserver exists on ONTAP cluster
     */
    private boolean vserverPresentOnOntap = true;
    
    /**
     * Vserver as returned by the cluster lookup in collectVserverDetails, or null when no vserver
     * of that name exists. The existing-vserver checks read its state, root aggregate and root
     * volume, and only do so while vserverPresentOnOntap is true.
     */
    private VserverInfo vserveInfo;

    /**
     * Minimum free space the root volume's aggregate must report. It is compared directly with the
     * aggregate's available size, so an aggregate reporting 20971519 fails and one reporting
     * 20971520 passes.
     */
    private static final long VSERVER_ROOT_VOL_SIZE = 20971520L;

    /**
     * Precheck messages keyed by check name, from which every result entry in this class is built.
     * It is set at the start of execute, so no check may run before that.
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;

    /**
     * Constructor
     * @param operationsInfoCache
     * @param optionsObject
     * @param precheckType
     * @param operation
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    public SessionVserverPrecheck(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            PrecheckType precheckType, TransitionOperation operation) throws TransitionSessionException,
            TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, precheckType, operation);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {

        // Loaded before any check runs, because each helper dereferences this map when it records
        // a result.
        operationalMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SESSION_PRECHECK)
                .getOperationalMessageObject();
        // Vserver checks run only for a full precheck and only once cluster-mode info has been
        // added to the session; otherwise execute only loads the messages.
        if (isFullPrecheck() && SessionUtil.isCModeInfoAdded(getClusterInfo())) {
            // Includes cmode vserver prechecks
            if (collectVserverDetails()) {
                // Skipped when the vserver lookup threw, because the job has already been
                // terminated and vserveInfo and the presence flag do not describe the cluster.
                vserverPrechecks();
            }
        }
    }

    /**
     * Collect vserver details and persist in session db. Vserver existence on
     * ONTAP is checked, and a vserver already created by the tool is
     * identified by comparing the transition tool specific comment.
     * @return false if fetching the vserver details failed, true otherwise
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     */
    private boolean collectVserverDetails() throws CredentialBankException, TransitionOperationException,
    TransitionSessionException {
        boolean passed = true;

        try {
            // A null result means the cluster has no vserver of this name; any other result is
            // kept in vserveInfo for the later checks.
            vserveInfo = getOnTapGenericCModeOps().fetchVserverInfo(getVserverName());
            if (vserveInfo == null) {
                vserverPresentOnOntap = false;
            } else if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
                setSessionVserverInfo(vserveInfo);
            } else {
                String vserverComment = vserveInfo.getComment();
                // The comment attached to a vserver the tool creates, built from the 7-Mode vFiler
                // host name and the session name. A match shows this session created the vserver
                // even though the session had not marked it. If the comments differ, nothing is
                // stored, but the vserver still counts as present, so a new-vserver session later
                // fails its existence check.
                String commentFromTool = MsgKey.VSERVER_CREATE_COMMENT.localize(getvFilerHostName7Mode(),
                        getSessionName());
                /*
                 * If vserver, created by tool, comment added by tool then we
                 * will treat this vserver as vserver created by tool
                 */
                if (StringUtils.equals(vserverComment, commentFromTool)) {
                    // The session and its vserver record are both marked as created, so
                    // vserverPrechecks takes the created-vserver path instead of the new-vserver
                    // checks.
                    getSession().setVserverCreated(true);
                    getVserverInfo().setCreated(true);
                    setSessionVserverInfo(vserveInfo);
                } 
            }
        } catch (ZapiExecutionException e) {
            // A failed lookup is reported under the new-vserver existence message with the ZAPI
            // error code and text, whichever path the session would have taken.
            addResultEntry(operationalMessageMap.get("session.precheck.new.vserver.existence")
                    .getResultEntry("failure.zapi.exception")
                    .withDescriptionOptions(getVserverName(), getClusterName())
                    .withMessageOptions(getVserverName(), getClusterName(), e.getErrorCode(), e.getMessage()));
            passed = false;
            // The job is terminated and false is returned, so execute runs no further vserver
            // checks.
            getJob().terminateJob();
        }
        return passed;
    }

    /**
     * This method performs vserver prechecks
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void vserverPrechecks() throws TransitionSessionException, CredentialBankException,
    TransitionOperationException {

        // This is the session container VserverInfo, not the ONTAP VserverInfo held in vserveInfo.
        com.soltevo.transition.common.container.VserverInfo vserverInfo = getClusterInfo().getVserverInfo();
        // A new vserver that the tool has already created is checked like an existing one. A new
        // vserver not yet created gets the absence and aggregate checks instead.
        if (vserverInfo.isNewVserver()) {

            /*
             * When vserver is already created (Transition tool created), check
             * it as an existing vserver.
             */
            if (vserverInfo.isCreated()) {
                createdVserverChecks();
            }
            /*
             * Vserver not created yet, check the new vserver requirements
             */
            else {
                newVserverNotCreatedChecks();
            }
        } else {
            // Verify existence of user specified vserver name
            createdVserverChecks();
        }
    }

    /**
     * New vserver related prechecks if vserver don't exists on ONTAP
     * @throws TransitionOperationException 
     * @throws TransitionSessionException 
     * @throws CredentialBankException 
     */
    private void newVserverNotCreatedChecks() throws TransitionOperationException, TransitionSessionException,
    CredentialBankException {

        // For a vserver the session still has to create, finding it on the cluster is a failure
        // and terminates the job.
        if (vserverPresentOnOntap) {
            // Vserver already exists
            addResultEntry(operationalMessageMap.get("session.precheck.new.vserver.existence")
                    .getResultEntry("failure")
                    .withDescriptionOptions(getVserverName(), getClusterName())
                    .withMessageOptions(getVserverName(), getClusterName()));
            getJob().terminateJob();
        } else {
            //validate the parent aggr of vserver
            String rootVolAggr = getClusterInfo().getVserverInfo().getRootVolAggrName();
            AggrGetIterResponse aggrGetIterResponse = null;
            try {
                // The root volume aggregate name here comes from the session's vserver record,
                // because there is no cluster vserver to read it from yet.
                aggrGetIterResponse = getAggrIterResponse(rootVolAggr);
                //if aggregate is used for creating vserver, then check its status
                if (checkAggregateExistence(aggrGetIterResponse, rootVolAggr)
                        && checkAggregateStatus(aggrGetIterResponse.getAttributesList().get(0), rootVolAggr)) {
                    // Space is checked only when the aggregate exists and is online. Short-circuit
                    // evaluation keeps get(0) from running on an empty attributes list.
                    checkAggregateSize(aggrGetIterResponse.getAttributesList().get(0), rootVolAggr);
                }
            } catch (ZapiExecutionException e) {
                // A ZAPI failure during the aggregate query is recorded, but unlike the
                // existing-vserver path the job is not terminated.
                addResultEntry(operationalMessageMap.get("session.precheck.aggr.existence")
                        .getResultEntry("failure.zapi.exception")
                        .withMessageOptions(rootVolAggr, getClusterName(), e.getErrorCode(), e.getMessage()));
            }
        }
    }

    /**
     * Queries aggregates whose name matches exactly, requesting only the name, space and RAID
     * attributes. The response feeds the existence, status and size checks.
     */
    private AggrGetIterResponse getAggrIterResponse(String aggrName) throws CredentialBankException,
    ZapiExecutionException, TransitionSessionException {
        AggrGetIterResponse aggrGetIterResponse;

        aggrGetIterResponse = (AggrGetIterResponse) getZapiRunners().executeCModeZapi(
                (APIRequest) new AggrGetIterRequest().withDesiredAttributes(
                        new AggrAttributes().withAggregateName(aggrName)
                        .withAggrSpaceAttributes(new AggrSpaceAttributes())
                        .withAggrRaidAttributes(new AggrRaidAttributes()))
                        .withQuery(new AggrAttributes().withAggregateName(aggrName)));
        return aggrGetIterResponse;
    }

    private boolean checkAggregateExistence(final AggrGetIterResponse aggrGetIterResponse, final String aggrName)
            throws TransitionOperationException {
        boolean exists = true;
        // The aggregate counts as existing only if exactly one record matches and it carries space
        // attributes. Zero records, or a record without space attributes, is a failure. The space
        // attributes are required because checkAggregateSize reads them.
        if (!(aggrGetIterResponse.getNumRecords().intValue() == 1 && aggrGetIterResponse.getAttributesList().get(0)
                .getAggrSpaceAttributes() != null)) {

            addResultEntry(operationalMessageMap.get("session.precheck.aggr.existence")
                    .getResultEntry("failure.aggregate")
                    .withMessageOptions(aggrName, getClusterName()));
            exists = false;
        }
        return exists;
    }

    private boolean checkAggregateStatus(final AggrAttributes aggrAttributes, final String aggrName)
            throws TransitionOperationException {
        boolean isOnline = true;
        // Missing RAID attributes count as not online. The state must equal "online" exactly,
        // whereas the vserver and volume state checks ignore case.
        if (aggrAttributes.getAggrRaidAttributes() == null
                || !"online".equals(aggrAttributes.getAggrRaidAttributes().getState())) {
            addResultEntry(operationalMessageMap
                    .get("session.precheck.vserver.rootvol.aggr.status")
                    .getResultEntry("failure").withDescriptionOptions(getVserverName())
                    .withMessageOptions(aggrName, getVserverName()).withCorrectiveActionOptions(aggrName));
            isOnline = false;
        }
        return isOnline;
    }

    private boolean checkAggregateSize(final AggrAttributes aggrAttributes, final String aggrName)
            throws TransitionOperationException {
        boolean hasRequiredSize = true;
        long sizeAvailable = aggrAttributes.getAggrSpaceAttributes().getSizeAvailable().longValue();
        // A strict comparison, so available space equal to the minimum passes.
        if (sizeAvailable < VSERVER_ROOT_VOL_SIZE) {
            addResultEntry(operationalMessageMap.get("session.precheck.aggr.space")
                    .getResultEntry("failure").withDescriptionOptions(aggrName, getVserverName())
                    .withMessageOptions(aggrName, getVserverName()).withCorrectiveActionOptions(getVserverName(), aggrName));
            hasRequiredSize = false;
        }
        return hasRequiredSize;
    }

    /**
     * ONTAP specific vserver prechecks include checking vserver existence,
     * operational status and root volume status.
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     */
    private void createdVserverChecks() throws TransitionOperationException, TransitionSessionException,
    CredentialBankException {
        // Check whether vserver exists on ONTAP cluster.
        checkExistenseOfVserver();
        // Each of these checks guards itself on vserverPresentOnOntap. When the vserver is absent,
        // only the existence check records a result.
        checkVserverState();
        checkVserverRootVolAggrState();
        checkVserverRootVolStatus();
    }

    /**
     * Check whether vserver exists on ONTAP cluster for given vserver name
     * @throws TransitionOperationException 
     * @throws TransitionSessionException 
     */
    private void checkExistenseOfVserver() throws TransitionOperationException, TransitionSessionException {
        if (!vserverPresentOnOntap) {
            /*
             * Vserver doesn't exists on ONTAP cluster
             */
            addResultEntry(operationalMessageMap.get("session.precheck.vserver.existence")
                    .getResultEntry("failure")
                    .withDescriptionOptions(getVserverName(), getClusterName())
                    .withMessageOptions(getVserverName(), getClusterName()).withCorrectiveActionOptions(getVserverName()));
            getJob().terminateJob();
        }
    }

    /**
     * check vserver state
     * @throws TransitionOperationException 
     * @throws TransitionSessionException 
     */
    private void checkVserverState() throws TransitionOperationException, TransitionSessionException {
        // The state is compared with "running" ignoring case. An absent vserver is skipped here,
        // because checkExistenseOfVserver has already reported it.
        if (vserverPresentOnOntap && !"running".equalsIgnoreCase(vserveInfo.getState())) {
            addResultEntry(operationalMessageMap.get("session.precheck.vserver.status")
                    .getResultEntry("failure").withDescriptionOptions(getVserverName())
                    .withMessageOptions(getVserverName(), vserveInfo.getState()).withCorrectiveActionOptions(getVserverName()));
            getJob().terminateJob();
        }
    }

    /**
     * check status of Vserver root volume's parent aggregate
     * @throws CredentialBankException 
     * @throws TransitionSessionException 
     * @throws TransitionOperationException 
     */
    private void checkVserverRootVolAggrState() throws CredentialBankException, TransitionSessionException,
    TransitionOperationException {
        if (vserverPresentOnOntap) {
            // On this path the aggregate name comes from the cluster's vserver details, not from
            // the session record used for new vservers.
            String rootVolAggr = vserveInfo.getRootVolumeAggregate();
            AggrGetIterResponse aggrGetIterResponse = null;
            try {
                aggrGetIterResponse = getAggrIterResponse(rootVolAggr);

                // For an existing vserver, only the aggregate's online state is checked, not its
                // record count or free space.
                if (!checkAggregateStatus(aggrGetIterResponse.getAttributesList().get(0), rootVolAggr)) {
                    getJob().terminateJob();
                }

            } catch (ZapiExecutionException e) {
                addResultEntry(operationalMessageMap.get("session.precheck.vserver.rootvol.aggr.status")
                        .getResultEntry("failure.zapi.exception")
                        .withDescriptionOptions(rootVolAggr)
                        .withMessageOptions(rootVolAggr, e.getErrorCode(), e.getMessage()));
                getJob().terminateJob();
            }
        }
    }

    /**
     * check status of Vserver root volume
     * @throws CredentialBankException 
     * @throws TransitionSessionException 
     * @throws TransitionOperationException 
     */
    private void checkVserverRootVolStatus() throws CredentialBankException, TransitionSessionException,
    TransitionOperationException {
        if (vserverPresentOnOntap) {
            String rootVolName = vserveInfo.getRootVolume();
            VolumeAttributes volAttr = null;
            try {
                // Defaults to "unknown", so a missing volume or missing state attributes are
                // reported as state "unknown" and fail the check.
                String volState = "unknown";
                volAttr = getOnTapWaflCModeOps().fetchVserverVolAttrs(rootVolName);
                if (volAttr != null && volAttr.getVolumeStateAttributes() != null) {
                    volState = volAttr.getVolumeStateAttributes().getState();
                }
                if (!"online".equalsIgnoreCase(volState)) {
                    addResultEntry(operationalMessageMap.get("session.precheck.vserver.rootvol.state")
                            .getResultEntry("failure")
                            .withDescriptionOptions(rootVolName, getVserverName())
                            .withMessageOptions(rootVolName, getVserverName(), volState)
                            .withCorrectiveActionOptions(getVserverName(), rootVolName));
                    getJob().terminateJob();
                }
            } catch (ZapiExecutionException e) {
                addResultEntry(operationalMessageMap.get("session.precheck.vserver.rootvol.state")
                        .getResultEntry("failure.zapi.exception")
                        .withDescriptionOptions(rootVolName, getVserverName())
                        .withMessageOptions(rootVolName, getVserverName(), e.getErrorCode(), e.getMessage()));
                getJob().terminateJob();
            }
        }
    }
}
