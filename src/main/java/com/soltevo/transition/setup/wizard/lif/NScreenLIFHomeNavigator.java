/*
 * Chooses the first LIF step. Without a vserver name it goes to the no-vserver exit question.
 * Otherwise it starts by including existing IPs when there are no auto-placement entries yet, or
 * opens the LIF menu block when entries already exist.
 */
package com.soltevo.transition.setup.wizard.lif;

import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the navigator for ScreenLIFHome screen
 *
 */
public class NScreenLIFHomeNavigator implements AbstractNavigator {




	/** The Constant logger. */
	public static final Logger LOGGER = LoggerFactory.getLogger(NScreenLIFHomeNavigator.class);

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
		// Both null and empty names are treated as missing, as tested by CommonUtil.isEmptyString.
		if (!CommonUtil.isEmptyString(LifUtil.getVserverName())) {
			if (LifUtil.getAutoPlacementEntries().isEmpty()) {
				// With nothing planned yet, the user starts by picking from the existing IPs
				// rather than seeing an empty menu.
				screenItemId = DisplayItemId.BLOCK_LIF_INCLUDE_EXISTING.getCode();
			} else {
				screenItemId = DisplayItemId.BLOCK_LIF_MENU.getCode();
			}
		} else {
			// Without a vserver name, no LIF can be placed, so the flow goes to the exit question.
			screenItemId = DisplayItemId.QUESTION_LIF_EXIT_NO_VSERVER_INFO.getCode();
		}

		return screenItemId;
	}
}
