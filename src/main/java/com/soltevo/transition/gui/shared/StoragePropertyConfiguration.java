package com.soltevo.transition.gui.shared;

import com.soltevo.transition.common.shared.session.utils.StorageConfigurationSubTypesEnum;

import java.io.Serializable;

/**
 * StoragePropertyConfiguration class to carry property details including stored
 * value, current value and whether property is editable.
 */
public class StoragePropertyConfiguration implements Serializable
{

	/**
	 * Fixed serial id; change it when the serialized form changes on purpose, since the bean is
	 * Serializable.
	 */
	private static final long serialVersionUID = 898585372480303897L;
	// Property name
	private String propertyName;
	// Property Display Name
	private String propertyDisplayName;
	// Field name for group-by operation
	private String groupByfield;
	// Current value of property
	private boolean propertyCurrentValue;
	// Property is editable or not
	private boolean propertyEditable;
	// Property description
	private String propertyDesc;
	// Stored value of property
	private boolean  propertyStoredValue;
	// Property action type
	private StorageConfigurationSubTypesEnum propertyActionType;
	/**
	 * @return the propertyName
	 */
	public String getPropertyName() {
		return propertyName;
	}
	/**
	 * @param propertyName the propertyName to set
	 */
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	/**
	 * @return the propertyDisplayName
	 */
	public String getPropertyDisplayName() {
		return propertyDisplayName;
	}
	/**
	 * @param propertyDisplayName the propertyDisplayName to set
	 */
	public void setPropertyDisplayName(String propertyDisplayName) {
		this.propertyDisplayName = propertyDisplayName;
	}
	/**
	 * @return the groupByfield
	 */
	public String getGroupByfield() {
		return groupByfield;
	}
	/**
	 * @param groupByfield the groupByfield to set
	 */
	public void setGroupByfield(String groupByfield) {
		this.groupByfield = groupByfield;
	}
	/**
	 * @return the propertyCurrentValue
	 */
	public boolean isPropertyCurrentValue() {
		// The value the user has now chosen; it can differ from the stored value until the changes
		// are saved.
		return propertyCurrentValue;
	}
	/**
	 * @param propertyCurrentValue the propertyCurrentValue to set
	 */
	public void setPropertyCurrentValue(boolean propertyCurrentValue) {
		this.propertyCurrentValue = propertyCurrentValue;
	}
	/**
	 * @return the propertyEditable
	 */
	public boolean isPropertyEditable() {
		return propertyEditable;
	}
	/**
	 * @param propertyEditable the propertyEditable to set
	 */
	public void setPropertyEditable(boolean propertyEditable) {
		this.propertyEditable = propertyEditable;
	}
	/**
	 * @return the propertyDesc
	 */
	public String getPropertyDesc() {
		return propertyDesc;
	}
	/**
	 * @param propertyDesc the propertyDesc to set
	 */
	public void setPropertyDesc(String propertyDesc) {
		this.propertyDesc = propertyDesc;
	}
	/**
	 * @return the propertyStoredValue
	 */
	public boolean isPropertyStoredValue() {
		// The value as read from the session, after inversion for inverted properties; compared
		// with the current value to find changes.
		return propertyStoredValue;
	}
	/**
	 * @param propertyStoredValue the propertyStoredValue to set
	 */
	public void setPropertyStoredValue(boolean propertyStoredValue) {
		this.propertyStoredValue = propertyStoredValue;
	}
	/**
	 * @return the propertyActionType
	 */
	public StorageConfigurationSubTypesEnum getPropertyActionType() {
		// Taken from the property enum's action type when the row is built.
		return propertyActionType;
	}
	/**
	 * @param propertyActionType the propertyActionType to set
	 */
	public void setPropertyActionType(StorageConfigurationSubTypesEnum propertyActionType) {
		this.propertyActionType = propertyActionType;
	}


}
