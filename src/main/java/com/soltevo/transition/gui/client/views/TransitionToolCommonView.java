/*
 * Builds the full-window start page, on which the user picks one of two tools. onRender first
 * calls initialize, which makes a Viewport with a header in the north region and a content panel
 * in the center, registers them in the GXT Registry and attaches the viewport to the page.
 * onRender then fills the center panel with a welcome message, a learn-more link and two "get
 * started" buttons, all indented by one padding value worked out from the window width. Each
 * button boots its application through the shared MVC Dispatcher, which registers controllers and
 * then dispatches ApplicationEvents.Init.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Registry;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.mvc.Dispatcher;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.Viewport;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.RootPanel;
import com.soltevo.transition.gui.client.controller.ApplicationController;
import com.soltevo.transition.gui.client.controller.ContentController;
import com.soltevo.transition.gui.client.controller.SystemDetailsController;
import com.soltevo.transition.gui.client.event.ApplicationEvents;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.TransitionToolHeaderPanel;

/**
 * This class contains Common view for Transition tool consists two buttons.
 * First button Inventory Collect Tool application and Second button for Seven
 * mode transition application. Only after clicking any of the button actual
 * application will be loaded.
 * 
 */
public class TransitionToolCommonView extends LayoutContainer {

	/**
	 * Registry keys that let other code look up the center panel and the viewport without holding
	 * a reference to this view.
	 */
	public static final String CENTER_PANEL = "centerPanel";
	public static final String NORTH_PANEL = "northPanel";
	public static final String VIEWPORT = "viewPort";

	private static final int WELCOME_MESSAGE_WIDTH = 750;

	private Viewport viewport;
	private ContentPanel centerPanel;
	private final TransitionMessages messages = GWT.create(TransitionMessages.class);

	/**
	 * The viewport must exist before createNorth and createCenter run, because both add their
	 * panels to it; onRender relies on centerPanel being set here.
	 */
	private void initialize() {

		viewport = new Viewport();
		viewport.setStyleAttribute("background-color", "#67A1D3");
		viewport.setLayout(new BorderLayout());

		createNorth();
		createCenter();

		// Only the viewport and center panel are registered; the header panel gets no key.
		Registry.register(VIEWPORT, viewport);

		RootPanel.get().add(viewport);
	}

	/**
	 * Create Center panel
	 */
	private void createCenter() {
		centerPanel = new ContentPanel();
		centerPanel.setBorders(true);
		centerPanel.setHeaderVisible(false);
		centerPanel.setLayout(new FitLayout());

		BorderLayoutData data = new BorderLayoutData(Style.LayoutRegion.CENTER);
		// A 5 px top margin and a 1 px right margin separate the center region from the header and
		// from the window edge.
		data.setMargins(new Margins(5, 1, 0, 0));
		viewport.add(centerPanel, data);

		Registry.register(CENTER_PANEL, centerPanel);
	}

	/**
	 * Create North panel
	 */
	private void createNorth() {
		TransitionToolHeaderPanel northPanel = new TransitionToolHeaderPanel();

		// The header region is 33 pixels high.
		BorderLayoutData data = new BorderLayoutData(Style.LayoutRegion.NORTH, 33);
		data.setMargins(new Margins());
		viewport.add(northPanel, data);
	}

	@Override
	protected void onRender(Element parent, int pos) {
		super.onRender(parent, pos);

		initialize();

		// Add it to the main panel of the window
		add(viewport);
		// The container is sized to the browser window as it is at render time; later resizes do
		// not change it.
		setSize(Window.getClientWidth(), Window.getClientHeight());
		setLayout(new FitLayout());

		VerticalPanel verticalPanel = new VerticalPanel();
		verticalPanel.setBorders(true);
		centerPanel.setHeight("100%");
		centerPanel.setWidth("100%");
		// Adding message vertical panel.
		VerticalPanel messageverticalPanel = new VerticalPanel();
		messageverticalPanel.setHeight(300);
		// The panel spans the whole window width, so the left padding below decides where the
		// message appears.
		messageverticalPanel.setWidth(Window.getClientWidth());
		Html html = new Html(messages.commonWelcomeMessage());

		// Left padding that centers the welcome message in the window
		int left = ((int) (.5f * (Window.getClientWidth() - WELCOME_MESSAGE_WIDTH)));

		// For a 1350 px wide window, left = 0.5 × (1350 − 750) = 300 px; a window narrower than
		// 750 px gives a negative value.
		messageverticalPanel.setStyleAttribute("padding-left", left + "px");
		html.setStyleAttribute("padding-top", "15px");
		messageverticalPanel.setStyleAttribute("background-color", "ButtonFace");
		messageverticalPanel.add(html);

		Anchor learnMoreAnchor = new Anchor();
		learnMoreAnchor.setHTML(messages.learnMoreMessage());
		learnMoreAnchor.setStyleName("anchor-button");
		learnMoreAnchor.setHref(messages.learnMoreURL());
		learnMoreAnchor.setTarget("_blank");

		messageverticalPanel.add(learnMoreAnchor);
		verticalPanel.add(messageverticalPanel);
		// The button panel gets the same left padding, so the buttons line up with the welcome
		// message.
		verticalPanel.add(getButtonPanel(left));

		verticalPanel.setScrollMode(Style.Scroll.AUTO);
		centerPanel.add(verticalPanel);

		// The center panel is already rendered inside the viewport, so layout() is needed for the
		// newly added children to be shown.
		centerPanel.layout();

	}

	/**
	 * Builds the Seven mode transition application.
	 */
	public static void buildSevenModeTransitionApplication() {
		Dispatcher dispatcher = Dispatcher.get();

		// Controllers are added before Init is dispatched so that they receive it.
		dispatcher.addController(new ApplicationController());
		dispatcher.addController(new ContentController());

		dispatcher.dispatch(ApplicationEvents.Init);

		EntryModel homeView = null;
		// In the development environment a separate home view implementation is used; otherwise
		// HomeViewImpl is used.
		if (ClientUtils.isDevelopmentEnv()) {
			homeView = new EntryModel("Home", new HomeViewImplDevEnv(), false);
		} else {
			homeView = new EntryModel("Home", new HomeViewImpl(), false);
		}
		// Opens the home view as a tab named "Home"; the false flag is passed to EntryModel as
		// given.
		TabPanelController.goTo(homeView);
	}

	/**
	 * Builds the Inventory Collection Tool application.
	 */
	public static void buildInventoryCollectApplication() {
		// Unlike the transition tool, this path opens no tab itself; it only registers the
		// application and system-details controllers and dispatches Init.
		Dispatcher dispatcher = Dispatcher.get();

		dispatcher.addController(new ApplicationController());
		dispatcher.addController(new SystemDetailsController());

		dispatcher.dispatch(ApplicationEvents.Init);

	}

	/**
	 * This will create/build Inventory Collection Tool button view.
	 */
	private VerticalPanel getInventoryCollectToolButton() {
		VerticalPanel verticalPanel = new VerticalPanel();
		verticalPanel.add(new Html(messages.inventoryCollectMessage()));
		Button button = new Button();
		button.setStyleAttribute("margin-top", "20px");
		button.setSize(100, 30);
		button.setText(messages.getStarted());
		button.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				buildInventoryCollectApplication();
			}
		});

		verticalPanel.add(button);
		return verticalPanel;
	}

	/**
	 * This will create/build seven mode transition tool button view.
	 */
	private VerticalPanel getTransitionToolButton() {
		VerticalPanel verticalPanel = new VerticalPanel();
		verticalPanel.add(new Html(messages.transitionMessage()));
		Button button = new Button();
		button.setSize(100, 30);
		button.setText(messages.getStarted());
		button.setStyleAttribute("margin-top", "20px");
		button.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				// The tab panel helper runs before the application is built, so it is done before
				// the home tab is opened through TabPanelController.
				ClientUtils.createNewInstanceOfTabPanel();
				buildSevenModeTransitionApplication();
			}
		});
		verticalPanel.add(button);
		// The 50 px left margin separates this button group from the inventory tool group beside
		// it.
		verticalPanel.setStyleAttribute("margin-Left", "50px");
		return verticalPanel;
	}

	/**
	 * This will add Inventory Collection tool button and Seven mode transition
	 * button to main parent view.
	 * 
	 * @param paddingLeft
	 *            - the left padding, calculated from the window width.
	 */
	private HorizontalPanel getButtonPanel(int paddingLeft) {
		// The inventory tool group comes first, on the left, and the transition tool group second.
		HorizontalPanel buttonPanel = new HorizontalPanel();
		buttonPanel.add(getInventoryCollectToolButton());
		buttonPanel.add(getTransitionToolButton());
		buttonPanel.setStyleAttribute("padding-left", paddingLeft + "px");
		buttonPanel.setStyleAttribute("padding-top", "20px");
		return buttonPanel;
	}

}
