/*
 * Catalogs the session-level settings a transition session can carry. Each constant bundles a
 * hyphenated lookup key, a display label, a value type, a default kept as text, an SVM or volume
 * scope, a feature category, CBT and CFT descriptions, a bitmask of applicable migration methods,
 * a hidden flag, an ignore flag and a subtype. Static helpers find a constant by its key, check a
 * key against this catalog and the CLI constants, and build ordered maps or lists filtered by
 * migration method or scope. The four fixed lists at the end group the ignore switches by feature
 * area and are kept by hand, apart from the category each constant declares.
 */
package com.soltevo.transition.common.constants;

import com.soltevo.transition.common.shared.session.utils.StorageConfigurationSubTypesEnum;
import com.soltevo.transition.common.shared.utils.DataTypeEnum;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.StorageConfigurationCategoryEnum;
import com.soltevo.transition.common.shared.utils.StorageConfigurationTypesEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Defines session property constants
 *
 */
public enum SessionPropertyNameEnums {

    /**
     * Cluster audit save as path
     */
    CLUSTER_AUDIT_SAVEAS_PATH("Cluster Audit Save as Path", "cluster-audit-saveas-path", DataTypeEnum.STRING, "",
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.CIFS,
            MsgKey.CLUSTER_AUDIT_SAVEAS_PATH_DESCRIPTION.localize(),
            MsgKey.CLUSTER_AUDIT_SAVEAS_PATH_DESCRIPTION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, false,
            StorageConfigurationSubTypesEnum.CONFIG_PROPERTY),

    /**
     * Ignore CIFS Home directory paths transition
     */
    IGNORE_CIFS_HOME_DIRECTORY_PATHS_TRANSITION("Home Directory Paths", "ignore-cifs-home-directory-paths-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(), StorageConfigurationTypesEnum.VOLUME_CONFIGURATION,
            StorageConfigurationCategoryEnum.CIFS, MsgKey.IGNORE_CIFS_HOME_DIRECTORY_PATHS_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_HOME_DIRECTORY_PATHS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * Ignore CIFS symlinks transition
     */
    IGNORE_CIFS_SYMLINKS_TRANSITION("Symlinks", "ignore-cifs-symlinks-transition", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.VOLUME_CONFIGURATION,
            StorageConfigurationCategoryEnum.CIFS, MsgKey.IGNORE_CIFS_SYMLINKS_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_SYMLINKS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * Ignore CIFS widelinks transition
     */
    IGNORE_CIFS_WIDELINKS_TRANSITION("Widelinks", "ignore-cifs-widelinks-transition", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.SVM_CONFIGURATION,
            StorageConfigurationCategoryEnum.CIFS, MsgKey.IGNORE_CIFS_WIDELINKS_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_WIDELINKS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * Ignore CIFS shares and ACLs transition
     */
    IGNORE_CIFS_SHARES_AND_ACLS_TRANSITION("Shares and ACLs", "ignore-cifs-shares-and-acls-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(), StorageConfigurationTypesEnum.VOLUME_CONFIGURATION,
            StorageConfigurationCategoryEnum.CIFS, MsgKey.IGNORE_CIFS_SHARES_AND_ACLS_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_SHARES_AND_ACLS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * Ignore CIFS options transition
     */
    IGNORE_CIFS_OPTIONS_TRANSITION("CIFS Options", "ignore-cifs-options-transition", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.SVM_CONFIGURATION,
            StorageConfigurationCategoryEnum.CIFS, MsgKey.IGNORE_CIFS_OPTIONS_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_OPTIONS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * Ignore Local users and groups Transition
     */
    IGNORE_LUG_TRANSITION("CIFS Local Users and Groups", "ignore-local-users-groups-transition", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.SVM_CONFIGURATION,
            StorageConfigurationCategoryEnum.CIFS, MsgKey.IGNORE_LUG_TRANSITION.localize(),
            MsgKey.IGNORE_LUG_TRANSITION.localize(), MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(),
            false, true, StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * ignore CIFS Name mapping transition
     */
    IGNORE_CIFS_NAME_MAPPING_TRANSITION("CIFS User Mapping Configuration", "ignore-cifs-name-mapping-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(), StorageConfigurationTypesEnum.SVM_CONFIGURATION,
            StorageConfigurationCategoryEnum.CIFS, MsgKey.IGNORE_CIFS_NAME_MAPPING_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_NAME_MAPPING_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * ignore CIFS audit transition
     */
    IGNORE_CIFS_AUDIT_TRANSITION("Audit Configuration", "ignore-cifs-audit-transition", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.SVM_CONFIGURATION,
            StorageConfigurationCategoryEnum.CIFS, MsgKey.IGNORE_CIFS_AUDIT_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_AUDIT_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * ignore CIFS preferred domain controller transition
     */
    IGNORE_CIFS_PREFDC_TRANSITION("Preferred Domain Controllers List",
            "ignore-cifs-preferred-domain-controllers-list-transition", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.SVM_CONFIGURATION,
            StorageConfigurationCategoryEnum.CIFS, MsgKey.IGNORE_CIFS_PREFDC_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_PREFDC_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * ignore netgroups transition
     */
    IGNORE_NETGROUPS_TRANSITION("Netgroups (/etc/netgroup)", "ignore-netgroups-transition", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.SVM_CONFIGURATION,
            StorageConfigurationCategoryEnum.NAME_SERVICES, MsgKey.IGNORE_NETGROUPS_TRANSITION.localize(),
            MsgKey.IGNORE_NETGROUPS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * ignore UNIX users and groups transition
     */
    IGNORE_UUG_TRANSITION("UNIX Users and Groups", "ignore-unix-users-groups-transition", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.SVM_CONFIGURATION,
            StorageConfigurationCategoryEnum.NAME_SERVICES, MsgKey.IGNORE_UUG_TRANSITION.localize(),
            MsgKey.IGNORE_UUG_TRANSITION.localize(), MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(),
            false, true, StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * ignore NIS transition
     */
    IGNORE_NS_NIS_TRANSITION("NIS Configuration", "ignore-nis-transition", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.SVM_CONFIGURATION,
            StorageConfigurationCategoryEnum.NAME_SERVICES, MsgKey.IGNORE_NIS_TRANSITION.localize(),
            MsgKey.IGNORE_NIS_TRANSITION.localize(), MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(),
            false, true, StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * ignore DNS transition
     */
    IGNORE_NS_DNS_TRANSITION("DNS Configuration (/etc/resolv.conf)", "ignore-dns-transition", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.SVM_CONFIGURATION,
            StorageConfigurationCategoryEnum.NAME_SERVICES, MsgKey.IGNORE_DNS_TRANSITION.localize(),
            MsgKey.IGNORE_DNS_TRANSITION.localize(), MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(),
            false, true, StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * ignore LDAP transition
     */
    IGNORE_NS_LDAP_TRANSITION("LDAP Configuration", "ignore-ldap-transition", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.SVM_CONFIGURATION,
            StorageConfigurationCategoryEnum.NAME_SERVICES, MsgKey.IGNORE_LDAP_TRANSITION.localize(),
            MsgKey.IGNORE_LDAP_TRANSITION.localize(), MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(),
            false, true, StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * Ignore NSSWITCH transition
     */
    IGNORE_NS_NSSWITCH_TRANSITION("Name Service Switch Configuration (/etc/nsswitch.conf)", "ignore-nsswitch-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(), StorageConfigurationTypesEnum.SVM_CONFIGURATION,
            StorageConfigurationCategoryEnum.NAME_SERVICES, MsgKey.IGNORE_NSSWITCH_TRANSITION.localize(),
            MsgKey.IGNORE_NSSWITCH_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    /**
     * Ignore NMSWITCH transition
     */
    IGNORE_NS_NMSWITCH_TRANSITION("Name Mapping Switch Configuration", "ignore-nmswitch-transition", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.SVM_CONFIGURATION,
            StorageConfigurationCategoryEnum.NAME_SERVICES, MsgKey.IGNORE_NMSWITCH_TRANSITION.localize(),
            MsgKey.IGNORE_NMSWITCH_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * Ignore /ETC/HOST transition
     */
    IGNORE_NS_ETC_HOST_TRANSITION("Hosts Configuration (/etc/hosts)", "ignore-etc-hosts-transition", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.SVM_CONFIGURATION,
            StorageConfigurationCategoryEnum.NAME_SERVICES, MsgKey.IGNORE_ETC_HOSTS_TRANSITION.localize(),
            MsgKey.IGNORE_ETC_HOSTS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * Ignore NFS exports transition
     */
    IGNORE_NFS_EXPORTS_TRANSITION("NFS Exports", "ignore-nfs-exports-transition", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.VOLUME_CONFIGURATION,
            StorageConfigurationCategoryEnum.NFS, MsgKey.IGNORE_NFS_EXPORTS_TRANSITION.localize(),
            MsgKey.IGNORE_NFS_EXPORTS_TRANSITION.localize(), MigrationType.CBT.getBitValue()
            | MigrationType.CFT.getBitValue(), false, true, StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * Policy to consolidate 7-Mode export rules
     */
    NFS_EXPORT_POLICY_CONSOLIDATION_7MODE("Consolidate 7-Mode NFS Export Rules", "nfs-consolidate-similiar-7mode-exports",
            DataTypeEnum.BOOLEAN, Boolean.TRUE.toString(), StorageConfigurationTypesEnum.VOLUME_CONFIGURATION,
            StorageConfigurationCategoryEnum.NFS, MsgKey.NFS_EXPORT_POLICY_CONSOLIDATION_7MODE.localize(),
            MsgKey.NFS_EXPORT_POLICY_CONSOLIDATION_7MODE.localize(), MigrationType.CBT.getBitValue()
            | MigrationType.CFT.getBitValue(), false, false, StorageConfigurationSubTypesEnum.CONSOLIDATE_PROPERTY),

    /**
     * Reuse export policy of SVM
     */
    NFS_REUSE_CLUSTER_EXPORT_POLICY("Reuse Export Policies of SVM", "nfs-reuse-matching-svm-export-policies",
            DataTypeEnum.BOOLEAN, Boolean.TRUE.toString(), StorageConfigurationTypesEnum.VOLUME_CONFIGURATION,
            StorageConfigurationCategoryEnum.NFS, MsgKey.NFS_REUSE_CLUSTER_EXPORT_POLICY.localize(),
            MsgKey.NFS_REUSE_CLUSTER_EXPORT_POLICY.localize(), MigrationType.CBT.getBitValue()
            | MigrationType.CFT.getBitValue(), false, false, StorageConfigurationSubTypesEnum.CONSOLIDATE_PROPERTY),

    /**
     * ignore NFS options transition
     */
    IGNORE_NFS_OPTIONS_TRANSITION("NFS Options", "ignore-nfs-options-transition", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.SVM_CONFIGURATION,
            StorageConfigurationCategoryEnum.NFS, MsgKey.IGNORE_NFS_OPTIONS_TRANSITION.localize(),
            MsgKey.IGNORE_NFS_OPTIONS_TRANSITION.localize(), MigrationType.CBT.getBitValue()
            | MigrationType.CFT.getBitValue(), false, true, StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * Ignore Quota transition
     */
    IGNORE_QUOTA_TRANSITION("Quotas", "ignore-quota-transition", DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.QUOTAS,
            MsgKey.IGNORE_QUOTA_TRANSITION.localize(), MsgKey.IGNORE_QUOTA_TRANSITION.localize(),
            MigrationType.CBT.getBitValue()
            | MigrationType.CFT.getBitValue(), true, true, StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * Ignore Snapshot schedule transition
     */
    IGNORE_SNAPSHOT_SCHEDULE_TRANSITION("Snapshot Schedules", "ignore-snapshot-schedule-transition", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.VOLUME_CONFIGURATION,
            StorageConfigurationCategoryEnum.SNAPSHOT_SCHEDULES,
            MsgKey.CBT_IGNORE_SNAPSHOT_SCHEDULE_TRANSITION.localize(),
            MsgKey.CFT_IGNORE_SNAPSHOT_SCHEDULE_TRANSITION.localize(), MigrationType.CBT.getBitValue()
            | MigrationType.CFT.getBitValue(), false, true, StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * Consolidate 7mode snapshot policy transition
     */
    CONSOLIDATE_7MODE_SNAPSHOT_POLICIES("Consolidate 7-Mode Snapshot Policies", "consolidate-similar-7mode-snapshot-policies",
            DataTypeEnum.BOOLEAN, Boolean.TRUE.toString(), StorageConfigurationTypesEnum.VOLUME_CONFIGURATION,
            StorageConfigurationCategoryEnum.SNAPSHOT_SCHEDULES,
            MsgKey.CONSOLIDATE_7MODE_SNAPSHOT_POLICIES.localize(),
            MsgKey.CONSOLIDATE_7MODE_SNAPSHOT_POLICIES.localize(), MigrationType.CBT.getBitValue()
            | MigrationType.CFT.getBitValue(), false, false, StorageConfigurationSubTypesEnum.CONSOLIDATE_PROPERTY),

    /**
     * Reuse cmode snapshot policy transition
     */
    REUSE_CMODE_SNAPSHOT_POLICIES("Reuse Snapshot Policies of SVM", "reuse-matching-svm-snapshot-policies",
            DataTypeEnum.BOOLEAN, Boolean.TRUE.toString(), StorageConfigurationTypesEnum.VOLUME_CONFIGURATION,
            StorageConfigurationCategoryEnum.SNAPSHOT_SCHEDULES,
            MsgKey.REUSE_CMODE_SNAPSHOT_POLICIES.localize(),
            MsgKey.REUSE_CMODE_SNAPSHOT_POLICIES.localize(), MigrationType.CBT.getBitValue()
            | MigrationType.CFT.getBitValue(), false, false, StorageConfigurationSubTypesEnum.CONSOLIDATE_PROPERTY),
    /**
     * Consolidate similar 7-Mode Snapshot schedules
     */
    CONSOLIDATE_7MODE_SNAPSHOT_SCHEDULES("Consolidate similar 7-Mode Snapshot schedules",
            "consolidate-similar-7mode-snapshot-schedules", DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.SNAPSHOT_SCHEDULES,
            MsgKey.CONSOLIDATE_7MODE_SNAPSHOT_SCHEDULES.localize(),
            MsgKey.CONSOLIDATE_7MODE_SNAPSHOT_SCHEDULES.localize(), MigrationType.CBT.getBitValue()
            | MigrationType.CFT.getBitValue(), true, false, StorageConfigurationSubTypesEnum.CONSOLIDATE_PROPERTY),

    /**
     * Reuse Cluster Snapshot CRON jobs
     */
    REUSE_CMODE_SNAPSHOT_SCHEDULES("Reuse matching cluster Snapshot cron jobs", "reuse-matching-cluster-snapshot-cron-jobs",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(), StorageConfigurationTypesEnum.VOLUME_CONFIGURATION,
            StorageConfigurationCategoryEnum.SNAPSHOT_SCHEDULES,
            MsgKey.REUSE_CMODE_SNAPSHOT_SCHEDULES.localize(),
            MsgKey.REUSE_CMODE_SNAPSHOT_SCHEDULES.localize(), MigrationType.CBT.getBitValue()
            | MigrationType.CFT.getBitValue(), true, false, StorageConfigurationSubTypesEnum.CONSOLIDATE_PROPERTY),

    /**
     * Contains LUNs
     */
    DOES_SESSION_VOLUMES_CONTAIN_LUNS("Session Has SAN volumes", "does-session-volumes-contain-luns", DataTypeEnum.BOOLEAN,
            Boolean.FALSE.toString(), StorageConfigurationTypesEnum.VOLUME_CONFIGURATION,
            StorageConfigurationCategoryEnum.NFS, MsgKey.DOES_SESSION_VOLUMES_CONTAIN_LUNS.localize(),
            MsgKey.DOES_SESSION_VOLUMES_CONTAIN_LUNS.localize(),
            MigrationType.CBT.getBitValue()
            | MigrationType.CFT.getBitValue(), true, false, StorageConfigurationSubTypesEnum.CONFIG_PROPERTY),

    /**
     * Ignore igroup and LUN mapping transition
     */
    IGNORE_SAN_IGROUP_AND_LUNMAPPING_TRANSITION("Igroups and LUN Mapping", "ignore-igroup-and-lunmapping-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(), StorageConfigurationTypesEnum.VOLUME_CONFIGURATION,
            StorageConfigurationCategoryEnum.SAN, MsgKey.IGNORE_SAN_IGROUP_AND_LUNMAPPING_TRANSITION.localize(),
            MsgKey.IGNORE_SAN_IGROUP_AND_LUNMAPPING_TRANSITION.localize(),
            MigrationType.CBT.getBitValue()
            | MigrationType.CFT.getBitValue(), false, true, StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),

    /**
     * Target volume mount policy, defaults to VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS
     */
    TARGET_VOLUME_MOUNT_POLICY("Target Volume Mount Policy", "target-volume-mount-policy", DataTypeEnum.STRING,
            VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.GENERIC,
            MsgKey.JUNCTION_PATH_POLICY.localize(),
            MsgKey.JUNCTION_PATH_POLICY.localize(), MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(),
            false, false, StorageConfigurationSubTypesEnum.CONFIG_PROPERTY),

    /**
     * Ignore Storage Efficiency transitions
     */
    IGNORE_STORAGE_EFFICIENCY("Inline Storage Efficiency", "ignore-volume-storage-efficiency",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.GENERIC,
            MsgKey.CBT_IGNORE_VOLUME_STORAGE_EFFICIENCY_TRANSITION.localize(), null, MigrationType.CBT.getBitValue(), false,
            true, StorageConfigurationSubTypesEnum.IGNORE_PROPERTY);

    /**
     * Label shown to users, such as "Symlinks". It is never used for lookup; every search here
     * goes through propertyName instead.
     */
    private final transient String propertyDisplayName;
    /**
     * Hyphenated key, such as "ignore-cifs-symlinks-transition". isValidPropertyName,
     * getEnumConstant and both map builders compare or key on this string with equals, so it must
     * stay unique across constants. Renaming it changes the key that callers and stored sessions
     * must supply.
     */
    private final transient String propertyName;
    /**
     * Description text for the CBT method, produced by MsgKey.localize() while the enum constants
     * are initialized, so the stored string stays fixed afterwards.
     */
    private final transient String propertyCbtDescription;
    /**
     * Description text for the CFT method. It is null for IGNORE_STORAGE_EFFICIENCY, whose mask
     * holds only the CBT bit. IGNORE_SNAPSHOT_SCHEDULE_TRANSITION uses separate message keys for
     * the two descriptions; the other constants repeat one key for both.
     */
    private final transient String propertyCftDescription;
    /**
     * Default kept as text whatever the data type. Boolean.FALSE.toString() yields "false", and
     * TARGET_VOLUME_MOUNT_POLICY takes the policy value string of RETAIN_7MODE_JUNCTION_PATHS.
     * Callers must read this together with propertyDataType to turn it into a typed value.
     */
    private final transient String propertyDefaultValue;
    /**
     * True for IGNORE_QUOTA_TRANSITION, CONSOLIDATE_7MODE_SNAPSHOT_SCHEDULES,
     * REUSE_CMODE_SNAPSHOT_SCHEDULES and DOES_SESSION_VOLUMES_CONTAIN_LUNS. None of the lookup
     * helpers here filter on it, so hidden constants still appear in every map and list.
     */
    private final transient boolean hidden;
    /**
     * Scope of the setting. Every constant declared here is either SVM_CONFIGURATION or
     * VOLUME_CONFIGURATION, so the lists from getSVMConfigurationProperties and
     * getVolumeConfigurationProperties together cover all constants with no overlap.
     */
    private final transient StorageConfigurationTypesEnum propertyTypesEnum;
    /**
     * Feature area such as CIFS, NFS or NAME_SERVICES. The hand-built ignore lists below do not
     * read this field. DOES_SESSION_VOLUMES_CONTAIN_LUNS carries NFS here, yet it appears in no
     * NFS list.
     */
    private final transient StorageConfigurationCategoryEnum propertyCategoryEnum;
    /**
     * Tells how propertyDefaultValue, and any value set for this key, should be interpreted,
     * either as STRING or BOOLEAN in the shown constants.
     */
    private final transient DataTypeEnum propertyDataType;
    /**
     * Bitmask formed by OR-ing MigrationType.getBitValue() values. All constants carry CBT and CFT
     * except IGNORE_STORAGE_EFFICIENCY, which carries CBT only. isApplicableForMigrationMethod
     * tests against this mask.
     */
    private final transient int applicableMigrationMethods;
    /**
     * In the shown constants this is true exactly for those whose subtype is IGNORE_PROPERTY, and
     * false for the CONFIG_PROPERTY and CONSOLIDATE_PROPERTY ones. Keep the two consistent when
     * adding a constant.
     */
    private final transient boolean configIgnoreProperty;
    /**
     * Not declared final, but in this code it is assigned only in the constructor, so each
     * constant's subtype is fixed after initialization.
     */
    private transient StorageConfigurationSubTypesEnum propertySubTypeEnum;


    /**
     * Constructor with all property fields
     *
     * @param propertyDisplayName user friendly property name
     * @param propertyName property name
     * @param propertyDefaultValue default value of the property
     * @param propertyTypesEnum particular Volume or SVM property type
     * @param propertyCategoryEnum particular feature ignore categories
     * @param propertyCbtDescription long description of the property
     * @param hidden flag indicates whether particular property as hidden
     */
    SessionPropertyNameEnums(String propertyDisplayName, String propertyName, DataTypeEnum defaultValueDataType,
            String propertyDefaultValue, StorageConfigurationTypesEnum propertyTypesEnum,
            StorageConfigurationCategoryEnum propertyCategoryEnum, String propertyCbtDescription,
            String propertyCftDescription, int applicableMigrationMethods, boolean hidden,
            boolean configIgnoreProperty, StorageConfigurationSubTypesEnum propertySubTypeEnum) {
        // The third constructor argument is the data type, which comes before the default value.
        // Arguments are positional, so two swapped String parameters such as the CBT and CFT
        // descriptions would compile silently.
        this.propertyDisplayName = propertyDisplayName;
        this.propertyDataType = defaultValueDataType;
        this.propertyDefaultValue = propertyDefaultValue;
        this.propertyName = propertyName;
        this.propertyTypesEnum = propertyTypesEnum;
        this.propertyCategoryEnum = propertyCategoryEnum;
        this.propertyCbtDescription = propertyCbtDescription;
        this.propertyCftDescription = propertyCftDescription;
        // Stored as given. Only four constants pass true, and no method here excludes hidden
        // entries.
        this.hidden = hidden;
        // The mask is stored unchanged. A constant whose mask is zero would never pass
        // isApplicableForMigrationMethod and so would be left out of every getPropertyMap result.
        this.applicableMigrationMethods = applicableMigrationMethods;
        this.configIgnoreProperty = configIgnoreProperty;
        // The subtype is the last positional argument and the only field the enum does not mark
        // final.
        this.propertySubTypeEnum = propertySubTypeEnum;

    }

    /**
     * @return the propertyName
     */
    public String getPropertyName() {
        // Returns the hyphenated key, which is the one identifier the static lookups and maps are
        // built on.
        return propertyName;
    }

    /**
     * @return the hidden
     */
    public boolean isHidden() {
        // Hidden is only a flag for callers; the static collection builders below include hidden
        // constants regardless.
        return hidden;
    }

    /**
     * @return the propertyDefaultValue
     */
    public String getPropertyDefaultValue() {
        // Returns the raw default text, for example "true" for the consolidation and reuse
        // switches, or "false" for most ignore switches.
        return propertyDefaultValue;
    }

    /**
     * @return the propertyTypesEnum
     */
    public StorageConfigurationTypesEnum getPropertyTypesEnum() {
        // Used by getSVMConfigurationProperties and getVolumeConfigurationProperties to split
        // constants by scope with an identity comparison.
        return propertyTypesEnum;
    }

    /**
     * @return the propertyCategoryEnum
     */
    public StorageConfigurationCategoryEnum getPropertyCategoryEnum() {
        // Returns the declared feature area; this is independent of which hand-built ignore list,
        // if any, contains the constant.
        return propertyCategoryEnum;
    }

    /**
     * @return the propertyDisplayName
     */
    public String getPropertyDisplayName() {
        // Returns the label for display; it is not guaranteed unique and is never used for lookup.
        return propertyDisplayName;
    }

    /**
     * @return the propertyDataType
     */
    public DataTypeEnum getPropertyDataType() {
        // Returns the type that governs how the default text is parsed.
        return propertyDataType;
    }

    /**
     * @return the propertyCbtDescription
     */
    public String getPropertyCbtDescription() {
        // May be relied on for every constant, since each one here passes a CBT description.
        return propertyCbtDescription;
    }

    /**
     * @return propertyCftDescription
     */
    public String getPropertyCftDescription() {
        // Can return null, as it does for IGNORE_STORAGE_EFFICIENCY, so callers rendering CFT text
        // must handle that case.
        return propertyCftDescription;
    }

    /**
     * @return configIgnoreProperty
     */
    public boolean isConfigIgnoreProperty() {
        // True marks the constant as an ignore switch; in the shown constants this matches an
        // IGNORE_PROPERTY subtype.
        return this.configIgnoreProperty;
    }

    /**
     * This method checks whether supplied property name is valid or not
     *
     * @param propertyName - input property name
     * @return return true if property name is valid else return false
     */
    public static boolean isValidPropertyName(String propertyName) {

        // The result starts as false and becomes true if either source recognizes the name.
        boolean isValidPropertyName = false;
        // The CLI constants are consulted first. A key known there counts as valid even if no
        // constant in this enum uses it, so validity here is wider than what getEnumConstant can
        // resolve.
        SessionPropertyCliConstants cliProperty = SessionPropertyCliConstants.getCliPropertyDetails(propertyName);
        // Only when the CLI lookup finds nothing does the method fall back to a linear scan of
        // this enum's keys.
        if (cliProperty == null) {
            for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
                // equals is called on the constant's key, not on the argument, so the scan itself
                // does not fail on a null name; it simply finds no match.
                if (property.propertyName.equals(propertyName)) {
                    isValidPropertyName = true;
                    // Stops at the first match, since keys are unique and further iterations could
                    // only repeat the answer.
                    break;
                }
            }
        } else {
            // A CLI match alone is enough; the enum scan is skipped.
            isValidPropertyName = true;
        }

        // Example: "ignore-nfs-exports-transition" either matches the CLI constants or matches
        // IGNORE_NFS_EXPORTS_TRANSITION in the scan, so it returns true. An unknown key found in
        // neither place returns false.
        return isValidPropertyName;
    }

    /**
     * This method returns enum of given property name
     *
     * @param propertyName propertyName
     * @return enum of mentioned propertyName
     */
    public static SessionPropertyNameEnums getEnumConstant(String propertyName) {
        // Stays null when no constant's key matches, including for a null argument, so callers
        // must check for null before using the result.
        SessionPropertyNameEnums enumConstant = null;
        // The lookup compares the hyphenated key, not the Java constant name.
        // "IGNORE_QUOTA_TRANSITION" finds nothing, while "ignore-quota-transition" finds that
        // constant.
        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            if (property.propertyName.equals(propertyName)) {
                enumConstant = property;
                // The first match in declaration order wins; with unique keys, that is the only
                // match.
                break;
            }
        }
        // Returns the matched constant or null; the scan is linear over all constants on every
        // call.
        return enumConstant;
    }

    /**
     * This method builds map of all SessionPropertyName enum where name is key and enum is value
     *
     * @return Map as described above
     */
    public static Map<String, SessionPropertyNameEnums> getAllPropertiesMap() {

        // LinkedHashMap keeps insertion order, so iterating the result follows the declaration
        // order of the constants. A new map is built per call, and callers may change it without
        // affecting later calls.
        Map<String, SessionPropertyNameEnums> propertyMap = new LinkedHashMap<String, SessionPropertyNameEnums>();
        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            // Keyed by the hyphenated key. If two constants ever shared a key, the later one's
            // value would replace the earlier one while keeping the earlier insertion position.
            propertyMap.put(property.propertyName, property);
        }
        // Holds every constant, including hidden ones and ones that apply to only one migration
        // method.
        return propertyMap;

    }

    /**
     * This method builds map of SessionPropertyName enum where name is key and enum is value
     *
     * @param type migration type
     * @return Map as described above
     */
    public static Map<String, SessionPropertyNameEnums> getPropertyMap(MigrationType type) {

        // Same ordered and freshly built map as getAllPropertiesMap, but limited to constants that
        // apply to the given type.
        Map<String, SessionPropertyNameEnums> propertyMap = new LinkedHashMap<String, SessionPropertyNameEnums>();
        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            // Filters through the bitmask test. IGNORE_STORAGE_EFFICIENCY, which holds only CBT's
            // bit, is always included for CBT. For any other type it is included only if that
            // type's bit value shares a set bit with CBT's.
            if (property.isApplicableForMigrationMethod(type)) {
                propertyMap.put(property.propertyName, property);
            }
        }
        // The map may be empty if no constant applies to the type. A null type makes the bitmask
        // test throw a NullPointerException on the first constant.
        return propertyMap;

    }

    /**
     * Method used to get Svm Configuration properties list
     *
     * @return List of SVM properties
     */
    public static List<SessionPropertyNameEnums> getSVMConfigurationProperties() {

        // A new list per call, in declaration order; hidden and ignore constants are included
        // alongside ordinary settings.
        List<SessionPropertyNameEnums> svmPropertyNamesList = new ArrayList<SessionPropertyNameEnums>();

        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            // Compared by identity, which is correct for enum values. CLUSTER_AUDIT_SAVEAS_PATH
            // and IGNORE_NFS_OPTIONS_TRANSITION are both picked up here, along with the CIFS and
            // name-service switches of SVM scope.
            if (StorageConfigurationTypesEnum.SVM_CONFIGURATION == property.getPropertyTypesEnum()) {
                svmPropertyNamesList.add(property);
            }
        }
        // Together with the volume list, this partitions all constants, because each constant has
        // one of the two scopes.
        return svmPropertyNamesList;
    }

    /**
     * Method used to get Volume Configuration properties list
     *
     * @return List of volume properties
     */
    public static List<SessionPropertyNameEnums> getVolumeConfigurationProperties() {

        // A new list per call, in declaration order, for constants scoped to volumes.
        List<SessionPropertyNameEnums> volumePropertyNamesList = new ArrayList<SessionPropertyNameEnums>();

        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            // Picks up settings such as TARGET_VOLUME_MOUNT_POLICY and the snapshot and NFS export
            // switches. It also includes the volume-scoped CIFS switches: home directory paths,
            // symlinks, and shares and ACLs.
            if (StorageConfigurationTypesEnum.VOLUME_CONFIGURATION == property.getPropertyTypesEnum()) {
                volumePropertyNamesList.add(property);
            }
        }
        // Returns the complement of getSVMConfigurationProperties over all constants.
        return volumePropertyNamesList;
    }

    /**
     * Method used to get applicable migration methods for each property
     *
     * @return applicable migration method/s
     */
    public int getApplicableMigrationMethods() {
        // Returns the OR-ed mask unchanged. Callers testing one method should use
        // isApplicableForMigrationMethod instead of comparing this value for equality.
        return applicableMigrationMethods;
    }

    /**
     * Checks whether the property applies to the given migration method
     *
     * @param migrationType is a MigrationType Object
     * @return true if the property is applicable for the migration method
     */
    public boolean isApplicableForMigrationMethod(MigrationType migrationType) {

        // Applicable when the bitwise AND of the mask and the type's bit value is positive,
        // meaning they share a set bit. A constant carrying both CBT and CFT therefore passes for
        // either one.
        return ((getApplicableMigrationMethods() & migrationType.getBitValue()) > 0);

    }

    /**
     * @return all Property Enums present
     */
    public static SessionPropertyNameEnums[] getAllPropertyNameEnums() {

        // values() returns a fresh array each call, so callers may reorder or overwrite it without
        // affecting the enum.
        return SessionPropertyNameEnums.values();
    }

    /**
     * Method used to get CIFS configuration related ignore enums
     *
     * @return Returns all CIFS Related Ignore Enums
     */
    public static List<SessionPropertyNameEnums> getCifsConfigurationIgnoreEnums() {

        // Hand-maintained list of the CIFS ignore switches, wrapped in a new ArrayList so callers
        // may add or remove entries. It covers both SVM-scoped and volume-scoped switches.
        // CLUSTER_AUDIT_SAVEAS_PATH is CIFS-category but left out, since it is not an ignore
        // switch. A new CIFS ignore constant must be added here by hand.
        List<SessionPropertyNameEnums> cifsIgnoreNamesList = new ArrayList<SessionPropertyNameEnums>(
                Arrays.asList(
                        IGNORE_CIFS_HOME_DIRECTORY_PATHS_TRANSITION,
                        IGNORE_CIFS_NAME_MAPPING_TRANSITION,
                        IGNORE_CIFS_OPTIONS_TRANSITION,
                        IGNORE_CIFS_SHARES_AND_ACLS_TRANSITION,
                        IGNORE_CIFS_SYMLINKS_TRANSITION,
                        IGNORE_CIFS_WIDELINKS_TRANSITION,
                        IGNORE_LUG_TRANSITION,
                        IGNORE_CIFS_AUDIT_TRANSITION,
                        IGNORE_CIFS_PREFDC_TRANSITION));

        // The list order differs from declaration order, so callers that depend on ordering get
        // the sequence written above.
        return cifsIgnoreNamesList;
    }

    /**
     * Method used to get the Name Service configuration related ignore Enums
     *
     * @return Returns all Name Service Related Ignore Enums
     */
    public static List<SessionPropertyNameEnums> getNsConfigurationIgnoreEnums() {

        // Hand-maintained list of the name-service ignore switches; it contains every
        // NAME_SERVICES constant declared above. A new constant in that category must also be
        // added here by hand.
        List<SessionPropertyNameEnums> nsIgnoreNamesList = new ArrayList<SessionPropertyNameEnums>(
                Arrays.asList(
                        IGNORE_NETGROUPS_TRANSITION,
                        IGNORE_NS_DNS_TRANSITION,
                        IGNORE_NS_ETC_HOST_TRANSITION,
                        IGNORE_NS_LDAP_TRANSITION,
                        IGNORE_NS_NIS_TRANSITION,
                        IGNORE_NS_NMSWITCH_TRANSITION,
                        IGNORE_NS_NSSWITCH_TRANSITION,
                        IGNORE_UUG_TRANSITION));

        // A fresh, modifiable list is returned on each call.
        return nsIgnoreNamesList;

    }

    /**
     * Method used to get the San Configuration related Ignore Enums
     *
     * @return returns all SAN Related Ignore Enums
     */
    public static List<SessionPropertyNameEnums> getSANConfigurationIgnoreEnums() {

        // Holds only IGNORE_SAN_IGROUP_AND_LUNMAPPING_TRANSITION, the single SAN-category
        // constant. DOES_SESSION_VOLUMES_CONTAIN_LUNS is not included, since it is a
        // CONFIG_PROPERTY in the NFS category.
        List<SessionPropertyNameEnums> sanIgnoreEnumList = new ArrayList<SessionPropertyNameEnums>(
                Arrays.asList(
                        IGNORE_SAN_IGROUP_AND_LUNMAPPING_TRANSITION));

        // A new modifiable one-element list is returned per call.
        return sanIgnoreEnumList;

    }

    /**
     * Method used to get NFS related Ignore Enums
     *
     * @return Returns all NFS Related Ignore Enums
     */
    public static List<SessionPropertyNameEnums> getNfsConfigurationIgnoreEnums() {

        // Lists the NFS ignore switches only. The NFS consolidate and reuse settings and the LUN
        // flag share the NFS category but are not ignore switches, so they are left out.
        List<SessionPropertyNameEnums> nfsIgnoreNamesList = new ArrayList<SessionPropertyNameEnums>(
                Arrays.asList(
                        IGNORE_NFS_EXPORTS_TRANSITION,
                        IGNORE_NFS_OPTIONS_TRANSITION));

        // A fresh, modifiable list is returned on each call.
        return nfsIgnoreNamesList;
    }
    /**
     * @return the propertySubTypeEnum
     */
    public final StorageConfigurationSubTypesEnum getPropertySubTypeEnum() {
        // Returns the subtype given at construction: IGNORE_PROPERTY, CONFIG_PROPERTY or
        // CONSOLIDATE_PROPERTY in the shown constants.
        return propertySubTypeEnum;
    }

}
