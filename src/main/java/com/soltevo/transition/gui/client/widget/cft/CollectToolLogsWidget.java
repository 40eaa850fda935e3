/*
 * Builds the buttons for collecting and downloading the tool's log bundle, plus a help icon,
 * through static factory methods. Clicking a log button shows a wait box and asks the log bundle
 * service to collect logs. It then offers the returned path for download through a yes/no box. The
 * wait box is closed on success and on failure. The project variant reuses the same button and
 * click handling with other text.
 */
package com.soltevo.transition.gui.client.widget.cft;

import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ToolButton;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.AnchorEnum;
import com.soltevo.transition.gui.client.widget.DefaultMessageBox;

public class CollectToolLogsWidget extends Widget {
  private static final String COLLECT_TOOL_LOGS_BUTTON_DEBUG_ID = "collectToolLogsButton";
  private static final TransitionMessages messages = GWT.create(TransitionMessages.class);
  private static final TransitionToolComponentFactory antonovComponentFactory =
      GWT.create(TransitionToolComponentFactory.class);

  public static Button getCollectToolLogsButton() {
    // createButton sizes it 80 by 30, which the lines below override to 120 by 21.
    Button collectLogsButton = createButton(messages.collectLogsButton(), COLLECT_TOOL_LOGS_BUTTON_DEBUG_ID);
    collectLogsButton.setToolTip(messages.collectLogsButton());
    collectLogsButton.setWidth(120);
    collectLogsButton.setHeight(21);
    collectLogsButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

      public void handleEvent(BaseEvent be) {
        final MessageBox messageBox =
            MessageBox.wait(messages.logBundleTitle(), messages.logBundleProgress(), "");
        messageBox.show();
        Util.getLogBundleService().collectLogs(new AsyncCallback<String>() {

          public void onSuccess(final String result) {
            // A null result shows nothing more; the wait box still closes below.
            if (result != null) {
              final DefaultMessageBox confirmMessageBox =
                  new DefaultMessageBox("Transition Logs", messages.downloadLogsPath(result), MessageBox.INFO,
                      "yesno", 600, 600);
              confirmMessageBox.addCallback(new Listener<MessageBoxEvent>() {

                public void handleEvent(MessageBoxEvent be) {
                  // The choice is made by the clicked button's text, so only a button labelled
                  // exactly Yes opens the download.
                  if (be.getButtonClicked().getText().equals("Yes")) {
                    // Opens the getLogFile address under the module base URL, passing the returned
                    // path as the logFilePath parameter.
                    Window.open(GWT.getModuleBaseURL() + "getLogFile?logFilePath=" + result, "", "");
                  } else {
                    confirmMessageBox.close();
                  }
                }
              });
            }
            messageBox.close();
          }

          public void onFailure(Throwable caught) {
            messageBox.close();
            // When the session time-out helper returns true, no error dialog is shown; otherwise
            // the failure's message is.
            if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
              return;
            }
            MessageBoxUtil.showErrorDialog(caught.getMessage());
          }

        });
      }
    });
    return collectLogsButton;
  }

  public static ToolButton getHelpIconButton() {
    // Each call builds a new button; the help text appears in a tooltip anchored to the left.
    final ToolButton helpIconButton = new ToolButton(TransitionStyleEnum.HELP_ICON_STYLE.getStyleName());
    helpIconButton.setToolTip(ClientUtils.getToolTipConfigByAnchor(messages.zipFileHelpText(),
        AnchorEnum.LEFT.getAnchorPosition()));
    helpIconButton.ensureDebugId("helpIcon");
    return helpIconButton;
  }

  private static Button createButton(String buttonName, String debugId) {
    // The factory builds the button; the debug id and the 80 by 30 size are added here, and
    // callers may resize it.
    Button button = antonovComponentFactory.createButtton(buttonName);
    button.ensureDebugId(debugId);
    button.setPixelSize(80, 30);
    return button;
  }

  /**
   * The log bundle button as a project's job output shows it; the bundle holds the tool's logs, the project's
   * among them.
   */
  public static Button getCollectProjectLogsButton(String projectName) {
    // Only the label and tooltip change; the click still runs the same collectLogs call, which
    // takes no project name.
    Button collectLogsButton = getCollectToolLogsButton();
    collectLogsButton.setText(messages.collectProjectLogs());
    collectLogsButton.setToolTip(messages.collectProjectLogs());
    return collectLogsButton;
  }
}
