package com.soltevo.transition.wizard.framework;

import com.soltevo.transition.wizard.framework.exception.WizardException;

/**  Class MenuNavigator: a navigator that is associated with a Menu item.
     */
public class MenuNavigator implements AbstractNavigator {

    private final transient AbstractMenu menu;

    /** Constructor for an MenuNavigator.
     * @param menu AbstractMenu 
**/

    public MenuNavigator(AbstractMenu menu) {
        this.menu = menu;
    }

    /* (non-Javadoc)
     * 
     * @see com.soltevo.transition.wizard.framework.AbstractNavigator#suggestNextDisplayItem() */
    @Override
    public int suggestNextDisplayItem() throws WizardException {
        // The menu answer is 1-based text; a non-numeric answer throws NumberFormatException here.
        final int index = Integer.parseInt(this.menu.getAnswer());
        // Converted to the 0-based index the menu lookup uses, e.g. answer "2" reads item 1.
        final MenuItem menuItem = this.menu.findMenuItemAtIndex(index - 1);
        // Delegates to the chosen item's own navigator, so navigation can chain through nested
        // menus.
        return this.menu.getNavigator(menuItem).suggestNextDisplayItem();
    }

}
