package com.soltevo.transition.operations.precheck;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.lun.LunInfo;
import com.soltevo.ontap.api.lun.LunListInfoRequest;
import com.soltevo.ontap.api.lun.LunListInfoResponse;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Precheck handler class for SAN operations.
 */
public class SanPrecheckHandler extends AbstractPrecheckOp {

    /**
     * Reference to the san json file entries.
     */
    private transient Map<String, OperationalMessageInfo> sanOperationalMessageMap;

    /**
     * Instantiates a new san precheck handler.
     *
     * @param operationsInfoCache the operations info cache
     * @param optionsObject the options object
     * @param isSevenModeOnlyPrecheck the is seven mode only precheck
     * @param operation the operation
     * @throws TransitionSessionException the transition session exception
     * @throws TransitionOperationException the transition operation exception
     * @throws CredentialBankException the credential bank exception
     * @throws ZapiExecutionException the zapi execution exception
     */
    public SanPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject, boolean isSevenModeOnlyPrecheck, TransitionOperation operation)
			throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException {
		// The SAN message map is loaded in execute rather than here, so it is null until execute
		// runs.
		super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
	}

    /**
     * Creates the handler for callers that collect the results in a {@link SanResultContainer}. This handler
     * adds its result entries to the job itself (through addResultEntry), so the container is left as it is.
     */
    public SanPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean sevenModeOnlyPrecheck, SanResultContainer resultContainer, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        super(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException, JobManagerException, TransitionMessagesException {
	// Setting the current step of the job.
        getJob().setCurrentStep(OperationStep.PRECHCKS_SAN);
	// This must be loaded before precheck7Mode, because every result entry looks up its key here.
	this.sanOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SAN).getOperationalMessageObject();

	precheck7Mode();

    }

    /**
     * Precheck for the vfiler being passed.
     * 
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws TransitionSessionException 
     */
    private void precheck7Mode() throws CredentialBankException,
	    TransitionOperationException, TransitionSessionException {
	checkForLun();
    }

    /**
     * LUN check in the source 7-Mode filer.
     * 
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws TransitionSessionException 
     */
    private void checkForLun() throws CredentialBankException,
	    TransitionOperationException, TransitionSessionException {
	// The LUN list request is sent as a vFiler-scoped call, so only LUNs visible to this vFiler
	// are returned.
	LunListInfoRequest lunListInfoRequest = new LunListInfoRequest();
	LunListInfoResponse lunListInfoResponse = null;

	List<AffectedObject> affectedObjects = new ArrayList<>();
	try {
	    lunListInfoResponse = (LunListInfoResponse) getZapiRunners().execute7ModeVfilerizedZapi((APIRequest) lunListInfoRequest);
	    populateAffectedVolumes(affectedObjects, lunListInfoResponse.getLuns());

	    // Success means no LUN lies on a volume found in getVolumeMap. LUNs on other volumes are
	    // ignored.
	    if (affectedObjects.isEmpty()) {
		addResultEntry(this.sanOperationalMessageMap.get("san.lun.check").getResultEntry("success"));
	    } else {
		addResultEntry(this.sanOperationalMessageMap.get("san.lun.check").getResultEntry("failure").withAffectedObjects(affectedObjects));
	    }

	} catch (ZapiExecutionException e) {
	    // Any ZAPI failure is reported as unexpected.error, and no success or failure entry is
	    // added.
	    addResultEntry(this.sanOperationalMessageMap.get("san.lun.check").getResultEntry("unexpected.error").withMessageOptions(e.getMessage()));
	}
    }

	/**
	 * Populate affected volumes.
	 *
	 * @param affectedVolumes the affected volumes
	 * @param luns the luns
	 * @throws TransitionSessionException the transition session exception
	 */
	private void populateAffectedVolumes(List<AffectedObject> affectedVolumes, List<LunInfo> luns) throws TransitionSessionException {
	// A null or empty LUN list adds nothing, which leads to a success result.
	if (CollectionUtils.isEmpty(luns)) {
	    return;
	}

	// The set keeps each volume from being reported more than once when it holds several LUNs.
	HashSet<String> volumes = new HashSet<>();
	for (LunInfo lunInfo : luns) {
	    if (null == lunInfo) {
		continue;
	    }
	    // LUN paths have the form /vol/<volume>/<lun>.
	    String volume = lunInfo.getPath().split("[/]")[2];
		if (getVolumeMap().containsKey(volume) && !volumes.contains(volume)) {
		volumes.add(volume);
		affectedVolumes.add(new AffectedObject(EObjectType.VOL, volume));
	    }
	}
    }
}
