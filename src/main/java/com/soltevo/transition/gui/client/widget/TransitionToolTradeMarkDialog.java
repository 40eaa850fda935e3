/*
 * Builds a fixed-size modal about dialog that shows a vendor splash image beside the application
 * name, version, trademark text and a browser note. The constructor sets up the dialog and adds
 * the widget tree from createView. createView puts the image and the result of createForm into a
 * three-column table. createForm stacks a title cell above two text blocks inside a form panel.
 * All text comes from a GWT-generated messages instance created when the field initializes.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.application.vendor.VendorBundle;
import com.soltevo.nwf.client.userinterface.form.NwfFormPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

public class TransitionToolTradeMarkDialog extends Dialog
{

    /**
     * Holds the container from the latest createView call and is replaced on each call.
     */
    LayoutContainer containerView;
    /**
     * Field initializers run before the constructor body, so messages is ready when setBodyStyle
     * and createView use it.
     */
    private TransitionMessages messages = GWT.create(TransitionMessages.class);
    
    public TransitionToolTradeMarkDialog()
    {
        setModal(true);
        setClosable(false);
        setDraggable(false);
        setWidth(600);
        setHeight(500);
        setBodyStyle(messages.backGroundColor());
        setHeading("About NetApp 7-Mode Transition Tool" );
        // The dialog has no close tool, so clicking one of its buttons is what hides it.
        setHideOnButtonClick(true);
        setButtonAlign(Style.HorizontalAlignment.CENTER);
        
        add(createView());
        
    }
    protected final Widget createView()
    {
        containerView = new LayoutContainer();       
        containerView.setStyleAttribute("marginLeft", "30px");
        containerView.setStyleAttribute("marginTop", "20px");
        containerView.setStyleAttribute("marginRight", "5px");
        // The table has three columns but receives only two widgets, so the image and form fill
        // the first two cells of one row.
        TableLayout tableLayout = new TableLayout(3);
        tableLayout.setCellPadding(0);
        tableLayout.setCellSpacing(0);
        containerView.setLayout(tableLayout);
        
        containerView.add(new Image(VendorBundle.INSTANCE.splashCropped()));        
        containerView.add(createForm());   
        
        return containerView;
    }
    
    protected Widget createForm()
    {
        LayoutContainer container = new LayoutContainer();
        TableLayout tableLayout = new TableLayout(2);
        tableLayout.setWidth("373px");
        tableLayout.setCellPadding(0);
        tableLayout.setCellSpacing(0);
        container.setLayout(tableLayout);
        
        // The version string from ClientUtils is passed into the message formatter, which places
        // it beside the application name.
        Html html = new Html(messages.applicationName()+ "<br>" + messages.applicationVersion(ClientUtils.getVersion()));
        html.setStyleName("login-page-title");
        TableData tableData = new TableData();
        // The title is the table's only child, and spanning both columns lets it use the full
        // 373px width.
        tableData.setColspan(2);
        container.add(html, tableData);
        
        
        Html tradeMarkContent = new Html(messages.tradeMarkContent());
        tradeMarkContent.setStyleAttribute("margin-top", "5px");
        Html browserNote = new Html(messages.browserButtonNote());
        browserNote.setStyleAttribute("margin-top", "5px");

        NwfFormPanel formaPanel = new NwfFormPanel();
        formaPanel.setPadding(0);
        formaPanel.setBodyBorder(false);
        // The order of these add calls sets the top-to-bottom order: title, trademark text, then
        // browser note.
        formaPanel.add(container);
        formaPanel.add(tradeMarkContent);
        formaPanel.add(browserNote);
        return formaPanel;
    }
}
