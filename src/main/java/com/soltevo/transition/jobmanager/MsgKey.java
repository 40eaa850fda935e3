package com.soltevo.transition.jobmanager;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Each constant maps to a property key in this bundle. The key strings must match the bundle
 * entries, or localizing a message will not find its text.
 */
@Bundle("com/soltevo/transition/jobmanager/jobmanager-messages")
public enum MsgKey implements MessageKey {

    /**
     * <td>{0} does not exist.</td>
     * <td>Please specify a session with an existing full precheck job run</td>
     * <td>CHECKING_LAST_PRECHECK="checking.last.precheck"</td>
     */
    CHECKING_LAST_PRECHECK("checking.last.precheck"),
    /**
     * <td>Communication Problem</td>
     * <td>Problem using given credentials</td>
     * <td>COMMUNICATION_ADD_CORRECT_CREDENTIALS="communication.add.correct.credentials"</td>
     */
    COMMUNICATION_ADD_CORRECT_CREDENTIALS("communication.add.correct.credentials"),
    /**
     * <td>Corrective Action</td>
     * <td>Transition cannot communicate with the server because the server cannot reply in time. Please try
     * again. If the error persists, check the networking configuration of the server.</td>
     * <td>COMMUNICATION_NETWORK_CORRECTIVE_ACTION="communication.network.corrective.action"</td>
     */
    COMMUNICATION_NETWORK_CORRECTIVE_ACTION("communication.network.corrective.action"),
    /**
     * <td>Transition cannot communicate with the server because the server cannot
     * reply in time.</td> <td>Communication Problem</td>
     * <td>COMMUNICATION_PROBLEM="communication.problem"</td>
     */
    COMMUNICATION_PROBLEM("communication.problem"),
    /**
     * <td>Corrective Action</td>
     * <td>Check that you have used a valid credential for the session and that
     * the credentials for the session have been configured correctly. A list of
     * saved passwords can be viewed by "transition credential show bank".</td>
     * <td>CREDENTIAL_ADD_CORRECTIVE_ACTION="credential.add.corrective.action"</td>
     */
    CREDENTIAL_ADD_CORRECTIVE_ACTION("credential.add.corrective.action"),
    /**
     * <td>List all the saved credentials</td>
     * <td>show credential bank {options} Use this command to list the saved
     * credentials, both globally and locally for each session.</td>
     * <td>CREDENTIAL_BANK_DESCRIPTION="credential.bank.description"</td>
     */
    CREDENTIAL_BANK_DESCRIPTION("credential.bank.description"),
    /**
     * <td>Generic Problem</td>
     * <td>Generic Problem</td>
     * <td>GENERIC_PROBLEM="generic.problem"</td>
     */
    GENERIC_PROBLEM("generic.problem"),
    /**
     * <td>Corrective Action</td>
     * <td>Generic Problem Corrective Action</td>
     * <td>GENERIC_PROBLEM_CORRECTIVE_ACTION="generic.problem.corrective.action"</td>
     */
    GENERIC_PROBLEM_CORRECTIVE_ACTION("generic.problem.corrective.action"),
    /**
     * <td><b>To fix this issue</b>, follow the instructions below:</td>
     * <td>job.crashed.ca</td>
     * <td>JOB_CRASHED_CA="job.crashed.ca"</td>
     */
    JOB_CRASHED_CA("job.crashed.ca"),
    /**
     * <td>Transition failed while processing a job.</td>
     * <td>job.crashed.desc</td>
     * <td>JOB_CRASHED_DESC="job.crashed.desc"</td>
     */
    JOB_CRASHED_DESC("job.crashed.desc"),
    /**
     * <td>Please contact technical support.</td>
     * <td>job.crashed.msg</td>
     * <td>JOB_CRASHED_MSG="job.crashed.msg"</td>
     */
    JOB_CRASHED_MSG("job.crashed.msg"),
    /**
     * <td>Job {0} is in {1} state which is not a valid job state</td>
     * <td>Illegal job status <code>{1}</code> of job <code>{0}</code> for {2} operation of session <code>{3}</code>
     * </td>
     * <td>JOBMANAGER_ILLEGAL_JOB_STATUS="jobmanager.illegal.job.status"</td>
     */
    JOBMANAGER_ILLEGAL_JOB_STATUS("jobmanager.illegal.job.status"),
    /**
     * <td>Cannot create object for '{0}' type.</td>
     * <td><p class="block_p">Jobmanager received an invalid job Type '{0}'.</p>
     * <p class="block_p">Please contact Technical Support for further help.</p></td>
     * <td>JOBMANAGER_INVALID_JOB_TYPE="jobmanager.invalid.job.type"</td>
     */
    JOBMANAGER_INVALID_JOB_TYPE("jobmanager.invalid.job.type"),
    /**
     * <td>Invalid job state change</td>
     * <td>jobmanager.invalid.state.change</td>
     * <td>JOBMANAGER_INVALID_STATE_CHANGE="jobmanager.invalid.state.change"</td>
     */
    JOBMANAGER_INVALID_STATE_CHANGE("jobmanager.invalid.state.change"),
    /**
     * <td>Unable to retrieve information of job '{0}', the job does not
     * exist.</td>
     * <td>Jobmanager execution of job '{0}' failed. Error: {1}</td>
     * <td>JOBMANAGER_JOB_DOESNOT_EXIST="jobmanager.job.doesnot.exist"</td>
     */
    JOBMANAGER_JOB_DOESNOT_EXIST("jobmanager.job.doesnot.exist"),
    /**
     * <td>Transition can not find information for job {0}.</td>
     * <td>Job {0} not found</td>
     * <td>JOBMANAGER_JOB_DOESNOTEXIST="jobmanager.job.doesnotexist"</td>
     */
    JOBMANAGER_JOB_DOESNOTEXIST("jobmanager.job.doesnotexist"),
    /**
     * <td>Job failed, check your logs.</td>
     * <td>Job execution failed. Unknown error occurred.</td>
     * <td>JOBMANAGER_JOB_UNKNOWN_ERROR="jobmanager.job.unknown.error"</td>
     */
    JOBMANAGER_JOB_UNKNOWN_ERROR("jobmanager.job.unknown.error"),
    /**
     * <td>Json Generation failed.</td>
     * <td>Json Generation failed because of {0}.</td>
     * <td>JOBMANAGER_JSON_GENERATION_FAILED="jobmanager.json.generation.failed"
     * </td>
     */
    JOBMANAGER_JSON_GENERATION_FAILED("jobmanager.json.generation.failed"),
    /**
     * <td>Json Mapping failed.</td>
     * <td>Json Generation failed because of {0}.</td>
     * <td>JOBMANAGER_JSON_MAPPING_FAILED="jobmanager.json.mapping.failed"</td>
     */
    JOBMANAGER_JSON_MAPPING_FAILED("jobmanager.json.mapping.failed"),
    /**
     * <td>JobManager Problem</td>
     * <td>Invalid date format specified</td>
     * <td>JOBMANAGER_PROBLEM_DESCRIPTION="jobmanager.problem.description"</td>
     */
    JOBMANAGER_PROBLEM_DESCRIPTION("jobmanager.problem.description"),
    /**
     * <td>Reading from jobinfo file failed.</td>
     * <td>Reading from jobinfo file failed because of {0}.</td>
     * <td>JOBMANAGER_READING_FILE_FAILED="jobmanager.reading.file.failed"</td>
     */
    JOBMANAGER_READING_FILE_FAILED("jobmanager.reading.file.failed"),
    /**
     * <td>More than one jog file for '{0}' job exist. Total jobfiles are {1}.</td>
     * <td>Jobmanager found more than one jog file for '{0}' job. Please contact
     * Technical Support for further help.</td>
     * <td>JOBMANAGER_TOOMANY_JOB_FILES="jobmanager.toomany.job.files"</td>
     */
    JOBMANAGER_TOOMANY_JOB_FILES("jobmanager.toomany.job.files"),
    /**
     * <td>Corrective Action</td>
     * <td>Transition failed to authenticate with the server using the configured
     * credentials. Please check that you have used a valid credential for the
     * session and that the credentials for the session have been configured
     * correctly. A list of saved passwords can be viewed by "transition
     * credential show bank".</td>
     * <td>STARTJOB_CORRECTIVE_ACTION_AUTHENTICATION_FAILED=
     * "startjob.corrective.action.authentication.failed"</td>
     */
    STARTJOB_CORRECTIVE_ACTION_AUTHENTICATION_FAILED("startjob.corrective.action.authentication.failed"),
    /**
     * <td>Corrective Action</td>
     * <td>Run precheck on the session and resolve any precheck errors.</td>
     * <td>STARTJOB_CORRECTIVE_ACTION_PRECHECK="startjob.corrective.action.precheck"
     * </td>
     */
    STARTJOB_CORRECTIVE_ACTION_PRECHECK("startjob.corrective.action.precheck"),
    /**
     * <td>Corrective Action</td>
     * <td>Run precheck with <code>--fix</code> option to resolve the error</td>
     * <td>STARTJOB_CORRECTIVE_ACTION_PRECHECK_FIX_ERRORS=
     * "startjob.corrective.action.precheck.fix.errors"</td>
     */
    STARTJOB_CORRECTIVE_ACTION_PRECHECK_FIX_ERRORS("startjob.corrective.action.precheck.fix.errors"),
    /**
     * <td>Authentication Problem</td>
     * <td>Unable to authenticate with the server</td>
     * <td>STARTJOB_ERROR_AUTHENTICATION_FAILED=
     * "startjob.error.authentication.failed"</td>
     */
    STARTJOB_ERROR_AUTHENTICATION_FAILED("startjob.error.authentication.failed"),
    /**
     * <td>Unable to find the specified credential</td>
     * <td>Credential Problem</td>
     * <td>STARTJOB_ERROR_CREDENTIAL="startjob.error.credential"</td>
     */
    STARTJOB_ERROR_CREDENTIAL("startjob.error.credential"),
    /**
     * <td>The last precheck job {0} is {1}. Full precheck is required for start
     * operation.</td>
     * <td>Precheck Problem</td>
     * <td>STARTJOB_ERROR_LAST_PRECHECK_IS_NOT_FULL_PRECHECK=
     * "startjob.error.last.precheck.is.not.full.precheck"</td>
     */
    STARTJOB_ERROR_LAST_PRECHECK_IS_NOT_FULL_PRECHECK("startjob.error.last.precheck.is.not.full.precheck"),
    /**
     * <td>Precheck has not been run on this session</td>
     * <td>Precheck Problem</td>
     * <td>STARTJOB_ERROR_PRECHECK_NOT_RUN="startjob.error.precheck.not.run"</td>
     */
    STARTJOB_ERROR_PRECHECK_NOT_RUN("startjob.error.precheck.not.run"),
    /**
     * <td>The last precheck job {0} was {1}. Precheck was not successful for
     * this session</td>
     * <td>Precheck Problem</td>
     * <td>STARTJOB_ERROR_PRECHECK_NOT_SUCCESSFUL=
     * "startjob.error.precheck.not.successful"</td>
     */
    STARTJOB_ERROR_PRECHECK_NOT_SUCCESSFUL("startjob.error.precheck.not.successful"),
    /**
     * <td>Session</td>
     * <td>transition.session</td>
     * <td>TRANSITION_SESSION="transition.session"</td>
     */
    TRANSITION_SESSION("transition.session"),
    /**
     * <td>Show options associated with a Transition session</td>
     * <td>show session <sessionName>
     * <p>Use this command to show the options associated with a Transition session</p></td>
     * <td>TRANSITION_SESSION_DESCRIPTION="transition.session.description"</td>
     */
    TRANSITION_SESSION_DESCRIPTION("transition.session.description");

    /**
     * The bundle key for this constant. parseKey matches on it, so each key has to be unique
     * within the enum.
     */
    private final String propertyName;

    private MsgKey(final String propertyName) {
        this.propertyName = propertyName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.common.logging.MessageKey#getPropertyName()
     */
    @Override
    public String getPropertyName() {
        return propertyName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.common.logging.MessageKey#localize(java.lang.Object[])
     */
    @Override
    public String localize(final Object... params) {
        // Placeholders such as {0} and {1} in the bundle text are filled, in order, from params.
        // Callers must pass arguments in the order the message text expects.
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Lookup MsgKey enum value by the string property name.
     * 
     * @param propertyName
     *            the property name identifying the enum
     */
    public static MsgKey parseKey(final String propertyName) {
        // Linear search over every constant; the first constant whose key matches is returned.
        for (final MsgKey testKey : MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }

        // An unknown key is an error, not a null result, so callers never have to check for null.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name "
                + propertyName);
    }
}
