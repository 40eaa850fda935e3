/*
 * Builds the page header strip in one constructor: the application title, the assessment and
 * migration buttons, a spacer, a welcome line with the signed-in user, an about link, help text
 * and a sign-out link, added left to right in that order. Each clickable item gets its own
 * listener. The title and the assessment button both go through the unsaved-changes check in
 * ClientUtils, with different flags. The migration button rebuilds the view directly. The two
 * buttons are kept in fields so callers can reach them through the getters after construction.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Registry;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.views.TransitionToolCommonView;

/**
 * 
 * The panel containing the header of the page
 */
public class TransitionToolHeaderPanel extends HorizontalPanel {
	/**
	 * Locator for the debug IDs added to application title
	 */
	private static final String TRANSITION_TOOL_TITLE_DEBUG_ID = "TransitionToolTitle";

	/**
	 * Locator for the debug IDs added to Assessment button widget
	 */
	private static final String ASSESSMENT_BUTTON_DEBUG_ID = "AssessmentButton";

	/**
	 * Locator for the debug IDs added to Migration button widget
	 */
	private static final String MIGRATION_BUTTON_DEBUG_ID = "MigrationButton";

	/**
	 * hold the seperator character for each menu item
	 */
	private String seperator = " | ";

	/**
	 * hold the assessment Button widget
	 */
	private Html assessmentButton;

	/**
	 * Html instance to hold migrationButton
	 */
	private Html migrationButton;

	/**
	 * hold the transition messages
	 */
	private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);

	/**
	 * default Constructor to create header panel
	 */
	public TransitionToolHeaderPanel() {

		// Link to logout
		final Anchor logOutLink = new Anchor();
		// The hand cursor on hover and the default cursor on leave are set through ClientUtils,
		// the same pair used for the about link.
		logOutLink.addMouseOverHandler(new MouseOverHandler() {
			@Override
			public void onMouseOver(MouseOverEvent event) {
				ClientUtils.showHandCursor();
			}
		});
		logOutLink.addMouseOutHandler(new MouseOutHandler() {
			@Override
			public void onMouseOut(MouseOutEvent event) {
				ClientUtils.showDefaultCursor();
			}
		});
		// Sign-out takes two steps: a confirm dialog opens first, and the server logout only runs
		// from that dialog's callback.
		logOutLink.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				MessageBox logoutMessageBox = MessageBoxUtil.showConfirmDialog(messages.warningId(), messages.logoutWarningMessage());
				logoutMessageBox.addCallback(new Listener<MessageBoxEvent>() {
					@Override
					public void handleEvent(MessageBoxEvent be) {
						// Only the button whose item id is "yes" triggers the logout; any other
						// choice closes the dialog and keeps the session.
						if ("yes".equals(be.getButtonClicked().getItemId())) {
							Util.getAntonovProxy().logout(new AsyncCallback<Void>() {
								public void onFailure(Throwable caught) {

									// The redirect also runs on failure, so the user leaves the
									// screen even when the server-side logout did not complete.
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

		// setHTML is used rather than setText, so the sign-out label from the message bundle is
		// rendered as markup, unlike the about link below.
		logOutLink.setHTML(messages.signOutLabel());
		logOutLink.setStylePrimaryName("logout-link");

		//about link
		final Anchor aboutLink = new Anchor();
		aboutLink.addMouseOverHandler(new MouseOverHandler() {
			@Override
			public void onMouseOver(MouseOverEvent event) {
				ClientUtils.showHandCursor();
			}
		});

		aboutLink.addMouseOutHandler(new MouseOutHandler() {
			@Override
			public void onMouseOut(MouseOutEvent event) {
				ClientUtils.showDefaultCursor();
			}
		});

		// Each click builds a fresh trademark dialog instead of reusing one.
		aboutLink.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				/**
				 * this is where you open the trademark dialog. Pop up shown
				 * when user clicks on about link.
				 */
				TransitionToolTradeMarkDialog antonovTradeMarkDialog = new TransitionToolTradeMarkDialog();
				antonovTradeMarkDialog.show();
			}
		});
		aboutLink.setText(messages.aboutLink());
		aboutLink.setStylePrimaryName("about-link");

		//Help link for the application
		final Html helpHtml = new Html();
		// The help entry is static markup framed by the separator on each side; its inline style
		// uses a 31px line height against 30px for the welcome and spacer blocks.
		helpHtml.setHtml("<div class='customAnchor' style='font-family: arial, sans-serif;font-size: 13px;font-weight: bold;color: white;line-height: 31px;vertical-align: middle;'>" + seperator + messages.helplink() + seperator
				+ " </div>");

		helpHtml.setStyleAttribute("margin-left", "5px");

		// The title joins the application name with the version from ClientUtils.getVersion(),
		// formatted through the message bundle.
		Html appName = new Html("<div class='workarea-header-text-bold'>" + messages.applicationName() + " " + messages.versionNumber(ClientUtils.getVersion()) + "</div>");
		appName.setStyleAttribute("cursor", "pointer");
		appName.setStyleAttribute("margin-left", "5px");

		appName.ensureDebugId(TransitionToolHeaderPanel.TRANSITION_TOOL_TITLE_DEBUG_ID);
		// Setting OnClick event on Application Title


		appName.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				// Passing true here and false from the assessment button lets the shared
				// unsaved-changes check tell the two entry points apart.
				ClientUtils.validateForUnsavedChangesInMigrationTool(true);
			}
		});

		Html placeHolderHtml = new Html();
		placeHolderHtml.setHtml("<div style='font-family: arial, sans-serif;font-size: 13px;font-weight: bold;color: white;line-height: 30px;vertical-align: middle;width: 70%;'>&#160;</div>");
		Html welcomeHtml = new Html();
		// The user id is read from the GXT Registry under "USERID" once, when the header is built,
		// so a later change in the registry is not shown.
		welcomeHtml.setHtml("<div style='font-family: arial, sans-serif;font-size: 13px;font-weight: bold;color: white;line-height: 30px;vertical-align: middle;margin-left: 8px;'> Welcome : " + Registry.get("USERID") + seperator
				+ " </div>");
		Html seperatorhtml = new Html();
		seperatorhtml.setHtml(seperator);

		assessmentButton = new Html();
		migrationButton = new Html();

		migrationButton.setHtml(messages.migrationButton());
		migrationButton.ensureDebugId(TransitionToolHeaderPanel.MIGRATION_BUTTON_DEBUG_ID);
		migrationButton.setStyleName("migration-button");
		migrationButton.setStyleAttribute("margin-left", "2px");
		migrationButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				// Unlike the title and the assessment button, this path does no unsaved-changes
				// check; it replaces the tab panel and then builds the transition application
				// view.
				ClientUtils.createNewInstanceOfTabPanel();
				TransitionToolCommonView.buildSevenModeTransitionApplication();
			}
		});

		// Margins scale with the browser width at construction time. For a 1600px client area,
		// width is 0.5*1600-300 = 500, so the assessment button gets a 500px margin and the spacer
		// 300px. Below 600px the value turns negative. Resizing the window later does not
		// recompute it.
		int width = (int) ((0.5f * Window.getClientWidth()) - 300);

		assessmentButton.setHtml(messages.assessmentButton());
		assessmentButton.setStyleName("migration-button");
		assessmentButton.ensureDebugId(TransitionToolHeaderPanel.ASSESSMENT_BUTTON_DEBUG_ID);
		assessmentButton.setStyleAttribute("margin-left", width + "px");
		assessmentButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				ClientUtils.validateForUnsavedChangesInMigrationTool(false);
			}
		});

		//This placeHolderHtml is to align all buttons in one strip with equal padding space
		//between each button
		placeHolderHtml.setStyleAttribute("margin-left", (width - 200) + "px");
		// The add order fixes the left-to-right layout of the horizontal panel.
		add(appName);
		add(assessmentButton);
		add(migrationButton);
		add(placeHolderHtml);
		add(welcomeHtml);
		add(aboutLink);
		add(helpHtml);
		add(logOutLink);

		setBorders(false);
		// The panel is not stateful, so GXT does not save or restore its state.
		setStateful(false);
	}

	/**
	 * @return the assessmentButton
	 */
	public Html getAssessmentButton() {
		// Returns the instance assigned in the constructor, which is non-null once construction
		// finishes.
		return assessmentButton;
	}

	/**
	 * @return the migrationButton
	 */
	public Html getMigrationButton() {
		return migrationButton;
	}

}
