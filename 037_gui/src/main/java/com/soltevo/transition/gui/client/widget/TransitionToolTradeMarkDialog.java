/*
 * A modal, fixed-size, non-draggable about dialog. The constructor sets the window options and
 * adds the widget built by createView. createView lays out a three-column table with the splash
 * image first and the text panel from createForm second. createForm stacks three parts in a form
 * panel: a two-line title (application name and version), the trademark text and a browser note.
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

/**
 * @TransitionToolTradeMarkDialog class is responsible to display the trade mark information for the gui.
 */
public class TransitionToolTradeMarkDialog extends Dialog {

    /**
     * Package-visible and assigned in createView, so it holds the outer table container once
     * construction finishes.
     */
    LayoutContainer containerView;

    private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);

    public TransitionToolTradeMarkDialog() {

        setModal(true);
        setClosable(true);
        setDraggable(false);
        setWidth(500);
        setHeight(400);
        // The body style string comes from the message bundle instead of a literal, so it can
        // change without a code change.
        setBodyStyle(messages.backGroundColor());
        setHeading("About NetApp 7-Mode Transition Tool");
        // Any button in the dialog's button bar closes it, with no listener needed.
        setHideOnButtonClick(true);
        setButtonAlign(Style.HorizontalAlignment.CENTER);
        // createView, and through it createForm, runs inside the constructor, so a subclass
        // overriding createForm runs before the subclass's own fields are initialized.
        add(createView());

    }

    protected final Widget createView() {

        containerView = new LayoutContainer();
        containerView.setStyleAttribute("marginLeft", "30px");
        containerView.setStyleAttribute("marginTop", "20px");
        containerView.setStyleAttribute("marginRight", "5px");
        // The table has three columns but only two widgets are added, so the image and the form
        // share the first row.
        TableLayout tableLayout = new TableLayout(3);
        tableLayout.setCellPadding(0);
        tableLayout.setCellSpacing(0);
        containerView.setLayout(tableLayout);
        containerView.add(new Image(VendorBundle.INSTANCE.splashCropped()));
        containerView.add(createForm());
        return containerView;

    }

    protected Widget createForm() {

        LayoutContainer container = new LayoutContainer();
        TableLayout tableLayout = new TableLayout(2);
        tableLayout.setWidth("320px");
        tableLayout.setCellPadding(0);
        tableLayout.setCellSpacing(0);
        container.setLayout(tableLayout);

        // "<br>" puts the version, filled in from ClientUtils.getVersion(), on the line below the
        // application name.
        Html html = new Html(messages.applicationName() + "<br>" + messages.applicationVersion(ClientUtils.getVersion()));
        html.setStyleName("login-page-title");
        TableData tableData = new TableData();
        // A colspan of 2 makes the title cover both columns of the 320px inner table.
        tableData.setColspan(2);
        container.add(html, tableData);

        Html tradeMarkContent = new Html(messages.tradeMarkContent());
        tradeMarkContent.setStyleAttribute("margin-top", "5px");

        Html browserNote = new Html(messages.browserButtonNote());
        browserNote.setStyleAttribute("margin-top", "5px");

        NwfFormPanel formaPanel = new NwfFormPanel();
        formaPanel.setPadding(0);
        formaPanel.setBodyBorder(false);
        formaPanel.add(container);
        formaPanel.add(tradeMarkContent);
        formaPanel.add(browserNote);

        return formaPanel;
    }

}
