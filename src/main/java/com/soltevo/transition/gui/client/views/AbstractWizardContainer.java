package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.google.gwt.core.shared.GWT;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

/**
 * Base of the wizard pages: a north panel (heading, breadcrumb, project summary and navigation
 * buttons) above a center panel that each page fills. A page loads its project first and then the
 * data of its center panel.
 */
public abstract class AbstractWizardContainer extends LayoutContainer {

	/**
	 * Created once per page through GWT.create and handed to subclasses by getMessages.
	 */
	private final TransitionMessages messages = GWT.create(TransitionMessages.class);

	/** Builds the north and center panels; called when the page renders. */
	protected abstract void initialize();

	/** Loads the project of the page, then calls loadCenterPanelData. */
	public abstract void loadProjectData();

	/** Loads the data the center panel shows. */
	public abstract void loadCenterPanelData();

	/**
	 * Supplies the north panel that sits above the center panel.
	 */
	protected abstract LayoutContainer northPanelContainer();

	/**
	 * The center content is a Portal, filled by each page with its own data.
	 */
	protected abstract Portal getCenterPanelContent();

	/** The heading and help text shown at the top of the page. */
	public abstract LayoutContainer getHeadingMessage();

	/** Runs before the page's tab loses the focus. */
	public abstract void actionBeforeLooseFocus();

	protected TransitionMessages getMessages() {
		return messages;
	}
}
