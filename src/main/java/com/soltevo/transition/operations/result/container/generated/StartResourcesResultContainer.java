/*
 * Builds the result container for the resource-creation step of a start operation, covering
 * vserver and volume creation outcomes. The constructor reads the START_RESOURCES messages file
 * and prefills one ResultEntry for each ResultType. Each entry is keyed by its type's dotted name,
 * so the enum and the file's message keys have to stay in step. The typed overloads turn a
 * ResultType into that name and hand off to the inherited string-keyed methods of ResultContainer.
 * The option setters look up a prefilled entry, fill in its description or message parameters, and
 * return the container so calls can be chained.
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
 * Class representing the results for a container for results of type START_RESOURCES
 */

public class StartResourcesResultContainer extends ResultContainer {

    /**
     * Constructor to initialize results for a container.
     * @param migrationType the migration type
     * @throws TransitionMessagesException thrown if there is a problem parsing the corresponding messages.json file
     */
    public StartResourcesResultContainer(MigrationType migrationType) throws TransitionMessagesException {

        super();
        // Operational messages are looked up first for each type, and the options map from the
        // same file is the fallback below.
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile( JsonMessagesFileTypes.START_RESOURCES).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile( JsonMessagesFileTypes.START_RESOURCES).getOptionPrecheckObject();

        for(ResultType resultType : ResultType.values()) {

            // DEFAULT is skipped, so the constructor stores nothing under its name ".".
            if(resultType != ResultType.DEFAULT) {
                // An operational entry for the message key wins, and the options map is used only
                // when the operational lookup returns null. If the key is absent from both, the
                // options lookup also returns null and calling getResultEntry on it throws
                // NullPointerException. So each msgKey here must exist in one of the two sections
                // of the file.
                if(operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    // Each entry is built from the result key (for example "success") and the
                    // migration type. It is stored under the full name, e.g.
                    // "start.resources.create.vserver" + "." + "success" =
                    // "start.resources.create.vserver.success".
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
    public boolean contains(StartResourcesResultContainer.ResultType resultType) {
        // Converts the enum to its dotted name and defers to the inherited string check.
        return contains(resultType.getName());
    }

    /**
    * getter to retrieve the ResultEntry for the given ResultType
    * @return ResultEntry
    */
    public ResultEntry getResultEntry(StartResourcesResultContainer.ResultType resultType) {
        return getResultEntry(resultType.getName());
    }

    /**
    * getter to add a new result with the given result type and a default value of acknowledged
    * @return ResultEntry
    */
    public ResultEntry addResultEntry(StartResourcesResultContainer.ResultType resultType,
        boolean acknowledged) {
        // The acknowledged flag is recorded under the type's name before the entry is added, and
        // the returned entry is the one produced by the string-keyed addResultEntry.
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName());
    }

    /**
    * addResultEntry with an AffectedCommonResource
    * @return ResultEntry
    */
    public ResultEntry addResultEntry(StartResourcesResultContainer.ResultType resultType, AffectedCommonResource acr,
        boolean acknowledged) {
        // Same order as the two-argument form, with the single affected resource passed along to
        // the string-keyed add.
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }

    /**
    * addResultEntry with a List of AffectedCommonResources
    * @return ResultEntry
    */
    public ResultEntry addResultEntry(StartResourcesResultContainer.ResultType resultType, List<AffectedCommonResource> acrList,
        boolean acknowledged) {
        // Same order again, passing the whole list of affected resources to the string-keyed add.
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
    * addResultEntry with a default acknowledged value of false
    * @return ResultEntry
    */
    public ResultEntry addResultEntry(StartResourcesResultContainer.ResultType resultType) {
        // No acknowledge call is made here, unlike the overloads that take a boolean.
        return addResultEntry(resultType.getName());
    }

    /**
    * addResultEntry with an AffectedCommonResource and a default acknowledged value of false
    * @return ResultEntry
    */
    public ResultEntry addResultEntry(StartResourcesResultContainer.ResultType resultType,
        AffectedCommonResource acr) {
        return addResultEntry(resultType.getName(), acr);
    }

    /**
    * addResultEntry with a List of AffectedCommonResources and a default acknowledged value of false
    * @return ResultEntry
    */
    public ResultEntry addResultEntry(StartResourcesResultContainer.ResultType resultType,
        List<AffectedCommonResource> acrList) {
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Returns the DEFAULT constant itself rather than any collection of types; its name is "." and
     * the constructor stores no entry for it.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
    }

    /**
     * Each constant pairs a message key from the messages file with a result key inside that
     * message, and three outcomes share each of the two message keys.
     */
    public enum ResultType {
        // Messages from the messages.json file

        START_RESOURCES_CREATE_VSERVER_SUCCESS("start.resources.create.vserver", "success"),
        START_RESOURCES_CREATE_VSERVER_FAILURE("start.resources.create.vserver", "failure"),
        START_RESOURCES_CREATE_VSERVER_ALREADY_CREATED("start.resources.create.vserver", "already.created"),
        START_RESOURCES_CREATE_VOLUME_SUCCESS("start.resources.create.volume", "success"),
        START_RESOURCES_CREATE_VOLUME_FAILURE("start.resources.create.volume", "failure"),
        START_RESOURCES_CREATE_VOLUME_ALREADY_CREATED("start.resources.create.volume", "already.created"),

        /**
         * Both keys are empty, so its name is ".", and the constructor excludes it from prefill.
         */
        DEFAULT("","");

        private final String msgKey;
        private final String resultKey;
        private final String name;

        ResultType(String msgKey, String resultKey) {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
            // The name is the map key used throughout the container, so changing the separator or
            // either key breaks the link to the entries built in the constructor.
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
    public StartResourcesResultContainer setStartResourcesCreateVserverSuccessDescriptionOptions(String sourceVserver, String destinationVserver) {
        // Fetches the entry the constructor stored for this type and sets its description options
        // to the two vserver names in the order given. A type with no stored entry would make get
        // return null and this call throw NullPointerException.
        getMapResultTypeToResultEntry().get(ResultType.START_RESOURCES_CREATE_VSERVER_SUCCESS.getName()).withDescriptionOptions(sourceVserver,destinationVserver);
        // Returning the container lets description and message setters be chained in one
        // expression.
        return this;
    }
    public StartResourcesResultContainer setStartResourcesCreateVserverSuccessMessageOptions(String sourceVserver, String destinationVserver) {
        getMapResultTypeToResultEntry().get(ResultType.START_RESOURCES_CREATE_VSERVER_SUCCESS.getName()).withMessageOptions(sourceVserver,destinationVserver);
        return this;
    }
    public StartResourcesResultContainer setStartResourcesCreateVserverFailureDescriptionOptions(String errno, String reason) {
        getMapResultTypeToResultEntry().get(ResultType.START_RESOURCES_CREATE_VSERVER_FAILURE.getName()).withDescriptionOptions(errno,reason);
        return this;
    }
    public StartResourcesResultContainer setStartResourcesCreateVserverFailureMessageOptions(String errno, String reason,
                                                                                             String sourceVserver, String destinationVserver) {
        // The failure message takes four values, with error number and reason first and then both
        // vservers, while its description takes only the first two.
        getMapResultTypeToResultEntry().get(ResultType.START_RESOURCES_CREATE_VSERVER_FAILURE.getName()).withMessageOptions(errno,reason,sourceVserver,destinationVserver);
        return this;
    }
    public StartResourcesResultContainer setStartResourcesCreateVserverAlreadyCreatedDescriptionOptions(String sourceVserver, String destinationCluster) {
        // For an already-created vserver the second value is the destination cluster, not a
        // destination vserver.
        getMapResultTypeToResultEntry().get(ResultType.START_RESOURCES_CREATE_VSERVER_ALREADY_CREATED.getName()).withDescriptionOptions(sourceVserver,destinationCluster);
        return this;
    }
    public StartResourcesResultContainer setStartResourcesCreateVserverAlreadyCreatedMessageOptions(String sourceVserver, String destinationCluster) {
        getMapResultTypeToResultEntry().get(ResultType.START_RESOURCES_CREATE_VSERVER_ALREADY_CREATED.getName()).withMessageOptions(sourceVserver,destinationCluster);
        return this;
    }
    public StartResourcesResultContainer setStartResourcesCreateVolumeSuccessDescriptionOptions(String volumeName) {
        // The volume setters take a single volume name for both description and message options.
        getMapResultTypeToResultEntry().get(ResultType.START_RESOURCES_CREATE_VOLUME_SUCCESS.getName()).withDescriptionOptions(volumeName);
        return this;
    }
    public StartResourcesResultContainer setStartResourcesCreateVolumeSuccessMessageOptions(String volumeName) {
        getMapResultTypeToResultEntry().get(ResultType.START_RESOURCES_CREATE_VOLUME_SUCCESS.getName()).withMessageOptions(volumeName);
        return this;
    }
    public StartResourcesResultContainer setStartResourcesCreateVolumeFailureDescriptionOptions(String volumeName) {
        getMapResultTypeToResultEntry().get(ResultType.START_RESOURCES_CREATE_VOLUME_FAILURE.getName()).withDescriptionOptions(volumeName);
        return this;
    }
    public StartResourcesResultContainer setStartResourcesCreateVolumeFailureMessageOptions(String volumeName) {
        getMapResultTypeToResultEntry().get(ResultType.START_RESOURCES_CREATE_VOLUME_FAILURE.getName()).withMessageOptions(volumeName);
        return this;
    }
    public StartResourcesResultContainer setStartResourcesCreateVolumeAlreadyCreatedDescriptionOptions(String volumeName) {
        getMapResultTypeToResultEntry().get(ResultType.START_RESOURCES_CREATE_VOLUME_ALREADY_CREATED.getName()).withDescriptionOptions(volumeName);
        return this;
    }
    public StartResourcesResultContainer setStartResourcesCreateVolumeAlreadyCreatedMessageOptions(String volumeName) {
        getMapResultTypeToResultEntry().get(ResultType.START_RESOURCES_CREATE_VOLUME_ALREADY_CREATED.getName()).withMessageOptions(volumeName);
        return this;
    }

}
