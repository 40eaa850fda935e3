/*
 * Prepares vserver LIFs before cutover by sorting each session LIF by its new-LIF and
 * existing-on-7-Mode flags. New LIFs are created up, or down when the address still exists on
 * 7-Mode, and LIFs that are neither new nor on 7-Mode are only brought up. Nothing happens, and no
 * step is set, when the session has no LIFs.
 */
package com.soltevo.transition.operations.complete.resources;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

@SuppressWarnings("PMD.BeanMembersShouldSerialize")
public class TransitionPrecutoverResourceCreateHandler extends AbstractOp {
    private final transient Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
            .parsePrecheckFile(JsonMessagesFileTypes.COMPLETE_RESOURCES).getOperationalMessageObject();

    private final transient Map<String, OperationalMessageInfo> sconOperationalMessageMap = JsonMessagesWrapper
            .parsePrecheckFile(JsonMessagesFileTypes.SCON).getOperationalMessageObject();

    /**
     * Must stay below operationalMessageMap, since field initializers run in order after super()
     * and the util would otherwise get a null map.
     */
    private final transient TransitionLifResourceUtil lifResourceUtil = new TransitionLifResourceUtil(this, operationalMessageMap);

    public TransitionPrecutoverResourceCreateHandler(TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException {
        super(operationsInfoCache);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException, JobManagerException {

        Map<String, LifInfo> sessionLifMap = getCModeLifList();
        if (MapUtils.isEmpty(sessionLifMap)) {
            return;
        }
        // The step is set only once there are LIFs to process.
        getJob().setCurrentStep(OperationStep.PRECUTOVER_CREATE_VSERVER_LIFS);
        processLifs(sessionLifMap);
    }

    private void processLifs(Map<String, LifInfo> sessionLifMap)
            throws TransitionSessionException, CredentialBankException, TransitionOperationException, JobManagerException {

        Map<String, LifInfo> lifInfoMapToBeCreatedInUpState = new HashMap<>();
        Map<String, LifInfo> lifInfoMapToBeCreatedInDownState = new HashMap<>();
        List<String> ipListToBringUp = new ArrayList<>();

        // Each LIF falls into at most one group; a LIF that is not new but exists on 7-Mode is
        // left out here and is moved by the cutover handler instead.
        for (Map.Entry<String, LifInfo> entry : sessionLifMap.entrySet()) {
            String ipAddress = entry.getKey();
            LifInfo lifInfo = entry.getValue();
            if (lifInfo.isNewLif()) {
                /*
                 * If user has checked SCON and existing then it should be created in down state
                 * and after scon command should be executed
                 */
                if (lifInfo.isExistingOn7Mode()) {
                    // The address is still in use on 7-Mode, so the vserver copy is created down
                    // to avoid a conflict until cutover.
                    lifInfoMapToBeCreatedInDownState.put(ipAddress, lifInfo);
                } else {
                    lifInfoMapToBeCreatedInUpState.put(ipAddress, lifInfo);
                }
            }
            /*
             * If user has only checked existing on 7Mode then it should only be brought up
             * at cut over
             */
            else if (!lifInfo.isExistingOn7Mode()) {
                // A LIF that already exists on the vserver and is not on 7-Mode needs no creation,
                // only bringing up.
                ipListToBringUp.add(ipAddress);
            }
        }
        // The same flag is passed as true for the up group and negated for the down group.
        boolean isToBeCreatedInUpState = true;
        if (MapUtils.isNotEmpty(lifInfoMapToBeCreatedInUpState)) {
            lifResourceUtil.createLifsOnVserver(lifInfoMapToBeCreatedInUpState, isToBeCreatedInUpState);
        }
        if (MapUtils.isNotEmpty(lifInfoMapToBeCreatedInDownState)) {

            // The down group is created separately so its LIFs stay down until the cutover handler
            // unconfigures them on 7-Mode and brings them up.
            lifResourceUtil.createLifsOnVserver(lifInfoMapToBeCreatedInDownState, !isToBeCreatedInUpState);
        }

        // Addresses are passed by key, so each comes from the session map key and not from the
        // LifInfo.
        if (!CollectionUtils.isEmpty(ipListToBringUp)) {
            lifResourceUtil.bringUpExistingLifsOnVserver(ipListToBringUp);
        }

    }

}
