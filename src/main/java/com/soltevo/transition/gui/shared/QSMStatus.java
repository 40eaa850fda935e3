package com.soltevo.transition.gui.shared;

/**
 * Role a volume plays in QSM relationships, each with its display text.
 */
public enum QSMStatus {
	QSM_SOURCE("QSM Source"),

	QSM_DESTINATION("QSM Destination"),

	/**
	 * Displayed as "No" rather than a QSM label.
	 */
	QSM_NOT_APPLICABLE("No"),

	QSM_SOURCE_DESTINATION("QSM Source+Destination");
	
	private String qsmStatus;
	
	public String getQsmStatus() {
		return qsmStatus;
	}

	QSMStatus(String qsmStatus) {
		this.qsmStatus = qsmStatus;
	}

	/**
	 * @return the status whose display text is the given value, or null
	 */
	public static QSMStatus getEnumNameFromValue(String value) {
		for (QSMStatus status : values()) {
			if (status.qsmStatus.equals(value)) {
				return status;
			}
		}
		return null;
	}
}
