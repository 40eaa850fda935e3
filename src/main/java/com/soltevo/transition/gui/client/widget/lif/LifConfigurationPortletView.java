package com.soltevo.transition.gui.client.widget.lif;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.button.ToolButton;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GroupingView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.LifConfigurationMessages;
import com.soltevo.transition.gui.client.views.LifConfigurationCallback;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.portal.TransitionPortlet;
import com.soltevo.transition.gui.shared.InterfaceMappingGridModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Portlet with the grid of the LIFs of a project, grouped by SVM, with an edit and a remove icon on
 * each row; the page that holds it acts on loads and icon clicks through its callback.
 */
public class LifConfigurationPortletView extends TransitionPortlet {

	private final LifConfigurationMessages messages = GWT.create(LifConfigurationMessages.class);
	private final LifConfigurationCallback callback;
	private final GroupingStore<BeanModel> store = new GroupingStore<BeanModel>();
	private final Grid<BeanModel> grid;

	public LifConfigurationPortletView(int height, String projectName, String gridDebugId,
			LifConfigurationCallback callback) {
		super(height);
		this.callback = callback;
		// Rows are grouped by SVM; the SVM column is hidden because the group header already shows
		// it.
		store.groupBy("svmName");
		GroupingView groupingView = new GroupingView();
		groupingView.setShowGroupedColumn(false);
		groupingView.setForceFit(true);
		grid = new Grid<BeanModel>(store, getColumnModel());
		grid.setColumnLines(true);
		grid.setView(groupingView);
		grid.ensureDebugId(gridDebugId);
		add(grid);
	}

	/** Loads the LIFs of the project into the grid, then tells the callback. */
	public void loadProjectLifs(String projectName) {
		Util.getInterfaceMappingProxy().getProjectLifInformation(projectName,
				new AsyncCallback<List<InterfaceMappingGridModel>>() {
					@Override
					public void onFailure(Throwable caught) {
						callback.onLifLoadFailure(caught);
					}

					@Override
					public void onSuccess(List<InterfaceMappingGridModel> result) {
						// The store is cleared first, so a reload replaces the rows rather than
						// adding to them.
						store.removeAll();
						if (result.isEmpty()) {
							// The empty text is set only for an empty result; it shows only when
							// the grid has no rows.
							grid.getView().setEmptyText(messages.noLifsAddedToProject());
						}
						BeanModelFactory factory = BeanModelLookup.get().getFactory(InterfaceMappingGridModel.class);
						store.add(factory.createModel(result));
						// Called after the store is filled, so getLifModel already returns the new
						// rows.
						callback.onLifLoadSuccess();
					}
				});
	}

	/** The rows of the grid. */
	public List<BeanModel> getLifModel() {
		return store.getModels();
	}

	private ColumnModel getColumnModel() {
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		columns.add(new DefaultColumnConfig("svmName", messages.targetSvm(), 120, true));
		columns.add(new DefaultColumnConfig("targetInterface", messages.lifIPAddress(), 120, false));
		columns.add(new DefaultColumnConfig("originNetmask", messages.netmask(), 120, false));
		columns.add(new DefaultColumnConfig("originDefaultGateway", messages.defaultGateWay(), 120, false));
		columns.add(new DefaultColumnConfig("targetNode", messages.targetNode(), 120, false));
		columns.add(new DefaultColumnConfig("targetPort", messages.targetPort(), 100, false));
		columns.add(new DefaultColumnConfig("existingOn7Mode", messages.lifType(), 100, false));
		columns.add(new DefaultColumnConfig("created", messages.lifStatus(), 100, false));
		columns.add(new DefaultColumnConfig("ipSpace", messages.ipSpace(), 80, false));
		// The empty property binds no data; the renderer draws the icons instead.
		DefaultColumnConfig actions = new DefaultColumnConfig("", messages.lifAction(), 60, false);
		actions.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model, String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<BeanModel> rows, Grid<BeanModel> lifGrid) {
				// Each rendering builds new buttons that hold this row's bean, so a click acts on
				// the row it was drawn in.
				final InterfaceMappingGridModel lifModel = model.getBean();
				ToolButton modifyIcon = new ToolButton(TransitionStyleEnum.EDIT_ICON_STYLE.getStyleName());
				modifyIcon.ensureDebugId("editLifBtn");
				modifyIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						callback.onLifModify(lifModel);
					}
				});
				// A LIF already created on the target cannot be edited.
				modifyIcon.setEnabled(!TransitionStringUtils.isEqual("Created", lifModel.getCreated()));
				// Delete stays enabled whatever the LIF's status.
				ToolButton deleteIcon = new ToolButton(TransitionStyleEnum.DELETE_ICON_STYLE.getStyleName());
				deleteIcon.setStyleAttribute("margin-left", "15px");
				deleteIcon.ensureDebugId("removeLifBtn");
				deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						callback.onLifDelete(lifModel);
					}
				});
				HorizontalPanel panel = new HorizontalPanel();
				panel.add(modifyIcon);
				panel.add(deleteIcon);
				return panel;
			}
		});
		// Without a menu, this column cannot be sorted or hidden from its header.
		actions.setMenuDisabled(true);
		columns.add(actions);
		return new ColumnModel(columns);
	}
}
