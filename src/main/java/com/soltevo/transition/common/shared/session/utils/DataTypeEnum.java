package com.soltevo.transition.common.shared.session.utils;

/*
 * Enum to represent the type of the property
 */
public enum DataTypeEnum {

	/**
	 * The set of value types a property can hold.
	 */
	BOOLEAN, STRING, INTEGER

}
