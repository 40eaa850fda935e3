/*
 * Labels the two configuration scopes, SVM and volume, with display text. The getter is final, and
 * the field is set only in the constructor.
 */
package com.soltevo.transition.common.shared.session.utils;

/*
 * Enum for storage configuration types
 */
public enum StorageConfigurationTypesEnum {
	SVM_CONFIGURATION("SVM Configuration"), VOLUME_CONFIGURATION("Volume Configuration");

	private String storageConfigurationDesc;

	private StorageConfigurationTypesEnum(String storageConfigurationDesc) {
		this.storageConfigurationDesc = storageConfigurationDesc;
	}

	public final String getStorageConfigurationDesc() {
		return storageConfigurationDesc;
	}
}
