package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataProxy;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadConfig;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.HeaderGroupConfig;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.SnapMirrorDetailsDialog;
import com.soltevo.transition.gui.common.TransitionSessionState;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VolumeStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard tab for one subproject: a grid of volume pairs with their data-copy operation status,
 * SnapMirror details, a per-row details dialog and per-row volume removal.
 */
public class TransitionDashboardView extends LayoutContainer implements TabItemSelection {
    private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);
    private String subProjectName;
    private boolean transitionDialogStatus;
    private SnapMirrorDetailsDialog snapMirrorDetailsDialog;
    private boolean isTreePanelLoaded;
    private Text subProjectTypeFieldValue = new Text();
    private int toolTipBoxwidth = 230;

    /**
     * Asks the server to drop one volume from this subproject's session, then reloads the session
     * details and migrated-size label so the grid no longer shows it.
     */
    private void removeVolumeFrmSession(String volumeName7Mode) {
        Util.getPreCheckInfoServiceProxy().removeVolumeFrmSession(subProjectName, volumeName7Mode,
                new AsyncCallback<Void>() {
                    public void onFailure(Throwable caught) {
                        // Unmask first, so the panel is not left masked whether or not the
                        // session-timeout handler takes over.
                        ClientUtils.unMaskMainPanel();
                        if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                            return;
                        }
                        // Only TransitionGUIException messages reach the user; other failures end
                        // silently after the unmask.
                        if (caught instanceof TransitionGUIException) {
                            MessageBoxUtil.showErrorDialog(caught.getMessage());
                        }

                    }

                    @Override
                    public void onSuccess(Void result) {
                        // The mask is set before both reloads start.
                        ClientUtils.maskMainPanel(messages.maskLoading());
                        loadTransitionSessionDetails();
                        loadTotalMigratedSizeLabel();
                    }
                });
    }

	/**
	 * Builds the volume status grid columns; the order of the adds decides the column indexes used
	 * by the header groups at the end.
	 */
	private ColumnModel getVolStatusColumnModel() {
        List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
        columns.add(new DefaultColumnConfig("volumeName", messages.originVolumeColumn(), 100, true));
        columns.add(new DefaultColumnConfig("targetVolumeName", messages.targetVolumeColumn(), 100, true));

        DefaultColumnConfig currentOperation = new DefaultColumnConfig("currentOperationName",
                messages.currentOperation(), 130, true);
        currentOperation.setRenderer(new GridCellRenderer<BeanModel>() {

            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<BeanModel> store, Grid<BeanModel> grid) {

                VolumeStatus bean = model.getBean();
                String currentOperationName = bean.getCurrentOperationName();
                String currentOperationStatus = bean.getCurrentOperationStatus();
                String reasonMessgae = bean.getReasonMessgae();
                String correctiveAction = bean.getCorrectiveAction();
                HorizontalPanel currentOperationPanel = getScheduleOperationStatusPanel(currentOperationName,
                        currentOperationStatus, reasonMessgae, correctiveAction);
                return currentOperationPanel;

            }
        });
        columns.add(currentOperation);

        DefaultColumnConfig lastOperation = new DefaultColumnConfig("lastOperationName", messages.lastOperation(),
                130, true);
        lastOperation.setRenderer(new GridCellRenderer<BeanModel>() {

            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<BeanModel> store, Grid<BeanModel> grid) {

                VolumeStatus bean = model.getBean();
                String lastOperationName = bean.getLastOperationName();
                String lastOperationStatus = bean.getLastOperationStatus();
                String reasonMessgae = bean.getReasonMessgae();
                String correctiveAction = bean.getCorrectiveAction();
                HorizontalPanel lastOperationPanel = getScheduleOperationStatusPanel(lastOperationName,
                        lastOperationStatus, reasonMessgae, correctiveAction);
                return lastOperationPanel;

            }
        });
        columns.add(lastOperation);

        columns.add(new DefaultColumnConfig("mirrorState", messages.mirrorStateColumn(), 130, true));
        columns.add(new DefaultColumnConfig("relationshipStatus", messages.snapMirrorStateColumn(), 130, true));

        ColumnConfig progressColumn = new DefaultColumnConfig("progress", messages.progressColumn(), 130, false);
        progressColumn.setRenderer(new GridCellRenderer<ModelData>() {
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                String value = model.get(property);
                final Html progressHTML = new Html();

                // A null value means data has not arrived yet. The literal "Error" is matched
                // case-sensitively and gets an error text plus an ErrorMessage tooltip if one
                // exists. Any other value is inserted as HTML as given.
                if (value == null) {
                    progressHTML.setHtml(messages.pendingDataColumn());
                } else if (value.equals("Error")) {
                    progressHTML.setHtml(messages.pendingDataErrorColumn());
                    if (model.get("ErrorMessage") != null) {
                        progressHTML.setToolTip(ClientUtils.getToolTipConfig(model.get("ErrorMessage")
                                .toString(), toolTipBoxwidth));
                    }
                } else {
                    progressHTML.setHtml(value);
                }

                return progressHTML;
            }
        });
        columns.add(progressColumn);

        ColumnConfig actionColumn = new DefaultColumnConfig("action", messages.remove(), 90, false);
        actionColumn.setRenderer(new GridCellRenderer<BeanModel>() {

            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<BeanModel> store, Grid<BeanModel> grid) {

                final Html deleteIcon = new Html();
                deleteIcon.setToolTip(ClientUtils.getToolTipConfig(messages.remove(), 70));
                deleteIcon.setHtml(messages.deleteImgUrl());
                deleteIcon.setStyleAttribute("margin-left", "20px");
                // The row index keeps the debug id unique per row.
                deleteIcon.ensureDebugId("Delete_Icon" + rowIndex);
                String sessionStatus = model.get("status");
                // Removal stays enabled for every status except COMPLETED and ABORTED, compared
                // ignoring case; a null status leaves it enabled.
                if (!TransitionSessionState.COMPLETED.toString().equalsIgnoreCase(sessionStatus)
                        && !TransitionSessionState.ABORTED.toString().equalsIgnoreCase(sessionStatus)) {
                    deleteIcon.setEnabled(true);
                } else {
                    deleteIcon.setEnabled(false);
                }

                deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {
                    public void handleEvent(BaseEvent be) {
                        // The last remaining volume of a session cannot be removed
                        if (store.getCount() > 1) {
                            final String blockingMsg = messages.blockVolRemovalDueToOpenSubprjTab(subProjectName);
                            // Removal runs in order: open-tab check, then the
                            // configured-subproject check in the callback, then the confirmation
                            // dialog, then the server call.
                            checkForOpenSubprojectTab(blockingMsg,
                                    getVolRemovalPrjTabCheckCallback(model, blockingMsg));
                        } else {

                            MessageBoxUtil.showInfoDialog("Information", messages.lastVolRemovalMessage());
                        }

                    }
                });

                return deleteIcon;
            }
        });

        ColumnConfig lastUpdateColumn = new DefaultColumnConfig("lastUpdate", messages.lastUpdateColumn(), 100, false);
        lastUpdateColumn.setRenderer(new GridCellRenderer<ModelData>() {

            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                String lastUpdate = null;
                // An absent lastUpdate renders as an empty cell rather than a tooltip.
                if (model.get("lastUpdate") != null) {
                    lastUpdate = model.get("lastUpdate").toString();
                }

                if (lastUpdate != null) {

                    return ClientUtils.getTextToolTip(model.get("lastUpdate").toString());
                } else {
                    return "";
                }

            }
        });

        ColumnConfig smDetailsColumnConfig = new DefaultColumnConfig("smDetails", messages.transitionDetailsColumn(),
                140, false);
        smDetailsColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                Button smDetailsButton = new Button();
                smDetailsButton.setText(messages.viewTransition());
                smDetailsButton.ensureDebugId("smDetailsButton" + rowIndex);
                smDetailsButton.setWidth(125);
                String sessionStatus = model.get("status");
                // Unlike removal, the details button is also disabled during PREPARATION.
                if (!TransitionSessionState.COMPLETED.toString().equalsIgnoreCase(sessionStatus)
                        && !TransitionSessionState.ABORTED.toString().equalsIgnoreCase(sessionStatus)
                        && !TransitionSessionState.PREPARATION.toString().equalsIgnoreCase(sessionStatus)) {
                    smDetailsButton.setEnabled(true);
                } else {
                    smDetailsButton.setEnabled(false);
                }
                smDetailsButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
                    public void handleEvent(BaseEvent be) {

                        // The flag allows only one details dialog at a time; clicks while it is
                        // set do nothing.
                        if (!transitionDialogStatus) {

                            Listener<BaseEvent> listner = new Listener<BaseEvent>() {
                                public void handleEvent(BaseEvent be) {
                                    if (snapMirrorDetailsDialog != null) {

                                        // The flag is cleared only here, by the listener handed to
                                        // the dialog, just before it hides.
                                        transitionDialogStatus = false;

                                        snapMirrorDetailsDialog.hide();

                                    }
                                }
                            };

                            snapMirrorDetailsDialog = new SnapMirrorDetailsDialog(subProjectName, model.get(
                                    "volumeName").toString(), listner, messages);

                            snapMirrorDetailsDialog.show();
                            // Set after show, so a second click on any row is ignored until the
                            // dialog's listener runs.
                            transitionDialogStatus = true;

                        }

                    }
                });
                return smDetailsButton;
            }
        });

        columns.add(smDetailsColumnConfig);
        columns.add(new DefaultColumnConfig("volumeProtocolType", messages.volType(), 70, true));
        columns.add(actionColumn);

        ColumnModel colModel = new ColumnModel(columns);
        // Header groups are placed by column index. The group at index 2 spans 1 row and 2
        // columns, covering current and last operation (2 and 3). The group at index 4 spans 4
        // columns: mirror state, SnapMirror state, progress and details (4 to 7). Adding or moving
        // a column before these shifts what each group covers.
        colModel.addHeaderGroup(0, 2, new HeaderGroupConfig(messages.dataCopyScheduleOperationStatus(), 1, 2));
        colModel.addHeaderGroup(0, 4, new HeaderGroupConfig(messages.snapMirrorDetails(), 1, 4));
        return colModel;
    }

    // Blocks the operation while the project's tab is open on a standalone subproject;
    // otherwise hands the currently configured project to the callback.
    private void checkForOpenSubprojectTab(String msgForBlockingOperation, AsyncCallback<Project> asyncCallback) {
        // With no open project tab there is nothing to conflict with, so the callback gets an
        // empty Project and makes its own check.
        TabItem existingProjectTab = ClientUtils.getProjectTab(getProjectName());
        if (null == existingProjectTab) {
            asyncCallback.onSuccess(new Project());
        } else {
            // The subproject type is read from the displayed text, ignoring case; a standalone
            // subproject blocks the operation outright, without a server call.
            if ("STANDALONE".equalsIgnoreCase(subProjectTypeFieldValue.getText())) {
                MessageBoxUtil.showInfoDialog(messages.information(), msgForBlockingOperation);
            } else {
                getCurrentConfigurtionProject(asyncCallback);
            }
        }
    }

    /**
     * Shows the confirmation dialog; the volume is removed only after a yes.
     */
    private void removeVolume(final BeanModel model) {

        MessageBox messageBox = MessageBoxUtil.showConfirmDialog("Confirmation", messages.VolumeRemovalConfirmation());

        messageBox.addCallback(new Listener<MessageBoxEvent>() {
            public void handleEvent(MessageBoxEvent be) {
                // Only a button whose text is "yes", in any case, proceeds; any other answer
                // leaves the volume in place.
                if ("yes".equalsIgnoreCase(be.getButtonClicked().getText())) {
                    removeVolumeFrmSession((model.get("volumeName")).toString());
                }
            }
        });
    }

    /**
     * Callback for the configured-project check before a volume removal.
     */
    private AsyncCallback<Project> getVolRemovalPrjTabCheckCallback(final BeanModel model, final String blockingMsg) {
        AsyncCallback<Project> asyncCallback = new AsyncCallback<Project>() {

            @Override
            public void onFailure(Throwable caught) {
                // Only session timeouts are handled; on any other failure the removal does not go
                // ahead.
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }
            }

            @Override
            public void onSuccess(Project result) {
                String confSubProjectName = result.getCurrentConfSubProjectName();
                // Removal is blocked when this subproject is the one currently configured in the
                // open project tab; names are compared ignoring case.
                if (subProjectName.equalsIgnoreCase(confSubProjectName)) {
                    MessageBoxUtil.showInfoDialog(messages.information(), blockingMsg);
                } else {
                    removeVolume(model);
                }
            }
        };
        return asyncCallback;
    }

    /**
     * Renders one operation cell: "name and status" text, plus a help icon with a reason tooltip
     * when the status is FAILED.
     */
    private HorizontalPanel getScheduleOperationStatusPanel(String operationName, String operationStatus,
            String reasonMessage, String correctiveAction) {
        HorizontalPanel lastOperationPanel = new HorizontalPanel();

        StringBuilder operationNameAndStatus = new StringBuilder();
        HorizontalPanel imagePanel = null;

        // Unless both name and status are non-empty, nothing is appended and the cell is an empty
        // Html.
        if (operationName != null && !operationName.isEmpty() && operationStatus != null && !operationStatus.isEmpty()) {

            // FAILED is matched ignoring case; only this branch builds the help icon.
            if ("FAILED".equalsIgnoreCase(operationStatus)) {
                operationNameAndStatus
                        .append(messages.messageForFailedScheduleOpStatus(operationName, operationStatus));

                Image helpIcon = ClientUtils.getHelpIconImage(13);
                // Zero top margin so the 13 px icon sits level with the text.
                helpIcon.getElement().getStyle().setMarginTop(0.0, com.google.gwt.dom.client.Style.Unit.PX);
                imagePanel = new HorizontalPanel();

                imagePanel.add(helpIcon);
                imagePanel.setToolTip(ClientUtils.getToolTipConfigByAnchor(buildScheduleOpFailedStatusTooltipText(
                        reasonMessage, correctiveAction).toString(), "top"));
            } else {
                operationNameAndStatus.append(messages.messageForNonFailedScheduleOpStatus(operationName,
                        operationStatus));
            }
        }

        lastOperationPanel.add(new Html(operationNameAndStatus.toString()));
        if (imagePanel != null) {
            lastOperationPanel.add(imagePanel);
        }
        return lastOperationPanel;
    }

    /**
     * Builds the tooltip for a failed operation: always the error line, plus the corrective action
     * only when there is one.
     */
    private StringBuilder buildScheduleOpFailedStatusTooltipText(String reasonMessage, String correctiveAction) {
        StringBuilder tooltipText = new StringBuilder();
        // A null reason becomes empty, so the error line is still shown.
        if (null == reasonMessage) {
            reasonMessage = "";
        }
        tooltipText.append(messages.scheduleOpErrorMessage(reasonMessage));
        if (correctiveAction != null && !correctiveAction.isEmpty()) {
            tooltipText.append(messages.scheduleOpCorrectiveAction(correctiveAction));
        }
        return tooltipText;
    }

    private ListLoader<ListLoadResult<BeanModel>> getVolStatusGridLoader(DataProxy<List<BeanModel>> proxy,
            BeanModelReader reader) {
        BaseListLoader<ListLoadResult<BeanModel>> loader = new BaseListLoader<ListLoadResult<BeanModel>>(proxy, reader);
        // Sorting works on the rows already loaded; no new load is sent.
        loader.setRemoteSort(false);
        ListLoader<ListLoadResult<BeanModel>> volStatusLoader = (ListLoader<ListLoadResult<BeanModel>>) loader;
        return volStatusLoader;
    }

    private DataProxy<List<BeanModel>> getVolStatusGridRPCProxy() {
        DataProxy<List<BeanModel>> proxy = new DataProxy<List<BeanModel>>() {
            public void load(DataReader<List<BeanModel>> reader, Object loadConfig,
                    AsyncCallback<List<BeanModel>> callback) {
                // Rows come from "volumePairList" in the load config, not from a server call. A
                // null config makes no callback and leaves the mask as it is.
                if (null != loadConfig) {
                    ListLoadConfig listLoadConfig = (ListLoadConfig) loadConfig;
                    List<VolumeStatus> volumePairList = (List<VolumeStatus>) listLoadConfig.get("volumePairList");
                    BeanModelFactory beanModelFactory = BeanModelLookup.get().getFactory(VolumeStatus.class);
                    List<BeanModel> volumePairModels = beanModelFactory.createModel(volumePairList);
                    // The callback runs only when the list is present, but the mask is cleared in
                    // both cases.
                    if (volumePairList != null) {
                        callback.onSuccess(volumePairModels);
                    }
                    ClientUtils.unMaskMainPanel();
                }
            }

        };
        return proxy;
    }

    protected void onLoad() {
        super.onLoad();
        // Runs on each attach: the tree-panel flag is reset before the tab's data load starts.
        isTreePanelLoaded = false;
        ClientUtils.loadDataOnTabSelection();
    }
}
