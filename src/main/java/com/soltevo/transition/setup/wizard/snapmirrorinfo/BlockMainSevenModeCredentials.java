/*
 * Builds the wizard block that walks the 7-Mode primary entries held in the wizard context and
 * shows a BlockInfo7Mode for each one. beforeExecute creates the iterator, attaches the block to
 * it, registers the block under an NBlockInfo7ModeSecondary navigator, and makes that navigator
 * the home navigator.
 */
package com.soltevo.transition.setup.wizard.snapmirrorinfo;

import com.soltevo.transition.setup.wizard.info7mode.BlockInfo7Mode;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/*
 * All Credential Blocks are called from here
 */
public class BlockMainSevenModeCredentials extends AbstractBlock {

    private Info7ModeIterator info7ModeIterator;

    private NBlockInfo7ModeSecondary navBlockInfo7ModeSecondary;

    private BlockInfo7Mode blockSevenModePrimaryInfo;

    public BlockMainSevenModeCredentials(AbstractScreen parent) {
        super(parent, DisplayItemId.BLOCK_MAIN_SECONDARY_7MODE_CREDENTIALS.getCode());
    }

    @Override
    public void beforeExecute() throws WizardException {
        // Reads from the wizard context and drops any entry whose management IP address has
        // already been seen.
        info7ModeIterator = new Info7ModeIterator(true, true);

        blockSevenModePrimaryInfo = new BlockInfo7Mode(this, null, false, false);

        // Attaching the block here lets each next() call fill it with the entry's addresses and a
        // validator bound to that entry.
        info7ModeIterator.setBlockSevenModePrimaryInfo(blockSevenModePrimaryInfo);
        navBlockInfo7ModeSecondary = new NBlockInfo7ModeSecondary(info7ModeIterator, DisplayItemId.BLOCK_INFO_7MODE_ID);

        addDisplayItem(blockSevenModePrimaryInfo, navBlockInfo7ModeSecondary);

        setHomeNavigator(navBlockInfo7ModeSecondary);
    }
}
