package com.soltevo.transition.setup.wizard.volume.clustermode.volumemodify;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.volume.clustermode.CmodeVolumeUtil;
import com.soltevo.transition.wizard.framework.AbstractDisplayItem;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/**
 * <p>
 * Question to determine is all elements have been iterated.
 * </p>
 *
 */
public class QCmodeVolumeModifyIterator extends AbstractDisplayItem {
    /** instance of class CmodeVolumeUtil */
    private final transient CmodeVolumeUtil cmodeVolUtil = CmodeVolumeUtil.getInstance();

    /**
     * The constructor that passes in a parent display item list. See
     * AbstractDisplayItem for more information.
     *
     * @param parent
     */
    public QCmodeVolumeModifyIterator(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME_ITERATOR.getCode());
    }

    @Override
    public void execute() throws WizardException {
        // nothing to do here, all checks get done in suggestNextDisplayItem()
    }

    @Override
    public int suggestNextDisplayItem() {
        // increment the counter and determine if we are done going through all vols
        cmodeVolUtil.iterateCount++;
        // The block is finished once the counter reaches the array length; for example, with 3
        // names the counter goes 1, 2, 3 and stops at 3.
        if (cmodeVolUtil.iterateCount == cmodeVolUtil.volumesToModify.length) {
            cmodeVolUtil.doneWithBlock = true;
        }
        // This returns the same singleton as cmodeVolUtil, so both names refer to one flag.
        CmodeVolumeUtil cmodeVolumeUtil = CmodeVolumeUtil.getInstance();
        int nextQuestion = DisplayItemId.INVALID_DISPLAY_ITEM_ID.getCode();
        if (cmodeVolumeUtil.doneWithBlock) {
            // reset doneWithBlock
            cmodeVolumeUtil.doneWithBlock = false;
            // go back to the top menu
            nextQuestion = DisplayItemId.QUESTION_CMODE_VOLUME_TOPMENU_ID.getCode();
        } else {
            // keep going through list
            nextQuestion = DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME.getCode();
        }
        return nextQuestion;
    }
}
