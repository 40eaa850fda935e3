/*
 * Implements one wizard page where the user picks a single cluster cron schedule for SnapMirror
 * transfers of the current subproject. On render it builds a stacked panel with the project
 * content, an info text, a grid of CronJob rows and Back/Next buttons. Data flows from an RpcProxy
 * that fetches schedules for the target cluster, through a BeanModelReader and BaseListLoader,
 * into the ListStore behind the grid. After each load a listener preselects the subproject's saved
 * schedule or the first row. Next saves the chosen schedule name for the subproject and moves on
 * to the final precheck page, while Back returns to interface mapping; load() needs onRender to
 * have run first, because the store is only created there.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.event.ApplicationEvents;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.CronJob;
import com.soltevo.transition.gui.shared.SubProject;

import java.util.ArrayList;
import java.util.List;

public class SnapMirrorScheduleView extends ProjectWizard {

    /**
     * Key code of the space bar; the grid's key-up and key-down listeners compare against it so
     * that a keyboard change of the checked row re-evaluates the Next button.
     */
    private final static int KEY_SPACE_BAR = 32;
    /**
     * Pixel width given to both text columns; since the grid view uses force-fit, the columns are
     * scaled to the grid width, so equal values split the space evenly.
     */
    private final static int COL_WIDTH = 400;

    private FieldSet fieldSet = new FieldSet();

    /**
     * Created in addSnapMirrorScheduleGrid during onRender and null before that; the button
     * listeners and loader listener read it later.
     */
    private Grid<BeanModel> snapMirrorScheduleGrid;

    private ContentPanel gridContentPanel = new ContentPanel();

    private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);

    private HorizontalPanel buttonPanel;

    /**
     * Bound to the grid loader, so calling load on its loader fills this store and fires the Load
     * listener set up in addSnapMirrorScheduleGrid.
     */
    ListStore<BeanModel> store;

    private Button nextButton;

    private Button backButton;

    private ContentPanel mainPanel = new ContentPanel();

    /**
     * One spinner is shared by the schedule fetch and the save call; each path that shows it hides
     * it again in its own RPC callbacks.
     */
    final SpinnerDialog spinnerDialog2 = new SpinnerDialog();

    /**
     * Breadcrumb of the wizard steps, with the current step wrapped in a coloured span so it
     * stands out.
     */
    private static final String stepIndication = "<b> Precheck > " + " Vserver Mapping > " + " Volume Mapping > "
            + " Interface Mapping " + " > <span style=\"color:#023281;font-size:14px;\"> SnapMirror Schedule </span>"
            + "> Final Precheck" + " > Subproject Summary" + "</b>";

    /**
     * Builds the explanatory text shown between the project panel and the schedule grid.
     */
    private Widget transitionScheduleInfo() {
        Html html = new Html();
        html.setHtml(messages.transitionScheduleInfo());
        html.setStyleAttribute("marginLeft", "5px");
        return html;

    }

    @Override
    protected final void onRender(Element parent, int index) {
        // Children are added to mainPanel in the order they appear top to bottom; the grid and its
        // store are created here, before the buttons, and the grid listeners only use nextButton
        // when events fire later.
        super.onRender(parent, index);
        setLayout(new FitLayout());
        setPageIndication(stepIndication);
        mainPanel.setHeaderVisible(false);
        mainPanel.setBodyBorder(false);
        mainPanel.setHeight(770);
        mainPanel.setWidth(1250);
        mainPanel.add(getProjectContentPanel());
        mainPanel.add(transitionScheduleInfo());
        addSnapMirrorScheduleGrid();
        mainPanel.add(fieldSet);
        mainPanel.add(addButtonPanel());
        add(mainPanel);
    }

    /**
     * Add button panels
     * 
     * @return {@link HorizontalPanel}
     */

    private HorizontalPanel addButtonPanel() {
        // Back is added before Next, and its 500px left margin pushes both buttons toward the
        // right of the panel.
        buttonPanel = new HorizontalPanel();
        buttonPanel.setHeight(40);
        backButton = new Button();
        backButton.setText(messages.previouse());
        backButton.setPixelSize(70, 30);
        backButton.setStyleAttribute("marginLeft", "500px");

        backButton.setStyleAttribute("marginRight", "5px");

        nextButton = new Button();
        nextButton.setText(messages.next());
        nextButton.setPixelSize(70, 30);

        nextButton.setStyleAttribute("marginRight", "5px");

        buttonPanel.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
        buttonPanel.add(backButton);
        buttonPanel.add(nextButton);

        nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

            @Override
            public void handleEvent(ButtonEvent be) {
                // Both buttons first go through the unsaved-changes check with the project and
                // subproject edit tags; the page only acts in onYesClick, and onNoClick leaves
                // everything unchanged.
                ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(),
                        new UnsavedChangesCallback() {

                            @Override
                            public void onYesClick() {
                                // The rename state is reset before any check; with no selected row
                                // the handler returns before showing the spinner or calling the
                                // server.
                                loadDefaultStateOfRename();
                                if (snapMirrorScheduleGrid.getSelectionModel().getSelectedItem() == null) {
                                    return;
                                }
                                spinnerDialog2.show();
                                // Reads the name from the single selected row; the check below
                                // guards against a null name or subproject name.
                                String cronJobScheduleName = ((BeanModel) snapMirrorScheduleGrid
                                        .getSelectionModel().getSelectedItem()).get("jobScheduleName").toString();
                                if (null != cronJobScheduleName && null != getSubProjectName().getValue()) {
                                    // Disabled while the save is in flight so a second click
                                    // cannot send another request; it is re-enabled only on a
                                    // failure that is not a session timeout, since success leaves
                                    // the page.
                                    nextButton.disable();

                                    // Stores the chosen schedule name against the subproject name
                                    // on the server; navigation happens only once this call
                                    // succeeds.
                                    Util.getScheduleDetailsProxy().setClusterCronScheduler(getSubProjectName().getValue(), cronJobScheduleName,
                                            new AsyncCallback() {
                                                @Override
                                                public void onSuccess(Object result) {
                                                    spinnerDialog2.hide();

                                                    EntryModel entry = new EntryModel(getProjectName().getValue(),
                                                            SevenModeFinalPreCheckView.class.getName(), new SevenModeFinalPreCheckView(),
                                                            true);
                                                    // A new final precheck view is created for the
                                                    // current project and shown through the application
                                                    // event bus.
                                                    ApplicationEvents.showPage(entry);
                                                }

                                                public void onFailure(Throwable error) {
                                                    spinnerDialog2.hide();
                                                    // When the timeout helper reports it handled the
                                                    // error, the handler returns at once, so no error
                                                    // dialog appears and Next stays disabled.
                                                    if (TransitionSessionTimeOutUtil.handleFailure(error)) {
                                                        return;
                                                    }
                                                    showErrorDialog(error.getMessage());
                                                    nextButton.enable();
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onNoClick() {
                            }
                        });
            }
        });

        backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

            @Override
            public void handleEvent(ButtonEvent be) {
                ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(),
                        new UnsavedChangesCallback() {

                            @Override
                            public void onYesClick() {
                                loadDefaultStateOfRename();
                                // Back needs no server call: once unsaved changes are confirmed it
                                // shows a fresh interface mapping view for the same project.
                                EntryModel entry = new EntryModel(getProjectName().getValue(), InterfaceMappingView.class.getName(),
                                        new InterfaceMappingView(), true);
                                ApplicationEvents.showPage(entry);

                            }

                            @Override
                            public void onNoClick() {
                            }
                        });
            }
        });
        return buttonPanel;

    }

    /**
     * Enable next button only while a schedule is selected
     */
    private void enableNextButton() {
        // The grid listeners call this after mouse clicks and space-bar presses, and the load
        // listener calls it after the default selection, so Next is enabled exactly when at least
        // one row is selected.
        if (snapMirrorScheduleGrid.getSelectionModel().getSelectedItems().size() != 0
                && !snapMirrorScheduleGrid.getSelectionModel().getSelectedItems().isEmpty()) {
            nextButton.setEnabled(true);

        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * Create the SnapMirror schedule grid and add it to the field set
     */
    private void addSnapMirrorScheduleGrid() {
        // The field set has a fixed size, and its FitLayout stretches the grid panel to fill it.
        fieldSet.setHeight(480);
        fieldSet.setWidth(1200);
        fieldSet.setStyleAttribute("marginLeft", "5px");
        fieldSet.setStyleAttribute("marginTop", "10px");
        fieldSet.setLayout(new FitLayout());
        // Changing the heading.
        fieldSet.setHeading(messages.snapMirrorFieldSetHeader());
        gridContentPanel.setHeight("50%");
        gridContentPanel.setWidth("50%");
        gridContentPanel.setLayout(new FitLayout());
        gridContentPanel.setHeaderVisible(false);

        // Builds the data chain proxy, then reader, then loader, then store, then grid; the column
        // model also supplies the checkbox selection model.
        RpcProxy<List<CronJob>> proxy = getRPCProxy();
        BeanModelReader reader = new BeanModelReader();
        ListLoader<ListLoadResult<CronJob>> gridLoader = getGridLoader(proxy, reader);
        store = new ListStore<BeanModel>(gridLoader);
        snapMirrorScheduleGrid = new Grid<BeanModel>(store, createCronJobColumnModel());
        snapMirrorScheduleGrid.setColumnLines(true);
        snapMirrorScheduleGrid.getView().setForceFit(true);
        snapMirrorScheduleGrid.setHeight("100%");
        snapMirrorScheduleGrid.setStripeRows(true);

        // Key-up and key-down are both handled, each re-checking the button after a space-bar
        // press, while the click listener below covers mouse selection.
        snapMirrorScheduleGrid.addListener(Events.OnKeyUp, new Listener<GridEvent<BeanModel>>() {
            public void handleEvent(GridEvent<BeanModel> be) {

                if (be.getKeyCode() == KEY_SPACE_BAR) {
                    enableNextButton();

                }

            }
        });

        snapMirrorScheduleGrid.addListener(Events.OnKeyDown, new Listener<GridEvent<BeanModel>>() {
            public void handleEvent(GridEvent<BeanModel> be) {

                if (be.getKeyCode() == KEY_SPACE_BAR) {
                    enableNextButton();

                }

            }
        });

        snapMirrorScheduleGrid.addListener(Events.OnClick, new Listener<GridEvent<BeanModel>>() {
            public void handleEvent(GridEvent<BeanModel> be) {
                enableNextButton();

            }
        });

        gridContentPanel.setStyleAttribute("background-color", "white");
        gridContentPanel.add(snapMirrorScheduleGrid);
        gridContentPanel.setHeading(messages.snapMirrorGridHeader());
        gridContentPanel.setHeaderVisible(true);
        gridContentPanel.setScrollMode(Style.Scroll.AUTO);

        // Runs after every load to restore the selection. For example, if the saved schedule name
        // is "daily" and the row at index 2 holds "DAILY", the case-insensitive match selects
        // index 2 alone, enables Next and stops the loop. If no row matches, nothing is selected
        // and the button keeps its current state.
        store.getLoader().addListener(Loader.Load, new Listener<LoadEvent>() {

            public void handleEvent(LoadEvent be) {
                SubProject subProjectObj = getSubProject();
                if (subProjectObj.getScheduleName() != null) {
                    for (int index = 0; index < snapMirrorScheduleGrid.getStore().getCount(); index++) {
                        CronJob bean = snapMirrorScheduleGrid.getStore().getAt(index).getBean();
                        // Each loaded bean's schedule name is dereferenced here, so every CronJob
                        // row needs a non-null name for the match to run.
                        if (bean.getJobScheduleName().equalsIgnoreCase(subProjectObj.getScheduleName())) {
                            snapMirrorScheduleGrid.getSelectionModel().select(index, false);
                            nextButton.setEnabled(true);
                            return;
                        }
                    }
                } else {
                    // This runs even when the store is empty, so selecting index 0 may have no row
                    // to select; the next button then follows the actual selection.
                    snapMirrorScheduleGrid.getSelectionModel().select(0, false);
                    enableNextButton();
                }
            }
        });

        fieldSet.add(gridContentPanel);

    }

    private ListLoader<ListLoadResult<CronJob>> getGridLoader(RpcProxy<List<CronJob>> proxy, BeanModelReader reader) {
        // The raw DataReader cast lets the BeanModelReader be passed to a loader typed for CronJob
        // results; the reader wraps each CronJob in a BeanModel for the store.
        ListLoader<ListLoadResult<CronJob>> loader = new BaseListLoader<ListLoadResult<CronJob>>(proxy, (DataReader) reader);
        return loader;
    }

    private RpcProxy<List<CronJob>> getRPCProxy() {

        RpcProxy<List<CronJob>> proxy = new RpcProxy<List<CronJob>>() {
            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<CronJob>> callback) {
                // The spinner is shown on every load, and the schedules are requested for the
                // cluster name currently typed in the target cluster field.
                spinnerDialog2.show();
                Util.getScheduleDetailsProxy().getClusterCronSchedules(getTargertClusterField().getText(),

                        new AsyncCallback<List<CronJob>>() {
                            @Override
                            public void onFailure(Throwable error) {
                                spinnerDialog2.hide();
                                TransitionSessionTimeOutUtil.handleFailure(error);
                            }

                            @Override
                            public void onSuccess(List<CronJob> result) {
                                // Handing the list to the loader's callback sends it through the
                                // reader into the store, which then fires the Load listener.
                                callback.onSuccess(result);
                                spinnerDialog2.hide();
                            }
                        });

            }
        };
        return proxy;
    }

    @Override
    protected final void onLoad() {
        super.onLoad();
        // Only resets rename state and fetches project information; the grid itself is filled when
        // load() is called.
        loadDefaultStateOfRename();

        getProjectInformation();

    }

    /**
     * Creates the column model with a checkbox column, the schedule name column and the description column.
     * 
     * @return column model for the schedule grid
     */
    private ColumnModel createCronJobColumnModel() {
        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
        // SINGLE mode means that checking a row clears any other check, so the Next handler's
        // getSelectedItem always sees the one chosen schedule; the checkbox column comes first.
        final CheckBoxSelectionModel<BeanModel> sm = new CheckBoxSelectionModel<BeanModel>();
        sm.setSelectionMode(Style.SelectionMode.SINGLE);
        columnConfigList.add(sm.getColumn());

        columnConfigList.add(new DefaultColumnConfig("jobScheduleName", messages.snapMirrorScheduleJobNameHeader(), COL_WIDTH, true));
        columnConfigList.add(new DefaultColumnConfig("jobDescription", messages.snapMirrorScheduleDescriptionHeader(), COL_WIDTH, false));

        ColumnModel columnModel = new ColumnModel(columnConfigList);
        return columnModel;
    }

    @Override
    public void load() {
        // Needs onRender to have run, because the store is only assigned in
        // addSnapMirrorScheduleGrid; each call fetches the schedules again and re-applies the
        // preselection.
        store.getLoader().load();

    }

}
