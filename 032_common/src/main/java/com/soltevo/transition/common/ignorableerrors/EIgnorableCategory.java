package com.soltevo.transition.common.ignorableerrors;

import com.soltevo.transition.common.shared.utils.MigrationType;

import org.apache.commons.lang.StringUtils;

public enum EIgnorableCategory {
    // Generic ignorable categories
    /**
     * AD Domain mismatch
     */
    AD_DOMAIN_MISMATCH("ad-domain-mismatch",
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue()),

    /**
     * SLAG setting
     */
    SLAG_SETTINGS("slag-on-source", MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue()),

    /**
     * IC LIFs requirement
     */
    IC_LIFS_REQUIREMENT("ic-lifs-requirement", MigrationType.CBT.getBitValue()),

    /**
     * CIFS for mixed NTFS volumes
     */
    IGNORE_CIFS_FOR_MIXED_NTFS_VOLUMES("ignore-cifs-for-ntfs-mixed-volumes",
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue()),

    /**
     * CIFS workgroup auth
     */
    CIFS_WORKGROUP_AUTH("cifs-workgroup-auth", MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue()),

    /**
     * NFS exported qtrees
     */
    NFS_QTREES_EXPORTED("nfs-qtrees-exported", MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue()),

    /**
     * Ignore configuration limits check for CBT and CFT
     */
    IGNORE_CONFIGURATION_LIMITS_CHECK("ignore-configuration-limits-check",
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue()),

    // CFT ignorable categories
    /**
     * Ignore source single path usage event
     */
    IGNORE_SOURCE_SINGLE_PATH("ignore-source-not-multipath", MigrationType.CFT.getBitValue()),

    /**
     * Ignore target single path usage event
     */
    IGNORE_TARGET_SINGLE_PATH("ignore-target-not-multipath", MigrationType.CFT.getBitValue()),

    /**
     * Ignore source storage fault usage event
     */
    IGNORE_SOURCE_STORAGE_FAULT("ignore-source-storage-fault", MigrationType.CFT.getBitValue()),

    /**
     * Ignore target storage fault usage event
     */
    IGNORE_TARGET_STORAGE_FAULT("ignore-target-storage-fault", MigrationType.CFT.getBitValue()),

    /**
     * Ignore the target port requirement to be enabled.
     */
    IGNORE_TARGET_PORT_REQUIREMENT("ignore-target-port-requirement", MigrationType.CFT.getBitValue()),

    /**
     * Ignore Aggr Space Less Than 5 Percent.
     */
    IGNORE_AGGR_SPACE_LESS_THAN_5_PERCENT("ignore-aggr-space-less-than-5-percent", MigrationType.CFT.getBitValue()),

    /**
     * Ignore Aggr Snapshot Spill More Than 4 Percent.
     */
    IGNORE_AGGR_SNAPSHOT_SPILL_MORE_THAN_4_PERCENT("ignore-aggr-snapshot-spill-more-than-4-percent",
            MigrationType.CFT.getBitValue()),

    /**
     * Ignore Aggr logical Space More Than 97 Percent.
     */
    IGNORE_AGGR_LOGICAL_SPACE_MORE_THAN_97_PERCENT("ignore-aggr-logical-space-more-than-97-percent",
            MigrationType.CFT.getBitValue()),

    /**
     * Ignore Aggr physical Space More Than 89 Percent and Snapshot Spill.
     */
    IGNORE_AGGR_PHYSICAL_SPACE_MORE_THAN_89_PERCENT_AND_SNAPSHOT_SPILL(
            "ignore-aggr-physical-space-more-than-89-percent-and-snapshot-spill", MigrationType.CFT.getBitValue()),

    /**
     * Ignore volumes with disabled guarantees.
     */
    IGNORE_VOLUMES_WITH_DISABLED_GUARANTEES("ignore-volumes-with-disabled-guarantees", MigrationType.CFT.getBitValue()),

    /**
     * IgnoreVolumesWithFileGuarantee.
     */
    IGNORE_VOLUMES_WITH_FILE_GUARANTEE("ignore-volumes-with-file-guarantee", MigrationType.CFT.getBitValue()),

    /**
     * IGNORE_DISK_VISIBILITY_FROM_ONE_NODE
     */
    IGNORE_DISK_VISIBILITY_FROM_ONE_NODE("ignore-disk-visibility-from-one-node", MigrationType.CFT.getBitValue()),

    /**
     * IGNORE_MISSING_DISKS
     */
    IGNORE_MISSING_DISKS("ignore-missing-disks", MigrationType.CFT.getBitValue()),

    /**
     * IGNORE_MISSING_SPARE_DISKS
     */
    IGNORE_MISSING_SPARE_DISKS("ignore-missing-spare-disks", MigrationType.CFT.getBitValue()),

    /**
     * COMMIT_OFFLINE_AGGREGATES
     */
    COMMIT_OFFLINE_AGGREGATES("commit-offline-aggregates", MigrationType.CFT.getBitValue()),

    /**
     * Delete 32bit aggregate snapshots during import.
     */
    DELETE_AGGREGATES_32BIT_SNAPSHOTS_DURING_IMPORT("delete-aggregates-32bit-snapshots-during-import",
            MigrationType.CFT.getBitValue()),

    /**
     * Transition dirty aggregates during import.
     */
    TRANSITION_DIRTY_AGGREGATES_DURING_IMPORT("transition-dirty-aggregates-during-import",
            MigrationType.CFT.getBitValue()),

    /**
     * Delete 32bit volume snapshots during import.
     */
    DELETE_VOLUMES_32BIT_SNAPSHOTS_DURING_IMPORT("delete-volumes-32bit-snapshots-during-import",
            MigrationType.CFT.getBitValue()),

    /**
     * Transition dirty volumes during import.
     */
    TRANSITION_DIRTY_VOLUMES_DURING_IMPORT("transition-dirty-volumes-during-import",
            MigrationType.CFT.getBitValue()),

    /**
     * Transition not online volumes during import.
     */
    TRANSITION_OFFLINE_VOLUMES_DURING_IMPORT(
            "transition-offline-volumes-during-import", MigrationType.CFT.getBitValue()),

    /**
     * Transition restricted volumes during import.
     */
    TRANSITION_RESTRICTED_VOLUMES_DURING_IMPORT(
            "transition-restricted-volumes-during-import", MigrationType.CFT.getBitValue());

    /**
     * Set once per constant; the transient marker has no effect on enum serialization, which
     * writes only the constant name.
     */
    private final transient String categroyString;
    private final transient int applicableMigrationMethods;

    /**
     * Ignorable category.
     *
     * @param categoryStrig -
     *            category string
     * @param applicableMigrationMethods
     *            bit mask of the migration types the category applies to
     */
    private EIgnorableCategory(String categoryStrig, int applicableMigrationMethods) {
        this.categroyString = categoryStrig;
        this.applicableMigrationMethods = applicableMigrationMethods;
    }

    /**
     * @return categoryString.
     */
    public String getCategroyString() {
        return this.categroyString;
    }

    /**
     * Checks if is valid category.
     *
     * @param categroyString -
     *            category
     * @return IsValid
     */
    public static boolean isValidCategory(String categroyString) {
        // StringUtils.equals is null-safe, so a null argument simply matches nothing and yields
        // false rather than throwing.
        boolean isValid = false;
        for (EIgnorableCategory category : EIgnorableCategory.values()) {
            if (StringUtils.equals(categroyString, category.getCategroyString())) {
                isValid = true;
                break;
            }
        }
        return isValid;
    }

    /**
     * Return the ignoraable category for the string.
     *
     * @param categroyString
     *            (string)
     * @return IgnorableCategoryEnum
     */
    public static EIgnorableCategory getIgnorableCategoryEnum(String categroyString) {
        // Returns null for an unknown or null string; callers must check for it. Matching is exact
        // and case-sensitive.
        EIgnorableCategory eIgnorableCategory = null;
        for (EIgnorableCategory category : EIgnorableCategory.values()) {
            if (StringUtils.equals(categroyString, category.getCategroyString())) {
                eIgnorableCategory = category;
                break;
            }
        }
        return eIgnorableCategory;
    }

    /**
     * Get migration method values to which category applies
     *
     * @return ApplicableMigrationMethods
     */
    public int getApplicableMigrationMethods() {
        return this.applicableMigrationMethods;
    }

    /**
     * Checks if category is relevant for the migration method.
     *
     * @param migrationType -
     *            migration type
     * @return isApplicableForMigrationMethod
     */
    public boolean isApplicableForMigrationMethod(MigrationType migrationType) {
        // True when any bit is shared. For example, a category built from CBT | CFT is applicable
        // to either type, while a CFT-only category returns false for CBT. A null migrationType
        // throws NullPointerException.
        return ((getApplicableMigrationMethods() & migrationType.getBitValue()) > 0);
    }
}
