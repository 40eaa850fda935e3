package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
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
import com.soltevo.transition.gui.client.custom.CustomGrid;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.models.SessionGridModel;
import com.soltevo.transition.gui.client.views.SevenMSelectionViewSessionGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * Modal dialog comparing the volumes added and removed by an edit, grouped by subproject; Continue
 * applies the update.
 */
public class TransitionVolumeDialog extends Dialog {

	private List<SessionGridModel> beforeEditVolumeList;
	private List<SessionGridModel> afterEditVolumeList;
	private SevenMSelectionViewSessionGrid selectionViewSessionGrid;

	public TransitionVolumeDialog() {

	}

	/**
	 * Initialize the instance
	 * 
	 * @param projectName project name
	 * @param beforeEditVolumeList selected volume details before edit
	 * @param afterEditVolumeList selected volume details after edit
	 * @param selectionViewSessionGrid SevenMSelectionViewSessionGrid
	 * 
	 */
	public TransitionVolumeDialog(String projectName, List<SessionGridModel> beforeEditVolumeList,
			List<SessionGridModel> afterEditVolumeList,
			SevenMSelectionViewSessionGrid selectionViewSessionGrid) {
		// The lists are kept by reference and handed to the grids when their loaders run, so they
		// must be set before the grids are built.
		this.beforeEditVolumeList = beforeEditVolumeList;
		this.afterEditVolumeList = afterEditVolumeList;
		this.selectionViewSessionGrid = selectionViewSessionGrid;

		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeading(projectName);
		contentPanel.setHeight(510);
		contentPanel.setWidth(700);
		contentPanel.setBodyBorder(false);
		contentPanel.setHeaderVisible(false);

		// The added grid is placed above the removed grid.
		contentPanel.add(addAfterEditVolumeGrid(projectName));
		contentPanel.add(addBeforeEditVolumeGrid(projectName));
		add(contentPanel);
		setWidth(750);
		setModal(true);
		setHeight(600);
		setButtons("");
		// No close tool; only Continue or Cancel dismiss the dialog.
		setClosable(false);
		setHeading("Add/Remove volumes list");
		addButton(addContinueButton());
		addButton(addCancelButton());
		setButtonAlign(Style.HorizontalAlignment.CENTER);
	}

	/**
	 * Add the added volume list details
	 * 
	 * @param projectName project name (not used)
	 * @return FieldSet field set with the attached grid
	 */
	private FieldSet addAfterEditVolumeGrid(String projectName) {
		FieldSet fieldSet = new FieldSet();
		fieldSet.setHeading("Added volume details");
		fieldSet.setHeight(250);
		fieldSet.setWidth(680);
		fieldSet.setStyleAttribute("marginLeft", "10px");
		fieldSet.setStyleAttribute("marginTop", "10px");
		final ColumnModel columnModel = addVolumeColumnModel();

		final CustomGrid<BeanModel> grid = new CustomGrid<BeanModel>(getSelectedVolumeListStore(),
				columnModel);
		GroupingView volumeGridView = new GroupingView();
		volumeGridView.setShowGroupedColumn(false);
		volumeGridView.setForceFit(true);
		volumeGridView.setGroupRenderer(new GridGroupRenderer() {
			// Group header reads as the column header, the group value and a count with singular
			// or plural. For example "Sub Project: sp1 (1 Volume)" or "(3 Volumes)".
			public String render(GroupColumnData data) {
				String first = columnModel.getColumnById(data.field).getHeader();
				String last = data.models.size() == 1 ? "Volume"
						: "Volumes";
				return first + ": " + data.group + " (" + data.models.size() + " " + last + ")";

			}

		});
		grid.setView(volumeGridView);
		grid.setHeight(200);

		grid.setColumnLines(true);
		grid.setWidth(650);
		// The proxy answers synchronously from the stored list, so the store fills during this
		// call without a server round trip.
		grid.getStore().getLoader().load();
		grid.getView().setEmptyText("No volumes added to the subproject");
		grid.getView().setAutoFill(true);
		grid.getView().setAdjustForHScroll(true);
		fieldSet.add(grid);
		return fieldSet;

	}

	/**
	 * Add the removed volume list details
	 * 
	 * @param projectName project name (not used)
	 * @return FieldSet field set with the attached grid
	 */

	private FieldSet addBeforeEditVolumeGrid(String projectName) {
		FieldSet fieldSet = new FieldSet();
		fieldSet.setHeading("Removed volume details");
		// This grid is 20 pixels shorter than the added grid so both fit in the 510 pixel content
		// panel.
		fieldSet.setHeight(230);
		fieldSet.setWidth(680);
		fieldSet.setStyleAttribute("marginLeft", "10px");
		fieldSet.setStyleAttribute("marginTop", "10px");
		final ColumnModel columnModel = addVolumeColumnModel();

		final CustomGrid<BeanModel> grid = new CustomGrid<BeanModel>(getBeforeEditVolumeListStore(),
				columnModel);
		GroupingView volumeGridView = new GroupingView();
		volumeGridView.setShowGroupedColumn(false);
		volumeGridView.setForceFit(true);
		volumeGridView.setGroupRenderer(new GridGroupRenderer() {
			public String render(GroupColumnData data) {
				String first = columnModel.getColumnById(data.field).getHeader();
				String last = data.models.size() == 1 ? "Volume"
						: "Volumes";
				return first + ": " + data.group + " (" + data.models.size() + " " + last + ")";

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
	 * This method is used to make the volume grid column model.
	 * 
	 * @return ColumnModel column model object.
	 */
	private ColumnModel addVolumeColumnModel() {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

		ColumnConfig sessionNameColumn = new DefaultColumnConfig("name",
				"Sub Project", 100, true);
		// The name and volumeName renderers call toString on the model value, so a row missing
		// either property fails to render.
		sessionNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(ModelData model, String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
				return ClientUtils.getTextToolTip(model.get("name").toString());
			}
		});
		columnConfigList.add(sessionNameColumn);

		ColumnConfig volumeNameColumn = new DefaultColumnConfig("volumeName",
				"Name", 200, true);
		volumeNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(ModelData model, String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<ModelData> store, Grid<ModelData> grid) {
				return ClientUtils.getTextToolTip(model.get("volumeName").toString());
			}
		});

		columnConfigList.add(volumeNameColumn);
		// Size and used columns render the raw model values with no unit conversion.
		columnConfigList.add(new DefaultColumnConfig("volumeSize", " Size (GB)", 100, true));
		columnConfigList.add(new DefaultColumnConfig("volumeUse", "Used (GB)", 100, true));
		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	/**
	 * This method is used to get the added volume list store, grouped by sub project name.
	 * 
	 * @return ListStore<BeanModel> BeanMoledList.
	 */
	private ListStore<BeanModel> getSelectedVolumeListStore() {
		ListLoader<ListLoadResult<SessionGridModel>> listLaoder = getSelectedVolumeLoader();
		GroupingStore<BeanModel> listStore = new GroupingStore<BeanModel>(listLaoder);
		// Grouping by name matches the Sub Project column, which the grouping view hides because
		// the group header already shows it.
		listStore.groupBy("name");
		return listStore;
	}

	/**
	 * This method is used to load the list the data to the list store.
	 * 
	 * @return ListLoader<ListLoadResult<SessionGridModel>> listLoader.
	 */
	private ListLoader<ListLoadResult<SessionGridModel>> getSelectedVolumeLoader() {
		final BeanModelReader beanmModelReader = new BeanModelReader();
		final RpcProxy<List<SessionGridModel>> volumeProxy = getSelectedVolumeGridProxy();
		final ListLoader<ListLoadResult<SessionGridModel>> listLoader = new BaseListLoader<ListLoadResult<SessionGridModel>>(
				volumeProxy, beanmModelReader);
		return listLoader;
	}

	/**
	 * This method is used to load the beanModel grid data to rpc proxy.
	 * 
	 * @return RpcProxy<List<SessionGridModel>> volumeProxy
	 */
	private RpcProxy<List<SessionGridModel>> getSelectedVolumeGridProxy() {
		RpcProxy<List<SessionGridModel>> volumeProxy = new RpcProxy<List<SessionGridModel>>() {
			@Override
			protected void load(Object loadConfig, AsyncCallback<List<SessionGridModel>> callback) {
				// Hands over the list as stored; a null list reaches the reader as it is.
				callback.onSuccess(afterEditVolumeList);

			}
		};
		return volumeProxy;
	}

	/**
	 * This method is used to get the removed volume list store, grouped by sub project name.
	 * 
	 * @return ListStore<BeanModel> BeanMoledList.
	 */
	private ListStore<BeanModel> getBeforeEditVolumeListStore() {
		ListLoader<ListLoadResult<SessionGridModel>> listLaoder = getBeforeEditVolumeLoader();
		GroupingStore<BeanModel> listStore = new GroupingStore<BeanModel>(listLaoder);
		listStore.groupBy("name");
		return listStore;
	}

	/**
	 * This method is used to load the list the data to the list store.
	 * 
	 * @return ListLoader<ListLoadResult<SessionGridModel>> listLoader.
	 */
	private ListLoader<ListLoadResult<SessionGridModel>> getBeforeEditVolumeLoader() {
		final BeanModelReader beanmModelReader = new BeanModelReader();
		final RpcProxy<List<SessionGridModel>> volumeProxy = getBeforeEditVolumeGridProxy();
		final ListLoader<ListLoadResult<SessionGridModel>> listLoader = new BaseListLoader<ListLoadResult<SessionGridModel>>(
				volumeProxy, beanmModelReader);
		return listLoader;
	}

	/**
	 * This method is used to load the beanModel grid data to rpc proxy.
	 * 
	 * @return RpcProxy<List<SessionGridModel>> volumeProxy
	 */
	private RpcProxy<List<SessionGridModel>> getBeforeEditVolumeGridProxy() {
		RpcProxy<List<SessionGridModel>> volumeProxy = new RpcProxy<List<SessionGridModel>>() {
			@Override
			protected void load(Object loadConfig, AsyncCallback<List<SessionGridModel>> callback) {
				callback.onSuccess(beforeEditVolumeList);

			}
		};
		return volumeProxy;
	}

	/**
	 * Add continue button that closes the volume dialog and updates the subproject
	 * 
	 * @return Button add continue to the screen
	 */
	private Button addContinueButton() {
		Button button = new Button("Continue");
		button.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				// The dialog hides before updateSubproject runs, so any dialog that call opens is
				// not covered by this modal one.
				hide();
				selectionViewSessionGrid.updateSubproject();
			}
		});
		return button;
	}

	/**
	 * Add cancel button to the close the dialog
	 * 
	 * @return Button adds cancel button to template
	 */
	private Button addCancelButton() {
		Button button = new Button("Cancel");
		button.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				hide();
			}
		});
		return button;
	}
}
