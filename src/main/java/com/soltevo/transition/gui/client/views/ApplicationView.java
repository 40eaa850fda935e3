package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Registry;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.mvc.AppEvent;
import com.extjs.gxt.ui.client.mvc.Controller;
import com.extjs.gxt.ui.client.mvc.View;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Viewport;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.ui.RootPanel;
import com.soltevo.transition.gui.client.widget.TransitionToolHeaderPanel;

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
		// The header (title with the version, assessment and migration buttons, welcome, about, help and sign
		// out) is the tool's header panel; the content views look it up under NORTH_PANEL.
		northPanel = new TransitionToolHeaderPanel();

		// Fixed 33px height matches the 30-31px line heights of the header text.
		BorderLayoutData data = new BorderLayoutData(Style.LayoutRegion.NORTH, 33f);
		data.setMargins(new Margins(0, 0, 0, 0));

		viewport.add(northPanel, data);
		Registry.register(NORTH_PANEL, northPanel);
	}
}
