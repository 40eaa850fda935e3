/*
 * Builds a header for the active project: a north panel with a step banner and a field set of
 * project, sub-project, origin and target values, plus an empty center panel, each with
 * border-layout data so a parent container can place them. The no-arg constructor configures both
 * panels and their layout data, then starts an asynchronous fetch of the active project. The
 * two-arg constructor then creates the form fields and the session store. When the fetch succeeds,
 * its callback fills them from the current sub-project. Accessors let a containing layout read or
 * replace the panels, layout data, project and sub-project field.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.form.NwfFormPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.models.SessionModel;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;

public class ProjectInformationLayout extends Widget {

	/**
	 * Created when the field is initialised, so it already exists when the constructor body
	 * configures it and when the two-arg constructor adds content to it.
	 */
	private ContentPanel north = new ContentPanel();

	private ContentPanel center;

	private BorderLayoutData centerLayout;

	private BorderLayoutData northLayout;

	private TransitionToolComponentFactory antonovComponentFactory;

	private TransitionMessages messages;

	private Project project;

	private ComboBox<SessionModel> sessionList;

	private ListStore<SessionModel> sessionModelList;

	private TextField<String> projectName;

	private TextField<String> subProjectName;

	private TextField<String> originController;

	private TextField<String> originVFiler;

	private TextField<String> targertCluster;

	private TextField<String> targetVserver;

	public TextField<String> getSubProjectName() {
		return subProjectName;
	}

	public void setSubProjectName(final TextField<String> subProjectName) {
		this.subProjectName = subProjectName;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(final Project project) {
		this.project = project;
	}

	public ContentPanel getNorth() {
		return north;
	}

	public void setNorth(final ContentPanel north) {
		this.north = north;
	}

	public ContentPanel getCenter() {
		return center;
	}

	public void setCenter(final ContentPanel center) {
		this.center = center;
	}

	public BorderLayoutData getNorthLayout() {
		return northLayout;
	}

	public void setNorthLayout(final BorderLayoutData northLayout) {
		this.northLayout = northLayout;
	}

	public BorderLayoutData getCenterLayout() {
		return centerLayout;
	}

	public void setCenterLayout(final BorderLayoutData centerLayout) {
		this.centerLayout = centerLayout;
	}

	public ProjectInformationLayout() {
		north.setBodyBorder(false);
		north.setHeaderVisible(false);
		center = new ContentPanel();
		center.setBodyBorder(false);
		center.setHeaderVisible(false);
		// The north region has a fixed height of 300 pixels and no split bar, so the user cannot
		// drag it to resize it against the center region.
		northLayout = new BorderLayoutData(Style.LayoutRegion.NORTH, 300f);
		northLayout.setSplit(false);
		this.centerLayout = new BorderLayoutData(Style.LayoutRegion.CENTER);
		centerLayout.setSplit(false);
		// Only the request is sent here. Its callback runs after the two-arg constructor has
		// finished, so by then that constructor has created the text fields and the store the
		// callback writes into.
		getProjectInformation();
	}

	public ProjectInformationLayout(final TransitionToolComponentFactory componentFactory,
			final TransitionMessages messages) {
		// Runs the panel and layout setup and sends the project request before the factory and
		// messages used by the builders below are assigned.
		this();
		antonovComponentFactory = componentFactory;
		this.messages = messages;
		final VerticalPanel verticalPanel = new VerticalPanel();
		// Stacks the step banner row above the sub-project field set inside the north panel.
		verticalPanel.add(createSessionConfigurationList());
		verticalPanel.add(createSubProjectInformation());
		north.add(verticalPanel);
	}

	/**
	 * The list store created here is the one the project callback later appends to.
	 */
	public final HorizontalPanel createSessionConfigurationList() {
		final HorizontalPanel panel = new HorizontalPanel();
		panel.setBorders(false);
		sessionModelList = new ListStore<SessionModel>();

		panel.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);

		// The message value becomes the unquoted style attribute of the span around the first
		// step, Precheck. The remaining steps are plain bold text.
		final Html html = new Html("<b> <span style=" + messages.runPrecheckColor()
				+ ">Precheck</span> > SVM Mapping > Volume Mapping > Interface Mapping > Snapmirror Schedule> Final Precheck > Session Summary</b>");
		panel.add(html);
		// the session combo box is configured but not added to the panel
		sessionList = new ComboBox<SessionModel>();
		sessionList.setDisplayField("name");
		sessionList.setStyleName("precheck-combobox");
		sessionList.setStore(sessionModelList);
		sessionList.setTypeAhead(true);
		sessionList.setTriggerAction(ComboBox.TriggerAction.ALL);

		return panel;
	}

	/**
	 * Lays out three factory-built form panels side by side: project and sub-project names, which
	 * are left editable, then read-only origin controller and vFiler, then read-only target
	 * cluster and vserver.
	 */
	private FieldSet createSubProjectInformation() {
		final FieldSet projectFieldSet = new FieldSet();
		projectFieldSet.setHeading(messages.subProjectFieldSet());

		final HorizontalPanel horizontalContainer = new HorizontalPanel();

		NwfFormPanel formPanel = antonovComponentFactory.createFormPanel();
		projectName = antonovComponentFactory.createTextField(messages.projectName());
		formPanel.add(projectName);
		subProjectName = antonovComponentFactory.createTextField(messages.precheckSubProjectName());
		formPanel.add(subProjectName);
		horizontalContainer.add(formPanel);

		formPanel = antonovComponentFactory.createFormPanel();
		originController = antonovComponentFactory.createTextField(messages.originController());
		originController.setReadOnly(true);
		formPanel.add(originController);
		originVFiler = antonovComponentFactory.createTextField(messages.originVFiler());
		originVFiler.setReadOnly(true);
		formPanel.add(originVFiler);
		horizontalContainer.add(formPanel);

		formPanel = antonovComponentFactory.createFormPanel();
		targertCluster = antonovComponentFactory.createTextField(messages.targetCluster());
		targertCluster.setReadOnly(true);
		formPanel.add(targertCluster);
		targetVserver = antonovComponentFactory.createTextField(messages.targetVserver());
		targetVserver.setReadOnly(true);
		formPanel.add(targetVserver);
		horizontalContainer.add(formPanel);
		// Puts 10 pixels between the three form columns.
		horizontalContainer.setSpacing(10);

		projectFieldSet.add(horizontalContainer);
		// Fixed size of 150 by 1300 pixels, independent of the window size.
		projectFieldSet.setHeight(150);
		projectFieldSet.setWidth(1300);

		return projectFieldSet;
	}

	/**
	 * Asks the project-creation service for the active project. ClientUtils picks the current
	 * sub-project from it, and its values fill the fields.
	 */
	public final void getProjectInformation() {
		Util.getProjectCreationProxy().getActiveProject(new AsyncCallback<Project>() {

			@Override
			public void onSuccess(final Project result) {
				// The sub-project name serves as both the id and the display name of the single
				// session entry.
				final SubProject subProject = ClientUtils.getCurrentSubProject(result);

				final SessionModel sessionModel = new SessionModel();
				sessionModel.setId(subProject.getName());
				sessionModel.setName(subProject.getName());

				// The project name comes from the project itself, and every other field comes from
				// the selected sub-project.
				projectName.setValue(result.getName());
				subProjectName.setValue(subProject.getName());

				originController.setValue(subProject.getFilerName());
				originVFiler.setValue(subProject.getvFilerName());
				targetVserver.setValue(subProject.getvServer());
				targertCluster.setValue(subProject.getClusterIp());

				// Each successful call appends one more entry to the store, and the store is then
				// set on the combo box again.
				sessionModelList.add(sessionModel);
				sessionList.setStore(sessionModelList);

			}

			@Override
			public void onFailure(final Throwable caught) {
				// Session timeouts are handled by the util. Any other failure is ignored, so the
				// fields keep whatever values they had.
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}

			}
		});

	}

}
