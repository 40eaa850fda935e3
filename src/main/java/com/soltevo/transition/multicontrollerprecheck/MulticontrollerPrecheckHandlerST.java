/*
 * Runs a transition precheck across a list of storage controllers and produces one site-wide HTML
 * report plus a CSV of every filed message. handleRequest first checks that each host answers a
 * system-info call. processOriginHost then creates a session for each vfiler on each host, runs a
 * PrecheckJob and polls until it leaves QUEUED or RUNNING. It files each result as a Message in a
 * shared insertion-ordered map keyed by host and then volume, and streams new messages to a work
 * CSV. processMessages turns that map into three temporary HTML fragments and appends them after a
 * site summary in a work HTML file; renameOutputFiles then archives earlier outputs and gives the
 * work files their final names.
 */
package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.ontap.api.system.SystemGetInfoRequest;
import com.soltevo.ontap.api.system.SystemGetInfoResponse;
import com.soltevo.ontap.api.system.SystemGetVersionRequest;
import com.soltevo.ontap.api.system.SystemGetVersionResponse;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.ontap.api.vfiler.VfilerListInfoResponse;
import com.soltevo.transition.api.transition.AffectedObject;
import com.soltevo.transition.api.transition.Result;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.PrecheckJob;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.TransitionSessionForVfiler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no instance state: each handleRequest call builds its own maps, writers and files, so one
 * instance can serve repeated requests.
 */
public class MulticontrollerPrecheckHandlerST 
{   

	/**
	 * Suffix for files still being written; renameOutputFiles moves them to their final names only
	 * after the whole report is complete, so the previous report stays in place until then.
	 */
	private static final String WORKEXT = "_work";
	private final static String HTMLEXT = ".html";
	private final static String CSVEXT = ".csv";
	private static final Logger LOGGER = LoggerFactory.getLogger(MulticontrollerPrecheckHandlerST.class);
	/**
	 * Second name for the same logger; the class uses both names.
	 */
	private static final Logger logger = LOGGER;
	
	/**
	 * Relative to ETC_DIR; together with TMC_HTTP_SUBDIR it gives the output directory, e.g.
	 * <etc>/webapp/transition-gui/tmc/.
	 */
	private static final String HTTP_ROOTDIR = "/webapp/transition-gui";
	public static final String TMC_HTTP_SUBDIR = "/tmc/";
	public static final String TMC_DEFAULT_PREFIX = "tmc_precheck";
	
	
	public MulticontrollerPrecheckHandlerST()
	{

	}
	
	/**
	 * Returns the full path of the final HTML report, e.g. prefix "site1" gives
	 * <etc>/webapp/transition-gui/tmc/site1.html. Any exception is rethrown as
	 * TransitionOperationException, and its text names the step that currentOp held when the
	 * failure happened.
	 */
	public String handleRequest(List<String> hosts, String filePrefix) throws TransitionOperationException
	{
		// Updated before each stage so the catch block can report where processing stopped.
		String currentOp = "operation start";
		
		try
		{
			// A null or empty prefix falls back to tmc_precheck, so output always has a file stem.
			if (filePrefix == null || filePrefix.isEmpty()) filePrefix = TMC_DEFAULT_PREFIX;			
			File etcDir = TransitionEnvironmentProperties.ETC_DIR.get(TransitionOptionValueStore.getOptionValueStore());			
			String tmcDir = etcDir.getAbsolutePath() + HTTP_ROOTDIR + TMC_HTTP_SUBDIR;			
			currentOp = "Checking output file prefix: " + filePrefix;
			// Canonical paths resolve ".." and symlinks, so a prefix such as "../x" resolves
			// outside tmcBasePath and is rejected. Appending the separator also rejects a prefix
			// that resolves to the directory itself, such as ".", because the target then equals
			// the base.
			String tmcBasePath = new File(tmcDir).getCanonicalPath();
			String targetPath = new File(tmcDir + filePrefix).getCanonicalPath();
			if (!targetPath.startsWith(tmcBasePath + File.separator))
			{
				throw new IllegalArgumentException("Output file prefix must stay inside " + tmcBasePath);
			}
			// From here filePrefix is the full path stem (…/tmc/site1), and every output name
			// below is built by appending a suffix to it.
			filePrefix = tmcDir = tmcDir + filePrefix;
			File tmcDirhandle = new File(tmcDir);
			// Creates any missing directories on this path; the boolean result is not checked.
			tmcDirhandle.mkdirs();

			String csvWorkOutput = filePrefix + WORKEXT + CSVEXT;
			currentOp = "Opening detailed CSV output file: "+ csvWorkOutput;
			logger.info(currentOp);
			PrintWriter csvWorkOutfile = new PrintWriter(csvWorkOutput);
			// Header row of the work CSV; Message.toCSV appends one row for each newly filed
			// message.
			csvWorkOutfile.println("hostname,vfiler,volume,category,type,severity,code,message,description,corrective");

			// Keyed by host, then by volume; the LinkedHashMaps keep hosts in input order and
			// volumes in first-seen order, which is the order of the report. The "" volume key
			// holds messages that are not tied to a volume.
			Map<String, LinkedHashMap<String, ArrayList<Message>>> volumeMessages = new LinkedHashMap<String, LinkedHashMap<String, ArrayList<Message>>>();
			Map<String, ControllerInfo> controllerInfoMap = new LinkedHashMap<String, ControllerInfo>();

			// Check connections by creating an ops to each origin host.
			for (String host:hosts)
			{
				// Every host is contacted once before any precheck runs, so an unreachable host
				// fails the whole request before any session is created.
				currentOp = "Connecting to: " + host;
				OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(host, "vfiler0");
				ops.getZapiRunner().executeZapi(new SystemGetInfoRequest());
			}

			// Each iteration: is a different origin host.
			for (String host:hosts)
			{	
				currentOp = "Processing: " + host;
				LOGGER.info(currentOp);

				// Fills volumeMessages and the CSV as a side effect. If a host appears twice in
				// the list, its messages collect in the same entry and the later ControllerInfo
				// replaces the earlier one.
				ControllerInfo info = processOriginHost(host, volumeMessages, csvWorkOutfile);
				controllerInfoMap.put(host, info);				
			}

			// Closing flushes the CSV before renameOutputFiles moves it to its final name.
			csvWorkOutfile.close();

			currentOp = "Processing message maps";
			processMessages(volumeMessages, controllerInfoMap, filePrefix);

			currentOp = "Renaming output files";
			renameOutputFiles(filePrefix);

		}
		//Floor exception.
		catch (Exception e) 
		{
			LOGGER.error("Unhandled exception: ", e);
			throw new TransitionOperationException("Multicontroller Precheck Failed at: " + currentOp + ": ", e.getLocalizedMessage());
		}

		LOGGER.info("Done");
		return filePrefix + HTMLEXT;
	}

	/**
	 * Returns whether the HTML work file reached its final name; CSV rename failures are only
	 * logged. One timestamp serves both files, so an old site1.csv and site1.html become
	 * site1_yyyyMMdd_HHmmss.csv and .html with the same stamp.
	 */
	private boolean renameOutputFiles(String filePrefix) 
	{
		boolean ret = false;
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());

		// CSV file
		// Rename original CSV output file to have timestamp embedded
		{
			String csvOutput = filePrefix + CSVEXT;
			File csvFile = new File(csvOutput);
			if (csvFile.exists())
			{
				File renamedFile = new File(filePrefix + "_" + timeStamp + CSVEXT);
				if (!csvFile.renameTo(renamedFile))
				{
					logger.warn("Failed to rename {} to {}. Continuing...", csvFile.getPath(), renamedFile.getPath());
				}
			}

			// Now we have a free slot to set our new output                         
			File csvWorkFile = new File(filePrefix + WORKEXT + CSVEXT);
			csvFile = new File(csvOutput);
			// File.renameTo onto an existing target is platform-dependent, which is why the
			// archive step above first tries to free the final name.
			if (!csvWorkFile.renameTo(csvFile))
			{
				logger.warn("Failed to rename {} to {}. Continuing...", csvWorkFile.getPath(), csvFile.getPath());
			}			
		}
		
		// HTML file
		// Rename original HTML output file to have timestamp embedded
		{
			String htmlOutput = filePrefix + HTMLEXT;
			File htmlFile = new File(htmlOutput);
			if (htmlFile.exists())
			{
				File renamedFile = new File(filePrefix + "_" + timeStamp + HTMLEXT);
				if (!htmlFile.renameTo(renamedFile))
				{
					logger.warn("Failed to rename {} to {}. Continuing...", htmlFile.getPath(), renamedFile.getPath());
				}
			}

			// Now we have a free slot to set our new output                         
			htmlFile = new File(htmlOutput);
			File workFile = new File(filePrefix + WORKEXT + HTMLEXT);
			logger.info("Renaming {} to {}...", workFile.getPath(), htmlFile.getPath());
			// The return value reflects only this HTML move.
			ret = workFile.renameTo(htmlFile);               
			if (!ret)
			{
				logger.error("Failed to rename {} to {}.", workFile.getPath(), htmlFile.getPath());
			}
		}
		return ret;
	}

	/**
	 * The site totals must appear first but are known only after every host is counted, so the
	 * per-host sections go to temporary fragment files and are appended after the summary.
	 */
	private void processMessages(Map<String, LinkedHashMap<String, ArrayList<Message>>> volumeMessages, 
			Map<String, ControllerInfo> controllerInfoMap, String filePrefix) throws Exception
			{		
		String siteWorkOutput = filePrefix + WORKEXT + HTMLEXT;
		String originOutput = filePrefix + CSVEXT;

		logger.info("Post processing messages...");

		logger.info("Opening site output HTML file: " + siteWorkOutput);
		PrintWriter outWorkSite = new PrintWriter(siteWorkOutput);

		outWorkSite.println("<!DOCTYPE html><html>");
		outWorkSite.println("<head><title>Transition Counselor Site Summary</title></head>");
		outWorkSite.println("<body style=\"font-family:arial;font-size:12px;\">");
		Date now = new Date();
		outWorkSite.printf("Page created at: %s<br>", now);

		// Keeps only the file name so the link is relative, e.g. …/tmc/site1.csv becomes
		// site1.csv. That name exists only after renameOutputFiles moves the work CSV.
		String trimmedOutput = originOutput.substring(originOutput.lastIndexOf("/") + 1); // strip everything except file name
		outWorkSite.println("Complete list of precheck messages is stored in CSV file: <a href=\"" + trimmedOutput + "\">" + trimmedOutput + "</a><br>");
		outWorkSite.println("<hr>");            
		outWorkSite.println("<!-- $Change: 2146868 $, $Revision: #1 $ -->");	

		logger.info("Creating site summary...");

		// Accumulates volume and controller statistics across all hosts for the summary and
		// category sections.
		SiteStats siteStats = new SiteStats();

		String msgTempOutputName = filePrefix + "_messages.html";
		PrintWriter msgTempOutput = new PrintWriter(msgTempOutputName);

		String volTempOutputName = filePrefix +  "_volumes.html";
		PrintWriter volTempOutput = new PrintWriter(volTempOutputName);

		String controllerTempOutputName = filePrefix + "_controllers.html";
		PrintWriter controllerTempOutput = new PrintWriter(controllerTempOutputName);

		controllerTempOutput.println("<h3>7-Mode Controller Summary</h3>List of 7-Mode controllers processed, color coded by overall status. Number of volumes flagged under each precheck category."
				+ "<table border='1'><thead><tr><th width='220' rowspan='2'>Controller IP<br>System Name</th>"
				+ "<th colspan='4'>Number of Volumes</th>"
				+ "<th colspan='3'>Controller Info</th></tr>"
				+ "<tr><th width='60'>Total</th><th>Ready for Transition<br>(No Errors/Warnings)</th>"
				+ "<th>No Errors<br>(Warnings Only)</th>"
				+ "<th>With Errors</th>"				
				+ "<th>Model</th><th>Ontap Version</th><th>Ser.no.</th></tr></thead>");

		for (Map.Entry<String, LinkedHashMap<String, ArrayList<Message>>> hostIter : volumeMessages.entrySet()) 
		{		
			String host = hostIter.getKey();
			logger.info("Creating controller summary for: " + host);
			// The lookup succeeds because handleRequest stores each ControllerInfo under the same
			// host key that processOriginHost uses in volumeMessages.
			ControllerInfo controllerInfo = controllerInfoMap.get(host);

			Controller controllerStat = new Controller(host, controllerInfo);

			volTempOutput.printf("Number of detected transition-related issues per each volume"
					+"<table border=\"1\"><thead><tr><th width='300px'>Volume</th><th>Warnings</th><th>Errors</th></tr></thead>", host.hashCode(), host, controllerInfo.sysInfo.getSystemInfo().getSystemName());
			
			ArrayList<Volume> volStatList = new ArrayList<Volume>();

			msgTempOutput.println("<hr>");

			for (Map.Entry<String, ArrayList<Message>> volumeIter : hostIter.getValue().entrySet()) 
			{
				String volume = volumeIter.getKey();
				// The "" bucket holds host-level messages and is shown under this label.
				if (volume.equals(""))
				{
					volume = "[ControllerSpecificPrechecks]";
				}

				logger.debug("Creating volume summary for volume: " + volume);

				Volume volStat = new Volume(host, volume);

				List<Message> msgList = volumeIter.getValue();

				// Volumes with no messages skip the detail table but are still counted below. This
				// includes the "" bucket, which processOriginHost creates up front even when it
				// stays empty.
				if (msgList.size() > 0)
				{
					// The anchor id is the hex hashCode of host plus volume, so the same pair
					// always yields the same id.
					msgTempOutput.printf("<a id=\"%X\"></a><h3>Controller: %s (%s): %s</h3><table border=\"1\"><thead>"
							+ "<tr><th>vfiler</th><th>category</th><th>type</th><th>code</th><th>precheck</th><th>message</th></tr></thead>",
							(host + volume).hashCode(), host, controllerInfo.sysInfo.getSystemInfo().getSystemName(), volume);

					// Sorts in Message's natural order, which sets the row order in the detail
					// table.
					Collections.sort(msgList);

					for (Message m : msgList)
					{
						// Every message counts toward the volume statistics, but only those at or
						// after NOTIFICATION in the Severity enum's declaration order are printed
						// in detail.
						volStat.addMsg(m.severity, m.category);

						if (m.severity.compareTo(Message.Severity.NOTIFICATION) >= 0)
						{
							m.toHtml(msgTempOutput);
						}							
					}
					msgTempOutput.println("</table>");
				}
				volStatList.add(volStat);

				controllerStat.add(volStat);
				siteStats.addVolume(volStat);
			}

			// Sorts in Volume's natural order for the per-controller volume table.
			Collections.sort(volStatList);

			for (Volume v: volStatList)
			{
				v.toHtml(volTempOutput);
			}
			volTempOutput.println("</table><br>");

			controllerStat.toHtml(controllerTempOutput);
			siteStats.addController(controllerStat);				
		}
		// The controller table closes only after every host has added its row; the site-wide
		// category breakdown follows it.
		controllerTempOutput.println("</table><br>");

		siteStats.toHtmlCategory(controllerTempOutput);

		// Closing flushes the fragments before appendFile reads them back.
		volTempOutput.close();
		msgTempOutput.close();
		controllerTempOutput.close();

		siteStats.toHtmlSummary(outWorkSite);

		// Fragment order fixes the page layout: controller table, volume breakdown, then message
		// detail.
		appendFile(outWorkSite, controllerTempOutputName);  //controller summary
		appendFile(outWorkSite, volTempOutputName);  //volume breakdown
		appendFile(outWorkSite, msgTempOutputName);  //detail display

		outWorkSite.println("<!--- $Change: 2146868 $ $DateTime: 2013/08/26 04:35:23 $ -->");
		outWorkSite.println("<hr>End of Summary.</body></html>");            
		outWorkSite.close();

		try
		{
			// Get rid of the controller/volume/message temp files
			File f = new File(controllerTempOutputName); f.delete();    			
			// The temporary fragments are removed once their content has been copied into the site
			// file.
			f = new File(volTempOutputName); f.delete();    			
			f = new File(msgTempOutputName); f.delete();    			
		}
		catch (Exception e)
		{
			logger.warn("Failed removing temporary file(s). Exception: " + e.getLocalizedMessage());
		}

		logger.info("Done processing site. The results are stored in HTML file: " + siteWorkOutput);
			}

	/**
	 * Copies the file line by line without line terminators into the site writer.
	 */
	private void appendFile(PrintWriter outSite, String fileName) throws Exception
	{

		BufferedReader in = new BufferedReader(new FileReader(fileName));
		String line;

		while ((line = in.readLine()) != null) {
			outSite.append(line);
		}
		in.close();
	}

	/**
	 * Returns the host's system info and version for the controller summary. As a side effect it
	 * files messages into volumeMessages and writes new ones to csvOutfile.
	 */
	private ControllerInfo processOriginHost(String hostName, Map<String, LinkedHashMap<String, ArrayList<Message>>> volumeMessages, PrintWriter csvOutfile) throws Exception
	{		
		ControllerInfo ret = new ControllerInfo();

		OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(hostName, "vfiler0");		
		ret.sysInfo = ops.getZapiRunner().executeZapi(new SystemGetInfoRequest());
		ret.sysVer = ops.getZapiRunner().executeZapi(new SystemGetVersionRequest());

		LinkedHashMap<String, ArrayList<Message>> volumeMessageList = volumeMessages.get(hostName);
		// On first sight of a host, creates its volume map with an empty "" bucket, so later code
		// can always add host-level messages there.
		if (volumeMessageList == null)
		{
			volumeMessageList = new LinkedHashMap<String, ArrayList<Message>>();
			volumeMessages.put(hostName, volumeMessageList);

			ArrayList<Message> messageList = new ArrayList<Message>();
			volumeMessageList.put("", messageList);
		}

		// If listing vfilers fails, only vfiler0 is prechecked. For error code 13008 no message is
		// filed; any other code adds an OFFLINE Error message to the "" bucket.
		List<VfilerInfo> vFilerList = null;
		try
		{
			VfilerListInfoResponse vfilerReply = ops.getZapiRunner().executeZapi(new VfilerListInfoRequest());
			vFilerList = vfilerReply.getVfilers();
		}
		catch (ZapiExecutionException e)
		{
			vFilerList = new ArrayList<VfilerInfo>();
			VfilerInfo defaultVfiler = new VfilerInfo();
			defaultVfiler.setName("vfiler0");
			vFilerList.add(defaultVfiler);

			// Error code 13008 falls back to vfiler0 without reporting a message
			if (e.getErrorCode() != 13008)
			{
				logger.warn("Failed to get vfiler list. Continuing. " + e);

				ArrayList<Message> messageList = volumeMessageList.get("");
				// The message is built from a comma-joined field string, so commas in the
				// exception text are replaced with spaces to keep the fields aligned.
				Message msg = new Message(String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s", 
						hostName, "vfiler0", "", "OFFLINE", "Error", "", "", e.getMessage().replaceAll(",", " "), "TC: Gathering vfiler list"));
				if (!messageList.contains(msg))
				{
					messageList.add(msg);
				}			
			}
		}

		for (VfilerInfo vFiler : vFilerList)
		{
			String vfiler = vFiler.getName();
			// An empty vfiler name is treated as vfiler0.
			if (vfiler.isEmpty()) vfiler = "vfiler0";
			
			// Built from hex hashCodes of host and vfiler, e.g. tmc_session_<hexHost>_<hexVfiler>,
			// so the same pair gets the same session name on every run.
			String sessionName = "tmc_session_" + Integer.toHexString(hostName.hashCode()) + "_" + Integer.toHexString(vfiler.hashCode());
			TransitionSession newSession = null;

			logger.info("Creating session: " + sessionName + " for vfiler: " + vfiler);
			try
			{
				TransitionSessionForVfiler.createTransitionSession(sessionName, hostName, vfiler);
				newSession = TransitionSession.getTransitionSession(sessionName);
			}
			catch (Exception e)
			{
				logger.warn("Failed to create 7MTT precheck session. Continuing. " + e);

				ArrayList<Message> messageList = volumeMessageList.get("");
				Message msg = new Message(String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s", 
						hostName, vfiler, "", "OFFLINE", "Error", "", "", e.getMessage().replaceAll(",", " "), "TC: Creating precheck session"));
				if (!messageList.contains(msg))
				{
					messageList.add(msg);
				}			

				// Without a session there is nothing to precheck, so this vfiler is skipped after
				// its error is recorded.
				continue;
			}

			logger.info("Starting the precheck session: " + sessionName + " for vfiler: " + vfiler);
			boolean sevenMode = true;
			PrecheckJob precheckJob = new PrecheckJob(sessionName, sevenMode);

			try
			{
				// A failure here is recorded as a message, but the code still polls the job and
				// reads its results below.
				JobUtil.executeJob(precheckJob);
			}
			catch (Exception e)
			{
				LOGGER.error("Failed to executeJob: ", e);

				ArrayList<Message> messageList = volumeMessageList.get("");
				Message msg = new Message(String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s", 
						hostName, vfiler, "", "OFFLINE", "Error", "", "", e.getMessage().replaceAll(",", " "), "TC: Failed to execute job."));
				if (!messageList.contains(msg))
				{
					messageList.add(msg);
				}			
			}       

			// Polls every 500 ms while the job is QUEUED or RUNNING; any other status ends the
			// wait, and the loop has no timeout.
			while (precheckJob.getJobInfo().getJobStatus().equals(JobInfo.JobStatus.RUNNING)
					|| precheckJob.getJobInfo().getJobStatus().equals(JobInfo.JobStatus.QUEUED)) 
			{			
				Thread.sleep(500L);
				try 
				{
					//Print Job Information
					logger.debug("jobinfo status:" + precheckJob.getJobInfo().getJobStatus().toString());
				} catch (Exception e) 
				{
					LOGGER.error("Failed to getJobInfo(): ", e);
				}
			}

			List<ResultEntry> resultList = precheckJob.getJobResultList();

			logger.info("Processing results: " + resultList.size());

			for (ResultEntry resultEntry : resultList)
			{	
				logger.trace(resultEntry.toString());

				// Converted results always carry a non-null affected-object list, empty when there
				// are none.
				Result result = getResult(resultEntry);			
				List<AffectedObject> objects = result.getAffectedObjects();					

				// Results with no affected objects go to the "" bucket. The contains check relies
				// on Message.equals to drop duplicates, and a CSV row is written only for new
				// messages, so the CSV and the HTML list the same set.
				if (objects == null || objects.size() == 0)
				{
					String volume = "";
					Message msg = new Message(hostName, vfiler, volume, result);
					if (msg.isIncluded())
					{
						ArrayList<Message> messageList = volumeMessageList.get(volume);
						if (messageList == null)
						{								
							messageList = new ArrayList<Message>();
							volumeMessageList.put(volume, messageList);						
						}						

						if (!messageList.contains(msg))
						{
							messageList.add(msg);
							msg.toCSV(csvOutfile);
						}
					}
				}
				else
				{                                    
					// A result with several affected objects is filed once per object. Volume
					// objects get a bucket named after the volume, which is created even if the
					// message is later filtered out; that volume then appears in the report with
					// zero counts.
					for (AffectedObject object : objects)
					{
						logger.trace("affected obj: " + object.toString());

						if (object.getObjectType() == EObjectType.VOL.getObjectNameSingular())
						{										
							String volume = object.getObjectName();
							ArrayList<Message> messageList = volumeMessageList.get(volume);
							if (messageList == null)
							{			
								messageList = new ArrayList<Message>();
								volumeMessageList.put(volume, messageList);
							}								
							Message msg = new Message(hostName, vfiler, volume, result);
							if (msg.isIncluded())
							{
								if (!messageList.contains(msg))
								{
									messageList.add(msg);
									msg.toCSV(csvOutfile);
								}
							}
						}
						else
						{
							// Objects of any other type are treated as host-level and go to the ""
							// bucket.
							String volume = "";									
							ArrayList<Message> messageList = volumeMessageList.get(volume);
							if (messageList == null)
							{								
								messageList = new ArrayList<Message>();
								volumeMessageList.put(volume, messageList);
							}								
							Message msg = new Message(hostName, vfiler, volume, result);
							if (msg.isIncluded())
							{
								if (!messageList.contains(msg))
								{
									messageList.add(msg);
									msg.toCSV(csvOutfile);					
								}
							}
						}
					}
				}
			}    

			logger.info("Deleting session: " + sessionName);
			// The session is deleted only after all of its results have been read.
			newSession.deleteTransitionSession();

		}

		logger.info("Done processing origin controller: " + hostName);
		return ret;
	}

	/**
	 * Copies a ResultEntry into an API Result, mapping its type through getErrorTypeStr. Affected
	 * objects are converted one by one, and when the entry has none the list is left empty rather
	 * than null.
	 */
	public static Result getResult(ResultEntry resultEntry) {

		Result result = new Result();
		result.setCorrectiveAction(resultEntry.getResult().getCorrectiveAction());
		result.setDescription(resultEntry.getDescription());
		result.setMessage(resultEntry.getResult().getMessage());
		result.setMessageCode(resultEntry.getResult().getCode());
		result.setMessageType(getErrorTypeStr(resultEntry.getResult().getType()));

		List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
		if (resultEntry.getResult().getAffectedObjects() != null) 
		{
			for (com.soltevo.transition.common.util.AffectedObject affectedObject : resultEntry
					.getResult().getAffectedObjects()) 
			{
				AffectedObject ao = new AffectedObject();
				ao.setObjectName(affectedObject.getObjectName());
				ao.setObjectType(affectedObject.getObjectType()
						.getObjectNameSingular());

				affectedObjects.add(ao);
			}
		}
		result.setAffectedObjects(affectedObjects);

		result.setTimeStampMillis(resultEntry.getTimeStamp());
		result.setCurrentStep(resultEntry.getCurrentStep().toString());

		return result;
	}

	/**
	 * Gets the error type str.
	 * 
	 * @param errorType
	 *            the error type
	 * @return the error type str
	 */
	public static String getErrorTypeStr(final ResultEntry.Type errorType) {
		// OK results are reported with the INFO label ("Informational"); a type missing from the
		// map yields null.
		if (ResultEntry.Type.OK == errorType) {
			return (String) TRANSITION_ERROR_TYPE.getKey(ResultEntry.Type.INFO);
		}
		return (String) TRANSITION_ERROR_TYPE.getKey(errorType);
	}

	/**
	 * Bidirectional maps from display strings to enum values; getKey does the reverse lookup, from
	 * an enum value to its string.
	 */
	private static final BidiMap JOB_STATUS_MAP = new DualHashBidiMap();
	private static final BidiMap TRANSITION_ERROR_TYPE = new DualHashBidiMap();
	static {
		
		JOB_STATUS_MAP.put("init", JobInfo.JobStatus.INIT);
		JOB_STATUS_MAP.put("queued", JobInfo.JobStatus.QUEUED);
		JOB_STATUS_MAP.put("running", JobInfo.JobStatus.RUNNING);
		JOB_STATUS_MAP.put("completed", JobInfo.JobStatus.COMPLETED);
		JOB_STATUS_MAP.put("rejected", JobInfo.JobStatus.REJECTED);
		JOB_STATUS_MAP.put("aborted", JobInfo.JobStatus.ABORTED);
		
		TRANSITION_ERROR_TYPE.put("debug", ResultEntry.Type.DEBUG);
		// The labels shift severity: BLOCKING_ERROR shows as "Error", SERIOUS_WARNING as "Warning"
		// and WARNING as "Notification".
		TRANSITION_ERROR_TYPE.put("Error", ResultEntry.Type.BLOCKING_ERROR);
		TRANSITION_ERROR_TYPE.put("Informational", ResultEntry.Type.INFO);
		TRANSITION_ERROR_TYPE.put("Warning", ResultEntry.Type.SERIOUS_WARNING);
		TRANSITION_ERROR_TYPE.put("Notification", ResultEntry.Type.WARNING);
		TRANSITION_ERROR_TYPE.put("Ok", ResultEntry.Type.OK);
		TRANSITION_ERROR_TYPE.put("New-Step", ResultEntry.Type.NEW_STEP);
	}

}
