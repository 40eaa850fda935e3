package com.soltevo.transition.setup.wizard.volume.clustermode;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.setup.wizard.volume.MsgKey;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Ask for a comma separated list of volume to be excluded from the 7Mode
 * volumes and refresh the lists accordingly.
 */
public class QCmodeVolumeExclude extends AbstractQuestion {

    /**
     * Volume names that the user chose to exclude are put into a list shared with the confirm
     * question.
     */
    private final transient WizardContext context = WizardContext.getContext();

    private final transient List<String> vols7ModeToExclude;

    /**
     * @param parent
     * @param vols7ModeToExclude
     */
    public QCmodeVolumeExclude(AbstractDisplayItemList parent, List<String> vols7ModeToExclude) {
        super(parent, DisplayItemId.QUESTION_CMODE_VOLUME_EXCLUDE_ID.getCode());

        // The list is shared with QCmodeVolumeExcludeConfirm, which reads what this question fills
        // in.
        this.vols7ModeToExclude = vols7ModeToExclude;
        // An empty answer is allowed so the user can leave without excluding anything.
        setEmptyAnswerAllowed(true);
        setMultipleAnswersAllowed(true);
        setShowValidAnswers(false);
    }

    @Override
    public void beforeExecute() throws WizardException {
        // Valid list would be just the volumes we are trying to convert
        List<String> validAnswersList = new ArrayList<String>();
        // Only the 7-Mode volumes currently in the auto placement pair map are accepted as
        // answers.
        Set<String> vol7ModeSet = context.getVolStore().getAutoPlacementVolPairMap().keySet();
        for (String volName : vol7ModeSet) {
            validAnswersList.add(volName);
        }
        setValidAnswers(validAnswersList);
    }

    @Override
    public String getHelp() {
        return MsgKey.HELP_VOLUME_EXCLUDE.localize();
    }

    @Override
    public String getQuestion() throws WizardException {
        return MsgKey.QUESTION_VOLUME_EXCLUDE.localize();
    }

    @Override
    public void afterExecute() {
        // Allow the user to back up here by giving an empty answer
        if (getAnswer().isEmpty()) {
            // An empty answer clears the shared list, so the confirm step has nothing to act on.
            vols7ModeToExclude.clear();
        } else {
            // Names are appended, so entries from an earlier pass stay in the list unless an empty
            // answer clears it.
            vols7ModeToExclude.addAll(Arrays.asList(getAnswer().split(",")));
        }
    }

    @Override
    public int suggestNextDisplayItem() {
        // Returning -1 goes back or stays, as the comment below says; a non-empty list moves on to
        // the confirm step.
        int nextItem = -1;
        // If nothing was selected then user chosen not to exclude anything,
        // Hence we go back or stay on the same screen.
        if (!vols7ModeToExclude.isEmpty()) {
            nextItem = DisplayItemId.QUESTION_CMODE_VOLUME_EXCLUDE_CONFIRM_ID.getCode();
        }
        return nextItem;
    }

}
