/*
 * Builds a client-side project information header: a row with a step breadcrumb, and a field set
 * that shows the active project name, sub-project name, origin controller, origin vFiler, target
 * cluster and target Vserver. The no-argument constructor sets up the north and center panels with
 * their border-layout data and starts an asynchronous request for the active project. The
 * two-argument constructor then stores the component factory and messages and builds the
 * breadcrumb row and field set into the north panel. When the request returns, its callback writes
 * the project and sub-project values into the text fields and adds a session entry named after the
 * sub-project to the combo box store.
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

/**
 * Extends the GWT Widget base and exposes its two panels and their layout data through getters, so
 * a border-layout container can place north and center itself.
 */
public class ProjectInformationLayout extends Widget {

    private ContentPanel north = new ContentPanel();
    private ContentPanel center;
    private BorderLayoutData centerLayout;
    private BorderLayoutData northLayout;
    private TransitionToolComponentFactory antonovComponentFactory;
    private TransitionMessages messages;
    private Project project;
    /**
     * The combo box and its store are created in createSessionConfigurationList and filled only by
     * the project request's success callback.
     */
    private ComboBox<SessionModel> sessionList;
    private ListStore<SessionModel> sessionModelList;
    /**
     * Of the six text fields, only projectName and subProjectName are left editable; the other
     * four are set read-only when built.
     */
    private TextField<String> projectName;
    private TextField<String> subProjectName;
    private TextField<String> originController;
    private TextField<String> originVFiler;
    private TextField<String> targertCluster;
    private TextField<String> targetVserver;

    public TextField<String> getSubProjectName() {
        return subProjectName;
    }

    public void setSubProjectName(TextField<String> subProjectName) {
        this.subProjectName = subProjectName;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public ContentPanel getNorth() {
        return north;
    }

    public void setNorth(ContentPanel north) {
        this.north = north;
    }

    public ContentPanel getCenter() {
        return center;
    }

    public void setCenter(ContentPanel center) {
        this.center = center;
    }

    public BorderLayoutData getNorthLayout() {
        return northLayout;
    }

    public void setNorthLayout(BorderLayoutData northLayout) {
        this.northLayout = northLayout;
    }

    public BorderLayoutData getCenterLayout() {
        return centerLayout;
    }

    public void setCenterLayout(BorderLayoutData centerLayout) {
        this.centerLayout = centerLayout;
    }

    public ProjectInformationLayout() {
        north.setBodyBorder(false);
        north.setHeaderVisible(false);
        center = new ContentPanel();
        center.setBodyBorder(false);
        center.setHeaderVisible(false);
        // North takes a fixed 300-pixel band; with split off, no drag bar is shown, so neither
        // region can be resized by the user.
        northLayout = new BorderLayoutData(Style.LayoutRegion.NORTH, 300);
        northLayout.setSplit(false);
        centerLayout = new BorderLayoutData(Style.LayoutRegion.CENTER);
        centerLayout.setSplit(false);
        // This only starts the request; the callback runs after the constructor has returned, by
        // which time the two-argument constructor has built the text fields and store it writes
        // into.
        getProjectInformation();
    }

    public ProjectInformationLayout(TransitionToolComponentFactory componentFactory, TransitionMessages messages) {
        // this() must run first so the panels exist and the request is under way; the factory and
        // messages must be set before the two create calls below, because both read them.
        this();
        this.antonovComponentFactory = componentFactory;
        this.messages = messages;

        VerticalPanel verticalPanel = new VerticalPanel();
        verticalPanel.add(createSessionConfigurationList());
        verticalPanel.add(createSubProjectInformation());

        north.add(verticalPanel);
    }

    /**
     * Returns a right-aligned row holding only the breadcrumb HTML; the combo box built here is
     * configured against a fresh store but is not added to this row.
     */
    public final HorizontalPanel createSessionConfigurationList() {
        HorizontalPanel panel = new HorizontalPanel();
        panel.setBorders(false);
        sessionModelList = new ListStore<SessionModel>();
        panel.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
        // The value of messages.runPrecheckColor() is placed directly after style= to mark the
        // Precheck step among the seven listed steps.
        Html html = new Html("<b> <span style=" + messages.runPrecheckColor() + ">Precheck</span>"
                + " > SVM Mapping > Volume Mapping > Interface Mapping > Snapmirror Schedule"
                + "> Final Precheck > Session Summary</b>");
        panel.add(html);
        sessionList = new ComboBox<SessionModel>();
        sessionList.setDisplayField("name");
        sessionList.setStyleName("precheck-combobox");
        sessionList.setStore(sessionModelList);
        sessionList.setTypeAhead(true);
        // TriggerAction.ALL makes the trigger list every store entry instead of filtering by the
        // typed text.
        sessionList.setTriggerAction(ComboBox.TriggerAction.ALL);
        return panel;
    }

    /**
     * Lays out three form-panel columns side by side, each with two fields: project names, origin
     * controller and vFiler, then target cluster and Vserver, inside a 1300 by 150 pixel field
     * set.
     */
    private FieldSet createSubProjectInformation() {
        FieldSet projectFieldSet = new FieldSet();
        projectFieldSet.setHeading(messages.SubProjectFieldSet());
        HorizontalPanel horizontalContainer = new HorizontalPanel();
        //First column
        NwfFormPanel formPanel = antonovComponentFactory.createFormPanel();
        projectName = antonovComponentFactory.createTextField(messages.projectName());
        formPanel.add(projectName);
        subProjectName = antonovComponentFactory.createTextField(messages.precheckSubProjectName());
        formPanel.add(subProjectName);
        horizontalContainer.add(formPanel);
        //Second column
        formPanel = antonovComponentFactory.createFormPanel();
        originController = antonovComponentFactory.createTextField(messages.originController());
        originController.setReadOnly(true);
        formPanel.add(originController);
        originVFiler = antonovComponentFactory.createTextField(messages.originVFiler());
        originVFiler.setReadOnly(true);
        formPanel.add(originVFiler);
        horizontalContainer.add(formPanel);
        //Third column
        formPanel = antonovComponentFactory.createFormPanel();
        targertCluster = antonovComponentFactory.createTextField(messages.targetCluster());
        targertCluster.setReadOnly(true);
        formPanel.add(targertCluster);
        targetVserver = antonovComponentFactory.createTextField(messages.targetVserver());
        targetVserver.setReadOnly(true);
        formPanel.add(targetVserver);
        horizontalContainer.add(formPanel);

        // Spacing of 10 pixels separates the three columns.
        horizontalContainer.setSpacing(10);
        projectFieldSet.add(horizontalContainer);
        projectFieldSet.setHeight(150);
        projectFieldSet.setWidth(1300);
        return projectFieldSet;
    }

    /**
     * Asks the project-creation service for the active project and fills the header from the
     * response.
     */
    public final void getProjectInformation() {
        Util.getProjectCreationProxy().getActiveProject(new AsyncCallback<Project>() {
            @Override
            public void onSuccess(Project result) {

                // The sub-project comes from ClientUtils.getCurrentSubProject; its name serves as
                // both id and display name of the session entry.
                SubProject subProject = ClientUtils.getCurrentSubProject(result);
                SessionModel sessionModel = new SessionModel();
                sessionModel.setId(subProject.getName());
                sessionModel.setName(subProject.getName());
                projectName.setValue(result.getName());
                subProjectName.setValue(subProject.getName());
                originController.setValue(subProject.getFilerName());
                originVFiler.setValue(subProject.getvFilerName());
                targetVserver.setValue(subProject.getvServer());
                targertCluster.setValue(subProject.getClusterIp());
                // Each successful response appends one entry, so calling this method again adds a
                // second entry with the same id.
                sessionModelList.add(sessionModel);
                sessionList.setStore(sessionModelList);
            }

            @Override
            public void onFailure(Throwable caught) {
                // Failures go only to the session time-out handler; the return and the
                // fall-through both leave the fields unchanged.
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }
            }
        });
    }
}
