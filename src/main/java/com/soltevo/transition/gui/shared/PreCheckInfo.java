/*
 * A serializable summary for one precheck type, holding its name and its counts of errors,
 * warnings, notifications and informational messages. The counts are Integer objects and stay null
 * until their setters are called. The static method exposes the serialization id.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class PreCheckInfo implements Serializable {
    private static final long serialVersionUID = -1356882348318173965L;
    private String prechecktype;
    private Integer errors;
    private Integer warnings;
    private Integer notifications;
    private Integer informational;
    
    
    
	public String getPrechecktype() {
		return prechecktype;
	}
	public void setPrechecktype(String prechecktype) {
		this.prechecktype = prechecktype;
	}
	public Integer getErrors() {
		return errors;
	}
	public void setErrors(Integer errors) {
		this.errors = errors;
	}
	public Integer getWarnings() {
		return warnings;
	}
	public void setWarnings(Integer warnings) {
		this.warnings = warnings;
	}
	public Integer getNotifications() {
		return notifications;
	}
	public void setNotifications(Integer notifications) {
		this.notifications = notifications;
	}
	public Integer getInformational() {
		return informational;
	}
	public void setInformational(Integer informational) {
		this.informational = informational;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
    
}
