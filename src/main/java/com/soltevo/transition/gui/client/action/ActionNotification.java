/*
 * Shared toast-style notice built from a UiBinder template. showMessage puts the text into the
 * bound div, attaches the div to the root panel the first time, removes the hidden CSS class, and
 * schedules a timer that adds the class back after 3000 ms. Calling it again before the timer
 * fires replaces the text and restarts the delay, because GWT's Timer.schedule cancels a pending
 * run.
 */
package com.soltevo.transition.gui.client.action;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.RootPanel;

import javax.inject.Singleton;

@Singleton
class ActionNotification {
    interface ActionNotificationUiBinder extends UiBinder<DivElement, ActionNotification> {
    }

    private static ActionNotificationUiBinder uiBinder = GWT.create(ActionNotificationUiBinder.class);
    private static final int HIDE_DELAY = 3000;

    @UiField
    Style style;
    @UiField
    DivElement notification;

    /**
     * Only hides the notice. The div stays attached, so later messages reuse the same element.
     */
    private Timer hideTimer = new Timer() {
        @Override
        public void run() {
            // hide notification
            notification.addClassName(style.hidden());
        }
    };

    /**
     * Binding fills style and notification, so both are set before showMessage can run.
     */
    ActionNotification() {
        uiBinder.createAndBindUi(this);
    }

    public void showMessage(String message) {
        notification.setInnerText(message);

        // Attached lazily on first use; a null parent means the element is not yet in the page.
        if (notification.getParentElement() == null) {
            // add notification on page
            RootPanel.get().getElement().appendChild(notification);
        }

        // display notification
        notification.removeClassName(style.hidden());
        hideTimer.schedule(HIDE_DELAY);
    }

    interface Style extends CssResource {
        String hidden();
    }
}
