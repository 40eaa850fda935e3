/*
 * Holds two static dashboard areas, a shared centre container and a state portlet, and swaps a
 * single child view into each. createStatePortlet must run before getDashboardStatePortlet or
 * addToStatePortlet, because statePortlet stays null until then.
 */
package com.soltevo.transition.gui.client.helpers;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.Window;

public class DashboardClientUtils {

	private DashboardClientUtils() {
	}

	// dashboard
	private final static LayoutContainer CENTER_PANEL_LAYOUT_CONTAINER = new LayoutContainer();
	private static Portlet statePortlet;

	public static LayoutContainer getDashboardCenterPanelConatiner() {
		// Every call installs a new FitLayout before returning, so whatever child is shown fills
		// the container.
		CENTER_PANEL_LAYOUT_CONTAINER.setLayout(new FitLayout());
		return CENTER_PANEL_LAYOUT_CONTAINER;
	}

	/**
	 * Add the Layout Container to the Center Panel.
	 *
	 * @param layoutContainer
	 *            the container to show in the Center Panel.
	 */
	public static void addToCenterLayoutContainer(LayoutContainer layoutContainer) {
		// Clearing first keeps exactly one view in the centre, and layout() afterwards renders the
		// swap.
		getDashboardCenterPanelConatiner().removeAll();
		getDashboardCenterPanelConatiner().add(layoutContainer);
		getDashboardCenterPanelConatiner().layout();
	}

	public static void createStatePortlet() {
		statePortlet = new Portlet();
		// The height is fixed at a quarter of the browser client height at creation time, so 800
		// px gives 200 px.
		statePortlet.setHeight((Window.getClientHeight()) / 4);
		statePortlet.setWidth("100%");
		statePortlet.setHeaderVisible(false);
		statePortlet.setBodyBorder(false);
		statePortlet.setBorders(false);
		statePortlet.setFrame(false);
		statePortlet.setLayout(new FitLayout());
		statePortlet.setLayout(new FitLayout());

	}

	public static Portlet getDashboardStatePortlet() {
		return statePortlet;
	}

	public static void addToStatePortlet(LayoutContainer layoutContainer) {
		statePortlet.removeAll();
		statePortlet.add(layoutContainer);
		statePortlet.layout();
	}
}
