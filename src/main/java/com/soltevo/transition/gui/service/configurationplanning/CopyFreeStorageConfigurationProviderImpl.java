/*
 * Provider that the factory returns for the CFT migration type. Both read methods return null
 * rather than a list, and the update method leaves the project session untouched, so a caller
 * reading through this provider receives no property list to display.
 */
package com.soltevo.transition.gui.service.configurationplanning;

import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.gui.shared.StoragePropertyConfiguration;

import java.util.List;

public class CopyFreeStorageConfigurationProviderImpl implements IStorageConfigurationProvider {

    @Override
    public List<StoragePropertyConfiguration> readSvmStorageConfigurations(String projectName, String svmName) throws TransitionException {
        // TODO Add the implementation for CFT
        return null;
    }

    @Override
    public List<StoragePropertyConfiguration> readVolumeStorageConfigurations(String projectName, String svmName) throws TransitionException {
        // TODO Add the implementation for CFT
        return null;
    }

    @Override
    public void updateStorageConfigurations(String projectName, String svmName, List<StoragePropertyConfiguration> storageConfigurationList) throws TransitionException {
        // TODO Add the implementation for CFT

    }

}
