/*
 * Modal dialog that shows a project's details in a TransitionCFTTabPanel. The tab panel sits in a
 * pinned portlet inside a one-column portal that fills the dialog. Its size is taken from the
 * browser window when the dialog is built, and a single Cancel button hides it. The heading is the
 * given project name followed by the common "project details" text, and the tab panel loads its
 * details only when a name is supplied.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Window;
import com.soltevo.transition.gui.client.messages.LifConfigurationMessages;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.views.cft.TransitionCFTTabPanel;

/**
 * ProjectSummaryDialog dialog for showing project summary and details
 * 
 */
public class ProjectSummaryDialog extends Dialog {

    /**
     * The <code>LifConfigurationMessages</code> instance.
     */
    private final LifConfigurationMessages messages = GWT.create(LifConfigurationMessages.class);

    /**
     * The <code>TransitionCFTTabPanel</code> instance.
     */
    private final TransitionCFTTabPanel transitionCFTTabPanel = new TransitionCFTTabPanel();

    /**
     * The <code>int</code> instance for Height of dialog box.
     */
    private int dialogHeight = 0;

    /**
     * The <code>int</code> instance for width of dialog box.
     */
    private int dialogWidth = 0;

    /**
     * The <code>TransitionMessages</code> instance for common labels.
     */
    private final TransitionMessages commonMessages = GWT.create(TransitionMessages.class);

    /**
     * 
     * @param transitionCftProjectName
     */
    public ProjectSummaryDialog(final String transitionCftProjectName) {
        // For example, a 1000 by 1600 pixel window gives a dialog 900 pixels high and 1280 pixels
        // wide. These sizes are fixed at construction and do not follow later window resizes.
        dialogHeight = (int) (Window.getClientHeight() * .9);
        dialogWidth = (int) (Window.getClientWidth() * .8);
        this.setHeight(dialogHeight);
        this.setWidth(dialogWidth);
        this.setModal(true);
        // An empty button list drops the default dialog buttons, so Cancel, added below, is the
        // only one.
        this.setButtons("");
        this.setHeading(transitionCftProjectName + commonMessages.projectDetails());
        this.setClosable(false);
        this.setScrollMode(Style.Scroll.AUTO);
        this.setResizable(false);
        final Button cancelButton;
        this.setButtonAlign(Style.HorizontalAlignment.CENTER);
        // A single column with width 1.0 spans the full width, and the negative margin shifts it 5
        // pixels left.
        final Portal rootPortal = new Portal(1);
        rootPortal.setBorders(false);
        rootPortal.setStyleAttribute("backgroundColor", "white");
        rootPortal.setColumnWidth(0, 1.0);
        rootPortal.setStyleAttribute("marginLeft", "-5px");

        cancelButton = new Button(messages.cancelButton());
        cancelButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(final BaseEvent be) {
                hide();
            }
        });
        this.addButton(cancelButton);

        final Portlet tabPanelPortlet = new Portlet();
        // A pinned portlet cannot be dragged within the portal.
        tabPanelPortlet.setPinned(true);
        tabPanelPortlet.setWidth("100%");
        // With a 900 pixel dialog, the portlet is 780 pixels high and the tab panel 770, leaving
        // room for the heading and the button bar.
        tabPanelPortlet.setHeight(dialogHeight - 120);
        tabPanelPortlet.setHeaderVisible(false);
        tabPanelPortlet.setBodyBorder(false);
        tabPanelPortlet.setBorders(false);
        tabPanelPortlet.setFrame(false);
        // With a null name, the tab panel is still added, but no details are loaded into it.
        if (null != transitionCftProjectName) {
            transitionCFTTabPanel.loadCurrentTabDetails(transitionCftProjectName);
        }
        tabPanelPortlet.add(transitionCFTTabPanel);
        transitionCFTTabPanel.setHeight(dialogHeight - 130);
        rootPortal.add(tabPanelPortlet, 0);
        this.add(rootPortal);
        setHeight(dialogHeight);
        // FitLayout makes the portal fill the dialog body, and scrolling covers content taller
        // than the fixed heights.
        this.setLayout(new FitLayout());

    }

}
