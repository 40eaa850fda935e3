package com.soltevo.transition.gui.service.configurationplanning;

import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.session.utils.DataTypeEnum;
import com.soltevo.transition.common.shared.session.utils.MigrationType;
import com.soltevo.transition.common.shared.session.utils.StorageConfigurationTypesEnum;
import com.soltevo.transition.gui.shared.StoragePropertyConfiguration;

import java.util.List;
import java.util.Map;

/**
 * AbstractStorageConfigurationProvider class provides the implementation to read
 * storage configuration settings and pass on to the presentation layer.
 */
public abstract class AbstractStorageConfigurationProvider implements IStorageConfigurationProvider {

    /**
     * @inheritDoc
     */
    public abstract List<StoragePropertyConfiguration> readSvmStorageConfigurations(String projectName, String svmName) throws TransitionException;

    /**
     * @inheritDoc
     */
    public abstract List<StoragePropertyConfiguration> readVolumeStorageConfigurations(String projectName, String svmName) throws TransitionException;

    /**
     * @inheritDoc
     */
    public abstract void updateStorageConfigurations(String projectName, String svmName, List<StoragePropertyConfiguration> storageConfigurationList)
            throws TransitionException;

    /**
     * This method is used to populate the property details which to be
     * displayed in to UI
     *
     * @param propertyEnum
     * @return StoragePropertyConfiguration object
     */
    protected StoragePropertyConfiguration fillStorageProperties(SessionPropertyNameEnums propertyEnum) {
        // Every row built here is marked editable, whatever the property.
        StoragePropertyConfiguration storageConfiguration = new StoragePropertyConfiguration();
        storageConfiguration.setPropertyName(propertyEnum.getPropertyName());
        storageConfiguration.setPropertyDisplayName(propertyEnum.getPropertyDisplayName());
        storageConfiguration.setGroupByfield(propertyEnum.getPropertyCategoryEnum().getCategoryDesc());
        // Set the property as editable
        storageConfiguration.setPropertyEditable(true);
        return storageConfiguration;
    }

    /**
     * This method is used to prepare property objects list which is finally
     * displayed to the end user.
     *
     * @param configurationList list the StoragePropertyConfiguration objects are added to
     * @param sessionPropertyMap property map of the project session
     * @param propertyMap property map, which consists property specific information
     * @param configTypeEnum property types, SVM or Volume
     * @param migrationType CFT or CBT
     */
    protected void preparePropertiesList(
            List<StoragePropertyConfiguration> configurationList,
            Map<String, TransitionSessionProperty> sessionPropertyMap,
            Map<String, SessionPropertyNameEnums> propertyMap,
            StorageConfigurationTypesEnum configTypeEnum,
            MigrationType migrationType) {
        // Only session properties that have an entry in propertyMap, match the requested SVM or
        // volume type, are not hidden and are boolean become rows; all others are skipped without
        // error.
        for (Map.Entry<String, TransitionSessionProperty> propertyEntry : sessionPropertyMap.entrySet()) {
            String propertyName = propertyEntry.getKey();
            String propertyValue = propertyEntry.getValue().getPropertyValue();
            SessionPropertyNameEnums propertyNamesEnum = propertyMap.get(propertyName);
            // Do the initial validation of the properties, type and data format which should be in boolean data type
            if ((propertyNamesEnum != null && configTypeEnum == propertyNamesEnum.getPropertyTypesEnum()) && (!propertyNamesEnum.isHidden() && DataTypeEnum.BOOLEAN == propertyNamesEnum
                    .getPropertyDataType())) {
                // Fill the storageConfiguration bean data before adding it to the list
                StoragePropertyConfiguration storageConfig = fillStorageProperties(propertyNamesEnum);
                // Boolean.valueOf yields true only for "true" in any case, so a null, empty or
                // malformed session value shows as false (or as true for an inverted property).
                boolean propertyLocalValue;
                //check to see if its a negative constant property
                if (propertyNamesEnum.isConfigIgnoreProperty()) {
                    //in this case if the local value is true corresponding GUI checkbox should be marked as false and vice versa  
                    propertyLocalValue = !Boolean.valueOf(propertyValue);
                }
                else {
                    propertyLocalValue = Boolean.valueOf(propertyValue);
                }
                // Stored and current values start equal, so a row counts as modified only once the
                // UI changes its current value.
                storageConfig.setPropertyStoredValue(propertyLocalValue);
                storageConfig.setPropertyCurrentValue(propertyLocalValue);
                storageConfig.setPropertyActionType(propertyNamesEnum.getPropertyActionTypeEnum());
                // Description can be either for CFT or CBT configuration types
                if (MigrationType.CBT == migrationType) {
                    storageConfig.setPropertyDesc(propertyNamesEnum.getPropertyCbtDescription());
                }
                else if (MigrationType.CFT == migrationType) {
                    storageConfig.setPropertyDesc(propertyNamesEnum.getPropertyCftDescription());
                }
                // Rows are appended in the session map's iteration order, so the list order
                // follows that map, not the enum order.
                configurationList.add(storageConfig);
            }
        }
    }

}
