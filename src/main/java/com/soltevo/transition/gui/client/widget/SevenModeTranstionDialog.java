/*
 * Shows a modal prompt for a project name and sends the trimmed name to the project-creation
 * proxy. The supplied callback is called only when that call succeeds. Clicking Continue and
 * pressing Enter in the text field run the same check: Util.validateName returns null for an
 * accepted name, or else a message to display. The button's enabled state is the shared guard: it
 * is turned off while a check or request is running and turned back on after each failure. Every
 * failure path writes the message in red into projectNameError, then clears and refocuses the
 * field. The widgets exist only when the constructor with arguments is used.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.util.KeyNav;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

public class SevenModeTranstionDialog extends Dialog {
    private static final String BUTTON_WIDTH="60";
    private static final String PANEL_WIDTH = "400";
    private static final String PANEL_HEIGHT = "150";
    private static final Integer TEXT_FIELD_WIDTH = 300;
    private static final Integer PANEL_SPACING = 15;
    private static final Integer DIALOG_WIDTH = 370;
    private static final Integer DIALOG_HEIGHT = 200;
    private Html projectNameError;
    private TextField<String> textField;
    private Button button;
    /**
     * Prefix and suffix that wrap each error message, so that projectNameError renders it in red
     * HTML.
     */
    private final String redColorSpanOpen = new String("<span style='color: #FF0000;'>");
    private final String redColorSpanClose = new String("</span>");
    
    /**
     * Builds no widgets and leaves every field null.
     */
    public SevenModeTranstionDialog(){}
    
    public SevenModeTranstionDialog(TransitionToolComponentFactory antonovComponentFactory, final TransitionMessages messages, final AsyncCallback callBack){
        textField = antonovComponentFactory.createTextField("", false);
        textField.setSelectOnFocus(true);
        textField.ensureDebugId("projectname");
        textField.focus(); 
        // Any focus on the field enables Continue again, including the refocus done after an
        // error.
        textField.addListener(Events.OnFocus, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                button.setEnabled(true);
            }
        });
        textField.setWidth(TEXT_FIELD_WIDTH);
        projectNameError = new Html();
        projectNameError.setWidth(TEXT_FIELD_WIDTH);
        projectNameError.hide();
        
        button = new Button(messages.continueButton());
        button.ensureDebugId("continue");
        button.setWidth(BUTTON_WIDTH);
        button.setEnabled(true);
        button.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            
            @Override
            public void handleEvent(ButtonEvent be) {
                // Disabled first so that a second click, or Enter (checked in onEnter), cannot
                // start another request while this one is pending.
                button.setEnabled(false);
                String isErrorMsg = Util.validateName(textField.getValue(), 25);
                if(isErrorMsg == null) {
                    // The mask stays on during the request and is removed only on the failure
                    // paths in setProjectName.
                    textField.mask();
                    setProjectName(callBack);
                }else {
                    projectNameError.setHtml(redColorSpanOpen+isErrorMsg+redColorSpanClose);
                    projectNameError.show();
                    textField.clear();
                    textField.focus();
                    button.setEnabled(true);
                }
            }
        });
        
        // Repeats the click logic for the Enter key, but first returns when the button is
        // disabled, so Enter does nothing while a request is pending.
        new KeyNav(textField) {
            @Override
            public void onEnter(ComponentEvent ce) {
                if (!button.isEnabled()) {
                    return;
                }
                button.setEnabled(false);
                String isErrorMsg = Util.validateName(textField.getValue(), 25);
                if(isErrorMsg == null) {
                    textField.mask();
                    setProjectName(callBack);
                }else {
                    projectNameError.setHtml(redColorSpanOpen+isErrorMsg+redColorSpanClose);
                    projectNameError.show();
                    textField.clear();
                    textField.focus();
                    button.setEnabled(true);
                }
            }
        };
        
        
        Html label = new Html(messages.projectPopupDescription());
        
        VerticalPanel flowPanel = new VerticalPanel();
        
        VerticalPanel panel = new VerticalPanel();
        panel.setBorders(false);
        panel = new VerticalPanel();
        // The panel stacks the description, the field, Continue and the hidden error text, centred
        // and with a border.
        panel.setHeight(PANEL_HEIGHT);
        panel.setWidth(PANEL_WIDTH);
        panel.setSpacing(PANEL_SPACING);
        panel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
        panel.add(label);
        panel.add(textField);
        panel.add(button);
        panel.add(projectNameError);
        panel.setBorders(true);
        
        flowPanel.add(panel);
        
        flowPanel.setBorders(false);
        
        //Set all the dialog properties from here
        
        setHeading(messages.projectPopupTitle());
        setLayout(new FitLayout());
        setAutoHide(false);  
        setModal(true);
        setWidth(DIALOG_WIDTH);
        // Passing an empty string gives the dialog no footer buttons of its own, because Continue
        // sits inside the panel.
        setButtons(""); 
        setClosable(false);
        setResizable(false);
        setDraggable(false); 
        setHeight(DIALOG_HEIGHT);
        add(flowPanel);
        // Makes the text field take focus when the dialog is shown.
        setFocusWidget(textField);
        
    }

    /**
     * Starts the asynchronous save of the trimmed field value. Any exception thrown while starting
     * the call, for example from trim, is caught and handled the same way as an RPC failure.
     */
    protected void setProjectName(final AsyncCallback<Void> callBack) {
        try {
            Util.getProjectCreationProxy().setProjectname(textField.getValue().trim(),new AsyncCallback<Void>() {
            
            @Override
            public void onFailure(Throwable caught) {
                // When handleFailure returns true, the method returns at once and leaves the
                // widgets untouched.
                if(TransitionSessionTimeOutUtil.handleFailure(caught)){
                    return;
                }
                projectNameError.setHtml(redColorSpanOpen+caught.getMessage()+redColorSpanClose);
                projectNameError.show();
                textField.unmask();
                textField.clear();
                textField.focus();
                button.setEnabled(true);
            }
            
            @Override
            public void onSuccess(Void result) {
               // Success only forwards to the caller's callback. The dialog is not hidden and the
               // field is not unmasked here.
               callBack.onSuccess(result);
            }
        });
        } catch (Exception exception) {
            projectNameError.setHtml(redColorSpanOpen+exception.getMessage()+redColorSpanClose);
            projectNameError.show();
            textField.unmask();
            textField.clear();
            textField.focus();
            button.setEnabled(true);
            
        }
        
    }

    
}
