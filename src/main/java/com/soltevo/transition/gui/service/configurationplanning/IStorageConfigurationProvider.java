package com.soltevo.transition.gui.service.configurationplanning;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.gui.shared.StoragePropertyConfiguration;

import java.util.List;

/**
 * IStorageConfigurationProvider read and update property values to/from
 * the project session
 */
public interface IStorageConfigurationProvider {

    /**
     * read SVM storage related property values of the project
     * @param projectName
     * @param svmName
     * @return list of SVM {@link StoragePropertyConfiguration}
     */
    List<StoragePropertyConfiguration> readSvmStorageConfigurations(String projectName, String svmName) throws TransitionException;

    /**
     * read volume storage related property values of the project
     * @param projectName
     * @param svmName
     * @return list of volume {@link StoragePropertyConfiguration}
     */
    List<StoragePropertyConfiguration> readVolumeStorageConfigurations(String projectName, String svmName) throws TransitionException;

    /***
     * update the modified property values
     * @param projectName
     * @param svmName
     * @param storageList
     */
    void updateStorageConfigurations(String projectName, String svmName, List<StoragePropertyConfiguration> storageList) throws TransitionException;

}
