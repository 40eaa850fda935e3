package com.soltevo.transition.wizard.framework;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** An AbstractQuestion is a question that can be asked of a user, and returned as an answer within the <code>answer</code> variable. In addition the question can be validated with a set of valid answers or an overridden validateAnswer method. The question is asked repeatedly until a valid answer is provided.
 * <code>OnlyEnterAllowed</code> and <code>MultipleAnswersAllowed</code> refer to the question's response and <code>ignoreDuplicateEntries</code> and <code>allowDuplicateEntries</code> control how duplicate entries
 * in a multiple answer are handled.
 */
public abstract class AbstractQuestion extends AbstractDisplayItem {

    public static final Logger LOGGER = LoggerFactory.getLogger(AbstractQuestion.class);

    /**
     * When null or empty, any non-blank answer passes, and the valid choices are neither listed in
     * the prompt nor checked.
     */
    private transient Collection<String> validAnswers;
    private transient String defaultAnswer = "";
    /**
     * Once set, this is never cleared; it hides the typed input and also keeps the valid choices
     * out of the prompt.
     */
    private transient boolean sensitive;
    private transient boolean emptyAnswerAllowed;
    private transient boolean showValidAnswers;
    private transient boolean multipleAnswersAllowed;
    private transient boolean ignoreDuplicateEntries;
    private transient boolean allowDuplicateEntries;
    private transient boolean onlyEnterAllowed;
    private transient String answer = "";
    /**
     * Only for messages and the prompt; stored multi-answers are joined with the bare comma below,
     * so "a, b" is shown but "a,b" is stored.
     */
    private static final String COMMA_DELIM_FOR_DISPLAY = ", "; // comma space
    private static final char COMMA_DELIM_FOR_ANSWER = ',';

    /** Constructor for an AbstractQuestion
     * 
     * @param parent             AbstractDisplayItemList
     * @param displayItemId int
     */
    public AbstractQuestion(AbstractDisplayItemList parent, int displayItemId) {
        super(parent, displayItemId);
        // Defaults: one non-empty answer, choices shown, duplicates silently dropped rather than
        // kept or reported.
        setEmptyAnswerAllowed(false);
        setShowValidAnswers(true);
        setMultipleAnswersAllowed(false);
        setIgnoreDuplicateEntries(true);
        setAllowDuplicateEntries(false);
        setOnlyEnterAllowed(false);
        
    }

    /** Assigns valid answers to check if a question has been answered validly.
     * 
     * @param validAnswers Collection<String> 
**/
    public final void setValidAnswers(Collection<String> validAnswers) {
        this.validAnswers = validAnswers;
    }

    /** Sets a default answer for a question.
     * 
     * @param defaultAnswer String A default answer offered when the question is asked.
**/
    public final void setDefaultAnswer(String defaultAnswer) {
        this.defaultAnswer = defaultAnswer;
    }

    /** Set that the question is about sensitive parameters.
     * 
**/
    public final void setSensitive() {
        this.sensitive = true;
    }

    /** Set whether empty string is valid Answer to the question.
     * 
     * @param emptyAnswerAllowed boolean 
**/
    public final void setEmptyAnswerAllowed(boolean emptyAnswerAllowed) {
        this.emptyAnswerAllowed = emptyAnswerAllowed;
    }

    /** Returns true if empty answer is valid answer to the question.
     * 
**/
    public final boolean isEmptyAnswerAllowed() {
        return this.emptyAnswerAllowed;
    }

    /**
     * Sets whether valid answers are shown to user or not.
     * @param showValidAnswers boolean 
**/
    public final void setShowValidAnswers(boolean showValidAnswers) {
        this.showValidAnswers = showValidAnswers;
    }

    /**
     * Returns whether valid answers are shown to user or not.
     * 
     * @return boolean Returns whether valid answers are shown to user or not.
**/
    public final boolean isShowValidAnswers() {
        return this.showValidAnswers;
    }

    /**Sets whether multiple answers are allowed to be returned or just one.
     * 
     * @param multipleAnswersAllowed boolean 
**/
    public final void setMultipleAnswersAllowed(boolean multipleAnswersAllowed) {
        this.multipleAnswersAllowed = multipleAnswersAllowed;
    }

    /**Returns whether multiple answers are allowed to be returned or just one.
     * 
     * @return boolean Returns whether multiple answers are allowed to be returned or just one.
**/
    public final boolean isMultipleAnswersAllowed() {
        return this.multipleAnswersAllowed;
    }

    /**Sets whether question ignores duplicate answers if asking for multiple answer or not.
     * 
     * @param ignoreDuplicateEntries boolean Whether duplicate answers are ignored or not.
**/
    public final void setIgnoreDuplicateEntries(boolean ignoreDuplicateEntries) {
        this.ignoreDuplicateEntries = ignoreDuplicateEntries;
    }

    /**Returns whether question ignores duplicate answers if asking for multiple answer or not.
     * 
     * @return boolean true if question ignores duplicate answers if asking for multiple answer, False otherwise.
**/
    public final boolean isIgnoreDuplicateEntries() {
        return this.ignoreDuplicateEntries;
    }

    /**Sets whether question allows duplicate answers if asking for multiple answer or not.
     * 
     * @param allowDuplicateEntries boolean Whether duplicate answers are allowed or not.
**/
    public final void setAllowDuplicateEntries(boolean allowDuplicateEntries) {
        this.allowDuplicateEntries = allowDuplicateEntries;
    }

    /** Whether question allows duplicate answers if asking for multiple answer or not.
     * 
     * @return boolean True if question allows duplicate answers if asking for multiple answer, False otherwise.
**/
    public final boolean isAllowDuplicateEntries() {
        return this.allowDuplicateEntries;
    }

    /**Sets whether only ENTER (an empty answer) is accepted.
     * 
     * @param onlyEnterAllowed boolean 
**/
    public final void setOnlyEnterAllowed(boolean onlyEnterAllowed) {
        this.onlyEnterAllowed = onlyEnterAllowed;
    }

    /**Returns whether only ENTER (an empty answer) is accepted.
     * 
     * @return boolean Returns whether only ENTER is accepted.
**/
    public final boolean isOnlyEnterAllowed() {
        return this.onlyEnterAllowed;
    }

    public abstract String getQuestion() throws WizardException;

    /** Additional validation of the answer; accepts every answer unless overridden.
     * 
     * @param answer String User answer to the question.
     * @return true if the answer is valid, false otherwise.
     * @throws WizardException WizardException
**/
    public boolean validateAnswer(String answer) throws WizardException {
        return true;
    }

    /** Returns help associated with the question.
     * 
     * @return String
     * @throws WizardException WizardException 
**/
    public abstract String getHelp() throws WizardException;

    /** Returns finalized and valid answer to the question, or an empty string after "back" or "exit".
     * 
     * @return String Returns finalized and valid answer to the question.
**/
    public final String getAnswer() {
        return this.answer;
    }

    /**  Re-sets the answer. */
    public final void resetAnswer() {
        this.answer = "";
    }

    /* (non-Javadoc)
     * 
     * @see com.soltevo.transition.wizard.framework.AbstractDisplayItem#execute() */
    @Override
    public final void execute() throws WizardException {
        askQuestion();
    }

    /*
     * repeats questions until valid answer is given or user enters back or exit
     */
    private void askQuestion() throws WizardException {
        // Cleared first so a stale answer from an earlier pass never survives a back or exit.
        this.answer = "";
        boolean doneWithQuestion = false;

        while (!doneWithQuestion) {
            // The default answer and trimming are applied before the keyword checks, so " back "
            // counts as back.
            this.answer = executeQuestion(prepareAndGetQuestion());
            // Keywords are checked before validation, so "back", "exit", "help" and "?" can never
            // be accepted as answers, even if listed as valid.
            if ("back".equalsIgnoreCase(getAnswer())) {
                getParent().setBackPressed();
                doneWithQuestion = true;
                this.answer = ""; // must clear this out if back pressed
            } else if ("help".equalsIgnoreCase(getAnswer()) || "?".equalsIgnoreCase(getAnswer())) {
                // getHelp is called twice, so an override with side effects runs twice when help
                // exists.
                if (!StringUtils.isBlank(getHelp())) {
                    ConsoleUtil.printMessage(false, MessageType.HELP, getHelp(), true);
                }
                this.answer = "";
                // show question again
            } else if ("exit".equalsIgnoreCase(getAnswer())) {
                getParent().setExitPressed();
                doneWithQuestion = true;
                this.answer = "";
            } else if (localValidateAnswer(getAnswer()) && validateAnswer(getAnswer())) { // pass localValidator first
                doneWithQuestion = true; // will exit infinite loop
            } else {
                // invalid answer, ask again
                this.answer = "";
                ConsoleUtil.printNewLine();
            }
        }
    }

    private String executeQuestion(String question) {
        String ans = ConsoleUtil.readData(question, this.defaultAnswer, this.sensitive).trim();
        return ans;
    }

    private boolean localValidateAnswer(String ans) {
        boolean passed = true;
        // if onlyEnterAllowed is TRUE, then only an empty answer is accepted
        if (isOnlyEnterAllowed()) {
            if (StringUtils.isBlank(ans)) {
                passed = true;
            } else {
                passed = false;
                ConsoleUtil.printMessage(MessageType.ERROR, MsgKey.ENTER_IS_THE_VALID_ANSER.localize());
            }
        } else if (StringUtils.isBlank(ans)) {
            if (isEmptyAnswerAllowed()) {
                passed = true;
            } else {
                passed = false;
                // The empty-answer error appears only in verbose mode; other rejections always
                // print.
                if (isVerbose()) {
                    ConsoleUtil.printMessage(MessageType.ERROR, MsgKey.ANSWER_CAN_NOT_BE_EMPTY.localize());
                }
            }
            // no valid answers set means ANY answer is accepted, not just a predetermined set
        } else if (CollectionUtils.isEmpty(validAnswers)) {
            passed = true;
        } else if (isMultipleAnswersAllowed()) {
            passed = validateMultipleAnswers(ans);
        } else { // only one answer allowed
            passed = validateSingleAnswer(ans);
        }
        return passed;
    }

    private boolean validateSingleAnswer(String ans) {
        boolean passed = true;
        if (!tokenInStringList(validAnswers, ans)) {
            passed = false;
            ConsoleUtil.printMessage(MessageType.ERROR,
                                     MsgKey.INVALID_ANSWER_VALID_ARE.localize(StringUtils.join(this.validAnswers, COMMA_DELIM_FOR_DISPLAY)));
        }
        return passed;
    }

    private boolean validateMultipleAnswers(String ans) {
        boolean passed = true;
        // Splits on commas only; empty tokens such as in "a,,b" are skipped, not counted as
        // invalid.
        String[] answers = ans.split(",");
        List<String> invalidAnswers = new ArrayList<String>();
        List<String> validAnswersList = new ArrayList<String>();

        Set<String> duplicateAnswers = new HashSet<String>();

        // Java's split drops trailing empty strings, so an input of just "," yields length 0 and
        // reaches this branch.
        if (answers.length == 0) {
            ConsoleUtil.printMessage(MessageType.ERROR, MsgKey.NO_VALID_ENTRIES_FOUND.localize(StringUtils.join(this.validAnswers, COMMA_DELIM_FOR_DISPLAY)));
            passed = false;
        } else {
            List<String> matchedEntries = new ArrayList<String>();
            for (String token : answers) {
                String trimmedToken = token.trim();
                if (!trimmedToken.isEmpty()) {
                    // '*' in an entry acts as a wildcard
                    String regExp = trimmedToken.replace("*", ".*");
                    try {
                        matchedEntries = getMatchedRegExpressionEntries(regExp);
                    } catch (PatternSyntaxException patterException) {
                        LOGGER.debug("Pattern match exception with pattern: " + trimmedToken + " " + patterException);
                        matchedEntries.clear();
                    }

                    if (matchedEntries.isEmpty()) {
                        invalidAnswers.add(trimmedToken);
                    } else {
                        // found some matching valid entries for the given regular expression
                        for (String matchedEntry : matchedEntries) {

                            // Duplicate detection is across all tokens, so "a*,ab" finds "ab"
                            // twice; with ignore on and allow off the second copy is dropped
                            // silently.
                            if (tokenInStringList(validAnswersList, matchedEntry)) {

                                if (isAllowDuplicateEntries()) {
                                    // since allowDuplicateEntries is set to true, add to valid answer list
                                    validAnswersList.add(matchedEntry);
                                } else {
                                    // collect duplicates so they can be reported later
                                    duplicateAnswers.add(matchedEntry);
                                }
                            } else {
                                // no duplicates, so add to answer list
                                validAnswersList.add(matchedEntry);
                            }
                        }
                    }
                }
            }
            if (!invalidAnswers.isEmpty()) {
                passed = false;
                if (invalidAnswers.size() == 1) {
                    ConsoleUtil.printMessage(MessageType.ERROR,
                                             MsgKey.SINGLE_INVALID_ENTRIES_FOUND.localize(StringUtils.join(invalidAnswers, COMMA_DELIM_FOR_DISPLAY),
                                                                                          StringUtils.join(this.validAnswers, COMMA_DELIM_FOR_DISPLAY)));
                } else {
                    ConsoleUtil.printMessage(MessageType.ERROR,
                                             MsgKey.MULTIPLE_INVALID_ENTRIES_FOUND.localize(StringUtils.join(invalidAnswers, COMMA_DELIM_FOR_DISPLAY),
                                                                                            StringUtils.join(this.validAnswers, COMMA_DELIM_FOR_DISPLAY)));
                }
            }
            // Duplicates fail only when ignoring is off; with allowDuplicateEntries true nothing
            // is ever collected here.
            if (!isIgnoreDuplicateEntries() && !duplicateAnswers.isEmpty()) {
                passed = false;
                ConsoleUtil.printMessage(MessageType.ERROR, MsgKey.DUPLICATE_ENTRIES_FOUND.localize(StringUtils.join(duplicateAnswers, ",")));
            }

            if (passed) {
                // Reachable when every token was blank, e.g. " , ".
                if (validAnswersList.isEmpty()) {
                    passed = false;
                    ConsoleUtil.printMessage(MessageType.ERROR,
                                             MsgKey.NO_VALID_ENTRIES_FOUND.localize(StringUtils.join(this.validAnswers, COMMA_DELIM_FOR_DISPLAY)));
                } else {
                    passed = true;
                    // Example: input "v*" with choices {v1, v2, x} is stored as "v1,v2", in the
                    // order the choices were listed.
                    String validAnswersListWithoutDuplicates = StringUtils.join(validAnswersList, COMMA_DELIM_FOR_ANSWER);
                    this.answer = validAnswersListWithoutDuplicates;
                }
            }
        }
        return passed;
    }

    private boolean tokenInStringList(Collection<String> stringList, String token) {
        boolean foundToken = false;
        for (String string : stringList) {
            // match
            if (string.trim().equals(token)) {
                foundToken = true;
                break;
            }
        }
        return foundToken;
    }

    private List<String> getMatchedRegExpressionEntries(String regExpression) {

        List<String> matchedEntries = new ArrayList<String>();

        Pattern volPattern = Pattern.compile(regExpression);
        Matcher volMatcher;
        for (String validAnswer : this.validAnswers) {
            volMatcher = volPattern.matcher(validAnswer);
            // matches() requires the whole choice to fit the pattern, so "v" alone does not match
            // "v1".
            if (volMatcher.matches()) {
                matchedEntries.add(validAnswer);
            }
        }
        return matchedEntries;
    }

    //  return question text including valid choices  
    private String prepareAndGetQuestion() throws WizardException {
        StringBuffer question = new StringBuffer();
        question.append(getQuestion());

        // only prompt these if needed

        if (isShowValidAnswers() && !this.sensitive && !CollectionUtils.isEmpty(validAnswers)) {
            question.append(" {");
            question.append(StringUtils.join(validAnswers, COMMA_DELIM_FOR_DISPLAY));
            question.append('}');
        }

        return question.toString();
    }

    /* (non-Javadoc)
     * 
     * @see com.soltevo.transition.wizard.framework.AbstractDisplayItem#getParent() */
    @Override
    public AbstractDisplayItemList getParent() {
        return (AbstractDisplayItemList) super.getParent();
    }

}
