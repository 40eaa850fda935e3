/*
 * Defines the tool's environment settings as static Option constants and reads them back through
 * one shared option store. Each constant is built by a fluent chain from a key, a message key, a
 * default (fixed, or computed by a DefaultValueProvider from other options), optional constraints
 * and the flags unsupported or hidden. File defaults form a chain rooted at INSTALL_DIR: etc and
 * log sit under it, the config directory equals etc, and the session, job, message and security
 * paths hang off those. The HTTP and HTTPS enable flags check each other so that one protocol per
 * side stays on. The instance getters resolve options against a store fetched once per instance,
 * and getOptions publishes a set of these options to OptionProvider consumers.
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

import org.joda.time.Duration;
import org.joda.time.Period;

/**
 * Registered under the bean name given here; the constructor is private, so no other class can
 * call new on it, and all per-instance state is the option store picked up when an instance is
 * built.
 */
@ManagedBean("transitionEnvironmentProperties")
public final class TransitionEnvironmentProperties implements OptionProvider {
    /**
     * Root of every file default in this class: ETC_DIR and LOG_DIR derive from it directly and
     * the other directory and trust-store defaults derive from it through ETC_DIR. No default
     * provider is attached here, so its value must come from the store.
     */
    public static final Option<File> INSTALL_DIR = Option
	    .canonicalFileOption ("install.dir", MsgKey.OPTION_INSTALL_DIR).unsupported ();

    /**
     * Default is the "etc" child of the install directory; with install dir <install> it resolves
     * to <install>/etc.
     */
    public static final Option<File> ETC_DIR = Option
            .fileOption ("etc.directory", MsgKey.OPTION_ETC_DIRECTORY)
            .unsupported ()
            .defaultValueProvider (new DefaultValueProvider<File> () {
                @Override
                public File getDefaultValue (Option<File> option,
                        OptionValueStore optionValueStore) {
                    // Reads INSTALL_DIR from the same store passed in, so the default is computed
                    // at lookup time and follows whatever INSTALL_DIR resolves to in that store.
                    return new File (INSTALL_DIR.get (optionValueStore), "etc");
                }
            }).unsupported ();

    /**
     * Default is the "log" child of the install directory, e.g. <install>/log.
     */
    public static final Option<File> LOG_DIR = Option
            .fileOption ("log.directory", MsgKey.OPTION_LOG_DIRECTORY)
            .unsupported ()
            .defaultValueProvider (new DefaultValueProvider<File> () {
                @Override
                public File getDefaultValue (Option<File> option,
                        OptionValueStore optionValueStore) {
                    return new File (INSTALL_DIR.get (optionValueStore), "log");
                }
            }).unsupported ();
    /**
     * Default is ETC_DIR itself, not a subdirectory, so by default the config directory and the
     * etc directory are the same path.
     */
    public static final Option<File> CONFIG_DIR = Option
	    .fileOption ("option.config.dir", MsgKey.OPTION_CONFIG_DIR)
	    .unsupported ()
	    .defaultValueProvider (new DefaultValueProvider<File> () {

		@Override
		public File getDefaultValue (Option<File> option,
			OptionValueStore optionValueStore) {
		    // Returning ETC_DIR's value means the sessions, jobs and message directories below
		    // land under etc unless this option or ETC_DIR is set in the store.
		    return ETC_DIR.get (optionValueStore);
		}

	    }).unsupported ();

    
    /**
     * Default is CONFIG_DIR plus "transition-sessions"; with install dir <install> and no
     * overrides this gives <install>/etc/transition-sessions.
     */
    public static final Option<File> TRANSITION_SESSIONS_TOP_DIR = Option
	    .fileOption ("option.sessions.top.dir",
		    MsgKey.OPTION_SESSIONS_TOP_DIR).unsupported ()
	    .defaultValueProvider (new DefaultValueProvider<File> () {

		@Override
		public File getDefaultValue (Option<File> option,
			OptionValueStore optionValueStore) {
		    return new File (CONFIG_DIR.get (optionValueStore),
			    "transition-sessions");
		}
	    }).unsupported ();
    
    /**
     * Default is CONFIG_DIR plus "jobs", e.g. <install>/etc/jobs when nothing is overridden.
     */
    public static final Option<File> JOBS_DIR = Option
	    .fileOption ("jobs.directory", MsgKey.OPTION_JOBS_DIR)
	    .unsupported ()
	    .defaultValueProvider (new DefaultValueProvider<File> () {

		@Override
		public File getDefaultValue (Option<File> option,
			OptionValueStore optionValueStore) {
		    return new File (CONFIG_DIR.get(optionValueStore),
			    "jobs");
		}
	    }).unsupported ();
    
    /**
     * Default is CONFIG_DIR plus "operationalMessages"; getPrecheckDir returns this option's
     * value.
     */
    public static final Option<File> JSON_DIR = Option
	    .fileOption ("json.message.directory", MsgKey.JSON_MESSAGE_DIRECTORY)
	    .unsupported ()
	    .defaultValueProvider (new DefaultValueProvider<File> () {
		@Override
		public File getDefaultValue (Option<File> option,
			OptionValueStore optionValueStore) {
		    return new File (CONFIG_DIR.get (optionValueStore),
			    "operationalMessages");
		}
	    }).unsupported ();
    
    /**
     * Default is CONFIG_DIR plus "deleted-transition-sessions", a sibling of the sessions top
     * directory.
     */
    public static final Option<File> TRANSITION_SESSIONS_DELETE_DIR = Option
	    .fileOption ("option.sessions.delete.dir",
		    MsgKey.OPTION_SESSIONS_TOP_DIR).unsupported ()
	    .defaultValueProvider (new DefaultValueProvider<File> () {

		@Override
		public File getDefaultValue (Option<File> option,
			OptionValueStore optionValueStore) {
		    return new File (CONFIG_DIR.get (optionValueStore),
			    "deleted-transition-sessions");
		}
	    }).unsupported ();
    
    /**
     * Default is the "security" child of ETC_DIR, e.g. <install>/etc/security.
     */
    public static final Option<File> ETC_SECURITY_DIR = Option
            .fileOption("etc.security.directory",
                    MsgKey.OPTION_ETC_SECURITY_DIRECTORY).unsupported()
            .defaultValueProvider(new DefaultValueProvider<File>() {
                @Override
                public File getDefaultValue (Option<File> option,
                        OptionValueStore optionValueStore) {
                    return new File (ETC_DIR.get (optionValueStore), "security");
                }

            }).unsupported ();
    
    /**
     * Default is the file "cacerts" inside ETC_SECURITY_DIR, so with no overrides it is
     * <install>/etc/security/cacerts; it is three provider steps away from INSTALL_DIR.
     */
    public static final Option<File> COORDINATOR_CERT_TRUST_STORE = Option
           .fileOption ("tool.cert.trust.store",
                   MsgKey.TOOL_CERT_TRUST_STORE).unsupported().defaultValueProvider (new DefaultValueProvider<File> () {
               @Override
               public File getDefaultValue(Option<File> option,
                       OptionValueStore optionValueStore) {
                   return new File (ETC_SECURITY_DIR.get (optionValueStore), "cacerts");
               }

           }).unsupported();
    
    
    /**
     * Literal used as the default of JOB_FILE_EXTN; it includes the leading dot.
     */
    public static final String JOB_FILE = ".job";
    public static final Option<String> JOB_FILE_EXTN = Option
	    .stringOption ("job.file.extn", MsgKey.JOB_FILE_EXTN)
	    .unsupported().defaultValueProvider (new DefaultValueProvider<String> () {

		@Override
		public String getDefaultValue (Option<String> option,
			OptionValueStore optionValueStore) {
		    // Formatting with "%s" yields the same text, so the default is exactly ".job".
		    return String.format("%s", JOB_FILE);
		}
	    }).unsupported ();
    
    /**
     * Literal used as the default of LATEST_SYM_LINK.
     */
    public static final String LATEST_SYM = "latest";
    public static final Option<String> LATEST_SYM_LINK = Option
	    .stringOption ("latest.sym.link", MsgKey.OPTION_LATEST_SYM_LINK)
	    .unsupported ().defaultValueProvider (new DefaultValueProvider<String> () {

		@Override
		public String getDefaultValue (Option<String> option,
			OptionValueStore optionValueStore) {
		    // Formatting with "%s" yields the same text, so the default is exactly "latest".
		    return String.format ("%s", LATEST_SYM);

		}
	    }).unsupported ();
    
    /**
     * Default 10, and minOne rejects values below one, such as zero or negatives.
     */
    public static final Option<Integer> JOB_MANAGER_WORK_QUEUE_SIZE = Option
	    .intOption ("job.manager.work.queue.size",
		    MsgKey.JOB_MANAGER_WORK_QUEUE_SIZE)
	    .defaultValue (10).withConstraint (Constraints.<Integer> minOne ());
    
    /**
     * Default 5 with the same lower bound; this constraint looks only at this value, and nothing
     * in this class compares it with MAX_POOL_SIZE.
     */
    public static final Option<Integer> CORE_POOL_SIZE = Option
	    .intOption ("job.manager.core.pool.size",
		    MsgKey.JOB_MANAGER_CORE_POOL_SIZE)
	    .defaultValue (5).withConstraint (Constraints.<Integer> minOne ());
    
    /**
     * Default 15 with a lower bound of one; with the defaults it exceeds CORE_POOL_SIZE by 10.
     */
    public static final Option<Integer> MAX_POOL_SIZE = Option
	    .intOption ("job.manager.max.pool.size",
		    MsgKey.JOB_MANAGER_MAX_POOL_SIZE)
	    .defaultValue (15).withConstraint (Constraints.<Integer> minOne ());
    
    /**
     * Default 30 with a lower bound of one; read back as an int by getKeepAliveTime.
     */
    public static final Option<Integer> KEEP_ALIVE_TIME = Option
	    .intOption ("job.manaager.keep.alive.time",
		    MsgKey.JOB_MANAGER_KEEP_ALIVE_TIME)
	    .defaultValue (30).withConstraint (Constraints.<Integer> minOne ());
    /**
     * Default 20, lower bound one; read back by getMaxVolumesPerSession.
     */
    public static final Option<Integer> MAX_VOLUMES_PER_SESSION = Option.intOption (
	    "max.volumes.per.session", MsgKey.OPTION_MAX_VOLUMES_PER_SESSION)
	    .defaultValue(20).withConstraint (Constraints.<Integer> minOne ())
	    .unsupported ();

    /**
     * Default 100 with a lower bound of one.
     */
    public static final Option<Integer> MAX_SESSIONS_PER_SERVER = Option
	    .intOption ("max.number.of.sessions",
		    MsgKey.OPTION_MAX_NUMBER_OF_SESSIONS)
	    .defaultValue (100).withConstraint (Constraints.<Integer> minOne ())
	    .unsupported ();

    /**
     * Default of 1000 milliseconds, i.e. one second, converted from a Period to a standard
     * Duration.
     */
    public static final Option<Duration> JOB_POOL_SLEEP_INTERVAL = Option
            .durationOption("job.pool.sleep.interval",
                    MsgKey.JOB_POOL_SLEEP_INTERVAL)
            .defaultValue(Period.millis(1000).toStandardDuration())
            .unsupported();

    /**
     * 600000 milliseconds is 10 minutes; the start, complete, pause, resume and abort timeouts
     * below use the same default.
     */
    public static final Option<Duration> JOB_PRECHECK_TIMEOUT = Option
	    .durationOption ("job.precheck.response.timeout",
		    MsgKey.JOB_PRECHECK_TIMEOUT)
	    .defaultValue (Period.millis(600000).toStandardDuration ());
    public static final Option<Duration> JOB_START_TIMEOUT = Option
	    .durationOption ("job.start.response.timeout",
		    MsgKey.JOB_START_TIMEOUT)
	    .defaultValue (Period.millis(600000).toStandardDuration ());
    public static final Option<Duration> JOB_COMPLETE_TIMEOUT = Option
	    .durationOption ("job.complete.response.timeout",
		    MsgKey.JOB_COMPLETE_TIMEOUT)
	    .defaultValue (Period.millis(600000).toStandardDuration ());
    public static final Option<Duration> JOB_PAUSE_TIMEOUT = Option
	    .durationOption ("job.pause.response.timeout",
		    MsgKey.JOB_PRECHECK_TIMEOUT)
	    .defaultValue (Period.millis(600000).toStandardDuration ());
    public static final Option<Duration> JOB_RESUME_TIMEOUT = Option
	    .durationOption ("job.resume.response.timeout",
		    MsgKey.JOB_RESUME_TIMEOUT)
	    .defaultValue (Period.millis(600000).toStandardDuration ());
    public static final Option<Duration> JOB_ABORT_TIMEOUT = Option
	    .durationOption ("job.abort.response.timeout",
		    MsgKey.JOB_ABORT_TIMEOUT)
	    .defaultValue (Period.millis(600000).toStandardDuration ());

    /**
     * Default 600000 milliseconds, i.e. 10 minutes, matching the ONTAP read timeout.
     */
    public static final Option<Duration> TOOL_READ_API_TIMEOUT = Option
	    .durationOption ("tool.read.api.timeout",
		    MsgKey.TOOL_READ_API_TIMEOUT)
	    .defaultValue (Period.millis(600000).toStandardDuration ());
    
    /**
     * 10000 milliseconds is 10 seconds, far shorter than the 10-minute read timeouts; the ONTAP
     * connect timeout has the same default.
     */
    public static final Option<Duration> TOOL_CONNECT_API_TIMEOUT = Option
	    .durationOption ("tool.connect.api.timeout",
		    MsgKey.TOOL_CONNECT_API_TIMEOUT)
	    .defaultValue (Period.millis(10000).toStandardDuration ());
    public static final Option<Duration> ONTAP_CONNECT_API_TIMEOUT = Option
	    .durationOption ("ontap.connect.api.timeout",
		    MsgKey.ONTAP_CONNECT_API_TIMEOUT)
	    .defaultValue (Period.millis(10000).toStandardDuration ());
    public static final Option<Duration> ONTAP_READ_API_TIMEOUT = Option
	    .durationOption ("ontap.read.api.timeout",
		    MsgKey.ONTAP_READ_API_TIMEOUT)
	    .defaultValue (Period.millis(600000).toStandardDuration ());
    /**
     * Default 8088; minOne sets only a lower bound, so no upper port limit is checked here.
     */
    public static final Option<Integer> TOOL_HTTP_PORT = Option.intOption(
            "tool.http.port", MsgKey.OPTION_TOOL_HTTP_PORT).defaultValue(8088)
            .withConstraint(Constraints.<Integer> minOne());

    /**
     * Off by default while TOOL_HTTPS_ENABLED is on by default, so the defaults pass both
     * cross-checks.
     */
    public static final Option<Boolean> TOOL_HTTP_ENABLED = Option
	    .booleanOption ("tool.http.enabled", MsgKey.OPTION_TOOL_HTTP_ENABLED)
	    .defaultValue (false).withConstraint(new OptionConstraint<Boolean> () {

		@Override
		public void validate (OptionValueStore optionValueStore,
			Option<Boolean> option, Boolean value) {
		    // TOOL_HTTPS_ENABLED is declared further down, but this reference runs only when
		    // validate is called, after class initialization has assigned it. Example: setting
		    // false while the store holds HTTPS false throws; setting false while HTTPS is true
		    // passes.
		    if (!value && !TOOL_HTTPS_ENABLED.get (optionValueStore)) {
			// The exception carries the option's names, the value turned back into its raw form,
			// and a localized text saying HTTP or HTTPS must stay enabled.
			throw new InvalidOptionValueException (option.getName (), option
				.getLongName (), option.convertValueToRawValue (
				optionValueStore, value),
				MsgKey.TOOL_HTTP_OR_HTTPS_MUST_REMAIN_ENABLED.localize ());
		    }

		}
	    });

    /**
     * Default 80, lower bound one only.
     */
    public static final Option<Integer> ONTAP_HTTP_PORT = Option
            .intOption("ontap.http.port", MsgKey.OPTION_ONTAP_HTTP_PORT)
            .defaultValue(80).withConstraint(Constraints.<Integer> minOne());

    /**
     * Off by default; ONTAP_HTTPS_ENABLED defaults to true, so the default pair satisfies both
     * checks.
     */
    public static final Option<Boolean> ONTAP_HTTP_ENABLED = Option
	    .booleanOption("ontap.http.enabled", MsgKey.OPTION_ONTAP_HTTP_ENABLED)
	    .defaultValue(false)
	    .withConstraint(new OptionConstraint<Boolean> () {

		@Override
		public void validate (OptionValueStore optionValueStore,
			Option<Boolean> option, Boolean value) {
		    // Rejects false only when ONTAP_HTTPS_ENABLED in the same store is also false; true is
		    // always accepted.
		    if (!value && !ONTAP_HTTPS_ENABLED.get (optionValueStore)) {
			throw new InvalidOptionValueException (option.getName (), option
				.getLongName (), option.convertValueToRawValue (
				optionValueStore, value),
				MsgKey.ONTAP_HTTP_OR_HTTPS_MUST_REMAIN_ENABLED.localize ());
		    }

		}
	    });

    /**
     * Default 8443, lower bound one only.
     */
    public static final Option<Integer> TOOL_HTTPS_PORT = Option.intOption(
            "tool.https.port", MsgKey.OPTION_TOOL_HTTPS_PORT).defaultValue(8443)
            .withConstraint(Constraints.<Integer> minOne());
    /**
     * On by default; paired with TOOL_HTTP_ENABLED, whose check is the mirror of the one here.
     */
    public static final Option<Boolean> TOOL_HTTPS_ENABLED = Option
	    .booleanOption ("tool.https.enabled", MsgKey.OPTION_TOOL_HTTPS_ENABLED)
	    .defaultValue (true).withConstraint(new OptionConstraint<Boolean> () {

		@Override
		public void validate (OptionValueStore optionValueStore,
			Option<Boolean> option, Boolean value) {
		    // Turning HTTPS off is refused while HTTP is also off in the store; with the default
		    // HTTP value of false, disabling HTTPS throws unless HTTP has been turned on first.
		    if (!value && !TOOL_HTTP_ENABLED.get (optionValueStore)) {
			throw new InvalidOptionValueException (option.getName (), option
				.getLongName (), option.convertValueToRawValue (
				optionValueStore, value),
				MsgKey.TOOL_HTTP_OR_HTTPS_MUST_REMAIN_ENABLED.localize ());
		    }

		}
	    });

    /**
     * Default 443, lower bound one only.
     */
    public static final Option<Integer> ONTAP_HTTPS_PORT = Option
            .intOption("ontap.https.port", MsgKey.OPTION_ONTAP_HTTPS_PORT)
            .defaultValue(443).withConstraint(Constraints.<Integer> minOne());
    /**
     * On by default and mirrored with ONTAP_HTTP_ENABLED.
     */
    public static final Option<Boolean> ONTAP_HTTPS_ENABLED = Option
            .booleanOption("ontap.https.enabled",
                    MsgKey.OPTION_ONTAP_HTTPS_ENABLED).defaultValue(true)
            .withConstraint(new OptionConstraint<Boolean>() {

                @Override
                public void validate (OptionValueStore optionValueStore,
                        Option<Boolean> option, Boolean value) {
                    // With the default ONTAP HTTP value of false, disabling ONTAP HTTPS throws
                    // unless ONTAP HTTP has been enabled first.
                    if (!value && !ONTAP_HTTP_ENABLED.get (optionValueStore)) {
                        throw new InvalidOptionValueException (
                                option.getName (),
                                option.getLongName (),
                                option.convertValueToRawValue (optionValueStore,
                                        value),
                                MsgKey.ONTAP_HTTP_OR_HTTPS_MUST_REMAIN_ENABLED
                                        .localize ());
                    }
                }
            });
    
    /**
     * Default 5, which lies inside the range checked below.
     */
    public static final Option<Integer> SERVER_REQUEST_PRIORITY = Option
            .intOption("server.request.priority",
                MsgKey.OPTION_SERVER_THREAD_PRIORITY).defaultValue(5)
            .unsupported()
            .withConstraint(new OptionConstraint<Integer> () {
                @Override
                public void validate(OptionValueStore optionValueStore,
                        Option<Integer> option, Integer value) {
                    // Accepts only non-null values from Thread.MIN_PRIORITY to
                    // Thread.MAX_PRIORITY, 1 to 10 inclusive; every other value falls through to
                    // the throw, so 0 or 11 are refused.
                    if (value != null && value >= Thread.MIN_PRIORITY
                            && value <= Thread.MAX_PRIORITY) {
                        return;
                    }
                    // Unlike the other constraints here, the message is a fixed English string
                    // rather than a localized message key.
                    throw new InvalidOptionValueException(option.getName(),
                        option.getLongName(), option.convertValueToRawValue(
                            optionValueStore, value), "Specify value from 1-10");
                }
            });

    /**
     * Default false.
     */
    public static final Option<Boolean> SERVER_DAEMON = Option
            .booleanOption("server.daemon",
                MsgKey.OPTION_SERVER_DAEMON).defaultValue(false)
            .unsupported();

    /**
     * Default prefix "transition-server-thread".
     */
    public static final Option<String> SERVER_REQUEST_THREAD_NAME_PREFIX = Option
            .stringOption("server.request.thread.name.prefix",
                MsgKey.OPTION_SERVER_NAME_PREFIX).defaultValue("transition-server-thread")
            .unsupported();

    /**
     * Lower bound one with a default of 200.
     */
    public static final Option<Integer> SERVER_MAX_SIMULTANEOUS_REQUESTS = Option
            .intOption("server.max.simultaneous.requests",
                MsgKey.OPTION_SERVER_MAX_THREADS)
            .withConstraint(Constraints.<Integer>minOne())
            .defaultValue(200)
            .unsupported();

    /**
     * Default 25; no constraint is attached, so zero and negatives are not rejected by this
     * option.
     */
    public static final Option<Integer> SERVER_MIN_SPARE_THREADS = Option
            .intOption("server.min.spare.threads",
                MsgKey.OPTION_SERVER_MIN_SPARE_THREADS)
            .defaultValue(25)
            .unsupported();

    /**
     * Default comes from TransitionEnvironmentDefaults rather than a literal here.
     */
    public static final Option<Duration> SERVER_REQUEST_MAX_IDLE_TIME = Option
            .durationOption("server.request.max.idle.time",
                MsgKey.OPTION_SERVER_MAX_IDLE_TIME)
            .defaultValue(TransitionEnvironmentDefaults.DEFAULT_SERVER_REQUEST_MAX_IDLE_TIME)
            .unsupported();

    /**
     * Default Integer.MAX_VALUE, the largest int, together with a lower bound of one.
     */
    public static final Option<Integer> SERVER_MAX_REQUEST_QUEUE_SIZE = Option
            .intOption("server.max.request.queue.size",
                MsgKey.OPTION_SERVER_MAX_QUEUE_SIZE)
            .defaultValue(Integer.MAX_VALUE)
            .withConstraint(Constraints.<Integer>minOne())
            .unsupported();
            
    /**
     * Default false.
     */
    public static final Option<Boolean> SERVER_PRESTART_MIN_SPARE_THREADS = Option
            .booleanOption("server.prestart.min.spare.threads",
                MsgKey.OPTION_SERVER_PRESTART_MIN_SPARE_THREADS)
            .defaultValue(false)
            .unsupported();

    /**
     * Default comes from TransitionEnvironmentDefaults.
     */
    public static final Option<Duration> SERVER_THREAD_RENEWAL_DELAY = Option
            .durationOption("server.thread.renewal.delay",
                MsgKey.OPTION_SERVER_THREAD_RENEWAL_DELAY)
            .defaultValue(TransitionEnvironmentDefaults.DEFAULT_SERVER_THREAD_RENEWAL_DELAY)
            .unsupported();

    /**
     * Default 3, marked hidden, with no constraint attached.
     */
    public static final Option<Integer> RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES = Option
        .intOption ("resource.create.modify.timeout.retries",
            MsgKey.OPTION_RESOURCE_CREATE_MODIFY_TIMEOUT_RETRIES).defaultValue (3)
            .hidden (); 

    /**
     * Default gap comes from TransitionEnvironmentDefaults; marked hidden like the retry count it
     * goes with.
     */
    public static final Option<Duration> RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP = Option
        .durationOption ("resource.create.modify.timout.retries.gap",
            MsgKey.OPTION_RESOURCE_CREATE_MODIFY_TIMEOUT_RETRIES_GAP).defaultValue(
                TransitionEnvironmentDefaults.DEFAULT_RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP)
            .hidden (); 
                                              
    /**
     * Store every getter reads from; filled by the instance initializer below, which runs before
     * the constructor body, so it is set before any getter can be called.
     */
    private final OptionValueStore optionValueStore;
    {
	// Fetched once per instance; later lookups go through this reference instead of asking
	// TransitionOptionValueStore again.
	optionValueStore = TransitionOptionValueStore.getOptionValueStore ();
    }

    private TransitionEnvironmentProperties () {
    }

    public File getInstallDir () {
	// Resolves INSTALL_DIR against this instance's store; there is no default provider, so the
	// result depends on what the store holds.
	return INSTALL_DIR.get (optionValueStore);
    }

    public File getLogDir () {
	// Resolves through the provider chain when the store has no log directory of its own, e.g.
	// <install>/log.
	return LOG_DIR.get (optionValueStore);
    }

    public File getEtcDir () {
	return ETC_DIR.get (optionValueStore);
    }

    public File getConfigDir () {
	// By default returns the same path as getEtcDir, because CONFIG_DIR's default is ETC_DIR.
	return CONFIG_DIR.get (optionValueStore);
    }

    public File getTransitionSessionsDeleteDir () {
	return TRANSITION_SESSIONS_DELETE_DIR.get (optionValueStore);
    }

    public File getTransitionSessionsTopDir () {
	return TRANSITION_SESSIONS_TOP_DIR.get (optionValueStore);
    }
    
    public File getJobsDir () {
	return JOBS_DIR.get (optionValueStore);
    }

    public File getPrecheckDir () {
	// Returns JSON_DIR's value, which by default is the operationalMessages folder under the
	// config directory.
	return JSON_DIR.get (optionValueStore);
    }
    
    public int getWorkQueueSize () {
	// The Integer from the store is unboxed to int on return; the same holds for the other int
	// getters below.
	return JOB_MANAGER_WORK_QUEUE_SIZE.get (optionValueStore);
    }

    public int getCorePoolSize () {
	return CORE_POOL_SIZE.get (optionValueStore);
    }

    public int getMaxPoolSize () {
	return MAX_POOL_SIZE.get (optionValueStore);
    }

    public int getKeepAliveTime () {
	// Returns the raw number with no unit conversion; the option's default is 30.
	return KEEP_ALIVE_TIME.get (optionValueStore);
    }

    public String getLatestSymLink () {
	// Returns "latest" unless the store overrides it.
	return LATEST_SYM_LINK.get (optionValueStore);
    }

    public String getJobFileExtn () {
	// Returns ".job" unless the store overrides it; the value includes the dot.
	return JOB_FILE_EXTN.get (optionValueStore);
    }

    public int getMaxVolumesPerSession () {
	return MAX_VOLUMES_PER_SESSION.get (optionValueStore);
    }
    
    

    /**
     * Builds a new Guava ImmutableSet on every call; it keeps the listed order and would drop any
     * repeated entry. Only options named in this list are returned to OptionProvider callers.
     */
    @Override
    public Iterable<Option<?>> getOptions () {
	return  ImmutableSet.<Option<?>> of (ETC_DIR,LOG_DIR,TOOL_HTTP_PORT,
		TOOL_HTTPS_PORT,TOOL_HTTP_ENABLED, TOOL_HTTPS_ENABLED,INSTALL_DIR,
		CONFIG_DIR,TRANSITION_SESSIONS_DELETE_DIR,TRANSITION_SESSIONS_TOP_DIR,
		JOBS_DIR, JSON_DIR,JOB_MANAGER_WORK_QUEUE_SIZE,CORE_POOL_SIZE,
		MAX_POOL_SIZE,KEEP_ALIVE_TIME,LATEST_SYM_LINK, 
		JOB_FILE_EXTN, TOOL_READ_API_TIMEOUT, TOOL_CONNECT_API_TIMEOUT,
		ONTAP_READ_API_TIMEOUT, ONTAP_CONNECT_API_TIMEOUT,
		MAX_VOLUMES_PER_SESSION, MAX_SESSIONS_PER_SERVER,JOB_POOL_SLEEP_INTERVAL,
		JOB_PRECHECK_TIMEOUT, JOB_RESUME_TIMEOUT, JOB_COMPLETE_TIMEOUT, JOB_START_TIMEOUT,
		JOB_PAUSE_TIMEOUT, JOB_ABORT_TIMEOUT,SERVER_REQUEST_PRIORITY, SERVER_DAEMON, SERVER_REQUEST_THREAD_NAME_PREFIX, 
            SERVER_MAX_SIMULTANEOUS_REQUESTS, SERVER_MIN_SPARE_THREADS, SERVER_REQUEST_MAX_IDLE_TIME, SERVER_MAX_REQUEST_QUEUE_SIZE, SERVER_PRESTART_MIN_SPARE_THREADS,
            SERVER_THREAD_RENEWAL_DELAY, RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES, RESOURCE_CREATE_MODIY_TIMEOUT_RETRIES_GAP);
    }
}
