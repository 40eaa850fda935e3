/*
 * Chooses where to go after leaving the LIF flow: the setup main menu, the data copy screen or the
 * SnapMirror sources screen, depending on the wizard context.
 */
package com.soltevo.transition.setup.wizard.lif;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractNavigator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NLIFExit implements AbstractNavigator {


	private static final WizardContext WIZARD_CONTEXT = WizardContext.getContext();

	/** The Constant logger. */
	public static final Logger LOGGER = LoggerFactory.getLogger(NLIFExit.class);

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.soltevo.transition.wizard.framework.AbstractNavigator#suggestNextDisplayItem
	 * ()
	 */
	@Override
	public int suggestNextDisplayItem() {
		int screenItemId;
		// The checks run in order, so an active setup menu takes precedence even in a standalone
		// session.
		if (WIZARD_CONTEXT.isSetupMenuActivated()) {
			screenItemId = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
		} else if (WIZARD_CONTEXT.isStandaloneSesssion()) {
			screenItemId = DisplayItemId.SCREEN_DATA_COPY.getCode();
		} else {
			// Used when the setup menu is not active and the session is not standalone.
			screenItemId = DisplayItemId.SCREEN_SNAPMIRROR_SOURCES_INFO.getCode();
		}
		return screenItemId;
	}

}
