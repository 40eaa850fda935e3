/*
 * Shows a modal dialog that lists the session grid rows added to and removed from a subproject,
 * each in its own grid grouped by the "name" property. Both grids get their rows through the same
 * chain: a GroupingStore, then a BaseListLoader with a BeanModelReader, then an RpcProxy. The
 * proxy makes no server call and hands the list held in a field of this dialog straight to the
 * callback. The constructor must assign the list fields before building the grids, because each
 * grid triggers its loader while it is being built. Continue hides the dialog and then calls
 * updateSubproject on the selection grid, while Cancel only hides it.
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
import com.soltevo.transition.gui.client.custom.CustomGrid;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.models.SessionGridModel;
import com.soltevo.transition.gui.client.views.SevenMSelectionViewSessionGrid;

import java.util.ArrayList;
import java.util.List;

public class TransitionVolumeDialog extends Dialog {

	/**
	 * Rows for the lower "Removed volume details" grid; the before-edit proxy reads this field
	 * each time it loads.
	 */
	private List<SessionGridModel> beforeEditVolumeList;
	/**
	 * Rows for the upper "Added volume details" grid; the selected-volume proxy reads this field
	 * each time it loads.
	 */
	private List<SessionGridModel> afterEditVolumeList;
	/**
	 * Grid that is told to update its subproject when Continue is clicked.
	 */
	private SevenMSelectionViewSessionGrid selectionViewSessionGrid;

	/**
	 * Builds a dialog with no grids or buttons and leaves all three fields null.
	 */
	public TransitionVolumeDialog() {

	}

	public TransitionVolumeDialog(String projectName,
			List<SessionGridModel> beforeEditVolumeList,
			List<SessionGridModel> afterEditVolumeList,
			SevenMSelectionViewSessionGrid selectionViewSessionGrid) {

		// These assignments must come before the grid builders below, since their loads read the
		// list fields during construction.
		this.beforeEditVolumeList = beforeEditVolumeList;
		this.afterEditVolumeList = afterEditVolumeList;
		this.selectionViewSessionGrid = selectionViewSessionGrid;

		final ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeading(projectName);
		contentPanel.setHeight(510);
		contentPanel.setWidth(700);
		contentPanel.setBodyBorder(false);
		contentPanel.setHeaderVisible(false);
		// The added grid goes in first, so it sits above the removed grid in the panel.
		final FieldSet afterEditFieldSet = addAfterEditVolumeGrid(projectName);
		contentPanel.add(afterEditFieldSet);

		final FieldSet beforeEditFieldSet = addBeforeEditVolumeGrid(projectName);
		contentPanel.add(beforeEditFieldSet);

		add(contentPanel);

		this.setWidth(750);
		this.setModal(true);
		this.setHeight(600);
		// Sets the dialog's own button list to empty, so the only buttons are the Continue and
		// Cancel buttons added below.
		this.setButtons("");
		// No close tool is shown, so the dialog offers only the two buttons to leave it.
		this.setClosable(false);
		this.setHeading("Add/Remove volumes list");
		final Button continueButton = addContinueButton();
		this.addButton(continueButton);
		final Button cancelButton = addCancelButton();
		this.addButton(cancelButton);
		this.setButtonAlign(Style.HorizontalAlignment.CENTER);
	}

	private FieldSet addAfterEditVolumeGrid(String projectName) {
		FieldSet fieldSet = new FieldSet();
		fieldSet.setHeading("Added volume details");
		fieldSet.setHeight(250);
		fieldSet.setWidth(680);
		fieldSet.setStyleAttribute("marginLeft", "10px");
		fieldSet.setStyleAttribute("marginTop", "10px");

		final ColumnModel columnModel = this.addVolumeColumnModel();
		CustomGrid<BeanModel> grid = new CustomGrid<BeanModel>(getSelectedVolumeListStore(), columnModel);
		GroupingView view = new GroupingView();
		// The grouped column is hidden because its value already appears in each group header.
		view.setShowGroupedColumn(false);
		view.setForceFit(true);

		// Builds each group header from the grouped column's header, the group value and a count
		// with "Volume" or "Volumes"; for example, two rows in group "sp1" give "<header>: sp1 (2
		// Volumes)", and one row gives "(1 Volume)".
		view.setGroupRenderer(new GridGroupRenderer() {
			public String render(GroupColumnData data) {
				String f = columnModel.getColumnById(data.field).getHeader();
				String l = data.models.size() == 1 ? "Volume" : "Volumes";
				return f + ": " + data.group + " (" + data.models.size() + " "
						+ l + ")";
			}
		});

		grid.setView(view);
		grid.setHeight(200);
		grid.setColumnLines(true);
		grid.setWidth(650);
		// Runs the loader now; the proxy passes afterEditVolumeList straight to its callback, so
		// the rows come from memory and no request goes out.
		grid.getStore().getLoader().load();
		// Text shown when afterEditVolumeList has no rows.
		grid.getView().setEmptyText("No volumes added to the subproject");
		grid.getView().setAutoFill(true);
		grid.getView().setAdjustForHScroll(true);

		fieldSet.add(grid);
		return fieldSet;

	}

	/**
	 * Built the same way as the added grid but fed from beforeEditVolumeList.
	 */
	private FieldSet addBeforeEditVolumeGrid(String projectName) {
		FieldSet fieldSet = new FieldSet();
		fieldSet.setHeading("Removed volume details");
		// The field sets are 250 and 230 high, each with a 10px top margin, for a total of 500,
		// which fits inside the 510-high content panel.
		fieldSet.setHeight(230);
		fieldSet.setWidth(680);
		fieldSet.setStyleAttribute("marginLeft", "10px");
		fieldSet.setStyleAttribute("marginTop", "10px");

		final ColumnModel columnModel = this.addVolumeColumnModel();
		CustomGrid<BeanModel> grid = new CustomGrid<BeanModel>(getBeforeEditVolumeListStore(), columnModel);

		GroupingView view = new GroupingView();
		view.setShowGroupedColumn(false);
		view.setForceFit(true);

		view.setGroupRenderer(new GridGroupRenderer() {
			public String render(GroupColumnData data) {
				String f = columnModel.getColumnById(data.field).getHeader();
				String l = data.models.size() == 1 ? "Volume" : "Volumes";
				return f + ": " + data.group + " (" + data.models.size() + " "
						+ l + ")";
			}
		});

		grid.setView(view);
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
	 * Returns a new ColumnModel on each call, so each grid and its group renderer hold their own
	 * model. Each row must carry non-null name, volumeName and language values, because their
	 * renderers call toString on them.
	 */
	private ColumnModel addVolumeColumnModel() {

		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

		// SubProject
		ColumnConfig sessionNameColumn = new DefaultColumnConfig("name",
				"Sub Project", 100, true);
		sessionNameColumn
				.setRenderer(new GridCellRenderer<ModelData>() {
					@Override
					public Object render(ModelData model, String property,
							ColumnData config,
							int rowIndex, int colIndex,
							ListStore<ModelData> store,
							Grid<ModelData> grid) {
						return ClientUtils.getTextToolTip(model.get(
								"name").toString());
					}
				});

		columnConfigList.add(sessionNameColumn);

		// ColumnConfig for Volume
		ColumnConfig volumeNameColumn = new DefaultColumnConfig("volumeName",
				"Name", 200, true);
		volumeNameColumn
				.setRenderer(new GridCellRenderer<ModelData>() {
					@Override
					public Object render(ModelData model, String property,
							ColumnData config,
							int rowIndex, int colIndex,
							ListStore<ModelData> store,
							Grid<ModelData> grid) {
						return ClientUtils.getTextToolTip(model.get(
								"volumeName").toString());
					}
				});
		columnConfigList.add(volumeNameColumn);

		// The size and used columns have no renderer, so the stored value is shown as is.
		columnConfigList.add(new DefaultColumnConfig("volumeSize", " Size (GB)",100, true));

		columnConfigList.add(new DefaultColumnConfig("volumeUse", "Used (GB)",100, true));

		// ColumnConfig for Langugae
		ColumnConfig langugae = new DefaultColumnConfig("language", "Language",100, true);
		// The Language column is marked fixed so that it keeps its configured width.
		langugae.setFixed(true);
		langugae.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property,
					ColumnData config,
					int rowIndex, int colIndex,
					ListStore<ModelData> store,
					Grid<ModelData> grid) {
				return ClientUtils.getTextToolTip(model.get(
						"language").toString());
			}
		});
		columnConfigList.add(langugae);

		final ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}
	/**
	 * Grouping by "name" is set before any load, so rows are clustered per subproject as soon as
	 * they arrive.
	 */
	private ListStore<BeanModel> getSelectedVolumeListStore() {
		ListLoader<ListLoadResult<SessionGridModel>> listLaoder = getSelectedVolumeLoader();
		GroupingStore<BeanModel> listStore = new GroupingStore<BeanModel>(
				listLaoder);
		listStore.groupBy("name");
		return listStore;
	}
	/**
	 * BeanModelReader wraps each SessionGridModel bean as a BeanModel for the store. The raw
	 * DataReader cast, under the unchecked suppression, bridges the mismatch between the reader's
	 * generic type and the loader's generic type.
	 */
	private ListLoader<ListLoadResult<SessionGridModel>> getSelectedVolumeLoader() {
		BeanModelReader beanmModelReader = new BeanModelReader();
		RpcProxy<List<SessionGridModel>> volumeProxy = getSelectedVolumeGridProxy();
		@SuppressWarnings("unchecked")
		ListLoader<ListLoadResult<SessionGridModel>> listLoader = new BaseListLoader<ListLoadResult<SessionGridModel>>(
				volumeProxy,
				(DataReader) beanmModelReader);
		return listLoader;
	}
	/**
	 * Ignores loadConfig and returns whatever afterEditVolumeList holds at the time of the load.
	 */
	private RpcProxy<List<SessionGridModel>> getSelectedVolumeGridProxy() {
		RpcProxy<List<SessionGridModel>> volumeProxy = new RpcProxy<List<SessionGridModel>>() {
			@Override
			protected void load(Object loadConfig,
					AsyncCallback<List<SessionGridModel>> callback) {

				callback.onSuccess(afterEditVolumeList);

			}

		};
		return volumeProxy;
	}
	/**
	 * Same as the selected-volume store, but the loader reads beforeEditVolumeList.
	 */
	private ListStore<BeanModel> getBeforeEditVolumeListStore() {
		ListLoader<ListLoadResult<SessionGridModel>> listLaoder = getBeforeEditVolumeLoader();
		GroupingStore<BeanModel> listStore = new GroupingStore<BeanModel>(
				listLaoder);
		listStore.groupBy("name");
		return listStore;
	}
	private ListLoader<ListLoadResult<SessionGridModel>> getBeforeEditVolumeLoader() {
		BeanModelReader beanmModelReader = new BeanModelReader();
		RpcProxy<List<SessionGridModel>> volumeProxy = getBeforeEditVolumeGridProxy();
		@SuppressWarnings("unchecked")
		ListLoader<ListLoadResult<SessionGridModel>> listLoader = new BaseListLoader<ListLoadResult<SessionGridModel>>(
				volumeProxy,
				(DataReader) beanmModelReader);
		return listLoader;
	}
	/**
	 * Ignores loadConfig and returns whatever beforeEditVolumeList holds at the time of the load.
	 */
	private RpcProxy<List<SessionGridModel>> getBeforeEditVolumeGridProxy() {
		RpcProxy<List<SessionGridModel>> volumeProxy = new RpcProxy<List<SessionGridModel>>() {
			@Override
			protected void load(Object loadConfig,
					AsyncCallback<List<SessionGridModel>> callback) {

				callback.onSuccess(beforeEditVolumeList);

			}

		};

		return volumeProxy;

	}

	/**
	 * The dialog is hidden before updateSubproject runs on the selection grid.
	 */
	private Button addContinueButton() {
		Button button = new Button("Continue");
		button.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {

				hide();
				selectionViewSessionGrid.updateSubproject();

			}
		});

		return button;
	}

	/**
	 * Only hides the dialog and tells the selection grid nothing.
	 */
	private Button addCancelButton() {
		Button button = new Button("Cancel");
		button.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				hide();

			}
		});
		return button;
	}
}
