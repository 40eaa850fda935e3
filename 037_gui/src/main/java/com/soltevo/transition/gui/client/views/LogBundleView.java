/*
 * Shows a field set with an explanation and a button that asks the server to collect logs. A wait
 * box stays up while the call runs. A non-null result opens a yes/no box with the returned path,
 * and Yes submits a GWT form by POST to the getLogFile URL under the module base, with that path
 * as the logFilePath query value. A failed call shows its message in an error dialog.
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
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.DefaultMessageBox;

public class LogBundleView extends LayoutContainer {

    /**
     * Created by GWT deferred binding, which supplies the localized texts.
     */
    private TransitionMessages messages = GWT.create(TransitionMessages.class);

    @Override
    protected void onRender(Element parent, int pos) {
        super.onRender(parent, pos);

        add(addFieldSet());
    }

    private FieldSet addFieldSet() {
        FieldSet fieldSet = new FieldSet();
        fieldSet.setHeading("Transition logs");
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

    private FormPanel addLogsButton() {
        // A GWT FormPanel rather than a GXT one, so submit() posts a browser form; final so the
        // callback can set its action and submit it.
        final FormPanel formPanel = new FormPanel();
        // The method string comes from the GXT enum name, "POST".
        formPanel.setMethod(com.extjs.gxt.ui.client.widget.form.FormPanel.Method.POST.name());

        Button button = new Button();
        button.setText(messages.collectLogsButton());
        button.setToolTip(messages.collectLogsButton());
        button.setHeight(35);
        button.setStyleAttribute("marginLeft", "500px");
        button.setStyleAttribute("marginTop", "50px");
        button.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @SuppressWarnings("deprecation")
            public void handleEvent(BaseEvent be) {
                // Closed on both outcomes of collectLogs.
                final MessageBox messageBox = MessageBox.wait(messages.logBundleTitle(), messages.logBundleProgress(), "");
                messageBox.show();
                Util.getLogBundleService().collectLogs(new AsyncCallback<String>() {

                    @Override
                    public void onSuccess(final String result) {

                        // A null result opens no confirm box; only the wait box is closed.
                        if (result != null) {
                            final DefaultMessageBox confirmMessageBox = new DefaultMessageBox("Transition Logs", messages.downloadLogsPath(result),
                                    MessageBox.INFO, "yesno", 600, 600);
                            confirmMessageBox.addCallback(new Listener<MessageBoxEvent>() {
                                @Override
                                public void handleEvent(MessageBoxEvent be) {
                                    // The choice is read from the clicked button's text, so only a
                                    // button labelled exactly "Yes" triggers the download request.
                                    if (be.getButtonClicked().getText().equals("Yes")) {
                                        // The returned path is appended to the URL as the query
                                        // value without changes.
                                        formPanel.setAction(GWT.getModuleBaseURL() + "getLogFile?logFilePath=" + result);
                                        formPanel.submit();
                                    }
                                    else
                                        confirmMessageBox.close();
                                }

                            });
                        }
                        // Runs after the confirm box is built, and also for a null result, so the
                        // wait box never stays open after success.
                        messageBox.close();
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        messageBox.close();
                        // The exception message is passed straight to the error dialog.
                        MessageBoxUtil.showErrorDialog(caught.getMessage());
                    }
                });

            }
        });
        formPanel.add(button);
        return formPanel;
    }

}
