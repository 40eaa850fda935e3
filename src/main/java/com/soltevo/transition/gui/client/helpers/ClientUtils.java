package com.soltevo.transition.gui.client.helpers;

import com.extjs.gxt.ui.client.Registry;
import com.extjs.gxt.ui.client.core.XDOM;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Viewport;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.tips.ToolTipConfig;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Image;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.widget.ColorCodeEnum;
import com.soltevo.transition.gui.client.widget.DefaultMessageBox;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.tabs.TransitionTabEnum;
import com.soltevo.transition.gui.client.views.SelectTransitionMethodologyView;
import com.soltevo.transition.gui.client.views.SystemDetailsView;
import com.soltevo.transition.gui.client.views.ConfirmActionCallback;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.views.TransitionDashboardSummaryView;
import com.soltevo.transition.gui.client.views.TransitionToolCommonView;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.form.Validator;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.views.RenameHandler;
import com.soltevo.transition.gui.client.views.UnsavedChangesCallback;
import com.soltevo.transition.gui.client.widget.DefaultTabPanel;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.box.ConfirmMessageBox;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.form.FieldLabel;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.soltevo.transition.common.shared.VolumeTransitionType;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.client.models.VolumeWrapper;
import com.soltevo.transition.gui.client.views.TransitionOperationCallback;
import com.soltevo.transition.gui.shared.CbtProject;
import com.soltevo.transition.gui.shared.CbtProjectGroupInfo;
import com.soltevo.transition.gui.shared.CbtProjectVolume7ModeInfo;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.JobDetails;
import com.soltevo.transition.gui.shared.MountPolicyInformation;
import com.soltevo.transition.gui.shared.SessionPropertyInformation;
import com.soltevo.transition.gui.shared.Volume;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is a common class for the client side, contains methods which are common
 * across other other clients classes.
 * 
 */
public class ClientUtils {

	private static String edit = "Edit";

	private static String save = "Save";
	
	private static String YES = "Yes";
	
	private static TransitionMessages messages = (TransitionMessages)GWT.create(TransitionMessages.class);

	/**
	 * Layout the screen in common aligment.
	 * 
	 * @param parentPanel
	 * @param northPanel
	 * @param northPanelSize
	 * @param southPanel
	 * @param southPanelSize
	 * @param isBorderRequired
	 */
	public static void doNorthSouthLayout(LayoutContainer parentPanel, Widget northPanel,
			float northPanelSize, Widget southPanel, float southPanelSize,
			boolean isBorderRequired) {
		// The border flag is passed as false regardless of isBorderRequired, and the north region
		// is always split.
		doLayout(parentPanel, northPanel, northPanelSize, southPanel,
				southPanelSize, Style.LayoutRegion.NORTH, false, false);
	}

	/**
	 * Layout the screen in common aligment.
	 * 
	 * @param parentPanel
	 * @param eastPanel
	 * @param eastPanelSize
	 * @param westPanel
	 * @param westPanelSize
	 * @param isBorderRequired
	 * @param spiltRequired
	 */
	public static void doEastWestLayout(LayoutContainer parentPanel, Widget eastPanel,
			float eastPanelSize, Widget westPanel, float westPanelSize,
			boolean isBorderRequired, boolean spiltRequired) {
		// Widgets go into the WEST and CENTER regions, so eastPanel lands on the left and
		// westPanel fills the centre.
		doLayout(parentPanel, eastPanel, eastPanelSize, westPanel,
				westPanelSize, Style.LayoutRegion.WEST, false, spiltRequired);
	}

	/**
	 * Layout the screen in common aligment.
	 * 
	 * @param parentPanel
	 * @param eastPanel
	 * @param eastPanelSize
	 * @param westPanel
	 * @param westPanelSize
	 * @param isBorderRequired
	 */
	public static void doEastWestLayout(LayoutContainer parentPanel, Widget eastPanel,
			float eastPanelSize, Widget westPanel, float westPanelSize,
			boolean isBorderRequired) {
		// This overload always makes the side region resizable by a split bar.
		doLayout(parentPanel, eastPanel, eastPanelSize, westPanel,
				westPanelSize, Style.LayoutRegion.WEST, false, true);
	}

	/**
	 * Layout real logic of the layout in border panel.
	 * 
	 * @param parentPanel
	 * @param northPanel
	 * @param northPanelSize
	 * @param southPanel
	 * @param southPanelSize
	 * @param layoutRegion
	 * @param isBorderRequired
	 */
	private static void doLayout(LayoutContainer parentPanel, Widget northPanel,
			float northPanelSize, Widget southPanel, float southPanelSize,
			Style.LayoutRegion layoutRegion, boolean isBorderRequired) {
		// Only the layout passed to setLayout is used; this instance is never attached.
		BorderLayout layout = new BorderLayout();
		parentPanel.setLayout(new BorderLayout());
		if (northPanel != null) {
			BorderLayoutData northData = new BorderLayoutData(layoutRegion);
			northData.setSize(northPanelSize);
			northData.setMargins(new Margins(0, 4, 4, 0));
			northData.setSplit(true);
			parentPanel.add(northPanel, northData);
		}
		// The centre region fills whatever space is left, so the size given here has no effect on
		// where it sits.
		BorderLayoutData centerData = new BorderLayoutData(
				Style.LayoutRegion.CENTER);
		centerData.setSize(southPanelSize);
		parentPanel.add(southPanel, centerData);
		// Margins are set after the add call; the layout reads them when it next lays out the
		// container.
		centerData.setMargins(new Margins(4, 4, 0, 0));
	}

	/**
	 * Layout real logic of the layout in border panel.
	 * 
	 * @param parentPanel
	 * @param northPanel
	 * @param northPanelSize
	 * @param southPanel
	 * @param southPanelSize
	 * @param layoutRegion
	 * @param isBorderRequired
	 * @param spiltRequired
	 */
	private static void doLayout(LayoutContainer parentPanel, Widget northPanel,
			float northPanelSize, Widget southPanel, float southPanelSize,
			Style.LayoutRegion layoutRegion, boolean isBorderRequired,
			boolean spiltRequired) {
		BorderLayout layout = new BorderLayout();
		parentPanel.setLayout(new BorderLayout());
		if (northPanel != null) {
			BorderLayoutData northData = new BorderLayoutData(layoutRegion);
			northData.setSize(northPanelSize);
			northData.setMargins(new Margins(0, 4, 4, 0));
			// Unlike the overload without spiltRequired, the split bar here is optional.
			northData.setSplit(spiltRequired);
			parentPanel.add(northPanel, northData);
		}
		BorderLayoutData centerData = new BorderLayoutData(
				Style.LayoutRegion.CENTER);
		centerData.setSize(southPanelSize);
		parentPanel.add(southPanel, centerData);
		centerData.setMargins(new Margins(4, 4, 0, 0));
	}
	
	/**
	 * Same layout as the LayoutContainer versions, always with a split bar, for use with a
	 * ContentPanel.
	 */
	private static void doLayout(ContentPanel parentPanel, Widget northPanel,
			float northPanelSize, Widget southPanel, float southPanelSize,
			Style.LayoutRegion layoutRegion) {		
		parentPanel.setLayout(new BorderLayout());
		if (northPanel != null) {
			BorderLayoutData northData = new BorderLayoutData(layoutRegion);
			northData.setSize(northPanelSize);
			northData.setMargins(new Margins(0, 4, 4, 0));
			northData.setSplit(true);
			parentPanel.add(northPanel, northData);
		}
		BorderLayoutData centerData = new BorderLayoutData(
				Style.LayoutRegion.CENTER);
		centerData.setSize(southPanelSize);
		parentPanel.add(southPanel, centerData);
		centerData.setMargins(new Margins(4, 4, 0, 0));
	}

	/**
	 * Change the cursor to wait mode
	 */
	public static void showWaitCursor() {
		// The cursor is set on the body element, so it applies to the whole page until another
		// show*Cursor call replaces it.
		DOM.setStyleAttribute(RootPanel.getBodyElement(), "cursor", "wait");
	}

	/**
	 * Change the cursor to default mode
	 */
	public static void showDefaultCursor() {
		DOM.setStyleAttribute(RootPanel.getBodyElement(), "cursor", "default");
	}

	/**
	 * Change the cursor to hand mode
	 */
	public static void showHandCursor() {
		DOM.setStyleAttribute(RootPanel.getBodyElement(), "cursor", "pointer");
	}

	/**
	 * 
	 *Add rename handler for subProject
	 * 
	 * @param subPrjEditTag
	 * @param subProjectName
	 * @param subPrjCancelTag
	 * @param rh
	 */
	public static void addSubProjectRenameHandler(final Html subPrjEditTag,
			final TextField<String> subProjectName, final Html subPrjCancelTag,
			final RenameHandler rh) {
		// Hovering the tag resets the cursor, which clears a wait cursor left over from a rename
		// that was interrupted.
		subPrjEditTag.addListener(Events.OnMouseOver, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				ClientUtils.showDefaultCursor();
			}
		});
		// The tag's HTML text holds the mode: containing "Edit" starts editing, containing "Save"
		// commits the rename.
		subPrjEditTag.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {

				// If Name value is null, do not handle click event
				if (subProjectName.getValue() == null) {
					return;
				}

				if (subPrjEditTag.getHtml().contains(ClientUtils.edit)) {
					// This makes the field editable on edit, as the project handler does.
					subProjectName.setReadOnly(false);
					rh.onEditClick(subProjectName.getValue().trim());
					subProjectName.focus();
				} else if (subPrjEditTag.getHtml()
						.contains(ClientUtils.save)) {
					final String sessionToName = subProjectName.getValue();
					if (sessionToName != null && subProjectName.isValid()) {
						try {
							String sessionFromName = rh.getOldName();
							// The comparison uses the untrimmed value while the server is sent the
							// trimmed one, so a name with only surrounding spaces changed still
							// makes a round trip.
							if (!(sessionFromName.equals(sessionToName))) {
								subProjectName.mask();
								ClientUtils.showWaitCursor();
								Util.getProjectCreationProxy()
										.renameSession(sessionFromName,
												sessionToName.trim(),
												new AsyncCallback<Void>() {
													@Override
													public void onSuccess(
															Void result) {
														// The field keeps the untrimmed value even though
														// the trimmed name was stored.
														subProjectName
																.setValue(sessionToName);
														rh.onRenameSuccess();
														subProjectName
																.setReadOnly(true);
														subProjectName.unmask();
														ClientUtils
																.showDefaultCursor();
													}

													public void onFailure(
															Throwable caught) {
														// If handled true, do not handle this failure
														if(TransitionSessionTimeOutUtil.handleFailure(caught)) {
															// A session timeout or lost connection has already
															// been reported, so the field is left masked with
															// the wait cursor on.
															return;
														}
														rh.onRenameFailure(caught
																.getMessage());
														subProjectName.unmask();
														subProjectName.focus();
														ClientUtils
																.showDefaultCursor();
													}
												});								
							} else {
								// When the name is unchanged, no server call is made and the
								// rename counts as successful.
								ClientUtils.showDefaultCursor();
								rh.onRenameSuccess();
							}
						} catch (Exception e) {
							rh.onRenameFailure(e.getMessage());
							subProjectName.unmask();
							subProjectName.focus();
							ClientUtils.showDefaultCursor();
						}					
					} else {
						subProjectName.focus();
					}
				}
			}
		});

		subPrjCancelTag.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				rh.onCancelClick();
			}
		});
	}

	/**
	 * 
	 * Add rename handler for project
	 * 
	 * @param prjEditTag
	 * @param projectName
	 * @param cancelTag
	 * @param rh
	 */

	public static void addProjectRenameHandler(final Html prjEditTag,
			final TextField<String> projectName, final Html cancelTag, final RenameHandler rh) {
		
		prjEditTag.addListener(Events.OnMouseOver, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				ClientUtils.showDefaultCursor();
			}
		});
		// Same flow as the subproject handler, but on success the selected tab is also renamed.
		prjEditTag.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {

				if (projectName.getValue() == null) {
					return;
				}
				if (prjEditTag.getHtml().contains(ClientUtils.edit)) {
					projectName.setReadOnly(false);
					rh.onEditClick(projectName.getValue().trim());
					projectName.focus();
				} else if (prjEditTag.getHtml()
						.contains(ClientUtils.save)) {
					final String projectToName = projectName.getValue();					
					if (projectToName != null && projectName.isValid()) {
						try {
							String projectFromName = rh.getOldName();
							if (!(projectFromName.equals(projectToName))) {
								projectName.mask();
								ClientUtils.showWaitCursor();
								Util.getProjectCreationProxy()
										.renameProject(projectFromName,
												projectToName.trim(),
												new AsyncCallback<Void>() {
													@Override
													public void onSuccess(
															Void result) {
														projectName
																.setValue(projectToName);
														// This renames the selected tab, which is assumed to
														// be this project's tab.
														renameTab(projectToName);
														rh.onRenameSuccess();
														projectName
																.setReadOnly(true);
														projectName.unmask();
														ClientUtils
																.showDefaultCursor();
													}

													public void onFailure(
															Throwable caught) {
														// If handled true, do not handle this failure
														if(TransitionSessionTimeOutUtil.handleFailure(caught)) {
															return;
														}
														rh.onRenameFailure(caught
																.getMessage());
														projectName.unmask();
														projectName.focus();
														ClientUtils
																.showDefaultCursor();
													}
												});								
							} else {
								// The unchanged-name path locks the field itself because no
								// success callback will run.
								projectName.setReadOnly(true);
								ClientUtils.showDefaultCursor();
								rh.onRenameSuccess();
							}
						} catch (Exception e) {
							rh.onRenameFailure(e.getMessage());
							projectName.unmask();
							projectName.focus();
							ClientUtils.showDefaultCursor();
						}						
					} else {
						projectName.focus();
					}
				}
			}
		});

		cancelTag.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				rh.onCancelClick();
			}
		});
	}

	/**
	 * Set Name Validator
	 * 
	 * @param projectName
	 * @param subProjectName
	 */
	public static void setNameValidator(TextField<String> projectName,
			TextField<String> subProjectName) {

		projectName.setAllowBlank(false);
		projectName.setValidator(new Validator() {
			public String validate(Field<?> field, String value) {
				// Project names are limited to 25 characters by Util.validateName, and subproject
				// names to 40.
				String errorMsg = Util.validateName(value, 25);
				if (errorMsg != null) {
					return errorMsg;
				} else
					return null;
			}
		});

		subProjectName.setAllowBlank(false);
		subProjectName.setValidator(new Validator() {
			public String validate(Field<?> field, String value) {
				String errorMsg = Util.validateName(value, 40);
				if (errorMsg != null) {
					return errorMsg;
				} else
					return null;
			}
		});
	}

	/**
	 * Get the description of the Import Configuration; says import configuring
	 * n of m sessions.
	 * 
	 * @param subProjectList
	 * @return
	 */
	public static FieldLabel setSessionCount(List<SubProject> subProjectList) {

		// Only the last subproject reached decides editConfiguration, because the loop overwrites
		// it each time.
		boolean editConfiguration = false;
		FieldLabel sessionCountLabel = new FieldLabel();

		if (null != subProjectList) {
			int totalSessionCount = subProjectList.size();
			int currentSessionCount = 0;
			// The count is either 1 or the total: a single complete subproject makes it total,
			// e.g. 2 of 2; otherwise it is 1 of 2. An empty list gives 0/0.
			for (SubProject subProject : subProjectList) {
				editConfiguration = subProject.isEditConfiguration();
				if (subProject.isConfigurationComplete()) {
					currentSessionCount = totalSessionCount;
					break;
				} else
					currentSessionCount = 1;
			}
			// In edit mode the label is returned empty.
			if (!editConfiguration) {
				sessionCountLabel
						.setHTML("<b> <span style='white-space:nowrap;margin-left:200px'> Configuring Subproject: "
								+ currentSessionCount
								+ "/"
								+ totalSessionCount + " </span></b>");
				sessionCountLabel.setLabelSeparator("");
			}
		}

		return sessionCountLabel;
	}

	/**
	 * Get the description for configuration screen.
	 */
	public static Html addSessionConfiguration() {
		Html sessionDescription = new Html();
		sessionDescription.setStyleAttribute("margin-left", "400px");
		sessionDescription.setHtml("<b>Configuring Subproject: </b>");
		return sessionDescription;
	}

	/**
	 * 
	 * Searches a tab in tab panel with given tab name. returns null, if tab
	 * name does not match
	 * 
	 * @param tabPanel
	 * @param tabName
	 * @return
	 */
	public static TabItem findTabName(TabPanel tabPanel, String tabName) {
		List<TabItem> tabItemList = tabPanel.getItems();
		for (TabItem tabItem : tabItemList) {
			// The match is exact and case-sensitive; tabName must not be null.
			if (tabName.equals(tabItem.getText())) {
				return tabItem;
			}
		}
		return null;
	}

	/**
	 * Get the current subproject of the project. The current subproject name
	 * is taken from the parent project and matched, ignoring case, against the
	 * names in the subproject list.
	 * 
	 * @param project
	 * @return SubProject
	 */
	public static SubProject getCurrentSubProject(Project project) {
		// When nothing matches, a new empty SubProject is returned rather than null, so callers
		// need no null check.
		SubProject subProject = new SubProject();
		String currentSubPrjName = project.getCurrentConfSubProjectName();
		List<SubProject> subProjectList = project.getSubProjects();
		if (subProjectList != null) {
			for (SubProject subPro : subProjectList) {
				if (null != currentSubPrjName
						&& currentSubPrjName
								.equalsIgnoreCase(subPro.getName())) {
					subProject = subPro;
					break;
				}
			}
		}
		return subProject;
	}

	/**
	 * Get the subproject
	 * 
	 * @param project
	 * @param sessionName
	 * @return Subproject
	 */
	public static SubProject getAsscoiatedSubProject(Project project,
			String sessionName) {
		SubProject subProject = null;
		List<SubProject> subProjects = project.getSubProjects();
		// Two sessions are present, then get the associate session for the
		// given session name
		if (subProjects.size() > 1) {
			if (subProjects.get(0).getName().equals(sessionName)) {
				subProject = subProjects.get(1);
			} else if (subProjects.get(1).getName().equals(sessionName)) {
				subProject = subProjects.get(0);
			}
		}
		return subProject;
	}

	/**
	 * Asks for confirmation when there are unsaved changes, otherwise proceeds
	 * directly.
	 * 
	 * @param prjTagName
	 * @param subPrjTagName
	 * @param callback
	 */
	public static void checkForUnsavedChanges(String prjTagName, String subPrjTagName, final UnsavedChangesCallback callback) {
	
		// The reply is taken from the label of the button that closed the dialog, so it depends on
		// that label reading "Yes" in any case.
		DialogHideEvent.DialogHideHandler hideHandler = new DialogHideEvent.DialogHideHandler() {		
			@Override
			public void onDialogHide(DialogHideEvent event) {	
				String msg = event.getHideButton().name();
				if(msg.equalsIgnoreCase(YES)){
					callback.onYesClick();													
				} else {				
					callback.onNoClick();
				}
			}
		};
		
		ConfirmMessageBox box = new ConfirmMessageBox(messages.confirmLabel(), messages.unsavedChangesWarning());
			 box.addDialogHideHandler(hideHandler);		
		// Check whether save is enabled on either of the tabs
		if((prjTagName != null && prjTagName.contains(save)) ||(subPrjTagName != null && subPrjTagName.contains(save))){
			box.show();
		} else {
			// With nothing unsaved, the callback proceeds as if Yes had been chosen, and the
			// dialog is never shown.
			callback.onYesClick();
		}
	}

	/**
	 * This will return the tabname of the opened project otherwise null
	 * 
	 * @return tabName One of the project is open No project is open
	 */
	public static String getExistingProjectTabName() {
		boolean hasProjectTabExist = true;
		String tabName;
		// The tab panel must already be registered under "TABID", or this throws
		// NullPointerException.
		TabPanel tabPanel = Registry.get("TABID");
		String tabNameObj = null;
		for (TabItem itemOfList : tabPanel.getItems()) {
			hasProjectTabExist = true;
			tabName = itemOfList.getText();

			tabNameObj = tabName;
			// Any tab not in the fixed tab list is taken as a project tab; the first such tab
			// wins.
			for (String defaultTabName : AntonovConstants.tabs) {
				if (tabName.equals(defaultTabName)) {
					hasProjectTabExist = false;
					break;
				}
			}

			if (hasProjectTabExist) {
				return tabNameObj;
			}
		}
		return null;// no project exists
	}

	/**
	 * This will return the TabItem of the opened project otherwise null
	 * 
	 * @return tabItem One of the project is open No project is open
	 */
	public static TabItem getExistingProjectTabItem() {
		boolean hasProjectTabExist = true;
		String tabName;
		TabPanel tabPanel = Registry.get("TABID");

		// Same search as getExistingProjectTabName, but returning the item itself.
		for (TabItem itemOfList : tabPanel.getItems()) {
			hasProjectTabExist = true;
			tabName = itemOfList.getText();

			for (String defaultTabName : AntonovConstants.tabs) {
				if (tabName.equals(defaultTabName)) {
					hasProjectTabExist = false;
					break;
				}
			}

			if (hasProjectTabExist) {
				return itemOfList;
			}
		}
		return null;// no project exists
	}
	
	/**
	 * This returns the open tab which matches the projectName
	 * @param projectName
	 * @return
	 */
	public static TabItem getProjectTab(String projectName) {
		TabPanel tabPanel = Registry.get("TABID");
		for (TabItem itemOfList : tabPanel.getItems()) {
			String tabName = itemOfList.getText();
			if(tabName != null && projectName != null && tabName.equals(projectName)){
				return itemOfList;
			}
		}
		return null;
	}

	public static TabItem getSelectedTab() {
		TabPanel tabPanel = Registry.get("TABID");
		return tabPanel.getSelectedItem();
	}

	/**
	 * This method is used to rename the Tab.
	 * 
	 * @param name
	 *            New Project Name and New Subproject Name
	 */
	public static void renameTab(String name) {
		if (name == null || name.isEmpty()) {
			return;
		}
		TabPanel tabPanel = Registry.get("TABID");		
		if (tabPanel != null) {				
			// The selected tab is renamed, not one found by name; with no selection this throws.
			tabPanel.getSelectedItem().setText(name);
		}
	}

	/**
	 * 
	 * This is to set hash for empty strings.
	 * 
	 * @param str
	 * 
	 * @return String- These can be the name,desc and Sti and Ktc
	 */
	public static String setHashForEmptyValues(String str) {
		// IF description is null or empty
		if (null == str || str.isEmpty()) {
			// Null or empty values become "-" for display.
			str = "-";
		}
		return str;
	}

	public static Text getTextToolTip(String paramName) {
		Text text = new Text();
		text.setText(paramName);
		text.setToolTip(paramName);
		return text;
	}


	/**
	 * This method used to check whether user has selected tab 
	 */
	public static void loadDataOnTabSelection(){		
		// Other views read this registry flag as a string, not a boolean.
		Registry.register("enableTabSelection", "true");
	}
	
	/**
	 * This method returns getting DefaultTabPanel.
	 * @return
	 */
	public static DefaultTabPanel getDefaultTabPanel() {
		// The cast assumes the panel registered under "TABID" is a DefaultTabPanel.
		DefaultTabPanel tabPanel = Registry.get("TABID");
		return tabPanel;
	}
	
	/**
	 * This method sets the selected project and subproject names in the DefaultTabPanel.
	 */
	public static void setPrjAndSubPrjNameInTabPanel(String projectName, String subPrjName) {
		DefaultTabPanel tabPanel = getDefaultTabPanel();
		tabPanel.setSelectedProjectName(projectName);
		tabPanel.setSelectedSubProjectName(subPrjName);
	}
	

	/** Tool version and environment, set once from the server's version information at start. */
	private static String version;

	private static boolean developmentEnv;

	private static String javaVersion;

	public static String getVersion() {
		return version;
	}

	public static void setVersion(String version) {
		ClientUtils.version = version;
	}

	public static boolean isDevelopmentEnv() {
		return developmentEnv;
	}

	public static void setDevelopmentEnv(boolean developmentEnv) {
		ClientUtils.developmentEnv = developmentEnv;
	}

	public static String getJavaVersion() {
		return javaVersion;
	}

	public static void setJavaVersion(String javaVersion) {
		ClientUtils.javaVersion = javaVersion;
	}

	public static boolean isBlank(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static boolean isNotBlank(String value) {
		return !isBlank(value);
	}

	public static String convertToString(Object value) {
		return value == null ? "" : value.toString();
	}

	/**
	 * @return the values separated by ", " (empty for null or no values)
	 */
	public static String getCommaSeperatedString(List<String> values) {
		StringBuilder builder = new StringBuilder();
		if (values != null) {
			for (String value : values) {
				if (builder.length() > 0) {
					builder.append(", ");
				}
				builder.append(value);
			}
		}
		return builder.toString();
	}

	public static String convertListToString(List<String> values) {
		return getCommaSeperatedString(values);
	}

	public static boolean isInteger(String value) {
		if (isBlank(value)) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			if (!Character.isDigit(value.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/** Masks the whole page with a message, e.g. while a call runs. */
	public static void maskView(String message) {
		XDOM.getBodyEl().mask(message);
	}

	public static void unmaskView() {
		XDOM.getBodyEl().unmask();
	}

	public static void maskMainPanel(String message) {
		maskView(message);
	}

	public static void unMaskMainPanel() {
		unmaskView();
	}

	public static Viewport getRootViewPort() {
		RootPanel root = RootPanel.get();
		for (int i = 0; i < root.getWidgetCount(); i++) {
			if (root.getWidget(i) instanceof Viewport) {
				return (Viewport) root.getWidget(i);
			}
		}
		return null;
	}

	public static TabPanel getTabPanel() {
		return Registry.get("TABID");
	}

	public static ToolTipConfig getToolTipConfig(String text) {
		ToolTipConfig config = new ToolTipConfig();
		config.setText(text);
		return config;
	}

	public static ToolTipConfig getToolTipConfig(String text, int width) {
		ToolTipConfig config = getToolTipConfig(text);
		config.setMaxWidth(width);
		return config;
	}

	public static ToolTipConfig getToolTipConfiguration(String text) {
		return getToolTipConfig(text);
	}

	public static ToolTipConfig getToolTipConfiguration(String text, int width) {
		return getToolTipConfig(text, width);
	}

	/** @param anchor "left", "right", "top" or "bottom": the side of the target the tip shows on */
	public static ToolTipConfig getToolTipConfigByAnchor(String text, String anchor) {
		ToolTipConfig config = getToolTipConfig(text);
		config.setAnchor(anchor);
		return config;
	}

	/** A tool tip that stays until the user closes it (closable) or moves away. */
	public static ToolTipConfig getToolTipConfigWithCloseBtn(String text, int width, boolean closable) {
		ToolTipConfig config = getToolTipConfig(text, width);
		config.setCloseable(closable);
		config.setAutoHide(!closable);
		config.setDismissDelay(0);
		return config;
	}

	/** A link text whose tool tip (with a close button) holds the longer text. */
	public static Html getHtmlWithToolTipCloseOption(String linkText, String toolTipText, int width) {
		Html html = new Html("<span class='transition-link'>" + linkText + "</span>");
		html.setToolTip(getToolTipConfigWithCloseBtn(toolTipText, width, true));
		return html;
	}

	public static void setToolTipHeaderColumn(CustomGrid<?> grid, String columnId, String toolTip) {
		ColumnConfig column = grid.getColumnModel().getColumnById(columnId);
		if (column != null) {
			column.setToolTip(toolTip);
		}
	}

	public static Image getHelpIconImage(int size) {
		Image image = new Image("images/help_icon.png");
		image.setPixelSize(size, size);
		return image;
	}

	public static String getMessageInRedColor(String message) {
		return "<span style='color:#" + ColorCodeEnum.RED.getColorCode() + "'>" + message + "</span>";
	}

	public static String getMessageInAmberColor(String message) {
		return "<span style='color:#" + ColorCodeEnum.ORANGE.getColorCode() + "'>" + message + "</span>";
	}

	/** Text that breaks at any character, so long names do not widen a cell. */
	public static String wordWrapString(String text) {
		return "<div style='white-space:normal;word-wrap:break-word'>" + SafeHtmlUtils.htmlEscape(convertToString(text)) + "</div>";
	}

	public static String wordWrapString(String text, ColorCodeEnum color) {
		return "<div style='white-space:normal;word-wrap:break-word;color:#" + color.getColorCode() + "'>"
				+ SafeHtmlUtils.htmlEscape(convertToString(text)) + "</div>";
	}

	public static String putWordOnNextLineIfCrossedBoundary(String text) {
		return "<div style='white-space:normal;word-break:break-all'>" + SafeHtmlUtils.htmlEscape(convertToString(text)) + "</div>";
	}

	/** The description followed by the value in bold. */
	public static String getFormattedString(String description, String value) {
		return description + " <b>" + convertToString(value) + "</b>";
	}

	public static Button createButton(String text) {
		Button button = new Button(text);
		button.setMinWidth(75);
		return button;
	}

	public static Button createButton(String text, SelectionListener<ButtonEvent> listener) {
		Button button = createButton(text);
		button.addSelectionListener(listener);
		return button;
	}

	public static Button createButton(String text, Listener<ButtonEvent> listener) {
		Button button = createButton(text);
		button.addListener(Events.Select, listener);
		return button;
	}

	public static Anchor createAnchorButton(String text, String styleName) {
		Anchor anchor = new Anchor(text);
		anchor.addStyleName(styleName);
		return anchor;
	}

	public static FieldLabel addLableToWidget(String label, Widget widget) {
		FieldLabel fieldLabel = new FieldLabel(widget, label);
		fieldLabel.setLabelWidth(150);
		return fieldLabel;
	}

	public static void addNumberValidation(NumberField field) {
		field.setAllowDecimals(false);
		field.setAllowNegative(false);
		field.setPropertyEditorType(Long.class);
	}

	public static boolean validateIpAddress(String value) {
		if (isBlank(value)) {
			return false;
		}
		String[] parts = value.split("\\.", -1);
		if (parts.length != 4) {
			return false;
		}
		for (String part : parts) {
			if (!isInteger(part) || part.length() > 3 || Integer.parseInt(part) > 255) {
				return false;
			}
		}
		return true;
	}

	/** Letters, digits, '-' and '.', not starting or ending with '-' or '.'. */
	public static boolean validateHostName(String value) {
		if (isBlank(value) || value.length() > 255) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '-' && c != '.') {
				return false;
			}
		}
		char first = value.charAt(0), last = value.charAt(value.length() - 1);
		return first != '-' && first != '.' && last != '-' && last != '.';
	}

	/** File name prefixes take letters, digits, '-' and '_'. */
	public static boolean validateFileNamePrefix(String value) {
		if (isBlank(value)) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '-' && c != '_') {
				return false;
			}
		}
		return true;
	}

	/** Shows the failure of a server call to the user. */
	public static void handleExeption(Throwable caught) {
		unmaskView();
		new DefaultMessageBox(messages.error(), convertToString(caught.getMessage()), true).show();
	}

	public static void genericHandleForFailure(Throwable caught) {
		handleExeption(caught);
	}

	/** A fresh main tab panel, registered under "TABID" for the content view and the helpers here. */
	public static void createNewInstanceOfTabPanel() {
		Registry.register("TABID", new DefaultTabPanel());
	}

	/** Builds the migration tool (header, tabs, home page) after the login. */
	public static void buildSevenModeTransitionApplication() {
		createNewInstanceOfTabPanel();
		TransitionToolCommonView.buildSevenModeTransitionApplication();
	}

	/** Opens (or selects) the dashboard tab: project groups and their copy-based and copy-free projects. */
	public static void navigateToDashboard() {
		TabItem dashboardTab = findTabName(getTabPanel(), TransitionTabEnum.DASHBOARD.getTabName());
		if (dashboardTab != null) {
			getTabPanel().setSelection(dashboardTab);
			return;
		}
		TabPanelController.goTo(new EntryModel(TransitionTabEnum.DASHBOARD.getTabName(), new TransitionDashboardSummaryView(), true));
	}

	/** Opens the tab of a new project, which starts with the choice of the transition methodology. */
	public static void showPreRequestWindowForCftProject() {
		TabPanelController.goTo(new EntryModel(TransitionTabEnum.PROJECT_PLAN_AND_DESIGN.getTabName(),
				new SelectTransitionMethodologyView(), true));
	}

	/** Opens (or selects) the inventory collect and assessment tab. */
	public static void navigateToCollectAndAssessView() {
		TabItem tab = findTabName(getTabPanel(), "Collect & Assess");
		if (tab != null) {
			getTabPanel().setSelection(tab);
			return;
		}
		TabPanelController.goTo(new EntryModel("Collect & Assess", (SystemDetailsView) GWT.create(SystemDetailsView.class), true));
	}

	/** Opens (or selects) the tab of the project being planned. */
	public static void navigateToPlanAndDesign() {
		TabItem tab = findTabName(getTabPanel(), TransitionTabEnum.PROJECT_PLAN_AND_DESIGN.getTabName());
		if (tab != null) {
			getTabPanel().setSelection(tab);
			return;
		}
		showPreRequestWindowForCftProject();
	}

	/** "90" (seconds) gives "2 minutes": the estimate rounded up to whole minutes, at least one. */
	public static String convertToMinutesMessage(String seconds) {
		long minutes = (Long.parseLong(seconds.trim()) + 59) / 60;
		return Math.max(minutes, 1) + (minutes > 1 ? " minutes" : " minute");
	}

	/** A copy of the precheck results that the result filters work on, so the grid can be refilled from it. */
	public static List<PreCheckDetailedInfo> parsePrecheckResult(List<PreCheckDetailedInfo> results) {
		return new java.util.ArrayList<PreCheckDetailedInfo>(results);
	}

	/** Asks for confirmation of unsaved changes before a tab closes; see the other checkForUnsavedChanges. */
	public static void checkForUnsavedChanges(String prjTagName, String subPrjTagName, final TabCloseActionCallback callback) {
		checkForUnsavedChanges(prjTagName, subPrjTagName, new UnsavedChangesCallback() {
			public void onYesClick() {
				callback.onCloseOk();
			}

			public void onNoClick() {
				callback.onCloseNo();
			}
		});
	}

	/** Tells the user that another project is open for editing in its tab. */
	public static void showProjectTabOpenInfo() {
		MessageBoxUtil.showInfoDialog(messages.information(), messages.openedDiffProjectTabInfoForEditConf()).show();
	}

	public static void showProjectTabOpenInfo(String projectName) {
		MessageBoxUtil.showInfoDialog(messages.information(), messages.existingProjectTabInfo(projectName)).show();
	}

	public static boolean isProjectOpenForEdit(String projectName) {
		return TabPanelUtil.isProjectOpenedForEditOperations(projectName);
	}

	/** "14:30" for a start at 13:45 lasting 0 h 45 min; the end wraps past midnight. */
	public static String getEndTimeLabel(int startHour, int startMinute, int durationHours, int durationMinutes) {
		int minutes = (startHour * 60 + startMinute + durationHours * 60 + durationMinutes) % (24 * 60);
		int hour = minutes / 60;
		int minute = minutes % 60;
		return (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute;
	}

	/** Sub-project names follow the project name rules, up to the initial maximum length. */
	public static void setSubprojectNameValidator(TextField<String> textField) {
		textField.setValidator(new Validator() {
			public String validate(Field<?> field, String value) {
				return Util.validateName(value, AntonovConstants.PRJOECT_INITIAL_MAX_LENGTH);
			}
		});
	}

	public static void validateVolumeName(TextField<String> textField) {
		textField.setValidator(new Validator() {
			public String validate(Field<?> field, String value) {
				return Util.validateVolumeName(value);
			}
		});
	}

	/** True when no sub project of the project holds a volume. */
	public static boolean noVolumesSelected(Project project) {
		if (project != null && project.getSubProjects() != null) {
			for (SubProject subProject : project.getSubProjects()) {
				if (!subProject.getAllVolumes().isEmpty()) {
					return false;
				}
			}
		}
		return true;
	}

	public static boolean noVolumesSelected(CbtProjectGroupInfo projectGroup) {
		if (projectGroup != null && projectGroup.getCbtProjects() != null) {
			for (CbtProject project : projectGroup.getCbtProjects()) {
				if (project.getAllVolumes() != null && !project.getAllVolumes().isEmpty()) {
					return false;
				}
			}
		}
		return true;
	}

	/** The volumes of a sub project that are paired in a SnapMirror relationship (not kept as standalone). */
	private static List<Volume> getStaggeredVolumes(SubProject subProject) {
		List<Volume> volumes = new ArrayList<Volume>();
		for (Map.Entry<String, List<Volume>> entry : subProject.getSubprojectVolumesMap().entrySet()) {
			if (!STANDALONE.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
				volumes.addAll(entry.getValue());
			}
		}
		return volumes;
	}

	private static Volume findVolume(List<Volume> volumes, String volumeName) {
		if (volumes != null) {
			for (Volume volume : volumes) {
				if (volume.getName().equals(volumeName)) {
					return volume;
				}
			}
		}
		return null;
	}

	/** True when no sub project holds a volume paired in a SnapMirror relationship. */
	public static boolean noStaggeredRelationshipExists(Project project) {
		if (project != null && project.getSubProjects() != null) {
			for (SubProject subProject : project.getSubProjects()) {
				if (!getStaggeredVolumes(subProject).isEmpty()) {
					return false;
				}
			}
		}
		return true;
	}

	public static boolean noStaggeredRelationshipExists(CbtProjectGroupInfo projectGroup) {
		if (projectGroup != null && projectGroup.getCbtProjects() != null) {
			for (CbtProject project : projectGroup.getCbtProjects()) {
				for (CbtProjectVolume7ModeInfo volume : project.getAllVolumes()) {
					if (isNotBlank(volume.getSnapMirrorVolume())) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/** True when a volume that has SnapMirror relationships was chosen to be transitioned on its own. */
	public static boolean anySMVolAsStandAlone(Project project) {
		if (project != null && project.getSubProjects() != null) {
			for (SubProject subProject : project.getSubProjects()) {
				List<Volume> standaloneVolumes = subProject.getAllVolumes(STANDALONE);
				if (standaloneVolumes != null) {
					for (Volume volume : standaloneVolumes) {
						if (volume.getSnapMirrorRelations() != null && !volume.getSnapMirrorRelations().isEmpty()) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/** @param volumeMap the volumes shown for selection, by name: they carry the SnapMirror relationships */
	public static boolean anySMVolAsStandAlone(CbtProjectGroupInfo projectGroup, Map<String, VolumeWrapper> volumeMap) {
		if (projectGroup != null && projectGroup.getCbtProjects() != null) {
			for (CbtProject project : projectGroup.getCbtProjects()) {
				for (CbtProjectVolume7ModeInfo volume : project.getAllVolumes()) {
					VolumeWrapper volumeWrapper = volumeMap.get(volume.getName());
					if (isBlank(volume.getSnapMirrorVolume()) && volumeWrapper != null
							&& volumeWrapper.getSnapMirrorRelations() != null && !volumeWrapper.getSnapMirrorRelations().isEmpty()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** The volume of a selection grid row, as the server adds it to the project. */
	public static Volume getStandaloneVolumeFromWrapper(VolumeWrapper volumeWrapper) {
		if (volumeWrapper == null) {
			return null;
		}
		return new Volume(volumeWrapper.getName(), volumeWrapper.getType(), volumeWrapper.getStatus(),
				volumeWrapper.isTransitionable(), volumeWrapper.isSecondaryTransitionable(), volumeWrapper.getQSMStatus(),
				volumeWrapper.getSize(), volumeWrapper.getUsedAmount(), volumeWrapper.getSnapMirrorType(),
				volumeWrapper.getSnapMirrorRelations(), volumeWrapper.getSnapMirrorVolume(),
				volumeWrapper.getNotSelectableReasons(), volumeWrapper.getSnapMirrorNotSelectableReasons(),
				volumeWrapper.getVolumeProtocolType());
	}

	/** As getStandaloneVolumeFromWrapper; null for a volume without SnapMirror relationships, which cannot be paired. */
	public static Volume getStaggeredVolumeFromWrapper(VolumeWrapper volumeWrapper) {
		if (volumeWrapper == null || volumeWrapper.getSnapMirrorRelations() == null
				|| volumeWrapper.getSnapMirrorRelations().isEmpty()) {
			return null;
		}
		return getStandaloneVolumeFromWrapper(volumeWrapper);
	}

	public static CbtProjectVolume7ModeInfo getStandaloneVolume(VolumeWrapper volumeWrapper) {
		CbtProjectVolume7ModeInfo volume = new CbtProjectVolume7ModeInfo();
		volume.setName(volumeWrapper.getName());
		volume.setSize(volumeWrapper.getSize());
		volume.setUsedAmount(volumeWrapper.getUsedAmount());
		volume.setVolumeProtocolType(volumeWrapper.getVolumeProtocolType());
		volume.setVolumeSMType(VolumeTransitionType.STANDALONE);
		return volume;
	}

	/** The volume as the primary or secondary end of its SnapMirror relationship. */
	public static CbtProjectVolume7ModeInfo getStaggeredVolume(VolumeWrapper volumeWrapper) {
		CbtProjectVolume7ModeInfo volume = getStandaloneVolume(volumeWrapper);
		volume.setVolumeSMType(VolumeTransitionType.getEnumFromValue(volumeWrapper.getSnapMirrorType()));
		volume.setSnapMirrorVolume(volumeWrapper.getSnapMirrorVolume());
		return volume;
	}

	/** The controller at the other end of the relationships: that of the paired sub project not of the given type. */
	public static ControllerInfo getSecondaryControllerInfoFromProject(Project project, String type) {
		for (SubProject subProject : project.getSubProjects()) {
			if (!STANDALONE.equalsIgnoreCase(subProject.getType()) && !subProject.getType().equalsIgnoreCase(type)) {
				return subProject.getControllerInfo();
			}
		}
		return null;
	}

	public static ControllerInfo getSecondaryControllerInfoFromProject(CbtProjectGroupInfo projectGroup, String type) {
		for (CbtProject project : projectGroup.getCbtProjects()) {
			if (!STANDALONE.equalsIgnoreCase(project.getType()) && !project.getType().equalsIgnoreCase(type)) {
				return project.getControllerInfo();
			}
		}
		return null;
	}

	/** The sub project's volume of that name (standalone or paired), or null. */
	public static Volume getMatchingStandaloneVolume(SubProject subProject, String volumeName) {
		return subProject == null ? null : findVolume(subProject.getAllVolumes(), volumeName);
	}

	/** The sub project's volume of that name that is paired in a SnapMirror relationship, or null. */
	public static Volume getMatchingStaggeredVolume(SubProject subProject, String volumeName) {
		return subProject == null ? null : findVolume(getStaggeredVolumes(subProject), volumeName);
	}

	public static boolean isLastStandaloneVolume(SubProject subProject) {
		List<Volume> volumes = subProject.getAllVolumes(STANDALONE);
		return volumes == null || volumes.size() <= 1;
	}

	/** True when the sub project holds one paired volume or none. */
	public static boolean lastSMRelation(SubProject subProject) {
		return getStaggeredVolumes(subProject).size() <= 1;
	}

	/** The SnapMirror relationships of a volume, one a line. */
	public static String parseSnapMirrorRelation(List<String> relations) {
		StringBuilder builder = new StringBuilder();
		if (relations != null) {
			for (String relation : relations) {
				if (builder.length() > 0) {
					builder.append("<br/>");
				}
				builder.append(SafeHtmlUtils.htmlEscape(relation));
			}
		}
		return builder.toString();
	}

	/** An empty store for the mount policies of a project; the views fill it from the server. */
	public static ListStore<BeanModel> getMountpolicyStore() {
		return new ListStore<BeanModel>();
	}

	/** Saves the mount policy chosen in the combo box for the project (sub project). */
	public static void setMountPolicy(List<BeanModel> selection, String projectName) {
		if (selection == null || selection.isEmpty()) {
			return;
		}
		String policyValue = selection.get(0).get("value");
		Util.getVolumeMappingProxy().setMountPolicyForSession(projectName, policyValue, new AsyncCallback<Void>() {
			public void onSuccess(Void result) {
			}

			public void onFailure(Throwable caught) {
				handleExeption(caught);
			}
		});
	}

	/** A tool tip that describes each mount policy. */
	public static ToolTipConfig getMountPolicyToolTipValue(SessionPropertyInformation sessionPropertyInformation) {
		StringBuilder text = new StringBuilder();
		if (isNotBlank(sessionPropertyInformation.getDescription())) {
			text.append(sessionPropertyInformation.getDescription()).append("<br/>");
		}
		for (MountPolicyInformation policy : sessionPropertyInformation.getMountPolicyInformation()) {
			text.append("<b>").append(policy.getSummary()).append("</b>: ").append(policy.getDescription()).append("<br/>");
		}
		return getToolTipConfig(text.toString(), 400);
	}

	/** Closes the tab of the project being planned, if one is open. */
	public static void closePlanAndDesignTab() {
		TabItem projectTab = getExistingProjectTabItem();
		if (projectTab != null) {
			projectTab.close();
		}
	}

	/**
	 * Tells the callback whether an operation (job) of the project is running: the project's latest job is
	 * running while it is initialised, queued or running.
	 */
	public static void checkOperationStatus(String projectName, MigrationType migrationType, final TransitionOperationCallback callback) {
		Util.getTransitionCbtOperationsServiceProxy().getProjectLatestJob(projectName, migrationType, new AsyncCallback<JobDetails>() {
			public void onSuccess(JobDetails job) {
				if (job != null && ("RUNNING".equalsIgnoreCase(job.getJobStatus()) || "QUEUED".equalsIgnoreCase(job.getJobStatus())
						|| "INIT".equalsIgnoreCase(job.getJobStatus()))) {
					callback.onOperationRunning(job.getOperation());
				} else {
					callback.onOpeartionNotRunning();
				}
			}

			public void onFailure(Throwable caught) {
				callback.onFailure();
			}
		});
	}

	public static void showEditNotAllowedInfo(String operation, String projectName) {
		MessageBoxUtil.showInfoDialog(messages.information(), messages.editNotAllowedWhileOperationRuns(operation, projectName)).show();
	}

	/** The text in lines of at most n characters, for tool tips: "abcdef" with n = 4 gives "abcd<br/>ef". */
	public static String getTextWithNewLineAfterNChar(String text, int n) {
		String value = convertToString(text);
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < value.length(); i += n) {
			if (i > 0) {
				builder.append("<br/>");
			}
			builder.append(value.substring(i, Math.min(value.length(), i + n)));
		}
		return builder.toString();
	}

	private static final String STANDALONE = "STANDALONE";

	/** Warns that unsaved changes get lost: "yes" calls onClickYes, any other button onClickNo. */
	public static void warnUnsavedChanges(final ConfirmActionCallback callback, String message) {
		MessageBoxUtil.showWarningDialog(messages.warning(), message).addCallback(new Listener<MessageBoxEvent>() {
			public void handleEvent(MessageBoxEvent be) {
				if ("yes".equals(be.getButtonClicked().getItemId())) {
					callback.onClickYes();
				} else {
					callback.onClickNo();
				}
			}
		});
	}

	/** As addLableToWidget, with the widget's text kept on one line. */
	public static FieldLabel addLableToWidgetWithNoWrap(String label, Widget widget) {
		widget.getElement().getStyle().setProperty("whiteSpace", "nowrap");
		return addLableToWidget(label, widget);
	}
}
