package com.soltevo.transition.setup.wizard.lif;

import com.soltevo.transition.setup.wizard.lif.includenew.BlockLIFIncludeNew;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractNavigator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class finds the suggestion for the next screen when the table is
 * empty.
 *
 */
public class NBlockLIFSelectWhenTableIsEmpty implements AbstractNavigator {

	/**
	 * Shared wizard state, read on each call rather than cached per instance.
	 */
	private static final WizardContext WIZARD_CONTEXT = WizardContext.getContext();

	/** The Constant logger. */
	public static final Logger LOGGER = LoggerFactory.getLogger(NBlockLIFSelectWhenTableIsEmpty.class);

	/** Object of BlockLIFIncludeNew. */
	private final transient BlockLIFIncludeNew blockLIFIncludeNew;

	/**
	 * Parameterized constructor.
	 *
	 * @param blockLIFIncludeNew
	 */
	public NBlockLIFSelectWhenTableIsEmpty(final BlockLIFIncludeNew blockLIFIncludeNew) {
		// Kept but not read by the shown navigation logic.
		this.blockLIFIncludeNew = blockLIFIncludeNew;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.soltevo.transition.wizard.framework.AbstractNavigator#suggestNextDisplayItem
	 * ()
	 */
	@Override
	public int suggestNextDisplayItem() {
		// -1 is only a starting value; every branch below overwrites it.
		int screenItemId = -1;

		// No IP address selected by the user
		if (LifUtil.getUserSelectedIPAddressList().isEmpty()) {

			// Without auto placement entries, leave the LIF flow
			if (LifUtil.getAutoPlacementEntries().isEmpty()) {
				// The LIF flow is left to one of three destinations. The setup menu takes priority
				// over standalone; otherwise the next screen is the SnapMirror sources info.
				if (WIZARD_CONTEXT.isSetupMenuActivated()) {
					screenItemId = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
				} else if (WIZARD_CONTEXT.isStandaloneSesssion()) {
					screenItemId = DisplayItemId.SCREEN_DATA_COPY.getCode();
				} else {
					screenItemId = DisplayItemId.SCREEN_SNAPMIRROR_SOURCES_INFO.getCode();
				}
			} else {
				// Existing entries still need review, so the user goes back to the LIF menu.
				screenItemId = DisplayItemId.BLOCK_LIF_MENU.getCode();
			}

		} else {
			// Collect the details for the selected new IP addresses
			screenItemId = DisplayItemId.BLOCK_LIF_DETAILS_FOR_NEW_SELECT.getCode();
		}

		return screenItemId;
	}

}
