/*
 * Chooses where the remove flow goes after the IP list question: the confirmation question when at
 * least one IP was collected, otherwise -1.
 */
package com.soltevo.transition.setup.wizard.lif.exclude;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class	NLIFRemoveCollectList	implements	AbstractNavigator  {

	public static final Logger LOGGER = LoggerFactory.getLogger(NLIFRemoveCollectList.class);

	private QLIFRemoveCollectList qCollectCModeLIFRemoveList;

	public NLIFRemoveCollectList(QLIFRemoveCollectList q)
	{
		qCollectCModeLIFRemoveList = q;
	}

	public int suggestNextDisplayItem()  {

		// Stays -1, meaning no suggested item, when the set shared with the list question is
		// empty.
		int screenItemId = -1;

		if(qCollectCModeLIFRemoveList.deleteForIPList.size() > 0 )
		{
			screenItemId = DisplayItemId.QUESTION_LIF_REMOVE_CONFIRM.getCode();
		}

		return screenItemId;
	}

}
