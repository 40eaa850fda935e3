package com.soltevo.transition.common;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

import org.joda.time.Duration;
import org.joda.time.Period;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class <code>TransitionEnvironmentDefaults</code> establishes default values
 * for servers thread pool, ports default values
 * 
 */
public final class TransitionEnvironmentDefaults {

    /**
     * Used only to report option values that fail to parse as numbers.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionEnvironmentDefaults.class);
    
    /**
     * Transition Coordinator configuration file name.
     */
    public static final String TOOL_CONF_FILE = "transition-tool.conf";

    /**
     * The prefix for tool options.
     */
    public static final String TOOL_OPTION_PREFIX = "tool.";

    /**
     * System property option naming the location of the tool option defaults.
     */
    public static final String TOOL_OPTION_DEFAULTS_FILE_LOCATION = "transition.tool.defaults";

    /**
     * These transition tool properties can be overridden in the following file:
     * <tool.install.dir>/etc/conf/transition-tool.conf
     */
    private static Properties properties;

    /**
     * Installation directory of the NetApp tool where NetApp binaries are
     * located.
     */
    public static final String OPTION_NAME_INSTALL_DIR = "install.dir";

    /**
     * Installation directory of the NetApp tool where other NetApp binaries are
     * located.
     */
    public static final String OPTION_NAME_TOOL_INSTALL_DIR = "tool.install.dir";

    /**
     * A top level directory where CBT sessions are located on the file system.
     */
    public static final String OPTION_NAME_TRANSITION_CBT_SESSIONS_TOP_DIR = "option.cbt.sessions.top.dir";

    /**
     * A top level directory where CBT Sessions are deleted from the file system
     * on the File system.
     */
    public static final String OPTION_NAME_TRANSITION_CBT_SESSIONS_DELETE_DIR = "option.cbt.sessions.delete.dir";

    /**
     * A top level directory where CFT Projects are located on the file system.
     */
    public static final String OPTION_NAME_TRANSITION_CFT_PROJECTS_TOP_DIR = "option.cft.projects.top.dir";

    /**
     * A top level directory where CFT Projects are deleted from the file system
     * on the File system.
     */
    public static final String OPTION_NAME_TRANSITION_CFT_PROJECTS_DELETE_DIR = "option.cft.projects.delete.dir";

    /**
     * Directory to install the Coordinator's configuration files.
     */
    public static final String OPTION_NAME_ETC_SECURITY_DIR = "etc.security.directory";

    /**
     * The property name for the Transition HTTP port.
     */
    public static final String OPTION_NAME_TOOL_HTTP_PORT = TOOL_OPTION_PREFIX
            + "http.port";

    /**
     * Default value for the {@link #OPTION_NAME_TOOL_HTTP_PORT} option name.
     */
    public static final int DEFAULT_TOOL_HTTP_PORT = 8088;

    /**
     * The property name for the Transition HTTPS port.
     */
    public static final String OPTION_NAME_TOOL_HTTPS_PORT = TOOL_OPTION_PREFIX
            + "https.port";

    /**
     * Default value for the {@link #OPTION_NAME_TOOL_HTTPS_PORT} option name.
     * <code><pre>{@value}</pre></code>
     */
    public static final int DEFAULT_TOOL_HTTPS_PORT = 8443;

    /**
     * The property name for the Transition tool trust keystore.
     */
    public static final String OPTION_NAME_TOOL_CERTIFICATE_TRUST_STORE = TOOL_OPTION_PREFIX
            + "cert.trust.store";

    /**
     * The default transition tool trust certificate store. Note: This can be
     * overridden to use a different certificate store. The certificate store
     * must reside in the tools etc/security directory.
     */
    public static final String CERT_TRUST_STORE_FILE_NAME = "cacerts";

    /**
     * Client to use when talking to the coordinator.
     */
    public static final String OPTION_NAME_CLIENT_USE_PROTOCOL = "client.protocol.for.server.communication";

    /** Client protocol for server communication. */
    public static final String DEFAULT_CLIENT_USE_PROTOCOL = "https";

    /**
     * Modification of ONTAP HTTP server port.
     */
    public static final String OPTION_NAME_ONTAP_HTTP_PORT = "ontap.http.port";

    /**
     * Default value for the {@link #OPTION_NAME_ONTAP_HTTP_PORT} option name.
     */
    public static final int DEFAULT_ONTAP_HTTP_PORT = 80;

    /**
     * Modification of ONTAP HTTP client allowed.
     */
    public static final String OPTION_NAME_ONTAP_HTTP_ENABLED = "ontap.http.enabled";

    /**
     * Default value for the {@link #OPTION_NAME_ONTAP_HTTP_ENABLED} option
     * name.
     */
    public static final boolean DEFAULT_ONTAP_HTTP_ENABLED = false;

    /**
     * Modification to ONTAP HTTPS Server port.
     */
    public static final String OPTION_NAME_ONTAP_HTTPS_PORT = "ontap.https.port";

    /**
     * Default value for the {@link #OPTION_NAME_ONTAP_HTTPS_PORT} option name.
     */
    public static final int DEFAULT_ONTAP_HTTPS_PORT = 443;

    /**
     * Modification of ONTAP HTTPS client allowed.
     */
    public static final String OPTION_NAME_ONTAP_HTTPS_ENABLED = "ontap.https.enabled";

    /**
     * Default value for the {@link #OPTION_NAME_ONTAP_HTTPS_ENABLED} option
     * name.
     */
    public static final boolean DEFAULT_ONTAP_HTTPS_ENABLED = true;

    /**
     * Read API timeout to use when talking to the server.
     */
    public static final String OPTION_NAME_TOOL_READ_API_TIMEOUT = "tool.read.api.timeout";

    /**
     * Value to use as a default if {@link #OPTION_NAME_TOOL_READ_API_TIMEOUT}
     * is not set or is invalid.
     */
    public static final long DEFAULT_TOOL_READ_API_TIMEOUT = 600000;

    /**
     * Connect API timeout to use when talking to the server.
     */
    public static final String OPTION_NAME_TOOL_CONNECT_API_TIMEOUT = "tool.connect.api.timeout";

    /**
     * Value to use as a default if {@link #OPTION_NAME_TOOL_CONNECT_API_TIMEOUT}
     * is not set or is invalid.
     */
    public static final long DEFAULT_TOOL_CONNECT_API_TIMEOUT = 10000;

    /**
     * Read API timeout to use when talking to ONTAP.
     */
    public static final String OPTION_NAME_ONTAP_READ_API_TIMEOUT = "ontap.read.api.timeout";

    /**
     * Value to use as a default if {@link #OPTION_NAME_ONTAP_READ_API_TIMEOUT}
     * is not set or is invalid.
     */
    public static final long DEFALULT_ONTAP_READ_API_TIMEOUT = 600000;

    /**
     * Connect API timeout to use when talking to ONTAP.
     */
    public static final String OPTION_NAME_ONTAP_CONNECT_API_TIMEOUT = "ontap.connect.api.timeout";

    /**
     * Value to use as a default if {@link #OPTION_NAME_ONTAP_CONNECT_API_TIMEOUT}
     * is not set or is invalid.
     */
    public static final long DEFALULT_ONTAP_CONNECT_API_TIMEOUT = 10000;
    
    /**
     * Maximum number of cluster-mode transition sessions that can be present
     * (both in active and inactive states).
     * 
     */
    public static final String OPTION_NAME_MAX_NUMBER_OF_SESSIONS = "max.number.of.sessions";

    /**
     * By default limit to a maximum of 10,000 sessions (all states).
     */
    public static final int DEFAULT_MAX_NUMBER_OF_SESSIONS = 10000;
    
    /**
     * Default maximum number of volumes allowed per session.
     */
    public static final String OPTION_NAME_MAX_VOLUMES_PER_SESSION = "max.volumes.per.session";
    
    /**
     * By default we support a maximum of 160 
     * volumes per session.
     */
    public static final int DEFAULT_MAX_VOLUMES_PER_SESSION = 160;
    
    /**
     * Option to specify maximum number of NAS snapshot schedules per session.
     */
    public static final String OPTION_NAME_MAX_SCHEDULES_PER_SESSION = "max.schedules.per.session";
    
    /**
     * By default we support a maximum of 7
     * snap schedules per session.
     */
    public static final int DEFAULT_MAX_SCHEDULES_PER_SESSION = 7;
    
    /**
     * Option to limit the specific Clustered Data ONTAP (Cluster-mode) versions
     * that Transition tool supports. By default no version limit is imposed.
     */
    public static final String OPTION_NAME_CLUSTERED_ONTAP_VERSIONS_SUPPORTED = "clustered.ontap.versions.supported";
    
    /**
     * By default all Clustered ONTAP versions are allowed.
     */
    public static final String DEFAULT_CLUSTERED_ONTAP_VERSIONS_SUPPORTED = "";

    /**
     * Indicates whether AIX and PowerVM assessment is enabled or not.
     */
    public static final String OPTION_NAME_APT_AIX_POWERVM_ASSESSMENT_ENABLED = "apt.aix_powervm.assessment.enabled";

    /**
     * Default value for the {@link #OPTION_NAME_APT_AIX_POWERVM_ASSESSMENT_ENABLED}
     * option name.
     */
    public static final boolean DEFAULT_APT_AIX_POWERVM_ASSESSMENT_ENABLED = false;

    /**
     * The interval at which the stream management scheduler will run.
     */
    public static final String OPTION_NAME_STREAM_MANAGEMENT_SCHEDULER_INTERVAL = "stream.management.scheduler.interval";

    /**
     * By default the scheduler process runs every 5 seconds
     */
    public static final int DEFAULT_STREAM_MANAGEMENT_SCHEDULER_INTERVAL = 5;

    /**
     * The interval at which the stream management scheduler will run early to check if the stream concurrency has
     * changed from what it was estimated last time in order to potentially abort a replication job.
     */
    public static final String OPTION_NAME_STREAM_MANAGEMENT_EARLY_ABORT_INTERVAL = "stream.management.early.abort.interval";

    /**
     * By default the early abort interval runs every 5 minutes.
     */
    public static final int DEFAULT_STREAM_MANAGEMENT_EARLY_ABORT_INTERVAL = 5;

    /**
     * The percentage of the available streams that the transition tool is allowed to consume while handling replication jobs.
     */
    public static final String OPTION_NAME_STREAM_MANAGEMENT_USE_AVAILABLE_STREAMS_PERCENTAGE = "stream.management.use.available.streams.percentage";

    /**
     * By default use 50 percent of the available streams.
     */
    public static final int DEFAULT_STREAM_MANAGEMENT_USE_AVAILABLE_STREAMS_PERCENTAGE = 50;

    /**
     * The maximum number of streams the transition tool is allowed to consume while handling replication jobs.
     */
    public static final String OPTION_NAME_STREAM_MANAGEMENT_STREAMS_MAXIMUM_CAP = "stream.management.streams.maximum.cap";

    /**
     * By default only 50 streams should be consumed for Setup and Cutover jobs
     */
    public static final int DEFAULT_STREAM_MANAGEMENT_STREAMS_MAXIMUM_CAP = 50;

    /**
     * Maximum number of active CFT projects per cDOT controller.
     */
    public static final String OPTION_NAME_MAX_ACTIVE_PROJECTS_PER_CONTROLLER = "max.active.projects.per.controller";

    /**
     * By default we support a maximum of 2 active CFT projects 
     * per cDOT controller.
     */
    public static final int DEFAULT_MAX_ACTIVE_PROJECTS_PER_CONTROLLER = 2;
    
    /**
     * Maximum number of sessions per CFT project.
     */
    public static final String OPTION_NAME_MAX_SESSIONS_PER_PROJECT = "max.sessions.per.project";
    
    /**
     * By default we support a maximum of 3 sessions per project
     */
    public static final int DEFAULT_MAX_SESSIONS_PER_PROJECT = 3;
    
    /**
     * Property name for maximum active projects.
     */
    public static final String OPTION_NAME_MAX_ACTIVE_PROJECT = "max.active.project";
    
    /**
     * By default we support a maximum of 4 active project.
     */
    public static final int DEFAULT_MAX_ACTIVE_PROJECT = 4;
    
    /**
     * Property name for maximum projects.
     */
    public static final String OPTION_NAME_MAX_PROJECTS = "max.projects";
    
    /**
     * By default we support a maximum of 20 projects.
     */
    public static final int DEFAULT_MAX_PROJECTS = 20;
    
    /**
     * If true, checks that enough snapmirror tokens are available before
     * starting jobs.
     */
    public final static String OPTION_NAME_CHECK_SNAPMIRROR_TOKENS_BEFORE_START = "check.snapmirror.tokens.before.start";

    /**
     * By default we do consider enough snapmirror tokens before staring jobs.
     */
    public static final boolean DEFAULT_CHECK_SNAPMIRROR_TOKENS_BEFORE_START = true;

    /**
     * Option name for limit of job in job pool’s queue
     */
    public final static String JOB_MANAGER_WORK_QUEUE_SIZE = "job.manager.work.queue.size";

    /** Job manager’s default work queue size
     * <code><pre>{@value}</pre></code>
     */
    public static final int DEFAULT_JOB_MANAGER_WORK_QUEUE_SIZE = 10;

    /** Core Pool Size of job Manager Pool **/
    public final static String JOB_MANAGER_CORE_POOL_SIZE = "job.manager.core.pool.size";

    /** Job manager’s default Pool size
     * <code><pre>{@value}</pre></code>
     */
    public static final int DEFAULT_JOB_MANAGER_CORE_POOL_SIZE = 5;

    /** Max Pool Size of job Manager Pool **/
    public final static String JOB_MANAGER_MAX_POOL_SIZE = "job.manager.max.pool.size";

    /** Max  Job manager’s default Pool size
     * <code><pre>{@value}</pre></code>
     */
    public static final int DEFAULT_JOB_MANAGER_MAX_POOL_SIZE = 15;

    /** Keep alive time of job Manager Pool threads **/
    public final static String JOB_MANAGER_KEEP_ALIVE_TIME = "job.manaager.keep.alive.time";

    /** Job manager’s default keep alive time
     * <code><pre>{@value}</pre></code>
     */
    public static final int DEFAULT_JOB_MANAGER_KEEP_ALIVE_TIME = 30;


    /**
     * Read through getLongValue, so any value that parses as a long is accepted, including zero or
     * a negative number.
     */
    public final static String OPTION_NAME_JOB_POOL_SLEEP_INTERVAL = "job.pool.sleep.interval";

    public static final long DEFAULT_JOB_POOL_SLEEP_INTERVAL=1000;


    /**
     * The jetty server thread pool request thread priority.
     */
    public static final String OPTION_NAME_SERVER_REQUEST_PRIORITY = "server.request.priority";

    /**
     * Default value for the {@link #OPTION_NAME_SERVER_REQUEST_PRIORITY} option
     * name.
     */
    public static final int DEFAULT_SERVER_REQUEST_PRIORITY = 5;

    /**
     * Boolean value server request thread can run as a Daemon.
     */
    public static final String OPTION_NAME_SERVER_DAEMON = "server.daemon";

    /**
     * Default value for the {@link #OPTION_NAME_SERVER_DAEMON} option name.
     */
    public static final boolean DEFAULT_SERVER_DAEMON = false;

    /**
     * The prefix name to assign to the server request threads to distinguish
     * between other thread names.
     */
    public static final String OPTION_NAME_SERVER_REQUEST_THREAD_NAME_PREFIX = "server.request.thread.name.prefix";

    /**
     * Default value for the {@link #OPTION_NAME_SERVER_REQUEST_THREAD_NAME_PREFIX}
     * option name.
     */
    public static final String DEFAULT_SERVER_REQUEST_THREAD_NAME_PREFIX = "transition-server-thread";

    /**
     * The jetty server max number of simultaneous requests that may be handled
     * by the threadpool.
     */
    public static final String OPTION_NAME_SERVER_MAX_SIMULTANEOUS_REQUESTS = "server.max.simultaneous.requests";

    /**
     * Default value for the {@link #OPTION_NAME_SERVER_MAX_SIMULTANEOUS_REQUESTS}
     * option name.
     */
    public static final int DEFAULT_SERVER_MAX_SIMULTANEOUS_REQUESTS = 200;

    /**
     * The jetty server min threads that must be ready to accept request at all
     * times.
     */
    public static final String OPTION_NAME_SERVER_MIN_SPARE_THREADS = "server.min.spare.threads";

    /**
     * Default value for the {@link #OPTION_NAME_SERVER_MIN_SPARE_THREADS} option
     * name.
     */
    public static final int DEFAULT_SERVER_MIN_SPARE_THREADS = 25;

    /**
     * Maximum time to keep request threads alive waiting for work.
     */
    public static final String OPTION_NAME_SERVER_REQUEST_MAX_IDLE_TIME = "server.request.max.idle.time";

    /**
     * Default value for the {@link #OPTION_NAME_SERVER_REQUEST_MAX_IDLE_TIME}
     * option name.
     */
    public static final Duration DEFAULT_SERVER_REQUEST_MAX_IDLE_TIME = Duration
            .standardSeconds(60);

    /**
     * Jetty server maximum request queue size.
     */
    public static final String OPTION_NAME_SERVER_MAX_REQUEST_QUEUE_SIZE = "server.max.request.queue.size";

    /**
     * Default value for the {@link #OPTION_NAME_SERVER_MAX_REQUEST_QUEUE_SIZE}
     * option name.
     */
    public static final int DEFAULT_SERVER_MAX_REQUEST_QUEUE_SIZE = Integer.MAX_VALUE;

    /**
     * Boolean flag that indicates whether min spare threads should be prestarted
     * or not.
     */
    public static final String OPTION_NAME_SERVER_PRESTART_MIN_SPARE_THREADS = "server.prestart.min.spare.threads";

    /**
     * Default value for the {@link #OPTION_NAME_SERVER_PRESTART_MIN_SPARE_THREADS}
     * option name.
     */
    public static final boolean DEFAULT_SERVER_PRESTART_MIN_SPARE_THREADS = false;

    /**
     * Delay time between re-spawning threads.
     */
    public static final String OPTION_NAME_SERVER_THREAD_RENEWAL_DELAY = "server.thread.renewal.delay";

    /**
     * Default value for the {@link #OPTION_NAME_SERVER_THREAD_RENEWAL_DELAY}
     * option name.
     */
    public static final Duration DEFAULT_SERVER_THREAD_RENEWAL_DELAY = Period
            .millis(1000).toStandardDuration();


    /**
     * Flag to allow a user belonging to predefined "readonly","backups" or "none"
     * roles, to login to coordinator UI. When false, only "admin" role user is
     * allowed to login.
     *
     * Defaults to "false".
     */
    public static final String OPTION_ALLOW_NON_ADMIN_CLUSTER_ROLE = "allow.non.admin.cluster.role";

    /**
     * Default value for {@link #OPTION_ALLOW_NON_ADMIN_CLUSTER_ROLE}.
     *
     * <code><pre>{@value}</pre></code>
     */
    public static final boolean DEFAULT_ALLOW_NON_ADMIN_CLUSTER_ROLE = false;
    
    /**
     * Boolean flag of allow.vserver.parallel.consolidation.
     */
    public static final String OPTION_NAMME_ALLOW_VSERVER_PARALLEL_CONSOLIDATION = "allow.vserver.parallel.consolidation";

    /**
     * Default value for {@link #OPTION_NAMME_ALLOW_VSERVER_PARALLEL_CONSOLIDATION}
     * option name. 
     * <code><pre>{@value}</pre></code>
     */
    public static final boolean DEFAULT_ALLOW_VSERVER_PARALLEL_CONSOLIDATION = false;

    /**
     * The number of times that cDOT configuration replication (create/modify)
     * operations should retry against a timed out session.
     * 
     * Note: This value is for testing only. In production this value should
     * match {@link #DEFAULT_RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES}.
     * 
     * Defaults to <code><pre>{@value}</pre></code>
     */
    public static final String HIDDEN_OPTION_NAME_RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES = "resource.create.modify.timeout.retries";

    /**
     * Default value for the {@link #HIDDEN_OPTION_NAME_RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES}
     * option name that indicates the number of times configuration replication
     * operations should retry on a time out.
     */
    public static final int DEFAULT_RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES = 3;

    /**
     * The number of times this operation should do another retry if the resource fails.
     */
    public static final String GENERIC_RETRY_COUNT = "generic.retry.count";

    /**
     * Defautl value for the {@link #GENERIC_RETRY_COUNT}
     */
    public static final int DEFAULT_GENERIC_RETRY_COUNT=3;

    /**
     * The hidden option name for the gap between cDOT resource create/modify
     * retry attempts on a time out.
     * 
     * Note: This value is for testing only. In production this value should
     * match {@link #DEFAULT_RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP}.
     * 
     * Defaults to the duration of time between retry
     * <code><pre>{@value}</pre></code>
     */
    public static final String HIDDEN_OPTION_NAME_RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP = "resource.create.modify.timout.retries.gap";

    /**
     * Default value for the {@link #HIDDEN_OPTION_NAME_RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP}
     * option name that indicates the amount of time between successive retry
     * operation attempts.
     */
    public static final Duration DEFAULT_RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP = Duration
            .standardSeconds(10);

    /**
     * Option that controls the amount of time to sleep between transition 
     * operations defined in transition tool server. It basically controls
     * the sleep time between invoke(TransitionOperation) calls to use when 
     * delaying between operations.
     * 
     * Defaults to <code><pre>{@value}</pre></code> seconds.
     */
    public static final String OPTION_NAME_TRANSITION_OPERATION_SLEEP_TIME = "transition.operation.sleep.time";

    /**
     * Default value for the {@link #OPTION_NAME_TRANSITION_OPERATION_SLEEP_TIME} 
     * option name that indicates the amount of time between successive transition 
     * operation calls.
     */
    public static final int DEFAULT_TRANSITION_OPERATION_SLEEP_TIME = 0;

    /**
     * Option for Transition Server IP Address
     */
    public static final String OPTION_NAME_TRANSITION_SERVER_IP_ADDRESS = "transition.server.ip.address";

    /**
     * Option for Default Transition Server IP Address
     */
    public static final String DEFAULT_TRANSITION_SERVER_IP_ADDRESS = "";

    /**
     * Option for AssessmentPlanningTool Supported System Types
     */
    public static final String APT_SUPPORTED_SYSTEM_TYPE = "apt.supported.system.type";

    /**
     * Option for Default AssessmentPlanningTool Supported System Types
     */
    public static final String DEFAULT_APT_SUPPORTED_SYSTEM_TYPE = "ontap7,windows,linux,vmware,aix,powervm";
    
    /**
     * Option whether to create Assessment report file system or not.
     */
    public static final String APT_CREATE_REPORT_FS_ENABLED = "apt.create.report.fs.enabled";
    
    /**
     * Default option for Assessment report file system creation.
     */
    public static final boolean DEFAULT_APT_CREATE_REPORT_FS_ENABLED = false;

    /**
     * Flag to allow a user belonging to predefined "readonly","backups" or "none"
     * roles, to login to coordinator UI. When false, only "admin" role user is
     * allowed to login.
     *
     * Defaults to "false".
     */
    public static final String OPTION_NAME_TOOL_LOGIN_NON_ADMIN_ENABLED = "tool.login.non.admin.enabled";

    /**
     * Default value for {@link #OPTION_NAME_TOOL_LOGIN_NON_ADMIN_ENABLED}.
     *
     * <code><pre>{@value}</pre></code>
     */
    public static final boolean DEFAULT_TOOL_LOGIN_NON_ADMIN_ENABLED = false;

    /**
     * Indicates whether jdk sslv3 should be enabled or not.
     * Normally would need to enable only when using Windows 2003 machine. 
     */
    public static final String OPTION_JAVA_SSLV3_ENABLED = "tool.java.sslv3.enabled";

    /**
     * Default value for {@link #OPTION_JAVA_SSLV3_ENABLED} is set to true.
     */
    public static final boolean DEFAULT_JAVA_SSLV3_ENABLED = true;

    /**
     * Indicates whether vsim mode of cft is enabled or not.
     */
    public static final String CFT_VSIM_MODE_ENABLED = "cft.vsim.mode.enabled";

    /**
     * Default value for {@link #CFT_VSIM_MODE_ENABLED} is set to false.
     */
    public static final boolean DEFAULT_CFT_VSIM_MODE_ENABLED = false;

    /**
     * Option used to skip the option data aggr capacity precheck
     * 
     * <code><pre>{@value}</pre></code>
     */
    public static final String CFT_SKIP_DATA_AGGR_PRECHECK = "cft.skip.data.aggr.precheck";
    
    /**
     * Default value for {@link #CFT_SKIP_DATA_AGGR_PRECHECK} is set to false.
     */
    public static final boolean DEFAULT_CFT_SKIP_DATA_AGGR_PRECHECK = false;
    
    /**
     * Option used to skip the option to verify the cabling at the projectExport phase
     * 
     * <code><pre>{@value}</pre></code>
     */
    public static final String SKIP_VERIFY_CABLING_CHECKS = "skip.verify.cabling.checks";
    
    /**
     * Default value for {@link #SKIP_VERIFY_CABLING_CHECKS} is set to false.
     */
    public static final boolean DEFAULT_SKIP_VERIFY_CABLING_CHECKS = false;
    
    /**
     * Option that controls the timeout for the project Export and Execute Export time out 
     * for the CFT cutover prompt time out
     */
    public static final String CFT_PREPARE_PROMPT_WAITING_TIME_OUT = "cft.export.prompt.waiting.time.out";
    
    /**
     * Default value for the {@link #CFT_PREPARE_PROMPT_WAITING_TIME_OUT} option name.
     * The default value is set to 10 minutes. 
     * 
     * <code><pre>{@value}</pre></code>
     */
    public static final int DEFAULT_CFT_PREPARE_PROMPT_WAITING_TIME_OUT = 600;
    
    
    /**
     * Option name for the time to wait for the flush command to execute before starting
     * projectexeute.
     */
    public static final String CFT_EXPORT_COMMAND_FLUSH_WAIT_TIME_IN_SECONDS = "cft.export.command.flush.wait.time.in.seconds";
    
    
    /**
     * Default value for the time for the flush command to execute before starting
     * projectexeute.
     */
    public static final int DEFAULT_CFT_EXPORT_COMMAND_FLUSH_WAIT_TIME_IN_SECONDS = 1;
    
    /**
     * Option name for the time delay between successive foreceful halt
     * command execution.
     */
    public static final String CFT_PREPARE_HALT_DELAY = "cft.export.halt.delay";
    
    /**
     * Default value of the option {@link #CFT_PREPARE_HALT_DELAY} 
     * 
     * <code><pre>{@value}</pre></code>
     */
    public static final int DEFAULT_CFT_PREPARE_HALT_DELAY = 0;
    
    public static final String CFT_PRECHECK_AGGR_PHYSICAL_SPACE_USED_PERCENTAGE = "cft.precheck.aggr.physical.space.used.percentage";
    /**
     * Percentage thresholds on a 0 to 100 scale for the aggregate prechecks.
     */
    public static final int    DEFAULT_CFT_PRECHECK_AGGR_PHYSICAL_SPACE_USED_PERCENTAGE = 89;  // 89% 
    
    public static final String CFT_PRECHECK_AGGR_LOGICAL_SPACE_AVAILABLE_PERCENTAGE   = "cft.precheck.aggr.logical.space.available.percentage";
    public static final int    DEFAULT_CFT_PRECHECK_AGGR_LOGICAL_SPACE_AVAILABLE_PERCENTAGE = 3;  // 3%
    
    public static final String CFT_PRECHECK_AGGR_SNAPSHOT_SPILLED_PERCENTAGE = "cft.precheck.aggr.snapshot.spilled.percentage";
    public static final int    DEFAULT_CFT_PRECHECK_AGGR_SNAPSHOT_SPILLED_PERCENTAGE = 4;    //4%
    
    /**
     * This feature allows toool to skip maintainence mode operations 
     * during project export step.
     */
    public static final String CFT_EXPORT_SKIP_MAINTENANCE_MODE_OPERATIONS = "cft.export.skip.maintenance.mode.operations";
    
    /**
     * Default value of the option {@link #CFT_EXPORT_SKIP_MAINTENANCE_MODE_OPERATIONS} 
     * 
     * <code><pre>{@value}</pre></code>
     */
    public static final boolean DEFAULT_CFT_EXPORT_SKIP_MAINTENANCE_MODE_OPERATIONS = false;


    /**
     * Property option name to enable automation mode.
     */
    public static final String AUTOMATION_MODE_ENABLED = "automation.enable";

    /**
     * Default value for {@link #AUTOMATION_MODE_ENABLED} is set to false.
     */
    public static final boolean DEFAUlT_AUTOMATION_MODE_ENABLED = false;
    
    /**
     * This feature allows tool to skip storage failover restrictions 
     * applied during cutover phase in HA environment.
     */
    public static final String SKIP_CFT_HA_NODE_RESTRICTIONS = "skip.cft.ha.node.restrictions";
    
    /**
     * Default value of the option {@link #SKIP_CFT_HA_NODE_RESTRICTIONS} 
     * 
     * <code><pre>{@value}</pre></code>
     */
    public static final boolean DEFAUlT_SKIP_CFT_HA_NODE_RESTRICTIONS = false;


    /**
     * This property controls the max number of affected objects that are sent in the REST API response.
     */
    public static final String OPTION_NAME_JOB_AFFECTED_OBJECTS_LIMIT = "job.affected.objects.limit";

    /**
     * Default value of the option {@link #OPTION_NAME_JOB_AFFECTED_OBJECTS_LIMIT} .
     */
    public static final int DEFAULT_JOB_AFFECTED_OBJECTS_LIMIT = 200;

	/**
     * This property is used to control the maximum number of entries sent in a pagination response
     */
    public static final String OPTION_PAGINATION_ENTRY_LIMIT = "default.pagenation.entry.limit";
    
    /**
     * Default value of the option {@link #OPTION_PAGINATION_ENTRY_LIMIT}
     */
    public static final int DEFAULT_PAGINATION_ENTRY_LIMIT = 500;

    /**
     * Default value of the skip microcode version check during cft pre-validations.
     * The value is set to 'false'.
     **/
    public static final boolean DEFAULT_SKIP_CFT_SEVENMODE_VERSION_CHECK = false;

    /**
     * Property name to skip microcode version check during cft pre-validations
     * for 7mode source system.
     **/
    public static final String OPTION_SKIP_CFT_SEVENMODE_VERSION_CHECK = "cft.skip.sevenmode.version.check";


    /**
     * Default value of the skip microcode version check during cft pre-validations.
     * The value is set to 'false'.
     **/
    public static final boolean DEFAULT_SKIP_CFT_CLUSTERMODE_VERSION_CHECK = false;

    /**
     * Property name to skip microcode version check during cft pre-validations
     * for cluster-mode source system.
     **/
    public static final String OPTION_SKIP_CFT_CLUSTERMODE_VERSION_CHECK = "cft.skip.clustermode.version.check";


    /**
     * Default value of the skip model and microcode version check during cft pre-validations.
     * The value is set to 'false'.
     **/
    public static final boolean DEFAULT_SKIP_CFT_SEVENMODE_PLATFORM_CHECK= false;

    /**
     * Property name to skip model and microcode version check during cft pre-validations
     * for 7mode source system.
     **/
    public static final String OPTION_SKIP_CFT_SEVENMODE_PLATFORM_CHECK = "cft.skip.sevenmode.platform.check";


    /**
     * Default value of the skip model and microcode version check during cft pre-validations.
     * The value is set to 'false'.
     **/
    public static final boolean DEFAULT_SKIP_CFT_CLUSTERMODE_PLATFORM_CHECK = false;

    /**
     * Property name to skip model and microcode version check during cft pre-validations
     * for cluster-mode source system.
     **/
    public static final String OPTION_SKIP_CFT_CLUSTERMODE_PLATFORM_CHECK = "cft.skip.clustermode.platform.check";

   	/**
	 * Property name for the config migration weightage limit
	 */
	public static final String OPTION_CONFIG_WEIGHTAGE_LIMIT = "config.weightage.limit";

	/**
	 * Default value for the {@link #OPTION_CONFIG_WEIGHTAGE_LIMIT} option name
	 */
	public static final int DEFAULT_CONIFG_WEIGHTAGE_LIMIT = 50000;


    /**
     * Holds only static state, so no instances are created.
     */
    private TransitionEnvironmentDefaults() {

    }

    /**
     * Builds the configuration from the built-in port defaults, overlaid by
     * install.dir/etc/conf/transition-tool.conf when that file exists, and stores it as the shared
     * table. An IOException while reading the file propagates, and the shared table is then left
     * unchanged.
     */
    public static Properties createConfiguration() throws IOException {
        Properties props = new Properties();

        // Only the two port options are seeded here. Every other option in this class falls back
        // to its DEFAULT_ constant at lookup time through getLongValue or through the callers.
        props.setProperty(OPTION_NAME_TOOL_HTTP_PORT, Integer.toString(DEFAULT_TOOL_HTTP_PORT));
        props.setProperty(OPTION_NAME_TOOL_HTTPS_PORT, Integer.toString(DEFAULT_TOOL_HTTPS_PORT));

        //
        // FIRST: Override with transition-tool.conf file (if it exists)
        //
        final File coordinatorConfFile = new File(System.getProperty(OPTION_NAME_TOOL_INSTALL_DIR)
                + File.separator + "etc" + File.separator + "conf" + File.separator + TOOL_CONF_FILE);
        if (coordinatorConfFile.exists()) {
            // The loaded file's values shadow these built-in port defaults, which stay reachable
            // only through getProperty as a fallback layer. A key absent from the file still
            // resolves to its default, but the defaults are not returned by get() or by iterating
            // the table's own entries.
            props = new Properties(props);
            final FileReader reader = new FileReader(coordinatorConfFile);
            try {
                // Properties.load on a Reader keeps the characters as read. Keys in the file
                // replace only entries of this new table, while defaults pass through for keys the
                // file omits.
                props.load(reader);
            } finally {
                reader.close();
            }
        }
        // Publishes the merged table for the static getters. Each call replaces the previous table
        // with no synchronization, so another thread may still see the earlier table.
        properties = props;
        return props;
    }

    /**
     * Returns null until createConfiguration has run once.
     */
    public static Properties getProperties() {
        return properties;
    }

    /**
     * Reads from the shared properties field, so createConfiguration must have run first,
     * otherwise the field is null and this throws NullPointerException. A missing key yields the
     * default silently, while a non-numeric value is logged and also yields the default.
     * Surrounding whitespace is not trimmed, so " 5" counts as invalid.
     */
    private static long getLongValue(final String optionName, final long defaultVal) {
        final String stringVal = properties.getProperty(optionName);

        long longVal = defaultVal;
        if (stringVal != null) {
            try {
                longVal = Long.parseLong(stringVal);
            } catch (final NumberFormatException e) {
                LOGGER.error("invalid value specified for option '" + optionName
                                + "'. Proceeding with default value '" + defaultVal + "'", e);
            }
        }
        return longVal;
    }

    /**
     * The value is in whatever unit the job pool applies; the default is 1000.
     */
    public static long getJobPoolSleepInterval() {
        return getLongValue(OPTION_NAME_JOB_POOL_SLEEP_INTERVAL, DEFAULT_JOB_POOL_SLEEP_INTERVAL);
    }

    /**
     * Gets maximum active projects per cDOT controller.
     */
    public static long getMaxActiveProjectsPerController() {
        // The limit is stored as an int default but widened to long. A value in the file overrides
        // it, for example setting it to 5 returns 5L.
        return getLongValue(OPTION_NAME_MAX_ACTIVE_PROJECTS_PER_CONTROLLER,
                            DEFAULT_MAX_ACTIVE_PROJECTS_PER_CONTROLLER);
    }
    
    /**
     * Gets maximum sessions per CFT project.
     */
    public static long getMaxSessionsPerProject() {
        return getLongValue(OPTION_NAME_MAX_SESSIONS_PER_PROJECT,
                            DEFAULT_MAX_SESSIONS_PER_PROJECT);
    }

    public static long getMaxActiveProject() {
        return getLongValue(OPTION_NAME_MAX_ACTIVE_PROJECT,
                DEFAULT_MAX_ACTIVE_PROJECT);
    }

    public static long getMaxVolumesPerSession() {
        return getLongValue(OPTION_NAME_MAX_VOLUMES_PER_SESSION,
                DEFAULT_MAX_VOLUMES_PER_SESSION);
    }

    public static long getMaxProjects() {
        return getLongValue(OPTION_NAME_MAX_PROJECTS,
                DEFAULT_MAX_PROJECTS);
    }
    
    /**
     * Same as {@link #getJobPoolSleepInterval()}.
     */
    public static long get() {
    	// Uses the same option and default as getJobPoolSleepInterval, so the two always return
    	// the same value.
    	return getLongValue(OPTION_NAME_JOB_POOL_SLEEP_INTERVAL,DEFAULT_JOB_POOL_SLEEP_INTERVAL);
    }

    /**
     * @return the transition tool trust store certificate file.
     */
    public static File getTrustStoreFile() throws IOException {

        // createConfiguration is called again here, so the conf file is re-read from disk and the
        // shared properties field is replaced as a side effect on every call to this method.
        final String certTrustStore = TransitionEnvironmentDefaults
                .createConfiguration()
                .getProperty(
                        TransitionEnvironmentDefaults.OPTION_NAME_TOOL_CERTIFICATE_TRUST_STORE);

        File trustStorePath = null;
        if(certTrustStore != null) {
            trustStorePath = new File(certTrustStore);
            if (!trustStorePath.isAbsolute()) {
                trustStorePath = new File(System.getProperty(OPTION_NAME_TOOL_INSTALL_DIR)
                        + File.separator + "etc" + File.separator + "security", certTrustStore);
            }
        }

        // Falls back to the JSSE default when the option is unset or names a path that does not
        // exist. A relative path is resolved against the tool's etc/security directory.
        if (certTrustStore == null || trustStorePath == null ||
                (trustStorePath != null && !trustStorePath.exists())) {
            trustStorePath = defaultTrustStoreFile();
        }
        return trustStorePath;
    }

    /**
     * Returns JSSE default certificate keystore.
     */
    public static File defaultTrustStoreFile() {
        // The search order is jssecacerts in the working directory, then jssecacerts under
        // java.home/lib/security, then cacerts there. The last candidate is returned even when it
        // is not a file, so callers can receive a path that does not exist.
        File file = new File("jssecacerts");
        if (!file.isFile()) {
            final File dir = new File(System.getProperty("java.home")
                    + File.separatorChar + "lib" + File.separatorChar
                    + "security");
            file = new File(dir, "jssecacerts");
            if (!file.isFile()) {
                file = new File(dir, "cacerts");
            }
        }
        return file;
    }
}
