/*
 * Keeps a project group's volume selection in a grid grouped by subproject, and drives its
 * creation or update through server calls. Add and remove calls for standalone and staggered
 * volumes send the current group to the server and pass the returned group to loadPreviewGrid,
 * which replaces the shared project field, rebuilds the grouped store and refreshes the footer
 * totals and button states. Before creating or updating, the validate methods collect SAN/LUN and
 * SnapLock findings into one HTML warning and continue only after the user accepts it. Creation
 * then asks for names through a dialog, calls the creation service and opens the IP configuration
 * view, while update first shows the added and removed volumes. getSessionGridPanel must run
 * first, because it builds the store, grid, toolbar and status widgets that the other methods
 * write to.
 */
package com.soltevo.transition.gui.client.views.cbt;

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
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Status;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.SimpleComboValue;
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
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.soltevo.transition.common.shared.cbt.ProjectSnapLockValidationInfo;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionWizardStepFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.models.SessionGridModel;
import com.soltevo.transition.gui.client.models.SimpleVolumeGridModel;
import com.soltevo.transition.gui.client.models.VolumeGrid;
import com.soltevo.transition.gui.client.models.VolumeWrapper;
import com.soltevo.transition.gui.client.tabs.TransitionTabEnum;
import com.soltevo.transition.gui.client.views.ConfirmActionCallback;
import com.soltevo.transition.gui.client.views.ProjectOperatingMode;
import com.soltevo.transition.gui.client.views.cft.CreateProjectAndGroupDialog;
import com.soltevo.transition.gui.client.widget.DefaultSummaryColumnConfig;
import com.soltevo.transition.gui.client.widget.TransitionVolumeDialog;
import com.soltevo.transition.gui.client.widget.TransitionVolumeViewDialog;
import com.soltevo.transition.gui.client.widget.portal.TransitionPortlet;
import com.soltevo.transition.gui.shared.CbtProject;
import com.soltevo.transition.gui.shared.CbtProjectGroupInfo;
import com.soltevo.transition.gui.shared.CbtProjectVolume7ModeInfo;
import com.soltevo.transition.gui.shared.ProjectSanValidationInfo;
import com.soltevo.transition.gui.shared.ProjectVolumeValidationInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Per-view controller that holds the project group, the grid widgets and the create or edit state;
 * its fields are instance state, so each view needs its own instance.
 */
public class SevenMSelectionViewSessionGrid {

	/**
	 * Pixel spacing between the footer toolbar and the button bar.
	 */
	private static final int HORIZONTAL_SPAN_SPACING = 5;
	/**
	 * Unit suffix appended after the total storage figure, for example "4.656 (GB)".
	 */
	private static final String SIZE_PREFIX = " (GB)";
	/**
	 * Decimal places kept when storage values are rounded with setScale.
	 */
	private static final int SIZE_PRECISION = 3;
	/**
	 * Protocol type value that marks a volume as SAN in doesVolumeshasLUN.
	 */
	private static final String SAN_CONSTANT ="SAN";
	/**
	 * Current project group; loadPreviewGrid and the update callback replace it with whatever the
	 * server returns, so later reads see the server's copy.
	 */
	private CbtProjectGroupInfo project;
	private Grid<BeanModel> sessionGrid;
	private Status selectedVolumeCountText;
	private Status totalStorageText;
	/**
	 * Sum of used sizes shown in the footer, recomputed on every loadSessionGridFooter call.
	 */
	private BigDecimal totalStorage = new BigDecimal(0);
	/**
	 * Grouping store behind the grid; null until getSessionGridPanel runs, which handleBack checks
	 * for.
	 */
	private GroupingStore<BeanModel> sessionListStore;
	private final TransitionMessages messages = GWT
			.create(TransitionMessages.class);
	private final Button viewVolumeDetailButton = new Button();
	/**
	 * Dialog created anew by each createProject call; its callback reads the name, group and
	 * description fields from it.
	 */
	private CreateProjectAndGroupDialog projectCreationDialog;
	private ToolBar toolBar;
	private ButtonBar treeButtonBar;
	/**
	 * Name of the subproject being edited; used as the title of the volume dialogs and passed to
	 * getModifiedSubprojects, and cleared by clearSessionGrid.
	 */
	private String currentEditingSubPrjName;
	/**
	 * CREATE unless setOperationMode changes it; in CREATE mode the view-volumes button is toggled
	 * together with the create button.
	 */
	private ProjectOperatingMode operationMode = ProjectOperatingMode.CREATE;
	/**
	 * These three values are set by setProjectDetails and read by createCbtProject to pick the
	 * creation call and its arguments.
	 */
	private boolean createNewProjectGroup;
	private String projectGroupName;
	private String projectGroupDescription;
	/**
	 * Bean models from the last loadPreviewGrid, shown by the view-volumes dialog.
	 */
	List<BeanModel> gridStore;
	/**
	 * Tooltip width for volume names that have no SnapLock tag.
	 */
	private final int width = 230;
	/**
	 * Last value passed to an add or remove call, or set to true by the edit validation; the
	 * create validation reads it to decide how much of the group to check.
	 */
	private boolean isEditFlow;

	public List<BeanModel> getGridStore() {
		return gridStore;
	}

	public void setGridStore(List<BeanModel> gridStore) {
		this.gridStore = gridStore;
	}

	/**
	 * Starts with an empty group whose name is set to "UntitledProject".
	 */
	public SevenMSelectionViewSessionGrid() {
		project = new CbtProjectGroupInfo();
		this.getProject().setProjectGroupName("UntitledProject");

	}

	/**
	 * Keeps the given group but still overwrites its name with "UntitledProject", so any incoming
	 * group name is lost.
	 */
	public SevenMSelectionViewSessionGrid(CbtProjectGroupInfo project) {
		this.project = project;
		this.getProject().setProjectGroupName("UntitledProject");

	}

	public final void setSessionViewModel() {
	};

	public CbtProjectGroupInfo getProject() {
		return project;
	}

	public void setProject(CbtProjectGroupInfo project) {
		this.project = project;
	}

	public String getCurrentEditingSubPrjName() {
		return currentEditingSubPrjName;
	}

	public void setCurrentEditingSubPrjName(String subPrjName) {
		this.currentEditingSubPrjName = subPrjName;
	}

	/*
	 * Builds the warning message for the selected volumes and, once
	 * confirmed, continues with the project creation
	 */
	public void validateVolumesAndContinueCreateFlow(
			final Button createAndUpdateProjectButton,
			Map<String, VolumeWrapper> volumeMap) {
		// Uses the isEditFlow field, so the create flow checks the whole group only while no
		// earlier add or remove call has set the flag to true.
		ProjectVolumeValidationInfo projectVolumeValidationInfo = fetchValidationInfoForProjectVolumes(
				getProject(), isEditFlow);
		ProjectSanValidationInfo sanValidationInfo = projectVolumeValidationInfo
				.getSanValidationInfo();
		ProjectSnapLockValidationInfo snapLockValidationInfo = projectVolumeValidationInfo
				.getSnapLockValidationInfo();

		final StringBuffer informationalMessage = new StringBuffer();

		// With SAN volumes present, a LUN on primary volumes takes precedence over one on
		// standalone volumes; secondary LUNs are not reported in this flow.
		if (sanValidationInfo.getSubprojectHasSANVol()) {
			informationalMessage.append(messages.sanVolumesMessage());
			if (sanValidationInfo.getDoesPrimaryVolumesHasLUN()) {
				informationalMessage
						.append(messages.lunMappingSecondaryMsgWithNoCluster());
			} else if (sanValidationInfo.getDoesStandaloneVolumesHasLUN()) {
				informationalMessage
						.append(messages.lunMappingPrimaryOrStandaloneMsgWithNoCluster());
			}
		}

		// Each block adds a break before its text only when an earlier block has written
		// something, so the warning never starts with blank lines.
		if (snapLockValidationInfo.isProjectHasSlcVol()
				|| snapLockValidationInfo.isProjectHasSleVol()) {
			if (sanValidationInfo.getSubprojectHasSANVol()) {
				informationalMessage.append("</br></br>");
			}
			informationalMessage
					.append(messages.snaplockSupportInSelectVolumeView()
							+ messages.snaplockSupportInCdotVersionLB0OrLaterOnSelectVolumeView());
		}

		// This break is needed because a compliance volume also triggers the SnapLock block above,
		// so text always precedes it here.
		if (snapLockValidationInfo.isProjectHasSlcVol()) {
			informationalMessage.append("</br></br>");
			informationalMessage.append(messages
					.testModeDisableForSlcVol()
					+ "</br></br>"
					+ messages
							.noSnaplockSupportInMccClusterOnSelectVolumeView());

		}

		// The standalone warning comes from ClientUtils.anySMVolAsStandAlone over the volume map,
		// and gets a break only if SAN or SnapLock text precedes it.
		if (ClientUtils.anySMVolAsStandAlone(getProject(), volumeMap)) {
			if (sanValidationInfo.getSubprojectHasSANVol()
					|| snapLockValidationInfo.isProjectHasSlcVol()
					|| snapLockValidationInfo.isProjectHasSleVol()) {
				informationalMessage.append("</br></br>");
			}
			informationalMessage.append(messages.projectWarningMessage());
		}

		// An empty buffer means no warnings; for example with no SAN, SnapLock or standalone
		// findings, createProject runs at once with no dialog.
		if (!informationalMessage.toString().isEmpty()) {
			informationalMessage.append(messages.wantToContinue());
			final MessageBox messageBox = MessageBoxUtil.getInfoDialogBox(
					messages.warningId(), informationalMessage.toString(), 520);
			messageBox.addCallback(new Listener<MessageBoxEvent>() {

				public void handleEvent(MessageBoxEvent be) {
					// Writing the constant first means a null item id counts as not OK; any button
					// other than OK ends the flow without creating anything.
					if ("ok".equals(be.getButtonClicked().getItemId())) {
						createProject(createAndUpdateProjectButton);
					}
				}
			});
			messageBox.show();
		} else {
			createProject(createAndUpdateProjectButton);
		}
	}

	/**
	 * Edit-mode counterpart of the create validation: it forces isEditFlow so only the currently
	 * configured subproject is checked, varies the SAN text by target cluster, and on acceptance
	 * re-enables the button and hands over to handleClickOfUpdateButton.
	 */
	public void validateVolumesAndContinueEditFlow(
			final Button createAndUpdateProjectButton,
			Map<String, VolumeWrapper> volumeMap) {
		isEditFlow = true;
		ProjectVolumeValidationInfo projectVolumeValidationInfo = fetchValidationInfoForProjectVolumes(
				getProject(), isEditFlow);
		ProjectSanValidationInfo sanValidationInfo = projectVolumeValidationInfo
				.getSanValidationInfo();
		ProjectSnapLockValidationInfo snapLockValidationInfo = projectVolumeValidationInfo
				.getSnapLockValidationInfo();

		final StringBuffer informationalMessage = new StringBuffer();
		// These flags record which sections wrote text, so that later sections know whether to
		// insert a separating break.
		boolean sanMessageGiven = false;
		boolean snapLockMessageGiven =false;
		if (sanValidationInfo.getSubprojectHasSANVol()) {
			// With a target cluster, SAN text is added only when validation flagged the cluster as
			// ClusterFS0OrFS1; other cluster versions get no SAN message.
			if (sanValidationInfo.isTargetClusterSelected()) {
				if (sanValidationInfo.isClusterFS0OrFS1()) {
					sanMessageGiven = true;
					informationalMessage.append(messages.sanVolumesMessage());
					// In this flow a secondary LUN takes precedence over primary or standalone
					// LUNs, the reverse of the create flow's checks.
					if (sanValidationInfo.getDoesSecondaryVolumeHasLUN()) {
						informationalMessage
								.append(messages.lunMappingSecondaryMsgWithClusterfs0or1());
					} else if (sanValidationInfo.getDoesPrimaryVolumesHasLUN()
							|| sanValidationInfo
									.getDoesStandaloneVolumesHasLUN()) {
						informationalMessage
								.append(messages.lunMappingPrimaryOrStandaloneMsgWithClusterfs0or1());
					}
				}
			} else {
				// Without a target cluster the SAN text is always given, using the NoCluster
				// wording.
				sanMessageGiven = true;
				informationalMessage.append(messages.sanVolumesMessage());
				if (sanValidationInfo.getDoesSecondaryVolumeHasLUN()) {
					informationalMessage
							.append(messages.lunMappingSecondaryMsgWithNoCluster());
				} else if (sanValidationInfo.getDoesPrimaryVolumesHasLUN()
						|| sanValidationInfo.getDoesStandaloneVolumesHasLUN()) {
					informationalMessage
							.append(messages.lunMappingPrimaryOrStandaloneMsgWithNoCluster());

				}
			}
		}

		if (snapLockValidationInfo.isProjectHasSlcVol()
				|| snapLockValidationInfo.isProjectHasSleVol()) {
			// The flag is set for any SLC or SLE volume, even when a selected target cluster
			// suppresses the support text below.
			snapLockMessageGiven =true;
			if (sanMessageGiven) {
				informationalMessage.append("</br></br>");
			}
			 if (!sanValidationInfo.isTargetClusterSelected()) {
				 informationalMessage
					.append(messages.snaplockSupportInSelectVolumeView());
				informationalMessage
						.append(messages.snaplockSupportInCdotVersionLB0OrLaterOnSelectVolumeView());
			 }
		}
		// Compliance volumes always get the test-mode note; the cluster note is added only while
		// no target cluster is chosen.
		if (snapLockValidationInfo.isProjectHasSlcVol()) {
			if (snapLockMessageGiven || sanMessageGiven) {
				informationalMessage.append("</br></br>");
			}
			informationalMessage.append(messages
							.testModeDisableForSlcVol());
			
			if (!sanValidationInfo.isTargetClusterSelected()) {
				informationalMessage.append("</br></br>");
				informationalMessage
				.append(messages
						.noSnaplockSupportInMccClusterOnSelectVolumeView());
			}
		}

		if (ClientUtils.anySMVolAsStandAlone(getProject(), volumeMap)) {
			if (sanMessageGiven || snapLockMessageGiven) {
				informationalMessage.append("</br></br>");
			}
			informationalMessage.append(messages.projectWarningMessage());
		}

		// OK re-enables the button and continues with the update; any other button closes the box
		// and leaves the button as it was.
		if (!informationalMessage.toString().isEmpty()) {
			informationalMessage.append(messages.wantToContinue());
			final MessageBox messageBox = MessageBoxUtil.getInfoDialogBox(
					messages.warningId(), informationalMessage.toString(), 520);
			messageBox.show();
			messageBox.addCallback(new Listener<MessageBoxEvent>() {
				public void handleEvent(MessageBoxEvent be) {
					if (be.getButtonClicked().getItemId().equals("ok")) {
						createAndUpdateProjectButton.setEnabled(true);
						handleClickOfUpdateButton(createAndUpdateProjectButton);
					} else {
						messageBox.close();
					}
				}
			});
		} else {
			createAndUpdateProjectButton.setEnabled(true);
			handleClickOfUpdateButton(createAndUpdateProjectButton);
		}
	}

	/**
	 * Opens the dialog listing the volumes currently shown in the grid
	 */
	private void handleClickOfZoomButton() {
		// The button is re-enabled only when the grid list has rows and the dialog opens; with an
		// empty list it stays disabled.
		viewVolumeDetailButton.setEnabled(false);
		// Reads the list stored by the last loadPreviewGrid, so the dialog shows what the grid
		// last rendered.
		List<BeanModel> volumeList = getGridStore();
		if (volumeList.size() > 0||(volumeList).size() > 0) {
			TransitionVolumeViewDialog dialog = new TransitionVolumeViewDialog(
					getCurrentEditingSubPrjName(), gridStore, this);
			viewVolumeDetailButton.setEnabled(true);
			dialog.show();
		}
	}

	/**
	 * Called for Edit flow and invokes RPC call to get the modified subprojects
	 * in current edited session
	 * 
	 */
	public void handleClickOfUpdateButton(
			final Button createAndUpdateProjectButton) {
		// Each callback unmasks first, so the view is unmasked on every outcome, including a
		// session timeout.
		ClientUtils.maskView(messages.updatingSessionMsg());
		AsyncCallback<CbtProjectGroupInfo> callback = new AsyncCallback<CbtProjectGroupInfo>() {
			public void onFailure(Throwable caught) {
				ClientUtils.unmaskView();
				// A timeout is handled by the shared utility, and the early return leaves the
				// button state unchanged.
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
				MessageBoxUtil.showErrorDialog(caught.getMessage());
				createAndUpdateProjectButton.setEnabled(true);
			}

			public void onSuccess(CbtProjectGroupInfo result) {
				// The project is replaced before the change lists are built, because the server
				// marks added and removed volumes on its returned copy.
				setProject(result);
				ClientUtils.unmaskView();
				List<SimpleVolumeGridModel> addedVolumeList = getAddedVolumeList(result);
				List<SimpleVolumeGridModel> removedVolumeList = getRemovedVolumeList(result);
				// Any change across all subprojects opens the confirmation dialog, which receives
				// this grid and the button to continue; with no changes the update call is sent at
				// once.
				if (addedVolumeList.size() > 0 || removedVolumeList.size() > 0) {
					TransitionVolumeDialog dialog = new TransitionVolumeDialog(
							getCurrentEditingSubPrjName(), removedVolumeList,
							addedVolumeList, SevenMSelectionViewSessionGrid.this,
							createAndUpdateProjectButton);
					dialog.show();
				} else {
					updateSubproject(createAndUpdateProjectButton);
				}
			}

		};
		// Sends the current group and the name of the edited subproject; the result comes back
		// through the callback above.
		Util.getProjectCreationProxy().getModifiedSubprojects(this.getProject(),
				getCurrentEditingSubPrjName(), callback);

	}

	/**
	 * Extracts the removed volumes of all subprojects in the given project
	 * group
	 * 
	 * @param project
	 * @return extracted volumes
	 */
	private List<SimpleVolumeGridModel> getRemovedVolumeList(
			CbtProjectGroupInfo project) {
		// Walks every subproject and skips null or empty removed lists, so the result is empty
		// rather than null when nothing was removed.
		List<SimpleVolumeGridModel> removedVolumeList = new ArrayList<SimpleVolumeGridModel>();
		for (CbtProject subProject : project.getCbtProjects()) {
			if (subProject.getRemovedVolumes() != null
					&& !subProject.getRemovedVolumes().isEmpty()) {
				for (CbtProjectVolume7ModeInfo volume : subProject
						.getRemovedVolumes()) {
					// Row label has the form "name (TYPE )"; for example subproject P1 of type
					// PRIMARY gives "P1 (PRIMARY )", the same form the grid groups by.
					SimpleVolumeGridModel sessionGridRow = new SimpleVolumeGridModel(
							subProject.getName() + ' ' + '(' + subProject.getType() + ' ' + ')',
							volume.getName());
					removedVolumeList.add(sessionGridRow);
				}
			}
		}
		return removedVolumeList;
	}

	/**
	 * Extracts the added volumes of all subprojects in the given project group
	 * 
	 * @param project
	 * @return extracted volumes
	 */
	private List<SimpleVolumeGridModel> getAddedVolumeList(
			CbtProjectGroupInfo project) {
		// Mirror of getRemovedVolumeList over each subproject's added volumes, with the same row
		// label format and the same skipping of null or empty lists.
		List<SimpleVolumeGridModel> addedVolumeList = new ArrayList<SimpleVolumeGridModel>();
		for (CbtProject subProject : project.getCbtProjects()) {
			if (subProject.getAddedVolumes() != null
					&& !subProject.getAddedVolumes().isEmpty()) {
				for (CbtProjectVolume7ModeInfo volume : subProject
						.getAddedVolumes()) {
					SimpleVolumeGridModel sessionGridRow = new SimpleVolumeGridModel(
							subProject.getName() + ' ' + '(' + subProject.getType() + ' ' + ')',
							volume.getName());
					addedVolumeList.add(sessionGridRow);
				}
			}
		}
		return addedVolumeList;
	}

	/**
	 * Sends the whole group to updateSession; the server answers with a string in which non-empty
	 * text is an error message and null or empty means success.
	 */
	public void updateSubproject(final Button updateSessionButton) {
		ClientUtils.maskView(messages.updatingSessionMsg());
		AsyncCallback<String> callback = new AsyncCallback<String>() {

			public void onFailure(Throwable caught) {
				ClientUtils.unmaskView();
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
				MessageBoxUtil.showErrorDialog(caught.getMessage());
				updateSessionButton.setEnabled(true);
			}

			public void onSuccess(String result) {
				ClientUtils.unmaskView();
				// On error the user can retry because the button is re-enabled; on success it is
				// re-enabled too before the view moves on.
				if (result != null && result.length() != 0) {
					MessageBoxUtil.showErrorDialog(result);
					updateSessionButton.setEnabled(true);
				} else {
					updateSessionButton.setEnabled(true);
					// Stores the group name in the GXT Registry under "projectName" before
					// leaving, then sets the SnapLock step of the wizard from the current
					// subproject.
					Registry.register("projectName",
							SevenMSelectionViewSessionGrid.this.getProject()
									.getProjectGroupName());
					TransitionWizardStepFactory
							.handleSnapLockCocStepInWizardFlow(doesProjectHasSlVolume());
					// Navigation targets the IP configuration view of the currently configured
					// subproject, so that name must be set on the project returned earlier.
					TabPanelController
							.goTo(new IPConfigurationView(
									SevenMSelectionViewSessionGrid.this
											.getProject()
											.getCurrentConfiguredProjectName()));
				}
			}

		};
		Util.getProjectCreationProxy().updateSession(getProject(), callback);
	}

	/**
	 * On a handled session timeout it returns before re-enabling anything, leaving both buttons
	 * disabled.
	 */
	private void postProcessingAfterCbtProjectCreationFailed(Throwable caught,
			final Button createAndUpdateProjectButton) {
		if (TransitionSessionTimeOutUtil.handleFailure(caught))
			return;
		MessageBoxUtil.showErrorDialog(caught.getMessage());
		createAndUpdateProjectButton.setEnabled(true);
		viewVolumeDetailButton.setEnabled(true);
	}

	private void postProcessingAfterCbtProjectCreation(String result,
			final Button createAndUpdateProjectButton) {
		// Null or empty text is success; any other text is sorted by substring into rename notice,
		// blocking error or ordinary error.
		if (result != null && result.length() != 0) {
			// A rename notice is shown as information, and only its OK button continues to the
			// same navigation as a plain success.
			if (result.contains("project is renamed to")) {
				com.extjs.gxt.ui.client.widget.MessageBox infoDialog = MessageBoxUtil
						.getInfoDialog(messages.information(), result);
				infoDialog
						.addCallback(new Listener<com.extjs.gxt.ui.client.event.MessageBoxEvent>() {
							public void handleEvent(com.extjs.gxt.ui.client.event.MessageBoxEvent be) {
								if ("ok".equals(be.getButtonClicked()
										.getItemId())) {
									createAndUpdateProjectButton.setEnabled(true);
									viewVolumeDetailButton.setEnabled(true);
									TransitionWizardStepFactory
											.handleSnapLockCocStepInWizardFlow(
													doesProjectHasSlVolume());
									EntryModel entry = new EntryModel(
											getProject()
													.getCurrentConfiguredProjectName(),
											MigrationType.CBT,
											TransitionTabEnum.PROJECT_PLAN_AND_DESIGN,
											new IPConfigurationView(
													getProject()
															.getCurrentConfiguredProjectName()),
											true);
									TabPanelController
											.goTo(entry);
								}
							}

						});

				infoDialog.show();

			} else if (result
					.contains("There is not enough space on the disk")
					|| result.contains("System internal error")
					|| result.contains("corrupted")) {

				MessageBoxUtil.showErrorDialog(result);
				createAndUpdateProjectButton.setEnabled(false);
				viewVolumeDetailButton.setEnabled(false);

			} else {
				// Any other message is treated as a recoverable error: it is shown and both
				// buttons are re-enabled.
				MessageBoxUtil.showErrorDialog(result);
				createAndUpdateProjectButton.setEnabled(true);
				viewVolumeDetailButton.setEnabled(true);
			}
		} else {
			createAndUpdateProjectButton.setEnabled(true);
			viewVolumeDetailButton.setEnabled(true);
			TransitionWizardStepFactory
					.handleSnapLockCocStepInWizardFlow(doesProjectHasSlVolume());
			// On success an EntryModel opens the plan-and-design tab on the IP configuration view
			// of the currently configured subproject.
			EntryModel entry = new EntryModel(getProject()
					.getCurrentConfiguredProjectName(), MigrationType.CBT,
					TransitionTabEnum.PROJECT_PLAN_AND_DESIGN,
					new IPConfigurationView(getProject()
							.getCurrentConfiguredProjectName()), true);
			TabPanelController
					.goTo(entry);
		}

	}

	/**
	 * Looks up the subproject named as currently configured in the group and asks it whether it
	 * holds a SnapLock volume; the name must already be set, as createProject or the server does.
	 */
	public boolean doesProjectHasSlVolume() {
		String currentProject = this.getProject()
				.getCurrentConfiguredProjectName();
		CbtProject currentCbtProject = this.getProject().getProject(
				currentProject);
		boolean doesProjectHasSlVol = currentCbtProject.doesProjectContainSlVolume();
		return doesProjectHasSlVol;
	}

	private void createProject(final Button createAndUpdateProjectButton) {
		// The subproject count is taken before the dialog opens and is used both by the dialog and
		// by the naming rules in the callback.
		final Integer projectsCount = this.getProject().getCbtProjects().size();

		final AsyncCallback<Void> callBack = new AsyncCallback<Void>() {
			public void onFailure(Throwable caught) {
				ClientUtils.handleExeption(caught);
			}

			public void onSuccess(Void result) {
				final String projectName = projectCreationDialog.projectNameField
						.getValue();
				// One subproject takes the entered name unchanged and becomes the currently
				// configured one.
				if (projectsCount == 1) {
					getProject().getCbtProjects().get(0)
							.setName(projectName);
					getProject()
							.setCurrentConfiguredProjectName(
									getProject().getCbtProjects().get(0)
											.getName());
				} else if (projectsCount == 2) {
					CbtProject cbtproject1 = getProject().getCbtProjects().get(0);
					CbtProject cbtproject2 = getProject().getCbtProjects().get(1);
					String primaryProjectName = projectName + "_Primary";
					String secondaryProjectName = projectName + "_Secondary";

					if (cbtproject1.getType().equalsIgnoreCase("PRIMARY")) {
						cbtproject1.setName(primaryProjectName);
						cbtproject2.setName(secondaryProjectName);
						getProject().setCurrentConfiguredProjectName(
								cbtproject2.getName());
					} else if (cbtproject1.getType().equalsIgnoreCase(
							"SECONDARY")) {
						cbtproject1.setName(secondaryProjectName);
						cbtproject2.setName(primaryProjectName);
						getProject().setCurrentConfiguredProjectName(
								cbtproject1.getName());
					}

				}
				final String groupName = projectCreationDialog.projectGroupName
						.getValue();
				final boolean createGroup = projectCreationDialog.createNewProjectGrp
						.getValue();
				// setProjectDetails must run before createCbtProject, which reads the stored group
				// values; an existing group takes its name from the combo's selection and has no
				// description.
				if (createGroup) {
					setProjectDetails(createGroup, groupName,
							projectCreationDialog.projectGroupDes.getValue());
					createCbtProject(createAndUpdateProjectButton);

				} else {
					setProjectDetails(
							createGroup,
							projectCreationDialog.projectNewOrExistingComboBox
									.getValue().getValue());
					createCbtProject(createAndUpdateProjectButton);
				}
				// The dialog is hidden after the creation call starts; the RPC itself finishes
				// later in createCbtProject's callbacks.
				projectCreationDialog.hide();
			}
		};

		// Opening the dialog is the only action here; all naming and creation happen in the
		// callback once the dialog reports success.
		projectCreationDialog = new CreateProjectAndGroupDialog(callBack,
				projectsCount);
		projectCreationDialog.show();
	}

	private void createCbtProject(final Button createAndUpdateProjectButton) {
		ClientUtils.maskView(messages.creatingSessionMsg());
		// A new group is created together with the project, otherwise the project joins the named
		// existing group; both paths share the same unmask and post-processing.
		if (createNewProjectGroup) {
			Util.getProjectCreationProxy().createCbtProjectAndGroup(getProject(),
					createNewProjectGroup, projectGroupName,
					projectGroupDescription, new AsyncCallback<String>() {

						public void onFailure(Throwable caught) {
							ClientUtils.unmaskView();
							postProcessingAfterCbtProjectCreationFailed(caught,
									createAndUpdateProjectButton);
						}

						public void onSuccess(String result) {
							ClientUtils.unmaskView();
							postProcessingAfterCbtProjectCreation(result,
									createAndUpdateProjectButton);
						}

					});

		} else {
			Util.getProjectCreationProxy().createCbtProject(getProject(),
					projectGroupName, new AsyncCallback<String>() {

						public void onFailure(Throwable caught) {
							ClientUtils.unmaskView();
							postProcessingAfterCbtProjectCreationFailed(caught,
									createAndUpdateProjectButton);
						}

						public void onSuccess(String result) {
							ClientUtils.unmaskView();
							postProcessingAfterCbtProjectCreation(result,
									createAndUpdateProjectButton);
						}

					});

		}

	}

	public Grid<BeanModel> getSessionGrid() {
		return sessionGrid;
	}

	public void setSessionGrid(Grid<BeanModel> sessionGrid) {
		this.sessionGrid = sessionGrid;
	}

	public Button getViewVolumeDetailButton() {
		return viewVolumeDetailButton;
	}

	/**
	 * Builds the five-column grouped grid over sessionListStore, which must already exist; rows
	 * are grouped by the "name" column, which is hidden, and each group gets summary rows.
	 */
	private Grid<BeanModel> createSessionGrid() {

		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

		DefaultSummaryColumnConfig sessionNameColumn = new DefaultSummaryColumnConfig(
				"name", messages.projectName(), 100, true);
		columnConfigList.add(sessionNameColumn);

		DefaultSummaryColumnConfig storageSystemColumn = new DefaultSummaryColumnConfig(
				"storageSystem", messages.storageSystem(), 300, false);
		columnConfigList.add(storageSystemColumn);
		DefaultSummaryColumnConfig volumeNameColumn = new DefaultSummaryColumnConfig(
				"volumeName", messages.volName(), 300, true);

		// SnapLock compliance and enterprise volumes get a tag text with its own tooltip before
		// the name; plain volumes get only the name, with a tooltip fixed at the width field's
		// 230.
		volumeNameColumn.setRenderer(new GridCellRenderer<BeanModel>() {

			public Object render(BeanModel model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				SessionGridModel sessionGridModel = (SessionGridModel) model
						.getBean();
			 String volNameAsString = sessionGridModel.getVolumeName();
				Text snaplockType = new Text();
				Html html = new Html(volNameAsString);
				HorizontalPanel hPanel = new HorizontalPanel();
				SnapLockType snaplockVolumeType = sessionGridModel.getSnaplockType();
				
				if (SnapLockType.COMPLIANCE == snaplockVolumeType) {
					snaplockType.setText(messages.slcVol());
					snaplockType
							.setToolTip(messages.snaplockComplianceVolType());
					hPanel.add(snaplockType);
					html.setHtml(volNameAsString);
					html.setToolTip(ClientUtils
							.getToolTipConfig(volNameAsString));
					hPanel.add(html);
				} else if (SnapLockType.ENTERPRISE == snaplockVolumeType) {
					snaplockType.setText(messages.sleVol());
					snaplockType
							.setToolTip(messages.snaplockEnterpriseVolType());
					hPanel.add(snaplockType);
					html.setHtml(volNameAsString);
					html.setToolTip(ClientUtils
							.getToolTipConfig(volNameAsString));
					hPanel.add(html);

				} else {
					html.setHtml(volNameAsString);
					html.setToolTip(
							ClientUtils.getToolTipConfig(volNameAsString, width));
					hPanel.add(html);
				}
				// The volume name is used as the debug id of the cell panel.
				hPanel.ensureDebugId(volNameAsString);
				return hPanel;
			}
		});
		// The name column's summary only prints the total label, moved right by a 280px margin so
		// it sits beside the size totals.
		volumeNameColumn.setSummaryRenderer(new SummaryRenderer() {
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
		// Sizes are summed per group; the renderer floors the sum to three decimals using rounding
		// mode 3 (ROUND_FLOOR), so 12.34567 shows "12.345", and a negative sum shows the
		// not-accessible text.
		volumeSize.setSummaryType(SummaryType.SUM);
		volumeSize.setSummaryFormat(NumberFormat.getDecimalFormat());
		volumeSize.setSummaryRenderer(new SummaryRenderer() {
			public String render(Number value, Map<String, Number> data) {
				String returnValue = "";
				// The sum goes through doubleValue, so the exact binary value of the double is
				// what gets floored.
				BigDecimal tempValue = new BigDecimal(value.doubleValue());
				tempValue = tempValue.setScale(SIZE_PRECISION, 3);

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

			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {

				// A missing size renders empty; an offline status wins over the size and shows
				// not-applicable; intValue truncates, so -0.5 counts as 0 and is shown as a number
				// rather than as not accessible.
				if (null != model.get("volumeSize")) {
					if (model.get("status") != null
							&& model.get("status").toString()
									.equals("offline")) {
						return messages.notApplicable();
					}
					BigDecimal size = new BigDecimal(model.get("volumeSize")
							.toString());
					if (size.intValue() < 0) {
						return messages.notAccessible();
					} else {
						size.setScale(SIZE_PRECISION, 3);
						return size.toString();
					}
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
		// Same flooring as the size total, but built from the value's string form; a group of 1.2
		// and 3.4567 used shows "4.656".
		usedSize.setSummaryRenderer(new SummaryRenderer() {
			public String render(Number value, Map<String, Number> data) {
				String returnValue = "";
				BigDecimal tempValue = new BigDecimal(value.toString());
				tempValue = tempValue.setScale(SIZE_PRECISION, 3);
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

			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				// The offline check comes before the used value is parsed, so offline rows show
				// not-applicable whatever that value holds.
				if (model.get("status") != null
						&& model.get("status").toString().equals("offline")) {
					return messages.notApplicable();
				}
				BigDecimal size = new BigDecimal(model.get("volumeUse")
						.toString());
				if (size.intValue() < 0) {
					return messages.notAccessible();
				} else {
					size.setScale(SIZE_PRECISION, 3);
					return size.toString();
				}
			}
		});
		columnConfigList.add(usedSize);

		ColumnModel columnModel = new ColumnModel(columnConfigList);
		// Group headers read like "<project title>: P1 (PRIMARY ) (3 Volumes) ", where the count
		// is the number of rows in the group.
		GroupSummaryView summaryView = new GroupSummaryView();
		summaryView.setShowGroupedColumn(false);
		summaryView.setForceFit(true);
		summaryView.setGroupRenderer(new GridGroupRenderer() {
			public String render(GroupColumnData data) {
				String last = "Volumes";
				return messages.projectTitle() + ": " + data.group + " ("
						+ data.models.size() + " " + last + ") ";
			}
		});

		final Grid<BeanModel> grid = new Grid<BeanModel>(sessionListStore,
				columnModel);
		grid.setView(summaryView);
		grid.ensureDebugId("projectgrid");
		grid.setBorders(true);
		// Force-fit spreads the column widths across the grid, so the fixed widths above act as
		// proportions.
		grid.getView().setAdjustForHScroll(false);
		grid.getView().setForceFit(true);
		grid.getView().setAutoFill(false);
		return grid;
	}

	/**
	 * Flattens every subproject's volumes into bean-wrapped SessionGridModel rows; subprojects
	 * whose volume list is null add no rows, and the label "name (TYPE )" becomes the grouping
	 * key.
	 */
	protected final List<BeanModel> getSessionGridList(CbtProjectGroupInfo project2) {
		List<BeanModel> sessionGridStoreList = new ArrayList<BeanModel>();
		List<CbtProject> projectCreatorList = project2
				.getCbtProjects();
		for (CbtProject projectCreator : projectCreatorList) {
			if (projectCreator.getAllVolumes() == null) {
				continue;
			}
			for (CbtProjectVolume7ModeInfo volume : projectCreator
					.getAllVolumes()) {
				String storageType = getStorageSystemName(projectCreator,
						volume);
				char space = ' ';
				SessionGridModel sessionGridRow = new SessionGridModel(
						projectCreator.getName() + space + '('
								+ projectCreator.getType() + space + ')',
						storageType, volume.getName(), volume.getSize(),
						volume.getUsedAmount(), volume.getSnaplockType());
				// The bean model factory is looked up for the row class through BeanModelLookup
				// and wraps the row so the grid can read its properties by name.
				BeanModelFactory beanModelFactory = BeanModelLookup.get()
						.getFactory(sessionGridRow.getClass());
				sessionGridStoreList.add(beanModelFactory
						.createModel(sessionGridRow));
			}
		}
		return sessionGridStoreList;
	}

	/**
	 * A vFiler volume is shown as "vfiler@controller", for example "vf1@ctrlA"; a null or empty
	 * vFiler name shows the controller name alone.
	 */
	private String getStorageSystemName(CbtProject projectCreator,
			CbtProjectVolume7ModeInfo volume) {
		String storageType = null;
		if (volume.getVfilerName() != null
				&& volume.getVfilerName().length() != 0) {
			storageType = volume.getVfilerName() + '@'
					+ projectCreator.getControllerName();
		} else {
			storageType = projectCreator.getControllerName();
		}
		return storageType;
	}

	/**
	 * The widgets must exist from getSessionGridPanel; both toolbars become visible here, having
	 * been hidden since creation.
	 */
	public void loadSessionGridFooter(
			final Button createAndUpdateProjectButton) {
		// This count is the number of subprojects, not volumes, and it decides the button states
		// below.
		int totalSessionCount = getTotalSessionCount();
		String boldOpenTag = "<b>";
		String boldCloseTag = "</b>: ";

		toolBar.setVisible(true);
		treeButtonBar.setVisible(true);

		selectedVolumeCountText.setText(boldOpenTag
				+ messages.sessionCountLabel() + boldCloseTag
				+ Integer.toString(totalSessionCount));
		totalStorage = getTotalStorageCount();

		// The total is floored to three decimals and given the GB suffix, for example 4.6567
		// becomes "4.656 (GB)".
		totalStorageText.setText(boldOpenTag + messages.totalStorageLabel()
				+ boldCloseTag
				+ totalStorage.setScale(SIZE_PRECISION, 3).toString()
				+ SIZE_PREFIX);
		// In CREATE mode both buttons follow the count; in other modes only the create/update
		// button does and the view-volumes button is left alone.
		if (operationMode == ProjectOperatingMode.CREATE) {
			if (totalSessionCount >= 1) {
				createAndUpdateProjectButton.setEnabled(true);
				viewVolumeDetailButton.setEnabled(true);
			} else {
				createAndUpdateProjectButton.setEnabled(false);
				viewVolumeDetailButton.setEnabled(false);
			}
		} else {
			if (totalSessionCount >= 1) {
				createAndUpdateProjectButton.setEnabled(true);
			} else {
				createAndUpdateProjectButton.setEnabled(false);
			}
		}
	}

	private int getTotalSessionCount() {
		return project.getCbtProjects().size();
	}

	/**
	 * Sums the "volumeUse" property over the rows in the grid store; missing values are skipped,
	 * and so are values whose integer part is negative.
	 */
	private BigDecimal getTotalStorageCount() {
		ListStore<BeanModel> store = sessionGrid.getStore();
		BigDecimal total = new BigDecimal(0);
		for (BeanModel sessionGridModel : store.getModels()) {
			BigDecimal volumeUsedSize = sessionGridModel.get("volumeUse");
			if (volumeUsedSize != null) {
				BigDecimal size = new BigDecimal(volumeUsedSize.toString());
				// intValue truncates, so a value such as -0.4 passes as 0 and is added to the
				// total, while -1.5 is excluded.
				if (size != null && size.intValue() >= 0) {
					total = total.add(size);
				}
			}
		}
		return total;
	}

	/**
	 * Builds the footer hidden; loadSessionGridFooter makes it visible and fills in the figures.
	 */
	private HorizontalPanel createSessionGridFooter() {
		selectedVolumeCountText = new Status();
		selectedVolumeCountText.setText(messages.sessionCountLabel());
		selectedVolumeCountText.setWidth(150);
		selectedVolumeCountText.setStyleAttribute("font-weight", "bold");
		selectedVolumeCountText.setStyleAttribute("padding-bottom", "5px");
		selectedVolumeCountText.setStyleAttribute("padding-right", "10px");

		totalStorageText = new Status();
		totalStorageText.setText(messages.totalStorageLabel());
		totalStorageText.setStyleAttribute("font-weight", "bold");
		totalStorageText.setStyleAttribute("padding-bottom", "5px");
		totalStorageText.setWidth(300);

		viewVolumeDetailButton.setText(messages.viewVolumes());
		viewVolumeDetailButton.setWidth(80);
		viewVolumeDetailButton.setHeight(20);
		viewVolumeDetailButton.setEnabled(true);
		viewVolumeDetailButton.ensureDebugId("viewvolumes");
		viewVolumeDetailButton
				.addSelectionListener(new SelectionListener<ButtonEvent>() {
					@Override
					public void componentSelected(ButtonEvent ce) {
						handleClickOfZoomButton();
					}
				});
		// The mode is checked only here at build time, so setOperationMode must be called before
		// getSessionGridPanel for CREATE to start with the button disabled.
		if (operationMode == ProjectOperatingMode.CREATE) {
			viewVolumeDetailButton.setEnabled(false);
		}

		toolBar = new ToolBar();
		toolBar.setVisible(false);
		toolBar.setHeight(30);
		toolBar.add(selectedVolumeCountText);
		toolBar.add(totalStorageText);

		treeButtonBar = new ButtonBar();
		treeButtonBar.setAlignment(Style.HorizontalAlignment.RIGHT);
		treeButtonBar.setStyleAttribute("margin-left", "670px");
		treeButtonBar.add(viewVolumeDetailButton);
		treeButtonBar.setWidth(100);
		treeButtonBar.setHeight(30);
		treeButtonBar.setBorders(false);
		treeButtonBar.setVisible(false);

		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.setSpacing(HORIZONTAL_SPAN_SPACING);
		horizontalPanel.setStyleName("towards-right");
		horizontalPanel.add(toolBar);
		horizontalPanel.add(treeButtonBar);
		return horizontalPanel;
	}

	/**
	 * The store must be created before createSessionGrid binds the grid to it, and the footer must
	 * be built before any footer load; each call replaces these widgets and fields.
	 */
	public final TransitionPortlet getSessionGridPanel() {

		sessionListStore = new GroupingStore<BeanModel>();

		VerticalPanel panel = new VerticalPanel();

		sessionGrid = createSessionGrid();

		sessionGrid.setHeight(280);
		panel.add(sessionGrid);

		HorizontalPanel sessionGridFooter = createSessionGridFooter();
		panel.add(sessionGridFooter);

		// CBT Session Portlet
		final TransitionPortlet selectedVolumes = new TransitionPortlet(
				messages.sessionGridTitle(), 360);
		selectedVolumes.add(panel);
		return selectedVolumes;
	}

	/**
	 * Empties the grid and footer text but keeps the project, the stored list and the edit mode;
	 * the buttons are disabled only in CREATE mode.
	 */
	public void clearSessionGrid(Button createAndUpdateProjectButton) {
		sessionGrid.getStore().removeAll();
		sessionGrid.getStore().commitChanges();
		selectedVolumeCountText.setText(null);
		totalStorageText.setText(null);
		currentEditingSubPrjName = null;
		if (operationMode == ProjectOperatingMode.CREATE) {
			createAndUpdateProjectButton.setEnabled(false);
			viewVolumeDetailButton.setEnabled(false);
		}
	}

	/*
	 * Shows the error dialog, widened according to the length of the second
	 * word of the description
	 */
	public final void showErrorDialogDemo(String errorDescription) {
		// The width is chosen from the second space-separated word: 18 to 29 characters gives 400
		// to 800, 30 or more gives 500 to 1000, and anything else, including a one-word text, uses
		// the default dialog. A null description shows nothing.
		int minWidth = 0;
		int maxWidth = 0;
		if (errorDescription != null) {
			String[] errorString = errorDescription.split(" ");
			if (errorString != null) {
				String firstPositionParam = errorString.length > 1 ? errorString[1]
						: null;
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

	public void setOperationMode(ProjectOperatingMode projectOperatingMode) {
		operationMode = projectOperatingMode;
	}

	/**
	 * Records how the next createCbtProject call creates or joins the project group.
	 */
	public void setProjectDetails(boolean createNewProjectGroup,
			String projectGroupName, String projectGroupDescription) {
		this.createNewProjectGroup = createNewProjectGroup;
		this.projectGroupName = projectGroupName;
		this.projectGroupDescription = projectGroupDescription;
	}

	/**
	 * Used when joining an existing group, so the description is null.
	 */
	public void setProjectDetails(boolean createNewProjectGroup,
			String projectGroupName) {
		setProjectDetails(createNewProjectGroup, projectGroupName, null);
	}

	public void addStandaloneVolume(String controllerIPorFQDN,
			String vfilerName, final VolumeWrapper volumeWrapper,
			boolean isEditFlow,
			final Button createAndUpdateProjectButton) {

		// The flag is stored before the null check, so it changes even when no volume is sent.
		this.isEditFlow = isEditFlow;

		// A null wrapper returns before masking, so no RPC is made and the view stays usable.
		if (null == volumeWrapper) {
			return;
		}

		CbtProjectVolume7ModeInfo volume = ClientUtils
				.getStandaloneVolume(volumeWrapper);

		ClientUtils.maskView(messages.addingVolumeToProject());
		// Success renders the server's updated group and then unmasks; failure unmasks, reports
		// the error and unchecks the box, because the volume was not added.
		AsyncCallback<CbtProjectGroupInfo> addStandaloneVolumeCallback = new AsyncCallback<CbtProjectGroupInfo>() {

			public void onSuccess(CbtProjectGroupInfo project) {
				loadPreviewGrid(project, createAndUpdateProjectButton);
				ClientUtils.unmaskView();
			}

			public void onFailure(Throwable caught) {
				ClientUtils.unmaskView();
				handleFailureOfPreviewGridLoad(caught,
						createAndUpdateProjectButton);
				volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox()
						.setValue(false);
			}
		};

		// Sends the current project field; the returned group becomes the new shared state in
		// loadPreviewGrid.
		Util.getControllerDetailsServiceProxy().addStandaloneVolume(project,
				controllerIPorFQDN, vfilerName, volume, isEditFlow,
				addStandaloneVolumeCallback);

	}

	public void removeStanadloneVolume(String controllerIPorFQDN,
			final VolumeGrid volumeGrid, final VolumeWrapper volumeWrapper,
			boolean isEditFlow, final Button createAndUpdateProjectButton) {

		this.isEditFlow = isEditFlow;
		ClientUtils.maskView(messages.addingVolumeToProject());
		// Success redraws the grid and then updates checkbox states against the new project;
		// failure re-checks the box, because the volume stays in the project.
		AsyncCallback<CbtProjectGroupInfo> callback = new AsyncCallback<CbtProjectGroupInfo>() {

			public void onSuccess(CbtProjectGroupInfo project) {
				loadPreviewGrid(project, createAndUpdateProjectButton);
				onSuccessOfStandaloneVolumeRemoval(volumeGrid, volumeWrapper);
				ClientUtils.unmaskView();
			}

			public void onFailure(Throwable caught) {
				ClientUtils.unmaskView();
				handleFailureOfPreviewGridLoad(caught,
						createAndUpdateProjectButton);
				volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox()
						.setValue(true);
			}
		};
		Util.getControllerDetailsServiceProxy().removeStandaloneVolume(project,
				controllerIPorFQDN, volumeWrapper.getName(), isEditFlow,
				callback);

	}

	public void addStaggeredVolume(String primaryControllerIPorFQDN,
			String primaryVFilerName, String secondaryIPOrFQDN,
			String secondaryControllerNameorVfiler,
			final VolumeWrapper volumeWrapper, final String secondaryVolumeName,
			final VolumeGrid volumeGrid, boolean isEditFlow,
			final Button createAndUpdateProjectButton) {

		ClientUtils.maskView(messages.addingVolumeToProject());
		this.isEditFlow = isEditFlow;
		// The secondary volume name is attached to the volume before the call, so the server
		// receives the pair.
		CbtProjectVolume7ModeInfo volume = ClientUtils
				.getStaggeredVolume(volumeWrapper);
		volume.setSnapMirrorVolume(secondaryVolumeName);

		// On success the grid is redrawn before the staggered bookkeeping, which reads the newly
		// returned project.
		AsyncCallback<CbtProjectGroupInfo> addStaggeredVolumeCallback = new AsyncCallback<CbtProjectGroupInfo>() {

			public void onSuccess(CbtProjectGroupInfo project) {
				loadPreviewGrid(project, createAndUpdateProjectButton);
				onSuccessOfStaggeredVolumeAddition(volumeGrid, volumeWrapper,
						secondaryVolumeName);
				ClientUtils.unmaskView();
			}

			public void onFailure(Throwable caught) {
				ClientUtils.unmaskView();
				handleFailureOfPreviewGridLoad(caught,
						createAndUpdateProjectButton);
				volumeWrapper.getStaggeredCheckBoxContainer().getCheckBox()
						.setValue(false);
			}

		};

		Util.getControllerDetailsServiceProxy().addStaggeredVolume(project,
				primaryControllerIPorFQDN, primaryVFilerName,
				secondaryIPOrFQDN, secondaryControllerNameorVfiler, volume,
				isEditFlow, addStaggeredVolumeCallback);
	}

	public void removeStaggeredVolume(String controllerIPorFQDN,
			final VolumeGrid volumeGrid, final VolumeWrapper volumeWrapper,
			boolean isEditFlow, final Button createAndUpdateProjectButton) {
		this.isEditFlow = isEditFlow;
		ClientUtils.maskView(messages.removingVolumeFromProject());
		AsyncCallback<CbtProjectGroupInfo> asyncCallback = new AsyncCallback<CbtProjectGroupInfo>() {

			public void onSuccess(CbtProjectGroupInfo project) {
				loadPreviewGrid(project, createAndUpdateProjectButton);
				onSuccessOfStaggeredVolumeRemoval(volumeGrid, volumeWrapper);
				ClientUtils.unmaskView();
			}

			public void onFailure(Throwable caught) {
				ClientUtils.unmaskView();
				handleFailureOfPreviewGridLoad(caught,
						createAndUpdateProjectButton);
				volumeWrapper.getStaggeredCheckBoxContainer().getCheckBox()
						.setValue(true);
			}
		};

		// Passes both the volume name and the wrapper's current secondary volume name so the
		// server can find the pair to remove.
		Util.getControllerDetailsServiceProxy().removeStaggeredVolume(project,
				controllerIPorFQDN, volumeWrapper.getName(),
				volumeWrapper.getSnapMirrorVolume(), isEditFlow, asyncCallback);
	}

	public void loadPreviewGrid(CbtProjectGroupInfo project,
			final Button createAndUpdateProjectButton) {
		// The project is replaced first, so the footer's subproject count and later lookups use
		// the returned group.
		this.setProject(project);
		gridStore = getSessionGridList(project);
		// The store is rebuilt completely, and grouping by "name" is applied after the rows are
		// added so the new rows are grouped.
		sessionListStore.removeAll();
		sessionListStore.add(gridStore);
		sessionListStore.groupBy("name");
		sessionListStore.commitChanges();
		// Outside CREATE mode an empty row list disables the button before the footer sets its
		// state from the subproject count.
		if ((operationMode != ProjectOperatingMode.CREATE) && (null == gridStore || gridStore.size() == 0)) {
			// Disable Create and Update Session button
			createAndUpdateProjectButton.disable();
		}
		loadSessionGridFooter(createAndUpdateProjectButton);
	}

	private void handleFailureOfPreviewGridLoad(Throwable caught,
			final Button createAndUpdateProjectButton) {
		// Only TransitionGUIException errors are shown; any other failure just refreshes the
		// footer.
		if (caught instanceof TransitionGUIException) {
			if (TransitionSessionTimeOutUtil.handleFailure(caught))
				return;
			// The subproject-capacity message is shown as information rather than as an error.
			if (caught
					.getMessage()
					.contains(
							"You cannot add more volumes to this subproject")) {
				MessageBoxUtil.showInfoDialog(messages.information(),
						caught.getMessage());
			} else {
				MessageBoxUtil.showErrorDialog(caught.getMessage());
			}
		}
		// The footer is refreshed with the unchanged project so buttons match the current state; a
		// handled timeout returns before this.
		loadSessionGridFooter(createAndUpdateProjectButton);
	}

	/**
	 * Updates the standalone checkbox and resets the volume grid's flags once the project has no
	 * volumes left.
	 */
	public void onSuccessOfStandaloneVolumeRemoval(VolumeGrid volumeGrid,
			VolumeWrapper volumeWrapper) {
		volumeWrapper.adjustEnableDisableStateOfStandaloneCheckbox();
		if (ClientUtils.noVolumesSelected(getProject())) {
			volumeGrid.reinitializeFlags();
		}
	}

	public void onSuccessOfStaggeredVolumeAddition(VolumeGrid volumeGrid,
			VolumeWrapper volumeWrapper, String secondaryVolumeName) {
		String snapMirrorType = volumeWrapper.getSnapMirrorType();
		// The first staggered addition sets the grid's SnapMirror type and secondary controller;
		// later additions keep the values already set.
		if (null == volumeGrid.getSelectedSMVolType()) {
			volumeGrid.setSelectedSMVolType(snapMirrorType);
		}

		if (null == volumeGrid.getSecondaryControllerInfoObj()) {
			volumeGrid.setSecondaryControllerInfoObj(ClientUtils
					.getSecondaryControllerInfoFromProject(getProject(),
							snapMirrorType));
		}
		volumeWrapper.setSnapMirrorVolume(secondaryVolumeName);
		// The standalone checkbox is checked and locked, so a staggered volume cannot also be
		// picked as standalone.
		volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox()
				.setValue(true);
		volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox()
				.setEnabled(false);

		boolean isRenderCheckBox = false;
		// SnapMirror checkboxes are adjusted only with exactly two subprojects where at least one
		// holds one volume or fewer; for example 1 and 1 volumes adjust, 2 and 3 do not.
		if (project.getCbtProjects().size() == 2) {
			if (project.getCbtProjects().get(0).getAllVolumes().size() > 1
					&& project.getCbtProjects().get(1).getAllVolumes().size() > 1) {
				isRenderCheckBox = false;
			} else {
				isRenderCheckBox = true;
			}
		}
		if (isRenderCheckBox) {
			volumeGrid.adjustEnableDisbaleStateOfSMCheckBoxs();
		}
	}

	public void onSuccessOfStaggeredVolumeRemoval(VolumeGrid volumeGrid,
			VolumeWrapper volumeWrapper) {
		// Reverses the addition: clears the secondary name, unchecks and unlocks the standalone
		// box, then recomputes both checkbox states from the grid's stored type and controller.
		volumeWrapper.setSnapMirrorVolume(null);
		volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox()
				.setValue(false);
		volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox()
				.setEnabled(true);
		volumeWrapper.adjustEnableDisableStateOfStandaloneCheckbox();
		volumeWrapper.adjustStaggeredCheckboxState(
				volumeGrid.getSelectedSMVolType(),
				volumeGrid.getSecondaryControllerInfoObj());
		// The flags are reset once nothing is selected or no staggered relationship remains, so
		// the next pair can choose a new type and controller.
		if (ClientUtils.noVolumesSelected(getProject())
				|| ClientUtils.noStaggeredRelationshipExists(getProject())) {
			volumeGrid.reinitializeFlags();
		}
	}

	/**
	 * Returns null when there is no project; otherwise it looks up the subproject named by
	 * currentEditingSubPrjName.
	 */
	public CbtProject getCurrentEditingSubprj() {
		CbtProjectGroupInfo prj = getProject();
		if (prj == null)
			return null;
		return prj.getProject(getCurrentEditingSubPrjName());
	}

	public void handleBack(final ConfirmActionCallback callBack) {
		// The warning appears only when the grid has rows; with an empty or unbuilt store the
		// callback proceeds as if the user chose yes.
		if (sessionListStore != null && sessionListStore.getModels().size() > 0) {
			final MessageBox messageBox = MessageBoxUtil.showWarningDialog(
					messages.warningId(), messages.warningDescription());
			messageBox.addCallback(new Listener<MessageBoxEvent>() {
				public void handleEvent(MessageBoxEvent be) {
					// Only the yes button confirms; any other button calls onClickNo.
					if ("yes".equals(be.getButtonClicked().getItemId())) {
						callBack.onClickYes();
					} else {
						callBack.onClickNo();
					}
				}
			});

		} else {
			callBack.onClickYes();
		}

	}

	/**
	 * Fetch and return Validation info for the project groups
	 * 
	 * @param projectGroup
	 *            The CbtProjectGroupInfo object, which needs to be parsed.
	 * @param isEditFlow
	 *            whether only the currently configured subproject is checked
	 * @return the SAN and SnapLock validation info of the volumes
	 */
	public ProjectVolumeValidationInfo fetchValidationInfoForProjectVolumes(
			CbtProjectGroupInfo projectGroup, boolean isEditFlow) {
		// In edit mode only the currently configured subproject is examined, including its cluster
		// choice.
		ProjectVolumeValidationInfo volumeValidationInfo = new ProjectVolumeValidationInfo();
		ProjectSanValidationInfo sanValidationInfo = new ProjectSanValidationInfo();
		ProjectSnapLockValidationInfo slcValidationInfo = new ProjectSnapLockValidationInfo();
		if (isEditFlow) {
			
			CbtProject cbtProject = projectGroup.getProject(projectGroup
					.getCurrentConfiguredProjectName());
			// Any cluster host name counts as a chosen target; a null cluster version leaves
			// ClusterFS0OrFS1 false.
			if (cbtProject.getClusterHostName() != null) {
				sanValidationInfo.setTargetClusterSelected(true);
				StorageSystemVersion clusterSystemVersion = cbtProject
						.getClusterVersion();
				if (clusterSystemVersion != null
						&& !StorageSystemVersionUtils
								.isClusterFS2orLaterRelease(clusterSystemVersion)) {
					sanValidationInfo.setClusterFS0OrFS1(true);
				}

			}
			updateVolumesHasLUN(cbtProject.getSubprojectVolumesMap(),
					sanValidationInfo);
		} else {

			List<CbtProject> subProjects = projectGroup.getCbtProjects();
			// With several subprojects only the primary's volume map is checked, so in this mode
			// the secondary LUN flag stays false.
			if (subProjects.size() > 1) {
				CbtProject primaryProject = projectGroup.getPrimaryProject();
				updateVolumesHasLUN(primaryProject.getSubprojectVolumesMap(),
						sanValidationInfo);
			} else {
				updateVolumesHasLUN(subProjects.get(0)
						.getSubprojectVolumesMap(), sanValidationInfo);
			}
		}
		// SnapLock flags use only the current subproject's volumes in edit mode and every volume
		// in the group otherwise.
		List<CbtProjectVolume7ModeInfo> allVolumes;
		if (isEditFlow) {
			CbtProject cbtProject = projectGroup.getProject(projectGroup
					.getCurrentConfiguredProjectName());
			
			allVolumes = cbtProject.getAllVolumes();
		} else {
			allVolumes = projectGroup.getAllVolumesInGroup();
		}
		updateIsSlcVolumePresent(slcValidationInfo, allVolumes);
		volumeValidationInfo.setSanValidationInfo(sanValidationInfo);
		volumeValidationInfo.setSnapLockValidationInfo(slcValidationInfo);
		return volumeValidationInfo;
	}

	/**
	 * True as soon as any non-null volume has the SAN protocol type; a null or empty list gives
	 * false.
	 */
	private boolean doesVolumeshasLUN(List<CbtProjectVolume7ModeInfo> volumeList) {
		boolean volumesHasLUN = false;
		if ((volumeList != null) && volumeList.size() > 0) {
			for (CbtProjectVolume7ModeInfo vol : volumeList) {
				if ((vol != null)
						&& vol.getVolumeProtocolType().equals(SAN_CONSTANT)) {
					volumesHasLUN = true;
					break;
				}
			}
		}
		return volumesHasLUN;
	}

	private void updateVolumesHasLUN(
			Map<String, List<CbtProjectVolume7ModeInfo>> projectVolumeMap,
			ProjectSanValidationInfo sanValidationInfo) {

		// A null or empty map leaves all three flags at their defaults; a missing role key gives a
		// null list and so false.
		if ((projectVolumeMap != null) && (projectVolumeMap.size() > 0)) {
			sanValidationInfo
					.setDoesStandaloneVolumesHasLUN(doesVolumeshasLUN(projectVolumeMap
							.get("STANDALONE")));
			sanValidationInfo
					.setDoesPrimaryVolumesHasLUN(doesVolumeshasLUN(projectVolumeMap
							.get("PRIMARY")));
			sanValidationInfo
					.setDoesSecondaryVolumeHasLUN(doesVolumeshasLUN(projectVolumeMap
							.get("SECONDARY")));
		}

	}

	/**
	 * Sets the compliance and enterprise flags from volume SnapLock types and stops early once
	 * both are set; it never clears a flag.
	 */
	private void updateIsSlcVolumePresent(
			ProjectSnapLockValidationInfo projectSnapLockInfo,
			List<CbtProjectVolume7ModeInfo> volumeList) {
		if ((volumeList != null) && volumeList.size() > 0) {
			for (CbtProjectVolume7ModeInfo volumeInfo : volumeList) {
				if (SnapLockType.COMPLIANCE == volumeInfo.getSnaplockType()) {
					projectSnapLockInfo.setProjectHasSlcVol(true);
				} else if (SnapLockType.ENTERPRISE == volumeInfo
						.getSnaplockType()) {
					projectSnapLockInfo.setProjectHasSleVol(true);
				}
				if (projectSnapLockInfo.isProjectHasSleVol()
						&& projectSnapLockInfo.isProjectHasSlcVol()) {
					return;
				}
			}
		}
	}
}
