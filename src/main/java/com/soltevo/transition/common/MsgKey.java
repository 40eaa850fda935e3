/*
 * Maps each constant to one fixed dotted property string and hands the constant itself to
 * MessageBundle.localizeMessage when text is wanted, with the @Bundle annotation naming the
 * resource path. A constant carries no state beyond that string, so the same enum serves as both a
 * message key and an option key. Unlike the credentials enum, it has no reverse lookup from
 * property string to constant. valueOf works only on constant names.
 */
package com.soltevo.transition.common;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Keys of the messages and option long names of the common package.
 */
@Bundle("com/soltevo/transition/common/transition-common-messages")
public enum MsgKey implements MessageKey {

    // MUST BE UNIQUE PROPERTY NAMES.
    APT_FS_ENABLED("apt.fs.enabled"),
    /**
     * Each property string here is its constant name lowercased with underscores turned into dots.
     * For example, APT_SUPPORTED_SYSTEM_TYPE maps to "apt.supported.system.type", so a constant's
     * string can be predicted from its name and the reverse.
     */
    APT_SUPPORTED_SYSTEM_TYPE("apt.supported.system.type"),
    AUTOMATION_ENABLE("automation.enable"),
    /**
     * Keys that read like messages, such as CFT_CLUSTER_COMMUNICATION_FAILED, sit beside keys that
     * read like settings, such as CFT_EXPORT_COMMAND_FLUSH_WAIT_TIME_IN_SECONDS. Both kinds go
     * through the same localize path, and nothing in the enum tells them apart.
     */
    CFT_CLUSTER_COMMUNICATION_FAILED("cft.cluster.communication.failed"),
    CFT_EXPORT_COMMAND_FLUSH_WAIT_TIME_IN_SECONDS("cft.export.command.flush.wait.time.in.seconds"),
    CFT_EXPORT_SKIP_MAINTENANCE_MODE_OPERATIONS("cft.export.skip.maintenance.mode.operations"),
    CFT_NODE_DETAILS_FAILED("cft.node.details.failed"),
    CFT_PRECHECK_AGGR_LOGICAL_SPACE_AVAILABLE_PERCENTAGE("cft.precheck.aggr.logical.space.available.percentage"),
    CFT_PRECHECK_AGGR_PHYSICAL_SPACE_USED_PERCENTAGE("cft.precheck.aggr.physical.space.used.percentage"),
    CFT_PRECHECK_AGGR_SNAPSHOT_SPILLED_PERCENTAGE("cft.precheck.aggr.snapshot.spilled.percentage"),
    CFT_PREPARE_HALT_DELAY("cft.prepare.halt.delay"),
    CFT_PREPARE_PROMPT_WAITING_TIME_OUT("cft.prepare.prompt.waiting.time.out"),
    CFT_SKIP_DATA_AGGR_PRECHECK("cft.skip.data.aggr.precheck"),
    CFT_SKIP_VERIFY_CABLING("cft.skip.verify.cabling"),
    CFT_VSIM_MODE("cft.vsim.mode"),
    CLIENT_USE_INVALID_PROTOCOL("client.use.invalid.protocol"),
    DEFAULT_PAGINATION_ENTRY_LIMIT("default.pagination.entry.limit"),
    GENERIC_RETRY_COUNT("generic.retry.count"),
    JOB_FILE_EXTN("job.file.extn"),
    JOB_MANAGER_CORE_POOL_SIZE("job.manager.core.pool.size"),
    JOB_MANAGER_KEEP_ALIVE_TIME("job.manager.keep.alive.time"),
    JOB_MANAGER_MAX_POOL_SIZE("job.manager.max.pool.size"),
    JOB_MANAGER_WORK_QUEUE_SIZE("job.manager.work.queue.size"),
    JOB_POOL_SLEEP_INTERVAL("job.pool.sleep.interval"),
    JSON_MESSAGE_DIRECTORY("json.message.directory"),
    ONTAP_CONNECT_API_TIMEOUT("ontap.connect.api.timeout"),
    ONTAP_HTTP_OR_HTTPS_MUST_REMAIN_ENABLED("ontap.http.or.https.must.remain.enabled"),
    ONTAP_READ_API_TIMEOUT("ontap.read.api.timeout"),
    OPTION_ALLOW_NON_ADMIN_CLUSTER_ROLE("option.allow.non.admin.cluster.role"),
    OPTION_ALLOW_VSERVER_PARALLEL_CONSOLIDATION("option.allow.vserver.parallel.consolidation"),
    OPTION_APT_AIX_POWERVM_ASSESSMENT_ENABLED("option.apt.aix.powervm.assessment.enabled"),
    OPTION_ASUP_DIRECTORY("option.asup.directory"),
    OPTION_BRAND_NAME("option.brand.name"),
    OPTION_BUILD_TIMESTAMP("option.build.timestamp"),
    OPTION_BUILD_TIMESTAMP_READABLE("option.build.timestamp.readable"),
    OPTION_CBT_DIRECTORY("option.cbt.directory"),
    OPTION_CBT_JOBS_DIR("option.cbt.jobs.dir"),
    OPTION_CBT_SESSIONS_DELETE_DIR("option.cbt.sessions.delete.dir"),
    OPTION_CBT_SESSIONS_TOP_DIR("option.cbt.sessions.top.dir"),
    OPTION_CFT_DIRECTORY("option.cft.directory"),
    OPTION_CFT_PROJECTS_DELETE_DIR("option.cft.projects.delete.dir"),
    OPTION_CFT_PROJECTS_TOP_DIR("option.cft.projects.top.dir"),
    OPTION_CHANGE("option.change"),
    OPTION_CHECK_SNAPMIRROR_TOKENS_BEFORE_START("option.check.snapmirror.tokens.before.start"),
    OPTION_CLIENT("option.client"),
    OPTION_CLIENT_PATH("option.client.path"),
    OPTION_CLIENT_USE_PROTOCOL("option.client.use.protocol"),
    OPTION_CLUSTERED_ONTAP_VERSIONS_SUPPORTED("option.clustered.ontap.versions.supported"),
    OPTION_CONFIG_DIR("option.config.dir"),
    OPTION_CONFIG_WEIGHTAGE_LIMIT("option.config.weightage.limit"),
    OPTION_DATA_DIRECTORY("option.data.directory"),
    OPTION_ENCRYPTION_KEY_STORE_FILE("option.encryption.key.store.file"),
    OPTION_ENCRYPTION_KEY_STORE_PASSWORD_FILE("option.encryption.key.store.password.file"),
    OPTION_ENCRYPTION_KEY_STORE_TYPE("option.encryption.key.store.type"),
    OPTION_ETC_DIRECTORY("option.etc.directory"),
    OPTION_ETC_SECURITY_DIRECTORY("option.etc.security.directory"),
    OPTION_GENERATION("option.generation"),
    OPTION_INSTALL_DIR("option.install.dir"),
    OPTION_JAVA_SSLV3_ENABLE("option.java.sslv3.enable"),
    OPTION_LATEST_SYM_LINK("option.latest.sym.link"),
    OPTION_LOG_DIRECTORY("option.log.directory"),
    OPTION_MAJOR("option.major"),
    OPTION_MAX_ACTIVE_PROJECT("option.max.active.project"),
    OPTION_MAX_ACTIVE_PROJECTS_PER_CONTROLLER("option.max.active.projects.per.controller"),
    OPTION_MAX_NUMBER_OF_SESSIONS("option.max.number.of.sessions"),
    OPTION_MAX_PROJECTS("option.max.projects"),
    OPTION_MAX_SCHEDULES_PER_SESSION("option.max.schedules.per.session"),
    OPTION_MAX_SESSIONS_PER_PROJECT("option.max.sessions.per.project"),
    OPTION_MAX_VOLUMES_PER_SESSION("option.max.volumes.per.session"),
    OPTION_MINOR("option.minor"),
    OPTION_NAME_JOB_AFFECTED_OBJECTS_LIMIT("option.name.job.affected.objects.limit"),
    OPTION_ONTAP_HTTPS_ENABLED("option.ontap.https.enabled"),
    OPTION_ONTAP_HTTPS_PORT("option.ontap.https.port"),
    /**
     * OPTION_SP_SSH_PORT is declared among the ONTAP HTTP options rather than in name order, and
     * OPTION_TOOL_LOGIN_SSH_PORT likewise a few lines below. Declaration order fixes ordinal() and
     * the order of values(), while lookup by property string ignores position, so moving either
     * line changes only ordinal() and the order of values().
     */
    OPTION_SP_SSH_PORT("option.sp.ssh.port"),
    OPTION_ONTAP_HTTP_ENABLED("option.ontap.http.enabled"),
    OPTION_ONTAP_HTTP_PORT("option.ontap.http.port"),
    OPTION_TOOL_LOGIN_SSH_PORT("option.tool.login.ssh.port"),
    OPTION_PRODUCT_NAME("option.product.name"),
    OPTION_PROMOTED_BUILD("option.promoted.build"),
    OPTION_RELEASE_NAME("option.release.name"),
    OPTION_RESOURCE_CREATE_MODIFY_TIMEOUT_RETRIES("option.resource.create.modify.timeout.retries"),
    OPTION_RESOURCE_CREATE_MODIFY_TIMEOUT_RETRIES_GAP("option.resource.create.modify.timeout.retries.gap"),
    OPTION_SERVER_DAEMON("option.server.daemon"),
    OPTION_SERVER_MAX_IDLE_TIME("option.server.max.idle.time"),
    OPTION_SERVER_MAX_QUEUE_SIZE("option.server.max.queue.size"),
    OPTION_SERVER_MAX_THREADS("option.server.max.threads"),
    OPTION_SERVER_MIN_SPARE_THREADS("option.server.min.spare.threads"),
    OPTION_SERVER_NAME_PREFIX("option.server.name.prefix"),
    OPTION_SERVER_PRESTART_MIN_SPARE_THREADS("option.server.prestart.min.spare.threads"),
    OPTION_SERVER_THREAD_PRIORITY("option.server.thread.priority"),
    OPTION_SERVER_THREAD_RENEWAL_DELAY("option.server.thread.renewal.delay"),
    OPTION_SKIP_CLUSTER_MODE_ONTAP_PLATFORM_CHECK("option.skip.cluster.mode.ontap.platform.check"),
    OPTION_SKIP_CLUSTER_MODE_ONTAP_VERSIONS_CHECK("option.skip.cluster.mode.ontap.versions.check"),
    OPTION_SKIP_SEVEN_MODE_ONTAP_PLATFORM_CHECK("option.skip.seven.mode.ontap.platform.check"),
    OPTION_SKIP_SEVEN_MODE_ONTAP_VERSIONS_CHECK("option.skip.seven.mode.ontap.versions.check"),
    OPTION_STREAM_MANAGEMENT_EARLY_ABORT_INTERVAL("option.stream.management.early.abort.interval"),
    OPTION_STREAM_MANAGEMENT_SCHEDULER_INTERVAL("option.stream.management.scheduler.interval"),
    OPTION_STREAM_MANAGEMENT_USE_AVAILABLE_STREAMS_PERCENTAGE("option.stream.management.use.available.streams.percentage"),
    OPTION_STREAM_MANAGEMENT_STREAMS_MAXIMUM_CAP("option.stream.management.streams.maximum.cap"),
    OPTION_TMC_DIR("option.tmc.dir"),
    OPTION_TOOL_HTTPS_PORT("option.tool.https.port"),
    OPTION_TOOL_HTTP_PORT("option.tool.http.port"),
    OPTION_TOOL_LOGIN_NON_ADMIN_ENABLED("option.tool.login.non.admin.enabled"),
    OPTION_TRANSITION_GUI_DIR("option.transition.gui.dir"),
    OPTION_TRANSITION_OPERATION_SLEEP_TIME("option.transition.operation.sleep.time"),
    OPTION_TRANSITION_SERVER_IP_ADDRESS("option.transition.server.ip.address"),
    OPTION_WEBAPP_DIR("option.webapp.dir"),
    /**
     * The SECURITY_, SNAPLOCK_ and TOOL_ keys come after all OPTION_ keys, so the non-option keys
     * do not form one block. Code that walks values() to pick out options must test the prefix
     * rather than rely on a range.
     */
    SECURITY_CERTIFICATE_DETAILS_FINGER_PRINTS("security.certificate.details.finger.prints"),
    SECURITY_PEM_FORMAT_ERROR("security.pem.format.error"),
    SNAPLOCK_COC_FINGERPRINT_ALGORITHM("snaplock.coc.fingerprint.algorithm"),
    SNAPLOCK_COC_ITER_FILE_RETENTION("snaplock.coc.iter.file.retention"),
    SNAPLOCK_COC_MAX_LINES_TO_WRITE("snaplock.coc.max.lines.to.write"),
    TOOL_CERT_TRUST_STORE("tool.cert.trust.store"),
    TOOL_CONNECT_API_TIMEOUT("tool.connect.api.timeout"),
    /**
     * New constants go before this semicolon, each separated from the previous one by a comma, and
     * each needs a property string not used by any other constant.
     */
    TOOL_READ_API_TIMEOUT("tool.read.api.timeout");

    /**
     * The only per-constant state. Being final and set in the constructor, it is fixed once the
     * class has initialized, so getPropertyName returns the same string on every call.
     */
    private final String propertyName;

    /**
     * Enum constructors run once per constant during class initialization and cannot be called
     * from outside. No constant passes null, so the stored string is never null for the constants
     * shown.
     */
    private MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName() {
        // Returns the string as stored, for example "option.sp.ssh.port" for OPTION_SP_SSH_PORT.
        return this.propertyName;
    }

    /**
     * Delegates to the shared message bundle, with params filling the message placeholders.
     */
    @Override
    public String localize(Object... params) {
        // A call with no arguments arrives here as a zero-length params array, not null, because
        // Java builds an empty array for an omitted varargs argument. The constant itself is
        // passed as the key, not its property string.
        return MessageBundle.localizeMessage(this, params);
    }

}
