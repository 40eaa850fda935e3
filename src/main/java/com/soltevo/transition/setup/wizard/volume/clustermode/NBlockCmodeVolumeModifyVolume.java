/*
 * Chooses where the wizard goes after each pass of the modify-volume block, using the
 * doneWithBlock flag on the shared CmodeVolumeUtil. While the flag is false, it loops back to the
 * modify-volume question. Once the flag is true, it clears it, so the next entry into the block
 * loops again, and returns the volume top menu.
 */
package com.soltevo.transition.setup.wizard.volume.clustermode;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public class NBlockCmodeVolumeModifyVolume implements AbstractNavigator {
	
	/**
	 * Gets called after each iteration of the modify-volume block.
	 * @return next display item id
	 */
	@Override
	public int suggestNextDisplayItem() throws WizardException {	
		CmodeVolumeUtil cmodeVolumeUtil = CmodeVolumeUtil.getInstance();
		int nextQuestion = DisplayItemId.INVALID_DISPLAY_ITEM_ID.getCode();
		
		if (cmodeVolumeUtil.doneWithBlock) {
			//Reset the variable
			cmodeVolumeUtil.doneWithBlock = false;
			nextQuestion = DisplayItemId.QUESTION_CMODE_VOLUME_TOPMENU_ID.getCode();
		} else {
			nextQuestion = DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME.getCode();
		}
		return nextQuestion;
	}	
}
