/*
 * Callback taking two strings; ProjectCartDailog passes it the target group name and an empty
 * string.
 */
package com.soltevo.transition.gui.client.widget;

/**
 * Callback interface.
 */

public interface ProjectCartCallBack {
	void onSuccess(String groupName, String deleteProject);
}
