/*
 * Declares the transition server's configurable settings as typed Option constants and exposes
 * their current values through one shared instance. The settings cover the directory layout,
 * job-manager thread-pool sizing, per-operation timeouts, HTTP/HTTPS ports and protocol,
 * request-thread tuning, and hidden limits. Every option getter reads from a single
 * OptionValueStore, which TransitionOptionValueStore supplies when the instance is built.
 * Directory defaults form a chain resolved at read time: the install directory feeds etc, data and
 * logs, etc feeds config and security, and config feeds the JSON message directory. Several
 * options carry validators that run against the same store, and the two ONTAP enable flags
 * cross-check each other.
 */
package com.soltevo.transition.common;

import com.google.common.collect.ImmutableSet;
import com.soltevo.transition.common.option.Constraints;
import com.soltevo.transition.common.option.InvalidOptionValueException;
import com.soltevo.transition.common.option.Option;
import com.soltevo.transition.common.option.Option.DefaultValueProvider;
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
 * Only code inside the class can construct it, because the constructor is private. getInstance
 * returns the one instance created during class initialization, and all of that instance's option
 * reads go through its optionValueStore field.
 */
@ManagedBean("transitionEnvironmentProperties")
public final class TransitionEnvironmentProperties implements OptionProvider {
    /**
     * Root of the directory chain: ETC_DIR, DATA_DIR and LOG_DIR derive their defaults from this
     * value. Changing it therefore moves every directory whose own option is left at its default.
     * It is built with canonicalFileOption, while the directories derived from it use fileOption.
     */
    public static final Option<File> INSTALL_DIR =
            Option.canonicalFileOption("install.dir",
                    MsgKey.OPTION_INSTALL_DIR).unsupported();
    /**
     * The default is the "etc" child of INSTALL_DIR, computed when the option is read rather than
     * when the class loads. For example, an install dir of /opt/t gives /opt/t/etc. CONFIG_DIR and
     * ETC_SECURITY_DIR build on this value in turn.
     */
    public static final Option<File> ETC_DIR =
            Option.fileOption("etc.directory",
                    MsgKey.OPTION_ETC_DIRECTORY).unsupported().defaultValueProvider(
                    new DefaultValueProvider<File>() {
                        @Override
                        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                            // INSTALL_DIR is read from the store handed to the provider, so the
                            // default follows whatever install directory that store holds at the
                            // time of the call.
                            return new File(INSTALL_DIR.get(optionValueStore), "etc");
                        }
                    }).unsupported();
    /**
     * The default is INSTALL_DIR/data. TRANSITION_SESSIONS_TOP_DIR, TRANSITION_SESSIONS_DELETE_DIR
     * and JOBS_DIR all default to paths beneath it, so a stored value here relocates all three
     * unless they are set themselves.
     */
    public static final Option<File> DATA_DIR =
            Option.fileOption("data.directory",
                    MsgKey.OPTION_DATA_DIRECTORY).unsupported().defaultValueProvider(
                    new DefaultValueProvider<File>() {
                        @Override
                        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                            return new File(INSTALL_DIR.get(optionValueStore), "data");
                        }
                    }).unsupported();
    /**
     * The default is INSTALL_DIR/logs; no other option in this class derives from it.
     */
    public static final Option<File> LOG_DIR =
            Option.fileOption("log.directory",
                    MsgKey.OPTION_LOG_DIRECTORY).unsupported().defaultValueProvider(
                    new DefaultValueProvider<File>() {
                        @Override
                        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                            return new File(INSTALL_DIR.get(optionValueStore), "logs");
                        }
                    }).unsupported();
    /**
     * The default is ETC_DIR itself, not a subdirectory of it. With install dir /opt/t and nothing
     * else set, this resolves to /opt/t/etc. JSON_DIR is placed under this value.
     */
    public static final Option<File> CONFIG_DIR = Option.fileOption("option.config.dir",
            MsgKey.OPTION_CONFIG_DIR).unsupported().
                            defaultValueProvider(
                    new DefaultValueProvider<File>() {
                        @Override
                        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                            // Delegates to ETC_DIR.get, so a stored etc directory carries through
                            // to the config directory as well.
                            return ETC_DIR.get(optionValueStore);
                        }
                    }).unsupported();

    /**
     * The default is DATA_DIR/transition-sessions, e.g. /opt/t/data/transition-sessions for
     * install dir /opt/t.
     */
    public static final Option<File> TRANSITION_SESSIONS_TOP_DIR = Option
            .fileOption("option.sessions.top.dir",MsgKey.OPTION_SESSIONS_TOP_DIR)
            .unsupported().defaultValueProvider(
                    new DefaultValueProvider<File>() {
                        @Override
                        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                            return new File(DATA_DIR.get(optionValueStore), "transition-sessions");
                        }
                    }).unsupported();
    /**
     * The default is DATA_DIR/jobs, which getJobsDir returns when nothing else is stored.
     */
    public static final Option<File> JOBS_DIR =
            Option.fileOption("jobs.directory",
                    MsgKey.OPTION_JOBS_DIR).unsupported().defaultValueProvider(
                    new DefaultValueProvider<File>() {
                        @Override
                        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                            return new File(DATA_DIR.get(optionValueStore), "jobs");
                        }
                    }).unsupported();
    /* Option Defined for the directory of JSON Files which store Operational Messages */
    public static final Option<File> JSON_DIR = Option.
            fileOption("json.message.directory",MsgKey.JSON_MESSAGE_DIRECTORY)
            .unsupported().defaultValueProvider(
                    new DefaultValueProvider<File>() {
                        @Override
                        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                            // This default sits three links down the chain (INSTALL_DIR, then
                            // ETC_DIR, then CONFIG_DIR, then operationalMessages), so /opt/t
                            // resolves to /opt/t/etc/operationalMessages. getPrecheckDir returns
                            // this option's value.
                            return new File(CONFIG_DIR.get(optionValueStore),
                                    "operationalMessages");}
                    }).unsupported();
    /**
     * A sibling of the sessions top directory under DATA_DIR. For install dir /opt/t it defaults
     * to /opt/t/data/deleted-transition-sessions.
     */
    public static final Option<File> TRANSITION_SESSIONS_DELETE_DIR = Option
            .fileOption("option.sessions.delete.dir",MsgKey.OPTION_SESSIONS_TOP_DIR)
            .unsupported().defaultValueProvider(
                    new DefaultValueProvider<File>() {
                        @Override
                        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                            return new File(DATA_DIR.get(optionValueStore), "deleted-transition-sessions");
                        }
                    }).unsupported();

    /**
     * The default is ETC_DIR/security; COORDINATOR_CERT_TRUST_STORE defaults to a file inside it.
     */
    public static final Option<File> ETC_SECURITY_DIR =
            Option.fileOption("etc.security.directory",
                    MsgKey.OPTION_ETC_SECURITY_DIRECTORY).unsupported().defaultValueProvider(
                    new DefaultValueProvider<File>() {
                        @Override
                        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                            return new File(ETC_DIR.get(optionValueStore), "security");
                        }
                    }).unsupported();

    /**
     * This is where Transition stores its certificate file.
     */
    public static final Option<File> COORDINATOR_CERT_TRUST_STORE =
            Option.fileOption("tool.cert.trust.store",
                    MsgKey.TOOL_CERT_TRUST_STORE).unsupported().defaultValueProvider(
                    new DefaultValueProvider<File>() {
                        @Override
                        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                            // This default passes through three derived defaults, so install dir
                            // /opt/t resolves to /opt/t/etc/security/cacerts.
                            return new File(ETC_SECURITY_DIR.get(optionValueStore), "cacerts");
                        }
                    }).unsupported();


    /**
     * The literal default for JOB_FILE_EXTN, with the leading dot included.
     */
    public static final String JOB_FILE = ".job";
    public static final Option<String> JOB_FILE_EXTN = Option
            .stringOption("job.file.extn", MsgKey.JOB_FILE_EXTN).unsupported()
            .defaultValueProvider(new DefaultValueProvider<String>() {

                @Override
                public String getDefaultValue(
                        final Option<String> actinData,
                        final OptionValueStore optionValueStore)
                {
                    // Formatting with a lone "%s" returns JOB_FILE unchanged, so the default
                    // extension is ".job".
                    return String.format("%s", JOB_FILE);
                }
            }).unsupported();
    /**
     * The literal default for LATEST_SYM_LINK.
     */
    public static final String LATEST_SYM = "latest";
    public static final Option<String> LATEST_SYM_LINK = Option
            .stringOption("latest.sym.link",
                    MsgKey.OPTION_LATEST_SYM_LINK).unsupported()
            .defaultValueProvider(new DefaultValueProvider<String>() {

                @Override
                public String getDefaultValue(final Option<String> actinData, final OptionValueStore optionValueStore)
                {
                    // As with the job extension, "%s" passes the constant through untouched,
                    // giving "latest".
                    return String.format("%s", LATEST_SYM);
                }
            }).unsupported();

    // TODO: is this being used any more?  Am I sure this is better thank being
    // unbounded

    public static final Option<Integer> JOB_MANAGER_WORK_QUEUE_SIZE =
            Option.intOption(
                    "job.manager.work.queue.size", MsgKey.JOB_MANAGER_WORK_QUEUE_SIZE)
            .defaultValue(10).withConstraint(Constraints.minOne());

    /**
     * Defaults to 5 core threads; getCorePoolSize reads it.
     */
    public static final Option<Integer> CORE_POOL_SIZE =
            Option.intOption("job.manager.core.pool.size",
                    MsgKey.JOB_MANAGER_CORE_POOL_SIZE)
            .defaultValue(5).withConstraint(Constraints.minOne());

    /**
     * Defaults to 15 threads, three times the core-pool default of 5; getMaxPoolSize reads it.
     */
    public static final
            Option<Integer> MAX_POOL_SIZE =
                    Option.intOption("job.manager.max.pool.size",
                            MsgKey.JOB_MANAGER_MAX_POOL_SIZE)
            .defaultValue(15).withConstraint(Constraints.minOne());

    /**
     * The lookup key is "job.manaager.keep.alive.time" exactly as written, so any stored setting
     * must match that string character for character. The default is 30, returned as a plain int
     * by getKeepAliveTime.
     */
    public static final
    Option<Integer> KEEP_ALIVE_TIME =
            Option.intOption("job.manaager.keep.alive.time",
                    MsgKey.JOB_MANAGER_KEEP_ALIVE_TIME).
            defaultValue(30).withConstraint(Constraints.minOne());


    // Specifies the number of volumes per session.
    public static final Option<Integer>  MAX_VOLUMES_PER_SESSION =
            Option.intOption("max.volumes.per.session", MsgKey.OPTION_MAX_VOLUMES_PER_SESSION)
                  .defaultValue(20).withConstraint(Constraints.minOne())
                  .unsupported();

    /**
     * Defaults to 10000 and is marked unsupported. No getter in this class reads it; it is reached
     * through the constant or through getOptions.
     */
    public static final Option<Integer>  MAX_SESSIONS_PER_SERVER = Option.
              intOption("max.number.of.sessions", MsgKey.OPTION_MAX_NUMBER_OF_SESSIONS).
              defaultValue(10000).withConstraint(Constraints.minOne()).unsupported();

    /**
     * The default is 1000 ms, i.e. one second. Period.millis(...).toStandardDuration turns a
     * millisecond-only period into a Duration of the same length.
     */
    public static final Option<Duration> JOB_POOL_SLEEP_INTERVAL =
            Option.durationOption("job.pool.sleep.interval",
                    MsgKey.JOB_POOL_SLEEP_INTERVAL)
            .defaultValue(Period.millis(1000).toStandardDuration()).unsupported();

    /**
     * 600_000 ms is 600 seconds, i.e. 10 minutes. The start, complete, pause, resume and abort
     * timeouts below use the same default.
     */
    public static final Option<Duration> JOB_PRECHECK_TIMEOUT =
            Option.durationOption("job.precheck.response.timeout",
                    MsgKey.JOB_PRECHECK_TIMEOUT)
            .defaultValue(Period.millis(600_000).toStandardDuration());

    public static final Option<Duration> JOB_START_TIMEOUT =
            Option.durationOption("job.start.response.timeout",
                    MsgKey.JOB_START_TIMEOUT)
            .defaultValue(Period.millis(600_000).toStandardDuration());

    public static final Option<Duration> JOB_COMPLETE_TIMEOUT =
            Option.durationOption("job.complete.response.timeout",
                    MsgKey.JOB_COMPLETE_TIMEOUT)
            .defaultValue(Period.millis(600_000).toStandardDuration());

    public static final Option<Duration> JOB_PAUSE_TIMEOUT =
            Option.durationOption("job.pause.response.timeout",
                    MsgKey.JOB_PRECHECK_TIMEOUT)
            .defaultValue(Period.millis(600_000).toStandardDuration());
    public static final Option<Duration> JOB_RESUME_TIMEOUT =
            Option.durationOption("job.resume.response.timeout",
                    MsgKey.JOB_RESUME_TIMEOUT)
                    .defaultValue(Period.millis(600_000).toStandardDuration());

    public static final Option<Duration> JOB_ABORT_TIMEOUT =
            Option.durationOption("job.abort.response.timeout",
                    MsgKey.JOB_ABORT_TIMEOUT)
                    .defaultValue(Period.millis(600_000).toStandardDuration());


    /**
     * The read timeout defaults to 10 minutes, while the connect timeout below defaults to 10_000
     * ms, i.e. 10 seconds.
     */
    public static final Option<Duration> TOOL_READ_API_TIMEOUT =
            Option.durationOption("tool.read.api.timeout",
                    MsgKey.TOOL_READ_API_TIMEOUT)
                    .defaultValue(Period.millis(600_000).toStandardDuration());

    public static final Option<Duration> TOOL_CONNECT_API_TIMEOUT =
            Option.durationOption("tool.connect.api.timeout",
                    MsgKey.TOOL_CONNECT_API_TIMEOUT)
                    .defaultValue(Period.millis(10_000).toStandardDuration());
    /**
     * Follows the same split as the tool timeouts: 10 seconds to connect here, and 10 minutes to
     * read in ONTAP_READ_API_TIMEOUT.
     */
    public static final Option<Duration> ONTAP_CONNECT_API_TIMEOUT =
            Option.durationOption("ontap.connect.api.timeout",
                    MsgKey.ONTAP_CONNECT_API_TIMEOUT)
                    .defaultValue(Period.millis(10_000).toStandardDuration());
    public static final Option<Duration> ONTAP_READ_API_TIMEOUT =
            Option.durationOption("ontap.read.api.timeout",
                    MsgKey.ONTAP_READ_API_TIMEOUT)
                    .defaultValue(Period.millis(600_000).toStandardDuration());

    /**
     * Defaults to port 8088, paired with TOOL_HTTPS_PORT at 8443.
     */
    public static final Option<Integer> TOOL_HTTP_PORT = Option
            .intOption("tool.http.port", MsgKey.OPTION_TOOL_HTTP_PORT)
            .defaultValue(8088).withConstraint(Constraints.minOne());
    /**
     * Defaults to "https"; the validator below accepts only the two lowercase protocol names.
     */
    public static final Option<String> CLIENT_USE_PROTOCOL = Option
            .stringOption("client.protocol.for.server.communication", MsgKey.OPTION_CLIENT_USE_PROTOCOL)
            .defaultValue("https").withConstraint(new OptionConstraint<String>() {

                @Override
                public void validate(OptionValueStore optionValueStore, Option<String> option, String value) {
                    // StringUtils.isEmpty treats null and "" alike, and StringUtils.equals
                    // compares case-sensitively. So "http" and "https" pass, while "HTTPS", "
                    // https", "" or null all throw.
                    if (StringUtils.isEmpty(value) || (!StringUtils.equals("http", value) &&
                            !StringUtils.equals("https", value ))) {

                            // The localized message includes the rejected value, so the user sees
                            // exactly what was refused.
                            throw new InvalidOptionValueException(option.getName(), option.getLongName(), value,
                                    MsgKey.CLIENT_USE_INVALID_PROTOCOL.localize(value));
                    }
                }
            });
    /**
     * Defaults to port 80, paired with ONTAP_HTTPS_PORT at 443.
     */
    public static final Option<Integer> ONTAP_HTTP_PORT = Option
            .intOption("ontap.http.port", MsgKey.OPTION_ONTAP_HTTP_PORT)
            .defaultValue(80).withConstraint(Constraints.minOne());
    /**
     * Defaults to false, while ONTAP_HTTPS_ENABLED defaults to true. At defaults only HTTPS is on,
     * which satisfies the rule that at least one of the pair stays enabled.
     */
    public static final Option<Boolean> ONTAP_HTTP_ENABLED = Option
            .booleanOption("ontap.http.enabled", MsgKey.OPTION_ONTAP_HTTP_ENABLED)
            .defaultValue(false).withConstraint(new OptionConstraint<Boolean>() {

                @Override
                public void validate(OptionValueStore optionValueStore, Option<Boolean> option,
                        Boolean value) {
                    // Reads the other flag's current value from the store, so turning HTTP off is
                    // rejected only when HTTPS is also off. For example, stored HTTPS=true with
                    // new HTTP=false passes, but stored HTTPS=false with new HTTP=false throws.
                    // ONTAP_HTTPS_ENABLED is declared further down, yet referencing it here is
                    // legal: this method runs only after class initialization has assigned it.
                    if (!value && !ONTAP_HTTPS_ENABLED.get(optionValueStore)) {
                         // The Boolean is converted back to its raw form for the exception, so the
                         // reported value matches how the option is written in the store.
                         throw new InvalidOptionValueException(option.getName(), option.getLongName(),
                                option.convertValueToRawValue(optionValueStore, value),
                              MsgKey.ONTAP_HTTP_OR_HTTPS_MUST_REMAIN_ENABLED.localize());
                    }

                }
            });
    public static final Option<Integer> TOOL_HTTPS_PORT = Option
            .intOption("tool.https.port", MsgKey.OPTION_TOOL_HTTPS_PORT)
            .defaultValue(8443).withConstraint(Constraints.minOne());
    public static final Option<Integer> ONTAP_HTTPS_PORT = Option
            .intOption("ontap.https.port", MsgKey.OPTION_ONTAP_HTTPS_PORT)
            .defaultValue(443).withConstraint(Constraints.minOne());
    /**
     * Mirror image of ONTAP_HTTP_ENABLED: the default true keeps HTTPS on, and the validator keeps
     * the two flags from both being false.
     */
    public static final Option<Boolean> ONTAP_HTTPS_ENABLED = Option
            .booleanOption("ontap.https.enabled", MsgKey.OPTION_ONTAP_HTTPS_ENABLED)
            .defaultValue(true).withConstraint(new OptionConstraint<Boolean>() {


                @Override
                public void validate(OptionValueStore optionValueStore,
                        Option<Boolean> option,
                        Boolean value) {
                    // Turning HTTPS off passes only while the stored HTTP flag is true. Together
                    // with the check in ONTAP_HTTP_ENABLED, this rejects any single change that
                    // would leave both flags false.
                    if (!value && !ONTAP_HTTP_ENABLED.get(optionValueStore)) {
                        throw new InvalidOptionValueException(option.getName(), option.getLongName(),
                                option.convertValueToRawValue(optionValueStore, value),
                                MsgKey.ONTAP_HTTP_OR_HTTPS_MUST_REMAIN_ENABLED.localize());

                    }

                }
            });


    /**
     * The default of 5 lies inside the accepted range of 1 to 10.
     */
    public static final Option<Integer> SERVER_REQUEST_PRIORITY = Option
            .intOption("server.request.priority", MsgKey.OPTION_SERVER_THREAD_PRIORITY)
            .defaultValue(5).unsupported().withConstraint(new OptionConstraint<Integer>() {

        @Override
        public void validate(OptionValueStore optionValueStore, Option<Integer> option, Integer value) {
            // A null value takes the else branch and gets the same "Specify value from 1-10" error
            // as an out-of-range number.
            if (value != null) {
                // The bounds are inclusive: 1 and 10 pass, while 0 and 11 throw.
                if (value < 1 || value > 10) {

                    throw new InvalidOptionValueException(option.getName(), option.getLongName(),
                            option.convertValueToRawValue(optionValueStore, value),
                    "Specify value from 1-10");
                }
            } else {

                throw new InvalidOptionValueException(option.getName(), option.getLongName(),
                        option.convertValueToRawValue(optionValueStore, value),
                "Specify value from 1-10");
            }

        }
    });
    /**
     * Defaults to false and is marked unsupported.
     */
    public static final Option<Boolean> SERVER_DAEMON = Option.booleanOption("server.daemon",
            MsgKey.OPTION_SERVER_DAEMON).defaultValue(false).unsupported();

    /**
     * Defaults to the fixed prefix "transition-server-thread".
     */
    public static final Option<String> SERVER_REQUEST_THREAD_NAME_PREFIX = Option.stringOption
            ("server.request.thread.name.prefix",
                    MsgKey.OPTION_SERVER_NAME_PREFIX).defaultValue("transition-server-thread").unsupported();
    /**
     * Defaults to 200, with the same minOne constraint the pool and port options use.
     */
    public static final Option<Integer> SERVER_MAX_SIMULTANEOUS_REQUESTS = Option.intOption
            ("server.max.simultaneous.requests", MsgKey.OPTION_SERVER_MAX_THREADS).withConstraint(Constraints.minOne()).
                    defaultValue(200).unsupported();
    public static final Option<Integer> SERVER_MIN_SPARE_THREADS = Option.intOption
            ("server.min.spare.threads", MsgKey.OPTION_SERVER_MIN_SPARE_THREADS).defaultValue(25).unsupported();
    /**
     * The default comes from TransitionEnvironmentDefaults rather than a literal in this class.
     */
    public static final Option<Duration> SERVER_REQUEST_MAX_IDLE_TIME = Option.durationOption
            ("server.request.max.idle.time", MsgKey.OPTION_SERVER_MAX_IDLE_TIME).
                    defaultValue(TransitionEnvironmentDefaults.DEFAULT_SERVER_REQUEST_MAX_IDLE_TIME).unsupported();
    /**
     * The default is Integer.MAX_VALUE (2147483647), the largest value an int option can hold.
     */
    public static final Option<Integer> SERVER_MAX_REQUEST_QUEUE_SIZE  = Option.intOption
            ("server.max.request.queue.size", MsgKey.OPTION_SERVER_MAX_QUEUE_SIZE).
                    defaultValue(Integer.MAX_VALUE).withConstraint(Constraints.minOne()).unsupported();


    public static final Option<Boolean> SERVER_PRESTART_MIN_SPARE_THREADS  = Option.booleanOption
            ("server.prestart.min.spare.threads", MsgKey.OPTION_SERVER_PRESTART_MIN_SPARE_THREADS).
                    defaultValue(false).unsupported();


    /**
     * Like the idle time, its default is taken from TransitionEnvironmentDefaults.
     */
    public static final Option<Duration> SERVER_THREAD_RENEWAL_DELAY  = Option.durationOption
            ("server.thread.renewal.delay", MsgKey.OPTION_SERVER_THREAD_RENEWAL_DELAY).
                    defaultValue(TransitionEnvironmentDefaults.DEFAULT_SERVER_THREAD_RENEWAL_DELAY).unsupported();
    /*
     * Following option ALLOW_VSERVER_PARALLEL_CONSOLIDATION is hidden
     * and allows transition to consolidate multiple vservers in parallel.
     */

    public static final Option<Boolean> ALLOW_VSERVER_PARALLEL_CONSOLIDATION  = Option.booleanOption
            ("allow.vserver.parallel.consolidation", MsgKey.OPTION_ALLOW_VSERVER_PARALLEL_CONSOLIDATION).
                              defaultValue(false).hidden();

    /**
     * Returns the hidden flag as the boxed Boolean the option yields; it is false unless the store
     * holds another value.
     */
    public Boolean isVserverConsolidationAllowed() {return ALLOW_VSERVER_PARALLEL_CONSOLIDATION.get(optionValueStore);}
    /*
     * Number of retries for create or modify operations on a resource
     * that timed out.
     */
    public static final Option<Integer> RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES = Option
            .intOption("resource.create.modify.timeout.retries",
                    MsgKey.OPTION_RESOURCE_CREATE_MODIFY_TIMEOUT_RETRIES)
            .defaultValue(3).hidden();

    /**
     * The Integer from the option is unboxed into an int; the default is 3 retries.
     */
    public int getResourceCreateOrModifyRetryCount() { return RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES.get(optionValueStore); }

    public static final Option<Duration> RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP =
    Option.durationOption("resource.create.modify.timout.retries.gap",
    MsgKey.OPTION_RESOURCE_CREATE_MODIFY_TIMEOUT_RETRIES_GAP)
    .defaultValue(TransitionEnvironmentDefaults.DEFAULT_RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP).hidden();

    /**
     * The delay between those retries; its default comes from TransitionEnvironmentDefaults.
     */
    public Duration getResourceCreateOrModifyRetryGap() { return RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP.get(optionValueStore); }
    /*
     *  Max value for number of active projects (sessions) per controller.
     */
    private static final Option<Integer> MAX_ACTIVE_PROJECTS_PER_CONTROLLER = Option
            .intOption("max.active.projects.per.controller",MsgKey.OPTION_MAX_ACTIVE_PROJECTS_PER_CONTROLLER)
            .defaultValue(2).hidden();
    //Max number of sessions per project
    private static final Option<Integer>  MAX_SESSIONS_PER_PROJECT = Option
            .intOption("max.sessions.per.project", MsgKey.OPTION_MAX_SESSIONS_PER_PROJECT)
            .defaultValue(3).hidden();
    //Max number of active projects
    private static final Option<Integer> MAX_ACTIVE_PROJECT =  Option
            .intOption("max.active.project",MsgKey.OPTION_MAX_ACTIVE_PROJECT)
            .defaultValue(4).hidden();
    //Max number of projects
    private static final Option<Integer> MAX_PROJECTS =  Option
            .intOption("max.projects",MsgKey.OPTION_MAX_PROJECTS)
            .defaultValue(20).hidden();
    //Whether Snapmirror tokens are checked before start
    private static final Option<Boolean> SNAPMIRROR_TOKEN_CHECK = Option
            .booleanOption("check.snapmirror.tokens.before.start",MsgKey.OPTION_CHECK_SNAPMIRROR_TOKENS_BEFORE_START)
            .defaultValue(true).hidden();

    // Option to introduce sleep time during transition job steps getting executed.
    public static final Option<Integer> TRANSITION_OPERATION_SLEEP_TIME = Option
            .intOption("transition.operation.sleep.time",MsgKey.OPTION_TRANSITION_OPERATION_SLEEP_TIME)
            .defaultValue(0).hidden();

    /**
     * Unboxed to int; the default of 0 applies whenever the hidden option is not set.
     */
    public int getTransitionOperationSleepTime() { return TRANSITION_OPERATION_SLEEP_TIME.get(optionValueStore); }

    /*
     * Transition Server system IP address.
     */
    public static final Option<String> TRANSITION_SERVER_SYSTEM_IP = Option
            .stringOption("transition.server.ip.address",MsgKey.OPTION_TRANSITION_SERVER_IP_ADDRESS)
            .defaultValue("").hidden();

    /**
     * Created eagerly during class initialization, after every option constant above it has been
     * assigned.
     */
    private static TransitionEnvironmentProperties environmentProperties =
            new TransitionEnvironmentProperties();

    /**
     * Captured once per instance from TransitionOptionValueStore, so every getter on the shared
     * instance reads the same store. The transient modifier leaves the store out of any Java
     * serialization of this object.
     */
    private final transient OptionValueStore optionValueStore =
            TransitionOptionValueStore.getOptionValueStore();

    private TransitionEnvironmentProperties() {
        // avoid outside instantiation
    }

    /**
     * Returns the same object on every call. No lazy creation or locking is needed, because the
     * instance is built during class initialization, which the JVM runs once.
     */
    public static TransitionEnvironmentProperties getInstance() {
        return environmentProperties;
    }

    /**
     * Returns the root of the directory chain that the derived directory getters below depend on.
     */
    public File getInstallDir() {
        return INSTALL_DIR.get(optionValueStore);
    }


    /**
     * Resolves through LOG_DIR's provider, so it returns INSTALL_DIR/logs unless a log directory
     * is stored.
     */
    public File getLogDir() {
        return LOG_DIR.get(optionValueStore);
    }


    /**
     * Returns the same File as getConfigDir whenever no config directory is stored.
     */
    public File getEtcDir() {
        return ETC_DIR.get(optionValueStore);
    }


    public File getDataDir() {
        return DATA_DIR.get(optionValueStore);
    }

    public File getConfigDir() {
        return CONFIG_DIR.get(optionValueStore);
    }


    /**
     * Defaults to DATA_DIR/deleted-transition-sessions.
     */
    public File getTransitionSessionsDeleteDir() {
        return TRANSITION_SESSIONS_DELETE_DIR.get(optionValueStore);
    }

    public File getTransitionSessionsTopDir() {
        return TRANSITION_SESSIONS_TOP_DIR.get(optionValueStore);
    }

    public File getJobsDir() {
        return JOBS_DIR.get(optionValueStore);
    }

    /**
     * Returns JSON_DIR, by default CONFIG_DIR/operationalMessages.
     */
    public File getPrecheckDir() {
        return JSON_DIR.get(optionValueStore);
    }

    //Work queue size supported by Job Manager.
    public int getWorkQueueSize() { return JOB_MANAGER_WORK_QUEUE_SIZE.get(optionValueStore); }

    //Core number of threads in the Job Manager thread pool.
    public int getCorePoolSize() { return CORE_POOL_SIZE.get(optionValueStore); }

    //Max number of threads in the Job Manager thread pool.
    public int getMaxPoolSize() { return MAX_POOL_SIZE.get(optionValueStore); }

    /**
     * The int value of the "manaager"-keyed option above, 30 by default.
     */
    public int getKeepAliveTime() {return KEEP_ALIVE_TIME.get(optionValueStore);}

    /**
     * Defaults to "latest" via LATEST_SYM.
     */
    public String getLatestSymLink() {return LATEST_SYM_LINK.get(optionValueStore);}

    /**
     * Defaults to ".job" via JOB_FILE.
     */
    public String getJobFileExtn() {return JOB_FILE_EXTN.get(optionValueStore);}

    /**
     * Defaults to 20, with the minOne constraint attached.
     */
    public int getMaxVolumesPerSession() { return MAX_VOLUMES_PER_SESSION.get(optionValueStore); }

    /**
     * MAX_ACTIVE_PROJECTS_PER_CONTROLLER is private, so this getter and getOptions are the only
     * ways to reach it; the default is 2.
     */
    public int getMaxActiveProjectsPerController() {
        return MAX_ACTIVE_PROJECTS_PER_CONTROLLER.get(optionValueStore);
    }

    /**
     * Reads the private MAX_SESSIONS_PER_PROJECT option, which defaults to 3.
     */
    public int getSessionsPerProject() {
        return MAX_SESSIONS_PER_PROJECT.get(optionValueStore);
    }

    /**
     * Reads the private MAX_ACTIVE_PROJECT option, which defaults to 4.
     */
    public int getMaxActiveProjects() {
        return MAX_ACTIVE_PROJECT.get(optionValueStore);
    }

    /**
     * Reads the private MAX_PROJECTS option, which defaults to 20.
     */
    public int getMaxProjects() {
        return MAX_PROJECTS.get(optionValueStore);
    }

    /**
     * Returns the boxed Boolean from the hidden option, true by default.
     */
    public Boolean getSnapmirrorTokenCheck() {
        return SNAPMIRROR_TOKEN_CHECK.get(optionValueStore);
    }

    /**
     * Publishes this class's options to whatever consumes OptionProvider; an option declared above
     * appears there only if it is added to this set.
     */
    @Override
    public Iterable<Option<?>> getOptions() {
        // ImmutableSet.of keeps the order given, drops any repeated element, and returns a set
        // callers cannot modify. The private project and snapmirror options are included, so they
        // are visible here even though their constants are not.
        return ImmutableSet.<Option<?>> of(ETC_DIR, DATA_DIR, LOG_DIR,
                TOOL_HTTP_PORT, TOOL_HTTPS_PORT, CLIENT_USE_PROTOCOL,
                INSTALL_DIR, CONFIG_DIR, TRANSITION_SESSIONS_DELETE_DIR,
                TRANSITION_SESSIONS_TOP_DIR, JOBS_DIR, JSON_DIR, JOB_MANAGER_WORK_QUEUE_SIZE,
                CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, LATEST_SYM_LINK,
                JOB_FILE_EXTN, TOOL_READ_API_TIMEOUT, TOOL_CONNECT_API_TIMEOUT,
                ONTAP_READ_API_TIMEOUT, ONTAP_CONNECT_API_TIMEOUT, MAX_VOLUMES_PER_SESSION, MAX_SESSIONS_PER_SERVER,
                JOB_POOL_SLEEP_INTERVAL, JOB_PRECHECK_TIMEOUT, JOB_RESUME_TIMEOUT, JOB_COMPLETE_TIMEOUT,
                JOB_START_TIMEOUT, JOB_PAUSE_TIMEOUT, JOB_ABORT_TIMEOUT, SERVER_REQUEST_PRIORITY,
                SERVER_DAEMON, SERVER_REQUEST_THREAD_NAME_PREFIX, SERVER_MAX_SIMULTANEOUS_REQUESTS,SERVER_MIN_SPARE_THREADS,
                SERVER_REQUEST_MAX_IDLE_TIME, SERVER_MAX_REQUEST_QUEUE_SIZE,SERVER_PRESTART_MIN_SPARE_THREADS,
                SERVER_THREAD_RENEWAL_DELAY,RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES, RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP,
                MAX_ACTIVE_PROJECTS_PER_CONTROLLER, MAX_SESSIONS_PER_PROJECT,MAX_ACTIVE_PROJECT,MAX_PROJECTS,
                SNAPMIRROR_TOKEN_CHECK);
    }
}
