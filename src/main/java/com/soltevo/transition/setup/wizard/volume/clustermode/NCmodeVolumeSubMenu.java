package com.soltevo.transition.setup.wizard.volume.clustermode;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/**
 * Navigator for the sub-menu of cluster-mode volume configuration
 */
public class NCmodeVolumeSubMenu implements AbstractNavigator {	
	private final transient int menuItem;
	
	/**
	 * The default constructor
	 * @param menuItem Identifer of the menu item requested
	 */
	public NCmodeVolumeSubMenu(int menuItem) {
		this.menuItem = menuItem;
	}

	@Override
	public int suggestNextDisplayItem() throws WizardException {
		int nextItem = -1;
		
		// Items 1 to 4 map to menu choices; any other value yields -1.
		switch (menuItem) {
			case 1:
			// Modify auto-placement volume pair
				nextItem = DisplayItemId.BLOCK_CMODE_VOLUME_MODIFY_VOL.getCode();
				break;

			case 2:
			// Add more 7-Mode volumes
				nextItem = DisplayItemId.BLOCK_7MODE_VOLUME_ID.getCode();
				break;
				
			case 3:
			// Exclude additional volumes
				nextItem = DisplayItemId.BLOCK_CMODE_VOLUME_EXCLUDE.getCode();
				break;

			case 4:
			// Bypass auto-placement
				CmodeVolumeUtil.getInstance().setSkipAutoplacement(true);
				nextItem = DisplayItemId.QUESTION_CMODE_VOLUME_TOPMENU_ID.getCode();
				break;
				
			default:
				nextItem = -1;
		}

		return nextItem;
	}	
}
