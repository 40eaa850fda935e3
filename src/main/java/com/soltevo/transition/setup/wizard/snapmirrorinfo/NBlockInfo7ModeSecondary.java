/*
 * Chooses the display item that follows the 7-Mode info block by consulting the shared
 * Info7ModeIterator.
 */
package com.soltevo.transition.setup.wizard.snapmirrorinfo;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/*
 * Navigator driven by the 7-Mode info iterator.
 */
public class NBlockInfo7ModeSecondary implements AbstractNavigator {

    private final transient Info7ModeIterator info7ModeIterator;

    private final transient DisplayItemId displayItemId;

    /**
     * Instantiates a new navigator.
     * 
     * @param info7ModeIterator
     *            primary iterator
     * @param displayItemId
     *            block number.
     */
    public NBlockInfo7ModeSecondary(Info7ModeIterator info7ModeIterator, DisplayItemId displayItemId) {
        super();
        this.info7ModeIterator = info7ModeIterator;
        this.displayItemId = displayItemId;
    }

    /**
     * A pending dontDoNext is cleared and the same item code is returned without advancing, so the
     * current entry is shown again. Otherwise the iterator advances and the code is returned while
     * entries remain, and -1 ends the loop. Example with two entries and no flag: the calls return
     * the code, the code, then -1.
     */
    @Override
    public int suggestNextDisplayItem() throws WizardException {
        int nextDisplayItem = -1;
        if (info7ModeIterator.isDontDoNext()) {
            info7ModeIterator.setDontDoNext(false);
            nextDisplayItem = displayItemId.getCode();
        } else {
            if (info7ModeIterator.hasNext()) {
                info7ModeIterator.next();
                nextDisplayItem = displayItemId.getCode();
            }
        }
        return nextDisplayItem;
    }
}
