package com.soltevo.transition.gui.client.views;

import java.util.ArrayList;
import java.util.List;

import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.custom.GridContentPanel;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;

/**
 * Operation history of a project (the jobs run on it), shown in the dashboards' history tab: a running job opens
 * its streaming output, a finished one its detailed results.
 */
public class OperationHistoryWidget extends GridContentPanel {

    /**
     * Created once per widget and read by the column titles and the action links.
     */
    private final TransitionMessages messages = GWT.<TransitionMessages> create(TransitionMessages.class);

    private final PageReloadCallback pageReloadCallback;

    private final CustomGrid<BeanModel> operationHistoryGrid;

    /**
     * Read by the proxy when a load runs and by each link's click handler when it is clicked, not
     * when the row renders. A link clicked after another project loads therefore uses the new
     * project.
     */
    private String projectName;

    private MigrationType migrationType;

    public OperationHistoryWidget(PageReloadCallback pageReloadCallback) {
        this.pageReloadCallback = pageReloadCallback;
        setStyleAttribute("margin-top", "2px");
        setHeaderVisible(false);
        setBodyBorder(false);
        disableTextSelection(true);
        setBorders(false);
        // Ignores loadConfig: the full job list is fetched each time, with no paging or sorting.
        RpcProxy<List<JobDetails>> proxy = new RpcProxy<List<JobDetails>>() {
            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<JobDetails>> callback) {
                Util.getPreCheckInfoServiceProxy().getSessionJobs(projectName, migrationType,
                    new AsyncCallback<List<JobDetails>>() {
                        @Override
                        public void onFailure(Throwable error) {
                            // Session time-outs are left to TransitionSessionTimeOutUtil and a
                            // TransitionGUIException shows its message. The loader's callback is
                            // not told, so the grid keeps its earlier rows.
                            if (!TransitionSessionTimeOutUtil.handleFailure(error)
                                && error instanceof TransitionGUIException) {
                                MessageBoxUtil.showErrorDialog(error.getMessage());
                            }
                        }

                        @Override
                        public void onSuccess(List<JobDetails> result) {
                            // The raw JobDetails list goes to BeanModelReader, which can wrap
                            // JobDetails only when a BeanModel marker or tag exists for that
                            // class.
                            callback.onSuccess(result);
                        }
                    });
            }
        };
        ListLoader<ListLoadResult<JobDetails>> loader =
            new BaseListLoader<ListLoadResult<JobDetails>>(proxy, new BeanModelReader());
        // Nothing loads here; the grid stays empty until loadOperationHistory runs.
        operationHistoryGrid = new CustomGrid<BeanModel>(new ListStore<BeanModel>(loader), getColumnModel());
        operationHistoryGrid.ensureDebugId("operationHistoryGrid");
        operationHistoryGrid.getView().setAutoFill(true);
        // The grid and the panel both use 325 pixels, so the panel adds no room around the grid.
        operationHistoryGrid.setHeight(325);
        add(operationHistoryGrid);
        setHeight(325);
    }

    /**
     * Loads the jobs of the given project into the grid.
     */
    public void loadOperationHistory(String projectName, MigrationType migrationType) {
        // Both fields must be set before the load because the proxy reads them.
        this.projectName = projectName;
        this.migrationType = migrationType;
        operationHistoryGrid.getStore().getLoader().load();
    }

    private ColumnModel getColumnModel() {
        List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
        // Column ids are the JobDetails property names. With autoFill the widths act as ratios:
        // 60+60+80+80+100 = 380, so a 760-pixel grid makes operation 120 and the action column
        // 200.
        columns.add(new DefaultColumnConfig("operation", messages.jobOperation(), 60, true));
        columns.add(new DefaultColumnConfig("opStatus", messages.opStatus(), 60, true));
        columns.add(new DefaultColumnConfig("startTime", messages.startTime(), 80, true));
        columns.add(new DefaultColumnConfig("endTime", messages.endTime(), 80, false));
        // ViewResults is no bean property; the renderer below builds the whole cell.
        DefaultColumnConfig actionColumn = new DefaultColumnConfig("ViewResults", messages.viewResults(), 100, false);
        actionColumn.setRenderer(new GridCellRenderer<ModelData>() {
            public Object render(final ModelData model, String property, ColumnData config, int rowIndex,
                int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                // Decided when the cell renders, and a null status counts as not running. A job
                // that finishes later keeps its progress link until the grid reloads.
                final boolean running = "Running".equals(String.valueOf(model.get("opStatus")));
                Anchor viewResultsLink = new Anchor(running ? messages.viewOperationProgress() : messages.viewResults());
                viewResultsLink.ensureDebugId("viewResultsLink");
                viewResultsLink.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        // Expects the operation property to hold a TransitionOperation and jobID
                        // to be non-null; anything else fails in the click handler.
                        final TransitionOperation operation = (TransitionOperation) model.get("operation");
                        final String jobId = model.get("jobID").toString();
                        if (running) {
                            new PrecheckStreamingOutputDialog(projectName, jobId, operation, pageReloadCallback, null,
                                migrationType.getType()).show();
                            // Returns so that a running job opens only its streaming output and
                            // skips the detailed results fetch.
                            return;
                        }
                        // The results are fetched again on every click, with nothing cached.
                        Util.getPreCheckInfoServiceProxy().getJobDetailedResults(jobId,
                            new AsyncCallback<List<PreCheckDetailedInfo>>() {
                                @Override
                                public void onFailure(Throwable caught) {
                                    if (!TransitionSessionTimeOutUtil.handleFailure(caught)
                                        && caught instanceof TransitionGUIException) {
                                        MessageBoxUtil.showErrorDialog(caught.getMessage());
                                    }
                                }

                                @Override
                                public void onSuccess(List<PreCheckDetailedInfo> result) {
                                    new JobDetailedResultsPopupView(projectName, result, operation.getDisplayString(),
                                        true, jobId, pageReloadCallback, migrationType.getType()).show();
                                }
                            });
                    }
                });
                return viewResultsLink;
            }
        });
        columns.add(actionColumn);
        return new ColumnModel(columns);
    }
}
