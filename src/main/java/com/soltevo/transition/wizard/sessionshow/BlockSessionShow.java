/*
 * Groups the session-details display with a press-enter prompt. The home navigator is given
 * QSessionShow's id, and QSessionShow is registered with the press-enter question's id. The title
 * comes from the session-show message bundle, and the generic help is empty.
 */
package com.soltevo.transition.wizard.sessionshow;

import com.soltevo.transition.setup.wizard.questions.QPressEnterToContinue;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.SimpleNavigator;

/**
 * Block for showing session details
 */
public class BlockSessionShow extends AbstractBlock {

    /**
     * Block constructor
     * 
     * @param parent Parent screen
     */
    public BlockSessionShow(AbstractScreen parent) {
        super(parent, DisplayItemId.BLOCK_SHOW_SESSION.getCode());
        setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_SHOW_SESSION.getCode()));
        addDisplayItem(new QPressEnterToContinue(this));
        addDisplayItem(new QSessionShow(this), DisplayItemId.QUESTION_PRESS_ENTER_TO_CONTINUE
                .getCode());
    }

    /**
     * @{@inheritDoc
     */
    @Override
    public String getTitle() {
        return MsgKey.TITLE_SHOW_SESSION.localize();
    }

    /**
     * @{@inheritDoc
     */
    @Override
    public String getGenericHelp() {
        // Returns an empty string rather than null.
        return "";
    }
}
