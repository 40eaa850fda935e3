package com.soltevo.transition.gui.client.widget.configurations;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.widget.grid.CheckColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GroupingView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.session.utils.StorageConfigurationTypesEnum;
import com.soltevo.transition.common.shared.session.utils.TransitionOperationAccessEnum;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.service.ConfigurationPlanningService;
import com.soltevo.transition.gui.client.service.ConfigurationPlanningServiceAsync;
import com.soltevo.transition.gui.client.widget.portal.TransitionPortlet;
import com.soltevo.transition.gui.shared.StoragePropertyConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * One portlet of the storage configuration portal: the SVM or the volume configurations of a project, grouped, each
 * with a check box that says whether it is applied to the cluster. Check boxes of configurations that are not
 * editable, or of a read-only portal, cannot be changed.
 */
public class StorageConfigurationPortletView extends TransitionPortlet {

	/**
	 * The check box value; STORED_VALUE holds the last saved one, and a difference between the two
	 * is an unsaved change.
	 */
	private static final String CURRENT_VALUE = "propertyCurrentValue";

	private static final String STORED_VALUE = "propertyStoredValue";

	private static final String EDITABLE = "propertyEditable";

	private final StorageConfigurationTypesEnum configurationType;

	private final TransitionOperationAccessEnum operationAccessEnum;

	private final GroupingStore<BeanModel> store = new GroupingStore<BeanModel>();

	private final BeanModelFactory beanModelFactory = BeanModelLookup.get().getFactory(StoragePropertyConfiguration.class);

	private final TransitionMessages messages = GWT.create(TransitionMessages.class);

	private static final ConfigurationPlanningServiceAsync configurationPlanningService = GWT.create(ConfigurationPlanningService.class);

	public StorageConfigurationPortletView(final StorageConfigurationTypesEnum configurationType,
			final TransitionOperationAccessEnum operationAccessEnum, final int height) {
		super(configurationType.getStorageConfigurationDesc(), height);
		this.configurationType = configurationType;
		this.operationAccessEnum = operationAccessEnum;
		// Must match the property of the hidden column 3, which holds the group key.
		store.groupBy("groupByfield");

		CheckColumnConfig applyColumn = new CheckColumnConfig(CURRENT_VALUE, messages.applyConfigurationColumn(), 60) {
			@Override
			protected String getCheckState(ModelData model, String property, int rowIndex, int colIndex) {
				if (!isEditable(model)) {
					// A locked row gets a disabled look, checked only when the value is TRUE; null
					// counts as unchecked.
					return Boolean.TRUE.equals(model.get(property)) ? "-on-disabled" : "-disabled";
				}
				return super.getCheckState(model, property, rowIndex, colIndex);
			}
		};
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		columns.add(applyColumn);
		columns.add(new ColumnConfig("propertyDisplayName", messages.configuration(), 250));
		columns.add(new ColumnConfig("propertyDesc", messages.configurationDescription(), 400));
		columns.add(new ColumnConfig("groupByfield", "", 100));
		ColumnModel columnModel = new ColumnModel(columns);
		// Index 3 is the groupByfield column; if columns are added or reordered, this index must
		// follow it.
		columnModel.setHidden(3, true);

		Grid<BeanModel> grid = new Grid<BeanModel>(store, columnModel);
		GroupingView view = new GroupingView();
		view.setForceFit(true);
		view.setShowGroupedColumn(false);
		grid.setView(view);
		// The check column must also be a plugin, or clicks on the boxes do nothing.
		grid.addPlugin(applyColumn);
		grid.setBorders(false);
		add(grid);
	}

	private boolean isEditable(ModelData model) {
		// Both conditions are needed: a read-write portal and a model flagged TRUE. A null flag
		// counts as not editable.
		return operationAccessEnum == TransitionOperationAccessEnum.READ_WRITE_STATE && Boolean.TRUE.equals(model.get(EDITABLE));
	}

	/**
	 * Loads the configurations of the project (for an SVM, where the portal shows one).
	 */
	public void loadConfiguration(final String subProjectName, final String svmName) {
		AsyncCallback<List<StoragePropertyConfiguration>> callback = new AsyncCallback<List<StoragePropertyConfiguration>>() {
			@Override
			public void onFailure(final Throwable caught) {
				// A session time-out is handled there, so no second error dialog is shown.
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
				MessageBoxUtil.showErrorDialog(caught.getMessage());
			}

			@Override
			public void onSuccess(final List<StoragePropertyConfiguration> result) {
				// Old rows are removed first, so a reload replaces the rows and does not append to
				// them.
				store.removeAll();
				store.add(beanModelFactory.createModel(result));
				// Committing makes the loaded values the baseline for the store's change tracking.
				store.commitChanges();
			}
		};
		if (configurationType == StorageConfigurationTypesEnum.SVM_CONFIGURATION) {
			configurationPlanningService.getSVMConfigurationList(subProjectName, svmName, callback);
		} else {
			configurationPlanningService.getVolumeConfigurationList(subProjectName, svmName, callback);
		}
	}

	/**
	 * Checks every configuration that can be changed.
	 */
	public void selectAllModels() {
		for (BeanModel model : store.getModels()) {
			if (isEditable(model)) {
				// Set through the record so the grid shows the change; locked rows keep their
				// value.
				store.getRecord(model).set(CURRENT_VALUE, Boolean.TRUE);
			}
		}
	}

	/**
	 * @return true when a check box differs from the value saved for the project
	 */
	public boolean checkForUnsavedChanges() {
		// An empty store has no changes, so this returns false.
		for (BeanModel model : store.getModels()) {
			if (!model.get(CURRENT_VALUE).equals(model.get(STORED_VALUE))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Saves the configurations; on success the checked values are the saved ones.
	 */
	public void saveConfigurations(final String subProjectName, final String svmName, final AsyncCallback<Void> callback) {
		// Every row is sent, not only the changed ones; the beans already hold the check box
		// values.
		List<StoragePropertyConfiguration> configurations = new ArrayList<StoragePropertyConfiguration>();
		for (BeanModel model : store.getModels()) {
			StoragePropertyConfiguration configuration = model.getBean();
			configurations.add(configuration);
		}
		configurationPlanningService.updateConfigurations(subProjectName, svmName, configurations,
				new AsyncCallback<Void>() {
					@Override
					public void onFailure(final Throwable caught) {
						callback.onFailure(caught);
					}

					@Override
					public void onSuccess(final Void result) {
						for (BeanModel model : store.getModels()) {
							// The stored value catches up only on success, so after a failure the
							// rows still count as unsaved.
							model.set(STORED_VALUE, model.get(CURRENT_VALUE));
						}
						store.commitChanges();
						callback.onSuccess(result);
					}
				});
	}

	/**
	 * Unchecks every configuration that can be changed.
	 */
	public void deselectAllModels() {
		for (BeanModel model : store.getModels()) {
			if (isEditable(model)) {
				// Only editable rows are cleared, as in selectAllModels.
				store.getRecord(model).set(CURRENT_VALUE, Boolean.FALSE);
			}
		}
	}
}
