package com.soltevo.transition.setup.wizard.volume.sevenmode;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.SimpleNavigator;

/**
 * A block that prompts the user for the 7-Mode volumes to transition and then
 * asks the user to confirm the selection.
 */
public class BlockGetVolInfo extends AbstractBlock {
    /**
     * The home navigator starts this block at the volume prompt; the confirmation question is
     * reached only through the prompt's own navigation.
     */
    public BlockGetVolInfo(AbstractScreen parent) {
        super(parent, DisplayItemId.BLOCK_7MODE_VOLUME_ID.getCode());
        this.setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_7MVOLUME_VOLUME_PROMPT.getCode()));

        // The same prompt instance is handed to the confirmation question so that question can
        // clear its showTable flag when sending the user back.
        QPromptVolNames promptVol = new QPromptVolNames(this);
        addDisplayItem(promptVol);
        addDisplayItem(new QSelectVolConfirmation(this, promptVol));
    }
}
