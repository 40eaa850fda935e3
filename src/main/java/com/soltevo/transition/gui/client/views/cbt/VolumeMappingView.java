/*
 * Drives the volume mapping wizard step: an editable grid pairs each project volume with a target
 * aggregate combo, a target volume name field and a junction path, beside a read-only grid of
 * target aggregates. One server call, made by the aggregate store's proxy, returns aggregates,
 * volumes and saved mappings; the volume proxy only parks its loader callback in volumeCallback,
 * so the volume loader must start first. A snapshot of loaded rows in initialVolumeMappingList is
 * compared with the grid before leaving the step when mappingChanged is set. Going next, and after
 * each load when aggregates exist, the mapping is sent and any server renames are written back and
 * shown.
 */
package com.soltevo.transition.gui.client.views.cbt;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.DefaultModelComparer;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.data.ModelComparer;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Record;
import com.extjs.gxt.ui.client.store.StoreEvent;
import com.extjs.gxt.ui.client.store.StoreListener;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.EditorGrid;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.tips.ToolTipConfig;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.gui.client.custom.CustomGrid;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionCbtWizardEnum;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.AggregateVolumeModel;
import com.soltevo.transition.gui.client.models.MountPolicyModel;
import com.soltevo.transition.gui.client.views.AbstractCbtWizardContainer;
import com.soltevo.transition.gui.client.views.ConfirmActionCallback;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.portal.TransitionPortal;
import com.soltevo.transition.gui.client.widget.portal.TransitionPortlet;
import com.soltevo.transition.gui.shared.CbtProjectVolumeInfo;
import com.soltevo.transition.gui.shared.ClusterAggregateInfo;
import com.soltevo.transition.gui.shared.MountPolicyInformation;
import com.soltevo.transition.gui.shared.SessionPropertyInformation;
import com.soltevo.transition.gui.shared.VolumeMapObj;
import com.soltevo.transition.gui.shared.AggregateVolume;
import com.soltevo.transition.gui.shared.VolumeMappingInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Singleton;

/**
 * This class displays the volume mapping step
 */
@Singleton
public class VolumeMappingView extends AbstractCbtWizardContainer {
    /**
     * key of the volume status
     */
    private static final String STATUS = "status";

    /**
     * for Size column
     */
    private static final String VOLUME_SIZE = "size";

    /**
     * for Target column
     */
    private static final String TARGET_AGGREGATE = "TargetAggr";

    /**
     * for Name Column
     */
    private static final String ORIGIN_VOLUME_NAME = "name";


    /**
     * for Target Volume Name Column
     */
    private static final String TARGET_VOLUME_NAME = "targetVolumeName";


    /**
     * for Junction Path Column
     */
    private static final String JUNCTION_PATH = "junctionPath";

    /**
     * ListStore containing the cluster aggregate objects.
     */
    private ListStore<BeanModel> clusterAggregateListStore;

    /**
     * ListStore containing the Volume objects.
     */
    private ListStore<BeanModel> volumeListStore;

    /**
     * ListStore containing the mount policies.
     */
    private ListStore<BeanModel> mountPolicyStore;

    /**
     * ListStore containing the Cluster Aggregates.
     */
    private final ListStore<AggregateVolumeModel> clusterAggregateModelListStore =
            new ListStore<AggregateVolumeModel>();

    /**
     * ListStore containing the Cluster Slc Aggregates.
     */
    private final ListStore<AggregateVolumeModel> clusterSlcAggregateModelListStore =
            new ListStore<AggregateVolumeModel>();

    /**
     * ListStore containing the Cluster SLE Aggregates.
     */
    private final ListStore<AggregateVolumeModel> clusterSleAggregateModelListStore =
            new ListStore<AggregateVolumeModel>();

    /**
     * Width of the target volume name field.
     */
    private static int targetVolumeNameWidth = 130;

    /**
     * Length argument passed with the text to the ClientUtils tooltip builders for the origin
     * volume, target volume name and junction path cells.
     */
    private final int len = 50;

    /**
     * Set by the aggregate combo and target volume field listeners on a user edit and cleared by
     * loadCenterPanelData; checkForUnsavedData compares rows only while it is true.
     */
    private boolean mappingChanged;

    /**
     * Per-row snapshot rebuilt whenever the volume store's data changes: index i holds row i's
     * target volume name, and the aggregate renderer adds the aggregate it first shows, so
     * defaults chosen at render time do not count as unsaved changes.
     */
    private List<BaseModel> initialVolumeMappingList;

    /**
     * Mount policy selector built in getVolumeMountContentPanel; it must exist before the volume
     * loader fires its Load event, because that listener re-fires this combo's SelectionChange.
     */
    private ComboBox<BeanModel> mountPolicyCombo;

    /**
     * Help icon whose tooltip is filled from the server's mount policy information in
     * getMountPolicyComboInfo.
     */
    private Html mountPolicyToolTip;

    /**
     * list of Volume and mapped aggreate Information
     */
    private transient List<VolumeMappingInfo> projectVolumeAggrList;


    /**
     * Callback will have info on volumes information.
     */
    private AsyncCallback<List<CbtProjectVolumeInfo>> volumeCallback;

    /**
     * The grid containing the Volume objects.
     */
    private EditorGrid<BeanModel> volumeGrid;

    // i18n reference
    private static final TransitionMessages messages = GWT.create(TransitionMessages.class);


    /**
     * creates a volumeMappingView .
     */
    public VolumeMappingView() {
        super();

    }

    /**
     * Stores the project name that every RPC in this view sends through getProjectName().
     */
    public VolumeMappingView(String projectName) {
        super();
        setProjectName(projectName);
    }


    @Override
    public void onRender(Element parent, int index) {
        super.onRender(parent, index); // must always call super.onRender
        initialize();
    }

    @Override
    protected final void onLoad() {
        super.onLoad();
        // Each time the view is attached, project data is reloaded through refreshAll.
        refreshAll();
    }

    @Override
    protected Portal getCenterPanelContent() {
        // Add the refresh button here
        addRefreshButton();
        // The mount policy panel is built before the volume grid, so mountPolicyCombo already
        // exists when the volume loader's Load listener fires it.
        getButtonBar().addComponentFromLeft(getVolumeMountContentPanel());

        TransitionPortlet volumeMappingGridPortlet =
                new TransitionPortlet(
                        "Map Origin Volumes to Aggregates on Target Cluster",
                        getCenterPanelHeight());
        // createVolumeGrid also assigns volumeGrid and volumeListStore, which loadCenterPanelData,
        // the aggregate proxy and the mount policy listener use later.
        volumeMappingGridPortlet.add(createVolumeGrid());


        TransitionPortlet clusterAggregateGridPortlet =
                new TransitionPortlet("Estimated Capacity Available",
                        getCenterPanelHeight());
        // createClusterAggregatesGrid assigns clusterAggregateListStore, whose loader performs the
        // single combined server fetch for both grids.
        clusterAggregateGridPortlet.add(createClusterAggregatesGrid());

        // Two portal columns split the width 70/30 between the mapping grid and the capacity grid.
        TransitionPortal portal = new TransitionPortal(2);
        portal.setColumnWidth(0, .70);
        portal.setColumnWidth(1, .30);
        portal.add(volumeMappingGridPortlet, 0);
        portal.add(clusterAggregateGridPortlet, 1);
        return portal;

    }

    @Override
    public void loadCenterPanelData() {
        // The change flag is reset first so a fresh load starts with no unsaved changes reported.
        mappingChanged = false;
        // Mount policies are fetched independently of the grid data; this call is made even when
        // no cluster is set.
        getMountPolicyComboInfo();
        String clusterHostName = getCbtProject().getClusterHostName();
        // Without a target cluster host name no aggregates can be listed, so the user gets an
        // error and neither store loads.
        if (TransitionStringUtils.isEmpty(clusterHostName)) {
            MessageBoxUtil
                    .showErrorDialog(getMessages().clusterNotAddedErrorToMapVolume());

        } else {
            // Order matters: the volume load only stores its loader callback in volumeCallback,
            // and the aggregate load's reply then feeds that callback, so the volume load has to
            // be started before the aggregate reply can arrive.
            volumeListStore.getLoader().load();
            clusterAggregateListStore.getLoader().load();

        }

    }

    @Override
    public LayoutContainer getHeadingMessage() {
        VerticalPanel vpanel = new VerticalPanel();
        // The heading stacks the step title, built from the wizard enum's step value, over the
        // step's explanatory text indented by 5px.
        vpanel.add(new Html(getMessages().headerMsg(
                TransitionCbtWizardEnum.VOLUME_MAPPING_STEP.getWizardStep())));
        Html html = new Html();
        html.setHtml(getMessages().volumeMappingText());
        html.setStyleAttribute("marginLeft", "5px");
        vpanel.add(html);
        return vpanel;
    }

    /**
     * Reloads the project data
     */
    @Override
    public void refreshAll() {
        // Both onLoad and handleRefreshButtonClick end here, so all reloading goes through
        // loadProjectData.
        loadProjectData();
    }

    /**
     * creates the column model for the cluster aggregates
     *
     * @return
     */
    private ColumnModel getClusterAggregateColumnModel() {
        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
        // The node, aggregate and estimated free space columns read the "name", "aggregate" and
        // "sizeAvailable" properties of the ClusterAggregateInfo beans wrapped in each BeanModel.
        columnConfigList.add(new DefaultColumnConfig("name", "Node", 100, true));
         ColumnConfig aggregateColumn = new DefaultColumnConfig("aggregate",
                 "Aggregate", 165, true);
 		// SnapLock compliance or enterprise aggregates get a short tagged label with its own
 		// tooltip before the name; other aggregates show only the name, and every name carries
 		// itself as tooltip.
 		aggregateColumn.setRenderer(new GridCellRenderer<BeanModel>() {
             @Override
             public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                     int colIndex, ListStore<BeanModel> store, Grid<BeanModel> grid) {
                 // The cast holds because this column model serves only the aggregate grid, whose
                 // store is built from ClusterAggregateInfo beans.
                 ClusterAggregateInfo clusterAggregateInfo = (ClusterAggregateInfo) model.getBean();
                 String aggrNameAsString = clusterAggregateInfo.getAggregate();
                 Text snaplockType = new Text();
                 Html html = new Html(aggrNameAsString);
                 HorizontalPanel hPanel = new HorizontalPanel();
                if (clusterAggregateInfo.getSnaplockType() == SnapLockType.COMPLIANCE) {
                     snaplockType.setText(messages.slcAggr());
                     snaplockType.setToolTip(messages.snaplockComplianceAggrType());
                     hPanel.add(snaplockType);
                     html.setHtml(aggrNameAsString);
                     html.setToolTip(ClientUtils.getToolTipConfig(aggrNameAsString ));
                     hPanel.add(html);
                } else if (clusterAggregateInfo.getSnaplockType() == SnapLockType.ENTERPRISE) {
                     snaplockType.setText(messages.sleAggr());
                     snaplockType.setToolTip(messages.snaplockEnterpriseAggrType());
                     hPanel.add(snaplockType);
                     html.setHtml(aggrNameAsString);
                     html.setToolTip(ClientUtils.getToolTipConfig(aggrNameAsString ));
                     hPanel.add(html);
                } else {
				     html.setHtml(aggrNameAsString);
		             html.setToolTip(ClientUtils.getToolTipConfig(aggrNameAsString));
					 hPanel.add(html);
                }
        		return hPanel;
        	}
		});
		columnConfigList.add(aggregateColumn);
        // Free space is right-aligned, and the header carries a line break so the label wraps onto
        // two lines.
        ColumnConfig colEstimateSize =
                new DefaultColumnConfig("sizeAvailable", "Estimated Space <br>Availability (GB)", 150, true);
        colEstimateSize.setAlignment(Style.HorizontalAlignment.RIGHT);

        columnConfigList.add(colEstimateSize);

        ColumnModel columnModel = new ColumnModel(columnConfigList);

        return columnModel;
    }

    /**
     * creates the column model for the volume list
     *
     * @return
     */
    private ColumnModel getVolumeColumnModel() {
        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

        ColumnConfig volumeName =
                new DefaultColumnConfig("name", getMessages().originVolumeColumn(), 120, true);
        // The origin volume cell follows the same pattern as the aggregate cell: SnapLock
        // compliance or enterprise volumes get a tagged label and tooltip before the name.
        volumeName.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<BeanModel> store, Grid<BeanModel> grid) {
                CbtProjectVolumeInfo cbtProjectVolumeInfo = (CbtProjectVolumeInfo) model.getBean();
                String originVolNameAsString = cbtProjectVolumeInfo.getName();
                Text snaplockType = new Text();
                Html html = new Html(originVolNameAsString);
                HorizontalPanel hPanel = new HorizontalPanel();
                if (cbtProjectVolumeInfo.getSnaplockType() == SnapLockType.COMPLIANCE) {
                    snaplockType.setText(messages.slcVol());
                    snaplockType.setToolTip(messages.snaplockComplianceVolType());
                    hPanel.add(snaplockType);
                    html.setHtml(originVolNameAsString );
                    html.setToolTip(ClientUtils.getToolTipConfig(originVolNameAsString));
                    hPanel.add(html);
               } else if (cbtProjectVolumeInfo.getSnaplockType() == SnapLockType.ENTERPRISE) {
                    snaplockType.setText(messages.sleVol());
                    snaplockType.setToolTip(messages.snaplockEnterpriseVolType());
                    hPanel.add(snaplockType);
                    html.setHtml(originVolNameAsString );
                    html.setToolTip(ClientUtils.getToolTipConfig(originVolNameAsString ));
                    hPanel.add(html);
               } else {
                    html.setHtml(originVolNameAsString);
                    // Only plain volumes pass len to the tooltip builder; the SnapLock branches
                    // use the one-argument form.
                    html.setToolTip(ClientUtils.getToolTipConfig(model.get(ORIGIN_VOLUME_NAME).toString(), len));
                    hPanel.add(html);
              }
                return hPanel;
            }
        });
        columnConfigList.add(volumeName);
        ColumnConfig colVolSize =
                new DefaultColumnConfig(VOLUME_SIZE, getMessages().volumeSizeLabel(), 115, true);
        colVolSize.setAlignment(Style.HorizontalAlignment.RIGHT);

        final String notApplicableMessage = getMessages().notApplicable();
        // Volumes whose status property is "offline" show the not-applicable text instead of a
        // size; rows with any other status, or none, show the raw size value.
        colVolSize.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                if (model.get(STATUS) != null
                        && model.get(STATUS).toString().equals("offline")) {
                    return notApplicableMessage;
                }
                Object value = model.get(property);
                return value;
            }

        });
        columnConfigList.add(colVolSize);

        // Create the targetaggregateCombobox for each target volume row

        ColumnConfig aggreagateColumnConfig =
                new DefaultColumnConfig(TARGET_AGGREGATE, getMessages().targetAggr(), 230, false);
        // Each render builds a fresh combo for the row, so the lasting choice lives in the row
        // model's TARGET_AGGREGATE value and not in the widget.
        aggreagateColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<BeanModel> store, final Grid<BeanModel> grid) {
                // The selection listener below writes into the store's row at rowIndex, captured
                // here as modelData.
                final BeanModel modelData = grid.getStore().getAt(rowIndex);
                CbtProjectVolumeInfo cbtProjectVolumeInfo = (CbtProjectVolumeInfo) model.getBean();
                final ComboBox<AggregateVolumeModel> comboBox =
                        new ComboBox<AggregateVolumeModel>();
                HorizontalPanel hPanel = new HorizontalPanel();
                Html imageHtml = new Html(messages.snaplockErrorIcon());

                
                // The offered aggregates follow the volume's SnapLock type: compliance volumes are
                // offered only compliance aggregates, enterprise volumes only enterprise
                // aggregates, and all other volumes only non-SnapLock aggregates.
                ListStore<AggregateVolumeModel> aggrList = clusterAggregateModelListStore;
                if (SnapLockType.COMPLIANCE == cbtProjectVolumeInfo.getSnaplockType()) { 
                    aggrList = clusterSlcAggregateModelListStore;
                } else if (SnapLockType.ENTERPRISE == cbtProjectVolumeInfo.getSnaplockType()) {
                    aggrList = clusterSleAggregateModelListStore;
                }
                comboBox.setStore(aggrList);
                comboBox.setDisplayField("name");
                comboBox.setWidth(200);
                comboBox.setEditable(false);
                comboBox.setTypeAhead(true);
                comboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
                comboBox.getListView().setStyleAttribute("min-width", "200px");

                comboBox.setStateId("aggregateVolumeId");
                // Debug ids are numbered per row, so row 2 gets "aggregate2".
                comboBox.ensureDebugId("aggregate" + rowIndex);
                // Verify if the aggregate is already selected
                verifyIfAggregateAlreadySelected(rowIndex, modelData, comboBox);
                // Registered after verifyIfAggregateAlreadySelected has set the initial value, so
                // that default does not set mappingChanged; a user pick stores the aggregate's
                // "name" property, read through the ORIGIN_VOLUME_NAME key, as the row's target
                // aggregate.
                comboBox.addSelectionChangedListener(new SelectionChangedListener<AggregateVolumeModel>() {
                    @Override
                    public void selectionChanged(SelectionChangedEvent<AggregateVolumeModel> se) {
                        // Add the aggregate to target aggrgate column of grid

                        modelData.set(TARGET_AGGREGATE, se.getSelectedItem().get(ORIGIN_VOLUME_NAME));
                        comboBox.setToolTip(se.getSelectedItem().get(ORIGIN_VOLUME_NAME)
                                .toString());
                        mappingChanged = true;
                    }
                });
                // With no eligible aggregates the combo is disabled and an error icon is placed
                // before it, carrying a SnapLock-specific tooltip naming the type or the general
                // no-aggregates text; its negative margin pulls it toward the combo.
                if (aggrList.getCount() == 0) {
                    comboBox.disable();
                      if (cbtProjectVolumeInfo.getSnaplockType() == SnapLockType.COMPLIANCE
                              || cbtProjectVolumeInfo.getSnaplockType() == SnapLockType.ENTERPRISE) {
                          imageHtml.setToolTip(ClientUtils.getToolTipConfig(messages
                                              .noSnaplockAggregatesOnVserver(cbtProjectVolumeInfo.getSnaplockType().getDisplayString())));
                      } else {
                          imageHtml.setToolTip(ClientUtils.getToolTipConfig(messages
                                              .noAggregatesOnVserver()));
                     }

                    imageHtml.setStyleAttribute("margin-left", "-10px");
                    hPanel.add(imageHtml);
                    hPanel.setSpacing(4);
                }
                hPanel.add(comboBox);
                return hPanel;
            }
        });
        columnConfigList.add(aggreagateColumnConfig);

        ColumnConfig targetVolumeColumn =
                new DefaultColumnConfig(TARGET_VOLUME_NAME, getMessages()
                        .targetVolumeColumn(), 150, true);
        columnConfigList.add(targetVolumeColumn);

        // The target name field is rebuilt on every render and seeded from the store row's
        // TARGET_VOLUME_NAME value.
        targetVolumeColumn.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(final ModelData model, String property, ColumnData config,
                    int rowIndex, int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
                final TextField<String> textField = new TextField<String>();
                // textField will always have the value in the
                // TARGETCOLUMNNAME column
                textField.setMaxLength(203);
                // Auto-validation is off; validation runs from the key-up listener below, which
                // also gates the Next button.
                textField.setAutoValidate(false);

                textField.setWidth(targetVolumeNameWidth);
                ClientUtils.validateVolumeName(textField);
                // The shown value comes from the store's row at rowIndex.
                ModelData  modelData = grid.getStore().getAt(rowIndex);
                String selectedVolume = null;
                if (null != modelData.get(TARGET_VOLUME_NAME)) {
                    selectedVolume = modelData.get(TARGET_VOLUME_NAME).toString();
                }
                // The row's current target name is looked up against the mappings' origin volume
                // names; if one matches, that mapping's target volume is shown instead. Example: a
                // row holding vol1 and a mapping with origin vol1 and target vol1_new shows
                // vol1_new.
                VolumeMappingInfo projectVolumeAggregateInfo = getSelectedAggregateVolume(selectedVolume);
                // Without a matching mapping the row's own value is shown, and a tooltip is added
                // only when that value is present.
                if (null == projectVolumeAggregateInfo) {
                    textField.setValue(selectedVolume);
                    if (null != selectedVolume) {
                        ToolTipConfig targetVolTooltip = ClientUtils.getToolTipConfiguration(
                                selectedVolume, len);
                        textField.setToolTip(targetVolTooltip);
                    }
                } else {
                    textField.setValue(projectVolumeAggregateInfo.getTargetVolume());
                    ToolTipConfig tarVolTooltip = ClientUtils.getToolTipConfiguration(
                            projectVolumeAggregateInfo.getTargetVolume().toString(), len);
                    textField.setToolTip(tarVolTooltip);
                }
                // Every keystroke re-checks validity, disables or enables Next, and writes the
                // trimmed text into the row model, or an empty string when the value is null or
                // empty; typing " v2 " stores "v2". Any keystroke sets mappingChanged, even one
                // that leaves the text as it was.
                textField.addListener(Events.OnKeyUp, new Listener<BaseEvent>() {
                    @Override
                    public void handleEvent(BaseEvent be) {
                        textField.setToolTip(textField.getRawValue());
                        if (!textField.isValid()) {
                            getNextButton().disable();
                        } else {
                            getNextButton().enable();
                            textField.validate();
                        }
                        if (textField.getValue() != null && !textField.getValue().isEmpty()) {
                            model.set(TARGET_VOLUME_NAME, textField.getValue().trim());
                        } else {
                            model.set(TARGET_VOLUME_NAME, "");
                        }
                        mappingChanged = true;
                    }
                });
                // by passing this boolean flag disabling of the textfield can be done
                textField.setEnabled(true);
                return textField;
            }
        });
        ColumnConfig junctionPathColumn =
                new DefaultColumnConfig(JUNCTION_PATH, getMessages()
                        .targetVolumePath(), 150, true);
        // The junction path is shown as plain text with a tooltip; toString is called on the value
        // directly, so each row must carry a non-null junction path.
        junctionPathColumn.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config,
                    int rowIndex, int colIndex, ListStore<ModelData> store,
                    Grid<ModelData> grid) {
            	Text junctionPath = new Text();
               ToolTipConfig juncPathTooltip = ClientUtils.getToolTipConfiguration(
            		          model.get(JUNCTION_PATH).toString(), len);
                junctionPath.setText(model.get(JUNCTION_PATH).toString());
                junctionPath.setToolTip(juncPathTooltip);
            	return junctionPath;
             }
        });
        columnConfigList.add(junctionPathColumn);
        ColumnModel columnModel = new ColumnModel(columnConfigList);

        return columnModel;
    }

    /**
     * Picks the initial aggregate for a row's combo: the saved mapping's aggregate when the
     * combo's store contains it, otherwise the store's first entry. The choice is written to the
     * row's TARGET_AGGREGATE and to the same row of initialVolumeMappingList, making it the
     * baseline for unsaved-change checks. Nothing happens when the store is empty.
     */
    private void verifyIfAggregateAlreadySelected(final int rowIndex, final BeanModel modelData,
            final ComboBox<AggregateVolumeModel> comboBox) {
        ListStore<AggregateVolumeModel> aggregateModelListStore = comboBox.getStore();
        if (null != aggregateModelListStore && aggregateModelListStore.getCount() != 0) {
            // Membership is decided by id and name, which lets a model built by
            // createAggregateVolumeModel match the stored one, since both set id and name to the
            // aggregate name.
            ModelComparer<AggregateVolumeModel> comparer =
                    new DefaultModelComparer<AggregateVolumeModel>() {
                        @Override
                        public boolean equals(AggregateVolumeModel a, AggregateVolumeModel b) {
                            return a.getId().equals(b.getId()) && a.getName().equals(b.getName());
                        }
                    };

            aggregateModelListStore.setModelComparer(comparer);
            // The saved mapping is found by the row's origin volume name.
            VolumeMappingInfo projectVolumeAggregateInfo =
                    getSelectedAggregateVolume(modelData.get(ORIGIN_VOLUME_NAME).toString());
            // Example: the mapping says aggr1 and the offered store holds aggr1, so aggr1 is
            // selected; if the store holds only aggr2, the fallback branch selects aggr2.
            if (null != projectVolumeAggregateInfo
                    && aggregateModelListStore
                            .contains(createAggregateVolumeModel(projectVolumeAggregateInfo))) {
                // the mapped aggregate is in the store:
                // set it on combo box
                modelData.set(TARGET_AGGREGATE, projectVolumeAggregateInfo.getName());
                comboBox.setValue(createAggregateVolumeModel(projectVolumeAggregateInfo));
                // Guarded because the snapshot is created only by the store's data-changed
                // listener.
                if (null != initialVolumeMappingList) {
                    initialVolumeMappingList.get(rowIndex).set(TARGET_AGGREGATE,
                            projectVolumeAggregateInfo.getName());
                }
                // set the tool tip for the combo box
                comboBox.setToolTip(projectVolumeAggregateInfo.getName());
            } else {
                // else set the first object of store
                AggregateVolumeModel firstObj = aggregateModelListStore.getAt(0);

                comboBox.setValue(firstObj);
                String aggregateName = null;
                if (null != firstObj) {
                    aggregateName = (String) firstObj.get(ORIGIN_VOLUME_NAME);
                }

                if (null != aggregateName) {
                    comboBox.setToolTip(aggregateName);
                    modelData.set(TARGET_AGGREGATE, aggregateName);
                }
                if (null != initialVolumeMappingList) {
                    initialVolumeMappingList.get(rowIndex).set(TARGET_AGGREGATE, aggregateName);
                }
            }
        }
    }


    /**
     * Finds the mapping info whose origin volume matches the given name.
     *
     * @param volumeName
     * @return
     */
    private VolumeMappingInfo getSelectedAggregateVolume(String volumeName) {
        // Scans projectVolumeAggrList, which the aggregate proxy sets from each reply, and returns
        // the first match; the result is null before any reply has arrived or when no origin
        // volume equals the argument.
        List<VolumeMappingInfo> volumeList = projectVolumeAggrList;
        if (null != volumeList) {
            for (VolumeMappingInfo volume : volumeList) {
                if (volume.getOriginVolume().equals(volumeName)) {
                    return volume;
                }
            }
        }
        return null;
    }

    /**
     * creates the Grid for the cluster aggregates
     *
     * @return
     */
    private Grid<BeanModel> createClusterAggregatesGrid() {
        ColumnModel clusterAggregateColumnMode = getClusterAggregateColumnModel();
        clusterAggregateListStore = getClusterAggregateListStore();
        CustomGrid<BeanModel> clusterAggregateGrid =
                new CustomGrid<BeanModel>(clusterAggregateListStore,
                        clusterAggregateColumnMode);

        clusterAggregateGrid.ensureDebugId("node");

        clusterAggregateGrid.setColumnLines(true);
        // Force-fit stretches the three columns across the portlet width.
        clusterAggregateGrid.getView().setForceFit(true);
        return clusterAggregateGrid;
    }

    /**
     * Exposes the mapping grid; it stays null until createVolumeGrid runs inside
     * getCenterPanelContent.
     */
    public EditorGrid<BeanModel> getVolumeGrid() {
		return volumeGrid;
	}

    

	/**
     * creates the Grid for the volume list
     *
     * @return
     */
    private Grid<BeanModel> createVolumeGrid() {
        ColumnModel nodeColumnMode = getVolumeColumnModel();
        volumeListStore = getVolumeListStore();
        // Kept in the volumeGrid field, which the mount policy listener, setProjectInformation and
        // the snapshot listener read through getVolumeGrid.
        volumeGrid = new EditorGrid<BeanModel>(volumeListStore, nodeColumnMode);

        volumeGrid.getView().setForceFit(true);
        volumeGrid.ensureDebugId("volume");

        volumeGrid.setStripeRows(true);
        volumeGrid.setColumnLines(true);

        // Whenever the store's data is replaced, the snapshot is rebuilt with one entry per row
        // holding only its target volume name; aggregate values are added later as the aggregate
        // cells render.
        volumeListStore.addStoreListener(new StoreListener<BeanModel>() {
            @Override
            public void storeDataChanged(StoreEvent<BeanModel> se) {
                initialVolumeMappingList = new ArrayList<BaseModel>();


                for (int i = 0; i < getVolumeGrid().getStore().getModels().size(); i++) {
                    BaseModel baseModel = new BaseModel();
                    baseModel.set(TARGET_VOLUME_NAME, getVolumeGrid().getStore().getAt(i).get(
                            TARGET_VOLUME_NAME));

                    initialVolumeMappingList.add(baseModel);
                }

            }
        });
        // After each volume load, re-firing the mount policy combo's SelectionChange recomputes
        // junction paths for the new rows from the current policy.
        volumeGrid.getStore().getLoader().addListener(Loader.Load, new Listener<LoadEvent>() {
            @SuppressWarnings("unused")
            @Override
            public void handleEvent(LoadEvent be) {
                mountPolicyCombo.fireEvent(Events.SelectionChange);

            }
        });

        return volumeGrid;
    }

    /**
     * creates the list store for the cluster aggregates
     *
     * @return
     */
    private ListStore<BeanModel> getClusterAggregateListStore() {
        // The store is bound to a loader whose proxy makes the combined server call; the
        // BeanModelReader wraps each returned bean as a BeanModel.
        BeanModelReader beanModelReader = new BeanModelReader();
        RpcProxy<List<ClusterAggregateInfo>> listClusterAggregateRPCProxy =
                getClusterAggregateRPCProxy();
        ListLoader<ListLoadResult<ClusterAggregateInfo>> clusterAggregateListLoader =
                getClusterAggregateListLoader(listClusterAggregateRPCProxy, beanModelReader);

        return new ListStore<BeanModel>(clusterAggregateListLoader);
    }


    /**
     * creates the list store for the volumes
     *
     * @return
     */
    private ListStore<BeanModel> getVolumeListStore() {
        // This proxy makes no server call of its own; its loader is fed by the aggregate proxy's
        // reply through volumeCallback.
        BeanModelReader beanModelReader = new BeanModelReader();
        RpcProxy<List<CbtProjectVolumeInfo>> listVolumeRPCProxy = getVolumeRPCProxy();

        ListLoader<ListLoadResult<CbtProjectVolumeInfo>> volumeListLoader =
                getVolumeListLoader(listVolumeRPCProxy, beanModelReader);

        return new ListStore<BeanModel>(volumeListLoader);

    }

    /**
     * creates the List loader for cluster aggregates
     *
     * @param nodeRPcProxy
     * @param beanModelReader
     * @return
     */
    @SuppressWarnings("unchecked")
    private ListLoader<ListLoadResult<ClusterAggregateInfo>> getClusterAggregateListLoader(
            RpcProxy<List<ClusterAggregateInfo>> nodeRPcProxy, BeanModelReader beanModelReader) {
        // Raw casts bridge BaseListLoader and BeanModelReader to the typed loader interface, which
        // is why the unchecked warning is suppressed.
        ListLoader<ListLoadResult<ClusterAggregateInfo>> listLoader =
                (ListLoader) new BaseListLoader(nodeRPcProxy,
                        (DataReader) beanModelReader);
        return listLoader;
    }


    @SuppressWarnings("unchecked")
    private ListLoader<ListLoadResult<CbtProjectVolumeInfo>> getVolumeListLoader(
            RpcProxy<List<CbtProjectVolumeInfo>> listVolumeRPCProxy, BeanModelReader beanModelReader) {
        ListLoader<ListLoadResult<CbtProjectVolumeInfo>> listLoader =
                (ListLoader) new BaseListLoader(listVolumeRPCProxy,
                        (DataReader) beanModelReader);
        return listLoader;
    }

    /**
     * creates the RpcProxy for retrieving cluster aggregates and project volumes from server
     *
     * @return
     */
    private RpcProxy<List<ClusterAggregateInfo>> getClusterAggregateRPCProxy() {
        // Loading the aggregate store fetches everything the step needs in one
        // getAllNodesAndVolumes call for the project, with the view masked until the reply
        // arrives.
        RpcProxy<List<ClusterAggregateInfo>> nodeListRpcProxy =
                new RpcProxy<List<ClusterAggregateInfo>>() {
                    @Override
                    protected void load(Object loadConfig,
                            final AsyncCallback<List<ClusterAggregateInfo>> callback) {

                        try {
                            ClientUtils.maskView(getMessages().retrievingVolumeInfoMsg());

                            Util.getVolumeMappingProxy().getAllNodesAndVolumes(
                                    getProjectName(), new AsyncCallback<VolumeMapObj>() {
                                        @Override
                                        public void onFailure(Throwable caught) {
                                            ClientUtils.unmaskView();
                                            ClientUtils.handleExeption(caught);
                                        }

                                        @Override
                                        public void onSuccess(VolumeMapObj result) {
                                            ClientUtils.unmaskView();
                                            // All three aggregate stores are cleared before
                                            // refilling, so repeated loads do not duplicate combo
                                            // entries.
                                            clusterAggregateModelListStore.removeAll();
                                            clusterSlcAggregateModelListStore.removeAll();
                                            clusterSleAggregateModelListStore.removeAll();
                                            List<ClusterAggregateInfo> clusterAggregateInfoList =
                                                    result.getClusterAggregateInfoList();
                                            // With no aggregates the user gets an error and Next
                                            // is disabled; the volumes are still delivered below,
                                            // but no mapping is sent because all three stores stay
                                            // empty.
                                            if (clusterAggregateInfoList.isEmpty()) {
                                                MessageBoxUtil
                                                        .showErrorDialog(
                                                                getMessages()
                                                                        .noAggregatesOnVserver());
                                                getButtonBar().getNextButton()
                                                        .disable();
                                            } else {
                                                // Each aggregate becomes a combo model with id and
                                                // name both set to the aggregate name and goes into
                                                // the compliance, enterprise or plain store by its
                                                // SnapLock type; a compliance aggregate aggrA lands
                                                // only in the compliance store.
                                                for (ClusterAggregateInfo aggregateVolue : clusterAggregateInfoList) {
                                                    AggregateVolumeModel aggregateVolumeObj =
                                                            new AggregateVolumeModel();
                                                    aggregateVolumeObj.setId(aggregateVolue
                                                            .getAggregate());
                                                    aggregateVolumeObj.setName(aggregateVolue
                                                            .getAggregate());
                                                    aggregateVolumeObj
                                                            .setSnaplockType(aggregateVolue.getSnaplockType());
                                                    if (SnapLockType.COMPLIANCE == aggregateVolumeObj.getSnaplockType()) {
                                                        clusterSlcAggregateModelListStore
                                                                .add(aggregateVolumeObj);
                                                   } else if (SnapLockType.ENTERPRISE == aggregateVolumeObj.getSnaplockType()) {
                                                        clusterSleAggregateModelListStore
                                                                .add(aggregateVolumeObj);
                                                   } else {
                                                        clusterAggregateModelListStore
                                                                .add(aggregateVolumeObj);
                                                  }
                                                }

                                            }
                                            // call the callback method
                                            callback.onSuccess(clusterAggregateInfoList);
                                            // Mappings are stored before volumeCallback fires,
                                            // because the grid renders the delivered rows by
                                            // looking up these mappings.
                                            projectVolumeAggrList =
                                                    result.getProjectVolumeMappingInfoList();
                                            // volumeCallback, parked by the volume proxy, hands
                                            // the volumes to the volume loader and so to the grid;
                                            // it must have been set by an earlier volume load.
                                            volumeCallback.onSuccess(result
                                                    .getProjectVolumesInfoList());
                                            // Starting another volume load parks a fresh
                                            // volumeCallback, so the next reply of this proxy
                                            // again has a pending volume loader to feed.
                                            volumeListStore.getLoader().load();
                                        }
                                    });
                        } catch (Exception caught) {
                            // Catches only exceptions thrown while masking or starting the call;
                            // failures of the call itself arrive in onFailure.
                            MessageBoxUtil.showErrorDialog(caught.getMessage());
                        }

                    }
                };
        return nodeListRpcProxy;
    }


    /**
     * creates the RpcProxy that receives the volume list loaded with the aggregates
     *
     * @return
     */
    private RpcProxy<List<CbtProjectVolumeInfo>> getVolumeRPCProxy() {
        RpcProxy<List<CbtProjectVolumeInfo>> volumeListRpcProxy =
                new RpcProxy<List<CbtProjectVolumeInfo>>() {
                    @Override
                    protected void load(Object loadConfig,
                            final AsyncCallback<List<CbtProjectVolumeInfo>> callback) {

                        // No server call here: the loader's callback is wrapped and stored, and
                        // the aggregate proxy completes it when its combined reply arrives.
                        volumeCallback = new AsyncCallback<List<CbtProjectVolumeInfo>>() {

                            @Override
                            public void onFailure(Throwable caught) {
                            	ClientUtils.handleExeption(caught);
                              }

                            @Override
                            public void onSuccess(List<CbtProjectVolumeInfo> result) {
                                // After the rows arrive, and if the target cluster has aggregates,
                                // the current mapping is sent to the server with no button name.
                                // Any server renames then come back as an information dialog
                                // rather than a navigation.
                                callback.onSuccess(result);
                                // set project information
                                if (clusterAggregateModelListStore.getCount() != 0
                                        || clusterSlcAggregateModelListStore.getCount() != 0
                                        || clusterSleAggregateModelListStore.getCount() != 0) {
                                    // A null button name means that a reply with no renames only
                                    // unmasks the view and re-enables Next, without navigating.
                                    setProjectInformation(null);
                                }
                            }
                        };
                    }
                };
        return volumeListRpcProxy;
    }



    /**
     * Builds the label, mount policy combo and help icon row placed in the button bar; the combo's
     * store comes from ClientUtils and is filled later by getMountPolicyComboInfo.
     */
    public HorizontalPanel getVolumeMountContentPanel() {

        HorizontalPanel panel = new HorizontalPanel();

        mountPolicyStore = ClientUtils.getMountpolicyStore();

        // Add combo box with data binding to the mount policy store
        mountPolicyCombo = new ComboBox<BeanModel>();
        mountPolicyCombo.setFieldLabel(getMessages().selectMountpolicy());
        mountPolicyCombo.setDisplayField("summary");
        mountPolicyCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
        mountPolicyCombo.setStore(mountPolicyStore);
        mountPolicyCombo.ensureDebugId("mountPolicyCombo");
        mountPolicyCombo.setEditable(false);
        mountPolicyCombo.setWidth("220");
        mountPolicyCombo.getListView().setStyleAttribute("min-width", "220px");
        // final LabelField
        LabelField textField = new LabelField(getMessages().selectMountpolicy());
        // Html
        mountPolicyToolTip = new Html(getMessages().helpIconBlue());
        mountPolicyToolTip.ensureDebugId("mountPolicyToolTip");

        panel.add(textField);
        panel.add(mountPolicyCombo);
        panel.add(mountPolicyToolTip);
        panel.setStyleAttribute("marginLeft", "100px");

        // Choosing a policy, or the re-fire after each volume load, rewrites every row's junction
        // path, refreshes and commits the rows, then passes the selection and project name to
        // ClientUtils.setMountPolicy; nothing happens while the grid or its store is missing.
        mountPolicyCombo.addListener(Events.SelectionChange, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                if (getVolumeGrid() != null && getVolumeGrid().getStore() != null
                        && getVolumeGrid().getStore().getModels() != null) {

                    for (BeanModel model : getVolumeGrid().getStore().getModels()) {

                        setMountPolicyForStoreValue(mountPolicyCombo.getSelection(), model);
                        getVolumeGrid().getStore().update(model);
                    }
                    // Committing makes the recomputed junction paths part of the store's saved
                    // state rather than pending edits.
                    getVolumeGrid().getStore().commitChanges();
                    ClientUtils.setMountPolicy(mountPolicyCombo.getSelection(), getProjectName());
                }
            }
        });

        return panel;

    }

    /**
     * Replaces the mount policy store's contents with the project's policies from the server and
     * preselects the flagged one; when several are flagged, the last one in the list wins.
     */
    private void getMountPolicyComboInfo() {
        Util.getVolumeMappingProxy().getAllMountPolicyValues(getProjectName(),
                new AsyncCallback<SessionPropertyInformation>() {

                    @Override
                    public void onFailure(Throwable arg) {
                        // The view is unmasked on failure; a session timeout is left to
                        // TransitionSessionTimeOutUtil and shows no further dialog.
                        ClientUtils.unmaskView();
                        if (TransitionSessionTimeOutUtil.handleFailure(arg)) {
                            return;
                        }
                        MessageBoxUtil.showErrorDialog(arg.getMessage());
                    }

					@Override
					public void onSuccess(
							SessionPropertyInformation sessionPropertyInformation) {
						mountPolicyStore.removeAll();
                        MountPolicyModel policyModelforcurrentSelection = null;
                        for (MountPolicyInformation policyInformation : sessionPropertyInformation
                                .getMountPolicyInformation()) {
                            MountPolicyModel policyModel = new MountPolicyModel();
                            policyModel.setValue(policyInformation.getValue());
                            policyModel.setSummary(policyInformation.getSummary());
                            policyModel.setDescription(policyInformation.getDescription());
                            policyModel.setSelect(policyInformation.isSelected());
                            mountPolicyStore.add(policyModel);
                            mountPolicyStore.update(policyModel);

                            if (policyInformation.isSelected()) {
                                policyModelforcurrentSelection = policyModel;
                            }
                        }
                        mountPolicyStore.commitChanges();
                        // When no policy is flagged the combo keeps whatever value it had.
                        if (null != policyModelforcurrentSelection) {
                            mountPolicyCombo.setValue(policyModelforcurrentSelection);
                        }
                        mountPolicyToolTip.setToolTip(ClientUtils
                                .getMountPolicyToolTipValue(sessionPropertyInformation));
					}

                });
    }

    /**
     * Sets a row's junction path from each selected policy value: preserve_7mode_mount_path gives
     * /vol/ plus the origin name, 7mode_volume_name gives / plus the origin name,
     * target_volume_name gives / plus the target name. Example: origin data1 and target data1_tgt
     * give /vol/data1, /data1 or /data1_tgt. Other values and a null selection leave the path as
     * it was.
     */
    private void setMountPolicyForStoreValue(List<BeanModel> comboModels, BeanModel gridModel) {
        if (null != comboModels) {
            for (BeanModel beanModel : comboModels) {
                if (beanModel instanceof MountPolicyModel) {
                    MountPolicyModel mountPolicyModel = (MountPolicyModel) beanModel;
                    String policyValue = mountPolicyModel.get("value");
                    String orginVolumeName = gridModel.get(ORIGIN_VOLUME_NAME);

                    if ("preserve_7mode_mount_path".equals(policyValue)) {
                        gridModel.set(JUNCTION_PATH, "/vol/" + orginVolumeName);
                    }
                    if ("7mode_volume_name".equals(policyValue)) {
                        gridModel.set(JUNCTION_PATH, "/" + orginVolumeName);
                    }
                    if ("target_volume_name".equals(policyValue)) {
                        String targetVolumeName = gridModel.get(TARGET_VOLUME_NAME);
                        gridModel.set(JUNCTION_PATH, "/" + targetVolumeName);
                    }
                }
            }
        }

    }

    @SuppressWarnings("unused")
	private void setProjectInformation(final String buttonName) {
        getNextButton().disable();
        ClientUtils.maskView(getMessages().processingText());
        List<BeanModel> recordList = getVolumeGrid().getStore().getModels();
        List<AggregateVolume> aggregateVolumeList = new ArrayList<AggregateVolume>();
        for (BeanModel record : recordList) {
            AggregateVolume aggregateVolume = new AggregateVolume();
            aggregateVolume.setOriginVolume((String) record.get(ORIGIN_VOLUME_NAME));
            aggregateVolume.setTargetVolume((String) record.get(TARGET_VOLUME_NAME));
            aggregateVolume.setName((String) record.get(TARGET_AGGREGATE));
            // Size is cast to BigDecimal, so the row's size property must hold that type.
            aggregateVolume.setSize((BigDecimal) record.get(VOLUME_SIZE));
            aggregateVolumeList.add(aggregateVolume);
        }
        Util.getVolumeMappingProxy().setSubprojectInformation(getProjectName(), aggregateVolumeList, buttonName,
                new AsyncCallback<List<AggregateVolume>>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        // On failure the view is unmasked and Next re-enabled; a session timeout
                        // stops there, and any other error is shown as an information dialog.
                        ClientUtils.unmaskView();
                        getButtonBar().getNextButton().enable();
                        if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                            return;
                        }
                        MessageBoxUtil.showInfoDialog(getMessages().information(),
                                caught.getMessage());

                    }

                    @Override
                    public void onSuccess(List<AggregateVolume> result) {                        
                        // Update volume listtore with renamed target volume names
                        renameDuplicateVolumeNames(result, buttonName);
                    }
                });     
    }

    /**
     * Handles the server's list of renamed target volumes: each pair updates the matching grid
     * rows and is listed in a dialog. Example: a result holding origin data1 with target data1_1
     * sets that row's target name to data1_1 and adds "data1->data1_1<br/>" to the message.
     */
    private void renameDuplicateVolumeNames(List<AggregateVolume> result, final String buttonName) {

        StringBuilder exisitingVolumeNames = new StringBuilder();
        if (null != result && !result.isEmpty()) {
            for (AggregateVolume aggrVol : result) {
                exisitingVolumeNames.append(aggrVol.getOriginVolume()).append("->")
                        .append(aggrVol.getTargetVolume()).append("<br/>");
                for (BeanModel modelObj : volumeListStore.getModels()) {
                    // Rows are matched by origin volume name through their store records, so every
                    // row with that origin receives the new target name.
                    Record record = volumeListStore.getRecord(modelObj);
                    if (record.get(ORIGIN_VOLUME_NAME).toString()
                            .equals(aggrVol.getOriginVolume())) {
                        // Committing the record makes the renamed value its saved state instead of
                        // a pending edit; false lets the store announce the update.
                        record.set(TARGET_VOLUME_NAME, aggrVol.getTargetVolume());
                        record.commit(false);
                    }
                }
            }

            // release the mask before showing the confirmation dialog
            ClientUtils.unmaskView();

            // Only the Next path asks for confirmation; yes resends the mapping with "yes", whose
            // reply moves on to the next page when no further renames come back, while no just
            // re-enables Next.
            if ("next".equalsIgnoreCase(buttonName)) {
                MessageBox confirmMessageBox =
                        MessageBoxUtil.showConfirmDialog("Confirmation",
                                getMessages().duplicateVolumeRenameConfirmationMessagePrefix()
                                        + exisitingVolumeNames.toString()
                                        + getMessages().duplicateVolumeRenameConfirmationMessageSuffix());
                confirmMessageBox.getDialog().setWidth(500);
                confirmMessageBox.addCallback(new Listener<MessageBoxEvent>() {

                    @Override
                    public void handleEvent(MessageBoxEvent be) {
                        // The button ids yes and no come from the confirmation dialog; Next is
                        // enabled here, but setProjectInformation disables it again straight away.
                        if (be.getButtonClicked().getItemId().equals("yes")) {
                            getButtonBar().getNextButton().enable();
                            setProjectInformation("yes");

                            new Timer() {
                                @Override
                                public void run() {
                                    if (null != buttonName) {
                                        navigateToNextPage();
                                        getButtonBar().getNextButton().enable();
                                    }
                                }
                            };

                        }
                        if (be.getButtonClicked().getItemId().equals("no")) {
                            // enable next button
                            getButtonBar().getNextButton().enable();                            
                        }
                    }
                });
            } else {

                // For the automatic send, and for the "yes" resend when renames still come back,
                // renames are only reported, and Next is enabled once the dialog is closed with
                // OK.
                MessageBox messageBox =
                        MessageBoxUtil.showInfoDialog("Information",
                                getMessages().duplicateVolumeRenameMessage()
                                        + exisitingVolumeNames.toString());
                messageBox.getDialog().setWidth(500);
                messageBox.addCallback(new Listener<MessageBoxEvent>() {

                    @Override
                    public void handleEvent(MessageBoxEvent be) {
                        if (be.getButtonClicked().getItemId().equals("ok")) {
                            getNextButton().enable();
                        }
                    }
                });
            }

        } else {
            // No renames: a send from a button continues to the next page, while the automatic
            // send only unmasks and re-enables Next.
            if ((null != buttonName)) {
                ClientUtils.unmaskView();
                navigateToNextPage();
            } else {
                ClientUtils.unmaskView();
                getNextButton().enable();
            }

        }        
    }

    /**
     * Back navigation asks for confirmation only when checkForUnsavedData reports a difference;
     * answering no stays on this step.
     */
    private void checkForUnsavedDataOnBackButtonClick() {
        if (checkForUnsavedData()) {
            final ConfirmActionCallback confirmCallback = new ConfirmActionCallback() {

                @Override
                public void onClickYes() {
                    navigateToPreviousPage();

                }

                @Override
                public void onClickNo() {
                    // no-op

                }
            };
            ClientUtils.warnUnsavedChanges(confirmCallback, getMessages().unsavedChangesWarningMsg());
        } else {
            navigateToPreviousPage();
        }

    }



    /**
     * Reports unsaved edits only when mappingChanged is set and some row differs from the snapshot
     * in target volume name or aggregate; rows are matched by index, so the snapshot must follow
     * the store's order. Example: a name changed from v1 to v2 and back to v1 counts as unchanged.
     */
    private boolean checkForUnsavedData() {
        boolean modified = false;
        if (mappingChanged) {
            final int zero = 0;
            for (int i = zero; i < initialVolumeMappingList.size(); i++) {
                if (!Objects.equals(initialVolumeMappingList.get(i).get(TARGET_VOLUME_NAME),
                        volumeListStore.getModels().get(i).get(TARGET_VOLUME_NAME))
                        || !Objects.equals(initialVolumeMappingList.get(i).get(TARGET_AGGREGATE),
                                volumeListStore.getModels().get(i).get(TARGET_AGGREGATE))) {
                    modified = true;
                    break;
                }

            }
        }
        return modified;
    }

    /** {@inheritDoc} */
    @Override
    public TransitionCbtWizardEnum getCurrentWizardStep() {
        return TransitionCbtWizardEnum.VOLUME_MAPPING_STEP;
    }

    /** {@inheritDoc} */
    @Override
    public void validateAndGoToNextPage() {

        // The mapping is sent only when the project has both a cluster host name and a vServer;
        // otherwise the step is left without sending anything.
        String buttonName = "next";
        String clusterHostName = getCbtProject().getClusterHostName();
        String vServer = getCbtProject().getvServer();
        if (!(clusterHostName == null || clusterHostName.isEmpty())) {
            if (!(vServer == null || vServer.isEmpty())) {
                // Navigation then happens in renameDuplicateVolumeNames once the server replies,
                // or after the user confirms the renames.
                setProjectInformation(buttonName);
            }
            else {
                navigateToNextPage();
            }
        }
        else {
            navigateToNextPage();
        }

    }

    /** {@inheritDoc} */
    @Override
    public void validateAndGoToPreviousPage() {
        checkForUnsavedDataOnBackButtonClick();
    }

    /** {@inheritDoc} */
    @Override
    public void actionOnTabClose(final TabCloseActionCallback callback) {

        // Without unsaved edits the tab closes directly; otherwise the user's yes or no answer is
        // forwarded to the tab callback.
        if (checkForUnsavedData()) {
            final ConfirmActionCallback confirmCallback = new ConfirmActionCallback() {

                @Override
                public void onClickYes() {
                    callback.onCloseOk();
                }

                @Override
                public void onClickNo() {
                    callback.onCloseNo();

                }
            };
            ClientUtils.warnUnsavedChanges(confirmCallback, getMessages().unsavedChangesWarningMsg());
        } else {
            callback.onCloseOk();
        }
    }

    @Override
    public void handleRefreshButtonClick() {
        // there may be unsaved data in the grid
        // ask user for confirmation before refreshing
        if (checkForUnsavedData()) {
            final ConfirmActionCallback confirmCallback = new ConfirmActionCallback() {

                @Override
                public void onClickYes() {
                    refreshAll();
                }

                @Override
                public void onClickNo() {
                    // no-op
                }
            };
            ClientUtils.warnUnsavedChanges(confirmCallback, getMessages().unsavedChangesWarningMsg());
        } else {
            refreshAll();
        }

    }


    /**
     * Creates an aggregate model from the mapped aggregate name.
     *
     * @param aggregateVolume
     * @return
     */
    private AggregateVolumeModel createAggregateVolumeModel(VolumeMappingInfo aggregateVolume) {
        // Builds a combo model with id and name both set to the mapped aggregate name, mirroring
        // the aggregate proxy's models so the id-and-name comparer can find it in a store; its
        // SnapLock type is left unset.
        AggregateVolumeModel aggregateVolumeModel = new AggregateVolumeModel();
        aggregateVolumeModel.setId(aggregateVolume.getName());
        aggregateVolumeModel.setName(aggregateVolume.getName());
        return aggregateVolumeModel;
    }


    @Override
    public void handleBreadCrumbClick(final TransitionCbtWizardEnum wizardPage) {
        // Jumps to the chosen wizard page, passing whether the project has SnapLock volumes, after
        // the user confirms whenever unsaved edits exist.
        if (checkForUnsavedData()) {
            final ConfirmActionCallback confirmCallback = new ConfirmActionCallback() {

                @Override
                public void onClickYes() {
                    navigateToTargetPage(wizardPage, getCbtProject().isProjectHasSnapLockVolumes());
                }

                @Override
                public void onClickNo() {
                    // no-op
                }
            };
            ClientUtils.warnUnsavedChanges(confirmCallback, getMessages().unsavedChangesWarningMsg());
        } 
        else {
            navigateToTargetPage(wizardPage, getCbtProject().isProjectHasSnapLockVolumes());
        }
    }
}
