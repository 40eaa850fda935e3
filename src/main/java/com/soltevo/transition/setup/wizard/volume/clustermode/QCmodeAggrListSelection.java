/*
 * Asks the user to pick one or more aggregates from the cluster's transition-valid aggregates and
 * stores the choice in the shared VolumeInfoStore. beforeExecute refreshes the volume list, turns
 * the valid aggregate names into the valid answers, drops stale names from the stored selection,
 * picks a default and prints the aggregate table. afterExecute replaces the stored selection with
 * the comma-separated answer and sets questionFailed. suggestNextDisplayItem reads that flag, so
 * it gives a meaningful result only after afterExecute has run: it either repeats this question or
 * moves on to the volume top menu.
 */
package com.soltevo.transition.setup.wizard.volume.clustermode;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.VolumeInfoStore;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.setup.wizard.volume.MsgKey;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

public class QCmodeAggrListSelection extends AbstractQuestion {

    /**
     * Static wizard context through which beforeExecute and afterExecute reach the volume store
     * and the cluster host details.
     */
    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    /**
     * Written by afterExecute and read by suggestNextDisplayItem; it starts false, so the default
     * route goes to the volume top menu.
     */
    private transient boolean questionFailed;

    /**
     * Multiple answers are allowed, with duplicates rejected, to match the comma split in
     * afterExecute; the valid list is hidden because beforeExecute prints it as a table instead.
     */
    public QCmodeAggrListSelection(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_AGGR_LIST_FETCH_ID.getCode());
        setAllowDuplicateEntries(false);
        setMultipleAnswersAllowed(true);
        setShowValidAnswers(false);
    }

    @Override
    public void beforeExecute() throws WizardException {

        VolumeInfoStore volStore = CONTEXT.getVolStore();
        String cluster = CONTEXT.getInfoCMode().getHostName();
        ConsoleUtil.printMessage(false,
                MsgKey.FETCHING_AGGR_INFO.localize(CONTEXT.getInfoCMode().getClusterName()), false);
        // Fetch the volume information before reading the aggregates.
        try {
            // A ZapiExecutionException prints the failure and requests a jump to the setup main
            // menu; a CredentialBankException goes to the shared cluster-mode credential handler.
            CmodeVolumeUtil.getInstance().readAllVFilerVolumeListInfo();
        } catch (ZapiExecutionException e) {
            LOGGER.debug(MsgKey.AGGR_FETCH_FAILED.localize(CONTEXT.getInfoCMode().getHostName()));
            ConsoleUtil.printMessage(
                    MsgKey.AGGR_FETCH_FAILED.localize(CONTEXT.getInfoCMode().getHostName()));
            jumpToDisplayItem(DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode());
        } catch (CredentialBankException e) {
            LOGGER.error("Credential Bank Exception: ", e);
            TransitionSetupWizardUtil.handleClusterModeCredException(CONTEXT.getInfoCMode()
                    .getHostName(), e);
        }
        // Clears the default and valid answers left from an earlier visit, so stale aggregates are
        // not offered if the fetch below fails or returns nothing.
        setDefaultAnswer(null);
        setValidAnswers(null);
        try {

            // The map is keyed by aggregate name; those keys become the valid answers, and the
            // values supply the free-space data and the table rows.
            Map<String, AggrAttributes> aggrAttrInfoMap = volStore.fetchTransitionValidAggregates(true);

            // No valid aggregates in the cluster to start transition
            if (MapUtils.isEmpty(aggrAttrInfoMap)) {
                LOGGER.debug(MsgKey.NO_TRANSITION_VALID_AGGREGATES.localize(cluster, cluster));
                ConsoleUtil.printMessage(MsgKey.NO_TRANSITION_VALID_AGGREGATES.localize(
                        cluster, cluster));
                // With no valid aggregates, the valid answers stay null from the reset above and
                // the wizard is sent back to the setup main menu.
                jumpToDisplayItem(DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode());
            } else {
                // Set valid answers.
                setValidAnswers(aggrAttrInfoMap.keySet());
                // Fill the present list of selected aggregates
                Set<String> selectedAggrList = volStore.getSelectedAggrList();
                // Remove the invalid aggregates from the existing selection.
                removeInvalidAggrs(aggrAttrInfoMap.values(), selectedAggrList);
                // Copies the values into a list, which both the max-free-space lookup and the
                // table builder take.
                List<AggrAttributes> aggrAttrList = new ArrayList<AggrAttributes>(
                        aggrAttrInfoMap.values());
                // Default to the aggregate with the most free space if nothing
                // is selected yet, otherwise to the current selection.
                if (CollectionUtils.isEmpty(selectedAggrList)) {
                    // With nothing selected yet, the default is the single aggregate name that
                    // getMaxFreeSizeAggr picks from the valid list.
                    setDefaultAnswer(CONTEXT.getVolStore().getMaxFreeSizeAggr(aggrAttrList));
                } else {
                    // A pruned selection of {aggr1, aggr2} becomes the default "aggr1,aggr2", the
                    // same comma format that afterExecute splits.
                    setDefaultAnswer(StringUtils.join(selectedAggrList, ','));
                }

                ConsoleUtil.printNewLine();
                ConsoleUtil
                        .printMessage(MsgKey.LIST_OF_AGGRS.localize(aggrAttrInfoMap.size()));
                ConsoleUtil.printMessage(SessionTableUtil.getAggrTable(aggrAttrList));
                ConsoleUtil.printNewLine();
            }
        } catch (CredentialBankException e) {
            // Handle credential bank exception
            TransitionSetupWizardUtil.handleClusterModeCredException(cluster, e);
        } catch (ZapiExecutionException e) {
            TransitionSetupWizardUtil.handleClusterModeException(cluster,
                    MsgKey.ERROR_FAILED_TO_FETCH_AGGREGATES.localize(), e);
        }
    }

    /**
     * Removes the aggregates that are not in the valid list from the present
     * selected list.
     *
     * @param validAggrs
     * @param selectedAggrSet
     */
    private void removeInvalidAggrs(Collection<AggrAttributes> validAggrs,
            Collection<String> selectedAggrSet) {
        // Removes names in place from the collection passed in, so the caller's selection set
        // itself shrinks. Using Iterator.remove avoids a ConcurrentModificationException during
        // the loop.
        Iterator<String> selectedAggrItr = selectedAggrSet.iterator();
        // remove all the invalid aggregates from the selected list of
        // aggregates
        while (selectedAggrItr.hasNext()) {
            String selectedAggr = selectedAggrItr.next();
            // For example, valid {aggr1, aggr2} and selected {aggr1, aggr3} leave the selection as
            // {aggr1}.
            if (!CmodeVolumeUtil.isAggrContainsInTheList(validAggrs, selectedAggr)) {
                selectedAggrItr.remove();
            }
        }
    }

    @Override
    public String getHelp() {
        return MsgKey.HELP_AGGR_LIST_SELECTION.localize();
    }

    @Override
    public String getQuestion() throws WizardException {
        return MsgKey.QUESTION_AGGR_LIST_SELECTION.localize();
    }

    @Override
    public void afterExecute() throws WizardException {
        VolumeInfoStore volStore = CONTEXT.getVolStore();
        // Splits the answer on commas, so "aggr1,aggr2" yields two aggregate names.
        String[] aggrsSelected = getAnswer().split(",");
        // User selects invalid aggregates
        if (aggrsSelected == null || aggrsSelected.length == 0) {
            ConsoleUtil.printMessage(MessageType.ERROR,
                    MsgKey.ERROR_INVALID_AGGR_SELECTION.localize());
            questionFailed = true;
        } else {
            // Clears the set before adding, so the new answer replaces the previous selection
            // instead of merging with it.
            CONTEXT.getVolStore().getSelectedAggrList().clear();
            for (String aggrs : aggrsSelected) {
                // Select the aggregates in the session store.
                volStore.getSelectedAggrList().add(aggrs);
            }
            ConsoleUtil.printMessage(MessageType.INFO, MsgKey.AGGR_LIST_SELECTION_SUCCESS
                    .localize(StringUtils.join(volStore.getSelectedAggrList(), ',')));
            questionFailed = false;
        }
    }

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        // Moves to the volume top menu by default; after a failed selection this same question is
        // shown again.
        int result = DisplayItemId.QUESTION_CMODE_VOLUME_TOPMENU_ID.getCode();
        if (questionFailed) {
            result = DisplayItemId.QUESTION_AGGR_LIST_FETCH_ID.getCode();
        }
        return result;
    }

}
