package com.soltevo.transition.wizard.framework;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.wizard.framework.exception.WizardAllMenuItemsInactiveException;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardMenuItemFoundException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Superclass for all Menu implementations.
 */
public abstract class AbstractMenu extends AbstractQuestion {

	/**
	 * LinkedHashMap keeps insertion order, so menu numbering follows the order items were added.
	 */
	private final transient Map<MenuItem, AbstractNavigator> menuItemMap = new LinkedHashMap<MenuItem, AbstractNavigator>();

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            the parent container of this AbstractQuestion.
	 * @param displayItemId
	 *            a unique integer to identify this instance. This id can be used
	 *            by other AbstractDisplayItems as "nextScreenId".
	 */
	public AbstractMenu(AbstractDisplayItemList parent, int displayItemId) {
		super(parent, displayItemId);
	}

	/**
	 * Associates the given MenuItem with the given Navigator.
	 * 
	 * @param menuItem
	 *            the given MenuItem
	 * @param navigator
	 *            the Navigator used when the MenuItem is selected
	 */
	public void addMenuItem(MenuItem menuItem, AbstractNavigator navigator) {
		menuItemMap.put(menuItem, navigator);
	}

	/**
	 * Associates the given MenuItem with the selected displayItemId.
	 * 
	 * @param menuItem
	 *            the given MenuItem
	 * @param displayItemId
	 *            the displayItemId
	 */
	public void addMenuItem(MenuItem menuItem, int displayItemId) {
		addMenuItem(menuItem, new SimpleNavigator(displayItemId));
	}

	/**
	 * Sets the active state for the given menuItemId.
	 * 
	 * @param active
	 *            the state for the given MenuItem
	 * @param menuItemId
	 *            the menuItemId to be updated
	 * @throws WizardMenuItemFoundException 
	 */
	public void setActive(boolean active, int menuItemId)
			throws WizardMenuItemFoundException {
		// Throws if the id is unknown, so the active state of an absent item cannot be set
		// silently.
		findMenuItem(menuItemId).setActive(active);
	}

	/**
	 * Given a MenuItemId, remove it!
	 * 
	 * @param menuItemId
	 *            the MenuItemId to be removed
	 * 
	 * @throws WizardMenuItemFoundException 
	 */
	public void removeMenuItem(int menuItemId)
			throws WizardMenuItemFoundException {
		// The lookup runs first, so an unknown id throws instead of doing nothing.
		menuItemMap.remove(findMenuItem(menuItemId));
	}

	/**
	 * Searches through the contained MenuItems and returns the one identified
	 * by the supplied menuItemId.
	 * 
	 * @param menuItemId
	 *            the menuItemId to be found
	 * @return the MenuItem identified by the supplied menuItemId
	 * @throws WizardMenuItemFoundException
	 * 
	 */
	public MenuItem findMenuItem(int menuItemId)
			throws WizardMenuItemFoundException {
		for (MenuItem menuItem : menuItemMap.keySet()) {
			if (menuItem.getMenuItemId() == menuItemId) {
				return menuItem;
			}
		}
		throw new WizardMenuItemFoundException();
	}

	/**
	 * Searches through the active MenuItems and returns the one at the
	 * supplied index.
	 * 
	 * @param index
	 *            the index among the active MenuItems
	 * @return the MenuItem at the supplied index
	 * @throws WizardMenuItemFoundException
	 * 
	 */
	public MenuItem findMenuItemAtIndex(int index)
			throws WizardMenuItemFoundException {
		// Starts at -1 and counts only active items, so index 0 is the first active item, matching
		// the numbering in getQuestion.
		int itemIndex = -1;
		for (MenuItem menuItem : menuItemMap.keySet()) {
			if (menuItem.isActive()) {
				if (++itemIndex == index) {
					return menuItem;
				}
			}
		}
		throw new WizardMenuItemFoundException();
	}

	/**
	 * Used to retrieve the Navigator for the supplied MenuItem.
	 * 
	 * @param menuItem
	 *            the supplied MenuItem
	 * @return the Navigator for the supplied MenuItem
	 * @throws WizardMenuItemFoundException
	 */
	public AbstractNavigator getNavigator(MenuItem menuItem)
			throws WizardMenuItemFoundException {
		if (!menuItemMap.containsKey(menuItem)) {
			throw new WizardMenuItemFoundException();
		}
		return menuItemMap.get(menuItem);
	}

	@Override
	public final String getQuestion() throws WizardException {

		StringBuffer question = new StringBuffer(70);
		int counter = 0;

		question.append(MsgKey.MENU_SELECT_ONE_ITEM_MESSAGE.localize() + "\n");

		for (MenuItem menuItem : menuItemMap.keySet()) {
			if (menuItem.isActive()) {
				// Numbers count only active items, e.g. with items A (inactive), B, C the display
				// is "1. B", "2. C".
				question.append(++counter);
				question.append(". ");
				question.append(menuItem.getLabel());
				question.append('\n');
			}
		}

		if (counter == 0) {
			// A menu with no active item cannot be answered, so it fails instead of prompting.
			throw new WizardAllMenuItemsInactiveException();
		} else {
			question.append(MsgKey.MENU_ENTER_ANSWER.localize());
			if (counter == 1) {
				// With one active choice "1" becomes the default answer, and no range is printed.
				setDefaultAnswer("1");
			} else {
				// For three active items this appends "(1-3)".
				question.append("(1-" + counter + ')');
			}
		}

		return question.toString();
	}

	/**
	 * Given an answer, ensures that it corresponds to an active menu item.
	 * An error message is printed if it does not.
	 * 
	 * @param answer
	 *            the given answer.
	 * @return <b>true</b> if the answer selects an active menu item;
	 *         <b>false</b> otherwise.
	 */
	@Override
	public boolean validateAnswer(String answer) {

		int ans = -1;
		boolean passed = true;

		try {
			ans = Integer.parseInt(answer);
			// Zero and negative numbers are rejected before the lookup, which would otherwise be
			// called with -1 or lower.
			if (ans <= 0) {
				passed = false;
			} else {
				try {
					// Numbers shown start at 1, lookup indexes start at 0; a number past the
					// active count throws and fails validation.
					findMenuItemAtIndex(ans - 1);
				} catch (WizardException e) {
					passed = false;
				}
			}
		} catch (NumberFormatException e) {
			passed = false;
		}

		if (!passed) {
			ConsoleUtil.printMessage(MessageType.ERROR,
					MsgKey.MENU_INVALID_ANSWER.localize());
		}

		if (!passed) {
			ConsoleUtil.printNewLine();
		}

		return passed;
	}

}
