/*
 * Runs 7-Mode transition prechecks against several controllers in parallel and turns their results
 * into a CSV and a single HTML site report. handleRequest checks the output prefix and probes each
 * host with a system-info call. It refuses to run if an existing session for a requested host has
 * a RUNNING job, then starts one thread per host, each on a fresh handler instance. Each thread
 * walks its host's vfilers, creating a temporary session and precheck job per vfiler, and files
 * every result as a Message in a shared host → volume → messages map, also writing it to a shared
 * work CSV. After all threads are joined, processMessages builds the HTML, and renameOutputFiles
 * moves earlier outputs aside with a timestamp and promotes the work files.
 */
package com.soltevo.transition.multicontrollerprecheck;

import com.soltevo.ontap.api.system.SystemGetInfoRequest;
import com.soltevo.ontap.api.system.SystemGetInfoResponse;
import com.soltevo.ontap.api.system.SystemGetVersionRequest;
import com.soltevo.ontap.api.system.SystemGetVersionResponse;
import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.ontap.api.vfiler.VfilerListInfoRequest;
import com.soltevo.ontap.api.vfiler.VfilerListInfoResponse;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.api.transition.AffectedObject;
import com.soltevo.transition.api.transition.Result;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.exception.HostTimeoutException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.PrecheckJob;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.TransitionSessionForVfiler;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One class in two roles: the instance that calls handleRequest drives the whole run, while
 * instances created inside handleRequest get per-host arguments through setArgs and run as
 * threads.
 */
public class MulticontrollerPrecheckHandler implements Runnable {

    /**
     * Sleep between polls of a precheck job's status. The wait loop adds this to a counter that
     * logs progress every 300000 ms, that is every 150 polls.
     */
    private static final int JOB_POLL_MS = 2000;
    /**
     * Marks files still being written. For example, prefix ".../tmc/tmc_precheck" gives
     * "tmc_precheck_work.csv" until renameOutputFiles renames it to "tmc_precheck.csv".
     */
    private static final String WORKEXT = "_work";
    private static final String HTMLEXT = ".html";
    private static final String CSVEXT = ".csv";
    private static final Logger LOGGER = LoggerFactory.getLogger(MulticontrollerPrecheckHandler.class);
    /**
     * Alias of LOGGER; the two names are used interchangeably throughout.
     */
    private static final Logger logger = LOGGER;

    /**
     * Label shown for controller-level messages, which are stored under the empty volume key.
     * processMessages substitutes it for "" and later looks it up to move those counts into a
     * separate table.
     */
    public static final String CONTROLLER_SPECIFIC_PRECHECKS = "(ControllerSpecificPrechecks)";

    /**
     * Path under the ETC_DIR option; handleRequest appends TMC_HTTP_SUBDIR and the file prefix to
     * it to build the stem of every output path.
     */
    private static final String HTTP_ROOTDIR = "/webapp/transition-gui";
    public static final String TMC_HTTP_SUBDIR = "/tmc/";
    /**
     * Used when handleRequest receives a null or empty prefix.
     */
    public static final String TMC_DEFAULT_PREFIX = "tmc_precheck";

    /**
     * Emitted into the head of the site HTML. The linked tc.css is relative, so it resolves
     * against the report's own directory.
     */
    public static final String TC_CSS = "<style>\n"
        + "body {font-family:arial;font-size:12px;}\n"
        + "table {border-collapse:collapse;}\n"
        + "table, th, td {border: 1px solid black;}\n"
        + "thead {background-color:#2668B3;color:white;}\n"
        + "</style>\n"
        + "<link rel=\"stylesheet\" type=\"text/css\" href=\"tc.css\">";

    /**
     * This field and the next three are set only through setArgs on per-host thread instances and
     * read in run. On the driving instance they stay null.
     */
    private String host;
    /**
     * Shared by all host threads: host name → (volume name → messages), with "" as the key for
     * controller-level messages.
     */
    private Map<String, LinkedHashMap<String, ArrayList<Message>>> volumeMessages;
    /**
     * One writer shared by every host thread. Each Message is written to it when first added to a
     * list.
     */
    private PrintWriter csvWorkOutfile;
    /**
     * Filled by the thread (sysInfo, sysVer). The same object is kept in handleRequest's
     * controllerInfoMap, so it can be read after the join.
     */
    private ControllerInfo info;
    /**
     * Set by handleRequest and read by processMessages on the same instance to compute the elapsed
     * seconds printed in the footer.
     */
    private Date startTime;

    /**
     * Bidirectional, so a status can be looked up by its string or by its enum value.
     */
    private static final BidiMap JOB_STATUS_MAP = new DualHashBidiMap();

    static {
        JOB_STATUS_MAP.put("init", JobInfo.JobStatus.INIT);
        JOB_STATUS_MAP.put("queued", JobInfo.JobStatus.QUEUED);
        JOB_STATUS_MAP.put("running", JobInfo.JobStatus.RUNNING);
        JOB_STATUS_MAP.put("completed", JobInfo.JobStatus.COMPLETED);
        JOB_STATUS_MAP.put("rejected", JobInfo.JobStatus.REJECTED);
        JOB_STATUS_MAP.put("aborted", JobInfo.JobStatus.ABORTED);
    }

    /**
     * Maps report labels to ResultEntry types. getErrorTypeStr uses the reverse direction (type →
     * label), which works because every type appears once.
     */
    private static final BidiMap TRANSITION_ERROR_TYPE = new DualHashBidiMap();

    static {
        TRANSITION_ERROR_TYPE.put("debug", ResultEntry.Type.DEBUG);
        TRANSITION_ERROR_TYPE.put("Error", ResultEntry.Type.BLOCKING_ERROR);
        TRANSITION_ERROR_TYPE.put("Informational", ResultEntry.Type.INFO);
        TRANSITION_ERROR_TYPE.put("Warning", ResultEntry.Type.SERIOUS_WARNING);
        TRANSITION_ERROR_TYPE.put("Notification", ResultEntry.Type.WARNING);
        TRANSITION_ERROR_TYPE.put("Ok", ResultEntry.Type.OK);
        TRANSITION_ERROR_TYPE.put("New-Step", ResultEntry.Type.NEW_STEP);
    }

    /**
     * Must be called before the thread starts, since run passes these fields straight to
     * processOriginHost.
     */
    private void setArgs(String hostIN,
        Map<String,
            LinkedHashMap<String, ArrayList<Message>>
        > volumeMessagesIN,
        PrintWriter csvWorkOutfileIN,
        ControllerInfo infoIN) {
        this.host = hostIN;
        this.volumeMessages = volumeMessagesIN;
        this.csvWorkOutfile = csvWorkOutfileIN;
        this.info = infoIN;
    }

    /**
     * Returns the output stem plus ".html", the path of the final report. Any exception is logged
     * and rethrown as TransitionOperationException naming currentOp, the last step reached.
     */
    public String handleRequest(List<String> hosts, String filePrefix) throws TransitionOperationException {
        // Updated before each step so the failure message says where the run stopped.
        String currentOp = "operation start";
        this.startTime = new Date();
        try {
            if (filePrefix == null || filePrefix.isEmpty()) {
                filePrefix = TMC_DEFAULT_PREFIX;
            }
            // The regex matches a single backslash, so a prefix written as site\east becomes
            // site_east before any path is built.
            filePrefix = filePrefix.replaceAll("\\\\", "_");

            logger.info(currentOp + ":" + hosts.toString() + "," + filePrefix + "," + "$Change: 2208971 $ $Revision: #6 $");

            File etcDir = (File) TransitionEnvironmentProperties.ETC_DIR.get(TransitionOptionValueStore.getOptionValueStore());
            String tmcDir =
                etcDir.getAbsolutePath() + HTTP_ROOTDIR + TMC_HTTP_SUBDIR;
            // Canonical paths resolve "..", so a prefix like "../x" lands outside tmcBasePath and
            // is rejected below. Appending the separator also rejects a sibling such as
            // "../tmc_other/x", and a prefix "." that resolves to the base itself.
            String tmcBasePath = new File(tmcDir).getCanonicalPath();
            String prefixPath = new File(tmcDir + filePrefix).getCanonicalPath();
            if (!prefixPath.startsWith(tmcBasePath + File.separator)) {
                throw new TransitionOperationException(
                    "Invalid file prefix: " + filePrefix);
            }
            // From here on, filePrefix is the full path stem rather than the bare name; every
            // output file name is built by appending suffixes to it.
            filePrefix = tmcDir = tmcDir + filePrefix;
            File tmcDirhandle = new File(tmcDir);
            // Creating the stem as a directory also creates all its parents. So a prefix such as
            // "east/run1" has ".../tmc/east/" ready for "run1_work.csv".
            tmcDirhandle.mkdirs();

            // Concurrent because each host thread inserts its own entry at the same time. The
            // inner LinkedHashMap for a host is touched only by that host's thread until all
            // threads are joined.
            Map<String, LinkedHashMap<String, ArrayList<Message>>> volumeMessages =
                new ConcurrentHashMap<String, LinkedHashMap<String, ArrayList<Message>>>();
            // Used only to look up ControllerInfo by host. Report order follows volumeMessages'
            // iteration order, not this map's insertion order.
            Map<String, ControllerInfo> controllerInfoMap =
                new LinkedHashMap<String, ControllerInfo>();

            // Each host gets a system-info call before any file or session is created. An
            // unreachable host aborts the whole run, with "Connecting to: host" as the failing
            // step.
            for (String host : hosts) {
                currentOp = "Connecting to: " + host;
                OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(host, "vfiler0");
                ops.getZapiRunner().executeZapi(new SystemGetInfoRequest());
            }

            currentOp = "Checking for existing sessions";
            // If any existing session on a requested host has a RUNNING job, the run is refused.
            // Jobs that are only QUEUED or in any other state do not block.
            String[] currentSessions = TransitionSession.getTransitionSessionNamesList();
            if (currentSessions != null) {
                for (String sessionName : currentSessions) {
                    TransitionSession session = TransitionSession.getTransitionSession(sessionName);
                    String hostname = session.getHostName7Mode();
                    // Uses String.equals, so a host must be given exactly as the session stores
                    // it. An IP and a DNS name for the same controller do not match.
                    if (hosts.contains(hostname)) {
                        NavigableSet<JobInfo> jobs = JobUtil.getJobInfoSet(sessionName);
                        if (jobs != null) {
                            for (JobInfo job : jobs) {
                                if (job.getJobStatus() == JobInfo.JobStatus.RUNNING) {
                                    throw new TransitionOperationException(
                                        "Unable to create precheck session. Transition session ["
                                        + sessionName
                                        + "] already existing and containing RUNNING jobs for host: "
                                        + hostname);
                                }
                            }
                        }
                    }
                }
            }

            String csvWorkOutput = filePrefix + WORKEXT + CSVEXT;
            currentOp = "Opening detailed CSV output file: " + csvWorkOutput;
            logger.debug(currentOp);
            // PrintWriter(String) truncates any earlier work CSV. The header is written once
            // before any thread starts, so all thread output follows it.
            PrintWriter csvWorkOutfile = new PrintWriter(csvWorkOutput);
            csvWorkOutfile.println("hostname,vfiler,volume,category,type,severity,code,message,description,corrective");

            Map<String,Thread> hostThreadMap = new HashMap<String,Thread>();
            for (String host : hosts) {
                currentOp = "Processing: " + host;
                LOGGER.info(currentOp);
                ControllerInfo info = new ControllerInfo();
                // A fresh instance per host keeps host and ControllerInfo in its own fields;
                // threads share only volumeMessages and the CSV writer.
                MulticontrollerPrecheckHandler threadMt = new MulticontrollerPrecheckHandler();
                threadMt.setArgs(host, volumeMessages, csvWorkOutfile, info);
                Thread t = new Thread(threadMt, "tmc_thread_" + host);
                hostThreadMap.put(host, t);
                controllerInfoMap.put(host, info);
                currentOp = "Starting thread: " + t.getName();
                LOGGER.info(currentOp);
                t.start();
            }
            // Joins in request order. The timed join loop ends only when the thread has finished,
            // so every host is done before the CSV is closed. Exceptions inside a thread are
            // caught in run and never reach here.
            for (String host : hosts) {
                Thread t = hostThreadMap.get(host);
                while (t.isAlive()) {
                    t.join(1000);
                }
                LOGGER.info("Done with thread: " + t.getName());
            }

            // Closed only after every thread has ended, since threads write to it until then.
            csvWorkOutfile.close();

            currentOp = "Processing message maps";
            // Writes "<stem>_work.html" and reads startTime from this instance.
            processMessages(volumeMessages, controllerInfoMap, filePrefix);

            currentOp = "Renaming output files";
            renameOutputFiles(filePrefix);
        }
        catch (Exception e) {
            LOGGER.error("Unhandled exception: ", e);
            throw new TransitionOperationException("Multicontroller Precheck Failed at: "
                + currentOp
                + ": " + e.getLocalizedMessage());
        }

        LOGGER.info("Done");
        return filePrefix + HTMLEXT;
    }

    /**
     * First moves any output from an earlier run aside with a "_yyyyMMdd_HHmmss" suffix, then
     * promotes the work files. For example, stem ".../tmc/p" turns an old "p.csv" into
     * "p_YYYYMMDD_140509.csv" before "p_work.csv" becomes "p.csv". CSV failures only log warnings;
     * the return value reflects only the HTML rename.
     */
    private boolean renameOutputFiles(String filePrefix) {
        boolean ret = false;

        // One timestamp serves both CSV and HTML, so an archived pair shares the same suffix.
        String timeStamp =
            new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());

        String csvOutput = filePrefix + CSVEXT;
        File csvFile = new File(csvOutput);
        if (csvFile.exists()) {
            File renamedFile = new File(filePrefix + "_" + timeStamp + CSVEXT);
            if (!csvFile.renameTo(renamedFile)) {
                logger.warn("Failed to rename {} to {}. Continuing...", csvFile.getPath(), renamedFile.getPath());
            }
        }

        // Rename work-in-progress CSV to CSV
        File csvWorkFile = new File(filePrefix + WORKEXT + CSVEXT);
        csvFile = new File(csvOutput);
        // File.renameTo reports failure by returning false rather than throwing. On some platforms
        // it fails when the target exists, which is why the old file is moved aside first.
        if (!csvWorkFile.renameTo(csvFile)) {
            logger.warn("Failed to rename {} to {}. Continuing...", csvWorkFile.getPath(), csvFile.getPath());
        }

        String htmlOutput = filePrefix + HTMLEXT;
        File htmlFile = new File(htmlOutput);
        if (htmlFile.exists()) {
            File renamedFile = new File(filePrefix + "_" + timeStamp + HTMLEXT);
            if (!htmlFile.renameTo(renamedFile)) {
                logger.warn("Failed to rename {} to {}. Continuing...", htmlFile.getPath(), renamedFile.getPath());
            }
        }

        // Rename work-in-progress .HTML to HTML
        htmlFile = new File(htmlOutput);
        File workFile = new File(filePrefix + WORKEXT + HTMLEXT);
        logger.info("Renaming {} to {}...", workFile.getPath(), htmlFile.getPath());
        // Only this rename decides the return value.
        ret = workFile.renameTo(htmlFile);
        if (!ret) {
            logger.error("Failed to rename {} to {}.", workFile.getPath(), htmlFile.getPath());
        }

        return ret;
    }

    /**
     * Writes "<stem>_work.html": a header, the SiteStats summary, then the controller, volume and
     * message tables. Each table is first written to its own temporary file, so one pass over the
     * messages fills all three. They are then stitched into the page in that order, and the
     * temporary files are deleted.
     */
    private void processMessages(Map<String, LinkedHashMap<String, ArrayList<Message>>> volumeMessages,
        Map<String, ControllerInfo> controllerInfoMap,
        String filePrefix) throws Exception {
        String siteWorkOutput = filePrefix + WORKEXT + HTMLEXT;
        String originOutput = filePrefix + CSVEXT;

        logger.info("Post processing messages...");
        logger.info("Opening site output HTML file: " + siteWorkOutput);
        PrintWriter outWorkSite = new PrintWriter(siteWorkOutput);

        outWorkSite.println("<!DOCTYPE html><html>");
        outWorkSite.println(
            "<head>" +
                "<title>Multicontroller Precheck Site Summary</title>");
        outWorkSite.println(TC_CSS);
        outWorkSite.println("</head>");
        Date now = new Date();
        outWorkSite.printf("Page created at: %s<br>", now);
        // Keeps only the part after the last "/", so ".../tmc/p.csv" becomes a relative link
        // "p.csv". The link names the final CSV, which exists once renameOutputFiles has run.
        String trimmedOutput = originOutput.substring(originOutput.lastIndexOf("/") + 1);
        outWorkSite.println(
            "Complete list of precheck messages is stored in CSV file: " +
                "<a href=\"" + trimmedOutput + "\">" + trimmedOutput + "</a><br>");
        outWorkSite.println("<hr>");
        outWorkSite.println("<!-- $Change: 2208971 $, $Revision: #6 $ $DateTime: 2013/10/24 05:42:11 $ -->");


        // Build tables
        logger.info("Creating site summary...");
        SiteStats siteStats = new SiteStats();
        String msgTempOutputName = filePrefix + "_messages" + HTMLEXT;
        PrintWriter msgTempOutput = new PrintWriter(msgTempOutputName);
        String volTempOutputName = filePrefix + "_volumes" + HTMLEXT;
        PrintWriter volTempOutput = new PrintWriter(volTempOutputName);
        String controllerTempOutputName = filePrefix + "_controllers" + HTMLEXT;
        PrintWriter controllerTempOutput = new PrintWriter(controllerTempOutputName);

        // Two header rows: a one-cell label spanning both rows, then groups of four and three
        // columns, giving eight columns. Each row that Controller.toHtml writes is read against
        // this layout.
        controllerTempOutput.println("<h3>7-Mode Controller Summary</h3>" +
            "List of 7-Mode controllers processed, color coded by overall status." +
            " Number of volumes flagged under each precheck category." +
            "<table border='1'>" +
            "<thead>" +
            "<tr><th width='220' rowspan='2'>Controller IP<br>System Name</th>" +
            "<th colspan='4'>Number of Volumes</th>" +
            "<th colspan='3'>Controller Info</th>" +
            "</tr>" +
            "<tr>" +
            "<th width='60'>Total</th>" +
            "<th>Ready for Transition<br>(No Errors/Warnings)</th>" +
            "<th>No Errors<br>(Warnings Only)</th>" +
            "<th>With Errors</th>" +
            "<th>Model</th>" +
            "<th>Ontap Version</th>" +
            "<th>Ser.no.</th>" +
            "</tr>" +
            "</thead>");

        // Iterate through controllers processed
        for (Map.Entry<String, LinkedHashMap<String, ArrayList<Message>>> hostIter : volumeMessages.entrySet()) {
            String host = hostIter.getKey();
            logger.info("Creating controller summary for: " + host);
            ControllerInfo controllerInfo = controllerInfoMap.get(host);
            // sysInfo stays null when the thread's system-info call failed; the system name is
            // then shown as empty.
            String systemName = (controllerInfo.sysInfo != null) ? controllerInfo.sysInfo.getSystemInfo().getSystemName() : "";
            Controller controllerStat = new Controller(host, controllerInfo);
            ArrayList<Volume> volStatList = new ArrayList<Volume>();
            msgTempOutput.println("<hr>");

            // Iterate through volumes (and controller specific issues per controller processed where volume == "")
            for (Map.Entry<String, ArrayList<Message>> volumeIter : hostIter.getValue().entrySet()) {
                String volume = volumeIter.getKey();
                // The "" key is the controller-level bucket created in processOriginHost.
                if (volume.equals("")) {
                    volume = CONTROLLER_SPECIFIC_PRECHECKS;
                }

                logger.debug("Creating volume summary for volume: " + volume);
                Volume volStat = new Volume(host, volume);
                List<Message> msgList = volumeIter.getValue();
                // A volume with no messages gets no message table, but it still counts in the
                // volume, controller and site stats below.
                if (msgList.size() > 0) {

                    String volumeTitle = volume;
                    if (volumeTitle.equals(CONTROLLER_SPECIFIC_PRECHECKS)) {
                        volumeTitle = "List of detected transition-related issues at the Controller level";
                    }

                    // The anchor id is the uppercase hex of the hash of host plus volume name; a
                    // negative hash prints as two's complement, so -1 gives FFFFFFFF.
                    msgTempOutput.printf("<a id=\"%X\"></a>" +
                        "<h3>Controller: %s (%s): %s</h3>" +
                        "<table border=\"1\">" +
                        "<thead>" +
                        "<tr><th>vfiler</th><th>category</th><th>type</th><th>code</th><th>precheck</th><th>message</th></tr>" +
                        "</thead>",
                        (host + volume).hashCode(),
                        host, systemName,
                        volumeTitle);

                    // Iterate through sorted messages
                    Collections.sort(msgList);
                    for (Message m : msgList) {
                        // Every message counts toward the stats, but only those at NOTIFICATION
                        // severity or above in the Severity order are listed in the table.
                        volStat.addMsg(m.severity, m.category);
                        // Only print the message if its severity is >= Notification
                        if (m.severity.compareTo(Message.Severity.NOTIFICATION) >= 0) {
                            m.toHtml(msgTempOutput);
                        }
                    }
                    msgTempOutput.println("</table>");
                }

                // Add volume to the per-controller list
                volStatList.add(volStat);

                // Aggregate volume status to controller
                controllerStat.add(volStat);

                // Aggregate volume status to site
                siteStats.addVolume(volStat);
            }

            // The anchor for a controller's volume section uses the hash of the host name alone.
            volTempOutput.printf("<a id=\"%X\"></a>" +
                "<h3>Controller %s (%s)</h3>",
                host.hashCode(), host, systemName);

            // Sort volume list
            Collections.sort(volStatList);
            // Sorting first means the volumes left after extraction keep their sorted order.
            if (!volStatList.isEmpty()) {
                // Extract controller specific precheck issues to display in a separate volume table
                for (Volume vol : volStatList) {
                    if (vol.name.equals(CONTROLLER_SPECIFIC_PRECHECKS)) {
                        volTempOutput.println("<table border=\"1\">" +
                            "<thead>" +
                            "<tr><th width='300px'></th><th>Warnings</th><th>Errors</th></tr>" +
                            "</thead>");
                        vol.toHtml(volTempOutput);
                        volTempOutput.println("</table><br>");
                        // Removing during the for-each is safe from
                        // ConcurrentModificationException only because break follows at once and
                        // the iterator is never advanced again; only the first match is extracted.
                        volStatList.remove(vol);
                        break;
                    }
                }
            }

            // Iterate through volume list and print to volume table
            volTempOutput.println("Number of detected transition-related issues per each volume<table border=\"1\">" +
                "<thead>" +
                "<tr><th width='300px'>Volume</th><th>Warnings</th><th>Errors</th></tr>" +
                "</thead>");
            // The controller-level entry has been removed above, so only real volumes are listed
            // here.
            for (Volume v : volStatList) {
                v.toHtml(volTempOutput);
            }
            volTempOutput.println("</table><br>");

            controllerStat.toHtml(controllerTempOutput);
            // Added to the site only after all its volumes have been aggregated into it.
            siteStats.addController(controllerStat);
        }

        // Close the controller table and add the category view
        controllerTempOutput.println("</table><br>");
        // Written into the controller fragment so the category view follows the controller table
        // in the final page.
        siteStats.toHtmlCategory(controllerTempOutput);

        // The fragments are closed before appendFile reads them, which flushes their buffered
        // output.
        volTempOutput.close();
        msgTempOutput.close();
        controllerTempOutput.close();

        // Add site stats to HTML output
        siteStats.toHtmlSummary(outWorkSite);

        // Add controller table to output
        appendFile(outWorkSite, controllerTempOutputName);

        // Add volume table to output
        appendFile(outWorkSite, volTempOutputName);

        // Add message table to output
        appendFile(outWorkSite, msgTempOutputName);

        Date end = new Date();
        // Measured from handleRequest's start. For example, 95300 ms becomes 95 sec by integer
        // division.
        long elapsed = end.getTime() - this.startTime.getTime();
        elapsed = elapsed / 1000;

        outWorkSite.println();
        outWorkSite.printf("<hr>End of Summary. Elapsed time: %d sec</body></html>", elapsed);
        outWorkSite.close();

        // Remove the working files
        try {
            // File.delete returns false on failure rather than throwing, so the catch handles only
            // other errors, such as a security exception.
            File f = new File(controllerTempOutputName);
            f.delete();
            f = new File(volTempOutputName);
            f.delete();
            f = new File(msgTempOutputName);
            f.delete();
        }
        catch (Exception e) {
            logger.warn("Failed removing temporary file(s). Exception: " + e.getLocalizedMessage());
        }

        logger.info("Done processing site. The results are stored in HTML file: " + siteWorkOutput);
    }

    /**
     * readLine drops line terminators and append adds none, so each fragment is joined into a
     * single run of text. The HTML relies on tags, not line breaks, for layout.
     */
    private void appendFile(PrintWriter outSite, String fileName) throws Exception {
        String line;
        BufferedReader in = new BufferedReader(new FileReader(fileName));
        while ((line = in.readLine()) != null) {
            outSite.append(line);
        }
        in.close();
    }

    /**
     * Runs in a host thread. Registers the host's map with a "" bucket, reads system info and
     * version into ret, and lists vfilers when MultiStore is licensed (otherwise vfiler0 only).
     * Then, per vfiler, it records volumes, creates a session, runs a precheck job, waits for it
     * to leave RUNNING and QUEUED, files the results and deletes the session. Most failures become
     * error messages in the controller bucket instead of exceptions.
     */
    private void processOriginHost(String hostName,
        Map<String, LinkedHashMap<String, ArrayList<Message>>> volumeMessages,
        PrintWriter csvOutfile,
        ControllerInfo ret) {
        // The "" list is created together with the host entry so that addMessage can rely on it
        // existing.
        LinkedHashMap<String, ArrayList<Message>> volumeMessageList = volumeMessages.get(hostName);
        if (volumeMessageList == null) {
            volumeMessageList = new LinkedHashMap<String, ArrayList<Message>>();
            volumeMessages.put(hostName, volumeMessageList);

            // Default ArrayList holds messages without a volume list (controller level)
            ArrayList<Message> messageList = new ArrayList<Message>();
            volumeMessageList.put("", messageList);
        }

        List<VfilerInfo> vFilerList = new ArrayList<VfilerInfo>();
        // This single-entry list is used both when MultiStore is not licensed and when any of the
        // calls below fail.
        VfilerInfo defaultVfiler = new VfilerInfo();
        defaultVfiler.setName("vfiler0");
        vFilerList.add(defaultVfiler);
        try {
            OnTapGeneric7ModeOps ops = new OnTapGeneric7ModeOps(hostName, defaultVfiler.getName());
            // The cast through Object lets the response be assigned whatever type executeZapi
            // declares. If this call fails, sysInfo stays null, which processMessages checks for.
            ret.sysInfo = (SystemGetInfoResponse) (Object) ops.getZapiRunner().executeZapi(new SystemGetInfoRequest());
            ret.sysVer = (SystemGetVersionResponse) (Object) ops.getZapiRunner().executeZapi(new SystemGetVersionRequest());
            if (ops.isMultistoreLicensed()) {
                VfilerListInfoResponse vfilerReply = (VfilerListInfoResponse) (Object) ops.getZapiRunner().executeZapi(new VfilerListInfoRequest());
                // Replaces the vfiler0-only default. Entries with an empty name are mapped back to
                // vfiler0 below.
                vFilerList = vfilerReply.getVfilers();
            }
        }
        catch (Exception e) {
            logger.warn("Failed to get vfiler list. Continuing. " + e);
            String vfiler = defaultVfiler.getName();
            addMessage(hostName, csvOutfile, volumeMessageList, e, "TC: Gathering vfiler list", vfiler);
        }

        for (VfilerInfo vFiler : vFilerList) {
            String vfiler = vFiler.getName();
            if (vfiler.isEmpty()) {
                vfiler = defaultVfiler.getName();
            }

            // "tmc_session_", then the hex of the summed hash codes of host and vfiler, then "_"
            // and the hex of epoch seconds. At 1700000000 s the tail is "6553f100".
            String sessionName = "tmc_session_"
                + Integer.toHexString(hostName.hashCode() + vfiler.hashCode() )
                + "_" + Long.toHexString(System.currentTimeMillis() / 1000);

            TransitionSession newSession = null;
            try {
                // The runner is bound to this vfiler. Its volume names are added as empty lists so
                // volumes with no findings still appear in the report. All vfilers of a host share
                // one map, so the same volume name in two vfilers shares a list.
                ZapiRunner7Mode zapiRunner = new ZapiRunner7Mode(hostName, vfiler);
                OnTapGeneric7ModeOps genericOps = new OnTapGeneric7ModeOps(zapiRunner);
                Map<String, VolumeInfo> volInfomap = genericOps.fetch7mVolumesInfo();
                if (!MapUtils.isEmpty(volInfomap)) {
                    Set<String> volSet = volInfomap.keySet();
                    logger.debug("Volume list: " + volSet.toString());
                    // Add known volume list per vfiler
                    for (String volume : volSet) {
                        ArrayList<Message> messageList = volumeMessageList.get(volume);
                        if (messageList == null) {
                            messageList = new ArrayList<Message>();
                            volumeMessageList.put(volume, messageList);
                        }
                    }
                }
            }
            catch (Exception e) {
                logger.warn("Failed to get the volume list for vfiler. Exception: " + e);
                addMessage(hostName, csvOutfile, volumeMessageList, e, "TC: Failed to get volume list for vfiler: " + vfiler, vfiler);
            }

            logger.info("Creating session: " + sessionName + " for vfiler: " + vfiler);
            try {
                // A HostTimeoutException stops the remaining vfilers of this host (break), while
                // any other failure skips only this vfiler (continue). The specific catch must
                // precede the general one.
                TransitionSessionForVfiler.createTransitionSession(sessionName, hostName, vfiler);
                newSession = TransitionSession.getTransitionSession(sessionName);
            }
            catch (HostTimeoutException e) {
                logger.error("Timed out while trying to create 7MTT precheck session. Exiting. " + e);
                addMessage(hostName, csvOutfile, volumeMessageList, e,
                    "TC: Failed to create precheck session. No further vfilers are processed.", vfiler);
                break;
            }
            catch (Exception e) {
                logger.warn("Failed to create 7MTT precheck session. Continuing. " + e);
                addMessage(hostName, csvOutfile, volumeMessageList, e, "TC: Failed to create precheck session.", vfiler);
                continue;
            }

            logger.info("Starting the precheck session: " + sessionName + " for vfiler: " + vfiler);
            boolean sevenMode = true;
            PrecheckJob precheckJob = null;
            try {
                precheckJob = new PrecheckJob(sessionName, sevenMode);
            }
            catch (Exception e) {
                logger.error("Failed to create PrecheckJob: ", e);
                addMessage(hostName, csvOutfile, volumeMessageList, e, "TC: Failed to create precheck job.", vfiler);
                continue;
            }
            // With 2000 ms polls, a progress line is logged every 150 polls of a long-running job.
            final int JOB_POLL_LOG_MS = 300000;
            int logwait = 0;
            try {
                JobUtil.executeJob(precheckJob);
            }
            catch (Exception e) {
                logger.error("Failed to executeJob: ", e);
                addMessage(hostName, csvOutfile, volumeMessageList, e, "TC: Failed to execute job.", vfiler);
                continue;
            }
            // Waits while the status is RUNNING or QUEUED; any other status, including INIT, ends
            // the wait. A failure while sleeping breaks out, and the results collected so far are
            // still processed.
            while (precheckJob.getJobInfo().getJobStatus().equals(JobInfo.JobStatus.RUNNING) ||
                precheckJob.getJobInfo().getJobStatus().equals(JobInfo.JobStatus.QUEUED)) {
                try {
                    Thread.sleep(JOB_POLL_MS);
                    logger.trace("jobinfo status:"+precheckJob.getJobInfo().getJobStatus().toString());
                }
                catch (Exception e) {
                    logger.error("Failed to getJobInfo(): ", e);
                    addMessage(hostName, csvOutfile, volumeMessageList, e, "TC: Failed to get job info.", vfiler);
                    break;
                }
                logwait += JOB_POLL_MS;
                if (logwait >= JOB_POLL_LOG_MS) {
                    logger.info("Waiting for: " + hostName + ":" + vfiler + ", " + sessionName + ","+precheckJob.getJobInfo().getJobStatus().toString());
                    logwait = 0;
                }
            }

            List<ResultEntry> resultList = precheckJob.getJobResultList();
            logger.info("Processing results: " + resultList.size());
            processResults(hostName, csvOutfile, volumeMessageList, vfiler, resultList);

            logger.info("Deleting session: " + sessionName);
            // Delete session after precheck is finished
            try {
                // newSession is set whenever this point is reached, because a failed creation
                // leaves the loop through break or continue above.
                newSession.deleteTransitionSession();
            }
            catch (TransitionSessionException e) {
                logger.warn("Failed to delete transition session. Exception: ", e);
            }
        }

        logger.info("Done processing origin controller: " + hostName);
    }

    /**
     * Turns an exception into one comma-separated line with these values: host, vfiler, an empty
     * volume, "OFFLINE", "Error", two empty fields, the exception text and msgText. Commas in the
     * text become spaces so it stays one field, and String.valueOf turns a null text into "null".
     * It always files the message under the "" bucket.
     */
    private void addMessage(String hostName, PrintWriter csvOutfile,
        LinkedHashMap<String, ArrayList<Message>> volumeMessageList, Exception e,
        String msgText, String vfiler) {
        ArrayList<Message> messageList = volumeMessageList.get("");
        Message msg = new Message(String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s",
            hostName, vfiler, "", "OFFLINE", "Error", "", "",
            String.valueOf(e.getMessage()).replaceAll(",", " "), msgText));
        // Duplicates by Message.equals are skipped in both the list and the CSV, using a linear
        // scan of the list.
        if (!messageList.contains(msg)) {
            messageList.add(msg);
            msg.toCSV(csvOutfile);
        }
    }

    /**
     * Converts each entry with getResult and files one Message per affected volume. Entries with
     * no affected objects, and objects that are not volumes, go to the "" controller bucket. Only
     * messages with isIncluded true that are not already present are stored and written to the
     * CSV.
     */
    private void processResults(String hostName, PrintWriter csvOutfile,
        LinkedHashMap<String, ArrayList<Message>> volumeMessageList,
        String vfiler,
        List<ResultEntry> resultList) {
        for (ResultEntry resultEntry : resultList) {
            logger.trace(resultEntry.toString());
            Result result = getResult(resultEntry);
            List<AffectedObject> objects = result.getAffectedObjects();
            if (objects == null || objects.size() == 0) {

                // No affected objects. Issue applies to the controller.
                String volume = "";
                // Built with an empty volume name, so it is filed under the controller-level
                // bucket.
                Message msg = new Message(hostName, vfiler, volume, result);
                if (msg.isIncluded()) {
                    ArrayList<Message> messageList = volumeMessageList.get(volume);
                    if (messageList == null) {
                        messageList = new ArrayList<Message>();
                        volumeMessageList.put(volume, messageList);
                    }
                    if (!messageList.contains(msg)) {
                        messageList.add(msg);
                        msg.toCSV(csvOutfile);
                    }
                }
                continue;
            }

            for (AffectedObject object : objects) {
                logger.trace("affected obj: " + object.toString());
                // The list is created before the isIncluded check, so a volume named only by
                // excluded messages still appears with zero counts.
                if (object.getObjectType() == EObjectType.VOL.getObjectTypeName()) {
                    // Volume related message
                    String volume = object.getObjectName();
                    ArrayList<Message> messageList = volumeMessageList.get(volume);
                    if (messageList == null) {
                        messageList = new ArrayList<Message>();
                        volumeMessageList.put(volume, messageList);
                    }
                    // A result that names several volumes yields a separate Message for each
                    // volume.
                    Message msg = new Message(hostName, vfiler, volume, result);
                    if (msg.isIncluded() && !messageList.contains(msg)) {
                            messageList.add(msg);
                            msg.toCSV(csvOutfile);
                    }
                }
                else {
                    // No volume context. Controller related message.
                    String volume = "";
                    ArrayList<Message> messageList = volumeMessageList.get(volume);
                    if (messageList == null) {
                        messageList = new ArrayList<Message>();
                        volumeMessageList.put(volume, messageList);
                    }
                    Message msg = new Message(hostName, vfiler, volume, result);
                    if (msg.isIncluded() && !messageList.contains(msg)) {
                        messageList.add(msg);
                        msg.toCSV(csvOutfile);
                    }
                }
            }
        }
    }

    /**
     * Copies a ResultEntry into the API Result type. Corrective action, message, code and affected
     * objects come from the nested result, while description, timestamp and step come from the
     * entry itself. Null affected objects become an empty list, so processResults sees size 0
     * rather than null.
     */
    public static Result getResult(ResultEntry resultEntry) {
        Result result = new Result();
        result.setCorrectiveAction(resultEntry.getResult().getCorrectiveAction());
        result.setDescription(resultEntry.getDescription());
        result.setMessage(resultEntry.getResult().getMessage());
        result.setMessageCode(resultEntry.getResult().getCode());
        result.setMessageType(getErrorTypeStr(resultEntry.getResult().getType()));

        List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
        if (resultEntry.getResult().getAffectedObjects() != null) {
            for (com.soltevo.transition.common.util.AffectedObject affectedObject : resultEntry.getResult().getAffectedObjects()) {
                AffectedObject ao = new AffectedObject();
                ao.setObjectName(affectedObject.getObjectName());
                ao.setObjectType(affectedObject.getObjectType().getObjectTypeName());
                affectedObjects.add(ao);
            }
        }

        result.setAffectedObjects(affectedObjects);
        result.setTimeStampMillis(resultEntry.getTimeStamp());
        result.setCurrentStep(resultEntry.getCurrentStep().toString());
        return result;
    }

    /**
     * OK results get the INFO label "Informational", so OK and INFO look the same downstream.
     * Other types use the reverse lookup, and a type missing from the map, or null, gives null.
     */
    public static String getErrorTypeStr(ResultEntry.Type errorType) {
        if (ResultEntry.Type.OK == errorType) {
            return (String) TRANSITION_ERROR_TYPE.getKey(ResultEntry.Type.INFO);
        }
        return (String) TRANSITION_ERROR_TYPE.getKey(errorType);
    }

    @Override
    public void run() {
        try {
            processOriginHost(this.host, this.volumeMessages, this.csvWorkOutfile, this.info);
        }
        catch (Exception e) {
            logger.error("Failed processing host. Thread exiting. " + e);
        }
    }
}
