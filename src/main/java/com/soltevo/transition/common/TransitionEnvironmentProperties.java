/*
 * Declares the tool's environment options as static typed Option constants, each with a key, a
 * message key and either a fixed default or a DefaultValueProvider, and exposes their current
 * values through one shared instance. Every read goes through the single OptionValueStore fetched
 * in the private constructor: each accessor calls option.get(optionValueStore). Directory defaults
 * are computed from a parent option read from that same store, so INSTALL_DIR roots a tree such as
 * install/etc, install/data and install/logs, and deeper folders chain off those. A few options
 * carry custom constraints that check a value against a fixed range, a fixed word set, or the
 * current value of a sibling option. getOptions hands a fixed set of these constants to whatever
 * consumes the OptionProvider interface.
 */
package com.soltevo.transition.common;

import com.google.common.collect.ImmutableSet;
import com.soltevo.transition.common.option.Constraints;
import com.soltevo.transition.common.option.InvalidOptionValueException;
import com.soltevo.transition.common.option.Option;
import com.soltevo.transition.common.option.OptionConstraint;
import com.soltevo.transition.common.option.OptionProvider;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;

import java.io.File;

import javax.annotation.ManagedBean;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Duration;
import org.joda.time.Period;

/**
 * Defines the tool's environment options and provides accessors for their
 * current values.
 */
@ManagedBean("transitionEnvironmentProperties")
public final class TransitionEnvironmentProperties implements OptionProvider {

    /**
     * Root of the default directory tree. ETC_DIR, DATA_DIR, CBT_DIR, LOG_DIR and ASUP_DIR build
     * their defaults directly from its value, and everything else under a file option here reaches
     * it through one of those. It is built with canonicalFileOption, while every other directory
     * below uses fileOption, and no default provider is attached to it in this class.
     */
    public static final Option<File> INSTALL_DIR = Option.canonicalFileOption("install.dir", MsgKey.OPTION_INSTALL_DIR)
            .unsupported();
    public static final Option<File> ETC_DIR = Option.fileOption("etc.directory", MsgKey.OPTION_ETC_DIRECTORY)
            .unsupported()
            .defaultValueProvider(new Option.DefaultValueProvider<File>() {

                @Override
                public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                    // The provider reads INSTALL_DIR from the store it is handed, not from a fixed
                    // value, so with install.dir set to /opt/tool this yields /opt/tool/etc.
                    // CONFIG_DIR, ETC_SECURITY_DIR and WEBAPP_DIR in turn build on whatever this
                    // returns.
                    return new File(INSTALL_DIR.get(optionValueStore), "etc");
                }

            })
            .unsupported();
    public static final Option<File> DATA_DIR = Option.fileOption("data.directory", MsgKey.OPTION_DATA_DIRECTORY)
        .unsupported()
        .defaultValueProvider(new Option.DefaultValueProvider<File>() {

            @Override
            public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                // With install.dir at /opt/tool this gives /opt/tool/data. CFT_DIR chains from
                // this option rather than from INSTALL_DIR, so the CFT tree follows the data
                // directory.
                return new File(INSTALL_DIR.get(optionValueStore), "data");
            }

        })
        .unsupported();

    public static final Option<File> CBT_DIR = Option.fileOption("cbt.directory", MsgKey.OPTION_CBT_DIRECTORY)
        .unsupported()
        .defaultValueProvider(new Option.DefaultValueProvider<File>() {

            @Override
            public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                // Appends the same "data" name that DATA_DIR uses, so by default the CBT folders
                // resolve inside that same directory; for example JOBS_DIR becomes
                // /opt/tool/data/jobs and the session top dir /opt/tool/data/transition-sessions.
                return new File(INSTALL_DIR.get(optionValueStore), "data");
            }

        })
        .unsupported();

    public static final Option<File> CFT_DIR = Option.fileOption("cft.directory", MsgKey.OPTION_CFT_DIRECTORY)
        .unsupported()
        .defaultValueProvider(new Option.DefaultValueProvider<File>() {

            @Override
            public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                // Reads DATA_DIR from the store rather than INSTALL_DIR, so a value given to
                // data.directory carries the CFT tree with it; left at defaults this is
                // /opt/tool/data/cft.
                return new File(DATA_DIR.get(optionValueStore), "cft");
            }

        })
        .unsupported();

    public static final Option<File> LOG_DIR = Option.fileOption("log.directory", MsgKey.OPTION_LOG_DIRECTORY)
            .unsupported()
            .defaultValueProvider(new Option.DefaultValueProvider<File>() {

                @Override
                public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                    // Default log location, /opt/tool/logs when install.dir is /opt/tool; read
                    // through getLogDir.
                    return new File(INSTALL_DIR.get(optionValueStore), "logs");
                }

            })
            .unsupported();
    public static final Option<File> ASUP_DIR = Option.fileOption("asup.directory", MsgKey.OPTION_ASUP_DIRECTORY)
        .unsupported()
        .defaultValueProvider(new Option.DefaultValueProvider<File>() {

            @Override
            public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                // Default /opt/tool/asup for an install at /opt/tool; read through getAsupDir.
                return new File(INSTALL_DIR.get(optionValueStore), "asup");
            }

        })
        .unsupported();

    public static final Option<File> CONFIG_DIR = Option.fileOption("option.config.dir", MsgKey.OPTION_CONFIG_DIR)
            .unsupported()
            .defaultValueProvider(new Option.DefaultValueProvider<File>() {

                @Override
                public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                    // Returns the ETC_DIR value itself instead of a child path, so by default the
                    // config directory and the etc directory are the same folder, and JSON_DIR and
                    // ASSESSMENT_JSON_DIR end up directly under etc.
                    return ETC_DIR.get(optionValueStore);
                }

            })
            .unsupported();
    public static final Option<File> TRANSITION_CBT_SESSIONS_TOP_DIR = Option.fileOption("option.cbt.sessions.top.dir",
            MsgKey.OPTION_CBT_SESSIONS_TOP_DIR)
                    .unsupported()
                    .defaultValueProvider(new Option.DefaultValueProvider<File>() {

                        @Override
                        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                            // Two links from the root: INSTALL_DIR to CBT_DIR to this name, giving
                            // /opt/tool/data/transition-sessions with defaults throughout.
                            return new File(CBT_DIR.get(optionValueStore), "transition-sessions");
                        }

                    })
                    .unsupported();
    public static final Option<File> TRANSITION_CBT_SESSIONS_DELETE_DIR = Option
            .fileOption("option.cbt.sessions.delete.dir", MsgKey.OPTION_CBT_SESSIONS_DELETE_DIR)
            .unsupported()
            .defaultValueProvider(new Option.DefaultValueProvider<File>() {

                @Override
                public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                    // Sibling of the sessions top dir under the same CBT_DIR parent,
                    // /opt/tool/data/deleted-transition-sessions by default.
                    return new File(CBT_DIR.get(optionValueStore), "deleted-transition-sessions");
                }
            })
            .unsupported();

    public static final Option<File> TRANSITION_CFT_PROJECTS_TOP_DIR = Option.fileOption("option.cft.projects.top.dir",
        MsgKey.OPTION_CFT_PROJECTS_TOP_DIR)
        .unsupported()
        .defaultValueProvider(new Option.DefaultValueProvider<File>() {

            @Override
            public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                // Three links from the root: INSTALL_DIR, DATA_DIR, CFT_DIR, then this name,
                // giving /opt/tool/data/cft/transition-projects.
                return new File(CFT_DIR.get(optionValueStore), "transition-projects");
            }
        })
        .unsupported();
    public static final Option<File> TRANSITION_CFT_PROJECTS_DELETE_DIR = Option
        .fileOption("option.cft.projects.delete.dir", MsgKey.OPTION_CFT_PROJECTS_DELETE_DIR)
        .unsupported()
        .defaultValueProvider(new Option.DefaultValueProvider<File>() {

            @Override
            public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                // Sits next to the CFT projects top dir,
                // /opt/tool/data/cft/deleted-transition-projects by default.
                return new File(CFT_DIR.get(optionValueStore), "deleted-transition-projects");
            }
        })
        .unsupported();

    public static final Option<File> JOBS_DIR = Option.fileOption("cbt.jobs.directory", MsgKey.OPTION_CBT_JOBS_DIR)
            .unsupported()
            .defaultValueProvider(new Option.DefaultValueProvider<File>() {

                @Override
                public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                    // Job folder under CBT_DIR; getJobsDir returns it, and job files there are
                    // matched with JOB_FILE_EXTN and LATEST_SYM_LINK values read through their own
                    // accessors.
                    return new File(CBT_DIR.get(optionValueStore), "jobs");
                }
            })
            .unsupported();

    public static final Option<File> JSON_DIR = Option.fileOption("json.message.directory", MsgKey.JSON_MESSAGE_DIRECTORY)
            .unsupported()
            .defaultValueProvider(new Option.DefaultValueProvider<File>() {

                @Override
                public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                    // Built on CONFIG_DIR, which itself returns ETC_DIR, so defaults give
                    // /opt/tool/etc/operationalMessages. getPrecheckDir is the accessor that
                    // returns this option.
                    return new File(CONFIG_DIR.get(optionValueStore), "operationalMessages");
                }
            })
            .unsupported();

    public static final Option<File> ASSESSMENT_JSON_DIR = Option.fileOption("json.message.directory", MsgKey.JSON_MESSAGE_DIRECTORY)
            .unsupported()
            .defaultValueProvider(new Option.DefaultValueProvider<File>() {

                @Override
                public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                    // Differs from JSON_DIR only in the folder name appended to CONFIG_DIR, giving
                    // /opt/tool/etc/assessmentOperationalMessages with defaults.
                    return new File(CONFIG_DIR.get(optionValueStore), "assessmentOperationalMessages");
                }
            })
            .unsupported();

    public static final Option<File> ETC_SECURITY_DIR = Option.fileOption("etc.security.directory",
        MsgKey.OPTION_ETC_SECURITY_DIRECTORY)
        .unsupported()
        .defaultValueProvider(new Option.DefaultValueProvider<File>() {

            @Override
            public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                // Child of ETC_DIR, so /opt/tool/etc/security by default;
                // COORDINATOR_CERT_TRUST_STORE builds on it.
                return new File(ETC_DIR.get(optionValueStore), "security");
            }

        })
        .unsupported();

    public static final Option<File> COORDINATOR_CERT_TRUST_STORE = Option.fileOption("tool.cert.trust.store", MsgKey.TOOL_CERT_TRUST_STORE)
        .unsupported()
        .defaultValueProvider(new Option.DefaultValueProvider<File>() {

            @Override
            public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                // Names a file, not a directory: the default is /opt/tool/etc/security/cacerts,
                // four levels below INSTALL_DIR through ETC_DIR and ETC_SECURITY_DIR.
                return new File(ETC_SECURITY_DIR.get(optionValueStore), "cacerts");
            }

        })
        .unsupported();

    /**
     * Literal that feeds the JOB_FILE_EXTN default; the leading dot is part of the value.
     */
    public static final String JOB_FILE = ".job";

    public static final Option<String> JOB_FILE_EXTN = Option.stringOption("job.file.extn", MsgKey.JOB_FILE_EXTN)
            .unsupported()
            .defaultValueProvider(new Option.DefaultValueProvider<String>() {

                @Override
                public String getDefaultValue(Option<String> option, OptionValueStore optionValueStore) {
                    // Formatting with a lone %s returns the constant unchanged, so the default
                    // extension is exactly ".job".
                    return String.format("%s", JOB_FILE);
                }
            })
            .unsupported();

    /**
     * Literal behind the LATEST_SYM_LINK default.
     */
    public static final String LATEST_SYM = "latest";
    public static final Option<String> LATEST_SYM_LINK = Option.stringOption("latest.sym.link",
            MsgKey.OPTION_LATEST_SYM_LINK)
                    .unsupported()
                    .defaultValueProvider(new Option.DefaultValueProvider<String>() {

                        @Override
                        public String getDefaultValue(Option<String> option, OptionValueStore optionValueStore) {
                            // Same single-%s formatting, so the default resolves to the plain text
                            // "latest".
                            return String.format("%s", LATEST_SYM);
                        }
                    })
                    .unsupported();

    /**
     * Job manager pool settings begin here; defaults are work queue 10, core pool 5, maximum pool
     * 15 and keep-alive 30, each passed through Constraints.minOne() and read by getWorkQueueSize,
     * getCorePoolSize, getMaxPoolSize and getKeepAliveTime.
     */
    public static final Option<Integer> JOB_MANAGER_WORK_QUEUE_SIZE = Option
            .intOption("job.manager.work.queue.size", MsgKey.JOB_MANAGER_WORK_QUEUE_SIZE)
                    .defaultValue(10)
                    .withConstraint(Constraints.minOne());
    public static final Option<Integer> CORE_POOL_SIZE = Option
            .intOption("job.manager.core.pool.size", MsgKey.JOB_MANAGER_CORE_POOL_SIZE)
                    .defaultValue(5)
                    .withConstraint(Constraints.minOne());
    public static final Option<Integer> MAX_POOL_SIZE = Option
            .intOption("job.manager.max.pool.size", MsgKey.JOB_MANAGER_MAX_POOL_SIZE)
                    .defaultValue(15)
                    .withConstraint(Constraints.minOne());
    public static final Option<Integer> KEEP_ALIVE_TIME = Option
            .intOption("job.manaager.keep.alive.time", MsgKey.JOB_MANAGER_KEEP_ALIVE_TIME)
                    .defaultValue(30)
                    .withConstraint(Constraints.minOne());

    /**
     * Default 160, read through getMaxVolumesPerSession as an int.
     */
    public static final Option<Integer> MAX_VOLUMES_PER_SESSION = Option
            .intOption("max.volumes.per.session", MsgKey.OPTION_MAX_VOLUMES_PER_SESSION)
                    .defaultValue(160)
                    .withConstraint(Constraints.minOne())
                    .unsupported();

    /**
     * Defaults to an empty string; getClusteredOntapVersionsSupported returns the raw text without
     * parsing it.
     */
    public static final Option<String> CLUSTERED_ONTAP_VERSIONS_SUPPORTED = Option.stringOption("clustered.ontap.versions.supported",
            MsgKey.OPTION_CLUSTERED_ONTAP_VERSIONS_SUPPORTED).defaultValue("").unsupported().hidden();

    /**
     * Boolean defaulting to false; no accessor in this class reads it.
     */
    public static final Option<Boolean> APT_AIX_POWERVM_ASSESSMENT_ENABLED = Option.booleanOption
            ("apt.aix_powervm.assessment.enabled", MsgKey.OPTION_APT_AIX_POWERVM_ASSESSMENT_ENABLED)
            .defaultValue(false).unsupported().hidden();


    /**
     * Default 10000 under key max.number.of.sessions; listed in getOptions but read by no accessor
     * here.
     */
    public static final Option<Integer> MAX_SESSIONS_PER_SERVER = Option
            .intOption("max.number.of.sessions", MsgKey.OPTION_MAX_NUMBER_OF_SESSIONS)
                    .defaultValue(10000)
                    .withConstraint(Constraints.minOne())
                    .unsupported();

    /**
     * Default 7, read through getMaxSchedulesPerSession.
     */
    public static final Option<Integer> MAX_SCHEDULES_PER_SESSION = Option
            .intOption("max.schedules.per.session", MsgKey.OPTION_MAX_SCHEDULES_PER_SESSION)
                    .defaultValue(7)
                    .withConstraint(Constraints.minOne())
                    .unsupported()
                    .hidden();

    /**
     * Stream management settings: scheduler interval 5, early abort interval 5, available-streams
     * percentage 50 and maximum stream cap 50 by default, each read by its own getStreamManagement
     * accessor.
     */
    public static final Option<Integer> STREAM_MANAGEMENT_SCHEDULER_INTERVAL = Option
            .intOption("stream.management.scheduler.interval", MsgKey.OPTION_STREAM_MANAGEMENT_SCHEDULER_INTERVAL)
                    .defaultValue(5)
                    .withConstraint(Constraints.minOne())
                    .unsupported()
                    .hidden();

    public static final Option<Integer> STREAM_MANAGEMENT_EARLY_ABORT_INTERVAL = Option
            .intOption("stream.management.early.abort.interval", MsgKey.OPTION_STREAM_MANAGEMENT_EARLY_ABORT_INTERVAL)
                    .defaultValue(5)
                    .withConstraint(Constraints.minOne())
                    .unsupported()
                    .hidden();

    /**
     * Passes Constraints.minOne() when set, and its accessor additionally clamps the value read
     * into 0 to 100 before returning it.
     */
    public static final Option<Integer> STREAM_MANAGEMENT_USE_AVAILABLE_STREAMS_PERCENTAGE = Option
            .intOption("stream.management.use.available.streams.percentage", MsgKey
                    .OPTION_STREAM_MANAGEMENT_USE_AVAILABLE_STREAMS_PERCENTAGE)
                    .defaultValue(50)
                    .withConstraint(Constraints.minOne())
                    .unsupported()
                    .hidden();

    public static final Option<Integer> STREAM_MANAGEMENT_STREAMS_MAXIMUM_CAP = Option
            .intOption("stream.management.streams.maximum.cap", MsgKey.OPTION_STREAM_MANAGEMENT_STREAMS_MAXIMUM_CAP)
                    .defaultValue(50)
                    .withConstraint(Constraints.minOne())
                    .unsupported()
                    .hidden();

    /**
     * Period.millis(1000).toStandardDuration() turns a 1000 ms period into an exact Duration of
     * one second.
     */
    public static final Option<Duration> JOB_POOL_SLEEP_INTERVAL = Option.durationOption("job.pool.sleep.interval",
            MsgKey.JOB_POOL_SLEEP_INTERVAL)
                    .defaultValue(Period.millis(1000).toStandardDuration())
                    .unsupported();

    /**
     * 600000 ms, that is ten minutes, built the same way as the other millisecond defaults.
     */
    public static final Option<Duration> TOOL_READ_API_TIMEOUT = Option.durationOption("tool.read.api.timeout", MsgKey.TOOL_READ_API_TIMEOUT)
            .defaultValue(Period.millis(600000).toStandardDuration());

    /**
     * 10000 ms, ten seconds.
     */
    public static final Option<Duration> TOOL_CONNECT_API_TIMEOUT = Option.durationOption("tool.connect.api.timeout",
            MsgKey.TOOL_CONNECT_API_TIMEOUT)
            .defaultValue(Period.millis(10000).toStandardDuration());

    /**
     * Same ten-second default as the tool connect timeout, held as a separate option so the two
     * can differ.
     */
    public static final Option<Duration> ONTAP_CONNECT_API_TIMEOUT = Option.durationOption("ontap.connect.api.timeout",
            MsgKey.ONTAP_CONNECT_API_TIMEOUT)
            .defaultValue(Period.millis(10000).toStandardDuration());

    /**
     * Ten minutes, matching TOOL_READ_API_TIMEOUT by default.
     */
    public static final Option<Duration> ONTAP_READ_API_TIMEOUT = Option.durationOption("ontap.read.api.timeout",
            MsgKey.ONTAP_READ_API_TIMEOUT)
            .defaultValue(Period.millis(600000).toStandardDuration());

    /**
     * Default 8088; getHttpPort is the only accessor here that reads a port option.
     */
    public static final Option<Integer> TOOL_HTTP_PORT = Option.intOption("tool.http.port", MsgKey.OPTION_TOOL_HTTP_PORT)
        .defaultValue(8088)
        .withConstraint(Constraints.minOne());

    /**
     * Defaults to https, which the constraint below accepts.
     */
    public static final Option<String> CLIENT_USE_PROTOCOL = Option.stringOption("client.protocol.for.server.communication", MsgKey.OPTION_CLIENT_USE_PROTOCOL)
        .defaultValue("https")
        .withConstraint(new OptionConstraint<String>() {

            @Override
            public void validate(OptionValueStore optionValueStore, Option<String> option, String value) {

                // StringUtils.equals compares case-sensitively, so only the exact lowercase words
                // http and https pass; HTTPS, an empty string or null all throw, and the rejected
                // text is passed both to the exception and to the localized message.
                if (StringUtils.isEmpty(value) || !(StringUtils.equals("http", value) || StringUtils.equals("https", value))) {
                    throw new InvalidOptionValueException(option.getName(), option.getLongName(), value, MsgKey.CLIENT_USE_INVALID_PROTOCOL.localize(value));
                }

            }
        });

    public static final Option<Integer> ONTAP_HTTP_PORT = Option.intOption("ontap.http.port", MsgKey.OPTION_ONTAP_HTTP_PORT)
        .defaultValue(80)
        .withConstraint(Constraints.minOne());

    public static final Option<Boolean> ONTAP_HTTP_ENABLED = Option.booleanOption("ontap.http.enabled", MsgKey.OPTION_ONTAP_HTTP_ENABLED)
        .defaultValue(false)
        .withConstraint(new OptionConstraint<Boolean>() {

            @Override
            public void validate(OptionValueStore optionValueStore, Option<Boolean> option, Boolean value) {

                // Blocks turning HTTP off while the HTTPS option in the same store is also off, so
                // at least one of the pair stays enabled. With https false, setting http to false
                // throws; setting http to true never throws because the first test already fails.
                if (!value && !ONTAP_HTTPS_ENABLED.get(optionValueStore)) {
                    throw new InvalidOptionValueException(option.getName(), option.getLongName(), option.convertValueToRawValue(optionValueStore, value), MsgKey.ONTAP_HTTP_OR_HTTPS_MUST_REMAIN_ENABLED.localize());
                }


            }
        });

    /**
     * Default 8443, held next to TOOL_HTTP_PORT; no accessor in this class reads it.
     */
    public static final Option<Integer> TOOL_HTTPS_PORT = Option.intOption("tool.https.port", MsgKey.OPTION_TOOL_HTTPS_PORT)
        .defaultValue(8443)
        .withConstraint(Constraints.minOne());


    /**
     * Default 443, the usual HTTPS port.
     */
    public static final Option<Integer> ONTAP_HTTPS_PORT = Option.intOption("ontap.https.port", MsgKey.OPTION_ONTAP_HTTPS_PORT)
        .defaultValue(443)
        .withConstraint(Constraints.minOne());

    /**
     * Default 22 for the SSH port option.
     */
    public static final Option<Integer> SP_SSH_PORT = Option.intOption("sp.ssh.port", MsgKey.OPTION_SP_SSH_PORT)
        .defaultValue(22)
        .withConstraint(Constraints.minOne());

    /** SSH port of this machine on which the GUI login checks the user's password (Linux). */
    public static final Option<Integer> TOOL_LOGIN_SSH_PORT = Option.intOption("tool.login.ssh.port", MsgKey.OPTION_TOOL_LOGIN_SSH_PORT)
        .defaultValue(22)
        .withConstraint(Constraints.minOne());

    /**
     * Defaults to true; since ONTAP_HTTP_ENABLED defaults to false, this default is what lets the
     * pair pass both constraints when neither is set.
     */
    public static final Option<Boolean> ONTAP_HTTPS_ENABLED = Option.booleanOption("ontap.https.enabled", MsgKey.OPTION_ONTAP_HTTPS_ENABLED)
        .defaultValue(true)
        .withConstraint(new OptionConstraint<Boolean>() {

            @Override
            public void validate(OptionValueStore optionValueStore, Option<Boolean> option, Boolean value) {

                // Mirror of the HTTP check: with http at its default false, setting https to false
                // throws, so switching protocols needs http turned on before https is turned off.
                if (!value && !ONTAP_HTTP_ENABLED.get(optionValueStore)) {
                    throw new InvalidOptionValueException(option.getName(), option.getLongName(), option.convertValueToRawValue(optionValueStore, value), MsgKey.ONTAP_HTTP_OR_HTTPS_MUST_REMAIN_ENABLED.localize());
                }


            }
        });

    /**
     * Default false, read through isAllowNonAdminUserForToolLogin.
     */
    public static final Option<Boolean> TOOL_LOGIN_NON_ADMIN_ENABLED = Option.booleanOption("tool.login.non.admin.enabled",
            MsgKey.OPTION_TOOL_LOGIN_NON_ADMIN_ENABLED)
        .defaultValue(false);

    // The range of this priority is from 1 to 10
    public static final Option<Integer> SERVER_REQUEST_PRIORITY = Option.intOption("server.request.priority",
            MsgKey.OPTION_SERVER_THREAD_PRIORITY)
            .defaultValue(5)
            .unsupported()
            .withConstraint(new OptionConstraint<Integer>() {

                @Override
                public void validate(OptionValueStore optionValueStore, Option<Integer> option, Integer value) {

                    // The null test comes first, so the comparisons never unbox a null; 1 and 10
                    // themselves pass, while 0 or 11 throw with this fixed English text instead of
                    // a localized message.
                    if (value == null || value < 1 || value > 10) {
                        throw new InvalidOptionValueException(option.getName(), option.getLongName(), option.convertValueToRawValue(optionValueStore, value), "Specify value from 1-10");
                    }


                }
            });

    /**
     * Default false for the server daemon flag.
     */
    public static final Option<Boolean> SERVER_DAEMON = Option.booleanOption("server.daemon", MsgKey.OPTION_SERVER_DAEMON)
        .defaultValue(false)
        .unsupported();

    /**
     * Default prefix transition-server-thread.
     */
    public static final Option<String> SERVER_REQUEST_THREAD_NAME_PREFIX = Option.stringOption("server.request.thread.name.prefix", MsgKey.OPTION_SERVER_NAME_PREFIX)
        .defaultValue("transition-server-thread")
        .unsupported();

    /**
     * Default 200, passed through Constraints.minOne().
     */
    public static final Option<Integer> SERVER_MAX_SIMULTANEOUS_REQUESTS = Option.intOption("server.max.simultaneous.requests", MsgKey.OPTION_SERVER_MAX_THREADS)
        .withConstraint(Constraints.minOne())
        .defaultValue(200)
        .unsupported();

    /**
     * Default 25, with no constraint attached.
     */
    public static final Option<Integer> SERVER_MIN_SPARE_THREADS = Option.intOption("server.min.spare.threads", MsgKey.OPTION_SERVER_MIN_SPARE_THREADS)
        .defaultValue(25)
        .unsupported();

    /**
     * Default taken from TransitionEnvironmentDefaults rather than written inline.
     */
    public static final Option<Duration> SERVER_REQUEST_MAX_IDLE_TIME = Option.durationOption("server.request.max.idle.time", MsgKey.OPTION_SERVER_MAX_IDLE_TIME)
        .defaultValue(TransitionEnvironmentDefaults.DEFAULT_SERVER_REQUEST_MAX_IDLE_TIME)
        .unsupported();

    /**
     * Default is Integer.MAX_VALUE, the largest int, still passed through Constraints.minOne().
     */
    public static final Option<Integer> SERVER_MAX_REQUEST_QUEUE_SIZE = Option.intOption("server.max.request.queue.size", MsgKey.OPTION_SERVER_MAX_QUEUE_SIZE)
        .defaultValue(Integer.MAX_VALUE)
        .withConstraint(Constraints.minOne())
        .unsupported();

    /**
     * Default false.
     */
    public static final Option<Boolean> SERVER_PRESTART_MIN_SPARE_THREADS = Option.booleanOption("server.prestart.min.spare.threads", MsgKey.OPTION_SERVER_PRESTART_MIN_SPARE_THREADS)
        .defaultValue(false)
        .unsupported();

    /**
     * Default taken from TransitionEnvironmentDefaults.
     */
    public static final Option<Duration> SERVER_THREAD_RENEWAL_DELAY = Option.durationOption("server.thread.renewal.delay", MsgKey.OPTION_SERVER_THREAD_RENEWAL_DELAY)
        .defaultValue(TransitionEnvironmentDefaults.DEFAULT_SERVER_THREAD_RENEWAL_DELAY)
        .unsupported();

    /**
     * Default false; read through isVserverConsolidationAllowed.
     */
    public static final Option<Boolean> ALLOW_VSERVER_PARALLEL_CONSOLIDATION = Option
            .booleanOption("allow.vserver.parallel.consolidation", MsgKey.OPTION_ALLOW_VSERVER_PARALLEL_CONSOLIDATION)
            .defaultValue(false)
            .hidden();

    /**
     * Returns the Boolean wrapper straight from the store.
     */
    public Boolean isVserverConsolidationAllowed() {
        return ALLOW_VSERVER_PARALLEL_CONSOLIDATION.get(optionValueStore);
    }

    /**
     * Default 3 retries; getResourceCreateOrModifyRetryCount returns it as an int.
     */
    public static final Option<Integer> RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES = Option
            .intOption("resource.create.modify.timeout.retries", MsgKey.OPTION_RESOURCE_CREATE_MODIFY_TIMEOUT_RETRIES)
            .defaultValue(3)
            .hidden();

    /**
     * Unboxes the Integer read from the store into the int return value.
     */
    public int getResourceCreateOrModifyRetryCount() {
        return RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES.get(optionValueStore);
    }

    /**
     * Default gap comes from TransitionEnvironmentDefaults; read through
     * getResourceCreateOrModifyRetryGap.
     */
    public static final Option<Duration> RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP = Option
            .durationOption("resource.create.modify.timout.retries.gap", MsgKey.OPTION_RESOURCE_CREATE_MODIFY_TIMEOUT_RETRIES_GAP)
            .defaultValue(TransitionEnvironmentDefaults.DEFAULT_RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP)
            .hidden();

    /**
     * Default 3, read through getGenericRetryCount.
     */
    public static final Option<Integer> GENERIC_RETRY_COUNT = Option
        .intOption("generic.retry.count", MsgKey.GENERIC_RETRY_COUNT)
        .defaultValue(3)
        .hidden();

    public int getGenericRetryCount() {
        return GENERIC_RETRY_COUNT.get(optionValueStore);
    }

    /**
     * Returns the Duration from RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.
     */
    public Duration getResourceCreateOrModifyRetryGap() {
        return RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.get(optionValueStore);
    }

    /**
     * SnapLock Chain of Custody settings: how many files are processed before results are written
     * out, the fingerprint algorithm, and the lowest iterfile_too_old registry value kept on the
     * 7-Mode controller while files are listed.
     */
    public static final Option<Integer> SNAPLOCK_COC_MAX_LINES_TO_WRITE = Option
            .intOption("snaplock.coc.max.lines.to.write", MsgKey.SNAPLOCK_COC_MAX_LINES_TO_WRITE)
            .defaultValue(1000)
            .withConstraint(Constraints.minOne())
            .hidden();

    /**
     * Free-form text defaulting to sha256; no constraint restricts the algorithm name.
     */
    public static final Option<String> SNAPLOCK_COC_FINGERPRINT_ALGORITHM = Option
            .stringOption("snaplock.coc.fingerprint.algorithm", MsgKey.SNAPLOCK_COC_FINGERPRINT_ALGORITHM)
            .defaultValue("sha256")
            .hidden();

    /**
     * Default 1440 and passed through Constraints.minOne().
     */
    public static final Option<Integer> SNAPLOCK_COC_ITER_FILE_RETENTION = Option
            .intOption("snaplock.coc.iter.file.retention", MsgKey.SNAPLOCK_COC_ITER_FILE_RETENTION)
            .defaultValue(1440)
            .withConstraint(Constraints.minOne())
            .hidden();

    /**
     * Returns the Integer wrapper rather than an int, like the other two SnapLock accessors.
     */
    public Integer getSlCocMaxLinesToWrite() {
        return SNAPLOCK_COC_MAX_LINES_TO_WRITE.get(optionValueStore);
    }

    public String getSlCoCFingerPrintAlgorithm() {
        return SNAPLOCK_COC_FINGERPRINT_ALGORITHM.get(optionValueStore);
    }

    public Integer getSlCoCIterFileRetention() {
        return SNAPLOCK_COC_ITER_FILE_RETENTION.get(optionValueStore);
    }

    /**
     * Private project limits with defaults 2, 3, 4 and 20; outside code reaches them only through
     * getMaxActiveProjectsPerController, getSessionsPerProject, getMaxActiveProjects and
     * getMaxProjects, though getOptions still reports them.
     */
    private static final Option<Integer> MAX_ACTIVE_PROJECTS_PER_CONTROLLER = Option
            .intOption("max.active.projects.per.controller", MsgKey.OPTION_MAX_ACTIVE_PROJECTS_PER_CONTROLLER)
            .defaultValue(2)
            .hidden();

    private static final Option<Integer> MAX_SESSIONS_PER_PROJECT = Option
            .intOption("max.sessions.per.project", MsgKey.OPTION_MAX_SESSIONS_PER_PROJECT)
            .defaultValue(3)
            .hidden();

    private static final Option<Integer> MAX_ACTIVE_PROJECT = Option
            .intOption("max.active.project", MsgKey.OPTION_MAX_ACTIVE_PROJECT)
            .defaultValue(4)
            .hidden();

    private static final Option<Integer> MAX_PROJECTS = Option
        .intOption("max.projects", MsgKey.OPTION_MAX_PROJECTS)
        .defaultValue(20)
        .hidden();

    /**
     * Private, default true; exposed only by getSnapmirrorTokenCheck.
     */
    private static final Option<Boolean> SNAPMIRROR_TOKEN_CHECK = Option.booleanOption("check.snapmirror.tokens.before.start", MsgKey.OPTION_CHECK_SNAPMIRROR_TOKENS_BEFORE_START)
            .defaultValue(true)
            .hidden();

    /**
     * Default 0; read through getTransitionOperationSleepTime as an int.
     */
    public static final Option<Integer> TRANSITION_OPERATION_SLEEP_TIME = Option
            .intOption("transition.operation.sleep.time", MsgKey.OPTION_TRANSITION_OPERATION_SLEEP_TIME)
                    .defaultValue(0)
                    .hidden();

    /**
     * One comma-separated string; getAPTSupportedSystemType returns it unsplit, so any split
     * happens in the caller.
     */
    public static final Option<String> APT_OPERATION_SYSTEM_TYPE = Option.stringOption("apt.supported.system.type", MsgKey.APT_SUPPORTED_SYSTEM_TYPE)
            .defaultValue("ontap7,windows,linux,vmware,aix,powervm")
            .hidden();

    public int getTransitionOperationSleepTime() {
        return TRANSITION_OPERATION_SLEEP_TIME.get(optionValueStore);
    }

    /**
     * Defaults to an empty string; no accessor here reads it.
     */
    public static final Option<String> TRANSITION_SERVER_SYSTEM_IP = Option
        .stringOption("transition.server.ip.address", MsgKey.OPTION_TRANSITION_SERVER_IP_ADDRESS)
           .defaultValue("")
           .hidden();

    /**
     * Default false, read through isCreateReportFSEnabled.
     */
    public static final Option<Boolean> CREATEREPORT_FS_ENABLED = Option.booleanOption("apt.create.report.fs.enabled", MsgKey.APT_FS_ENABLED)
        .defaultValue(false)
        .hidden();

    /**
     * Default false, read through isVsimModeEnabledForCFTOperations.
     */
    public static final Option<Boolean> CFT_VSIM_MODE_ENABLED = Option.booleanOption("cft.vsim.mode.enabled",
        MsgKey.CFT_VSIM_MODE)
            .defaultValue(false)
            .hidden();

    /**
     * Default false, read through isCftSkipDataAggrPrecheck.
     */
    public static final Option<Boolean> CFT_SKIP_DATA_AGGR_PRECHECK = Option.booleanOption("cft.skip.data.aggr.precheck",
        MsgKey.CFT_SKIP_DATA_AGGR_PRECHECK)
            .defaultValue(false)
            .hidden();

    /**
     * Default false, read through isSkipVerifyCablingChecks.
     */
    public static final Option<Boolean> SKIP_VERIFY_CABLING_CHECKS = Option.booleanOption("skip.verify.cabling.checks",
        MsgKey.CFT_SKIP_VERIFY_CABLING)
            .defaultValue(false)
            .hidden();

    //Time out for waiting for the prompt after the export commands were run.
    public static final Option<Integer> CFT_PREPARE_PROMPT_WAITING_TIME_OUT = Option.intOption
            ("cft.export.prompt.waiting.time.out", MsgKey.CFT_PREPARE_PROMPT_WAITING_TIME_OUT)
            .defaultValue(600)
            .hidden();

    /**
     * Default 1, read through getCftExportCommandFlushWaitTimeInSeconds.
     */
    public static final Option<Integer> CFT_EXPORT_COMMAND_FLUSH_WAIT_TIME_IN_SECONDS = Option.intOption
            ("cft.export.command.flush.wait.time.in.seconds", MsgKey.CFT_EXPORT_COMMAND_FLUSH_WAIT_TIME_IN_SECONDS)
            .defaultValue(1)
            .hidden();

    //Allow for non-admin cluster role
    public static final Option<Boolean> ALLOW_NON_ADMIN_CLUSTER_ROLE = Option.booleanOption("allow.non.admin.cluster.role",
        MsgKey.OPTION_ALLOW_NON_ADMIN_CLUSTER_ROLE)
            .defaultValue(false)
            .hidden();

    //Ability to enable SSLv3 on the Java side
    public static final Option<Boolean> JAVA_SSLV3_ENABLED = Option.booleanOption("tool.java.sslv3.enabled",
        MsgKey.OPTION_JAVA_SSLV3_ENABLE)
            .defaultValue(true)
            .hidden();

    //Option which gives the user an ability to add delay between export and halt commands
    public static final Option<Integer> CFT_PREPARE_HALT_DELAY = Option.intOption("cft.export.halt.delay",
        MsgKey.CFT_PREPARE_HALT_DELAY)
            .defaultValue(0)
            .hidden();

    /*
     * Options for Prechecks with AggrSpace.
     */
    public static final Option<Integer> CFT_PRECHECK_AGGR_PHYSICAL_SPACE_USED_PERCENTAGE = Option.intOption
            ("cft.precheck.aggr.physical.space.used.percentage", MsgKey.CFT_PRECHECK_AGGR_PHYSICAL_SPACE_USED_PERCENTAGE)
            .defaultValue(89)
            .hidden();

    /**
     * Default 3, read through getCftPrecheckAggrLogicalSpaceAvailablePercentage.
     */
    public static final Option<Integer> CFT_PRECHECK_AGGR_LOGICAL_SPACE_AVAILABLE_PERCENTAGE = Option.intOption
            ("cft.precheck.aggr.logical.space.available.percentage", MsgKey.CFT_PRECHECK_AGGR_LOGICAL_SPACE_AVAILABLE_PERCENTAGE)
            .defaultValue(3)
            .hidden();

    /**
     * Default 4, read through getCftPrecheckAggrSnapshotSpilledPercentage.
     */
    public static final Option<Integer> CFT_PRECHECK_AGGR_SNAPSHOT_SPILLED_PERCENTAGE = Option.intOption
            ("cft.precheck.aggr.snapshot.spilled.percentage", MsgKey.CFT_PRECHECK_AGGR_SNAPSHOT_SPILLED_PERCENTAGE)
            .defaultValue(4)
            .hidden();

    /**
     * Default false, read through isSkipCftExportMaintenanceModeOperations.
     */
    public static final Option<Boolean> CFT_EXPORT_SKIP_MAINTENANCE_MODE_OPERATIONS = Option.booleanOption("cft.export.skip.maintenance.mode.operations",
            MsgKey.CFT_EXPORT_SKIP_MAINTENANCE_MODE_OPERATIONS)
        .defaultValue(false)
        .hidden();

    /**
     * Hangs off ETC_DIR, not INSTALL_DIR, so the web tree lives under etc: /opt/tool/etc/webapp by
     * default.
     */
    public static final Option<File> WEBAPP_DIR = Option.fileOption("option.webapp.dir", MsgKey.OPTION_WEBAPP_DIR)
        .unsupported()
        .defaultValueProvider(new Option.DefaultValueProvider<File>() {

            @Override
            public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                return new File(ETC_DIR.get(optionValueStore), "webapp");
            }
        })
        .unsupported();

    public static final Option<File> TRANSITION_GUI_DIR = Option.fileOption("option.transition.gui.dir",
        MsgKey.OPTION_TRANSITION_GUI_DIR)
        .unsupported()
        .defaultValueProvider(new Option.DefaultValueProvider<File>() {

            @Override
            public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                // /opt/tool/etc/webapp/transition-gui with defaults throughout.
                return new File(WEBAPP_DIR.get(optionValueStore), "transition-gui");
            }
        })
        .unsupported();

    public static final Option<File> TMC_DIR = Option.fileOption("option.tmc.dir",
        MsgKey.OPTION_TMC_DIR)
        .unsupported()
        .defaultValueProvider(new Option.DefaultValueProvider<File>() {

            @Override
            public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                // Deepest chained default here: INSTALL_DIR, ETC_DIR, WEBAPP_DIR,
                // TRANSITION_GUI_DIR, then tmc, giving /opt/tool/etc/webapp/transition-gui/tmc.
                return new File(TRANSITION_GUI_DIR.get(optionValueStore), "tmc");
            }
        })
        .unsupported();

    /**
     * Default false, read through isAutomationModeEnabled.
     */
    public static final Option<Boolean> AUTOMATION_MODE_ENABLED = Option.booleanOption("automation.enable", MsgKey.AUTOMATION_ENABLE)
        .defaultValue(false)
        .hidden();

    public Boolean isAutomationModeEnabled() {
        return AUTOMATION_MODE_ENABLED.get(optionValueStore);
    }

    /**
     * Default false; read through areCFTProjectHANodeRestrictionChecksSkipped.
     */
    public static final Option<Boolean> SKIP_CFT_HA_NODE_RESTRICTIONS = Option.booleanOption("skip.cft.ha.node.restrictions",
        MsgKey.AUTOMATION_ENABLE)
        .defaultValue(false)
        .hidden();

    /**
     * Default 200, read through getJobAffectedObjectsLimit.
     */
    public static final Option<Integer> JOB_AFFECTEDOBJECTS_LIMIT = Option
            .intOption("job.affected.objects.limit", MsgKey.OPTION_NAME_JOB_AFFECTED_OBJECTS_LIMIT)
                    .defaultValue(200)
                    .hidden();
    /**
     * Default 500 entries; no accessor in this class reads it.
     */
    public static final Option<Integer> GUI_PAGENATION_LIMIT = Option.intOption("default.pagenation.entry.limit", MsgKey.DEFAULT_PAGINATION_ENTRY_LIMIT)
            .defaultValue(500)
            .hidden();

    /**
     * Default 50000, read through getDefaultConfigWeightageLimit.
     */
    public static final Option<Integer> CONFIG_WEIGHTAGE_LIMIT = Option
            .intOption("config.weightage.limit", MsgKey.OPTION_CONFIG_WEIGHTAGE_LIMIT)
            .defaultValue(50000)
            .hidden();

    public Boolean areCFTProjectHANodeRestrictionChecksSkipped() {
        return SKIP_CFT_HA_NODE_RESTRICTIONS.get(optionValueStore);
    }

    public int getJobAffectedObjectsLimit() {
        return JOB_AFFECTEDOBJECTS_LIMIT.get(optionValueStore);
    }

    /**
     * Built eagerly during class initialisation; its constructor touches no option constant, so
     * creating it here does not depend on the later constants being set yet.
     */
    private static TransitionEnvironmentProperties environmentProperties = new TransitionEnvironmentProperties();
    /**
     * Set once in the constructor and shared by every accessor in this class; marked transient so
     * Java serialization skips it.
     */
    private final transient OptionValueStore optionValueStore;

    /**
     * The private constructor leaves the static field above as the only instance built by this
     * class.
     */
    private TransitionEnvironmentProperties() {
        optionValueStore = TransitionOptionValueStore.getOptionValueStore();
    }

    /**
     * Returns the same eagerly built instance on every call.
     */
    public static TransitionEnvironmentProperties getInstance() {
        return environmentProperties;
    }

    public File getInstallDir() {
        return INSTALL_DIR.get(optionValueStore);
    }

    public File getLogDir() {
        return LOG_DIR.get(optionValueStore);
    }

    public File getAsupDir() {
        return ASUP_DIR.get(optionValueStore);
    }

    public File getEtcDir() {
        return ETC_DIR.get(optionValueStore);
    }

    public File getDataDir() {
        return DATA_DIR.get(optionValueStore);
    }

    public File getCBTDir() {
        return CBT_DIR.get(optionValueStore);
    }

    public File getCFTDir() {
        return CFT_DIR.get(optionValueStore);
    }

    public File getConfigDir() {
        return CONFIG_DIR.get(optionValueStore);
    }

    public File getTransitionCBTSessionsDeleteDir() {
        return TRANSITION_CBT_SESSIONS_DELETE_DIR.get(optionValueStore);
    }

    public File getTransitionCBTSessionsTopDir() {
        return TRANSITION_CBT_SESSIONS_TOP_DIR.get(optionValueStore);
    }

    public File getTransitionCFTProjectsDeleteDir() {
        return TRANSITION_CFT_PROJECTS_DELETE_DIR.get(optionValueStore);
    }

    public File getTransitionCFTProjectsTopDir() {
        return TRANSITION_CFT_PROJECTS_TOP_DIR.get(optionValueStore);
    }

    public File getJobsDir() {
        return JOBS_DIR.get(optionValueStore);
    }

    /**
     * Returns JSON_DIR, the operationalMessages folder under CONFIG_DIR.
     */
    public File getPrecheckDir() {
        return JSON_DIR.get(optionValueStore);
    }

    public int getWorkQueueSize() {
        return JOB_MANAGER_WORK_QUEUE_SIZE.get(optionValueStore);
    }

    public int getCorePoolSize() {
        return CORE_POOL_SIZE.get(optionValueStore);
    }

    public int getMaxPoolSize() {
        return MAX_POOL_SIZE.get(optionValueStore);
    }

    public int getKeepAliveTime() {
        return KEEP_ALIVE_TIME.get(optionValueStore);
    }

    public String getLatestSymLink() {
        return LATEST_SYM_LINK.get(optionValueStore);
    }

    /**
     * ".job" unless job.file.extn is given a value of its own.
     */
    public String getJobFileExtn() {
        return JOB_FILE_EXTN.get(optionValueStore);
    }

    public int getMaxVolumesPerSession() {
        return MAX_VOLUMES_PER_SESSION.get(optionValueStore);
    }

    public String getClusteredOntapVersionsSupported() {
        return CLUSTERED_ONTAP_VERSIONS_SUPPORTED.get(optionValueStore);
    }

    public int getMaxSchedulesPerSession() {
        return MAX_SCHEDULES_PER_SESSION.get(optionValueStore);
    }

    public int getMaxActiveProjectsPerController() {
        return MAX_ACTIVE_PROJECTS_PER_CONTROLLER.get(optionValueStore);
    }

    public int getStreamManagementSchedulerInterval() {
        return STREAM_MANAGEMENT_SCHEDULER_INTERVAL.get(optionValueStore);
    }

    public int getStreamManagementEarlyAbortInterval() {
        return STREAM_MANAGEMENT_EARLY_ABORT_INTERVAL.get(optionValueStore);
    }

    /**
     * Reads the raw option value once, then bounds it so callers never see a figure outside 0 to
     * 100.
     */
    public int getStreamManagementUseAvailableStreamsPercentage() {
        //Set lowerbound to 0 and upperbound to 100 if it exceeds specified min/max values.
        int streamsPercentage = STREAM_MANAGEMENT_USE_AVAILABLE_STREAMS_PERCENTAGE.get(optionValueStore);

        // Worked case: a stored 150 comes back as 100 and a stored -5 as 0, while the default 50
        // passes through unchanged.
        if (streamsPercentage < 0) {
            streamsPercentage = 0;
        } else if (streamsPercentage > 100) {
            streamsPercentage = 100;
        }

        return streamsPercentage;
    }

    public int getStreamManagementStreamsMaxCap() {
        return STREAM_MANAGEMENT_STREAMS_MAXIMUM_CAP.get(optionValueStore);
    }

    /**
     * Reads the private MAX_SESSIONS_PER_PROJECT, default 3.
     */
    public int getSessionsPerProject() {
        return MAX_SESSIONS_PER_PROJECT.get(optionValueStore);
    }

    public int getMaxActiveProjects() {
        return MAX_ACTIVE_PROJECT.get(optionValueStore);
    }

    public int getMaxProjects() {
        return MAX_PROJECTS.get(optionValueStore);
    }

    /**
     * Returns the private SNAPMIRROR_TOKEN_CHECK value, true unless set otherwise.
     */
    public Boolean getSnapmirrorTokenCheck() {
        return SNAPMIRROR_TOKEN_CHECK.get(optionValueStore);
    }

    public String getAPTSupportedSystemType() {
        return APT_OPERATION_SYSTEM_TYPE.get(optionValueStore);
    }

    public Boolean isCreateReportFSEnabled() {
        return CREATEREPORT_FS_ENABLED.get(optionValueStore);
    }

    public Boolean isVsimModeEnabledForCFTOperations() {
      return CFT_VSIM_MODE_ENABLED.get(optionValueStore);
    }

    public Boolean isCftSkipDataAggrPrecheck() {
        return CFT_SKIP_DATA_AGGR_PRECHECK.get(optionValueStore);
    }

    public Boolean isSkipVerifyCablingChecks() {
        return SKIP_VERIFY_CABLING_CHECKS.get(optionValueStore);
    }

    public Integer getCftPreparePromptWaitingTimeout() {
        return CFT_PREPARE_PROMPT_WAITING_TIME_OUT.get(optionValueStore);
    }

    public Integer getCftExportCommandFlushWaitTimeInSeconds() {
        return CFT_EXPORT_COMMAND_FLUSH_WAIT_TIME_IN_SECONDS.get(optionValueStore);
    }

    public Integer getCftPrepareHaltDelay() {
        return CFT_PREPARE_HALT_DELAY.get(optionValueStore);
    }

    public Integer getCftPrecheckAggrPhysicalSpaceUsedPercentage() {
        return CFT_PRECHECK_AGGR_PHYSICAL_SPACE_USED_PERCENTAGE.get(optionValueStore);
    }

    public Integer getCftPrecheckAggrLogicalSpaceAvailablePercentage() {
        return CFT_PRECHECK_AGGR_LOGICAL_SPACE_AVAILABLE_PERCENTAGE.get(optionValueStore);
    }

    public Integer getCftPrecheckAggrSnapshotSpilledPercentage() {
        return CFT_PRECHECK_AGGR_SNAPSHOT_SPILLED_PERCENTAGE.get(optionValueStore);
    }

    public Boolean isSkipCftExportMaintenanceModeOperations() {
        return CFT_EXPORT_SKIP_MAINTENANCE_MODE_OPERATIONS.get(optionValueStore);
    }

    public File getWebappDir() {
        return WEBAPP_DIR.get(optionValueStore);
    }

    public File getTransitionGuiDir() {
        return TRANSITION_GUI_DIR.get(optionValueStore);
    }

    public File getTmcDir() {
        return TMC_DIR.get(optionValueStore);
    }

    public boolean isAllowNonAdminClusterRoleEnabled() {
        return ALLOW_NON_ADMIN_CLUSTER_ROLE.get(optionValueStore);
    }

    /**
     * Reads JAVA_SSLV3_ENABLED, whose default is true, and unboxes it to a primitive boolean.
     */
    public boolean isToolJavaSSLEnabled() {
        return JAVA_SSLV3_ENABLED.get(optionValueStore);
    }

    /**
     * Reads TOOL_LOGIN_NON_ADMIN_ENABLED, default false.
     */
    public boolean isAllowNonAdminUserForToolLogin() {
        return TOOL_LOGIN_NON_ADMIN_ENABLED.get(optionValueStore);
    }

    /**
     * Reads TOOL_HTTP_PORT, 8088 by default.
     */
    public int getHttpPort() {
        return TOOL_HTTP_PORT.get(optionValueStore);
    }

    /**
     * Reads CONFIG_WEIGHTAGE_LIMIT, 50000 by default.
     */
    public int getDefaultConfigWeightageLimit() {
        return CONFIG_WEIGHTAGE_LIMIT.get(optionValueStore);
    }

    @Override
    public Iterable<Option<?>> getOptions() {
        // Builds a new ImmutableSet on each call holding the options this provider reports. An
        // option declared above but left out of this list is still readable through its constant
        // yet is not handed out here, so a new option must be added to this call to be reported.
        // Referring to the SKIP_CFT constants declared further down is fine because this runs only
        // after class initialisation has set them.
        return ImmutableSet.<Option<?>> of(ETC_DIR, DATA_DIR, CBT_DIR, CFT_DIR, LOG_DIR, TOOL_HTTP_PORT, TOOL_HTTPS_PORT,
            CLIENT_USE_PROTOCOL, INSTALL_DIR, CONFIG_DIR, TRANSITION_CBT_SESSIONS_DELETE_DIR, TRANSITION_CBT_SESSIONS_TOP_DIR,
                TRANSITION_CFT_PROJECTS_DELETE_DIR, TRANSITION_CFT_PROJECTS_TOP_DIR, JOBS_DIR, JSON_DIR,
                JOB_MANAGER_WORK_QUEUE_SIZE, CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, LATEST_SYM_LINK,
                JOB_FILE_EXTN, TOOL_READ_API_TIMEOUT, TOOL_CONNECT_API_TIMEOUT,
                ONTAP_READ_API_TIMEOUT, ONTAP_CONNECT_API_TIMEOUT, MAX_VOLUMES_PER_SESSION, CLUSTERED_ONTAP_VERSIONS_SUPPORTED,
                MAX_SESSIONS_PER_SERVER, JOB_POOL_SLEEP_INTERVAL, STREAM_MANAGEMENT_SCHEDULER_INTERVAL, STREAM_MANAGEMENT_EARLY_ABORT_INTERVAL,
                STREAM_MANAGEMENT_USE_AVAILABLE_STREAMS_PERCENTAGE, STREAM_MANAGEMENT_STREAMS_MAXIMUM_CAP, ALLOW_VSERVER_PARALLEL_CONSOLIDATION,
                SERVER_REQUEST_PRIORITY, SERVER_DAEMON, SERVER_REQUEST_THREAD_NAME_PREFIX, SERVER_MAX_SIMULTANEOUS_REQUESTS, SERVER_MIN_SPARE_THREADS,
                SERVER_REQUEST_MAX_IDLE_TIME, SERVER_MAX_REQUEST_QUEUE_SIZE, SERVER_PRESTART_MIN_SPARE_THREADS, SERVER_THREAD_RENEWAL_DELAY,
                RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES, RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP, GENERIC_RETRY_COUNT,
                MAX_ACTIVE_PROJECTS_PER_CONTROLLER, MAX_SESSIONS_PER_PROJECT, MAX_ACTIVE_PROJECT, MAX_PROJECTS, SNAPMIRROR_TOKEN_CHECK,
                APT_OPERATION_SYSTEM_TYPE, CREATEREPORT_FS_ENABLED, TOOL_LOGIN_NON_ADMIN_ENABLED, CFT_PREPARE_PROMPT_WAITING_TIME_OUT,
                CFT_EXPORT_COMMAND_FLUSH_WAIT_TIME_IN_SECONDS, CFT_PREPARE_HALT_DELAY, CFT_PRECHECK_AGGR_PHYSICAL_SPACE_USED_PERCENTAGE,
                CFT_PRECHECK_AGGR_LOGICAL_SPACE_AVAILABLE_PERCENTAGE, CFT_PRECHECK_AGGR_SNAPSHOT_SPILLED_PERCENTAGE,
                CFT_EXPORT_SKIP_MAINTENANCE_MODE_OPERATIONS, CFT_VSIM_MODE_ENABLED,
                SKIP_CFT_SEVENMODE_VERSION_CHECK, SKIP_CFT_CLUSTERMODE_VERSION_CHECK, SKIP_CFT_SEVENMODE_PLATFORM_CHECK,
                SKIP_CFT_CLUSTERMODE_PLATFORM_CHECK, CONFIG_WEIGHTAGE_LIMIT);
    }

    //Skip check for Seven mode ONTAP Versions for Cft Projects
    public static final Option<Boolean> SKIP_CFT_SEVENMODE_VERSION_CHECK = Option.booleanOption("cft.skip.sevenmode.version.check",
        MsgKey.OPTION_SKIP_SEVEN_MODE_ONTAP_VERSIONS_CHECK)
        .defaultValue(false)
        .hidden();

    //Skip check for Cluster mode ONTAP Versions for Cft Projects
    public static final Option<Boolean> SKIP_CFT_CLUSTERMODE_VERSION_CHECK = Option.booleanOption("cft.skip.clustermode.version.check",
        MsgKey.OPTION_SKIP_CLUSTER_MODE_ONTAP_VERSIONS_CHECK)
        .defaultValue(false)
        .hidden();

    //Skip check for Seven mode ONTAP Platforms for Cft Projects
    public static final Option<Boolean> SKIP_CFT_SEVENMODE_PLATFORM_CHECK = Option.booleanOption("cft.skip.sevenmode.platform.check",
        MsgKey.OPTION_SKIP_SEVEN_MODE_ONTAP_PLATFORM_CHECK)
        .defaultValue(false)
        .hidden();

    //Skip check for Cluster mode ONTAP Platforms for Cft Projects
    public static final Option<Boolean> SKIP_CFT_CLUSTERMODE_PLATFORM_CHECK = Option.booleanOption("cft.skip.clustermode.platform.check",
        MsgKey.OPTION_SKIP_CLUSTER_MODE_ONTAP_PLATFORM_CHECK)
        .defaultValue(false)
        .hidden();

    /**
     * The four SKIP_CFT accessors each return the Boolean wrapper of their option, false by
     * default, and all four options are included in getOptions.
     */
    public Boolean isCftProjectSevenModeVersionCheckSkipped() {
        return SKIP_CFT_SEVENMODE_VERSION_CHECK.get(optionValueStore);
    }

    /**
     * Reads SKIP_CFT_CLUSTERMODE_VERSION_CHECK.
     */
    public Boolean isCftProjectClusterModeVersionCheckSkipped() {
        return SKIP_CFT_CLUSTERMODE_VERSION_CHECK.get(optionValueStore);
    }

    /**
     * Reads SKIP_CFT_SEVENMODE_PLATFORM_CHECK.
     */
    public Boolean isCftProjectSevenModePlatformCheckSkipped() {
        return SKIP_CFT_SEVENMODE_PLATFORM_CHECK.get(optionValueStore);
    }

    /**
     * Reads SKIP_CFT_CLUSTERMODE_PLATFORM_CHECK.
     */
    public Boolean isCftProjectClusterModePlatformCheckSkipped() {
        return SKIP_CFT_CLUSTERMODE_PLATFORM_CHECK.get(optionValueStore);
    }
}
