package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Record;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.ControllerAssessmentConfirmationDialog;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * StorageSystemsView will extend DeviceAdditionView to display filer/cluster
 * details.
 */
public class StorageSystemsView extends DeviceAdditionView
{
	private static final int BUTTON_WIDTH = 100;
	private static final int BUTTON_HEIGHT = 30;
	private static final int MAX_CONTROLLER_LIMIT = 20;
	private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);
	private static String YES = "Yes";
	/**
	 * One shared spinner covers both controller and cluster deletes. Every delete callback hides
	 * it on success and on failure.
	 */
	private final SpinnerDialog spinnerDialog = new SpinnerDialog(messages.deleteText());

	/** set to keep the track of selected controllers. */
	private Set<String> selectedControllerList = new HashSet<String>();

	/** button to assess the selected controller. */
	private Button precheckOnControllerButton = new Button(messages.assessControllerButton());

	/** Text at right side of precheck button. */
	private Text text = new Text();

	/**
	 * From base invokes this function. Funtions initializes the variables and
	 * then renders the base class.
	 */
	@Override
	protected void onRender(final Element parent, final int index)
	{
		// The property text must be set before super.onRender so the base view can use it while
		// rendering.
		super.setPropertyText("StorageSystemsView", messages.storageSystemsInfoText());
		super.onRender(parent, index);
		// clear the selected controller list
		selectedControllerList.clear();
		precheckOnControllerButton.disable();
		// get the container panel
		ContentPanel contentPanel = getMainContentPanel();
		// add a button
		contentPanel.add(getPrecheckButton());

		// add text for 7-mode to CDOT upgrade execution time.
		text.setStyleAttribute("margin-left", "10px");
		text.setStyleAttribute("margin-top", "5px");

		contentPanel.add(text);

		// add to root container
		add(contentPanel);
	}

	/**
	 * From base invokes this function. Funtion will get the controller list and
	 * modifies the column set and then returns it.
	 */
	@Override
	protected List<ColumnConfig> getControllerColumnConfigList()
	{
		List<ColumnConfig> columnConfigList = super.getControllerColumnConfigList();
		// Sorting is turned off for this column, since its cells are widgets built from selection
		// state rather than row data.
		ColumnConfig checkBoxColumnConfig = new DefaultColumnConfig("select", messages.controllerAssessment(), 110, Boolean.valueOf(false));
		checkBoxColumnConfig.setRenderer(new GridCellRenderer<ModelData>()
		{
			public Object render(final ModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ModelData> store,
					Grid<ModelData> grid)
			{
				// hostName stays null when the row has no "hostName" value. Every add, remove and
				// lookup below is skipped for such rows.
				final String hostName = (model.get("hostName") != null) ? model.get("hostName").toString() : null;
				final CheckBox checkBox = new CheckBox();
				checkBox.addListener(Events.OnClick, new Listener<BaseEvent>()
				{
					public void handleEvent(BaseEvent be)
					{
						// add or remove from list
						if (checkBox.getValue())
						{
							if (hostName != null)
							{
								// limit the selection of controller
								if (selectedControllerList.size() >= MAX_CONTROLLER_LIMIT)
								{
									MessageBox messageBox = MessageBoxUtil.showInfoDialog(messages.information(), messages.controllerMaxLimitMessage());
									messageBox.addCallback(new Listener<MessageBoxEvent>()
									{
										@Override
										public void handleEvent(MessageBoxEvent be)
										{
											// The box's buttons value is compared to the literal
											// "ok". Only on that match is the new selection rolled
											// back and the button state recomputed. Otherwise the
											// extra controller stays selected, and the button
											// stays disabled because the size is above the limit.
											if (be.getDialog().getButtons().equals("ok"))
											{
												// if user click ok, then
												// it should not be selected
												// if user click cancel then, controller will selected.
												checkBox.setValue(false);
												// remove controllerName from list
												if (selectedControllerList.contains(hostName))
												{
													selectedControllerList.remove(hostName);
												}
												// if number of selected controller is zero then, disable the button.
												enableOrDiableButton();
											}
										}
									});
								}
								// A HashSet ignores a host that is already selected, so repeated
								// renders or clicks never count one controller twice.
								selectedControllerList.add(hostName);
							}
							// based on selections enable or disable the button
							enableOrDiableButton();
						}
						else
						{
							// remove controllerName from list
							if (hostName != null)
							{
								selectedControllerList.remove(hostName);
							}
							// based on selections enable or disable the button
							enableOrDiableButton();
						}
					}
				}); // end of addListener

				// assign the checkbox value based on selected controller list.
				if (hostName != null)
				{
					// Cells are rebuilt on every grid render, so each checkbox takes its state
					// from selectedControllerList rather than keeping its own. A row without a
					// hostName keeps the CheckBox default and never enters the set.
					checkBox.setValue(selectedControllerList.contains(hostName));
				}
				return checkBox;
			}
		}); // end of checkboxColumnConfig

		// The checkbox column is inserted at index 0 so it comes first. The remove column is
		// appended last.
		columnConfigList.add(0, checkBoxColumnConfig);

		ColumnConfig deleteController = new ColumnConfig();
		deleteController.setHeader(messages.removeController());
		deleteController.setWidth(BUTTON_WIDTH);
		deleteController.setRenderer(new GridCellRenderer<BeanModel>()
		{
			public Object render(final BeanModel model, String property, ColumnData config, int rowIndex, int colIndex, final ListStore<BeanModel> store,
					Grid<BeanModel> grid)
			{
				final Button deleteControllerButton = new Button();
				deleteControllerButton.setText(messages.removeController());
				deleteControllerButton.addListener(Events.OnClick, new Listener<BaseEvent>()
				{
					@Override
					public void handleEvent(BaseEvent be)
					{
						// get hostname
						final Record record = getControllerGrid().getStore().getRecord(model);
						final String hostName = (String) record.get("hostName");
						// When other controllers remain, only the plain delete warning is shown
						// and the project tab is left open (closeProjectTab false). Deleting the
						// last controller may also close the "Untitled Project" tab.
						if (store.getCount() > 1)
						{
							MessageBox messageBox = MessageBoxUtil.showWarningDialog(messages.warningId(), messages.controllerDeleteWarning());
							messageBox.addCallback(new Listener<MessageBoxEvent>()
							{
								@Override
								public void handleEvent(MessageBoxEvent be)
								{
									if (YES.equalsIgnoreCase(be.getButtonClicked().getItemId()))
									{
										spinnerDialog.show();
										deleteController(hostName, false);
									}
								}
							});
						}
						else
						{
							MessageBox messageBox = null;
							// The tab-close wording is used only when the open project tab holds a
							// SevenModeTransitionView.
							if (!isProjectTabOpened())
							{
								messageBox = MessageBoxUtil.showWarningDialog(messages.warningId(), messages.controllerDeleteWarning());
							}
							else
							{
								messageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
										messages.projectTabCloseWarning(hostName, "Untitled Project"));
							}
							messageBox.addCallback(new Listener<MessageBoxEvent>()
							{
								@Override
								public void handleEvent(MessageBoxEvent be)
								{
									if (YES.equalsIgnoreCase(be.getButtonClicked().getItemId()))
									{
										spinnerDialog.show();
										deleteController(hostName, true);
									}
								}
							});
						}
					}
				});
				return deleteControllerButton;
			}
		});
		deleteController.setMenuDisabled(true);
		columnConfigList.add(deleteController);
		return columnConfigList;
	}

	/**
	 * This method will enable or disable the assessment button.
	 */
	private void enableOrDiableButton()
	{
		// The button is enabled only for 1 to 20 selections. Above 20 it is disabled and the
		// execution-time text is kept. It is cleared only when nothing is selected.
		if ((!selectedControllerList.isEmpty()) && (selectedControllerList.size() <= MAX_CONTROLLER_LIMIT))
		{
			text.setText(messages.controllerExceutionTime());
			precheckOnControllerButton.enable();
		}
		else
		{
			precheckOnControllerButton.disable();
			if (selectedControllerList.isEmpty())
			{
				text.setText("");
			}
		}
	}

	/**
	 * checks whether the project is open in the tab before deleting the
	 * controller.
	 * 
	 * @return true if the project tab holds a SevenModeTransitionView
	 */
	private boolean isProjectTabOpened()
	{
		TabItem tabItem = getProjectTab();
		if (tabItem != null)
		{
			// This assumes every project tab carries an EntryModel under "entry". A tab without
			// one makes getLayoutContainer fail here.
			EntryModel entryModel = (EntryModel) tabItem.getData("entry");
			if (entryModel.getLayoutContainer() instanceof SevenModeTransitionView)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		return false;
	}

	/**
	 * This method returns the project tab if opened.
	 * 
	 * @return the project tab, or null if it is not open
	 */
	private TabItem getProjectTab()
	{
		TabItem tabItem = ClientUtils.getProjectTab("Untitled Project");
		return tabItem;
	}

	/**
	 * Delete the controller when delete controller button clicked.
	 * 
	 * @param controllerName
	 * @param closeProjectTab
	 */
	private void deleteController(final String controllerName, final boolean closeProjectTab)
	{
		Util.getDeviceLoginProxy().deleteController(controllerName, new AsyncCallback<Void>()
		{
			public void onFailure(Throwable caught)
			{
				spinnerDialog.hide();
				// A session timeout is handled by TransitionSessionTimeOutUtil, and the generic
				// error box is then skipped.
				if (TransitionSessionTimeOutUtil.handleFailure(caught))
				{
					return;
				}
				MessageBoxUtil.showErrorDialog(caught.getMessage());
			}

			@Override
			public void onSuccess(Void result)
			{
				spinnerDialog.hide();
				// refresh data
				getControllerGrid().getStore().getLoader().load();
				if (selectedControllerList.contains(controllerName))
				{
					// remove controllerName from list
					selectedControllerList.remove(controllerName);
				}
				// If there is no item selected then disable assessment button
				enableOrDiableButton();

				// close the tab
				if (closeProjectTab)
				{
					TabItem tabItem = getProjectTab();
					if (tabItem != null)
					{
						EntryModel entryModel = (EntryModel) tabItem.getData("entry");
						if (entryModel.getLayoutContainer() instanceof SevenModeTransitionView)
						{
							tabItem.close();
						}
					}
				}
			}
		});
	}

	/**
	 * From base invokes this function. Funtion will get the cluster list and
	 * modifies the column set and then returns it.
	 */
	@Override
	protected List<ColumnConfig> getClusterColumnConfigList()
	{
		List<ColumnConfig> columnConfigList = super.getClusterColumnConfigList();
		ColumnConfig deleteCluster = new ColumnConfig();
		deleteCluster.setHeader(messages.removeCluster());
		deleteCluster.setWidth(BUTTON_WIDTH);
		// The column menu is disabled so the button column offers no sort or hide options.
		deleteCluster.setMenuDisabled(true);
		deleteCluster.setRenderer(new GridCellRenderer<BeanModel>()
		{
			public Object render(final BeanModel model, String property, ColumnData config, int rowIndex, int colIndex, final ListStore<BeanModel> store,
					Grid<BeanModel> grid)
			{
				final Button deleteClusterButton = new Button();
				deleteClusterButton.setText(messages.removeCluster());
				deleteClusterButton.addListener(Events.OnClick, new Listener<BaseEvent>()
				{
					@Override
					public void handleEvent(BaseEvent be)
					{
						MessageBox messageBox = MessageBoxUtil.showWarningDialog(messages.warningId(), messages.clusterDeleteWarning());
						messageBox.addCallback(new Listener<MessageBoxEvent>()
						{
							@Override
							public void handleEvent(MessageBoxEvent be)
							{
								if (YES.equalsIgnoreCase(be.getButtonClicked().getItemId()))
								{
									spinnerDialog.show();
									// The record and clusterName are read only after the user
									// confirms. The cluster is removed through the same
									// deleteController service call used for controllers.
									final Record record = getClusterGrid().getStore().getRecord(model);
									final String hostName = (String) record.get("clusterName");
									Util.getDeviceLoginProxy().deleteController(hostName, new AsyncCallback<Void>()
									{
										public void onFailure(Throwable caught)
										{
											spinnerDialog.hide();
											if (TransitionSessionTimeOutUtil.handleFailure(caught))
											{
												return;
											}
											MessageBoxUtil.showErrorDialog(caught.getMessage());
										}

										@Override
										public void onSuccess(Void result)
										{
											spinnerDialog.hide();
											// refresh data
											getClusterGrid().getStore().getLoader().load();
										}
									});
								}
							}
						});
					}
				});
				return deleteClusterButton;
			}
		});
		columnConfigList.add(deleteCluster);
		return columnConfigList;
	}

	/**
	 * This returns button configured with required property.
	 * 
	 * @return Button
	 */
	private Button getPrecheckButton()
	{
		// set height
		precheckOnControllerButton.setHeight(BUTTON_HEIGHT);
		precheckOnControllerButton.setStyleAttribute("margin-left", "10px");
		// addlistener
		precheckOnControllerButton.addListener(Events.OnClick, new Listener<BaseEvent>()
		{
			public void handleEvent(BaseEvent be)
			{
				// show progress dialog
				final MessageBox mssage = MessageBox.wait(messages.controllerAssessmentProgressBarTitle(), messages.controllerAssessmentProgressBarMessage(), "");
				if (selectedControllerList.size() > 0)
				{
					mssage.show();
					// The set is copied into a list, so the request carries a snapshot of the
					// selection taken at click time.
					List<String> controllerList = new ArrayList<String>(selectedControllerList);
					// call uploadFiler service
					Util.getFilerInfoUploadService().uploadfiler(controllerList, new AsyncCallback<String>()
					{
						@Override
						public void onFailure(Throwable caught)
						{
							mssage.close();
							if (TransitionSessionTimeOutUtil.handleFailure(caught))
							{
								return;
							}
							// display the error message
							if (caught instanceof TransitionGUIException)
							{
								MessageBoxUtil.showErrorDialog(caught.getMessage());
							}
							else
							{
								MessageBoxUtil.showErrorDialog(caught.getMessage());
							}
						}

						@Override
						public void onSuccess(String result)
						{
							// If result has some data display in popup window
							if (result != null)
							{
								ControllerAssessmentConfirmationDialog dialog = new ControllerAssessmentConfirmationDialog(result);
								dialog.show();
							}
							mssage.close();
						}
					});
				}
				else
				{
					mssage.close();
				}
			}
		});
		return precheckOnControllerButton;
	}
}
