/*
 * Shows one project's data-copy schedules in a grid and lets the user create, modify and remove
 * them, as the schedule-configuration step of a wizard. getCenterPanelContent builds the create
 * button and the grid, and the grid must exist before any method reads its store. Loading masks
 * the view, and the grid's loader then calls an RpcProxy that fetches the project's schedules.
 * That proxy's callbacks unmask the view, hand the rows to the store and enable or disable Next.
 * Each dialog and the delete action finish through getScheduleGridOperationCallback, which calls
 * refreshAll. Next goes to one of two pages, chosen by the project's SnapLock flag.
 */
package com.soltevo.transition.gui.client.views.cbt;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionCbtWizardEnum;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.TransitionWizardStepFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.views.AbstractCbtWizardContainer;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.NewSchedulerDialog;
import com.soltevo.transition.gui.client.widget.TransitionScheduleGridDetails;
import com.soltevo.transition.gui.client.widget.portal.TransitionPortal;
import com.soltevo.transition.gui.client.widget.portal.TransitionPortlet;
import com.soltevo.transition.gui.shared.ScheduleInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.List;

/**
 * Wizard container for the schedule step. snapMirrorScheduleGrid and store are created in
 * createSnapMirrorScheduleGrid and are then shared by the loader, the limit check and the
 * Next-button logic.
 */
public class SnapMirrorScheduleView extends AbstractCbtWizardContainer {
    private static final String CREATE_SCHEDULE_DEBUG_ID = "invokeSchedule";

    /**
     * The row index is appended to this ID and to the modify ID, so row 3 gets "removeSchedule3"
     * and "modifySchedule3".
     */
    protected static final String REMOVE_SCHEDULE_DEBUG_ID = "removeSchedule";
    protected static final String MODIFY_SCHEDULE_DEBUG_ID = "modifySchedule";
    private static final String SNAP_MIRROR_SCHEDULE_GIRD_DEBUG_ID = "smScheduleGrid";

    /**
     * Null until getCenterPanelContent runs. Every method that reads the grid's store depends on
     * that having happened first.
     */
    private Grid<BeanModel> snapMirrorScheduleGrid;

    /**
     * The same ListStore the grid shows, fed by the BaseListLoader built in
     * createSnapMirrorScheduleGrid.
     */
    ListStore<BeanModel> store;

    private TransitionScheduleGridDetails transitionScheduleGridDetails;
    /**
     * Width handed to TransitionScheduleGridDetails when it builds the data columns.
     */
    private static final int COL_WIDTH = 420;

    /**
     * Used for the mask and removal texts. Most other strings come from getMessages().
     */
    private final TransitionMessages messages = (TransitionMessages) GWT
            .create(TransitionMessages.class);

    /**
     * The project name set here is passed to every schedule RPC and to every dialog this view
     * opens.
     */
    public SnapMirrorScheduleView(String projectName) {
        super();
        this.setProjectName(projectName);
    }

    @Override
    public void onRender(Element parent, int index) {
        // The superclass renders first, so the container's element exists before initialize builds
        // on it.
        super.onRender(parent, index);

        initialize();

    }

    @Override
    protected final void onLoad() {
        super.onLoad();
        // Reloads project data each time the widget is attached, so returning to this step shows
        // current schedules.
        refreshAll();
    }

    @Override
    protected Portal getCenterPanelContent() {
        // The buttons and the grid are created before the portlet, because the portlet adds
        // snapMirrorScheduleGrid, which is null until createSnapMirrorScheduleGrid runs.
        addRefreshButton();
        createCeateScheduleButton();
        createSnapMirrorScheduleGrid();

        TransitionPortlet clusterGridPortlet = new TransitionPortlet(
                getMessages().snapMirrorGridHeader(), getCenterPanelHeight());
        clusterGridPortlet.add(snapMirrorScheduleGrid);

        // The portal has a single column, and the grid portlet is placed in column 0.
        TransitionPortal portal = new TransitionPortal(1);
        portal.add(clusterGridPortlet, 0);
        return portal;
    }

    @Override
    public void loadCenterPanelData() {
        // The mask set here is removed in both callbacks of the RpcProxy that this load triggers.
        ClientUtils.maskView(messages.retrieveSchedule());
        snapMirrorScheduleGrid.getStore().getLoader().load();
    }

    @Override
    public LayoutContainer getHeadingMessage() {

        VerticalPanel vpanel = new VerticalPanel();
        vpanel.add(new Html(getMessages().headerMsg(
                TransitionCbtWizardEnum.SCHEDULE_CONFIGURATION_STEP.getWizardStep())));

        HorizontalPanel panel = new HorizontalPanel();
        panel.add(new Html(getMessages().createScheduleInfo()));

        // Adds a "more" link whose tooltip holds the longer explanation, with 500 passed to the
        // helper.
        panel.add(ClientUtils.getHtmlWithToolTipCloseOption(getMessages().moreHeading(),
                getMessages().createScheduleInfo1(),500));
        vpanel.add(panel);
        return vpanel;
    }

    @Override
    public void refreshAll() {
        loadProjectData();
    }

    /**
     * Builds a new callback on each call. A failure is ignored, and a success reloads the view
     * through refreshAll.
     */
    public AsyncCallback<Void> getScheduleGridOperationCallback() {
        return new AsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
            }

            @Override
            public void onSuccess(Void result) {
                refreshAll();

            }
        };
    }

    private void createCeateScheduleButton() {

        Button createScheduleButton = new Button(getMessages().createSchedule());
        createScheduleButton.setIconStyle(TransitionStyleEnum.ADD_ICON_STYLE.getStyleName());
        createScheduleButton.ensureDebugId(CREATE_SCHEDULE_DEBUG_ID);
        createScheduleButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {

                // The check uses the store's current row count, so it reflects the last completed
                // load and not schedules added since.
                if (maxSchedulesReached()) {
                    MessageBoxUtil.showInfoDialog(getMessages().information(),
                            getMessages().maxScheduleLimitReached());

                } else {
                    // true and a null schedule open the dialog in create mode. The dialog reports
                    // back through the operation callback, which refreshes the grid.
                    NewSchedulerDialog newScheduleDialog = new NewSchedulerDialog(getMessages(),
                            getMessages().createDataCopySchedule(), true, getProjectName(), null,
                            getScheduleGridOperationCallback(), getCbtProject().getControllerHostName7Mode(),
                            null, null);

                    newScheduleDialog.show();
                }

            }
        });
        // The button is placed on the left of the wizard's button bar.
        this.getButtonBar().addComponentFromLeft(createScheduleButton);

    }

    private boolean maxSchedulesReached() {
        // Seven rows or more counts as full. With 6 schedules another can be created, and with 7
        // an information dialog is shown instead.
        if (snapMirrorScheduleGrid.getStore().getCount() >= 7) {
            return true;
        }
        return false;
    }

    private void adjustNextButtonState() {
        // Next is enabled only when at least one schedule exists. A null store or zero rows leaves
        // it disabled.
        if (snapMirrorScheduleGrid.getStore() != null
                && snapMirrorScheduleGrid.getStore().getCount() >= 1) {
            getNextButton().enable();
        } else {
            getNextButton().disable();
        }

    }

    private void createSnapMirrorScheduleGrid() {

        // Data path: the proxy fetches ScheduleInformation objects, BeanModelReader wraps them as
        // BeanModels, and the loader fills the store that backs the grid.
        RpcProxy<List<ScheduleInformation>> proxy = getRPCProxy();
        BeanModelReader reader = new BeanModelReader();
        ListLoader<ListLoadResult<ScheduleInformation>> gridLoader = getGridLoader(proxy, reader);
        store = new ListStore<BeanModel>(gridLoader);
        snapMirrorScheduleGrid = new Grid<BeanModel>(store, createScheduleColumnModel());
        snapMirrorScheduleGrid.ensureDebugId(SNAP_MIRROR_SCHEDULE_GIRD_DEBUG_ID);
        snapMirrorScheduleGrid.setColumnLines(true);
        // Force-fit scales the column widths to fill the grid's width.
        snapMirrorScheduleGrid.getView().setForceFit(true);
        snapMirrorScheduleGrid.setHeight("100%");
        snapMirrorScheduleGrid.setStripeRows(true);
    }

    private ListLoader<ListLoadResult<ScheduleInformation>> getGridLoader(
            RpcProxy<List<ScheduleInformation>> proxy, BeanModelReader reader) {

        // BaseListLoader is raw-typed here, so the assignment to the generic type needs the
        // unchecked suppression.
        @SuppressWarnings("unchecked")
        ListLoader<ListLoadResult<ScheduleInformation>> loader = new BaseListLoader(proxy, reader);

        return loader;

    }

    private RpcProxy<List<ScheduleInformation>> getRPCProxy() {
        RpcProxy<List<ScheduleInformation>> proxy = new RpcProxy<List<ScheduleInformation>>() {
            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<ScheduleInformation>> callback) {

                Util.getScheduleDetailsProxy().getSubprojectSchedules(getProjectName(),

                        new AsyncCallback<List<ScheduleInformation>>() {
                            // The loader's callback is not notified on failure, so the grid keeps
                            // whatever rows it had. Only TransitionGUIException messages are shown
                            // after the session-timeout handling, and Next is still re-evaluated.
                            public void onFailure(Throwable error) {
                                ClientUtils.unmaskView();
                                TransitionSessionTimeOutUtil.handleFailure(error);
                                if (error instanceof TransitionGUIException) {
                                    MessageBoxUtil.showErrorDialog(error.getMessage());
                                }
                                adjustNextButtonState();
                            }

                            public void onSuccess(List<ScheduleInformation> result) {
                                ClientUtils.unmaskView();
                                // A null result skips callback.onSuccess, leaving the grid
                                // unchanged. An empty list gets the "no schedules" text set before
                                // it is passed on, so the empty grid shows that text.
                                if (result != null) {
                                    if (result.isEmpty()) {
                                        snapMirrorScheduleGrid.getView().setEmptyText(
                                                getMessages().noSchedules());

                                    }
                                    callback.onSuccess(result);
                                }
                                // Runs after the rows are handed to the loader, so the count it
                                // reads includes the newly loaded schedules.
                                adjustNextButtonState();

                            }
                        });

            }

        };
        return proxy;
    }

    private ColumnModel createScheduleColumnModel() {
        // The helper is created fresh with each column model. It builds the data columns from the
        // width and the eight header labels.
        transitionScheduleGridDetails = new TransitionScheduleGridDetails();
        List<ColumnConfig> columnConfigList = transitionScheduleGridDetails.getScheduleGridColumnConfig(
                COL_WIDTH, getMessages().scheduleName(),
                getMessages().recurringDaysFieldsetLabel(), getMessages().startTimeGridHeader(),
                getMessages().durationGridHeader(), getMessages().endTimeLabel(),
                getMessages().updateFrequencyGridHeader(), getMessages().noOfStreamsGridHeader(),
                getMessages().throttleLimitGridHeader());

        // "scheduleActions" is only the column key. The cell content comes entirely from the
        // renderer below.
        DefaultColumnConfig actionCol = new DefaultColumnConfig("scheduleActions", getMessages()
                .editRemove(), 400, false, Style.HorizontalAlignment.CENTER);

        actionCol.setRenderer(new GridCellRenderer<BeanModel>() {


            // Called for each row as it is rendered, building new modify and delete widgets whose
            // listeners capture that row's model.
            @Override
            public Object render(final BeanModel model, String property, ColumnData config, final int rowIndex,
                    int colIndex, ListStore<BeanModel> store, Grid<BeanModel> grid) {

                Html modifyIcon = new Html();
                modifyIcon.ensureDebugId(MODIFY_SCHEDULE_DEBUG_ID + rowIndex);
                modifyIcon.setToolTip(getMessages().modify());
                modifyIcon.setHtml(getMessages().editImgUrl());

                modifyIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {

                    @Override
                    public void handleEvent(BaseEvent be) {
                        // The BeanModel wraps the ScheduleInformation that BeanModelReader read,
                        // so getBean returns the schedule for this row.
                        ScheduleInformation scheduleInfo = (ScheduleInformation) model.getBean();

                        // false plus the existing schedule opens the same dialog in modify mode.
                        NewSchedulerDialog newScheduleDialog = new NewSchedulerDialog(getMessages(),
                                getMessages().modifyDataCopySchedule(), false, getProjectName(),
                                scheduleInfo, getScheduleGridOperationCallback(), getCbtProject().getControllerHostName7Mode(),
                                null, null);

                        newScheduleDialog.show();

                    }
                });
                Html deleteIcon = new Html();
                deleteIcon.ensureDebugId(REMOVE_SCHEDULE_DEBUG_ID + rowIndex);
                deleteIcon.setToolTip(getMessages().remove());
                deleteIcon.setHtml(getMessages().deleteImgUrl());
                deleteIcon.setStyleAttribute("margin-left", "20px");
                deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {

                    @Override
                    public void handleEvent(BaseEvent be) {
                        ScheduleInformation scheduleInfo = (ScheduleInformation) model.getBean();
                        // Held final so the confirmation and RPC callbacks can use the name after
                        // this handler returns.
                        final String scheduleName = scheduleInfo.getScheduleName();

                        final MessageBox messageBox = MessageBoxUtil.showConfirmDialog(
                                getMessages().confirmation(),
                                getMessages().deleteScheduleConfirmQuestion(scheduleName));
                        messageBox.addCallback(new Listener<MessageBoxEvent>() {

                            @Override
                            public void handleEvent(MessageBoxEvent be) {
                                // Deletion goes ahead only when the clicked button's text equals
                                // "yes", ignoring case. Any other button just closes the box.
                                if ("yes".equalsIgnoreCase(be.getButtonClicked().getText())) {
                                    // The mask is lifted in both RPC callbacks.
                                    ClientUtils.maskView(messages.removeSchedule());
                                    Util.getScheduleDetailsProxy().removeDataCopySchedule(getProjectName(),
                                            scheduleName, new AsyncCallback<String>() {
                                                @Override
                                                public void onSuccess(String result) {
                                                    ClientUtils.unmaskView();
                                                    // Reuses the shared operation callback to refresh
                                                    // the grid after a removal.
                                                    getScheduleGridOperationCallback().onSuccess(null);

                                                    // A non-blank server message is shown in a 600-wide
                                                    // information dialog, after the refresh has started.
                                                    if (!ClientUtils.isBlank(result)) {
                                                        MessageBoxUtil.showInfoDialog(messages
                                                                .information(), result, 600);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Throwable error) {
                                                    ClientUtils.unmaskView();
                                                    // As with loading, session-timeout handling runs
                                                    // first, and only TransitionGUIException messages
                                                    // reach the user.
                                                    TransitionSessionTimeOutUtil.handleFailure(error);
                                                    if (error instanceof TransitionGUIException) {
                                                        MessageBoxUtil.showErrorDialog(error
                                                                .getMessage());
                                                    }

                                                }
                                            });

                                } else {
                                    messageBox.close();
                                }

                            }
                        });

                    }

                });

                HorizontalPanel panel = new HorizontalPanel();
                panel.add(modifyIcon);
                // Left margin on the panel, while the delete icon has its own 20px gap from the
                // modify icon.
                panel.setStyleAttribute("margin-left", "25px");

                panel.add(deleteIcon);

                return panel;

            }

        });

        // The action column is appended after the data columns, so it is always the last column.
        columnConfigList.add(actionCol);
        ColumnModel columnModel = new ColumnModel(columnConfigList);
        return columnModel;
    }

    @Override
    public TransitionCbtWizardEnum getCurrentWizardStep() {
        return TransitionCbtWizardEnum.SCHEDULE_CONFIGURATION_STEP;
    }

    @Override
    public void validateAndGoToNextPage() {
        // With SnapLock volumes the wizard moves to its next step. Without them, the step factory
        // is told so and the Cbt configuration-planning view is opened directly.
        boolean projectHasSlVolume = getCbtProject().isProjectHasSnapLockVolumes();
        if (projectHasSlVolume) {
            navigateToNextPage();
        } else {
            TransitionWizardStepFactory.handleSnapLockCocStepInWizardFlow(projectHasSlVolume);
            TabPanelController.goTo(new CbtConfigurationPlanningViewPresenter(getProjectName()));
        }
    }

    @Override
    public void validateAndGoToPreviousPage() {
        navigateToPreviousPage();
    }

    @Override
    public void handleBreadCrumbClick(TransitionCbtWizardEnum wizardPage) {
        // Passes the SnapLock flag so the target page is resolved in the same way as the Next
        // flow.
        navigateToTargetPage(wizardPage, getCbtProject().isProjectHasSnapLockVolumes());

    }

    @Override
    public void actionOnTabClose(TabCloseActionCallback callback) {
        // Closing the tab is always allowed, since this view keeps no pending edits.
        callback.onCloseOk();

    }
}
