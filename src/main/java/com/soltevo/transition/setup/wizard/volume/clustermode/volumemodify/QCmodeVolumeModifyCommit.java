/*
 * Shows how the current volume will be placed and asks yes or no, with yes as the default. On yes,
 * the shared working copy is marked MODIFY, its error message is cleared, and it replaces the
 * auto-placement map entry for the 7-mode name. A no answer leaves the map as it was. When the
 * copy's operation is NOP, the existing cluster-mode volume info is removed first.
 */
package com.soltevo.transition.setup.wizard.volume.clustermode.volumemodify;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.util.CmodeVolumeStore;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.setup.wizard.volume.MsgKey;
import com.soltevo.transition.setup.wizard.volume.clustermode.CmodeVolumeUtil;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * After changes are made, commit them so that the changes become effective.
 * </p>
 */
public class QCmodeVolumeModifyCommit extends AbstractQuestion {
    /** volume name of the typed 7-mode volume */
    private transient String volname;
    /** instance of class WizardContext */
    private final transient WizardContext context = WizardContext.getContext();
    /** instance of class CmodeVolumeUtil */
    private final transient CmodeVolumeUtil cmodeVolUtil = CmodeVolumeUtil.getInstance();

    /**
     * The constructor that passes in a parent display item list. See
     * AbstractDisplayItem for more information.
     *
     * @param parent
     */
    public QCmodeVolumeModifyCommit(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME_COMMIT.getCode());
        // Only these two answers are accepted; afterExecute acts only on yes.
        setValidAnswers(new ArrayList<>(Arrays.asList(new String[] { "yes", "no" })));
    }

    @Override
    public void beforeExecute() throws WizardException {
        // Same index as the name and aggregate questions, so all three work on one volume.
        volname = cmodeVolUtil.volumesToModify[cmodeVolUtil.iterateCount];
        // display the current volume pairs and how they will be transferred
        Map<String, CmodeVolumeStore> displayMap = new HashMap<>();
        // A one-entry map limits the placement display to the volume being edited.
        displayMap.put(volname, cmodeVolUtil.cmVolstore);
        cmodeVolUtil.displayVolumePlacement(displayMap);
    }

    @Override
    public String getQuestion() throws WizardException {
        // The default is reset each time the question text is built.
        setDefaultAnswer("yes");
        // The NOP warning about changing an existing cluster-mode volume is printed only in
        // verbose mode.
        if (isVerbose() && cmodeVolUtil.cmVolstore.getOperation() == CmodeVolumeStore.OPERATION.NOP) {
            ConsoleUtil.printMessage(MessageType.WARNING, MsgKey.MODIFY_EXISTING_C_MODE_INFO.localize(volname));
        }
        return MsgKey.QUESTION_VOLUME_MODIFY_COMMIT.localize();
    }

    @Override
    public String getHelp() {
        return MsgKey.HELP_VOLUME_MODIFY_COMMIT.localize();
    }

    @Override
    public void afterExecute() throws WizardException {
        // The comparison ignores case, so "YES" also commits; any other answer commits nothing.
        if (getAnswer().equalsIgnoreCase("yes")) {
            if (cmodeVolUtil.cmVolstore.getOperation() == CmodeVolumeStore.OPERATION.NOP) {
                context.getVolStore().removeClusterModeVolumeInfo(volname, isVerbose());
            }
            cmodeVolUtil.cmVolstore.setOperation(CmodeVolumeStore.OPERATION.MODIFY);
            cmodeVolUtil.cmVolstore.setErrorMessage(null);
            // The working copy replaces the map entry under the 7-mode name, so the list question
            // and later rounds see the edited values.
            WizardContext.getContext().getVolStore().getAutoPlacementVolPairMap().put(volname, cmodeVolUtil.cmVolstore);
        }
    }
}
