package com.soltevo.transition.gui.client.helpers;

import com.extjs.gxt.ui.client.widget.TabItem;
import com.google.gwt.core.client.GWT;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

/**
 * Checks on the project tabs: a project open in its own tab for editing may not be renamed,
 * moved or removed.
 */
public final class TabPanelUtil {

	private static final TransitionMessages MESSAGES = GWT.create(TransitionMessages.class);

	private TabPanelUtil() {
	}

	/**
	 * A project counts as open only when a tab title equals its name exactly. With no tab panel
	 * yet, nothing is open.
	 */
	public static boolean isProjectOpenedForEditOperations(String projectName) {
		if (ClientUtils.getTabPanel() == null) {
			return false;
		}
		for (TabItem tabItem : ClientUtils.getTabPanel().getItems()) {
			if (projectName.equals(tabItem.getText())) {
				return true;
			}
		}
		return false;
	}

	public static void showOperationNotAllowedForEditInProgressProject() {
		// Only shows the dialog; the caller must still stop the operation.
		MessageBoxUtil.showInfoDialog(MESSAGES.information(), MESSAGES.openedDiffProjectTabInfoForEditConf()).show();
	}
}
