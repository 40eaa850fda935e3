/*
 * Shows a modal list of SM relationship entries as radio buttons, lets the user save one, and
 * hands the choice to a SecondaryControllerCallback. Entries are disabled when they contain "->",
 * when the text before the first colon is "[clone", or when they do not match a previously kept
 * secondary controller. That controller is kept only if some volume in selectedVolList is already
 * SM-selected. On Save, the text before the first colon of the chosen entry becomes
 * secondaryController and the whole entry becomes controllerVolume. Then either the user confirms
 * a matching vfiler in a warning box, or the server is asked whether the controller is already
 * added. The answer decides whether SecondaryAdditionPopupView opens or the callback runs
 * directly.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.views.SecondaryAdditionPopupView;
import com.soltevo.transition.gui.client.views.SecondaryControllerCallback;
import com.soltevo.transition.gui.client.views.SevenMSelectionViewSessionGrid;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.Volume;

import java.util.ArrayList;
import java.util.List;

public class SMVolumeSelectDialog extends Dialog {

	private Button addButton;
	ListStore<BeanModel> store;
	private FormPanel formPanel;
	/**
	 * Set by Save to the text before the first colon of the chosen entry. It is read later by the
	 * confirmation and server callbacks.
	 */
	protected String secondaryController;
	/**
	 * Set by Save to the whole chosen entry.
	 */
	protected String controllerVolume;
	private Button closeButton;

	/**
	 * Leaves every widget and field unset. Only the full constructor builds the dialog.
	 */
	public SMVolumeSelectDialog() {
	}

	public SMVolumeSelectDialog(final List<String> smRelationshipVolumes, final String selectedTreeNode,
			List<Volume> selectedVolList, final String hostName, final String vFilerName,
			final SevenMSelectionViewSessionGrid sevenMSelectionViewSessionGrid,
			final SecondaryControllerCallback secondaryControllerCallback,
			final TransitionToolComponentFactory antonovComponentFactory,
			final CheckBox checkBox, final TreePanel<BeanModel> treePanel,
			ControllerInfo secondaryControllerInfoObj) {

		ContentPanel cPanel = new ContentPanel();
		cPanel.setHeaderVisible(false);
		cPanel.setBodyBorder(false);

		final List<Radio> selectedList = new ArrayList<Radio>();
		formPanel = new FormPanel();
		RadioGroup radioGroup = new RadioGroup();
		radioGroup.setLabelSeparator("");
		

		// Starts true, so a null or empty selectedVolList drops the passed controller. One
		// SM-selected volume is enough to keep it.
		boolean isResetSecondaryCtrl = true;
		if((null != selectedVolList) && selectedVolList.size()>0)
		for (Volume vol : selectedVolList) {
			if(vol.isSMSelected()) {//if any one is selected hold up old secondary
				isResetSecondaryCtrl = false;
				break;
			}
		}
		
		if(isResetSecondaryCtrl) {
			secondaryControllerInfoObj = null;
		}

		// A final copy so the listeners can read it. After the reset above, it holds the same
		// value as the parameter the loop reads.
		final ControllerInfo secondaryControllerInfo = secondaryControllerInfoObj;



		// selectedList keeps the radios in the same order as smRelationshipVolumes, so Save can
		// map the checked radio back to its string by index.
		for (String smRelationshipVolume : smRelationshipVolumes) {
			Radio radio = new Radio();
			radio.setBoxLabel(smRelationshipVolume);
			//if VFIler is selected previously then disable the other filers
			if((null != secondaryControllerInfoObj) && (!secondaryControllerInfoObj.isMatching(smRelationshipVolume.split(":")[0]))) {
				radio.setEnabled(false);
			} else if (smRelationshipVolume.contains("->")) {
				radio.setEnabled(false);
			} else if ("[clone".equals(smRelationshipVolume.split(":")[0])) { //disable the clone volume as it is not selectable
				radio.setEnabled(false);
			} 
			else {
				radio.setEnabled(true);
			}
			radioGroup.add(radio);
			selectedList.add(radio);
		}
		radioGroup.setOrientation(Style.Orientation.VERTICAL);
		formPanel.add(radioGroup);
		formPanel.setBodyBorder(false);
		formPanel.setBorders(false);
		formPanel.setWidth(400);
		formPanel.setHeight(200);
		formPanel.setHeaderVisible(false);
		formPanel.setScrollMode(Style.Scroll.AUTO);
		formPanel.setStyleName("popUpFormPanel");

		ButtonBar buttonBar = new ButtonBar();
		addButton = new Button();
		closeButton = new Button("<b>Cancel</b>");
		// Enabled only by a Change event on the radio group, so Save starts unusable until a radio
		// changes.
		addButton.setEnabled(false);
		addButton.setText("<b>Save</b>");
		addButton.setPixelSize(70, 30);
		closeButton.setPixelSize(70, 30);
		buttonBar.add(addButton);
		buttonBar.add(closeButton);
		buttonBar.setAlignment(Style.HorizontalAlignment.CENTER);

		cPanel.setLayout(new FormLayout());
		cPanel.setTopComponent(formPanel);
		cPanel.setBottomComponent(buttonBar);

		this.setLayout(new FitLayout());
		cPanel.setHeight(120);
		cPanel.setWidth(300);
		this.setButtons("");
		this.setClosable(false);
		this.setModal(true);
		this.setHeading("Choose SM relationship for " + selectedTreeNode);
		this.add(cPanel);

		closeButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {
				// Cancel hides the dialog and unchecks checkBox.
				SMVolumeSelectDialog.this.hide();
				checkBox.setValue(false);
			}
		});

		radioGroup.addListener(Events.Change, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				SMVolumeSelectDialog.this.addButton.setEnabled(true);
			}
		});

		addButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(ButtonEvent be) {
				// Finds the checked radio by index. For example, the entry "vfA:vol1" sets
				// controllerVolume to "vfA:vol1" and secondaryController to "vfA".
				for (int i = 0; i < selectedList.size(); i++) {
					if (selectedList.get(i).getValue()) {
						SMVolumeSelectDialog.this.secondaryController = smRelationshipVolumes
								.get(i);
						SMVolumeSelectDialog.this.controllerVolume = smRelationshipVolumes
								.get(i);
						String[] secondaryControllerArray = SMVolumeSelectDialog.this.secondaryController
								.split(":");
						// The loop breaks after the first piece, so only the text before the first
						// colon is kept. substring(0) returns that piece unchanged.
						for (String sController : secondaryControllerArray) {
							SMVolumeSelectDialog.this.secondaryController = sController
									.substring(0);
							break;
						}

					}
				}

				// The confirmation path needs a kept controller, a non-null getSeletedVfiler and a
				// matching name. Any other case asks the server instead.
				if (( secondaryControllerInfo != null)&&
						((secondaryControllerInfo.getSeletedVfiler() != null)) 
						&& (secondaryControllerInfo.isMatching(SMVolumeSelectDialog.this.secondaryController))) {

					SMVolumeSelectDialog.this.hide();
					// The dialog is hidden before the box appears. Any answer other than the
					// button with item id "yes" unchecks checkBox.
					MessageBox projectExistWarningMessageBox = MessageBoxUtil
							.showWarningDialog(
									"Confirm",
									"Does vfiler '"
											+ SMVolumeSelectDialog.this.secondaryController
											+ "' belong to controller "
											+ secondaryControllerInfo
													.getHostName() + "?");
					projectExistWarningMessageBox
							.addCallback(new Listener<MessageBoxEvent>() {

								@Override
								public void handleEvent(MessageBoxEvent be) {
									if ("yes".equals(be.getButtonClicked()
											.getItemId())) {

										// On yes, the kept controller's host name is passed as the
										// third argument. The server path passes
										// secondaryController there instead.
										secondaryControllerCallback
												.onSecondaryControllerAdditionSuccess(
														SMVolumeSelectDialog.this.secondaryController,
														SMVolumeSelectDialog.this.controllerVolume,
														secondaryControllerInfo
																.getHostName(),
														null);
									} else {
										checkBox.setValue(false);
									}
								}
							});
				} else { 
					// Asks the server whether secondaryController is already added. The dialog
					// stays open until the answer arrives.
					Util.getDeviceLoginProxy().isControllerAdded(
							SMVolumeSelectDialog.this.secondaryController,
							new AsyncCallback<Boolean>() {

								@Override
								public void onFailure(Throwable caught) {
									if (TransitionSessionTimeOutUtil
											.handleFailure(caught)) {
										return;
									}
								}

								@Override
								public void onSuccess(Boolean result) {

									// False means the controller is not yet added. The add popup
									// opens with the chosen controller and volume, with the
									// trailing arguments null, null, null and false.
									if (null != result && !result) {
										SMVolumeSelectDialog.this.hide();
										SecondaryAdditionPopupView popupView = new SecondaryAdditionPopupView(
												secondaryControllerCallback,
												SMVolumeSelectDialog.this.secondaryController,
												antonovComponentFactory,
												checkBox,
												SMVolumeSelectDialog.this.controllerVolume,
												treePanel, null,null,null,false);
										popupView.show();
									} else {
										SMVolumeSelectDialog.this.hide();
										// True calls the callback directly, with
										// secondaryController as both the controller and the host.
										// A null result unchecks checkBox instead.
										if (null != result) {
											secondaryControllerCallback
													.onSecondaryControllerAdditionSuccess(
															SMVolumeSelectDialog.this.secondaryController,
															SMVolumeSelectDialog.this.controllerVolume,
															SMVolumeSelectDialog.this.secondaryController,
															null);
										} else {
											checkBox.setValue(false);
										}
									}
								}
							});

				}
			}
		});
	}
}
