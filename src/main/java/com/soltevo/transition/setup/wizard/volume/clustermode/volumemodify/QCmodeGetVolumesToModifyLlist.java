package com.soltevo.transition.setup.wizard.volume.clustermode.volumemodify;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.VolumeInfoStore;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.setup.wizard.volume.MsgKey;
import com.soltevo.transition.setup.wizard.volume.clustermode.CmodeVolumeUtil;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Question to get list of auto-generate volumes whose attributes needs to be modified
 * by user.
 * </p>
 */
public class QCmodeGetVolumesToModifyLlist extends AbstractQuestion {
    /** instance of class CmodeVolumeUtil */
    private transient CmodeVolumeUtil cmodeVolUtil;

    /**
     * The constructor that passes in a parent display item list. See
     * AbstractDisplayItem for more information.
     *
     * @param parent
     */
    public QCmodeGetVolumesToModifyLlist(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME_NAMES.getCode());
        setEmptyAnswerAllowed(true);
        setMultipleAnswersAllowed(true);
        setShowValidAnswers(false);
    }

    @Override
    public void beforeExecute() throws WizardException {
        // The other questions in this block read the shared CmodeVolumeUtil singleton, so state
        // written here is visible to all of them.
        cmodeVolUtil = CmodeVolumeUtil.getInstance();
        VolumeInfoStore volStore = WizardContext.getContext().getVolStore();
        // Entries are added on every visit and never cleared here, so modifiableVolList keeps the
        // names from earlier visits as duplicates.
        for (String vol : volStore.getAutoPlacementVolPairMap().keySet()) {
            cmodeVolUtil.modifiableVolList.add(vol);
        }
        // valid answers for this question are the entries of
        // cmodeVolUtil.modifiableVolList
        List<String> validAnswers = new ArrayList<>();
        // A fresh copy is passed on, so the framework never holds the shared list itself.
        validAnswers.addAll(cmodeVolUtil.modifiableVolList);
        setValidAnswers(validAnswers);
    }

    /**
     * Generates the question that will be displayed to the user.
     *
     * @return String. The question to ask the user.
     */
    @Override
    public String getQuestion() throws WizardException {
        return MsgKey.QUESTION_VOLUME_MODIFY.localize();
    }

    /**
     * The help string of the question
     *
     * @return the help text of the question
     */
    @Override
    public String getHelp() {
        return MsgKey.HELP_VOLUME_MODIFY.localize();
    }

    /**
     * Returns to the top menu on an empty answer, otherwise starts iterating
     * over the volumes entered by the user.
     */
    @Override
    public int suggestNextDisplayItem() throws WizardException {
        int nextItem = -1;
        // An empty answer is allowed by the constructor and means nothing to modify, so the wizard
        // returns to the top menu.
        if (getAnswer().isEmpty()) {
            nextItem = DisplayItemId.QUESTION_CMODE_VOLUME_TOPMENU_ID.getCode();
        } else {
            // get volumes that ought to be modified
            cmodeVolUtil.volumesToModify = getAnswer().split(",");
            // reset iterator for each loop governed by this list
            cmodeVolUtil.iterateCount = 0;
            // jump to sub-list task
            nextItem = DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME.getCode();
        }
        return nextItem;
    }
}
