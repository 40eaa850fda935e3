/*
 * Turns the disk precheck message file into result entries that checks can report against by enum
 * constant. The constructor parses that file and, for every ResultType except DEFAULT, stores the
 * ResultEntry for the constant's result key under its combined name, in the map inherited from
 * ResultContainer. A section key is looked up among operational messages first, and among option
 * prechecks only when it is absent there. The typed contains, get and add methods turn a constant
 * into that same name and call the String-keyed base methods, so storing and lookup agree on the
 * key.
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

public class CftDiskPrechecksResultContainer extends ResultContainer {

    /**
     * Each constant names one outcome as a pair: the section key in the message file and the
     * result key inside that section. Several constants share a section, such as the ten under
     * disk.checks.
     */
    public enum ResultType {
        GENERIC_MESSAGES_FIRMWARE_REVISION("generic.messages", "firmware.revision"),
        DISK_CHECKS_SUCCESS("disk.checks", "success"),
        DISK_CHECKS_FOREIGN_DISKS("disk.checks", "foreign.disks"),
        DISK_CHECKS_BROKEN_DISKS("disk.checks", "broken.disks"),
        DISK_CHECKS_LABEL_MAINTENANCE_DISKS("disk.checks", "label.maintenance.disks"),
        DISK_CHECKS_MAINTENANCE_DISKS("disk.checks", "maintenance.disks"),
        DISK_CHECKS_UNASSIGNED_DISKS("disk.checks", "unassigned.disks"),
        DISK_CHECKS_UNKNOWN_DISKS("disk.checks", "unknown.disks"),
        DISK_CHECKS_OFFLINE_SPARE_DISKS("disk.checks", "offline.spare.disks"),
        DISK_CHECKS_VISIBLE_TO_ONLY_ONE("disk.checks", "visible.to.only.one"),
        DISK_CHECKS_ZAPI_EXECUTION_EXCEPTION("disk.checks", "zapi.execution.exception"),
        DISK_LIMITS_CHECK_BEYOND_MAX_LIMIT("disk.limits.check", "beyond.max.limit"),
        DISK_LIMITS_CHECK_ZAPI_EXECUTION_EXCEPTION("disk.limits.check", "zapi.execution.exception"),
        DISK_LIMITS_CHECK_MAX_DISKS_LIMIT("disk.limits.check", "max.disks.limit"),
        ENCRYPTED_DISKS_CHECK_SOURCE_IS_ENCRYPTED("encrypted.disks.check", "source.is.encrypted"),
        ENCRYPTED_DISKS_CHECK_TARGET_IS_ENCRYPTED("encrypted.disks.check", "target.is.encrypted"),
        ENCRYPTED_DISKS_CHECK_ZAPI_EXECUTION_EXCEPTION_SOURCE("encrypted.disks.check", "zapi.execution.exception.source"),
        ENCRYPTED_DISKS_CHECK_ZAPI_EXECUTION_EXCEPTION_TARGET("encrypted.disks.check", "zapi.execution.exception.target"),
        CMODE_DISK_INFO_SANITY_CHECK_FAILURE_DISKS_NOT_REPORTING_SHELF_OR_BAY("cmode.disk.info.sanity.check", "failure.disks.not.reporting.shelf.or.bay"),
        CMODE_DISK_INFO_SANITY_CHECK_ZAPI_EXECUTION_EXCEPTION("cmode.disk.info.sanity.check", "zapi.execution.exception"),
        
        /**
         * Has no section or result key. The constructor skips it, so no entry is stored for it,
         * and it serves only as the value getResultTypes returns.
         */
        DEFAULT("", "");

        private final String msgKey;
        private final String resultKey;
        /**
         * Key in the result map, built from both parts, so DISK_CHECKS_SUCCESS maps to
         * disk.checks.success. The two constants ending in zapi.execution.exception stay distinct
         * because their sections differ.
         */
        private final String name;

        private ResultType(final String msgKey, final String resultKey) {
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

    public CftDiskPrechecksResultContainer(final MigrationType migrationType) throws TransitionMessagesException {
        // Both maps come from parsing the same file type. The first holds operational message
        // sections and the second holds option precheck sections, each keyed by section key.
        Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_DISK_PRECHECKS).getOperationalMessageObject();
        Map<String, OptionsPrecheckInfo> optionsMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.CFT_DISK_PRECHECKS).getOptionPrecheckObject();

        for (ResultType resultType : ResultType.values()) {
	    if (resultType != ResultType.DEFAULT) {
		// A section missing from the operational messages is taken from the option prechecks
		// instead. Each non-DEFAULT section key therefore has to appear in one of the two maps for
		// a ResultEntry to be obtained.
		if (operationalMessageMap.get(resultType.getMsgKey()) == null) {
		    this.getMapResultTypeToResultEntry().put(resultType.getName(), optionsMessageMap.get(resultType.getMsgKey())
			    .getResultEntry(resultType.getResultKey(), migrationType));
		} else {
		    this.getMapResultTypeToResultEntry().put(resultType.getName(), operationalMessageMap.get(resultType.getMsgKey())
			    .getResultEntry(resultType.getResultKey(), migrationType));
		}
	    }
        }
    }

    /**
     * Looks up the same name the constructor stored the entry under.
     */
    public boolean contains(final ResultType resultType) {
	return contains(resultType.getName());
    }

    public ResultEntry getResultEntry(final ResultType resultType) {
	return getResultEntry(resultType.getName());
    }
    
    
    /**
     * Records the acknowledged flag under the constant's name before adding the entry. The
     * overloads without a flag skip this step and only add.
     */
    public ResultEntry addResultEntry(final ResultType resultType, final boolean acknowledged) {
	acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName());
    }
    
    public ResultEntry addResultEntry(final ResultType resultType, final AffectedCommonResource acr, final boolean acknowledged) {
	acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acr);
    }
    
    public ResultEntry addResultEntry(final ResultType resultType, final List<AffectedCommonResource> acrList, final boolean acknowledged) {
	acknowledge(resultType.getName(), acknowledged);
        return addResultEntry(resultType.getName(), acrList);
    }

    public ResultEntry addResultEntry(final ResultType resultType) {
        return addResultEntry(resultType.getName());
    }

    public ResultEntry addResultEntry(final ResultType resultType, final AffectedCommonResource acr) {
        return addResultEntry(resultType.getName(), acr);
    }

    public ResultEntry addResultEntry(final ResultType resultType, final List<AffectedCommonResource> acrList) {
        return addResultEntry(resultType.getName(), acrList);
    }

    /**
     * Returns the DEFAULT constant itself, not a collection of types.
     */
    public ResultType getResultTypes() {
        return ResultType.DEFAULT;
    }
}
