/*
 * Chooses the wizard's next item while a primary session walks its C-Mode entries, through an
 * InfoCModeIterator shared with the screen and the question. A failed add sets the iterator's
 * don't-do-next flag; this navigator clears it and returns the question's code so the same entry
 * is asked again.
 */
package com.soltevo.transition.setup.wizard.snapmirrorinfo;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public class NBlockInfoCModePrimary implements AbstractNavigator {
    private final transient InfoCModeIterator infoCModeIterator;
    private final transient DisplayItemId displayItemId;

    public NBlockInfoCModePrimary(InfoCModeIterator infoCModeIterator, DisplayItemId displayItemId) {
        this.infoCModeIterator = infoCModeIterator;
        this.displayItemId = displayItemId;
    }

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        int nextDisplayItem = -1;
        if (infoCModeIterator.isDontDoNext()) {
            infoCModeIterator.setDontDoNext(false);
            nextDisplayItem = displayItemId.getCode();
        } else if (infoCModeIterator.hasNext()) {
            // step the iterator forward to the next/current source
            infoCModeIterator.next();
            nextDisplayItem = displayItemId.getCode();
        }
        // Returns -1 when the flag is clear and the iterator has no further entry.
        return nextDisplayItem;
    }
}
