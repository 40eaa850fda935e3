/*
 * Asks for the target name of one volume from the list and is the first question run for each
 * volume. beforeExecute takes the 7-mode name at iterateCount and remembers its current target
 * name. When the vserver exists, it fetches the vserver's volume attributes. It then builds a
 * fresh working copy of the map entry in cmVolstore, which the aggregate and commit questions go
 * on to edit. An unchanged name goes on to the aggregate question, or to the iterator when the
 * copy is an existing volume with operation NOP. A new name must pass the validity check and the
 * store's in-use check, or the question is asked again.
 */
package com.soltevo.transition.setup.wizard.volume.clustermode.volumemodify;

import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.CmodeVolumeStore;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.VolumeInfoStore;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.setup.wizard.volume.MsgKey;
import com.soltevo.transition.setup.wizard.volume.clustermode.CmodeVolumeUtil;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.Map;

/**
 * <p>
 * Question for asking user to change the name of the target auto-generated
 * volume to it.
 * </p>
 */
public class QCmodeVolumeModifyVolumeName extends AbstractQuestion {
    /** default volume name for the 7-mode volume */
    private transient String volumeName;
    /** 7-mode volume name */
    private transient String vol7mName;
    /** instance of class WizardContext */
    private transient WizardContext context;
    /** instance of class CmodeVolumeUtil */
    private final transient CmodeVolumeUtil cmodeVolUtil = CmodeVolumeUtil.getInstance();
    /** attributes of the volumes existing on the vserver */
    private transient Map<String, VolumeAttributes> volAttrsMap;

    /**
     * The constructor that passes in a parent display item list. See
     * AbstractDisplayItem for more information.
     *
     * @param parent
     */
    public QCmodeVolumeModifyVolumeName(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME.getCode());
    }

    @Override
    public String getQuestion() throws WizardException {
        // At first asking the working copy's name equals the map entry's name, so pressing enter
        // keeps the current name.
        setDefaultAnswer(cmodeVolUtil.cmVolstore.getVolumeName());
        // The localized text serves as the format string and no arguments are passed.
        return String.format(MsgKey.QUESTION_VOLUME_NAME_MODIFY.localize(vol7mName));
    }

    @Override
    public void beforeExecute() throws WizardException {
        context = WizardContext.getContext();
        VolumeInfoStore volInfoStore = context.getVolStore();
        // iterateCount is reset to 0 by the list question and increased by the iterator, selecting
        // which entered volume this round edits.
        vol7mName = cmodeVolUtil.volumesToModify[cmodeVolUtil.iterateCount];
        // The list question only accepts keys of this map, so the lookup expects an entry for the
        // name.
        volumeName = volInfoStore.getAutoPlacementVolPairMap().get(vol7mName).getVolumeName();
        // volAttrsMap is only fetched when the vserver exists; otherwise it keeps its previous
        // value and is passed as-is to the name check.
        if (context.getInfoCMode().isVserverExists()) {
            try {
                volAttrsMap = context.getOnTapWaflCModeOps().fetchVserverVolInfoMap();
            } catch (CredentialBankException e) {
                // Failures are logged and handed to the cluster-mode handlers with the cluster
                // host name; volAttrsMap then keeps its earlier value.
                LOGGER.error("Credential Bank Exception: ", e);
                TransitionSetupWizardUtil.handleClusterModeCredException(WizardContext.getContext().getInfoCMode().getHostName(),
                        e);
            } catch (ZapiExecutionException e) {
                LOGGER.error("ZapiExecution Exception: ", e);
                TransitionSetupWizardUtil.handleClusterModeException(WizardContext.getContext().getInfoCMode().getHostName(), e);
            }
        }
        // A new instance is built from the map entry, so edits stay off the map until the commit
        // question puts the copy back.
        cmodeVolUtil.cmVolstore = CmodeVolumeStore.getNewInstance(volInfoStore.getAutoPlacementVolPairMap().get(vol7mName));
        ConsoleUtil.printMessage(true, MsgKey.INFO_CHANGING_TARGET_VOLUME_SETTINGS.localize(volumeName), false);
    }

    @Override
    public String getHelp() {
        return MsgKey.HELP_VOLUME_NAME_MODIFY.localize();
    }

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        int nextItem = -1;
        // The answer is compared with the name saved in beforeExecute, not with whatever default
        // was shown.
        if (volumeName.equals(getAnswer())) {
            // An existing volume with operation NOP whose name stays the same skips both the
            // aggregate and commit questions.
            if (cmodeVolUtil.cmVolstore.getOperation() == CmodeVolumeStore.OPERATION.NOP
                    && cmodeVolUtil.cmVolstore.isExistingVolume()) {
                // nothing changed, go to the next volume
                if (isVerbose()) {
                    ConsoleUtil.printMessage(MessageType.INFO, MsgKey.NOTHING_IN_VOLUME_PAIR_CHAGNED.localize());
                }
                nextItem = DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME_ITERATOR.getCode();
            } else {
                nextItem = DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME_AGGREGATES.getCode();
            }
            // set name
            cmodeVolUtil.cmVolstore.setVolumeName(getAnswer());
        } else {
            // name has changed, check if it is valid
            int error = context.getOnTapWaflCModeOps().checkNewCmVolNameValidity(getAnswer(), volAttrsMap);
            // Codes 0 to 3 come from the name check against the vserver's volumes; codes 1 to 3
            // print an error and ask again.
            switch (error) {
            case 0: // no error
                // A name that passes the vserver check can still be claimed by another planned
                // volume. For example, renaming to vol_b is refused here when the store already
                // uses vol_b, and the question repeats.
                if (context.getVolStore().isCModeVolumeNameUsed(getAnswer())) {
                    ConsoleUtil.printMessage(MessageType.ERROR, MsgKey.VOLUME_NAME_ALREADY_IN_USE.localize());
                    nextItem = DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME.getCode();
                } else {
                    // The new name goes into the working copy only after both checks pass.
                    cmodeVolUtil.cmVolstore.setVolumeName(getAnswer());
                    nextItem = DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME_AGGREGATES.getCode();
                }
                break;
            case 1: // empty
                ConsoleUtil.printMessage(MessageType.ERROR, MsgKey.VOLUME_NAME_CANNOT_BE_EMPTY.localize());
                nextItem = DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME.getCode();
                break;
            case 2: // too long
                ConsoleUtil.printMessage(MessageType.ERROR, MsgKey.VOLUME_NAME_TOO_BIG.localize());
                nextItem = DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME.getCode();
                break;
            case 3: // vserver contains a volume with this name already
                ConsoleUtil.printMessage(MessageType.ERROR,
                        MsgKey.VOLUME_NAME_EXITS_ON_VSERVER.localize(getAnswer(), context.getInfoCMode().getVserver()));
                nextItem = DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME.getCode();
                break;
            default:
                break;
            }
        }
        return nextItem;
    }
}
