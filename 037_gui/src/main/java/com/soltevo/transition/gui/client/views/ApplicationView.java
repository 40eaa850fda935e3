/*
 * Builds the application's outer screen: a full-window GXT Viewport with a border layout that
 * holds a fixed-height header strip in the north region and an initially empty content panel in
 * the center region. initialize creates the viewport first, then builds the header and the center
 * panel, which each add themselves to it, and finally attaches the viewport to the page. The
 * viewport, header and center panel are published in the GXT Registry under the three key
 * constants, so other views can look them up and fill the center. The header shows the title and
 * version, a welcome line, an about link, a help label and a sign-out link, and sign-out asks for
 * confirmation before calling the server.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Registry;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.mvc.AppEvent;
import com.extjs.gxt.ui.client.mvc.Controller;
import com.extjs.gxt.ui.client.mvc.View;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Viewport;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.RootPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.TransitionToolTradeMarkDialog;

/**
 * This class will provide the complete view of application includes top panel
 * and center panel.
 * 
 * Top Panel shall have application Name, version number and user Name| LogOut
 * links.
 * 
 * Center Panel shall have tab navigation for Storage Systems, Projects,
 * Dashboard and Logs.
 * 
 */
public class ApplicationView extends View {

	/**
	 * Registry keys; other views fetch the center panel by CENTER_PANEL, so changing a value
	 * breaks that lookup.
	 */
	public static final String NORTH_PANEL = "northPanel";
	public static final String CENTER_PANEL = "centerPanel";
	public static final String VIEWPORT = "viewPort";
	private Viewport viewport;
	private ContentPanel centerPanel;
	private HorizontalPanel northPanel;

	/**
	 * Localized text comes from the implementation that GWT.create builds for the messages
	 * interface through deferred binding.
	 */
	private TransitionMessages messages= GWT.create(TransitionMessages.class);
	/**
	 * Compared with the item id of the button pressed in the logout confirmation box.
	 */
	private static final String YES = "yes";

	/**
	 * Text divider placed between header items in the welcome and help markup.
	 */
	private String seperator = " | ";
	/**
	 * This constructor created to add the view to GWT Controller has overloaded
	 * version which accepts the controller Object.
	 * 
	 * @param controller
	 *            : Controller instance to be set.
	 */
	public ApplicationView(Controller controller) {
		super(controller);
	}

	/**
	 * This method is defined as Placeholder to handle AppEvents registered for
	 * this view.
	 * 
	 * @param event
	 *            : Event for which this view is registered.
	 */
	@Override
	protected void handleEvent(AppEvent event) {
		// do nothing
	}

	/**
	 * This method is defined as Placeholder to design GUI initially displayed
	 * for this view.
	 */
	@Override
	protected void initialize() {

		// The viewport must exist before createNorth and createCenter run, because both add their
		// panels to it.
		viewport = new Viewport();
		viewport.setStyleAttribute("background-color", "#67A1D3");
		viewport.setLayout(new BorderLayout());
		Registry.register(VIEWPORT, viewport);

		createNorth();

		createCenter();

		// Attaching last means the viewport goes onto the page with both regions already added.
		RootPanel.get().add(viewport);
	}

	/**
	 * This method will create center panel for this Views Center region.
	 * 
	 */
	private void createCenter() {

		// The center starts empty and headerless; its FitLayout makes the single child added
		// later, such as the tab panel, fill the region.
		centerPanel = new ContentPanel();
		centerPanel.setBorders(true);
		centerPanel.setHeaderVisible(false);
		centerPanel.setLayout(new FitLayout());

		BorderLayoutData data = new BorderLayoutData(Style.LayoutRegion.CENTER);
		// Margins are top, right, bottom, left, so this leaves 5 pixels below the header and 1
		// pixel on the right.
		data.setMargins(new Margins(5, 1, 0, 0));

		viewport.add(centerPanel, data);
		Registry.register(CENTER_PANEL, centerPanel);
	}

	/**
	 * This method will create north panel for this Views North region.
	 * 
	 */
	private void createNorth() {
		// The same hand-cursor and default-cursor handlers are repeated on the about link below.
		Anchor logOutLink = new Anchor();
		logOutLink.addMouseOverHandler(new MouseOverHandler() {
			public void onMouseOver(MouseOverEvent event) {
				ClientUtils.showHandCursor();
			}
		});
		logOutLink.addMouseOutHandler(new MouseOutHandler() {
			public void onMouseOut(MouseOutEvent event) {
				ClientUtils.showDefaultCursor();
			}
		});
		logOutLink.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// The confirmation box reports its result asynchronously, so the logout call
				// happens only inside its callback.
				MessageBox logoutMessageBox = MessageBoxUtil.showConfirmDialog(messages.warningId(), messages.logoutWarningMessage());
				logoutMessageBox.addCallback(new Listener<MessageBoxEvent>() {
					@Override
					public void handleEvent(MessageBoxEvent be) {
						// Any other button leaves the user signed in and makes no server call.
						if(YES.equals(be.getButtonClicked().getItemId())){
							// Both the success and failure branches redirect, so the user leaves
							// the screen even if the server logout fails.
							Util.getAntonovProxy().logout(new AsyncCallback<Void>() {
								public void onFailure(Throwable caught) {
									TransitionSessionTimeOutUtil.redirectScreenAfterLogOut();
								}
								public void onSuccess(Void result) {
									TransitionSessionTimeOutUtil.redirectScreenAfterLogOut();
								}
							});
						}
					}
				});
				
			}
		});
		logOutLink.setText(messages.signOutLabel());
		logOutLink.setStylePrimaryName("logout-link");
		
		
		
		Anchor aboutLink = new Anchor();
		aboutLink.addMouseOverHandler(new MouseOverHandler() {
			public void onMouseOver(MouseOverEvent event) {
				ClientUtils.showHandCursor();
			}
		});
		aboutLink.addMouseOutHandler(new MouseOutHandler() {
			public void onMouseOut(MouseOutEvent event) {
				ClientUtils.showDefaultCursor();
			}
		});
		aboutLink.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// A fresh dialog is built on every click.
				TransitionToolTradeMarkDialog antonovTradeMarkDialog = new TransitionToolTradeMarkDialog();
				antonovTradeMarkDialog.show();
			}
		});
		
		aboutLink.setText(messages.aboutLink());
		aboutLink.setStylePrimaryName("about-link");

		Html helpHtml=new Html();
		// Help is plain markup between two separators, with no click handler attached in this
		// view.
		helpHtml.setHtml("<div class='customAnchor'"
						+ " style='font-family: arial, sans-serif;" 
		                + "font-size: 13px;" 
						+ "font-weight: bold;"
						+ "color: white;" 
		                + "line-height: 31px;" 
						+ "vertical-align: middle;'>" + seperator + messages.helplink()
						+ seperator
						+ " </div>");
		helpHtml.setStyleAttribute("margin-left", "5px");
		

		// The title joins the application name with the version from ClientUtils, formatted
		// through the versionNumber message.
		Html appName = new Html("<div class='workarea-header-text-bold'>" + messages.applicationName() + " "
				+ messages.versionNumber(ClientUtils.getVersion()) 
				+ "</div>");
	
		Html placeHolderHtml=new Html();
		// An invisible spacer whose 740 pixel left margin pushes the welcome text and the links
		// toward the right of the header.
		placeHolderHtml.setHtml("<div style='font-family: arial, sans-serif;" 
				+ "font-size: 13px;" 
				+ "font-weight: bold;"
				+ "color: white;" 
				+ "line-height: 30px;" 
				+ "vertical-align: middle;" 
				+ "margin-left: 740px;" 
				+ " width: 70%;" + "'>&#160;</div>");

		Html welcomeHtml=new Html();

		// Shows whatever is registered under USERID, so that entry must be in the Registry before
		// this view initializes.
		welcomeHtml.setHtml("<div style='font-family: arial, sans-serif;" 
				+ "font-size: 13px;" 
				+ "font-weight: bold;"
				+ "color: white;" 
				+ "line-height: 30px;" 
				+ "vertical-align: middle;" 
				+ "margin-left: 8px;'> " + "Welcome : " + Registry.get("USERID") + seperator
				+ " </div>");

		Html seperatorhtml =new Html();
		seperatorhtml.setHtml(seperator);
	
		// The order of the adds sets the left-to-right order: title, spacer, welcome, about, help,
		// sign out.
		northPanel = new HorizontalPanel();
		northPanel.add(appName);
		northPanel.add(placeHolderHtml);
		northPanel.add(welcomeHtml);
		northPanel.add(aboutLink);
		northPanel.add(helpHtml);
		northPanel.add(logOutLink);
		northPanel.setBorders(false);
		northPanel.setStateful(false);		
		// The header height is fixed at 33 pixels in the north region, and Margins() with no
		// arguments sets all margins to zero.
		BorderLayoutData data = new BorderLayoutData(Style.LayoutRegion.NORTH, 33);
		data.setMargins(new Margins());

		viewport.add(northPanel, data);
		Registry.register(NORTH_PANEL, northPanel);
	}
}
