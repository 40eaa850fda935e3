package com.soltevo.transition.wizard.framework;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.wizard.framework.exception.WizardBlindJumpToDisplayItemException;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardJumpToDisplayItemException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The superclass for all AbstractDisplayList implementations.
 */
public abstract class AbstractDisplayItemList extends AbstractDisplayItem {

	public static final Logger LOGGER = LoggerFactory
			.getLogger(AbstractDisplayItemList.class);

	private transient List<AbstractDisplayItem> displayItemList;

	private transient AbstractNavigator homeNavigator;

	private transient int nextDisplayItemId;

	private transient boolean backPressed;

	private transient boolean exitPressed;

	/**
	 * Constructor for a list nested inside a parent.
	 * 
	 * @param parent
	 *            the parent AbstractDisplayItemList, which itself is an
	 *            AbstractDisplayItem
	 * @param displayItemId
	 *            an integer used to identify this screen (list).
	 */
	public AbstractDisplayItemList(AbstractDisplayItem parent,
			int displayItemId) {
		super(parent, displayItemId);
		// Both constructors must call this, or the list is null and execute and addDisplayItem
		// fail.
		initialize();
	}

	/**
	 * Constructor for a top-level list, which is its own parent.
	 * 
	 * @param screenId
	 *            an integer used to identify this screen (list).
	 * @param verbose
	 *            <br/>
	 *            <b>true</b> if verbose output is desired; otherwise
	 *            <b>false</b>.
	 */
	public AbstractDisplayItemList(int screenId, boolean verbose) {
		super(screenId, verbose);
		initialize();
	}

	/**
	 * Initializes the data structures.
	 */
	private void initialize() {
		displayItemList = new ArrayList<AbstractDisplayItem>();
		exitPressed = false;
		backPressed = false;
	}

	/**
	 * Retrieves the title to be used when the AbstractDisplayItemList is
	 * executed.
	 * 
	 * @return a string containing the title.
	 */
	public abstract String getTitle();

	/**
	 * A default method that delivers generic help for an AbstractDisplayItem.
	 * Can be overriden by specialized lists.
	 * 
	 * @return the middle portion of the help description
	 */
	public String getGenericHelp() {
		return null;
	}

	/**
	 * A method to be overriden to deliver help specific to this
	 * AbstractDisplayItem.
	 * 
	 * @return the help description for this item.
	 */
	public String getHelp() {
		return null;
	}

	/**
	 * This method enables the addition of an existing AbstractDisplayItem to
	 * the end of the list contained by this AbstractDisplayItemList.
	 * 
	 * @param displayItem
	 *            the AbstractDisplayItem to be added to the current list.
	 * @param navigator
	 *            the AbstractNavigator to provide the next displayItemId for
	 *            this line-item
	 */
	public void addDisplayItem(AbstractDisplayItem displayItem,
			AbstractNavigator navigator) {
		// The item's existing navigator is replaced by the one given here.
		displayItemList.add(displayItem.withNavigator(navigator));
	}

	/**
	 * This method enables the addition of an existing AbstractDisplayItem to
	 * the end of the list contained by this AbstractDisplayItemList with a
	 * SimpleNavigator.
	 * 
	 * @param displayItem
	 *            the AbstractDisplayItem to be added to the current list.
	 * @param nextScreenId
	 *            the displayItemId to be jumped to when this
	 *            AbstractDisplayItem completes.
	 */
	public void addDisplayItem(AbstractDisplayItem displayItem,
			int nextScreenId) {
		addDisplayItem(displayItem, new SimpleNavigator(nextScreenId));
	}

	/**
	 * This method enables the addition of an existing AbstractDisplayItem to
	 * the end of the list contained by this AbstractDisplayItemList. The
	 * associated Navigator will be a SimpleNavigator to the supplied
	 * AbstractDisplayItem.
	 * 
	 * @param displayItem
	 *            the AbstractDisplayItem to be added to the current list.
	 * @param nextDisplayItem
	 *            the AbstractDisplayItem to be jumped to when this
	 *            AbstractDisplayItem completes.
	 */
	public void addDisplayItem(AbstractDisplayItem displayItem,
			AbstractDisplayItem nextDisplayItem) {
		// The next item is resolved to its id now; only the id is kept, not the item.
		addDisplayItem(displayItem, new SimpleNavigator(nextDisplayItem
				.getDisplayItemId().intValue()));
	}

	/**
	 * This method enables the addition of an existing AbstractDisplayItem to
	 * the end of the list contained by this AbstractDisplayItemList. The
	 * AbstractDisplayItem is assumed to have its own Navigator.
	 * 
	 * @param displayItem
	 *            the AbstractDisplayItem to be added to the current list.
	 */
	public void addDisplayItem(AbstractDisplayItem displayItem) {
		// The item's current navigator is kept; if it has none, the loop ends after this item.
		displayItemList.add(displayItem);
	}

	/**
	 * This method removes the given AbstractDisplayItem from the list
	 * contained by this AbstractDisplayItemList.
	 * 
	 * @param displayItem
	 *            the AbstractDisplayItem to be removed from the current list.
	 */
	public void removeDisplayItem(AbstractDisplayItem displayItem) {
		// Uses equals on the list; removes only the first match and does nothing if the item is
		// absent.
		displayItemList.remove(displayItem);
	}

	/**
	 * This method locates and returns the AbstractDisplayItem identified by the
	 * supplied displayItemId. The search stops after the first matching
	 * AbstractDisplayItem.
	 * 
	 * @param displayItemId
	 *            the displayItemId of the desired AbstractDisplayItem.
	 * @return the desired AbstractDisplayItem if found; otherwise, null is
	 *         returned.
	 */
	public AbstractDisplayItem getDisplayItem(int displayItemId) {

		AbstractDisplayItem message = null;

		for (AbstractDisplayItem displayItem : displayItemList) {
			if (displayItem.getDisplayItemId().intValue() == displayItemId) {
				message = displayItem;
				break;
			}
		}

		return message;
	}

	/**
	 * This method sets the Navigator that selects the first
	 * AbstractDisplayItem to execute when this AbstractDisplayItemList is
	 * executed.
	 * 
	 * @param navigator
	 *            the implementation of the desired Navigator interface.
	 */
	public void setHomeNavigator(AbstractNavigator navigator) {
		this.homeNavigator = navigator;
	}

	/**
	 * Retrieves the homeNavigator.
	 * 
	 * @return the homeNavigator.
	 */
	public AbstractNavigator getHomeNavigator() {
		return this.homeNavigator;
	}

	/**
	 * This method sets a SimpleNavigator to the given displayItemId as the
	 * homeNavigator.
	 * 
	 * @param displayItem
	 *            the displayItemId of the first item to execute.
	 */
	public void setHomeDisplayItemId(int displayItem) {
		this.homeNavigator = new SimpleNavigator(displayItem);
	}

	/**
	 * This method processes the displayed list one-by-one. Before and after each
	 * item is executed, the code uses provided hooks to produce customized
	 * results.
	 * 
	 * @throws WizardException
	 *             for ramifications returned within a "navigating situation".
	 */
	public void execute() throws WizardException {

		displayTitle();

		// Display generic and specific help
		displayGenericHelp();
		displayHelp();

		// Reset on every run so a stale target from an earlier run cannot start the loop.
		nextDisplayItemId = AbstractDisplayItem.INVALID_ITEM_ID;

		if (!displayItemList.isEmpty()) {

			// homeNavigator must be set whenever the list holds items, or this call fails with a
			// NullPointerException.
			nextDisplayItemId = homeNavigator.suggestNextDisplayItem();

			while (nextDisplayItemId != AbstractDisplayItem.INVALID_ITEM_ID) {

				// The id must belong to this list; a jump to an unknown id leaves execute as a
				// WizardJumpToDisplayItemException.
				AbstractDisplayItem nextDisplayItem = findScreenItem(nextDisplayItemId);

				if (nextDisplayItem == null) {
					throw new WizardJumpToDisplayItemException(
							nextDisplayItemId);
				}

				try {
					// Cleared before running the item so a back or exit handler that sets nothing
					// ends the loop.
					nextDisplayItemId = AbstractDisplayItem.INVALID_ITEM_ID;

					nextDisplayItem.beforeExecute();

					beforeDisplayItemExecute(nextDisplayItem);

					nextDisplayItem.execute();

					// Did the user request a back?
					if (isBackPressed()) {
						// The local flag is cleared before the handler so it cannot fire again on
						// the next pass.
						backPressed = false;
						if (handleBack()) {
							// On true, the flag is also cleared up the parent chain, and the loop
							// continues at whatever id the handler set.
							clearBackPressed();
						} else {
							// On false the flag stays set on the parents, so each enclosing list
							// also sees back and handles it.
							nextDisplayItemId = AbstractDisplayItem.INVALID_ITEM_ID;
						}
					}
					// Did the user just exit
					else if (isExitPressed()) {
						exitPressed = false;
						if (handleExit()) {
							// Same rule as back: true resumes locally, false lets exit propagate
							// to the parents.
							clearExitPressed();
						} else {
							nextDisplayItemId = AbstractDisplayItem.INVALID_ITEM_ID;
						}
					}
					// The display item completed normally
					else {
						nextDisplayItem.afterExecute();

						afterDisplayItemExecute(nextDisplayItem);

						nextDisplayItemId = nextDisplayItem
								.suggestNextDisplayItem();
					}
				} catch (WizardJumpToDisplayItemException e) {
					// A jump still counts as completion, so the after hooks run before moving to
					// the target id.
					nextDisplayItem.afterExecute();
					afterDisplayItemExecute(nextDisplayItem);
					nextDisplayItemId = e.getDispalyItemId();
				} catch (WizardBlindJumpToDisplayItemException e1) {
					// Jumps to items outside this list are passed on to the parent
					if (findScreenItem(e1.getDispalyItemId()) != null) {
						// The target is in this list, so the loop continues there without the
						// after hooks.
						nextDisplayItemId = e1.getDispalyItemId();
					} else {
						// Not in this list: rethrown so an enclosing list can try to resolve the
						// id.
						throw e1;
					}
				}
			}
		}
	}

	/**
	 * Returns the first match, so duplicate ids make the later items unreachable by id.
	 */
	private AbstractDisplayItem findScreenItem(int screenId) {

		AbstractDisplayItem nextScreenItem = null;

		for (AbstractDisplayItem displayItem : displayItemList) {

			if (displayItem.getDisplayItemId().intValue() == screenId) {

				nextScreenItem = displayItem;
				break;
			}
		}

		return nextScreenItem;
	}

	/**
	 * A method to permit a AbstractDisplayItem to override the default means of
	 * displaying a title.
	 * 
	 * Derived classes can override this behavior by just returning w/o taking
	 * any actions.
	 */
	public void displayTitle() {
		ConsoleUtil.printHighlighted(true,
				ConsoleUtil.getUnderlinedText(getTitle(), '='), false);
	}

	/**
	 * A method to permit an AbstractDisplayItemList to override the default
	 * means of displaying provided generic help. The generic help is displayed
	 * ONLY if verbose output is allowed.
	 * 
	 * Derived classes can override this behavior by just returning w/o taking
	 * any actions.
	 */
	public void displayGenericHelp() {
		if (isVerbose()) {
			ConsoleUtil.printHighlighted(false, getGenericHelp(), true);
		}
	}

	/**
	 * A method to permit an AbstractDisplayItemList to override the default
	 * means of displaying provided help. By default, the provided help is
	 * displayed.
	 * 
	 * Derived classes can override this behavior by just returning w/o taking
	 * any actions.
	 */
	public void displayHelp() {
		ConsoleUtil.printHighlighted(false, getHelp(), true);
	}

	/**
	 * This method is called immediately before an individual
	 * AbstractDisplayItem executes, to provide focused pre-processing support
	 * 
	 * While this looks similar to the "beforeExecute()" method of
	 * AbstractDisplayItem, it is different. That method goes in reverse (parent
	 * AFTER child).
	 * 
	 * @param displayItem
	 *            the AbstractDisplayItem currently executing
	 * @throws WizardException
	 *             for ramifications returned within a "navigating situation".
	 */
	public void beforeDisplayItemExecute(AbstractDisplayItem displayItem)
			throws WizardException {
	}

	/**
	 * This method is called immediately after an individual AbstractDisplayItem
	 * 
	 * @param displayItem
	 *            the AbstractDisplayItem currently executing
	 * @throws WizardException
	 *             for ramifications returned within a "navigating situation".
	 */
	public void afterDisplayItemExecute(AbstractDisplayItem displayItem)
			throws WizardException {
	}

	/**
	 * This method is used to signal the desire for this AbstractDisplayItemList
	 * to "end". The flag is also set on all parent lists.
	 * 
	 * @note The exitPressed flag does not reset automatically.
	 */
	public void setExitPressed() {
		this.exitPressed = true;
		// Walks up the parents until the top-level list, which is its own parent, so every
		// enclosing list sees the flag.
		if (getParent() != this) {
			getParent().setExitPressed();
		}
	}

	/**
	 * This method is used to clear the exitPressed flag.
	 * 
	 * The same processing invoked by setExitPressed is performed here as well.
	 */
	public void clearExitPressed() {
		this.exitPressed = false;
		if (getParent() != this) {
			getParent().clearExitPressed();
		}
	}

	/**
	 * This method is used to retrieve the current value of the exitPressed
	 * flag.
	 * 
	 * @return <br/>
	 *         <b>true</b> if exit was pressed;<br/>
	 *         <b>false</b> otherwise.
	 */
	public boolean isExitPressed() {
		return exitPressed;
	}

	/**
	 * This method handles exit processing for this AbstractDisplayItemList. You
	 * would override this method if some type of special processing is required
	 * to occur.
	 * 
	 * The default processing of this method resets the nextDisplayItemId and
	 * returns false.
	 * 
	 * @note The exitPressed flag is reset if the return value is true OR false.
	 * 
	 * @throws WizardException
	 *             for ramifications returned within a "navigating situation".
	 * @return <br/>
	 *         <b>true</b> to resume processing at the current point. Also, the
	 *         exitPressed flag is reset.<br/>
	 *         <b>false</b> to terminate all lower level AbstractDisplayItems as
	 *         well as itself. Also, the exitPressed flag is reset.
	 */
	public boolean handleExit() throws WizardException {
		// With the default handler the loop ends; setNextDisplayItemId before returning true
		// resumes at that id.
		exitPressed = false;
		nextDisplayItemId = AbstractDisplayItem.INVALID_ITEM_ID;
		return false;
	}

	/**
	 * This method is used to signal the desire for this AbstractDisplayItemList
	 * to backup at least one item. The flag is also set on all parent lists.
	 * 
	 * @note The backPressed flag does not reset automatically.
	 */
	public void setBackPressed() {
		this.backPressed = true;
		if (getParent() != this) {
			getParent().setBackPressed();
		}
	}

	/**
	 * This method is used to clear the backPressed flag.
	 * 
	 * The same processing invoked by setBackPressed is performed here as well.
	 */
	public void clearBackPressed() {
		this.backPressed = false;
		if (getParent() != this) {
			getParent().clearBackPressed();
		}
	}

	/**
	 * This method supports the setting the next item to execute so concrete
	 * AbstractDisplayList implementations can use this from backup or exit
	 * processing.
	 * 
	 * @param nextDisplayItemId
	 *            the displayItemId of the desired AbstractDisplayItem. If no
	 *            AbstractDisplayItem in this list has a matching
	 *            displayItemId, a WizardJumpToDisplayItemException is thrown.
	 */
	protected void setNextDisplayItemId(int nextDisplayItemId) {
		this.nextDisplayItemId = nextDisplayItemId;
	}

	/**
	 * This method is used to retrieve the current value of the backPressed
	 * flag.
	 * 
	 * @return <br/>
	 *         <b>true</b> if back was pressed;<br/>
	 *         <b>false</b> otherwise.
	 */
	public boolean isBackPressed() {
		return backPressed;
	}

	/**
	 * This method handles back processing for this AbstractDisplayItemList. You
	 * would override this method if some type of special processing is required
	 * to occur.
	 * 
	 * The default processing of this method resets the nextDisplayItemId and
	 * returns true.
	 * 
	 * @throws WizardException
	 *             for ramifications returned within a "navigating situation".
	 * @return <br/>
	 *         <b>true</b> to process back, continuing with nextDisplayItemId.<br/>
	 *         <b>false</b> to place AbstractDisplayItem.INVALID_ITEM_ID in
	 *         nextDisplayItemId.
	 */
	public boolean handleBack() throws WizardException {
		backPressed = false;
		// Returning true with INVALID_ITEM_ID still ends the loop unless an override sets a target
		// first.
		nextDisplayItemId = AbstractDisplayItem.INVALID_ITEM_ID;
		return true;
	}

	/**
	 * Retrieves the parent when this AbstractDisplayItem is nested inside an
	 * "enclosing" AbstractDisplayItemList. If this AbstractDisplayItem is the
	 * top-level list, the parent is itself.
	 */
	public AbstractDisplayItemList getParent() {
		// The cast holds because nested lists are built with a list parent and a top-level list
		// returns itself.
		return (AbstractDisplayItemList) super.getParent();
	}
}
