/*
 * Lets the user pick which 7-Mode volumes to add to the session, working with the shared
 * VolumeInfoStore from the wizard context. beforeExecute clears the pending selection, lists
 * volumes already in the session and, while the session is below its volume limit, fetches the
 * system's volumes, keeps those not in the session that are online flexible volumes with a
 * compatible language, prints them and makes their names the only valid answers. getQuestion then
 * picks one of four prompts from the state beforeExecute left behind, so it must run after it.
 * afterExecute stores the comma-separated answer as the pending selection, and
 * suggestNextDisplayItem checks it for a shared language and the volume limit, either re-asking
 * this question or moving to the confirmation question. The public showTable flag, also cleared by
 * QSelectVolConfirmation, decides whether the next beforeExecute fetches and prints the volume
 * table again.
 */
package com.soltevo.transition.setup.wizard.volume.sevenmode;

import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.VolumeInfoStore;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.setup.wizard.volume.MsgKey;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * A question screen item to prompt user to provide names of 7-Mode volumes to
 * be added to the session. Note: Question can be made skippable (provided the
 * session already has at least one volume) with user input. List of
 * selectable volumes are printed on screen.
 */
public class QPromptVolNames extends AbstractQuestion {

    /**
     * Wizard-wide context that supplies the volume store, the 7-Mode operations, the session name
     * and the 7-Mode system details.
     */
    private static final WizardContext CONTEXT = WizardContext.getContext();

    private OnTapGeneric7ModeOps outbound7mOps;

    /**
     * Reloaded from the context in beforeExecute and getQuestion; afterExecute and
     * suggestNextDisplayItem use whatever instance beforeExecute last stored here.
     */
    private transient VolumeInfoStore volStore;

    /**
     * When false, the next beforeExecute skips fetching and printing, prints a blank line and
     * keeps the earlier valid answers and selectableVolumes, so a re-ask is checked against the
     * same list; beforeExecute sets it back to true on a normal run.
     */
    public transient boolean showTable;

    /**
     * Read once when the class loads; compared with the number of entries in
     * autoPlacementVolPairMap, which this class treats as the volumes already in the session.
     */
    private static final int MAX_VOLS = TransitionEnvironmentProperties.MAX_VOLUMES_PER_SESSION
            .get(TransitionOptionValueStore.getOptionValueStore());

    /**
     * Refilled only when the table is shown; getQuestion uses its emptiness to choose the
     * no-new-volumes prompt.
     */
    private transient List<VolumeInfo> selectableVolumes = new ArrayList<VolumeInfo>();
    
    public QPromptVolNames(BlockGetVolInfo parent) {
        super(parent, DisplayItemId.QUESTION_7MVOLUME_VOLUME_PROMPT.getCode());
        // Duplicates are rejected and several answers are allowed, which afterExecute receives as
        // one comma-separated string; the valid names are not listed by the framework because the
        // volume table already shows them.
        this.setAllowDuplicateEntries(false);
        this.setMultipleAnswersAllowed(true);
        this.setShowValidAnswers(false);
        showTable = true;
    }

    @Override
    public void beforeExecute() throws WizardException {
        volStore = CONTEXT.getVolStore();
        outbound7mOps = CONTEXT.getOutBound7ModeOps();
        try {
            // clean up selected 7mode volumes for this display item
            volStore.setSelected7ModeVolumes(null);

            // A re-ask after a rejected answer takes the else branch, so the volume information is
            // not fetched again.
            if (showTable) {
                // print any already selected volumes
                printSelectedVolumeInfo();
                // Both are reset before refilling so the previous pass's volumes are not reused;
                // when the session is full they stay empty and getQuestion allows only Enter.
                selectableVolumes.clear();
                setValidAnswers(null);

                // print all eligible volumes
                if (volStore.autoPlacementVolPairMap.size() < MAX_VOLS) {
                    // Typed input is re-enabled here because getQuestion may have limited an
                    // earlier pass to Enter only.
                    setOnlyEnterAllowed(false);

                    ConsoleUtil
                            .printMessage(MsgKey.FETCHING_VOL_INFO
                                    .localize(CONTEXT.getInfo7Mode()
                                            .getVfilerAndSystemName()));

                    // The map is keyed by volume name; its keys are used to fetch the language and
                    // snapshot information that is stored for later steps.
                    final Map<String, VolumeInfo> volInfoList = this.outbound7mOps
                            .refreshAndFetch7mVolumesInfo();

                    // The language map stored here is read again in suggestNextDisplayItem to
                    // compare the selected volumes' languages.
                    this.volStore.setVolLangMap(this.outbound7mOps
                            .fetchVolLangMap(volInfoList.keySet()));
                    this.volStore.setVolSnapMap(this.outbound7mOps
                            .fetchVolSnapInfo(volInfoList.keySet()));

                    // Only the volumes that are not already part of the session, as reported by
                    // the store, go on to the online flexible volume filter.
                    final List<VolumeInfo> volList = this.volStore
                            .filterExistingSessionVols();
                    final List<VolumeInfo> onlineFlexVols = this.outbound7mOps
                            .getOnlineFlexVols(volList);
                    final String sessionLang = SessionUtil
                            .getSessionLanguage(CONTEXT.getSessionName());

                    // With no session language recorded every online flexible volume is offered;
                    // otherwise each volume's language must be compatible with the session's,
                    // looked up by volume name.
                    if (CommonUtil.isEmptyString(sessionLang)) {
                        selectableVolumes.addAll(onlineFlexVols);
                    } else {
                        for (final VolumeInfo volInfo : onlineFlexVols) {
                            if (CommonUtil.checkLangCompatibility(sessionLang,
                                    this.volStore.getVolLangMap().get(
                                            volInfo.getName()))) {
                                selectableVolumes.add(volInfo);
                            }
                        }
                    }

                    if (!selectableVolumes.isEmpty()) {
                        ConsoleUtil.printNewLine();
                        // With an empty session the message gets the plain count, for example 12;
                        // otherwise it gets the text "12 more" to show these come in addition to
                        // the volumes listed above.
                        if (this.volStore.autoPlacementVolPairMap.size() == 0) {
                            ConsoleUtil
                                    .printMessage(MsgKey.FOUND_NUMBEROF_VOLUMES
                                            .localize(selectableVolumes.size(),
                                                    CONTEXT.getInfo7Mode()
                                                            .getVfilerAndSystemName()));
                        } else {
                            ConsoleUtil
                                    .printMessage(MsgKey.FOUND_NUMBEROF_VOLUMES
                                            .localize(selectableVolumes.size()
                                                    + " more", CONTEXT
                                                    .getInfo7Mode()
                                                    .getVfilerAndSystemName()));
                        }
                        final List<String> validVols = new ArrayList<String>();
                        TransitionSetupWizardUtil
                                .printVolumeTable(selectableVolumes);
                        ConsoleUtil.printNewLine();
                        for (final VolumeInfo volInfo : selectableVolumes) {
                            validVols.add(volInfo.getName());
                        }
                        // From here on the answer may only contain names of volumes shown in the
                        // table.
                        setValidAnswers(validVols);
                    }
                }
            } else {
                ConsoleUtil.printNewLine();
            }
            // Reset so that the next visit shows the table again unless a later step clears the
            // flag once more.
            showTable = true;
        } catch (final ZapiExecutionException e) {
            LOGGER.debug(MsgKey.FAILED_TO_FETCH_VOL_INFO.localize(CONTEXT
                    .getInfo7Mode().getVfilerAndSystemName()));
            ConsoleUtil
                    .printMessage(MsgKey.FAILED_TO_FETCH_VOL_INFO.localize(
                            CONTEXT.getInfo7Mode().getVfilerAndSystemName()));
            jumpToDisplayItem(DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode());

        } catch (final CredentialBankException e) {
            LOGGER.error("Credential Bank Exception: ", e);
            TransitionSetupWizardUtil.handle7ModeCredException(CONTEXT
                    .getInfo7Mode().getHostName(), e);
        } catch (final TransitionSessionException e) {
            LOGGER.error("Transition Session Exception: ", e);
            TransitionSetupWizardUtil.handleTCException(e);
        }
    }

    @Override
    public String getQuestion() throws WizardException {
        final StringBuffer sBuilder = new StringBuffer();
        final Formatter formatter = new Formatter(sBuilder, Locale.US);

        volStore = CONTEXT.getVolStore();

        // Case 1: Number of volumes in session has reached the max limit
        if (volStore.autoPlacementVolPairMap.size() >= MAX_VOLS) {
            // Only Enter is accepted, so the answer stays blank and suggestNextDisplayItem returns
            // -1 without validating anything.
            setOnlyEnterAllowed(true);

            formatter.format(MsgKey.SESSION_CONTAINS_MAX_VOLS
                    .localize(MAX_VOLS));
            formatter.format(MsgKey.QUESTION_NO_NEW_VOL.localize());
        } // Case 2: No volume remaining to be added in session from 7-Mode
        else if (selectableVolumes.isEmpty()) {
            setOnlyEnterAllowed(true);

            formatter.format(MsgKey.NO_NEW_VOL_ON_STORAGE_SYSTEM
                    .localize(CONTEXT.getInfo7Mode()
                            .getVfilerAndSystemName()));
            formatter.format(MsgKey.QUESTION_NO_NEW_VOL.localize());
        } // Case 3: Some volume(s) already added to session
        else if (volStore.sessionHasVolumes()) {
            formatter.format(MsgKey.QUESTION_VOL_SELECTION_SKIPPABLE
                    .localize(MsgKey.QUESTION_NO_NEW_VOL.localize()));
            // The user may press Enter to skip adding volumes because the session already holds
            // some.
            setEmptyAnswerAllowed(true);
        } // Case 4: Session has No volumes so far
        else {
            formatter.format(MsgKey.QUESTION_VOL_SELECTION.localize());
            // An empty session needs at least one volume, so a blank answer is refused here.
            setEmptyAnswerAllowed(false);
        }
        return sBuilder.toString();
    }

    @Override
    public String getHelp() {
        return MsgKey.HELP_VOL_SELECTION.localize();
    }

    @Override
    public void afterExecute() throws WizardException {
        // Store the user provided volume names as the current selection
        if (!StringUtils.isBlank(getAnswer())) {
            final List<String> selectedVols = new ArrayList<String>();
            selectedVols.addAll(Arrays.asList(getAnswer().split(",")));
            volStore.setSelected7ModeVolumes(selectedVols);
        }
    }

    /**
     * Prints a numbered list of the volume names already in the session, for example "1) vol1",
     * and prints nothing when there are none.
     */
    private void printSelectedVolumeInfo() {
        int count = 1;
        final StringBuffer sBuff = new StringBuffer();
        final Formatter formatter = new Formatter(sBuff, Locale.US);
        if (!volStore.autoPlacementVolPairMap.keySet().isEmpty()) {
            formatter.format(MsgKey.ALREADY_SELECTED_VOLS
                    .localize(volStore.autoPlacementVolPairMap.keySet().size()));
            formatter.format("\n");
            for (final String vol : volStore.autoPlacementVolPairMap.keySet()) {
                formatter.format("%d) %s\n", count++, vol);
            }
            ConsoleUtil.printMessage(false, sBuff.toString(), true);
        }
    }

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        // Stays -1 when the answer is blank, meaning the user skipped or could only press Enter.
        int screenItemId = -1;

        // check if we have volume selected and whether threshold is met or not
        if (!StringUtils.isBlank(getAnswer())) {
            // Checking if all the volumes selected have the same language type
            boolean passed = true;

            // The first selected volume's language is the reference, and every selected volume,
            // the first included, is checked for compatibility with it; the first mismatch stops
            // the loop.
            final String firstVolLang = volStore.getVolLangMap().get(
                    volStore.getSelected7ModeVolumes().get(0));

            for (final String volume : volStore.getSelected7ModeVolumes()) {
                if (!CommonUtil.checkLangCompatibility(firstVolLang,
                        volStore.getVolLangMap().get(volume))) {
                    passed = false;
                    break;
                }
            }
            if (passed) {
                LOGGER.info("All the selected 7-Mode volumes have same language");

                final int selectedVols = volStore.getSelected7ModeVolumes()
                        .size();
                final int existingVols = volStore.autoPlacementVolPairMap
                        .size();
                // For example, with a limit of 160, 150 volumes in the session and 20 selected,
                // the total of 170 exceeds the limit and the error reports 10 allowable volumes.
                final int totalVolsAfterSel = selectedVols + existingVols;
                if (totalVolsAfterSel > MAX_VOLS) {
                    if (existingVols == 0) {
                        ConsoleUtil
                                .printMessage(
                                        true,
                                        MessageType.ERROR,
                                        MsgKey.VOL_SELECT_EXCEEDS_ALLOWED_VOLUMES
                                                .localize(selectedVols,
                                                        MAX_VOLS), false);
                    } else {
                        final int allowableVols = MAX_VOLS - existingVols;
                        ConsoleUtil
                                .printMessage(
                                        true,
                                        MessageType.ERROR,
                                        MsgKey.VOL_SELECT_EXCEEDS_MAX
                                                .localize(allowableVols,
                                                        MAX_VOLS, selectedVols,
                                                        totalVolsAfterSel),
                                        false);
                    }

                    // Re-asks this same question without fetching or reprinting the table, so the
                    // earlier valid answers still apply.
                    showTable = false;
                    screenItemId = getDisplayItemId();

                } else {
                    // take him for confirmation
                    screenItemId = DisplayItemId.QUESTION_7MVOLUME_SELECTION_CONFIRMATION
                            .getCode();
                }
            } else {
                // Any language mismatch among the selection also re-asks this question with the
                // table suppressed.
                ConsoleUtil
                        .printMessage(true, MessageType.ERROR,
                                MsgKey.LANG_INCOMPATIBLE_VOLS7MODE.localize(),
                                false);
                showTable = false;
                screenItemId = getDisplayItemId();
            }
        }
        return screenItemId;
    }
}
