package com.soltevo.transition.wizard.framework;

import com.soltevo.transition.wizard.framework.exception.WizardException;

/**
 * Each call gives the next id, or INVALID_ITEM_ID to end the enclosing list; it may throw to jump
 * elsewhere.
 */
public interface AbstractNavigator {
	
	/**
	 * This method must be implemented by each implementing class.
	 * 
	 * @return a nextDisplayItemId.
	 * @throws WizardException for ramifications thrown
	 */
	int suggestNextDisplayItem() throws WizardException;
}
