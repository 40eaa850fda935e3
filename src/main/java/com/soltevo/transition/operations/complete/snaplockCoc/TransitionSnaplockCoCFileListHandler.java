/*
 * Enumerates the files under a base path of a 7-Mode volume for a SnapLock chain-of-custody step
 * and writes each relative path, one per line, to a per-session list file. If the volume info
 * already says the files were listed, it only reports the stored total. Otherwise it raises the
 * controller registry option state.api.iterfile_too_old to a configured minimum and walks
 * directories recursively through start/next/end iterator calls. It then records the count and
 * marks the volume as listed, and puts the registry option back. One writer and one AtomicLong
 * counter are threaded through every recursive call, and each outcome lands in the shared result
 * container, which is printed at the end.
 */
package com.soltevo.transition.operations.complete.snaplockCoc;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.file.FileInfo;
import com.soltevo.ontap.api.file.FileListDirectoryIterNextResponse;
import com.soltevo.ontap.api.file.FileListDirectoryIterStartResponse;
import com.soltevo.ontap.api.system.SystemCliResponse;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocVolumeInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeVfilerOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.result.container.generated.SnaplockChainOfCustodyResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.snaplockcoc.TransitionCbtSnapLockCocUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs as an operation whose execute call performs the whole file-listing step for one
 * chain-of-custody volume.
 */
public class TransitionSnaplockCoCFileListHandler extends AbstractOp {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransitionSnaplockCoCFileListHandler.class);

	/**
	 * Receives success and failure entries; it is printed to the job once the listing branch
	 * finishes.
	 */
	final SnaplockChainOfCustodyResultContainer resultContainer;
	/**
	 * Holds the listed flag and total file count that decide whether enumeration runs at all.
	 */
	final CbtSnapLockCocVolumeInfo snaplockCocVolInfo;
	final String cocVolName;
	/**
	 * Root of the enumeration; it is also the text that is stripped from each path before writing.
	 */
	final String basePath;

	private static final String FORWARD_SLASH = "/";
	private static final TransitionEnvironmentProperties ENVIRONMENT_PROPERTIES = TransitionEnvironmentProperties
			.getInstance();

	/**
	 * Minimum iterator-file age the registry option is raised to while listing; it is read once
	 * when the class loads.
	 */
	private static final Integer COC_SETTINGS_FOR_STATE_ITER_FILE_TOO_OLD = ENVIRONMENT_PROPERTIES
			.getSlCoCIterFileRetention();

	/**
	 * Set during instance creation, after the superclass constructor has run; all controller calls
	 * in this class go through it.
	 */
	final OnTapWafl7ModeVfilerOps onTapWafl7ModeVfilerOps = getOnTapWafl7ModeVfilerOps();

	public TransitionSnaplockCoCFileListHandler(TransitionOperationsInfoCache operationsInfoCache,
			String cocVolumeName, CbtSnapLockCocVolumeInfo snaplockCocVolInfo, String basePath,
			SnaplockChainOfCustodyResultContainer snaplockCocResultContainer) {
		super(operationsInfoCache);
		this.resultContainer = snaplockCocResultContainer;
		this.cocVolName = cocVolumeName;
		this.snaplockCocVolInfo = snaplockCocVolInfo;
		this.basePath = basePath;
	}

	@Override
	public void execute() throws CredentialBankException, TransitionSessionException, JobManagerException, TransitionMessagesException {
		getWormFilesListForSLCoc();

	}

	/**
	 * Either reports a previous listing or performs a new one, and turns each outcome into a
	 * result entry.
	 */
	private void getWormFilesListForSLCoc() throws CredentialBankException, TransitionSessionException, JobManagerException, TransitionMessagesException {

		// An earlier completed listing is reported from its stored total, with no controller calls
		// and no file writes.
		if (snaplockCocVolInfo.isFilesListed()) {
			LinkedHashMap<String, String> listedFileDetails = new LinkedHashMap<>();
			listedFileDetails.put("Total Files Retrieved",
					String.valueOf(snaplockCocVolInfo.getTotalFiles()));
			AffectedObject fileListingAO = new AffectedObject(
					EObjectType.VOL_7MODE, cocVolName, listedFileDetails);
			resultContainer.addResultEntry(
					SnaplockChainOfCustodyResultContainer.ResultType.SNAPLOCK_COC_GET_WORM_FILES_LIST_SUCCESS,
					get7ModeVfilerAR().withAffectedObject(fileListingAO));
		} else {
			List<AffectedObject> failureResultEntryList = new ArrayList<>();
			String snapshotName = snaplockCocVolInfo.getSnapshotName();
			String sessionName = getSessionName();
			// The list file is chosen by session and volume name, so separate runs of the same
			// session write to the same file.
			File fileListfileName = TransitionCbtSnapLockCocUtil.getSnapLockCocFileListFile(sessionName, cocVolName);
			OutputStreamWriter writer = null;
			BufferedWriter bufferedWriter = null;

			try {
				// Opened in append mode, so lines already in the file are kept and new paths are
				// added after them.
				writer = new OutputStreamWriter(new FileOutputStream(fileListfileName, true), "UTF-8");
				bufferedWriter = new BufferedWriter(writer);
		
				
				SystemCliResponse response = getRegistryOptionsOnController();
				// Takes the value after the equals sign; output without one yields a single
				// element, and the value is treated as 0.
				String[] cliResult = response.getCliOutput().split("=");
				Integer defaultRegistryValue = 0;
				if (null != cliResult) {
					defaultRegistryValue = (cliResult.length==1)? 0:Integer.parseInt(cliResult[1].trim());
					// The option is only ever raised, never lowered: a current value of 300 with a
					// configured 3600 sets it to 3600, while a current value of 7200 is left
					// alone.
					if(defaultRegistryValue < COC_SETTINGS_FOR_STATE_ITER_FILE_TOO_OLD){
						setRegistryOptionsOnController(COC_SETTINGS_FOR_STATE_ITER_FILE_TOO_OLD);
					}
				}
				
				// Shared by every recursive call, so the final value is the count across all
				// directories.
				AtomicLong fileCount = new AtomicLong(0);
				populateAllFilesList(basePath,writer,bufferedWriter,fileCount,false,0); // enumerates all the files
				
				LinkedHashMap<String, String> listedFileDetails = new LinkedHashMap<>();
				listedFileDetails.put("Total Files Retrieved", String.valueOf(fileCount));
				AffectedObject fileListingAO = new AffectedObject(EObjectType.VOL_7MODE, cocVolName,
						listedFileDetails);
				this.resultContainer.addResultEntry(
						SnaplockChainOfCustodyResultContainer.ResultType.SNAPLOCK_COC_GET_WORM_FILES_LIST_SUCCESS,
						get7ModeVfilerAR().withAffectedObject(fileListingAO));
				// Stores the flag and the total so that later checks on this volume info take the
				// reporting branch instead of listing again.
				long totalFiles = fileCount.get();
				snaplockCocVolInfo.setFilesListed(Boolean.TRUE);
				snaplockCocVolInfo.setTotalFiles(totalFiles);
				TransitionCbtSnapLockCocUtil.confirmFileListingDetails(sessionName, cocVolName,
						Boolean.TRUE, totalFiles);
				// A positive earlier value is written back, and 0 (no value or a value of 0)
				// removes the option. This runs only after the listing and its confirmation have
				// succeeded.
				if (defaultRegistryValue > 0) {
					setRegistryOptionsOnController(defaultRegistryValue);
				} else {
					deleteRegistryOption();
				}
			} catch (ZapiExecutionException e) {
				LOGGER.error(
						"ZapiExecutionException occured while fetching the files list for the volume '{}' from the snapshot '{}'",
						cocVolName, snapshotName);
				LinkedHashMap<String, String> failureDetails = new LinkedHashMap<>();
				failureDetails.put("File Base Path", basePath);
				AffectedObject ao = new AffectedObject(EObjectType.VOL_7MODE,
						cocVolName, failureDetails);
				ao.setErrorCode(e.getErrorCode());
				ao.setErrorMessage(e.getMessage());
				failureResultEntryList.add(ao);
				handleException(failureResultEntryList);
			} catch (IOException ioe) {
				LOGGER.error(
						"IO Exception occured while fetching the files list for the volume '{}' from the snapshot '{}'",
						cocVolName, snapshotName);
				LinkedHashMap<String, String> failureDetails = new LinkedHashMap<>();
				failureDetails.put("File Base Path", basePath);
				AffectedObject ao = new AffectedObject(EObjectType.VOL_7MODE,
						cocVolName, failureDetails);
				ao.setErrorMessage(ioe.getMessage());
				failureResultEntryList.add(ao);
				handleException(failureResultEntryList);
			} finally {
				LOGGER.info(
						"Cleaning resources after file listing on coc Volume = '{}'",
						cocVolName);
				// Closing the BufferedWriter flushes its buffer and closes the wrapped writer; the
				// second close then acts on a writer that is already closed.
				try {
					if (null != bufferedWriter) {
						bufferedWriter.close();
					}
					if (null != writer) {
						writer.close();
					}
				} catch (IOException ioe) {
					LOGGER.error(
							"IO Exception occured while doing clean up operation on file listing step of coc process on volume '{}' from the snapshot '{}'",
							cocVolName, snapshotName);
					// This list may already hold an object from a catch block, so a failed close
					// adds a second failure entry that repeats the earlier object together with
					// this one.
					AffectedObject ao = new AffectedObject(EObjectType.VOL_7MODE,
							cocVolName);
					ao.setErrorMessage(ioe.getMessage());
					failureResultEntryList.add(ao);
					handleException(failureResultEntryList);
				}
				// Runs for every outcome of the listing branch, including exceptions that
				// propagate.
				resultContainer.print(getJob());
			}
		}
	}
	
	/**
	 * Removes the option entirely and passes the "advanced" mode string along with the command.
	 */
	private void deleteRegistryOption() throws CredentialBankException, ZapiExecutionException{
		 onTapWafl7ModeVfilerOps.setRegistrySettings("registry delete state.api.iterfile_too_old", "advanced");
	}
	
	/**
	 * Builds a command such as "registry set state.api.iterfile_too_old 3600" from the given
	 * value.
	 */
	private void setRegistryOptionsOnController(Integer registryValue) throws CredentialBankException, ZapiExecutionException{
		StringBuilder registryCli = new StringBuilder("registry set state.api.iterfile_too_old ");
		registryCli.append(registryValue);
		onTapWafl7ModeVfilerOps.setRegistrySettings(registryCli.toString(), "advanced");
	}
	
	/**
	 * The CLI output is expected to hold "name=value", which the caller splits on the equals sign.
	 */
	private SystemCliResponse getRegistryOptionsOnController() throws CredentialBankException, ZapiExecutionException{
		return 	onTapWafl7ModeVfilerOps.getRegistrySettings("registry get "+ "state.api.iterfile_too_old", "advanced");
	}

	/**
	 * Adds one failure entry that holds every collected object; an empty list adds nothing.
	 */
	private void handleException(
			List<AffectedObject> failureResultEntryList) {
		if (!failureResultEntryList.isEmpty()) {
			resultContainer
					.addResultEntry(
							SnaplockChainOfCustodyResultContainer.ResultType.SNAPLOCK_COC_GET_WORM_FILES_LIST_FAILURE,
							get7ModeVfilerAR()
									.withAffectedObjects(failureResultEntryList));
		}
	}

	/**
	 * Lists one directory in batches of 100 and writes files as they arrive. Subdirectories are
	 * collected and recursed into only after this directory's iterator has been ended, so this
	 * method keeps at most one iterator open at a time.
	 */
	public void populateWormFilesList(String path, OutputStreamWriter writer,
			BufferedWriter bufferedWriter, AtomicLong fileCount)
			throws CredentialBankException, ZapiExecutionException, IOException, TransitionSessionException {
		List<String> directoriesList = new ArrayList<String>();
		FileListDirectoryIterStartResponse startResponse = onTapWafl7ModeVfilerOps
				.getFileListDirectoryStart(path);
		boolean doNext = true;
		// A null or zero record count skips both the iteration and the end call, leaving no
		// subdirectories to visit.
		if (null != startResponse.getRecords()
				&& startResponse.getRecords() != 0) {
			FileListDirectoryIterNextResponse nextResponse = null;
			String startResponseTag = startResponse.getTag();
			do {
				nextResponse = onTapWafl7ModeVfilerOps
						.getFileListDirectoryNext(startResponseTag, 100);
				if (null == nextResponse || null == nextResponse.getFiles()
						|| nextResponse.getFiles().isEmpty()) {
					doNext = false;
				} else {
					for (FileInfo fileInfo : nextResponse.getFiles()) {
						String filePath = new StringBuilder().append(path)
								.append(FORWARD_SLASH).append(fileInfo.getName())
								.toString();
						
                        if(null != fileInfo && null != fileInfo.getFileType()) {

                                // Excluding "." and ".." keeps the recursion from revisiting the
                                // current or parent directory forever.
                                if (fileInfo.getFileType().equals("directory")
                                                && !fileInfo.getName().equals(".")
                                                && !fileInfo.getName().equals("..")) {

                                        directoriesList.add(filePath);

                                } else if (fileInfo.getFileType().equals("file")) {
                                       // Keeps the part after the base path: with basePath
                                       // "/vol/v1", "/vol/v1/a/b.txt" is written as "/a/b.txt".
                                       bufferedWriter.write(filePath.split(basePath)[1]);
                            bufferedWriter.newLine();
                                        fileCount.getAndAdd(1);
                                        long enumeratedFileCounter = fileCount.get();
                                    	// Progress is persisted every 1000 files, for example at
                                    	// counts of 1000, 2000 and 3000.
                                    	if (enumeratedFileCounter % 1000 == 0) {
                                        	TransitionCbtSnapLockCocUtil.updateEnumerationProgress(getSessionName(), cocVolName , enumeratedFileCounter);
                                        }
                                      }
                        }  else {
                            throw new ZapiExecutionException(
                                                new ApiExecutionException(
                                                                ErrorEnum.EAPIERROR,
                                                                "Not able to retrieve file information for the file path = "
                                                                                + filePath + " during file listing step of coc process. "));
                        }
					}
				}
				// A response that reports no remaining records ends the loop even if it carried
				// files.
				if (null == nextResponse.getRecords()
						|| nextResponse.getRecords() == 0) {
					doNext = false;
				}
			} while (doNext);
			onTapWafl7ModeVfilerOps.getFileListDirectoryEnd(startResponseTag);
		}

		// Depth-first descent, with each subdirectory handled in its own full pass.
		for (String dirName : directoriesList) {
			populateWormFilesList(dirName, writer, bufferedWriter, fileCount);
		}
	}
	
	// Recursively writes every file path below the given path; if an iteration fails,
	// it is restarted and continued one record at a time after the batches already processed.
	public void populateAllFilesList(String path, OutputStreamWriter writer,
			BufferedWriter bufferedWriter, AtomicLong fileCount, boolean fetchOneRecordOnly,int skipIters)
			throws CredentialBankException, ZapiExecutionException, IOException, TransitionSessionException {
		LOGGER.info("In populateAllFilesList:path:'{}' :skipIters:'{}'",path,skipIters);
		List<String> directoriesList = new ArrayList<String>();
		FileListDirectoryIterStartResponse startResponse = onTapWafl7ModeVfilerOps
				.getFileListDirectoryStart(path);
		boolean doNext = true;
		// Set when a batch fetch fails, so that this directory is listed again in single-record
		// mode.
		boolean recallStartZapi = false;
		if (null != startResponse.getRecords()
				&& startResponse.getRecords() != 0) {
			FileListDirectoryIterNextResponse nextResponse = null;
			String startResponseTag = startResponse.getTag();
			// Counts only the fetches in this call that finished without NoSuchElementException;
			// the retry passes it on as its skip count.
			int noOfItersProcessed = 0;
			
			// Skip the previously iterated records
			for(int i=0;i<skipIters;i++){
				// The records returned here are discarded, because they were written in the
				// earlier pass. Skips use 100-record batches to match the first pass: after 3 good
				// batches, the retry skips 300 entries and then fetches one at a time.
				nextResponse = onTapWafl7ModeVfilerOps
								.getFileListDirectoryNext(startResponseTag, 100);
			}
			
			// Fetch a single record at a time if "fetchOneRecordOnly" is true, otherwise 100
			LOGGER.info("In populateAllFilesList:fetchOneRecordOnly:'{}'",fetchOneRecordOnly);
			
			//loop block exception will exit the loop and fires api again
			do {
				try{					
						if (fetchOneRecordOnly){
							nextResponse = onTapWafl7ModeVfilerOps
								.getFileListDirectoryNext(startResponseTag,1);
						}else{
							nextResponse = onTapWafl7ModeVfilerOps
								.getFileListDirectoryNext(startResponseTag, 100);
						}
						if (null == nextResponse || null == nextResponse.getFiles()
								|| nextResponse.getFiles().isEmpty()) {
							doNext = false;
						} else {
							for (FileInfo fileInfo : nextResponse.getFiles()) {
								String filePath = new StringBuilder().append(path)
										.append(FORWARD_SLASH).append(fileInfo.getName())
										.toString();
								
		                        if(null != fileInfo && null != fileInfo.getFileType()) {
		
		                                if (fileInfo.getFileType().equals("directory")
		                                                && !fileInfo.getName().equals(".")
		                                                && !fileInfo.getName().equals("..")) {
		
		                                        directoriesList.add(filePath);
		
		                                } else if (fileInfo.getFileType().equals("file")) {
		                                       bufferedWriter.write(filePath.split(basePath)[1]);
		                            bufferedWriter.newLine();
		                                        fileCount.getAndAdd(1);
		                                        long enumeratedFileCounter = fileCount.get();
		                                    	if (enumeratedFileCounter % 1000 == 0) {
		                                        	TransitionCbtSnapLockCocUtil.updateEnumerationProgress(getSessionName(), cocVolName , enumeratedFileCounter);
		                                        }
		                                      }
		                        }  else {
		                            throw new ZapiExecutionException(
		                                                new ApiExecutionException(
		                                                                ErrorEnum.EAPIERROR,
		                                                                "Not able to retrieve file information for the file path = "
		                                                                                + filePath + " during file listing step of coc process. "));
								}
							}
						}
						
						noOfItersProcessed++;
						LOGGER.info("In populateAllFilesList:noOfItersProcessed:'{}'",noOfItersProcessed);
					}catch(NoSuchElementException e){
						if(!fetchOneRecordOnly){
							recallStartZapi = true;
							break;
						}
						LOGGER.info("In populateAllFilesList:Exception occured when fetching 1 record, so skipping that invalid record.");
					}	
				// The null guard matters after a skipped single-record failure that happened
				// before any response was received.
				if (null != nextResponse && (null == nextResponse.getRecords()
						|| nextResponse.getRecords() == 0)) {
					doNext = false;
				}
			} while (doNext);
			
			// The failed iterator is ended before the same directory is restarted in single-record
			// mode, past the batches already handled.
			if(recallStartZapi){
				onTapWafl7ModeVfilerOps.getFileListDirectoryEnd(startResponseTag);
				LOGGER.info("In populateAllFilesList:recallStartZapi:noOfItersProcessed:'{}'",noOfItersProcessed);
				populateAllFilesList(path, writer, bufferedWriter, fileCount,true,noOfItersProcessed);
			}else{
				onTapWafl7ModeVfilerOps.getFileListDirectoryEnd(startResponseTag);
			}
		}

		// Subdirectories found before a failure are visited here after the retry returns, while
		// the retry visits the ones it finds itself; each starts in batch mode with nothing to
		// skip.
		for (String dirName : directoriesList) {
			populateAllFilesList(dirName, writer, bufferedWriter, fileCount,false,0);
		}
	}


}
