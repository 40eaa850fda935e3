/*
 * Builds a lookup of SNMP precheck result entries from the SNMP messages file, with one entry for
 * each of the two non-DEFAULT ResultType constants. The constructor resolves each constant's
 * message key against the operational messages first and the option messages second. It stores the
 * resulting entry under the constant's dotted name in the base class's map. Typed query and add
 * methods convert a ResultType to that name and delegate to ResultContainer, while setters attach
 * formatting options to a stored entry and return the container for chaining.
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

public class SnmpResultContainer extends ResultContainer {
    
    /**
     * Any TransitionMessagesException from reading the SNMP messages or building an entry
     * propagates, and no container is returned.
     */
    public SnmpResultContainer(MigrationType migrationType) throws TransitionMessagesException {
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SNMP).getOperationalMessageObject();
        // The SNMP file is parsed a second time here, separately from the line above, to obtain
        // the option messages.
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SNMP).getOptionPrecheckObject();
        for (ResultType resultType : ResultType.values()) {
            // DEFAULT is skipped, so only the two SNMP constants get entries.
            if(resultType != ResultType.DEFAULT) {
                // Both constants share "snmp.precheck.enable.check", so both come from whichever
                // map holds that key, with the operational map taking precedence.
                if(operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    // If neither map has the key, this get returns null and the chained call
                    // throws NullPointerException. The failure entry is stored as
                    // "snmp.precheck.enable.check.failure".
                    this.getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                }
                else {
                    this.getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                }
            }
        }
    }

    /**
     * @return True, if the ResultEntry exists; False, otherwise.
     */
    public boolean contains(ResultType resultType) {
        return super.contains(resultType.getName());
    }

    /**
     * @return The requested ResultEntry.
     */
    public ResultEntry getResultEntry(ResultType resultType) {
        return super.getResultEntry(resultType.getName());
    }

    /**
     * Acknowledges the result type and adds its ResultEntry.
     */
    public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {
        // The acknowledged flag is passed to the base class for this name before the entry is
        // added. The overloads without the flag skip this step.
        super.acknowledge(resultType.getName(), acknowledged);
        return super.addResultEntry(resultType.getName());
    }

    /**
     * Acknowledges the result type and adds its ResultEntry for the given resource.
     */
    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged) {
        super.acknowledge(resultType.getName(), acknowledged);
        return super.addResultEntry(resultType.getName(), acr);
    }

    /**
     * Acknowledges the result type and adds its ResultEntry for the given resources.
     */
    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged) {
        super.acknowledge(resultType.getName(), acknowledged);
        return super.addResultEntry(resultType.getName(), acrList);
    }

    public ResultEntry addResultEntry(ResultType resultType) {
        return super.addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr) {
        return super.addResultEntry(resultType.getName(), acr);
    }

    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList) {
        return super.addResultEntry(resultType.getName(), acrList);
    }

    /**
     * @return DEFAULT
     */
    public ResultType getResultTypes() {
        // Returns DEFAULT on every call, independent of the stored entries.
        return ResultType.DEFAULT;
    }

	public static enum ResultType {
		/* ResultEntry */
		SNMP_PRECHECK_ENABLE_CHECK_FAILURE("snmp.precheck.enable.check", "failure"),
		/**
		 * Differs from the constant above only in result key, which gives the stored name
		 * "snmp.precheck.enable.check.zapi.execution.exception".
		 */
		SNMP_PRECHECK_ENABLE_CHECK_ZAPI_EXECUTION_EXCEPTION("snmp.precheck.enable.check", "zapi.execution.exception"),

		/* DEFAULT */
		DEFAULT("", "");
		
		private final String msgKey;
		private final String resultKey;
		/**
		 * Holds the two keys joined by a dot and is used by the constructor as the map key.
		 */
		private final String name;
		
		private ResultType(String msgKey, String resultKey) {
			this.msgKey = msgKey;
			this.resultKey = resultKey;
			// Names must remain unique, because a duplicate would make the later constant's entry
			// replace the earlier one in the container's map.
			this.name = msgKey + "." + resultKey;
		}
		
		public String getMsgKey() {
			return this.msgKey;
		}
		
		public String getResultKey() {
			return this.resultKey;
		}
		
		public String getName() {
			return this.name;
		}
	}

    /* Method for changing description options, (1+ descriptionOptions needed) */

	/**
	 * @return This container.
	 */
    public SnmpResultContainer setSnmpPrecheckEnableCheckFailureDescriptionOptions(String option1) {
        // Sets the description option on the entry the constructor stored for the failure result.
        // The container is returned so further setters can be chained.
        this.getMapResultTypeToResultEntry().get(ResultType.SNMP_PRECHECK_ENABLE_CHECK_FAILURE.getName()).withDescriptionOptions(option1);
        return this;
    }

    /* Methods for changing message options, (1+ messageOptions needed) */

	/**
	 * @return This container.
	 */
    public SnmpResultContainer setSnmpPrecheckEnableCheckFailureMessageOptions(String option1) {
        // The failure entry takes a single message option.
        this.getMapResultTypeToResultEntry().get(ResultType.SNMP_PRECHECK_ENABLE_CHECK_FAILURE.getName()).withMessageOptions(option1);
        return this;
    }


    /* Method for changing description options, (1+ descriptionOptions needed) */

	/**
	 * @return This container.
	 */
    public SnmpResultContainer setSnmpPrecheckEnableCheckZapiExecutionExceptionDescriptionOptions(String option1) {
        // Targets the ZAPI exception entry, which shares its message key but not its stored name
        // with the failure entry.
        this.getMapResultTypeToResultEntry().get(ResultType.SNMP_PRECHECK_ENABLE_CHECK_ZAPI_EXECUTION_EXCEPTION.getName()).withDescriptionOptions(option1);
        return this;
    }

    /* Methods for changing message options, (1+ messageOptions needed) */

	/**
	 * @return This container.
	 */
    public SnmpResultContainer setSnmpPrecheckEnableCheckZapiExecutionExceptionMessageOptions(String option1, String option2, String option3) {
        // Three message options are passed for the ZAPI exception result, compared with one for
        // the failure result above.
        this.getMapResultTypeToResultEntry().get(ResultType.SNMP_PRECHECK_ENABLE_CHECK_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(option1, option2, option3);
        return this;
    }


}
