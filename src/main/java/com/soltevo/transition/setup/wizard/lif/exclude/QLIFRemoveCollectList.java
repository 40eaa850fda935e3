/*
 * Asks for a comma-separated list of auto-placed IPs to remove and writes them into the set shared
 * with the block and the confirmation question. The valid answers are rebuilt from the current
 * auto-placement keys each time the question text is built, so entries added after construction
 * are accepted.
 */
package com.soltevo.transition.setup.wizard.lif.exclude;

import com.soltevo.transition.setup.wizard.lif.MsgKey;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class QLIFRemoveCollectList extends AbstractQuestion {

	private final transient List<String> validAnswers = new ArrayList<String>();

	public final transient Set<String> deleteForIPList  ;

	public QLIFRemoveCollectList( final AbstractDisplayItemList parent ,Set<String> passedList) {
		super( parent , DisplayItemId.QUESTION_LIF_REMOVE_LIST.getCode() );
		deleteForIPList = passedList;
		setShowValidAnswers(false);
		setMultipleAnswersAllowed(true);
	}

	public String getQuestion() {
		// Cleared first so that keys from an earlier display do not linger as valid answers.
		validAnswers.clear();
		validAnswers.addAll(LifUtil.getAutoPlacementEntries().keySet());
		setValidAnswers(validAnswers);
		return MsgKey.QUESTION_REMOVE_COMMA_SEPARATED_LIST.localize();
	}

	public String getHelp() {
		return MsgKey.HELP_REMOVE_COMMA_SEPARATED_LIST.localize();
	}

	public void afterExecute() {
		// The previous answer's IPs are dropped first, and duplicates collapse in the set; for
		// example, the answer "a,b,a" leaves exactly {a, b}.
		deleteForIPList.clear();
		String s[] = getAnswer().split(",");
		for (String item : s) {
			deleteForIPList.add(item);
		}
	}
}
