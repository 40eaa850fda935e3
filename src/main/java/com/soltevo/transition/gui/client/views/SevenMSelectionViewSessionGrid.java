/*
 * Builds and drives a grouped preview grid of the volumes selected for a project's subprojects,
 * with a totals footer and either a create button or an update button depending on the operation
 * mode. getSessionGridPanel builds the widgets. After that, the add and remove methods for
 * standalone and staggered volumes call the controller service, and each success passes the
 * returned Project to loadPreviewGrid. loadPreviewGrid rebuilds the rows, groups them by
 * subproject label and refreshes the footer and button states. In create mode the create button
 * runs a chain of remote checks and warnings before createSession; in update mode the update
 * button may show a diff dialog before updateSubproject saves and navigates on. setOperationMode
 * must be called before getSessionGridPanel, because createFooterPanel reads the mode to choose
 * which buttons to build.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Registry;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Status;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridGroupRenderer;
import com.extjs.gxt.ui.client.widget.grid.GroupColumnData;
import com.extjs.gxt.ui.client.widget.grid.GroupSummaryView;
import com.extjs.gxt.ui.client.widget.grid.SummaryRenderer;
import com.extjs.gxt.ui.client.widget.grid.SummaryType;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.models.SessionGridModel;
import com.soltevo.transition.gui.client.models.VolumeGrid;
import com.soltevo.transition.gui.client.models.VolumeWrapper;
import com.soltevo.transition.gui.client.widget.DefaultSummaryColumnConfig;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.client.widget.TransitionVolumeDialog;
import com.soltevo.transition.gui.client.widget.TransitionVolumeViewDialog;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.SubprojectSANInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.Volume;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SevenMSelectionViewSessionGrid {

	private static final int GRID_HEIGHT = 260;

	/**
	 * The fieldset is taller than the 260 px grid because it also holds the session count and
	 * total storage footer row.
	 */
	private static final int FIELDSET_HEIGHT = 320;

	private static final int HORIZONTAL_SPAN_SPACING = 5;

	/**
	 * Unit label appended after the formatted total storage value in the footer.
	 */
	private static final String sizePrefix = " (GB)";

	/**
	 * Value of operationMode that selects the create-session flow; any other value selects the
	 * update flow in every mode check below.
	 */
	private static final String CREATE = "create";

	/**
	 * Last project received from the server; loadPreviewGrid replaces it, and the navigation code
	 * and the ClientUtils checks read it through getProject.
	 */
	private Project project;

	private Grid<BeanModel> sessionGrid;

	private FieldSet sessionFieldSet;

	private Status sessionCountText;

	private Status totalStorageText;

	private HorizontalPanel sessionGridFooter;

	private HorizontalPanel footerPanel;

	/**
	 * Recomputed from the grid rows on every loadSessionGridFooter call.
	 */
	private BigDecimal totalStorage = new BigDecimal(0);

	private VerticalPanel bottomGridPanel;

	/**
	 * Backing store of the session grid; it is created in setSessionViewModel before
	 * createSessionGrid, which binds the grid to it.
	 */
	private GroupingStore<BeanModel> sessionListStore;

	private TransitionMessages messages = GWT
			.create(TransitionMessages.class);

	/**
	 * Assigned only in create mode by createFooterPanel, and it then refers to the same object as
	 * createSessionbutton; every use of it sits behind a create-mode check or inside the create
	 * flow.
	 */
	private Button createSessionButton;

	/**
	 * Created eagerly because createSessionGridFooter places it in the button bar, and both the
	 * create and update flows toggle it.
	 */
	private Button viewVolumeDetailButton = new Button();

	/**
	 * createUpdateSessionButton configures and returns this same instance, so reassigning it in
	 * createFooterPanel keeps the same object.
	 */
	private Button updateSessionButton = new Button();

	private ToolBar toolBar;

	private ButtonBar treeButtonBar;

	/**
	 * Number of decimal places shown for the total storage value in the footer.
	 */
	private static int SIZE_PRECISION = 3;

	/**
	 * Shared busy indicator for most remote calls; each callback path hides it before showing
	 * dialogs or continuing.
	 */
	private SpinnerDialog spinner = GWT.create(SpinnerDialog.class);

	/**
	 * Busy indicator used by updateSubproject; createProject declares its own local spinner with
	 * the creating message instead.
	 */
	final SpinnerDialog saveSpinner = new SpinnerDialog(messages.updatingSessionMsg());

	/**
	 * Subproject being edited; it is passed to getModifiedSubprojects and to both volume dialogs,
	 * and clearSessionGrid resets it to null.
	 */
	private String currentEditingSubPrjName;

	private String operationMode = CREATE;

	/**
	 * Rows last built by loadPreviewGrid; the view-volumes dialog receives this list directly.
	 */
	List<BeanModel> gridStore;

	/**
	 * Tooltip width passed to ClientUtils for volume-name cells.
	 */
	private int width = 230;

	/**
	 * Last edit-flow flag passed to an add or remove method; it is sent to
	 * doesSubprojectHasSanVol, and updateSubproject forces it to true before that call.
	 */
	private boolean isEditFlow;


	public List<BeanModel> getGridStore() {
		return gridStore;
	}

	public void setGridStore(List<BeanModel> gridStore) {
		this.gridStore = gridStore;
	}

	/**
	 * set the view model.
	 */
	public final void setSessionViewModel() {
		// The store must exist before createSessionGrid runs, since the grid constructor takes it.
		sessionListStore = new GroupingStore<BeanModel>();
		sessionFieldSet = new FieldSet();
		sessionFieldSet.setStyleAttribute("marginLeft", "5px");

		sessionFieldSet.setHeading(messages.sessionGridTitle());
		sessionGrid = createSessionGrid();

		// The view button starts enabled here, but createFooterPanel disables it again in create
		// mode until rows are loaded.
		viewVolumeDetailButton.setText(messages.viewVolumes());
		viewVolumeDetailButton.setWidth(80);
		viewVolumeDetailButton.setHeight(25);
		viewVolumeDetailButton.setEnabled(true);
		viewVolumeDetailButton.ensureDebugId("viewvolumes");
		viewVolumeDetailButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				handleClickOfZoomButton();
			}
		});

		// The fieldset stacks the grid above the count/storage footer, and the outer vertical
		// panel stacks the fieldset above the create or update buttons.
		sessionFieldSet.add(sessionGrid);
		sessionFieldSet.setHeight(FIELDSET_HEIGHT);
		sessionFieldSet.setWidth(1260);

		sessionGridFooter = createSessionGridFooter();
		sessionFieldSet.add(sessionGridFooter);

		// createFooterPanel reads operationMode, so the mode set after this point has no effect on
		// the buttons already built.
		footerPanel = createFooterPanel();
		bottomGridPanel = new VerticalPanel();

		bottomGridPanel.add(sessionFieldSet);
		bottomGridPanel.add(footerPanel);
		bottomGridPanel.setWidth("85%");
	}


	/**
	 * Back button returns to the storage login view. When the grid already holds rows it shows a
	 * warning first and navigates only on "yes"; with an empty or missing store it navigates at
	 * once.
	 */
	private Widget createBackButton() {

		final Button backButton = new Button();
		backButton.ensureDebugId("back");
		backButton.setText(messages.previouse());
		backButton.setPixelSize(70, 30);
		backButton.setStyleAttribute("marginLeft", "500px");
		backButton.setStyleAttribute("marginRight", "5px");


		backButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				if(sessionListStore != null && sessionListStore.getModels().size() > 0){
					MessageBox messageBox = MessageBoxUtil.showWarningDialog(messages.warningId()
							,messages.warningDescription());

					messageBox.addCallback(new Listener<MessageBoxEvent>() {

						@Override
						public void handleEvent(MessageBoxEvent be) {
							if ("yes".equals(be.getButtonClicked().getItemId())) {
								backButtonNavigation();
							}
						}
					});
				}else{
					backButtonNavigation();
				}
			}
		});
		return backButton;
	}

	/**
	 * @return the project
	 */
	public Project getProject() {
		return project;
	}

	/**
	 * @param project the project to set
	 */
	public void setProject(Project project) {
		this.project = project;
	}

	/**
	 * @return the currentEditingSubPrjName
	 */
	public String getCurrentEditingSubPrjName() {
		return currentEditingSubPrjName;
	}

	/**
	 * @param currentEditingSubPrjName the currentEditingSubPrjName to set
	 */
	public void setCurrentEditingSubPrjName(String currentEditingSubPrjName) {
		this.currentEditingSubPrjName = currentEditingSubPrjName;
	}

	/**
	 * Instance configured by createCreateSessionButton; the SAN and standalone checks pass this
	 * reference along, and in create mode createSessionButton points to the same object.
	 */
	private Button createSessionbutton = new Button();

	private void backButtonNavigation(){
		// Opens the login view in a tab titled "Untitled Project", which is the same title
		// createProject later renames to the project name.
		EntryModel entry = new EntryModel("Untitled Project",
				new StorageDeviceLoginView(), true);
		TabPanelController.goTo(entry);
	}

	/**
	 * A click first asks the server whether the controller limit is reached. true shows an error
	 * and ends the flow; false continues to checkForSANVolumesShowInformationMessage. The spinner
	 * is hidden in both callbacks before the next step shows its own.
	 */
	private Button createCreateSessionButton() {

		createSessionbutton.setText(messages.createSessionButtonText());
		createSessionbutton.ensureDebugId("createproject");
		createSessionbutton.setPixelSize(220, 30);
		createSessionbutton.setStyleAttribute("marginLeft", "10px");
		createSessionbutton.setStyleAttribute("marginRight", "5px");
		createSessionbutton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				spinner.show();
				Util.getProjectCreationProxy().hasControllerLimitReached(new AsyncCallback<Boolean>(){
					@Override
					public void onFailure(Throwable caught) {
						spinner.hide();
						ClientUtils.genericHandleForFailure(caught);
					}

					@Override
					public void onSuccess(Boolean result) {
						spinner.hide();
						if(result){
							MessageBox messageBox = MessageBoxUtil.getErrorMessageBox(messages.cannotCreateNewProject(),messages.controllerLimitReachedError());
							messageBox.show();
						} else {
							checkForSANVolumesShowInformationMessage();
						}
					}
				});
			}
		});
		return createSessionbutton;
	}

	/**
	 * Second step of the create flow. It asks the server about SAN volumes for the current edit
	 * flag and may show a combined notice before the standalone SnapMirror check and
	 * createProject.
	 */
	private void checkForSANVolumesShowInformationMessage() {
		spinner.show();

		Util.getProjectCreationProxy().doesSubprojectHasSanVol(isEditFlow, new AsyncCallback<SubprojectSANInfo>(){
			@Override
			public void onFailure(Throwable caught) {
				spinner.hide();
				ClientUtils.genericHandleForFailure(caught);
			}

			@Override
			public void onSuccess(SubprojectSANInfo result) {
				// Without SAN volumes no notice is built and the flow goes straight to the
				// standalone check.
				if(result.getSubprojectHasSANVol()){
					String testModeDisableMsg = "";
					String okToContinuemsg = "";
					String lunMappingMsg = "";
					// When a target cluster is selected, a notice appears only if test mode is
					// disabled. Without a target cluster the test-mode text is always added. In
					// both cases the secondary flag adds the continue and LUN-mapping texts.
					if(result.getIsTargetClusterSelected()){
						if(result.getIsTestModeDisable()){
							testModeDisableMsg = messages.testModeDisable();
							if(result.getIsSubprojectSecondary()){
								okToContinuemsg = messages.okToContinue();
								lunMappingMsg = messages.lunMappingMsgWithTargetClusterfs0or1();
							}
						}
					} else {
						testModeDisableMsg = messages.testModeDisable();
						if(result.getIsSubprojectSecondary()){
							okToContinuemsg = messages.okToContinue();
							lunMappingMsg = messages.lunMappingMsgWithNoTargetCluster();
						}
					}
					
					// Example: no target cluster and a secondary subproject gives testModeDisable
					// + okToContinue + lunMappingMsgWithNoTargetCluster. With a target cluster but
					// test mode not disabled, all three texts stay empty and no box is shown.
					String messageText = testModeDisableMsg + okToContinuemsg + lunMappingMsg;
					if(!messageText.isEmpty()){
						final MessageBox messageBox =MessageBoxUtil.getInfoDialogBox(messages.warning(), messageText, 520);
						messageBox.show();
						messageBox.addCallback(new Listener<MessageBoxEvent>() {
							@Override
							public void handleEvent(MessageBoxEvent be) {
								// Only the "ok" button continues the create flow; any other button
								// just closes the box and the session is not created.
								if(be.getButtonClicked().getItemId().equals("ok")){
									checkIfAnyVolumeWithSMSelectedAsStandalone(createSessionbutton);

								} else {
									messageBox.close();
								}
							}
						});
					} else {
						checkIfAnyVolumeWithSMSelectedAsStandalone(createSessionbutton);
					}
				} else {
						checkIfAnyVolumeWithSMSelectedAsStandalone(createSessionbutton);
				}
				// This runs as soon as the box is shown, not after the user answers, so the
				// spinner is already hidden while the notice is open.
				spinner.hide();
			}
		});
	}



	/**
	 * If any SnapMirror volume is selected as standalone, a warning asks for confirmation. "yes"
	 * disables the create and view buttons and starts createProject, whose outcome decides whether
	 * they are re-enabled. Any other answer leaves the buttons as they were and creates nothing.
	 * With no such volume, createProject starts immediately with the buttons still enabled.
	 */
	private void checkIfAnyVolumeWithSMSelectedAsStandalone(final Button createSessionbutton){
		if(ClientUtils.anySMVolAsStandAlone(getProject())){
			MessageBox messageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
					messages.projectWarningMessage());
			messageBox.addCallback(new Listener<MessageBoxEvent>() {

				@Override
				public void handleEvent(MessageBoxEvent be) {
					if ("yes".equals(be.getButtonClicked().getItemId())) {
						createSessionbutton.setEnabled(false);
						viewVolumeDetailButton.setEnabled(false);
						createProject();
					}
				}
			});
			messageBox.show();

		}
		else{
			createProject();
		}
	}

	/**
	 * Used only in update mode. The button starts disabled in createFooterPanel and is enabled by
	 * loadSessionGridFooter once the grid holds at least one subproject.
	 */
	private Button createUpdateSessionButton() {
		updateSessionButton.setText(messages.saveSessionButtonText());
		updateSessionButton.ensureDebugId("updateproject");
		updateSessionButton.setPixelSize(220, 30);
		updateSessionButton.setStyleAttribute("marginLeft", "510px");
		updateSessionButton.setStyleAttribute("marginRight", "5px");

		updateSessionButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				handleClickOfUpdateButton();
			}
		});
		return updateSessionButton;
	}

	/**
	 * Handles the button click action
	 */
	private void handleClickOfZoomButton() {
		viewVolumeDetailButton.setEnabled(false);
		List<BeanModel> volumeList = getGridStore();

		if (volumeList.size() > 0 || volumeList.size() > 0) {
			TransitionVolumeViewDialog dialog = new TransitionVolumeViewDialog(getCurrentEditingSubPrjName(),
					gridStore, this);
			viewVolumeDetailButton.setEnabled(true);
			dialog.show();
		}
	}

	/**
	 * Handles the button click action
	 */
	private void handleClickOfUpdateButton() {

		spinner.show();
		Util.getProjectCreationProxy().getModifiedSubprojects(getCurrentEditingSubPrjName(),
				new AsyncCallback<Project>() {

			@Override
			public void onFailure(Throwable caught) {
				spinner.hide();
				// A session timeout is handled entirely by the timeout helper, so no error box is
				// shown and the update button keeps its current state.
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
				MessageBoxUtil.showErrorDialog(caught.getMessage());
				updateSessionButton.setEnabled(true);
			}

			@Override
			public void onSuccess(Project result) {
				spinner.hide();
				List<SessionGridModel> addedVolumeList = getAddedVolumeList(result);
				List<SessionGridModel> removedVolumeList = getRemovedVolumeList(result);
				if(addedVolumeList.size() > 0 || removedVolumeList.size() > 0){
					TransitionVolumeDialog dialog = new TransitionVolumeDialog(getCurrentEditingSubPrjName(),
							removedVolumeList, addedVolumeList, SevenMSelectionViewSessionGrid.this);
					dialog.show();
				} else {
					updateSubproject();
				}
			}

		});
	}

	/**
	 * @param project
	 * @return list of removed volume from project to update.
	 */
	private List<SessionGridModel> getRemovedVolumeList(Project project) {
		List<SessionGridModel> removedVolumeList = new ArrayList<SessionGridModel>();
		for (SubProject subProject : project.getSubProjects()) {
			if (subProject.getRemovedVolumes() != null
					&& !subProject.getRemovedVolumes().isEmpty()) {
				for (Volume volume : subProject.getRemovedVolumes()) {
					String storageType = "";
					storageType = getStorageSystemName(subProject, volume);
					SessionGridModel sessionGridRow = new SessionGridModel(
							subProject.getName() + ' ' + '(' + subProject.getType()
							+ ' ' + ')', storageType, volume.getName(),
							volume.getSize(), volume.getUsedAmount(), volume.getStatus());

					removedVolumeList.add(sessionGridRow);
				}
			}
		}
		return removedVolumeList;
	}

	/**
	 * @param project
	 * @return list of added volume in project to update.
	 */
	private List<SessionGridModel> getAddedVolumeList(Project project) {
		List<SessionGridModel> addedVolumeList = new ArrayList<SessionGridModel>();
		for (SubProject subProject : project.getSubProjects()) {
			if (subProject.getAddedVolumes() != null
					&& !subProject.getAddedVolumes().isEmpty()) {
				for (Volume volume : subProject.getAddedVolumes()) {
					String storageType = "";
					storageType = getStorageSystemName(subProject, volume);
					SessionGridModel sessionGridRow = new SessionGridModel(
							subProject.getName() + ' ' + '(' + subProject.getType()
							+ ' ' + ')', storageType, volume.getName(),
							volume.getSize(), volume.getUsedAmount(), volume.getStatus());
					addedVolumeList.add(sessionGridRow);
				}
			}
		}
		return addedVolumeList;
	}

	/**
	 * Saves the session. A non-empty result string is treated as an error text and re-enables the
	 * update button; a null or empty result means success. On success the same SAN notice logic as
	 * the create flow runs, with the edit flag forced to true, and every accepted path registers
	 * the project name and opens the IP configuration view.
	 */
	public void updateSubproject(){
		saveSpinner.show();
		Util.getProjectCreationProxy().updateSession(new AsyncCallback<String>() {
			@Override
			public void onFailure(Throwable caught) {
				saveSpinner.hide();
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
				MessageBoxUtil.showErrorDialog(caught.getMessage());
				updateSessionButton.setEnabled(true);
			}

			@Override
			public void onSuccess(String result) {
				saveSpinner.hide();
				if (null != result && !result.isEmpty() && 0 != result.length()) {
					MessageBoxUtil.showErrorDialog(result);
					updateSessionButton.setEnabled(true);
				} else {
					spinner.show();
					// Set before the call so that later add or remove calls and this SAN query all
					// see the edit flow.
					isEditFlow = true;
					Util.getProjectCreationProxy().doesSubprojectHasSanVol(isEditFlow, new AsyncCallback<SubprojectSANInfo>(){
						@Override
						public void onFailure(Throwable caught) {
							spinner.hide();
							ClientUtils.genericHandleForFailure(caught);
						}

						@Override
						public void onSuccess(SubprojectSANInfo result) {
							if (result.getSubprojectHasSANVol()) {
								String testModeDisableMsg = "";
								String okToContinuemsg = "";
								String lunMappingMsg = "";
								if (result.getIsTargetClusterSelected()) {
									if (result.getIsTestModeDisable()) {
										testModeDisableMsg = messages.testModeDisable();
										if (result.getIsSubprojectSecondary()) {
											okToContinuemsg = messages.okToContinue();
											lunMappingMsg = messages.lunMappingMsgWithTargetClusterfs0or1();
										}
									}
								} else {
									testModeDisableMsg = messages.testModeDisable();
									if (result.getIsSubprojectSecondary()) {
										okToContinuemsg = messages.okToContinue();
										lunMappingMsg = messages.lunMappingMsgWithNoTargetCluster();
									}
								}

								String messageText = testModeDisableMsg + okToContinuemsg + lunMappingMsg;
								if (!messageText.isEmpty()) {
									final MessageBox messageBox = MessageBoxUtil
											.getInfoDialogBox(messages.warning(), messageText, 520);
									messageBox.show();
									messageBox.addCallback(new Listener<MessageBoxEvent>() {
										@Override
										public void handleEvent(MessageBoxEvent be) {
											// Only "ok" navigates on; any other button closes the
											// box and leaves the update button in its current
											// state.
											if (be.getButtonClicked().getItemId().equals("ok")) {
												updateSessionButton.setEnabled(true);
												// The project name is stored in the Registry before
												// navigation, under the "projectName" key, on each
												// of the three success paths.
												Registry.register("projectName", getProject().getName());
												EntryModel entry = new EntryModel(getProject().getName(),
														new IPConfigurationView(), true);
												TabPanelController.goTo(entry);
											} else {
												messageBox.close();
											}
										}
									});
								} else {
									updateSessionButton.setEnabled(true);
									Registry.register("projectName", getProject().getName());
									EntryModel entry = new EntryModel(getProject().getName(),
											new IPConfigurationView(), true);
									TabPanelController.goTo(entry);
								}
							} else {
								updateSessionButton.setEnabled(true);
								Registry.register("projectName", getProject().getName());
								EntryModel entry = new EntryModel(getProject().getName(),
										new IPConfigurationView(), true);
								TabPanelController.goTo(entry);
							}
							// Runs right after the notice is shown, so the spinner is hidden
							// before the user answers.
							spinner.hide();
						}
					});
				}
			}
		});
	}


	/**
	 * Creates the session on the server. The result string decides the next step. null or empty
	 * means success. Text containing "session is renamed to" is shown as information, and
	 * navigation waits for "ok". Text containing the disk-space, internal-error or "corrupted"
	 * phrases leaves the create and view buttons disabled. Any other text re-enables both buttons
	 * so the user can try again.
	 */
	private void createProject() {
		// This local spinner shadows the saveSpinner field so the creating message is shown
		// instead of the updating one.
		final SpinnerDialog saveSpinner = new SpinnerDialog(messages.creatingSessionMsg());
		saveSpinner.show();

		Util.getProjectCreationProxy().createSession(new AsyncCallback<String>() {

			@Override
			public void onFailure(Throwable caught) {
				saveSpinner.hide();
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
				MessageBoxUtil.showErrorDialog(caught.getMessage());
				createSessionButton.setEnabled(true);
				viewVolumeDetailButton.setEnabled(true);
			}

			@Override
			public void onSuccess(String result) {
				saveSpinner.hide();
				if (null != result && !result.isEmpty() && 0 != result.length()) {
					if (result.contains("session is renamed to")) {
						MessageBox infoDialog = MessageBoxUtil.getInfoDialog(messages.information(),
								result);
						infoDialog.addCallback(new Listener<MessageBoxEvent>() {
							@Override
							public void handleEvent(MessageBoxEvent be) {
								if ("ok".equals(be.getButtonClicked().getItemId())) {
									createSessionButton.setEnabled(true);
									viewVolumeDetailButton.setEnabled(true);
									// The tab opened as "Untitled Project" by the back navigation
									// is renamed to the project name before moving on to IP
									// configuration.
									TabItem currentTab = ClientUtils.getProjectTab("Untitled Project");
									currentTab.setText(getProject().getName());
									EntryModel entry = new EntryModel(getProject().getName(),
											new IPConfigurationView(), true);
									TabPanelController.goTo(entry);
								}
							}
						});
						infoDialog.show();
					} else if (!result.contains("There is not enough space on the disk") 
							&& !result.contains("System internal error") && !result.contains("corrupted")) {
						MessageBoxUtil.showErrorDialog(result);
						createSessionButton.setEnabled(true);
						viewVolumeDetailButton.setEnabled(true);
					} else {
						MessageBoxUtil.showErrorDialog(result);
						createSessionButton.setEnabled(false);
						viewVolumeDetailButton.setEnabled(false);
					}

				} else {
					createSessionButton.setEnabled(true);
					viewVolumeDetailButton.setEnabled(true);
					TabItem currentTab = ClientUtils.getProjectTab("Untitled Project");
					currentTab.setText(getProject().getName());
					EntryModel entry = new EntryModel(getProject().getName(), new IPConfigurationView(),
							true);
					TabPanelController.goTo(entry);
				}
			}
		});
	}


	public Grid<BeanModel> getSessionGrid() {
		return sessionGrid;
	}

	public void setSessionGrid(Grid<BeanModel> sessionGrid) {
		this.sessionGrid = sessionGrid;
	}

	public Button getUpdateSessionButton() {
		return updateSessionButton;
	}

	public Button getViewVolumeDetailButton() {
		return viewVolumeDetailButton;
	}


	/**
	 * Create FooterPanel with Back and Create Project Button.
	 *
	 * @return HorizontalPanel
	 */
	private HorizontalPanel createFooterPanel() {
		HorizontalPanel horizontalPanel = new HorizontalPanel();
		if(operationMode.equals(CREATE)){
		horizontalPanel.add(createBackButton());
	    createSessionButton = createCreateSessionButton();
		createSessionButton.setEnabled(false);
		viewVolumeDetailButton.setEnabled(false);
		horizontalPanel.add(createSessionButton);
		} else {
			updateSessionButton = createUpdateSessionButton();
			updateSessionButton.setEnabled(false);
			horizontalPanel.add(updateSessionButton);
		}
		horizontalPanel.setSpacing(HORIZONTAL_SPAN_SPACING);
		horizontalPanel.addStyleName("towards-right");
		return horizontalPanel;
	}

	/**
	 * create session grid with proper coloums.
	 *
	 * @return Grid
	 */
	private Grid<BeanModel> createSessionGrid() {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

		DefaultSummaryColumnConfig sessionNameColumn = new DefaultSummaryColumnConfig(
				"name", messages.subProjectName(), 100,true);
		columnConfigList.add(sessionNameColumn);

		DefaultSummaryColumnConfig storageSystemColumn = new DefaultSummaryColumnConfig(
				"storageSystem", messages.storageSystem(), 300, false);
		columnConfigList.add(storageSystemColumn);

		DefaultSummaryColumnConfig volumeNameColumn = new DefaultSummaryColumnConfig(
				"volumeName", messages.volName(), 300, true);

		volumeNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				// A Text widget is returned instead of a string so that long volume names carry a
				// tooltip of the configured width.
				Text volName = new Text();
				volName.setText(model.get("volumeName").toString());
				volName.setToolTip(ClientUtils.getToolTipConfig(model.get("volumeName").toString(), width));
				return volName;
			}
		});

		// The volume-name column has no summary type, so its summary cell only places the total
		// label, offset 280 px, in front of the size and used sums.
		volumeNameColumn.setSummaryRenderer(new SummaryRenderer() {

			@Override
			public String render(Number value, Map<String, Number> data) {
				String total = "<span style=\"margin-Left:280px\">"
						+ messages.totalLabel() + "</span>";
				return total;
			}
		});
		columnConfigList.add(volumeNameColumn);

		DefaultSummaryColumnConfig volumeSize = new DefaultSummaryColumnConfig(
				"volumeSize", messages.size(), 125, true,
				Style.HorizontalAlignment.RIGHT);

		volumeSize.setSummaryType(SummaryType.SUM);

		volumeSize.setSummaryRenderer(new SummaryRenderer() {

			@Override
			public String render(Number value, Map<String, Number> data) {
				String returnValue = "";
				// The double is converted exactly and then floored to three places, so a sum of
				// 1.23456 prints as 1.234 and a negative sum prints the not-accessible text.
				BigDecimal tempValue = new BigDecimal(value.doubleValue());
				tempValue = tempValue.setScale(3,
						BigDecimal.ROUND_FLOOR);
				if (value.doubleValue() >= 0) {
					returnValue = tempValue.toString();
				}
				if (value.doubleValue() < 0) {

					returnValue = messages.notAccessible();
				}
				return returnValue;
			}
		});

		volumeSize.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				// Offline volumes show not-applicable before any size check. intValue truncates
				// toward zero, so only values at or below -1 show not-accessible; a missing size
				// renders as an empty cell.
				if (null != model.get("volumeSize")) {
					if (model.get("status") != null && model.get("status").toString().equals("offline")){
						return messages.notApplicable();
					}
					BigDecimal size = new BigDecimal(model.get("volumeSize")
							.toString());
					if (size.intValue() < 0) {

						return messages.notAccessible();
					}
					size.setScale(3, BigDecimal.ROUND_FLOOR);

					return size.toString();
				} else {
					return "";
				}
			}
		});
		columnConfigList.add(volumeSize);

		DefaultSummaryColumnConfig usedSize = new DefaultSummaryColumnConfig(
				"volumeUse", messages.used(), 125, true,
				Style.HorizontalAlignment.RIGHT);
		usedSize.setSummaryType(SummaryType.SUM);
		usedSize.setSummaryRenderer(new SummaryRenderer() {
			@Override
			public String render(Number value, Map<String, Number> data) {
				String returnValue = "";
				// Unlike the size summary, this builds the BigDecimal from the number's string
				// form before flooring to three places.
				BigDecimal tempValue = new BigDecimal(value.toString());
				tempValue = tempValue.setScale(3,
						BigDecimal.ROUND_FLOOR);

				if (value.doubleValue() >= 0) {
					returnValue = tempValue.toString();
				}
				if (value.doubleValue() < 0) {
					returnValue = messages.notAccessible();
				}
				return returnValue;
			}
		});

		usedSize.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				// Same offline and negative rules as the size column, but with no null check on
				// volumeUse.
				if (model.get("status") != null && model.get("status").toString().equals("offline")){
					return messages.notApplicable();
				}

				BigDecimal size = new BigDecimal(model.get("volumeUse")
						.toString());
				if (size.intValue() < 0) {
					return messages.notAccessible();
				}
				size.setScale(3, BigDecimal.ROUND_FLOOR);
				return size.toString();
			}
		});

		columnConfigList.add(usedSize);

		final ColumnModel columnModel = new ColumnModel(columnConfigList);

		// GroupSummaryView view allows for summary rows in a grouped grid.
		final GroupSummaryView summaryView = new GroupSummaryView();
		summaryView.setShowGroupedColumn(false);
		summaryView.setForceFit(true);
		// group header shows column name, group value and volume count
		summaryView.setGroupRenderer(new GridGroupRenderer() {
			// Header text uses the grouped column's header, for example "<header>: A (T ) (3
			// Volumes) " for a group of three rows.
			public String render(GroupColumnData data) {
				String first = columnModel.getColumnById(data.field).getHeader();
				String last = "Volumes";
				return first + ": " + data.group + " (" + data.models.size()
						+ " " + last + ") ";
			}
		});

		Grid<BeanModel> grid = new Grid<BeanModel>(sessionListStore, columnModel);
		grid.setView(summaryView);
		grid.ensureDebugId("projectgrid");
		grid.setBorders(true);
		// Column layout relies on force-fit to the fixed 1240 px grid width, with auto-fill off.
		grid.getView().setAdjustForHScroll(false);
		grid.setWidth(1240);
		grid.getView().setForceFit(true);
		grid.setHeight(GRID_HEIGHT);
		grid.getView().setAutoFill(false);
		return grid;
	}

	/**
	 * Builds grid rows for all volumes of the project's subprojects.
	 *
	 * @param project
	 */
	protected final List<BeanModel> getSessionGridList(Project project) {
		List<BeanModel> sessionGridStoreList = new ArrayList<BeanModel>();
		List<SubProject> projectCreatorList = project.getSubProjects();
		if (null != project.getErorMsg() && !project.getErorMsg().isEmpty()) {
			showErrorDialogDemo(project.getErorMsg());
		}
		for (SubProject projectCreator : projectCreatorList) {
			if (projectCreator.getAllVolumes() != null) {
				for (Volume volume : projectCreator.getAllVolumes()) {
					String storageType = "";
					storageType = getStorageSystemName(projectCreator, volume);
					// char 32 is a space, so the label has the same "name (type )" form as the
					// added and removed lists.
					final char space = 32;
					SessionGridModel sessionGridRow = new SessionGridModel(
							projectCreator.getName() + space + '('
							+ projectCreator.getType()
							+ space + ')', storageType, volume.getName(),
							volume.getSize(), volume.getUsedAmount(), volume.getStatus());

					// BeanModelLookup supplies the factory registered for SessionGridModel, which
					// exposes its properties under the keys the columns use, such as name,
					// volumeName and volumeUse.
					BeanModelFactory beanModelFactory = BeanModelLookup.get()
							.getFactory(sessionGridRow.getClass());
					sessionGridStoreList.add(beanModelFactory
							.createModel(sessionGridRow));
				}
			}
		}
		return sessionGridStoreList;
	}

	/**
	 * @param projectCreator
	 * @param volume
	 * @return vfiler@filer if the volume has a vfiler, else the filer name
	 */
	private String getStorageSystemName(SubProject projectCreator, Volume volume) {
		String storageType;

		if (volume.getVfilerName() != null
				&& volume.getVfilerName().length() != 0 ) {
			storageType = volume.getVfilerName() + '@'
					+ projectCreator.getFilerName();
		} else {
			storageType = projectCreator.getFilerName();
		}
		return storageType;
	}

	/**
	 * Refreshes the footer from the grid's current store. It shows the toolbar and button bar,
	 * writes the distinct subproject count and the used-storage total, and enables the mode's
	 * buttons only when at least one subproject is present.
	 */
	public void loadSessionGridFooter() {

		int totalSessionCount = getTotalSessionCount();
		String boldOpenTag = "<b>";
		String boldCloseTag = "</b>: ";

		toolBar.setVisible(true);
		treeButtonBar.setVisible(true);

		sessionCountText.setText(boldOpenTag + messages.sessionCountLabel()
				+ boldCloseTag + Integer.toString(totalSessionCount));

		totalStorage = getTotalStorageCount();

		// The second argument 3 is BigDecimal.ROUND_FLOOR, so a total of 12.34567 displays as
		// "12.345 (GB)".
		totalStorageText.setText(boldOpenTag + messages.totalStorageLabel()
				+ boldCloseTag + totalStorage.setScale(SIZE_PRECISION,SIZE_PRECISION).toString()
				+ sizePrefix);
		if (operationMode.equals(CREATE)) {
			if (totalSessionCount >= 1) {
				createSessionButton.setEnabled(true);
				viewVolumeDetailButton.setEnabled(true);
			} else {
				createSessionButton.setEnabled(false);
				viewVolumeDetailButton.setEnabled(false);
			}
		} else {
			if (totalSessionCount >= 1) {
				updateSessionButton.setEnabled(true);
			} else
				updateSessionButton.setEnabled(false);

		}
	}

	/**
	 * get the total session count.
	 *
	 * @return number of distinct subprojects in the grid
	 */
	private int getTotalSessionCount() {
		ListStore<BeanModel> store = sessionGrid.getStore();
		Set<String> subProjectSet=new HashSet<String>();
		for (BeanModel sessionGridModel : store.getModels()) {
			if (!subProjectSet.contains((sessionGridModel.get("name")))) {
				subProjectSet.add(sessionGridModel.get("name").toString());
			}
		}
		return subProjectSet.size();
	}

	/**
	 * get the total storage count.
	 *
	 * @return sum of the non-negative used sizes in the grid
	 */
	private BigDecimal getTotalStorageCount() {
		ListStore<BeanModel> store = sessionGrid.getStore();
		BigDecimal total = new BigDecimal(0);
		for (BeanModel sessionGridModel : store.getModels()) {
			BigDecimal volumeUsedSize = (BigDecimal) sessionGridModel.get("volumeUse");
			if (volumeUsedSize != null) {

				final BigDecimal size = new BigDecimal(volumeUsedSize.toString());
				if (size != null && size.intValue() >= 0) {
					total = total.add(size);
				}
			}
		}
		return total;
	}

	/**
	 *
	 * @return creates session grid footer panel.
	 */
	private HorizontalPanel createSessionGridFooter() {
		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.setSpacing(HORIZONTAL_SPAN_SPACING);
		horizontalPanel.setStyleName("towards-right");
		toolBar = new ToolBar();
		sessionCountText = new Status();
		sessionCountText.setText(messages.sessionCountLabel());
		sessionCountText.setWidth(150);
		sessionCountText.setStyleAttribute("font-weight", "bold");
		sessionCountText.setStyleAttribute("padding-bottom", "5px");
		sessionCountText.setStyleAttribute("padding-right", "10px");
		toolBar.add(sessionCountText);

		totalStorageText = new Status();
		totalStorageText.setText(messages.totalStorageLabel());
		totalStorageText.setStyleAttribute("font-weight", "bold");
		totalStorageText.setStyleAttribute("padding-bottom", "5px");
		totalStorageText.setWidth(300);
		toolBar.add(totalStorageText);

		toolBar.setVisible(false);

		horizontalPanel.add(toolBar);

		treeButtonBar = new ButtonBar();
		treeButtonBar.setAlignment(Style.HorizontalAlignment.RIGHT);
		treeButtonBar.setStyleAttribute("margin-left", "670px");
		treeButtonBar.add(viewVolumeDetailButton);
		treeButtonBar.setWidth(100);
		treeButtonBar.setBorders(false);
		treeButtonBar.setVisible(false);
		horizontalPanel.add(treeButtonBar);
		return horizontalPanel;
	}

	/**
	 * @return the view object.
	 */
	public final Widget getSessionGridPanel() {
		setSessionViewModel();
		return bottomGridPanel;
	}

	/**
	 * clear the session grid.
	 */
	public void clearSessionGrid() {
		sessionGrid.getStore().removeAll();
		sessionGrid.getStore().commitChanges();
		sessionCountText.setText(null);
		totalStorageText.setText(null);
		Project proj = getProject();
		if (proj != null) {
			proj.setSubProjects(null);
		}
		this.currentEditingSubPrjName = null;
		if (operationMode.equals(CREATE)) {
			createSessionButton.setEnabled(false);
			viewVolumeDetailButton.setEnabled(false);
		}
	}

	/**
	 * Shows the error dialog, widened when the second word of the message is long.
	 *
	 * @param errorDescription
	 */
	public final void showErrorDialogDemo(final String errorDescription) {

		int minWidth = 0;
		int maxWidth = 0;
		if (errorDescription != null) {
			String[] errorString = errorDescription.split(" ");
			if (errorString != null) {
				String firstPositionParam = errorString.length > 1 ? errorString[1] : null;
				if (firstPositionParam != null
						&& firstPositionParam.length() > 17
						&& firstPositionParam.length() < 30) {
					minWidth = 400;
					maxWidth = 800;
					MessageBoxUtil.showErrorDialog(errorDescription, minWidth,
							maxWidth);
				} else if (firstPositionParam != null
						&& firstPositionParam.length() >= 30) {
					minWidth = 500;
					maxWidth = 1000;
					MessageBoxUtil.showErrorDialog(errorDescription, minWidth,
							maxWidth);
				} else {
					MessageBoxUtil.showErrorDialog(errorDescription);
				}
			}
		}
	}

	/**
	 * @param mode
	 *            the operationMode to set
	 */
	public void setOperationMode(String mode) {
		this.operationMode = mode;
	}

	/**
	 * Stores the edit flag even when the wrapper is null, then asks the controller service to add
	 * the volume as standalone. Success rebuilds the grid from the returned project; failure
	 * reports the error and unticks the standalone checkbox, so the UI matches the server state.
	 */
	public void addStandaloneVolume(String filerName,String vfilerName,
			final VolumeWrapper volumeWrapper,boolean isEditFlow){
		this.isEditFlow = isEditFlow;
		if(volumeWrapper == null) return;
		Volume volume = ClientUtils.getStandaloneVolumeFromWrapper(volumeWrapper);
		spinner.show();
		Util.getControllerServiceProxy().addStandaloneVolume(filerName,vfilerName,volume,isEditFlow,new AsyncCallback<Project>(){

			@Override
			public void onSuccess(Project project) {
				loadPreviewGrid(project);
				spinner.hide();
			}
			@Override
			public void onFailure(Throwable caught) {
				spinner.hide();
				handleFailureOfPreviewGridLoad(caught);
				// In case of exception set standalone-checkbox to unselected.
				volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox().setValue(false);
			}
		});
	}
	/**
	 * Removes a standalone volume. Success reloads the grid before adjusting the checkboxes,
	 * because that step reads the project that loadPreviewGrid has just stored. Failure ticks the
	 * checkbox again.
	 */
	public void removeStanadloneVolume(String filerName,final VolumeGrid volumeGrid,
			final VolumeWrapper volumeWrapper,boolean isEditFlow){
		this.isEditFlow = isEditFlow;
		Volume volume = ClientUtils.getStandaloneVolumeFromWrapper(volumeWrapper);
		if(volume == null) return;
		spinner.show();
		Util.getControllerServiceProxy().removeStandaloneVolume(filerName,volume,isEditFlow,new AsyncCallback<Project>(){
			@Override
			public void onSuccess(Project project) {
				loadPreviewGrid(project);
				onSuccessOfStandlaoneVolumeRemoval(volumeGrid, volumeWrapper);
				spinner.hide();
			}
			@Override
			public void onFailure(Throwable caught) {
				spinner.hide();
				handleFailureOfPreviewGridLoad(caught);
				volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox().setValue(true);
			}
		});
	}
	/**
	 * setProject runs first because the footer, the checkbox handlers and the navigation all read
	 * getProject. The store is cleared and refilled, grouped by subproject label and committed
	 * before the footer recounts it.
	 */
	public void loadPreviewGrid(Project project) {
		setProject(project);
		gridStore = getSessionGridList(project);
		sessionListStore.removeAll();
		sessionListStore.add(gridStore);
		sessionListStore.groupBy("name");
		sessionListStore.commitChanges();
		if(!operationMode.equals(CREATE) && (null == gridStore || gridStore.size() == 0)){
			updateSessionButton.disable();
		}
		loadSessionGridFooter();

	}
	/**
	 * Only TransitionGUIException failures show a message; the subproject volume-limit text is
	 * shown as information rather than as an error. A session timeout returns before the footer
	 * refresh; every other failure ends by refreshing the footer from the unchanged grid.
	 */
	private void handleFailureOfPreviewGridLoad(Throwable caught) {
		if(caught instanceof TransitionGUIException){
			if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
				return;
			}
			if(caught.getMessage().contains("You cannot add more volumes to this subproject")){
				MessageBoxUtil.showInfoDialog(messages.information(), caught.getMessage());
			}else
				MessageBoxUtil.showErrorDialog(caught.getMessage());
		}
		loadSessionGridFooter();
	}
	/**
	 * Adds a staggered SnapMirror volume. After reloading the grid, the SnapMirror checkboxes are
	 * re-rendered only when the project has exactly two subprojects and at least one of them holds
	 * one volume or fewer. For example, volume counts 1 and 3 give true, 2 and 2 give false, and
	 * any other number of subprojects gives false.
	 */
	public void addStaggeredVolume(String filerName,String vfilerName,String associatedCtrl,
			final VolumeWrapper volumeWrapper,final VolumeGrid volumeGrid,boolean isEditFlow){
		this.isEditFlow = isEditFlow;
		Volume volume = ClientUtils.getStaggeredVolumeFromWrapper(volumeWrapper);
		if(volume == null) return;
		spinner.show();
		Util.getControllerServiceProxy().addStaggeredVolume(filerName,vfilerName,associatedCtrl,volume,isEditFlow,new AsyncCallback<Project>(){
			@Override
			public void onSuccess(Project project) {
				loadPreviewGrid(project);
				boolean isRenderCheckBox = false;
				if(project.getSubProjects().size() == 2){
					if(project.getSubProjects().get(0).getAllVolumes().size() > 1 &&
							project.getSubProjects().get(1).getAllVolumes().size() > 1){
						isRenderCheckBox = false;
					} else {
						isRenderCheckBox = true;
					}
				}
				onSuccessOfStaggeredVolumeAddition(volumeGrid, volumeWrapper,isRenderCheckBox);
				spinner.hide();
			}
			@Override
			public void onFailure(Throwable caught) {
				spinner.hide();
				handleFailureOfPreviewGridLoad(caught);
				// In case of exception set staggered-checkbox to unselected.
				volumeWrapper.getStaggeredCheckBoxContainer().getCheckBox().setValue(false);
			}
		});
	}
	/**
	 * Removes a staggered volume. Success reloads the grid and restores the wrapper's checkbox
	 * state; failure ticks the staggered checkbox again.
	 */
	public void removeStaggeredVolume(String filerName,final VolumeGrid volumeGrid,
			final VolumeWrapper volumeWrapper,boolean isEditFlow){
		this.isEditFlow = isEditFlow;
		Volume volume = ClientUtils.getStaggeredVolumeFromWrapper(volumeWrapper);
		if(volume == null) return;
		spinner.show();
		Util.getControllerServiceProxy().removeStaggeredVolume(filerName,volume,isEditFlow,new AsyncCallback<Project>(){
			@Override
			public void onSuccess(Project project) {
				loadPreviewGrid(project);
				onSuccessOfStaggeredVolumeRemoval(volumeGrid, volumeWrapper);
				spinner.hide();
			}
			@Override
			public void onFailure(Throwable caught) {
				spinner.hide();
				handleFailureOfPreviewGridLoad(caught);
				volumeWrapper.getStaggeredCheckBoxContainer().getCheckBox().setValue(true);
			}
		});
	}
	/**
	 * Recomputes the wrapper's standalone checkbox state and resets the grid's selection flags
	 * once the reloaded project has no selected volumes.
	 */
	public void onSuccessOfStandlaoneVolumeRemoval(final VolumeGrid volumeGrid,
			final VolumeWrapper volumeWrapper){
		volumeWrapper.adjustEnableDisableStateOfStandaloneCheckbox();
		if(ClientUtils.noVolumesSelected(getProject())){
			volumeGrid.reinitializeFlags();
		}
	}
	/**
	 * The first staggered addition fixes the grid's SnapMirror type and secondary controller info,
	 * and later additions keep them. The wrapper takes its first SnapMirror relation, so at least
	 * one relation must exist, and its standalone checkbox is ticked and locked.
	 */
	public void onSuccessOfStaggeredVolumeAddition(final VolumeGrid volumeGrid,
			final VolumeWrapper volumeWrapper,boolean isRenderCheckBox){
		if(volumeGrid.getSelectedSMVolType() == null){
			volumeGrid.setSelectedSMVolType(volumeWrapper.getSnapMirrorType());
		}
		if(volumeGrid.getSecondaryControllerInfoObj() == null){
			volumeGrid.setSecondaryControllerInfoObj(ClientUtils.
					getSecondaryControllerInfoFromProject(getProject(),volumeWrapper.getSnapMirrorType()));
		}
		volumeWrapper.setSnapMirrorVolume(volumeWrapper.getSnapMirrorRelations().get(0));
		volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox().setValue(true);
		volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox().setEnabled(false);
		if(isRenderCheckBox)
			volumeGrid.adjustEnableDisbaleStateOfSMCheckBoxs();
	}
	/**
	 * Reverses the staggered addition: it unlocks and unticks the standalone box, clears the
	 * SnapMirror volume and recomputes both checkboxes. It resets the grid flags when no volumes
	 * remain selected or no staggered relationship is left.
	 */
	public void onSuccessOfStaggeredVolumeRemoval(final VolumeGrid volumeGrid,
			final VolumeWrapper volumeWrapper){
		volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox().setValue(false);
		volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox().setEnabled(true);
		volumeWrapper.setSnapMirrorVolume(null);
		volumeWrapper.adjustEnableDisableStateOfStandaloneCheckbox();
		volumeWrapper.adjustStaggeredCheckboxState(volumeGrid.getSelectedSMVolType(),
				volumeGrid.getSecondaryControllerInfoObj());
		if(ClientUtils.noVolumesSelected(getProject()) ||
				ClientUtils.noStaggeredRelationshipExists(getProject())){
			volumeGrid.reinitializeFlags();
		}
	}
	/**
	 * Returns null when no project is loaded; otherwise the subproject matching the current
	 * editing name.
	 */
	public SubProject getCurrentEditingSubprj(){
		Project prj=getProject();
		if(prj == null) return null;
		return prj.fetchMatchingSubproject(getCurrentEditingSubPrjName());
	}
}
