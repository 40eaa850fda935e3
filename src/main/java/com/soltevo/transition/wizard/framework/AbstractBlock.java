package com.soltevo.transition.wizard.framework;

import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The superclass for all block implementations.<br/>
 * <p>
 * A block is a nested sequence of AbstractDisplayItems that operates as a unit.
 * </p>
 */
public abstract class AbstractBlock extends AbstractDisplayItemList {

	public static final Logger LOGGER = LoggerFactory
			.getLogger(AbstractBlock.class);

	/**
	 * The parent must be a list; the nested constructor copies the parent's verbosity, so a null
	 * parent fails there.
	 */
	public AbstractBlock(AbstractDisplayItemList parent, int displayItemId) {
		super(parent, displayItemId);
	}

	/**
	 * A Block has no title of its own.
	 * 
	 * @return null;
	 */
	public String getTitle() {
		// Any caller of getTitle on a block must cope with null, including the default
		// displayTitle of the list.
		return null;
	}

	/**
	 * The default handler for "back" processing. This resets the
	 * nextDisplayItemId and returns not processed (false).
	 * 
	 * @throws WizardException
	 *             for ramifications when handling back.
	 * @return always returns false, back was not processed.
	 */
	public boolean handleBack() throws WizardException {
		// Clears whatever target was set so the execute loop of this block ends instead of
		// resuming after back.
		setNextDisplayItemId(AbstractDisplayItem.INVALID_ITEM_ID);
		// Returning false means the loop keeps INVALID_ITEM_ID and stops, unlike the list default,
		// which returns true.
		return false;
	}

	/**
	 * The default handler for "exit" processing. This resets the
	 * nextDisplayItemId and returns not processed (false).
	 * 
	 * @throws WizardException
	 *             for ramifications when handling exit.
	 * @return always returns false, exit was not processed.
	 */
	public boolean handleExit() throws WizardException {
		// As with back, clearing the target makes this block's loop end on exit.
		setNextDisplayItemId(AbstractDisplayItem.INVALID_ITEM_ID);
		return false;
	}

	/**
	 * Returns the parent AbstractDisplayItemList.
	 */
	public AbstractDisplayItemList getParent() {
		return super.getParent();
	}

}
