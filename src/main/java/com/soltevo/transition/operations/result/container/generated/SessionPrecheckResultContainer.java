/*
 * Builds a lookup of prepared result entries for session precheck outcomes and offers typed ways
 * to record and fill them in. The constructor reads the session precheck message file twice, once
 * for its operational message map and once for its option precheck map. For each enum constant
 * other than DEFAULT, it stores the entry built from the matching message info for the given
 * migration type, keyed by the constant's dotted name. The enum-typed contains, get and add
 * wrappers turn a constant into that name and pass it to the string-keyed methods inherited from
 * ResultContainer. Each set...Options method finds one stored entry by name, passes it positional
 * values for its message, description or corrective action, and returns this container so calls
 * can be chained.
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

@SuppressWarnings("unchecked")
public class SessionPrecheckResultContainer extends ResultContainer {

    /**
     * Throws TransitionMessagesException when parsing the precheck file fails. The same
     * migrationType goes to every getResultEntry call, so all stored entries are built for that
     * one migration type.
     */
    public SessionPrecheckResultContainer(final MigrationType migrationType) throws TransitionMessagesException {
        // For each result type the operational map is checked first, and the options map is only
        // the fallback.
        final Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.SESSION_PRECHECK).getOperationalMessageObject();
        // A second parse of the same SESSION_PRECHECK file type supplies the option precheck map
        // used as the fallback source.
        final Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper
                .parsePrecheckFile(JsonMessagesFileTypes.SESSION_PRECHECK).getOptionPrecheckObject();
        // Walks the constants in declaration order. Constants that share a msgKey still get
        // separate entries because the stored key also includes the resultKey.
        for (final ResultType resultType : ResultType.values()) {
            // Create an entry for all candidate result types except DEFAULT.
            if (resultType != ResultType.DEFAULT) {
                // A msgKey missing from the operational map must be in the options map. Otherwise
                // get returns null, the chained getResultEntry call throws NullPointerException,
                // and construction fails.
                if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    // Example: SESSION_PRECHECK_VSERVER_VOL_LIMIT_FAILURE is stored under
                    // session.precheck.vserver.vol.limit.failure, built from the info for
                    // session.precheck.vserver.vol.limit with result key failure.
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),
                                    migrationType));
                } else {
                    // When both maps hold the msgKey, the operational info wins and the options
                    // map is never read for that type.
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),
                                    migrationType));
                }
            }
        }
    }

    /**
     * Delegates using the dotted name, which is the same key the constructor stores entries under.
     */
    public boolean contains(final ResultType resultType) {
        return contains(resultType.getName());
    }

    /**
     * Returns whatever the inherited string lookup yields for the constant's dotted name.
     */
    public ResultEntry getResultEntry(final ResultType resultType) {
        return getResultEntry(resultType.getName());
    }

    /**
     * Calls acknowledge with the same name before the add, so the flag and the added entry always
     * refer to one key.
     */
    public ResultEntry addResultEntry(final ResultType resultType, final boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName());
    }

    /**
     * Same order as the flag-only overload: acknowledge first, then add with one affected
     * resource.
     */
    public ResultEntry addResultEntry(final ResultType resultType, final AffectedCommonResource acr,
            final boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }

    /**
     * List variant: acknowledge first, then hand the whole list of affected resources to the
     * inherited add.
     */
    public ResultEntry addResultEntry(final ResultType resultType, final List<AffectedCommonResource> acrList,
            final boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Overloads without an acknowledged argument skip the acknowledge call and only add.
     */
    public ResultEntry addResultEntry(final ResultType resultType) {
        return addResultEntry(resultType.getName());
    }

    /**
     * Adds with a single affected resource under the constant's name, with no acknowledge step.
     */
    public ResultEntry addResultEntry(final ResultType resultType, final AffectedCommonResource acr) {
        return addResultEntry(resultType.getName(), acr);
    }

    /**
     * Adds with a list of affected resources under the constant's name, with no acknowledge step.
     */
    public ResultEntry addResultEntry(final ResultType resultType, final List<AffectedCommonResource> acrList) {
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Always returns DEFAULT, whatever entries have been added or filled.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
    }

    /**
     * Each constant pairs a message key, used to find message info in the parsed file, with a
     * result key that selects one outcome inside that info. Several constants share a message key
     * and differ only in result key.
     */
    public enum ResultType {
        SESSION_PRECHECK_NEW_LIF_PRESENT_ON_CLUSTER_FAILURE("session.precheck.new.lif.present.on.cluster", "failure"),
        SESSION_PRECHECK_NEW_LIF_PING_CHECK_FAILURE("session.precheck.new.lif.ping.check", "failure"),
        /**
         * Shares its message key with the constant above, so both are built from the same message
         * info but stored under different names.
         */
        SESSION_PRECHECK_NEW_LIF_PING_CHECK_FAILURE_UNEXPECTED_ERROR("session.precheck.new.lif.ping.check",
                "failure.unexpected.error"),
        SESSION_PRECHECK_LIF_EXIST_ON_SESSION_VSERVER_FAILURE("session.precheck.lif.exist.on.session.vserver",
                "failure"),
        SESSION_PRECHECK_LIF_EXIST_ON_SESSION_VSERVER_FAILURE_TOOL_LIF_DELETE(
                "session.precheck.lif.exist.on.session.vserver", "failure.tool.lif.delete"),
        SESSION_PRECHECK_NEW_LIF_NODE_EXISTENCE_FAILURE("session.precheck.new.lif.node.existence", "failure"),
        SESSION_PRECHECK_NEW_LIF_NODE_EXISTENCE_FAILURE_UNEXPECTED_ERROR("session.precheck.new.lif.node.existence",
                "failure.unexpected.error"),
        SESSION_PRECHECK_NEW_LIF_PORT_EXISTENCE_FAILURE("session.precheck.new.lif.port.existence", "failure"),
        SESSION_PRECHECK_NEW_LIF_PORT_EXISTENCE_FAILURE_UNEXPECTED_ERROR("session.precheck.new.lif.port.existence",
                "failure.unexpected.error"),
        /**
         * The only constant whose message key is session.precheck.collect.lif.info, so that key
         * needs just this one outcome in the file.
         */
        SESSION_PRECHECK_COLLECT_LIF_INFO_FAILURE_ZAPI_EXCEPTION("session.precheck.collect.lif.info",
                "failure.zapi.exception"),
        SESSION_PRECHECK_AGGR_EXISTENCE_FAILURE("session.precheck.aggr.existence", "failure"),
        SESSION_PRECHECK_AGGR_EXISTENCE_FAILURE_AGGREGATE("session.precheck.aggr.existence", "failure.aggregate"),
        SESSION_PRECHECK_AGGR_EXISTENCE_FAILURE_ZAPI_EXCEPTION("session.precheck.aggr.existence",
                "failure.zapi.exception"),
        SESSION_PRECHECK_AGGR_SPACE_FOR_NEW_VOLUME_FAILURE("session.precheck.aggr.space.for.new.volume", "failure"),
        SESSION_PRECHECK_AGGR_SPACE_FOR_NEW_VOLUME_FAILURE_ZAPI_EXCEPTION(
                "session.precheck.aggr.space.for.new.volume", "failure.zapi.exception"),
        SESSION_PRECHECK_GET_CMODE_VOLUMES_INFO_FAILURE_ZAPI_EXCEPTION("session.precheck.get.cmode.volumes.info",
                "failure.zapi.exception"),
        SESSION_PRECHECK_NEW_VOLUME_EXISTENCE_FAILURE("session.precheck.new.volume.existence", "failure"),
        SESSION_PRECHECK_EXISTING_VOLUME_ON_NEW_VSERVER_FAILURE("session.precheck.existing.volume.on.new.vserver",
                "failure"),
        SESSION_PRECHECK_VOLUME_EXISTING_ON_SESSION_VSERVER_FAILURE(
                "session.precheck.volume.existing.on.session.vserver", "failure"),
        SESSION_PRECHECK_NEW_VSERVER_EXISTENCE_FAILURE("session.precheck.new.vserver.existence", "failure"),
        SESSION_PRECHECK_NEW_VSERVER_EXISTENCE_FAILURE_ZAPI_EXCEPTION("session.precheck.new.vserver.existence",
                "failure.zapi.exception"),
        SESSION_PRECHECK_AGGR_SPACE_FAILURE("session.precheck.aggr.space", "failure"),
        SESSION_PRECHECK_VSERVER_VOLUME_ONLINE_FAILURE("session.precheck.vserver.volume.online", "failure"),
        SESSION_PRECHECK_VSERVER_EXISTENCE_FAILURE("session.precheck.vserver.existence", "failure"),
        SESSION_PRECHECK_VSERVER_STATUS_FAILURE("session.precheck.vserver.status", "failure"),
        SESSION_PRECHECK_AGGR_STATUS_FAILURE("session.precheck.aggr.status", "failure"),
        SESSION_CHECK_AGGR_LIST_FAILURE("session.check.aggr.list", "failure"),
        SESSION_PRECHECK_VSERVER_ROOTVOL_AGGR_STATUS_FAILURE("session.precheck.vserver.rootvol.aggr.status",
                "failure"),
        SESSION_PRECHECK_VSERVER_ROOTVOL_AGGR_STATUS_FAILURE_ZAPI_EXCEPTION(
                "session.precheck.vserver.rootvol.aggr.status", "failure.zapi.exception"),
        SESSION_PRECHECK_VSERVER_VOL_LIMIT_FAILURE("session.precheck.vserver.vol.limit", "failure"),
        SESSION_PRECHECK_NEW_LIF_DATA_PORT_FAILURE_NOT_DATA_PORT("session.precheck.new.lif.data.port",
                "failure.not.data.port"),
        SESSION_PRECHECK_VSERVER_ROOTVOL_STATE_FAILURE("session.precheck.vserver.rootvol.state", "failure"),
        SESSION_PRECHECK_VSERVER_ROOTVOL_STATE_FAILURE_ZAPI_EXCEPTION("session.precheck.vserver.rootvol.state",
                "failure.zapi.exception"),
        /**
         * Three constants share aggregate.extra.space.check. Two of their result keys do not start
         * with failure, so their names end in exception instead.
         */
        AGGREGATE_EXTRA_SPACE_CHECK_FAILURE("aggregate.extra.space.check", "failure"),
        AGGREGATE_EXTRA_SPACE_CHECK_AGGR_ZAPI_EXECUTION_EXCEPTION("aggregate.extra.space.check",
                "aggr.zapi.execution.exception"),
        AGGREGATE_EXTRA_SPACE_CHECK_ZAPI_EXECUTION_EXCEPTION("aggregate.extra.space.check",
                "zapi.execution.exception"),
        SESSION_PRECHECK_VOLUME_SIZE_ZAPI_EXECUTION_EXCEPTION("session.precheck.volume.size",
                "zapi.execution.exception"),
        SESSION_PRECHECK_PORT_IPSPACE_FAILURE_NOT_IN_VSERVER_IPSPACE("session.precheck.port.ipspace",
                "failure.not.in.vserver.ipspace"),
        /**
         * Skipped by the constructor loop and returned by getResultTypes. It is the only constant
         * with empty keys.
         */
        DEFAULT("", "");

        /**
         * Looked up in the operational map first and then in the options map.
         */
        private final String msgKey;
        /**
         * Passed to getResultEntry together with the migration type to pick the outcome within the
         * message info.
         */
        private final String resultKey;
        /**
         * Computed once when the constant is built. It is the map key for every lookup in this
         * container.
         */
        private final String name;

        ResultType(final String msgKey, final String resultKey) {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
            // Joins the two keys with a dot. Example: msgKey session.precheck.aggr.space and
            // resultKey failure give session.precheck.aggr.space.failure.
            this.name = msgKey + "." + resultKey;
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

    /**
     * Fetches the entry the constructor stored for this constant and passes it one message value.
     * It returns the container, not the entry, so further setters can be chained.
     */
    public SessionPrecheckResultContainer setSessionPrecheckAggrExistenceFailureMessageOptions(final String option1) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_AGGR_EXISTENCE_FAILURE.getName())
                .withMessageOptions(option1);
        return this;
    }

    /**
     * Passes two message values in the order given. This entry is separate from the plain
     * aggregate existence failure entry even though both come from the same message info.
     */
    public SessionPrecheckResultContainer setSessionPrecheckAggrExistenceFailureAggregateMessageOptions(
            final String option1, final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_AGGR_EXISTENCE_FAILURE_AGGREGATE.getName())
                .withMessageOptions(option1, option2);
        return this;
    }

    /**
     * Passes four message values in order. The lookup depends on the constructor having stored an
     * entry under this name; a null result would make the chained call throw NullPointerException.
     */
    public SessionPrecheckResultContainer setSessionPrecheckAggrExistenceFailureZapiExceptionMessageOptions(
            final String option1, final String option2, final String option3, final String option4) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_AGGR_EXISTENCE_FAILURE_ZAPI_EXCEPTION
                .getName()).withMessageOptions(option1, option2, option3, option4);
        return this;
    }

    /**
     * Description, message and corrective action values for one type are set by separate methods
     * that all act on the same stored entry, so a caller may need up to three calls.
     */
    public SessionPrecheckResultContainer setSessionPrecheckAggrSpaceForNewVolumeFailureDescriptionOptions(
            final String option1) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_AGGR_SPACE_FOR_NEW_VOLUME_FAILURE.getName())
                .withDescriptionOptions(option1);
        return this;
    }

    /**
     * Passes two message values for the same entry whose description value is set by the method
     * above.
     */
    public SessionPrecheckResultContainer setSessionPrecheckAggrSpaceForNewVolumeFailureMessageOptions(
            final String option1, final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_AGGR_SPACE_FOR_NEW_VOLUME_FAILURE.getName())
                .withMessageOptions(option1, option2);
        return this;
    }

    /**
     * Passes one corrective action value; this type is one of those that take all three kinds of
     * values.
     */
    public SessionPrecheckResultContainer setSessionPrecheckAggrSpaceForNewVolumeFailureCorrectiveActionOptions(
            final String option1) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_AGGR_SPACE_FOR_NEW_VOLUME_FAILURE.getName())
                .withCorrectiveActionOptions(option1);
        return this;
    }

    /**
     * The zapi exception outcome has its own entry, distinct from the plain failure entry above,
     * so its values must be set through these separate methods.
     */
    public SessionPrecheckResultContainer setSessionPrecheckAggrSpaceForNewVolumeFailureZapiExceptionDescriptionOptions(
            final String option1) {
        getMapResultTypeToResultEntry().get(
                ResultType.SESSION_PRECHECK_AGGR_SPACE_FOR_NEW_VOLUME_FAILURE_ZAPI_EXCEPTION.getName())
                .withDescriptionOptions(option1);
        return this;
    }

    /**
     * Three message values, passed in order to the zapi exception entry for new-volume aggregate
     * space.
     */
    public SessionPrecheckResultContainer setSessionPrecheckAggrSpaceForNewVolumeFailureZapiExceptionMessageOptions(
            final String option1, final String option2, final String option3) {
        getMapResultTypeToResultEntry()
                .get(ResultType.SESSION_PRECHECK_AGGR_SPACE_FOR_NEW_VOLUME_FAILURE_ZAPI_EXCEPTION.getName())
                .withMessageOptions(option1, option2, option3);
        return this;
    }

    /**
     * Only the zapi exception outcome exists for this message key, so there is no plain failure
     * entry to fill.
     */
    public SessionPrecheckResultContainer setSessionPrecheckGetCmodeVolumesInfoFailureZapiExceptionDescriptionOptions(
            final String option1) {
        getMapResultTypeToResultEntry().get(
                ResultType.SESSION_PRECHECK_GET_CMODE_VOLUMES_INFO_FAILURE_ZAPI_EXCEPTION.getName())
                .withDescriptionOptions(option1);
        return this;
    }

    /**
     * Passes three message values in order to the same entry as the description setter above.
     */
    public SessionPrecheckResultContainer setSessionPrecheckGetCmodeVolumesInfoFailureZapiExceptionMessageOptions(
            final String option1, final String option2, final String option3) {
        getMapResultTypeToResultEntry()
                .get(ResultType.SESSION_PRECHECK_GET_CMODE_VOLUMES_INFO_FAILURE_ZAPI_EXCEPTION.getName())
                .withMessageOptions(option1, option2, option3);
        return this;
    }

    /**
     * Passes one description value to the new volume existence entry.
     */
    public SessionPrecheckResultContainer setSessionPrecheckNewVolumeExistenceFailureDescriptionOptions(
            final String option1) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_NEW_VOLUME_EXISTENCE_FAILURE.getName())
                .withDescriptionOptions(option1);
        return this;
    }

    public SessionPrecheckResultContainer setSessionPrecheckNewVolumeExistenceFailureMessageOptions(
            final String option1) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_NEW_VOLUME_EXISTENCE_FAILURE.getName())
                .withMessageOptions(option1);
        return this;
    }

    /**
     * One description value for the entry about an existing volume on the new vserver.
     */
    public SessionPrecheckResultContainer setSessionPrecheckExistingVolumeOnNewVserverFailureDescriptionOptions(
            final String option1) {
        getMapResultTypeToResultEntry()
                .get(ResultType.SESSION_PRECHECK_EXISTING_VOLUME_ON_NEW_VSERVER_FAILURE.getName())
                .withDescriptionOptions(option1);
        return this;
    }

    public SessionPrecheckResultContainer setSessionPrecheckExistingVolumeOnNewVserverFailureMessageOptions(
            final String option1) {
        getMapResultTypeToResultEntry()
                .get(ResultType.SESSION_PRECHECK_EXISTING_VOLUME_ON_NEW_VSERVER_FAILURE.getName())
                .withMessageOptions(option1);
        return this;
    }

    /**
     * One description value for the entry about a volume existing on the session vserver.
     */
    public SessionPrecheckResultContainer
            setSessionPrecheckVolumeExistingOnSessionVserverFailureDescriptionOptions(final String option1) {
        getMapResultTypeToResultEntry()
                .get(ResultType.SESSION_PRECHECK_VOLUME_EXISTING_ON_SESSION_VSERVER_FAILURE.getName())
                .withDescriptionOptions(option1);
        return this;
    }

    public SessionPrecheckResultContainer setSessionPrecheckVolumeExistingOnSessionVserverFailureMessageOptions(
            final String option1) {
        getMapResultTypeToResultEntry()
                .get(ResultType.SESSION_PRECHECK_VOLUME_EXISTING_ON_SESSION_VSERVER_FAILURE.getName())
                .withMessageOptions(option1);
        return this;
    }

    /**
     * Passes two description values in order to the new vserver existence entry.
     */
    public SessionPrecheckResultContainer setSessionPrecheckNewVserverExistenceFailureDescriptionOptions(
            final String option1, final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_NEW_VSERVER_EXISTENCE_FAILURE.getName())
                .withDescriptionOptions(option1, option2);
        return this;
    }

    public SessionPrecheckResultContainer setSessionPrecheckNewVserverExistenceFailureMessageOptions(
            final String option1, final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_NEW_VSERVER_EXISTENCE_FAILURE.getName())
                .withMessageOptions(option1, option2);
        return this;
    }

    /**
     * Two description values for the zapi exception outcome, stored apart from the plain existence
     * failure entry.
     */
    public SessionPrecheckResultContainer
            setSessionPrecheckNewVserverExistenceFailureZapiExceptionDescriptionOptions(final String option1,
                    final String option2) {
        getMapResultTypeToResultEntry()
                .get(ResultType.SESSION_PRECHECK_NEW_VSERVER_EXISTENCE_FAILURE_ZAPI_EXCEPTION.getName())
                .withDescriptionOptions(option1, option2);
        return this;
    }

    /**
     * Four message values in order, matching the four passed for the aggregate existence zapi
     * exception.
     */
    public SessionPrecheckResultContainer
            setSessionPrecheckNewVserverExistenceFailureZapiExceptionMessageOptions(final String option1,
                    final String option2, final String option3, final String option4) {
        getMapResultTypeToResultEntry()
                .get(ResultType.SESSION_PRECHECK_NEW_VSERVER_EXISTENCE_FAILURE_ZAPI_EXCEPTION.getName())
                .withMessageOptions(option1, option2, option3, option4);
        return this;
    }

    /**
     * Passes two description values in order to the aggregate space entry.
     */
    public SessionPrecheckResultContainer setSessionPrecheckAggrSpaceFailureDescriptionOptions(final String option1,
            final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_AGGR_SPACE_FAILURE.getName())
                .withDescriptionOptions(option1, option2);
        return this;
    }

    public SessionPrecheckResultContainer setSessionPrecheckAggrSpaceFailureMessageOptions(final String option1,
            final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_AGGR_SPACE_FAILURE.getName())
                .withMessageOptions(option1, option2);
        return this;
    }

    /**
     * Passes two corrective action values; the new-volume aggregate space entry above takes only
     * one.
     */
    public SessionPrecheckResultContainer setSessionPrecheckAggrSpaceFailureCorrectiveActionOptions(
            final String option1, final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_AGGR_SPACE_FAILURE.getName())
                .withCorrectiveActionOptions(option1, option2);
        return this;
    }

    /**
     * One description value for the vserver volume online entry.
     */
    public SessionPrecheckResultContainer
            setSessionPrecheckVserverVolumeOnlineFailureDescriptionOptions(final String option1) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_VOLUME_ONLINE_FAILURE.getName())
                .withDescriptionOptions(option1);
        return this;
    }

    public SessionPrecheckResultContainer setSessionPrecheckVserverVolumeOnlineFailureMessageOptions(
            final String option1) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_VOLUME_ONLINE_FAILURE.getName())
                .withMessageOptions(option1);
        return this;
    }

    /**
     * One corrective action value for the same vserver volume online entry.
     */
    public SessionPrecheckResultContainer
            setSessionPrecheckVserverVolumeOnlineFailureCorrectiveActionOptions(final String option1) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_VOLUME_ONLINE_FAILURE.getName())
                .withCorrectiveActionOptions(option1);
        return this;
    }

    /**
     * Passes two description values in order to the vserver existence entry.
     */
    public SessionPrecheckResultContainer setSessionPrecheckVserverExistenceFailureDescriptionOptions(
            final String option1, final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_EXISTENCE_FAILURE.getName())
                .withDescriptionOptions(option1, option2);
        return this;
    }

    public SessionPrecheckResultContainer setSessionPrecheckVserverExistenceFailureMessageOptions(
            final String option1, final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_EXISTENCE_FAILURE.getName())
                .withMessageOptions(option1, option2);
        return this;
    }

    /**
     * Takes one corrective action value, although its description and message setters take two
     * each.
     */
    public SessionPrecheckResultContainer
            setSessionPrecheckVserverExistenceFailureCorrectiveActionOptions(final String option1) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_EXISTENCE_FAILURE.getName())
                .withCorrectiveActionOptions(option1);
        return this;
    }

    /**
     * One description value for the vserver status entry.
     */
    public SessionPrecheckResultContainer setSessionPrecheckVserverStatusFailureDescriptionOptions(
            final String option1) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_STATUS_FAILURE.getName())
                .withDescriptionOptions(option1);
        return this;
    }

    /**
     * Passes two message values in order to the vserver status entry.
     */
    public SessionPrecheckResultContainer setSessionPrecheckVserverStatusFailureMessageOptions(final String option1,
            final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_STATUS_FAILURE.getName())
                .withMessageOptions(option1, option2);
        return this;
    }

    public SessionPrecheckResultContainer setSessionPrecheckVserverStatusFailureCorrectiveActionOptions(
            final String option1) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_STATUS_FAILURE.getName())
                .withCorrectiveActionOptions(option1);
        return this;
    }

    /**
     * The only setter for this constant; it passes a corrective action value, and nothing here
     * sets its message or description.
     */
    public SessionPrecheckResultContainer setSessionCheckAggrListFailureCorrectiveActionOptions(final String option1) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_CHECK_AGGR_LIST_FAILURE.getName())
                .withCorrectiveActionOptions(option1);
        return this;
    }

    /**
     * One description value for the rootvol aggregate status entry.
     */
    public SessionPrecheckResultContainer
            setSessionPrecheckVserverRootvolAggrStatusFailureDescriptionOptions(final String option1) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_ROOTVOL_AGGR_STATUS_FAILURE.getName())
                .withDescriptionOptions(option1);
        return this;
    }

    /**
     * Passes two message values in order to the rootvol aggregate status entry.
     */
    public SessionPrecheckResultContainer setSessionPrecheckVserverRootvolAggrStatusFailureMessageOptions(
            final String option1, final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_ROOTVOL_AGGR_STATUS_FAILURE.getName())
                .withMessageOptions(option1, option2);
        return this;
    }

    public SessionPrecheckResultContainer
            setSessionPrecheckVserverRootvolAggrStatusFailureCorrectiveActionOptions(final String option1) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_ROOTVOL_AGGR_STATUS_FAILURE.getName())
                .withCorrectiveActionOptions(option1);
        return this;
    }

    /**
     * The zapi exception outcome of the rootvol aggregate status check has its own entry, filled
     * separately from the plain failure.
     */
    public SessionPrecheckResultContainer
            setSessionPrecheckVserverRootvolAggrStatusFailureZapiExceptionDescriptionOptions(final String option1) {
        getMapResultTypeToResultEntry()
                .get(ResultType.SESSION_PRECHECK_VSERVER_ROOTVOL_AGGR_STATUS_FAILURE_ZAPI_EXCEPTION.getName())
                .withDescriptionOptions(option1);
        return this;
    }

    /**
     * Three message values in order for that zapi exception entry.
     */
    public SessionPrecheckResultContainer
            setSessionPrecheckVserverRootvolAggrStatusFailureZapiExceptionMessageOptions(final String option1,
                    final String option2, final String option3) {
        getMapResultTypeToResultEntry()
                .get(ResultType.SESSION_PRECHECK_VSERVER_ROOTVOL_AGGR_STATUS_FAILURE_ZAPI_EXCEPTION.getName())
                .withMessageOptions(option1, option2, option3);
        return this;
    }

    /**
     * One description value for the volume limit entry.
     */
    public SessionPrecheckResultContainer setSessionPrecheckVserverVolLimitFailureDescriptionOptions(
            final String option1) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_VOL_LIMIT_FAILURE.getName())
                .withDescriptionOptions(option1);
        return this;
    }

    public SessionPrecheckResultContainer setSessionPrecheckVserverVolLimitFailureMessageOptions(
            final String option1, final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_VOL_LIMIT_FAILURE.getName())
                .withMessageOptions(option1, option2);
        return this;
    }

    /**
     * Passes two corrective action values in order to the volume limit entry.
     */
    public SessionPrecheckResultContainer setSessionPrecheckVserverVolLimitFailureCorrectiveActionOptions(
            final String option1, final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_VOL_LIMIT_FAILURE.getName())
                .withCorrectiveActionOptions(option1, option2);
        return this;
    }

    /**
     * Passes two description values to the rootvol state entry.
     */
    public SessionPrecheckResultContainer
            setSessionPrecheckVserverRootvolStateFailureDescriptionOptions(final String option1, final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_ROOTVOL_STATE_FAILURE.getName())
                .withDescriptionOptions(option1, option2);
        return this;
    }

    /**
     * Passes three message values in order to the same rootvol state entry.
     */
    public SessionPrecheckResultContainer setSessionPrecheckVserverRootvolStateFailureMessageOptions(
            final String option1, final String option2, final String option3) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_ROOTVOL_STATE_FAILURE.getName())
                .withMessageOptions(option1, option2, option3);
        return this;
    }

    /**
     * Two corrective action values for the rootvol state entry.
     */
    public SessionPrecheckResultContainer
            setSessionPrecheckVserverRootvolStateFailureCorrectiveActionOptions(final String option1,
                    final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VSERVER_ROOTVOL_STATE_FAILURE.getName())
                .withCorrectiveActionOptions(option1, option2);
        return this;
    }

    /**
     * Two description values for the rootvol state zapi exception entry, which is separate from
     * the plain failure.
     */
    public SessionPrecheckResultContainer
            setSessionPrecheckVserverRootvolStateFailureZapiExceptionDescriptionOptions(final String option1,
                    final String option2) {
        getMapResultTypeToResultEntry()
                .get(ResultType.SESSION_PRECHECK_VSERVER_ROOTVOL_STATE_FAILURE_ZAPI_EXCEPTION.getName())
                .withDescriptionOptions(option1, option2);
        return this;
    }

    /**
     * Four message values in order for the rootvol state zapi exception entry.
     */
    public SessionPrecheckResultContainer
            setSessionPrecheckVserverRootvolStateFailureZapiExceptionMessageOptions(final String option1,
                    final String option2, final String option3, final String option4) {
        getMapResultTypeToResultEntry()
                .get(ResultType.SESSION_PRECHECK_VSERVER_ROOTVOL_STATE_FAILURE_ZAPI_EXCEPTION.getName())
                .withMessageOptions(option1, option2, option3, option4);
        return this;
    }

    /**
     * Passes four message values to the entry named aggregate.extra.space.check.failure.
     */
    public SessionPrecheckResultContainer setAggregateExtraSpaceCheckFailureMessageOptions(final String option1,
            final String option2, final String option3, final String option4) {
        getMapResultTypeToResultEntry().get(ResultType.AGGREGATE_EXTRA_SPACE_CHECK_FAILURE.getName())
                .withMessageOptions(option1, option2, option3, option4);
        return this;
    }

    /**
     * Two corrective action values for the same aggregate extra space failure entry.
     */
    public SessionPrecheckResultContainer setAggregateExtraSpaceCheckFailureCorrectiveActionOptions(
            final String option1, final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.AGGREGATE_EXTRA_SPACE_CHECK_FAILURE.getName())
                .withCorrectiveActionOptions(option1, option2);
        return this;
    }

    /**
     * Fills the entry whose result key is aggr.zapi.execution.exception, a different entry from
     * the one named with zapi.execution.exception alone.
     */
    public SessionPrecheckResultContainer
            setAggregateExtraSpaceCheckAggrZapiExecutionExceptionMessageOptions(final String option1,
                    final String option2, final String option3) {
        getMapResultTypeToResultEntry()
                .get(ResultType.AGGREGATE_EXTRA_SPACE_CHECK_AGGR_ZAPI_EXECUTION_EXCEPTION.getName())
                .withMessageOptions(option1, option2, option3);
        return this;
    }

    /**
     * Passes two message values to the aggregate extra space entry whose result key is
     * zapi.execution.exception.
     */
    public SessionPrecheckResultContainer setAggregateExtraSpaceCheckZapiExecutionExceptionMessageOptions(
            final String option1, final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.AGGREGATE_EXTRA_SPACE_CHECK_ZAPI_EXECUTION_EXCEPTION.getName())
                .withMessageOptions(option1, option2);
        return this;
    }

    /**
     * Passes two description values to the volume size entry; this message key has only this
     * execution-exception outcome.
     */
    public SessionPrecheckResultContainer
            setSessionPrecheckVolumeSizeZapiExecutionExceptionDescriptionOptions(final String option1,
                    final String option2) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VOLUME_SIZE_ZAPI_EXECUTION_EXCEPTION.getName())
                .withDescriptionOptions(option1, option2);
        return this;
    }

    /**
     * Passes four message values in order to the volume size entry and returns the container for
     * chaining, as every setter does.
     */
    public SessionPrecheckResultContainer setSessionPrecheckVolumeSizeZapiExecutionExceptionMessageOptions(
            final String option1, final String option2, final String option3, final String option4) {
        getMapResultTypeToResultEntry().get(ResultType.SESSION_PRECHECK_VOLUME_SIZE_ZAPI_EXECUTION_EXCEPTION.getName())
                .withMessageOptions(option1, option2, option3, option4);
        return this;
    }

}
