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
 * Auto generated result type container class.
 */
public class DpgResultContainer extends ResultContainer {
    /**
     * Builds one result entry for every ResultType except DEFAULT and stores it under the type's
     * dotted name, so every lookup by ResultType later finds a prepared entry.
     */
    public DpgResultContainer(MigrationType migrationType) throws TransitionMessagesException {
        // The DPG message file is parsed twice, once for the operational messages and once for the
        // option prechecks.
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.DPG).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.DPG).getOptionPrecheckObject();
        // Every constant's msgKey must exist in one of the two maps. If it is in neither, the
        // options lookup returns null and the constructor fails with a NullPointerException.
        for (ResultType resultType : ResultType.values()) {
            // DEFAULT has empty keys and no JSON object, so no entry is built for it.
            if (resultType != ResultType.DEFAULT) {
                // The operational messages take priority. The option precheck messages are only
                // used when the operational map has no object for this msgKey.
                if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    // The map key is the type's name, for example "dpg.precheck.schedule.failure".
                    // Two types with the same name would overwrite each other here.
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),
                                    migrationType));
                } else {
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),
                                    migrationType));
                }
            }
        }
    }
    
    /**
     * Enum with values generated from the operational JSON file to be passed as inputs to the precheck methods. Each
     * result type corresponds to one result entry JSON object, which is referenced by the message key and result key.
     */
    public enum ResultType {

        REPLICATION_THROTTLE_ENABLE_SUCCESS("replication.throttle.enable", "success"),
        REPLICATION_THROTTLE_ENABLE_FAILURE("replication.throttle.enable", "failure"),
        SNAPMIRROR_WINDOW_SIZE_SUCCESS("snapmirror.window_size", "success"),
        SNAPMIRROR_WINDOW_SIZE_FAILURE("snapmirror.window_size", "failure"),
        SNAPMIRROR_TRANSITION_MULTIPATHING_CHECK_IP_CANNOT_BE_USED("snapmirror.transition.multipathing.check",
                "ip.cannot.be.used"),
        SNAPMIRROR_TRANSITION_MULTIPATHING_CHECK_EXISTING_IP_WILL_BE_USED("snapmirror.transition.multipathing.check",
                "existing.ip.will.be.used"),
        SNAPMIRROR_TRANSITION_MULTIPATHING_CHECK_ZAPI_ERROR("snapmirror.transition.multipathing.check", "zapi.error"),
        DPG_PRECHECK_SNAPMIRROR_LICENSE_7MODE_SUCCESS("dpg.precheck.snapmirror.license.7mode", "success"),
        DPG_PRECHECK_SNAPMIRROR_LICENSE_7MODE_FAILURE("dpg.precheck.snapmirror.license.7mode", "failure"),
        DPG_PRECHECK_SNAPMIRROR_LICENSE_7MODE_ZAPI_EXECUTION_FAIL("dpg.precheck.snapmirror.license.7mode",
                "zapi.execution.fail"),
        DPG_PRECHECK_SNAPMIRROR_LICENSE_CMODE_SUCCESS("dpg.precheck.snapmirror.license.cmode", "success"),
        DPG_PRECHECK_SNAPMIRROR_LICENSE_CMODE_FAILURE("dpg.precheck.snapmirror.license.cmode", "failure"),
        DPG_PRECHECK_SNAPMIRROR_LICENSE_CMODE_FAILURE_SECONDARY("dpg.precheck.snapmirror.license.cmode",
                "failure.secondary"),
        DPG_PRECHECK_SNAPMIRROR_LICENSE_CMODE_ZAPI_EXECUTION_FAIL("dpg.precheck.snapmirror.license.cmode",
                "zapi.execution.fail"),
        DPG_PRECHECK_SNAPMIRROR_ZAPI_EXECUTION_EXCEPTION("dpg.precheck.snapmirror", "zapi.execution.exception"),
        DPG_PRECHECK_SNAPMIRROR_RELATIONSHIP_STATUS_VOL_AS_SOURCE("dpg.precheck.snapmirror.relationship.status",
                "vol.as.source"),
        DPG_PRECHECK_SNAPMIRROR_RELATIONSHIP_STATUS_VOL_AS_DESTINATION("dpg.precheck.snapmirror.relationship.status",
                "vol.as.destination"),
        DPG_PRECHECK_SNAPMIRROR_RELATIONSHIP_STATUS_CASCADED_VOL_AS_SOURCE("dpg.precheck.snapmirror.relationship.status",
                "cascaded.vol.as.source"),
        DPG_PRECHECK_SNAPMIRROR_RELATIONSHIP_STATUS_CASCADED_VOL_AS_DESTINATION("dpg.precheck.snapmirror.relationship.status",
                "cascaded.vol.as.destination"),
        DPG_PRECHECK_SNAPMIRROR_RELATIONSHIP_STATUS_VOL_AS_SOURCE_CFT("dpg.precheck.snapmirror.relationship.status",
                "vol.as.source.cft"),
        DPG_PRECHECK_SNAPMIRROR_RELATIONSHIP_STATUS_VOL_AS_DESTINATION_CFT("dpg.precheck.snapmirror.relationship.status",
                "vol.as.destination.cft"),
        DPG_PRECHECK_SNAPMIRROR_ALLOW_NONE_ALLOWED("dpg.precheck.snapmirror.allow", "none.allowed"),
        DPG_PRECHECK_SNAPMIRROR_ALLOW_NO_INTERCLUSTER_LIFS_ON_NODE_CREATE("dpg.precheck.snapmirror.allow",
                "no.intercluster.lifs.on.node.create"),
        DPG_PRECHECK_SNAPMIRROR_ALLOW_NO_INTERCLUSTER_LIFS_ON_NODE_CREATE_AND_ADD_TO_SNAPMIRROR_ACCESS("dpg.precheck.snapmirror.allow",
                "no.intercluster.lifs.on.node.create.and.add.to.snapmirror.access"),
        DPG_PRECHECK_SNAPMIRROR_ALLOW_NO_INTERCLUSTER_LIFS_ON_NODE_CREATE_AND_ADD_TO_SNAPMIRROR_ALLOW("dpg.precheck.snapmirror.allow",
                "no.intercluster.lifs.on.node.create.and.add.to.snapmirror.allow"),
        DPG_PRECHECK_SNAPMIRROR_ALLOW_VSERVER_NOT_ADDED_TO_SNAPMIRRR_ALLOW("dpg.precheck.snapmirror.allow",
                "vserver.not.added.to.snapmirrr.allow"),
        DPG_PRECHECK_SNAPMIRROR_ALLOW_IC_LIFS_NOT_ADDED_TO_SNAPMIRROR_ACCESS("dpg.precheck.snapmirror.allow",
                "ic.lifs.not.added.to.snapmirror.access"),
        DPG_PRECHECK_SNAPMIRROR_ALLOW_IC_LIFS_NOT_ADDED_TO_SNAPMIRROR_ALLOW("dpg.precheck.snapmirror.allow",
                "ic.lifs.not.added.to.snapmirror.allow"),
        DPG_PRECHECK_SNAPMIRROR_ALLOW_NONE_OF_IC_LIFS_REACHABLE("dpg.precheck.snapmirror.allow",
                "none.of.ic.lifs.reachable"),
        DPG_PRECHECK_SNAPMIRROR_ALLOW_SEVEN_MODE_NOT_REACHABLE_FROM_ICS("dpg.precheck.snapmirror.allow",
                "seven.mode.not.reachable.from.ics"),
        DPG_PRECHECK_SNAPMIRROR_ALLOW_ZAPI_EXECUTION_EXCEPTION("dpg.precheck.snapmirror.allow",
                "zapi.execution.exception"),
        DPG_PRECHECK_SCHEDULE_SUCCESS("dpg.precheck.schedule", "success"),
        DPG_PRECHECK_SCHEDULE_FAILURE("dpg.precheck.schedule", "failure"),
        DPG_PRECHECK_SCHEDULE_UNEXPECTED_ERROR("dpg.precheck.schedule", "unexpected.error"),
        DPG_PRECHECK_VOLUME_DP_TYPE_SUCCESS("dpg.precheck.volume.dp.type", "success"),
        DPG_PRECHECK_VOLUME_DP_TYPE_NOT_DP_TYPE("dpg.precheck.volume.dp.type", "not.dp.type"),
        DPG_PRECHECK_VOLUME_SIZE_SUCCESS("dpg.precheck.volume.size", "success"),
        DPG_PRECHECK_VOLUME_SIZE_FAILURE("dpg.precheck.volume.size", "failure"),
        SCHEDULE_THROTTLE_SEVEN_TO_SEVEN_SUCCESS("schedule.throttle.seven.to.seven", "success"),
        SCHEDULE_THROTTLE_SEVEN_TO_SEVEN_FAILURE("schedule.throttle.seven.to.seven", "failure"),
        SCHEDULE_THROTTLE_SEVEN_TO_SEVEN_NOT_AVAILABLE("schedule.throttle.seven.to.seven", "not.available"),
        SCHEDULE_THROTTLE_SEVEN_TO_SEVEN_SUCCESS_ALL("schedule.throttle.seven.to.seven", "success.all"),
        SCHEDULE_THROTTLE_SEVEN_TO_SEVEN_SYNC_SCHEDULE("schedule.throttle.seven.to.seven", "sync.schedule"),
        TRANSLATE_SCHEDULE_SEVEN_TO_SEVEN_SUCCESS("translate.schedule.seven.to.seven", "success"),
        TRANSLATE_SCHEDULE_SEVEN_TO_SEVEN_IGNORE("translate.schedule.seven.to.seven", "ignore"),
        TRANSLATE_THROTTLE_SEVEN_TO_SEVEN_SUCCESS("translate.throttle.seven.to.seven", "success"),
        CREATE_DIAGONAL_CRON_SCHEDULE_SUCCESS("create.diagonal.cron.schedule", "success"),
        CREATE_DIAGONAL_CRON_SCHEDULE_FAILURE("create.diagonal.cron.schedule", "failure"),
        SNAPMIRROR_CONF_FILE_PARSE_FAILURE("snapmirror.conf.file.parse", "failure"),
        VSERVER_NAME_CHECK_SUCCESS("vserver.name.check", "success"),
        VSERVER_NAME_CHECK_FAILURE("vserver.name.check", "failure"),
        COLLECT_SEVEN_TO_SEVEN_RELATIONS_ZAPI_EXECUTION_EXCEPTION("collect.seven.to.seven.relations", "zapi.execution.exception"),
        PARSER_SNAPMIRROR_CONFIG_ARG_FAILURE("parser.snapmirror.config.arg", "failure"),
        PRIMARY_FIND_NON_PARTICIPATING_FAN_OUTS_FAILURE("primary.find.non.participating.fan.outs", "failure"),
        SNAPVAULT_CHECK_SOURCE_VOLUMES("snapvault.check", "source.volumes"),
        SNAPVAULT_CHECK_ZAPI_EXECUTION_EXCEPTION("snapvault.check", "zapi.execution.exception"),
        VOL_SNAPSHOT_CHECK_FAILURE("vol.snapshot.check", "failure"),
        VOL_SNAPSHOT_CHECK_ZAPI_EXECUTION_EXCEPTION("vol.snapshot.check", "zapi.execution.exception"),
        GENERIC_NDMP_CHECK_WARNING("generic.ndmp.check", "warning"),
        DATA_COPY_ALLOWED_ON_PRIMARY_DATACOPY_MULTIPATHIP_DATA_COPY_NOT_ALLOWED_ON_PRIMRY_DATACOPY("data.copy.allowed.on.primary.datacopy.multipathip",
                "data.copy.not.allowed.on.primry.datacopy"),
        DATA_COPY_ALLOWED_ON_PRIMARY_DATACOPY_MULTIPATHIP_DATA_COPY_NOT_ALLOWED_ON_PRIMRY_MULTIPATH("data.copy.allowed.on.primary.datacopy.multipathip",
                "data.copy.not.allowed.on.primry.multipath"),
        DATA_COPY_ALLOWED_ON_PRIMARY_DATACOPY_MULTIPATHIP_ZAPI_EXECUTION_EXCEPTION_PRIMARY_DATACOPY("data.copy.allowed.on.primary.datacopy.multipathip",
                "zapi.execution.exception.primary.datacopy"),
        DATA_COPY_ALLOWED_ON_PRIMARY_DATACOPY_MULTIPATHIP_ZAPI_EXECUTION_EXCEPTION_PRIMARY_MULIPATHIP("data.copy.allowed.on.primary.datacopy.multipathip",
                "zapi.execution.exception.primary.mulipathip"),
        COLLECT_SEVEN_TO_CMODE_RELATIONS_ZAPI_EXECUTION_EXCEPTION("collect.seven.to.cmode.relations", "zapi.execution.exception"),
        SESSION_PRECHECK_7M_SNAPMIRROR_TOKEN_AVAILABLE_FAILURE_CHECK_ENABLED("session.precheck.7m.snapmirror.token.available","failure.check.enabled"),
        SESSION_PRECHECK_7M_SNAPMIRROR_TOKEN_AVAILABLE_FAILURE_CHECK_DISABLED("session.precheck.7m.snapmirror.token.available","failure.check.disabled"),
        SESSION_PRECHECK_7M_SNAPMIRROR_TOKEN_AVAILABLE_FAILURE_MAXIMUM_VOLUME_LIMIT_CHECK_FLAG_ENABLED("session.precheck.7m.snapmirror.token.available","failure.maximum.volume.limit.check.flag.enabled"),
        SESSION_PRECHECK_7M_SNAPMIRROR_TOKEN_AVAILABLE_FAILURE_MAXIMUM_VOLUME_LIMIT_CHECK_FLAG_DISABLED("session.precheck.7m.snapmirror.token.available","failure.maximum.volume.limit.check.flag.disabled"),
        SESSION_PRECHECK_7M_SNAPMIRROR_TOKEN_AVAILABLE_ZAPI_EXECUTION_EXCEPTION("session.precheck.7m.snapmirror.token.available","zapi.execution.exception"),
        SESSION_PRECHECK_SNAPMIRROR_ENABLE_FAILURE("session.precheck.snapmirror.enable", "failure"),
        SESSION_PRECHECK_SNAPMIRROR_ENABLE_ZAPI_EXECUTION_EXCEPTION("session.precheck.snapmirror.enable", "zapi.execution.exception"),
        SESSION_PRECHECK_SNAPMIRROR_DATACOPY_FAILURE_INTERFACE_BLOCKED("session.precheck.snapmirror.datacopy", "failure.interface.blocked"),
        SESSION_PRECHECK_SNAPMIRROR_DATACOPY_FAILURE_MANAGEMENT_ONLY_IP("session.precheck.snapmirror.datacopy", "failure.management.only.ip"),
        SESSION_PRECHECK_SNAPMIRROR_DATACOPY_ZAPI_EXECUTION_EXCEPTION("session.precheck.snapmirror.datacopy", "zapi.execution.exception"),
        SESSION_PRECHECK_SNAPMIRROR_MULTIPATH_FAILURE_INTERFACE_BLOCKED("session.precheck.snapmirror.multipath", "failure.interface.blocked"),
        SESSION_PRECHECK_SNAPMIRROR_MULTIPATH_FAILURE_MANAGEMENT_ONLY_IP("session.precheck.snapmirror.multipath", "failure.management.only.ip"),
        SESSION_PRECHECK_SNAPMIRROR_MULTIPATH_ZAPI_EXECUTION_EXCEPTION_INTERFACE_BLOCKED("session.precheck.snapmirror.multipath", "zapi.execution.exception.interface.blocked"),
        /**
         * Kept out of the entry map by the constructor. Looking it up or adding it finds no
         * prepared entry.
         */
        DEFAULT("", "");

        private final String msgKey;
        private final String resultKey;
        private final String name;
        
        private ResultType(String msgKey, String resultKey) {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
            // Joins the two keys with a dot, so ("vol.snapshot.check", "failure") becomes
            // "vol.snapshot.check.failure". Dots inside the keys mean different pairs could join
            // to the same name, so every joined name must stay unique.
            this.name = this.msgKey + "." + this.resultKey;
        }
        
        public String getMsgKey() {
            return msgKey;
        }
        
        public String getResultKey() {
            return resultKey;
        }
        
        public String getName() {
            return name;
        }
    }
    
    public boolean contains(ResultType resultType) {
        return contains(resultType.getName());
    }
    
    public ResultEntry getResultEntry(ResultType resultType) {
        return getResultEntry(resultType.getName());
    }

    /**
     * Sets the acknowledgement flag for the name before the entry is added, so the add sees that
     * flag.
     */
    public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName());
    }
    
    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }
    
    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }
    
    /**
     * Adds the entry without touching the acknowledgement state.
     */
    public ResultEntry addResultEntry(ResultType resultType) {
        return addResultEntry(resultType.getName());
    }
    
    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr) {
        return addResultEntry(resultType.getName(), acr);
    }
    
    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList) {
        return addResultEntry(resultType.getName(), acrList);
    }
    
    /**
     * Always returns DEFAULT, which has no entry in the map.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
    }

    /**
     * This method sets the message options for the snapmirror.transition.multipathing.check result entry.
     * @param stringOne String option one to give additional information (e.g. Multipath IP Address)
     * @param stringTwo String option two to give additional information (e.g. Management IP Address)
     * @param stringThree String option three to give additional information (e.g. Private MDV Location)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSnapmirrorTransitionMultipathingCheckIpCannotBeUsedMessageOptions(String stringOne, String stringTwo, String stringThree) {
        // Changes the entry stored in the map by the constructor, not a new one. Options must be
        // set on that stored entry, so call this before the entry is used.
        getMapResultTypeToResultEntry().get(ResultType.SNAPMIRROR_TRANSITION_MULTIPATHING_CHECK_IP_CANNOT_BE_USED.getName()).withMessageOptions(stringOne, stringTwo, stringThree);
        return this;
    }

    /**
     * This method sets the message options for the snapmirror.transition.multipathing.check result entry.
     * @param stringOne String option one to give additional information (e.g. Multipath IP Address)
     * @param stringTwo String option two to give additional information (e.g. Management IP Address)
     * @param stringThree String option three to give additional information (e.g. Private MDV Location)
     * @param stringFour String option four to give additional information (e.g. Data Copy Interfaces)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSnapmirrorTransitionMultipathingCheckExistingIpWillBeUsedMessageOptions(String stringOne, String stringTwo, String stringThree, String stringFour) {
        // The number of options passed here must match the placeholders in the JSON message for
        // this result key.
        getMapResultTypeToResultEntry().get(ResultType.SNAPMIRROR_TRANSITION_MULTIPATHING_CHECK_EXISTING_IP_WILL_BE_USED.getName()).withMessageOptions(stringOne, stringTwo, stringThree, stringFour);
        return this;
    }

    /**
     * This method sets the message options for the snapmirror.transition.multipathing.check result entry.
     * @param stringOne String option one to give additional information (e.g. Multipath IP Address)
     * @param stringTwo String option two to give additional information (e.g. Management IP Address)
     * @param stringThree String option three to give additional information (e.g. Private MDV Location)
     * @param stringFour String option four to give additional information (e.g. ZAPI Response Code)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSnapmirrorTransitionMultipathingCheckZapiErrorMessageOptions(String stringOne, String stringTwo, String stringThree, String stringFour) {
        getMapResultTypeToResultEntry().get(ResultType.SNAPMIRROR_TRANSITION_MULTIPATHING_CHECK_ZAPI_ERROR.getName()).withMessageOptions(stringOne, stringTwo, stringThree, stringFour);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.license.7mode result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address / Host Name of Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicense7modeSuccessDescriptionOptions(String stringOne) {
        // Description options and message options are kept apart on the entry, so a result with
        // both needs both setters called.
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_7MODE_SUCCESS.getName()).withDescriptionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.snapmirror.license.7mode result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address / Host Name of Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicense7modeSuccessMessageOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_7MODE_SUCCESS.getName()).withMessageOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.license.7mode result entry.
     * @param stringOne String option one to give additional information (e.g. Svm Name)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicense7modeFailureDescriptionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_7MODE_FAILURE.getName()).withDescriptionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.snapmirror.license.7mode result entry.
     * @param stringOne String option one to give additional information (e.g. Svm Names, separated by spaces)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicense7modeFailureMessageOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_7MODE_FAILURE.getName()).withMessageOptions(stringOne);
        return this;
    }

    /**
     * This method sets the corrective action options for the dpg.precheck.snapmirror.license.7mode result entry.
     * @param stringOne String option one to give additional information (e.g. Svm Names, separated by spaces)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicense7modeFailureCorrectiveActionOptions(String stringOne) {
        // Corrective action options go to a third slot on the same stored entry.
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_7MODE_FAILURE.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.license.7mode result entry.
     * @param stringOne String option one to give additional information (e.g. error message received from endpoint)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicense7modeZapiExecutionFailDescriptionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_7MODE_ZAPI_EXECUTION_FAIL.getName()).withDescriptionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.snapmirror.license.7mode result entry.
     * @param stringOne String option one to give additional information (e.g. Svm Name)
     * @param stringTwo String option two to give additional information (e.g. Endpoint Name)
     * @param stringThree String option three to give additional information (e.g. error message received from endpoint)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicense7modeZapiExecutionFailMessageOptions(String stringOne, String stringTwo, String stringThree) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_7MODE_ZAPI_EXECUTION_FAIL.getName()).withMessageOptions(stringOne, stringTwo, stringThree);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.license.cmode result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address / Host Name of Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicenseCmodeSuccessDescriptionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_CMODE_SUCCESS.getName()).withDescriptionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.snapmirror.license.cmode result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address / Host Name of Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicenseCmodeSuccessMessageOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_CMODE_SUCCESS.getName()).withMessageOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.license.cmode result entry.
     * @param stringOne String option one to give additional information (e.g. Source/Destination)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicenseCmodeFailureDescriptionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_CMODE_FAILURE.getName()).withDescriptionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.snapmirror.license.cmode result entry.
     * @param stringOne String option one to give additional information (e.g. Svm Names, separated by spaces)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicenseCmodeFailureMessageOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_CMODE_FAILURE.getName()).withMessageOptions(stringOne);
        return this;
    }

    /**
     * This method sets the corrective action options for the dpg.precheck.snapmirror.license.cmode result entry.
     * @param stringOne String option one to give additional information (e.g. Svm Names, separated by spaces)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicenseCmodeFailureCorrectiveActionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_CMODE_FAILURE.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.license.cmode result entry.
     * @param stringOne String option one to give additional information (e.g. Source/Destination)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicenseCmodeFailureSecondaryDescriptionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_CMODE_FAILURE_SECONDARY.getName()).withDescriptionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.snapmirror.license.cmode result entry.
     * @param stringOne String option one to give additional information (e.g. Svm Names, separated by spaces)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicenseCmodeFailureSecondaryMessageOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_CMODE_FAILURE_SECONDARY.getName()).withMessageOptions(stringOne);
        return this;
    }

    /**
     * This method sets the corrective action options for the dpg.precheck.snapmirror.license.cmode result entry.
     * @param stringOne String option one to give additional information (e.g. Svm Names, separated by spaces)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicenseCmodeFailureSecondaryCorrectiveActionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_CMODE_FAILURE_SECONDARY.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.license.cmode result entry.
     * @param stringOne String option one to give additional information (e.g. error message received from endpoint)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicenseCmodeZapiExecutionFailDescriptionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_CMODE_ZAPI_EXECUTION_FAIL.getName()).withDescriptionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.snapmirror.license.cmode result entry.
     * @param stringOne String option one to give additional information (e.g. Svm Name)
     * @param stringTwo String option two to give additional information (e.g. Endpoint Name)
     * @param stringThree String option three to give additional information (e.g. error message received from endpoint)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorLicenseCmodeZapiExecutionFailMessageOptions(String stringOne, String stringTwo, String stringThree) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_LICENSE_CMODE_ZAPI_EXECUTION_FAIL.getName()).withMessageOptions(stringOne, stringTwo, stringThree);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address / Host Name of Destination Volume)
     * @param stringTwo String option two to give additional information (e.g. IP Address / Host Name of Intercluster Lif)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowNoneAllowedDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_NONE_ALLOWED.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address / Host Name of Destination Volume)
     * @param stringTwo String option two to give additional information (e.g. IP Address / Host Name of Intercluster Lif)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowNoneAllowedMessageOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_NONE_ALLOWED.getName()).withMessageOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the corrective action options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address / Host Name of Destination Volume)
     * @param stringTwo String option two to give additional information (e.g. IP Address / Host Name of Intercluster Lif)
     * @param stringThree String option three to give additional information (e.g. IP Address / Host Name of Intercluster Lif)
     * @param stringFour String option four to give additional information (e.g. IP Address / Host Name of Intercluster Lif)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowNoneAllowedCorrectiveActionOptions(String stringOne, String stringTwo, String stringThree, String stringFour) {
        // The corrective action text for this result takes four options, while its description and
        // message take two.
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_NONE_ALLOWED.getName()).withCorrectiveActionOptions(stringOne, stringTwo, stringThree, stringFour);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address)
     * @param stringTwo String option two to give additional information (e.g. node of intercluster logical interface)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowNoInterclusterLifsOnNodeCreateDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_NO_INTERCLUSTER_LIFS_ON_NODE_CREATE.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address)
     * @param stringTwo String option two to give additional information (e.g. node of intercluster logical interface)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowNoInterclusterLifsOnNodeCreateAndAddToSnapmirrorAccessDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_NO_INTERCLUSTER_LIFS_ON_NODE_CREATE_AND_ADD_TO_SNAPMIRROR_ACCESS.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the corrective action options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowNoInterclusterLifsOnNodeCreateAndAddToSnapmirrorAccessCorrectiveActionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_NO_INTERCLUSTER_LIFS_ON_NODE_CREATE_AND_ADD_TO_SNAPMIRROR_ACCESS.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address)
     * @param stringTwo String option two to give additional information (e.g. node of intercluster logical interface)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowNoInterclusterLifsOnNodeCreateAndAddToSnapmirrorAllowDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_NO_INTERCLUSTER_LIFS_ON_NODE_CREATE_AND_ADD_TO_SNAPMIRROR_ALLOW.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the corrective action options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowNoInterclusterLifsOnNodeCreateAndAddToSnapmirrorAllowCorrectiveActionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_NO_INTERCLUSTER_LIFS_ON_NODE_CREATE_AND_ADD_TO_SNAPMIRROR_ALLOW.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address)
     * @param stringTwo String option two to give additional information (e.g. Svm Name of Destination Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowVserverNotAddedToSnapmirrrAllowDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_VSERVER_NOT_ADDED_TO_SNAPMIRRR_ALLOW.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address)
     * @param stringTwo String option two to give additional information (e.g. Svm Name of Destination Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowVserverNotAddedToSnapmirrrAllowMessageOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_VSERVER_NOT_ADDED_TO_SNAPMIRRR_ALLOW.getName()).withMessageOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the corrective action options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address)
     * @param stringTwo String option two to give additional information (e.g. Svm Name of Destination Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowVserverNotAddedToSnapmirrrAllowCorrectiveActionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_VSERVER_NOT_ADDED_TO_SNAPMIRRR_ALLOW.getName()).withCorrectiveActionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. Intercluster Lif IP Address)
     * @param stringTwo String option two to give additional information (e.g. 7-Mode Host Name)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowIcLifsNotAddedToSnapmirrorAccessDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_IC_LIFS_NOT_ADDED_TO_SNAPMIRROR_ACCESS.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. 7-Mode Host Name)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowIcLifsNotAddedToSnapmirrorAccessMessageOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_IC_LIFS_NOT_ADDED_TO_SNAPMIRROR_ACCESS.getName()).withMessageOptions(stringOne);
        return this;
    }

    /**
     * This method sets the corrective action options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. 7-Mode Host Name)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowIcLifsNotAddedToSnapmirrorAccessCorrectiveActionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_IC_LIFS_NOT_ADDED_TO_SNAPMIRROR_ACCESS.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. Intercluster Lif IP Address)
     * @param stringTwo String option two to give additional information (e.g. Svm Name of Destination Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowIcLifsNotAddedToSnapmirrorAllowDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_IC_LIFS_NOT_ADDED_TO_SNAPMIRROR_ALLOW.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. 7-Mode Host Name)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowIcLifsNotAddedToSnapmirrorAllowMessageOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_IC_LIFS_NOT_ADDED_TO_SNAPMIRROR_ALLOW.getName()).withMessageOptions(stringOne);
        return this;
    }

    /**
     * This method sets the corrective action options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. 7-Mode Host Name)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowIcLifsNotAddedToSnapmirrorAllowCorrectiveActionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_IC_LIFS_NOT_ADDED_TO_SNAPMIRROR_ALLOW.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. StringArrayList of Intercluster Lif IP Addresses)
     * @param stringTwo String option two to give additional information (e.g. StringArrayList of 7-Mode Host Names)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowNoneOfIcLifsReachableDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_NONE_OF_IC_LIFS_REACHABLE.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. 7-Mode Host Name)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowNoneOfIcLifsReachableMessageOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_NONE_OF_IC_LIFS_REACHABLE.getName()).withMessageOptions(stringOne);
        return this;
    }

    /**
     * This method sets the corrective action options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. Intercluster Lif IP Address)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowNoneOfIcLifsReachableCorrectiveActionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_NONE_OF_IC_LIFS_REACHABLE.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. Svm Name of Destination Volume)
     * @param stringTwo String option two to give additional information (e.g. 7-Mode Host Name)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowSevenModeNotReachableFromIcsDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_SEVEN_MODE_NOT_REACHABLE_FROM_ICS.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. 7-Mode Host Name)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowSevenModeNotReachableFromIcsMessageOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_SEVEN_MODE_NOT_REACHABLE_FROM_ICS.getName()).withMessageOptions(stringOne);
        return this;
    }

    /**
     * This method sets the corrective action options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. Svm Name of Destination Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowSevenModeNotReachableFromIcsCorrectiveActionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_SEVEN_MODE_NOT_REACHABLE_FROM_ICS.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. Svm Name of Destination Volume)
     * @param stringTwo String option two to give additional information (e.g. error message received from endpoint)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowZapiExecutionExceptionDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_ZAPI_EXECUTION_EXCEPTION.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.snapmirror.allow result entry.
     * @param stringOne String option one to give additional information (e.g. Svm Name of Destination Volume)
     * @param stringTwo String option two to give additional information (e.g. Endpoint Name)
     * @param stringThree String option three to give additional information (e.g. Svm Name of Destination Volume)
     * @param stringFour String option four to give additional information (e.g. error message received from endpoint)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckSnapmirrorAllowZapiExecutionExceptionMessageOptions(String stringOne, String stringTwo, String stringThree, String stringFour) {
        // The Svm name is passed twice, as option one and option three, to fill separate
        // placeholders in the message.
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SNAPMIRROR_ALLOW_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(stringOne, stringTwo, stringThree, stringFour);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.schedule result entry.
     * @param stringOne String option one to give additional information (e.g. schedule name)
     * @param stringTwo String option two to give additional information (e.g. schedule type on secondary system)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckScheduleSuccessDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SCHEDULE_SUCCESS.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.schedule result entry.
     * @param stringOne String option one to give additional information (e.g. schedule type on primary system)
     * @param stringTwo String option two to give additional information (e.g. schedule type on secondary system)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckScheduleSuccessMessageOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SCHEDULE_SUCCESS.getName()).withMessageOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.schedule result entry.
     * @param stringOne String option one to give additional information (e.g. schedule name)
     * @param stringTwo String option two to give additional information (e.g. schedule type on secondary system)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckScheduleFailureDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SCHEDULE_FAILURE.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.schedule result entry.
     * @param stringOne String option one to give additional information (e.g. schedule type on primary system)
     * @param stringTwo String option two to give additional information (e.g. schedule type on secondary system)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckScheduleFailureMessageOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SCHEDULE_FAILURE.getName()).withMessageOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the corrective action options for the dpg.precheck.schedule result entry.
     * @param stringOne String option one to give additional information (e.g. schedule type on primary system)
     * @param stringTwo String option two to give additional information (e.g. schedule type on secondary system)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckScheduleFailureCorrectiveActionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SCHEDULE_FAILURE.getName()).withCorrectiveActionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.schedule result entry.
     * @param stringOne String option one to give additional information (e.g. schedule name)
     * @param stringTwo String option two to give additional information (e.g. cron schedule type of 7-Mode schedule)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckScheduleUnexpectedErrorDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SCHEDULE_UNEXPECTED_ERROR.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.schedule result entry.
     * @param stringOne String option one to give additional information (e.g. schedule name)
     * @param stringTwo String option two to give additional information (e.g. cron schedule type of 7-Mode schedule)
     * @param stringThree String option three to give additional information (e.g. Svm name of the 7-Mode schedule)
     * @param stringFour String option four to give additional information (e.g. Exception message)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckScheduleUnexpectedErrorMessageOptions(String stringOne, String stringTwo, String stringThree, String stringFour) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_SCHEDULE_UNEXPECTED_ERROR.getName()).withMessageOptions(stringOne, stringTwo, stringThree, stringFour);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.volume.dp.type result entry.
     * @param stringOne String option one to give additional information (e.g. Destination Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckVolumeDpTypeSuccessDescriptionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_VOLUME_DP_TYPE_SUCCESS.getName()).withDescriptionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.volume.dp.type result entry.
     * @param stringOne String option one to give additional information (e.g. Destination Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckVolumeDpTypeSuccessMessageOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_VOLUME_DP_TYPE_SUCCESS.getName()).withMessageOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.volume.dp.type result entry.
     * @param stringOne String option one to give additional information (e.g. Destination Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckVolumeDpTypeNotDpTypeDescriptionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_VOLUME_DP_TYPE_NOT_DP_TYPE.getName()).withDescriptionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.volume.dp.type result entry.
     * @param stringOne String option one to give additional information (e.g. Destination Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckVolumeDpTypeNotDpTypeMessageOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_VOLUME_DP_TYPE_NOT_DP_TYPE.getName()).withMessageOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.volume.size result entry.
     * @param stringOne String option one to give additional information (e.g. Source Volume)
     * @param stringTwo String option two to give additional information (e.g. Destination Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckVolumeSizeSuccessDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_VOLUME_SIZE_SUCCESS.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.volume.size result entry.
     * @param stringOne String option one to give additional information (e.g. Source Volume)
     * @param stringTwo String option two to give additional information (e.g. Destination Volume)
     * @param stringThree String option three to give additional information (e.g. Used Space)
     * @param stringFour String option four to give additional information (e.g. Destination Volume Size)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckVolumeSizeSuccessMessageOptions(String stringOne, String stringTwo, String stringThree, String stringFour) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_VOLUME_SIZE_SUCCESS.getName()).withMessageOptions(stringOne, stringTwo, stringThree, stringFour);
        return this;
    }

    /**
     * This method sets the description options for the dpg.precheck.volume.size result entry.
     * @param stringOne String option one to give additional information (e.g. Source Volume)
     * @param stringTwo String option two to give additional information (e.g. Destination Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckVolumeSizeFailureDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_VOLUME_SIZE_FAILURE.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the dpg.precheck.volume.size result entry.
     * @param stringOne String option one to give additional information (e.g. Source Volume)
     * @param stringTwo String option two to give additional information (e.g. Destination Volume)
     * @param stringThree String option three to give additional information (e.g. Used Space)
     * @param stringFour String option four to give additional information (e.g. Destination Volume Size)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckVolumeSizeFailureMessageOptions(String stringOne, String stringTwo, String stringThree, String stringFour) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_VOLUME_SIZE_FAILURE.getName()).withMessageOptions(stringOne, stringTwo, stringThree, stringFour);
        return this;
    }

    /**
     * This method sets the corrective action options for the dpg.precheck.volume.size result entry.
     * @param stringOne String option one to give additional information (e.g. Source Volume)
     * @param stringTwo String option two to give additional information (e.g. Destination Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDpgPrecheckVolumeSizeFailureCorrectiveActionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.DPG_PRECHECK_VOLUME_SIZE_FAILURE.getName()).withCorrectiveActionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the vserver.name.check result entry.
     * @param stringOne String option one to give additional information (e.g. Vserver Name)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setVserverNameCheckFailureMessageOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.VSERVER_NAME_CHECK_FAILURE.getName()).withMessageOptions(stringOne);
        return this;
    }

    /**
     * This method sets the corrective action options for the vserver.name.check result entry.
     * @param stringOne String option one to give additional information (e.g. Source Vserver)
     * @param stringTwo String option two to give additional information (e.g. Source Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setVserverNameCheckFailureCorrectiveActionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.VSERVER_NAME_CHECK_FAILURE.getName()).withCorrectiveActionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the collect.seven.to.seven.relations result entry.
     * @param stringOne String option one to give additional information (e.g. Source Volume)
     * @param stringTwo String option two to give additional information (e.g. Destination Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setCollectSevenToSevenRelationsZapiExecutionExceptionMessageOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.COLLECT_SEVEN_TO_SEVEN_RELATIONS_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the corrective action options for the primary.find.non.participating.fan.outs result entry.
     * @param stringOne String option one to give additional information (e.g. List of Options separated by commas)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setPrimaryFindNonParticipatingFanOutsFailureCorrectiveActionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.PRIMARY_FIND_NON_PARTICIPATING_FAN_OUTS_FAILURE.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the message options for the vol.snapshot.check result entry.
     * @param stringOne String option one to give additional information (e.g. Host Name)
     * @param stringTwo String option two to give additional information (e.g. Host Name)
     * @param stringThree String option three to give additional information (e.g. ZAPI Response Code)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setVolSnapshotCheckZapiExecutionExceptionMessageOptions(String stringOne, String stringTwo, String stringThree) {
        getMapResultTypeToResultEntry().get(ResultType.VOL_SNAPSHOT_CHECK_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(stringOne, stringTwo, stringThree);
        return this;
    }

    /**
     * This method sets the message options for the data.copy.allowed.on.primary.datacopy.multipathip result entry.
     * @param stringOne String option one to give additional information (e.g. Host Name)
     * @param stringTwo String option two to give additional information (e.g. Host Name)
     * @param stringThree String option three to give additional information (e.g. ZAPI Response Code)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDataCopyAllowedOnPrimaryDatacopyMultipathipZapiExecutionExceptionPrimaryDatacopyMessageOptions(String stringOne, String stringTwo, String stringThree) {
        getMapResultTypeToResultEntry().get(ResultType.DATA_COPY_ALLOWED_ON_PRIMARY_DATACOPY_MULTIPATHIP_ZAPI_EXECUTION_EXCEPTION_PRIMARY_DATACOPY.getName()).withMessageOptions(stringOne, stringTwo, stringThree);
        return this;
    }

    /**
     * This method sets the message options for the data.copy.allowed.on.primary.datacopy.multipathip result entry.
     * @param stringOne String option one to give additional information (e.g. Host Name)
     * @param stringTwo String option two to give additional information (e.g. Host Name)
     * @param stringThree String option three to give additional information (e.g. ZAPI Response Code)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setDataCopyAllowedOnPrimaryDatacopyMultipathipZapiExecutionExceptionPrimaryMulipathipMessageOptions(String stringOne, String stringTwo, String stringThree) {
        getMapResultTypeToResultEntry().get(ResultType.DATA_COPY_ALLOWED_ON_PRIMARY_DATACOPY_MULTIPATHIP_ZAPI_EXECUTION_EXCEPTION_PRIMARY_MULIPATHIP.getName()).withMessageOptions(stringOne, stringTwo, stringThree);
        return this;
    }

    /**
     * This method sets the description options for the collect.seven.to.cmode.relations result entry.
     * @param stringOne String option one to give additional information (e.g. Source Volume)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setCollectSevenToCmodeRelationsZapiExecutionExceptionDescriptionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.COLLECT_SEVEN_TO_CMODE_RELATIONS_ZAPI_EXECUTION_EXCEPTION.getName()).withDescriptionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the message options for the collect.seven.to.cmode.relations result entry.
     * @param stringOne String option one to give additional information (e.g. Source Volume)
     * @param stringTwo String option two to give additional information (e.g. Destination Volume)
     * @param stringThree String option three to give additional information (e.g. Exception Message)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setCollectSevenToCmodeRelationsZapiExecutionExceptionMessageOptions(String stringOne, String stringTwo, String stringThree) {
        getMapResultTypeToResultEntry().get(ResultType.COLLECT_SEVEN_TO_CMODE_RELATIONS_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(stringOne, stringTwo, stringThree);
        return this;
    }

    /**
     * This method sets the message options for the session.precheck.7m.snapmirror.token.available result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address)
     * @param stringTwo String option two to give additional information (e.g. availableTokens)
     * @param stringThree String option three to give additional information (e.g. maximumTokens)
     * @param stringFour String option four to give additional information (e.g. maximumVolumeLimit)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheck7mSnapmirrorTokenAvailableFailureCheckEnabledMessageOptions(String stringOne, String stringTwo, String stringThree, String stringFour) {
        // The four token-available failure variants each use their own result key. Each one needs
        // its own setter, because options set on one entry do not reach the others.
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_7M_SNAPMIRROR_TOKEN_AVAILABLE_FAILURE_CHECK_ENABLED.getName()).withMessageOptions(stringOne, stringTwo, stringThree, stringFour);
        return this;
    }

    /**
     * This method sets the message options for the session.precheck.7m.snapmirror.token.available result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address)
     * @param stringTwo String option two to give additional information (e.g. availableTokens)
     * @param stringThree String option three to give additional information (e.g. maximumTokens)
     * @param stringFour String option four to give additional information (e.g. maximumVolumeLimit)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheck7mSnapmirrorTokenAvailableFailureCheckDisabledMessageOptions(String stringOne, String stringTwo, String stringThree, String stringFour) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_7M_SNAPMIRROR_TOKEN_AVAILABLE_FAILURE_CHECK_DISABLED.getName()).withMessageOptions(stringOne, stringTwo, stringThree, stringFour);
        return this;
    }

    /**
     * This method sets the message options for the session.precheck.7m.snapmirror.token.available result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address)
     * @param stringTwo String option two to give additional information (e.g. availableTokens)
     * @param stringThree String option three to give additional information (e.g. maximumTokens)
     * @param stringFour String option four to give additional information (e.g. maximumVolumeLimit)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheck7mSnapmirrorTokenAvailableFailureMaximumVolumeLimitCheckFlagEnabledMessageOptions(String stringOne, String stringTwo, String stringThree, String stringFour) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_7M_SNAPMIRROR_TOKEN_AVAILABLE_FAILURE_MAXIMUM_VOLUME_LIMIT_CHECK_FLAG_ENABLED.getName()).withMessageOptions(stringOne, stringTwo, stringThree, stringFour);
        return this;
    }

    /**
     * This method sets the corrective action options for the session.precheck.7m.snapmirror.token.available result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheck7mSnapmirrorTokenAvailableFailureMaximumVolumeLimitCheckFlagEnabledCorrectiveActionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_7M_SNAPMIRROR_TOKEN_AVAILABLE_FAILURE_MAXIMUM_VOLUME_LIMIT_CHECK_FLAG_ENABLED.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the message options for the session.precheck.7m.snapmirror.token.available result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address)
     * @param stringTwo String option two to give additional information (e.g. availableTokens)
     * @param stringThree String option three to give additional information (e.g. maximumTokens)
     * @param stringFour String option four to give additional information (e.g. maximumVolumeLimit)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheck7mSnapmirrorTokenAvailableFailureMaximumVolumeLimitCheckFlagDisabledMessageOptions(String stringOne, String stringTwo, String stringThree, String stringFour) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_7M_SNAPMIRROR_TOKEN_AVAILABLE_FAILURE_MAXIMUM_VOLUME_LIMIT_CHECK_FLAG_DISABLED.getName()).withMessageOptions(stringOne, stringTwo, stringThree, stringFour);
        return this;
    }

    /**
     * This method sets the corrective action options for the session.precheck.7m.snapmirror.token.available result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheck7mSnapmirrorTokenAvailableFailureMaximumVolumeLimitCheckFlagDisabledCorrectiveActionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_7M_SNAPMIRROR_TOKEN_AVAILABLE_FAILURE_MAXIMUM_VOLUME_LIMIT_CHECK_FLAG_DISABLED.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the message options for the session.precheck.7m.snapmirror.token.available result entry.
     * @param stringOne String option one to give additional information (e.g. ZAPI response code)
     * @param stringTwo String option two to give additional information (e.g. MALFORMED_CONNECTION_URI)
     * @param stringThree String option three to give additional information (e.g. error message)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheck7mSnapmirrorTokenAvailableZapiExecutionExceptionMessageOptions(String stringOne, String stringTwo, String stringThree) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_7M_SNAPMIRROR_TOKEN_AVAILABLE_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(stringOne, stringTwo, stringThree);
        return this;
    }

    /**
     * This method sets the description options for the session.precheck.snapmirror.enable result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address of primary system)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorEnableFailureDescriptionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_ENABLE_FAILURE.getName()).withDescriptionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the message options for the session.precheck.snapmirror.enable result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address of primary system)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorEnableFailureMessageOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_ENABLE_FAILURE.getName()).withMessageOptions(stringOne);
        return this;
    }

    /**
     * This method sets the corrective action options for the session.precheck.snapmirror.enable result entry.
     * @param stringOne String option one to give additional information (e.g. IP Address of primary system)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorEnableFailureCorrectiveActionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_ENABLE_FAILURE.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the session.precheck.snapmirror.enable result entry.
     * @param stringOne String option one to give additional information
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorEnableZapiExecutionExceptionDescriptionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_ENABLE_ZAPI_EXECUTION_EXCEPTION.getName()).withDescriptionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the message options for the session.precheck.snapmirror.enable result entry.
     * @param stringOne String option one to give additional information (e.g. ZAPI Response Code)
     * @param stringTwo String option two to give additional information (e.g. IP Address of the primary system)
     * @param stringThree String option three to give additional information (e.g. Exception Message)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorEnableZapiExecutionExceptionMessageOptions(String stringOne, String stringTwo, String stringThree) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_ENABLE_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(stringOne, stringTwo, stringThree);
        return this;
    }

    /**
     * This method sets the description options for the session.precheck.snapmirror.datacopy result entry.
     * @param stringOne String option one to give additional information (e.g. volume name)
     * @param stringTwo String option two to give additional information (e.g. ip address)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorDatacopyFailureInterfaceBlockedDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_DATACOPY_FAILURE_INTERFACE_BLOCKED.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the session.precheck.snapmirror.datacopy result entry.
     * @param stringOne String option one to give additional information (e.g. volume name)
     * @param stringTwo String option two to give additional information (e.g. ip address)
     * @param stringThree String option three to give additional information (e.g. recurring list of interfaces)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorDatacopyFailureInterfaceBlockedMessageOptions(String stringOne, String stringTwo, String stringThree) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_DATACOPY_FAILURE_INTERFACE_BLOCKED.getName()).withMessageOptions(stringOne, stringTwo, stringThree);
        return this;
    }

    /**
     * This method sets the corrective action options for the session.precheck.snapmirror.datacopy result entry.
     * @param stringOne String option one to give additional information (e.g. ip address)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorDatacopyFailureInterfaceBlockedCorrectiveActionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_DATACOPY_FAILURE_INTERFACE_BLOCKED.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the session.precheck.snapmirror.datacopy result entry.
     * @param stringOne String option one to give additional information (e.g. volume name)
     * @param stringTwo String option two to give additional information (e.g. ip address)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorDatacopyFailureManagementOnlyIpDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_DATACOPY_FAILURE_MANAGEMENT_ONLY_IP.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the session.precheck.snapmirror.datacopy result entry.
     * @param stringOne String option one to give additional information (e.g. volume name)
     * @param stringTwo String option two to give additional information (e.g. ip address)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorDatacopyFailureManagementOnlyIpMessageOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_DATACOPY_FAILURE_MANAGEMENT_ONLY_IP.getName()).withMessageOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the corrective action options for the session.precheck.snapmirror.datacopy result entry.
     * @param stringOne String option one to give additional information (e.g. ip address)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorDatacopyFailureManagementOnlyIpCorrectiveActionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_DATACOPY_FAILURE_MANAGEMENT_ONLY_IP.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the session.precheck.snapmirror.datacopy result entry.
     * @param stringOne String option one to give additional information (e.g. IP address)
     * @param stringTwo String option two to give additional information (e.g. ZAPI response code)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorDatacopyZapiExecutionExceptionDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_DATACOPY_ZAPI_EXECUTION_EXCEPTION.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the session.precheck.snapmirror.datacopy result entry.
     * @param stringOne String option one to give additional information (e.g. ZAPI response code)
     * @param stringTwo String option two to give additional information (e.g. IP address)
     * @param stringThree String option three to give additional information (e.g. exception message)
     * @param stringFour String option four to give additional information (e.g. hostname)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorDatacopyZapiExecutionExceptionMessageOptions(String stringOne, String stringTwo, String stringThree, String stringFour) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_DATACOPY_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(stringOne, stringTwo, stringThree, stringFour);
        return this;
    }

    /**
     * This method sets the description options for the session.precheck.snapmirror.multipath result entry.
     * @param stringOne String option one to give additional information (e.g. volume name)
     * @param stringTwo String option two to give additional information (e.g. ip address)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorMultipathFailureInterfaceBlockedDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_MULTIPATH_FAILURE_INTERFACE_BLOCKED.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the session.precheck.snapmirror.multipath result entry.
     * @param stringOne String option one to give additional information (e.g. volume name)
     * @param stringTwo String option two to give additional information (e.g. ip address)
     * @param stringThree String option three to give additional information (e.g. recurring list of interfaces)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorMultipathFailureInterfaceBlockedMessageOptions(String stringOne, String stringTwo, String stringThree) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_MULTIPATH_FAILURE_INTERFACE_BLOCKED.getName()).withMessageOptions(stringOne, stringTwo, stringThree);
        return this;
    }

    /**
     * This method sets the corrective action options for the session.precheck.snapmirror.multipath result entry.
     * @param stringOne String option one to give additional information (e.g. ip address)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorMultipathFailureInterfaceBlockedCorrectiveActionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_MULTIPATH_FAILURE_INTERFACE_BLOCKED.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the session.precheck.snapmirror.multipath result entry.
     * @param stringOne String option one to give additional information (e.g. volume name)
     * @param stringTwo String option two to give additional information (e.g. ip address)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorMultipathFailureManagementOnlyIpDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_MULTIPATH_FAILURE_MANAGEMENT_ONLY_IP.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the session.precheck.snapmirror.multipath result entry.
     * @param stringOne String option one to give additional information (e.g. volume name)
     * @param stringTwo String option two to give additional information (e.g. ip address)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorMultipathFailureManagementOnlyIpMessageOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_MULTIPATH_FAILURE_MANAGEMENT_ONLY_IP.getName()).withMessageOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the corrective action options for the session.precheck.snapmirror.multipath result entry.
     * @param stringOne String option one to give additional information (e.g. ip address)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorMultipathFailureManagementOnlyIpCorrectiveActionOptions(String stringOne) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_MULTIPATH_FAILURE_MANAGEMENT_ONLY_IP.getName()).withCorrectiveActionOptions(stringOne);
        return this;
    }

    /**
     * This method sets the description options for the session.precheck.snapmirror.multipath result entry.
     * @param stringOne String option one to give additional information (e.g. ip address)
     * @param stringTwo String option two to give additional information (e.g. ZAPI response code)
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorMultipathZapiExecutionExceptionInterfaceBlockedDescriptionOptions(String stringOne, String stringTwo) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_MULTIPATH_ZAPI_EXECUTION_EXCEPTION_INTERFACE_BLOCKED.getName()).withDescriptionOptions(stringOne, stringTwo);
        return this;
    }

    /**
     * This method sets the message options for the session.precheck.snapmirror.multipath result entry.
     * @param stringOne String option one to give additional information (e.g. ZAPI response code)
     * @param stringTwo String option two to give additional information (e.g. IP address)
     * @param stringThree String option three to give additional information (e.g. error message)
     * @param stringFour String option four to give additional information
     * @return result container for chaining method calls
     */
    public DpgResultContainer setSessionPrecheckSnapmirrorMultipathZapiExecutionExceptionInterfaceBlockedMessageOptions(String stringOne, String stringTwo, String stringThree, String stringFour) {
        // Fourth option of this message, passed through unchanged to the stored entry.
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_SNAPMIRROR_MULTIPATH_ZAPI_EXECUTION_EXCEPTION_INTERFACE_BLOCKED.getName()).withMessageOptions(stringOne, stringTwo, stringThree, stringFour);
        return this;
    }
}
