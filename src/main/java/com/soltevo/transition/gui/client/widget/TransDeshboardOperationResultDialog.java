/*
 * Shows an operation result message in a modal dialog that cannot be closed or dragged. Its "View
 * Result" button hides this dialog and then shows the given JobDetailedResultsPopupView. The page
 * position is computed once, from the browser window size at construction, and does not follow
 * later resizes.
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
import com.soltevo.transition.gui.client.views.JobDetailedResultsPopupView;

public class TransDeshboardOperationResultDialog  extends Dialog {
    private static final String BUTTON_WIDTH="120";
    private static final String PANEL_WIDTH = "350";
    private static final String PANEL_HEIGHT = "150";
    private static final Integer LABEL_WIDTH = 350;
    private static final Integer PANEL_SPACING = 20;
    private static final Integer DIALOG_WIDTH = 350;
    private static final Integer DIALOG_HEIGHT = 155;
    
    
    
    public TransDeshboardOperationResultDialog(){}
    
    public TransDeshboardOperationResultDialog(TransitionToolComponentFactory antonovComponentFactory, final String messages,
            String dialogMessage, final JobDetailedResultsPopupView resultView){
        
        // The message appears in the "dashboardfont" style, limited to the panel's 350 pixel
        // width.
        final Label resultDialogLabel = new Label(dialogMessage);
        resultDialogLabel.setStyleName("dashboardfont");
        resultDialogLabel.setWidth(LABEL_WIDTH);
        
       Button button = new Button("View Result");
       button.setWidth(BUTTON_WIDTH);
       button.setHeight(27);
       button.setBorders(true);
       button.setStyleName("x-btn-text");
       button.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            
            @Override
            public void handleEvent(ButtonEvent be) {
                // This dialog is hidden first, then the result view is shown.
                hide();
                resultView.show();
            }
        });
        
        // Half of the window's size, offset later by setPagePosition. For example, a 1200 by 800
        // window gives left 600 and top 400, so the dialog is placed at (450, 200).
        final int left = Window.getClientWidth()/2;
        final int top = Window.getClientHeight()/2;
        
        Html label = new Html();
        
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
        
        //Set all the dialog properties from here
        
        setHeading("");
        setPagePosition(left-150, top-200);
        setAutoHide(false);  
        setModal(true);
        setWidth(DIALOG_WIDTH);
        setButtons(""); 
        setClosable(false);
        setDraggable(false); 
        setHeight(DIALOG_HEIGHT);
        add(flowPanel);
        
    }


    
}
