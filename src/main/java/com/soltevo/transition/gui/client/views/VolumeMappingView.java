/*
 * Builds the volume mapping step of a sub project wizard: an editable grid mapping each origin
 * volume to a target aggregate and target volume name, beside a read-only grid of nodes,
 * aggregates and estimated free space. load() clears the shared aggregate options and loads nodes;
 * the node proxy refills those options, then loads volumes, whose success saves the mapping and
 * enables Next five seconds later only if options exist. Saving reads every volume row into
 * AggregateVolume objects; renamed duplicates the server returns are written back to the grid and
 * reported, while an empty reply after Next moves to interface mapping.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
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
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.EditorGrid;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.AggregateVolumeModel;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.AggregateVolume;
import com.soltevo.transition.gui.shared.Node;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.Volume;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

/**
 * VolumeMapping page implementation
 * 
 */

@SuppressWarnings("deprecation")
@Singleton
public class VolumeMappingView extends ProjectWizard {

	/**
	 * Volume Size
	 */
	private static final String VOLUME_SIZE = "size";

	/**
	 * Target aggregate
	 */
	private static final String TARGET_AGGREGATE = "TargetAggr";
	/**
	 * origin volume name
	 */
	private static final String ORIGIN_VOLUME_NAME = "name";

	/**
	 * target volume name
	 */
	private static final String TARGET_VOLUME_NAME = "targetVolumeName";

	/**
	 * junction path
	 */
	private static final String JUNCTION_PATH = "junctionPath";


	/**
	 * Node list Store
	 */
	private ListStore<BeanModel> nodeListStore;

	/**
	 * Volume list Store
	 */
	private ListStore<BeanModel> volumeListStore;


	/**
	 * Next button
	 */
	private Button nextButton;
	/**
	 * Back Button
	 */
	private Button backButton;

	/**
	 * Refresh button
	 */
	private Button refreshButton;

	/**
	 * Button panel
	 */
	private HorizontalPanel buttonPanel;

	/**
	 * main panel
	 */
	private ContentPanel mainPanel = new ContentPanel();

	/**
	 * Processing dialog
	 */
	private SpinnerDialog spinnerDialog = GWT.create(SpinnerDialog.class);

	/** The Constant stepIndication. */
	private static final String stepIndication = "<b> IP Configuration > Precheck >  Vserver Mapping > <span style=\"color:#023281;font-size:14px;\"> Volume Mapping </span>> Interface Mapping > SnapMirror Schedule> Final Precheck > Subproject Summary</b>";


	/**
	 * model list store
	 */
	private ListStore<AggregateVolumeModel> beanModelListStore = new ListStore<AggregateVolumeModel>();

	/**
	 * target volume name width
	 */
	private static int TARGET_VOLUME_NAME_WIDTH = 130;
	/**
	 * Processing dialog for display
	 */
	SpinnerDialog processingDialog = new SpinnerDialog(messages
			.processingText());

	/**
	 * volume grid
	 */
	private EditorGrid<BeanModel> volumeGrid;

	/**
	 * Returns volume mapping text.
	 * 
	 * @return
	 */
	private Widget volumeMappingText() {
		// Intro text shown below the two grids, taken from messages, with small left and bottom
		// margins.
		Html html = new Html();
		html.setHtml(messages.volumeMappingText());
		html.setStyleAttribute("marginLeft", "5px");
		html.setStyleAttribute("marginBottom", "5px");
		return html;
	}

	@Override
	public void onRender(Element parent, int index) {
		// The order matters: addValumeMappingPanel creates volumeGrid, nodeListStore and
		// volumeListStore, and addButtons creates nextButton, all of which the renderers, proxies
		// and load() use later, so rendering must finish before any load runs.
		super.onRender(parent, index);
		setLayout(new FitLayout());
		setPageIndication(stepIndication);
		mainPanel.setWidth(1230);
		mainPanel.setHeight(750);
		mainPanel.setBodyBorder(false);
		mainPanel.setHeaderVisible(false);
		mainPanel.add(getProjectContentPanel());
		mainPanel.add(addValumeMappingPanel());
		mainPanel.add(volumeMappingText()); // volume text
		mainPanel.add(addButtons());

		mainPanel.setStyleAttribute("marginLeft", "10px");
		mainPanel.setScrollMode(Style.Scroll.AUTO);
		add(mainPanel);
		// Clearing the sub project makes getSelectedAggregateVolume return null, so the cell
		// renderers fall back to their defaults until a sub project is set again.
		setSubProject(null);

	}

	/**
	 * add the buttons to button onto the main panel
	 * 
	 * @return
	 */
	private HorizontalPanel addButtons() {
		// Buttons are added as refresh, back, next; the 500px left margin from getBackButton
		// separates back and next from refresh.
		buttonPanel = new HorizontalPanel();

		backButton = getBackButton();
		backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			public void handleEvent(ButtonEvent be) {
				// Back only acts when the callback's onYesClick runs: the rename state is reset
				// and a new VServerSelectView is opened for the current project, while onNoClick
				// leaves the page as it is.
				ClientUtils
						.checkForUnsavedChanges(
								getPrjEditTag().getHtml(),
								getSubPrjEditTag().getHtml(),
								new UnsavedChangesCallback() {

									public void onNoClick() {
										// Stay on the current page
									}

									public void onYesClick() {
										loadDefaultStateOfRename();
										com.soltevo.transition.gui.client.modal.EntryModel entry = new com.soltevo.transition.gui.client.modal.EntryModel(
												getProjectName().getValue(),
												new VServerSelectView(), true);
										TabPanelController.goTo(entry);
									}
								});
			}
		});

		nextButton = getNextButton();
		
		nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			public void handleEvent(ButtonEvent be) {
				// The spinner is shown before the unsaved-changes check, and both callback
				// branches hide it again; only onYesClick saves, with the button name "next",
				// which later makes renameDuplicateVolumeNames ask for confirmation or move on.
				spinnerDialog.show();
				ClientUtils
				.checkForUnsavedChanges(
						getPrjEditTag().getHtml(),
						getSubPrjEditTag().getHtml(),
						new UnsavedChangesCallback() {

							public void onYesClick() {
								spinnerDialog.hide();
								loadDefaultStateOfRename();
								String buttonName = "next";
								setProjectInformation(buttonName);
								
								}

							public void onNoClick() {
								spinnerDialog.hide();
							}

							
						});
				

			}
		});

		refreshButton = new Button();
		refreshButton.setText(messages.dashRefresh());
		refreshButton.setPixelSize(50, 30);
		refreshButton.setWidth(70);
		refreshButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			public void handleEvent(ButtonEvent be) {
				// Refresh re-runs the whole node, volume and save chain from load(); the spinner
				// is hidden again by a failure handler or, on success, by setProjectInformation.
				spinnerDialog.show();
				load();

			}
		});

		buttonPanel.add(refreshButton);
		buttonPanel.add(backButton);
		buttonPanel.add(nextButton);

		buttonPanel.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);
		buttonPanel.setHeight(50);
		buttonPanel.setWidth(1200);

		return buttonPanel;

	}

	/**
	 * back button
	 * 
	 * @return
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
	 * get the next button
	 * 
	 * @return
	 */
	private Button getNextButton() {
		Button nextButton = new Button();
		// Next starts disabled; it is enabled by the timer after a volume load when aggregate
		// options exist, by the save reply handlers, or by a valid keystroke in a target volume
		// field.
		nextButton.setEnabled(false);
		nextButton.setText(messages.next());
		nextButton.setPixelSize(50, 30);
		nextButton.setWidth(70);
		nextButton.setStyleAttribute("margin-left", "10px");
		return nextButton;
	}

	/**
	 * Returns Volume Mapping Panel.
	 * 
	 * @return
	 */
	private HorizontalPanel addValumeMappingPanel() {
		// Volume grid first, node grid second; building them here is also what creates the grid
		// and the two list stores the loaders and proxies depend on.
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
	 * Returns Node FieldSet.
	 * 
	 * @return
	 */
	public FieldSet addNodeFieldSet() {

		FieldSet nodeFieldSet = new FieldSet();
		nodeFieldSet.setHeight("450");
		nodeFieldSet.setWidth("445");
		nodeFieldSet.setLayout(new FitLayout());
		nodeFieldSet.setHeading("Estimated Capacity Available");
		nodeFieldSet.add(createNodeGrid());
		return nodeFieldSet;

	}

	/**
	 * Returns Volume FieldSet.
	 * 
	 * @return
	 */
	public FieldSet addVolumeFieldSet() {

		FieldSet nodeFieldSet = new FieldSet();
		nodeFieldSet.setHeight("450");
		nodeFieldSet.setWidth("755");
		nodeFieldSet.setLayout(new FitLayout());
		nodeFieldSet
				.setHeading("Map Origin Volumes to Aggregates on Target Cluster");
		nodeFieldSet.add(createVolumeGrid());
		return nodeFieldSet;
	}

	/**
	 * Returns Node Column Model.
	 * 
	 * @return
	 */
	private ColumnModel getNodeColumnModel() {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

		// Column ids are Node bean property names (name, aggregate, sizeAvailable), read from the
		// BeanModels the node loader's BeanModelReader produces.
		columnConfigList.add(new DefaultColumnConfig("name", "Node", 100,
				Boolean.TRUE));

		ColumnConfig aggregateColumn = new DefaultColumnConfig("aggregate",
				"Aggregate", 165, Boolean.TRUE);

		aggregateColumn.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store,
					Grid<ModelData> grid) {

				// The aggregate name is shown as text with the same value as tooltip, so a name
				// wider than the 165px column can still be read in full.
				Text aggregateValueText = new Text();
				Object aggregateValue = model.get("aggregate");
				aggregateValueText.setText(aggregateValue.toString());
				// Add tooltip for the aggregate
				aggregateValueText.setToolTip(aggregateValue.toString());
				return aggregateValueText;
			}

		});
		columnConfigList.add(aggregateColumn);

		ColumnConfig colEstimateSize = new DefaultColumnConfig("sizeAvailable",
				"Estimated Space <br>Availability (GB)", 150, Boolean.TRUE);

		colEstimateSize.setAlignment(Style.HorizontalAlignment.RIGHT);

		columnConfigList.add(colEstimateSize);

		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	/**
	 * Returns column Model for volume panel.
	 * 
	 * @return
	 */

	private ColumnModel getVolumeColumnModel() {

		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

		ColumnConfig volumeName = new DefaultColumnConfig(ORIGIN_VOLUME_NAME,
				"Origin Volume", 100, Boolean.TRUE);

		volumeName.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store,
					Grid<ModelData> grid) {

				return ClientUtils.getTextToolTip(model.get(ORIGIN_VOLUME_NAME)
						.toString());

			}

		});

		columnConfigList.add(volumeName);

		// VOLUME_SIZE is read back as a BigDecimal when setProjectInformation builds the save
		// list.
		ColumnConfig colVolSize = new DefaultColumnConfig(VOLUME_SIZE,
				"Volume Size(GB)", 115, Boolean.TRUE);
		colVolSize.setAlignment(Style.HorizontalAlignment.RIGHT);

		columnConfigList.add(colVolSize);

		ColumnConfig aggreagateColumnConfig = new DefaultColumnConfig(
				TARGET_AGGREGATE, "Target Aggregate", 215, Boolean.FALSE);

		aggreagateColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store,
					final Grid<ModelData> grid) {

				// A new combo box is built each time this cell renders; it edits the row fetched
				// from the grid's store by index, and every combo shares beanModelListStore as its
				// options, so refilling that store in the node proxy changes the choices of all
				// rows.
				final ModelData modelData = grid.getStore().getAt(rowIndex);
				final ComboBox<AggregateVolumeModel> comboBox = new ComboBox<AggregateVolumeModel>();
				comboBox.setStore(beanModelListStore);
				comboBox.setDisplayField("name");
				comboBox.setWidth(200);
				comboBox.setEditable(false);
				comboBox.setTypeAhead(true);
				comboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
				comboBox.setStyleAttribute("min-width", "200px");
				comboBox.setStateId("aggregateVolumeId");

				// set combobox default value based on the selection.
				if (beanModelListStore != null
						&& beanModelListStore.getCount() != 0) {
					AggregateVolume aggregateVolume = getSelectedAggregateVolume(modelData
							.get(ORIGIN_VOLUME_NAME).toString());
					// Options count as equal when id and name both match;
					// createAggregateVolumeModel sets both to the aggregate name, as the node
					// proxy does, so a fresh model built from a saved mapping is found by
					// contains. Example: saved aggregate aggr1 becomes {id aggr1, name aggr1},
					// equal to the option built from a node whose aggregate is aggr1.
					ModelComparer<AggregateVolumeModel> comparer = new DefaultModelComparer<AggregateVolumeModel>() {
						@Override
						public boolean equals(AggregateVolumeModel a,
								AggregateVolumeModel b) {
							return a.getId().equals(b.getId())
									&& a.getName().equals(b.getName());
						}
					};
					beanModelListStore.setModelComparer(comparer);
					if (aggregateVolume != null
							&& beanModelListStore
									.contains(createAggregateVolumeModel(aggregateVolume))) {
						// The saved aggregate is still offered, so it is selected and its name
						// copied into the row, which keeps it in a save even if the user never
						// touches the combo.
						modelData.set(TARGET_AGGREGATE,
								aggregateVolume.getName());
						comboBox.setValue(createAggregateVolumeModel(aggregateVolume));
						comboBox.setToolTip(aggregateVolume.getName());
					} else if (beanModelListStore != null) {
						// No saved mapping, or its aggregate is no longer offered: the first
						// option is selected and its name written into the row, so with any
						// options present each row carries an aggregate when saved.
						AggregateVolumeModel firstObj = beanModelListStore
								.getAt(0);
						comboBox.setValue(firstObj);
						String aggregateName = null;
						if (firstObj != null) {
							aggregateName = firstObj.get("name");
						}
						if (aggregateName != null) {
							comboBox.setToolTip(aggregateName);
							modelData.set(TARGET_AGGREGATE, aggregateName);
						}
					}
				}
				comboBox.addSelectionChangedListener(new SelectionChangedListener<AggregateVolumeModel>() {

					public void selectionChanged(
							SelectionChangedEvent<AggregateVolumeModel> se) {
						// The chosen aggregate's name goes straight into the row model under
						// TARGET_AGGREGATE, where setProjectInformation reads it.
						modelData
								.set(TARGET_AGGREGATE, se.getSelectedItem()
										.get("name"));
						comboBox.setToolTip(se.getSelectedItem().get("name")
								.toString());
					}
				});

				return comboBox;
			}

			private AggregateVolumeModel createAggregateVolumeModel(
					AggregateVolume aggregateVolume) {
				// Both id and name are the aggregate name, matching how the node proxy builds
				// options, which the comparer above relies on.
				AggregateVolumeModel aggregateVolumeModel = new AggregateVolumeModel();
				aggregateVolumeModel.setId(aggregateVolume.getName());
				aggregateVolumeModel.setName(aggregateVolume.getName());
				return aggregateVolumeModel;

			}
		});

		columnConfigList.add(aggreagateColumnConfig);

		final ColumnConfig targetVolumeColumn = new DefaultColumnConfig(
				TARGET_VOLUME_NAME, "Target Volume", 150, Boolean.TRUE);

		columnConfigList.add(targetVolumeColumn);

		targetVolumeColumn.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(final ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store,
					final Grid<ModelData> grid) {
				final TextField<String> textField = new TextField<String>();
				// Up to 203 characters; the rules attached by ClientUtils.validateVolumeName are
				// checked from the key-up handler below instead of automatically.
				textField.setMaxLength(203);
				textField.setAutoValidate(false);
				textField.setWidth(TARGET_VOLUME_NAME_WIDTH);
				ClientUtils.validateVolumeName(textField);
				// The start text is the row's TARGET_VOLUME_NAME, unless a saved mapping's origin
				// volume equals that name, in which case that mapping's target volume is shown.
				// With no name yet the lookup finds nothing and the field starts empty.
				ModelData modelData = grid.getStore().getAt(rowIndex);
				String selectedVolume = null;
				if (modelData.get(TARGET_VOLUME_NAME) != null) {
					selectedVolume = modelData.get(TARGET_VOLUME_NAME)
							.toString();
				}
				AggregateVolume aggregateVolume = getSelectedAggregateVolume(selectedVolume);
				if (null == aggregateVolume) {
					textField.setValue(selectedVolume);
					if (selectedVolume != null) {
						textField.setToolTip(selectedVolume);
					}
				} else {
					textField.setValue(aggregateVolume.getTargetVolume());
					textField.setToolTip(aggregateVolume.getTargetVolume());
				}
				textField.addListener(Events.OnKeyUp, new Listener<BaseEvent>() {

					@Override
					public void handleEvent(BaseEvent be) {
						// On each key up the tooltip follows the raw text, and Next is toggled by
						// the validity of this one field.
						textField.setToolTip(textField.getRawValue());

						if (!textField.isValid()) {
							nextButton.disable();
						} else {
							nextButton.enable();
							textField.validate();
						}
						// The trimmed text, or an empty string when there is none, is written into
						// the rendered row model so a save sends what was typed. Example: "  vol_a
						// " is stored as "vol_a".
						if (textField.getValue() != null && !textField.getValue().isEmpty()) {
							model.set(TARGET_VOLUME_NAME, textField.getValue().trim());
						} else {
							model.set(TARGET_VOLUME_NAME, "");
						}
						
					}
				});
				textField.setEnabled(true);
				return textField;
			}

		});

		ColumnConfig junctionPathColumn = new DefaultColumnConfig(
				JUNCTION_PATH, "Target Junction Path", 150, Boolean.TRUE);
		junctionPathColumn.setRenderer(new GridCellRenderer<ModelData>() {

			// show the junction path value as tooltip when it is not fully
			// visible on the grid

			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store,
					Grid<ModelData> grid) {
				// Junction path is shown as text with tooltip through ClientUtils.getTextToolTip,
				// in the same way as the origin volume column.
				return ClientUtils.getTextToolTip(model.get(JUNCTION_PATH)
						.toString());
			}

		});

		columnConfigList.add(junctionPathColumn);

		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	/**
	 * get the selected aggregate volume
	 * 
	 * @param volumeName
	 * @return
	 */
	private AggregateVolume getSelectedAggregateVolume(String volumeName) {
		// Linear search of the current sub project's saved mappings by origin volume name; the
		// first match wins, and a missing sub project, a missing list or no match all give null.
		SubProject subProject = getSubProject();
		if (subProject != null) {
			List<AggregateVolume> volumeList = subProject
					.getAggregateVolumeList();
			if (volumeList != null) {
				for (AggregateVolume volume : volumeList) {
					if (volume.getOriginVolume().equals(volumeName)) {
						return volume;
					}
				}
			}
		}
		return null;
	}

	@Override
	protected final void onLoad() {
		// Each time the page is attached the spinner is shown, the rename state reset and project
		// information requested through getProjectInformation.
		super.onLoad();
		spinnerDialog.show();
		loadDefaultStateOfRename();
		getProjectInformation();

	}

	/**
	 * Creates Node Grid.
	 * 
	 * @return
	 */
	private Grid<BeanModel> createNodeGrid() {
		// The node grid sits on a store bound to a loader that pulls Node beans through the node
		// RPC proxy; load() starts the whole chain by calling this loader.
		ColumnModel nodeColumnMode = getNodeColumnModel();
		nodeListStore = this.getNodeListStore();
		CustomGrid<BeanModel> nodeGrid = new CustomGrid<BeanModel>(
				nodeListStore, nodeColumnMode);
		nodeGrid.setColumnLines(true);
		return nodeGrid;
	}

	/**
	 * get volume grid
	 * 
	 * @return
	 */
	public EditorGrid<BeanModel> getVolumeGrid() {
		return volumeGrid;
	}

	/**
	 * set volume grid
	 * 
	 * @param volumeGrid
	 */
	public void setVolumeGrid(EditorGrid<BeanModel> volumeGrid) {
		this.volumeGrid = volumeGrid;
	}

	/**
	 * Creates volume Grid.
	 * 
	 * @return
	 */
	private Grid<BeanModel> createVolumeGrid() {
		ColumnModel nodeColumnMode = getVolumeColumnModel();
		// The grid is kept in volumeGrid, which setProjectInformation reads through getVolumeGrid;
		// volumeListStore is this grid's store, so renames written to its records in
		// renameDuplicateVolumeNames appear in the grid.
		volumeListStore = this.getVolumeListStore();
		volumeGrid = new EditorGrid<BeanModel>(volumeListStore,
				nodeColumnMode);
		volumeGrid.setStripeRows(true);
		volumeGrid.setColumnLines(true);
		return volumeGrid;
	}

	/**
	 * Returns Node List Store.
	 * 
	 * @return
	 */
	private ListStore<BeanModel> getNodeListStore() {

		// The BeanModelReader wraps each Node from the proxy in a BeanModel so columns can read
		// bean properties by name; the store refills whenever its loader loads.
		final BeanModelReader beanModelReader = new BeanModelReader();

		RpcProxy<List<Node>> listNodeRPCProxy = this.getNodeRPCProxy();

		ListLoader<ListLoadResult<Node>> nodeListLoader = this
				.getNodeListLoader(listNodeRPCProxy, beanModelReader);
		return new ListStore<BeanModel>(nodeListLoader);

	}

	/**
	 * Returns Volume List Store.
	 * 
	 * @return
	 */
	private ListStore<BeanModel> getVolumeListStore() {

		final BeanModelReader beanModelReader = new BeanModelReader();

		RpcProxy<List<Volume>> listVolumeRPCProxy = this.getVolumeRPCProxy();

		ListLoader<ListLoadResult<Volume>> volumeListLoader = this
				.getVolumeListLoader(listVolumeRPCProxy, beanModelReader);
		return new ListStore<BeanModel>(volumeListLoader);

	}

	/**
	 * 
	 * @param nodeRPcProxy
	 * @param beanModelReader
	 * @return Node ListLoader
	 */
	private ListLoader<ListLoadResult<Node>> getNodeListLoader(
			final RpcProxy<List<Node>> nodeRPcProxy,
			final BeanModelReader beanModelReader) {
		// The reader is cast to the raw DataReader type so it can be passed to a loader typed for
		// ListLoadResult<Node>.
		ListLoader<ListLoadResult<Node>> listLoader = new BaseListLoader<ListLoadResult<Node>>(
				nodeRPcProxy, (DataReader) beanModelReader);
		return listLoader;
	}

	/**
	 * 
	 * @param listVolumeRPCProxy
	 * @param beanModelReader
	 * @return Volume ListLoader
	 */
	private ListLoader<ListLoadResult<Volume>> getVolumeListLoader(
			final RpcProxy<List<Volume>> listVolumeRPCProxy,
			final BeanModelReader beanModelReader) {
		ListLoader<ListLoadResult<Volume>> listLoader = new BaseListLoader<ListLoadResult<Volume>>(
				listVolumeRPCProxy, (DataReader) beanModelReader);
		return listLoader;
	}

	/**
	 * 
	 * @return NodeRPC proxy
	 */
	private RpcProxy<List<Node>> getNodeRPCProxy() {
		RpcProxy<List<Node>> nodeListRpcProxy = new RpcProxy<List<Node>>() {

			@Override
			protected void load(final Object loadConfig,
					final AsyncCallback<List<Node>> callback) {
				try {
					// Asks the volume mapping service for the nodes of the sub project named by
					// getSubProjectName(); both asynchronous branches complete the loader's
					// callback so the node grid is updated.
					Util.getVolumeMappingProxy().getAllNodes(
							getSubProjectName().getValue(),
							new AsyncCallback<List<Node>>() {

								// A session time-out is handled elsewhere; any other
								// failure is shown to the user.
								public void onFailure(Throwable caught) {
									spinnerDialog.hide();
									callback.onFailure(caught);
									if (TransitionSessionTimeOutUtil
											.handleFailure(caught)) {
										return;
									}
									MessageBoxUtil
											.showErrorDialog(caught
													.getMessage());
								}

								public void onSuccess(List<Node> result) {
									// An empty node list means no aggregate options: an error is
									// shown, the options emptied and Next disabled. Processing
									// continues, so the empty list still reaches the grid and
									// volumes are still loaded.
									if (result != null && result.isEmpty()) {
										spinnerDialog.hide();
										MessageBoxUtil
												.showErrorDialog(messages
														.noAggregatesOnVserver());
										beanModelListStore.removeAll();
										nextButton.disable();
									}
									AggregateVolumeModel aggregateVolumeObj = null;
									if (result != null) {

										// Each node adds one option whose id and name are its
										// aggregate name; nodes sharing an aggregate name add
										// equal options.
										for (Node aggregateVolue : result) {
											aggregateVolumeObj = new AggregateVolumeModel();
											aggregateVolumeObj
													.setId(aggregateVolue
															.getAggregate());
											aggregateVolumeObj
													.setName(aggregateVolue
															.getAggregate());
											beanModelListStore
													.add(aggregateVolumeObj);
										}
									}
									// The nodes go to the loader first so the node grid fills,
									// then the volumes are loaded; because the options already
									// exist when the volume cells render, each combo can pick a
									// default.
									callback.onSuccess(result);

									volumeListStore.getLoader().load();

								}
							});

				} catch (Exception caught) {
					// Only exceptions thrown while starting the call arrive here; the loader's
					// callback is not completed on this path.
					MessageBoxUtil.showErrorDialog(caught.getMessage());
				}
			}

		};
		return nodeListRpcProxy;
	}

	/**
	 * 
	 * @return Volume RPC proxy
	 */
	private RpcProxy<List<Volume>> getVolumeRPCProxy() {
		RpcProxy<List<Volume>> volumeListRpcProxy = new RpcProxy<List<Volume>>() {

			@Override
			protected void load(final Object loadConfig,
					final AsyncCallback<List<Volume>> callback) {

				// Fetches the session volumes for the same sub project name; in this view this
				// load is started only from the node proxy's success handler.
				Util.getVolumeMappingProxy().getAllSessionVolume(
						getSubProjectName().getValue(),
						new AsyncCallback<List<Volume>>() {

							public void onFailure(Throwable caught) {
								// A failed volume load leaves Next disabled, as there are no rows
								// to save.
								spinnerDialog.hide();
								nextButton.setEnabled(false);
								callback.onFailure(caught);

								if (TransitionSessionTimeOutUtil
										.handleFailure(caught)) {
									return;
								}
								MessageBoxUtil.showErrorDialog(caught
										.getMessage());

							}

							public void onSuccess(List<Volume> result) {
								// Rows reach the grid first, then the mapping is saved with a null
								// button name: any renames the server reports come back as an
								// information dialog, not a confirmation, and no navigation
								// happens.
								callback.onSuccess(result);
								// Five seconds later the spinner is hidden and Next set from the
								// option count alone, replacing whatever the save reply set if it
								// arrived first. Example: with zero options Next ends disabled.
								Timer timer = new Timer() {
									public void run() {
										spinnerDialog.hide();

										if (beanModelListStore != null
												&& beanModelListStore
														.getCount() > 0) {
											nextButton.setEnabled(true);

										} else {
											nextButton.setEnabled(false);

										}
									}
								};
								setProjectInformation(null);

								// Execute the timer to expire 5 seconds in the
								// future
								timer.schedule(5000);

							}
						});
			}
		};
		return volumeListRpcProxy;
	}

	/**
	 * set the project information
	 * 
	 * @param nextButtonClicked
	 */
	private void setProjectInformation(final String nextButtonClicked) {
		// Next stays disabled while a save is in flight; the reply handlers enable it again,
		// directly or from a dialog button.
		nextButton.disable();
		spinnerDialog.hide();
		processingDialog.show();
		// Each grid row becomes one AggregateVolume built from origin name, typed target name,
		// chosen aggregate name and size, read under the same keys the renderers write.
		List<BeanModel> recordList = getVolumeGrid().getStore().getModels();
		List<AggregateVolume> aggregateVolumeList = new ArrayList<AggregateVolume>();
		for (BeanModel record : recordList) {
			AggregateVolume aggregateVolume = new AggregateVolume();
			aggregateVolume.setOriginVolume(record.<String> get(ORIGIN_VOLUME_NAME));
			aggregateVolume.setTargetVolume(record.<String> get(TARGET_VOLUME_NAME));
			aggregateVolume.setName(record.<String> get(TARGET_AGGREGATE));
			aggregateVolume.setSize(record.<BigDecimal> get(VOLUME_SIZE));
			aggregateVolumeList.add(aggregateVolume);
		}

		// The button name is sent as given: "next" from the Next button, "yes" after a confirmed
		// rename, null after a volume load.
		Util.getVolumeMappingProxy().setSubprojectInformation(
				getSubProjectName().getValue(), aggregateVolumeList,
				nextButtonClicked, new AsyncCallback<List<AggregateVolume>>() {

					public void onFailure(Throwable caught) {
						nextButton.enable();
						processingDialog.hide();
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}
						MessageBoxUtil.showErrorDialog(caught.getMessage());

					}

					@Override
					public void onSuccess(List<AggregateVolume> result) {
						renameDuplicateVolumeNames(result, nextButtonClicked);
					}


		});

	}

	/**
	 * rename duplicate volume names
	 * 
	 * @param result
	 * @param nextButtonClicked
	 */
	private void renameDuplicateVolumeNames(List<AggregateVolume> result,
			final String nextButtonClicked) {
		// Collects one "origin->target" line per returned mapping for the dialog, and prepares the
		// move to a new InterfaceMappingView for the current project.
		final StringBuilder exisitingVolumeNames = new StringBuilder();
		final EntryModel entry = new EntryModel(getProjectName().getValue(),
				new InterfaceMappingView(), true);
		if (result != null && !result.isEmpty()) {

			for (AggregateVolume aggrVol : result) {
				exisitingVolumeNames.append(aggrVol.getOriginVolume())
						.append("->")
						.append(aggrVol.getTargetVolume()).append("<br/>");
				// Each returned mapping overwrites the target name of every grid record with the
				// same origin name; commit(false) accepts the change with events fired so the grid
				// shows the new name.
				for (BeanModel modelObj : volumeListStore.getModels()) {
					Record record = volumeListStore.getRecord(modelObj);
					if (record.get(ORIGIN_VOLUME_NAME).toString()
							.equals(aggrVol.getOriginVolume())) {
						record.set(TARGET_VOLUME_NAME, aggrVol.getTargetVolume());
						record.commit(false);
					}
				}
			}
			processingDialog.hide();
			// After Next the user must confirm the renames, and Yes saves again with "yes".
			// Example: if that save returns nothing, the non-null "yes" reaches the else branch
			// below and moves to interface mapping; if it renames again, "yes" is not "next", so
			// an information dialog follows instead.
			if ("next".equalsIgnoreCase(nextButtonClicked)) {
				MessageBox confirmMessageBox = MessageBoxUtil
						.showConfirmDialog(
								"Confirmation",
								messages.duplicateVolumeRenameConfirmationMessagePrefix()
										+ exisitingVolumeNames.toString()
										+ messages
												.duplicateVolumeRenameConfirmationMessageSuffix());
				confirmMessageBox.getDialog().setWidth(500);
				confirmMessageBox
						.addCallback(new Listener<MessageBoxEvent>() {

							public void handleEvent(MessageBoxEvent be) {
								if (be.getButtonClicked().getItemId()
										.equals("yes")) {
									nextButton.enable();
									setProjectInformation("yes");
									Timer timer = new Timer() {

										@Override
										public void run() {
											if (nextButtonClicked != null) {
												TabPanelController.goTo(entry);
												nextButton.enable();
											}

										}
									};

								} else if (be.getButtonClicked().getItemId()
										.equals("no")) {
									nextButton.enable();
								}
							}

						});
			} else {
				// Any other button name, including null from a volume load, gets an information
				// dialog whose OK re-enables Next.
				MessageBox messageBox = MessageBoxUtil
						.showInfoDialog("Information", messages
								.duplicateVolumeRenameMessage()
								+ exisitingVolumeNames.toString());
				messageBox.getDialog().setWidth(500);
				messageBox.addCallback(new Listener<MessageBoxEvent>() {

					public void handleEvent(MessageBoxEvent be) {
						if (be.getButtonClicked().getItemId()
								.equals("ok")) {
							nextButton.enable();
						}
					}

				});
			}
		} else {
			// No renames: a non-null button name ("next" or "yes") moves on to interface mapping,
			// while null only hides the processing dialog and re-enables Next.
			if (nextButtonClicked != null) {
				processingDialog.hide();
				TabPanelController.goTo(entry);
				nextButton.enable();
			} else {
				processingDialog.hide();
				nextButton.enable();
			}
		}

	}

	@Override
	public void load() {
		// Options are emptied first so the node proxy does not append aggregates to the previous
		// list; loading the node store then starts the node, volume and save chain.
		beanModelListStore.removeAll();
		nodeListStore.getLoader().load();
	}

}
