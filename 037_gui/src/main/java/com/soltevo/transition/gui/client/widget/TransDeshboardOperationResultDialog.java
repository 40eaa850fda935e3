/*
 * Shows a small fixed-size modal dialog with a message and a "View Result" button. Clicking the
 * button hides this dialog and then shows the PreCheckResultsPopupView passed to the constructor.
 * The constructor stacks an empty Html widget, the message label and the button in a centred
 * vertical panel inside an outer panel, and positions the dialog from the browser's client-area
 * size.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.user.client.Window;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.views.PreCheckResultsPopupView;

public class TransDeshboardOperationResultDialog extends Dialog {
	
	/** The Constant BUTTON_WIDTH. */
	private static final String BUTTON_WIDTH = "120";

	/** The Constant PANEL_WIDTH. */
	private static final String PANEL_WIDTH = "350";

	/** The Constant PANEL_HEIGHT. */
	private static final String PANEL_HEIGHT = "150";

	/** The Constant LABEL_WIDTH. */
	private static final Integer LABEL_WIDTH = 350;

	/** The Constant PANEL_SPACING. */
	private static final Integer PANEL_SPACING = 20;

	private static final Integer DIALOG_WIDTH = 350;
	
	private static final Integer DIALOG_HEIGHT = 155;

	
	/**
	 * Builds no content, so a dialog made this way is empty.
	 */
	public  TransDeshboardOperationResultDialog() {

	}
	
	public TransDeshboardOperationResultDialog(TransitionToolComponentFactory antonovComponentFactory,String messages,String dialogMessage,final PreCheckResultsPopupView resultView) {
					
	final Label resultDialogLabel = new Label(dialogMessage);
	resultDialogLabel.setStyleName("dashboardfont");
	resultDialogLabel.setWidth(LABEL_WIDTH);
	final Button button = new Button("View Result");
	button.setWidth(BUTTON_WIDTH);
	button.setHeight(27);
	button.setBorders(true);
	button.setStyleName("x-btn-text");
	// This dialog is hidden before the result view is shown, so only the result view remains on
	// screen.
	button.addListener(Events.OnClick, new Listener<ButtonEvent>() {
		public void handleEvent(ButtonEvent be) {
			hide();
			resultView.show();
			
		};
	});
	// Half the browser client width and height, i.e. the centre of the visible area.
	int left = (Window.getClientWidth())/2;
	int top = (Window.getClientHeight())/2;
	
	final Html label = new Html();
	final VerticalPanel flowPanel = new VerticalPanel();
	final VerticalPanel panel1 = new  VerticalPanel();
	panel1.setBorders(false);
	final VerticalPanel panel = new VerticalPanel();
	panel.setHeight(PANEL_HEIGHT);
	panel.setWidth(PANEL_WIDTH);
	panel.setSpacing(PANEL_SPACING);
	panel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
	panel.add(label);
	panel.add(resultDialogLabel);
	panel.add(button);	
	flowPanel.add(panel);
	flowPanel.setBorders(false);
	setHeading("");
	// Shifts the dialog up and left of the centre: for a 1200 by 800 client area, left is 600 and
	// top is 400, giving a page position of (450, 200).
	setPagePosition(left - 150, top - 200);
	setAutoHide(false);
	setModal(true);
	setWidth(DIALOG_WIDTH);
	// No default dialog buttons and no close tool, auto-hide or dragging, so the panel's View
	// Result button is the only control shown for leaving the dialog.
	setButtons("");
	setClosable(false);
	setDraggable(false);
	setHeight(DIALOG_HEIGHT);
	add(flowPanel);
    }
}
