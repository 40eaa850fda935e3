package com.soltevo.transition.gui.service;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.gui.server.adapter.TransitionJobAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.shared.JobResultDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.util.CSVGenerator;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.dal.TransitionOperation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Job results download servlet initialization.
 * This servlet handles the download of precheck and job results.
 * 
 */
public class JobResultsDownloadServlet extends HttpServlet {

    private static final Logger logger = LoggerFactory
            .getLogger(JobResultsDownloadServlet.class);
    private transient TransitionZapiAdapter transitionZapiAdapter = new TransitionZapiAdapter();
    private transient TransitionJobAdapter jobAdapter = new TransitionJobAdapter();
    private transient CSVGenerator csvGenObj;

    private HashMap<String, TransitionOperation> mapObj = new HashMap<String, TransitionOperation>();

    private static final long serialVersionUID = 2387365385749718496L;
    
    /**
     * Date format to be used while creating timestamp. 
     */
    private static final String DATE_PATTERN = "yyyyMMddHHmmssSSS";

    protected void doPost(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {

        doGet(req, resp);
    }

    private VersionServiceImpl version = new VersionServiceImpl();
    
    /**
     * Generates time stamp as per the date format.
     * @return Formatted time stamp.
     */
    private String generateTimeStamp() {

        Date date = new java.util.Date();
        logger.debug("generateTimeStamp : Generates timestamp");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN);
        return simpleDateFormat.format(date);
    }
    /**
     * Checks if the last precheck job was a final precheck.
     * @param transitionSessionName Selected subproject name.
     * @return true if final precheck job ran, else false.
     * @throws TransitionGUIException
     */
    public boolean isFinalPreChecksRan(String transitionSessionName)
            throws TransitionGUIException {

        boolean finalChecksRan = false;
        try {
            logger.info("isFinalPreChecksRan : Checking if prechecks got executed");
            NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(
                    transitionSessionName, TransitionOperation.PRECHECK);
            if (preCheckJobSet.size() > 0) {

                JobInfo info = preCheckJobSet.first();
                if (info != null && info.getUniqueId() != null) {
                    String preCheckJobID = info.getUniqueId().toString();
                    logger.info("last precheck job id: '{}' ", preCheckJobID);
                    if (info.getPrecheckFlags() == JobInfo.PrecheckFlags.FULL_PRECHECK) {
                        logger.debug("last precheck job is Final precheck");
                        finalChecksRan = true;
                    }
                }
            }
        } catch (Exception e) {
            logger.error("Error while retriving last precheck status : {}",
                    e.getMessage());
            finalChecksRan = false;
        }
        return finalChecksRan;
    }
    /**
     * This function fetches the job id of selected subprject.
     * @param sessionName Subproject name.
     * @param operationType Transition operation type.
     * @return Returns the job id.
     */
    private String getJobID(String sessionName,TransitionOperation operationType) {
        String jobID=null;
        try{
    	logger.debug("getJobID : Fetch job id for subproject- '{} ",sessionName);
        NavigableSet<JobInfo> preCheckJobSet = JobUtil.getJobInfoSet(sessionName, operationType);
		if (preCheckJobSet.size() > 0) {
			JobInfo info = preCheckJobSet.first();
			if (info != null && info.getUniqueId() != null) {
			String preCheckJobID = info.getUniqueId().toString();
			jobID = preCheckJobID;
			}
		}
        }catch(Exception e){
    	TransitionGUIExceptionHandler.logTransitionException(e);
        }
		return jobID;
        }
    /**
     * This function is used to create file which has operation along with the subproject name.
     * @param sessionName Subproject name.
     * @param operation Transition operation.
     * @return Formatted CSV file name.
     */
    private String generateCSVFileName(String sessionName,String operation){
    	String  fileNameObj ;
    	fileNameObj=sessionName + "_"
				+ operation.trim() + "_" + generateTimeStamp()
				+ ".csv";
		logger.debug("generateCSVFileName : Csv file name is -'{} ",fileNameObj);
		return fileNameObj;
    }
    /**
     * The doGet method is the main method which is servers the download request.
     * @param request HTTP Servlet request.
     * @param response HTTP servlet response.
     * @throws ServletException
     * @throws IOException
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
    	if ((request.getServletPath().contains("/tmc"))) {
    	    String ulr = request.getRequestURI();
    	    String fileNameObj = ulr.split("/tmc/")[1];
    	    logger.info("doGet : Servlet generates the csv file");
    	    if (fileNameObj.contains("csv")) {
				String filePath = getServletContext().getRealPath("")
						+ File.separator + "tmc" + File.separator
						+ fileNameObj;
				writeFileInResponceObj(response, fileNameObj, filePath);
    	    }
    	}else if((request.getServletPath().contains("getLogFile"))){
    		 String logFilePath = request.getParameter("logFilePath");
    		 writeZipFileInResponceObj(response,logFilePath, TransitionEnvironmentProperties.getInstance().getAsupDir());
    	}else{
    	writeOperationResult(request, response);
    	}

    }
    /**
     * This method generates the CSV file of precheck/pause/start/resume/cutover/abort job.
     * It fetches the job results and writes them to a CSV file.
     * Deletes the file once downloaded.
     * @param request HTTP request object.
     * @param response HTTP response object.
     * @throws IOException
     * @throws FileNotFoundException
     */
    private void writeOperationResult(HttpServletRequest request,
    	    HttpServletResponse response) throws IOException, FileNotFoundException {
    	String fileNameObj = null;
    	String operation = request.getParameter("operation");
    	String sessionNameObj = request.getParameter("sessionName");
    	logger.debug("writeOperationResult : headerstr: '{} ",
    			sessionNameObj);
		operation = operation.replace(" ", "");
		String associatedSessionName = "";
		mapObj.put("7ModePrecheck", TransitionOperation.PRECHECK);
		mapObj.put("FinalPrecheck", TransitionOperation.PRECHECK);
		mapObj.put("precheckresults", TransitionOperation.PRECHECK);
		mapObj.put("Startjobresults", TransitionOperation.START);
		mapObj.put("Pausejobresults", TransitionOperation.PAUSE);
		mapObj.put("ResumeJobresults", TransitionOperation.RESUME);
		mapObj.put("Cutoverjobresults", TransitionOperation.COMPLETE);
		mapObj.put("Abortjobresults", TransitionOperation.ABORT);

		if("Abortjobresults".equals(operation) && sessionNameObj.contains(":")){
			String names[] = sessionNameObj.split(":");
			if(null != names){
				sessionNameObj = names[1];
				fileNameObj = generateCSVFileName(names[0], operation);
				if(names.length > 2){
				associatedSessionName = names[2];	
				}
			}
		}else{
			fileNameObj = generateCSVFileName(sessionNameObj, operation);
		}
		String filePath = getServletContext().getRealPath("") + File.separator+fileNameObj;
		List<String[]> resultList = new ArrayList<String[]>();
		logger.info("Save precheck results to file: '{}' ",  fileNameObj);
		String jobIDObj = getJobID(sessionNameObj,mapObj.get(operation));
		logger.info("CSV for Job ID: '{}' ",  jobIDObj);
		logger.info("CSV for Subproject: '{}' ",  sessionNameObj);

		// Create Object of CSV to write Data to new csv file
		BufferedWriter writer = new BufferedWriter(new FileWriter(filePath));
		CSVGenerator csvGenObj = new CSVGenerator(writer);
		if ("7ModePrecheck".equals(operation) || "FinalPrecheck".equals(operation)) {
			// Precheck flows
			try {
				transitionZapiAdapter.clearPrecheckResults();
				// Get the Precheck results
				List<PreCheckInfo> preCheckresults = transitionZapiAdapter
						.getPreCheckSummaryInfo(jobIDObj);
				csvGenObj.writeHeaders(new String[] { "Area", "Errors",
						"Warnings", "Informational" });
				for (PreCheckInfo info : preCheckresults) {
					resultList.add(new String[] { info.getPrechecktype(),
							info.getErrors().toString(),
							info.getWarnings().toString(),
							info.getInformational().toString() });
				}
				csvGenObj.writeAll(resultList);
				resultList.clear();
				csvGenObj
						.writeHeaders(new String[] { "ID", "Type", "Message",
								"Recommended Action", "Affected Objects" });
				// get precheck detail for selected subproject
				List<PreCheckDetailedInfo> preCheckDetailresults = transitionZapiAdapter
						.getPreCheckDetailInfo(jobIDObj);

				for (PreCheckDetailedInfo detailInfo : preCheckDetailresults) {
					StringBuilder affectedObj = new StringBuilder();
					if (detailInfo.getAffectedObjects().size() > 0) {
						for (String element : detailInfo.getAffectedObjects()) {
							affectedObj.append(element + " , ");
						}
					}
					resultList.add(new String[] { detailInfo.getId(),
							detailInfo.getType(),
							detailInfo.getMessage(),
							detailInfo.getRecommendedAction(),
							affectedObj.toString() });
				}
				csvGenObj.writeAll(resultList);
				resultList.clear();
			} catch (Exception e) {
				TransitionGUIExceptionHandler.logTransitionException(e);
			}

		}
		if ("Abortjobresults".equals(operation)) {
			Map<Object, Object> dashPreCheckDetailresults = jobAdapter
					.getTransitionSessionJobResult(jobIDObj);
			List<JobResultDetailedInfo> results = (List<JobResultDetailedInfo>) dashPreCheckDetailresults
					.get("JobResultDetailInfo");
			TransitionAdapterUtil.prefixMessageWithSubprojectName(results,
					sessionNameObj);
			if (StringUtils.isNotBlank(associatedSessionName)) {
				String assocJobIDObj = getJobID(associatedSessionName,
						mapObj.get(operation));
				if(StringUtils.isNotBlank(assocJobIDObj)){
				Map<Object, Object> assocDashPreCheckDetailresults = jobAdapter
						.getTransitionSessionJobResult(assocJobIDObj);
				List<JobResultDetailedInfo> assocResults = (List<JobResultDetailedInfo>) assocDashPreCheckDetailresults
						.get("JobResultDetailInfo");
				
				TransitionAdapterUtil.prefixMessageWithSubprojectName(
						assocResults, associatedSessionName);
				results.addAll(assocResults);
				}
			}
			resultList.clear();
			csvGenObj.writeHeaders(new String[] { "ID", "Type", "Message",
					"Recommended Action", "Affected Objects" });
			for (JobResultDetailedInfo detailInfo : results) {
				StringBuilder affectedObj = new StringBuilder();
				if (detailInfo.getAffectedObjects().size() > 0) {
					for (String element : detailInfo.getAffectedObjects()) {
						affectedObj.append(element + " , ");
					}
				}
				resultList.add(new String[] { detailInfo.getId(),
						detailInfo.getType(), detailInfo.getMessage(),
						detailInfo.getRecommendedAction(),
						affectedObj.toString() });
			}
			csvGenObj.writeAll(resultList);
		}
		if ("precheckresults".equals(operation) || "Startjobresults".equals(operation)
				|| "Pausejobresults".equals(operation)
				|| "ResumeJobresults".equals(operation) || "Cutoverjobresults".equals(operation)) {

			Map<Object, Object> dashPreCheckDetailresults = jobAdapter
					.getTransitionSessionJobResult(jobIDObj);
			List<JobResultDetailedInfo> results = (List<JobResultDetailedInfo>) dashPreCheckDetailresults
					.get("JobResultDetailInfo");
			resultList.clear();
			csvGenObj.writeHeaders(new String[] { "ID", "Type", "Message",
					"Recommended Action", "Affected Objects" });
			for (JobResultDetailedInfo detailInfo : results) {
				StringBuilder affectedObj = new StringBuilder();
				if (detailInfo.getAffectedObjects().size() > 0) {
					for (String element : detailInfo.getAffectedObjects()) {
						affectedObj.append(element + " , ");
					}
				}
				resultList.add(new String[] { detailInfo.getId(),
						detailInfo.getType(), detailInfo.getMessage(),
						detailInfo.getRecommendedAction(),
						affectedObj.toString() });
			}
			csvGenObj.writeAll(resultList);
		}
		writer.close();
		File file = writeFileInResponceObj(response, fileNameObj, filePath);
		//deletes file once downloaded.
		if (file.exists()) {
		    boolean status = file.delete();
		    if(status){
		    logger.info("Deleted the file");
		    }
		}

	}
    /**
     * Writes server bundle log file into HTTP servlet response object.
     * @param response Response object.
     * @param logFilePath Complete server log zip file path.
     * @param folder The folder the file must lie in.
     * @throws IOException
     */
    private void writeZipFileInResponceObj(HttpServletResponse response,
    		String logFilePath, File folder) throws IOException {
    	FileInputStream inputStream = null;
    	ServletOutputStream outStream = null;
    	String logBundleName = null;
    	logger.debug("writeZipFileInResponceObj : Write zip file in response object");
    	try {
    	File file = new File(logFilePath);
    	if (logFilePath != null) {
    	    // get the name of the zip file from the file on the server
    	    logBundleName = file.getName();
    	} else {
    	    // get the name of the zip file from the 7MTT version
    		logBundleName = "7MTT" + version.getVersion().getVersion() + "-"
    			+ TransitionAdapterUtil.generateTimeStamp() + ".zip";

    	}
    	logger.debug("Log bundle file name: '{} ", logBundleName);
		// Response headers
		response.setContentType("application/octet-stream");
		response.setHeader("Content-Disposition", "attachment; filename=\""
				+ logBundleName + "\"");
		response.setHeader("Cache-Control", "no-cache");

		byte[] buffer = new byte[8024];
		if (!file.exists()) {
		    logger.error("Log bundle file does not exists at '{}'", logFilePath);
		} else if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
		    logger.error("Log bundle file '{}' is not in '{}'", logFilePath, folder);
		} else {
		    // stream the file to the browser as an attachment
		    // reads binary file data from the file on the server into the stream
		    inputStream = new java.io.FileInputStream(file);

		    // writes binary data from the buffer array into the output stream (of the browser).
		    int length;
		    outStream = response.getOutputStream();
		    while ((length = inputStream.read(buffer)) != -1) {
		    	outStream.write(buffer, 0, length);
		    }

		    //set the status code of the response to be 200
		    response.setStatus(HttpServletResponse.SC_OK);
		}
		if (outStream != null) {
		    outStream.flush();
		}
	} finally {
		if (inputStream != null) {
		    inputStream.close();
		}
		
		if (outStream != null) {
		    outStream.close();
		}
	}
    }
    /**
     * Writes the CSV file into the response object.
     * @param response HTTP response Object.
     * @param fileNameObj CSV file name. 
     * @param filePath Complete CSV file path.
     * @return CSV File Object.
     * @throws FileNotFoundException
     * @throws IOException
     */
    private File writeFileInResponceObj(HttpServletResponse response,
	    String fileNameObj, String filePath) throws FileNotFoundException,
	    IOException {
    	logger.debug("writeFileInResponceObj : Write file in response object ");
		response.setHeader("Content-length",
				String.valueOf(new File(filePath).length()));
		response.setHeader("Content-type", "application/vnd.ms-excel");
		response.setHeader("Content-Disposition", "attachment; filename=\""
				+ fileNameObj + "\"");
		File file = new File(filePath);
		BufferedInputStream input = new BufferedInputStream(
				new FileInputStream(file));
		BufferedOutputStream output = new BufferedOutputStream(
				response.getOutputStream());
		byte[] buffer = new byte[8192];
		int length = 0;
		while ((length = input.read(buffer)) > 0) {
		    output.write(buffer, 0, length);
		}
		response.flushBuffer();
		output.flush();

		if (output != null) {
		    try {
		    	output.close();
		    } catch (IOException ignore) {
		        TransitionGUIExceptionHandler.logTransitionException(ignore);
		    }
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
