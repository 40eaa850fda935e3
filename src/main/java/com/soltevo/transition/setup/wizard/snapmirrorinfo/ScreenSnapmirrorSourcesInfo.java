/*
 * Gathers the systems on the far side of snapmirror relations: in a secondary session, one 7-Mode
 * primary filer per source host; in a primary session, one C-Mode secondary cluster per vserver.
 * beforeExecute builds the block, iterator, question and navigator once, and resets the iterator
 * on later entries. The question and the navigator share that iterator to walk the entries. Before
 * the question shows, the current entry's host or vserver is copied into it. After the block runs
 * with a "yes" answer, the entry is sent to the transition session and recorded in the context,
 * and a failed add sets the iterator's don't-do-next flag so the same entry is asked again.
 */
package com.soltevo.transition.setup.wizard.snapmirrorinfo;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest;
import com.soltevo.transition.api.transition.TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.info7mode.BlockInfo7Mode;
import com.soltevo.transition.setup.wizard.infocmode.BlockInfoCMode;
import com.soltevo.transition.setup.wizard.snapmirror.MsgKey;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.Info7Mode;
import com.soltevo.transition.setup.wizard.util.SiteType;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItem;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

public class ScreenSnapmirrorSourcesInfo extends AbstractScreen {
    /**
     * Shared wizard context: read for the session type, name and ZAPI runners, and written with
     * each system that is added.
     */
    private static final WizardContext              CONTEXT                        = WizardContext.getContext();
    /**
     * Built with the screen but added as a display item only on the first beforeExecute; its id
     * becomes the screen's home item.
     */
    private InfoDisplaySnapmirrorRelations          infoDisplaySnapmirrorRelations = new InfoDisplaySnapmirrorRelations(this);

    // Section specific to Secondary Transition Sessions
    // Questions
    private transient QNeedFilerDetails             qNeedFilerDetails;
    /**
     * Collects the 7-Mode primary's addresses; secondarySnapmirrorInfoAdd reads them after the
     * block has run.
     */
    private transient BlockInfo7Mode                blockSevenModePrimaryInfo;

    // Iterator and navigator instances
    private transient Info7ModeIterator             info7ModeIterator;
    /**
     * Set as the navigator of both the 7-Mode block and the relations display, but only while
     * there are entries to walk.
     */
    private transient NBlockInfo7ModeSecondary      navBlockInfo7ModeSecondary;

    // Section specific to Primary Transition Sessions
    // Questions
    private QNeedClusterDetails                     qNeedClusterDetails;

    // Iterator and navigator instances
    private InfoCModeIterator                       infoCModeIterator;
    /**
     * Set as the navigator of both the C-Mode block and the relations display, but only while
     * there are entries to walk.
     */
    private NBlockInfoCModePrimary                  navBlockInfoCModePrimary;

    // Block Items
    private BlockInfoCMode                          blockInfoCMode;

    public ScreenSnapmirrorSourcesInfo(AbstractWizard wizard) {
        super(wizard, DisplayItemId.SCREEN_SNAPMIRROR_SOURCES_INFO.getCode());
    }

    public BlockInfo7Mode getBlockSevenModePrimaryInfo() {
        return blockSevenModePrimaryInfo;
    }

    public BlockInfoCMode getBlockInfoCMode() {
        return blockInfoCMode;
    }

    @Override
    public void beforeExecute() throws WizardException {
        // 7-mode primary specific items
        if ("secondary".equals(CONTEXT.getSessionType())) {
            // A null iterator marks the first entry to this screen, so the items are added only
            // once; later entries just restart the walk.
            if (getInfo7ModeIterator() == null) {
                // Initialize the Block Items
                blockSevenModePrimaryInfo = new BlockInfo7Mode(this, null, true, false);

                blockSevenModePrimaryInfo.setSiteType(SiteType.PRIMARY_IN_SECONDARY);
                blockSevenModePrimaryInfo.getCred7ModeBlock().setAskHostname(true);
                addDisplayItem((blockSevenModePrimaryInfo));
                //Add the 7Mode iterator
                info7ModeIterator = new Info7ModeIterator();
                getInfo7ModeIterator().setBlockSevenModePrimaryInfo(blockSevenModePrimaryInfo);

                //Add questions
                qNeedFilerDetails = new QNeedFilerDetails(this, getInfo7ModeIterator());
                // The question shares the iterator, so a "no" answer advances the same walk that
                // the navigator uses.
                addDisplayItem(qNeedFilerDetails);

                // Add a navigator between the above
                navBlockInfo7ModeSecondary = new NBlockInfo7ModeSecondary(getInfo7ModeIterator(), DisplayItemId.QUESTION_7MODE_SNAPMIRROR_DO_YOU_NEED_FILER_INFO);

                addDisplayItem(infoDisplaySnapmirrorRelations);
            } else {
                // On re-entry the existing items are kept and only the walk starts over from the
                // first entry.
                getInfo7ModeIterator().reset();
            }

            // There is at least one Source NetApp System, so display the block, etc
            if (getInfo7ModeIterator().hasNext()) {
                // With entries to walk, the block and the relations display hand navigation to the
                // shared navigator; otherwise their navigators are cleared, so neither of them
                // steps an empty iterator.
                blockSevenModePrimaryInfo.setNavigator(navBlockInfo7ModeSecondary);
                infoDisplaySnapmirrorRelations.setNavigator(navBlockInfo7ModeSecondary);
            } else {
                // No Source NetApp Systems so only ask the question and show the list of sources
                blockSevenModePrimaryInfo.setNavigator(null);
                infoDisplaySnapmirrorRelations.setNavigator(null);
            }
        } else if ("primary".equals(CONTEXT.getSessionType())) {
            // Same once-only setup as the secondary branch, keyed on the C-Mode iterator instead.
            if (infoCModeIterator == null) {
                // Initialize the displayed items
                blockInfoCMode = new BlockInfoCMode(this, null);
                blockInfoCMode.setSiteType(SiteType.SECONDARY);
                // A cluster management LIF is required for each C-Mode secondary entered in this
                // block.
                blockInfoCMode.getCredCModeBlock().setRequiredClusterMgmtLif(true);
                addDisplayItem((blockInfoCMode));

                // Initialize the Iterator for C-Mode Secondary info
                infoCModeIterator = new InfoCModeIterator();
                infoCModeIterator.setBlockInfoCMode(blockInfoCMode);

                // Add questions
                qNeedClusterDetails = new QNeedClusterDetails(this, getInfoCModeIterator());
                // Shares the iterator, so a "no" answer moves on to the next vserver.
                addDisplayItem(qNeedClusterDetails);

                // Add a navigator here between the question above
                navBlockInfoCModePrimary = new NBlockInfoCModePrimary(infoCModeIterator, DisplayItemId.QUESTION_CMODE_SNAPMIRROR_DO_YOU_NEED_CLUSTER_INFO);
                addDisplayItem(infoDisplaySnapmirrorRelations);
            } else {
                getInfoCModeIterator().reset();
            }
            // As in the secondary branch, having no entries leaves both items without a navigator.
            if (infoCModeIterator.hasNext()) {
                infoDisplaySnapmirrorRelations.setNavigator(navBlockInfoCModePrimary);
                blockInfoCMode.setNavigator(navBlockInfoCModePrimary);
            } else {
                // No C-Mode Secondary Systems so only ask the question and show the list of sources
                infoDisplaySnapmirrorRelations.setNavigator(null);
                blockInfoCMode.setNavigator(null);
            }
        }
        // The relations display id is the home item whatever the session type.
        setHomeDisplayItemId(infoDisplaySnapmirrorRelations.getDisplayItemId());
    }

    /**
     * Picks the primary, secondary or standalone title from the context's session flags.
     */
    @Override
    public String getTitle() {
        if (CONTEXT.isPrimarySesssion()) {
            return MsgKey.SNAPMIRROR_SOURCE_INFO_PRIMARY_SCREEN_TITLE.localize();
        } else if (CONTEXT.isSecondarySesssion()) {
            return MsgKey.SNAPMIRROR_SOURCE_INFO_SECONDARY_SCREEN_TITLE.localize();
        } else {
            // Standalone mode - neither Primary or Secondary is called out.
            return MsgKey.SNAPMIRROR_SOURCE_INFO_STANDALONE_SCREEN_TITLE.localize();
        }

    }

    /**
     * Both iterators are reset before going back, so a later visit starts from the first entry;
     * the null checks are needed because beforeExecute creates only the iterator of the current
     * session type.
     */
    @Override
    public boolean handleBack() throws WizardException {
        if (getInfo7ModeIterator() != null)
            getInfo7ModeIterator().reset();

        if (getInfoCModeIterator() != null)
            getInfoCModeIterator().reset();

        return super.handleBack();
    }

    @Override
    public void beforeDisplayItemExecute(AbstractDisplayItem displayItem) {
        //This must be called before the iteration happens, so before the display item is presented.
        if (CONTEXT.isSecondarySesssion()) {
            if (displayItem.getDisplayItemId() == qNeedFilerDetails.getDisplayItemId()) {
                // getQuestion asserts a non-null hostname, so it must be set from the current
                // entry here, before the question is shown.
                qNeedFilerDetails.setHostname(getInfo7ModeIterator().getCurrent().getSourceHost());
            }
        } else if (CONTEXT.isPrimarySesssion()) {
            if (displayItem.getDisplayItemId() == qNeedClusterDetails.getDisplayItemId()) {
                // The vserver is likewise required by the question's text and help, which both
                // assert it is set.
                qNeedClusterDetails.setVserver(getInfoCModeIterator().getCurrent().getVserver());
                // Turns the hostname prompt back on in the C-Mode credential block each time the
                // question is reached, so every vserver's cluster gets its own host.
                blockInfoCMode.getCredCModeBlock().setAskHostname(true);
            }
        }
    }

    @Override
    public void afterDisplayItemExecute(AbstractDisplayItem displayItem) throws WizardExitException {
        // Only the block's completion triggers an add, and only when the matching question was
        // answered yes, compared ignoring case.
        if (CONTEXT.isSecondarySesssion() && displayItem.getDisplayItemId() == blockSevenModePrimaryInfo.getDisplayItemId()
                && "yes".equalsIgnoreCase(qNeedFilerDetails.getAnswer())) {
            secondarySnapmirrorInfoAdd();
        } else if (CONTEXT.isPrimarySesssion() && displayItem.getDisplayItemId() == blockInfoCMode.getDisplayItemId()
                && "yes".equalsIgnoreCase(qNeedClusterDetails.getAnswer())) {
            primarySnapmirrorInfoAdd();
        }
    }

    /**
     * Creates the ZAPI runner for the current host and vserver first, then sends the add request;
     * a credential failure at either step ends the wizard.
     */
    private void primarySnapmirrorInfoAdd() throws WizardExitException {
        // Add a new ZAPI runner for this C-Mode Secondary
        try {
            CONTEXT.createCModeSecondaryZapiRunner(getInfoCModeIterator().getCurrent().getHostName(),
                    getInfoCModeIterator().getCurrent().getVserver());
        } catch (CredentialBankException e) {
            throw new WizardExitException(e.getMessage(), e);
        }

        ClusterModeStorageSystemInfo clusterModeStorageSystemInfo = new ClusterModeStorageSystemInfo()
                .withHostName(getInfoCModeIterator().getCurrent().getHostName())
                .withVserverInfo(new VserverInformation().withName(getInfoCModeIterator().getCurrent().getVserver()));

        // Add the new C-Mode Info to the sessions list
        TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest addRequest =
            new TransitionSessionAddClusterModeSecondaryStorageSystemInfoRequest()
                        .withClusterInfoCMode(clusterModeStorageSystemInfo)
                        .withSessionName(CONTEXT.getSessionName());

        try {
            // Execute the call to add the Info
            CONTEXT.getTransitionZapiRunner().executeZapi(addRequest);
            // The iterator's current entry is recorded in the context only after the add call
            // returns without error.
            CONTEXT.getCmodeSecondaryStorageInfo().add(getInfoCModeIterator().getCurrent());
            ConsoleUtil.printMessage(MessageType.INFO, MsgKey.INFO_C_MODE_SECONDARY_INFO_ADDED.localize());
        } catch (CredentialBankException e) {
            throw new WizardExitException(e.getMessage(), e);
        } catch (ZapiExecutionException e) {
            // A duplicate entry is only reported: it is not recorded again and the walk moves on.
            // Any other error keeps the walk on this entry and removes the runner created above.
            if (e.getErrorCode() == ErrorEnum.E_DUPLICATE_ENTRY.getCode()) {
                ConsoleUtil.printMessage(MessageType.INFO, e.getMessage());
            } else {
                // Prevent the current navigator instance 'next()' call that follows
                getInfoCModeIterator().setDontDoNext(true);
                ConsoleUtil.printMessage(MessageType.ERROR, e.getMessage());
                // the add failed - dont leave dangling CModeSecondaryZapiRunner
                CONTEXT.removeCModeSecondaryZapiRunner(getInfoCModeIterator().getCurrent().getHostName());
            }
        }
    }

    /**
     * Builds the 7-Mode primary record from the management, multipath and data-copy addresses
     * entered in the block plus the iterator's current source host, then adds it to the session as
     * in the primary case.
     */
    private void secondarySnapmirrorInfoAdd() throws WizardExitException {
        Info7Mode info7Mode = blockSevenModePrimaryInfo.getInfo7Mode();

        SevenModePrimaryInfo sevenModePrimaryInfo = new SevenModePrimaryInfo()
                .withManagementIpaddress(info7Mode.getHostName())
                .withSourceHost(getInfo7ModeIterator().getCurrent().getSourceHost())
                .withMultipathingIpaddress(info7Mode.getAlternateIp())
                .withDataCopyIpaddress(info7Mode.getDataCopyIp());


        // Add the new 7-Mode Primary Info to the sessions list
        TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest addRequest =
            new TransitionSessionAdd7ModePrimaryStorageSystemInfoRequest()
                        .withSessionName(CONTEXT.getSessionName())
                        .withSevenModePrimary(sevenModePrimaryInfo);

        try {
            // Execute the call to add the Info
            CONTEXT.getTransitionZapiRunner().executeZapi(addRequest);
            // The built record, not the iterator entry, is stored, and only after the call
            // succeeds.
            CONTEXT.getSevenModePrimaryStorageInfo().add(sevenModePrimaryInfo);
            ConsoleUtil.printMessage(MessageType.INFO, MsgKey.INFO_7_MODE_PRIMARY_INFO_ADDED.localize());
        } catch (CredentialBankException e) {
            throw new WizardExitException(e.getMessage(), e);
        } catch (ZapiExecutionException e) {
            // A duplicate is reported as info; any other error holds the walk on this source host
            // and removes its 7-Mode primary runner.
            if (e.getErrorCode() == ErrorEnum.E_DUPLICATE_ENTRY.getCode()) {
                ConsoleUtil.printMessage(MessageType.INFO, e.getMessage());

            } else {
                // Prevent the current navigator instance 'next()' call that follows
                getInfo7ModeIterator().setDontDoNext(true);
                ConsoleUtil.printMessage(MessageType.ERROR, e.getMessage());
                // the add failed - dont leave dangling 7ModePrimaryZapiRunner
                CONTEXT.remove7ModePrimaryZapiRunner(getInfo7ModeIterator().getCurrent().getSourceHost());
            }
        }
    }

    /**
     * Leaves the screen for the setup main menu when that menu is active, and otherwise for the
     * data copy screen.
     */
    @Override
    public int suggestNextDisplayItem() throws WizardException {
        int nextID = -1;

        if (CONTEXT.isSetupMenuActivated()) {
            nextID = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
        } else {
            nextID = DisplayItemId.SCREEN_DATA_COPY.getCode();
        }

        return nextID;
    }

    public Info7ModeIterator getInfo7ModeIterator() {
        return info7ModeIterator;
    }

    public void setInfoDisplaySnapmirrorRelations(InfoDisplaySnapmirrorRelations infoDisplaySnapmirrorRelations) {
        this.infoDisplaySnapmirrorRelations = infoDisplaySnapmirrorRelations;
    }

    public InfoDisplaySnapmirrorRelations getInfoDisplaySnapmirrorRelations() {
        return infoDisplaySnapmirrorRelations;
    }

    public InfoCModeIterator getInfoCModeIterator() {
        return infoCModeIterator;
    }

    public void setInfoCModeIterator(InfoCModeIterator infoCModeIterator) {
        this.infoCModeIterator = infoCModeIterator;
    }
}
