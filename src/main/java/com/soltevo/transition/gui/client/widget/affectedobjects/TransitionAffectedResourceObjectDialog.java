/*
 * A modal dialog that shows a given widget, such as a result grid, sized to the browser window,
 * with a single centred Close button that hides it.
 */
package com.soltevo.transition.gui.client.widget.affectedobjects;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;

public class TransitionAffectedResourceObjectDialog extends Dialog {

  public TransitionAffectedResourceObjectDialog(Widget resourceObjectGrid) {
    this();
    add(resourceObjectGrid);
    // Sizes are taken from the browser window once, at construction: 80% of its width and 90% of
    // its height.
    setWidth((int) (Window.getClientWidth() * 0.80));
    setHeight((int) (Window.getClientHeight() * 0.90));
    setLayout(new FitLayout());
  }

  public TransitionAffectedResourceObjectDialog() {
    setBorders(true);
    setClosable(false);
    setModal(true);
    // With the header close and Esc both turned off, the Close button is how the user dismisses
    // the dialog.
    setOnEsc(false);
    setLayout(new FitLayout());
    setBodyBorder(false);
    setBorders(false);
    setResizable(false);
    disableTextSelection(false);
    final Button closeBtn = ClientUtils.createButton("Close");
    closeBtn.addListener(Events.OnClick, new Listener<BaseEvent>() {

      public void handleEvent(BaseEvent be) {
        hide();
      }
    });
    // Clears the dialog's default buttons so only Close is shown.
    setButtons("");
    closeBtn.ensureDebugId("CloseBtn");
    addButton(closeBtn);
    setButtonAlign(Style.HorizontalAlignment.CENTER);
  }
}
