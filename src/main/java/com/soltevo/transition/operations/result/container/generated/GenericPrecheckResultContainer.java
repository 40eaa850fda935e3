/*
 * Builds a catalogue of generic precheck result entries keyed by string names, and lets callers
 * record results and fill in message arguments through typed enum constants. The constructor reads
 * the GENERIC_PRECHECK messages file. For each ResultType except DEFAULT it stores the entry for
 * that constant's resultKey, taken from the operational-message map, or from the options map when
 * the operational map has no entry for the msgKey. Every lookup, record and option setter turns
 * its constant into the name msgKey + "." + resultKey and passes that string to the inherited
 * ResultContainer methods, so those names must match the keys the constructor stored. The option
 * setters act on the stored entries and return the container, so they can be chained after
 * construction.
 */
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

public class GenericPrecheckResultContainer extends ResultContainer
{

    /**
     * Each constant pairs a msgKey, the section looked up in the parsed messages file, with a
     * resultKey that picks one outcome within that section. Several constants share one msgKey;
     * for example, the three 7mode version compatibility constants differ only in success, failure
     * and zapi.execution.exception.
     */
    public enum ResultType
    {
        GENERIC_PRECHECK_7MODE_VERSION_COMPATIBILITY_SUCCESS("generic.precheck.7mode.version.compatibility", "success"),
        GENERIC_PRECHECK_7MODE_VERSION_COMPATIBILITY_FAILURE("generic.precheck.7mode.version.compatibility", "failure"),
        GENERIC_PRECHECK_7MODE_VERSION_COMPATIBILITY_ZAPI_EXECUTION_EXCEPTION("generic.precheck.7mode.version.compatibility", "zapi.execution.exception"),
        GENERIC_PRECHECK_CMODE_VERSION_COMPATIBILITY_SUCCESS("generic.precheck.cmode.version.compatibility", "success"),
        GENERIC_PRECHECK_CMODE_VERSION_COMPATIBILITY_CLUSTER_VSERVER_NOT_SUPPORTED("generic.precheck.cmode.version.compatibility", "cluster.vserver.not.supported"),
        GENERIC_PRECHECK_CMODE_VERSION_COMPATIBILITY_NOT_CLUSTER_MODE("generic.precheck.cmode.version.compatibility", "not.cluster.mode"),
        GENERIC_PRECHECK_CMODE_VERSION_COMPATIBILITY_ZAPI_EXECUTION_EXCEPTION("generic.precheck.cmode.version.compatibility", "zapi.execution.exception"),
        GENERIC_PRECHECK_7MODE_VOLUMES_ADDED_FAILURE("generic.precheck.7mode.volumes.added", "failure"),
        GENERIC_PRECHECK_CMODE_INFO_ADDED_FAILURE("generic.precheck.cmode.info.added", "failure"),
        GENERIC_PRECHECK_CMODE_VOLUMES_ADDED_FAILURE("generic.precheck.cmode.volumes.added", "failure"),
        GENERIC_PRECHECK_ALL_CMODE_VOLUMES_ADDED_FAILURE("generic.precheck.all.cmode.volumes.added", "failure"),
        GENERIC_PRECHECK_LIF_INFO_ADDED_FAILURE("generic.precheck.lif.info.added", "failure"),
        SESSION_APPLY_CONFIG_NOT_SET("session.apply.config", "not.set"),
        SESSION_7MODE_CONNECTION_CHECK_ZAPI_EXECUTION_EXCEPTION("session.7mode.connection.check", "zapi.execution.exception"),
        SESSION_CLUSTER_CONNECTION_CHECK_ZAPI_EXECUTION_EXCEPTION("session.cluster.connection.check", "zapi.execution.exception"),
        SESSION_PRECHECK_SNAPMIRROR_STREAM_MANAGEMENT_NO_SCHEDULE_ADDED("session.precheck.snapmirror.stream.management", "no.schedule.added"),
        PRECHECK_CONFIGURATION_LIMITS_EXCEEDED("precheck.configuration.limits", "exceeded"),
        PRECHECK_CONFIGURATION_LIMITS_NOT_EXCEEDED("precheck.configuration.limits", "not.exceeded"),
        /**
         * Sentinel with empty keys, so its name is ".". The constructor skips it, so no entry is
         * ever stored under that name, and getResultTypes returns it.
         */
        DEFAULT("", "");

        private final String msgKey;
        private final String resultKey;

        /**
         * Key under which this constant's entry is stored and looked up in the inherited map;
         * every delegating method below uses only this string.
         */
        private final String name;

        private ResultType(String msgKey, String resultKey)
        {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
            // Built once per constant. For example,
            // GENERIC_PRECHECK_7MODE_VERSION_COMPATIBILITY_SUCCESS gives
            // "generic.precheck.7mode.version.compatibility" + "." + "success" =
            // "generic.precheck.7mode.version.compatibility.success".
            this.name = msgKey + "." + resultKey;
        }

        public String getMsgKey()
        {
            return msgKey;
        }

        public String getResultKey()
        {
            return resultKey;
        }
        
        public String getName()
        {
        	return name;
        }
    }

    //constructor
    public GenericPrecheckResultContainer(MigrationType migrationType) throws TransitionMessagesException
    {
        // parsePrecheckFile is called once for each of the two maps, both from the same file type.
        // The operational map is consulted first in the loop below.
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.GENERIC_PRECHECK).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.GENERIC_PRECHECK).getOptionPrecheckObject();

        for(ResultType resultType : ResultType.values())
        {
        	// DEFAULT has no section in the file, so it is left out of the map.
        	if(resultType != ResultType.DEFAULT)
        	{
	        	// Fallback order: the options map is used only when the operational map lacks this
	        	// msgKey. If the options map lacks it too, get returns null and the chained
	        	// getResultEntry call throws NullPointerException, so every constant except
	        	// DEFAULT needs a section in one of the two maps.
	        	if(operationalMessageMap.get(resultType.getMsgKey()) == null)
	        	{
	        		getMapResultTypeToResultEntry().put(resultType.getName(),optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
	        	}
	        	else
	        	{
	        		// The resultKey selects the outcome inside the section, and migrationType is
	        		// handed on, so the stored entry is built for the migration type this
	        		// container was created with.
	        		getMapResultTypeToResultEntry().put(resultType.getName(),operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
	        	}
        	}
        	
        }
    }

    /**
     * Converts the constant to its composed name and delegates to the string-keyed check in
     * ResultContainer; the lookup and add overloads below do the same.
     */
    public boolean contains(ResultType resultType)
    {
        return contains(resultType.getName());
    }
    
    public ResultEntry getResultEntry(ResultType resultType)
    {
        return getResultEntry(resultType.getName());
    }

    /**
     * The acknowledged flag is recorded under the same name before the entry is added, in that
     * order; the other acknowledged overloads keep the same order.
     */
    public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged)
    {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged)
    {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }

    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged)
    {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }
    
    /**
     * These overloads skip acknowledge entirely and only add the entry, with no resource, one
     * resource or a list of resources.
     */
    public ResultEntry addResultEntry(ResultType resultType)
    {
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr)
    {
        return addResultEntry(resultType.getName(), acr);
    }

    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList)
    {
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Always returns DEFAULT, whatever has been recorded.
     */
    public ResultType getResultTypes()
    {
        return ResultType.DEFAULT;
    }

	
	/**
	 * Message options are positional arguments for the entry's message; this entry takes one,
	 * filerMinusName. The get assumes the constructor stored the entry. A missing name would make
	 * get return null and the chained call throw NullPointerException. The builder's return value
	 * is not used.
	 */
	public GenericPrecheckResultContainer setGenericPrecheck7modeVersionCompatibilitySuccessMessageOptions(String filerMinusName) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_7MODE_VERSION_COMPATIBILITY_SUCCESS.getName())
		                               .withMessageOptions(new Object[]{filerMinusName});		
		return this;
	}

	
	public GenericPrecheckResultContainer setGenericPrecheck7modeVersionCompatibilityFailureMessageOptions(String filerPlusName) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_7MODE_VERSION_COMPATIBILITY_FAILURE.getName())
		                               .withMessageOptions(new Object[]{filerPlusName});		
		return this;
	}

	
	/**
	 * Two positional arguments, in the order filerMinusName then filerPlusName; swapping them
	 * swaps their places in the message.
	 */
	public GenericPrecheckResultContainer setGenericPrecheck7modeVersionCompatibilityZapiExecutionExceptionMessageOptions(String filerMinusName, String filerPlusName) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_7MODE_VERSION_COMPATIBILITY_ZAPI_EXECUTION_EXCEPTION.getName())
		                               .withMessageOptions(new Object[]{filerMinusName, filerPlusName});		
		return this;
	}

	
	public GenericPrecheckResultContainer setGenericPrecheckCmodeVersionCompatibilitySuccessMessageOptions(String clusterMinusName) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_CMODE_VERSION_COMPATIBILITY_SUCCESS.getName())
		                               .withMessageOptions(new Object[]{clusterMinusName});		
		return this;
	}

	
	public GenericPrecheckResultContainer setGenericPrecheckCmodeVersionCompatibilityClusterVserverNotSupportedMessageOptions(String clusterPlusName) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_CMODE_VERSION_COMPATIBILITY_CLUSTER_VSERVER_NOT_SUPPORTED.getName())
		                               .withMessageOptions(new Object[]{clusterPlusName});		
		return this;
	}

	
	public GenericPrecheckResultContainer setGenericPrecheckCmodeVersionCompatibilityNotClusterModeMessageOptions(String clusterPlusName) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_CMODE_VERSION_COMPATIBILITY_NOT_CLUSTER_MODE.getName())
		                               .withMessageOptions(new Object[]{clusterPlusName});		
		return this;
	}

	
	/**
	 * Same two-argument pattern as the 7mode exception setter, with clusterMinusName first and
	 * clusterPlusName second.
	 */
	public GenericPrecheckResultContainer setGenericPrecheckCmodeVersionCompatibilityZapiExecutionExceptionMessageOptions(String clusterMinusName, String clusterPlusName) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_CMODE_VERSION_COMPATIBILITY_ZAPI_EXECUTION_EXCEPTION.getName())
		                               .withMessageOptions(new Object[]{clusterMinusName, clusterPlusName});		
		return this;
	}

	
	/**
	 * This constant has three setters, for description, message and corrective action. Each sets
	 * its own option array on the same stored entry, so each must be called separately to fill in
	 * that text.
	 */
	public GenericPrecheckResultContainer setGenericPrecheck7modeVolumesAddedFailureDescriptionOptions(String affectedInterface) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_7MODE_VOLUMES_ADDED_FAILURE.getName())
		                               .withDescriptionOptions(new Object[]{affectedInterface});		
		return this;
	}

	
	public GenericPrecheckResultContainer setGenericPrecheck7modeVolumesAddedFailureMessageOptions(String affectedInterface) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_7MODE_VOLUMES_ADDED_FAILURE.getName())
		                               .withMessageOptions(new Object[]{affectedInterface});		
		return this;
	}

	
	public GenericPrecheckResultContainer setGenericPrecheck7modeVolumesAddedFailureCorrectiveActionOptions(String affectedInterface) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_7MODE_VOLUMES_ADDED_FAILURE.getName())
		                               .withCorrectiveActionOptions(new Object[]{affectedInterface});		
		return this;
	}

	
	public GenericPrecheckResultContainer setGenericPrecheckCmodeInfoAddedFailureDescriptionOptions(String clusterPlusName) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_CMODE_INFO_ADDED_FAILURE.getName())
		                               .withDescriptionOptions(new Object[]{clusterPlusName});		
		return this;
	}

	
	public GenericPrecheckResultContainer setGenericPrecheckCmodeInfoAddedFailureMessageOptions(String clusterPlusName) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_CMODE_INFO_ADDED_FAILURE.getName())
		                               .withMessageOptions(new Object[]{clusterPlusName});		
		return this;
	}

	
	public GenericPrecheckResultContainer setGenericPrecheckCmodeVolumesAddedFailureDescriptionOptions(String affectedInterface) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_CMODE_VOLUMES_ADDED_FAILURE.getName())
		                               .withDescriptionOptions(new Object[]{affectedInterface});		
		return this;
	}

	
	public GenericPrecheckResultContainer setGenericPrecheckCmodeVolumesAddedFailureMessageOptions(String affectedInterface) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_CMODE_VOLUMES_ADDED_FAILURE.getName())
		                               .withMessageOptions(new Object[]{affectedInterface});		
		return this;
	}

	
	public GenericPrecheckResultContainer setGenericPrecheckCmodeVolumesAddedFailureCorrectiveActionOptions(String affectedInterface) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_CMODE_VOLUMES_ADDED_FAILURE.getName())
		                               .withCorrectiveActionOptions(new Object[]{affectedInterface});		
		return this;
	}

	
	/**
	 * The "all" variant keeps its own entry, separate from
	 * GENERIC_PRECHECK_CMODE_VOLUMES_ADDED_FAILURE, so options set there do not carry over here.
	 */
	public GenericPrecheckResultContainer setGenericPrecheckAllCmodeVolumesAddedFailureDescriptionOptions(String affectedInterface) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_ALL_CMODE_VOLUMES_ADDED_FAILURE.getName())
		                               .withDescriptionOptions(new Object[]{affectedInterface});		
		return this;
	}

	
	public GenericPrecheckResultContainer setGenericPrecheckAllCmodeVolumesAddedFailureMessageOptions(String affectedInterface) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_ALL_CMODE_VOLUMES_ADDED_FAILURE.getName())
		                               .withMessageOptions(new Object[]{affectedInterface});		
		return this;
	}

	
	public GenericPrecheckResultContainer setGenericPrecheckAllCmodeVolumesAddedFailureCorrectiveActionOptions(String affectedInterface) 
	{
		getMapResultTypeToResultEntry().get(ResultType.GENERIC_PRECHECK_ALL_CMODE_VOLUMES_ADDED_FAILURE.getName())
		                               .withCorrectiveActionOptions(new Object[]{affectedInterface});		
		return this;
	}

	
	/**
	 * The description for the not-set apply config result takes the groupName as its only
	 * argument.
	 */
	public GenericPrecheckResultContainer setSessionApplyConfigNotSetDescriptionOptions(String groupName) 
	{
		getMapResultTypeToResultEntry().get(ResultType.SESSION_APPLY_CONFIG_NOT_SET.getName())
		                               .withDescriptionOptions(new Object[]{groupName});		
		return this;
	}

	
	public GenericPrecheckResultContainer setSession7modeConnectionCheckZapiExecutionExceptionDescriptionOptions(String command) 
	{
		getMapResultTypeToResultEntry().get(ResultType.SESSION_7MODE_CONNECTION_CHECK_ZAPI_EXECUTION_EXCEPTION.getName())
		                               .withDescriptionOptions(new Object[]{command});		
		return this;
	}

	
	/**
	 * The message takes three arguments in the order command, filerMinusName, filerPlusName, while
	 * the description setter above takes only the command.
	 */
	public GenericPrecheckResultContainer setSession7modeConnectionCheckZapiExecutionExceptionMessageOptions(String command, String filerMinusName, String filerPlusName) 
	{
		getMapResultTypeToResultEntry().get(ResultType.SESSION_7MODE_CONNECTION_CHECK_ZAPI_EXECUTION_EXCEPTION.getName())
		                               .withMessageOptions(new Object[]{command, filerMinusName, filerPlusName});		
		return this;
	}

	
	public GenericPrecheckResultContainer setSessionClusterConnectionCheckZapiExecutionExceptionDescriptionOptions(String command) 
	{
		getMapResultTypeToResultEntry().get(ResultType.SESSION_CLUSTER_CONNECTION_CHECK_ZAPI_EXECUTION_EXCEPTION.getName())
		                               .withDescriptionOptions(new Object[]{command});		
		return this;
	}

	
	/**
	 * Cluster counterpart of the 7mode connection check setter, with arguments in the order
	 * command, clusterMinusName, clusterPlusName.
	 */
	public GenericPrecheckResultContainer setSessionClusterConnectionCheckZapiExecutionExceptionMessageOptions(String command, String clusterMinusName, String clusterPlusName) 
	{
		getMapResultTypeToResultEntry().get(ResultType.SESSION_CLUSTER_CONNECTION_CHECK_ZAPI_EXECUTION_EXCEPTION.getName())
		                               .withMessageOptions(new Object[]{command, clusterMinusName, clusterPlusName});		
		return this;
	}

}
