package com.soltevo.transition.common.shared.session.utils;

/*
 * Enum that represents the subtypes of the storage configurations
 */
public enum StorageConfigurationSubTypesEnum {
	/**
	 * Tells how a storage configuration property is treated.
	 */
	IGNORE_PROPERTY, CONSOLIDATE_PROPERTY, CONFIG_PROPERTY
}
