/*
 * Collects cron job schedule CLI commands for a MetroCluster remote site and writes them to a text
 * file in the given directory. The helper is active when that file already exists at construction,
 * or after init() rewrites the file with a header. saveCronJobCli() buffers commands in memory,
 * and flush() appends the buffer to the file. getWarningMessage() reads the file back and builds a
 * warning whose affected objects are its lines. The expected order is init or an existing file,
 * then saves, then flush, then the warning.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.job.JobScheduleCronCreateRequest;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MetroClusterHelper {

	public static final Logger LOGGER = LoggerFactory.getLogger(MetroClusterHelper.class);

	public static final String METROCLUSTER_JOB_FILE = "MetroClusterCronJobs.txt";

	public static final String SCRIPT_HEADER = "# Cron job schedules\n# For Transition to MetroCluster, the following schedules must be applied to the remote site to enable negotiated switchover and switchback.";


	/**
	 * Gates saving, flushing and warning; while false, all three do nothing and the warning is
	 * null.
	 */
	private transient boolean isCModeMetroCluster;
	/**
	 * In-memory buffer of commands that is written out only when flush() is called.
	 */
	private final transient StringBuilder cronJobClis = new StringBuilder();
	/**
	 * Parsed once per instance as the object is built, before the constructor body runs.
	 */
	private final transient Map<String, OperationalMessageInfo> operationalMessageMap =
			JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.METROCLUSTER).getOperationalMessageObject();
	private final transient File file;
	
	/**
	 * Only builds the file path. A file left by an earlier run switches the helper on without
	 * calling init().
	 */
	public MetroClusterHelper(File ctaDir) throws TransitionMessagesException {
		file = new File(ctaDir, METROCLUSTER_JOB_FILE);
		isCModeMetroCluster = file.exists();
	}
	
	public void init() {
		try {
			// A FileWriter without append creates or truncates the file, so init discards any
			// earlier schedules.
			FileWriter fw = new FileWriter(file);
			if (!file.exists()) {
				file.createNewFile();
			}
			// The header is two lines with no trailing newline; each saved command begins with a
			// newline, so each command lands on its own line.
			fw.write(SCRIPT_HEADER);
			fw.close();
			// Reached only if the write succeeded; on IOException the flag keeps the value set by
			// the constructor.
			isCModeMetroCluster = true;
		} catch (IOException e) {
			LOGGER.error("Unexpected Error writing to "+METROCLUSTER_JOB_FILE, e);			
		}
	}
	
	public void flush() {
		if (isCModeMetroCluster) {
			try {
				// Append mode keeps the header and any lines written earlier.
				FileWriter fw = new FileWriter(file, true);
				fw.append(cronJobClis.toString());			
				fw.close();
			} catch (IOException e) {
				LOGGER.error("Unexpected Error writing to "+METROCLUSTER_JOB_FILE, e);
			}
		}
	}	
	
	public void saveCronJobCli(JobScheduleCronCreateRequest cronJob) {
		if (isCModeMetroCluster) {
			// For example, name daily with hour [0] and minute [30] produces a new line reading
			// job schedule cron create  -name daily -hour 0 -minute 30. Empty or null lists are
			// skipped.
			cronJobClis.append("\n").append("job schedule cron create ")
			.append(" -name ").append(cronJob.getJobScheduleName());

			if (CollectionUtils.isNotEmpty(cronJob.getJobScheduleCronMonth())) {
				String months = StringUtils.join(cronJob.getJobScheduleCronMonth(), ",");
				// A list whose joined text is exactly -1 is left out of the command; a list with
				// -1 among other values is kept.
				if (!months.equals("-1")) {
					cronJobClis.append(" -month ").append(months);
				}
			}
			if (CollectionUtils.isNotEmpty(cronJob.getJobScheduleCronDayOfWeek())) {
				String daysOfWeek = StringUtils.join(cronJob.getJobScheduleCronDayOfWeek(), ",");
				if (!daysOfWeek.equals("-1")) {
					cronJobClis.append(" -dayofweek ").append(daysOfWeek);
				}
			}
			if (CollectionUtils.isNotEmpty(cronJob.getJobScheduleCronDay())) {
				String days = StringUtils.join(cronJob.getJobScheduleCronDay(), ",");
				if (!days.equals("-1")) {
					cronJobClis.append(" -day ").append(days);
				}
			}
			if (CollectionUtils.isNotEmpty(cronJob.getJobScheduleCronHour())) {
				String hours = StringUtils.join(cronJob.getJobScheduleCronHour(), ",");
				if (!hours.equals("-1")) {
					cronJobClis.append(" -hour ").append(hours);
				}
			}
			if (CollectionUtils.isNotEmpty(cronJob.getJobScheduleCronMinute())) {
				String minutes = StringUtils.join(cronJob.getJobScheduleCronMinute(), ",");
				if (!minutes.equals("-1")) {
					cronJobClis.append(" -minute ").append(minutes);
				}
			}
		}
	}
	
	/**
	 * Every line of the file becomes an affected object, the header lines included.
	 */
	public ResultEntry getWarningMessage() {
		if (isCModeMetroCluster) {
			StringBuilder output = new StringBuilder();
			Collection<AffectedObject> cronJobs = new ArrayList<AffectedObject>();
			try {
				FileReader fr = new FileReader(file);
				BufferedReader br = new BufferedReader(fr);
				String line; 
				while ((line=br.readLine())!=null) {
					cronJobs.add(new AffectedObject(EObjectType.MCC_CRON_JOB_CLIS, line));
				}
				br.close();
				fr.close();
			} catch (IOException e) {
				LOGGER.error("Unexpected Error reading from "+METROCLUSTER_JOB_FILE, e);
			}
			// the two header lines alone mean no cron jobs were saved
			if (cronJobs.size()>2) {
				// For example, two header lines plus one saved command give three lines, so the
				// warning lists all three. If reading fails partway, the lines read so far are
				// still counted.
				return operationalMessageMap.get("metro.cluster.mcc.cron.jobs").getResultEntry("warning.8.3.0").withAffectedObjects(cronJobs);
			}
			return null;
		} else {
			return null;
		}
	}
	
}
