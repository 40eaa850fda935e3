/*
 * Shows the user the volumes picked in QPromptVolNames and asks for a yes or no confirmation,
 * defaulting to yes. beforeExecute reads the pending selection that the prompt's afterExecute
 * stored in the shared volume store, prints how many there are and fetches each volume's details
 * from the 7-Mode system one at a time to print them as a table. On yes the store commits the
 * selection and the method returns -1; if the commit fails, or on no, the prompt's showTable flag
 * is cleared and the wizard returns to the prompt, which then asks again without fetching or
 * reprinting its volume table.
 */
package com.soltevo.transition.setup.wizard.volume.sevenmode;

import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.VolumeInfoStore;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.setup.wizard.volume.MsgKey;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Provides user with complete list of volumes that user has identified for
 * transition.
 */
public class QSelectVolConfirmation extends AbstractQuestion {
    private static final WizardContext WIZARD_CONTEXT = WizardContext.getContext();
    /**
     * Held only so that the prompt's showTable flag can be cleared before returning to it.
     */
    private final transient QPromptVolNames qPromptVol;

    public QSelectVolConfirmation(BlockGetVolInfo parent, QPromptVolNames promptVol) {
        super(parent, DisplayItemId.QUESTION_7MVOLUME_SELECTION_CONFIRMATION
                .getCode());
        // Only yes or no is accepted, and pressing Enter gives yes.
        setValidAnswers(new ArrayList<String>(Arrays.asList("yes", "no")));
        setDefaultAnswer("yes");
        this.qPromptVol = promptVol;

    }

    @Override
    public String getQuestion() throws WizardException {
        return MsgKey.QUESTION_VOL_SELECTION_CONFIRM.localize();
    }

    @Override
    public void beforeExecute() throws WizardException {
        final VolumeInfoStore volStore = WIZARD_CONTEXT.getVolStore();
        assert (volStore != null);

        // The prompt only leads here after a non-blank answer, which is also when its afterExecute
        // stores a selection, so this list is expected to be non-null.
        final List<String> selectedVols = volStore.getSelected7ModeVolumes();
        ConsoleUtil.printMessage(true,
                MsgKey.NO_OF_VOL_SELECTED.localize(selectedVols.size()), false);
        try {
            final List<VolumeInfo> selectedVolInfo = new ArrayList<VolumeInfo>();
            for (final String volume : selectedVols) {
                // Each name is looked up separately, so one failed lookup stops the table and goes
                // to the catch blocks.
                selectedVolInfo.add(WIZARD_CONTEXT.getOutBound7ModeOps()
                        .get7ModeVolumeInfo(volume));
            }
            TransitionSetupWizardUtil.printVolumeTable(selectedVolInfo);
            ConsoleUtil.printNewLine();
        } catch (final ZapiExecutionException e) {
            LOGGER.debug(MsgKey.FAILED_TO_FETCH_VOL_INFO.localize(WizardContext
                    .getContext().getInfo7Mode().getHostName()), e);

            ConsoleUtil.printMessage(MsgKey.FAILED_TO_FETCH_VOL_INFO
                    .localize(WizardContext.getContext().getInfo7Mode()
                            .getHostName()));
            // The failure is reported with the host name and the wizard goes to the setup main
            // menu instead of asking for confirmation.
            jumpToDisplayItem(DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode());
        } catch (final CredentialBankException e) {
            LOGGER.error("Credential Bank Exception: ", e);
            TransitionSetupWizardUtil.handle7ModeCredException(WIZARD_CONTEXT
                    .getInfo7Mode().getHostName(), e);
        }
    }

    @Override
    public String getHelp() {
        return MsgKey.HELP_VOL_SELECTION_CONFIRM.localize();
    }

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        int screenItemId = -1;
        // The check ignores case, so "YES" and "Yes" also confirm.
        if (getAnswer().equalsIgnoreCase("yes")) {
            // commit the selection; on failure return to the volume prompt
            if (!WIZARD_CONTEXT.getVolStore().commitSelected7ModeVolumes()) {
                // ask again without reprinting the volume table
                qPromptVol.showTable = false;
                screenItemId = DisplayItemId.QUESTION_7MVOLUME_VOLUME_PROMPT
                        .getCode();
            }
        } else {
            // go back to the volume prompt
            qPromptVol.showTable = false;
            ConsoleUtil.printNewLine();
            screenItemId = DisplayItemId.QUESTION_7MVOLUME_VOLUME_PROMPT
                    .getCode();
        }
        return screenItemId;
    }
}
