package com.soltevo.transition.setup.wizard.volume.clustermode;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/**
 * Navigator for moving to next display item once volume has been added.
 */
public class NBlock7modeVolumeAdd implements AbstractNavigator {	

	@Override
	public int suggestNextDisplayItem() throws WizardException {
		int nextQuestion = DisplayItemId.INVALID_DISPLAY_ITEM_ID.getCode();
		
		// Asks for target aggregates only when the store still needs auto-placement.
		if (WizardContext.getContext().getVolStore().isAutoPlacementRequired()) {
			// Asks for aggregates to be placed onto
			nextQuestion = DisplayItemId.QUESTION_AGGR_LIST_FETCH_ID.getCode();
		} else {
			nextQuestion = DisplayItemId.QUESTION_CMODE_VOLUME_TOPMENU_ID.getCode();
		}

		return nextQuestion;
	}	
}
