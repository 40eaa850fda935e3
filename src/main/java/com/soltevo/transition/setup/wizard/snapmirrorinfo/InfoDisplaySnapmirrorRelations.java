/*
 * Prints the snapmirror relations for the current session. A secondary session gets the
 * seven-to-seven table, a primary session gets the cluster-mode table, and either gets a
 * no-relations message when its iterator has nothing left. Both iterators come from the parent
 * ScreenSnapmirrorSourcesInfo, so the output depends on how far they have already been advanced.
 */
package com.soltevo.transition.setup.wizard.snapmirrorinfo;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.snapmirror.MsgKey;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItem;
import com.soltevo.transition.wizard.framework.exception.WizardException;

/**
 * Display Snapmirror relations table
 * 
 */
public class InfoDisplaySnapmirrorRelations extends AbstractDisplayItem {

    private static final WizardContext CONTEXT = WizardContext.getContext();

    private final ScreenSnapmirrorSourcesInfo screenSnapmirrorSourcesInfo;

    /**
     * Instantiates a new info display snapmirror relations.
     * 
     * @param parent
     *            the parent
     */
    public InfoDisplaySnapmirrorRelations(ScreenSnapmirrorSourcesInfo parent) {
        super(parent, DisplayItemId.INFO_SNAPMIRROR_RELATIONS_DISPLAY_ID.getCode());
        this.screenSnapmirrorSourcesInfo = parent;
    }

    @Override
    public void execute() throws WizardException {

        // The secondary check comes first, so if both flags were true only the seven-to-seven
        // branch would run. If neither is true, nothing is printed.
        if (CONTEXT.isSecondarySesssion()) {
            // hasNext looks at entries still to be walked, not at the list size, so an iterator
            // already past its last entry leads to the no-relations message. The table itself is
            // built from the whole list.
            if (screenSnapmirrorSourcesInfo.getInfo7ModeIterator().hasNext()) {
                ConsoleUtil.printMessage(MsgKey.DISLPLAY_SEVEN_2_SEVEN_RELATIONS.localize());
                ConsoleUtil.printNewLine();
                ConsoleUtil.printMessage(SessionTableUtil.getSevenToSevenRelationsTable(screenSnapmirrorSourcesInfo
                        .getInfo7ModeIterator().getInfo7ModesList()));
                ConsoleUtil.printNewLine();
            } else {
                ConsoleUtil.printMessage(MessageType.INFO, MsgKey.DISPLAY_SEVEN_2_SEVEN_NO_RELATIONS.localize());
            }
        } else if (CONTEXT.isPrimarySesssion()) {
            if (screenSnapmirrorSourcesInfo.getInfoCModeIterator().hasNext()) {
                ConsoleUtil.printMessage(MsgKey.DISLPLAY_C_2_SEVEN_RELATIONS.localize());
                ConsoleUtil.printNewLine();
                // The table uses the full diagonal relation list kept by the iterator, not the
                // per-vserver entries being walked, and is followed by the vserver note.
                ConsoleUtil.printMessage(SessionTableUtil.getSevenToCRelationsTable(screenSnapmirrorSourcesInfo
                        .getInfoCModeIterator().getDiagonalRelations()));
                ConsoleUtil.printNewLine();
                ConsoleUtil.printMessage(MessageType.INFO, MsgKey.VSERVER_MAY_NOT_BE_VSERVER.localize());
                ConsoleUtil.printNewLine();
            } else {
                ConsoleUtil.printMessage(MessageType.INFO, MsgKey.DISPLAY_C_2_SEVEN_NO_RELATIONS.localize());
            }
        }

    }

    /**
     * Gets the screen snapmirror sources info.
     * 
     * @return the screen snapmirror sources info
     */
    public ScreenSnapmirrorSourcesInfo getScreenSnapmirrorSourcesInfo() {
        return screenSnapmirrorSourcesInfo;
    }
}
