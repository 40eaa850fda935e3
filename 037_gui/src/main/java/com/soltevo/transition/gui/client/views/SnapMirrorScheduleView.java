/*
 * Lets the user pick one SnapMirror schedule for a sub project and save it. The schedules come
 * from the target cluster through an RpcProxy, a BeanModelReader and a list loader, and fill a
 * single-selection grid. After each load the grid selects the sub project's saved schedule, or the
 * first row when none is saved. The Next button is switched on and off by the load result, by that
 * selection and by grid clicks and space key presses. On Next the chosen schedule is saved over
 * RPC and the wizard moves to the pre-check view; Previous returns to interface mapping. onRender
 * must run before load(), because the store is only created while rendering, and spinnerDialog2 is
 * shared by both the load and the save calls.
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
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.CronJob;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.List;

/**
 * SnapMirrorScheduleView Displays Snapmirror schedule grid for user to choose
 * transition schedule.
 */
public class SnapMirrorScheduleView extends ProjectWizard {

    /**
     * Key code of the space bar, which toggles a grid row from the keyboard.
     */
    private static final int KEY_SPACE_BAR = 32;
    /**
     * Starting width of both text columns; forceFit then scales them to the grid's width.
     */
    private static final int COL_WIDTH = 400;
    private FieldSet fieldSet = new FieldSet();
    private Grid<BeanModel> snapMirrorScheduleGrid;
    private ContentPanel gridContentPanel = new ContentPanel();
    private TransitionMessages messages = GWT.create(TransitionMessages.class);
    private HorizontalPanel buttonPanel;
    /**
     * Created in addSnapMirrorScheduleGrid, so it stays null until the view has rendered.
     */
    ListStore<BeanModel> store;
    private Button nextButton;
    private Button backButton;
    private ContentPanel mainPanel = new ContentPanel();
    // display spinnerDialog until snapmirror schedules load.
    final SpinnerDialog spinnerDialog2 = new SpinnerDialog();

    /**
     * Builds the localized explanation shown above the grid, indented 5px to line up with the
     * field set below it.
     */
    private Widget transitionScheduleInfo() {
        Html html = new Html();
        html.setHtml(messages.transitionScheduleInfo());
        html.setStyleAttribute("marginLeft", "5px");
        return html;
    }

    @Override
    final protected void onRender(final Element parent, final int index) {
        // The parent renders first so this container has its element before the layout and
        // children are set.
        super.onRender(parent, index);
        setLayout(new FitLayout());

        // Passes the step trail, with the SnapMirror Schedule step highlighted.
        setPageIndication(stepIndication);

        mainPanel.setHeaderVisible(false);
        mainPanel.setBodyBorder(false);
        mainPanel.setHeight(770);
        mainPanel.setWidth(1250);

        // The order of the adds sets the vertical order: project panel, info text, the grid's
        // field set, then the buttons.
        mainPanel.add(getProjectContentPanel());
        mainPanel.add(transitionScheduleInfo());
        // Fills fieldSet and creates the store; it must run before fieldSet is added and before
        // load() is called.
        addSnapMirrorScheduleGrid();
        mainPanel.add(fieldSet);
        mainPanel.add(addButtonPanel());
        mainPanel.setScrollMode(Style.Scroll.AUTO);
        add(mainPanel);

    }

    // creates the back button and the next button.
    private HorizontalPanel addButtonPanel() {
        buttonPanel = new HorizontalPanel();
        buttonPanel.setHeight(40);

        // The 500px left margin on Back pushes the Back and Next pair toward the middle of the
        // row.
        backButton = new Button();
        backButton.setText(messages.previouse());
        backButton.setPixelSize(70, 30);
        backButton.setStyleAttribute("marginLeft", "500px");
        backButton.setStyleAttribute("marginRight", "5px");
        // Next is not disabled here; the load result, the row preselection and the selection
        // listeners decide its state.
        nextButton = new Button();
        nextButton.setText(messages.next());

        nextButton.setPixelSize(70, 30);
        nextButton.setStyleAttribute("marginRight", "5px");
        buttonPanel.setHorizontalAlign(Style.HorizontalAlignment.LEFT);

        buttonPanel.add(backButton);
        buttonPanel.add(nextButton);

        // Next saves only after checkForUnsavedChanges calls onYesClick; onNoClick leaves the page
        // as it is.
        nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

            @Override
            public void handleEvent(final ButtonEvent be) {
                /*OnClick of Next button. Checks for unsaved project or sub
                 * project name changes before saving the selected schedule.*/
                ClientUtils.checkForUnsavedChanges(
                        getPrjEditTag().getHtml(),
                        getSubPrjEditTag().getHtml(),
                        new UnsavedChangesCallback() {

                            @Override
                            public void onYesClick() {
                                // sets the page indication to default state.
                                loadDefaultStateOfRename();
                                // The grid is in single-selection mode, so at most one row is read
                                // here. If nothing is selected, no save is attempted.
                                BeanModel selectedItem = snapMirrorScheduleGrid.getSelectionModel().
                                        getSelectedItem();
                                if (selectedItem == null) {
                                    return;
                                }
                                // Shows the loader gif file.
                                spinnerDialog2.show();
                                // Reads the schedule name through the BeanModel property that maps
                                // to the CronJob bean's jobScheduleName.
                                String cronJobScheduleName =
                                        selectedItem.get("jobScheduleName").toString();
                                if (null != cronJobScheduleName
                                        && null != getSubProjectName().
                                        getValue()) {
                                    // Disabled while the save is pending so it cannot be sent
                                    // twice; success leaves the page and failure turns it back on.
                                    nextButton.disable();
                                    // Stores the chosen schedule name against the sub project
                                    // named in the sub project name field.
                                    Util.getScheduleDetailsProxy().
                                            setClusterCronScheduler(getSubProjectName().getValue(),
                                            cronJobScheduleName, new AsyncCallback() {

                                        @Override
                                        public void onSuccess(
                                                final Object result) {
                                            spinnerDialog2.hide();

                                            // The next wizard step opens under the current
                                            // project's name once the schedule has been saved.
                                            EntryModel entry = new EntryModel(getProjectName().getValue(),
                                                    new SevenModePreCheckView(true), true);
                                            TabPanelController.goTo(entry);
                                        }

                                        @Override
                                        public void onFailure(
                                                final Throwable error) {
                                            spinnerDialog2.hide();
                                            // When the timeout helper handles the error it returns
                                            // true, and the method stops without an error dialog
                                            // and with Next still disabled.
                                            if (TransitionSessionTimeOutUtil.handleFailure(error)) {
                                                return;
                                            }
                                            MessageBoxUtil.showErrorDialog(
                                                    error.getMessage());
                                            // After a shown error Next is turned back on so the
                                            // user can retry.
                                            nextButton.enable();
                                        }
                                    });


                                }

                            }

                            // Choosing No keeps the user on this page and saves nothing.
                            @Override
                            public void onNoClick() {
                            }
                        });

            }
        });
        /*OnClick of Previous button. Checks for unsaved project or sub
         * project name changes before going back to interface mapping.*/
        backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(final ButtonEvent be) {
                ClientUtils.checkForUnsavedChanges(
                        getPrjEditTag().getHtml(),
                        getSubPrjEditTag().getHtml(),
                        new UnsavedChangesCallback() {

                            @Override
                            public void onYesClick() {
                                // sets the page indication to default state.
                                loadDefaultStateOfRename();
                                // Going back does not save the selected schedule.
                                EntryModel entry = new EntryModel(
                                        getProjectName().getValue(),
                                        new InterfaceMappingView(), true);
                                TabPanelController.goTo(entry);
                            }

                            @Override
                            public void onNoClick() {
                            }
                        });

            }
        });
        return buttonPanel;
    }

    // Nextbutton is enabled when a schedule is selected.
    private void enableNextButton() {
        // Next follows the grid's current selection; in single mode that is zero or one row, so
        // zero disables the button and one enables it.
        if (snapMirrorScheduleGrid.getSelectionModel().getSelectedItems().size() != 0
                && !snapMirrorScheduleGrid.getSelectionModel().
                getSelectedItems().isEmpty()) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    // Grid is added.
    private void addSnapMirrorScheduleGrid() {

        fieldSet.setHeight(450);
        fieldSet.setWidth(1200);
        fieldSet.setStyleAttribute("marginLeft", "5px");
        fieldSet.setStyleAttribute("marginTop", "10px");
        // Fit layout makes the grid panel fill the 1200 by 450 field set.
        fieldSet.setLayout(new FitLayout());
        fieldSet.setHeading(messages.snapMirrorFieldSetHeader());
        gridContentPanel.setHeight("50%");
        gridContentPanel.setWidth("50%");
        gridContentPanel.setLayout(new FitLayout());

        // The proxy fetches a List of CronJob, and the reader wraps each one in a BeanModel so the
        // columns can bind by the property names jobScheduleName and jobDescription.
        RpcProxy<List<CronJob>> proxy = getRPCProxy();

        BeanModelReader reader = new BeanModelReader();

        ListLoader<ListLoadResult<CronJob>> gridLoader =
                getGridLoader(proxy, reader);

        // The store is bound to the loader, so every loader run replaces its rows and fires the
        // Load event handled below.
        store = new ListStore<BeanModel>(gridLoader);
        snapMirrorScheduleGrid = new Grid<BeanModel>(store,
                createCronJobColumnModel());
        snapMirrorScheduleGrid.setColumnLines(true);
        snapMirrorScheduleGrid.getView().setForceFit(true);
        snapMirrorScheduleGrid.setHeight("100%");
        snapMirrorScheduleGrid.setStripeRows(true);
        // Single mode means a new selection replaces the old one, which the Next handler relies on
        // when it reads one item.
        snapMirrorScheduleGrid.getSelectionModel().setSelectionMode(
                Style.SelectionMode.SINGLE);

        // Enables the next button.
        snapMirrorScheduleGrid.addListener(Events.OnKeyUp,
                new Listener<GridEvent<BeanModel>>() {

                    @Override
                    public void handleEvent(final GridEvent<BeanModel> be) {

                        // Space changes the row selection from the keyboard, so the button state
                        // is read again from the current selection.
                        if (be.getKeyCode() == KEY_SPACE_BAR) {
                            enableNextButton();
                        }
                    }
                });

        snapMirrorScheduleGrid.addListener(Events.OnKeyDown,
                new Listener<GridEvent<BeanModel>>() {

                    @Override
                    public void handleEvent(final GridEvent<BeanModel> be) {

                        // Handles the same space check on key down as well as key up, so the
                        // button is read again after either key event.
                        if (be.getKeyCode() == KEY_SPACE_BAR) {
                            enableNextButton();
                        }
                    }
                });

        // Enables the next button.
        snapMirrorScheduleGrid.addListener(Events.OnClick,
                new Listener<GridEvent<BeanModel>>() {

                    @Override
                    public void handleEvent(final GridEvent<BeanModel> be) {

                        // Any click in the grid reads the selection again, so Next turns on when a
                        // row is picked and off when it is cleared.
                        enableNextButton();
                    }
                });

        gridContentPanel.setStyleAttribute("background-color", "white");
        gridContentPanel.add(snapMirrorScheduleGrid);
        gridContentPanel.setHeading(messages.snapMirrorGridHeader());
        gridContentPanel.setHeaderVisible(true);

        // Runs after each load, once the store holds the new rows, and applies the preselection.
        store.getLoader().addListener(Loader.Load, new Listener<LoadEvent>() {

            /*Getting subproject details from getSubProject() & compares each row
             * in schedule grid with the sub project's schedule name and selects
             * the matched row. Without a schedule name the first row is selected.*/
            @Override
            public void handleEvent(final LoadEvent be) {

                SubProject subProjectObj = getSubProject();
                if (subProjectObj.getScheduleName() != null) {

                    for (int index = 0; index < snapMirrorScheduleGrid.
                            getStore().getCount(); index++) {

                        CronJob bean =
                                (CronJob) ((BeanModel) snapMirrorScheduleGrid.
                                getStore().getAt(index)).getBean();
                        // Matching ignores case, so a saved name "daily" selects a row named
                        // "Daily"; the first match wins because of the break.
                        if (bean.getJobScheduleName().equalsIgnoreCase(
                                subProjectObj.getScheduleName())) {
                            // Passing false replaces any existing selection instead of adding to
                            // it.
                            snapMirrorScheduleGrid.getSelectionModel().select(
                                    index, false);
                            nextButton.setEnabled(true);
                            break;
                        }
                    }
                } else if (snapMirrorScheduleGrid.getStore().getCount() > 0) {
                    snapMirrorScheduleGrid.getSelectionModel().select(0, false);
                    nextButton.setEnabled(true);
                }
            }
        });

        fieldSet.add(gridContentPanel);
    }

    /*getGridLoader is called to load the grid.
     * @param proxy the RpcProxy object to be used to load data
     * @param reader the DataReader implementation to be used to read the data
     * @return the loader
     */
    private ListLoader<ListLoadResult<CronJob>> getGridLoader(
            final RpcProxy<List<CronJob>> proxy, final BeanModelReader reader) {
        // Each load() on this loader calls the proxy's load and then passes the returned list
        // through the reader.
        ListLoader<ListLoadResult<CronJob>> loader =
                new BaseListLoader<ListLoadResult<CronJob>>(proxy, reader);
        return loader;
    }

    /*getRPCProxy is called to load values of schedule name and description.
     * @return the RPCProxy<List<CronJob>>
     */
    private RpcProxy<List<CronJob>> getRPCProxy() {
        // Anonymous proxy whose load is invoked by the loader; it forwards to the schedule RPC
        // service instead of returning data itself.
        RpcProxy<List<CronJob>> proxy = new RpcProxy<List<CronJob>>() {
            @Override
            protected void load(final Object loadConfig,
                    final AsyncCallback<List<CronJob>> callback) {
                //Shows the loader gif file.
                spinnerDialog2.show();
                // Asks for the schedules of the cluster whose name is in the target cluster field.
                Util.getScheduleDetailsProxy().
                        getClusterCronSchedules(getTargertClusterField().
                        getText(),
                        new AsyncCallback<List<CronJob>>() {

                            @Override
                            public void onFailure(
                                    final Throwable error) {
                                spinnerDialog2.hide();
                                TransitionSessionTimeOutUtil.
                                        handleFailure(error);
                                // Only TransitionGUIException errors get a message dialog; every
                                // failure disables Next.
                                if (error instanceof TransitionGUIException) {
                                    MessageBoxUtil.showErrorDialog(
                                            error.getMessage());
                                }
                                nextButton.disable();
                            }

                            @Override
                            public void onSuccess(
                                    final List<CronJob> result) {

                                // Next is on only when at least one schedule came back; null or an
                                // empty list disables it.
                                if (result != null
                                        && result.size() > 0) {
                                    nextButton.enable();
                                } else {
                                    nextButton.disable();
                                }
                                // Handing the list to the loader's callback runs the reader, fills
                                // the store and fires the Load listener, which may then select a
                                // row.
                                callback.onSuccess(result);
                                // Hidden only after the store has been filled and the preselection
                                // has run.
                                spinnerDialog2.hide();
                            }
                        });

            }
        };
        return proxy;
    }

    @Override
    final protected void onLoad() {
        super.onLoad();
        // Each time the view is attached, the rename indication is reset and the project
        // information is fetched again.
        loadDefaultStateOfRename();
        getProjectInformation();
    }

    /*Creates columns for grid
     * @return ColumnConfig List<ColumnConfig>*/
    private ColumnModel createCronJobColumnModel() {

        List<ColumnConfig> columnConfigList =
                new ArrayList<ColumnConfig>();

        // Only this model's checkbox column is added to the column model; the grid keeps its own
        // selection model, which addSnapMirrorScheduleGrid sets to single mode.
        CheckBoxSelectionModel<BeanModel> sm =
                new CheckBoxSelectionModel<BeanModel>();
        sm.setSelectionMode(Style.SelectionMode.SINGLE);
        columnConfigList.add(sm.getColumn());
        // The property names given here must match the CronJob bean properties read through the
        // BeanModelReader.
        columnConfigList.add(new DefaultColumnConfig(
                "jobScheduleName",
                messages.snapMirrorScheduleJobNameHeader(),
                COL_WIDTH, true));
        columnConfigList.add(new DefaultColumnConfig(
                "jobDescription",
                messages.snapMirrorScheduleDescriptionHeader(),
                COL_WIDTH,
                false));

        ColumnModel columnModel = new ColumnModel(columnConfigList);
        return columnModel;

    }

    /*static field stepIndication contains information about transition steps.*/
    private static final String stepIndication =
            "<b> IP Configuration > Precheck >  "
            + "Vserver Mapping >  Volume Mapping "
            + ">  Interface Mapping  > <span style=\"color:#023281"
            + ";font-size:14px;\"> SnapMirror Schedule </span>"
            + "> Final Precheck > Subproject Summary</b>";

    @Override
    public void load() {
        // Starts the proxy, reader and store chain; the store must already exist, so this has to
        // run after onRender.
        store.getLoader().load();
    }
}
