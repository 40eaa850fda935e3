/*
 * Defines the catalog of ignorable-error categories, each pairing the exact string that names it
 * in input with a bit mask of the migration types it applies to. Lookups by string scan every
 * constant in declaration order and compare case-sensitively: isValidCategory answers yes or no,
 * while getIgnorableCategoryEnum returns the matching constant or null.
 * isApplicableForMigrationMethod tests a category's mask against one MigrationType's bit, so a
 * category built from several bits passes for any of them.
 */
package com.soltevo.transition.common.ignorableerrors;

import com.soltevo.transition.common.shared.utils.MigrationType;

import org.apache.commons.lang.StringUtils;

/**
 * All categories of Ignorable error messages will be maintained here.
 */
public enum EIgnorableCategory {

    /**
     * CBT
     */
    IGNORE_PING_CHECK_FROM_IC_LIFS_TO_7MODE("ignore-ping-check-from-ic-lifs-to-7mode",
                                            MigrationType.CBT.getBitValue()),
    IGNORE_SECONDARY_SNAPMIRROR_SOURCE_CHECK("ignore-secondary-snapmirror-source-check",
                                             MigrationType.CBT.getBitValue()),
    ACKNOWLEDGE_VOLUMES_ALREADY_IN_TRANSITION("ack-volumes-already-in-transition",
                                              MigrationType.CBT.getBitValue()),
    ACKNOWLEDGE_SNAPLOCK_COC_VOLUME_AUTOCOMMIT_PERIOD("acknowledge-snaplock-coc-volume-autocommit-period",
                                                      MigrationType.CBT.getBitValue()),
    ACKNOWLEDGE_NO_NONASCII_FILENAMES_IN_SOURCE_VOLUMES("acknowledge-no-nonascii-filenames-in-source-volumes",
                                                        MigrationType.CBT.getBitValue()),

    /**
     * Masks joined with | cover more than one migration type; SLAG_SETTINGS ORs the CBT and CFT
     * bits, so isApplicableForMigrationMethod returns true for either type.
     */
    SLAG_SETTINGS("slag-on-source", MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue()),
    IC_LIFS_REQUIREMENT("ic-lifs-requirement", MigrationType.CBT.getBitValue()),
    IGNORE_CIFS_FOR_MIXED_NTFS_VOLUMES("ignore-cifs-for-ntfs-mixed-volumes", MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue()),
    CIFS_WORKGROUP_AUTH("cifs-workgroup-auth", MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue()),
    NFS_QTREES_EXPORTED("nfs-qtrees-exported", MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue()),
    IGNORE_CONFIGURATION_LIMITS_CHECK("ignore-configuration-limits-check",
                                      MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue()),
    IGNORE_CIFS_AD_DOMAIN_MISMATCH("ignore-cifs-ad-domain-mismatch",
                                   MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue()),
    IGNORE_VSERVER_NAME_CONTAINS_DOT("ignore-vserver-name-contains-dot",
                                     MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue()),

    MOUNT_SNAPLOCK_VOLUMES_USING_7MODE_VOLUME_NAME("mount-snaplock-volumes-using-7mode-volume-name",
                                                   MigrationType.CBT.getBitValue()),
    ACKNOWLEDGE_NO_SNAPLOCK_AUDIT_TRANSITION_TO_MCC("acknowledge-no-snaplock-audit-transition-to-mcc",
                                                    MigrationType.CBT.getBitValue()),

    /**
     * CFT
     */
    IGNORE_SOURCE_SINGLE_PATH("ignore-source-not-multipath", MigrationType.CFT.getBitValue()),
    IGNORE_TARGET_SINGLE_PATH("ignore-target-not-multipath", MigrationType.CFT.getBitValue()),
    IGNORE_SOURCE_STORAGE_FAULT("ignore-source-storage-fault", MigrationType.CFT.getBitValue()),
    IGNORE_TARGET_STORAGE_FAULT("ignore-target-storage-fault", MigrationType.CFT.getBitValue()),

    IGNORE_TARGET_PORT_REQUIREMENT("ignore-target-port-requirement", MigrationType.CFT.getBitValue()),

    ACK_DS4XXX_NOT_SUPPORTED_IN_AFF("ack-ds4xxx-not-supported-in-aff", MigrationType.CFT.getBitValue()),
    ACK_SOURCE_IOM3_MUST_BE_REPLACED_BY_IOM6("ack-source-iom3-must-be-replaced-by-iom6",
                                             MigrationType.CFT.getBitValue()),
    /**
     * The string's word order differs from the constant name, and lookups match only the string
     * exactly as written here, so input must use "ack-iom3-target-must-be-replaced-by-iom6".
     */
    ACK_TARGET_IOM3_MUST_BE_REPLACED_BY_IOM6("ack-iom3-target-must-be-replaced-by-iom6",
                                             MigrationType.CFT.getBitValue()),
    ACK_MINI_SAS_CABLE_REQUIREMENT("ack-mini-sas-cable-requirement", MigrationType.CFT.getBitValue()),

    IGNORE_AGGR_SPACE_LESS_THAN_5_PERCENT("ignore-aggr-space-less-than-5-percent", MigrationType.CFT.getBitValue()),
    /**
     * These lines hold three separate constants, each with its own string and a CFT-only mask.
     */
    IGNORE_AGGR_SNAPSHOT_SPILL_MORE_THAN_4_PERCENT(
            "ignore-aggr-snapshot-spill-more-than-4-percent",
            MigrationType.CFT.getBitValue()), IGNORE_AGGR_LOGICAL_SPACE_MORE_THAN_97_PERCENT(
            "ignore-aggr-logical-space-more-than-97-percent",
            MigrationType.CFT.getBitValue()), IGNORE_AGGR_PHYSICAL_SPACE_MORE_THAN_89_PERCENT_AND_SNAPSHOT_SPILL(
            "ignore-aggr-physical-space-more-than-89-percent-and-snapshot-spill", MigrationType.CFT.getBitValue()),
    IGNORE_VOLUMES_WITH_DISABLED_GUARANTEES("ignore-volumes-with-disabled-guarantees",
                                            MigrationType.CFT.getBitValue()),
    IGNORE_VOLUMES_WITH_FILE_GUARANTEE("ignore-volumes-with-file-guarantee", MigrationType.CFT.getBitValue()),

    IGNORE_TARGET_MAX_DISK_CHECK("ignore-target-max-disk-check", MigrationType.CFT.getBitValue()),
    IGNORE_SINGLE_PATH_IN_CABLING("ignore-single-path-in-cabling", MigrationType.CFT.getBitValue()),
    IGNORE_DISK_VISIBILITY_FROM_ONE_NODE("ignore-disk-visibility-from-one-node", MigrationType.CFT.getBitValue()),
    IGNORE_MISSING_DISKS("ignore-missing-disks", MigrationType.CFT.getBitValue()),
    IGNORE_MISSING_SPARE_DISKS("ignore-missing-spare-disks", MigrationType.CFT.getBitValue()),

    COMMIT_OFFLINE_AGGREGATES("commit-offline-aggregates", MigrationType.CFT.getBitValue()),
    DELETE_AGGREGATES_32BIT_SNAPSHOTS_DURING_IMPORT("delete-aggregates-32bit-snapshots-during-import",
                                                    MigrationType.CFT.getBitValue()),
    TRANSITION_DIRTY_AGGREGATES_DURING_IMPORT("transition-dirty-aggregates-during-import",
                                              MigrationType.CFT.getBitValue()),
    DELETE_VOLUMES_32BIT_SNAPSHOTS_DURING_IMPORT("delete-volumes-32bit-snapshots-during-import",
                                                 MigrationType.CFT.getBitValue()),
    TRANSITION_DIRTY_VOLUMES_DURING_IMPORT("transition-dirty-volumes-during-import", MigrationType.CFT.getBitValue()),
    TRANSITION_OFFLINE_VOLUMES_DURING_IMPORT("transition-offline-volumes-during-import",
                                             MigrationType.CFT.getBitValue()),
    /**
     * The semicolon ends the constant list; any new category must be added before it so that both
     * lookup methods see it.
     */
    TRANSITION_RESTRICTED_VOLUMES_DURING_IMPORT("transition-restricted-volumes-during-import",
                                                MigrationType.CFT.getBitValue());

    /**
     * Text that the lookup methods compare against; the strings listed above are all distinct, so
     * at most one constant matches any input. Enum constants serialize by name, so transient has
     * no effect on how they are written.
     */
    private final transient String categroyString;

    /**
     * Bit mask of the migration types this category applies to.
     */
    private final transient int applicableMigrationMethods;


    /**
     * Stores both values as given; callers build a multi-type mask by ORing MigrationType bit
     * values before passing it in.
     */
    EIgnorableCategory(String categoryStrig, int applicableMigrationMethods) {
        this.categroyString = categoryStrig;
        this.applicableMigrationMethods = applicableMigrationMethods;
    }

    public String getCategroyString() {
        return categroyString;
    }

    /**
     * Check whether a category string is a valid
     */
    public static boolean isValidCategory(String categroyString) {
        // Starts false so that input matching no constant, including null, yields false;
        // StringUtils.equals accepts null and no constant's string is null.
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
     * Get {@link EIgnorableCategory} for the a category string.
     */
    public static EIgnorableCategory getIgnorableCategoryEnum(String categroyString) {

        // Stays null when nothing matches, so callers must check for null. Unlike valueOf, which
        // uses constant names and throws on a miss, this matches the category strings:
        // "slag-on-source" gives SLAG_SETTINGS, while "SLAG_SETTINGS" gives null.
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
     * Returns the raw mask passed at construction, possibly with several bits set.
     */
    public int getApplicableMigrationMethods() {
        return applicableMigrationMethods;
    }

    public boolean isApplicableForMigrationMethod(MigrationType migrationType) {
        // AND keeps only the bits shared by this category's mask and the given type's bit, so a
        // nonzero positive result means the category applies; for SLAG_SETTINGS with CBT the
        // shared CBT bit remains and the result is true. A null migrationType throws
        // NullPointerException when getBitValue is called.
        return (this.getApplicableMigrationMethods() & migrationType.getBitValue()) > 0;
    }
}
