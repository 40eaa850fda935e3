/*
 * Builds the checkbox lists of CBT storage properties shown for a project, and writes the user's
 * changes back to that project's session. Both read methods load the project's TransitionSession
 * by name, take its property map and the CBT property map from SessionPropertyNameEnums, and pass
 * them to the inherited preparePropertiesList; they differ only in whether SVM or volume
 * properties are kept. The update method expects items shaped like those the reads produce, with a
 * stored and a current value. It writes back only items whose two values differ, undoing the
 * inversion the read applied to config-ignore properties. None of the three methods uses svmName.
 */
package com.soltevo.transition.gui.service.configurationplanning;

import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.session.utils.MigrationType;
import com.soltevo.transition.common.shared.session.utils.StorageConfigurationTypesEnum;
import com.soltevo.transition.gui.shared.StoragePropertyConfiguration;
import com.soltevo.transition.session.TransitionSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CopyBasedStorageConfigurationProviderImpl extends AbstractStorageConfigurationProvider {

    private static final Logger logger = LoggerFactory.getLogger(CopyBasedStorageConfigurationProviderImpl.class);

    /**
     * @throws TransitionException
     * @inheritDoc
     */
    @Override
    public List<StoragePropertyConfiguration> readSvmStorageConfigurations(String projectName, String svmName) throws TransitionException {
        logger.info("readSvmStorageConfigurations(): Fetching SVM configurations for the project:'{}'", projectName);
        List<StoragePropertyConfiguration> svmConfigurationList = new ArrayList<StoragePropertyConfiguration>();
        // Fixed to CBT, so the CBT property map is used and preparePropertiesList gives each item
        // its CBT description.
        MigrationType migrationType = MigrationType.CBT;
        TransitionSession transitionSession = TransitionSession.getTransitionSession(projectName);
        Map<String, TransitionSessionProperty> sessionPropertyMap = transitionSession.getPropertyMap();
        Map<String, SessionPropertyNameEnums> propertyMap = SessionPropertyNameEnums.getPropertyMap(migrationType);
        // Only session properties that are in the CBT map, of SVM type, not hidden and
        // boolean-typed are added; an empty session map gives an empty list.
        preparePropertiesList(svmConfigurationList, sessionPropertyMap, propertyMap, StorageConfigurationTypesEnum.SVM_CONFIGURATION, migrationType);
        logger.debug("readSvmStorageConfigurations(): Fetched SVM configurations for the project:'{}'", projectName);
        return svmConfigurationList;
    }

    /**
     * @throws TransitionException
     * @inheritDoc
     */
    @Override
    public List<StoragePropertyConfiguration> readVolumeStorageConfigurations(String projectName, String svmName) throws TransitionException {
        logger.info("readVolumeStorageConfigurations(): Fetching volume configurations for the project:'{}'", projectName);
        // Despite its name, this list collects volume properties here.
        List<StoragePropertyConfiguration> svmConfigurationList = new ArrayList<StoragePropertyConfiguration>();
        MigrationType migrationType = MigrationType.CBT;
        TransitionSession transitionSession = TransitionSession.getTransitionSession(projectName);
        Map<String, TransitionSessionProperty> sessionPropertyMap = transitionSession.getPropertyMap();
        Map<String, SessionPropertyNameEnums> propertyMap = SessionPropertyNameEnums.getPropertyMap(migrationType);
        preparePropertiesList(svmConfigurationList, sessionPropertyMap, propertyMap, StorageConfigurationTypesEnum.VOLUME_CONFIGURATION, migrationType);
        logger.debug("readVolumeStorageConfigurations(): Fetched volume configurations for the project:'{}'", projectName);
        return svmConfigurationList;

    }

    /**
     * @inheritDoc
     */
    @Override
    public void updateStorageConfigurations(String projectName, String svmName, List<StoragePropertyConfiguration> storageConfigurationList) throws TransitionException {
        TransitionSession transitionSession = TransitionSession.getTransitionSession(projectName);
        // The same CBT map the read methods filter with, so names taken from their lists can be
        // looked up here.
        Map<String, SessionPropertyNameEnums> propertyMap = SessionPropertyNameEnums.getPropertyMap(MigrationType.CBT);
        for (StoragePropertyConfiguration property : storageConfigurationList) {
            String propertyName = property.getPropertyName();
            boolean propertyStoredValue = property.isPropertyStoredValue();
            boolean propertyCurrentValue = property.isPropertyCurrentValue();
            // Only properties modified by the user are written back to the project
            if (BooleanUtils.isTrue(propertyCurrentValue != propertyStoredValue)) {
                // A name that is not in the CBT map gives null here, and the next line then throws
                // a NullPointerException.
                SessionPropertyNameEnums sessionPropertyEnum = propertyMap.get(propertyName);
                //If its a negative constant property (i.e UI value is a flipped value)
                if (sessionPropertyEnum.isConfigIgnoreProperty()) {
                    // The checkbox shows the inverse of the session value, so it is flipped back;
                    // for example, session "true" is read as unchecked, and if the user ticks it
                    // (current true, stored false) the session gets "false".
                    transitionSession.setProperty(propertyName, Boolean.toString(!propertyCurrentValue));
                }
                else {
                    transitionSession.setProperty(propertyName, Boolean.toString(propertyCurrentValue));
                }
            }
        }
        // Logged whether or not any property was changed.
        logger.info("updateStorageConfigurations(): Updated the properties to the project '{}'", projectName);
    }

}
