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
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.AntonovTradeMarkDialog;
import com.soltevo.transition.gui.client.widget.DefaultMessageBox;

/**
 * Application View is responsible for the Information region view
 * 
 * 
 */
@SuppressWarnings("unchecked")
public class ApplicationView extends View {

	/**
	 * REGION : Can be defined as CENTERPANEL
	 */
	public static final String CENTER_PANEL = "centerPanel";
	/**
	 * REGION : Can be defined as NORTHPANEL
	 */
	public static final String NORTH_PANEL = "northPanel";
	/**
	 * REGION : Can be defined as VIEWPORT
	 */
	public static final String VIEWPORT = "viewPort";

	/**
	 * Never assigned or read here; the welcome text takes the user from the Registry entry
	 * "USERID" instead.
	 */
	private String username = null;

	/**
	 * REGION : This instance is created for the Vieport
	 */
	private Viewport viewport;

	/**
	 * REGION : This instance is created for the Content Panel
	 */
	private ContentPanel centerPanel;
	/**
	 * REGION : for creating North panel
	 */
	private HorizontalPanel northPanel;

	/**
	 * : This variable is related to YES FUNCTION
	 */
	private static final String YES = "yes";

	/**
	 * Messages interface for getting the values from the properties file
	 */
	private TransitionMessages messages = (TransitionMessages) GWT
			.create(TransitionMessages.class);
	/**
	 * Seperator between Help,signout etc
	 */
	private String seperator = " | ";
	
	/**
	 * Constructor
	 * 
	 * @param controller
	 */
	public ApplicationView(Controller controller) {
		super(controller);
	}

	/**
	 * Events are ignored; this view only builds the fixed frame once.
	 */
	protected void handleEvent(AppEvent event) {
	}

	@Override
	protected void initialize() {
		viewport = new Viewport();
		//In top panel we have shown the hlp,signout etc options in different color
		viewport.setStyleAttribute("background-color", "#67A1D3");
		 viewport.setLayout(new BorderLayout());
		// Registered so other views can look the viewport up by VIEWPORT.
		Registry.register(VIEWPORT, viewport);

		// North must exist before center is added, and both must be in the viewport before it is
		// attached to the page.
		createNorth();
		// createCenter registers CENTER_PANEL, which ContentView.initialize reads; that view needs
		// this one initialized first.
		createCenter();

		RootPanel.get().add(viewport);
	}

	/**
	 * This will create the center region
	 */
	private void createCenter() {
		centerPanel = new ContentPanel();
		centerPanel.setBorders(true);
		centerPanel.setHeaderVisible(false);
		centerPanel.setLayout(new FitLayout());

		BorderLayoutData data = new BorderLayoutData(Style.LayoutRegion.CENTER);
		// A 5px top margin separates the tabs from the north bar.
		data.setMargins(new Margins(5, 1, 0, 0));

		viewport.add(centerPanel, data);
		Registry.register(CENTER_PANEL, centerPanel);
	}

	/**
	 * This will create the north region
	 */
	private void createNorth() {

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
			@Override
			public void onClick(ClickEvent event) {

				DefaultMessageBox logoutMessageBox = new DefaultMessageBox(
						messages.warningId(), messages.logoutWarningMessage());

				logoutMessageBox.addCallback(new Listener<MessageBoxEvent>() {

					@Override
					public void handleEvent(MessageBoxEvent be) {
						// Only the button whose item id is "yes" logs out; any other button just
						// closes the box.
						if (YES.equals(be.getButtonClicked().getItemId())) {

							Util.getAntonovProxy().logout(
									new AsyncCallback<Void>() {

										// A failed logout redirects the same as a success, so the
										// user always leaves the screen.
										public void onFailure(Throwable caught) {
											TransitionSessionTimeOutUtil
													.redirectScreenAfterLogOut();
										}

										@Override
										public void onSuccess(Void result) {
											TransitionSessionTimeOutUtil
													.redirectScreenAfterLogOut();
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
		aboutLink.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				AntonovTradeMarkDialog antonovTradeMarkDialog = new AntonovTradeMarkDialog();

				antonovTradeMarkDialog.show();
			}
		});

		aboutLink.setText(messages.aboutLink());
		aboutLink.setStylePrimaryName("about-link");

		// Help is static HTML with its own pipe separators around the label, not a link.
		Html helpHtml = new Html();
		helpHtml
				.setHtml("<div class='customAnchor' style='font-family: arial, sans-serif;font-size: 13px;font-weight: bold;color: white;line-height: 31px;vertical-align: middle;'> | "
						+ messages.helplink() + " | " + " </div>");
		helpHtml.setStyleAttribute("margin-left", "5px");

		
		Html appName = new Html(
				"<div class='workarea-header-text-bold'>"
						+ messages.applicationName()+" "+messages.versionNumber()+"</div>");

		Html placeHolderHtml = new Html();
		placeHolderHtml
				.setHtml("<div style='font-family: arial, sans-serif;font-size: 13px;font-weight: bold;color: white;line-height: 30px;vertical-align: middle;margin-left: 740px; width: 70%;'>&#160;</div>");

		Html welcomeHtml = new Html();
		welcomeHtml
				.setHtml("<div style='font-family: arial, sans-serif;font-size: 13px;font-weight: bold;color: white;line-height: 30px;vertical-align: middle;margin-left: 8px;'> "
						+ "Welcome : " + (Object) Registry.get("USERID") + " | " + " </div>");

		// Built but never added to the panel.
		Html seperatorhtml = new Html();
		seperatorhtml.setHtml(seperator);

		northPanel = new HorizontalPanel();
		// Order of adds is the left-to-right order on screen.
		northPanel.add(appName);
		northPanel.add(placeHolderHtml);
		northPanel.add(welcomeHtml);

		northPanel.add(aboutLink);
		northPanel.add(helpHtml);
		northPanel.add(logOutLink);

		northPanel.setBorders(false);
		northPanel.setStateful(false);

		// Fixed 33px height matches the 30-31px line heights of the header text.
		BorderLayoutData data = new BorderLayoutData(Style.LayoutRegion.NORTH, 33f);
		data.setMargins(new Margins(0, 0, 0, 0));

		viewport.add(northPanel, data);
		Registry.register(NORTH_PANEL, northPanel);
	}
}
