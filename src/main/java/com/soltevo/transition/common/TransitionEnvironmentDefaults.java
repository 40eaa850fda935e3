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
 * The Transition Environment Defaults class is a static utility class. Any configuration item that has a default
 * value or is not specific to global options must have a default value defined in this class. This makes it easier to
 * find the default value of any option and helps eliminate duplication often found in coding default values.
 *
 * In order for the an option to be used it's value must be stored in the transition tool configuration file. The
 * configuration file is a java property file with the name transition-tool.conf. The configuration file is read from
 * the etc/conf directory below the directory given in the tool.install.dir system property. If the file does not
 * exist, then only the compiled default properties are set. All other code should access the properties
 * using the values defined in this class. The best practice is to define a default value, an option name and a
 * friendly-name for each constant. The appropriate javadoc comments must be added above each of these values.
 * 
 */
public final class TransitionEnvironmentDefaults {
    /**
     * A slf4j logger for this class
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionEnvironmentDefaults.class);

    /**
     * The configuration file default name
     */
    public static final String TOOL_CONF_FILE = "transition-tool.conf";

    /**
     * The prefix for all tool environment default options.
     */
    public static final String TOOL_OPTION_PREFIX = "tool.";

    /**
     * The option name for the defaults file location
     */
    public static final String TOOL_OPTION_DEFAULTS_FILE_LOCATION = "transition.tool.defaults";

    /**
     * Since this is a static class, disable any instantiation
     */
    private TransitionEnvironmentDefaults() {
    }

    /**
     * The configurable properties
     */
    private static Properties properties;

    /******************************** General Tool Configuration option definitions *************************************/

    /**
     * The option name that has the full path to the installation directory
     */
    public static final String OPTION_NAME_INSTALL_DIR = "install.dir";

    /**
     * The option name for the installation directory full path
     */
    public static final String OPTION_NAME_TOOL_INSTALL_DIR = TOOL_OPTION_PREFIX + OPTION_NAME_INSTALL_DIR;

    /**
     * Option name used to specify the top directory for CBT session verification images for both prepared and preview.
     */
    public static final String OPTION_NAME_TRANSITION_CBT_SESSIONS_TOP_DIR = "option.cbt.sessions.top.dir";

    /**
     * Option name used to specify the directory to move verification images of CANCELED or COMMITED sessions.
     */
    public static final String OPTION_NAME_TRANSITION_CBT_SESSIONS_DELETE_DIR =
            "option.cbt.sessions.delete.dir";

    /**
     * Option name used to specify the top directory for CFT projects data and metadata used in create, export, and
     * prepare operations
     */
    public static final String OPTION_NAME_TRANSITION_CFT_PROJECTS_TOP_DIR = "option.cft.projects.top.dir";

    /**
     * Option name used to specify the directory to move deleted projects data and metadata.
     */
    public static final String OPTION_NAME_TRANSITION_CFT_PROJECTS_DELETE_DIR =
            "option.cft.projects.delete.dir";

    /**
     * The full directory path for etc/security
     */
    public static final String OPTION_NAME_ETC_SECURITY_DIR = "etc.security.directory";

    /**
     * The option name for the transition-tool http port
     */
    public static final String OPTION_NAME_TOOL_HTTP_PORT = TOOL_OPTION_PREFIX + "http.port";

    /**
     * The default http protocol port for the transition-tool
     */
    public static final int DEFAULT_TOOL_HTTP_PORT = 8088;

    /**
     * The option name for the transition-tool https port
     */
    public static final String OPTION_NAME_TOOL_HTTPS_PORT = TOOL_OPTION_PREFIX + "https.port";

    /**
     * The default https protocol port for the transition-tool
     */
    public static final int DEFAULT_TOOL_HTTPS_PORT = 8443;

    /**
     * The option name for the trusted certificate store
     */
    public static final String OPTION_NAME_TOOL_CERTIFICATE_TRUST_STORE =
            TOOL_OPTION_PREFIX + "cert.trust.store";

    /**
     * The certificate trust store file name
     */
    public static final String CERT_TRUST_STORE_FILE_NAME = "cacerts";

    /***************************************** Tool Client related defaults ****************************************/

    /**
     * The option to control which protocol client uses to connect to tool for trigger operation.
     */
    public static final String OPTION_NAME_CLIENT_USE_PROTOCOL =
            "client.protocol.for.server.communication";

    /**
     * The default protocol the client uses to communicate with the tool
     */
    public static final String DEFAULT_CLIENT_USE_PROTOCOL = "https";

    /***************************************** ONTAP system related defaults ****************************************/

    /**
     * The option name for the ONTAP controller communication port
     */
    public static final String OPTION_NAME_ONTAP_HTTP_PORT = "ontap.http.port";

    /**
     * The default ONTAP HTTP port
     */
    public static final int DEFAULT_ONTAP_HTTP_PORT = 80;

    /**
     * The option name for ONTAP HTTP enabled
     */
    public static final String OPTION_NAME_ONTAP_HTTP_ENABLED = "ontap.http.enabled";

    /**
     * The default ONTAP HTTP enabled
     */
    public static final boolean DEFAULT_ONTAP_HTTP_ENABLED = false;

    /**
     * The option name for the ONTAP controller communication port
     */
    public static final String OPTION_NAME_ONTAP_HTTPS_PORT = "ontap.https.port";

    /**
     * The default ONTAP HTTPS port
     */
    public static final int DEFAULT_ONTAP_HTTPS_PORT = 443;

    /**
     * The option name for ONTAP HTTPS enabled
     */
    public static final String OPTION_NAME_ONTAP_HTTPS_ENABLED = "ontap.https.enabled";

    /**
     * The default ONTAP HTTPS enabled
     */
    public static final boolean DEFAULT_ONTAP_HTTPS_ENABLED = true;

    /**
     * The option name for the read timeout when servicing API requests for the transition-tool
     */
    public static final String OPTION_NAME_TOOL_READ_API_TIMEOUT =
            TOOL_OPTION_PREFIX + "read.api.timeout";

    /**
     * The default transition-tool read API timeout in milliseconds
     */
    public static final long DEFAULT_TOOL_READ_API_TIMEOUT = 600000;

    /**
     * The option name for the connection timeout when attempting to connect via API to a tool
     */
    public static final String OPTION_NAME_TOOL_CONNECT_API_TIMEOUT = TOOL_OPTION_PREFIX + "connect.api.timeout";

    /**
     * The default connection timeout via the transition-tool API
     */
    public static final long DEFAULT_TOOL_CONNECT_API_TIMEOUT = 10000;

    /**
     * The option name for the read timeout when servicing API requests for ONTAP controllers
     */
    public static final String OPTION_NAME_ONTAP_READ_API_TIMEOUT = "ontap.read.api.timeout";

    /**
     * The default ONTAP 7 read API timeout in milliseconds
     */
    public static final long DEFAULT_ONTAP_READ_API_TIMEOUT = 900000;

    /**
     * The option name for the connection timeout when attempting to connect via API to an ONTAP 7 system
     */
    public static final String OPTION_NAME_ONTAP_CONNECT_API_TIMEOUT = "ontap.connect.api.timeout";

    /**
     * The default connection timeout in milliseconds when attempting to connect via API to an ONTAP 7 system
     */
    public static final long DEFAULT_ONTAP_CONNECT_API_TIMEOUT = 10000;

    // 10K
    public static final String OPTION_NAME_MAX_NUMBER_OF_SESSIONS = "max.number.of.sessions";

    /**
     * Read through the configuration as max.number.of.sessions; the default allows 10000 sessions.
     */
    public static final int DEFAULT_MAX_NUMBER_OF_SESSIONS = 10000;

    public static final String OPTION_NAME_MAX_VOLUMES_PER_SESSION = "max.volumes.per.session";

    /**
     * Default cap of 160 volumes in a single session, read by getMaxVolumesPerSession.
     */
    public static final int DEFAULT_MAX_VOLUMES_PER_SESSION = 160;

    public static final String OPTION_NAME_MAX_SCHEDULES_PER_SESSION = "max.schedules.per.session";

    /**
     * Default of 7 schedules per session.
     */
    public static final int DEFAULT_MAX_SCHEDULES_PER_SESSION = 7;

    public static final String OPTION_NAME_CLUSTERED_ONTAP_VERSIONS_SUPPORTED =
            "clustered.ontap.versions.supported";

    /**
     * Empty default: no clustered ONTAP version list is configured unless the file supplies one.
     */
    public static final String DEFAULT_CLUSTERED_ONTAP_VERSIONS_SUPPORTED = "";

    public static final String OPTION_NAME_APT_AIX_POWERVM_ASSESSMENT_ENABLED =
            "apt.aix_powervm.assessment.enabled";

    /**
     * The default value, if not configured in the etc/conf/transition-tool.conf
     */
    public static final boolean DEFAULT_APT_AIX_POWERVM_ASSESSMENT_ENABLED = false;

    public static final String OPTION_NAME_STREAM_MANAGEMENT_SCHEDULER_INTERVAL =
            "stream.management.scheduler.interval";

    /**
     * The default value, if not configured in the etc/conf/transition-tool.conf
     */
    public static final int DEFAULT_STREAM_MANAGEMENT_SCHEDULER_INTERVAL = 5;

    public static final String OPTION_NAME_STREAM_MANAGEMENT_EARLY_ABORT_INTERVAL =
            "stream.management.early.abort.interval";

    /**
     * The default value, if not configured in the etc/conf/transition-tool.conf
     */
    public static final int DEFAULT_STREAM_MANAGEMENT_EARLY_ABORT_INTERVAL = 5;

    public static final String OPTION_NAME_STREAM_MANAGEMENT_USE_AVAILABLE_STREAMS_PERCENTAGE =
            "stream.management.use.available.streams.percentage";

    /**
     * The default value, if not configured in the etc/conf/transition-tool.conf
     */
    public static final int DEFAULT_STREAM_MANAGEMENT_USE_AVAILABLE_STREAMS_PERCENTAGE = 50;

    public static final String OPTION_NAME_STREAM_MANAGEMENT_STREAMS_MAXIMUM_CAP =
            "stream.management.streams.maximum.cap";

    /**
     * The default value, if not configured in the etc/conf/transition-tool.conf
     */
    public static final int DEFAULT_STREAM_MANAGEMENT_STREAMS_MAXIMUM_CAP = 50;

    /**
     * The option name for the maximum number of active projects per controller
     */
    public static final String OPTION_NAME_MAX_ACTIVE_PROJECTS_PER_CONTROLLER =
            "max.active.projects.per.controller";

    /**
     * Default of 2 active projects per controller, read by getMaxActiveProjectsPerController.
     */
    public static final int DEFAULT_MAX_ACTIVE_PROJECTS_PER_CONTROLLER = 2;

    /**
     * The option name for the maximum number of sessions per project
     */
    public static final String OPTION_NAME_MAX_SESSIONS_PER_PROJECT = "max.sessions.per.project";

    /**
     * Default of 3 sessions per project, read by getMaxSessionsPerProject.
     */
    public static final int DEFAULT_MAX_SESSIONS_PER_PROJECT = 3;

    /**
     * The option name for the maximum number of active projects
     */
    public static final String OPTION_NAME_MAX_ACTIVE_PROJECT = "max.active.project";

    /**
     * Default of 4 active projects overall, read by getMaxActiveProject.
     */
    public static final int DEFAULT_MAX_ACTIVE_PROJECT = 4;

    /**
     * The option name for the maximum number of projects
     */
    public static final String OPTION_NAME_MAX_PROJECTS = "max.projects";

    /**
     * Default of 20 projects in total, read by getMaxProjects.
     */
    public static final int DEFAULT_MAX_PROJECTS = 20;

    public static final String OPTION_NAME_CHECK_SNAPMIRROR_TOKENS_BEFORE_START =
            "check.snapmirror.tokens.before.start";

    public static final boolean DEFAULT_CHECK_SNAPMIRROR_TOKENS_BEFORE_START = true;

    /**
     * The option name for the job manager work queue size
     */
    public static final String JOB_MANAGER_WORK_QUEUE_SIZE = "job.manager.work.queue.size";

    public static final int DEFAULT_JOB_MANAGER_WORK_QUEUE_SIZE = 10;

    /**
     * The option name for the job manager core pool size
     */
    public static final String JOB_MANAGER_CORE_POOL_SIZE = "job.manager.core.pool.size";

    public static final int DEFAULT_JOB_MANAGER_CORE_POOL_SIZE = 5;

    /**
     * The option name for the job manager maximum pool size
     */
    public static final String JOB_MANAGER_MAX_POOL_SIZE = "job.manager.max.pool.size";

    public static final int DEFAULT_JOB_MANAGER_MAX_POOL_SIZE = 15;

    /**
     * The option name for the job manager keep alive time
     */
    public static final String JOB_MANAGER_KEEP_ALIVE_TIME = "job.manaager.keep.alive.time";

    /**
     * The option key is spelled "job.manaager.keep.alive.time"; the configuration file must use
     * that exact spelling.
     */
    public static final int DEFAULT_JOB_MANAGER_KEEP_ALIVE_TIME = 30;

    public static final String OPTION_NAME_JOB_POOL_SLEEP_INTERVAL = "job.pool.sleep.interval";

    /**
     * The default job pool sleep interval
     */
    public static final long DEFAULT_JOB_POOL_SLEEP_INTERVAL = 1000L;

    public static final String OPTION_NAME_JOB_PRECHECK_TIMEOUT = "job.precheck.response.timeout";
    public static final String OPTION_NAME_JOB_START_TIMEOUT = "job.start.response.timeout";
    public static final String OPTION_NAME_JOB_COMPLETE_TIMEOUT = "job.complete.response.timeout";
    public static final String OPTION_NAME_JOB_PAUSE_TIMEOUT = "job.pause.response.timeout";
    public static final String OPTION_NAME_JOB_RESUME_TIMEOUT = "job.resume.response.timeout";
    public static final String OPTION_NAME_JOB_ABORT_TIMEOUT = "job.abort.response.timeout";

    /**
     * The default time in milliseconds the CLI waits for a job to end (10 minutes)
     */
    public static final long DEFAULT_JOB_RESPONSE_TIMEOUT = 600000L;

    /**
     * The option name for the server request processing priority for the tool
     */
    public static final String OPTION_NAME_SERVER_REQUEST_PRIORITY = "server.request.priority";

    /**
     * The default request processing priority for the tool
     */
    public static final int DEFAULT_SERVER_REQUEST_PRIORITY = Thread.NORM_PRIORITY;

    /**
     * The option to define if the tool be run in daemon mode
     */
    public static final String OPTION_NAME_SERVER_DAEMON = "server.daemon";

    /**
     * The default value for the server daemon option
     */
    public static final boolean DEFAULT_SERVER_DAEMON = false;

    /**
     * The option name for the server request processing thread name prefix
     */
    public static final String OPTION_NAME_SERVER_REQUEST_THREAD_NAME_PREFIX =
            "server.request.thread.name.prefix";

    /**
     * The default value for the request processing thread name prefix
     */
    public static final String DEFAULT_SERVER_REQUEST_THREAD_NAME_PREFIX = "transition-server-thread";

    /**
     * The option to define the maximum number of requests the server can handle simultaneously
     */
    public static final String OPTION_NAME_SERVER_MAX_SIMULTANEOUS_REQUESTS =
            "server.max.simultaneous.requests";

    /**
     * The default value for the maximum number of requests the server can handle simultaneously
     */
    public static final int DEFAULT_SERVER_MAX_SIMULTANEOUS_REQUESTS = 200;

    /**
     * The option to define the anticipated minimum number of spare threads available for request processing
     */
    public static final String OPTION_NAME_SERVER_MIN_SPARE_THREADS = "server.min.spare.threads";

    /**
     * The default value for {@link #OPTION_NAME_SERVER_MIN_SPARE_THREADS}
     */
    public static final int DEFAULT_SERVER_MIN_SPARE_THREADS = 25;

    /**
     * The option to define the maximum request idle time
     */
    public static final String OPTION_NAME_SERVER_REQUEST_MAX_IDLE_TIME =
            "server.request.max.idle.time";

    /**
     * The default value for {@link #OPTION_NAME_SERVER_REQUEST_MAX_IDLE_TIME}
     */
    public static final Duration DEFAULT_SERVER_REQUEST_MAX_IDLE_TIME = Duration.standardSeconds(60);

    /**
     * The option to define the maximum number of requests that can be waiting to be processed before a request is
     * rejected
     */
    public static final String OPTION_NAME_SERVER_MAX_REQUEST_QUEUE_SIZE =
            "server.max.request.queue.size";

    /**
     * The default value for {@link #OPTION_NAME_SERVER_MAX_REQUEST_QUEUE_SIZE}
     */
    public static final int DEFAULT_SERVER_MAX_REQUEST_QUEUE_SIZE = Integer.MAX_VALUE;

    /**
     * The option field to choose if the tool should initially try to allocate the minimum number of web server threads
     * at startup
     */
    public static final String OPTION_NAME_SERVER_PRESTART_MIN_SPARE_THREADS =
            "server.prestart.min.spare.threads";

    /**
     * The default value for {@link #OPTION_NAME_SERVER_PRESTART_MIN_SPARE_THREADS}
     */
    public static final boolean DEFAULT_SERVER_PRESTART_MIN_SPARE_THREADS = false;

    public static final String OPTION_NAME_SERVER_THREAD_RENEWAL_DELAY =
            "server.thread.renewal.delay";

    /**
     * Equals one second; Period.millis converts to a Duration without calendar ambiguity since
     * only milliseconds are set.
     */
    public static final Duration DEFAULT_SERVER_THREAD_RENEWAL_DELAY =
            Period.millis(1000).toStandardDuration();

    public static final String OPTION_NAME_SERVER_MIN_SPACE_REQUIRED = "server.min.space.required";

    /**
     * Held as a boxed Float, unlike the other primitive defaults.
     */
    public static final Float DEFAULT_SERVER_MIN_SPACE_REQUIRED = 2f;

    public static final String OPTION_ALLOW_NON_ADMIN_CLUSTER_ROLE =
            "allow.non.admin.cluster.role";

    public static final boolean DEFAULT_ALLOW_NON_ADMIN_CLUSTER_ROLE = false;

    /**
     * The constant name is spelled OPTION_NAMME_; callers must use it as written.
     */
    public static final String OPTION_NAMME_ALLOW_VSERVER_PARALLEL_CONSOLIDATION =
            "allow.vserver.parallel.consolidation";

    public static final boolean DEFAULT_ALLOW_VSERVER_PARALLEL_CONSOLIDATION = false;

    // Default frame work retry config.
    public static final String HIDDEN_OPTION_NAME_RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES =
            "resource.create.modify.timeout.retries";

    /**
     * Default number of retries for resource create or modify timeouts.
     */
    public static final int DEFAULT_RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES = 3;

    public static final String OPTION_NAME_SERVER_SPACE_CHECK_ENABLE =
            "server.space.check.enable";

    public static final boolean DEFAULT_SERVER_SPACE_CHECK_ENABLE = true;

    public static final String GENERIC_RETRY_COUNT = "generic.retry.count";

    public static final int DEFAULT_GENERIC_RETRY_COUNT = 3;

    /**
     * The option key is spelled "timout" in "resource.create.modify.timout.retries.gap"; the file
     * must match it exactly.
     */
    public static final String HIDDEN_OPTION_NAME_RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP =
            "resource.create.modify.timout.retries.gap";

    /**
     * Five seconds between those retries.
     */
    public static final Duration DEFAULT_RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP =
            Duration.standardSeconds(5);

    public static final String OPTION_NAME_TRANSITION_OPERATION_SLEEP_TIME =
            "transition.operation.sleep.time";

    /**
     * Zero means no sleep between transition operations by default.
     */
    public static final int DEFAULT_TRANSITION_OPERATION_SLEEP_TIME = 0;

    public static final String OPTION_NAME_TRANSITION_SERVER_IP_ADDRESS =
            "transition.server.ip.address";

    /**
     * Empty default: no server address is configured unless the file sets one.
     */
    public static final String DEFAULT_TRANSITION_SERVER_IP_ADDRESS = "";

    /***************************************** APT Disruption Report related definitions ****************************/

    public static final String APT_SUPPORTED_SYSTEM_TYPE = "apt.supported.system.type";

    /***
     * The value, if not configured in the etc/conf/transition-tool.conf
     */
    public static final String DEFAULT_APT_SUPPORTED_SYSTEM_TYPE =
            "ontap7,windows,linux,vmware,aix,powervm";

    /**
     * Off unless set to true in the configuration file.
     */
    public static final String APT_CREATE_REPORT_FS_ENABLED = "apt.create.report.fs.enabled";

    /**
     * The default value, if not configured in the etc/conf/transition-tool.conf
     */
    public static final boolean DEFAULT_APT_CREATE_REPORT_FS_ENABLED = false;

    /**
     * The option name for the non admin is allowed or not.
     */
    public static final String OPTION_NAME_TOOL_LOGIN_NON_ADMIN_ENABLED =
            "tool.login.non.admin.enabled";

    /**
     * The default non admin is allowed or not.
     */
    public static final boolean DEFAULT_TOOL_LOGIN_NON_ADMIN_ENABLED = false;

    // Start CFT related options
    /**
     * The option name for SSL V3 Java options.
     */
    public static final String OPTION_JAVA_SSLV3_ENABLED = "tool.java.sslv3.enabled";

    /**
     * The default SSL V3 Java is allowed or not.
     */
    public static final boolean DEFAULT_JAVA_SSLV3_ENABLED = true;

    /**
     * Option name for enabling CFT vsim mode
     */
    public static final String CFT_VSIM_MODE_ENABLED = "cft.vsim.mode.enabled";

    /**
     * False value for vsim mode
     */
    public static final boolean DEFAULT_CFT_VSIM_MODE_ENABLED = false;

    /**
     * Option name for skipping data aggregate space check
     */
    public static final String CFT_SKIP_DATA_AGGR_PRECHECK = "cft.skip.data.aggr.precheck";

    /**
     * False value for skipping data aggregate space check
     */
    public static final boolean DEFAULT_CFT_SKIP_DATA_AGGR_PRECHECK = false;

    /**
     * Option key for skipping verify cabling checks
     */
    public static final String SKIP_VERIFY_CABLING_CHECKS = "skip.verify.cabling.checks";

    /**
     * Default skip verify cabling checks
     */
    public static final boolean DEFAULT_SKIP_VERIFY_CABLING_CHECKS = false;

    /**
     * Option key and default value for prepare prompt waiting time
     */
    public static final String CFT_PREPARE_PROMPT_WAITING_TIME_OUT =
            "cft.export.prompt.waiting.time.out";

    /**
     * The key reads cft.export.prompt.waiting.time.out although the constant is named for prepare.
     */
    public static final int DEFAULT_CFT_PREPARE_PROMPT_WAITING_TIME_OUT = 600;

    public static final String CFT_EXPORT_COMMAND_FLUSH_WAIT_TIME_IN_SECONDS =
            "cft.export.command.flush.wait.time.in.seconds";

    /**
     * One second of flush wait after export commands by default.
     */
    public static final int DEFAULT_CFT_EXPORT_COMMAND_FLUSH_WAIT_TIME_IN_SECONDS = 1;

    /**
     * Option key for the export halt delay
     */
    public static final String CFT_PREPARE_HALT_DELAY = "cft.export.halt.delay";

    /**
     * Default value for the export halt delay
     */
    public static final int DEFAULT_CFT_PREPARE_HALT_DELAY = 0;

    // Start: Config params for Preparation phase.

    /**
     * Option Key for setting the aggregate physical space used limit
     */
    public static final String CFT_PRECHECK_AGGR_PHYSICAL_SPACE_USED_PERCENTAGE =
            "cft.precheck.aggr.physical.space.used.percentage";

    /**
     * Default value of 89 for key cft.precheck.aggr.physical.space.used.percentage
     */
    public static final int DEFAULT_CFT_PRECHECK_AGGR_PHYSICAL_SPACE_USED_PERCENTAGE = 89;

    /**
     * Option Key for setting the aggregate logical space available limit
     */
    public static final String CFT_PRECHECK_AGGR_LOGICAL_SPACE_AVAILABLE_PERCENTAGE =
            "cft.precheck.aggr.logical.space.available.percentage";

    /**
     * Default value of 3 for key cft.precheck.aggr.logical.space.available.percentage
     */
    public static final int DEFAULT_CFT_PRECHECK_AGGR_LOGICAL_SPACE_AVAILABLE_PERCENTAGE = 3;

    /**
     * Option Key for setting the aggregate snapshot spilled limit
     */
    public static final String CFT_PRECHECK_AGGR_SNAPSHOT_SPILLED_PERCENTAGE =
            "cft.precheck.aggr.snapshot.spilled.percentage";

    /**
     * Default value of 4 for key cft.precheck.aggr.snapshot.spilled.percentage
     */
    public static final int DEFAULT_CFT_PRECHECK_AGGR_SNAPSHOT_SPILLED_PERCENTAGE = 4;

    // End: Config params for Preparation phase.

    /**
     * Option to enable TLS versions
     */
    public static final String TOOL_TLS_VERSIONS_ENABLED = "tool.tls.versions.enabled";

    /**
     * Default protocol enabled
     */
    public static final String DEFAULT_TLS_VERSIONS_ENABLED = "TLSv1.2";

    /**
     * Option to skip maintenance mode related ontap commands during export operation
     */
    public static final String CFT_EXPORT_SKIP_MAINTENANCE_MODE_OPERATIONS =
            "cft.export.skip.maintenance.mode.operations";

    /**
     * Maintenance mode commands are run during export unless this is set.
     */
    public static final boolean DEFAULT_CFT_EXPORT_SKIP_MAINTENANCE_MODE_OPERATIONS = false;

    public static final String CFT_PRECHECK_IGNORE_BROKEN_DISK_ERROR =
            "cft.precheck.ignore.broken.disk.error";

    /**
     * Broken disk errors fail the precheck unless this is set.
     */
    public static final boolean DEFAULT_CFT_PRECHECK_IGNORE_BROKEN_DISK_ERROR = false;

    /**
     * Option to run tool in automation mode.
     */
    public static final String AUTOMATION_MODE_ENABLED = "automation.enable";

    /**
     * The constant name is spelled DEFAUlT with a lowercase l; callers must use it as written.
     */
    public static final boolean DEFAUlT_AUTOMATION_MODE_ENABLED = false;

    public static final String SKIP_CFT_HA_NODE_RESTRICTIONS = "skip.cft.ha.node.restrictions";

    /**
     * Same DEFAUlT spelling as the automation default above.
     */
    public static final boolean DEFAUlT_SKIP_CFT_HA_NODE_RESTRICTIONS = false;

    public static final String OPTION_NAME_JOB_AFFECTED_OBJECTS_LIMIT =
            "job.affected.objects.limit";

    /**
     * Default cap of 200 affected objects per job.
     */
    public static final int DEFAULT_JOB_AFFECTED_OBJECTS_LIMIT = 200;

    /**
     * The key is spelled "default.pagenation.entry.limit"; the file must match it exactly.
     */
    public static final String OPTION_PAGINATION_ENTRY_LIMIT = "default.pagenation.entry.limit";

    /**
     * Default of 500 entries per page.
     */
    public static final int DEFAULT_PAGINATION_ENTRY_LIMIT = 500;

    /**
     * All four CFT version and platform checks below run by default; each is skipped only when its
     * option is set true.
     */
    public static final boolean DEFAULT_SKIP_CFT_SEVENMODE_VERSION_CHECK = false;

    public static final String OPTION_SKIP_CFT_SEVENMODE_VERSION_CHECK =
            "cft.skip.sevenmode.version.check";

    public static final boolean DEFAULT_SKIP_CFT_CLUSTERMODE_VERSION_CHECK = false;

    public static final String OPTION_SKIP_CFT_CLUSTERMODE_VERSION_CHECK =
            "cft.skip.clustermode.version.check";

    public static final boolean DEFAULT_SKIP_CFT_SEVENMODE_PLATFORM_CHECK = false;

    public static final String OPTION_SKIP_CFT_SEVENMODE_PLATFORM_CHECK =
            "cft.skip.sevenmode.platform.check";

    public static final boolean DEFAULT_SKIP_CFT_CLUSTERMODE_PLATFORM_CHECK = false;

    public static final String OPTION_SKIP_CFT_CLUSTERMODE_PLATFORM_CHECK =
            "cft.skip.clustermode.platform.check";

    public static final String OPTION_CONFIG_WEIGHTAGE_LIMIT = "config.weightage.limit";

    /**
     * The constant name is spelled CONIFG; callers must use it as written.
     */
    public static final int DEFAULT_CONIFG_WEIGHTAGE_LIMIT = 50000;

    public static final String OPTION_CLUSTER_STORAGE_SHELF_INFO_GET_ITER_MAX_RECORDS =
            "cluster.storage.shelf.info.get.iter.max.records";

    /**
     * Default of 20 records per shelf info iteration call.
     */
    public static final int DEFAULT_CLUSTER_STORAGE_SHELF_INFO_GET_ITER_MAX_RECORDS = 20;

    /** SSL Related */

    public static final String RC4_CIPHER_SUITES = "rc4.cipher.suites";

    /**
     * A single comma separated string with no spaces; consumers splitting it on commas get six
     * suite names.
     */
    public static final String DEFAULT_RC4_CIPHER_SUITES = "TLS_ECDHE_ECDSA_WITH_RC4_128_SHA,"
            + "TLS_ECDHE_RSA_WITH_RC4_128_SHA," + "SSL_RSA_WITH_RC4_128_SHA,"
            + "TLS_ECDH_ECDSA_WITH_RC4_128_SHA," + "TLS_ECDH_RSA_WITH_RC4_128_SHA,"
            + "SSL_RSA_WITH_RC4_128_MD5";


    /******* SnapLock Chain Of Custody generation related *******/
    /**
     * The maximum number of lines of iterator context data written to a file.
     */
    public static final String OPTION_SLCOC_MAX_LINES_TO_WRITE =
            "snapLock.chainofcustody.maxLines.toWrite";
    /**
     * Default value for OPTION_SLCOC_MAX_LINES_TO_WRITE.
     */
    public static final int DEFAULT_SLCOC_MAX_LINES_TO_WRITE = 100;

    /**
     * The fingerprinting algorithm used for the chain of custody.
     */
    public static final String OPTION_SLCOC_FP_ALGORITHM =
            "snapLock.chainofcustody.fingerprint.algorithm";
    /**
     * sha256 by default.
     */
    public static final String DEFAULT_SLCOC_FP_ALGORITHM = "sha256";

    /**
     * The retention period for iterator files.
     */
    public static final String OPTION_SLCOC_ITER_FILE_RETENTION_TIME =
            "snapLock.chainofcustody.iterfile.retention";

    /**
     * Retention for iterator files, default 6000; the option key ends in "iterfile.retention".
     */
    public static final int DEFAULT_SLCOC_ITER_FILE_RETENTION = 6000;


    /**
     * Initialize the global defaults from the compiled defaults and the tool configuration file.
     *
     * @return the loaded configuration properties
     * @throws IOException -- thrown if the configuration location can not be opened for read
     */
    public static Properties createConfiguration() throws IOException {
        // The install directory comes from the tool.install.dir system property; if it is unset
        // the path starts with the literal text "null" and the file is simply not found.
        Properties props = new Properties();

        // First, load the compiled properties
        props.setProperty(OPTION_NAME_TOOL_HTTP_PORT, Integer.toString(DEFAULT_TOOL_HTTP_PORT));
        // Only these three options are seeded as compiled properties; all other defaults live in
        // the constants and are applied by the typed getters.
        props.setProperty(OPTION_NAME_TOOL_HTTPS_PORT, Integer.toString(DEFAULT_TOOL_HTTPS_PORT));
        props.setProperty(TOOL_TLS_VERSIONS_ENABLED, DEFAULT_TLS_VERSIONS_ENABLED);

        // Second, load if it exists a user environment defaults properties.
        File coordinatorConfFile =
                new File(System.getProperty(OPTION_NAME_TOOL_INSTALL_DIR) + File.separator + "etc"
                        + File.separator + "conf" + File.separator + TOOL_CONF_FILE);
        // The file is optional; when it is absent only the three compiled defaults above are
        // present and every other option falls back to the default its getter passes in.
        if (coordinatorConfFile.exists()) {
            // Wrapping the compiled values as the defaults table lets the file override any of
            // them while keys the file omits still resolve through getProperty; a file key never
            // removes a compiled default.
            props = new Properties(props);
            // FileReader uses the platform charset rather than the ISO-8859-1 that
            // Properties.load(InputStream) assumes, so non-ASCII values are read in whatever
            // encoding the host uses.
            FileReader reader = new FileReader(coordinatorConfFile);
            try {
                props.load(reader);
            } finally {
                reader.close();
            }
        }
        // The shared field is replaced only after a successful load, so a failing read leaves the
        // previously loaded properties in place; every later call rebuilds the set from scratch
        // and picks up file edits.
        properties = props;
        return props;
    }

    /**
     * Get the initial configuration properties
     *
     * @return the configuration properties loaded by {@link #createConfiguration()}
     */
    public static Properties getProperties() {
        return properties;
    }

    private static long getLongValue(String optionName, long defaultVal) {
        // Reads the shared field, so createConfiguration must have run first; otherwise this
        // dereferences null.
        String stringVal = properties.getProperty(optionName);
        long longVal = defaultVal;
        // A missing key keeps the default without logging; only a present but unparsable value is
        // reported.
        if (stringVal != null) {
            try {
                // Leading or trailing spaces are kept by Properties for values with trailing
                // blanks, and parseLong rejects them, so such a value falls back to the default
                // with an error logged.
                longVal = Long.parseLong(stringVal);
            } catch (NumberFormatException e) {
                LOGGER.error("invalid value specified for option '" + optionName
                        + "'. Proceeding with default value '" + defaultVal + "'", e);
            }
        }
        // Accepts any long, including zero and negatives; no range is enforced here.
        return longVal;
    }

    /**
     * Interval in milliseconds by the default of 1000, i.e. one second between pool checks.
     */
    public static long getJobPoolSleepInterval() {
        return getLongValue(OPTION_NAME_JOB_POOL_SLEEP_INTERVAL, DEFAULT_JOB_POOL_SLEEP_INTERVAL);
    }

    /**
     * Time in milliseconds the CLI waits for a job of the operation to end.
     */
    public static long getJobPrecheckTimeout() {
        return getLongValue(OPTION_NAME_JOB_PRECHECK_TIMEOUT, DEFAULT_JOB_RESPONSE_TIMEOUT);
    }

    public static long getJobStartTimeout() {
        return getLongValue(OPTION_NAME_JOB_START_TIMEOUT, DEFAULT_JOB_RESPONSE_TIMEOUT);
    }

    public static long getJobCompleteTimeout() {
        return getLongValue(OPTION_NAME_JOB_COMPLETE_TIMEOUT, DEFAULT_JOB_RESPONSE_TIMEOUT);
    }

    public static long getJobPauseTimeout() {
        return getLongValue(OPTION_NAME_JOB_PAUSE_TIMEOUT, DEFAULT_JOB_RESPONSE_TIMEOUT);
    }

    public static long getJobResumeTimeout() {
        return getLongValue(OPTION_NAME_JOB_RESUME_TIMEOUT, DEFAULT_JOB_RESPONSE_TIMEOUT);
    }

    public static long getJobAbortTimeout() {
        return getLongValue(OPTION_NAME_JOB_ABORT_TIMEOUT, DEFAULT_JOB_RESPONSE_TIMEOUT);
    }

    /**
     * The int default widens to long; a configured value outside int range is returned as is.
     */
    public static long getMaxActiveProjectsPerController() {
        return getLongValue(OPTION_NAME_MAX_ACTIVE_PROJECTS_PER_CONTROLLER,
                DEFAULT_MAX_ACTIVE_PROJECTS_PER_CONTROLLER);
    }

    public static long getMaxSessionsPerProject() {
        return getLongValue(OPTION_NAME_MAX_SESSIONS_PER_PROJECT,
                DEFAULT_MAX_SESSIONS_PER_PROJECT);
    }

    public static long getMaxActiveProject() {
        return getLongValue(OPTION_NAME_MAX_ACTIVE_PROJECT, DEFAULT_MAX_ACTIVE_PROJECT);
    }

    public static long getMaxVolumesPerSession() {
        return getLongValue(OPTION_NAME_MAX_VOLUMES_PER_SESSION, DEFAULT_MAX_VOLUMES_PER_SESSION);
    }

    public static long getMaxProjects() {
        return getLongValue(OPTION_NAME_MAX_PROJECTS, DEFAULT_MAX_PROJECTS);
    }

    /**
     * Returns the same value as getJobPoolSleepInterval.
     */
    public static long get() {
        return getLongValue(OPTION_NAME_JOB_POOL_SLEEP_INTERVAL, DEFAULT_JOB_POOL_SLEEP_INTERVAL);
    }

    /**
     * Returns the configured trust store, falling back to the JVM default one when it is not configured or missing.
     */
    public static File getTrustStoreFile() throws IOException {
        // Rebuilds the configuration from disk on every call, so it also overwrites the shared
        // properties field as a side effect and propagates an IOException if the conf file cannot
        // be read.
        String certTrustStore =
                createConfiguration().getProperty(OPTION_NAME_TOOL_CERTIFICATE_TRUST_STORE);
        File trustStorePath = null;
        if (certTrustStore != null) {
            trustStorePath = new File(certTrustStore);
        }

        // Falls back when the option is unset or names a path that does not exist; an existing
        // path is returned even if it is a directory.
        if ((certTrustStore == null)
                || ((trustStorePath == null) || ((trustStorePath != null) && !((trustStorePath
                        .exists()))))) {
            trustStorePath = defaultTrustStoreFile();
        }
        return trustStorePath;
    }

    public static File defaultTrustStoreFile() {
        // Relative name, resolved against the process working directory, so a jssecacerts file
        // there takes precedence over the JVM copies.
        File file = new File("jssecacerts");
        if (!file.isFile()) {
            // Search order mirrors the JSSE default: jssecacerts in the JRE security directory
            // first, then cacerts.
            File dir = new File(System.getProperty("java.home") + File.separatorChar + "lib"
                    + File.separatorChar + "security");
            file = new File(dir, "jssecacerts");
            if (!file.isFile()) {
                // Returned even if it does not exist; callers get a File, not a guarantee that it
                // is readable.
                file = new File(dir, "cacerts");
            }
        }
        // Never returns null.
        return file;
    }
}
