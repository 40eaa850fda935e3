/*
 * Sub-menu for changing the LIF plan: modify or remove entries, add existing or new IPs, or return
 * to the top LIF menu. beforeExecute clears the user's previous IP selection and enables items to
 * match the current state. afterExecute prints a spacing line unless the answer tested there was
 * given.
 */
package com.soltevo.transition.setup.wizard.lif;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractMenu;
import com.soltevo.transition.wizard.framework.MenuItem;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/**
 * The Class QLIFSubMenu.
 *
 *
 */
public class QLIFSubMenu extends AbstractMenu {

	/**
	 * Instantiates a new Q lif sub menu.
	 *
	 * @param parentDisplayItem the parent display item
	 */
	public QLIFSubMenu(AbstractDisplayItemList parentDisplayItem) {

		super(parentDisplayItem, DisplayItemId.QUESTION_LIF_SUBMENU.getCode());

		this.addMenuItem(new MenuItem(1, MsgKey.LIF_SUBMENU_ITEM_MODIFY.localize()),
				new SimpleNavigator(DisplayItemId.BLOCK_LIF_MODIFY.getCode()));

		this.addMenuItem(new MenuItem(2, MsgKey.LIF_SUBMENU_ITEM_ADD_EXISTING.localize()),
				new SimpleNavigator(DisplayItemId.BLOCK_LIF_INCLUDE_EXISTING.getCode()));

		this.addMenuItem(new MenuItem(3, MsgKey.LIF_SUBMENU_ITEM_ADD_NEW.localize()),
				new SimpleNavigator(DisplayItemId.BLOCK_LIF_INCLUDE_NEW.getCode()));

		// Item 4 navigates to the id BLOCK_LIF_REMOVE.
		this.addMenuItem(new MenuItem(4, MsgKey.LIF_SUBMENU_ITEM_REMOVE.localize()),
				new SimpleNavigator(DisplayItemId.BLOCK_LIF_REMOVE.getCode()));

		// The return item goes back to the top LIF menu question.
		this.addMenuItem(new MenuItem(5, MsgKey.LIF_SUBMENU_ITEM_RETURN.localize()),
				new SimpleNavigator(DisplayItemId.QUESTION_LIF_MENU.getCode()));

	}

	/* (non-Javadoc)
	 * @see com.soltevo.transition.wizard.framework.AbstractDisplayItem#getHelp()
	 */
	@Override
	public String getHelp() {
		return MsgKey.LIF_SUBMENU_HELP.localize();
	}

	/* (non-Javadoc)
	 * @see com.soltevo.transition.wizard.framework.AbstractMenu#beforeExecute()
	 */
	@Override
	public void beforeExecute() throws WizardException {
		ConsoleUtil.printNewLine();
		// Clear this list first
		LifUtil.getUserSelectedIPAddressList().clear();

		// Modify (1) and remove (4) make sense only when the plan already has entries, so both
		// share this flag.
		boolean active = !LifUtil.getAutoPlacementEntries().isEmpty();

		setActive(active, 1);
		setActive(active, 4);

		// Add existing (2) is enabled only while some origin IPs remain unselected.
		active = !LifUtil.getUnselectedOriginIPs().isEmpty();

		setActive(active, 2);

	}

	/* (non-Javadoc)
	 * @see com.soltevo.transition.wizard.framework.AbstractMenu#afterExecute()
	 */
	@Override
	public void afterExecute() throws WizardException {
		// No new line when the return item was chosen
		if ((findMenuItem(1).isActive() && getAnswer().equalsIgnoreCase("5"))
				|| (!findMenuItem(1).isActive() && getAnswer().equalsIgnoreCase("2"))) {
		} else {
			// Reached for every answer except the two combinations tested above. For example,
			// answering 2 while item 1 is active prints the blank line.
			ConsoleUtil.printNewLine();
		}
	}
}
