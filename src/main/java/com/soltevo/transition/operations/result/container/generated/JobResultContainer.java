package com.soltevo.transition.operations.result.container.generated;

import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.json.parser.OptionsPrecheckInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.operations.result.container.ResultContainer;

import java.util.List;
import java.util.Map;

/**
 * Holds one prebuilt ResultEntry per job ResultType, keyed by the type's name. The constructor
 * fills the map, and the typed methods below only turn a ResultType into its name string before
 * calling the matching ResultContainer method.
 */
public class JobResultContainer extends ResultContainer
{

     /**
     * Instantiates a new JobResultContainer.
     *
     * @param migrationType the type of migration
     *
     * @throws TransitionMessagesException if the job messages cannot be parsed
     */
    public JobResultContainer(MigrationType migrationType) throws TransitionMessagesException
    {
        // The job messages file is parsed twice, once for each map. Both calls can throw
        // TransitionMessagesException, in which case no container is built.
        Map<String, OperationalMessageInfo> operationalMessageMap =
            JsonMessagesWrapper.parsePrecheckFile(  JsonMessagesFileTypes.JOB ).getOperationalMessageObject() ;
        // This map is only read when the operational map has no entry for a ResultType's message
        // key.
        Map<String, OptionsPrecheckInfo> optionsMessageMap =
            JsonMessagesWrapper.parsePrecheckFile(  JsonMessagesFileTypes.JOB ).getOptionPrecheckObject() ;

        // values() follows declaration order. Two types never share a full name, so the order of
        // the puts does not change the final map.
        for (ResultType resultType : ResultType.values())
        {
            // DEFAULT has an empty message key and result key, so its name is just "." and no
            // message matches it. It is skipped so that no lookup runs for it.
            if (resultType != ResultType.DEFAULT)
            {
                // Falls back to the options messages when no operational message has this key
                if(operationalMessageMap.get(resultType.getMsgKey()) == null)
                {
                    // If a message key is in neither map, get returns null and getResultEntry
                    // throws a NullPointerException, which aborts construction. Every ResultType
                    // except DEFAULT must have its message key in one of the two maps.
                    getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey())
                        .getResultEntry(resultType.getResultKey(), migrationType)) ;
                }
                else
                {
                    // The operational message wins when both maps define the same message key. The
                    // entry is built from the result key and the migration type.
                    getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey())
                        .getResultEntry(resultType.getResultKey(), migrationType)) ;
                }
            }
        }
    }

    /**
     * Does this JobResultContainer contain the given ResultType?
     *
     * @param resultType the given result type
     *
     * @return true, if this JobResultContainer contains the given ResultType
     */
    public boolean contains(ResultType resultType)
    {
        // The lookup uses the full "msgKey.resultKey" name, so two types that share a message key
        // are checked separately.
        return contains(resultType.getName());
    }

    /**
     * Gets the ResultEntry for the given ResultType.
     *
     * @param resultType the given result type
     *
     * @return the ResultEntry for the given ResultType
     */
    public ResultEntry getResultEntry(ResultType resultType)
    {
        return getResultEntry(resultType.getName());
    }

    /**
     * Adds a ResultEntry for the given ResultType.
     *
     * @param resultType the given result type
     * @param acknowledged whether this ResultEntry is acknowledged
     *
     * @return the ResultEntry that was added
     */
    public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged)
    {
        // The acknowledged flag is recorded under the type's name before the entry is added, so
        // the entry is added with the flag already set.
        acknowledge(resultType.getName(), acknowledged) ;

        return addResultEntry(resultType.getName());
    }

    /**
     * Adds a ResultEntry for the given ResultType to this JobResultContainer.
     *
     * @param resultType the given result type
     * @param acr the AffectedCommonResource
     * @param acknowledged whether this ResultEntry is acknowledged
     *
     * @return the ResultEntry that was added
     */
    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged)
    {
        // As in the other acknowledged overloads, the flag is set first and then the entry is
        // added with the affected resource.
        acknowledge(resultType.getName(), acknowledged) ;

        return addResultEntry(resultType.getName(), acr);
    }

    /**
     * Adds a ResultEntry for the given ResultType to this JobResultContainer.
     *
     * @param resultType the given result type
     * @param acrList the list of AffectedCommonResource
     * @param acknowledged whether this ResultEntry is acknowledged
     *
     * @return the ResultEntry that was added
     */
    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged)
    {
        // As above, but the entry is added with the list of affected resources.
        acknowledge(resultType.getName(), acknowledged) ;

        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Adds a ResultEntry for the given ResultType to this JobResultContainer.
     *
     * @param resultType the given result type
     *
     * @return the ResultEntry that was added
     */
    public ResultEntry addResultEntry(ResultType resultType)
    {
        return addResultEntry(resultType.getName());
    }

    /**
     * Adds a ResultEntry for the given ResultType to this JobResultContainer.
     *
     * @param resultType the given result type
     * @param acr the AffectedCommonResource
     *
     * @return the ResultEntry that was added
     */
    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr)
    {
        return addResultEntry(resultType.getName(), acr);
    }

    /**
     * Adds a ResultEntry for the given ResultType to this JobResultContainer.
     *
     * @param resultType the given result type
     * @param acrList the list of AffectedCommonResource
     *
     * @return the ResultEntry that was added
     */
    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList)
    {
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * This always returns DEFAULT and ignores the container's contents.
     */
    public ResultType getResultTypes()
    {
        // DEFAULT is the one type that never has an entry in the map.
        return ResultType.DEFAULT;
    }

     /**
     * An enum representing the ResultTypes associated with Job:
     *    The ResultEntry's Key is "<operationalMessageKey/optionsMessageKey>.<resultEntryKey>"
     */
    public enum ResultType
    {
        /**
         * Each constant pairs a message key found in the job messages file with a result key
         * inside that message. The name joins them with a dot, for example
         * "abstract.job.operation.on.session" + "failure" gives
         * "abstract.job.operation.on.session.failure".
         */
        ABSTRACT_JOB_OPERATION_ON_SESSION_FAILURE("abstract.job.operation.on.session", "failure"),
        ABSTRACT_JOB_OPERATION_ON_JOB_FAILURE("abstract.job.operation.on.job", "failure"),
        ABSTRACT_JOB_GENERIC_OPERATION_FAILURE("abstract.job.generic.operation", "failure"),
        /**
         * Two constants share this message key. They are still told apart because their full names
         * differ by result key.
         */
        ABSTRACT_JOB_COMMUNICATION_FAILURE_INCORRECT_CREDENTIALS("abstract.job.communication.failure", "incorrect.credentials"),
        ABSTRACT_JOB_COMMUNICATION_FAILURE_NETWORK_CONFIG_PROBLEM("abstract.job.communication.failure", "network.config.problem"),
        ABSTRACT_JOB_CREDENTIAL_BANK_FAILURE("abstract.job.credential.bank", "failure"),
        JOB_CHECK_SESSION_STATUS_FAILURE("job.check.session.status", "failure"),
        JOB_CHECK_SESSION_STATUS_FAILURE_PRECUTOVER_RW_NOT_ALLOWED("job.check.session.status", "failure.precutover.rw.not.allowed"),
        JOB_CRASHED_FAILURE("job.crashed", "failure"),
        JOB_CHECK_LAST_PRECHECK_PREV_PRECHECK_FAILED("job.check.last.precheck", "prev.precheck.failed"),
        JOB_CHECK_LAST_PRECHECK_7MODE_ONLY_PRECHECK("job.check.last.precheck", "7mode.only.precheck"),
        JOB_CHECK_LAST_PRECHECK_NO_PREV_PRECHECK("job.check.last.precheck", "no.prev.precheck"),

        /**
         * This is a marker value, excluded from construction and returned by getResultTypes.
         */
        DEFAULT("", "");

        /** The message key. */
        private final String msgKey ;

        /** The result key. */
        private final String resultKey ;

        /** The name. */
        private final String name ;

        /**
         * Instantiates a new result type.
         *
         * @param msgKey the message key
         * @param resultKey the result key
         */
        private ResultType(String msgKey, String resultKey)
        {
            this.msgKey = msgKey ;
            this.resultKey = resultKey ;
            // For example, "job.crashed" and "failure" give "job.crashed.failure", which is the
            // map key used by every accessor.
            this.name = msgKey + "." + resultKey ;
        }

        /**
         * Gets the message key.
         *
         * @return the msgKey
         */
        public String getMsgKey()
        {
            return msgKey ;
        }

        /**
         * Gets the result key.
         *
         * @return the resultKey
         */
        public String getResultKey()
        {
            return resultKey ;
        }

        /**
         * Gets the name.
         *
         * @return the name
         */
        public String getName()
        {
            return name;
        }

    }

    /**
     * For the ResultEntry Key "abstract.job.operation.on.session.failure" sets the
     * descriptionOptions.
     *
     * @param firstOption the first option in the list of descriptionOptions
     *
     * @return the JobResultContainer that this was called on
     *
     */
    public JobResultContainer setAbstractJobOperationOnSessionFailureDescriptionOptions(String firstOption)
    {
        // This relies on the constructor having stored an entry for this name. It changes that
        // stored entry itself, so every caller that holds the entry sees the new options.
        getMapResultTypeToResultEntry().get(ResultType.ABSTRACT_JOB_OPERATION_ON_SESSION_FAILURE.getName())
                                       .withDescriptionOptions(firstOption);

        return this;
    }

    /**
     * For the ResultEntry Key "abstract.job.operation.on.session.failure" sets the
     * messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     *
     * @return the JobResultContainer that this was called on
     *
     */
    public JobResultContainer setAbstractJobOperationOnSessionFailureMessageOptions(String firstOption)
    {
        // These options go to the same entry as the description options above, but to its message
        // options.
        getMapResultTypeToResultEntry().get(ResultType.ABSTRACT_JOB_OPERATION_ON_SESSION_FAILURE.getName())
                                       .withMessageOptions(firstOption);

        return this;
    }


    /**
     * For the ResultEntry Key "abstract.job.operation.on.job.failure" sets the
     * messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     *
     * @return the JobResultContainer that this was called on
     *
     */
    public JobResultContainer setAbstractJobOperationOnJobFailureMessageOptions(String firstOption)
    {
        // get returns null only if the constructor did not run its loop for this type, and the
        // call would then throw a NullPointerException.
        getMapResultTypeToResultEntry().get(ResultType.ABSTRACT_JOB_OPERATION_ON_JOB_FAILURE.getName())
                                        .withMessageOptions(firstOption);

        return this;
    }


    /**
     * For the ResultEntry Key "abstract.job.generic.operation.failure" sets the
     * messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     *
     * @return the JobResultContainer that this was called on
     *
     */
    public JobResultContainer setAbstractJobGenericOperationFailureMessageOptions(String firstOption)
    {
        getMapResultTypeToResultEntry().get(ResultType.ABSTRACT_JOB_GENERIC_OPERATION_FAILURE.getName())
                                        .withMessageOptions(firstOption);

        return this;
    }


    /**
     * For the ResultEntry Key "abstract.job.communication.failure.incorrect.credentials" sets the
     * messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     *
     * @return the JobResultContainer that this was called on
     *
     */
    public JobResultContainer setAbstractJobCommunicationFailureIncorrectCredentialsMessageOptions(String firstOption)
    {
        // Only the entry for the incorrect-credentials result key changes. The network-config
        // entry, which shares the message key, is left as it is.
        getMapResultTypeToResultEntry().get(ResultType.ABSTRACT_JOB_COMMUNICATION_FAILURE_INCORRECT_CREDENTIALS.getName())
                                        .withMessageOptions(firstOption);

        return this;
    }


    /**
     * For the ResultEntry Key "abstract.job.communication.failure.network.config.problem"
     * sets the messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     *
     * @return the JobResultContainer that this was called on
     *
     */
    public JobResultContainer setAbstractJobCommunicationFailureNetworkConfigProblemMessageOptions(String firstOption)
    {
        getMapResultTypeToResultEntry().get(ResultType.ABSTRACT_JOB_COMMUNICATION_FAILURE_NETWORK_CONFIG_PROBLEM.getName())
                                        .withMessageOptions(firstOption);

        return this;
    }


    /**
     * For the ResultEntry Key "abstract.job.credential.bank.failure" sets the
     * messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     *
     * @return the JobResultContainer that this was called on
     *
     */
    public JobResultContainer setAbstractJobCredentialBankFailureMessageOptions(String firstOption)
    {
        getMapResultTypeToResultEntry().get(ResultType.ABSTRACT_JOB_CREDENTIAL_BANK_FAILURE.getName())
                                        .withMessageOptions(firstOption);

        return this;
    }


    /**
     * For the ResultEntry Key "abstract.job.credential.bank.failure" sets the
     * correctiveActionOptions.
     *
     * @param firstOption the first option in the list of correctiveActionOptions
     *
     * @return the JobResultContainer that this was called on
     *
     */
    public JobResultContainer setAbstractJobCredentialBankFailureCorrectiveActionOptions(String firstOption)
    {
        // This sets the corrective action options of the credential bank failure entry, which is
        // the same entry as the message options above.
        getMapResultTypeToResultEntry().get(ResultType.ABSTRACT_JOB_CREDENTIAL_BANK_FAILURE.getName())
                                        .withCorrectiveActionOptions(firstOption);

        return this;
    }


    /**
     * For the ResultEntry Key "job.check.session.status.failure" sets the
     * descriptionOptions.
     *
     * @param firstOption the first option in the list of descriptionOptions
     *
     * @return the JobResultContainer that this was called on
     *
     */
    public JobResultContainer setJobCheckSessionStatusFailureDescriptionOptions(String firstOption)
    {
        getMapResultTypeToResultEntry().get(ResultType.JOB_CHECK_SESSION_STATUS_FAILURE.getName())
                                       .withDescriptionOptions(firstOption);

        return this;
    }


    /**
     * For the ResultEntry Key "job.check.session.status.failure" sets the
     * messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     * @param secondOption the second option in the list of messageOptions
     * @param thirdOption the third option in the list of messageOptions
     *
     * @return the JobResultContainer that this was called on
     *
     */
    public JobResultContainer setJobCheckSessionStatusFailureMessageOptions(String firstOption, String secondOption, String thirdOption)
    {
        // The three options are passed in this order. Their positions must match the placeholders
        // of the message text.
        getMapResultTypeToResultEntry().get(ResultType.JOB_CHECK_SESSION_STATUS_FAILURE.getName())
                                       .withMessageOptions(firstOption, secondOption, thirdOption);

        return this;
    }


    /**
     * For the ResultEntry Key "job.check.session.status.failure.precutover.rw.not.allowed" sets the
     * descriptionOptions.
     *
     * @param firstOption the first option in the list of descriptionOptions
     *
     * @return the JobResultContainer that this was called on
     *
     */
    public JobResultContainer setJobCheckSessionStatusFailurePrecutoverRwNotAllowedDescriptionOptions(String firstOption)
    {
        // The full name here is "job.check.session.status.failure.precutover.rw.not.allowed", a
        // separate entry from "job.check.session.status.failure".
        getMapResultTypeToResultEntry().get(ResultType.JOB_CHECK_SESSION_STATUS_FAILURE_PRECUTOVER_RW_NOT_ALLOWED.getName())
                                       .withDescriptionOptions(firstOption);

        return this;
    }

}
