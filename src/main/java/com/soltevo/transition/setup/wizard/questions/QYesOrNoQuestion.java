/*
 * Asks a yes-or-no question and sends the wizard to one of two display item ids, depending on the
 * answer. The constructors fix the accepted answers to "yes" and "no", with "yes" as the default.
 * The framework collects the answer, and suggestNextDisplayItem later reads it to pick the yes
 * target or the no target.
 */
package com.soltevo.transition.setup.wizard.questions;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class QYesOrNoQuestion extends AbstractQuestion {
    public static final Logger LOGGER = LoggerFactory.getLogger(QYesOrNoQuestion.class);

    /**
     * The target ids can be changed after construction through the setters, so routing uses
     * whatever values they hold when the answer is evaluated.
     */
    private int yesNextItemId;
    private int noNextItemId;
    /**
     * The question and help text are fixed at construction; help is null when the four-argument
     * constructor is used.
     */
    private final transient String question;
    private final transient String help;

    public QYesOrNoQuestion(final AbstractDisplayItemList parent, final String question,
            final String help, final int yesNextItemId, final int noNextItemId) {
        super(parent, DisplayItemId.QUESTION_YES_OR_NO.getCode());
        this.setYesNextItemId(yesNextItemId);
        this.setNoNextItemId(noNextItemId);
        this.question = question;
        this.help = help;
        // Accepted answers are limited to these two literals, passed as a new mutable ArrayList.
        this.setValidAnswers(new ArrayList<String>(Arrays.asList("yes", "no")));
        this.setDefaultAnswer("yes");
    }

    /**
     * Yes or No question
     * 
     * @param parent
     * @param question
     * @param yesNextItemId
     * @param noNextItemId
     */
    public QYesOrNoQuestion(final AbstractDisplayItemList parent, final String question,
            final int yesNextItemId, final int noNextItemId) {
        this(parent, question, null, yesNextItemId, noNextItemId);
    }

    @Override
    public String getQuestion() throws WizardException {
        return question;
    }

    @Override
    public int suggestNextDisplayItem() {
        // The -1 is never returned, because both branches overwrite it.
        int nextItemId = -1;
        // Go to the respective question
        if ("yes".equalsIgnoreCase(getAnswer())) {
            nextItemId = yesNextItemId;
            // A blank line is printed only on the yes path, before control moves on.
            ConsoleUtil.printNewLine();
        } else {
            nextItemId = noNextItemId;
        }

        return nextItemId;
    }

    @Override
    public String getHelp() throws WizardException {
        return help;
    }

    /**
     * @return the yesNextItemId
     */
    public int getYesNextItemId() {
        return yesNextItemId;
    }

    /**
     * @param yesNextItemId
     *            the yesNextItemId to set
     */
    public void setYesNextItemId(int yesNextItemId) {
        this.yesNextItemId = yesNextItemId;
    }

    /**
     * @return the noNextItemId
     */
    public int getNoNextItemId() {
        return noNextItemId;
    }

    /**
     * @param noNextItemId
     *            the noNextItemId to set
     */
    public void setNoNextItemId(int noNextItemId) {
        this.noNextItemId = noNextItemId;
    }

}
