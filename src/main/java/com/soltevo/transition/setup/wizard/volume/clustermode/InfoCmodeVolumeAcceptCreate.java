/*
 * Commits the placed volume pairs to the session and reports each new volume that has no
 * aggregate. execute walks every pair in the volume store. Such unplaced volumes are reported as
 * errors, while pairs marked ADD or MODIFY are handed to modifyVolumePairInSession. Either an
 * error or a false return from that call sets the failed flag. suggestNextDisplayItem then reads
 * the flag: on failure it turns on skipping auto-placement in the shared CmodeVolumeUtil and
 * returns the volume top menu, otherwise -1.
 */
package com.soltevo.transition.setup.wizard.volume.clustermode;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.util.CmodeVolumeStore;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.setup.wizard.volume.MsgKey;
import com.soltevo.transition.wizard.framework.AbstractDisplayItem;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.HashSet;
import java.util.Set;

/**
 * This is final step to confirm the user the list of volumes being accepted during this session.
 *
 * Input:
 * <ul>
 *  <li>Selected volumes/aggregates</li>
 * </ul>
 */
public class InfoCmodeVolumeAcceptCreate extends AbstractDisplayItem {
	private final transient WizardContext wizardContext = WizardContext.getContext();
	private transient boolean failed = false;

	/**
	 * Constructor.
	 *
	 * @param parent
	 *            the parent navigation item
	 */
	public InfoCmodeVolumeAcceptCreate(final AbstractDisplayItem parent) {
		super(parent, DisplayItemId.INFO_CMODE_VOLUME_ACCEPT_CREATE_ID.getCode());
	}

	@Override
	public void execute() throws WizardException {
		// The loop runs over a copy of the key set rather than the map's live view.
		Set<String> volumes = new HashSet<String>(wizardContext.getVolStore().getAutoPlacementVolPairMap().keySet());
		for(String volName: volumes){
			CmodeVolumeStore cmVolStore = wizardContext.getVolStore().getAutoPlacementVolPairMap().get(volName);
			// This check comes before the operation check, so a new volume without an aggregate is
			// never committed, even if it is marked ADD.
			if(cmVolStore.isNewVolume() && CommonUtil.isEmptyString(cmVolStore.getAggregate())){
				ConsoleUtil.printMessage(MessageType.ERROR,
						MsgKey.ERROR_AUTOPLACEMENT_FAILED_CAN_NOT_ADD_TO_SESSION.localize(volName, cmVolStore.getVolumeName()));
				failed = true;
			}else if(cmVolStore.getOperation() == CmodeVolumeStore.OPERATION.ADD || cmVolStore.getOperation() == CmodeVolumeStore.OPERATION.MODIFY){
				if(!wizardContext.getVolStore().modifyVolumePairInSession(volName)){
					failed = true;
				}
			}
		}
	}
	
	@Override
	public int suggestNextDisplayItem() throws WizardException {
		int result = -1;
		if (failed) {
			// With skipping set, the return to the top menu does not rerun auto-placement over the
			// failed pairs.
			CmodeVolumeUtil.getInstance().setSkipAutoplacement(true);
			result = DisplayItemId.QUESTION_CMODE_VOLUME_TOPMENU_ID.getCode();
		}
		return result;
	}
}
