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
 * Result container for CIFS operations (collect, apply). It maps each ResultType name to a
 * ResultEntry built from the CIFS messages file, and also holds the entries of
 * GenericZapiExceptionResultContainer.ResultType, which the CIFS handlers add to this container.
 */
public class CifsResultContainer extends ResultContainer {

    /**
     * Each constant pairs a message-group key with a result key inside that group. Several
     * constants share a msgKey and differ only in resultKey.
     */
    public static enum ResultType {
        /**
         * Every constant here needs its msgKey as a group in the CIFS messages file and its
         * resultKey inside that group, because the constructor loads an entry for each constant.
         */
        CIFS_APPLY_EXPORT_RULE_FAILURE("cifs.apply.export.rule", "failure"),
        CIFS_APPLY_EXPORT_RULE_RULE_ALREADY_EXISTS("cifs.apply.export.rule", "rule.already.exists"),
        CIFS_APPLY_EXPORT_RULE_SUCCESS("cifs.apply.export.rule", "success"),
        CIFS_APPLY_EXPORT_RULE_SUCCESS_ALL("cifs.apply.export.rule", "success.all"),
        CIFS_APPLY_HOMEDIR_DUPLICATE("cifs.apply.homedir", "duplicate"),
        CIFS_APPLY_HOMEDIR_FAILURE("cifs.apply.homedir", "failure"),
        CIFS_APPLY_HOMEDIR_SUCCESS("cifs.apply.homedir", "success"),
        CIFS_APPLY_SHAREACLS_DUPLICATE("cifs.apply.shareacls", "duplicate"),
        CIFS_APPLY_SHAREACLS_FAILURE("cifs.apply.shareacls", "failure"),
        CIFS_APPLY_SHAREACLS_FAILURE_TOOL("cifs.apply.shareacls", "failure.tool"),
        CIFS_APPLY_SHAREACLS_SUCCESS("cifs.apply.shareacls", "success"),
        CIFS_APPLY_SHARE_DUPLICATE("cifs.apply.share", "duplicate"),
        CIFS_APPLY_SHARE_FAILURE("cifs.apply.share", "failure"),
        CIFS_APPLY_SHARE_SUCCESS("cifs.apply.share", "success"),
        CIFS_APPLY_SYMLINK_DUPLICATE("cifs.apply.symlink", "duplicate"),
        CIFS_APPLY_SYMLINK_FAILURE("cifs.apply.symlink", "failure"),
        CIFS_APPLY_SYMLINK_NO_CMODE_SHARE_CONTAINS_THE_TARGET("cifs.apply.symlink", "no.cmode.share.contains.the.target"),
        CIFS_APPLY_SYMLINK_SUCCESS("cifs.apply.symlink", "success"),
        CIFS_APPLY_SYMLINK_ZAPI_EXECUTION_EXCEPTION_SHARE_FETCH("cifs.apply.symlink", "zapi.execution.exception.share.fetch"),
        CIFS_COLLECT_AUDIT_CONFIG_ALREADY_CONFIGURED_DISABLED_IN_VSERVER("cifs.collect.audit.config", "already.configured.disabled.in.vserver"),
        CIFS_COLLECT_AUDIT_CONFIG_ALREADY_CONFIGURED_ENABLED_IN_VSERVER("cifs.collect.audit.config", "already.configured.enabled.in.vserver"),
        CIFS_COLLECT_AUDIT_CONFIG_FAILURE_FETCHING_FROM_VFILER("cifs.collect.audit.config", "failure.fetching.from.vfiler"),
        CIFS_COLLECT_AUDIT_CONFIG_FAILURE_FETCHING_FROM_VSERVER("cifs.collect.audit.config", "failure.fetching.from.vserver"),
        CIFS_COLLECT_AUDIT_CONFIG_FAILURE_UNABLE_TO_VERIFY_PATH("cifs.collect.audit.config", "failure.unable.to.verify.path"),
        CIFS_COLLECT_AUDIT_CONFIG_NO_SAVEAS_PATH("cifs.collect.audit.config", "no.saveas.path"),
        CIFS_COLLECT_AUDIT_CONFIG_PATH_DOES_NOT_EXIST("cifs.collect.audit.config", "path.does.not.exist"),
        CIFS_COLLECT_AUDIT_CONFIG_SUCCESS("cifs.collect.audit.config", "success"),
        CIFS_COLLECT_AUDIT_CONFIG_VOLUME_DOES_NOT_EXIST("cifs.collect.audit.config", "volume.does.not.exist"),
        CIFS_COLLECT_AUDIT_CONFIG_VOLUME_DOES_NOT_HAVE_JUNCTION_PATH("cifs.collect.audit.config", "volume.does.not.have.junction.path"),
        CIFS_COLLECT_AUDIT_CONFIG_VOLUME_NOT_ONLINE("cifs.collect.audit.config", "volume.not.online"),
        CIFS_COLLECT_AUDIT_CONFIG_VOLUME_NOT_RW("cifs.collect.audit.config", "volume.not.rw"),
        CIFS_COLLECT_HOME_DIRECTORIES_SUCCESS("cifs.collect.home.directories", "success"),
        CIFS_COLLECT_HOME_DIRECTORIES_ZAPI_EXECUTION_EXCEPTION("cifs.collect.home.directories", "zapi.execution.exception"),
        CIFS_COLLECT_OPTION_SUCCESS("cifs.collect.option", "success"),
        CIFS_COLLECT_OPTION_ZAPI_EXECUTION_EXCEPTION("cifs.collect.option", "zapi.execution.exception"),
        CIFS_COLLECT_PREF_DC_SUCCESS("cifs.collect.pref.dc", "success"),
        CIFS_COLLECT_PREF_DC_ZAPI_EXECUTION_EXCEPTION("cifs.collect.pref.dc", "zapi.execution.exception"),
        CIFS_COLLECT_SHARES_ACL_SUCCESS("cifs.collect.shares.acl", "success"),
        CIFS_COLLECT_SHARES_ACL_ZAPI_EXECUTION_EXCEPTION("cifs.collect.shares.acl", "zapi.execution.exception"),
        CIFS_COLLECT_SHARES_SUCCESS("cifs.collect.shares", "success"),
        CIFS_COLLECT_SHARES_ZAPI_EXECUTION_EXCEPTION("cifs.collect.shares", "zapi.execution.exception"),
        CIFS_COLLECT_SYMLINK_SUCCESS("cifs.collect.symlink", "success"),
        CIFS_COLLECT_SYMLINK_SUCCESS_WIDELINK("cifs.collect.symlink", "success.widelink"),
        CIFS_COLLECT_SYMLINK_ZAPI_EXECUTION_EXCEPTION("cifs.collect.symlink", "zapi.execution.exception"),
        CIFS_COLLECT_USER_MAPPING_SUCCESS("cifs.collect.user.mapping", "success"),
        CIFS_COLLECT_USER_MAPPING_ZAPI_EXECUTION_EXCEPTION("cifs.collect.user.mapping", "zapi.execution.exception"),
        CIFS_DELETE_DEFAULT_ACLS_FAILED_DELETE_DEFAULT_ACL("cifs.delete.default.acls", "failed.delete.default.acl"),
        CIFS_LOCALUSERSGROUPS_COLLECT_CMODE_BUILTIN_GROUPS_ZAPI_EXECUTION_EXCEPTION("cifs.localusersgroups.collect", "cmode.builtin.groups.zapi.execution.exception"),
        CIFS_LOCALUSERSGROUPS_COLLECT_ENCRYPT_FILE_COPY_FAILED("cifs.localusersgroups.collect", "encrypt.file.copy.failed"),
        CIFS_LOCALUSERSGROUPS_COLLECT_ENCRYPT_FILE_FAILED("cifs.localusersgroups.collect", "encrypt.file.failed"),
        CIFS_LOCALUSERSGROUPS_COLLECT_NO_SUCH_ELEMENT_EXCEPTION("cifs.localusersgroups.collect", "no.such.element.exception"),
        CIFS_LOCALUSERSGROUPS_COLLECT_SUCCESS("cifs.localusersgroups.collect", "success"),
        CIFS_LOCALUSERSGROUPS_COLLECT_WINDOWS_COMMON_APP_FOLDER_NOT_FOUND("cifs.localusersgroups.collect", "windows.common.app.folder.not.found"),
        CIFS_LOCALUSERSGROUPS_COLLECT_ZAPI_EXECUTION_EXCEPTION("cifs.localusersgroups.collect", "zapi.execution.exception"),
        CIFS_PRECHECK_USERS_EMPTY_PASSWORD_NO_PASSWORD("cifs.precheck.users.empty.password", "no.password"),
        CIFS_READ_EXPORT_RULE_FAILURE("cifs.read.export.rule", "failure"),
        CIFS_READ_EXPORT_RULE_ZAPI_EXECUTION_EXCEPTION_VOLUME_INFO_READ("cifs.read.export.rule", "zapi.execution.exception.volume.info.read"),
        CIFS_USERSGROUPS_TRANSITION_IGNORE_CONFIG_TRANSITION("cifs.usersgroups.transition", "ignore.config.transition"),

        /**
         * Sentinel with empty keys; never registered by the constructor and returned by
         * getResultTypes.
         */
        DEFAULT("", "");

        private final String msgKey;
        private final String resultKey;
        private final String name;

        /**
         * The name joins the two keys with a dot. For example, "cifs.apply.share" and "success"
         * give "cifs.apply.share.success", the key under which the entry is stored and looked up.
         */
        private ResultType(String msgKey, String resultKey) {
            this.msgKey = msgKey;
            this.resultKey = resultKey;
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

    public CifsResultContainer(MigrationType migrationType) throws TransitionMessagesException {
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(
                JsonMessagesFileTypes.CIFS).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(
                JsonMessagesFileTypes.CIFS).getOptionPrecheckObject();
        for (ResultType resultType : ResultType.values()) {
            // DEFAULT has no message group, so no entry is loaded for it.
            if (resultType != ResultType.DEFAULT) {
                // The operational map is checked first; the options map is only a fallback.
                if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
                    // Reached when the operational map has no such group. If the options map has
                    // none either, get returns null and this line throws NullPointerException, and
                    // the container cannot be built.
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            optionsMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),
                                    migrationType));
                } else {
                    getMapResultTypeToResultEntry().put(resultType.getName(),
                            operationalMessageMap.get(resultType.getMsgKey()).getResultEntry(
                                    resultType.getResultKey(), migrationType));
                }
            }
        }

        // The generic ZAPI exception results added to this container come from their own file.
        Map<String, OperationalMessageInfo> genericMessageMap = JsonMessagesWrapper.parsePrecheckFile(
                JsonMessagesFileTypes.GENERIC_ZAPI_EXCEPTION).getOperationalMessageObject();
        // These entries go into the same map as the CIFS entries. A generic name equal to a CIFS
        // name would replace the CIFS entry, because put overwrites.
        for (GenericZapiExceptionResultContainer.ResultType resultType : GenericZapiExceptionResultContainer.ResultType.values()) {
            if (resultType != GenericZapiExceptionResultContainer.ResultType.DEFAULT) {
                // There is no options-map fallback here. A group missing from the generic file
                // makes get return null, and the constructor throws NullPointerException.
                getMapResultTypeToResultEntry().put(resultType.getName(),
                        genericMessageMap.get(resultType.getMsgKey()).getResultEntry(resultType.getResultKey(),
                                migrationType));
            }
        }
    }

    /**
     * Looks the type up by its composed name, the same key the constructor registers it under.
     */
    public boolean contains(ResultType resultType) {
        return contains(resultType.getName());
    }

    /**
     * The entry is keyed by the composed name, so it is the one loaded for this type in the
     * constructor.
     */
    public ResultEntry getResultEntry(ResultType resultType) {
        return getResultEntry(resultType.getName());
    }

    /**
     * The acknowledgement flag is recorded under the type's name before the entry is added.
     */
    public ResultEntry addResultEntry(ResultType resultType, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }

    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList,
            boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Without a flag, no acknowledge call is made, so an acknowledgement state already recorded
     * for the name is not touched.
     */
    public ResultEntry addResultEntry(ResultType resultType) {
        return addResultEntry(resultType.getName());
    }

    /**
     * Takes the affected resource without an acknowledgement flag, so no acknowledge call is made
     * for the name.
     */
    public ResultEntry addResultEntry(ResultType resultType, AffectedCommonResource acr) {
        return addResultEntry(resultType.getName(), acr);
    }

    /**
     * Takes the list of affected resources without an acknowledgement flag, so no acknowledge call
     * is made for the name.
     */
    public ResultEntry addResultEntry(ResultType resultType, List<AffectedCommonResource> acrList) {
        return addResultEntry(resultType.getName(), acrList);
    }

    /* Methods to add result entry for Generic ZAPI Exception Type */

    public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType, boolean acknowledged) {
        // Generic types are added under their own names in this container. This only works because
        // the constructor also loaded their entries from the generic file.
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType,
            AffectedCommonResource acr, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }

    public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType,
            List<AffectedCommonResource> acrList, boolean acknowledged) {
        acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Takes a generic type without an acknowledgement flag, so no acknowledge call is made for its
     * name.
     */
    public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType) {
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType,
            AffectedCommonResource acr) {
        return addResultEntry(resultType.getName(), acr);
    }

    public ResultEntry addResultEntry(GenericZapiExceptionResultContainer.ResultType resultType,
            List<AffectedCommonResource> acrList) {
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Always returns DEFAULT, whatever the container holds.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
    }
}
