/*
 * Serves file downloads for the transition GUI: it either builds a CSV report of a job's results
 * or streams an existing CSV, log bundle or assessment file back to the browser. doGet picks the
 * branch from the servlet path. The report branch normalises the operation parameter, maps it to a
 * TransitionOperation and resolves a job ID. It then writes rows through CSVGenerator into a
 * temporary file under the servlet context root, streams that file as an attachment and deletes
 * it. Each detail entry becomes a title row made of the detail columns followed by affected object
 * or resource column titles. Under it come data rows padded with leading empty cells so that the
 * values line up beneath those titles. The handle methods close the writer in their finally
 * blocks, which must happen before the file is streamed so that buffered rows reach the disk.
 */
package com.soltevo.transition.gui.service;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.shared.utils.MessageTags;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.bo.TransitionOperationBO;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedObjectResult;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAffectedResourceObject;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionAosAndAcrs;
import com.soltevo.transition.gui.shared.affectedobjects.TransitionSubAffectedObjectResult;
import com.soltevo.transition.gui.util.CSVGenerator;
import com.soltevo.transition.gui.util.ProjectUtil;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.multicontrollerprecheck.PrecheckAssessmentFilesPath;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Servlet to generate the CSV for results table
 * 
 */
public class JobResultsDownloadServlet extends HttpServlet {
    private static final Logger logger = LoggerFactory.getLogger(JobResultsDownloadServlet.class);

    /**
     * Lookup keys compared against the operation request parameter after it has been lower-cased
     * and stripped of spaces, so each key is written in that normalised form; this key and the
     * next two all map to PRECHECK.
     */
    private static final String SEVENMODE_JOB_RESULTS = "7modeprecheck";
    
    private static final String FINAL_JOB_RESULTS = "finalprecheck";
    
    private static final String PRECHECK_JOB_RESULTS = "precheckjobresults";

    private static final String START_JOB_RESULTS = "startbaselinejobresults";
    
    private static final String PAUSE_JOB_RESULTS = "pausejobresults";

    private static final String RESUME_JOB_RESULTS = "resumejobresults";
    
    private static final String UPDATE_JOB_RESULTS = "updatejobresults";

    /**
     * Parentheses are part of the key, so the incoming operation text must keep them after spaces
     * are removed.
     */
    private static final String PRECUTOVER_JOB_RESULTS = "applyconfiguration(precutover)jobresults";
    
    private static final String RESYNC_JOB_RESULTS = "finishtesting(resync)jobresults";

    private static final String CUTOVER_JOB_RESULTS = "completetransitionjobresults";

    private static final String ABORT_JOB_RESULTS = "abortjobresults";
    
    private static final String APPLYSVMCONFIGURATIONJOBRESULTS = "applysvmconfigurationjobresults";
    
    private static final String CUTOVERREADINESSCHECKJOBRESULTS = "cutoverreadinesscheckjobresults";
    
    /**
     * Contains "&", which writeOperationResult can only match when the request carried "38" in its
     * place, or the character itself.
     */
    private static final String EXPORTJOBRESULTS = "export&haltjobresults";
    
    private static final String VERIFYCABLINGJOBRESULTS = "verifycablingjobresults";
    
    private static final String IMPORTJOBRESULTS = "importjobresults";
    
    private static final String COMMITJOBRESULTS = "commitjobresults";
    
    private static final String REVERTPRECHECKJOBRESULTS = "rollbackprecheckjobresults";
    
    private static final String GENERATEREVERTMANUALSTEPSJOBRESULTS = "generaterollbackmanualstepsjobresults";
    
    private static final String REVERTVERIFY7_MODEJOBRESULTS = "rollbackverify7-modejobresults";
    
    private static final String REVERTABORTJOBRESULTS = "rollbackabortjobresults";
    
    private static final long serialVersionUID = 2387365385749718496L;

    /**
     * Produces a 17-digit stamp (4 year, 2 each for month, day, hour, minute, second, 3 for
     * milliseconds), so two reports for the same session and operation differ by at least the
     * millisecond.
     */
    private static final String DATE_PATTERN = "yyyyMMddHHmmssSSS";

    /**
     * Transient, so it is not part of the serialised servlet state; used only to build the default
     * log bundle name when no file path is given.
     */
    private transient VersionServiceImpl version = new VersionServiceImpl();
    
    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // POST requests are handled exactly like GET, so form posts and plain links reach the same
        // dispatch.
        doGet(req, resp);
    }

    
    /**
     * Generates the current timestamp
     * 
     * @return the current timestamp in string format
     */
    private String generateTimeStamp() {
        Date date = new Date();
        logger.debug("generateTimeStamp : Generates timestamp");
        // A new SimpleDateFormat is built on every call; instances of that class are not
        // thread-safe, and this servlet instance may serve concurrent requests.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN);
        return simpleDateFormat.format(date);

    }
    
    /**
     * Looks for a job of the given operation under the project, first among CBT jobs and then
     * among CFT jobs, and returns the unique ID of the first element of the first non-empty set
     * that has one; returns null when neither set yields an ID or when the lookup throws.
     */
    private String getJobID(String projectName,TransitionOperation operationType){
        String jobID = null;
        try{
            logger.debug("getCBTJobID : Fetch job id for subproject- '{} ",
                    projectName);
            NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(MigrationType.CBT, projectName, operationType);
    
            // An early return here means a CBT job always wins over a CFT job for the same project
            // and operation.
            if (preCheckJobSet.size() > 0) {
                JobInfo info = preCheckJobSet.first();
                if (info != null && info.getUniqueId() != null) {
                    jobID = info.getUniqueId().toString();
                    return jobID;
                }
            }
   
            logger.debug("getCFTJobID : Fetch job id for subproject- '{} ",
                    projectName);
            NavigableSet<JobInfo> preCftCheckJobSet = JobUtil.getJobInfoSet(MigrationType.CFT, projectName, operationType);
    
            if (preCftCheckJobSet.size() > 0) {
                JobInfo info = preCftCheckJobSet.first();
                if (info != null && info.getUniqueId() != null) {
                    jobID = info.getUniqueId().toString();
                }
            }
        }catch (Exception e){
            // Failures are only logged, so callers see null and carry on with a null job ID.
            TransitionGUIExceptionHandler.logTransitionException(e);
        }
        return jobID;
    }
    /**
     * Generates the CSV File name
     * 
     * @param sessionName
     *            name of the migration session
     * @return the CSV File name
     */
    private String generateCSVFileName(String sessionName, TransitionOperation operationType) {
        
        // Spaces in the display string become underscores; for session "s1" and a display string
        // "Two Words" the name is "s1_Two_Words_" followed by the 17-digit stamp and ".csv".
        String operation = operationType.getDisplayString();
        operation = operation.replace(" ", "_");
        
        String fileNameObj = sessionName + "_" + operation + "_" + generateTimeStamp() + ".csv";
        logger.debug("generateCSVFileName : Csv file name is -'{} ",
                fileNameObj);
        
        return fileNameObj;
    }

    /**
     * Generates the CSV
     * 
     * @param request
     *            Http request object
     * @param response
     *            Http response object
     * @throws ServletException
     *             if servlet exception happens
     * @throws IOException
     *             if IO exception happens
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String fileNameObj = null;
        // Branches are tested in order with contains, so the first path fragment that matches
        // wins; the report branch at the end handles any path that matches none of them.
        if (request.getServletPath().contains("/tmc")) {
            String ulr = request.getRequestURI();
            // Takes the text between the first "/tmc/" and any following "/tmc/" in the URI as the
            // file name under the context's tmc folder.
            fileNameObj = ulr.split("/tmc/")[1];
            logger.info("doGet : Servlet generates the csv file");
            // The file is served only when its name contains "csv" and no "..", so requests
            // outside these rules get an empty response; this branch does not delete the file
            // after sending it.
            if (fileNameObj.contains("csv") && !fileNameObj.contains("..")) {
                String filePath = this.getServletContext().getRealPath("") + File.separator + "tmc" + File.separator
                        + fileNameObj;
                writeFileInResponceObj(response, fileNameObj, filePath);
            }
        } else if (request.getServletPath().contains("getLogFile")) {
            String logFilePath = request.getParameter("logFilePath");
            // The requested path must resolve inside the ASUP directory, otherwise
            // writeZipFileInResponceObj only logs and sends headers without a body.
            writeZipFileInResponceObj(response, logFilePath, TransitionEnvironmentProperties.getInstance().getAsupDir());
        } else if (request.getServletPath().contains("getICTXlsFile")) {
            String logFilePath =  request.getParameter("logFilePath");
            // This branch and the two after it all restrict downloads to the same TMC directory
            // and differ only in the servlet path that selects them.
            writeZipFileInResponceObj(response, logFilePath, new File(PrecheckAssessmentFilesPath.TMC_DIR));
        } else if (request.getServletPath().contains("getICTWordFile")) {
            String logFilePath =  request.getParameter("logFilePath");
            writeZipFileInResponceObj(response, logFilePath, new File(PrecheckAssessmentFilesPath.TMC_DIR));
        } else if (request.getServletPath().contains("getICTZipFile")) {
            String logFilePath =  request.getParameter("logFilePath");
            writeZipFileInResponceObj(response, logFilePath, new File(PrecheckAssessmentFilesPath.TMC_DIR));
        }
        else {
            try{
                // Only TransitionGUIException is caught here; IOException from report writing
                // passes out of doGet to the servlet container.
                writeOperationResult(request,response);
            }catch (TransitionGUIException e) {
                TransitionGUIExceptionHandler.logTransitionException(e);
            }
        }
    }

    private void writeOperationResult(HttpServletRequest request,HttpServletResponse response) throws IOException, TransitionGUIException {
        String operation = request.getParameter("operation");
        // Every "38" in the parameter becomes "&", which lets the export key
        // "export&haltjobresults" match when the client sent the digits instead of the character.
        if (operation != null && operation.contains("38")) {
            operation = operation.replace("38", "&");
        }
        // Normalising to lower case without spaces makes, for example, "Pause Job Results" match
        // the key "pausejobresults".
        operation = operation.replace(" ", "");
        operation = operation.toLowerCase();
        String sessionNameObj = request.getParameter("sessionName");
        logger.debug("writeOperationResult : headerstr: '{}' ", sessionNameObj);
        
        // Several keys can map to one operation (the three precheck keys all give PRECHECK); a
        // parameter that matches no key leaves operationType null.
        HashMap<String, TransitionOperation> mapObj = new HashMap<String, TransitionOperation>();
        mapObj.put(SEVENMODE_JOB_RESULTS, TransitionOperation.PRECHECK);
        mapObj.put(FINAL_JOB_RESULTS, TransitionOperation.PRECHECK);
        mapObj.put(PRECHECK_JOB_RESULTS, TransitionOperation.PRECHECK);
        mapObj.put(START_JOB_RESULTS, TransitionOperation.START);
        mapObj.put(PAUSE_JOB_RESULTS, TransitionOperation.PAUSE);
        mapObj.put(RESUME_JOB_RESULTS, TransitionOperation.RESUME);
        mapObj.put(CUTOVER_JOB_RESULTS, TransitionOperation.CUTOVER);
        mapObj.put(ABORT_JOB_RESULTS, TransitionOperation.ABORT);
        mapObj.put(PRECUTOVER_JOB_RESULTS, TransitionOperation.PRECUTOVER);
        mapObj.put(RESYNC_JOB_RESULTS, TransitionOperation.RESYNC);
        mapObj.put(UPDATE_JOB_RESULTS, TransitionOperation.UPDATE);
        mapObj.put(APPLYSVMCONFIGURATIONJOBRESULTS, TransitionOperation.APPLY_SVM_CONFIG);
        mapObj.put(EXPORTJOBRESULTS, TransitionOperation.EXPORT);
        mapObj.put(IMPORTJOBRESULTS, TransitionOperation.IMPORT);
        mapObj.put(VERIFYCABLINGJOBRESULTS, TransitionOperation.VERIFY_CABLING);
        
        mapObj.put(REVERTPRECHECKJOBRESULTS, TransitionOperation.REVERT_PRECHECK);
        mapObj.put(GENERATEREVERTMANUALSTEPSJOBRESULTS, TransitionOperation.REVERT_START);
        mapObj.put(REVERTVERIFY7_MODEJOBRESULTS, TransitionOperation.REVERT_VERIFY);
        mapObj.put(COMMITJOBRESULTS, TransitionOperation.COMMIT);
        mapObj.put(REVERTABORTJOBRESULTS, TransitionOperation.REVERT_ABORT);
        mapObj.put(CUTOVERREADINESSCHECKJOBRESULTS, TransitionOperation.CUTOVER_READINESS_CHECK);
        TransitionOperation operationType = mapObj.get(operation);
        
        // getName keeps only the last path segment, so a session name containing separators cannot
        // place the temporary file outside the context root.
        String fileNameObj = new File(generateCSVFileName(sessionNameObj,operationType)).getName();
        String filePath = this.getServletContext().getRealPath("") + File.separator + fileNameObj;
        
        
        logger.info("Save precheck results to file: '{}' ", fileNameObj);
        String jobID = null;
        // A parameter whose text is the word "null" is treated like a missing one, and both cases
        // fall back to looking the job up by session and operation.
        if(!"null".equals(request.getParameter("jobID"))){
            jobID = request.getParameter("jobID");
        }
        if(jobID == null){
            jobID = getJobID(sessionNameObj, operationType);
        }
        
        logger.info("CSV for Job ID: '{}' ", jobID);
        logger.info("CSV for Subproject: '{}' ", sessionNameObj);
        
        // The CSV is written to disk first because writeFileInResponceObj needs the finished file
        // to set Content-length before streaming.
        BufferedWriter writer = new BufferedWriter(new FileWriter(filePath));
        CSVGenerator csvGenObj = new CSVGenerator(writer);
        
        // Rollback manual steps use their own layout with one leading note column; every other
        // operation uses the summary-plus-detail layout with two.
        if (operationType == TransitionOperation.REVERT_START) {
            addNote(1, csvGenObj);
            try {
                handleRevertStepsOperation(sessionNameObj, operationType, jobID,csvGenObj);
            } catch (IOException e) {
                // do not leave the incomplete file behind
                new File(filePath).delete();
                throw e;
            }
        } else {
            addNote(2, csvGenObj);
            // handleNonRevertStepsOperation logs and swallows its own failures, so whatever rows
            // were written before a failure are still streamed.
            handleNonRevertStepsOperation(sessionNameObj, operationType, jobID,csvGenObj);
        }
        File file = writeFileInResponceObj(response, fileNameObj, filePath);
        // The temporary file is removed once it has been sent, so report files do not pile up
        // under the context root.
        if (file.exists()) {
            boolean status = file.delete();
            if (status) {
                logger.info("Deleted the CSV file after uploading it.");
            }
        } 
            
    }

    /**
     * Writes the viewer note as a single row shifted right by the given number of empty cells,
     * then a blank row; callers pass 1 or 2 to match their layout.
     */
    private void addNote(int noOfEmptyCols, CSVGenerator csvGenObj) {
        ArrayList<String> note = new ArrayList<String>();
        addEmptyColumns(noOfEmptyCols, note);
        note.add("Important Note: You can view the report in XLS viewers such as Microsoft Excel. Adjust the column widths for readability, if required.");
        csvGenObj.writeHeaders(note);
        addNewLine(csvGenObj);
    }
    
    /**
     * A row holding one empty cell serves as the visual separator between sections.
     */
    private void addNewLine(CSVGenerator csvGenObj) {
        ArrayList<String> newLine = new ArrayList<String>();
        newLine.add("");
        csvGenObj.writeHeaders(newLine);
    }
    
    /**
     * Handle Revert Steps operation and generate CSV 
     * @param projectName
     * @param operationType
     * @param jobID
     * @param csvGenObj
     */
    private void handleRevertStepsOperation(String projectName, TransitionOperation operationType, String jobID, CSVGenerator csvGenObj) throws IOException{
        // Any failure, including a checked exception from the BO, is logged and turned into an
        // IOException so writeOperationResult can delete the partial file; the writer is closed in
        // every case.
        try {

            TransitionOperationBO transitionOperationBO = new TransitionOperationBO();

            List<PreCheckDetailedInfo> preCheckDetailresults = transitionOperationBO.getPreCheckDetailInfo(jobID);
            // Two matches the two detail columns (step/type and message); it grows to three when a
            // corrective action column is present, so affected object data rows start right after
            // the last detail column.
            int numFirstEmptyColsForACRs = 2;
            boolean hasCorrectiveActions = false;
            // The Corrective Action column is added when at least one entry has a non-blank
            // action; entries without one then get an empty cell to keep columns aligned.
            for (PreCheckDetailedInfo detailInfo : preCheckDetailresults) {
                if (StringUtils.isNotBlank(detailInfo.getRecommendedAction())) {
                    hasCorrectiveActions = true;
                    break;
                }
            }

            ArrayList<String> mainHeader = new ArrayList<String>();
            mainHeader.add("Rollback Step/Type");
            mainHeader.add("Message");
            if (hasCorrectiveActions) {
                mainHeader.add("Corrective Action");
                numFirstEmptyColsForACRs++;
            }
            csvGenObj.writeHeaders(mainHeader);

            List<String[]> resultList = new ArrayList<String[]>();
            
            writeRevertStepsResultsEntriesToCSV(transitionOperationBO, resultList,preCheckDetailresults,projectName, operationType,jobID,numFirstEmptyColsForACRs,hasCorrectiveActions);

            csvGenObj.writeAll(resultList);
            resultList.clear();
        } catch (Exception e) {
            TransitionGUIExceptionHandler.logTransitionException(e);
            throw new IOException(e);
        }finally {
            csvGenObj.close();
        }
    }
    
    
    /**
     * Builds one block per detail entry: its title row (step label or type, "id : message",
     * optional action) followed by the affected object rows added by populateAOsAndACRsCommon.
     */
    private void writeRevertStepsResultsEntriesToCSV(TransitionOperationBO transitionOperationBO,List<String[]> resultList,List<PreCheckDetailedInfo> preCheckDetailresults,String projectName,
            TransitionOperation operationType,String jobID, int numFirstEmptyColsForACRs,boolean hasCorrectiveActions) {

        int revertStepCounter = 1;
        for (PreCheckDetailedInfo detailInfo : preCheckDetailresults) {

            ArrayList<String> header = new ArrayList<>();
            
            boolean isThisRevertStep = false;
            
            // Entries tagged as CFT rollback steps are numbered in list order; for entries
            // [tagged, untagged, tagged] the first cells read "Step 1", the untagged entry's CSV
            // type, then "Step 2".
            if (StringUtils.isNotBlank(detailInfo.getCsvTags()) && detailInfo.getCsvTags().contains(MessageTags.CFT_REVERT_STEP.name())) {
                isThisRevertStep = true;
            }

            if (isThisRevertStep) {
                header.add("Step " + revertStepCounter);
                revertStepCounter++;
                
            } else {
                header.add(detailInfo.getCsvType());
            }
            StringBuffer messageString = new StringBuffer();
            messageString.append(detailInfo.getId() + " : ");
            messageString.append(detailInfo.getMessage());
            
            header.add(messageString.toString());

            if (hasCorrectiveActions) {
                String recommendedAction = "";
                if (StringUtils.isNotBlank(detailInfo.getRecommendedAction())) {
                    recommendedAction = detailInfo.getRecommendedAction();
                }
                header.add(recommendedAction);
            }
            
            populateAOsAndACRsCommon(transitionOperationBO, resultList, projectName, jobID, operationType, numFirstEmptyColsForACRs, detailInfo, header);
        }
    }

    /**
     *Handle all the operations except revert steps
     * @param projectName
     * @param operationType
     * @param jobIDObj
     * @param csvGenObj
     */
    private void handleNonRevertStepsOperation(String projectName, TransitionOperation operationType, String jobIDObj, CSVGenerator csvGenObj) throws IOException {
        // Shared by both tables below; it is cleared after the summary is written so the detail
        // rows start from an empty list.
        List<String[]> resultList = new ArrayList<String[]>();
        try{
            TransitionOperationBO transitionOperationBO = new TransitionOperationBO();
            // The summary table uses two leading empty cells so its columns start under the third
            // column.
            List<PreCheckInfo> preCheckresults = transitionOperationBO.getPreCheckSummaryInfo(jobIDObj);

            csvGenObj.writeHeaders(new String[] {"", "", "Area", "Errors", "Warnings", "Informational" });

            for (PreCheckInfo info : preCheckresults) {
                resultList.add(new String[] {"", "", info.getPrechecktype(), info.getErrors().toString(), info.getWarnings().toString(),
                        info.getInformational().toString() });
            }
            csvGenObj.writeAll(resultList);
            resultList.clear();

            addNewLine(csvGenObj);

            List<PreCheckDetailedInfo> preCheckDetailresults = transitionOperationBO.getPreCheckDetailInfo(jobIDObj);
            // Three matches ID, Type and Message; with a corrective action column it becomes four,
            // so affected object data starts in the fifth column.
            int numFirstEmptyColsForACRs = 3;
            boolean hasCorrectiveActions = false;
            for (PreCheckDetailedInfo detailInfo : preCheckDetailresults) {
                if (StringUtils.isNotBlank(detailInfo.getRecommendedAction())) {
                    hasCorrectiveActions = true;
                    break;
                }
            }
            
            ArrayList<String> mainHeader = new ArrayList<String>();
            mainHeader.add("ID");
            mainHeader.add("Type");
            mainHeader.add("Message");
            if (hasCorrectiveActions) {
                mainHeader.add("Corrective Action");
                numFirstEmptyColsForACRs++;
            }
            csvGenObj.writeHeaders(mainHeader);
            
            writeNonRevertResultsEntriesToCSV(transitionOperationBO, resultList, preCheckDetailresults, projectName, operationType, jobIDObj,numFirstEmptyColsForACRs,hasCorrectiveActions);

            csvGenObj.writeAll(resultList);
        } catch (Exception e) {
            // Errors are logged but not rethrown, so the caller still streams the file with
            // whatever was written before the failure.
            TransitionGUIExceptionHandler.logTransitionException(e);
        }finally {
            csvGenObj.close();
        }
    }

    /**
     * Builds one block per detail entry: ID, CSV type, a message extended with tags and version
     * lists, and the optional action, followed by the affected object rows.
     */
    private void writeNonRevertResultsEntriesToCSV(TransitionOperationBO transitionOperationBO, List<String[]> resultList, List<PreCheckDetailedInfo> preCheckDetailresults, String projectName,
            TransitionOperation operationType, String jobID, int numFirstEmptyColsForACRs,boolean hasCorrectiveActions) {
        for (PreCheckDetailedInfo detailInfo : preCheckDetailresults) {
            ArrayList<String> header = new ArrayList<String>();

            header.add(detailInfo.getId());
            header.add(detailInfo.getCsvType());

            StringBuffer messageString = new StringBuffer();

            messageString.append(detailInfo.getMessage());
            
            // Tags and version lists are appended to the message cell rather than given their own
            // columns, so the column count stays fixed for every entry.
            if (StringUtils.isNotBlank(detailInfo.getCsvTags())) {
                messageString.append(" Tags: " + detailInfo.getCsvTags());
            }
            
            String supportedVersions = "";
            String unsupportedVersions = "";
            // add supported versions if exists
            if (CollectionUtils.isNotEmpty(detailInfo.getSupportedVersions())) {
                // add the supported version
                supportedVersions = ProjectUtil.getCommaSeperatedString(detailInfo.getSupportedVersions());
            }
            // add unsupported versions if exists
            if (CollectionUtils.isNotEmpty(detailInfo.getUnsupportedVersions())) {
                unsupportedVersions = ProjectUtil.getCommaSeperatedString(detailInfo.getUnsupportedVersions());
            }

            if (StringUtils.isNotBlank(supportedVersions)) {
                messageString.append(" Supported Clustered Data ONTAP Versions: " + supportedVersions);
            }
            if (StringUtils.isNotBlank(unsupportedVersions)) {
                messageString.append(" Unsupported Clustered Data ONTAP Versions: " + unsupportedVersions);
            }
            header.add(messageString.toString());

            if (hasCorrectiveActions) {
                String recommendedAction = "";
                if (StringUtils.isNotBlank(detailInfo.getRecommendedAction())) {
                    recommendedAction = detailInfo.getRecommendedAction();
                }
                header.add(recommendedAction);
            }
            
            populateAOsAndACRsCommon(transitionOperationBO, resultList, projectName, jobID, operationType, numFirstEmptyColsForACRs, detailInfo, header);
        }
    }

    /**
     * Fetches affected objects and resources from the BO when the entry has a result entry ID,
     * passing the CFT migration type, otherwise uses the lists carried on the entry itself; then
     * appends the title row, the data rows and a blank separator row.
     */
    private void populateAOsAndACRsCommon(TransitionOperationBO transitionOperationBO, List<String[]> resultList, String projectName, String jobID,
            TransitionOperation operationType, int numFirstEmptyColsForACRs, PreCheckDetailedInfo detailInfo, ArrayList<String> header) {
        // add affected objects if exists
        
        List<TransitionAffectedObjectResult> affectedObjects = null;
        List<TransitionAffectedResourceObject> affectedResources = null;
        if (StringUtils.isNotBlank(detailInfo.getResultEntryId())) {
            TransitionAosAndAcrs objects = transitionOperationBO.getAffectedObjectsAndResources(jobID, projectName, MigrationType.CFT.getType(), operationType.getOperationString(),
                    detailInfo.getResultEntryId(), detailInfo.getResourcesCount(), detailInfo.getObjectsCount());
            affectedObjects = objects.getAffectedObjects();
            affectedResources = objects.getAffectedResources();
        } else {
            affectedObjects = detailInfo.getAffectedObjectList();
            affectedResources = detailInfo.getAffectedResourceObjectList();
        }
        
        // The object and resource titles are appended to the same list as the detail columns, so
        // each entry's title row carries both.
        populateAOsAndACRsHeader(header, affectedObjects, affectedResources);
        
        convertAOListToArray(resultList, header);
        
        // Example: with ID, Type, Message and Action plus one affected volume, the title row is
        // [ID, Type, Message, Action, Volume] and the data row is four empty cells followed by the
        // volume name.
        populatedAOsAndACRsValues(numFirstEmptyColsForACRs, resultList, affectedObjects, affectedResources);
        resultList.add(new String[] {""});
    }

    /**
     * Affected objects take precedence over affected resources; titles come from the first element
     * only, so later elements are assumed to fill the same fields.
     */
    private void populateAOsAndACRsHeader(ArrayList<String> header, List<TransitionAffectedObjectResult> affectedObjects, List<TransitionAffectedResourceObject> affectedResources) {
        
        if (CollectionUtils.isNotEmpty(affectedObjects)) {
            populateAffectedObjectHeader(header, affectedObjects.get(0));
        } else if (CollectionUtils.isNotEmpty(affectedResources)) {
            populateAffectedResourcesHeader(header, affectedResources);
        }
    }

    /**
     * Emits one row per object, or per resource when there are no objects, each padded with the
     * given number of empty cells; the value order matches the title order built by
     * populateAOsAndACRsHeader.
     */
    private void populatedAOsAndACRsValues(int numFirstEmptyColsForACRs, List<String[]> resultList, List<TransitionAffectedObjectResult> affectedObjects, List<TransitionAffectedResourceObject> affectedResources) {
        if (CollectionUtils.isNotEmpty(affectedObjects)) {
            for (TransitionAffectedObjectResult affectedObject : affectedObjects) {
                ArrayList<String> affectedResourceObjInCsv = new ArrayList<String>();
                
                addEmptyColumns(numFirstEmptyColsForACRs,affectedResourceObjInCsv);

                populateAffectedObjectData(affectedResourceObjInCsv, affectedObject);
                
                convertAOListToArray(resultList, affectedResourceObjInCsv);
            }
        } else if (CollectionUtils.isNotEmpty(affectedResources)) {
            for (TransitionAffectedResourceObject affectedResourceObject : affectedResources) {
                ArrayList<String> affectedResourceObjInCsv = new ArrayList<String>();

                addEmptyColumns(numFirstEmptyColsForACRs,affectedResourceObjInCsv);
                
                populateAffectedResourceData(affectedResourceObjInCsv, affectedResourceObject);
                
                // For resources the values run resource fields, then the nested object's name,
                // sub-values and error, then the resource's own error, mirroring the title order
                // of populateAffectedResourcesHeader.
                if (affectedResourceObject.getAffectedObject() != null) {
                    populateAffectedObjectData(affectedResourceObjInCsv, affectedResourceObject.getAffectedObject());
                }

                populateErrorMessageData(affectedResourceObjInCsv, affectedResourceObject);
               
                convertAOListToArray(resultList, affectedResourceObjInCsv);
            }
        }
    }

    private void addEmptyColumns(int numFirstEmptyColsForACRs, ArrayList<String> affectedResourceObjInCsv) {
        for (int i = 0; i < numFirstEmptyColsForACRs; i++) {
            affectedResourceObjInCsv.add("");
        }
    }

  /**
   * Populates the header for affected resources and objects if exists
   * @param affectedResourceObjInCsv
   * @param affectedResourceObjects
   */
    private void populateAffectedResourcesHeader(ArrayList<String> affectedResourceObjInCsv, List<TransitionAffectedResourceObject> affectedResourceObjects) {

        // Only the first resource is inspected; when the list is empty nothing is added.
        Iterator iterator = affectedResourceObjects.iterator();
        if (iterator.hasNext()) {
            
            TransitionAffectedResourceObject affectedResourceObject = (TransitionAffectedResourceObject)iterator.next();
            
            // The first title names the controller column: "7-Mode Controller" for 7-Mode
            // resources with any of container, name or IP set, otherwise "Target SVM" when a
            // container is set, else "Target Cluster" when a name or IP is set.
            if (OnTapSystemType.SEVEN_MODE.getonTapSystemTypeString().equals(affectedResourceObject.getType())) {
                if (StringUtils.isNotBlank(affectedResourceObject.getContainer()) || StringUtils.isNotBlank(affectedResourceObject.getControllerName()) || StringUtils.isNotBlank(affectedResourceObject.getControllerIpaddress())) {
                    affectedResourceObjInCsv.add("7-Mode Controller");
                }
            } else {
                if (StringUtils.isNotBlank(affectedResourceObject.getContainer())) {
                    affectedResourceObjInCsv.add("Target SVM");
                } else {
                    if (StringUtils.isNotBlank(affectedResourceObject.getControllerName()) || StringUtils.isNotBlank(affectedResourceObject.getControllerIpaddress())) {
                        affectedResourceObjInCsv.add("Target Cluster");
                    }
                }
            }
            
            
            // Each title here is added only when the matching field is non-blank, the same test
            // populateAffectedResourceData uses before adding the value.
            if (StringUtils.isNotBlank(affectedResourceObject.getNodeName())) {
                affectedResourceObjInCsv.add("Node");
            }
            
            if (StringUtils.isNotBlank(affectedResourceObject.getAggregate())) {
                affectedResourceObjInCsv.add("Aggregate");
            }
            if (StringUtils.isNotBlank(affectedResourceObject.getVolume())) {
                affectedResourceObjInCsv.add("Volume");
            }
            if (StringUtils.isNotBlank(affectedResourceObject.getQtree())) {
                affectedResourceObjInCsv.add("Qtree");
            }
            if (StringUtils.isNotBlank(affectedResourceObject.getLun())) {
                affectedResourceObjInCsv.add("Lun");
            }
            
            // Sub-object names become titles here, while populateAffectedResourceData adds their
            // values in the same order.
            if (CollectionUtils.isNotEmpty(affectedResourceObject.getSubAffectedObjects())) {
                for(TransitionSubAffectedObjectResult subAffectedObject: affectedResourceObject.getSubAffectedObjects()) {
                    affectedResourceObjInCsv.add(subAffectedObject.getObjectName());
                }
            }
            
            if (affectedResourceObject.getAffectedObject() != null) {
                populateAffectedObjectHeader(affectedResourceObjInCsv, affectedResourceObject.getAffectedObject());
            }

            if (StringUtils.isNotBlank(affectedResourceObject.getErrorMessage())) {
                affectedResourceObjInCsv.add("Error Code");
                affectedResourceObjInCsv.add("Error Details");
            }
        }
    }

    /**
     * Populate the affected objects headers if exists
     * @param affectedResourceObjInCsv
     * @param transitionAffectedObjectResult
     */
    private void populateAffectedObjectHeader(ArrayList<String> affectedResourceObjInCsv, TransitionAffectedObjectResult transitionAffectedObjectResult) {
        // The column title is the object type, but it is added only when the object name is
        // non-blank, because the data row holds the name under that title.
        if (StringUtils.isNotBlank(transitionAffectedObjectResult.getObjectName())) {
            
            affectedResourceObjInCsv.add(transitionAffectedObjectResult.getObjectType());
        }
        
        for (TransitionSubAffectedObjectResult subAffectedObject : transitionAffectedObjectResult.getSubAffectedObjectsList()) {
            affectedResourceObjInCsv.add(subAffectedObject.getObjectName());
        }
        
        populateErrorMessageHeader(affectedResourceObjInCsv, transitionAffectedObjectResult);
    }

    /**
     * Populate the Affected resources information if exists
     * @param affectedResourceObjInCsv
     * @param affectedResourceObject
     */
    private void populateAffectedResourceData(ArrayList<String> affectedResourceObjInCsv, TransitionAffectedResourceObject affectedResourceObject) {

        // Builds one controller cell as name, then "(ip)", then ":container"; with name "n1", IP
        // "ip1" and container "v1" the cell is "n1(ip1):v1", and a blank name gives "ip1:v1".
        String controllerString = "";
        if (StringUtils.isNotBlank(affectedResourceObject.getControllerName())) {
            controllerString = affectedResourceObject.getControllerName();
        }

        if (StringUtils.isNotBlank(affectedResourceObject.getControllerIpaddress())) {
            if (StringUtils.isNotBlank(controllerString)) {
                controllerString = controllerString + "(" + affectedResourceObject.getControllerIpaddress() + ")";
            } else {
                controllerString = affectedResourceObject.getControllerIpaddress();
            }
        }

        if (StringUtils.isNotBlank(affectedResourceObject.getContainer())) {
            if (StringUtils.isNotBlank(controllerString)) {
                controllerString = controllerString + ":" + affectedResourceObject.getContainer();
            } else {
                controllerString = affectedResourceObject.getContainer();
            }
        }

        // The cell is skipped when all three parts are blank, matching the header which then adds
        // no controller title.
        if (StringUtils.isNotBlank(controllerString)) {
            affectedResourceObjInCsv.add(controllerString);
        }

        if (StringUtils.isNotBlank(affectedResourceObject.getNodeName())) {
            affectedResourceObjInCsv.add(affectedResourceObject.getNodeName());
        }

        if (StringUtils.isNotBlank(affectedResourceObject.getAggregate())) {
            affectedResourceObjInCsv.add(affectedResourceObject.getAggregate());
        }

        if (StringUtils.isNotBlank(affectedResourceObject.getVolume())) {
            affectedResourceObjInCsv.add(affectedResourceObject.getVolume());
        }

        if (StringUtils.isNotBlank(affectedResourceObject.getQtree())) {
            affectedResourceObjInCsv.add(affectedResourceObject.getQtree());
        }
        
        if (StringUtils.isNotBlank(affectedResourceObject.getLun())) {
            affectedResourceObjInCsv.add(affectedResourceObject.getLun());
        }

        if (CollectionUtils.isNotEmpty(affectedResourceObject.getSubAffectedObjects())) {
            for (TransitionSubAffectedObjectResult subAffectedObject : affectedResourceObject.getSubAffectedObjects()) {
                affectedResourceObjInCsv.add(subAffectedObject.getObjectValue());
            }
        }


    }

    /**
     * Populates the Affected objects if exists
     * @param affectedResourceObjInCsv
     * @param affectedObject
     */
    private void populateAffectedObjectData(ArrayList<String> affectedResourceObjInCsv, TransitionAffectedObjectResult affectedObject) {
        // Values are added only when non-blank, in the same order as the titles from
        // populateAffectedObjectHeader.
        if (StringUtils.isNotBlank(affectedObject.getObjectName())) {
            affectedResourceObjInCsv.add(affectedObject.getObjectName());
        }

        if (CollectionUtils.isNotEmpty(affectedObject.getSubAffectedObjectsList())) {
            for (TransitionSubAffectedObjectResult subAffectedObject : affectedObject.getSubAffectedObjectsList()) {
                affectedResourceObjInCsv.add(subAffectedObject.getObjectValue());
            }

        }
        
        populateErrorMessageData(affectedResourceObjInCsv, affectedObject);
    }

    /**
     * Populates the Error headers if exists
     * @param affectedResourceObjInCsv
     * @param affectedObject
     */
    private void populateErrorMessageHeader(ArrayList<String> affectedResourceObjInCsv, TransitionAffectedObjectResult affectedObject) {
        // Two titles are added only when an error message exists, matching the two cells
        // populateErrorMessageData adds.
        if (StringUtils.isNotBlank(affectedObject.getErrorMessage())) {
            affectedResourceObjInCsv.add("Error Code");
            affectedResourceObjInCsv.add("Error Details");
        }
    }

    
    /**
     * Populates the Error information if exists
     * @param affectedResourceObjInCsv
     * @param affectedObject
     */
    private void populateErrorMessageData(ArrayList<String> affectedResourceObjInCsv, TransitionAffectedObjectResult affectedObject) {
        // A missing error code still yields an empty cell, so the message stays under the "Error
        // Details" title.
        if (StringUtils.isNotBlank(affectedObject.getErrorMessage())) {
            if (affectedObject.getErrorCode() == null) {
                affectedResourceObjInCsv.add("");
            } else {
                affectedResourceObjInCsv.add(affectedObject.getErrorCode().toString());
            }
            affectedResourceObjInCsv.add(affectedObject.getErrorMessage());
        }
    }

    /**
     * Populates the Error information if exists
     * @param affectedResourceObjInCsv
     * @param affectedResourceObject
     */
    private void populateErrorMessageData(ArrayList<String> affectedResourceObjInCsv, TransitionAffectedResourceObject affectedResourceObject) {
        // Same two-cell layout as the object variant, applied to the resource's own error.
        if (StringUtils.isNotBlank(affectedResourceObject.getErrorMessage())) {
            if (null == affectedResourceObject.getErrorCode()) {
                affectedResourceObjInCsv.add("");
            } else {
                affectedResourceObjInCsv.add(affectedResourceObject.getErrorCode().toString());
            }
            affectedResourceObjInCsv.add(affectedResourceObject.getErrorMessage());
        }
    }
    
    /**
     * converts the list to array 
     * @param resultList
     * @param affectedObjInCsv
     */
    private void convertAOListToArray(List<String[]> resultList,ArrayList<String> affectedObjInCsv ) {
        // Empty lists are skipped, so a data row with no padding and no values adds no row at all.
        if (CollectionUtils.isNotEmpty(affectedObjInCsv)) {
            
            String[] aoList = new String[affectedObjInCsv.size()];
            
            aoList = affectedObjInCsv.toArray(aoList);

            resultList.add(aoList);
        }
    }

    /**
     * Streams the given file to the response as a download attachment, if it lies in the given folder
     * @param response
     * @param logFilePath
     * @param folder
     * @throws IOException
     */
    private void writeZipFileInResponceObj(HttpServletResponse response, String logFilePath, File folder) throws IOException {
        // Streams a file only when it exists and its canonical path lies under the folder's
        // canonical path; otherwise the attachment headers are sent with no body and the problem
        // is only logged.
        FileInputStream inputStream = null;
        ServletOutputStream outStream = null;
        String logBundleName = null;
        logger.debug("writeZipFileInResponceObj : Write zip file in response object");
        try {
            // With no path the file stays null, so the generated default name is set in the header
            // but nothing is streamed.
            File file = logFilePath != null ? new File(logFilePath) : null;
            if (logFilePath != null) {
                logBundleName = file.getName();
            } else {
                logBundleName = "7MTT" + version.getVersion().getVersion() + "-" + TransitionAdapterUtil.generateTimeStamp()
                        + ".zip";
            }
            logger.debug("Log bundle file name: '{} ", logBundleName);
            response.setContentType("application/octet-stream");
            response.setHeader("Content-Disposition", "attachment; filename=\"" + logBundleName
                    + "\"");
            response.setHeader("Cache-Control", "no-cache");
            byte[] buffer = new byte[8024];
            if (file == null || !file.exists()) {
                logger.error("Log bundle file does not exists at '{}'", logFilePath);
            } else if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                logger.error("Log bundle file '{}' is not in '{}'", logFilePath, folder);
            } else {
                inputStream = new FileInputStream(file);
                outStream = response.getOutputStream();
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, length);
                }
                // The 200 status is set only after a successful copy; the other branches leave the
                // status as the container default.
                response.setStatus(200);
            }

            if (outStream != null) {
                outStream.flush();
            }
        } finally {
            // The streams are closed in finally so they are released even if reading or writing
            // throws mid-copy.
            if (inputStream != null) {
                inputStream.close();
            }
            if (outStream != null) {
                outStream.close();
            }
        }
    }

    /**
     * Streams the CSV file to the response as an Excel attachment
     * @param response
     * @param fileNameObj
     * @param filePath
     * @return the written file
     * @throws IOException
     */
    private File writeFileInResponceObj(HttpServletResponse response, String fileNameObj, String filePath)
            throws IOException {

        logger.debug("writeFileInResponceObj : Write file in response object ");
        // Content-length comes from the file size on disk before streaming, which is why the CSV
        // writer must already be closed when this runs.
        response.setHeader("Content-length", String.valueOf(new File(filePath).length()));
        response.setHeader("Content-type", "application/vnd.ms-excel");
        response.setHeader("Content-Disposition", "attachment; filename=\"" + fileNameObj + "\"");
        File file = new File(filePath);
        // A missing file makes FileInputStream throw FileNotFoundException here, after the headers
        // are set and before anything is streamed.
        BufferedInputStream input = new BufferedInputStream(new FileInputStream(file));
        BufferedOutputStream output = new BufferedOutputStream(response.getOutputStream());
        byte[] buffer = new byte[8192];
        int bytesRead = 0;
        // Copies in chunks of up to 8192 bytes until read returns -1, which ends the loop because
        // the test is for a positive count.
        while ((bytesRead = input.read(buffer)) > 0) {
            output.write(buffer, 0, bytesRead);
        }
        // Flushing the response commits it, so headers can no longer change after this line.
        response.flushBuffer();
        output.flush();
        
        // Close failures are only logged so that the caller still receives the file and can delete
        // it.
        if (output != null)
            try {
                output.close();
            } catch (IOException ignore) {
                TransitionGUIExceptionHandler.logTransitionException(ignore);
            }
        if (input != null)
            try {
                input.close();
            } catch (IOException ignore) {
                TransitionGUIExceptionHandler.logTransitionException(ignore);
            }
        return file;
    }

}
