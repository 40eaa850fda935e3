/*
 * Top LIF menu with three items: accept the plan, change it through the sub-menu, or skip or
 * cancel. beforeExecute runs before each display. It enables the accept item, prints the current
 * auto-placement table and relabels items 2 and 3 to fit the current state and whether the setup
 * menu is active.
 */
package com.soltevo.transition.setup.wizard.lif;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.CModeLIF;
import com.soltevo.transition.setup.wizard.util.CmodeVolumeStore;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractMenu;
import com.soltevo.transition.wizard.framework.MenuItem;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QLIFMenu extends AbstractMenu {

	private static final WizardContext WIZARD_CONTEXT = WizardContext.getContext();

	/**
	 * Arg Constructor
	 *
	 * @param parentDisplayItem
	 */
	public QLIFMenu(final AbstractDisplayItemList parentDisplayItem) {
		super(parentDisplayItem, DisplayItemId.QUESTION_LIF_MENU.getCode());

		// Accepting applies the plan to the cluster and session through
		// NLifUpdateClusterAndSession.
		this.addMenuItem(new MenuItem(1, MsgKey.LIF_MENU_ITEM_ACCEPT.localize()),
				new NLifUpdateClusterAndSession());

		// The initial label is replaced in beforeExecute on every display.
		this.addMenuItem(new MenuItem(2, MsgKey.LIF_MENU_ITEM_MODIFY_INCLUDE_EXCLUDE_MODIFY
				.localize()), new SimpleNavigator(DisplayItemId.QUESTION_LIF_SUBMENU.getCode()));

		this.addMenuItem(new MenuItem(3, MsgKey.LIF_MENU_ITEM_SKIP_CONTINUE.localize()),
				new NLIFExit());
	}

	@Override
	public String getHelp() {
		return MsgKey.LIF_MENU_HELP.localize();
	}

	@Override
	public void beforeExecute() throws WizardException {
		ConsoleUtil.printNewLine();

		// Item 1 is disabled first and re-enabled only if a pending change is found below, so
		// accept is offered only when there is something to apply.
		findMenuItem(1).setActive(false);

		// The ADD/MODIFY check reads the auto-placed map from the stored LIF info in the wizard
		// context.
		Map<String, CModeLIF> autoPlacementMap = WIZARD_CONTEXT.getStoreInfoLIF()
				.getAutoPlacedLifInfoMap();

		for (CModeLIF cModeLIF : autoPlacementMap.values()) {

			// Only ADD and MODIFY count as pending work. A map holding only other operations, or
			// an empty map, leaves item 1 inactive.
			if (cModeLIF.getOperation() == CmodeVolumeStore.OPERATION.ADD
					|| cModeLIF.getOperation() == CmodeVolumeStore.OPERATION.MODIFY) {
				findMenuItem(1).setActive(true);
				// One match is enough to enable the item, so the loop stops.
				break;
			}
		}

		if (!LifUtil.getAutoPlacementEntries().isEmpty()) {
			// The entries are copied into a list because printLIFConfigTable takes a List rather
			// than the map's values.
			List<CModeLIF> list = new ArrayList<CModeLIF>();
			list.addAll(LifUtil.getAutoPlacementEntries().values());
			LifUtil.printLIFConfigTable(list);
			ConsoleUtil.printNewLine();
		}

		// With no entries, item 2 offers only to include; with entries, its label also offers
		// exclude and modify.
		if (LifUtil.getAutoPlacementEntries().isEmpty()) {
			findMenuItem(2).setLabel(MsgKey.LIF_MENU_ITEM_MODIFY_INCLUDE.localize());
		} else {
			findMenuItem(2)
			.setLabel(MsgKey.LIF_MENU_ITEM_MODIFY_INCLUDE_EXCLUDE_MODIFY.localize());
		}

		// In setup-menu mode, item 3 reads as cancel and return; otherwise it reads as skip and
		// continue. Its navigator, NLIFExit, is the same in both cases.
		if (WIZARD_CONTEXT.isSetupMenuActivated()) {
			findMenuItem(3).setLabel(MsgKey.LIF_MENU_ITEM_CANCEL_RETURN.localize());
		} else {
			findMenuItem(3).setLabel(MsgKey.LIF_MENU_ITEM_SKIP_CONTINUE.localize());
		}

	}
}
