package com.soltevo.transition.common.constants;

import com.soltevo.transition.common.shared.session.utils.DataTypeEnum;
import com.soltevo.transition.common.shared.session.utils.MigrationType;
import com.soltevo.transition.common.shared.session.utils.StorageConfigurationCategoryEnum;
import com.soltevo.transition.common.shared.session.utils.StorageConfigurationSubTypesEnum;
import com.soltevo.transition.common.shared.session.utils.StorageConfigurationTypesEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * List of Session Properties Names allowed for a Session
 */
public enum SessionPropertyNameEnums {
    /**
     * Every description below is resolved by localize() once, while the enum class initializes, so
     * the stored text keeps the locale that was current at that moment and does not follow later
     * locale changes. Each constant passes the same message for the CBT and CFT descriptions, and
     * its mask is CBT | CFT, so it is offered for both migration methods.
     */
    CLUSTER_AUDIT_SAVEAS_PATH("Cluster Audit Save as Path", "cluster-audit-saveas-path",
            DataTypeEnum.STRING, "",
            StorageConfigurationTypesEnum.SVM_CONFIGURATION,
            StorageConfigurationCategoryEnum.CIFS,
            MsgKey.CLUSTER_AUDIT_SAVEAS_PATH_DESCRIPTION.localize(),
            MsgKey.CLUSTER_AUDIT_SAVEAS_PATH_DESCRIPTION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, false,
            StorageConfigurationSubTypesEnum.CONFIG_PROPERTY),
    /**
     * Ignore properties store their default as the string "false" (Boolean.FALSE.toString()), not
     * as a boolean, so readers must parse it according to the BOOLEAN data type. The two trailing
     * flags mean hidden=false and configIgnoreProperty=true.
     */
    IGNORE_CIFS_HOME_DIRECTORY_PATHS_TRANSITION("Home Directory Paths", "ignore-cifs-home-directory-paths-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.CIFS,
            MsgKey.IGNORE_CIFS_HOME_DIRECTORY_PATHS_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_HOME_DIRECTORY_PATHS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_CIFS_SYMLINKS_TRANSITION("Symlinks", "ignore-cifs-symlinks-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.CIFS,
            MsgKey.IGNORE_CIFS_SYMLINKS_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_SYMLINKS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_CIFS_WIDELINKS_TRANSITION("Widelinks", "ignore-cifs-widelinks-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.CIFS,
            MsgKey.IGNORE_CIFS_WIDELINKS_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_WIDELINKS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_CIFS_SHARES_AND_ACLS_TRANSITION("Shares and ACLs", "ignore-cifs-shares-and-acls-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.CIFS,
            MsgKey.IGNORE_CIFS_SHARES_AND_ACLS_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_SHARES_AND_ACLS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_CIFS_OPTIONS_TRANSITION("CIFS Options", "ignore-cifs-options-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.CIFS,
            MsgKey.IGNORE_CIFS_OPTIONS_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_OPTIONS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_LUG_TRANSITION("CIFS Local Users and Groups", "ignore-local-users-groups-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.CIFS,
            MsgKey.IGNORE_LUG_TRANSITION.localize(),
            MsgKey.IGNORE_LUG_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_CIFS_NAME_MAPPING_TRANSITION("CIFS User Mapping Configuration", "ignore-cifs-name-mapping-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.CIFS,
            MsgKey.IGNORE_CIFS_NAME_MAPPING_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_NAME_MAPPING_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_CIFS_AUDIT_TRANSITION("Audit Configuration", "ignore-cifs-audit-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.CIFS,
            MsgKey.IGNORE_CIFS_AUDIT_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_AUDIT_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_CIFS_PREFDC_TRANSITION("Preferred Domain Controllers List", "ignore-cifs-preferred-domain-controllers-list-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.CIFS,
            MsgKey.IGNORE_CIFS_PREFDC_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_PREFDC_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    /**
     * This is the only CIFS ignore entry that is hidden (hidden=true). It is left out of
     * getCifsConfigurationIgnoreEnums(), so that list covers only the individual CIFS items and
     * not this category-wide switch.
     */
    IGNORE_CIFS_TRANSITION("Ignore CIFS transition", "ignore-cifs-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.CIFS,
            MsgKey.IGNORE_CIFS_TRANSITION.localize(),
            MsgKey.IGNORE_CIFS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), true, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_NETGROUPS_TRANSITION("Netgroups", "ignore-netgroups-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.NAME_SERVICES,
            MsgKey.IGNORE_NETGROUPS_TRANSITION.localize(),
            MsgKey.IGNORE_NETGROUPS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_UUG_TRANSITION("UNIX Users and Groups", "ignore-unix-users-groups-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.NAME_SERVICES,
            MsgKey.IGNORE_UUG_TRANSITION.localize(),
            MsgKey.IGNORE_UUG_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_NS_NIS_TRANSITION("NIS Configuration", "ignore-nis-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.NAME_SERVICES,
            MsgKey.IGNORE_NIS_TRANSITION.localize(),
            MsgKey.IGNORE_NIS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_NS_DNS_TRANSITION("DNS Configuration", "ignore-dns-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.NAME_SERVICES,
            MsgKey.IGNORE_DNS_TRANSITION.localize(),
            MsgKey.IGNORE_DNS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_NS_LDAP_TRANSITION("LDAP Configuration", "ignore-ldap-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.NAME_SERVICES,
            MsgKey.IGNORE_LDAP_TRANSITION.localize(),
            MsgKey.IGNORE_LDAP_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_NS_NSSWITCH_TRANSITION("Name Service Switch Configuration (/etc/nsswitch.conf)", "ignore-nsswitch-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.NAME_SERVICES,
            MsgKey.IGNORE_NSSWITCH_TRANSITION.localize(),
            MsgKey.IGNORE_NSSWITCH_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_NS_NMSWITCH_TRANSITION("Name Mapping Switch Configuration", "ignore-nmswitch-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.NAME_SERVICES,
            MsgKey.IGNORE_NMSWITCH_TRANSITION.localize(),
            MsgKey.IGNORE_NMSWITCH_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_NS_ETC_HOST_TRANSITION("Hosts Configuration (/etc/hosts)", "ignore-etc-hosts-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.NAME_SERVICES,
            MsgKey.IGNORE_ETC_HOSTS_TRANSITION.localize(),
            MsgKey.IGNORE_ETC_HOSTS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_NFS_EXPORTS_TRANSITION("NFS Exports", "ignore-nfs-exports-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.NFS,
            MsgKey.IGNORE_NFS_EXPORTS_TRANSITION.localize(),
            MsgKey.IGNORE_NFS_EXPORTS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    /**
     * Consolidate/reuse properties have configIgnoreProperty=false and the CONSOLIDATE_PROPERTY
     * subtype. Unlike the ignore entries, this one defaults to "true".
     */
    NFS_EXPORT_POLICY_CONSOLIDATION_7MODE("Consolidate 7-Mode NFS Export Rules", "nfs-consolidate-similiar-7mode-exports",
            DataTypeEnum.BOOLEAN, Boolean.TRUE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.NFS,
            MsgKey.NFS_EXPORT_POLICY_CONSOLIDATION_7MODE.localize(),
            MsgKey.NFS_EXPORT_POLICY_CONSOLIDATION_7MODE.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, false,
            StorageConfigurationSubTypesEnum.CONSOLIDATE_PROPERTY),
    NFS_REUSE_CLUSTER_EXPORT_POLICY("Reuse Export Policies of SVM",
            "nfs-reuse-matching-svm-export-policies",
            DataTypeEnum.BOOLEAN, Boolean.TRUE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.NFS,
            MsgKey.NFS_REUSE_CLUSTER_EXPORT_POLICY.localize(),
            MsgKey.NFS_REUSE_CLUSTER_EXPORT_POLICY.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, false,
            StorageConfigurationSubTypesEnum.CONSOLIDATE_PROPERTY),
    IGNORE_NFS_OPTIONS_TRANSITION("NFS Options", "ignore-nfs-options-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.NFS,
            MsgKey.IGNORE_NFS_OPTIONS_TRANSITION.localize(),
            MsgKey.IGNORE_NFS_OPTIONS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    /**
     * Category-wide NFS switch, hidden like IGNORE_CIFS_TRANSITION and likewise left out of
     * getNfsConfigurationIgnoreEnums().
     */
    IGNORE_NFS_TRANSITION("Ignore NFS transition", "ignore-nfs-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.SVM_CONFIGURATION, StorageConfigurationCategoryEnum.NFS,
            MsgKey.IGNORE_NFS_TRANSITION.localize(),
            MsgKey.IGNORE_NFS_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), true, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_QUOTA_TRANSITION("Quotas", "ignore-quota-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.QUOTAS,
            MsgKey.IGNORE_QUOTA_TRANSITION.localize(),
            MsgKey.IGNORE_QUOTA_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), true, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    IGNORE_SNAPSHOT_SCHEDULE_TRANSITION("Snapshot Schedules", "ignore-snapshot-schedule-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.SNAPSHOT_SCHEDULES,
            MsgKey.IGNORE_SNAPSHOT_SCHEDULE_TRANSITION.localize(),
            MsgKey.IGNORE_SNAPSHOT_SCHEDULE_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    CONSOLIDATE_7MODE_SNAPSHOT_POLICIES("Consolidate 7-Mode Snapshot Policies", "consolidate-similar-7mode-snapshot-policies",
            DataTypeEnum.BOOLEAN, Boolean.TRUE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.SNAPSHOT_SCHEDULES,
            MsgKey.CONSOLIDATE_7MODE_SNAPSHOT_POLICIES.localize(),
            MsgKey.CONSOLIDATE_7MODE_SNAPSHOT_POLICIES.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, false,
            StorageConfigurationSubTypesEnum.CONSOLIDATE_PROPERTY),
    REUSE_CMODE_SNAPSHOT_POLICIES("Reuse Snapshot Policies of SVM",
            "reuse-matching-svm-snapshot-policies",
            DataTypeEnum.BOOLEAN, Boolean.TRUE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.SNAPSHOT_SCHEDULES,
            MsgKey.REUSE_CMODE_SNAPSHOT_POLICIES.localize(),
            MsgKey.REUSE_CMODE_SNAPSHOT_POLICIES.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, false,
            StorageConfigurationSubTypesEnum.CONSOLIDATE_PROPERTY),
    /**
     * This entry and the next default to "false" and are hidden, unlike the visible
     * consolidate/reuse entries above that default to "true".
     */
    CONSOLIDATE_7MODE_SNAPSHOT_SCHEDULES("Consolidate similar 7-Mode Snapshot schedules",
            "consolidate-similar-7mode-snapshot-schedules",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.SNAPSHOT_SCHEDULES,
            MsgKey.CONSOLIDATE_7MODE_SNAPSHOT_SCHEDULES.localize(),
            MsgKey.CONSOLIDATE_7MODE_SNAPSHOT_SCHEDULES.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), true, false,
            StorageConfigurationSubTypesEnum.CONSOLIDATE_PROPERTY),
    REUSE_CMODE_SNAPSHOT_SCHEDULES("Reuse matching cluster Snapshot cron jobs", "reuse-matching-cluster-snapshot-cron-jobs",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.SNAPSHOT_SCHEDULES,
            MsgKey.REUSE_CMODE_SNAPSHOT_SCHEDULES.localize(),
            MsgKey.REUSE_CMODE_SNAPSHOT_SCHEDULES.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), true, false,
            StorageConfigurationSubTypesEnum.CONSOLIDATE_PROPERTY),
    /**
     * This is a hidden CONFIG_PROPERTY rather than a user toggle. Its default, "false", applies
     * until something sets it for the session.
     */
    DOES_SESSION_VOLUMES_CONTAIN_LUNS("Session Has SAN volumes", "does-session-volumes-contain-luns",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.NFS,
            MsgKey.DOES_SESSION_VOLUMES_CONTAIN_LUNS.localize(),
            MsgKey.DOES_SESSION_VOLUMES_CONTAIN_LUNS.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), true, false,
            StorageConfigurationSubTypesEnum.CONFIG_PROPERTY),
    IGNORE_SAN_IGROUP_AND_LUNMAPPING_TRANSITION("Igroups and LUN Mapping", "ignore-igroup-and-lunmapping-transition",
            DataTypeEnum.BOOLEAN, Boolean.FALSE.toString(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.SAN,
            MsgKey.IGNORE_SAN_IGROUP_AND_LUNMAPPING_TRANSITION.localize(),
            MsgKey.IGNORE_SAN_IGROUP_AND_LUNMAPPING_TRANSITION.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, true,
            StorageConfigurationSubTypesEnum.IGNORE_PROPERTY),
    /**
     * The default is taken from VolumeMountPolicy, so changing that policy's value changes this
     * stored default string too.
     */
    TARGET_VOLUME_MOUNT_POLICY("Target Volume Mount Policy", "target-volume-mount-policy",
            DataTypeEnum.STRING, VolumeMountPolicy.RETAIN_7MODE_JUNCTION_PATHS.getPolicyValue(),
            StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, StorageConfigurationCategoryEnum.GENERIC,
            MsgKey.JUNCTION_PATH_POLICY.localize(),
            MsgKey.JUNCTION_PATH_POLICY.localize(),
            MigrationType.CBT.getBitValue() | MigrationType.CFT.getBitValue(), false, false,
               StorageConfigurationSubTypesEnum.CONFIG_PROPERTY);

    /**
     * Enum constants are serialized by name alone, so these fields are never written out. Every
     * one is final and set once in the constructor.
     */
    private final transient String propertyDisplayName;
    private final transient String propertyName;
    private final transient String propertyCbtDescription;
    private final transient String propertyCftDescription;
    private final transient String propertydefaultValue;
    private final transient boolean hidden;
    private final transient StorageConfigurationTypesEnum propertyTypesEnum;
    private final transient StorageConfigurationCategoryEnum propertyCategoryEnum;
    private final transient DataTypeEnum propertyDataType;
    private final transient int applicableMigrationMethods;
    private final transient boolean configIgnoreProperty;
    private final transient StorageConfigurationSubTypesEnum propertySubTypeEnum;

    /**
     * Constructs SessionPropertyNameEnums with the given property attributes.
     *
     * @param propertyDisplayName         Represents the display name for the property.
     * @param propertyName                Represents the name of the property.
     * @param defaultValueDataType        Represents the datatype of the property.
     * @param defaultValue                Represents the default value of the property.
     * @param configTypeEnum              Represents the type of the property.
     * @param configCategory              Represents the category of the property.
     * @param propertyCbtDescription      Represents the description of the property for Copy Based Transition.
     * @param propertyCftDescription      Represents the description of the property for Copy Free Transition.
     * @param applicableMigrationMethods  Represents the migration methods where the property can be used.
     * @param hidden                      Specifies whether the property should be displayed to the user or not.
     * @param configIgnoreProperty        Specifies whether the property is ignore type.
     * @param propertyActionTypeEnum      Represents the subtype of the property.
     */
    private SessionPropertyNameEnums(String propertyDisplayName, String propertyName, DataTypeEnum defaultValueDataType, String defaultValue,
            StorageConfigurationTypesEnum configTypeEnum, StorageConfigurationCategoryEnum configCategory, String propertyCbtDescription,
            String propertyCftDescription,int applicableMigrationMethods, boolean hidden, boolean configIgnoreProperty, StorageConfigurationSubTypesEnum propertyActionTypeEnum) {
        // Constructor arguments are positional: data type comes before default value, the CBT
        // description before the CFT one, and hidden before configIgnoreProperty. Swapping two
        // booleans or two strings would still compile but would silently change the property's
        // behaviour.
        this.propertyDisplayName = propertyDisplayName;
        this.propertyDataType = defaultValueDataType;
        this.propertydefaultValue = defaultValue;
        this.propertyName = propertyName;
        this.propertyTypesEnum = configTypeEnum;
        this.propertyCategoryEnum = configCategory;
        this.propertyCbtDescription = propertyCbtDescription;
        this.propertyCftDescription = propertyCftDescription;
        this.hidden = hidden;
        this.applicableMigrationMethods = applicableMigrationMethods;
        this.configIgnoreProperty = configIgnoreProperty;
        this.propertySubTypeEnum = propertyActionTypeEnum;
    }

    /**
     * <p>
     * Method to get the propertyName.
     *
     * @return Returns the name of property.
     */
    public String getPropertyName() {
        // Lookups below match on this key string, not on the display name. Keys must stay unique,
        // because getAllPropertiesMap() and getPropertyMap() keep only the last constant for a
        // repeated key.
        return propertyName;
    }

    /**
     * <p>
     * Checks whether the property is hidden.
     * 
     * @return Returns whether the property is hidden.
     */
    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * <p>
     * Method to get the propertydefaultValue.
     *
     * @return Returns the default value of property.
     */
    public String getPropertydefaultValue() {
        return propertydefaultValue;
    }

    /**
     * <p>
     * Method to get the propertyTypesEnum.
     *
     * @return Returns the type of property.
     */
    public StorageConfigurationTypesEnum getPropertyTypesEnum() {
        return this.propertyTypesEnum;
    }

    /**
     * <p>
     * Method to get the propertyCategoryEnum.
     *
     * @return Returns the category of property.
     */
    public StorageConfigurationCategoryEnum getPropertyCategoryEnum() {
        return this.propertyCategoryEnum;
    }

    /**
     * <p>
     * Method to get the display name of property.
     *
     * @return Returns the display name of property.
     */
    public String getPropertyDisplayName() {
        return propertyDisplayName;
    }

    /**
     * <p>
     * Method to get the propertyDataType.
     *
     * @return Returns the data type of property.
     */
    public DataTypeEnum getPropertyDataType() {
        return propertyDataType;
    }

    /**
     * <p>
     * Method to get the propertyCbtDescription.
     *
     * @return Returns the description of property for copy based transition.
     */
    public String getPropertyCbtDescription() {
        return propertyCbtDescription;
    }

    /**
     * <p>
     * Method to get the propertyCftDescription.
     *
     * @return Returns the description of property for Copy Free Transition
     */
    public String getPropertyCftDescription() {
        return propertyCftDescription;
    }

    /**
     * <p>
     * Checks whether the property is of type config-ignore or not.
     * 
     * @return Returns whether the property is of type config-ignore.
     */
    public boolean isConfigIgnoreProperty() {
        return configIgnoreProperty;
    }

    /**
     * <p>
     * Method to get the Property SubType Enum.
     *
     * @return Returns the subtype of the property.
     */
    public final StorageConfigurationSubTypesEnum getPropertyActionTypeEnum() {
        // The getter name says "ActionType" while the field holds the subtype passed in as
        // propertyActionTypeEnum; both refer to the same value.
        return propertySubTypeEnum;
    }

    /**
     * Method to check property name exists in Enum or not.
     *
     * @param propertyName Represents the name of the property.
     * @return true if property name matches else returns false.
     */
    public static boolean isValidPropertyName(final String propertyName) {
        // This is a linear scan in declaration order that stops at the first match. equals() is
        // called on the stored key, so a null argument returns false rather than throwing.
        boolean valid = false;
        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            if (property.propertyName.equals(propertyName)) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    /**
     * Method to get Enum Constant for a property name
     *
     * @param propertyName Represents the name of the property.
     * @return an Enum constant if a matching Enum constant is found else returns null
     */
    public static SessionPropertyNameEnums getEnumConstant(final String propertyName) {
        // Returns null when no key matches, including for a null argument, so callers must check
        // the result before using it.
        SessionPropertyNameEnums result = null;
        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            if (property.propertyName.equals(propertyName)) {
                result = property;
                break;
            }
        }
        return result;
    }

    /**
     * Method to get a Map of all property name - property enum pairs
     *
     * @return a map of property name - property enum pair
     */
    public static Map<String, SessionPropertyNameEnums> getAllPropertiesMap() {
        // LinkedHashMap keeps the enum's declaration order, so callers iterating the map see
        // properties in the order they are listed above. A new map is built on every call, and the
        // caller may modify it.
        Map<String, SessionPropertyNameEnums> propertyMap = new LinkedHashMap<>();
        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            propertyMap.put(property.propertyName, property);
        }
        return propertyMap;
    }

    /**
     * Method to get a Map of applicable property name - property enum pairs
     * based on migration type.
     *
     * @param migrationType Represents the type of migration.
     * @return a map of property name - property enum pair
     */
    public static Map<String, SessionPropertyNameEnums> getPropertyMap(final MigrationType migrationType) {
        // This is the same ordered map as getAllPropertiesMap(), filtered by the bitmask test. A
        // property whose mask shares no bit with migrationType is left out.
        Map<String, SessionPropertyNameEnums> propertyMap = new LinkedHashMap<>();
        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            if (property.isApplicableForMigrationMethod(migrationType)) {
                propertyMap.put(property.propertyName, property);
            }
        }
        return propertyMap;
    }

    /**
     * Method to get list of Configuration properties of type SVM_CONFIGURATION
     *
     * @return a list of property enums
     */
    public static List<SessionPropertyNameEnums> getSVMConfigurationProperties() {
        // The result is the SVM_CONFIGURATION subset in declaration order. It includes hidden
        // entries, and consolidate and config entries as well as ignore ones.
        List<SessionPropertyNameEnums> svmPropertyNamesList = new ArrayList<>();
        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            // Enum constants are singletons, so == is an exact identity comparison here.
            if (StorageConfigurationTypesEnum.SVM_CONFIGURATION == property.getPropertyTypesEnum()) {
                svmPropertyNamesList.add(property);
            }
        }
        return svmPropertyNamesList;
    }

    /**
     * Method to get list of Configuration properties of type VOLUME_CONFIGURATION
     *
     * @return a list of property enums
     */
    public static List<SessionPropertyNameEnums> getVolumeConfigurationProperties() {
        // The result is the VOLUME_CONFIGURATION subset in declaration order, hidden entries
        // included (for example DOES_SESSION_VOLUMES_CONTAIN_LUNS).
        List<SessionPropertyNameEnums> volumePropertyNamesList = new ArrayList<>();
        for (SessionPropertyNameEnums property : SessionPropertyNameEnums.values()) {
            if (StorageConfigurationTypesEnum.VOLUME_CONFIGURATION == property.getPropertyTypesEnum()) {
                volumePropertyNamesList.add(property);
            }
        }
        return volumePropertyNamesList;
    }

    /**
     * <p>
     * Method to get the applicable migration method property.
     *
     * @return Returns the applicable migration method property.
     */
    public int getApplicableMigrationMethods() {
        return applicableMigrationMethods;
    }

    /**
     * <p>
     * Method verifies if the property is applicable to given migration method.
     * 
     * @param migrationType Represents the type of migration.
     * @return Returns whether property is valid for migrationType or not.
     */
    public boolean isApplicableForMigrationMethod(final MigrationType migrationType) {
        // The test passes when the two masks share at least one bit. For example, a mask of CBT |
        // CFT ANDed with the CFT bit leaves the CFT bit, which is greater than zero, so the result
        // is true. A null migrationType throws NullPointerException.
        return (this.getApplicableMigrationMethods() & migrationType.getBitValue()) > 0;
    }

    /**
     * Method to get all enums
     * 
     * @return all enum values
     */
    public static SessionPropertyNameEnums[] getAllPropertyNameEnums() {
        // values() returns a new array copy on each call, so callers may change it without
        // affecting the enum.
        return SessionPropertyNameEnums.values();        
    }
    
    /**
     * <p>
     * Method to get the CIFS Configuration ignore property enums.
     *
     * @return Returns the CIFS Configuration ignore property enums.
     */
    public static List<SessionPropertyNameEnums> getCifsConfigurationIgnoreEnums() {
        // The list is wrapped in a new ArrayList, so callers may add or remove items. Its order
        // differs from declaration order. It leaves out IGNORE_CIFS_TRANSITION and the
        // CLUSTER_AUDIT_SAVEAS_PATH config entry, which keeps the result to the individual CIFS
        // ignore flags. A new CIFS ignore constant must be added here by hand.
        return (new ArrayList<>(Arrays.asList(IGNORE_CIFS_HOME_DIRECTORY_PATHS_TRANSITION, IGNORE_CIFS_NAME_MAPPING_TRANSITION,
                IGNORE_CIFS_OPTIONS_TRANSITION, IGNORE_CIFS_SHARES_AND_ACLS_TRANSITION, IGNORE_CIFS_SYMLINKS_TRANSITION,
                IGNORE_CIFS_WIDELINKS_TRANSITION, IGNORE_LUG_TRANSITION, IGNORE_CIFS_AUDIT_TRANSITION,
                IGNORE_CIFS_PREFDC_TRANSITION)));
    }
    
    /**
     * <p>
     * Method to get the NS Configuration ignore property enums.
     *
     * @return Returns the NS Configuration ignore property enums.
     */
    public static List<SessionPropertyNameEnums> getNsConfigurationIgnoreEnums() {
        // Lists every NAME_SERVICES ignore constant, in an order different from declaration order.
        // It returns a modifiable copy, and a new name-service ignore constant must be added here
        // by hand.
        return (new ArrayList<>(Arrays.asList(IGNORE_NETGROUPS_TRANSITION, IGNORE_NS_DNS_TRANSITION,
                IGNORE_NS_ETC_HOST_TRANSITION, IGNORE_NS_LDAP_TRANSITION, IGNORE_NS_NIS_TRANSITION,
                IGNORE_NS_NMSWITCH_TRANSITION, IGNORE_NS_NSSWITCH_TRANSITION, IGNORE_UUG_TRANSITION)));
    }

    /**
     * <p>
     * Method to get the SAN Configuration ignore property enums.
     *
     * @return Returns the SAN Configuration ignore property enums.
     */
    public static List<SessionPropertyNameEnums> getSANConfigurationIgnoreEnums() {
        // Holds the single SAN ignore constant in a modifiable list, so callers may extend it.
        return (new ArrayList<>(Arrays.asList(IGNORE_SAN_IGROUP_AND_LUNMAPPING_TRANSITION)));
    }
    
    /**
     * <p>
     * Method to get the NFS Configuration ignore property enums.
     *
     * @return Returns the NFS Configuration ignore property enums.
     */
    public static List<SessionPropertyNameEnums> getNfsConfigurationIgnoreEnums() {
        // Contains only the two NFS ignore flags. The NFS consolidate/reuse properties and
        // DOES_SESSION_VOLUMES_CONTAIN_LUNS share the NFS category but are not ignore properties,
        // so they are excluded.
        return (new ArrayList<>(Arrays.asList(IGNORE_NFS_EXPORTS_TRANSITION, IGNORE_NFS_OPTIONS_TRANSITION)));
    }
    
}
