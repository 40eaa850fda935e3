/*
 * Runs the Volume Mapping step of the subproject wizard, where each origin volume gets a target
 * aggregate, a target volume name and a junction path. One server call, getAllNodesAndVolumes,
 * feeds both grids: the node proxy fills the shared aggregate choices and the node grid, then
 * passes the volumes to the callback that the volume proxy stored in volumeCallback. The volume
 * loader must therefore be started before the node loader, as load() does. Once volumes arrive,
 * setProjectInformation sends the current mapping to the server, and renameDuplicateVolumeNames
 * writes any server-side renames back into the grid and may move on to InterfaceMappingView. The
 * mount policy combo recomputes every row's junction path, and mappingChanged with
 * initialVolumeMappingList lets the back button detect unsaved edits.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DefaultModelComparer;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelComparer;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Record;
import com.extjs.gxt.ui.client.store.StoreEvent;
import com.extjs.gxt.ui.client.store.StoreListener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.EditorGrid;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.tips.ToolTipConfig;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.form.NwfFormPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.AggregateVolumeModel;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.models.MountPolicyModel;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.AggregateVolume;
import com.soltevo.transition.gui.shared.MountPolicyInformation;
import com.soltevo.transition.gui.shared.Node;
import com.soltevo.transition.gui.shared.SessionPropertyInformation;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.Volume;
import com.soltevo.transition.gui.shared.VolumeMapObj;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

/**
 * @description This is VolumeMappingView class which is the part of transition workflow.
 * 
 */
@Singleton
public class VolumeMappingView extends ProjectWizard{
	
    /**
     * Property keys shared by the volume grid rows, its renderers and the AggregateVolume
     * conversion in setProjectInformation; changing one value breaks every place that reads that
     * key.
     */
    private final static String VOLUME_SIZE = "size";
	private final static String TARGET_AGGREGATE = "TargetAggr";
	private final static String ORIGIN_VOLUME_NAME = "name";
	private final static String TARGET_VOLUME_NAME = "targetVolumeName";
    private final static String JUNCTION_PATH = "junctionPath";
	/**
	 * Backs the node grid and is loaded through the node RPC proxy.
	 */
	private ListStore<BeanModel> nodeListStore;
	/**
	 * Backs the volume grid; its rows only arrive when the node proxy invokes volumeCallback.
	 */
	private ListStore<BeanModel> volumeListStore;
	/**
	 * Mount policy choices, refilled by getMountPolicyComboInfo.
	 */
	private ListStore<BeanModel> mountPolicyStore;
	
	private Button nextButton;
	private Button backButton;
	/**
	 * Set only by the String constructor and passed to the mount policy calls; the no-arg
	 * constructor leaves it null.
	 */
	private String subProjectName;
	private Button refreshButton;
	private HorizontalPanel buttonPanel;
	
	/**
	 * Leaves subProjectName null, so the mount policy calls receive null.
	 */
	public VolumeMappingView(){
    	
    }
	
    public VolumeMappingView(String subProjectName) {    	
		this.subProjectName = subProjectName;
	}

	
	private ContentPanel mainPanel = new ContentPanel();
    private SpinnerDialog spinnerDialog = GWT.create(SpinnerDialog.class);
    /**
     * HTML breadcrumb given to setPageIndication, with the Volume Mapping step styled apart from
     * the others.
     */
    private static final String stepIndication = "<b> IP Configuration > Precheck >  SVM Mapping > <span style=\"color:#023281;font-size:14px;\"> Volume Mapping </span>> Interface Mapping > Data Copy Schedule> Final Precheck > Plan Configuration > Subproject Summary</b>";
	/**
	 * Aggregate choices shared by every Target Aggregate combo, one entry per node aggregate with
	 * id and name both set to the aggregate name. Filled by the node proxy and cleared by load()
	 * before each reload so entries are not added twice.
	 */
	private ListStore<AggregateVolumeModel> beanModelListStore = new ListStore<AggregateVolumeModel>();
    /**
     * Pixel width of each row's target volume text field.
     */
    private static int TARGET_VOLUME_NAME_WIDTH = 130;
    /**
     * Holds the callback of the most recent volume proxy load; the node proxy calls it to deliver
     * the volume list.
     */
    private AsyncCallback<List<Volume>> volumeCallback = null;
    /**
     * Modal dialog shown while setProjectInformation waits for the server.
     */
    SpinnerDialog processingDialog = new SpinnerDialog(messages.processingText());
    /**
     * Length limit passed to ClientUtils.getToolTipConfiguration for the name, target volume and
     * junction path tooltips.
     */
    private int len=50;
    /**
     * Becomes true on any aggregate selection or target name keystroke;
     * checkForUnsavedDataOnBackButtonClick compares rows only when it is true.
     */
    private boolean mappingChanged = false;
    /**
     * Per-row snapshot indexed like the volume store. It is rebuilt with target volume names
     * whenever the store data changes, and the aggregate renderer adds TargetAggr to the same
     * index.
     */
    private List<BaseModel> initialVolumeMappingList = null;
    /**
     * Created in getVolumeMountContentPanel; the node proxy fires SelectionChange on it after each
     * load so junction paths are recomputed for the new rows.
     */
    private ComboBox<BeanModel> mountPolicyCombo = null;
    /**
     * Help icon whose tooltip is filled from the server's mount policy information.
     */
    private Html mountPolicyToolTip = null;
	
    /**
     * Explanatory HTML placed under the grids with a small left and bottom margin.
     */
    private Widget volumeMappingText(){
    	Html html = new Html();
		html.setHtml(messages.volumeMappingText());
		html.setStyleAttribute("marginLeft", "5px");
		html.setStyleAttribute("marginBottom", "5px");
    	return html;
    }
	
	/**
	 * Builds the page top to bottom: project panel, mount policy panel, the two grids side by
	 * side, help text and the button row.
	 */
	@Override
	public void onRender(Element parent, int pos) {
		super.onRender(parent, pos);
		
		// Resets the flag so a re-rendered view does not report edits from an earlier visit.
		mappingChanged = false;
		
		setScrollMode(Style.Scroll.AUTO);
		setPageIndication(stepIndication);
		mainPanel.setBodyBorder(false);
		mainPanel.setHeaderVisible(false);
        mainPanel.add(getProjectContentPanel());
        mainPanel.add(getVolumeMountContentPanel());
		mainPanel.add(addValumeMappingPanel());
        mainPanel.add(volumeMappingText());
		mainPanel.add(addButtons());
		mainPanel.setStyleAttribute("marginLeft", "10px");
		add(mainPanel);
		// getSelectedAggregateVolume returns null whenever getSubProject() yields null, so no
		// saved mapping is applied to the rows in that case.
		setSubProject(null);
	}

	
	/**
	 * Every button first passes the project and subproject edit-tag HTML to
	 * ClientUtils.checkForUnsavedChanges and acts only in onYesClick; onNoClick leaves the page as
	 * it is.
	 */
	private HorizontalPanel addButtons(){
		buttonPanel = new HorizontalPanel();
		backButton = getBackButton();
		backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
                // On Yes, resets the rename state and then lets
                // checkForUnsavedDataOnBackButtonClick decide whether to warn before going back to
                // VServerSelectView.
                ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(),getSubPrjEditTag().getHtml(),new UnsavedChangesCallback() {
					
					@Override
					public void onYesClick() {
						loadDefaultStateOfRename();
						checkForUnsavedDataOnBackButtonClick();
						
					}
					
					@Override
					public void onNoClick() {
					}
				});
				
			}
		});

		nextButton = getNextButton();
        nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			
			@Override
			public void handleEvent(ButtonEvent be) {
                // The spinner is shown before the check and hidden in both outcomes, so it never
                // stays up after the user answers.
                spinnerDialog.show();
                ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(),getSubPrjEditTag().getHtml(),new UnsavedChangesCallback() {
					
					@Override
					public void onYesClick() {
                        spinnerDialog.hide();
						loadDefaultStateOfRename();
						String buttonName = "next" ;
						// The "next" name makes renameDuplicateVolumeNames ask for confirmation
						// when the server renamed volumes, and navigate forward when it did not.
						setProjectInformation(buttonName);
					}
					
					@Override
					public void onNoClick() {
                        spinnerDialog.hide();
					}
				});
                
		   }
		});
        // Refresh reloads both grids from the server after the same unsaved-changes check.
        refreshButton = new Button();
        refreshButton.setText(messages.dashRefresh());
        refreshButton.setPixelSize(50, 30);
        refreshButton.setWidth(70);
        
        refreshButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            
            @Override
            public void handleEvent(ButtonEvent be) {
                ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(),getSubPrjEditTag().getHtml(),new UnsavedChangesCallback() {
                    
                    @Override
                    public void onYesClick() {
                    	loadDefaultStateOfRename();
                        // The spinner is hidden later, by setProjectInformation once volumes
                        // arrive or by a failure handler.
                        spinnerDialog.show();
                        load();
                    }
                    
                    @Override
                    public void onNoClick() {
                    }
                });
                    
                }
        });
        // Debug ids give the buttons stable element ids.
        refreshButton.ensureDebugId("refresh");
        buttonPanel.add(refreshButton);
        backButton.ensureDebugId("back");
		buttonPanel.add(backButton);
        nextButton.ensureDebugId("next");
		buttonPanel.add(nextButton);
		buttonPanel.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
		buttonPanel.setHeight(50);
		buttonPanel.setWidth(1200);
		return buttonPanel;
	}
	
	/**
	 * Builds the Previous button; its 500px left margin pushes the button row to the right.
	 */
	private Button getBackButton() {
		Button backButton = new Button();
		backButton.setText(messages.previouse());
		backButton.setPixelSize(50, 30);
		backButton.setWidth(70);
		backButton.setStyleAttribute("margin-left", "500px");
		return backButton;
		
	}
	
	/**
	 * Starts disabled; setProjectInformation and the target name validation decide when it is
	 * enabled.
	 */
	private Button getNextButton() {
		Button nextButton = new Button();
		nextButton.setEnabled(false);
		nextButton.setText(messages.next());
		nextButton.setPixelSize(50, 30);
		nextButton.setWidth(70);
		nextButton.setStyleAttribute("margin-left", "10px");
		return nextButton;
		
	}
	
	/**
	 * Puts the volume mapping grid on the left and the node capacity grid on the right inside a
	 * fixed 1200x470 area.
	 */
	private HorizontalPanel addValumeMappingPanel() {
		HorizontalPanel panel = new HorizontalPanel();
		panel.add(addVolumeFieldSet());
		panel.add(addNodeFieldSet());
		panel.setLayout(new FitLayout());
		panel.setSpacing(2);
		panel.setWidth(1200);
		panel.setHeight(470);
		return panel;
	}
	
	/**
	 * Wraps the node grid in a fixed-size titled field set.
	 */
	public FieldSet addNodeFieldSet(){
		FieldSet nodeFieldSet = new FieldSet();
		nodeFieldSet.setHeight("450");
		nodeFieldSet.setWidth("445");
		nodeFieldSet.setLayout(new FitLayout());
        nodeFieldSet.setHeading("Estimated Capacity Available");
        nodeFieldSet.add(createNodeGrid());
		return nodeFieldSet;
	}
	
	/**
	 * Wraps the editable volume grid in a fixed-size titled field set.
	 */
	public FieldSet addVolumeFieldSet() {
		FieldSet nodeFieldSet = new FieldSet();
		 nodeFieldSet.setHeight("450");
         nodeFieldSet.setWidth("755");
		nodeFieldSet.setLayout(new FitLayout());
		nodeFieldSet.setHeading("Map Origin Volumes to Aggregates on Target Cluster");
        nodeFieldSet.add(createVolumeGrid());
		return nodeFieldSet;
	}

	/**
	 * Three columns for the node grid: node name, aggregate and estimated available size.
	 */
	private ColumnModel getNodeColumnModel(){
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		ColumnConfig nodeAggregateColumn = new DefaultColumnConfig("name","Node", 100,true);
		columnConfigList.add(nodeAggregateColumn);

		ColumnConfig aggregateColumn = new DefaultColumnConfig("aggregate","Aggregate", 165,true);
		aggregateColumn.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property, ColumnData config,
					int rowIndex, int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
				
				// Renders the aggregate as a Text whose tooltip repeats the full value.
				Text aggregateValueText = new Text();
				Object aggregateValue = model.get("aggregate");
				aggregateValueText.setText(aggregateValue.toString());
				aggregateValueText.setToolTip(aggregateValue.toString());
				return aggregateValueText;
			}
		});
		columnConfigList.add(aggregateColumn);
		
        // The header contains a line break so it shows on two lines; values are right-aligned like
        // numbers.
        ColumnConfig colEstimateSize = new DefaultColumnConfig("sizeAvailable","Estimated Space <br>Availability (GB)", 150,true);
        colEstimateSize.setAlignment(com.extjs.gxt.ui.client.Style.HorizontalAlignment.RIGHT);
        columnConfigList.add(colEstimateSize);
		
		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
		
	}
	
	/**
	 * Five columns for the volume grid. The Target Aggregate and Target Volume cells are live
	 * widgets that write the user's choice back into the row model, and Junction Path is read-only
	 * text derived from the mount policy.
	 */
	private ColumnModel getVolumeColumnModel() {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		
		ColumnConfig volumeName = new DefaultColumnConfig("name",messages.originVolumeColumn(), 100,true);
		volumeName.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				Text volName = new Text();
                
                // The tooltip carries the origin volume name using the shared length limit.
                ToolTipConfig volumeTooltip = ClientUtils.getToolTipConfiguration(model.get("name").toString(),len);
				volName.setText( model.get("name").toString());
                volName.setToolTip(volumeTooltip);
                
				return volName;
			}
		});
		
        columnConfigList.add(volumeName);
		
		ColumnConfig colVolSize = new DefaultColumnConfig(VOLUME_SIZE, messages.volumeSizeLabel(), 115,true);
        colVolSize.setAlignment(com.extjs.gxt.ui.client.Style.HorizontalAlignment.RIGHT);
        colVolSize.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property, ColumnData config,
                                 int rowIndex, int colIndex, ListStore<ModelData> store,
                                 Grid<ModelData> grid) {
                
                // An offline volume shows the notApplicable message instead of its size; any other
                // status shows the raw size value.
                if (model.get("status") != null && model.get("status").toString().equals("offline")) {
                    return messages.notApplicable();
                }
                
                Object value = model.get(property);
                return value;
            }
        });
        columnConfigList.add(colVolSize);		
		
		// Each render builds a fresh combo, so row state must live in the row model rather than in
		// the widget.
		ColumnConfig aggreagateColumnConfig = new DefaultColumnConfig(TARGET_AGGREGATE, messages.targetAggr(), 215,false);
		aggreagateColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
			
			@Override
			public Object render(ModelData model, String property, ColumnData config, int rowIndex,int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				
				// The row is read from the grid's store at rowIndex, so the TargetAggr writes
				// below land on the same model the grid shows.
				final ModelData modelData = grid.getStore().getAt(rowIndex);
				@SuppressWarnings("unchecked")
				final ComboBox<AggregateVolumeModel> comboBox = new ComboBox();
				comboBox.setStore(beanModelListStore);
				comboBox.setDisplayField("name");
				comboBox.setWidth(200);
				comboBox.setEditable(false);
				comboBox.setTypeAhead(true);
				comboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
				comboBox.setStyleAttribute("min-width", "200px");
				comboBox.setStateId("aggregateVolumeId");
				comboBox.ensureDebugId("aggregate"+rowIndex);
				// Picks the initial aggregate in this order: the saved AggregateVolume for this
				// origin volume, if its aggregate is still offered; otherwise the row's current
				// TargetAggr; otherwise the first offered aggregate. Example: saved "a1" and "a1"
				// offered gives "a1"; saved "a9" not offered and an empty row value gives the
				// first entry.
				if (beanModelListStore != null && beanModelListStore.getCount() != 0) {
					if (modelData.get(ORIGIN_VOLUME_NAME) != null) {
					    AggregateVolume aggregateVolume = getSelectedAggregateVolume(modelData.get(ORIGIN_VOLUME_NAME).toString());
					    // The comparer makes contains() match on id and name, because
					    // createAggregateVolumeModel returns a new instance each time.
					    beanModelListStore.setModelComparer(comparer);
					    if(aggregateVolume != null && beanModelListStore.contains((createAggregateVolumeModel(aggregateVolume)))){
					    	modelData.set(TARGET_AGGREGATE, aggregateVolume.getName());
					        comboBox.setValue(createAggregateVolumeModel(aggregateVolume));
					        // Records the chosen aggregate in the snapshot at the same row index
					        // so the back button can later tell whether it changed.
					        if (initialVolumeMappingList != null) {
					            initialVolumeMappingList.get(rowIndex).set(TARGET_AGGREGATE, aggregateVolume.getName());
                            }
                            comboBox.setToolTip(aggregateVolume.getName());
					    }else{
					    	String aggregate= "";
	                        // Keeps a value already in the row, for example one set by an earlier
	                        // render or a server rename, rather than resetting it to the first
	                        // choice.
	                        if ((model.get(TARGET_AGGREGATE)!=null)&&(!ClientUtils.isBlank(model.get(TARGET_AGGREGATE).toString())) ) {
	                        	aggregate = model.get(TARGET_AGGREGATE).toString();
	                        	AggregateVolumeModel mode = new AggregateVolumeModel();
	                        	mode.setName(aggregate);
	                        	mode.setId(aggregate);
	                        	comboBox.setValue(mode);
	                        	comboBox.setToolTip(aggregate); 
	                        	modelData.set(TARGET_AGGREGATE, aggregate); 
	                        } else {
	                        	if (beanModelListStore != null) {
	                        		// getAt(0) has an entry here because the store count was
	                        		// checked to be non-zero above.
	                        		AggregateVolumeModel firstObj = beanModelListStore.getAt(0);
	 	                        	comboBox.setValue(firstObj);
	 	                        	if(null != firstObj) {
	 	                        		aggregate=firstObj.get("name");
	 	                        	}
	 	                        	if (!ClientUtils.isBlank(aggregate)) {
	 	                        		comboBox.setToolTip(aggregate); 
		                                modelData.set(TARGET_AGGREGATE, aggregate);
	                        		}
	                        	}
	                        	
	                        }
					        // When no candidate is found the snapshot gets the empty string.
					        if (initialVolumeMappingList != null) {
					            initialVolumeMappingList.get(rowIndex).set(TARGET_AGGREGATE, aggregate);
                            }
					    }
				  }
				}

				// A user choice writes the aggregate name into the row, refreshes the tooltip and
				// marks the mapping as changed.
				comboBox.addSelectionChangedListener(new SelectionChangedListener<AggregateVolumeModel>() {

					@Override
					public void selectionChanged(SelectionChangedEvent<AggregateVolumeModel> se) {
						modelData.set(TARGET_AGGREGATE, se.getSelectedItem().get("name"));
                        comboBox.setToolTip(se.getSelectedItem().get("name").toString());
						mappingChanged = true;
					}
				});
				
				// Opening a combo pings the server to keep the session alive. On failure the
				// session-timeout helper gets the first chance, and only a TransitionGUIException
				// is then shown.
				comboBox.addListener(Events.OnClick, new Listener<BaseEvent>() {

					@Override
					public void handleEvent(BaseEvent be) {
						Util.getVolumeMappingProxy().keepSessionActive(new AsyncCallback<Void>() {
							@Override
							public void onFailure(Throwable caught) {
								spinnerDialog.hide();
								if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
									return;
								}
								if (caught instanceof TransitionGUIException) {
									MessageBoxUtil.showErrorDialog(caught.getMessage());
								}
							}
							@Override
							public void onSuccess(Void result) {}
						});
					}
				});
				
               return comboBox;
			}

			
			// Sets both id and name to the aggregate name, the same way the node proxy builds
			// choices, so the comparer can find a match.
			private AggregateVolumeModel createAggregateVolumeModel(AggregateVolume aggregateVolume) {
			    AggregateVolumeModel aggregateVolumeModel = new AggregateVolumeModel();
			    aggregateVolumeModel.setId(aggregateVolume.getName());
			    aggregateVolumeModel.setName(aggregateVolume.getName());
			    return aggregateVolumeModel;
			}
		});
		columnConfigList.add(aggreagateColumnConfig);
		
		ColumnConfig targetVolumeColumn = new DefaultColumnConfig(TARGET_VOLUME_NAME,messages.targetVolumeColumn(), 150,true);
		columnConfigList.add(targetVolumeColumn);

		targetVolumeColumn.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(final ModelData model, String property, ColumnData config,int rowIndex,
					int colIndex, ListStore<ModelData> store,
					Grid<ModelData> grid) {
				
				// Each render builds a new text field limited to 203 characters. Rules come from
				// ClientUtils.validateVolumeName, and auto-validation is off so validity is
				// checked in the key-up handler below.
				final TextField<String> textField = new TextField<String>();
                textField.setMaxLength(203);
                textField.setAutoValidate(false);
                textField.setWidth(TARGET_VOLUME_NAME_WIDTH);
                ClientUtils.validateVolumeName(textField);

                final ModelData modelData = grid.getStore().getAt(rowIndex);
				
				// The row's target volume name is the key passed to getSelectedAggregateVolume; on
				// a match the saved target volume is shown, otherwise the row value.
				String selectedVolume = null;
				if (modelData.get(TARGET_VOLUME_NAME) != null) {
					selectedVolume = modelData.get(TARGET_VOLUME_NAME).toString();
				}
			    AggregateVolume aggregateVolume = getSelectedAggregateVolume(selectedVolume);
			    if(null == aggregateVolume){
			    	textField.setValue(selectedVolume);
			    	if (selectedVolume != null) {
                        ToolTipConfig targetVolTooltip = ClientUtils.getToolTipConfiguration(selectedVolume, len);
                        textField.setToolTip(targetVolTooltip);
			    	}
			    }else{
				    textField.setValue(aggregateVolume.getTargetVolume());
                    ToolTipConfig tarVolTooltip = ClientUtils.getToolTipConfiguration(aggregateVolume.getTargetVolume().toString(), len);
                    textField.setToolTip(tarVolTooltip);
			    }
				// On each keystroke the tooltip follows the raw text, Next is enabled only while
				// the field is valid, and the trimmed value or "" is stored in the row. Example:
				// typing " vol1 " stores "vol1".
				textField.addListener(Events.OnKeyUp, new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
                        textField.setToolTip(textField.getRawValue());
                        if (!textField.isValid()) {
                            nextButton.disable();
                        } else {
                            nextButton.enable();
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
				textField.setEnabled(true);
               return textField;
			}

		});

        
        // Read-only display of the junction path that setMountPolicyForStoreValue derives from the
        // selected mount policy.
        ColumnConfig junctionPathColumn = new DefaultColumnConfig(JUNCTION_PATH,messages.targetVolumePath(), 150,true);
        junctionPathColumn.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                                 ListStore<ModelData> store, Grid<ModelData> grid) {
                Text junctionPath = new Text();
                
                ToolTipConfig juncPathTooltip = ClientUtils.getToolTipConfiguration(model.get(JUNCTION_PATH).toString(), len);
                junctionPath.setText( model.get(JUNCTION_PATH).toString());
                junctionPath.setToolTip(juncPathTooltip);
                return junctionPath;
            }
        });
        columnConfigList.add(junctionPathColumn);
        
        ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

    /**
     * Two aggregate choices are equal when both id and name match; contains() in the aggregate
     * renderer relies on this.
     */
    ModelComparer<AggregateVolumeModel> comparer = new DefaultModelComparer<AggregateVolumeModel>() {
	  @Override
	  public boolean equals(AggregateVolumeModel a, AggregateVolumeModel b) {
		  return a.getId().equals(b.getId()) && a.getName().equals(b.getName());
    }
  };


	/**
	 * Scans the subproject's saved mappings in order and returns the first whose origin volume
	 * equals the given name; returns null when there is no subproject, no list or no match.
	 */
	private AggregateVolume getSelectedAggregateVolume(String volumeName){
		SubProject subProject = getSubProject();
		if(subProject != null){
			List<AggregateVolume> volumeList = subProject.getAggregateVolumeList();
			if(volumeList != null){
					for (AggregateVolume volume : volumeList) {
					    if(volume.getOriginVolume().equals(volumeName)){
					        return volume;
					    }
					    
					}
					
			}
		}
		
		return null;
	}
	
	
	/**
	 * Shows the spinner and resets rename state, then asks for project information and mount
	 * policies; the spinner is hidden by the later load or failure paths.
	 */
	@Override
	protected final void onLoad() {
		super.onLoad();
		spinnerDialog.show();
		loadDefaultStateOfRename();
		getProjectInformation();
		getMountPolicyComboInfo();
		
	}

    /**
     * The node grid is read-only and backed by the node list store.
     */
    private Grid<BeanModel> createNodeGrid() {
    	ColumnModel nodeColumnMode = getNodeColumnModel();
        nodeListStore = getNodeListStore();
		CustomGrid<BeanModel> nodeGrid = new CustomGrid<BeanModel>(nodeListStore, nodeColumnMode);
		nodeGrid.ensureDebugId("node");
		nodeGrid.setColumnLines(true);
		return nodeGrid;
	}

    /**
     * Kept as a field because setProjectInformation, the mount policy listener and the snapshot
     * listener read rows through it.
     */
    private EditorGrid<BeanModel> volumeGrid;
    public EditorGrid<BeanModel> getVolumeGrid() {
        return volumeGrid;
    }
        
    public void setVolumeGrid(EditorGrid<BeanModel> volumeGrid) {
        this.volumeGrid = volumeGrid;
    }
    
	/**
	 * Editing happens in the rendered widgets rather than in grid editors.
	 */
	private Grid<BeanModel> createVolumeGrid() {
        ColumnModel nodeColumnMode = getVolumeColumnModel();
        volumeListStore = getVolumeListStore();
        volumeGrid = new EditorGrid<BeanModel>(volumeListStore, nodeColumnMode);
        volumeGrid.ensureDebugId("volume");
        volumeGrid.setStripeRows(true);
        volumeGrid.setColumnLines(true);
        
        /**
         * Records the initial target volume names in initialVolumeMappingList so that
         * later user edits can be compared against them.
         */
        volumeListStore.addStoreListener(new StoreListener<BeanModel>(){
            
            @Override
            public void storeDataChanged(StoreEvent<BeanModel> se) {
                // Rebuilds the snapshot from scratch on every data change, holding only the target
                // volume name per row; the aggregate renderer later adds TargetAggr at the same
                // index.
                initialVolumeMappingList = new ArrayList<BaseModel>();
                for (int i=0; i < getVolumeGrid().getStore().getModels().size(); i++) {
                     BaseModel baseModel = new BaseModel();
                    
                     baseModel.set(TARGET_VOLUME_NAME,getVolumeGrid().getStore().getAt(i).get(TARGET_VOLUME_NAME));
                    initialVolumeMappingList.add(baseModel);
                }
                   
            }
            
        });
		return volumeGrid;
	}	
	
    /**
     * A BaseListLoader over the node proxy, with BeanModelReader turning each Node bean into a
     * BeanModel row.
     */
    private ListStore<BeanModel> getNodeListStore() {
		BeanModelReader beanModelReader = new BeanModelReader();
		RpcProxy<List<Node>> listNodeRPCProxy = getNodeRPCProxy();
		ListLoader<ListLoadResult<Node>> nodeListLoader = getNodeListLoader(listNodeRPCProxy, beanModelReader);
		return new ListStore<BeanModel>(nodeListLoader);
	}
    
    /**
     * Same wiring for volumes, though the volume proxy itself does not call the server.
     */
    private ListStore<BeanModel> getVolumeListStore() {
        BeanModelReader beanModelReader = new BeanModelReader();
        RpcProxy<List<Volume>> listVolumeRPCProxy = getVolumeRPCProxy();
        ListLoader<ListLoadResult<Volume>> volumeListLoader = getVolumeListLoader(listVolumeRPCProxy, beanModelReader);
        return new ListStore<BeanModel>(volumeListLoader);
    }

	@SuppressWarnings("unchecked")
	private ListLoader<ListLoadResult<Node>> getNodeListLoader(RpcProxy<List<Node>> nodeRPcProxy,BeanModelReader beanModelReader) {
		ListLoader<ListLoadResult<Node>> listLoader = new BaseListLoader<ListLoadResult<Node>>(nodeRPcProxy, beanModelReader);
		return listLoader;
	}

	@SuppressWarnings("unchecked")
    private ListLoader<ListLoadResult<Volume>> getVolumeListLoader(RpcProxy<List<Volume>> listVolumeRPCProxy,BeanModelReader beanModelReader) {
        ListLoader<ListLoadResult<Volume>> listLoader = new BaseListLoader<ListLoadResult<Volume>>(listVolumeRPCProxy, beanModelReader);
        return listLoader;
    }

	/**
	 * One getAllNodesAndVolumes call supplies both nodes and volumes for the subproject.
	 */
	private RpcProxy<List<Node>> getNodeRPCProxy() {
		RpcProxy<List<Node>> nodeListRpcProxy = new RpcProxy<List<Node>>() {
			
			@Override
			protected void load(Object loadConfig, final AsyncCallback<List<Node>> callback) {
				try{
				Util.getVolumeMappingProxy().getAllNodesAndVolumes(getSubProjectName().getValue(), new AsyncCallback<VolumeMapObj>() {
					@Override
					public void onFailure(Throwable caught) {
						// The loader's callback is failed first so the store stops waiting, then
						// the session-timeout helper or an error dialog handles the failure.
						spinnerDialog.hide();
						callback.onFailure(caught);
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}
						MessageBoxUtil.showErrorDialog(caught.getMessage());
					}
					
					
					@Override
					public void onSuccess(VolumeMapObj result) {
					    
						// An empty node list means there is nothing to map to: an error is shown,
						// the choices are cleared and Next is disabled, yet the volumes are still
						// delivered below.
						if (result != null && null!=result.getNodes() && result.getNodes().isEmpty()){
						            spinnerDialog.hide();
						            MessageBoxUtil.showErrorDialog(messages.noAggregatesOnVserver());
						            beanModelListStore.removeAll();
						            nextButton.disable();
						    }
					        
						AggregateVolumeModel aggregateVolumeObj  = null;
						if (result != null  && null!=result.getNodes()){
						    
						// Each node's aggregate becomes one choice in the shared combo store.
						for (Node aggregateVolue : result.getNodes()){
						    aggregateVolumeObj  =  new AggregateVolumeModel();
						    aggregateVolumeObj.setId(aggregateVolue.getAggregate());
						    aggregateVolumeObj.setName(aggregateVolue.getAggregate());
                            beanModelListStore.add(aggregateVolumeObj);    
						}
						}
						// Nodes go to the node store and volumes to the callback stored by the
						// volume proxy. Reloading the volume loader then registers a new
						// volumeCallback for the next response, and firing SelectionChange
						// recomputes junction paths for the new rows.
						callback.onSuccess(result.getNodes());
						volumeCallback.onSuccess(result.getVolumes());
                        volumeListStore.getLoader().load();       
						mountPolicyCombo.fireEvent(Events.SelectionChange);
					}
					});
				}catch(Exception caught){
				// Errors thrown while starting the call are shown in a dialog, and the loader
				// callback is not invoked.
				MessageBoxUtil.showErrorDialog(caught.getMessage());
				return;
			    }
			}
		};
		return nodeListRpcProxy;
	}

    /**
     * Its load does not call the server; it only stores a callback that the node proxy completes.
     */
    private RpcProxy<List<Volume>> getVolumeRPCProxy() {
        RpcProxy<List<Volume>> volumeListRpcProxy = new RpcProxy<List<Volume>>() {
            
            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<Volume>> callback) {
                volumeCallback = new AsyncCallback<List<Volume>>() {
					
					@Override
					public void onSuccess(List<Volume> result) {
						// After the rows reach the store, the mapping is sent with a null button
						// name, so server renames are reported without leaving the page.
						callback.onSuccess(result);
					    setProjectInformation(null);
					}
					
					@Override
					public void onFailure(Throwable caught) {
						// On failure it only hides the spinner.
						spinnerDialog.hide();
					}
				};
            }
        };
        return volumeListRpcProxy;
    }

    /**
     * Builds the mount policy row: label, a non-editable combo showing each policy's summary, and
     * a help icon.
     */
    public HorizontalPanel getVolumeMountContentPanel() {
        HorizontalPanel horizontalContainer = new HorizontalPanel();
        FieldSet mountPolicyFieldSet = new FieldSet();
        mountPolicyFieldSet.setHeight("80");
        mountPolicyFieldSet.setWidth("1200");
        mountPolicyFieldSet.setLayout(new FitLayout());
        mountPolicyFieldSet.setHeading(messages.mountPolicy());
        mountPolicyFieldSet.ensureDebugId("mountPolicyFieldSet");
        HorizontalPanel panel = new HorizontalPanel();
        NwfFormPanel formPanel = new NwfFormPanel();
        formPanel.setBodyBorder(false);
        mountPolicyStore = ClientUtils.getMountpolicyStore();
        mountPolicyCombo = new ComboBox<BeanModel>();
        mountPolicyCombo.setFieldLabel(messages.selectMountpolicy());
        mountPolicyCombo.setDisplayField("summary");
        mountPolicyCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
        mountPolicyCombo.setStore(mountPolicyStore);
        mountPolicyCombo.ensureDebugId("mountPolicyCombo");
        mountPolicyCombo.setEditable(false);
        mountPolicyCombo.setWidth("220");
        LabelField textField = new LabelField(messages.selectMountpolicy());
        mountPolicyToolTip = new Html(messages.helpIcon());
        mountPolicyToolTip.ensureDebugId("mountPolicyToolTip");
        panel.add(textField);
        panel.add(mountPolicyCombo);
        panel.add(mountPolicyToolTip);
        formPanel.add(panel);
        // On a selection change, every volume row gets its junction path recomputed, is updated in
        // the store, and the changes are committed; then the selection and subProjectName go to
        // ClientUtils.setMountPolicy.
        mountPolicyCombo.addListener(Events.SelectionChange, new Listener<BaseEvent>() {
        
            @Override
            public void handleEvent(BaseEvent be) {
                if (getVolumeGrid() != null) {
                    if (getVolumeGrid().getStore() != null && getVolumeGrid().getStore().getModels() != null) {
                        for (BeanModel model : getVolumeGrid().getStore().getModels()) {
                            setMountPolicyForStoreValue(mountPolicyCombo.getSelection(), model);
                            getVolumeGrid().getStore().update(model);
                        }
                        getVolumeGrid().getStore().commitChanges();
                        ClientUtils.setMountPolicy(mountPolicyCombo.getSelection(), subProjectName);
                    }
                }
            }
        });
        mountPolicyFieldSet.add(formPanel);
        horizontalContainer.add(mountPolicyFieldSet);
        return horizontalContainer;
    }

    /**
     * Replaces the policy choices with the server's list, selects the one flagged as selected, and
     * sets the help tooltip from the same response; session timeouts are handled before any error
     * dialog.
     */
    private void getMountPolicyComboInfo() {
        Util.getVolumeMappingProxy().getAllMountPolicyValues(subProjectName, new AsyncCallback<SessionPropertyInformation>() {
            @Override
            public void onFailure(Throwable caught) {
        		if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
        			return;
				}
                MessageBoxUtil.showErrorDialog(caught.getMessage());
            }

            @Override
            public void onSuccess(SessionPropertyInformation sessionPropertyInformation) {
                mountPolicyStore.removeAll();
                MountPolicyModel policyModelforcurrentSelection = null;
                for (MountPolicyInformation policyInformation : sessionPropertyInformation.getMountPolicyInformation()) {
                    MountPolicyModel policyModel = new MountPolicyModel();
                    policyModel.setValue(policyInformation.getValue());
                    policyModel.setSummary(policyInformation.getSummary());
                    policyModel.setDescription(policyInformation.getDescription());
                    policyModel.setSelect(policyInformation.isSelected());
                    mountPolicyStore.add(policyModel);
                    mountPolicyStore.update(policyModel);
                    // If several policies are flagged as selected, the last one becomes the combo
                    // value.
                    if (policyInformation.isSelected()) {
                        policyModelforcurrentSelection = policyModel;
                    }
                }
                mountPolicyStore.commitChanges();
                if (policyModelforcurrentSelection != null) {
                    mountPolicyCombo.setValue(policyModelforcurrentSelection);
                }
                mountPolicyToolTip.setToolTip(ClientUtils.getMountPolicyToolTipValue(sessionPropertyInformation));
            }
        });
    }

    /**
     * Maps the policy value to a junction path. With origin "vol1", "preserve_7mode_mount_path"
     * gives "/vol/vol1" and "7mode_volume_name" gives "/vol1"; with target "tv1",
     * "target_volume_name" gives "/tv1". Other values, or a null selection, leave the path
     * unchanged.
     */
    private void setMountPolicyForStoreValue(List<BeanModel> comboModels, BeanModel gridModel) {
        if (null != comboModels) {
            for (BeanModel beanModel : comboModels) {
                if (beanModel instanceof MountPolicyModel) {
                    MountPolicyModel mountPolicyModel = (MountPolicyModel)beanModel;
                    String policyValue = mountPolicyModel.get("value");
                    String orginVolumeName = gridModel.get("name");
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

    
	/**
	 * Turns each grid row into an AggregateVolume and sends the list with buttonName, which is
	 * null after a load, "next" from the Next button and "yes" after a confirmed rename. Next
	 * stays disabled until a callback path enables it again.
	 */
	private void setProjectInformation(final String buttonName) {
		nextButton.disable();
		spinnerDialog.hide();
        processingDialog.show();
		List<BeanModel> recordList = getVolumeGrid().getStore().getModels();
		List<AggregateVolume> aggregateVolumeList = new ArrayList<AggregateVolume>();
		AggregateVolume aggregateVolume=null;
	    for(BeanModel record : recordList ){
	    	aggregateVolume = new AggregateVolume();
	    	aggregateVolume.setOriginVolume((String)record.get(ORIGIN_VOLUME_NAME));
	    	aggregateVolume.setTargetVolume((String)record.get(TARGET_VOLUME_NAME));
	    	aggregateVolume.setName((String)record.get(TARGET_AGGREGATE));
	    	// The size property is cast to BigDecimal, so the row must hold that type or null.
	    	aggregateVolume.setSize((BigDecimal)record.get("size"));
	    	aggregateVolumeList.add(aggregateVolume);
	    	
	    }

	    Util.getVolumeMappingProxy().setSubprojectInformation(getSubProjectName().getValue(), aggregateVolumeList,buttonName,new AsyncCallback<List<AggregateVolume>>() {
			@Override
			public void onFailure(Throwable caught) {
				spinnerDialog.hide();
                nextButton.enable();
                processingDialog.hide();
        		if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
        			return;
				}
        		MessageBoxUtil.showInfoDialog(messages.information(),caught.getMessage());
        	}
			@Override
			public void onSuccess(final List<AggregateVolume> result) {
                // The returned list holds the volumes the server renamed and decides what happens
                // next.
                renameDuplicateVolumeNames(result,buttonName);
			}
		});
	    
	  }

    /**
     * Writes each server rename into the matching rows and collects "old->new" lines. With
     * renames, "next" asks for confirmation and any other name shows an information dialog.
     * Without renames, a non-null button name navigates to InterfaceMappingView and null only
     * re-enables Next.
     */
    private void renameDuplicateVolumeNames(final List<AggregateVolume> result,final String buttonName) {
        StringBuilder exisitingVolumeNames = new StringBuilder();
        // Built up front so every navigation path goes to the same InterfaceMappingView entry.
        final EntryModel entry = new EntryModel(getProjectName().getValue(), new InterfaceMappingView(), true);
        if (result != null && !result.isEmpty()) {
            for (AggregateVolume aggrVol : result ) {
                for (BeanModel modelObj : volumeListStore.getModels()) {
                    Record record = volumeListStore.getRecord(modelObj);
                    // Rows missing a target volume name or origin name are skipped.
                    if(record.get(TARGET_VOLUME_NAME) != null && record.get("name") != null) {
                    boolean isRenameVolume = record.get("name").toString().equals(aggrVol.getOriginVolume());
                        if(isRenameVolume) {
                            String targetVolumeBeforeRename = record.get(TARGET_VOLUME_NAME).toString();
                            exisitingVolumeNames.append(targetVolumeBeforeRename).append("->").append(aggrVol.getTargetVolume()).append("<br/>");
                            record.set(TARGET_VOLUME_NAME, aggrVol.getTargetVolume());
                            record.set(TARGET_AGGREGATE, aggrVol.getName());
                            // Commits the renamed values into the row so the store holds them as
                            // current data.
                            record.commit(false);
                       }
                    }
                }
            }
            processingDialog.hide();
            if ("next".equalsIgnoreCase(buttonName)) {
                // The message is the prefix, the rename list and the suffix; the dialog is widened
                // to 500px to fit the list.
                MessageBox confirmMessageBox = MessageBoxUtil.showConfirmDialog("Confirmation", messages.duplicateVolumeRenameConfirmationMessagePrefix() + exisitingVolumeNames.toString() +   messages.duplicateVolumeRenameConfirmationMessageSuffix());
                confirmMessageBox.getDialog().setWidth(500);

                confirmMessageBox.addCallback(new Listener<MessageBoxEvent>() {

                    @Override
                    public void handleEvent(MessageBoxEvent be) {
                        // Yes resubmits the mapping with "yes"; if the server then reports no
                        // renames, the empty-result path navigates forward. No only re-enables
                        // Next.
                        if (be.getButtonClicked().getItemId().equals("yes")) {
                            nextButton.enable();
                            setProjectInformation("yes");
                             Timer timer = new Timer() {
                                 public void run() {
                                     if(buttonName !=null) {
                                         TabPanelController.goTo(entry);
                                         nextButton.enable();
                                     }
                                 }
                             };
                            
                        } else if (be.getButtonClicked().getItemId().equals("no")) {
                            nextButton.enable();
                        }
                    }
                });
            } else {
                // Reports renames made during a load or a "yes" resubmit; Next is re-enabled only
                // when OK is pressed.
                MessageBox messageBox = MessageBoxUtil.showInfoDialog("Information", messages.duplicateVolumeRenameMessage() + exisitingVolumeNames.toString());
                messageBox.getDialog().setWidth(500);
                messageBox.addCallback(new Listener<MessageBoxEvent>() {

                    @Override
                    public void handleEvent(MessageBoxEvent be) {

                        if (be.getButtonClicked().getItemId().equals("ok")) {
                            nextButton.enable();
                        }
                    }

                });
            }
        } else {
            // With no renames, a button name of "next" or "yes" moves to the next step, while a
            // load only ends processing.
            if (buttonName != null) {
                processingDialog.hide();
                TabPanelController.goTo(entry);
                nextButton.enable();
            }else{
                processingDialog.hide();
                nextButton.enable();
            }
        }
    }

    /**
     * Clears the aggregate choices so the node proxy does not add them twice, and starts the
     * volume loader before the node loader so volumeCallback exists when the node response
     * arrives.
     */
    @Override
    public void load() {

        beanModelListStore.removeAll();
        volumeListStore.getLoader().load();
        nodeListStore.getLoader().load();
    }

    /**
     * Compares rows only when mappingChanged is set; the first row whose target name or aggregate
     * differs from the snapshot counts as modified. When modified, the user confirms before going
     * back to VServerSelectView; otherwise it navigates at once.
     */
    private void checkForUnsavedDataOnBackButtonClick() {
        if (mappingChanged) {
            boolean modified = false;
            for (int i = 0; i < initialVolumeMappingList.size(); i++) {
                if (!initialVolumeMappingList.get(i).get(TARGET_VOLUME_NAME).equals(volumeListStore.getModels().get(i).get(TARGET_VOLUME_NAME))
                    || !initialVolumeMappingList.get(i).get(TARGET_AGGREGATE).equals(volumeListStore.getModels().get(i).get(TARGET_AGGREGATE))) {
                    modified = true;
                    break;
                }
            }
            if (modified) {
                ClientUtils.checkForUnsavedChangesInVolumeMapping(new UnsavedChangesCallback() {

                    @Override
                    public void onYesClick() {
                        EntryModel entry = new EntryModel(getProjectName().getValue(), new VServerSelectView(), true);
                        TabPanelController.goTo(entry);
                    }


                    @Override
                    public void onNoClick() {
                    }

                });
                // Returning here leaves navigation to the confirmation's Yes handler.
                return;
            }
        }
        EntryModel entry = new EntryModel(getProjectName().getValue(), new VServerSelectView(), true);
        TabPanelController.goTo(entry);
    }

}
