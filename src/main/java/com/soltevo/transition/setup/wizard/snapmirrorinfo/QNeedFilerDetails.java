package com.soltevo.transition.setup.wizard.snapmirrorinfo;

import com.soltevo.transition.setup.wizard.snapmirror.MsgKey;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.Arrays;
import java.util.List;

/**
 * Ask whether details of the 7-Mode source filer for the current source host
 * should be added. If so, show a block info 7-Mode to collect details,
 * otherwise move on to the next source host, if any.
 */
public class QNeedFilerDetails extends AbstractQuestion {
    private String               hostname;
    private Info7ModeIterator info7ModeIterator;

    /**
     * The iterator is shared with the screen and its navigator; advancing it here moves the
     * current source host for all of them.
     */
    public QNeedFilerDetails(AbstractDisplayItemList parent, Info7ModeIterator info7ModeIterator) {
        super(parent, DisplayItemId.QUESTION_7MODE_SNAPMIRROR_DO_YOU_NEED_FILER_INFO.getCode());
        this.info7ModeIterator = info7ModeIterator;
        List<String> validAnswers = Arrays.asList("yes", "no");
        setValidAnswers(validAnswers);
        // An empty answer falls back to "yes", which leads to the block that collects filer
        // details.
        setDefaultAnswer("yes");
    }

    @Override
    public String getQuestion() throws WizardException {
        // The screen sets the hostname in beforeDisplayItemExecute before this question is shown.
        assert hostname != null;
        return MsgKey.QUESTION_ADD_SOURCE_FILER_DETAILS.localize(hostname);
    }

    @Override
    public String getHelp() {
        // Unlike getQuestion, this has no assert, so the hostname may still be null here.
        return MsgKey.HELP_ADD_SOURCE_FILER_DETAILS.localize(hostname);
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getHostname() {
        return hostname;
    }

    @Override
    public int suggestNextDisplayItem() {
        // -1 means no further item from this question, which happens once the iterator is
        // exhausted.
        int nextItemId = -1;
        // Only an exact lowercase "yes" leads to the block; any other answer skips this source
        // host.
        if ("yes".equals(getAnswer())) {
            nextItemId = DisplayItemId.BLOCK_INFO_7MODE_ID.getCode();
        } else {
            // When adding the current entry failed, stay on it instead of advancing the iterator
            if (info7ModeIterator.isDontDoNext()) {
                info7ModeIterator.setDontDoNext(false);
                // Asking the same question again keeps the current source host because the
                // iterator was not advanced.
                nextItemId = getDisplayItemId();
            } else {
                if (info7ModeIterator.hasNext()) {
                    info7ModeIterator.next();
                    nextItemId = getDisplayItemId();
                }
            }
        }
        return nextItemId;
    }
}
