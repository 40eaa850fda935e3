package com.soltevo.transition.gui.client.custom;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.core.client.GWT;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

/**
 * A dialog box with Manual Session details.
 * 
 */
public class ShowResultsDialog extends Dialog {

    /* UI Widgets */
    private Button viewResultButton;
    private Button closeButton;

    /* Localized Constants */
    private final TransitionMessages message = GWT.create(TransitionMessages.class);

    /**
     * Default Constructor.
     */
    public ShowResultsDialog() {
        // Without close and resize controls, the only way out is a button that the caller wires
        // up.
        setClosable(false);
        setResizable(false);
    }

    /**
     * Parametrized Constructor.
     * 
     * @param size is size of commands
     * 
     */
    public ShowResultsDialog(int size) {
        // The size is the number of commands; above 500 the dialog grows from 500x300 to 650x350
        // so more rows fit before scrolling.
        if (size > 500) {
            setWidth(650);
            setHeight(350);
        } else {
            setWidth(500);
            setHeight(300);
        }
        setClosable(false);
        setModal(true);
        // Clears the default dialog buttons so that only the two buttons added below appear.
        setButtons("");
        setHeading("Information");
        setButtonAlign(Style.HorizontalAlignment.CENTER);
        // The localized label is also used as the debug id, so ids change with locale.
        viewResultButton = createButton(message.viewResultButton());
        closeButton = createButton(message.closeButton());
        // Only Close hides the dialog here; the View Result action is left for the caller to
        // attach through getViewResultButton.
        closeButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            public void handleEvent(BaseEvent be) {
                hide();
            }
        });
        addButton(viewResultButton);
        addButton(closeButton);
        // Auto scroll keeps long result content inside the fixed dialog size.
        setScrollMode(Style.Scroll.AUTO);
    }

    /**
     * Creates a new Button with given name .
     * 
     * @param buttonName is Button Item name
     * @return a <code>Button</code> with a given name.
     */
    private Button createButton(String buttonName) {
        Button button = new Button();
        button.setText(buttonName);
        // ensureDebugId gives each button a stable DOM id that UI tests can look up.
        button.ensureDebugId(buttonName);
        return button;
    }

    /**
     * Gets the View Results Button .
     * 
     * @return <code>Button</code> is View Result Button
     */
    public Button getViewResultButton() {
        return viewResultButton;
    }

    /**
     * Gets the Close Results Button .
     * 
     * @return <code>Button</code> is Close Result Button
     */
    public Button getCloseButton() {
        return closeButton;
    }
}
