/*
 * Asks which aggregate the current volume is placed on and stores the answer in the shared working
 * copy (cmVolstore). The name question must already have run for this volume, since it builds that
 * copy. The answer choices are the selected aggregates plus the copy's own aggregate, which is
 * also the default. If the 7-mode name, target name and aggregate already match an entry, the
 * commit step is skipped and the iterator comes next.
 */
package com.soltevo.transition.setup.wizard.volume.clustermode.volumemodify;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.setup.wizard.volume.MsgKey;
import com.soltevo.transition.setup.wizard.volume.clustermode.CmodeVolumeUtil;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Question for asking user to change the target aggregate for the target
 * auto-generated volume to it.
 * </p>
 */
public class QCmodeModifyVolumeAggregate extends AbstractQuestion {

    /** instance of class CmodeVolumeUtil */
    private final transient CmodeVolumeUtil cmodeVolUtil = CmodeVolumeUtil.getInstance();
    /** instance of class WizardContext */
    private final transient WizardContext context = WizardContext.getContext();
    /** default volume name for the 7-mode volume */
    private transient String volumeName;
    /** 7-mode volume name */
    private transient String vol7mName;

    /**
     * The constructor that passes in a parent display item list. See
     * AbstractDisplayItem for more information.
     *
     * @param parent
     */
    public QCmodeModifyVolumeAggregate(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME_AGGREGATES.getCode());
    }

    @Override
    public void beforeExecute() throws WizardException {
        // iterateCount indexes the split answer of the list question, so it must stay below
        // volumesToModify.length.
        vol7mName = cmodeVolUtil.volumesToModify[cmodeVolUtil.iterateCount];
        // Read from the working copy rather than the map, so this is the name the previous
        // question may just have changed.
        volumeName = cmodeVolUtil.cmVolstore.getVolumeName();

        // Copying into a local list means the add below touches only this question's choices.
        List<String> aggrs = new ArrayList<>();
        for (String aggr : WizardContext.getContext().getVolStore().getSelectedAggrList()) {
            aggrs.add(aggr);
        }

        // A blank aggregate gives no default. A non-blank one missing from the selection is
        // appended so it stays a valid answer; for example, with selected aggregates [a1, a2] and
        // a current aggregate of a3, the choices become [a1, a2, a3] with default a3.
        String aggr = cmodeVolUtil.cmVolstore.getAggregate();
        if (!StringUtils.isBlank(aggr)) {
            if (!aggrs.contains(aggr)) {
                aggrs.add(aggr);
            }
            setDefaultAnswer(aggr);
        }

        setValidAnswers(aggrs);
    }

    @Override
    public String getQuestion() throws WizardException {
        return MsgKey.QUESTION_MODIFY_AGGREGATE.localize();
    }

    @Override
    public String getHelp() {
        return MsgKey.HELP_MODIFY_AGGREGATE.localize();
    }

    @Override
    public void afterExecute() throws WizardException {
        // Only the working copy changes here; the auto-placement map is updated by the commit
        // question.
        cmodeVolUtil.cmVolstore.setAggregate(getAnswer());
    }

    @Override
    public int suggestNextDisplayItem() {
        int nextItem = -1;
        // When the store reports this exact triple as already present, nothing changed, so the
        // flow goes straight to the iterator without asking to commit.
        if (context.getVolStore().entryExitsInVolumePairMap(vol7mName, volumeName, getAnswer())) {
            ConsoleUtil.printMessage(MessageType.INFO, MsgKey.NOTHING_IN_VOLUME_PAIR_CHAGNED.localize());
            nextItem = DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME_ITERATOR.getCode();
        } else {
            nextItem = DisplayItemId.QUESTION_CMODE_MODIFY_VOLUME_COMMIT.getCode();
        }
        return nextItem;
    }
}
