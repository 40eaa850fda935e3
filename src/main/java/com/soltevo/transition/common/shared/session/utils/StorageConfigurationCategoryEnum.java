/*
 * Gives each storage configuration category a display description; for example, SNAPSHOT_SCHEDULES
 * reads "Snapshot Schedules Configuration", and getCategoryDesc returns that text unchanged.
 */
package com.soltevo.transition.common.shared.session.utils;

public  enum StorageConfigurationCategoryEnum {
	
	CIFS("CIFS"), NAME_SERVICES("Name Services"), NFS("NFS"), SAN("SAN"), GENERIC("Generic"), SNAPSHOT_SCHEDULES("Snapshot Schedules Configuration"), QUOTAS("Quotas Configuration");
	
	private String categoryDesc;

	private StorageConfigurationCategoryEnum(String categoryDesc) {
		this.categoryDesc = categoryDesc;
	}

	public String getCategoryDesc() {
		return categoryDesc;
	}

}
