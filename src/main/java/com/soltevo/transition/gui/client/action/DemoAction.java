/*
 * Action whose perform callback shows the action's own name in the injected notification. The
 * callback is set in the constructor, but the field is filled by injection after construction, so
 * perform must only run later.
 */
package com.soltevo.transition.gui.client.action;

import com.soltevo.nwf.client.core.action.Action;
import com.soltevo.nwf.client.core.action.DefaultAction;

import javax.inject.Inject;

public class DemoAction extends DefaultAction {

    @Inject
    private ActionNotification notification;

    DemoAction() {
        setPerformCallback(new Action.PerformCallback() {

            @Override
            public void perform(Action action) {
                showActionInfo();
            }
        });
    }

    private void showActionInfo() {
        notification.showMessage(getName());
    }
}
