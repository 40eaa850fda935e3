/*
 * Builds a lookup of precheck result entries for SCON checks, one per ResultType constant except
 * DEFAULT, from message data parsed out of the SCON messages file when the container is
 * constructed. The constructor fills the base class's name-to-entry map. The typed contains,
 * getResultEntry and addResultEntry overloads turn a ResultType into its dotted name and delegate
 * to ResultContainer. The set...Options methods fetch one stored entry by name, pass it formatting
 * options and return the container so calls can be chained. Each ResultType name is its message
 * key and result key joined by a dot, and that string is the only link between the enum and the
 * map.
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

public class SconResultContainer extends ResultContainer {
    
    /**
     * Builds every entry up front, so later lookups by any non-DEFAULT type find an entry from
     * this constructor. migrationType is handed to each entry as it is built. A
     * TransitionMessagesException raised while parsing or building entries propagates, and no
     * container is returned.
     */
    public SconResultContainer(MigrationType migrationType) throws TransitionMessagesException {
        // Operational messages are checked first for each key. The SCON file is parsed again on
        // the next line to get the options map.
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SCON).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.SCON).getOptionPrecheckObject();
        // values() yields constants in declaration order. Because put replaces an existing value,
        // two constants sharing a name would leave only the later one's entry.
        for (ResultType resultType : ResultType.values()) {
            // DEFAULT has empty keys and is never stored, so it works only as a placeholder type.
            if(resultType != ResultType.DEFAULT) {
                // A message key found in the operational map wins even if the options map also
                // holds it. For example, IP_V6_ENABLE_SUCCESS looks up "ip.v6.enable" here first
                // and falls back to the options map only when this lookup yields null.
                if(operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    // Precondition: every non-DEFAULT message key must exist in one of the two
                    // maps. Otherwise this get returns null, the chained call throws
                    // NullPointerException and construction aborts. The entry is stored under the
                    // full name, for example "ip.v6.enable.success" for result key "success".
                    this.getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                }
                else {
                    // For example, RIP_STATUS_ZAPI_EXECUTION_EXCEPTION is built from the
                    // "rip.status" operational message with result key "zapi.execution.exception"
                    // and stored as "rip.status.zapi.execution.exception".
                    this.getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                }
            }
        }
    }

    /**
     * @return True, if the ResultEntry exists; False, otherwise.
     */
    public boolean contains(ResultType resultType) {
        // The base map is keyed by strings, so the type's dotted name is what gets checked.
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
        // added.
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

    /**
     * This overload and the next two never call acknowledge. They leave whatever acknowledgement
     * state the base class already holds for the name.
     */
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
        // Always returns DEFAULT, whatever entries were stored or added.
        return ResultType.DEFAULT;
    }

	/**
	 * Each constant pairs a message key, which selects a message object in the SCON file, with a
	 * result key, which selects a result within that message. Several constants share one message
	 * key; for example, four share "seven.primary.ip.aliases.checks".
	 */
	public static enum ResultType {
		/* ResultEntry */
        IP_V6_ENABLE_SUCCESS("ip.v6.enable", "success"),
        IP_V6_ENABLE_FAILURE("ip.v6.enable", "failure"),
        IP_IPSEC_ENABLE_SUCCESS("ip.ipsec.enable", "success"),
        IP_IPSEC_ENABLE_FAILURE("ip.ipsec.enable", "failure"),
        IP_DRD_PING_INTERVAL_SUCCESS("ip.drd.ping_interval", "success"),
        IP_DRD_PING_INTERVAL_FAILURE("ip.drd.ping_interval", "failure"),
        IP_DRD_PING_RETRY_SUCCESS("ip.drd.ping_retry", "success"),
        IP_DRD_PING_RETRY_FAILURE("ip.drd.ping_retry", "failure"),
        IP_ICMP_IGNORE_REDIRECT_ENABLE_SUCCESS("ip.icmp_ignore_redirect.enable", "success"),
        IP_ICMP_IGNORE_REDIRECT_ENABLE_FAILURE("ip.icmp_ignore_redirect.enable", "failure"),
        IP_MATCH_ANY_IFADDR_SUCCESS("ip.match_any_ifaddr", "success"),
        IP_MATCH_ANY_IFADDR_FAILURE("ip.match_any_ifaddr", "failure"),
        IP_PATH_MTU_DISCOVERY_ENABLE_SUCCESS("ip.path_mtu_discovery.enable", "success"),
        IP_PATH_MTU_DISCOVERY_ENABLE_FAILURE("ip.path_mtu_discovery.enable", "failure"),
        IP_PING_THROTTLE_ALARM_INTERVAL_SUCCESS("ip.ping_throttle.alarm_interval", "success"),
        IP_PING_THROTTLE_ALARM_INTERVAL_FAILURE("ip.ping_throttle.alarm_interval", "failure"),
        IP_TCP_NEWRENO_ENABLE_SUCCESS("ip.tcp.newreno.enable", "success"),
        IP_TCP_NEWRENO_ENABLE_FAILURE("ip.tcp.newreno.enable", "failure"),
        IP_TCP_SACK_ENABLE_SUCCESS("ip.tcp.sack.enable", "success"),
        IP_TCP_SACK_ENABLE_FAILURE("ip.tcp.sack.enable", "failure"),
        FTPD_ENABLE_SUCCESS("ftpd.enable", "success"),
        FTPD_ENABLE_FAILURE("ftpd.enable", "failure"),
		SCON_ADDRESS_CHECK_FAILURE("scon.address.check", "failure"),
		SCON_ADDRESS_CHECK_ZAPI_EXECUTION_EXCEPTION("scon.address.check", "zapi.execution.exception"),
		INTERFACE_GROUPS_CONFIGURED("interface.groups", "configured"),
		VIRTUAL_LAN_CONFIGURED("virtual.lan", "configured"),
		RIP_STATUS_ENABLED("rip.status", "enabled"),
		RIP_STATUS_ZAPI_EXECUTION_EXCEPTION("rip.status", "zapi.execution.exception"),
		VFILER_IPSPACE_FAILURE("vfiler.ipspace", "failure"),
		VFILER_IPSPACE_ZAPI_EXECUTION_EXCEPTION("vfiler.ipspace", "zapi.execution.exception"),
		VIRTUAL_IP_CONFIGURED("virtual.ip", "configured"),
		VIRTUAL_IP_NOT_CONFIGURED("virtual.ip", "not.configured"),
		VIRTUAL_IP_ZAPI_EXECUTION_EXCEPTION("virtual.ip", "zapi.execution.exception"),
		VLAN_IFGROUP_ZAPI_EXECUTION_EXCEPTION("vlan.ifgroup", "zapi.execution.exception"),
		IP_7MODE_SESSION_HOST_CHECK_SESSION_IP_INCLUDED_FOR_TRANSITION("ip.7mode.session.host.check", "session.ip.included.for.transition"),
		SEVEN_PRIMARY_IP_ALIASES_CHECKS_FAILURE("seven.primary.ip.aliases.checks", "failure"),
		SEVEN_PRIMARY_IP_ALIASES_CHECKS_FAILURE_ALIASES_OWNED_VFILER_PRECHECK("seven.primary.ip.aliases.checks", "failure.aliases.owned.vfiler.precheck"),
		SEVEN_PRIMARY_IP_ALIASES_CHECKS_FAILURE_ALIASES_INCLUDED_PRECHECK("seven.primary.ip.aliases.checks", "failure.aliases.included.precheck"),
		SEVEN_PRIMARY_IP_ALIASES_CHECKS_FAILURE_HOSTNAME_NAME_IS_ALIAS_PRECHECK("seven.primary.ip.aliases.checks", "failure.hostname.name.is.alias.precheck"),
		FETCH_7MODE_IP_ADDRESSES_CONFIGURATION_FAILURE("fetch.7mode.ip.addresses.configuration", "failure"),
        GVRP_CHECK_FAILURE("gvrp.check", "failure"),
        GVRP_CHECK_ZAPI_FAILURE("gvrp.check", "zapi.failure"),
        RTFO_CHECK_FAILURE("rtfo.check", "failure"),
        RTFO_CHECK_ZAPI_FAILURE("rtfo.check", "zapi.failure"),
        IFGRPS_SECOND_LEVEL_CHECK_FAILURE("ifgrps.second.level.check", "failure"),
        IFGRPS_SECOND_LEVEL_CHECK_ZAPI_FAILURE("ifgrps.second.level.check", "zapi.failure"),
        TFTP_CHECK_FAILURE("tftp.check", "failure"),
        TFTP_CHECK_ZAPI_FAILURE("tftp.check", "zapi.failure"),
        SFTP_CHECK_FAILURE("sftp.check", "failure"),
        SFTP_CHECK_ZAPI_FAILURE("sftp.check", "zapi.failure"),
        CHECK_CMODE_LIF_COUNT_FAILURE_GENERIC("check.cmode.lif.count", "failure.generic"),
        CHECK_CMODE_LIF_COUNT_ZAPI_EXECUTION_EXCEPTION("check.cmode.lif.count", "zapi.execution.exception"),
        IN_MEMORY_CONFIGURATIONS_GENERIC_WARNING("in.memory.configurations", "generic.warning"),
		
		/* DEFAULT */
		DEFAULT("", "");
		
		private final String msgKey;
		private final String resultKey;
		/**
		 * Computed once in the constructor, so getName always returns the exact string used as the
		 * map key.
		 */
		private final String name;
		
		private ResultType(String msgKey, String resultKey) {
			this.msgKey = msgKey;
			this.resultKey = resultKey;
			// For example, ("gvrp.check", "zapi.failure") gives "gvrp.check.zapi.failure". Names
			// must stay distinct across constants because they are map keys.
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
    public SconResultContainer setVfilerIpspaceFailureDescriptionOptions(String option1) {
        // Fetches the entry the constructor stored under this type's name. The return value of
        // withDescriptionOptions is ignored, and the container is returned for chaining.
        this.getMapResultTypeToResultEntry().get(ResultType.VFILER_IPSPACE_FAILURE.getName()).withDescriptionOptions(option1);
        return this;
    }

    /* Methods for changing message options, (1+ messageOptions needed) */

	/**
	 * @return This container.
	 */
    public SconResultContainer setVfilerIpspaceFailureMessageOptions(String option1, String option2) {
        // This type takes two message options, while its description setter above takes one.
        this.getMapResultTypeToResultEntry().get(ResultType.VFILER_IPSPACE_FAILURE.getName()).withMessageOptions(option1, option2);
        return this;
    }


    /* Method for changing description options, (1+ descriptionOptions needed) */

	/**
	 * @return This container.
	 */
    public SconResultContainer setVfilerIpspaceZapiExecutionExceptionDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.VFILER_IPSPACE_ZAPI_EXECUTION_EXCEPTION.getName()).withDescriptionOptions(option1);
        return this;
    }

    /* Methods for changing message options, (1+ messageOptions needed) */

	/**
	 * @return This container.
	 */
    public SconResultContainer setVfilerIpspaceZapiExecutionExceptionMessageOptions(String option1, String option2, String option3) {
        // Three message options are passed to the ZAPI exception entry, against one for its
        // description.
        this.getMapResultTypeToResultEntry().get(ResultType.VFILER_IPSPACE_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(option1, option2, option3);
        return this;
    }


    /* Method for changing description options, (1+ descriptionOptions needed) */

	/**
	 * @return This container.
	 */
    public SconResultContainer setIp7modeSessionHostCheckSessionIpIncludedForTransitionDescriptionOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.IP_7MODE_SESSION_HOST_CHECK_SESSION_IP_INCLUDED_FOR_TRANSITION.getName()).withDescriptionOptions(option1);
        return this;
    }

    /* Methods for changing message options, (1+ messageOptions needed) */

	/**
	 * @return This container.
	 */
    public SconResultContainer setIp7modeSessionHostCheckSessionIpIncludedForTransitionMessageOptions(String option1) {
        // Sets the message options on the same entry whose description options the method above
        // sets.
        this.getMapResultTypeToResultEntry().get(ResultType.IP_7MODE_SESSION_HOST_CHECK_SESSION_IP_INCLUDED_FOR_TRANSITION.getName()).withMessageOptions(option1);
        return this;
    }


    /* Methods for changing message options, (1+ messageOptions needed) */

	/**
	 * @return This container.
	 */
    public SconResultContainer setSevenPrimaryIpAliasesChecksFailureMessageOptions(String option1, String option2) {
        // Only message options can be set through this container for the plain failure result of
        // this check.
        this.getMapResultTypeToResultEntry().get(ResultType.SEVEN_PRIMARY_IP_ALIASES_CHECKS_FAILURE.getName()).withMessageOptions(option1, option2);
        return this;
    }

    /* Methods for changing message options, (1+ messageOptions needed) */

	/**
	 * @return This container.
	 */
    public SconResultContainer setSevenPrimaryIpAliasesChecksFailureAliasesOwnedVfilerPrecheckMessageOptions(String option1) {
        // Affects only the entry stored under
        // "seven.primary.ip.aliases.checks.failure.aliases.owned.vfiler.precheck", not the other
        // results sharing its message key.
        this.getMapResultTypeToResultEntry().get(ResultType.SEVEN_PRIMARY_IP_ALIASES_CHECKS_FAILURE_ALIASES_OWNED_VFILER_PRECHECK.getName()).withMessageOptions(option1);
        return this;
    }


    /* Methods for changing message options, (1+ messageOptions needed) */

	/**
	 * @return This container.
	 */
    public SconResultContainer setSevenPrimaryIpAliasesChecksFailureHostnameNameIsAliasPrecheckMessageOptions(String option1) {
        this.getMapResultTypeToResultEntry().get(ResultType.SEVEN_PRIMARY_IP_ALIASES_CHECKS_FAILURE_HOSTNAME_NAME_IS_ALIAS_PRECHECK.getName()).withMessageOptions(option1);
        return this;
    }

    /* Methods for changing corrective action options, (1+ correctiveActionOptions needed) */

	/**
	 * @return This container.
	 */
    public SconResultContainer setSevenPrimaryIpAliasesChecksFailureHostnameNameIsAliasPrecheckCorrectiveActionOptions(String option1) {
        // Corrective action options go to the same hostname-alias entry as the message options set
        // above, through a separate call on that entry.
        this.getMapResultTypeToResultEntry().get(ResultType.SEVEN_PRIMARY_IP_ALIASES_CHECKS_FAILURE_HOSTNAME_NAME_IS_ALIAS_PRECHECK.getName()).withCorrectiveActionOptions(option1);
        return this;
    }


    /* Method for changing description options, (1+ descriptionOptions needed) */

	/**
	 * @return This container.
	 */
    public SconResultContainer setFetch7modeIpAddressesConfigurationFailureDescriptionOptions(String option1) {
        // Looks up the "fetch.7mode.ip.addresses.configuration.failure" entry and sets its
        // description option.
        this.getMapResultTypeToResultEntry().get(ResultType.FETCH_7MODE_IP_ADDRESSES_CONFIGURATION_FAILURE.getName()).withDescriptionOptions(option1);
        return this;
    }

    /* Methods for changing message options, (1+ messageOptions needed) */

	/**
	 * @return This container.
	 */
    public SconResultContainer setFetch7modeIpAddressesConfigurationFailureMessageOptions(String option1, String option2) {
        // Two message options are passed here, alongside the single description option set above.
        this.getMapResultTypeToResultEntry().get(ResultType.FETCH_7MODE_IP_ADDRESSES_CONFIGURATION_FAILURE.getName()).withMessageOptions(option1, option2);
        return this;
    }


}
