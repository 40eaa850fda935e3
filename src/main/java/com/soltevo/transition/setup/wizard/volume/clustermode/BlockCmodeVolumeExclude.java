package com.soltevo.transition.setup.wizard.volume.clustermode;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.SimpleNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Block to exclude the 7-Mode volumes from transition.
 <p>Input:
 * <ul>
 * 	<li>List of 7-Mode volumes to be excluded</li>
 * </ul>
 * Output
 * <ul>
 * 	<li>Remove entries corresponding the 7-Mode volumes from volume store.</li>
 * 	<li>Set appropriate auto-placement status for the entries in volume store.</li>
 * </ul>
 */

public class BlockCmodeVolumeExclude extends AbstractBlock {

	/**
	 * The same list instance is handed to both questions, so they share it; it must be cleared in
	 * place, never reassigned.
	 */
	public transient List<String> vols7ModeToExclude = new ArrayList<>();
	
	/**
	 * The default constructor
	 * @param parent Parent display item reference 
	 */
	public BlockCmodeVolumeExclude(AbstractScreen parent) {
		super(parent, DisplayItemId.BLOCK_CMODE_VOLUME_EXCLUDE.getCode());
		setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_CMODE_VOLUME_EXCLUDE_ID.getCode()));
		
		// Set list of commands executed with this block
		addDisplayItem(new QCmodeVolumeExclude(this, vols7ModeToExclude));
		addDisplayItem(new QCmodeVolumeExcludeConfirm(this, vols7ModeToExclude));
	}

	@Override
	public void beforeExecute() {
		// Empties the shared list before each run so exclusions from an earlier pass are not
		// applied again.
		vols7ModeToExclude.clear();
	}
}
