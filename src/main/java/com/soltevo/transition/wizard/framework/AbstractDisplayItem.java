package com.soltevo.transition.wizard.framework;

import com.soltevo.transition.wizard.framework.exception.WizardBlindJumpToDisplayItemException;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the superclass for all wizard elements such as lists, needs, actions,
 * and questions. It implements the basic ideas of navigation.
 */
public abstract class AbstractDisplayItem {

	public static final Logger LOGGER = LoggerFactory
			.getLogger(AbstractDisplayItem.class);

	/**
	 * Used both as "no next item" and as the loop end marker, so no real item may use -1 as its
	 * id.
	 */
	public static final int INVALID_ITEM_ID = -1;

	private final transient int displayItemId;

	private final transient AbstractDisplayItem parent;

	private transient AbstractNavigator navigator;

	private transient boolean verbose;

	/**
	 * Requests a jump to the designated item by always throwing an exception.
	 * 
	 * @throws WizardException
	 *             to jump to the designated item
	 */
	public static int jumpToDisplayItem(int displayItemId)
			throws WizardException {
		// Never returns; the int return type only lets callers write "return
		// jumpToDisplayItem(id)". The enclosing list's execute catches the exception and resolves
		// the id or passes it upward.
		throw new WizardBlindJumpToDisplayItemException(displayItemId);
	}

	/**
	 * Constructor for an item nested inside a parent. The verbosity setting is
	 * taken over from the parent.
	 * 
	 * @param parent
	 *            the parent AbstractDisplayItem.
	 * @param displayItemId
	 *            a unique integer to identify this instance. The displayItemId may be used by other
	 *            AbstractDisplayItems as "nextDisplayItemId".
	 */
	public AbstractDisplayItem(AbstractDisplayItem parent, int displayItemId) {
		this.displayItemId = displayItemId;
		this.parent = parent;
		this.navigator = null;
		// Verbosity is copied once here; later changes to the parent's setting do not reach this
		// item.
		this.verbose = parent.isVerbose();
	}

	/**
	 * Constructor for a top-level item, which is its own parent.
	 * 
	 * @param screenId
	 *            an integer used to identify this screen (list).
	 * @param verbose
	 *            <br/>
	 *            <b>true</b> if verbose output is desired; otherwise
	 *            <b>false</b>.
	 */
	public AbstractDisplayItem(int screenId, boolean verbose) {
		this.displayItemId = screenId;
		// A top-level item is its own parent; the upward flag walks in AbstractDisplayItemList
		// stop on this self-reference.
		this.parent = this;
		this.navigator = null;
		this.verbose = verbose;
	}

	/**
	 * Used to modify the current verbosity setting.
	 * 
	 * @param verbose
	 *            <br/>
	 *            <b>true</b> if verbose output is desired; otherwise, set
	 *            <b>false</b>.
	 */
	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	/**
	 * Used to query the current verbosity setting.
	 * 
	 * @return <br/>
	 *         <b>true</b> verbose output is desired and activated.
	 */
	public boolean isVerbose() {
		return verbose;
	}

	/**
	 * Used to specify the Navigator implementation to be used when
	 * finding the next item to execute after the current executes.
	 * 
	 * @param navigator
	 *            represents one of possibly many possible algorithms and
	 *            mechanisms used to obtain the next AbstractDisplayItem
	 * @return this, the same AbstractDisplayItem
	 */
	public AbstractDisplayItem withNavigator(AbstractNavigator navigator) {
		// Returns this so an item can be configured and added in one expression, as addDisplayItem
		// does.
		this.navigator = navigator;
		return this;
	}

	/**
	 * Used to specify the Navigator implementation to be used when
	 * finding the next item to execute after the current executes.
	 *
	 * @param navigator
	 *            represents one of possibly many possible algorithms and
	 *            mechanisms used to obtain the next AbstractDisplayItem
	 */
	public void setNavigator(AbstractNavigator navigator) {
		this.navigator = navigator;
	}

	/**
	 * Retrieves the currently specified AbstractNavigator implementation.
	 * 
	 * @return the currently specified AbstractNavigator implementation.
	 */
	public AbstractNavigator getNavigator() {
		return this.navigator;
	}

	/**
	 * Retrieves the displayItemId as specified at construction time.
	 * 
	 * @return returns the displayItemId as specified at construction time.
	 */
	public Integer getDisplayItemId() {
		// Autoboxed on return; callers compare with intValue() so the int value is compared, not
		// the Integer reference.
		return displayItemId;
	}

	/**
	 * This method must be implemented by the derived class to perform the
	 * desired operation(s).
	 * 
	 * @throws WizardException
	 *             for ramifications returned within a "navigating situation".
	 */
	public abstract void execute() throws WizardException;

	/**
	 * This method is called prior to the execution of the AbstractDisplayItem.
	 * 
	 * Derived classes should override this method if there is a need to
	 * initialize transient data.
	 * 
	 * Such processing is performed BEFORE the AbstractDisplayItemList invokes
	 * beforeDisplayItemExecute().
	 * 
	 * @throws WizardException
	 *             for ramifications returned within a "navigating situation".
	 */
	public void beforeExecute() throws WizardException {
		// Do Nothing
	}

	/**
	 * This method is called after the execution of the AbstractDisplayItem
	 * when neither back nor exit was pressed.
	 * 
	 * Such processing is performed BEFORE the AbstractDisplayItemList invokes
	 * afterDisplayItemExecute().
	 * 
	 * @throws WizardException
	 *             for ramifications returned within a "navigating situation".
	 */
	public void afterExecute() throws WizardException {
		// Do Nothing
	}

	/**
	 * This method processes the designated implementation of
	 * AbstractNavigator to return the next AbstractDisplayItem. This method can
	 * be overriden to readily return any valid displayItemId.
	 * 
	 * @throws WizardException
	 *             for ramifications returned within a "navigating situation".
	 */
	public int suggestNextDisplayItem() throws WizardException {

		// With no navigator the item suggests INVALID_ITEM_ID, which ends the enclosing list's
		// loop after this item.
		int nextQuestion = AbstractDisplayItem.INVALID_ITEM_ID;

		if (navigator != null) {
			nextQuestion = navigator.suggestNextDisplayItem();
		}

		return nextQuestion;
	}

	/**
	 * Retrieves the parent for this item.
	 * 
	 * @return the parent for this item.
	 */
	public AbstractDisplayItem getParent() {
		return parent;
	}
}
