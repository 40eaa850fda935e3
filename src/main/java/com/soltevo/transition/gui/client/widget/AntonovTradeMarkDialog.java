/*
 * Builds a fixed-size, modal, non-draggable about dialog: the constructor sets the window
 * properties, then createView places the vendor splash image beside the panel from createForm,
 * which stacks the application name and version heading above the trademark text. All visible text
 * and the body style come from TransitionMessages.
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
import com.soltevo.transition.gui.client.messages.TransitionMessages;

public class AntonovTradeMarkDialog extends Dialog {

	/**
	 * Reassigned each time createView runs; holds the outer row of image and text.
	 */
	LayoutContainer containerView;
	private TransitionMessages messages = GWT.create(TransitionMessages.class);
	public AntonovTradeMarkDialog() {
		setModal(true);
		setClosable(true);
		setDraggable(false);
		setWidth(500);
		setHeight(400);
		setBodyStyle(messages.backGroundColor());
		setHeading("About NetApp 7-Mode Transition Tool");
		// Any button press hides the dialog without needing its own click listener.
		setHideOnButtonClick(true);
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		add(createView());
	}
	
	protected Widget createView() {
		containerView = new LayoutContainer();
		containerView.setStyleAttribute("marginLeft", "30px");
		containerView.setStyleAttribute("marginTop", "50px");
		containerView.setStyleAttribute("marginRight", "5px");
		// Three columns but only two widgets are added, so the image and the form sit side by side
		// in the first row.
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

		// The heading spans both columns through a colspan of 2, so it takes the full 320px width.
		TableLayout tableLayout = new TableLayout(2);
		tableLayout.setWidth("320px");
		tableLayout.setCellPadding(0);
		tableLayout.setCellSpacing(0);
		container.setLayout(tableLayout);

		// The HTML break puts the name and the version on separate lines.
		Html html = new Html(messages.applicationName() + "<br>" + messages.applicationVersion());
		html.setStyleName("login-page-title");
		TableData tableData = new TableData();
		tableData.setColspan(2);
		container.add(html, tableData);

		Html tradeMarkContent = new Html(messages.tradeMarkContent());
		tradeMarkContent.setStyleAttribute("margin-top", "10px");
		// A borderless panel with no padding stacks the heading container above the trademark
		// text.
		NwfFormPanel formaPanel = new NwfFormPanel();
		formaPanel.setPadding(0);
		formaPanel.setBodyBorder(false);
		formaPanel.add(container);
		formaPanel.add(tradeMarkContent);

		return formaPanel;
	}
}
