/*
 * Modal dialog that lists volumes in two grids, each grouped by subproject, and lets the user
 * continue or cancel the subproject update. Each grid gets its own column model and a
 * GroupingStore. The store's BaseListLoader reads from an RpcProxy that hands one of the two list
 * fields straight to the callback, and a BeanModelReader turns those SessionGridModel beans into
 * rows. The field set headed as added reads removedVolumeList, and the one headed as removed reads
 * addedVolumeList. The buttons act on the CBT view and update button when the CBT constructor set
 * them, and otherwise on selectionViewSessionGrid.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridGroupRenderer;
import com.extjs.gxt.ui.client.widget.grid.GroupColumnData;
import com.extjs.gxt.ui.client.widget.grid.GroupingView;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.custom.CustomGrid;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.models.SessionGridModel;
import com.soltevo.transition.gui.client.models.SimpleVolumeGridModel;
import com.soltevo.transition.gui.client.views.SevenMSelectionViewSessionGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * Display added & removed volumes
 */
public class TransitionVolumeDialog extends Dialog {

	/**
	 * Returned by getBeforeEditVolumeGridProxy; the CBT constructor stores its converted removed
	 * volumes here.
	 */
	private List<SessionGridModel> addedVolumeList;
	/**
	 * Returned by getSelectedVolumeGridProxy; the CBT constructor stores its converted added
	 * volumes here.
	 */
	private List<SessionGridModel> removedVolumeList;
	/**
	 * Target of Continue and Cancel outside the CBT flow; the CBT constructor passes null here and
	 * the handlers then use cbtSelectionViewSessionGrid.
	 */
	private SevenMSelectionViewSessionGrid selectionViewSessionGrid;

	/**
	 * Builds an empty dialog: no grids or buttons are added and every field stays null.
	 */
	public TransitionVolumeDialog() {
	}

	public TransitionVolumeDialog(String projectName,
			List<SessionGridModel> addedVolumeList,
			List<SessionGridModel> removedVolumeList,
			SevenMSelectionViewSessionGrid selectionViewSessionGrid) {

		// The lists must be stored before the grid builders below run, because each builder calls
		// load() at once and the proxies read these fields at that moment.
		this.addedVolumeList = addedVolumeList;
		this.removedVolumeList = removedVolumeList;
		this.selectionViewSessionGrid = selectionViewSessionGrid;

		// Content panel holding the added and removed volume grids
		ContentPanel contentPanel = new ContentPanel();
		// The heading is not displayed since the header is hidden below; the 510 height fits both
		// field sets plus their top margins: 250 + 10 + 230 + 10 = 500.
		contentPanel.setHeading(projectName);
		contentPanel.setHeight(510);
		contentPanel.setWidth(700);
		contentPanel.setBodyBorder(false);
		contentPanel.setHeaderVisible(false);
		contentPanel.add((Widget) addAddedVolumeGrid(projectName));
		contentPanel.add((Widget) addRemovedVolumeGrid(projectName));
		add(contentPanel);

		setWidth(750);
		setModal(true);
		setHeight(600);
		// Clears the dialog's predefined buttons so only Continue and Cancel, added next, appear.
		setButtons("");
		// Without a close tool the user leaves through Continue or Cancel, and each of them
		// notifies the calling view.
		setClosable(false);
		setHeading("Add/Remove volumes list");
		addButton(addContinueButton());
		addButton(addCancelButton());
		setButtonAlign(Style.HorizontalAlignment.CENTER);
	}

	/**
	 * Add volume added grid details
	 */
	private FieldSet addAddedVolumeGrid(String projectName) {
		// Top field set; its grid is filled from removedVolumeList through
		// getSelectedVolumeListStore.
		final FieldSet fieldSet = new FieldSet();
		fieldSet.setHeading("Added volume details");
		fieldSet.setHeight(250);
		fieldSet.setWidth(680);
		fieldSet.setStyleAttribute("marginLeft", "10px");
		fieldSet.setStyleAttribute("marginTop", "10px");

		// A fresh column model per grid; the group renderer below closes over this instance to
		// look up the header of the grouped column.
		final ColumnModel columnModel = addVolumeColumnModel();
		CustomGrid<BeanModel> grid = new CustomGrid<BeanModel>(
				getSelectedVolumeListStore(), columnModel);
		GroupingView volumeGridView = new GroupingView();
		// The store groups by name, so the Sub Project column is hidden and its value appears in
		// the group header instead.
		volumeGridView.setShowGroupedColumn(false);
		volumeGridView.setForceFit(true);
		// Builds headers such as "Sub Project: sp1 (3 Volumes)"; a group with exactly one row gets
		// the singular, e.g. "Sub Project: sp1 (1 Volume)". data.field is the grouping property
		// name, whose column header is "Sub Project".
		volumeGridView.setGroupRenderer(new GridGroupRenderer() {
			public String render(GroupColumnData data) {
				String first = columnModel.getColumnById(data.field).getHeader();
				String last = "Volumes";
				if (data.models.size() == 1) {
					last = "Volume";
				}
				return first + ": " + data.group + " (" + data.models.size() + " "
						+ last + ")";
			}
		});

		grid.setView(volumeGridView);
		grid.setHeight(200);
		grid.setColumnLines(true);
		grid.setWidth(650);
		// The proxy answers at once from a list field rather than from a server call; an empty
		// list leaves the grid showing the empty text set next.
		grid.getStore().getLoader().load();
		grid.getView().setEmptyText("No volumes added to the subproject");
		grid.getView().setAutoFill(true);
		grid.getView().setAdjustForHScroll(true);
		fieldSet.add(grid);
		return fieldSet;
	}

	/**
	 * Add volume removed grid details
	 */
	private FieldSet addRemovedVolumeGrid(String projectName) {
		FieldSet fieldSet = new FieldSet();
		fieldSet.setHeading("Removed volume details");
		fieldSet.setHeight(230);
		fieldSet.setWidth(680);
		fieldSet.setStyleAttribute("marginLeft", "10px");
		fieldSet.setStyleAttribute("marginTop", "10px");

		final ColumnModel columnModel = addVolumeColumnModel();
		// Filled from addedVolumeList through getBeforeEditVolumeListStore, so this grid shows
		// that field's contents.
		CustomGrid<BeanModel> grid = new CustomGrid<BeanModel>(
				getBeforeEditVolumeListStore(), columnModel);

		GroupingView volumeGridView = new GroupingView();
		volumeGridView.setShowGroupedColumn(false);
		volumeGridView.setForceFit(true);
		// Same header format as the top grid, e.g. "Sub Project: sp2 (2 Volumes)".
		volumeGridView.setGroupRenderer(new GridGroupRenderer() {
			public String render(GroupColumnData data) {
				String first = columnModel.getColumnById(data.field).getHeader();
				String last = "Volumes";
				if (data.models.size() == 1) {
					last = "Volume";
				}
				return first + ": " + data.group + " (" + data.models.size() + " "
						+ last + ")";
			}
		});

		grid.setView(volumeGridView);
		grid.setColumnLines(true);
		grid.setHeight(180);
		grid.setWidth(650);
		grid.getStore().getLoader().load();
		grid.getView().setEmptyText("No volumes removed from the subproject");
		grid.getView().setAutoFill(true);
		grid.getView().setAdjustForHScroll(true);

		grid.show();

		fieldSet.add(grid);
		return fieldSet;
	}

	/**
	 * Creates the column model of the volume grids.
	 */
	private ColumnModel addVolumeColumnModel() {
		// Column ids are the bean property names read from each row; name is also the grouping key
		// of both stores.
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

		ColumnConfig sessionNameColumn = new DefaultColumnConfig("name",
				"Sub Project", 100, true);
		sessionNameColumn
				.setRenderer(new GridCellRenderer<ModelData>() {

					@Override
					public Object render(ModelData model, String property,
							ColumnData config, int rowIndex, int colIndex,
							ListStore<ModelData> store,
							Grid<ModelData> grid) {

						// Shows the subproject name as tooltip text; rows need a non-null name
						// because toString is called on it.
						return ClientUtils.getTextToolTip(model.get("name")
								.toString());
					}
				});

		columnConfigList.add(sessionNameColumn);

		ColumnConfig volumeNameColumn = new DefaultColumnConfig("volumeName",
				"Name", 200, true);
		volumeNameColumn
				.setRenderer(new GridCellRenderer<ModelData>() {

					@Override
					public Object render(ModelData model, String property,
							ColumnData config, int rowIndex, int colIndex,
							ListStore<ModelData> store,
							Grid<ModelData> grid) {

						// Same as the name column; volumeName must be non-null for toString.
						return ClientUtils.getTextToolTip(model.get(
								"volumeName").toString());
					}
				});

		columnConfigList.add(volumeNameColumn);
		columnConfigList.add(new DefaultColumnConfig("volumeSize",
				" Size (GB)", 100, true));
		columnConfigList.add(new DefaultColumnConfig("volumeUse", "Used (GB)",
				100, true));

		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	/**
	 * Prepare List store add volume loader to addVolumeGrid data
	 * 
	 * @return ListStore<BeanModel>
	 */
	private ListStore<BeanModel> getSelectedVolumeListStore() {
		// Loader and store are built per call, so the two grids never share one.
		final ListLoader<ListLoadResult<SessionGridModel>> listLaoder = getSelectedVolumeLoader();
		final GroupingStore<BeanModel> listStore = new GroupingStore(
				listLaoder);
		listStore.groupBy("name");
		return listStore;
	}

	/**
	 * prepare List Loader to Add Volume Grid to fetch values from
	 * RpcProxy.
	 * 
	 * @return {@link ListLoader}
	 */
	private ListLoader<ListLoadResult<SessionGridModel>> getSelectedVolumeLoader() {

		final BeanModelReader beanReader = new BeanModelReader();

		final RpcProxy<List<SessionGridModel>> volumeProxy = getSelectedVolumeGridProxy();

		// Raw casts let a loader typed on SessionGridModel results use the bean reader, which
		// converts each returned bean into a BeanModel row.
		final ListLoader<ListLoadResult<SessionGridModel>> listLoader = (ListLoader) new BaseListLoader(
				volumeProxy, (DataReader) beanReader);
		return listLoader;
	}

	/**
	 * Proxy returning the volume list held by this dialog
	 * 
	 * @return {@link RpcProxy}
	 */
	private RpcProxy<List<SessionGridModel>> getSelectedVolumeGridProxy() {

		final RpcProxy<List<SessionGridModel>> volumeProxy = new RpcProxy<List<SessionGridModel>>() {

			@Override
			protected void load(Object loadConfig,
					AsyncCallback<List<SessionGridModel>> callback) {
				// Feeds the grid headed "Added volume details".
				callback.onSuccess(removedVolumeList);
			}

		};
		return volumeProxy;
	}

	/**
	 * Prepare List store add volume loader to addVolumeGrid data
	 * 
	 * @return ListStore<BeanModel>
	 */
	private ListStore<BeanModel> getBeforeEditVolumeListStore() {
		// Same construction as getSelectedVolumeListStore, but backed by the proxy that returns
		// addedVolumeList.
		final ListLoader<ListLoadResult<SessionGridModel>> listLaoder = getBeforeEditVolumeLoader();
		final GroupingStore<BeanModel> listStore = new GroupingStore(
				listLaoder);
		listStore.groupBy("name");
		return listStore;
	}

	/**
	 * prepare List Loader to Add Volume Grid to fetch values from
	 * RpcProxy.
	 * 
	 * @return {@link ListLoader}
	 */
	private ListLoader<ListLoadResult<SessionGridModel>> getBeforeEditVolumeLoader() {

		final BeanModelReader beanReader = new BeanModelReader();

		final RpcProxy<List<SessionGridModel>> volumeProxy = getBeforeEditVolumeGridProxy();

		final ListLoader<ListLoadResult<SessionGridModel>> listLoader = (ListLoader) new BaseListLoader(
				volumeProxy, (DataReader) beanReader);
		return listLoader;
	}

	/**
	 * Proxy returning the volume list held by this dialog
	 * 
	 * @return {@link RpcProxy}
	 */
	private RpcProxy<List<SessionGridModel>> getBeforeEditVolumeGridProxy() {

		final RpcProxy<List<SessionGridModel>> volumeProxy = new RpcProxy<List<SessionGridModel>>() {

			@Override
			protected void load(Object loadConfig,
					AsyncCallback<List<SessionGridModel>> callback) {
				// Feeds the grid headed "Removed volume details".
				callback.onSuccess(addedVolumeList);
			}

		};
		return volumeProxy;
	}

	/**
	 * Adds an "Continue" button
	 * 
	 * @return {@link Button}
	 */
	private Button addContinueButton() {
		Button button = new Button("Continue");
		button.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				// Hides first, then hands control to the owning view: the CBT view receives the
				// update button, otherwise the regular view's updateSubproject runs. The CBT
				// fields are read at click time, so values assigned after this() in the CBT
				// constructor are seen here.
				hide();
				if (null != cbtSelectionViewSessionGrid) {
					cbtSelectionViewSessionGrid.updateSubproject(cbtUpdateButton);
					return;
				}
				selectionViewSessionGrid.updateSubproject();
			}
		});
		return button;
	}

	/**
	 * Adds an "Cancel" button
	 * 
	 * @return Button
	 */
	private Button addCancelButton() {
		Button button = new Button("Cancel");
		button.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				// In the CBT case only the update button is enabled again; otherwise the regular
				// view reloads its session grid footer.
				hide();
				if (null != cbtSelectionViewSessionGrid) {
					cbtUpdateButton.setEnabled(true);
					return;
				}
				selectionViewSessionGrid.loadSessionGridFooter();
			}
		});
		return button;
	}

	/**
	 * Set only by the CBT constructor; a non-null value selects the CBT branch in both button
	 * handlers.
	 */
	private com.soltevo.transition.gui.client.views.cbt.SevenMSelectionViewSessionGrid cbtSelectionViewSessionGrid;
	/**
	 * Handed to updateSubproject on Continue and enabled again on Cancel in the CBT case.
	 */
	private Button cbtUpdateButton;

	/**
	 * The dialog of the CBT wizard's volume selection: Continue updates the subprojects, Cancel
	 * enables the update button again.
	 */
	public TransitionVolumeDialog(String projectName, List<SimpleVolumeGridModel> removedVolumes,
			List<SimpleVolumeGridModel> addedVolumes,
			com.soltevo.transition.gui.client.views.cbt.SevenMSelectionViewSessionGrid selectionViewSessionGrid,
			Button updateButton) {
		// Removed first, as the 7-Mode volume selection passes them and the grid proxies read them.
		this(projectName, toSessionGridModels(removedVolumes), toSessionGridModels(addedVolumes),
				(SevenMSelectionViewSessionGrid) null);
		// Assigned after delegation, which works because the listeners built inside this() read
		// these fields only when clicked. The view must be non-null, since the regular view was
		// passed as null.
		this.cbtSelectionViewSessionGrid = selectionViewSessionGrid;
		this.cbtUpdateButton = updateButton;
	}

	/**
	 * Copies each volume's name and volumeName into a new SessionGridModel and passes null for
	 * every other argument; two input volumes give two rows. The input must be non-null, and an
	 * empty list yields an empty one, so the grid shows its empty text.
	 */
	private static List<SessionGridModel> toSessionGridModels(List<SimpleVolumeGridModel> volumes) {
		List<SessionGridModel> rows = new ArrayList<SessionGridModel>();
		for (SimpleVolumeGridModel volume : volumes) {
			rows.add(new SessionGridModel(volume.getName(), null, volume.getVolumeName(), null, null, (String) null));
		}
		return rows;
	}
}
