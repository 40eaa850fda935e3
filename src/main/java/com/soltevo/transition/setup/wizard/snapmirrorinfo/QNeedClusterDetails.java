package com.soltevo.transition.setup.wizard.snapmirrorinfo;

import com.soltevo.transition.setup.wizard.snapmirror.MsgKey;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.List;

/**
 * Ask whether details of the destination cluster for the current vserver
 * should be added. If so, show a block info Cluster-Mode to collect details,
 * otherwise move on to the next vserver, if any.
 */
public class QNeedClusterDetails extends AbstractQuestion {
    private String               vserver;
    private InfoCModeIterator infoCModeIterator;

    /**
     * The iterator is shared with the screen and the navigator, so stepping it here moves all of
     * them together.
     */
    public QNeedClusterDetails(AbstractDisplayItemList parent, InfoCModeIterator infoCModeIterator) {
        super(parent, DisplayItemId.QUESTION_CMODE_SNAPMIRROR_DO_YOU_NEED_CLUSTER_INFO.getCode());
        this.infoCModeIterator = infoCModeIterator;
        List<String> validAnswers = new ArrayList<String>();
        validAnswers.add("yes");
        validAnswers.add("no");
        this.setValidAnswers(validAnswers);
        // An empty answer falls back to "yes", which leads to the block that collects cluster
        // details.
        this.setDefaultAnswer("yes");
    }

    @Override
    public String getQuestion() throws WizardException {
        // The screen sets the vserver in beforeDisplayItemExecute before this question is shown.
        assert vserver != null;
        return MsgKey.QUESTION_ADD_DESTINATION_CLUSTER_DETAILS.localize(vserver);
    }

    @Override
    public String getHelp() {
        assert vserver != null;
        return MsgKey.HELP_ADD_DESTINATION_CLUSTER_DETAILS.localize(vserver);
    }

    public void setVserver(String vserver) {
        this.vserver = vserver;
    }

    public String getVserver() {
        return vserver;
    }

    @Override
    public int suggestNextDisplayItem() {
        // -1 means no further item from this question, which happens once the iterator is
        // exhausted.
        int nextDisplayItemId = -1;
        // Only an exact lowercase "yes" leads to the block; any other answer skips this vserver.
        if ("yes".equals(getAnswer())) {
            nextDisplayItemId = DisplayItemId.BLOCK_INFO_CMODE_ID.getCode();
        } else {
            // When adding the current entry failed, stay on it instead of advancing the iterator
            if (infoCModeIterator.isDontDoNext()) {
                infoCModeIterator.setDontDoNext(false);
                // Asking the same question again keeps the current vserver because the iterator
                // was not advanced.
                nextDisplayItemId = getDisplayItemId();
            } else {
                if (infoCModeIterator.hasNext()) {
                    infoCModeIterator.next();
                    nextDisplayItemId = getDisplayItemId();
                }
            }
        }
        return nextDisplayItemId;
    }
}
