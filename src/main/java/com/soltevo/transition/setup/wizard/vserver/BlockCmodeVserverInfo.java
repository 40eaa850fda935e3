package com.soltevo.transition.setup.wizard.vserver;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.SimpleNavigator;

/**
 * This Class is related to Vserver Information to be gathered
 * in Vserver selection or creation Case this class will be initiated
 *
 */
public class BlockCmodeVserverInfo extends AbstractBlock{

    /**
     * Constructor
     *
     * @param parent
     *            the parent
     */
    public BlockCmodeVserverInfo(final AbstractScreen parent) {
        super(parent, DisplayItemId.BLOCK_CMODE_VSERVER_ID.getCode());

        // The block starts at the vserver selection question; the aggregate question is reached
        // only when that question routes to it.
        this.setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_CMODE_VSERVER_SELECT_ID.getCode()));
        
        // Both questions are registered here so that navigation by display item id can find them
        // inside this block.
        this.addDisplayItem(new QCmodeVserverSelection(this));
        this.addDisplayItem(new QCmodeVserverCreateAggregate(this));
      
    }
}
