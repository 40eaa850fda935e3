package com.soltevo.transition.gui.client.widget.configurations;

import java.util.ArrayList;
import java.util.List;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.session.utils.StorageConfigurationTypesEnum;
import com.soltevo.transition.common.shared.session.utils.TransitionOperationAccessEnum;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.service.ConfigurationPlanningService;
import com.soltevo.transition.gui.client.service.ConfigurationPlanningServiceAsync;
import com.soltevo.transition.gui.shared.StoragePropertyConfiguration;
import com.soltevo.transition.gui.shared.TransitionGUIException;

/**
 * One portlet of the configuration planning portal: the SVM or the volume configuration items of a project, each
 * with a check box the user may change where the item is editable and the portal is writable.
 */
public class StorageConfigurationPortletView extends Portlet {

	private static final ConfigurationPlanningServiceAsync SERVICE = GWT.create(ConfigurationPlanningService.class);

	private final StorageConfigurationTypesEnum configurationType;

	private final TransitionOperationAccessEnum operationAccessEnum;

	private final ListStore<BeanModel> store = new ListStore<BeanModel>();

	private final Grid<BeanModel> grid;

	public StorageConfigurationPortletView(final StorageConfigurationTypesEnum configurationType,
			final TransitionOperationAccessEnum operationAccessEnum, final int height) {
		this.configurationType = configurationType;
		this.operationAccessEnum = operationAccessEnum;
		setHeading(configurationType.getStorageConfigurationDesc());
		setLayout(new FitLayout());
		setPinned(true);
		setHeight(height);
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		ColumnConfig selected = new ColumnConfig("propertyCurrentValue", "", 30);
		selected.setRenderer(new GridCellRenderer<BeanModel>() {
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> rows, Grid<BeanModel> grid) {
				final StoragePropertyConfiguration item = model.getBean();
				final CheckBox checkBox = new CheckBox();
				checkBox.setValue(item.isPropertyCurrentValue());
				checkBox.setEnabled(item.isPropertyEditable()
						&& TransitionOperationAccessEnum.READ_WRITE_STATE == operationAccessEnum);
				checkBox.addListener(Events.Change, new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						item.setPropertyCurrentValue(checkBox.getValue());
					}
				});
				return checkBox;
			}
		});
		columns.add(selected);
		ColumnConfig name = new ColumnConfig("propertyDisplayName", "", 300);
		name.setRenderer(new GridCellRenderer<BeanModel>() {
			public Object render(BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> rows, Grid<BeanModel> grid) {
				StoragePropertyConfiguration item = model.getBean();
				config.style = "white-space: normal;";
				return "<span title=\"" + Format.htmlEncode(item.getPropertyDesc()) + "\">"
						+ Format.htmlEncode(item.getPropertyDisplayName()) + "</span>";
			}
		});
		columns.add(name);
		grid = new Grid<BeanModel>(store, new ColumnModel(columns));
		grid.setHideHeaders(true);
		grid.setAutoExpandColumn("propertyDisplayName");
		add(grid);
	}

	/**
	 * Reads the project's configuration items of this portlet's type from the server.
	 */
	public void loadConfiguration(final String subProjectName, final String svmName) {
		AsyncCallback<List<StoragePropertyConfiguration>> callback = new AsyncCallback<List<StoragePropertyConfiguration>>() {
			public void onSuccess(List<StoragePropertyConfiguration> result) {
				store.removeAll();
				store.add(BeanModelLookup.get().getFactory(StoragePropertyConfiguration.class).createModel(result));
			}

			public void onFailure(Throwable caught) {
				if (!TransitionSessionTimeOutUtil.handleFailure(caught) && caught instanceof TransitionGUIException) {
					MessageBoxUtil.showErrorDialog(caught.getMessage());
				}
			}
		};
		if (StorageConfigurationTypesEnum.SVM_CONFIGURATION == configurationType) {
			SERVICE.getSVMConfigurationList(subProjectName, svmName, callback);
		} else {
			SERVICE.getVolumeConfigurationList(subProjectName, svmName, callback);
		}
	}

	public void selectAllModels() {
		setAllModels(true);
	}

	public void deselectAllModels() {
		setAllModels(false);
	}

	private void setAllModels(final boolean value) {
		for (BeanModel model : store.getModels()) {
			StoragePropertyConfiguration item = model.getBean();
			if (item.isPropertyEditable()) {
				item.setPropertyCurrentValue(value);
			}
		}
		grid.getView().refresh(false);
	}

	/**
	 * True when an item's value differs from the one stored for the project.
	 */
	public boolean checkForUnsavedChanges() {
		for (BeanModel model : store.getModels()) {
			StoragePropertyConfiguration item = model.getBean();
			if (item.isPropertyCurrentValue() != item.isPropertyStoredValue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sends the portlet's items, with the values the user chose, to be stored for the project.
	 */
	public void saveConfigurations(final String subProjectName, final String svmName, final AsyncCallback<Void> callback) {
		List<StoragePropertyConfiguration> items = new ArrayList<StoragePropertyConfiguration>();
		for (BeanModel model : store.getModels()) {
			items.add(model.<StoragePropertyConfiguration> getBean());
		}
		SERVICE.updateConfigurations(subProjectName, svmName, items, callback);
	}
}
