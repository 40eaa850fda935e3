/*
 * Checks, during a full precheck whose session already holds cluster-side information, that the
 * target vserver on the cluster is in the state the session expects. execute loads the session
 * precheck messages, then collectVserverDetails fetches the vserver from ONTAP and records it in
 * the session when it is pre-existing, previously created, or carries the tool's creation comment.
 * vserverPrechecks then picks a path: a new vserver not yet created must be absent and its planned
 * root-volume aggregate must be usable; any other vserver must be present and running, with an
 * online root aggregate and root volume. vserverPresentOnOntap and vserveInfo are set during
 * collection and read by every later check.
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
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.start.resources.MsgKey;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SessionVserverPrecheck extends AbstractPrecheckOp {
    /**
     * Starts true and becomes false only when the fetch returns null. If the fetch throws, it
     * keeps its initial value, but collectVserverDetails then returns false, so no check reads it.
     */
    private boolean vserverPresentOnOntap = true;
    /**
     * ONTAP-side record for the vserver name, filled by collectVserverDetails and null when the
     * vserver is absent. The checks dereference it only while vserverPresentOnOntap is true.
     */
    private VserverInfo vserveInfo;
    /**
     * Minimum free space the root-volume aggregate must report (20971520 = 20 × 1024 × 1024). It
     * is compared directly with the aggregate's size-available value, so it shares that value's
     * unit.
     */
    private static final long VSERVER_ROOT_VOL_SIZE = 20971520;
    /**
     * Session precheck messages, loaded at the start of execute. Every failure path below looks up
     * its result entry here, so the map must be set before any check runs.
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;

    public SessionVserverPrecheck(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean isSevenModeOnlyPrecheck, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
    }

    @Override
    public void execute()
            throws TransitionSessionException,
            TransitionOperationException,
            CredentialBankException,
            JobManagerException,
            TransitionMessagesException {

        // Loaded before the guard so the map is ready for collectVserverDetails, which can add a
        // result entry on a ZAPI failure.
        operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SESSION_PRECHECK)
                .getOperationalMessageObject();

        // The short-circuit order matters. The vserver is fetched only for a full precheck with
        // cluster info present, and the checks run only when that fetch did not fail.
        if (isFullPrecheck() && SessionUtil.isCModeInfoAdded(getClusterInfo()) && collectVserverDetails()) {
            vserverPrechecks();
        }
    }

    /**
     * Returns false only when the ONTAP call throws. An absent vserver still returns true, so the
     * later checks can report absence according to the expected path.
     */
    private boolean collectVserverDetails()
            throws CredentialBankException,
            TransitionOperationException,
            TransitionSessionException {
        boolean passed = true;

        try {
            // A null result means no vserver with this name exists on the cluster.
            vserveInfo = getOnTapGenericCModeOps().fetchVserverInfo(getVserverName());

            if (vserveInfo == null) {
                vserverPresentOnOntap = false;
            } else {

                // The session's own vserver record, from getVserverInfo(), decides this branch,
                // not the fetched ONTAP record.
                if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {
                    // The vserver is pre-existing or previously created by the tool; record it
                    // in the session.
                    setSessionVserverInfo(vserveInfo);
                } else {
                    // The comment the tool writes on vserver creation is rebuilt from the 7-Mode
                    // vFiler host name and the session name, so it only matches a vserver created
                    // for this session.
                    String vserverComment = vserveInfo.getComment();
                    String commentFromTool = MsgKey.VSERVER_CREATE_COMMENT.localize(getvFilerHostName7Mode(),
                            getSessionName());

                    // StringUtils.equals treats null safely, so a vserver with no comment never
                    // matches. On a match, both created flags are set so vserverPrechecks takes
                    // the created-vserver path. With no match, nothing is recorded, and a new
                    // vserver then fails the existence check.
                    if (StringUtils.equals(vserverComment, commentFromTool)) {
                        getSession().setVserverCreated(true);
                        getVserverInfo().setCreated(true);
                        setSessionVserverInfo(vserveInfo);
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            // Recorded under the new-vserver existence key whichever path would have followed. The
            // job is terminated and false is returned, so execute skips vserverPrechecks.
            addResultEntry(operationalMessageMap.get("session.precheck.new.vserver.existence")
                    .getResultEntry("failure.zapi.exception")
                    .withDescriptionOptions(getVserverName(), getClusterName())
                    .withMessageOptions(getVserverName(), getClusterName(), e.getErrorCode(), e.getMessage()));
            passed = false;

            // Terminate the precheck immediately.
            getJob().terminateJob();
        }

        return passed;
    }

    private void vserverPrechecks() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException {
        // Fully qualified because the imported VserverInfo is the ONTAP API type. This one is the
        // session's container record.
        com.soltevo.transition.common.container.VserverInfo vserverInfo = getClusterInfo().getVserverInfo();

        // A new vserver that is already created, and any vserver that is not new, both go through
        // the created-vserver checks. Only a new vserver not yet created must be absent from the
        // cluster.
        if (vserverInfo.isNewVserver()) {
            if (vserverInfo.isCreated()) {
                /**
                 * If the vserver is present and created by tool, check it for its existence,
                 * state. Also check its vserver root volume's aggregate and volume for its
                 * state.
                 */
                createdVserverChecks();
            } else {
                /**
                 * At this point, vserver should not be present on the cluster. If present, cut
                 * over will not be allowed to continue further. Also check the aggregate, its
                 * state on which vserver's root volume is to be created.
                 */
                newVserverNotCreatedChecks();
            }
        } else {
            // A vserver that is not new must already exist, so it gets the same presence and
            // health checks as one the tool created.
            createdVserverChecks();
        }
    }

    /**
     * At this point, vserver should not be present on the cluster. If present, cut
     * over will not be allowed to continue further. Also check the aggregate, its
     * state on which vserver's root volume is to be created.
     *
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     */
    private void newVserverNotCreatedChecks() throws TransitionOperationException, TransitionSessionException,
            CredentialBankException {
        // Being present here means a vserver with this name exists but was not matched as created
        // by the tool, so it cannot be used as the new vserver.
        if (vserverPresentOnOntap) {
            // Vserver should not be present. Add the failure to resultcontainer and
            // Terminate the precheck.

            addResultEntry(operationalMessageMap.get("session.precheck.new.vserver.existence")
                    .getResultEntry("failure")
                    .withDescriptionOptions(getVserverName(), getClusterName())
                    .withMessageOptions(getVserverName(), getClusterName()));

            // Terminate the precheck immediately.
            getJob().terminateJob();
        } else {
            // At this point, vserver is not present on the cluster. Check the aggregate, its
            // state on which vserver's root volume is to be created.

            String rootVolAggr = getClusterInfo().getVserverInfo().getRootVolAggrName();

            // The aggregate name comes from the session's planned settings, since the vserver does
            // not exist yet.
            try {
                AggrGetIterResponse aggrGetIterResponse = getAggrIterResponse(rootVolAggr);

                // The checks are nested so status and size are read only when exactly one record
                // with space attributes came back. Each check records its own failure; none of
                // them terminates the job.
                if (checkAggregateExistence(aggrGetIterResponse, rootVolAggr)) {
                    if (checkAggregateStatus(aggrGetIterResponse.getAttributesList().get(0), rootVolAggr)) {
                        checkAggregateSize(aggrGetIterResponse.getAttributesList().get(0), rootVolAggr);
                    }
                }
            } catch (ZapiExecutionException e) {
                // A ZAPI failure here is recorded against the aggregate but does not terminate the
                // job, unlike the vserver-existence failure.
                addResultEntry(operationalMessageMap.get("session.precheck.aggr.existence")
                        .getResultEntry("failure.zapi.exception")
                        .withMessageOptions(rootVolAggr, getClusterName(), e.getErrorCode(), e.getMessage()));
            }
        }
    }

    private AggrGetIterResponse getAggrIterResponse(String aggrName)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        // The query filters on the aggregate name. The desired attributes ask for the space and
        // RAID attributes that the existence, status and size checks read.
        AggrGetIterResponse aggrGetIterResponse = getZapiRunners()
                .executeCModeZapi(new AggrGetIterRequest().withDesiredAttributes(new AggrAttributes()
                        .withAggregateName(aggrName).withAggrSpaceAttributes(new AggrSpaceAttributes())
                        .withAggrRaidAttributes(new AggrRaidAttributes())).withQuery(
                                new AggrAttributes().withAggregateName(aggrName)));
        return aggrGetIterResponse;
    }

    private boolean checkAggregateExistence(AggrGetIterResponse aggrGetIterResponse, String aggrName)
            throws TransitionOperationException {
        boolean exists = true;

        // Exactly one matching record is required. Zero or several records, or a record without
        // space attributes, fail. When true, callers can safely use get(0) and its space
        // attributes.
        if ((aggrGetIterResponse.getNumRecords().intValue() != 1)
                || aggrGetIterResponse.getAttributesList().get(0).getAggrSpaceAttributes() == null) {
            // Add the failure
            addResultEntry(operationalMessageMap.get("session.precheck.aggr.existence")
                    .getResultEntry("failure.aggregate")
                    .withMessageOptions(aggrName, getClusterName()));

            exists = false;
        }
        return exists;
    }

    /**
     * Missing RAID attributes count as not online. The state must equal "online" exactly,
     * case-sensitively, unlike the case-insensitive vserver and volume state checks. Callers use
     * the boolean to decide whether to continue or terminate.
     */
    private boolean checkAggregateStatus(AggrAttributes aggrAttributes, String aggrName)
            throws TransitionOperationException {
        boolean isOnline = true;

        // Check if the aggregate state is in online
        if (aggrAttributes.getAggrRaidAttributes() == null
                || !"online".equals(aggrAttributes.getAggrRaidAttributes().getState())) {
            // Add the failure
            addResultEntry(operationalMessageMap.get("session.precheck.vserver.rootvol.aggr.status")
                    .getResultEntry("failure")
                    .withDescriptionOptions(getVserverName())
                    .withMessageOptions(aggrName, getVserverName())
                    .withCorrectiveActionOptions(aggrName));

            isOnline = false;
        }
        return isOnline;
    }

    /**
     * Requires non-null space attributes, which checkAggregateExistence guarantees for its only
     * caller. The test is strict: an available value of 10485760 fails, while exactly 20971520
     * passes.
     */
    private boolean checkAggregateSize(AggrAttributes aggrAttributes, String aggrName)
            throws TransitionOperationException {

        boolean hasRequiredSize = true;

        // Check if the aggregate contains enough space to hold the vserver root volume
        if (aggrAttributes.getAggrSpaceAttributes().getSizeAvailable().longValue() < VSERVER_ROOT_VOL_SIZE) {

            // Aggr does not contain the required space to hold the root volume to be
            // created. Add the failure to precheck result container.
            addResultEntry(operationalMessageMap.get("session.precheck.aggr.space")
                    .getResultEntry("failure")
                    .withDescriptionOptions(aggrName, getVserverName())
                    .withMessageOptions(aggrName, getVserverName())
                    .withCorrectiveActionOptions(getVserverName(), aggrName));

            hasRequiredSize = false;
        }
        return hasRequiredSize;
    }

    /**
     * Each later check guards on vserverPresentOnOntap itself, so when the vserver is absent only
     * the existence failure is added.
     */
    private void createdVserverChecks()
            throws TransitionOperationException,
            TransitionSessionException,
            CredentialBankException {

        // Check for vserver existence.
        checkExistenseOfVserver();

        // Check for state of the vserver
        checkVserverState();

        // Check for aggregate containing vserver root volume.
        checkVserverRootVolAggrState();

        // check for existence and status of vserver's root volume
        checkVserverRootVolStatus();
    }

    private void checkExistenseOfVserver() throws TransitionOperationException, TransitionSessionException {
        if (!vserverPresentOnOntap) {
            // Vserver is not present on ONTAP.
            // Add the failure to precheck result container and terminate the precheck
            // immediately.

            addResultEntry(operationalMessageMap.get("session.precheck.vserver.existence")
                    .getResultEntry("failure")
                    .withDescriptionOptions(getVserverName(), getClusterName())
                    .withMessageOptions(getVserverName(), getClusterName())
                    .withCorrectiveActionOptions(getVserverName()));

            getJob().terminateJob();
        }
    }

    private void checkVserverState() throws TransitionOperationException, TransitionSessionException {
        // The state is compared case-insensitively with "running". For example, a "stopped"
        // vserver adds a failure showing that state and terminates the job.
        if (vserverPresentOnOntap && !"running".equalsIgnoreCase(vserveInfo.getState())) {

            addResultEntry(operationalMessageMap.get("session.precheck.vserver.status")
                    .getResultEntry("failure")
                    .withDescriptionOptions(getVserverName())
                    .withMessageOptions(getVserverName(), vserveInfo.getState())
                    .withCorrectiveActionOptions(getVserverName()));

            getJob().terminateJob();
        }
    }

    private void checkVserverRootVolAggrState()
            throws CredentialBankException,
            TransitionSessionException,
            TransitionOperationException {
        if (vserverPresentOnOntap) {
            // Here the aggregate name comes from the ONTAP vserver record, not from the session's
            // planned settings as in the new-vserver path.
            String rootVolAggr = vserveInfo.getRootVolumeAggregate();

            try {
                AggrGetIterResponse aggrResponse = getAggrIterResponse(rootVolAggr);

                // Only the status of the first returned record is checked here. Existence and free
                // space are not evaluated for an existing vserver's root aggregate.
                if (!checkAggregateStatus(aggrResponse.getAttributesList().get(0), rootVolAggr)) {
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

    private void checkVserverRootVolStatus()
            throws CredentialBankException,
            TransitionSessionException,
            TransitionOperationException {
        if (vserverPresentOnOntap) {
            String rootVolName = vserveInfo.getRootVolume();

            try {
                // This default is kept when the volume or its state attributes are missing. A
                // missing root volume therefore fails and is reported with state "unknown".
                String volState = "unknown";
                VolumeAttributes volAttr = getOnTapWaflCModeOps().fetchVserverVolAttrs(rootVolName);

                if (volAttr != null && volAttr.getVolumeStateAttributes() != null) {
                    volState = volAttr.getVolumeStateAttributes().getState();
                }

                // The comparison is case-insensitive, so "ONLINE" passes. Any other state,
                // including "unknown", adds a failure and terminates the job.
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
