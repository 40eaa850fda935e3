/*
 * Shows pre-check results for one sub-project in a modal dialog. The dialog has a grid with ID,
 * type, message, recommended action and affected-objects columns, a panel of type and Security tag
 * check boxes, and an optional CSV download link. The long constructor keeps a parsed copy of the
 * results in preCheckSummaryDetailsStoreCopy, and filterGridOnCheckBoxClick then rebuilds the grid
 * store from that copy; each check box click and each successful reload through the RPC proxy
 * repeats that rebuild. Filtering compares each result's whole type string, ignoring case, against
 * a set of allowed strings built from the ticked boxes; a type string may carry a tag as markup.
 * Cell renderers return HTML divs and pick a red style for rows typed as errors.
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
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.soltevo.transition.gui.client.custom.CustomGrid;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Popup dialog that lists pre-check results and lets the user filter them by
 * type and tag.
 */

public class PreCheckResultsPopupView extends Dialog {
    /**
     * Fixed English type and tag names. filterGridOnCheckBoxClick compares result types against
     * strings built from these, not against the localized check box labels.
     */
    private static final String INFORMATIONAL_CONSTANT = "Informational";
    private static final String WARNING_CONSTANT = "Warning";
    private static final String SECURITY_CONSTANT = "SECURITY";
    private static final String SAN_SERVICE_CONSTANT = "SAN_SERVICE";
    /**
     * Must equal the exact markup between a type and its tag in incoming type strings, because
     * filtering matches whole strings.
     */
    private static final String BREAKLINE_CONSTANT = "<br>";
    private static final String ERROR_CONSTANT = "Error";
    /**
     * Store behind the grid. After each filter run it holds only the filtered, reordered subset of
     * preCheckSummaryDetailsStoreCopy.
     */
    private ListStore<BeanModel> listStore;
    private CustomGrid<BeanModel> precheckGrid;
    /**
     * Holds the full header prefix as passed in, including any text after a colon. The RPC proxy
     * sends it as the sub-project argument on reload.
     */
    private String subPrjName;
    private String jobType;
    private String jobID;
    private CheckBox errorCheckBox;
    private CheckBox warningCheckBox;
    private CheckBox informationCheckBox;
    private ContentPanel mainContentPanel = new ContentPanel();
    /**
     * Parsed copy of the latest results and the source for every filter run, so it must be
     * assigned before filterGridOnCheckBoxClick is called.
     */
    private List<PreCheckDetailedInfo> preCheckSummaryDetailsStoreCopy;
    private TransitionMessages messages;
	/**
	 * A result whose CSV tag string equals one of these entries is placed ahead of the other
	 * results in the filtered list.
	 */
	private static final List<String> priorityDisplayList = Arrays.asList("METROCLUSTER_SOSB",
			"SNAPMGR_PRECHECK", "SAN_SERVICE");
	/**
	 * HTML numeric entities for the parentheses that enclose a tag inside a type string. They are
	 * kept as entities so the built strings match the incoming text character for character.
	 */
	private static final String OPENING_PARENTHESIS_CONSTANT = "&#40;";
	private static final String CLOSING_PARENTHESIS_CONSTANT = "&#41;";
    
	// Hold the word wrapped div text.
	private final String wordWrapDivStyle = new String(
			"<div  style = \" word-wrap:break-word; width:100%; white-space:pre-wrap \">");

	/**
	 * Same wrapping div as wordWrapDivStyle but with red text. Renderers choose it for rows whose
	 * type marks an error.
	 */
	private final String wordWrapRedColorDivStyle = new String(
			"<div  style = \" word-wrap:break-word; width:100%; white-space:pre-wrap; color: #FF0000\">");
	/**
	 * Plain div without wrapping or colour. The ID and type columns use it for rows that are not
	 * errors.
	 */
	private String divOpenTag = new String("<div>");
	private String divCloseTag = new String("</div>");
	private CheckBox securityCheckBox;
	/**
	 * Decides whether the CSV link, its help icon and the hidden export form are added. The filter
	 * panel reads it once while it is built, so it has to be set before that.
	 */
	private boolean downloadCSV;
	/**
	 * These strings equal the literals passed to ensureDebugId in createCheckBoxFilterPanel, so
	 * renaming a debug id means changing both places.
	 */
	private static final String ERROR_CHECKBOX_DEBUGID = "errorfilter";
	private static final String WARNING_CHECKBOX_DEBUGID = "warningfilter";
	private static final String INFO_CHECKBOX_DEBUGID = "informationalfilter";
	private static final String DOWNLOAD_CSV_DEBUGID = "downloadcsv";
    /**
     * This constructor instantiates the pre-check popup.
     * 
     * 
     */
    public PreCheckResultsPopupView() {

        setBorders(true);
        setClosable(false);
        setModal(true);
        // Close is the only button. With setClosable(false) the header shows no close tool, and
        // setOnEsc lets the Escape key close the dialog as well.
        setButtons(Dialog.CLOSE);
        setButtonAlign(Style.HorizontalAlignment.CENTER);
        setOnEsc(true);
        setLayout(new FitLayout());
        // Fixed size of 950 by 500. FitLayout stretches the single child panel to fill the dialog.
        setWidth("950");
        setHeight("500");
        setBodyBorder(false);
        setBorders(false);

    }

    /**
     * Builds the full popup, and the order of steps matters. messages must exist before
     * createGrid, because createColumnModel reads column titles from it. createGrid assigns
     * listStore, which is then cleared. downloadCSV must be set before createCheckBoxFilterPanel
     * reads it. The check boxes that panel creates must exist before checkDefaultGridFilters and
     * filterGridOnCheckBoxClick run.
     */
    public PreCheckResultsPopupView(String headerPrefix,
            List<PreCheckDetailedInfo> result, String heading,
            boolean displayManualSteps, String type, boolean downloadCSV, String jobID) {
        this();
        this.jobType = type;
        this.jobID = jobID;
        messages = (TransitionMessages) GWT.create(TransitionMessages.class);
        setDownloadCSV(downloadCSV);
        String colon = ":";
        // Only the text before the first colon goes into the heading. For example, prefix
        // "proj1:run" with heading " Pre-check" gives "proj1 Pre-check". The full prefix is still
        // stored as the sub-project name.
        if (headerPrefix.contains(colon)) {
            String[] split = headerPrefix.split(":");
            setHeading(split[0] + heading);
        } else {
            setHeading(headerPrefix + heading);
        }
        String subProjectName = headerPrefix;

        setSubPrjName(subProjectName);
        ContentPanel contentPanel = new ContentPanel();
        contentPanel.setHeight("100%");
        contentPanel.setWidth("100%");
        contentPanel.add(createGrid());
        contentPanel.setLayout(new FitLayout());
        contentPanel.setHeaderVisible(false);
        contentPanel.setFrame(false);
        contentPanel.setBodyBorder(false);
        contentPanel.setBorders(false);

        mainContentPanel.setHeight("100%");
        mainContentPanel.setWidth("100%");
        mainContentPanel.setHeaderVisible(false);
        mainContentPanel.setBodyBorder(false);
        mainContentPanel.setBorders(false);
        mainContentPanel.setLayout(new FitLayout());

        // Empties the new store before the raw results are added.
        listStore.removeAll();
        BeanModelFactory factory = BeanModelLookup.get().getFactory(
                PreCheckDetailedInfo.class);

        // Filtering reads from this parsed copy, not from result itself.
        preCheckSummaryDetailsStoreCopy = ClientUtils
                .parsePrecheckResult(result);
        // The raw list stays in the store only until filterGridOnCheckBoxClick below replaces it
        // with the filtered subset.
        listStore.add(factory.createModel(result));

        // Hands the grid panel and the filter panel, with their size factors, to ClientUtils for
        // layout. Building the filter panel here creates the check boxes that the next two calls
        // use.
        ClientUtils.doNorthSouthLayout(mainContentPanel, contentPanel, 0.73F,
                createCheckBoxFilterPanel(subProjectName, heading), 0.28F,
                false);

        // Ticks Error, Warning and Informational and leaves Security unticked. The first filter
        // run then allows seven type strings: the three plain types, their SECURITY variants and
        // the Warning SAN_SERVICE variant.
        checkDefaultGridFilters(heading);

        filterGridOnCheckBoxClick();

        add(this.mainContentPanel);

    }

    public String getSubPrjName() {
        return subPrjName;
    }

    public final void setSubPrjName(String subPrjName) {
        this.subPrjName = subPrjName;
    }

    /**
     * Creates the store and the grid and keeps both in fields. The constructor and the proxy
     * callback both rely on these fields.
     */
    private Grid<BeanModel> createGrid() {
        final ColumnModel columnMode = createColumnModel();
        listStore = getListStore();

        precheckGrid = new CustomGrid<BeanModel>(listStore, columnMode);
        precheckGrid.ensureDebugId("precheckresult");
        
        // Autofill starts on; the proxy callback switches it according to whether rows came back.
        precheckGrid.getView().setAutoFill(true);
        precheckGrid.getView().removeAllListeners();
        precheckGrid.show();
        precheckGrid.setHeight("80%");
        // Passing false leaves text selection enabled, so cell text can be selected and copied.
        precheckGrid.disableTextSelection(false);

        return precheckGrid;
    }

    private ListStore<BeanModel> getListStore() {
        final ListLoader<ListLoadResult<PreCheckDetailedInfo>> listLaoder = getLoader();
        return new ListStore<BeanModel>(listLaoder);
    }

    /**
     * The loader pairs the service proxy with a BeanModelReader, which turns each returned
     * PreCheckDetailedInfo into a BeanModel for the store.
     */
    private ListLoader<ListLoadResult<PreCheckDetailedInfo>> getLoader() {
        final BeanModelReader beanmModelReader = new BeanModelReader();
        final RpcProxy<List<PreCheckDetailedInfo>> volumeProxy = getGridProxy();
        final ListLoader<ListLoadResult<PreCheckDetailedInfo>> listLoader = new BaseListLoader<ListLoadResult<PreCheckDetailedInfo>>(
                volumeProxy, beanmModelReader);
        return listLoader;
    }

    /**
     * load ignores loadConfig and always asks the service for the current sub-project and job
     * type, passing true as the third argument. Both values are read through the getters at load
     * time, not captured when the proxy is built.
     */
    private RpcProxy<List<PreCheckDetailedInfo>> getGridProxy() {
        final RpcProxy<List<PreCheckDetailedInfo>> volumeProxy = new RpcProxy<List<PreCheckDetailedInfo>>() {

            @Override
            protected void load(Object loadConfig,
                    final AsyncCallback<List<PreCheckDetailedInfo>> callback) {
                Util.getPreCheckInfoServiceProxy().getPreCheckSummaryDetails(
                        getSubPrjName(), getJobType(), true,
                        new AsyncCallback<List<PreCheckDetailedInfo>>() {

                            public void onFailure(Throwable caught) {
                                // The session-timeout helper handles that failure, and the method
                                // ends there. Of the remaining failures, only a
                                // TransitionGUIException shows its message. Neither path calls the
                                // loader's callback.
                                if (TransitionSessionTimeOutUtil
                                        .handleFailure(caught)) {
                                    return;
                                }
                                if (caught instanceof TransitionGUIException) {
                                    MessageBoxUtil
                                            .showErrorDialog(caught.getMessage());
                                }
                            }

                            public void onSuccess(
                                    List<PreCheckDetailedInfo> result) {
                                // Refreshes the parsed copy first, so the filter run at the end of
                                // this method works on the new data.
                                preCheckSummaryDetailsStoreCopy = ClientUtils
                                        .parsePrecheckResult(result);
                                // Autofill is turned off when rows exist, so columns keep their
                                // configured widths. An empty or null result turns it back on.
                                if (result != null && result.size() > 0) {
                                    precheckGrid.getView().setAutoFill(false);
                                } else {
                                    precheckGrid.getView().setAutoFill(true);
                                }
                                // Loads the raw list into the store first. The filter call must
                                // come after this, or the unfiltered rows would stay on screen.
                                callback.onSuccess(result);
                                filterGridOnCheckBoxClick();

                            }

                        });
            }
        };
        return volumeProxy;
    }

    /**
     * Builds five columns. Except for the affected-objects column, each renderer returns HTML in a
     * div and switches to the red style when the row's type contains the localized error text.
     */
    private ColumnModel createColumnModel() {
        final List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

        DefaultColumnConfig idCol = new DefaultColumnConfig("id", "ID", 50,
                Boolean.valueOf(true));
        idCol.setRenderer(new GridCellRenderer<ModelData>() {
            public String render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
				String style = divOpenTag;
				// Uses contains rather than equality, so tagged types such as an error with a
				// SECURITY tag also turn red.
				if (model.get("type") != null) {
					String type = model.get("type");
					if (type.contains(messages.error()))
						style = wordWrapRedColorDivStyle;
				}
				Object id = model.get("id");
				// htmlEscapeAllowEntities escapes markup but keeps entities. A missing id is
				// printed as the text null.
				return (style
						+ SafeHtmlUtils.htmlEscapeAllowEntities(String.valueOf(id))
						+ divCloseTag);
            }
        });
        columnConfigList.add(idCol);

        DefaultColumnConfig typeCol = new DefaultColumnConfig("type",
                messages.preCheckType(), 100, Boolean.valueOf(true));
        typeCol.setRenderer(new GridCellRenderer<ModelData>() {
            public String render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
				String style = divOpenTag;
				if (model.get("type") != null) {
					String type = model.get("type");
					if (type.contains(messages.error()))
						style = wordWrapRedColorDivStyle;
				}
				// The type is inserted without escaping, so the break tag and parenthesis entities
				// in a tagged type show as a second line. For example, "Warning" appears above
				// "(SECURITY)".
				return (style + model.get("type") + divCloseTag);
            }
        });
        columnConfigList.add(typeCol);

        DefaultColumnConfig messageColumeConfig = new DefaultColumnConfig(
                "message", messages.message(), 350, Boolean.valueOf(false));

        messageColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {

            public String render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                StringBuilder stringBuilder = new StringBuilder();
				// Message and action cells use the wrapping div, so long text breaks across lines
				// and keeps its whitespace.
				String style = wordWrapDivStyle;
				if (model.get("type") != null) {
					String type = model.get("type");
					if (type.contains(messages.error()))
						style = wordWrapRedColorDivStyle;
				}
				String msg = model.get("message");
				List<String> supportedVersions = model.get("supportedVersions");
				List<String> unsupportedVersions = model
						.get("unsupportedVersions");

                String lineBreak = "<br/>";
				stringBuilder.append(style);
				// An empty or null message adds nothing, but the version lines below are still
				// checked and added.
				if (null != msg && !msg.isEmpty()) {
					stringBuilder.append(SafeHtmlUtils.htmlEscapeAllowEntities(msg));
                }

				// Each non-empty version list adds a line break, a localized label and the escaped
				// list joined by ClientUtils. Null or empty lists are skipped.
				if (null != supportedVersions && !supportedVersions.isEmpty()) {
                    stringBuilder.append(lineBreak);
                    stringBuilder.append(messages.supportedcDotVersions());
                    stringBuilder.append(SafeHtmlUtils.htmlEscapeAllowEntities(ClientUtils
							.getCommaSeperatedString(supportedVersions)));
				}

				if (null != unsupportedVersions
                        && !unsupportedVersions.isEmpty()) {
                    stringBuilder.append(lineBreak);
                    stringBuilder.append(messages.unsupportedcDotVersions());
                    stringBuilder
							.append(SafeHtmlUtils.htmlEscapeAllowEntities(ClientUtils.getCommaSeperatedString(unsupportedVersions)));
                }

				// The closing div is always appended, even when nothing was added after the
				// opening tag.
				return stringBuilder.toString() + divCloseTag;
            }
        });
        columnConfigList.add(messageColumeConfig);

        DefaultColumnConfig actionColumeConfig = new DefaultColumnConfig(
                "recommendedAction", messages.preCheckRecommendedAction(), 350,
                Boolean.valueOf(false));
        actionColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {

            public String render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {

				String style = wordWrapDivStyle;
				if (model.get("type") != null) {
					String type = model.get("type");
					if (type.contains(messages.error()))
						style = wordWrapRedColorDivStyle;
				}
				// A null action is printed as the text null, because String.valueOf turns a null
				// object into that word.
				Object recommendedAction = model.get("recommendedAction");
				return (style
						+ SafeHtmlUtils.htmlEscapeAllowEntities(String
								.valueOf(recommendedAction)) + divCloseTag);
            }
        });
        columnConfigList.add(actionColumeConfig);

        // This column id is not a model property; the renderer reads affectedObjects and
        // affectedObjectType itself. The variable is reused because the previous column has
        // already been added to the list.
        actionColumeConfig = new DefaultColumnConfig("Affected Objects",
                messages.AffectedObjects(), 100, Boolean.valueOf(false));
        actionColumeConfig.setRenderer(new GridCellRenderer<ModelData>() {

            // Returns an Anchor widget when the row has affected objects and an empty string
            // otherwise, which is why the return type is Object.
            public Object render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {

				String style = wordWrapDivStyle;
                final List<String> affectedList = model.get("affectedObjects");
                final String affectedObjectType = model.get("affectedObjectType");

				if (model.get("type") != null) {
					String type = model.get("type");
                    if (type.equalsIgnoreCase(messages.error())) {
						style = wordWrapRedColorDivStyle;
                    }
                }

                final Anchor affectObjAnchor = new Anchor("Affected Objects");
                affectObjAnchor.ensureDebugId("affectedobjects");
				affectObjAnchor.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
                    // The list and the dialog are built only when the link is clicked. They read
                    // the affectedList captured at render time.
                    final StringBuilder affectedObj = new StringBuilder();
						final ContentPanel affectedObjPanel = new ContentPanel();
						affectedObjPanel.setWidth("100%");
						affectedObjPanel.setHeight("100%");
						affectedObjPanel.setHeaderVisible(false);
						affectedObjPanel.setBodyBorder(false);
						affectedObjPanel.setScrollMode(Style.Scroll.AUTO);
						affectedObjPanel.setLayout(new FitLayout());

                    final Text affectedText = new Text("");

                    affectedText.setStyleAttribute("marginLeft", "5px");
						// Each object is HTML-escaped and followed by a break tag. For example,
						// the list ["a", "b"] gives "a<br>b<br>".
						for (final String element : affectedList) {
                        affectedObj.append(SafeHtmlUtils.htmlEscape(String.valueOf(element)) + "<br>");
                    }
						affectedText.setText(affectedObj.toString());
						affectedObjPanel.add(affectedText);

                    // A separate modal dialog of 700 by 400. Its Close button is the only way to
                    // close it, because the close tool is turned off.
                    final Dialog affectedMessageBox = new Dialog();

						// A null object type shows as the text null in the heading.
						affectedMessageBox.setHeading("Affected Objects : "
								+ SafeHtmlUtils.htmlEscape(String.valueOf(affectedObjectType)));
						affectedMessageBox.add(affectedObjPanel);
						affectedMessageBox.setModal(true);
						affectedMessageBox.setLayout(new FitLayout());
                    affectedMessageBox
								.setButtonAlign(Style.HorizontalAlignment.CENTER);
                    affectedMessageBox.setButtons(Dialog.CLOSE);
						affectedMessageBox.setClosable(false);
						affectedMessageBox.setWidth(700);
                    affectedMessageBox.setHeight(400);
                    affectedMessageBox.setResizable(false);
						affectedMessageBox.show();
				}

                });

				// The link is returned only for a non-empty list, so its click handler never
				// iterates a null list.
				if (affectedList != null && affectedList.size() > 0) {
                    return affectObjAnchor;
				}

                return "";
            }
        });

        columnConfigList.add(actionColumeConfig);

        final ColumnModel columnModel = new ColumnModel(columnConfigList);

        return columnModel;
    }

	/**
	 * Hidden POST form used only to request the CSV file. It is placed in the panel only when
	 * downloadCSV is true.
	 */
	protected final FormPanel exportFormPanel = new FormPanel();
	private Anchor viewStartResults = new Anchor();

	/**
	 * Builds the filter area: a type field set holding the Error, Warning and Informational boxes
	 * and a tag field set holding Security. The CSV link comes last when enabled. A click on any
	 * box calls filterGridOnCheckBoxClick, so the grid updates on each toggle.
	 */
	private HorizontalPanel createCheckBoxFilterPanel(final String sessionName,
			final String heading) {

        final Html warningText = new Html();

        final FieldSet tagsFieldSet = new FieldSet();
        tagsFieldSet.setHeight(10);
        tagsFieldSet.setWidth(150);
        tagsFieldSet.setHeading(messages.tagFilterHeading());

        final FieldSet typeFieldSet = new FieldSet();
        typeFieldSet.setHeight(10);
        typeFieldSet.setWidth(270);
        typeFieldSet.setHeading(messages.typeFilterHeading());

		// Security tag check box
		securityCheckBox = new CheckBox();
		securityCheckBox.setBoxLabel(messages.security());

        // Security narrows the type filter rather than adding to it; filterGridOnCheckBoxClick
        // shows what each combination allows.
        securityCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {

            @Override
            public void handleEvent(FieldEvent be) {
                filterGridOnCheckBoxClick();
            }
        });

        final HorizontalPanel tagHorizontalPanel = new HorizontalPanel();
		tagHorizontalPanel.add(securityCheckBox);

        tagsFieldSet.add(tagHorizontalPanel);

		// Error type check box
        errorCheckBox = new CheckBox();
        errorCheckBox.setBoxLabel(messages.error());
        errorCheckBox.ensureDebugId("errorfilter");

        errorCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {

            @Override
            public void handleEvent(FieldEvent be) {
                filterGridOnCheckBoxClick();
            }
        });

		// warning type check box
        warningCheckBox = new CheckBox();
        warningCheckBox.setBoxLabel(messages.warning());
        warningCheckBox.ensureDebugId("warningfilter");

        warningCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {

            @Override
            public void handleEvent(FieldEvent be) {
                filterGridOnCheckBoxClick();
            }
        });

		// informational type check box
        informationCheckBox = new CheckBox();
        informationCheckBox.setBoxLabel(messages.information());
        informationCheckBox.ensureDebugId("informationalfilter");


        informationCheckBox.addListener(Events.OnClick, new Listener<FieldEvent>() {

            @Override
            public void handleEvent(FieldEvent be) {
                filterGridOnCheckBoxClick();
            }
        });

		// For csvfile
		exportFormPanel.add(new HTML(""));
		exportFormPanel.setVisible(false);
		exportFormPanel.setMethod(FormPanel.Method.POST);
		viewStartResults.setHTML(messages.savePreCheckLinks());
		viewStartResults.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// The URL is built at click time from the module base URL, the getCSVFile path,
				// and the session name, heading and job id captured for this panel.
				final String checkListURL = GWT.getModuleBaseURL()
						+ "getCSVFile" + "?sessionName=" + sessionName
						+ "&operation=" + heading + "&jobID=" + jobID;
				exportFormPanel.setAction(checkListURL);
				// Posts the hidden form to the URL just set.
				exportFormPanel.submit();
			}
		});

		// add to panel
        final HorizontalPanel typehPanel = new HorizontalPanel();
        typehPanel.add(errorCheckBox);
        typehPanel.add(warningCheckBox);
        typehPanel.add(informationCheckBox);

        typeFieldSet.add(typehPanel);

        // Type and tag filters
        final HorizontalPanel taghPanel = new HorizontalPanel();

        taghPanel.setSpacing(10);
        taghPanel.add(typeFieldSet);
        taghPanel.add(tagsFieldSet);

        final HorizontalPanel horizontalPanel = new HorizontalPanel();
        horizontalPanel.add(warningText);
        horizontalPanel.add(taghPanel);
		
		Image image = ClientUtils.getHelpIconImage(15);
		com.extjs.gxt.ui.client.widget.HorizontalPanel imagePanel = new com.extjs.gxt.ui.client.widget.HorizontalPanel();
		imagePanel.add(image);
		// The negative left margin pulls the help icon 69px to the left, next to the link.
		imagePanel.setStyleAttribute("marginLeft", "-69px");
		imagePanel.setStyleAttribute("marginTop", "4px");
		imagePanel.setToolTip(ClientUtils.getToolTipConfigByAnchor(
				messages.csvFileHelpText(), "top"));

		// The link, help icon and hidden form are added only when downloading is enabled. Without
		// them the export form is never attached.
		if (isDownloadCSV()) {
			viewStartResults.ensureDebugId("downloadcsv");
            horizontalPanel.add(viewStartResults);
			horizontalPanel.add(imagePanel);
			horizontalPanel.add(exportFormPanel);
		}
        horizontalPanel.setLayoutData(new FitLayout());
        horizontalPanel.setHeight("95%");
        horizontalPanel.setWidth("100%");
        // The end of a right-to-left direction is the left side, so the row's children are aligned
        // to the left.
        horizontalPanel.setHorizontalAlignment(HasHorizontalAlignment.HorizontalAlignmentConstant
                .endOf(HasDirection.Direction.RTL));
        return horizontalPanel;
    }

    /**
     * setValue does not fire the OnClick listeners, so this does not filter the grid. The
     * constructor calls filterGridOnCheckBoxClick itself afterwards.
     */
    private void checkDefaultGridFilters(String heading) {

        this.errorCheckBox.setValue(Boolean.valueOf(true));
        this.warningCheckBox.setValue(Boolean.valueOf(true));
        this.informationCheckBox.setValue(Boolean.valueOf(true));

    }

    /**
     * This method filters the grid items based on the check boxes.
     * 
     * 
     */
    public final void filterGridOnCheckBoxClick() {

		// Builds the set of allowed type strings from the boxes, keeps results whose type equals
		// one entry ignoring case, and replaces the store's content with them. For example, with
		// Warning and Security ticked, the set holds only the Warning SECURITY variant, so plain
		// warnings and SAN_SERVICE warnings are hidden.
		Set<String> checkedValuesSet = new HashSet<String>();
		List<PreCheckDetailedInfo> filteredGridStore = new LinkedList<PreCheckDetailedInfo>();

		// Type values arrive with the tag already built in as markup, e.g.
		// "Warning<br>&#40;SECURITY&#41;". Every tagged form of a type therefore has to be added
		// to the set, next to the bare type name.
		if (errorCheckBox.getValue()) {
			checkedValuesSet.add(ERROR_CONSTANT);
			checkedValuesSet.add(ERROR_CONSTANT + BREAKLINE_CONSTANT
					+ OPENING_PARENTHESIS_CONSTANT + SECURITY_CONSTANT
					+ CLOSING_PARENTHESIS_CONSTANT);
		}

		// Warning alone also admits the SAN_SERVICE variant, which no tag box controls.
		if (warningCheckBox.getValue()) {
			checkedValuesSet.add(WARNING_CONSTANT);
			checkedValuesSet.add(WARNING_CONSTANT + BREAKLINE_CONSTANT
					+ OPENING_PARENTHESIS_CONSTANT + SECURITY_CONSTANT
					+ CLOSING_PARENTHESIS_CONSTANT);
			checkedValuesSet.add(WARNING_CONSTANT + BREAKLINE_CONSTANT
					+ OPENING_PARENTHESIS_CONSTANT + SAN_SERVICE_CONSTANT
					+ CLOSING_PARENTHESIS_CONSTANT);
		}
		if (informationCheckBox.getValue()) {
			checkedValuesSet.add(INFORMATIONAL_CONSTANT);
			checkedValuesSet.add(INFORMATIONAL_CONSTANT + BREAKLINE_CONSTANT
					+ OPENING_PARENTHESIS_CONSTANT + SECURITY_CONSTANT
					+ CLOSING_PARENTHESIS_CONSTANT);
		}
		// When the security tag is ticked the set is rebuilt from scratch, so only the
		// "<type><br>&#40;SECURITY&#41;" variants of the ticked types remain. Plain types and the
		// SAN_SERVICE warning variant drop out.
		if (securityCheckBox.getValue()) {
			checkedValuesSet.clear();
			if (warningCheckBox.getValue()) {
				checkedValuesSet.remove(WARNING_CONSTANT);
				checkedValuesSet.add(WARNING_CONSTANT + BREAKLINE_CONSTANT
						+ OPENING_PARENTHESIS_CONSTANT + SECURITY_CONSTANT
						+ CLOSING_PARENTHESIS_CONSTANT);
			}
			if (informationCheckBox.getValue()) {
				checkedValuesSet.remove(INFORMATIONAL_CONSTANT);
				checkedValuesSet.add(INFORMATIONAL_CONSTANT
						+ BREAKLINE_CONSTANT + OPENING_PARENTHESIS_CONSTANT
						+ SECURITY_CONSTANT + CLOSING_PARENTHESIS_CONSTANT);
			}
			if (errorCheckBox.getValue()) {
				checkedValuesSet.remove(ERROR_CONSTANT);
				checkedValuesSet.add(ERROR_CONSTANT + BREAKLINE_CONSTANT
						+ OPENING_PARENTHESIS_CONSTANT + SECURITY_CONSTANT
						+ CLOSING_PARENTHESIS_CONSTANT);
			}
			// With the security tag ticked and no type ticked, all three security variants are
			// shown. Example: only Security ticked gives three entries, all ending in
			// "&#40;SECURITY&#41;".
			if (!warningCheckBox.getValue() && !informationCheckBox.getValue()
					&& !errorCheckBox.getValue()) {
				checkedValuesSet.add(ERROR_CONSTANT + BREAKLINE_CONSTANT
						+ OPENING_PARENTHESIS_CONSTANT + SECURITY_CONSTANT
						+ CLOSING_PARENTHESIS_CONSTANT);
				checkedValuesSet.add(WARNING_CONSTANT + BREAKLINE_CONSTANT
						+ OPENING_PARENTHESIS_CONSTANT + SECURITY_CONSTANT
						+ CLOSING_PARENTHESIS_CONSTANT);
				checkedValuesSet.add(INFORMATIONAL_CONSTANT
						+ BREAKLINE_CONSTANT + OPENING_PARENTHESIS_CONSTANT
						+ SECURITY_CONSTANT + CLOSING_PARENTHESIS_CONSTANT);
			}
		}

		// This list is iterated directly, so it must not be null. Each run starts from the full
		// copy, not from the rows currently shown.
		final List<PreCheckDetailedInfo> gridStoreData = preCheckSummaryDetailsStoreCopy;

		// Reached only when all four boxes are unticked, because Security with no type ticked has
		// already added three entries. It then allows six strings and leaves out the Warning
		// SAN_SERVICE variant.
		if (checkedValuesSet.size() == 0) {
			checkedValuesSet.add(ERROR_CONSTANT);
			checkedValuesSet.add(ERROR_CONSTANT + BREAKLINE_CONSTANT
					+ OPENING_PARENTHESIS_CONSTANT + SECURITY_CONSTANT
					+ CLOSING_PARENTHESIS_CONSTANT);
			checkedValuesSet.add(WARNING_CONSTANT);
			checkedValuesSet.add(WARNING_CONSTANT + BREAKLINE_CONSTANT
					+ OPENING_PARENTHESIS_CONSTANT + SECURITY_CONSTANT
					+ CLOSING_PARENTHESIS_CONSTANT);
			checkedValuesSet.add(INFORMATIONAL_CONSTANT);
			checkedValuesSet.add(INFORMATIONAL_CONSTANT + BREAKLINE_CONSTANT
					+ OPENING_PARENTHESIS_CONSTANT + SECURITY_CONSTANT
					+ CLOSING_PARENTHESIS_CONSTANT);
		}

		List<PreCheckDetailedInfo> topDisplayItemLists = new ArrayList<PreCheckDetailedInfo>();
		// The outer loop keeps the copy's order. The set's strings differ by more than case, so
		// each result matches at most one entry and is added once.
		for (PreCheckDetailedInfo summaryDetail : gridStoreData) {
			for (String checkedValue : checkedValuesSet) {
				if (summaryDetail.getType().equalsIgnoreCase(checkedValue)) {
					// Priority results are inserted at index 0, so they come before the rest in
					// reverse order. For example, priority items A then B end up as B, A, then the
					// others in their original order.
					if (priorityDisplayList.contains(summaryDetail.getCsvTags())) {
						filteredGridStore.add(0, summaryDetail);
					} else {
						filteredGridStore.add(summaryDetail);
					}
				}
			}
		}
		if (!topDisplayItemLists.isEmpty()) {
			filteredGridStore.addAll(0, topDisplayItemLists);
		}

        // Empties the store and refills it with beans made from the filtered list. commitChanges
        // then commits any pending record changes.
        this.listStore.removeAll();
        final BeanModelFactory factory = BeanModelLookup.get().getFactory(
                PreCheckDetailedInfo.class);
        this.listStore.add(factory.createModel(filteredGridStore));
        this.listStore.commitChanges();
    }

    public ContentPanel getMainContentPanel() {
        return mainContentPanel;
    }

    public CustomGrid<BeanModel> getPrecheckGrid() {
        return precheckGrid;
    }

    public String getJobType() {
        return jobType;
    }

    /**
     * Takes effect on the next reload through the proxy, which reads the job type at load time.
     */
    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

	/**
	 * @return the downloadCSV
	 */
	public boolean isDownloadCSV() {
		return downloadCSV;
	}

	/**
	 * @param downloadCSV
	 *            the downloadCSV to set
	 */
	public void setDownloadCSV(boolean downloadCSV) {
		// Has no effect on a panel that is already built, because createCheckBoxFilterPanel reads
		// the flag only once.
		this.downloadCSV = downloadCSV;
	}

    /**
     * @return the errorCheckBox
     */
    public CheckBox getErrorCheckBox() {
        return errorCheckBox;
    }

    /**
     * @param errorCheckBox
     *            the errorCheckBox to set
     */
    public void setErrorCheckBox(CheckBox errorCheckBox) {
        // filterGridOnCheckBoxClick reads whichever box is stored here, so a replacement must not
        // be null. This setter does not add the class's click listener to it.
        this.errorCheckBox = errorCheckBox;
    }

    /**
     * @return the warningCheckBox
     */
    public CheckBox getWarningCheckBox() {
        return warningCheckBox;
    }

    /**
     * @param warningCheckBox
     *            the warningCheckBox to set
     */
    public void setWarningCheckBox(CheckBox warningCheckBox) {
        this.warningCheckBox = warningCheckBox;
    }

    /**
     * @return the informationCheckBox
     */
    public CheckBox getInformationCheckBox() {
        return informationCheckBox;
    }

    /**
     * @param informationCheckBox
     *            the informationCheckBox to set
     */
    public void setInformationCheckBox(CheckBox informationCheckBox) {
        this.informationCheckBox = informationCheckBox;
    }


}
