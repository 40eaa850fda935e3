/*
 * A modal dialog that shows the Copy-Free Transition prerequisite text and asks the user to
 * confirm before continuing. Continue calls the abstract `onContinue`, which is defined by each
 * subclass. Cancel only hides the dialog. Continue does not hide it, so whether the dialog closes
 * after confirming depends on the subclass.
 */
package com.soltevo.transition.gui.client.widget.cft;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.core.shared.GWT;
import com.soltevo.transition.gui.client.messages.cft.TransitionCftCommonMessages;

/**
 * Dialog to display to user to ask for acceptance that all the CFT prerequisite are fulfilled before the transition.<br>
 * 
 */
public abstract class TransitionCftPrerequisiteDialog extends Dialog {

    private TransitionCftCommonMessages cftMessages = GWT.<TransitionCftCommonMessages> create(TransitionCftCommonMessages.class);
    /**
     * Both buttons are created through `GWT.create`, then given bold HTML text and click listeners
     * in the constructor.
     */
    private Button continueBtn = GWT.<Button> create(Button.class);
    private Button cancelBtn = GWT.<Button> create(Button.class);

    public TransitionCftPrerequisiteDialog() {
        setWidth(650);
        setModal(true);
        setResizable(false);
        setHeight(200);
        setClosable(false);
        // The heading and button labels are fixed strings; only the body text comes from the
        // message bundle.
        setHeading("Prerequisite for Copy-Free Transition");
        add(new Html(cftMessages.cftPreRequestMsg()));
        // Removes the dialog's default buttons, so only Continue and Cancel are shown.
        setButtons("");
        continueBtn.setText("<b>Continue</b>");
        addButton(continueBtn);
        cancelBtn.setText("<b>Cancel</b>");
        addButton(cancelBtn);
        setButtonAlign(Style.HorizontalAlignment.CENTER);

        continueBtn.addListener(Events.OnClick, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {
                onContinue();
            }
        });
        cancelBtn.addListener(Events.OnClick, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {
                hide();

            }
        });
    }

    /**
     * Called once the user has accepted that all prerequisites are fulfilled.<br>
     */
    public abstract void onContinue();

}
