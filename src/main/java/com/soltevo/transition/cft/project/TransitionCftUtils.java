/*
 * Pulls ONTAP transition status for a CFT project's aggregates and volumes from the cluster and
 * records it in the stored project. Each fetch method loads the project by name, queries the
 * cluster with the project's UUID, and hands the status records to an update method. The update
 * method turns each record into a TransitionStatusInfo through getTransitionStatusInfo, which
 * fills in error text from the parsed message JSON and applies the ignorable-error lists. The
 * aggregate path also copies changed aggregate names from the cluster into the project. Cluster
 * call failures are swallowed only while the project is in REVERT state.
 */
package com.soltevo.transition.cft.project;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.storagetransition.StorageTransitionAggrErrorInfo;
import com.soltevo.ontap.api.storagetransition.StorageTransitionAggrStatusInfo;
import com.soltevo.ontap.api.storagetransition.StorageTransitionVolErrorInfo;
import com.soltevo.ontap.api.storagetransition.StorageTransitionVolStatusInfo;
import com.soltevo.transition.common.cft.utils.TransitionCFTAggregateIgnorableErrors;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.ignorableerrors.ECftAggrVolOntapIgnorableError;
import com.soltevo.transition.common.json.parser.errordef.ErrorDetails;
import com.soltevo.transition.common.json.parser.errordef.JsonOntapErrorInfo;
import com.soltevo.transition.common.json.parser.errordef.JsonOntapErrorInfoWrapper;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.containers.TransitionCFTAggregateInfo;
import com.soltevo.transition.common.shared.containers.TransitionCFTOntapTransitionStatus;
import com.soltevo.transition.common.shared.containers.TransitionErrorInfo;
import com.soltevo.transition.common.shared.containers.TransitionStatusInfo;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.ignorableerrors.ProjectIgnorableErrorsUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Assistive methods for Transition CFT
 */
public final class TransitionCftUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCftUtils.class);

    /**
     * Helper method to fetch volume transition status from cluster
     * and updates transition cft transition project with new volume status.
     * 
     * @param genericCModeOps
     *            used to fetch volume transition status from cluster
     * @param projectName
     *            to get project UUID to fetch volume transition status from cluster and update new transition volume status in transition cft transition project
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     * @throws TransitionMessagesException
     */
    public static void fetchVolTransitionStatusAndUpdateInProject(final OnTapGenericCModeOps genericCModeOps,
            final String projectName) throws CredentialBankException, ZapiExecutionException, TransitionSessionException,
            TransitionMessagesException {
        // Passes an empty string as the containing aggregate UUID; the other overload hands it
        // unchanged to fetchVolumeStatus.
        fetchVolTransitionStatusAndUpdateInProject(genericCModeOps, projectName, "");
    }
    /**
     * Helper method to fetch volume transition status from cluster
     * and updates transition cft transition project with new volume status.
     * 
     * @param genericCModeOps
     *            used to fetch volume transition status from cluster
     * @param projectName
     *            to get project UUID to fetch volume transition status from cluster and update new transition volume status in transition cft transition project
     * @param containingAggrUUID
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     * @throws TransitionMessagesException
     */
    public static void fetchVolTransitionStatusAndUpdateInProject(final OnTapGenericCModeOps genericCModeOps,
            final String projectName, final String containingAggrUUID) throws CredentialBankException,
            ZapiExecutionException, TransitionSessionException, TransitionMessagesException {

        // Declared outside the try blocks because the catch clause below reads the project state
        // after the cluster call fails.
        TransitionCFTProject cftProject = null;
        try {
            cftProject = TransitionCFTProject.getTransitionCFTProject(projectName);
        } catch (final TransitionException e) {
            // Lookup failures are rethrown as TransitionSessionException, so callers only deal
            // with the declared exception types.
            throw new TransitionSessionException(e);
        }
        try {
            // The project UUID is sent as a string, together with the containing aggregate UUID,
            // which may be empty.
            final List<StorageTransitionVolStatusInfo> volumeTransStatusList = genericCModeOps.fetchVolumeStatus(
                    cftProject.getProjectUuid().toString(), containingAggrUUID);
            updateVolStatusInProject(projectName, volumeTransStatusList);
        } catch (final ZapiExecutionException exception) {
            // In REVERT state a failed cluster query is ignored and the project keeps its earlier
            // volume status; in any other state the exception reaches the caller.
            if (!cftProject.getProjectState().equals(TransitionCFTProjectState.REVERT)) {
                throw exception;
            }
        }
    }

    /**
     * Helper method to fetch aggregate transition status from cluster
     * and updates transition cft transition project with new aggregate status.
     * 
     * @param genericCModeOps
     *            used to fetch aggregate transition status from cluster
     * @param projectName
     *            to update new transition aggregate status in transition cft transition project
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     * @throws TransitionSessionException
     * @throws TransitionMessagesException
     */
    public static void fetchAggrTransitionStatusAndUpdateInProject(final OnTapGenericCModeOps genericCModeOps,
            final String projectName) throws CredentialBankException, ZapiExecutionException, TransitionSessionException,
            TransitionMessagesException {

        TransitionCFTProject cftProject = null;

        try {
            // Same lookup and wrapping as the volume path; the project object is reused below for
            // its UUID, cluster host name and state.
            cftProject = TransitionCFTProject.getTransitionCFTProject(projectName);
        } catch (final TransitionException e) {
            throw new TransitionSessionException(e);
        }
        try {

            final List<StorageTransitionAggrStatusInfo> aggregateTransStatusList = genericCModeOps
                    .fetchAggregateStatus(cftProject.getProjectUuid().toString());
            // The message JSON is parsed on every call, and only its aggregate error map is passed
            // on.
            final JsonOntapErrorInfo ontapErrorInfo = JsonOntapErrorInfoWrapper.parseFile();
            // set ONTAP transition status of each aggregate
            updateAggrStatusInProject(cftProject, aggregateTransStatusList, ontapErrorInfo.getAggregateErrorMap());

            // Update aggregate names if there are any changes on the cluster
            final Map<String, TransitionCFTAggregateInfo> aggrPairs = TransitionCftAggregateUtil
                    .getAggregateInfoMap(projectName);
            // A new runner is built for the project's cluster host so aggregate names can be read
            // directly from the cluster.
            final OnTapWaflCModeOps onTapWaflCModeOps = new OnTapWaflCModeOps(new ZapiRunnerCMode(cftProject
                    .getClusterInfo().getHostName()));
            // The cluster map is looked up with the same keys as the project's aggregate map, so
            // both must be keyed by the same aggregate UUIDs.
            final Map<String, AggrAttributes> clusterAggrInfoMap = onTapWaflCModeOps.fetchCModeAggrUUIDtoInfoMap();
            for (final Map.Entry<String, TransitionCFTAggregateInfo> aggrInfoEntry : aggrPairs.entrySet()) {
                final AggrAttributes aggrAttributes = clusterAggrInfoMap.get(aggrInfoEntry.getKey());
                // A rename happens only when the aggregate still exists on the cluster, the
                // project entry is not null, and the names differ. For example, stored name aggr1
                // and cluster name aggr1_new gives setAggregateNameCMode with aggr1_new; a UUID
                // missing from the cluster is left as it is.
                if (null != aggrAttributes
                        &&
                        null != aggrInfoEntry.getValue()
                        &&
                        !StringUtils.equals(aggrInfoEntry.getValue().getAggrNameCMode(),
                                aggrAttributes.getAggregateName())) {
                    TransitionCftAggregateUtil.setAggregateNameCMode(cftProject.getProjectName(),
                            aggrInfoEntry.getKey(), aggrAttributes.getAggregateName());
                }
            }
        } catch (final ZapiExecutionException exception) {
            // Same REVERT rule as the volume path. A failure during the rename step comes after
            // the statuses were already written, so those updates stay.
            if (!cftProject.getProjectState().equals(TransitionCFTProjectState.REVERT)) {
                throw exception;
            }
        }
    }

    /**
     * Method to set ONTAP transition status of Agrregate to particular project.
     * 
     * @param project
     * @param aggregateTransStatusList
     * @param aggrErrorMapFromMessageJson
     * @throws TransitionSessionException
     */
    public static void updateAggrStatusInProject(final TransitionCFTProject project,
            final List<StorageTransitionAggrStatusInfo> aggregateTransStatusList,
            final Map<String, ErrorDetails> aggrErrorMapFromMessageJson) throws TransitionSessionException {

        LOGGER.debug("Updating aggregate transition status in project: '" + project.getProjectName() + "'.");
        // A null or empty list leaves the project untouched.
        if (CollectionUtils.isNotEmpty(aggregateTransStatusList)) {
            for (final StorageTransitionAggrStatusInfo aggrStatusInfo : aggregateTransStatusList) {
                // Each record is stored under its aggregate UUID, together with the new name the
                // cluster reports for it.
                project.setAggregateTransitionStatus(aggrStatusInfo.getAggrUuid(), aggrStatusInfo.getAggrNewName(),
                        getTransitionStatusInfo(aggrStatusInfo, aggrErrorMapFromMessageJson));
            }
        }
    }

    /**
     * Builds the project-side status for one aggregate record. A null record gives an empty
     * TransitionStatusInfo with neither a status nor an error list set. Otherwise the status code
     * is mapped to the enum, and each cluster error becomes a TransitionErrorInfo with its text
     * completed from the message JSON.
     */
    public static TransitionStatusInfo getTransitionStatusInfo(final StorageTransitionAggrStatusInfo aggrStatusInfo,
            final Map<String, ErrorDetails> aggrErrorMapFromMessageJson) {

        final TransitionStatusInfo transitionStatusInfo = new TransitionStatusInfo();
        if (aggrStatusInfo != null) {
            transitionStatusInfo.setTransitionStatus(TransitionCFTOntapTransitionStatus.getEnum(aggrStatusInfo
                    .getStatusCode()));

            // Codes for the two aggregate ignorable errors; only used to decide whether the JSON
            // corrective action replaces the cluster's.
            final List<String> ignorableErrorCodes = ProjectIgnorableErrorsUtil
                    .getOntapIgnorabelErrorCodes(getIgnorableErrorsForAggregates());
            final List<TransitionErrorInfo> errorInfoList = new ArrayList<TransitionErrorInfo>();

            if (CollectionUtils.isNotEmpty(aggrStatusInfo.getStorageTransitionAggregateErrors())) {
                for (final StorageTransitionAggrErrorInfo errorInfo : aggrStatusInfo
                        .getStorageTransitionAggregateErrors()) {

                    // The numeric code is turned into a string key for the JSON map; a null code
                    // becomes the empty key.
                    String errorCodeStr = (errorInfo.getErrorCode() == null ? "" : errorInfo.getErrorCode().toString());
                    String errorMessage = errorInfo.getErrorString();
                    String correctiveAction = errorInfo.getCorrectiveAction();

                    // Errors whose code is not in the JSON map keep the cluster's own message and
                    // corrective action.
                    if (aggrErrorMapFromMessageJson.containsKey(errorCodeStr)) {
                        final ErrorDetails errorDetails = aggrErrorMapFromMessageJson.get(errorCodeStr);
                        // Cluster text wins unless it is blank. For example, code 42 with a blank
                        // error string and a JSON entry for "42" takes the JSON message, while a
                        // non-blank cluster string is kept.
                        if (StringUtils.isBlank(errorMessage)) {
                            errorMessage = errorDetails.getMessage();
                        }
                        if (StringUtils.isBlank(correctiveAction)) {
                            correctiveAction = errorDetails.getCorrectiveAction();
                        }

                        // If error code is E_CFT_AGGR_NAME_EXISTS set correctiveAction = Suggested correctiveAction from the message JSON
                        if ("E_CFT_AGGR_NAME_EXISTS".equals(errorDetails.getName())) {
                            // Unlike the blank-fill above, this replaces even a non-blank
                            // corrective action from the cluster.
                            correctiveAction = errorDetails.getCorrectiveAction();
                        }

                        // if ignorable set correctiveAction = Suggested correctiveAction from the message JSON
                        if (ignorableErrorCodes.contains(errorDetails.getCode())) {
                            // Also an unconditional override, keyed on the JSON entry's code
                            // rather than the cluster code string.
                            correctiveAction = errorDetails.getCorrectiveAction();
                        }
                    }

                    // A missing cluster code is stored as 0, matching the empty-string key used
                    // for the lookup.
                    final Long errorCode = (errorInfo.getErrorCode() == null ? Long.valueOf(0) : errorInfo
                            .getErrorCode().longValue());
                    // Nulls are turned into empty strings, so every TransitionErrorInfo gets
                    // non-null message and action text.
                    errorMessage = (errorMessage == null ? "" : errorMessage);
                    correctiveAction = (correctiveAction == null ? "" : correctiveAction);
                    // The ignorable flag comes from TransitionCFTAggregateIgnorableErrors using
                    // the raw cluster code, not from the ignorableErrorCodes list built above.
                    errorInfoList.add(new TransitionErrorInfo(errorCode, errorMessage, correctiveAction,
                            TransitionCFTAggregateIgnorableErrors.isIgnorable(errorInfo
                                    .getErrorCode())));
                }
            }

            // When the record has no errors, an empty list is set, not null.
            transitionStatusInfo.setTransitionErrorInfo(errorInfoList);
        }

        return transitionStatusInfo;
    }

    /**
     * Method to set volume transitions status of volumes to particular project.
     * 
     * @param projectName
     * @param volumeTransStatusList
     * @throws TransitionSessionException
     * @throws TransitionMessagesException
     */
    public static void updateVolStatusInProject(final String projectName,
            final List<StorageTransitionVolStatusInfo> volumeTransStatusList) throws TransitionSessionException,
            TransitionMessagesException {

        // Parsed once before the loop, so every volume in this call uses the same volume error
        // map.
        final JsonOntapErrorInfo ontapErrorInfo = JsonOntapErrorInfoWrapper.parseFile();

        // A null or empty list skips the update, but the JSON has already been parsed.
        if (CollectionUtils.isNotEmpty(volumeTransStatusList)) {
            for (final StorageTransitionVolStatusInfo volStatusInfo : volumeTransStatusList) {
                // Each volume's status is written through the volume mapping utility, keyed by
                // project name and volume UUID.
                TransitionCftVolumeMappingUtil.setVolumeTransitionStatus(projectName, volStatusInfo.getVolumeUuid(),
                        getTransitionStatusInfo(volStatusInfo, ontapErrorInfo.getVolumeErrorMap()));
            }
        }
    }

    /**
     * Volume counterpart of the aggregate conversion. It follows the same steps, except that there
     * is no name-exists override. A null record again yields an empty TransitionStatusInfo.
     */
    public static TransitionStatusInfo getTransitionStatusInfo(final StorageTransitionVolStatusInfo volStatusInfo,
            final Map<String, ErrorDetails> volErrorMapFromMessageJson) {

        final TransitionStatusInfo transitionStatusInfo = new TransitionStatusInfo();
        if (volStatusInfo != null) {

            transitionStatusInfo.setTransitionStatus(TransitionCFTOntapTransitionStatus.getEnum(volStatusInfo
                    .getStatusCode()));
            // Built from the four volume ignorable errors listed in getIgnorableErrorsForVolumes.
            final List<String> ignorableErrorCodes = ProjectIgnorableErrorsUtil
                    .getOntapIgnorabelErrorCodes(getIgnorableErrorsForVolumes());
            final List<TransitionErrorInfo> errorInfoList = new ArrayList<TransitionErrorInfo>();

            if (CollectionUtils.isNotEmpty(volStatusInfo.getStorageTransitionVolumeErrors())) {

                for (final StorageTransitionVolErrorInfo errorInfo : volStatusInfo.getStorageTransitionVolumeErrors()) {
                    // A null code becomes the empty key, so it only matches a JSON entry stored
                    // under "".
                    String errorCodeStr = errorInfo.getErrorCode() == null ? "" : errorInfo.getErrorCode().toString();
                    String errorMessage = errorInfo.getErrorString();
                    String correctiveAction = errorInfo.getCorrectiveAction();

                    // Without a JSON entry the cluster text is used as is, and the null handling
                    // below still applies.
                    if (volErrorMapFromMessageJson.containsKey(errorCodeStr)) {
                        final ErrorDetails errorDetails = volErrorMapFromMessageJson.get(errorCodeStr);
                        if (StringUtils.isBlank(errorMessage)) {
                            errorMessage = errorDetails.getMessage();
                        }
                        if (StringUtils.isBlank(correctiveAction)) {
                            correctiveAction = errorDetails.getCorrectiveAction();
                        }
                        // if ignorable set correctiveAction = Suggested correctiveAction from the message JSON
                        if (ignorableErrorCodes.contains(errorDetails.getCode())) {
                            // Replaces even a non-blank cluster corrective action when the JSON
                            // code is in the volume ignorable list.
                            correctiveAction = errorDetails.getCorrectiveAction();
                        }
                    }

                    // A null code is recorded as 0, and null texts become empty strings on the
                    // next two lines.
                    final Long errorCode = (errorInfo.getErrorCode() == null ? Long.valueOf(0) : errorInfo
                            .getErrorCode().longValue());
                    errorMessage = (errorMessage == null ? "" : errorMessage);
                    correctiveAction = (correctiveAction == null ? "" : correctiveAction);
                    // The ignorable flag is computed by the same
                    // TransitionCFTAggregateIgnorableErrors check that the aggregate path uses.
                    errorInfoList.add(new TransitionErrorInfo(errorCode, errorMessage, correctiveAction,
                            TransitionCFTAggregateIgnorableErrors.isIgnorable(errorInfo
                                    .getErrorCode())));
                }
            }

            // Set even when no errors were reported, so a non-null record always ends with a list.
            transitionStatusInfo.setTransitionErrorInfo(errorInfoList);
        }

        return transitionStatusInfo;
    }

    /**
     * Returns a new list on each call, so callers can change it without affecting later calls.
     */
    public static List<ECftAggrVolOntapIgnorableError> getIgnorableErrorsForVolumes() {

        // Holds four entries: 32-bit snapshot, dirty file system, not online and restricted.
        final List<ECftAggrVolOntapIgnorableError> ignorableErrors = new ArrayList<ECftAggrVolOntapIgnorableError>();

        ignorableErrors.add(ECftAggrVolOntapIgnorableError.CFT_ERROR_32BIT_VOLUME_SNAPSHOT);
        ignorableErrors.add(ECftAggrVolOntapIgnorableError.CFT_ERROR_VOLUME_DIRTY_FS);
        ignorableErrors.add(ECftAggrVolOntapIgnorableError.CFT_ERROR_VOLUME_NOT_ONLINE);
        ignorableErrors.add(ECftAggrVolOntapIgnorableError.CFT_ERROR_VOLUME_RESTRICTED);

        return ignorableErrors;
    }

    /**
     * Returns a new list on each call, holding only the two aggregate entries.
     */
    public static List<ECftAggrVolOntapIgnorableError> getIgnorableErrorsForAggregates() {

        final List<ECftAggrVolOntapIgnorableError> ignorableErrors = new ArrayList<ECftAggrVolOntapIgnorableError>();

        // Covers the 32-bit snapshot and dirty file system cases for aggregates.
        ignorableErrors.add(ECftAggrVolOntapIgnorableError.CFT_ERROR_32BIT_AGGREGATE_SNAPSHOT);
        ignorableErrors.add(ECftAggrVolOntapIgnorableError.CFT_ERROR_AGGREGATE_DIRTY_FS);

        return ignorableErrors;
    }

    /**
     * Private empty constructor.
     */
    private TransitionCftUtils() {
        // Prevent Instantiation
    }

}
