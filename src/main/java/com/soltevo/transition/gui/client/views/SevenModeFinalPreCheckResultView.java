/*
 * Shows the final precheck results of one subproject as a wizard step. The page has a summary grid
 * of per-area counts with a totals row, a details grid of individual findings narrowed by type
 * checkboxes, and footer controls to re-run prechecks, go back, go on, or export a CSV. A summary
 * load calls the precheck service, and its success starts the details loader. The details result
 * is kept in a master copy, and the checkbox filter rebuilds the grid from that copy. onRender
 * must build the widgets through setView before load runs, because load, both loaders and the
 * filter use the grids and checkboxes it creates.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.CheckBoxGroup;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.grid.AggregationRenderer;
import com.extjs.gxt.ui.client.widget.grid.AggregationRowConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.SummaryType;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.custom.CustomGrid;
import com.soltevo.transition.gui.client.event.ApplicationEvents;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.DefaultMessageBox;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Wizard page placed between the SnapMirror schedule step and the subproject summary; it relies on
 * inherited members such as messages, mask, getSubProjectName and loadDefaultStateOfRename.
 */
public class SevenModeFinalPreCheckResultView extends ProjectWizard {
    /**
     * Breadcrumb HTML for the page header; only the Final Precheck step is styled as the current
     * one.
     */
    private static final String stepIndication = "<b> Precheck >  Vserver Mapping >  Volume Mapping >  Interface Mapping  >  SnapMirror Schedule > <span style=\"color:#023281;font-size:14px;\"> Final Precheck </span>> Subproject Summary</b>";
    /**
     * Pixel width shared by every summary column and the recommended-action column; the message
     * column uses COL_MESSAGE_WIDTH and the id and type detail columns use FIELD_WIDTH.
     */
    private static final int COL_WIDTH = 230;
    private static final int COL_MESSAGE_WIDTH = 700;
    private static final int FIELD_WIDTH = 110;


    private ContentPanel mainPanel;
    private Grid<BeanModel> preCheckSumaryGrid;
    private Grid<BeanModel> preCheckSummaryDetailsGrid;
    /**
     * Master list of the latest detail results, already passed through parsePrecheckResult; when
     * at least one box is ticked the filter rebuilds the details grid from this list rather than
     * from the grid's store, so rows hidden by one filter can reappear under another.
     */
    private List<PreCheckDetailedInfo> preCheckSummaryDetailsStoreCopy = new ArrayList<PreCheckDetailedInfo>();
    /**
     * Holds the four filter boxes; its getValues result is the only input
     * filterGridOnCheckBoxClick uses to decide which types to show.
     */
    private CheckBoxGroup checkBoxGroup;
    private CheckBox errorCheckBox;
    private CheckBox warningCheckBox;
    private CheckBox notificationCheckBox;
    private CheckBox informationCheckBox;
    /**
     * Assigned in createFooterPanel; disabled while a re-run is in progress and re-enabled by
     * either precheck callback.
     */
    private Button nextButton;

    private Button backButton = new Button(messages.previouse());
    private ContentPanel northPanel = new ContentPanel();
    private ContentPanel centerPanel = new ContentPanel();

    private VerticalPanel verticalPanel = new VerticalPanel();
    /**
     * The north region is 300 px tall and holds the project content panel; the center region holds
     * mainPanel.
     */
    private BorderLayoutData northLayout = new BorderLayoutData(Style.LayoutRegion.NORTH, 300);
    private BorderLayoutData centerLayout = new BorderLayoutData(Style.LayoutRegion.CENTER);

    /**
     * Opening tags used by the detail renderers: the word-wrap variant for long text, the red
     * variant for rows of error type; each rendered cell is closed with divCloseTag.
     */
    private String wordWrapDivStyle = new String("<div style = \" word-wrap:break-word;white-space:pre-wrap;\">");
    private String wordWrapRedColorDivStyle = new String(
            "<div  style = \" word-wrap:break-word;white-space:pre-wrap; color: #FF0000\">");
    private String divOpenTag = new String("<div>");
    private String divCloseTag = new String("</div>");

    /**
     * Footer row for the re-run, back and next buttons; load also appends the CSV export link and
     * hidden form to it.
     */
    HorizontalPanel horizontalFooterPanel = new HorizontalPanel();


    /**
     * Must run before load, because it assigns preCheckSumaryGrid, which load and both re-run
     * callbacks reload.
     */
    private Widget createPreCheckSummaryFieldSet() {
        FieldSet fieldSet = new FieldSet();
        fieldSet.setTitle(messages.preCheckSummaryTitle());
        fieldSet.setHeading(messages.preCheckSummaryTitle());
        preCheckSumaryGrid = createPreCheckSummaryGrid();
        fieldSet.add(preCheckSumaryGrid);
        fieldSet.setWidth(1200);
        return fieldSet;
    }

    /**
     * Builds the proxy behind the summary grid's loader. Each load asks the precheck service for
     * the current subproject's summary and, on success, hands the rows to the loader and then
     * starts the details grid's loader, so every successful summary reload also refreshes the
     * details.
     */
    public final RpcProxy<List<PreCheckInfo>> loadPreCheckSummaryGrid() {
        RpcProxy<List<PreCheckInfo>> rpcProxy = new RpcProxy<List<PreCheckInfo>>() {

            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<PreCheckInfo>> callback) {
                Util.getPreCheckInfoServiceProxy().getPreCheckSummary(
                        getSubProjectName().getValue(), "precheck", true,
                        new AsyncCallback<List<PreCheckInfo>>() {
                            @Override
                            public void onFailure(Throwable caught) {
                                // A session timeout is handled by the helper and ends the handler
                                // here; only a TransitionGUIException gets an error dialog, and
                                // other failure types show nothing from this handler.
                                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                    return;
                                }

                                if (caught instanceof TransitionGUIException) {
                                    showErrorDialogDemo(caught.getMessage());
                                }

                            }

                            @Override
                            public void onSuccess(List<PreCheckInfo> result) {
                                // Order matters: the summary rows reach the grid first, then the
                                // details load starts. preCheckSummaryDetailsGrid must already
                                // exist, which setView ensures by building both field sets before
                                // any load.
                                callback.onSuccess(result);
                                preCheckSummaryDetailsGrid.getStore().getLoader().load();

                            }
                        });

            }

        };
        return rpcProxy;
    }

    /**
     * Default filter set before each details load is shown: error, warning and notification
     * ticked, information left unticked, so informational findings stay hidden until the user
     * ticks that box. The caller runs filterGridOnCheckBoxClick afterwards to apply it.
     */
    private void checkAllGridFilters() {

        errorCheckBox.setValue(true);
        warningCheckBox.setValue(true);
        notificationCheckBox.setValue(true);
        informationCheckBox.setValue(false);
    }

    /**
     * Used when a re-run starts, so no filter stays ticked while the master copy is empty; the
     * next details load ticks the defaults again.
     */
    private void unCheckAllGridFilters() {

        errorCheckBox.setValue(false);
        warningCheckBox.setValue(false);
        notificationCheckBox.setValue(false);
        informationCheckBox.setValue(false);
    }


    /**
     * Summary grid with one row per precheck area. The column ids must match PreCheckInfo property
     * names, because BeanModelReader exposes the beans' properties under those names. An
     * aggregation row puts the total label in the area column and sums the four count columns.
     */
    private Grid<BeanModel> createPreCheckSummaryGrid() {
        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

        DefaultColumnConfig typeCol = new DefaultColumnConfig("prechecktype", messages.preCheckArea(), COL_WIDTH,
                Boolean.TRUE);

        DefaultColumnConfig errorCol = new DefaultColumnConfig("errors", messages.errorCount(), COL_WIDTH, Boolean.TRUE);
        DefaultColumnConfig warningCol = new DefaultColumnConfig("warnings", messages.warningCount(), COL_WIDTH,
                Boolean.TRUE);
        DefaultColumnConfig notificationCol = new DefaultColumnConfig("notifications", messages.notificationCount(),
                COL_WIDTH, Boolean.TRUE);
        DefaultColumnConfig infoCol = new DefaultColumnConfig("informational", messages.informationCount(), COL_WIDTH,
                Boolean.TRUE);

        errorCol.setAlignment(Style.HorizontalAlignment.RIGHT);
        warningCol.setAlignment(Style.HorizontalAlignment.RIGHT);
        notificationCol.setAlignment(Style.HorizontalAlignment.RIGHT);
        infoCol.setAlignment(Style.HorizontalAlignment.RIGHT);

        columnConfigList.add(typeCol);
        columnConfigList.add(errorCol);
        columnConfigList.add(warningCol);
        columnConfigList.add(notificationCol);
        columnConfigList.add(infoCol);

        ColumnModel columnModel = new ColumnModel(columnConfigList);
        AggregationRowConfig<BeanModel> totalRow = new AggregationRowConfig<BeanModel>();
        totalRow.setHtml("prechecktype", messages.totalLabel());
        totalRow.setSummaryType("errors", SummaryType.SUM);
        totalRow.setSummaryType("warnings", SummaryType.SUM);
        totalRow.setSummaryType("notifications", SummaryType.SUM);
        totalRow.setSummaryType("informational", SummaryType.SUM);

        // The sum arrives as a Number; intValue drops any fraction, so a total of 3.0 displays as
        // 3. A null sum leaves the cell empty.
        totalRow.setRenderer("errors", new AggregationRenderer<BeanModel>() {
            public Object render(Number value, int colIndex, Grid<BeanModel> grid, ListStore<BeanModel> store) {

                if (value != null) {
                    return value.intValue();
                }
                return null;
            }

        });
        totalRow.setRenderer("warnings", new AggregationRenderer<BeanModel>() {
            public Object render(Number value, int colIndex, Grid<BeanModel> grid, ListStore<BeanModel> store) {
                if (value != null) {
                    return value.intValue();
                }
                return null;
            }


        });
        totalRow.setRenderer("notifications", new AggregationRenderer<BeanModel>() {
            public Object render(Number value, int colIndex, Grid<BeanModel> grid, ListStore<BeanModel> store) {

                if (value != null) {
                    return value.intValue();
                }
                return null;
            }
        });
        totalRow.setRenderer("informational", new AggregationRenderer<BeanModel>() {
            public Object render(Number value, int colIndex, Grid<BeanModel> grid, ListStore<BeanModel> store) {

                if (value != null) {
                    return value.intValue();
                }
                return null;
            }
        });

        columnModel.addAggregationRow(totalRow);

        // The store is bound to a loader whose proxy comes from loadPreCheckSummaryGrid, so
        // getStore().getLoader().load() on this grid goes through that RPC.
        ListStore<BeanModel> listStore = getSessionListStore();

        CustomGrid<BeanModel> customeGrid = new CustomGrid<BeanModel>(listStore, columnModel);
        customeGrid.setBorders(true);
        customeGrid.setHeight(180);
        customeGrid.setWidth(1180);
        customeGrid.setColumnLines(true);
        return customeGrid;
    }

    /**
     * BeanModelReader turns the returned PreCheckInfo beans into BeanModel rows for the store.
     */
    private ListLoader<ListLoadResult<PreCheckInfo>> getSessionLoader() {
        BeanModelReader beanmModelReader = new BeanModelReader();
        RpcProxy<List<PreCheckInfo>> volumeProxy = loadPreCheckSummaryGrid();

        ListLoader<ListLoadResult<PreCheckInfo>> listLoader = new BaseListLoader<ListLoadResult<PreCheckInfo>>(volumeProxy,
                beanmModelReader);

        return listLoader;
    }

    private ListStore<BeanModel> getSessionListStore() {
        final ListLoader<ListLoadResult<PreCheckInfo>> listLaoder = getSessionLoader();
        ListStore<BeanModel> listStore = new ListStore<BeanModel>(listLaoder);
        return listStore;
    }

    /**
     * Assigns preCheckSummaryDetailsGrid and, through createCheckBoxFilterPanel, the four
     * checkboxes; the details loader's success handler uses both. Passing false to
     * disableTextSelection lets users select and copy finding text.
     */
    private Widget createPreCheckSummaryDetailsFieldSet() {
        FieldSet fieldSet = new FieldSet();
        fieldSet.setHeading(messages.preCheckDetails());
        preCheckSummaryDetailsGrid = createPreCheckSummaryDetailsGrid();
        preCheckSummaryDetailsGrid.disableTextSelection(false);
        VerticalPanel verticalPanel = new VerticalPanel();
        verticalPanel.add(preCheckSummaryDetailsGrid);
        verticalPanel.add(createCheckBoxFilterPanel());
        fieldSet.add(verticalPanel);
        fieldSet.setWidth(1200);

        return fieldSet;
    }

    /**
     * Each box's label is the same localized text that filterGridOnCheckBoxClick compares,
     * ignoring case, with a finding's type. A label must therefore equal the type values the
     * service returns, or rows of that type are never kept by a partial filter.
     */
    private Widget createCheckBoxFilterPanel() {
        Html warningText = new Html();
        warningText.setHtml(messages.warningMessage());
        errorCheckBox = new CheckBox();
        errorCheckBox.setBoxLabel(messages.error());
        // All four boxes run the same full re-filter on click, so the result depends only on which
        // boxes are ticked, not on which one was clicked.
        errorCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {

            @Override
            public void handleEvent(FieldEvent be) {
                filterGridOnCheckBoxClick();

            }
        });

        warningCheckBox = new CheckBox();
        warningCheckBox.setBoxLabel(messages.warning());
        warningCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {
            @Override
            public void handleEvent(FieldEvent be) {
                filterGridOnCheckBoxClick();
            }
        });

        notificationCheckBox = new CheckBox();
        notificationCheckBox.setBoxLabel(messages.notification());
        notificationCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {
            @Override
            public void handleEvent(FieldEvent be) {
                filterGridOnCheckBoxClick();
            }
        });
        informationCheckBox = new CheckBox();
        informationCheckBox.setBoxLabel(messages.information());
        informationCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {
            @Override
            public void handleEvent(FieldEvent be) {
                filterGridOnCheckBoxClick();
            }
        });
        checkBoxGroup = new CheckBoxGroup();
        checkBoxGroup.add(errorCheckBox);
        checkBoxGroup.add(warningCheckBox);
        checkBoxGroup.add(notificationCheckBox);
        checkBoxGroup.add(informationCheckBox);

        HorizontalPanel horizontalPanel = new HorizontalPanel();
        horizontalPanel.add(warningText);
        horizontalPanel.add(checkBoxGroup);
        horizontalPanel.setSpacing(10);
        return horizontalPanel;
    }

    /**
     * Rebuilds the details grid from preCheckSummaryDetailsStoreCopy according to the ticked
     * boxes, which are identified by their labels. With none ticked the grid is emptied; with all
     * four ticked the whole copy is shown; otherwise each finding whose type equals a ticked
     * label, ignoring case, is kept in its original order. Example: with Error and Warning ticked
     * and a copy typed Error, Information, Warning, the grid shows the first and third rows.
     */
    protected final void filterGridOnCheckBoxClick() {
        List<CheckBox> clickedBoxes = checkBoxGroup.getValues();
        Set<String> checkedValuesSet = new HashSet<String>();
        List<PreCheckDetailedInfo> filteredGridStore = new LinkedList<PreCheckDetailedInfo>();

        for (CheckBox checkBox : clickedBoxes) {
            checkedValuesSet.add(checkBox.getBoxLabel());
        }
        if (checkedValuesSet.size() == 0) {
            preCheckSummaryDetailsGrid.getStore().removeAll();
            preCheckSummaryDetailsGrid.getStore().commitChanges();
        } else if (checkedValuesSet.size() == 4) {
            preCheckSummaryDetailsGrid.getStore().removeAll();
            BeanModelFactory factory = BeanModelLookup.get().getFactory(PreCheckDetailedInfo.class);
            // createModel on the list wraps each bean as a BeanModel, so the rows match the form
            // the loader's reader produces.
            preCheckSummaryDetailsGrid.getStore().add(factory.createModel(preCheckSummaryDetailsStoreCopy));
            preCheckSummaryDetailsGrid.getStore().commitChanges();

        } else {

            // break stops at the first matching label, so each finding is added at most once;
            // getType must not return null here, or equalsIgnoreCase throws.
            for (PreCheckDetailedInfo summaryDetail : preCheckSummaryDetailsStoreCopy) {
                for (String checkedValue : checkedValuesSet) {
                    if (summaryDetail.getType().equalsIgnoreCase(checkedValue)) {
                        filteredGridStore.add(summaryDetail);
                        break;
                    }
                }

            }

            preCheckSummaryDetailsGrid.getStore().removeAll();
            BeanModelFactory factory = BeanModelLookup.get().getFactory(PreCheckDetailedInfo.class);
            preCheckSummaryDetailsGrid.getStore().add(factory.createModel(filteredGridStore));
            preCheckSummaryDetailsGrid.getStore().commitChanges();
        }

    }

    /**
     * Details grid with id, type, message and recommended-action columns. Every renderer picks the
     * red style when the row's type equals the localized error label, ignoring case, so a whole
     * error row turns red.
     */
    private Grid<BeanModel> createPreCheckSummaryDetailsGrid() {
        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

        DefaultColumnConfig idCol = new DefaultColumnConfig("id", messages.preCheckId(), FIELD_WIDTH, Boolean.FALSE);
        idCol.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                String style = divOpenTag;
                // Rows without a type keep the default style.
                if (model.get("type") != null) {
                    String type = (String) model.get("type");
                    if (type.equalsIgnoreCase(messages.error())) {

                        style = wordWrapRedColorDivStyle;
                    }
                }
                // Escaping shows any markup in the value as literal text; a null id displays as
                // the word null because escapeCellText uses String.valueOf.
                return style + escapeCellText(model.get("id")) + divCloseTag;
            }

        });

        columnConfigList.add(idCol);


        DefaultColumnConfig typeCol = new DefaultColumnConfig("type", messages.preCheckType(), FIELD_WIDTH, Boolean.TRUE);
        typeCol.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {

                String style = divOpenTag;
                if (model.get("type") != null) {
                    String type = (String) model.get("type");
                    if (type.equalsIgnoreCase(messages.error())) {

                        style = wordWrapRedColorDivStyle;
                    }
                }
                return style + escapeCellText(model.get("type")) + divCloseTag;
            }

        });
        columnConfigList.add(typeCol);

        ColumnConfig columnConfig = new DefaultColumnConfig("message", messages.preCheckMessage(), COL_MESSAGE_WIDTH, Boolean.FALSE);
        columnConfig.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                // Message and recommended action can be long, so they start from the word-wrapping
                // div instead of the plain one.
                String style = wordWrapDivStyle;
                if (model.get("type") != null) {
                    String type = (String) model.get("type");
                    if (type.equalsIgnoreCase(messages.error())) {

                        style = wordWrapRedColorDivStyle;
                    }
                }
                return style + escapeCellText(model.get("message")) + divCloseTag;
            }

        });
        columnConfigList.add(columnConfig);

        ColumnConfig recomendedActionColumnConfig = new DefaultColumnConfig("recommendedAction",
                messages.preCheckRecommendedAction(), COL_WIDTH, Boolean.TRUE);

        recomendedActionColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                String style = wordWrapDivStyle;
                if (model.get("type") != null) {
                    String type = (String) model.get("type");
                    if (type.equalsIgnoreCase(messages.error())) {
                        style = wordWrapRedColorDivStyle;
                    }
                }
                // The bean objects were rewritten in place before callback.onSuccess ran, so both
                // the loader's first fill and later filter rebuilds show the converted text.
                return style + model.get("recommendedAction") + divCloseTag;
            }

        });
        columnConfigList.add(recomendedActionColumnConfig);

        ColumnModel columnModel = new ColumnModel(columnConfigList);
        // Bound to the loader from loadPreCheckSummaryDetailsGrid; that loader is started by the
        // summary proxy after each successful summary load.
        ListStore<BeanModel> listStore = getVolumeListStore();

        CustomGrid<BeanModel> customGrid = new CustomGrid<BeanModel>(listStore, columnModel);
        customGrid.setHeight(180);
        customGrid.setWidth(1180);
        customGrid.setColumnLines(true);

        return customGrid;
    }

    /**
     * Uses GWT SafeHtmlUtils to replace HTML-special characters with entities; a null value
     * becomes the text null.
     */
    private String escapeCellText(Object value) {
        return SafeHtmlUtils.htmlEscape(String.valueOf(value));
    }

    private ListLoader<ListLoadResult<PreCheckDetailedInfo>> getVolumeLoader() {
        BeanModelReader beanmModelReader = new BeanModelReader();
        RpcProxy<List<PreCheckDetailedInfo>> volumeProxy = loadPreCheckSummaryDetailsGrid();

        ListLoader<ListLoadResult<PreCheckDetailedInfo>> listLoader = new BaseListLoader<ListLoadResult<PreCheckDetailedInfo>>(
                volumeProxy, beanmModelReader);

        return listLoader;
    }

    private ListStore<BeanModel> getVolumeListStore() {
        final ListLoader<ListLoadResult<PreCheckDetailedInfo>> listLaoder = getVolumeLoader();
        ListStore<BeanModel> listStore = new ListStore<BeanModel>(listLaoder);
        return listStore;
    }

    /**
     * Builds the proxy behind the details grid's loader; each load fetches the detailed findings
     * for the current subproject.
     */
    private RpcProxy<List<PreCheckDetailedInfo>> loadPreCheckSummaryDetailsGrid() {
        RpcProxy<List<PreCheckDetailedInfo>> rpcProxy = new RpcProxy<List<PreCheckDetailedInfo>>() {

            @Override
            protected void load(Object loadConfig, final AsyncCallback callback) {
                Util.getPreCheckInfoServiceProxy().getPreCheckSummaryDetails(
                        getSubProjectName().getValue(), "precheck", true,
                        new AsyncCallback<List<PreCheckDetailedInfo>>() {

                            @Override
                            public void onFailure(Throwable caught) {
                                // Same failure handling as the summary proxy: a timeout stops
                                // here, and only a TransitionGUIException opens a dialog.
                                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                    return;
                                }

                                if (caught instanceof TransitionGUIException) {
                                    showErrorDialogDemo(caught.getMessage());
                                }

                            }

                            @Override
                            public void onSuccess(List<PreCheckDetailedInfo> result) {
                                // Order matters: the default boxes are ticked and the master copy
                                // is replaced before the filter runs. callback.onSuccess then
                                // fills the store with every row, and filterGridOnCheckBoxClick
                                // replaces that content with the ticked types only, so
                                // informational rows disappear right after a load.
                                checkAllGridFilters();
                                // clear followed by addAll keeps the same list object, which the
                                // filter and the re-run handler also use.
                                preCheckSummaryDetailsStoreCopy.clear();
                                preCheckSummaryDetailsStoreCopy.addAll(parsePrecheckResult(result));

                                callback.onSuccess(result);
                                filterGridOnCheckBoxClick();
                            }
                        });

            }

        };
        return rpcProxy;
    }

    /**
     * Rewrites recommendedAction in place on the objects the service returned, replacing every <
     * and > with entities, because the recommended action column writes that value into the cell
     * without escapeCellText. For example, "run <cmd>" becomes "run &lt;cmd&gt;".
     * getRecommendedAction must not return null here.
     */
    private List<PreCheckDetailedInfo> parsePrecheckResult(List<PreCheckDetailedInfo> result) {
        for (PreCheckDetailedInfo info : result) {
            if (!info.getRecommendedAction().isEmpty() && (info.getRecommendedAction().contains("<")
                    || info.getRecommendedAction().contains(">"))) {
                String recommendedAction = info.getRecommendedAction();
                recommendedAction = recommendedAction.replace("<", "&lt;");
                recommendedAction = recommendedAction.replace(">", "&gt;");
                info.setRecommendedAction(recommendedAction);

            }

        }

        return result;
    }

    /**
     * Shared error dialog for the RPC and precheck failures; it shows the exception message with
     * an error icon and an ok button.
     */
    public void showErrorDialogDemo(String errorDescription) {
        DefaultMessageBox alertMessageBox = new DefaultMessageBox();
        alertMessageBox.setTitle("Error");
        alertMessageBox.setMessage(errorDescription);
        alertMessageBox.setButtons("ok");
        alertMessageBox.setIcon(MessageBox.ERROR);
        alertMessageBox.show();

    }


    private Widget createFooterPanel() {

        // Button that runs the whole precheck again for the current subproject and then refreshes
        // both grids.
        final Button reRunPreCheckButton = getAntonovComponentFactory().createButtton(messages.runPreCheckAgain());
        reRunPreCheckButton.setPixelSize(160, 30);
        reRunPreCheckButton.setStyleAttribute("marginLeft", "500px");
        reRunPreCheckButton.setStyleAttribute("marginRight", "5px");
        reRunPreCheckButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                // Masks the page while the run is in progress. The statements after startPreCheck
                // disable both buttons, clear the filters and empty the master copy; the grids
                // keep their rows until the summary reload after the run ends.
                mask("<b><span style='font-size: 12px'>Prechecks running.......</span></b>");
                PreCheckRunner preCheckRunner = new PreCheckRunner(getSubProjectName().getValue(), null, true, new PreCheckCallback() {

                    @Override
                    public void onPreCheckSuccess() {
                        // Reloading the summary also reloads the details through the summary
                        // proxy's success handler, which ticks the default filters again.
                        loadDefaultStateOfRename();
                        reRunPreCheckButton.setEnabled(true);
                        nextButton.setEnabled(true);
                        preCheckSumaryGrid.getStore().getLoader().load();
                        unmask();
                    }

                    @Override
                    public void onPreCheckFailure(Throwable caught) {
                        // The buttons are re-enabled and the mask removed before the timeout
                        // check, so the page stays usable even when that check returns early.
                        reRunPreCheckButton.setEnabled(true);
                        nextButton.setEnabled(true);
                        unmask();
                        if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                            return;
                        }

                        if (caught instanceof TransitionGUIException) {
                            showErrorDialogDemo(caught.getMessage());
                        }

                        // reload summary grid
                        preCheckSumaryGrid.getStore().getLoader().load();
                    }

                    // The job id passed by the runner is not kept by this page.
                    @Override
                    public void saveJobId(String jobId) {
                    }
                });

                preCheckRunner.startPreCheck();
                reRunPreCheckButton.setEnabled(false);
                nextButton.setEnabled(false);
                unCheckAllGridFilters();
                preCheckSummaryDetailsStoreCopy.clear();
            }
        });
        nextButton = getAntonovComponentFactory().createButtton(messages.next());
        nextButton.setPixelSize(70, 30);
        nextButton.setStyleAttribute("marginLeft", "5px");
        nextButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                // Checks for unsaved edits using the HTML of the project and subproject edit tags.
                // Only the yes choice resets the rename state and opens SessionSummaryView; the no
                // choice leaves the page as it is.
                ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {

                    @Override
                    public void onYesClick() {
                        loadDefaultStateOfRename();
                        EntryModel entry = new EntryModel(getProjectName().getValue(), "SessionSummaryView",
                                new SessionSummaryView(), true);
                        ApplicationEvents.showPage(entry);

                    }

                    @Override
                    public void onNoClick() {
                        // do nothing!
                    }
                });
            }
        });

        backButton.setPixelSize(70, 30);
        backButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                // Same unsaved-changes check as the next button, but the yes choice opens
                // SnapMirrorScheduleView.
                ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {
                    @Override
                    public void onYesClick() {
                        loadDefaultStateOfRename();
                        EntryModel entry = new EntryModel(getProjectName().getValue(), "SnapMirrorScheduleView",
                                new SnapMirrorScheduleView(), true);
                        ApplicationEvents.showPage(entry);

                    }

                    @Override
                    public void onNoClick() {
                        // do nothing!
                    }
                });
            }
        });

        horizontalFooterPanel.add(reRunPreCheckButton);
        horizontalFooterPanel.add(backButton);
        horizontalFooterPanel.add(nextButton);
        horizontalFooterPanel.setSpacing(10);
        return horizontalFooterPanel;

    }

    /**
     * Called from onRender. Every grid, checkbox and button field is assigned here, so no load or
     * filter may run before it.
     */
    public final void setView() {
        mainPanel = new ContentPanel();
        mainPanel.add(createPreCheckSummaryFieldSet());
        mainPanel.add(createPreCheckSummaryDetailsFieldSet());
        mainPanel.add(createFooterPanel());

        mainPanel.setWidth("100%");
        mainPanel.setBodyBorder(false);
        mainPanel.setHeaderVisible(false);

    }

    /**
     * Builds the page once it renders: setView first, then the project panel in the north region
     * and mainPanel in the center, with automatic scrolling.
     */
    @Override
    protected final void onRender(final Element parent, final int index) {
        super.onRender(parent, index);
        setScrollMode(Style.Scroll.AUTO);

        setView();
        setPageIndication(stepIndication);

        northPanel.setBodyBorder(false);
        northPanel.setHeaderVisible(false);
        northPanel.add(getProjectContentPanel());

        centerPanel.setBodyBorder(false);
        centerPanel.setHeaderVisible(false);

        northLayout.setSplit(false);
        centerLayout.setSplit(false);

        centerPanel.setLayout(new FlowLayout());
        centerPanel.add(mainPanel);

        add(northPanel, northLayout);
        add(centerPanel, centerLayout);
        setStyleAttribute("marginLeft", "10px");
    }

    /**
     * Resets the rename state and fetches the project information each time the widget is
     * attached.
     */
    @Override
    public void onLoad() {
        loadDefaultStateOfRename();
        getProjectInformation();
    }

    /**
     * Kept hidden with POST set; submitting it sends the CSV export request to the URL chosen when
     * the link is clicked.
     */
    protected final FormPanel exportFormPanel = new FormPanel();/*
                                                                 * Form panel for posting the export
                                                                 * events
                                                                 */

    private Anchor viewStartResults = new Anchor();

    /**
     * Starts the summary load, which cascades to the details grid, then adds the export link and
     * the hidden form to the footer and wires the link.
     */
    @Override
    public void load() {
        preCheckSumaryGrid.getStore().getLoader().load();

        horizontalFooterPanel.add(viewStartResults);
        exportFormPanel.add(new HTML(""));
        exportFormPanel.setVisible(false);
        exportFormPanel.setMethod(FormPanel.Method.POST);
        horizontalFooterPanel.add(exportFormPanel);
        viewStartResults.setHTML(messages.savePreCheckLinks());

        viewStartResults.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // For a subproject named sp1, the form posts to the module base URL followed by
                // getCSVFile?sessionName=sp1&operation=FinalPrecheck.
                String checkListURL = GWT.getModuleBaseURL() + "getCSVFile?sessionName="
                        + getSubProjectName().getValue() + "&operation=FinalPrecheck";

                exportFormPanel.setAction(checkListURL);
                exportFormPanel.submit();

            }
        });
    }
}
