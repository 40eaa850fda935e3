/*
 * Shows a modal dialog with a read-only grid that summarizes the volume configurations of one
 * sub-project. The constructor keeps the list it is given, builds a field set that holds the grid,
 * and adds a single Close button. The grid's store is filled by an RPC proxy that never reaches a
 * server: it passes the kept list straight to its callback, so loading replays whatever list the
 * constructor stored. Rows are grouped by name, and cell renderers turn each bean into tooltip
 * text, a size or a not-applicable label, or an HTML aggregate cell.
 */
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
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.custom.CustomGrid;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.shared.VolConfigSummary;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class TransitionVolumeSummaryDialog.
 * 
 */
public class TransitionVolumeSummaryDialog extends Dialog {

	/**
	 * Read only when the proxy loads, not when the dialog is built. The no-argument constructor
	 * leaves it null.
	 */
	private List<VolConfigSummary> volumeList;

	/**
	 * Builds no panel, grid or buttons, so a dialog made this way shows nothing.
	 */
	public TransitionVolumeSummaryDialog() {

	}

	/**
	 * Field initializers run before any constructor body whatever their textual order, so this is
	 * ready when the constructor and the grid-building helpers use it.
	 */
	private TransitionMessages messages = GWT.create(TransitionMessages.class);

	/**
	 * Instantiates a new transition volume summary dialog.
	 *
	 * @param subProjectName the sub project name
	 * @param volumeList1 the volume list
	 */
	public TransitionVolumeSummaryDialog(String subProjectName, List<VolConfigSummary> volumeList1) {
		// Must be set before the grid is built, because the grid's load is triggered during
		// construction and the proxy reads this field at that moment.
		this.volumeList = volumeList1;

		ContentPanel contentPanel = new ContentPanel();
		contentPanel.setHeading(subProjectName);
		contentPanel.setHeight(650);
		contentPanel.setWidth(880);
		contentPanel.setBodyBorder(false);
		contentPanel.setHeaderVisible(false);
		contentPanel.add(addAddedVolumeGrid(subProjectName));
		add(contentPanel);
		setWidth(880);
		setModal(true);
		setHeight(650);
		// An empty button spec leaves the dialog without its standard buttons, so the Close button
		// added below is the only one.
		setButtons("");
		// With the header close tool hidden, the Close button is the only way to dismiss the modal
		// dialog.
		setClosable(false);
		setHeading(messages.subprojectVolumeDetails());
		addButton(addCancelButton());
		setButtonAlign(Style.HorizontalAlignment.CENTER);
	}

	/**
	 * Adds the added volume grid.
	 *
	 * @param subProjectName the sub project name
	 * @return the field set
	 */
	private FieldSet addAddedVolumeGrid(String subProjectName) {
		FieldSet fieldSet = new FieldSet();
		fieldSet.setHeading(messages.subprojectVolumeDetails());
		fieldSet.setHeight(550);
		fieldSet.setWidth(840);
		fieldSet.setStyleAttribute("marginLeft", "10px");
		fieldSet.setStyleAttribute("marginTop", "10px");
		final ColumnModel columnModel = addVolumeColumnModel();
		CustomGrid<BeanModel> grid = new CustomGrid<BeanModel>(getSelectedVolumeListStore(), columnModel);
		grid.setHeight(510);
		grid.setColumnLines(true);
		grid.setWidth(820);
		// The proxy answers at once, so the store holds the rows as soon as this call returns,
		// before the dialog is shown.
		grid.getStore().getLoader().load();
		// Shown when the list is empty.
		grid.getView().setEmptyText(messages.noVolumeAddedToProject());
		grid.getView().setAutoFill(true);
		grid.getView().setAdjustForHScroll(true);
		fieldSet.add(grid);

		return fieldSet;
	}

	/**
	 * Gets the selected volume list store.
	 *
	 * @return the selected volume list store
	 */
	private ListStore<BeanModel> getSelectedVolumeListStore() {
		ListLoader<ListLoadResult<VolConfigSummary>> listLaoder = getSelectedVolumeLoader();
		GroupingStore<BeanModel> listStore = new GroupingStore<BeanModel>(listLaoder);
		// Groups rows by each bean's "name" property.
		listStore.groupBy("name");
		return listStore;
	}

	/**
	 * Gets the selected volume loader.
	 *
	 * @return the selected volume loader
	 */
	private ListLoader<ListLoadResult<VolConfigSummary>> getSelectedVolumeLoader() {
		// Wraps each VolConfigSummary as a BeanModel, so the renderers can read properties by
		// name, such as "volName" or "status".
		BeanModelReader beanmModelReader = new BeanModelReader();
		RpcProxy<List<VolConfigSummary>> volumeProxy = getSelectedVolumeGridProxy();
		ListLoader<ListLoadResult<VolConfigSummary>> listLoader = new BaseListLoader<ListLoadResult<VolConfigSummary>>(
				volumeProxy, beanmModelReader);
		return listLoader;
	}

	/**
	 * Gets the selected volume grid proxy.
	 *
	 * @return the selected volume grid proxy
	 */
	private RpcProxy<List<VolConfigSummary>> getSelectedVolumeGridProxy() {
		RpcProxy<List<VolConfigSummary>> volumeProxy = new RpcProxy<List<VolConfigSummary>>() {
			@Override
			protected void load(Object loadConfig, AsyncCallback<List<VolConfigSummary>> callback) {
				// Hands over the field as it stands at load time, so each reload yields the same
				// list.
				callback.onSuccess(volumeList);
			}
		};
		return volumeProxy;
	}

	/**
	 * Adds the volume column model.
	 *
	 * @return the column model
	 */
	private ColumnModel addVolumeColumnModel() {
		// The list order is the left-to-right column order. With auto-fill on, the widths 50, 50,
		// 30 and 30 act as shares, so each volume column gets about 5/16 of the grid width and
		// each other column about 3/16.
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		// Target Volume
		DefaultColumnConfig targetVolume = new DefaultColumnConfig("targetVolume", messages.targetVolumeColumn(), 50, true);
		targetVolume.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				// The cell shows whatever ClientUtils.getTextToolTip builds from the value's
				// string form.
				return ClientUtils.getTextToolTip(model.get("targetVolume").toString());
			}
		});
		columns.add(targetVolume);
		// Originating Volume Column
		DefaultColumnConfig originalVolume = new DefaultColumnConfig("volName", messages.originVolumeColumn(), 50, true);
		originalVolume.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				return ClientUtils.getTextToolTip(model.get("volName").toString());
			}
		});
		columns.add(originalVolume);

		// Size column
		DefaultColumnConfig sizeCol = new DefaultColumnConfig("volSize", messages.volumeSizeLabel(), 30, true);
		sizeCol.setAlignment(Style.HorizontalAlignment.RIGHT);
		sizeCol.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				// The status must equal "offline" exactly, so "Offline" falls through to the size
				// branch. For example, status "offline" shows the not-applicable text, while
				// status "online" with size 12.50 shows "12.50".
				if (model.get("status") != null && model.get("status").toString().equals("offline")) {
					return messages.notApplicable();
				} else {
					// The cast requires volSize to hold a BigDecimal. Its toString keeps the
					// scale, so 12.50 is not shortened to 12.5.
					BigDecimal sizeBigDecimal = (BigDecimal) model.get("volSize");
					String size = sizeBigDecimal.toString();
					return size;
				}
			}
		});
		columns.add(sizeCol);

		// Target Aggregate column
		DefaultColumnConfig targetAggregateColumnConfig = new DefaultColumnConfig("targetAggregate",
				messages.targetAggr(), 30, true);
		targetAggregateColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				Html html = new Html();
				// A null aggregate leaves an empty Html cell. Otherwise the same text serves as
				// both the content and the tooltip.
				if (model.get("targetAggregate") != null) {
					String targetAggr = model.get("targetAggregate").toString();
					html.setToolTip(targetAggr);
					html.setHtml(targetAggr);
				}
				return html;
			}
		});
		columns.add(targetAggregateColumnConfig);

		ColumnModel colModel = new ColumnModel(columns);
		return colModel;

	}

	/**
	 * Adds the cancel button.
	 *
	 * @return the button
	 */
	private Button addCancelButton() {
		// The label is fixed text rather than a message. The debug id "close" is applied only when
		// GWT debug ids are enabled.
		Button button = new Button("Close");
		button.ensureDebugId("close");

		button.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				// Hiding the dialog is the only action. The grid and the list stay with the dialog
				// instance.
				hide();
			}
		});
		return button;
	}
}
