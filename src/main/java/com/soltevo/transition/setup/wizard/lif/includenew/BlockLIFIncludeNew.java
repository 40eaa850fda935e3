package com.soltevo.transition.setup.wizard.lif.includenew;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.SimpleNavigator;

/**
 * Prompt user to enter the list of IP Addresses which needs to be taken over.
 *
 */
public final class BlockLIFIncludeNew extends AbstractBlock {

    private final transient QLifIncludeNew qLifInclude;

    /**
     * @param parent AbstractDisplayItemList
     */
    public BlockLIFIncludeNew(final AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.BLOCK_LIF_INCLUDE_NEW.getCode());

        qLifInclude = new QLifIncludeNew(this);

        setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_LIF_INCLUDE_NEW.getCode()));

        addDisplayItem(qLifInclude);
        addDisplayItem(new QLifIncludeNewConfirm(this));
    }


    /**
     * @return String
     */
    public String getLIFSelection() {
        return qLifInclude.getAnswer();
    }
}
