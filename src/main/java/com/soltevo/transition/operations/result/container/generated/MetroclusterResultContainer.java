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
 * Holds one prebuilt ResultEntry per metrocluster ResultType, keyed by the type's name. It is
 * built the same way as the job container but reads the metrocluster messages file.
 */
public class MetroclusterResultContainer extends ResultContainer
{

	/**
     * Instantiates a new MetroclusterResultContainer.
     *
     * @param migrationType the type of migration
     *
     * @throws TransitionMessagesException if the metrocluster messages cannot be parsed
     */
    public MetroclusterResultContainer(MigrationType migrationType) throws TransitionMessagesException
    {
        // The metrocluster file is parsed once for each map. A parse failure throws
        // TransitionMessagesException, and no container is built.
        Map<String, OperationalMessageInfo> operationalMessageMap =
        JsonMessagesWrapper.parsePrecheckFile(  JsonMessagesFileTypes.METROCLUSTER ).getOperationalMessageObject() ;

        // This map is only read when the operational map has no entry for a ResultType's message
        // key.
        Map<String, OptionsPrecheckInfo> optionsMessageMap =
        JsonMessagesWrapper.parsePrecheckFile(  JsonMessagesFileTypes.METROCLUSTER ).getOptionPrecheckObject() ;

        // Each non-DEFAULT type gets exactly one entry. Types that share a message key, such as
        // the three "metro.cluster.check" types, end up as separate entries because their result
        // keys differ.
        for (ResultType resultType : ResultType.values())
        {
            // DEFAULT's name is "." and no message matches it, so it is skipped.
            if (resultType != ResultType.DEFAULT)
            {
                // Falls back to the options messages when no operational message has this key
                if(operationalMessageMap.get(resultType.getMsgKey()) == null){
                    // A message key missing from both maps leads to a NullPointerException here.
                    // Every type except DEFAULT therefore needs its message key in the operational
                    // section or the options section of the file.
                    getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey())
                        .getResultEntry(resultType.getResultKey(), migrationType)) ;
                }
                else
                {
                     // The operational message takes priority when both maps have the key.
                     getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey())
                        .getResultEntry(resultType.getResultKey(), migrationType)) ;
                }
            }
        }
    }

    /**
     * Does this MetroclusterResultContainer contain the given ResultType?
     *
     * @param resultType the given result type
     *
     * @return true, if this MetroclusterResultContainer contains the given ResultType
     */
    public boolean contains(ResultType resultType)
    {
        // This checks by the full name, so a type is found only if it has its own entry.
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
        // The acknowledged flag is recorded before the entry is added.
        acknowledge(resultType.getName(), acknowledged) ;

        return addResultEntry(resultType.getName());
    }

    /**
     * Adds a ResultEntry for the given ResultType to this MetroclusterResultContainer.
     *
     * @param resultType the given result type
     * @param acr the AffectedCommonResource
     * @param acknowledged whether this ResultEntry is acknowledged
     *
     * @return the ResultEntry that was added
     */
    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged)
    {
        // The flag is set first, then the entry is added with one affected resource.
        acknowledge(resultType.getName(), acknowledged) ;

        return addResultEntry(resultType.getName(), acr);
    }

    /**
     * Adds a ResultEntry for the given ResultType to this MetroclusterResultContainer.
     *
     * @param resultType the given result type
     * @param acrList the list of AffectedCommonResource
     * @param acknowledged whether this ResultEntry is acknowledged
     *
     * @return the ResultEntry that was added
     */
    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged)
    {
        // The flag is set first, then the entry is added with the list of affected resources.
        acknowledge(resultType.getName(), acknowledged) ;

        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Adds a ResultEntry for the given ResultType to this MetroclusterResultContainer.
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
     * Adds a ResultEntry for the given ResultType to this MetroclusterResultContainer.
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
     * Adds a ResultEntry for the given ResultType to this MetroclusterResultContainer.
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
     * This always returns DEFAULT whatever the contents, the same as in the job container.
     */
    public ResultType getResultTypes()
    {
        return ResultType.DEFAULT;
    }




    /**
     * An enum representing the ResultTypes associated with Metrocluster:
     *    The ResultEntry's Key is "<operationalMessageKey/optionsMessageKey>.<resultEntryKey>"
     */
    public enum ResultType
    {
        /**
         * Each constant gives a message key and a result key. For example, "metro.cluster.check"
         * and "failure.SN" give the name "metro.cluster.check.failure.SN".
         */
        METRO_CLUSTER_CHECK_FAILURE_SN("metro.cluster.check", "failure.SN"),
        METRO_CLUSTER_CHECK_ZAPI_EXECUTION_EXCEPTION("metro.cluster.check", "zapi.execution.exception"),
        /**
         * This name extends the one above with ".option", so the two names differ only by that
         * suffix. They are still separate map entries.
         */
        METRO_CLUSTER_CHECK_ZAPI_EXECUTION_EXCEPTION_OPTION("metro.cluster.check", "zapi.execution.exception.option"),
        METRO_CLUSTER_CMODE_CHECK_ZAPI_EXECUTION_EXCEPTION_STORAGE_SYSTEM("metro.cluster.cmode.check", "zapi.execution.exception.storage.system"),
        /**
         * The 7mode and cmode variants use separate message keys, so each is looked up on its own
         * in the parsed file.
         */
        METRO_CLUSTER_7MODE_AGGR_RAID_STATUS_CHECK_FAILURE("metro.cluster.7mode.aggr.raid.status.check", "failure"),
        METRO_CLUSTER_7MODE_AGGR_RAID_STATUS_CHECK_ZAPI_EXECUTION_EXCEPTION("metro.cluster.7mode.aggr.raid.status.check", "zapi.execution.exception"),
        METRO_CLUSTER_CMODE_AGGR_RAID_STATUS_CHECK_FAILURE("metro.cluster.cmode.aggr.raid.status.check", "failure"),
        METRO_CLUSTER_CMODE_AGGR_RAID_STATUS_CHECK_ZAPI_EXECUTION_EXCEPTION("metro.cluster.cmode.aggr.raid.status.check", "zapi.execution.exception"),
        METRO_CLUSTER_7MODE_AGGR_PLEX_CHECK_FAILURE("metro.cluster.7mode.aggr.plex.check", "failure"),
        METRO_CLUSTER_7MODE_AGGR_PLEX_CHECK_ZAPI_EXECUTION_EXCEPTION("metro.cluster.7mode.aggr.plex.check", "zapi.execution.exception"),
        METRO_CLUSTER_DIFFERENT_SUBNET_CHECK_FAILURE("metro.cluster.different.subnet.check", "failure"),
        METRO_CLUSTER_DIFFERENT_SUBNET_CHECK_ZAPI_EXECUTION_EXCEPTION_OPTION("metro.cluster.different.subnet.check", "zapi.execution.exception.option"),
        METRO_CLUSTER_PREFERRED_PORT_CHECK_FAILURE("metro.cluster.preferred.port.check", "failure"),
        /**
         * Not every constant is a failure. A success result key also gets an entry built in the
         * constructor.
         */
        METRO_CLUSTER_PREFERRED_PORT_CHECK_SUCCESS("metro.cluster.preferred.port.check", "success"),
        METRO_CLUSTER_PREFERRED_PORT_CHECK_ZAPI_EXECUTION_EXCEPTION("metro.cluster.preferred.port.check", "zapi.execution.exception"),
        METRO_CLUSTER_REGULAR7MODE_TO_MCC_CHECK_FAILURE("metro.cluster.regular7mode.to.mcc.check", "failure"),
        METRO_CLUSTER_7MODE_AGGR_UNMIRRORED_CHECK_FAILURE("metro.cluster.7mode.aggr.unmirrored.check", "failure"),
        METRO_CLUSTER_7MODE_AGGR_UNMIRRORED_CHECK_ZAPI_EXECUTION_EXCEPTION("metro.cluster.7mode.aggr.unmirrored.check", "zapi.execution.exception"),
        /**
         * "warning.8.3.0" is only a result key. The dots inside it are simply part of the joined
         * name "metro.cluster.mcc.cron.jobs.warning.8.3.0".
         */
        METRO_CLUSTER_MCC_CRON_JOBS_WARNING_8_3_0("metro.cluster.mcc.cron.jobs", "warning.8.3.0"),

        /**
         * This is a marker value that the constructor leaves out and getResultTypes returns.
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
            // Because of the dot separator, a message key that ends in a result key's first words
            // could give the same name as another pair. Keeping the pairs unique keeps the map
            // keys unique.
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
     * For the ResultEntry Key "metro.cluster.check.failure.SN" sets the
     * descriptionOptions.
     *
     * @param firstOption the first option in the list of descriptionOptions
     *
     * @return the MetroclusterResultContainer that this was called on
     *
     */
    public MetroclusterResultContainer setMetroClusterCheckFailureSnDescriptionOptions(String firstOption)
    {
        // This works on the entry the constructor stored. A NullPointerException is only possible
        // if that entry is missing.
        getMapResultTypeToResultEntry().get(ResultType.METRO_CLUSTER_CHECK_FAILURE_SN.getName())
                                        .withDescriptionOptions(firstOption);

        return this;
    }
    
    /**
     * For the ResultEntry Key "metro.cluster.check.zapi.execution.exception" sets the
     * descriptionOptions.
     *
     * @param firstOption the first option in the list of descriptionOptions
     *
     * @return the MetroclusterResultContainer that this was called on
     *
     */
    public MetroclusterResultContainer setMetroClusterCheckZapiExecutionExceptionDescriptionOptions(String firstOption)
    {
        getMapResultTypeToResultEntry().get(ResultType.METRO_CLUSTER_CHECK_ZAPI_EXECUTION_EXCEPTION.getName())
                                        .withDescriptionOptions(firstOption);

        return this;
    }
    
    /**
     * For the ResultEntry Key "metro.cluster.check.zapi.execution.exception" sets the
     * messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     * @param secondOption the second option in the list of messageOptions
     *
     * @return the MetroclusterResultContainer that this was called on
     *
     */
    public MetroclusterResultContainer setMetroClusterCheckZapiExecutionExceptionMessageOptions(String firstOption, String secondOption)
    {
        // The two message options must be given in the order of the message's placeholders. The
        // description options above go to this same entry.
        getMapResultTypeToResultEntry().get(ResultType.METRO_CLUSTER_CHECK_ZAPI_EXECUTION_EXCEPTION.getName())
                                        .withMessageOptions(firstOption, secondOption);

        return this;
    }
    
    /**
     * For the ResultEntry Key "metro.cluster.check.zapi.execution.exception.option" sets the
     * descriptionOptions.
     *
     * @param firstOption the first option in the list of descriptionOptions
     *
     * @return the MetroclusterResultContainer that this was called on
     *
     */
    public MetroclusterResultContainer setMetroClusterCheckZapiExecutionExceptionOptionDescriptionOptions(String firstOption)
    {
        // This targets the ".option" entry, not the "zapi.execution.exception" entry that has the
        // same prefix.
        getMapResultTypeToResultEntry().get(ResultType.METRO_CLUSTER_CHECK_ZAPI_EXECUTION_EXCEPTION_OPTION.getName())
                                        .withDescriptionOptions(firstOption);

        return this;
    }
    
    /**
     * For the ResultEntry Key "metro.cluster.check.zapi.execution.exception.option" sets the
     * messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     * @param secondOption the second option in the list of messageOptions
     * @param thirdOption the third option in the list of messageOptions
     *
     * @return the MetroclusterResultContainer that this was called on
     *
     */
    public MetroclusterResultContainer setMetroClusterCheckZapiExecutionExceptionOptionMessageOptions(String firstOption, String secondOption, String thirdOption)
    {
        // The three options are placed in the order given.
        getMapResultTypeToResultEntry().get(ResultType.METRO_CLUSTER_CHECK_ZAPI_EXECUTION_EXCEPTION_OPTION.getName())
                                        .withMessageOptions(firstOption, secondOption, thirdOption);

        return this;
    }
    
    /**
     * For the ResultEntry Key "metro.cluster.cmode.check.zapi.execution.exception.storage.system"
     * sets the messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     * @param secondOption the second option in the list of messageOptions
     *
     * @return the MetroclusterResultContainer that this was called on
     *
     */
    public MetroclusterResultContainer setMetroClusterCmodeCheckZapiExecutionExceptionStorageSystemMessageOptions(String firstOption, String secondOption)
    {
        // This sets two message options on the cmode storage system entry.
        getMapResultTypeToResultEntry().get(ResultType.METRO_CLUSTER_CMODE_CHECK_ZAPI_EXECUTION_EXCEPTION_STORAGE_SYSTEM.getName())
                                        .withMessageOptions(firstOption, secondOption);

        return this;
    }
    
    /**
     * For the ResultEntry Key "metro.cluster.7mode.aggr.raid.status.check.failure"
     * sets the messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     *
     * @return the MetroclusterResultContainer that this was called on
     *
     */
    public MetroclusterResultContainer setMetroCluster7modeAggrRaidStatusCheckFailureMessageOptions(String firstOption)
    {
        // Only the 7mode raid status failure entry is changed. The cmode entry with the same
        // result key is under another message key.
        getMapResultTypeToResultEntry().get(ResultType.METRO_CLUSTER_7MODE_AGGR_RAID_STATUS_CHECK_FAILURE.getName())
                                        .withMessageOptions(firstOption);

        return this;
    }
    
    /**
     * For the ResultEntry Key "metro.cluster.7mode.aggr.raid.status.check.zapi.execution.exception"
     * sets the messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     * @param secondOption the second option in the list of messageOptions
     *
     * @return the MetroclusterResultContainer that this was called on
     *
     */
    public MetroclusterResultContainer setMetroCluster7modeAggrRaidStatusCheckZapiExecutionExceptionMessageOptions(String firstOption, String secondOption)
    {
        getMapResultTypeToResultEntry().get(ResultType.METRO_CLUSTER_7MODE_AGGR_RAID_STATUS_CHECK_ZAPI_EXECUTION_EXCEPTION.getName())
                                        .withMessageOptions(firstOption, secondOption);

        return this;
    }
    
    /**
     * For the ResultEntry Key "metro.cluster.cmode.aggr.raid.status.check.failure"
     * sets the messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     *
     * @return the MetroclusterResultContainer that this was called on
     *
     */
    public MetroclusterResultContainer setMetroClusterCmodeAggrRaidStatusCheckFailureMessageOptions(String firstOption)
    {
        getMapResultTypeToResultEntry().get(ResultType.METRO_CLUSTER_CMODE_AGGR_RAID_STATUS_CHECK_FAILURE.getName())
                                        .withMessageOptions(firstOption);

        return this;
    }
    
    /**
     * For the ResultEntry Key "metro.cluster.cmode.aggr.raid.status.check.zapi.execution.exception"
     * sets the messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     * @param secondOption the second option in the list of messageOptions
     *
     * @return the MetroclusterResultContainer that this was called on
     *
     */
    public MetroclusterResultContainer setMetroClusterCmodeAggrRaidStatusCheckZapiExecutionExceptionMessageOptions(String firstOption, String secondOption)
    {
        getMapResultTypeToResultEntry().get(ResultType.METRO_CLUSTER_CMODE_AGGR_RAID_STATUS_CHECK_ZAPI_EXECUTION_EXCEPTION.getName())
                                        .withMessageOptions(firstOption, secondOption);

        return this;
    }
    
    /**
     * For the ResultEntry Key "metro.cluster.7mode.aggr.plex.check.zapi.execution.exception"
     * sets the messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     * @param secondOption the second option in the list of messageOptions
     *
     * @return the MetroclusterResultContainer that this was called on
     *
     */
    public MetroclusterResultContainer setMetroCluster7modeAggrPlexCheckZapiExecutionExceptionMessageOptions(String firstOption, String secondOption)
    {
        // For the plex check only the zapi exception entry has a setter. The plex failure entry
        // keeps the options it was built with.
        getMapResultTypeToResultEntry().get(ResultType.METRO_CLUSTER_7MODE_AGGR_PLEX_CHECK_ZAPI_EXECUTION_EXCEPTION.getName())
                                        .withMessageOptions(firstOption, secondOption);

        return this;
    }
    
    /**
     * For the ResultEntry Key "metro.cluster.different.subnet.check.zapi.execution.exception.option"
     * sets the messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     * @param secondOption the second option in the list of messageOptions
     *
     * @return the MetroclusterResultContainer that this was called on
     *
     */
    public MetroclusterResultContainer setMetroClusterDifferentSubnetCheckZapiExecutionExceptionOptionMessageOptions(String firstOption, String secondOption)
    {
        // This changes the different-subnet ".option" entry, which is the only zapi entry for that
        // check.
        getMapResultTypeToResultEntry().get(ResultType.METRO_CLUSTER_DIFFERENT_SUBNET_CHECK_ZAPI_EXECUTION_EXCEPTION_OPTION.getName())
                                        .withMessageOptions(firstOption, secondOption);

        return this;
    }
    
    /**
     * For the ResultEntry Key "metro.cluster.preferred.port.check.zapi.execution.exception"
     * sets the messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     * @param secondOption the second option in the list of messageOptions
     *
     * @return the MetroclusterResultContainer that this was called on
     *
     */
    public MetroclusterResultContainer setMetroClusterPreferredPortCheckZapiExecutionExceptionMessageOptions(String firstOption, String secondOption)
    {
        // The failure and success entries for the preferred port check are not changed here.
        getMapResultTypeToResultEntry().get(ResultType.METRO_CLUSTER_PREFERRED_PORT_CHECK_ZAPI_EXECUTION_EXCEPTION.getName())
                                        .withMessageOptions(firstOption, secondOption);

        return this;
    }
    
    /**
     * For the ResultEntry Key "metro.cluster.7mode.aggr.unmirrored.check.zapi.execution.exception"
     * sets the messageOptions.
     *
     * @param firstOption the first option in the list of messageOptions
     * @param secondOption the second option in the list of messageOptions
     *
     * @return the MetroclusterResultContainer that this was called on
     *
     */
    public MetroclusterResultContainer setMetroCluster7modeAggrUnmirroredCheckZapiExecutionExceptionMessageOptions(String firstOption, String secondOption)
    {
        // This sets two message options on the unmirrored check's zapi exception entry.
        getMapResultTypeToResultEntry().get(ResultType.METRO_CLUSTER_7MODE_AGGR_UNMIRRORED_CHECK_ZAPI_EXECUTION_EXCEPTION.getName())
                                        .withMessageOptions(firstOption, secondOption);

        return this;
    }

}
