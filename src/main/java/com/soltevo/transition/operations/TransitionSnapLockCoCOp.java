package com.soltevo.transition.operations;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.file.FileFingerprintInfo;
import com.soltevo.ontap.api.file.FingerprintStatusInfo;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCoCFailureDetails;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCoCFingerPrintInfo;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCoCVerificationResult;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocClusterInfo;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocVolumeInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.SnapLockCocHashFailureStatus;
import com.soltevo.transition.common.shared.utils.SnapLockCocStatus;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeVfilerOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.complete.snaplockCoc.TransitionSnaplockCoCFileListHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.SnaplockChainOfCustodyResultContainer;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.snaplockcoc.TransitionCbtSnapLockCocUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.Duration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SnapLock Chain Of Custody verification operation. The files of the CoC
 * snapshot are enumerated using TransitionSnaplockCoCFileListHandler class,
 * each record of the resulting file list being separated by a new line
 * character. Fingerprints of every listed file are generated on 7-Mode and
 * C-Mode, compared, and the comparison result is stored on the CoC cluster.
 * The file list is used in the following methods of this operation:
 * 1) listingWormFilesFromSnapshot 2) performChainOfCustody.
 */
public class TransitionSnapLockCoCOp extends AbstractOp {

    private static final TransitionEnvironmentProperties ENVIRONMENT_PROPERTIES = TransitionEnvironmentProperties
            .getInstance();
    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionSnapLockCoCOp.class);

    /**
     * It is used to capture the volume name involved in COC operation.
     */
    private final transient String cocVolName;
    /**
     * It is used to capture the coc information of the volume.
     */
    private final transient CbtSnapLockCocVolumeInfo cbtsnaplockVolInfo;
    private static final String volPathPrefix = "/vol/";
    private static final String snapshotPathPrefix = "/.snapshot/";
    /**
     * Number of files processed before the comparison results are written to
     * the COC result file at one go.
     */
    private static final Integer MAX_LINES = ENVIRONMENT_PROPERTIES.getSlCocMaxLinesToWrite();
    /**
     * Fingerprint algorithm configured in the environment properties.
     */
    private static String fingerprintAlgorithm = ENVIRONMENT_PROPERTIES.getSlCoCFingerPrintAlgorithm();
    /**
     * Suffix of the finger print result file name, e.g.
     * vol1_&lt;uuid&gt;_CoC_Fingerprint_Result.txt
     */
    private static final String FINGER_PRINT_RESULT_FILE = "CoC_Fingerprint_Result.txt";
    /**
     * It is used for creating the fingerprint file name while creating the
     * fingerPrintFileName variable.
     */
    private static final String UNDERSCORE = "_";
    /**
     * It is used to store the base path of the CoC snapshot on the 7-Mode
     * volume e.g. /vol/vol1/.snapshot/migration_snapshot.
     */
    private final transient String basePath;
    /**
     * It contains the details of the cluster on which coc can be performed e.g.
     * cluster, svm and volume.
     */
    private final transient CbtSnapLockCocClusterInfo cocClusterDetails;
    /**
     * It is used to store the path of the file on the CoC volume to which the
     * fingerprint comparison result of each file is written.
     */
    private final transient String fingerPrintFilePath;
    /**
     * constant used for creating file and folder path on volume not on local
     * client.
     */
    private static final String FORWARD_SLASH = "/";
    /**
     * It is used to store the session name.
     */
    private final transient String sessionName;
    /**
     * It is used to store the finger print result file name which is
     * responsible for the keeping the comparison result of each file.
     */
    private final transient String fingerPrintFileName;

    /**
     * Instance of OnTapWaflCModeOps. This is used to access various interface
     * provided by the ONTap WAFL C mode API. Please use this variable rather
     * than creating a new instance.
     */
    final OnTapWaflCModeOps onTapWaflCModeOps = getOnTapWaflCModeOps();
    /**
     * Instance of OnTapWafl7ModeVfilerOps. This is used to access various
     * interface provided by the ONTap WAFL 7 mode Vfiler API. Please use this
     * variable rather than creating a new instance.
     */
    final OnTapWafl7ModeVfilerOps onTapWafl7ModeVfilerOps = getOnTapWafl7ModeVfilerOps();
    /**
     * It is used to store the option store object.
     */
    final OptionValueStore optionValueStore = TransitionOptionValueStore.getOptionValueStore();
    /**
     * It is used to store the retry gap applied while polling the fingerprint
     * status.
     */
    final long retryGap = TransitionEnvironmentProperties.RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP
            .get(optionValueStore).getMillis();
    /**
     * It is used to store the header text written to the chain of custody
     * result file.
     */
    private static final String COC_RESULT_FILE_HEADER_TEXT = "<File Path> :: <7-Mode Data Fingerprint> :: <7-Mode Metadata Fingerprint> :: <cDOT Data Fingerprint> :: <cDOT Metadata Fingerprint> :: <Data Fingerprint Comparison Status> ::  <Metadata Fingerprint Comparison Status>";

    /**
     * It is used to contain the valid file fingerprint Algorithms supported by
     * netapp filer.
     */
    private static final List<String> fingerPrintAlgorithmOptions = TransitionCbtSnapLockCocUtil
            .getValidFPAlgorithms();

    /**
     * Constructor for TransitionSnapLockCoCOp class.
     *
     * @param operationsInfoCache operations info cache
     * @param volumeName
     * @param cbtSnaplockVolInfo
     * @param clusterDetails
     */
    public TransitionSnapLockCoCOp(final TransitionOperationsInfoCache operationsInfoCache, final String volumeName,
            CbtSnapLockCocVolumeInfo cbtSnaplockVolInfo, CbtSnapLockCocClusterInfo clusterDetails) {
        super(operationsInfoCache);
        this.cocVolName = volumeName;
        this.cbtsnaplockVolInfo = cbtSnaplockVolInfo;
        String snapshotName = cbtsnaplockVolInfo.getSnapshotName();
        // For example, volume vol1 and snapshot snap1 give /vol/vol1/.snapshot/snap1.
        StringBuilder path = (new StringBuilder(volPathPrefix).append(this.cocVolName)
                                                              .append(snapshotPathPrefix)
                                                              .append(snapshotName));
        this.basePath = path.toString();
        this.cocClusterDetails = clusterDetails;
        String fileName = cbtSnaplockVolInfo.getCocResultFileName();
        if (TransitionStringUtils.isEmpty(fileName)) {
            UUID uuid = UUID.randomUUID();
            // Without a stored name, a new unique name is built, for example
            // vol1_<uuid>_CoC_Fingerprint_Result.txt. A stored name is reused so that a resumed
            // run appends to the same file.
            StringBuilder fingerPrintFileNameBuilder = new StringBuilder(this.cocVolName).append(UNDERSCORE)
                                                                                         .append(uuid)
                                                                                         .append(UNDERSCORE)
                                                                                         .append(FINGER_PRINT_RESULT_FILE);
            this.fingerPrintFileName = fingerPrintFileNameBuilder.toString();
        }
        else {
            this.fingerPrintFileName = fileName;
        }

        // The result file sits at the root of the CoC cluster volume, for example
        // /vol/cocvol/vol1_<uuid>_CoC_Fingerprint_Result.txt.
        StringBuilder fingerPrintFilePathBuilder = (new StringBuilder(volPathPrefix).append(clusterDetails.getVolumeName())
                                                                                     .append(FORWARD_SLASH)
                                                                                     .append(this.fingerPrintFileName));
        this.fingerPrintFilePath = fingerPrintFilePathBuilder.toString();
        this.sessionName = getSessionName();
    }

    /**
     * This method performs the chain of custody process for the snaplock
     * volume, resuming from the files already processed.
     *
     * @throws JobManagerException
     * @throws TransitionMessagesException
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    @Override
    public void execute()
        throws JobManagerException, TransitionMessagesException, TransitionSessionException,
            TransitionOperationException, CredentialBankException {

        LOGGER.info("Started chain of custody verification process for the snaplock volume = '{}'", cocVolName);
        long startTime = System.currentTimeMillis();
        final TransitionJobHandle snaplockJob = getJob();
        snaplockJob.setCurrentStep(OperationStep.SNAPLOCK_PERFORMING_COC_PROCESS);
        snaplockJob.setCurrentStepString(
                "Performing Chain of Custody verification for the volume " + this.cocVolName);
        CbtSnapLockCocVolumeInfo cocVolInfo = TransitionCbtSnapLockCocUtil.getSnapLockCocVolumeInfo(sessionName,
                cocVolName);
        SnaplockChainOfCustodyResultContainer snaplockCOCResultContainer = new SnaplockChainOfCustodyResultContainer(
                getMigrationType());
        File fileListInfo = TransitionCbtSnapLockCocUtil.getSnapLockCocFileListFile(sessionName, cocVolName);
        SnapLockCocStatus cocStatus = cocVolInfo.getStatus();
        String snapshotName = cocVolInfo.getSnapshotName();

        // A completed verification is only reported again. The leftover file list is removed and
        // no hashing is repeated.
        if (cocStatus == SnapLockCocStatus.COMPLETED) {
            printCocSuccessMsg(snaplockCOCResultContainer);
            if (null != fileListInfo) {
                fileListInfo.delete();
            }
            snaplockCOCResultContainer.print(getJob());
            return;
        }

        /*
         * It is used to check whether the files of the snapshot have already
         * been enumerated or not.
         */
        boolean fileListed = cocVolInfo.isFilesListed();

        /**
         * If the transition process failed at enumeration time, the file
         * containing the enumerated files of the snapshot should be deleted.
         */
        if (cocStatus == SnapLockCocStatus.FAILED && BooleanUtils.isFalse(fileListed)) {
            if (null != fileListInfo) {
                fileListInfo.delete();
            }
        }

        /*
         * Update snapLock coc status in config file before listing the files
         * of the snapshot which will be used for coc process
         */
        TransitionCbtSnapLockCocUtil.updateStatus(sessionName, cocVolName,
                SnapLockCocStatus.ENUMERATING_FILES_IN_PROGRESS);
        listingWormFilesFromSnapshot(snaplockCOCResultContainer);
        File cocFileList = TransitionCbtSnapLockCocUtil.getSnapLockCocFileListFile(sessionName, cocVolName);

        // An enumeration failure stores FAILED with a total of 0 and removes the file list. A
        // rerun therefore enumerates again rather than hashing an incomplete list.
        if (BooleanUtils.isFalse(getJob().isJobSuccessSoFar())) {
            TransitionCbtSnapLockCocUtil.updateStatusAndTotalFilesForEnumerationFailure(sessionName, cocVolName,
                    SnapLockCocStatus.FAILED, 0L);

            if (null != cocFileList) {
                cocFileList.delete();
            }
            return;
        }

        long totalLines = cbtsnaplockVolInfo.getTotalFiles();
        long processedLines = cbtsnaplockVolInfo.getProgress();
        AtomicLong regularFilesCount = new AtomicLong();
        AtomicLong failedFilesCount = new AtomicLong();
        AtomicLong progressCounter = new AtomicLong(processedLines);
        List<CbtSnapLockCoCFingerPrintInfo> fingerPrintResult = new ArrayList<>();
        List<AffectedObject> fingerPrintGenerationFailedList = new ArrayList<>();
        // A fresh result is used only when nothing has been processed. Otherwise the stored result
        // is reloaded, so unmatched and failed entries from earlier batches are kept and extended.
        CbtSnapLockCoCVerificationResult cocResult = (processedLines == 0)
            ? new CbtSnapLockCoCVerificationResult()
            : TransitionCbtSnapLockCocUtil.getTransitionCBTSnapLockCocResult(sessionName, cocVolName);

        // A snapshot with no files still succeeds. Calling performChainOfCustody with an empty
        // list writes an empty result file to the CoC volume.
        if (totalLines == 0) {

            /**
             * empty chain of custody verification should get succeeded by
             * printing empty result file on destination volume
             */
            performChainOfCustody(fingerPrintResult, fingerPrintGenerationFailedList, progressCounter,
                    snaplockCOCResultContainer);

            if (BooleanUtils.isFalse(checkJobStatus())) {
                return;
            }
            TransitionCbtSnapLockCocUtil.updateCocResult(cocResult, sessionName, cocVolName);
            TransitionCbtSnapLockCocUtil.updateStatus(this.sessionName, this.cocVolName,
                    SnapLockCocStatus.COMPLETED);
            printCocSuccessMsg(snaplockCOCResultContainer);
            snaplockCOCResultContainer.print(getJob());
            if (null != cocFileList) {
                cocFileList.delete();
            }
            deleteCoCSnapshot(snapshotName, snaplockCOCResultContainer);
            logDuration(startTime);
            return;
        }

        TransitionCbtSnapLockCocUtil.updateStatus(this.sessionName, this.cocVolName,
                SnapLockCocStatus.CALCULATING_HASHES_IN_PROGRESS);
        int count = 0;

        try {
            // The file list is read as UTF-8, one relative path per line.
            LineNumberReader reader = new LineNumberReader(new InputStreamReader(new FileInputStream(fileListInfo), "UTF-8"));

            String filePath = null;
            // Reading stops at the end of the file or at the first empty line. The file list holds
            // one path per line, so an empty line ends the enumeration.
            while (TransitionStringUtils.isNotEmpty((filePath = reader.readLine()))) {
                count++;
                // On resume, lines already covered by the stored progress are read and skipped,
                // not hashed again. count must keep increasing for skipped lines too, or the batch
                // boundaries would shift.
                if (count <= processedLines) {
                    continue;
                }

                CbtSnapLockCoCFingerPrintInfo fingerPrintInfo = new CbtSnapLockCoCFingerPrintInfo();
                LOGGER.info("Generating hashes for the snaplock coc 7-Mode volume path = '{}'", filePath);
                sevenModeHashGeneration(this.basePath, filePath, fingerPrintInfo, fingerPrintGenerationFailedList,
                        snaplockCOCResultContainer);
                /**
                 * File type is used to distinguish regular (non-WORM) files
                 * from the files whose hashes need to be compared.
                 */
                String fileType = null;
                if (null != fingerPrintInfo) {
                    fileType = fingerPrintInfo.getFileType();
                }
                // Regular (non-WORM) files get no C-Mode hashing and are not added to the
                // comparison list. They count only toward the non-WORM total and the progress.
                if (StringUtils.equalsIgnoreCase("regular", fileType)) {

                    // Regular file: only counted
                    regularFilesCount.set(regularFilesCount.get() + 1);
                } else {
                    LOGGER.info("Generating hashes for the snaplock coc C-Mode volume path= '{}'", filePath);
                    cModeHashGeneration(filePath, fingerPrintInfo, fingerPrintGenerationFailedList,
                            snaplockCOCResultContainer);
                    fingerPrintResult.add(fingerPrintInfo);

                    // Non-Regular file only
                    if ((count % MAX_LINES.intValue() == 0)
                            || (regularFilesCount.get() > 0 && (regularFilesCount.get() % MAX_LINES.intValue() == 0))) {
                        performChainOfCustody(fingerPrintResult, fingerPrintGenerationFailedList, progressCounter,
                                snaplockCOCResultContainer);

                        // If the job failed while persisting, the status becomes FAILED and
                        // progress for this batch is not stored. A resume therefore processes the
                        // batch again from the last stored progress.
                        if (BooleanUtils.isFalse(checkJobStatus())) {
                            reader.close();
                            return;
                        }
                        updateCocResultDetails(fingerPrintResult, regularFilesCount, failedFilesCount, cocResult);
                    }
                }
            }

            // Flush whatever is left after the last full batch. This is skipped when the final
            // batch is empty, which avoids an empty write and an unneeded progress update.
            if (CollectionUtils.isNotEmpty(fingerPrintResult) || regularFilesCount.get() > 0) {
                performChainOfCustody(fingerPrintResult, fingerPrintGenerationFailedList, progressCounter,
                        snaplockCOCResultContainer);

                if (BooleanUtils.isFalse(checkJobStatus())) {
                    reader.close();
                    return;
                }
                updateCocResultDetails(fingerPrintResult, regularFilesCount, failedFilesCount, cocResult);
            }

            TransitionCbtSnapLockCocUtil.updateStatus(this.sessionName, this.cocVolName,
                    SnapLockCocStatus.COMPLETED);
            reader.close();
            if (null != cocFileList) {
                cocFileList.delete();
            }

            // Print the overall results
            printCocSuccessMsg(snaplockCOCResultContainer);
            deleteCoCSnapshot(snapshotName, snaplockCOCResultContainer);
            logDuration(startTime);

        } catch (IOException e) {
            LOGGER.error("IOException occured while performing coc process for the volume = '{}'", cocVolName);
            snaplockCOCResultContainer
                    .addResultEntry(SnaplockChainOfCustodyResultContainer.ResultType.SNAPLOCK_COC_PROCESS_FAILURE);

            TransitionCbtSnapLockCocUtil.updateStatus(this.sessionName, this.cocVolName,
                    SnapLockCocStatus.FAILED);
            return;
        } finally {
            // Results collected so far are printed on every exit, including the early returns
            // after a failed job status.
            snaplockCOCResultContainer.print(getJob());
        }
    }

    /**
     * Method used the get the duration for performing the coc process.
     *
     * @param startTime
     */
    private void logDuration(long startTime) {
        long endTime = System.currentTimeMillis();
        long durationInMilliSeconds = endTime - startTime;
        long durationInSeconds = durationInMilliSeconds / 1000;

        // Durations below one second are logged in milliseconds to have
        // better precision.
        if (durationInSeconds <= 0) {
            LOGGER.info("Total time taken for coc process for the volume = '{}' is '{}' milliseconds.",
                    this.cocVolName, durationInMilliSeconds);
        } else {
            LOGGER.info("Total time taken for coc process for the volume = '{}' is '{}' seconds.", this.cocVolName,
                    durationInSeconds);
        }
    }

    /**
     * Method for deleting the chain of custody snapshot generated at the time
     * of enumerating the files.
     *
     * @param snapshotName
     * @param snaplockCOCResultContainer
     * @throws CredentialBankException
     */
    private void deleteCoCSnapshot(String snapshotName,
            SnaplockChainOfCustodyResultContainer snaplockCOCResultContainer)
        throws CredentialBankException {
        LOGGER.info("Deleting CoC Snapshot for the volume '{}' with snapshot name '{}'", this.cocVolName,
                snapshotName);

        try {
            this.onTapWafl7ModeVfilerOps.deleteSnapShot(this.cocVolName, snapshotName);
        } catch (ZapiExecutionException e) {
            int errorCode = e.getErrorCode();
            // A snapshot that is already gone is only logged and is not reported as a failure. Any
            // other error is added to the result container.
            if (errorCode == ErrorEnum.ESNAPSHOTDOESNOTEXIST.getCode()) {
                LOGGER.error(
                        "Snapshot with that name does not exists. Exception occured while deleting base snapshot on the volume chosen for Chain of Custody with snapshot name '{}'",
                        snapshotName);
            }
            else {
                LinkedHashMap<String, String> failureDetails = new LinkedHashMap<>();
                failureDetails.put("Snapshot Name", snapshotName);
                AffectedObject ao = new AffectedObject(EObjectType.VOL_7MODE, this.cocVolName, failureDetails);
                ao.setErrorCode(errorCode);
                ao.setErrorMessage(e.getMessage());
                LOGGER.error(
                        "ZapiExecutionException occured while deleting the base snapshot for the volume with snapshot name '{}'",
                        snapshotName);
                snaplockCOCResultContainer.addResultEntry(
                        SnaplockChainOfCustodyResultContainer.ResultType.SNAPLOCK_COC_PROCESS_DELETE_COC_SNAPSHOT_FAILURE,
                        get7ModeVfilerAR().withAffectedObject(ao));
            }
        }
    }

    /**
     * Method will print the Chain of Custody items required to be printed for
     * coc process of the volume.
     *
     * @param snaplockCOCResultContainer
     * @throws TransitionSessionException
     */
    private void printCocSuccessMsg(SnaplockChainOfCustodyResultContainer snaplockCOCResultContainer)
        throws TransitionSessionException {
        // The summary is read back from the stored volume info, so it covers all batches and
        // earlier runs, not only this run.
        CbtSnapLockCocVolumeInfo cocVolInfo = TransitionCbtSnapLockCocUtil.getSnapLockCocVolumeInfo(sessionName,
                cocVolName);
        LinkedHashMap<String, String> cocProgressDetails = new LinkedHashMap<>();
        StringBuilder fingerPrintFilePathInfo = new StringBuilder();
        fingerPrintFilePathInfo.append(this.cocClusterDetails.getClusterHostName())
                .append(":")
                .append(this.cocClusterDetails.getSvmName())
                .append(":")
                .append(this.fingerPrintFilePath);
        cocProgressDetails.put("Fingerprint File Path", fingerPrintFilePathInfo.toString());
        cocProgressDetails.put("Matched WORM Files", String.valueOf(cocVolInfo.getMatchedCount()));
        cocProgressDetails.put("Unmatched WORM Files", String.valueOf(cocVolInfo.getUnmatchedCount()));
        cocProgressDetails.put("Non-WORM Files", String.valueOf(cocVolInfo.getRegularFilesCount()));
        cocProgressDetails.put("Failed Files", String.valueOf(cocVolInfo.getFailedFilesCount()));
        cocProgressDetails.put("Total Files", String.valueOf(cocVolInfo.getTotalFiles()));
        AffectedObject affectedObject = new AffectedObject(EObjectType.VOL_7MODE, this.cocVolName,
                cocProgressDetails);

        /**
         * If there are no unmatched or failed files, the chain of custody
         * result is displayed as Verified else as not verified
         */

        if (cocVolInfo.getUnmatchedCount() == 0 && cocVolInfo.getFailedFilesCount() == 0) {
            snaplockCOCResultContainer
                    .addResultEntry(
                            SnaplockChainOfCustodyResultContainer.ResultType.SNAPLOCK_COC_PROCESS_VERIFIED,
                            get7ModeVfilerAR().withAffectedObject(affectedObject));
        } else {
            snaplockCOCResultContainer
                    .addResultEntry(
                            SnaplockChainOfCustodyResultContainer.ResultType.SNAPLOCK_COC_PROCESS_NOTVERIFIED,
                            get7ModeVfilerAR().withAffectedObject(affectedObject));
        }
    }

    /**
     * This method verifies the success status of the migration job. This method
     * is called after performChainOfCustody(). For failed job status, it
     * updates the status of snaplock chain of custody job and make ready for
     * resume.
     *
     * @throws JobManagerException the java job manager exception
     * @throws TransitionSessionException
     */
    private boolean checkJobStatus()
        throws JobManagerException, TransitionSessionException {
        boolean jobStatusSuccess = true;
        // A FAILED status lets the next run resume from the last stored progress.
        if (BooleanUtils.isFalse(getJob().isJobSuccessSoFar())) {
            TransitionCbtSnapLockCocUtil.updateStatus(this.sessionName, this.cocVolName, SnapLockCocStatus.FAILED);
            jobStatusSuccess = false;
        }
        return jobStatusSuccess;
    }

    /**
     * Method updates the coc result details for the volume: unmatched files
     * with the reason for mismatching, failed files with the failure messages,
     * matched count, unmatched count, non-WORM file count, failed file count
     * and the progress, i.e. the number of files processed till now.
     *
     * @param fingerPrintResult list of fingerprint information containing
     *                          either data, meta-data fingerprint hashes/or error msg details for both
     *                          7-Mode and C-Mode fingerprint generation process,along with fileType
     *                          and path.
     * @param regularFilesCount keep the count of Non-Worm files.
     * @param failedFilesCount  keep the count of files for which fingerprint hashes
     *                          could not be fetched.
     * @throws TransitionSessionException
     */
    private void updateCocResultDetails(List<CbtSnapLockCoCFingerPrintInfo> fingerPrintResult,
            AtomicLong regularFilesCount, AtomicLong failedFilesCount, CbtSnapLockCoCVerificationResult cocResult)
        throws TransitionSessionException {
        CbtSnapLockCocVolumeInfo cocVolInfo = TransitionCbtSnapLockCocUtil.getSnapLockCocVolumeInfo(sessionName,
                cocVolName);
        Map<String, String> unmatchedFileInfo = cocResult.getUnmatchedFiles();
        Map<String, CbtSnapLockCoCFailureDetails> failedFileInfo = cocResult.getFailedFiles();
        // The stored maps are reused when present, so entries from earlier batches or runs are
        // kept. New HashMaps are used only when nothing is stored yet.
        Map<String, String> unmatchedFiles = MapUtils.isEmpty(unmatchedFileInfo) ? new HashMap<String, String>()
            : unmatchedFileInfo;
        Map<String, CbtSnapLockCoCFailureDetails> failedFiles = MapUtils.isEmpty(failedFileInfo)
            ? new HashMap<String, CbtSnapLockCoCFailureDetails>() : failedFileInfo;
        long matchedCount = cocVolInfo.getMatchedCount();
        long unmatchedCount = cocVolInfo.getUnmatchedCount();
        for (CbtSnapLockCoCFingerPrintInfo fingerPrintInfo : fingerPrintResult) {
            String sevenModePath = fingerPrintInfo.getSevenModePath();
            String sevenModeErrorMsg = fingerPrintInfo.getSevenModeHashingErrorMsg();
            String cModeErrorMsg = fingerPrintInfo.getcModeHashingErrorMsg();
            // Files are counted as matched or unmatched only when neither side reported a hashing
            // error. Any error, on either side, counts the file as failed.
            if (StringUtils.isBlank(sevenModeErrorMsg) && StringUtils.isBlank(cModeErrorMsg)) {
                String comparisonStatusData = fingerPrintInfo.getComparisonStatusData();
                String comparisonStatusMetaData = fingerPrintInfo.getComparisonStatusMetaData();
                if (StringUtils.equals("MATCHED", comparisonStatusData)
                        && StringUtils.equals("MATCHED", comparisonStatusMetaData)) {
                    matchedCount = matchedCount + 1;
                } else {
                    String mismatchReason = null;
                    if (StringUtils.equals("NOT_MATCHED", comparisonStatusData)
                            && StringUtils.equals("NOT_MATCHED", comparisonStatusMetaData)) {
                        mismatchReason = "Data and Metadata Fingerprints Mismatch";
                    }
                    else if (StringUtils.equals("NOT_MATCHED", comparisonStatusData)) {
                        mismatchReason = "Data Fingerprint Mismatch";
                    }
                    else {
                        // This branch is reached when data matched but metadata did not. It is
                        // also reached for any other status pair that is not a full match.
                        mismatchReason = "Metadata Fingerprint Mismatch";
                    }

                    unmatchedFiles.put(sevenModePath, mismatchReason);
                    unmatchedCount = unmatchedCount + 1;
                }
            }
            else {

                // Since error information needs to be captured for hashes
                // failed files , so we will capture the object of
                // CbtSnapLockCoCFailureDetails class for different C-mode
                // AND 7-mode failures.
                CbtSnapLockCoCFailureDetails failureDetails = new CbtSnapLockCoCFailureDetails();
                if (StringUtils.isNotBlank(sevenModeErrorMsg) && StringUtils.isNotBlank(cModeErrorMsg)) {
                    failureDetails.setSevenModeFailureMsg(sevenModeErrorMsg);
                    failureDetails.setcModeFailureMsg(cModeErrorMsg);
                    failureDetails.setSevenModePath(sevenModePath);
                    failureDetails.setFailureStatus(SnapLockCocHashFailureStatus.SEVEN_AND_CDOT_HASH_FAILED);
                }
                else if (StringUtils.isNotBlank(sevenModeErrorMsg)) {
                    failureDetails.setSevenModeFailureMsg(sevenModeErrorMsg);
                    failureDetails.setSevenModePath(sevenModePath);
                    failureDetails.setFailureStatus(SnapLockCocHashFailureStatus.SEVEN_MODE_HASH_FAILED);
                }
                else if (StringUtils.isNotBlank(cModeErrorMsg)) {
                    failureDetails.setcModeFailureMsg(cModeErrorMsg);
                    failureDetails.setSevenModePath(sevenModePath);
                    failureDetails.setFailureStatus(SnapLockCocHashFailureStatus.CDOT_HASH_FAILED);
                }
                // Only the current batch is counted here. The stored total is added in the update
                // below.
                failedFilesCount.set(failedFilesCount.get() + 1);
                failedFiles.put(sevenModePath, failureDetails);
            }
        }

        // Updating COC Result containing above information
        cocResult.setUnmatchedFiles(unmatchedFiles);
        cocResult.setFailedFiles(failedFiles);
        TransitionCbtSnapLockCocUtil.updateCocResult(cocResult, sessionName, cocVolName);

        // Updating COC Result Details
        long regularFilesCurrent = regularFilesCount.get();
        // Stored totals are cumulative, while the AtomicLongs hold only the current batch. Each
        // total is the stored value plus the batch value.
        long regularFilesTotal = cocVolInfo.getRegularFilesCount() + regularFilesCurrent;

        long failedFilesCurrent = failedFilesCount.get();
        long failedFilesTotal = cocVolInfo.getFailedFilesCount() + failedFilesCurrent;

        // Progress is the number of file-list lines done, counting compared files and regular
        // files alike. For example, 250 already done plus 40 compared plus 60 regular gives 350.
        // On resume, execute() skips exactly this many lines, so it must count every line that was
        // read.
        long progress = cocVolInfo.getProgress() + fingerPrintResult.size() + regularFilesCurrent;

        cocVolInfo.setMatchedCount(matchedCount);
        cocVolInfo.setUnmatchedCount(unmatchedCount);
        cocVolInfo.setProgress(progress);
        // The result file name is stored along with the progress. A resumed run then reads it back
        // in the constructor and keeps writing to the same file on the CoC volume.
        TransitionCbtSnapLockCocUtil.updateCocResultDetails(sessionName, cocVolName, progress, matchedCount,
                unmatchedCount, this.fingerPrintFileName, regularFilesTotal, failedFilesTotal);
        // The batch counters and the list are cleared only after the totals are stored, so the
        // next batch adds only its own files to the stored totals.
        regularFilesCount.set(0);
        failedFilesCount.set(0);
        fingerPrintResult.clear();
    }

    /**
     * This method initiates the fingerprint comparison of each file and persist
     * the result on the CoC cluster.
     *
     * @param fingerPrintResult                list of FingerPrintResult object containing hashings of both
     *                                         7-Mode and c-mode for single worm files.
     * @param fingerPrintGenerationFailedList  maintains list of failures while persisting
     *                                         the fingerprint result
     * @param progressCounter                  the progress counter keeps the count of the files compared.
     * @param snaplockCOCResultContainer
     * @throws TransitionSessionException
     * @throws JobManagerException
     */
    private void performChainOfCustody(List<CbtSnapLockCoCFingerPrintInfo> fingerPrintResult,
            List<AffectedObject> fingerPrintGenerationFailedList, AtomicLong progressCounter,
            SnaplockChainOfCustodyResultContainer snaplockCOCResultContainer)
        throws TransitionMessagesException, TransitionSessionException, TransitionOperationException,
            CredentialBankException,
            JobManagerException {
        StringBuilder fileData = new StringBuilder();
        LOGGER.info("Comparing the hashes of 7Mode and cModeVolume= '{}'", this.cocVolName);
        performFingerPrintComparison(fingerPrintResult, fileData, progressCounter);
        LOGGER.info("Persisting the comparison result on COC cluster for the volume= '{}'", this.cocVolName);
        persistFingerPrintResult(fileData, fingerPrintGenerationFailedList, progressCounter, snaplockCOCResultContainer);
    }

    /**
     * This method persists the comparison result on the SVM of the CoC
     * cluster.
     *
     * @param fileData                        is the data that contains either data, meta-data fingerprint hashes/or
     *                                        error msg details for both 7-Mode and C-Mode fingerprint generation
     *                                        process for the files.
     * @param fingerPrintGenerationFailedList
     * @param progressCounter                 the progress counter keeps the count of the files compared.
     * @param snaplockCOCResultContainer
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws JobManagerException
     * @throws TransitionMessagesException
     */
    private void persistFingerPrintResult(StringBuilder fileData, List<AffectedObject> fingerPrintGenerationFailedList,
            AtomicLong progressCounter, SnaplockChainOfCustodyResultContainer snaplockCOCResultContainer)
        throws CredentialBankException, TransitionSessionException, JobManagerException,
            TransitionMessagesException {
        try {
            ZapiRunnerCMode runnerCMode = new ZapiRunnerCMode(cocClusterDetails.getClusterHostName(),
                    cocClusterDetails.getSvmName());
            OnTapWaflCModeOps waflCModeOps = new OnTapWaflCModeOps(runnerCMode);
            String fingerPrintData = fileData.toString();
            int fingerPrintResponseLength = waflCModeOps.writeChainOfCustodyResultInfo(this.fingerPrintFilePath,
                    fingerPrintData)
                                                        .getLength();
            // The response length counts hex characters, two per byte. Dividing by 1024 and then
            // by 2 gives the logged size in KB.
            if (fingerPrintResponseLength > 0) {
                LOGGER.info("Finger Print Data in KB for coc Volume = '{}' Data Size = '{}'", this.cocVolName,
                        (fingerPrintResponseLength / 1024) / 2);
            }
        } catch (ZapiExecutionException e) {
            LOGGER.error(
                    "ZapiExecutionException occured while persisting finger print details on COC Cluster Volume = '{}'",
                    cocClusterDetails.getVolumeName());
            LinkedHashMap<String, String> failedFingerPrintResultGeneration = new LinkedHashMap<>();
            failedFingerPrintResultGeneration.put("Fingerprint File Path", this.fingerPrintFilePath);
            AffectedObject ao = new AffectedObject(EObjectType.SNAPLOCK_COC_VOLUME,
                    cocClusterDetails.getVolumeName(), failedFingerPrintResultGeneration);
            ao.setErrorCode(e.getErrorCode());
            ao.setErrorMessage(e.getMessage());
            fingerPrintGenerationFailedList.add(ao);
            // This condition always holds here because an entry was just added. All failures
            // collected so far are reported together.
            if (!fingerPrintGenerationFailedList.isEmpty()) {
                snaplockCOCResultContainer
                        .addResultEntry(
                                SnaplockChainOfCustodyResultContainer.ResultType.SNAPLOCK_COC_FINGERPRINTRESULT_FAILURE,
                                getCocClusterSVMAR().withAffectedObjects(fingerPrintGenerationFailedList));
            }
            return;
        } finally {
            // The result container is printed on every exit, whether the write succeeded or
            // failed.
            snaplockCOCResultContainer.print(getJob());
        }
    }

    /**
     * It is used to compare the fingerprint details of 7mode and C-mode
     * fingerprint hashes. The result of comparison will be in
     * 'MATCHED', 'NOT_MATCHED' or 'FAILED' for each file.
     *
     * @param fingerPrintResult is the list of fingerprint details containing
     *                          7-Mode and C-Mode fingerprint hashes which needs to be compared.
     * @param fileData          is the string builder instance that holds the comparison results
     *                          for the files.
     * @param fingerprintCount  keeps the count of the files for which comparison
     *                          of fingerprint hashes have been done.
     */
    private void performFingerPrintComparison(List<CbtSnapLockCoCFingerPrintInfo> fingerPrintResult,
            StringBuilder fileData,
            AtomicLong fingerprintCount) {
        for (CbtSnapLockCoCFingerPrintInfo fingerPrintInfo : fingerPrintResult) {
            // The header is written only when no file has been compared yet. progressCounter
            // starts at the stored progress, so a resumed run appends to the existing result file
            // without adding a second header.
            if (fingerprintCount.get() == 0) {

                // Adding header text to comparison file which makes easy for
                // read purpose.
                fileData.append(asciiToHex(COC_RESULT_FILE_HEADER_TEXT)).append("0a");
            }

            String dataFP7Mode = fingerPrintInfo.getSevenModeDataHash();
            String metaDataFP7Mode = fingerPrintInfo.getSevenModeMetaDataHash();
            String dataFPCMode = fingerPrintInfo.getcModeDataHash();
            String metaDataFPCMode = fingerPrintInfo.getcModeMetaDataHash();

            if (StringUtils.isBlank(fingerPrintInfo.getSevenModeHashingErrorMsg())
                    && StringUtils.isBlank(fingerPrintInfo.getcModeHashingErrorMsg())) {
                // Data and metadata are compared independently. A null hash on both sides compares
                // as equal.
                fingerPrintInfo.setComparisonStatusData(
                        StringUtils.equals(dataFP7Mode, dataFPCMode) ? "MATCHED" : "NOT_MATCHED");
                fingerPrintInfo.setComparisonStatusMetaData(
                        StringUtils.equals(metaDataFP7Mode, metaDataFPCMode) ? "MATCHED" : "NOT_MATCHED");
            } else {
                fingerPrintInfo.setComparisonStatusData("FAILED");
                fingerPrintInfo.setComparisonStatusMetaData("FAILED");
            }
            fileData.append(asciiToHex(fingerPrintInfo.toString()));
            fingerprintCount.set(fingerprintCount.get() + 1);
        }
    }

    /**
     * It generates the C-Mode fingerprint hashes of the file on the target
     * volume by starting a fingerprint session and polling its status until
     * it is completed.
     *
     * @param filePath                        file path that needs to be used for fingerprint comparison.
     * @param fingerPrintInfo                 is the instance containing 7mode and c mode fingerprint hashes
     *                                        which will be compared in
     *                                        performFingerPrintComparison() method.
     * @param fingerPrintGenerationFailedList keeps the list of failures of
     *                                        fingerprint generation.
     * @param snaplockCOCResultContainer
     * @throws CredentialBankException
     * @throws JobManagerException
     * @throws TransitionMessagesException
     */
    private void cModeHashGeneration(String filePath, CbtSnapLockCoCFingerPrintInfo fingerPrintInfo,
            List<AffectedObject> fingerPrintGenerationFailedList,
            SnaplockChainOfCustodyResultContainer snaplockCOCResultContainer)
        throws CredentialBankException, JobManagerException, TransitionMessagesException {

        /**
         * fetching the target volume for the source volume from the volume
         * map object
         */
        Map<String, CmodeVolumeInfo> candidateVolumeMap = getVolumeMap();
        // This requires the volume map to contain an entry for the CoC volume.
        String targetVolumeName = candidateVolumeMap.get(this.cocVolName).getVolumeName();

        // Build the file path on the target volume
        StringBuilder fingerPrintPathBuilder = (new StringBuilder(volPathPrefix).append(targetVolumeName)
                                                                                .append(filePath));
        String fingerPrintPath = fingerPrintPathBuilder.toString();
        try {

            // If option value is other then provided ones, the default valid
            // Algo is chosen , sha256.
            if (!fingerPrintAlgorithmOptions.contains(fingerprintAlgorithm)) {
                // An unsupported configured algorithm is replaced by sha256. Because the field is
                // static, the replacement applies to every later use in this JVM.
                fingerprintAlgorithm = "sha256";
            }

            /*
             * use this fingerPrintSessionId to fetch the status of finger print
             */
            Long sessionId = this.onTapWaflCModeOps.getFingerPrintSessionId(fingerPrintPath.toString(),
                    fingerprintAlgorithm);

            /*
             * bring the result only after the process is completed
             */
            boolean recallGetIterZapi;
            // Poll the fingerprint session while it reports in_progress, sleeping retryGap
            // milliseconds between polls. "completed" fills the hashes. Any other status ends the
            // loop with null hashes but no error message, so the comparison reports NOT_MATCHED,
            // not FAILED.
            do {
                recallGetIterZapi = false;

                FingerprintStatusInfo query = new FingerprintStatusInfo();
                query.setSessionId(sessionId);
                String operationStatus = this.onTapWaflCModeOps.getFingerPrintIterStatus(query);
                fingerPrintInfo.setcModePath(filePath);
                if (StringUtils.equalsIgnoreCase("completed", operationStatus)) {
                    FileFingerprintInfo fileFingerprintInfo = this.onTapWaflCModeOps.getFingerPrintDumpInfo(sessionId);
                    fingerPrintInfo.setcModeDataHash(fileFingerprintInfo.getDataFingerprint());
                    fingerPrintInfo.setcModeMetaDataHash(fileFingerprintInfo.getMetadataFingerprint());
                } else if (StringUtils.equalsIgnoreCase("in_progress", operationStatus)) {
                    recallGetIterZapi = true;
                    retryExecutionSleepTime(this.retryGap);
                } else {

                    // For any other operation status, hashes will be set to null
                    fingerPrintInfo.setcModeDataHash(null);
                    fingerPrintInfo.setcModeMetaDataHash(null);
                }
            } while (recallGetIterZapi);
        } catch (ZapiExecutionException e) {
            LOGGER.error(
                    "ZapiExecutionException occured while generating C-Mode hashes for the volume = '{}'"
                            + " Error Details: '{}'",
                    targetVolumeName, e.getMessage());
            // A non-blank C-Mode error message makes both comparison statuses FAILED and counts
            // the file as failed.
            fingerPrintInfo.setcModeHashingErrorMsg(e.getMessage());
            fingerPrintInfo.setcModeDataHash(null);
            fingerPrintInfo.setcModeMetaDataHash(null);

            return;
        } finally {
            // The results are printed even when hashing failed. The error is kept on
            // fingerPrintInfo rather than thrown, so the loop moves on to the next file.
            snaplockCOCResultContainer.print(getJob());
        }
    }

    /**
     * It generates the 7-Mode fingerprint hashes and the file type of the
     * file in the CoC snapshot.
     *
     * @param basePath                        Snapshot path on the source
     * @param filePath                        file path that needs to be used for fingerprint comparison.
     * @param fingerPrintInfo                 is the instance containing 7mode and c mode fingerprint hashes
     *                                        which will be compared in
     *                                        performFingerPrintComparison() method.
     * @param fingerPrintGenerationFailedList keeps the list of failures of
     *                                        fingerprint generation.
     * @throws TransitionMessagesException
     * @throws JobManagerException
     * @throws CredentialBankException
     */
    private void sevenModeHashGeneration(String basePath, String filePath,
            CbtSnapLockCoCFingerPrintInfo fingerPrintInfo,
            List<AffectedObject> fingerPrintGenerationFailedList,
            SnaplockChainOfCustodyResultContainer snaplockCOCResultContainer)
        throws CredentialBankException, JobManagerException, TransitionMessagesException {
        // For example, "/vol/vol1/.snapshot/snap1" plus "/dir/a.txt" gives
        // "/vol/vol1/.snapshot/snap1/dir/a.txt". The listed paths must therefore start with a
        // slash.
        StringBuilder fingerPrintPath = new StringBuilder(basePath).append(filePath);

        /**
         * Only the file path relative to the snapshot is stored as the seven
         * mode path in the result file.
         */
        fingerPrintInfo.setSevenModePath(filePath);
        String fingerPrintPathStr = fingerPrintPath.toString();
        try {

            // Selecting the supported fingerprint algorithm for both 7-Mode and
            // C-Mode
            String fingerPrintAlgorithm7Mode = null;
            // The same fallback is applied here because this method runs before
            // cModeHashGeneration for every file.
            if (!fingerPrintAlgorithmOptions.contains(fingerprintAlgorithm)) {
                fingerprintAlgorithm = "sha256";
            }

            /**
             * 7-Mode expects the option sha-256 while in C-mode sha256 is
             * passed.
             */
            if (StringUtils.equals("sha256", fingerprintAlgorithm)) {
                fingerPrintAlgorithm7Mode = "sha-256";
            }
            else {
                fingerPrintAlgorithm7Mode = fingerprintAlgorithm;
            }

            FileFingerprintInfo fingerPrintResult = this.onTapWafl7ModeVfilerOps.getFingerPrintInfo(fingerPrintPathStr,
                    fingerPrintAlgorithm7Mode);
            if (null != fingerPrintResult) {
                fingerPrintInfo.setSevenModeDataHash(fingerPrintResult.getDataFingerprint());
                fingerPrintInfo.setSevenModeMetaDataHash(fingerPrintResult.getMetadataFingerprint());
                fingerPrintInfo.setFileType(fingerPrintResult.getFileType());
            }
        } catch (ZapiExecutionException e) {
            LOGGER.error("ZapiExecutionException occured while generating 7-Mode hashes for the volume with error '{}'",
                    e.getMessage());
            // The hashes are cleared so that the comparison marks this file FAILED rather than
            // comparing stale values.
            fingerPrintInfo.setSevenModeHashingErrorMsg(e.getMessage());
            fingerPrintInfo.setSevenModeDataHash(null);
            fingerPrintInfo.setSevenModeMetaDataHash(null);
            return;
        } finally {
            // The same rule applies as on the C-Mode side: a 7-Mode failure is recorded on
            // fingerPrintInfo and processing continues.
            snaplockCOCResultContainer.print(getJob());
        }
    }

    /**
     * It enumerates the files of the CoC snapshot of the volume using
     * TransitionSnaplockCoCFileListHandler.
     *
     * @param snaplockCOCResultContainer
     * @throws TransitionMessagesException
     * @throws JobManagerException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     */
    private void listingWormFilesFromSnapshot(SnaplockChainOfCustodyResultContainer snaplockCOCResultContainer)
        throws TransitionMessagesException, JobManagerException, CredentialBankException,
            TransitionSessionException {
        String snapshotName = cbtsnaplockVolInfo.getSnapshotName();
        // Without a snapshot name, nothing is enumerated and execute() works with whatever file
        // list already exists.
        if (TransitionStringUtils.isNotEmpty(snapshotName)) {
            StringBuilder path = new StringBuilder();
            path.append(volPathPrefix);
            path.append(this.cocVolName);
            path.append(snapshotPathPrefix);
            path.append(snapshotName);
            new TransitionSnaplockCoCFileListHandler(getOperationsInfoCache(), this.cocVolName, cbtsnaplockVolInfo,
                    path.toString(),
                    snaplockCOCResultContainer).execute();
        }
    }

    /**
     * It is used to convert the ascii code to the hexa decimal code of the
     * characters.
     *
     * @param asciiValue
     * @return hexa decimal value of the final result.
     */
    private static String asciiToHex(String asciiValue) {
        StringBuffer hex = new StringBuffer();
        // Every converted string starts with the hex code of a newline, so each record goes on its
        // own line in the result file. For example, "AB" becomes "0a4142". The result file content
        // is sent as hex text, two hex characters per UTF-8 byte.
        hex.append("0a");
        hex.append(Hex.encodeHexString(asciiValue.getBytes(StandardCharsets.UTF_8)));
        return hex.toString();
    }

    /**
     * Method used to sleep for retry gap time duration.
     *
     * @param retryGap
     */
    private void retryExecutionSleepTime(long retryGap) {
        try {
            Thread.sleep(retryGap);
        } catch (InterruptedException e) {
        }
    }
}
