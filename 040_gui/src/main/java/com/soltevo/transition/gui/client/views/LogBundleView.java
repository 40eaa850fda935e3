/*
 * Shows a Transition Logs panel with a button that has the server gather the logs and then offers
 * them for download. A click shows a wait box during the collectLogs call. A non-null result path
 * is shown in a Yes/No dialog, and Yes posts a form to getLogFile with that path as a query
 * parameter so the browser can fetch the file. Failures close the wait box and go to
 * session-timeout handling or an error dialog.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FormPanel;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.DefaultMessageBox;

public class LogBundleView extends LayoutContainer {

    /**
     * Localized strings obtained through GWT deferred binding.
     */
    private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);

    @Override
    protected void onRender(final Element parent, final int pos) {
        super.onRender(parent, pos);
        this.add(addFieldSet());
    }

    /*
     * Text display about overview of Transition Logs
     * 
     * return fieldSet
     */
    private FieldSet addFieldSet() {
        FieldSet fieldSet = new FieldSet();
        fieldSet.setHeading("Transition Logs");
        fieldSet.setWidth("95%");
        fieldSet.setStyleAttribute("marginLeft", "10px");
        fieldSet.setStyleAttribute("marginTop", "10px");
        fieldSet.setHeight("50%");

        Text primaryText = new Text(messages.logBundlePrimaryText());
        primaryText.setStyleAttribute("marginTop", "50px");
        fieldSet.add(primaryText);
        Text secondaryText = new Text(messages.logBundleSecondaryText());
        secondaryText.setStyleAttribute("marginTop", "10px");

        fieldSet.add(addLogsButton());
        return fieldSet;
    }

    /*
     * Collect Logs button with download
     */
    private FormPanel addLogsButton() {
        // A GWT FormPanel, not the GXT one, used only to send the download request; the button is
        // its only child.
        final FormPanel formPanel = new FormPanel();
        // Takes the name of GXT's POST constant, the string "POST", as the form method.
        formPanel.setMethod(com.extjs.gxt.ui.client.widget.form.FormPanel.Method.POST.name());
        Button button = new Button();
        button.setText(messages.collectLogsButton());
        button.setToolTip(messages.collectLogsButton());
        button.setHeight(35);
        button.setStyleAttribute("marginLeft", "500px");
        button.setStyleAttribute("marginTop", "50px");
        button.addListener(Events.OnClick, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                final MessageBox messageBox = MessageBox.wait(messages.logBundleTitle(), messages.logBundleProgress(), "");
                messageBox.show();
                Util.getLogBundleService().collectLogs(new AsyncCallback<String>() {

                    @Override
                    public void onSuccess(final String result) {
                        if (result != null) {
                       // Info dialog with Yes and No, 600 by 600, whose text embeds the path
                       // returned by the server.
                       final DefaultMessageBox confirmMessageBox = new DefaultMessageBox("Transition Logs", messages.downloadLogsPath(result), MessageBox.INFO, "yesno", 600, 600);

                            confirmMessageBox.addCallback(new Listener<MessageBoxEvent>() {

                                @Override
                                public void handleEvent(MessageBoxEvent be) {
                                    // The button is matched by its visible text "Yes"; any other
                                    // button just closes the dialog.
                                    if (be.getButtonClicked().getText().equals("Yes")) {
                                        //fetch the log file
                                        formPanel.setAction(GWT.getModuleBaseURL() + "getLogFile?logFilePath=" + result);

                                        // GWT's FormPanel built with the default constructor
                                        // submits into a hidden iframe, so the current page is not
                                        // replaced by the download.
                                        formPanel.submit();
                                    } else {
                                        confirmMessageBox.close();
                                    }
                                }
                            });
                        }
                        // Closes the wait box in every success case, including a null result where
                        // no dialog is shown.
                        messageBox.close();
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        messageBox.close();
                        // A session timeout is dealt with by the helper and stops here; any other
                        // failure shows its message in an error dialog.
                        if(TransitionSessionTimeOutUtil.handleFailure(caught)) {
                            return;
                        }
                        MessageBoxUtil.showErrorDialog(caught.getMessage());
                    }
                });
            }
        });
        formPanel.add(button);
        return formPanel;
    }

}
