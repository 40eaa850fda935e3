/*
 * Builds the result container for the start operation's steps named in its ResultType constants:
 * transition peering, volume protection, vsm creation, snapmirror initialization and the
 * concurrent cascade option. The constructor reads the START messages file and prefills one
 * ResultEntry for each non-DEFAULT ResultType, keyed by the type's dotted name. The typed
 * overloads turn a ResultType into that name and defer to the inherited ResultContainer methods,
 * optionally recording an acknowledged flag first. The option setters fill description, message or
 * corrective-action parameters on a prefilled entry and return the container for chaining.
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

/**
 * Class representing the results for a container for results of type START
 */

public class StartResultContainer extends ResultContainer {

    /**
     * Constructor to initialize results for a container.
     * @param migrationType the migration type
     * @throws TransitionMessagesException thrown if there is a problem parsing the corresponding messages.json file
     */
    public StartResultContainer(MigrationType migrationType) throws TransitionMessagesException {

        super();
        // The START file supplies both maps; operational entries take precedence and the options
        // map is the fallback.
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile( JsonMessagesFileTypes.START).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile( JsonMessagesFileTypes.START).getOptionPrecheckObject();

        // Iteration follows the declaration order of the 23 constants, of which the 22 other than
        // DEFAULT get an entry.
        for(ResultType resultType : ResultType.values()) {

            // DEFAULT is skipped, so its name "." has no stored entry.
            if(resultType != ResultType.DEFAULT) {
                // A null from the operational map sends the lookup to the options map. If both
                // lack the key, the options lookup is null too and the chained getResultEntry
                // throws NullPointerException, failing construction. So each msgKey must appear in
                // one section of the START file.
                if(operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    // Example: START_VSM_CREATE_ALREADY_EXISTS looks up "start.vsm.create" and
                    // builds the entry for result key "already.exists" and the given migration
                    // type. It stores that entry under "start.vsm.create.already.exists".
                    getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                } else {
                    getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(), migrationType));
                }
            }
        }
    }

    /**
    * getter to see if ResultContainer contains the given ResultType
    * @return boolean
    */
    public boolean contains(StartResultContainer.ResultType resultType) {
        // Delegates by dotted name to the inherited string check.
        return contains(resultType.getName());
    }

    /**
    * getter to retrieve the ResultEntry for the given ResultType
    * @return ResultEntry
    */
    public ResultEntry getResultEntry(StartResultContainer.ResultType resultType) {
        // Returns whatever the inherited string lookup gives for the type's name.
        return getResultEntry(resultType.getName());
    }

    /**
    * getter to add a new result with the given result type and a default value of acknowledged
    * @return ResultEntry
    */
    public ResultEntry addResultEntry(StartResultContainer.ResultType resultType,
        boolean acknowledged) {
        // Records the acknowledged flag under the type's name before adding the entry through the
        // string-keyed method.
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName());
    }

    /**
    * addResultEntry with an AffectedCommonResource
    * @return ResultEntry
    */
    public ResultEntry addResultEntry(StartResultContainer.ResultType resultType, AffectedCommonResource acr,
        boolean acknowledged) {
        // Same order as above, passing the single affected resource to the string-keyed add.
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }

    /**
    * addResultEntry with a List of AffectedCommonResources
    * @return ResultEntry
    */
    public ResultEntry addResultEntry(StartResultContainer.ResultType resultType, List<AffectedCommonResource> acrList,
        boolean acknowledged) {
        // Same order, passing the list of affected resources.
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
    * addResultEntry with a default acknowledged value of false
    * @return ResultEntry
    */
    public ResultEntry addResultEntry(StartResultContainer.ResultType resultType) {
        // Adds without calling acknowledge.
        return addResultEntry(resultType.getName());
    }

    /**
    * addResultEntry with an AffectedCommonResource and a default acknowledged value of false
    * @return ResultEntry
    */
    public ResultEntry addResultEntry(StartResultContainer.ResultType resultType,
        AffectedCommonResource acr) {
        return addResultEntry(resultType.getName(), acr);
    }

    /**
    * addResultEntry with a List of AffectedCommonResources and a default acknowledged value of false
    * @return ResultEntry
    */
    public ResultEntry addResultEntry(StartResultContainer.ResultType resultType,
        List<AffectedCommonResource> acrList) {
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Returns the DEFAULT constant, not a list of the types, and DEFAULT has no prefilled entry.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
    }

    /**
     * Constants that share a message key are outcomes of one message; for example, six result keys
     * sit under "start.vsm.create".
     */
    public enum ResultType {
        // Messages from the messages.json file

        START_ESTABLISH_TRANSITION_PEERING_SUCCESS("start.establish.transition.peering", "success"),
        START_ESTABLISH_TRANSITION_PEERING_PEERING_EXISTS("start.establish.transition.peering", "peering.exists"),
        /**
         * The name is built mechanically, so this constant's key is
         * "start.establish.transition.peering.zapi.exception.exception".
         */
        START_ESTABLISH_TRANSITION_PEERING_ZAPI_EXCEPTION_EXCEPTION("start.establish.transition.peering", "zapi.exception.exception"),
        START_ESTABLISH_TRANSITION_PEERING_ZAPI_EXECUTION_EXCEPTION_FOR_TRANSITION_PEER_STATUS("start.establish.transition.peering", "zapi.execution.exception.for.transition.peer.status"),
        /**
         * Constants without a setter below, such as the volume protection outcomes, have no typed
         * way in this class to set options.
         */
        START_VOLUME_PROTECTION_SUCCESS("start.volume.protection", "success"),
        START_VOLUME_PROTECTION_SUCCESS_ALL("start.volume.protection", "success.all"),
        START_VOLUME_PROTECTION_ALREADY_ENABLED("start.volume.protection", "already.enabled"),
        START_VOLUME_PROTECTION_FAILURE_ZAPI_EXCEPTION("start.volume.protection", "failure.zapi.exception"),
        START_VOLUME_PROTECTION_RW_VOLUMES("start.volume.protection", "rw.volumes"),
        START_VSM_CREATE_SUCCESS("start.vsm.create", "success"),
        START_VSM_CREATE_SUCCESS_ALL("start.vsm.create", "success.all"),
        START_VSM_CREATE_ALREADY_EXISTS("start.vsm.create", "already.exists"),
        START_VSM_CREATE_VSM_WITH_OTHER_SOURCE("start.vsm.create", "vsm.with.other.source"),
        START_VSM_CREATE_FAILURE_ZAPI_EXCEPTION_SNAPMIRROR_STATUS("start.vsm.create", "failure.zapi.exception.snapmirror.status"),
        START_VSM_CREATE_FAILURE_ZAPI_EXCEPTION_CREATE_VSM("start.vsm.create", "failure.zapi.exception.create.vsm"),
        START_SNAPMIRROR_INITIALIZE_SUCCESS("start.snapmirror.initialize", "success"),
        START_SNAPMIRROR_INITIALIZE_SUCCESS_ALL("start.snapmirror.initialize", "success.all"),
        START_SNAPMIRROR_INITIALIZE_ALREADY_INITIALIZED("start.snapmirror.initialize", "already.initialized"),
        START_SNAPMIRROR_INITIALIZE_STREAM_MANAGEMENT_SCHEDULE("start.snapmirror.initialize", "stream.management.schedule"),
        START_SNAPMIRROR_INITIALIZE_FAILURE_ZAPI_EXCEPTION("start.snapmirror.initialize", "failure.zapi.exception"),
        START_VSM_VSM_CONCURRENT_CASCADE_OPTION_SUCCESS("start.vsm.vsm.concurrent.cascade.option", "success"),
        START_VSM_VSM_CONCURRENT_CASCADE_OPTION_ZAPI_EXECUTION_EXCEPTION("start.vsm.vsm.concurrent.cascade.option", "zapi.execution.exception"),

        /**
         * Empty keys give the name ".", and the constructor skips this constant.
         */
        DEFAULT("","");

        private final String msgKey;
        private final String resultKey;
        private final String name;

        ResultType(String msgKey, String resultKey) {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
            // This concatenation defines the map key, so two constants whose msgKey and resultKey
            // combine to the same string would share one entry.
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

    //Result specific setters to set values for the {descriptionOptions} and {messageOptions}
    //parameters in the corresponding messages.json entry.
    public StartResultContainer setStartEstablishTransitionPeeringSuccessDescriptionOptions(String vserverPeerState, String clusterPeerState) {
        // Looks up the prefilled entry by name and sets its description options to the vserver and
        // cluster peer states in that order. A type with no stored entry would make get return
        // null and this call throw NullPointerException.
        getMapResultTypeToResultEntry().get(ResultType.START_ESTABLISH_TRANSITION_PEERING_SUCCESS.getName()).withDescriptionOptions(vserverPeerState,clusterPeerState);
        // Returns this so that setters for the same or other types can be chained.
        return this;
    }
    public StartResultContainer setStartEstablishTransitionPeeringSuccessMessageOptions(String vserverPeerState, String clusterPeerState) {
        getMapResultTypeToResultEntry().get(ResultType.START_ESTABLISH_TRANSITION_PEERING_SUCCESS.getName()).withMessageOptions(vserverPeerState,clusterPeerState);
        return this;
    }
    public StartResultContainer setStartEstablishTransitionPeeringPeeringExistsDescriptionOptions(String vserverPeerState, String clusterPeerState) {
        getMapResultTypeToResultEntry().get(ResultType.START_ESTABLISH_TRANSITION_PEERING_PEERING_EXISTS.getName()).withDescriptionOptions(vserverPeerState,clusterPeerState);
        return this;
    }
    public StartResultContainer setStartEstablishTransitionPeeringPeeringExistsMessageOptions(String vserverPeerState, String clusterPeerState) {
        getMapResultTypeToResultEntry().get(ResultType.START_ESTABLISH_TRANSITION_PEERING_PEERING_EXISTS.getName()).withMessageOptions(vserverPeerState,clusterPeerState);
        return this;
    }
    public StartResultContainer setStartEstablishTransitionPeeringZapiExceptionExceptionDescriptionOptions(String errno, String reason) {
        // The description options here take only errno and reason.
        getMapResultTypeToResultEntry().get(ResultType.START_ESTABLISH_TRANSITION_PEERING_ZAPI_EXCEPTION_EXCEPTION.getName()).withDescriptionOptions(errno,reason);
        return this;
    }
    public StartResultContainer setStartEstablishTransitionPeeringZapiExceptionExceptionMessageOptions(String errno, String reason,
                                                                                                        String sourceVserver, String vsadminDestinationAdminVserver) {
        // The message options for this outcome take four values: errno and reason first, then the
        // source vserver and the destination admin vserver.
        getMapResultTypeToResultEntry().get(ResultType.START_ESTABLISH_TRANSITION_PEERING_ZAPI_EXCEPTION_EXCEPTION.getName()).withMessageOptions(errno,reason,sourceVserver,vsadminDestinationAdminVserver);
        return this;
    }
    public StartResultContainer setStartEstablishTransitionPeeringZapiExceptionExceptionCorrectiveActionOptions(String sourceVserver,
                                                                                                                String destinationVserver,
                                                                                                                String errno,
                                                                                                                String reason) {
        // The corrective-action options reverse that layout, with both vservers first and then
        // errno and reason. Callers must match each setter's own parameter order.
        getMapResultTypeToResultEntry().get(ResultType.START_ESTABLISH_TRANSITION_PEERING_ZAPI_EXCEPTION_EXCEPTION.getName()).withCorrectiveActionOptions(sourceVserver, destinationVserver, errno,reason);
        return this;
    }
    public StartResultContainer setStartEstablishTransitionPeeringZapiExecutionExceptionForTransitionPeerStatusDescriptionOptions(String errno, String reason) {
        // The description has the same shape as the peering exception above, errno then reason.
        getMapResultTypeToResultEntry().get(ResultType
                .START_ESTABLISH_TRANSITION_PEERING_ZAPI_EXECUTION_EXCEPTION_FOR_TRANSITION_PEER_STATUS.getName())
                .withDescriptionOptions(errno,reason);
        return this;
    }
    public StartResultContainer setStartEstablishTransitionPeeringZapiExecutionExceptionForTransitionPeerStatusMessageOptions(String sourceVserver,
                                                                                                                                String vsadminDestinationAdminVserver,
                                                                                                                                String errno,
                                                                                                                                String reason) {
        // Unlike its description setter, these message options put the two vserver names ahead of
        // errno and reason.
        getMapResultTypeToResultEntry().get(ResultType
                .START_ESTABLISH_TRANSITION_PEERING_ZAPI_EXECUTION_EXCEPTION_FOR_TRANSITION_PEER_STATUS.getName())
                .withMessageOptions(sourceVserver,vsadminDestinationAdminVserver,errno,reason);
        return this;
    }
    public StartResultContainer setStartVsmCreateVsmWithOtherSourceCorrectiveActionOptions(String destVserver, String destVolume,
                                                                                           String sourceCluster, String sourceVserver) {
        // This outcome gets only corrective-action options. They are built from destination
        // vserver, destination volume, source cluster and source vserver, in that order.
        getMapResultTypeToResultEntry().get(ResultType.START_VSM_CREATE_VSM_WITH_OTHER_SOURCE.getName()).withCorrectiveActionOptions(destVserver, destVolume, sourceCluster, sourceVserver);
        return this;
    }
    public StartResultContainer setStartVsmVsmConcurrentCascadeOptionSuccessDescriptionOptions(String option) {
        // The success outcome carries the single option value for both description and message.
        getMapResultTypeToResultEntry().get(ResultType.START_VSM_VSM_CONCURRENT_CASCADE_OPTION_SUCCESS.getName()).withDescriptionOptions(option);
        return this;
    }
    public StartResultContainer setStartVsmVsmConcurrentCascadeOptionSuccessMessageOptions(String option) {
        getMapResultTypeToResultEntry().get(ResultType.START_VSM_VSM_CONCURRENT_CASCADE_OPTION_SUCCESS.getName()).withMessageOptions(option);
        return this;
    }
    public StartResultContainer setStartVsmVsmConcurrentCascadeOptionZapiExecutionExceptionDescriptionOptions(String option) {
        getMapResultTypeToResultEntry().get(ResultType.START_VSM_VSM_CONCURRENT_CASCADE_OPTION_ZAPI_EXECUTION_EXCEPTION.getName()).withDescriptionOptions(option);
        return this;
    }
    public StartResultContainer setStartVsmVsmConcurrentCascadeOptionZapiExecutionExceptionMessageOptions(String cascadeValue, String concurrentValue, String e) {
        // The failure message takes three values (cascadeValue, concurrentValue and the string e),
        // while its description takes just the option.
        getMapResultTypeToResultEntry().get(ResultType.START_VSM_VSM_CONCURRENT_CASCADE_OPTION_ZAPI_EXECUTION_EXCEPTION.getName()).withMessageOptions(cascadeValue, concurrentValue, e);
        return this;
    }
}
