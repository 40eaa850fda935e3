package com.soltevo.transition.gui.shared;

/**
 * 
 * @description enum to indicate Data Transfer mode
 */
public enum TransitionMode {
	
	NONE,
	CBT,
	CFT;

}
