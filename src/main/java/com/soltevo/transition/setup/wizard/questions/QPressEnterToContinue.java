package com.soltevo.transition.setup.wizard.questions;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractDisplayItem;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.MsgKey;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/**
 * Pauses until the user presses Enter, then goes on to a fixed display item.
 */
public final class QPressEnterToContinue extends AbstractQuestion {

    private final transient int nextItemId;
    private final transient boolean insertNewLineFront;

    /**
     * Pause with a new line before the prompt; the parent's list ends after it.
     *
     * @param parent the parent container
     */
    public QPressEnterToContinue(final AbstractDisplayItemList parent) {
        // INVALID_ITEM_ID as next item means nothing follows the pause.
        this(parent, AbstractDisplayItem.INVALID_ITEM_ID, true);
    }

    /**
     * @param parent the parent container
     * @param nextItemId the display item shown after Enter
     * @param insertNewLineFront whether to print a new line before the prompt
     */
    public QPressEnterToContinue(final AbstractDisplayItemList parent, final int nextItemId,
            final boolean insertNewLineFront) {
        super(parent, DisplayItemId.QUESTION_PRESS_ENTER_TO_CONTINUE.getCode());
        this.nextItemId = nextItemId;
        this.insertNewLineFront = insertNewLineFront;
        // Only Enter is accepted, so the pause holds no answer.
        setOnlyEnterAllowed(true);
    }

    @Override
    public String getQuestion() throws WizardException {
        final String question = MsgKey.PAUSE_MESSAGE.localize();
        // The optional leading new line separates the prompt from output above it.
        return insertNewLineFront ? "\n" + question : question;
    }

    @Override
    public String getHelp() throws WizardException {
        // A pause has no help text.
        return null;
    }

    @Override
    public int suggestNextDisplayItem() {
        // The id given at construction; INVALID_ITEM_ID ends the list.
        return nextItemId;
    }

}
