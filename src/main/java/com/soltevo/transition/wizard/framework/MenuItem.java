package com.soltevo.transition.wizard.framework;

/**
 * One entry of an AbstractMenu: an id that identifies it within the menu, the label shown to the
 * user and whether it is currently offered.
 */
public class MenuItem {

	/**
	 * Final, so the id stays the same for the item's lifetime; only the label and the active flag
	 * can change.
	 */
	private final transient int menuItemId;
	private transient String label;
	/**
	 * A new item is active, so it is listed until the menu deactivates it.
	 */
	private transient boolean active = true;

	/**
	 * Constructor
	 * 
	 * @param menuItemId
	 *            the id identifying this item within its menu
	 * @param label
	 *            the text shown for this item
	 */
	public MenuItem(int menuItemId, String label) {
		this.menuItemId = menuItemId;
		this.label = label;
	}

	/**
	 * @return the id identifying this item within its menu
	 */
	public int getMenuItemId() {
		return menuItemId;
	}

	/**
	 * @return the text shown for this item
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label
	 *            the text shown for this item
	 */
	public void setLabel(String label) {
		// Lets a menu relabel an item without creating a new one, keeping its id.
		this.label = label;
	}

	/**
	 * @return <b>true</b> if the item is listed in the menu
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * @param active
	 *            whether the item is listed in the menu
	 */
	public void setActive(boolean active) {
		// An inactive item keeps its id and label and can be listed again later.
		this.active = active;
	}

}
