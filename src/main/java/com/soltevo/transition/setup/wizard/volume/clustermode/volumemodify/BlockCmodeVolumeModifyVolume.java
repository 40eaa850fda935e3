/*
 * Groups the questions that edit auto-placed cluster-mode volumes. The list question picks the
 * volumes. For each one, the name and aggregate questions edit a shared working copy in
 * CmodeVolumeUtil, and the commit question saves it. The iterator then moves to the next volume or
 * back to the top menu. Back from any question here leads to the volume-list question.
 */
package com.soltevo.transition.setup.wizard.volume.clustermode.volumemodify;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/**
 * <p>
 * Block for creating/modifying volume in cDOT
 * </p>
 *
 */
public class BlockCmodeVolumeModifyVolume extends AbstractBlock {
    /**
     * Parameterized Constructor
     * @param parent
     */
    public BlockCmodeVolumeModifyVolume(AbstractScreen parent) {
        super(parent, DisplayItemId.BLOCK_CMODE_VOLUME_MODIFY_VOL.getCode());
        // The home navigator points at the volume-list question; handleBack asks it for the next
        // item.
        setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME_NAMES.getCode()));
        addDisplayItem(new QCmodeGetVolumesToModifyLlist(this));
        addDisplayItem(new QCmodeVolumeModifyVolumeName(this));
        addDisplayItem(new QCmodeModifyVolumeAggregate(this));
        // The commit question is added together with the iterator's id, and it does not override
        // suggestNextDisplayItem.
        addDisplayItem(new QCmodeVolumeModifyCommit(this), DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME_ITERATOR.getCode());
        addDisplayItem(new QCmodeVolumeModifyIterator(this));
    }

    /**
     * (non-Javadoc)
     * @see com.soltevo.transition.wizard.framework.AbstractBlock#handleBack()
     */
    @Override
    public boolean handleBack() throws WizardException {
        ConsoleUtil.printNewLine();
        // Back from any question in this block goes to the item the home navigator suggests, the
        // volume-list question, instead of the previous question; returning true reports that back
        // was handled here.
        setNextDisplayItemId(getHomeNavigator().suggestNextDisplayItem());
        return true;
    }
}
