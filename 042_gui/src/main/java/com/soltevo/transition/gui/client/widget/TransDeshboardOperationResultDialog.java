/*
 * Shows a fixed-size modal dialog placed relative to the browser window's centre. It shows a
 * styled message and a View Result button that swaps this dialog for a result popup. The full
 * constructor builds a vertical panel holding an Html widget, the message label and the button,
 * and puts it inside an outer panel. It then sets the dialog's position, size and modality.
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
import com.soltevo.transition.gui.client.helpers.AntonovComponentFactory;
import com.soltevo.transition.gui.client.views.PreCheckResultsPopupView;

public class TransDeshboardOperationResultDialog extends Dialog {

	private static final String BUTTON_WIDTH = "120";
	private static final String PANEL_WIDTH = "350";
	private static final String PANEL_HEIGHT = "150";
	private static final Integer LABEL_WIDTH = 350;
	private static final Integer PANEL_SPACING = 20;
	private static final Integer DIALOG_WIDTH = 350;
	private static final Integer DIALOG_HEIGHT = 155;


	public TransDeshboardOperationResultDialog() {
		super();
	}

	/**
	 * Only dialogMessage and resultView are used to build the content. resultView must be
	 * non-null, because the button shows it.
	 */
	public TransDeshboardOperationResultDialog(AntonovComponentFactory antonovComponentFactory, String messages,
			String dialogMessage, final PreCheckResultsPopupView resultView) 
	{
		super();
		
		
		
		final Label resultDialogLabel= new Label(dialogMessage);		
		
		resultDialogLabel.setStyleName("dashboardfont");
		resultDialogLabel.setWidth(LABEL_WIDTH);
		
		
		Button button = new Button("View Result");
		button.setWidth(BUTTON_WIDTH);
		button.setHeight(27);
		button.setBorders(true);
		button.setStyleName("x-btn-text");
		
		button.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			public void handleEvent(ButtonEvent be) {
				
				// Hides this dialog before showing the result popup, so only one of the two modal
				// windows is visible at a time.
				hide();
				resultView.show();
				
					       
			}
		});
		
		// Halves of the browser client area. For example, a 1200 by 800 window gives left 600 and
		// top 400, and the dialog is then placed at page position 450, 200.
		int left = Window.getClientWidth() / 2;
	    int top = Window.getClientHeight() / 2;
	    final Html label = new Html();
	    
	    VerticalPanel flowPanel = new VerticalPanel();
	    
	    VerticalPanel panel = new VerticalPanel();
	    panel.setBorders(false);
	
		panel = new VerticalPanel();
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
		setPagePosition(left -150, top - 200);        
		setAutoHide(false);
		setModal(true);
		setWidth(DIALOG_WIDTH);
		// Clears the default buttons; the only button is the View Result button inside the panel.
		setButtons("");
		setClosable(false);
		setDraggable(false);
		setHeight(DIALOG_HEIGHT);
	
		add(flowPanel);
			}
}
