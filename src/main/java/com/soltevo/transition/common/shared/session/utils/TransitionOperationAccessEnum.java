package com.soltevo.transition.common.shared.session.utils;

/**
 * Enum to represent the states of the Transition GUI
 *
 */
public enum TransitionOperationAccessEnum {
	/**
	 * Access state of the Transition GUI.
	 */
	READ_ONLY_STATE, READ_WRITE_STATE, DISABLE_STATE
}
