/*
 * Shows the volumes queued for exclusion, asks for a yes/no confirmation and, on yes, removes each
 * of those volume pairs from the session's volume store. The list is kept by reference from the
 * constructor, so beforeExecute and afterExecute work on whatever it holds when they run.
 */
package com.soltevo.transition.setup.wizard.volume.clustermode;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.setup.wizard.volume.MsgKey;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QCmodeVolumeExcludeConfirm extends AbstractQuestion {

    private final transient List<String> vols7ModeToExclude;

    public QCmodeVolumeExcludeConfirm(AbstractDisplayItemList parent,
            List<String> vols7ModeToExclude) {
        super(parent, DisplayItemId.QUESTION_CMODE_VOLUME_EXCLUDE_CONFIRM_ID.getCode());
        this.vols7ModeToExclude = vols7ModeToExclude;
    }

    @Override
    public void beforeExecute() {
        StringBuffer excludeVolsMessage = new StringBuffer();
        excludeVolsMessage.append(MsgKey.FOLLOWING_VOLUMES_SELECTED_FOR_EXCLUDE.localize());
        excludeVolsMessage.append('\n');
        // Numbering starts at 1: the list ["vol1", "vol2"] prints as "1) vol1" and "2) vol2" on
        // separate lines.
        int count = 1;
        for (String volName : vols7ModeToExclude) {
            excludeVolsMessage.append(count + ") " + volName + "\n");
            count = count + 1;
        }
        ConsoleUtil.printMessage(true, excludeVolsMessage.toString(), false);
    }

    @Override
    public String getQuestion() throws WizardException {
        // The default and the yes/no valid answers are set each time the prompt text is built, so
        // they are in place whenever the question is asked.
        setDefaultAnswer("yes");
        setValidAnswers(new ArrayList<String>(Arrays.asList(new String[] { "yes", "no" })));
        return String.format(MsgKey.QUESTION_VOLUME_EXCLUDE_CONFIRM.localize());
    }

    @Override
    public String getHelp() {
        return MsgKey.HELP_VOLUME_EXCLUDE_CONFIRM.localize();
    }

    @Override
    public void afterExecute() throws WizardException {
        // Any answer containing "yes" applies the exclusion; "no" leaves the session unchanged.
        if (getAnswer().contains("yes")) {

            ConsoleUtil.printNewLine();
            // Excludes the pairs one volume at a time, in list order.
            for (String volName7Mode : vols7ModeToExclude) {
                WizardContext.getContext().getVolStore()
                        .excludeVolumePairFromSession(volName7Mode);
            }
        }
    }

}
