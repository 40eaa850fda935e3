/*
 * Holds the result entries for disabling the HA cf service, keyed by string names built from its
 * ResultType constants. The constructor reads the HA messages file. For each constant other than
 * DEFAULT, it stores the entry for that constant's resultKey from the operational-message map, or
 * from the options map when the operational map lacks the msgKey. Lookup and record methods turn a
 * constant into msgKey + "." + resultKey and delegate to ResultContainer. There are no option
 * setters, so this class never fills in message arguments.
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

public class HaResultContainer extends ResultContainer
{

    /**
     * Both real constants share the msgKey "ha.cf.service.disable" and differ only in resultKey.
     */
    public enum ResultType
    {
        HA_CF_SERVICE_DISABLE_SUCCESS("ha.cf.service.disable", "success"),
        HA_CF_SERVICE_DISABLE_ZAPI_EXECUTION_EXCEPTION("ha.cf.service.disable", "zapi.execution.exception"),
        DEFAULT("", "");

        private final String msgKey;
        private final String resultKey;
        
        private final String name;
        
        private ResultType(String msgKey, String resultKey)
        {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
            // For example, HA_CF_SERVICE_DISABLE_SUCCESS gets the name
            // "ha.cf.service.disable.success", while DEFAULT gets ".".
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
    public HaResultContainer(MigrationType migrationType) throws TransitionMessagesException
    {
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.HA).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.HA).getOptionPrecheckObject();

        for(ResultType resultType : ResultType.values())
        {
        	// DEFAULT is skipped, so only the two named outcomes are stored.
        	if(resultType != ResultType.DEFAULT)
        	{
	        	// If neither map has the msgKey, the options-map get returns null and the chained
	        	// call throws NullPointerException.
	        	if(operationalMessageMap.get(resultType.getMsgKey()) == null)
	        	{
	        		getMapResultTypeToResultEntry().put(resultType.getName(),optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
	        	}
	        	else
	        	{
	        		getMapResultTypeToResultEntry().put(resultType.getName(),operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
	        	}
        	}
        	
        }
    }

    public boolean contains(ResultType resultType)
    {
        return contains(resultType.getName());
    }
    
    public ResultEntry getResultEntry(ResultType resultType)
    {
        return getResultEntry(resultType.getName());
    }

    /**
     * Records the acknowledged flag under the name before adding the entry; the other acknowledged
     * overloads do the same.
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
     * Always returns DEFAULT, the one constant with no stored entry.
     */
    public ResultType getResultTypes()
    {
        return ResultType.DEFAULT;
    }

}
