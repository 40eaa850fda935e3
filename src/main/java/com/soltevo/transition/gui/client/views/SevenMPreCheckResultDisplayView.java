/*
 * Shows the results of a transition precheck as two linked grids, in a first-precheck or
 * final-precheck mode chosen by the constructor flag. onRender builds the layout through setView.
 * load then triggers the summary grid's loader, whose proxy fetches per-area counts and, on
 * success, starts the details grid's loader. The details proxy parses the rows into a full copy
 * and refills the grid through the checkbox filter. Filtering always rebuilds the visible rows
 * from that copy, so toggling checkboxes needs no server call. The footer reruns the precheck,
 * which clears the copy and filters and reloads both grids when done, navigates to neighbouring
 * wizard steps, and exports a CSV through a hidden form.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style.HorizontalAlignment;
import com.extjs.gxt.ui.client.Style.LayoutRegion;
import com.extjs.gxt.ui.client.Style.Scroll;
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
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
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
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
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
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.custom.CustomGrid;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Wizard page whose behaviour follows isfinalPreCheck: the flag picks the server query flag,
 * headings, step banner, footer back button, next page and CSV operation name. setView, called
 * from onRender, must run before load, because load uses the summary grid and footer panel created
 * there.
 */
public class SevenMPreCheckResultDisplayView extends ProjectWizard {

  /**
   * Width in pixels shared by the four summary columns and the recommended action column of the
   * details grid.
   */
  private static final int COL_WIDTH = 230;
  /**
   * Width in pixels of the id and type columns of the details grid.
   */
  private static final int FIELD_WIDTH = 110;
  /**
   * Width in pixels of the details grid's message column, the widest column on the page.
   */
  private static final int COL_MESSAGE_WIDTH = 620;
  private ContentPanel mainPanel;
  /**
   * Full parsed detail rows from the last successful details load. The grid store only holds the
   * subset matching the checkboxes, and filterGridOnCheckBoxClick always rebuilds from this list.
   * It is emptied in onLoad and when a rerun starts.
   */
  private List<PreCheckDetailedInfo> preCheckSummaryDetailsStoreCopy = new ArrayList<PreCheckDetailedInfo>();
  /**
   * Created in createCheckBoxFilterPanel during setView, so the filter and the reset methods must
   * not run before the view is built.
   */
  private CheckBox errorCheckBox, warningCheckBox, informationCheckBox, securityCheckBox;
  private CustomGrid<BeanModel> preCheckSumaryGrid;
  private String sessionName;
  private Button nextButton;
  private Button editVolumeSelection;

  private ContentPanel northPanel = new ContentPanel();
  private ContentPanel centerPanel = new ContentPanel();

  /**
   * North region 300 pixels high holding the project panel; the center region takes the remaining
   * space.
   */
  private BorderLayoutData northLayout = new BorderLayoutData(LayoutRegion.NORTH, 300);
  private BorderLayoutData centerLayout = new BorderLayoutData(LayoutRegion.CENTER);
  private CustomGrid<BeanModel> preCheckSummaryDetailsGrid;
  /**
   * Output dialog for a rerun, replaced with a new one each time the runner reports a job id.
   */
  private PrecheckStreamingOutputDialog streamingOutputDialog;

  /** The Constant wordWrapDivStyle. */
  private final String wordWrapDivStyle = new String("<div style = \" word-wrap:break-word;white-space:pre-wrap;\">");

  /** The Constant wordWrapRedColorDivStyle. */
  private final String wordWrapRedColorDivStyle = new String(
      "<div  style = \" word-wrap:break-word;white-space:pre-wrap; color: #FF0000\">");
  /** The Constant div open tag. */
  private String divOpenTag = new String("<div>");
  /** The Constant div close tag. */
  private String divCloseTag = new String("</div>");
  /**
   * Footer row built in createFooterPanel; load later appends the CSV link, the help icon and the
   * hidden export form to it.
   */
  HorizontalPanel horizontalFooterPanel;
  /** The back button. */
  private Button backButton = new Button(messages.previouse());
  /**
   * Mode flag fixed at construction and read by both proxies, the headings, the footer buttons,
   * the export link and the rerun.
   */
  private boolean isfinalPreCheck;

  /**
   * Step banner for the first precheck, with the Precheck step enlarged and coloured; onRender
   * passes it to setPageIndication when the mode flag is false.
   */
  private static final String sevenModeStepIndication = "<b>"
      + " IP Configuration > "
      + "<span style=\"color:#023281;font-size:14px;\"> "
      + "Precheck "
      + "</span> > SVM Mapping "
      + ">  Volume Mapping > "
      + "Interface Mapping > Data Copy Schedule > Final Precheck > Plan Configuration > Subproject Summary"
      + "</b>";
  /**
   * Step banner for the final precheck, with Final Precheck enlarged and coloured instead; used
   * when the mode flag is true.
   */
  private static final String finalCheckStepIndication = "<b>"
      + " IP Configuration > Precheck >  SVM Mapping "
      + ">  Volume Mapping "
      + ">  Interface Mapping "
      + " >  Data Copy Schedule "
      + "> <span style=\"color:#023281;font-size:14px;\"> "
      + "Final Precheck "
      + "</span>"
      + "> Plan Configuration > Subproject Summary"
      + "</b>";
  /**
   * Disabled while a rerun is in progress and re-enabled by either runner callback.
   */
  private Button reRunPreCheckButton;

  /** The csv tags whose results are placed first in the details grid. */
  private static final List<String> priorityDisplayList = Arrays.asList("METROCLUSTER_SOSB","SNAPMGR_PRECHECK","SAN_SERVICE");

  /**
   * Only stores the mode; no widgets exist until onRender calls setView.
   */
  public SevenMPreCheckResultDisplayView(boolean isfinalPreCheck) {
    this.isfinalPreCheck = isfinalPreCheck;

  }

  /**
   * Escapes the text form of any value before it goes into cell markup. String.valueOf turns null
   * into the text "null", so a row without an id shows null rather than an empty cell.
   */
  private static String escapeHtml(Object value) {
    return SafeHtmlUtils.htmlEscape(String.valueOf(value));
  }

  /**
   * Creates the pre check summary field set.
   *
   * @return the Widget
   */
  private Widget createPreCheckSummaryFieldSet() {
    // Builds the upper fieldset and stores the summary grid in preCheckSumaryGrid, which load and
    // the rerun callbacks later use to start reloads.
    FieldSet fieldSet = new FieldSet();
    fieldSet.setTitle(messages.preCheckSummaryTitle());
    fieldSet.setHeading(messages.preCheckSummaryTitle());
    fieldSet.setWidth(1200);
    fieldSet.setHeight(250);
    preCheckSumaryGrid = createPreCheckSummaryGrid();
    preCheckSumaryGrid.ensureDebugId("preCheckSumaryGrid");
    fieldSet.add(preCheckSumaryGrid);
    return fieldSet;
  }

  /**
   * loadPreCheckSummaryGrid. Load method to load pre checks summary data to grid.
   *
   * @return the rpc proxy<list<pre check info.>>
   */
  final public RpcProxy<List<PreCheckInfo>> loadPreCheckSummaryGrid() {
    // The returned proxy drives the summary grid's loader. Each load asks the server for the
    // current subproject's counts, passing the operation name "precheck" and the mode flag.
    RpcProxy<List<PreCheckInfo>> rpcProxy = new RpcProxy<List<PreCheckInfo>>() {

      /**
       * load.
       *
       * @param loadConfig the load config
       * @param callback the callback
       *
       * @see com.extjs.gxt.ui.client.data.DataProxy#load(java.lang.Object,
       * com.google.gwt.user.client.rpc.AsyncCallback)
       */
      @Override
      protected void load(Object loadConfig, final AsyncCallback<List<PreCheckInfo>> callback) {
        Util.getPreCheckInfoServiceProxy().getPreCheckSummary(getSubProjectName().getValue(), "precheck", isfinalPreCheck,
            new AsyncCallback<List<PreCheckInfo>>() {

              // A session timeout is handled by the helper and stops here. A
              // TransitionGUIException shows its message in an error dialog, and any other failure
              // shows nothing.
              @Override
              public void onFailure(Throwable caught) {
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                  return;
                }
                if (caught instanceof TransitionGUIException) {
                  MessageBoxUtil.showErrorDialog(caught.getMessage());
                }

              }

              // Hands the counts to the summary store, then chains a load of the details grid, so
              // every summary reload also refreshes the detail rows and the filters.
              @Override
              public void onSuccess(List<PreCheckInfo> result) {
                callback.onSuccess(result);
                preCheckSummaryDetailsGrid.getStore().getLoader().load();

              }
            });

      }
    };
    return rpcProxy;
  }

  /**
   * Checks the three type boxes and leaves the security box as it is; the details load calls it
   * before refilling, so new results open with every type shown.
   */
  private void checkDefaultGridFilters() {
    errorCheckBox.setValue(true);
    warningCheckBox.setValue(true);
    informationCheckBox.setValue(true);
  }

  /**
   * Clears all four boxes, security included. With none checked, a later filter run shows the
   * whole copy unfiltered.
   */
  private void unCheckAllGridFilters() {
    errorCheckBox.setValue(false);
    warningCheckBox.setValue(false);
    informationCheckBox.setValue(false);
    securityCheckBox.setValue(false);
  }

  /**
   * Four columns bound to prechecktype, errors, warnings and informational, with the counts
   * right-aligned and an aggregation row below the rows that totals each count column. The store
   * is backed by the session loader, so it stays empty until load starts that loader.
   */
  private CustomGrid<BeanModel> createPreCheckSummaryGrid() {

    // define columns
    List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();


    DefaultColumnConfig typeCol = new DefaultColumnConfig("prechecktype", messages.preCheckArea(), COL_WIDTH, true);
    DefaultColumnConfig errorCol = new DefaultColumnConfig("errors", messages.errorCount(), COL_WIDTH, true);
    DefaultColumnConfig warningCol = new DefaultColumnConfig("warnings", messages.warningCount(), COL_WIDTH, true);
    DefaultColumnConfig infoCol = new DefaultColumnConfig("informational", messages.informationCount(), COL_WIDTH, true);

    errorCol.setAlignment(HorizontalAlignment.RIGHT);
    warningCol.setAlignment(HorizontalAlignment.RIGHT);
    infoCol.setAlignment(HorizontalAlignment.RIGHT);

    columnConfigList.add(typeCol);
    columnConfigList.add(errorCol);
    columnConfigList.add(warningCol);
    columnConfigList.add(infoCol);



    ColumnModel columnModel = new ColumnModel(columnConfigList);

    // total
    AggregationRowConfig<BeanModel> totalRow = new AggregationRowConfig<BeanModel>();
    // The area column of the total row shows a fixed label instead of a computed value.
    totalRow.setHtml("prechecktype", messages.totalLabel());
    totalRow.setSummaryType("errors", SummaryType.SUM);
    totalRow.setSummaryType("warnings", SummaryType.SUM);
    totalRow.setSummaryType("informational", SummaryType.SUM);
    // The SUM result is shown through intValue so it prints as a whole number; for example, a
    // total of 7.0 errors appears as 7. A null sum is passed through as null.
    totalRow.setRenderer("errors", new AggregationRenderer<BeanModel>() {

      @Override
      public Object render(Number value, int colIndex, Grid<BeanModel> grid, ListStore<BeanModel> store) {
        if (value != null) {
          return value.intValue();
        }
        return null;
      }
    });
    // Same whole-number conversion for the warnings total.
    totalRow.setRenderer("warnings", new AggregationRenderer<BeanModel>() {

      @Override
      public Object render(Number value, int colIndex, Grid<BeanModel> grid, ListStore<BeanModel> store) {
        if (value != null) {
          return value.intValue();
        }
        return null;
      }
    });
    // Same whole-number conversion for the informational total.
    totalRow.setRenderer("informational", new AggregationRenderer<BeanModel>() {

      @Override
      public Object render(Number value, int colIndex, Grid<BeanModel> grid, ListStore<BeanModel> store) {
        if (value != null) {
          return value.intValue();
        }
        return null;
      }
    });



    columnModel.addAggregationRow(totalRow);

    // This store's loader wraps the summary proxy; the grid fills only when that loader is told to
    // load.
    ListStore<BeanModel> listStore = getSessionListStore();
    CustomGrid<BeanModel> customeGrid = new CustomGrid<BeanModel>(listStore, columnModel);

    customeGrid.setBorders(true);
    customeGrid.setHeight(200);
    customeGrid.setWidth(1180);
    // The area column absorbs any width left after the three fixed count columns.
    customeGrid.setAutoExpandColumn("prechecktype");
    customeGrid.setColumnLines(true);

    return customeGrid;
  }

  /**
   * Creates the pre check summary details field set.
   *
   * @return the widget
   */
  private Widget createPreCheckSummaryDetailsFieldSet() {
    // In final mode only a heading is set; in the first-precheck mode both title and heading use
    // the precheck title.
    FieldSet fieldSet = new FieldSet();
    fieldSet.setWidth(1200);
    fieldSet.setHeight(300);
    if(isfinalPreCheck){
      fieldSet.setHeading(messages.preCheckDetails());
    }
    else{
      fieldSet.setTitle(messages.preCheckTitle());
      fieldSet.setHeading(messages.preCheckTitle());
    }


    // Stores the details grid in its field, which the summary proxy's success and the filter both
    // use.
    preCheckSummaryDetailsGrid = createPreCheckSummaryDetailsGrid();
    preCheckSummaryDetailsGrid.ensureDebugId("PreCheckSummaryDetailsGrid");
    // Passing false lets users select and copy cell text such as messages and recommended actions.
    preCheckSummaryDetailsGrid.disableTextSelection(false);

    VerticalPanel preCheckSummaryVerticalPanel = new VerticalPanel();
    preCheckSummaryVerticalPanel.setWidth("1200");
    preCheckSummaryVerticalPanel.setHeight("240");
    preCheckSummaryVerticalPanel.add(preCheckSummaryDetailsGrid);
    // The filter checkboxes sit directly below the details grid, inside the same fieldset.
    preCheckSummaryVerticalPanel.add(createCheckBoxFilterPanel());

    fieldSet.add(preCheckSummaryVerticalPanel);
    return fieldSet;
  }

  /**
   * Creates the check box filter panel.
   *
   * @return the widget
   */
  private Widget createCheckBoxFilterPanel() {
    // Builds the two filter fieldsets and assigns all four checkbox fields; the type boxes and the
    // security tag box live in separate fieldsets.
    Html warningText = new Html();
    warningText.setHtml(messages.warningMessage());
    FieldSet tagsFieldSet = new FieldSet();
    tagsFieldSet.ensureDebugId("TagsFieldSet");
    tagsFieldSet.setHeight(50);
    tagsFieldSet.setWidth(150);
    tagsFieldSet.setHeading(messages.tagFilterHeading());
    tagsFieldSet.setStyleAttribute("marginLeft", "20px");

    FieldSet typeFieldSet = new FieldSet();
    typeFieldSet.ensureDebugId("TypeFieldSet");
    typeFieldSet.setHeight(50);
    typeFieldSet.setWidth(270);
    typeFieldSet.setHeading(messages.typeFilterHeading());



    // Tag filtering checkbox
    securityCheckBox = new CheckBox();
    securityCheckBox.ensureDebugId("SecurityCheckBox");
    securityCheckBox.setBoxLabel(messages.security());
    // Every checkbox click reruns the filter against the stored copy; nothing is fetched from the
    // server.
    securityCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {

      @Override
      public void handleEvent(FieldEvent be) {
        filterGridOnCheckBoxClick();
      }
    });

    HorizontalPanel tagHorizontalPanel = new HorizontalPanel();
    tagHorizontalPanel.ensureDebugId("TagHorizontalPanel");
    tagHorizontalPanel.add(securityCheckBox);

    tagsFieldSet.add(tagHorizontalPanel);

    // Type filtering checkbox
    errorCheckBox = new CheckBox();
    errorCheckBox.ensureDebugId("ErrorCheckBox");
    errorCheckBox.setBoxLabel(messages.error());
    errorCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {

      @Override
      public void handleEvent(FieldEvent be) {
        filterGridOnCheckBoxClick();
      }
    });

    warningCheckBox = new CheckBox();
    warningCheckBox.ensureDebugId("WarningCheckBox");
    warningCheckBox.setBoxLabel(messages.warning());
    warningCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {

      @Override
      public void handleEvent(FieldEvent be) {
        filterGridOnCheckBoxClick();
      }
    });

    informationCheckBox = new CheckBox();
    informationCheckBox.ensureDebugId("InformationCheckBox");
    informationCheckBox.setBoxLabel(messages.information());
    informationCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {

      @Override
      public void handleEvent(FieldEvent be) {
        filterGridOnCheckBoxClick();
      }
    });

    HorizontalPanel typehPanel = new HorizontalPanel();
    typehPanel.ensureDebugId("TypehPanel");
    typehPanel.add(errorCheckBox);
    typehPanel.add(warningCheckBox);
    typehPanel.add(informationCheckBox);

    typeFieldSet.add(typehPanel);

    // merge filtering checkboxes tables
    HorizontalPanel taghPanel = new HorizontalPanel();
    taghPanel.ensureDebugId("TaghPanel");
    // The type fieldset sits left of the tag fieldset, and the warning text appears beneath both.
    taghPanel.add(typeFieldSet);
    taghPanel.add(tagsFieldSet);
    VerticalPanel verticalPanel = new VerticalPanel();
    verticalPanel.ensureDebugId("VerticalPanel");
    verticalPanel.add(taghPanel);
    verticalPanel.add(warningText);
    return verticalPanel;
  }

  // getters, setters
  public String getSessionName() {
    return sessionName;
  }

  public void setSessionName(String sessionName) {
    this.sessionName = sessionName;
  }

  /**
   * Filter grid on check box click.
   */
  final protected void filterGridOnCheckBoxClick() {
    // Collects the type strings a row must match, ignoring case. Each checked type admits both its
    // plain form and its SECURITY-tagged form.
    Set<String> checkedValuesSet = new HashSet<String>();

    List<PreCheckDetailedInfo> filteredGridStore = new LinkedList<PreCheckDetailedInfo>();

    // Type Filters
    if (errorCheckBox.getValue()) {
      checkedValuesSet.add("Error");
      checkedValuesSet.add("Error<br>&#40;SECURITY&#41;");
    }
    if (warningCheckBox.getValue()) {
      checkedValuesSet.add("Warning");
      checkedValuesSet.add("Warning<br>&#40;SECURITY&#41;");
    }
    if (informationCheckBox.getValue()) {
      checkedValuesSet.add("Informational");
      checkedValuesSet.add("Informational<br>&#40;SECURITY&#41;");
    }

    // Tag filters
    if (securityCheckBox.getValue()) {
      // With security checked, the set is rebuilt to hold only SECURITY-tagged types: one for each
      // checked type, or all three when no type is checked. For example, security plus Warning
      // admits only the tagged warning rows.
      checkedValuesSet.clear();
      if (warningCheckBox.getValue()) {
        checkedValuesSet.remove("Warning");
        checkedValuesSet.add("Warning<br>&#40;SECURITY&#41;");
      }
      if (informationCheckBox.getValue()) {
        checkedValuesSet.remove("Informational");
        checkedValuesSet.add("Informational<br>&#40;SECURITY&#41;");
      }
      if (errorCheckBox.getValue()) {
        checkedValuesSet.remove("Error");
        checkedValuesSet.add("Error<br>&#40;SECURITY&#41;");
      }
      if (!warningCheckBox.getValue() && !informationCheckBox.getValue() && !errorCheckBox.getValue()) {
        checkedValuesSet.add("Error<br>&#40;SECURITY&#41;");
        checkedValuesSet.add("Warning<br>&#40;SECURITY&#41;");
        checkedValuesSet.add("Informational<br>&#40;SECURITY&#41;");
      }
    }

    List<PreCheckDetailedInfo> gridStoreData = preCheckSummaryDetailsStoreCopy;

    // No Filter Applied
    if (checkedValuesSet.size() == 0) {
      preCheckSummaryDetailsGrid.getStore().removeAll();
      BeanModelFactory factory = BeanModelLookup.get().getFactory(PreCheckDetailedInfo.class);
      preCheckSummaryDetailsGrid.getStore().add(factory.createModel(gridStoreData));
      preCheckSummaryDetailsGrid.getStore().commitChanges();
      return;
    }

    // Each row matches at most one set value, because the set holds distinct strings. Rows whose
    // csv tag is in priorityDisplayList are inserted at the head, so they come first but in
    // reverse copy order: priority rows A and C with plain row B between them give C, A, B.
    for (PreCheckDetailedInfo summaryDetail : gridStoreData) {
      for (String checkedValue : checkedValuesSet) {
        if (summaryDetail.getType().equalsIgnoreCase(checkedValue)) {
          // place metadata Csvs first in grid, ex-SNAPMGR
          if (priorityDisplayList.contains(summaryDetail.getCsvTags())) {
            filteredGridStore.add(0,summaryDetail);
          } else {
            filteredGridStore.add(summaryDetail);
          }
        }
      }
    }

    // The store is replaced wholesale and committed, so no row is left marked as modified.
    preCheckSummaryDetailsGrid.getStore().removeAll();
    BeanModelFactory factory = BeanModelLookup.get().getFactory(PreCheckDetailedInfo.class);
    preCheckSummaryDetailsGrid.getStore().add(factory.createModel(filteredGridStore));
    preCheckSummaryDetailsGrid.getStore().commitChanges();
  }

  /**
   * Creates the pre check summary details grid.
   *
   * @return the custom grid< bean model>
   */
  private CustomGrid<BeanModel> createPreCheckSummaryDetailsGrid() {

    // define columns
    List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

    // Builds the five detail columns and a store backed by the details loader.
    DefaultColumnConfig idCol = new DefaultColumnConfig("id", messages.preCheckId(), FIELD_WIDTH, true);
    idCol.setRenderer(new GridCellRenderer<ModelData>() {

      public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ModelData> store,
          Grid<ModelData> grid) {
        // Every renderer in this grid switches to red word-wrapped markup when the row's type
        // equals the localized error label, ignoring case. Otherwise the id column uses a bare
        // div.
        String style = divOpenTag;
        if (model.get("type") != null) {
          String type = model.get("type");
          if (type.equalsIgnoreCase(messages.error())) {
            style = wordWrapRedColorDivStyle;
          }

        }
        return style + escapeHtml(model.get("id")) + divCloseTag;

      }
    });
    columnConfigList.add(idCol);
    DefaultColumnConfig typeCol = new DefaultColumnConfig("type", messages.preCheckType(), FIELD_WIDTH, true);
    typeCol.setRenderer(new GridCellRenderer<ModelData>() {

      public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ModelData> store,
          Grid<ModelData> grid) {
        String style = divOpenTag;
        if (model.get("type") != null) {
          String type = model.get("type");
          if (type.equalsIgnoreCase(messages.error())) {
            style = wordWrapRedColorDivStyle;
          }

        }
        // The type is written without escaping, so markup in the type text, such as the line break
        // in SECURITY-tagged types, renders in the cell.
        return style + model.get("type") + divCloseTag;

      }
    });
    columnConfigList.add(typeCol);

    // The message column cell combines the message with the version lists.
    ColumnConfig columnConfig = new DefaultColumnConfig("message", messages.preCheckMessage(), COL_MESSAGE_WIDTH, false);
    columnConfig.setRenderer(new GridCellRenderer<ModelData>() {

      public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ModelData> store,
          Grid<ModelData> grid) {
        StringBuilder stringBuilder = new StringBuilder();
        String style = wordWrapDivStyle;
        if (model.get("type") != null) {
          String type = model.get("type");
          if (type.equalsIgnoreCase(messages.error())) {
            style = wordWrapRedColorDivStyle;
          }

        }
        // Message, supported versions and unsupported versions are escaped and joined with line
        // breaks, each version list comma-separated after its label. A missing or empty part is
        // left out; for example, a row with only unsupported versions yields the style div, a
        // break, the label and the list.
        String msg = model.get("message");
        List<String> supportedVersions = model.get("supportedVersions");
        List<String> unsupportedVersions = model.get("unsupportedVersions");
        String lineBreak = "<br/>";
        stringBuilder.append(style);
        if (null != msg && !msg.isEmpty()) {
          stringBuilder.append(escapeHtml(msg));
        }
        if (null != supportedVersions && !supportedVersions.isEmpty()) {
          stringBuilder.append(lineBreak);
          stringBuilder.append(messages.supportedcDotVersions());
          stringBuilder.append(escapeHtml(ClientUtils.getCommaSeperatedString(supportedVersions)));
        }
        if (null != unsupportedVersions && !unsupportedVersions.isEmpty()) {
          stringBuilder.append(lineBreak);
          stringBuilder.append(messages.unsupportedcDotVersions());
          stringBuilder.append(escapeHtml(ClientUtils.getCommaSeperatedString(unsupportedVersions)));
        }
        return stringBuilder.toString() + divCloseTag;


      }
    });

    columnConfigList.add(columnConfig);


    // The recommended action is escaped and word-wrapped, in red for error rows.
    ColumnConfig recomendedActionColumnConfig =
        new DefaultColumnConfig("recommendedAction", messages.preCheckRecommendedAction(), COL_WIDTH, false);
    recomendedActionColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

      public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ModelData> store,
          Grid<ModelData> grid) {
        String style = wordWrapDivStyle;
        if (model.get("type") != null) {
          String type = model.get("type");
          if (type.equalsIgnoreCase(messages.error())) {
            style = wordWrapRedColorDivStyle;
          }

        }
        return style + escapeHtml(model.get("recommendedAction")) + divCloseTag;
      }
    });
    columnConfigList.add(recomendedActionColumnConfig);


    // The column id is not a model property; the renderer reads affectedObjects and
    // affectedObjectType from the model itself.
    ColumnConfig affactedObjActionColumeConfig =
        new DefaultColumnConfig("Affected Objects", messages.AffectedObjects(), 100, false);
    affactedObjActionColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {

      public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ModelData> store,
          Grid<ModelData> grid) {
        String style = wordWrapDivStyle;

        final List<String> affectedList = (List<String>) model.get("affectedObjects");
        final String affectedObjectType = (String) model.get("affectedObjectType");
        if (model.get("type") != null) {
          String type = model.get("type");
          if (type.equalsIgnoreCase(messages.error())) {
            style = wordWrapRedColorDivStyle;
          }

        }
        // An anchor is built on every render but returned only when the row has at least one
        // affected object; otherwise the cell gets an empty string.
        Anchor affectObjAnchor = new Anchor("Affected Objects");
        affectObjAnchor.addClickHandler(new ClickHandler() {

          @Override
          public void onClick(ClickEvent event) {
            // On click, lists each affected object, escaped and separated by breaks, in a modal
            // 700 by 400 dialog titled with the escaped object type. The header close tool is off
            // and a close button is configured instead.
            StringBuilder affectedObj = new StringBuilder();
            ContentPanel affectedObjPanel = new ContentPanel();
            affectedObjPanel.setWidth("100%");
            affectedObjPanel.setHeight("100%");
            affectedObjPanel.setHeaderVisible(false);
            affectedObjPanel.setBodyBorder(false);
            affectedObjPanel.setScrollMode(Scroll.AUTO);
            affectedObjPanel.setLayout(new FitLayout());
            Text affectedText = new Text("");
            affectedText.setStyleAttribute("marginLeft", "5px");

            for (String element : affectedList) {
              affectedObj.append(escapeHtml(element) + "<br>");

            }
            affectedText.setText(affectedObj.toString());
            affectedObjPanel.add(affectedText);
            Dialog affectedMessageBox = new Dialog();
            affectedMessageBox.setHeading("Affected Objects : " + escapeHtml(affectedObjectType));
            affectedMessageBox.setLayout(new FitLayout());
            affectedMessageBox.add(affectedObjPanel);
            affectedMessageBox.setModal(true);
            affectedMessageBox.setButtonAlign(HorizontalAlignment.CENTER);
            affectedMessageBox.setButtons("close");
            affectedMessageBox.setClosable(false);
            affectedMessageBox.setWidth(700);
            affectedMessageBox.setHeight(400);
            affectedMessageBox.setResizable(false);
            affectedMessageBox.show();
          }
        });
        if (affectedList != null && affectedList.size() > 0) {
          return affectObjAnchor;
        }
        return "";
      }
    });
    columnConfigList.add(affactedObjActionColumeConfig);

    ColumnModel columnModel = new ColumnModel(columnConfigList);

    // The store is backed by the details loader, which the summary proxy's success starts.
    ListStore<BeanModel> listStore = getVolumeListStore();
    CustomGrid<BeanModel> customGrid = new CustomGrid<BeanModel>(listStore, columnModel);


    customGrid.ensureDebugId("CustomGrid");

    customGrid.setHeight(190);
    customGrid.setWidth(1180);
    return customGrid;

  }

  /**
   * loadPreCheckSummaryDetailsGrid.
   *
   * @return the rpc proxy<list<pre check detailed info>>
   */
  private RpcProxy<List<PreCheckDetailedInfo>> loadPreCheckSummaryDetailsGrid() {
    // The details proxy sends the same subproject, operation name and mode flag as the summary
    // proxy.
    RpcProxy<List<PreCheckDetailedInfo>> rpcProxy = new RpcProxy<List<PreCheckDetailedInfo>>() {

      @Override
      protected void load(Object loadConfig, final AsyncCallback callback) {
        Util.getPreCheckInfoServiceProxy().getPreCheckSummaryDetails(getSubProjectName().getValue(), "precheck", isfinalPreCheck, new AsyncCallback<List<PreCheckDetailedInfo>>() {

          // Same handling as the summary failure: a timeout stops here, and only a
          // TransitionGUIException shows a dialog.
          @Override
          public void onFailure(Throwable caught) {
            if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
              return;
            }
            if (caught instanceof TransitionGUIException) {
              MessageBoxUtil.showErrorDialog(caught.getMessage());
            }
          }

          // Resets the type boxes, refills the copy with the parsed rows, hands the raw result to
          // the loader, then filters. The filter runs last so its output replaces what the loader
          // put in the store, and the reset makes the grid open with errors, warnings and
          // informational rows.
          @Override
          public void onSuccess(List<PreCheckDetailedInfo> result) {
            checkDefaultGridFilters();
            preCheckSummaryDetailsStoreCopy.clear();
            preCheckSummaryDetailsStoreCopy.addAll(ClientUtils.parsePrecheckResult(result));
            callback.onSuccess(result);
            filterGridOnCheckBoxClick();
          }
        });

      }
    };

    return rpcProxy;
  }

  /**
   * getVolumeListStore.
   *
   * @return the list store<bean model>
   */
  private ListStore<BeanModel> getVolumeListStore() {
    // Store for the details grid; each call builds a new loader and proxy.
    ListLoader<ListLoadResult<PreCheckDetailedInfo>> listLaoder = getVolumeLoader();
    ListStore<BeanModel> listStore = new ListStore<BeanModel>(listLaoder);
    return listStore;

  }

  /**
   * getSessionListStore.
   *
   * @return the list store<bean model>
   */
  private ListStore<BeanModel> getSessionListStore() {
    // Store for the summary grid, built the same way around the summary proxy.
    ListLoader<ListLoadResult<PreCheckInfo>> listLaoder = getSessionLoader();
    ListStore<BeanModel> listStore = new ListStore<BeanModel>(listLaoder);
    return listStore;

  }

  /**
   * getVolumeLoader.
   *
   * @return the list loader<list load result<pre check detailed info>>
   */
  private ListLoader<ListLoadResult<PreCheckDetailedInfo>> getVolumeLoader() {
    // Pairs the details proxy with a BeanModelReader, which wraps each PreCheckDetailedInfo as a
    // BeanModel for the grid.
    BeanModelReader beanmModelReader = new BeanModelReader();
    RpcProxy<List<PreCheckDetailedInfo>> volumeProxy = loadPreCheckSummaryDetailsGrid();
    ListLoader<ListLoadResult<PreCheckDetailedInfo>> listLoader =
        new BaseListLoader<ListLoadResult<PreCheckDetailedInfo>>(volumeProxy, beanmModelReader);
    return listLoader;
  }

  /**
   * getSessionLoader.
   *
   * @return the list loader<list load result<pre check info.>>
   */
  private ListLoader<ListLoadResult<PreCheckInfo>> getSessionLoader() {
    // Pairs the summary proxy with a BeanModelReader in the same way.
    BeanModelReader beanmModelReader = new BeanModelReader();
    RpcProxy<List<PreCheckInfo>> volumeProxy = loadPreCheckSummaryGrid();
    ListLoader<ListLoadResult<PreCheckInfo>> listLoader =
        new BaseListLoader<ListLoadResult<PreCheckInfo>>(volumeProxy, beanmModelReader);
    return listLoader;
  }

  /**
   * Creates the footer panel.
   *
   * @return the widget
   */
  private Widget createFooterPanel() {
    // Builds the rerun, next, back and editVolumeSelection buttons.
    reRunPreCheckButton = getAntonovComponentFactory().createButtton(messages.runPreCheckAgain());
    reRunPreCheckButton.setPixelSize(160, 30);
    reRunPreCheckButton.setStyleAttribute("marginLeft", "5px");
    reRunPreCheckButton.setStyleAttribute("marginRight", "5px");
    reRunPreCheckButton.ensureDebugId("ReRunPreCheckButton");

    reRunPreCheckButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

      @Override
      public void handleEvent(BaseEvent be) {

        // Each footer button first runs the unsaved-changes check on the project and subproject
        // edit tags. Its action runs only in onYesClick; onNoClick leaves the page as it is.
        ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {

          /*
           * (non-Javadoc)
           *
           * @see com.soltevo.transition.gui.client.helpers.UnsavedChangesCallback#onYesClick()
           */
          @Override
          public void onYesClick() {
            // Project and subproject name fields are disabled before the rerun starts.
            loadDefaultStateOfRename();
            getProjectName().setEnabled(false);
            getSubProjectName().setEnabled(false);
            startPrecheckOperation();
          }

          /*
           * (non-Javadoc)
           *
           * @see com.soltevo.transition.gui.client.helpers.UnsavedChangesCallback#onNoClick()
           */
          @Override
          public void onNoClick() {}
        });

      }
    });

    nextButton = getAntonovComponentFactory().createButtton(messages.next());
    nextButton.setPixelSize(70, 30);
    nextButton.setStyleAttribute("marginRight", "5px");
    nextButton.ensureDebugId("nextButton");

    nextButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

      @Override
      public void handleEvent(BaseEvent be) {
        ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {

          @Override
          public void onYesClick() {
            loadDefaultStateOfRename();
            EntryModel entry;
            // In final mode Next goes to configuration planning; otherwise it goes to the server
            // selection view.
            if (isfinalPreCheck == true) {
              entry = new EntryModel(getProjectName().getValue(), new ConfigurationPlanningPresenter(), true);
            } else {
              entry = new EntryModel(getProjectName().getValue(), new VServerSelectView(), true);
            }
            TabPanelController.goTo(entry);
          }

          @Override
          public void onNoClick() {}
        });
      }
    });

    // Back, shown only in final mode, returns to the data copy schedule view.
    backButton.setPixelSize(70, 30);
    backButton.setStyleAttribute("marginLeft", "400px");
    backButton.ensureDebugId("BackButton");


    backButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

      @Override
      public void handleEvent(BaseEvent be) {

        ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {

          @Override
          public void onYesClick() {
            loadDefaultStateOfRename();
            EntryModel entry = new EntryModel(getProjectName().getValue(), new SnapMirrorScheduleView(), true);
            TabPanelController.goTo(entry);
          }

          @Override
          public void onNoClick() {}
        });
      }
    });

    // Shown only in the first-precheck mode, with the previous label; it returns to IP
    // configuration. The rerun enables and disables it in both modes.
    editVolumeSelection = getAntonovComponentFactory().createButtton(messages.previouse());
    editVolumeSelection.setPixelSize(160, 30);
    editVolumeSelection.setStyleAttribute("marginRight", "5px");
    editVolumeSelection.setStyleAttribute("marginLeft", "400px");
    editVolumeSelection.ensureDebugId("editVolumeSelection");

    editVolumeSelection.addListener(Events.OnClick, new Listener<BaseEvent>() {

      @Override
      public void handleEvent(BaseEvent be) {
        ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {

          @Override
          public void onYesClick() {
            loadDefaultStateOfRename();
            EntryModel entry;
            entry = new EntryModel(getProjectName().getValue(), new IPConfigurationView(), true);
            TabPanelController.goTo(entry);
            TabPanelController.goTo(entry);
          }

          @Override
          public void onNoClick() {}
        });
      }
    });

    // Only one of back and editVolumeSelection is added, chosen by the mode, followed by rerun and
    // next.
    horizontalFooterPanel = new HorizontalPanel();
    if (isfinalPreCheck == true) {
      horizontalFooterPanel.add(backButton);
    } else {
      horizontalFooterPanel.add(editVolumeSelection);
    }
    horizontalFooterPanel.add(reRunPreCheckButton);
    horizontalFooterPanel.add(nextButton);
    horizontalFooterPanel.setSpacing(10);
    return horizontalFooterPanel;
  }
  private String getOperationType() {
    String operationtype = "";
    if (isfinalPreCheck) {
      operationtype = messages.cmodeprechecks();
    }else{
      operationtype = messages.sevenmodeprechecks();
    }
    return operationtype;
  }
  /**
   * Sets the view.
   */
  final public void setView() {
    // Creates both grids, the filter checkboxes and the footer. It must run before load, which
    // reads preCheckSumaryGrid and horizontalFooterPanel.
    mainPanel = new ContentPanel();
    mainPanel.add(createPreCheckSummaryFieldSet());
    mainPanel.add(createPreCheckSummaryDetailsFieldSet());
    mainPanel.add(createFooterPanel());
    mainPanel.setBodyBorder(false);
    mainPanel.setHeaderVisible(false);
    mainPanel.setWidth("100%");
  }

  /*
   * (non-Javadoc)
   *
   * @see com.extjs.gxt.ui.client.widget.Component#onRender(com.google.gwt.user.client.Element, int)
   */
  @Override
  final protected void onRender(Element parent, int index) {
    // Builds the view before placing it, then puts the project panel in the north region and the
    // results in the center.
    super.onRender(parent, index);
    setScrollMode(Scroll.AUTO);
    setStyleAttribute("marginLeft", "10px");
    setView();
    if (isfinalPreCheck) {
      setPageIndication(finalCheckStepIndication);
    }
    else {

      setPageIndication(sevenModeStepIndication);
    }
    northPanel.setBodyBorder(false);
    northPanel.ensureDebugId("NorthPanel");
    northPanel.setHeaderVisible(false);
    northPanel.setWidth("100%");
    northPanel.add(getProjectContentPanel());
    northPanel.ensureDebugId("NorthPanel");
    centerPanel.setBodyBorder(false);
    centerPanel.ensureDebugId("CenterPanel");
    centerPanel.setHeaderVisible(false);
    // Neither region can be resized by dragging.
    northLayout.setSplit(false);
    centerLayout.setSplit(false);
    mainPanel.setWidth("100%");
    centerPanel.setLayout(new FlowLayout());
    centerPanel.add(mainPanel);
    add(northPanel, northLayout);
    add(centerPanel, centerLayout);
  }

  @Override
  public void onLoad() {
    // Empties the detail copy, so filtering before the next details load cannot bring back rows
    // from an earlier load.
    loadDefaultStateOfRename();
    preCheckSummaryDetailsStoreCopy.clear();
    getProjectInformation();
  }

  /**
   * The form panel.
   */
  final protected FormPanel exportFormPanel = new FormPanel();
  /**
   * The link to save the precheck results.
   */
  private Anchor viewStartResults = new Anchor();

  /*
   * (non-Javadoc)
   *
   * @see com.soltevo.transition.gui.client.views.ProjectWizard#load()
   */
  @Override
  public void load() {
    // Adds the help icon, the CSV link and the hidden export form to the footer, then starts the
    // summary load.
    com.extjs.gxt.ui.client.widget.HorizontalPanel imagePanel = new com.extjs.gxt.ui.client.widget.HorizontalPanel();
    Image image = ClientUtils.getHelpIconImage(15);
    imagePanel.add(image);
    imagePanel.setStyleAttribute("marginTop", "0px");
    imagePanel.setStyleAttribute("marginLeft", "-1px");
    imagePanel.setToolTip(ClientUtils.getToolTipConfigByAnchor(messages.csvFileHelpText(), "top"));
    viewStartResults.setHTML(messages.savePreCheckLinks());
    setSessionName(sessionName);
    // Starts the summary load, which in turn loads the details grid.
    preCheckSumaryGrid.getStore().getLoader().load();
    horizontalFooterPanel.add(viewStartResults);
    horizontalFooterPanel.add(imagePanel);
    // The hidden form carries the export: each click sets its action and submits it by POST.
    exportFormPanel.add(new HTML(""));
    exportFormPanel.ensureDebugId("ExportFormPanel");
    exportFormPanel.setVisible(false);
    exportFormPanel.setMethod(FormPanel.Method.POST);
    horizontalFooterPanel.add(exportFormPanel);
    viewStartResults.ensureDebugId("ViewStartResults");
    viewStartResults.addClickHandler(new ClickHandler() {

      @Override
      public void onClick(com.google.gwt.event.dom.client.ClickEvent event) {
        // The URL passes the subproject name as sessionName and FinalPrecheck or 7ModePrecheck as
        // the operation. jobID is built by concatenating null, which yields the text null.
        String checkListURL;
        if (isfinalPreCheck) {
          checkListURL =
              GWT.getModuleBaseURL() + "getCSVFile?sessionName="
                  + getSubProjectName().getValue()
                  + "&operation=FinalPrecheck"
                  + "&jobID="
                  + null;
        } else {
          checkListURL =
              GWT.getModuleBaseURL() + "getCSVFile?sessionName="
                  + getSubProjectName().getValue()
                  + "&operation=7ModePrecheck"
                  + "&jobID="
                  + null;
        }
        exportFormPanel.setAction(checkListURL);
        exportFormPanel.submit();

      }
    });
  }

  /**
   * Start Pre-Check operation function.
   */
  private void startPrecheckOperation() {
    // Masks the page with the running message until one of the runner callbacks unmasks it.
    mask(messages.precheckRunningState());
    PreCheckRunner preCheckRunner = new PreCheckRunner(getSubProjectName().getValue(), null, isfinalPreCheck, new PreCheckCallback(){
      @Override
      public void onPreCheckSuccess() {
        // On success the buttons are re-enabled and the summary reloaded, which also reloads the
        // details and rechecks the type boxes.
        loadDefaultStateOfRename();
        reRunPreCheckButton.setEnabled(true);
        nextButton.setEnabled(true);
        editVolumeSelection.setEnabled(true);
        preCheckSumaryGrid.getStore().getLoader().load();
        unmask();
      }

      @Override
      public void onPreCheckFailure(Throwable caught) {
        // Buttons are re-enabled and the mask removed before the timeout check, so a timed-out
        // session still leaves the page usable. Other failures reload the summary so the grids
        // show the server's current results.
        reRunPreCheckButton.setEnabled(true);
        nextButton.setEnabled(true);
        editVolumeSelection.setEnabled(true);
        unmask();
        if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
          return;
        }
        if (caught instanceof TransitionGUIException) {
          MessageBoxUtil.showErrorDialog(caught.getMessage());
        }
        preCheckSumaryGrid.getStore().getLoader().load();

      }

      @Override
      public void saveJobId(String jobId) {
        // Opens a streaming output dialog for the reported job as a precheck of the CBT migration
        // type.
        streamingOutputDialog =
            new PrecheckStreamingOutputDialog(getSubProjectName().getValue(), jobId,
                TransitionOperation.PRECHECK, null, null, MigrationType.CBT.getType());
        streamingOutputDialog.show();
      }});
    preCheckRunner.startPreCheck();
    // After the start call, the buttons are disabled, all filters cleared and the copy emptied.
    // The callbacks' summary reload refills both grids.
    reRunPreCheckButton.setEnabled(false);
    nextButton.setEnabled(false);
    editVolumeSelection.setEnabled(false);
    unCheckAllGridFilters();
    preCheckSummaryDetailsStoreCopy.clear();

  }
}
