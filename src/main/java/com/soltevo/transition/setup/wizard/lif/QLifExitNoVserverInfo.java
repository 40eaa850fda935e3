/*
 * Shows the localized message that vserver information was not found, with empty help text, and
 * restricts the answer to a bare Enter so the user can only acknowledge it.
 */
package com.soltevo.transition.setup.wizard.lif;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;

public final class QLifExitNoVserverInfo extends AbstractQuestion {

    public QLifExitNoVserverInfo(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_LIF_EXIT_NO_VSERVER_INFO
                .getCode());
        // With only Enter allowed, the question acts as an acknowledgement rather than a prompt
        // for input.
        setOnlyEnterAllowed(true);
    }

    @Override
    public String getQuestion() {
        return MsgKey.VSERVER_INFO_NOT_FOUND.localize();
    }

    @Override
    public String getHelp() {
        return "";
    }
}
