/*
 * Shows one wizard step where the user picks SnapLock volumes in a check-box grid and enters a
 * cluster, SVM and volume name, then validates and saves both through the proxy returned by
 * Util.getSnapLockCocDetailsProxy(). loadCenterPanelData starts the grid loader, whose RpcProxy
 * fetches the project's volumes and caches them in allSnapLockVolumesInSession. It also fetches
 * the cluster list into the combo store and only then the saved cluster info, which fills the form
 * and is kept in storedCocClusterInfo. Those two cached values are the baseline that
 * checkForUnsavedData compares the screen against before moving forward, back, through a
 * breadcrumb or closing the tab. A subclassed CheckBoxSelectionModel admits only read-write or
 * previously saved rows, and after each selection change it repaints the row and header checkers
 * by swapping CSS class names.
 */
package com.soltevo.transition.gui.client.views.cbt;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.core.El;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocClusterInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionCbtWizardEnum;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cbt.SnapLockCocMessage;
import com.soltevo.transition.gui.client.views.AbstractCbtWizardContainer;
import com.soltevo.transition.gui.client.views.ConfirmActionCallback;
import com.soltevo.transition.gui.client.views.GenericCallback;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.widget.CheckBoxSelectionGrid;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.portal.TransitionPortal;
import com.soltevo.transition.gui.client.widget.portal.TransitionPortlet;
import com.soltevo.transition.gui.shared.ClusterDetails;
import com.soltevo.transition.gui.shared.SnapLockVolumeInformation;
import com.soltevo.transition.gui.shared.SnapLockVolumeRaidStatus;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CbtSnapLockCocView extends AbstractCbtWizardContainer {
	
	/**
	 * CSS class names carried by the checker cells and the header checker. The mouse handlers
	 * compare trimmed class names against these exact strings to tell enabled from disabled boxes,
	 * so they must match what the repaint methods write. ROW_UNCHECKED_DISABLED_STYLE and
	 * HEADER_UNCHECKED_DISABLED_STYLE hold the same string.
	 */
	private final String ROW_CHECKED_ENABLED_STYLE = "x-grid3-row-checker";
	private final String ROW_UNCHECKED_ENABLED_STYLE = "x-grid3-row-checker-uncheck";
	private final String ROW_CHECKED_DISABLED_STYLE = "x-grid3-checked-col-disabled";
	private final String ROW_UNCHECKED_DISABLED_STYLE = "x-grid3-check-col-disabled";
	private final String HEADER_CHECKED_DISABLED_STYLE = "x-grid3-hd-checked-disabled";
	private final String HEADER_UNCHECKED_DISABLED_STYLE = "x-grid3-check-col-disabled";
	
	private static final String VALIDATE_DEBUG_ID="Validate";
	private static final String CLEAR_DEBUG_ID="Clear";

	private static final String VOLUME_NAME_DEBUG_ID = "volumeName";
	private static final String SVM_NAME_DEBUG_ID = "svmName";
	private static final String CLUSTER_DEBUG_ID = "cluster";
	private static final String VOLUME_GRID = "volumeGrid";

	private static final String ORIGIN_VOLUME_HEADER = "Origin Volume";
	private static final String TARGET_VOLUME_HEADER = "Target Volume";
	private static final String ORIGIN_VOLUME = "originVolume";
	private static final String TARGET_VOLUME = "targetVolume";
	
	private static final int ORIGIN_VOLUME_COL_WIDTH = 130;
	private static final int TARGET_VOLUME_COL_WIDTH = 130;
	
	/**
	 * Volumes exactly as the server last returned them. Each grid load clears and refills this
	 * list, so its isSelected flags are the saved selection that checkForUnsavedVolumeData
	 * compares with the grid. doesProjectHasNoReadWriteSnapLockVolumes also scans it.
	 */
	private List<SnapLockVolumeInformation> allSnapLockVolumesInSession = new ArrayList<SnapLockVolumeInformation>(); // Original VolumeList
	/**
	 * Saved cluster, SVM and volume name, starting as an empty object. populateCocClusterDetails
	 * replaces it with whatever the server returns, null included, and checkForUnsavedClusterData
	 * reads it as the baseline, using empty strings when it is null.
	 */
	private CbtSnapLockCocClusterInfo storedCocClusterInfo = new CbtSnapLockCocClusterInfo();
	
	private Grid<BeanModel> volumeGrid;
	private SnapLockCocMessage snapLockCocMessage = GWT.create(SnapLockCocMessage.class);
	private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);

	private static final int BUTTON_WIDTH = 70;
	private static final int BUTTON_HEIGHT = 20;
	private static final int LABEL_WIDTH = 100;
	private static final int CLUSTER_FORM_WIDTH = 850;
	
	private final FieldSet clusterFieldSet = new FieldSet();
	private final FormPanel clusterForm = new FormPanel();
	
	private Button validateButton;
	private Button clearButton;
	private ComboBox<BeanModel> clusterComboBox;
	private ListStore<BeanModel> clusterComboStore;
	private TextField<String> svmNameField;
	private TextField<String> volumeNameField;
	
	private CheckBoxSelectionModel<BeanModel> checkBoxSelectionModel;
	
	private static final String IMAGES_ERROR_PNG = "images/Error.png";

	/**
	 * Only records the project name; the form and grid are built later, when the center panel
	 * content is requested.
	 */
	public CbtSnapLockCocView(String projectName) {
		super();
		setProjectName(projectName);
	}

	@Override
	public final void onRender(Element parent, int index) {
		super.onRender(parent, index);
		initialize();
	}
	
	@Override
	public final void onLoad() {
		// Each time the widget is attached, the project data is reloaded through refreshAll.
		super.onLoad();
		refreshAll();
	}

	@Override
	public void refreshAll() {
		loadProjectData(); // Load selected project and populate views

	}

	@Override
	public void loadOnTabSelection() {
		// No operation

	}
	
	/**
	 * The info dialog opens first, then two independent asynchronous loads start: the volume grid
	 * through its loader and the cluster list. volumeGrid must already exist, so
	 * getCenterPanelContent has to have run before this.
	 */
	@Override
	public void loadCenterPanelData() {
		MessageBoxUtil.showInfoDialog(messages.information(), snapLockCocMessage.slCocNotSupportedForNonAsciiFilesMsg(), 400);
		volumeGrid.getStore().getLoader().load();
		getClusterComboBoxInfo();
	}
	
	/*
	 * Create Portal to include Cluster grid, Volume Grid
	 */
	@Override
	protected Portal getCenterPanelContent() {
		// createVolumeGrid must run before volumeGrid is added to its portlet, because it is what
		// assigns the field. The volume grid goes into the left column and the cluster form into
		// the right, each at half the width.
		this.addRefreshButton();
		TransitionPortlet clusterGridPortlet = new TransitionPortlet(snapLockCocMessage.snapLockCocClusterHeaderMsg(), this.getCenterPanelHeight());
		clusterGridPortlet.add(createClusterFormPanel());
		this.createVolumeGrid();
		TransitionPortlet volumeGridPortlet = new TransitionPortlet(snapLockCocMessage.snapLockCocVolumeHeaderMsg(), this.getCenterPanelHeight());
		volumeGridPortlet.add(volumeGrid);
		
		TransitionPortal portal = new TransitionPortal(2);
		portal.setColumnWidth(0, 0.5);
		portal.setColumnWidth(1, 0.5);
		
		portal.add(volumeGridPortlet, 0);
		portal.add(clusterGridPortlet, 1);
		
		return portal;
	}
	

	/**
	 * Builds a read-only combo that shows the bean's clusterDisplayName and allows only values
	 * from its list. A blank value is allowed, so an empty selection is not flagged on its own;
	 * validateClusterInfo checks for it explicitly. The shared keyListener lets Enter start
	 * validation.
	 */
	private ComboBox<BeanModel> createCombobox(String fieldName) {
		ComboBox<BeanModel> simpleComboBox = new ComboBox<BeanModel>();
		simpleComboBox.setFieldLabel(fieldName);
		simpleComboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
		simpleComboBox.setForceSelection(true);
		simpleComboBox.setAllowBlank(true);
		simpleComboBox.setEditable(false);
		simpleComboBox.setDisplayField("clusterDisplayName");
		simpleComboBox.addKeyListener(keyListener);
		simpleComboBox.setWidth(260);
		// Keeps the drop-down list at least as wide as the 260 px field.
		simpleComboBox.getListView().setStyleAttribute("min-width", "260px");
		
		return simpleComboBox;
	}

	private VerticalPanel createClusterFormPanel() {
		VerticalPanel clusterPanel = new VerticalPanel();

		clusterForm.setWidth(CLUSTER_FORM_WIDTH);
		clusterForm.setHeaderVisible(false);

		clusterFieldSet.setBorders(false);
		clusterForm.setLayout(new FlowLayout());

		FormLayout layout = new FormLayout();
		layout.setLabelWidth(LABEL_WIDTH);
		clusterFieldSet.setLayout(layout);

		clusterComboBox = createCombobox(snapLockCocMessage.cluster());
		clusterComboBox.ensureDebugId(CLUSTER_DEBUG_ID);
		clusterComboBox.setEmptyText(snapLockCocMessage.selectClusterMsg());
		clusterComboStore = new ListStore<BeanModel>();
		clusterComboBox.setStore(clusterComboStore);
		// Picking a cluster clears the SVM and volume names so an old pair is not validated
		// against the new cluster. populateCocClusterDetails sets the combo before filling the two
		// fields, so this clearing cannot erase the restored names.
		clusterComboBox.addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {
			@Override
			public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
				clusterComboBox.clearInvalid();
				svmNameField.setValue("");
				volumeNameField.setValue("");
			}
		});
		
		svmNameField = new TextField<String>();
		svmNameField.ensureDebugId(SVM_NAME_DEBUG_ID);
		svmNameField.setFieldLabel(snapLockCocMessage.svmName());
		svmNameField.addKeyListener(keyListener);
		
		volumeNameField = new TextField<String>();
		volumeNameField.ensureDebugId(VOLUME_NAME_DEBUG_ID);
		volumeNameField.setFieldLabel(snapLockCocMessage.volumeName());
		volumeNameField.addKeyListener(keyListener);
		
		clusterFieldSet.add(clusterComboBox);
		clusterFieldSet.add(svmNameField);
		clusterFieldSet.add(volumeNameField);

		clearButton = new Button();
		clearButton.ensureDebugId(CLEAR_DEBUG_ID);
		clearButton.setText(snapLockCocMessage.clearButton());
		clearButton.setHeight(BUTTON_HEIGHT);
		clearButton.setWidth(BUTTON_WIDTH);

		validateButton = new Button();
		validateButton.ensureDebugId(VALIDATE_DEBUG_ID);
		validateButton.setText(snapLockCocMessage.validateButton());
		validateButton.setHeight(BUTTON_HEIGHT);
		validateButton.setWidth(BUTTON_WIDTH);
		validateButton.setStyleAttribute("margin-left", "20px");

		HorizontalPanel buttonPanel = new HorizontalPanel();
		// The margin is LABEL_WIDTH + 5 = 105 px, which lines the buttons up with the input column
		// to the right of the 100 px labels.
		buttonPanel.setStyleAttribute("margin-left",
				(LABEL_WIDTH + 5) + "px");
		buttonPanel.setStyleAttribute("margin-top", "10px");

		buttonPanel.add(clearButton);
		buttonPanel.add(validateButton);

		clusterFieldSet.add(buttonPanel);

		// A red mark set by forceInvalid stays until it is cleared, so leaving the field removes
		// it again.
		Listener<BaseEvent> svmNameListener = new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				svmNameField.clearInvalid();
			}
		};
		svmNameField.addListener(Events.OnBlur, svmNameListener);

		Listener<BaseEvent> volumeNameListener = new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				volumeNameField.clearInvalid();
			}
		};
		volumeNameField.addListener(Events.OnBlur, volumeNameListener);
				
		Listener<ButtonEvent> clearButtonListener = new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				clearClusterInfo();
			}
		};
		clearButton.addListener(Events.OnClick, clearButtonListener);
		
		Listener<ButtonEvent> validateButtonListener = new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				handleValidateAction();
			}
		};
		validateButton.addListener(Events.OnClick, validateButtonListener);
		
		clusterForm.setButtonAlign(Style.HorizontalAlignment.RIGHT);
		clusterForm.add(clusterFieldSet);
		
		clusterPanel.addText(snapLockCocMessage.clusterDetailsNote()) ;
		clusterPanel.add(clusterForm);
		
		clusterPanel.ensureDebugId("ClusterPanel");
		clusterPanel.setBorders(false);
		clusterPanel.setStyleAttribute("marginLeft", "10px");
		clusterPanel.setStyleAttribute("marginTop", "10px");
		clusterForm.setHeight(160);

		return clusterPanel;
	}

	private ColumnModel createVolumeColumnModel() {

		// Selection model for the volume grid. It narrows which rows can be selected, blocks
		// clicks on disabled checkers and repaints the checker classes after each selection
		// change. grid and listStore are fields inherited from the base model.
		checkBoxSelectionModel = new CheckBoxSelectionModel<BeanModel>(){
			
			@Override
			public void init(Component component) {
				super.init(component);
				grid.addListener(Events.ViewReady, new Listener<GridEvent<BeanModel>>() {

					@Override
					public void handleEvent(GridEvent<BeanModel> be) {
						// With an empty store the header would look ticked, because a grid with no
						// rows counts as all selected. Dropping the "on" class once the view is
						// ready keeps the header unticked.
						if(listStore != null && listStore.getCount() == 0) {
							Element el = (Element)grid.getView().getHeaderCell(0);
							if(el != null) {
								el.removeClassName("x-grid3-hd-checker-on");
							}
						}
					}
					
				});
			}
			
			@Override
			protected void onKeyPress(GridEvent<BeanModel> e) {
				// These key handlers only delegate to the base class; keyboard selection still
				// passes through doSelect below, which filters rows.
				super.onKeyPress(e);
			}
			
			@Override
			protected void onKeyDown(GridEvent<BeanModel> e) {
				super.onKeyDown(e);
			}
			
			@Override
			protected void onKeyLeft(GridEvent<BeanModel> e){
				super.onKeyLeft(e);
			}
			
			@Override
			protected void onKeyRight(GridEvent<BeanModel> e) {
				super.onKeyRight(e);
			}
			
			@Override
			protected void onKeyUp(GridEvent<BeanModel> e){
				super.onKeyUp(e);
			}
			
			@Override
			protected void onHeaderClick(GridEvent<BeanModel> e) {
				// When setHeaderCheckBoxStateDisabled has given the header checker a disabled
				// class, the click is swallowed. Select-all and deselect-all therefore cannot run
				// while an unselected row that is not read-write is shown.
				El hd = e.getTargetEl();
				if (hd != null && (hd.hasStyleName(HEADER_CHECKED_DISABLED_STYLE) || hd.hasStyleName(HEADER_UNCHECKED_DISABLED_STYLE)) ) {
					return;
				}
				super.onHeaderClick(e);
			}
			
			@Override
			protected void doDeselect(List<BeanModel> models, boolean supressEvent) {
				super.doDeselect(models, supressEvent);
				// A suppressed deselect skips the repaint. Otherwise the rows are repainted so a
				// row that is not read-write switches to the disabled unchecked look, and the
				// header is recomputed.
				if(!supressEvent) {
					setRowCheckBoxStatus();
					setHeaderCheckBoxStatus();
				}
			}
			
			@Override
			protected void doSelect(List<BeanModel> models, boolean keepExisting, boolean supressEvent) {
				// Rows that are neither read-write, already selected nor selected when loaded are
				// left out, whether the request comes from a click, a key or a load.
				List<BeanModel> allowedModels = new ArrayList<BeanModel>();
				// Example: for rows A (read-write), B (not read-write, unselected, flag false) and
				// C (not read-write, flag true), only A and C pass the filter and B is dropped.
				for (BeanModel model : models) {
					SnapLockVolumeInformation volumeInfo = (SnapLockVolumeInformation) model.getBean();
					if (isSelected(model) || volumeInfo.isSelected()
							|| volumeInfo.getVolRaidStatus() == SnapLockVolumeRaidStatus.READ_WRITE) {
						allowedModels.add(model);
					}
				}
				// If every requested row was filtered out, nothing happens, and the existing
				// selection survives even when keepExisting is false. An empty request still
				// reaches the base class, so it behaves as the base class defines.
				if (allowedModels.isEmpty() && !models.isEmpty()) {
					return;
				}
				super.doSelect(allowedModels, keepExisting, supressEvent);
				if(!supressEvent) {
					// Only the header needs recomputing here, because adding rows can turn the
					// selection into all rows.
					setHeaderCheckBoxStatus();
				}
			}
			
			@Override
			protected void handleMouseDown(GridEvent<BeanModel> e) {				

				// GWT reports the left button as 1 and the right button as 2, so a right-click
				// does nothing in the grid.
				if(e.getEvent().getButton() == 2) {
					return;
				}
				
				// The class of the exact element pressed decides the action. A disabled checker is
				// ignored, an enabled checker toggles its own row, a press on the checker cell's
				// padding is ignored, and anything else gets the default row handling.
				Element el = e.getTarget();
				String elementClass = null;
				if(el != null) {
					elementClass = e.getTarget().getClassName();
				}
				if(e.getEvent().getButton() == 1 && elementClass != null) {
					// GRID - Click iFF check box is in enabled mode
					if(elementClass.trim().equals(ROW_CHECKED_DISABLED_STYLE) || elementClass.trim().equals(ROW_UNCHECKED_DISABLED_STYLE)) {
						return;
					}
				}
				
				// Row check box is in enabled checked/unchecked state
				if(e.getEvent().getButton() == 1 && elementClass != null
						&& (elementClass.trim().equals(ROW_CHECKED_ENABLED_STYLE) || elementClass.trim().equals(ROW_UNCHECKED_ENABLED_STYLE))) {
					BeanModel model = listStore.getAt(e.getRowIndex());
					// getAt gives no model for an index outside the store, so such a press is
					// ignored.
					if (model != null) {
						if (isSelected(model)) {
							deselect(model);
						} else {
							// keepExisting is true, so ticking one box adds to the selection
							// instead of replacing it, unlike a plain row click.
							select(model, true);
						}
					}
				} else {
					// Click on the checker column cell must not do anything
					if(e.getEvent().getButton() == 1 && elementClass != null
							&& (elementClass.trim().equals("x-grid3-col x-grid3-cell x-grid3-td-checker x-grid-cell-first")
							|| elementClass.trim().equals("x-grid3-cell-inner x-grid3-col-checker"))) {
						return;
					}
					super.handleMouseDown(e);
				}
			}
			
			@Override
			protected void handleMouseClick(GridEvent<BeanModel> e) {	
				Element el = e.getTarget();
				String elementClass = null;
				if(el != null) {
					elementClass = e.getTarget().getClassName();
				}
				// Mirrors handleMouseDown: the default click handling runs only when the target's
				// trimmed class matches none of the six checker-related classes, or when the
				// target has no class name string. Without this, a click on a checker would be
				// handled twice: once as a toggle in handleMouseDown and again as a row click.
				if(elementClass != null) {
					if(  !elementClass.trim().equals(ROW_CHECKED_DISABLED_STYLE)) {
						if(!elementClass.trim().equals(ROW_UNCHECKED_DISABLED_STYLE)) {
							if(!elementClass.trim().equals(ROW_CHECKED_ENABLED_STYLE)) {
								if(!elementClass.trim().equals(ROW_UNCHECKED_ENABLED_STYLE)) {
									if(!elementClass.trim().equals("x-grid3-col x-grid3-cell x-grid3-td-checker x-grid-cell-first")) {	
										if(!elementClass.trim().equals("x-grid3-cell-inner x-grid3-col-checker")){
											super.handleMouseClick(e);
										}
									}
								}
							}
						}
					}
				}
				else {
					super.handleMouseClick(e);
				}
			}
		};
		
		ColumnConfig originVolume = new DefaultColumnConfig(ORIGIN_VOLUME, ORIGIN_VOLUME_HEADER, ORIGIN_VOLUME_COL_WIDTH, true, false);
		// Shows an optional SnapLock type label, then the HTML-escaped volume name, then an error
		// icon when needed. Compliance and Enterprise volumes get a short type label with its own
		// tooltip; other types show the name alone.
		originVolume.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				
				SnapLockVolumeInformation snapLockVolumeInfo = (SnapLockVolumeInformation) model.getBean();
				
				String originVolNameAsString = snapLockVolumeInfo.getOriginVolume();
				Text originVolume = new Text(originVolNameAsString);
				originVolume.setToolTip(ClientUtils.getToolTipConfig(snapLockVolumeInfo.getOriginVolume()));
				
				SnapLockType volSnapLockType = snapLockVolumeInfo.getSnapLockType();
				Text snaplockType = new Text();
				// Html inserts markup, so the name is escaped first; a null name stays null
				// instead of being escaped.
				String originVolNameHtml = originVolNameAsString == null ? null : SafeHtmlUtils.htmlEscape(originVolNameAsString);
				Html html = new Html(originVolNameHtml);
				HorizontalPanel hPanel = new HorizontalPanel();
				
				if(volSnapLockType == SnapLockType.COMPLIANCE){
					snaplockType.setText(messages.slcVol());
					snaplockType.setToolTip(messages.snaplockComplianceVolType());
					hPanel.add(snaplockType);
					html.setHtml(originVolNameHtml);
					html.setToolTip(ClientUtils.getToolTipConfig(originVolNameAsString));
					hPanel.add(html);
				}
				else if (volSnapLockType == SnapLockType.ENTERPRISE){
					snaplockType.setText(messages.sleVol());
					snaplockType.setToolTip(messages.snaplockEnterpriseVolType());
					hPanel.add(snaplockType);
					html.setHtml(originVolNameHtml);
					html.setToolTip(ClientUtils.getToolTipConfig(originVolNameAsString));
					hPanel.add(html);
				}
				else {
					html.setHtml(originVolNameHtml);
					html.setToolTip(originVolNameAsString);
					hPanel.add(html);
				}
				
				HorizontalPanel widgetPanel = new HorizontalPanel();
				SnapLockVolumeRaidStatus volRaidStatus = snapLockVolumeInfo.getVolRaidStatus();
				StringBuffer stringBuffer =  new StringBuffer();
				// The icon appears only for rows that are not read-write and have a non-empty
				// error description. Example: such a row with a null description shows no icon,
				// and the reason is then not visible in the grid.
				if(volRaidStatus != SnapLockVolumeRaidStatus.READ_WRITE) {
					String errorMessage = snapLockVolumeInfo.getErrorDescription();
					if(errorMessage != null) {
						stringBuffer.append(errorMessage);
					}

					if(!stringBuffer.toString().isEmpty()) {
						Image image = new Image(IMAGES_ERROR_PNG);
						widgetPanel.setToolTip(ClientUtils.getToolTipConfig(stringBuffer.toString()));
						widgetPanel.add(image);
						hPanel.add(widgetPanel);
					}
				}
				return hPanel;
			}
		});
		
		ColumnConfig targetVolume = new DefaultColumnConfig(TARGET_VOLUME, TARGET_VOLUME_HEADER, TARGET_VOLUME_COL_WIDTH, true, false);
		// Shows the plain target name, with a tooltip added only when the name is not null.
		targetVolume.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				SnapLockVolumeInformation snapLockVolumeInfo = (SnapLockVolumeInformation) model.getBean();
				Text targetVolume = new Text(snapLockVolumeInfo.getTargetVolume());
				if(snapLockVolumeInfo.getTargetVolume() != null) {
					targetVolume.setToolTip(ClientUtils.getToolTipConfig(snapLockVolumeInfo.getTargetVolume()));
				}
				return targetVolume;
			}
		});
		
		// The checker column must stay first: the header repaint code and the ViewReady listener
		// reach the checker through getHeaderCell(0).
		return new ColumnModel(Arrays.asList(checkBoxSelectionModel.getColumn(), originVolume, targetVolume));
	}

	/**
	 * Walks the row elements rendered in the grid, not the store, and maps each one back to its
	 * store model through the view. Selected rows get enabled checked, unselected read-write rows
	 * get enabled unchecked, and other unselected rows get disabled unchecked.
	 */
	public void setRowCheckBoxStatus() {
		NodeList<Element> rows = volumeGrid.el().select(".x-grid3-row");
		int len = rows.getLength();

		for (int j = 0; j < len; j++) {
			Element row = rows.getItem(j);
			int idx = volumeGrid.getView().findRowIndex(row);

			BeanModel beanModel = volumeGrid.getStore().getAt(idx);
			if (isRowEnabledChecked(beanModel)) {
				setRowCheckBoxStateEnabled(row, true);
			} else if (isRowEnabledUnchecked(beanModel)) {
				setRowCheckBoxStateEnabled(row, false);
			} else if (isRowDisabledUnchecked(beanModel)) {
				setRowCheckBoxStateDisabled(row, false);
			}
		}
	}
	
	/**
	 * A selected row counts as enabled and checked whatever its RAID status, so a saved row that
	 * is not read-write still shows an active tick.
	 */
	public boolean isRowEnabledChecked(BeanModel model) {
		boolean isRowEnabledCheckd = false;
		if (volumeGrid.getSelectionModel().isSelected(model)) {
			isRowEnabledCheckd = true;
		}
		return isRowEnabledCheckd;
	}
	
	public boolean isRowEnabledUnchecked(BeanModel model) {
		boolean isRowEnabledUnchecked = false;
		SnapLockVolumeInformation snapLockVolumeInfo = (SnapLockVolumeInformation) model.getBean();
		if (snapLockVolumeInfo.getVolRaidStatus() == SnapLockVolumeRaidStatus.READ_WRITE
				&& !volumeGrid.getSelectionModel().isSelected(model)) {
			isRowEnabledUnchecked = true;
		}
		return isRowEnabledUnchecked;
	}
	
	public boolean isRowDisabledUnchecked(BeanModel model) {
		boolean isRowDisabledUnchecked = false;
		SnapLockVolumeInformation snapLockVolumeInfo = (SnapLockVolumeInformation) model.getBean();
		if (snapLockVolumeInfo.getVolRaidStatus() != SnapLockVolumeRaidStatus.READ_WRITE &&
				 !volumeGrid.getSelectionModel().isSelected(model)) {
			isRowDisabledUnchecked = true;
		}
		return isRowDisabledUnchecked;
	}

	/**
	 * The class is swapped only when the checker already shows the same checked or unchecked
	 * state. Example: with checked false, "x-grid3-check-col-disabled" becomes
	 * "x-grid3-row-checker-uncheck", but "x-grid3-row-checker" is left unchanged.
	 */
	protected void setRowCheckBoxStateEnabled(Element row, boolean checked) {
		if (findRowCheck(row) != null) {
			String stylename = findRowCheck(row).getStyleName();

			if (stylename != null) {
				// Class names are trimmed before comparison, and the trimmed name is the one
				// replaceStyleName is asked to remove.
				stylename = stylename.trim();
			}
			if (checked) {
				if (TransitionStringUtils.isEqual(ROW_CHECKED_ENABLED_STYLE, stylename) || TransitionStringUtils.isEqual(ROW_CHECKED_DISABLED_STYLE, stylename)) {
					findRowCheck(row).replaceStyleName(stylename,
							ROW_CHECKED_ENABLED_STYLE);
				}
			} else {
				if (TransitionStringUtils.isEqual(ROW_UNCHECKED_ENABLED_STYLE, stylename) || TransitionStringUtils.isEqual(ROW_UNCHECKED_DISABLED_STYLE, stylename)) {
					findRowCheck(row).replaceStyleName(stylename,
							ROW_UNCHECKED_ENABLED_STYLE);
				}
			}
		}
	}
	
	/**
	 * In the unchecked case a checked enabled box is also accepted, so a row just deselected goes
	 * from "x-grid3-row-checker" straight to the disabled unchecked class.
	 */
	protected void setRowCheckBoxStateDisabled(Element row, boolean checked) {
		if (findRowCheck(row) != null) {
			String stylename = findRowCheck(row).getStyleName();
			if (stylename != null) {
				stylename = stylename.trim();
			}
			if (checked) {
				if (TransitionStringUtils.isEqual(ROW_CHECKED_ENABLED_STYLE, stylename) || TransitionStringUtils.isEqual(ROW_CHECKED_DISABLED_STYLE, stylename)) {
					findRowCheck(row).replaceStyleName(stylename,
							ROW_CHECKED_DISABLED_STYLE);
				}
			} else {
				if (TransitionStringUtils.isEqual(ROW_CHECKED_ENABLED_STYLE, stylename) || 
					TransitionStringUtils.isEqual(ROW_UNCHECKED_ENABLED_STYLE, stylename) ||
					TransitionStringUtils.isEqual(ROW_UNCHECKED_DISABLED_STYLE, stylename)) {
					findRowCheck(row).replaceStyleName(stylename,
							ROW_UNCHECKED_DISABLED_STYLE);
				}
			}
		}
	}
	
	/**
	 * Returns the first child of the row's ".x-grid3-col-checker" element, which is where the
	 * checker class names sit. It returns null when the row has no such element, and callers then
	 * skip the row.
	 */
	protected El findRowCheck(Element row) {
		if(El.fly(row).selectNode(".x-grid3-col-checker") != null) {
			return El.fly(row).selectNode(".x-grid3-col-checker").firstChild();
		} else {
			return El.fly(row).selectNode(".x-grid3-col-checker");
		}
	}

	/**
	 * Header state from the rendered rows: all selected gives enabled checked, every unselected
	 * row read-write gives enabled unchecked, otherwise disabled unchecked. Example: A selected
	 * and B an unselected read-write row give enabled unchecked; if B is not read-write, the
	 * result is disabled.
	 */
	protected void setHeaderCheckBoxStatus() {

		List<BeanModel> selectedBeanModelsList = volumeGrid.getSelectionModel()
				.getSelectedItems();
		boolean areAllSelected = true;
		boolean areAllVolumesEnabled = true;

		NodeList<Element> rows = volumeGrid.el().select(".x-grid3-row");
		int len = rows.getLength();

		for (int j = 0; j < len; j++) {
			Element row = rows.getItem(j);
			int idx = volumeGrid.getView().findRowIndex(row);

			BeanModel beanModel = volumeGrid.getStore().getAt(idx);
			SnapLockVolumeInformation snapLockVolumeInfo = (SnapLockVolumeInformation) beanModel.getBean();

			// Selection is matched by origin volume name, not by model identity, through
			// isVolumeSelected.
			boolean isSelected = isVolumeSelected(selectedBeanModelsList, snapLockVolumeInfo);

			if (!isSelected) {
				areAllSelected = false;
			}
			
			if (!isSelected &&
				snapLockVolumeInfo.getVolRaidStatus() != SnapLockVolumeRaidStatus.READ_WRITE) {
				areAllVolumesEnabled = false;
			}
		}

		// With no rendered rows areAllSelected stays true, so the header is set to checked here;
		// the ViewReady listener handles the empty-store case separately.
		if (areAllSelected) {
			this.setHeaderCheckBoxStateEnabled(true);
		} else if (areAllVolumesEnabled){
			this.setHeaderCheckBoxStateEnabled(false);
		} else {
			this.setHeaderCheckBoxStateDisabled(false);
		}
	}
	
	/**
	 * Removes the "on" class from the cell and the enabled checker class from its child, then adds
	 * one disabled class. That class is what makes onHeaderClick ignore header clicks.
	 */
	protected void setHeaderCheckBoxStateDisabled(boolean checked) {

		Element el = (Element) volumeGrid.getView().getHeaderCell(0);
				
		// The header cell's first child is the element that carries the checker class names.
		Element childNode = (Element) volumeGrid.getView().getHeaderCell(0).getChild(0);
		if (el != null && childNode != null) {
			el.removeClassName("x-grid3-hd-checker-on");
			childNode.removeClassName("x-grid3-hd-checker");
			childNode.removeClassName(HEADER_CHECKED_DISABLED_STYLE);
			childNode.removeClassName(HEADER_UNCHECKED_DISABLED_STYLE);
			if (checked) {
				childNode.addClassName(HEADER_CHECKED_DISABLED_STYLE);
			} else {
				childNode.addClassName(HEADER_UNCHECKED_DISABLED_STYLE);
			}
		}
	}
	
	/**
	 * Restores the enabled checker class and drops both disabled classes, so header clicks reach
	 * the base handler again. The "on" class on the cell then shows or hides the tick.
	 */
	protected void setHeaderCheckBoxStateEnabled(boolean checked) {

		Element el = (Element) volumeGrid.getView().getHeaderCell(0);
				
		Element childNode = (Element) volumeGrid.getView().getHeaderCell(0).getChild(0);
		if (el != null && childNode != null) {
			childNode.addClassName("x-grid3-hd-checker");
			childNode.removeClassName(HEADER_CHECKED_DISABLED_STYLE);
			childNode.removeClassName(HEADER_UNCHECKED_DISABLED_STYLE);
			if (checked) {
				el.addClassName("x-grid3-hd-checker-on");
			} else {
				el.removeClassName("x-grid3-hd-checker-on");
			}
		}
	}
	
	private void createVolumeGrid() {

		BeanModelReader reader = new BeanModelReader();
		// The store is backed by a loader over the RPC proxy, and BeanModelReader wraps each
		// returned SnapLockVolumeInformation in a BeanModel for the grid.
		RpcProxy<List<SnapLockVolumeInformation>> proxy = getSnapLockCocVolumeRPCProxy();
		final ListLoader<ListLoadResult<SnapLockVolumeInformation>> gridLoader = getGridLoader(proxy, reader);
		ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
		volumeGrid = new CheckBoxSelectionGrid(store, createVolumeColumnModel());
		
	    volumeGrid.ensureDebugId(VOLUME_GRID);
		volumeGrid.setAutoWidth(true);
		volumeGrid.setColumnLines(true);
		volumeGrid.setStripeRows(true);
		volumeGrid.setId(VOLUME_GRID);
		// The selection model is registered as a plugin, which draws the checker column and
		// receives header events, and is also set as the grid's selection model; each role needs a
		// separate call.
		volumeGrid.addPlugin(checkBoxSelectionModel);
		volumeGrid.setSelectionModel(checkBoxSelectionModel);
		volumeGrid.getView().setForceFit(true);
		volumeGrid.getStore().getLoader().addListener(Loader.Load, new Listener<LoadEvent>() {

			@Override
			public void handleEvent(LoadEvent be) {
				
				// After every load, rows whose saved isSelected flag is set are selected again,
				// replacing any earlier selection. doSelect lets flagged rows through even when
				// they are not read-write, and then both checker repaints run.
				List<BeanModel> storeModels = volumeGrid.getStore().getModels();
				ArrayList<BeanModel> localRefModel = new ArrayList<BeanModel>();
					for (BeanModel beanModel : storeModels) {
						SnapLockVolumeInformation snapLockVolumeInfo = (SnapLockVolumeInformation) beanModel.getBean();
						if(snapLockVolumeInfo.isSelected()) {
							localRefModel.add(beanModel);
						}
			}

			volumeGrid.getSelectionModel().select(localRefModel, false);  
			setRowCheckBoxStatus();
			setHeaderCheckBoxStatus();
			}
		});
	}
	private ListLoader<ListLoadResult<SnapLockVolumeInformation>> getGridLoader(
			RpcProxy<List<SnapLockVolumeInformation>> proxy, BeanModelReader reader) {
		
		// Raw casts bridge BaseListLoader and BeanModelReader to the generic types that the store
		// and the grid expect.
		ListLoader<ListLoadResult<SnapLockVolumeInformation>> loader = (ListLoader) new BaseListLoader(proxy, (DataReader) reader);
		return loader;
	}

	private RpcProxy<List<SnapLockVolumeInformation>> getSnapLockCocVolumeRPCProxy() {
		RpcProxy<List<SnapLockVolumeInformation>> proxy = new RpcProxy<List<SnapLockVolumeInformation>>() {
			@Override
			protected void load(Object loadConfig, final AsyncCallback<List<SnapLockVolumeInformation>> callback) {
				// Masks the view while it fetches the volumes for this project. On success the
				// cache is refilled before the loader's callback runs, so the baseline matches
				// what the grid shows.
				ClientUtils.maskView(snapLockCocMessage.retrieveSnapLockVolumesInfo());
				Util.getSnapLockCocDetailsProxy().getAllSnapLockVolumesList(getProjectName(),new AsyncCallback<List<SnapLockVolumeInformation>>() {
					@Override
					public void onSuccess(List<SnapLockVolumeInformation> snapLockVolumeInfoList) {
						ClientUtils.unmaskView();
						// The field's list object is cleared and refilled, not replaced, so
						// getAllSnapLockVolumesInSession keeps returning the same list object.
						getAllSnapLockVolumesInSession().clear();
						getAllSnapLockVolumesInSession().addAll(snapLockVolumeInfoList);
						callback.onSuccess(snapLockVolumeInfoList);
					}
					@Override
					public void onFailure(Throwable error) {
						ClientUtils.unmaskView();
						// The loader's callback is not called on failure. Session timeouts are
						// handled first, and only TransitionGUIException messages are shown to the
						// user.
						if(TransitionSessionTimeOutUtil.handleFailure(error)) {
							return;
						}
						if (error instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(error.getMessage());
						}
					}
				});
			}
		};
		return proxy;
	}
	
	
	/**
	 * Rebuilds the combo store from the server's cluster list and, only after that, requests the
	 * saved cluster info. That order lets populateCocClusterDetails find the saved host among the
	 * loaded entries.
	 */
	private void getClusterComboBoxInfo() {
		ClientUtils.maskView(messages.retrieveClusterInfo());
		Util.getSnapLockCocDetailsProxy().getAllCluster(getCbtProject().getName(),new AsyncCallback<List<ClusterDetails>>() {
			@Override
			public void onSuccess(List<ClusterDetails> clusterList) {
				ClientUtils.unmaskView();
				clusterComboStore.removeAll();
				for (ClusterDetails clusterDetails : clusterList) {
					// Each ClusterDetails is wrapped through the BeanModel factory for its class,
					// so the combo can read its properties by name.
					BeanModelFactory beanModelFactory = BeanModelLookup.get().getFactory(clusterDetails.getClass());
					BeanModel clusterBeanModel = beanModelFactory.createModel(clusterDetails);
					clusterComboStore.add(clusterBeanModel);
					clusterComboStore.update(clusterBeanModel);
				}
				clusterComboStore.commitChanges();
				populateCocClusterDetails();
			}
			@Override
			public void onFailure(Throwable error) {
				ClientUtils.unmaskView();
				if(TransitionSessionTimeOutUtil.handleFailure(error)) {
					return;
				}
				if (error instanceof TransitionGUIException) {
					MessageBoxUtil.showErrorDialog(error.getMessage());
				}
			}
		});
	}
	
	private void populateCocClusterDetails() {
		ClientUtils.maskView(messages.retrieveClusterInfo());
		// The result becomes the new baseline before anything else, even when it is null. The
		// saved host name is then matched against the combo entries by clusterHostName.
		Util.getSnapLockCocDetailsProxy().getSnapLockCocClusterInfo(getProjectName(),new AsyncCallback<CbtSnapLockCocClusterInfo>() {
			@Override
			public void onSuccess(CbtSnapLockCocClusterInfo snapLockCocClusterInfo) {
				ClientUtils.unmaskView();
				setStoredCocClusterInfo(snapLockCocClusterInfo);

				if (snapLockCocClusterInfo != null) {
					if (!ClientUtils.isBlank(snapLockCocClusterInfo.getClusterHostName())) {
						boolean validCluster = false;
						
						List <BeanModel> store = clusterComboBox.getStore().getModels();
						for (BeanModel model : store) {
							ClusterDetails clusterPojo = (ClusterDetails)model.getBean();
							if (clusterPojo.getClusterHostName().equals(snapLockCocClusterInfo.getClusterHostName())) {
								clusterComboBox.setValue(model);
								validCluster = true;
								break;
							}
						}
						
						// If the saved host is not in the fetched list, a ClusterDetails holding
						// only that host name is added and selected. The saved value still shows,
						// and checkForUnsavedClusterData sees no change.
						if ( !validCluster )
						{
							clusterComboBox.clearSelections();
							ClusterDetails clusterPojo = new ClusterDetails();
							clusterPojo.setClusterHostName(snapLockCocClusterInfo.getClusterHostName());
							BeanModelFactory beanModelFactory = BeanModelLookup.get().getFactory(clusterPojo.getClass());
							BeanModel clusterBeanModel = beanModelFactory.createModel(clusterPojo);
							clusterComboStore.add(clusterBeanModel);
							clusterComboStore.update(clusterBeanModel);
							clusterComboStore.commitChanges();
							clusterComboBox.setValue(clusterBeanModel);
						}
					} else {
						clusterComboBox.clearSelections();
					}
					
					// A blank saved SVM or volume name leaves the field as it is, with no value
					// written.
					if (!ClientUtils.isBlank(snapLockCocClusterInfo.getSvmName())) {
						svmNameField.setValue(snapLockCocClusterInfo.getSvmName());
					}
					if (!ClientUtils.isBlank(snapLockCocClusterInfo.getVolumeName())) {
						volumeNameField.setValue(snapLockCocClusterInfo.getVolumeName());
					}
				}
			}
			@Override
			public void onFailure(Throwable error) {
				ClientUtils.unmaskView();
				if(TransitionSessionTimeOutUtil.handleFailure(error)) {
					return;
				}
				if (error instanceof TransitionGUIException) {
					MessageBoxUtil.showErrorDialog(error.getMessage());
				}
			}
		});
	}
	
	/**
	 * Resets the form only, not storedCocClusterInfo. After clearing a saved configuration,
	 * checkForUnsavedClusterData reports a change and the next step saves the empty values.
	 */
	private void clearClusterInfo() {
		clusterComboBox.clearSelections();
		svmNameField.setValue("");
		volumeNameField.setValue("");
		clusterComboBox.clearInvalid();
		svmNameField.clearInvalid();
		volumeNameField.clearInvalid();
	}
	
	private void handleValidateAction() {
		validateClusterInfo(null);
	}
	
	/**
	 * With a null callback the result is reported in a dialog; otherwise it is passed to the
	 * callback. The cluster, SVM and volume fields are checked in that order, and the first blank
	 * one is marked and ends the method without a server call.
	 */
	private void validateClusterInfo(final GenericCallback<Void> callback) {

		String cluster = "";

		if (clusterComboBox.getValue() != null) {
			ClusterDetails clusterPojo = (ClusterDetails) clusterComboBox.getValue().getBean();
			if (clusterPojo != null) {
				cluster = clusterPojo.getClusterHostName();
			}
		}
		String svmName = svmNameField.getValue();
		String volumeName = volumeNameField.getValue();
		
		if (ClientUtils.isBlank(cluster)) {
			clusterComboBox.forceInvalid(snapLockCocMessage.validClusterError());
			return;
		}
		if (ClientUtils.isBlank(svmName)) {
			svmNameField.forceInvalid(snapLockCocMessage.validSvmNameError());
			svmNameField.focus();
			return;
		}
		if (ClientUtils.isBlank(volumeName)) {
			volumeNameField.forceInvalid(snapLockCocMessage.validVolumeNameError());
			volumeNameField.focus();
			return;
		}
		
		// The button stays disabled while the request runs, which stops repeated submissions. Both
		// outcomes unmask the view and enable the button again.
		validateButton.setEnabled(false);
		ClientUtils.maskView(snapLockCocMessage.validateClusterDetails());
		
		AsyncCallback<Void> validateCallback = new AsyncCallback<Void>() {
			@Override
			public void onFailure(Throwable caught) {
				ClientUtils.unmaskView();
				validateButton.setEnabled(true);
				// A session timeout is handled here and is not passed on to the caller's callback.
				if(TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
				if(callback != null) {
					callback.onFailure(caught);
				} else {
					MessageBoxUtil.showErrorDialog(caught.getLocalizedMessage());
				} 
			}
			@Override
			public void onSuccess(Void result) {
				ClientUtils.unmaskView();
				validateButton.setEnabled(true);
				if(callback != null) {
					callback.onSuccess(result);
				} else {
					MessageBoxUtil.showInfoDialog("", snapLockCocMessage.validationSuccessMsg());
				}
			}
		};
		// SVM and volume names are trimmed before sending; the cluster host name is sent as stored
		// in the selected bean.
		Util.getSnapLockCocDetailsProxy().validateClusterInfo(cluster, svmName.trim(), volumeName.trim(), validateCallback);
	}
	
	/**
	 * Pressing Enter in the combo or either text field runs the same validation as the Validate
	 * button. The field initializer runs at construction time, before the render that builds the
	 * widgets, so the listener already exists when they are created.
	 */
	private final KeyListener keyListener = new KeyListener() {
		public void componentKeyUp(ComponentEvent event) {
			if (event.getKeyCode() == KeyCodes.KEY_ENTER) {
				handleValidateAction();
			}
		}
	};
	
	/**
	 * Returns true when no cached volume is read-write, which includes an empty cache or one not
	 * yet loaded.
	 */
	private boolean doesProjectHasNoReadWriteSnapLockVolumes() {
		boolean hasNoReadWriteSnapLockVolsInSession = true;
		
		List<SnapLockVolumeInformation> allSnapLockVolumesInSession = getAllSnapLockVolumesInSession();
		
		for(SnapLockVolumeInformation storedVolumeInfo:allSnapLockVolumesInSession){
			if(storedVolumeInfo.getVolRaidStatus() == SnapLockVolumeRaidStatus.READ_WRITE) {
				hasNoReadWriteSnapLockVolsInSession = false;
				break;
			}
		}
		return hasNoReadWriteSnapLockVolsInSession;
		
	}
	
	@Override
	public void validateAndGoToNextPage() {
		// Volume data check
		List<BeanModel> selectedBeanModelsList = volumeGrid.getSelectionModel()
				.getSelectedItems();
		boolean hasCocVolumesSelected = (selectedBeanModelsList != null)
				&& (selectedBeanModelsList.size() > 0);
		
		boolean hasNoReadWriteSnapLockVolsInSession = doesProjectHasNoReadWriteSnapLockVolumes();
		
		// A warning appears only when nothing is selected and the project has at least one
		// read-write volume. Example: a project whose volumes are all not read-write goes on with
		// no warning even when none is selected.
		if(!hasCocVolumesSelected && !hasNoReadWriteSnapLockVolsInSession) {
				MessageBox noSnaplockVolSelectedWarningMsgBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
						snapLockCocMessage.noSnaplockVolumeSelected(), 600);
				noSnaplockVolSelectedWarningMsgBox.addCallback(new Listener<MessageBoxEvent>() {
					@Override
					public void handleEvent(MessageBoxEvent be) {
						// Only the button whose item id is "yes" continues; any other button
						// leaves the user on this page.
						if (be.getButtonClicked().getItemId().equals("yes")) {
							validateAndSaveSnapLockCocData();
						}
					}
				});
		} else {
			validateAndSaveSnapLockCocData();
		}
	}
		
	private void validateAndSaveSnapLockCocData() {
		// The unsaved-data check runs once here, and its result is captured by the dialog and
		// validation callbacks below. Every path saves only when something changed and otherwise
		// just moves to the next page.
		final boolean dataModified = checkForUnsavedData();
		// Volume data check
		List<BeanModel> selectedBeanModelsList = volumeGrid.getSelectionModel()
				.getSelectedItems();
		boolean hasCocVolumesSelected = (selectedBeanModelsList != null)
				&& (selectedBeanModelsList.size() > 0);
		// Cluster data check
		String cluster = "";
		if (clusterComboBox.getValue() != null) {
			ClusterDetails clusterPojo = (ClusterDetails) clusterComboBox
					.getValue().getBean();
			// Unlike validateClusterInfo, this reads the host name without checking the bean for
			// null.
			cluster = clusterPojo.getClusterHostName();
		}

		String svmName = "";
		if (svmNameField.getValue() != null) {
			svmName = svmNameField.getValue().trim();
		}
		String volumeName = "";
		if (volumeNameField.getValue() != null) {
			volumeName = volumeNameField.getValue().trim();
		}

		// Validate and save
		if (TransitionStringUtils.isEmpty(cluster) && TransitionStringUtils.isEmpty(svmName) && TransitionStringUtils.isEmpty(volumeName)) {
			// None of the cluster fields has data
			if (hasCocVolumesSelected) {
				// Volumes are selected but no cluster details are given, so the user must confirm
				// before going on.
				MessageBox clusterWarningMessageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
						snapLockCocMessage.clusterDetailsNotProvidedMsg(), 600);
				clusterWarningMessageBox.addCallback(new Listener<MessageBoxEvent>() {
					@Override
					public void handleEvent(MessageBoxEvent be) {
						if (be.getButtonClicked().getItemId().equals("yes")) {
							if(dataModified) {
								saveSnapLockCocInfo();
							} else {
								navigateToNextPage();
							}
						}
					}
				});
			} else {
				if(dataModified) {
					saveSnapLockCocInfo();
				} else {
					navigateToNextPage();
				}
			}
		} else if (TransitionStringUtils.isNotEmpty(cluster) && TransitionStringUtils.isNotEmpty(svmName)
				&& TransitionStringUtils.isNotEmpty(volumeName)) {
			// All cluster fields has data
			GenericCallback<Void> validateCallback = new GenericCallback<Void>() {
				@Override
				public void onSuccess(Void result) {
					if(dataModified) {
						saveSnapLockCocInfo();
					} else {
						navigateToNextPage();
					}
				}
				@Override
				public void onFailure(Throwable caught) {
					ClientUtils.genericHandleForFailure(caught);
				}
			};
			// When all three fields are filled, the server must accept them before saving or
			// moving on. A failure goes to the generic failure handler, and the page does not
			// change.
			validateClusterInfo(validateCallback);
		} else {
			// Some but not all cluster fields has data
			MessageBoxUtil
					.showErrorDialog(snapLockCocMessage.provideAllclusterDetailsMsg());
		}
	}

	public void saveSnapLockCocInfo() {
		// Builds a fresh cluster info from the trimmed fields, so empty fields are saved as empty
		// strings, and sends it together with the selected volumes. The next page opens only after
		// the save succeeds.
		String cluster = "";
		if (clusterComboBox.getValue() != null) {
			ClusterDetails clusterPojo = (ClusterDetails) clusterComboBox
					.getValue().getBean();
			cluster = clusterPojo.getClusterHostName();
		}

		String svmName = "";
		if (svmNameField.getValue() != null) {
			svmName = svmNameField.getValue().trim();
		}
		String volumeName = "";
		if (volumeNameField.getValue() != null) {
			volumeName = volumeNameField.getValue().trim();
		}
		CbtSnapLockCocClusterInfo snapLockCocClusterInfo = new CbtSnapLockCocClusterInfo();
		snapLockCocClusterInfo.setClusterHostName(cluster);
		snapLockCocClusterInfo.setSvmName(svmName);
		snapLockCocClusterInfo.setVolumeName(volumeName);

		ClientUtils.maskView(snapLockCocMessage.saveSnapLockCocInfo());
		AsyncCallback<Void> callBack = new AsyncCallback<Void>() {
			@Override
			public void onFailure(Throwable caught) {
				ClientUtils.unmaskView();
				ClientUtils.genericHandleForFailure(caught);
			}

			@Override
			public void onSuccess(Void result) {
				ClientUtils.unmaskView();
				navigateToNextPage();
			}
		};
		Util.getSnapLockCocDetailsProxy().setSnapLockCocInfo(getProjectName(),
				generateSelectedVolumeList(), snapLockCocClusterInfo, callBack);
	}

	@Override
	public void validateAndGoToPreviousPage() {
		// A confirmation appears only when something changed; answering No keeps the user on this
		// page.
		boolean dataModified = checkForUnsavedData();
		if (dataModified) {
			ConfirmActionCallback confirmCallback = new ConfirmActionCallback() {
				@Override
				public void onClickYes() {
					navigateToPreviousPage();
				}

				@Override
				public void onClickNo() {
				}
			};
			ClientUtils.warnUnsavedChanges(confirmCallback, this.getMessages()
					.unsavedChangesWarningMsg());
		} else {
			navigateToPreviousPage();
		}

	}

	@Override
	public TransitionCbtWizardEnum getCurrentWizardStep() {
		return TransitionCbtWizardEnum.SNAPLOCK_CHAIN_OF_CUSTODY_STEP;
	}

	@Override
	public LayoutContainer getHeadingMessage() {
		VerticalPanel vpanel = new VerticalPanel();
		vpanel.ensureDebugId("SnapLockCocHeaderPanel");
		vpanel.add(new Html(getMessages().headerMsg(
				snapLockCocMessage.snapLockCocTextMsg())));

		HorizontalPanel panel = new HorizontalPanel();
		panel.add(new Html(snapLockCocMessage.snapLockCocHeaderMsg()));
		panel.add(ClientUtils.getHtmlWithToolTipCloseOption(getMessages()
				.moreHeading(), snapLockCocMessage.snapLockCocHeaderMoreMsg(),
				500));
		vpanel.add(panel);
		return vpanel;
	}

	@Override
	public void handleBreadCrumbClick(final TransitionCbtWizardEnum wizardPage) {
		// Same check as going back; the project's SnapLock flag is passed to the navigation helper
		// with the target page.
		boolean dataModified = checkForUnsavedData();
		if (dataModified) {
			ConfirmActionCallback confirmCallback = new ConfirmActionCallback() {
				@Override
				public void onClickYes() {
					navigateToTargetPage(wizardPage, getCbtProject().isProjectHasSnapLockVolumes());
				}
				@Override
				public void onClickNo() {
				}
			};
			ClientUtils.warnUnsavedChanges(confirmCallback, this
					.getMessages().unsavedChangesWarningMsg());
		} else {
			navigateToTargetPage(wizardPage, this.getCbtProject().isProjectHasSnapLockVolumes());
		}
	}
	
	@Override
	public void actionOnTabClose(final TabCloseActionCallback callback) {
		// The tab owner's callback is answered in every case: closed directly when nothing
		// changed, otherwise according to the user's choice.
		boolean dataModified = checkForUnsavedData();
		if (dataModified) {
			ConfirmActionCallback confirmCallback = new ConfirmActionCallback() {
				@Override
				public void onClickYes() {
					callback.onCloseOk();
				}

				@Override
				public void onClickNo() {
					callback.onCloseNo();
				}
			};
			ClientUtils.warnUnsavedChanges(confirmCallback, this.getMessages()
					.unsavedChangesWarningMsg());
		} else {
			callback.onCloseOk();
		}

	}
	
	/**
	 * Returns the beans wrapped by the selected models with isSelected set to true on those beans.
	 * Beans of rows that are not selected are not touched here.
	 */
	public List<SnapLockVolumeInformation> generateSelectedVolumeList() {
		List<BeanModel> selectedBeanModelsList = volumeGrid.getSelectionModel()
				.getSelectedItems();
		
		List<SnapLockVolumeInformation> volumeInformationList = new ArrayList<SnapLockVolumeInformation>();

		for (BeanModel bean : selectedBeanModelsList) {
			SnapLockVolumeInformation volumeInfo = (SnapLockVolumeInformation) bean
					.getBean();
			volumeInfo.setSelected(true);
			volumeInformationList.add(volumeInfo);
		}
		return volumeInformationList;
	}

	/**
	 * Builds new SnapLockVolumeInformation objects for every row, with the selected flag taken
	 * from the current grid selection. The grid's beans stay unchanged, which lets
	 * checkForUnsavedVolumeData compare against the cache. Only origin, target, type, CoC status
	 * and progress are copied.
	 */
	public List<SnapLockVolumeInformation> generateVolumeList() {

		List<BeanModel> volumeBeanModelList = volumeGrid.getStore().getModels();

		List<BeanModel> selectedBeanModelsList = volumeGrid.getSelectionModel()
				.getSelectedItems();

		List<SnapLockVolumeInformation> volumeInformationList = new ArrayList<SnapLockVolumeInformation>();

		for (BeanModel bean : volumeBeanModelList) {

			SnapLockVolumeInformation volumeInfo = (SnapLockVolumeInformation) bean
					.getBean();
			boolean volumeSelectedForCoc = isVolumeSelected(selectedBeanModelsList, volumeInfo);
			
			// COC operation status to be reflected
			SnapLockVolumeInformation localVolumeInfo = new SnapLockVolumeInformation();
			localVolumeInfo.setOriginVolume(volumeInfo.getOriginVolume());
			localVolumeInfo.setTargetVolume(volumeInfo.getTargetVolume());
			localVolumeInfo.setSnapLockType(volumeInfo.getSnapLockType());
			localVolumeInfo.setCocStatus(volumeInfo.getCocStatus());
			localVolumeInfo.setCocProgress(volumeInfo.getCocProgress());
			localVolumeInfo.setSelected(volumeSelectedForCoc);
			volumeInformationList.add(localVolumeInfo);
		}
		return volumeInformationList;
	}

	/**
	 * Linear scan that matches by origin volume name; two volumes with the same origin name cannot
	 * be told apart.
	 */
	private boolean isVolumeSelected(
			List<BeanModel> selectedBeanModels,
			SnapLockVolumeInformation beanConf) {
		boolean volumeSelected = false;
		for (BeanModel beanModel : selectedBeanModels) {
			SnapLockVolumeInformation selectedVolume = (SnapLockVolumeInformation) beanModel
					.getBean();
			if (TransitionStringUtils.isEqual(selectedVolume.getOriginVolume(),
					beanConf.getOriginVolume())) {
				volumeSelected = true;
				break;
			}
		}
		return volumeSelected;
	}

	private boolean checkForUnsavedData() {

		boolean isModified = false;

		// Check for unsaved volume or cluster data
		if ( checkForUnsavedVolumeData() || checkForUnsavedClusterData() ) {
			isModified = true;
		}
		return isModified;
	}

	private boolean checkForUnsavedVolumeData() {
		boolean isModified = false;

		List<SnapLockVolumeInformation> allSnapLockVolumesInSession = getAllSnapLockVolumesInSession();

		List<SnapLockVolumeInformation> currentVolumeList = generateVolumeList();

		// Compares each current row with the cached volume of the same origin name. Example: a
		// volume cached with isSelected true but now unticked marks the page as modified. Rows
		// with no cached match are ignored.
		for (SnapLockVolumeInformation currentVolumeInfo : currentVolumeList) {
			for (SnapLockVolumeInformation storedVolumeInfo : allSnapLockVolumesInSession) {
				if(TransitionStringUtils.isEqual(storedVolumeInfo.getOriginVolume(), currentVolumeInfo.getOriginVolume())) {
					if(storedVolumeInfo.isSelected() != currentVolumeInfo.isSelected()) {
						isModified = true;
						break;
					}
				}
			}
			if(isModified) {
				break;
			}
		}
		return isModified;
	}
	

	private boolean checkForUnsavedClusterData() {
		boolean isModified = false;

		// Trimmed current values are compared with the stored values as they were saved. When
		// nothing is stored, each baseline value is an empty string.
		String cluster = "";
		if (clusterComboBox.getValue() != null) {
			ClusterDetails clusterPojo = (ClusterDetails) clusterComboBox
					.getValue().getBean();
			cluster = clusterPojo.getClusterHostName();
		}

		String svmName = "";
		if (svmNameField.getValue() != null) {
			svmName = svmNameField.getValue().trim();
		}
		String volumeName = "";
		if (volumeNameField.getValue() != null) {
			volumeName = volumeNameField.getValue().trim();
		}

		String oldClusterIP = "";
		String oldSvmName = "";
		String oldVolumeName = "";
		
		if(getStoredCocClusterInfo() != null) {
			oldClusterIP = getStoredCocClusterInfo().getClusterHostName(); 
			oldSvmName = getStoredCocClusterInfo().getSvmName();
			oldVolumeName = getStoredCocClusterInfo().getVolumeName();
		}
		
		if(!TransitionStringUtils.isEqual(oldClusterIP, cluster) 
				|| !TransitionStringUtils.isEqual(oldSvmName, svmName) 
				|| !TransitionStringUtils.isEqual(oldVolumeName, volumeName)) {
			isModified = true;
		}
		return isModified;
	}
	
	/**
	 * Returns the live cache list, not a copy, so changes made by callers change the baseline.
	 */
	public List<SnapLockVolumeInformation> getAllSnapLockVolumesInSession() {
		return allSnapLockVolumesInSession;
	}

	public void setAllSnapLockVolumesInSession(
			List<SnapLockVolumeInformation> allSnapLockVolumesInSession) {
		this.allSnapLockVolumesInSession = allSnapLockVolumesInSession;
	}
	
	public CbtSnapLockCocClusterInfo getStoredCocClusterInfo() {
		return storedCocClusterInfo;
	}

	/**
	 * Replaces the cluster baseline; populateCocClusterDetails calls it with the server's result,
	 * which may be null.
	 */
	public void setStoredCocClusterInfo(
			CbtSnapLockCocClusterInfo storedCocClusterInfo) {
		this.storedCocClusterInfo = storedCocClusterInfo;
	}
}
