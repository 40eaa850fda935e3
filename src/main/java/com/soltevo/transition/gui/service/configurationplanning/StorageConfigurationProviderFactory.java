package com.soltevo.transition.gui.service.configurationplanning;

import com.soltevo.transition.common.shared.session.utils.MigrationType;

/**
 * StorageConfigurationProviderFactory class is used to instantiate appropriate
 * configuration provider depending on migration type selected by admin user. If
 * another migration type is given, the previously created provider (or null)
 * is returned by the factory
 */

public final class StorageConfigurationProviderFactory {

    /**
     * Shared static field, not synchronized; each CBT or CFT call replaces it with a new provider.
     */
    private static IStorageConfigurationProvider storageConfigProvider = null;

    private StorageConfigurationProviderFactory() {
        // Making the private constructor of the factory.
    }

    /**
     * Method for getting the instance of the current StorageConfigurationProvider.
     *
     * @return the StorageConfigurationProvider for the migration type
     */
    public static IStorageConfigurationProvider getInstance(MigrationType migrationType) {
        // Returns instance of (CBT/CFT) StorageConfigurationProvider
        if (MigrationType.CBT == migrationType) {
            storageConfigProvider = new CopyBasedStorageConfigurationProviderImpl();
        }
        else if (MigrationType.CFT == migrationType) {
            storageConfigProvider = new CopyFreeStorageConfigurationProviderImpl();
        }
        // For a null or unknown migration type the provider from the previous call is returned, or
        // null if there has been none.
        return storageConfigProvider;
    }
}
