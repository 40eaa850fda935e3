/*
 * Builds the wizard block for removing auto-placed LIFs. A list question collects the IPs and a
 * confirmation question acts on them. Both get the same set instance, so whatever the list
 * question stores is exactly what the confirmation prints and excludes.
 */
package com.soltevo.transition.setup.wizard.lif.exclude;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.ExitNavigator;
import com.soltevo.transition.wizard.framework.SimpleNavigator;

import java.util.HashSet;
import java.util.Set;

public final class BlockLIFExclude extends AbstractBlock {

	public transient Set<String> deleteForIPList  = new HashSet<String>();

	public BlockLIFExclude( final AbstractDisplayItemList parent ) {
		super( parent , DisplayItemId.BLOCK_LIF_REMOVE.getCode() );
		// The block starts at the list question, and that question's navigator moves on to the
		// confirmation only when the shared set is non-empty.
		setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_LIF_REMOVE_LIST.getCode()));
		QLIFRemoveCollectList qCollectCModeLIFRemoveList = new QLIFRemoveCollectList(this,deleteForIPList);
		addDisplayItem( qCollectCModeLIFRemoveList, new NLIFRemoveCollectList(qCollectCModeLIFRemoveList));
		addDisplayItem( new QLIFRemoveConfirm(this,deleteForIPList) ,  new ExitNavigator() );
	}
}
