/*
 * A wizard step that starts a precheck for the active CFT project. Its center panel holds a single
 * centered button and a note. A click masks the view and asks the dashboard operations service to
 * start the precheck. On success it opens a streaming output dialog for the returned job ID. The
 * dialog is kept in a field so that the close callback built for it can hide it later. Loading,
 * tab selection and refreshAll all go through the base class's loadProjectData, while loadData
 * does nothing here.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.helpers.CftWizardEnum;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.views.PrecheckStreamingOutputDialog;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.widget.AbstractCftWizardContainer;

public class PrecheckView extends AbstractCftWizardContainer {

	private final TransitionMessages messages = GWT.create(TransitionMessages.class);
	
	/**
	 * Stays null until the first precheck starts successfully, and each later successful run
	 * replaces it. The close callback reads this field when it fires, not when it is built.
	 */
	private PrecheckStreamingOutputDialog streamingOutputDialog;
	
	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
		super.initialize();
	}
	
	@Override
	public void loadData() {
		// Do nothing
	}

	@Override
	public void onLoad() {
		loadProjectData();
	}

	@Override
	public void loadOnTabSelection() {
		loadProjectData();	
	}
	
	@Override
	public LayoutContainer getHeadingMessage() {
		LayoutContainer container = new LayoutContainer();
		container.add(new Html(getMessages().runPrecheckHeading()));
		return container;
	}
	
	@Override
	public CftWizardEnum getCurrentWizardStep() {
		return CftWizardEnum.PRECHECK;
	}

	/**
	 * Always true, so this step never blocks moving forward, even if no precheck has been run.
	 */
	@Override
	public boolean validationForNextButton() {
		return true;
	}
	
	/**
	 * Always true, so going back is never blocked either.
	 */
	@Override
	public boolean validationForBackButton() {
		return true;
	}
	
	/**
	 * This method will initialize the right panel content and its component.
	 * 
	 * @return The portal - right panel content
	 */
	@Override
	public Portal getCenterPanelContent() {
		// A one-column portal; a column width of 1 gives that only column the full width.
		Portal portal = new Portal(1);
		portal.setBorders(false);
		portal.setStyleAttribute("backgroundColor", "white");
		portal.setColumnWidth(0, 1);
		portal.setSpacing(4);
		portal.setStyleAttribute("marginLeft", "-3px");
		portal.setStyleAttribute("marginRight", "0px");
		Portlet portlet = new Portlet();
   		portlet.setLayout(new FitLayout());
		portlet.setHeaderVisible(false);
		portlet.setBodyBorder(false);
		portlet.setFrame(false);
		portlet.setBorders(true);
		// Pinning keeps the portlet from being dragged within the portal.
		portlet.setPinned(true);
		portlet.setWidth("100%");
		portlet.setStyleAttribute("margin-left", "5px");
		
		ButtonBar precheckButtonBar = new ButtonBar();
		// The button label is a literal string, unlike the note below, which comes from the
		// messages bundle.
		Button precheckButton = ClientUtils.createButton("Run Precheck", new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				runPrechecks();
			}
		});
		
		ContentPanel verticalPanel = new ContentPanel();
		verticalPanel.setHeaderVisible(false);
		verticalPanel.setWidth("100%");
		verticalPanel.setHeight("100%");
		
		precheckButton.setWidth(150);
		precheckButton.setHeight(30);
		// Debug IDs give the button and note stable element IDs, so they can be located in the
		// page.
		precheckButton.ensureDebugId("RunPrecheckBtn");
		precheckButtonBar.add(precheckButton);
		precheckButtonBar.setWidth("100%");
		// The 100px top margin pushes the button bar down from the top of the panel.
		precheckButtonBar.setStyleAttribute("margin-top", "100px");
		precheckButtonBar.setAlignment(Style.HorizontalAlignment.CENTER);
		verticalPanel.add(precheckButtonBar);
		
		ButtonBar noteButtonBar = new ButtonBar();
		Text noteButton = new Text(messages.preCheckNote());
		noteButton.setStyleAttribute("margin-top", "10px");
		noteButton.ensureDebugId("PrecheckNoteTxt");
		noteButtonBar.add(noteButton);
		noteButtonBar.ensureDebugId("PrecheckNote");
		noteButtonBar.setWidth("100%");
		noteButtonBar.setAlignment(Style.HorizontalAlignment.CENTER);
		verticalPanel.add(noteButtonBar);
		
		portlet.add(verticalPanel);
		// The height comes from the base container, so this portlet matches the other wizard
		// steps' center panels.
		portlet.setHeight(getCenterPanelHeight());

		portal.add(portlet, 0);
		return portal;
	}

	/*
	 * Method to invoke the service
	 */
	private void runPrechecks() {
		// The view is masked before the asynchronous call, and each callback path removes the
		// mask, so it never stays up after the call returns.
		ClientUtils.maskView(messages.startingTheOperation());
		Util.getTransitionCftDashboardOperationsServiceProxy().runCFTPrecheck(getCftProject().getActiveProjectName(), new AsyncCallback<String>() {
			
			@Override
			public void onFailure(Throwable error) {
				// On failure the error is passed to the base handler first, and the mask is
				// removed afterwards.
				handleException(error);
				ClientUtils.unmaskView();
			}

			@Override
			public void onSuccess(String jobID) {
				// The returned jobID identifies the running precheck, and the dialog uses it to
				// stream that job's output.
				ClientUtils.unmaskView();
				// The close callback is built while the constructor's arguments are evaluated,
				// before this field is assigned. It only reads the field when it fires.
				streamingOutputDialog = new PrecheckStreamingOutputDialog(getCftProject().getActiveProjectName(),
						jobID, TransitionOperation.PRECHECK,
						addCallbackForSteamDialogCloseButton(TransitionOperation.PRECHECK.getDisplayString()), null, 
						MigrationType.CFT.getType());
				streamingOutputDialog.show();
			}
		});
	}
	
	/*
	 * Method to hide the streaming dialog when its close is clicked
	 */
	private PageReloadCallback addCallbackForSteamDialogCloseButton(final String streamingWindowOperation) {
			PageReloadCallback listener = new PageReloadCallback() {
				@Override
				public void reload() {
					// The null check covers the callback firing before any dialog has been
					// assigned, for example during the dialog's own construction on the first run.
					if (streamingOutputDialog != null) {
						streamingOutputDialog.hide();
					}
				}
			};
			return listener;
		}

	@Override
	public void refreshAll() {
		loadProjectData();
	}

	@Override
	public void actionOnTabClose(TabCloseActionCallback callback) {
		// Closing the tab is acknowledged at once, with no confirmation and no cleanup.
		callback.onCloseOk();
	}
	
	
	
}
